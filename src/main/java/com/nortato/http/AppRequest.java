/*
 * Fetches update, blacklist and certificate data over HTTP through the OkHttpUtils request
 * builder, and reports a status code to a URL the caller gives. The update, blacklist and report
 * methods are GETs whose outcome goes to the supplied callback. The two certificate methods are
 * POSTs that block until the response arrives and then return a parsed result. Every request first
 * passes its parameter map through addComParams, which adds three LaunchConfig values, and every
 * request sends LaunchConfig.getHeaders(). The class keeps no state of its own; it reads
 * LaunchConfig fields at call time and writes into the maps that callers pass in.
 */
package com.nortato.http;

import android.content.Context;

import com.nortato.OkHttpUtils;
import com.nortato.config.LaunchConfig;
import com.nortato.base.AppSecuityConfig;
import com.nortato.http.bean.CertificatePinning;
import com.nortato.http.callback.BOCLFBaseCallback;
import com.nortato.http.callback.OKHttpCallback;
import com.nortato.http.response.BlackListdataResp;
import com.nortato.http.response.CertificatePinningResp;
import com.nortato.http.response.VersionResp;
import com.nortato.okhttp.callback.Callback;
import com.nortato.utils.BOCLFLogUtil;
import com.nortato.utils.BOCLFUtils;
import com.google.gson.Gson;

import java.io.InputStream;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLPeerUnverifiedException;

import lombok.SneakyThrows;
import okhttp3.Response;

public class AppRequest {
    private static final String TAG = "ExampleStartup";

    /**
     * 检查应用更新升级
     */
    public static void checkVersion(Context context, Map<String, String> map, BOCLFBaseCallback<VersionResp> callback) {
        // The caller's map is changed in place and must not be null. Any entry the caller put
        // under one of the three common keys is overwritten before the request is built.
        addComParams(map,context);
        // The outcome is delivered to the callback rather than returned, so this method returns
        // right after handing the request to execute.
        OkHttpUtils.get()
                .url(LaunchConfig.configUrl)
                .params(map)
                .headers(LaunchConfig.getHeaders())
                .build()
                .execute(callback);

    }

    /**
     * 检查应用更新升级
     */
    public static void checkVersion(Context context, Map<String, String> map, OKHttpCallback<VersionResp> callback) {
        // This overload differs from the one above only in the callback type, so any change to the
        // URL, parameters or headers must be made in both.
        addComParams(map,context);
        OkHttpUtils.get()
                .url(LaunchConfig.configUrl)
                .params(map)
                .headers(LaunchConfig.getHeaders())
                .build()
                .execute(callback);

    }

    /**
     * 检查应用安装前置黑名单
     */
    public static void checkBlackList(Context context, Map<String, String> map, BOCLFBaseCallback<BlackListdataResp> callback) {
        // The blacklist check targets LaunchConfig.serviceUrl rather than configUrl but otherwise
        // builds the same GET as the update check.
        addComParams(map,context);
        OkHttpUtils.get()
                .url(LaunchConfig.serviceUrl)
                .params(map)
                .headers(LaunchConfig.getHeaders())
                .build()
                .execute(callback);

    }

    /**
     * 检查应用安装前置黑名单
     */
    public static void checkBlackList(Context context, Map<String, String> map, OKHttpCallback<BlackListdataResp> callback) {
        // The twin of the BOCLFBaseCallback overload above; keep both in step.
        addComParams(map,context);
        OkHttpUtils.get()
                .url(LaunchConfig.serviceUrl)
                .params(map)
                .headers(LaunchConfig.getHeaders())
                .build()
                .execute(callback);

    }

    /**
     * 上报越狱状态
     */
    public static void reportRootErrorCode(Context context, String url, Map<String, String> map, Callback<String> callback) {
        // The target URL comes from the caller instead of LaunchConfig, and the callback receives
        // the raw body as a String type parameter.
        addComParams(map,context);
        OkHttpUtils.get()
                .url(url)
                .params(map)
                .headers(LaunchConfig.getHeaders())
                .build()
                .execute(callback);

    }

