/*
 * Keeps the app's certificate-pinning state in static fields and fills it through three chained
 * AsyncTasks: CertFetchTask downloads the pin list, CertFetchTask2 downloads certificates for one
 * URL or for the whole list, and DomainListCertFetchTask downloads them for a batch of URLs. The
 * runTask overloads are the entry points. Each one checks pinning, domainStatus and certMap to
 * decide whether it can answer at once through the DownloadCallback or must start a task, and a
 * task's onPostExecute may call runTask again to resume a waiting batch. init must come first,
 * because every download and the keystore update use the stored application context. Every task
 * constructor replaces the single static callback, so results go to the callback of the task
 * created last. Downloaded certificates are pushed into the trusted keystore and the OkHttp SSL
 * setup unless the configured pin type is TrustAllCerts.
 */
package com.nortato;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import com.nortato.base.CertPinType;
import com.nortato.http.AppRequest;
import com.nortato.http.bean.CertificatePinning;
import com.nortato.http.bean.CertificatePinningPath;
import com.nortato.okhttp.https.TrustedKeyStoreConfig;
import com.nortato.utils.BOCLFLogUtil;
import com.nortato.utils.BOCLFUtils;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLPeerUnverifiedException;

/**
 * Holds no instance state: every field and entry point is static, so one pinning state serves the
 * whole process. Entry points run on the caller's thread, the tasks' doInBackground methods on a
 * worker thread, and their onPostExecute methods on the main thread, as AsyncTask arranges. The
 * same fields are read and written from all three places, so any change to one field has to be
 * checked against the tasks that read it later.
 */
public class DownloadCertManager {

    /**
     * 证书下载回调
     */
    public interface DownloadCallback {
        /**
         * Invoked only by the runTask overloads, when a requested URL's host matches no pattern of
         * the pin list. No task calls it, and a run that reaches it ends there: no certificate
         * list and no onComplete follow.
         */
        void onStart();

        /**
         * Reports a run that ended without usable data. CertFetchTask calls it when no pin list
         * came back, and the two certificate tasks call it when their doInBackground returned a
         * null map. The Exception carries only a message text; the exception that caused the
         * failure is not attached as its cause.
         */
        void onError(Exception e);

        /**
         * Ends a successful run. In the list overload of runTask and in DomainListCertFetchTask it
         * always comes right after onCertificatesLoaded; runTask(String, DownloadCallback) and
         * CertFetchTask2 call it on its own, without any certificate list.
         */
        void onComplete();

        void onFailure(Exception e);

        /**
         * Called instead of every other outcome when a task caught SSLPeerUnverifiedException or
         * SSLHandshakeException, that is, when the pinned connection itself was refused. Neither
         * onError nor onComplete follows it, and certMap keeps whatever it held before.
         */
        void onFinish();

        /**
         * Receives the certificates for the URLs passed to runTask(DownloadCallback, List). The
         * list may be empty, and the same certificate can appear more than once, for example when
         * two URLs of the batch share a host whose certificates were already downloaded.
         */
        void onCertificatesLoaded(List<Certificate> certificates);
    }


    /**
     * Tag passed to every BOCLFLogUtil call in this class and in its three tasks; it is assigned
     * once, in the static initializer.
     */
    private static final String logTag;



    /**
     * Application context saved by init. AppRequest receives it for every download and
     * TrustedKeyStoreConfig.insert receives it for the keystore update, so init must run before
     * any runTask call starts a task.
     */
    private static Context context;

    /**
     * Download state per pin-list domain pattern. CertFetchTask puts every listed domain with
     * false, and the certificate tasks switch a domain to true once its certificates are stored.
     * isValidUrl accepts only hosts that match a true entry, and getDownloadFailCertsDomain
     * reports the false ones. It stays null until the first pin list arrives.
     */
    private static HashMap<String, Boolean> domainStatus;


    /**
     * Domain patterns of the current pin list, which may contain wildcards; checkDomainValid turns
     * each into a regex and tests a host against it. It is rebuilt from scratch each time
     * CertFetchTask succeeds, so patterns dropped by the server disappear.
     */
    private static Set<String> domains;


    /**
     * Last pin list returned by the server, pairing certificate paths with their domains. A
     * non-null value is what isCertListDownloaded tests, so it also decides whether runTask may
     * look up certificates or must fetch the list first.
     */
    private static CertificatePinning pinning;


    /**
     * Task that downloads the pin list; every entry point that needs the list cancels the previous
     * one before storing a new task here.
     */
    private static CertFetchTask pinningTask;

    /**
     * Task that downloads certificates, either for the paths matching one URL or for every path of
     * the held list.
     */
    private static CertFetchTask2 certCheckTask;

    /**
     * Task that downloads the certificates of the URLs that runTask(DownloadCallback, List) could
     * not answer from memory.
     */
    private static DomainListCertFetchTask certFetchTask;


    /**
     * Receiver of every result. Each task constructor overwrites it, and the onPostExecute methods
     * read this field rather than a copy, so a result goes to the callback of whichever task was
     * created most recently. reset sets it to null.
     */
    private static DownloadCallback callback;



    /**
     * Certificates from the last certificate task, keyed by the name cut from each certificate's
     * path. Each onPostExecute replaces the whole map, so after a run for one URL it holds only
     * that URL's certificates, and it becomes null when a task returned null.
     * getCertificatesForUrl searches it by host.
     */
    private static Map<String, X509Certificate> certMap;

    /**
     * Set by runTask(DownloadCallback, List) just before it has to fetch the pin list first. When
     * CertFetchTask2 later finishes with a map, it clears the flag and calls that runTask again
     * with certNames, so the waiting batch resumes instead of ending with a bare onComplete.
     */
    private static boolean certListDownloaded;


    /**
     * URLs of the current batch, each stored with an HTTPS scheme. runTask removes the ones it can
     * answer from memory; what remains is handed to DomainListCertFetchTask, whose onPostExecute
     * reads this field again.
     */
    private static List<String> certNames;

    /**
     * Certificates for batch URLs whose host NortaTo already records as checked; collected from
     * certMap before any download is considered, and placed first in the list given to
     * onCertificatesLoaded.
     */
    private static List<Certificate> certificates;

    /**
     * Certificates for batch URLs whose domain is already marked downloaded, taken from certMap;
     * merged after certificates in the final list.
     */
    private static List<Certificate> fallbackCertificates;


    static {
        // The only assignment of logTag; a static initializer sets it before any static method of
        // the class can run.
        logTag = "DownloadCertManager";
    }


    /**
     * Asks only whether the URL's host matches some pin-list pattern; whether that domain's
     * certificates were downloaded is not checked. For a host matching a listed pattern whose
     * domainStatus entry is still false, this returns true while isValidUrl returns false.
     */
    private static final boolean hasCertificate(final String hostName) {
        return checkDomainCert(hostName, true);
    }


    /**
     * Starts whichever download is needed next: the pin list when none is held, otherwise a
     * CertFetchTask2 with no target, which downloads the certificates of every path in the held
     * list. Both outcomes reach the caller through the callback, not through a return value.
     */
    private static void downloadCertList(final DownloadCallback callback) {
        if (!isCertListDownloaded()) {
            String tag = logTag;
            // the log message is assembled at runtime
            char[] cs = new char[113];
            cs[46] = (char) (0xffff9732 ^ 0xffff975d);
            cs[15] = (char) (cs[46] ^ 0xa);
            cs[80] = (char) (cs[15] ^ 0x11);
            cs[19] = (char) (cs[15] ^ 0x31);
            cs[63] = (char) (cs[15] ^ 0xb);
            cs[107] = (char) (cs[63] ^ 0xb);
            cs[93] = (char) (cs[19] ^ 0x33);
            cs[33] = (char) (cs[15] ^ 4);
            cs[64] = (char) (cs[46] ^ 8);
            cs[54] = (char) (cs[63] ^ 2);
            cs[57] = (char) (cs[80] ^ 0x54);
            cs[98] = (char) (cs[46] ^ 0xa);
            cs[73] = (char) (cs[33] ^ 0xd);
            cs[81] = (char) (cs[98] ^ 0x29);
            cs[69] = (char) (cs[107] ^ 0x21);
            cs[110] = (char) (cs[80] ^ 0x1d);
            cs[89] = (char) (cs[46] ^ 0x4f);
            cs[42] = (char) (cs[110] ^ 0xa);
            cs[23] = (char) (cs[98] ^ 0x5f);
            cs[103] = (char) (cs[42] ^ 0xa);
            cs[5] = (char) (cs[15] ^ 0x12);
            cs[100] = (char) (cs[73] ^ 0x18);
            cs[26] = (char) (cs[33] ^ 4);
            cs[66] = (char) (cs[93] ^ 0x15);
            cs[25] = (char) (cs[103] ^ 0xa);
            cs[53] = (char) (cs[54] ^ 0x19);
            cs[71] = (char) (cs[54] ^ 0x1b);
            cs[60] = (char) (cs[93] ^ 0xb);
            cs[27] = (char) (cs[93] ^ 0x15);
            cs[83] = (char) (cs[5] ^ 4);
            cs[13] = (char) (cs[98] ^ 9);
            cs[76] = (char) (cs[63] ^ 0xa);
            cs[70] = (char) (cs[81] ^ 0x23);
            cs[99] = (char) (cs[60] ^ 0x1e);
            cs[82] = (char) (cs[93] ^ 0xe);
            cs[31] = (char) (cs[13] ^ 5);
            cs[96] = (char) (cs[27] ^ 0x52);
            cs[40] = (char) (cs[89] ^ 0x54);
            cs[11] = (char) (cs[57] ^ 0x61);
            cs[58] = (char) (cs[83] ^ 0x10);
            cs[8] = (char) (cs[66] ^ 0x1d);
            cs[94] = (char) (cs[71] ^ 0x12);
            cs[62] = (char) (cs[8] ^ 6);
            cs[45] = (char) (cs[110] ^ 7);
            cs[109] = (char) (cs[53] ^ 0x39);
            cs[90] = (char) (cs[69] ^ 0x30);
            cs[104] = (char) (cs[109] ^ 0x2f);
            cs[47] = (char) (cs[31] ^ 0x1d);
            cs[35] = (char) (cs[76] ^ 1);
            cs[59] = (char) (cs[93] ^ 6);
            cs[21] = (char) (cs[89] ^ 0x53);
            cs[32] = (char) (cs[110] ^ 0xa);
            cs[30] = (char) (cs[5] ^ 0x11);
            cs[4] = (char) (cs[45] ^ 1);
            cs[9] = (char) (cs[82] ^ 8);
            cs[37] = (char) (cs[63] ^ 0x22);
            cs[52] = (char) (cs[76] ^ 0xa);
            cs[43] = (char) (cs[62] ^ 8);
            cs[111] = (char) (cs[64] ^ 0x14);
            cs[95] = (char) (cs[109] ^ 0x38);
            cs[108] = (char) (cs[81] ^ 0x3f);
            cs[68] = (char) (cs[60] ^ 2);
            cs[75] = (char) (cs[8] ^ 0xe);
            cs[0] = (char) (cs[4] ^ 0x1d);
            cs[105] = (char) (cs[43] ^ 0);
            cs[48] = (char) (cs[100] ^ 0x54);
            cs[1] = (char) (cs[94] ^ 0x10);
            cs[78] = (char) (cs[66] ^ 0x17);
            cs[55] = (char) (cs[57] ^ 0x4c);
            cs[87] = (char) (cs[104] ^ 0x10);
            cs[41] = (char) (cs[73] ^ 0x4c);
            cs[65] = (char) (cs[108] ^ 0x53);
            cs[84] = (char) (cs[98] ^ 0x11);
            cs[50] = (char) (cs[64] ^ 2);
            cs[18] = (char) (cs[94] ^ 0x16);
            cs[36] = (char) (cs[55] ^ 0x1f);
            cs[22] = (char) (cs[78] ^ 0xe);
            cs[77] = (char) (cs[84] ^ 0x37);
            cs[91] = (char) (cs[71] ^ 0x18);
            cs[101] = (char) (cs[76] ^ 0xd);
            cs[38] = (char) (cs[55] ^ 5);
            cs[56] = (char) (cs[107] ^ 0x5e);
            cs[14] = (char) (cs[13] ^ 0x2f);
            cs[88] = (char) (cs[82] ^ 2);
            cs[16] = (char) (cs[60] ^ 0x1e);
            cs[72] = (char) (cs[36] ^ 0x1d);
            cs[92] = (char) (cs[33] ^ 0x41);
            cs[67] = (char) (cs[109] ^ 0x39);
            cs[10] = (char) (cs[107] ^ 1);
            cs[112] = (char) (cs[32] ^ 0x17);
            cs[7] = (char) (cs[40] ^ 0x18);
            cs[51] = (char) (cs[11] ^ 0x61);
            cs[85] = (char) (cs[94] ^ 0x31);
            cs[34] = (char) (cs[48] ^ 0x54);
            cs[24] = (char) (cs[58] ^ 0x43);
            cs[12] = (char) (cs[11] ^ 0x2d);
            cs[39] = (char) (cs[1] ^ 6);
            cs[28] = (char) (cs[105] ^ 0x15);
            cs[86] = (char) (cs[87] ^ 0x12);
            cs[29] = (char) (cs[18] ^ 0x1a);
            cs[17] = (char) (cs[80] ^ 0);
            cs[44] = (char) (cs[51] ^ 0x4e);
            cs[74] = (char) (cs[27] ^ 0x1d);
            cs[106] = (char) (cs[64] ^ 0x13);
            cs[49] = (char) (cs[4] ^ 0xd);
            cs[20] = (char) (cs[100] ^ 0x15);
            cs[102] = (char) (cs[18] ^ 0x15);
            cs[6] = (char) (cs[18] ^ 0x1d);
            cs[3] = (char) (cs[62] ^ 0x2d);
            cs[2] = (char) (cs[69] ^ 0x2a);
            cs[61] = (char) (cs[83] ^ 0x1f);
            cs[79] = (char) (cs[98] ^ 0x17);
            cs[97] = (char) (cs[14] ^ 0x20);
            // Logged at error level whenever the list has to be fetched before any certificate;
            // the download itself starts on the next call.
            BOCLFLogUtil.e(tag, new String(cs).intern());
            // CertFetchTask starts a whole-list CertFetchTask2 when it succeeds, so this single
            // call also leads to the certificate download.
            startCertPinning(callback);
        } else {
            // A running check task is cancelled first. Cancelling keeps its onPostExecute from
            // running, so it cannot replace certMap after the new task has; its doInBackground may
            // still run to its end and write domainStatus.
            cancelCertCheckTask();
            // A null target leaves matchedPaths null, which selects the whole-list branch of
            // doInBackground.
            certCheckTask = new CertFetchTask2(null, callback);
            certCheckTask.execute(new Void[0]);
        }
    }


    /**
     * Replaces any running pin-list task with a new one bound to the given callback. Cancelling
     * first matters because the old task's onPostExecute would otherwise still rebuild domains and
     * domainStatus and start its own certificate download.
     */
    private static void startCertPinning(final DownloadCallback callback) {
        cancelDownloadCertListTask();
        pinningTask = new CertFetchTask(callback);
        pinningTask.execute(new Void[0]);
    }


    /**
     * Pushes downloaded certificates into the trusted keystore and rebuilds the OkHttp SSL setup,
     * unless the app is configured with CertPinType.TrustAllCerts, in which case it only logs.
     * Both task callers store the map in certMap before calling this and ignore the returned
     * value.
     */
    private static final boolean applyTrustedCerts(Map<String, X509Certificate> certs) {
        // A null pin type becomes a null mCertPinType here rather than an exception.
        CertPinType certPinType=NortaTo.getInstance().getCertPinType();
        String mCertPinType=certPinType == null ? null : certPinType.getValue();
        if (CertPinType.TrustAllCerts.getValue().equals(mCertPinType)) {
            char[] chars = new char[56];
            chars[30] = (char) (0x67a6 ^ 0x6781);
            chars[49] = (char) (chars[30] ^ 0x42);
            chars[13] = (char) (chars[30] ^ 7);
            chars[18] = (char) (chars[13] ^ 0x53);
            chars[39] = (char) (chars[30] ^ 0x48);
            chars[36] = (char) (chars[30] ^ 0x43);
            chars[23] = (char) (chars[30] ^ 0x5e);
            chars[16] = (char) (chars[30] ^ 0x55);
            chars[0] = (char) (chars[16] ^ 0xb);
            chars[41] = (char) (chars[49] ^ 0x10);
            chars[47] = (char) (chars[23] ^ 0x59);
            chars[17] = (char) (chars[18] ^ 7);
            chars[10] = (char) (chars[13] ^ 0x41);
            chars[5] = (char) (chars[30] ^ 0x55);
            chars[28] = (char) (chars[30] ^ 0x48);
            chars[11] = (char) (chars[16] ^ 0x1e);
            chars[44] = (char) (chars[0] ^ 0x18);
            chars[50] = (char) (chars[10] ^ 0x18);
            chars[46] = (char) (chars[17] ^ 0x11);
            chars[3] = (char) (chars[18] ^ 0x53);
            chars[22] = (char) (chars[17] ^ 0x54);
            chars[25] = (char) (chars[0] ^ 0xc);
            chars[37] = (char) (chars[22] ^ 0);
            chars[4] = (char) (chars[18] ^ 7);
            chars[6] = (char) (chars[4] ^ 1);
            chars[45] = (char) (chars[4] ^ 0);
            chars[27] = (char) (chars[0] ^ 0x1d);
            chars[29] = (char) (chars[36] ^ 0xa);
            chars[32] = (char) (chars[3] ^ 0);
            chars[7] = (char) (chars[30] ^ 0x54);
            chars[55] = (char) (chars[16] ^ 0x17);
            chars[21] = (char) (chars[22] ^ 0x4f);
            chars[19] = (char) (chars[32] ^ 0xe);
            chars[52] = (char) (chars[5] ^ 6);
            chars[9] = (char) (chars[47] ^ 0);
            chars[35] = (char) (chars[10] ^ 4);
            chars[14] = (char) (chars[41] ^ 0x16);
            chars[40] = (char) (chars[25] ^ 0x55);
            chars[48] = (char) (chars[19] ^ 0x45);
            chars[31] = (char) (chars[37] ^ 0x54);
            chars[42] = (char) (chars[11] ^ 0x1c);
            chars[51] = (char) (chars[35] ^ 0x16);
            chars[2] = (char) (chars[44] ^ 0x14);
            chars[12] = (char) (chars[48] ^ 7);
            chars[15] = (char) (chars[55] ^ 0);
            chars[26] = (char) (chars[13] ^ 0);
            chars[34] = (char) (chars[27] ^ 1);
            chars[54] = (char) (chars[36] ^ 0x16);
            chars[1] = (char) (chars[42] ^ 0x1f);
            chars[53] = (char) (chars[4] ^ 0x1b);
            chars[20] = (char) (chars[1] ^ 0x1c);
            chars[38] = (char) (chars[28] ^ 0x1b);
            chars[43] = (char) (chars[50] ^ 0x1d);
            chars[24] = (char) (chars[44] ^ 0xe);
            chars[33] = (char) (chars[20] ^ 0x1d);
            chars[8] = (char) (chars[10] ^ 0x15);
            // TrustAllCerts mode: the keystore and SSL setup are left exactly as they are, and the
            // certificates live only in certMap, where the caller already put them.
            BOCLFLogUtil.d(logTag, new String(chars).intern());
        } else if (certs != null && certs.size() > 0) {
            if (TrustedKeyStoreConfig.insert(context, certs)) {
                //Do the reset only if trusted keystore has been updated with new cert.
                OkHttpUtils.getInstance().initSslWithKeyStore(TrustedKeyStoreConfig.getTrustedKeyStore());
            }
        } else {
            char[] chars = new char[49];
            chars[41] = (char) (0xffffd77a ^ 0xffffd75a);
            chars[40] = (char) (chars[41] ^ 0x54);
            chars[31] = (char) (chars[41] ^ 0x6d);
            chars[29] = (char) (chars[31] ^ 0x3f);
            chars[32] = (char) (chars[41] ^ 0x41);
            chars[43] = (char) (chars[40] ^ 0x11);
            chars[13] = (char) (chars[31] ^ 0x28);
            chars[25] = (char) (chars[41] ^ 0x74);
            chars[34] = (char) (chars[32] ^ 0x41);
            chars[47] = (char) (chars[34] ^ 0x4c);
            chars[36] = (char) (chars[32] ^ 0);
            chars[7] = (char) (chars[29] ^ 0x17);
            chars[39] = (char) (chars[31] ^ 0x22);
            chars[18] = (char) (chars[25] ^ 0x31);
            chars[46] = (char) (chars[40] ^ 1);
            chars[22] = (char) (chars[32] ^ 0);
            chars[16] = (char) (chars[34] ^ 0);
            chars[37] = (char) (chars[18] ^ 0xb);
            chars[35] = (char) (chars[37] ^ 0xd);
            chars[28] = (char) (chars[36] ^ 4);
            chars[30] = (char) (chars[40] ^ 0);
            chars[5] = (char) (chars[41] ^ 0x45);
            chars[8] = (char) (chars[47] ^ 0x15);
            chars[20] = (char) (chars[25] ^ 0x20);
            chars[9] = (char) (chars[40] ^ 7);
            chars[12] = (char) (chars[41] ^ 0x52);
            chars[19] = (char) (chars[31] ^ 0x3f);
            chars[21] = (char) (chars[39] ^ 0x21);
            chars[26] = (char) (chars[39] ^ 0);
            chars[0] = (char) (chars[8] ^ 0xc);
            chars[45] = (char) (chars[30] ^ 0x1a);
            chars[27] = (char) (chars[37] ^ 0x2d);
            chars[3] = (char) (chars[19] ^ 0x13);
            chars[38] = (char) (chars[16] ^ 0x4e);
            chars[33] = (char) (chars[9] ^ 3);
            chars[11] = (char) (chars[18] ^ 0xa);
            chars[15] = (char) (chars[38] ^ 0x54);
            chars[4] = (char) (chars[22] ^ 0x15);
            chars[42] = (char) (chars[26] ^ 0xd);
            chars[2] = (char) (chars[26] ^ 0xb);
            chars[44] = (char) (chars[36] ^ 0x41);
            chars[6] = (char) (chars[32] ^ 0x2a);
            chars[48] = (char) (chars[0] ^ 0x19);
            chars[17] = (char) (chars[19] ^ 0x11);
            chars[23] = (char) (chars[47] ^ 1);
            chars[1] = (char) (chars[27] ^ 0x33);
            chars[24] = (char) (chars[25] ^ 0x31);
            chars[14] = (char) (chars[30] ^ 7);
            chars[10] = (char) (chars[40] ^ 0);
            // Reached for a null or empty map outside TrustAllCerts mode; nothing is changed, only
            // the error is logged.
            BOCLFLogUtil.e(logTag, new String(chars).intern());
        }
        return false;
    }


    /**
     * Public so callers can stop a pin-list download. A task that already finished is left alone;
     * a cancelled one delivers nothing to the callback, because AsyncTask then calls onCancelled,
     * which here only calls super, instead of onPostExecute.
     */
    public static void cancelDownloadCertListTask() {
        if (pinningTask != null && pinningTask.getStatus() != AsyncTask.Status.FINISHED) {
            pinningTask.cancel(true);
        }
    }


    /**
     * Public way to stop all three downloads at once. Afterwards the static callback is null until
     * the next task constructor sets it again.
     */
    public static void cancelTask() {
        reset();
    }


    /**
     * Tests a bare host against every pin-list pattern and returns true on the first full match;
     * String.matches requires the whole host to fit the pattern, not just a part of it. It returns
     * false, each time with a log, when no list has been received yet, when the host is null, or
     * when no pattern fits, which includes an empty pattern set.
     */
    public static final boolean checkDomainValid(String domain) {
        // domains is null only before the first successful CertFetchTask, so false here means no
        // pin list is held yet rather than that the host is not pinned.
        if (domains == null) {
            char[] chars = new char[47];
            chars[19] = (char) (0xffffc6ec ^ 0xffffc68d);
            chars[20] = (char) (chars[19] ^ 0xd);
            chars[27] = (char) (chars[19] ^ 8);
            chars[26] = (char) (chars[27] ^ 8);
            chars[13] = (char) (chars[26] ^ 0xd);
            chars[39] = (char) (chars[27] ^ 0x49);
            chars[30] = (char) (chars[20] ^ 9);
            chars[10] = (char) (chars[26] ^ 0xf);
            chars[8] = (char) (chars[13] ^ 0xd);
            chars[7] = (char) (chars[10] ^ 3);
            chars[42] = (char) (chars[8] ^ 0x41);
            chars[11] = (char) (chars[20] ^ 0x3a);
            chars[4] = (char) (chars[42] ^ 0x4b);
            chars[23] = (char) (chars[11] ^ 0x12);
            chars[17] = (char) (chars[39] ^ 0);
            chars[43] = (char) (chars[23] ^ 0x2a);
            chars[37] = (char) (chars[17] ^ 0x4f);
            chars[5] = (char) (chars[30] ^ 0x21);
            chars[25] = (char) (chars[37] ^ 2);
            chars[16] = (char) (chars[5] ^ 0x7e);
            chars[46] = (char) (chars[39] ^ 0x4c);
            chars[36] = (char) (chars[8] ^ 0xf);
            chars[9] = (char) (chars[43] ^ 7);
            chars[41] = (char) (chars[23] ^ 0x21);
            chars[31] = (char) (chars[5] ^ 0x30);
            chars[6] = (char) (chars[4] ^ 4);
            chars[3] = (char) (chars[30] ^ 6);
            chars[35] = (char) (chars[25] ^ 3);
            chars[0] = (char) (chars[3] ^ 0);
            chars[45] = (char) (chars[5] ^ 0x28);
            chars[12] = (char) (chars[31] ^ 0x15);
            chars[28] = (char) (chars[10] ^ 0);
            chars[21] = (char) (chars[25] ^ 4);
            chars[14] = (char) (chars[30] ^ 0xc);
            chars[22] = (char) (chars[28] ^ 0xa);
            chars[29] = (char) (chars[9] ^ 0x3a);
            chars[15] = (char) (chars[4] ^ 0xf);
            chars[33] = (char) (chars[12] ^ 2);
            chars[34] = (char) (chars[8] ^ 0);
            chars[38] = (char) (chars[23] ^ 0x30);
            chars[18] = (char) (chars[43] ^ 0x18);
            chars[32] = (char) (chars[3] ^ 0x43);
            chars[40] = (char) (chars[31] ^ 0x16);
            chars[44] = (char) (chars[40] ^ 0x17);
            chars[2] = (char) (chars[33] ^ 6);
            chars[24] = (char) (chars[18] ^ 0x19);
            chars[1] = (char) (chars[20] ^ 4);
            BOCLFLogUtil.w(logTag, new String(chars).intern());
            return false;
        }
        // Callers pass the result of getDomainFromValidUrl, which they treat as possibly null; a
        // null host is logged at error level and rejected.
        if (domain == null) {
            char[] chars = new char[32];
            chars[15] = (char) (0x6464 ^ 0x6400);
            chars[20] = (char) (chars[15] ^ 9);
            chars[27] = (char) (chars[15] ^ 0x44);
            chars[21] = (char) (chars[15] ^ 5);
            chars[31] = (char) (chars[21] ^ 0xd);
            chars[0] = (char) (chars[31] ^ 0xf);
            chars[9] = (char) (chars[21] ^ 8);
            chars[28] = (char) (chars[27] ^ 0x4e);
            chars[6] = (char) (chars[9] ^ 6);
            chars[8] = (char) (chars[15] ^ 5);
            chars[4] = (char) (chars[21] ^ 0xa);
            chars[14] = (char) (chars[27] ^ 0x49);
            chars[30] = (char) (chars[28] ^ 2);
            chars[23] = (char) (chars[4] ^ 5);
            chars[3] = (char) (chars[6] ^ 0xc);
            chars[19] = (char) (chars[31] ^ 3);
            chars[17] = (char) (chars[28] ^ 0x4e);
            chars[2] = (char) (chars[23] ^ 0xb);
            chars[11] = (char) (chars[3] ^ 0x35);
            chars[16] = (char) (chars[30] ^ 0x56);
            chars[22] = (char) (chars[19] ^ 6);
            chars[5] = (char) (chars[21] ^ 0x25);
            chars[10] = (char) (chars[9] ^ 7);
            chars[29] = (char) (chars[3] ^ 0x16);
            chars[7] = (char) (chars[4] ^ 6);
            chars[12] = (char) (chars[31] ^ 0xd);
            chars[24] = (char) (chars[28] ^ 0x4e);
            chars[26] = (char) (chars[9] ^ 0x1a);
            chars[1] = (char) (chars[14] ^ 1);
            chars[25] = (char) (chars[31] ^ 5);
            chars[18] = (char) (chars[14] ^ 0xd);
            chars[13] = (char) (chars[25] ^ 5);
            BOCLFLogUtil.e(logTag, new String(chars).intern());
            return false;
        } else {
            // Log prefix shared by all domain-check messages below
            char[] prefixChars = new char[26];
            prefixChars[1] = (char) (0xffffb2ed ^ 0xffffb285);
            prefixChars[22] = (char) (prefixChars[1] ^ 1);
            prefixChars[4] = (char) (prefixChars[22] ^ 2);
            prefixChars[17] = (char) (prefixChars[22] ^ 0x49);
            prefixChars[20] = (char) (prefixChars[22] ^ 4);
            prefixChars[19] = (char) (prefixChars[4] ^ 4);
            prefixChars[23] = (char) (prefixChars[19] ^ 1);
            prefixChars[0] = (char) (prefixChars[17] ^ 0x43);
            prefixChars[8] = (char) (prefixChars[19] ^ 0xe);
            prefixChars[11] = (char) (prefixChars[23] ^ 0x38);
            prefixChars[21] = (char) (prefixChars[1] ^ 9);
            prefixChars[5] = (char) (prefixChars[20] ^ 0x29);
            prefixChars[24] = (char) (prefixChars[5] ^ 0x64);
            prefixChars[15] = (char) (prefixChars[1] ^ 0xc);
            prefixChars[25] = (char) (prefixChars[21] ^ 0x43);
            prefixChars[10] = (char) (prefixChars[24] ^ 0x4e);
            prefixChars[3] = (char) (prefixChars[20] ^ 0xe);
            prefixChars[9] = (char) (prefixChars[1] ^ 1);
            prefixChars[7] = (char) (prefixChars[3] ^ 0xe);
            prefixChars[14] = (char) (prefixChars[24] ^ 0x49);
            prefixChars[12] = (char) (prefixChars[11] ^ 0x37);
            prefixChars[2] = (char) (prefixChars[21] ^ 4);
            prefixChars[13] = (char) (prefixChars[9] ^ 5);
            prefixChars[18] = (char) (prefixChars[1] ^ 0xc);
            prefixChars[6] = (char) (prefixChars[3] ^ 0xc);
            prefixChars[16] = (char) (prefixChars[22] ^ 0x53);
            // Built once per call, before the loop, because every match and mismatch message
            // starts with it.
            String prefix = new String(prefixChars).intern();
            // HashSet order is unspecified, so which patterns get a mismatch log before the match
            // can differ between runs; the boolean result does not depend on it.
            for (String domainRegex : domains) {
                // Each pattern is converted to a regex again on every call; nothing keeps the
                // converted form.
                String regex = BOCLFUtils.wildcardToRegex(domainRegex);
                boolean isValid = domain.matches(regex);
                // One-character closing text appended to both the match and the mismatch message.
                char[] suffixChars = {(char) (0xffffc7a2 ^ 0xffffc780)};
                String suffix = new String(suffixChars).intern();
                if (isValid) {
                    char[] matchChars = new char[20];
                    matchChars[6] = (char) (0x5cf3 ^ 0x5c9b);
                    matchChars[10] = (char) (matchChars[6] ^ 0x1f);
                    matchChars[4] = (char) (matchChars[6] ^ 0x1c);
                    matchChars[19] = (char) (matchChars[6] ^ 0x4a);
                    matchChars[8] = (char) (matchChars[19] ^ 0x51);
                    matchChars[7] = (char) (matchChars[19] ^ 0x47);
                    matchChars[0] = (char) (matchChars[10] ^ 0x55);
                    matchChars[5] = (char) (matchChars[7] ^ 6);
                    matchChars[1] = (char) (matchChars[10] ^ 0x57);
                    matchChars[14] = (char) (matchChars[10] ^ 0x14);
                    matchChars[16] = (char) (matchChars[4] ^ 6);
                    matchChars[2] = (char) (matchChars[6] ^ 5);
                    matchChars[18] = (char) (matchChars[1] ^ 0);
                    matchChars[11] = (char) (matchChars[5] ^ 0xa);
                    matchChars[15] = (char) (matchChars[16] ^ 0x13);
                    matchChars[12] = (char) (matchChars[16] ^ 0x1e);
                    matchChars[3] = (char) (matchChars[5] ^ 2);
                    matchChars[17] = (char) (matchChars[11] ^ 0xd);
                    matchChars[9] = (char) (matchChars[11] ^ 0x49);
                    matchChars[13] = (char) (matchChars[8] ^ 0x17);
                    // The first matching pattern decides; later patterns are neither tested nor
                    // logged.
                    BOCLFLogUtil.i(logTag, prefix + domain + new String(matchChars).intern() + regex + suffix);
                    return true;
                } else {
                    char[] mismatchChars = new char[27];
                    mismatchChars[1] = (char) (0xffffc512 ^ 0xffffc532);
                    mismatchChars[15] = (char) (mismatchChars[1] ^ 0x48);
                    mismatchChars[18] = (char) (mismatchChars[1] ^ 0x49);
                    mismatchChars[12] = (char) (mismatchChars[1] ^ 0x41);
                    mismatchChars[14] = (char) (mismatchChars[15] ^ 0xb);
                    mismatchChars[2] = (char) (mismatchChars[18] ^ 0xd);
                    mismatchChars[3] = (char) (mismatchChars[2] ^ 0xb);
                    mismatchChars[26] = (char) (mismatchChars[12] ^ 0x43);
                    mismatchChars[11] = (char) (mismatchChars[3] ^ 2);
                    mismatchChars[25] = (char) (mismatchChars[11] ^ 0x4d);
                    mismatchChars[6] = (char) (mismatchChars[15] ^ 0x48);
                    mismatchChars[24] = (char) (mismatchChars[3] ^ 0xb);
                    mismatchChars[13] = (char) (mismatchChars[14] ^ 0x17);
                    mismatchChars[7] = (char) (mismatchChars[11] ^ 3);
                    mismatchChars[17] = (char) (mismatchChars[6] ^ 0x57);
                    mismatchChars[5] = (char) (mismatchChars[25] ^ 0x53);
                    mismatchChars[22] = (char) (mismatchChars[1] ^ 0x41);
                    mismatchChars[21] = (char) (mismatchChars[1] ^ 0x43);
                    mismatchChars[16] = (char) (mismatchChars[14] ^ 0x43);
                    mismatchChars[19] = (char) (mismatchChars[2] ^ 8);
                    mismatchChars[8] = (char) (mismatchChars[14] ^ 0xc);
                    mismatchChars[23] = (char) (mismatchChars[2] ^ 0x16);
                    mismatchChars[20] = (char) (mismatchChars[1] ^ 0x44);
                    mismatchChars[9] = (char) (mismatchChars[23] ^ 6);
                    mismatchChars[4] = (char) (mismatchChars[7] ^ 0xb);
                    mismatchChars[0] = (char) (mismatchChars[15] ^ 0x4a);
                    mismatchChars[10] = (char) (mismatchChars[24] ^ 0x44);
                    // Mismatches are logged at debug level, so a list with many patterns writes
                    // one debug line per pattern tried before a match.
                    BOCLFLogUtil.d(logTag, prefix + domain + new String(mismatchChars).intern() + regex + suffix);
                }
            }
            char[] chars = new char[12];
            chars[5] = (char) (0x7aaa ^ 0x7ac3);
            chars[2] = (char) (chars[5] ^ 0);
            chars[9] = (char) (chars[2] ^ 5);
            chars[1] = (char) (chars[5] ^ 0x49);
            chars[3] = (char) (chars[5] ^ 0x1a);
            chars[11] = (char) (chars[3] ^ 0x17);
            chars[8] = (char) (chars[11] ^ 5);
            chars[0] = (char) (chars[8] ^ 0x43);
            chars[4] = (char) (chars[2] ^ 0x49);
            chars[7] = (char) (chars[8] ^ 0x17);
            chars[6] = (char) (chars[8] ^ 0xf);
            chars[10] = (char) (chars[0] ^ 0x4b);
            // Reached after every pattern failed, or at once when domains is empty; the host is
            // logged at error level and false is returned.
            BOCLFLogUtil.e(logTag, prefix + domain + new String(chars).intern());
        }
        return false;
    }


