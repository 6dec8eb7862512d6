/*
 * Reports network state from ConnectivityManager, and in one case TelephonyManager, through five
 * static methods with no shared state. Each method first builds the system service name in a char
 * array from XOR'd integer constants, interns it, passes it to getSystemService and casts the
 * result. Most results come from the active network; isNetworkAvailable instead scans all networks
 * for the first available one.
 */
package com.nortato.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

public class BOCLFNetUtil {
    /**
     * 是否有网不能判断能否联网
     */
    public static boolean activeNetworkIsAvailable(Context context) {
        // The twelve slots are filled in a scrambled index order, each later one derived by XOR
        // from a slot set earlier, so the lines must stay in this order: every line reads a slot
        // written above it.
        char[] chars = new char[12];
        chars[4] = (char) (0xfffff58c ^ 0xfffff5e9);
        chars[5] = (char) (chars[4] ^ 6);
        chars[10] = (char) (chars[5] ^ 0x17);
        chars[2] = (char) (chars[10] ^ 0x1a);
        chars[8] = (char) (chars[10] ^ 2);
        chars[9] = (char) (chars[8] ^ 0x1f);
        chars[1] = (char) (chars[5] ^ 0xc);
        chars[7] = (char) (chars[9] ^ 0);
        chars[6] = (char) (chars[7] ^ 0x1d);
        chars[3] = (char) (chars[7] ^ 7);
        chars[0] = (char) (chars[6] ^ 0x17);
        chars[11] = (char) (chars[10] ^ 0xd);
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(new String(chars).intern());
        return cm != null && cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isAvailable();
    }

    /**
     * 检测网络是否是移动流量
     */
    public static boolean isMobilNet(Context context) {
        char[] chars = new char[12];
        chars[2] = (char) (0xffffe724 ^ 0xffffe74a);
        chars[4] = (char) (chars[2] ^ 0xb);
        chars[7] = (char) (chars[2] ^ 7);
        chars[6] = (char) (chars[7] ^ 0x1d);
        chars[5] = (char) (chars[7] ^ 0xa);
        chars[11] = (char) (chars[5] ^ 0x1a);
        chars[9] = (char) (chars[5] ^ 0xa);
        chars[0] = (char) (chars[9] ^ 0xa);
        chars[3] = (char) (chars[5] ^ 0xd);
        chars[1] = (char) (chars[9] ^ 6);
        chars[10] = (char) (chars[11] ^ 0xd);
        chars[8] = (char) (chars[0] ^ 0x15);
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(new String(chars).intern());
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    /**
     * API Level 21 之后用这种方式获取网络状态, 否则用 getAllNetworkInfo() 方式
     */
    public static NetworkInfo isNetworkAvailable(Context context) {
        char[] chars = new char[12];
        chars[5] = (char) (0xffffa179 ^ 0xffffa11a);
        chars[8] = (char) (chars[5] ^ 0x15);
        chars[9] = (char) (chars[5] ^ 0xa);
        chars[0] = (char) (chars[8] ^ 0x15);
        chars[6] = (char) (chars[0] ^ 0x17);
        chars[11] = (char) (chars[5] ^ 0x1a);
        chars[4] = (char) (chars[8] ^ 0x13);
        chars[3] = (char) (chars[9] ^ 7);
        chars[2] = (char) (chars[0] ^ 0xd);
        chars[7] = (char) (chars[0] ^ 0xa);
        chars[1] = (char) (chars[9] ^ 6);
        chars[10] = (char) (chars[4] ^ 0x11);
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(new String(chars).intern());
        if (cm != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Network[] networks = cm.getAllNetworks();
                if (networks != null) {
                    for (Network mNetwork : networks) {
                        NetworkInfo networkInfo = cm.getNetworkInfo(mNetwork);
                        if (networkInfo != null && networkInfo.isAvailable()) {
                            return networkInfo;
                        }
                    }
                }
            } else {
                NetworkInfo[] networkInfos = cm.getAllNetworkInfo();
                for (NetworkInfo networkInfo : networkInfos) {
                    if (networkInfo.isAvailable()) {
                        return networkInfo;
                    }
                }
            }

        }
        return null;
    }

    /**
     * Same shape as isMobilNet but matches TYPE_WIFI; no active network gives false.
     */
    public static boolean isWifi(Context context) {
        char[] chars = new char[12];
        chars[9] = (char) (0x5f55 ^ 0x5f3c);
        chars[6] = (char) (chars[9] ^ 0x1d);
        chars[0] = (char) (chars[6] ^ 0x17);
        chars[4] = (char) (chars[9] ^ 0xc);
        chars[11] = (char) (chars[0] ^ 0x1a);
        chars[3] = (char) (chars[11] ^ 0x17);
        chars[5] = (char) (chars[3] ^ 0xd);
        chars[2] = (char) (chars[9] ^ 7);
        chars[8] = (char) (chars[5] ^ 0x15);
        chars[1] = (char) (chars[8] ^ 0x19);
        chars[7] = (char) (chars[0] ^ 0xa);
        chars[10] = (char) (chars[11] ^ 0xd);
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(new String(chars).intern());
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * 获取当前网络是否已连接（或移动网络类型为3）
     *
     * @return true : 已连接  false : 未连接
     */
    public static boolean isWifiEnabled(Context context) {
        char[] chars = new char[12];
        chars[2] = (char) (0x26d4 ^ 0x26ba);
        chars[8] = (char) (chars[2] ^ 0x18);
        chars[1] = (char) (chars[8] ^ 0x19);
        chars[5] = (char) (chars[1] ^ 0xc);
        chars[9] = (char) (chars[1] ^ 6);
        chars[0] = (char) (chars[9] ^ 0xa);
        chars[3] = (char) (chars[8] ^ 0x18);
        chars[11] = (char) (chars[1] ^ 0x16);
        chars[10] = (char) (chars[0] ^ 0x17);
        chars[6] = (char) (chars[1] ^ 0x1b);
        chars[4] = (char) (chars[10] ^ 0x11);
        chars[7] = (char) (chars[2] ^ 7);
        ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(new String(chars).intern());
        // A second, five-character service name is built the same way for TelephonyManager.
        char[] telChars = new char[5];
        telChars[2] = (char) (0x59a2 ^ 0x59cd);
        telChars[3] = (char) (telChars[2] ^ 1);
        telChars[1] = (char) (telChars[3] ^ 6);
        telChars[0] = (char) (telChars[3] ^ 0x1e);
        telChars[4] = (char) (telChars[0] ^ 0x15);
        TelephonyManager telManager = (TelephonyManager) context.getSystemService(new String(telChars).intern());
        if ((connManager.getActiveNetworkInfo() != null && connManager.getActiveNetworkInfo().getState() == NetworkInfo.State.CONNECTED)
                || telManager.getNetworkType() == 3) {
            return true;
        } else {
            return false;
        }
    }
}
