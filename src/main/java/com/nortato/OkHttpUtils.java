/*
 * Wraps one shared OkHttpClient: getInstance lazily builds it with a SimpleCookieJar, the static
 * timeouts and a main-thread Handler, and the static get, post, postFile and postString factories
 * return fresh request builders. execute enqueues a RequestCall asynchronously, counts status
 * 400–599 and parse exceptions as failures, adds the host of every other response to NortaTo's
 * checked-domain set, and posts each outcome to the main thread through delivery. The get and post
 * overloads that take a Context first check NortaTo's certificate-pinning mode, and may hold the
 * request back until DownloadCertManager reports onComplete. initInsecureSsl and
 * initSslWithKeyStore replace the client with one carrying new SSL settings.
 */
package com.nortato;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.nortato.base.CertPinType;
import com.nortato.http.callback.BOCLFCallback;
import com.nortato.okhttp.builder.GetBuilder;
import com.nortato.okhttp.builder.PostFileBuilder;
import com.nortato.okhttp.builder.PostFormBuilder;
import com.nortato.okhttp.builder.PostStringBuilder;
import com.nortato.okhttp.callback.Callback;
import com.nortato.okhttp.cookie.SimpleCookieJar;
import com.nortato.okhttp.https.HttpsManager;
import com.nortato.okhttp.request.RequestCall;
import com.nortato.utils.BOCLFLogUtil;
import com.nortato.utils.BOCLFUtils;

