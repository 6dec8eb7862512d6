package app.web.bridge;

import android.app.NotificationManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.webkit.WebView;

import com.brilalix.com.activity.MainActivity;
import com.brilalix.com.base.BaseFragment;
import com.brilalix.com.bean.CalendarEventBean;
import com.brilalix.com.utils.LocaleUtils;
import com.google.gson.Gson;

import app.webview.WebPageFragment;

/**
 * Device answers for calls from web content (written from its callers in MainAction, MbaAction and
 * ExtSysAction). Each reply goes through the bridge's common reply ({@link #dispatchCall} or
 * {@link #dispatchFromActivity}), which reads the page's own keys from the raw message; the id is
 * the name of the action the page called and the parameters carry the answer.
 */
public class JsNativeBridge extends JsBridge {

    /**
     * Answers getNotificationStatus: whether the app may post notifications.
     */
    public static void sendNotificationStatus(Context context, WebView webView, String json) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        boolean enabled = manager != null && manager.areNotificationsEnabled();
        dispatchCall(webView, "getNotificationStatus", json, false, "", String.valueOf(enabled));
    }

    /**
     * Answers requestNetworkInfo with the active network's type name, empty when offline.
     */
    public static void sendNetworkInfo(Context context, WebView webView, String data) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        String type = info != null && info.isConnected() ? info.getTypeName() : "";
        dispatchCall(webView, "requestNetworkInfo", data, false, "", type);
    }

    /**
     * Adds or updates the calendar event the page sent, through the current WebPageFragment, which
     * asks for the calendar permission and reports the result to the page.
     */
    public static void addCalendarEvent(Context context, WebView webView, String json) {
        CalendarEventBean eventBean;
        try {
            eventBean = new Gson().fromJson(json, CalendarEventBean.class);
        } catch (Exception e) {
            return;
        }
        if (eventBean != null && context instanceof MainActivity
                && ((MainActivity) context).getCurrentFragment() instanceof WebPageFragment) {
            ((WebPageFragment) ((MainActivity) context).getCurrentFragment()).saveCalendarEventWithPermission(eventBean);
        }
    }

    /**
     * Answers extSysGetInfo with the app's current language.
     */
    public static void sendLanguageState(BaseFragment fragment, String msg) {
        dispatchFromActivity(fragment, "extSysGetInfo", msg, "", LocaleUtils.getLanguage(fragment.getContext()));
    }
}
