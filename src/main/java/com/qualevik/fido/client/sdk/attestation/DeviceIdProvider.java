package com.qualevik.fido.client.sdk.attestation;

import android.content.Context;
import android.provider.Settings;

/**
 * Gives the device ID sent in the device extension.
 */
public class DeviceIdProvider {

    /**
     * The Android ID of the device.
     */
    public String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
