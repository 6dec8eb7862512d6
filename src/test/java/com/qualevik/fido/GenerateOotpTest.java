package com.qualevik.fido;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.os.Bundle;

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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;

import app.extras.SecurePreferences;
import fidoserver.FidoServer;

/**
 * generateOOTP builds its own authentication request from the OTP policy the server left
 * (MatchCriteriaProvider keeps it in SecurePreferences) and the user's registered keys, and runs
 * it through the embedded authenticator. The silent authenticator signs but is no OTP factor, so
 * the result names it and carries no OTP.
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
            @Override public void onOtpGenerated(String otp, String uid, Authenticator[] used, Bundle extras) { result = new Object[]{otp, used}; }
        });
        FidoTestSupport.await(() -> result != null);
        return result;
    }

    @Test
    public void otpRequestRunsThroughTheRegisteredAuthenticator() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        IFidoSdk sdk = FidoTestSupport.embeddedSdk(context);
        String aaid = FidoTestSupport.silentAaid(sdk);
        FidoServer server = new FidoServer(context);
        server.acceptAaids(Collections.singletonList(aaid));
        String fioId = FidoTestSupport.registerWith(server, sdk);

        // No OTP policy from the server yet.
        assertEquals(Error.NO_SUITABLE_AUTHENTICATOR.getCode(), generate(sdk, fioId));

        SecurePreferences.save("[[{\"aaid\":[\"" + aaid + "\"]}]]");
        Object[] otp = (Object[]) generate(sdk, fioId);
        assertNull(otp[0]);
        assertEquals(aaid, ((Authenticator[]) otp[1])[0].getAaid());
    }
}
