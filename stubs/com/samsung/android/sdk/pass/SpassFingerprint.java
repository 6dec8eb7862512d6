// Stand-in for Samsung Pass SDK (com.samsung.android.sdk.pass): SpassFingerprint. This device has no Samsung
// fingerprint service, so every call throws UnsupportedOperationException as the real SDK does there.
package com.samsung.android.sdk.pass;

import android.content.Context;
import android.util.SparseArray;

public class SpassFingerprint {

    public interface IdentifyListener {
        void onFinished(int eventStatus);

        void onReady();

        void onStarted();

        void onCompleted();
    }

    public SpassFingerprint(Context context) {
    }

    private static UnsupportedOperationException unsupported() {
        return new UnsupportedOperationException("Fingerprint Service is not supported in the platform.");
    }

    public boolean hasRegisteredFinger() {
        throw unsupported();
    }

    public SparseArray<String> getRegisteredFingerprintUniqueID() {
        throw unsupported();
    }

    public void startIdentify(IdentifyListener listener) {
        throw unsupported();
    }

    public void startIdentifyWithDialog(Context context, IdentifyListener listener, boolean enablePassword) {
        throw unsupported();
    }

    public void cancelIdentify() {
        throw unsupported();
    }
}
