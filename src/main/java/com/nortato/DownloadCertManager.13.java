package com.nortato;

import android.content.Context;
import android.os.AsyncTask;
import com.nortato.http.AppRequest;
import com.nortato.http.bean.CertificatePinning;
import com.nortato.http.bean.CertificatePinningPath;
import com.nortato.utils.BOCLFLogUtil;

import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLPeerUnverifiedException;

public class DownloadCertManager {

    private static final String logTag;

    private static boolean certListDownloaded;

    /**
     * Static state shared by every task. context must be set before any task runs, because the
     * background fetches read it.
     */
    private static Context context;
    private static CertificatePinning pinning;
    private static Map<String,X509Certificate> certMap;
    private static Set<String> domains;

    /**
     * Per-domain trust flags. The tasks only update keys that already exist, except for the
     * matched-path branch, which puts its domains directly.
     */
    private static HashMap<String,Boolean> domainStatus;

    private static List<String> certNames;
    private static List<Certificate> certificates;
    private static List<Certificate> fallbackCertificates;

    private static DownloadCallback callback;

    private static CertFetchTask pinningTask;
    private static CertFetchTask2 certCheckTask;
    private static CertFetchTask3 certFetchTask;

    public interface DownloadCallback {
        void onStart();
        void onError(Exception e);
        void onComplete();
        void onFailure(Exception e);
        void onFinish();
        void onCertificatesLoaded(List<Certificate> certificates);
    }

    /**
     * Fetches the pinning list in the background. It returns null on a null response, on an SSL
     * failure (enabled set to false), or on any other error (errored set to true).
     */
    static class CertFetchTask extends AsyncTask<Void,Void, CertificatePinning> {
        private boolean enabled = true;
        private boolean errored = false;

        /**
         * The callback is stored in a static field shared by all tasks, so the most recently
         * constructed task decides who receives the callbacks.
         */
        public CertFetchTask(DownloadCallback callback) {
            DownloadCertManager.callback = callback;
        }

        @Override
        protected CertificatePinning doInBackground(Void... voids) {
            CertificatePinning pinning;
            try {
                pinning = AppRequest.getCertificatesListJson(DownloadCertManager.context);
                if (pinning != null) {
                    return pinning;
                }
                
            } catch (SSLPeerUnverifiedException | SSLHandshakeException e) {
                enabled = false;
                
            } catch (Exception e) {
                // Each entry is derived from an entry assigned above it, so these assignments must
                // stay in this order.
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
            return null;
        }
    }

    /**
     * Downloads the certificates as a name-to-certificate map. It uses matchedPaths when set,
     * otherwise the shared pinning result.
     */
    static class CertFetchTask2 extends AsyncTask<Void,Void,Map<String,X509Certificate>> {

        private boolean enabled = true;
        private List<CertificatePinningPath> matchedPaths;

