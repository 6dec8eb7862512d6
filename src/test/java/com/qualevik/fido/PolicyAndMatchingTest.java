package com.qualevik.fido;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.gson.JsonObject;
import com.qualevik.fido.client.sdk.core.Error;
import com.qualevik.fido.client.sdk.core.IFidoSdk;
import com.qualevik.fido.client.sdk.core.IUafCheckPolicyCallback;
import com.qualevik.fido.client.sdk.model.Authenticator;
import com.qualevik.fido.client.sdk.model.AuthenticatorReg;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;


import fidoserver.FidoServer;

/**
 * checkPolicy, the matching authenticator list and groups, and checkForUnsupportedAuthenticators
 * on the stand-in FIDO server's registration request, before and after the registration.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PolicyAndMatchingTest {

    private static int checkPolicy(IFidoSdk sdk, String request) throws InterruptedException {
        int[] out = {Integer.MIN_VALUE};
        sdk.checkPolicy(request, new IUafCheckPolicyCallback() {
            @Override public void onUafCheckPolicyComplete() { out[0] = 0; }
            @Override public void onUafCheckPolicyFailed(int errorCode, String errorMessage) { out[0] = errorCode; }
        });
        FidoTestSupport.await(() -> out[0] != Integer.MIN_VALUE);
        return out[0];
    }

    @Test
    public void policyMatchesTheEmbeddedAuthenticatorAndListsItsRegistration() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        IFidoSdk sdk = FidoTestSupport.embeddedSdk(context);
        String aaid = FidoTestSupport.silentAaid(sdk);
        int all = sdk.discover().getAvailableAuthenticators().length;
        FidoServer server = FidoTestSupport.serverAccepting(context, aaid);
        JsonObject reg = server.newFioRegistration();
        String request = reg.get("fidoRegistrationRequest").getAsString();
        String fioId = reg.get("fioId").getAsString();

        assertEquals(0, checkPolicy(sdk, request));
        AuthenticatorReg[] before = sdk.getMatchingAuthenticatorList(request, fioId, null);
        assertEquals(1, before.length);
        assertEquals(aaid, before[0].getAaid());
        assertFalse(before[0].isRegistered());

        FidoTestSupport.submitRegistration(server, reg, FidoTestSupport.register(sdk, request));
        AuthenticatorReg[][] groups = sdk.getMatchingAuthenticators(request, fioId, null);
        assertEquals(aaid, groups[0][0].getAaid());
        assertTrue(groups[0][0].isRegistered());

        // A policy naming no authenticator of this device.
        assertEquals(Error.NO_SUITABLE_AUTHENTICATOR.getCode(), checkPolicy(sdk, request.replace(aaid, "FFFF#FFFF")));

        // The device's authenticators other than the given ones.
        Authenticator[] others = sdk.checkForUnsupportedAuthenticators(new String[]{aaid});
        assertEquals(all - 1, others.length);
        for (Authenticator a : others) {
            assertFalse(aaid.equals(a.getAaid()));
        }
        assertEquals(all, sdk.checkForUnsupportedAuthenticators(null).length);
    }
}
