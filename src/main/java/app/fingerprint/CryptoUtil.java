/*
 * Turns strings into Base64 ciphertext and back using a session from AuthFactory, and generates
 * random passwords that must contain set numbers of characters from three character sets. The
 * crypto methods share one shape: null input (and, when decrypting, empty input) returns null;
 * otherwise the text becomes bytes, goes through the session, and is Base64-encoded or decoded.
 * generatePassword checks its bounds, draws a length with SecureRandom, and places each required
 * character at a free slot found by pickUnusedIndex. It then fills every slot still empty from a
 * fourth 26-character set.
 */
package app.fingerprint;

import android.content.Context;
import android.util.Base64;

import app.crypto2.AuthFactory;

import java.security.SecureRandom;
import java.util.Random;

public class CryptoUtil {


    private static final String upperLetters = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
    private static final String lowerLetters = "abcdefghijklmnopqrstuvwxyz";
    private static final String digits = "0123456789";
    private static final String symbols = "!@#$%^&*_=+-/";

    /**
     * Reverses encrypt: Base64-decodes the text, decrypts it with this context's default session,
     * and builds a String from the bytes with the platform default charset, which must match the
     * charset that getBytes used in encrypt. Null and empty input both return null without
     * creating a session.
     */
    public static String decrypt(Context context, String cipherText) throws Exception {
        if (cipherText != null && cipherText.length() > 0) {
            // DEFAULT decodes the standard padded alphabet, which is what encrypt's NO_WRAP output
            // uses, so the output of encrypt can be passed straight in here.
            final byte[] bytes = Base64.decode(cipherText, Base64.DEFAULT);
            return new String(AuthFactory.createDefaultSession(context).decrypt(bytes));
        }
        return null;
    }


    /**
     * Decrypts with a cipher built from the given key.
     */
    @Deprecated
    public static String decryptWithKey(Context context, String cipherText, String key) throws Exception {
        // Same steps as decrypt, but the session comes from createSessionFor with the caller's
        // key, so the input must come from encryptWithKey with that same key rather than from
        // encrypt.
        if (cipherText != null && cipherText.length() > 0) {

            final byte[] bytes = Base64.decode(cipherText, Base64.DEFAULT);
            return new String(AuthFactory.createSessionFor(context, key).decrypt(bytes));
        }
        return null;
    }

    /**
     * Unlike decrypt, only null returns null: an empty string is still sent through the session
     * and encoded, so encrypt("") returns a non-null string.
     */
    public static String encrypt(Context context, String plainText) throws Exception {
        if (plainText != null) {
            final byte[] encrypted = AuthFactory.createDefaultSession(context).encrypt(plainText.getBytes());
            // NO_WRAP keeps the result on one line with no trailing newline, so it can be stored
            // as a single string value.
            return Base64.encodeToString(encrypted, Base64.NO_WRAP);
        }
        return null;
    }


    /**
     * Encrypts with a cipher built from the given key.
     */
    @Deprecated
    public static String encryptWithKey(Context context, String plainText, String key) throws Exception {
        // Pairs with decryptWithKey; text encrypted here is meant to be read back with the same
        // key, not with the default-session decrypt.
        if (plainText != null) {
            final byte[] encrypted = AuthFactory.createSessionFor(context, key).encrypt(plainText.getBytes());
            return Base64.encodeToString(encrypted, Base64.NO_WRAP);
        }
        return null;
    }

