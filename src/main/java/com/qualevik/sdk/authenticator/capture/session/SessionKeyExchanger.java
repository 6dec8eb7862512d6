/*
 * Passes key data through a key registry together with the device's public key and writes the
 * resulting parts into the output Bundle as URL-safe Base64 strings under fixed keys. initSession
 * and completeSession both go through storeKeyMaterial, which reads a key id and an X.509 public
 * key from the device bundle, calls decryptPayload and stores the ciphertext, key bytes, wrapped
 * key and a fixed tag. When completeSession is given key data, it runs decryptPayload a second
 * time, using the first frame's ciphertext as the key id, and stores the new key bytes. The
 * registry and session material are created on the first decryptPayload call and reused, so one
 * instance keeps state across calls.
 */
package com.qualevik.sdk.authenticator.capture.session;

import android.os.Bundle;
import android.util.Base64;

import app.crypto.keys.KeyRegistry;
import app.crypto.keys.KeyRegistryFactory;
import app.crypto.keys.PublicKeyMaterial;
import app.crypto.keys.SealedFrame;

import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.X509EncodedKeySpec;

public class SessionKeyExchanger implements KeyExchanger {

    /**
     * Created lazily in decryptPayload; null means no call has set up the registry yet.
     */
    private KeyRegistry cipher;
    /**
     * Built in the same lazy branch as cipher, so its random bytes and public key come from that
     * first call; later calls only replace its signature.
     */
    private PublicKeyMaterial session;
    /**
     * Passed and then incremented only in the lazy branch, so the material built there gets 0 on a
     * new instance.
     */
    private int serialNumber;

    @Override
    public void initSession(byte[] keyData, Bundle deviceKeys, Bundle keys) throws Exception {
        // Identical to the first step of completeSession; no second pass and no extra entry is
        // written.
        storeKeyMaterial(keyData, deviceKeys, keys);
    }

    @Override
    public void completeSession(byte[] payload, byte[] keyData, Bundle deviceKeys, Bundle keys) throws Exception {
        // The frame from payload is stored first; its ciphertext then serves as the signature for
        // the optional second pass over keyData.
        SealedFrame sealedFrame = storeKeyMaterial(payload, deviceKeys, keys);
        if (keyData != null) {
            // The device key is parsed again here, but decryptPayload uses it only when cipher is
            // unset, which it no longer is after storeKeyMaterial.
            SealedFrame clientAuth = decryptPayload(keyData, sealedFrame.getCiphertext(), readPublicKey(deviceKeys));
            // URL_SAFE | NO_WRAP gives a single-line encoding using - and _ instead of + and /,
            // the same flags as every other stored value.
            String keyMac = Base64.encodeToString(clientAuth.getKeyBytes(), Base64.URL_SAFE | Base64.NO_WRAP);
            // Written only when keyData is non-null, so initSession never adds this entry.
            keys.putString(new String(decodeTextA(2096365498 - 1305370030 + 66)).intern(), keyMac);
        }
    }

    private SealedFrame storeKeyMaterial(byte[] keyData, Bundle deviceKeys, Bundle keys) throws Exception {
        // Bundle.getByteArray returns null for a missing entry, and that null would be set as the
        // session signature.
        byte[] keyId = deviceKeys.getByteArray(new String(decodeTextC(639380808 - -1222668330 + 67)).intern());
        PublicKey key = readPublicKey(deviceKeys);
        SealedFrame sealedFrame = decryptPayload(keyData, keyId, key);

        String tagKey = new String(decodeTextG(1893480614 - 334920618 + 81)).intern();
        // The tag is built by XOR starting from slot 0, and each slot's source is set before it is
        // read; it is written under tagKey on every call.
        char[] tag = new char[5];
        tag[0] = (char) (0x60b8 ^ 0x60fb);
        tag[3] = (char) (tag[0] ^ 0xe);
        tag[1] = (char) (tag[0] ^ 7);
        tag[4] = (char) (tag[1] ^ 0x75);
        tag[2] = (char) (tag[0] ^ 6);
        keys.putString(tagKey, new String(tag).intern());
        // Each frame part is stored under its own key, and putString replaces any value from a
        // previous call on the same bundle.
        String ciphertext = Base64.encodeToString(sealedFrame.getCiphertext(), Base64.URL_SAFE | Base64.NO_WRAP);
        keys.putString(new String(decodeTextD(449577062 + 758159036 + 72)).intern(), ciphertext);
        String nonce = Base64.encodeToString(sealedFrame.getKeyBytes(), Base64.URL_SAFE | Base64.NO_WRAP);
        keys.putString(new String(decodeTextE((0x8de6999 ^ 0x4c26e0cb) + 37)).intern(), nonce);
        String wrappedKey = Base64.encodeToString(sealedFrame.getWrappedKey(), Base64.URL_SAFE | Base64.NO_WRAP);
        keys.putString(new String(decodeTextB((0x509d820b ^ 0x6ed78c3) + 117)).intern(), wrappedKey);
        // Returned so completeSession can reuse the ciphertext as a signature.
        return sealedFrame;
    }

