/*
 * Extracts a public key from a certificate chain carried in a request bundle and checks that chain
 * against a certificate stored in the initializer's bundle. loadPublicKey reads a JSON array of
 * Base64 certificates under the name from certificateChainKey. parseChain turns it into byte
 * arrays, and certificateToPublicKey takes the key from the first certificate only.
 * readStoredChain then looks for a stored certificate; when one exists both chains go to the
 * ChainValidator, otherwise only a warning is logged. The validator is created lazily on the first
 * load and kept for later calls, and bundle keys, log text and the certificate type are rebuilt at
 * run time by XOR routines.
 */
package com.qualevik.sdk.authenticator.certificate;

import android.os.Bundle;
import android.util.Base64;
import android.util.Log;

import androidx.annotation.NonNull;

import app.reminder.CertificateChainVerifier;
import app.reminder.ChainValidator;

import com.qualevik.sdk.authenticator.AuthenticatorInitializer;
import com.qualevik.sdk.authenticator.loader.BundleUtils;
import com.google.gson.Gson;

import java.io.ByteArrayInputStream;
import java.security.PublicKey;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

/**
 * Loads a public key from the bundle.
 * The certificate chain is validated against the stored certificate chain (if it exists) otherwise it's accepted at face value
 */
public class PublicKeyLoader {

    /**
     * Created on the first loadPublicKey call and reused afterwards; verifyAndExtractKey calls it
     * without a null check, so that method must only run after the set-up in loadPublicKey.
     */
    private ChainValidator chainVerifier;

    public PublicKey loadPublicKey(final Bundle bundle) throws Exception {
        // Load and verify the public key from the bundle
        PublicKey publicKey = null;
        // One-time set-up: the verifier gets its bundle key here and later loads skip this block.
        // The key text comes from decodeChars, whose output depends entirely on the argument
        // computed on the next lines, so changing that arithmetic changes every character.
        if (chainVerifier == null) {
            CertificateChainVerifier verifier = new CertificateChainVerifier();
            verifier.setBundleKey(new String(decodeChars((0x72ef3e99 ^ 0x65fa914d) + 69)).intern());
            chainVerifier = verifier;
        }
        // A missing chain, or a null bundle (BundleUtils then returns the default), leaves
        // publicKey null, so callers get null rather than an exception when no chain was sent.
        String encodedChain = BundleUtils.getString(bundle, certificateChainKey(), null);
        if (encodedChain != null) {
            publicKey = verifyAndExtractKey(encodedChain);
        }
        // Null when the bundle carried no chain; otherwise the key from the first certificate of
        // the proposed chain.
        return publicKey;
    }

    /** The request key under which the server sends its certificate chain (JSON array of Base64 certificates). */
    public static String certificateChainKey() {
        // Each character is derived by XOR from one set earlier, with index 10 as the seed, so the
        // assignments must keep this order; moved earlier, a line would XOR with an unset zero
        // entry.
        char[] keyChars = new char[12];
        keyChars[10] = (char)(0xffff9ab5 ^ 0xffff9adc);
        keyChars[8] = (char)(keyChars[10] ^ 0x0001);
        keyChars[7] = (char)(keyChars[10] ^ 0x002a);
        keyChars[5] = (char)(keyChars[10] ^ 0x000c);
        keyChars[3] = (char)(keyChars[8] ^ 0x0018);
        keyChars[2] = (char)(keyChars[3] ^ 0x0004);
        keyChars[0] = (char)(keyChars[3] ^ 0x001f);
        keyChars[6] = (char)(keyChars[7] ^ 0x003a);
        keyChars[9] = (char)(keyChars[7] ^ 0x0022);
        keyChars[4] = (char)(keyChars[6] ^ 0x0032);
        keyChars[11] = (char)(keyChars[0] ^ 0x0001);
        keyChars[1] = (char)(keyChars[0] ^ 0x0000);
        return new String(keyChars).intern();
    }

