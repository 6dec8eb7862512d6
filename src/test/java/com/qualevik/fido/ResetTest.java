package com.qualevik.fido;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.gson.JsonObject;
import com.qualevik.fido.client.sdk.core.IFidoSdk;
import com.qualevik.fido.client.sdk.core.IUafDeregistrationCallback;
import com.qualevik.fido.client.sdk.uaf.UafMessageUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.security.KeyStore;

import fidoserver.FidoServer;
import keystore.AndroidKeyStoreProvider;

/** reset removes the user's registrations for this app, keys and records, after a real registration. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ResetTest {

    @Test
    public void resetRemovesTheUsersKeys() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        IFidoSdk sdk = FidoTestSupport.embeddedSdk(context);
        FidoServer server = FidoTestSupport.serverAccepting(context, FidoTestSupport.silentAaid(sdk));
        JsonObject request = server.newFioRegistration();
        String fioId = request.get("fioId").getAsString();
        FidoTestSupport.register(sdk, request);
        assertEquals(1, sdk.getKeys(null, fioId).size());
        String keyId = UafMessageUtils.uafDecodeKeyId(sdk.getKeys(null, fioId).iterator().next().getValue());
        KeyStore keys = KeyStore.getInstance(AndroidKeyStoreProvider.NAME);
        keys.load(null);
        assertTrue(keys.containsAlias(keyId));

        int[] result = {Integer.MIN_VALUE};
        sdk.reset(null, fioId, new IUafDeregistrationCallback() {
            @Override public void onUafDeregistrationComplete() { result[0] = 0; }
            @Override public void onUafDeregistrationFailed(int errorCode, String errorMessage) { result[0] = errorCode; }
        });
        FidoTestSupport.await(() -> result[0] != Integer.MIN_VALUE);
        assertEquals(0, result[0]);
        assertEquals(0, sdk.getKeys(null, fioId).size());
        assertFalse(keys.containsAlias(keyId));
    }
}
