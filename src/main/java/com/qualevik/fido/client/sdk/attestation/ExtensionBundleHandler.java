/*
 * Encrypts selected extension payloads for a server key and returns the encrypted key material in
 * a Bundle. `initialize` must run first: it reads an X.509-encoded public key and a signature from
 * the caller's Bundle, builds a `KeyRegistry` channel and registers the key with it. `process`
 * then seals the data of each extension whose id is in the requested list through that channel. It
 * rewrites the extension's data in place as Base64 and copies the wrapped key and ciphertext of
 * the last sealed frame into a fresh output Bundle. The `bundle` and `channel` fields are the
 * state the two calls share.
 */
package com.qualevik.fido.client.sdk.attestation;

import android.os.Bundle;
import android.util.Base64;

import androidx.annotation.NonNull;

import app.crypto.keys.KeyRegistry;
import app.crypto.keys.KeyRegistryFactory;
import app.crypto.keys.PublicKeyMaterial;
import app.crypto.keys.SealedFrame;

import com.qualevik.fido.client.sdk.exception.NoDekException;
import com.qualevik.fido.client.sdk.model.Extension;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.List;

public class ExtensionBundleHandler {

    /**
     * Set only by `initialize`; `process` treats null here as "not initialized" and throws.
     */
    private Bundle bundle;
    /**
     * Registry created in `initialize` with the server public key registered; `process` uses it to
     * seal each matching extension's bytes.
     */
    private KeyRegistry channel;

    /**
     * Returns true when the extension's id equals any entry of `ids`; for example, ids {"a","b"}
     * and extension id "b" gives true. A null extension or null array gives false.
     */
    private boolean containsExtensionId(Extension extension, String[] ids) {
        boolean exids = false;
        if (extension != null && ids != null) {
            for (String id : ids) {
                // The loop has no early exit, so every id is compared even after a match; the OR
                // keeps an earlier true.
                exids = extension.id.equals(id) || exids;
            }
        }
        return exids;
    }

