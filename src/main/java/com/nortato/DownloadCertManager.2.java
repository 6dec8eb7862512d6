package com.nortato;

import android.content.Context;
import android.os.AsyncTask;

import com.nortato.base.CertPinType;
import com.nortato.http.bean.CertificatePinning;
import com.nortato.okhttp.https.TrustedKeyStoreConfig;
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
 * @Description Certificate Utility
 */
public class DownloadCertManager {

    /**
     * Application context stored by init(); applyTrustedCerts passes it to the keystore, so init
     * must run before certificates are applied.
     */
    private static Context context;
    private static final String logTag = DownloadCertManager.class.getSimpleName();
    private static CertFetchTask pinningTask;
    private static CertificatePinning pinning;
    /**
     * Per-domain download result: true means the certificate arrived, false means it failed.
     * getDownloadFailCertsDomain unboxes these values, so they must not be null.
     */
    private static HashMap<String, Boolean> domainStatus;

    /**
     * Wildcard patterns that checkDomainValid accepts. While this is null, every domain is
     * rejected.
     */
    private static Set<String> domains;
    private static Map<String, X509Certificate> certMap;

    //Download cert interface callback
    public interface DownloadCallback {
        void onStart();

        void onFailure(Exception ex);

        void onComplete();

        void onError(Exception e);

        void onFinish();

        void onCertificatesLoaded(List<Certificate> certs);
    }

    /**
     * Installs downloaded certificates into the trusted keystore unless pinning is set to trust
     * all certificates. Returns false on every path, including when the keystore was updated.
     */
    private static final boolean applyTrustedCerts(Map<String, X509Certificate> certs) {
        CertPinType certPinType=NortaTo.getInstance().getCertPinType();
        // A missing pin type becomes null. The comparison below calls equals on the constant's
        // value, so null simply counts as not trust-all.
        String mCertPinType=certPinType == null ? null : certPinType.getValue();
        if (CertPinType.TrustAllCerts.getValue().equals(mCertPinType)) {
            // Trust-all mode: nothing is inserted and the SSL setup is left alone; only a debug
            // line is logged. The text is built at runtime. Each entry is derived from an entry
            // set earlier, so the assignments cannot be reordered.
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
            BOCLFLogUtil.d(logTag, new String(chars).intern());
        } else if (certs != null && certs.size() > 0) {
            // insert must report whether the keystore changed. Rebuilding the SSL setup on every
            // call would discard the existing configuration even when nothing new was added.
            if (TrustedKeyStoreConfig.insert(context, certs)) {
                //Do the reset only if trusted keystore has been updated with new cert.
                OkHttpUtils.getInstance().initSslWithKeyStore(TrustedKeyStoreConfig.getTrustedKeyStore());
            }
        } else {
            // Null or empty certificate map outside trust-all mode: the keystore is untouched and
            // an error is logged. The text is built the same order-dependent way as above.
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
            BOCLFLogUtil.e(logTag, new String(chars).intern());
        }
        return false;
    }

    /**
     * Cancels only a task that exists and has not finished. cancel(true) also interrupts the
     * worker thread if it is already running.
     */
    public static void cancelDownloadCertListTask() {
        if (pinningTask != null && pinningTask.getStatus() != AsyncTask.Status.FINISHED) {
            pinningTask.cancel(true);
        }
    }

    /**
     * Cancelling here is done entirely through reset().
     */
    public static void cancelTask() {
        reset();
    }

    /**
     * True when the domain fully matches at least one configured wildcard pattern. Returns false
     * when the pattern set is not loaded, when the domain is null, or when the set is empty or
     * nothing matches.
     */
    public static final boolean checkDomainValid(String domain) {
        // Checked before the domain itself, so a null domain is also reported as "not loaded"
        // while the set is missing.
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
        // A null domain cannot be matched and would throw inside String.matches, so it is rejected
        // and logged first.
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
            // Built once per call and reused by every log line in the loop and after it.
            String prefix = new String(prefixChars).intern();
            for (String domainRegex : domains) {
                // Each pattern is converted afresh on every call. String.matches then requires the
                // whole domain to match, not a substring. For example, a pattern converted to
                // match one subdomain level would not accept a longer name that merely contains
                // it.
                String regex = BOCLFUtils.wildcardToRegex(domainRegex);
                boolean isValid = domain.matches(regex);
                // One-character suffix closing each log line, rebuilt on every iteration.
                char[] suffixChars = {(char) (0xffffc7a2 ^ 0xffffc780)};
                String suffix = new String(suffixChars).intern();
                // The first matching pattern ends the search. Iteration order only affects which
                // mismatches get logged before the match.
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
                    BOCLFLogUtil.i(logTag, prefix + domain + new String(matchChars).intern() + regex + suffix);
                    return true;
                } else {
                    // A mismatch is logged at debug level and the loop moves on to the next
                    // pattern.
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
                    BOCLFLogUtil.d(logTag, prefix + domain + new String(mismatchChars).intern() + regex + suffix);
                }
            }
            // Reached only when no pattern matched, including an empty pattern set. This outcome
            // is logged as an error, unlike the per-pattern mismatches.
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
            BOCLFLogUtil.e(logTag, prefix + domain + new String(chars).intern());
        }
        return false;
    }

    /**
     * Returns the shared map itself, not a copy, and null until it has been assigned.
     */
    public static Map<String, X509Certificate> getCertsMap() {
        return certMap;
    }

    /**
     * Returns the domains whose certificate download failed.
     */
    public static List<String> getDownloadFailCertsDomain() {
        // This local list shadows the static domains field inside the method.
        List<String> domains = new ArrayList<String>();
        if (domainStatus != null) {
            Set<String> domainKeys = domainStatus.keySet();

            for (String domain : domainKeys) {
                // Unboxing fails with a NullPointerException if a stored status is null.
                if (!domainStatus.get(domain)) {
                    domains.add(domain);
                }
            }
        }
        return domains;
    }

    /**
     * Keeps the application context rather than the caller's. This avoids holding on to a
     * short-lived component through a static field. A null ctx throws here.
     */
    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    /**
     * True once a pinning response has been stored, whether or not the individual certificate
     * downloads succeeded.
     */
    public static final boolean isCertListDownloaded() {
        return pinning != null;
    }
}