    private SealedFrame decryptPayload(byte[] keyData, byte[] keyId, PublicKey temporaryKey) throws Exception {
        // The registry and its key material are created once and reused for later calls
        if (cipher == null) {
            // The registry name is assembled in dependency order: slot 1 reads slot 3, so slot 3
            // must be set first.
            char[] cipherName = new char[5];
            cipherName[0] = (char) (0x2a2d ^ 0x2a6e);
            cipherName[3] = (char) (cipherName[0] ^ 0xe);
            cipherName[4] = (char) (cipherName[0] ^ 0x72);
            cipherName[2] = (char) (cipherName[0] ^ 6);
            cipherName[1] = (char) (cipherName[3] ^ 9);
            cipher = KeyRegistryFactory.create(new String(cipherName).intern());
            // The 8 random bytes and temporaryKey are fixed into the session here; the keys passed
            // to later calls are ignored.
            session = new PublicKeyMaterial(serialNumber++, generateRandomBytes(8), temporaryKey);
        }
        // The signature is replaced on every call, and the same session object is registered again
        // before each wrap.
        session.setSignature(keyId);
        cipher.register(session);
        // The cast requires wrap to return a SealedFrame; any other type throws
        // ClassCastException.
        return (SealedFrame) cipher.wrap(keyData);
    }

    /**
     * Expects an X.509-encoded public key in the bundle; a missing entry gives null, which makes
     * the X509EncodedKeySpec constructor throw.
     */
    private PublicKey readPublicKey(Bundle requestKeys) throws Exception {
        char[] keyName = new char[3];
        keyName[0] = (char) (0xffffded7 ^ 0xffffdeb3);
        keyName[2] = (char) (keyName[0] ^ 0xf);
        keyName[1] = (char) (keyName[0] ^ 1);
        byte[] publicKey = requestKeys.getByteArray(new String(keyName).intern());
        char[] algorithm = new char[3];
        algorithm[1] = (char) (0x7b09 ^ 0x7b5a);
        algorithm[2] = (char) (algorithm[1] ^ 0x12);
        algorithm[0] = (char) (algorithm[1] ^ 1);
        // KeyFactory.getInstance throws NoSuchAlgorithmException if the platform does not support
        // the assembled name.
        KeyFactory factory = KeyFactory.getInstance(new String(algorithm).intern());
        return factory.generatePublic(new X509EncodedKeySpec(publicKey));
    }

    /**
     * Fills byteCount bytes from a SecureRandom whose algorithm name is assembled below;
     * getInstance throws NoSuchAlgorithmException, a GeneralSecurityException, if that algorithm
     * is not available.
     */
    private byte[] generateRandomBytes(int byteCount) throws GeneralSecurityException {
        byte[] randomBytes = new byte[byteCount];
        char[] algorithm = new char[8];
        algorithm[5] = (char) (0xffff96ee ^ 0xffff96bc);
        algorithm[7] = (char) (algorithm[5] ^ 0x15);
        algorithm[4] = (char) (algorithm[5] ^ 2);
        algorithm[2] = (char) (algorithm[4] ^ 0x11);
        algorithm[1] = (char) (algorithm[4] ^ 0x18);
        algorithm[3] = (char) (algorithm[1] ^ 0x79);
        algorithm[0] = (char) (algorithm[2] ^ 0x12);
        algorithm[6] = (char) (algorithm[2] ^ 0xf);
        SecureRandom secureRandom = SecureRandom.getInstance(new String(algorithm).intern());
        secureRandom.nextBytes(randomBytes);
        return randomBytes;
    }

    // The decodeText helpers rebuild encoded bundle keys from a numeric seed
    private char[] decodeTextA(int key) {
        char[] text = new char[19];
        // Only the low 16 bits of key XOR the mask survive the char cast, and every other slot
        // derives from that first char, so the output depends only on the seed.
        char temp = (char) (key ^ 0xFFFFA23A);
        text[10] = temp;
        text[13] = (char) (temp ^ 2);
        text[18] = (char) (temp ^ 13);
        text[6] = (char) (text[13] ^ 19);
        text[9] = (char) (text[18] ^ 24);
        temp = text[10];
        text[3] = (char) (temp ^ 0);
        text[2] = (char) (temp ^ 4);
        text[16] = (char) (text[2] ^ 25);
        text[15] = (char) (text[18] ^ 11);
        text[8] = (char) (text[2] ^ 20);
        text[11] = (char) (text[18] ^ 24);
        text[17] = (char) (text[16] ^ 15);
        text[1] = (char) (text[9] ^ 0);
        text[7] = (char) (text[11] ^ 79);
        text[4] = (char) (text[18] ^ 12);
        text[0] = (char) (text[8] ^ 7);
        text[5] = (char) (text[13] ^ 4);
        text[12] = (char) (text[18] ^ 87);
        text[14] = (char) (text[15] ^ 23);
        return text;
    }

