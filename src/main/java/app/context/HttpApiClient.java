/*
 * Sends requests for the FidoService operations to a REST server and turns the replies into model
 * objects or exceptions. Each service method assembles its URL path at runtime and passes it to
 * postAs or getAs. Those serialize the request with the shared jsonConverter, call doPost or
 * doGet, and deserialize a 200 or 201 body into the expected class. Any other status is parsed as
 * an Error and thrown as ServerError, with code 903 when that parse fails. The request methods
 * open connections through openConnection or openConnectionWithTimeout, map transport failures to
 * CommunicationsException codes 900, 901 and 902, and disconnect in a finally block. Of the
 * fields, only context is reassigned after construction, through setContext.
 */
package app.context;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;

import com.telletro.boc.authapp.exception.CommunicationsException;
import com.telletro.boc.authapp.exception.ServerError;
import com.telletro.boc.authapp.model.DeviceModelList;
import com.telletro.boc.authapp.model.FioAuthenticationResponse;
import com.telletro.boc.authapp.model.FioAuthenticationResponseResponse;
import com.telletro.boc.authapp.model.FioCancelResponse;
import com.telletro.boc.authapp.model.FioCheckAuthenticatorAvailableResponse;
import com.telletro.boc.authapp.model.FioRegRequest;
import com.telletro.boc.authapp.model.FioRegRequestResponse;
import com.telletro.boc.authapp.model.FioRegResponse;
import com.telletro.boc.authapp.model.FioRegResponseResponse;
import com.telletro.boc.authapp.model.FioTransactionRequestResponse;
import com.telletro.boc.authapp.model.FioTransactionResponse;
import com.telletro.boc.authapp.model.FioTransactionResponseResponse;
import com.telletro.boc.authapp.model.fidoid;
import com.telletro.boc.sotp.model.SoftTokenAuthenticationResponse;
import com.telletro.boc.sotp.model.SoftTokenAuthenticationResponseResponse;
import com.telletro.boc.sotp.model.SoftTokenDeviceVerifyRequest;
import com.telletro.boc.sotp.model.SoftTokenDeviceVerifyResponse;
import com.telletro.boc.sotp.model.SoftTokenLockFioIdRequestResponse;
import com.telletro.boc.sotp.model.SoftTokenLockFioIdResponse;
import com.telletro.boc.sotp.model.SoftTokenLockFioIdResponseResponse;
import com.telletro.boc.sotp.model.SoftTokenPreRegRequestResponse;
import com.telletro.boc.sotp.model.SoftTokenRegistrationInfoResponse;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.GeneralSecurityException;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

/**
 * Wrapper to communicate with the REST API.
 */
public class HttpApiClient implements FidoService {

    /**
     * Immutable pair of HTTP status and body text that the request methods return whatever the
     * status was, so the caller decides what counts as success. The body can be null, because
     * execute leaves it null for 204 and 404 when no body is requested. It is a non-static inner
     * class, so each instance keeps a reference to the enclosing client.
     */
    public class HttpResponse {
        private final int statusCode;
        private final String body;

        /**
         * The parameter order is body first, then status, which is the reverse of the field order.
         * Every call in this class passes (body, responseCode), so swapping the arguments here
         * would fail to compile rather than mix up the two values.
         */
        public HttpResponse(String body, int statusCode) {
            this.statusCode = statusCode;
            this.body = body;
        }


        public int getStatusCode() {
            return statusCode;
        }

        public String getBody() {
            return body;
        }
    }

    /**
     * 20 * 1000 = 20,000 ms. It bounds each wait for response data, including the blocking
     * getResponseCode call. Both openConnection and openConnectionWithTimeout apply it, so a
     * caller-chosen connect timeout never shortens the read wait.
     */
    private static final int READ_TIMEOUT_MS = 20 * 1000;
    /**
     * Connect timeout for openConnection only; openConnectionWithTimeout takes the caller's value
     * instead.
     */
    private static final int CONNECT_TIMEOUT_MS = 20 * 1000;

    private static final String CONTENT_TYPE_HEADER = "Content-Type";
    private static final String JSON_MEDIA_TYPE = "application/json";

    private static final String METHOD_POST = "POST";
    private static final String METHOD_GET = "GET";
    private static final String METHOD_DELETE = "DELETE";

    /**
     * Passed as needContent to the connection openers. FALSE_FLAG is used for the bodyless
     * requests in doGet, doGetWithTimeout and execute. TRUE_FLAG is used by doPost, which must
     * write a request body, and setDoOutput(true) has to be set before getOutputStream can be
     * used.
     */
    private static final boolean FALSE_FLAG = false;
    private static final boolean TRUE_FLAG = true;

    private static final String FIO_PATH_PREFIX = "fio/v1/";
    private static final String SOTP_PATH_PREFIX = "sotp/v1/";

    /**
     * Read by getBaseUrl through getContext to reach the default shared preferences, and read
     * directly by isSupportedCode to get the system connectivity service. Nothing checks it for
     * null, so a null context makes those two paths fail with an exception instead of a
     * ServerError or CommunicationsException.
     */
    private Context context;
    /**
     * One converter per client instance, shared by getAs, postAs and fetchText. It serializes
     * request objects and deserializes both success bodies and the Error bodies of failed calls.
     */
    private GsonHelper jsonConverter = new GsonHelper();


    /**
     * Only stores the context. No preference is read and no connection is opened until a request
     * method runs, so the base URL is looked up again on every request.
     */
    public HttpApiClient(Context context) {
        this.context = context;
    }

    /**
     * Runs a bodyless request through execute and accepts only 204 and 404 as normal outcomes. Any
     * other status, 200 included, ends in a ServerError. Example: fetchResponseBody false with 204
     * returns null; true with 404 returns the error-stream text, or an empty string when there is
     * none; 500 throws ServerError with the parsed Error. Transport failures leave execute as
     * CommunicationsException without reaching this check.
     */
    protected String fetchText(String urlPath, boolean fetchResponseBody) {

        HttpResponse response = execute(urlPath, fetchResponseBody);

        if (response.getStatusCode() == HttpURLConnection.HTTP_NO_CONTENT ||
                response.getStatusCode() == HttpURLConnection.HTTP_NOT_FOUND) {

            // When fetchResponseBody is false, execute has already left the body null, so both
            // branches of the conditional give null in that case.
            return fetchResponseBody ? response.getBody() : null;

        } else {
            com.telletro.boc.authapp.model.Error error;
            try {
                // Treats the non-success body as a JSON Error document. Any exception from the
                // converter, for example on an HTML page or truncated text, falls through to the
                // catch block, so a ServerError is still thrown in place of a parse exception.
                error = jsonConverter.fromJson(response.getBody(), com.telletro.boc.authapp.model.Error.class);
            } catch (Exception e) {
                // The fallback message is assembled at runtime in a fixed char array. Each entry
                // is derived by XOR from a constant or an earlier entry, so an entry must be
                // assigned before any later line reads it. The resulting string is interned and
                // paired with code 903 to mark a reply that could not be parsed.
                char[] chars = new char[20];
                chars[17] = (char) (0x4378 ^ 0x430a);
                chars[10] = (char) (chars[17] ^ 0);
                chars[7] = (char) (chars[10] ^ 0x52);
                chars[16] = (char) (chars[17] ^ 0);
                chars[0] = (char) (chars[10] ^ 0x27);
                chars[14] = (char) (chars[10] ^ 0x52);
                chars[4] = (char) (chars[14] ^ 0x4f);
                chars[15] = (char) (chars[4] ^ 0xa);
                chars[8] = (char) (chars[4] ^ 0x1c);
                chars[6] = (char) (chars[17] ^ 0x1c);
                chars[3] = (char) (chars[8] ^ 0x1d);
                chars[2] = (char) (chars[15] ^ 0xe);
                chars[18] = (char) (chars[17] ^ 0x1d);
                chars[5] = (char) (chars[10] ^ 5);
                chars[12] = (char) (chars[15] ^ 0);
                chars[11] = (char) (chars[17] ^ 4);
                chars[1] = (char) (chars[16] ^ 0x1c);
                chars[9] = (char) (chars[7] ^ 0x45);
                chars[13] = (char) (chars[11] ^ 4);
                chars[19] = (char) (chars[12] ^ 0x17);
                String mesg = String.valueOf(chars).intern();
                error = new com.telletro.boc.authapp.model.Error(903, mesg);
            }
            // Thrown for every status outside 204 and 404, carrying either the server's own Error
            // or the 903 fallback. Callers can therefore tell a server-side refusal apart from a
            // CommunicationsException raised during transport.
            throw new ServerError(error);
        }
    }


    /**
     * Sends a bodyless request and returns the raw status and body without judging the status. It
     * picks the input stream for 200 and 201 and the error stream for everything else. Each
     * failure while building the URL, opening, connecting or reading is mapped to a
     * CommunicationsException with a distinct code, and the connection is released in finally.
     */
    protected HttpResponse doGet(String urlPath) {
        HttpURLConnection httpConn = null;

        try {

            // Strips leading and trailing whitespace so that a path with stray spaces or a
            // trailing newline still forms a valid URL when buildUrl appends it to the base URL.
            urlPath = urlPath.trim();

            // The request method name is assembled at runtime from XOR-derived characters and
            // interned before being passed to openConnection. FALSE_FLAG keeps output disabled
            // because this request carries no body.
            char[] methodChars = new char[3];
            methodChars[2] = (char) (0xffffdc39 ^ 0xffffdc6d);
            methodChars[0] = (char) (methodChars[2] ^ 0x13);
            methodChars[1] = (char) (methodChars[0] ^ 2);
            httpConn = openConnection(urlPath, String.valueOf(methodChars).intern(), FALSE_FLAG);

            // Blocks until the status line arrives, bounded by the 20-second read timeout. A
            // timeout or a reset connection here throws IOException and ends in the 901 branch.
            int responseCode = httpConn.getResponseCode();

            String body;
            // Only 201 and 200 are read from the normal stream. Every other status, including
            // other 2xx codes, goes through getErrorStream, so changing this set changes which
            // stream supplies the body.
            if (responseCode == HttpURLConnection.HTTP_CREATED || responseCode == HttpURLConnection.HTTP_OK) {

                InputStream inputStream = httpConn.getInputStream();
                body = readStream(inputStream);

            } else {

                InputStream inputStream = httpConn.getErrorStream();
                body = readStream(inputStream);
            }

            // Returned for error statuses too. getAs turns non-200/201 statuses into ServerError,
            // and isSupportedCode compares the status to 200 itself.
            return new HttpResponse(body, responseCode);

        } catch (MalformedURLException mue) {

            // MalformedURLException is a subclass of IOException, so this handler must stay before
            // the IOException one or the 900 case would be reported as 901. Code 900 means the URL
            // from buildUrl could not be parsed, for example when the stored base URL has no known
            // protocol. At that point httpConn is still null.
            com.telletro.boc.authapp.model.Error error = new com.telletro.boc.authapp.model.Error();
            error.setCode(900);

            // The 900 message is assembled at runtime from an XOR-derived char array, interned,
            // set on the Error and thrown inside a CommunicationsException. The finally block
            // still runs afterwards.
            char[] chars = new char[52];
            chars[8] = (char) (0x2c2b ^ 0x2c44);
            chars[16] = (char) (chars[8] ^ 0x1b);
            chars[2] = (char) (chars[16] ^ 0x15);
            chars[3] = (char) (chars[8] ^ 0xd);
            chars[1] = (char) (chars[16] ^ 0x1a);
            chars[51] = (char) (chars[16] ^ 0x18);
            chars[17] = (char) (chars[1] ^ 0x4e);
            chars[13] = (char) (chars[51] ^ 2);
            chars[38] = (char) (chars[51] ^ 0);
            chars[32] = (char) (chars[2] ^ 0x4c);
            chars[50] = (char) (chars[3] ^ 0x10);
            chars[31] = (char) (chars[2] ^ 0x41);
            chars[26] = (char) (chars[50] ^ 0x17);
            chars[29] = (char) (chars[32] ^ 0x48);
            chars[5] = (char) (chars[3] ^ 7);
            chars[36] = (char) (chars[29] ^ 0xe);
            chars[37] = (char) (chars[3] ^ 7);
            chars[28] = (char) (chars[38] ^ 0x1a);
            chars[21] = (char) (chars[37] ^ 0x11);
            chars[44] = (char) (chars[8] ^ 0xe);
            chars[39] = (char) (chars[50] ^ 0xb);
            chars[14] = (char) (chars[37] ^ 0);
            chars[48] = (char) (chars[16] ^ 0x54);
            chars[49] = (char) (chars[36] ^ 0x1e);
            chars[22] = (char) (chars[36] ^ 3);
            chars[23] = (char) (chars[13] ^ 0xb);
            chars[41] = (char) (chars[51] ^ 5);
            chars[35] = (char) (chars[17] ^ 0x49);
            chars[42] = (char) (chars[49] ^ 0x1b);
            chars[7] = (char) (chars[22] ^ 0x1c);
            chars[27] = (char) (chars[36] ^ 0x19);
            chars[18] = (char) (chars[28] ^ 2);
            chars[0] = (char) (chars[48] ^ 0x75);
            chars[47] = (char) (chars[38] ^ 8);
            chars[46] = (char) (chars[37] ^ 0xc);
            chars[33] = (char) (chars[49] ^ 0x55);
            chars[6] = (char) (chars[36] ^ 0x4b);
            chars[30] = (char) (chars[28] ^ 4);
            chars[10] = (char) (chars[37] ^ 6);
            chars[15] = (char) (chars[47] ^ 7);
            chars[25] = (char) (chars[5] ^ 0x16);
            chars[40] = (char) (chars[47] ^ 0x44);
            chars[9] = (char) (chars[21] ^ 0x54);
            chars[12] = (char) (chars[30] ^ 0x1c);
            chars[24] = (char) (chars[33] ^ 0);
            chars[19] = (char) (chars[51] ^ 3);
            chars[43] = (char) (chars[29] ^ 0x13);
            chars[20] = (char) (chars[32] ^ 0xd);
            chars[45] = (char) (chars[1] ^ 2);
            chars[34] = (char) (chars[31] ^ 0x4c);
            chars[11] = (char) (chars[39] ^ 0x16);
            chars[4] = (char) (chars[0] ^ 0x39);
            String mesg = String.valueOf(chars).intern();
            error.setMessage(mesg);
            throw new CommunicationsException(error);

        } catch (IOException ioe) {

            // Code 901 covers every other IOException: unreachable host, connect or read timeout,
            // TLS handshake failure (SSLException extends IOException), an unsupported charset in
            // readStream, or a stream error while the body is read.
            com.telletro.boc.authapp.model.Error error = new com.telletro.boc.authapp.model.Error();
            error.setCode(901);

            // As in the 900 branch, the 901 message text is rebuilt from its char array on each
            // failure and interned; its entries are assigned in dependency order.
            char[] chars = new char[56];
            chars[46] = (char) (0xffffc04e ^ 0xffffc03c);
            chars[12] = (char) (chars[46] ^ 0x1c);
            chars[9] = (char) (chars[46] ^ 0x52);
            chars[42] = (char) (chars[9] ^ 0x45);
            chars[53] = (char) (chars[46] ^ 0x1c);
            chars[27] = (char) (chars[9] ^ 0x52);
            chars[37] = (char) (chars[42] ^ 0x11);
            chars[29] = (char) (chars[42] ^ 0);
            chars[17] = (char) (chars[12] ^ 0x4e);
            chars[40] = (char) (chars[27] ^ 0x52);
            chars[39] = (char) (chars[37] ^ 0x11);
            chars[41] = (char) (chars[42] ^ 0x16);
            chars[28] = (char) (chars[12] ^ 0x18);
            chars[51] = (char) (chars[41] ^ 0x1d);
            chars[13] = (char) (chars[42] ^ 0xb);
            chars[25] = (char) (chars[29] ^ 0x16);
            chars[34] = (char) (chars[12] ^ 0x27);
            chars[19] = (char) (chars[40] ^ 0x4f);
            chars[0] = (char) (chars[13] ^ 0x3b);
            chars[49] = (char) (chars[40] ^ 0x55);
            chars[54] = (char) (chars[19] ^ 8);
            chars[55] = (char) (chars[39] ^ 0x5a);
            chars[47] = (char) (chars[25] ^ 0x53);
            chars[48] = (char) (chars[13] ^ 0x1c);
            chars[8] = (char) (chars[47] ^ 0x4f);
            chars[10] = (char) (chars[39] ^ 6);
            chars[52] = (char) (chars[0] ^ 0x3c);
            chars[20] = (char) (chars[37] ^ 0x54);
            chars[18] = (char) (chars[53] ^ 0x1a);
            chars[11] = (char) (chars[49] ^ 0x1a);
            chars[35] = (char) (chars[20] ^ 0x53);
            chars[30] = (char) (chars[52] ^ 0x1b);
            chars[44] = (char) (chars[10] ^ 0x15);
            chars[26] = (char) (chars[48] ^ 0x17);
            chars[23] = (char) (chars[35] ^ 0x16);
            chars[50] = (char) (chars[11] ^ 1);
            chars[3] = (char) (chars[10] ^ 1);
            chars[21] = (char) (chars[50] ^ 0x1a);
            chars[38] = (char) (chars[29] ^ 0xd);
            chars[16] = (char) (chars[51] ^ 0x1a);
            chars[36] = (char) (chars[18] ^ 0x54);
            chars[45] = (char) (chars[29] ^ 0);
            chars[43] = (char) (chars[21] ^ 6);
            chars[32] = (char) (chars[28] ^ 0x56);
            chars[7] = (char) (chars[23] ^ 0x11);
            chars[33] = (char) (chars[10] ^ 0x43);
            chars[22] = (char) (chars[36] ^ 0x48);
            chars[6] = (char) (chars[40] ^ 0);
            chars[2] = (char) (chars[17] ^ 0x41);
            chars[5] = (char) (chars[47] ^ 0x45);
            chars[15] = (char) (chars[37] ^ 0x17);
            chars[4] = (char) (chars[45] ^ 9);
            chars[1] = (char) (chars[49] ^ 0x1b);
            chars[31] = (char) (chars[38] ^ 0x46);
            chars[14] = (char) (chars[8] ^ 0xa);
            chars[24] = (char) (chars[51] ^ 0x4e);
            String mesg = String.valueOf(chars).intern();
            error.setMessage(mesg);
            throw new CommunicationsException(error);
        } catch (GeneralSecurityException se) {

            com.telletro.boc.authapp.model.Error error = new com.telletro.boc.authapp.model.Error();
            // 902 covers the GeneralSecurityException subtypes that openConnection declares, such
            // as KeyStoreException and CertificateException raised while TLS is set up.
            error.setCode(902);

            // The 902 message is produced the same way as the other two: a fixed-length array
            // filled by chained XOR steps, then turned into an interned string.
            char[] chars = new char[44];
            chars[35] = (char) (0xffff9178 ^ 0xffff9117);
            chars[12] = (char) (chars[35] ^ 0);
            chars[27] = (char) (chars[35] ^ 0x4f);
            chars[4] = (char) (chars[27] ^ 0x52);
            chars[36] = (char) (chars[4] ^ 0x1c);
            chars[31] = (char) (chars[4] ^ 0x22);
            chars[17] = (char) (chars[31] ^ 0x39);
            chars[22] = (char) (chars[4] ^ 0x1b);
            chars[10] = (char) (chars[27] ^ 0x52);
            chars[9] = (char) (chars[36] ^ 0xb);
            chars[40] = (char) (chars[31] ^ 0x24);
            chars[25] = (char) (chars[17] ^ 7);
            chars[43] = (char) (chars[36] ^ 0);
            chars[14] = (char) (chars[9] ^ 0x45);
            chars[42] = (char) (chars[31] ^ 0x3f);
            chars[20] = (char) (chars[40] ^ 0x15);
            chars[1] = (char) (chars[40] ^ 0x11);
            chars[23] = (char) (chars[10] ^ 1);
            chars[5] = (char) (chars[9] ^ 0xc);
            chars[34] = (char) (chars[9] ^ 6);
            chars[26] = (char) (chars[23] ^ 0x14);
            chars[16] = (char) (chars[26] ^ 9);
            chars[7] = (char) (chars[27] ^ 0x59);
            chars[18] = (char) (chars[26] ^ 0x13);
            chars[2] = (char) (chars[18] ^ 0x17);
            chars[29] = (char) (chars[2] ^ 0x37);
            chars[15] = (char) (chars[9] ^ 0xc);
            chars[0] = (char) (chars[43] ^ 0x3d);
            chars[8] = (char) (chars[34] ^ 0x43);
            chars[3] = (char) (chars[12] ^ 0x1a);
            chars[13] = (char) (chars[5] ^ 0x1b);
            chars[24] = (char) (chars[25] ^ 7);
            chars[39] = (char) (chars[36] ^ 0xd);
            chars[19] = (char) (chars[35] ^ 6);
            chars[28] = (char) (chars[39] ^ 0x2b);
            chars[41] = (char) (chars[18] ^ 0x1d);
            chars[6] = (char) (chars[7] ^ 0xd);
            chars[32] = (char) (chars[4] ^ 0x21);
            chars[11] = (char) (chars[5] ^ 0x1b);
            chars[33] = (char) (chars[17] ^ 0x49);
            chars[30] = (char) (chars[0] ^ 7);
            chars[37] = (char) (chars[32] ^ 0x3d);
            chars[21] = (char) (chars[11] ^ 0x1e);
            chars[38] = (char) (chars[43] ^ 0xb);
            String mesg = String.valueOf(chars).intern();
            error.setMessage(mesg);
            throw new CommunicationsException(error);
        } finally {
            // Runs on every path, including after a CommunicationsException is thrown. httpConn is
            // still null when the failure happened before openConnection returned, so nothing is
            // disconnected in that case.
            if (httpConn != null) {
                httpConn.disconnect();
            }
        }
    }



