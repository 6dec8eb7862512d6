package com.nortato;

import android.content.Context;
import android.os.AsyncTask;
import com.nortato.http.AppRequest;
import com.nortato.http.bean.CertificatePinning;
import com.nortato.http.bean.CertificatePinningPath;
import com.nortato.utils.BOCLFLogUtil;

import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLPeerUnverifiedException;

/**
 * 证书下载管理器
 */
public class DownloadCertManager {

    private static final String logTag;

    private static Context context;
    private static CertDownloadCallback callback;
    private static Set<String> domains;
    private static List<Certificate> certificates;
    private static HashMap<String, Boolean> domainStatus;
    private static Map<String, X509Certificate> certMap;
    private static CertificatePinning pinning;
    private static List<Certificate> fallbackCertificates;

    private static List<String> certNames;
    private static CertFetchTask pinningTask;
    private static CertCheckTask certCheckTask;
    private static CertPathFetchTask certFetchTask;

    /**
     * 证书下载回调
     */
    public interface CertDownloadCallback {
        void onStart();

        /**
         * This is called on the main thread when the batch failed and no certificates are
         * delivered.
         */
        void onError(Exception e);

        /**
         * This follows onCertificatesLoaded on success.
         */
        void onComplete();

        void onFailure(Exception e);

        /**
         * This is called alone when an SSL handshake failed during the fetch.
         */
        void onFinish();

        /**
         * This receives the combined list. It may be empty when no source supplied any
         * certificate.
         */
        void onCertificatesLoaded(List<Certificate> certificates);
    }


    /**
     * doInBackground runs off the main thread and onPostExecute on it. matchedPaths must be set
     * before execute().
     */
    static class CertPathFetchTask extends AsyncTask<Void, Void, Map<String, X509Certificate>> {
        /**
         * This is cleared only by an SSL handshake or peer-verification failure, which turns the
         * result into a plain onFinish.
         */
        private boolean active = true;
        private List<CertificatePinningPath> matchedPaths;

        /**
         * This builds a fixed log prefix. Every character derives from the seed, so the seed
         * expression at the call site must stay unchanged for the text to stay the same.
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
         * This is a one-character end marker for the path key. It depends only on the seed passed
         * in.
         */
        private static char[] nameEndChars(int i) {
            return new char[]{(char) (0x3dd6 ^ i)};
        }

        /**
         * This ignores its argument and always returns a zero-length array.
         */
        private static char[] emptyChars(int i) {
            return new char[0];
        }

        /**
         * This builds the prefix logged when a path fails, followed by its key.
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
         * This is a one-character start marker for the path key. It depends only on the seed
         * passed in.
         */
        private static char[] nameStartChars(int i) {
            return new char[]{(char) (0x72be ^ i)};
        }

        /**
         * This builds the prefix logged with the exception message when a request fails.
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

        @Override
        protected Map<String, X509Certificate> doInBackground(Void... voids) {
            Map<String, X509Certificate> map = new HashMap<>();
            // Without matched paths, null is returned and onPostExecute reports it as an error,
            // unless active was cleared.
            if (matchedPaths == null) return null;
            Set<String> matchedDomains = new HashSet<>();
            // 任一路径失败时置为 null，此时不标记任何域名
            Set<String> pinnedDomains = matchedDomains;
            // This is declared outside the loop, so when a request throws before assigning, it
            // still holds the previous path's certificate (or null on the first path).
            X509Certificate certificate = null;
            String pathKey = null;
            // The batch is all-or-nothing. The first path that fails discards the whole map and
            // every collected domain, and stops the loop.
            for (CertificatePinningPath certPath : matchedPaths) {
                boolean fetched = false;
                try {
                    certificate = AppRequest.getCertificateByPath(context, certPath.getPath());
                    // A null certificate counts as a failed fetch and fails the batch.
                    fetched = certificate != null;
                } catch (SSLPeerUnverifiedException | SSLHandshakeException e) {
                    // 握手失败：流程在 onPostExecute 中结束
                    active = false;
                    // A handshake failure still counts as fetched, so the loop goes on. The
                    // cleared active flag makes onPostExecute end with onFinish whatever map is
                    // returned.
                    fetched = true;
                } catch (Exception e) {
                    // Other exceptions leave fetched false, so this path fails the batch once its
                    // key is parsed.
                    BOCLFLogUtil.e(logTag, new String(fetchErrorChars(1061048393 + 235204787 - 12)).intern() + e.getMessage());
                }
                boolean success = false;
                try {
                    // The key is the text strictly between the last start marker and the last end
                    // marker. With the start marker at index 4 and the end marker at index 9, it
                    // is characters 5 to 8. A missing marker gives substring(…, -1) or an end
                    // before the start, which throws and leaves success false.
                    pathKey = certPath.getPath().substring(certPath.getPath().lastIndexOf(new String(nameStartChars(1320849735 + 618783059 - 9)).intern()) + 1, certPath.getPath().lastIndexOf(new String(nameEndChars(1670852436 - 954200423 + 11)).intern()));
                    // An empty key never succeeds, even when the certificate was fetched.
                    if (!new String(emptyChars(1619453728 - 142327933 - 127)).intern().equals(pathKey)) success = fetched;
                } catch (Exception e) {
                    BOCLFLogUtil.e(logTag, new String(parseErrorLogChars(439920227 - 350179930 - 86)).intern());
                }
                if (success) {
                    map.put(pathKey, certificate);
                    matchedDomains.add(certPath.getDomain());
                    BOCLFLogUtil.i(logTag, new String(savedCertLogChars(-112 - 191705095 ^ 0xe3501059)).intern() + pathKey);
                } else {
                    BOCLFLogUtil.e(logTag, new String(fetchFailedLogChars(255007930 - 27806405 + 101)).intern() + pathKey);
                    map = null;
                    pinnedDomains = null;
                    break;
                }
            }
            // Domains are marked as pinned only after every path succeeded. An empty path list
            // returns an empty map and marks nothing.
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
            // After a handshake failure, only onFinish is called. certMap is left untouched and
            // neither onComplete nor onError fires.
            if (!active) {
                callback.onFinish();
                return;
            }
            // This is replaced even when the batch failed, so a failure clears any earlier map.
            certMap = map;
            if (map != null) {
                applyTrustedCerts(map);
                List<Certificate> list = new ArrayList<>();
                for (String namePinning : certNames) {
                    List<Certificate> certificates = getCertificatesForUrl(namePinning);
                    list.addAll(certificates);
                }

                // The order is the static certificates first, then fallbacks, then the per-name
                // certificates. Duplicates across the three are kept.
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
                // The list is delivered before onComplete, so a receiver can rely on having it
                // when completion arrives.
                callback.onCertificatesLoaded(certificateList);
                callback.onComplete();
            } else {
                // Failure path: a debug log line built below, then onError with a fixed message
                // instead of onCertificatesLoaded.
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
                callback.onError(new Exception(new String(cs1).intern()));
            }
        }
    }
}
