package app.biometric;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.hardware.biometrics.BiometricManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricManager;

import app.biometric.platform.PlatformBiometricAuthenticator;
import app.fingerprint.DeregistrationMode;

/** The fingerprint engine the capture screens use: BiometricPrompt on this API level, ready only when enrolled. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AuthenticatorFactoryTest {

    @Test
    public void choosesBiometricPromptWhenEnrolled() {
        Application app = RuntimeEnvironment.getApplication();
        AuthenticatorFactory.reset();
        ((ShadowBiometricManager) Shadow.extract(app.getSystemService(BiometricManager.class))).setCanAuthenticate(true);
        assertTrue(AuthenticatorFactory.getAuthenticator(app, 0) instanceof PlatformBiometricAuthenticator);
        assertTrue(DeregistrationMode.isFingerprintReady(app));

        AuthenticatorFactory.reset();
        ((ShadowBiometricManager) Shadow.extract(app.getSystemService(BiometricManager.class))).setCanAuthenticate(false);
        assertFalse(DeregistrationMode.isFingerprintReady(app));
        AuthenticatorFactory.reset();
    }
}