    /**
     * Works like doGet, except that the connect timeout comes from the caller while the read
     * timeout stays at 20 seconds. isSupportedCode uses it. Example: with connectTimeOutMs 3000
     * and an unreachable host, connect() gives up after about 3 s with an IOException. That
     * becomes CommunicationsException 901, which isSupportedCode turns into false.
     */
    protected HttpResponse doGetWithTimeout(String urlPath, int connectTimeOutMs) {
        HttpURLConnection httpConn = null;

        try {

            // Trimmed for the same reason as in doGet, before the path is appended to the base
            // URL.
            urlPath = urlPath.trim();

            // The method name is built from a different seed and a different XOR order than in
            // doGet. The characters are wrapped with new String and interned before being passed,
            // together with FALSE_FLAG, to openConnectionWithTimeout.
            char[] chars = new char[3];
            chars[0] = (char) (0x46e8 ^ 0x46af);
            chars[1] = (char) (chars[0] ^ 2);
            chars[2] = (char) (chars[0] ^ 0x13);
            httpConn = openConnectionWithTimeout(urlPath, new String(chars).intern(), FALSE_FLAG, connectTimeOutMs);

            // Blocks until the status line arrives. Here the wait is bounded by READ_TIMEOUT_MS,
            // not by connectTimeOutMs, which only limits the connect step.
            int responseCode = httpConn.getResponseCode();

            String body;
            // The same stream choice as doGet: 200 and 201 are read from the input stream, and
            // every other status from the error stream.
            if (responseCode == HttpURLConnection.HTTP_CREATED || responseCode == HttpURLConnection.HTTP_OK) {

                InputStream inputStream = httpConn.getInputStream();
                body = readStream(inputStream);

            } else {

                InputStream inputStream = httpConn.getErrorStream();
                body = readStream(inputStream);
            }

            return new HttpResponse(body, responseCode);

        } catch (MalformedURLException mue) {

            // Code 900 again. MalformedURLException must stay ahead of the IOException handler
            // because it is a subclass of it.
            com.telletro.boc.authapp.model.Error error = new com.telletro.boc.authapp.model.Error();
            error.setCode(900);

            char[] chars = new char[52];
            chars[35] = (char) (0x7458 ^ 0x7431);
            chars[15] = (char) (chars[35] ^ 0xa);
            chars[1] = (char) (chars[15] ^ 0xd);
            chars[16] = (char) (chars[15] ^ 0x17);
            chars[14] = (char) (chars[15] ^ 6);
            chars[30] = (char) (chars[35] ^ 0x1b);
            chars[12] = (char) (chars[1] ^ 0);
            chars[29] = (char) (chars[1] ^ 0xb);
            chars[19] = (char) (chars[35] ^ 6);
            chars[37] = (char) (chars[29] ^ 0);
            chars[3] = (char) (chars[15] ^ 1);
            chars[36] = (char) (chars[19] ^ 4);
            chars[28] = (char) (chars[19] ^ 0x19);
            chars[42] = (char) (chars[29] ^ 0xb);
            chars[45] = (char) (chars[28] ^ 0x1a);
            chars[48] = (char) (chars[15] ^ 0x43);
            chars[0] = (char) (chars[45] ^ 0x39);
            chars[18] = (char) (chars[1] ^ 0x1a);
            chars[34] = (char) (chars[0] ^ 0x39);
            chars[6] = (char) (chars[36] ^ 0x4b);
            chars[32] = (char) (chars[37] ^ 0x48);
            chars[11] = (char) (chars[37] ^ 0xa);
            chars[22] = (char) (chars[14] ^ 0xd);
            chars[47] = (char) (chars[14] ^ 1);
            chars[26] = (char) (chars[30] ^ 0x17);
            chars[25] = (char) (chars[34] ^ 0x1f);
            chars[33] = (char) (chars[6] ^ 0);
            chars[8] = (char) (chars[0] ^ 0x3a);
            chars[13] = (char) (chars[33] ^ 0x4e);
            chars[31] = (char) (chars[6] ^ 0);
            chars[4] = (char) (chars[22] ^ 4);
            chars[39] = (char) (chars[34] ^ 0x15);
            chars[44] = (char) (chars[29] ^ 4);
            chars[40] = (char) (chars[13] ^ 0x4e);
            chars[46] = (char) (chars[14] ^ 0xc);
            chars[24] = (char) (chars[12] ^ 0x4e);
            chars[9] = (char) (chars[11] ^ 0x4f);
            chars[2] = (char) (chars[3] ^ 3);
            chars[50] = (char) (chars[48] ^ 0x52);
            chars[23] = (char) (chars[3] ^ 7);
            chars[49] = (char) (chars[31] ^ 0x55);
            chars[10] = (char) (chars[36] ^ 8);
            chars[41] = (char) (chars[39] ^ 0x10);
            chars[51] = (char) (chars[49] ^ 0x19);
            chars[43] = (char) (chars[34] ^ 0x1a);
            chars[7] = (char) (chars[32] ^ 0x59);
            chars[17] = (char) (chars[42] ^ 0x4e);
            chars[27] = (char) (chars[2] ^ 0x13);
            chars[20] = (char) (chars[22] ^ 0x48);
            chars[5] = (char) (chars[22] ^ 0xd);
            chars[38] = (char) (chars[2] ^ 0xd);
            chars[21] = (char) (chars[3] ^ 0x16);
            String mesg = String.valueOf(chars).intern();
            error.setMessage(mesg);
            throw new CommunicationsException(error);

        } catch (IOException ioe) {

            // Code 901 for any other IOException. This includes a connect that exceeds the
            // caller's connectTimeOutMs, since the timeout surfaces as an IOException subclass.
            com.telletro.boc.authapp.model.Error error = new com.telletro.boc.authapp.model.Error();
            error.setCode(901);

            char[] chars = new char[56];
            chars[1] = (char) (0xffffc502 ^ 0xffffc56c);
            chars[52] = (char) (chars[1] ^ 7);
            chars[53] = (char) (chars[52] ^ 7);
            chars[23] = (char) (chars[52] ^ 0xc);
            chars[8] = (char) (chars[23] ^ 0xa);
            chars[12] = (char) (chars[53] ^ 0);
            chars[4] = (char) (chars[52] ^ 5);
            chars[55] = (char) (chars[1] ^ 0x51);
            chars[7] = (char) (chars[55] ^ 0x4b);
            chars[26] = (char) (chars[4] ^ 9);
            chars[54] = (char) (chars[8] ^ 8);
            chars[34] = (char) (chars[26] ^ 0x2c);
            chars[47] = (char) (chars[54] ^ 0x47);
            chars[42] = (char) (chars[47] ^ 0x45);
            chars[6] = (char) (chars[52] ^ 0x49);
            chars[38] = (char) (chars[54] ^ 0xf);
            chars[36] = (char) (chars[23] ^ 0x45);
            chars[14] = (char) (chars[26] ^ 0);
            chars[44] = (char) (chars[55] ^ 0x49);
            chars[40] = (char) (chars[14] ^ 0x45);
            chars[24] = (char) (chars[4] ^ 0x4c);
            chars[9] = (char) (chars[40] ^ 0);
            chars[22] = (char) (chars[23] ^ 0xd);
            chars[43] = (char) (chars[26] ^ 0x17);
            chars[49] = (char) (chars[24] ^ 0x55);
            chars[21] = (char) (chars[8] ^ 0x1b);
            chars[50] = (char) (chars[42] ^ 0xb);
            chars[46] = (char) (chars[6] ^ 0x52);
            chars[33] = (char) (chars[6] ^ 0);
            chars[35] = (char) (chars[43] ^ 1);
            chars[3] = (char) (chars[35] ^ 0x11);
            chars[2] = (char) (chars[42] ^ 4);
            chars[32] = (char) (chars[46] ^ 0x52);
            chars[18] = (char) (chars[49] ^ 1);
            chars[41] = (char) (chars[54] ^ 0x14);
            chars[48] = (char) (chars[23] ^ 0x17);
            chars[15] = (char) (chars[23] ^ 6);
            chars[31] = (char) (chars[46] ^ 0x5c);
            chars[13] = (char) (chars[26] ^ 0xb);
            chars[5] = (char) (chars[8] ^ 0xa);
            chars[28] = (char) (chars[1] ^ 0x18);
            chars[16] = (char) (chars[53] ^ 0x1a);
            chars[25] = (char) (chars[4] ^ 0x1f);
            chars[29] = (char) (chars[14] ^ 0);
            chars[39] = (char) (chars[53] ^ 0xb);
            chars[30] = (char) (chars[15] ^ 0x11);
            chars[45] = (char) (chars[44] ^ 0x13);
            chars[10] = (char) (chars[49] ^ 0x16);
            chars[0] = (char) (chars[31] ^ 0x7b);
            chars[11] = (char) (chars[3] ^ 0xd);
            chars[17] = (char) (chars[1] ^ 0x4e);
            chars[51] = (char) (chars[48] ^ 0x1c);
            chars[19] = (char) (chars[9] ^ 0x4f);
            chars[37] = (char) (chars[42] ^ 0x11);
            chars[20] = (char) (chars[25] ^ 0x53);
            chars[27] = (char) (chars[22] ^ 0x1a);
            String mesg = String.valueOf(chars).intern();
            error.setMessage(mesg);
            throw new CommunicationsException(error);
        } catch (GeneralSecurityException se) {

            // Code 902 for a GeneralSecurityException raised while openConnectionWithTimeout
            // installs the TLS socket factory, before any request is sent.
            com.telletro.boc.authapp.model.Error error = new com.telletro.boc.authapp.model.Error();
            error.setCode(902);

            char[] chars = new char[44];
            chars[22] = (char) (0xffffc868 ^ 0xffffc801);
            chars[41] = (char) (chars[22] ^ 0);
            chars[2] = (char) (chars[41] ^ 0xa);
            chars[9] = (char) (chars[2] ^ 6);
            chars[27] = (char) (chars[2] ^ 0x43);
            chars[0] = (char) (chars[9] ^ 0x36);
            chars[18] = (char) (chars[27] ^ 0x54);
            chars[17] = (char) (chars[27] ^ 0x49);
            chars[33] = (char) (chars[27] ^ 0);
            chars[36] = (char) (chars[27] ^ 0x4e);
            chars[31] = (char) (chars[9] ^ 0x35);
            chars[21] = (char) (chars[41] ^ 5);
            chars[20] = (char) (chars[33] ^ 0x41);
            chars[25] = (char) (chars[9] ^ 0xb);
            chars[30] = (char) (chars[21] ^ 0x38);
            chars[24] = (char) (chars[0] ^ 0x3a);
            chars[13] = (char) (chars[30] ^ 0x26);
            chars[38] = (char) (chars[31] ^ 0x35);
            chars[35] = (char) (chars[25] ^ 1);
            chars[34] = (char) (chars[31] ^ 0x33);
            chars[12] = (char) (chars[2] ^ 0xc);
            chars[40] = (char) (chars[0] ^ 0x27);
            chars[3] = (char) (chars[21] ^ 0x19);
            chars[6] = (char) (chars[18] ^ 0);
            chars[32] = (char) (chars[24] ^ 0x3a);
            chars[29] = (char) (chars[20] ^ 0x35);
            chars[16] = (char) (chars[21] ^ 2);
            chars[19] = (char) (chars[0] ^ 0x3a);
            chars[1] = (char) (chars[25] ^ 0xb);
            chars[37] = (char) (chars[12] ^ 1);
            chars[23] = (char) (chars[17] ^ 0x1a);
            chars[15] = (char) (chars[35] ^ 6);
            chars[11] = (char) (chars[19] ^ 0x1b);
            chars[8] = (char) (chars[0] ^ 0x73);
            chars[39] = (char) (chars[2] ^ 0);
            chars[42] = (char) (chars[40] ^ 0x1b);
            chars[5] = (char) (chars[25] ^ 7);
            chars[14] = (char) (chars[2] ^ 0x43);
            chars[10] = (char) (chars[1] ^ 0x17);
            chars[28] = (char) (chars[8] ^ 0x68);
            chars[4] = (char) (chars[13] ^ 0);
            chars[26] = (char) (chars[41] ^ 0xe);
            chars[7] = (char) (chars[39] ^ 0x1a);
            chars[43] = (char) (chars[36] ^ 0);
            String mesg = String.valueOf(chars).intern();
            error.setMessage(mesg);
            throw new CommunicationsException(error);
        } finally {
            // Runs on success and after each throw. When the failure happened before
            // openConnectionWithTimeout returned, httpConn is still null and nothing is
            // disconnected.
            if (httpConn != null) {
                httpConn.disconnect();
            }
        }
    }