    /**
     * Same scheme for a 12-char key: the seed char goes into slot 7 and the rest are chained from
     * it by XOR.
     */
    private char[] decodeTextB(int key) {
        char[] text = new char[12];
        char temp = (char) (key ^ 0xFFFFFB13);
        text[7] = temp;
        text[11] = (char) (temp ^ 69);
        text[5] = (char) (text[11] ^ 25);
        text[6] = (char) (text[5] ^ 23);
        temp = text[11];
        text[8] = (char) (temp ^ 8);
        text[4] = (char) (temp ^ 30);
        text[2] = (char) (text[4] ^ 5);
        text[10] = (char) (text[2] ^ 21);
        text[1] = (char) (text[10] ^ 4);
        text[0] = (char) (text[1] ^ 2);
        text[9] = (char) (text[6] ^ 1);
        text[3] = (char) (text[5] ^ 6);
        return text;
    }

    /**
     * Seven-char variant; slots 1, 3 and 6 read slots set just before them, so reordering changes
     * the result.
     */
    private char[] decodeTextC(int key) {
        char[] text = new char[7];
        char temp = (char) (key ^ 0xFFFF9D9B);
        text[4] = temp;
        text[2] = (char) (temp ^ 65);
        text[0] = (char) (temp ^ 79);
        text[5] = (char) (temp ^ 71);
        text[1] = (char) (text[0] ^ 5);
        text[3] = (char) (text[0] ^ 18);
        text[6] = (char) (text[2] ^ 25);
        return text;
    }

    /**
     * Ten-char variant with the seed char in slot 9; temp is switched to slot 8 partway through.
     */
    private char[] decodeTextD(int key) {
        char[] text = new char[10];
        char temp = (char) (key ^ 0xFFFF971C);
        text[9] = temp;
        text[8] = (char) (temp ^ 31);
        text[7] = (char) (text[8] ^ 71);
        temp = text[8];
        text[2] = (char) (temp ^ 25);
        text[4] = (char) (temp ^ 28);
        text[0] = (char) (temp ^ 10);
        text[6] = (char) (text[2] ^ 21);
        text[1] = (char) (temp ^ 8);
        text[3] = (char) (text[4] ^ 1);
        text[5] = (char) (text[1] ^ 19);
        return text;
    }

    /**
     * Twelve-char variant with the seed char in slot 2; later XORs read temp after it is switched
     * to slot 1.
     */
    private char[] decodeTextE(int key) {
        char[] text = new char[12];
        char temp = (char) (key ^ 0xFFFF8907);
        text[2] = temp;
        text[1] = (char) (temp ^ 17);
        temp = text[1];
        text[10] = (char) (temp ^ 21);
        text[7] = (char) (text[10] ^ 90);
        text[11] = (char) (text[10] ^ 21);
        text[3] = (char) (temp ^ 21);
        text[8] = (char) (temp ^ 5);
        text[6] = (char) (temp ^ 4);
        text[0] = (char) (text[10] ^ 23);
        text[5] = (char) (text[7] ^ 92);
        text[4] = (char) (text[7] ^ 91);
        text[9] = (char) (text[2] ^ 17);
        return text;
    }

    /**
     * Sixteen-char variant with the seed char in slot 6; temp is reassigned twice, so each XOR
     * uses whichever slot temp held at that point.
     */
    private char[] decodeTextG(int key) {
        char[] text = new char[16];
        text[6] = (char) (key ^ 0xFFFFBD28);
        char temp = text[6];
        text[1] = (char) (temp ^ 4);
        text[13] = (char) (text[1] ^ 4);
        temp = text[1];
        text[0] = (char) (temp ^ 2);
        temp = text[13];
        text[12] = (char) (text[0] ^ 14);
        text[3] = (char) (temp ^ 17);
        text[10] = (char) (text[1] ^ 9);
        text[2] = (char) (text[12] ^ 29);
        text[5] = (char) (text[3] ^ 6);
        text[15] = (char) (text[3] ^ 16);
        text[14] = (char) (text[12] ^ 36);
        text[9] = (char) (text[15] ^ 7);
        text[8] = (char) (text[6] ^ 22);
        text[11] = (char) (text[12] ^ 8);
        text[4] = (char) (text[2] ^ 5);
        text[7] = (char) (text[13] ^ 75);
        return text;
    }

}
