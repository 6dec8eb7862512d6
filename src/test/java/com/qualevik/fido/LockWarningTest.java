package com.qualevik.fido;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Bundle;

import com.google.gson.JsonObject;
import com.qualevik.fido.client.sdk.auth.PersistedCounter;
import com.qualevik.fido.client.sdk.core.AuthenticationCallback;
import com.qualevik.fido.client.sdk.core.BackupAuthenticatorInfo;
import com.qualevik.fido.client.sdk.core.Error;
import com.qualevik.fido.client.sdk.core.IChooseAccountCallback;
import com.qualevik.fido.client.sdk.core.IChooseAuthenticatorCallback;
import com.qualevik.fido.client.sdk.core.IDisplayTransactionCallback;
import com.qualevik.fido.client.sdk.core.IFidoSdk;
import com.qualevik.fido.client.sdk.core.IServerDataAuthenticateCallback;
import com.qualevik.fido.client.sdk.model.AccountInfo;
import com.qualevik.fido.client.sdk.model.Authenticator;
import com.qualevik.fido.client.sdk.model.Transaction;
import com.qualevik.fido.client.sdk.ui.PagedUIAuthenticators;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;


import fidoserver.FidoServer;

/**
 * authenticate(request, options, filter, AuthenticationCallback) on the stand-in FIDO server's
 * request: the server's count of attempts left (a request extension) warns the user when one is
 * left; the assertion is accepted either way.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LockWarningTest {

    private boolean warned;

    private int authenticate(FidoServer server, String fioId, IFidoSdk sdk, String attemptsLeft) throws Exception {
        JsonObject ask = new JsonObject();
        ask.addProperty("fioId", fioId);
        JsonObject request = server.dispatch("requestFioTransaction", ask).getAsJsonObject();
        warned = false;
        String[] out = {null};
        sdk.authenticate(FidoTestSupport.withExtensions(request.get("fidoAuthenticationRequest").getAsString(),
                PersistedCounter.attemptsLeftExtensionId(), attemptsLeft), new Bundle(), IFidoSdk.AuthenticatorFilter.None, new AuthenticationCallback() {
            @Override public void onUserLockWarning() { warned = true; }
            @Override public void chooseAccount(AccountInfo[] accounts, IChooseAccountCallback cb) { cb.onChooseAccountComplete(accounts[0]); }
            @Override public void chooseAuthenticator(Authenticator[][] sets, IChooseAuthenticatorCallback cb) { cb.onChooseAuthenticatorComplete(sets[0]); }
            @Override public void onPagedUIAuthenticatorsReady(PagedUIAuthenticators authenticators) { }
            @Override public void displayTransaction(Transaction transaction, IDisplayTransactionCallback cb) { cb.onDisplayTransactionComplete(transaction); }
            @Override public void onServerData(String serverData, IServerDataAuthenticateCallback cb) { }
            @Override public void onChooseBackupAuthenticator(BackupAuthenticatorInfo info) { }
            @Override public void onAuthenticationAttemptFailed(Authenticator authenticator, Bundle info) { }
            @Override public void onUafAuthenticationComplete(String response) { out[0] = response; }
            @Override public void onUafAuthenticationFailed(Error error) { out[0] = "failed:" + error.getCode(); }
        });
        FidoTestSupport.await(() -> out[0] != null);
        JsonObject submit = new JsonObject();
        submit.addProperty("authenticationRequestId", request.get("transactionRequestId").getAsString());
        submit.addProperty("fidoAuthenticationResponse", out[0]);
        return server.dispatch("submitFioTransaction", submit).getAsJsonObject().get("fidoResponseCode").getAsInt();
    }

    @Test
    public void lastAttemptIsWarnedOf() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        IFidoSdk sdk = FidoTestSupport.embeddedSdk(context);
        FidoServer server = FidoTestSupport.serverAccepting(context, FidoTestSupport.silentAaid(sdk));
        String fioId = FidoTestSupport.registerWith(server, sdk);

        assertEquals(FidoServer.OK, authenticate(server, fioId, sdk, "1"));
        assertTrue(warned);
        assertEquals(FidoServer.OK, authenticate(server, fioId, sdk, "2"));
        assertFalse(warned);
    }
}
