/*
 * Produces time-based one-time passwords from a stored pre-OTP and a caller secret. generateOtp
 * reads and decrypts the pre-OTP through a no-arg EncryptPreOtpTask, then computeOtp builds an
 * HMAC key from the pre-OTP followed by a 64-byte digest of the secret. It MACs the 30-second
 * time-step counter as a decimal string, and HOTP truncation reduces the result to a number below
 * one million. When reading or computing throws, generateOtp returns a dummy OTP made the same way
 * from random bytes and a random short secret, so failures yield output of the same form.
 */
package com.telletro.boc.sotp.task;

import java.io.UnsupportedEncodingException;
import java.security.DigestException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Random;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class GenerateOtpTask {
    /**
     * Integer division that rounds toward negative infinity instead of toward zero. For x = -7 and
     * y = 2, r starts at -3; the signs differ and -3*2 != -7, so r becomes -4. For non-negative
     * inputs it equals x/y.
     */
    private long floorDiv(long x,long y){
        long r = x/y;
        if((x^y) < 0 && (r*y != x)){
            r--;
        }
        return r;
    }

    /**
     * generate random bytes (for check fail but need to return a dummy otp)
     * @return 64bytes random bytes
     */
    private byte[] randomBytes(){
        // SecureRandom fills a 64-byte array, and generateDummyOtp uses it as the pre-OTP.
        Random random = new SecureRandom();
        byte[] prOtp = new byte[64];
        random.nextBytes(prOtp);
        return prOtp;
    }

    /**
     * compute otp with given pre-otp and secret
     * @param preOtp pre-otp (bytes)
     * @param secret secret (string)
     * @param time timestamp (milliseconds)
     * @return otp
     */
    private String computeOtp(byte[] preOtp, String secret, Long time){
        // spec definition variables
        char[] algorithmChars = new char[10];
        algorithmChars[6] = (char) (0x3fad ^ 0x3fec);
        algorithmChars[9] = (char) (algorithmChars[6] ^ 0x73);
        algorithmChars[5] = (char) (algorithmChars[9] ^ 0x7a);
        algorithmChars[0] = (char) (algorithmChars[9] ^ 0x7a);
        algorithmChars[7] = (char) (algorithmChars[9] ^ 7);
        algorithmChars[2] = (char) (algorithmChars[5] ^ 0x29);
        algorithmChars[1] = (char) (algorithmChars[5] ^ 0x25);
        algorithmChars[3] = (char) (algorithmChars[6] ^ 0x22);
        algorithmChars[8] = (char) (algorithmChars[7] ^ 4);
        algorithmChars[4] = (char) (algorithmChars[1] ^ 0x3e);
        final String HOTP_ALGORITHM = new String(algorithmChars).intern();
        // The modulo keeps results in 0..999999, and the distance is the time step in seconds that
        // the counter advances by.
        final Integer HOTP_MODULO = 1000000;
        final Integer HOTP_DISTANCE = 30;
        char[] charsetChars = new char[5];
        charsetChars[3] = (char) (0x1f33 ^ 0x1f1e);
        charsetChars[0] = (char) (charsetChars[3] ^ 0x78);
        charsetChars[2] = (char) (charsetChars[3] ^ 0x6b);
        charsetChars[1] = (char) (charsetChars[0] ^ 1);
        charsetChars[4] = (char) (charsetChars[0] ^ 0x6d);
        final String SECRET_CHARASET = new String(charsetChars).intern();

        MessageDigest md ;
        try {
            char[] digestAlgorithmChars = new char[7];
            digestAlgorithmChars[2] = (char) (0x2bdf ^ 0x2b9e);
            digestAlgorithmChars[4] = (char) (digestAlgorithmChars[2] ^ 0x74);
            digestAlgorithmChars[6] = (char) (digestAlgorithmChars[4] ^ 7);
            digestAlgorithmChars[5] = (char) (digestAlgorithmChars[6] ^ 3);
            digestAlgorithmChars[0] = (char) (digestAlgorithmChars[2] ^ 0x12);
            digestAlgorithmChars[1] = (char) (digestAlgorithmChars[0] ^ 0x1b);
            digestAlgorithmChars[3] = (char) (digestAlgorithmChars[5] ^ 0x1c);
            md = MessageDigest.getInstance(
                    new String(digestAlgorithmChars).intern()
            );

            // update secret using md
            md.update(secret.getBytes(SECRET_CHARASET));
            // digest(buf, 0, 64) writes the digest at the start of the 64-byte buffer and throws
            // DigestException if the digest needs more than 64 bytes. Any bytes it does not write
            // stay zero.
            byte[] digest = new byte[64];
            md.digest(digest,0,64);

            // combine preOtp and secret
            byte[] secretKey = new byte[preOtp.length+64];
            System.arraycopy(preOtp,0,secretKey,0,
                    preOtp.length
            );
            System.arraycopy(digest,0,secretKey,preOtp.length,
                    64
            );

            // count = floor(UNIX timestamp (unit:seconds) / HOTP_DISTANCE)
            Long timeStamp = time != null ? time : System.currentTimeMillis();
            // Milliseconds become whole seconds, which are then divided into 30-second steps. For
            // example, time 1000000 ms is 1000 s, and floorDiv(1000, 30) = 33.
            Long count = floorDiv(timeStamp / 1000,HOTP_DISTANCE);

            Mac mac = Mac.getInstance(HOTP_ALGORITHM);
            SecretKeySpec key = new SecretKeySpec(secretKey,HOTP_ALGORITHM);
            mac.init(key);

            // hmac (secret key , count)
            byte[] hmac = mac.doFinal(
                    Long.toString(count).getBytes(SECRET_CHARASET)
            );

            // do HOTP spec truncation
            int offset = hmac[hmac.length-1] & 0xf;
            // The low four bits of the last HMAC byte choose an offset from 0 to 15, and the four
            // bytes starting there are copied. This requires an HMAC of at least 19 bytes.
            byte[] binCode = new byte[4];
            for (int j = 0;j < 4 ;j++){
                binCode[j] = hmac[j + offset];
            }
            // The four bytes are joined big-endian, and the top bit is cleared so the value is
            // non-negative. For example, 12 34 56 78 hex gives 305419896.
            int binary = ((binCode[0] & 0xFF) << 24 |
                    (binCode[1] & 0xFF) << 16 |
                    (binCode[2] & 0xFF) << 8 |
                    (binCode[3] & 0xFF)) & 0x7FFFFFFF;
            // 305419896 % 1000000 = 419896.
            binary %= HOTP_MODULO;
            char[] formatChars = new char[4];
            formatChars[2] = (char) (0x2d88 ^ 0x2dbe);
            formatChars[0] = (char) (formatChars[2] ^ 0x13);
            formatChars[3] = (char) (formatChars[0] ^ 0x41);
            formatChars[1] = (char) (formatChars[0] ^ 0x15);
            // The number is formatted with a pattern string built at run time.
            return String.format(
                    new String(formatChars).intern(),
                    binary
            );

        } catch (NoSuchAlgorithmException e) {
            // Each checked failure returns null instead of throwing. generateOtp passes that null
            // through to its caller, because no exception reaches its catch.
            e.printStackTrace();
            return null;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        } catch (DigestException e) {
            e.printStackTrace();
            return null;
        } catch (InvalidKeyException e) {
            e.printStackTrace();
            return null;
        }

    }

    /**
     * generate a random string (for generating dummy OTP)
     * @param max max string length (exclusive)
     * @return random string
     */
    private String randomString(int max){
        Random r = new SecureRandom();
        StringBuilder sb = new StringBuilder();
        // The length is uniform in 0..max-1, and each char is in the code range 32..127.
        int length = r.nextInt(max);
        for (int i =0;i< length;i++){
            sb.append(
                    (char)(32+r.nextInt(96))
            );
        }
        return sb.toString();
    }

    /**
     * generate dummy OTP (in case of failure)
     * @return dummy OTP
     */
    public String generateDummyOtp(){
        // Uses a random pre-OTP, a random secret of 0 to 3 chars and the current time, so the
        // dummy goes through the same computation as a real OTP.
        byte[] preOtp = randomBytes();
        return computeOtp(preOtp,randomString(4),null);

    }

    /**
     * generate otp
     * @param secret secret value
     * @param time timestamp (in string form)
     * @return otp
     */
    public String generateOtp(String secret, String time){
        Long timeStamp = null;
        // An unparsable time is ignored and left null, so computeOtp falls back to the current
        // clock.
        if (time != null){
            try{
                timeStamp = Long.valueOf(
                        time
                );
            } catch (NumberFormatException ignored){

            }
        }
        // The no-arg constructor does no decryption; it only prepares keyAlias for
        // readFromLocalAndDecrypt.
        EncryptPreOtpTask encryptPreOtpTask = new EncryptPreOtpTask();
        // Any exception from reading, decrypting or computing the OTP is turned into a dummy OTP
        // instead of being thrown.
        try {
            // get preOtp
            byte[] preOtp = encryptPreOtpTask.readFromLocalAndDecrypt();
            return computeOtp(preOtp,
                    secret,
                    timeStamp
            );
        } catch (Exception e) {
            // if failed to generate the otp, return a dummy string
            return generateDummyOtp();
        }

    }

    /**
     * generate otp
     * @param secret secret value
     * @return otp
     */
    public String generateOtp(String secret){
        // Uses the current time, because a null time string leaves the timestamp null.
        return generateOtp(secret,null);
    }
}
