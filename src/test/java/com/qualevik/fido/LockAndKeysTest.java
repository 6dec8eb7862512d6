package com.qualevik.fido;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.qualevik.fido.client.sdk.core.IFidoSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Lock status, getKeys and the registration checks through IFidoSdk once initialised. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LockAndKeysTest {

    @Test
    public void unknownAuthenticatorHasNoLockAndNoKeys() {
        IFidoSdk sdk = FidoTestSupport.passedLicenceSdk(RuntimeEnvironment.getApplication());
        assertTrue(sdk.isInitialised());
        assertEquals(IFidoSdk.LockStatus.Unknown, sdk.getLockStatus("0015#0001"));
        assertEquals(0, sdk.getKeys("https://bank.example/app").size());
        assertFalse(sdk.isRegistered("0015#0001", "chan", "https://bank.example/app"));
        assertFalse(sdk.isSdkAuthenticator("0015#0001"));
    }
}
