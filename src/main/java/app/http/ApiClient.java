/*
 * Sends the app's HTTP requests and routes each outcome back to its caller. Most fetch methods
 * build a URL from an eight-character prefix made at run time, AppConstants.HOST and a path made
 * the same way. They fill a map of extra values and pass it, with the query map from
 * buildCommonParams, to OkHttpUtils.get or to HttpHelper's getWithCert, postWithCert or asyncGet.
 * Results come back through callbacks with onResponse, onCertMatchFail, onCertNonExist, onError
 * and onNonConnectNet, or, in loadMarketData and fetchRawContent, as Handler messages 280 and 281.
 * Callers share one instance from getInstance, while the two parameter builders are static. Some
 * requests leave their result in SharedPrefsStore, RaltaVioManager or ActionHelper's status flag
 * instead of returning it.
 */
package app.http;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.brilalix.com.activity.MainActivity;
import com.brilalix.com.bean.ResponseBean;
import com.brilalix.com.constants.AppConstants;
import com.brilalix.com.db.model.FavoritePromotionData;
import com.brilalix.com.raltavio.bean.MarketProspectBean;
import com.brilalix.com.raltavio.bean.RaltaVioHasVideoBean;
import com.brilalix.com.utils.ActionHelper;
import com.brilalix.com.utils.AppLog;
import com.brilalix.com.utils.CheckCallForAction;
import com.brilalix.com.utils.DialogUtils;
import com.brilalix.com.utils.FileUtils;
import com.brilalix.com.utils.LocaleUtils;
import com.brilalix.com.utils.SharedPrefsStore;
import com.brilalix.com.widget.search.request.callback.SearchKeyWordCallback;
import com.nortato.OkHttpUtils;
import com.nortato.http.callback.BOCExternalCallback;
import com.nortato.okhttp.callback.Callback;

import app.market.review.MarketProspectCallback;
import app.market.review.RaltaVioVideoCallback;
import app.market.review.RaltaVioVideoCallbackAlt;
import app.meldelia.RaltaVioManager;
import app.network.callback.BranchTicketCallback;
import app.network.callback.CertCallback;
import app.network.callback.FileDownloadCallback;
import app.network.callback.FullScreenPromotionCallback;
import app.network.callback.IntroPageCallback;
import app.network.callback.PreMainMenuCallback;
import app.network.callback.RawResponseCallback;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * HTTP API client using OkHttp
 */
public class ApiClient {
    /**
     * The one shared instance, created lazily by getInstance and never replaced afterwards, so
     * every caller that goes through getInstance works on the same object.
     */
    private static ApiClient instance;
    public String token;

    /**
     * Adds the common request parameters (language, versions, device id, model) to the given map.
     */
    public static Map<String, String> buildCommonParams(Context context, Map<String, String> params) {
        // A null map is replaced by a new HashMap, so the method never returns null. A non-null
        // map is filled in place and returned, so the caller's own map gains these entries. Of the
        // callers shown, fetchSearchResults is the only one that passes its own map; every other
        // call passes null.
        if (params == null) {
            params = new HashMap<>();
        }
        // A zero-length string, interned here once, fills three roles below: the value for the
        // first fixed key, and both the language and the device id when context is null.
        char[] emptyChars = new char[0];
        String empty = new String(emptyChars).intern();
        String language;
        String deviceId;
        // A null context skips both the locale lookup and the ActionHelper device-id call. Every
        // put further down is unconditional, so the returned map holds the same set of keys
        // whether or not a context was given.
        if (context != null) {
            String systemLanguage = LocaleUtils.getLanguage(context);
            int languageIndex = -1;
            // The language is classified by its String.hashCode before any equals call. Each of
            // the three fixed hash values leads to exactly one candidate string, and equals then
            // confirms it. A hash that matches none of the three, or matches but belongs to
            // different text, leaves languageIndex at -1. The hash test only narrows the choice;
            // the equals call decides.
            int hashCode = systemLanguage.hashCode();
            char[] defaultLanguageChars = new char[5];
            defaultLanguageChars[1] = (char) (0xffffa701 ^ 0xffffa769);
            defaultLanguageChars[0] = (char) (defaultLanguageChars[1] ^ 0x12);
            defaultLanguageChars[2] = (char) (defaultLanguageChars[1] ^ 0x37);
            defaultLanguageChars[4] = (char) (defaultLanguageChars[1] ^ 0x26);
            defaultLanguageChars[3] = (char) (defaultLanguageChars[1] ^ 0x2b);
            // language starts as this five-character default. It is also the comparison target in
            // the middle hash case, so the same string both recognises one system language and is
            // sent unchanged when that language is in use.
            language = new String(defaultLanguageChars).intern();
            if (hashCode != 3241) {
                if (hashCode != 115861276) {
                    if (hashCode == 115861812) {
                        char[] matchChars = new char[5];
                        matchChars[4] = (char) (0x1bea ^ 0x1bbd);
                        matchChars[2] = (char) (matchChars[4] ^ 8);
                        matchChars[3] = (char) (matchChars[2] ^ 0xb);
                        matchChars[0] = (char) (matchChars[4] ^ 0x2d);
                        matchChars[1] = (char) (matchChars[4] ^ 0x3f);
                        // The five-character candidate is built fresh on each call and used only
                        // for this one comparison. A match sets index 1, which the mapping below
                        // turns into the second replacement string.
                        if (systemLanguage.equals(new String(matchChars).intern())) {
                            languageIndex = 1;
                        }
                    }
                } else if (systemLanguage.equals(language)) {
                    languageIndex = 0;
                }
            } else {
                // The two-character candidate is checked only when the hash equals 3241. A match
                // gives index 2, and the mapping below treats index 2 the same as no match at all.
                char[] matchChars = new char[2];
                matchChars[1] = (char) (0xffffa030 ^ 0xffffa05e);
                matchChars[0] = (char) (matchChars[1] ^ 0xb);
                if (systemLanguage.equals(new String(matchChars).intern())) {
                    languageIndex = 2;
                }
            }
            // Index 0 keeps the default; index 1 takes the second replacement; any other index
            // takes the first. For example, a system language that hits the two-character
            // candidate gives index 2: 2 != 0 and 2 != 1, so the first replacement is chosen. An
            // unrecognised language gives -1 and takes that same branch, so the two cases send the
            // same string.
            if (languageIndex != 0) {
                if (languageIndex != 1) {
                    char[] mappedChars = new char[5];
                    mappedChars[0] = (char) (0x59f4 ^ 0x5991);
                    mappedChars[2] = (char) (mappedChars[0] ^ 0x3a);
                    mappedChars[4] = (char) (mappedChars[2] ^ 0xc);
                    mappedChars[1] = (char) (mappedChars[2] ^ 0x31);
                    mappedChars[3] = (char) (mappedChars[1] ^ 0x3b);
                    language = new String(mappedChars).intern();
                } else {
                    char[] mappedChars = new char[5];
                    mappedChars[3] = (char) (0xffffb109 ^ 0xffffb141);
                    mappedChars[2] = (char) (mappedChars[3] ^ 0x17);
                    mappedChars[4] = (char) (mappedChars[3] ^ 3);
                    mappedChars[0] = (char) (mappedChars[4] ^ 0x31);
                    mappedChars[1] = (char) (mappedChars[4] ^ 0x23);
                    language = new String(mappedChars).intern();
                }
            }
            // The device id is looked up only when a context exists; the null-context branch below
            // uses the zero-length string instead.
            deviceId = ActionHelper.getInstance().getDeviceId(context);
        } else {
            // With no context, language and deviceId both point to the same zero-length string, so
            // both query entries are sent with an empty value rather than being left out.
            deviceId = empty;
            language = deviceId;
        }
        char[] blankKey = new char[7];
        blankKey[5] = (char) (0xffffac3e ^ 0xffffac53);
        blankKey[1] = (char) (blankKey[5] ^ 0x1d);
        blankKey[2] = (char) (blankKey[1] ^ 0);
        blankKey[6] = (char) (blankKey[1] ^ 0x15);
        blankKey[0] = (char) (blankKey[6] ^ 4);
        blankKey[4] = (char) (blankKey[1] ^ 0x11);
        blankKey[3] = (char) (blankKey[4] ^ 0xf);
        // The first fixed key always goes in with the zero-length value, whatever the context. Its
        // key is built character by character, each slot read from one already set, so these lines
        // must keep their order.
        params.put(new String(blankKey).intern(), empty);
        String appVersion = ActionHelper.getInstance().getVersionName(context);
        char[] appVersionKey = new char[4];
        appVersionKey[0] = (char) (0x18ec ^ 0x1899);
        appVersionKey[1] = (char) (appVersionKey[0] ^ 0);
        appVersionKey[3] = (char) (appVersionKey[1] ^ 0x11);
        appVersionKey[2] = (char) (appVersionKey[1] ^ 0x1c);
        params.put(new String(appVersionKey).intern(), appVersion);
        // Build.VERSION.RELEASE is the Android release string reported by the device. It is sent
        // as is, with no trimming or mapping.
        String osVersion = Build.VERSION.RELEASE;
        char[] osVersionKey = new char[10];
        osVersionKey[7] = (char) (0xffffc81a ^ 0xffffc873);
        osVersionKey[9] = (char) (osVersionKey[7] ^ 7);
        osVersionKey[4] = (char) (osVersionKey[7] ^ 0xc);
        osVersionKey[2] = (char) (osVersionKey[9] ^ 0x31);
        osVersionKey[6] = (char) (osVersionKey[4] ^ 0x16);
        osVersionKey[3] = (char) (osVersionKey[4] ^ 0x13);
        osVersionKey[5] = (char) (osVersionKey[7] ^ 0x1b);
        osVersionKey[0] = (char) (osVersionKey[2] ^ 0x30);
        osVersionKey[8] = (char) (osVersionKey[6] ^ 0x1c);
        osVersionKey[1] = (char) (osVersionKey[2] ^ 0x2c);
        params.put(new String(osVersionKey).intern(), osVersion);
        char[] languageKey = new char[8];
        languageKey[3] = (char) (0x59d6 ^ 0x59b1);
        languageKey[2] = (char) (languageKey[3] ^ 9);
        languageKey[5] = (char) (languageKey[3] ^ 6);
        languageKey[1] = (char) (languageKey[3] ^ 6);
        languageKey[6] = (char) (languageKey[5] ^ 6);
        languageKey[4] = (char) (languageKey[6] ^ 0x12);
        languageKey[7] = (char) (languageKey[5] ^ 4);
        languageKey[0] = (char) (languageKey[1] ^ 0xd);
        // The language chosen above goes in here. A HashMap keeps no insertion order, so any order
        // seen later comes from the map, not from the order of these puts.
        params.put(new String(languageKey).intern(), language);
        char[] presetKeyChars = new char[8];
        presetKeyChars[7] = (char) (0x222f ^ 0x224b);
        presetKeyChars[5] = (char) (presetKeyChars[7] ^ 1);
        presetKeyChars[4] = (char) (presetKeyChars[5] ^ 9);
        presetKeyChars[1] = (char) (presetKeyChars[7] ^ 0x11);
        presetKeyChars[6] = (char) (presetKeyChars[1] ^ 0x1c);
        presetKeyChars[2] = (char) (presetKeyChars[7] ^ 0xa);
        presetKeyChars[3] = (char) (presetKeyChars[5] ^ 1);
        presetKeyChars[0] = (char) (presetKeyChars[7] ^ 6);
        String presetKey = new String(presetKeyChars).intern();
        // The seed expression is all constants and is folded into one int at compile time. Inside
        // commonValueChars only the low 16 bits of the XOR with that seed survive the char cast.
        char[] presetValue = commonValueChars((0x1f15fb2b ^ 0x5d587e5d) + 14);
        params.put(presetKey, new String(presetValue).intern());
        char[] typeKeyChars = new char[8];
        typeKeyChars[6] = (char) (0xfffffd58 ^ 0xfffffd2a);
        typeKeyChars[2] = (char) (typeKeyChars[6] ^ 0x13);
        typeKeyChars[5] = (char) (typeKeyChars[2] ^ 0xe);
        typeKeyChars[3] = (char) (typeKeyChars[6] ^ 6);
        typeKeyChars[7] = (char) (typeKeyChars[3] ^ 0x19);
        typeKeyChars[4] = (char) (typeKeyChars[3] ^ 0x12);
        typeKeyChars[1] = (char) (typeKeyChars[7] ^ 1);
        typeKeyChars[0] = (char) (typeKeyChars[5] ^ 0x1f);
        String typeKey = new String(typeKeyChars).intern();
        char[] typeValue = new char[3];
        typeValue[0] = (char) (0xffffb34e ^ 0xffffb32f);
        typeValue[2] = (char) (typeValue[0] ^ 0x12);
        typeValue[1] = (char) (typeValue[2] ^ 0x1c);
        // Each put replaces any value already stored under the same key. A caller's entry
        // therefore survives only if its key differs from every key added here.
        params.put(typeKey, new String(typeValue).intern());
        char[] deviceIdKey = new char[11];
        deviceIdKey[7] = (char) (0xffffe6f1 ^ 0xffffe69e);
        deviceIdKey[10] = (char) (deviceIdKey[7] ^ 1);
        deviceIdKey[4] = (char) (deviceIdKey[10] ^ 0xd);
        deviceIdKey[0] = (char) (deviceIdKey[4] ^ 7);
        deviceIdKey[3] = (char) (deviceIdKey[10] ^ 7);
        deviceIdKey[9] = (char) (deviceIdKey[7] ^ 0xa);
        deviceIdKey[8] = (char) (deviceIdKey[0] ^ 0xf);
        deviceIdKey[5] = (char) (deviceIdKey[3] ^ 0xc);
        deviceIdKey[2] = (char) (deviceIdKey[8] ^ 0x1d);
        deviceIdKey[1] = (char) (deviceIdKey[10] ^ 0xb);
        deviceIdKey[6] = (char) (deviceIdKey[10] ^ 0x3a);
        // The deviceId set above (device id or zero-length string) goes under an eleven-character
        // key built the same way as the others.
        params.put(new String(deviceIdKey).intern(), deviceId);
        String model = Build.MODEL;
        char[] modelKey = new char[11];
        modelKey[7] = (char) (0x38b3 ^ 0x38dc);
        modelKey[9] = (char) (modelKey[7] ^ 0xa);
        modelKey[3] = (char) (modelKey[9] ^ 0xc);
        modelKey[5] = (char) (modelKey[9] ^ 0);
        modelKey[4] = (char) (modelKey[7] ^ 0xc);
        modelKey[1] = (char) (modelKey[5] ^ 0);
        modelKey[0] = (char) (modelKey[7] ^ 0xb);
        modelKey[6] = (char) (modelKey[3] ^ 0x24);
        modelKey[10] = (char) (modelKey[4] ^ 0xf);
        modelKey[8] = (char) (modelKey[6] ^ 0x29);
        modelKey[2] = (char) (modelKey[7] ^ 0x19);
        // Build.MODEL is read straight from the platform on each call and is not cached.
        params.put(new String(modelKey).intern(), model);
        // The returned map is the same object that came in, or the new one made above. Callers
        // pass it straight into the request call as its query values.
        return params;
    }

    /**
     * Derives an eleven-character array from one seed; fetchTransactionList is its only caller.
     * Only chars[8] reads the seed, and every other slot is chars[8] XORed with a chain of
     * constants. Flipping any low bit of the seed therefore flips that same bit in all eleven
     * characters.
     */
    private char[] transactionValueChars(int seed) {
        char[] chars = new char[11];
        // The (char) cast keeps only the low 16 bits of this XOR, so the high bits of the constant
        // and of the seed have no effect on the array.
        chars[8] = (char) (0xffff8b20 ^ seed);
        chars[5] = (char) (chars[8] ^ 0x1a);
        chars[6] = (char) (chars[8] ^ 1);
        // Each slot reads one that has already been assigned. Moving this line above the one that
        // sets chars[6] would read the default zero char, and every slot that depends on it would
        // come out wrong as well.
        chars[0] = (char) (chars[6] ^ 1);
        chars[2] = (char) (chars[0] ^ 0xe);
        chars[10] = (char) (chars[8] ^ 0xe);
        chars[1] = (char) (chars[6] ^ 0xd);
        chars[4] = (char) (chars[5] ^ 0x1a);
        chars[7] = (char) (chars[6] ^ 0x4c);
        chars[3] = (char) (chars[0] ^ 0x4d);
        chars[9] = (char) (chars[0] ^ 0xc);
        return chars;
    }

    /**
     * Builds the device parameters (OS version, session, device token, app code).
     */
    public static Map<String, String> buildDeviceParams(Context context, Map<String, String> params) {
        // Follows the same null rule as buildCommonParams: a null map becomes a new HashMap, and a
        // given map is filled in place and returned.
        if (params == null) {
            params = new HashMap<>();
        }
        // Only fetchSystemInfo calls this method; it passes the result in the slot where
        // fetchUserInfo passes its headers map.
        String osVersion = Build.VERSION.RELEASE;
        char[] osVersionKey = new char[12];
        osVersionKey[4] = (char) (0x16fe ^ 0x169d);
        osVersionKey[8] = (char) (osVersionKey[4] ^ 0x11);
        osVersionKey[7] = (char) (osVersionKey[4] ^ 6);
        osVersionKey[5] = (char) (osVersionKey[8] ^ 0x17);
        osVersionKey[0] = (char) (osVersionKey[5] ^ 1);
        osVersionKey[9] = (char) (osVersionKey[7] ^ 0x2b);
        osVersionKey[1] = (char) (osVersionKey[7] ^ 0);
        osVersionKey[2] = (char) (osVersionKey[7] ^ 0x13);
        osVersionKey[6] = (char) (osVersionKey[5] ^ 0x33);
        osVersionKey[10] = (char) (osVersionKey[5] ^ 0x10);
        osVersionKey[11] = (char) (osVersionKey[6] ^ 0x3b);
        osVersionKey[3] = (char) (osVersionKey[5] ^ 0xc);
        params.put(new String(osVersionKey).intern(), osVersion);
        // The session token comes from ActionHelper on each call. It goes into the map whatever
        // value comes back, because no check comes before the put.
        String sessionToken = ActionHelper.getInstance().getSessionToken(context);
        char[] sessionKey = new char[9];
        sessionKey[8] = (char) (0x3336 ^ 0x335b);
        sessionKey[0] = (char) (sessionKey[8] ^ 0xc);
        sessionKey[3] = (char) (sessionKey[8] ^ 0x3b);
        sessionKey[7] = (char) (sessionKey[0] ^ 0x14);
        sessionKey[4] = (char) (sessionKey[7] ^ 0x10);
        sessionKey[1] = (char) (sessionKey[0] ^ 0x11);
        sessionKey[5] = (char) (sessionKey[0] ^ 0x13);
        sessionKey[6] = (char) (sessionKey[3] ^ 0x18);
        sessionKey[2] = (char) (sessionKey[6] ^ 0x3e);
        params.put(new String(sessionKey).intern(), sessionToken);
        char[] presetKeyChars = new char[6];
        presetKeyChars[4] = (char) (0x5cd3 ^ 0x5cb0);
        presetKeyChars[5] = (char) (presetKeyChars[4] ^ 6);
        presetKeyChars[3] = (char) (presetKeyChars[5] ^ 0xc);
        presetKeyChars[1] = (char) (presetKeyChars[4] ^ 6);
        presetKeyChars[0] = (char) (presetKeyChars[1] ^ 1);
        presetKeyChars[2] = (char) (presetKeyChars[0] ^ 0x12);
        String presetKey = new String(presetKeyChars).intern();
        char[] presetValue = new char[3];
        presetValue[1] = (char) (0xffffb31c ^ 0xffffb353);
        presetValue[2] = (char) (presetValue[1] ^ 0x1c);
        presetValue[0] = (char) (presetValue[1] ^ 0xe);
        // A fixed three-character value goes under a fixed six-character key. Both are rebuilt and
        // interned on every call.
        params.put(presetKey, new String(presetValue).intern());
        // The push token from ActionHelper is placed under a four-character key, next to the
        // session token.
        String deviceToken = ActionHelper.getInstance().getPushToken(context);
        char[] deviceTokenKey = new char[4];
        deviceTokenKey[2] = (char) (0xffffb86a ^ 0xffffb804);
        deviceTokenKey[0] = (char) (deviceTokenKey[2] ^ 2);
        deviceTokenKey[1] = (char) (deviceTokenKey[0] ^ 0xd);
        deviceTokenKey[3] = (char) (deviceTokenKey[1] ^ 6);
        params.put(new String(deviceTokenKey).intern(), deviceToken);
        String appCode = AppConstants.APP_CODE;
        char[] appCodeKey = new char[6];
        appCodeKey[3] = (char) (0x6f44 ^ 0x6f2f);
        appCodeKey[1] = (char) (appCodeKey[3] ^ 0xa);
        appCodeKey[2] = (char) (appCodeKey[3] ^ 5);
        appCodeKey[5] = (char) (appCodeKey[2] ^ 0xa);
        appCodeKey[0] = (char) (appCodeKey[2] ^ 0xc);
        appCodeKey[4] = (char) (appCodeKey[1] ^ 0x28);
        // AppConstants.APP_CODE is the last entry; the map is returned with five entries added,
        // unless one of them overwrote a key the caller had already set.
        params.put(new String(appCodeKey).intern(), appCode);
        return params;
    }