    /**
     * Issues a bodyless request through doGet and maps the reply. A 200 or 201 body becomes
     * responseClass. Any other status becomes a ServerError built from the body, or from the 903
     * fallback. CommunicationsException from doGet passes through unchanged, so callers see two
     * separate exception types: transport failure and server refusal.
     */
    protected <T> T getAs(String urlPath, Class<T> responseClass) {

        HttpResponse response = doGet(urlPath);

        if (response.getStatusCode() == HttpURLConnection.HTTP_CREATED || response.getStatusCode() == HttpURLConnection.HTTP_OK) {

            // This conversion is outside any try block, so a success body that does not match
            // responseClass throws whatever the converter throws, without being wrapped as
            // ServerError.
            return jsonConverter.fromJson(response.getBody(), responseClass);

        } else {
            com.telletro.boc.authapp.model.Error error;
            try {
                // Error bodies are expected to be JSON that the converter can map to the Error
                // model. The catch below handles everything else.
                error = jsonConverter.fromJson(response.getBody(), com.telletro.boc.authapp.model.Error.class);
            } catch (Exception e) {
                // Builds the 903 fallback message from its own XOR chain. It is thrown only when
                // the non-success body could not be converted into an Error.
                char[] chars = new char[20];
                chars[5] = (char) (0xffffd1a6 ^ 0xffffd1d1);
                chars[12] = (char) (chars[5] ^ 0x12);
                chars[18] = (char) (chars[12] ^ 0xa);
                chars[14] = (char) (chars[5] ^ 0x57);
                chars[15] = (char) (chars[12] ^ 0);
                chars[4] = (char) (chars[18] ^ 0);
                chars[16] = (char) (chars[12] ^ 0x17);
                chars[17] = (char) (chars[18] ^ 0x1d);
                chars[9] = (char) (chars[17] ^ 0x17);
                chars[8] = (char) (chars[15] ^ 0x16);
                chars[0] = (char) (chars[8] ^ 0x26);
                chars[7] = (char) (chars[9] ^ 0x45);
                chars[1] = (char) (chars[9] ^ 0xb);
                chars[10] = (char) (chars[8] ^ 1);
                chars[13] = (char) (chars[12] ^ 0x17);
                chars[2] = (char) (chars[12] ^ 0xe);
                chars[6] = (char) (chars[13] ^ 0x1c);
                chars[3] = (char) (chars[10] ^ 0x1c);
                chars[19] = (char) (chars[13] ^ 0);
                chars[11] = (char) (chars[6] ^ 0x18);
                String mesg = String.valueOf(chars).intern();
                error = new com.telletro.boc.authapp.model.Error(903, mesg);
            }
            throw new ServerError(error);
        }
    }



    /**
     * Plain concatenation without normalization. getBaseUrl guarantees that its result ends with
     * the string held in slash, so service paths are appended directly after it. Example: a stored
     * base B that lacks that ending becomes B plus that string, followed immediately by the path.
     */
    protected String buildUrl(String urlPath) {
        return getBaseUrl() + urlPath;
    }

    /**
     * Reads the default shared preferences on every call and does no caching. A changed base URL
     * setting therefore applies to the very next request, and a process that never stored the
     * setting uses the built-in default.
     */
    public String getBaseUrl() {

        // Goes through getContext, so the context set by the constructor or by a later setContext
        // call decides which preferences file is read.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getContext());

        // The preference key is assembled at runtime from an XOR-derived char array and interned.
        // Any code that stores the base URL must write under the same key for this lookup to find
        // it.
        char[] chars = new char[22];
        chars[5] = (char) (0x5f91 ^ 0x5fe3);
        chars[10] = (char) (chars[5] ^ 0x1c);
        chars[13] = (char) (chars[10] ^ 0x1e);
        chars[18] = (char) (chars[10] ^ 0x31);
        chars[3] = (char) (chars[10] ^ 8);
        chars[15] = (char) (chars[5] ^ 0);
        chars[12] = (char) (chars[10] ^ 0x31);
        chars[6] = (char) (chars[15] ^ 0x17);
        chars[9] = (char) (chars[6] ^ 0xc);
        chars[17] = (char) (chars[13] ^ 9);
        chars[1] = (char) (chars[6] ^ 0x17);
        chars[16] = (char) (chars[9] ^ 0x1d);
        chars[0] = (char) (chars[6] ^ 0x15);
        chars[11] = (char) (chars[5] ^ 0x15);
        chars[21] = (char) (chars[15] ^ 0x1e);
        chars[14] = (char) (chars[9] ^ 8);
        chars[20] = (char) (chars[0] ^ 2);
        chars[2] = (char) (chars[13] ^ 0x15);
        chars[7] = (char) (chars[21] ^ 0);
        chars[4] = (char) (chars[11] ^ 0x38);
        chars[8] = (char) (chars[17] ^ 0);
        chars[19] = (char) (chars[4] ^ 0x2a);
        String key = String.valueOf(chars).intern();

        // The fallback value is built the same way. getString returns it whenever the preference
        // key is absent.
        char[] chars2 = new char[26];
        chars2[9] = (char) (0xffffbc53 ^ 0xffffbc61);
        chars2[3] = (char) (chars2[9] ^ 0x42);
        chars2[4] = (char) (chars2[9] ^ 8);
        chars2[1] = (char) (chars2[9] ^ 0x46);
        chars2[6] = (char) (chars2[1] ^ 0x5b);
        chars2[11] = (char) (chars2[3] ^ 0x41);
        chars2[16] = (char) (chars2[1] ^ 0x46);
        chars2[5] = (char) (chars2[11] ^ 0x1e);
        chars2[24] = (char) (chars2[4] ^ 2);
        chars2[8] = (char) (chars2[6] ^ 0x16);
        chars2[2] = (char) (chars2[24] ^ 0x4c);
        chars2[22] = (char) (chars2[24] ^ 1);
        chars2[17] = (char) (chars2[4] ^ 8);
        chars2[15] = (char) (chars2[6] ^ 0x1d);
        chars2[19] = (char) (chars2[3] ^ 0x44);
        chars2[21] = (char) (chars2[6] ^ 0x15);
        chars2[0] = (char) (chars2[17] ^ 0x5a);
        chars2[7] = (char) (chars2[9] ^ 3);
        chars2[10] = (char) (chars2[19] ^ 0x1a);
        chars2[13] = (char) (chars2[19] ^ 0xc);
        chars2[14] = (char) (chars2[2] ^ 0x5a);
        chars2[23] = (char) (chars2[4] ^ 0xa);
        chars2[20] = (char) (chars2[11] ^ 0);
        chars2[25] = (char) (chars2[7] ^ 1);
        chars2[12] = (char) (chars2[4] ^ 0xc);
        chars2[18] = (char) (chars2[13] ^ 0x16);
        String defaultValue = String.valueOf(chars2).intern();


        String baseUrl = prefs.getString(key, defaultValue);

        // The one-character string held in slash is built at runtime. It is appended only when the
        // URL does not already end with it, so the result always ends with it exactly once and a
        // stored value that has it is left unchanged.
        char[] chars3 = new char[1];
        chars3[0] = (char) (0x4e6 ^ 0x4c9);
        String slash = String.valueOf(chars3).intern();

        if (!baseUrl.endsWith(slash)) {
            baseUrl += slash;
        }

        return baseUrl;
    }

    /**
     * Protected accessor for the context. getBaseUrl reads the context through it, while
     * isSupportedCode reads the field directly, so an override of this method only affects the
     * preference lookup.
     */
    protected Context getContext() {
        return context;
    }


