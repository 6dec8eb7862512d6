/*
 * Adds a Bundle that reports whether the device is not rooted, but only when a stored setting
 * turns this on; otherwise it returns null. The setting key, its default and the Bundle key are
 * rebuilt from char arrays on each call. The root check builds a new RootBeer from the Context of
 * the SdkSession singleton every time, so nothing is cached between calls.
 */
package com.qualevik.fido.client.sdk.attestation;

import android.os.Bundle;

import com.qualevik.fido.client.sdk.authenticators.UafOperationState;
import com.qualevik.fido.client.sdk.core.context.SdkSession;
import com.scottyab.rootbeer.RootBeer;

public class KeyStatusProvider implements BundleProvider {
    /**
     * Taken from HandlerRegistry when the instance is built and used for the enable setting.
     */
    SettingsStore store = HandlerRegistry.getHandler();

    /**
     * Id of the request extension (a setting) that asks for the root check in the response.
     */
    public static String rootCheckFlagId() {
        return new String(decodeNameA((0x7367981f ^ 0x7fef56b0) - 55)).intern();
    }

    /**
     * Id of the response extension carrying the root check.
     */
    public static String rootCheckExtensionId() {
        return new String(decodeNameB((0x5d23d860 ^ 0x2410dd16) - 119)).intern();
    }

    @Override
    public Bundle handleResponse(UafOperationState request) {
        // When the stored flag is enabled, report whether the device is not rooted.
        char[] defaultValue = new char[5];
        // Builds the five-character default for getString; each char is XORed from one set
        // earlier, so the order matters.
        defaultValue[0] = (char) (0x4730 ^ 0x4756);
        defaultValue[1] = (char) (defaultValue[0] ^ 0x7);
        defaultValue[2] = (char) (defaultValue[1] ^ 0xd);
        defaultValue[3] = (char) (defaultValue[2] ^ 0x1f);
        defaultValue[4] = (char) (defaultValue[2] ^ 0x9);
        String daae = store.getExtensionValue(rootCheckFlagId(), new String(defaultValue).intern());
        // Only "true", ignoring case, passes; any other value, or null, returns null before the
        // root check runs.
        if (Boolean.parseBoolean(daae)) {
            Bundle bundle = new Bundle();
            // The stored text is "true" when RootBeer finds no root and "false" when it does, so
            // it reads as the inverse of isDeviceRooted.
            String rootCheck = new Boolean(!isDeviceRooted()).toString();
            bundle.putString(rootCheckExtensionId(), rootCheck);
            return bundle;
        }
        return null;
    }

    /**
     * Returns 24 chars seeded at data[15] from key XOR 0xffffce19, of which only the low 16 bits
     * are kept; the rest are chained XORs, so the order must be kept.
     */
    private static char[] decodeNameA(int key) {
        char[] data = new char[24];
        data[15] = (char) (0xffffce19 ^ key);
        data[18] = (char) (data[15] ^ 0x9);
        data[9] = (char) (data[15] ^ 0x12);
        data[4] = (char) (data[18] ^ 0xc);
        data[19] = (char) (data[15] ^ 0x22);
        data[20] = (char) (data[19] ^ 0x2b);
        data[3] = (char) (data[19] ^ 0x6d);
        data[5] = (char) (data[19] ^ 0x22);
        data[14] = (char) (data[9] ^ 0x16);
        data[10] = (char) (data[5] ^ 0x5);
        data[16] = (char) (data[10] ^ 0x8);
        data[8] = (char) (data[16] ^ 0x42);
        data[23] = (char) (data[14] ^ 0xe);
        data[17] = (char) (data[8] ^ 0x5a);
        data[11] = (char) (data[23] ^ 0x0);
        data[12] = (char) (data[20] ^ 0x46);
        data[7] = (char) (data[16] ^ 0x2);
        data[21] = (char) (data[10] ^ 0x1);
        data[0] = (char) (data[21] ^ 0x6);
        data[2] = (char) (data[21] ^ 0x8);
        data[1] = (char) (data[7] ^ 0x1);
        data[13] = (char) (data[1] ^ 0x7);
        data[6] = (char) (data[19] ^ 0x2c);
        data[22] = (char) (data[21] ^ 0x6);
        return data;
    }

    /**
     * Returns 33 chars seeded at data[28] from key XOR 0x4bc; every later element depends on one
     * already set.
     */
    private static char[] decodeNameB(int key) {
        char[] data = new char[33];
        data[28] = (char) (0x4bc ^ key);
        data[8] = (char) (data[28] ^ 0x6d);
        data[23] = (char) (data[28] ^ 0x26);
        data[22] = (char) (data[28] ^ 0x2b);
        data[17] = (char) (data[23] ^ 0xa);
        data[14] = (char) (data[8] ^ 0x4b);
        data[21] = (char) (data[28] ^ 0x6d);
        data[1] = (char) (data[14] ^ 0xa);
        data[25] = (char) (data[17] ^ 0x3);
        data[11] = (char) (data[25] ^ 0x7);
        data[24] = (char) (data[28] ^ 0x22);
        data[0] = (char) (data[8] ^ 0x4d);
        data[5] = (char) (data[24] ^ 0x0);
        data[12] = (char) (data[14] ^ 0x4b);
        data[26] = (char) (data[1] ^ 0x1b);
        data[9] = (char) (data[22] ^ 0x1b);
        data[30] = (char) (data[1] ^ 0xa);
        data[18] = (char) (data[9] ^ 0x1d);
        data[3] = (char) (data[12] ^ 0x0);
        data[4] = (char) (data[25] ^ 0x8);
        data[15] = (char) (data[17] ^ 0x1c);
        data[19] = (char) (data[30] ^ 0x16);
        data[27] = (char) (data[19] ^ 0x1b);
        data[10] = (char) (data[0] ^ 0x7);
        data[29] = (char) (data[28] ^ 0x2b);
        data[31] = (char) (data[0] ^ 0x0);
        data[6] = (char) (data[25] ^ 0x3);
        data[16] = (char) (data[29] ^ 0x18);
        data[7] = (char) (data[18] ^ 0x0);
        data[13] = (char) (data[17] ^ 0x1d);
        data[32] = (char) (data[17] ^ 0x4);
        data[20] = (char) (data[11] ^ 0xe);
        data[2] = (char) (data[1] ^ 0x2);
        return data;
    }

    /**
     * This is public and skips the setting check; it uses the Context held by the SdkSession
     * singleton and runs a fresh RootBeer check on each call.
     */
    public boolean isDeviceRooted() {
        SdkSession sdkSession = SdkSession.getInstance();
        RootBeer rootBeer = new RootBeer(sdkSession.getContext());
        return rootBeer.isRooted();
    }
}
