/*
 * Checks a certificate chain carried in a server request extension and, once it passes, saves the
 * chain, a second extension value and the chain's public key through PrefsChainStore.
 * handleResponse drives the flow: it installs a configured verifier, reads the chain from the
 * SettingsStore, and calls verifyChain. verifyChain then compares the chain with one read from the
 * SDK session's init options by loadStoredChain. Lookup keys and log texts are built at run time
 * by the decode helpers and the inline char arrays. Any failure is logged and rethrown as
 * BundleProviderException, and the success path returns null.
 */
package app.fido.keystore;

import android.os.Bundle;

import com.qualevik.fido.client.sdk.authenticators.UafOperationState;
import com.qualevik.fido.client.sdk.core.context.SdkSession;
import com.qualevik.fido.client.sdk.attestation.BundleProviderException;
import com.qualevik.fido.client.sdk.attestation.SettingsStore;
import com.qualevik.fido.client.sdk.attestation.BundleProvider;
import com.qualevik.fido.client.sdk.attestation.HandlerRegistry;

import app.crypto.CryptoHelper;
import app.logging.Logger;
import app.reminder.CertificateChainVerifier;
import app.reminder.ChainValidator;

public class ChainSyncHandler implements BundleProvider {

    /**
     * Chain checker that verifyChain uses; handleResponse replaces it before each verification.
     */
    private ChainValidator verifier = new CertificateChainVerifier();
    /**
     * Settings source for extension values, fetched from HandlerRegistry when the handler is
     * constructed.
     */
    private SettingsStore store = HandlerRegistry.getHandler();

    /**
     * Id of the request extension carrying the server's certificate chain.
     */
    public static String serverChainExtensionId() {
        // The name is rebuilt on every call, with no caching; intern() makes each call return the
        // same canonical String instance. decodeStoreName is static so this static method can call
        // it.
        return new String(decodeStoreName(83046549 + 1490226179 - 112)).intern();
    }

    @Override
    public Bundle handleResponse(UafOperationState request) {
        // Replaces the field with a new verifier whose bundle key comes from decodeChainKey, so
        // verifyChain below uses the configured instance.
        if (verifier != null) {
            CertificateChainVerifier verifier = new CertificateChainVerifier();
            verifier.setBundleKey(new String(decodeChainKey((0xf3f9e84 ^ 0x52d4bca8) - 11)).intern());
            this.verifier = verifier;
        }

        // An absent extension yields null, and the method then returns null without verifying or
        // storing anything.
        final String chain = store.getExtensionValue(serverChainExtensionId(), null);
        if (chain == null) return null;

        // verifyChain throws BundleProviderException on failure, so nothing below runs and no
        // preferences are written for a rejected chain.
        verifyChain(chain);

        // Chain and payload are saved before the key is extracted, so they stay saved even if key
        // extraction below fails; the payload may be null when that extension is absent.
        PrefsChainStore.setChain(chain);
        PrefsChainStore.setPayload(store.getExtensionValue(new String(decodeKeyName(581637354 - -566935685 + 30)).intern(), null));
        try {
            // The encoded public key is stored as URL-safe Base64 by PrefsChainStore.saveBytes.
            byte[] key = CryptoHelper.loadPublicKey(chain).getEncoded();
            PrefsChainStore.saveBytes(key);
        } catch (Exception e) {
            // Builds a fixed 34-character log prefix one char at a time; each char is the XOR of a
            // char set earlier and a constant, so the assignment order matters.
            char[] prefix = new char[34];
            prefix[18] = (char) (0x598D ^ 0x59EB);
            prefix[22] = (char) (prefix[18] ^ 0x00000046);
            prefix[8] = (char) (prefix[22] ^ 0x0000004F);
            prefix[28] = (char) (prefix[8] ^ 0x00000007);
            prefix[31] = (char) (prefix[28] ^ 0x00000006);
            prefix[25] = (char) (prefix[8] ^ 0x0000002C);
            prefix[16] = (char) (prefix[22] ^ 0x0000006B);
            prefix[24] = (char) (prefix[8] ^ 0x0000002A);
            prefix[23] = (char) (prefix[18] ^ 0x00000022);
            prefix[15] = (char) (prefix[16] ^ 0x0000000E);
            prefix[17] = (char) (prefix[18] ^ 0x00000046);
            prefix[9] = (char) (prefix[8] ^ 0x0000004F);
            prefix[30] = (char) (prefix[25] ^ 0x0000002A);
            prefix[13] = (char) (prefix[8] ^ 0x0000004F);
            prefix[29] = (char) (prefix[15] ^ 0x00000024);
            prefix[11] = (char) (prefix[13] ^ 0x00000045);
            prefix[0] = (char) (prefix[22] ^ 0x00000066);
            prefix[6] = (char) (prefix[15] ^ 0x00000065);
            prefix[20] = (char) (prefix[28] ^ 0x00000007);
            prefix[27] = (char) (prefix[16] ^ 0x00000028);
            prefix[4] = (char) (prefix[8] ^ 0x0000000A);
            prefix[5] = (char) (prefix[13] ^ 0x00000044);
            prefix[2] = (char) (prefix[8] ^ 0x00000006);
            prefix[14] = (char) (prefix[22] ^ 0x00000064);
            prefix[19] = (char) (prefix[15] ^ 0x00000037);
            prefix[3] = (char) (prefix[16] ^ 0x00000027);
            prefix[32] = (char) (prefix[18] ^ 0x00000048);
            prefix[12] = (char) (prefix[28] ^ 0x0000001C);
            prefix[7] = (char) (prefix[28] ^ 0x0000001C);
            prefix[21] = (char) (prefix[29] ^ 0x0000000C);
            prefix[33] = (char) (prefix[14] ^ 0x00000064);
            prefix[10] = (char) (prefix[12] ^ 0x00000013);
            prefix[26] = (char) (prefix[16] ^ 0x0000006B);
            prefix[1] = (char) (prefix[23] ^ 0x00000025);
            // The exception's message is appended to the prefix; the same text is logged and then
            // used for the thrown exception, with the original as its cause.
            String msg = new String(prefix).intern() + e.getMessage();
            Logger.logError(msg);
            throw new BundleProviderException(msg, e);
        }

        // Reached only on success; this provider never returns a Bundle.
        return null;
    }

