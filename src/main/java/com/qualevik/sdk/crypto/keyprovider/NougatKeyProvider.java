/*
 * Key provider for API 24 and later on devices whose SecureKeyManager reports hardware-backed
 * security. It inherits key creation unchanged from AbstractKeyProvider and adds only its
 * availability rule and its fixed alias.
 */
package com.qualevik.sdk.crypto.keyprovider;

import app.crypto2.SecureKeyManager;

public class NougatKeyProvider extends AbstractKeyProvider {

    @Override
    public boolean isAvailable() {
        // On API 23 this is false even with hardware security; MarshmallowKeyProvider's check
        // passes for that case.
        return  ApiLevel.isNougatOrLater() && SecureKeyManager.getInstance().isHardwareSecure();
    }

    @Override
    protected String getKeyAlias() {
        // Chained XOR fill: each of the 24 slots after the first depends on one set above it.
        char[] chars = new char[24];
        chars[2] = (char) (0x28e8 ^ 0x289a);
        chars[23] = (char) (chars[2] ^ 0x16);
        chars[20] = (char) (chars[2] ^ 1);
        chars[13] = (char) (chars[2] ^ 0x1d);
        chars[16] = (char) (chars[13] ^ 0x2e);
        chars[7] = (char) (chars[13] ^ 0xa);
        chars[19] = (char) (chars[2] ^ 0x17);
        chars[10] = (char) (chars[13] ^ 0x16);
        chars[14] = (char) (chars[10] ^ 0xb);
        chars[21] = (char) (chars[19] ^ 0x11);
        chars[11] = (char) (chars[16] ^ 0x32);
        chars[8] = (char) (chars[13] ^ 0x24);
        chars[6] = (char) (chars[21] ^ 6);
        chars[22] = (char) (chars[10] ^ 0x1c);
        chars[5] = (char) (chars[2] ^ 0x13);
        chars[1] = (char) (chars[16] ^ 0x20);
        chars[18] = (char) (chars[23] ^ 0x10);
        chars[4] = (char) (chars[2] ^ 5);
        chars[0] = (char) (chars[8] ^ 3);
        chars[17] = (char) (chars[0] ^ 0x3c);
        chars[3] = (char) (chars[19] ^ 1);
        chars[12] = (char) (chars[21] ^ 0);
        chars[15] = (char) (chars[12] ^ 0x11);
        chars[9] = (char) (chars[13] ^ 0xa);
        return new String(chars).intern();
    }
}
