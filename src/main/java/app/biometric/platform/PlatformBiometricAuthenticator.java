/*
 * Runs a biometric prompt on the platform BiometricPrompt and turns its events into AuthCallback
 * calls. authenticate resets the per-run fields, builds the dialog through buildPrompt and starts
 * it with a fresh CancellationSignal. PromptCallback and the negative-button listener then read
 * and write the same fields to decide which events reach the callback. The cancel flags keep one
 * cancellation from being reported twice, and a success flag silences any later error. The
 * hardware and enrollment checks use BiometricManager on API 29 and up, and FingerprintManager or
 * a class and system-feature check below it.
 */
package app.biometric.platform;

import com.cyb.com.R;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.hardware.biometrics.BiometricManager;
import android.hardware.biometrics.BiometricPrompt;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CancellationSignal;

import app.biometric.BiometricAuthenticator;

import java.security.Signature;

/**
 * Wraps the platform BiometricPrompt. Each authenticate call starts a run, and the state fields
 * below are reset at its start.
 */
public class PlatformBiometricAuthenticator extends BiometricAuthenticator {

    /**
     * Replaced on every authenticate and set to null by the first cancel, so cancelling twice
     * signals the platform only once.
     */
    private CancellationSignal cancellationSignal = null;
    /**
     * Failures counted in this run. They are compared with getMaxAttempts() in
     * onAuthenticationFailed and also sent when the user presses cancel.
     */
    private int failedAttempts = 0;
    /**
     * Set by the negative button so a later cancel error from the prompt is not reported a second
     * time.
     */
    private boolean userCancelled = false;
    /**
     * Set by cancel. Without it, a BIOMETRIC_ERROR_CANCELED is treated as unrequested and dropped.
     */
    private boolean cancelRequested = false;
    /**
     * Set on success so any error arriving afterwards is dropped.
     */
    private boolean succeeded = false;

    @TargetApi(Build.VERSION_CODES.P)
    public PlatformBiometricAuthenticator(Context context) {
        super(context);
    }

    @Override
    public String getProviderId() {
        // Builds a 15-character id by XOR steps from a fixed start value. The result is interned,
        // and matchesProviderId in the base class compares it with its own fixed string using
        // equals.
        char[] chars = new char[15];
        chars[8] = (char) (0xa1d ^ 0xa7e);
        chars[12] = (char) (chars[8] ^ 0xe);
        chars[11] = (char) (chars[12] ^ 2);
        chars[14] = (char) (chars[12] ^ 0x19);
        chars[5] = (char) (chars[8] ^ 0x17);
        chars[7] = (char) (chars[8] ^ 0xa);
        chars[1] = (char) (chars[11] ^ 6);
        chars[6] = (char) (chars[8] ^ 0x11);
        chars[9] = (char) (chars[8] ^ 0x13);
        chars[3] = (char) (chars[5] ^ 0x19);
        chars[13] = (char) (chars[5] ^ 4);
        chars[2] = (char) (chars[3] ^ 2);
        chars[4] = (char) (chars[3] ^ 8);
        chars[0] = (char) (chars[9] ^ 0x12);
        chars[10] = (char) (chars[3] ^ 0x1f);
        return new String(chars).intern();
    }

    // Reads the value from the parameters, falling back to the string resource
    private String getStringOrDefault(Bundle parameters, String key, int res) {
        // Bundle.getString with a default returns the resource text when the key is missing or
        // maps to null. The resource is loaded even when the key is present.
        if (parameters != null)
            return parameters.getString(key, getContext().getString(res));

        return getContext().getString(res);
    }

