package app.fingerprint;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.os.Bundle;
import android.security.keystore.KeyPermanentlyInvalidatedException;

import org.robolectric.RuntimeEnvironment;

import java.security.Security;
import java.security.Signature;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.crypto2.AuthFactory;
import app.crypto2.KeyStoreManager;
import app.crypto2.SecureKeyManager;

import keystore.AndroidKeyStoreProvider;

/** Keys from the device keystore (stand-in): SDK key set-up, signing, and fingerprint-change invalidation. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class KeyStoreSignerTest {

    private Context context;

    @Before
    public void setUp() {
        // The device keystore, as the app process has it (one per process).
        Security.removeProvider(AndroidKeyStoreProvider.NAME);
        Security.addProvider(new AndroidKeyStoreProvider());
        context = RuntimeEnvironment.getApplication();
        AtomicReference<Throwable> result = new AtomicReference<>(new Throwable("no callback"));
        SecureKeyManager.getInstance().initialize(context, new Bundle(), result::set);
        assertNull(result.get());
        assertTrue(SecureKeyManager.getInstance().isInitialized());
    }

    @Test
    public void keyManagerSignsWithKeystoreKey() throws Exception {
        KeyStoreManager keys = AuthFactory.createAuthenticator(context, null);
        keys.updateParameters("pay", new Bundle());
        assertTrue(keys.containsKey("pay"));
        byte[] data = "transfer 100".getBytes();
        byte[] signature = keys.signData("pay", data);
        assertNotNull(signature);
        assertTrue(keys.verifySignature("pay", data, signature));
        assertFalse(keys.verifySignature("pay", "transfer 900".getBytes(), signature));
    }

    @Test
    public void fingerprintChangeInvalidatesUserAuthKey() throws Exception {
        KeyStoreSigner signer = new KeyStoreSigner(context, "fp", null, KeyStoreSigner.FLAG_AUTH_REQUIRED);
        assertTrue(signer.getKeyMissing());
        Signature signature = signer.keyManager.initSignature("fp");
        signature.update(new byte[]{1, 2, 3});
        assertNotNull(signature.sign());

        AndroidKeyStoreProvider.biometricEnrollmentChanged();
        try {
            signer.keyManager.initSignature("fp");
            fail("key should be invalidated");
        } catch (KeyPermanentlyInvalidatedException expected) {
        }
    }
}
