/*
 * Builds a ProtectedCodec whose concrete type depends on the cipher algorithm reported by the
 * SecureKeyManager singleton. It follows the same structure as the ByteTransformer factory: an
 * uninitialized manager causes a RuntimeException, the single recognised algorithm name yields a
 * new SecureSession for the given Context, and every other name produces a RuntimeException naming
 * the configured algorithm. Callers therefore must initialize the key manager before asking for a
 * codec.
 */
package app.crypto2;

import android.content.Context;

import app.secure.store.SecureSession;

public class ProtectedCodecFactory {
    
    /**
     * Either returns a newly built SecureSession or throws an unchecked exception; null is never
     * returned, and no instance is reused between calls.
     */
    public static ProtectedCodec createProtectedCodec(Context context) {
        if (!SecureKeyManager.getInstance().isInitialized()) {
            // Message text is kept encoded and assembled at runtime.
            char[] chars = new char[40];
            // Characters are produced by chained XOR, with each entry read from an index assigned
            // on an earlier line, so reordering these statements breaks the resulting text.
            chars[32] = (char) (0x1b66 ^ 0x1b0f);
            chars[31] = (char) (chars[32] ^ 0x1d);
            chars[16] = (char) (chars[31] ^ 0x15);
            chars[7] = (char) (chars[32] ^ 0x19);
            chars[26] = (char) (chars[31] ^ 0x1a);
            chars[33] = (char) (chars[31] ^ 0x15);
            chars[34] = (char) (chars[26] ^ 2);
            chars[20] = (char) (chars[32] ^ 6);
            chars[15] = (char) (chars[33] ^ 9);
            chars[1] = (char) (chars[16] ^ 9);
            chars[0] = (char) (chars[20] ^ 0x3b);
            chars[18] = (char) (chars[33] ^ 0x41);
            chars[11] = (char) (chars[7] ^ 0x23);
            chars[9] = (char) (chars[0] ^ 0x3b);
            chars[36] = (char) (chars[34] ^ 0x16);
            chars[10] = (char) (chars[11] ^ 0x73);
            chars[14] = (char) (chars[7] ^ 0x50);
            chars[24] = (char) (chars[14] ^ 0x45);
            chars[28] = (char) (chars[7] ^ 0x19);
            chars[29] = (char) (chars[20] ^ 1);
            chars[17] = (char) (chars[11] ^ 0x20);
            chars[12] = (char) (chars[17] ^ 0x37);
            chars[22] = (char) (chars[9] ^ 0x4f);
            chars[30] = (char) (chars[14] ^ 0x49);
            chars[6] = (char) (chars[14] ^ 0x59);
            chars[23] = (char) (chars[7] ^ 0x12);
            chars[13] = (char) (chars[22] ^ 0x6b);
            chars[4] = (char) (chars[29] ^ 0xd);
            chars[5] = (char) (chars[0] ^ 0x26);
            chars[37] = (char) (chars[36] ^ 0x1f);
            chars[21] = (char) (chars[32] ^ 0x1d);
            chars[3] = (char) (chars[12] ^ 0x64);
            chars[39] = (char) (chars[24] ^ 0x4b);
            chars[35] = (char) (chars[1] ^ 1);
            chars[25] = (char) (chars[28] ^ 0xc);
            chars[8] = (char) (chars[24] ^ 0x11);
            chars[2] = (char) (chars[5] ^ 0x17);
            chars[38] = (char) (chars[5] ^ 0x16);
            chars[27] = (char) (chars[2] ^ 0x45);
            chars[19] = (char) (chars[1] ^ 6);
            // Raised before any algorithm lookup, which keeps getCipherAlgorithm from running
            // while the manager is uninitialized.
            throw new RuntimeException(new String(chars).intern());
        }

        // A null algorithm would make the equals call below throw NullPointerException rather than
        // the explanatory RuntimeException.
        String algorithm = SecureKeyManager.getInstance().getCipherAlgorithm();

        // Supported algorithm name, assembled at runtime.
        char[] nameChars = new char[3];
        nameChars[0] = (char) (4 ^ 0x45);
        nameChars[1] = (char) (nameChars[0] ^ 4);
        nameChars[2] = (char) (nameChars[1] ^ 0x16);
        // Plain equals comparison, so case and whitespace must match exactly; intern has no
        // bearing on the outcome.
        if (algorithm.equals(new String(nameChars).intern())) {
            return new SecureSession(context);
        }

        // Message prefix is kept encoded and assembled at runtime.
        char[] chars = new char[31];
        // Reached for any algorithm other than the one matched above; the message is built only on
        // this failure path.
        chars[0] = (char) (0xffffb8d1 ^ 0xffffb884);
        chars[1] = (char) (chars[0] ^ 0x3b);
        chars[29] = (char) (chars[0] ^ 0x6f);
        chars[25] = (char) (chars[29] ^ 0x53);
        chars[6] = (char) (chars[25] ^ 0xe);
        chars[11] = (char) (chars[25] ^ 0xd);
        chars[13] = (char) (chars[1] ^ 0xd);
        chars[26] = (char) (chars[1] ^ 0x1a);
        chars[19] = (char) (chars[29] ^ 0x1a);
        chars[9] = (char) (chars[13] ^ 0x19);
        chars[12] = (char) (chars[13] ^ 0x43);
        chars[17] = (char) (chars[29] ^ 0x5f);
        chars[28] = (char) (chars[9] ^ 0x17);
        chars[23] = (char) (chars[19] ^ 0x4f);
        chars[22] = (char) (chars[19] ^ 0x47);
        chars[30] = (char) (chars[19] ^ 0);
        chars[4] = (char) (chars[11] ^ 7);
        chars[5] = (char) (chars[9] ^ 0x15);
        chars[2] = (char) (chars[5] ^ 0x1d);
        chars[16] = (char) (chars[13] ^ 0xb);
        chars[21] = (char) (chars[6] ^ 0xb);
        chars[10] = (char) (chars[28] ^ 8);
        chars[15] = (char) (chars[0] ^ 0x25);
        chars[8] = (char) (chars[19] ^ 0x49);
        chars[20] = (char) (chars[1] ^ 0xf);
        chars[24] = (char) (chars[4] ^ 0x11);
        chars[18] = (char) (chars[12] ^ 0x52);
        chars[14] = (char) (chars[18] ^ 0x1b);
        chars[7] = (char) (chars[21] ^ 2);
        chars[27] = (char) (chars[13] ^ 0xb);
        chars[3] = (char) (chars[20] ^ 4);
        // Appending the configured algorithm to the prefix tells the caller which unsupported
        // setting caused the failure.
        throw new RuntimeException(new String(chars).intern() + algorithm);
    }
}
