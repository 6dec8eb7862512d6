/*
 * Sends one asynchronous HTTP GET to the URL carried by an FPSDataBean and reports the result
 * through an FpsResultListener, filling a new FPSMerchantDataBean along the way. sendFpsRequest
 * checks the URL and its host first, and reports a bad value synchronously through onFailure.
 * Otherwise it asks createHttpClient for a client whose TLS layer uses an FpsTrustManager and
 * enqueues the request. On a response, the static flags FpsConfig.defaultTrusted and
 * FpsConfig.pathValidated are consulted before the body is read. A readable JSON body supplies the
 * payload under payloadKey(), and any other outcome sets errorMsg and goes to onFailure.
 */
package com.brilalix.com.utils.fps;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brilalix.com.bean.fps.FPSDataBean;
import com.brilalix.com.bean.fps.FPSMerchantDataBean;
import com.brilalix.com.utils.AppLog;
import com.nortato.okhttp.cookie.SimpleCookieJar;
import com.nortato.utils.BOCLFUtils;

import java.io.IOException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * All members are static and each request builds its own OkHttpClient with a fresh
 * SimpleCookieJar, so cookies held by one request's client are not seen by the next.
 */
public class FpsRequestHelper {

    private static final String invalidUrlMessage = "fps url is not start with fps", emptyUrlMessage = "fps url is empty", ocspFailedMessage = "OCSP verification failed", caFailedMessage = "CA verification failed";