    /**
     * Builds an eleven-character array from one seed; fetchAccountSummary is its only caller.
     * Every slot traces back through XOR steps to chars[6], the one slot that reads the seed, so
     * the line order must stay as it is.
     */
    private char[] accountSummaryValueChars(int seed) {
        char[] chars = new char[11];
        chars[6] = (char) (0xffffb1da ^ seed);
        chars[5] = (char) (chars[6] ^ 0x1b);
        chars[7] = (char) (chars[5] ^ 0x57);
        chars[0] = (char) (chars[7] ^ 0x4d);
        chars[10] = (char) (chars[7] ^ 0x43);
        chars[1] = (char) (chars[5] ^ 0x16);
        chars[8] = (char) (chars[1] ^ 0xc);
        chars[9] = (char) (chars[10] ^ 2);
        chars[3] = (char) (chars[9] ^ 0x41);
        chars[4] = (char) (chars[3] ^ 0x4d);
        chars[2] = (char) (chars[5] ^ 0x14);
        return chars;
    }

    /**
     * Builds the eleven-character value used only by fetchQuote. chars[10] alone reads the seed,
     * and the other slots follow by XOR, each from a slot set earlier.
     */
    private char[] quoteValueChars(int seed) {
        char[] chars = new char[11];
        chars[10] = (char) (0xffffe1f4 ^ seed);
        chars[8] = (char) (chars[10] ^ 0xe);
        chars[7] = (char) (chars[10] ^ 0x43);
        chars[9] = (char) (chars[7] ^ 0x41);
        chars[4] = (char) (chars[9] ^ 0xc);
        chars[1] = (char) (chars[7] ^ 0x41);
        chars[6] = (char) (chars[9] ^ 0xd);
        chars[3] = (char) (chars[9] ^ 0x41);
        chars[2] = (char) (chars[4] ^ 0xe);
        chars[0] = (char) (chars[1] ^ 0xc);
        chars[5] = (char) (chars[3] ^ 0x57);
        return chars;
    }

    /**
     * Builds a five-character value for the extra header in fetchUserInfo. chars[3] takes the low
     * 16 bits of the seed XOR, and the other four slots follow by XOR with small constants.
     */
    private char[] userInfoValueChars(int seed) {
        char[] chars = new char[5];
        chars[3] = (char) (0xe68 ^ seed);
        chars[4] = (char) (chars[3] ^ 0x1d);
        chars[2] = (char) (chars[3] ^ 0x1c);
        chars[0] = (char) (chars[4] ^ 1);
        chars[1] = (char) (chars[0] ^ 0x1c);
        return chars;
    }

    /**
     * Static because the static buildCommonParams calls it. chars[8] is chars[4] XOR 0, so those
     * two slots always hold the same character, whatever the seed.
     */
    private static char[] commonValueChars(int seed) {
        char[] chars = new char[11];
        chars[4] = (char) (0xffff85e7 ^ seed);
        chars[9] = (char) (chars[4] ^ 0xc);
        chars[5] = (char) (chars[4] ^ 0x1a);
        chars[7] = (char) (chars[5] ^ 0x57);
        chars[3] = (char) (chars[4] ^ 0x4d);
        chars[2] = (char) (chars[4] ^ 0xe);
        chars[1] = (char) (chars[3] ^ 0x41);
        chars[8] = (char) (chars[4] ^ 0);
        chars[6] = (char) (chars[1] ^ 0xd);
        chars[0] = (char) (chars[6] ^ 1);
        chars[10] = (char) (chars[8] ^ 0xe);
        return chars;
    }

    /**
     * Used only by fetchMarketIndex. chars[10] is chars[2] XOR 0 and chars[4] is chars[8] XOR 0,
     * so each of those pairs always holds equal characters.
     */
    private char[] marketIndexValueChars(int seed) {
        char[] chars = new char[11];
        chars[2] = (char) (0x3d84 ^ seed);
        chars[7] = (char) (chars[2] ^ 0x43);
        chars[5] = (char) (chars[7] ^ 0x57);
        chars[10] = (char) (chars[2] ^ 0);
        chars[3] = (char) (chars[10] ^ 0x43);
        chars[8] = (char) (chars[3] ^ 0x4d);
        chars[6] = (char) (chars[7] ^ 0x4c);
        chars[4] = (char) (chars[8] ^ 0);
        chars[1] = (char) (chars[5] ^ 0x16);
        chars[0] = (char) (chars[2] ^ 0xe);
        chars[9] = (char) (chars[3] ^ 0x41);
        return chars;
    }

    /**
     * Double-checked creation: the outer null test skips the lock once the instance exists. The
     * inner test stops a second thread that waited on the lock from creating another instance. The
     * lock is CheckCallForAction.class rather than ApiClient.class.
     */
    public static ApiClient getInstance() {
        if (instance == null) {
            synchronized (CheckCallForAction.class) {
                if (instance == null) instance = new ApiClient();
            }
        }
        return instance;
    }

    /**
     * Market Review2 Data
     * */
    public void loadMarketData(Context context, Handler handler){
        // Starts three requests one after another without waiting for any of them. Their callbacks
        // may arrive in any order, and each stores its own result in RaltaVioManager before
        // notifying the handler.
        fetchRaltaVio(context, new RaltaVioVideoCallbackAlt(context){
            @Override public void onResponse(RaltaVioHasVideoBean response) {
                // super.onResponse runs first, so the base callback has handled the response
                // before the bean is stored and the handler is told.
                super.onResponse(response);
                RaltaVioManager.getInstance().setVideoBean(context, response);
                // Every overridden outcome, success or failure, sends the same empty message 280.
                // The handler therefore cannot tell success from failure by the message; it has to
                // check what RaltaVioManager holds.
                handler.sendEmptyMessage(280);
            }
            // On failure nothing is stored in RaltaVioManager, so whatever bean it held before
            // stays in place.
            @Override public void onCertMatchFail(Exception exception) {
                super.onCertMatchFail(exception);
                handler.sendEmptyMessage(280);
            }
            @Override public void onCertNonExist() {
                super.onCertNonExist();
                handler.sendEmptyMessage(280);
            }
            @Override public void onError(final Request request, final Exception e) {
                super.onError(request, e);
                handler.sendEmptyMessage(280);
            }
            @Override public void onNonConnectNet(Exception e) {
                super.onNonConnectNet(e);
                handler.sendEmptyMessage(280);
            }
        });

        // The second request uses MarketProspectCallback, and its success stores a prospect bean
        // instead of a video bean.
        fetchMarketProspect(context, new MarketProspectCallback(context){
            @Override public void onResponse(MarketProspectBean response) {
                super.onResponse(response);
                // setProspectBean receives only the response, while setVideoBean above also takes
                // the context.
                RaltaVioManager.getInstance().setProspectBean(response);
                handler.sendEmptyMessage(280);
            }
            @Override public void onCertMatchFail(Exception exception) {
                super.onCertMatchFail(exception);
                handler.sendEmptyMessage(280);
            }
            @Override public void onCertNonExist() {
                super.onCertNonExist();
                handler.sendEmptyMessage(280);
            }
            @Override public void onError(final Request request, final Exception e) {
                super.onError(request, e);
                handler.sendEmptyMessage(280);
            }
            @Override public void onNonConnectNet(Exception e) {
                super.onNonConnectNet(e);
                handler.sendEmptyMessage(280);
            }
        });

        // The third request reuses the video bean type but goes through RaltaVioVideoCallback, the
        // non-Alt variant used by fetchAppConfig.
        fetchAppConfig(context, new RaltaVioVideoCallback(context){
            @Override public void onResponse(RaltaVioHasVideoBean response) {
                super.onResponse(response);
                // The secondary video bean is stored separately from the one set by
                // fetchRaltaVio, so the two requests do not overwrite each other.
                RaltaVioManager.getInstance().setVideoBeanSecondary(response);
                handler.sendEmptyMessage(280);
            }
            @Override public void onCertMatchFail(Exception exception) {
                super.onCertMatchFail(exception);
                handler.sendEmptyMessage(280);
            }
            @Override public void onCertNonExist() {
                super.onCertNonExist();
                handler.sendEmptyMessage(280);
            }
            @Override public void onError(final Request request, final Exception e) {
                super.onError(request, e);
                handler.sendEmptyMessage(280);
            }
            @Override public void onNonConnectNet(Exception e) {
                super.onNonConnectNet(e);
                handler.sendEmptyMessage(280);
            }
        });
    }

    /**
     * 市場回顧(描述或影片)
     * */
    private void fetchAppConfig(Context context, RaltaVioVideoCallback callBack) {
        // The eight-character prefix is rebuilt and interned on every call. Each request method
        // has its own copy of this construction with a different XOR chain.
        char[] prefixChars = new char[8];
        prefixChars[4] = (char) (0xffffd211 ^ 0xffffd262);
        prefixChars[3] = (char) (prefixChars[4] ^ 3);
        prefixChars[5] = (char) (prefixChars[4] ^ 0x49);
        prefixChars[1] = (char) (prefixChars[3] ^ 4);
        prefixChars[6] = (char) (prefixChars[5] ^ 0x15);
        prefixChars[2] = (char) (prefixChars[3] ^ 4);
        prefixChars[0] = (char) (prefixChars[1] ^ 0x1c);
        prefixChars[7] = (char) (prefixChars[4] ^ 0x5c);
        String prefix = new String(prefixChars).intern();
        String host = AppConstants.HOST;
        // The path is empty, so the request goes to the prefix plus AppConstants.HOST alone.
        // fetchRaltaVio, fetchMarketProspect, fetchWidgetConfig and fetchQuote build the same
        // URL shape.
        char[] pathChars = new char[0];
        // No headers are sent (null in the third argument); the query values come only from
        // buildCommonParams, and the typed callback is passed through unchanged.
        OkHttpUtils.get(context, prefix + host + new String(pathChars).intern(), null, buildCommonParams(context, null), callBack);
    }

    /**
     * Same URL shape and call as fetchAppConfig; only the prefix construction and the callback
     * type differ.
     */
    private void fetchRaltaVio(Context context, RaltaVioVideoCallbackAlt callBack) {
        char[] prefixChars = new char[8];
        prefixChars[2] = (char) (0x6fb9 ^ 0x6fcd);
        prefixChars[6] = (char) (prefixChars[2] ^ 0x5b);
        prefixChars[3] = (char) (prefixChars[2] ^ 4);
        prefixChars[1] = (char) (prefixChars[6] ^ 0x5b);
        prefixChars[7] = (char) (prefixChars[3] ^ 0x5f);
        prefixChars[0] = (char) (prefixChars[2] ^ 0x1c);
        prefixChars[5] = (char) (prefixChars[6] ^ 0x15);
        prefixChars[4] = (char) (prefixChars[7] ^ 0x5c);
        String prefix = new String(prefixChars).intern();
        String host = AppConstants.HOST;
        char[] pathChars = new char[0];
        OkHttpUtils.get(context, prefix + host + new String(pathChars).intern(), null, buildCommonParams(context, null), callBack);
    }

    /**
     * Third request of loadMarketData; same URL shape with an empty path, no headers, and only the
     * common query values.
     */
    private void fetchMarketProspect(Context context, MarketProspectCallback callBack) {
        char[] prefixChars = new char[8];
        prefixChars[2] = (char) (0xffffba75 ^ 0xffffba01);
        prefixChars[6] = (char) (prefixChars[2] ^ 0x5b);
        prefixChars[7] = (char) (prefixChars[6] ^ 0);
        prefixChars[3] = (char) (prefixChars[2] ^ 4);
        prefixChars[1] = (char) (prefixChars[3] ^ 4);
        prefixChars[4] = (char) (prefixChars[1] ^ 7);
        prefixChars[5] = (char) (prefixChars[3] ^ 0x4a);
        prefixChars[0] = (char) (prefixChars[3] ^ 0x18);
        String prefix = new String(prefixChars).intern();
        String host = AppConstants.HOST;
        char[] pathChars = new char[0];
        OkHttpUtils.get(context, prefix + host + new String(pathChars).intern(), null, buildCommonParams(context, null), callBack);
    }

    /**
     * Despite its name, this sends a GET through HttpHelper.asyncGet, with no headers and only the
     * common query values for the caller's url.
     */
    public void postWithCallback(Context context, String url, Callback callback) {
        HttpHelper.asyncGet(context, url, null, buildCommonParams(context, null), callback);
    }