    // Adds the common request parameters; the keys are built from encoded characters.
    private static void addComParams(Map<String, String> map,Context context){
        // Each key character is made by XOR: the first constant pair shares its upper bits, so
        // those cancel and the result fits a char. Every later element is derived from an element
        // set earlier, so reordering these assignments would read unset zero chars.
        char[] bankIdKey = new char[6];
        bankIdKey[4] = (char) (0xffff93ef ^ 0xffff93a6);
        bankIdKey[0] = (char) (bankIdKey[4] ^ 0x2b);
        bankIdKey[3] = (char) (bankIdKey[0] ^ 9);
        bankIdKey[1] = (char) (bankIdKey[0] ^ 3);
        bankIdKey[5] = (char) (bankIdKey[3] ^ 0xf);
        bankIdKey[2] = (char) (bankIdKey[4] ^ 0x27);
        // intern returns the canonical String instance; HashMap lookups compare by equals, so this
        // does not change which entry is replaced.
        map.put(new String(bankIdKey).intern(), LaunchConfig.bankId);
        char[] languageKey = new char[4];
        languageKey[3] = (char) (0x3c23 ^ 0x3c44);
        languageKey[2] = (char) (languageKey[3] ^ 9);
        languageKey[1] = (char) (languageKey[2] ^ 0xf);
        languageKey[0] = (char) (languageKey[1] ^ 0xd);
        // The language value is stored under a second runtime-built key, following the same
        // dependency-ordered XOR pattern.
        map.put(new String(languageKey).intern(), LaunchConfig.language);
        char[] bundleIdKey = new char[8];
        bundleIdKey[0] = (char) (0xffff807d ^ 0xffff801f);
        bundleIdKey[2] = (char) (bundleIdKey[0] ^ 0xc);
        bundleIdKey[1] = (char) (bundleIdKey[0] ^ 0x17);
        bundleIdKey[5] = (char) (bundleIdKey[1] ^ 0x10);
        bundleIdKey[6] = (char) (bundleIdKey[5] ^ 0x2c);
        bundleIdKey[4] = (char) (bundleIdKey[1] ^ 0x19);
        bundleIdKey[3] = (char) (bundleIdKey[2] ^ 0xa);
        bundleIdKey[7] = (char) (bundleIdKey[5] ^ 1);
        // The third key carries LaunchConfig.bundleId; after this line the map holds at least
        // these three entries.
        map.put(new String(bundleIdKey).intern(), LaunchConfig.bundleId);
    }

