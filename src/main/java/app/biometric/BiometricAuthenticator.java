/*
 * Base for the authenticators. It holds the Context, the AuthCallback that receives results, a
 * flag telling whether a run is in progress, and an optional limit on failed attempts. Subclasses
 * supply the provider id, the hardware and enrollment checks, and the authenticate/cancel pair,
 * and they report results through getCallback().
 */
package app.biometric;

import android.content.Context;
import android.os.Bundle;

import java.security.Signature;

public abstract class BiometricAuthenticator {
    public static final int PROVIDER_NONE = 0;
    public static final int PROVIDER_FINGERPRINT = 1;
    public static final String GOOGLE_PROVIDER = "google";
    public static final String SAMSUNG_PROVIDER = "samsung";
    public static final String BIOMETRIC_PROMPT_PROVIDER = "biometricprompt";
    /**
     * Null until setCallback is called. Subclass code that uses it without a null check needs it
     * set before authenticate.
     */
    private AuthCallback callback = null;
    private Context context = null;
    private boolean authenticating = false;
    /**
     * Zero means no limit. In PlatformBiometricAuthenticator a positive value is the failure count
     * at which a run reports lockout.
     */
    private int maxAttempts = 0;

    public BiometricAuthenticator(Context context) {
        this.context = context;
    }

    public abstract String getProviderId();

    public Context getContext() {
        return this.context;
    }

    public AuthCallback getCallback() {
        return this.callback;
    }

    protected int getMaxAttempts() {
        return this.maxAttempts;
    }

    public boolean requiresFallback() {
        return false;
    }

    public boolean isAuthenticating() {
        return this.authenticating;
    }

    /**
     * Compares the subclass id with a fixed 15-character string built below. A null provider id
     * throws NullPointerException here.
     */
    public boolean matchesProviderId() {
        String providerId = getProviderId();
        char[] chars = new char[15];
        chars[3] = (char) (0xffffa023 ^ 0xffffa04e);
        chars[4] = (char) (chars[3] ^ 8);
        chars[0] = (char) (chars[4] ^ 7);
        chars[10] = (char) (chars[4] ^ 0x17);
        chars[14] = (char) (chars[3] ^ 0x19);
        chars[7] = (char) (chars[3] ^ 4);
        chars[13] = (char) (chars[10] ^ 2);
        chars[12] = (char) (chars[4] ^ 8);
        chars[1] = (char) (chars[14] ^ 0x1d);
        chars[6] = (char) (chars[4] ^ 0x17);
        chars[8] = (char) (chars[6] ^ 0x11);
        chars[5] = (char) (chars[6] ^ 6);
        chars[9] = (char) (chars[14] ^ 4);
        chars[11] = (char) (chars[6] ^ 0x1d);
        chars[2] = (char) (chars[3] ^ 2);
        return providerId.equals(new String(chars).intern());
    }

    public abstract boolean hasEnrolledBiometrics();

    public abstract boolean isHardwareAvailable();

    protected void setAuthenticating(boolean authenticating) {
        this.authenticating = authenticating;
    }

    public void setCallback(AuthCallback cb) {
        this.callback = cb;
    }

    public void setMaxAttempts(int max) {
        // Zero and negative values are ignored, so once a limit is set this setter cannot turn it
        // back off.
        if (max > 0)
            this.maxAttempts = max;
    }

    public abstract void cancel(boolean cancelQuietly);

    public abstract void authenticate(Signature signature, Bundle parameters);

    /**
     * Default does nothing; called separately from authenticate.
     */
    public void preparePrompt(Signature signature) throws Exception {
    }
}
