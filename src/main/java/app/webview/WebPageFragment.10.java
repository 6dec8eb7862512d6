package app.webview;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import com.brilalix.com.utils.LogUtil;
import com.brilalix.com.base.BaseFragment;

/**
 * Fragment that creates its own WebView and reads display mode and flag settings from a private
 * preferences file.
 */
public class WebPageFragment extends BaseFragment {

    private final static String TAG7 = WebPageFragment.class.getSimpleName();

    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;

    /**
     * Null until initWebView() runs.
     */
    private WebView webView2;
    private String savedMode;

    private boolean dialogVisible;
    private boolean locationReady;

    /**
     * Builds webView2 and must run before anything uses that field. Each call replaces the
     * previous instance.
     */
    public void initWebView() {
        // The application context keeps the WebView from holding a reference to the hosting
        // activity. getActivity() must be non-null here, so the fragment has to be attached before
        // this call.
        webView2 = new WebView(getActivity().getApplicationContext());
        // getDeviceConfig() is called twice, so it must return the same non-null value both times.
        // Devices reported without hardware acceleration get a software layer instead.
        if (getActivity2().getDeviceConfig() != null && (!getActivity2().getDeviceConfig().supportsHardwareAcceleration())) {
            // Each entry is XORed from an entry set on an earlier line, so the assignment order is
            // load-bearing: moving or editing one line changes every character derived from it
            // afterwards.
            char[] messageChars = new char[43];
            messageChars[21] = (char) (0x4e7f ^ 0x4e0c);
            messageChars[11] = (char) (messageChars[21] ^ 0x11);
            messageChars[5] = (char) (messageChars[21] ^ 7);
            messageChars[9] = (char) (messageChars[21] ^ 0x24);
            messageChars[32] = (char) (messageChars[21] ^ 0x32);
            messageChars[8] = (char) (messageChars[11] ^ 0x16);
            messageChars[20] = (char) (messageChars[21] ^ 0x1c);
            messageChars[37] = (char) (messageChars[20] ^ 0xa);
            messageChars[42] = (char) (messageChars[20] ^ 0xb);
            messageChars[7] = (char) (messageChars[9] ^ 0x32);
            messageChars[2] = (char) (messageChars[32] ^ 0x28);
            messageChars[17] = (char) (messageChars[8] ^ 0x54);
            messageChars[23] = (char) (messageChars[8] ^ 0x54);
            messageChars[26] = (char) (messageChars[11] ^ 0x10);
            messageChars[29] = (char) (messageChars[32] ^ 0x20);
            messageChars[14] = (char) (messageChars[23] ^ 0x45);
            messageChars[28] = (char) (messageChars[20] ^ 0x18);
            messageChars[25] = (char) (messageChars[8] ^ 0x15);
            messageChars[39] = (char) (messageChars[28] ^ 0x16);
            messageChars[34] = (char) (messageChars[11] ^ 1);
            messageChars[0] = (char) (messageChars[29] ^ 8);
            messageChars[4] = (char) (messageChars[0] ^ 0x2c);
            messageChars[13] = (char) (messageChars[34] ^ 0xa);
            messageChars[6] = (char) (messageChars[17] ^ 0x4e);
            messageChars[16] = (char) (messageChars[34] ^ 0x59);
            messageChars[22] = (char) (messageChars[42] ^ 1);
            messageChars[24] = (char) (messageChars[32] ^ 9);
            messageChars[10] = (char) (messageChars[13] ^ 0xc);
            messageChars[18] = (char) (messageChars[32] ^ 0x22);
            messageChars[19] = (char) (messageChars[16] ^ 0x56);
            messageChars[38] = (char) (messageChars[7] ^ 0x17);
            messageChars[41] = (char) (messageChars[17] ^ 0x45);
            messageChars[33] = (char) (messageChars[42] ^ 7);
            messageChars[40] = (char) (messageChars[2] ^ 0x1d);
            messageChars[1] = (char) (messageChars[0] ^ 7);
            messageChars[30] = (char) (messageChars[17] ^ 0x52);
            messageChars[27] = (char) (messageChars[8] ^ 0x10);
            messageChars[15] = (char) (messageChars[41] ^ 0x12);
            messageChars[36] = (char) (messageChars[34] ^ 0xf);
            messageChars[12] = (char) (messageChars[28] ^ 1);
            messageChars[3] = (char) (messageChars[25] ^ 0x15);
            messageChars[31] = (char) (messageChars[9] ^ 0x32);
            messageChars[35] = (char) (messageChars[31] ^ 0);
            LogUtil.debug(TAG7, new String(messageChars).intern());
            webView2.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        // setAcceptThirdPartyCookies exists only from API 21, hence the version guard. A failure
        // is logged rather than rethrown, so the WebView client is still installed below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                android.webkit.CookieManager.getInstance().setAcceptThirdPartyCookies(webView2, true);
            } catch (Exception ex) {
                LogUtil.error(TAG7, Log.getStackTraceString(ex));
            }
        }
        webView2.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Same chained-XOR scheme as above; the derivation order within this block must be
                // kept. The URL is appended after the decoded prefix, and a null URL is appended
                // as the text "null".
                char[] messageChars = new char[29];
                messageChars[18] = (char) (0xffffc24e ^ 0xffffc229);
                messageChars[25] = (char) (messageChars[18] ^ 0xf);
                messageChars[19] = (char) (messageChars[25] ^ 0xd);
                messageChars[26] = (char) (messageChars[18] ^ 2);
                messageChars[6] = (char) (messageChars[26] ^ 0x32);
                messageChars[22] = (char) (messageChars[18] ^ 9);
                messageChars[14] = (char) (messageChars[26] ^ 0xa);
                messageChars[27] = (char) (messageChars[6] ^ 0x33);
                messageChars[9] = (char) (messageChars[14] ^ 0x39);
                messageChars[5] = (char) (messageChars[27] ^ 0x44);
                messageChars[2] = (char) (messageChars[26] ^ 0xb);
                messageChars[8] = (char) (messageChars[9] ^ 0x34);
                messageChars[17] = (char) (messageChars[9] ^ 0x37);
                messageChars[12] = (char) (messageChars[2] ^ 0x19);
                messageChars[15] = (char) (messageChars[6] ^ 0x39);
                messageChars[10] = (char) (messageChars[22] ^ 7);
                messageChars[20] = (char) (messageChars[14] ^ 0x29);
                messageChars[24] = (char) (messageChars[15] ^ 0x1d);
                messageChars[21] = (char) (messageChars[20] ^ 0x2f);
                messageChars[28] = (char) (messageChars[2] ^ 0x54);
                messageChars[1] = (char) (messageChars[19] ^ 0x11);
                messageChars[13] = (char) (messageChars[20] ^ 0x7c);
                messageChars[23] = (char) (messageChars[12] ^ 0x1e);
                messageChars[0] = (char) (messageChars[14] ^ 0xa);
                messageChars[4] = (char) (messageChars[26] ^ 0x11);
                messageChars[7] = (char) (messageChars[17] ^ 4);
                messageChars[16] = (char) (messageChars[27] ^ 0x34);
                messageChars[3] = (char) (messageChars[17] ^ 4);
                messageChars[11] = (char) (messageChars[8] ^ 7);
                LogUtil.debug(TAG7, new String(messageChars).intern() + url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The URL is loaded into this same view before the return value is computed, so
                // navigation stays inside webView2.
                view.loadUrl(url);
                char[] messageChars = new char[31];
                // Derived entry by entry from earlier entries, so reordering these assignments
                // alters the logged prefix.
                messageChars[16] = (char) (0xffffc955 ^ 0xffffc927);
                messageChars[15] = (char) (messageChars[16] ^ 0);
                messageChars[9] = (char) (messageChars[16] ^ 7);
                messageChars[10] = (char) (messageChars[16] ^ 0x1e);
                messageChars[14] = (char) (messageChars[15] ^ 0x17);
                messageChars[17] = (char) (messageChars[9] ^ 0x1c);
                messageChars[8] = (char) (messageChars[9] ^ 0x1a);
                messageChars[6] = (char) (messageChars[15] ^ 1);
                messageChars[22] = (char) (messageChars[9] ^ 0x19);
                messageChars[11] = (char) (messageChars[9] ^ 0x11);
                messageChars[21] = (char) (messageChars[10] ^ 0x1e);
                messageChars[5] = (char) (messageChars[6] ^ 0x53);
                messageChars[28] = (char) (messageChars[10] ^ 2);
                messageChars[7] = (char) (messageChars[10] ^ 4);
                messageChars[18] = (char) (messageChars[10] ^ 8);
                messageChars[4] = (char) (messageChars[28] ^ 0x1a);
                messageChars[1] = (char) (messageChars[17] ^ 0x1d);
                messageChars[27] = (char) (messageChars[28] ^ 7);
                messageChars[24] = (char) (messageChars[16] ^ 0x1d);
                messageChars[12] = (char) (messageChars[21] ^ 0x3d);
                messageChars[2] = (char) (messageChars[24] ^ 1);
                messageChars[23] = (char) (messageChars[2] ^ 0x22);
                messageChars[26] = (char) (messageChars[10] ^ 8);
                messageChars[3] = (char) (messageChars[18] ^ 1);
                messageChars[0] = (char) (messageChars[22] ^ 9);
                messageChars[30] = (char) (messageChars[2] ^ 0x54);
                messageChars[20] = (char) (messageChars[5] ^ 0x75);
                messageChars[19] = (char) (messageChars[21] ^ 0x17);
                messageChars[25] = (char) (messageChars[18] ^ 5);
                messageChars[29] = (char) (messageChars[10] ^ 0xb);
                messageChars[13] = (char) (messageChars[19] ^ 0x13);
                LogUtil.debug(TAG7, new String(messageChars).intern() + url);
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
    }