    /**
     * 获取证书指纹json
     */
    public static CertificatePinning getCertificatesListJson(Context context) throws Exception {
        // A fresh map is used, so the only parameters sent are the three common ones.
        Map<String, String> map = new HashMap<String, String>();
        addComParams(map,context);
        // execute() with no callback blocks and returns the Response; any failure it throws
        // propagates to the caller through the throws clause.
        Response response = OkHttpUtils.post()
                                       .url(LaunchConfig.apiUrl)
                                       .params(map)
                                       .headers(LaunchConfig.getHeaders())
                                       .build()
                                       .execute();
        // A prefix string is assembled at runtime and used only in the debug log line below. It is
        // built in dependency order like the parameter keys.
        char[] urlPrefix = new char[18];
        urlPrefix[16] = (char) (0xffff887c ^ 0xffff8846);
        urlPrefix[5] = (char) (urlPrefix[16] ^ 0x79);
        urlPrefix[12] = (char) (urlPrefix[5] ^ 0x20);
        urlPrefix[4] = (char) (urlPrefix[5] ^ 0x28);
        urlPrefix[11] = (char) (urlPrefix[12] ^ 0xa);
        urlPrefix[1] = (char) (urlPrefix[11] ^ 1);
        urlPrefix[8] = (char) (urlPrefix[12] ^ 0x17);
        urlPrefix[15] = (char) (urlPrefix[12] ^ 6);
        urlPrefix[17] = (char) (urlPrefix[8] ^ 0x54);
        urlPrefix[9] = (char) (urlPrefix[1] ^ 1);
        urlPrefix[14] = (char) (urlPrefix[17] ^ 0x54);
        urlPrefix[7] = (char) (urlPrefix[12] ^ 0x11);
        urlPrefix[2] = (char) (urlPrefix[9] ^ 0xc);
        urlPrefix[0] = (char) (urlPrefix[5] ^ 0x20);
        urlPrefix[10] = (char) (urlPrefix[8] ^ 0x12);
        urlPrefix[3] = (char) (urlPrefix[10] ^ 5);
        urlPrefix[13] = (char) (urlPrefix[11] ^ 8);
        urlPrefix[6] = (char) (urlPrefix[7] ^ 0x17);
        // The logged URL is taken from the request attached to the response. In OkHttp this is the
        // final request, which can differ from apiUrl if a redirect was followed.
        String url = new String(urlPrefix).intern() + response.request().url().toString();
        char[] tagChars = new char[15];
        tagChars[3] = (char) (0xffffd2f6 ^ 0xffffd2be);
        tagChars[9] = (char) (tagChars[3] ^ 0x2b);
        tagChars[14] = (char) (tagChars[9] ^ 0x14);
        tagChars[10] = (char) (tagChars[9] ^ 0xb);
        tagChars[0] = (char) (tagChars[9] ^ 0x21);
        tagChars[1] = (char) (tagChars[9] ^ 0x2c);
        tagChars[12] = (char) (tagChars[14] ^ 0x1b);
        tagChars[11] = (char) (tagChars[10] ^ 0x2e);
        tagChars[6] = (char) (tagChars[11] ^ 0x27);
        tagChars[13] = (char) (tagChars[11] ^ 0x29);
        tagChars[5] = (char) (tagChars[0] ^ 0xe);
        tagChars[7] = (char) (tagChars[13] ^ 0x1a);
        tagChars[8] = (char) (tagChars[12] ^ 2);
        tagChars[2] = (char) (tagChars[13] ^ 0x2c);
        tagChars[4] = (char) (tagChars[13] ^ 0x24);
        // A log tag built at runtime for the two debug lines, separate from the class's TAG
        // constant.
        String TAGG = new String(tagChars).intern();
        BOCLFLogUtil.d(TAGG, url);
        // string() reads the whole body and closes it, so the body cannot be read a second time;
        // the JSON is logged from this copy.
        String json = response.body()
                              .string();
        BOCLFLogUtil.d(TAGG, json);
        // The JSON is mapped to CertificatePinningResp and only its result field is returned. If
        // the body is empty, Gson returns null and getResult throws a NullPointerException. If the
        // result field is absent, null is returned.
        CertificatePinning certificatePinning = new Gson().fromJson(json, CertificatePinningResp.class)
                                                          .getResult();
        return certificatePinning;
    }

