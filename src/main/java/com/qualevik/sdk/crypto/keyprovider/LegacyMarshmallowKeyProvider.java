/*
 * Key provider for API 23 devices without hardware-backed security. Its check differs from
 * MarshmallowKeyProvider's only in the negated hardware test, so for one isHardwareSecure result
 * on API 23 the two checks never both pass.
 */
package com.qualevik.sdk.crypto.keyprovider;

import android.os.Build;

import app.crypto2.SecureKeyManager;

public class LegacyMarshmallowKeyProvider extends AbstractKeyProvider {

    @Override
    public boolean isAvailable() {
        // The == test excludes API 24 and later, and && skips the hardware query on any other
        // level.
        return Build.VERSION.SDK_INT == Build.VERSION_CODES.M && !SecureKeyManager.getInstance().isHardwareSecure();
    }

    @Override
    protected String getKeyAlias() {
        char[] chars = new char[16];
        chars[14] = (char) (0x5f04 ^ 0x5f76);
        chars[1] = (char) (chars[14] ^ 0x1d);
        chars[9] = (char) (chars[1] ^ 0xa);
        chars[8] = (char) (chars[14] ^ 0x39);
        chars[0] = (char) (chars[14] ^ 0x21);
        chars[6] = (char) (chars[0] ^ 0x21);
        chars[15] = (char) (chars[1] ^ 0xa);
        chars[2] = (char) (chars[6] ^ 0x14);
        chars[5] = (char) (chars[6] ^ 0x13);
        chars[3] = (char) (chars[0] ^ 0x27);
        chars[12] = (char) (chars[9] ^ 0x11);
        chars[11] = (char) (chars[2] ^ 0x15);
        chars[7] = (char) (chars[14] ^ 0x17);
        chars[4] = (char) (chars[3] ^ 3);
        chars[13] = (char) (chars[15] ^ 0xa);
        chars[10] = (char) (chars[1] ^ 0x16);
        return new String(chars).intern();
    }
}
