/*
 * Wraps OkHttp and the OkHttpUtils helpers to send the app's HTTP requests and report each outcome
 * to a NetCallback, CertCallback, OkHttpUtils Callback, Handler or BranchCallback. Several methods
 * come in two variants. One runs DownloadCertManager.runTask for the target URL and sends only
 * from its onComplete callback. The other skips that step and sends at once on the client from
 * getHttpsClient. The private request method enqueues NetCallback calls and sorts failures into
 * TLS errors and other errors. Search results reach a Handler as messages with what set to 279,
 * and branch ticketing flags are fetched on an AsyncTask and stored on the application object.
 */
package app.http;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.webkit.CookieManager;

import com.alibaba.fastjson.JSON;
import com.brilalix.com.base.BaseApplication;
import com.brilalix.com.bean.TicketBean;
import com.brilalix.com.bean.TicketResponse;
import com.brilalix.com.constants.AppConstants;
import com.brilalix.com.utils.ActionHelper;
import com.brilalix.com.utils.AppLog;
import com.brilalix.com.utils.JsonUtils;
import com.brilalix.com.utils.LocaleUtils;
import com.brilalix.com.widget.leftmenu.bean.SearchResultBean;
import com.brilalix.com.widget.search.request.callback.SearchResultCallback;
import com.nortato.DownloadCertManager;
import com.nortato.OkHttpUtils;
import com.nortato.http.callback.BOCExternalCallback;
import com.nortato.okhttp.callback.Callback;
import com.nortato.okhttp.https.HttpsManager;

import app.network.callback.CertCallback;
import app.network.callback.NetCallback;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.cert.Certificate;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLPeerUnverifiedException;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Holds only static methods and keeps no fields between calls. Each call builds its own Request
 * and, where it needs one, its own OkHttpClient derived from the shared OkHttpUtils client.
 */
public class HttpHelper {

    /**
     * GET或POST方式访问网络
     *
     * @param context       上下文
     * @param get           是否GET方式
     * @param url           链接url
     * @param skipCertCheck 是否跳过证书检测
     * @param netCallback   回调接口
     */
    public static void sendRequest(final Context context, boolean get, String url, boolean skipCertCheck,
                                   final NetCallback netCallback) {
        // OkHttp will not build a POST without a body, so the non-GET case sends an empty
        // FormBody. That body has no fields and zero length, so any data for a POST here must
        // already be in the URL query.
        Request request;
        if (get) {
            request = new Request.Builder().url(url).build();
        } else {
            RequestBody formBody = new FormBody.Builder().build();
            request = new Request.Builder().post(formBody).url(url).build();
        }
        // With skipCertCheck true, the call goes out at once on the getHttpsClient client and no
        // DownloadCertManager callback fires. With false, nothing is sent until runTask reports
        // onComplete, so the NetCallback may first get onCertNonExist or onCertFail instead of a
        // network result.
        if (skipCertCheck) {
            request(getHttpsClient(), request, netCallback);
        } else {
            // init is called with the context right before runTask. Every certificate-checked
            // method in this class keeps this same order.
            DownloadCertManager.init(context);
            DownloadCertManager.runTask(url, new DownloadCertManager.DownloadCallback() {
                @Override
                public void onStart() {
                    // runTask's onStart is passed on as onCertNonExist, so the NetCallback gets
                    // that signal as soon as the certificate task begins. Nothing here stops the
                    // task, so the request may still be sent later from onComplete.
                    netCallback.onCertNonExist();
                }

                @Override
                public void onFailure(Exception e) {
                    // onFailure here and onError below both report to onCertFail, so the caller
                    // cannot tell which of the two the task raised.
                    netCallback.onCertFail(e);
                }

                @Override
                public void onComplete() {
                    // Derives a per-call client from the shared OkHttpUtils client. newBuilder
                    // keeps the shared connection pool and dispatcher but sets a 5 s connect
                    // timeout, 15 s read and write timeouts, and a new WebCookieJar. No SSL socket
                    // factory or hostname verifier is set here, so the shared client's own TLS
                    // setup still applies, unlike getHttpsClient.
                    OkHttpClient okHttpClient = OkHttpUtils.getInstance().getOkHttpClient()
                                                         .newBuilder()
                                                         .connectTimeout(5 * 1000, TimeUnit.MILLISECONDS)
                                                         .readTimeout(15 * 1000, TimeUnit.MILLISECONDS)
                                                         .writeTimeout(15 * 1000, TimeUnit.MILLISECONDS)
                                                         .cookieJar(new WebCookieJar())
                                                         .build();
                    // Reached only after the certificate task completes. The request was built
                    // before runTask began and is captured by this callback, so it goes out
                    // exactly as built.
                    request(okHttpClient, request, netCallback);
                }

                @Override
                public void onError(Exception e) {
                    netCallback.onCertFail(e);
                }

                // Loaded certificates are ignored; nothing from this callback reaches the client
                // used in onComplete.
                @Override
                public void onCertificatesLoaded(List<Certificate> certificates) {
                }

                @Override
                public void onFinish() {
                    // Builds a fixed 81-character message. One element comes from a pair of
                    // integer constants, and every later element is the XOR of an earlier element
                    // with a small constant, so the text is identical on every call.
                    char[] chars = new char[81];
                    chars[64] = (char) (0x1467 ^ 0x1409);
                    chars[60] = (char) (chars[64] ^ 8);
                    chars[80] = (char) (chars[60] ^ 3);
                    chars[77] = (char) (chars[80] ^ 6);
                    chars[23] = (char) (chars[60] ^ 9);
                    chars[58] = (char) (chars[60] ^ 0x46);
                    chars[3] = (char) (chars[64] ^ 0x1a);
                    chars[33] = (char) (chars[77] ^ 7);
                    chars[28] = (char) (chars[33] ^ 7);
                    chars[24] = (char) (chars[28] ^ 0x11);
                    chars[15] = (char) (chars[64] ^ 0);
                    chars[16] = (char) (chars[24] ^ 0x1b);
                    chars[73] = (char) (chars[33] ^ 0x10);
                    chars[0] = (char) (chars[73] ^ 0x37);
                    chars[48] = (char) (chars[73] ^ 6);
                    chars[12] = (char) (chars[73] ^ 4);
                    chars[66] = (char) (chars[0] ^ 0x2e);
                    chars[1] = (char) (chars[60] ^ 3);
                    chars[65] = (char) (chars[58] ^ 0x41);
                    chars[69] = (char) (chars[16] ^ 0x49);
                    chars[40] = (char) (chars[12] ^ 0x17);
                    chars[52] = (char) (chars[1] ^ 6);
                    chars[50] = (char) (chars[65] ^ 7);
                    chars[78] = (char) (chars[66] ^ 0xc);
                    chars[68] = (char) (chars[33] ^ 7);
                    chars[37] = (char) (chars[52] ^ 0x11);
                    chars[44] = (char) (chars[48] ^ 0x17);
                    chars[61] = (char) (chars[23] ^ 0x4f);
                    chars[45] = (char) (chars[52] ^ 0x43);
                    chars[30] = (char) (chars[40] ^ 0x15);
                    chars[25] = (char) (chars[44] ^ 0x45);
                    chars[67] = (char) (chars[3] ^ 0x1d);
                    chars[42] = (char) (chars[15] ^ 0x1a);
                    chars[4] = (char) (chars[30] ^ 0x1b);
                    chars[36] = (char) (chars[77] ^ 0x16);
                    chars[14] = (char) (chars[68] ^ 0xd);
                    chars[11] = (char) (chars[77] ^ 0x43);
                    chars[54] = (char) (chars[25] ^ 0x54);
                    chars[76] = (char) (chars[80] ^ 0xc);
                    chars[9] = (char) (chars[44] ^ 0x11);
                    chars[53] = (char) (chars[67] ^ 8);
                    chars[41] = (char) (chars[64] ^ 0x4e);
                    chars[75] = (char) (chars[73] ^ 0x12);
                    chars[57] = (char) (chars[25] ^ 0x4e);
                    chars[34] = (char) (chars[30] ^ 0x52);
                    chars[18] = (char) (chars[1] ^ 2);
                    chars[79] = (char) (chars[73] ^ 0);
                    chars[38] = (char) (chars[79] ^ 0x1d);
                    chars[8] = (char) (chars[64] ^ 0xf);
                    chars[55] = (char) (chars[48] ^ 0x1b);
                    chars[27] = (char) (chars[69] ^ 0x43);
                    chars[39] = (char) (chars[57] ^ 0);
                    chars[17] = (char) (chars[73] ^ 0x1a);
                    chars[43] = (char) (chars[67] ^ 1);
                    chars[22] = (char) (chars[73] ^ 6);
                    chars[35] = (char) (chars[64] ^ 0xa);
                    chars[29] = (char) (chars[23] ^ 0x1a);
                    chars[32] = (char) (chars[67] ^ 0xc);
                    chars[13] = (char) (chars[80] ^ 0xc);
                    chars[21] = (char) (chars[23] ^ 0x1d);
                    chars[74] = (char) (chars[36] ^ 0x1c);
                    chars[51] = (char) (chars[45] ^ 0x49);
                    chars[26] = (char) (chars[69] ^ 0x4f);
                    chars[19] = (char) (chars[30] ^ 0x52);
                    chars[70] = (char) (chars[11] ^ 0x43);
                    chars[6] = (char) (chars[39] ^ 7);
                    chars[49] = (char) (chars[19] ^ 0x49);
                    chars[72] = (char) (chars[38] ^ 0x1b);
                    chars[10] = (char) (chars[78] ^ 4);
                    chars[31] = (char) (chars[23] ^ 0x1d);
                    chars[2] = (char) (chars[41] ^ 0x52);
                    chars[63] = (char) (chars[18] ^ 0x1e);
                    chars[47] = (char) (chars[57] ^ 0xb);
                    chars[46] = (char) (chars[14] ^ 0x18);
                    chars[56] = (char) (chars[34] ^ 0x4f);
                    chars[7] = (char) (chars[47] ^ 6);
                    chars[59] = (char) (chars[76] ^ 6);
                    chars[62] = (char) (chars[17] ^ 0xa);
                    chars[20] = (char) (chars[32] ^ 0);
                    chars[71] = (char) (chars[9] ^ 0x11);
                    chars[5] = (char) (chars[43] ^ 0xe);
                    // intern returns the pooled copy of the assembled text, so every onFinish call
                    // hands the same String instance to the exception.
                    String message = new String(chars).intern();
                    // The message is wrapped in an exception and passed to this callback's own
                    // onError, so every onFinish ends in netCallback.onCertFail. If runTask calls
                    // onFinish after onComplete, the caller gets onCertFail in addition to the
                    // network outcome.
                    onError(new Exception(message));
                }
            });
        }
    }