    /**
     * The key is extracted from the proposed chain before the stored-chain check runs, and the
     * same key object is returned whichever branch is taken.
     */
    private PublicKey verifyAndExtractKey(String encodedChain) throws Exception {
        byte[][] proposedChain = parseChain(encodedChain);
        PublicKey publicKey = certificateToPublicKey(proposedChain);
        // Null means no certificate has been stored yet; that case is accepted and only logged.
        byte[][] storedChain = readStoredChain();
        if (storedChain != null) {
            chainVerifier.validateChains(proposedChain, storedChain, AuthenticatorInitializer.getInstance().getBundle());
        } else {
            // Builds the 4-character log tag and then the 34-character warning text by XOR chains,
            // each element computed from one already set, so the statement order matters.
            char[] tagChars = new char[4];
            tagChars[3] = (char)(0x2ddb ^ 0x2d95);
            tagChars[0] = (char)(tagChars[3] ^ 0x000a);
            tagChars[2] = (char)(tagChars[0] ^ 0x000b);
            tagChars[1] = (char)(tagChars[0] ^ 0x0005);
            String tag = new String(tagChars).intern();
            char[] messageChars = new char[34];
            messageChars[15] = (char)(0xffff9372 ^ 0xffff9300);
            messageChars[10] = (char)(messageChars[15] ^ 0x001d);
            messageChars[28] = (char)(messageChars[15] ^ 0x0002);
            messageChars[18] = (char)(messageChars[28] ^ 0x0016);
            messageChars[7] = (char)(messageChars[15] ^ 0x0052);
            messageChars[19] = (char)(messageChars[28] ^ 0x0019);
            messageChars[14] = (char)(messageChars[7] ^ 0x0045);
            messageChars[2] = (char)(messageChars[7] ^ 0x0000);
            messageChars[3] = (char)(messageChars[2] ^ 0x006f);
            messageChars[12] = (char)(messageChars[18] ^ 0x0046);
            messageChars[33] = (char)(messageChars[10] ^ 0x0041);
            messageChars[30] = (char)(messageChars[18] ^ 0x000f);
            messageChars[29] = (char)(messageChars[7] ^ 0x004c);
            messageChars[20] = (char)(messageChars[30] ^ 0x000a);
            messageChars[4] = (char)(messageChars[18] ^ 0x0029);
            messageChars[5] = (char)(messageChars[7] ^ 0x0074);
            messageChars[27] = (char)(messageChars[3] ^ 0x003f);
            messageChars[1] = (char)(messageChars[14] ^ 0x000a);
            messageChars[6] = (char)(messageChars[33] ^ 0x007e);
            messageChars[8] = (char)(messageChars[15] ^ 0x0000);
            messageChars[26] = (char)(messageChars[14] ^ 0x0010);
            messageChars[32] = (char)(messageChars[20] ^ 0x0007);
            messageChars[25] = (char)(messageChars[28] ^ 0x0003);
            messageChars[24] = (char)(messageChars[3] ^ 0x006f);
            messageChars[0] = (char)(messageChars[4] ^ 0x0001);
            messageChars[22] = (char)(messageChars[26] ^ 0x0001);
            messageChars[31] = (char)(messageChars[18] ^ 0x0003);
            messageChars[9] = (char)(messageChars[27] ^ 0x001f);
            messageChars[13] = (char)(messageChars[8] ^ 0x0011);
            messageChars[16] = (char)(messageChars[5] ^ 0x0020);
            messageChars[17] = (char)(messageChars[0] ^ 0x0027);
            messageChars[21] = (char)(messageChars[14] ^ 0x0004);
            messageChars[11] = (char)(messageChars[30] ^ 0x001d);
            messageChars[23] = (char)(messageChars[0] ^ 0x002b);
            Log.w(tag, new String(messageChars).intern());
        }
        return publicKey;
    }

    /**
     * The certificate type name comes from decodeCharsShort with the computed seed, and the cast
     * to X509Certificate relies on that factory type.
     */
    private PublicKey certificateToPublicKey(@NonNull byte[][] proposedChain) throws Exception {
        CertificateFactory factory = CertificateFactory.getInstance(new String(decodeCharsShort(-89 - 1254834474 ^ 0x98791f80)).intern());
        // Only proposedChain[0] is parsed and later certificates are ignored here; an empty array
        // throws ArrayIndexOutOfBoundsException on this line.
        ByteArrayInputStream is = new ByteArrayInputStream(proposedChain[0]);
        X509Certificate cert = (X509Certificate) factory.generateCertificate(is);
        return cert.getPublicKey();
    }

    /**
     * Reads from AuthenticatorInitializer's bundle, not from the bundle passed to loadPublicKey.
     * The stored value is one Base64 string in the default alphabet, wrapped as a one-element
     * chain, so a stored chain always has length 1; no entry gives null.
     */
    private byte[][] readStoredChain() {
        byte[][] storedChain = null;
        Bundle bundle = AuthenticatorInitializer.getInstance().getBundle();
        String encoded = BundleUtils.getString(bundle, new String(decodeCharsAlt(581735637 + 29461307 - 19)).intern(), null);
        if (encoded != null) {
            storedChain = new byte[][]{Base64.decode(encoded, Base64.DEFAULT)};
        }
        return storedChain;
    }

