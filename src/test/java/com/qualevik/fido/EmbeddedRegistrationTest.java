package com.qualevik.fido;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.gson.JsonObject;
import com.qualevik.fido.client.sdk.core.IFidoSdk;
import com.qualevik.fido.client.sdk.state.StateRecord;
import com.qualevik.fido.client.sdk.uaf.UafMessageUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.security.KeyStore;

import fidoserver.FidoServer;
import keystore.AndroidKeyStoreProvider;

/**
 * register through the embedded silent authenticator on a request of the stand-in FIDO server,
 * whose checks accept the response; the key record it leaves; notifyUafResult of a refused
 * registration removes it again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EmbeddedRegistrationTest {

    @Test
    public void registrationIsAcceptedByTheServerAndARefusalRollsItBack() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        IFidoSdk sdk = FidoTestSupport.embeddedSdk(context);
        String aaid = FidoTestSupport.silentAaid(sdk);
        FidoServer server = FidoTestSupport.serverAccepting(context, aaid);

        JsonObject request = server.newFioRegistration();
        String fioId = request.get("fioId").getAsString();
        String response = FidoTestSupport.register(sdk, request);
        FidoTestSupport.submitRegistration(server, request, response);
        assertEquals(1, server.registeredKeyCount(fioId));

        // The SDK keeps a usable key record for this app (its facet id) and user.
        assertEquals(1, sdk.getKeys(null, fioId).size());
        StateRecord key = sdk.getKeys(null).iterator().next();
        assertEquals(aaid, key.getKey());
        assertTrue(key.isEnabled());
        assertTrue(sdk.hasValidKeys(null, fioId));
        // As the app asks it: AAID, user, app id.
        assertTrue(sdk.isRegistered(aaid, fioId, UafMessageUtils.getFacetId(context)));
        KeyStore keys = KeyStore.getInstance(AndroidKeyStoreProvider.NAME);
        keys.load(null);
        String keyId = UafMessageUtils.uafDecodeKeyId(key.getValue());
        assertTrue(keys.containsAlias(keyId));

        // A registration the server refused is rolled back.
        sdk.notifyUafResult(response, (short) FidoServer.UAF_FAILED);
        FidoTestSupport.await(() -> sdk.getKeys(null).size() == 0);
        assertEquals(0, sdk.getKeys(null, fioId).size());
        assertFalse(keys.containsAlias(keyId));
        assertFalse(sdk.isRegistered(aaid, fioId, UafMessageUtils.getFacetId(context)));
    }
}
