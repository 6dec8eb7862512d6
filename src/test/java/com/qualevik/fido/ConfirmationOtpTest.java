package com.qualevik.fido;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.util.Base64;

import com.google.gson.JsonObject;
import com.qualevik.fido.client.sdk.core.Error;
import com.qualevik.fido.client.sdk.core.IChooseAccountCallback;
import com.qualevik.fido.client.sdk.core.IChooseAuthenticatorCallback;
import com.qualevik.fido.client.sdk.core.IDisplayTransactionCallback;
import com.qualevik.fido.client.sdk.core.IFidoSdk;
import com.qualevik.fido.client.sdk.core.INotifyResultCallback;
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
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

import app.expiry.UafOperationClient;
import app.extras.KeyBundleProvider;
import fidoserver.FidoServer;

/**
 * notifyUafResult after an authentication: the server, asked for it by a request extension, gets
 * the SDK's public key in the response, encrypts a confirmation OTP with it and returns it in an
 * extension of the result; the SDK decrypts it and hands it to the caller. The test acts as the
 * server for the two extensions, under the ids the SDK's code gives.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ConfirmationOtpTest {

    private static String authenticate(IFidoSdk sdk, String request) throws InterruptedException {
        String[] out = {null};
        sdk.authenticate(request, new IUafAuthenticationCallback() {
            @Override public void chooseAccount(AccountInfo[] accounts, IChooseAccountCallback cb) { cb.onChooseAccountComplete(accounts[0]); }
            @Override public void chooseAuthenticator(Authenticator[][] sets, IChooseAuthenticatorCallback cb) { cb.onChooseAuthenticatorComplete(sets[0]); }
            @Override public void onPagedUIAuthenticatorsReady(PagedUIAuthenticators authenticators) { }
            @Override public void displayTransaction(Transaction transaction, IDisplayTransactionCallback cb) { cb.onDisplayTransactionComplete(transaction); }
            @Override public void onUafAuthenticationComplete(String response) { out[0] = response; }
            @Override public void onUafAuthenticationFailed(Error error) { out[0] = "failed:" + error.getCode(); }
        });
        FidoTestSupport.await(() -> out[0] != null);
        return out[0];
    }

    @Test
    public void confirmationOtpFromTheResultReachesTheCaller() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        IFidoSdk sdk = FidoTestSupport.embeddedSdk(context);
        FidoServer server = FidoTestSupport.serverAccepting(context, FidoTestSupport.silentAaid(sdk));
        String fioId = FidoTestSupport.registerWith(server, sdk);

        JsonObject ask = new JsonObject();
        ask.addProperty("fioId", fioId);
        JsonObject request = server.dispatch("requestFioTransaction", ask).getAsJsonObject();
        String response = authenticate(sdk,
                FidoTestSupport.withExtensions(request.get("fidoAuthenticationRequest").getAsString(), KeyBundleProvider.publicKeyFlagId(), "true"));
        JsonObject submit = new JsonObject();
        submit.addProperty("authenticationRequestId", request.get("transactionRequestId").getAsString());
        submit.addProperty("fidoAuthenticationResponse", response);
        assertEquals(FidoServer.OK, server.dispatch("submitFioTransaction", submit).getAsJsonObject().get("fidoResponseCode").getAsInt());

        // As the server: the public key from the response, the OTP encrypted with it.
        String publicKey = FidoTestSupport.extensions(response, false).get(KeyBundleProvider.publicKeyExtensionId());
        String transformation = UafOperationClient.confirmationOtpCipher();
        PublicKey key = KeyFactory.getInstance(transformation.split("/")[0])
                .generatePublic(new X509EncodedKeySpec(Base64.decode(publicKey, Base64.URL_SAFE)));
        Cipher cipher = Cipher.getInstance(transformation);
        cipher.init(Cipher.ENCRYPT_MODE, key);
        String encrypted = Base64.encodeToString(cipher.doFinal("482913".getBytes(StandardCharsets.UTF_8)), Base64.URL_SAFE | Base64.NO_WRAP);

        String[] otp = {null};
        sdk.notifyUafResult(FidoTestSupport.withExtensions(response, UafOperationClient.confirmationOtpExtensionId(), encrypted), (short) FidoServer.OK,
                new INotifyResultCallback() {
                    @Override public void onExpiryWarning(ExpiryWarning[] expiryWarnings) { }
                    @Override public void onConfirmationOTP(String confirmationOTP) { otp[0] = confirmationOTP; }
                });
        FidoTestSupport.await(() -> otp[0] != null);
        assertEquals("482913", otp[0]);
    }
}
