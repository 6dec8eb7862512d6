/*
 * Builds SSL socket factories for HTTPS connections, each paired with the X509 trust manager that
 * backs it. getSSLParams() wraps ForSitHttpsTrustManager, which tries the platform's default trust
 * store and falls back to the store from TrustedKeyStoreConfig. getSSLParams(KeyStore) picks
 * BlockServerSelfSignedTrustManager or ServerSelfSignedTrustManager according to
 * NortaTo.getBlockSelfSignedCert(). Both overloads initialise an SSLContext whose three-character
 * protocol name is assembled at runtime, and both return null if setup throws one of the caught
 * exceptions. The trust managers report each verdict through BOCLFLogUtil.d, with tag and message
 * strings rebuilt from XOR chains on every call, and ServerSelfSignedException serves both as a
 * rejection and as an internal signal.
 */
package com.nortato.okhttp.https;

import com.nortato.NortaTo;
import com.nortato.base.AppSecuityConfig;
import com.nortato.utils.BOCLFLogUtil;

import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Arrays;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class HttpsManager {
    private static final String TAG = "NortaTo";
    /**
     * Builds one SSLContext whose only trust manager is a ForSitHttpsTrustManager, so a chain
     * passes if either the platform's default store or the TrustedKeyStoreConfig store accepts it.
     * On success both SSLParams fields are set from the same context and manager. On
     * NoSuchAlgorithmException, KeyStoreException or KeyManagementException the stack trace is
     * printed and null is returned, so callers must check for null before reading the fields.
     */
    public static SSLParams getSSLParams() {
        // Created before the try so its fields can be filled step by step. It is returned only
        // after both fields are assigned, and it is dropped when any step throws, because every
        // catch path falls through to return null.
        SSLParams sslParams = new SSLParams();
        try {
            // The protocol name passed to SSLContext.getInstance is built as three chars. Slot 2
            // comes from the XOR of two constants, then slots 1 and 0 are derived from slot 2.
            // Slot 2 must be set first; if it were not, slots 1 and 0 would read the array's
            // default zero char and produce a different name.
            char[] protocolChars = new char[3];
            protocolChars[2] = (char) (0xacb ^ 0xa98);
            protocolChars[1] = (char) (protocolChars[2] ^ 0x1f);
            protocolChars[0] = (char) (protocolChars[2] ^ 7);
            // getInstance throws NoSuchAlgorithmException when no installed provider supports the
            // name, which lands in the first catch. intern() returns the pooled instance of an
            // equal string, so the content passed is the same either way.
            SSLContext sslContext = SSLContext.getInstance(new String(protocolChars).intern());
            // Constructing the trust manager already resolves both delegate stores. A
            // KeyStoreException or NoSuchAlgorithmException from that lookup therefore surfaces
            // here, before the context is initialised.
            ForSitHttpsTrustManager trustManager = new ForSitHttpsTrustManager();
            // Null key managers and a null SecureRandom let JSSE fall back to its own defaults.
            // The array holds exactly one trust manager, which decides every certificate chain the
            // resulting sockets see. init throws KeyManagementException if the context cannot be
            // set up.
            sslContext.init(null, new TrustManager[] { trustManager }, null);
            // The factory and the trust manager stored on the next line come from the same context
            // and the same object, so callers that need both get a consistent pair.
            sslParams.sSLSocketFactory = sslContext.getSocketFactory();
            // Kept beside the factory so both fields describe the same trust decision.
            sslParams.trustManager = trustManager;
            // The successful path returns from inside the try; the null return below is reached
            // only after a catch.
            return sslParams;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyStoreException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        }
        // Callers get null here and cannot tell which exception occurred except from the printed
        // stack trace.
        return null;
    }

    /**
     * Follows the same construction as the no-argument overload, except that the trust manager
     * depends on NortaTo.getBlockSelfSignedCert(). True gives BlockServerSelfSignedTrustManager,
     * which requires the platform store and the local store both to accept a chain. False gives
     * ServerSelfSignedTrustManager, which consults only the local store. The trustedKeyStore
     * argument is handed to the chosen constructor, and the method again returns null when any of
     * the three listed exceptions is caught.
     */
    public static SSLParams getSSLParams(KeyStore trustedKeyStore) {
        SSLParams sslParams = new SSLParams();
        try {
            // The protocol name is built by the same three-slot scheme as in the other overload,
            // from a different pair of seed constants. Slot 2 must again be assigned before slots
            // 1 and 0 read it.
            char[] protocolChars = new char[3];
            protocolChars[2] = (char) (0x2d39 ^ 0x2d6a);
            protocolChars[1] = (char) (protocolChars[2] ^ 0x1f);
            protocolChars[0] = (char) (protocolChars[2] ^ 7);
            SSLContext sslContext = SSLContext.getInstance(new String(protocolChars).intern());
            // Declared with the interface type so either implementation fits. The same object
            // becomes the context's trust manager and the returned SSLParams.trustManager.
            X509TrustManager selfSignedTrustManager;
            // The flag is read on every call, so a change affects only SSLParams built afterwards.
            // Contexts already returned keep the trust manager they were created with.
            if (NortaTo.getBlockSelfSignedCert()) {
                // Strict mode: the default store and then the local store must both accept a
                // chain.
                selfSignedTrustManager = new BlockServerSelfSignedTrustManager(trustedKeyStore);
            } else {
                // Lenient mode: only the local store's verdict decides whether a chain is
                // accepted.
                selfSignedTrustManager = new ServerSelfSignedTrustManager(trustedKeyStore);
            }
            // As in the other overload, null key managers and a null random defer to JSSE
            // defaults, and the chosen manager is the only one installed.
            sslContext.init(null, new TrustManager[] { selfSignedTrustManager }, null);
            // The factory and the trust manager again come from one context and one object.
            sslParams.sSLSocketFactory = sslContext.getSocketFactory();
            sslParams.trustManager = selfSignedTrustManager;
            // Returned only when every step above has completed without throwing.
            return sslParams;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyStoreException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        }
        // Reached after any caught setup failure, including a KeyStoreException thrown by either
        // trust manager constructor.
        return null;
    }




    /**
     * Judges chains with the single X509TrustManager of the TrustedKeyStoreConfig store. Each
     * check method logs its outcome with BOCLFLogUtil.d. When the local store accepts a chain, the
     * method logs, throws ServerSelfSignedException inside the same try, catches it at once, logs
     * again and accepts the chain by returning. When the local store rejects a chain, the method
     * logs and rethrows the CertificateException unchanged.
     */
    private static class ServerSelfSignedTrustManager implements X509TrustManager {
        /**
         * Holds the only delegate consulted by all three interface methods of this class.
         */
        private X509TrustManager localCertTrustManager;
        /**
         * The store comes from TrustedKeyStoreConfig.getTrustedKeyStore() and is loaded through a
         * factory of the platform's default TrustManagerFactory algorithm. getInstance and init
         * can throw the two checked exceptions declared here, which getSSLParams(KeyStore)
         * catches.
         */
        public ServerSelfSignedTrustManager(KeyStore localKeyStore) throws NoSuchAlgorithmException, KeyStoreException {
            TrustManagerFactory localTrustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // If TrustedKeyStoreConfig yields a null store, the factory falls back to the
            // platform's default trust store, as TrustManagerFactory does for any null KeyStore.
            localTrustManagerFactory.init(TrustedKeyStoreConfig.getTrustedKeyStore());
            TrustManager[] localTrustManagers = localTrustManagerFactory.getTrustManagers();
            // Keeps the first X509TrustManager the factory returns; if the factory offers none,
            // the field is left null.
            for (TrustManager trustManager : localTrustManagers) {
                if (trustManager instanceof X509TrustManager) {
                    localCertTrustManager = (X509TrustManager) trustManager;
                    // The break stops at the first match, so any later managers from the same
                    // factory are ignored.
                    break;
                }
            }
        }

        // A chain accepted by the local trust store is logged as self-signed, then accepted
        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            // The log tag is assembled as 15 chars. Slot 9 is seeded by the XOR of two constants,
            // and every other slot is XORed from a slot already set, so each line must stay below
            // the line that sets the slot it reads.
            char[] tagChars = new char[15];
            tagChars[9] = (char) (0xffffa096 ^ 0xffffa0f5);
            tagChars[4] = (char) (tagChars[9] ^ 0x28);
            tagChars[2] = (char) (tagChars[9] ^ 0x20);
            tagChars[14] = (char) (tagChars[9] ^ 0x14);
            tagChars[1] = (char) (tagChars[2] ^ 0xc);
            tagChars[3] = (char) (tagChars[2] ^ 0xb);
            tagChars[13] = (char) (tagChars[1] ^ 0x20);
            tagChars[8] = (char) (tagChars[14] ^ 0x19);
            tagChars[0] = (char) (tagChars[4] ^ 9);
            tagChars[10] = (char) (tagChars[13] ^ 7);
            tagChars[12] = (char) (tagChars[3] ^ 0x24);
            tagChars[11] = (char) (tagChars[12] ^ 0x2a);
            tagChars[6] = (char) (tagChars[11] ^ 0x27);
            tagChars[7] = (char) (tagChars[11] ^ 0x33);
            tagChars[5] = (char) (tagChars[9] ^ 0x2f);
            // Built before the try so that all three outcome branches below log under the same
            // tag.
            String logTag = new String(tagChars).intern();
            try {
                // Throws CertificateException when the local store cannot validate the chain,
                // which skips straight to the last catch. If this call returns, the local store
                // has accepted the chain and the code below runs.
                localCertTrustManager.checkClientTrusted(chain, authType);
                // Builds a 78-char success message by the same seed-and-derive scheme, starting at
                // slot 55. A few lines XOR with 0 and so copy an earlier slot unchanged.
                char[] msgChars = new char[78];
                msgChars[55] = (char) (0xffffeffd ^ 0xffffef94);
                msgChars[39] = (char) (msgChars[55] ^ 0x1a);
                msgChars[71] = (char) (msgChars[55] ^ 5);
                msgChars[5] = (char) (msgChars[55] ^ 0x2a);
                msgChars[30] = (char) (msgChars[71] ^ 0x4c);
                msgChars[27] = (char) (msgChars[5] ^ 0x35);
                msgChars[37] = (char) (msgChars[55] ^ 0x1a);
                msgChars[73] = (char) (msgChars[39] ^ 0x10);
                msgChars[2] = (char) (msgChars[73] ^ 6);
                msgChars[12] = (char) (msgChars[71] ^ 0x1e);
                msgChars[31] = (char) (msgChars[71] ^ 0xf);
                msgChars[59] = (char) (msgChars[27] ^ 3);
                // XOR with 0 makes slot 77 an exact copy of slot 37.
                msgChars[77] = (char) (msgChars[37] ^ 0);
                msgChars[34] = (char) (msgChars[39] ^ 7);
                msgChars[63] = (char) (msgChars[55] ^ 0x49);
                msgChars[23] = (char) (msgChars[12] ^ 0x52);
                msgChars[36] = (char) (msgChars[34] ^ 0x1d);
                msgChars[35] = (char) (msgChars[39] ^ 0x53);
                msgChars[72] = (char) (msgChars[36] ^ 0x49);
                msgChars[43] = (char) (msgChars[63] ^ 0xd);
                msgChars[8] = (char) (msgChars[12] ^ 0x17);
                msgChars[62] = (char) (msgChars[27] ^ 0x12);
                msgChars[11] = (char) (msgChars[43] ^ 0x79);
                msgChars[21] = (char) (msgChars[5] ^ 0x6e);
                msgChars[69] = (char) (msgChars[12] ^ 0x11);
                msgChars[42] = (char) (msgChars[73] ^ 5);
                msgChars[6] = (char) (msgChars[37] ^ 0x1f);
                msgChars[32] = (char) (msgChars[55] ^ 0xc);
                msgChars[47] = (char) (msgChars[39] ^ 0x1d);
                msgChars[22] = (char) (msgChars[59] ^ 0x4b);
                msgChars[61] = (char) (msgChars[35] ^ 0x45);
                msgChars[25] = (char) (msgChars[36] ^ 0xc);
                msgChars[52] = (char) (msgChars[6] ^ 0x19);
                msgChars[70] = (char) (msgChars[61] ^ 4);
                // Slot 49 copies slot 62 through an XOR with 0.
                msgChars[49] = (char) (msgChars[62] ^ 0);
                msgChars[19] = (char) (msgChars[39] ^ 0x42);
                msgChars[48] = (char) (msgChars[22] ^ 0x5b);
                msgChars[53] = (char) (msgChars[77] ^ 7);
                msgChars[9] = (char) (msgChars[72] ^ 0x4e);
                msgChars[45] = (char) (msgChars[5] ^ 0x2a);
                msgChars[68] = (char) (msgChars[2] ^ 0xa);
                msgChars[54] = (char) (msgChars[70] ^ 0x41);
                msgChars[57] = (char) (msgChars[73] ^ 0);
                msgChars[16] = (char) (msgChars[61] ^ 0);
                msgChars[60] = (char) (msgChars[73] ^ 7);
                msgChars[14] = (char) (msgChars[47] ^ 0x1d);
                msgChars[17] = (char) (msgChars[69] ^ 7);
                msgChars[76] = (char) (msgChars[8] ^ 0x11);
                msgChars[10] = (char) (msgChars[17] ^ 0x10);
                msgChars[29] = (char) (msgChars[43] ^ 0x5f);
                msgChars[15] = (char) (msgChars[62] ^ 0x10);
                msgChars[26] = (char) (msgChars[59] ^ 7);
                msgChars[51] = (char) (msgChars[39] ^ 0x11);
                msgChars[7] = (char) (msgChars[68] ^ 6);
                msgChars[33] = (char) (msgChars[39] ^ 1);
                msgChars[74] = (char) (msgChars[57] ^ 6);
                msgChars[3] = (char) (msgChars[62] ^ 7);
                msgChars[20] = (char) (msgChars[76] ^ 0x54);
                msgChars[56] = (char) (msgChars[70] ^ 0xf);
                msgChars[46] = (char) (msgChars[25] ^ 2);
                msgChars[67] = (char) (msgChars[53] ^ 0x18);
                msgChars[1] = (char) (msgChars[14] ^ 0x1b);
                msgChars[41] = (char) (msgChars[34] ^ 0x18);
                msgChars[44] = (char) (msgChars[68] ^ 0x1c);
                msgChars[66] = (char) (msgChars[72] ^ 0);
                msgChars[28] = (char) (msgChars[25] ^ 0);
                msgChars[4] = (char) (msgChars[68] ^ 4);
                msgChars[0] = (char) (msgChars[62] ^ 7);
                msgChars[38] = (char) (msgChars[68] ^ 0x4f);
                msgChars[65] = (char) (msgChars[29] ^ 0x1c);
                msgChars[75] = (char) (msgChars[2] ^ 0x17);
                msgChars[18] = (char) (msgChars[16] ^ 0x46);
                msgChars[40] = (char) (msgChars[67] ^ 9);
                msgChars[64] = (char) (msgChars[42] ^ 0xf);
                msgChars[13] = (char) (msgChars[48] ^ 0x10);
                msgChars[24] = (char) (msgChars[26] ^ 1);
                msgChars[58] = (char) (msgChars[22] ^ 0x52);
                msgChars[50] = (char) (msgChars[32] ^ 0x45);
                // Logs the first success message under the tag assembled above.
                BOCLFLogUtil.d(logTag, new String(msgChars).intern());
                // Thrown on purpose inside the try so that control moves to the next catch, the
                // accepting branch. ServerSelfSignedException must be caught before the general
                // CertificateException, because a subclass catch placed after its superclass catch
                // would not compile.
                throw new ServerSelfSignedException();
            } catch (ServerSelfSignedException e2) {
                // Accepting branch: builds a second message of 49 chars, seeded at slot 46, logs
                // it and returns normally, which tells the SSL layer that the chain is trusted.
                char[] msgChars = new char[49];
                msgChars[46] = (char) (0x1c91 ^ 0x1cf8);
                msgChars[19] = (char) (msgChars[46] ^ 0x5b);
                msgChars[1] = (char) (msgChars[46] ^ 1);
                msgChars[12] = (char) (msgChars[1] ^ 0x1a);
                msgChars[27] = (char) (msgChars[19] ^ 0x44);
                msgChars[47] = (char) (msgChars[27] ^ 0x19);
                msgChars[25] = (char) (msgChars[12] ^ 0x17);
                msgChars[0] = (char) (msgChars[47] ^ 0xc);
                msgChars[20] = (char) (msgChars[1] ^ 0x48);
                msgChars[29] = (char) (msgChars[20] ^ 0x52);
                msgChars[9] = (char) (msgChars[12] ^ 0x1c);
                msgChars[30] = (char) (msgChars[29] ^ 0x21);
                msgChars[18] = (char) (msgChars[27] ^ 0x55);
                msgChars[33] = (char) (msgChars[12] ^ 0x14);
                msgChars[22] = (char) (msgChars[19] ^ 0xc);
                msgChars[11] = (char) (msgChars[25] ^ 0x31);
                msgChars[41] = (char) (msgChars[47] ^ 0x17);
                msgChars[26] = (char) (msgChars[41] ^ 0xa);
                msgChars[45] = (char) (msgChars[30] ^ 0x27);
                msgChars[8] = (char) (msgChars[33] ^ 3);
                msgChars[23] = (char) (msgChars[9] ^ 0x4e);
                msgChars[39] = (char) (msgChars[1] ^ 0xc);
                msgChars[28] = (char) (msgChars[47] ^ 0xa);
                msgChars[15] = (char) (msgChars[18] ^ 0x57);
                msgChars[36] = (char) (msgChars[30] ^ 0x34);
                msgChars[24] = (char) (msgChars[12] ^ 0x21);
                msgChars[6] = (char) (msgChars[46] ^ 5);
                msgChars[40] = (char) (msgChars[23] ^ 0x65);
                msgChars[14] = (char) (msgChars[25] ^ 0x16);
                msgChars[43] = (char) (msgChars[0] ^ 6);
                msgChars[10] = (char) (msgChars[28] ^ 0x11);
                msgChars[21] = (char) (msgChars[27] ^ 0x5b);
                msgChars[38] = (char) (msgChars[19] ^ 0x57);
                msgChars[34] = (char) (msgChars[19] ^ 0x61);
                msgChars[35] = (char) (msgChars[21] ^ 0x44);
                msgChars[16] = (char) (msgChars[18] ^ 0x46);
                msgChars[48] = (char) (msgChars[26] ^ 0x1c);
                msgChars[5] = (char) (msgChars[41] ^ 0x3b);
                msgChars[37] = (char) (msgChars[26] ^ 0x1c);
                msgChars[17] = (char) (msgChars[45] ^ 0x10);
                msgChars[13] = (char) (msgChars[28] ^ 0x10);
                msgChars[7] = (char) (msgChars[23] ^ 0x49);
                msgChars[32] = (char) (msgChars[38] ^ 9);
                msgChars[4] = (char) (msgChars[12] ^ 0x19);
                msgChars[44] = (char) (msgChars[13] ^ 5);
                // Slot 2 copies slot 25, and slot 3 copies slot 0 a few lines below, so those
                // positions repeat the same chars.
                msgChars[2] = (char) (msgChars[25] ^ 0);
                msgChars[31] = (char) (msgChars[11] ^ 0x31);
                msgChars[42] = (char) (msgChars[45] ^ 0x17);
                msgChars[3] = (char) (msgChars[0] ^ 0);
                BOCLFLogUtil.d(logTag, new String(msgChars).intern());
                // A normal return means acceptance; the exception object caught here is not used.
                return;
            } catch (CertificateException e1) {
                // Rejecting branch, reached only when the local store threw. An 85-char message
                // seeded at slot 39 is logged before the original exception is rethrown.
                char[] msgChars = new char[85];
                msgChars[39] = (char) (0x591a ^ 0x5969);
                msgChars[35] = (char) (msgChars[39] ^ 0x53);
                msgChars[4] = (char) (msgChars[35] ^ 0x4b);
                msgChars[15] = (char) (msgChars[35] ^ 0x54);
                msgChars[19] = (char) (msgChars[15] ^ 0x47);
                msgChars[52] = (char) (msgChars[19] ^ 0x5d);
                msgChars[53] = (char) (msgChars[4] ^ 0xf);
                msgChars[69] = (char) (msgChars[35] ^ 0x44);
                msgChars[54] = (char) (msgChars[52] ^ 0x4e);
                msgChars[26] = (char) (msgChars[15] ^ 6);
                msgChars[44] = (char) (msgChars[53] ^ 0x17);
                msgChars[14] = (char) (msgChars[54] ^ 0x53);
                msgChars[72] = (char) (msgChars[53] ^ 0xa);
                msgChars[63] = (char) (msgChars[69] ^ 0xa);
                msgChars[20] = (char) (msgChars[44] ^ 0x53);
                msgChars[62] = (char) (msgChars[72] ^ 7);
                msgChars[75] = (char) (msgChars[72] ^ 1);
                msgChars[5] = (char) (msgChars[20] ^ 0x63);
                msgChars[16] = (char) (msgChars[44] ^ 0x16);
                msgChars[64] = (char) (msgChars[39] ^ 0x10);
                msgChars[40] = (char) (msgChars[63] ^ 0xb);
                msgChars[10] = (char) (msgChars[4] ^ 0x1f);
                msgChars[24] = (char) (msgChars[64] ^ 0x10);
                msgChars[29] = (char) (msgChars[69] ^ 0x16);
                msgChars[6] = (char) (msgChars[53] ^ 8);
                msgChars[76] = (char) (msgChars[6] ^ 0xf);
                msgChars[80] = (char) (msgChars[72] ^ 0xd);
                msgChars[67] = (char) (msgChars[16] ^ 1);
                msgChars[73] = (char) (msgChars[76] ^ 0x43);
                msgChars[46] = (char) (msgChars[67] ^ 3);
                msgChars[66] = (char) (msgChars[80] ^ 0x16);
                msgChars[57] = (char) (msgChars[54] ^ 0);
                msgChars[84] = (char) (msgChars[40] ^ 0x16);
                msgChars[74] = (char) (msgChars[15] ^ 0x18);
                // Slot 68 copies slot 40 through an XOR with 0.
                msgChars[68] = (char) (msgChars[40] ^ 0);
                msgChars[3] = (char) (msgChars[68] ^ 6);
                msgChars[11] = (char) (msgChars[63] ^ 0x3a);
                msgChars[31] = (char) (msgChars[68] ^ 6);
                msgChars[27] = (char) (msgChars[69] ^ 0x12);
                msgChars[22] = (char) (msgChars[24] ^ 0x4d);
                msgChars[71] = (char) (msgChars[73] ^ 0x49);
                msgChars[83] = (char) (msgChars[75] ^ 0x1b);
                msgChars[60] = (char) (msgChars[15] ^ 0);
                msgChars[17] = (char) (msgChars[14] ^ 0x17);
                msgChars[79] = (char) (msgChars[17] ^ 0x44);
                msgChars[70] = (char) (msgChars[10] ^ 0x54);
                msgChars[56] = (char) (msgChars[73] ^ 0x53);
                msgChars[34] = (char) (msgChars[54] ^ 0x54);
                msgChars[50] = (char) (msgChars[71] ^ 0x49);
                msgChars[77] = (char) (msgChars[44] ^ 0x12);
                msgChars[18] = (char) (msgChars[15] ^ 0x57);
                msgChars[37] = (char) (msgChars[76] ^ 0x10);
                msgChars[32] = (char) (msgChars[39] ^ 0x16);
                msgChars[28] = (char) (msgChars[19] ^ 0x56);
                msgChars[59] = (char) (msgChars[15] ^ 0x1b);
                msgChars[47] = (char) (msgChars[52] ^ 0);
                msgChars[45] = (char) (msgChars[76] ^ 0xa);
                msgChars[61] = (char) (msgChars[57] ^ 0);
                msgChars[55] = (char) (msgChars[18] ^ 0x4a);
                msgChars[0] = (char) (msgChars[63] ^ 0xd);
                msgChars[58] = (char) (msgChars[59] ^ 1);
                msgChars[13] = (char) (msgChars[67] ^ 0x11);
                msgChars[78] = (char) (msgChars[26] ^ 0x1e);
                msgChars[38] = (char) (msgChars[15] ^ 0x54);
                msgChars[30] = (char) (msgChars[76] ^ 0x43);
                msgChars[8] = (char) (msgChars[59] ^ 0xa);
                msgChars[7] = (char) (msgChars[28] ^ 0xc);
                msgChars[82] = (char) (msgChars[37] ^ 1);
                msgChars[9] = (char) (msgChars[78] ^ 2);
                msgChars[65] = (char) (msgChars[13] ^ 0x19);
                msgChars[12] = (char) (msgChars[58] ^ 0x1c);
                msgChars[21] = (char) (msgChars[68] ^ 0x48);
                msgChars[49] = (char) (msgChars[11] ^ 0x30);
                msgChars[25] = (char) (msgChars[72] ^ 0xb);
                msgChars[48] = (char) (msgChars[39] ^ 0x16);
                msgChars[23] = (char) (msgChars[74] ^ 0x4c);
                msgChars[2] = (char) (msgChars[20] ^ 0x45);
                msgChars[51] = (char) (msgChars[11] ^ 0x35);
                msgChars[43] = (char) (msgChars[80] ^ 0x4e);
                msgChars[1] = (char) (msgChars[76] ^ 0xb);
                msgChars[81] = (char) (msgChars[52] ^ 0xb);
                msgChars[33] = (char) (msgChars[64] ^ 0x11);
                msgChars[42] = (char) (msgChars[12] ^ 0x14);
                msgChars[41] = (char) (msgChars[22] ^ 0x52);
                msgChars[36] = (char) (msgChars[5] ^ 0x2a);
                BOCLFLogUtil.d(logTag, new String(msgChars).intern());
                // Rethrows the delegate's own exception object, so its message and stack trace are
                // kept for the handshake error.
                throw e1;
            }
        }

        /**
         * Follows the flow of checkClientTrusted for server chains, with tag and messages built
         * from different seed constants. If the local store accepts, the method logs, jumps to the
         * ServerSelfSignedException catch, logs again and returns. If the local store rejects, it
         * logs and rethrows.
         */
        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            // Builds a 15-char tag seeded at slot 9 and derived in this order. The tag is rebuilt
            // on every server check rather than cached.
            char[] tagChars = new char[15];
            tagChars[9] = (char) (0xffffa310 ^ 0xffffa373);
            tagChars[5] = (char) (tagChars[9] ^ 0x2f);
            tagChars[1] = (char) (tagChars[5] ^ 3);
            tagChars[11] = (char) (tagChars[1] ^ 9);
            tagChars[8] = (char) (tagChars[11] ^ 0x28);
            tagChars[6] = (char) (tagChars[9] ^ 2);
            tagChars[0] = (char) (tagChars[9] ^ 0x21);
            tagChars[7] = (char) (tagChars[5] ^ 0x39);
            tagChars[2] = (char) (tagChars[5] ^ 0xf);
            tagChars[12] = (char) (tagChars[6] ^ 0xd);
            tagChars[10] = (char) (tagChars[11] ^ 0x2e);
            tagChars[13] = (char) (tagChars[8] ^ 1);
            tagChars[4] = (char) (tagChars[8] ^ 0x25);
            tagChars[3] = (char) (tagChars[5] ^ 4);
            tagChars[14] = (char) (tagChars[10] ^ 0x1f);
            String logTag = new String(tagChars).intern();
            try {
                // This call is the only trust decision in the method; everything else only
                // produces log output.
                localCertTrustManager.checkServerTrusted(chain, authType);
                // Builds a 78-char success message seeded at slot 69.
                char[] msgChars = new char[78];
                msgChars[69] = (char) (0xffffbc72 ^ 0xffffbc11);
                msgChars[23] = (char) (msgChars[69] ^ 0x43);
                msgChars[62] = (char) (msgChars[69] ^ 7);
                msgChars[74] = (char) (msgChars[62] ^ 1);
                msgChars[20] = (char) (msgChars[69] ^ 0x43);
                msgChars[22] = (char) (msgChars[20] ^ 0x1e);
                msgChars[65] = (char) (msgChars[20] ^ 0x4e);
                msgChars[38] = (char) (msgChars[74] ^ 0x45);
                msgChars[47] = (char) (msgChars[74] ^ 0xb);
                msgChars[41] = (char) (msgChars[23] ^ 0x4c);
                msgChars[55] = (char) (msgChars[69] ^ 0xa);
                msgChars[31] = (char) (msgChars[20] ^ 0x43);
                msgChars[7] = (char) (msgChars[74] ^ 0x17);
                msgChars[45] = (char) (msgChars[62] ^ 0xd);
                msgChars[43] = (char) (msgChars[38] ^ 0xd);
                msgChars[25] = (char) (msgChars[62] ^ 1);
                msgChars[49] = (char) (msgChars[7] ^ 0x16);
                msgChars[16] = (char) (msgChars[65] ^ 0xb);
                msgChars[56] = (char) (msgChars[47] ^ 0);
                msgChars[48] = (char) (msgChars[55] ^ 0xc);
                msgChars[5] = (char) (msgChars[22] ^ 0x6d);
                msgChars[59] = (char) (msgChars[41] ^ 0x19);
                msgChars[40] = (char) (msgChars[59] ^ 0x10);
                msgChars[32] = (char) (msgChars[22] ^ 0x5b);
                msgChars[46] = (char) (msgChars[7] ^ 0x15);
                msgChars[57] = (char) (msgChars[16] ^ 6);
                msgChars[64] = (char) (msgChars[43] ^ 0x44);
                msgChars[75] = (char) (msgChars[16] ^ 0x17);
                msgChars[9] = (char) (msgChars[56] ^ 0xb);
                msgChars[15] = (char) (msgChars[16] ^ 0x11);
                msgChars[42] = (char) (msgChars[57] ^ 5);
                // Slot 35 copies slot 20 through an XOR with 0.
                msgChars[35] = (char) (msgChars[20] ^ 0);
                msgChars[26] = (char) (msgChars[9] ^ 0x17);
                msgChars[53] = (char) (msgChars[43] ^ 0x59);
                msgChars[3] = (char) (msgChars[16] ^ 6);
                msgChars[76] = (char) (msgChars[7] ^ 6);
                msgChars[30] = (char) (msgChars[65] ^ 0x4e);
                msgChars[2] = (char) (msgChars[45] ^ 0xc);
                msgChars[33] = (char) (msgChars[40] ^ 0x17);
                msgChars[21] = (char) (msgChars[53] ^ 0x59);
                msgChars[72] = (char) (msgChars[5] ^ 0x73);
                msgChars[58] = (char) (msgChars[55] ^ 5);
                msgChars[17] = (char) (msgChars[53] ^ 0x10);
                msgChars[68] = (char) (msgChars[3] ^ 0xc);
                msgChars[52] = (char) (msgChars[59] ^ 0);
                msgChars[10] = (char) (msgChars[32] ^ 0x17);
                msgChars[44] = (char) (msgChars[58] ^ 0x1f);
                msgChars[73] = (char) (msgChars[21] ^ 0x4e);
                msgChars[34] = (char) (msgChars[5] ^ 0x27);
                msgChars[61] = (char) (msgChars[7] ^ 0x17);
                msgChars[67] = (char) (msgChars[74] ^ 9);
                msgChars[66] = (char) (msgChars[49] ^ 0x44);
                msgChars[4] = (char) (msgChars[42] ^ 0xd);
                msgChars[0] = (char) (msgChars[48] ^ 6);
                msgChars[63] = (char) (msgChars[42] ^ 0x46);
                msgChars[70] = (char) (msgChars[23] ^ 0x41);
                msgChars[13] = (char) (msgChars[72] ^ 0x55);
                msgChars[8] = (char) (msgChars[63] ^ 0x56);
                msgChars[28] = (char) (msgChars[35] ^ 0x45);
                msgChars[11] = (char) (msgChars[30] ^ 0x74);
                msgChars[37] = (char) (msgChars[47] ^ 0x1d);
                msgChars[24] = (char) (msgChars[40] ^ 0x16);
                msgChars[6] = (char) (msgChars[17] ^ 1);
                msgChars[1] = (char) (msgChars[72] ^ 0x48);
                msgChars[18] = (char) (msgChars[0] ^ 0x40);
                msgChars[51] = (char) (msgChars[69] ^ 1);
                msgChars[77] = (char) (msgChars[75] ^ 1);
                msgChars[71] = (char) (msgChars[30] ^ 0x4c);
                msgChars[27] = (char) (msgChars[16] ^ 0x13);
                msgChars[36] = (char) (msgChars[69] ^ 0xa);
                msgChars[19] = (char) (msgChars[6] ^ 0x54);
                msgChars[29] = (char) (msgChars[3] ^ 0x11);
                msgChars[39] = (char) (msgChars[21] ^ 0x5e);
                msgChars[54] = (char) (msgChars[30] ^ 0);
                msgChars[60] = (char) (msgChars[38] ^ 0x44);
                msgChars[14] = (char) (msgChars[68] ^ 0x1c);
                msgChars[50] = (char) (msgChars[29] ^ 0x52);
                msgChars[12] = (char) (msgChars[16] ^ 0x17);
                BOCLFLogUtil.d(logTag, new String(msgChars).intern());
                // Caught by the next catch, as in checkClientTrusted. Constructing the exception
                // also runs ServerSelfSignedException.buildMessage, whose result this branch never
                // reads.
                throw new ServerSelfSignedException();
            } catch (ServerSelfSignedException e1) {
                // Builds a 49-char message seeded at slot 0 and logs it before the chain is
                // accepted.
                char[] msgChars = new char[49];
                msgChars[0] = (char) (0x226b ^ 0x2208);
                msgChars[6] = (char) (msgChars[0] ^ 6);
                msgChars[1] = (char) (msgChars[6] ^ 0xd);
                msgChars[5] = (char) (msgChars[6] ^ 0x36);
                msgChars[34] = (char) (msgChars[0] ^ 0x30);
                msgChars[15] = (char) (msgChars[6] ^ 0x11);
                msgChars[29] = (char) (msgChars[34] ^ 0x21);
                msgChars[25] = (char) (msgChars[0] ^ 6);
                // Slot 16 copies slot 25 through an XOR with 0.
                msgChars[16] = (char) (msgChars[25] ^ 0);
                msgChars[44] = (char) (msgChars[6] ^ 0x15);
                msgChars[45] = (char) (msgChars[15] ^ 0);
                msgChars[35] = (char) (msgChars[0] ^ 0xa);
                msgChars[33] = (char) (msgChars[44] ^ 0x16);
                msgChars[14] = (char) (msgChars[15] ^ 7);
                msgChars[3] = (char) (msgChars[0] ^ 0);
                msgChars[26] = (char) (msgChars[35] ^ 0x1b);
                msgChars[31] = (char) (msgChars[26] ^ 0x17);
                msgChars[11] = (char) (msgChars[45] ^ 0x20);
                msgChars[30] = (char) (msgChars[35] ^ 0x3a);
                msgChars[10] = (char) (msgChars[45] ^ 6);
                msgChars[39] = (char) (msgChars[35] ^ 0xd);
                msgChars[24] = (char) (msgChars[0] ^ 0x30);
                msgChars[21] = (char) (msgChars[1] ^ 0x45);
                msgChars[48] = (char) (msgChars[10] ^ 0x1c);
                msgChars[7] = (char) (msgChars[3] ^ 0x11);
                msgChars[28] = (char) (msgChars[1] ^ 0xd);
                msgChars[2] = (char) (msgChars[10] ^ 0x17);
                msgChars[22] = (char) (msgChars[21] ^ 0x13);
                msgChars[18] = (char) (msgChars[30] ^ 0x70);
                msgChars[20] = (char) (msgChars[22] ^ 0x1e);
                msgChars[47] = (char) (msgChars[24] ^ 0x3c);
                msgChars[23] = (char) (msgChars[30] ^ 0x73);
                msgChars[4] = (char) (msgChars[7] ^ 0x19);
                msgChars[8] = (char) (msgChars[35] ^ 0x1f);
                msgChars[37] = (char) (msgChars[1] ^ 6);
                msgChars[19] = (char) (msgChars[45] ^ 0x46);
                msgChars[43] = (char) (msgChars[30] ^ 0x36);
                msgChars[36] = (char) (msgChars[25] ^ 2);
                msgChars[27] = (char) (msgChars[25] ^ 0x13);
                msgChars[41] = (char) (msgChars[15] ^ 0xc);
                msgChars[46] = (char) (msgChars[43] ^ 0xc);
                msgChars[9] = (char) (msgChars[33] ^ 3);
                msgChars[40] = (char) (msgChars[29] ^ 0x37);
                msgChars[42] = (char) (msgChars[15] ^ 0x17);
                msgChars[12] = (char) (msgChars[41] ^ 0xa);
                msgChars[17] = (char) (msgChars[15] ^ 0x10);
                msgChars[13] = (char) (msgChars[2] ^ 0x10);
                msgChars[32] = (char) (msgChars[7] ^ 0x1e);
                msgChars[38] = (char) (msgChars[7] ^ 0x17);
                BOCLFLogUtil.d(logTag, new String(msgChars).intern());
                // Returning without an exception accepts the server chain.
                return;
            } catch (CertificateException e) {
                // Builds an 85-char message seeded at slot 39 and logs it before the local store's
                // rejection is passed on.
                char[] msgChars = new char[85];
                msgChars[39] = (char) (0x3d33 ^ 0x3d40);
                msgChars[45] = (char) (msgChars[39] ^ 0x1a);
                msgChars[76] = (char) (msgChars[45] ^ 0xa);
                msgChars[47] = (char) (msgChars[76] ^ 0xd);
                msgChars[41] = (char) (msgChars[76] ^ 0xf);
                msgChars[16] = (char) (msgChars[45] ^ 0xc);
                msgChars[66] = (char) (msgChars[47] ^ 0x1b);
                msgChars[54] = (char) (msgChars[39] ^ 0x53);
                msgChars[21] = (char) (msgChars[66] ^ 0x58);
                msgChars[13] = (char) (msgChars[21] ^ 0x58);
                msgChars[61] = (char) (msgChars[76] ^ 0x43);
                msgChars[42] = (char) (msgChars[45] ^ 0xf);
                msgChars[6] = (char) (msgChars[66] ^ 0x10);
                // Slot 71 copies slot 45 through an XOR with 0.
                msgChars[71] = (char) (msgChars[45] ^ 0);
                msgChars[9] = (char) (msgChars[47] ^ 0xb);
                msgChars[83] = (char) (msgChars[21] ^ 0x59);
                msgChars[32] = (char) (msgChars[71] ^ 0xc);
                msgChars[84] = (char) (msgChars[66] ^ 6);
                msgChars[17] = (char) (msgChars[21] ^ 0x49);
                msgChars[58] = (char) (msgChars[45] ^ 7);
                msgChars[46] = (char) (msgChars[66] ^ 0x12);
                msgChars[52] = (char) (msgChars[41] ^ 2);
                msgChars[20] = (char) (msgChars[76] ^ 0x43);
                msgChars[51] = (char) (msgChars[17] ^ 5);
                msgChars[12] = (char) (msgChars[83] ^ 6);
                msgChars[59] = (char) (msgChars[20] ^ 0x4f);
                msgChars[37] = (char) (msgChars[13] ^ 6);
                msgChars[63] = (char) (msgChars[71] ^ 7);
                msgChars[64] = (char) (msgChars[59] ^ 0xc);
                msgChars[27] = (char) (msgChars[16] ^ 0x13);
                msgChars[57] = (char) (msgChars[45] ^ 0x49);
                msgChars[73] = (char) (msgChars[54] ^ 0);
                msgChars[34] = (char) (msgChars[76] ^ 0x17);
                msgChars[33] = (char) (msgChars[51] ^ 0x13);
                msgChars[29] = (char) (msgChars[33] ^ 0);
                msgChars[5] = (char) (msgChars[63] ^ 0x3d);
                msgChars[28] = (char) (msgChars[33] ^ 0x17);
                msgChars[11] = (char) (msgChars[20] ^ 0x74);
                msgChars[53] = (char) (msgChars[59] ^ 0xb);
                msgChars[49] = (char) (msgChars[32] ^ 1);
                msgChars[30] = (char) (msgChars[57] ^ 0);
                msgChars[74] = (char) (msgChars[66] ^ 0x19);
                msgChars[50] = (char) (msgChars[9] ^ 0x45);
                msgChars[55] = (char) (msgChars[11] ^ 0x3d);
                msgChars[7] = (char) (msgChars[55] ^ 0x1b);
                msgChars[8] = (char) (msgChars[42] ^ 0x10);
                msgChars[18] = (char) (msgChars[13] ^ 0x56);
                msgChars[36] = (char) (msgChars[53] ^ 0xd);
                msgChars[14] = (char) (msgChars[45] ^ 0x1a);
                msgChars[35] = (char) (msgChars[34] ^ 0x54);
                msgChars[79] = (char) (msgChars[36] ^ 0x49);
                msgChars[24] = (char) (msgChars[57] ^ 0x53);
                msgChars[10] = (char) (msgChars[30] ^ 0x52);
                msgChars[65] = (char) (msgChars[36] ^ 5);
                msgChars[70] = (char) (msgChars[20] ^ 0);
                msgChars[72] = (char) (msgChars[66] ^ 0x1b);
                msgChars[15] = (char) (msgChars[84] ^ 7);
                msgChars[69] = (char) (msgChars[65] ^ 8);
                msgChars[82] = (char) (msgChars[72] ^ 0x1c);
                msgChars[40] = (char) (msgChars[21] ^ 0x48);
                msgChars[22] = (char) (msgChars[16] ^ 0x5b);
                msgChars[77] = (char) (msgChars[57] ^ 0x41);
                msgChars[81] = (char) (msgChars[70] ^ 0x45);
                msgChars[43] = (char) (msgChars[84] ^ 0x5e);
                msgChars[62] = (char) (msgChars[39] ^ 0x1a);
                msgChars[56] = (char) (msgChars[84] ^ 0);
                msgChars[67] = (char) (msgChars[76] ^ 7);
                msgChars[38] = (char) (msgChars[47] ^ 0x4e);
                msgChars[1] = (char) (msgChars[6] ^ 0xd);
                msgChars[48] = (char) (msgChars[77] ^ 4);
                msgChars[25] = (char) (msgChars[46] ^ 2);
                msgChars[78] = (char) (msgChars[66] ^ 0x19);
                msgChars[19] = (char) (msgChars[49] ^ 0x57);
                msgChars[26] = (char) (msgChars[18] ^ 0x51);
                msgChars[2] = (char) (msgChars[14] ^ 0x16);
                msgChars[3] = (char) (msgChars[13] ^ 0x16);
                msgChars[23] = (char) (msgChars[77] ^ 0x41);
                msgChars[60] = (char) (msgChars[51] ^ 0x15);
                msgChars[75] = (char) (msgChars[18] ^ 0x4c);
                msgChars[68] = (char) (msgChars[49] ^ 1);
                msgChars[31] = (char) (msgChars[25] ^ 6);
                msgChars[4] = (char) (msgChars[2] ^ 0xe);
                msgChars[44] = (char) (msgChars[75] ^ 0x1c);
                msgChars[0] = (char) (msgChars[21] ^ 0x4e);
                msgChars[80] = (char) (msgChars[18] ^ 0x40);
                BOCLFLogUtil.d(logTag, new String(msgChars).intern());
                // The rethrow keeps the handshake failing with the local store's own
                // CertificateException.
                throw e;
            }
        }

        /**
         * Advertises only the local store's issuers, matching the only delegate this class checks
         * against.
         */
        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return localCertTrustManager.getAcceptedIssuers();
        }

    }

    /**
     * Accepts a chain if either the platform's default store or the TrustedKeyStoreConfig store
     * accepts it, trying the default store first. Both delegates are final and are resolved in the
     * constructor through findX509TrustManager. That method throws KeyStoreException when a
     * factory has no X509TrustManager, so the check methods always work with non-null delegates.
     */
    private static class ForSitHttpsTrustManager implements X509TrustManager {
        /**
         * Backed by the platform's default trust store.
         */
        private final X509TrustManager defaultTrustManager;
        /**
         * Backed by the store from TrustedKeyStoreConfig.
         */
        private final X509TrustManager localCertTrustManager;

        /**
         * Resolves the default store first, then the local one. A failure in either stops
         * construction and reaches the catch blocks in getSSLParams().
         */
        ForSitHttpsTrustManager() throws NoSuchAlgorithmException, KeyStoreException {
            defaultTrustManager = findX509TrustManager(null);
            localCertTrustManager = findX509TrustManager(TrustedKeyStoreConfig.getTrustedKeyStore());
        }

        /**
         * Initialises a factory of the platform's default algorithm with the given store and
         * returns the first X509TrustManager it produces.
         */
        private static X509TrustManager findX509TrustManager(KeyStore keyStore) throws NoSuchAlgorithmException, KeyStoreException {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null store selects the platform's default trust store, which is how the default
            // delegate is obtained.
            factory.init(keyStore);
            // Factories may also return other kinds of TrustManager; the loop skips them and
            // returns the first X509 one.
            for (TrustManager trustManager : factory.getTrustManagers()) {
                if (trustManager instanceof X509TrustManager) {
                    return (X509TrustManager) trustManager;
                }
            }
            // Unlike the loops in the other trust managers, a missing X509TrustManager becomes a
            // checked exception here instead of a null field.
            throw new KeyStoreException("No X509TrustManager available");
        }

        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            // The default store is asked first, and only when it throws does the local store get a
            // chance. The default store's exception is dropped, so a chain rejected by both stores
            // fails with the local store's CertificateException.
            try {
                defaultTrustManager.checkClientTrusted(chain, authType);
            } catch (CertificateException e) {
                // Any CertificateException from this second call propagates to the caller.
                localCertTrustManager.checkClientTrusted(chain, authType);
            }
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            // Applies the same fallback to server chains. A chain accepted by the default store
            // passes at the first call, and a chain anchored only in the local store passes at the
            // second; if both reject, the caller sees the second exception.
            try {
                defaultTrustManager.checkServerTrusted(chain, authType);
            } catch (CertificateException e) {
                localCertTrustManager.checkServerTrusted(chain, authType);
            }
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            X509Certificate[] defaultIssuers = defaultTrustManager.getAcceptedIssuers();
            X509Certificate[] localIssuers = localCertTrustManager.getAcceptedIssuers();
            // Concatenates the two issuer lists with the defaults first. For example, with 3
            // default issuers and 2 local ones, copyOf makes a 5-slot array with the defaults in
            // slots 0 to 2 and nulls in slots 3 and 4. The arraycopy then fills slots 3 and 4 with
            // the local issuers. An issuer present in both stores appears twice.
            X509Certificate[] issuers = Arrays.copyOf(defaultIssuers, defaultIssuers.length + localIssuers.length);
            System.arraycopy(localIssuers, 0, issuers, defaultIssuers.length, localIssuers.length);
            // A new array is returned on each call, so modifying it does not change either
            // delegate's list.
            return issuers;
        }

    }

    /**
     * The return value of both getSSLParams overloads: a socket factory and the trust manager
     * inside the SSLContext that produced it. Both fields are set on every instance that
     * getSSLParams returns.
     */
    public static class SSLParams {
        /**
         * Created by the SSLContext whose only trust manager is the object in the field below.
         */
        public SSLSocketFactory sSLSocketFactory;
        /**
         * The same object that was passed to SSLContext.init, so its checks are the ones the
         * socket factory applies.
         */
        public X509TrustManager trustManager;
    }

    /**
     * Requires a chain to pass the platform's default store and then the TrustedKeyStoreConfig
     * store. The catch uses checkedByDefaultTrustManager to tell the two failure points apart and
     * logs a different message for each. A local-store rejection rethrows the original exception,
     * while a default-store rejection throws ServerSelfSignedException instead.
     */
    private static class BlockServerSelfSignedTrustManager implements X509TrustManager {
        private X509TrustManager defaultBlockSelfSignedTrustManager;
        private X509TrustManager localCertTrustManager;

        /**
         * Resolves the default-store delegate first and the local one second. Each is the first
         * X509TrustManager from a factory of the platform's default algorithm, and a field stays
         * null if its factory offers none.
         */
        public BlockServerSelfSignedTrustManager(KeyStore localKeyStore) throws NoSuchAlgorithmException, KeyStoreException {
            TrustManagerFactory trustFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // The cast selects the init(KeyStore) overload, because a bare null would be ambiguous
            // with init(ManagerFactoryParameters). A null store selects the platform's default
            // trust store.
            trustFactory.init((KeyStore) null);
            TrustManager[] trustManagers = trustFactory.getTrustManagers();
            for (TrustManager trustManager : trustManagers) {
                // Only the first X509TrustManager is kept; the break stops the scan.
                if (trustManager instanceof X509TrustManager) {
                    defaultBlockSelfSignedTrustManager = (X509TrustManager) trustManager;
                    break;
                }
            }

            TrustManagerFactory localTrustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // The local delegate reads its store from TrustedKeyStoreConfig.getTrustedKeyStore().
            localTrustManagerFactory.init(TrustedKeyStoreConfig.getTrustedKeyStore());
            TrustManager[] localTrustManagers = localTrustManagerFactory.getTrustManagers();
            for (TrustManager trustManager : localTrustManagers) {
                if (trustManager instanceof X509TrustManager) {
                    localCertTrustManager = (X509TrustManager) trustManager;
                    break;
                }
            }
        }

        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            // Records whether the default delegate passed, so the catch can tell which of the two
            // checks threw.
            boolean checkedByDefaultTrustManager = false;
            try {
                // A default-store rejection throws before the flag is set, so the catch then sees
                // false.
                defaultBlockSelfSignedTrustManager.checkClientTrusted(chain, authType);
                // Set between the two checks, so a true value in the catch shows that the default
                // store accepted and the local store threw.
                checkedByDefaultTrustManager = true;

                // Check again by customer trustmanager
                localCertTrustManager.checkClientTrusted(chain, authType);
            } catch (CertificateException e) {
                // The tag is built only after a check has failed: 15 chars seeded at slot 2, each
                // derived from a slot already assigned, so the line order matters.
                char[] tagChars = new char[15];
                tagChars[2] = (char) (0xffffa357 ^ 0xffffa314);
                tagChars[4] = (char) (tagChars[2] ^ 8);
                tagChars[14] = (char) (tagChars[2] ^ 0x34);
                tagChars[1] = (char) (tagChars[4] ^ 4);
                tagChars[7] = (char) (tagChars[2] ^ 0x36);
                tagChars[0] = (char) (tagChars[1] ^ 0xd);
                tagChars[6] = (char) (tagChars[2] ^ 0x22);
                tagChars[3] = (char) (tagChars[4] ^ 3);
                tagChars[12] = (char) (tagChars[4] ^ 0x27);
                tagChars[11] = (char) (tagChars[2] ^ 5);
                tagChars[8] = (char) (tagChars[0] ^ 0x2c);
                tagChars[9] = (char) (tagChars[3] ^ 0x2b);
                tagChars[5] = (char) (tagChars[12] ^ 0x20);
                tagChars[10] = (char) (tagChars[3] ^ 0x20);
                tagChars[13] = (char) (tagChars[3] ^ 0x27);
                // Holds the tag used for both failure messages in this catch.
                String TAG_CHECK_CLIENT_TRUSTED = new String(tagChars).intern();
                // True means the default store accepted but the local store rejected. An 81-char
                // message seeded at slot 28 is logged and the local store's own exception is
                // rethrown.
                if (checkedByDefaultTrustManager) {
                    char[] msgChars = new char[81];
                    msgChars[28] = (char) (0xffffffef ^ 0xffffff8a);
                    msgChars[19] = (char) (msgChars[28] ^ 0x57);
                    msgChars[57] = (char) (msgChars[28] ^ 0x11);
                    msgChars[66] = (char) (msgChars[19] ^ 0x5b);
                    msgChars[77] = (char) (msgChars[19] ^ 0x5c);
                    msgChars[3] = (char) (msgChars[28] ^ 6);
                    msgChars[42] = (char) (msgChars[77] ^ 0x4e);
                    msgChars[36] = (char) (msgChars[28] ^ 0xc);
                    msgChars[21] = (char) (msgChars[19] ^ 0x1f);
                    msgChars[63] = (char) (msgChars[57] ^ 0x11);
                    msgChars[44] = (char) (msgChars[3] ^ 6);
                    msgChars[58] = (char) (msgChars[21] ^ 0xd);
                    msgChars[68] = (char) (msgChars[66] ^ 0x49);
                    msgChars[32] = (char) (msgChars[68] ^ 0x45);
                    msgChars[78] = (char) (msgChars[57] ^ 0x1d);
                    msgChars[41] = (char) (msgChars[68] ^ 0x74);
                    msgChars[12] = (char) (msgChars[32] ^ 0x17);
                    msgChars[16] = (char) (msgChars[42] ^ 0x45);
                    msgChars[17] = (char) (msgChars[58] ^ 0x44);
                    msgChars[29] = (char) (msgChars[3] ^ 0x11);
                    msgChars[64] = (char) (msgChars[12] ^ 0x16);
                    msgChars[73] = (char) (msgChars[63] ^ 0x45);
                    msgChars[15] = (char) (msgChars[77] ^ 0x1a);
                    msgChars[72] = (char) (msgChars[58] ^ 0x54);
                    msgChars[35] = (char) (msgChars[36] ^ 0x49);
                    msgChars[38] = (char) (msgChars[73] ^ 0);
                    // Slot 54 copies slot 42, and slot 23 later copies slot 54, so all three hold
                    // the same char.
                    msgChars[54] = (char) (msgChars[42] ^ 0);
                    msgChars[11] = (char) (msgChars[28] ^ 0x31);
                    msgChars[33] = (char) (msgChars[66] ^ 0x1b);
                    msgChars[8] = (char) (msgChars[29] ^ 0x17);
                    msgChars[48] = (char) (msgChars[57] ^ 7);
                    msgChars[52] = (char) (msgChars[15] ^ 0x11);
                    msgChars[5] = (char) (msgChars[33] ^ 0x31);
                    msgChars[34] = (char) (msgChars[29] ^ 6);
                    msgChars[22] = (char) (msgChars[63] ^ 0x5b);
                    msgChars[4] = (char) (msgChars[33] ^ 0x19);
                    msgChars[9] = (char) (msgChars[57] ^ 0x1a);
                    msgChars[50] = (char) (msgChars[12] ^ 0x15);
                    msgChars[23] = (char) (msgChars[54] ^ 0);
                    msgChars[0] = (char) (msgChars[42] ^ 0x43);
                    msgChars[7] = (char) (msgChars[78] ^ 0);
                    msgChars[69] = (char) (msgChars[32] ^ 6);
                    msgChars[56] = (char) (msgChars[22] ^ 0x4b);
                    msgChars[45] = (char) (msgChars[34] ^ 0x18);
                    msgChars[62] = (char) (msgChars[54] ^ 0x4c);
                    msgChars[76] = (char) (msgChars[8] ^ 0xb);
                    msgChars[67] = (char) (msgChars[7] ^ 7);
                    msgChars[51] = (char) (msgChars[64] ^ 0xa);
                    msgChars[18] = (char) (msgChars[23] ^ 3);
                    msgChars[2] = (char) (msgChars[29] ^ 0x17);
                    msgChars[70] = (char) (msgChars[51] ^ 0xb);
                    msgChars[30] = (char) (msgChars[2] ^ 0x45);
                    msgChars[61] = (char) (msgChars[3] ^ 0xa);
                    msgChars[10] = (char) (msgChars[50] ^ 0x13);
                    msgChars[31] = (char) (msgChars[21] ^ 0x4e);
                    msgChars[79] = (char) (msgChars[32] ^ 0xb);
                    msgChars[24] = (char) (msgChars[17] ^ 0x17);
                    msgChars[71] = (char) (msgChars[72] ^ 6);
                    msgChars[37] = (char) (msgChars[34] ^ 7);
                    msgChars[55] = (char) (msgChars[36] ^ 0xb);
                    msgChars[39] = (char) (msgChars[50] ^ 0x29);
                    msgChars[26] = (char) (msgChars[10] ^ 6);
                    msgChars[40] = (char) (msgChars[26] ^ 0x3d);
                    msgChars[20] = (char) (msgChars[16] ^ 0x45);
                    msgChars[60] = (char) (msgChars[41] ^ 0x35);
                    msgChars[47] = (char) (msgChars[41] ^ 0x79);
                    msgChars[1] = (char) (msgChars[62] ^ 4);
                    msgChars[6] = (char) (msgChars[61] ^ 5);
                    msgChars[75] = (char) (msgChars[41] ^ 0x3d);
                    msgChars[59] = (char) (msgChars[79] ^ 8);
                    msgChars[14] = (char) (msgChars[66] ^ 0x1a);
                    msgChars[25] = (char) (msgChars[59] ^ 3);
                    msgChars[46] = (char) (msgChars[76] ^ 8);
                    msgChars[80] = (char) (msgChars[9] ^ 9);
                    msgChars[27] = (char) (msgChars[61] ^ 0x1f);
                    msgChars[53] = (char) (msgChars[45] ^ 8);
                    msgChars[65] = (char) (msgChars[41] ^ 0x74);
                    msgChars[74] = (char) (msgChars[25] ^ 0x15);
                    msgChars[43] = (char) (msgChars[46] ^ 0x15);
                    msgChars[49] = (char) (msgChars[15] ^ 0x1d);
                    msgChars[13] = (char) (msgChars[51] ^ 0x1b);
                    BOCLFLogUtil.d(TAG_CHECK_CLIENT_TRUSTED, new String(msgChars).intern());
                    // Rethrows the local delegate's exception unchanged.
                    throw e;
                }
                // Reached when the default store rejected the chain. An 85-char message seeded at
                // slot 12 is logged, and ServerSelfSignedException replaces the original
                // exception, which is not attached as a cause.
                char[] msgChars = new char[85];
                msgChars[12] = (char) (0xffff93c1 ^ 0xffff93b3);
                msgChars[28] = (char) (msgChars[12] ^ 0x17);
                msgChars[10] = (char) (msgChars[28] ^ 0x11);
                msgChars[60] = (char) (msgChars[10] ^ 0);
                msgChars[16] = (char) (msgChars[28] ^ 0);
                msgChars[19] = (char) (msgChars[28] ^ 0x51);
                msgChars[52] = (char) (msgChars[12] ^ 0x1c);
                msgChars[67] = (char) (msgChars[16] ^ 1);
                msgChars[66] = (char) (msgChars[12] ^ 7);
                msgChars[35] = (char) (msgChars[19] ^ 0x14);
                msgChars[8] = (char) (msgChars[60] ^ 0x11);
                msgChars[26] = (char) (msgChars[16] ^ 0x17);
                msgChars[82] = (char) (msgChars[52] ^ 0x1c);
                msgChars[32] = (char) (msgChars[52] ^ 0xb);
                msgChars[11] = (char) (msgChars[16] ^ 0x31);
                msgChars[58] = (char) (msgChars[32] ^ 0xb);
                msgChars[57] = (char) (msgChars[66] ^ 0x55);
                msgChars[43] = (char) (msgChars[8] ^ 0x48);
                msgChars[1] = (char) (msgChars[12] ^ 0x1a);
                msgChars[21] = (char) (msgChars[32] ^ 0x48);
                msgChars[56] = (char) (msgChars[35] ^ 0x53);
                msgChars[25] = (char) (msgChars[26] ^ 0x17);
                msgChars[24] = (char) (msgChars[60] ^ 7);
                msgChars[49] = (char) (msgChars[56] ^ 0x17);
                msgChars[46] = (char) (msgChars[25] ^ 2);
                msgChars[5] = (char) (msgChars[49] ^ 0x27);
                msgChars[48] = (char) (msgChars[43] ^ 0x48);
                msgChars[79] = (char) (msgChars[1] ^ 0x48);
                msgChars[68] = (char) (msgChars[12] ^ 0x17);
                msgChars[75] = (char) (msgChars[52] ^ 1);
                msgChars[34] = (char) (msgChars[56] ^ 7);
                msgChars[80] = (char) (msgChars[24] ^ 0x10);
                msgChars[41] = (char) (msgChars[1] ^ 4);
                msgChars[31] = (char) (msgChars[58] ^ 0xd);
                msgChars[9] = (char) (msgChars[12] ^ 0x1c);
                msgChars[44] = (char) (msgChars[8] ^ 0x16);
                msgChars[50] = (char) (msgChars[41] ^ 0x4c);
                msgChars[47] = (char) (msgChars[1] ^ 6);
                msgChars[20] = (char) (msgChars[52] ^ 0x4e);
                msgChars[71] = (char) (msgChars[5] ^ 0x2a);
                msgChars[74] = (char) (msgChars[82] ^ 0x1e);
                msgChars[51] = (char) (msgChars[46] ^ 6);
                msgChars[37] = (char) (msgChars[47] ^ 0x1d);
                msgChars[18] = (char) (msgChars[20] ^ 3);
                msgChars[40] = (char) (msgChars[32] ^ 0);
                msgChars[70] = (char) (msgChars[25] ^ 0x45);
                msgChars[36] = (char) (msgChars[9] ^ 7);
                msgChars[61] = (char) (msgChars[37] ^ 0x53);
                msgChars[54] = (char) (msgChars[58] ^ 0x4e);
                msgChars[45] = (char) (msgChars[8] ^ 0xc);
                msgChars[81] = (char) (msgChars[43] ^ 0x48);
                msgChars[22] = (char) (msgChars[82] ^ 0x4c);
                msgChars[59] = (char) (msgChars[41] ^ 3);
                msgChars[55] = (char) (msgChars[47] ^ 7);
                msgChars[62] = (char) (msgChars[24] ^ 0x1a);
                msgChars[7] = (char) (msgChars[60] ^ 0x1d);
                msgChars[77] = (char) (msgChars[5] ^ 0x22);
                msgChars[84] = (char) (msgChars[5] ^ 0x30);
                msgChars[33] = (char) (msgChars[44] ^ 1);
                msgChars[76] = (char) (msgChars[34] ^ 0x17);
                msgChars[65] = (char) (msgChars[31] ^ 0xf);
                msgChars[83] = (char) (msgChars[70] ^ 0x54);
                msgChars[14] = (char) (msgChars[44] ^ 0);
                msgChars[29] = (char) (msgChars[37] ^ 1);
                msgChars[39] = (char) (msgChars[67] ^ 0x17);
                msgChars[2] = (char) (msgChars[67] ^ 1);
                msgChars[23] = (char) (msgChars[8] ^ 0x45);
                msgChars[78] = (char) (msgChars[10] ^ 0x18);
                msgChars[69] = (char) (msgChars[21] ^ 0x49);
                msgChars[0] = (char) (msgChars[58] ^ 0xd);
                msgChars[63] = (char) (msgChars[14] ^ 0x1d);
                msgChars[53] = (char) (msgChars[70] ^ 0x44);
                msgChars[13] = (char) (msgChars[11] ^ 0x21);
                msgChars[64] = (char) (msgChars[26] ^ 0x11);
                msgChars[73] = (char) (msgChars[44] ^ 0x53);
                msgChars[17] = (char) (msgChars[0] ^ 7);
                msgChars[4] = (char) (msgChars[34] ^ 0x1f);
                msgChars[72] = (char) (msgChars[9] ^ 0);
                msgChars[38] = (char) (msgChars[45] ^ 0x49);
                msgChars[27] = (char) (msgChars[53] ^ 0x12);
                msgChars[6] = (char) (msgChars[28] ^ 9);
                msgChars[42] = (char) (msgChars[50] ^ 0x46);
                msgChars[15] = (char) (msgChars[10] ^ 0);
                msgChars[30] = (char) (msgChars[45] ^ 0x49);
                msgChars[3] = (char) (msgChars[74] ^ 0xf);
                BOCLFLogUtil.d(TAG_CHECK_CLIENT_TRUSTED, new String(msgChars).intern());
                // As a CertificateException this still fails the check, but callers see its fixed
                // message rather than the default delegate's reason.
                throw new ServerSelfSignedException();
            }

        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            // Runs the same two-stage check for server chains, with the flag again marking that
            // the default store passed.
            boolean checkedByDefaultTrustManager = false;
            try {
                // First stage; a failure here leaves the flag false.
                defaultBlockSelfSignedTrustManager.checkServerTrusted(chain, authType);
                checkedByDefaultTrustManager = true;

                // Check again by customer trustmanager
                localCertTrustManager.checkServerTrusted(chain, authType);
            } catch (CertificateException e) {
                // A stack trace for either stage's failure is printed only when
                // AppSecuityConfig.SHOW_PRINT_STACK is true; the log call below runs regardless.
                if (AppSecuityConfig.SHOW_PRINT_STACK) {
                    e.printStackTrace();
                }
                // Builds a 15-char tag seeded at slot 6, only when a check has failed.
                char[] tagChars = new char[15];
                tagChars[6] = (char) (0xffff8c0d ^ 0xffff8c6c);
                tagChars[12] = (char) (tagChars[6] ^ 0xd);
                tagChars[10] = (char) (tagChars[6] ^ 9);
                tagChars[11] = (char) (tagChars[6] ^ 0x27);
                tagChars[14] = (char) (tagChars[12] ^ 0x1b);
                tagChars[1] = (char) (tagChars[10] ^ 0x27);
                tagChars[3] = (char) (tagChars[1] ^ 7);
                tagChars[2] = (char) (tagChars[1] ^ 0xc);
                tagChars[8] = (char) (tagChars[2] ^ 0x2d);
                tagChars[0] = (char) (tagChars[10] ^ 0x2a);
                tagChars[4] = (char) (tagChars[2] ^ 8);
                tagChars[9] = (char) (tagChars[6] ^ 2);
                tagChars[13] = (char) (tagChars[4] ^ 0x24);
                tagChars[5] = (char) (tagChars[9] ^ 0x2f);
                tagChars[7] = (char) (tagChars[10] ^ 0x1d);
                // Used for both failure messages in this catch.
                String TAG_CHECK_SERVER_TRUSTED = new String(tagChars).intern();
                // The default store passed and the local store rejected: an 81-char message seeded
                // at slot 45 is logged and the local exception is rethrown.
                if (checkedByDefaultTrustManager) {
                    char[] msgChars = new char[81];
                    msgChars[45] = (char) (0xffffbe94 ^ 0xffffbef8);
                    msgChars[41] = (char) (msgChars[45] ^ 0x38);
                    msgChars[21] = (char) (msgChars[45] ^ 0x41);
                    msgChars[15] = (char) (msgChars[41] ^ 0x20);
                    msgChars[46] = (char) (msgChars[15] ^ 0x12);
                    msgChars[30] = (char) (msgChars[46] ^ 0x46);
                    msgChars[1] = (char) (msgChars[41] ^ 0x3c);
                    msgChars[0] = (char) (msgChars[45] ^ 0xf);
                    msgChars[23] = (char) (msgChars[0] ^ 0x43);
                    msgChars[56] = (char) (msgChars[30] ^ 0x55);
                    msgChars[65] = (char) (msgChars[30] ^ 0);
                    msgChars[18] = (char) (msgChars[41] ^ 0x77);
                    msgChars[3] = (char) (msgChars[56] ^ 0x16);
                    msgChars[79] = (char) (msgChars[23] ^ 0x4e);
                    msgChars[14] = (char) (msgChars[15] ^ 7);
                    msgChars[25] = (char) (msgChars[21] ^ 0x48);
                    msgChars[37] = (char) (msgChars[46] ^ 0x15);
                    msgChars[27] = (char) (msgChars[1] ^ 0x1e);
                    msgChars[62] = (char) (msgChars[27] ^ 0x1a);
                    msgChars[38] = (char) (msgChars[3] ^ 0x43);
                    msgChars[22] = (char) (msgChars[41] ^ 0x6a);
                    msgChars[20] = (char) (msgChars[0] ^ 0x43);
                    msgChars[13] = (char) (msgChars[20] ^ 0x55);
                    msgChars[2] = (char) (msgChars[1] ^ 0xd);
                    msgChars[63] = (char) (msgChars[18] ^ 0x46);
                    msgChars[57] = (char) (msgChars[30] ^ 0x54);
                    msgChars[54] = (char) (msgChars[0] ^ 0x43);
                    msgChars[42] = (char) (msgChars[41] ^ 0x74);
                    msgChars[51] = (char) (msgChars[13] ^ 0x1b);
                    msgChars[7] = (char) (msgChars[22] ^ 0x4c);
                    msgChars[78] = (char) (msgChars[21] ^ 0x44);
                    msgChars[52] = (char) (msgChars[57] ^ 0x11);
                    msgChars[49] = (char) (msgChars[1] ^ 1);
                    msgChars[4] = (char) (msgChars[25] ^ 0xe);
                    msgChars[71] = (char) (msgChars[3] ^ 0x11);
                    msgChars[33] = (char) (msgChars[27] ^ 4);
                    msgChars[69] = (char) (msgChars[41] ^ 0x37);
                    msgChars[72] = (char) (msgChars[69] ^ 0x17);
                    msgChars[9] = (char) (msgChars[15] ^ 0x11);
                    msgChars[75] = (char) (msgChars[56] ^ 0x1c);
                    msgChars[34] = (char) (msgChars[25] ^ 0x11);
                    msgChars[44] = (char) (msgChars[46] ^ 3);
                    msgChars[55] = (char) (msgChars[13] ^ 0x17);
                    msgChars[29] = (char) (msgChars[49] ^ 0x1b);
                    msgChars[24] = (char) (msgChars[21] ^ 0x5e);
                    msgChars[77] = (char) (msgChars[45] ^ 2);
                    msgChars[10] = (char) (msgChars[65] ^ 0x52);
                    msgChars[48] = (char) (msgChars[54] ^ 0x53);
                    msgChars[58] = (char) (msgChars[78] ^ 0x49);
                    msgChars[67] = (char) (msgChars[25] ^ 0xb);
                    msgChars[50] = (char) (msgChars[34] ^ 0x13);
                    msgChars[74] = (char) (msgChars[71] ^ 2);
                    msgChars[11] = (char) (msgChars[50] ^ 0x33);
                    msgChars[32] = (char) (msgChars[57] ^ 0x11);
                    msgChars[61] = (char) (msgChars[52] ^ 0xc);
                    msgChars[5] = (char) (msgChars[56] ^ 0x26);
                    msgChars[28] = (char) (msgChars[22] ^ 0x5b);
                    msgChars[80] = (char) (msgChars[58] ^ 0x47);
                    msgChars[19] = (char) (msgChars[44] ^ 0x57);
                    msgChars[39] = (char) (msgChars[34] ^ 0x3a);
                    msgChars[8] = (char) (msgChars[78] ^ 0x1f);
                    msgChars[31] = (char) (msgChars[72] ^ 0x17);
                    msgChars[64] = (char) (msgChars[56] ^ 0x11);
                    msgChars[35] = (char) (msgChars[49] ^ 0x49);
                    msgChars[76] = (char) (msgChars[49] ^ 7);
                    msgChars[47] = (char) (msgChars[14] ^ 0x5e);
                    msgChars[12] = (char) (msgChars[55] ^ 0x10);
                    msgChars[16] = (char) (msgChars[49] ^ 0xc);
                    msgChars[26] = (char) (msgChars[10] ^ 0);
                    msgChars[60] = (char) (msgChars[32] ^ 4);
                    msgChars[70] = (char) (msgChars[49] ^ 0xc);
                    msgChars[66] = (char) (msgChars[78] ^ 0);
                    msgChars[6] = (char) (msgChars[42] ^ 0x45);
                    msgChars[59] = (char) (msgChars[75] ^ 0xf);
                    msgChars[68] = (char) (msgChars[1] ^ 0x48);
                    msgChars[53] = (char) (msgChars[61] ^ 0xd);
                    msgChars[40] = (char) (msgChars[31] ^ 0x2c);
                    msgChars[43] = (char) (msgChars[14] ^ 0);
                    msgChars[73] = (char) (msgChars[18] ^ 3);
                    msgChars[36] = (char) (msgChars[56] ^ 0x1c);
                    msgChars[17] = (char) (msgChars[41] ^ 0x30);
                    BOCLFLogUtil.d(TAG_CHECK_SERVER_TRUSTED, new String(msgChars).intern());
                    // The original local-store exception propagates unchanged.
                    throw e;
                }
                // The default store rejected: an 85-char message seeded at slot 70 is logged, then
                // the check fails with ServerSelfSignedException.
                char[] msgChars = new char[85];
                msgChars[70] = (char) (0xffffba6b ^ 0xffffba4b);
                msgChars[78] = (char) (msgChars[70] ^ 0x4c);
                msgChars[27] = (char) (msgChars[78] ^ 0x1a);
                msgChars[5] = (char) (msgChars[27] ^ 0x25);
                msgChars[49] = (char) (msgChars[70] ^ 0x44);
                msgChars[74] = (char) (msgChars[5] ^ 0x3f);
                msgChars[47] = (char) (msgChars[70] ^ 0x4e);
                msgChars[4] = (char) (msgChars[74] ^ 7);
                msgChars[63] = (char) (msgChars[47] ^ 0);
                msgChars[26] = (char) (msgChars[78] ^ 0x1e);
                msgChars[11] = (char) (msgChars[47] ^ 0x3a);
                msgChars[34] = (char) (msgChars[70] ^ 0x54);
                msgChars[83] = (char) (msgChars[26] ^ 6);
                msgChars[48] = (char) (msgChars[47] ^ 0xb);
                msgChars[44] = (char) (msgChars[48] ^ 0x16);
                msgChars[66] = (char) (msgChars[27] ^ 3);
                msgChars[80] = (char) (msgChars[83] ^ 0x17);
                msgChars[24] = (char) (msgChars[83] ^ 7);
                msgChars[33] = (char) (msgChars[63] ^ 0x1c);
                msgChars[22] = (char) (msgChars[27] ^ 0x48);
                msgChars[64] = (char) (msgChars[80] ^ 0);
                msgChars[0] = (char) (msgChars[26] ^ 0x11);
                msgChars[15] = (char) (msgChars[63] ^ 0x1a);
                msgChars[60] = (char) (msgChars[74] ^ 0x18);
                msgChars[18] = (char) (msgChars[27] ^ 0x55);
                msgChars[1] = (char) (msgChars[15] ^ 0x1c);
                msgChars[82] = (char) (msgChars[11] ^ 0x26);
                msgChars[45] = (char) (msgChars[33] ^ 0x1b);
                msgChars[38] = (char) (msgChars[4] ^ 0x4b);
                msgChars[58] = (char) (msgChars[45] ^ 7);
                msgChars[35] = (char) (msgChars[5] ^ 0x73);
                msgChars[84] = (char) (msgChars[78] ^ 0x1f);
                msgChars[72] = (char) (msgChars[64] ^ 0xd);
                msgChars[30] = (char) (msgChars[58] ^ 0x4e);
                msgChars[21] = (char) (msgChars[64] ^ 0x4e);
                msgChars[71] = (char) (msgChars[0] ^ 0xa);
                msgChars[59] = (char) (msgChars[74] ^ 3);
                msgChars[16] = (char) (msgChars[84] ^ 0x16);
                msgChars[54] = (char) (msgChars[4] ^ 0x4b);
                msgChars[2] = (char) (msgChars[60] ^ 0x11);
                msgChars[39] = (char) (msgChars[24] ^ 0);
                msgChars[23] = (char) (msgChars[78] ^ 0x4c);
                msgChars[56] = (char) (msgChars[30] ^ 0x53);
                msgChars[62] = (char) (msgChars[2] ^ 0xc);
                msgChars[40] = (char) (msgChars[78] ^ 9);
                msgChars[28] = (char) (msgChars[48] ^ 0);
                msgChars[53] = (char) (msgChars[0] ^ 7);
                msgChars[75] = (char) (msgChars[30] ^ 0x4f);
                msgChars[36] = (char) (msgChars[24] ^ 0x1a);
                msgChars[9] = (char) (msgChars[74] ^ 9);
                msgChars[3] = (char) (msgChars[23] ^ 0x43);
                msgChars[19] = (char) (msgChars[26] ^ 0x46);
                msgChars[6] = (char) (msgChars[75] ^ 0xa);
                msgChars[61] = (char) (msgChars[72] ^ 0x4e);
                msgChars[69] = (char) (msgChars[80] ^ 7);
                msgChars[55] = (char) (msgChars[38] ^ 0x49);
                msgChars[50] = (char) (msgChars[72] ^ 0x4e);
                msgChars[32] = (char) (msgChars[53] ^ 1);
                msgChars[42] = (char) (msgChars[74] ^ 0xa);
                msgChars[73] = (char) (msgChars[35] ^ 0);
                msgChars[41] = (char) (msgChars[28] ^ 9);
                msgChars[7] = (char) (msgChars[0] ^ 0x11);
                msgChars[81] = (char) (msgChars[5] ^ 0x36);
                msgChars[31] = (char) (msgChars[48] ^ 6);
                msgChars[65] = (char) (msgChars[3] ^ 0xf);
                msgChars[37] = (char) (msgChars[45] ^ 0x1a);
                msgChars[43] = (char) (msgChars[41] ^ 0x41);
                msgChars[68] = (char) (msgChars[60] ^ 0x11);
                msgChars[79] = (char) (msgChars[38] ^ 0);
                msgChars[77] = (char) (msgChars[21] ^ 0x4c);
                msgChars[51] = (char) (msgChars[66] ^ 0x14);
                msgChars[13] = (char) (msgChars[75] ^ 0x1a);
                msgChars[29] = (char) (msgChars[1] ^ 0x1a);
                msgChars[17] = (char) (msgChars[68] ^ 1);
                msgChars[14] = (char) (msgChars[18] ^ 0x50);
                msgChars[76] = (char) (msgChars[55] ^ 0xa);
                msgChars[25] = (char) (msgChars[51] ^ 4);
                msgChars[12] = (char) (msgChars[14] ^ 1);
                msgChars[20] = (char) (msgChars[82] ^ 0x52);
                msgChars[10] = (char) (msgChars[71] ^ 0x1b);
                msgChars[67] = (char) (msgChars[55] ^ 0xd);
                msgChars[57] = (char) (msgChars[47] ^ 0x4e);
                msgChars[46] = (char) (msgChars[7] ^ 0x15);
                msgChars[52] = (char) (msgChars[51] ^ 0xf);
                msgChars[8] = (char) (msgChars[82] ^ 4);
                BOCLFLogUtil.d(TAG_CHECK_SERVER_TRUSTED, new String(msgChars).intern());
                // Thrown in place of the default store's exception, so its message comes from
                // buildMessage and not from the rejected chain.
                throw new ServerSelfSignedException();
            }
        }

        /**
         * Reports only the local store's issuers, even though chains must also pass the default
         * store.
         */
        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return localCertTrustManager.getAcceptedIssuers();
        }
    }

    /**
     * A CertificateException subtype with a fixed message. BlockServerSelfSignedTrustManager
     * throws it to reject chains, and ServerSelfSignedTrustManager throws and catches it
     * internally to reach its accepting branch. Its package-private visibility limits its use to
     * this package.
     */
    static class ServerSelfSignedException extends CertificateException {
        public ServerSelfSignedException() {
            // buildMessage is static because no instance method can run before the superclass
            // constructor. The message is rebuilt for every new instance.
            super(buildMessage());
        }
        /**
         * Assembles the fixed message character by character and is called once per constructed
         * exception.
         */
        private static String buildMessage() {
            // Builds a 63-char message seeded at slot 21. Every later slot XORs an earlier one, so
            // each line must stay below the line that sets its source slot.
            char[] messageChars = new char[63];
            messageChars[21] = (char) (0x5c7d ^ 0x5c09);
            messageChars[25] = (char) (messageChars[21] ^ 0x4e);
            messageChars[19] = (char) (messageChars[21] ^ 0x11);
            messageChars[13] = (char) (messageChars[19] ^ 0xb);
            messageChars[37] = (char) (messageChars[21] ^ 0x54);
            messageChars[43] = (char) (messageChars[21] ^ 6);
            messageChars[9] = (char) (messageChars[13] ^ 8);
            messageChars[17] = (char) (messageChars[25] ^ 0x42);
            messageChars[59] = (char) (messageChars[21] ^ 0x1a);
            messageChars[40] = (char) (messageChars[25] ^ 0x1a);
            messageChars[24] = (char) (messageChars[40] ^ 0x4e);
            messageChars[3] = (char) (messageChars[19] ^ 0x13);
            messageChars[35] = (char) (messageChars[17] ^ 0xc);
            messageChars[20] = (char) (messageChars[40] ^ 0x50);
            messageChars[16] = (char) (messageChars[25] ^ 0x7f);
            messageChars[18] = (char) (messageChars[37] ^ 0x43);
            messageChars[60] = (char) (messageChars[43] ^ 0x17);
            messageChars[11] = (char) (messageChars[25] ^ 0x53);
            messageChars[42] = (char) (messageChars[37] ^ 0x45);
            messageChars[50] = (char) (messageChars[21] ^ 0x54);
            messageChars[1] = (char) (messageChars[16] ^ 0x20);
            messageChars[23] = (char) (messageChars[35] ^ 0x1b);
            messageChars[4] = (char) (messageChars[23] ^ 0xa);
            messageChars[33] = (char) (messageChars[9] ^ 5);
            messageChars[61] = (char) (messageChars[9] ^ 2);
            messageChars[8] = (char) (messageChars[42] ^ 9);
            messageChars[41] = (char) (messageChars[33] ^ 0x10);
            messageChars[30] = (char) (messageChars[17] ^ 0x11);
            messageChars[58] = (char) (messageChars[3] ^ 0x11);
            messageChars[31] = (char) (messageChars[37] ^ 0x46);
            messageChars[15] = (char) (messageChars[43] ^ 0x16);
            messageChars[48] = (char) (messageChars[37] ^ 0x49);
            messageChars[26] = (char) (messageChars[33] ^ 0x20);
            messageChars[14] = (char) (messageChars[26] ^ 0x26);
            messageChars[55] = (char) (messageChars[50] ^ 0xd);
            messageChars[44] = (char) (messageChars[19] ^ 0x13);
            messageChars[10] = (char) (messageChars[18] ^ 0x30);
            messageChars[47] = (char) (messageChars[4] ^ 0x45);
            messageChars[32] = (char) (messageChars[17] ^ 0x11);
            messageChars[34] = (char) (messageChars[31] ^ 7);
            messageChars[0] = (char) (messageChars[40] ^ 0x73);
            // Slots 27 and 38 copy earlier slots through an XOR with 0.
            messageChars[27] = (char) (messageChars[4] ^ 0);
            messageChars[38] = (char) (messageChars[32] ^ 0);
            messageChars[36] = (char) (messageChars[44] ^ 0x13);
            messageChars[2] = (char) (messageChars[58] ^ 0x15);
            messageChars[54] = (char) (messageChars[43] ^ 0x14);
            messageChars[39] = (char) (messageChars[10] ^ 0x3d);
            messageChars[6] = (char) (messageChars[35] ^ 0x27);
            messageChars[45] = (char) (messageChars[3] ^ 0x13);
            messageChars[28] = (char) (messageChars[42] ^ 0x17);
            messageChars[22] = (char) (messageChars[18] ^ 0xa);
            messageChars[49] = (char) (messageChars[31] ^ 0x15);
            messageChars[46] = (char) (messageChars[16] ^ 0x37);
            messageChars[29] = (char) (messageChars[42] ^ 0x11);
            messageChars[51] = (char) (messageChars[23] ^ 0x1c);
            messageChars[5] = (char) (messageChars[15] ^ 0x16);
            messageChars[56] = (char) (messageChars[6] ^ 0x20);
            messageChars[12] = (char) (messageChars[32] ^ 0xe);
            messageChars[62] = (char) (messageChars[4] ^ 0x4b);
            messageChars[52] = (char) (messageChars[22] ^ 0xc);
            messageChars[57] = (char) (messageChars[49] ^ 0x1a);
            messageChars[7] = (char) (messageChars[52] ^ 0);
            messageChars[53] = (char) (messageChars[23] ^ 3);
            // intern() returns the pooled copy, so all instances share one string object for their
            // message.
            return new String(messageChars).intern();
        }

    }


}