    /**
     * Sends requestBodyJson as the request body and returns the raw status and body. It follows
     * the same stream choice and error mapping as doGet. The body is written only after
     * openConnection has connected, so the request method, header and SSL factory are already in
     * place when the first byte goes out.
     */
    protected HttpResponse doPost(String urlPath, String requestBodyJson) {


        HttpURLConnection httpConn = null;

        try {

            // Trims the path before it reaches buildUrl, as the other request methods do.
            urlPath = urlPath.trim();

            // The four-character method name is rebuilt here from its XOR chain. TRUE_FLAG enables
            // output, which getOutputStream requires.
            char[] methodChars = new char[4];
            methodChars[3] = (char) (0x586f ^ 0x583b);
            methodChars[1] = (char) (methodChars[3] ^ 0x1b);
            methodChars[0] = (char) (methodChars[1] ^ 0x1f);
            methodChars[2] = (char) (methodChars[0] ^ 3);
            httpConn = openConnection(urlPath, String.valueOf(methodChars).intern(), TRUE_FLAG);

            // OutputStreamWriter without a charset argument encodes with the platform default
            // charset. Characters outside ASCII in the JSON are therefore sent in that encoding,
            // while responses are decoded with the charset that readStream names.
            OutputStreamWriter writer = new OutputStreamWriter(httpConn.getOutputStream());
            writer.write(requestBodyJson);

            // Closing flushes the writer and closes the output stream, which finishes the request
            // body. This must happen before getResponseCode, so the server receives the whole body
            // before the code waits for a status.
            writer.close();

            // The status is read after the body is complete. A timeout or a reset while waiting
            // ends up as CommunicationsException 901.
            int responseCode = httpConn.getResponseCode();

            String body;
            if (responseCode == HttpURLConnection.HTTP_CREATED || responseCode == HttpURLConnection.HTTP_OK) {

                InputStream inputStream = httpConn.getInputStream();
                body = readStream(inputStream);

            } else {

                InputStream inputStream = httpConn.getErrorStream();
                body = readStream(inputStream);
            }

            return new HttpResponse(body, responseCode);

        } catch (MalformedURLException mue) {

            // Code 900, caught ahead of IOException because MalformedURLException is a subclass of
            // it. Nothing has been written yet at this point, because the URL failed before any
            // connection existed.
            com.telletro.boc.authapp.model.Error error = new com.telletro.boc.authapp.model.Error();
            error.setCode(900);

            char[] chars = new char[52];
            chars[8] = (char) (0xffffbca3 ^ 0xffffbccc);
            chars[36] = (char) (chars[8] ^ 4);
            chars[28] = (char) (chars[8] ^ 0x19);
            chars[20] = (char) (chars[36] ^ 0x4b);
            chars[33] = (char) (chars[36] ^ 0x4b);
            chars[38] = (char) (chars[20] ^ 0x4c);
            chars[30] = (char) (chars[36] ^ 0x19);
            chars[31] = (char) (chars[8] ^ 0x4f);
            chars[3] = (char) (chars[38] ^ 0xe);
            chars[46] = (char) (chars[31] ^ 0x49);
            chars[44] = (char) (chars[38] ^ 0xd);
            chars[10] = (char) (chars[28] ^ 0x15);
            chars[27] = (char) (chars[8] ^ 0x1d);
            chars[17] = (char) (chars[8] ^ 0x4f);
            chars[19] = (char) (chars[3] ^ 0xd);
            chars[1] = (char) (chars[20] ^ 0x4e);
            chars[2] = (char) (chars[46] ^ 8);
            chars[16] = (char) (chars[33] ^ 0x54);
            chars[25] = (char) (chars[20] ^ 0x53);
            chars[51] = (char) (chars[1] ^ 2);
            chars[15] = (char) (chars[3] ^ 1);
            chars[18] = (char) (chars[20] ^ 0x54);
            chars[48] = (char) (chars[19] ^ 0x4f);
            chars[45] = (char) (chars[3] ^ 0xe);
            chars[26] = (char) (chars[28] ^ 0x13);
            chars[39] = (char) (chars[28] ^ 0xf);
            chars[40] = (char) (chars[45] ^ 0x4c);
            chars[34] = (char) (chars[18] ^ 0x18);
            chars[29] = (char) (chars[28] ^ 0x13);
            chars[6] = (char) (chars[36] ^ 0x4b);
            chars[42] = (char) (chars[33] ^ 0x4e);
            chars[41] = (char) (chars[26] ^ 0xc);
            chars[11] = (char) (chars[15] ^ 0xc);
            chars[12] = (char) (chars[2] ^ 0xf);
            chars[21] = (char) (chars[10] ^ 0x17);
            chars[49] = (char) (chars[31] ^ 0x55);
            chars[14] = (char) (chars[38] ^ 9);
            chars[32] = (char) (chars[36] ^ 0x46);
            chars[13] = (char) (chars[14] ^ 0xb);
            chars[50] = (char) (chars[34] ^ 0x1e);
            chars[4] = (char) (chars[2] ^ 0xd);
            chars[47] = (char) (chars[4] ^ 8);
            chars[5] = (char) (chars[29] ^ 0);
            chars[43] = (char) (chars[42] ^ 0x18);
            chars[24] = (char) (chars[13] ^ 0x4e);
            chars[23] = (char) (chars[18] ^ 0x11);
            chars[9] = (char) (chars[32] ^ 0xd);
            chars[37] = (char) (chars[23] ^ 0);
            chars[7] = (char) (chars[4] ^ 0x18);
            chars[0] = (char) (chars[47] ^ 0x31);
            chars[35] = (char) (chars[18] ^ 0x1d);
            chars[22] = (char) (chars[11] ^ 7);
            String mesg = String.valueOf(chars).intern();
            error.setMessage(mesg);
            throw new CommunicationsException(error);

        } catch (IOException ioe) {

            // Code 901 also covers failures while the JSON body is being written. The request may
            // then have reached the server only in part, and the caller cannot tell that from a
            // failure that occurred before sending.
            com.telletro.boc.authapp.model.Error error = new com.telletro.boc.authapp.model.Error();
            error.setCode(901);

            char[] chars = new char[56];
            chars[17] = (char) (0x5849 ^ 0x5869);
            chars[47] = (char) (chars[17] ^ 0);
            chars[8] = (char) (chars[17] ^ 0x4f);
            chars[48] = (char) (chars[47] ^ 0x52);
            chars[23] = (char) (chars[8] ^ 0xa);
            chars[30] = (char) (chars[17] ^ 0x52);
            chars[27] = (char) (chars[48] ^ 0);
            chars[51] = (char) (chars[30] ^ 0x1c);
            chars[33] = (char) (chars[23] ^ 0x45);
            chars[44] = (char) (chars[27] ^ 4);
            chars[0] = (char) (chars[44] ^ 0x23);
            chars[5] = (char) (chars[30] ^ 0x17);
            chars[20] = (char) (chars[0] ^ 0x75);
            chars[54] = (char) (chars[27] ^ 0x15);
            chars[24] = (char) (chars[47] ^ 0);
            chars[40] = (char) (chars[8] ^ 0x4f);
            chars[3] = (char) (chars[48] ^ 0x10);
            chars[28] = (char) (chars[17] ^ 0x56);
            chars[12] = (char) (chars[48] ^ 0x1c);
            chars[6] = (char) (chars[28] ^ 0x56);
            chars[14] = (char) (chars[40] ^ 0x45);
            chars[52] = (char) (chars[0] ^ 0x3c);
            chars[45] = (char) (chars[17] ^ 0x45);
            chars[2] = (char) (chars[48] ^ 0x13);
            chars[7] = (char) (chars[12] ^ 0x1a);
            chars[11] = (char) (chars[30] ^ 0x1d);
            chars[55] = (char) (chars[12] ^ 0x51);
            chars[19] = (char) (chars[40] ^ 0x4f);
            chars[38] = (char) (chars[24] ^ 0x48);
            chars[1] = (char) (chars[0] ^ 0x3b);
            chars[4] = (char) (chars[0] ^ 0x39);
            chars[36] = (char) (chars[12] ^ 0x4e);
            chars[9] = (char) (chars[3] ^ 0x42);
            chars[42] = (char) (chars[17] ^ 0x45);
            chars[26] = (char) (chars[1] ^ 0xb);
            chars[43] = (char) (chars[40] ^ 0x52);
            chars[53] = (char) (chars[24] ^ 0x4e);
            chars[18] = (char) (chars[0] ^ 0x21);
            chars[16] = (char) (chars[38] ^ 0x1c);
            chars[29] = (char) (chars[53] ^ 0xb);
            chars[31] = (char) (chars[9] ^ 0xe);
            chars[50] = (char) (chars[48] ^ 0x1c);
            chars[22] = (char) (chars[26] ^ 0xd);
            chars[39] = (char) (chars[48] ^ 0x17);
            chars[15] = (char) (chars[47] ^ 0x43);
            chars[46] = (char) (chars[38] ^ 0x1a);
            chars[41] = (char) (chars[53] ^ 0x1d);
            chars[49] = (char) (chars[45] ^ 0x10);
            chars[34] = (char) (chars[20] ^ 0x69);
            chars[10] = (char) (chars[30] ^ 0x11);
            chars[25] = (char) (chars[49] ^ 6);
            chars[21] = (char) (chars[4] ^ 0x18);
            chars[32] = (char) (chars[45] ^ 0x45);
            chars[13] = (char) (chars[27] ^ 0x1c);
            chars[37] = (char) (chars[32] ^ 0x54);
            chars[35] = (char) (chars[0] ^ 0x26);
            String mesg = String.valueOf(chars).intern();
            error.setMessage(mesg);
            throw new CommunicationsException(error);

        } catch (GeneralSecurityException se) {

            com.telletro.boc.authapp.model.Error error = new com.telletro.boc.authapp.model.Error();
            // 902: a security exception from the TLS setup in openConnection.
            error.setCode(902);

            // The 902 message is built from its own XOR chain and interned; only the Error code
            // and this text differ between the three failure branches.
            char[] chars = new char[44];
            chars[13] = (char) (0xffffdbf2 ^ 0xffffdb80);
            chars[27] = (char) (chars[13] ^ 0x52);
            chars[8] = (char) (chars[27] ^ 0);
            chars[22] = (char) (chars[8] ^ 0x49);
            chars[32] = (char) (chars[13] ^ 0x21);
            chars[36] = (char) (chars[32] ^ 0x3d);
            chars[42] = (char) (chars[36] ^ 1);
            chars[18] = (char) (chars[13] ^ 6);
            chars[40] = (char) (chars[13] ^ 6);
            chars[21] = (char) (chars[36] ^ 2);
            chars[6] = (char) (chars[18] ^ 0);
            chars[24] = (char) (chars[18] ^ 0x1d);
            chars[29] = (char) (chars[27] ^ 0x74);
            chars[20] = (char) (chars[29] ^ 0x35);
            chars[7] = (char) (chars[27] ^ 0x59);
            chars[39] = (char) (chars[8] ^ 0x43);
            chars[38] = (char) (chars[7] ^ 0x1c);
            chars[30] = (char) (chars[38] ^ 0x31);
            chars[1] = (char) (chars[29] ^ 0x31);
            chars[10] = (char) (chars[32] ^ 0x21);
            chars[28] = (char) (chars[36] ^ 0x26);
            chars[16] = (char) (chars[30] ^ 0x3a);
            chars[34] = (char) (chars[13] ^ 0x11);
            chars[19] = (char) (chars[22] ^ 0);
            chars[31] = (char) (chars[24] ^ 0x39);
            chars[41] = (char) (chars[36] ^ 7);
            chars[15] = (char) (chars[18] ^ 0x1d);
            chars[3] = (char) (chars[1] ^ 0x10);
            chars[37] = (char) (chars[27] ^ 0x4e);
            chars[0] = (char) (chars[34] ^ 0x30);
            chars[43] = (char) (chars[37] ^ 0);
            chars[23] = (char) (chars[37] ^ 0x1d);
            chars[35] = (char) (chars[1] ^ 0xa);
            chars[17] = (char) (chars[19] ^ 0);
            chars[2] = (char) (chars[19] ^ 0xa);
            chars[11] = (char) (chars[22] ^ 0x1b);
            chars[9] = (char) (chars[32] ^ 0x36);
            chars[12] = (char) (chars[24] ^ 6);
            chars[4] = (char) (chars[11] ^ 0);
            chars[33] = (char) (chars[28] ^ 0x68);
            chars[26] = (char) (chars[24] ^ 0xe);
            chars[14] = (char) (chars[34] ^ 0x43);
            chars[5] = (char) (chars[41] ^ 0);
            chars[25] = (char) (chars[26] ^ 9);
            String mesg = String.valueOf(chars).intern();
            error.setMessage(mesg);
            throw new CommunicationsException(error);

        } finally {
            // Disconnects the connection whether the post succeeded or threw. httpConn is still
            // null when the failure happened before openConnection returned.
            if (httpConn != null) {
                httpConn.disconnect();
            }
        }
    }

    /**
     * Serializes requestBodyObject, posts it, and maps the reply: 200 or 201 is converted to
     * responseClass; any other status throws ServerError with the parsed Error, or with a 903
     * fallback when parsing fails. Every post-based service method in this class runs through
     * here, so changing this mapping changes all of them at once.
     */
    protected <T> T postAs(String urlPath, Object requestBodyObject, Class<T> responseClass) {

        // Serialization happens before any connection is opened, so an object the converter cannot
        // handle throws here without a network call and without being wrapped as
        // CommunicationsException.
        String requestBodyJson = jsonConverter.toJson(requestBodyObject);
        HttpResponse response = doPost(urlPath, requestBodyJson);

        if (response.getStatusCode() == HttpURLConnection.HTTP_CREATED || response.getStatusCode() == HttpURLConnection.HTTP_OK) {

            // Not protected by a try block: a 200 or 201 body that does not fit responseClass
            // propagates the converter's exception as it is.
            return jsonConverter.fromJson(response.getBody(), responseClass);

        } else {

            com.telletro.boc.authapp.model.Error error;
            try {
                error = jsonConverter.fromJson(response.getBody(), com.telletro.boc.authapp.model.Error.class);
            } catch (Exception e) {
                // Builds the 903 fallback message from its own XOR chain. It is used only when the
                // error body could not be converted into an Error.
                char[] chars = new char[20];
                chars[13] = (char) (0x6d69 ^ 0x6d1b);
                chars[3] = (char) (chars[13] ^ 0x1c);
                chars[15] = (char) (chars[3] ^ 0xb);
                chars[10] = (char) (chars[3] ^ 0x1c);
                chars[7] = (char) (chars[3] ^ 0x4e);
                chars[1] = (char) (chars[3] ^ 0);
                chars[6] = (char) (chars[13] ^ 0x1c);
                chars[14] = (char) (chars[3] ^ 0x4e);
                chars[8] = (char) (chars[13] ^ 1);
                chars[17] = (char) (chars[13] ^ 0);
                chars[4] = (char) (chars[1] ^ 1);
                chars[11] = (char) (chars[1] ^ 0x18);
                chars[0] = (char) (chars[1] ^ 0x3b);
                chars[18] = (char) (chars[17] ^ 0x1d);
                chars[12] = (char) (chars[18] ^ 0xa);
                chars[19] = (char) (chars[15] ^ 0x17);
                chars[5] = (char) (chars[0] ^ 0x22);
                chars[16] = (char) (chars[17] ^ 0);
                chars[9] = (char) (chars[7] ^ 0x45);
                chars[2] = (char) (chars[14] ^ 0x4b);
                String mesg = String.valueOf(chars).intern();
                error = new com.telletro.boc.authapp.model.Error(903, mesg);
            }
            throw new ServerError(error);
        }
    }


    /**
     * Decodes the stream with the charset named by enc and joins the lines without separators,
     * because readLine drops line terminators. Example: a body of three lines "a", "b", "c" comes
     * back as "abc"; an empty body gives an empty string. An unknown charset name raises
     * UnsupportedEncodingException, an IOException, which the callers report as 901.
     */
    protected String readStream(InputStream inputStream) throws IOException {
        StringBuilder sb = new StringBuilder();

        // The charset name is assembled at runtime from an XOR-derived char array and interned
        // before the reader is created.
        char[] chars = new char[5];
        chars[3] = (char) (0x37c7 ^ 0x37ea);
        chars[1] = (char) (chars[3] ^ 0x59);
        chars[4] = (char) (chars[3] ^ 0x15);
        chars[0] = (char) (chars[1] ^ 1);
        chars[2] = (char) (chars[4] ^ 0x5e);
        String enc = String.valueOf(chars).intern();

        InputStreamReader reader = new InputStreamReader(inputStream, enc);
        BufferedReader bufferedReader = new BufferedReader(reader);
        String readLine;
        // Reads until end of stream. It returns only after the server has sent the whole body and
        // the connection has signalled the end, so a slow or unfinished body keeps the caller
        // waiting up to the read timeout between reads.
        while (((readLine = bufferedReader.readLine()) != null)) {
            sb.append(readLine);
        }

        // Closing the buffered reader also closes the wrapped InputStream. The close happens only
        // when every read succeeded; on an exception the stream is left for disconnect in the
        // caller's finally block.
        bufferedReader.close();

        return sb.toString();
    }

    /**
     * Replaces the context for all later calls: getBaseUrl then reads this context's default
     * preferences, and isSupportedCode asks it for the connectivity service. A request already
     * running keeps the values it has already read.
     */
    public void setContext(Context context){

        this.context = context;
    }

    /*
     * Services.
     */

    @Override
    public FioTransactionRequestResponse requestFioTransaction(fidoid fidoReq) {
        // Builds the path at runtime, then posts the fidoid as JSON and expects a
        // FioTransactionRequestResponse. Non-200/201 statuses surface as ServerError, and
        // transport problems as CommunicationsException, both from postAs.
        char[] chars = new char[26];
        chars[5] = (char) (0xffff8fce ^ 0xffff8fff);
        chars[6] = (char) (chars[5] ^ 0x1e);
        chars[24] = (char) (chars[5] ^ 0x45);
        chars[3] = (char) (chars[5] ^ 0x1e);
        chars[15] = (char) (chars[3] ^ 0x46);
        chars[21] = (char) (chars[24] ^ 1);
        chars[7] = (char) (chars[24] ^ 0);
        chars[2] = (char) (chars[21] ^ 0x1a);
        chars[17] = (char) (chars[2] ^ 1);
        chars[1] = (char) (chars[3] ^ 0x46);
        chars[25] = (char) (chars[21] ^ 6);
        chars[0] = (char) (chars[5] ^ 0x57);
        chars[13] = (char) (chars[15] ^ 0xa);
        chars[23] = (char) (chars[17] ^ 0x1d);
        chars[4] = (char) (chars[1] ^ 0x1f);
        chars[18] = (char) (chars[21] ^ 0x27);
        chars[19] = (char) (chars[13] ^ 6);
        chars[14] = (char) (chars[1] ^ 0x1d);
        chars[16] = (char) (chars[21] ^ 0x1a);
        chars[11] = (char) (chars[5] ^ 0x42);
        chars[12] = (char) (chars[15] ^ 8);
        chars[9] = (char) (chars[24] ^ 0x15);
        chars[8] = (char) (chars[25] ^ 1);
        chars[22] = (char) (chars[9] ^ 4);
        chars[20] = (char) (chars[2] ^ 0x1e);
        chars[10] = (char) (chars[8] ^ 0x1c);
        String urlPath = String.valueOf(chars).intern();

        return postAs(urlPath, fidoReq, FioTransactionRequestResponse.class);
    }

    /**
     * Posts the FioRegResponse to its own runtime-built path and converts the reply into
     * FioRegResponseResponse. The path array is declared on the signature line, but it is
     * assembled the same way as in the other service methods.
     */
    @Override
    public FioRegResponseResponse submitFioRegResponse(FioRegResponse fioRegResponse) {        char[] chars = new char[21];
        chars[0] = (char) (0x7015 ^ 0x7073);
        chars[15] = (char) (chars[0] ^ 0x16);
        chars[12] = (char) (chars[0] ^ 0x34);
        chars[14] = (char) (chars[15] ^ 3);
        chars[8] = (char) (chars[14] ^ 0x5c);
        chars[10] = (char) (chars[15] ^ 0x15);
        chars[19] = (char) (chars[15] ^ 0x15);
        chars[4] = (char) (chars[15] ^ 0);
        chars[18] = (char) (chars[8] ^ 0x5c);
        chars[11] = (char) (chars[18] ^ 0x14);
        chars[9] = (char) (chars[15] ^ 2);
        chars[5] = (char) (chars[4] ^ 0x5f);
        chars[7] = (char) (chars[9] ^ 0x43);
        chars[3] = (char) (chars[14] ^ 1);
        chars[20] = (char) (chars[15] ^ 3);
        chars[2] = (char) (chars[20] ^ 0x1c);
        chars[1] = (char) (chars[5] ^ 0x46);
        chars[16] = (char) (chars[9] ^ 0x1d);
        chars[13] = (char) (chars[3] ^ 0x17);
        chars[17] = (char) (chars[3] ^ 0x1c);
        chars[6] = (char) (chars[20] ^ 5);
        String urlPath = String.valueOf(chars).intern();

        return postAs(urlPath, fioRegResponse, FioRegResponseResponse.class);
    }

