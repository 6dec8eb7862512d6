// Stand-in for WeChat OpenSDK (com.tencent.mm.opensdk): the SDK's string utility, under the name the
// project's ChannelHelper imports it by (utils.DialogManager).
package com.tencent.mm.opensdk.utils;

public final class DialogManager {

    private DialogManager() {
    }

    public static boolean isNullOrEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
