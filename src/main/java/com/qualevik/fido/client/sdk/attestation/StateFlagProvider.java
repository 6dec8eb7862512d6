/*
 * Adds an environment status string to the response only when a boolean setting is enabled.
 * `handleResponse` looks up the setting through the shared `SettingsStore` from `HandlerRegistry`,
 * using two keys built at run time. If the value parses as true, it returns a Bundle holding
 * `TamperDetector.getEnvironmentStatus()` under a third run-time-built key; otherwise it returns
 * null. The request argument is not read.
 */
package com.qualevik.fido.client.sdk.attestation;

import android.os.Bundle;

import com.qualevik.fido.client.sdk.authenticators.UafOperationState;
import com.qualevik.fido.client.sdk.state.TamperDetector;

public class StateFlagProvider implements BundleProvider {

    /**
     * Captured when the provider is constructed, so it is the same store instance that
     * `HandlerRegistry.configure` resets and fills.
     */
    SettingsStore delegate = HandlerRegistry.getHandler();

    // Assembles the setting lookup key from the given seed.
    private char[] settingKeyChars(int seed) {
        char[] cs = new char[21];
        cs[10] = (char) (0xffffcfb2 ^ seed);
        cs[8] = (char) (cs[10] ^ 0x4a);
        cs[1] = (char) (cs[8] ^ 0x41);
        cs[2] = (char) (cs[1] ^ 2);
        cs[14] = (char) (cs[1] ^ 1);
        cs[20] = (char) (cs[1] ^ 4);
        cs[6] = (char) (cs[1] ^ 0);
        cs[19] = (char) (cs[10] ^ 7);
        cs[5] = (char) (cs[2] ^ 0xc);
        cs[11] = (char) (cs[8] ^ 0x45);
        cs[4] = (char) (cs[11] ^ 0xf);
        cs[12] = (char) (cs[5] ^ 0x4f);
        cs[18] = (char) (cs[10] ^ 1);
        cs[3] = (char) (cs[5] ^ 0x4f);
        cs[16] = (char) (cs[14] ^ 0x2d);
        cs[13] = (char) (cs[3] ^ 0x4b);
        cs[15] = (char) (cs[3] ^ 0x58);
        cs[9] = (char) (cs[8] ^ 0x5d);
        cs[17] = (char) (cs[18] ^ 0xd);
        cs[0] = (char) (cs[20] ^ 8);
        cs[7] = (char) (cs[14] ^ 0);
        return cs;
    }

    // Assembles the result bundle key from the given seed.
    private char[] resultKeyChars(int seed) {
        char[] cs = new char[30];
        cs[19] = (char) (0x1481 ^ seed);
        cs[24] = (char) (cs[19] ^ 5);
        cs[17] = (char) (cs[19] ^ 0x1c);
        cs[21] = (char) (cs[17] ^ 0x41);
        cs[11] = (char) (cs[19] ^ 0x18);
        cs[22] = (char) (cs[17] ^ 0xa);
        cs[6] = (char) (cs[17] ^ 0);
        cs[10] = (char) (cs[21] ^ 0x4a);
        cs[0] = (char) (cs[11] ^ 8);
        cs[12] = (char) (cs[19] ^ 0x5d);
        cs[3] = (char) (cs[11] ^ 0x45);
        cs[16] = (char) (cs[21] ^ 0x5e);
        cs[4] = (char) (cs[10] ^ 0);
        cs[8] = (char) (cs[17] ^ 0x41);
        cs[29] = (char) (cs[3] ^ 0x45);
        cs[27] = (char) (cs[21] ^ 0x4b);
        cs[14] = (char) (cs[0] ^ 6);
        cs[2] = (char) (cs[14] ^ 8);
        cs[13] = (char) (cs[22] ^ 0x17);
        cs[25] = (char) (cs[4] ^ 0x27);
        cs[23] = (char) (cs[21] ^ 0x40);
        cs[15] = (char) (cs[13] ^ 1);
        cs[1] = (char) (cs[16] ^ 0x1f);
        cs[26] = (char) (cs[4] ^ 0xc);
        cs[7] = (char) (cs[14] ^ 0xb);
        cs[5] = (char) (cs[19] ^ 0x12);
        cs[20] = (char) (cs[16] ^ 0x15);
        cs[28] = (char) (cs[25] ^ 0x20);
        cs[18] = (char) (cs[3] ^ 0x40);
        cs[9] = (char) (cs[11] ^ 0x18);
        return cs;
    }

    @Override
    public Bundle handleResponse(UafOperationState request) {
        // The seed is computed from the arithmetic expression before the characters are assembled.
        char[] cs = settingKeyChars(519566373 + 231463859 - 2);
        char[] cs1 = new char[5];
        // The second lookup key is built inline from one constant and XOR steps.
        cs1[2] = (char) (0xffff90a7 ^ 0xffff90cb);
        cs1[4] = (char) (cs1[2] ^ 9);
        cs1[0] = (char) (cs1[4] ^ 3);
        cs1[1] = (char) (cs1[2] ^ 0xd);
        cs1[3] = (char) (cs1[1] ^ 0x12);
        // `Boolean.parseBoolean` is true only for "true" in any letter case; a missing (null)
        // value or any other text reads as false.
        if (Boolean.parseBoolean(delegate.getExtensionValue(
                new String(cs).intern(),
                new String(cs1).intern()))) {
            Bundle b = new Bundle();
            String envAttestation = TamperDetector.getEnvironmentStatus();
            // In Java, subtraction binds tighter than XOR, so the seed is `(113 - 1913199004) ^
            // 0xf522f227`.
            b.putString(new String(resultKeyChars(113 - 1913199004 ^ 0xf522f227)).intern(), envAttestation);
            return b;
        }
        // A null return means this provider adds nothing when the setting is off.
        return null;
    }
}
