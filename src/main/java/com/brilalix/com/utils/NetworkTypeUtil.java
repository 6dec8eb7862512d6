/*
 * Reports the active network as a one-character string: one value for TYPE_WIFI, another for
 * TYPE_MOBILE, and a default for no network, an unconnected network or any other type. It looks up
 * a system service by a name built from XORed characters, casts it to ConnectivityManager and
 * reads getActiveNetworkInfo.
 */
package com.brilalix.com.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkTypeUtil {
    private static final String STATE_ZERO = "0";
    private static final String STATE_ONE = "1";
    private static final String STATE_TWO = "2";

    public static String getNetworkType(Context context) {
        // All 12 characters derive from value[1], itself the XOR of two constants, so the service
        // name is the same on every call.
        char[] value = new char[12];
        value[1] = (char)(0xfffff910 ^ 0xfffff97f);
        value[3] = (char)(value[1] ^ 1);
        value[4] = (char)(value[3] ^ 0xb);
        value[7] = (char)(value[1] ^ 6);
        value[5] = (char)(value[4] ^ 6);
        value[6] = (char)(value[4] ^ 0x11);
        value[2] = (char)(value[4] ^ 0xb);
        value[8] = (char)(value[7] ^ 0x1f);
        value[9] = (char)(value[7] ^ 0);
        value[11] = (char)(value[7] ^ 0x10);
        value[0] = (char)(value[9] ^ 0xa);
        value[10] = (char)(value[8] ^ 2);
        NetworkInfo netWorkInfo  = ((ConnectivityManager) context
                .getSystemService(new String(value).intern())).getActiveNetworkInfo();
        char[] dest = new char[1];
        dest[0] = (char)(0x7de9 ^ 0x7dd9);
        String netWorkType = new String(dest).intern();
        // A network that is present but not connected leaves the default set above, just as a
        // missing one does.
        if (netWorkInfo != null && netWorkInfo.isConnected()) {
            if (netWorkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                char[] wifi = new char[1];
                wifi[0] = (char)(0xffffbc40 ^ 0xffffbc71);
                netWorkType = new String(wifi).intern();
            } else if (netWorkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                char[] mobile = new char[1];
                mobile[0] = (char)(0xffffa51b ^ 0xffffa529);
                netWorkType = new String(mobile).intern();
            }
        }
        return netWorkType;
    }
}
