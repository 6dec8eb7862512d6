/*
 * Answers two questions about the device from a Context: it reads a secure-settings value under a
 * key built at runtime, and it reports whether the screen is tablet-sized.
 */
package com.brilalix.com.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.provider.Settings;

public class DeviceUtils {

    public static String getAndroidId(Context context) {
        char[] keyChars = new char[10];
        // The key is built one char at a time, and each entry after index 0 is XORed from an
        // earlier one, so these assignments must keep their order.
        keyChars[0] = (char) (0x30e7 ^ 0x3086);
        keyChars[8] = (char) (keyChars[0] ^ 8);
        keyChars[9] = (char) (keyChars[8] ^ 0xd);
        keyChars[1] = (char) (keyChars[0] ^ 0xf);
        keyChars[2] = (char) (keyChars[9] ^ 0);
        keyChars[3] = (char) (keyChars[1] ^ 0x1c);
        keyChars[4] = (char) (keyChars[9] ^ 0xb);
        keyChars[7] = (char) (keyChars[2] ^ 0x3b);
        keyChars[6] = (char) (keyChars[9] ^ 0);
        keyChars[5] = (char) (keyChars[4] ^ 6);
        return Settings.Secure.getString(context.getContentResolver(), new String(keyChars).intern());
    }

    public static boolean isTablet(Context context){
        if(context!=null){
            Configuration configuration = context.getResources().getConfiguration();
            // Both tests must pass: a size class of large or above, and a smallest width of at
            // least 600dp. A null context gives false.
            if((configuration.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE && configuration.smallestScreenWidthDp >= 600){
                return true;
            }
        }
        return false;
    }
}
