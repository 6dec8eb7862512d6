// Stand-in for WeChat OpenSDK (com.tencent.mm.opensdk): openapi.WXApiImplV10, the IWXAPI made by the
// project's WXAPIFactory. It talks to the WeChat app (package com.tencent.mm) only when that is installed:
// registerApp broadcasts the registration through the project's ChannelHelper, sendReq checks the
// request and hands it to WeChat's entry activity as Intent extras. Without WeChat both return false.
package com.tencent.mm.opensdk.openapi;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.tencent.mm.opensdk.channel.helper.ChannelHelper;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.utils.Log;

final class WXApiImplV10 implements IWXAPI {

    private static final String TAG = "MicroMsg.SDK.WXApiImplV10";
    private static final String WECHAT_PACKAGE = "com.tencent.mm";
    private static final String WECHAT_ENTRY_ACTIVITY = "com.tencent.mm.plugin.base.stub.WXEntryActivity";
    private static final String ACTION_HANDLE_APP_REGISTER = "com.tencent.mm.plugin.openapi.Intent.ACTION_HANDLE_APP_REGISTER";

    private final Context context;
    private String appId;

    WXApiImplV10(Context context, String appId, boolean checkSignature, int launchMode) {
        this.context = context;
        this.appId = appId;
    }

    private boolean isWeChatInstalled() {
        try {
            context.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    public boolean registerApp(String appId) {
        if (!isWeChatInstalled()) {
            Log.e(TAG, "register app failed, WeChat is not installed");
            return false;
        }
        if (appId != null) {
            this.appId = appId;
        }
        ChannelHelper.RequestParams params = new ChannelHelper.RequestParams();
        params.action = ACTION_HANDLE_APP_REGISTER;
        params.permission = WECHAT_PACKAGE;
        params.token = "weixin://registerapp?appid=" + this.appId;
        return ChannelHelper.sendBroadcastRequest(context, params);
    }

    @Override
    public boolean sendReq(BaseReq req) {
        if (!isWeChatInstalled()) {
            Log.e(TAG, "sendReq failed, WeChat is not installed");
            return false;
        }
        if (req == null || !req.checkArgs()) {
            Log.e(TAG, "sendReq checkArgs fail");
            return false;
        }
        Bundle bundle = new Bundle();
        req.toBundle(bundle);
        Intent intent = new Intent();
        intent.setClassName(WECHAT_PACKAGE, WECHAT_ENTRY_ACTIVITY);
        intent.putExtras(bundle);
        intent.putExtra("_mmessage_appPackage", context.getPackageName());
        intent.putExtra("_mmessage_content", "weixin://sendreq?appid=" + appId);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            Log.e(TAG, "sendReq failed, " + e.getMessage());
            return false;
        }
    }
}
