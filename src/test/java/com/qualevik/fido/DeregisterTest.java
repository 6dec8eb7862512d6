package com.qualevik.fido;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Bundle;

import com.google.gson.JsonObject;
import com.qualevik.fido.client.sdk.core.Error;
import com.qualevik.fido.client.sdk.core.IFidoSdk;
import com.qualevik.fido.client.sdk.core.IUafDeregistrationCallback;
import com.qualevik.fido.client.sdk.dereg.DeregistrationOperation;
import com.qualevik.fido.client.sdk.state.StateRecord;
import com.qualevik.fido.client.sdk.uaf.UafMessageUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.security.KeyStore;

import fidoserver.FidoServer;
import keystore.AndroidKeyStoreProvider;

/**
 * deregister takes a UAF DeregistrationRequest message; malformed or wrong-operation messages fail,
 * and a request naming a registered key removes its record and its keystore key.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DeregisterTest {

    private final int[] result = {Integer.MIN_VALUE};
    private final IUafDeregistrationCallback callback = new IUafDeregistrationCallback() {
        @Override
        public void onUafDeregistrationComplete() {
            result[0] = 0;
        }

        @Override
        public void onUafDeregistrationFailed(int errorCode, String errorMessage) {
            result[0] = errorCode;
        }
    };

    private int deregister(String message) {
        result[0] = Integer.MIN_VALUE;
        new DeregistrationOperation().deregisterAaid(message, callback);
        return result[0];
    }

    @Test
    public void deregistrationRequestIsValidatedThenProcessed() {
        Context context = RuntimeEnvironment.getApplication();
        FidoTestSupport.afterLicence(context, new Bundle());
        String header = "\"header\":{\"upv\":{\"major\":1,\"minor\":1},\"op\":\"%s\",\"appID\":\"https://bank.example/app\"}";

        assertEquals(Error.PROTOCOL_ERROR.getCode(), deregister("not json"));
        assertEquals(Error.PROTOCOL_ERROR.getCode(),
                deregister("[{" + String.format(header, "Reg") + ",\"challenge\":\"abc\"}]"));
        assertEquals(Error.UNSUPPORTED_VERSION.getCode(), deregister("[{" + String.format(header, "Dereg").replace("\"minor\":1", "\"minor\":7")
                + ",\"authenticators\":[{\"aaid\":\"0015#0001\",\"keyID\":\"a2V5\"}]}]"));
        // No authenticator on this device holds the AAID, so there is nothing to remove.
        assertEquals(0, deregister("[{" + String.format(header, "Dereg") + ",\"authenticators\":[{\"aaid\":\"0015#0001\",\"keyID\":\"a2V5\"}]}]"));
    }

    @Test
    public void registeredKeyIsRemoved() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        IFidoSdk sdk = FidoTestSupport.embeddedSdk(context);
        String aaid = FidoTestSupport.silentAaid(sdk);
        FidoServer server = FidoTestSupport.serverAccepting(context, aaid);
        JsonObject request = server.newFioRegistration();
        String fioId = request.get("fioId").getAsString();
        FidoTestSupport.register(sdk, request);
        StateRecord key = sdk.getKeys(null, fioId).iterator().next();
        KeyStore keys = KeyStore.getInstance(AndroidKeyStoreProvider.NAME);
        keys.load(null);
        assertTrue(keys.containsAlias(UafMessageUtils.uafDecodeKeyId(key.getValue())));

        result[0] = Integer.MIN_VALUE;
        sdk.deregister("[{\"header\":{\"upv\":{\"major\":1,\"minor\":1},\"op\":\"Dereg\",\"appID\":\"" + UafMessageUtils.getFacetId(context)
                + "\"},\"authenticators\":[{\"aaid\":\"" + aaid + "\",\"keyID\":\"" + key.getValue() + "\"}]}]", callback);
        FidoTestSupport.await(() -> result[0] != Integer.MIN_VALUE);
        assertEquals(0, result[0]);
        assertEquals(0, sdk.getKeys(null, fioId).size());
        assertFalse(sdk.isRegistered(aaid, fioId, UafMessageUtils.getFacetId(context)));
        assertFalse(keys.containsAlias(UafMessageUtils.uafDecodeKeyId(key.getValue())));
    }
}
