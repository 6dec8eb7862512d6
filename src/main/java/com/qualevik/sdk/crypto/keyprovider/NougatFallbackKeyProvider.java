/*
 * Key provider for API 24 and later when SecureKeyManager reports no hardware-backed security,
 * paired with NougatKeyProvider, which needs it. Together with the Marshmallow pair and
 * PreMarshmallowKeyProvider, the level and hardware checks cover every API level for either
 * hardware result.
 */
package com.qualevik.sdk.crypto.keyprovider;

import app.crypto2.SecureKeyManager;

public class NougatFallbackKeyProvider extends AbstractKeyProvider {

    @Override
    public boolean isAvailable() {
        // isNougatOrLater means SDK_INT >= 24, so for example API 30 without hardware security
        // passes, and on API 23 the hardware query is skipped.
        return  ApiLevel.isNougatOrLater() && !SecureKeyManager.getInstance().isHardwareSecure();
    }

    @Override
    protected String getKeyAlias() {
        // 24 slots; each after the first is XORed from an earlier one, so the order matters.
        char[] chars = new char[24];
        chars[4] = (char) (0xffffb153 ^ 0xffffb124);
        chars[20] = (char) (chars[4] ^ 4);
        chars[2] = (char) (chars[4] ^ 0x11);
        chars[1] = (char) (chars[4] ^ 0x18);
        chars[18] = (char) (chars[1] ^ 0x1b);
        chars[11] = (char) (chars[1] ^ 0x1c);
        chars[12] = (char) (chars[1] ^ 0x1b);
        chars[8] = (char) (chars[11] ^ 0x38);
        chars[22] = (char) (chars[4] ^ 0x12);
        chars[6] = (char) (chars[4] ^ 5);
        chars[14] = (char) (chars[6] ^ 0);
        chars[7] = (char) (chars[12] ^ 0x11);
        chars[10] = (char) (chars[11] ^ 0xa);
        chars[17] = (char) (chars[18] ^ 0);
        chars[21] = (char) (chars[20] ^ 7);
        chars[13] = (char) (chars[11] ^ 0x1c);
        chars[5] = (char) (chars[13] ^ 0xe);
        chars[9] = (char) (chars[14] ^ 0x17);
        chars[16] = (char) (chars[1] ^ 0x2e);
        chars[23] = (char) (chars[1] ^ 0xb);
        chars[0] = (char) (chars[8] ^ 0x18);
        chars[15] = (char) (chars[17] ^ 0x11);
        chars[19] = (char) (chars[18] ^ 0x11);
        chars[3] = (char) (chars[6] ^ 6);
        return new String(chars).intern();
    }
}