    /**
     * Splits the chain text into byte chunks and validates them against the stored chain. When no
     * stored chain exists it only logs a warning and returns normally, so handleResponse goes on
     * to save the chain. Any exception, from parsing, Base64 decoding or validation, is wrapped in
     * BundleProviderException.
     */
    private void verifyChain(String chain) {

        try {
            byte[][] installChain = CryptoHelper.decodeJsonChunks(chain);
            byte[][] storedChain = loadStoredChain();
            if (storedChain != null) {
                // The init options are passed along so the validator can read its own settings
                // from the same Bundle that loadStoredChain read.
                verifier.validateChains(installChain, storedChain, SdkSession.getInstance().getInitOptions());
            } else {
                // Builds the fixed 34-character warning for the no-stored-chain case in the same
                // chained XOR manner.
                char[] warning = new char[34];
                warning[12] = (char) (0x66F9 ^ 0x66D9);
                warning[31] = (char) (warning[12] ^ 0x00000045);
                warning[8] = (char) (warning[31] ^ 0x00000017);
                warning[17] = (char) (warning[31] ^ 0x0000000C);
                warning[6] = (char) (warning[31] ^ 0x00000036);
                warning[26] = (char) (warning[8] ^ 0x00000007);
                warning[19] = (char) (warning[6] ^ 0x0000003A);
                warning[22] = (char) (warning[17] ^ 0x0000001D);
                warning[15] = (char) (warning[22] ^ 0x00000006);
                warning[18] = (char) (warning[26] ^ 0x00000013);
                warning[32] = (char) (warning[19] ^ 0x0000000D);
                warning[20] = (char) (warning[15] ^ 0x00000011);
                warning[9] = (char) (warning[20] ^ 0x0000000C);
                warning[1] = (char) (warning[19] ^ 0x00000006);
                warning[0] = (char) (warning[1] ^ 0x00000021);
                warning[25] = (char) (warning[22] ^ 0x00000007);
                warning[27] = (char) (warning[0] ^ 0x0000003E);
                warning[7] = (char) (warning[18] ^ 0x00000046);
                warning[14] = (char) (warning[7] ^ 0x00000045);
                warning[4] = (char) (warning[1] ^ 0x0000002B);
                warning[2] = (char) (warning[1] ^ 0x0000004F);
                warning[28] = (char) (warning[17] ^ 0x00000019);
                warning[13] = (char) (warning[19] ^ 0x0000000A);
                warning[5] = (char) (warning[27] ^ 0x0000001F);
                warning[10] = (char) (warning[4] ^ 0x0000002B);
                warning[29] = (char) (warning[0] ^ 0x00000022);
                warning[21] = (char) (warning[29] ^ 0x0000000D);
                warning[16] = (char) (warning[10] ^ 0x0000001B);
                warning[23] = (char) (warning[0] ^ 0x0000002B);
                warning[3] = (char) (warning[10] ^ 0x0000002E);
                warning[33] = (char) (warning[3] ^ 0x0000006F);
                warning[11] = (char) (warning[19] ^ 0x0000001D);
                warning[24] = (char) (warning[9] ^ 0x0000004F);
                warning[30] = (char) (warning[31] ^ 0x0000000C);
                Logger.logWarn(new String(warning).intern());
            }
        } catch (Exception e) {
            // Builds a fixed 48-character error prefix; the exception message is appended as in
            // handleResponse.
            char[] prefix = new char[48];
            prefix[18] = (char) (0x651C ^ 0x653C);
            prefix[11] = (char) (prefix[18] ^ 0x00000041);
            prefix[46] = (char) (prefix[11] ^ 0x0000004F);
            prefix[1] = (char) (prefix[11] ^ 0x00000000);
            prefix[5] = (char) (prefix[1] ^ 0x00000005);
            prefix[24] = (char) (prefix[18] ^ 0x00000045);
            prefix[13] = (char) (prefix[18] ^ 0x00000049);
            prefix[26] = (char) (prefix[46] ^ 0x0000004D);
            prefix[12] = (char) (prefix[46] ^ 0x00000042);
            prefix[19] = (char) (prefix[5] ^ 0x00000000);
            prefix[41] = (char) (prefix[24] ^ 0x0000000C);
            prefix[36] = (char) (prefix[26] ^ 0x00000006);
            prefix[16] = (char) (prefix[1] ^ 0x00000015);
            prefix[32] = (char) (prefix[11] ^ 0x0000000E);
            prefix[23] = (char) (prefix[32] ^ 0x0000004F);
            prefix[7] = (char) (prefix[5] ^ 0x00000010);
            prefix[3] = (char) (prefix[16] ^ 0x00000018);
            prefix[28] = (char) (prefix[26] ^ 0x0000001A);
            prefix[10] = (char) (prefix[32] ^ 0x00000019);
            prefix[30] = (char) (prefix[24] ^ 0x00000011);
            prefix[14] = (char) (prefix[46] ^ 0x0000004A);
            prefix[34] = (char) (prefix[46] ^ 0x0000000E);
            prefix[2] = (char) (prefix[10] ^ 0x0000001F);
            prefix[17] = (char) (prefix[5] ^ 0x00000001);
            prefix[31] = (char) (prefix[12] ^ 0x00000005);
            prefix[0] = (char) (prefix[11] ^ 0x00000027);
            prefix[20] = (char) (prefix[32] ^ 0x0000000E);
            prefix[21] = (char) (prefix[32] ^ 0x0000001B);
            prefix[8] = (char) (prefix[20] ^ 0x0000000E);
            prefix[27] = (char) (prefix[26] ^ 0x00000011);
            prefix[44] = (char) (prefix[21] ^ 0x00000000);
            prefix[38] = (char) (prefix[13] ^ 0x0000001D);
            prefix[40] = (char) (prefix[26] ^ 0x00000005);
            prefix[15] = (char) (prefix[19] ^ 0x00000005);
            prefix[25] = (char) (prefix[7] ^ 0x0000001A);
            prefix[6] = (char) (prefix[23] ^ 0x00000000);
            prefix[45] = (char) (prefix[2] ^ 0x0000000C);
            prefix[9] = (char) (prefix[10] ^ 0x00000056);
            prefix[37] = (char) (prefix[31] ^ 0x0000001B);
            prefix[29] = (char) (prefix[7] ^ 0x00000004);
            prefix[47] = (char) (prefix[34] ^ 0x00000000);
            prefix[35] = (char) (prefix[9] ^ 0x00000043);
            prefix[43] = (char) (prefix[16] ^ 0x00000015);
            prefix[33] = (char) (prefix[12] ^ 0x00000002);
            prefix[42] = (char) (prefix[10] ^ 0x00000015);
            prefix[4] = (char) (prefix[20] ^ 0x00000004);
            prefix[39] = (char) (prefix[45] ^ 0x0000000C);
            prefix[22] = (char) (prefix[43] ^ 0x00000000);
            String msg = new String(prefix).intern() + e.getMessage();
            Logger.logError(msg);
            throw new BundleProviderException(msg, e);
        }
    }

