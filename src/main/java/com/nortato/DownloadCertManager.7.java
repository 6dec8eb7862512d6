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
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Holds static state shared by every task instance. The pinning configuration and the callback are
 * class-wide, so a value set through one task is what every other task sees.
 */
public class DownloadCertManager {

    private static final String logTag = DownloadCertManager.class.getSimpleName();

    private static Context context;

    private static HashMap<String, Boolean> flagMap;

    private static Set<String> stringSet;

    private static CertificatePinning pinning;

    private static CertFetchTask pinningTask;

    private static DownloadCallback callback;

    /**
     * Receives progress and results for certificate loading. Only one instance is held at a time,
     * because each task constructor writes it into the shared static field.
     */
    public interface DownloadCallback {
        void onStart();
        void onError(Exception e);
        void onFinish();
        void onFailure(Exception e);
        void onComplete();
        void onCertificatesLoaded(List<Certificate> certificates);
    }

    /**
     * Chooses the pinning entries whose configured domain pattern matches one of the requested
     * hosts. The selection happens in the constructor, before the task is executed.
     */
    static class CertFetchTask3 extends AsyncTask<Void, Void, Map<String, X509Certificate>> {
        private List<CertificatePinningPath> matchedCertPinningList;

        private boolean isRunning = true;

        /**
         * If domainList is null, the callback is still replaced and the matched list stays null. A
         * null pinning or a null result list has the same outcome. Hosts are taken in list order,
         * and for each host the configuration entries are taken in their own order.
         */
        public CertFetchTask3(List<String> domainList, DownloadCallback certCallback) {
            // This assignment overwrites the callback for the whole class. Creating a second task
            // redirects events meant for a task created earlier.
            callback = certCallback;
            // Null, not an empty list, means that nothing matched. Any code that reads this field
            // has to check for null.
            matchedCertPinningList = null;

            if (domainList == null) {
                return;
            }

            try {
                // The pinning configuration is read once, here at construction. It must be loaded
                // before the task is created, because entries added later are not picked up by
                // this instance.
                if (pinning != null && pinning.getResult() != null) {

                    for (String requestHost : domainList) {
                        // Hosts for which no domain can be extracted are skipped without a log
                        // entry.
                        String requestDomain = BOCLFUtils.getDomainFromValidUrl(requestHost);
                        if (requestDomain == null) {
                            continue;
                        }

                        // This check runs once per host. With an empty result list, every host is
                        // skipped and the matched list stays null.
                        if (pinning.getResult().size() <= 0) {
                            continue;
                        }

                        // Every host is tested against every entry. If one entry matches two
                        // hosts, it is added twice, so the list can contain duplicates.
                        for (CertificatePinningPath pinningPath : pinning.getResult()) {
                            // String.matches must match the whole domain, not just part of it. For
                            // example, the pattern .*example.com matches api.example.com but does
                            // not match api.example.com.cn.
                            String configDomain = pinningPath.getDomain();
                            // 将配置domain中的通配符*转换成Pattern中的正则通配符.*
                            String pattern = BOCLFUtils.wildcardToRegex(configDomain);

                            // 调用matches方法进行匹配
                            boolean domainMatch = requestDomain.matches(pattern);

                            // Log text is assembled at runtime from encoded characters
                            char[] prefixChars = new char[27];
                            // The first element is seeded from a constant, and each later element
                            // is XORed from an element already assigned. The assignment order is
                            // therefore fixed: moving a line makes it read an unset zero char.
                            // This leading text is rebuilt for every entry, because both branches
                            // below log it.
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

                            // A match is logged at info level and recorded. A mismatch is only
                            // logged at debug level.
                            if (domainMatch) {
                                char[] matchChars = new char[20];
                                // This array follows the same seeded chain as the leading text, so
                                // its assignment order matters in the same way.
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
                                // The closing text comes from its own seed, which is independent
                                // of the arrays above.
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
                                // The message is the leading text, the request domain, the middle
                                // text, the regex pattern and the closing text, joined in that
                                // order.
                                BOCLFLogUtil.i(logTag, prefix + requestDomain + matchText + pattern + new String(matchEndChars).intern());

                                // The list is created only on the first match, so it remains null
                                // when no entry matches any host.
                                if (matchedCertPinningList == null) {
                                    matchedCertPinningList = new ArrayList<>();
                                }
                                matchedCertPinningList.add(pinningPath);
                            } else {
                                // This is a separate seeded chain for the mismatch wording. Its
                                // order rules are the same as for the match branch.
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
                                // The closing text here is a single character, made from one XOR
                                // of two constants.
                                char[] mismatchEndChars = {(char) (0xfffff374 ^ 0xfffff356)};
                                BOCLFLogUtil.d(logTag, prefix + requestDomain + mismatchText + pattern + new String(mismatchEndChars).intern());
                            }
                        }
                    }
                }

            } catch (Exception e) {
                // The logged text is fixed and does not include the exception or its message. The
                // exception is not rethrown, so construction finishes. Any entries matched before
                // the failure stay in the list, and later hosts are not examined.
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
                // The callback is not notified of this failure. The error log line is the only
                // trace it leaves.
                BOCLFLogUtil.e(logTag, new String(errorChars).intern());
            }
        }

        @Override
        protected Map<String, X509Certificate> doInBackground(Void... voids) {
            return null;
        }

        // Decodes a 62-character text from the given key
        private static char[] decodeShortText(int i) {
            // Only chars[1] is taken directly from the key. Every other element is derived from it
            // through the XOR chain, so the whole text depends on that single int. A different key
            // produces different characters rather than an exception.
            char[] chars = new char[62];
            // The cast keeps only the low 16 bits of the XOR. Keys that differ only above bit 15
            // therefore give the same text.
            chars[1] = (char) (0x5701 ^ i);
            // Each element reads an element assigned on an earlier line. Reordering these lines
            // makes some elements derive from zero instead of from the key.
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
            // The method returns the raw array, not a String. The caller decides whether to build
            // and intern a String from it.
            return chars;
        }

        // Decodes a 73-character text from the given key
        private static char[] decodeLongText(int i) {
            // This follows the same scheme as decodeShortText, but here the seed is chars[70]
            // rather than chars[1]. The same ordering rule and the same 16-bit truncation of the
            // key apply.
            char[] chars = new char[73];
            chars[70] = (char) (0x53d2 ^ i);
            // Elements are derived from chars[70] or from elements already set, so these lines
            // must stay in this order.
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
            // The array is returned without being copied. Each call allocates a fresh array, so
            // callers may modify it.
            return chars;
        }
    }

}