        @Override
        protected Map<String,X509Certificate> doInBackground(Void... voids) {
            X509Certificate cert = null;
            Map<String,X509Certificate> results = new HashMap<>();
            
            // Both markers are built once per run and reused for every path.
            final String extension = new String(extensionChars(462133319 + 1224571904 - 33)).intern();
            final String separator = new String(separatorChars((0x2cf10d5a ^ 0x615b2a6e) + 0)).intern();

            // An empty matchedPaths list yields an empty map and changes no domain status.
            if (this.matchedPaths != null) {
                Set<String> domainPaths = new HashSet<>();
                String name = null;
                for (CertificatePinningPath matchedPath : matchedPaths) {
                    boolean allowed = false;
                    try {
                        String path = matchedPath.getPath();
                        // The certificate is fetched before the name is checked, so an excluded or
                        // unparsable path still costs a request.
                        cert = AppRequest.getCertificateByPath(DownloadCertManager.context, path);
                        allowed = cert != null;
                    } catch (SSLPeerUnverifiedException | SSLHandshakeException e) {
                        enabled = false;
                        allowed = false;
                    } catch (Exception e) {
                        BOCLFLogUtil.e(logTag, new String(fetchErrorChars((0x41eb151a ^ 0x3ef09b5) + 82)).intern()+e.getMessage());
                        allowed = false;
                    }

                    try {
                        String path = matchedPath.getPath();
                        // The name is the text between the last separator and the last extension,
                        // so "a/b/site.ext" gives "site". Without the extension, endIdx is -1 and
                        // substring throws, which is caught below.
                        int startIdx = path.lastIndexOf(separator) + 1;
                        int endIdx = path.lastIndexOf(extension);
                        name = path.substring(startIdx, endIdx);
                        // A path whose name equals the excluded name counts as a failure and
                        // aborts the whole run.
                        if(new String(excludedNameChars(1728239393 - -314009176 + 25)).intern().equals(name)){
                            allowed = false;
                        }
                    } catch (Exception e) {
                        allowed = false;
                        BOCLFLogUtil.e(logTag, new String(nameErrorChars(9058312 - -1747457858 + 110)).intern());
                    }

                    if(allowed) {
                        // A repeated name overwrites the earlier certificate.
                        results.put(name, cert);
                        domainPaths.add(matchedPath.getDomain());
                        BOCLFLogUtil.i(logTag, new String(certLoadedChars(550491519 + 1428407979 + 111)).intern()+name);
                    } else {
                        BOCLFLogUtil.e(logTag, new String(certFailedChars((0x581cfe93 ^ 0x1899d938) - 81)).intern()+name);
                        // All or nothing: one failed path discards the certificates already
                        // collected, and domainStatus is left untouched. The callback then sees
                        // null and reports onError.
                        return null;
                    }
                }
                // Domains are marked trusted only after every matched path succeeds, which is why
                // they are collected in a set during the loop.
                if(domainPaths != null) {
                    for (String domain : domainPaths) {
                        domainStatus.put(domain, true);
                        BOCLFLogUtil.i(logTag, new String(domainEnabledChars(1579682316 - 1373944128 - 121)).intern()+domain);
                    }
                }

                return results;
            } else {
                // Without pinning data there is nothing to fetch, so null is returned and
                // onPostExecute reports an error.
                if(DownloadCertManager.pinning != null && DownloadCertManager.pinning.getResult() != null) {
                    if(DownloadCertManager.pinning.getResult().size() > 0) {
                        Map<String,String> domainMap = new HashMap<>();
                        Map<String,Boolean> copiedStatus = new HashMap<>();
                        if(DownloadCertManager.domainStatus != null) {
                            copiedStatus.putAll(copiedStatus);
                        }
                        // In this branch a failed entry is logged and skipped, and the loop
                        // continues. An SSL failure also sets enabled to false, so onPostExecute
                        // ends the run no matter what was collected.
                        for (CertificatePinningPath certificatePinningPath : DownloadCertManager.pinning.getResult()) {
                            try {
                                // Entries missing a domain or path are skipped before any request
                                // is made.
                                if(certificatePinningPath == null || certificatePinningPath.getDomain() == null || certificatePinningPath.getPath() == null) {
                                    BOCLFLogUtil.w(logTag, new String(invalidPathChars(606037411 - 453182476 + 103)).intern());
                                    continue;
                                }

                                String name = null;
                                try {
                                    int startIdx = certificatePinningPath.getPath().lastIndexOf(separator) + 1;
                                    int endIdx = certificatePinningPath.getPath().lastIndexOf(extension);
                                    name = certificatePinningPath.getPath().substring(startIdx, endIdx);
                                } catch (Exception e) {
                                    BOCLFLogUtil.e(logTag, new String(pinningNameErrorChars(6 - 923885501 ^ 0xe4774aba)).intern());
                                }
                                // The name can be null here if parsing failed. The certificate is
                                // still fetched, but the entry is then treated as missing.
                                BOCLFLogUtil.d(logTag, new String(certDownloadChars(127953499 + 617669283 + 113)).intern() + name);

                                cert = AppRequest.getCertificateByPath(DownloadCertManager.context, certificatePinningPath.getPath());

                                if(name != null && cert != null) {
                                    results.put(name, cert);
                                    domainMap.put(certificatePinningPath.getDomain(), name);
                                    BOCLFLogUtil.i(logTag, new String(pinningCertLoadedChars(1542861645 + 223394144 - 63)).intern() + name);

                                    // domainStatus must be non-null here. Only domains already
                                    // present as keys are updated, and new domains are never
                                    // added.
                                    if(DownloadCertManager.domainStatus.containsKey(certificatePinningPath.getDomain())) {
                                        DownloadCertManager.domainStatus.put(certificatePinningPath.getDomain(), true);
                                        BOCLFLogUtil.i(logTag, new String(domainTrustedChars(340639895 - -212850066 + 16)).intern() + certificatePinningPath.getDomain());
                                    }
                                } else {
                                    BOCLFLogUtil.e(logTag, new String(certMissingChars(634936920 - -910246958 - 1)).intern() + certificatePinningPath.getDomain());
                                    if(DownloadCertManager.domainStatus.containsKey(certificatePinningPath.getDomain())) {
                                        DownloadCertManager.domainStatus.put(certificatePinningPath.getDomain(), false);
                                        BOCLFLogUtil.e(logTag, new String(domainUntrustedChars(578494478 - -918285571 - 92)).intern() + certificatePinningPath.getDomain());
                                    }

                                    // Drop a certificate already stored for this domain
                                    if(domainMap.containsKey(certificatePinningPath.getDomain()) && results.containsKey(domainMap.get(certificatePinningPath.getDomain()))) {
                                        BOCLFLogUtil.e(logTag, new String(removedCertPrefixChars(4 - 632226765 ^ 0xf9862bc0)).intern() + domainMap.get(certificatePinningPath.getDomain()) + new String(removedCertSuffixChars(822489532 - -731287205 + 71)).intern());
                                        results.remove(domainMap.get(certificatePinningPath.getDomain()));
                                        domainMap.remove(certificatePinningPath.getDomain());
                                    }

                                }
                            } catch (SSLPeerUnverifiedException | SSLHandshakeException e) {
                                enabled = false;
                            } catch (Exception e) {
                                BOCLFLogUtil.e(logTag, new String(pinningErrorChars(1991937681 - 1239174680 - 18)).intern() + e.getMessage());
                            }
                        }
                    } else {
                        BOCLFLogUtil.w(logTag, new String(emptyResultChars(-126 - 1236383295 ^ 0xd828d753)).intern());
                        // An empty result list is not an error: the empty map reaches
                        // applyTrustedCerts and onComplete.
                        return new HashMap<>();
                    }
                } else {
                    BOCLFLogUtil.e(logTag, new String(missingPinningChars(518917216 - 240112201 + 104)).intern());
                    return null;
                }
            }
            return results;
        }