    /**
     * The input must be a JSON array of strings; for example ["abc","def"] yields a two-element
     * array. Entries are decoded with the URL-safe Base64 alphabet, unlike readStoredChain, so '-'
     * and '_' are expected here in place of '+' and '/'.
     */
    private byte[][] parseChain(@NonNull String certChain) {
        byte[][] proposedChain;
        Gson gson = new Gson();
        String[] tempChain = gson.fromJson(certChain, String[].class);
        proposedChain = new byte[tempChain.length][];
        int index = 0;
        for (String chainItem : tempChain) {
            proposedChain[index] = Base64.decode(chainItem, Base64.URL_SAFE);
            index++;
        }
        return proposedChain;
    }

    /**
     * Every character derives from result[9], the argument XORed with a constant, so the text
     * depends on the exact int passed in. Only the low 16 bits survive each char cast.
     */
    private char[] decodeChars(int r) {
        char[] result = new char[22];
        result[9] = (char)(r ^ 0xffffb06a);
        result[10] = (char)(result[9] ^ 0x0017);
        result[8] = (char)(result[9] ^ 0x005d);
        result[18] = (char)(result[8] ^ 0x005e);
        result[19] = (char)(result[8] ^ 0x0045);
        result[5] = (char)(result[10] ^ 0x0005);
        result[6] = (char)(result[8] ^ 0x0041);
        result[3] = (char)(result[8] ^ 0x0000);
        result[16] = (char)(result[5] ^ 0x004f);
        result[0] = (char)(result[3] ^ 0x004d);
        result[13] = (char)(result[18] ^ 0x001f);
        result[15] = (char)(result[6] ^ 0x001f);
        result[21] = (char)(result[15] ^ 0x0014);
        result[7] = (char)(result[10] ^ 0x000a);
        result[12] = (char)(result[10] ^ 0x004a);
        result[4] = (char)(result[12] ^ 0x004a);
        result[1] = (char)(result[7] ^ 0x0001);
        result[20] = (char)(result[9] ^ 0x003a);
        result[2] = (char)(result[16] ^ 0x0043);
        result[11] = (char)(result[20] ^ 0x0022);
        result[14] = (char)(result[20] ^ 0x003d);
        result[17] = (char)(result[14] ^ 0x0007);
        return result;
    }

    /**
     * Same scheme as decodeChars, with result[11] seeded from extra and the other 25 characters
     * derived from entries already set.
     */
    private char[] decodeCharsAlt(int extra) {
        char[] result = new char[26];
        result[11] = (char)(0x00001f96 ^ extra);
        result[18] = (char)(result[11] ^ 0x0019);
        result[4] = (char)(result[18] ^ 0x0016);
        result[20] = (char)(result[11] ^ 0x0004);
        result[13] = (char)(result[20] ^ 0x0000);
        result[19] = (char)(result[20] ^ 0x0000);
        result[22] = (char)(result[13] ^ 0x002c);
        result[17] = (char)(result[11] ^ 0x0045);
        result[14] = (char)(result[11] ^ 0x0004);
        result[10] = (char)(result[4] ^ 0x0000);
        result[16] = (char)(result[11] ^ 0x001b);
        result[7] = (char)(result[13] ^ 0x0001);
        result[2] = (char)(result[22] ^ 0x002e);
        result[12] = (char)(result[19] ^ 0x0041);
        result[25] = (char)(result[10] ^ 0x0010);
        result[21] = (char)(result[17] ^ 0x005a);
        result[23] = (char)(result[17] ^ 0x004b);
        result[15] = (char)(result[18] ^ 0x0006);
        result[9] = (char)(result[21] ^ 0x0007);
        result[6] = (char)(result[11] ^ 0x0004);
        result[8] = (char)(result[23] ^ 0x004b);
        result[0] = (char)(result[2] ^ 0x000e);
        result[5] = (char)(result[13] ^ 0x000e);
        result[3] = (char)(result[15] ^ 0x005a);
        result[1] = (char)(result[12] ^ 0x0041);
        result[24] = (char)(result[2] ^ 0x001f);
        return result;
    }

    /**
     * Five-character variant: result[4] comes from the seed and the other four follow from it in
     * this order.
     */
    private char[] decodeCharsShort(int seed) {
        char[] result = new char[5];
        result[4] = (char)(seed ^ 0xffffa1c4);
        result[2] = (char)(result[4] ^ 0x000c);
        result[1] = (char)(result[2] ^ 0x001b);
        result[0] = (char)(result[2] ^ 0x006d);
        result[3] = (char)(result[0] ^ 0x0068);
        return result;
    }
}