    // Derives an encoded string from the given seed.
    private static char[] decodeStoreName(int cs) {
        // u[12] is the only char that uses the seed; every other char is XORed from one already
        // set. Because of the (char) cast, only the seed's low 16 bits matter, so seeds 0x00010041
        // and 0x00020041 give the same result.
        char[] u = new char[26];
        u[12] = (char) (0x3C06 ^ cs);
        u[14] = (char) (u[12] ^ 0x0000004A);
        u[25] = (char) (u[14] ^ 0x0000000A);
        u[13] = (char) (u[25] ^ 0x0000000F);
        u[22] = (char) (u[12] ^ 0x00000046);
        u[4] = (char) (u[13] ^ 0x00000005);
        u[3] = (char) (u[14] ^ 0x0000004A);
        u[5] = (char) (u[22] ^ 0x00000009);
        u[6] = (char) (u[4] ^ 0x0000000B);
        u[2] = (char) (u[25] ^ 0x00000003);
        u[19] = (char) (u[3] ^ 0x0000004B);
        u[18] = (char) (u[13] ^ 0x00000005);
        u[21] = (char) (u[14] ^ 0x00000027);
        u[10] = (char) (u[19] ^ 0x00000001);
        u[11] = (char) (u[13] ^ 0x0000000A);
        u[23] = (char) (u[5] ^ 0x00000000);
        u[1] = (char) (u[18] ^ 0x0000000B);
        u[15] = (char) (u[14] ^ 0x0000000B);
        u[9] = (char) (u[19] ^ 0x00000016);
        u[17] = (char) (u[10] ^ 0x0000004A);
        u[8] = (char) (u[10] ^ 0x0000004A);
        u[24] = (char) (u[9] ^ 0x0000001A);
        u[0] = (char) (u[17] ^ 0x0000004D);
        u[16] = (char) (u[21] ^ 0x00000030);
        u[20] = (char) (u[2] ^ 0x0000000E);
        u[7] = (char) (u[4] ^ 0x0000000A);
        return u;
    }

