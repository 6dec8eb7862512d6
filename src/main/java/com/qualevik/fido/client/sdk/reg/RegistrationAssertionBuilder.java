/*
 * Builds the tag-length-value byte structures for a UAF registration on an embedded authenticator.
 * Each field is written as a two-byte tag, a two-byte length and the value bytes.
 * createKeyRegistrationData wraps the key registration body from buildKrdBody, which reads the
 * AAID, assertion info, challenge hash, key ID, counters, public key and any handler-encoded
 * extensions from the authenticator. createRegistrationAssertion writes the given key bytes, then
 * a surrogate or full attestation block, and base64url-encodes the wrapped result. Building the
 * body has a side effect: buildCounters increments and saves the counters in the session's record
 * store, so every call advances them.
 */
package com.qualevik.fido.client.sdk.reg;

import com.qualevik.fido.client.sdk.attestation.HandlerRegistry;
import com.qualevik.fido.client.sdk.authenticators.EmbeddedAuthenticator;
import com.qualevik.fido.client.sdk.core.context.SdkSession;
import com.qualevik.fido.client.sdk.model.AuthenticatorRegistrationAssertion;
import com.qualevik.fido.client.sdk.model.Extension;
import com.qualevik.fido.client.sdk.tlv.TlvNumberReader;
import com.qualevik.fido.client.sdk.tlv.TlvTag;
import com.qualevik.fido.client.sdk.uaf.UafMessageUtils;

import app.crypto.CryptoHelper;
import app.database.Record;
import app.database.RecordStore;
import app.util.IntegerPair;
import app.logging.Logger;

import java.io.ByteArrayOutputStream;
import java.security.KeyFactory;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

/**
 * Holds only static methods and no fields. The only state it touches is the record store reached
 * through SdkSession.
 */
public class RegistrationAssertionBuilder {

    /**
     * The outer layer is the registration assertion tag, the attestation length and then the bytes
     * from buildAttestation. The key bytes are written unchanged at the start of that block. The
     * length is computed from the finished attestation, so the block must be fully built before
     * the header is written.
     */
    public static AuthenticatorRegistrationAssertion createRegistrationAssertion(byte[] key, byte[] signature, byte[][] certificates, Extension[] exts) throws Exception {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        baos.write(TlvNumberReader.toUInt16Bytes(TlvTag.TAG_UAFV1_REG_ASSERTION.value));
        byte[] attestation = buildAttestation(key, signature, certificates);
        baos.write(TlvNumberReader.toUInt16Bytes(attestation.length));
        baos.write(attestation);
        AuthenticatorRegistrationAssertion regAssert = new AuthenticatorRegistrationAssertion();
        // The whole tag-length-value buffer, header included, becomes the base64url string stored
        // in assertion.
        regAssert.assertion = UafMessageUtils.encodeBase64URLSafeString(baos.toByteArray());
        // The scheme string is assembled character by character from XOR constants. Every entry
        // after index 3 is derived from one assigned earlier, so the assignments cannot be
        // reordered.
        char[] schemeChars = new char[8];
        schemeChars[3] = (char) (0x5d0 ^ 0x586);
        schemeChars[1] = (char) (schemeChars[3] ^ 0x17);
        schemeChars[0] = (char) (schemeChars[1] ^ 0x14);
        schemeChars[2] = (char) (schemeChars[0] ^ 0x13);
        schemeChars[7] = (char) (schemeChars[3] ^ 0);
        schemeChars[4] = (char) (schemeChars[0] ^ 0x64);
        schemeChars[6] = (char) (schemeChars[4] ^ 0x7d);
        schemeChars[5] = (char) (schemeChars[0] ^ 1);
        // intern() gives back the canonical pooled instance of the assembled string.
        regAssert.assertionScheme = new String(schemeChars).intern();
        // The caller's extension array is stored by reference and not inspected here.
        regAssert.exts = exts;

        return regAssert;
    }

    /**
     * Returns five characters that all follow from seed. Index 2 is the seed XORed with a
     * constant, and the other four are fixed XORs of index 2, or of entries derived from it. A
     * different seed therefore changes every character. The only caller passes a constant
     * expression, so the name is the same on every call.
     */
    private static char[] keyStorageNameForPublicKey(int seed) {
        char[] chars = new char[5];
        chars[2] = (char) (0xa4e ^ seed);
        chars[0] = (char) (chars[2] ^ 0x6d);
        chars[1] = (char) (chars[2] ^ 0x1b);
        chars[4] = (char) (chars[1] ^ 0x17);
        chars[3] = (char) (chars[0] ^ 0x68);
        return chars;
    }