    /**
     * Mutates the `data` field of each matching extension, so callers see the encoded form
     * afterwards, not the plain text.
     */
    public Bundle process(List<Extension> extensions, String[] ids) throws Exception {
        if (bundle != null) {
            Bundle output = new Bundle();
            // A null extension list, a null id array or an empty id array all skip sealing and
            // return an empty Bundle.
            if (extensions != null && ids != null && ids.length != 0) {
                // Stays null unless at least one extension matched and had data, which decides
                // whether the output gets any entries.
                SealedFrame frame = null;

                for (Extension extension : extensions) {
                    // Extensions with null data are skipped even when their id matches, so they
                    // keep their null value.
                    if (containsExtensionId(extension, ids) && extension.data != null) {
                        // Each matching extension gets its own sealed frame, and `frame` is
                        // overwritten on every pass, leaving only the last one for the output
                        // step.
                        frame = (SealedFrame) channel.wrap(extension.data.getBytes());
                        // Replaces the plain data with the frame's key bytes, encoded as URL-safe
                        // Base64 without line breaks so the value fits in a single-line, URL-safe
                        // field.
                        extension.data = Base64.encodeToString(frame.getKeyBytes(), Base64.NO_WRAP | Base64.URL_SAFE);
                    }
                }

                // Output entries are written only if some extension was sealed; otherwise the
                // Bundle is returned empty.
                if (frame != null) {
                    char[] cs = new char[2];
                    cs[0] = (char) (0x638d ^ 0x63e4);
                    cs[1] = (char) (cs[0] ^ 0x1f);
                    // The two-character Bundle key is rebuilt at run time by XORing constants, so
                    // each character depends on the one before it.
                    output.putByteArray(new String(cs).intern(), frame.getWrappedKey());
                    char[] cs1 = new char[4];
                    cs1[1] = (char) (0xffff9193 ^ 0xffff91f7);
                    cs1[0] = (char) (cs1[1] ^ 1);
                    cs1[2] = (char) (cs1[0] ^ 0);
                    cs1[3] = (char) (cs1[2] ^ 0xe);
                    // Stores the ciphertext of the same last frame under a second key, built by a
                    // chain of XORs from one starting constant.
                    output.putByteArray(new String(cs1).intern(), frame.getCiphertext());
                }
            }
            // The Bundle is always new, so nothing from a previous call carries over.
            return output;
        } else {
            // Reached when `initialize` has not stored a bundle; the exception message is
            // assembled character by character from chained XORs.
            char[] cs = new char[31];
            cs[13] = (char) (0xffffec6b ^ 0xffffec1f);
            cs[11] = (char) (cs[13] ^ 0xd);
            cs[10] = (char) (cs[11] ^ 0xb);
            cs[23] = (char) (cs[11] ^ 0x10);
            cs[8] = (char) (cs[13] ^ 0x1a);
            cs[27] = (char) (cs[13] ^ 0x1d);
            cs[18] = (char) (cs[10] ^ 0x1d);
            cs[16] = (char) (cs[23] ^ 0x49);
            cs[3] = (char) (cs[11] ^ 0x3d);
            cs[28] = (char) (cs[27] ^ 0x1a);
            cs[24] = (char) (cs[28] ^ 7);
            cs[6] = (char) (cs[24] ^ 0x15);
            cs[5] = (char) (cs[10] ^ 6);
            cs[2] = (char) (cs[16] ^ 0x69);
            cs[9] = (char) (cs[13] ^ 0x17);
            cs[12] = (char) (cs[8] ^ 0x1e);
            cs[4] = (char) (cs[28] ^ 0x12);
            cs[30] = (char) (cs[9] ^ 7);
            cs[29] = (char) (cs[12] ^ 0x15);
            cs[20] = (char) (cs[6] ^ 0x41);
            cs[21] = (char) (cs[3] ^ 0x2d);
            cs[15] = (char) (cs[11] ^ 0xb);
            cs[7] = (char) (cs[28] ^ 0x36);
            cs[26] = (char) (cs[3] ^ 0x28);
            cs[19] = (char) (cs[18] ^ 0x1b);
            cs[22] = (char) (cs[20] ^ 0x4e);
            cs[14] = (char) (cs[18] ^ 0);
            cs[1] = (char) (cs[6] ^ 0x28);
            cs[17] = (char) (cs[24] ^ 0x1a);
            cs[0] = (char) (cs[26] ^ 0x3c);
            cs[25] = (char) (cs[29] ^ 4);
            throw new IllegalStateException(new String(cs).intern());
        }
    }

    /**
     * Key algorithm of the server's key the extensions are encrypted for.
     */
    public static String serverKeyAlgorithm() {
        // The characters are derived in a chain from one constant, so changing it changes the
        // whole algorithm name passed to `KeyFactory`.
        char[] cs1 = new char[3];
        cs1[0] = (char) (0x7d69 ^ 0x7d3b);
        cs1[1] = (char) (cs1[0] ^ 1);
        cs1[2] = (char) (cs1[1] ^ 0x12);
        return new String(cs1).intern();
    }

