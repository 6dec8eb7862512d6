package app.qualevik.capture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import com.qualevik.fido.FidoTestSupport;
import com.qualevik.sdk.authenticator.Authenticator;
import com.qualevik.sdk.authenticator.AuthenticatorBootstrap;
import com.qualevik.sdk.authenticator.NullAuthenticatorResolver;
import com.qualevik.sdk.authenticator.R;
import com.qualevik.sdk.authenticator.authenticator.AbstractAuthenticator;
import com.qualevik.sdk.authenticator.capture.CaptureActivity;
import com.qualevik.sdk.authenticator.capture.CaptureFragment;
import com.qualevik.sdk.authenticator.capture.VerifyReenrolPasscodeFragment;

/**
 * Passcode re-enrol (current, new, confirm) as the SDK's loader bootstraps the capture authenticator and the FIDO
 * layer asks for it in re-enrol mode: a new passcode its confirmation doesn't match is entered again, the current
 * one is kept.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ReenrolPasscodeTest {

    private final List<String> events = new ArrayList<>();
    private final Authenticator.AuthCallback callback = FidoTestSupport.recordingCallback(events);

    @Test
    public void reenrolModeOpensTheThreeFieldScreenAndAsksAgainOnMismatch() throws Exception {
        Application app = FidoTestSupport.deviceKeystore();
        DaonCaptureAuthenticator daon = new DaonCaptureAuthenticator();
        List<Object> boot = new ArrayList<>();
        daon.bootstrap(app, new Bundle(), new NullAuthenticatorResolver(), new AuthenticatorBootstrap.BootstrapCallback() {
            @Override public void onSuccess() { boot.add("ok"); }
            @Override public void onFailure(Throwable t) { boot.add(t); }
        });
        assertEquals("[ok]", boot.toString());

        Bundle options = new Bundle();
        options.putString(DaonCaptureAuthenticator.captureFlagKey(), "true");
        options.putString(AbstractAuthenticator.attributeKey(), DaonCaptureAuthenticator.reenrolMode());
        daon.authenticate("user1", options, callback);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull(intent);
        CaptureActivity activity = Robolectric.buildActivity(CaptureActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        CaptureFragment screen = (CaptureFragment) activity.getSupportFragmentManager().getFragments().get(0);
        assertTrue(String.valueOf(screen), screen instanceof VerifyReenrolPasscodeFragment);
        EditText current = screen.getView().findViewById(R.id.verifyPin);
        EditText next = screen.getView().findViewById(R.id.reenrolPin);
        EditText confirm = screen.getView().findViewById(R.id.confirm);

        current.setText("135790");
        next.setText("246810");
        FidoTestSupport.enter(confirm, "246811");
        assertEquals("135790", current.getText().toString());
        assertEquals("", next.getText().toString());
        assertTrue(events.isEmpty());
    }
}
