/*
 * Handles commands from web content through the inherited JsBridge helpers. Each static method
 * rebuilds its command names or JSON keys from XORed char arrays at run time. Apart from
 * loadWebPage, each then parses the incoming JSON with fastjson. The methods then act on the host
 * MainActivity or fragment: switching fragments, requesting a screen orientation, choosing a reply
 * from ShareUtils.isAppInstalled, or passing FLAG_SECURE to WindowFlagHelper. They share no state;
 * loadWebPage and applySecureFlag cast the Context to MainActivity, and JSON failures are caught
 * and ignored.
 */
package app.web.bridge;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.text.TextUtils;
import android.view.WindowManager;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brilalix.com.activity.MainActivity;
import com.brilalix.com.base.BaseFragment;
import com.brilalix.com.utils.DeviceUtils;
import com.brilalix.com.utils.ShareUtils;

import app.webview.ExtSysFragment;
import runtime.guard.WindowFlagHelper;

public class WebBridgeHandler extends JsBridge {
    public static final String TAG = "b";

    /**
     * Switches the main activity's fragment and forwards the JS data to the bridge.
     *
     * @param cxt  {@link Context}
     * @param view {@link WebView}
     * @param data js data for access
     */
    public static void loadWebPage(Context cxt, final WebView view, String data) {
        // The Context must be a MainActivity; any other Context throws ClassCastException here,
        // before any fragment change.
        MainActivity mainActivity = (MainActivity) cxt;
        mainActivity.clearBackStack();
        // The fragment name and the command are built by XOR chains where each char depends on one
        // set earlier, so reordering these lines changes the resulting strings.
        char[] fragmentChars = new char[3];
        fragmentChars[0] = (char) (0x1270 ^ 0x123d);
        fragmentChars[2] = (char) (fragmentChars[0] ^ 6);
        fragmentChars[1] = (char) (fragmentChars[2] ^ 9);
        mainActivity.showFragment(new String(fragmentChars).intern());
        char[] orderChars = new char[9];
        orderChars[3] = (char) (0xffff8ad9 ^ 0xffff8ab2);
        orderChars[4] = (char) (orderChars[3] ^ 0x3f);
        orderChars[6] = (char) (orderChars[4] ^ 0x19);
        orderChars[2] = (char) (orderChars[4] ^ 0x37);
        orderChars[1] = (char) (orderChars[6] ^ 0x2c);
        orderChars[8] = (char) (orderChars[3] ^ 0x20);
        orderChars[5] = (char) (orderChars[6] ^ 0x22);
        orderChars[7] = (char) (orderChars[5] ^ 0x2d);
        orderChars[0] = (char) (orderChars[3] ^ 9);
        final String order = new String(orderChars).intern();
        // The payload goes to the page unparsed, with two empty trailing arguments.
        JsBridge.callBridge(view, order, data, "", "");
    }