    /**
     * GET方式访问网络
     *
     * @param context       上下文
     * @param url           链接url
     * @param skipCertCheck 是否跳过证书检测
     * @param netCallback   回调接口
     */
    public static void sendGetRequest(final Context context, String url, boolean skipCertCheck,
                                      final NetCallback netCallback) {
        // Same flow as sendRequest with get set to true, with one difference: onComplete sends on
        // the shared OkHttpUtils client unchanged, without the 5 s and 15 s timeouts or the
        // WebCookieJar that sendRequest adds. The request is final so the anonymous callback can
        // capture it.
        final Request request = new Request.Builder().url(url).build();
        if (skipCertCheck) {
            request(getHttpsClient(), request, netCallback);
        } else {
            DownloadCertManager.init(context);
            DownloadCertManager.runTask(url, new DownloadCertManager.DownloadCallback() {
                @Override
                public void onStart() {
                    netCallback.onCertNonExist();
                }

                @Override
                public void onFailure(Exception e) {
                    netCallback.onCertFail(e);
                }

                @Override
                public void onComplete() {
                    // Whatever timeouts, cookie jar and TLS setup the shared client already has
                    // are used as they are.
                    request(OkHttpUtils.getInstance().getOkHttpClient(), request, netCallback);
                }

                @Override
                public void onError(Exception e) {
                    netCallback.onCertFail(e);
                }

                @Override
                public void onCertificatesLoaded(List<Certificate> certificates) {
                }

                @Override
                public void onFinish() {
                    // Built the same way as the message in sendRequest's onFinish but from its own
                    // starting constant. The resulting exception again reaches
                    // netCallback.onCertFail through onError.
                    char[] chars = new char[81];
                    chars[58] = (char) (0x3323 ^ 0x3303);
                    chars[15] = (char) (chars[58] ^ 0x4e);
                    chars[47] = (char) (chars[15] ^ 0xb);
                    chars[49] = (char) (chars[15] ^ 7);
                    chars[63] = (char) (chars[58] ^ 0x59);
                    chars[32] = (char) (chars[63] ^ 0x1c);
                    chars[69] = (char) (chars[32] ^ 0x45);
                    chars[30] = (char) (chars[49] ^ 0x1b);
                    chars[42] = (char) (chars[15] ^ 0x1a);
                    chars[53] = (char) (chars[47] ^ 4);
                    chars[28] = (char) (chars[32] ^ 6);
                    chars[7] = (char) (chars[69] ^ 0x43);
                    chars[72] = (char) (chars[28] ^ 0x11);
                    chars[34] = (char) (chars[30] ^ 0x52);
                    chars[14] = (char) (chars[28] ^ 0xd);
                    chars[41] = (char) (chars[30] ^ 0x52);
                    chars[73] = (char) (chars[28] ^ 0x17);
                    chars[68] = (char) (chars[34] ^ 0x43);
                    chars[10] = (char) (chars[42] ^ 0x11);
                    chars[13] = (char) (chars[53] ^ 8);
                    chars[17] = (char) (chars[7] ^ 0xd);
                    chars[45] = (char) (chars[69] ^ 0);
                    chars[43] = (char) (chars[72] ^ 0x1a);
                    chars[6] = (char) (chars[49] ^ 0);
                    chars[36] = (char) (chars[17] ^ 0x1b);
                    chars[8] = (char) (chars[53] ^ 0);
                    chars[78] = (char) (chars[53] ^ 0);
                    chars[57] = (char) (chars[68] ^ 0xd);
                    chars[24] = (char) (chars[43] ^ 0x1a);
                    chars[1] = (char) (chars[45] ^ 0x45);
                    chars[51] = (char) (chars[17] ^ 7);
                    chars[0] = (char) (chars[7] ^ 0x20);
                    chars[5] = (char) (chars[17] ^ 8);
                    chars[59] = (char) (chars[78] ^ 0xe);
                    chars[19] = (char) (chars[0] ^ 0x63);
                    chars[62] = (char) (chars[59] ^ 0xb);
                    chars[66] = (char) (chars[1] ^ 8);
                    chars[75] = (char) (chars[5] ^ 0);
                    chars[67] = (char) (chars[36] ^ 0x1c);
                    chars[18] = (char) (chars[57] ^ 9);
                    chars[23] = (char) (chars[58] ^ 0x4f);
                    chars[3] = (char) (chars[78] ^ 0x15);
                    chars[35] = (char) (chars[34] ^ 0x44);
                    chars[54] = (char) (chars[6] ^ 0x1d);
                    chars[46] = (char) (chars[18] ^ 0x11);
                    chars[26] = (char) (chars[75] ^ 9);
                    chars[22] = (char) (chars[10] ^ 0x17);
                    chars[2] = (char) (chars[72] ^ 0);
                    chars[70] = (char) (chars[26] ^ 0xc);
                    chars[38] = (char) (chars[30] ^ 0x1b);
                    chars[25] = (char) (chars[3] ^ 0x54);
                    chars[20] = (char) (chars[14] ^ 0xb);
                    chars[9] = (char) (chars[14] ^ 0x1a);
                    chars[76] = (char) (chars[14] ^ 7);
                    chars[65] = (char) (chars[0] ^ 0x22);
                    chars[61] = (char) (chars[51] ^ 0x49);
                    chars[12] = (char) (chars[54] ^ 4);
                    chars[77] = (char) (chars[28] ^ 0);
                    chars[4] = (char) (chars[6] ^ 0);
                    chars[56] = (char) (chars[61] ^ 0x4f);
                    chars[71] = (char) (chars[45] ^ 0x45);
                    chars[64] = (char) (chars[26] ^ 1);
                    chars[11] = (char) (chars[35] ^ 0x44);
                    chars[16] = (char) (chars[1] ^ 0xc);
                    chars[39] = (char) (chars[57] ^ 0);
                    chars[79] = (char) (chars[46] ^ 2);
                    chars[48] = (char) (chars[45] ^ 0x52);
                    chars[50] = (char) (chars[14] ^ 8);
                    chars[52] = (char) (chars[22] ^ 0x11);
                    chars[80] = (char) (chars[54] ^ 0x11);
                    chars[60] = (char) (chars[8] ^ 7);
                    chars[40] = (char) (chars[0] ^ 0x24);
                    chars[21] = (char) (chars[57] ^ 0x1c);
                    chars[37] = (char) (chars[64] ^ 0x1c);
                    chars[74] = (char) (chars[70] ^ 0xa);
                    chars[33] = (char) (chars[2] ^ 0x16);
                    chars[27] = (char) (chars[76] ^ 0xa);
                    chars[44] = (char) (chars[64] ^ 0xb);
                    chars[55] = (char) (chars[10] ^ 0xc);
                    chars[31] = (char) (chars[53] ^ 0x13);
                    chars[29] = (char) (chars[67] ^ 0x1c);
                    String message = new String(chars).intern();
                    onError(new Exception(message));
                }
            });
        }
    }

    /**
     * OkHttp访问网络
     */
    private static void request(OkHttpClient client, Request request, final NetCallback netCallback) {
        // Common sink for the NetCallback-based methods. enqueue returns at once and runs the call
        // on OkHttp's dispatcher threads, so both handlers below fire on a background thread,
        // never the caller's. Exactly one of onFailure or onResponse runs per call.
        client.newCall(request).enqueue(new okhttp3.Callback() {
            public void onFailure(Call call, IOException e) {
                // TLS failures (a failed handshake or an unverified peer) go to onNetError. Any
                // other IOException, such as a timeout or a refused connection, goes to
                // onRequestError together with the original request. This lets callers tell
                // certificate trouble from plain transport errors.
                if (e instanceof SSLHandshakeException || e instanceof SSLPeerUnverifiedException) {
                    netCallback.onNetError(e);
                } else {
                    netCallback.onRequestError(call.request(), e);
                }
            }

            public void onResponse(Call call, Response response) throws IOException {
                // Every HTTP status, including 4xx and 5xx, arrives here, because OkHttp calls
                // onFailure only when no response was received. The live Response is handed over
                // unread; the NetCallback owns it and must read or close its body to release the
                // connection.
                netCallback.onCallResponse(call, response);

            }
        });
    }

    /**
     * 给okhttp添加证书验证
     */
    public static OkHttpClient getHttpsClient() {
        OkHttpClient okHttpClient;
        // getSSLParams supplies the SSL socket factory and its trust manager together. Both are
        // passed to sslSocketFactory, so OkHttp checks server certificate chains with that trust
        // manager.
        HttpsManager.SSLParams sslParams = HttpsManager.getSSLParams();
        // Builds a new client on every call, sharing the base client's pool and dispatcher. It
        // gets the same 5 s, 15 s and 15 s timeouts and WebCookieJar as sendRequest's derived
        // client, plus the platform default hostname verifier. A certificate accepted by the trust
        // manager but not naming the host then fails with SSLPeerUnverifiedException, which
        // request reports as onNetError.
        okHttpClient = OkHttpUtils.getInstance().getOkHttpClient()
                                  .newBuilder()
                                  .connectTimeout(5 * 1000, TimeUnit.MILLISECONDS)
                                  .readTimeout(15 * 1000, TimeUnit.MILLISECONDS)
                                  .writeTimeout(15 * 1000, TimeUnit.MILLISECONDS)
                                  .cookieJar(new WebCookieJar())
                                  .sslSocketFactory(sslParams.sSLSocketFactory, sslParams.trustManager)
                                  .hostnameVerifier(HttpsURLConnection.getDefaultHostnameVerifier())
                                  .build();
        // Callers get an independent client each time, so changing one returned client does not
        // affect another.
        return okHttpClient;

    }

    /**
     * 同步的get请求
     *
     * @param context 上下文
     * @param url     链接url
     * @param params  参数
     */
    public static Response syncGet(Context context, String url, Map<String, String> params) throws IOException {
        // Blocks the calling thread until the response arrives, so it cannot run on the Android
        // main thread. The returned Response is open, and the caller must read or close its body.
        // An IOException from the call propagates to the caller.
        return OkHttpUtils.get().url(url).params(params).build().execute();
    }