    /**
     * Returns 8 bytes: the registration counter as four bytes at offset 0 and the authentication
     * counter at offset 4. The record keeps the authentication counter in count and the
     * registration counter in level. For example, a stored count of 4 and level of 1 emits reg 2
     * and auth 5, and saves count 5 and level 2.
     */
    private static byte[] buildCounters (EmbeddedAuthenticator authenticator) {

        int authCount = 0;
        int regCount = 0;
        byte[] counter = new byte[8];

        RecordStore requestHandler = null;

        // The store comes from the SdkSession singleton, so counters are shared by every caller in
        // the session.
        requestHandler = SdkSession.getInstance().getRecordStore();
        // Records are keyed by the authenticator's AAID, so each AAID has one pair of counters.
        Record rec = requestHandler.findRecord(authenticator.getAuthenticator().getAaid());
        boolean bNew = false;

        // When no record exists yet, a fresh Record named after the AAID is used. The flag routes
        // it to insert rather than update below, and its counters start from whatever a new Record
        // returns.
        if (rec == null) {
            rec = new Record();
            rec.setName(authenticator.getAuthenticator().getAaid());
            bNew = true;
        }
        authCount = rec.getCount();
        regCount = rec.getLevel();

        // Both counters are incremented on each build, not only the registration counter. The
        // incremented values are the ones emitted and the ones saved.
        regCount++;
        authCount++;

        // Always 4 bytes.
        System.arraycopy(TlvNumberReader.toUInt32Bytes(regCount), 0, counter, 0, 4);
        System.arraycopy(TlvNumberReader.toUInt32Bytes(authCount), 0, counter, 4, 4);

        // The new values are written back before the store call, so the persisted record matches
        // the bytes returned.
        rec.setCount(authCount);
        rec.setLevel(regCount);

        // A record found in the store is updated. Inserting it again would create a second entry
        // for the same AAID.
        if (bNew) {
            requestHandler.insert(rec);
        } else {
            requestHandler.update(rec);
        }
        return counter;
    }

    /**
     * Built the same way as keyStorageNameForPublicKey but with other constants. Index 2 comes
     * from the seed, and the rest chain from index 2 and index 3. The (char) casts keep only the
     * low 16 bits, so the high set bits of the constant do not reach the result.
     */
    private static char[] keyStorageNameForProtection(int seed) {
        char[] chars = new char[5];
        chars[2] = (char) (0xffffe8ef ^ seed);
        chars[3] = (char) (chars[2] ^ 5);
        chars[4] = (char) (chars[3] ^ 9);
        chars[1] = (char) (chars[2] ^ 0x1b);
        chars[0] = (char) (chars[3] ^ 0x68);
        return chars;
    }

    /**
     * Hashes the challenge with the algorithm code from the authenticator's authentication
     * algorithm. String.getBytes() uses the platform default charset, so the bytes for non-ASCII
     * challenges depend on that charset.
     */
    private static byte[] hashChallenge(EmbeddedAuthenticator authenticator, String challenge) throws Exception {
        return CryptoHelper.hashWith(authenticator.getAuthenticator().getAuthenticationAlgorithm(), challenge.getBytes());
    }