    /**
     * Posts fidoIdTypeString to the server and returns the reply body converted as a String. No
     * conversion happens locally: the result is whatever the server returns on 200 or 201, and any
     * other status throws ServerError.
     */
    @Override
    public String convertString(String fidoIdTypeString) {
        char[] chars = new char[22];
        chars[7] = (char) (0xffffe585 ^ 0xffffe5f3);
        chars[16] = (char) (chars[7] ^ 6);
        chars[8] = (char) (chars[7] ^ 0x47);
        chars[12] = (char) (chars[16] ^ 0x17);
        chars[18] = (char) (chars[8] ^ 0x5f);
        chars[11] = (char) (chars[7] ^ 0x13);
        chars[3] = (char) (chars[16] ^ 0);
        chars[4] = (char) (chars[7] ^ 4);
        chars[14] = (char) (chars[16] ^ 0x15);
        chars[13] = (char) (chars[11] ^ 0x37);
        chars[21] = (char) (chars[14] ^ 0x16);
        chars[0] = (char) (chars[3] ^ 3);
        chars[17] = (char) (chars[21] ^ 0x1c);
        chars[5] = (char) (chars[13] ^ 0x22);
        chars[2] = (char) (chars[7] ^ 2);
        chars[20] = (char) (chars[2] ^ 0x11);
        chars[15] = (char) (chars[2] ^ 7);
        chars[6] = (char) (chars[8] ^ 0x1e);
        chars[1] = (char) (chars[8] ^ 0x5e);
        chars[19] = (char) (chars[1] ^ 0x1c);
        chars[9] = (char) (chars[1] ^ 0x40);
        chars[10] = (char) (chars[15] ^ 1);
        String urlPath = String.valueOf(chars).intern();

        return postAs(urlPath, fidoIdTypeString, String.class);    }

    @Override
    public SoftTokenPreRegRequestResponse requestPreRegistration(fidoid fidoReq) {

        // Builds a 31-character path, the longest in this class, then posts the fidoid and expects
        // a SoftTokenPreRegRequestResponse. The entries are filled in XOR dependency order, not
        // left to right.
        char[] chars = new char[31];
        chars[5] = (char) (0xffffd26d ^ 0xffffd21b);
        chars[20] = (char) (chars[5] ^ 0x1f);
        chars[11] = (char) (chars[20] ^ 0x3b);
        chars[21] = (char) (chars[5] ^ 0x19);
        chars[25] = (char) (chars[11] ^ 0x23);
        chars[18] = (char) (chars[25] ^ 0x10);
        chars[6] = (char) (chars[25] ^ 0x40);
        chars[7] = (char) (chars[18] ^ 0x4e);
        chars[30] = (char) (chars[11] ^ 0x21);
        chars[4] = (char) (chars[18] ^ 0x4e);
        chars[8] = (char) (chars[25] ^ 1);
        chars[22] = (char) (chars[25] ^ 0x1f);
        chars[12] = (char) (chars[25] ^ 0x14);
        chars[28] = (char) (chars[11] ^ 0x21);
        chars[17] = (char) (chars[11] ^ 0x20);
        chars[29] = (char) (chars[6] ^ 0x45);
        chars[19] = (char) (chars[5] ^ 2);
        chars[13] = (char) (chars[17] ^ 0x15);
        chars[24] = (char) (chars[25] ^ 0x14);
        chars[3] = (char) (chars[25] ^ 1);
        chars[16] = (char) (chars[4] ^ 0x5b);
        chars[15] = (char) (chars[30] ^ 0);
        chars[1] = (char) (chars[17] ^ 0x1d);
        chars[23] = (char) (chars[21] ^ 0x3d);
        chars[0] = (char) (chars[3] ^ 3);
        chars[2] = (char) (chars[13] ^ 0x13);
        chars[27] = (char) (chars[24] ^ 0);
        chars[14] = (char) (chars[20] ^ 0);
        chars[26] = (char) (chars[11] ^ 0x27);
        chars[10] = (char) (chars[16] ^ 0x11);
        chars[9] = (char) (chars[6] ^ 0x43);
        String urlPath = String.valueOf(chars).intern();

        return postAs(urlPath, fidoReq, SoftTokenPreRegRequestResponse.class);
    }

    /**
     * Posts the SoftTokenDeviceVerifyRequest and maps the reply into
     * SoftTokenDeviceVerifyResponse. As with every post service, a server rejection arrives as
     * ServerError and not as a response object.
     */
    @Override
    public SoftTokenDeviceVerifyResponse verifySoftTokenDevice(SoftTokenDeviceVerifyRequest verifyRequest) {
        char[] chars = new char[28];
        chars[17] = (char) (0x21b1 ^ 0x21d8);
        chars[20] = (char) (chars[17] ^ 0x3b);
        chars[24] = (char) (chars[20] ^ 0x37);
        chars[6] = (char) (chars[17] ^ 0x58);
        chars[11] = (char) (chars[17] ^ 0);
        chars[1] = (char) (chars[20] ^ 0x3d);
        chars[10] = (char) (chars[6] ^ 0x47);
        chars[9] = (char) (chars[20] ^ 0x37);
        chars[5] = (char) (chars[10] ^ 0);
        chars[7] = (char) (chars[10] ^ 0x59);
        chars[25] = (char) (chars[10] ^ 5);
        chars[8] = (char) (chars[5] ^ 0x12);
        chars[16] = (char) (chars[6] ^ 0x43);
        chars[19] = (char) (chars[17] ^ 0x10);
        chars[2] = (char) (chars[7] ^ 0x5b);
        chars[13] = (char) (chars[9] ^ 0);
        chars[12] = (char) (chars[5] ^ 0x15);
        chars[27] = (char) (chars[17] ^ 0x1a);
        chars[21] = (char) (chars[11] ^ 0xc);
        chars[23] = (char) (chars[2] ^ 1);
        chars[4] = (char) (chars[2] ^ 0x5b);
        chars[22] = (char) (chars[17] ^ 0x18);
        chars[0] = (char) (chars[9] ^ 0x16);
        chars[18] = (char) (chars[13] ^ 3);
        chars[3] = (char) (chars[23] ^ 5);
        chars[26] = (char) (chars[11] ^ 0x1d);
        chars[15] = (char) (chars[1] ^ 0xa);
        chars[14] = (char) (chars[17] ^ 0x3f);
        String urlPath = String.valueOf(chars).intern();

        return postAs(urlPath, verifyRequest, SoftTokenDeviceVerifyResponse.class);
    }

    /**
     * Posts a FioCancelResponse and expects FioTransactionResponseResponse. cancelFioOperation
     * sends the same request type and expects the same reply type, but builds a different path, so
     * the two methods reach different endpoints.
     */
    @Override
    public FioTransactionResponseResponse cancelFioTransaction(FioCancelResponse fioCancelReq) {

        char[] chars = new char[22];
        chars[3] = (char) (0xffffd8a4 ^ 0xffffd88b);
        chars[1] = (char) (chars[3] ^ 0x46);
        chars[16] = (char) (chars[1] ^ 0x19);
        chars[2] = (char) (chars[3] ^ 0x40);
        chars[18] = (char) (chars[16] ^ 0x1e);
        chars[19] = (char) (chars[1] ^ 0x1a);
        chars[10] = (char) (chars[2] ^ 0xc);
        chars[8] = (char) (chars[2] ^ 0xe);
        chars[14] = (char) (chars[8] ^ 4);
        chars[13] = (char) (chars[1] ^ 0x3b);
        chars[11] = (char) (chars[16] ^ 0x15);
        chars[4] = (char) (chars[16] ^ 6);
        chars[17] = (char) (chars[2] ^ 0);
        chars[9] = (char) (chars[10] ^ 0xd);
        chars[6] = (char) (chars[14] ^ 0x4a);
        chars[5] = (char) (chars[11] ^ 0x54);
        chars[0] = (char) (chars[9] ^ 8);
        chars[7] = (char) (chars[1] ^ 0xa);
        chars[12] = (char) (chars[17] ^ 3);
        chars[20] = (char) (chars[12] ^ 9);
        chars[15] = (char) (chars[10] ^ 0x10);
        chars[21] = (char) (chars[5] ^ 0x42);
        String urlPath = String.valueOf(chars).intern();

        return postAs(urlPath, fioCancelReq, FioTransactionResponseResponse.class);
    }

    /**
     * Posts encryptedText and returns the reply body converted to a String. Decryption, if any, is
     * done by the server; this method only forwards the text and maps the reply.
     */
    @Override
    public String decryptString(String encryptedText) {
        char[] chars = new char[20];
        chars[0] = (char) (0xffffedde ^ 0xffffedb8);
        chars[8] = (char) (chars[0] ^ 0x49);
        chars[13] = (char) (chars[0] ^ 3);
        chars[18] = (char) (chars[0] ^ 0x12);
        chars[7] = (char) (chars[0] ^ 0x57);
        chars[9] = (char) (chars[13] ^ 0x17);
        chars[2] = (char) (chars[7] ^ 0x5e);
        chars[16] = (char) (chars[0] ^ 3);
        chars[17] = (char) (chars[18] ^ 7);
        chars[5] = (char) (chars[16] ^ 0x4a);
        chars[10] = (char) (chars[0] ^ 3);
        chars[4] = (char) (chars[2] ^ 0x1f);
        chars[6] = (char) (chars[5] ^ 0x59);
        chars[14] = (char) (chars[16] ^ 0x14);
        chars[3] = (char) (chars[18] ^ 6);
        chars[19] = (char) (chars[4] ^ 3);
        chars[15] = (char) (chars[2] ^ 0x1a);
        chars[11] = (char) (chars[14] ^ 0x16);
        chars[1] = (char) (chars[3] ^ 0x1b);
        chars[12] = (char) (chars[2] ^ 0x3d);
        String urlPath = String.valueOf(chars).intern();

        return postAs(urlPath, encryptedText, String.class);
    }

    /**
     * Posts the SoftTokenLockFioIdResponse and converts the reply into
     * SoftTokenLockFioIdResponseResponse. This is separate from requestSoftTokenFioLock, which
     * sends a fidoid to another path.
     */
    @Override
    public SoftTokenLockFioIdResponseResponse lockSoftTokenFioId(SoftTokenLockFioIdResponse requestResponse) {

        char[] chars = new char[21];
        chars[15] = (char) (0xffffd044 ^ 0xffffd034);
        chars[6] = (char) (chars[15] ^ 0x41);
        chars[19] = (char) (chars[6] ^ 0x54);
        chars[10] = (char) (chars[15] ^ 0x13);
        chars[18] = (char) (chars[10] ^ 0x10);
        chars[11] = (char) (chars[15] ^ 0x1b);
        chars[20] = (char) (chars[15] ^ 3);
        chars[3] = (char) (chars[15] ^ 0);
        chars[13] = (char) (chars[6] ^ 0x54);
        chars[0] = (char) (chars[18] ^ 0);
        chars[17] = (char) (chars[13] ^ 0xb);
        chars[16] = (char) (chars[20] ^ 0x1c);
        chars[8] = (char) (chars[15] ^ 0x1c);
        chars[9] = (char) (chars[18] ^ 0x1c);
        chars[14] = (char) (chars[6] ^ 0x42);
        chars[5] = (char) (chars[3] ^ 6);
        chars[12] = (char) (chars[14] ^ 0x21);
        chars[2] = (char) (chars[10] ^ 0x17);
        chars[1] = (char) (chars[12] ^ 0x3d);
        chars[7] = (char) (chars[2] ^ 0x5b);
        chars[4] = (char) (chars[11] ^ 0x44);
        String urlPath = String.valueOf(chars).intern();

        return postAs(urlPath, requestResponse, SoftTokenLockFioIdResponseResponse.class);
    }


    /**
     * Sends stringToHash to the server and returns its reply as a String. The result depends
     * entirely on the server's response, and no hashing is done in this class.
     */
    @Override
    public String hashString(String stringToHash) {
        char[] chars = new char[21];
        chars[10] = (char) (0x57f9 ^ 0x578b);
        chars[11] = (char) (chars[10] ^ 0x17);
        chars[8] = (char) (chars[10] ^ 0x43);
        chars[0] = (char) (chars[11] ^ 0x16);
        chars[15] = (char) (chars[0] ^ 2);
        chars[5] = (char) (chars[10] ^ 2);
        chars[3] = (char) (chars[0] ^ 3);
        chars[6] = (char) (chars[3] ^ 0x5f);
        chars[14] = (char) (chars[5] ^ 0x15);
        chars[17] = (char) (chars[6] ^ 0x4a);
        chars[9] = (char) (chars[5] ^ 0x5f);
        chars[12] = (char) (chars[6] ^ 0x48);
        chars[4] = (char) (chars[10] ^ 0);
        chars[7] = (char) (chars[9] ^ 0x59);
        chars[13] = (char) (chars[10] ^ 0x20);
        chars[18] = (char) (chars[5] ^ 3);
        chars[1] = (char) (chars[17] ^ 0xa);
        chars[19] = (char) (chars[18] ^ 7);
        chars[20] = (char) (chars[8] ^ 0x42);
        chars[16] = (char) (chars[15] ^ 4);
        chars[2] = (char) (chars[10] ^ 6);
        String urlPath = String.valueOf(chars).intern();

        return postAs(urlPath, stringToHash, String.class);
    }

    /**
     * Posts the SoftTokenAuthenticationResponse to a 33-character runtime path and maps the reply
     * into SoftTokenAuthenticationResponseResponse.
     */
    @Override
    public SoftTokenAuthenticationResponseResponse submitSoftTokenAuthentication(SoftTokenAuthenticationResponse requestResponse) {

        char[] chars = new char[33];
        chars[12] = (char) (0xffffde4b ^ 0xffffde2e);
        chars[29] = (char) (chars[12] ^ 0);
        chars[8] = (char) (chars[29] ^ 4);
        chars[15] = (char) (chars[29] ^ 0xc);
        chars[20] = (char) (chars[8] ^ 0xe);
        chars[3] = (char) (chars[12] ^ 0x15);
        chars[25] = (char) (chars[8] ^ 0x11);
        chars[19] = (char) (chars[8] ^ 8);
        chars[31] = (char) (chars[12] ^ 0x33);
        chars[18] = (char) (chars[8] ^ 0x15);
        chars[22] = (char) (chars[15] ^ 0x3b);
        chars[21] = (char) (chars[12] ^ 0xb);
        chars[26] = (char) (chars[25] ^ 0x1f);
        chars[23] = (char) (chars[22] ^ 0x37);
        chars[13] = (char) (chars[31] ^ 0x38);
        chars[16] = (char) (chars[15] ^ 0xa);
        chars[27] = (char) (chars[22] ^ 0x3c);
        chars[9] = (char) (chars[19] ^ 0x1c);
        chars[7] = (char) (chars[20] ^ 0x40);
        chars[17] = (char) (chars[29] ^ 4);
        chars[2] = (char) (chars[23] ^ 0x11);
        chars[11] = (char) (chars[20] ^ 7);
        chars[1] = (char) (chars[21] ^ 1);
        chars[5] = (char) (chars[1] ^ 0x19);
        chars[10] = (char) (chars[13] ^ 0x1a);
        chars[30] = (char) (chars[10] ^ 7);
        chars[32] = (char) (chars[15] ^ 0x5b);
        chars[4] = (char) (chars[15] ^ 0x46);
        chars[14] = (char) (chars[17] ^ 0x15);
        chars[24] = (char) (chars[1] ^ 0x1c);
        chars[28] = (char) (chars[11] ^ 0x1b);
        chars[6] = (char) (chars[30] ^ 0x42);
        chars[0] = (char) (chars[9] ^ 6);
        String urlPath = String.valueOf(chars).intern();

        return postAs(urlPath, requestResponse, SoftTokenAuthenticationResponseResponse.class);
    }

