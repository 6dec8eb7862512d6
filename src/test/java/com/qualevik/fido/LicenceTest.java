package com.qualevik.fido;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.util.Base64;

import com.qualevik.fido.client.sdk.core.Error;
import com.qualevik.fido.client.sdk.core.context.SdkSession;
import com.qualevik.fido.client.sdk.init.CharTableDecryptor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;

/** The SDK licence initialise verifies: no licence, or one not signed for this app, is refused. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LicenceTest {

    @Test
    public void missingOrUnsignedLicenceIsRefused() {
        Context context = RuntimeEnvironment.getApplication();
        SdkSession.getInstance().setContext(context);

        assertEquals(Error.LICENSE_NOT_VERIFIED.getCode(), new CharTableDecryptor(context, null).verifyLicense().getCode());

        // Well-formed and naming this app, unexpired and with authenticators, but its signature is
        // not one the app's signing certificate verifies.
        String payload = "{\"appId\":\"" + context.getPackageName() + "\",\"expiry\":" + Long.MAX_VALUE
                + ",\"aaids\":[\"0000#0001\"],\"id\":\"x\"}";
        int flags = Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING;
        String licence = Base64.encodeToString(payload.getBytes(StandardCharsets.UTF_8), flags) + "."
                + Base64.encodeToString(new byte[64], flags);
        CharTableDecryptor decryptor = new CharTableDecryptor(context, licence);
        assertEquals(Error.LICENSE_NOT_VERIFIED.getCode(), decryptor.verifyLicense().getCode());
        assertEquals(false, decryptor.isSupported("0000#0001"));
    }
}