    /**
     * Builds the SSLContext, wires the same FpsTrustManager into both the context and OkHttp, and
     * applies fixed timeouts. It returns null when getInstance throws NoSuchAlgorithmException or
     * init throws KeyManagementException, after logging the stack trace, so every caller has to
     * test the result before use.
     */
    private static OkHttpClient createHttpClient(){
        OkHttpClient client = null;
        try {
            char[] protocolChars = new char[3];
            protocolChars[0] = (char) (0xffffac20 ^ 0xffffac74);
            protocolChars[1] = (char) (protocolChars[0] ^ 0x18);
            protocolChars[2] = (char) (protocolChars[0] ^ 7);
            // The protocol name is assembled at run time from XOR pairs: slot 0 comes from a
            // constant pair and slots 1 and 2 derive from slot 0. Any other resulting name makes
            // getInstance throw NoSuchAlgorithmException, and the method then returns null.
            SSLContext sslContext = SSLContext.getInstance(new String(protocolChars).intern());
            FpsTrustManager trustManager = new FpsTrustManager();
            TrustManager[] trustManagers = {trustManager};
            // Null key managers means no client certificate is offered, and a null SecureRandom
            // lets the provider choose its default source.
            sslContext.init(null, trustManagers, null);
            SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();
            // OkHttp's sslSocketFactory overload needs the X509TrustManager that backs the
            // factory, which is why the same trustManager instance is passed here. A connect
            // taking over 5000 ms, or a read or write stalling over 15000 ms, ends in the
            // callback's onFailure with an IOException.
            client = new OkHttpClient.Builder()
                   .connectTimeout(5000, TimeUnit.MILLISECONDS)
                    .readTimeout(15000, TimeUnit.MILLISECONDS)
                    .writeTimeout(15000, TimeUnit.MILLISECONDS)
                   .sslSocketFactory(sslSocketFactory, trustManager)
                   .cookieJar(new SimpleCookieJar())
                   .build();
        } catch (NoSuchAlgorithmException e) {
            // The stack trace is captured before the tag is built, and only AppLog.debug receives
            // it. In this block tagChars[20] must be assigned first, because every later slot is
            // derived from a slot that is already set; reordering the lines would read a
            // still-zero char.
            String stackTrace = Log.getStackTraceString(e);
            char[] tagChars = new char[24];
            tagChars[20] = (char) (0xffff9c20 ^ 0xffff9c54);
            tagChars[13] = (char) (tagChars[20] ^ 0x1c);
            tagChars[4] = (char) (tagChars[20] ^ 0x17);
            tagChars[7] = (char) (tagChars[13] ^ 4);
            tagChars[10] = (char) (tagChars[20] ^ 6);
            tagChars[16] = (char) (tagChars[20] ^ 0xc);
            tagChars[19] = (char) (tagChars[13] ^ 0x18);
            tagChars[9] = (char) (tagChars[16] ^ 0x17);
            tagChars[6] = (char) (tagChars[20] ^ 0x35);
            tagChars[14] = (char) (tagChars[10] ^ 0x1f);
            tagChars[23] = (char) (tagChars[7] ^ 2);
            tagChars[21] = (char) (tagChars[9] ^ 6);
            tagChars[8] = (char) (tagChars[19] ^ 0x17);
            tagChars[5] = (char) (tagChars[13] ^ 0);
            tagChars[3] = (char) (tagChars[10] ^ 7);
            tagChars[2] = (char) (tagChars[16] ^ 0x2b);
            tagChars[1] = (char) (tagChars[6] ^ 0x2e);
            tagChars[18] = (char) (tagChars[2] ^ 0x36);
            tagChars[0] = (char) (tagChars[2] ^ 0x1d);
            tagChars[22] = (char) (tagChars[7] ^ 3);
            tagChars[15] = (char) (tagChars[8] ^ 0x22);
            tagChars[12] = (char) (tagChars[6] ^ 0x35);
            tagChars[17] = (char) (tagChars[5] ^ 0xb);
            tagChars[11] = (char) (tagChars[17] ^ 0xa);
            AppLog.debug(new String(tagChars).intern(), stackTrace);
        } catch (KeyManagementException e){
            // Same logging pattern as the block above, with 22 slots seeded from tagChars[12]. The
            // client variable stays null, so the method returns null.
            String stackTrace = Log.getStackTraceString(e);
            char[] tagChars = new char[22];
            tagChars[12] = (char) (0xffff9604 ^ 0xffff9670);
            tagChars[10] = (char) (tagChars[12] ^ 0x11);
            tagChars[1] = (char) (tagChars[10] ^ 0);
            tagChars[11] = (char) (tagChars[10] ^ 0xb);
            tagChars[8] = (char) (tagChars[1] ^ 0);
            tagChars[3] = (char) (tagChars[12] ^ 0x39);
            tagChars[18] = (char) (tagChars[10] ^ 0x11);
            tagChars[2] = (char) (tagChars[3] ^ 0x34);
            tagChars[6] = (char) (tagChars[18] ^ 0x15);
            tagChars[7] = (char) (tagChars[10] ^ 2);
            tagChars[16] = (char) (tagChars[7] ^ 2);
            tagChars[14] = (char) (tagChars[8] ^ 0x1d);
            tagChars[21] = (char) (tagChars[12] ^ 0x1a);
            tagChars[19] = (char) (tagChars[6] ^ 8);
            tagChars[9] = (char) (tagChars[21] ^ 3);
            tagChars[0] = (char) (tagChars[11] ^ 0x25);
            tagChars[17] = (char) (tagChars[7] ^ 0x17);
            tagChars[13] = (char) (tagChars[2] ^ 0x3c);
            tagChars[15] = (char) (tagChars[7] ^ 4);
            tagChars[4] = (char) (tagChars[21] ^ 0xf);
            tagChars[20] = (char) (tagChars[15] ^ 0xc);
            tagChars[5] = (char) (tagChars[9] ^ 3);
            AppLog.debug(new String(tagChars).intern(), stackTrace);
        }
        // Either a fully built client or null. No exception other than the two caught types is
        // handled here.
        return client;
    }