        @Override
        protected void onPostExecute(Map<String,X509Certificate> certificateMap) {
            super.onPostExecute(certificateMap);

            // Set by an SSL handshake or peer-verification failure during any fetch in this run.
            // The run then ends through onFinish, without onComplete or onError.
            if (!enabled){
                DownloadCertManager.callback.onFinish();
                return;
            }

            // Stored even when null, so a failed run also clears any earlier map. An SSL failure
            // returns above and leaves the previous map in place.
            DownloadCertManager.certMap = certificateMap;

            if(certificateMap != null) {
                applyTrustedCerts(certificateMap);
                // When a certificate list was downloaded first, the flag is reset before runTask
                // is called again with certNames. This second pass ends through onComplete.
                if (!DownloadCertManager.certListDownloaded) {
                    DownloadCertManager.callback.onComplete();
                } else {
                    DownloadCertManager.certListDownloaded = false;
                    DownloadCertManager.runTask(DownloadCertManager.callback, DownloadCertManager.certNames);
                }
            } else {
                // Error downloading SSL pins
                char[] logChars = new char[61];
                // Each entry is XORed from one assigned earlier, so reordering these lines changes
                // the logged text.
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
                // As above, later entries depend on earlier ones, so the order of these
                // assignments matters.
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
                DownloadCertManager.callback.onError(new Exception(message));
            }
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
    }

}
