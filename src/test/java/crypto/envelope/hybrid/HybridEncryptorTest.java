package crypto.envelope.hybrid;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.security.Key;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;

import app.crypto.keys.KeyMarker;
import app.crypto.keys.KeyRegistry;
import app.crypto.keys.PublicKeyMaterial;
import app.crypto.keys.SealedFrame;

/** Envelope encryption as the session key exchange uses it: content sealed, content key wrapped for the RSA key. Runs with the device's security providers. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class HybridEncryptorTest {

    @Test
    public void sealsContentAndWrapsOneKeyPerInstance() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        KeyPair pair = generator.generateKeyPair();
        KeyRegistry registry = new HybridEncryptor();
        registry.register(new PublicKeyMaterial(pair.getPublic()));

        byte[] content = "capture payload 0123456789".getBytes();
        SealedFrame first = (SealedFrame) registry.wrap(content);
        SealedFrame second = (SealedFrame) registry.wrap(content);
        assertNotNull(first.getCiphertext());
        assertFalse(Arrays.equals(content, first.getCiphertext()));
        assertEquals(256, first.getWrappedKey().length);
        // The content key is made once per instance: both frames carry the same wrapped key.
        assertArrayEquals(first.getWrappedKey(), second.getWrappedKey());
    }

    @Test
    public void callersIvSealsAFrameTheServerOpens() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        KeyPair pair = generator.generateKeyPair();
        PublicKeyMaterial material = new PublicKeyMaterial(pair.getPublic());
        byte[] iv = new byte[16];
        new SecureRandom().nextBytes(iv);
        material.setSignature(iv);
        KeyRegistry registry = new HybridEncryptor();
        registry.register(material);

        byte[] content = "capture payload 0123456789".getBytes();
        SealedFrame frame = (SealedFrame) registry.wrap(content);
        // The frame carries the encrypted content, then the IV, then the wrapped key.
        assertArrayEquals(iv, frame.getCiphertext());
        Cipher unwrap = Cipher.getInstance(HybridEncryptor.keyWrapCipher());
        unwrap.init(Cipher.UNWRAP_MODE, pair.getPrivate());
        Key key = unwrap.unwrap(frame.getWrappedKey(), "AES", Cipher.SECRET_KEY);
        Cipher open = Cipher.getInstance(HybridEncryptor.contentCipher());
        open.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(iv));
        assertArrayEquals(content, open.doFinal(frame.getKeyBytes()));
    }

    @Test(expected = IllegalArgumentException.class)
    public void acceptsOnlyPublicKeyMaterial() {
        new HybridEncryptor().register(new KeyMarker() { });
    }
}