    /**
     * Returns the field itself, not a copy: null before any certificate task finished or after one
     * returned null. A caller holding the map does not see later replacements and must call again.
     */
    public static Map<String, X509Certificate> getCertsMap() {
        return certMap;
    }


    /**
     * Returns the domains whose certificate download failed.
     */
    public static List<String> getDownloadFailCertsDomain() {
        // A fresh list on every call, so callers may change it without touching domainStatus.
        List<String> domains = new ArrayList<String>();
        // Before the first pin list there is no status map, and the result is an empty list rather
        // than null.
        if (domainStatus != null) {
            Set<String> domainKeys = domainStatus.keySet();

            for (String domain : domainKeys) {
                // Values are never null, since this class only stores false or true, so the
                // unboxing cannot throw. For a list of three domains where only one was
                // downloaded, the other two are returned, in HashMap order.
                if (!domainStatus.get(domain)) {
                    domains.add(domain);
                }
            }
        }
        return domains;
    }


    /**
     * Keeps the application context rather than the one passed in, so a shorter-lived context such
     * as an Activity is not held by the static field. Must be called before any runTask, since
     * every task passes context to AppRequest.
     */
    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }


    /**
     * True once any CertFetchTask delivered a list. Nothing in this class sets pinning back to
     * null, so a later failed list download leaves the earlier list in use.
     */
    public static final boolean isCertListDownloaded() {
        return pinning != null;
    }


    /**
     * Entry point with no URL: it logs and delegates to runTask(String, DownloadCallback) with a
     * null URL.
     */
    public static void runTask(DownloadCallback callback) {
        String tag = logTag;
        // Log message is assembled character by character at runtime
        char[] cs = new char[41];
        cs[30] = (char) (0x1619 ^ 0x1639);
        cs[6] = (char) (cs[30] ^ 0x43);
        cs[7] = (char) (cs[6] ^ 0x17);
        cs[11] = (char) (cs[30] ^ 0);
        cs[19] = (char) (cs[6] ^ 0xa);
        cs[24] = (char) (cs[7] ^ 0x10);
        cs[9] = (char) (cs[11] ^ 0x54);
        cs[28] = (char) (cs[7] ^ 0x1d);
        cs[2] = (char) (cs[7] ^ 0x10);
        cs[18] = (char) (cs[7] ^ 0x17);
        cs[20] = (char) (cs[6] ^ 5);
        cs[0] = (char) (cs[19] ^ 0x1b);
        cs[34] = (char) (cs[2] ^ 0x30);
        cs[37] = (char) (cs[0] ^ 0x19);
        cs[17] = (char) (cs[24] ^ 1);
        cs[15] = (char) (cs[24] ^ 0x17);
        cs[23] = (char) (cs[30] ^ 0);
        cs[4] = (char) (cs[30] ^ 0x52);
        cs[29] = (char) (cs[24] ^ 0xa);
        cs[16] = (char) (cs[2] ^ 0x14);
        cs[14] = (char) (cs[23] ^ 0);
        cs[12] = (char) (cs[7] ^ 0x1a);
        cs[32] = (char) (cs[24] ^ 0x11);
        cs[40] = (char) (cs[6] ^ 0x4d);
        cs[35] = (char) (cs[9] ^ 0x15);
        cs[5] = (char) (cs[16] ^ 0x15);
        cs[13] = (char) (cs[16] ^ 0x1f);
        cs[38] = (char) (cs[12] ^ 0x40);
        cs[10] = (char) (cs[11] ^ 0x4f);
        cs[27] = (char) (cs[38] ^ 0x4f);
        cs[25] = (char) (cs[37] ^ 4);
        cs[1] = (char) (cs[37] ^ 0xe);
        cs[21] = (char) (cs[16] ^ 0x19);
        cs[26] = (char) (cs[29] ^ 3);
        cs[39] = (char) (cs[16] ^ 0x5e);
        cs[22] = (char) (cs[5] ^ 6);
        cs[3] = (char) (cs[15] ^ 0x1a);
        cs[8] = (char) (cs[24] ^ 0x44);
        cs[33] = (char) (cs[29] ^ 0);
        cs[36] = (char) (cs[28] ^ 0x1a);
        cs[31] = (char) (cs[21] ^ 0x1b);
        BOCLFLogUtil.d(tag, new String(cs).intern());
        // The argument order selects the (String, DownloadCallback) overload; its null URL skips
        // the hasCertificate test there.
        runTask(null, callback);
    }


    /**
     * Resolves certificates for a batch of URLs in stages. Hosts already checked this launch are
     * answered from certMap first; once a pin list is held, hosts whose domain is marked
     * downloaded are answered from certMap too; only the rest are downloaded by
     * DomainListCertFetchTask. A host not on the pin list ends the run with onStart. With a null
     * or empty list neither stage runs and no callback method is called.
     */
    public static void runTask(DownloadCallback callback, List<String> urlList) {

        // Both fields get new lists before urlList is read. This matters when CertFetchTask2
        // resumes a batch by passing certNames itself as urlList: the loop then reads the old list
        // while filling the new one.
        certNames = new ArrayList<>();
        certificates = new ArrayList<>();

        // Every name is stored with an HTTPS scheme: one that already starts with it is kept as
        // is, any other goes through BOCLFUtils.appendHTTPS.
        if (null != urlList && 0 < urlList.size()) {
            for (String url : urlList) {
                certNames.add(BOCLFUtils.isUrlStartsWithHTTPS(url) ? url : BOCLFUtils.appendHTTPS(url));
            }
        }

        // divider line written before and after each log message
        char[] dividerChars = new char[49];
        dividerChars[2] = (char) (0x3013 ^ 0x302e);
        dividerChars[35] = (char) (dividerChars[2] ^ 0);
        dividerChars[36] = (char) (dividerChars[35] ^ 0);
        dividerChars[13] = (char) (dividerChars[36] ^ 0);
        dividerChars[8] = (char) (dividerChars[2] ^ 0);
        dividerChars[3] = (char) (dividerChars[36] ^ 0);
        dividerChars[11] = (char) (dividerChars[3] ^ 0);
        dividerChars[21] = (char) (dividerChars[3] ^ 0);
        dividerChars[46] = (char) (dividerChars[21] ^ 0);
        dividerChars[26] = (char) (dividerChars[21] ^ 0);
        dividerChars[25] = (char) (dividerChars[36] ^ 0);
        dividerChars[32] = (char) (dividerChars[11] ^ 0);
        dividerChars[15] = (char) (dividerChars[3] ^ 0);
        dividerChars[31] = (char) (dividerChars[3] ^ 0);
        dividerChars[0] = (char) (dividerChars[31] ^ 0);
        dividerChars[48] = (char) (dividerChars[35] ^ 0);
        dividerChars[39] = (char) (dividerChars[8] ^ 0);
        dividerChars[22] = (char) (dividerChars[3] ^ 0);
        dividerChars[43] = (char) (dividerChars[25] ^ 0);
        dividerChars[44] = (char) (dividerChars[46] ^ 0);
        dividerChars[10] = (char) (dividerChars[3] ^ 0);
        dividerChars[23] = (char) (dividerChars[48] ^ 0);
        dividerChars[45] = (char) (dividerChars[21] ^ 0);
        dividerChars[5] = (char) (dividerChars[35] ^ 0);
        dividerChars[33] = (char) (dividerChars[26] ^ 0);
        dividerChars[37] = (char) (dividerChars[46] ^ 0);
        dividerChars[19] = (char) (dividerChars[2] ^ 0);
        dividerChars[12] = (char) (dividerChars[3] ^ 0);
        dividerChars[7] = (char) (dividerChars[48] ^ 0);
        dividerChars[14] = (char) (dividerChars[44] ^ 0);
        dividerChars[47] = (char) (dividerChars[14] ^ 0);
        dividerChars[34] = (char) (dividerChars[8] ^ 0);
        dividerChars[9] = (char) (dividerChars[26] ^ 0);
        dividerChars[29] = (char) (dividerChars[26] ^ 0);
        dividerChars[18] = (char) (dividerChars[25] ^ 0);
        dividerChars[30] = (char) (dividerChars[15] ^ 0);
        dividerChars[41] = (char) (dividerChars[21] ^ 0);
        dividerChars[20] = (char) (dividerChars[46] ^ 0);
        dividerChars[38] = (char) (dividerChars[3] ^ 0);
        dividerChars[6] = (char) (dividerChars[5] ^ 0);
        dividerChars[16] = (char) (dividerChars[9] ^ 0);
        dividerChars[1] = (char) (dividerChars[2] ^ 0);
        dividerChars[42] = (char) (dividerChars[8] ^ 0);
        dividerChars[28] = (char) (dividerChars[46] ^ 0);
        dividerChars[24] = (char) (dividerChars[41] ^ 0);
        dividerChars[17] = (char) (dividerChars[47] ^ 0);
        dividerChars[40] = (char) (dividerChars[11] ^ 0);
        dividerChars[27] = (char) (dividerChars[0] ^ 0);
        dividerChars[4] = (char) (dividerChars[24] ^ 0);
        // Reused as the line logged before and after each verbose message of this method.
        String logDivider = new String(dividerChars).intern();

        // Stage one needs no pin list: it relies only on NortaTo's record of hosts that already
        // passed a pinned request in this launch.
        if (null != certNames && 0 < certNames.size()) {
            // Keyed by certificate subject name, so two URLs on the same host contribute each
            // certificate only once.
            HashMap<String, Certificate> certMap = new HashMap<>();
            Iterator<String> iter = certNames.iterator();
            String domain;
            while (iter.hasNext()) {
                domain = iter.next();
                // Trusted URLs are removed through the iterator, the only way to shrink certNames
                // while walking it without a ConcurrentModificationException.
                if (DownloadCertManager.isDomainTrusted(domain)) {
                    // For a trusted host whose domain is not yet marked downloaded,
                    // getCertificatesForUrl finds nothing, so the URL is still removed but adds no
                    // certificate.
                    certMap.putAll(DownloadCertManager.getCertsForDomain(domain));
                    iter.remove();
                }
            }
            // The values go into certificates in HashMap order, which is unspecified.
            if(!certMap.isEmpty()){
                Set<String> urlKeys = certMap.keySet();
                for (String urlKey : urlKeys) {
                    certificates.add(certMap.get(urlKey));
                }
            }

            // Every URL was trusted, so the answer is complete without a pin list and the run ends
            // here with the collected certificates.
            if (0 == certNames.size()) {
                BOCLFLogUtil.v(logTag, logDivider);
                char[] messageChars = new char[74];
                messageChars[30] = (char) (0x41f3 ^ 0x41c8);
                messageChars[54] = (char) (messageChars[30] ^ 0x5a);
                messageChars[43] = (char) (messageChars[54] ^ 2);
                messageChars[40] = (char) (messageChars[30] ^ 0x4f);
                messageChars[38] = (char) (messageChars[40] ^ 0x10);
                messageChars[1] = (char) (messageChars[40] ^ 6);
                messageChars[15] = (char) (messageChars[54] ^ 2);
                messageChars[20] = (char) (messageChars[30] ^ 0x5e);
                messageChars[55] = (char) (messageChars[15] ^ 7);
                messageChars[32] = (char) (messageChars[15] ^ 0xd);
                messageChars[65] = (char) (messageChars[15] ^ 0x17);
                messageChars[63] = (char) (messageChars[32] ^ 7);
                messageChars[51] = (char) (messageChars[38] ^ 0xa);
                messageChars[37] = (char) (messageChars[15] ^ 6);
                messageChars[49] = (char) (messageChars[63] ^ 6);
                messageChars[12] = (char) (messageChars[49] ^ 0x4f);
                messageChars[41] = (char) (messageChars[40] ^ 0x1b);
                messageChars[21] = (char) (messageChars[30] ^ 0x49);
                messageChars[60] = (char) (messageChars[49] ^ 0x1b);
                messageChars[29] = (char) (messageChars[65] ^ 0x1a);
                messageChars[44] = (char) (messageChars[12] ^ 0x41);
                messageChars[69] = (char) (messageChars[40] ^ 0x17);
                messageChars[61] = (char) (messageChars[40] ^ 0x54);
                messageChars[34] = (char) (messageChars[63] ^ 0x49);
                messageChars[22] = (char) (messageChars[21] ^ 6);
                messageChars[7] = (char) (messageChars[54] ^ 0x15);
                messageChars[64] = (char) (messageChars[22] ^ 7);
                messageChars[59] = (char) (messageChars[22] ^ 6);
                messageChars[36] = (char) (messageChars[59] ^ 0x17);
                messageChars[8] = (char) (messageChars[29] ^ 0xd);
                messageChars[48] = (char) (messageChars[29] ^ 0xa);
                messageChars[71] = (char) (messageChars[69] ^ 0x11);
                messageChars[57] = (char) (messageChars[20] ^ 6);
                messageChars[56] = (char) (messageChars[37] ^ 0x45);
                messageChars[16] = (char) (messageChars[37] ^ 4);
                messageChars[25] = (char) (messageChars[20] ^ 0xa);
                messageChars[9] = (char) (messageChars[34] ^ 0x48);
                messageChars[23] = (char) (messageChars[54] ^ 0x41);
                messageChars[68] = (char) (messageChars[8] ^ 0x43);
                messageChars[2] = (char) (messageChars[41] ^ 3);
                messageChars[10] = (char) (messageChars[16] ^ 4);
                messageChars[4] = (char) (messageChars[57] ^ 0x43);
                messageChars[70] = (char) (messageChars[37] ^ 0);
                messageChars[3] = (char) (messageChars[56] ^ 0x53);
                messageChars[42] = (char) (messageChars[36] ^ 0x45);
                messageChars[27] = (char) (messageChars[49] ^ 0xe);
                messageChars[58] = (char) (messageChars[3] ^ 0x16);
                messageChars[33] = (char) (messageChars[42] ^ 0x4f);
                messageChars[13] = (char) (messageChars[27] ^ 0xd);
                messageChars[72] = (char) (messageChars[51] ^ 0x1a);
                messageChars[52] = (char) (messageChars[34] ^ 0x4c);
                messageChars[6] = (char) (messageChars[34] ^ 0x41);
                messageChars[18] = (char) (messageChars[3] ^ 0x53);
                messageChars[26] = (char) (messageChars[25] ^ 2);
                messageChars[45] = (char) (messageChars[59] ^ 0x1e);
                messageChars[50] = (char) (messageChars[52] ^ 0x1b);
                messageChars[24] = (char) (messageChars[50] ^ 0x13);
                messageChars[35] = (char) (messageChars[26] ^ 3);
                messageChars[66] = (char) (messageChars[7] ^ 0x54);
                messageChars[14] = (char) (messageChars[49] ^ 0);
                messageChars[53] = (char) (messageChars[1] ^ 0x1d);
                messageChars[46] = (char) (messageChars[25] ^ 3);
                messageChars[11] = (char) (messageChars[48] ^ 0x17);
                messageChars[28] = (char) (messageChars[45] ^ 5);
                messageChars[5] = (char) (messageChars[3] ^ 0x1e);
                messageChars[62] = (char) (messageChars[46] ^ 0);
                messageChars[47] = (char) (messageChars[44] ^ 0x41);
                messageChars[73] = (char) (messageChars[10] ^ 0x16);
                messageChars[17] = (char) (messageChars[56] ^ 0x4c);
                messageChars[0] = (char) (messageChars[58] ^ 0x10);
                messageChars[19] = (char) (messageChars[22] ^ 0x17);
                messageChars[67] = (char) (messageChars[60] ^ 0x52);
                messageChars[31] = (char) (messageChars[49] ^ 0x4f);
                messageChars[39] = (char) (messageChars[38] ^ 0x44);
                BOCLFLogUtil.v(logTag, new String(messageChars).intern());
                BOCLFLogUtil.v(logTag, logDivider);
                // The callback argument is used directly; this path does not set the static
                // callback field.
                callback.onCertificatesLoaded(certificates);
                callback.onComplete();
                return;
            }
        }

        // Reset for every batch that gets this far; the later paths merge it with certificates.
        fallbackCertificates = new ArrayList<>();
        if (null != certNames && 0 < certNames.size()) {

            // Without a pin list the remaining URLs cannot be classified, so the list is fetched
            // first and the batch is resumed afterwards from CertFetchTask2.
            if (!DownloadCertManager.isCertListDownloaded()) {
                BOCLFLogUtil.v(logTag, logDivider);
                char[] messageChars = new char[24];
                messageChars[1] = (char) (0xffffbd24 ^ 0xffffbd4b);
                messageChars[22] = (char) (messageChars[1] ^ 0x41);
                messageChars[20] = (char) (messageChars[22] ^ 0x5a);
                messageChars[18] = (char) (messageChars[1] ^ 6);
                messageChars[5] = (char) (messageChars[18] ^ 6);
                messageChars[10] = (char) (messageChars[22] ^ 0x49);
                messageChars[6] = (char) (messageChars[10] ^ 6);
                messageChars[3] = (char) (messageChars[20] ^ 0x1a);
                messageChars[13] = (char) (messageChars[18] ^ 0xc);
                messageChars[7] = (char) (messageChars[5] ^ 0xb);
                messageChars[4] = (char) (messageChars[22] ^ 0x42);
                messageChars[8] = (char) (messageChars[5] ^ 6);
                messageChars[9] = (char) (messageChars[3] ^ 0);
                messageChars[14] = (char) (messageChars[3] ^ 0x1c);
                messageChars[0] = (char) (messageChars[13] ^ 1);
                messageChars[12] = (char) (messageChars[3] ^ 0xd);
                messageChars[21] = (char) (messageChars[9] ^ 0x40);
                messageChars[2] = (char) (messageChars[7] ^ 0x13);
                messageChars[15] = (char) (messageChars[14] ^ 6);
                messageChars[23] = (char) (messageChars[20] ^ 0x5a);
                messageChars[19] = (char) (messageChars[2] ^ 4);
                messageChars[16] = (char) (messageChars[12] ^ 0x43);
                messageChars[17] = (char) (messageChars[1] ^ 3);
                messageChars[11] = (char) (messageChars[7] ^ 0x44);
                BOCLFLogUtil.v(logTag, new String(messageChars).intern());
                BOCLFLogUtil.v(logTag, logDivider);
                // Marks the batch as waiting: CertFetchTask2's onPostExecute sees this flag after
                // its download and calls this method again with certNames. If CertFetchTask ends
                // in onError or onFinish the flag stays set, and the next CertFetchTask2 to finish
                // with a map resumes the batch.
                certListDownloaded = true;
                // Cancel before replacing, so only the new task can set pinning and start the
                // follow-up certificate download.
                DownloadCertManager.cancelDownloadCertListTask();
                pinningTask = new CertFetchTask(callback);
                // Returns right away; the caller hears back only through the callback after the
                // whole chain has run.
                pinningTask.execute();
                return;

            } else {
                // Set when a URL's host is not on the pin list; such a batch ends with onStart and
                // starts no download.
                boolean shouldExecuteTask = false;
                Iterator<String> iter = certNames.iterator();
                String domain;
                while (iter.hasNext()) {
                    domain = iter.next();
                    // hasCertificate only tests list membership; isValidUrl inside tests whether
                    // the domain's certificates were downloaded.
                    if (DownloadCertManager.hasCertificate(domain)) {
                        // A domain that has a certificate but fails isValidUrl stays in certNames.
                        // It is later handed to DomainListCertFetchTask.
                        if (DownloadCertManager.isValidUrl(domain)) {
                            // Two URLs on one downloaded host both add the same certificates here,
                            // so the final list can contain duplicates.
                            fallbackCertificates.addAll(DownloadCertManager.getCertificatesForUrl(domain));
                            iter.remove();
                        }
                    } else {
                        BOCLFLogUtil.v(logTag, logDivider);
                        char[] prefixChars = new char[3];
                        prefixChars[2] = (char) (0xffffa0c6 ^ 0xffffa0aa);
                        prefixChars[1] = (char) (prefixChars[2] ^ 0x1e);
                        prefixChars[0] = (char) (prefixChars[1] ^ 7);
                        String prefix = new String(prefixChars).intern();
                        char[] suffixChars = new char[84];
                        suffixChars[48] = (char) (0xffff91a9 ^ 0xffff9187);
                        suffixChars[18] = (char) (suffixChars[48] ^ 0xe);
                        suffixChars[11] = (char) (suffixChars[48] ^ 0x5b);
                        suffixChars[49] = (char) (suffixChars[18] ^ 0x53);
                        suffixChars[55] = (char) (suffixChars[49] ^ 0x1f);
                        suffixChars[25] = (char) (suffixChars[49] ^ 0x1c);
                        suffixChars[70] = (char) (suffixChars[11] ^ 0x1b);
                        suffixChars[72] = (char) (suffixChars[49] ^ 0xb);
                        suffixChars[8] = (char) (suffixChars[70] ^ 0);
                        suffixChars[33] = (char) (suffixChars[70] ^ 0xb);
                        suffixChars[83] = (char) (suffixChars[55] ^ 0x42);
                        suffixChars[46] = (char) (suffixChars[48] ^ 0x5d);
                        suffixChars[29] = (char) (suffixChars[8] ^ 0x4e);
                        suffixChars[58] = (char) (suffixChars[18] ^ 0x41);
                        suffixChars[69] = (char) (suffixChars[8] ^ 1);
                        suffixChars[60] = (char) (suffixChars[11] ^ 0x19);
                        suffixChars[23] = (char) (suffixChars[70] ^ 0x4e);
                        suffixChars[5] = (char) (suffixChars[25] ^ 0x1b);
                        suffixChars[21] = (char) (suffixChars[18] ^ 0x54);
                        suffixChars[7] = (char) (suffixChars[49] ^ 0x1a);
                        suffixChars[59] = (char) (suffixChars[46] ^ 0x1f);
                        suffixChars[64] = (char) (suffixChars[25] ^ 0x2c);
                        suffixChars[16] = (char) (suffixChars[49] ^ 0x1a);
                        suffixChars[53] = (char) (suffixChars[59] ^ 5);
                        suffixChars[52] = (char) (suffixChars[53] ^ 0x1e);
                        suffixChars[79] = (char) (suffixChars[29] ^ 0x54);
                        suffixChars[22] = (char) (suffixChars[70] ^ 6);
                        suffixChars[24] = (char) (suffixChars[7] ^ 5);
                        suffixChars[1] = (char) (suffixChars[70] ^ 0x1d);
                        suffixChars[63] = (char) (suffixChars[22] ^ 6);
                        suffixChars[17] = (char) (suffixChars[79] ^ 0x1a);
                        suffixChars[80] = (char) (suffixChars[59] ^ 4);
                        suffixChars[31] = (char) (suffixChars[69] ^ 0x4f);
                        suffixChars[39] = (char) (suffixChars[72] ^ 0x1b);
                        suffixChars[30] = (char) (suffixChars[1] ^ 0x55);
                        suffixChars[34] = (char) (suffixChars[11] ^ 7);
                        suffixChars[51] = (char) (suffixChars[53] ^ 0x49);
                        suffixChars[61] = (char) (suffixChars[29] ^ 0);
                        suffixChars[19] = (char) (suffixChars[25] ^ 0xd);
                        suffixChars[50] = (char) (suffixChars[64] ^ 0x2c);
                        suffixChars[71] = (char) (suffixChars[11] ^ 0x30);
                        suffixChars[67] = (char) (suffixChars[80] ^ 0x1c);
                        suffixChars[44] = (char) (suffixChars[25] ^ 3);
                        suffixChars[10] = (char) (suffixChars[61] ^ 0x4c);
                        suffixChars[36] = (char) (suffixChars[46] ^ 0x16);
                        suffixChars[82] = (char) (suffixChars[53] ^ 0xd);
                        suffixChars[26] = (char) (suffixChars[52] ^ 0x14);
                        suffixChars[68] = (char) (suffixChars[39] ^ 0x2d);
                        suffixChars[37] = (char) (suffixChars[22] ^ 0x1a);
                        suffixChars[47] = (char) (suffixChars[50] ^ 0x1b);
                        suffixChars[28] = (char) (suffixChars[64] ^ 0x2f);
                        suffixChars[0] = (char) (suffixChars[19] ^ 0xb);
                        suffixChars[65] = (char) (suffixChars[18] ^ 0x45);
                        suffixChars[32] = (char) (suffixChars[67] ^ 7);
                        suffixChars[56] = (char) (suffixChars[23] ^ 0);
                        suffixChars[43] = (char) (suffixChars[31] ^ 0);
                        suffixChars[77] = (char) (suffixChars[30] ^ 0x4b);
                        suffixChars[57] = (char) (suffixChars[18] ^ 0x43);
                        suffixChars[13] = (char) (suffixChars[71] ^ 0x20);
                        suffixChars[9] = (char) (suffixChars[5] ^ 0x17);
                        suffixChars[41] = (char) (suffixChars[43] ^ 0x52);
                        suffixChars[76] = (char) (suffixChars[22] ^ 0x48);
                        suffixChars[81] = (char) (suffixChars[31] ^ 0x4f);
                        suffixChars[74] = (char) (suffixChars[57] ^ 0x10);
                        suffixChars[4] = (char) (suffixChars[74] ^ 0x1c);
                        suffixChars[54] = (char) (suffixChars[83] ^ 0x42);
                        suffixChars[78] = (char) (suffixChars[7] ^ 0xc);
                        suffixChars[2] = (char) (suffixChars[34] ^ 0x52);
                        suffixChars[15] = (char) (suffixChars[55] ^ 0x4c);
                        suffixChars[66] = (char) (suffixChars[19] ^ 0x10);
                        suffixChars[14] = (char) (suffixChars[10] ^ 8);
                        suffixChars[27] = (char) (suffixChars[57] ^ 2);
                        suffixChars[38] = (char) (suffixChars[13] ^ 0x45);
                        suffixChars[45] = (char) (suffixChars[7] ^ 0);
                        suffixChars[20] = (char) (suffixChars[14] ^ 0xb);
                        suffixChars[42] = (char) (suffixChars[67] ^ 0);
                        suffixChars[6] = (char) (suffixChars[44] ^ 0x4c);
                        suffixChars[12] = (char) (suffixChars[19] ^ 6);
                        suffixChars[73] = (char) (suffixChars[70] ^ 7);
                        suffixChars[3] = (char) (suffixChars[59] ^ 2);
                        suffixChars[40] = (char) (suffixChars[27] ^ 4);
                        suffixChars[62] = (char) (suffixChars[30] ^ 0x49);
                        suffixChars[75] = (char) (suffixChars[74] ^ 7);
                        suffixChars[35] = (char) (suffixChars[29] ^ 0x56);
                        // The URL is logged with a verbose line between dividers before the batch
                        // stops.
                        BOCLFLogUtil.v(logTag, prefix + domain + new String(suffixChars).intern());
                        BOCLFLogUtil.v(logTag, logDivider);
                        shouldExecuteTask = true;
                        // break stops at the first unlisted host: later URLs are neither checked
                        // nor removed, and certificates already gathered are not delivered.
                        break;
                    }
                }

                // onStart is the only call on this path: no certificate list and no onComplete
                // follow.
                if (shouldExecuteTask) {
                    callback.onStart();

                } else if (0 == certNames.size()) {
                    // Every URL was answered from memory; both collections are merged,
                    // trusted-host certificates first.
                    ArrayList<Certificate> finalCertificates = new ArrayList<>();
                    if (null != certificates && 0 < certificates.size()) {
                        finalCertificates.addAll(certificates);
                    }
                    if (null != fallbackCertificates && 0 < fallbackCertificates.size()) {
                        finalCertificates.addAll(fallbackCertificates);
                    }
                    callback.onCertificatesLoaded(finalCertificates);
                    callback.onComplete();

                } else if (null != certNames && 0 < certNames.size()) {

                    // The remaining URLs are listed but their domains are not yet marked
                    // downloaded, so they go to a download limited to the paths that match their
                    // hosts.
                    BOCLFLogUtil.v(logTag, logDivider);
                    char[] messageChars = new char[35];
                    messageChars[2] = (char) (0xffffe4a8 ^ 0xffffe4df);
                    messageChars[19] = (char) (messageChars[2] ^ 5);
                    messageChars[16] = (char) (messageChars[2] ^ 4);
                    messageChars[28] = (char) (messageChars[2] ^ 0x1b);
                    messageChars[31] = (char) (messageChars[16] ^ 7);
                    messageChars[23] = (char) (messageChars[16] ^ 0x10);
                    messageChars[29] = (char) (messageChars[31] ^ 0x1d);
                    messageChars[9] = (char) (messageChars[19] ^ 0x1c);
                    messageChars[32] = (char) (messageChars[28] ^ 0x42);
                    messageChars[21] = (char) (messageChars[2] ^ 0x1a);
                    messageChars[27] = (char) (messageChars[16] ^ 0x53);
                    messageChars[10] = (char) (messageChars[32] ^ 0x49);
                    messageChars[4] = (char) (messageChars[29] ^ 5);
                    messageChars[26] = (char) (messageChars[16] ^ 7);
                    messageChars[8] = (char) (messageChars[21] ^ 4);
                    messageChars[34] = (char) (messageChars[26] ^ 0x5a);
                    messageChars[17] = (char) (messageChars[21] ^ 0x4d);
                    messageChars[25] = (char) (messageChars[16] ^ 1);
                    messageChars[33] = (char) (messageChars[2] ^ 0x59);
                    messageChars[12] = (char) (messageChars[4] ^ 0xf);
                    messageChars[7] = (char) (messageChars[17] ^ 0x44);
                    messageChars[6] = (char) (messageChars[26] ^ 0x15);
                    messageChars[0] = (char) (messageChars[2] ^ 0x13);
                    messageChars[13] = (char) (messageChars[23] ^ 6);
                    messageChars[5] = (char) (messageChars[10] ^ 8);
                    messageChars[14] = (char) (messageChars[5] ^ 0x1d);
                    messageChars[15] = (char) (messageChars[16] ^ 7);
                    messageChars[30] = (char) (messageChars[12] ^ 0x10);
                    messageChars[3] = (char) (messageChars[28] ^ 2);
                    messageChars[1] = (char) (messageChars[17] ^ 0x4f);
                    messageChars[11] = (char) (messageChars[13] ^ 0x45);
                    messageChars[20] = (char) (messageChars[14] ^ 0x1d);
                    messageChars[18] = (char) (messageChars[23] ^ 5);
                    messageChars[22] = (char) (messageChars[7] ^ 0x44);
                    messageChars[24] = (char) (messageChars[28] ^ 9);
                    BOCLFLogUtil.v(logTag, new String(messageChars).intern());
                    BOCLFLogUtil.v(logTag, logDivider);
                    // Any previous batch download is cancelled, so its onPostExecute cannot report
                    // to the new callback.
                    DownloadCertManager.cancelCertFetchTask();
                    // The task gets the static certNames list itself; its onPostExecute reads the
                    // same field again to collect certificates for these URLs.
                    certFetchTask = new DownloadCertManager.DomainListCertFetchTask(certNames, callback);
                    certFetchTask.execute();
                }
            }

        }
    }


    /**
     * Checks whether one URL can be served under pinning and reports through the callback:
     * onComplete when its host was already checked this launch or its domain is downloaded,
     * onStart when the host is not on the pin list, otherwise a download is started first. A null
     * URL skips the pin-list membership test.
     */
    public static void runTask(String url, DownloadCallback callback) {
        // Checked before anything else, so a host that already passed a pinned request completes
        // even when no pin list is held.
        boolean trusted = isDomainTrusted(url);
        char[] boundaryChars = new char[49];
        boundaryChars[35] = (char) (0x5e45 ^ 0x5e78);
        boundaryChars[36] = (char) (boundaryChars[35] ^ 0);
        boundaryChars[2] = (char) (boundaryChars[35] ^ 0);
        boundaryChars[7] = (char) (boundaryChars[35] ^ 0);
        boundaryChars[4] = (char) (boundaryChars[35] ^ 0);
        boundaryChars[41] = (char) (boundaryChars[35] ^ 0);
        boundaryChars[44] = (char) (boundaryChars[7] ^ 0);
        boundaryChars[27] = (char) (boundaryChars[36] ^ 0);
        boundaryChars[33] = (char) (boundaryChars[44] ^ 0);
        boundaryChars[3] = (char) (boundaryChars[36] ^ 0);
        boundaryChars[38] = (char) (boundaryChars[2] ^ 0);
        boundaryChars[43] = (char) (boundaryChars[2] ^ 0);
        boundaryChars[31] = (char) (boundaryChars[3] ^ 0);
        boundaryChars[18] = (char) (boundaryChars[41] ^ 0);
        boundaryChars[40] = (char) (boundaryChars[7] ^ 0);
        boundaryChars[20] = (char) (boundaryChars[44] ^ 0);
        boundaryChars[30] = (char) (boundaryChars[43] ^ 0);
        boundaryChars[26] = (char) (boundaryChars[33] ^ 0);
        boundaryChars[34] = (char) (boundaryChars[18] ^ 0);
        boundaryChars[16] = (char) (boundaryChars[7] ^ 0);
        boundaryChars[24] = (char) (boundaryChars[2] ^ 0);
        boundaryChars[19] = (char) (boundaryChars[36] ^ 0);
        boundaryChars[22] = (char) (boundaryChars[27] ^ 0);
        boundaryChars[14] = (char) (boundaryChars[31] ^ 0);
        boundaryChars[17] = (char) (boundaryChars[7] ^ 0);
        boundaryChars[13] = (char) (boundaryChars[30] ^ 0);
        boundaryChars[12] = (char) (boundaryChars[44] ^ 0);
        boundaryChars[42] = (char) (boundaryChars[3] ^ 0);
        boundaryChars[37] = (char) (boundaryChars[30] ^ 0);
        boundaryChars[5] = (char) (boundaryChars[17] ^ 0);
        boundaryChars[1] = (char) (boundaryChars[36] ^ 0);
        boundaryChars[11] = (char) (boundaryChars[30] ^ 0);
        boundaryChars[47] = (char) (boundaryChars[1] ^ 0);
        boundaryChars[0] = (char) (boundaryChars[26] ^ 0);
        boundaryChars[28] = (char) (boundaryChars[27] ^ 0);
        boundaryChars[46] = (char) (boundaryChars[1] ^ 0);
        boundaryChars[32] = (char) (boundaryChars[43] ^ 0);
        boundaryChars[29] = (char) (boundaryChars[37] ^ 0);
        boundaryChars[25] = (char) (boundaryChars[31] ^ 0);
        boundaryChars[10] = (char) (boundaryChars[14] ^ 0);
        boundaryChars[48] = (char) (boundaryChars[40] ^ 0);
        boundaryChars[45] = (char) (boundaryChars[3] ^ 0);
        boundaryChars[39] = (char) (boundaryChars[40] ^ 0);
        boundaryChars[9] = (char) (boundaryChars[16] ^ 0);
        boundaryChars[8] = (char) (boundaryChars[27] ^ 0);
        boundaryChars[6] = (char) (boundaryChars[10] ^ 0);
        boundaryChars[15] = (char) (boundaryChars[20] ^ 0);
        boundaryChars[23] = (char) (boundaryChars[19] ^ 0);
        boundaryChars[21] = (char) (boundaryChars[43] ^ 0);
        // Logged before and after each branch's message.
        String boundaryMessage = new String(boundaryChars).intern();
        String tag;
        String message;
        // Trusted hosts skip all lookups; the message set here is logged with the common tail at
        // the end.
        if (trusted) {
            BOCLFLogUtil.v(logTag, boundaryMessage);
            tag = logTag;
            char[] messageChars = new char[73];
            messageChars[57] = (char) (0xffffaacc ^ 0xffffaaa9);
            messageChars[44] = (char) (messageChars[57] ^ 9);
            messageChars[67] = (char) (messageChars[44] ^ 0x4c);
            messageChars[48] = (char) (messageChars[44] ^ 3);
            messageChars[37] = (char) (messageChars[48] ^ 0xb);
            messageChars[20] = (char) (messageChars[67] ^ 0x52);
            messageChars[55] = (char) (messageChars[20] ^ 0x52);
            messageChars[65] = (char) (messageChars[20] ^ 0x52);
            messageChars[12] = (char) (messageChars[20] ^ 0x1e);
            messageChars[58] = (char) (messageChars[57] ^ 0x17);
            messageChars[21] = (char) (messageChars[57] ^ 0x11);
            messageChars[50] = (char) (messageChars[12] ^ 2);
            messageChars[53] = (char) (messageChars[48] ^ 0xe);
            messageChars[26] = (char) (messageChars[67] ^ 0x41);
            messageChars[39] = (char) (messageChars[26] ^ 0x15);
            messageChars[45] = (char) (messageChars[21] ^ 0x18);
            messageChars[36] = (char) (messageChars[65] ^ 0x45);
            messageChars[60] = (char) (messageChars[48] ^ 0x4f);
            messageChars[24] = (char) (messageChars[48] ^ 0);
            messageChars[63] = (char) (messageChars[55] ^ 0x53);
            messageChars[70] = (char) (messageChars[65] ^ 0x52);
            messageChars[43] = (char) (messageChars[65] ^ 0x41);
            messageChars[1] = (char) (messageChars[50] ^ 0x1c);
            messageChars[34] = (char) (messageChars[65] ^ 0x4e);
            messageChars[30] = (char) (messageChars[21] ^ 0x54);
            messageChars[64] = (char) (messageChars[36] ^ 0x11);
            messageChars[33] = (char) (messageChars[63] ^ 0x53);
            messageChars[14] = (char) (messageChars[43] ^ 2);
            messageChars[22] = (char) (messageChars[60] ^ 0);
            messageChars[27] = (char) (messageChars[58] ^ 0x1b);
            messageChars[29] = (char) (messageChars[34] ^ 0x55);
            messageChars[18] = (char) (messageChars[33] ^ 0x43);
            messageChars[25] = (char) (messageChars[36] ^ 8);
            messageChars[59] = (char) (messageChars[29] ^ 0x4f);
            messageChars[69] = (char) (messageChars[27] ^ 0xc);
            messageChars[8] = (char) (messageChars[22] ^ 0x48);
            messageChars[6] = (char) (messageChars[45] ^ 0x18);
            messageChars[68] = (char) (messageChars[44] ^ 0xf);
            messageChars[51] = (char) (messageChars[27] ^ 5);
            messageChars[32] = (char) (messageChars[12] ^ 3);
            messageChars[31] = (char) (messageChars[68] ^ 0xd);
            messageChars[62] = (char) (messageChars[20] ^ 0x1b);
            messageChars[41] = (char) (messageChars[33] ^ 0);
            messageChars[72] = (char) (messageChars[53] ^ 0x12);
            messageChars[16] = (char) (messageChars[14] ^ 0xf);
            messageChars[71] = (char) (messageChars[41] ^ 0x54);
            messageChars[23] = (char) (messageChars[72] ^ 0x17);
            messageChars[49] = (char) (messageChars[37] ^ 0x13);
            messageChars[35] = (char) (messageChars[27] ^ 0xc);
            messageChars[61] = (char) (messageChars[20] ^ 0x1e);
            messageChars[54] = (char) (messageChars[68] ^ 7);
            messageChars[38] = (char) (messageChars[29] ^ 0x1b);
            messageChars[13] = (char) (messageChars[54] ^ 0xb);
            messageChars[56] = (char) (messageChars[60] ^ 0x43);
            messageChars[10] = (char) (messageChars[33] ^ 0x53);
            messageChars[28] = (char) (messageChars[72] ^ 0x1d);
            messageChars[52] = (char) (messageChars[48] ^ 0);
            messageChars[42] = (char) (messageChars[55] ^ 0x43);
            messageChars[47] = (char) (messageChars[34] ^ 0xa);
            messageChars[15] = (char) (messageChars[1] ^ 0x13);
            messageChars[4] = (char) (messageChars[34] ^ 3);
            messageChars[40] = (char) (messageChars[38] ^ 0x4f);
            messageChars[46] = (char) (messageChars[72] ^ 0x53);
            messageChars[5] = (char) (messageChars[68] ^ 2);
            messageChars[7] = (char) (messageChars[47] ^ 7);
            messageChars[17] = (char) (messageChars[23] ^ 0x44);
            messageChars[11] = (char) (messageChars[18] ^ 0x43);
            messageChars[2] = (char) (messageChars[6] ^ 0x18);
            messageChars[0] = (char) (messageChars[53] ^ 0x14);
            messageChars[9] = (char) (messageChars[55] ^ 0x45);
            messageChars[66] = (char) (messageChars[51] ^ 0x4a);
            messageChars[19] = (char) (messageChars[22] ^ 0x45);
            messageChars[3] = (char) (messageChars[64] ^ 0x54);
            message = new String(messageChars).intern();
        } else {
            // the pinning certificate list has to be loaded first
            if (!isCertListDownloaded()) {
                // No list yet: start the list download and stop. certListDownloaded is not touched
                // here, so the chain ends in CertFetchTask2 calling onComplete, unless a waiting
                // batch had already set the flag, in which case that batch resumes.
                BOCLFLogUtil.v(logTag, boundaryMessage);
                String branchTag = logTag;
                char[] messageChars = new char[24];
                messageChars[16] = (char) (0x2527 ^ 0x2507);
                messageChars[6] = (char) (messageChars[16] ^ 0x41);
                messageChars[2] = (char) (messageChars[6] ^ 0x16);
                messageChars[7] = (char) (messageChars[2] ^ 0x13);
                messageChars[17] = (char) (messageChars[2] ^ 0x1b);
                messageChars[5] = (char) (messageChars[6] ^ 0xe);
                messageChars[23] = (char) (messageChars[5] ^ 0x41);
                messageChars[8] = (char) (messageChars[23] ^ 0x47);
                messageChars[10] = (char) (messageChars[23] ^ 0x49);
                messageChars[14] = (char) (messageChars[16] ^ 0x52);
                messageChars[20] = (char) (messageChars[14] ^ 6);
                messageChars[0] = (char) (messageChars[7] ^ 0);
                messageChars[1] = (char) (messageChars[14] ^ 0x1d);
                messageChars[21] = (char) (messageChars[16] ^ 0xe);
                messageChars[11] = (char) (messageChars[20] ^ 0x54);
                messageChars[12] = (char) (messageChars[23] ^ 0x4d);
                messageChars[3] = (char) (messageChars[20] ^ 0x1a);
                messageChars[4] = (char) (messageChars[7] ^ 8);
                messageChars[9] = (char) (messageChars[11] ^ 0x4e);
                messageChars[15] = (char) (messageChars[5] ^ 0x1b);
                messageChars[18] = (char) (messageChars[21] ^ 0x47);
                messageChars[22] = (char) (messageChars[7] ^ 0x4a);
                messageChars[19] = (char) (messageChars[6] ^ 0x12);
                messageChars[13] = (char) (messageChars[0] ^ 1);
                BOCLFLogUtil.v(branchTag, new String(messageChars).intern());
                BOCLFLogUtil.v(logTag, boundaryMessage);

                // Same cancel-then-replace step as in the other entry points, so only this task's
                // result rebuilds the list state.
                cancelDownloadCertListTask();
                pinningTask = new CertFetchTask(callback);
                pinningTask.execute();
                return;
            }

            // A non-null URL whose host matches no pin-list pattern is not pinned at all; the
            // caller learns this through onStart and no download starts.
            if (url != null && !hasCertificate(url)) {
                String branchTag = logTag;
                char[] prefixChars = new char[5];
                prefixChars[3] = (char) (0x646a ^ 0x644a);
                prefixChars[0] = (char) (prefixChars[3] ^ 0x55);
                prefixChars[2] = (char) (prefixChars[3] ^ 0x4c);
                prefixChars[4] = (char) (prefixChars[3] ^ 0x7b);
                prefixChars[1] = (char) (prefixChars[0] ^ 7);
                String prefix = new String(prefixChars).intern();
                char[] suffixChars = new char[59];
                suffixChars[27] = (char) (0x2203 ^ 0x226c);
                suffixChars[24] = (char) (suffixChars[27] ^ 0x4f);
                suffixChars[1] = (char) (suffixChars[24] ^ 0);
                suffixChars[37] = (char) (suffixChars[27] ^ 0x4f);
                suffixChars[31] = (char) (suffixChars[24] ^ 0x47);
                suffixChars[36] = (char) (suffixChars[37] ^ 0x41);
                suffixChars[54] = (char) (suffixChars[27] ^ 3);
                suffixChars[45] = (char) (suffixChars[24] ^ 0x45);
                suffixChars[0] = (char) (suffixChars[1] ^ 0x7d);
                suffixChars[20] = (char) (suffixChars[24] ^ 0x44);
                suffixChars[21] = (char) (suffixChars[1] ^ 0);
                suffixChars[14] = (char) (suffixChars[31] ^ 0x13);
                suffixChars[23] = (char) (suffixChars[0] ^ 0x63);
                suffixChars[41] = (char) (suffixChars[21] ^ 0);
                suffixChars[44] = (char) (suffixChars[36] ^ 2);
                suffixChars[17] = (char) (suffixChars[14] ^ 0x15);
                suffixChars[29] = (char) (suffixChars[23] ^ 0x57);
                suffixChars[19] = (char) (suffixChars[27] ^ 6);
                suffixChars[49] = (char) (suffixChars[21] ^ 0x44);
                suffixChars[6] = (char) (suffixChars[27] ^ 6);
                suffixChars[50] = (char) (suffixChars[19] ^ 0x49);
                suffixChars[56] = (char) (suffixChars[27] ^ 8);
                suffixChars[30] = (char) (suffixChars[1] ^ 0x4e);
                suffixChars[51] = (char) (suffixChars[41] ^ 0x44);
                suffixChars[58] = (char) (suffixChars[45] ^ 0x45);
                suffixChars[52] = (char) (suffixChars[58] ^ 0x49);
                suffixChars[10] = (char) (suffixChars[52] ^ 0x1a);
                suffixChars[35] = (char) (suffixChars[44] ^ 0x17);
                suffixChars[33] = (char) (suffixChars[45] ^ 0x21);
                suffixChars[13] = (char) (suffixChars[14] ^ 0x1b);
                suffixChars[8] = (char) (suffixChars[0] ^ 0x7d);
                suffixChars[38] = (char) (suffixChars[27] ^ 0x21);
                suffixChars[39] = (char) (suffixChars[36] ^ 0xe);
                suffixChars[47] = (char) (suffixChars[44] ^ 0x15);
                suffixChars[53] = (char) (suffixChars[19] ^ 8);
                suffixChars[3] = (char) (suffixChars[56] ^ 8);
                suffixChars[48] = (char) (suffixChars[49] ^ 1);
                suffixChars[11] = (char) (suffixChars[1] ^ 0);
                suffixChars[9] = (char) (suffixChars[41] ^ 0x49);
                suffixChars[26] = (char) (suffixChars[14] ^ 0x1c);
                suffixChars[15] = (char) (suffixChars[0] ^ 0x7d);
                suffixChars[5] = (char) (suffixChars[30] ^ 0xf);
                suffixChars[12] = (char) (suffixChars[21] ^ 0x4e);
                suffixChars[42] = (char) (suffixChars[29] ^ 0x3b);
                suffixChars[32] = (char) (suffixChars[31] ^ 0x47);
                suffixChars[18] = (char) (suffixChars[15] ^ 0x4c);
                suffixChars[22] = (char) (suffixChars[35] ^ 0x59);
                suffixChars[7] = (char) (suffixChars[14] ^ 0x1a);
                suffixChars[55] = (char) (suffixChars[42] ^ 0x3d);
                suffixChars[43] = (char) (suffixChars[31] ^ 2);
                suffixChars[57] = (char) (suffixChars[38] ^ 0x75);
                suffixChars[28] = (char) (suffixChars[26] ^ 0x1f);
                suffixChars[46] = (char) (suffixChars[48] ^ 0xc);
                suffixChars[25] = (char) (suffixChars[18] ^ 0x1f);
                suffixChars[40] = (char) (suffixChars[32] ^ 0x54);
                suffixChars[16] = (char) (suffixChars[39] ^ 0x19);
                suffixChars[4] = (char) (suffixChars[0] ^ 0x30);
                suffixChars[34] = (char) (suffixChars[20] ^ 5);
                suffixChars[2] = (char) (suffixChars[29] ^ 0xd);
                BOCLFLogUtil.i(branchTag, prefix + url + new String(suffixChars).intern());
                callback.onStart();
                return;
            }
            // Listed but not yet downloaded, or a null URL: the certificates for this URL's paths
            // are fetched.
            if (!isValidUrl(url)) {
                if (!isValidUrl(url)) {
                    BOCLFLogUtil.v(logTag, boundaryMessage);
                    String branchTag = logTag;
                    String detail;
                    // A null URL gets its own message because the other text embeds the URL.
                    if (url == null) {
                        char[] messageChars = new char[39];
                        messageChars[31] = (char) (0xee7 ^ 0xec7);
                        messageChars[37] = (char) (messageChars[31] ^ 0xe);
                        messageChars[4] = (char) (messageChars[37] ^ 0x42);
                        messageChars[34] = (char) (messageChars[37] ^ 0x5d);
                        messageChars[18] = (char) (messageChars[37] ^ 0x5c);
                        messageChars[25] = (char) (messageChars[18] ^ 0x1f);
                        messageChars[38] = (char) (messageChars[25] ^ 0x43);
                        messageChars[3] = (char) (messageChars[37] ^ 0x40);
                        messageChars[19] = (char) (messageChars[3] ^ 0x1a);
                        messageChars[23] = (char) (messageChars[19] ^ 6);
                        messageChars[20] = (char) (messageChars[25] ^ 0x1e);
                        messageChars[29] = (char) (messageChars[37] ^ 0x5c);
                        messageChars[5] = (char) (messageChars[25] ^ 2);
                        messageChars[9] = (char) (messageChars[5] ^ 1);
                        messageChars[2] = (char) (messageChars[25] ^ 0x1a);
                        messageChars[0] = (char) (messageChars[5] ^ 0xb);
                        messageChars[21] = (char) (messageChars[25] ^ 0x4d);
                        messageChars[26] = (char) (messageChars[23] ^ 0x52);
                        messageChars[32] = (char) (messageChars[23] ^ 0x1e);
                        messageChars[10] = (char) (messageChars[31] ^ 0x47);
                        messageChars[12] = (char) (messageChars[10] ^ 0x26);
                        messageChars[8] = (char) (messageChars[12] ^ 0x28);
                        messageChars[16] = (char) (messageChars[26] ^ 0x43);
                        messageChars[28] = (char) (messageChars[38] ^ 0x4b);
                        messageChars[30] = (char) (messageChars[3] ^ 0x1a);
                        messageChars[27] = (char) (messageChars[5] ^ 0xc);
                        messageChars[1] = (char) (messageChars[25] ^ 2);
                        messageChars[33] = (char) (messageChars[31] ^ 0x49);
                        messageChars[24] = (char) (messageChars[32] ^ 3);
                        messageChars[35] = (char) (messageChars[26] ^ 0x54);
                        messageChars[7] = (char) (messageChars[35] ^ 0x10);
                        messageChars[17] = (char) (messageChars[10] ^ 2);
                        messageChars[13] = (char) (messageChars[29] ^ 0x3e);
                        messageChars[22] = (char) (messageChars[2] ^ 0x11);
                        messageChars[11] = (char) (messageChars[25] ^ 0x4d);
                        messageChars[14] = (char) (messageChars[3] ^ 0x22);
                        messageChars[36] = (char) (messageChars[27] ^ 0x4d);
                        messageChars[6] = (char) (messageChars[32] ^ 0xd);
                        messageChars[15] = (char) (messageChars[27] ^ 0x43);
                        detail = new String(messageChars).intern();
                    } else {
                        char[] prefixChars = new char[31];
                        prefixChars[24] = (char) (0xffffcb3f ^ 0xffffcb58);
                        prefixChars[18] = (char) (prefixChars[24] ^ 6);
                        prefixChars[30] = (char) (prefixChars[18] ^ 0x3a);
                        prefixChars[7] = (char) (prefixChars[24] ^ 3);
                        prefixChars[6] = (char) (prefixChars[24] ^ 6);
                        prefixChars[3] = (char) (prefixChars[6] ^ 0xf);
                        prefixChars[12] = (char) (prefixChars[30] ^ 0x38);
                        prefixChars[9] = (char) (prefixChars[7] ^ 0xa);
                        prefixChars[21] = (char) (prefixChars[18] ^ 9);
                        prefixChars[26] = (char) (prefixChars[21] ^ 0x1d);
                        prefixChars[15] = (char) (prefixChars[9] ^ 0x1a);
                        prefixChars[8] = (char) (prefixChars[7] ^ 0xd);
                        prefixChars[13] = (char) (prefixChars[3] ^ 0xb);
                        prefixChars[25] = (char) (prefixChars[15] ^ 0x54);
                        prefixChars[22] = (char) (prefixChars[21] ^ 1);
                        prefixChars[14] = (char) (prefixChars[12] ^ 0x11);
                        prefixChars[10] = (char) (prefixChars[30] ^ 0x3c);
                        prefixChars[16] = (char) (prefixChars[8] ^ 0x49);
                        prefixChars[4] = (char) (prefixChars[14] ^ 0x1e);
                        prefixChars[27] = (char) (prefixChars[26] ^ 7);
                        prefixChars[29] = (char) (prefixChars[9] ^ 0x54);
                        prefixChars[0] = (char) (prefixChars[24] ^ 3);
                        prefixChars[28] = (char) (prefixChars[9] ^ 2);
                        prefixChars[19] = (char) (prefixChars[27] ^ 6);
                        prefixChars[23] = (char) (prefixChars[16] ^ 0x4e);
                        prefixChars[20] = (char) (prefixChars[27] ^ 0x11);
                        prefixChars[11] = (char) (prefixChars[4] ^ 0x4c);
                        prefixChars[17] = (char) (prefixChars[28] ^ 1);
                        prefixChars[1] = (char) (prefixChars[12] ^ 0xc);
                        prefixChars[2] = (char) (prefixChars[20] ^ 0x14);
                        prefixChars[5] = (char) (prefixChars[24] ^ 8);
                        String detailPrefix = new String(prefixChars).intern();
                        char[] suffixChars = new char[19];
                        suffixChars[6] = (char) (0xffffd097 ^ 0xffffd0b7);
                        suffixChars[17] = (char) (suffixChars[6] ^ 0xe);
                        suffixChars[5] = (char) (suffixChars[17] ^ 0x43);
                        suffixChars[3] = (char) (suffixChars[6] ^ 0x52);
                        suffixChars[12] = (char) (suffixChars[5] ^ 1);
                        suffixChars[4] = (char) (suffixChars[17] ^ 0x41);
                        suffixChars[11] = (char) (suffixChars[3] ^ 0x52);
                        suffixChars[0] = (char) (suffixChars[6] ^ 0x7d);
                        suffixChars[9] = (char) (suffixChars[3] ^ 0);
                        suffixChars[8] = (char) (suffixChars[5] ^ 8);
                        suffixChars[14] = (char) (suffixChars[9] ^ 1);
                        suffixChars[10] = (char) (suffixChars[3] ^ 6);
                        suffixChars[13] = (char) (suffixChars[6] ^ 0x49);
                        suffixChars[7] = (char) (suffixChars[8] ^ 6);
                        suffixChars[1] = (char) (suffixChars[5] ^ 0x4d);
                        suffixChars[16] = (char) (suffixChars[4] ^ 0x41);
                        suffixChars[2] = (char) (suffixChars[0] ^ 0x3b);
                        suffixChars[15] = (char) (suffixChars[11] ^ 0x54);
                        suffixChars[18] = (char) (suffixChars[15] ^ 0x5a);
                        detail = detailPrefix + url + new String(suffixChars).intern();
                    }
                    BOCLFLogUtil.v(branchTag, detail);
                    BOCLFLogUtil.v(logTag, boundaryMessage);

                    // Any running check task is cancelled so that only this task's result sets
                    // certMap and reaches the callback.
                    cancelCertCheckTask();
                    // With a non-null URL the constructor collects the paths whose domain pattern
                    // matches its host; with a null URL, or when no path matches, matchedPaths
                    // stays null and the whole list is downloaded.
                    certCheckTask = new CertFetchTask2(url, callback);
                    certCheckTask.execute();
                }
                // The run continues in CertFetchTask2.onPostExecute, which ends with onComplete,
                // onError or onFinish.
                return;
            }
            // Listed and downloaded: nothing needs fetching, so the method falls through to
            // onComplete.
            BOCLFLogUtil.v(logTag, boundaryMessage);
            tag = logTag;
            char[] messageChars = new char[48];
            messageChars[32] = (char) (0xffff8517 ^ 0xffff8537);
            messageChars[0] = (char) (messageChars[32] ^ 0x63);
            messageChars[10] = (char) (messageChars[32] ^ 0x41);
            messageChars[21] = (char) (messageChars[10] ^ 0);
            messageChars[18] = (char) (messageChars[10] ^ 0x12);
            messageChars[9] = (char) (messageChars[32] ^ 0);
            messageChars[40] = (char) (messageChars[21] ^ 0x16);
            messageChars[23] = (char) (messageChars[10] ^ 4);
            messageChars[31] = (char) (messageChars[32] ^ 0x59);
            messageChars[42] = (char) (messageChars[18] ^ 0x1f);
            messageChars[6] = (char) (messageChars[10] ^ 8);
            messageChars[2] = (char) (messageChars[32] ^ 0x52);
            messageChars[20] = (char) (messageChars[23] ^ 0xd);
            messageChars[17] = (char) (messageChars[32] ^ 0x54);
            messageChars[7] = (char) (messageChars[40] ^ 4);
            messageChars[41] = (char) (messageChars[10] ^ 0xf);
            messageChars[46] = (char) (messageChars[0] ^ 0x26);
            messageChars[4] = (char) (messageChars[40] ^ 0x57);
            messageChars[8] = (char) (messageChars[0] ^ 0x37);
            messageChars[28] = (char) (messageChars[2] ^ 0x17);
            messageChars[43] = (char) (messageChars[42] ^ 3);
            messageChars[39] = (char) (messageChars[0] ^ 0x2c);
            messageChars[29] = (char) (messageChars[41] ^ 0xf);
            messageChars[26] = (char) (messageChars[43] ^ 3);
            messageChars[15] = (char) (messageChars[46] ^ 0);
            messageChars[30] = (char) (messageChars[40] ^ 0x13);
            messageChars[35] = (char) (messageChars[39] ^ 0xa);
            messageChars[3] = (char) (messageChars[29] ^ 0x15);
            messageChars[12] = (char) (messageChars[9] ^ 0x44);
            messageChars[34] = (char) (messageChars[28] ^ 0);
            messageChars[27] = (char) (messageChars[32] ^ 0x52);
            messageChars[38] = (char) (messageChars[21] ^ 5);
            messageChars[1] = (char) (messageChars[12] ^ 1);
            messageChars[44] = (char) (messageChars[21] ^ 0);
            messageChars[13] = (char) (messageChars[21] ^ 0x41);
            messageChars[22] = (char) (messageChars[10] ^ 0x17);
            messageChars[11] = (char) (messageChars[28] ^ 0xb);
            messageChars[5] = (char) (messageChars[31] ^ 0x15);
            messageChars[24] = (char) (messageChars[29] ^ 0x41);
            messageChars[33] = (char) (messageChars[2] ^ 0x10);
            messageChars[19] = (char) (messageChars[23] ^ 0x45);
            messageChars[36] = (char) (messageChars[35] ^ 0xb);
            messageChars[16] = (char) (messageChars[46] ^ 0x17);
            messageChars[37] = (char) (messageChars[36] ^ 0x4e);
            messageChars[25] = (char) (messageChars[28] ^ 4);
            messageChars[47] = (char) (messageChars[12] ^ 0);
            messageChars[14] = (char) (messageChars[42] ^ 0xf);
            messageChars[45] = (char) (messageChars[41] ^ 0xa);
            message = new String(messageChars).intern();
        }
        BOCLFLogUtil.v(tag, message);
        BOCLFLogUtil.v(logTag, boundaryMessage);

        // Only the trusted branch and the downloaded branch reach this point; all other branches
        // returned earlier.
        callback.onComplete();
    }


    /**
     * Cancels the list download, the certificate check and the certificate fetch, then drops the
     * stored callback. After this, the static callback is null until it is set again.
     */
    private static void reset() {
        cancelDownloadCertListTask();
        cancelCertCheckTask();
        cancelCertFetchTask();
        callback = null;
    }


    /**
     * Same guard as cancelDownloadCertListTask: a finished task is left alone and its reference
     * stays until it is replaced.
     */
    private static void cancelCertCheckTask() {
        if (certCheckTask!=null&& certCheckTask.getStatus()!= AsyncTask.Status.FINISHED)
            certCheckTask.cancel(true);
    }


    /**
     * Same guard for the batch download task.
     */
    private static void cancelCertFetchTask() {
        if (certFetchTask!=null&& certFetchTask.getStatus()!= AsyncTask.Status.FINISHED)
            certFetchTask.cancel(true);
    }



    /**
     * Returns the certificates in certMap that were issued to exactly the URL's host. The list is
     * empty when the URL's domain is not marked downloaded, when certMap is null, or when no
     * subject name carries the host; it is never null.
     */
    private static List<Certificate> getCertificatesForUrl(String urlString) {
        List<Certificate> certificates = new ArrayList<>();
        if (DownloadCertManager.isValidUrl(urlString)) {
            // The host is compared by plain equality below, so a certificate whose subject field
            // holds any other text, such as a pattern, does not match.
            String rootDomain = BOCLFUtils.getDomainFromValidUrl(urlString);
            if (certMap != null && certMap.keySet() != null) {
                for (String key : certMap.keySet()) {
                    // Reads the subject's distinguished name as one string and cuts a single field
                    // out of it by text search.
                    String certSb = certMap.get(key).getSubjectDN().getName();
                    char[] parseNames = new char[3];
                    parseNames[1] = (char) (0x7f78 ^ 0x7f36);
                    parseNames[2] = (char) (parseNames[1] ^ 0x73);
                    parseNames[0] = (char) (parseNames[1] ^ 0xd);
                    String skName = new String(parseNames).intern();
                    // indexSk is where the three-character marker starts; the field begins right
                    // after it.
                    int indexSk = certSb.indexOf(skName);
                    int indexName = certSb.indexOf(skName) + 3;
                    char[] toParseName = {(char) (0xffff9d58 ^ 0xffff9d74)};
                    String endName = new String(toParseName).intern();
                    // The terminator is searched from the field start, so a terminator earlier in
                    // the name is skipped.
                    int indexEnd = certSb.indexOf(endName, indexName);
                    if (indexEnd < 0) {
                        indexEnd = certSb.length();
                    }
                    // The field runs from just after the three-character marker to the next
                    // terminator, or to the end of the name when it is the last component.
                    String domainName = certSb.substring(indexSk + 3, indexEnd);
                    // TextUtils.isEmpty guards against a null or empty host. A certificate is
                    // added once per map key, so two keys holding the same certificate add it
                    // twice.
                    if (!TextUtils.isEmpty(rootDomain) && rootDomain.equals(domainName)) {
                        certificates.add(certMap.get(key));
                    }
                }
            }
        }
        return certificates;
    }



    /**
     * Stricter than hasCertificate: the host must match a pin-list pattern and also a pattern
     * whose certificates were downloaded. It is the gate before a URL is answered from certMap.
     */
    private static final boolean isValidUrl(String urlString) {
        return checkDomainCert(urlString, false);
    }

    /**
     * True when the URL's host matches a pin-list domain; with onlyPinList false the certificates
     * of that domain must also have been downloaded (domainStatus true).
     */
    private static boolean checkDomainCert(String url, boolean onlyPinList) {
        // The URL is reduced to its host once; both checks below test that host.
        String host = BOCLFUtils.getDomainFromValidUrl(url);
        // Fails, with a log, when no list is held, the host is null, or no pattern matches.
        if (!checkDomainValid(host)) {
            return false;
        }
        if (onlyPinList) {
            return true;
        }
        // Any true entry whose pattern matches is enough, even if the host also matches a pattern
        // still marked false. Example: a host covered by one downloaded pattern and one pending
        // pattern returns true.
        if (domainStatus != null) {
            for (Map.Entry<String, Boolean> status : domainStatus.entrySet()) {
                if (Boolean.TRUE.equals(status.getValue()) && status.getKey() != null
                        && host.matches(BOCLFUtils.wildcardToRegex(status.getKey()))) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * True when a request to the URL's host has already passed the pinned connection in this
     * launch (NortaTo's checked domains).
     */
    private static boolean isDomainTrusted(String url) {
        // Membership is by exact host string in NortaTo's set of checked domains; a null set or a
        // null host gives false.
        String host = BOCLFUtils.getDomainFromValidUrl(url);
        HashSet<String> checkedDomains = NortaTo.getInstance().getCheckedDomains();
        return host != null && checkedDomains != null && checkedDomains.contains(host);
    }

    /**
     * The downloaded certificates issued to the URL's host, keyed by subject name.
     */
    private static Map<String, Certificate> getCertsForDomain(String url) {
        // Keying by subject name collapses certificates that share a subject, and the last one in
        // list order wins. The cast holds because getCertificatesForUrl returns only values from
        // certMap, whose values are X509Certificate.
        Map<String, Certificate> certs = new HashMap<>();
        for (Certificate certificate : getCertificatesForUrl(url)) {
            certs.put(((X509Certificate) certificate).getSubjectDN().getName(), certificate);
        }
        return certs;
    }


    /**
     * Downloads the pin list on a worker thread. On the main thread it then replaces pinning,
     * domains and domainStatus with the new list and starts a CertFetchTask2 for all of its paths.
     * SSL failures and other failures are told apart by the two flags below.
     */
    static class CertFetchTask extends AsyncTask<Void,Void, CertificatePinning> {

        /**
         * Cleared when the request failed SSL peer verification or the handshake; onPostExecute
         * then ends the run with onFinish. It is written on the worker thread and read in
         * onPostExecute, a hand-off AsyncTask makes visible without extra synchronization.
         */
        private boolean enabled = true;
        /**
         * Set when any other exception ended the request; it only selects the onError message.
         */
        private boolean errored = false;

        /**
         * Stores the callback in the static field, replacing that of any earlier task;
         * onPostExecute and the CertFetchTask2 it starts both use that field.
         */
        public CertFetchTask(DownloadCallback callback) {
            DownloadCertManager.callback = callback;
        }

        @Override
        protected CertificatePinning doInBackground(Void... voids) {
            CertificatePinning pinning;
            try {
                // Blocking network call, allowed here because doInBackground runs on a worker
                // thread.
                pinning = AppRequest.getCertificatesListJson(DownloadCertManager.context);
                // A null list without an exception leaves both flags unset, which onPostExecute
                // reports as a missing list.
                if (pinning != null) {
                    return pinning;
                }
                
            } catch (SSLPeerUnverifiedException | SSLHandshakeException e) {
                // The server's certificate was rejected; this counts as a pinning failure, not as
                // an error, and leads to onFinish.
                enabled = false;
                
            } catch (Exception e) {
                char[] errorChars = new char[21];
                errorChars[13] = (char) (0x7b16 ^ 0x7b36);
                errorChars[18] = (char) (errorChars[13] ^ 0x45);
                errorChars[1] = (char) (errorChars[18] ^ 0);
                errorChars[6] = (char) (errorChars[13] ^ 0x52);
                errorChars[14] = (char) (errorChars[6] ^ 0x14);
                errorChars[10] = (char) (errorChars[6] ^ 0x1b);
                errorChars[15] = (char) (errorChars[1] ^ 4);
                errorChars[4] = (char) (errorChars[13] ^ 0x43);
                errorChars[20] = (char) (errorChars[4] ^ 0x42);
                errorChars[11] = (char) (errorChars[20] ^ 0x52);
                errorChars[3] = (char) (errorChars[10] ^ 0x49);
                errorChars[19] = (char) (errorChars[3] ^ 0x44);
                errorChars[5] = (char) (errorChars[20] ^ 0x44);
                errorChars[8] = (char) (errorChars[6] ^ 0x52);
                errorChars[2] = (char) (errorChars[3] ^ 0x54);
                errorChars[12] = (char) (errorChars[1] ^ 0x11);
                errorChars[16] = (char) (errorChars[4] ^ 0xa);
                errorChars[9] = (char) (errorChars[15] ^ 0xd);
                errorChars[0] = (char) (errorChars[8] ^ 0x47);
                errorChars[7] = (char) (errorChars[6] ^ 6);
                errorChars[17] = (char) (errorChars[9] ^ 0);
                BOCLFLogUtil.e(DownloadCertManager.logTag, new String(errorChars).intern());
                errored = true;
            }
            // Every failure path returns null; only the flags tell onPostExecute why.
            return null;
        }


        @Override
        protected void onCancelled() {
            // Nothing beyond the base call, so a cancelled task reports nothing to the callback.
            super.onCancelled();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }
        /**
         * After an SSL failure the run ends in onFinish; without a list in onError. Otherwise the
         * list is kept, every listed domain starts as not downloaded, and CertFetchTask2 fetches
         * the certificates of the whole list.
         */
        @Override
        protected void onPostExecute(CertificatePinning result) {
            super.onPostExecute(result);
            if (!enabled) {
                callback.onFinish();
                return;
            }
            // A response with a null result collection counts as missing, and the previously held
            // pinning stays in use.
            if (result == null || result.getResult() == null) {
                // The two texts separate a request that threw from one that returned nothing.
                callback.onError(new Exception(errored ? "pin list request failed" : "no pin list"));
                return;
            }
            // The new list is stored before the certificate download, so isCertListDownloaded is
            // already true while that download runs.
            pinning = result;
            // Fresh collections rather than cleared ones: domains dropped from the server's list
            // disappear, and every listed domain starts at false even if it was downloaded before.
            domains = new HashSet<>();
            domainStatus = new HashMap<>();
            for (CertificatePinningPath path : result.getResult()) {
                // Null entries and entries without a domain are skipped here; the whole-list
                // branch of CertFetchTask2 skips them too.
                if (path != null && path.getDomain() != null) {
                    domains.add(path.getDomain());
                    domainStatus.put(path.getDomain(), false);
                }
            }
            // runTask(String, ...) may have started a targeted check task; cancelling it leaves
            // the whole-list task started here as the one that sets certMap.
            cancelCertCheckTask();
            certCheckTask = new CertFetchTask2(null, callback);
            certCheckTask.execute();
        }
    }


    /**
     * Downloads certificates on a worker thread in one of two modes chosen in the constructor: for
     * a given URL, only the pin-list paths whose domain pattern matches its host; otherwise every
     * path of the held list. onPostExecute stores the map in certMap, updates the keystore, and
     * either completes or resumes a waiting batch.
     */
    static class CertFetchTask2 extends AsyncTask<Void, Void, Map<String, X509Certificate>> {

        /**
         * Cleared by an SSL peer-verification or handshake failure during any download;
         * onPostExecute then calls onFinish and ignores the map.
         */
        private boolean enabled = true;

        /**
         * Paths matching the target URL. null selects whole-list mode, which covers a null target,
         * a missing list, a host that comes back null and a host that matches no pattern.
         */
        private List<CertificatePinningPath> matchedPaths;


        /**
         * 根据目标地址的域名收集匹配的证书锁定路径。
         *
         * @param targetDomain 目标 URL。
         * @param callback    下载回调。
         */
        public CertFetchTask2(String targetDomain, DownloadCallback callback) {
            // Sets the shared callback before anything can fail, so even a run with no match
            // reports to this callback.
            DownloadCertManager.callback = callback;

            matchedPaths = null;

            // The matching runs here, on the caller's thread, against the list as it is when the
            // task is created.
            if (targetDomain != null) {
                try {
                    // Without a list there is nothing to match; doInBackground then also finds no
                    // list and returns null, which ends in onError.
                    if (pinning == null || pinning.getResult() == null) {
                        return;
                    }


                    // A null result leaves matchedPaths null, which sends doInBackground to the
                    // whole-list branch.
                    String apkPkgName = BOCLFUtils.getDomainFromValidUrl(targetDomain);
                    if (apkPkgName != null) {
                        if (pinning.getResult().size() > 0) {
                            for (CertificatePinningPath pinningPath : pinning.getResult()) {

                                // Each pin-list domain pattern becomes a regex, and the whole host
                                // must match it.
                                String regex = BOCLFUtils.wildcardToRegex(pinningPath.getDomain());

                                char[] headChars = new char[27];
                                headChars[13] = (char) (0xffff9ebb ^ 0xffff9eef);
                                headChars[2] = (char) (headChars[13] ^ 0x23);
                                headChars[19] = (char) (headChars[2] ^ 0x13);
                                headChars[22] = (char) (headChars[13] ^ 0x35);
                                headChars[21] = (char) (headChars[2] ^ 0x1a);
                                headChars[23] = (char) (headChars[19] ^ 0xd);
                                headChars[12] = (char) (headChars[13] ^ 0x27);
                                headChars[18] = (char) (headChars[2] ^ 0x57);
                                headChars[9] = (char) (headChars[12] ^ 0x16);
                                headChars[24] = (char) (headChars[19] ^ 0xa);
                                headChars[8] = (char) (headChars[19] ^ 0x27);
                                headChars[5] = (char) (headChars[23] ^ 6);
                                headChars[6] = (char) (headChars[8] ^ 0x22);
                                headChars[10] = (char) (headChars[18] ^ 0x52);
                                headChars[11] = (char) (headChars[22] ^ 0x15);
                                headChars[25] = (char) (headChars[13] ^ 0x74);
                                headChars[26] = (char) (headChars[13] ^ 0x76);
                                headChars[14] = (char) (headChars[25] ^ 0x41);
                                headChars[0] = (char) (headChars[9] ^ 0x21);
                                headChars[1] = (char) (headChars[14] ^ 0xe);
                                headChars[7] = (char) (headChars[23] ^ 0xd);
                                headChars[3] = (char) (headChars[8] ^ 0x2d);
                                headChars[15] = (char) (headChars[23] ^ 0x1a);
                                headChars[20] = (char) (headChars[11] ^ 0x1b);
                                headChars[4] = (char) (headChars[15] ^ 0x1f);
                                headChars[16] = (char) (headChars[21] ^ 6);
                                headChars[17] = (char) (headChars[22] ^ 0x5b);
                                // Common start of both the match and the mismatch log line.
                                String head = new String(headChars).intern();

                                // Every matching path is kept, so a host covered by several
                                // entries fetches all of them, in pin-list order.
                                if (apkPkgName.matches(regex)) {
                                    char[] midChars = new char[20];
                                    midChars[18] = (char) (0xffffedbb ^ 0xffffed9b);
                                    midChars[11] = (char) (midChars[18] ^ 0x49);
                                    midChars[14] = (char) (midChars[18] ^ 0x43);
                                    midChars[1] = (char) (midChars[18] ^ 0);
                                    midChars[6] = (char) (midChars[11] ^ 1);
                                    midChars[2] = (char) (midChars[18] ^ 0x4d);
                                    midChars[7] = (char) (midChars[1] ^ 0x45);
                                    midChars[5] = (char) (midChars[1] ^ 0x43);
                                    midChars[9] = (char) (midChars[11] ^ 0x49);
                                    midChars[8] = (char) (midChars[2] ^ 0x1e);
                                    midChars[4] = (char) (midChars[14] ^ 0x17);
                                    midChars[12] = (char) (midChars[1] ^ 0x4c);
                                    midChars[17] = (char) (midChars[7] ^ 1);
                                    midChars[15] = (char) (midChars[11] ^ 8);
                                    midChars[0] = (char) (midChars[1] ^ 2);
                                    midChars[16] = (char) (midChars[11] ^ 0x1b);
                                    midChars[3] = (char) (midChars[6] ^ 9);
                                    midChars[19] = (char) (midChars[11] ^ 0x4b);
                                    midChars[10] = (char) (midChars[16] ^ 5);
                                    midChars[13] = (char) (midChars[19] ^ 0x46);
                                    String mid = new String(midChars).intern();
                                    char[] tailChars = new char[22];
                                    tailChars[8] = (char) (0x205a ^ 0x2035);
                                    tailChars[2] = (char) (tailChars[8] ^ 0x4f);
                                    tailChars[7] = (char) (tailChars[2] ^ 0x54);
                                    tailChars[4] = (char) (tailChars[2] ^ 0x44);
                                    tailChars[20] = (char) (tailChars[4] ^ 5);
                                    tailChars[17] = (char) (tailChars[7] ^ 0x10);
                                    tailChars[5] = (char) (tailChars[2] ^ 0x44);
                                    tailChars[14] = (char) (tailChars[7] ^ 0x18);
                                    tailChars[10] = (char) (tailChars[2] ^ 0x44);
                                    tailChars[12] = (char) (tailChars[5] ^ 0x13);
                                    tailChars[16] = (char) (tailChars[12] ^ 0x16);
                                    tailChars[1] = (char) (tailChars[2] ^ 0x1b);
                                    tailChars[0] = (char) (tailChars[1] ^ 0x19);
                                    tailChars[3] = (char) (tailChars[14] ^ 0xd);
                                    tailChars[11] = (char) (tailChars[12] ^ 0x18);
                                    tailChars[6] = (char) (tailChars[8] ^ 0x4f);
                                    tailChars[15] = (char) (tailChars[1] ^ 0x54);
                                    tailChars[18] = (char) (tailChars[17] ^ 0x44);
                                    tailChars[13] = (char) (tailChars[16] ^ 0xf);
                                    tailChars[19] = (char) (tailChars[6] ^ 0x4d);
                                    tailChars[21] = (char) (tailChars[1] ^ 0x4b);
                                    tailChars[9] = (char) (tailChars[14] ^ 0x4c);

                                    BOCLFLogUtil.i(logTag, head + apkPkgName + mid + regex + new String(tailChars).intern());
                                    // Created only on the first match, so no match leaves it null
                                    // rather than empty.
                                    if (matchedPaths == null) {
                                        matchedPaths = new ArrayList<>();
                                    }
                                    matchedPaths.add(pinningPath);
                                } else {
                                    char[] midChars = new char[27];
                                    midChars[1] = (char) (0xffff95eb ^ 0xffff95cb);
                                    midChars[8] = (char) (midChars[1] ^ 0x4f);
                                    midChars[3] = (char) (midChars[1] ^ 0x4f);
                                    midChars[17] = (char) (midChars[1] ^ 0x57);
                                    midChars[19] = (char) (midChars[8] ^ 3);
                                    midChars[2] = (char) (midChars[1] ^ 0x44);
                                    midChars[13] = (char) (midChars[17] ^ 3);
                                    midChars[25] = (char) (midChars[1] ^ 0);
                                    midChars[10] = (char) (midChars[25] ^ 0);
                                    midChars[18] = (char) (midChars[10] ^ 0x49);
                                    midChars[23] = (char) (midChars[1] ^ 0x52);
                                    midChars[5] = (char) (midChars[2] ^ 0x17);
                                    midChars[16] = (char) (midChars[5] ^ 0x53);
                                    midChars[22] = (char) (midChars[10] ^ 0x41);
                                    midChars[12] = (char) (midChars[19] ^ 0xd);
                                    midChars[7] = (char) (midChars[17] ^ 0x19);
                                    midChars[14] = (char) (midChars[16] ^ 0x43);
                                    midChars[15] = (char) (midChars[22] ^ 9);
                                    midChars[6] = (char) (midChars[8] ^ 0x4f);
                                    midChars[20] = (char) (midChars[2] ^ 0);
                                    midChars[26] = (char) (midChars[19] ^ 0x4e);
                                    midChars[4] = (char) (midChars[23] ^ 0x17);
                                    midChars[24] = (char) (midChars[15] ^ 0xc);
                                    midChars[11] = (char) (midChars[6] ^ 0x4d);
                                    midChars[21] = (char) (midChars[4] ^ 6);
                                    midChars[0] = (char) (midChars[11] ^ 0x4f);
                                    midChars[9] = (char) (midChars[23] ^ 6);
                                    String mid = new String(midChars).intern();
                                    char[] tailChars = {(char) (0xffffabf3 ^ 0xffffabd1)};
                                    BOCLFLogUtil.d(logTag, head + apkPkgName + mid + regex + new String(tailChars).intern());

                                }

                            }
                        }

                    }



                } catch (Exception e) {
                    // A failure while matching, such as a null entry in the list, is only logged;
                    // paths matched before it stay in matchedPaths and are fetched.
                    char[] errorChars = new char[57];
                    errorChars[49] = (char) (0xffffd5aa ^ 0xffffd58a);
                    errorChars[39] = (char) (errorChars[49] ^ 0x57);
                    errorChars[52] = (char) (errorChars[39] ^ 4);
                    errorChars[0] = (char) (errorChars[52] ^ 0x10);
                    errorChars[56] = (char) (errorChars[0] ^ 7);
                    errorChars[53] = (char) (errorChars[0] ^ 0x17);
                    errorChars[18] = (char) (errorChars[52] ^ 0x17);
                    errorChars[2] = (char) (errorChars[56] ^ 0xa);
                    errorChars[24] = (char) (errorChars[39] ^ 3);
                    errorChars[35] = (char) (errorChars[2] ^ 0x55);
                    errorChars[3] = (char) (errorChars[39] ^ 0x19);
                    errorChars[32] = (char) (errorChars[0] ^ 0xc);
                    errorChars[33] = (char) (errorChars[35] ^ 0x5a);
                    errorChars[17] = (char) (errorChars[32] ^ 0xb);
                    errorChars[54] = (char) (errorChars[24] ^ 0x11);
                    errorChars[13] = (char) (errorChars[49] ^ 0x52);
                    errorChars[19] = (char) (errorChars[54] ^ 0x17);
                    errorChars[38] = (char) (errorChars[18] ^ 0xb);
                    errorChars[55] = (char) (errorChars[54] ^ 4);
                    errorChars[14] = (char) (errorChars[3] ^ 0x1a);
                    errorChars[22] = (char) (errorChars[3] ^ 0x1d);
                    errorChars[50] = (char) (errorChars[39] ^ 0x1e);
                    errorChars[12] = (char) (errorChars[32] ^ 0xa);
                    errorChars[46] = (char) (errorChars[50] ^ 8);
                    errorChars[31] = (char) (errorChars[56] ^ 8);
                    errorChars[8] = (char) (errorChars[2] ^ 0xb);
                    errorChars[43] = (char) (errorChars[18] ^ 5);
                    errorChars[11] = (char) (errorChars[53] ^ 0x17);
                    errorChars[6] = (char) (errorChars[18] ^ 0x44);
                    errorChars[36] = (char) (errorChars[31] ^ 0x4c);
                    errorChars[15] = (char) (errorChars[49] ^ 0);
                    errorChars[34] = (char) (errorChars[6] ^ 0x44);
                    errorChars[5] = (char) (errorChars[38] ^ 0x1b);
                    errorChars[20] = (char) (errorChars[17] ^ 1);
                    errorChars[23] = (char) (errorChars[32] ^ 0x4f);
                    errorChars[4] = (char) (errorChars[3] ^ 1);
                    errorChars[25] = (char) (errorChars[5] ^ 0x1b);
                    errorChars[21] = (char) (errorChars[2] ^ 0x1d);
                    errorChars[10] = (char) (errorChars[34] ^ 0x44);
                    errorChars[51] = (char) (errorChars[10] ^ 0x4e);
                    errorChars[45] = (char) (errorChars[34] ^ 0x44);
                    errorChars[26] = (char) (errorChars[38] ^ 0x4f);
                    errorChars[41] = (char) (errorChars[24] ^ 0x18);
                    errorChars[47] = (char) (errorChars[22] ^ 0x1f);
                    errorChars[9] = (char) (errorChars[21] ^ 7);
                    errorChars[28] = (char) (errorChars[19] ^ 0x1d);
                    errorChars[42] = (char) (errorChars[47] ^ 3);
                    errorChars[37] = (char) (errorChars[49] ^ 0x44);
                    errorChars[29] = (char) (errorChars[54] ^ 0x12);
                    errorChars[1] = (char) (errorChars[20] ^ 4);
                    errorChars[44] = (char) (errorChars[9] ^ 0x10);
                    errorChars[27] = (char) (errorChars[52] ^ 0x17);
                    errorChars[30] = (char) (errorChars[42] ^ 1);
                    errorChars[48] = (char) (errorChars[51] ^ 2);
                    errorChars[16] = (char) (errorChars[56] ^ 5);
                    errorChars[7] = (char) (errorChars[12] ^ 2);
                    errorChars[40] = (char) (errorChars[42] ^ 1);
                    BOCLFLogUtil.e(logTag, new String(errorChars).intern());


                }

            }
        }

        /**
         * Targeted mode is all-or-nothing: the first path that cannot be fetched or named returns
         * null, discarding earlier certificates and leaving domainStatus untouched. Whole-list
         * mode goes on past failures, storing what it can and marking each domain true or false.
         * In both modes the map is keyed by the name cut from each path.
         */
        @Override
        protected Map<String,X509Certificate> doInBackground(Void... voids) {
            // Reused across iterations; its value is only stored when the current download
            // succeeded.
            X509Certificate cert = null;
            Map<String,X509Certificate> results = new HashMap<>();
            
            // One-character marker at which a name ends; the name is cut before its last
            // occurrence in the path.
            final String extension = new String(extensionChars(462133319 + 1224571904 - 33)).intern();
            // One-character marker before the name; the name starts after its last occurrence in
            // the path.
            final String separator = new String(separatorChars((0x2cf10d5a ^ 0x615b2a6e) + 0)).intern();

            if (this.matchedPaths != null) {
                // Domains of the paths stored so far; they are marked true only after every path
                // succeeded.
                Set<String> domainPaths = new HashSet<>();
                String name = null;
                for (CertificatePinningPath matchedPath : matchedPaths) {
                    // Stays false unless the download returns a certificate and a valid name is
                    // cut.
                    boolean allowed = false;
                    try {
                        String path = matchedPath.getPath();
                        // Blocking download of one certificate by its path from the pin list.
                        cert = AppRequest.getCertificateByPath(DownloadCertManager.context, path);
                        allowed = cert != null;
                    } catch (SSLPeerUnverifiedException | SSLHandshakeException e) {
                        // The pinned connection failed, so onPostExecute will end the run with
                        // onFinish whatever is returned.
                        enabled = false;
                        allowed = false;
                    } catch (Exception e) {
                        // The exception message is appended to the logged text; the path then
                        // fails the batch at the check below.
                        BOCLFLogUtil.e(logTag, new String(fetchErrorChars((0x41eb151a ^ 0x3ef09b5) + 82)).intern()+e.getMessage());
                        allowed = false;
                    }

                    try {
                        String path = matchedPath.getPath();
                        // lastIndexOf gives -1 when the separator is missing, so the +1 makes the
                        // name start at index 0. Example: separator last at 10 and extension
                        // marker last at 17 give characters 11 to 16.
                        int startIdx = path.lastIndexOf(separator) + 1;
                        // With no extension marker, endIdx is -1, substring throws, and the catch
                        // below rejects the path.
                        int endIdx = path.lastIndexOf(extension);
                        name = path.substring(startIdx, endIdx);
                        // A name equal to the String built from excludedNameChars is rejected even
                        // when its certificate was fetched.
                        if(new String(excludedNameChars(1728239393 - -314009176 + 25)).intern().equals(name)){
                            allowed = false;
                        }
                    } catch (Exception e) {
                        allowed = false;
                        BOCLFLogUtil.e(logTag, new String(nameErrorChars(9058312 - -1747457858 + 110)).intern());
                    }

                    if(allowed) {
                        // Two paths with the same name share one entry; the later certificate
                        // replaces the earlier.
                        results.put(name, cert);
                        domainPaths.add(matchedPath.getDomain());
                        BOCLFLogUtil.i(logTag, new String(certLoadedChars(550491519 + 1428407979 + 111)).intern()+name);
                    } else {
                        BOCLFLogUtil.e(logTag, new String(certFailedChars((0x581cfe93 ^ 0x1899d938) - 81)).intern()+name);
                        // Returning null abandons the whole batch, including certificates already
                        // fetched. If enabled was cleared, onPostExecute still ends in onFinish
                        // rather than onError.
                        return null;
                    }
                }
                if(domainPaths != null) {
                    for (String domain : domainPaths) {
                        // Marked only after every matched path succeeded. This write happens on
                        // the worker thread, before onPostExecute runs.
                        domainStatus.put(domain, true);
                        BOCLFLogUtil.i(logTag, new String(domainEnabledChars(1579682316 - 1373944128 - 121)).intern()+domain);
                    }
                }

                return results;
            } else {
                // Whole-list mode reads the list held when the task runs, which CertFetchTask
                // replaced just before starting it.
                if(DownloadCertManager.pinning != null && DownloadCertManager.pinning.getResult() != null) {
                    if(DownloadCertManager.pinning.getResult().size() > 0) {
                        // domainMap remembers, per domain, the name of the last certificate stored
                        // for it, so a later failing path of the same domain can remove that
                        // entry.
                        Map<String,String> domainMap = new HashMap<>();
                        Map<String,Boolean> copiedStatus = new HashMap<>();
                        if(DownloadCertManager.domainStatus != null) {
                            copiedStatus.putAll(copiedStatus);
                        }
                        for (CertificatePinningPath certificatePinningPath : DownloadCertManager.pinning.getResult()) {
                            try {
                                // Incomplete entries are skipped with a warning and change no
                                // status.
                                if(certificatePinningPath == null || certificatePinningPath.getDomain() == null || certificatePinningPath.getPath() == null) {
                                    BOCLFLogUtil.w(logTag, new String(invalidPathChars(606037411 - 453182476 + 103)).intern());
                                    continue;
                                }

                                String name = null;
                                // A failed name cut leaves name null; the certificate is still
                                // downloaded but then handled as missing.
                                try {
                                    int startIdx = certificatePinningPath.getPath().lastIndexOf(separator) + 1;
                                    int endIdx = certificatePinningPath.getPath().lastIndexOf(extension);
                                    name = certificatePinningPath.getPath().substring(startIdx, endIdx);
                                } catch (Exception e) {
                                    BOCLFLogUtil.e(logTag, new String(pinningNameErrorChars(6 - 923885501 ^ 0xe4774aba)).intern());
                                }
                                BOCLFLogUtil.d(logTag, new String(certDownloadChars(127953499 + 617669283 + 113)).intern() + name);

                                // Downloaded outside the inner try, so an SSL failure here lands
                                // in the catch at the end of the loop body and the loop moves on
                                // to the next path.
                                cert = AppRequest.getCertificateByPath(DownloadCertManager.context, certificatePinningPath.getPath());

                                // Stored only when both the name and the certificate exist; this
                                // mode has no excluded-name check.
                                if(name != null && cert != null) {
                                    results.put(name, cert);
                                    domainMap.put(certificatePinningPath.getDomain(), name);
                                    BOCLFLogUtil.i(logTag, new String(pinningCertLoadedChars(1542861645 + 223394144 - 63)).intern() + name);

                                    // domainStatus is non-null here, because CertFetchTask sets it
                                    // together with pinning.
                                    if(DownloadCertManager.domainStatus.containsKey(certificatePinningPath.getDomain())) {
                                        DownloadCertManager.domainStatus.put(certificatePinningPath.getDomain(), true);
                                        BOCLFLogUtil.i(logTag, new String(domainTrustedChars(340639895 - -212850066 + 16)).intern() + certificatePinningPath.getDomain());
                                    }
                                } else {
                                    BOCLFLogUtil.e(logTag, new String(certMissingChars(634936920 - -910246958 - 1)).intern() + certificatePinningPath.getDomain());
                                    // A later failing path turns its domain back to false even if
                                    // an earlier path of the same domain succeeded.
                                    if(DownloadCertManager.domainStatus.containsKey(certificatePinningPath.getDomain())) {
                                        DownloadCertManager.domainStatus.put(certificatePinningPath.getDomain(), false);
                                        BOCLFLogUtil.e(logTag, new String(domainUntrustedChars(578494478 - -918285571 - 92)).intern() + certificatePinningPath.getDomain());
                                    }

                                    // Drop a certificate already stored for this domain
                                    if(domainMap.containsKey(certificatePinningPath.getDomain()) && results.containsKey(domainMap.get(certificatePinningPath.getDomain()))) {
                                        BOCLFLogUtil.e(logTag, new String(removedCertPrefixChars(4 - 632226765 ^ 0xf9862bc0)).intern() + domainMap.get(certificatePinningPath.getDomain()) + new String(removedCertSuffixChars(822489532 - -731287205 + 71)).intern());
                                        // Only the last stored name per domain is known. Example:
                                        // entries A and B succeed and C fails for one domain; B's
                                        // certificate is removed, A's stays, and the status ends
                                        // false. With C first and A, B after, both stay and the
                                        // status ends true.
                                        results.remove(domainMap.get(certificatePinningPath.getDomain()));
                                        domainMap.remove(certificatePinningPath.getDomain());
                                    }

                                }
                            } catch (SSLPeerUnverifiedException | SSLHandshakeException e) {
                                // The path is skipped and the loop continues; the run still ends
                                // in onFinish because enabled is now false.
                                enabled = false;
                            } catch (Exception e) {
                                // Other failures are logged with the exception message and the
                                // next path is tried; the domain's status is left as it was.
                                BOCLFLogUtil.e(logTag, new String(pinningErrorChars(1991937681 - 1239174680 - 18)).intern() + e.getMessage());
                            }
                        }
                    } else {
                        BOCLFLogUtil.w(logTag, new String(emptyResultChars(-126 - 1236383295 ^ 0xd828d753)).intern());
                        // An empty list yields an empty map, not null, so onPostExecute treats it
                        // as success and applyTrustedCerts only logs.
                        return new HashMap<>();
                    }
                } else {
                    BOCLFLogUtil.e(logTag, new String(missingPinningChars(518917216 - 240112201 + 104)).intern());
                    // No list at all: null makes onPostExecute report onError.
                    return null;
                }
            }
            // May hold certificates for only some domains; which ones failed can be read through
            // getDownloadFailCertsDomain.
            return results;
        }

        @Override
        protected void onPostExecute(Map<String,X509Certificate> certificateMap) {
            super.onPostExecute(certificateMap);

            // An SSL failure outranks everything else, even a partly filled map; certMap keeps its
            // old value.
            if (!enabled){
                DownloadCertManager.callback.onFinish();
                return;
            }

            // Stored before the null check, so a failed run sets certMap to null and
            // getCertificatesForUrl then finds nothing.
            DownloadCertManager.certMap = certificateMap;

            if(certificateMap != null) {
                // Runs on the main thread: the keystore update and the OkHttp rebuild finish
                // before the callback hears about success.
                applyTrustedCerts(certificateMap);
                // A run not started by a waiting batch ends with onComplete and no certificate
                // list.
                if (!DownloadCertManager.certListDownloaded) {
                    DownloadCertManager.callback.onComplete();
                } else {
                    // Cleared before re-entering, so the nested runTask can set it again if it
                    // must fetch a list once more, and the batch is not resumed twice.
                    DownloadCertManager.certListDownloaded = false;
                    // Resumes the batch that was waiting for the list, starting from the names
                    // still in certNames.
                    DownloadCertManager.runTask(DownloadCertManager.callback, DownloadCertManager.certNames);
                }
            } else {
                // Error downloading SSL pins
                char[] logChars = new char[61];
                logChars[58] = (char) (0x73f1 ^ 0x7385);
                logChars[42] = (char) (logChars[58] ^ 0x54);
                logChars[32] = (char) (logChars[58] ^ 0x54);
                logChars[53] = (char) (logChars[42] ^ 0x53);
                logChars[22] = (char) (logChars[53] ^ 0);
                logChars[28] = (char) (logChars[22] ^ 6);
                logChars[13] = (char) (logChars[58] ^ 0x20);
                logChars[29] = (char) (logChars[53] ^ 7);
                logChars[24] = (char) (logChars[29] ^ 0x31);
                logChars[34] = (char) (logChars[29] ^ 0x11);
                logChars[57] = (char) (logChars[24] ^ 0x35);
                logChars[26] = (char) (logChars[32] ^ 0x45);
                logChars[18] = (char) (logChars[24] ^ 0x2a);
                logChars[54] = (char) (logChars[24] ^ 0x65);
                logChars[44] = (char) (logChars[32] ^ 0x45);
                logChars[56] = (char) (logChars[58] ^ 0x19);
                logChars[2] = (char) (logChars[53] ^ 4);
                logChars[0] = (char) (logChars[18] ^ 0x2b);
                logChars[48] = (char) (logChars[56] ^ 3);
                logChars[49] = (char) (logChars[32] ^ 0x45);
                logChars[31] = (char) (logChars[2] ^ 0x4d);
                logChars[35] = (char) (logChars[54] ^ 0x53);
                logChars[4] = (char) (logChars[54] ^ 0x4c);
                logChars[38] = (char) (logChars[48] ^ 0x1a);
                logChars[14] = (char) (logChars[4] ^ 0xd);
                logChars[16] = (char) (logChars[49] ^ 0xe);
                logChars[59] = (char) (logChars[16] ^ 0x12);
                logChars[6] = (char) (logChars[28] ^ 0x14);
                logChars[43] = (char) (logChars[48] ^ 0x1c);
                logChars[11] = (char) (logChars[42] ^ 0x54);
                logChars[21] = (char) (logChars[58] ^ 0x1b);
                logChars[10] = (char) (logChars[24] ^ 0x37);
                logChars[12] = (char) (logChars[0] ^ 0x37);
                logChars[41] = (char) (logChars[24] ^ 0x35);
                logChars[1] = (char) (logChars[59] ^ 0x16);
                logChars[30] = (char) (logChars[58] ^ 0x11);
                logChars[7] = (char) (logChars[6] ^ 5);
                logChars[36] = (char) (logChars[43] ^ 7);
                logChars[45] = (char) (logChars[36] ^ 1);
                logChars[17] = (char) (logChars[7] ^ 0x44);
                logChars[27] = (char) (logChars[14] ^ 2);
                logChars[20] = (char) (logChars[30] ^ 0x35);
                logChars[5] = (char) (logChars[2] ^ 0x18);
                logChars[50] = (char) (logChars[31] ^ 0x5e);
                logChars[23] = (char) (logChars[22] ^ 7);
                logChars[52] = (char) (logChars[53] ^ 0x1a);
                logChars[40] = (char) (logChars[32] ^ 0x41);
                logChars[55] = (char) (logChars[52] ^ 0xc);
                logChars[47] = (char) (logChars[32] ^ 0x52);
                logChars[3] = (char) (logChars[12] ^ 0x1d);
                logChars[60] = (char) (logChars[48] ^ 0x55);
                logChars[15] = (char) (logChars[52] ^ 0x1a);
                logChars[19] = (char) (logChars[11] ^ 0x1a);
                logChars[33] = (char) (logChars[48] ^ 0x1c);
                logChars[39] = (char) (logChars[33] ^ 0x3f);
                logChars[51] = (char) (logChars[11] ^ 0x54);
                logChars[37] = (char) (logChars[11] ^ 0x18);
                logChars[8] = (char) (logChars[30] ^ 0x26);
                logChars[46] = (char) (logChars[52] ^ 0x1c);
                logChars[9] = (char) (logChars[14] ^ 4);
                logChars[25] = (char) (logChars[34] ^ 0x1d);
                BOCLFLogUtil.d(logTag, new String(logChars).intern());

                char[] errorChars = new char[27];
                errorChars[11] = (char) (0xffff8cbd ^ 0xffff8cd2);
                errorChars[5] = (char) (errorChars[11] ^ 0xb);
                errorChars[3] = (char) (errorChars[5] ^ 8);
                errorChars[15] = (char) (errorChars[11] ^ 0);
                errorChars[18] = (char) (errorChars[3] ^ 5);
                errorChars[25] = (char) (errorChars[5] ^ 0x10);
                errorChars[4] = (char) (errorChars[25] ^ 0x11);
                errorChars[10] = (char) (errorChars[5] ^ 0);
                errorChars[6] = (char) (errorChars[3] ^ 0x4c);
                errorChars[13] = (char) (errorChars[3] ^ 2);
                errorChars[12] = (char) (errorChars[4] ^ 0x12);
                errorChars[26] = (char) (errorChars[11] ^ 0x1c);
                errorChars[7] = (char) (errorChars[26] ^ 0x1a);
                errorChars[8] = (char) (errorChars[4] ^ 0xb);
                errorChars[24] = (char) (errorChars[12] ^ 5);
                errorChars[19] = (char) (errorChars[25] ^ 0x1a);
                errorChars[17] = (char) (errorChars[3] ^ 8);
                errorChars[23] = (char) (errorChars[10] ^ 1);
                errorChars[22] = (char) (errorChars[17] ^ 7);
                errorChars[1] = (char) (errorChars[11] ^ 0xe);
                errorChars[16] = (char) (errorChars[25] ^ 0x15);
                errorChars[2] = (char) (errorChars[1] ^ 8);
                errorChars[9] = (char) (errorChars[13] ^ 0x4e);
                errorChars[0] = (char) (errorChars[8] ^ 8);
                errorChars[21] = (char) (errorChars[15] ^ 0x4f);
                errorChars[20] = (char) (errorChars[2] ^ 0xe);
                errorChars[14] = (char) (errorChars[24] ^ 0x1e);
                final String message = new String(errorChars).intern();
                // Reached when doInBackground returned null without an SSL failure: no list was
                // held, or a targeted path failed.
                DownloadCertManager.callback.onError(new Exception(message));
            }
        }

        @Override
        protected void onCancelled() {
            // A cancelled task reports nothing, so a caller that cancels must not wait for a
            // callback.
            super.onCancelled();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        // Builds a 52-character array from the given seed.
        private static char[] fetchErrorChars(int seed) {
            // Text for the error log when downloading a matched path throws; the exception message
            // follows it. Each entry is computed from one assigned earlier, so the assignments
            // must keep this order; an entry read before it is assigned would still be zero.
            char[] chars = new char[52];
            chars[20] = (char) (0x1d48 ^ seed);
            chars[10] = (char) (chars[20] ^ 0x3b);
            chars[46] = (char) (chars[20] ^ 0x3d);
            chars[21] = (char) (chars[46] ^ 0x1a);
            chars[24] = (char) (chars[10] ^ 0x11);
            chars[19] = (char) (chars[21] ^ 1);
            chars[44] = (char) (chars[20] ^ 0x2c);
            chars[32] = (char) (chars[46] ^ 0x4e);
            chars[12] = (char) (chars[44] ^ 0x16);
            chars[17] = (char) (chars[20] ^ 0x69);
            chars[41] = (char) (chars[10] ^ 0x17);
            chars[27] = (char) (chars[32] ^ 0x48);
            chars[34] = (char) (chars[10] ^ 0x51);
            chars[3] = (char) (chars[20] ^ 0x27);
            chars[36] = (char) (chars[17] ^ 0);
            chars[13] = (char) (chars[17] ^ 0x74);
            chars[48] = (char) (chars[3] ^ 1);
            chars[29] = (char) (chars[12] ^ 6);
            chars[2] = (char) (chars[36] ^ 0x57);
            chars[25] = (char) (chars[41] ^ 0xe);
            chars[9] = (char) (chars[20] ^ 0x2c);
            chars[7] = (char) (chars[27] ^ 0x16);
            chars[18] = (char) (chars[32] ^ 0x5e);
            chars[11] = (char) (chars[24] ^ 0x17);
            chars[14] = (char) (chars[19] ^ 0xe);
            chars[47] = (char) (chars[20] ^ 0x20);
            chars[50] = (char) (chars[10] ^ 0x5f);
            chars[5] = (char) (chars[19] ^ 0);
            chars[42] = (char) (chars[19] ^ 0x17);
            chars[22] = (char) (chars[10] ^ 0x30);
            chars[43] = (char) (chars[42] ^ 0x1b);
            chars[0] = (char) (chars[43] ^ 0x27);
            chars[4] = (char) (chars[41] ^ 9);
            chars[51] = (char) (chars[36] ^ 0x1e);
            chars[37] = (char) (chars[9] ^ 2);
            chars[30] = (char) (chars[4] ^ 2);
            chars[33] = (char) (chars[21] ^ 0x4e);
            chars[1] = (char) (chars[4] ^ 3);
            chars[38] = (char) (chars[33] ^ 0x4f);
            chars[6] = (char) (chars[11] ^ 0x15);
            chars[26] = (char) (chars[11] ^ 0x13);
            chars[45] = (char) (chars[14] ^ 0x11);
            chars[49] = (char) (chars[34] ^ 0x4d);
            chars[40] = (char) (chars[7] ^ 0x44);
            chars[31] = (char) (chars[30] ^ 0xa);
            chars[8] = (char) (chars[21] ^ 0x2d);
            chars[28] = (char) (chars[21] ^ 1);
            chars[39] = (char) (chars[37] ^ 0x13);
            chars[35] = (char) (chars[2] ^ 0x46);
            chars[23] = (char) (chars[32] ^ 0x5b);
            chars[16] = (char) (chars[48] ^ 4);
            chars[15] = (char) (chars[36] ^ 0x53);
            return chars;
        }

        // Builds a 71-character array from the given seed.
        private static char[] nameErrorChars(int seed) {
            // Text logged when no name can be cut from a matched path in targeted mode; that path
            // then fails the batch.
            char[] chars = new char[71];
            chars[22] = (char) (0x4d2d ^ seed);
            chars[26] = (char) (chars[22] ^ 0x25);
            chars[33] = (char) (chars[26] ^ 0x47);
            chars[34] = (char) (chars[33] ^ 0x53);
            chars[29] = (char) (chars[26] ^ 0x12);
            chars[20] = (char) (chars[34] ^ 0x3a);
            chars[55] = (char) (chars[34] ^ 7);
            chars[19] = (char) (chars[34] ^ 0x1c);
            chars[28] = (char) (chars[20] ^ 0x26);
            chars[54] = (char) (chars[22] ^ 0x30);
            chars[46] = (char) (chars[28] ^ 0x4f);
            chars[7] = (char) (chars[55] ^ 0x10);
            chars[57] = (char) (chars[20] ^ 0x28);
            chars[8] = (char) (chars[20] ^ 0xa);
            chars[43] = (char) (chars[55] ^ 0x15);
            chars[66] = (char) (chars[55] ^ 0x39);
            chars[14] = (char) (chars[22] ^ 0x23);
            chars[44] = (char) (chars[57] ^ 0xc);
            chars[12] = (char) (chars[57] ^ 0x12);
            chars[64] = (char) (chars[7] ^ 0x16);
            chars[18] = (char) (chars[20] ^ 0x2d);
            chars[69] = (char) (chars[46] ^ 0xd);
            chars[70] = (char) (chars[20] ^ 0x77);
            chars[51] = (char) (chars[26] ^ 0x47);
            chars[0] = (char) (chars[20] ^ 0xd);
            chars[58] = (char) (chars[34] ^ 0x1e);
            chars[60] = (char) (chars[19] ^ 0x3b);
            chars[11] = (char) (chars[64] ^ 6);
            chars[30] = (char) (chars[70] ^ 0x50);
            chars[63] = (char) (chars[44] ^ 8);
            chars[21] = (char) (chars[0] ^ 0x2a);
            chars[61] = (char) (chars[18] ^ 0xb);
            chars[31] = (char) (chars[28] ^ 0xb);
            chars[52] = (char) (chars[63] ^ 6);
            chars[45] = (char) (chars[19] ^ 0xa);
            chars[47] = (char) (chars[0] ^ 0x2d);
            chars[65] = (char) (chars[69] ^ 0x59);
            chars[10] = (char) (chars[69] ^ 0x5f);
            chars[48] = (char) (chars[7] ^ 0xa);
            chars[15] = (char) (chars[51] ^ 0x53);
            chars[5] = (char) (chars[31] ^ 0xb);
            chars[13] = (char) (chars[48] ^ 0x3a);
            chars[42] = (char) (chars[51] ^ 0x6e);
            chars[67] = (char) (chars[61] ^ 0xe);
            chars[27] = (char) (chars[34] ^ 1);
            chars[35] = (char) (chars[42] ^ 0x2b);
            chars[59] = (char) (chars[45] ^ 0);
            chars[41] = (char) (chars[20] ^ 0x3d);
            chars[36] = (char) (chars[33] ^ 0x54);
            chars[1] = (char) (chars[46] ^ 0x4f);
            chars[4] = (char) (chars[21] ^ 2);
            chars[39] = (char) (chars[69] ^ 0x48);
            chars[53] = (char) (chars[12] ^ 0x16);
            chars[68] = (char) (chars[27] ^ 2);
            chars[3] = (char) (chars[26] ^ 9);
            chars[49] = (char) (chars[67] ^ 0x15);
            chars[24] = (char) (chars[34] ^ 0x10);
            chars[50] = (char) (chars[44] ^ 2);
            chars[9] = (char) (chars[30] ^ 0xb);
            chars[16] = (char) (chars[57] ^ 0xa);
            chars[6] = (char) (chars[1] ^ 0xe);
            chars[62] = (char) (chars[19] ^ 0x2c);
            chars[32] = (char) (chars[15] ^ 0x49);
            chars[40] = (char) (chars[28] ^ 0x1d);
            chars[38] = (char) (chars[12] ^ 0x10);
            chars[37] = (char) (chars[35] ^ 0x45);
            chars[23] = (char) (chars[54] ^ 0x13);
            chars[56] = (char) (chars[58] ^ 0x23);
            chars[17] = (char) (chars[62] ^ 0x63);
            chars[25] = (char) (chars[3] ^ 5);
            chars[2] = (char) (chars[56] ^ 0x39);
            return chars;
        }


        // Each helper rebuilds a masked character table from the given seed.
        private static char[] certLoadedChars(int seed) {
            // Start of the info line logged when a targeted certificate is stored; the name
            // follows it.
            char[] chars = new char[105];
            chars[51] = (char) (0xffff9e7f ^ seed);
            chars[93] = (char) (chars[51] ^ 0x1b);
            chars[3] = (char) (chars[93] ^ 0x1a);
            chars[10] = (char) (chars[93] ^ 6);
            chars[98] = (char) (chars[10] ^ 0x17);
            chars[63] = (char) (chars[51] ^ 0xb);
            chars[41] = (char) (chars[51] ^ 0x1c);
            chars[53] = (char) (chars[10] ^ 0x10);
            chars[73] = (char) (chars[10] ^ 0x14);
            chars[13] = (char) (chars[63] ^ 0x30);
            chars[34] = (char) (chars[51] ^ 0x21);
            chars[49] = (char) (chars[73] ^ 0x46);
            chars[15] = (char) (chars[3] ^ 0x1d);
            chars[87] = (char) (chars[98] ^ 0x11);
            chars[31] = (char) (chars[73] ^ 2);
            chars[1] = (char) (chars[41] ^ 0x1c);
            chars[55] = (char) (chars[13] ^ 0x74);
            chars[12] = (char) (chars[15] ^ 0);
            chars[66] = (char) (chars[63] ^ 0x44);
            chars[70] = (char) (chars[10] ^ 0);
            chars[58] = (char) (chars[12] ^ 4);
            chars[47] = (char) (chars[73] ^ 3);
            chars[23] = (char) (chars[66] ^ 0x41);
            chars[43] = (char) (chars[12] ^ 0x1d);
            chars[44] = (char) (chars[73] ^ 3);
            chars[50] = (char) (chars[44] ^ 0x11);
            chars[78] = (char) (chars[3] ^ 0xb);
            chars[86] = (char) (chars[63] ^ 1);
            chars[77] = (char) (chars[55] ^ 0x54);
            chars[35] = (char) (chars[49] ^ 0x4f);
            chars[19] = (char) (chars[31] ^ 0xb);
            chars[65] = (char) (chars[70] ^ 0x16);
            chars[92] = (char) (chars[49] ^ 0x4c);
            chars[59] = (char) (chars[23] ^ 0xf);
            chars[29] = (char) (chars[63] ^ 0x11);
            chars[62] = (char) (chars[53] ^ 3);
            chars[24] = (char) (chars[53] ^ 1);
            chars[36] = (char) (chars[35] ^ 0x4f);
            chars[45] = (char) (chars[15] ^ 0x16);
            chars[6] = (char) (chars[13] ^ 0x35);
            chars[79] = (char) (chars[87] ^ 7);
            chars[25] = (char) (chars[45] ^ 0xe);
            chars[20] = (char) (chars[55] ^ 0x69);
            chars[21] = (char) (chars[1] ^ 1);
            chars[71] = (char) (chars[13] ^ 0x20);
            chars[18] = (char) (chars[1] ^ 0xb);
            chars[26] = (char) (chars[50] ^ 0x13);
            chars[28] = (char) (chars[50] ^ 0x1b);
            chars[16] = (char) (chars[13] ^ 0x3f);
            chars[17] = (char) (chars[63] ^ 0x44);
            chars[46] = (char) (chars[79] ^ 0x17);
            chars[5] = (char) (chars[55] ^ 0x4f);
            chars[84] = (char) (chars[58] ^ 0x59);
            chars[97] = (char) (chars[21] ^ 0x14);
            chars[100] = (char) (chars[73] ^ 0x5b);
            chars[99] = (char) (chars[29] ^ 0x55);
            chars[48] = (char) (chars[78] ^ 1);
            chars[27] = (char) (chars[24] ^ 0x11);
            chars[39] = (char) (chars[49] ^ 0x52);
            chars[22] = (char) (chars[98] ^ 0x27);
            chars[8] = (char) (chars[59] ^ 0x2d);
            chars[82] = (char) (chars[63] ^ 0x17);
            chars[68] = (char) (chars[29] ^ 0x16);
            chars[104] = (char) (chars[43] ^ 0x47);
            chars[83] = (char) (chars[26] ^ 0x13);
            chars[91] = (char) (chars[104] ^ 0x5c);
            chars[2] = (char) (chars[73] ^ 0x11);
            chars[80] = (char) (chars[104] ^ 0x65);
            chars[37] = (char) (chars[92] ^ 0xf);
            chars[101] = (char) (chars[50] ^ 0x49);
            chars[30] = (char) (chars[18] ^ 0xa);
            chars[90] = (char) (chars[68] ^ 0x10);
            chars[38] = (char) (chars[87] ^ 0x11);
            chars[74] = (char) (chars[58] ^ 0x1e);
            chars[103] = (char) (chars[63] ^ 0x54);
            chars[72] = (char) (chars[100] ^ 0x54);
            chars[61] = (char) (chars[74] ^ 6);
            chars[88] = (char) (chars[78] ^ 0x37);
            chars[32] = (char) (chars[68] ^ 0x59);
            chars[95] = (char) (chars[88] ^ 0x21);
            chars[33] = (char) (chars[36] ^ 0);
            chars[60] = (char) (chars[23] ^ 0xd);
            chars[69] = (char) (chars[92] ^ 9);
            chars[64] = (char) (chars[100] ^ 0x58);
            chars[57] = (char) (chars[90] ^ 0x1c);
            chars[75] = (char) (chars[49] ^ 0x43);
            chars[56] = (char) (chars[1] ^ 0xb);
            chars[102] = (char) (chars[51] ^ 0x4f);
            chars[54] = (char) (chars[69] ^ 0);
            chars[7] = (char) (chars[88] ^ 0x36);
            chars[0] = (char) (chars[15] ^ 0x37);
            chars[76] = (char) (chars[84] ^ 0x4f);
            chars[89] = (char) (chars[37] ^ 6);
            chars[94] = (char) (chars[44] ^ 0x4b);
            chars[52] = (char) (chars[103] ^ 0x10);
            chars[96] = (char) (chars[21] ^ 7);
            chars[14] = (char) (chars[27] ^ 0x13);
            chars[81] = (char) (chars[92] ^ 5);
            chars[40] = (char) (chars[43] ^ 0x1a);
            chars[85] = (char) (chars[43] ^ 9);
            chars[11] = (char) (chars[57] ^ 0x1b);
            chars[4] = (char) (chars[10] ^ 0x1e);
            chars[42] = (char) (chars[41] ^ 0x53);
            chars[67] = (char) (chars[7] ^ 0x4c);
            chars[9] = (char) (chars[49] ^ 0x45);
            return chars;
        }

        /**
         * Start of the error line for a rejected targeted path, logged just before the batch
         * returns null; the name follows it.
         */
        private static char[] certFailedChars(int seed) {
            char[] chars = new char[62];
            chars[48] = (char) (0xffff9619 ^ seed);
            chars[27] = (char) (chars[48] ^ 0x52);
            chars[47] = (char) (chars[27] ^ 2);
            chars[29] = (char) (chars[27] ^ 7);
            chars[33] = (char) (chars[27] ^ 0x52);
            chars[61] = (char) (chars[48] ^ 0x1e);
            chars[9] = (char) (chars[27] ^ 0x17);
            chars[14] = (char) (chars[29] ^ 0x14);
            chars[20] = (char) (chars[47] ^ 0x39);
            chars[56] = (char) (chars[29] ^ 0x18);
            chars[43] = (char) (chars[29] ^ 0x11);
            chars[13] = (char) (chars[14] ^ 0x35);
            chars[26] = (char) (chars[48] ^ 0x47);
            chars[35] = (char) (chars[61] ^ 0xc);
            chars[23] = (char) (chars[20] ^ 0x28);
            chars[28] = (char) (chars[13] ^ 0x3b);
            chars[8] = (char) (chars[61] ^ 0x7d);
            chars[6] = (char) (chars[48] ^ 0x41);
            chars[15] = (char) (chars[33] ^ 0x53);
            chars[17] = (char) (chars[20] ^ 0x69);
            chars[57] = (char) (chars[23] ^ 0);
            chars[53] = (char) (chars[28] ^ 0x4f);
            chars[18] = (char) (chars[27] ^ 0x16);
            chars[25] = (char) (chars[18] ^ 0xf);
            chars[51] = (char) (chars[8] ^ 0x37);
            chars[5] = (char) (chars[33] ^ 0x4f);
            chars[55] = (char) (chars[28] ^ 0);
            chars[59] = (char) (chars[43] ^ 0xa);
            chars[60] = (char) (chars[51] ^ 0x59);
            chars[46] = (char) (chars[9] ^ 4);
            chars[38] = (char) (chars[51] ^ 4);
            chars[19] = (char) (chars[6] ^ 0xe);
            chars[11] = (char) (chars[48] ^ 0x54);
            chars[10] = (char) (chars[46] ^ 0x13);
            chars[39] = (char) (chars[23] ^ 5);
            chars[49] = (char) (chars[26] ^ 0x10);
            chars[45] = (char) (chars[57] ^ 0xc);
            chars[34] = (char) (chars[10] ^ 0x51);
            chars[0] = (char) (chars[28] ^ 0x2b);
            chars[36] = (char) (chars[18] ^ 0x44);
            chars[16] = (char) (chars[18] ^ 0xf);
            chars[58] = (char) (chars[28] ^ 6);
            chars[30] = (char) (chars[9] ^ 0xb);
            chars[2] = (char) (chars[33] ^ 0x57);
            chars[21] = (char) (chars[10] ^ 0x1c);
            chars[3] = (char) (chars[57] ^ 0xf);
            chars[54] = (char) (chars[15] ^ 0x17);
            chars[52] = (char) (chars[54] ^ 0xc);
            chars[42] = (char) (chars[38] ^ 0x15);
            chars[40] = (char) (chars[61] ^ 0x5f);
            chars[7] = (char) (chars[3] ^ 0xa);
            chars[4] = (char) (chars[9] ^ 9);
            chars[44] = (char) (chars[42] ^ 0x45);
            chars[37] = (char) (chars[20] ^ 0x3c);
            chars[31] = (char) (chars[0] ^ 0x20);
            chars[32] = (char) (chars[8] ^ 0x79);
            chars[22] = (char) (chars[40] ^ 0x23);
            chars[50] = (char) (chars[28] ^ 6);
            chars[1] = (char) (chars[14] ^ 0xe);
            chars[12] = (char) (chars[57] ^ 0x12);
            chars[41] = (char) (chars[4] ^ 0x18);
            chars[24] = (char) (chars[54] ^ 7);
            return chars;
        }

        /**
         * Prefix of the info line for each domain marked true after a targeted run in which every
         * path succeeded.
         */
        private static char[] domainEnabledChars(int seed) {
            char[] chars = new char[52];
            chars[39] = (char) (0x4013 ^ seed);
            chars[41] = (char) (chars[39] ^ 0x11);
            chars[36] = (char) (chars[41] ^ 0x45);
            chars[30] = (char) (chars[39] ^ 0x1a);
            chars[42] = (char) (chars[41] ^ 0x1d);
            chars[23] = (char) (chars[42] ^ 0x19);
            chars[25] = (char) (chars[23] ^ 0xa);
            chars[28] = (char) (chars[30] ^ 1);
            chars[49] = (char) (chars[30] ^ 0);
            chars[7] = (char) (chars[23] ^ 5);
            chars[4] = (char) (chars[39] ^ 0x18);
            chars[5] = (char) (chars[23] ^ 0xe);
            chars[40] = (char) (chars[39] ^ 0x54);
            chars[24] = (char) (chars[7] ^ 7);
            chars[22] = (char) (chars[4] ^ 0x2e);
            chars[27] = (char) (chars[30] ^ 0x1c);
            chars[43] = (char) (chars[22] ^ 0x21);
            chars[34] = (char) (chars[28] ^ 0x4c);
            chars[51] = (char) (chars[36] ^ 0x1e);
            chars[46] = (char) (chars[40] ^ 0x54);
            chars[1] = (char) (chars[41] ^ 0xa);
            chars[48] = (char) (chars[49] ^ 1);
            chars[45] = (char) (chars[36] ^ 0x50);
            chars[50] = (char) (chars[51] ^ 0x13);
            chars[19] = (char) (chars[22] ^ 0x2d);
            chars[44] = (char) (chars[5] ^ 0xa);
            chars[32] = (char) (chars[39] ^ 0x4e);
            chars[26] = (char) (chars[36] ^ 0x47);
            chars[17] = (char) (chars[32] ^ 0x1a);
            chars[0] = (char) (chars[40] ^ 0x64);
            chars[12] = (char) (chars[39] ^ 7);
            chars[3] = (char) (chars[30] ^ 0);
            chars[20] = (char) (chars[17] ^ 0x69);
            chars[47] = (char) (chars[27] ^ 0x1b);
            chars[15] = (char) (chars[3] ^ 0x1d);
            chars[18] = (char) (chars[1] ^ 0xb);
            chars[31] = (char) (chars[32] ^ 0x5e);
            chars[9] = (char) (chars[4] ^ 9);
            chars[29] = (char) (chars[41] ^ 0x10);
            chars[10] = (char) (chars[1] ^ 0x1d);
            chars[8] = (char) (chars[10] ^ 0x31);
            chars[14] = (char) (chars[17] ^ 0x41);
            chars[35] = (char) (chars[51] ^ 0xc);
            chars[33] = (char) (chars[42] ^ 0x58);
            chars[16] = (char) (chars[27] ^ 0x19);
            chars[2] = (char) (chars[30] ^ 0x19);
            chars[38] = (char) (chars[3] ^ 1);
            chars[6] = (char) (chars[3] ^ 0xf);
            chars[13] = (char) (chars[31] ^ 0x30);
            chars[37] = (char) (chars[0] ^ 0x23);
            chars[11] = (char) (chars[31] ^ 0x10);
            chars[21] = (char) (chars[23] ^ 0xf);
            return chars;
        }

        /**
         * Warning text for a whole-list entry that lacks a domain or a path.
         */
        private static char[] invalidPathChars(int seed) {
            char[] chars = new char[73];
            chars[2] = (char) (0x4fcf ^ seed);
            chars[0] = (char) (chars[2] ^ 0x33);
            chars[40] = (char) (chars[2] ^ 0x19);
            chars[44] = (char) (chars[40] ^ 9);
            chars[50] = (char) (chars[0] ^ 0x21);
            chars[68] = (char) (chars[44] ^ 0x47);
            chars[1] = (char) (chars[0] ^ 0x2b);
            chars[6] = (char) (chars[1] ^ 0xe);
            chars[14] = (char) (chars[6] ^ 0);
            chars[24] = (char) (chars[2] ^ 0x14);
            chars[46] = (char) (chars[0] ^ 0x25);
            chars[38] = (char) (chars[6] ^ 0);
            chars[65] = (char) (chars[50] ^ 0);
            chars[21] = (char) (chars[2] ^ 0x19);
            chars[64] = (char) (chars[0] ^ 0x27);
            chars[23] = (char) (chars[38] ^ 0);
            chars[39] = (char) (chars[2] ^ 0x19);
            chars[69] = (char) (chars[1] ^ 0x1f);
            chars[59] = (char) (chars[6] ^ 7);
            chars[13] = (char) (chars[50] ^ 0x31);
            chars[45] = (char) (chars[6] ^ 0x13);
            chars[19] = (char) (chars[39] ^ 1);
            chars[7] = (char) (chars[65] ^ 1);
            chars[22] = (char) (chars[65] ^ 0x27);
            chars[51] = (char) (chars[0] ^ 0x36);
            chars[26] = (char) (chars[65] ^ 2);
            chars[47] = (char) (chars[21] ^ 0xc);
            chars[3] = (char) (chars[39] ^ 0);
            chars[32] = (char) (chars[24] ^ 0x59);
            chars[42] = (char) (chars[68] ^ 0x54);
            chars[12] = (char) (chars[69] ^ 3);
            chars[11] = (char) (chars[69] ^ 4);
            chars[18] = (char) (chars[23] ^ 5);
            chars[30] = (char) (chars[50] ^ 0xb);
            chars[63] = (char) (chars[46] ^ 0x41);
            chars[55] = (char) (chars[51] ^ 0x13);
            chars[27] = (char) (chars[38] ^ 0x13);
            chars[53] = (char) (chars[13] ^ 0x74);
            chars[33] = (char) (chars[24] ^ 0x43);
            chars[16] = (char) (chars[3] ^ 5);
            chars[8] = (char) (chars[18] ^ 0x27);
            chars[52] = (char) (chars[22] ^ 0x36);
            chars[10] = (char) (chars[32] ^ 0x48);
            chars[56] = (char) (chars[1] ^ 2);
            chars[58] = (char) (chars[33] ^ 0);
            chars[4] = (char) (chars[7] ^ 8);
            chars[9] = (char) (chars[3] ^ 0xb);
            chars[31] = (char) (chars[30] ^ 0xa);
            chars[60] = (char) (chars[51] ^ 0);
            chars[41] = (char) (chars[38] ^ 0xe);
            chars[17] = (char) (chars[59] ^ 0x46);
            chars[49] = (char) (chars[53] ^ 0x43);
            chars[72] = (char) (chars[14] ^ 9);
            chars[71] = (char) (chars[18] ^ 0x10);
            chars[28] = (char) (chars[22] ^ 0x2d);
            chars[43] = (char) (chars[55] ^ 0x41);
            chars[34] = (char) (chars[39] ^ 0x4d);
            chars[67] = (char) (chars[8] ^ 0x37);
            chars[62] = (char) (chars[32] ^ 0x57);
            chars[36] = (char) (chars[33] ^ 0);
            chars[20] = (char) (chars[6] ^ 0x28);
            chars[15] = (char) (chars[19] ^ 0x1c);
            chars[37] = (char) (chars[13] ^ 0x37);
            chars[48] = (char) (chars[23] ^ 0x41);
            chars[29] = (char) (chars[67] ^ 1);
            chars[54] = (char) (chars[9] ^ 0xb);
            chars[70] = (char) (chars[13] ^ 0x35);
            chars[57] = (char) (chars[52] ^ 0x11);
            chars[61] = (char) (chars[54] ^ 1);
            chars[5] = (char) (chars[72] ^ 7);
            chars[35] = (char) (chars[0] ^ 0x75);
            chars[66] = (char) (chars[67] ^ 6);
            chars[25] = (char) (chars[4] ^ 7);
            return chars;
        }

        /**
         * Builds the single marker character at which doInBackground ends each name.
         */
        private static char[] extensionChars(int seed) {
            return new char[]{(char) (0x271b ^ seed)};
        }

        /**
         * Error text for a whole-list path whose name cannot be cut; the download of that path
         * still goes ahead.
         */
        private static char[] pinningNameErrorChars(int seed) {
            char[] chars = new char[62];
            chars[21] = (char) (0x503d ^ seed);
            chars[50] = (char) (chars[21] ^ 7);
            chars[4] = (char) (chars[50] ^ 5);
            chars[28] = (char) (chars[4] ^ 3);
            chars[56] = (char) (chars[21] ^ 3);
            chars[3] = (char) (chars[56] ^ 3);
            chars[8] = (char) (chars[3] ^ 0x2d);
            chars[20] = (char) (chars[50] ^ 0x20);
            chars[14] = (char) (chars[56] ^ 0xc);
            chars[58] = (char) (chars[56] ^ 4);
            chars[1] = (char) (chars[3] ^ 1);
            chars[42] = (char) (chars[3] ^ 0xb);
            chars[33] = (char) (chars[1] ^ 0x4f);
            chars[27] = (char) (chars[50] ^ 0x1b);
            chars[47] = (char) (chars[4] ^ 0x1c);
            chars[37] = (char) (chars[58] ^ 0x1c);
            chars[59] = (char) (chars[14] ^ 0xf);
            chars[36] = (char) (chars[47] ^ 0x50);
            chars[6] = (char) (chars[59] ^ 0xf);
            chars[25] = (char) (chars[20] ^ 0x22);
            chars[55] = (char) (chars[36] ^ 0x4f);
            chars[15] = (char) (chars[55] ^ 0x1c);
            chars[34] = (char) (chars[37] ^ 0x56);
            chars[43] = (char) (chars[8] ^ 0x27);
            chars[51] = (char) (chars[3] ^ 0x1a);
            chars[13] = (char) (chars[3] ^ 0x3a);
            chars[48] = (char) (chars[59] ^ 0x4e);
            chars[61] = (char) (chars[47] ^ 0x4e);
            chars[54] = (char) (chars[37] ^ 0x11);
            chars[31] = (char) (chars[4] ^ 8);
            chars[40] = (char) (chars[48] ^ 0x41);
            chars[18] = (char) (chars[15] ^ 0x17);
            chars[29] = (char) (chars[3] ^ 0x1b);
            chars[53] = (char) (chars[48] ^ 0);
            chars[52] = (char) (chars[48] ^ 0x48);
            chars[44] = (char) (chars[51] ^ 0x54);
            chars[9] = (char) (chars[47] ^ 0x15);
            chars[60] = (char) (chars[20] ^ 0x64);
            chars[57] = (char) (chars[58] ^ 8);
            chars[2] = (char) (chars[50] ^ 0x1e);
            chars[22] = (char) (chars[37] ^ 0x37);
            chars[41] = (char) (chars[15] ^ 7);
            chars[23] = (char) (chars[44] ^ 0x41);
            chars[11] = (char) (chars[6] ^ 0x15);
            chars[49] = (char) (chars[60] ^ 0x5a);
            chars[26] = (char) (chars[59] ^ 9);
            chars[17] = (char) (chars[33] ^ 0);
            chars[32] = (char) (chars[23] ^ 0x5b);
            chars[46] = (char) (chars[56] ^ 0xc);
            chars[35] = (char) (chars[47] ^ 0x41);
            chars[5] = (char) (chars[50] ^ 6);
            chars[30] = (char) (chars[29] ^ 0x1b);
            chars[12] = (char) (chars[46] ^ 0x12);
            chars[16] = (char) (chars[58] ^ 2);
            chars[10] = (char) (chars[47] ^ 2);
            chars[7] = (char) (chars[5] ^ 0xb);
            chars[0] = (char) (chars[51] ^ 0x30);
            chars[19] = (char) (chars[29] ^ 0x1a);
            chars[24] = (char) (chars[54] ^ 7);
            chars[45] = (char) (chars[47] ^ 0x1d);
            chars[39] = (char) (chars[5] ^ 0xb);
            chars[38] = (char) (chars[42] ^ 0x15);
            return chars;
        }

        // Each decoder derives a char table from the key by chained XOR.
        private static char[] certDownloadChars(int mk) {
            // Prefix of the debug line logged before each whole-list download, followed by the
            // name, which may be null.
            char[] r = new char[73];
            r[52] = (char)((60039 ^ mk) & 0xFFFF);
            r[43] = (char)(r[52] ^ 84);
            r[51] = (char)(r[43] ^ 82);
            r[16] = (char)(r[43] ^ 75);
            r[62] = (char)(r[16] ^ 6);
            r[53] = (char)(r[43] ^ 0 );
            r[42] = (char)(r[62] ^ 25);
            r[2] = (char)(r[43] ^ 87);
            r[63] = (char)(r[52] ^ 84);
            r[50] = (char)(r[53] ^ 69);
            r[19] = (char)(r[53] ^ 79);
            r[25] = (char)(r[52] ^ 31);
            r[7] = (char)(r[42] ^ 16);
            r[30] = (char)(r[42] ^ 26);
            r[69] = (char)(r[7] ^ 20);
            r[4] = (char)(r[52] ^ 24);
            r[27] = (char)(r[50] ^ 23);
            r[40] = (char)(r[27] ^ 28);
            r[44] = (char)(r[63] ^ 71);
            r[59] = (char)(r[51] ^ 20);
            r[9] = (char)(r[59] ^ 3);
            r[47] = (char)(r[43] ^ 66);
            r[60] = (char)(r[69] ^ 2);
            r[24] = (char)(r[69] ^ 19);
            r[70] = (char)(r[43] ^ 65);
            r[64] = (char)(r[60] ^ 17);
            r[1] = (char)(r[60] ^ 29);
            r[58] = (char)(r[25] ^ 75);
            r[54] = (char)(r[42] ^ 26);
            r[66] = (char)(r[43] ^ 82);
            r[72] = (char)(r[51] ^ 26);
            r[0] = (char)(r[70] ^ 37);
            r[8] = (char)(r[72] ^ 43);
            r[28] = (char)(r[66] ^ 29);
            r[35] = (char)(r[60] ^ 64);
            r[36] = (char)(r[4] ^ 76);
            r[12] = (char)(r[53] ^ 83);
            r[20] = (char)(r[19] ^ 38);
            r[17] = (char)(r[16] ^ 75);
            r[55] = (char)(r[40] ^ 15);
            r[46] = (char)(r[9] ^ 4);
            r[68] = (char)(r[30] ^ 78);
            r[11] = (char)(r[72] ^ 28);
            r[49] = (char)(r[60] ^ 17);
            r[38] = (char)(r[55] ^ 0 );
            r[13] = (char)(r[42] ^ 32);
            r[56] = (char)(r[30] ^ 3);
            r[37] = (char)(r[50] ^ 6);
            r[15] = (char)(r[62] ^ 30);
            r[29] = (char)(r[66] ^ 7);
            r[41] = (char)(r[55] ^ 14);
            r[33] = (char)(r[54] ^ 78);
            r[71] = (char)(r[70] ^ 21);
            r[32] = (char)(r[8] ^ 121);
            r[31] = (char)(r[64] ^ 7);
            r[26] = (char)(r[11] ^ 19);
            r[5] = (char)(r[29] ^ 26);
            r[3] = (char)(r[35] ^ 92);
            r[48] = (char)(r[20] ^ 105);
            r[57] = (char)(r[47] ^ 7);
            r[18] = (char)(r[44] ^ 3);
            r[22] = (char)(r[51] ^ 48);
            r[21] = (char)(r[50] ^ 11);
            r[67] = (char)(r[60] ^ 6);
            r[39] = (char)(r[8] ^ 45);
            r[6] = (char)(r[16] ^ 10);
            r[14] = (char)(r[7] ^ 5);
            r[45] = (char)(r[31] ^ 22);
            r[61] = (char)(r[1] ^ 0 );
            r[23] = (char)(r[39] ^ 15);
            r[10] = (char)(r[19] ^ 29);
            r[65] = (char)(r[44] ^ 2);
            r[34] = (char)(r[19] ^ 76);
            return r;
        }

        /**
         * Prefix of the info line logged after a whole-list certificate is stored.
         */
        private static char[] pinningCertLoadedChars(int mk) {
            char[] r = new char[68];
            r[30] = (char)((41707 ^ mk) & 0xFFFF);
            r[50] = (char)(r[30] ^ 78);
            r[47] = (char)(r[30] ^ 11);
            r[34] = (char)(r[47] ^ 70);
            r[57] = (char)(r[50] ^ 79);
            r[18] = (char)(r[34] ^ 71);
            r[16] = (char)(r[47] ^ 14);
            r[5] = (char)(r[16] ^ 4);
            r[0] = (char)(r[5] ^ 43);
            r[63] = (char)(r[18] ^ 5);
            r[58] = (char)(r[47] ^ 23);
            r[56] = (char)(r[0] ^ 34);
            r[67] = (char)(r[57] ^ 81);
            r[11] = (char)(r[34] ^ 87);
            r[29] = (char)(r[0] ^ 49);
            r[51] = (char)(r[29] ^ 19);
            r[10] = (char)(r[30] ^ 28);
            r[15] = (char)(r[58] ^ 1);
            r[44] = (char)(r[58] ^ 22);
            r[42] = (char)(r[51] ^ 9);
            r[59] = (char)(r[5] ^ 79);
            r[46] = (char)(r[59] ^ 67);
            r[21] = (char)(r[11] ^ 26);
            r[43] = (char)(r[58] ^ 19);
            r[39] = (char)(r[44] ^ 19);
            r[66] = (char)(r[16] ^ 70);
            r[35] = (char)(r[42] ^ 93);
            r[55] = (char)(r[30] ^ 78);
            r[40] = (char)(r[10] ^ 28);
            r[6] = (char)(r[51] ^ 7);
            r[61] = (char)(r[59] ^ 79);
            r[25] = (char)(r[50] ^ 75);
            r[41] = (char)(r[66] ^ 65);
            r[27] = (char)(r[0] ^ 54);
            r[52] = (char)(r[5] ^ 14);
            r[49] = (char)(r[55] ^ 84);
            r[45] = (char)(r[16] ^ 75);
            r[38] = (char)(r[18] ^ 11);
            r[28] = (char)(r[0] ^ 43);
            r[54] = (char)(r[38] ^ 3);
            r[36] = (char)(r[41] ^ 76);
            r[48] = (char)(r[46] ^ 17);
            r[33] = (char)(r[54] ^ 76);
            r[32] = (char)(r[0] ^ 126);
            r[64] = (char)(r[51] ^ 15);
            r[60] = (char)(r[38] ^ 11);
            r[12] = (char)(r[5] ^ 28);
            r[1] = (char)(r[40] ^ 1);
            r[20] = (char)(r[28] ^ 38);
            r[9] = (char)(r[36] ^ 69);
            r[24] = (char)(r[9] ^ 6);
            r[62] = (char)(r[43] ^ 12);
            r[4] = (char)(r[54] ^ 0 );
            r[65] = (char)(r[40] ^ 0 );
            r[26] = (char)(r[0] ^ 35);
            r[8] = (char)(r[10] ^ 49);
            r[23] = (char)(r[63] ^ 0 );
            r[17] = (char)(r[35] ^ 18);
            r[19] = (char)(r[10] ^ 29);
            r[37] = (char)(r[67] ^ 90);
            r[14] = (char)(r[50] ^ 65);
            r[53] = (char)(r[39] ^ 30);
            r[2] = (char)(r[8] ^ 52);
            r[3] = (char)(r[39] ^ 25);
            r[7] = (char)(r[61] ^ 11);
            r[13] = (char)(r[48] ^ 38);
            r[22] = (char)(r[27] ^ 48);
            r[31] = (char)(r[6] ^ 5);
            return r;
        }

        /**
         * Ignores its argument and returns a new array each call; the String built from it is the
         * one a targeted name is compared with.
         */
        private static char[] excludedNameChars(int mk) { return new char[0]; }

        /**
         * Prefix of the info line logged when a whole-list domain is marked true.
         */
        private static char[] domainTrustedChars(int mk) {
            char[] r = new char[52];
            r[34] = (char)((55252 ^ mk) & 0xFFFF);
            r[50] = (char)(r[34] ^ 14);
            r[31] = (char)(r[34] ^ 71);
            r[22] = (char)(r[50] ^ 111);
            r[48] = (char)(r[31] ^ 13);
            r[32] = (char)(r[50] ^ 23);
            r[40] = (char)(r[32] ^ 85);
            r[21] = (char)(r[31] ^ 10);
            r[3] = (char)(r[48] ^ 7);
            r[17] = (char)(r[3] ^ 78);
            r[36] = (char)(r[50] ^ 13);
            r[44] = (char)(r[50] ^ 73);
            r[45] = (char)(r[44] ^ 11);
            r[37] = (char)(r[34] ^ 81);
            r[30] = (char)(r[37] ^ 28);
            r[43] = (char)(r[22] ^ 98);
            r[23] = (char)(r[50] ^ 76);
            r[1] = (char)(r[30] ^ 1);
            r[19] = (char)(r[36] ^ 79);
            r[46] = (char)(r[17] ^ 77);
            r[11] = (char)(r[44] ^ 16);
            r[16] = (char)(r[45] ^ 4);
            r[0] = (char)(r[22] ^ 6);
            r[35] = (char)(r[23] ^ 83);
            r[33] = (char)(r[44] ^ 68);
            r[7] = (char)(r[19] ^ 11);
            r[39] = (char)(r[1] ^ 2);
            r[27] = (char)(r[32] ^ 72);
            r[28] = (char)(r[46] ^ 2);
            r[4] = (char)(r[0] ^ 40);
            r[18] = (char)(r[35] ^ 86);
            r[41] = (char)(r[7] ^ 18);
            r[10] = (char)(r[1] ^ 29);
            r[20] = (char)(r[33] ^ 105);
            r[51] = (char)(r[23] ^ 95);
            r[12] = (char)(r[50] ^ 94);
            r[49] = (char)(r[46] ^ 3);
            r[38] = (char)(r[22] ^ 39);
            r[42] = (char)(r[27] ^ 23);
            r[5] = (char)(r[37] ^ 29);
            r[8] = (char)(r[17] ^ 99);
            r[14] = (char)(r[43] ^ 65);
            r[29] = (char)(r[1] ^ 26);
            r[24] = (char)(r[8] ^ 32);
            r[2] = (char)(r[38] ^ 18);
            r[13] = (char)(r[36] ^ 116);
            r[26] = (char)(r[0] ^ 35);
            r[25] = (char)(r[42] ^ 14);
            r[15] = (char)(r[36] ^ 83);
            r[9] = (char)(r[46] ^ 8);
            r[6] = (char)(r[24] ^ 2);
            r[47] = (char)(r[35] ^ 83);
            return r;
        }

        /**
         * Prefix of the error line for a whole-list entry that gave no name or no certificate; the
         * domain follows it.
         */
        private static char[] certMissingChars(int mk) {
            char[] r = new char[13];
            r[8] = (char)((49348 ^ mk) & 0xFFFF);
            r[7] = (char)(r[8] ^ 25);
            r[2] = (char)(r[7] ^ 27);
            r[11] = (char)(r[8] ^ 13);
            r[4] = (char)(r[8] ^ 30);
            r[0] = (char)(r[4] ^ 82);
            r[12] = (char)(r[8] ^ 28);
            r[1] = (char)(r[8] ^ 5);
            r[10] = (char)(r[2] ^ 35);
            r[9] = (char)(r[7] ^ 1);
            r[3] = (char)(r[1] ^ 73);
            r[6] = (char)(r[10] ^ 62);
            r[5] = (char)(r[9] ^ 17);
            return r;
        }

        /**
         * Prefix of the error line logged when such a domain is set back to false.
         */
        private static char[] domainUntrustedChars(int mk) {
            char[] r = new char[65];
            r[11] = (char)((24970 ^ mk) & 0xFFFF);
            r[17] = (char)(r[11] ^ 84);
            r[53] = (char)(r[11] ^ 27);
            r[34] = (char)(r[11] ^ 87);
            r[37] = (char)(r[53] ^ 12);
            r[6] = (char)(r[53] ^ 14);
            r[44] = (char)(r[6] ^ 19);
            r[42] = (char)(r[44] ^ 22);
            r[30] = (char)(r[37] ^ 13);
            r[0] = (char)(r[17] ^ 100);
            r[26] = (char)(r[30] ^ 9);
            r[40] = (char)(r[17] ^ 84);
            r[60] = (char)(r[42] ^ 8);
            r[27] = (char)(r[11] ^ 6);
            r[32] = (char)(r[6] ^ 91);
            r[45] = (char)(r[42] ^ 1);
            r[41] = (char)(r[27] ^ 51);
            r[50] = (char)(r[60] ^ 31);
            r[4] = (char)(r[32] ^ 86);
            r[14] = (char)(r[41] ^ 32);
            r[51] = (char)(r[11] ^ 84);
            r[8] = (char)(r[27] ^ 49);
            r[62] = (char)(r[40] ^ 0 );
            r[21] = (char)(r[0] ^ 42);
            r[1] = (char)(r[26] ^ 8);
            r[5] = (char)(r[41] ^ 46);
            r[25] = (char)(r[4] ^ 7);
            r[23] = (char)(r[1] ^ 14);
            r[19] = (char)(r[32] ^ 85);
            r[54] = (char)(r[14] ^ 21);
            r[39] = (char)(r[1] ^ 29);
            r[48] = (char)(r[45] ^ 69);
            r[31] = (char)(r[50] ^ 23);
            r[56] = (char)(r[4] ^ 15);
            r[33] = (char)(r[5] ^ 79);
            r[43] = (char)(r[32] ^ 94);
            r[36] = (char)(r[1] ^ 79);
            r[18] = (char)(r[48] ^ 68);
            r[28] = (char)(r[45] ^ 10);
            r[46] = (char)(r[45] ^ 22);
            r[59] = (char)(r[4] ^ 28);
            r[38] = (char)(r[45] ^ 0 );
            r[2] = (char)(r[6] ^ 22);
            r[10] = (char)(r[0] ^ 54);
            r[64] = (char)(r[42] ^ 0 );
            r[47] = (char)(r[40] ^ 7);
            r[7] = (char)(r[64] ^ 0 );
            r[63] = (char)(r[2] ^ 18);
            r[22] = (char)(r[64] ^ 38);
            r[12] = (char)(r[5] ^ 28);
            r[24] = (char)(r[5] ^ 12);
            r[52] = (char)(r[11] ^ 26);
            r[57] = (char)(r[52] ^ 1);
            r[61] = (char)(r[36] ^ 69);
            r[20] = (char)(r[4] ^ 37);
            r[35] = (char)(r[33] ^ 18);
            r[58] = (char)(r[10] ^ 31);
            r[49] = (char)(r[26] ^ 14);
            r[9] = (char)(r[1] ^ 10);
            r[3] = (char)(r[8] ^ 45);
            r[29] = (char)(r[30] ^ 27);
            r[13] = (char)(r[11] ^ 32);
            r[55] = (char)(r[21] ^ 78);
            r[16] = (char)(r[27] ^ 25);
            r[15] = (char)(r[33] ^ 83);
            return r;
        }

        /**
         * Opening part of the error line about dropping a stored certificate; the name and the
         * text from removedCertSuffixChars follow it.
         */
        private static char[] removedCertPrefixChars(int mk) {
            char[] r = new char[83];
            r[12] = (char)((3270 ^ mk) & 0xFFFF);
            r[65] = (char)(r[12] ^ 21);
            r[16] = (char)(r[65] ^ 13);
            r[21] = (char)(r[16] ^ 5);
            r[11] = (char)(r[16] ^ 31);
            r[39] = (char)(r[16] ^ 31);
            r[70] = (char)(r[16] ^ 75);
            r[42] = (char)(r[16] ^ 4);
            r[24] = (char)(r[16] ^ 8);
            r[4] = (char)(r[42] ^ 3);
            r[79] = (char)(r[21] ^ 7);
            r[2] = (char)(r[16] ^ 28);
            r[64] = (char)(r[4] ^ 76);
            r[25] = (char)(r[70] ^ 75);
            r[54] = (char)(r[12] ^ 22);
            r[10] = (char)(r[54] ^ 23);
            r[29] = (char)(r[24] ^ 22);
            r[18] = (char)(r[12] ^ 23);
            r[78] = (char)(r[54] ^ 4);
            r[62] = (char)(r[54] ^ 17);
            r[50] = (char)(r[39] ^ 1);
            r[17] = (char)(r[50] ^ 85);
            r[75] = (char)(r[54] ^ 1);
            r[47] = (char)(r[75] ^ 5);
            r[82] = (char)(r[24] ^ 93);
            r[73] = (char)(r[18] ^ 22);
            r[41] = (char)(r[11] ^ 48);
            r[13] = (char)(r[16] ^ 63);
            r[9] = (char)(r[29] ^ 16);
            r[51] = (char)(r[78] ^ 2);
            r[57] = (char)(r[18] ^ 0 );
            r[43] = (char)(r[9] ^ 18);
            r[38] = (char)(r[64] ^ 69);
            r[34] = (char)(r[12] ^ 80);
            r[1] = (char)(r[39] ^ 27);
            r[19] = (char)(r[50] ^ 26);
            r[52] = (char)(r[1] ^ 12);
            r[68] = (char)(r[47] ^ 18);
            r[49] = (char)(r[54] ^ 54);
            r[14] = (char)(r[39] ^ 21);
            r[80] = (char)(r[49] ^ 61);
            r[36] = (char)(r[54] ^ 69);
            r[23] = (char)(r[78] ^ 0 );
            r[0] = (char)(r[49] ^ 23);
            r[44] = (char)(r[82] ^ 80);
            r[6] = (char)(r[0] ^ 37);
            r[7] = (char)(r[42] ^ 11);
            r[3] = (char)(r[36] ^ 78);
            r[60] = (char)(r[0] ^ 52);
            r[63] = (char)(r[50] ^ 26);
            r[69] = (char)(r[17] ^ 69);
            r[61] = (char)(r[18] ^ 68);
            r[32] = (char)(r[82] ^ 4);
            r[76] = (char)(r[80] ^ 1);
            r[46] = (char)(r[63] ^ 0 );
            r[71] = (char)(r[21] ^ 8);
            r[67] = (char)(r[4] ^ 0 );
            r[27] = (char)(r[17] ^ 82);
            r[26] = (char)(r[3] ^ 9);
            r[59] = (char)(r[19] ^ 14);
            r[20] = (char)(r[9] ^ 44);
            r[22] = (char)(r[60] ^ 50);
            r[30] = (char)(r[44] ^ 0 );
            r[40] = (char)(r[63] ^ 79);
            r[33] = (char)(r[41] ^ 100);
            r[77] = (char)(r[9] ^ 8);
            r[5] = (char)(r[52] ^ 12);
            r[72] = (char)(r[64] ^ 79);
            r[8] = (char)(r[78] ^ 34);
            r[28] = (char)(r[76] ^ 0 );
            r[37] = (char)(r[44] ^ 29);
            r[15] = (char)(r[80] ^ 29);
            r[35] = (char)(r[64] ^ 18);
            r[66] = (char)(r[46] ^ 14);
            r[31] = (char)(r[60] ^ 20);
            r[45] = (char)(r[8] ^ 47);
            r[48] = (char)(r[76] ^ 11);
            r[58] = (char)(r[47] ^ 44);
            r[74] = (char)(r[2] ^ 87);
            r[81] = (char)(r[31] ^ 73);
            r[55] = (char)(r[0] ^ 32);
            r[53] = (char)(r[46] ^ 10);
            r[56] = (char)(r[44] ^ 11);
            return r;
        }


        /**
         * Closing part of the error line about a dropped certificate.
         */
        private static char[] removedCertSuffixChars(int seed) {
            char[] out = new char[54];
            out[33] = (char) (seed ^ 0xFFFF9CB9);
            out[31] = (char) (out[33] ^ 0x44);
            out[35] = (char) (out[31] ^ 0x55);
            out[44] = (char) (out[33] ^ 0x41);
            out[4] = (char) (out[35] ^ 0x5D);
            out[12] = (char) (out[4] ^ 0x1F);
            out[38] = (char) (out[4] ^ 0x9);
            out[37] = (char) (out[4] ^ 0x1E);
            out[41] = (char) (out[4] ^ 0x0);
            out[29] = (char) (out[37] ^ 0x7);
            out[30] = (char) (out[29] ^ 0x1B);
            out[24] = (char) (out[33] ^ 0x43);
            out[40] = (char) (out[29] ^ 0x0);
            out[47] = (char) (out[4] ^ 0xD);
            out[52] = (char) (out[38] ^ 0x48);
            out[14] = (char) (out[38] ^ 0x4);
            out[50] = (char) (out[38] ^ 0x0);
            out[1] = (char) (out[24] ^ 0xC);
            out[26] = (char) (out[14] ^ 0x6);
            out[45] = (char) (out[31] ^ 0x14);
            out[27] = (char) (out[41] ^ 0x1E);
            out[10] = (char) (out[44] ^ 0x13);
            out[6] = (char) (out[31] ^ 0x5);
            out[42] = (char) (out[4] ^ 0x18);
            out[36] = (char) (out[47] ^ 0x41);
            out[43] = (char) (out[31] ^ 0x29);
            out[18] = (char) (out[36] ^ 0x44);
            out[16] = (char) (out[42] ^ 0x1F);
            out[23] = (char) (out[24] ^ 0x2);
            out[2] = (char) (out[30] ^ 0x19);
            out[19] = (char) (out[38] ^ 0xA);
            out[21] = (char) (out[47] ^ 0xF);
            out[28] = (char) (out[33] ^ 0x4F);
            out[22] = (char) (out[10] ^ 0x30);
            out[11] = (char) (out[19] ^ 0x1B);
            out[51] = (char) (out[12] ^ 0x17);
            out[15] = (char) (out[42] ^ 0x7);
            out[49] = (char) (out[4] ^ 0x8);
            out[3] = (char) (out[33] ^ 0x4E);
            out[9] = (char) (out[40] ^ 0x10);
            out[0] = (char) (out[43] ^ 0x9);
            out[53] = (char) (out[40] ^ 0x4B);
            out[48] = (char) (out[51] ^ 0x0);
            out[20] = (char) (out[24] ^ 0x2A);
            out[46] = (char) (out[24] ^ 0x43);
            out[13] = (char) (out[53] ^ 0x6A);
            out[17] = (char) (out[35] ^ 0x11);
            out[5] = (char) (out[0] ^ 0x2B);
            out[32] = (char) (out[5] ^ 0x55);
            out[34] = (char) (out[51] ^ 0x47);
            out[25] = (char) (out[18] ^ 0xF);
            out[8] = (char) (out[35] ^ 0x72);
            out[39] = (char) (out[0] ^ 0x37);
            out[7] = (char) (out[16] ^ 0xF);
            return out;
        }

        /**
         * Prefix of the error line when a whole-list entry throws something other than an SSL
         * failure; the exception message follows it.
         */
        private static char[] pinningErrorChars(int seed) {
            char[] out = new char[77];
            out[2] = (char) (seed ^ 0x272D);
            out[14] = (char) (out[2] ^ 0x16);
            out[71] = (char) (out[14] ^ 0x2F);
            out[56] = (char) (out[14] ^ 0x15);
            out[8] = (char) (out[56] ^ 0x37);
            out[55] = (char) (out[2] ^ 0x5);
            out[16] = (char) (out[56] ^ 0x1F);
            out[20] = (char) (out[14] ^ 0x28);
            out[62] = (char) (out[20] ^ 0x69);
            out[46] = (char) (out[16] ^ 0x18);
            out[52] = (char) (out[46] ^ 0x53);
            out[7] = (char) (out[20] ^ 0x2D);
            out[5] = (char) (out[16] ^ 0x4);
            out[48] = (char) (out[7] ^ 0xA);
            out[26] = (char) (out[52] ^ 0x47);
            out[37] = (char) (out[48] ^ 0xA);
            out[74] = (char) (out[5] ^ 0xA);
            out[22] = (char) (out[20] ^ 0xB);
            out[24] = (char) (out[2] ^ 0x14);
            out[4] = (char) (out[14] ^ 0xD);
            out[66] = (char) (out[55] ^ 0x52);
            out[54] = (char) (out[16] ^ 0xE);
            out[40] = (char) (out[56] ^ 0x1A);
            out[53] = (char) (out[26] ^ 0x4);
            out[39] = (char) (out[26] ^ 0x10);
            out[6] = (char) (out[20] ^ 0x28);
            out[34] = (char) (out[7] ^ 0x47);
            out[63] = (char) (out[24] ^ 0x5);
            out[50] = (char) (out[22] ^ 0x2E);
            out[21] = (char) (out[4] ^ 0x2);
            out[41] = (char) (out[2] ^ 0x1B);
            out[42] = (char) (out[55] ^ 0x1D);
            out[35] = (char) (out[16] ^ 0x5A);
            out[73] = (char) (out[62] ^ 0x4D);
            out[32] = (char) (out[6] ^ 0x5B);
            out[45] = (char) (out[22] ^ 0x62);
            out[70] = (char) (out[6] ^ 0x15);
            out[28] = (char) (out[55] ^ 0x1D);
            out[17] = (char) (out[63] ^ 0x46);
            out[57] = (char) (out[70] ^ 0x54);
            out[0] = (char) (out[7] ^ 0x20);
            out[10] = (char) (out[40] ^ 0x1C);
            out[15] = (char) (out[5] ^ 0x1C);
            out[47] = (char) (out[34] ^ 0x4A);
            out[18] = (char) (out[0] ^ 0x20);
            out[75] = (char) (out[62] ^ 0xD);
            out[58] = (char) (out[37] ^ 0x22);
            out[65] = (char) (out[6] ^ 0x13);
            out[76] = (char) (out[45] ^ 0x1E);
            out[69] = (char) (out[28] ^ 0x1D);
            out[49] = (char) (out[7] ^ 0x3);
            out[23] = (char) (out[15] ^ 0x12);
            out[31] = (char) (out[6] ^ 0x5);
            out[12] = (char) (out[49] ^ 0x14);
            out[11] = (char) (out[66] ^ 0x54);
            out[30] = (char) (out[75] ^ 0x43);
            out[64] = (char) (out[56] ^ 0x1B);
            out[61] = (char) (out[49] ^ 0xB);
            out[33] = (char) (out[12] ^ 0x53);
            out[60] = (char) (out[56] ^ 0x1D);
            out[13] = (char) (out[45] ^ 0x74);
            out[27] = (char) (out[60] ^ 0x1B);
            out[68] = (char) (out[74] ^ 0x0);
            out[19] = (char) (out[68] ^ 0xA);
            out[51] = (char) (out[32] ^ 0x5F);
            out[44] = (char) (out[56] ^ 0x10);
            out[38] = (char) (out[4] ^ 0x3);
            out[36] = (char) (out[60] ^ 0x49);
            out[43] = (char) (out[51] ^ 0x4);
            out[9] = (char) (out[11] ^ 0x11);
            out[1] = (char) (out[58] ^ 0x29);
            out[72] = (char) (out[36] ^ 0x41);
            out[3] = (char) (out[31] ^ 0xA);
            out[59] = (char) (out[20] ^ 0x28);
            out[67] = (char) (out[13] ^ 0x37);
            out[25] = (char) (out[7] ^ 0xF);
            out[29] = (char) (out[63] ^ 0x13);
            return out;
        }

        /**
         * Warning text for a held list with no entries, logged before an empty map is returned.
         */
        private static char[] emptyResultChars(int seed) {
            char[] out = new char[88];
            out[8] = (char) (seed ^ 0x3A3C);
            out[54] = (char) (out[8] ^ 0x26);
            out[39] = (char) (out[8] ^ 0x25);
            out[69] = (char) (out[54] ^ 0x4B);
            out[20] = (char) (out[8] ^ 0xA);
            out[74] = (char) (out[54] ^ 0x0);
            out[79] = (char) (out[54] ^ 0x45);
            out[24] = (char) (out[69] ^ 0x4D);
            out[59] = (char) (out[8] ^ 0x2A);
            out[41] = (char) (out[20] ^ 0x2A);
            out[75] = (char) (out[39] ^ 0x15);
            out[71] = (char) (out[59] ^ 0xC);
            out[62] = (char) (out[69] ^ 0x5A);
            out[35] = (char) (out[62] ^ 0x11);
            out[64] = (char) (out[79] ^ 0x53);
            out[17] = (char) (out[69] ^ 0xE);
            out[85] = (char) (out[75] ^ 0x3);
            out[5] = (char) (out[24] ^ 0xC);
            out[51] = (char) (out[54] ^ 0x4A);
            out[55] = (char) (out[59] ^ 0x1B);
            out[0] = (char) (out[62] ^ 0x30);
            out[40] = (char) (out[41] ^ 0xA);
            out[70] = (char) (out[51] ^ 0x48);
            out[25] = (char) (out[70] ^ 0xC);
            out[73] = (char) (out[79] ^ 0x72);
            out[63] = (char) (out[54] ^ 0x0);
            out[47] = (char) (out[85] ^ 0x19);
            out[33] = (char) (out[59] ^ 0x49);
            out[26] = (char) (out[74] ^ 0x2);
            out[19] = (char) (out[85] ^ 0x1F);
            out[23] = (char) (out[41] ^ 0x2);
            out[4] = (char) (out[70] ^ 0xB);
            out[9] = (char) (out[71] ^ 0x0);
            out[36] = (char) (out[33] ^ 0x52);
            out[42] = (char) (out[25] ^ 0xA);
            out[87] = (char) (out[55] ^ 0xB);
            out[84] = (char) (out[59] ^ 0x4);
            out[57] = (char) (out[73] ^ 0x3B);
            out[68] = (char) (out[47] ^ 0x1D);
            out[67] = (char) (out[20] ^ 0x3A);
            out[76] = (char) (out[74] ^ 0x10);
            out[58] = (char) (out[73] ^ 0x34);
            out[30] = (char) (out[67] ^ 0x1D);
            out[16] = (char) (out[71] ^ 0xE);
            out[37] = (char) (out[85] ^ 0x4);
            out[45] = (char) (out[9] ^ 0x16);
            out[60] = (char) (out[9] ^ 0x6);
            out[48] = (char) (out[59] ^ 0x1A);
            out[56] = (char) (out[37] ^ 0x0);
            out[78] = (char) (out[87] ^ 0xD);
            out[15] = (char) (out[5] ^ 0x1C);
            out[12] = (char) (out[20] ^ 0x3A);
            out[77] = (char) (out[67] ^ 0x1F);
            out[34] = (char) (out[57] ^ 0xA);
            out[65] = (char) (out[71] ^ 0x29);
            out[49] = (char) (out[30] ^ 0x1A);
            out[32] = (char) (out[58] ^ 0x5C);
            out[18] = (char) (out[48] ^ 0x17);
            out[86] = (char) (out[70] ^ 0x13);
            out[82] = (char) (out[12] ^ 0x53);
            out[83] = (char) (out[26] ^ 0x2);
            out[38] = (char) (out[57] ^ 0x0);
            out[72] = (char) (out[74] ^ 0x11);
            out[61] = (char) (out[79] ^ 0x41);
            out[10] = (char) (out[70] ^ 0x15);
            out[66] = (char) (out[62] ^ 0x1D);
            out[7] = (char) (out[67] ^ 0x17);
            out[27] = (char) (out[49] ^ 0x6);
            out[3] = (char) (out[74] ^ 0xB);
            out[28] = (char) (out[45] ^ 0x1C);
            out[29] = (char) (out[86] ^ 0x1);
            out[2] = (char) (out[23] ^ 0x16);
            out[11] = (char) (out[20] ^ 0x3D);
            out[44] = (char) (out[67] ^ 0x16);
            out[53] = (char) (out[60] ^ 0x0);
            out[46] = (char) (out[16] ^ 0x27);
            out[6] = (char) (out[44] ^ 0x4);
            out[31] = (char) (out[86] ^ 0x10);
            out[21] = (char) (out[44] ^ 0xB);
            out[80] = (char) (out[76] ^ 0x1C);
            out[13] = (char) (out[45] ^ 0x27);
            out[43] = (char) (out[2] ^ 0x3);
            out[14] = (char) (out[4] ^ 0xD);
            out[22] = (char) (out[75] ^ 0x31);
            out[1] = (char) (out[77] ^ 0x3);
            out[52] = (char) (out[55] ^ 0x52);
            out[81] = (char) (out[13] ^ 0x27);
            out[50] = (char) (out[12] ^ 0x53);
            return out;
        }

        /**
         * Builds the single separator character after which doInBackground starts each name.
         */
        private static char[] separatorChars(int seed) {
            return new char[]{(char) (seed ^ 0x1408)};
        }

        /**
         * Error text logged when whole-list mode finds no list, just before null is returned.
         */
        private static char[] missingPinningChars(int seed) {
            char[] out = new char[54];
            out[6] = (char) (seed ^ 0xFFFFEC0F);
            out[14] = (char) (out[6] ^ 0x0);
            out[35] = (char) (out[6] ^ 0x53);
            out[22] = (char) (out[35] ^ 0x70);
            out[43] = (char) (out[35] ^ 0x7F);
            out[53] = (char) (out[14] ^ 0x5F);
            out[31] = (char) (out[14] ^ 0x5);
            out[2] = (char) (out[14] ^ 0x16);
            out[0] = (char) (out[43] ^ 0x9);
            out[32] = (char) (out[53] ^ 0x4);
            out[26] = (char) (out[53] ^ 0x59);
            out[9] = (char) (out[0] ^ 0x21);
            out[52] = (char) (out[32] ^ 0x17);
            out[8] = (char) (out[52] ^ 0x6E);
            out[15] = (char) (out[43] ^ 0x3E);
            out[10] = (char) (out[0] ^ 0x36);
            out[28] = (char) (out[52] ^ 0x42);
            out[42] = (char) (out[22] ^ 0x36);
            out[12] = (char) (out[43] ^ 0x3E);
            out[16] = (char) (out[6] ^ 0xA);
            out[45] = (char) (out[12] ^ 0x3);
            out[30] = (char) (out[45] ^ 0x1E);
            out[47] = (char) (out[26] ^ 0x6);
            out[33] = (char) (out[10] ^ 0x52);
            out[17] = (char) (out[43] ^ 0x6D);
            out[40] = (char) (out[45] ^ 0x5);
            out[18] = (char) (out[2] ^ 0x13);
            out[24] = (char) (out[47] ^ 0x2);
            out[38] = (char) (out[28] ^ 0xA);
            out[20] = (char) (out[0] ^ 0xD);
            out[36] = (char) (out[26] ^ 0x47);
            out[29] = (char) (out[30] ^ 0x1B);
            out[5] = (char) (out[12] ^ 0x1C);
            out[25] = (char) (out[9] ^ 0xE);
            out[3] = (char) (out[0] ^ 0x2A);
            out[51] = (char) (out[30] ^ 0xA);
            out[27] = (char) (out[32] ^ 0x48);
            out[23] = (char) (out[43] ^ 0x2C);
            out[7] = (char) (out[3] ^ 0xA);
            out[44] = (char) (out[38] ^ 0x4);
            out[34] = (char) (out[32] ^ 0x19);
            out[46] = (char) (out[36] ^ 0x0);
            out[49] = (char) (out[26] ^ 0x3);
            out[50] = (char) (out[53] ^ 0x5B);
            out[48] = (char) (out[24] ^ 0x7);
            out[11] = (char) (out[53] ^ 0x4A);
            out[37] = (char) (out[17] ^ 0x52);
            out[1] = (char) (out[8] ^ 0x2C);
            out[39] = (char) (out[50] ^ 0x16);
            out[41] = (char) (out[23] ^ 0xD);
            out[13] = (char) (out[46] ^ 0x74);
            out[4] = (char) (out[33] ^ 0x4C);
            out[21] = (char) (out[46] ^ 0x4E);
            out[19] = (char) (out[14] ^ 0xE);
            return out;
        }
    }


    /**
     * Downloads the certificates for a batch of URLs. The constructor collects every pin-list path
     * whose domain pattern matches one of the URLs' hosts, doInBackground fetches them all or
     * fails the batch, and onPostExecute stores the map in certMap and hands the batch's
     * certificates, together with those runTask gathered earlier, to the callback.
     */
    static class DomainListCertFetchTask extends AsyncTask<Void, Void, Map<String, X509Certificate>> {

        /**
         * Cleared by an SSL peer-verification or handshake failure; onPostExecute then calls
         * onFinish whatever the map holds.
         */
        private boolean active = true;
        /**
         * Paths matched by any URL of the batch; null when nothing matched or no list was held,
         * which makes doInBackground return null and the run end in onError.
         */
        private List<CertificatePinningPath> matchedPaths;

        /**
         * Runs on the caller's thread; the callback replaces the shared one at once.
         */
        public DomainListCertFetchTask(List<String> domainList, DownloadCallback certCallback) {
            callback = certCallback;
            matchedPaths = null;

            // A null batch matches nothing and leaves matchedPaths null.
            if (domainList == null) {
                return;
            }

            try {
                // Without a list, or with a null result collection, nothing is matched and nothing
                // is logged.
                if (pinning != null && pinning.getResult() != null) {

                    for (String requestHost : domainList) {
                        // URLs that give no host are skipped without a log.
                        String requestDomain = BOCLFUtils.getDomainFromValidUrl(requestHost);
                        if (requestDomain == null) {
                            continue;
                        }

                        // Checked inside the loop, so an empty list skips every URL.
                        if (pinning.getResult().size() <= 0) {
                            continue;
                        }

                        // Each URL is tested against every path; a path matched by two URLs of the
                        // batch is added twice, downloaded twice and stored under the same key.
                        for (CertificatePinningPath pinningPath : pinning.getResult()) {
                            String configDomain = pinningPath.getDomain();
                            // 将配置domain中的通配符*转换成Pattern中的正则通配符.*
                            String pattern = BOCLFUtils.wildcardToRegex(configDomain);

                            // 调用matches方法进行匹配
                            boolean domainMatch = requestDomain.matches(pattern);

                            // Log text is assembled at runtime from encoded characters
                            char[] prefixChars = new char[27];
                            prefixChars[25] = (char) (0x402f ^ 0x400f);
                            prefixChars[1] = (char) (prefixChars[25] ^ 0x4f);
                            prefixChars[20] = (char) (prefixChars[1] ^ 0);
                            prefixChars[26] = (char) (prefixChars[25] ^ 2);
                            prefixChars[2] = (char) (prefixChars[26] ^ 0x55);
                            prefixChars[22] = (char) (prefixChars[26] ^ 0x43);
                            prefixChars[4] = (char) (prefixChars[22] ^ 0xd);
                            prefixChars[5] = (char) (prefixChars[22] ^ 0xe);
                            prefixChars[14] = (char) (prefixChars[22] ^ 0);
                            prefixChars[15] = (char) (prefixChars[2] ^ 4);
                            prefixChars[9] = (char) (prefixChars[22] ^ 4);
                            prefixChars[16] = (char) (prefixChars[5] ^ 4);
                            prefixChars[24] = (char) (prefixChars[5] ^ 1);
                            prefixChars[3] = (char) (prefixChars[2] ^ 0x19);
                            prefixChars[12] = (char) (prefixChars[2] ^ 4);
                            prefixChars[6] = (char) (prefixChars[4] ^ 0xd);
                            prefixChars[13] = (char) (prefixChars[14] ^ 0x35);
                            prefixChars[7] = (char) (prefixChars[26] ^ 0x46);
                            prefixChars[11] = (char) (prefixChars[5] ^ 0x1b);
                            prefixChars[19] = (char) (prefixChars[20] ^ 0xb);
                            prefixChars[10] = (char) (prefixChars[12] ^ 1);
                            prefixChars[23] = (char) (prefixChars[19] ^ 0xd);
                            prefixChars[8] = (char) (prefixChars[4] ^ 0x2f);
                            prefixChars[21] = (char) (prefixChars[12] ^ 0x1e);
                            prefixChars[0] = (char) (prefixChars[13] ^ 0x10);
                            prefixChars[18] = (char) (prefixChars[16] ^ 0x4b);
                            prefixChars[17] = (char) (prefixChars[21] ^ 0x57);
                            String prefix = new String(prefixChars).intern();

                            // Matches are kept in pin-list order within each URL and in batch
                            // order across URLs.
                            if (domainMatch) {
                                char[] matchChars = new char[20];
                                matchChars[4] = (char) (0xffffc175 ^ 0xffffc101);
                                matchChars[1] = (char) (matchChars[4] ^ 0x54);
                                matchChars[10] = (char) (matchChars[4] ^ 3);
                                matchChars[18] = (char) (matchChars[4] ^ 0x54);
                                matchChars[5] = (char) (matchChars[18] ^ 0x43);
                                matchChars[7] = (char) (matchChars[5] ^ 6);
                                matchChars[12] = (char) (matchChars[4] ^ 0x18);
                                matchChars[15] = (char) (matchChars[4] ^ 0x15);
                                matchChars[16] = (char) (matchChars[5] ^ 0x11);
                                matchChars[19] = (char) (matchChars[1] ^ 2);
                                matchChars[3] = (char) (matchChars[4] ^ 0x15);
                                matchChars[13] = (char) (matchChars[12] ^ 8);
                                matchChars[0] = (char) (matchChars[1] ^ 2);
                                matchChars[6] = (char) (matchChars[15] ^ 9);
                                matchChars[14] = (char) (matchChars[12] ^ 0xf);
                                matchChars[17] = (char) (matchChars[13] ^ 0);
                                matchChars[8] = (char) (matchChars[5] ^ 0x10);
                                matchChars[9] = (char) (matchChars[4] ^ 0x54);
                                matchChars[2] = (char) (matchChars[19] ^ 0x4f);
                                matchChars[11] = (char) (matchChars[3] ^ 8);
                                String matchText = new String(matchChars).intern();
                                char[] matchEndChars = new char[22];
                                matchEndChars[9] = (char) (0xf3d ^ 0xf1d);
                                matchEndChars[13] = (char) (matchEndChars[9] ^ 0x4e);
                                matchEndChars[6] = (char) (matchEndChars[13] ^ 0x4e);
                                matchEndChars[11] = (char) (matchEndChars[9] ^ 0x4f);
                                matchEndChars[21] = (char) (matchEndChars[6] ^ 0x50);
                                matchEndChars[8] = (char) (matchEndChars[13] ^ 1);
                                matchEndChars[7] = (char) (matchEndChars[21] ^ 4);
                                matchEndChars[16] = (char) (matchEndChars[6] ^ 0x41);
                                matchEndChars[12] = (char) (matchEndChars[9] ^ 0x57);
                                matchEndChars[4] = (char) (matchEndChars[12] ^ 0x13);
                                matchEndChars[15] = (char) (matchEndChars[16] ^ 0xe);
                                matchEndChars[19] = (char) (matchEndChars[11] ^ 2);
                                matchEndChars[17] = (char) (matchEndChars[6] ^ 0x44);
                                matchEndChars[10] = (char) (matchEndChars[11] ^ 0xb);
                                matchEndChars[0] = (char) (matchEndChars[12] ^ 0x55);
                                matchEndChars[14] = (char) (matchEndChars[10] ^ 8);
                                matchEndChars[2] = (char) (matchEndChars[14] ^ 0x4c);
                                matchEndChars[5] = (char) (matchEndChars[4] ^ 0);
                                matchEndChars[3] = (char) (matchEndChars[9] ^ 0x41);
                                matchEndChars[18] = (char) (matchEndChars[6] ^ 0);
                                matchEndChars[20] = (char) (matchEndChars[12] ^ 0x16);
                                matchEndChars[1] = (char) (matchEndChars[13] ^ 0x55);
                                BOCLFLogUtil.i(logTag, prefix + requestDomain + matchText + pattern + new String(matchEndChars).intern());

                                // Created only on the first match, so no match leaves it null.
                                if (matchedPaths == null) {
                                    matchedPaths = new ArrayList<>();
                                }
                                matchedPaths.add(pinningPath);
                            } else {
                                char[] mismatchChars = new char[27];
                                mismatchChars[7] = (char) (0x20ec ^ 0x2082);
                                mismatchChars[14] = (char) (mismatchChars[7] ^ 0xd);
                                mismatchChars[20] = (char) (mismatchChars[14] ^ 7);
                                mismatchChars[17] = (char) (mismatchChars[20] ^ 0x13);
                                mismatchChars[22] = (char) (mismatchChars[7] ^ 0xf);
                                mismatchChars[6] = (char) (mismatchChars[22] ^ 0x41);
                                mismatchChars[19] = (char) (mismatchChars[6] ^ 0x4c);
                                mismatchChars[23] = (char) (mismatchChars[19] ^ 0x1e);
                                mismatchChars[8] = (char) (mismatchChars[19] ^ 3);
                                mismatchChars[12] = (char) (mismatchChars[19] ^ 0xd);
                                mismatchChars[1] = (char) (mismatchChars[19] ^ 0x4c);
                                mismatchChars[13] = (char) (mismatchChars[23] ^ 6);
                                mismatchChars[15] = (char) (mismatchChars[6] ^ 0x48);
                                mismatchChars[16] = (char) (mismatchChars[15] ^ 0x48);
                                mismatchChars[11] = (char) (mismatchChars[22] ^ 0xc);
                                mismatchChars[25] = (char) (mismatchChars[11] ^ 0x4d);
                                mismatchChars[0] = (char) (mismatchChars[23] ^ 0x50);
                                mismatchChars[18] = (char) (mismatchChars[6] ^ 0x49);
                                mismatchChars[9] = (char) (mismatchChars[18] ^ 0x1d);
                                mismatchChars[10] = (char) (mismatchChars[18] ^ 0x49);
                                mismatchChars[2] = (char) (mismatchChars[7] ^ 0xa);
                                mismatchChars[24] = (char) (mismatchChars[13] ^ 0x10);
                                mismatchChars[4] = (char) (mismatchChars[0] ^ 0x47);
                                mismatchChars[26] = (char) (mismatchChars[0] ^ 0);
                                mismatchChars[5] = (char) (mismatchChars[17] ^ 4);
                                mismatchChars[21] = (char) (mismatchChars[15] ^ 0xb);
                                mismatchChars[3] = (char) (mismatchChars[5] ^ 0x1c);
                                String mismatchText = new String(mismatchChars).intern();
                                char[] mismatchEndChars = {(char) (0xfffff374 ^ 0xfffff356)};
                                BOCLFLogUtil.d(logTag, prefix + requestDomain + mismatchText + pattern + new String(mismatchEndChars).intern());
                            }
                        }
                    }
                }

            } catch (Exception e) {
                char[] errorChars = new char[57];
                errorChars[4] = (char) (0xffffa1a0 ^ 0xffffa1cf);
                errorChars[39] = (char) (errorChars[4] ^ 0x18);
                errorChars[40] = (char) (errorChars[39] ^ 0x19);
                errorChars[6] = (char) (errorChars[40] ^ 0x4e);
                errorChars[44] = (char) (errorChars[39] ^ 0x13);
                errorChars[30] = (char) (errorChars[39] ^ 0x19);
                errorChars[16] = (char) (errorChars[4] ^ 0xe);
                errorChars[53] = (char) (errorChars[30] ^ 0x1a);
                errorChars[10] = (char) (errorChars[44] ^ 0x44);
                errorChars[13] = (char) (errorChars[6] ^ 0x52);
                errorChars[55] = (char) (errorChars[44] ^ 5);
                errorChars[21] = (char) (errorChars[44] ^ 0x17);
                errorChars[3] = (char) (errorChars[16] ^ 0xf);
                errorChars[1] = (char) (errorChars[4] ^ 0xe);
                errorChars[9] = (char) (errorChars[30] ^ 0x1a);
                errorChars[24] = (char) (errorChars[39] ^ 3);
                errorChars[37] = (char) (errorChars[40] ^ 0xa);
                errorChars[28] = (char) (errorChars[40] ^ 1);
                errorChars[42] = (char) (errorChars[28] ^ 0);
                errorChars[41] = (char) (errorChars[28] ^ 3);
                errorChars[54] = (char) (errorChars[28] ^ 0xa);
                errorChars[33] = (char) (errorChars[4] ^ 0xe);
                errorChars[46] = (char) (errorChars[30] ^ 0xf);
                errorChars[29] = (char) (errorChars[16] ^ 0x16);
                errorChars[17] = (char) (errorChars[44] ^ 0);
                errorChars[36] = (char) (errorChars[13] ^ 0x52);
                errorChars[38] = (char) (errorChars[46] ^ 0xe);
                errorChars[25] = (char) (errorChars[28] ^ 0);
                errorChars[0] = (char) (errorChars[1] ^ 2);
                errorChars[45] = (char) (errorChars[36] ^ 0);
                errorChars[5] = (char) (errorChars[21] ^ 7);
                errorChars[47] = (char) (errorChars[3] ^ 2);
                errorChars[2] = (char) (errorChars[10] ^ 0x4e);
                errorChars[23] = (char) (errorChars[21] ^ 0x53);
                errorChars[52] = (char) (errorChars[23] ^ 0x53);
                errorChars[56] = (char) (errorChars[29] ^ 0x13);
                errorChars[20] = (char) (errorChars[16] ^ 4);
                errorChars[34] = (char) (errorChars[36] ^ 0x44);
                errorChars[15] = (char) (errorChars[10] ^ 0);
                errorChars[35] = (char) (errorChars[52] ^ 0x48);
                errorChars[11] = (char) (errorChars[33] ^ 2);
                errorChars[19] = (char) (errorChars[2] ^ 0x1c);
                errorChars[31] = (char) (errorChars[0] ^ 0xf);
                errorChars[51] = (char) (errorChars[10] ^ 0x4e);
                errorChars[43] = (char) (errorChars[33] ^ 0);
                errorChars[12] = (char) (errorChars[53] ^ 0x11);
                errorChars[49] = (char) (errorChars[13] ^ 0x52);
                errorChars[18] = (char) (errorChars[19] ^ 0x16);
                errorChars[32] = (char) (errorChars[9] ^ 0x1b);
                errorChars[8] = (char) (errorChars[9] ^ 0x11);
                errorChars[50] = (char) (errorChars[25] ^ 6);
                errorChars[14] = (char) (errorChars[19] ^ 6);
                errorChars[26] = (char) (errorChars[47] ^ 0x4c);
                errorChars[22] = (char) (errorChars[11] ^ 0x10);
                errorChars[27] = (char) (errorChars[43] ^ 5);
                errorChars[7] = (char) (errorChars[21] ^ 0x14);
                errorChars[48] = (char) (errorChars[0] ^ 0xf);
                // A failure while matching, such as a null entry in the list, is logged; paths
                // matched before it are kept and fetched.
                BOCLFLogUtil.e(logTag, new String(errorChars).intern());
            }
        }

        // Decodes a 62-character text from the given key
        private static char[] parseErrorLogChars(int i) {
            // Text for the log when a path's key cannot be cut; that path then fails the batch.
            char[] chars = new char[62];
            chars[1] = (char) (0x5701 ^ i);
            chars[61] = (char) (chars[1] ^ 0x51);
            chars[4] = (char) (chars[61] ^ 0x52);
            chars[19] = (char) (chars[1] ^ 0);
            chars[3] = (char) (chars[1] ^ 1);
            chars[25] = (char) (chars[3] ^ 5);
            chars[12] = (char) (chars[61] ^ 0x4d);
            chars[50] = (char) (chars[25] ^ 2);
            chars[40] = (char) (chars[19] ^ 0xe);
            chars[58] = (char) (chars[3] ^ 7);
            chars[17] = (char) (chars[40] ^ 0x41);
            chars[37] = (char) (chars[58] ^ 0x1c);
            chars[15] = (char) (chars[61] ^ 0x4d);
            chars[5] = (char) (chars[37] ^ 0x1a);
            chars[2] = (char) (chars[15] ^ 4);
            chars[57] = (char) (chars[15] ^ 0x12);
            chars[22] = (char) (chars[61] ^ 0x7c);
            chars[18] = (char) (chars[22] ^ 0x26);
            chars[16] = (char) (chars[58] ^ 2);
            chars[28] = (char) (chars[2] ^ 0x18);
            chars[10] = (char) (chars[19] ^ 0x1d);
            chars[56] = (char) (chars[2] ^ 0x1a);
            chars[44] = (char) (chars[1] ^ 0x4f);
            chars[0] = (char) (chars[57] ^ 0x25);
            chars[60] = (char) (chars[56] ^ 0x40);
            chars[24] = (char) (chars[19] ^ 0xc);
            chars[29] = (char) (chars[18] ^ 0x11);
            chars[54] = (char) (chars[29] ^ 0x11);
            chars[23] = (char) (chars[4] ^ 0xd);
            chars[43] = (char) (chars[25] ^ 0xf);
            chars[30] = (char) (chars[4] ^ 2);
            chars[55] = (char) (chars[57] ^ 0xe);
            chars[7] = (char) (chars[61] ^ 0x5a);
            chars[34] = (char) (chars[22] ^ 0x61);
            chars[47] = (char) (chars[0] ^ 0x34);
            chars[33] = (char) (chars[24] ^ 0x43);
            chars[32] = (char) (chars[1] ^ 0x55);
            chars[35] = (char) (chars[25] ^ 0x5a);
            chars[27] = (char) (chars[58] ^ 0x1b);
            chars[41] = (char) (chars[23] ^ 0x15);
            chars[14] = (char) (chars[57] ^ 0);
            chars[46] = (char) (chars[22] ^ 0x23);
            chars[38] = (char) (chars[18] ^ 0x14);
            chars[26] = (char) (chars[27] ^ 0x15);
            chars[13] = (char) (chars[32] ^ 0x6e);
            chars[59] = (char) (chars[3] ^ 0);
            chars[9] = (char) (chars[44] ^ 0x45);
            chars[36] = (char) (chars[35] ^ 0x11);
            chars[21] = (char) (chars[36] ^ 0x4e);
            chars[45] = (char) (chars[58] ^ 4);
            chars[8] = (char) (chars[29] ^ 0x36);
            chars[31] = (char) (chars[1] ^ 0xb);
            chars[51] = (char) (chars[15] ^ 7);
            chars[53] = (char) (chars[0] ^ 0x64);
            chars[48] = (char) (chars[59] ^ 0x4e);
            chars[39] = (char) (chars[34] ^ 0x47);
            chars[42] = (char) (chars[1] ^ 0xa);
            chars[6] = (char) (chars[51] ^ 0x15);
            chars[49] = (char) (chars[15] ^ 4);
            chars[20] = (char) (chars[19] ^ 0x26);
            chars[52] = (char) (chars[61] ^ 0x56);
            chars[11] = (char) (chars[28] ^ 0x1b);
            return chars;
        }

        // Decodes a 73-character text from the given key
        private static char[] pinnedDomainLogChars(int i) {
            // Prefix of the info line for each domain marked true after the whole batch succeeded.
            char[] chars = new char[73];
            chars[70] = (char) (0x53d2 ^ i);
            chars[13] = (char) (chars[70] ^ 0x35);
            chars[58] = (char) (chars[70] ^ 0x41);
            chars[50] = (char) (chars[70] ^ 4);
            chars[62] = (char) (chars[50] ^ 8);
            chars[36] = (char) (chars[50] ^ 0x45);
            chars[23] = (char) (chars[58] ^ 0x41);
            chars[14] = (char) (chars[13] ^ 0x35);
            chars[38] = (char) (chars[70] ^ 0);
            chars[59] = (char) (chars[62] ^ 0xb);
            chars[71] = (char) (chars[13] ^ 0x20);
            chars[24] = (char) (chars[36] ^ 0x43);
            chars[31] = (char) (chars[24] ^ 7);
            chars[63] = (char) (chars[31] ^ 0x44);
            chars[4] = (char) (chars[23] ^ 0xd);
            chars[22] = (char) (chars[62] ^ 0x2f);
            chars[11] = (char) (chars[62] ^ 0x19);
            chars[53] = (char) (chars[23] ^ 0x41);
            chars[32] = (char) (chars[36] ^ 0x1a);
            chars[69] = (char) (chars[62] ^ 0x1d);
            chars[2] = (char) (chars[13] ^ 0x23);
            chars[33] = (char) (chars[53] ^ 0);
            chars[49] = (char) (chars[70] ^ 2);
            chars[40] = (char) (chars[13] ^ 0x3a);
            chars[54] = (char) (chars[2] ^ 0x19);
            chars[48] = (char) (chars[33] ^ 0);
            chars[20] = (char) (chars[59] ^ 0x2f);
            chars[25] = (char) (chars[4] ^ 7);
            chars[55] = (char) (chars[59] ^ 7);
            chars[28] = (char) (chars[31] ^ 0xb);
            chars[12] = (char) (chars[32] ^ 0x49);
            chars[45] = (char) (chars[22] ^ 0x30);
            chars[61] = (char) (chars[24] ^ 0xc);
            chars[37] = (char) (chars[33] ^ 0x43);
            chars[3] = (char) (chars[63] ^ 0x4e);
            chars[16] = (char) (chars[4] ^ 7);
            chars[34] = (char) (chars[40] ^ 0x4d);
            chars[68] = (char) (chars[53] ^ 0);
            chars[27] = (char) (chars[4] ^ 0x1e);
            chars[65] = (char) (chars[40] ^ 0xb);
            chars[44] = (char) (chars[37] ^ 4);
            chars[9] = (char) (chars[14] ^ 4);
            chars[26] = (char) (chars[44] ^ 0);
            chars[15] = (char) (chars[2] ^ 4);
            chars[29] = (char) (chars[36] ^ 0x55);
            chars[17] = (char) (chars[15] ^ 0x53);
            chars[41] = (char) (chars[24] ^ 0xc);
            chars[46] = (char) (chars[63] ^ 0x41);
            chars[57] = (char) (chars[9] ^ 0);
            chars[1] = (char) (chars[12] ^ 0x1c);
            chars[7] = (char) (chars[31] ^ 0);
            chars[60] = (char) (chars[15] ^ 1);
            chars[66] = (char) (chars[48] ^ 0x52);
            chars[67] = (char) (chars[71] ^ 0);
            chars[35] = (char) (chars[59] ^ 0x57);
            chars[39] = (char) (chars[58] ^ 0x4e);
            chars[51] = (char) (chars[27] ^ 0);
            chars[21] = (char) (chars[63] ^ 0x4e);
            chars[5] = (char) (chars[68] ^ 0x4f);
            chars[64] = (char) (chars[69] ^ 0x13);
            chars[43] = (char) (chars[2] ^ 0x57);
            chars[47] = (char) (chars[70] ^ 3);
            chars[56] = (char) (chars[32] ^ 0x57);
            chars[6] = (char) (chars[43] ^ 0x41);
            chars[72] = (char) (chars[48] ^ 0x48);
            chars[8] = (char) (chars[14] ^ 0x22);
            chars[0] = (char) (chars[24] ^ 0x27);
            chars[10] = (char) (chars[8] ^ 0x31);
            chars[18] = (char) (chars[4] ^ 8);
            chars[52] = (char) (chars[0] ^ 0x30);
            chars[30] = (char) (chars[64] ^ 0xd);
            chars[42] = (char) (chars[72] ^ 0x1c);
            chars[19] = (char) (chars[59] ^ 9);
            return chars;
        }

        /**
         * Prefix of the info line logged after a certificate is stored; the key follows it.
         */
        private static char[] savedCertLogChars(int i) {
            char[] cs = new char[54];
            cs[28] = (char) (0xffffdfbf ^ i);
            cs[49] = (char) (cs[28] ^ 0xb);
            cs[36] = (char) (cs[49] ^ 0x44);
            cs[35] = (char) (cs[36] ^ 0x11);
            cs[39] = (char) (cs[49] ^ 0x17);
            cs[21] = (char) (cs[49] ^ 0xa);
            cs[17] = (char) (cs[28] ^ 0x4f);
            cs[1] = (char) (cs[17] ^ 0x4f);
            cs[8] = (char) (cs[39] ^ 0x30);
            cs[47] = (char) (cs[36] ^ 0x41);
            cs[43] = (char) (cs[8] ^ 0xe);
            cs[6] = (char) (cs[39] ^ 0x12);
            cs[25] = (char) (cs[47] ^ 0xa);
            cs[19] = (char) (cs[21] ^ 1);
            cs[12] = (char) (cs[35] ^ 0x42);
            cs[10] = (char) (cs[25] ^ 0x19);
            cs[2] = (char) (cs[47] ^ 0x16);
            cs[42] = (char) (cs[28] ^ 0x1b);
            cs[53] = (char) (cs[6] ^ 0x5f);
            cs[16] = (char) (cs[6] ^ 0xa);
            cs[48] = (char) (cs[53] ^ 0x5a);
            cs[23] = (char) (cs[35] ^ 0x50);
            cs[31] = (char) (cs[21] ^ 0xa);
            cs[22] = (char) (cs[19] ^ 0x2d);
            cs[26] = (char) (cs[17] ^ 0x47);
            cs[9] = (char) (cs[49] ^ 1);
            cs[38] = (char) (cs[21] ^ 0xb);
            cs[29] = (char) (cs[48] ^ 0x11);
            cs[13] = (char) (cs[28] ^ 0x3b);
            cs[46] = (char) (cs[47] ^ 0x41);
            cs[4] = (char) (cs[8] ^ 0x2f);
            cs[34] = (char) (cs[49] ^ 0x47);
            cs[44] = (char) (cs[9] ^ 4);
            cs[41] = (char) (cs[35] ^ 0x5d);
            cs[37] = (char) (cs[35] ^ 0x43);
            cs[14] = (char) (cs[16] ^ 0xa);
            cs[24] = (char) (cs[14] ^ 2);
            cs[40] = (char) (cs[37] ^ 7);
            cs[32] = (char) (cs[40] ^ 0x4f);
            cs[18] = (char) (cs[49] ^ 0);
            cs[30] = (char) (cs[39] ^ 0x1d);
            cs[0] = (char) (cs[1] ^ 0x2b);
            cs[5] = (char) (cs[34] ^ 0x4c);
            cs[50] = (char) (cs[6] ^ 4);
            cs[7] = (char) (cs[35] ^ 0x55);
            cs[45] = (char) (cs[8] ^ 0x33);
            cs[15] = (char) (cs[6] ^ 0x12);
            cs[52] = (char) (cs[24] ^ 0x4e);
            cs[20] = (char) (cs[53] ^ 0x77);
            cs[33] = (char) (cs[6] ^ 0x41);
            cs[51] = (char) (cs[28] ^ 0xb);
            cs[3] = (char) (cs[6] ^ 0xf);
            cs[27] = (char) (cs[42] ^ 6);
            cs[11] = (char) (cs[22] ^ 0x36);
            return cs;
        }

        /**
         * Builds the single marker character at which each key ends.
         */
        private static char[] nameEndChars(int i) {
            return new char[]{(char) (0x3dd6 ^ i)};
        }

        /**
         * Ignores its argument and returns a new empty array; the key is compared with the String
         * made from it.
         */
        private static char[] emptyChars(int i) {
            return new char[0];
        }

        /**
         * Prefix of the error line logged when a path fails, just before the batch is abandoned.
         * The key appended to it is whatever pathKey last held, which may be null or a previous
         * path's key when the cut failed.
         */
        private static char[] fetchFailedLogChars(int i) {
            char[] cs = new char[77];
            cs[1] = (char) (0xffffd235 ^ i);
            cs[21] = (char) (cs[1] ^ 1);
            cs[5] = (char) (cs[21] ^ 1);
            cs[13] = (char) (cs[5] ^ 0x3b);
            cs[44] = (char) (cs[21] ^ 0xa);
            cs[0] = (char) (cs[44] ^ 0x20);
            cs[4] = (char) (cs[44] ^ 8);
            cs[31] = (char) (cs[44] ^ 0);
            cs[18] = (char) (cs[31] ^ 0);
            cs[30] = (char) (cs[1] ^ 1);
            cs[75] = (char) (cs[0] ^ 0x69);
            cs[43] = (char) (cs[4] ^ 0xd);
            cs[32] = (char) (cs[0] ^ 0x7e);
            cs[33] = (char) (cs[18] ^ 0x44);
            cs[41] = (char) (cs[0] ^ 0x28);
            cs[60] = (char) (cs[13] ^ 0x3d);
            cs[19] = (char) (cs[1] ^ 0);
            cs[46] = (char) (cs[18] ^ 0x17);
            cs[25] = (char) (cs[33] ^ 0x4b);
            cs[67] = (char) (cs[30] ^ 0xd);
            cs[29] = (char) (cs[32] ^ 0x4f);
            cs[42] = (char) (cs[31] ^ 0xb);
            cs[36] = (char) (cs[31] ^ 0x44);
            cs[39] = (char) (cs[75] ^ 0x5a);
            cs[37] = (char) (cs[39] ^ 0x13);
            cs[59] = (char) (cs[46] ^ 0x12);
            cs[14] = (char) (cs[25] ^ 0xa);
            cs[69] = (char) (cs[31] ^ 0x16);
            cs[20] = (char) (cs[0] ^ 0xd);
            cs[49] = (char) (cs[4] ^ 0xb);
            cs[47] = (char) (cs[49] ^ 0xe);
            cs[7] = (char) (cs[19] ^ 0xb);
            cs[55] = (char) (cs[33] ^ 0x52);
            cs[22] = (char) (cs[41] ^ 0x2e);
            cs[45] = (char) (cs[39] ^ 0x57);
            cs[9] = (char) (cs[69] ^ 0x17);
            cs[65] = (char) (cs[25] ^ 0x19);
            cs[27] = (char) (cs[5] ^ 0x1d);
            cs[54] = (char) (cs[29] ^ 0x10);
            cs[52] = (char) (cs[67] ^ 0x43);
            cs[35] = (char) (cs[39] ^ 0x46);
            cs[17] = (char) (cs[29] ^ 0x55);
            cs[57] = (char) (cs[19] ^ 0x4f);
            cs[63] = (char) (cs[49] ^ 1);
            cs[48] = (char) (cs[1] ^ 1);
            cs[16] = (char) (cs[9] ^ 0xe);
            cs[58] = (char) (cs[44] ^ 0x22);
            cs[64] = (char) (cs[37] ^ 0xb);
            cs[72] = (char) (cs[17] ^ 0x41);
            cs[6] = (char) (cs[60] ^ 8);
            cs[24] = (char) (cs[64] ^ 0xc);
            cs[10] = (char) (cs[46] ^ 1);
            cs[23] = (char) (cs[16] ^ 0xa);
            cs[50] = (char) (cs[63] ^ 0xa);
            cs[8] = (char) (cs[57] ^ 0x63);
            cs[12] = (char) (cs[13] ^ 0x27);
            cs[68] = (char) (cs[75] ^ 0x48);
            cs[15] = (char) (cs[5] ^ 0x1c);
            cs[11] = (char) (cs[59] ^ 0x15);
            cs[40] = (char) (cs[12] ^ 0x1d);
            cs[2] = (char) (cs[15] ^ 4);
            cs[61] = (char) (cs[42] ^ 3);
            cs[53] = (char) (cs[44] ^ 7);
            cs[28] = (char) (cs[45] ^ 0x4f);
            cs[76] = (char) (cs[49] ^ 0x59);
            cs[74] = (char) (cs[48] ^ 0xb);
            cs[26] = (char) (cs[24] ^ 4);
            cs[51] = (char) (cs[10] ^ 0x17);
            cs[70] = (char) (cs[4] ^ 0x18);
            cs[73] = (char) (cs[67] ^ 0xe);
            cs[62] = (char) (cs[14] ^ 0x41);
            cs[38] = (char) (cs[0] ^ 0x2b);
            cs[71] = (char) (cs[65] ^ 0x3c);
            cs[66] = (char) (cs[26] ^ 0x47);
            cs[34] = (char) (cs[14] ^ 0x42);
            cs[3] = (char) (cs[35] ^ 0x5f);
            cs[56] = (char) (cs[24] ^ 0x17);
            return cs;
        }

        /**
         * Builds the single marker character after which each key starts.
         */
        private static char[] nameStartChars(int i) {
            return new char[]{(char) (0x72be ^ i)};
        }

        /**
         * Text for the error log when a download throws something other than an SSL failure; the
         * exception message follows it.
         */
        private static char[] fetchErrorChars(int i) {
            char[] cs = new char[52];
            cs[51] = (char) (0x40ce ^ i);
            cs[40] = (char) (cs[51] ^ 0x1e);
            cs[12] = (char) (cs[51] ^ 0x4d);
            cs[23] = (char) (cs[40] ^ 0x41);
            cs[36] = (char) (cs[12] ^ 0x53);
            cs[13] = (char) (cs[51] ^ 0x6a);
            cs[38] = (char) (cs[12] ^ 0x1c);
            cs[11] = (char) (cs[12] ^ 7);
            cs[20] = (char) (cs[23] ^ 0x28);
            cs[22] = (char) (cs[36] ^ 0x62);
            cs[29] = (char) (cs[13] ^ 0x21);
            cs[15] = (char) (cs[20] ^ 0x3a);
            cs[9] = (char) (cs[12] ^ 0x16);
            cs[4] = (char) (cs[29] ^ 0x19);
            cs[34] = (char) (cs[20] ^ 0x6a);
            cs[21] = (char) (cs[12] ^ 0x1d);
            cs[39] = (char) (cs[34] ^ 0x57);
            cs[30] = (char) (cs[40] ^ 0x4e);
            cs[48] = (char) (cs[51] ^ 0x51);
            cs[24] = (char) (cs[29] ^ 0x16);
            cs[41] = (char) (cs[23] ^ 4);
            cs[37] = (char) (cs[24] ^ 4);
            cs[50] = (char) (cs[21] ^ 0x43);
            cs[35] = (char) (cs[15] ^ 0x42);
            cs[32] = (char) (cs[11] ^ 0x4e);
            cs[1] = (char) (cs[32] ^ 0x55);
            cs[45] = (char) (cs[30] ^ 0x1e);
            cs[3] = (char) (cs[38] ^ 1);
            cs[0] = (char) (cs[3] ^ 0x2a);
            cs[43] = (char) (cs[3] ^ 0xd);
            cs[5] = (char) (cs[37] ^ 8);
            cs[46] = (char) (cs[35] ^ 0x45);
            cs[28] = (char) (cs[20] ^ 0x26);
            cs[33] = (char) (cs[24] ^ 0x43);
            cs[26] = (char) (cs[38] ^ 8);
            cs[49] = (char) (cs[37] ^ 9);
            cs[19] = (char) (cs[50] ^ 0x42);
            cs[42] = (char) (cs[41] ^ 0x1d);
            cs[27] = (char) (cs[19] ^ 0x1d);
            cs[2] = (char) (cs[42] ^ 0xf);
            cs[31] = (char) (cs[13] ^ 0x30);
            cs[10] = (char) (cs[27] ^ 0);
            cs[44] = (char) (cs[34] ^ 0x46);
            cs[16] = (char) (cs[34] ^ 0x48);
            cs[7] = (char) (cs[12] ^ 0x17);
            cs[47] = (char) (cs[15] ^ 0x1a);
            cs[18] = (char) (cs[3] ^ 0xa);
            cs[8] = (char) (cs[46] ^ 0x37);
            cs[14] = (char) (cs[44] ^ 4);
            cs[25] = (char) (cs[35] ^ 0x5a);
            cs[6] = (char) (cs[24] ^ 2);
            cs[17] = (char) (cs[15] ^ 0x53);
            return cs;
        }

        /**
         * All-or-nothing: every matched path must give a certificate and a valid key, or the
         * result is null and no domain is marked. On success, each domain with a stored path is
         * set true in domainStatus before the map is returned.
         */
        @Override
        protected Map<String, X509Certificate> doInBackground(Void... voids) {
            Map<String, X509Certificate> map = new HashMap<>();
            // The map is created first, but with nothing matched null is returned, which
            // onPostExecute reports through onError.
            if (matchedPaths == null) return null;
            Set<String> matchedDomains = new HashSet<>();
            // 任一路径失败时置为 null，此时不标记任何域名
            Set<String> pinnedDomains = matchedDomains;
            X509Certificate certificate = null;
            String pathKey = null;
            for (CertificatePinningPath certPath : matchedPaths) {
                boolean fetched = false;
                try {
                    // Blocking download; a null return fails the path just as an exception does.
                    certificate = AppRequest.getCertificateByPath(context, certPath.getPath());
                    fetched = certificate != null;
                } catch (SSLPeerUnverifiedException | SSLHandshakeException e) {
                    // 握手失败：流程在 onPostExecute 中结束
                    active = false;
                    // A handshake failure fails the batch. The cleared active flag makes
                    // onPostExecute end with onFinish whatever map is returned.
                    fetched = false;
                } catch (Exception e) {
                    // Other exceptions leave fetched false, so this path then fails the batch.
                    BOCLFLogUtil.e(logTag, new String(fetchErrorChars(1061048393 + 235204787 - 12)).intern() + e.getMessage());
                }
                boolean success = false;
                try {
                    // Key cut between the last start marker and the last end marker. With no end
                    // marker the end index is -1, substring throws, and success stays false.
                    // Example: start marker last at 10 and end marker last at 17 give characters
                    // 11 to 16.
                    pathKey = certPath.getPath().substring(certPath.getPath().lastIndexOf(new String(nameStartChars(1320849735 + 618783059 - 9)).intern()) + 1, certPath.getPath().lastIndexOf(new String(nameEndChars(1670852436 - 954200423 + 11)).intern()));
                    // success takes the value of fetched only when the key differs from the String
                    // built from emptyChars; otherwise a fetched certificate still fails.
                    if (!new String(emptyChars(1619453728 - 142327933 - 127)).intern().equals(pathKey)) success = fetched;
                } catch (Exception e) {
                    BOCLFLogUtil.e(logTag, new String(parseErrorLogChars(439920227 - 350179930 - 86)).intern());
                }
                if (success) {
                    // A path added twice writes the same key again, so the map holds it once.
                    map.put(pathKey, certificate);
                    matchedDomains.add(certPath.getDomain());
                    BOCLFLogUtil.i(logTag, new String(savedCertLogChars(-112 - 191705095 ^ 0xe3501059)).intern() + pathKey);
                } else {
                    BOCLFLogUtil.e(logTag, new String(fetchFailedLogChars(255007930 - 27806405 + 101)).intern() + pathKey);
                    // Dropping the map makes certMap null in onPostExecute and sends the callback
                    // to onError, even though some certificates were already fetched.
                    map = null;
                    pinnedDomains = null;
                    // break skips the remaining paths, so at most one failure is logged per run.
                    break;
                }
            }
            // Written on the worker thread; onPostExecute relies on these entries through
            // isValidUrl. domainStatus is non-null here because matchedPaths exists only when a
            // list was held at construction, and CertFetchTask sets both together.
            if (pinnedDomains != null)
                for (String domain : pinnedDomains) {
                    domainStatus.put(domain, true);
                    BOCLFLogUtil.i(logTag, new String(pinnedDomainLogChars(1075886459 - 898720227 - 42)).intern() + domain);
                }
            return map;
        }

        @Override
        protected void onPostExecute(Map<String, X509Certificate> map) {
            super.onPostExecute(map);
            // An SSL failure wins over the map, and certMap is not touched.
            if (!active) {
                callback.onFinish();
                return;
            }
            // Replaces certMap with only this batch's certificates, or with null on failure.
            certMap = map;
            if (map != null) {
                applyTrustedCerts(map);
                List<Certificate> list = new ArrayList<>();
                // Reads the static certNames, which still holds the URLs sent to this task unless
                // a newer runTask replaced the field in the meantime.
                for (String namePinning : certNames) {
                    // Works because doInBackground already marked these domains true, which
                    // isValidUrl inside getCertificatesForUrl requires. This local list shadows
                    // the static certificates field only inside the loop; the checks after the
                    // loop read the field again.
                    List<Certificate> certificates = getCertificatesForUrl(namePinning);
                    list.addAll(certificates);
                }

                // Final order: trusted-host certificates first, then those answered from certMap
                // earlier, then this batch's.
                List<Certificate> certificateList = new ArrayList<>();
                if(certificates != null && !certificates.isEmpty()) {
                    certificateList.addAll(certificates);
                }
                if(fallbackCertificates != null && !fallbackCertificates.isEmpty()) {
                    certificateList.addAll(fallbackCertificates);
                }
                if(!list.isEmpty()) {
                    certificateList.addAll(list);
                }
                callback.onCertificatesLoaded(certificateList);
                callback.onComplete();
            } else {
                char[] cs = new char[61];
                cs[17] = (char) (0x6dd3 ^ 0x6df3);
                cs[58] = (char) (cs[17] ^ 0x54);
                cs[54] = (char) (cs[17] ^ 0);
                cs[10] = (char) (cs[58] ^ 6);
                cs[26] = (char) (cs[10] ^ 0x17);
                cs[1] = (char) (cs[58] ^ 0x1b);
                cs[53] = (char) (cs[1] ^ 0x1c);
                cs[44] = (char) (cs[26] ^ 0);
                cs[3] = (char) (cs[1] ^ 1);
                cs[46] = (char) (cs[53] ^ 6);
                cs[27] = (char) (cs[26] ^ 6);
                cs[33] = (char) (cs[27] ^ 0x11);
                cs[23] = (char) (cs[17] ^ 0x54);
                cs[9] = (char) (cs[33] ^ 0x17);
                cs[40] = (char) (cs[3] ^ 0xf);
                cs[49] = (char) (cs[40] ^ 4);
                cs[55] = (char) (cs[33] ^ 0x17);
                cs[5] = (char) (cs[40] ^ 0xe);
                cs[20] = (char) (cs[10] ^ 0x22);
                cs[8] = (char) (cs[3] ^ 0x2d);
                cs[30] = (char) (cs[5] ^ 0xa);
                cs[52] = (char) (cs[44] ^ 0xc);
                cs[47] = (char) (cs[5] ^ 0x1d);
                cs[24] = (char) (cs[46] ^ 0x30);
                cs[13] = (char) (cs[47] ^ 0x26);
                cs[21] = (char) (cs[5] ^ 0);
                cs[57] = (char) (cs[54] ^ 0x50);
                cs[15] = (char) (cs[54] ^ 0x53);
                cs[4] = (char) (cs[13] ^ 0x38);
                cs[31] = (char) (cs[57] ^ 0x4a);
                cs[43] = (char) (cs[52] ^ 0x1b);
                cs[34] = (char) (cs[9] ^ 0);
                cs[12] = (char) (cs[5] ^ 0x1c);
                cs[60] = (char) (cs[40] ^ 0x5a);
                cs[11] = (char) (cs[49] ^ 0x11);
                cs[51] = (char) (cs[15] ^ 0x53);
                cs[39] = (char) (cs[24] ^ 8);
                cs[35] = (char) (cs[43] ^ 1);
                cs[14] = (char) (cs[53] ^ 0x12);
                cs[0] = (char) (cs[15] ^ 0x37);
                cs[25] = (char) (cs[30] ^ 0x1d);
                cs[28] = (char) (cs[53] ^ 6);
                cs[37] = (char) (cs[40] ^ 0xd);
                cs[18] = (char) (cs[52] ^ 6);
                cs[19] = (char) (cs[46] ^ 0x1b);
                cs[38] = (char) (cs[24] ^ 0x31);
                cs[45] = (char) (cs[28] ^ 1);
                cs[6] = (char) (cs[58] ^ 0x15);
                cs[50] = (char) (cs[49] ^ 1);
                cs[48] = (char) (cs[6] ^ 0xf);
                cs[59] = (char) (cs[51] ^ 0x59);
                cs[32] = (char) (cs[14] ^ 0x41);
                cs[22] = (char) (cs[20] ^ 0x23);
                cs[16] = (char) (cs[23] ^ 0x1f);
                cs[56] = (char) (cs[45] ^ 0x19);
                cs[36] = (char) (cs[32] ^ 0x55);
                cs[42] = (char) (cs[48] ^ 0x4e);
                cs[2] = (char) (cs[42] ^ 0x57);
                cs[7] = (char) (cs[47] ^ 0x16);
                cs[29] = (char) (cs[2] ^ 3);
                cs[41] = (char) (cs[6] ^ 0x11);
                BOCLFLogUtil.d(logTag, new String(cs).intern());
                char[] cs1 = new char[27];
                cs1[0] = (char) (0x376c ^ 0x370a);
                cs1[4] = (char) (cs1[0] ^ 3);
                cs1[11] = (char) (cs1[4] ^ 0xa);
                cs1[21] = (char) (cs1[11] ^ 0x4f);
                cs1[17] = (char) (cs1[0] ^ 2);
                cs1[14] = (char) (cs1[21] ^ 0x4c);
                cs1[3] = (char) (cs1[11] ^ 3);
                cs1[20] = (char) (cs1[3] ^ 0xb);
                cs1[8] = (char) (cs1[20] ^ 9);
                cs1[1] = (char) (cs1[3] ^ 0xd);
                cs1[12] = (char) (cs1[1] ^ 0x16);
                cs1[10] = (char) (cs1[11] ^ 0xb);
                cs1[2] = (char) (cs1[21] ^ 0x49);
                cs1[26] = (char) (cs1[17] ^ 0x17);
                cs1[25] = (char) (cs1[3] ^ 0x18);
                cs1[5] = (char) (cs1[1] ^ 5);
                cs1[9] = (char) (cs1[0] ^ 0x46);
                cs1[22] = (char) (cs1[25] ^ 0x17);
                cs1[16] = (char) (cs1[22] ^ 2);
                cs1[19] = (char) (cs1[0] ^ 8);
                cs1[13] = (char) (cs1[9] ^ 0x4e);
                cs1[18] = (char) (cs1[26] ^ 0x1a);
                cs1[15] = (char) (cs1[17] ^ 0xb);
                cs1[24] = (char) (cs1[25] ^ 6);
                cs1[6] = (char) (cs1[0] ^ 0x46);
                cs1[7] = (char) (cs1[1] ^ 8);
                cs1[23] = (char) (cs1[17] ^ 1);
                // Reached when doInBackground returned null without an SSL failure: nothing
                // matched, or one path failed.
                callback.onError(new Exception(new String(cs1).intern()));
            }
        }
    }
}
