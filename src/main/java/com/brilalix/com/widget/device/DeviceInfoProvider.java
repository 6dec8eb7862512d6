package com.brilalix.com.widget.device;

import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;

/**
 * What the soft-token screens need to know about the device's fingerprint support.
 */
public class DeviceInfoProvider {

    /**
     * True when the device has a fingerprint sensor and at least one fingerprint enrolled.
     */
    public static boolean isAvailable(Context context) {
        FingerprintManager manager = (FingerprintManager) context.getSystemService(Context.FINGERPRINT_SERVICE);
        return manager != null && manager.isHardwareDetected() && manager.hasEnrolledFingerprints();
    }

    /**
     * True when the device has a fingerprint sensor, enrolled or not.
     */
    public static boolean getDeviceFlag(Context context) {
        FingerprintManager manager = (FingerprintManager) context.getSystemService(Context.FINGERPRINT_SERVICE);
        return manager != null && manager.isHardwareDetected();
    }
}
