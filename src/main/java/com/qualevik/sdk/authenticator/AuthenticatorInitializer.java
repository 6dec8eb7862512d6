/*
 * Runs SDK start-up from a single shared instance. The initialize methods store the context,
 * bundle and resolver, read three boolean state flags from the bundle into StateFlags, and post a
 * clock sync to the main thread. They then start the secure key manager and, only if that reports
 * no error, the authenticator loader. The outcome reaches the caller's InitCallback through
 * onSuccess or onFailure. A volatile flag is set when a run begins and cleared on every completion
 * path, so a later call can start a fresh run, but a call made while one is pending returns at
 * once and never invokes its callback.
 */
package com.qualevik.sdk.authenticator;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import app.crypto2.SecureKeyManager;
import com.qualevik.sdk.authenticator.authenticator.StateFlags;
import com.qualevik.sdk.authenticator.loader.AuthenticatorLoader;
import com.qualevik.sdk.authenticator.time.NtpClock;

public class AuthenticatorInitializer {

    /**
     * True only while a start-up run is in progress; each success, failure or thrown error in
     * connectService clears it.
     */
    private volatile boolean initialized;
    /**
     * Created eagerly when the class loads; getInstance always returns this same object.
     */
    private static AuthenticatorInitializer INSTANCE = new AuthenticatorInitializer();
    private Bundle bundle;
    private Context context;
    private AuthenticatorResolver resolver;

    public static final String screenCaptureEnabledKey = "com.qualevik.sdk.screencapture.enabled";
    public static final String overlayDetectionEnabledKey = "com.qualevik.sdk.overlaydetection.enabled";
    public static final String forceFingerprintApiUsageKey = "com.qualevik.sdk.forceFingerprintAPIUsage";

    private AuthenticatorInitializer() {
        this.initialized = false;
    }

    public static AuthenticatorInitializer getInstance() {
        return INSTANCE;
    }

    /**
     * Null before any run, and also after a plain initialize call, because that call passes a null
     * resolver.
     */
    public AuthenticatorResolver getResolver() { return resolver; }

    public Bundle getBundle() { return bundle; }

    /**
     * Delegates with a null resolver, which replaces any resolver stored by an earlier run.
     */
    public void initialize(Context context, Bundle bundle, InitCallback callback) {
        initializeWithResolver(context, bundle, null, callback);
    }