    // Derives an encoded string from the given seed.
    private char[] decodeKeyName(int cs) {
        // Same scheme as decodeStoreName, seeded through v[19], for the name of the payload
        // extension.
        char[] v = new char[23];
        v[19] = (char) (0xFFFFD5E8 ^ cs);
        v[6] = (char) (v[19] ^ 0x0000000A);
        v[10] = (char) (v[6] ^ 0x0000000B);
        v[14] = (char) (v[10] ^ 0x00000000);
        v[5] = (char) (v[19] ^ 0x00000004);
        v[8] = (char) (v[14] ^ 0x0000004A);
        v[22] = (char) (v[19] ^ 0x00000001);
        v[11] = (char) (v[8] ^ 0x00000045);
        v[21] = (char) (v[8] ^ 0x00000067);
        v[18] = (char) (v[19] ^ 0x00000001);
        v[3] = (char) (v[22] ^ 0x0000004A);
        v[16] = (char) (v[14] ^ 0x00000017);
        v[1] = (char) (v[14] ^ 0x0000000B);
        v[4] = (char) (v[21] ^ 0x0000002D);
        v[17] = (char) (v[1] ^ 0x00000041);
        v[7] = (char) (v[21] ^ 0x00000027);
        v[9] = (char) (v[16] ^ 0x00000000);
        v[2] = (char) (v[17] ^ 0x00000043);
        v[12] = (char) (v[3] ^ 0x00000000);
        v[0] = (char) (v[21] ^ 0x0000002A);
        v[13] = (char) (v[21] ^ 0x00000028);
        v[15] = (char) (v[16] ^ 0x0000001C);
        v[20] = (char) (v[15] ^ 0x00000004);
        return v;
    }