    /**
     * getContext() must be non-null, so the fragment has to be attached. Opens a private
     * preferences file, settles savedMode, and may update a flag entry.
     */
    public void loadPreferences() {
        Context context = getContext();
        // The argument works out to 1888439131 - 1134175529 - 13 = 754263589. Changing any operand
        // changes which preferences file is opened.
        char[] nameChars = decodeStringChars(1888439131 - 1134175529 - 13);
        preferences = context.getSharedPreferences(new String(nameChars).intern(), Context.MODE_PRIVATE);
        editor = preferences.edit();

        char[] keyChars = new char[23];
        // Key for the stored mode, built by chained XOR from entry 16. Only the finished string is
        // used, so every assignment must stay in its current order.
        keyChars[16] = (char) (0xffffe05f ^ 0xffffe039);
        keyChars[17] = (char) (keyChars[16] ^ 3);
        keyChars[2] = (char) (keyChars[17] ^ 0x11);
        keyChars[9] = (char) (keyChars[16] ^ 7);
        keyChars[10] = (char) (keyChars[16] ^ 1);
        keyChars[5] = (char) (keyChars[9] ^ 0);
        keyChars[8] = (char) (keyChars[5] ^ 0x14);
        keyChars[15] = (char) (keyChars[17] ^ 0);
        keyChars[14] = (char) (keyChars[5] ^ 0x13);
        keyChars[6] = (char) (keyChars[9] ^ 0xf);
        keyChars[12] = (char) (keyChars[2] ^ 0x2b);
        keyChars[11] = (char) (keyChars[12] ^ 0x3a);
        keyChars[4] = (char) (keyChars[9] ^ 0xd);
        keyChars[18] = (char) (keyChars[11] ^ 0x17);
        keyChars[0] = (char) (keyChars[12] ^ 0x36);
        keyChars[19] = (char) (keyChars[0] ^ 0xc);
        keyChars[21] = (char) (keyChars[19] ^ 6);
        keyChars[1] = (char) (keyChars[12] ^ 0x3e);
        keyChars[13] = (char) (keyChars[16] ^ 0x16);
        keyChars[7] = (char) (keyChars[6] ^ 9);
        keyChars[3] = (char) (keyChars[12] ^ 0);
        keyChars[20] = (char) (keyChars[18] ^ 0x1c);
        keyChars[22] = (char) (keyChars[11] ^ 0);
        String prefKey1 = new String(keyChars).intern();
        // Default returned for a missing key. The same value is reused below as the default when
        // reading flagKey.
        String prefValue1 = new String(new char[0]).intern();
        String storedValue1 = preferences.getString(prefKey1, prefValue1);

        char[] defaultChars = new char[8];
        defaultChars[5] = (char) (0xffffa77e ^ 0xffffa70c);
        defaultChars[2] = (char) (defaultChars[5] ^ 0x1c);
        defaultChars[3] = (char) (defaultChars[5] ^ 0x16);
        defaultChars[6] = (char) (defaultChars[5] ^ 0x1b);
        defaultChars[7] = (char) (defaultChars[5] ^ 0x1c);
        defaultChars[4] = (char) (defaultChars[5] ^ 0x13);
        defaultChars[0] = (char) (defaultChars[6] ^ 4);
        defaultChars[1] = (char) (defaultChars[2] ^ 0xf);
        String defaultValue = new String(defaultChars).intern();

        // Missing and empty values both count as unset. Only this branch writes back to the file;
        // an unrecognised stored value is left in place, and savedMode gets the fallback below
        // without persisting it.
        if (TextUtils.isEmpty(storedValue1)) {
            savedMode = defaultValue;
            editor.putString(prefKey1, defaultValue);
            // commit() writes synchronously on the calling thread. Its success result is not
            // checked.
            editor.commit();
        } else if (defaultValue.equals(storedValue1)) {
            savedMode = defaultValue;
        } else {
            char[] altChars = new char[9];
            altChars[1] = (char) (0xffffca77 ^ 0xffffca16);
            altChars[4] = (char) (altChars[1] ^ 0xe);
            altChars[3] = (char) (altChars[1] ^ 0x15);
            altChars[2] = (char) (altChars[1] ^ 0xf);
            altChars[8] = (char) (altChars[4] ^ 0xa);
            altChars[6] = (char) (altChars[1] ^ 4);
            altChars[7] = (char) (altChars[2] ^ 0x1d);
            altChars[0] = (char) (altChars[7] ^ 0x10);
            altChars[5] = (char) (altChars[1] ^ 0xf);
            String altValue = new String(altChars).intern();
            if (altValue.equals(storedValue1)) {
                savedMode = altValue;
            } else {
                // savedMode is always non-null when this chain finishes: it holds the default, the
                // alternative, or this fallback.
                char[] fallbackChars = new char[5];
                fallbackChars[3] = (char) (0x7c39 ^ 0x7c4c);
                fallbackChars[4] = (char) (fallbackChars[3] ^ 6);
                fallbackChars[0] = (char) (fallbackChars[4] ^ 0x16);
                fallbackChars[1] = (char) (fallbackChars[0] ^ 0xb);
                fallbackChars[2] = (char) (fallbackChars[3] ^ 0x2a);
                savedMode = new String(fallbackChars).intern();
            }
        }

        char[] flagKeyChars = new char[19];
        flagKeyChars[5] = (char) (0x5c19 ^ 0x5c6c);
        flagKeyChars[17] = (char) (flagKeyChars[5] ^ 0x16);
        flagKeyChars[15] = (char) (flagKeyChars[5] ^ 0x10);
        flagKeyChars[18] = (char) (flagKeyChars[5] ^ 0x10);
        flagKeyChars[4] = (char) (flagKeyChars[18] ^ 0x15);
        flagKeyChars[7] = (char) (flagKeyChars[18] ^ 6);
        flagKeyChars[2] = (char) (flagKeyChars[15] ^ 0x11);
        flagKeyChars[9] = (char) (flagKeyChars[15] ^ 0x15);
        flagKeyChars[3] = (char) (flagKeyChars[2] ^ 0x2b);
        flagKeyChars[6] = (char) (flagKeyChars[3] ^ 0x31);
        flagKeyChars[12] = (char) (flagKeyChars[4] ^ 0x16);
        flagKeyChars[1] = (char) (flagKeyChars[9] ^ 0x11);
        flagKeyChars[14] = (char) (flagKeyChars[18] ^ 0x17);
        flagKeyChars[11] = (char) (flagKeyChars[14] ^ 0x17);
        flagKeyChars[10] = (char) (flagKeyChars[6] ^ 0x1c);
        flagKeyChars[13] = (char) (flagKeyChars[15] ^ 0);
        flagKeyChars[0] = (char) (flagKeyChars[17] ^ 0xa);
        flagKeyChars[16] = (char) (flagKeyChars[15] ^ 0xb);
        flagKeyChars[8] = (char) (flagKeyChars[2] ^ 0x2b);
        String flagKey = new String(flagKeyChars).intern();

        // Only overwrite the flag when it is unset or still holds the expected previous value
        if (!prefValue1.equals(preferences.getString(flagKey, prefValue1))) {
            // This re-reads the same key with the same default, so it yields the value just
            // tested.
            String flagValue = preferences.getString(flagKey, prefValue1);
            char[] expectedChars = {(char) (0xffff8730 ^ 0xffff8701)};
            if (!new String(expectedChars).intern().equals(flagValue)) {
                return;
            }
        }
        char[] newValueChars = {(char) (0x644c ^ 0x647c)};
        editor.putString(flagKey, new String(newValueChars).intern());
        editor.commit();
    }

    /**
     * Reports locationReady, which, as a Java boolean field, is false until something sets it.
     */
    public boolean isPageLoaded() {
        return locationReady;
    }

    /**
     * Reports dialogVisible, which, like the other flag, starts as false.
     */
    public boolean isReady() {
        return dialogVisible;
    }
}