    /**
     * Returns the public key bytes for the PUB_KEY field, chosen by the authenticator's
     * attestation string. Index 0 returns the exported key unchanged. Index 1 parses it as X.509
     * SubjectPublicKeyInfo and re-encodes its RSA modulus and exponent. Any other value throws.
     * Both accepted paths first require the authenticator's uid to equal the name from
     * keyStorageNameForPublicKey.
     */
    private static byte[] getPublicKeyData(EmbeddedAuthenticator authenticator, String keyID, String extensions) throws Exception {
        String keyAlgorithm = authenticator.getSdkAuthenticator().getAttestation();
        // The hash code is compared first and equals() then confirms the match. A hash match alone
        // is not accepted, because different strings can share a hash code.
        int hashCode = keyAlgorithm.hashCode();
        char[] algorithmChars = new char[3];
        algorithmChars[1] = (char) (0x4957 ^ 0x4904);
        algorithmChars[2] = (char) (algorithmChars[1] ^ 0x12);
        algorithmChars[0] = (char) (algorithmChars[2] ^ 0x13);
        // The same assembled name is the string accepted for index 1 and the algorithm later
        // passed to KeyFactory.getInstance.
        String keyFactoryAlgorithm = new String(algorithmChars).intern();
        // Index of the matching key algorithm, -1 if none matches
        int algorithmIndex;
        // Any hash other than 2206 or 81440 goes straight to -1 and the error branch.
        if (hashCode != 2206) {
            if (hashCode == 81440 && keyAlgorithm.equals(keyFactoryAlgorithm)) {
                algorithmIndex = 1;
            } else {
                algorithmIndex = -1;
            }
        } else {
            // The name accepted for index 0 is assembled locally, only after the hash check has
            // passed.
            char[] rawAlgorithmChars = new char[2];
            rawAlgorithmChars[1] = (char) (0x7307 ^ 0x7344);
            rawAlgorithmChars[0] = (char) (rawAlgorithmChars[1] ^ 6);
            if (keyAlgorithm.equals(new String(rawAlgorithmChars).intern())) {
                algorithmIndex = 0;
            } else {
                algorithmIndex = -1;
            }
        }
        // The 55-character error prefix is assembled before the branch, so it is built even when
        // no error is thrown. Each entry depends on an earlier one, so the order must stay as
        // written.
        char[] prefixChars = new char[55];
        prefixChars[41] = (char) (0x6642 ^ 0x6629);
        prefixChars[23] = (char) (prefixChars[41] ^ 3);
        prefixChars[13] = (char) (prefixChars[41] ^ 0x1f);
        prefixChars[1] = (char) (prefixChars[13] ^ 0x1a);
        prefixChars[6] = (char) (prefixChars[1] ^ 0xd);
        prefixChars[52] = (char) (prefixChars[23] ^ 0xf);
        prefixChars[19] = (char) (prefixChars[1] ^ 0x4e);
        prefixChars[30] = (char) (prefixChars[23] ^ 0x1c);
        prefixChars[47] = (char) (prefixChars[19] ^ 0x43);
        prefixChars[34] = (char) (prefixChars[30] ^ 4);
        prefixChars[2] = (char) (prefixChars[34] ^ 0x15);
        prefixChars[12] = (char) (prefixChars[6] ^ 0xd);
        prefixChars[20] = (char) (prefixChars[1] ^ 0xf);
        prefixChars[22] = (char) (prefixChars[19] ^ 0x54);
        prefixChars[49] = (char) (prefixChars[12] ^ 0xa);
        prefixChars[21] = (char) (prefixChars[6] ^ 0x16);
        prefixChars[39] = (char) (prefixChars[23] ^ 0xb);
        prefixChars[32] = (char) (prefixChars[47] ^ 0x11);
        prefixChars[33] = (char) (prefixChars[2] ^ 0x45);
        prefixChars[28] = (char) (prefixChars[22] ^ 0x17);
        prefixChars[17] = (char) (prefixChars[1] ^ 0xf);
        prefixChars[51] = (char) (prefixChars[34] ^ 0x1e);
        prefixChars[5] = (char) (prefixChars[32] ^ 0x17);
        prefixChars[43] = (char) (prefixChars[51] ^ 0x17);
        prefixChars[31] = (char) (prefixChars[39] ^ 0xc);
        prefixChars[4] = (char) (prefixChars[32] ^ 2);
        prefixChars[53] = (char) (prefixChars[5] ^ 0x5f);
        prefixChars[0] = (char) (prefixChars[52] ^ 0x32);
        prefixChars[36] = (char) (prefixChars[51] ^ 0xc);
        prefixChars[10] = (char) (prefixChars[1] ^ 0x4e);
        prefixChars[46] = (char) (prefixChars[39] ^ 0xd);
        prefixChars[35] = (char) (prefixChars[41] ^ 0x1e);
        prefixChars[27] = (char) (prefixChars[34] ^ 0x19);
        prefixChars[29] = (char) (prefixChars[12] ^ 0xf);
        prefixChars[7] = (char) (prefixChars[10] ^ 0x54);
        prefixChars[24] = (char) (prefixChars[27] ^ 0xc);
        prefixChars[25] = (char) (prefixChars[24] ^ 0xb);
        prefixChars[48] = (char) (prefixChars[21] ^ 0x1a);
        prefixChars[9] = (char) (prefixChars[39] ^ 7);
        prefixChars[40] = (char) (prefixChars[23] ^ 0x48);
        prefixChars[8] = (char) (prefixChars[40] ^ 0x45);
        prefixChars[18] = (char) (prefixChars[24] ^ 9);
        prefixChars[15] = (char) (prefixChars[52] ^ 0x15);
        prefixChars[11] = (char) (prefixChars[5] ^ 0xc);
        prefixChars[3] = (char) (prefixChars[46] ^ 0x16);
        prefixChars[42] = (char) (prefixChars[4] ^ 0x15);
        prefixChars[54] = (char) (prefixChars[39] ^ 0x43);
        prefixChars[45] = (char) (prefixChars[10] ^ 0x45);
        prefixChars[44] = (char) (prefixChars[24] ^ 0x45);
        prefixChars[38] = (char) (prefixChars[5] ^ 0xc);
        prefixChars[16] = (char) (prefixChars[45] ^ 0xb);
        prefixChars[26] = (char) (prefixChars[30] ^ 0);
        prefixChars[37] = (char) (prefixChars[47] ^ 0xf);
        prefixChars[14] = (char) (prefixChars[34] ^ 0x15);
        prefixChars[50] = (char) (prefixChars[15] ^ 0x1b);
        String storageErrorPrefix = new String(prefixChars).intern();
        // The seed is a fixed integer expression, so the expected storage name never changes
        // between calls.
        char[] storageChars = keyStorageNameForPublicKey((0x532875b3 ^ 0x4f717f19) - 47);
        String expectedStorage = new String(storageChars).intern();
        // Index 1 returns or throws inside this block. Any other non-zero index falls through to
        // the error message, and only index 0 skips the block.
        if (algorithmIndex != 0) {
            if (algorithmIndex == 1) {
                // compareTo returns 0 only for equal strings, so any other uid throws with the
                // prefix followed by that uid. A null uid throws NullPointerException at
                // compareTo.
                String storage = authenticator.getSdkAuthenticator().getUid();
                if (0 != storage.compareTo(expectedStorage)) {
                    throw new RuntimeException(storageErrorPrefix + authenticator.getSdkAuthenticator().getUid());
                }

                // The key is exported by the keyID written into the KEYID field, so both fields
                // refer to the same key.
                byte[] keyData = authenticator.getSdkAuthenticator().exportKey(keyID);
                X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(keyData);
                // The cast requires the factory for this algorithm to return an RSAPublicKey. Any
                // other key type throws ClassCastException.
                RSAPublicKey rsaKey = (RSAPublicKey) KeyFactory.getInstance(keyFactoryAlgorithm).generatePublic(x509KeySpec);
                // Only the modulus and the public exponent go into the encoder, so the X.509
                // wrapper around them is not part of the output.
                IntegerPair encoder = new IntegerPair(rsaKey.getModulus(), rsaKey.getPublicExponent());
                char[] encodingChars = new char[3];
                encodingChars[2] = (char) (0xffffca2e ^ 0xffffca7c);
                encodingChars[0] = (char) (encodingChars[2] ^ 0x16);
                encodingChars[1] = (char) (encodingChars[2] ^ 0x17);
                // The encoding name passed to getEncoded is assembled from three characters at run
                // time.
                return encoder.getEncoded(new String(encodingChars).intern());
            }
            // Reached for index -1. The assembled message is followed by the attestation string
            // that failed to match.
            char[] messageChars = new char[51];
            messageChars[48] = (char) (0xffffac29 ^ 0xffffac4c);
            messageChars[19] = (char) (messageChars[48] ^ 0x45);
            messageChars[4] = (char) (messageChars[19] ^ 0x50);
            messageChars[11] = (char) (messageChars[4] ^ 0x19);
            messageChars[16] = (char) (messageChars[48] ^ 0xb);
            messageChars[49] = (char) (messageChars[48] ^ 0x5f);
            messageChars[1] = (char) (messageChars[19] ^ 0x4e);
            messageChars[34] = (char) (messageChars[49] ^ 0x4a);
            messageChars[30] = (char) (messageChars[19] ^ 0x54);
            messageChars[8] = (char) (messageChars[4] ^ 0x15);
            messageChars[31] = (char) (messageChars[4] ^ 0x1f);
            messageChars[7] = (char) (messageChars[8] ^ 0x11);
            messageChars[47] = (char) (messageChars[30] ^ 4);
            messageChars[28] = (char) (messageChars[47] ^ 0x13);
            messageChars[40] = (char) (messageChars[30] ^ 0x54);
            messageChars[22] = (char) (messageChars[47] ^ 4);
            messageChars[13] = (char) (messageChars[40] ^ 0x54);
            messageChars[43] = (char) (messageChars[19] ^ 0x59);
            messageChars[33] = (char) (messageChars[22] ^ 0x54);
            messageChars[10] = (char) (messageChars[11] ^ 0x49);
            messageChars[3] = (char) (messageChars[19] ^ 0x58);
            messageChars[2] = (char) (messageChars[30] ^ 0x11);
            messageChars[17] = (char) (messageChars[7] ^ 0x15);
            messageChars[0] = (char) (messageChars[13] ^ 0x21);
            messageChars[12] = (char) (messageChars[48] ^ 0xb);
            messageChars[35] = (char) (messageChars[8] ^ 0x10);
            messageChars[20] = (char) (messageChars[31] ^ 0xe);
            messageChars[37] = (char) (messageChars[28] ^ 0xf);
            messageChars[15] = (char) (messageChars[35] ^ 7);
            messageChars[36] = (char) (messageChars[2] ^ 7);
            messageChars[18] = (char) (messageChars[16] ^ 2);
            messageChars[27] = (char) (messageChars[15] ^ 0x1b);
            messageChars[26] = (char) (messageChars[43] ^ 0xd);
            messageChars[9] = (char) (messageChars[7] ^ 0x10);
            messageChars[41] = (char) (messageChars[18] ^ 7);
            messageChars[42] = (char) (messageChars[48] ^ 0);
            messageChars[21] = (char) (messageChars[37] ^ 0x19);
            messageChars[38] = (char) (messageChars[31] ^ 6);
            messageChars[46] = (char) (messageChars[11] ^ 0x10);
            messageChars[32] = (char) (messageChars[35] ^ 7);
            messageChars[29] = (char) (messageChars[41] ^ 0xa);
            messageChars[5] = (char) (messageChars[8] ^ 0);
            messageChars[6] = (char) (messageChars[33] ^ 0x43);
            messageChars[25] = (char) (messageChars[27] ^ 7);
            messageChars[45] = (char) (messageChars[12] ^ 0x1a);
            messageChars[50] = (char) (messageChars[17] ^ 0x41);
            messageChars[44] = (char) (messageChars[30] ^ 0x54);
            messageChars[24] = (char) (messageChars[43] ^ 0x1c);
            messageChars[23] = (char) (messageChars[42] ^ 0xd);
            messageChars[39] = (char) (messageChars[20] ^ 2);
            messageChars[14] = (char) (messageChars[7] ^ 0x11);
            throw new RuntimeException(new String(messageChars).intern() + authenticator.getSdkAuthenticator().getAttestation());
        }
        // Index 0 path, with the same uid check as index 1.
        String storage = authenticator.getSdkAuthenticator().getUid();
        if (0 != storage.compareTo(expectedStorage)) {
            throw new RuntimeException(new StringBuilder().append(storageErrorPrefix).append(authenticator.getSdkAuthenticator().getUid()).toString());
        }

        // Unlike index 1, the exported bytes are returned exactly as exportKey produced them.
        return authenticator.getSdkAuthenticator().exportKey(keyID);
    }

