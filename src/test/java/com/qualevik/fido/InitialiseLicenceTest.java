package com.qualevik.fido;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.os.Bundle;

import com.qualevik.fido.client.sdk.core.Error;
import com.qualevik.fido.client.sdk.core.FidoSdkFactory;
import com.qualevik.fido.client.sdk.core.IFidoSdk;
import com.qualevik.fido.client.sdk.core.IUafInitialiseCallback;
import com.qualevik.sdk.authenticator.NullAuthenticatorResolver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** initialise reads the SDK licence from its options; without a valid one it is refused. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class InitialiseLicenceTest {

    @Test
    public void initialiseWithoutValidLicenceEndsInAccessDenied() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        IFidoSdk sdk = FidoSdkFactory.getFidoSdk(context);
        final int[] result = {Integer.MIN_VALUE};
        Bundle options = new Bundle();
        sdk.initialise(options, new NullAuthenticatorResolver(), new IUafInitialiseCallback() {
            @Override
            public void onUafInitialiseComplete() {
                result[0] = 0;
            }

            @Override
            public void onUafInitialiseFailed(int errorCode, String errorMessage) {
                result[0] = errorCode;
            }
        });
        FidoTestSupport.await(() -> result[0] != Integer.MIN_VALUE);

        assertEquals(Error.AUTHENTICATOR_ACCESS_DENIED.getCode(), result[0]);
        assertFalse(sdk.isInitialised());
    }
}
