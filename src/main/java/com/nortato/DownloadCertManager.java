package com.nortato;

import android.content.Context;
import com.nortato.http.bean.CertificatePinning;
import com.nortato.utils.BOCLFLogUtil;

import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * All state is held in static fields, so every caller in the process shares one manager and one
 * set of tasks, certificates and callback.
 */
public class DownloadCertManager {

    /**
     * These are progress hooks for certificate download and loading, with separate error paths for
     * downloading and for loading.
     */
    public interface DownloadCallback {
        void onStart();

        void onDownloadError(Exception e);

        void onDownloadComplete();

        void onLoadError(Exception e);

        void onComplete();

        void onCertificatesLoaded(List<Certificate> certificates);
    }

    private static final String logTag;
    private static Context context;
    private static HashMap<String, Boolean> domainStatus;
    private static Set<String> domains;
    private static CertificatePinning pinning;
    private static CertFetchTask pinningTask;
    private static CertFetchTask2 certCheckTask;
    private static CertVerifyTask certVerifyTask;
    private static DownloadCallback callback;
    private static Map<String, X509Certificate> certMap;
    private static boolean certListDownloaded;
    private static List<String> certNames;
    private static List<Certificate> certificates;
    private static List<Certificate> fallbackCertificates;

    static {
        logTag = "DownloadCertManager";
    }

    /**
     * This always passes true to checkDomainCert. Other call sites may pass a different flag.
     */
    private static final boolean hasCertificate(final String hostName) {
        return checkDomainCert(hostName, true);
    }

    /**
     * This branches on whether the certificate list is already downloaded. If it is not, it logs
     * at error level and starts pinning. Otherwise it starts a fresh check task with the same
     * callback.
     */
    private static void downloadCertList(final DownloadCallback callback) {
        if (!isCertListDownloaded()) {
            String tag = logTag;
            // the log message is assembled at runtime
            char[] cs = new char[113];
            // Each element below is XORed from an element assigned on an earlier line, so this
            // order must be kept. Moving a line above its source would read an unset '\0' and
            // change the message.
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
            // intern() returns the pooled instance, so repeated calls reuse one string for the
            // same text.
            BOCLFLogUtil.e(tag, new String(cs).intern());
            startCertPinning(callback);
        } else {
            // The running check task is cancelled before the field is overwritten, because
            // afterwards it could no longer be reached from here to stop it.
            cancelCertCheckTask();
            // The first constructor argument is always null on this path.
            certCheckTask = new CertFetchTask2(null, callback);
            certCheckTask.execute(new Void[0]);
        }
    }

    /**
     * This starts a new pinning fetch that reports through the given callback. Calling it twice
     * replaces the first task instead of running both from this field.
     */
    private static void startCertPinning(final DownloadCallback callback) {
        // Any earlier pinning task is cancelled before being replaced, so this class keeps at most
        // one reference in pinningTask.
        cancelDownloadCertListTask();
        pinningTask = new CertFetchTask(callback);
        pinningTask.execute(new Void[0]);
    }
}
