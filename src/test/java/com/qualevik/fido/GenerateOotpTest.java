package com.qualevik.fido;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Bundle;
import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.qualevik.fido.client.sdk.attestation.ExtensionManager;
import com.qualevik.fido.client.sdk.core.BackupAuthenticatorInfo;
import com.qualevik.fido.client.sdk.core.Error;
import com.qualevik.fido.client.sdk.core.IChooseAccountCallback;
import com.qualevik.fido.client.sdk.core.IChooseAuthenticatorCallback;
import com.qualevik.fido.client.sdk.core.IDisplayTransactionCallback;
import com.qualevik.fido.client.sdk.core.IFidoSdk;
import com.qualevik.fido.client.sdk.core.IServerDataAuthenticateCallback;
import com.qualevik.fido.client.sdk.core.OOTPGenerationCallback;
import com.qualevik.fido.client.sdk.core.OOTPGenerationParams;
import com.qualevik.fido.client.sdk.model.AccountInfo;
import com.qualevik.fido.client.sdk.model.Authenticator;
import com.qualevik.fido.client.sdk.model.Transaction;
import com.qualevik.fido.client.sdk.ui.PagedUIAuthenticators;
import com.qualevik.sdk.authenticator.certificate.AlgorithmResolver;
import com.qualevik.sdk.authenticator.certificate.KeyRegistrar;
import com.qualevik.sdk.authenticator.certificate.PublicKeyLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.security.KeyFactory;
import java.security.spec.X509EncodedKeySpec;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.crypto.KeyAgreement;
import javax.crypto.spec.SecretKeySpec;

import app.extras.SecurePreferences;
import app.security.otp.TotpGenerator;
import fidoserver.FidoServer;
import okhttp3.tls.HeldCertificate;

/**
 * generateOOTP builds its own authentication request from the OTP policy the server left
 * (MatchCriteriaProvider keeps it in SecurePreferences) and the user's registered keys, and runs
 * it through the embedded OTP authenticator. The test acts as the server: its certificate goes to
 * the OTP authenticator in the registration request, the device's key-agreement key comes back in
 * the registration assertion, and the OTP must be the TOTP of the shared secret.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class GenerateOotpTest {

    private Object result;

    private Object generate(IFidoSdk sdk, String username) throws InterruptedException {
        result = null;
        sdk.generateOOTP(new OOTPGenerationParams(null, username, IFidoSdk.AuthenticatorFilter.None,
                IFidoSdk.OOTPGenerationMode.IdentifyWithOTP), new OOTPGenerationCallback() {
            @Override public void chooseAccount(AccountInfo[] accounts, IChooseAccountCallback cb) { cb.onChooseAccountComplete(accounts[0]); }
            @Override public void chooseAuthenticator(Authenticator[][] sets, IChooseAuthenticatorCallback cb) { cb.onChooseAuthenticatorComplete(sets[0]); }
            @Override public void onPagedUIAuthenticatorsReady(PagedUIAuthenticators authenticators) { }
            @Override public void displayTransaction(Transaction transaction, IDisplayTransactionCallback cb) { cb.onDisplayTransactionComplete(transaction); }
            @Override public void onServerData(String serverData, IServerDataAuthenticateCallback cb) { }
            @Override public void onChooseBackupAuthenticator(BackupAuthenticatorInfo info) { }
            @Override public void onAuthenticationAttemptFailed(Authenticator authenticator, Bundle info) { }
            @Override public void onUafAuthenticationFailed(Error error) { result = error.getCode(); }
            @Override public void onOtpGenerated(String otp, String uid, Authenticator[] used, Bundle extras) { result = otp; }
        });
        FidoTestSupport.await(() -> result != null);
        return result;
    }

    private static int totp(byte[] secret, long time) throws Exception {
        String algorithm = AlgorithmResolver.normalizeCipherAlgorithm(KeyRegistrar.defaultLabel());
        return new TotpGenerator(30, TimeUnit.SECONDS, 8, algorithm).generateAt(new SecretKeySpec(secret, algorithm), new Date(time));
    }

    @Test
    public void otpIsTheTotpOfTheSecretSharedWithTheServer() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        IFidoSdk sdk = FidoTestSupport.embeddedSdk(context);
        String aaid = null;
        for (Authenticator a : sdk.discover().getAvailableAuthenticators()) {
            if (a.getUserVerification() == 0x200 && a.getSupportedExtensionIDs().length > 0) {
                aaid = a.getAaid();
            }
        }
        FidoServer server = FidoTestSupport.serverAccepting(context, aaid);
        HeldCertificate certificate = new HeldCertificate.Builder().commonName("otp.bank").build();

        // The registration request carries the server's certificate for the OTP authenticator.
        JsonObject reg = server.newFioRegistration();
        String request = FidoTestSupport.withExtensions(reg.get("fidoRegistrationRequest").getAsString(),
                ExtensionManager.extensionOwner() + aaid + ExtensionManager.extensionSeparator() + PublicKeyLoader.certificateChainKey(),
                new Gson().toJson(new String[]{Base64.encodeToString(certificate.certificate().getEncoded(), Base64.URL_SAFE | Base64.NO_WRAP)}));
        String response = FidoTestSupport.register(sdk, request);
        FidoTestSupport.submitRegistration(server, reg, response);
        String fioId = reg.get("fioId").getAsString();

        // The device's key-agreement key, from the registration assertion's extensions.
        String devicePublic = null;
        for (Map.Entry<String, String> e : FidoTestSupport.extensions(response, true).entrySet()) {
            if (e.getKey().endsWith(KeyRegistrar.devicePublicKeyName())) {
                devicePublic = e.getValue();
            }
        }
        KeyAgreement agreement = KeyAgreement.getInstance("ECDH");
        agreement.init(certificate.keyPair().getPrivate());
        agreement.doPhase(KeyFactory.getInstance("EC").generatePublic(new X509EncodedKeySpec(Base64.decode(devicePublic, Base64.DEFAULT))), true);
        byte[] secret = agreement.generateSecret();

        // No OTP policy from the server yet.
        assertEquals(Error.NO_SUITABLE_AUTHENTICATOR.getCode(), generate(sdk, fioId));

        SecurePreferences.save("[[{\"aaid\":[\"" + aaid + "\"]}]]");
        long before = System.currentTimeMillis();
        int otp = Integer.parseInt((String) generate(sdk, fioId));
        long after = System.currentTimeMillis();
        assertTrue(otp == totp(secret, before) || otp == totp(secret, after));
    }
}
