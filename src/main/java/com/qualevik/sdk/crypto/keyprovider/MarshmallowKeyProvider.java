/*
 * Key provider for API 23 devices that report hardware-backed security. API 24 and later fail this
 * check; on those levels NougatKeyProvider's >= 24 check passes instead when the hardware is
 * secure.
 */
package com.qualevik.sdk.crypto.keyprovider;

import android.os.Build;

import app.crypto2.SecureKeyManager;

public class MarshmallowKeyProvider extends AbstractKeyProvider {

    @Override
    public boolean isAvailable() {
        // On API 22 or 24 this is false without calling SecureKeyManager, because && stops at the
        // level test.
        return Build.VERSION.SDK_INT == Build.VERSION_CODES.M && SecureKeyManager.getInstance().isHardwareSecure();
    }

    @Override
    protected String getKeyAlias() {
        // Sixteen chained slots, each XORed from one set earlier, yield this provider's fixed
        // alias.
        char[] chars = new char[16];
        chars[10] = (char) (0x228d ^ 0x22f4);
        chars[7] = (char) (chars[10] ^ 0x1c);
        chars[3] = (char) (chars[7] ^ 1);
        chars[9] = (char) (chars[7] ^ 0);
        chars[5] = (char) (chars[10] ^ 0x18);
        chars[8] = (char) (chars[9] ^ 0x2e);
        chars[4] = (char) (chars[9] ^ 0x12);
        chars[6] = (char) (chars[10] ^ 0xb);
        chars[14] = (char) (chars[8] ^ 0x39);
        chars[0] = (char) (chars[5] ^ 0x29);
        chars[1] = (char) (chars[10] ^ 0x18);
        chars[15] = (char) (chars[6] ^ 0x17);
        chars[13] = (char) (chars[1] ^ 0xe);
        chars[12] = (char) (chars[10] ^ 0xd);
        chars[11] = (char) (chars[7] ^ 0x16);
        chars[2] = (char) (chars[13] ^ 0x1d);
        return new String(chars).intern();
    }
}
