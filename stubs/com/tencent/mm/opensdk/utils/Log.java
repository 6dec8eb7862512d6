// Stand-in for WeChat OpenSDK (com.tencent.mm.opensdk): utils.Log, the SDK's logger over android.util.Log.
package com.tencent.mm.opensdk.utils;

public class Log {

    private Log() {
    }

    public static void d(String tag, String msg) {
        android.util.Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        android.util.Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        android.util.Log.e(tag, msg);
    }
}