    /**
     * Sends the user-info request and handles its result here instead of handing it back. The
     * caller gets no callback, and the only lasting effects are a SharedPrefsStore entry and
     * possibly a new status flag.
     */
    public void fetchUserInfo(Context context) {
        char[] prefixChars = new char[8];
        prefixChars[7] = (char) (0xfffffbbc ^ 0xfffffb93);
        prefixChars[2] = (char) (prefixChars[7] ^ 0x5b);
        prefixChars[1] = (char) (prefixChars[2] ^ 0);
        prefixChars[3] = (char) (prefixChars[1] ^ 4);
        prefixChars[6] = (char) (prefixChars[7] ^ 0);
        prefixChars[4] = (char) (prefixChars[1] ^ 7);
        prefixChars[5] = (char) (prefixChars[6] ^ 0x15);
        prefixChars[0] = (char) (prefixChars[1] ^ 0x1c);
        String prefix = new String(prefixChars).intern();
        String host = AppConstants.HOST;
        char[] pathChars = new char[34];
        pathChars[29] = (char) (0xffffe4e7 ^ 0xffffe482);
        pathChars[7] = (char) (pathChars[29] ^ 0x4a);
        pathChars[13] = (char) (pathChars[7] ^ 0x4a);
        pathChars[1] = (char) (pathChars[7] ^ 0x42);
        pathChars[33] = (char) (pathChars[1] ^ 2);
        pathChars[2] = (char) (pathChars[13] ^ 4);
        pathChars[30] = (char) (pathChars[2] ^ 0xf);
        pathChars[20] = (char) (pathChars[33] ^ 0x2b);
        pathChars[9] = (char) (pathChars[30] ^ 0x1e);
        pathChars[3] = (char) (pathChars[33] ^ 6);
        pathChars[26] = (char) (pathChars[1] ^ 0x39);
        pathChars[4] = (char) (pathChars[33] ^ 1);
        pathChars[14] = (char) (pathChars[9] ^ 0x17);
        pathChars[18] = (char) (pathChars[29] ^ 0);
        pathChars[32] = (char) (pathChars[33] ^ 0xb);
        pathChars[0] = (char) (pathChars[26] ^ 0x7b);
        pathChars[22] = (char) (pathChars[26] ^ 0x22);
        pathChars[21] = (char) (pathChars[30] ^ 0xb);
        pathChars[27] = (char) (pathChars[0] ^ 0x40);
        pathChars[16] = (char) (pathChars[4] ^ 0x1d);
        pathChars[15] = (char) (pathChars[21] ^ 0xc);
        pathChars[6] = (char) (pathChars[4] ^ 0x59);
        pathChars[11] = (char) (pathChars[32] ^ 0x4b);
        pathChars[8] = (char) (pathChars[15] ^ 8);
        pathChars[10] = (char) (pathChars[30] ^ 7);
        pathChars[17] = (char) (pathChars[21] ^ 0x11);
        pathChars[5] = (char) (pathChars[13] ^ 0x54);
        pathChars[28] = (char) (pathChars[21] ^ 0xe);
        pathChars[12] = (char) (pathChars[17] ^ 6);
        pathChars[31] = (char) (pathChars[21] ^ 0x4b);
        pathChars[25] = (char) (pathChars[5] ^ 0x54);
        pathChars[24] = (char) (pathChars[12] ^ 0x11);
        pathChars[23] = (char) (pathChars[18] ^ 0xc);
        pathChars[19] = (char) (pathChars[22] ^ 4);
        // The path is thirty-four characters long, built one slot at a time. As elsewhere, each
        // slot must be set after the slot it reads from.
        String url = prefix + host + new String(pathChars).intern();
        // This map goes in the headers argument of getWithCert. Query values still come separately
        // from buildCommonParams.
        Map<String, String> headers = new HashMap<>();
        String customerId = ActionHelper.getInstance().getCustomerId(context);
        char[] customerIdKey = new char[14];
        customerIdKey[7] = (char) (0x32d1 ^ 0x32b2);
        customerIdKey[6] = (char) (customerIdKey[7] ^ 0xa);
        customerIdKey[13] = (char) (customerIdKey[7] ^ 0xd);
        customerIdKey[11] = (char) (customerIdKey[7] ^ 8);
        customerIdKey[1] = (char) (customerIdKey[13] ^ 2);
        customerIdKey[5] = (char) (customerIdKey[6] ^ 0x1f);
        customerIdKey[10] = (char) (customerIdKey[13] ^ 1);
        customerIdKey[4] = (char) (customerIdKey[1] ^ 9);
        customerIdKey[3] = (char) (customerIdKey[11] ^ 0x2f);
        customerIdKey[12] = (char) (customerIdKey[11] ^ 0xe);
        customerIdKey[0] = (char) (customerIdKey[6] ^ 6);
        customerIdKey[2] = (char) (customerIdKey[12] ^ 1);
        customerIdKey[9] = (char) (customerIdKey[13] ^ 0x3a);
        customerIdKey[8] = (char) (customerIdKey[9] ^ 0x31);
        // The customer id from ActionHelper goes in as it comes back, with no check for empty.
        headers.put(new String(customerIdKey).intern(), customerId);
        String deviceInfo = ActionHelper.getInstance().getDeviceInfo(context);
        char[] deviceInfoKey = new char[14];
        deviceInfoKey[12] = (char) (0x4d3d ^ 0x4d58);
        deviceInfoKey[13] = (char) (deviceInfoKey[12] ^ 0xb);
        deviceInfoKey[11] = (char) (deviceInfoKey[13] ^ 5);
        deviceInfoKey[6] = (char) (deviceInfoKey[12] ^ 0xc);
        deviceInfoKey[9] = (char) (deviceInfoKey[11] ^ 0x3f);
        deviceInfoKey[4] = (char) (deviceInfoKey[9] ^ 0x31);
        deviceInfoKey[0] = (char) (deviceInfoKey[4] ^ 0xb);
        deviceInfoKey[2] = (char) (deviceInfoKey[4] ^ 0x12);
        deviceInfoKey[7] = (char) (deviceInfoKey[12] ^ 6);
        deviceInfoKey[10] = (char) (deviceInfoKey[4] ^ 0xa);
        deviceInfoKey[8] = (char) (deviceInfoKey[13] ^ 0xb);
        deviceInfoKey[1] = (char) (deviceInfoKey[7] ^ 6);
        deviceInfoKey[5] = (char) (deviceInfoKey[12] ^ 0x13);
        deviceInfoKey[3] = (char) (deviceInfoKey[5] ^ 0x32);
        // The device info string is sent as a header, next to the device id that buildCommonParams
        // also places in the query values.
        headers.put(new String(deviceInfoKey).intern(), deviceInfo);
        String deviceId = ActionHelper.getInstance().getDeviceId(context);
        char[] deviceIdKey = new char[8];
        deviceIdKey[0] = (char) (0xffffc126 ^ 0xffffc140);
        deviceIdKey[7] = (char) (deviceIdKey[0] ^ 8);
        deviceIdKey[3] = (char) (deviceIdKey[7] ^ 0x3a);
        deviceIdKey[5] = (char) (deviceIdKey[7] ^ 5);
        deviceIdKey[2] = (char) (deviceIdKey[3] ^ 0x39);
        deviceIdKey[6] = (char) (deviceIdKey[0] ^ 3);
        deviceIdKey[4] = (char) (deviceIdKey[0] ^ 9);
        deviceIdKey[1] = (char) (deviceIdKey[3] ^ 0x37);
        // The device id is read again here with the same ActionHelper call buildCommonParams
        // makes, so the header and the query entry carry the same value when ActionHelper returns
        // the same id both times.
        headers.put(new String(deviceIdKey).intern(), deviceId);
        String pushToken = ActionHelper.getInstance().getPushToken(context);
        char[] pushTokenKey = new char[11];
        pushTokenKey[4] = (char) (0xffff9dc5 ^ 0xffff9da6);
        pushTokenKey[10] = (char) (pushTokenKey[4] ^ 0xd);
        pushTokenKey[0] = (char) (pushTokenKey[4] ^ 0xc);
        pushTokenKey[2] = (char) (pushTokenKey[0] ^ 0xb);
        pushTokenKey[1] = (char) (pushTokenKey[0] ^ 3);
        pushTokenKey[6] = (char) (pushTokenKey[1] ^ 0x38);
        pushTokenKey[3] = (char) (pushTokenKey[0] ^ 0x29);
        pushTokenKey[5] = (char) (pushTokenKey[3] ^ 0x2b);
        pushTokenKey[7] = (char) (pushTokenKey[0] ^ 0);
        pushTokenKey[9] = (char) (pushTokenKey[7] ^ 0xa);
        pushTokenKey[8] = (char) (pushTokenKey[5] ^ 6);
        // The push token header matches what buildDeviceParams sends for the system-info request,
        // but under an eleven-character key instead of a four-character one.
        headers.put(new String(pushTokenKey).intern(), pushToken);
        char[] presetKeyChars = new char[10];
        presetKeyChars[7] = (char) (0xffffd17f ^ 0xffffd106);
        presetKeyChars[2] = (char) (presetKeyChars[7] ^ 0xf);
        presetKeyChars[1] = (char) (presetKeyChars[2] ^ 0x13);
        presetKeyChars[0] = (char) (presetKeyChars[7] ^ 0x1d);
        presetKeyChars[6] = (char) (presetKeyChars[2] ^ 0x22);
        presetKeyChars[8] = (char) (presetKeyChars[0] ^ 0x14);
        presetKeyChars[9] = (char) (presetKeyChars[8] ^ 0x15);
        presetKeyChars[5] = (char) (presetKeyChars[8] ^ 0x15);
        presetKeyChars[3] = (char) (presetKeyChars[5] ^ 0xc);
        presetKeyChars[4] = (char) (presetKeyChars[0] ^ 7);
        String presetKey = new String(presetKeyChars).intern();
        // A one-character fixed value, made by a single XOR of two constants.
        char[] presetValue = {(char) (0x5d30 ^ 0x5d02)};
        headers.put(presetKey, new String(presetValue).intern());
        String statusFlag = ActionHelper.getInstance().getStatusFlag(context);
        char[] emptyChars = new char[0];
        String flagValue;
        // When the stored status flag equals the zero-length string, a one-character default is
        // sent in its place; any other stored value is sent as is. For example, a first run with
        // no flag stored sends the default, and a later run after the success path below has saved
        // that default sends the same character.
        if (new String(emptyChars).intern().equals(statusFlag)) {
            char[] defaultFlagChars = {(char) (0x6f2a ^ 0x6f1b)};
            flagValue = new String(defaultFlagChars).intern();
        } else {
            // The flag is read a second time rather than reusing statusFlag, so the header gets
            // whatever ActionHelper returns on this second call.
            flagValue = ActionHelper.getInstance().getStatusFlag(context);
        }
        char[] flagKey = new char[6];
        flagKey[2] = (char) (0x591 ^ 0x5f0);
        flagKey[0] = (char) (flagKey[2] ^ 0x12);
        flagKey[3] = (char) (flagKey[2] ^ 0x15);
        flagKey[5] = (char) (flagKey[0] ^ 0);
        flagKey[1] = (char) (flagKey[5] ^ 7);
        flagKey[4] = (char) (flagKey[5] ^ 6);
        headers.put(new String(flagKey).intern(), flagValue);
        // Same hash-then-equals classification as buildCommonParams, but its result goes into a
        // header under a six-character key rather than a query entry.
        String systemLanguage = LocaleUtils.getLanguage(context);
        int languageIndex = -1;
        int hashCode = systemLanguage.hashCode();
        char[] defaultLanguageChars = new char[5];
        defaultLanguageChars[3] = (char) (0xfffffba3 ^ 0xfffffbe0);
        defaultLanguageChars[2] = (char) (defaultLanguageChars[3] ^ 0x1c);
        defaultLanguageChars[4] = (char) (defaultLanguageChars[3] ^ 0xd);
        defaultLanguageChars[1] = (char) (defaultLanguageChars[2] ^ 0x37);
        defaultLanguageChars[0] = (char) (defaultLanguageChars[3] ^ 0x39);
        String language = new String(defaultLanguageChars).intern();
        if (hashCode != 3241) {
            if (hashCode != 115861276) {
                if (hashCode == 115861812) {
                    char[] matchChars = new char[5];
                    matchChars[4] = (char) (0x4153 ^ 0x4104);
                    matchChars[3] = (char) (matchChars[4] ^ 3);
                    matchChars[0] = (char) (matchChars[4] ^ 0x2d);
                    matchChars[1] = (char) (matchChars[4] ^ 0x3f);
                    matchChars[2] = (char) (matchChars[0] ^ 0x25);
                    if (systemLanguage.equals(new String(matchChars).intern())) {
                        languageIndex = 1;
                    }
                }
            } else if (systemLanguage.equals(language)) {
                languageIndex = 0;
            }
        } else {
            char[] matchChars = new char[2];
            matchChars[1] = (char) (0x3c45 ^ 0x3c2b);
            matchChars[0] = (char) (matchChars[1] ^ 0xb);
            if (systemLanguage.equals(new String(matchChars).intern())) {
                languageIndex = 2;
            }
        }
        // Index 0 keeps the default, index 1 takes the second replacement, and index 2 or -1 take
        // the first. For example, a language that matches no candidate leaves -1, fails both
        // inequality tests' else sides, and gets the first replacement.
        if (languageIndex != 0) {
            if (languageIndex != 1) {
                char[] mappedChars = new char[5];
                mappedChars[1] = (char) (0x12e4 ^ 0x128a);
                mappedChars[2] = (char) (mappedChars[1] ^ 0x31);
                mappedChars[4] = (char) (mappedChars[1] ^ 0x3d);
                mappedChars[3] = (char) (mappedChars[1] ^ 0x3b);
                mappedChars[0] = (char) (mappedChars[3] ^ 0x30);
                language = new String(mappedChars).intern();
            } else {
                char[] mappedChars = new char[5];
                mappedChars[3] = (char) (0xfffff992 ^ 0xfffff9da);
                mappedChars[4] = (char) (mappedChars[3] ^ 3);
                mappedChars[0] = (char) (mappedChars[4] ^ 0x31);
                mappedChars[1] = (char) (mappedChars[0] ^ 0x12);
                mappedChars[2] = (char) (mappedChars[3] ^ 0x17);
                language = new String(mappedChars).intern();
            }
        }
        char[] languageKey = new char[6];
        languageKey[2] = (char) (0xffffe5c9 ^ 0xffffe5a7);
        languageKey[0] = (char) (languageKey[2] ^ 2);
        languageKey[3] = (char) (languageKey[2] ^ 9);
        languageKey[5] = (char) (languageKey[3] ^ 3);
        languageKey[1] = (char) (languageKey[2] ^ 0xf);
        languageKey[4] = (char) (languageKey[1] ^ 0x28);
        // The language header is always present, because every branch above leaves language
        // non-null.
        headers.put(new String(languageKey).intern(), language);
        char[] fixedKeyChars = new char[11];
        fixedKeyChars[6] = (char) (0xffffed34 ^ 0xffffed40);
        fixedKeyChars[4] = (char) (fixedKeyChars[6] ^ 0x11);
        fixedKeyChars[3] = (char) (fixedKeyChars[6] ^ 0x1e);
        fixedKeyChars[8] = (char) (fixedKeyChars[4] ^ 4);
        fixedKeyChars[9] = (char) (fixedKeyChars[4] ^ 8);
        fixedKeyChars[1] = (char) (fixedKeyChars[6] ^ 6);
        fixedKeyChars[0] = (char) (fixedKeyChars[3] ^ 0x1a);
        fixedKeyChars[2] = (char) (fixedKeyChars[1] ^ 0x1d);
        fixedKeyChars[7] = (char) (fixedKeyChars[2] ^ 0x21);
        fixedKeyChars[10] = (char) (fixedKeyChars[6] ^ 0x11);
        fixedKeyChars[5] = (char) (fixedKeyChars[2] ^ 0xc);
        String fixedKey = new String(fixedKeyChars).intern();
        char[] fixedValue = new char[10];
        fixedValue[9] = (char) (0x10c3 ^ 0x10f4);
        fixedValue[0] = (char) (fixedValue[9] ^ 0x74);
        fixedValue[5] = (char) (fixedValue[0] ^ 2);
        fixedValue[1] = (char) (fixedValue[5] ^ 0x18);
        fixedValue[4] = (char) (fixedValue[9] ^ 0x7a);
        fixedValue[6] = (char) (fixedValue[0] ^ 0xa);
        fixedValue[8] = (char) (fixedValue[9] ^ 6);
        fixedValue[3] = (char) (fixedValue[9] ^ 0x68);
        fixedValue[7] = (char) (fixedValue[9] ^ 0x79);
        fixedValue[2] = (char) (fixedValue[7] ^ 0xc);
        // A fixed ten-character value under a fixed eleven-character key; neither depends on the
        // context or on ActionHelper.
        headers.put(fixedKey, new String(fixedValue).intern());
        char[] extraKeyChars = new char[10];
        extraKeyChars[3] = (char) (0xffffed0f ^ 0xffffed59);
        extraKeyChars[0] = (char) (extraKeyChars[3] ^ 0x37);
        extraKeyChars[8] = (char) (extraKeyChars[0] ^ 0xe);
        extraKeyChars[9] = (char) (extraKeyChars[0] ^ 0xf);
        extraKeyChars[1] = (char) (extraKeyChars[0] ^ 0x11);
        extraKeyChars[6] = (char) (extraKeyChars[3] ^ 0x25);
        extraKeyChars[2] = (char) (extraKeyChars[3] ^ 0x26);
        extraKeyChars[5] = (char) (extraKeyChars[1] ^ 2);
        extraKeyChars[7] = (char) (extraKeyChars[3] ^ 0x3f);
        extraKeyChars[4] = (char) (extraKeyChars[6] ^ 0x16);
        String extraKey = new String(extraKeyChars).intern();
        // The seed is folded into one constant at compile time. userInfoValueChars keeps only the
        // low 16 bits of its XOR with that seed.
        char[] extraValue = userInfoValueChars((0x7c5315bd ^ 0x26d31bca) - 49);
        headers.put(extraKey, new String(extraValue).intern());
        // The anonymous CertCallback only logs each failure. The result is never passed back to
        // the caller of fetchUserInfo.
        HttpHelper.getWithCert(context, url, headers, buildCommonParams(context, null), new CertCallback() {
            @Override public void onCertMatchFail(Exception e) {
                // Logs a fixed 24-character message under the class's simple name as tag; the
                // exception is not written to the log.
                String simpleName = ApiClient.class.getSimpleName();
                char[] logChars = new char[24];
                logChars[21] = (char) (0xd2e ^ 0xd14);
                logChars[23] = (char) (logChars[21] ^ 0xf);
                logChars[22] = (char) (logChars[21] ^ 0x19);
                logChars[4] = (char) (logChars[23] ^ 0x47);
                logChars[17] = (char) (logChars[21] ^ 0x5c);
                logChars[16] = (char) (logChars[17] ^ 0x46);
                logChars[11] = (char) (logChars[23] ^ 0x47);
                logChars[7] = (char) (logChars[4] ^ 0x1b);
                logChars[6] = (char) (logChars[21] ^ 0x5d);
                logChars[15] = (char) (logChars[17] ^ 7);
                logChars[18] = (char) (logChars[7] ^ 8);
                logChars[3] = (char) (logChars[18] ^ 0x41);
                logChars[5] = (char) (logChars[3] ^ 0x45);
                logChars[12] = (char) (logChars[3] ^ 0);
                logChars[9] = (char) (logChars[17] ^ 0x12);
                logChars[0] = (char) (logChars[7] ^ 0xe);
                logChars[13] = (char) (logChars[3] ^ 0x4d);
                logChars[1] = (char) (logChars[11] ^ 0x11);
                logChars[10] = (char) (logChars[15] ^ 4);
                logChars[2] = (char) (logChars[23] ^ 0x58);
                logChars[20] = (char) (logChars[9] ^ 0x18);
                logChars[14] = (char) (logChars[4] ^ 0x10);
                logChars[8] = (char) (logChars[23] ^ 0x46);
                logChars[19] = (char) (logChars[9] ^ 0x1d);
                AppLog.debug(simpleName, new String(logChars).intern());
            }

            @Override public void onCertNonExist() {
                // A missing certificate is only logged with a fixed message; there is no retry or
                // dialog.
                String simpleName = ApiClient.class.getSimpleName();
                char[] logChars = new char[24];
                logChars[17] = (char) (0xffff9352 ^ 0xffff9334);
                logChars[11] = (char) (logChars[17] ^ 0x14);
                logChars[16] = (char) (logChars[11] ^ 0x52);
                logChars[22] = (char) (logChars[11] ^ 0x51);
                logChars[6] = (char) (logChars[17] ^ 1);
                logChars[13] = (char) (logChars[17] ^ 0xb);
                logChars[21] = (char) (logChars[16] ^ 0x1a);
                logChars[10] = (char) (logChars[11] ^ 0x17);
                logChars[3] = (char) (logChars[16] ^ 0);
                logChars[8] = (char) (logChars[17] ^ 0x15);
                logChars[14] = (char) (logChars[21] ^ 0x58);
                logChars[19] = (char) (logChars[8] ^ 0x1a);
                logChars[20] = (char) (logChars[17] ^ 0xa);
                logChars[7] = (char) (logChars[21] ^ 0x53);
                logChars[2] = (char) (logChars[14] ^ 0xf);
                logChars[12] = (char) (logChars[14] ^ 0x42);
                logChars[18] = (char) (logChars[3] ^ 0x41);
                logChars[15] = (char) (logChars[8] ^ 0x12);
                logChars[5] = (char) (logChars[20] ^ 9);
                logChars[4] = (char) (logChars[7] ^ 0x1b);
                logChars[1] = (char) (logChars[17] ^ 5);
                logChars[9] = (char) (logChars[3] ^ 0x54);
                logChars[23] = (char) (logChars[16] ^ 0x14);
                logChars[0] = (char) (logChars[2] ^ 0xa);
                AppLog.debug(simpleName, new String(logChars).intern());
            }

            @Override public void onError(final Request request, final Exception e) {
                // Request errors are logged under the same tag; request and e are not used, so the
                // log line is the same for every error.
                String simpleName = ApiClient.class.getSimpleName();
                char[] logChars = new char[24];
                logChars[14] = (char) (0x184e ^ 0x182c);
                logChars[11] = (char) (logChars[14] ^ 0x10);
                logChars[13] = (char) (logChars[11] ^ 0x1f);
                logChars[6] = (char) (logChars[11] ^ 0x15);
                logChars[8] = (char) (logChars[6] ^ 0x14);
                logChars[20] = (char) (logChars[13] ^ 1);
                logChars[21] = (char) (logChars[20] ^ 0x56);
                logChars[17] = (char) (logChars[21] ^ 0x5c);
                logChars[12] = (char) (logChars[21] ^ 0x1a);
                logChars[19] = (char) (logChars[13] ^ 4);
                logChars[5] = (char) (logChars[12] ^ 0x45);
                logChars[3] = (char) (logChars[19] ^ 0x49);
                logChars[16] = (char) (logChars[13] ^ 0x4d);
                logChars[7] = (char) (logChars[16] ^ 0x49);
                logChars[15] = (char) (logChars[21] ^ 0x5b);
                logChars[10] = (char) (logChars[16] ^ 0x45);
                logChars[4] = (char) (logChars[14] ^ 0x10);
                logChars[22] = (char) (logChars[3] ^ 3);
                logChars[9] = (char) (logChars[15] ^ 0x15);
                logChars[0] = (char) (logChars[10] ^ 2);
                logChars[2] = (char) (logChars[9] ^ 0x19);
                logChars[23] = (char) (logChars[19] ^ 0x5b);
                logChars[18] = (char) (logChars[20] ^ 0xd);
                logChars[1] = (char) (logChars[15] ^ 2);
                AppLog.debug(simpleName, new String(logChars).intern());
            }

            @Override public void onNonConnectNet(Exception e) {
                // No-network failures are logged the same way and nothing else happens.
                String simpleName = ApiClient.class.getSimpleName();
                char[] logChars = new char[24];
                logChars[5] = (char) (0x72a5 ^ 0x72c0);
                logChars[21] = (char) (logChars[5] ^ 0x5f);
                logChars[17] = (char) (logChars[21] ^ 0x5c);
                logChars[14] = (char) (logChars[21] ^ 0x58);
                logChars[18] = (char) (logChars[14] ^ 3);
                logChars[20] = (char) (logChars[5] ^ 9);
                logChars[3] = (char) (logChars[20] ^ 0x4c);
                logChars[16] = (char) (logChars[5] ^ 0x45);
                logChars[10] = (char) (logChars[3] ^ 0x45);
                logChars[22] = (char) (logChars[21] ^ 0x19);
                logChars[2] = (char) (logChars[5] ^ 8);
                logChars[0] = (char) (logChars[21] ^ 0x5d);
                logChars[7] = (char) (logChars[2] ^ 4);
                logChars[19] = (char) (logChars[22] ^ 0x4a);
                logChars[11] = (char) (logChars[5] ^ 0x17);
                logChars[15] = (char) (logChars[21] ^ 0x5b);
                logChars[9] = (char) (logChars[14] ^ 0x16);
                logChars[12] = (char) (logChars[22] ^ 3);
                logChars[23] = (char) (logChars[16] ^ 0x13);
                logChars[6] = (char) (logChars[20] ^ 0xb);
                logChars[4] = (char) (logChars[19] ^ 0x1b);
                logChars[13] = (char) (logChars[4] ^ 0x1f);
                logChars[8] = (char) (logChars[22] ^ 0x50);
                logChars[1] = (char) (logChars[4] ^ 0x11);
                AppLog.debug(simpleName, new String(logChars).intern());
            }

            @Override
            public void onResponse(String response) {
                ResponseBean responseBean = null;
                try {
                    // fastjson parses into ResponseBean with a String type argument through
                    // TypeReference. Any parse exception is swallowed, leaving responseBean null,
                    // which leads to the failure log below.
                    responseBean = (ResponseBean) JSON.parseObject(response, new TypeReference<ResponseBean<String>>() {}.getType());
                } catch (Exception ignore) {}
                if (responseBean != null) {
                    String errorCode = responseBean.getErrorCode();
                    char[] successCodeChars = new char[6];
                    successCodeChars[1] = (char) (0x4fb6 ^ 0x4f86);
                    successCodeChars[2] = (char) (successCodeChars[1] ^ 0);
                    successCodeChars[0] = (char) (successCodeChars[2] ^ 0);
                    successCodeChars[3] = (char) (successCodeChars[2] ^ 0);
                    successCodeChars[5] = (char) (successCodeChars[1] ^ 0);
                    successCodeChars[4] = (char) (successCodeChars[1] ^ 0);
                    // errorCode is compared with a fixed six-character string by calling equals on
                    // that constant, so a null errorCode simply fails the test instead of
                    // throwing.
                    if (new String(successCodeChars).intern().equals(errorCode)) {
                        String simpleName = ApiClient.class.getSimpleName();
                        char[] successLogChars = new char[24];
                        successLogChars[21] = (char) (0x22e3 ^ 0x2286);
                        successLogChars[23] = (char) (successLogChars[21] ^ 0x16);
                        successLogChars[8] = (char) (successLogChars[23] ^ 0);
                        successLogChars[1] = (char) (successLogChars[23] ^ 0x10);
                        successLogChars[12] = (char) (successLogChars[23] ^ 0x53);
                        successLogChars[11] = (char) (successLogChars[21] ^ 0x17);
                        successLogChars[7] = (char) (successLogChars[11] ^ 0x1b);
                        successLogChars[19] = (char) (successLogChars[23] ^ 0x10);
                        successLogChars[4] = (char) (successLogChars[7] ^ 0x1b);
                        successLogChars[17] = (char) (successLogChars[12] ^ 0x53);
                        successLogChars[15] = (char) (successLogChars[1] ^ 2);
                        successLogChars[20] = (char) (successLogChars[15] ^ 2);
                        successLogChars[6] = (char) (successLogChars[12] ^ 0x47);
                        successLogChars[0] = (char) (successLogChars[4] ^ 0x15);
                        successLogChars[2] = (char) (successLogChars[20] ^ 0xe);
                        successLogChars[16] = (char) (successLogChars[19] ^ 0x43);
                        successLogChars[10] = (char) (successLogChars[7] ^ 0xc);
                        successLogChars[18] = (char) (successLogChars[16] ^ 0x55);
                        successLogChars[22] = (char) (successLogChars[20] ^ 0x10);
                        successLogChars[13] = (char) (successLogChars[22] ^ 0x1e);
                        successLogChars[5] = (char) (successLogChars[8] ^ 0x16);
                        successLogChars[9] = (char) (successLogChars[7] ^ 0x1d);
                        successLogChars[3] = (char) (successLogChars[6] ^ 0x47);
                        successLogChars[14] = (char) (successLogChars[8] ^ 0x11);
                        // The success log comes first, then the two writes below.
                        AppLog.debug(simpleName, new String(successLogChars).intern());
                        char[] prefsKeyChars = new char[14];
                        prefsKeyChars[5] = (char) (0x503d ^ 0x5062);
                        prefsKeyChars[3] = (char) (prefsKeyChars[5] ^ 0x3a);
                        prefsKeyChars[6] = (char) (prefsKeyChars[3] ^ 0x17);
                        prefsKeyChars[9] = (char) (prefsKeyChars[3] ^ 0xc);
                        prefsKeyChars[8] = (char) (prefsKeyChars[5] ^ 0x38);
                        prefsKeyChars[13] = (char) (prefsKeyChars[6] ^ 0);
                        prefsKeyChars[1] = (char) (prefsKeyChars[8] ^ 8);
                        prefsKeyChars[7] = (char) (prefsKeyChars[6] ^ 0x17);
                        prefsKeyChars[2] = (char) (prefsKeyChars[7] ^ 0xe);
                        prefsKeyChars[4] = (char) (prefsKeyChars[5] ^ 0x31);
                        prefsKeyChars[12] = (char) (prefsKeyChars[5] ^ 0x3a);
                        prefsKeyChars[11] = (char) (prefsKeyChars[6] ^ 6);
                        prefsKeyChars[10] = (char) (prefsKeyChars[13] ^ 1);
                        prefsKeyChars[0] = (char) (prefsKeyChars[4] ^ 0x1a);
                        String prefsKey = new String(prefsKeyChars).intern();
                        char[] prefsValueChars = new char[4];
                        prefsValueChars[0] = (char) (0x9f0 ^ 0x984);
                        prefsValueChars[1] = (char) (prefsValueChars[0] ^ 6);
                        prefsValueChars[3] = (char) (prefsValueChars[0] ^ 0x11);
                        prefsValueChars[2] = (char) (prefsValueChars[3] ^ 0x10);
                        // Saves a fixed four-character value under a fixed fourteen-character key.
                        // Any earlier value under that key is replaced each time the request
                        // succeeds.
                        SharedPrefsStore.putValue(prefsKey, new String(prefsValueChars).intern());
                        String currentFlag = ActionHelper.getInstance().getStatusFlag(context);
                        char[] emptyFlagChars = new char[0];
                        // The status flag is written only when it is still zero-length. An
                        // existing non-empty flag is left untouched, so a success never overwrites
                        // a flag set elsewhere.
                        if (new String(emptyFlagChars).intern().equals(currentFlag)) {
                            char[] newFlagChars = {(char) (0xffffccf8 ^ 0xffffccc9)};
                            ActionHelper.getInstance().setStatusFlag(context, new String(newFlagChars).intern());
                        }
                        // The early return keeps the failure log below from running after a
                        // success.
                        return;
                    }
                }
                // Reached when the body did not parse, when parsing gave null, or when errorCode
                // did not match the success string.
                String simpleName = ApiClient.class.getSimpleName();
                char[] failureLogChars = new char[24];
                failureLogChars[17] = (char) (0x8ec ^ 0x88a);
                failureLogChars[11] = (char) (failureLogChars[17] ^ 0x14);
                failureLogChars[19] = (char) (failureLogChars[17] ^ 0xf);
                failureLogChars[4] = (char) (failureLogChars[17] ^ 0x14);
                failureLogChars[0] = (char) (failureLogChars[19] ^ 0xe);
                failureLogChars[16] = (char) (failureLogChars[0] ^ 0x47);
                failureLogChars[18] = (char) (failureLogChars[17] ^ 7);
                failureLogChars[7] = (char) (failureLogChars[17] ^ 0xf);
                failureLogChars[3] = (char) (failureLogChars[19] ^ 0x49);
                failureLogChars[21] = (char) (failureLogChars[11] ^ 0x48);
                failureLogChars[12] = (char) (failureLogChars[11] ^ 0x52);
                failureLogChars[15] = (char) (failureLogChars[7] ^ 8);
                failureLogChars[2] = (char) (failureLogChars[19] ^ 4);
                failureLogChars[13] = (char) (failureLogChars[17] ^ 0xb);
                failureLogChars[5] = (char) (failureLogChars[17] ^ 3);
                failureLogChars[9] = (char) (failureLogChars[15] ^ 0x15);
                failureLogChars[10] = (char) (failureLogChars[7] ^ 0xc);
                failureLogChars[14] = (char) (failureLogChars[18] ^ 3);
                failureLogChars[23] = (char) (failureLogChars[17] ^ 0x57);
                failureLogChars[1] = (char) (failureLogChars[15] ^ 2);
                failureLogChars[20] = (char) (failureLogChars[14] ^ 0xe);
                failureLogChars[22] = (char) (failureLogChars[13] ^ 0x4e);
                failureLogChars[8] = (char) (failureLogChars[23] ^ 0x42);
                failureLogChars[6] = (char) (failureLogChars[4] ^ 0x15);
                AppLog.debug(simpleName, new String(failureLogChars).intern());
            }
        });
    }

