/*
 * Wraps Android Base64: encoding emits one unbroken line, and decoding with default flags also
 * accepts wrapped input.
 */
package com.qualevik.sdk.crypto.keyprovider;

import android.util.Base64;

public class Base64Utils {

    public static String encode(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    public static byte[] decode(String encoded) {
        return Base64.decode(encoded, Base64.DEFAULT);
    }

}
