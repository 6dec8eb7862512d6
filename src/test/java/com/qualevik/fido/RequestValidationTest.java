package com.qualevik.fido;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.Signature;

import com.qualevik.fido.client.sdk.core.Error;
import com.qualevik.fido.client.sdk.core.IChooseAccountCallback;
import com.qualevik.fido.client.sdk.core.IChooseAuthenticatorCallback;
import com.qualevik.fido.client.sdk.core.IDisplayTransactionCallback;
import com.qualevik.fido.client.sdk.core.IFidoSdk;
import com.qualevik.fido.client.sdk.core.IUafAuthenticationCallback;
import com.qualevik.fido.client.sdk.core.IUafRegistrationCallback;
import com.qualevik.fido.client.sdk.model.AccountInfo;
import com.qualevik.fido.client.sdk.model.Authenticator;
import com.qualevik.fido.client.sdk.model.Transaction;
import com.qualevik.fido.client.sdk.ui.PagedUIAuthenticators;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** register and authenticate check the UAF request before any authenticator is involved. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RequestValidationTest {

    private final int[] result = {Integer.MIN_VALUE};

    private final IUafRegistrationCallback registration = new IUafRegistrationCallback() {
        @Override public void chooseAuthenticator(Authenticator[][] sets, IChooseAuthenticatorCallback cb) { result[0] = -1; }
        @Override public void onPagedUIAuthenticatorsReady(PagedUIAuthenticators authenticators) { }
        @Override public void onUafRegistrationComplete(String response) { result[0] = 0; }
        @Override public void onUafRegistrationFailed(Error error) { result[0] = error.getCode(); }
    };

    private final IUafAuthenticationCallback authentication = new IUafAuthenticationCallback() {
        @Override public void chooseAccount(AccountInfo[] accounts, IChooseAccountCallback cb) { }
        @Override public void chooseAuthenticator(Authenticator[][] sets, IChooseAuthenticatorCallback cb) { result[0] = -1; }
        @Override public void onPagedUIAuthenticatorsReady(PagedUIAuthenticators authenticators) { }
        @Override public void displayTransaction(Transaction transaction, IDisplayTransactionCallback cb) { }
        @Override public void onUafAuthenticationComplete(String response) { result[0] = 0; }
        @Override public void onUafAuthenticationFailed(Error error) { result[0] = error.getCode(); }
    };

    private static String request(String op, int minor, String body) {
        return "[{\"header\":{\"upv\":{\"major\":1,\"minor\":" + minor + "},\"op\":\"" + op
                + "\",\"appID\":\"https://bank.example/app\",\"serverData\":\"s1\"},\"challenge\":\"Y2hhbGxlbmdlLTE\""
                + body + ",\"policy\":{\"accepted\":[[{\"aaid\":[\"0015#0001\"]}]]}}]";
    }

    private int await() throws InterruptedException {
        FidoTestSupport.await(() -> result[0] != Integer.MIN_VALUE);
        int code = result[0];
        result[0] = Integer.MIN_VALUE;
        return code;
    }

    @Test
    public void requestsAreValidatedThenMatchedAgainstThePolicy() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).signatures =
                new Signature[]{new Signature(new byte[]{1, 2, 3, 4})};
        IFidoSdk sdk = FidoTestSupport.passedLicenceSdk(context);

        sdk.register(request("Reg", 9, ",\"username\":\"chan\""), registration);
        assertEquals(Error.UNSUPPORTED_VERSION.getCode(), await());

        sdk.register(request("Auth", 1, ""), registration);
        assertEquals(Error.PROTOCOL_ERROR.getCode(), await());

        // A well-formed request whose policy names an authenticator this device does not have.
        sdk.register(request("Reg", 1, ",\"username\":\"chan\""), registration);
        assertEquals(Error.NO_SUITABLE_AUTHENTICATOR.getCode(), await());

        sdk.authenticate(request("Auth", 1, ""), authentication);
        assertEquals(Error.NO_SUITABLE_AUTHENTICATOR.getCode(), await());
    }
}
