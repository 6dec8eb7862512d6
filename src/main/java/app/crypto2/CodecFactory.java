/*
 * Chooses the ByteTransformer implementation from the cipher algorithm held by the shared
 * SecureKeyManager singleton. The key manager must be initialized first; otherwise creation fails
 * with a RuntimeException. When the configured algorithm matches the one supported name, a
 * KeystoreCipher bound to the given Context is returned, and any other name raises a
 * RuntimeException whose message ends with that algorithm.
 */
package app.crypto2;

import android.content.Context;

import app.crypto.keystore.KeystoreCipher;

public class CodecFactory {
    
    /**
     * Never returns null: each path either returns a KeystoreCipher or throws an unchecked
     * RuntimeException, so callers need no checked-exception handling but should expect failure at
     * setup.
     */
    public static ByteTransformer createCodec(Context context) {
        if (!SecureKeyManager.getInstance().isInitialized()) {
            // Message text is kept encoded and assembled at runtime.
            char[] chars = new char[40];
            // Each character is XORed from a constant or from an entry set earlier, so these
            // assignments depend on their order; moving a line above the one that fills its source
            // index yields a wrong character.
            chars[36] = (char) (0xffff9089 ^ 0xffff90f3);
            chars[2] = (char) (chars[36] ^ 0x1f);
            chars[33] = (char) (chars[36] ^ 0x1b);
            chars[22] = (char) (chars[33] ^ 0x41);
            chars[3] = (char) (chars[36] ^ 0x5a);
            chars[4] = (char) (chars[2] ^ 6);
            chars[34] = (char) (chars[3] ^ 0x4c);
            chars[30] = (char) (chars[33] ^ 8);
            chars[31] = (char) (chars[3] ^ 0x54);
            chars[18] = (char) (chars[36] ^ 0x5a);
            chars[9] = (char) (chars[30] ^ 6);
            chars[1] = (char) (chars[31] ^ 0x1c);
            chars[12] = (char) (chars[4] ^ 0x27);
            chars[6] = (char) (chars[34] ^ 0x15);
            chars[25] = (char) (chars[1] ^ 0xd);
            chars[28] = (char) (chars[3] ^ 0x49);
            chars[16] = (char) (chars[1] ^ 9);
            chars[11] = (char) (chars[22] ^ 0x73);
            chars[0] = (char) (chars[1] ^ 0x3c);
            chars[7] = (char) (chars[9] ^ 0x1f);
            chars[29] = (char) (chars[18] ^ 0x4e);
            chars[35] = (char) (chars[7] ^ 0x19);
            chars[38] = (char) (chars[9] ^ 0xb);
            chars[17] = (char) (chars[1] ^ 0x1b);
            chars[5] = (char) (chars[3] ^ 0x52);
            chars[32] = (char) (chars[3] ^ 0x49);
            chars[20] = (char) (chars[2] ^ 0xa);
            chars[19] = (char) (chars[36] ^ 0x14);
            chars[37] = (char) (chars[28] ^ 0xc);
            chars[8] = (char) (chars[22] ^ 0x54);
            chars[21] = (char) (chars[30] ^ 0x1d);
            chars[24] = (char) (chars[22] ^ 0x45);
            chars[10] = (char) (chars[20] ^ 0x4f);
            chars[14] = (char) (chars[0] ^ 0x74);
            chars[26] = (char) (chars[16] ^ 0xf);
            chars[39] = (char) (chars[25] ^ 0x4b);
            chars[15] = (char) (chars[30] ^ 1);
            chars[27] = (char) (chars[14] ^ 0);
            chars[13] = (char) (chars[29] ^ 0x25);
            chars[23] = (char) (chars[2] ^ 7);
            // Thrown before the algorithm is read, so getCipherAlgorithm is never called on an
            // uninitialized manager.
            throw new RuntimeException(new String(chars).intern());
        }

        // The algorithm must be non-null here, because equals is called on it below.
        String algorithm = SecureKeyManager.getInstance().getCipherAlgorithm();

        // Supported algorithm name, assembled at runtime.
        char[] nameChars = new char[3];
        nameChars[1] = (char) (0x3e30 ^ 0x3e75);
        nameChars[0] = (char) (nameChars[1] ^ 4);
        nameChars[2] = (char) (nameChars[1] ^ 0x16);
        // Exact, case-sensitive match; intern only canonicalizes the string and does not affect
        // the equals result.
        if (algorithm.equals(new String(nameChars).intern())) {
            // A fresh instance is created for every call; nothing is cached in this factory.
            return new KeystoreCipher(context);
        }

        // Message prefix is kept encoded and assembled at runtime.
        char[] chars = new char[31];
        chars[13] = (char) (0xffffd79c ^ 0xffffd7ff);
        chars[18] = (char) (chars[13] ^ 0x11);
        chars[11] = (char) (chars[18] ^ 0x16);
        chars[8] = (char) (chars[11] ^ 0xd);
        chars[15] = (char) (chars[11] ^ 0x14);
        chars[7] = (char) (chars[13] ^ 0xd);
        chars[3] = (char) (chars[15] ^ 0x15);
        chars[6] = (char) (chars[8] ^ 0xe);
        chars[22] = (char) (chars[11] ^ 3);
        chars[26] = (char) (chars[18] ^ 6);
        chars[17] = (char) (chars[8] ^ 0xc);
        chars[2] = (char) (chars[26] ^ 6);
        chars[16] = (char) (chars[6] ^ 0xf);
        chars[20] = (char) (chars[15] ^ 0x11);
        chars[12] = (char) (chars[7] ^ 0x4e);
        chars[29] = (char) (chars[2] ^ 0x48);
        chars[1] = (char) (chars[12] ^ 0x4e);
        chars[28] = (char) (chars[17] ^ 8);
        chars[4] = (char) (chars[1] ^ 0xd);
        chars[21] = (char) (chars[15] ^ 0x1c);
        chars[10] = (char) (chars[2] ^ 0x17);
        chars[27] = (char) (chars[21] ^ 4);
        chars[23] = (char) (chars[16] ^ 7);
        chars[0] = (char) (chars[6] ^ 0x32);
        chars[19] = (char) (chars[7] ^ 0x4e);
        chars[14] = (char) (chars[23] ^ 6);
        chars[24] = (char) (chars[20] ^ 0x13);
        chars[30] = (char) (chars[8] ^ 0x49);
        chars[5] = (char) (chars[15] ^ 0x1f);
        chars[25] = (char) (chars[20] ^ 8);
        chars[9] = (char) (chars[15] ^ 0xa);
        // The raw algorithm name is concatenated after the decoded prefix, so the message
        // identifies which unsupported value was configured.
        throw new RuntimeException(new String(chars).intern() + algorithm);
    }
}
