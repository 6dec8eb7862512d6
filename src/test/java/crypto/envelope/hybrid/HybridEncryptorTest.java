package crypto.envelope.hybrid;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Arrays;

import app.crypto.keys.KeyMarker;
import app.crypto.keys.KeyRegistry;
import app.crypto.keys.PublicKeyMaterial;
import app.crypto.keys.SealedFrame;

/** Envelope encryption as the session key exchange uses it: content sealed, content key wrapped for the RSA key. */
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

    @Test(expected = IllegalArgumentException.class)
    public void acceptsOnlyPublicKeyMaterial() {
        new HybridEncryptor().register(new KeyMarker() { });
    }
}
