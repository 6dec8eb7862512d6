/*
 * Computes counter-based one-time passwords. The moving factor is written as an 8-byte big-endian
 * block and MACed with the key. Four hash bytes chosen by the last byte's low nibble are then read
 * as an int, cleared of the sign bit and reduced modulo 10^digits. The constructor checks the
 * digit count and the algorithm name up front. generate creates a new Mac on each call, so an
 * instance holds only its final fields. The result is a plain int, so leading zeros are dropped:
 * 42 with 6 digits stands for 000042.
 */
package app.security.otp;

import java.nio.ByteBuffer;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;

public class OtpGenerator {
    public static final int DEFAULT_DIGITS = 6;
    public static final String ALGORITHM = "HmacSHA1";
    /**
     * Builds the algorithm name used by the one- and no-argument constructors.
     */
    private static String defaultAlgorithm() {
        char[] stringChars = new char[8];
        stringChars[5] = (char)(0x5ec1 ^ 0x5e89);
        stringChars[2] = (char)(stringChars[5] ^ 41);
        stringChars[1] = (char)(stringChars[2] ^ 12);
        stringChars[3] = (char)(stringChars[1] ^ 14);
        stringChars[7] = (char)(stringChars[1] ^ 92);
        stringChars[0] = (char)(stringChars[3] ^ 43);
        stringChars[4] = (char)(stringChars[7] ^ 98);
        stringChars[6] = (char)(stringChars[2] ^ 32);
        return new String(stringChars).intern();
    }

    /**
     * Equal to 10^digits; only 6, 7 or 8 digits are accepted.
     */
    private final int modulus;
    private final int digits;
    private final String algorithm;

    public OtpGenerator() throws NoSuchAlgorithmException {
        this(DEFAULT_DIGITS);
    }

    public OtpGenerator(int digits) throws NoSuchAlgorithmException {
        this(digits, defaultAlgorithm());
    }

    protected OtpGenerator(int digits, String algorithm) throws NoSuchAlgorithmException {
        switch (digits) {
            case 6:
                this.modulus = 1000000;
                break;
            case 7:
                this.modulus = 10000000;
                break;
            case 8:
                this.modulus = 100000000;
                break;
            // Any other digit count throws IllegalArgumentException, before the algorithm is
            // checked.
            default:
                char[] stringChars = new char[47];
                stringChars[7] = (char)(0x779c ^ 0x77f8);
                stringChars[32] = (char)(stringChars[7] ^ 82);
                stringChars[8] = (char)(stringChars[7] ^ 68);
                stringChars[12] = (char)(stringChars[7] ^ 3);
                stringChars[31] = (char)(stringChars[8] ^ 0);
                stringChars[42] = (char)(stringChars[7] ^ 3);
                stringChars[37] = (char)(stringChars[7] ^ 68);
                stringChars[39] = (char)(stringChars[37] ^ 0);
                stringChars[0] = (char)(stringChars[8] ^ 112);
                stringChars[13] = (char)(stringChars[31] ^ 84);
                stringChars[2] = (char)(stringChars[0] ^ 35);
                stringChars[40] = (char)(stringChars[8] ^ 68);
                stringChars[21] = (char)(stringChars[40] ^ 6);
                stringChars[6] = (char)(stringChars[39] ^ 82);
                stringChars[26] = (char)(stringChars[0] ^ 36);
                stringChars[11] = (char)(stringChars[7] ^ 10);
                stringChars[17] = (char)(stringChars[37] ^ 85);
                stringChars[28] = (char)(stringChars[40] ^ 1);
                stringChars[30] = (char)(stringChars[28] ^ 11);
                stringChars[27] = (char)(stringChars[7] ^ 19);
                stringChars[20] = (char)(stringChars[39] ^ 0);
                stringChars[5] = (char)(stringChars[8] ^ 79);
                stringChars[33] = (char)(stringChars[40] ^ 68);
                stringChars[1] = (char)(stringChars[42] ^ 6);
                stringChars[15] = (char)(stringChars[20] ^ 0);
                stringChars[44] = (char)(stringChars[33] ^ 84);
                stringChars[23] = (char)(stringChars[27] ^ 87);
                stringChars[38] = (char)(stringChars[32] ^ 14);
                stringChars[41] = (char)(stringChars[0] ^ 57);
                stringChars[29] = (char)(stringChars[11] ^ 11);
                stringChars[14] = (char)(stringChars[27] ^ 31);
                stringChars[46] = (char)(stringChars[2] ^ 93);
                stringChars[24] = (char)(stringChars[6] ^ 16);
                stringChars[16] = (char)(stringChars[1] ^ 12);
                stringChars[18] = (char)(stringChars[13] ^ 7);
                stringChars[36] = (char)(stringChars[31] ^ 68);
                stringChars[34] = (char)(stringChars[13] ^ 21);
                stringChars[35] = (char)(stringChars[31] ^ 78);
                stringChars[43] = (char)(stringChars[18] ^ 26);
                stringChars[10] = (char)(stringChars[16] ^ 8);
                stringChars[22] = (char)(stringChars[36] ^ 1);
                stringChars[9] = (char)(stringChars[32] ^ 90);
                stringChars[4] = (char)(stringChars[34] ^ 22);
                stringChars[19] = (char)(stringChars[21] ^ 22);
                stringChars[25] = (char)(stringChars[21] ^ 7);
                stringChars[45] = (char)(stringChars[20] ^ 83);
                stringChars[3] = (char)(stringChars[16] ^ 30);
                throw new IllegalArgumentException(new String(stringChars).intern());
        }

        this.digits = digits;

        // Called only to fail early with NoSuchAlgorithmException; the Mac is thrown away and
        // generate makes its own.
        Mac.getInstance(algorithm);
        this.algorithm = algorithm;
    }

    /**
     * InvalidKeyException from mac.init reaches the caller. A missing algorithm, already checked
     * in the constructor, is wrapped in RuntimeException.
     */
    public int generate(Key key, long movingFactor) throws InvalidKeyException {
        Mac mac;
        try {
            mac = Mac.getInstance(this.algorithm);
            mac.init(key);
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }

        // ByteBuffer is big-endian by default, so movingFactor 1 becomes the bytes 00 00 00 00 00
        // 00 00 01.
        ByteBuffer challenge = ByteBuffer.allocate(8);
        challenge.putLong(0, movingFactor);

        byte[] hash = mac.doFinal(challenge.array());

        // The offset is 0 to 15, so offset + 3 is at most 18 and stays inside even a 20-byte SHA-1
        // hash.
        int offset = hash[hash.length - 1] & 0xF;
        for (int i = 0; i < 4; ++i) {
            // Reuses the first four bytes of the challenge buffer to assemble the chosen hash
            // bytes as a big-endian int.
            challenge.put(i, hash[i + offset]);
        }

        // Clears the sign bit: the bytes 80 00 00 01 give 0x80000001, which becomes 1.
        int value = challenge.getInt(0) & Integer.MAX_VALUE;
        // For 6 digits, 1234567890 % 1000000 gives 567890.
        return value % modulus;
    }

    public String getAlgorithm() {
        return algorithm;
    }

    public int getDigits() {
        return digits;
    }

}
