package com.nortato;

import android.content.Context;
import android.os.AsyncTask;
import com.nortato.http.bean.CertificatePinning;
import com.nortato.http.bean.CertificatePinningPath;
import com.nortato.utils.BOCLFLogUtil;
import com.nortato.utils.BOCLFUtils;

import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * All state here is static and shared by every task instance. Each PinnedCertFetchTask constructor
 * replaces the callback, so the most recently built task's callback is the one held.
 */
public class DownloadCertManager {

    private static final String logTag = DownloadCertManager.class.getSimpleName();

    private static Context context;

    /**
     * Read by the PinnedCertFetchTask constructor. While this or its result list is null, a new
     * task keeps matchedPaths null and logs nothing.
     */
    private static CertificatePinning pinning;

    private static Set<String> domains;

    /**
     * Receiver for download progress and results. Only one instance is held at a time, in the
     * static field below.
     */
    public interface CertDownloadCallback {
        void onStart();

        void onFailure(Exception e);

        void onFinish();

        void onError(Exception e);

        void onCertificatesLoaded(List<Certificate> certificates);

        void onComplete();
    }

    /**
     * Overwritten by every PinnedCertFetchTask constructor, including one given a null target, so
     * tasks built close together cannot keep separate callbacks.
     */
    private static CertDownloadCallback callback;

    /**
     * Both overrides only delegate to AsyncTask, so this task adds no behaviour of its own in
     * onPreExecute or onCancelled.
     */
    static class CertFetchTask extends AsyncTask<Void, Void, Map<String, X509Certificate>> {

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

    }

    /**
     * Picks the pinning entries whose domain pattern matches the target URL's host. The matching
     * runs while the object is being constructed, on the constructing thread, not in the
     * background step.
     */
    static class PinnedCertFetchTask extends AsyncTask<Void, Void, Map<String, X509Certificate>> {
        private boolean enabled = true;

        /**
         * Created only at the first match. It stays null when the target is null, when pinning or
         * its result is null, when the extracted host is null, when the result list is empty, when
         * nothing matches, or when an exception comes before the first match. Readers must treat
         * null as "no paths", not expect an empty list.
         */
        private List<CertificatePinningPath> matchedPaths;


        /**
         * 根据目标地址的域名收集匹配的证书锁定路径。
         *
         * @param targetDomain 目标 URL。
         * @param callback2    下载回调。
         */
        public PinnedCertFetchTask(String targetDomain, CertDownloadCallback callback2) {
            // Assigned before any early return, so the shared callback changes even when no
            // matching happens.
            DownloadCertManager.callback = callback2;

            // Reset explicitly so every early exit below leaves a well-defined null.
            matchedPaths = null;

            // A null target skips all matching and all logging.
            if (targetDomain != null) {
                try {
                    // Returning here leaves matchedPaths null without a log line, unlike the
                    // exception path.
                    if (pinning == null || pinning.getResult() == null) {
                        return;
                    }


                    // A null host skips the loop entirely, with the same outcome as an empty
                    // pinning list.
                    String apkPkgName = BOCLFUtils.getDomainFromValidUrl(targetDomain);
                    if (apkPkgName != null) {
                        if (pinning.getResult().size() > 0) {
                            for (CertificatePinningPath pinningPath : pinning.getResult()) {

                                // String.matches requires the whole host to match the regex. A
                                // pattern that fits only part of the host counts as a miss.
                                String regex = BOCLFUtils.wildcardToRegex(pinningPath.getDomain());

                                // Log prefix shared by the match and no-match messages. Each
                                // element is derived by XOR from an element assigned above it, so
                                // these statements must keep this order. Moving one above its
                                // source reads an unset '\0' and corrupts that character.
                                char[] headChars = new char[27];
                                // The cast to char keeps only the low 16 bits of the XOR result.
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
                                // intern() returns the pooled instance. The text is unchanged, so
                                // only content matters to the concatenation below.
                                String head = new String(headChars).intern();

                                // Every entry whose pattern matches is kept, in configuration
                                // order. Several entries for the same host all end up in
                                // matchedPaths, and an entry listed twice is added twice.
                                if (apkPkgName.matches(regex)) {
                                    // Same ordering rule as the prefix: each element reads one
                                    // assigned earlier in this block.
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

                                    // Matches are logged at info level, with both the host and the
                                    // regex it matched.
                                    BOCLFLogUtil.i(logTag, head + apkPkgName + mid + regex + new String(tailChars).intern());
                                    // Lazy creation is what makes null, not an empty list, the
                                    // "nothing matched" result.
                                    if (matchedPaths == null) {
                                        matchedPaths = new ArrayList<>();
                                    }
                                    matchedPaths.add(pinningPath);
                                } else {
                                    // Misses are logged at debug level with the same prefix, host
                                    // and regex. This array is independent of the one built in the
                                    // match branch.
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
                                    // A one-character suffix closes the no-match message.
                                    char[] tailChars = {(char) (0xffffabf3 ^ 0xffffabd1)};
                                    BOCLFLogUtil.d(logTag, head + apkPkgName + mid + regex + new String(tailChars).intern());

                                }

                            }
                        }

                    }



                } catch (Exception e) {
                    // Reached for any exception in the loop, including a bad regex from
                    // wildcardToRegex thrown by matches. Paths added before the failure stay in
                    // matchedPaths, so a partial list is possible. The exception object itself is
                    // not logged.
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
                    // Only the fixed message is written. The cause of the failure is not included
                    // in the log.
                    BOCLFLogUtil.e(logTag, new String(errorChars).intern());


                }

            }
        }

        // Builds a 52-character array from the given seed.
        private static char[] decodeShortChars(int seed) {
            // All 52 slots are assigned below. Each right-hand side reads an index set on an
            // earlier line, so the order of assignments must be kept.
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
        private static char[] decodeLongChars(int seed) {
            // Every one of the 71 slots is assigned exactly once. Each line depends on an index
            // already set above it, so lines cannot be reordered freely.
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

    }
}