import java.io.IOException;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OkHttpUtils {
    /**
     * Default for all three timeouts, in milliseconds: 10_000 ms is 10 seconds.
     */
    public static final long DEFAULT_TIMEOUT_MS = 10_000;

    public static final String LOG_TAG = "NortaTo";
    public static final String SIMPLE_NAME = "OkHttpUtils";

    /**
     * The three timeouts are static and are read only when a client is built: by the constructor,
     * initInsecureSsl or initSslWithKeyStore. After getInstance has built the client, setTimeOut
     * has no effect until one of the two init methods rebuilds it.
     */
    private static long connectTimeout = DEFAULT_TIMEOUT_MS;
    private static long readTimeout = DEFAULT_TIMEOUT_MS;
    private static long writeTimeout = DEFAULT_TIMEOUT_MS;

    /**
     * volatile so that the double-checked locking in getInstance never hands another thread a
     * reference to a partly constructed object.
     */
    private static volatile OkHttpUtils instance;
    /**
     * The client in use. It is not final because initInsecureSsl and initSslWithKeyStore overwrite
     * it with a rebuilt copy.
     */
    private OkHttpClient okHttpClient;
    /**
     * Bound to the main Looper. Both send*ResultCallback methods post through it, so the Callback
     * methods run on the UI thread and not on OkHttp's dispatcher threads.
     */
    private Handler delivery;

    /**
     * Tag used by execute for request logging. If debug was given an empty or null tag, execute
     * fills in a fixed tag the first time it logs and keeps it here.
     */
    private String debugTag;
    /**
     * Set by debug. Nothing in this class clears it, so request logging stays on for the life of
     * the singleton once enabled.
     */
    private boolean debugEnabled;

    /**
     * Private, so the only instance comes from getInstance. The timeouts are taken from the static
     * fields as they stand at this moment.
     */
    private OkHttpUtils() {
        OkHttpClient.Builder client = new OkHttpClient.Builder()
                .connectTimeout(connectTimeout, TimeUnit.MILLISECONDS)
                .readTimeout(readTimeout, TimeUnit.MILLISECONDS)
                .writeTimeout(writeTimeout, TimeUnit.MILLISECONDS);
        //cookie enabled
        client.cookieJar(new SimpleCookieJar());
        //提交到主线程
        delivery = new Handler(Looper.getMainLooper());
        // The built client keeps the cookie jar. Client copies made later through newBuilder in
        // the init methods keep it as well.
        okHttpClient = client.build();
    }

    /**
     * Returns a new builder on every call, so concurrent requests never share builder state.
     */
    public static GetBuilder get() {
        return new GetBuilder();
    }

    /**
     * Runs a GET, and under certificate pinning may first wait on a certificate download. The
     * callback is used both for the pinning events (onCertNonExist, onNonConnectNet) and, through
     * the builder chain, for the request result.
     */
    public static <T> void get(Context context, final String url, Map<String, String> urlMap, Map<String, String> headers, final BOCLFCallback<T> callback) {
        // A null pin type gives certPin null. TrustAllCerts' value equals(null) is then false, so
        // a null mode counts as "not TrustAllCerts" and goes through the download branch for any
        // URL that isUrlStartsWithHTTP rejects.
        CertPinType certPinType = NortaTo.getInstance().getCertPinType();
        String certPin = certPinType != null ? certPinType.getValue() : null;
        // The download branch is taken only when both tests hold. TrustAllCerts with any URL, or
        // any mode with a URL accepted by isUrlStartsWithHTTP, goes straight to the else branch
        // and sends the request at once.
        if (!CertPinType.TrustAllCerts.getValue().equals(certPin) && !BOCLFUtils.isUrlStartsWithHTTP(url)) {
            // init runs on every call in this branch, before runTask, so DownloadCertManager has
            // the Context it needs.
            DownloadCertManager.init(context);

            // The request itself is sent from onComplete. Every other outcome of the download
            // reaches the caller only through onCertNonExist or onNonConnectNet.
            DownloadCertManager.DownloadCallback downloadCallback = new DownloadCertManager.DownloadCallback() {
                @Override
                public void onStart() {
                    // Reported to the caller when the download starts. The request is still
                    // pending at this point.
                    callback.onCertNonExist();
                }

                @Override
                public void onFinish() {
                    // onFinish treats reaching "finished" without onComplete as a failure. It
                    // builds a fixed 81-character message in the array, each slot derived from a
                    // seed or an earlier slot, and raises it as an Exception through onFailure.
                    char[] messageChars = new char[81];
                    messageChars[6] = (char) (0xffffffee ^ 0xffffff87);
                    messageChars[77] = (char) (messageChars[6] ^ 0xa);
                    messageChars[69] = (char) (messageChars[77] ^ 0x43);
                    messageChars[10] = (char) (messageChars[6] ^ 0xc);
                    messageChars[45] = (char) (messageChars[77] ^ 0x43);
                    messageChars[79] = (char) (messageChars[10] ^ 0x11);
                    messageChars[22] = (char) (messageChars[79] ^ 6);
                    messageChars[67] = (char) (messageChars[10] ^ 0xc);
                    messageChars[2] = (char) (messageChars[79] ^ 6);
                    messageChars[7] = (char) (messageChars[77] ^ 0);
                    messageChars[21] = (char) (messageChars[7] ^ 0x11);
                    messageChars[57] = (char) (messageChars[69] ^ 0x4e);
                    messageChars[72] = (char) (messageChars[67] ^ 0x1b);
                    messageChars[66] = (char) (messageChars[6] ^ 4);
                    messageChars[19] = (char) (messageChars[21] ^ 0x52);
                    messageChars[20] = (char) (messageChars[69] ^ 0x45);
                    messageChars[34] = (char) (messageChars[6] ^ 0x49);
                    messageChars[26] = (char) (messageChars[10] ^ 0xa);
                    messageChars[51] = (char) (messageChars[2] ^ 0x1b);
                    messageChars[62] = (char) (messageChars[20] ^ 1);
                    messageChars[56] = (char) (messageChars[19] ^ 0x4f);
                    messageChars[17] = (char) (messageChars[51] ^ 7);
                    messageChars[30] = (char) (messageChars[77] ^ 0x11);
                    messageChars[59] = (char) (messageChars[45] ^ 0x4f);
                    messageChars[71] = (char) (messageChars[26] ^ 0xa);
                    messageChars[53] = (char) (messageChars[10] ^ 4);
                    messageChars[39] = (char) (messageChars[62] ^ 0xa);
                    messageChars[74] = (char) (messageChars[67] ^ 0);
                    messageChars[47] = (char) (messageChars[2] ^ 0x17);
                    messageChars[36] = (char) (messageChars[74] ^ 0x1c);
                    messageChars[9] = (char) (messageChars[6] ^ 0x1d);
                    messageChars[15] = (char) (messageChars[79] ^ 0x1a);
                    messageChars[58] = (char) (messageChars[6] ^ 0x49);
                    messageChars[75] = (char) (messageChars[71] ^ 3);
                    messageChars[50] = (char) (messageChars[2] ^ 0x14);
                    messageChars[31] = (char) (messageChars[58] ^ 0x52);
                    messageChars[4] = (char) (messageChars[51] ^ 0);
                    messageChars[73] = (char) (messageChars[50] ^ 0x12);
                    messageChars[55] = (char) (messageChars[62] ^ 0xd);
                    messageChars[27] = (char) (messageChars[57] ^ 0xd);
                    messageChars[80] = (char) (messageChars[2] ^ 0x17);
                    messageChars[12] = (char) (messageChars[7] ^ 0x13);
                    messageChars[1] = (char) (messageChars[36] ^ 0x10);
                    messageChars[44] = (char) (messageChars[30] ^ 0x17);
                    messageChars[37] = (char) (messageChars[30] ^ 0);
                    messageChars[43] = (char) (messageChars[39] ^ 6);
                    messageChars[24] = (char) (messageChars[77] ^ 0x11);
                    messageChars[13] = (char) (messageChars[6] ^ 0);
                    messageChars[3] = (char) (messageChars[80] ^ 0x11);
                    messageChars[33] = (char) (messageChars[51] ^ 0xd);
                    messageChars[65] = (char) (messageChars[53] ^ 0);
                    messageChars[29] = (char) (messageChars[79] ^ 1);
                    messageChars[38] = (char) (messageChars[10] ^ 0xc);
                    messageChars[28] = (char) (messageChars[27] ^ 0);
                    messageChars[54] = (char) (messageChars[66] ^ 0x19);
                    messageChars[63] = (char) (messageChars[53] ^ 0x18);
                    messageChars[76] = (char) (messageChars[38] ^ 0);
                    messageChars[42] = (char) (messageChars[39] ^ 0x1a);
                    messageChars[25] = (char) (messageChars[57] ^ 0x4e);
                    messageChars[68] = (char) (messageChars[24] ^ 0x11);
                    messageChars[49] = (char) (messageChars[39] ^ 7);
                    messageChars[52] = (char) (messageChars[65] ^ 2);
                    messageChars[78] = (char) (messageChars[30] ^ 0x13);
                    messageChars[46] = (char) (messageChars[69] ^ 0x56);
                    messageChars[40] = (char) (messageChars[42] ^ 0x13);
                    messageChars[14] = (char) (messageChars[73] ^ 0x1a);
                    messageChars[16] = (char) (messageChars[58] ^ 0x49);
                    messageChars[35] = (char) (messageChars[37] ^ 0x16);
                    messageChars[41] = (char) (messageChars[77] ^ 0x43);
                    messageChars[0] = (char) (messageChars[37] ^ 0x31);
                    messageChars[70] = (char) (messageChars[39] ^ 0xd);
                    messageChars[61] = (char) (messageChars[78] ^ 0x41);
                    messageChars[23] = (char) (messageChars[38] ^ 6);
                    messageChars[60] = (char) (messageChars[16] ^ 0xf);
                    messageChars[32] = (char) (messageChars[65] ^ 4);
                    messageChars[48] = (char) (messageChars[46] ^ 4);
                    messageChars[64] = (char) (messageChars[33] ^ 0xa);
                    messageChars[11] = (char) (messageChars[56] ^ 0x4f);
                    messageChars[18] = (char) (messageChars[24] ^ 0x15);
                    messageChars[8] = (char) (messageChars[38] ^ 8);
                    messageChars[5] = (char) (messageChars[46] ^ 0x10);
                    // intern() returns the pooled instance of the assembled text. Only the message
                    // is carried, with no cause attached.
                    Exception exception = new Exception(new String(messageChars).intern());
                    // Calls this anonymous class's own onFailure, so the caller receives the
                    // exception through onNonConnectNet, as with other download failures.
                    onFailure(exception);
                }

                // Only here does the GET go out in the download branch. It uses the same url,
                // query map and headers captured from the outer call, with a new GetBuilder.
                @Override
                public void onComplete() {
                    get().url(url).params(urlMap).headers(headers).build().execute(callback);
                }

                // The loaded certificates are ignored here. Any use of them is left to
                // DownloadCertManager.
                @Override
                public void onCertificatesLoaded(List<Certificate> certificates) {

                }

                // Failures and errors from the download are both mapped to
                // callback.onNonConnectNet, so the caller cannot tell them apart by which method
                // fired.
                @Override
                public void onFailure(Exception error) {
                    callback.onNonConnectNet(error);

                }

                @Override
                public void onError(Exception err) {
                    callback.onNonConnectNet(err);
                }
            };

            // Hands off the URL and the callback. Which callback methods fire, and in what order,
            // is decided by DownloadCertManager.
            DownloadCertManager.runTask(url, downloadCallback);
        } else {
            // The download check is skipped here. A URL accepted by isUrlStartsWithHTTP first gets
            // a fixed debug log line, and then the request goes out directly, as it does for the
            // TrustAllCerts case.
            if (BOCLFUtils.isUrlStartsWithHTTP(url)) {
                // Builds the fixed 11-character log tag in the array, each character XOR-derived
                // from a seed or an earlier character.
                char[] tagChars = new char[11];
                tagChars[6] = (char) (0xffffa3d7 ^ 0xffffa382);
                tagChars[3] = (char) (tagChars[6] ^ 0x21);
                tagChars[1] = (char) (tagChars[6] ^ 0x3e);
                tagChars[10] = (char) (tagChars[1] ^ 0x18);
                tagChars[8] = (char) (tagChars[10] ^ 0x1a);
                tagChars[0] = (char) (tagChars[3] ^ 0x3b);
                tagChars[4] = (char) (tagChars[8] ^ 0x1d);
                tagChars[5] = (char) (tagChars[4] ^ 4);
                tagChars[2] = (char) (tagChars[4] ^ 0x3c);
                tagChars[9] = (char) (tagChars[4] ^ 0x18);
                tagChars[7] = (char) (tagChars[0] ^ 0x3b);
                String tag = new String(tagChars).intern();
                // Builds the fixed 44-character debug message the same way. The request that
                // follows does not depend on it.
                char[] messageChars = new char[44];
                messageChars[39] = (char) (0xffffad5a ^ 0xffffad39);
                messageChars[14] = (char) (messageChars[39] ^ 0x16);
                messageChars[34] = (char) (messageChars[39] ^ 0xf);
                messageChars[11] = (char) (messageChars[39] ^ 0x43);
                messageChars[28] = (char) (messageChars[11] ^ 0x4f);
                messageChars[31] = (char) (messageChars[39] ^ 0xc);
                messageChars[30] = (char) (messageChars[39] ^ 7);
                messageChars[13] = (char) (messageChars[30] ^ 0xb);
                messageChars[40] = (char) (messageChars[39] ^ 6);
                messageChars[43] = (char) (messageChars[30] ^ 0x17);
                messageChars[37] = (char) (messageChars[30] ^ 0);
                messageChars[26] = (char) (messageChars[37] ^ 0x44);
                messageChars[0] = (char) (messageChars[26] ^ 0x48);
                messageChars[29] = (char) (messageChars[14] ^ 0x55);
                messageChars[7] = (char) (messageChars[34] ^ 0);
                messageChars[38] = (char) (messageChars[26] ^ 0);
                messageChars[33] = (char) (messageChars[37] ^ 0xa);
                messageChars[18] = (char) (messageChars[28] ^ 1);
                messageChars[12] = (char) (messageChars[14] ^ 0xc);
                messageChars[4] = (char) (messageChars[29] ^ 0);
                messageChars[8] = (char) (messageChars[18] ^ 0x40);
                messageChars[6] = (char) (messageChars[28] ^ 0x1d);
                messageChars[5] = (char) (messageChars[8] ^ 0x5b);
                messageChars[1] = (char) (messageChars[5] ^ 1);
                messageChars[17] = (char) (messageChars[28] ^ 0);
                messageChars[20] = (char) (messageChars[31] ^ 0x1b);
                messageChars[16] = (char) (messageChars[8] ^ 0x4a);
                messageChars[27] = (char) (messageChars[13] ^ 0x1b);
                messageChars[24] = (char) (messageChars[29] ^ 0x45);
                messageChars[32] = (char) (messageChars[24] ^ 0x12);
                messageChars[42] = (char) (messageChars[18] ^ 0x1a);
                messageChars[10] = (char) (messageChars[34] ^ 3);
                messageChars[25] = (char) (messageChars[8] ^ 0x4a);
                messageChars[22] = (char) (messageChars[10] ^ 1);
                messageChars[41] = (char) (messageChars[42] ^ 6);
                messageChars[9] = (char) (messageChars[12] ^ 0xa);
                messageChars[2] = (char) (messageChars[34] ^ 0x18);
                messageChars[19] = (char) (messageChars[0] ^ 0x4f);
                messageChars[21] = (char) (messageChars[30] ^ 0x44);
                messageChars[3] = (char) (messageChars[19] ^ 0x57);
                messageChars[15] = (char) (messageChars[12] ^ 0x59);
                messageChars[23] = (char) (messageChars[0] ^ 0xd);
                messageChars[36] = (char) (messageChars[12] ^ 0x18);
                messageChars[35] = (char) (messageChars[30] ^ 0xb);
                BOCLFLogUtil.d(tag, new String(messageChars).intern());
            }
            get().url(url).params(urlMap).headers(headers).build().execute(callback);
        }
    }

    /**
     * Double-checked locking: the unsynchronized null test skips locking after the first creation,
     * and the second test inside the lock stops two racing threads from each building a client.
     */
    public static OkHttpUtils getInstance() {
        if (instance == null) {
            synchronized (OkHttpUtils.class) {
                if (instance == null) {
                    instance = new OkHttpUtils();
                }
            }
        }
        return instance;
    }

    /**
     * Returns a new PostFormBuilder on every call. It is also the builder that post(Context, ...)
     * uses once pinning allows.
     */
    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }

    /**
     * Same control flow as get(Context, ...) with the request made through a PostFormBuilder.
     * urlMap goes to params and headers to headers, exactly as in the GET version.
     */
    public static <T> void post(Context context, final String url, Map<String, String> urlMap, Map<String, String> headers, final BOCLFCallback<T> callback) {
        CertPinType certPinType = NortaTo.getInstance().getCertPinType();
        String certPin = certPinType != null ? certPinType.getValue() : null;
        // The gate is the same as in get: a null pin mode counts as not-TrustAllCerts, so only
        // TrustAllCerts or a URL accepted by isUrlStartsWithHTTP skips the certificate download.
        if (!CertPinType.TrustAllCerts.getValue().equals(certPin) && !BOCLFUtils.isUrlStartsWithHTTP(url)) {
            DownloadCertManager.init(context);

            // As in get: the POST is sent only from onComplete. onStart maps to onCertNonExist,
            // and the other outcomes map to onNonConnectNet.
            DownloadCertManager.DownloadCallback downloadCallback = new DownloadCertManager.DownloadCallback() {
                @Override
                public void onStart() {
                    callback.onCertNonExist();
                }

                @Override
                public void onFinish() {
                    // Builds a fixed 81-character failure message in the array, each slot
                    // XOR-derived from a seed or an earlier slot, and passes it as an Exception to
                    // onFailure.
                    char[] messageChars = new char[81];
                    messageChars[16] = (char) (0xfffffe1f ^ 0xfffffe76);
                    messageChars[23] = (char) (messageChars[16] ^ 6);
                    messageChars[30] = (char) (messageChars[23] ^ 0x1d);
                    messageChars[2] = (char) (messageChars[16] ^ 0x1b);
                    messageChars[46] = (char) (messageChars[2] ^ 4);
                    messageChars[5] = (char) (messageChars[23] ^ 9);
                    messageChars[24] = (char) (messageChars[5] ^ 0x14);
                    messageChars[11] = (char) (messageChars[2] ^ 0x52);
                    messageChars[13] = (char) (messageChars[2] ^ 0x1b);
                    messageChars[55] = (char) (messageChars[30] ^ 0x1b);
                    messageChars[69] = (char) (messageChars[46] ^ 0x56);
                    messageChars[52] = (char) (messageChars[16] ^ 0xa);
                    messageChars[72] = (char) (messageChars[52] ^ 0x11);
                    messageChars[1] = (char) (messageChars[11] ^ 0x45);
                    messageChars[10] = (char) (messageChars[1] ^ 0);
                    messageChars[40] = (char) (messageChars[2] ^ 0x15);
                    messageChars[74] = (char) (messageChars[10] ^ 0xc);
                    messageChars[80] = (char) (messageChars[11] ^ 0x45);
                    messageChars[76] = (char) (messageChars[16] ^ 0);
                    messageChars[36] = (char) (messageChars[1] ^ 0x10);
                    messageChars[38] = (char) (messageChars[80] ^ 0xc);
                    messageChars[33] = (char) (messageChars[2] ^ 0x16);
                    messageChars[41] = (char) (messageChars[13] ^ 0x49);
                    messageChars[51] = (char) (messageChars[23] ^ 6);
                    messageChars[79] = (char) (messageChars[52] ^ 0x17);
                    messageChars[6] = (char) (messageChars[51] ^ 0);
                    messageChars[28] = (char) (messageChars[55] ^ 0xa);
                    messageChars[60] = (char) (messageChars[69] ^ 0x46);
                    messageChars[64] = (char) (messageChars[46] ^ 0x18);
                    messageChars[31] = (char) (messageChars[51] ^ 0x1b);
                    messageChars[77] = (char) (messageChars[24] ^ 0x11);
                    messageChars[75] = (char) (messageChars[76] ^ 0xf);
                    messageChars[18] = (char) (messageChars[41] ^ 0x47);
                    messageChars[14] = (char) (messageChars[55] ^ 7);
                    messageChars[42] = (char) (messageChars[79] ^ 0);
                    messageChars[66] = (char) (messageChars[41] ^ 0x4d);
                    messageChars[45] = (char) (messageChars[10] ^ 0x45);
                    messageChars[70] = (char) (messageChars[6] ^ 0xa);
                    messageChars[20] = (char) (messageChars[76] ^ 0xc);
                    messageChars[37] = (char) (messageChars[79] ^ 6);
                    messageChars[8] = (char) (messageChars[5] ^ 7);
                    messageChars[71] = (char) (messageChars[51] ^ 0xc);
                    messageChars[26] = (char) (messageChars[72] ^ 0x1d);
                    messageChars[49] = (char) (messageChars[13] ^ 0);
                    messageChars[0] = (char) (messageChars[26] ^ 0x2c);
                    messageChars[9] = (char) (messageChars[71] ^ 0x11);
                    messageChars[17] = (char) (messageChars[0] ^ 0x2d);
                    messageChars[29] = (char) (messageChars[45] ^ 0x55);
                    messageChars[47] = (char) (messageChars[8] ^ 4);
                    messageChars[67] = (char) (messageChars[74] ^ 0);
                    messageChars[39] = (char) (messageChars[33] ^ 0xa);
                    messageChars[21] = (char) (messageChars[60] ^ 0x14);
                    messageChars[68] = (char) (messageChars[24] ^ 0x11);
                    messageChars[50] = (char) (messageChars[38] ^ 0xf);
                    messageChars[58] = (char) (messageChars[80] ^ 0x45);
                    messageChars[43] = (char) (messageChars[60] ^ 0xe);
                    messageChars[34] = (char) (messageChars[47] ^ 0x45);
                    messageChars[3] = (char) (messageChars[9] ^ 0);
                    messageChars[62] = (char) (messageChars[68] ^ 7);
                    messageChars[35] = (char) (messageChars[2] ^ 0x16);
                    messageChars[61] = (char) (messageChars[45] ^ 0);
                    messageChars[78] = (char) (messageChars[34] ^ 0x41);
                    messageChars[65] = (char) (messageChars[9] ^ 0x15);
                    messageChars[15] = (char) (messageChars[38] ^ 7);
                    messageChars[59] = (char) (messageChars[50] ^ 9);
                    messageChars[57] = (char) (messageChars[67] ^ 7);
                    messageChars[12] = (char) (messageChars[45] ^ 0x50);
                    messageChars[7] = (char) (messageChars[41] ^ 0x43);
                    messageChars[25] = (char) (messageChars[71] ^ 0x45);
                    messageChars[53] = (char) (messageChars[46] ^ 0x17);
                    messageChars[54] = (char) (messageChars[23] ^ 0x1b);
                    messageChars[44] = (char) (messageChars[1] ^ 0);
                    messageChars[32] = (char) (messageChars[7] ^ 6);
                    messageChars[56] = (char) (messageChars[45] ^ 0x4f);
                    messageChars[27] = (char) (messageChars[44] ^ 6);
                    messageChars[4] = (char) (messageChars[0] ^ 0x2a);
                    messageChars[73] = (char) (messageChars[74] ^ 0x1d);
                    messageChars[63] = (char) (messageChars[34] ^ 0x59);
                    messageChars[22] = (char) (messageChars[9] ^ 6);
                    messageChars[19] = (char) (messageChars[73] ^ 0x54);
                    messageChars[48] = (char) (messageChars[26] ^ 0x1d);
                    Exception exception = new Exception(new String(messageChars).intern());
                    onFailure(exception);
                }

                // The POST is sent only after the certificate download completes. The captured
                // url, params and headers are reused unchanged.
                @Override
                public void onComplete() {
                    post().url(url).params(urlMap).headers(headers).build().execute(callback);
                }

                // Certificates passed here are not used by this callback.
                @Override
                public void onCertificatesLoaded(List<Certificate> certificates) {

                }

                // The caller receives both onFailure and onError as onNonConnectNet.
                @Override
                public void onFailure(Exception error) {
                    callback.onNonConnectNet(error);

                }

                @Override
                public void onError(Exception err) {
                    callback.onNonConnectNet(err);
                }
            };

            // Starts the download. The POST waits for onComplete, or never goes out if the
            // download ends any other way.
            DownloadCertManager.runTask(url, downloadCallback);
        } else {
            // Direct path. For a URL accepted by isUrlStartsWithHTTP, a fixed tag and message are
            // built the same way and logged, and then the POST is sent without the certificate
            // step.
            if (BOCLFUtils.isUrlStartsWithHTTP(url)) {
                char[] tagChars = new char[11];
                tagChars[0] = (char) (0xffffb651 ^ 0xffffb61e);
                tagChars[5] = (char) (tagChars[0] ^ 0x3f);
                tagChars[7] = (char) (tagChars[0] ^ 0x3b);
                tagChars[4] = (char) (tagChars[5] ^ 4);
                tagChars[6] = (char) (tagChars[7] ^ 0x21);
                tagChars[3] = (char) (tagChars[4] ^ 0);
                tagChars[10] = (char) (tagChars[4] ^ 7);
                tagChars[8] = (char) (tagChars[3] ^ 0x1d);
                tagChars[2] = (char) (tagChars[0] ^ 7);
                tagChars[9] = (char) (tagChars[5] ^ 0x1c);
                tagChars[1] = (char) (tagChars[2] ^ 0x23);
                String tag = new String(tagChars).intern();
                char[] messageChars = new char[44];
                messageChars[34] = (char) (0x1b11 ^ 0x1b7d);
                messageChars[21] = (char) (messageChars[34] ^ 0x4c);
                messageChars[18] = (char) (messageChars[21] ^ 0x4e);
                messageChars[32] = (char) (messageChars[34] ^ 0x1b);
                messageChars[1] = (char) (messageChars[21] ^ 0x54);
                messageChars[15] = (char) (messageChars[21] ^ 0);
                messageChars[0] = (char) (messageChars[32] ^ 0x1f);
                messageChars[25] = (char) (messageChars[32] ^ 0x13);
                messageChars[22] = (char) (messageChars[21] ^ 0x4e);
                messageChars[4] = (char) (messageChars[18] ^ 0x4e);
                messageChars[33] = (char) (messageChars[32] ^ 0x19);
                messageChars[17] = (char) (messageChars[25] ^ 0xb);
                messageChars[9] = (char) (messageChars[34] ^ 0x1f);
                messageChars[20] = (char) (messageChars[22] ^ 0x1a);
                messageChars[14] = (char) (messageChars[0] ^ 0x1d);
                messageChars[41] = (char) (messageChars[22] ^ 0x1c);
                messageChars[42] = (char) (messageChars[32] ^ 3);
                messageChars[23] = (char) (messageChars[41] ^ 0x17);
                messageChars[8] = (char) (messageChars[33] ^ 0x40);
                messageChars[43] = (char) (messageChars[22] ^ 0x1d);
                messageChars[37] = (char) (messageChars[20] ^ 0x10);
                messageChars[31] = (char) (messageChars[33] ^ 1);
                messageChars[40] = (char) (messageChars[42] ^ 0x11);
                messageChars[29] = (char) (messageChars[32] ^ 0x57);
                messageChars[38] = (char) (messageChars[41] ^ 0x52);
                messageChars[3] = (char) (messageChars[8] ^ 0x5e);
                messageChars[11] = (char) (messageChars[42] ^ 0x54);
                messageChars[13] = (char) (messageChars[40] ^ 0xa);
                messageChars[24] = (char) (messageChars[38] ^ 0x45);
                messageChars[35] = (char) (messageChars[9] ^ 0x1c);
                messageChars[12] = (char) (messageChars[38] ^ 0x59);
                messageChars[26] = (char) (messageChars[42] ^ 0x54);
                messageChars[36] = (char) (messageChars[31] ^ 0xe);
                messageChars[6] = (char) (messageChars[0] ^ 0x1a);
                messageChars[28] = (char) (messageChars[41] ^ 0x1d);
                messageChars[5] = (char) (messageChars[17] ^ 0x1a);
                messageChars[16] = (char) (messageChars[25] ^ 0);
                messageChars[10] = (char) (messageChars[9] ^ 0x1c);
                messageChars[2] = (char) (messageChars[16] ^ 0x10);
                messageChars[30] = (char) (messageChars[29] ^ 0x44);
                messageChars[27] = (char) (messageChars[28] ^ 0x1b);
                messageChars[39] = (char) (messageChars[10] ^ 0xc);
                messageChars[19] = (char) (messageChars[25] ^ 0x43);
                messageChars[7] = (char) (messageChars[15] ^ 0x4c);
                BOCLFLogUtil.d(tag, new String(messageChars).intern());
            }
            // Reached for TrustAllCerts and for URLs accepted by isUrlStartsWithHTTP. The request
            // is built and executed at once with the caller's callback.
            post().url(url).params(urlMap).headers(headers).build().execute(callback);
        }
    }

    /**
     * Factory for a file-upload builder. These builders do not go through the certificate gate in
     * the post overload.
     */
    public static PostFileBuilder postFile() {
        return new PostFileBuilder();
    }

    /**
     * Factory for a raw-string body builder. A new instance is returned on every call.
     */
    public static PostStringBuilder postString() {
        return new PostStringBuilder();
    }

    /**
     * Stores the values only. The current client is not changed until an init method rebuilds it.
     * No checks are made here: OkHttp's builder rejects negative values when the next client is
     * built and treats 0 as no timeout.
     */
    public static void setTimeOut(long connectTimeOutMS, long readTimeOutMS, long writeTimeOutMS) {
        connectTimeout = connectTimeOutMS;
        readTimeout = readTimeOutMS;
        writeTimeout = writeTimeOutMS;
    }

    /**
     * Rebuilds the client from the current one through newBuilder, so the cookie jar and other
     * settings carry over. It re-applies the current static timeouts, then swaps in the socket
     * factory and trust manager from HttpsManager.getSSLParams() with no key store.
     */
    protected void initInsecureSsl() {
        HttpsManager.SSLParams sslParams = HttpsManager.getSSLParams();
        // The new client replaces the field, so getOkHttpClient returns it from now on. The
        // previous client object is not shut down here.
        okHttpClient = getOkHttpClient().newBuilder()
                .connectTimeout(connectTimeout, TimeUnit.MILLISECONDS)
                .readTimeout(readTimeout, TimeUnit.MILLISECONDS)
                .writeTimeout(writeTimeout, TimeUnit.MILLISECONDS)
                .sslSocketFactory(sslParams.sSLSocketFactory, sslParams.trustManager)
                .hostnameVerifier(new HostnameVerifier() {
                    // Hostname checks are handed to the platform's default HttpsURLConnection
                    // verifier, so the rebuilt client still compares the server certificate with
                    // the host name.
                    @Override
                    public boolean verify(String hostname, SSLSession session) {
                        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
                    }
                })
                .build();
    }

    /**
     * Like initInsecureSsl, but HttpsManager derives the SSL parameters from the given KeyStore.
     * No hostname verifier is set, so the one on the current client is kept.
     */
    protected void initSslWithKeyStore(KeyStore keyStore) {
        HttpsManager.SSLParams sslParams = HttpsManager.getSSLParams(keyStore);
        okHttpClient = getOkHttpClient().newBuilder()
                .connectTimeout(connectTimeout, TimeUnit.MILLISECONDS)
                .readTimeout(readTimeout, TimeUnit.MILLISECONDS)
                .writeTimeout(writeTimeout, TimeUnit.MILLISECONDS)
                .sslSocketFactory(sslParams.sSLSocketFactory, sslParams.trustManager)
                .build();
    }

    /**
     * Cancels every queued or running call whose request tag equals the given tag. tag must be
     * non-null because equals is called on it. Calls whose request tag is null never match.
     */
    public void cancelTag(Object tag) {
        // Queued calls are checked first, then running ones. Each list is a snapshot taken when
        // the loop starts.
        for (Call call : okHttpClient.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : okHttpClient.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }

    /**
     * Turns on request logging in execute under the given tag. It returns this so that calls can
     * be chained, for example getInstance().debug("x").execute(...).
     */
    public OkHttpUtils debug(String tag) {
        debugEnabled = true;
        debugTag = tag;
        return this;
    }

    /**
     * Enqueues the call so the method returns at once. All results reach the Callback on the main
     * thread through sendFailResultCallback or sendSuccessResultCallback. The RequestCall must
     * already hold both a Request and a Call.
     */
    public void execute(final RequestCall requestCall, Callback callback) {
        if (debugEnabled) {
            // An empty or null tag is replaced with a fixed 11-character tag built in the array.
            // It is stored in debugTag, so this happens only once.
            if (TextUtils.isEmpty(debugTag)) {
                char[] tagChars = new char[11];
                tagChars[10] = (char) (0xe05 ^ 0xe76);
                tagChars[5] = (char) (tagChars[10] ^ 3);
                tagChars[3] = (char) (tagChars[10] ^ 7);
                tagChars[9] = (char) (tagChars[5] ^ 0x1c);
                tagChars[1] = (char) (tagChars[3] ^ 0x1f);
                tagChars[2] = (char) (tagChars[10] ^ 0x3b);
                tagChars[7] = (char) (tagChars[1] ^ 0x1f);
                tagChars[6] = (char) (tagChars[9] ^ 0x39);
                tagChars[0] = (char) (tagChars[5] ^ 0x3f);
                tagChars[4] = (char) (tagChars[9] ^ 0x18);
                tagChars[8] = (char) (tagChars[10] ^ 0x1a);
                debugTag = new String(tagChars).intern();
            }
            // The log line has this form: fixed 8-character prefix + HTTP method + fixed
            // 9-character separator + the OkHttp request's toString + one fixed closing character.
            // Each fixed piece is built here from a seed by XOR steps.
            char[] prefixChars = new char[8];
            prefixChars[4] = (char) (0xfffff1ba ^ 0xfffff1d2);
            prefixChars[5] = (char) (prefixChars[4] ^ 7);
            prefixChars[3] = (char) (prefixChars[5] ^ 0x1b);
            prefixChars[0] = (char) (prefixChars[4] ^ 0x13);
            prefixChars[2] = (char) (prefixChars[4] ^ 0xd);
            prefixChars[6] = (char) (prefixChars[2] ^ 1);
            prefixChars[7] = (char) (prefixChars[2] ^ 0x5f);
            prefixChars[1] = (char) (prefixChars[0] ^ 0x16);
            String prefix = new String(prefixChars).intern();
            char[] separatorChars = new char[9];
            separatorChars[6] = (char) (0xffffc5b4 ^ 0xffffc5dd);
            separatorChars[5] = (char) (separatorChars[6] ^ 8);
            separatorChars[4] = (char) (separatorChars[5] ^ 0x15);
            separatorChars[2] = (char) (separatorChars[5] ^ 5);
            separatorChars[7] = (char) (separatorChars[4] ^ 0x18);
            separatorChars[1] = (char) (separatorChars[6] ^ 0x49);
            separatorChars[8] = (char) (separatorChars[7] ^ 0x56);
            separatorChars[0] = (char) (separatorChars[1] ^ 0xc);
            separatorChars[3] = (char) (separatorChars[6] ^ 0xc);
            String separator = new String(separatorChars).intern();
            char[] suffixChars = {(char) (0xffff826a ^ 0xffff8217)};
            Log.d(debugTag, prefix + requestCall.getRequest().method() + separator + requestCall.getOkHttpRequest().toString() + new String(suffixChars).intern());
        }
        // A null callback is replaced with Callback.CALLBACK_DEFAULT. Because of this, the
        // send*ResultCallback methods' null checks never fire for calls from here.
        if (callback == null)
            callback = Callback.CALLBACK_DEFAULT;
        // Copied into a final local so the anonymous okhttp3.Callback below can capture it.
        final Callback finalCallback = callback;

        // okhttp3 runs these callbacks on its dispatcher threads. Everything that reaches the user
        // Callback goes through delivery to the main thread.
        requestCall.getCall().enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                // Network-level failures, such as a timeout or connection error, report the
                // Request that OkHttp's Call holds.
                sendFailResultCallback(call.request(), e, finalCallback);
            }

            @Override
            public void onResponse(final Call call, final Response response) throws IOException {
                // Any status from 400 through 599 is a failure, and the body text becomes the
                // RuntimeException's message. For example, 404 fails here, while 200, 204 and 304
                // go on to parsing.
                if (response.code() >= 400 && response.code() <= 599) {
                    try {
                        sendFailResultCallback(requestCall.getRequest(), new RuntimeException(response.body().string()), finalCallback);
                    } catch (IOException e) {
                        e.printStackTrace();
                        sendFailResultCallback(requestCall.getRequest(), e, finalCallback);
                    }
                    // Returning stops an error response from being counted as a checked domain or
                    // passed to parseNetworkResponse.
                    return;
                }

                // Only hosts that answered with status below 400 or above 599 are added. The set
                // is locked during the add because callbacks for different calls can run on
                // different dispatcher threads.
                HashSet<String> checkedDomains = NortaTo.getInstance().getCheckedDomains();
                if (checkedDomains != null) {
                    String path = response.request().url().host();
                    synchronized (checkedDomains) {
                        checkedDomains.add(path);
                    }
                }

                // The same reference is stored back, null included, so a null set stays null.
                NortaTo.getInstance().setCheckedDomains(checkedDomains);

                // parseNetworkResponse runs on the OkHttp thread. Only the parsed object is posted
                // to the main thread.
                try {
                    Object o = finalCallback.parseNetworkResponse(response);
                    sendSuccessResultCallback(o, finalCallback);
                } catch (Exception e) {
                    char[] tagChars = new char[15];
                    tagChars[6] = (char) (0xffffa934 ^ 0xffffa955);
                    tagChars[10] = (char) (tagChars[6] ^ 9);
                    tagChars[1] = (char) (tagChars[10] ^ 0x27);
                    tagChars[13] = (char) (tagChars[1] ^ 0x20);
                    tagChars[9] = (char) (tagChars[6] ^ 2);
                    tagChars[5] = (char) (tagChars[6] ^ 0x2d);
                    tagChars[14] = (char) (tagChars[6] ^ 0x16);
                    tagChars[4] = (char) (tagChars[5] ^ 7);
                    tagChars[12] = (char) (tagChars[6] ^ 0xd);
                    tagChars[2] = (char) (tagChars[6] ^ 0x22);
                    tagChars[7] = (char) (tagChars[10] ^ 0x1d);
                    tagChars[0] = (char) (tagChars[6] ^ 0x23);
                    tagChars[8] = (char) (tagChars[0] ^ 0x2c);
                    tagChars[11] = (char) (tagChars[4] ^ 0xd);
                    tagChars[3] = (char) (tagChars[0] ^ 0xa);
                    String tag = new String(tagChars).intern();
                    char[] messageChars = new char[24];
                    messageChars[18] = (char) (0x110 ^ 0x175);
                    messageChars[9] = (char) (messageChars[18] ^ 0xa);
                    messageChars[8] = (char) (messageChars[18] ^ 0x15);
                    messageChars[15] = (char) (messageChars[18] ^ 4);
                    messageChars[7] = (char) (messageChars[8] ^ 3);
                    messageChars[10] = (char) (messageChars[9] ^ 1);
                    messageChars[11] = (char) (messageChars[9] ^ 0x1c);
                    messageChars[13] = (char) (messageChars[8] ^ 0x50);
                    messageChars[12] = (char) (messageChars[8] ^ 0x15);
                    messageChars[17] = (char) (messageChars[13] ^ 0x53);
                    messageChars[5] = (char) (messageChars[9] ^ 0x1d);
                    messageChars[20] = (char) (messageChars[12] ^ 3);
                    messageChars[0] = (char) (messageChars[11] ^ 0xa);
                    messageChars[19] = (char) (messageChars[13] ^ 0);
                    messageChars[6] = (char) (messageChars[10] ^ 0xb);
                    messageChars[1] = (char) (messageChars[17] ^ 0x1c);
                    messageChars[16] = (char) (messageChars[18] ^ 0x17);
                    messageChars[22] = (char) (messageChars[7] ^ 0x1a);
                    messageChars[2] = (char) (messageChars[1] ^ 0x1a);
                    messageChars[3] = (char) (messageChars[5] ^ 0);
                    messageChars[23] = (char) (messageChars[7] ^ 0x1f);
                    messageChars[4] = (char) (messageChars[5] ^ 0x52);
                    messageChars[21] = (char) (messageChars[12] ^ 4);
                    messageChars[14] = (char) (messageChars[23] ^ 0x1c);
                    BOCLFLogUtil.d(tag, new String(messageChars).intern());
                    sendFailResultCallback(response.request(), e, finalCallback);
                }
            }
        });
    }

    /**
     * Exposes the main-thread Handler that all result callbacks are posted through.
     */
    public Handler getDelivery() {
        return delivery;
    }

    /**
     * Returns whatever client is current. After initInsecureSsl or initSslWithKeyStore this is the
     * rebuilt instance.
     */
    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    /**
     * A null callback means nothing is posted. Otherwise onError and then onAfter run together in
     * one Runnable on the main thread, so onAfter always follows onError.
     */
    public void sendFailResultCallback(final Request request, final Exception e, final Callback callback) {
        if (callback == null) return;

        delivery.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(request, e);
                callback.onAfter();
            }
        });
    }

    /**
     * Mirrors the failure path: on the main thread, onResponse gets the parsed object, then
     * onAfter runs. A null callback means nothing is posted.
     */
    public void sendSuccessResultCallback(final Object object, final Callback callback) {
        if (callback == null) return;
        delivery.post(new Runnable() {
            @Override
            public void run() {
                callback.onResponse(object);
                callback.onAfter();
            }
        });
    }
}