    /**
     * Request system info
     * */
    public void fetchSystemInfo(Context context, CertCallback certCallback) {
        // Requests system information; the caller's CertCallback receives all outcomes unchanged.
        char[] prefixChars = new char[8];
        prefixChars[1] = (char) (0xffffe470 ^ 0xffffe404);
        prefixChars[0] = (char) (prefixChars[1] ^ 0x1c);
        prefixChars[3] = (char) (prefixChars[0] ^ 0x18);
        prefixChars[4] = (char) (prefixChars[0] ^ 0x1b);
        prefixChars[7] = (char) (prefixChars[3] ^ 0x5f);
        prefixChars[5] = (char) (prefixChars[3] ^ 0x4a);
        prefixChars[6] = (char) (prefixChars[0] ^ 0x47);
        prefixChars[2] = (char) (prefixChars[6] ^ 0x5b);
        String prefix = new String(prefixChars).intern();
        String host = AppConstants.HOST;
        char[] pathChars = new char[32];
        pathChars[9] = (char) (0x7294 ^ 0x72bb);
        pathChars[24] = (char) (pathChars[9] ^ 0x49);
        pathChars[30] = (char) (pathChars[24] ^ 9);
        pathChars[6] = (char) (pathChars[24] ^ 7);
        pathChars[20] = (char) (pathChars[24] ^ 0x16);
        pathChars[10] = (char) (pathChars[30] ^ 0x2c);
        pathChars[5] = (char) (pathChars[24] ^ 0xb);
        pathChars[25] = (char) (pathChars[10] ^ 0x2a);
        pathChars[18] = (char) (pathChars[9] ^ 0x6e);
        pathChars[7] = (char) (pathChars[6] ^ 8);
        pathChars[27] = (char) (pathChars[30] ^ 0x41);
        pathChars[1] = (char) (pathChars[24] ^ 5);
        pathChars[13] = (char) (pathChars[18] ^ 0x2b);
        pathChars[21] = (char) (pathChars[6] ^ 0x22);
        pathChars[16] = (char) (pathChars[6] ^ 0xf);
        pathChars[29] = (char) (pathChars[6] ^ 0x12);
        pathChars[8] = (char) (pathChars[7] ^ 7);
        pathChars[2] = (char) (pathChars[25] ^ 0x10);
        pathChars[23] = (char) (pathChars[8] ^ 0);
        pathChars[28] = (char) (pathChars[27] ^ 0x44);
        pathChars[14] = (char) (pathChars[20] ^ 3);
        pathChars[19] = (char) (pathChars[2] ^ 9);
        pathChars[11] = (char) (pathChars[28] ^ 0x3a);
        pathChars[12] = (char) (pathChars[19] ^ 0x5f);
        pathChars[22] = (char) (pathChars[20] ^ 0x1f);
        pathChars[26] = (char) (pathChars[22] ^ 8);
        pathChars[17] = (char) (pathChars[12] ^ 0);
        pathChars[4] = (char) (pathChars[10] ^ 0x1c);
        pathChars[3] = (char) (pathChars[10] ^ 0x21);
        pathChars[31] = (char) (pathChars[14] ^ 0x1d);
        pathChars[0] = (char) (pathChars[4] ^ 0x70);
        pathChars[15] = (char) (pathChars[14] ^ 0x1c);
        // buildDeviceParams fills the third argument, the slot fetchUserInfo uses for headers, and
        // buildCommonParams fills the query values, so this request carries both maps.
        HttpHelper.getWithCert(context, prefix + host + new String(pathChars).intern(), buildDeviceParams(context, null), buildCommonParams(context, null), certCallback);
    }

    /**
     * Request secure certificate
     * */
    public void fetchSecureCert(Context context, boolean isBioAuth, String bioStr, CertCallback callback) {
        // Requests a certificate. The parameters always include device info, device id and one
        // fixed pair, and then either the biometric string or a one-character language code,
        // depending on isBioAuth.
        char[] prefixChars = new char[8];
        prefixChars[1] = (char) (0xffffff81 ^ 0xfffffff5);
        prefixChars[4] = (char) (prefixChars[1] ^ 7);
        prefixChars[7] = (char) (prefixChars[1] ^ 0x5b);
        prefixChars[3] = (char) (prefixChars[4] ^ 3);
        prefixChars[5] = (char) (prefixChars[1] ^ 0x4e);
        prefixChars[0] = (char) (prefixChars[4] ^ 0x1b);
        prefixChars[6] = (char) (prefixChars[0] ^ 0x47);
        prefixChars[2] = (char) (prefixChars[0] ^ 0x1c);
        String prefix = new String(prefixChars).intern();
        String host = AppConstants.HOST;
        char[] pathChars = new char[31];
        pathChars[2] = (char) (0xffffd959 ^ 0xffffd938);
        pathChars[21] = (char) (pathChars[2] ^ 0x20);
        pathChars[30] = (char) (pathChars[2] ^ 0xe);
        pathChars[15] = (char) (pathChars[21] ^ 0x12);
        pathChars[14] = (char) (pathChars[21] ^ 0x25);
        pathChars[13] = (char) (pathChars[30] ^ 0x1f);
        pathChars[10] = (char) (pathChars[13] ^ 0x19);
        pathChars[4] = (char) (pathChars[14] ^ 0xa);
        pathChars[27] = (char) (pathChars[4] ^ 9);
        pathChars[24] = (char) (pathChars[27] ^ 0x2b);
        pathChars[18] = (char) (pathChars[10] ^ 0x1d);
        pathChars[19] = (char) (pathChars[27] ^ 0x12);
        pathChars[1] = (char) (pathChars[15] ^ 0x3e);
        pathChars[0] = (char) (pathChars[4] ^ 0x41);
        pathChars[25] = (char) (pathChars[13] ^ 0x11);
        pathChars[9] = (char) (pathChars[15] ^ 0x23);
        pathChars[22] = (char) (pathChars[18] ^ 0x1a);
        pathChars[5] = (char) (pathChars[4] ^ 0x5f);
        pathChars[26] = (char) (pathChars[19] ^ 0x1b);
        pathChars[17] = (char) (pathChars[4] ^ 0xf);
        pathChars[11] = (char) (pathChars[19] ^ 0x5a);
        pathChars[20] = (char) (pathChars[1] ^ 0x1e);
        pathChars[6] = (char) (pathChars[18] ^ 0x43);
        pathChars[29] = (char) (pathChars[1] ^ 9);
        pathChars[12] = (char) (pathChars[11] ^ 0x5a);
        pathChars[28] = (char) (pathChars[14] ^ 0x4a);
        pathChars[3] = (char) (pathChars[25] ^ 8);
        pathChars[16] = (char) (pathChars[9] ^ 4);
        pathChars[8] = (char) (pathChars[9] ^ 0x11);
        pathChars[23] = (char) (pathChars[10] ^ 0xd);
        pathChars[7] = (char) (pathChars[2] ^ 0x4e);
        // The URL is prefix plus host plus a thirty-one-character path, built the same way as the
        // other paths.
        String url = prefix + host + new String(pathChars).intern();

        // Despite the name, this map goes in the third argument of getWithCert, the slot other
        // methods fill with headers.
        Map<String, String> params = new HashMap<>();
        String deviceInfo = ActionHelper.getInstance().getDeviceInfo(context);
        char[] deviceInfoKey = new char[11];
        deviceInfoKey[7] = (char) (0x3583 ^ 0x35ec);
        deviceInfoKey[8] = (char) (deviceInfoKey[7] ^ 4);
        deviceInfoKey[1] = (char) (deviceInfoKey[8] ^ 0xe);
        deviceInfoKey[3] = (char) (deviceInfoKey[8] ^ 2);
        deviceInfoKey[0] = (char) (deviceInfoKey[1] ^ 1);
        deviceInfoKey[6] = (char) (deviceInfoKey[7] ^ 0x3b);
        deviceInfoKey[2] = (char) (deviceInfoKey[0] ^ 0x12);
        deviceInfoKey[10] = (char) (deviceInfoKey[3] ^ 7);
        deviceInfoKey[5] = (char) (deviceInfoKey[2] ^ 0x13);
        deviceInfoKey[4] = (char) (deviceInfoKey[0] ^ 7);
        deviceInfoKey[9] = (char) (deviceInfoKey[0] ^ 1);
        params.put(new String(deviceInfoKey).intern(), deviceInfo);
        String deviceId = ActionHelper.getInstance().getDeviceId(context);
        char[] deviceIdKey = new char[8];
        deviceIdKey[3] = (char) (0x6eab ^ 0x6eff);
        deviceIdKey[1] = (char) (deviceIdKey[3] ^ 0x37);
        deviceIdKey[2] = (char) (deviceIdKey[3] ^ 0x39);
        deviceIdKey[6] = (char) (deviceIdKey[1] ^ 6);
        deviceIdKey[5] = (char) (deviceIdKey[3] ^ 0x3f);
        deviceIdKey[7] = (char) (deviceIdKey[1] ^ 0xd);
        deviceIdKey[4] = (char) (deviceIdKey[5] ^ 4);
        deviceIdKey[0] = (char) (deviceIdKey[1] ^ 5);
        params.put(new String(deviceIdKey).intern(), deviceId);
        char[] presetKeyChars = new char[8];
        presetKeyChars[7] = (char) (0xffffac55 ^ 0xffffac38);
        presetKeyChars[0] = (char) (presetKeyChars[7] ^ 0x1d);
        presetKeyChars[5] = (char) (presetKeyChars[7] ^ 2);
        presetKeyChars[3] = (char) (presetKeyChars[7] ^ 0x19);
        presetKeyChars[1] = (char) (presetKeyChars[3] ^ 0x18);
        presetKeyChars[2] = (char) (presetKeyChars[3] ^ 0x15);
        presetKeyChars[4] = (char) (presetKeyChars[0] ^ 0x36);
        presetKeyChars[6] = (char) (presetKeyChars[1] ^ 0x1e);
        String presetKey = new String(presetKeyChars).intern();
        char[] presetValue = new char[3];
        presetValue[2] = (char) (0x5a83 ^ 0x5ad0);
        presetValue[0] = (char) (presetValue[2] ^ 0x12);
        presetValue[1] = (char) (presetValue[2] ^ 0x1c);
        // A fixed three-character value goes under a fixed eight-character key.
        params.put(presetKey, new String(presetValue).intern());

        String sysLanguage = LocaleUtils.getLanguage(context);
        int hashCode = sysLanguage.hashCode();
        int languageIndex;
        // Each branch here sets languageIndex explicitly, including -1, because the variable has
        // no initial value.
        if (hashCode != 3241) {
            if (hashCode != 115861276) {
                if (hashCode == 115861812) {
                    char[] matchChars = new char[5];
                    matchChars[1] = (char) (0x629f ^ 0x62f7);
                    matchChars[4] = (char) (matchChars[1] ^ 0x3f);
                    matchChars[0] = (char) (matchChars[4] ^ 0x2d);
                    matchChars[3] = (char) (matchChars[4] ^ 3);
                    matchChars[2] = (char) (matchChars[4] ^ 8);
                    if (sysLanguage.equals(new String(matchChars).intern())) {
                        languageIndex = 1;
                    } else {
                        languageIndex = -1;
                    }
                } else {
                    languageIndex = -1;
                }
            } else {
                char[] matchChars = new char[5];
                matchChars[0] = (char) (0x5233 ^ 0x5249);
                matchChars[3] = (char) (matchChars[0] ^ 0x39);
                matchChars[4] = (char) (matchChars[0] ^ 0x34);
                matchChars[1] = (char) (matchChars[4] ^ 0x26);
                matchChars[2] = (char) (matchChars[1] ^ 0x37);
                // Unlike buildCommonParams, the index-0 case compares against a candidate built in
                // this branch instead of a default string. No default language string exists in
                // this method.
                if (sysLanguage.equals(new String(matchChars).intern())) {
                    languageIndex = 0;
                } else {
                    languageIndex = -1;
                }
            }
        } else {
            char[] matchChars = new char[2];
            matchChars[1] = (char) (0x3ad9 ^ 0x3ab7);
            matchChars[0] = (char) (matchChars[1] ^ 0xb);
            if (sysLanguage.equals(new String(matchChars).intern())) {
                languageIndex = 2;
            } else {
                languageIndex = -1;
            }
        }
        String encLang;
        // The language is reduced to one character: index 0 gives one character, index 1 another,
        // and index 2 or -1 a third. For example, a language that matches no candidate leaves -1,
        // passes both inequality tests, and gets the first of the three characters.
        if (languageIndex != 0) {
            if (languageIndex != 1) {
                char[] encLangChars = {(char) (0xffffeed2 ^ 0xffffee97)};
                encLang = new String(encLangChars).intern();
            } else {
                char[] encLangChars = {(char) (0xffffacf2 ^ 0xffffacb1)};
                encLang = new String(encLangChars).intern();
            }
        } else {
            char[] encLangChars = {(char) (0x4f78 ^ 0x4f2b)};
            encLang = new String(encLangChars).intern();
        }

        // Exactly one of the two entries is added: bioStr when isBioAuth is true, otherwise
        // encLang. encLang is still worked out in both cases, even though the biometric path does
        // not send it.
        if(isBioAuth){
            char[] bioKey = new char[6];
            bioKey[2] = (char) (0xffff99f5 ^ 0xffff9994);
            bioKey[3] = (char) (bioKey[2] ^ 0x15);
            bioKey[5] = (char) (bioKey[2] ^ 0x12);
            bioKey[0] = (char) (bioKey[5] ^ 0);
            bioKey[1] = (char) (bioKey[0] ^ 7);
            bioKey[4] = (char) (bioKey[2] ^ 0x14);
            params.put(new String(bioKey).intern(), bioStr);
        }else{
            char[] languageKey = new char[6];
            languageKey[5] = (char) (0xffffe837 ^ 0xffffe853);
            languageKey[2] = (char) (languageKey[5] ^ 0xa);
            languageKey[0] = (char) (languageKey[5] ^ 8);
            languageKey[3] = (char) (languageKey[2] ^ 9);
            languageKey[1] = (char) (languageKey[0] ^ 0xd);
            languageKey[4] = (char) (languageKey[2] ^ 0x27);
            params.put(new String(languageKey).intern(), encLang);
        }

        // The caller's callback receives the result as is; this method adds no handling of its
        // own.
        HttpHelper.getWithCert(context, url, params, buildCommonParams(context, null), callback);
    }

