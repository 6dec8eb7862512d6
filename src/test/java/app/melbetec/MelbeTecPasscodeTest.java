package app.melbetec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import com.cyb.com.R;
import com.qualevik.fido.FidoTestSupport;
import com.qualevik.sdk.authenticator.Authenticator;
import com.qualevik.sdk.authenticator.authenticator.PasscodeAuthenticator;
import com.qualevik.sdk.authenticator.capture.CustomCaptureActivity;
import me.philio.pinentry.PinEntryView;

/** The app's own passcode registration screen, chosen by CaptureActivityFactory as FidoManager starts the SDK with it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MelbeTecPasscodeTest {

    private final List<String> events = new ArrayList<>();
    private final Authenticator.AuthCallback callback = FidoTestSupport.recordingCallback(events);

    private Fragment start(Application app, PasscodeAuthenticator authenticator) throws Exception {
        authenticator.authenticate("user1", new Bundle(), callback);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(CustomCaptureActivity.class.getName(), intent.getComponent().getClassName());
        CustomCaptureActivity activity = Robolectric.buildActivity(CustomCaptureActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity.getSupportFragmentManager().getFragments().get(0);
    }

    private static void type(Fragment f, int pinEntryId, String digits) {
        PinEntryView view = f.getView().findViewById(pinEntryId);
        view.getText().clear();
        view.getText().append(digits);
    }

    private static void confirm(Fragment f) {
        ((Button) f.getView().findViewById(R.id.confirmBtn)).performClick();
        ShadowLooper.idleMainLooper();
        ShadowLooper.runUiThreadTasksIncludingDelayedTasks();
    }

    @Test
    public void registersSixDigitPasscode() throws Exception {
        Application app = FidoTestSupport.deviceKeystore();
        PasscodeAuthenticator authenticator = new PasscodeAuthenticator(app, new CaptureActivityFactory());
        authenticator.reset();

        Fragment registration = start(app, authenticator);
        assertTrue(registration instanceof PasscodeRegistrationFragment);
        TextView error = registration.getView().findViewById(R.id.regerrormsg);
        type(registration, R.id.pin_entry, "1357");
        type(registration, R.id.pin_entry_confirm, "1357");
        confirm(registration);
        assertEquals(app.getString(R.string.reg_error_passcode_length_not_match), error.getText().toString());
        type(registration, R.id.pin_entry, "135790");
        type(registration, R.id.pin_entry_confirm, "135791");
        confirm(registration);
        assertEquals(app.getString(R.string.reg_error_passcode_not_match), error.getText().toString());
        type(registration, R.id.pin_entry, "135790");
        type(registration, R.id.pin_entry_confirm, "135790");
        confirm(registration);
        // The new key is set up on a worker thread before the result is sent.
        for (int i = 0; i < 50 && events.isEmpty(); i++) {
            Thread.sleep(100);
            ShadowLooper.runUiThreadTasksIncludingDelayedTasks();
        }
        assertEquals(error.getText().toString(), "[captured]", events.toString());
        // The server accepted the registration: the capture screen closes.
        authenticator.authorize(true, null, () -> { });
        ShadowLooper.runUiThreadTasksIncludingDelayedTasks();
        assertTrue(registration.getActivity().isFinishing());
    }
}