    /**
     * Returns a password whose length is uniform between minSize and maxSize inclusive, holding
     * caps, num and special characters drawn from the first three sets below, with every other
     * position taken from a fourth set. For example, minSize 8, maxSize 12, caps 2, num 2 and
     * special 1 pass both checks, and a drawn length of 10 leaves five positions for the final
     * fill loop.
     */
    public static String generatePassword(int minSize, int maxSize, int caps, int num, int special) {

        // Rejects an inverted range before it reaches nextInt, which would otherwise get a zero or
        // negative bound and throw its own exception.
        if (minSize > maxSize) {
            // The exception message is built char by char from XOR constants and interned; the
            // thrown exception is the only place it is used.
            char[] message = new char[24];
            message[4] = (char) (0x1d6e ^ 0x1d02);
            message[12] = (char) (message[4] ^ 0x4c);
            message[18] = (char) (message[12] ^ 0x45);
            message[19] = (char) (message[18] ^ 0xb);
            message[9] = (char) (message[19] ^ 6);
            message[6] = (char) (message[9] ^ 6);
            message[10] = (char) (message[18] ^ 0x45);
            message[14] = (char) (message[6] ^ 0xf);
            message[1] = (char) (message[4] ^ 5);
            message[22] = (char) (message[19] ^ 6);
            message[15] = (char) (message[10] ^ 0x58);
            message[8] = (char) (message[14] ^ 0x15);
            message[0] = (char) (message[9] ^ 0x25);
            message[2] = (char) (message[9] ^ 6);
            message[11] = (char) (message[2] ^ 0x50);
            message[17] = (char) (message[4] ^ 0);
            message[5] = (char) (message[15] ^ 0x1d);
            message[3] = (char) (message[15] ^ 0x58);
            message[7] = (char) (message[15] ^ 0x1f);
            message[20] = (char) (message[8] ^ 0x13);
            message[13] = (char) (message[9] ^ 0x25);
            message[16] = (char) (message[20] ^ 0x47);
            message[23] = (char) (message[20] ^ 0x46);
            message[21] = (char) (message[11] ^ 0x4a);
            throw new IllegalArgumentException(new String(message).intern());
        }
        // Requires the mandatory characters to fit in the shortest possible password. Because the
        // drawn length is at least minSize, non-negative counts then always leave a free slot for
        // pickUnusedIndex. For example, minSize 4 with caps 2, num 2 and special 1 is rejected,
        // because 5 > 4.
        if ((caps + num + special) > minSize) {
            char[] message = new char[69];
            message[26] = (char) (0x2c1c ^ 0x2c6f);
            message[37] = (char) (message[26] ^ 0x30);
            message[9] = (char) (message[26] ^ 0x1b);
            message[42] = (char) (message[26] ^ 0x53);
            message[49] = (char) (message[37] ^ 0x6f);
            message[47] = (char) (message[37] ^ 0x17);
            message[58] = (char) (message[9] ^ 0x3a);
            message[66] = (char) (message[42] ^ 0x54);
            message[64] = (char) (message[58] ^ 0x3c);
            message[50] = (char) (message[64] ^ 0x4e);
            message[5] = (char) (message[42] ^ 0x45);
            message[13] = (char) (message[49] ^ 0x43);
            message[33] = (char) (message[42] ^ 0x4f);
            message[28] = (char) (message[5] ^ 0x45);
            message[0] = (char) (message[47] ^ 0x19);
            message[60] = (char) (message[26] ^ 0x5a);
            message[27] = (char) (message[26] ^ 7);
            message[31] = (char) (message[49] ^ 0x41);
            message[29] = (char) (message[47] ^ 0x27);
            message[35] = (char) (message[50] ^ 0);
            message[59] = (char) (message[50] ^ 0x73);
            message[68] = (char) (message[5] ^ 0x44);
            message[53] = (char) (message[42] ^ 0x6c);
            message[45] = (char) (message[66] ^ 0x33);
            message[1] = (char) (message[37] ^ 0x2a);
            message[11] = (char) (message[33] ^ 0x1c);
            message[17] = (char) (message[1] ^ 0x49);
            message[3] = (char) (message[29] ^ 0x53);
            message[18] = (char) (message[64] ^ 0xc);
            message[2] = (char) (message[50] ^ 0x4e);
            message[54] = (char) (message[49] ^ 0xc);
            message[43] = (char) (message[58] ^ 0x16);
            message[56] = (char) (message[66] ^ 0x3c);
            message[63] = (char) (message[27] ^ 0x11);
            message[62] = (char) (message[66] ^ 0x18);
            message[12] = (char) (message[1] ^ 1);
            message[44] = (char) (message[28] ^ 0x69);
            message[8] = (char) (message[3] ^ 0x54);
            message[19] = (char) (message[66] ^ 0x11);
            message[16] = (char) (message[12] ^ 0xc);
            message[23] = (char) (message[50] ^ 0x4c);
            message[51] = (char) (message[19] ^ 0x36);
            message[20] = (char) (message[50] ^ 0);
            message[32] = (char) (message[64] ^ 0x4e);
            message[22] = (char) (message[53] ^ 0x38);
            message[61] = (char) (message[49] ^ 0xc);
            message[34] = (char) (message[32] ^ 0x46);
            message[30] = (char) (message[23] ^ 0x19);
            message[48] = (char) (message[31] ^ 0x3e);
            message[6] = (char) (message[43] ^ 0x2a);
            message[40] = (char) (message[29] ^ 0x20);
            message[10] = (char) (message[32] ^ 0);
            message[65] = (char) (message[53] ^ 0x2b);
            message[46] = (char) (message[1] ^ 0x20);
            message[15] = (char) (message[26] ^ 0x1f);
            message[38] = (char) (message[45] ^ 6);
            message[57] = (char) (message[53] ^ 0xd);
            message[14] = (char) (message[8] ^ 1);
            message[67] = (char) (message[8] ^ 0x1c);
            message[41] = (char) (message[19] ^ 0x49);
            message[36] = (char) (message[46] ^ 0x61);
            message[21] = (char) (message[41] ^ 0x4d);
            message[52] = (char) (message[41] ^ 0x7c);
            message[55] = (char) (message[44] ^ 0xa);
            message[4] = (char) (message[34] ^ 0xa);
            message[25] = (char) (message[31] ^ 0xc);
            message[39] = (char) (message[49] ^ 0x7c);
            message[7] = (char) (message[11] ^ 0x14);
            message[24] = (char) (message[14] ^ 0x10);
            throw new IllegalArgumentException(new String(message).intern());
        }

        // One SecureRandom instance drives the length, every slot choice and every character
        // choice.
        SecureRandom random = new SecureRandom();

        // nextInt(maxSize - minSize + 1) returns 0 to max-min, so adding minSize gives a length in
        // [minSize, maxSize]; with 8 and 12 this is nextInt(5), giving lengths 8 to 12. When the
        // two are equal, nextInt(1) is always 0. The new array starts as all zero chars, which the
        // rest of the method reads as empty slots.
        char[] password = new char[random.nextInt(maxSize - minSize + 1) + minSize];

        // Each iteration claims a distinct empty slot and rebuilds a 26-character set; because
        // nextInt(26) returns 0 to 25, index always falls inside that set.
        for (int i = 0; i < caps; i++) {
            int pos = pickUnusedIndex(random, password.length, password);
            int index = random.nextInt(26);
            char[] chars = new char[26];
            chars[1] = (char) (0xbba ^ 0xbf8);
            chars[20] = (char) (chars[1] ^ 0x17);
            chars[5] = (char) (chars[1] ^ 4);
            chars[9] = (char) (chars[1] ^ 8);
            chars[7] = (char) (chars[20] ^ 0x1d);
            chars[21] = (char) (chars[7] ^ 0x1e);
            chars[2] = (char) (chars[5] ^ 5);
            chars[3] = (char) (chars[7] ^ 0xc);
            chars[22] = (char) (chars[7] ^ 0x1f);
            chars[16] = (char) (chars[3] ^ 0x15);
            chars[4] = (char) (chars[9] ^ 0xf);
            chars[17] = (char) (chars[16] ^ 3);
            chars[0] = (char) (chars[20] ^ 0x14);
            chars[13] = (char) (chars[16] ^ 0x1f);
            chars[14] = (char) (chars[0] ^ 0xe);
            chars[23] = (char) (chars[13] ^ 0x16);
            chars[15] = (char) (chars[23] ^ 8);
            chars[24] = (char) (chars[2] ^ 0x1a);
            chars[12] = (char) (chars[7] ^ 5);
            chars[6] = (char) (chars[21] ^ 0x11);
            chars[10] = (char) (chars[22] ^ 0x1c);
            chars[8] = (char) (chars[16] ^ 0x18);
            chars[25] = (char) (chars[4] ^ 0x1f);
            chars[18] = (char) (chars[23] ^ 0xb);
            chars[11] = (char) (chars[13] ^ 2);
            chars[19] = (char) (chars[22] ^ 3);
            // Writes the index-th character of the built set into the free slot pos.
            password[pos] = new String(chars).intern().charAt(index);
        }

        // Same pattern for num characters, using a 10-character set and nextInt(10). The order of
        // the loops (caps, then num, then special) changes only which slots are still free, not
        // how many characters each set supplies.
        for (int i = 0; i < num; i++) {
            int pos = pickUnusedIndex(random, password.length, password);
            int index = random.nextInt(10);
            char[] chars = new char[10];
            chars[3] = (char) (0xfffff9fa ^ 0xfffff9c9);
            chars[6] = (char) (chars[3] ^ 5);
            chars[2] = (char) (chars[3] ^ 1);
            chars[1] = (char) (chars[3] ^ 2);
            chars[8] = (char) (chars[6] ^ 0xe);
            chars[0] = (char) (chars[8] ^ 8);
            chars[9] = (char) (chars[2] ^ 0xb);
            chars[5] = (char) (chars[2] ^ 7);
            chars[7] = (char) (chars[8] ^ 0xf);
            chars[4] = (char) (chars[0] ^ 4);
            password[pos] = new String(chars).intern().charAt(index);
        }

        // Same pattern for special characters, using a 13-character set and nextInt(13).
        for (int i = 0; i < special; i++) {
            int pos = pickUnusedIndex(random, password.length, password);
            int index = random.nextInt(13);
            char[] chars = new char[13];
            chars[5] = (char) (0xffff9db4 ^ 0xffff9dea);
            chars[12] = (char) (chars[5] ^ 0x71);
            chars[3] = (char) (chars[12] ^ 0xb);
            chars[8] = (char) (chars[3] ^ 0x7b);
            chars[9] = (char) (chars[12] ^ 0x12);
            chars[10] = (char) (chars[3] ^ 0xf);
            chars[7] = (char) (chars[3] ^ 0xe);
            chars[2] = (char) (chars[8] ^ 0x7c);
            chars[6] = (char) (chars[2] ^ 5);
            chars[4] = (char) (chars[2] ^ 6);
            chars[1] = (char) (chars[2] ^ 0x63);
            chars[11] = (char) (chars[6] ^ 0xb);
            chars[0] = (char) (chars[11] ^ 0xc);
            password[pos] = new String(chars).intern().charAt(index);
        }

        // Visits positions in order and fills each slot that the three loops left at the zero
        // char, so no random slot search is needed here; in the length-10 example, five positions
        // are filled in this loop.
        for (int i = 0; i < password.length; i++) {
            if (password[i] == 0) {
                int index = random.nextInt(26);
                char[] chars = new char[26];
                chars[6] = (char) (0x7cef ^ 0x7c88);
                chars[11] = (char) (chars[6] ^ 0xb);
                chars[24] = (char) (chars[11] ^ 0x15);
                chars[20] = (char) (chars[11] ^ 0x19);
                chars[7] = (char) (chars[6] ^ 0xf);
                chars[22] = (char) (chars[11] ^ 0x1b);
                chars[23] = (char) (chars[7] ^ 0x10);
                chars[15] = (char) (chars[6] ^ 0x17);
                chars[9] = (char) (chars[6] ^ 0xd);
                chars[4] = (char) (chars[22] ^ 0x12);
                chars[0] = (char) (chars[6] ^ 6);
                chars[21] = (char) (chars[7] ^ 0x1e);
                chars[5] = (char) (chars[0] ^ 7);
                chars[19] = (char) (chars[11] ^ 0x18);
                chars[3] = (char) (chars[22] ^ 0x13);
                chars[12] = (char) (chars[6] ^ 0xa);
                chars[14] = (char) (chars[9] ^ 5);
                chars[18] = (char) (chars[3] ^ 0x17);
                chars[2] = (char) (chars[14] ^ 0xc);
                chars[1] = (char) (chars[23] ^ 0x1a);
                chars[25] = (char) (chars[12] ^ 0x17);
                chars[17] = (char) (chars[7] ^ 0x1a);
                chars[13] = (char) (chars[24] ^ 0x17);
                chars[10] = (char) (chars[14] ^ 4);
                chars[16] = (char) (chars[24] ^ 8);
                chars[8] = (char) (chars[14] ^ 6);
                password[i] = new String(chars).intern().charAt(index);
            }
        }

        // The result has exactly the drawn length, since every slot was either placed above or
        // filled by the last loop.
        return new String(password);
    }

    // Picks a random position in pass that has not been filled yet.
    private static int pickUnusedIndex(Random random, int len, char[] pass) {
        // -1 is only a starting value: the loop body runs at least once and overwrites pos before
        // any return.
        int pos = -1;
        boolean found = false;
        // Rejection sampling: draws uniform positions until one holds the zero char, so each empty
        // slot is equally likely. The loop ends only while an empty slot exists, and the expected
        // number of draws grows as slots fill, to about len draws when one of len slots is left.
        while (!found) {
            pos = random.nextInt(len);
            if (pass[pos] == 0) {
                found = true;
            }
        }
        return pos;
    }

}
