/*
 * Key provider for devices below API 23. Besides AlwaysKeyProvider and DefaultKeyProvider, it is
 * the only provider in this package whose check can pass there, and it makes no hardware check.
 */
package com.qualevik.sdk.crypto.keyprovider;

public class PreMarshmallowKeyProvider extends AbstractKeyProvider {
    @Override
    public boolean isAvailable() {
        // Negates isMarshmallowOrLater: API 22 gives true, API 23 gives false.
        return !ApiLevel.isMarshmallowOrLater();
    }

    @Override
    protected String getKeyAlias() {
        // Eighteen chained slots form the fixed alias.
        char[] chars = new char[18];
        chars[2] = (char) (0x1474 ^ 0x1412);
        chars[15] = (char) (chars[2] ^ 9);
        chars[5] = (char) (chars[15] ^ 0xe);
        chars[7] = (char) (chars[2] ^ 3);
        chars[10] = (char) (chars[15] ^ 0x24);
        chars[12] = (char) (chars[15] ^ 0x16);
        chars[3] = (char) (chars[10] ^ 0x3f);
        chars[1] = (char) (chars[10] ^ 0x24);
        chars[4] = (char) (chars[5] ^ 0x16);
        chars[16] = (char) (chars[1] ^ 0x1d);
        chars[11] = (char) (chars[5] ^ 4);
        chars[0] = (char) (chars[7] ^ 0x36);
        chars[9] = (char) (chars[11] ^ 0xa);
        chars[6] = (char) (chars[2] ^ 0x14);
        chars[13] = (char) (chars[16] ^ 1);
        chars[14] = (char) (chars[0] ^ 0x27);
        chars[17] = (char) (chars[14] ^ 0x11);
        chars[8] = (char) (chars[0] ^ 0x1d);
        return new String(chars).intern();
    }
}
