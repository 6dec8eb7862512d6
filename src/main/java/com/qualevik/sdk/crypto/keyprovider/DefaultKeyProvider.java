/*
 * Key provider available whenever SecureKeyManager reports hardware-backed security, on any API
 * level, so it can be available alongside the Marshmallow or Nougat hardware providers.
 */
package com.qualevik.sdk.crypto.keyprovider;

import app.crypto2.SecureKeyManager;

public class DefaultKeyProvider extends AbstractKeyProvider {

    @Override
    public boolean isAvailable() {
        return SecureKeyManager.getInstance().isHardwareSecure();
    }

    @Override
    protected String getKeyAlias() {
        // Ten slots, each after the first XORed from one set above it, give a fixed alias.
        char[] chars = new char[10];
        chars[9] = (char) (0xffffb4f1 ^ 0xffffb4a2);
        chars[4] = (char) (chars[9] ^ 0x24);
        chars[1] = (char) (chars[9] ^ 0x32);
        chars[0] = (char) (chars[4] ^ 0x3f);
        chars[2] = (char) (chars[1] ^ 0x13);
        chars[7] = (char) (chars[1] ^ 4);
        chars[5] = (char) (chars[7] ^ 4);
        chars[3] = (char) (chars[0] ^ 0x2c);
        chars[8] = (char) (chars[7] ^ 0x2a);
        chars[6] = (char) (chars[4] ^ 5);
        return new String(chars).intern();
    }
}
