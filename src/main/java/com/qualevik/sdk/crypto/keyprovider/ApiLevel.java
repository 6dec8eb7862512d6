/*
 * Android version checks used by the key providers, plus a class-load step that builds an
 * X500Principal from a fixed name. The checks read Build.VERSION.SDK_INT on each call, so they
 * reflect the running device.
 */
package com.qualevik.sdk.crypto.keyprovider;

import android.os.Build;

import javax.security.auth.x500.X500Principal;

public class ApiLevel {

    // Builds a principal once at class load; the instance is not kept.
    static {
        // The 31 slots are filled in a chain where each is XORed from one already set, so
        // reordering the lines would read slots that are still zero.
        char[] chars = new char[31];
        chars[28] = (char) (0x11d3 ^ 0x11ee);
        chars[24] = (char) (chars[28] ^ 0x54);
        chars[11] = (char) (chars[28] ^ 0x79);
        chars[26] = (char) (chars[28] ^ 0x11);
        chars[1] = (char) (chars[26] ^ 0x62);
        chars[12] = (char) (chars[1] ^ 0x2b);
        chars[10] = (char) (chars[26] ^ 0xc);
        chars[3] = (char) (chars[10] ^ 0x61);
        chars[13] = (char) (chars[1] ^ 0x2c);
        chars[15] = (char) (chars[12] ^ 2);
        chars[17] = (char) (chars[24] ^ 0x26);
        chars[19] = (char) (chars[17] ^ 0xe);
        chars[21] = (char) (chars[11] ^ 0x20);
        chars[29] = (char) (chars[12] ^ 0x30);
        chars[27] = (char) (chars[13] ^ 0x21);
        chars[5] = (char) (chars[24] ^ 0xd);
        chars[9] = (char) (chars[5] ^ 0);
        chars[22] = (char) (chars[27] ^ 0x31);
        chars[25] = (char) (chars[27] ^ 0x27);
        chars[8] = (char) (chars[5] ^ 0xd);
        chars[2] = (char) (chars[17] ^ 0x72);
        chars[18] = (char) (chars[17] ^ 0x72);
        chars[7] = (char) (chars[22] ^ 0x1d);
        chars[0] = (char) (chars[1] ^ 0xd);
        chars[14] = (char) (chars[27] ^ 0x36);
        chars[30] = (char) (chars[7] ^ 0x3c);
        chars[6] = (char) (chars[25] ^ 0x16);
        chars[20] = (char) (chars[8] ^ 7);
        chars[23] = (char) (chars[1] ^ 0x21);
        chars[4] = (char) (chars[19] ^ 0x2f);
        chars[16] = (char) (chars[26] ^ 0);
        String name = new String(chars).intern();
        // X500Principal throws IllegalArgumentException on a malformed name, which would surface
        // as an initialization error on the first use of ApiLevel.
        X500Principal principal = new X500Principal(name);
    }

    /**
     * True from API 23 upward; on API 22 it is false.
     */
    public static boolean isMarshmallowOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /**
     * True from API 24 upward; on API 23 this is false while isMarshmallowOrLater is true.
     */
    public static boolean isNougatOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }
}