    /**
     * Builds an instance of the native biometric prompt
     *
     * @param parameters optional configuration parameters
     * @return biometric prompt instance
     */
    @TargetApi(Build.VERSION_CODES.P)
    public BiometricPrompt buildPrompt(Bundle parameters) {
        BiometricPrompt.Builder builder = new BiometricPrompt.Builder(getContext());
        // Each of the three dialog texts is read from the caller's Bundle under a key spelled out
        // character by character here. Callers must use these same keys to override the texts.
        char[] descriptionKey = new char[11];
        descriptionKey[10] = (char) (0x6b0c ^ 0x6b62);
        descriptionKey[9] = (char) (descriptionKey[10] ^ 1);
        descriptionKey[1] = (char) (descriptionKey[10] ^ 0xb);
        descriptionKey[3] = (char) (descriptionKey[9] ^ 0xc);
        descriptionKey[2] = (char) (descriptionKey[1] ^ 0x16);
        descriptionKey[8] = (char) (descriptionKey[2] ^ 0x1a);
        descriptionKey[4] = (char) (descriptionKey[10] ^ 0x1c);
        descriptionKey[5] = (char) (descriptionKey[1] ^ 0xc);
        descriptionKey[7] = (char) (descriptionKey[9] ^ 0x1b);
        descriptionKey[0] = (char) (descriptionKey[4] ^ 0x16);
        descriptionKey[6] = (char) (descriptionKey[10] ^ 0x1e);
        builder.setDescription(getStringOrDefault(parameters, new String(descriptionKey).intern(), R.string.fingerprint_description));
        char[] titleKey = new char[5];
        titleKey[4] = (char) (0x15c8 ^ 0x15ad);
        titleKey[1] = (char) (titleKey[4] ^ 0xc);
        titleKey[2] = (char) (titleKey[4] ^ 0x11);
        titleKey[3] = (char) (titleKey[4] ^ 9);
        titleKey[0] = (char) (titleKey[3] ^ 0x18);
        builder.setTitle(getStringOrDefault(parameters, new String(titleKey).intern(), R.string.fingerprint_title));
        char[] subtitleKey = new char[8];
        subtitleKey[0] = (char) (0xffff82b1 ^ 0xffff82c2);
        subtitleKey[3] = (char) (subtitleKey[0] ^ 7);
        subtitleKey[7] = (char) (subtitleKey[0] ^ 0x16);
        subtitleKey[1] = (char) (subtitleKey[7] ^ 0x10);
        subtitleKey[6] = (char) (subtitleKey[3] ^ 0x18);
        subtitleKey[2] = (char) (subtitleKey[6] ^ 0xe);
        subtitleKey[5] = (char) (subtitleKey[2] ^ 0x16);
        subtitleKey[4] = (char) (subtitleKey[3] ^ 0x1d);
        builder.setSubtitle(getStringOrDefault(parameters, new String(subtitleKey).intern(), R.string.fingerprint_subtitle));

        // The cancel button runs on the main executor. It sets userCancelled before reporting, so
        // a cancel error that PromptCallback receives afterwards for the same cancel is dropped
        // there.
        builder.setNegativeButton((getContext().getString(R.string.cancel)), getContext().getMainExecutor(), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                setAuthenticating(false);

                // Lower-cased so that the contains test against the fixed 6-character fragment is
                // case-insensitive on the manufacturer side.
                String manufacturer = Build.MANUFACTURER.toLowerCase();
                char[] chars = new char[6];
                chars[3] = (char) (0x72cb ^ 0x72bc);
                chars[4] = (char) (chars[3] ^ 0x12);
                chars[2] = (char) (chars[3] ^ 0x16);
                chars[0] = (char) (chars[3] ^ 0x1f);
                chars[5] = (char) (chars[0] ^ 1);
                chars[1] = (char) (chars[4] ^ 0x10);
                // Some manufacturers need the signal cancelled explicitly
                if (manufacturer.contains(new String(chars).intern()))
                    cancel(false);
                userCancelled = true;
                // This listener calls getCallback() directly, unlike PromptCallback, so
                // setCallback must precede any press of cancel. The attempt count goes out first,
                // then the user-cancel error.
                getCallback().reportFailedAttempts(failedAttempts);
                getCallback().reportError(BiometricPrompt.BIOMETRIC_ERROR_USER_CANCELED, getContext().getResources().getString(R.string.error_cancel));
            }
        });

        return builder.build();
    }

    @Override
    @TargetApi(Build.VERSION_CODES.P)
    public void authenticate(Signature signature, Bundle parameters) throws SecurityException {
        // Per-run state is reset first. Without this, a userCancelled or succeeded flag left from
        // the last run would hide this run's errors.
        failedAttempts = 0;
        userCancelled = false;
        cancelRequested = false;
        cancellationSignal = new CancellationSignal();
        succeeded = false;

        // A null signature starts the prompt without a CryptoObject. Otherwise the Signature is
        // bound to this authentication.
        BiometricPrompt.CryptoObject cryptoObj = null;
        if (signature != null)
            cryptoObj = new BiometricPrompt.CryptoObject(signature);

        // Set before the prompt starts. It is cleared by success, by any error (even one dropped
        // later) and by the cancel button.
        setAuthenticating(true);

        // A new prompt is built on every call, and its events arrive on the main executor through
        // a fresh PromptCallback.
        buildPrompt(parameters).authenticate(cryptoObj, cancellationSignal, getContext().getMainExecutor(), new PromptCallback());
    }

    @Override
    public void cancel(boolean cancelQuietly) {
        // Set first so that any BIOMETRIC_ERROR_CANCELED reported after this passes the
        // unrequested-cancel filter in onAuthenticationError.
        cancelRequested = true;
        if (cancellationSignal != null) {
            cancellationSignal.cancel();
            // A second cancel, or one before authenticate, only sets the flag; authenticate
            // resets it.
            cancellationSignal = null;
        }
    }

    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public boolean hasEnrolledBiometrics() throws SecurityException {
        // API 29+ asks the BiometricManager, older versions the FingerprintManager
        if (Build.VERSION.SDK_INT >= 29) {
            char[] serviceName = new char[9];
            serviceName[6] = (char) (0xffffb5a2 ^ 0xffffb5d0);
            serviceName[7] = (char) (serviceName[6] ^ 0x1b);
            serviceName[2] = (char) (serviceName[7] ^ 6);
            serviceName[4] = (char) (serviceName[7] ^ 0xc);
            serviceName[5] = (char) (serviceName[7] ^ 0x1d);
            serviceName[3] = (char) (serviceName[4] ^ 8);
            serviceName[8] = (char) (serviceName[5] ^ 0x17);
            serviceName[1] = (char) (serviceName[8] ^ 0xa);
            serviceName[0] = (char) (serviceName[1] ^ 0xb);
            // canAuthenticate returns BIOMETRIC_SUCCESS only when hardware is usable and something
            // is enrolled, so both conditions are folded into this one comparison.
            BiometricManager manager = (BiometricManager) getContext().getSystemService(new String(serviceName).intern());
            if (manager != null) {
                return manager.canAuthenticate() == BiometricManager.BIOMETRIC_SUCCESS;
            }
        } else {
            char[] serviceName = new char[11];
            serviceName[5] = (char) (0x4dde ^ 0x4dac);
            serviceName[8] = (char) (serviceName[5] ^ 0x1b);
            serviceName[6] = (char) (serviceName[5] ^ 2);
            serviceName[0] = (char) (serviceName[5] ^ 0x14);
            serviceName[3] = (char) (serviceName[8] ^ 0xe);
            serviceName[2] = (char) (serviceName[6] ^ 0x1e);
            serviceName[9] = (char) (serviceName[3] ^ 9);
            serviceName[7] = (char) (serviceName[8] ^ 0x1b);
            serviceName[4] = (char) (serviceName[7] ^ 0x17);
            serviceName[1] = (char) (serviceName[8] ^ 0);
            serviceName[10] = (char) (serviceName[3] ^ 0x13);
            FingerprintManager manager = (FingerprintManager) getContext().getSystemService(new String(serviceName).intern());
            if (manager != null) {
                return manager.hasEnrolledFingerprints();
            }
        }

        // Reached only when the service lookup gives null; such devices count as enrolled. For
        // example, below API 29 with no FingerprintManager, this method returns true.
        return true;
    }

    @Override
    public boolean isHardwareAvailable() throws SecurityException {
        // On API 29 and up a null BiometricManager returns false, the opposite of the enrollment
        // check's default.
        if (Build.VERSION.SDK_INT >= 29) {
            char[] serviceName = new char[9];
            serviceName[6] = (char) (0x66ce ^ 0x66bc);
            serviceName[7] = (char) (serviceName[6] ^ 0x1b);
            serviceName[1] = (char) (serviceName[7] ^ 0);
            serviceName[2] = (char) (serviceName[1] ^ 6);
            serviceName[8] = (char) (serviceName[6] ^ 0x11);
            serviceName[3] = (char) (serviceName[1] ^ 4);
            serviceName[5] = (char) (serviceName[6] ^ 6);
            serviceName[0] = (char) (serviceName[6] ^ 0x10);
            serviceName[4] = (char) (serviceName[6] ^ 0x17);
            BiometricManager manager = (BiometricManager) getContext().getSystemService(new String(serviceName).intern());
            if (manager != null) {
                // Only the two hardware codes count as absent. BIOMETRIC_ERROR_NONE_ENROLLED still
                // yields true here, which keeps hardware and enrollment as separate questions.
                switch (manager.canAuthenticate()) {
                    case BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE:
                    case BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE: return false;
                }
                return true;
            }
        } else {
            // Below API 29 two things must hold: the class checked by hasRequiredClass must load,
            // and the package manager must report the feature whose name featureNameChars builds.
            PackageManager packageManager = getContext().getPackageManager();
            if (hasRequiredClass()) {
                char[] featureName = featureNameChars(1788680825 - 1526020768 + 111);
                if (packageManager.hasSystemFeature(new String(featureName).intern()))
                    return true;
            }
        }

        // Returned when the class is missing, when the feature is absent, or when the API 29+
        // manager is null.
        return false;
    }

    /**
     * Overrides the base no-op with another no-op, so nothing is prepared before authenticate for
     * this provider.
     */
    @Override
    public void preparePrompt(Signature signature) throws Exception {
    }

    /**
     * Only ClassNotFoundException is caught. Any other error from Class.forName, such as a
     * LinkageError, propagates to the caller of isHardwareAvailable.
     */
    private boolean hasRequiredClass() {
        try {
            char[] className = requiredClassNameChars(767063109 + 1160472024 + 124);
            Class.forName(new String(className).intern());
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /**
     * Slot 5 comes from the seed, and each of the other slots is XORed from one already written.
     * All 43 slots are filled, and the statements cannot be reordered.
     */
    private char[] requiredClassNameChars(int seed) {
        char[] chars = new char[43];
        chars[5] = (char) (0xffffdaf0 ^ seed);
        chars[9] = (char) (chars[5] ^ 8);
        chars[33] = (char) (chars[5] ^ 0x1d);
        chars[7] = (char) (chars[33] ^ 0x5a);
        chars[18] = (char) (chars[5] ^ 0);
        chars[2] = (char) (chars[9] ^ 5);
        chars[20] = (char) (chars[33] ^ 0x19);
        chars[36] = (char) (chars[33] ^ 0x17);
        chars[12] = (char) (chars[5] ^ 0x1e);
        chars[31] = (char) (chars[36] ^ 0xe);
        chars[1] = (char) (chars[18] ^ 7);
        chars[26] = (char) (chars[18] ^ 0x1a);
        chars[15] = (char) (chars[33] ^ 0x11);
        chars[22] = (char) (chars[15] ^ 0x11);
        chars[24] = (char) (chars[36] ^ 0xa);
        chars[35] = (char) (chars[24] ^ 0);
        chars[10] = (char) (chars[15] ^ 0x17);
        chars[25] = (char) (chars[36] ^ 0);
        chars[27] = (char) (chars[35] ^ 0x47);
        chars[17] = (char) (chars[15] ^ 7);
        chars[39] = (char) (chars[22] ^ 0x1b);
        chars[38] = (char) (chars[26] ^ 1);
        chars[32] = (char) (chars[15] ^ 0);
        chars[4] = (char) (chars[17] ^ 0xd);
        chars[28] = (char) (chars[35] ^ 0x2b);
        chars[34] = (char) (chars[25] ^ 0x11);
        chars[21] = (char) (chars[36] ^ 6);
        chars[29] = (char) (chars[7] ^ 0x47);
        chars[11] = (char) (chars[7] ^ 0x4a);
        chars[16] = (char) (chars[36] ^ 0x4d);
        chars[40] = (char) (chars[24] ^ 4);
        chars[3] = (char) (chars[12] ^ 5);
        chars[30] = (char) (chars[9] ^ 0xe);
        chars[6] = (char) (chars[34] ^ 0x16);
        chars[0] = (char) (chars[16] ^ 0x4f);
        chars[14] = (char) (chars[38] ^ 0);
        chars[8] = (char) (chars[21] ^ 0xd);
        chars[42] = (char) (chars[21] ^ 0x11);
        chars[41] = (char) (chars[26] ^ 3);
        chars[23] = (char) (chars[28] ^ 0x30);
        chars[37] = (char) (chars[17] ^ 0x32);
        chars[19] = (char) (chars[23] ^ 0x1d);
        chars[13] = (char) (chars[10] ^ 0x13);
        return chars;
    }

    /**
     * Slot 6 comes from the seed, and each of the other 27 slots is XORed from a slot already
     * written, so the whole name depends on the seed passed in.
     */
    private char[] featureNameChars(int seed) {
        char[] chars = new char[28];
        chars[6] = (char) (0xffffe02c ^ seed);
        chars[4] = (char) (chars[6] ^ 0xb);
        chars[24] = (char) (chars[6] ^ 0x16);
        chars[9] = (char) (chars[6] ^ 5);
        chars[14] = (char) (chars[4] ^ 0x1d);
        chars[23] = (char) (chars[4] ^ 0x1f);
        chars[1] = (char) (chars[6] ^ 0xa);
        chars[20] = (char) (chars[6] ^ 3);
        chars[7] = (char) (chars[1] ^ 0x40);
        chars[5] = (char) (chars[24] ^ 0x1b);
        chars[18] = (char) (chars[7] ^ 0x47);
        chars[21] = (char) (chars[14] ^ 0x17);
        chars[27] = (char) (chars[4] ^ 0x1b);
        chars[3] = (char) (chars[18] ^ 0x1b);
        chars[12] = (char) (chars[9] ^ 0x16);
        chars[22] = (char) (chars[3] ^ 0);
        chars[13] = (char) (chars[9] ^ 0);
        chars[11] = (char) (chars[23] ^ 0x14);
        chars[15] = (char) (chars[20] ^ 2);
        chars[0] = (char) (chars[22] ^ 0x13);
        chars[25] = (char) (chars[4] ^ 6);
        chars[26] = (char) (chars[4] ^ 1);
        chars[2] = (char) (chars[24] ^ 0x16);
        chars[8] = (char) (chars[14] ^ 0x1a);
        chars[10] = (char) (chars[7] ^ 0x5c);
        chars[16] = (char) (chars[13] ^ 0x4f);
        chars[19] = (char) (chars[1] ^ 0);
        chars[17] = (char) (chars[13] ^ 7);
        return chars;
    }

    /**
     * Forwards the prompt results to the registered callback
     */
    @TargetApi(Build.VERSION_CODES.P)
    private class PromptCallback extends  BiometricPrompt.AuthenticationCallback {
        @Override
        public void onAuthenticationError(int errorCode, CharSequence errString) {
            // Cleared before the filters below, so even a dropped error ends the authenticating
            // state.
            setAuthenticating(false);

            // After a success, any error, such as one from a later cancel, is dropped so the
            // caller never sees both.
            if (succeeded)
                return;

            // Ignore cancellations that were not requested
            if (errorCode == BiometricPrompt.BIOMETRIC_ERROR_CANCELED && !cancelRequested)
                return;

            // Reported with the app's own error code
            if (errorCode == BiometricPrompt.BIOMETRIC_ERROR_NO_BIOMETRICS)
                errorCode = 1001;

            // The user's cancel was already reported from the negative button
            boolean canceled = (errorCode == BiometricPrompt.BIOMETRIC_ERROR_CANCELED || errorCode == BiometricPrompt.BIOMETRIC_ERROR_USER_CANCELED);
            // For example, the user taps cancel and the listener reports USER_CANCELED. If the
            // prompt then reports CANCELED or USER_CANCELED, both canceled and userCancelled are
            // true, so the error is dropped.
            if (canceled && userCancelled)
                return;

            // Any other error is forwarded with its message, including a USER_CANCELED that did
            // not come through the button.
            if (getCallback() != null)
                getCallback().reportError(errorCode, errString);
        }

        @Override
        public void onAuthenticationFailed() {
            // Counted even when there is no callback, so a callback set mid-run still sees the
            // full count.
            failedAttempts++;

            if (getCallback() != null) {
                getCallback().reportFailedAttempts(failedAttempts);

                // With maxAttempts 3, failures 1 and 2 only report counts. Failure 3 reports 3 and
                // then LOCKOUT, and every later failure in the same run repeats the lockout
                // because the test is >=. With 0 no lockout is raised here.
                if (getMaxAttempts() != 0 && failedAttempts >= getMaxAttempts())
                    getCallback().reportError(BiometricPrompt.BIOMETRIC_ERROR_LOCKOUT, getContext().getResources().getString(R.string.error_lockout));
            }
        }

        @Override
        public void onAuthenticationHelp(int helpCode, CharSequence helpString) {
            if (getCallback() != null)
                getCallback().reportHelp(helpCode, helpString);
        }

        @Override
        public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
            // Set before the callback so any error raised during or after reportSuccess is
            // suppressed.
            succeeded = true;
            setAuthenticating(false);

            if (getCallback() != null)
                getCallback().reportSuccess();
        }
    }

    /**
     * Swallows every prompt event. Nothing reaches the AuthCallback, and none of the per-run
     * fields change.
     */
    @TargetApi(Build.VERSION_CODES.P)
    private class NoOpPromptCallback extends  BiometricPrompt.AuthenticationCallback {
        @Override
        public void onAuthenticationError(int errorCode, CharSequence errString) {
            // noop
        }

        @Override
        public void onAuthenticationFailed() {
            // noop
        }

        @Override
        public void onAuthenticationHelp(int helpCode, CharSequence helpString) {
            // noop
        }

        @Override
        public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
            // noop
        }
    }
}