    // Derives an encoded string from the given seed.
    private char[] decodeChainKey(int cs) {
        // Same scheme, seeded through w[22], for the bundle key given to the verifier.
        char[] w = new char[23];
        w[22] = (char) (0x2245 ^ cs);
        w[18] = (char) (w[22] ^ 0x00000000);
        w[16] = (char) (w[18] ^ 0x00000017);
        w[21] = (char) (w[22] ^ 0x0000002D);
        w[20] = (char) (w[21] ^ 0x0000002A);
        w[5] = (char) (w[18] ^ 0x00000005);
        w[8] = (char) (w[22] ^ 0x0000004A);
        w[15] = (char) (w[21] ^ 0x00000026);
        w[17] = (char) (w[21] ^ 0x00000067);
        w[13] = (char) (w[21] ^ 0x00000028);
        w[14] = (char) (w[13] ^ 0x00000005);
        w[0] = (char) (w[21] ^ 0x0000002A);
        w[19] = (char) (w[16] ^ 0x00000016);
        w[10] = (char) (w[14] ^ 0x00000000);
        w[6] = (char) (w[22] ^ 0x0000000B);
        w[7] = (char) (w[20] ^ 0x0000000D);
        w[4] = (char) (w[15] ^ 0x0000000B);
        w[11] = (char) (w[6] ^ 0x00000004);
        w[2] = (char) (w[21] ^ 0x00000024);
        w[1] = (char) (w[13] ^ 0x0000000E);
        w[3] = (char) (w[11] ^ 0x00000045);
        w[9] = (char) (w[10] ^ 0x00000017);
        w[12] = (char) (w[2] ^ 0x00000043);
        return w;
    }

    // Derives an encoded string from the given seed.
    private char[] decodeBundleKey(int cs) {
        // Same scheme, seeded through x[18], for the init-options key that holds the stored chain.
        char[] x = new char[26];
        x[18] = (char) (0xFFFFCF70 ^ cs);
        x[23] = (char) (x[18] ^ 0x00000017);
        x[25] = (char) (x[23] ^ 0x00000011);
        x[20] = (char) (x[25] ^ 0x0000001B);
        x[22] = (char) (x[18] ^ 0x00000031);
        x[0] = (char) (x[20] ^ 0x0000000C);
        x[11] = (char) (x[18] ^ 0x00000019);
        x[3] = (char) (x[0] ^ 0x0000004D);
        x[21] = (char) (x[22] ^ 0x00000037);
        x[13] = (char) (x[11] ^ 0x0000000A);
        x[5] = (char) (x[25] ^ 0x00000015);
        x[7] = (char) (x[3] ^ 0x00000040);
        x[19] = (char) (x[5] ^ 0x0000000E);
        x[12] = (char) (x[7] ^ 0x00000040);
        x[10] = (char) (x[5] ^ 0x00000005);
        x[1] = (char) (x[0] ^ 0x0000000C);
        x[4] = (char) (x[10] ^ 0x00000000);
        x[8] = (char) (x[13] ^ 0x0000004F);
        x[9] = (char) (x[1] ^ 0x0000001C);
        x[14] = (char) (x[25] ^ 0x00000010);
        x[24] = (char) (x[13] ^ 0x00000013);
        x[2] = (char) (x[3] ^ 0x00000043);
        x[16] = (char) (x[18] ^ 0x00000001);
        x[15] = (char) (x[13] ^ 0x0000000E);
        x[6] = (char) (x[18] ^ 0x0000001D);
        x[17] = (char) (x[5] ^ 0x0000004F);
        return x;
    }

    private byte[][] loadStoredChain() {
        Bundle bundle = SdkSession.getInstance().getInitOptions();
        String chain;
        // In the seed expression, subtraction binds tighter than ^, so it is (-11 - 1988592686) ^
        // 0xC8ADB4C5. A missing key gives null.
        chain = bundle.getString(new String(decodeBundleKey(-11 - 1988592686 ^ 0xC8ADB4C5)).intern(), null);
        if (chain != null) {
            // The stored value is decoded as standard Base64, not URL-safe Base64, and returned as
            // a one-element chain. Malformed input throws IllegalArgumentException, which
            // verifyChain catches.
            return new byte[][]{android.util.Base64.decode(chain, android.util.Base64.DEFAULT)};
        }
        return null;
    }
}
