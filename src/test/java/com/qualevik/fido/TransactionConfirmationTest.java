package com.qualevik.fido;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyb.com.R;
import com.qualevik.fido.client.sdk.core.IDisplayTransactionCallback;
import com.qualevik.fido.client.sdk.core.context.SdkSession;
import com.qualevik.fido.client.sdk.model.Transaction;
import com.qualevik.fido.client.sdk.ui.DisplayTransactionActivity;
import com.qualevik.fido.client.sdk.ui.TransactionDisplayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.nio.charset.StandardCharsets;

/** Transaction confirmation as the app's displayTransaction runs it: show the text or the PNG, OK or Cancel. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TransactionConfirmationTest {

    private final Transaction[] confirmed = new Transaction[1];
    private final IDisplayTransactionCallback callback = new IDisplayTransactionCallback() {
        @Override
        public void onDisplayTransactionComplete(Transaction transaction) {
            confirmed[0] = transaction;
        }

        @Override
        public void onDisplayTransactionFailed(String message) {
            throw new AssertionError(message);
        }
    };

    private ShadowActivity showAndAnswer(Activity host, TransactionDisplayer displayer, Transaction tx, int buttonId, String expectedText) {
        displayer.displayTransaction(tx, callback);
        Intent started = shadowOf(host).getNextStartedActivityForResult().intent;
        DisplayTransactionActivity screen = Robolectric.buildActivity(DisplayTransactionActivity.class, started).setup().get();
        assertEquals(expectedText, ((TextView) screen.findViewById(R.id.textView_transaction)).getText().toString());
        screen.findViewById(buttonId).performClick();
        ShadowActivity result = shadowOf(screen);
        displayer.processActivityResult(7, result.getResultCode(), result.getResultIntent());
        return result;
    }

    @Test
    public void textTransactionIsShownAndConfirmedOrDeclined() {
        SdkSession.getInstance().setContext(RuntimeEnvironment.getApplication());
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        TransactionDisplayer displayer = new TransactionDisplayer(host, 7);
        Transaction tx = new Transaction();
        tx.contentType = "text/plain";
        tx.content = Base64.encodeToString("Pay HKD 100 to Chan Tai Man".getBytes(StandardCharsets.UTF_8),
                Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);

        assertEquals(Activity.RESULT_OK, showAndAnswer(host, displayer, tx, R.id.transaction_ok, "Pay HKD 100 to Chan Tai Man").getResultCode());
        assertSame(tx, confirmed[0]);

        assertEquals(Activity.RESULT_CANCELED, showAndAnswer(host, displayer, tx, R.id.transaction_cancel, "Pay HKD 100 to Chan Tai Man").getResultCode());
        assertNull(confirmed[0]);
    }

    @Test
    public void pngTransactionIsShownAsAnImage() {
        SdkSession.getInstance().setContext(RuntimeEnvironment.getApplication());
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        TransactionDisplayer displayer = new TransactionDisplayer(host, 7);
        Transaction tx = new Transaction();
        tx.contentType = "image/png";
        // A 2 x 1 PNG.
        tx.content = "iVBORw0KGgoAAAANSUhEUgAAAAIAAAABCAIAAAB7QOjdAAAADUlEQVR4nGP4zwAE_wEHAAH_4iOeWQAAAABJRU5ErkJggg";

        displayer.displayTransaction(tx, callback);
        Intent started = shadowOf(host).getNextStartedActivityForResult().intent;
        DisplayTransactionActivity screen = Robolectric.buildActivity(DisplayTransactionActivity.class, started).setup().get();
        ImageView image = screen.findViewById(R.id.imageView_transaction);
        assertEquals(View.VISIBLE, image.getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.textView_transaction).getVisibility());
        assertEquals(2, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
        screen.findViewById(R.id.transaction_ok).performClick();
        ShadowActivity result = shadowOf(screen);
        displayer.processActivityResult(7, result.getResultCode(), result.getResultIntent());
        assertSame(tx, confirmed[0]);
    }
}