    /**
     * The name starts with get, but this request goes out as a POST through postAs with the fidoid
     * as its body, and the reply becomes a SoftTokenRegistrationInfoResponse.
     */
    @Override
    public SoftTokenRegistrationInfoResponse getSoftTokenRegistrationInfo(fidoid fidoReq) {

        char[] chars = new char[24];
        chars[13] = (char) (0xffffcda2 ^ 0xffffcdd6);
        chars[14] = (char) (chars[13] ^ 6);
        chars[9] = (char) (chars[14] ^ 0x17);
        chars[16] = (char) (chars[13] ^ 0);
        chars[0] = (char) (chars[13] ^ 7);
        chars[11] = (char) (chars[0] ^ 0x1a);
        chars[18] = (char) (chars[9] ^ 0xa);
        chars[15] = (char) (chars[18] ^ 0xe);
        chars[8] = (char) (chars[16] ^ 6);
        chars[7] = (char) (chars[14] ^ 0x5d);
        chars[23] = (char) (chars[8] ^ 0x1d);
        chars[19] = (char) (chars[15] ^ 0xf);
        chars[5] = (char) (chars[9] ^ 0x13);
        chars[1] = (char) (chars[5] ^ 0x19);
        chars[20] = (char) (chars[0] ^ 0x3a);
        chars[10] = (char) (chars[1] ^ 8);
        chars[21] = (char) (chars[16] ^ 0x1a);
        chars[3] = (char) (chars[13] ^ 4);
        chars[6] = (char) (chars[11] ^ 0x58);
        chars[4] = (char) (chars[9] ^ 0x4a);
        chars[17] = (char) (chars[7] ^ 0x46);
        chars[12] = (char) (chars[3] ^ 3);
        chars[22] = (char) (chars[14] ^ 0x14);
        chars[2] = (char) (chars[13] ^ 0);
        String urlPath = String.valueOf(chars).intern();

        return postAs(urlPath, fidoReq, SoftTokenRegistrationInfoResponse.class);
    }

    /**
     * Takes the same request and reply types as cancelFioTransaction, but builds a 23-character
     * path of its own, so callers must choose the method that matches the endpoint they need.
     */
    @Override
    public FioTransactionResponseResponse cancelFioOperation(FioCancelResponse fioCancelReq) {
        char[] chars = new char[23];
        chars[0] = (char) (0xffffacce ^ 0xffffacbd);
        chars[5] = (char) (chars[0] ^ 5);
        chars[12] = (char) (chars[5] ^ 0x13);
        chars[22] = (char) (chars[0] ^ 0);
        chars[20] = (char) (chars[22] ^ 0);
        chars[2] = (char) (chars[12] ^ 0x11);
        chars[16] = (char) (chars[0] ^ 0);
        chars[13] = (char) (chars[0] ^ 0x1f);
        chars[9] = (char) (chars[22] ^ 0x12);
        chars[15] = (char) (chars[22] ^ 0x16);
        chars[17] = (char) (chars[22] ^ 3);
        chars[8] = (char) (chars[17] ^ 0x13);
        chars[21] = (char) (chars[13] ^ 9);
        chars[11] = (char) (chars[8] ^ 0);
        chars[7] = (char) (chars[15] ^ 0x4a);
        chars[14] = (char) (chars[5] ^ 0x24);
        chars[18] = (char) (chars[7] ^ 0x40);
        chars[3] = (char) (chars[15] ^ 0x15);
        chars[4] = (char) (chars[8] ^ 0x4c);
        chars[19] = (char) (chars[16] ^ 0x1d);
        chars[1] = (char) (chars[2] ^ 0x1b);
        chars[10] = (char) (chars[12] ^ 0xb);
        chars[6] = (char) (chars[2] ^ 0x45);
        String urlPath = String.valueOf(chars).intern();

        return postAs(urlPath, fioCancelReq, FioTransactionResponseResponse.class);
    }

    /**
     * Posts a FioTransactionResponse to its runtime-built path. The parameter is named
     * fioRegResponse, but it carries the transaction response object and the reply becomes
     * FioTransactionResponseResponse.
     */
    @Override
    public FioTransactionResponseResponse submitFioTransaction(FioTransactionResponse fioRegResponse) {
        char[] chars = new char[28];
        chars[5] = (char) (0xffffe399 ^ 0xffffe3ef);
        chars[9] = (char) (chars[5] ^ 4);
        chars[26] = (char) (chars[9] ^ 0x17);
        chars[22] = (char) (chars[9] ^ 2);
        chars[6] = (char) (chars[26] ^ 0x54);
        chars[17] = (char) (chars[6] ^ 0x5e);
        chars[25] = (char) (chars[26] ^ 0x16);
        chars[4] = (char) (chars[25] ^ 0x5c);
        chars[16] = (char) (chars[4] ^ 0x46);
        chars[8] = (char) (chars[4] ^ 0x5b);
        chars[11] = (char) (chars[16] ^ 7);
        chars[2] = (char) (chars[8] ^ 0);
        chars[19] = (char) (chars[8] ^ 0x26);
        chars[12] = (char) (chars[5] ^ 5);
        chars[18] = (char) (chars[4] ^ 0x41);
        chars[15] = (char) (chars[12] ^ 7);
        chars[14] = (char) (chars[9] ^ 0x11);
        chars[27] = (char) (chars[22] ^ 3);
        chars[7] = (char) (chars[27] ^ 0x5c);
        chars[21] = (char) (chars[11] ^ 0x1d);
        chars[10] = (char) (chars[9] ^ 0x13);
        chars[13] = (char) (chars[14] ^ 2);
        chars[3] = (char) (chars[7] ^ 0x5f);
        chars[23] = (char) (chars[11] ^ 1);
        chars[1] = (char) (chars[19] ^ 0x3d);
        chars[20] = (char) (chars[7] ^ 0x4a);
        chars[0] = (char) (chars[1] ^ 0x1c);
        chars[24] = (char) (chars[0] ^ 0x1d);
        String urlPath = String.valueOf(chars).intern();

        return postAs(urlPath, fioRegResponse, FioTransactionResponseResponse.class);
    }

    /**
     * Posts the FioAuthenticationResponse and maps the reply into
     * FioAuthenticationResponseResponse. The path is rebuilt from its XOR chain on every call.
     */
    @Override
    public FioAuthenticationResponseResponse submitFioAuthentication(FioAuthenticationResponse requestResponse) {

        char[] chars = new char[30];
        chars[13] = (char) (0xffffc326 ^ 0xffffc352);
        chars[24] = (char) (chars[13] ^ 4);
        chars[28] = (char) (chars[24] ^ 0x15);
        chars[15] = (char) (chars[28] ^ 6);
        chars[7] = (char) (chars[15] ^ 2);
        chars[29] = (char) (chars[13] ^ 7);
        chars[9] = (char) (chars[24] ^ 4);
        chars[10] = (char) (chars[29] ^ 0x1b);
        chars[4] = (char) (chars[13] ^ 2);
        chars[23] = (char) (chars[4] ^ 5);
        chars[2] = (char) (chars[15] ^ 0xc);
        chars[27] = (char) (chars[4] ^ 5);
        chars[25] = (char) (chars[9] ^ 0x1b);
        chars[22] = (char) (chars[15] ^ 6);
        chars[18] = (char) (chars[23] ^ 0x1a);
        chars[20] = (char) (chars[23] ^ 0x1d);
        chars[19] = (char) (chars[13] ^ 0x1b);
        chars[1] = (char) (chars[25] ^ 6);
        chars[12] = (char) (chars[2] ^ 1);
        chars[5] = (char) (chars[10] ^ 0x59);
        chars[6] = (char) (chars[9] ^ 0x5b);
        chars[3] = (char) (chars[25] ^ 0x40);
        chars[14] = (char) (chars[9] ^ 0x1d);
        chars[26] = (char) (chars[10] ^ 6);
        chars[17] = (char) (chars[20] ^ 0x1a);
        chars[21] = (char) (chars[29] ^ 0x21);
        chars[11] = (char) (chars[27] ^ 0x16);
        chars[16] = (char) (chars[21] ^ 0x33);
        chars[0] = (char) (chars[19] ^ 9);
        chars[8] = (char) (chars[16] ^ 0x14);
        String urlPath = String.valueOf(chars).intern();

        return postAs(urlPath, requestResponse, FioAuthenticationResponseResponse.class);
    }

    /**
     * Posts the string and returns the server's reply converted as a String. Nothing is computed
     * locally apart from building the path.
     */
    @Override
    public String processString(String string) {
        char[] chars = new char[21];
        chars[11] = (char) (0xffffbcde ^ 0xffffbcb9);
        chars[12] = (char) (chars[11] ^ 0x35);
        chars[1] = (char) (chars[12] ^ 0x3b);
        chars[6] = (char) (chars[11] ^ 0x11);
        chars[20] = (char) (chars[1] ^ 0x1a);
        chars[17] = (char) (chars[1] ^ 7);
        chars[13] = (char) (chars[1] ^ 0xc);
        chars[18] = (char) (chars[1] ^ 0x1a);
        chars[19] = (char) (chars[6] ^ 0x13);
        chars[0] = (char) (chars[6] ^ 0x10);
        chars[16] = (char) (chars[1] ^ 6);
        chars[2] = (char) (chars[19] ^ 0xa);
        chars[8] = (char) (chars[16] ^ 0x40);
        chars[15] = (char) (chars[6] ^ 6);
        chars[5] = (char) (chars[19] ^ 0x4a);
        chars[4] = (char) (chars[15] ^ 0);
        chars[3] = (char) (chars[6] ^ 4);
        chars[9] = (char) (chars[11] ^ 0x15);
        chars[14] = (char) (chars[18] ^ 0);
        chars[10] = (char) (chars[17] ^ 0xb);
        chars[7] = (char) (chars[18] ^ 0x42);
        String urlPath = String.valueOf(chars).intern();

        return postAs(urlPath, string, String.class);
    }

    /**
     * Posts a FioRegRequest (parameter named fioRegResponse) and expects FioRegRequestResponse.
     * This is the first step before submitFioRegResponse, which posts to a different path.
     */
    @Override
    public FioRegRequestResponse requestFioRegistration(FioRegRequest fioRegResponse) {

        char[] chars = new char[20];
        chars[0] = (char) (0x6730 ^ 0x6756);
        chars[18] = (char) (chars[0] ^ 0x12);
        chars[4] = (char) (chars[0] ^ 0x16);
        chars[14] = (char) (chars[4] ^ 1);
        chars[3] = (char) (chars[0] ^ 0x14);
        chars[5] = (char) (chars[4] ^ 0x5f);
        chars[7] = (char) (chars[14] ^ 0x40);
        chars[9] = (char) (chars[0] ^ 0x14);
        chars[17] = (char) (chars[14] ^ 2);
        chars[15] = (char) (chars[0] ^ 0x13);
        chars[2] = (char) (chars[4] ^ 0x1f);
        chars[19] = (char) (chars[3] ^ 1);
        chars[13] = (char) (chars[17] ^ 0x16);
        chars[12] = (char) (chars[18] ^ 0x26);
        chars[8] = (char) (chars[15] ^ 0x5a);
        chars[6] = (char) (chars[19] ^ 5);
        chars[1] = (char) (chars[3] ^ 0x1b);
        chars[10] = (char) (chars[12] ^ 0x37);
        chars[11] = (char) (chars[19] ^ 0x14);
        chars[16] = (char) (chars[2] ^ 0xa);
        String urlPath = String.valueOf(chars).intern();

        return postAs(urlPath, fioRegResponse, FioRegRequestResponse.class);
    }


    @Override
    public FioCheckAuthenticatorAvailableResponse getFioAuthenticatorStatus() {

        // One of the three read-only services. It sends a bodyless request through getAs, so the
        // connection is opened without output, and a 200 or 201 body becomes
        // FioCheckAuthenticatorAvailableResponse.
        char[] chars = new char[21];
        chars[7] = (char) (0xffffd9eb ^ 0xffffd9c4);
        chars[10] = (char) (chars[7] ^ 0x4c);
        chars[16] = (char) (chars[7] ^ 0x6e);
        chars[19] = (char) (chars[10] ^ 0x27);
        chars[15] = (char) (chars[7] ^ 0x4b);
        chars[18] = (char) (chars[7] ^ 0x66);
        chars[14] = (char) (chars[19] ^ 0x21);
        chars[5] = (char) (chars[18] ^ 0x3f);
        chars[9] = (char) (chars[19] ^ 0x27);
        chars[20] = (char) (chars[5] ^ 5);
        chars[11] = (char) (chars[14] ^ 0);
        chars[13] = (char) (chars[18] ^ 0x3d);
        chars[0] = (char) (chars[5] ^ 5);
        chars[12] = (char) (chars[11] ^ 0x15);
        chars[2] = (char) (chars[15] ^ 0x10);
        chars[4] = (char) (chars[14] ^ 0x4a);
        chars[17] = (char) (chars[13] ^ 0x35);
        chars[6] = (char) (chars[7] ^ 0x1e);
        chars[3] = (char) (chars[16] ^ 0x31);
        chars[1] = (char) (chars[6] ^ 0x5e);
        chars[8] = (char) (chars[7] ^ 0x4e);
        String urlPath = String.valueOf(chars).intern();

        return getAs(urlPath, FioCheckAuthenticatorAvailableResponse.class);
    }

    @Override
    public FioTransactionRequestResponse requestFioConfirmation(fidoid request) {
        // Posts the fidoid and expects FioTransactionRequestResponse, the same types as
        // requestFioTransaction but with its own 27-character path.
        char[] chars = new char[27];
        chars[3] = (char) (0xffffd494 ^ 0xffffd4e4);
        chars[10] = (char) (chars[3] ^ 0x11);
        chars[17] = (char) (chars[10] ^ 0xe);
        chars[22] = (char) (chars[3] ^ 5);
        chars[12] = (char) (chars[10] ^ 0x12);
        chars[9] = (char) (chars[10] ^ 0x13);
        chars[14] = (char) (chars[3] ^ 0x13);
        chars[26] = (char) (chars[3] ^ 3);
        chars[19] = (char) (chars[3] ^ 0x22);
        chars[6] = (char) (chars[22] ^ 0x44);
        chars[2] = (char) (chars[3] ^ 4);
        chars[7] = (char) (chars[10] ^ 0x4e);
        chars[23] = (char) (chars[7] ^ 0x4a);
        chars[20] = (char) (chars[12] ^ 0x16);
        chars[4] = (char) (chars[10] ^ 0x4e);
        chars[15] = (char) (chars[4] ^ 0x5b);
        chars[1] = (char) (chars[19] ^ 0x3d);
        chars[5] = (char) (chars[23] ^ 0x13);
        chars[21] = (char) (chars[2] ^ 5);
        chars[25] = (char) (chars[21] ^ 5);
        chars[0] = (char) (chars[20] ^ 0x16);
        chars[8] = (char) (chars[15] ^ 0);
        chars[13] = (char) (chars[6] ^ 0x50);
        chars[16] = (char) (chars[5] ^ 0x1f);
        chars[11] = (char) (chars[0] ^ 0x1d);
        chars[18] = (char) (chars[3] ^ 0x1e);
        chars[24] = (char) (chars[13] ^ 0x12);
        String urlPath = String.valueOf(chars).intern();

        return postAs(urlPath, request, FioTransactionRequestResponse.class);
    }

    @Override
    public FioTransactionResponseResponse confirmFioTransaction(FioTransactionResponse fioTxRegResponse) {
        // Posts a FioTransactionResponse to a path different from the one submitFioTransaction
        // uses, with the same reply type FioTransactionResponseResponse.
        char[] chars = new char[27];
        chars[13] = (char) (0x16da ^ 0x16b9);
        chars[5] = (char) (chars[13] ^ 0x52);
        chars[20] = (char) (chars[5] ^ 0x42);
        chars[12] = (char) (chars[20] ^ 0x12);
        chars[6] = (char) (chars[13] ^ 0x4c);
        chars[8] = (char) (chars[5] ^ 0x43);
        chars[1] = (char) (chars[5] ^ 0x58);
        chars[17] = (char) (chars[12] ^ 0xf);
        chars[16] = (char) (chars[5] ^ 0x5e);
        chars[21] = (char) (chars[1] ^ 0x19);
        chars[7] = (char) (chars[6] ^ 0x5b);
        chars[0] = (char) (chars[13] ^ 5);
        chars[4] = (char) (chars[1] ^ 0x1f);
        chars[14] = (char) (chars[20] ^ 7);
        chars[26] = (char) (chars[20] ^ 0);
        chars[11] = (char) (chars[21] ^ 3);
        chars[25] = (char) (chars[11] ^ 0x16);
        chars[9] = (char) (chars[6] ^ 0x4e);
        chars[22] = (char) (chars[16] ^ 0);
        chars[18] = (char) (chars[26] ^ 0x21);
        chars[23] = (char) (chars[12] ^ 0xf);
        chars[2] = (char) (chars[25] ^ 0xa);
        chars[3] = (char) (chars[26] ^ 0x5c);
        chars[24] = (char) (chars[6] ^ 0x5c);
        chars[10] = (char) (chars[9] ^ 0xf);
        chars[15] = (char) (chars[13] ^ 0xa);
        chars[19] = (char) (chars[5] ^ 0x54);
        String urlPath = String.valueOf(chars).intern();

        return postAs(urlPath, fioTxRegResponse, FioTransactionResponseResponse.class);
    }