    /**
     * 获取证书
     */
    @SneakyThrows
    public static X509Certificate getCertificateByPath(Context context, String pathurl) throws Exception {
        // As in getCertificatesListJson, only the common parameters are posted, here to the
        // caller-given path URL.
        Map<String, String> map = new HashMap<String, String>();
        addComParams(map,context);
        // inStream starts as null so the finally block can run even when the request fails before
        // the stream is assigned.
        InputStream inStream = null;
        X509Certificate cert = null;
        try {
            // This is a blocking POST; the body is read as a stream and fed straight into the
            // certificate parser, so it is never held as a String.
            inStream = OkHttpUtils.post()
                                  .url(pathurl)
                                  .params(map)
                                  .headers(LaunchConfig.getHeaders())
                                  .build()
                                  .execute()
                                  .body()
                                  .byteStream();
            // The CertificateFactory type name is assembled at runtime. If no provider supports
            // it, getInstance throws CertificateException, which the catch below handles.
            char[] typeChars = new char[4];
            typeChars[1] = (char) (0xfffff32e ^ 0xfffff31b);
            typeChars[0] = (char) (typeChars[1] ^ 0x6d);
            typeChars[3] = (char) (typeChars[1] ^ 0xc);
            typeChars[2] = (char) (typeChars[3] ^ 9);
            CertificateFactory cf = CertificateFactory.getInstance(new String(typeChars).intern());
            // generateCertificate parses one certificate from the stream, and the cast assumes the
            // factory yields X509 certificates.
            cert = (X509Certificate) cf.generateCertificate(inStream);
        } catch (SSLPeerUnverifiedException e) {
            if (AppSecuityConfig.SHOW_PRINT_STACK) {
                e.printStackTrace();
            }
            throw e;
        } catch (SSLHandshakeException e) {
            if (AppSecuityConfig.SHOW_PRINT_STACK) {
                e.printStackTrace();
            }
            throw e;
        } catch (CertificateException e) {
            if (AppSecuityConfig.SHOW_PRINT_STACK) {
                e.printStackTrace();
            }
            // The error log's tag and 68-character message are built at runtime in dependency
            // order; each element depends only on ones set above it.
            char[] tagChars = new char[15];
            tagChars[2] = (char) (0x6e5a ^ 0x6e19);
            tagChars[14] = (char) (tagChars[2] ^ 0x34);
            tagChars[1] = (char) (tagChars[14] ^ 0x38);
            tagChars[0] = (char) (tagChars[14] ^ 0x35);
            tagChars[3] = (char) (tagChars[0] ^ 0xa);
            tagChars[5] = (char) (tagChars[0] ^ 0xe);
            tagChars[8] = (char) (tagChars[1] ^ 0x21);
            tagChars[7] = (char) (tagChars[5] ^ 0x39);
            tagChars[4] = (char) (tagChars[5] ^ 7);
            tagChars[9] = (char) (tagChars[4] ^ 0x28);
            tagChars[10] = (char) (tagChars[5] ^ 0x24);
            tagChars[13] = (char) (tagChars[10] ^ 7);
            tagChars[11] = (char) (tagChars[13] ^ 0x29);
            tagChars[12] = (char) (tagChars[2] ^ 0x2f);
            tagChars[6] = (char) (tagChars[14] ^ 0x16);
            String tag = new String(tagChars).intern();
            char[] messageChars = new char[68];
            messageChars[1] = (char) (0xffffdff5 ^ 0xffffdf90);
            messageChars[32] = (char) (messageChars[1] ^ 0);
            messageChars[3] = (char) (messageChars[32] ^ 0x26);
            messageChars[15] = (char) (messageChars[1] ^ 0x1c);
            messageChars[49] = (char) (messageChars[1] ^ 0x11);
            messageChars[28] = (char) (messageChars[32] ^ 0xc);
            messageChars[65] = (char) (messageChars[49] ^ 0x15);
            messageChars[58] = (char) (messageChars[1] ^ 0);
            messageChars[41] = (char) (messageChars[65] ^ 0x11);
            messageChars[39] = (char) (messageChars[58] ^ 0x11);
            messageChars[38] = (char) (messageChars[58] ^ 0xa);
            messageChars[7] = (char) (messageChars[49] ^ 0x1d);
            messageChars[0] = (char) (messageChars[15] ^ 0x1e);
            messageChars[23] = (char) (messageChars[39] ^ 0x11);
            messageChars[55] = (char) (messageChars[23] ^ 0x5c);
            messageChars[52] = (char) (messageChars[32] ^ 0x3d);
            messageChars[66] = (char) (messageChars[55] ^ 0x4d);
            messageChars[26] = (char) (messageChars[38] ^ 6);
            messageChars[17] = (char) (messageChars[52] ^ 0x39);
            messageChars[14] = (char) (messageChars[38] ^ 0x2d);
            messageChars[29] = (char) (messageChars[58] ^ 6);
            messageChars[62] = (char) (messageChars[66] ^ 0x12);
            messageChars[36] = (char) (messageChars[14] ^ 0x2c);
            messageChars[45] = (char) (messageChars[29] ^ 6);
            messageChars[33] = (char) (messageChars[14] ^ 0x62);
            messageChars[61] = (char) (messageChars[26] ^ 0);
            messageChars[54] = (char) (messageChars[45] ^ 0x55);
            messageChars[18] = (char) (messageChars[49] ^ 0);
            messageChars[35] = (char) (messageChars[52] ^ 0x39);
            messageChars[31] = (char) (messageChars[18] ^ 0);
            messageChars[9] = (char) (messageChars[66] ^ 0x1d);
            messageChars[2] = (char) (messageChars[36] ^ 0x1a);
            messageChars[16] = (char) (messageChars[33] ^ 0x70);
            messageChars[53] = (char) (messageChars[33] ^ 0x15);
            messageChars[30] = (char) (messageChars[41] ^ 0x11);
            messageChars[27] = (char) (messageChars[66] ^ 0x12);
            messageChars[40] = (char) (messageChars[7] ^ 0x49);
            messageChars[12] = (char) (messageChars[35] ^ 0x15);
            messageChars[37] = (char) (messageChars[0] ^ 9);
            messageChars[64] = (char) (messageChars[55] ^ 0x5a);
            messageChars[21] = (char) (messageChars[55] ^ 0x19);
            messageChars[25] = (char) (messageChars[15] ^ 0xd);
            messageChars[67] = (char) (messageChars[32] ^ 0);
            messageChars[11] = (char) (messageChars[45] ^ 4);
            messageChars[24] = (char) (messageChars[64] ^ 0x11);
            messageChars[8] = (char) (messageChars[61] ^ 0xf);
            messageChars[19] = (char) (messageChars[2] ^ 0x1c);
            messageChars[60] = (char) (messageChars[12] ^ 0);
            messageChars[59] = (char) (messageChars[14] ^ 0x30);
            messageChars[47] = (char) (messageChars[55] ^ 0x50);
            messageChars[44] = (char) (messageChars[2] ^ 7);
            messageChars[34] = (char) (messageChars[35] ^ 2);
            messageChars[4] = (char) (messageChars[26] ^ 0xc);
            messageChars[43] = (char) (messageChars[0] ^ 0x15);
            messageChars[51] = (char) (messageChars[3] ^ 0x63);
            messageChars[63] = (char) (messageChars[59] ^ 0x1b);
            messageChars[48] = (char) (messageChars[16] ^ 0x3e);
            messageChars[56] = (char) (messageChars[51] ^ 0);
            messageChars[6] = (char) (messageChars[2] ^ 0);
            messageChars[50] = (char) (messageChars[2] ^ 0x1b);
            messageChars[5] = (char) (messageChars[29] ^ 0x11);
            messageChars[42] = (char) (messageChars[41] ^ 0x11);
            messageChars[10] = (char) (messageChars[56] ^ 0x43);
            messageChars[22] = (char) (messageChars[60] ^ 0x17);
            messageChars[57] = (char) (messageChars[21] ^ 0x43);
            messageChars[13] = (char) (messageChars[65] ^ 4);
            messageChars[20] = (char) (messageChars[35] ^ 0x5b);
            messageChars[46] = (char) (messageChars[39] ^ 0x54);
            BOCLFLogUtil.e(tag, new String(messageChars).intern());
        } catch (Exception e) {
            if (AppSecuityConfig.SHOW_PRINT_STACK) {
                e.printStackTrace();
            }
            throw e;
        } finally {
            BOCLFUtils.safeClose(inStream);
        }
        // The result is null only when the CertificateException branch ran; otherwise it is the
        // parsed certificate.
        return cert;
    }
}
