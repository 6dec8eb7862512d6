/*
 * Resolves the URL configured for a menu id, using the MenuUrl config passed in or, when none is
 * given, one fetched through ApiClient.fetchBannerList and parsed with fastjson. Both paths end in
 * resolveUrl, which picks the config list for the current language and returns the matching
 * entry's getAosUrl value. The outcome reaches the caller through at most one MenuUrlCallback
 * method: onSuccess with a non-empty URL, onNotFound, onNetworkError or onCertMismatch.
 */
package com.brilalix.com.widget.search.request;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.brilalix.com.bean.MenuUrl;
import com.brilalix.com.bean.MenuUrlConfig;
import com.brilalix.com.utils.AppLog;
import com.brilalix.com.utils.LocaleUtils;
import com.brilalix.com.widget.search.request.callback.MenuUrlCallback;

import java.util.List;

import app.http.ApiClient;
import app.network.callback.CertCallback;
import okhttp3.Request;

public class MenuUrlLoader {
    private static final String TAG = "LeftMenuRequest";

    public static MenuUrlLoader instance;

    /**
     * The second null check inside the lock stops a thread that waited on the lock from replacing
     * the instance another thread just created.
     */
    public static MenuUrlLoader getInstance() {
        if (instance == null) {
            synchronized (MenuUrlLoader.class) {
                if (instance == null) {
                    instance = new MenuUrlLoader();
                }

            }

        }

        return instance;
    }

    public void loadUrl(final Context context, final MenuUrl menuUrl, final String menuId, MenuUrlCallback callback) {
        // A null or empty menuId returns at once and no callback method is ever called, so a
        // caller waiting on the callback must handle that case itself.
        if (TextUtils.isEmpty(menuId)) {
            return;
        }

        // With no config supplied it is fetched, and the callback then fires from ApiClient's
        // response handler rather than before loadUrl returns.
        if (menuUrl == null) {
            ApiClient.getInstance().fetchBannerList(context, new CertCallback() {
                @Override
                public void onResponse(String response) {
                    MenuUrl menuUrl = null;
                    // Parse errors are swallowed, so malformed JSON leaves menuUrl null and ends
                    // in onNotFound instead of throwing out of the network handler.
                    try {
                        menuUrl = JSON.parseObject(response, MenuUrl.class);
                    } catch (Exception ex) {

                    }

                    if (menuUrl != null) {
                        // Builds a log tag and message from XOR'd chars and passes them to
                        // AppLog.debug; this only logs and does not change the result.
                        char[] tagChars = new char[15];
                        tagChars[3] = (char) (0x3bae ^ 0x3bda);
                        tagChars[1] = (char) (tagChars[3] ^ 0x11);
                        tagChars[2] = (char) (tagChars[1] ^ 3);
                        tagChars[14] = (char) (tagChars[1] ^ 0x11);
                        tagChars[11] = (char) (tagChars[1] ^ 0x10);
                        tagChars[4] = (char) (tagChars[11] ^ 0x38);
                        tagChars[8] = (char) (tagChars[4] ^ 0x1f);
                        tagChars[9] = (char) (tagChars[8] ^ 0x37);
                        tagChars[0] = (char) (tagChars[3] ^ 0x38);
                        tagChars[13] = (char) (tagChars[4] ^ 0x3e);
                        tagChars[5] = (char) (tagChars[13] ^ 0x16);
                        tagChars[12] = (char) (tagChars[14] ^ 0x11);
                        tagChars[7] = (char) (tagChars[4] ^ 0x38);
                        tagChars[6] = (char) (tagChars[3] ^ 0x1a);
                        tagChars[10] = (char) (tagChars[5] ^ 0x14);
                        String tag = new String(tagChars).intern();
                        char[] messageChars = new char[15];
                        messageChars[9] = (char) (0xffffe4fe ^ 0xffffe48b);
                        messageChars[0] = (char) (messageChars[9] ^ 0x38);
                        messageChars[12] = (char) (messageChars[0] ^ 0x28);
                        messageChars[14] = (char) (messageChars[9] ^ 6);
                        messageChars[13] = (char) (messageChars[14] ^ 0);
                        messageChars[2] = (char) (messageChars[12] ^ 0xb);
                        messageChars[3] = (char) (messageChars[0] ^ 0x38);
                        messageChars[1] = (char) (messageChars[3] ^ 0x10);
                        messageChars[11] = (char) (messageChars[9] ^ 0x16);
                        messageChars[10] = (char) (messageChars[12] ^ 6);
                        messageChars[4] = (char) (messageChars[10] ^ 0x36);
                        messageChars[7] = (char) (messageChars[3] ^ 0x4f);
                        messageChars[8] = (char) (messageChars[11] ^ 0x10);
                        messageChars[6] = (char) (messageChars[2] ^ 2);
                        messageChars[5] = (char) (messageChars[2] ^ 0x1c);
                        AppLog.debug(tag, new String(messageChars).intern());
                        // An empty URL falls through to onNotFound, the same outcome as a failed
                        // parse.
                        String url = resolveUrl(context, menuUrl, menuId);
                        if (!TextUtils.isEmpty(url)) {
                            callback.onSuccess(url);
                            return;
                        }
                    }

                    callback.onNotFound();
                }

                // A failed request, no connection and a missing certificate all become
                // onNetworkError; only a certificate mismatch passes its exception on via
                // onCertMismatch.
                @Override
                public void onError(Request request, Exception ex) {
                    callback.onNetworkError();
                }

                @Override
                public void onNonConnectNet(Exception e) {
                    callback.onNetworkError();
                }

                @Override
                public void onCertNonExist() {
                    callback.onNetworkError();
                }

                @Override
                public void onCertMatchFail(Exception e) {
                    callback.onCertMismatch(e);
                }
            });
        } else {
            // A supplied config is resolved synchronously, so the callback fires before loadUrl
            // returns.
            final String url = resolveUrl(context, menuUrl, menuId);
            if (!TextUtils.isEmpty(url)) {
                callback.onSuccess(url);
                return;
            }

            callback.onNotFound();
        }
    }

