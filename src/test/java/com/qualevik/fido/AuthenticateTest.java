package com.qualevik.fido;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.util.Base64;

import com.google.gson.JsonObject;
import com.qualevik.fido.client.sdk.core.Error;
import com.qualevik.fido.client.sdk.core.IChooseAccountCallback;
import com.qualevik.fido.client.sdk.core.IChooseAuthenticatorCallback;
import com.qualevik.fido.client.sdk.core.IDisplayTransactionCallback;
import com.qualevik.fido.client.sdk.core.IFidoSdk;
import com.qualevik.fido.client.sdk.core.IUafAuthenticationCallback;
import com.qualevik.fido.client.sdk.model.AccountInfo;
import com.qualevik.fido.client.sdk.model.Authenticator;
import com.qualevik.fido.client.sdk.model.Transaction;
import com.qualevik.fido.client.sdk.ui.PagedUIAuthenticators;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;

import fidoserver.FidoServer;

/**
 * authenticate with the embedded silent authenticator on the stand-in FIDO server's requests,
 * with and without a transaction to confirm; the server checks each signed assertion.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AuthenticateTest {

    private String shown;

    private String authenticate(IFidoSdk sdk, String request) throws InterruptedException {
        String[] out = {null};
        sdk.authenticate(request, new IUafAuthenticationCallback() {
            @Override public void chooseAccount(AccountInfo[] accounts, IChooseAccountCallback cb) { cb.onChooseAccountComplete(accounts[0]); }
            @Override public void chooseAuthenticator(Authenticator[][] sets, IChooseAuthenticatorCallback cb) { cb.onChooseAuthenticatorComplete(sets[0]); }
            @Override public void onPagedUIAuthenticatorsReady(PagedUIAuthenticators authenticators) { }
            @Override public void displayTransaction(Transaction transaction, IDisplayTransactionCallback cb) {
                shown = new String(Base64.decode(transaction.content, Base64.URL_SAFE), StandardCharsets.UTF_8);
                cb.onDisplayTransactionComplete(transaction);
            }
            @Override public void onUafAuthenticationComplete(String response) { out[0] = response; }
            @Override public void onUafAuthenticationFailed(Error error) { out[0] = "failed:" + error.getCode(); }
        });
        FidoTestSupport.await(() -> out[0] != null);
        return out[0];
    }

    private int confirm(FidoServer server, String fioId, String text, IFidoSdk sdk) throws Exception {
        server.setTransactionText(text);
        JsonObject ask = new JsonObject();
        ask.addProperty("fioId", fioId);
        JsonObject request = server.dispatch("requestFioTransaction", ask).getAsJsonObject();
        JsonObject submit = new JsonObject();
        submit.addProperty("authenticationRequestId", request.get("transactionRequestId").getAsString());
        submit.addProperty("fidoAuthenticationResponse", authenticate(sdk, request.get("fidoAuthenticationRequest").getAsString()));
        return server.dispatch("submitFioTransaction", submit).getAsJsonObject().get("fidoResponseCode").getAsInt();
    }

    @Test
    public void assertionsAreAcceptedWithAndWithoutATransaction() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        IFidoSdk sdk = FidoTestSupport.embeddedSdk(context);
        FidoServer server = FidoTestSupport.serverAccepting(context, FidoTestSupport.silentAaid(sdk));
        String fioId = FidoTestSupport.registerWith(server, sdk);

        assertEquals(FidoServer.OK, confirm(server, fioId, null, sdk));
        assertNull(shown);
        assertEquals(FidoServer.OK, confirm(server, fioId, "Pay HKD 100.00 to CHAN TAI MAN", sdk));
        assertEquals("Pay HKD 100.00 to CHAN TAI MAN", shown);
    }
}
