package app.security.otp;

import static org.junit.Assert.assertEquals;

import java.util.Date;
import java.util.concurrent.TimeUnit;

import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;

/** TOTP as the OTP authenticator computes it (RFC 6238 reference values). */
public class TotpGeneratorTest {

    @Test
    public void matchesRfc6238Vectors() throws Exception {
        SecretKeySpec key = new SecretKeySpec("12345678901234567890".getBytes(), "HmacSHA1");
        TotpGenerator totp = new TotpGenerator(30, TimeUnit.SECONDS, 8, "HmacSHA1");
        assertEquals(94287082, totp.generateAt(key, new Date(59_000L)));
        assertEquals(7081804, totp.generateAt(key, new Date(1111111109_000L)));
    }
}
