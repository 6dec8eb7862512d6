/*
 * Key provider that reports itself available on every device and supplies its own fixed alias,
 * inheriting key creation unchanged from AbstractKeyProvider.
 */
package com.qualevik.sdk.crypto.keyprovider;

public class AlwaysKeyProvider extends AbstractKeyProvider {
    @Override
    public boolean isAvailable() {
        return true;
    }

    @Override
    protected String getKeyAlias() {
        // Each slot is XORed from one set earlier, so the order of these lines matters.
        char[] chars = new char[8];
        chars[1] = (char) (0xfffffa9b ^ 0xfffffaf4);
        chars[0] = (char) (chars[1] ^ 0x3c);
        chars[6] = (char) (chars[0] ^ 0x21);
        chars[2] = (char) (chars[0] ^ 0x35);
        chars[4] = (char) (chars[1] ^ 0x18);
        chars[7] = (char) (chars[0] ^ 0x36);
        chars[5] = (char) (chars[1] ^ 0xe);
        chars[3] = (char) (chars[2] ^ 0x12);
        return new String(chars).intern();
    }
}