    /**
     * Wraps the body in the KRD tag and its two-byte length. Each call goes through buildCounters
     * and so advances the stored counters.
     */
    public static byte[] createKeyRegistrationData(EmbeddedAuthenticator authenticator, String challenge, String keyID, String extensions) throws Exception {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        baos.write(TlvNumberReader.toUInt16Bytes(TlvTag.TAG_UAFV1_KRD.value));
        byte[] krdBody = buildKrdBody(authenticator, challenge, keyID, extensions);
        baos.write(TlvNumberReader.toUInt16Bytes(krdBody.length));
        baos.write(krdBody);
        return baos.toByteArray();
    }

    /**
     * Logs a fixed debug line, then returns a single SIGNATURE tag-length-value. It is used as the
     * whole attestation body when there are no certificates.
     */
    private static byte[] buildSignature(byte[] signature) throws Exception {

        // The debug text is assembled character by character, each from an earlier entry.
        char[] logChars = new char[27];
        logChars[8] = (char) (0xffffaed3 ^ 0xffffaeb6);
        logChars[14] = (char) (logChars[8] ^ 6);
        logChars[12] = (char) (logChars[8] ^ 0x16);
        logChars[5] = (char) (logChars[12] ^ 0x14);
        logChars[15] = (char) (logChars[12] ^ 0x53);
        logChars[3] = (char) (logChars[14] ^ 0x11);
        logChars[11] = (char) (logChars[15] ^ 0x41);
        logChars[21] = (char) (logChars[12] ^ 7);
        logChars[26] = (char) (logChars[3] ^ 0x1c);
        logChars[7] = (char) (logChars[15] ^ 0x54);
        logChars[9] = (char) (logChars[3] ^ 0x52);
        logChars[23] = (char) (logChars[11] ^ 0x15);
        logChars[1] = (char) (logChars[23] ^ 1);
        logChars[24] = (char) (logChars[9] ^ 0x49);
        logChars[13] = (char) (logChars[3] ^ 0x1b);
        logChars[10] = (char) (logChars[7] ^ 0x16);
        logChars[2] = (char) (logChars[10] ^ 0x10);
        logChars[16] = (char) (logChars[23] ^ 0x15);
        logChars[20] = (char) (logChars[13] ^ 0x1a);
        logChars[18] = (char) (logChars[2] ^ 6);
        logChars[4] = (char) (logChars[11] ^ 0xe);
        logChars[25] = (char) (logChars[23] ^ 0x1b);
        logChars[19] = (char) (logChars[24] ^ 0xc);
        logChars[6] = (char) (logChars[12] ^ 0x12);
        logChars[0] = (char) (logChars[14] ^ 0x30);
        logChars[17] = (char) (logChars[13] ^ 0x1d);
        logChars[22] = (char) (logChars[24] ^ 8);
        Logger.logDebug(new String(logChars).intern());

        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        // Tag, length and the raw signature bytes. Nothing else goes into the surrogate body.
        baos.write(TlvNumberReader.toUInt16Bytes(TlvTag.TAG_SIGNATURE.value));
        baos.write(TlvNumberReader.toUInt16Bytes(signature.length));
        baos.write(signature);

        return baos.toByteArray();
    }