    /**
     * Decodes the server public key from the given Bundle, or throws `NoDekException` when the key
     * entry is absent.
     */
    private PublicKey getPublicKey(Bundle bundle) throws Exception {
        PublicKey key;
        char[] cs = new char[3];
        cs[2] = (char) (0x41ce ^ 0x41a5);
        cs[0] = (char) (cs[2] ^ 0xf);
        cs[1] = (char) (cs[0] ^ 1);
        // A missing entry yields null here, which selects the exception branch below rather than a
        // decode attempt.
        byte[] keyBytes = bundle.getByteArray(new String(cs).intern());
        if (keyBytes != null) {
            // The bytes must be an X.509 SubjectPublicKeyInfo encoding for the algorithm from
            // `serverKeyAlgorithm`, otherwise `generatePublic` throws.
            key = KeyFactory.getInstance(serverKeyAlgorithm()).generatePublic(new X509EncodedKeySpec(keyBytes));
        } else {
            // The exception message is rebuilt from chained XORs, each character derived from an
            // earlier one.
            char[] cs1 = new char[55];
            cs1[11] = (char) (0xffffee9c ^ 0xffffeef5);
            cs1[3] = (char) (cs1[11] ^ 0x2d);
            cs1[23] = (char) (cs1[11] ^ 0x1d);
            cs1[20] = (char) (cs1[11] ^ 7);
            cs1[6] = (char) (cs1[23] ^ 0x54);
            cs1[41] = (char) (cs1[11] ^ 0x20);
            cs1[21] = (char) (cs1[41] ^ 0x39);
            cs1[32] = (char) (cs1[11] ^ 0xc);
            cs1[49] = (char) (cs1[23] ^ 6);
            cs1[50] = (char) (cs1[20] ^ 0x17);
            cs1[8] = (char) (cs1[23] ^ 6);
            cs1[46] = (char) (cs1[11] ^ 0x2c);
            cs1[42] = (char) (cs1[21] ^ 0x34);
            cs1[9] = (char) (cs1[8] ^ 0x1d);
            cs1[0] = (char) (cs1[41] ^ 7);
            cs1[2] = (char) (cs1[41] ^ 0x69);
            cs1[7] = (char) (cs1[8] ^ 2);
            cs1[48] = (char) (cs1[3] ^ 0x27);
            cs1[52] = (char) (cs1[32] ^ 0x11);
            cs1[19] = (char) (cs1[9] ^ 6);
            cs1[47] = (char) (cs1[23] ^ 0x1a);
            cs1[25] = (char) (cs1[23] ^ 4);
            cs1[18] = (char) (cs1[47] ^ 0x4e);
            cs1[34] = (char) (cs1[8] ^ 1);
            cs1[39] = (char) (cs1[46] ^ 0x15);
            cs1[22] = (char) (cs1[0] ^ 0x3b);
            cs1[35] = (char) (cs1[3] ^ 0x64);
            cs1[5] = (char) (cs1[22] ^ 0x3e);
            cs1[38] = (char) (cs1[34] ^ 0x53);
            cs1[14] = (char) (cs1[20] ^ 0xa);
            cs1[15] = (char) (cs1[3] ^ 0x64);
            cs1[4] = (char) (cs1[6] ^ 0x65);
            cs1[54] = (char) (cs1[9] ^ 0x1d);
            cs1[24] = (char) (cs1[2] ^ 0);
            cs1[37] = (char) (cs1[18] ^ 0x4f);
            cs1[45] = (char) (cs1[18] ^ 0x41);
            cs1[13] = (char) (cs1[37] ^ 0xa);
            cs1[12] = (char) (cs1[25] ^ 0x14);
            cs1[44] = (char) (cs1[24] ^ 0x54);
            cs1[26] = (char) (cs1[6] ^ 0x41);
            cs1[27] = (char) (cs1[39] ^ 0x22);
            cs1[33] = (char) (cs1[24] ^ 0x52);
            cs1[36] = (char) (cs1[5] ^ 0x3f);
            cs1[31] = (char) (cs1[13] ^ 0x11);
            cs1[53] = (char) (cs1[46] ^ 0x2a);
            cs1[30] = (char) (cs1[54] ^ 0x17);
            cs1[28] = (char) (cs1[42] ^ 0x25);
            cs1[10] = (char) (cs1[6] ^ 0x56);
            cs1[43] = (char) (cs1[34] ^ 0x12);
            cs1[16] = (char) (cs1[47] ^ 7);
            cs1[51] = (char) (cs1[32] ^ 0x15);
            cs1[1] = (char) (cs1[51] ^ 0x1f);
            cs1[29] = (char) (cs1[22] ^ 0x18);
            cs1[40] = (char) (cs1[14] ^ 0x2d);
            cs1[17] = (char) (cs1[16] ^ 7);
            throw new NoDekException(new String(cs1).intern());
        }
        return key;
    }