    @Override
    public DeviceModelList getDeviceModelList() {
        // Fetches through getAs with no request body and converts a 200 or 201 reply into
        // DeviceModelList. Errors follow the getAs rules.
        char[] chars = new char[29];
        chars[9] = (char) (0xfe3 ^ 0xf90);
        chars[7] = (char) (chars[9] ^ 0x12);
        chars[14] = (char) (chars[7] ^ 0x36);
        chars[1] = (char) (chars[14] ^ 0x3e);
        chars[27] = (char) (chars[7] ^ 0xd);
        chars[2] = (char) (chars[14] ^ 0x38);
        chars[13] = (char) (chars[9] ^ 0x1d);
        chars[23] = (char) (chars[27] ^ 0x21);
        chars[28] = (char) (chars[9] ^ 0);
        chars[17] = (char) (chars[1] ^ 0x1d);
        chars[16] = (char) (chars[28] ^ 0x1a);
        chars[12] = (char) (chars[7] ^ 0xe);
        chars[22] = (char) (chars[27] ^ 0x18);
        chars[24] = (char) (chars[12] ^ 0);
        chars[15] = (char) (chars[28] ^ 0x1b);
        chars[20] = (char) (chars[12] ^ 6);
        chars[18] = (char) (chars[15] ^ 0xd);
        chars[26] = (char) (chars[1] ^ 0xc);
        chars[10] = (char) (chars[15] ^ 0x2c);
        chars[4] = (char) (chars[2] ^ 0x19);
        chars[3] = (char) (chars[16] ^ 0x46);
        chars[11] = (char) (chars[7] ^ 0);
        chars[25] = (char) (chars[4] ^ 0x12);
        chars[0] = (char) (chars[11] ^ 7);
        chars[8] = (char) (chars[23] ^ 0x22);
        chars[6] = (char) (chars[22] ^ 0x5b);
        chars[21] = (char) (chars[26] ^ 0x16);
        chars[19] = (char) (chars[20] ^ 5);
        chars[5] = (char) (chars[3] ^ 0x1e);
        String urlPath = String.valueOf(chars).intern();

        return getAs(urlPath, DeviceModelList.class);
    }

    @Override
    public SoftTokenLockFioIdRequestResponse requestSoftTokenFioLock(fidoid request) {
        // Posts the fidoid and expects SoftTokenLockFioIdRequestResponse. lockSoftTokenFioId is a
        // separate post with a different request type.
        char[] chars = new char[20];
        chars[12] = (char) (0xffffed58 ^ 0xffffed0a);
        chars[7] = (char) (chars[12] ^ 0x7d);
        chars[15] = (char) (chars[7] ^ 0x5a);
        chars[2] = (char) (chars[7] ^ 0x5b);
        chars[0] = (char) (chars[12] ^ 0x21);
        chars[18] = (char) (chars[7] ^ 0x5b);
        chars[3] = (char) (chars[18] ^ 4);
        chars[17] = (char) (chars[15] ^ 6);
        chars[6] = (char) (chars[3] ^ 0x41);
        chars[10] = (char) (chars[0] ^ 0x10);
        chars[1] = (char) (chars[6] ^ 0x5e);
        chars[14] = (char) (chars[15] ^ 4);
        chars[8] = (char) (chars[2] ^ 0x18);
        chars[13] = (char) (chars[18] ^ 0x11);
        chars[4] = (char) (chars[10] ^ 0x4c);
        chars[11] = (char) (chars[10] ^ 8);
        chars[19] = (char) (chars[6] ^ 0x42);
        chars[5] = (char) (chars[12] ^ 0x24);
        chars[9] = (char) (chars[19] ^ 0x1c);
        chars[16] = (char) (chars[11] ^ 0xe);
        String urlPath = String.valueOf(chars).intern();

        return postAs(urlPath, request, SoftTokenLockFioIdRequestResponse.class);
    }

    @Override
    public Boolean isSupportedCode(int connectTimeOutMs) {
        /*
         * Checks that a network is connected, then whether the status request
         * answers with HTTP 200. Server and communication errors count as unavailable.
         */

        boolean available = false;

        // A local copy of the field, so a concurrent setContext call cannot swap the context
        // between this read and the getSystemService call.
        Context context = this.context;

        // The system service name is assembled at runtime and interned. The cast assumes the
        // service returned is a ConnectivityManager, and nothing checks for a null return.
        char[] chars = new char[12];
        chars[9] = (char) (0xfffff3d7 ^ 0xfffff3be);
        chars[8] = (char) (chars[9] ^ 0x1f);
        chars[3] = (char) (chars[8] ^ 0x18);
        chars[2] = (char) (chars[9] ^ 7);
        chars[4] = (char) (chars[3] ^ 0xb);
        chars[5] = (char) (chars[4] ^ 6);
        chars[7] = (char) (chars[2] ^ 7);
        chars[1] = (char) (chars[8] ^ 0x19);
        chars[6] = (char) (chars[5] ^ 0x17);
        chars[0] = (char) (chars[9] ^ 0xa);
        chars[10] = (char) (chars[6] ^ 0);
        chars[11] = (char) (chars[4] ^ 0x1c);
        String mesg = String.valueOf(chars).intern();
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(mesg);

        // getActiveNetworkInfo returns null when there is no active network, and that counts as
        // not connected. isConnectedOrConnecting also accepts a network that is still coming up,
        // so the request may be attempted and then time out.
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        boolean isConnected = activeNetwork != null && activeNetwork.isConnectedOrConnecting();
        boolean isNetworkConnected = isConnected;

        if (isNetworkConnected) {
            try {
                // The status path is built at runtime and fetched with doGetWithTimeout. The
                // connect step is therefore bounded by connectTimeOutMs and the read by the fixed
                // 20 seconds. Example: with connectTimeOutMs 5000 the call can take up to about 5
                // s to connect plus 20 s to read.
                char[] chars2 = new char[13];
                chars2[7] = (char) (0xfffff17d ^ 0xfffff11b);
                chars2[9] = (char) (chars2[7] ^ 5);
                chars2[0] = (char) (chars2[9] ^ 5);
                chars2[8] = (char) (chars2[7] ^ 7);
                chars2[1] = (char) (chars2[0] ^ 0xf);
                chars2[12] = (char) (chars2[9] ^ 0x10);
                chars2[6] = (char) (chars2[8] ^ 0x4e);
                chars2[11] = (char) (chars2[7] ^ 0x12);
                chars2[3] = (char) (chars2[6] ^ 0);
                chars2[4] = (char) (chars2[0] ^ 0x10);
                chars2[5] = (char) (chars2[6] ^ 0x1e);
                chars2[2] = (char) (chars2[9] ^ 0xc);
                chars2[10] = (char) (chars2[0] ^ 3);
                String statusUrlPath = String.valueOf(chars2).intern();
                HttpResponse response = doGetWithTimeout(statusUrlPath, connectTimeOutMs);

                // Only 200 counts as available. A 201, a redirect or any error status returns
                // false, even though getAs treats 201 as success.
                available = (response.getStatusCode() == HttpURLConnection.HTTP_OK);

            } catch (ServerError | CommunicationsException e) {
                // treated as unavailable
            }
        }

        // Autoboxed from a primitive boolean. The return value is never null, but runtime
        // exceptions not caught above, such as an invalid timeout, still leave the method.
        return available;
    }


    @Override
    public FioCheckAuthenticatorAvailableResponse getFioAuthenticatorAvailability() {
        char[] chars = new char[20];
        chars[17] = (char) (0x535c ^ 0x5315);
        chars[15] = (char) (chars[17] ^ 8);
        chars[5] = (char) (chars[17] ^ 0x78);
        chars[13] = (char) (chars[5] ^ 0x54);
        chars[4] = (char) (chars[17] ^ 0x3f);
        chars[12] = (char) (chars[5] ^ 0x45);
        chars[14] = (char) (chars[15] ^ 0x25);
        chars[11] = (char) (chars[15] ^ 0x31);
        chars[2] = (char) (chars[5] ^ 0x5e);
        chars[19] = (char) (chars[2] ^ 0x1c);
        chars[9] = (char) (chars[11] ^ 0x13);
        chars[8] = (char) (chars[4] ^ 0x15);
        chars[18] = (char) (chars[19] ^ 0x37);
        chars[1] = (char) (chars[4] ^ 0x1f);
        chars[16] = (char) (chars[12] ^ 0x35);
        chars[6] = (char) (chars[2] ^ 0x40);
        chars[7] = (char) (chars[2] ^ 0xe);
        chars[0] = (char) (chars[11] ^ 0x16);
        chars[3] = (char) (chars[6] ^ 0);
        chars[10] = (char) (chars[19] ^ 0x16);
        String urlPath = String.valueOf(chars).intern();

        return getAs(urlPath, FioCheckAuthenticatorAvailableResponse.class);
    }




    /**
     * Opens a configured connection and returns it already connected. It joins the base URL and
     * path, sets the method, output flag, caching and both timeouts, adds one request header, and
     * installs the app socket factory on HTTPS. All of these must happen before connect(), because
     * URLConnection rejects most settings once connected. The caller owns the connection and must
     * disconnect it.
     */
    protected HttpURLConnection openConnection(String urlPath, String requestMethod, boolean needContent) throws IOException, KeyManagementException,
            NoSuchAlgorithmException, CertificateException, KeyStoreException {
        HttpURLConnection httpConn;

        // buildUrl reads the preferences, then URL parsing throws MalformedURLException for a
        // missing or unknown protocol, which the callers report as 900.
        URL url = new URL(buildUrl(urlPath));

        // openConnection here only creates the connection object; no network traffic happens until
        // connect(). The cast holds for http and https URLs.
        httpConn = (HttpURLConnection) url.openConnection();
        httpConn.setDoOutput(needContent);
        httpConn.setRequestMethod(requestMethod);
        // Disables caching so every request reaches the server and no stored response is reused.
        httpConn.setUseCaches(false);
        // A timeout of zero means wait without limit and a negative value throws
        // IllegalArgumentException. Here both timeouts are fixed at 20,000 ms.
        httpConn.setConnectTimeout(CONNECT_TIMEOUT_MS);
        httpConn.setReadTimeout(READ_TIMEOUT_MS);

        // The request header name is assembled at runtime from its XOR chain and interned.
        char[] chars = new char[12];
        chars[2] = (char) (0xffffbc67 ^ 0xffffbc09);
        chars[9] = (char) (chars[2] ^ 0x17);
        chars[5] = (char) (chars[9] ^ 0x17);
        chars[7] = (char) (chars[9] ^ 0x54);
        chars[8] = (char) (chars[7] ^ 0x79);
        chars[11] = (char) (chars[9] ^ 0x1c);
        chars[6] = (char) (chars[11] ^ 0x11);
        chars[1] = (char) (chars[7] ^ 0x42);
        chars[4] = (char) (chars[7] ^ 0x48);
        chars[10] = (char) (chars[11] ^ 0x15);
        chars[0] = (char) (chars[6] ^ 0x37);
        chars[3] = (char) (chars[7] ^ 0x59);
        String key = String.valueOf(chars).intern();

        // The header value is assembled the same way. It is sent on every request opened through
        // this method.
        char[] chars2 = new char[16];
        chars2[2] = (char) (0x7dbf ^ 0x7dcf);
        chars2[0] = (char) (chars2[2] ^ 0x11);
        chars2[11] = (char) (chars2[0] ^ 0x4e);
        chars2[6] = (char) (chars2[2] ^ 0x11);
        chars2[1] = (char) (chars2[2] ^ 0);
        chars2[13] = (char) (chars2[2] ^ 3);
        chars2[10] = (char) (chars2[0] ^ 0xf);
        chars2[14] = (char) (chars2[1] ^ 0x1f);
        chars2[4] = (char) (chars2[2] ^ 0x19);
        chars2[8] = (char) (chars2[0] ^ 8);
        chars2[3] = (char) (chars2[13] ^ 0x1f);
        chars2[9] = (char) (chars2[0] ^ 0xe);
        chars2[12] = (char) (chars2[2] ^ 0x1a);
        chars2[7] = (char) (chars2[3] ^ 0x18);
        chars2[15] = (char) (chars2[11] ^ 0x41);
        chars2[5] = (char) (chars2[8] ^ 0xa);
        String value = String.valueOf(chars2).intern();

        // Must come before connect(), because adding a request property after the connection is
        // established throws IllegalStateException.
        httpConn.setRequestProperty(key, value);


        // Use the app's own SSL context for HTTPS connections.
        if (httpConn instanceof HttpsURLConnection) {

            try {
                // The socket factory comes from the TrustedSslContext singleton and has to be set
                // before the handshake starts in connect(). Key store or certificate problems
                // raised here leave as GeneralSecurityException subtypes, which the callers report
                // as 902.
                SSLSocketFactory sslFactory = TrustedSslContext.getInstance().getSslContext().getSocketFactory();
                ((HttpsURLConnection) httpConn).setSSLSocketFactory(sslFactory);
            } catch (CertificateException ce) {
                throw ce;
            } catch (KeyStoreException kse) {
                throw kse;
            }
        }


        // Performs the TCP connect and, for HTTPS, the TLS handshake, bounded by
        // CONNECT_TIMEOUT_MS. A rejected server certificate fails here as an SSLException, which
        // is an IOException, so it is reported as 901 and not 902.
        httpConn.connect();

        // Returned already connected. doPost may still open the output stream, because doOutput
        // was set before connect().
        return httpConn;
    }