    /**
     * Writes the key bytes with no header of their own, then one attestation tag-length-value. A
     * null certificates array selects the surrogate tag. Any non-null array, even an empty one,
     * selects the full tag, so an empty array yields a full block holding only the signature.
     */
    private static byte[] buildAttestation(byte[] key, byte[] signature, byte[][] certificates) throws Exception {

        byte[] attData;
        int tag;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        baos.write(key);

        // Compose the attestation data
        if (certificates == null) {
            tag = TlvTag.TAG_ATTESTATION_BASIC_SURROGATE.value;
            attData = buildSignature(signature);
        } else {
            tag = TlvTag.TAG_ATTESTATION_BASIC_FULL.value;
            attData = buildFullAttestation(signature, certificates);
        }
        // The tag and length are written after attData exists, because the length field needs its
        // final size.
        baos.write(TlvNumberReader.toUInt16Bytes(tag));
        baos.write(TlvNumberReader.toUInt16Bytes(attData.length));
        baos.write(attData);

        return baos.toByteArray();
    }

    /**
     * Writes the signature tag-length-value, then one ATTESTATION_CERT tag-length-value per array
     * element in array order. Each element adds 4 header bytes. For example, a 64-byte signature
     * with certificates of 300 and 500 bytes gives 68 + 304 + 504 = 876 bytes. A null element
     * throws NullPointerException at bytes.length.
     */
    private static byte[] buildFullAttestation(byte[] signature, byte[][] certificates) throws Exception {

        // The debug text is assembled the same way as in buildSignature, from other constants.
        char[] logChars = new char[22];
        logChars[16] = (char) (0xffffebef ^ 0xffffeb9b);
        logChars[8] = (char) (logChars[16] ^ 0x1d);
        logChars[1] = (char) (logChars[8] ^ 0x1c);
        logChars[11] = (char) (logChars[1] ^ 0x14);
        logChars[6] = (char) (logChars[11] ^ 0);
        logChars[19] = (char) (logChars[8] ^ 0);
        logChars[9] = (char) (logChars[16] ^ 0x17);
        logChars[10] = (char) (logChars[11] ^ 0x41);
        logChars[5] = (char) (logChars[19] ^ 0xb);
        logChars[4] = (char) (logChars[11] ^ 0x41);
        logChars[0] = (char) (logChars[8] ^ 0x2f);
        logChars[3] = (char) (logChars[10] ^ 0x4c);
        logChars[18] = (char) (logChars[0] ^ 0x32);
        logChars[13] = (char) (logChars[3] ^ 0x18);
        logChars[7] = (char) (logChars[4] ^ 0x53);
        logChars[17] = (char) (logChars[3] ^ 0xd);
        logChars[2] = (char) (logChars[5] ^ 0xe);
        logChars[12] = (char) (logChars[13] ^ 0);
        logChars[14] = (char) (logChars[7] ^ 0x16);
        logChars[15] = (char) (logChars[17] ^ 0x12);
        logChars[20] = (char) (logChars[18] ^ 0x1b);
        logChars[21] = (char) (logChars[4] ^ 0x4e);
        Logger.logDebug(new String(logChars).intern());

        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        baos.write(TlvNumberReader.toUInt16Bytes(TlvTag.TAG_SIGNATURE.value));
        baos.write(TlvNumberReader.toUInt16Bytes(signature.length));
        baos.write(signature);

        // The certificate order is kept as given, so callers control the order of the chain in the
        // output.
        for (byte[] bytes : certificates) {
            baos.write(TlvNumberReader.toUInt16Bytes(TlvTag.TAG_ATTESTATION_CERT.value));
            baos.write(TlvNumberReader.toUInt16Bytes(bytes.length));
            baos.write(bytes);
        }

        return baos.toByteArray();
    }