    /**
     * Must be called before `process`; it takes the key, the signature and the registry setup all
     * from this Bundle.
     */
    public void initialize(@NonNull Bundle bundle) throws Exception {
        if (bundle != null) {
            // The bundle is stored before the key is parsed, so the field is already set if
            // `getPublicKey` throws.
            this.bundle = bundle;
            PublicKey key = getPublicKey(bundle);
            char[] cs = new char[5];
            cs[0] = (char) (0x5ddd ^ 0x5d9e);
            cs[1] = (char) (cs[0] ^ 7);
            cs[3] = (char) (cs[1] ^ 9);
            cs[4] = (char) (cs[3] ^ 0x7c);
            cs[2] = (char) (cs[4] ^ 0x74);
            // The registry type name is assembled from XOR constants and passed to the factory,
            // which returns the channel used later by `process`.
            channel = KeyRegistryFactory.create(new String(cs).intern());
            PublicKeyMaterial publicKey = new PublicKeyMaterial(key);
            char[] cs1 = new char[2];
            cs1[0] = (char) (0x7214 ^ 0x727d);
            cs1[1] = (char) (cs1[0] ^ 0x1f);
            // The signature is read from the Bundle under a run-time-built key; if the entry is
            // absent, null is passed to `setSignature`.
            publicKey.setSignature(bundle.getByteArray(new String(cs1).intern()));
            // Registration comes after the signature is set, so the registered key material
            // carries its signature.
            channel.register(publicKey);
        } else {
            // Despite the `@NonNull` annotation a null bundle is still checked at run time and
            // rejected with a `NullPointerException` whose message is built from chained XORs.
            char[] cs = new char[36];
            cs[12] = (char) (0xffffa11d ^ 0xffffa16e);
            cs[23] = (char) (cs[12] ^ 0x37);
            cs[30] = (char) (cs[12] ^ 1);
            cs[10] = (char) (cs[30] ^ 1);
            cs[3] = (char) (cs[30] ^ 0x1e);
            cs[24] = (char) (cs[10] ^ 0x12);
            cs[22] = (char) (cs[23] ^ 0xd);
            cs[31] = (char) (cs[23] ^ 0x3d);
            cs[8] = (char) (cs[10] ^ 0x12);
            cs[2] = (char) (cs[23] ^ 0x28);
            cs[34] = (char) (cs[3] ^ 3);
            cs[29] = (char) (cs[31] ^ 0x1a);
            cs[14] = (char) (cs[12] ^ 0x1d);
            cs[4] = (char) (cs[31] ^ 0x59);
            cs[17] = (char) (cs[31] ^ 0xd);
            cs[27] = (char) (cs[10] ^ 0x36);
            cs[19] = (char) (cs[27] ^ 0x65);
            cs[0] = (char) (cs[29] ^ 0x2d);
            cs[25] = (char) (cs[14] ^ 0x1a);
            cs[33] = (char) (cs[31] ^ 0xd);
            cs[18] = (char) (cs[29] ^ 0xc);
            cs[7] = (char) (cs[18] ^ 0x1d);
            cs[5] = (char) (cs[2] ^ 0x1c);
            cs[20] = (char) (cs[18] ^ 0x3f);
            cs[32] = (char) (cs[20] ^ 0x20);
            cs[35] = (char) (cs[2] ^ 0x1e);
            cs[1] = (char) (cs[14] ^ 0x1b);
            cs[13] = (char) (cs[8] ^ 4);
            cs[9] = (char) (cs[8] ^ 0xc);
            cs[6] = (char) (cs[0] ^ 0x2f);
            cs[26] = (char) (cs[13] ^ 4);
            cs[16] = (char) (cs[13] ^ 0x45);
            cs[21] = (char) (cs[25] ^ 0x3d);
            cs[15] = (char) (cs[21] ^ 0x2d);
            cs[11] = (char) (cs[13] ^ 0x45);
            cs[28] = (char) (cs[26] ^ 0xf);
            throw new NullPointerException(new String(cs).intern());
        }
    }
}