    public void initializeWithResolver(Context context, Bundle bundle, AuthenticatorResolver resolver, InitCallback callback) {
        // A call arriving while a run is pending skips everything below, including its callback.
        if (!this.initialized) {
            this.initialized = true;
            this.bundle = bundle;
            this.context = context;
            // The three flags are read synchronously, before any asynchronous step, so StateFlags
            // already reflects the bundle when the callback fires.
            applyInitializedFlag(bundle);
            applyLockedFlag(bundle);
            applyEnabledFlag(bundle);
            // This must happen before connectService, because the loader call inside it reads the
            // resolver field, not a parameter.
            setResolver(resolver);

            // The clock sync is posted to the main looper with a null listener, so start-up never
            // waits for it.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    NtpClock.getOrCreate(context, bundle).requestSync(null);
                }
            });

            connectService(context, bundle, callback);
        }
    }

    /**
     * Chains two asynchronous steps: the loader starts only inside the key manager's callback, and
     * only when that callback's error is null, receiving the stored resolver. Each terminal path
     * clears initialized before calling back, so the callback may start another run right away. If
     * the key manager's initialize call itself throws, the error is caught below and reported the
     * same way.
     */
    private void connectService(final Context context, final Bundle bundle, final InitCallback callback) {
        try {
            SecureKeyManager.getInstance().initialize(context, bundle, new SecureKeyManager.Callback() {

                @Override
                public void onResult(Throwable e) {
                    if (e == null) {
                        AuthenticatorLoader.getInstance().start(context, bundle, resolver, new AuthenticatorLoader.Callback() {

                            @Override
                            public void onComplete() {
                                initialized = false;
                                callback.onSuccess();
                            }

                            @Override
                            public void onError(Throwable e) {
                                initialized = false;
                                callback.onFailure(e);
                            }

                        });
                    }
                    else {
                        initialized = false;
                        callback.onFailure(e);
                    }
                }

            });
        }
        catch (Throwable t) {
            initialized = false;
            callback.onFailure(t);
        }
    }

    private void setResolver(AuthenticatorResolver resolver) {
        this.resolver = resolver;
    }

    // Assembles a bundle key from the given seed.
    private static char[] buildEnabledKey(int offset) {
        // Every character comes from an XOR: slot 12 is taken from the seed, and each other slot
        // derives from one filled earlier. The statement order therefore matters, and the fixed
        // seed passed by the caller decides the whole key.
        char[] c = new char[37];
        c[12] = (char)(offset ^ 0x5cb6);
        c[26] = (char)(c[12] ^ 0x47);
        c[36] = (char)(c[12] ^ 0x4b);
        c[8] = (char)(c[36] ^ 0x4b);
        c[29] = (char)(c[8] ^ 0x6f);
        c[11] = (char)(c[12] ^ 0x45);
        c[4] = (char)(c[26] ^ 0x0d);
        c[6] = (char)(c[36] ^ 0x0a);
        c[19] = (char)(c[12] ^ 0x47);
        c[24] = (char)(c[29] ^ 0x31);
        c[25] = (char)(c[11] ^ 0x19);
        c[34] = (char)(c[11] ^ 0x0a);
        c[23] = (char)(c[25] ^ 0x00);
        c[32] = (char)(c[26] ^ 0x3c);
        c[30] = (char)(c[36] ^ 0x35);
        c[28] = (char)(c[29] ^ 0x35);
        c[1] = (char)(c[28] ^ 0x1b);
        c[7] = (char)(c[11] ^ 0x05);
        c[22] = (char)(c[26] ^ 0x0c);
        c[15] = (char)(c[11] ^ 0x19);
        c[5] = (char)(c[36] ^ 0x04);
        c[27] = (char)(c[6] ^ 0x01);
        c[0] = (char)(c[12] ^ 0x4d);
        c[20] = (char)(c[29] ^ 0x2f);
        c[13] = (char)(c[22] ^ 0x03);
        c[31] = (char)(c[30] ^ 0x19);
        c[17] = (char)(c[19] ^ 0x0c);
        c[2] = (char)(c[0] ^ 0x0e);
        c[3] = (char)(c[20] ^ 0x40);
        c[10] = (char)(c[15] ^ 0x16);
        c[14] = (char)(c[6] ^ 0x00);
        c[33] = (char)(c[6] ^ 0x1c);
        c[18] = (char)(c[33] ^ 0x35);
        c[16] = (char)(c[31] ^ 0x2a);
        c[35] = (char)(c[32] ^ 0x32);
        c[21] = (char)(c[25] ^ 0x15);
        c[9] = (char)(c[3] ^ 0x5d);
        return c;
    }

    // Assembles a bundle key from the given seed.
    private static char[] buildLockedKey(int offset) {
        // This uses the same chaining as buildEnabledKey, with slot 25 seeded. Moving a line above
        // the slot it reads would change the resulting key.
        char[] c = new char[37];
        c[25] = (char)(offset ^ 0x76da);
        c[12] = (char)(c[25] ^ 0x5a);
        c[7] = (char)(c[12] ^ 0x40);
        c[27] = (char)(c[12] ^ 0x41);
        c[28] = (char)(c[27] ^ 0x01);
        c[15] = (char)(c[12] ^ 0x4b);
        c[16] = (char)(c[12] ^ 0x5c);
        c[0] = (char)(c[15] ^ 0x06);
        c[13] = (char)(c[28] ^ 0x01);
        c[5] = (char)(c[27] ^ 0x0e);
        c[2] = (char)(c[0] ^ 0x0e);
        c[18] = (char)(c[15] ^ 0x04);
        c[32] = (char)(c[13] ^ 0x0e);
        c[4] = (char)(c[18] ^ 0x05);
        c[6] = (char)(c[5] ^ 0x0e);
        c[14] = (char)(c[2] ^ 0x1b);
        c[1] = (char)(c[14] ^ 0x19);
        c[31] = (char)(c[13] ^ 0x01);
        c[30] = (char)(c[12] ^ 0x4b);
        c[8] = (char)(c[18] ^ 0x4f);
        c[36] = (char)(c[27] ^ 0x0b);
        c[11] = (char)(c[5] ^ 0x0a);
        c[29] = (char)(c[36] ^ 0x4a);
        c[35] = (char)(c[5] ^ 0x04);
        c[23] = (char)(c[30] ^ 0x00);
        c[19] = (char)(c[11] ^ 0x12);
        c[33] = (char)(c[23] ^ 0x07);
        c[17] = (char)(c[13] ^ 0x03);
        c[22] = (char)(c[2] ^ 0x19);
        c[9] = (char)(c[5] ^ 0x12);
        c[26] = (char)(c[28] ^ 0x07);
        c[3] = (char)(c[11] ^ 0x45);
        c[34] = (char)(c[6] ^ 0x03);
        c[10] = (char)(c[35] ^ 0x01);
        c[24] = (char)(c[8] ^ 0x4d);
        c[20] = (char)(c[16] ^ 0x16);
        c[21] = (char)(c[6] ^ 0x0a);
        return c;
    }

    // Assembles a bundle key from the given seed.
    private static char[] buildInitializedKey(int offset) {
        // The seed enters at slot 6, and the remaining 33 slots chain from it by XOR in the order
        // written.
        char[] c = new char[34];
        c[6] = (char)(offset ^ 0xb582);
        c[16] = (char)(c[6] ^ 0x0a);
        c[33] = (char)(c[16] ^ 0x01);
        c[30] = (char)(c[33] ^ 0x06);
        c[10] = (char)(c[16] ^ 0x01);
        c[3] = (char)(c[10] ^ 0x4a);
        c[19] = (char)(c[6] ^ 0x0c);
        c[31] = (char)(c[19] ^ 0x0f);
        c[21] = (char)(c[31] ^ 0x1c);
        c[17] = (char)(c[19] ^ 0x06);
        c[12] = (char)(c[21] ^ 0x5e);
        c[22] = (char)(c[19] ^ 0x17);
        c[18] = (char)(c[21] ^ 0x1e);
        c[2] = (char)(c[22] ^ 0x19);
        c[8] = (char)(c[18] ^ 0x40);
        c[13] = (char)(c[8] ^ 0x5d);
        c[0] = (char)(c[33] ^ 0x07);
        c[5] = (char)(c[33] ^ 0x05);
        c[32] = (char)(c[21] ^ 0x15);
        c[9] = (char)(c[18] ^ 0x1d);
        c[26] = (char)(c[6] ^ 0x41);
        c[23] = (char)(c[2] ^ 0x18);
        c[25] = (char)(c[26] ^ 0x4b);
        c[28] = (char)(c[12] ^ 0x40);
        c[29] = (char)(c[17] ^ 0x04);
        c[24] = (char)(c[30] ^ 0x10);
        c[11] = (char)(c[5] ^ 0x0a);
        c[1] = (char)(c[32] ^ 0x0a);
        c[15] = (char)(c[17] ^ 0x17);
        c[20] = (char)(c[31] ^ 0x0d);
        c[7] = (char)(c[30] ^ 0x0c);
        c[14] = (char)(c[0] ^ 0x00);
        c[4] = (char)(c[14] ^ 0x07);
        c[27] = (char)(c[18] ^ 0x0b);
        return c;
    }

    /**
     * Looks up the string stored under the built key, falling back to a built default when no
     * value is stored. Boolean.parseBoolean then yields true only for "true" in any letter case,
     * and false for anything else. A null bundle leaves the StateFlags initialized flag untouched.
     */
    private void applyInitializedFlag(Bundle bundle) {
        if (bundle != null) {
            String sKey = new String(buildInitializedKey(1259904408 - 13625213 - 46)).intern();
            char[] fallback = new char[5];
            fallback[2] = (char)(0xffffa05f ^ 0xffffa033);
            fallback[4] = (char)(fallback[2] ^ 0x09);
            fallback[0] = (char)(fallback[2] ^ 0x0a);
            fallback[3] = (char)(fallback[2] ^ 0x1f);
            fallback[1] = (char)(fallback[0] ^ 0x07);
            String value = bundle.getString(sKey, new String(fallback).intern());
            StateFlags.getInstance().setInitialized(Boolean.parseBoolean(value));
        }
    }

    /**
     * This follows the applyInitializedFlag pattern, with its own key and default, and feeds
     * StateFlags.setLocked.
     */
    private void applyLockedFlag(Bundle bundle) {
        if (bundle != null) {
            String sKey = new String(buildLockedKey(1680087223 - 1457430927 - 122)).intern();
            char[] fallback = new char[4];
            fallback[1] = (char)(0x696b ^ 0x6919);
            fallback[2] = (char)(fallback[1] ^ 0x07);
            fallback[0] = (char)(fallback[1] ^ 0x06);
            fallback[3] = (char)(fallback[0] ^ 0x11);
            String value = bundle.getString(sKey, new String(fallback).intern());
            StateFlags.getInstance().setLocked(Boolean.parseBoolean(value));
        }
    }

    /**
     * This follows the applyInitializedFlag pattern, with its own key and default, and feeds
     * StateFlags.setEnabled.
     */
    private void applyEnabledFlag(Bundle bundle) {
        if (bundle != null) {
            String sKey = new String(buildEnabledKey(-11 - 496305257 ^ 0x925ea714)).intern();
            char[] fallback = new char[4];
            fallback[1] = (char)(0xc90 ^ 0xce2);
            fallback[0] = (char)(fallback[1] ^ 0x06);
            fallback[2] = (char)(fallback[0] ^ 0x01);
            fallback[3] = (char)(fallback[0] ^ 0x11);
            String value = bundle.getString(sKey, new String(fallback).intern());
            StateFlags.getInstance().setEnabled(Boolean.parseBoolean(value));
        }
    }

    /**
     * onFailure receives the error from the key manager, from the loader, or from a throw inside
     * connectService.
     */
    public interface InitCallback {
        void onSuccess();
        void onFailure(Throwable t);
    }

}