    /**
     * Fixed 7-byte layout: the version code in bytes 0 and 1, a constant byte at 2, the
     * authentication algorithm in bytes 3 and 4, and the key protection flags in bytes 5 and 6.
     */
    private static byte[] buildAssertionInfo(EmbeddedAuthenticator authenticator) {
        byte[] assertionInfo = new byte[7];
        // Only 2 bytes
        System.arraycopy(TlvNumberReader.toUInt16Bytes(authenticator.getSdkAuthenticator().getVersionCode()), 0, assertionInfo, 0, 2);

        // A constant single byte at offset 2, independent of the authenticator.
        assertionInfo[2] = 0x01;

        // Authentication algorithm
        System.arraycopy(TlvNumberReader.toUInt16Bytes(authenticator.getAuthenticator().getAuthenticationAlgorithm()), 0, assertionInfo, 3, 2);

        // KeyProtection type
        System.arraycopy(TlvNumberReader.toUInt16Bytes(getKeyProtectionFlags(authenticator)), 0, assertionInfo, 5, 2);

        return assertionInfo;
    }

    /**
     * Field order is fixed: AAID, ASSERTION_INFO, FINAL_CHALLENGE_HASH, KEYID, COUNTERS, PUB_KEY,
     * then the extensions. Each field except the extensions gets its own tag and length taken from
     * the actual byte count.
     */
    private static byte[] buildKrdBody(EmbeddedAuthenticator authenticator, String challenge, String keyID, String extensions) throws Exception {

        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        // AAID field
        baos.write(TlvNumberReader.toUInt16Bytes(TlvTag.TAG_AAID.value));
        // The AAID string is converted with the platform default charset, and the length comes
        // from the resulting bytes.
        byte[] bytes = authenticator.getAuthenticator().getAaid().getBytes();
        baos.write(TlvNumberReader.toUInt16Bytes(bytes.length));
        baos.write(bytes);

        // ASSERTION_INFO field
        baos.write(TlvNumberReader.toUInt16Bytes(TlvTag.TAG_ASSERTION_INFO.value));
        byte[] assertionInfo = buildAssertionInfo(authenticator);
        baos.write(TlvNumberReader.toUInt16Bytes(assertionInfo.length));
        baos.write(assertionInfo);

        // FINAL_CHALLENGE_HASH field
        baos.write(TlvNumberReader.toUInt16Bytes(TlvTag.TAG_FINAL_CHALLENGE_HASH.value));
        // The hash length depends on the algorithm, so the length field is taken from the returned
        // array rather than fixed.
        bytes = hashChallenge(authenticator, challenge);
        baos.write(TlvNumberReader.toUInt16Bytes(bytes.length));
        baos.write(bytes);

        // KEYID field
        baos.write(TlvNumberReader.toUInt16Bytes(TlvTag.TAG_KEYID.value));
        // The key ID string's own bytes are written, with no decoding of its contents.
        bytes = keyID.getBytes();
        baos.write(TlvNumberReader.toUInt16Bytes(bytes.length));
        baos.write(bytes);

        // COUNTERS field
        baos.write(TlvNumberReader.toUInt16Bytes(TlvTag.TAG_COUNTERS.value));
        // The counters are saved to the store here, before getPublicKeyData runs. If that later
        // step throws, the stored counters have still advanced.
        bytes = buildCounters(authenticator);
        baos.write(TlvNumberReader.toUInt16Bytes(bytes.length));
        baos.write(bytes);

        // PUB_KEY field
        baos.write(TlvNumberReader.toUInt16Bytes(TlvTag.TAG_PUB_KEY.value));
        // The extensions argument goes only to getPublicKeyData. The extension bytes below come
        // from the handler, not from this string.
        bytes = getPublicKeyData(authenticator, keyID, extensions);
        baos.write(TlvNumberReader.toUInt16Bytes(bytes.length));
        baos.write(bytes);

        // EXTENSION fields
        byte[] extesionBytes = HandlerRegistry.getHandler().encodeExtensionTlv(authenticator.getAuthenticator());

        // A null result means no extension fields, and the body ends after PUB_KEY.
        if (extesionBytes != null) {
            baos.write(extesionBytes);
        }

        return baos.toByteArray();
    }

