package app.device;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brilalix.com.utils.AppLog;
import com.brilalix.com.utils.jsbridge.ActionCallback;
import com.brilalix.com.utils.jsbridge.JsBridge;

/**
 * The page's questions about and messages to other apps on the device (MainAction
 * isTargetAppExist and notifyApp).
 */
public class NativeAppHelper {
    private static final String TAG = NativeAppHelper.class.getSimpleName();

    /**
     * The bridge hands an action its JSON object: the page's one value is the first (and only) one.
     */
    static String valueOf(String param) {
        if (param != null && param.trim().startsWith("{")) {
            JSONObject json = JSON.parseObject(param);
            return json.isEmpty() ? null : String.valueOf(json.values().iterator().next());
        }
        return param;
    }

    /**
     * param names the other app's package; the page gets "true" or "false" back through the
     * bridge function of the same action name, with the action's callback.
     */
    public static void checkTargetApp(Activity activity, WebView webView, String param, ActionCallback callback) {
        param = valueOf(param);
        boolean installed = false;
        if (!TextUtils.isEmpty(param)) {
            try {
                activity.getPackageManager().getPackageInfo(param.trim(), 0);
                installed = true;
            } catch (PackageManager.NameNotFoundException e) {
                installed = false;
            }
        }
        JsBridge.getInstance().callJs(webView, "isTargetAppExist", String.valueOf(installed), callback);
    }

    /**
     * param names the link (scheme URL) the other app listens on; it is opened as a VIEW intent.
     */
    public static void notifyApp(Activity activity, String param) {
        param = valueOf(param);
        if (TextUtils.isEmpty(param)) {
            return;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(param.trim()));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            AppLog.error(TAG, e.toString());
        }
    }
}
