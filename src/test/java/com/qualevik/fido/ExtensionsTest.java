package com.qualevik.fido;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Bundle;

import com.qualevik.fido.client.sdk.attestation.HandlerRegistry;
import com.qualevik.fido.client.sdk.attestation.SettingsStore;
import com.qualevik.fido.client.sdk.core.context.SdkSession;
import com.qualevik.fido.client.sdk.model.Extension;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Settings and extensions: a request's extensions are read before the initialise options. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ExtensionsTest {

    @Test
    public void requestExtensionsOverrideInitOptions() {
        Bundle options = new Bundle();
        options.putString("com.bank.option", "from-options");
        options.putString("com.bank.only", "kept");
        FidoTestSupport.afterLicence(RuntimeEnvironment.getApplication(), options);
        SettingsStore settings = HandlerRegistry.getHandler();
        assertEquals("from-options", settings.getExtensionValue("com.bank.option", null));

        HandlerRegistry.configure(new Extension[]{new Extension("com.bank.option", "from-request", false)});
        assertEquals("from-request", settings.getExtensionValue("com.bank.option", null));
        assertEquals("kept", settings.getExtensionValue("com.bank.only", null));
        assertNull(settings.getExtensionValue("com.bank.absent", null));
        assertEquals("fallback", settings.getExtensionValue("com.bank.absent", "fallback"));
        assertEquals(SdkSession.getInstance().getInitOptions(), options);
    }
}