    /** Key of the payload in the FPS server's reply (sendFpsRequest). */
    public static String payloadKey() {
        // Rebuilt on every call: slot 1 comes from a constant pair, and the rest chain from
        // earlier slots. Because the result is interned, repeated calls return the same String
        // instance. onResponse uses it as the lookup key into the parsed reply.
        char[] keyChars = new char[7];
        keyChars[1] = (char) (0x382f ^ 0x384e);
        keyChars[3] = (char) (keyChars[1] ^ 0xd);
        keyChars[5] = (char) (keyChars[3] ^ 0xd);
        keyChars[4] = (char) (keyChars[5] ^ 0xe);
        keyChars[2] = (char) (keyChars[5] ^ 0x18);
        keyChars[6] = (char) (keyChars[2] ^ 0x1d);
        keyChars[0] = (char) (keyChars[5] ^ 0x11);
        return new String(keyChars).intern();
    }

    /**
     * Validation failures call listener.onFailure on the caller's own thread before this method
     * returns. Network results arrive later on an OkHttp dispatcher thread, so a listener must
     * cope with both cases.
     */
    public static void sendFpsRequest(FPSDataBean fpsDataBean, final FpsResultListener listener){
        String fpsUrl = fpsDataBean.getFpsUrl();
        // Only this host part is compared against the prefix further down; the full fpsUrl is what
        // is actually requested.
        String host = BOCLFUtils.getDomainFromValidUrl(fpsUrl);
        // Declared final so the anonymous Callback can fill it in later. The same instance reaches
        // whichever listener method runs, already carrying webCallApp and the URL.
        final FPSMerchantDataBean merchantDataBean = new FPSMerchantDataBean();
        merchantDataBean.setWebCallApp(fpsDataBean.isWebCallApp());
        merchantDataBean.setFpsUrl(fpsUrl);
        // TextUtils.isEmpty is true for both null and "", so either one ends here with a failure.
        if(TextUtils.isEmpty(fpsUrl)){
            // The error text is built at run time, seeded from errorChars[14], and stored as
            // errorMsg before the listener is told.
            char[] errorChars = new char[16];
            errorChars[14] = (char) (0xffff96f4 ^ 0xffff9680);
            errorChars[5] = (char) (errorChars[14] ^ 6);
            errorChars[10] = (char) (errorChars[14] ^ 0x54);
            errorChars[3] = (char) (errorChars[5] ^ 0x52);
            errorChars[12] = (char) (errorChars[10] ^ 0x4d);
            errorChars[6] = (char) (errorChars[10] ^ 0x4c);
            errorChars[9] = (char) (errorChars[5] ^ 1);
            errorChars[11] = (char) (errorChars[3] ^ 0x45);
            errorChars[2] = (char) (errorChars[12] ^ 0x1e);
            errorChars[1] = (char) (errorChars[5] ^ 2);
            errorChars[15] = (char) (errorChars[3] ^ 0x59);
            errorChars[8] = (char) (errorChars[11] ^ 0xc);
            errorChars[13] = (char) (errorChars[9] ^ 3);
            errorChars[7] = (char) (errorChars[8] ^ 0x49);
            errorChars[4] = (char) (errorChars[11] ^ 0x10);
            errorChars[0] = (char) (errorChars[15] ^ 0x1f);
            merchantDataBean.setErrorMsg(new String(errorChars).intern());
            listener.onFailure(merchantDataBean);
            return;
        }
        // A three-char prefix is built the same way. startsWith is case-sensitive, so a host that
        // differs from the prefix only in letter case is rejected.
        char[] prefixChars = new char[3];
        prefixChars[0] = (char) (0x406f ^ 0x4009);
        prefixChars[1] = (char) (prefixChars[0] ^ 0x16);
        prefixChars[2] = (char) (prefixChars[0] ^ 0x15);
        // An empty host string also fails this test, because "" cannot start with a three-char
        // prefix.
        if(!host.startsWith(new String(prefixChars).intern())){
            char[] errorChars = new char[29];
            errorChars[2] = (char) (0x18c3 ^ 0x18b0);
            errorChars[25] = (char) (errorChars[2] ^ 0x53);
            errorChars[13] = (char) (errorChars[2] ^ 7);
            errorChars[26] = (char) (errorChars[13] ^ 0x12);
            errorChars[23] = (char) (errorChars[13] ^ 0);
            errorChars[6] = (char) (errorChars[25] ^ 0x4c);
            errorChars[14] = (char) (errorChars[13] ^ 0x54);
            errorChars[9] = (char) (errorChars[14] ^ 0x53);
            errorChars[5] = (char) (errorChars[25] ^ 0x52);
            errorChars[19] = (char) (errorChars[9] ^ 7);
            errorChars[24] = (char) (errorChars[6] ^ 4);
            errorChars[0] = (char) (errorChars[19] ^ 0x12);
            errorChars[18] = (char) (errorChars[0] ^ 0x14);
            errorChars[1] = (char) (errorChars[24] ^ 0x18);
            errorChars[22] = (char) (errorChars[2] ^ 0x1a);
            errorChars[12] = (char) (errorChars[18] ^ 0x1d);
            errorChars[10] = (char) (errorChars[18] ^ 0x52);
            errorChars[8] = (char) (errorChars[6] ^ 5);
            errorChars[7] = (char) (errorChars[8] ^ 0x49);
            errorChars[27] = (char) (errorChars[24] ^ 0x18);
            errorChars[17] = (char) (errorChars[6] ^ 0xd);
            errorChars[20] = (char) (errorChars[17] ^ 0x41);
            errorChars[16] = (char) (errorChars[23] ^ 0);
            errorChars[28] = (char) (errorChars[5] ^ 1);
            errorChars[3] = (char) (errorChars[5] ^ 0x52);
            errorChars[11] = (char) (errorChars[10] ^ 0x4e);
            errorChars[4] = (char) (errorChars[25] ^ 0x55);
            errorChars[15] = (char) (errorChars[22] ^ 0x1a);
            errorChars[21] = (char) (errorChars[14] ^ 0x57);
            merchantDataBean.setErrorMsg(new String(errorChars).intern());
            listener.onFailure(merchantDataBean);
            return;
        }
        // A new client is built for every request, which means no pool, cache or cookies are
        // shared between calls.
        OkHttpClient client = createHttpClient();
        // createHttpClient has already logged the cause of a null result; this method just stops
        // here.
        if(client == null){
            return;
        }
        // No method is set on the builder, so OkHttp sends a GET with no body.
        Request request = new Request.Builder()
                .url(fpsUrl)
                .build();
        // enqueue returns at once. Both callbacks below run on an OkHttp background thread, so
        // listener code that touches the UI must switch threads itself.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e){
                // Runs for transport-level failures such as timeouts, refused connections, or a
                // handshake rejected by the trust manager, which surfaces as an SSLException, a
                // subclass of IOException. A fixed tag and message are logged first.
                char[] tagChars = new char[15];
                tagChars[3] = (char) (0xffffe786 ^ 0xffffe7cb);
                tagChars[4] = (char) (tagChars[3] ^ 0x28);
                tagChars[9] = (char) (tagChars[3] ^ 0x23);
                tagChars[0] = (char) (tagChars[9] ^ 9);
                tagChars[12] = (char) (tagChars[9] ^ 0xf);
                tagChars[2] = (char) (tagChars[3] ^ 0x39);
                tagChars[6] = (char) (tagChars[2] ^ 0x17);
                tagChars[10] = (char) (tagChars[4] ^ 0x11);
                tagChars[13] = (char) (tagChars[12] ^ 0x15);
                tagChars[5] = (char) (tagChars[2] ^ 6);
                tagChars[14] = (char) (tagChars[3] ^ 0x2c);
                tagChars[11] = (char) (tagChars[12] ^ 0x25);
                tagChars[8] = (char) (tagChars[14] ^ 0);
                tagChars[1] = (char) (tagChars[13] ^ 0x11);
                tagChars[7] = (char) (tagChars[3] ^ 0x25);
                String tag = new String(tagChars).intern();
                char[] messageChars = new char[21];
                messageChars[8] = (char) (0xffffd08b ^ 0xffffd0ea);
                messageChars[1] = (char) (messageChars[8] ^ 4);
                messageChars[10] = (char) (messageChars[8] ^ 0x15);
                messageChars[15] = (char) (messageChars[8] ^ 0x41);
                messageChars[0] = (char) (messageChars[15] ^ 0x47);
                messageChars[13] = (char) (messageChars[8] ^ 0x15);
                messageChars[9] = (char) (messageChars[8] ^ 0xf);
                messageChars[19] = (char) (messageChars[0] ^ 8);
                messageChars[7] = (char) (messageChars[10] ^ 0x1c);
                messageChars[2] = (char) (messageChars[15] ^ 0x54);
                messageChars[6] = (char) (messageChars[0] ^ 4);
                messageChars[16] = (char) (messageChars[6] ^ 6);
                messageChars[18] = (char) (messageChars[16] ^ 0x17);
                messageChars[14] = (char) (messageChars[16] ^ 4);
                messageChars[20] = (char) (messageChars[10] ^ 6);
                messageChars[4] = (char) (messageChars[6] ^ 6);
                messageChars[11] = (char) (messageChars[1] ^ 0x21);
                messageChars[5] = (char) (messageChars[7] ^ 0x1a);
                messageChars[3] = (char) (messageChars[5] ^ 0x3f);
                messageChars[17] = (char) (messageChars[5] ^ 0);
                messageChars[12] = (char) (messageChars[10] ^ 0x15);
                AppLog.debug(tag, new String(messageChars).intern());
                // e.getMessage() may be null, and in that case the listener receives a bean whose
                // errorMsg is null.
                merchantDataBean.setErrorMsg(e.getMessage());
                listener.onFailure(merchantDataBean);
            }
            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response){
                // Stays "" only if no branch below assigns it. In practice each failure branch
                // sets a value, and the success path returns before msg is used.
                String msg = "";
                // Flag order matters: when defaultTrusted is false, that message wins regardless
                // of pathValidated, and the body is never read.
                if(!FpsConfig.defaultTrusted){
                    char[] msgChars = new char[22];
                    msgChars[21] = (char) (0xfffffe24 ^ 0xfffffe40);
                    msgChars[10] = (char) (msgChars[21] ^ 5);
                    msgChars[15] = (char) (msgChars[10] ^ 0x41);
                    msgChars[5] = (char) (msgChars[15] ^ 0x52);
                    msgChars[17] = (char) (msgChars[10] ^ 0);
                    msgChars[20] = (char) (msgChars[17] ^ 4);
                    msgChars[4] = (char) (msgChars[21] ^ 1);
                    msgChars[11] = (char) (msgChars[15] ^ 0x54);
                    msgChars[14] = (char) (msgChars[20] ^ 0xb);
                    msgChars[16] = (char) (msgChars[15] ^ 0x46);
                    msgChars[1] = (char) (msgChars[11] ^ 0x35);
                    msgChars[18] = (char) (msgChars[5] ^ 0x1b);
                    msgChars[19] = (char) (msgChars[10] ^ 0xd);
                    msgChars[6] = (char) (msgChars[20] ^ 0xc);
                    msgChars[9] = (char) (msgChars[17] ^ 2);
                    msgChars[7] = (char) (msgChars[18] ^ 0xf);
                    msgChars[13] = (char) (msgChars[15] ^ 0x4f);
                    msgChars[0] = (char) (msgChars[10] ^ 0x22);
                    msgChars[2] = (char) (msgChars[11] ^ 0x54);
                    msgChars[12] = (char) (msgChars[15] ^ 0x49);
                    msgChars[3] = (char) (msgChars[1] ^ 0x37);
                    msgChars[8] = (char) (msgChars[9] ^ 0xa);
                    msg = new String(msgChars).intern();
                } else if(!FpsConfig.pathValidated){
                    char[] msgChars = new char[24];
                    msgChars[4] = (char) (0x6a7f ^ 0x6a5f);
                    msgChars[18] = (char) (msgChars[4] ^ 0x46);
                    msgChars[9] = (char) (msgChars[4] ^ 0x46);
                    msgChars[2] = (char) (msgChars[9] ^ 0x35);
                    msgChars[6] = (char) (msgChars[4] ^ 0x45);
                    msgChars[16] = (char) (msgChars[18] ^ 8);
                    msgChars[7] = (char) (msgChars[6] ^ 0x17);
                    msgChars[15] = (char) (msgChars[4] ^ 0x4f);
                    msgChars[14] = (char) (msgChars[15] ^ 6);
                    msgChars[21] = (char) (msgChars[9] ^ 0xa);
                    msgChars[19] = (char) (msgChars[16] ^ 0xf);
                    msgChars[17] = (char) (msgChars[19] ^ 0x41);
                    msgChars[23] = (char) (msgChars[19] ^ 5);
                    msgChars[22] = (char) (msgChars[2] ^ 0x36);
                    msgChars[13] = (char) (msgChars[7] ^ 6);
                    msgChars[8] = (char) (msgChars[4] ^ 0x49);
                    msgChars[11] = (char) (msgChars[17] ^ 0x43);
                    msgChars[10] = (char) (msgChars[19] ^ 8);
                    msgChars[5] = (char) (msgChars[8] ^ 0x1f);
                    msgChars[0] = (char) (msgChars[23] ^ 0x2b);
                    msgChars[20] = (char) (msgChars[10] ^ 0);
                    msgChars[12] = (char) (msgChars[21] ^ 0xd);
                    msgChars[3] = (char) (msgChars[10] ^ 0x39);
                    msgChars[1] = (char) (msgChars[8] ^ 0x2a);
                    msg = new String(msgChars).intern();
                } else {
                    // Both flags passed, so the body is consumed. Any problem inside this try
                    // jumps to the catch, which picks the message.
                    try {
                        // A non-2xx status is turned into an IOException so it shares the catch
                        // path. For example, a 404 reply throws here, code() is not 200 in the
                        // catch, and msg becomes response.toString().
                        if(!response.isSuccessful()){
                            throw new IOException(response.toString());
                        }
                        // ResponseBody.string() reads the whole body and closes it.
                        String content = response.body().string();
                        // Content that is not a JSON object makes parseObject throw, and the catch
                        // reports e.getMessage() because the status was 200.
                        JSONObject dataResponse = JSON.parseObject(content);
                        // fastjson's getString yields null when the key is absent, so a reply
                        // lacking that key still reaches onSuccess with a null payload.
                        String payLoad = dataResponse.getString(payloadKey());
                        merchantDataBean.setPayload(payLoad);
                        // The pending list is read at response time, not at the moment the request
                        // was sent.
                        merchantDataBean.setCn(FpsCallbackHelper.getPendingList());
                        // onSuccess runs inside the try block. An exception it throws is therefore
                        // handled by the catch below, which goes on to report onFailure on the
                        // same bean.
                        listener.onSuccess(merchantDataBean);
                        return;
                    } catch (Exception e){
                        // A fixed log tag and message are built here, each seeded from its own
                        // constant pair, before the status code decides the reported text.
                        char[] tagChars = new char[15];
                        tagChars[13] = (char) (0x263d ^ 0x2649);
                        tagChars[8] = (char) (tagChars[13] ^ 0x15);
                        tagChars[9] = (char) (tagChars[13] ^ 0x1a);
                        tagChars[6] = (char) (tagChars[13] ^ 0x17);
                        tagChars[4] = (char) (tagChars[13] ^ 0x11);
                        tagChars[14] = (char) (tagChars[6] ^ 2);
                        tagChars[1] = (char) (tagChars[14] ^ 4);
                        tagChars[11] = (char) (tagChars[9] ^ 0x2a);
                        tagChars[2] = (char) (tagChars[6] ^ 0x17);
                        tagChars[7] = (char) (tagChars[13] ^ 0x1c);
                        tagChars[5] = (char) (tagChars[11] ^ 0x36);
                        tagChars[10] = (char) (tagChars[1] ^ 0x11);
                        tagChars[12] = (char) (tagChars[13] ^ 0x15);
                        tagChars[0] = (char) (tagChars[6] ^ 4);
                        tagChars[3] = (char) (tagChars[8] ^ 0x2c);
                        String tag = new String(tagChars).intern();
                        char[] messageChars = new char[24];
                        messageChars[11] = (char) (0x227e ^ 0x223a);
                        messageChars[5] = (char) (messageChars[11] ^ 0x36);
                        messageChars[15] = (char) (messageChars[5] ^ 0x52);
                        messageChars[19] = (char) (messageChars[5] ^ 0x1d);
                        messageChars[7] = (char) (messageChars[11] ^ 0x2c);
                        messageChars[21] = (char) (messageChars[7] ^ 0x46);
                        messageChars[17] = (char) (messageChars[5] ^ 0);
                        messageChars[1] = (char) (messageChars[21] ^ 0x4b);
                        messageChars[14] = (char) (messageChars[21] ^ 0x4f);
                        messageChars[22] = (char) (messageChars[17] ^ 0x5c);
                        messageChars[18] = (char) (messageChars[21] ^ 0x5c);
                        messageChars[13] = (char) (messageChars[15] ^ 0x54);
                        messageChars[2] = (char) (messageChars[21] ^ 0x5a);
                        messageChars[6] = (char) (messageChars[11] ^ 0x27);
                        messageChars[20] = (char) (messageChars[7] ^ 0x1a);
                        messageChars[8] = (char) (messageChars[7] ^ 9);
                        messageChars[10] = (char) (messageChars[21] ^ 0x5a);
                        messageChars[4] = (char) (messageChars[22] ^ 0x4b);
                        messageChars[0] = (char) (messageChars[6] ^ 4);
                        messageChars[3] = (char) (messageChars[22] ^ 0x63);
                        messageChars[9] = (char) (messageChars[3] ^ 0x23);
                        messageChars[16] = (char) (messageChars[2] ^ 0x11);
                        messageChars[12] = (char) (messageChars[19] ^ 0xe);
                        messageChars[23] = (char) (messageChars[4] ^ 0x4b);
                        AppLog.debug(tag, new String(messageChars).intern());
                        // Example: a 200 reply with malformed JSON reports the parser's message,
                        // while a 204 reply whose body fails to parse reports response.toString(),
                        // because isSuccessful is true but the code is not 200.
                        if(response.code() == 200){
                            msg = e.getMessage();
                        } else {
                             msg = response.toString();
                        }

                    }
                }
                // In the two flag branches the body was never read, so closing the response here
                // is what frees its connection; after string() the body is already closed.
                response.close();
                // Every path that reaches this point overwrites errorMsg with msg, which may be
                // null if the exception carried no message.
                merchantDataBean.setErrorMsg(msg);
                listener.onFailure(merchantDataBean);
            }
        });
    }

    /**
     * onFailure receives the bean with errorMsg set; onSuccess receives it with payload and cn
     * set. In both cases the webCallApp flag and the original URL are preserved.
     */
    public interface FpsResultListener{
        /**
         * Invoked on an OkHttp background thread, with payload possibly null when the reply lacked
         * the key.
         */
        void onSuccess(FPSMerchantDataBean merchantDataBean);
        /**
         * Called synchronously from sendFpsRequest for URL or host problems, and on an OkHttp
         * background thread for network, flag, status or parsing failures.
         */
        void onFailure(FPSMerchantDataBean merchantDataBean);
    }


}