    /**
     * Classifies the attestation string with the same hash-then-equals pattern as
     * getPublicKeyData, using names it builds locally. Index 1 returns 259 (0x0103) and index 0
     * returns 257 (0x0101), values that differ only in bit 0x0002. Both require the uid to equal
     * the name from keyStorageNameForProtection. An unmatched attestation throws.
     */
    private static short getKeyProtectionFlags(EmbeddedAuthenticator authenticator) {
        String keyAlgorithm = authenticator.getSdkAuthenticator().getAttestation();
        int hashCode = keyAlgorithm.hashCode();
        // Index of the matching key algorithm, -1 if none matches
        int algorithmIndex;
        if (hashCode != 2206) {
            // Unlike getPublicKeyData, the name for hash 81440 is assembled only after that hash
            // has matched.
            if (hashCode == 81440) {
                char[] algorithmChars = new char[3];
                algorithmChars[0] = (char) (0xffffbf49 ^ 0xffffbf1b);
                algorithmChars[1] = (char) (algorithmChars[0] ^ 1);
                algorithmChars[2] = (char) (algorithmChars[0] ^ 0x13);
                if (keyAlgorithm.equals(new String(algorithmChars).intern())) {
                    algorithmIndex = 1;
                } else {
                    algorithmIndex = -1;
                }
            } else {
                algorithmIndex = -1;
            }
        } else {
            char[] rawAlgorithmChars = new char[2];
            rawAlgorithmChars[0] = (char) (0x5899 ^ 0x58dc);
            rawAlgorithmChars[1] = (char) (rawAlgorithmChars[0] ^ 6);
            if (keyAlgorithm.equals(new String(rawAlgorithmChars).intern())) {
                algorithmIndex = 0;
            } else {
                algorithmIndex = -1;
            }
        }
        // The error prefix is assembled before the branch, from a different chain than the one in
        // getPublicKeyData.
        char[] prefixChars = new char[55];
        prefixChars[29] = (char) (0xffffe917 ^ 0xffffe976);
        prefixChars[38] = (char) (prefixChars[29] ^ 8);
        prefixChars[9] = (char) (prefixChars[38] ^ 0xd);
        prefixChars[4] = (char) (prefixChars[9] ^ 0x14);
        prefixChars[46] = (char) (prefixChars[29] ^ 0xf);
        prefixChars[40] = (char) (prefixChars[46] ^ 0x4e);
        prefixChars[7] = (char) (prefixChars[46] ^ 0x1a);
        prefixChars[49] = (char) (prefixChars[7] ^ 0x10);
        prefixChars[45] = (char) (prefixChars[46] ^ 0xb);
        prefixChars[30] = (char) (prefixChars[38] ^ 0x1d);
        prefixChars[53] = (char) (prefixChars[49] ^ 0x5e);
        prefixChars[23] = (char) (prefixChars[46] ^ 6);
        prefixChars[3] = (char) (prefixChars[53] ^ 0x42);
        prefixChars[22] = (char) (prefixChars[4] ^ 4);
        prefixChars[15] = (char) (prefixChars[29] ^ 0x13);
        prefixChars[50] = (char) (prefixChars[3] ^ 0x11);
        prefixChars[47] = (char) (prefixChars[30] ^ 0x17);
        prefixChars[31] = (char) (prefixChars[53] ^ 0x55);
        prefixChars[41] = (char) (prefixChars[50] ^ 2);
        prefixChars[33] = (char) (prefixChars[22] ^ 0x54);
        prefixChars[19] = (char) (prefixChars[29] ^ 0x41);
        prefixChars[35] = (char) (prefixChars[9] ^ 0x11);
        prefixChars[34] = (char) (prefixChars[22] ^ 4);
        prefixChars[37] = (char) (prefixChars[49] ^ 8);
        prefixChars[14] = (char) (prefixChars[31] ^ 0xa);
        prefixChars[42] = (char) (prefixChars[33] ^ 0x45);
        prefixChars[2] = (char) (prefixChars[23] ^ 0xd);
        prefixChars[21] = (char) (prefixChars[15] ^ 7);
        prefixChars[26] = (char) (prefixChars[15] ^ 6);
        prefixChars[11] = (char) (prefixChars[42] ^ 0xc);
        prefixChars[27] = (char) (prefixChars[38] ^ 0);
        prefixChars[10] = (char) (prefixChars[21] ^ 0x55);
        prefixChars[0] = (char) (prefixChars[34] ^ 0x25);
        prefixChars[32] = (char) (prefixChars[31] ^ 0x1d);
        prefixChars[6] = (char) (prefixChars[42] ^ 6);
        prefixChars[39] = (char) (prefixChars[7] ^ 0x17);
        prefixChars[36] = (char) (prefixChars[2] ^ 7);
        prefixChars[13] = (char) (prefixChars[14] ^ 0x11);
        prefixChars[1] = (char) (prefixChars[47] ^ 0xd);
        prefixChars[5] = (char) (prefixChars[45] ^ 0);
        prefixChars[24] = (char) (prefixChars[38] ^ 0xc);
        prefixChars[20] = (char) (prefixChars[41] ^ 0xa);
        prefixChars[51] = (char) (prefixChars[37] ^ 2);
        prefixChars[8] = (char) (prefixChars[30] ^ 0x11);
        prefixChars[52] = (char) (prefixChars[26] ^ 0x13);
        prefixChars[18] = (char) (prefixChars[36] ^ 0xe);
        prefixChars[25] = (char) (prefixChars[51] ^ 0);
        prefixChars[44] = (char) (prefixChars[21] ^ 0x55);
        prefixChars[43] = (char) (prefixChars[51] ^ 0x17);
        prefixChars[54] = (char) (prefixChars[50] ^ 0x49);
        prefixChars[17] = (char) (prefixChars[33] ^ 0x41);
        prefixChars[16] = (char) (prefixChars[43] ^ 0x17);
        prefixChars[28] = (char) (prefixChars[32] ^ 0x11);
        prefixChars[12] = (char) (prefixChars[53] ^ 0x54);
        prefixChars[48] = (char) (prefixChars[29] ^ 0xe);
        String storageErrorPrefix = new String(prefixChars).intern();
        // This seed differs from the one in getPublicKeyData, so the expected name is checked
        // against keyStorageNameForProtection rather than keyStorageNameForPublicKey.
        char[] storageChars = keyStorageNameForProtection(1956242695 - 1717107698 - 59);
        String expectedStorage = new String(storageChars).intern();
        if (algorithmIndex != 0) {
            if (algorithmIndex == 1) {
                String storage = authenticator.getSdkAuthenticator().getUid();
                // Only an exact match passes. Any other uid throws with the prefix followed by
                // that uid.
                if (0 != storage.compareTo(expectedStorage))
                    throw new RuntimeException(new StringBuilder().append(storageErrorPrefix).append(authenticator.getSdkAuthenticator().getUid()).toString());

                // Returned for index 1 and written into bytes 5 and 6 of the assertion info.
                return 259;
            }
            // Index -1: the assembled message is followed by the attestation string that failed to
            // match.
            char[] messageChars = new char[51];
            messageChars[10] = (char) (0x64e0 ^ 0x64c0);
            messageChars[50] = (char) (messageChars[10] ^ 0);
            messageChars[41] = (char) (messageChars[50] ^ 0x4b);
            messageChars[20] = (char) (messageChars[10] ^ 0x41);
            messageChars[24] = (char) (messageChars[10] ^ 0x45);
            messageChars[16] = (char) (messageChars[20] ^ 0xf);
            messageChars[28] = (char) (messageChars[41] ^ 8);
            messageChars[48] = (char) (messageChars[28] ^ 6);
            messageChars[42] = (char) (messageChars[10] ^ 0x45);
            messageChars[47] = (char) (messageChars[41] ^ 0x1b);
            messageChars[46] = (char) (messageChars[42] ^ 0x1c);
            messageChars[25] = (char) (messageChars[42] ^ 0xb);
            messageChars[8] = (char) (messageChars[41] ^ 0xe);
            messageChars[32] = (char) (messageChars[20] ^ 0x13);
            messageChars[9] = (char) (messageChars[48] ^ 1);
            messageChars[18] = (char) (messageChars[42] ^ 9);
            messageChars[40] = (char) (messageChars[46] ^ 0x59);
            messageChars[39] = (char) (messageChars[48] ^ 6);
            messageChars[33] = (char) (messageChars[32] ^ 0x52);
            messageChars[34] = (char) (messageChars[39] ^ 0x13);
            messageChars[13] = (char) (messageChars[50] ^ 0x54);
            messageChars[0] = (char) (messageChars[8] ^ 0x30);
            messageChars[3] = (char) (messageChars[32] ^ 0xa);
            messageChars[30] = (char) (messageChars[34] ^ 4);
            messageChars[37] = (char) (messageChars[41] ^ 7);
            messageChars[12] = (char) (messageChars[32] ^ 0x1c);
            messageChars[22] = (char) (messageChars[50] ^ 0x54);
            messageChars[35] = (char) (messageChars[13] ^ 1);
            messageChars[15] = (char) (messageChars[47] ^ 2);
            messageChars[27] = (char) (messageChars[3] ^ 0x11);
            messageChars[21] = (char) (messageChars[33] ^ 0x55);
            messageChars[11] = (char) (messageChars[15] ^ 0x1b);
            messageChars[45] = (char) (messageChars[15] ^ 6);
            messageChars[26] = (char) (messageChars[20] ^ 0x15);
            messageChars[1] = (char) (messageChars[50] ^ 0x4e);
            messageChars[7] = (char) (messageChars[25] ^ 0x1a);
            messageChars[29] = (char) (messageChars[13] ^ 0x15);
            messageChars[6] = (char) (messageChars[42] ^ 6);
            messageChars[31] = (char) (messageChars[35] ^ 0x1a);
            messageChars[44] = (char) (messageChars[28] ^ 0x43);
            messageChars[38] = (char) (messageChars[24] ^ 0xc);
            messageChars[23] = (char) (messageChars[40] ^ 0x48);
            messageChars[4] = (char) (messageChars[38] ^ 0x19);
            messageChars[14] = (char) (messageChars[32] ^ 0x17);
            messageChars[49] = (char) (messageChars[6] ^ 0x59);
            messageChars[19] = (char) (messageChars[12] ^ 0x4e);
            messageChars[43] = (char) (messageChars[29] ^ 0x18);
            messageChars[5] = (char) (messageChars[1] ^ 0xb);
            messageChars[36] = (char) (messageChars[29] ^ 3);
            messageChars[2] = (char) (messageChars[1] ^ 0xb);
            messageChars[17] = (char) (messageChars[31] ^ 0xe);
            throw new RuntimeException(new StringBuilder().append(new String(messageChars).intern()).append(authenticator.getSdkAuthenticator().getAttestation()).toString());
        }
        // Index 0 path, with the same uid check against the protection storage name.
        String storage = authenticator.getSdkAuthenticator().getUid();
        if (0 != storage.compareTo(expectedStorage))
            throw new RuntimeException(new StringBuilder().append(storageErrorPrefix).append(authenticator.getSdkAuthenticator().getUid()).toString());

        // Returned for index 0.
        return 257;
    }

}