    /**
     * resolve the url configured for the menu id in the current language
     */
    private String resolveUrl(Context context, MenuUrl menuUrl, String menuId) {
        // As in the adapter, hashCode narrows the candidate and equals on an XOR-built string
        // confirms it; index stays -1 when the language matches no branch.
        String language = LocaleUtils.getLanguage(context);
        int hashCode = language.hashCode();
        int index = -1;
        if (hashCode == 115861276) {
            char[] cs = new char[5];
            cs[4] = (char) (0xfffffc4b ^ 0xfffffc05);
            cs[0] = (char) (cs[4] ^ 0x34);
            cs[1] = (char) (cs[4] ^ 0x26);
            cs[2] = (char) (cs[0] ^ 0x25);
            cs[3] = (char) (cs[4] ^ 0xd);
            if (language.equals(new String(cs).intern())) {
                index = 0;
            }
        } else if (hashCode == 115861812) {
            char[] cs = new char[5];
            cs[0] = (char) (0xffffd599 ^ 0xffffd5e3);
            cs[1] = (char) (cs[0] ^ 0x12);
            cs[3] = (char) (cs[0] ^ 0x2e);
            cs[4] = (char) (cs[3] ^ 3);
            cs[2] = (char) (cs[3] ^ 0xb);
            if (language.equals(new String(cs).intern())) {
                index = 1;
            }
        } else if (hashCode == 3241) {
            char[] cs = new char[2];
            cs[1] = (char) (0x7cb0 ^ 0x7cde);
            cs[0] = (char) (cs[1] ^ 0xb);
            if (language.equals(new String(cs).intern())) {
                index = 2;
            }
        }
        // A missing result block yields an empty string, which loadUrl treats as not found.
        if (menuUrl.getResult() == null) {
            return "";
        }
        List<MenuUrlConfig> configs;
        // Indexes 0 and 1 select getZh_CN and getZh_HK; index 2 and any unmatched language both
        // use getEn_US.
        switch (index) {
            case 0:
                configs = menuUrl.getResult().getZh_CN();
                break;
            case 1:
                configs = menuUrl.getResult().getZh_HK();
                break;
            case 2:
                configs = menuUrl.getResult().getEn_US();
                break;
            default:
                configs = menuUrl.getResult().getEn_US();
                break;
        }

        if (configs == null) {
            return "";
        }

        String url = "";
        // The loop never breaks, so with repeated ids the last match wins: entries a→u1, b→u2,
        // a→u3 with menuId a return u3. If no id matches, the empty string is returned.
        for (int i = 0; i < configs.size(); i++) {
            // menuId is non-empty here because loadUrl returns early otherwise, so calling equals
            // on it cannot throw.
            if (menuId.equals(configs.get(i).getId())) {
                url = configs.get(i).getAosUrl();
            }
        }

        return url;
    }

}
