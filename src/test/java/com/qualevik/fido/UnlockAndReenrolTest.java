package com.qualevik.fido;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.qualevik.fido.client.sdk.core.IFidoSdk;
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
 * A registered embedded authenticator reports Unlocked; unlock keeps the user's registered key
 * usable; reenrol drops the user's registration on it so that it can be registered again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class UnlockAndReenrolTest {

    @Test
    public void unlockKeepsTheKeyAndReenrolStartsOver() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        IFidoSdk sdk = FidoTestSupport.embeddedSdk(context);
        String aaid = FidoTestSupport.silentAaid(sdk);
        FidoServer server = FidoTestSupport.serverAccepting(context, aaid);
        String fioId = FidoTestSupport.registerWith(server, sdk);
        String appId = UafMessageUtils.getFacetId(context);
        String keyId = UafMessageUtils.uafDecodeKeyId(sdk.getKeys(appId, fioId).iterator().next().getValue());
        KeyStore keys = KeyStore.getInstance(AndroidKeyStoreProvider.NAME);
        keys.load(null);

        assertEquals(IFidoSdk.LockStatus.Unlocked, sdk.getLockStatus(aaid));

        sdk.unlock(appId, fioId, aaid);
        assertEquals(IFidoSdk.LockStatus.Unlocked, sdk.getLockStatus(aaid));
        assertTrue(keys.containsAlias(keyId));
        assertTrue(sdk.getKeys(appId, fioId).iterator().next().isEnabled());

        sdk.reenrol(appId, fioId, aaid);
        assertEquals(0, sdk.getKeys(appId, fioId).size());
        FidoTestSupport.registerWith(server, sdk);
        assertEquals(1, sdk.getKeys(appId).size());
    }
}