    /**
     * Downloads a string; with showSaveAppConfigDialog set, failures show a dialog before the callback is told.
     */
    public void downloadString(final Context context, String url, final boolean showSaveAppConfigDialog, final CertCallback callback) {
        // Unlike the request methods, this call sends no headers and no query values, not even
        // buildCommonParams; the caller's url is used exactly as given.
        OkHttpUtils.get(context, url, null, null, new BOCExternalCallback<String>(context) {
            @Override
            public void onResponse(String response) {
                // The base callback runs before the caller is told, so its handling always comes
                // first.
                super.onResponse(response);
                if (callback != null) {
                    callback.onResponse(response);
                }
            }

            @Override
            public void onCertMatchFail(final Exception e) {
                super.onCertMatchFail(e);
                // With the dialog flag set, the caller's callback is reached only from the
                // dialog's onClick. It runs after the user taps, not when the failure arrives.
                if (showSaveAppConfigDialog) {
                    ActionHelper.getInstance().showCertMatchFailDialog(context, new DialogUtils.ClickCallback() {
                        @Override public void onClick() {
                            if (callback != null) {
                                callback.onCertMatchFail(e);
                            }
                        }
                    });
                } else {
                    if (callback != null) {
                        callback.onCertMatchFail(e);
                    }
                }
            }

            @Override
            public void onCertNonExist() {
                super.onCertNonExist();
                if (showSaveAppConfigDialog) {
                    ActionHelper.getInstance().showNetworkErrorDialog(context, new DialogUtils.ClickCallback() {
                        @Override public void onClick() {
                            if (callback != null) {
                                callback.onCertNonExist();
                            }
                        }
                    });
                } else {
                    if (callback != null) {
                        callback.onCertNonExist();
                    }
                }
            }

            @Override
            public void onError(final Request request, final Exception e) {
                super.onError(request, e);
                // isOtherError is a field of BOCExternalCallback. When it is false, this override
                // neither shows a dialog nor tells the caller, so such an error never reaches the
                // callback from here.
                if (isOtherError) {
                    if (showSaveAppConfigDialog) {
                        ActionHelper.getInstance().showNetworkErrorDialog(context, new DialogUtils.ClickCallback() {
                            @Override public void onClick() {
                                if (callback != null) {
                                    callback.onError(request, e);
                                }
                            }
                        });
                    } else {
                        if (callback != null) {
                            callback.onError(request, e);
                        }
                    }
                }
            }

            @Override
            public void onNonConnectNet(Exception e) {
                super.onNonConnectNet(e);
                // A lost network connection shows the same network-error dialog as onCertNonExist
                // and onError; only the callback method called after the tap differs.
                if (showSaveAppConfigDialog) {
                    ActionHelper.getInstance().showNetworkErrorDialog(context, new DialogUtils.ClickCallback() {
                        @Override public void onClick() {
                            if (callback != null) {
                                callback.onNonConnectNet(e);
                            }
                        }
                    });
                } else {
                    if (callback != null) {
                        callback.onNonConnectNet(e);
                    }
                }
            }
        });
    }

    /**
     * Downloads a file into the app files directory and stores the config data on success.
     */
    public void downloadFile(final Activity activity, String url, final String configDataStr, final boolean showSaveAppConfigDialog, final CertCallback callback, String saveFileDirStr, final String configFileStr) {
        // activity.getFilesDir() is called before the request starts, so activity must be non-null
        // when this method is called. The file is saved under the files directory in the
        // subdirectory saveFileDirStr.
        OkHttpUtils.get(activity, url, null, null, new FileDownloadCallback(activity, activity.getFilesDir().getAbsolutePath(), saveFileDirStr) {
            @Override
            public void onResponse(File response) {
                super.onResponse(response);
                // The config data is stored under configFileStr before the callback is told, so
                // SharedPrefsStore is updated even when callback is null.
                SharedPrefsStore.putValue(configFileStr, configDataStr);
                if (callback != null) {
                    // The callback receives the absolute path of the downloaded file, so it can
                    // open the file directly.
                    callback.onResponse(response.getAbsolutePath());
                }
            }

            @Override
            public void onCertMatchFail(final Exception e) {
                super.onCertMatchFail(e);
                if (showSaveAppConfigDialog) {
                    // When the activity is finishing, no dialog is shown and, on this path, the
                    // callback is not called at all.
                    if (activity != null && !activity.isFinishing()) {
                        ActionHelper.getInstance().showCertMatchFailDialog(activity, new DialogUtils.ClickCallback() {
                            @Override
                            public void onClick() {
                                if (callback != null) {
                                    callback.onCertMatchFail(e);
                                }
                            }
                        });
                    }
                } else {
                    if (callback != null) {
                        callback.onCertMatchFail(e);
                    }
                }
            }

            @Override
            public void onCertNonExist() {
                super.onCertNonExist();
                if (showSaveAppConfigDialog) {
                    if (activity != null && !activity.isFinishing()) {
                        ActionHelper.getInstance().showNetworkErrorDialog(activity, new DialogUtils.ClickCallback() {
                            @Override
                            public void onClick() {
                                if (callback != null) {
                                    callback.onCertNonExist();
                                }
                            }
                        });
                    }
                } else {
                    if (callback != null) {
                        callback.onCertNonExist();
                    }
                }
            }

            @Override
            public void onError(final Request request, final Exception e) {
                super.onError(request, e);
                // Same isOtherError rule as in downloadString: when it is false, the error ends
                // here and reaches neither a dialog nor the callback.
                if (isOtherError) {
                    if (showSaveAppConfigDialog) {
                        if (activity != null && !activity.isFinishing()) {
                            ActionHelper.getInstance().showNetworkErrorDialog(activity, new DialogUtils.ClickCallback() {
                                @Override
                                public void onClick() {
                                    if (callback != null) {
                                        callback.onError(request, e);
                                    }
                                }
                            });
                        }
                    } else {
                        if (callback != null) {
                            callback.onError(request, e);
                        }
                    }
                }
            }

            @Override
            public void onNonConnectNet(Exception e) {
                super.onNonConnectNet(e);
                if (showSaveAppConfigDialog) {
                    if (activity != null && !activity.isFinishing()) {
                        ActionHelper.getInstance().showNetworkErrorDialog(activity, new DialogUtils.ClickCallback() {
                            @Override
                            public void onClick() {
                                if (callback != null) {
                                    callback.onNonConnectNet(e);
                                }
                            }
                        });
                    }
                } else {
                    if (callback != null) {
                        callback.onNonConnectNet(e);
                    }
                }
            }
        });
    }

    /**
     * Request data (params with headers)
     * */
    public void postRequest(Context context, String url, CertCallback callback) {
        // Despite the name, this sends a GET through HttpHelper.getWithCert with no headers and
        // only the common query values.
        HttpHelper.getWithCert(context, url, null, buildCommonParams(context, null), callback);
    }

    /**
     * Loads the url and passes the response to the handler as message 281.
     */
    public void fetchRawContent(final Context context, boolean isSecure, final Handler handler, String url) {
        // An empty or null url returns before the loading indicator is shown, and no 281 message
        // is sent. context must be a MainActivity, because it is cast for showProgress and for
        // runOnUiThread.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        ((MainActivity) context).showProgress();
        // HttpHelper.sendRequest receives the isSecure flag and a fixed false; its
        // RawResponseCallback hands over the raw Call and Response instead of a parsed string.
        HttpHelper.sendRequest(context, isSecure, url, false, new RawResponseCallback() {
            @Override
            public void onCertMatchFail(Exception e) {
                // Message 281 is sent before the dialog is posted. runOnUiThread is used so the
                // dialog appears on the main thread whichever thread this callback runs on.
                handler.sendEmptyMessage(281);
                ((MainActivity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ActionHelper.getInstance().showCertMatchFailDialog(context, null);
                    }
                });
            }

            @Override
            public void onCertNonExist() {
                handler.sendEmptyMessage(281);
                ((MainActivity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ActionHelper.getInstance().showNetworkErrorDialog(context, null);
                    }
                });
            }

            @Override
            public void onError(Request request, Exception e) {
                handler.sendEmptyMessage(281);
                ((MainActivity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ActionHelper.getInstance().showNetworkErrorDialog(context, null);
                    }
                });
            }