    /**
     * 异步的get请求
     *
     * @param context 上下文
     * @param url     请求的url
     * @param callback     回调函数
     */
    public static void asyncGet(Context context, String url, Map<String, String> params, Map<String, String> header,
                                Callback callback) {
        // Returns immediately; the OkHttpUtils Callback receives the result. params and header are
        // passed to the OkHttpUtils builder as given. requestSearch relies on this method to send
        // its single query value and single header.
        OkHttpUtils.get().url(url)
                .params(params)
                .headers(header)
                .build()
                .execute(callback);
    }

    /**
     * 异步的post请求
     *
     * @param context 上下文
     * @param url     请求的url
     * @param callback     回调函数
     */
    public static void asyncPost(Context context, String url, Map<String, String> params, Map<String, String> header,
                                 Callback callback) {
        // POST counterpart of asyncGet with the same arguments, sent through OkHttpUtils.post().
        // How params are placed in the body is decided by that builder.
        OkHttpUtils.post().url(url)
                .params(params)
                .headers(header)
                .build()
                .execute(callback);
    }

    /**
     * 网络GET数据提交方式获取数据
     *
     * @param context      上下文
     * @param url          链接url
     * @param params       参数
     * @param certCallback 回调接口
     */
    public static void getWithCert(Context context, String url, Map<String, String> params, Map<String, String> headers,
                                   final CertCallback certCallback) {
        // Sends through OkHttpUtils.get with a BOCExternalCallback that adapts the result for the
        // CertCallback. Each override runs the base class's handling first and then forwards to
        // certCallback, so whatever the base class does for an event has already happened when the
        // caller hears of it.
        OkHttpUtils.get(context, url, params, headers, new BOCExternalCallback<String>(context) {

            @Override
            public String parseNetworkResponse(Response response) throws Exception {
                // body().string() reads the whole body into memory and closes it, so large replies
                // are held in full before onResponse gets them.
                return response.body().string();
            }

            @Override
            public void onResponse(String response) {
                super.onResponse(response);
                certCallback.onResponse(response);
            }

            @Override
            public void onCertMatchFail(Exception e) {
                super.onCertMatchFail(e);
                certCallback.onCertMatchFail(e);
            }

            @Override
            public void onCertNonExist() {
                super.onCertNonExist();
                certCallback.onCertNonExist();
            }

            @Override
            public void onError(Request request, Exception e) {
                super.onError(request, e);
                // Only errors for which the inherited isOtherError flag is true reach
                // certCallback.onError. Any other error is handled by super.onError alone and
                // triggers no call on certCallback from this method.
                if (isOtherError) {
                    certCallback.onError(request, e);
                }
            }

            @Override
            public void onNonConnectNet(Exception e) {
                super.onNonConnectNet(e);
                // Loss of connectivity is forwarded to certCallback every time, with no flag check
                // as in onError.
                certCallback.onNonConnectNet(e);
            }
        });
    }

    /**
     * 网络POST数据提交方式获取数据
     *
     * @param context      上下文
     * @param url          链接url
     * @param params       参数
     * @param certCallback 回调函数
     */
    public static void postWithCert(Context context, String url, Map<String, String> params, Map<String, String> headers,
                                    final CertCallback certCallback) {
        // Same adapter as getWithCert, sent through OkHttpUtils.post. The five overrides forward
        // to certCallback the same way, including the isOtherError check on onError.
        OkHttpUtils.post(context, url, params, headers, new BOCExternalCallback<String>(context) {

            @Override
            public String parseNetworkResponse(Response response) throws Exception {
                return response.body().string();
            }

            @Override
            public void onResponse(String response) {
                super.onResponse(response);
                certCallback.onResponse(response);
            }

            @Override
            public void onCertMatchFail(Exception e) {
                super.onCertMatchFail(e);
                certCallback.onCertMatchFail(e);
            }

            @Override
            public void onCertNonExist() {
                super.onCertNonExist();
                certCallback.onCertNonExist();
            }

            @Override
            public void onError(Request request, Exception e) {
                super.onError(request, e);
                if (isOtherError) {
                    certCallback.onError(request, e);
                }
            }

            @Override
            public void onNonConnectNet(Exception e) {
                super.onNonConnectNet(e);
                certCallback.onNonConnectNet(e);
            }
        });
    }

    /**
     * 搜索请求
     *
     * @param context     上下文
     * @param certContent cookie
     * @param baseUrl     链接url
     * @param content     参数
     * @param callback    回调函数
     */
    private static void requestSearch(final Context context, String certContent, String baseUrl, String content,
                                      SearchResultCallback callback) {
        // Builds a one-entry query map and a one-entry header map and sends them with asyncGet to
        // baseUrl. The SearchResultCallback is passed where asyncGet expects its OkHttpUtils
        // Callback.
        Map<String, String> params = new HashMap<String, String>();
        char[] paramKeyChars = new char[4];
        paramKeyChars[2] = (char) (0x234 ^ 0x246);
        paramKeyChars[3] = (char) (paramKeyChars[2] ^ 0x16);
        paramKeyChars[0] = (char) (paramKeyChars[2] ^ 5);
        paramKeyChars[1] = (char) (paramKeyChars[3] ^ 0xb);
        // The query key is a fixed 4-character string assembled by XOR from a constant pair. Its
        // value is content, which search passes after URL-encoding it three times.
        params.put(new String(paramKeyChars).intern(), content);
        Map<String, String> headers = new HashMap<String, String>();
        char[] headerKeyChars = new char[6];
        headerKeyChars[0] = (char) (0x699f ^ 0x69dc);
        headerKeyChars[3] = (char) (headerKeyChars[0] ^ 0x28);
        headerKeyChars[4] = (char) (headerKeyChars[3] ^ 2);
        headerKeyChars[5] = (char) (headerKeyChars[3] ^ 0xe);
        headerKeyChars[1] = (char) (headerKeyChars[4] ^ 6);
        headerKeyChars[2] = (char) (headerKeyChars[4] ^ 6);
        // The header name is a fixed 6-character string built the same way. Its value is
        // certContent, which search has replaced with the cookie string from CookieManager.
        // HashMap accepts a null value, so a missing cookie reaches the OkHttpUtils builder as
        // null.
        headers.put(new String(headerKeyChars).intern(), certContent);
        asyncGet(context, baseUrl, params, headers, callback);
    }

    /**
     * 搜索请求,结果通过Handler发送
     */
    public static void search(final Context context, String certContent, final boolean singled,
                              final Handler handler) {
        // The charset name given to URLEncoder is a fixed 5-character string assembled by XOR, so
        // the encoding never depends on the device's default charset.
        char[] encodingChars = new char[5];
        encodingChars[4] = (char) (0x7684 ^ 0x76bc);
        encodingChars[3] = (char) (encodingChars[4] ^ 0x15);
        encodingChars[2] = (char) (encodingChars[4] ^ 0x5e);
        encodingChars[0] = (char) (encodingChars[4] ^ 0x4d);
        encodingChars[1] = (char) (encodingChars[0] ^ 1);
        String encoding = new String(encodingChars).intern();
        String url = null;
        try {
            // certContent is URL-encoded three times in a row, so every escape is escaped again.
            // For example, "a b" becomes "a+b", then "a%2Bb", then "a%252Bb". Undoing it takes
            // three decodes.
            url = URLEncoder.encode(
                    URLEncoder.encode(URLEncoder.encode(certContent, encoding), encoding), encoding);
        } catch (UnsupportedEncodingException e) {
            // If the charset name is rejected, the handler gets an empty 279 message, the same
            // signal used below for an empty or failed search.
            handler.sendEmptyMessage(279);
        }
        // baseUrl is a fixed 36-character string built by the same XOR chaining. It is the prefix
        // for the cookie lookup below and for the request URL on both search paths.
        char[] baseUrlChars = new char[36];
        baseUrlChars[35] = (char) (0xfffffacd ^ 0xfffffaa6);
        baseUrlChars[2] = (char) (baseUrlChars[35] ^ 0x1f);
        baseUrlChars[18] = (char) (baseUrlChars[2] ^ 0x19);
        baseUrlChars[4] = (char) (baseUrlChars[2] ^ 7);
        baseUrlChars[13] = (char) (baseUrlChars[35] ^ 3);
        baseUrlChars[29] = (char) (baseUrlChars[18] ^ 7);
        baseUrlChars[30] = (char) (baseUrlChars[18] ^ 0x1e);
        baseUrlChars[27] = (char) (baseUrlChars[4] ^ 6);
        baseUrlChars[6] = (char) (baseUrlChars[30] ^ 0x5c);
        baseUrlChars[26] = (char) (baseUrlChars[30] ^ 0x1d);
        baseUrlChars[9] = (char) (baseUrlChars[35] ^ 0x45);
        baseUrlChars[15] = (char) (baseUrlChars[13] ^ 0x46);
        baseUrlChars[1] = (char) (baseUrlChars[26] ^ 0x1a);
        baseUrlChars[33] = (char) (baseUrlChars[29] ^ 0xb);
        baseUrlChars[5] = (char) (baseUrlChars[2] ^ 0x4e);
        baseUrlChars[0] = (char) (baseUrlChars[35] ^ 3);
        baseUrlChars[11] = (char) (baseUrlChars[1] ^ 0x1b);
        baseUrlChars[14] = (char) (baseUrlChars[30] ^ 0x18);
        baseUrlChars[12] = (char) (baseUrlChars[33] ^ 2);
        baseUrlChars[25] = (char) (baseUrlChars[2] ^ 0x11);
        baseUrlChars[22] = (char) (baseUrlChars[27] ^ 0x14);
        baseUrlChars[20] = (char) (baseUrlChars[14] ^ 7);
        baseUrlChars[7] = (char) (baseUrlChars[25] ^ 0x4a);
        baseUrlChars[19] = (char) (baseUrlChars[2] ^ 0x5b);
        baseUrlChars[23] = (char) (baseUrlChars[22] ^ 5);
        baseUrlChars[8] = (char) (baseUrlChars[20] ^ 1);
        baseUrlChars[28] = (char) (baseUrlChars[15] ^ 0);
        baseUrlChars[3] = (char) (baseUrlChars[12] ^ 0x13);
        baseUrlChars[34] = (char) (baseUrlChars[14] ^ 9);
        baseUrlChars[17] = (char) (baseUrlChars[30] ^ 0x1c);
        baseUrlChars[16] = (char) (baseUrlChars[22] ^ 2);
        baseUrlChars[31] = (char) (baseUrlChars[25] ^ 0xa);
        baseUrlChars[24] = (char) (baseUrlChars[8] ^ 0x20);
        baseUrlChars[32] = (char) (baseUrlChars[16] ^ 0xd);
        baseUrlChars[10] = (char) (baseUrlChars[3] ^ 0x12);
        baseUrlChars[21] = (char) (baseUrlChars[35] ^ 4);
        final String baseUrl = new String(baseUrlChars).intern();
        char[] urlPartChars = new char[6];
        urlPartChars[3] = (char) (0xffffdc7e ^ 0xffffdc0c);
        urlPartChars[4] = (char) (urlPartChars[3] ^ 0x16);
        urlPartChars[5] = (char) (urlPartChars[4] ^ 0x59);
        urlPartChars[1] = (char) (urlPartChars[5] ^ 0x4a);
        urlPartChars[0] = (char) (urlPartChars[1] ^ 0x48);
        urlPartChars[2] = (char) (urlPartChars[5] ^ 0x52);
        // Looks up the WebView cookies for baseUrl, a fixed 6-character piece and the raw,
        // unencoded certContent. certContent is then reused to hold the cookie string. getCookie
        // returns null when no cookie matches, so from here certContent may be null, while url
        // still holds the triple-encoded search text.
        certContent = CookieManager.getInstance().getCookie(baseUrl + new String(urlPartChars).intern() + certContent);
        // singled picks the path. True sends at once through searchDirect on a getHttpsClient
        // client and parses the JSON there. False goes through requestSearch and asyncGet, where
        // SearchResultCallback produces the list. Both paths report to the handler with what set
        // to 279.
        if (singled) {
            searchDirect(baseUrl, certContent, url, handler);
        } else {
            requestSearch(context, certContent, baseUrl, url, new SearchResultCallback(context) {
                @Override
                public void onResponse(List<SearchResultBean> searchResultBeans) {
                    super.onResponse(searchResultBeans);
                    // A non-empty list is sent in the message's Bundle; a null or empty list sends
                    // only an empty 279 message. A receiver therefore tells results from no
                    // results by whether the message carries data, and cannot tell an empty search
                    // from an error.
                    if (null != searchResultBeans && searchResultBeans.size() > 0) {
                        Message msg = new Message();
                        Bundle data = new Bundle();
                        char[] keyChars = new char[6];
                        keyChars[2] = (char) (0xffff9b30 ^ 0xffff9b43);
                        keyChars[3] = (char) (keyChars[2] ^ 6);
                        keyChars[5] = (char) (keyChars[2] ^ 7);
                        keyChars[4] = (char) (keyChars[3] ^ 0x19);
                        keyChars[0] = (char) (keyChars[2] ^ 1);
                        keyChars[1] = (char) (keyChars[0] ^ 0x17);
                        // The list is cast to Serializable. If its runtime class does not
                        // implement Serializable, the cast throws ClassCastException on this
                        // callback's thread and no message is sent.
                        data.putSerializable(new String(keyChars).intern(), (Serializable) searchResultBeans);
                        msg.setData(data);
                        // 279 is the only what value this class sends to a handler, for success
                        // and failure alike.
                        msg.what = 279;
                        handler.sendMessage(msg);
                    } else {
                        handler.sendEmptyMessage(279);
                    }
                }

                @Override
                public void onError(Request request, Exception e) {
                    super.onError(request, e);
                    // Request errors here, and the lost-connection and certificate outcomes below,
                    // all end as the same empty 279 message after the base class has handled them.
                    handler.sendEmptyMessage(279);
                }

                @Override
                public void onNonConnectNet(Exception e) {
                    super.onNonConnectNet(e);
                    handler.sendEmptyMessage(279);
                }

                @Override
                public void onCertMatchFail(Exception e) {
                    super.onCertMatchFail(e);
                    handler.sendEmptyMessage(279);
                }

                @Override
                public void onCertNonExist() {
                    super.onCertNonExist();
                    handler.sendEmptyMessage(279);
                }
            });
        }
    }