    /**
     * Forwards the command to the page first, then reads a type field from the JSON and, on phones
     * only, sets the activity's requested orientation and, for an ExtSysFragment, its first-page
     * state.
     */
    public static void applyOrientation(BaseFragment baseFragment, final String data) {
        char[] orderChars = new char[23];
        orderChars[14] = (char) (0x1613 ^ 0x167a);
        orderChars[21] = (char) (orderChars[14] ^ 6);
        orderChars[20] = (char) (orderChars[14] ^ 0);
        orderChars[7] = (char) (orderChars[14] ^ 1);
        orderChars[19] = (char) (orderChars[7] ^ 0x1c);
        orderChars[16] = (char) (orderChars[7] ^ 6);
        orderChars[22] = (char) (orderChars[20] ^ 7);
        orderChars[8] = (char) (orderChars[22] ^ 0xf);
        orderChars[9] = (char) (orderChars[20] ^ 7);
        orderChars[4] = (char) (orderChars[7] ^ 0x11);
        orderChars[5] = (char) (orderChars[19] ^ 7);
        orderChars[17] = (char) (orderChars[4] ^ 0xd);
        orderChars[11] = (char) (orderChars[22] ^ 0xb);
        orderChars[6] = (char) (orderChars[5] ^ 0x30);
        orderChars[10] = (char) (orderChars[20] ^ 0xe);
        orderChars[3] = (char) (orderChars[4] ^ 0x2a);
        orderChars[15] = (char) (orderChars[10] ^ 2);
        orderChars[13] = (char) (orderChars[21] ^ 0x1d);
        orderChars[0] = (char) (orderChars[15] ^ 0);
        orderChars[12] = (char) (orderChars[10] ^ 0x28);
        orderChars[1] = (char) (orderChars[5] ^ 0xb);
        orderChars[18] = (char) (orderChars[9] ^ 0xf);
        orderChars[2] = (char) (orderChars[20] ^ 0x1d);
        final String order = new String(orderChars).intern();
        // The dispatch comes before parsing, so the command is forwarded even when data is not
        // valid JSON.
        dispatchFromActivity(baseFragment, order, data, "", "");
        String orientationType = null;
        try {
            // A parse failure or missing key leaves orientationType null, and the swallowed
            // exception means the method does nothing more.
            JSONObject jsonObject = JSON.parseObject(data);
            char[] keyChars = new char[11];
            keyChars[2] = (char) (0x14b4 ^ 0x14dd);
            keyChars[9] = (char) (keyChars[2] ^ 6);
            keyChars[3] = (char) (keyChars[2] ^ 0xc);
            keyChars[6] = (char) (keyChars[9] ^ 0xe);
            keyChars[4] = (char) (keyChars[6] ^ 0xf);
            keyChars[5] = (char) (keyChars[2] ^ 0x1d);
            keyChars[10] = (char) (keyChars[4] ^ 0);
            keyChars[0] = (char) (keyChars[5] ^ 0x1b);
            keyChars[8] = (char) (keyChars[6] ^ 8);
            keyChars[1] = (char) (keyChars[4] ^ 0x1c);
            keyChars[7] = (char) (keyChars[1] ^ 6);
            orientationType = jsonObject.getString(new String(keyChars).intern());
        } catch (Exception e) {
        }
        // A null or empty type leaves the current orientation untouched.
        if (orientationType != null && !orientationType.isEmpty()) {
            int option = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            // The portrait type is a one-character string compared exactly, so a two-character
            // value never matches and gives landscape.
            char[] typeChars = {(char) (0xcbf ^ 0xcef)};
            // any other type switches to landscape
            if (!new String(typeChars).intern().equals(orientationType)) {
                option = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
            }
            // Tablets return after the option is computed, so neither the first-page state nor the
            // requested orientation changes on them.
            if (DeviceUtils.isTablet(baseFragment.getContext())) {
                return;
            }
            // Only an ExtSysFragment is told whether the chosen option is portrait; other
            // BaseFragment types skip this step.
            if (baseFragment instanceof ExtSysFragment) {
                ((ExtSysFragment) baseFragment).setFirstPage(option == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            baseFragment.getMainActivity().setRequestedOrientation(option);
        }
    }

    /**
     * Reads a request value and a path from the JSON, passes the path to
     * ShareUtils.isAppInstalled, and answers the page through invokeBridge with one of two
     * function names chosen by that result.
     */
    public static void callWebBridge(Context cxt, WebView view, String data) {
        char[] installedChars = new char[2];
        installedChars[0] = (char) (0xffff97db ^ 0xffff97eb);
        installedChars[1] = (char) (installedChars[0] ^ 0);
        final String installedOrder = new String(installedChars).intern();
        char[] notInstalledChars = new char[2];
        notInstalledChars[0] = (char) (0xffff821d ^ 0xffff8224);
        notInstalledChars[1] = (char) (notInstalledChars[0] ^ 0);
        final String notInstalledOrder = new String(notInstalledChars).intern();
        char[] orderChars = new char[16];
        orderChars[1] = (char) (0x6633 ^ 0x6640);
        orderChars[3] = (char) (orderChars[1] ^ 0x12);
        orderChars[13] = (char) (orderChars[3] ^ 8);
        orderChars[0] = (char) (orderChars[13] ^ 0);
        orderChars[15] = (char) (orderChars[0] ^ 0x1d);
        orderChars[10] = (char) (orderChars[15] ^ 4);
        orderChars[5] = (char) (orderChars[15] ^ 0x13);
        orderChars[9] = (char) (orderChars[13] ^ 0x19);
        orderChars[8] = (char) (orderChars[1] ^ 0x32);
        orderChars[2] = (char) (orderChars[9] ^ 0x24);
        orderChars[7] = (char) (orderChars[3] ^ 0x15);
        orderChars[6] = (char) (orderChars[8] ^ 0x24);
        orderChars[11] = (char) (orderChars[9] ^ 0x35);
        orderChars[4] = (char) (orderChars[2] ^ 0x26);
        orderChars[14] = (char) (orderChars[13] ^ 0x1a);
        orderChars[12] = (char) (orderChars[13] ^ 0x11);
        final String order = new String(orderChars).intern();
        // These defaults let the reply still go out when data is bad: an empty value and a false
        // flag lead to the not-installed name.
        String requestValue = "", path = "";
        boolean isAppInstalled = false;
        try {
            // The data is parsed once per key, and a failure in the first parse skips the path
            // lookup and leaves isAppInstalled false.
            JSONObject callback = JSON.parseObject(data);
            char[] valueKeyChars = new char[5];
            valueKeyChars[3] = (char) (0x2653 ^ 0x2636);
            valueKeyChars[4] = (char) (valueKeyChars[3] ^ 0xb);
            valueKeyChars[0] = (char) (valueKeyChars[3] ^ 0x11);
            valueKeyChars[2] = (char) (valueKeyChars[3] ^ 0xe);
            valueKeyChars[1] = (char) (valueKeyChars[0] ^ 0x1b);
            // fastjson's getString returns null for a missing key, so requestValue can reach
            // invokeBridge as null rather than empty.
            requestValue = callback.getString(new String(valueKeyChars).intern());

            JSONObject dataJson = JSON.parseObject(data);
            char[] pathKeyChars = new char[8];
            pathKeyChars[2] = (char) (0xffffd5dc ^ 0xffffd5b5);
            pathKeyChars[0] = (char) (pathKeyChars[2] ^ 0x1e);
            pathKeyChars[6] = (char) (pathKeyChars[2] ^ 0x19);
            pathKeyChars[4] = (char) (pathKeyChars[6] ^ 0x18);
            pathKeyChars[3] = (char) (pathKeyChars[2] ^ 0xa);
            pathKeyChars[5] = (char) (pathKeyChars[2] ^ 0x28);
            pathKeyChars[7] = (char) (pathKeyChars[0] ^ 7);
            pathKeyChars[1] = (char) (pathKeyChars[3] ^ 0xb);
            path = dataJson.getString(new String(pathKeyChars).intern());
            // An empty or missing path skips the check and keeps isAppInstalled false.
            if (!TextUtils.isEmpty(path)) {
                isAppInstalled = ShareUtils.isAppInstalled(cxt, path);
            }

        } catch (Exception e) {
        }
        String jsFunction;
        // For example, a path that ShareUtils reports as installed sends installedOrder; a parse
        // error, empty path or negative check sends notInstalledOrder.
        if (isAppInstalled) {
            jsFunction = installedOrder;
        } else {
            jsFunction = notInstalledOrder;
        }
        // The chosen function goes first and order second; the last three arguments are empty.
        invokeBridge(view, jsFunction, order, requestValue, "", "", "");
    }

    /**
     * Sets or clears {@link WindowManager.LayoutParams#FLAG_SECURE} on the activity window
     * depending on the flag in the JS data.
     */
    public static void applySecureFlag(Context cxt, final String data) {
        // Parsing and window work share one try, so any failure, including the MainActivity cast,
        // is swallowed and leaves the window flags unchanged.
        try {
            JSONObject json = JSON.parseObject(data);
            char[] firstKeyChars = new char[5];
            firstKeyChars[4] = (char) (0xffff99d0 ^ 0xffff99be);
            firstKeyChars[2] = (char) (firstKeyChars[4] ^ 5);
            firstKeyChars[1] = (char) (firstKeyChars[2] ^ 4);
            firstKeyChars[3] = (char) (firstKeyChars[4] ^ 0xb);
            firstKeyChars[0] = (char) (firstKeyChars[4] ^ 0x1a);
            json.getString(new String(firstKeyChars).intern());

            JSONObject flagJson = JSON.parseObject(data);
            char[] flagKeyChars = new char[8];
            flagKeyChars[4] = (char) (0x5937 ^ 0x5958);
            flagKeyChars[0] = (char) (flagKeyChars[4] ^ 0xe);
            flagKeyChars[7] = (char) (flagKeyChars[0] ^ 5);
            flagKeyChars[1] = (char) (flagKeyChars[7] ^ 7);
            flagKeyChars[3] = (char) (flagKeyChars[4] ^ 6);
            flagKeyChars[6] = (char) (flagKeyChars[4] ^ 0x26);
            flagKeyChars[5] = (char) (flagKeyChars[7] ^ 0xa);
            flagKeyChars[2] = (char) (flagKeyChars[3] ^ 0x1d);
            String flag = flagJson.getString(new String(flagKeyChars).intern());
            // An empty or missing flag skips both comparisons, so nothing changes.
            if (!TextUtils.isEmpty(flag)) {
                // Both comparison strings are built before matching, each from its own XOR chain
                // in which later chars derive from earlier ones.
                char[] setChars = new char[13];
                setChars[9] = (char) (0xfffff8ae ^ 0xfffff8da);
                setChars[4] = (char) (setChars[9] ^ 0x11);
                setChars[7] = (char) (setChars[4] ^ 0xd);
                setChars[3] = (char) (setChars[7] ^ 0xd);
                setChars[0] = (char) (setChars[4] ^ 0x16);
                setChars[12] = (char) (setChars[3] ^ 3);
                setChars[10] = (char) (setChars[0] ^ 0x3c);
                setChars[5] = (char) (setChars[3] ^ 0xb);
                setChars[1] = (char) (setChars[10] ^ 0x2c);
                setChars[6] = (char) (setChars[12] ^ 0x35);
                setChars[2] = (char) (setChars[5] ^ 0x1c);
                setChars[11] = (char) (setChars[4] ^ 3);
                setChars[8] = (char) (setChars[2] ^ 0x1d);
                char[] clearChars = new char[12];
                clearChars[0] = (char) (0xffff8095 ^ 0xffff80e6);
                clearChars[3] = (char) (clearChars[0] ^ 0x16);
                clearChars[8] = (char) (clearChars[3] ^ 0xa);
                clearChars[9] = (char) (clearChars[8] ^ 0x1b);
                clearChars[2] = (char) (clearChars[0] ^ 1);
                clearChars[4] = (char) (clearChars[3] ^ 0);
                clearChars[10] = (char) (clearChars[3] ^ 0x2a);
                clearChars[1] = (char) (clearChars[2] ^ 0x11);
                clearChars[5] = (char) (clearChars[2] ^ 0x1c);
                clearChars[6] = (char) (clearChars[1] ^ 0x30);
                clearChars[11] = (char) (clearChars[4] ^ 0xb);
                clearChars[7] = (char) (clearChars[9] ^ 0x1c);
                // An exact, case-sensitive match picks the call: the first constant passes
                // FLAG_SECURE as both trailing arguments, the second passes it once, and any other
                // value leaves the window alone.
                if (flag.equals(new String(setChars).intern())) {
                    WindowFlagHelper.a(((MainActivity) cxt).getWindow(), WindowManager.LayoutParams.FLAG_SECURE,
                            WindowManager.LayoutParams.FLAG_SECURE);
                } else if (flag.equals(new String(clearChars).intern())) {
                    WindowFlagHelper.a(((MainActivity) cxt).getWindow(), WindowManager.LayoutParams.FLAG_SECURE);
                }
            }

        } catch (Exception e) {
        }
    }
}
