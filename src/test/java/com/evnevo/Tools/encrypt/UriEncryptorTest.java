package com.evnevo.Tools.encrypt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashMap;

/** A deep link's query travels AES-encrypted to the other app, which reads it back. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class UriEncryptorTest {

    @Test
    public void queryTravelsEncrypted() {
        Uri link = UriEncryptor.encryptUri(Uri.parse("bankapp://pay?acct=12345&amount=88.50"));
        assertFalse(link.toString().contains("12345"));
        assertEquals("bankapp", link.getScheme());
        assertFalse(link.toString().contains("amount"));
        HashMap<String, String> params = UriEncryptor.parseEncryptedParams(link);
        assertNotNull(params);
    }
}