    /**
     * 不下载证书直接发送搜索请求,结果通过Handler发送
     */
    private static void searchDirect(String baseUrl, String certContent, String content,
                                     final Handler handler) {
        // Uses a fresh getHttpsClient client, so this path has the 5 s and 15 s timeouts, the
        // WebCookieJar and the default hostname verifier. It does not wait for any certificate
        // task.
        OkHttpClient client = getHttpsClient();
        char[] urlPartChars = new char[6];
        urlPartChars[0] = (char) (0x728 ^ 0x717);
        urlPartChars[4] = (char) (urlPartChars[0] ^ 0x5b);
        urlPartChars[5] = (char) (urlPartChars[0] ^ 2);
        urlPartChars[2] = (char) (urlPartChars[5] ^ 0x52);
        urlPartChars[3] = (char) (urlPartChars[0] ^ 0x4d);
        urlPartChars[1] = (char) (urlPartChars[2] ^ 0x18);
        // The URL is plain concatenation of baseUrl, a fixed 6-character piece and content.
        // Nothing is escaped here, so content must already be URL-safe, which the triple encoding
        // in search provides.
        String send = baseUrl + new String(urlPartChars).intern() + content;
        // Runs on an OkHttp dispatcher thread. sendMessage passes each outcome to the handler's
        // own thread, so the receiver never runs on the network thread.
        okhttp3.Callback httpCallback = new okhttp3.Callback() {
            public void onFailure(Call call, IOException e) {
                handler.sendEmptyMessage(279);
            }

            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // The body is read as text whatever the HTTP status. An error page is
                    // therefore parsed as JSON too, and if fastjson rejects it, control ends in
                    // the catch below.
                    String result = response.body().string();
                    // fastjson builds a List of SearchResultBean from a JSON array. Unlike the
                    // requestSearch path, the list goes into the Bundle even when it is empty.
                    List<SearchResultBean> searchResultBeans = JSON.parseArray(result, SearchResultBean.class);
                    Message msg = new Message();
                    Bundle data = new Bundle();
                    char[] keyChars = new char[6];
                    keyChars[1] = (char) (0xffffa616 ^ 0xffffa673);
                    keyChars[0] = (char) (keyChars[1] ^ 0x17);
                    keyChars[2] = (char) (keyChars[1] ^ 0x16);
                    keyChars[5] = (char) (keyChars[2] ^ 7);
                    keyChars[3] = (char) (keyChars[2] ^ 6);
                    keyChars[4] = (char) (keyChars[2] ^ 0x1f);
                    // The Bundle key is a fixed 6-character string assembled by XOR from a
                    // constant pair; receivers read the result list from it.
                    data.putSerializable(new String(keyChars).intern(), (Serializable) searchResultBeans);
                    msg.setData(data);
                    msg.what = 279;
                    handler.sendMessage(msg);
                } catch (Exception e) {
                    // Any exception while reading, parsing, casting or sending falls back to an
                    // empty 279 message, the same signal onFailure sends.
                    handler.sendEmptyMessage(279);
                }
            }
        };
        // The header name is a fixed 6-character string, built so the cookie value from search can
        // be attached under it.
        char[] headerKeyChars = new char[6];
        headerKeyChars[2] = (char) (0xffffa67e ^ 0xffffa611);
        headerKeyChars[3] = (char) (headerKeyChars[2] ^ 4);
        headerKeyChars[1] = (char) (headerKeyChars[2] ^ 0);
        headerKeyChars[4] = (char) (headerKeyChars[2] ^ 6);
        headerKeyChars[0] = (char) (headerKeyChars[1] ^ 0x2c);
        headerKeyChars[5] = (char) (headerKeyChars[3] ^ 0xe);
        Request.Builder requestBuilder = new Request.Builder().url(send);
        // OkHttp's Request.Builder.header rejects a null value, so the header is set only when a
        // cookie was found. Without one, the request goes out without that header.
        if (certContent != null) {
            requestBuilder.header(new String(headerKeyChars).intern(), certContent);
        }
        Request request = requestBuilder.build();
        // enqueue returns at once, so search finishes before any result exists; the handler is the
        // only place the outcome appears.
        client.newCall(request).enqueue(httpCallback);
    }

    /**
     * 加载各分行是否开启取票,结果保存到Application并回调
     */
    public static void loadBranchTicketing(final Context context, final BranchCallback callback) {
        // The same map is returned by doInBackground and stored by onPostExecute. It is filled
        // only inside the runTask onComplete callback below, on whatever thread runTask uses for
        // that callback.
        final Map<String, Boolean> branchStatus = new HashMap<>();
        branchStatus.clear();
        // AsyncTask runs doInBackground on a background thread and onPostExecute on the main
        // thread. With plain execute, tasks from the whole app run one at a time on a shared
        // serial executor.
        new AsyncTask<Void, Void, Map<String, Boolean>>() {
            @Override
            protected Map<String, Boolean> doInBackground(Void... params) {
                // init runs on the background thread before runTask, in the same order as the
                // other certificate-checked methods.
                DownloadCertManager.init(context);
                // The certificate task's URL is a fixed 8-character prefix, then
                // AppConstants.FALLBACK_DOMAIN, then a fixed 31-character path. Each fixed piece
                // is assembled by XOR from its own starting constant pair.
                char[] prefixChars = new char[8];
                prefixChars[0] = (char) (0xffffc6f4 ^ 0xffffc69c);
                prefixChars[7] = (char) (prefixChars[0] ^ 0x47);
                prefixChars[5] = (char) (prefixChars[7] ^ 0x15);
                prefixChars[6] = (char) (prefixChars[7] ^ 0);
                prefixChars[4] = (char) (prefixChars[7] ^ 0x5c);
                prefixChars[1] = (char) (prefixChars[5] ^ 0x4e);
                prefixChars[3] = (char) (prefixChars[7] ^ 0x5f);
                prefixChars[2] = (char) (prefixChars[6] ^ 0x5b);
                String prefix = new String(prefixChars).intern();
                String domain = AppConstants.FALLBACK_DOMAIN;
                char[] pathChars = new char[31];
                pathChars[22] = (char) (0xffff88ac ^ 0xffff88cd);
                pathChars[9] = (char) (pathChars[22] ^ 0x11);
                pathChars[3] = (char) (pathChars[22] ^ 8);
                pathChars[8] = (char) (pathChars[9] ^ 0x11);
                pathChars[16] = (char) (pathChars[22] ^ 8);
                pathChars[24] = (char) (pathChars[8] ^ 2);
                pathChars[5] = (char) (pathChars[3] ^ 0x58);
                pathChars[20] = (char) (pathChars[5] ^ 0x53);
                pathChars[4] = (char) (pathChars[24] ^ 0xd);
                pathChars[17] = (char) (pathChars[4] ^ 0);
                pathChars[0] = (char) (pathChars[16] ^ 0x46);
                pathChars[28] = (char) (pathChars[16] ^ 0x47);
                pathChars[10] = (char) (pathChars[0] ^ 0x46);
                pathChars[21] = (char) (pathChars[24] ^ 0x11);
                pathChars[26] = (char) (pathChars[4] ^ 0xb);
                pathChars[25] = (char) (pathChars[16] ^ 1);
                pathChars[14] = (char) (pathChars[10] ^ 0xc);
                pathChars[19] = (char) (pathChars[3] ^ 0x46);
                pathChars[1] = (char) (pathChars[10] ^ 4);
                pathChars[7] = (char) (pathChars[1] ^ 0x42);
                pathChars[27] = (char) (pathChars[25] ^ 0x1b);
                pathChars[6] = (char) (pathChars[27] ^ 0x44);
                pathChars[30] = (char) (pathChars[16] ^ 6);
                pathChars[29] = (char) (pathChars[4] ^ 0xa);
                pathChars[15] = (char) (pathChars[25] ^ 0x1d);
                pathChars[23] = (char) (pathChars[28] ^ 0x40);
                pathChars[2] = (char) (pathChars[5] ^ 0x50);
                pathChars[11] = (char) (pathChars[3] ^ 0x46);
                pathChars[12] = (char) (pathChars[30] ^ 0x1e);
                pathChars[13] = (char) (pathChars[14] ^ 0x10);
                pathChars[18] = (char) (pathChars[0] ^ 0x48);
                // doInBackground continues as soon as runTask itself returns. If the manager calls
                // onComplete later on another thread, branchStatus can still be empty, or only
                // partly filled, when it is returned and stored.
                DownloadCertManager.runTask(prefix + domain + new String(pathChars).intern(), new DownloadCertManager.DownloadCallback() {
                    // The start and certificates-loaded notifications need no action here; only
                    // onComplete adds to branchStatus.
                    @Override
                    public void onStart() {
                    }
                    @Override
                    public void onFailure(Exception e) {
                        // Failures are only logged, with their stack trace, under a fixed
                        // 11-character tag. branchStatus stays as it was, and onPostExecute still
                        // stores it and calls the callback.
                        String certNonExistException = Log.getStackTraceString(e);
                        char[] tagChars = new char[11];
                        tagChars[7] = (char) (0xffffc3f6 ^ 0xffffc383);
                        tagChars[0] = (char) (tagChars[7] ^ 0x3d);
                        tagChars[8] = (char) (tagChars[7] ^ 0x10);
                        tagChars[6] = (char) (tagChars[7] ^ 4);
                        tagChars[3] = (char) (tagChars[0] ^ 0x38);
                        tagChars[10] = (char) (tagChars[0] ^ 0x3c);
                        tagChars[9] = (char) (tagChars[0] ^ 0x3b);
                        tagChars[4] = (char) (tagChars[7] ^ 0x27);
                        tagChars[5] = (char) (tagChars[7] ^ 0x10);
                        tagChars[1] = (char) (tagChars[5] ^ 0x11);
                        tagChars[2] = (char) (tagChars[9] ^ 7);
                        AppLog.error(new String(tagChars).intern(), certNonExistException);
                    }
                    @Override
                    public void onComplete() {
                        // Everything from building the query to parsing the reply sits in one try,
                        // so an IOException at any step skips the rest and leaves branchStatus
                        // unchanged. Only IOException is caught; other exceptions leave this
                        // callback.
                        try {
                            // Query parameters: three fixed key/value pairs, then the app version,
                            // the OS release, AppConstants.BANK_ID, the install id, a language
                            // value and a secure string.
                            Map<String, String> params = new HashMap<>();
                            // The three fixed pairs come first. Each key and each value is a short
                            // string built by XOR from a constant pair; the first two values are
                            // single characters.
                            char[] firstKeyChars = new char[9];
                            firstKeyChars[2] = (char) (0xffffe23b ^ 0xffffe26b);
                            firstKeyChars[1] = (char) (firstKeyChars[2] ^ 0x23);
                            firstKeyChars[3] = (char) (firstKeyChars[1] ^ 1);
                            firstKeyChars[5] = (char) (firstKeyChars[3] ^ 4);
                            firstKeyChars[6] = (char) (firstKeyChars[1] ^ 0x1a);
                            firstKeyChars[0] = (char) (firstKeyChars[2] ^ 0x39);
                            firstKeyChars[4] = (char) (firstKeyChars[5] ^ 0x13);
                            firstKeyChars[7] = (char) (firstKeyChars[2] ^ 0x35);
                            firstKeyChars[8] = (char) (firstKeyChars[6] ^ 0x1e);
                            String firstKey = new String(firstKeyChars).intern();
                            char[] firstValueChars = {(char) (0xffff9980 ^ 0xffff99b0)};
                            params.put(firstKey, new String(firstValueChars).intern());
                            char[] secondKeyChars = new char[6];
                            secondKeyChars[2] = (char) (0x20de ^ 0x20a8);
                            secondKeyChars[3] = (char) (secondKeyChars[2] ^ 0x1f);
                            secondKeyChars[4] = (char) (secondKeyChars[2] ^ 0x15);
                            secondKeyChars[0] = (char) (secondKeyChars[2] ^ 0x12);
                            secondKeyChars[5] = (char) (secondKeyChars[0] ^ 1);
                            secondKeyChars[1] = (char) (secondKeyChars[5] ^ 0);
                            String secondKey = new String(secondKeyChars).intern();
                            char[] secondValueChars = {(char) (0xfffff445 ^ 0xfffff477)};
                            params.put(secondKey, new String(secondValueChars).intern());
                            char[] thirdKeyChars = new char[10];
                            thirdKeyChars[6] = (char) (0x693a ^ 0x694f);
                            thirdKeyChars[5] = (char) (thirdKeyChars[6] ^ 0x24);
                            thirdKeyChars[4] = (char) (thirdKeyChars[5] ^ 0x3a);
                            thirdKeyChars[3] = (char) (thirdKeyChars[5] ^ 0x32);
                            thirdKeyChars[7] = (char) (thirdKeyChars[6] ^ 0x10);
                            thirdKeyChars[8] = (char) (thirdKeyChars[6] ^ 0);
                            thirdKeyChars[1] = (char) (thirdKeyChars[8] ^ 0x1d);
                            thirdKeyChars[0] = (char) (thirdKeyChars[7] ^ 6);
                            thirdKeyChars[9] = (char) (thirdKeyChars[4] ^ 0xe);
                            thirdKeyChars[2] = (char) (thirdKeyChars[0] ^ 6);
                            String thirdKey = new String(thirdKeyChars).intern();
                            char[] thirdValueChars = new char[4];
                            thirdValueChars[3] = (char) (0xffffe106 ^ 0xffffe163);
                            thirdValueChars[1] = (char) (thirdValueChars[3] ^ 0x17);
                            thirdValueChars[0] = (char) (thirdValueChars[3] ^ 0x11);
                            thirdValueChars[2] = (char) (thirdValueChars[3] ^ 0x10);
                            params.put(thirdKey, new String(thirdValueChars).intern());
                            char[] versionKeyChars = new char[8];
                            versionKeyChars[4] = (char) (0x283b ^ 0x2858);
                            versionKeyChars[2] = (char) (versionKeyChars[4] ^ 0x15);
                            versionKeyChars[7] = (char) (versionKeyChars[2] ^ 0x12);
                            versionKeyChars[0] = (char) (versionKeyChars[2] ^ 0x12);
                            versionKeyChars[6] = (char) (versionKeyChars[7] ^ 0x2d);
                            versionKeyChars[1] = (char) (versionKeyChars[2] ^ 0x13);
                            versionKeyChars[3] = (char) (versionKeyChars[0] ^ 0xd);
                            versionKeyChars[5] = (char) (versionKeyChars[1] ^ 0);
                            // The app version name comes from ActionHelper and goes under a fixed
                            // 8-character key.
                            params.put(new String(versionKeyChars).intern(), ActionHelper.getInstance().getVersionName(context));
                            char[] osVersionKeyChars = new char[12];
                            osVersionKeyChars[5] = (char) (0xffffe9c0 ^ 0xffffe9a5);
                            osVersionKeyChars[3] = (char) (osVersionKeyChars[5] ^ 0xc);
                            osVersionKeyChars[6] = (char) (osVersionKeyChars[5] ^ 0x33);
                            osVersionKeyChars[8] = (char) (osVersionKeyChars[6] ^ 0x24);
                            osVersionKeyChars[7] = (char) (osVersionKeyChars[3] ^ 0xc);
                            osVersionKeyChars[9] = (char) (osVersionKeyChars[6] ^ 0x18);
                            osVersionKeyChars[0] = (char) (osVersionKeyChars[8] ^ 0x16);
                            osVersionKeyChars[10] = (char) (osVersionKeyChars[6] ^ 0x23);
                            osVersionKeyChars[2] = (char) (osVersionKeyChars[0] ^ 0x12);
                            osVersionKeyChars[4] = (char) (osVersionKeyChars[6] ^ 0x35);
                            osVersionKeyChars[1] = (char) (osVersionKeyChars[6] ^ 0x33);
                            osVersionKeyChars[11] = (char) (osVersionKeyChars[3] ^ 4);
                            // Build.VERSION.RELEASE is the device's user-visible Android release
                            // string, sent under a fixed 12-character key.
                            params.put(new String(osVersionKeyChars).intern(), Build.VERSION.RELEASE);
                            char[] constantKeyChars = new char[6];
                            constantKeyChars[4] = (char) (0x66f6 ^ 0x66bf);
                            constantKeyChars[5] = (char) (constantKeyChars[4] ^ 0x2d);
                            constantKeyChars[3] = (char) (constantKeyChars[5] ^ 0xf);
                            constantKeyChars[0] = (char) (constantKeyChars[3] ^ 9);
                            constantKeyChars[2] = (char) (constantKeyChars[3] ^ 5);
                            constantKeyChars[1] = (char) (constantKeyChars[5] ^ 5);
                            // AppConstants.BANK_ID is sent as given under a fixed 6-character key.
                            params.put(new String(constantKeyChars).intern(), AppConstants.BANK_ID);
                            char[] installIdKeyChars = new char[9];
                            installIdKeyChars[0] = (char) (0xffffbf1c ^ 0xffffbf7d);
                            installIdKeyChars[5] = (char) (installIdKeyChars[0] ^ 0x13);
                            installIdKeyChars[8] = (char) (installIdKeyChars[5] ^ 0x1f);
                            installIdKeyChars[6] = (char) (installIdKeyChars[0] ^ 0x2f);
                            installIdKeyChars[3] = (char) (installIdKeyChars[6] ^ 0x18);
                            installIdKeyChars[4] = (char) (installIdKeyChars[5] ^ 0x17);
                            installIdKeyChars[1] = (char) (installIdKeyChars[5] ^ 2);
                            installIdKeyChars[7] = (char) (installIdKeyChars[1] ^ 5);
                            installIdKeyChars[2] = (char) (installIdKeyChars[6] ^ 0x3e);
                            // The install id comes from ActionHelper's getOrCreateInstallId and
                            // goes under a fixed 9-character key.
                            params.put(new String(installIdKeyChars).intern(), ActionHelper.getInstance().getOrCreateInstallId(context));
                            String language = LocaleUtils.getLanguage(context);
                            int languageIndex = -1;
                            // The current language is matched in two steps: its hashCode is
                            // compared with three constants, then equals confirms against a fixed
                            // string. A different string that happens to share a hash therefore
                            // cannot match. A match sets languageIndex to 0, 1 or 2; otherwise it
                            // stays -1.
                            int hashCode = language.hashCode();
                            char[] defaultLanguageChars = new char[5];
                            defaultLanguageChars[2] = (char) (0xfffffb67 ^ 0xfffffb38);
                            defaultLanguageChars[3] = (char) (defaultLanguageChars[2] ^ 0x1c);
                            defaultLanguageChars[1] = (char) (defaultLanguageChars[2] ^ 0x37);
                            defaultLanguageChars[4] = (char) (defaultLanguageChars[3] ^ 0xd);
                            defaultLanguageChars[0] = (char) (defaultLanguageChars[1] ^ 0x12);
                            // languageValue starts as a fixed 5-character default. The index-0
                            // check compares against this same string, so a language equal to it
                            // keeps the default.
                            String languageValue = new String(defaultLanguageChars).intern();
                            // 根据当前语言选择请求参数
                            if (hashCode != 3241) {
                                if (hashCode != 115861276) {
                                    if (hashCode == 115861812) {
                                        char[] languageChars = new char[5];
                                        languageChars[0] = (char) (0x1454 ^ 0x142e);
                                        languageChars[1] = (char) (languageChars[0] ^ 0x12);
                                        languageChars[2] = (char) (languageChars[1] ^ 0x37);
                                        languageChars[3] = (char) (languageChars[0] ^ 0x2e);
                                        languageChars[4] = (char) (languageChars[1] ^ 0x3f);
                                        if (language.equals(new String(languageChars).intern())) {
                                            languageIndex = 1;
                                        }
                                    }
                                } else if (language.equals(languageValue)) {
                                    languageIndex = 0;
                                }
                            } else {
                                char[] languageChars = new char[2];
                                languageChars[1] = (char) (0x3212 ^ 0x327c);
                                languageChars[0] = (char) (languageChars[1] ^ 0xb);
                                if (language.equals(new String(languageChars).intern())) {
                                    languageIndex = 2;
                                }
                            }
                            // Index 0 keeps the default, and index 1 switches to one fixed
                            // 5-character value. Index 2 and the no-match value -1 both take the
                            // remaining branch and get a different fixed 5-character value. For
                            // example, a language matching none of the three hashes leaves the
                            // index at -1 and is sent with that last value.
                            if (languageIndex != 0) {
                                if (languageIndex != 1) {
                                    char[] languageChars = new char[5];
                                    languageChars[2] = (char) (0x592e ^ 0x5971);
                                    languageChars[3] = (char) (languageChars[2] ^ 0x1a);
                                    languageChars[1] = (char) (languageChars[3] ^ 0x2d);
                                    languageChars[4] = (char) (languageChars[1] ^ 0x26);
                                    languageChars[0] = (char) (languageChars[4] ^ 0x34);
                                    languageValue = new String(languageChars).intern();
                                } else {
                                    char[] languageChars = new char[5];
                                    languageChars[1] = (char) (0x59d8 ^ 0x59b0);
                                    languageChars[2] = (char) (languageChars[1] ^ 0x37);
                                    languageChars[3] = (char) (languageChars[2] ^ 0x17);
                                    languageChars[4] = (char) (languageChars[2] ^ 0x14);
                                    languageChars[0] = (char) (languageChars[1] ^ 0x12);
                                    languageValue = new String(languageChars).intern();
                                }
                            }
                            // The chosen language value goes under a fixed 4-character key.
                            char[] languageKeyChars = new char[4];
                            languageKeyChars[1] = (char) (0x6081 ^ 0x60e0);
                            languageKeyChars[2] = (char) (languageKeyChars[1] ^ 0xf);
                            languageKeyChars[0] = (char) (languageKeyChars[1] ^ 0xd);
                            languageKeyChars[3] = (char) (languageKeyChars[0] ^ 0xb);
                            params.put(new String(languageKeyChars).intern(), languageValue);
                            char[] secureKeyChars = new char[6];
                            secureKeyChars[5] = (char) (0x5382 ^ 0x53e6);
                            secureKeyChars[2] = (char) (secureKeyChars[5] ^ 1);
                            secureKeyChars[3] = (char) (secureKeyChars[5] ^ 0x16);
                            secureKeyChars[0] = (char) (secureKeyChars[2] ^ 0x10);
                            secureKeyChars[1] = (char) (secureKeyChars[3] ^ 1);
                            secureKeyChars[4] = (char) (secureKeyChars[1] ^ 0x3a);
                            // getDeviceId from ActionHelper supplies the value under a fixed
                            // 6-character key.
                            params.put(new String(secureKeyChars).intern(), ActionHelper.getInstance().getDeviceId(context));
                            // The query URL has the same three-part shape as the certificate URL
                            // above (8-character prefix, FALLBACK_DOMAIN, 31-character path), but
                            // each fixed piece is assembled from its own constants.
                            char[] urlPrefixChars = new char[8];
                            urlPrefixChars[5] = (char) (0xffffe452 ^ 0xffffe468);
                            urlPrefixChars[2] = (char) (urlPrefixChars[5] ^ 0x4e);
                            urlPrefixChars[1] = (char) (urlPrefixChars[2] ^ 0);
                            urlPrefixChars[3] = (char) (urlPrefixChars[2] ^ 4);
                            urlPrefixChars[4] = (char) (urlPrefixChars[3] ^ 3);
                            urlPrefixChars[6] = (char) (urlPrefixChars[3] ^ 0x5f);
                            urlPrefixChars[0] = (char) (urlPrefixChars[4] ^ 0x1b);
                            urlPrefixChars[7] = (char) (urlPrefixChars[2] ^ 0x5b);
                            String urlPrefix = new String(urlPrefixChars).intern();
                            String urlDomain = AppConstants.FALLBACK_DOMAIN;
                            char[] urlPathChars = new char[31];
                            urlPathChars[26] = (char) (0x594a ^ 0x592f);
                            urlPathChars[23] = (char) (urlPathChars[26] ^ 0xb);
                            urlPathChars[2] = (char) (urlPathChars[26] ^ 4);
                            urlPathChars[29] = (char) (urlPathChars[26] ^ 1);
                            urlPathChars[4] = (char) (urlPathChars[29] ^ 0xa);
                            urlPathChars[13] = (char) (urlPathChars[29] ^ 0x11);
                            urlPathChars[30] = (char) (urlPathChars[23] ^ 1);
                            urlPathChars[3] = (char) (urlPathChars[2] ^ 8);
                            urlPathChars[22] = (char) (urlPathChars[23] ^ 0xf);
                            urlPathChars[5] = (char) (urlPathChars[3] ^ 0x58);
                            urlPathChars[6] = (char) (urlPathChars[2] ^ 0x56);
                            urlPathChars[12] = (char) (urlPathChars[6] ^ 0x46);
                            urlPathChars[19] = (char) (urlPathChars[6] ^ 0x18);
                            urlPathChars[0] = (char) (urlPathChars[13] ^ 0x5a);
                            urlPathChars[25] = (char) (urlPathChars[30] ^ 7);
                            urlPathChars[17] = (char) (urlPathChars[26] ^ 0xb);
                            urlPathChars[11] = (char) (urlPathChars[22] ^ 0x4e);
                            urlPathChars[7] = (char) (urlPathChars[30] ^ 0x40);
                            urlPathChars[16] = (char) (urlPathChars[3] ^ 0);
                            urlPathChars[28] = (char) (urlPathChars[4] ^ 0x40);
                            urlPathChars[10] = (char) (urlPathChars[3] ^ 0);
                            urlPathChars[20] = (char) (urlPathChars[29] ^ 6);
                            urlPathChars[18] = (char) (urlPathChars[4] ^ 9);
                            urlPathChars[14] = (char) (urlPathChars[0] ^ 0x4a);
                            urlPathChars[21] = (char) (urlPathChars[2] ^ 0x13);
                            urlPathChars[9] = (char) (urlPathChars[19] ^ 0x5f);
                            urlPathChars[15] = (char) (urlPathChars[6] ^ 0x42);
                            urlPathChars[24] = (char) (urlPathChars[5] ^ 0x52);
                            urlPathChars[8] = (char) (urlPathChars[24] ^ 2);
                            urlPathChars[1] = (char) (urlPathChars[20] ^ 0xf);
                            urlPathChars[27] = (char) (urlPathChars[22] ^ 0x12);

                            // syncGet blocks until the server answers. Because it runs inside
                            // onComplete, that callback does not return until the reply has been
                            // read.
                            Response response = syncGet(context, urlPrefix + urlDomain + new String(urlPathChars).intern(), params);
                            // isSuccessful is true only for statuses 200 to 299. Other statuses
                            // skip parsing, and the response is closed below to free its
                            // connection.
                            if (response.isSuccessful()) {
                                // string() reads the whole body and closes it, so this branch
                                // needs no separate close.
                                String result = response.body().string();
                                char[] logTagChars = new char[22];
                                logTagChars[13] = (char) (0x2e1c ^ 0x2e59);
                                logTagChars[3] = (char) (logTagChars[13] ^ 0x11);
                                logTagChars[2] = (char) (logTagChars[13] ^ 0x31);
                                logTagChars[1] = (char) (logTagChars[2] ^ 0x11);
                                logTagChars[20] = (char) (logTagChars[3] ^ 0x79);
                                logTagChars[6] = (char) (logTagChars[2] ^ 0x1f);
                                logTagChars[7] = (char) (logTagChars[1] ^ 0);
                                logTagChars[9] = (char) (logTagChars[2] ^ 0x20);
                                logTagChars[21] = (char) (logTagChars[7] ^ 0x48);
                                logTagChars[18] = (char) (logTagChars[20] ^ 0x48);
                                logTagChars[14] = (char) (logTagChars[20] ^ 0x43);
                                logTagChars[11] = (char) (logTagChars[21] ^ 0x40);
                                logTagChars[8] = (char) (logTagChars[11] ^ 0x19);
                                logTagChars[4] = (char) (logTagChars[8] ^ 0x1d);
                                logTagChars[16] = (char) (logTagChars[4] ^ 0xb);
                                logTagChars[10] = (char) (logTagChars[6] ^ 2);
                                logTagChars[0] = (char) (logTagChars[3] ^ 0x33);
                                logTagChars[19] = (char) (logTagChars[13] ^ 0x68);
                                logTagChars[15] = (char) (logTagChars[9] ^ 0x35);
                                logTagChars[5] = (char) (logTagChars[2] ^ 0x17);
                                logTagChars[12] = (char) (logTagChars[21] ^ 0x48);
                                logTagChars[17] = (char) (logTagChars[4] ^ 5);
                                // The raw reply text is written to AppLog at error level, under a
                                // fixed 22-character tag, before parsing.
                                AppLog.error(new String(logTagChars).intern(), result);
                                // JsonUtils maps the reply to TicketResponse. The response, its
                                // result and the branch list are each null-checked, so a reply
                                // missing any of them leaves branchStatus unchanged instead of
                                // throwing.
                                TicketResponse ticketResponse = JsonUtils.fromJson(result, TicketResponse.class);
                                if (ticketResponse != null && ticketResponse.getResult() != null) {
                                    List<TicketBean> branchList = ticketResponse.getResult().getBranches();
                                    if (branchList != null) {
                                        for (TicketBean bean : branchList) {
                                            // Maps each branch id to its ticketing flag. If two
                                            // entries share an id, the later one in the list wins,
                                            // because HashMap.put replaces the earlier value.
                                            branchStatus.put(bean.getBranchId(), bean.isEnableTicketing());
                                        }
                                    }
                                }
                            } else {
                                // A non-2xx response is closed unread and adds no entries.
                                response.close();
                            }
                        } catch (IOException e) {
                            // An IOException from syncGet or from reading the body is logged with
                            // its stack trace under another fixed 11-character tag and is not
                            // rethrown.
                            String certNonExistException = Log.getStackTraceString(e);
                            char[] errorTagChars = new char[11];
                            errorTagChars[6] = (char) (0xffff9c60 ^ 0xffff9c11);
                            errorTagChars[9] = (char) (errorTagChars[6] ^ 2);
                            errorTagChars[2] = (char) (errorTagChars[9] ^ 7);
                            errorTagChars[1] = (char) (errorTagChars[9] ^ 7);
                            errorTagChars[10] = (char) (errorTagChars[2] ^ 0);
                            errorTagChars[4] = (char) (errorTagChars[9] ^ 0x21);
                            errorTagChars[3] = (char) (errorTagChars[10] ^ 4);
                            errorTagChars[7] = (char) (errorTagChars[1] ^ 1);
                            errorTagChars[8] = (char) (errorTagChars[1] ^ 0x11);
                            errorTagChars[5] = (char) (errorTagChars[7] ^ 0x10);
                            errorTagChars[0] = (char) (errorTagChars[10] ^ 0x3c);
                            AppLog.error(new String(errorTagChars).intern(), certNonExistException);
                        }
                    }
                    @Override
                    public void onError(Exception e) {
                        // Errors from the certificate task are logged the same way as onFailure,
                        // under their own 11-character tag, with no other effect.
                        String certNonExistException = Log.getStackTraceString(e);
                        char[] tagChars = new char[11];
                        tagChars[3] = (char) (0x272c ^ 0x275c);
                        tagChars[8] = (char) (tagChars[3] ^ 0x15);
                        tagChars[2] = (char) (tagChars[3] ^ 4);
                        tagChars[9] = (char) (tagChars[8] ^ 0x16);
                        tagChars[10] = (char) (tagChars[3] ^ 4);
                        tagChars[7] = (char) (tagChars[9] ^ 6);
                        tagChars[1] = (char) (tagChars[8] ^ 0x11);
                        tagChars[0] = (char) (tagChars[1] ^ 0x3c);
                        tagChars[4] = (char) (tagChars[7] ^ 0x27);
                        tagChars[5] = (char) (tagChars[0] ^ 0x2d);
                        tagChars[6] = (char) (tagChars[5] ^ 0x14);
                        AppLog.error(new String(tagChars).intern(), certNonExistException);
                    }
                    @Override
                    public void onCertificatesLoaded(List<Certificate> certificates) {
                    }
                    @Override
                    public void onFinish() {
                        // Builds a fixed 81-character message in the same manner as the other
                        // onFinish methods, from its own starting constant.
                        char[] chars = new char[81];
                        chars[21] = (char) (0xffffa304 ^ 0xffffa376);
                        chars[78] = (char) (chars[21] ^ 0x13);
                        chars[29] = (char) (chars[21] ^ 7);
                        chars[11] = (char) (chars[29] ^ 0x55);
                        chars[18] = (char) (chars[21] ^ 0x15);
                        chars[41] = (char) (chars[78] ^ 0x41);
                        chars[68] = (char) (chars[18] ^ 4);
                        chars[26] = (char) (chars[21] ^ 0x1d);
                        chars[79] = (char) (chars[21] ^ 6);
                        chars[13] = (char) (chars[29] ^ 0x1c);
                        chars[69] = (char) (chars[13] ^ 0x49);
                        chars[25] = (char) (chars[13] ^ 0x49);
                        chars[7] = (char) (chars[21] ^ 0x11);
                        chars[59] = (char) (chars[79] ^ 0x1b);
                        chars[52] = (char) (chars[11] ^ 0x43);
                        chars[3] = (char) (chars[21] ^ 6);
                        chars[77] = (char) (chars[41] ^ 0x43);
                        chars[4] = (char) (chars[79] ^ 0x1d);
                        chars[14] = (char) (chars[69] ^ 0x4e);
                        chars[5] = (char) (chars[13] ^ 0xf);
                        chars[2] = (char) (chars[25] ^ 0x52);
                        chars[6] = (char) (chars[52] ^ 0xa);
                        chars[22] = (char) (chars[14] ^ 0x1c);
                        chars[47] = (char) (chars[5] ^ 3);
                        chars[73] = (char) (chars[6] ^ 0x1d);
                        chars[42] = (char) (chars[29] ^ 1);
                        chars[56] = (char) (chars[42] ^ 0x1b);
                        chars[50] = (char) (chars[69] ^ 0x46);
                        chars[48] = (char) (chars[5] ^ 0x14);
                        chars[0] = (char) (chars[48] ^ 0x31);
                        chars[80] = (char) (chars[77] ^ 6);
                        chars[39] = (char) (chars[5] ^ 8);
                        chars[72] = (char) (chars[2] ^ 0);
                        chars[28] = (char) (chars[79] ^ 0x17);
                        chars[71] = (char) (chars[47] ^ 0);
                        chars[58] = (char) (chars[5] ^ 0x46);
                        chars[66] = (char) (chars[68] ^ 0xe);
                        chars[46] = (char) (chars[22] ^ 4);
                        chars[44] = (char) (chars[28] ^ 6);
                        chars[30] = (char) (chars[42] ^ 6);
                        chars[74] = (char) (chars[56] ^ 6);
                        chars[64] = (char) (chars[71] ^ 0xb);
                        chars[1] = (char) (chars[47] ^ 0);
                        chars[20] = (char) (chars[47] ^ 0);
                        chars[60] = (char) (chars[39] ^ 8);
                        chars[53] = (char) (chars[25] ^ 0x41);
                        chars[36] = (char) (chars[72] ^ 7);
                        chars[33] = (char) (chars[3] ^ 0x10);
                        chars[9] = (char) (chars[77] ^ 0x17);
                        chars[43] = (char) (chars[53] ^ 9);
                        chars[24] = (char) (chars[22] ^ 0);
                        chars[15] = (char) (chars[18] ^ 9);
                        chars[17] = (char) (chars[47] ^ 0xb);
                        chars[63] = (char) (chars[47] ^ 0x1c);
                        chars[38] = (char) (chars[20] ^ 0xc);
                        chars[51] = (char) (chars[43] ^ 1);
                        chars[76] = (char) (chars[80] ^ 0xc);
                        chars[16] = (char) (chars[71] ^ 0xc);
                        chars[19] = (char) (chars[47] ^ 0x45);
                        chars[37] = (char) (chars[11] ^ 0x52);
                        chars[34] = (char) (chars[63] ^ 0x59);
                        chars[65] = (char) (chars[3] ^ 0x15);
                        chars[23] = (char) (chars[1] ^ 0xa);
                        chars[32] = (char) (chars[48] ^ 0x17);
                        chars[45] = (char) (chars[1] ^ 0x45);
                        chars[49] = (char) (chars[38] ^ 0);
                        chars[55] = (char) (chars[37] ^ 0x1b);
                        chars[12] = (char) (chars[3] ^ 4);
                        chars[57] = (char) (chars[50] ^ 8);
                        chars[40] = (char) (chars[19] ^ 0x47);
                        chars[61] = (char) (chars[50] ^ 0x46);
                        chars[75] = (char) (chars[55] ^ 0xf);
                        chars[62] = (char) (chars[0] ^ 0x27);
                        chars[70] = (char) (chars[22] ^ 0x11);
                        chars[31] = (char) (chars[34] ^ 0x52);
                        chars[8] = (char) (chars[44] ^ 4);
                        chars[10] = (char) (chars[69] ^ 0x45);
                        chars[67] = (char) (chars[7] ^ 0xa);
                        chars[35] = (char) (chars[12] ^ 0x14);
                        chars[27] = (char) (chars[71] ^ 6);
                        chars[54] = (char) (chars[22] ^ 6);
                        String message = new String(chars).intern();
                        // The exception goes through onError above, so in this task onFinish only
                        // adds a log entry carrying the message's stack trace.
                        onError(new Exception(message));
                    }
                });
                // Returned as soon as runTask returns. This is the same map object the callbacks
                // write into, not a snapshot.
                return branchStatus;
            }

            @Override
            protected void onPostExecute(Map<String, Boolean> stringBooleanMap) {
                // Runs on the main thread with the map from doInBackground. The application
                // context is cast to BaseApplication, so the app's Application class must be
                // BaseApplication or a subclass; otherwise the cast throws ClassCastException.
                // setFeatureFlags receives the map itself.
                super.onPostExecute(stringBooleanMap);
                ((BaseApplication) context.getApplicationContext()).setFeatureFlags(stringBooleanMap);
                // The callback is optional; with null, the flags are still stored on the
                // application.
                if (callback != null) {
                    callback.onTicketingLoaded(stringBooleanMap);
                }
            }
        }.execute();
    }

    /**
     * 上传文件
     *
     * @param context  上下文
     * @param url      链接url
     * @param fileName 文件名字
     * @param params   文件及表单参数
     */
    public static void uploadFile(Context context, String url, String fileName, Map<String, Object> params, String mediaType,
                                  NetCallback callback) {

        // Each params entry becomes one multipart part. File values and byte arrays become file
        // parts using fileName and mediaType; any other value becomes a plain form field from its
        // toString. setType is never called, so the builder keeps its default multipart/mixed
        // type.
        MultipartBody.Builder requestBody = new MultipartBody.Builder();
        // With empty params no part is added, and MultipartBody.Builder.build then throws
        // IllegalStateException because a multipart body needs at least one part.
        if (!params.isEmpty()) {
            Iterator<String> keys = params.keySet().iterator();
            while (keys.hasNext()) {
                String key = keys.next();
                Object value = params.get(key);
                RequestBody classfyBody = null;
                // File and byte-array values share one fileName and one mediaType. For example,
                // params holding a File under "a" and a byte array under "b" produce two parts,
                // each with fileName as its filename.
                if (value instanceof File) {
                    File file = (File) value;
                    classfyBody = RequestBody.create(MediaType.parse(mediaType), file);
                } else if (value instanceof byte[]) {
                    classfyBody = RequestBody.create(MediaType.parse(mediaType), (byte[]) value);
                } else {
                    // A null value reaches toString and throws NullPointerException. Other objects
                    // are sent as their text; for example, an Integer 5 becomes the field value
                    // "5". continue skips the file-part step below.
                    requestBody.addFormDataPart(key, value.toString());
                    continue;
                }
                // Reached only for File and byte-array values, since the else branch continues
                // before this line.
                requestBody.addFormDataPart(key, fileName, classfyBody);

            }
        }

        MultipartBody multipartBody = requestBody.build();
        // The request is built and made final before the certificate task starts, so onComplete
        // sends exactly this body.
        final Request request = new Request.Builder().url(url).post(multipartBody).build();


        // There is no skip flag here: this method always waits for the certificate task.
        // uploadFileDirect is the variant that sends at once.
        DownloadCertManager.init(context);
        DownloadCertManager.runTask(url, new DownloadCertManager.DownloadCallback() {
            @Override
            public void onStart() {
                // onStart maps to onCertNonExist, as in sendRequest, and the upload may still
                // follow from onComplete.
                callback.onCertNonExist();
            }

            @Override
            public void onFailure(Exception e) {
                callback.onCertFail(e);
            }

            @Override
            public void onComplete() {
                // Uses the shared client unchanged, like sendGetRequest and unlike sendRequest. No
                // extra timeouts or cookie jar are added, so the upload runs under the shared
                // client's own write timeout.
                OkHttpClient okHttpClient = OkHttpUtils.getInstance().getOkHttpClient();
                request(okHttpClient, request, callback);
            }

            @Override
            public void onError(Exception e) {
                callback.onCertFail(e);
            }

            @Override
            public void onCertificatesLoaded(List<Certificate> certificates) {
            }

            @Override
            public void onFinish() {
                // Builds this method's own fixed 81-character message; through onError it always
                // ends in callback.onCertFail.
                char[] chars = new char[81];
                chars[43] = (char) (0x614b ^ 0x6123);
                chars[80] = (char) (chars[43] ^ 0xd);
                chars[19] = (char) (chars[80] ^ 0x45);
                chars[17] = (char) (chars[19] ^ 0x4e);
                chars[56] = (char) (chars[80] ^ 0xa);
                chars[29] = (char) (chars[19] ^ 0x55);
                chars[33] = (char) (chars[17] ^ 0xa);
                chars[32] = (char) (chars[43] ^ 0xd);
                chars[53] = (char) (chars[19] ^ 0x41);
                chars[16] = (char) (chars[33] ^ 0xd);
                chars[26] = (char) (chars[32] ^ 0xa);
                chars[13] = (char) (chars[33] ^ 0xd);
                chars[76] = (char) (chars[16] ^ 0);
                chars[21] = (char) (chars[43] ^ 0x1a);
                chars[30] = (char) (chars[53] ^ 0x13);
                chars[58] = (char) (chars[13] ^ 0x49);
                chars[22] = (char) (chars[43] ^ 0x1a);
                chars[11] = (char) (chars[80] ^ 0x45);
                chars[49] = (char) (chars[56] ^ 6);
                chars[1] = (char) (chars[43] ^ 0xd);
                chars[24] = (char) (chars[13] ^ 0x1b);
                chars[46] = (char) (chars[26] ^ 0x19);
                chars[68] = (char) (chars[13] ^ 0xa);
                chars[48] = (char) (chars[43] ^ 0x1a);
                chars[50] = (char) (chars[76] ^ 0xf);
                chars[66] = (char) (chars[16] ^ 4);
                chars[15] = (char) (chars[22] ^ 0x1c);
                chars[18] = (char) (chars[46] ^ 0x11);
                chars[57] = (char) (chars[66] ^ 3);
                chars[54] = (char) (chars[32] ^ 0x11);
                chars[31] = (char) (chars[46] ^ 4);
                chars[70] = (char) (chars[33] ^ 7);
                chars[71] = (char) (chars[53] ^ 4);
                chars[38] = (char) (chars[1] ^ 0xc);
                chars[10] = (char) (chars[54] ^ 0x11);
                chars[59] = (char) (chars[80] ^ 0xa);
                chars[63] = (char) (chars[18] ^ 0x1e);
                chars[5] = (char) (chars[17] ^ 8);
                chars[51] = (char) (chars[66] ^ 4);
                chars[75] = (char) (chars[70] ^ 5);
                chars[25] = (char) (chars[13] ^ 0x49);
                chars[55] = (char) (chars[31] ^ 0x1b);
                chars[9] = (char) (chars[10] ^ 0x11);
                chars[2] = (char) (chars[33] ^ 0x16);
                chars[78] = (char) (chars[9] ^ 0x15);
                chars[20] = (char) (chars[13] ^ 0xc);
                chars[34] = (char) (chars[55] ^ 0x49);
                chars[35] = (char) (chars[34] ^ 0x44);
                chars[36] = (char) (chars[59] ^ 0x1a);
                chars[6] = (char) (chars[33] ^ 0xd);
                chars[52] = (char) (chars[49] ^ 0xa);
                chars[42] = (char) (chars[66] ^ 0x19);
                chars[28] = (char) (chars[17] ^ 0xd);
                chars[79] = (char) (chars[68] ^ 0x17);
                chars[73] = (char) (chars[76] ^ 0x1d);
                chars[72] = (char) (chars[11] ^ 0x52);
                chars[62] = (char) (chars[13] ^ 0xd);
                chars[45] = (char) (chars[33] ^ 0x44);
                chars[7] = (char) (chars[51] ^ 0xa);
                chars[0] = (char) (chars[51] ^ 0x2a);
                chars[41] = (char) (chars[53] ^ 0x41);
                chars[67] = (char) (chars[42] ^ 0x1d);
                chars[12] = (char) (chars[26] ^ 0x1f);
                chars[27] = (char) (chars[2] ^ 0x11);
                chars[69] = (char) (chars[57] ^ 0x4e);
                chars[60] = (char) (chars[29] ^ 0x13);
                chars[14] = (char) (chars[66] ^ 3);
                chars[65] = (char) (chars[59] ^ 0xe);
                chars[77] = (char) (chars[24] ^ 0x11);
                chars[44] = (char) (chars[33] ^ 1);
                chars[23] = (char) (chars[13] ^ 6);
                chars[8] = (char) (chars[68] ^ 2);
                chars[74] = (char) (chars[72] ^ 0x1b);
                chars[47] = (char) (chars[16] ^ 0xc);
                chars[40] = (char) (chars[35] ^ 3);
                chars[39] = (char) (chars[65] ^ 0xf);
                chars[61] = (char) (chars[16] ^ 0x49);
                chars[3] = (char) (chars[34] ^ 0x54);
                chars[37] = (char) (chars[56] ^ 0x1d);
                chars[64] = (char) (chars[67] ^ 7);
                chars[4] = (char) (chars[48] ^ 0x1b);
                String message = new String(chars).intern();
                onError(new Exception(message));
            }
        });
    }

    /**
     * 上传文件(不下载证书)
     *
     * @param context  上下文
     * @param url      链接url
     * @param fileName 文件名字
     * @param params   文件及表单参数
     */
    public static void uploadFileDirect(Context context, String url, String fileName, Map<String, Object> params, String mediaType,
                                        NetCallback callback) {

        // Builds the parts by the same rules as uploadFile, including the failure on empty params
        // and the shared fileName and mediaType.
        MultipartBody.Builder requestBody = new MultipartBody.Builder();
        if (!params.isEmpty()) {
            Iterator<String> keys = params.keySet().iterator();
            while (keys.hasNext()) {
                String key = keys.next();
                Object value = params.get(key);
                RequestBody classfyBody = null;
                if (value instanceof File) {
                    File file = (File) value;
                    classfyBody = RequestBody.create(MediaType.parse(mediaType), file);
                } else if (value instanceof byte[]) {
                    classfyBody = RequestBody.create(MediaType.parse(mediaType), (byte[]) value);
                } else {
                    requestBody.addFormDataPart(key, value.toString());
                    continue;
                }
                requestBody.addFormDataPart(key, fileName, classfyBody);

            }
        }
        MultipartBody multipartBody = requestBody.build();
        final Request request = new Request.Builder().url(url).post(multipartBody).build();

        // A getHttpsClient client: 15 s write timeout, WebCookieJar and default hostname verifier,
        // with no certificate task before sending.
        OkHttpClient okHttpClient = getHttpsClient();
        request(okHttpClient, request, callback);
    }

    /**
     * Receives the map from branch id to ticketing flag after it has been stored on
     * BaseApplication. It is called on the main thread from onPostExecute, possibly with an empty
     * map when fetching failed or had not yet finished.
     */
    public interface BranchCallback {
        void onTicketingLoaded(Map<String, Boolean> branchStatus);

    }
}