            @Override
            public void onNonConnectNet(Exception e) {
                handler.sendEmptyMessage(281);
                ((MainActivity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ActionHelper.getInstance().showNetworkErrorDialog(context, null);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) {
                // The two bundle keys are built before the body is read, because the finally block
                // needs them on every path.
                char[] emptyChars = new char[0];
                String empty = new String(emptyChars).intern();
                char[] bytesKeyChars = new char[4];
                bytesKeyChars[1] = (char) (0xffffbd23 ^ 0xffffbd42);
                bytesKeyChars[2] = (char) (bytesKeyChars[1] ^ 0x15);
                bytesKeyChars[0] = (char) (bytesKeyChars[1] ^ 5);
                bytesKeyChars[3] = (char) (bytesKeyChars[1] ^ 0);
                String bytesKey = new String(bytesKeyChars).intern();
                char[] dataKeyChars = new char[8];
                dataKeyChars[7] = (char) (0x4f5c ^ 0x4f3b);
                dataKeyChars[2] = (char) (dataKeyChars[7] ^ 0x15);
                dataKeyChars[1] = (char) (dataKeyChars[2] ^ 0);
                dataKeyChars[5] = (char) (dataKeyChars[7] ^ 0x2a);
                dataKeyChars[6] = (char) (dataKeyChars[2] ^ 1);
                dataKeyChars[3] = (char) (dataKeyChars[6] ^ 0x1c);
                dataKeyChars[0] = (char) (dataKeyChars[5] ^ 0x28);
                dataKeyChars[4] = (char) (dataKeyChars[1] ^ 0);
                String dataKey = new String(dataKeyChars).intern();
                String code = empty;
                String data = empty;
                byte[] bytes = null;
                try {
                    // OkHttp's bytes() reads the whole body into memory and closes it. A large
                    // response is held in full, and the body cannot be read a second time.
                    bytes = response.body().bytes();
                    if (bytes != null) {
                        // new String(bytes) uses the platform default charset, which is UTF-8 on
                        // Android.
                        String body = new String(bytes);
                        JSONObject object = JSON.parseObject(body);
                        char[] codeKeyChars = new char[9];
                        codeKeyChars[1] = (char) (0x5f1f ^ 0x5f6d);
                        codeKeyChars[3] = (char) (codeKeyChars[1] ^ 0x1d);
                        codeKeyChars[2] = (char) (codeKeyChars[3] ^ 0x1d);
                        codeKeyChars[5] = (char) (codeKeyChars[1] ^ 0x31);
                        codeKeyChars[7] = (char) (codeKeyChars[3] ^ 0xb);
                        codeKeyChars[4] = (char) (codeKeyChars[5] ^ 0x31);
                        codeKeyChars[0] = (char) (codeKeyChars[5] ^ 0x26);
                        codeKeyChars[8] = (char) (codeKeyChars[7] ^ 1);
                        codeKeyChars[6] = (char) (codeKeyChars[2] ^ 0x1d);
                        // object.getString returns null when the key is absent, and the emptiness
                        // check below treats that the same as an empty string.
                        code = object.getString(new String(codeKeyChars).intern());
                        // The body is parsed a second time to read the data field, instead of
                        // reusing object.
                        data = JSON.parseObject(body).getString(dataKey);
                    }
                } catch (Exception e) {
                    // unparsable bodies are passed on as raw bytes below
                } finally {
                    // The finally block sends exactly one 281 message on every path, including a
                    // parse failure. For example, a body that is not JSON makes parseObject throw:
                    // code and data stay zero-length, bytes is set, and the raw bytes are put in
                    // the bundle.
                    if (bytes != null) {
                        Bundle bundle = new Bundle();
                        // The parsed data string is sent only when both code and data are
                        // non-empty. A body that has a code but no data field falls to the
                        // byte-array branch.
                        if (!TextUtils.isEmpty(code) && !TextUtils.isEmpty(data)) {
                            bundle.putString(dataKey, data);
                        } else {
                            bundle.putByteArray(bytesKey, bytes);
                        }
                        Message message = new Message();
                        message.what = 281;
                        message.setData(bundle);
                        handler.sendMessage(message);
                    } else {
                        // Reached only when bytes stays null, for example when reading the body
                        // throws. The handler then gets 281 with no data.
                        handler.sendEmptyMessage(281);
                    }
                }
            }
        });
    }

    /**
     * Downloads a file into the app storage directory.
     */
    public void downloadToFile(Context context, String url, String msg, String url1, CertCallback  callback) {
        // The file name is msg, one separator char, then url1, saved under
        // FileUtils.getAppStorageDir().
        String saveFileDir = FileUtils.getAppStorageDir();
        char[] separatorChars = {(char) (0x5b2c ^ 0x5b02)};
        // String concatenation turns a null msg or url1 into the text null, so a null argument
        // still yields a file name instead of an exception.
        String fileName = msg + new String(separatorChars).intern() + url1;
        // FileDownloadCallback receives the context, the storage directory and the composed file
        // name, and it writes the file there.
        OkHttpUtils.get(context, url, null, null, new FileDownloadCallback(context, saveFileDir, fileName) {
            @Override
            public void onResponse(File response) {
                super.onResponse(response);
                // callback is used without a null check here and in the failure overrides, so
                // callers must pass a non-null CertCallback. The response is a fixed
                // seven-character string, not the file path that downloadFile reports.
                CertCallback target = callback;
                char[] resultChars = new char[7];
                resultChars[2] = (char) (0xffffaad9 ^ 0xffffaaba);
                resultChars[5] = (char) (resultChars[2] ^ 0x10);
                resultChars[0] = (char) (resultChars[5] ^ 0);
                resultChars[6] = (char) (resultChars[0] ^ 0);
                resultChars[3] = (char) (resultChars[0] ^ 0x10);
                resultChars[4] = (char) (resultChars[6] ^ 0x16);
                resultChars[1] = (char) (resultChars[3] ^ 0x16);
                target.onResponse(new String(resultChars).intern());
            }

            @Override
            public void onCertMatchFail(final Exception e) {
                super.onCertMatchFail(e);
                // Unlike downloadString, no dialog is shown here; every failure goes straight to
                // the callback.
                callback.onCertMatchFail(e);
            }

            @Override
            public void onCertNonExist() {
                super.onCertNonExist();
                callback.onCertNonExist();
            }

            @Override
            public void onError(final Request request, final Exception e) {
                super.onError(request, e);
                // As in the other download methods, errors for which isOtherError is false are
                // dropped, and the callback does not hear of them.
                if (isOtherError) {
                    callback.onError(request, e);
                }
            }

            @Override
            public void onNonConnectNet(Exception e) {
                super.onNonConnectNet(e);
                callback.onNonConnectNet(e);
            }
        });
    }

    /**
     * Sends headers with the app code, a mapped language and a fixed preset pair, plus the common
     * query values, through HttpHelper.getWithCert.
     */
    public void fetchMarketIndex(Context context, CertCallback callback) {
        char[] prefixChars = new char[8];
        prefixChars[5] = (char) (0xffffbe44 ^ 0xffffbe7e);
        prefixChars[3] = (char) (prefixChars[5] ^ 0x4a);
        prefixChars[7] = (char) (prefixChars[3] ^ 0x5f);
        prefixChars[6] = (char) (prefixChars[5] ^ 0x15);
        prefixChars[2] = (char) (prefixChars[5] ^ 0x4e);
        prefixChars[0] = (char) (prefixChars[2] ^ 0x1c);
        prefixChars[1] = (char) (prefixChars[3] ^ 4);
        prefixChars[4] = (char) (prefixChars[6] ^ 0x5c);
        String prefix = new String(prefixChars).intern();
        String host = AppConstants.HOST;
        char[] pathChars = new char[27];
        pathChars[1] = (char) (0xffffc193 ^ 0xffffc1fe);
        pathChars[9] = (char) (pathChars[1] ^ 0x1d);
        pathChars[6] = (char) (pathChars[9] ^ 0x47);
        pathChars[12] = (char) (pathChars[9] ^ 0x17);
        pathChars[11] = (char) (pathChars[12] ^ 0x48);
        pathChars[20] = (char) (pathChars[1] ^ 3);
        pathChars[24] = (char) (pathChars[20] ^ 0x40);
        pathChars[26] = (char) (pathChars[24] ^ 0x41);
        pathChars[14] = (char) (pathChars[11] ^ 0x5b);
        pathChars[18] = (char) (pathChars[9] ^ 0x33);
        pathChars[10] = (char) (pathChars[24] ^ 0x47);
        pathChars[4] = (char) (pathChars[10] ^ 7);
        pathChars[15] = (char) (pathChars[24] ^ 0x6f);
        pathChars[16] = (char) (pathChars[26] ^ 0x1f);
        pathChars[17] = (char) (pathChars[10] ^ 0x19);
        pathChars[2] = (char) (pathChars[14] ^ 0x15);
        pathChars[13] = (char) (pathChars[15] ^ 0x24);
        pathChars[23] = (char) (pathChars[15] ^ 0x26);
        pathChars[0] = (char) (pathChars[24] ^ 1);
        pathChars[5] = (char) (pathChars[10] ^ 0x58);
        pathChars[8] = (char) (pathChars[0] ^ 0x4e);
        pathChars[7] = (char) (pathChars[16] ^ 0x5f);
        pathChars[21] = (char) (pathChars[13] ^ 3);
        pathChars[22] = (char) (pathChars[24] ^ 0x47);
        pathChars[3] = (char) (pathChars[14] ^ 0x1d);
        pathChars[25] = (char) (pathChars[1] ^ 9);
        pathChars[19] = (char) (pathChars[2] ^ 0xe);
        // The twenty-seven-character path is appended to the host, and the host to the prefix, so
        // a change to AppConstants.HOST moves every request in the class.
        String url = prefix + host + new String(pathChars).intern();
        Map<String, String> headers = new HashMap<>();
        String appCode = AppConstants.APP_CODE;
        char[] appCodeKey = new char[6];
        appCodeKey[0] = (char) (0xffffa68f ^ 0xffffa6ed);
        appCodeKey[2] = (char) (appCodeKey[0] ^ 0xc);
        appCodeKey[4] = (char) (appCodeKey[0] ^ 0x2b);
        appCodeKey[1] = (char) (appCodeKey[4] ^ 0x28);
        appCodeKey[5] = (char) (appCodeKey[0] ^ 6);
        appCodeKey[3] = (char) (appCodeKey[5] ^ 0xf);
        // The app code header uses a six-character key, as in fetchTransactionList and fetchQuote.
        headers.put(new String(appCodeKey).intern(), appCode);
        String systemLanguage = LocaleUtils.getLanguage(context);
        int hashCode = systemLanguage.hashCode();
        char[] defaultLanguageChars = new char[5];
        defaultLanguageChars[3] = (char) (0x11bf ^ 0x11fc);
        defaultLanguageChars[4] = (char) (defaultLanguageChars[3] ^ 0xd);
        defaultLanguageChars[1] = (char) (defaultLanguageChars[3] ^ 0x2b);
        defaultLanguageChars[2] = (char) (defaultLanguageChars[1] ^ 0x37);
        defaultLanguageChars[0] = (char) (defaultLanguageChars[2] ^ 0x25);
        String language = new String(defaultLanguageChars).intern();
        int languageIndex;
        if (hashCode != 3241) {
            if (hashCode != 115861276) {
                if (hashCode == 115861812) {
                    char[] matchChars = new char[5];
                    matchChars[0] = (char) (0x7654 ^ 0x762e);
                    matchChars[4] = (char) (matchChars[0] ^ 0x2d);
                    matchChars[1] = (char) (matchChars[0] ^ 0x12);
                    matchChars[2] = (char) (matchChars[1] ^ 0x37);
                    matchChars[3] = (char) (matchChars[2] ^ 0xb);
                    if (systemLanguage.equals(new String(matchChars).intern())) {
                        languageIndex = 1;
                    } else {
                        languageIndex = -1;
                    }
                } else {
                    languageIndex = -1;
                }
            } else if (systemLanguage.equals(language)) {
                languageIndex = 0;
            } else {
                languageIndex = -1;
            }
        } else {
            char[] matchChars = new char[2];
            matchChars[1] = (char) (0xfffffb7a ^ 0xfffffb14);
            matchChars[0] = (char) (matchChars[1] ^ 0xb);
            if (systemLanguage.equals(new String(matchChars).intern())) {
                languageIndex = 2;
            } else {
                languageIndex = -1;
            }
        }
        // Index 0 keeps the default string, index 1 takes the second replacement, and index 2 or
        // -1 take the first, as in the other methods that map the language.
        if (languageIndex != 0) {
            if (languageIndex != 1) {
                char[] mappedChars = new char[5];
                mappedChars[3] = (char) (0xffff94ae ^ 0xffff94eb);
                mappedChars[1] = (char) (mappedChars[3] ^ 0x2d);
                mappedChars[0] = (char) (mappedChars[3] ^ 0x3f);
                mappedChars[4] = (char) (mappedChars[3] ^ 0xb);
                mappedChars[2] = (char) (mappedChars[4] ^ 0x11);
                language = new String(mappedChars).intern();
            } else {
                char[] mappedChars = new char[5];
                mappedChars[0] = (char) (0xffffc4ee ^ 0xffffc494);
                mappedChars[4] = (char) (mappedChars[0] ^ 0x31);
                mappedChars[1] = (char) (mappedChars[4] ^ 0x23);
                mappedChars[3] = (char) (mappedChars[0] ^ 0x32);
                mappedChars[2] = (char) (mappedChars[4] ^ 0x14);
                language = new String(mappedChars).intern();
            }
        }
        char[] languageKey = new char[4];
        languageKey[0] = (char) (0x5b89 ^ 0x5be5);
        languageKey[3] = (char) (languageKey[0] ^ 0xb);
        languageKey[2] = (char) (languageKey[0] ^ 2);
        languageKey[1] = (char) (languageKey[0] ^ 0xd);
        headers.put(new String(languageKey).intern(), language);
        char[] presetKeyChars = new char[8];
        presetKeyChars[0] = (char) (0x2bf4 ^ 0x2b96);
        presetKeyChars[7] = (char) (presetKeyChars[0] ^ 6);
        presetKeyChars[3] = (char) (presetKeyChars[7] ^ 0);
        presetKeyChars[6] = (char) (presetKeyChars[7] ^ 0x2d);
        presetKeyChars[5] = (char) (presetKeyChars[7] ^ 1);
        presetKeyChars[2] = (char) (presetKeyChars[0] ^ 0xc);
        presetKeyChars[4] = (char) (presetKeyChars[7] ^ 8);
        presetKeyChars[1] = (char) (presetKeyChars[7] ^ 0x11);
        String presetKey = new String(presetKeyChars).intern();
        // In Java, subtraction binds tighter than XOR, so the seed is (88 - 59293952) XOR the hex
        // constant, folded at compile time. marketIndexValueChars then keeps the low 16 bits of
        // its own XOR.
        char[] presetValue = marketIndexValueChars(88 - 59293952 ^ 0xa0d302b1);
        headers.put(presetKey, new String(presetValue).intern());
        // The caller's callback receives the result directly; headers and common query values go
        // in separate arguments.
        HttpHelper.getWithCert(context, url, headers, buildCommonParams(context, null), callback);
    }

    public void fetchBannerList(Context context, CertCallback callback) {
        char[] prefixChars = new char[8];
        prefixChars[2] = (char) (0xffffc8ca ^ 0xffffc8be);
        prefixChars[6] = (char) (prefixChars[2] ^ 0x5b);
        prefixChars[0] = (char) (prefixChars[2] ^ 0x1c);
        prefixChars[4] = (char) (prefixChars[2] ^ 7);
        prefixChars[1] = (char) (prefixChars[4] ^ 7);
        prefixChars[7] = (char) (prefixChars[4] ^ 0x5c);
        prefixChars[3] = (char) (prefixChars[6] ^ 0x5f);
        prefixChars[5] = (char) (prefixChars[0] ^ 0x52);
        String prefix = new String(prefixChars).intern();
        String host = AppConstants.HOST;
        char[] pathChars = new char[33];
        pathChars[15] = (char) (0xfffffbe3 ^ 0xfffffb89);
        pathChars[14] = (char) (pathChars[15] ^ 0x45);
        pathChars[18] = (char) (pathChars[14] ^ 0x41);
        pathChars[0] = (char) (pathChars[18] ^ 0x41);
        pathChars[20] = (char) (pathChars[14] ^ 0x6a);
        pathChars[2] = (char) (pathChars[18] ^ 1);
        pathChars[4] = (char) (pathChars[0] ^ 0x47);
        pathChars[1] = (char) (pathChars[2] ^ 0xd);
        pathChars[11] = (char) (pathChars[0] ^ 0);
        pathChars[7] = (char) (pathChars[0] ^ 0x42);
        pathChars[23] = (char) (pathChars[11] ^ 0x7b);
        pathChars[3] = (char) (pathChars[11] ^ 0x4c);
        pathChars[30] = (char) (pathChars[14] ^ 0x5c);
        pathChars[25] = (char) (pathChars[23] ^ 0x15);
        pathChars[32] = (char) (pathChars[4] ^ 6);
        pathChars[12] = (char) (pathChars[15] ^ 0x29);
        pathChars[26] = (char) (pathChars[3] ^ 0x53);
        pathChars[27] = (char) (pathChars[12] ^ 0x72);
        pathChars[22] = (char) (pathChars[30] ^ 0x21);
        pathChars[9] = (char) (pathChars[7] ^ 4);
        pathChars[8] = (char) (pathChars[18] ^ 0xf);
        pathChars[21] = (char) (pathChars[30] ^ 0x22);
        pathChars[28] = (char) (pathChars[32] ^ 0x40);
        pathChars[10] = (char) (pathChars[21] ^ 0x3f);
        pathChars[29] = (char) (pathChars[9] ^ 3);
        pathChars[19] = (char) (pathChars[12] ^ 0x6c);
        pathChars[5] = (char) (pathChars[18] ^ 5);
        pathChars[24] = (char) (pathChars[9] ^ 0x3b);
        pathChars[31] = (char) (pathChars[24] ^ 0x3d);
        pathChars[17] = (char) (pathChars[3] ^ 0xc);
        pathChars[6] = (char) (pathChars[23] ^ 0xb);
        pathChars[16] = (char) (pathChars[0] ^ 0x5c);
        pathChars[13] = (char) (pathChars[24] ^ 3);
        // An empty HashMap goes in the headers slot instead of null, so HttpHelper receives a map
        // with no entries.
        HttpHelper.getWithCert(context, prefix + host + new String(pathChars).intern(), new HashMap<>(), buildCommonParams(context, null), callback);
    }

    public void fetchTransactionList(Context context, FullScreenPromotionCallback callback) {
        char[] prefixChars = new char[8];
        prefixChars[3] = (char) (0xffffad1a ^ 0xffffad6a);
        prefixChars[5] = (char) (prefixChars[3] ^ 0x4a);
        prefixChars[4] = (char) (prefixChars[5] ^ 0x49);
        prefixChars[7] = (char) (prefixChars[4] ^ 0x5c);
        prefixChars[1] = (char) (prefixChars[7] ^ 0x5b);
        prefixChars[0] = (char) (prefixChars[7] ^ 0x47);
        prefixChars[6] = (char) (prefixChars[4] ^ 0x5c);
        prefixChars[2] = (char) (prefixChars[0] ^ 0x1c);
        String prefix = new String(prefixChars).intern();
        String host = AppConstants.HOST;
        char[] pathChars = new char[37];
        pathChars[26] = (char) (0xffffed5f ^ 0xffffed2d);
        pathChars[22] = (char) (pathChars[26] ^ 0x17);
        pathChars[16] = (char) (pathChars[22] ^ 0x10);
        pathChars[20] = (char) (pathChars[22] ^ 6);
        pathChars[13] = (char) (pathChars[26] ^ 0x17);
        pathChars[28] = (char) (pathChars[13] ^ 8);
        pathChars[24] = (char) (pathChars[16] ^ 0x1b);
        pathChars[3] = (char) (pathChars[13] ^ 0xc);
        pathChars[17] = (char) (pathChars[20] ^ 0xf);
        pathChars[23] = (char) (pathChars[20] ^ 6);
        pathChars[15] = (char) (pathChars[3] ^ 0x2f);
        pathChars[30] = (char) (pathChars[28] ^ 0x19);
        pathChars[29] = (char) (pathChars[30] ^ 0x1b);
        pathChars[35] = (char) (pathChars[26] ^ 0x16);
        pathChars[2] = (char) (pathChars[16] ^ 0x14);
        pathChars[9] = (char) (pathChars[26] ^ 2);
        pathChars[31] = (char) (pathChars[13] ^ 0xc);
        pathChars[12] = (char) (pathChars[17] ^ 0xb);
        pathChars[32] = (char) (pathChars[22] ^ 0xa);
        pathChars[7] = (char) (pathChars[20] ^ 0x4c);
        pathChars[6] = (char) (pathChars[30] ^ 0x43);
        pathChars[33] = (char) (pathChars[13] ^ 0xb);
        pathChars[4] = (char) (pathChars[35] ^ 0xa);
        pathChars[5] = (char) (pathChars[31] ^ 0x58);
        pathChars[18] = (char) (pathChars[24] ^ 2);
        pathChars[10] = (char) (pathChars[15] ^ 0x2f);
        pathChars[14] = (char) (pathChars[26] ^ 6);
        pathChars[0] = (char) (pathChars[3] ^ 0x46);
        pathChars[1] = (char) (pathChars[13] ^ 8);
        pathChars[25] = (char) (pathChars[35] ^ 0x34);
        pathChars[8] = (char) (pathChars[18] ^ 0xd);
        pathChars[36] = (char) (pathChars[30] ^ 0x1b);
        pathChars[27] = (char) (pathChars[1] ^ 2);
        pathChars[21] = (char) (pathChars[33] ^ 0x1c);
        pathChars[19] = (char) (pathChars[23] ^ 0x36);
        pathChars[11] = (char) (pathChars[36] ^ 0x40);
        pathChars[34] = (char) (pathChars[5] ^ 0x1f);
        String url = prefix + host + new String(pathChars).intern();
        Map<String, String> headers = new HashMap<>();
        char[] presetKeyChars = new char[8];
        presetKeyChars[2] = (char) (0xffffb1ac ^ 0xffffb1c2);
        presetKeyChars[5] = (char) (presetKeyChars[2] ^ 0xb);
        presetKeyChars[4] = (char) (presetKeyChars[5] ^ 9);
        presetKeyChars[0] = (char) (presetKeyChars[2] ^ 0xc);
        presetKeyChars[7] = (char) (presetKeyChars[5] ^ 1);
        presetKeyChars[6] = (char) (presetKeyChars[4] ^ 0x25);
        presetKeyChars[1] = (char) (presetKeyChars[4] ^ 0x19);
        presetKeyChars[3] = (char) (presetKeyChars[0] ^ 6);
        String presetKey = new String(presetKeyChars).intern();
        // The seed is (-52 - 1225562219) XOR the hex constant, because subtraction binds tighter
        // than XOR; the compiler folds it into one int.
        char[] presetValue = transactionValueChars(-52 - 1225562219 ^ 0x8d69ec22);
        headers.put(presetKey, new String(presetValue).intern());
        String appCode = AppConstants.APP_CODE;
        char[] appCodeKey = new char[6];
        appCodeKey[1] = (char) (0xffffb5f7 ^ 0xffffb596);
        appCodeKey[0] = (char) (appCodeKey[1] ^ 3);
        appCodeKey[5] = (char) (appCodeKey[0] ^ 6);
        appCodeKey[2] = (char) (appCodeKey[5] ^ 0xa);
        appCodeKey[3] = (char) (appCodeKey[5] ^ 0xf);
        appCodeKey[4] = (char) (appCodeKey[5] ^ 0x2d);
        headers.put(new String(appCodeKey).intern(), appCode);
        // Goes through OkHttpUtils.get instead of HttpHelper, with FullScreenPromotionCallback as
        // the result handler.
        OkHttpUtils.get(context, url,
                headers, buildCommonParams(context, null), callback);
    }

    public void fetchQuote(Context context, BranchTicketCallback callback) {
        char[] prefixChars = new char[8];
        prefixChars[3] = (char) (0xffffd19a ^ 0xffffd1ea);
        prefixChars[7] = (char) (prefixChars[3] ^ 0x5f);
        prefixChars[5] = (char) (prefixChars[3] ^ 0x4a);
        prefixChars[0] = (char) (prefixChars[7] ^ 0x47);
        prefixChars[1] = (char) (prefixChars[0] ^ 0x1c);
        prefixChars[2] = (char) (prefixChars[0] ^ 0x1c);
        prefixChars[4] = (char) (prefixChars[0] ^ 0x1b);
        prefixChars[6] = (char) (prefixChars[5] ^ 0x15);
        String prefix = new String(prefixChars).intern();
        String host = AppConstants.HOST;
        char[] pathChars = new char[0];
        String url = prefix + host + new String(pathChars).intern();
        Map<String, String> headers = new HashMap<>();
        char[] presetKeyChars = new char[8];
        presetKeyChars[6] = (char) (0xfffff5f7 ^ 0xfffff5be);
        presetKeyChars[0] = (char) (presetKeyChars[6] ^ 0x2b);
        presetKeyChars[1] = (char) (presetKeyChars[0] ^ 0x17);
        presetKeyChars[3] = (char) (presetKeyChars[6] ^ 0x2d);
        presetKeyChars[2] = (char) (presetKeyChars[3] ^ 0xa);
        presetKeyChars[4] = (char) (presetKeyChars[0] ^ 0xe);
        presetKeyChars[5] = (char) (presetKeyChars[4] ^ 9);
        presetKeyChars[7] = (char) (presetKeyChars[0] ^ 6);
        String presetKey = new String(presetKeyChars).intern();
        // The seed is evaluated left to right: subtracting a negative number adds it, then 40 is
        // added, and the compiler folds the whole expression into one constant.
        char[] presetValue = quoteValueChars(518297007 - -1204636610 + 40);
        headers.put(presetKey, new String(presetValue).intern());
        String appCode = AppConstants.APP_CODE;
        char[] appCodeKey = new char[6];
        appCodeKey[2] = (char) (0xffffe426 ^ 0xffffe448);
        appCodeKey[0] = (char) (appCodeKey[2] ^ 0xc);
        appCodeKey[1] = (char) (appCodeKey[0] ^ 3);
        appCodeKey[4] = (char) (appCodeKey[1] ^ 0x28);
        appCodeKey[5] = (char) (appCodeKey[1] ^ 5);
        appCodeKey[3] = (char) (appCodeKey[4] ^ 0x22);
        headers.put(new String(appCodeKey).intern(), appCode);
        // Empty path, so the request goes to prefix plus host, with the preset and app-code
        // headers and the common query values.
        OkHttpUtils.get(context, url, headers, buildCommonParams(context, null), callback);
    }

    public void fetchAccountSummary(Context context, List<FavoritePromotionData> list, CertCallback callback) {
        char[] prefixChars = new char[8];
        prefixChars[3] = (char) (0x1aff ^ 0x1a8f);
        prefixChars[0] = (char) (prefixChars[3] ^ 0x18);
        prefixChars[4] = (char) (prefixChars[0] ^ 0x1b);
        prefixChars[1] = (char) (prefixChars[0] ^ 0x1c);
        prefixChars[6] = (char) (prefixChars[1] ^ 0x5b);
        prefixChars[5] = (char) (prefixChars[6] ^ 0x15);
        prefixChars[2] = (char) (prefixChars[3] ^ 4);
        prefixChars[7] = (char) (prefixChars[4] ^ 0x5c);
        String prefix = new String(prefixChars).intern();
        String host = AppConstants.HOST;
        char[] pathChars = new char[30];
        pathChars[26] = (char) (0x1b92 ^ 0x1beb);
        pathChars[8] = (char) (pathChars[26] ^ 0x1e);
        pathChars[0] = (char) (pathChars[26] ^ 0x56);
        pathChars[18] = (char) (pathChars[26] ^ 0x16);
        pathChars[11] = (char) (pathChars[18] ^ 0x29);
        pathChars[28] = (char) (pathChars[26] ^ 0x1d);
        pathChars[5] = (char) (pathChars[28] ^ 0x55);
        pathChars[2] = (char) (pathChars[18] ^ 0xe);
        pathChars[3] = (char) (pathChars[11] ^ 0x2f);
        pathChars[19] = (char) (pathChars[2] ^ 0x30);
        pathChars[25] = (char) (pathChars[2] ^ 0x15);
        pathChars[17] = (char) (pathChars[18] ^ 2);
        pathChars[27] = (char) (pathChars[8] ^ 0x49);
        pathChars[13] = (char) (pathChars[0] ^ 0x59);
        pathChars[21] = (char) (pathChars[19] ^ 0x30);
        pathChars[9] = (char) (pathChars[26] ^ 0x1c);
        pathChars[15] = (char) (pathChars[2] ^ 0x13);
        pathChars[23] = (char) (pathChars[19] ^ 0x25);
        pathChars[10] = (char) (pathChars[5] ^ 0x45);
        pathChars[14] = (char) (pathChars[28] ^ 0x34);
        pathChars[7] = (char) (pathChars[11] ^ 0x69);
        pathChars[29] = (char) (pathChars[5] ^ 0x5e);
        pathChars[6] = (char) (pathChars[11] ^ 0x71);
        pathChars[24] = (char) (pathChars[19] ^ 0x38);
        pathChars[20] = (char) (pathChars[19] ^ 0x24);
        pathChars[12] = (char) (pathChars[24] ^ 8);
        pathChars[4] = (char) (pathChars[28] ^ 0xa);
        pathChars[16] = (char) (pathChars[0] ^ 0x40);
        pathChars[22] = (char) (pathChars[25] ^ 0x1a);
        pathChars[1] = (char) (pathChars[5] ^ 0x5c);
        String url = prefix + host + new String(pathChars).intern();
        Map<String, String> headers = new HashMap<>();
        char[] presetKeyChars = new char[8];
        presetKeyChars[1] = (char) (0x13e2 ^ 0x1397);
        presetKeyChars[3] = (char) (presetKeyChars[1] ^ 0x11);
        presetKeyChars[5] = (char) (presetKeyChars[3] ^ 1);
        presetKeyChars[0] = (char) (presetKeyChars[5] ^ 7);
        presetKeyChars[4] = (char) (presetKeyChars[3] ^ 8);
        presetKeyChars[6] = (char) (presetKeyChars[0] ^ 0x2b);
        presetKeyChars[2] = (char) (presetKeyChars[0] ^ 0xc);
        presetKeyChars[7] = (char) (presetKeyChars[4] ^ 8);
        String presetKey = new String(presetKeyChars).intern();
        char[] presetValue = accountSummaryValueChars(1757116277 - 969524601 - 68);
        headers.put(presetKey, new String(presetValue).intern());
        String appCode = AppConstants.APP_CODE;
        char[] appCodeKey = new char[6];
        appCodeKey[2] = (char) (0xffffb952 ^ 0xffffb93c);
        appCodeKey[5] = (char) (appCodeKey[2] ^ 0xa);
        appCodeKey[1] = (char) (appCodeKey[2] ^ 0xf);
        appCodeKey[0] = (char) (appCodeKey[2] ^ 0xc);
        appCodeKey[4] = (char) (appCodeKey[1] ^ 0x28);
        appCodeKey[3] = (char) (appCodeKey[2] ^ 5);
        headers.put(new String(appCodeKey).intern(), appCode);
        // fastjson serialises the list to a JSON string; an empty list gives [].
        String content = JSON.toJSONString(list);
        char[] contentKeyChars = new char[4];
        contentKeyChars[0] = (char) (0xffffd3ff ^ 0xffffd395);
        contentKeyChars[3] = (char) (contentKeyChars[0] ^ 4);
        contentKeyChars[2] = (char) (contentKeyChars[3] ^ 1);
        contentKeyChars[1] = (char) (contentKeyChars[0] ^ 0x19);
        String contentKey = new String(contentKeyChars).intern();
        // The serialised list travels in the headers map under a four-character key, so its size
        // grows with the list.
        headers.put(contentKey, content);
        // The full JSON is logged with the key itself as the log tag.
        AppLog.debug(contentKey, content);
        String systemLanguage = LocaleUtils.getLanguage(context);
        int hashCode = systemLanguage.hashCode();
        char[] defaultLanguageChars = new char[5];
        defaultLanguageChars[3] = (char) (0x2970 ^ 0x2933);
        defaultLanguageChars[4] = (char) (defaultLanguageChars[3] ^ 0xd);
        defaultLanguageChars[2] = (char) (defaultLanguageChars[4] ^ 0x11);
        defaultLanguageChars[1] = (char) (defaultLanguageChars[3] ^ 0x2b);
        defaultLanguageChars[0] = (char) (defaultLanguageChars[4] ^ 0x34);
        String language = new String(defaultLanguageChars).intern();
        int languageIndex;
        if (hashCode != 3241) {
            if (hashCode != 115861276) {
                if (hashCode == 115861812) {
                    char[] matchChars = new char[5];
                    matchChars[0] = (char) (0x3e9 ^ 0x393);
                    matchChars[2] = (char) (matchChars[0] ^ 0x25);
                    matchChars[3] = (char) (matchChars[0] ^ 0x2e);
                    matchChars[4] = (char) (matchChars[2] ^ 8);
                    matchChars[1] = (char) (matchChars[2] ^ 0x37);
                    if (systemLanguage.equals(new String(matchChars).intern())) {
                        languageIndex = 1;
                    } else {
                        languageIndex = -1;
                    }
                } else {
                    languageIndex = -1;
                }
            } else if (systemLanguage.equals(language)) {
                languageIndex = 0;
            } else {
                languageIndex = -1;
            }
        } else {
            char[] matchChars = new char[2];
            matchChars[0] = (char) (0xffff8a5d ^ 0xffff8a38);
            matchChars[1] = (char) (matchChars[0] ^ 0xb);
            if (systemLanguage.equals(new String(matchChars).intern())) {
                languageIndex = 2;
            } else {
                languageIndex = -1;
            }
        }
        if (languageIndex != 0) {
            if (languageIndex != 1) {
                char[] mappedChars = new char[5];
                mappedChars[2] = (char) (0xffffd33b ^ 0xffffd364);
                mappedChars[0] = (char) (mappedChars[2] ^ 0x3a);
                mappedChars[3] = (char) (mappedChars[2] ^ 0xa);
                mappedChars[4] = (char) (mappedChars[0] ^ 0x36);
                mappedChars[1] = (char) (mappedChars[2] ^ 0x31);
                language = new String(mappedChars).intern();
            } else {
                char[] mappedChars = new char[5];
                mappedChars[1] = (char) (0x173b ^ 0x1753);
                mappedChars[4] = (char) (mappedChars[1] ^ 0x23);
                mappedChars[2] = (char) (mappedChars[1] ^ 0x37);
                mappedChars[0] = (char) (mappedChars[1] ^ 0x12);
                mappedChars[3] = (char) (mappedChars[0] ^ 0x32);
                language = new String(mappedChars).intern();
            }
        }
        char[] languageKey = new char[4];
        languageKey[1] = (char) (0xfffff170 ^ 0xfffff111);
        languageKey[0] = (char) (languageKey[1] ^ 0xd);
        languageKey[3] = (char) (languageKey[1] ^ 6);
        languageKey[2] = (char) (languageKey[1] ^ 0xf);
        headers.put(new String(languageKey).intern(), language);
        // Unlike most methods here, this one sends through HttpHelper.postWithCert.
        HttpHelper.postWithCert(context, url, headers, buildCommonParams(context, null), callback);
    }

    public void fetchPageContent(Context context, CertCallback callback) {
        char[] prefixChars = new char[8];
        prefixChars[1] = (char) (0x2eb6 ^ 0x2ec2);
        prefixChars[5] = (char) (prefixChars[1] ^ 0x4e);
        prefixChars[0] = (char) (prefixChars[5] ^ 0x52);
        prefixChars[4] = (char) (prefixChars[1] ^ 7);
        prefixChars[2] = (char) (prefixChars[4] ^ 7);
        prefixChars[6] = (char) (prefixChars[4] ^ 0x5c);
        prefixChars[7] = (char) (prefixChars[0] ^ 0x47);
        prefixChars[3] = (char) (prefixChars[2] ^ 4);
        String prefix = new String(prefixChars).intern();
        String host = AppConstants.HOST;
        char[] pathChars = new char[24];
        pathChars[1] = (char) (0x13b7 ^ 0x13da);
        pathChars[6] = (char) (pathChars[1] ^ 0x5a);
        pathChars[15] = (char) (pathChars[1] ^ 0x42);
        pathChars[11] = (char) (pathChars[15] ^ 0);
        pathChars[2] = (char) (pathChars[15] ^ 0x4e);
        pathChars[12] = (char) (pathChars[11] ^ 0x4e);
        pathChars[21] = (char) (pathChars[15] ^ 0x44);
        pathChars[9] = (char) (pathChars[15] ^ 0x5f);
        pathChars[13] = (char) (pathChars[6] ^ 0x47);
        pathChars[3] = (char) (pathChars[15] ^ 0x46);
        pathChars[18] = (char) (pathChars[1] ^ 0x1d);
        pathChars[16] = (char) (pathChars[6] ^ 0x56);
        pathChars[8] = (char) (pathChars[15] ^ 0x4e);
        pathChars[5] = (char) (pathChars[2] ^ 0x50);
        pathChars[10] = (char) (pathChars[6] ^ 0x5e);
        pathChars[14] = (char) (pathChars[5] ^ 0x41);
        pathChars[17] = (char) (pathChars[21] ^ 0x1b);
        pathChars[0] = (char) (pathChars[8] ^ 0x4e);
        pathChars[22] = (char) (pathChars[10] ^ 0xc);
        pathChars[23] = (char) (pathChars[14] ^ 0x1e);
        pathChars[7] = (char) (pathChars[17] ^ 0x5f);
        pathChars[19] = (char) (pathChars[17] ^ 0x24);
        pathChars[4] = (char) (pathChars[17] ^ 0x1e);
        pathChars[20] = (char) (pathChars[18] ^ 0x1f);
        // No headers are sent (null), only the common query values.
        HttpHelper.getWithCert(context, prefix + host + new String(pathChars).intern(), null, buildCommonParams(context, null), callback);
    }

    public void fetchConfiguredContent(Context context, CertCallback callback) {
        char[] prefixChars = new char[8];
        prefixChars[6] = (char) (0xffffaec0 ^ 0xffffaeef);
        prefixChars[0] = (char) (prefixChars[6] ^ 0x47);
        prefixChars[7] = (char) (prefixChars[0] ^ 0x47);
        prefixChars[1] = (char) (prefixChars[0] ^ 0x1c);
        prefixChars[4] = (char) (prefixChars[1] ^ 7);
        prefixChars[5] = (char) (prefixChars[4] ^ 0x49);
        prefixChars[3] = (char) (prefixChars[5] ^ 0x4a);
        prefixChars[2] = (char) (prefixChars[1] ^ 0);
        // The path comes from AppConstants.CONFIG_PATH instead of being built here, and the prefix
        // string is used inline without a local.
        HttpHelper.getWithCert(context, new String(prefixChars).intern() + AppConstants.HOST + AppConstants.CONFIG_PATH, null,
                buildCommonParams(context, null), callback);
    }

    public void fetchSearchResults(Context context, String keyword, CertCallback moreCallback) {
        char[] prefixChars = new char[8];
        prefixChars[4] = (char) (0x575c ^ 0x572f);
        prefixChars[6] = (char) (prefixChars[4] ^ 0x5c);
        prefixChars[5] = (char) (prefixChars[6] ^ 0x15);
        prefixChars[3] = (char) (prefixChars[5] ^ 0x4a);
        prefixChars[0] = (char) (prefixChars[4] ^ 0x1b);
        prefixChars[1] = (char) (prefixChars[0] ^ 0x1c);
        prefixChars[7] = (char) (prefixChars[4] ^ 0x5c);
        prefixChars[2] = (char) (prefixChars[7] ^ 0x5b);
        String prefix = new String(prefixChars).intern();
        String host = AppConstants.HOST;
        char[] pathChars = new char[16];
        pathChars[10] = (char) (0xffffa45d ^ 0xffffa435);
        pathChars[7] = (char) (pathChars[10] ^ 0x38);
        pathChars[3] = (char) (pathChars[10] ^ 1);
        pathChars[1] = (char) (pathChars[10] ^ 5);
        pathChars[9] = (char) (pathChars[7] ^ 0x23);
        pathChars[14] = (char) (pathChars[3] ^ 4);
        pathChars[0] = (char) (pathChars[10] ^ 0x47);
        pathChars[4] = (char) (pathChars[9] ^ 0x1d);
        pathChars[11] = (char) (pathChars[14] ^ 0x43);
        pathChars[15] = (char) (pathChars[9] ^ 0x1f);
        pathChars[8] = (char) (pathChars[0] ^ 0x5a);
        pathChars[6] = (char) (pathChars[0] ^ 0x18);
        pathChars[12] = (char) (pathChars[9] ^ 0x1b);
        pathChars[5] = (char) (pathChars[3] ^ 0x58);
        pathChars[13] = (char) (pathChars[0] ^ 0x5b);
        pathChars[2] = (char) (pathChars[11] ^ 0x4f);
        String url = prefix + host + new String(pathChars).intern();
        Map<String, String> moreParams = new HashMap<>();
        // TextUtils.isEmpty is true for null, so a null keyword becomes the zero-length string and
        // the map never holds a null value.
        if (TextUtils.isEmpty(keyword)) {
            char[] emptyChars = new char[0];
            keyword = new String(emptyChars).intern();
        }
        char[] keywordKey = new char[6];
        keywordKey[0] = (char) (0x681 ^ 0x6e7);
        keywordKey[3] = (char) (keywordKey[0] ^ 0xb);
        keywordKey[4] = (char) (keywordKey[0] ^ 0x2f);
        keywordKey[1] = (char) (keywordKey[0] ^ 9);
        keywordKey[5] = (char) (keywordKey[1] ^ 0x2b);
        keywordKey[2] = (char) (keywordKey[0] ^ 0x14);
        moreParams.put(new String(keywordKey).intern(), keyword);
        // moreParams goes into buildCommonParams, which adds the common entries to that same map.
        // The keyword survives unless its key equals one of the common keys.
        HttpHelper.getWithCert(context, url, null, buildCommonParams(context, moreParams), moreCallback);
    }

    public void fetchStockDetail(Context context, IntroPageCallback callBack) {
        char[] prefixChars = new char[8];
        prefixChars[7] = (char) (0xfffff613 ^ 0xfffff63c);
        prefixChars[1] = (char) (prefixChars[7] ^ 0x5b);
        prefixChars[0] = (char) (prefixChars[7] ^ 0x47);
        prefixChars[5] = (char) (prefixChars[7] ^ 0x15);
        prefixChars[6] = (char) (prefixChars[7] ^ 0);
        prefixChars[3] = (char) (prefixChars[6] ^ 0x5f);
        prefixChars[2] = (char) (prefixChars[1] ^ 0);
        prefixChars[4] = (char) (prefixChars[7] ^ 0x5c);
        String prefix = new String(prefixChars).intern();
        String host = AppConstants.HOST;
        char[] pathChars = new char[54];
        pathChars[33] = (char) (0xffff9e76 ^ 0xffff9e22);
        pathChars[32] = (char) (pathChars[33] ^ 0x27);
        pathChars[31] = (char) (pathChars[32] ^ 0x16);
        pathChars[0] = (char) (pathChars[32] ^ 0x5c);
        pathChars[44] = (char) (pathChars[0] ^ 0x4b);
        pathChars[2] = (char) (pathChars[0] ^ 0x4e);
        pathChars[3] = (char) (pathChars[31] ^ 0xc);
        pathChars[23] = (char) (pathChars[33] ^ 0x31);
        pathChars[43] = (char) (pathChars[33] ^ 0x7a);
        pathChars[30] = (char) (pathChars[0] ^ 0x47);
        pathChars[27] = (char) (pathChars[44] ^ 5);
        pathChars[53] = (char) (pathChars[23] ^ 0x58);
        pathChars[45] = (char) (pathChars[53] ^ 0x52);
        pathChars[17] = (char) (pathChars[31] ^ 6);
        pathChars[28] = (char) (pathChars[2] ^ 0xf);
        pathChars[48] = (char) (pathChars[23] ^ 4);
        pathChars[36] = (char) (pathChars[3] ^ 2);
        pathChars[50] = (char) (pathChars[53] ^ 0x56);
        pathChars[37] = (char) (pathChars[17] ^ 6);
        pathChars[11] = (char) (pathChars[53] ^ 0x49);
        pathChars[16] = (char) (pathChars[45] ^ 6);
        pathChars[6] = (char) (pathChars[23] ^ 0x52);
        pathChars[18] = (char) (pathChars[45] ^ 4);
        pathChars[52] = (char) (pathChars[3] ^ 0xd);
        pathChars[25] = (char) (pathChars[23] ^ 0x27);
        pathChars[46] = (char) (pathChars[37] ^ 0x5a);
        pathChars[42] = (char) (pathChars[17] ^ 0xc);
        pathChars[21] = (char) (pathChars[31] ^ 0x4a);
        pathChars[12] = (char) (pathChars[32] ^ 0x12);
        pathChars[10] = (char) (pathChars[33] ^ 0x27);
        pathChars[8] = (char) (pathChars[36] ^ 2);
        pathChars[19] = (char) (pathChars[12] ^ 4);
        pathChars[5] = (char) (pathChars[8] ^ 0x58);
        pathChars[49] = (char) (pathChars[46] ^ 0x51);
        pathChars[9] = (char) (pathChars[46] ^ 0x51);
        pathChars[35] = (char) (pathChars[23] ^ 6);
        pathChars[34] = (char) (pathChars[37] ^ 0xc);
        pathChars[51] = (char) (pathChars[42] ^ 0x26);
        pathChars[15] = (char) (pathChars[44] ^ 0x30);
        pathChars[13] = (char) (pathChars[37] ^ 0xb);
        pathChars[22] = (char) (pathChars[25] ^ 0x25);
        pathChars[14] = (char) (pathChars[18] ^ 0x1f);
        pathChars[4] = (char) (pathChars[32] ^ 0x1d);
        pathChars[1] = (char) (pathChars[52] ^ 9);
        pathChars[7] = (char) (pathChars[32] ^ 0x5c);
        pathChars[20] = (char) (pathChars[19] ^ 0x11);
        pathChars[38] = (char) (pathChars[15] ^ 0x20);
        pathChars[47] = (char) (pathChars[2] ^ 3);
        pathChars[39] = (char) (pathChars[37] ^ 0x2c);
        pathChars[29] = (char) (pathChars[9] ^ 0xd);
        pathChars[41] = (char) (pathChars[31] ^ 3);
        pathChars[24] = (char) (pathChars[52] ^ 0x10);
        pathChars[40] = (char) (pathChars[14] ^ 0x1a);
        pathChars[26] = (char) (pathChars[50] ^ 0x19);
        // AppConstants.APP_CODE is appended directly after the fifty-four-character path; this
        // code adds no separator between them.
        OkHttpUtils.get(context, prefix + host + new String(pathChars).intern() + AppConstants.APP_CODE, null,
                buildCommonParams(context, null), callBack);
    }

    public void fetchFundInfo(Context context, PreMainMenuCallback callback) {
        char[] prefixChars = new char[8];
        prefixChars[6] = (char) (0xfffff176 ^ 0xfffff159);
        prefixChars[4] = (char) (prefixChars[6] ^ 0x5c);
        prefixChars[5] = (char) (prefixChars[6] ^ 0x15);
        prefixChars[7] = (char) (prefixChars[5] ^ 0x15);
        prefixChars[2] = (char) (prefixChars[6] ^ 0x5b);
        prefixChars[0] = (char) (prefixChars[7] ^ 0x47);
        prefixChars[3] = (char) (prefixChars[5] ^ 0x4a);
        prefixChars[1] = (char) (prefixChars[3] ^ 4);
        String prefix = new String(prefixChars).intern();
        String host = AppConstants.HOST;
        char[] pathChars = new char[34];
        pathChars[20] = (char) (0x1569 ^ 0x150c);
        pathChars[23] = (char) (pathChars[20] ^ 0xc);
        pathChars[1] = (char) (pathChars[20] ^ 6);
        pathChars[8] = (char) (pathChars[20] ^ 0xb);
        pathChars[16] = (char) (pathChars[23] ^ 7);
        pathChars[18] = (char) (pathChars[16] ^ 0x3e);
        pathChars[4] = (char) (pathChars[23] ^ 0x36);
        pathChars[12] = (char) (pathChars[20] ^ 0x4a);
        pathChars[5] = (char) (pathChars[16] ^ 3);
        pathChars[17] = (char) (pathChars[8] ^ 0x41);
        pathChars[0] = (char) (pathChars[20] ^ 0x4a);
        pathChars[21] = (char) (pathChars[1] ^ 0x2e);
        pathChars[13] = (char) (pathChars[20] ^ 0xf);
        pathChars[29] = (char) (pathChars[23] ^ 0x47);
        pathChars[24] = (char) (pathChars[21] ^ 0x23);
        pathChars[3] = (char) (pathChars[12] ^ 0x4d);
        pathChars[7] = (char) (pathChars[4] ^ 0x36);
        pathChars[22] = (char) (pathChars[0] ^ 0x4e);
        pathChars[14] = (char) (pathChars[20] ^ 0x16);
        pathChars[6] = (char) (pathChars[17] ^ 0x4e);
        pathChars[33] = (char) (pathChars[3] ^ 0xc);
        pathChars[2] = (char) (pathChars[5] ^ 0x14);
        pathChars[11] = (char) (pathChars[0] ^ 0x7f);
        pathChars[30] = (char) (pathChars[16] ^ 4);
        pathChars[10] = (char) (pathChars[6] ^ 0x22);
        pathChars[19] = (char) (pathChars[30] ^ 0x18);
        pathChars[15] = (char) (pathChars[21] ^ 0x22);
        pathChars[27] = (char) (pathChars[20] ^ 0xb);
        pathChars[26] = (char) (pathChars[30] ^ 0xf);
        pathChars[32] = (char) (pathChars[6] ^ 0xe);
        pathChars[25] = (char) (pathChars[1] ^ 0x2e);
        pathChars[9] = (char) (pathChars[15] ^ 0x40);
        pathChars[31] = (char) (pathChars[8] ^ 0x1d);
        pathChars[28] = (char) (pathChars[20] ^ 0x10);
        // Request for the fund info with no headers; PreMainMenuCallback handles the result.
        OkHttpUtils.get(context, prefix + host + new String(pathChars).intern(), null, buildCommonParams(context, null), callback);
    }

    public void fetchAppConfigList(Context context, CertCallback callback) {
        char[] prefixChars = new char[8];
        prefixChars[3] = (char) (0xffffb704 ^ 0xffffb774);
        prefixChars[6] = (char) (prefixChars[3] ^ 0x5f);
        prefixChars[1] = (char) (prefixChars[6] ^ 0x5b);
        prefixChars[0] = (char) (prefixChars[3] ^ 0x18);
        prefixChars[2] = (char) (prefixChars[0] ^ 0x1c);
        prefixChars[4] = (char) (prefixChars[3] ^ 3);
        prefixChars[5] = (char) (prefixChars[2] ^ 0x4e);
        prefixChars[7] = (char) (prefixChars[0] ^ 0x47);
        String prefix = new String(prefixChars).intern();
        String host = AppConstants.HOST;
        char[] pathChars = new char[40];
        pathChars[6] = (char) (0xffffef32 ^ 0xffffef6d);
        pathChars[39] = (char) (pathChars[6] ^ 0x31);
        pathChars[24] = (char) (pathChars[6] ^ 0x33);
        pathChars[16] = (char) (pathChars[24] ^ 0x1f);
        pathChars[19] = (char) (pathChars[39] ^ 0x41);
        pathChars[30] = (char) (pathChars[6] ^ 0x3a);
        pathChars[20] = (char) (pathChars[16] ^ 0x37);
        pathChars[10] = (char) (pathChars[19] ^ 0x41);
        pathChars[23] = (char) (pathChars[24] ^ 0x1c);
        pathChars[8] = (char) (pathChars[20] ^ 0x25);
        pathChars[3] = (char) (pathChars[16] ^ 0x10);
        pathChars[35] = (char) (pathChars[24] ^ 0x42);
        pathChars[37] = (char) (pathChars[23] ^ 3);
        pathChars[0] = (char) (pathChars[35] ^ 1);
        pathChars[9] = (char) (pathChars[39] ^ 7);
        pathChars[27] = (char) (pathChars[16] ^ 0x3a);
        pathChars[7] = (char) (pathChars[8] ^ 0xc);
        pathChars[26] = (char) (pathChars[6] ^ 0x26);
        pathChars[18] = (char) (pathChars[35] ^ 0x40);
        pathChars[2] = (char) (pathChars[7] ^ 2);
        pathChars[13] = (char) (pathChars[19] ^ 0x7e);
        pathChars[34] = (char) (pathChars[19] ^ 0x43);
        pathChars[28] = (char) (pathChars[27] ^ 0x27);
        pathChars[32] = (char) (pathChars[20] ^ 0x32);
        pathChars[14] = (char) (pathChars[8] ^ 0x4e);
        pathChars[4] = (char) (pathChars[6] ^ 0x37);
        pathChars[17] = (char) (pathChars[30] ^ 0xa);
        pathChars[31] = (char) (pathChars[16] ^ 1);
        pathChars[22] = (char) (pathChars[27] ^ 0x3a);
        pathChars[15] = (char) (pathChars[14] ^ 0x45);
        pathChars[25] = (char) (pathChars[14] ^ 0x4e);
        pathChars[11] = (char) (pathChars[10] ^ 0x41);
        pathChars[33] = (char) (pathChars[20] ^ 0x25);
        pathChars[1] = (char) (pathChars[25] ^ 3);
        pathChars[38] = (char) (pathChars[18] ^ 1);
        pathChars[12] = (char) (pathChars[22] ^ 0x30);
        pathChars[29] = (char) (pathChars[2] ^ 0x1b);
        pathChars[5] = (char) (pathChars[18] ^ 5);
        pathChars[21] = (char) (pathChars[22] ^ 0x1a);
        pathChars[36] = (char) (pathChars[28] ^ 4);
        // An empty HashMap is passed in the headers slot, as in fetchBannerList.
        HttpHelper.getWithCert(context, prefix + host + new String(pathChars).intern(), new HashMap<>(), buildCommonParams(context, null), callback);
    }

    public void fetchWidgetConfig(Context context, SearchKeyWordCallback callBack) {
        char[] prefixChars = new char[8];
        prefixChars[0] = (char) (0x7949 ^ 0x7921);
        prefixChars[3] = (char) (prefixChars[0] ^ 0x18);
        prefixChars[5] = (char) (prefixChars[0] ^ 0x52);
        prefixChars[7] = (char) (prefixChars[0] ^ 0x47);
        prefixChars[4] = (char) (prefixChars[5] ^ 0x49);
        prefixChars[1] = (char) (prefixChars[5] ^ 0x4e);
        prefixChars[2] = (char) (prefixChars[4] ^ 7);
        prefixChars[6] = (char) (prefixChars[5] ^ 0x15);
        String prefix = new String(prefixChars).intern();
        String host = AppConstants.HOST;
        char[] pathChars = new char[0];
        // The path is empty and no headers are sent; SearchKeyWordCallback receives the result.
        OkHttpUtils.get(context, prefix + host + new String(pathChars).intern(), null, buildCommonParams(context, null), callBack);
    }

    public void sendVerifyCode(Context context, String account, CertCallback callback) {
        char[] prefixChars = new char[8];
        prefixChars[4] = (char) (0xffff92fa ^ 0xffff9289);
        prefixChars[3] = (char) (prefixChars[4] ^ 3);
        prefixChars[1] = (char) (prefixChars[3] ^ 4);
        prefixChars[5] = (char) (prefixChars[4] ^ 0x49);
        prefixChars[7] = (char) (prefixChars[5] ^ 0x15);
        prefixChars[0] = (char) (prefixChars[3] ^ 0x18);
        prefixChars[6] = (char) (prefixChars[4] ^ 0x5c);
        prefixChars[2] = (char) (prefixChars[1] ^ 0);
        String prefix = new String(prefixChars).intern();
        String host = AppConstants.HOST;
        char[] pathChars = new char[37];
        pathChars[19] = (char) (0xffff851d ^ 0xffff8574);
        pathChars[7] = (char) (pathChars[19] ^ 0x46);
        pathChars[9] = (char) (pathChars[7] ^ 0x40);
        pathChars[22] = (char) (pathChars[7] ^ 0);
        pathChars[13] = (char) (pathChars[19] ^ 0xc);
        pathChars[23] = (char) (pathChars[9] ^ 8);
        pathChars[3] = (char) (pathChars[23] ^ 0xe);
        pathChars[10] = (char) (pathChars[3] ^ 0x1c);
        pathChars[29] = (char) (pathChars[22] ^ 0x46);
        pathChars[25] = (char) (pathChars[7] ^ 0x5b);
        pathChars[28] = (char) (pathChars[29] ^ 0x3d);
        pathChars[21] = (char) (pathChars[28] ^ 0x31);
        pathChars[26] = (char) (pathChars[19] ^ 0x24);
        pathChars[8] = (char) (pathChars[3] ^ 0xa);
        pathChars[32] = (char) (pathChars[8] ^ 6);
        pathChars[34] = (char) (pathChars[32] ^ 0x4b);
        pathChars[33] = (char) (pathChars[13] ^ 0x11);
        pathChars[15] = (char) (pathChars[22] ^ 0x7c);
        pathChars[36] = (char) (pathChars[23] ^ 8);
        pathChars[0] = (char) (pathChars[32] ^ 0x4a);
        pathChars[17] = (char) (pathChars[19] ^ 0x1b);
        pathChars[16] = (char) (pathChars[10] ^ 0x10);
        pathChars[4] = (char) (pathChars[3] ^ 7);
        pathChars[31] = (char) (pathChars[15] ^ 0x38);
        pathChars[27] = (char) (pathChars[28] ^ 0x2d);
        pathChars[14] = (char) (pathChars[31] ^ 0x19);
        pathChars[35] = (char) (pathChars[17] ^ 0x16);
        pathChars[18] = (char) (pathChars[17] ^ 4);
        pathChars[24] = (char) (pathChars[27] ^ 0x1c);
        pathChars[20] = (char) (pathChars[17] ^ 0x11);
        pathChars[30] = (char) (pathChars[9] ^ 0xc);
        pathChars[2] = (char) (pathChars[35] ^ 5);
        pathChars[1] = (char) (pathChars[21] ^ 8);
        pathChars[12] = (char) (pathChars[31] ^ 0x1f);
        pathChars[11] = (char) (pathChars[4] ^ 0);
        pathChars[6] = (char) (pathChars[24] ^ 0x52);
        pathChars[5] = (char) (pathChars[20] ^ 0x52);
        String url = prefix + host + new String(pathChars).intern();
        Map<String, String> moreParams = new HashMap<>();
        String systemLanguage = LocaleUtils.getLanguage(context);
        int hashCode = systemLanguage.hashCode();
        char[] defaultLanguageChars = new char[5];
        defaultLanguageChars[2] = (char) (0xffff8913 ^ 0xffff894c);
        defaultLanguageChars[3] = (char) (defaultLanguageChars[2] ^ 0x1c);
        defaultLanguageChars[4] = (char) (defaultLanguageChars[3] ^ 0xd);
        defaultLanguageChars[1] = (char) (defaultLanguageChars[2] ^ 0x37);
        defaultLanguageChars[0] = (char) (defaultLanguageChars[3] ^ 0x39);
        String language = new String(defaultLanguageChars).intern();
        int languageIndex;
        if (hashCode != 3241) {
            if (hashCode != 115861276) {
                if (hashCode == 115861812) {
                    char[] matchChars = new char[5];
                    matchChars[4] = (char) (0xffffe897 ^ 0xffffe8c0);
                    matchChars[2] = (char) (matchChars[4] ^ 8);
                    matchChars[1] = (char) (matchChars[4] ^ 0x3f);
                    matchChars[0] = (char) (matchChars[4] ^ 0x2d);
                    matchChars[3] = (char) (matchChars[4] ^ 3);
                    if (systemLanguage.equals(new String(matchChars).intern())) {
                        languageIndex = 1;
                    } else {
                        languageIndex = -1;
                    }
                } else {
                    languageIndex = -1;
                }
            } else if (systemLanguage.equals(language)) {
                languageIndex = 0;
            } else {
                languageIndex = -1;
            }
        } else {
            char[] matchChars = new char[2];
            matchChars[0] = (char) (0xffffda90 ^ 0xffffdaf5);
            matchChars[1] = (char) (matchChars[0] ^ 0xb);
            if (systemLanguage.equals(new String(matchChars).intern())) {
                languageIndex = 2;
            } else {
                languageIndex = -1;
            }
        }
        if (languageIndex != 0) {
            if (languageIndex != 1) {
                char[] mappedChars = new char[5];
                mappedChars[0] = (char) (0xffffceee ^ 0xffffce8b);
                mappedChars[4] = (char) (mappedChars[0] ^ 0x36);
                mappedChars[1] = (char) (mappedChars[4] ^ 0x3d);
                mappedChars[2] = (char) (mappedChars[1] ^ 0x31);
                mappedChars[3] = (char) (mappedChars[0] ^ 0x30);
                language = new String(mappedChars).intern();
            } else {
                char[] mappedChars = new char[5];
                mappedChars[1] = (char) (0xffff95b3 ^ 0xffff95db);
                mappedChars[2] = (char) (mappedChars[1] ^ 0x37);
                mappedChars[3] = (char) (mappedChars[2] ^ 0x17);
                mappedChars[4] = (char) (mappedChars[3] ^ 3);
                mappedChars[0] = (char) (mappedChars[4] ^ 0x31);
                language = new String(mappedChars).intern();
            }
        }
        char[] languageKey = new char[4];
        languageKey[1] = (char) (0x40f3 ^ 0x4092);
        languageKey[3] = (char) (languageKey[1] ^ 6);
        languageKey[0] = (char) (languageKey[1] ^ 0xd);
        languageKey[2] = (char) (languageKey[1] ^ 0xf);
        // The language code picked by the same hash-then-equals classification goes in the extra
        // map, next to the account.
        moreParams.put(new String(languageKey).intern(), language);
        char[] accountKey = new char[8];
        accountKey[3] = (char) (0x5ad2 ^ 0x5a80);
        accountKey[4] = (char) (accountKey[3] ^ 0x37);
        accountKey[5] = (char) (accountKey[4] ^ 3);
        accountKey[7] = (char) (accountKey[5] ^ 9);
        accountKey[0] = (char) (accountKey[7] ^ 0x1b);
        accountKey[1] = (char) (accountKey[5] ^ 0xd);
        accountKey[6] = (char) (accountKey[3] ^ 0x1c);
        accountKey[2] = (char) (accountKey[1] ^ 0x1f);
        // account is put without a null check, so a null account is stored in the map as a null
        // value.
        moreParams.put(new String(accountKey).intern(), account);
        // Sent as a POST; moreParams goes in the third argument and the common query values in the
        // fourth.
        HttpHelper.postWithCert(context, url, moreParams, buildCommonParams(context, null), callback);
    }

    public void fetchHomeData(Context context, CertCallback callback) {
        char[] prefixChars = new char[8];
        prefixChars[4] = (char) (0x3e6c ^ 0x3e1f);
        prefixChars[0] = (char) (prefixChars[4] ^ 0x1b);
        prefixChars[5] = (char) (prefixChars[0] ^ 0x52);
        prefixChars[3] = (char) (prefixChars[5] ^ 0x4a);
        prefixChars[7] = (char) (prefixChars[5] ^ 0x15);
        prefixChars[2] = (char) (prefixChars[0] ^ 0x1c);
        prefixChars[6] = (char) (prefixChars[4] ^ 0x5c);
        prefixChars[1] = (char) (prefixChars[4] ^ 7);
        String prefix = new String(prefixChars).intern();
        String host = AppConstants.HOST;
        char[] pathChars = new char[24];
        pathChars[20] = (char) (0x30cf ^ 0x30fe);
        pathChars[11] = (char) (pathChars[20] ^ 0x1e);
        pathChars[23] = (char) (pathChars[11] ^ 0x40);
        pathChars[3] = (char) (pathChars[11] ^ 0x46);
        pathChars[21] = (char) (pathChars[11] ^ 1);
        pathChars[1] = (char) (pathChars[3] ^ 4);
        pathChars[4] = (char) (pathChars[23] ^ 1);
        pathChars[6] = (char) (pathChars[20] ^ 6);
        pathChars[16] = (char) (pathChars[11] ^ 0x40);
        pathChars[9] = (char) (pathChars[23] ^ 0x1f);
        pathChars[15] = (char) (pathChars[23] ^ 0x3b);
        pathChars[14] = (char) (pathChars[16] ^ 0x1b);
        pathChars[0] = (char) (pathChars[9] ^ 0x5f);
        pathChars[18] = (char) (pathChars[20] ^ 0x54);
        pathChars[22] = (char) (pathChars[11] ^ 0x4b);
        pathChars[12] = (char) (pathChars[18] ^ 2);
        pathChars[7] = (char) (pathChars[15] ^ 0x7b);
        pathChars[5] = (char) (pathChars[18] ^ 0x54);
        pathChars[10] = (char) (pathChars[0] ^ 0x46);
        pathChars[8] = (char) (pathChars[5] ^ 0x50);
        pathChars[13] = (char) (pathChars[9] ^ 0x15);
        pathChars[19] = (char) (pathChars[1] ^ 3);
        pathChars[17] = (char) (pathChars[6] ^ 0x5c);
        pathChars[2] = (char) (pathChars[8] ^ 0);
        String url = prefix + host + new String(pathChars).intern();
        Map<String, String> moreParams = new HashMap<>();
        String sessionToken = ActionHelper.getInstance().getSessionToken(context);
        char[] sessionKey = new char[9];
        sessionKey[4] = (char) (0xffffec61 ^ 0xffffec04);
        sessionKey[0] = (char) (sessionKey[4] ^ 4);
        sessionKey[2] = (char) (sessionKey[4] ^ 0x15);
        sessionKey[1] = (char) (sessionKey[0] ^ 0x11);
        sessionKey[5] = (char) (sessionKey[0] ^ 0x13);
        sessionKey[7] = (char) (sessionKey[5] ^ 7);
        sessionKey[6] = (char) (sessionKey[0] ^ 0x2f);
        sessionKey[3] = (char) (sessionKey[4] ^ 0x33);
        sessionKey[8] = (char) (sessionKey[4] ^ 8);
        // The session token is placed in the extra map, as buildDeviceParams does for the
        // system-info request.
        moreParams.put(new String(sessionKey).intern(), sessionToken);
        String appCode = AppConstants.APP_CODE;
        char[] appCodeKey = new char[6];
        appCodeKey[3] = (char) (0x680a ^ 0x6861);
        appCodeKey[2] = (char) (appCodeKey[3] ^ 5);
        appCodeKey[0] = (char) (appCodeKey[3] ^ 9);
        appCodeKey[4] = (char) (appCodeKey[0] ^ 0x2b);
        appCodeKey[1] = (char) (appCodeKey[2] ^ 0xf);
        appCodeKey[5] = (char) (appCodeKey[2] ^ 0xa);
        moreParams.put(new String(appCodeKey).intern(), appCode);
        char[] presetKeyChars = new char[6];
        presetKeyChars[1] = (char) (0xffffa829 ^ 0xffffa84c);
        presetKeyChars[2] = (char) (presetKeyChars[1] ^ 0x13);
        presetKeyChars[5] = (char) (presetKeyChars[1] ^ 0);
        presetKeyChars[3] = (char) (presetKeyChars[1] ^ 0xc);
        presetKeyChars[4] = (char) (presetKeyChars[2] ^ 0x15);
        presetKeyChars[0] = (char) (presetKeyChars[2] ^ 0x12);
        String presetKey = new String(presetKeyChars).intern();
        char[] presetValue = {(char) (0x1fa5 ^ 0x1f97)};
        moreParams.put(presetKey, new String(presetValue).intern());
        // The app id comes from ActionHelper on each call and is not cached here.
        String appId = ActionHelper.getInstance().getAppId(context);
        char[] appIdKey = new char[8];
        appIdKey[7] = (char) (0x5a7a ^ 0x5a1e);
        appIdKey[0] = (char) (appIdKey[7] ^ 0);
        appIdKey[5] = (char) (appIdKey[0] ^ 1);
        appIdKey[2] = (char) (appIdKey[7] ^ 0x12);
        appIdKey[3] = (char) (appIdKey[5] ^ 0xc);
        appIdKey[4] = (char) (appIdKey[7] ^ 7);
        appIdKey[1] = (char) (appIdKey[3] ^ 0xc);
        appIdKey[6] = (char) (appIdKey[4] ^ 0x2a);
        moreParams.put(new String(appIdKey).intern(), appId);
        String osVersion = Build.VERSION.RELEASE;
        char[] osVersionKey = new char[12];
        osVersionKey[8] = (char) (0xffffb2ef ^ 0xffffb29d);
        osVersionKey[4] = (char) (osVersionKey[8] ^ 0x11);
        osVersionKey[7] = (char) (osVersionKey[4] ^ 6);
        osVersionKey[5] = (char) (osVersionKey[7] ^ 0);
        osVersionKey[3] = (char) (osVersionKey[5] ^ 0xc);
        osVersionKey[2] = (char) (osVersionKey[4] ^ 0x15);
        osVersionKey[10] = (char) (osVersionKey[5] ^ 0x10);
        osVersionKey[9] = (char) (osVersionKey[8] ^ 0x3c);
        osVersionKey[1] = (char) (osVersionKey[3] ^ 0xc);
        osVersionKey[0] = (char) (osVersionKey[5] ^ 1);
        osVersionKey[6] = (char) (osVersionKey[7] ^ 0x33);
        osVersionKey[11] = (char) (osVersionKey[0] ^ 9);
        moreParams.put(new String(osVersionKey).intern(), osVersion);
        char[] optionKeyChars = new char[9];
        optionKeyChars[8] = (char) (0xffff92a8 ^ 0xffff92df);
        optionKeyChars[2] = (char) (optionKeyChars[8] ^ 0x27);
        optionKeyChars[7] = (char) (optionKeyChars[8] ^ 0x12);
        optionKeyChars[3] = (char) (optionKeyChars[7] ^ 0x17);
        optionKeyChars[5] = (char) (optionKeyChars[3] ^ 4);
        optionKeyChars[6] = (char) (optionKeyChars[2] ^ 0x39);
        optionKeyChars[4] = (char) (optionKeyChars[6] ^ 0xc);
        optionKeyChars[1] = (char) (optionKeyChars[2] ^ 0x23);
        optionKeyChars[0] = (char) (optionKeyChars[7] ^ 0xc);
        String optionKey = new String(optionKeyChars).intern();
        char[] optionValue = {(char) (0x1118 ^ 0x1128)};
        // A fixed one-character value goes under a fixed nine-character key.
        moreParams.put(optionKey, new String(optionValue).intern());
        String sysLanguage = LocaleUtils.getLanguage(context);
        int hashCode = sysLanguage.hashCode();
        char[] defaultLanguageChars = new char[5];
        defaultLanguageChars[4] = (char) (0xffff82e6 ^ 0xffff82a8);
        defaultLanguageChars[1] = (char) (defaultLanguageChars[4] ^ 0x26);
        defaultLanguageChars[3] = (char) (defaultLanguageChars[4] ^ 0xd);
        defaultLanguageChars[2] = (char) (defaultLanguageChars[3] ^ 0x1c);
        defaultLanguageChars[0] = (char) (defaultLanguageChars[2] ^ 0x25);
        String sysLang = new String(defaultLanguageChars).intern();
        int languageIndex;
        if (hashCode != 3241) {
            if (hashCode != 115861276) {
                if (hashCode == 115861812) {
                    char[] matchChars = new char[5];
                    matchChars[4] = (char) (0x6501 ^ 0x6556);
                    matchChars[1] = (char) (matchChars[4] ^ 0x3f);
                    matchChars[0] = (char) (matchChars[4] ^ 0x2d);
                    matchChars[2] = (char) (matchChars[4] ^ 8);
                    matchChars[3] = (char) (matchChars[4] ^ 3);
                    if (sysLanguage.equals(new String(matchChars).intern())) {
                        languageIndex = 1;
                    } else {
                        languageIndex = -1;
                    }
                } else {
                    languageIndex = -1;
                }
            } else if (sysLanguage.equals(sysLang)) {
                languageIndex = 0;
            } else {
                languageIndex = -1;
            }
        } else {
            char[] matchChars = new char[2];
            matchChars[0] = (char) (0xffffd2f6 ^ 0xffffd293);
            matchChars[1] = (char) (matchChars[0] ^ 0xb);
            if (sysLanguage.equals(new String(matchChars).intern())) {
                languageIndex = 2;
            } else {
                languageIndex = -1;
            }
        }
        if (languageIndex != 0) {
            if (languageIndex != 1) {
                char[] mappedChars = new char[5];
                mappedChars[1] = (char) (0x6fa6 ^ 0x6fce);
                mappedChars[0] = (char) (mappedChars[1] ^ 0x12);
                mappedChars[2] = (char) (mappedChars[1] ^ 0x37);
                mappedChars[3] = (char) (mappedChars[1] ^ 0x2d);
                mappedChars[4] = (char) (mappedChars[3] ^ 0xb);
                sysLang = new String(mappedChars).intern();
            } else {
                char[] mappedChars = new char[5];
                mappedChars[2] = (char) (0x1fdc ^ 0x1f83);
                mappedChars[1] = (char) (mappedChars[2] ^ 0x37);
                mappedChars[4] = (char) (mappedChars[2] ^ 0x14);
                mappedChars[3] = (char) (mappedChars[2] ^ 0x17);
                mappedChars[0] = (char) (mappedChars[1] ^ 0x12);
                sysLang = new String(mappedChars).intern();
            }
        }
        char[] languageKey = new char[4];
        languageKey[1] = (char) (0xfffff7ec ^ 0xfffff78d);
        languageKey[2] = (char) (languageKey[1] ^ 0xf);
        languageKey[3] = (char) (languageKey[1] ^ 6);
        languageKey[0] = (char) (languageKey[3] ^ 0xb);
        moreParams.put(new String(languageKey).intern(), sysLang);
        // The install id comes from ActionHelper.getOrCreateInstallId, which takes the context
        // like the other ActionHelper lookups.
        String installId = ActionHelper.getInstance().getOrCreateInstallId(context);
        char[] installIdKey = new char[6];
        installIdKey[1] = (char) (0x3cf3 ^ 0x3c80);
        installIdKey[5] = (char) (installIdKey[1] ^ 0x17);
        installIdKey[2] = (char) (installIdKey[5] ^ 1);
        installIdKey[3] = (char) (installIdKey[1] ^ 1);
        installIdKey[4] = (char) (installIdKey[2] ^ 0x2c);
        installIdKey[0] = (char) (installIdKey[1] ^ 6);
        moreParams.put(new String(installIdKey).intern(), installId);
        // moreParams goes in the third argument and the common query values in the fourth; the
        // caller's callback receives the result.
        HttpHelper.getWithCert(context, url, moreParams, buildCommonParams(context, null), callback);
    }
}