    /**
     * Same as openConnection, except that the connect timeout comes from connectTimeOutMs1.
     */
    protected HttpURLConnection openConnectionWithTimeout(String urlPath, String requestMethod, boolean needContent, int connectTimeOutMs1) throws IOException, KeyManagementException,
            NoSuchAlgorithmException, CertificateException, KeyStoreException {
        // Follows the same steps as openConnection, but the connect limit comes from the caller
        // and the header name and value are built from different XOR chains.
        HttpURLConnection httpConn;

        URL url = new URL(buildUrl(urlPath));

        httpConn = (HttpURLConnection) url.openConnection();
        httpConn.setDoOutput(needContent);
        httpConn.setRequestMethod(requestMethod);
        httpConn.setUseCaches(false);


        // A value of 0 waits without limit, and a negative value throws IllegalArgumentException.
        // That exception is not caught by doGetWithTimeout's handlers, so it reaches the caller of
        // isSupportedCode. Example: connectTimeOutMs1 = 2000 caps the connect step at 2 s.
        httpConn.setConnectTimeout(connectTimeOutMs1);
        httpConn.setReadTimeout(READ_TIMEOUT_MS);

        // The header name is assembled at runtime from a seed different from the one in
        // openConnection, then interned.
        char[] chars = new char[12];
        chars[0] = (char) (0xffffbb9c ^ 0xffffbbdf);
        chars[7] = (char) (chars[0] ^ 0x6e);
        chars[9] = (char) (chars[0] ^ 0x3a);
        chars[10] = (char) (chars[0] ^ 0x33);
        chars[3] = (char) (chars[7] ^ 0x59);
        chars[4] = (char) (chars[3] ^ 0x11);
        chars[5] = (char) (chars[9] ^ 0x17);
        chars[2] = (char) (chars[9] ^ 0x17);
        chars[8] = (char) (chars[7] ^ 0x79);
        chars[6] = (char) (chars[7] ^ 0x59);
        chars[11] = (char) (chars[7] ^ 0x48);
        chars[1] = (char) (chars[0] ^ 0x2c);
        String key = String.valueOf(chars).intern();

        // The header value is assembled from its own XOR chain and interned.
        char[] chars2 = new char[16];
        chars2[13] = (char) (0xffffe88f ^ 0xffffe8fc);
        chars2[4] = (char) (chars2[13] ^ 0x1a);
        chars2[9] = (char) (chars2[13] ^ 0x1c);
        chars2[2] = (char) (chars2[13] ^ 3);
        chars2[0] = (char) (chars2[4] ^ 8);
        chars2[5] = (char) (chars2[9] ^ 0xc);
        chars2[11] = (char) (chars2[9] ^ 0x40);
        chars2[3] = (char) (chars2[11] ^ 0x43);
        chars2[10] = (char) (chars2[13] ^ 0x1d);
        chars2[7] = (char) (chars2[4] ^ 0x1d);
        chars2[15] = (char) (chars2[10] ^ 0);
        chars2[14] = (char) (chars2[13] ^ 0x1c);
        chars2[6] = (char) (chars2[4] ^ 8);
        chars2[1] = (char) (chars2[11] ^ 0x5f);
        chars2[8] = (char) (chars2[7] ^ 0x1d);
        chars2[12] = (char) (chars2[5] ^ 9);
        String value = String.valueOf(chars2).intern();

        // Set before connect(), as setRequestProperty requires.
        httpConn.setRequestProperty(key, value);


        // Use the app's own SSL context for HTTPS connections.
        if (httpConn instanceof HttpsURLConnection) {

            try {
                // The same socket factory as in openConnection, applied only to HTTPS connections
                // and before connect().
                SSLSocketFactory sslFactory = TrustedSslContext.getInstance().getSslContext().getSocketFactory();
                ((HttpsURLConnection) httpConn).setSSLSocketFactory(sslFactory);
            } catch (CertificateException ce) {
                throw ce;
            } catch (KeyStoreException kse) {
                throw kse;
            }
        }


        // Connect and TLS handshake, now bounded by connectTimeOutMs1. A timeout or handshake
        // failure is an IOException, which doGetWithTimeout reports as 901.
        httpConn.connect();

        return httpConn;
    }

    /**
     * Bodyless request in which 204 and 404 are the expected statuses. For those the body is read
     * only when fetchResponseBody is true (204 from the normal stream, 404 from the error stream,
     * "" when it has none), otherwise it stays null. Every other status reads the normal stream
     * below 400 and the error stream from 400 on. Codes 900 to 902 mean the same as in doGet.
     */
    protected HttpResponse execute(String urlPath, boolean fetchResponseBody) {

        // httpConn stays null until openConnection returns, which tells the finally block whether
        // there is a connection to release.
        HttpURLConnection httpConn = null;

        try {

            // Trims the path before it reaches buildUrl, as doGet and doPost do.
            urlPath = urlPath.trim();
            // The six-character request method name is assembled at runtime and passed with
            // FALSE_FLAG, so this request sends no body.
            char[] chars = new char[6];
            chars[1] = (char) (0xffffd8be ^ 0xffffd8fb);
            chars[4] = (char) (chars[1] ^ 0x11);
            chars[0] = (char) (chars[4] ^ 0x10);
            chars[5] = (char) (chars[0] ^ 1);
            chars[2] = (char) (chars[4] ^ 0x18);
            chars[3] = (char) (chars[0] ^ 1);
            String mesg = String.valueOf(chars).intern();
            httpConn = openConnection(urlPath, mesg, FALSE_FLAG);

            // Blocks until the status line arrives, bounded by the 20-second read timeout. The
            // result decides which of the two branches below reads the body.
            int responseCode = httpConn.getResponseCode();

            String responseBody;
            if (responseCode == HttpURLConnection.HTTP_NO_CONTENT || responseCode == HttpURLConnection.HTTP_NOT_FOUND) {

                // Starts as null, so the caller sees null for 204 and 404 whenever
                // fetchResponseBody is false.
                responseBody = null;
                if (fetchResponseBody) {

                    // A 404 body is only available from the error stream, which is null when empty.
                    InputStream inputStream = responseCode == HttpURLConnection.HTTP_NOT_FOUND ? httpConn.getErrorStream() : httpConn.getInputStream();
                    // The null check matters because readStream would be given no stream to read.
                    // With the check, a 404 without a body yields an empty string rather than an
                    // exception.
                    responseBody = inputStream == null ? "" : readStream(inputStream);
                }

            } else {

                // Any other status: non-error statuses, 200 included, are read from the normal
                // stream, error statuses from the error stream.
                InputStream inputStream = responseCode < HttpURLConnection.HTTP_BAD_REQUEST ? httpConn.getInputStream() : httpConn.getErrorStream();
                // Example: 500 reads the error stream, and its text reaches fetchText, which tries
                // to parse it as an Error. 200 reads the normal stream, and fetchText still throws
                // ServerError, because it accepts only 204 and 404.
                responseBody = readStream(inputStream);
            }

            // The status is always returned as received. Any decision about success is left to the
            // caller.
            return new HttpResponse(responseBody, responseCode);

        } catch (MalformedURLException mue) {

            // Code 900, caught before IOException because MalformedURLException is its subclass;
            // the URL from the preferences plus path could not be parsed.
            com.telletro.boc.authapp.model.Error error = new com.telletro.boc.authapp.model.Error();
            error.setCode(900);

            char[] chars = new char[52];
            chars[12] = (char) (0xffff88df ^ 0xffff88b1);
            chars[1] = (char) (chars[12] ^ 0);
            chars[37] = (char) (chars[12] ^ 0xb);
            chars[13] = (char) (chars[37] ^ 0xb);
            chars[48] = (char) (chars[37] ^ 0x45);
            chars[26] = (char) (chars[37] ^ 0);
            chars[40] = (char) (chars[12] ^ 0x4e);
            chars[46] = (char) (chars[1] ^ 7);
            chars[45] = (char) (chars[37] ^ 9);
            chars[16] = (char) (chars[26] ^ 0x11);
            chars[25] = (char) (chars[16] ^ 7);
            chars[34] = (char) (chars[25] ^ 0x1f);
            chars[11] = (char) (chars[13] ^ 1);
            chars[9] = (char) (chars[37] ^ 0x45);
            chars[2] = (char) (chars[1] ^ 0xf);
            chars[20] = (char) (chars[46] ^ 0x49);
            chars[15] = (char) (chars[37] ^ 6);
            chars[32] = (char) (chars[20] ^ 0xd);
            chars[3] = (char) (chars[1] ^ 0xc);
            chars[27] = (char) (chars[20] ^ 0x52);
            chars[23] = (char) (chars[46] ^ 0xc);
            chars[6] = (char) (chars[11] ^ 0x4f);
            chars[7] = (char) (chars[45] ^ 0x18);
            chars[35] = (char) (chars[25] ^ 0x1a);
            chars[4] = (char) (chars[15] ^ 0xf);
            chars[24] = (char) (chars[1] ^ 0x4e);
            chars[43] = (char) (chars[40] ^ 0x56);
            chars[8] = (char) (chars[16] ^ 0x1b);
            chars[14] = (char) (chars[7] ^ 0x11);
            chars[41] = (char) (chars[27] ^ 0x1b);
            chars[21] = (char) (chars[25] ^ 7);
            chars[47] = (char) (chars[26] ^ 1);
            chars[51] = (char) (chars[40] ^ 0x4c);
            chars[28] = (char) (chars[3] ^ 0x14);
            chars[17] = (char) (chars[1] ^ 0x4e);
            chars[22] = (char) (chars[25] ^ 0x1b);
            chars[5] = (char) (chars[6] ^ 0x45);
            chars[44] = (char) (chars[35] ^ 8);
            chars[10] = (char) (chars[13] ^ 0xd);
            chars[31] = (char) (chars[48] ^ 0);
            chars[39] = (char) (chars[5] ^ 0x1c);
            chars[19] = (char) (chars[24] ^ 0x4f);
            chars[38] = (char) (chars[14] ^ 9);
            chars[36] = (char) (chars[2] ^ 0xa);
            chars[30] = (char) (chars[43] ^ 4);
            chars[18] = (char) (chars[28] ^ 2);
            chars[42] = (char) (chars[14] ^ 0xb);
            chars[33] = (char) (chars[2] ^ 0x41);
            chars[0] = (char) (chars[10] ^ 0x36);
            chars[49] = (char) (chars[19] ^ 0x1a);
            chars[50] = (char) (chars[10] ^ 0x11);
            chars[29] = (char) (chars[25] ^ 0x16);
            String mesg = String.valueOf(chars).intern();
            error.setMessage(mesg);
            throw new CommunicationsException(error);

        } catch (IOException ioe) {

            // Code 901 for connect or read timeouts, unreachable hosts, TLS handshake failures and
            // errors while the body is read.
            com.telletro.boc.authapp.model.Error error = new com.telletro.boc.authapp.model.Error();
            error.setCode(901);

            char[] chars = new char[56];
            chars[54] = (char) (0x5bad ^ 0x5bca);
            chars[32] = (char) (chars[54] ^ 0x47);
            chars[22] = (char) (chars[32] ^ 0x48);
            chars[18] = (char) (chars[22] ^ 0x1c);
            chars[17] = (char) (chars[32] ^ 0);
            chars[9] = (char) (chars[32] ^ 0);
            chars[45] = (char) (chars[17] ^ 0x45);
            chars[4] = (char) (chars[18] ^ 0x18);
            chars[5] = (char) (chars[18] ^ 0x11);
            chars[25] = (char) (chars[32] ^ 0x53);
            chars[53] = (char) (chars[45] ^ 0xb);
            chars[10] = (char) (chars[22] ^ 0xb);
            chars[27] = (char) (chars[32] ^ 0x52);
            chars[16] = (char) (chars[5] ^ 0x11);
            chars[30] = (char) (chars[5] ^ 0x17);
            chars[33] = (char) (chars[53] ^ 0x4e);
            chars[20] = (char) (chars[17] ^ 0);
            chars[46] = (char) (chars[5] ^ 0x17);
            chars[51] = (char) (chars[45] ^ 0xb);
            chars[31] = (char) (chars[22] ^ 0x46);
            chars[2] = (char) (chars[54] ^ 6);
            chars[37] = (char) (chars[25] ^ 7);
            chars[35] = (char) (chars[37] ^ 7);
            chars[50] = (char) (chars[25] ^ 0x1d);
            chars[11] = (char) (chars[22] ^ 7);
            chars[3] = (char) (chars[53] ^ 0xc);
            chars[0] = (char) (chars[4] ^ 0x39);
            chars[52] = (char) (chars[53] ^ 7);
            chars[39] = (char) (chars[54] ^ 2);
            chars[1] = (char) (chars[2] ^ 0xf);
            chars[43] = (char) (chars[46] ^ 0);
            chars[49] = (char) (chars[37] ^ 1);
            chars[44] = (char) (chars[49] ^ 3);
            chars[14] = (char) (chars[44] ^ 0x13);
            chars[13] = (char) (chars[37] ^ 0x1a);
            chars[12] = (char) (chars[10] ^ 0xd);
            chars[47] = (char) (chars[14] ^ 0x45);
            chars[6] = (char) (chars[14] ^ 0x45);
            chars[48] = (char) (chars[51] ^ 0x1c);
            chars[15] = (char) (chars[3] ^ 1);
            chars[36] = (char) (chars[54] ^ 0x47);
            chars[40] = (char) (chars[33] ^ 0);
            chars[55] = (char) (chars[22] ^ 0x57);
            chars[41] = (char) (chars[37] ^ 7);
            chars[21] = (char) (chars[18] ^ 0);
            chars[26] = (char) (chars[50] ^ 0xb);
            chars[8] = (char) (chars[36] ^ 0x4f);
            chars[34] = (char) (chars[27] ^ 0x3b);
            chars[28] = (char) (chars[36] ^ 0x56);
            chars[24] = (char) (chars[20] ^ 0);
            chars[42] = (char) (chars[22] ^ 0xd);
            chars[38] = (char) (chars[40] ^ 0x48);
            chars[23] = (char) (chars[0] ^ 0x30);
            chars[29] = (char) (chars[17] ^ 0x45);
            chars[19] = (char) (chars[45] ^ 0xa);
            chars[7] = (char) (chars[2] ^ 0x15);
            String mesg = String.valueOf(chars).intern();
            error.setMessage(mesg);
            throw new CommunicationsException(error);

        } catch (GeneralSecurityException se) {

            // Code 902 for the GeneralSecurityException subtypes that openConnection can throw
            // while the HTTPS socket factory is obtained and installed.
            com.telletro.boc.authapp.model.Error error = new com.telletro.boc.authapp.model.Error();
            error.setCode(902);

            // The 902 message text is assembled at runtime from its XOR chain and interned before
            // being set on the Error.
            char[] chars = new char[44];
            chars[28] = (char) (0xb45 ^ 0xb0d);
            chars[4] = (char) (chars[28] ^ 0x3a);
            chars[30] = (char) (chars[28] ^ 0x1c);
            chars[9] = (char) (chars[4] ^ 0x17);
            chars[18] = (char) (chars[30] ^ 0x20);
            chars[15] = (char) (chars[4] ^ 0x1b);
            chars[38] = (char) (chars[4] ^ 0x17);
            chars[16] = (char) (chars[4] ^ 0x1c);
            chars[10] = (char) (chars[9] ^ 0x17);
            chars[8] = (char) (chars[10] ^ 0x52);
            chars[0] = (char) (chars[15] ^ 0x3a);
            chars[34] = (char) (chars[30] ^ 0x37);
            chars[7] = (char) (chars[9] ^ 0x1c);
            chars[13] = (char) (chars[16] ^ 0x1c);
            chars[25] = (char) (chars[38] ^ 0xb);
            chars[23] = (char) (chars[7] ^ 0xa);
            chars[32] = (char) (chars[23] ^ 0x20);
            chars[31] = (char) (chars[16] ^ 0x3e);
            chars[33] = (char) (chars[4] ^ 0x52);
            chars[6] = (char) (chars[4] ^ 6);
            chars[19] = (char) (chars[25] ^ 7);
            chars[39] = (char) (chars[25] ^ 0xd);
            chars[42] = (char) (chars[25] ^ 1);
            chars[43] = (char) (chars[18] ^ 0x1a);
            chars[22] = (char) (chars[15] ^ 0);
            chars[35] = (char) (chars[19] ^ 6);
            chars[37] = (char) (chars[30] ^ 0x3a);
            chars[27] = (char) (chars[7] ^ 0x59);
            chars[5] = (char) (chars[22] ^ 0);
            chars[17] = (char) (chars[33] ^ 0x49);
            chars[1] = (char) (chars[4] ^ 0x17);
            chars[2] = (char) (chars[32] ^ 0x30);
            chars[20] = (char) (chars[7] ^ 0x18);
            chars[24] = (char) (chars[5] ^ 0);
            chars[40] = (char) (chars[16] ^ 0x1a);
            chars[26] = (char) (chars[16] ^ 9);
            chars[21] = (char) (chars[8] ^ 0x4c);
            chars[29] = (char) (chars[6] ^ 0x20);
            chars[3] = (char) (chars[43] ^ 0x1b);
            chars[14] = (char) (chars[18] ^ 0x54);
            chars[41] = (char) (chars[5] ^ 0);
            chars[12] = (char) (chars[43] ^ 1);
            chars[11] = (char) (chars[19] ^ 0x1b);
            chars[36] = (char) (chars[30] ^ 0x3a);
            String mesg = String.valueOf(chars).intern();
            error.setMessage(mesg);
            throw new CommunicationsException(error);

        } finally {
            if (httpConn != null) {
                // Disconnects on every path once openConnection has returned a connection.
                httpConn.disconnect();
            }
        }
    }

}
