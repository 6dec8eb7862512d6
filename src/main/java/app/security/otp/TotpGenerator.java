/*
 * Derives time-based one-time passwords. A timestamp is divided by the step length and the
 * resulting counter goes to OtpGenerator.generate. The defaults are a 30-second step and 6 digits.
 */
package app.security.otp;

import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public class TotpGenerator extends OtpGenerator {
    public static final String ALGORITHM_SHA1 = OtpGenerator.ALGORITHM;
    public static final String ALGORITHM_SHA256 = "HmacSHA256";
    public static final String ALGORITHM_SHA512 = "HmacSHA512";

    /**
     * Builds the algorithm name used by the constructors that take no algorithm.
     */
    private static String defaultAlgorithm() {
        char[] stringChars = new char[8];
        stringChars[5] = (char)(0xffffa7b6 ^ 0xffffa7fe);
        stringChars[1] = (char)(stringChars[5] ^ 37);
        stringChars[2] = (char)(stringChars[5] ^ 41);
        stringChars[4] = (char)(stringChars[2] ^ 50);
        stringChars[3] = (char)(stringChars[5] ^ 43);
        stringChars[6] = (char)(stringChars[1] ^ 44);
        stringChars[0] = (char)(stringChars[5] ^ 0);
        stringChars[7] = (char)(stringChars[3] ^ 82);
        return new String(stringChars).intern();
    }

    private final long timeStepMillis;

    public TotpGenerator() throws NoSuchAlgorithmException {
        this(30, TimeUnit.SECONDS);
    }

    public TotpGenerator(long step, TimeUnit unit) throws NoSuchAlgorithmException {
        this(step, unit, 6);
    }

    public TotpGenerator(long step, TimeUnit unit, int digits) throws NoSuchAlgorithmException {
        this(step, unit, digits, defaultAlgorithm());
    }

    public TotpGenerator(long step, TimeUnit unit, int digits, String algorithm) throws NoSuchAlgorithmException {
        super(digits, algorithm);
        // The step must convert to at least one millisecond. A smaller value, such as 500
        // microseconds, becomes 0, and generateAt then divides by zero.
        this.timeStepMillis = unit.toMillis(step);
    }

    /**
     * With a 30 s step, 59000 ms gives counter 1 and 60000 ms gives counter 2, so every time
     * within one step yields the same code.
     */
    public int generateAt(Key key, Date now) throws InvalidKeyException {
        return generate(key, now.getTime() / timeStepMillis);
    }

    /**
     * The conversion truncates: a 30-second step read in minutes returns 0.
     */
    public long getTimeStep(TimeUnit unit) {
        return unit.convert(timeStepMillis, TimeUnit.MILLISECONDS);
    }

}
