/*
 * Encrypts content with a generated symmetric key and wraps that key with a registered public key.
 * register must run first with a PublicKeyMaterial, which setParams stores. wrap then frames the
 * content with Envelope when there are header key bytes, encrypts it with encryptContent, wraps
 * the key with wrapKey and returns a SealedFrame. The symmetric key, the SecureRandom and the
 * wrapped key are created on first use and cached in fields, so every wrap on one instance reuses
 * the same symmetric key. The wrapped key is computed again only after setParams clears it.
 */
package crypto.envelope.hybrid;

import app.crypto.keys.Envelope;
import app.crypto.keys.KeyBytesSource;
import app.crypto.keys.KeyMarker;
import app.crypto.keys.KeyRegistry;
import app.crypto.keys.PublicKeyMaterial;
import app.crypto.keys.SealedFrame;

import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;

public class HybridEncryptor implements KeyRegistry
{
    /**
     * Filled on the first getSecretKey call and kept for the life of the instance. encryptContent
     * reads this field directly, so getSecretKey has to run before it.
     */
    private SecretKey secretKey;

    /**
     * Created by getRandom on first use and shared by key generation, IV choice and key wrapping.
     */
    private SecureRandom random;

    /**
     * Set through register or setParams, and wrap dereferences it, so it must be non-null before
     * wrap is called.
     */
    private PublicKeyMaterial params;

    /**
     * The wrapped symmetric key for the current params. Null means wrapKey still has to compute
     * it.
     */
    private byte[] wrappedKey;

    @Override
    public void register( KeyMarker context )
    {
        // Only PublicKeyMaterial is accepted. Any other non-null marker ends in
        // IllegalArgumentException, and a null marker fails with NullPointerException at getClass
        // below.
        if ( context instanceof PublicKeyMaterial )
        {
            setParams( (PublicKeyMaterial) context );
        }
        else
        {
            // message parts are assembled from encoded characters
            char[] prefixChars = new char[ 31 ];
            prefixChars[ 11 ] = (char)( 0x3cb9 ^ 0x3cde );
            prefixChars[ 18 ] = (char)( prefixChars[ 11 ] ^ 2 );
            prefixChars[ 8 ] = (char)( prefixChars[ 11 ] ^ 0xb );
            prefixChars[ 29 ] = (char)( prefixChars[ 11 ] ^ 0x5d );
            prefixChars[ 10 ] = (char)( prefixChars[ 29 ] ^ 0x5f );
            prefixChars[ 22 ] = (char)( prefixChars[ 11 ] ^ 0x1f );
            prefixChars[ 20 ] = (char)( prefixChars[ 8 ] ^ 0x4c );
            prefixChars[ 5 ] = (char)( prefixChars[ 10 ] ^ 0x16 );
            prefixChars[ 24 ] = (char)( prefixChars[ 10 ] ^ 0 );
            prefixChars[ 2 ] = (char)( prefixChars[ 29 ] ^ 0x48 );
            prefixChars[ 7 ] = (char)( prefixChars[ 2 ] ^ 0x1b );
            prefixChars[ 26 ] = (char)( prefixChars[ 2 ] ^ 6 );
            prefixChars[ 3 ] = (char)( prefixChars[ 26 ] ^ 0x15 );
            prefixChars[ 25 ] = (char)( prefixChars[ 22 ] ^ 0x1b );
            prefixChars[ 0 ] = (char)( prefixChars[ 11 ] ^ 0x17 );
            prefixChars[ 14 ] = (char)( prefixChars[ 18 ] ^ 0x45 );
            prefixChars[ 27 ] = (char)( prefixChars[ 3 ] ^ 4 );
            prefixChars[ 12 ] = (char)( prefixChars[ 7 ] ^ 8 );
            prefixChars[ 19 ] = (char)( prefixChars[ 10 ] ^ 0x4b );
            prefixChars[ 23 ] = (char)( prefixChars[ 29 ] ^ 0x4a );
            prefixChars[ 4 ] = (char)( prefixChars[ 20 ] ^ 0x4d );
            prefixChars[ 9 ] = (char)( prefixChars[ 11 ] ^ 0xb );
            prefixChars[ 6 ] = (char)( prefixChars[ 26 ] ^ 0x54 );
            prefixChars[ 1 ] = (char)( prefixChars[ 6 ] ^ 0x41 );
            prefixChars[ 16 ] = (char)( prefixChars[ 25 ] ^ 0x1a );
            prefixChars[ 28 ] = (char)( prefixChars[ 14 ] ^ 0x44 );
            prefixChars[ 13 ] = (char)( prefixChars[ 29 ] ^ 0x56 );
            prefixChars[ 21 ] = (char)( prefixChars[ 16 ] ^ 0x3c );
            prefixChars[ 30 ] = (char)( prefixChars[ 28 ] ^ 0x44 );
            prefixChars[ 15 ] = (char)( prefixChars[ 30 ] ^ 0x54 );
            prefixChars[ 17 ] = (char)( prefixChars[ 28 ] ^ 0x14 );
            String prefix = new String( prefixChars ).intern();
            String expectedName = PublicKeyMaterial.class.getName();
            char[] separatorChars = new char[ 12 ];
            separatorChars[ 6 ] = (char)( 0xffffa797 ^ 0xffffa7fe );
            separatorChars[ 4 ] = (char)( separatorChars[ 6 ] ^ 0xa );
            separatorChars[ 2 ] = (char)( separatorChars[ 6 ] ^ 0x3b );
            separatorChars[ 1 ] = (char)( separatorChars[ 6 ] ^ 0x49 );
            separatorChars[ 8 ] = (char)( separatorChars[ 6 ] ^ 0xc );
            separatorChars[ 5 ] = (char)( separatorChars[ 8 ] ^ 0 );
            separatorChars[ 3 ] = (char)( separatorChars[ 5 ] ^ 0 );
            separatorChars[ 11 ] = (char)( separatorChars[ 1 ] ^ 0 );
            separatorChars[ 10 ] = (char)( separatorChars[ 6 ] ^ 0x53 );
            separatorChars[ 7 ] = (char)( separatorChars[ 5 ] ^ 0x13 );
            separatorChars[ 9 ] = (char)( separatorChars[ 11 ] ^ 0x44 );
            separatorChars[ 0 ] = (char)( separatorChars[ 7 ] ^ 0x58 );
            // The message joins the prefix, the expected class name, a separator and the class
            // name of the marker that was actually passed.
            String message = prefix
                    + expectedName
                    + new String( separatorChars ).intern()
                    + context.getClass().getName();
            throw new IllegalArgumentException( message );
        }
    }

    @Override
    public KeyBytesSource wrap( byte[] content )
    {
        // When the parameters carry key bytes, the content is first framed by Envelope, so the
        // header is encrypted along with it. With null key bytes, the raw content is encrypted.
        if ( params.getKeyBytes() != null )
            content = new Envelope( content, params ).getKeyBytes();

        // This call comes before encryptContent because that method reads the secretKey field,
        // which this call fills on first use.
        SecretKey secretKey = getSecretKey();

        // The IV the caller set on the parameters (setSignature) is used. If it is null, the cipher chooses its own IV.
        EncryptionResult result = encryptContent( content, params.getSignature() );

        // While a cached value exists it is returned, so repeated wraps with the same params reuse
        // one wrapped key.
        byte[] wrappedKey = wrapKey( secretKey, params.getPublicKey() );

        // Passes the ciphertext, the IV the cipher reported and the wrapped key, in that order.
        return new SealedFrame( result.ciphertext, result.iv, wrappedKey );
    }

    /** The transformation the content is encrypted with, under the generated key and the IV. */
    public static String contentCipher()
    {
        // The name is built again on every call, and intern returns one shared String instance for
        // equal contents.
        char[] chars = new char[ 20 ];
        chars[ 5 ] = (char)( 0xffffea24 ^ 0xffffea66 );
        chars[ 14 ] = (char)( chars[ 5 ] ^ 0x23 );
        chars[ 8 ] = (char)( chars[ 5 ] ^ 0x12 );
        chars[ 15 ] = (char)( chars[ 5 ] ^ 0x26 );
        chars[ 0 ] = (char)( chars[ 14 ] ^ 0x20 );
        chars[ 17 ] = (char)( chars[ 15 ] ^ 0xd );
        chars[ 19 ] = (char)( chars[ 15 ] ^ 3 );
        chars[ 18 ] = (char)( chars[ 0 ] ^ 0x2f );
        chars[ 16 ] = (char)( chars[ 19 ] ^ 3 );
        chars[ 11 ] = (char)( chars[ 8 ] ^ 3 );
        chars[ 9 ] = (char)( chars[ 0 ] ^ 0xa );
        chars[ 13 ] = (char)( chars[ 5 ] ^ 0x12 );
        chars[ 12 ] = (char)( chars[ 19 ] ^ 0x50 );
        chars[ 4 ] = (char)( chars[ 14 ] ^ 0x22 );
        chars[ 2 ] = (char)( chars[ 19 ] ^ 0x34 );
        chars[ 3 ] = (char)( chars[ 0 ] ^ 0x6e );
        chars[ 7 ] = (char)( chars[ 8 ] ^ 0x7f );
        chars[ 10 ] = (char)( chars[ 11 ] ^ 0x10 );
        chars[ 6 ] = (char)( chars[ 12 ] ^ 0x74 );
        chars[ 1 ] = (char)( chars[ 9 ] ^ 0xe );
        return new String( chars ).intern();
    }

    /** The transformation the generated key is wrapped with for the registered public key. */
    public static String keyWrapCipher()
    {
        // Like contentCipher, this builds the name again on each call and interns it.
        char[] chars = new char[ 20 ];
        chars[ 11 ] = (char)( 0xffffb6d5 ^ 0xffffb686 );
        chars[ 3 ] = (char)( chars[ 11 ] ^ 0x7c );
        chars[ 16 ] = (char)( chars[ 11 ] ^ 0x37 );
        chars[ 8 ] = (char)( chars[ 16 ] ^ 0x34 );
        chars[ 7 ] = (char)( chars[ 16 ] ^ 0x4b );
        chars[ 4 ] = (char)( chars[ 3 ] ^ 0x6a );
        chars[ 13 ] = (char)( chars[ 11 ] ^ 3 );
        chars[ 10 ] = (char)( chars[ 16 ] ^ 0x27 );
        chars[ 15 ] = (char)( chars[ 10 ] ^ 0x27 );
        chars[ 18 ] = (char)( chars[ 4 ] ^ 0x2b );
        chars[ 9 ] = (char)( chars[ 3 ] ^ 0x64 );
        chars[ 12 ] = (char)( chars[ 13 ] ^ 0x61 );
        chars[ 0 ] = (char)( chars[ 9 ] ^ 0x19 );
        chars[ 1 ] = (char)( chars[ 16 ] ^ 0x37 );
        chars[ 5 ] = (char)( chars[ 10 ] ^ 0 );
        chars[ 19 ] = (char)( chars[ 9 ] ^ 0x2c );
        chars[ 6 ] = (char)( chars[ 0 ] ^ 0x10 );
        chars[ 17 ] = (char)( chars[ 5 ] ^ 0x2a );
        chars[ 2 ] = (char)( chars[ 5 ] ^ 2 );
        chars[ 14 ] = (char)( chars[ 5 ] ^ 0x22 );
        return new String( chars ).intern();
    }

    /**
     * Encrypts under the secretKey field and returns the ciphertext with the IV the cipher
     * reports, which is either the given iv or one the provider chose.
     */
    protected EncryptionResult encryptContent( byte[] content, byte[] iv ) {
        Cipher cipher;
        byte[] ciphertext;

        try {
            // transformation name is assembled from encoded characters
            cipher = Cipher.getInstance( contentCipher() );

            // With no IV given, the provider chooses its parameters using getRandom. cipher.getIV
            // below then reports what it chose, or null if the transformation uses no IV.
            if ( iv == null )
                cipher.init( Cipher.ENCRYPT_MODE, secretKey, getRandom() );
            else
                cipher.init( Cipher.ENCRYPT_MODE, secretKey,
                             new IvParameterSpec( iv ) );

            ciphertext = cipher.doFinal( content );
        } catch ( Exception exc ) {
            // Any failure, such as an unknown transformation, an uninitialised key or a wrong IV
            // length, is rethrown unchecked with the original exception as its cause.
            char[] chars = new char[ 22 ];
            chars[ 3 ] = (char)( 0xffffe362 ^ 0xffffe30e );
            chars[ 9 ] = (char)( chars[ 3 ] ^ 0x4c );
            chars[ 10 ] = (char)( chars[ 9 ] ^ 0x45 );
            chars[ 0 ] = (char)( chars[ 10 ] ^ 0x23 );
            chars[ 6 ] = (char)( chars[ 9 ] ^ 0 );
            chars[ 2 ] = (char)( chars[ 9 ] ^ 0x49 );
            chars[ 5 ] = (char)( chars[ 10 ] ^ 1 );
            chars[ 15 ] = (char)( chars[ 5 ] ^ 0x14 );
            chars[ 14 ] = (char)( chars[ 10 ] ^ 0x1c );
            chars[ 7 ] = (char)( chars[ 6 ] ^ 0x54 );
            chars[ 21 ] = (char)( chars[ 10 ] ^ 4 );
            chars[ 13 ] = (char)( chars[ 14 ] ^ 0xb );
            chars[ 12 ] = (char)( chars[ 10 ] ^ 6 );
            chars[ 4 ] = (char)( chars[ 14 ] ^ 0x1c );
            chars[ 18 ] = (char)( chars[ 15 ] ^ 0x14 );
            chars[ 20 ] = (char)( chars[ 4 ] ^ 0x11 );
            chars[ 16 ] = (char)( chars[ 6 ] ^ 0x54 );
            chars[ 8 ] = (char)( chars[ 12 ] ^ 0xc );
            chars[ 11 ] = (char)( chars[ 10 ] ^ 0xb );
            chars[ 1 ] = (char)( chars[ 20 ] ^ 0x15 );
            chars[ 17 ] = (char)( chars[ 10 ] ^ 0x45 );
            chars[ 19 ] = (char)( chars[ 16 ] ^ 0x15 );
            throw new RuntimeException(
                    new String( chars ).intern(),
                    exc );
        }

        EncryptionResult result = new EncryptionResult();
        result.ciphertext = ciphertext;
        // This is read after init and doFinal, so the result holds the IV that was actually used.
        result.iv = cipher.getIV();

        return result;
    }

    /**
     * Creates one SecureRandom on the first call and returns that same instance afterwards.
     */
    protected SecureRandom getRandom()
    {
        if ( random == null )
            random = new SecureRandom();

        return random;
    }

    /**
     * Replaces the parameters for later wrap calls. The cached secret key is kept; the cached
     * wrapped key is cleared so the next wrap uses the new public key.
     */
    public void setParams( PublicKeyMaterial params )
    {
        this.params = params;
        this.wrappedKey = null;
    }

    /**
     * Wraps the key with the public key once and caches the result. While a cached value exists,
     * both arguments are ignored, so a new key or public key takes effect only after setParams
     * clears the cache.
     */
    protected byte[] wrapKey( SecretKey secretKey, PublicKey publicKey ) {
        if ( wrappedKey == null )
        {
            try
            {
                // transformation name is assembled from encoded characters
                Cipher cipher = Cipher.getInstance( keyWrapCipher() );

                // In WRAP_MODE with a public key, the output can be unwrapped only with the
                // matching private key.
                cipher.init( Cipher.WRAP_MODE, publicKey, getRandom() );

                wrappedKey = cipher.wrap( secretKey);
            }
            catch ( Exception exception )
            {
                // Any provider or key failure becomes an unchecked exception carrying the original
                // as its cause. wrappedKey stays null, so the next call tries again.
                char[] chars = new char[ 26 ];
                chars[ 19 ] = (char)( 0xed4 ^ 0xebd );
                chars[ 15 ] = (char)( chars[ 19 ] ^ 0x1a );
                chars[ 21 ] = (char)( chars[ 15 ] ^ 0x1d );
                chars[ 14 ] = (char)( chars[ 21 ] ^ 0x4e );
                chars[ 9 ] = (char)( chars[ 19 ] ^ 0x49 );
                chars[ 20 ] = (char)( chars[ 15 ] ^ 0x1c );
                chars[ 1 ] = (char)( chars[ 15 ] ^ 0x12 );
                chars[ 3 ] = (char)( chars[ 19 ] ^ 5 );
                chars[ 13 ] = (char)( chars[ 19 ] ^ 0x19 );
                chars[ 10 ] = (char)( chars[ 1 ] ^ 0x16 );
                chars[ 4 ] = (char)( chars[ 15 ] ^ 0x16 );
                chars[ 0 ] = (char)( chars[ 13 ] ^ 0x36 );
                chars[ 16 ] = (char)( chars[ 13 ] ^ 0x15 );
                chars[ 2 ] = (char)( chars[ 16 ] ^ 0xc );
                chars[ 11 ] = (char)( chars[ 4 ] ^ 0x17 );
                chars[ 7 ] = (char)( chars[ 2 ] ^ 0x1d );
                chars[ 18 ] = (char)( chars[ 20 ] ^ 0x1c );
                chars[ 17 ] = (char)( chars[ 19 ] ^ 0x1a );
                chars[ 6 ] = (char)( chars[ 1 ] ^ 0x41 );
                chars[ 23 ] = (char)( chars[ 7 ] ^ 0x1f );
                chars[ 24 ] = (char)( chars[ 9 ] ^ 0x45 );
                chars[ 25 ] = (char)( chars[ 15 ] ^ 0xa );
                chars[ 5 ] = (char)( chars[ 3 ] ^ 8 );
                chars[ 8 ] = (char)( chars[ 16 ] ^ 0xa );
                chars[ 22 ] = (char)( chars[ 9 ] ^ 0 );
                chars[ 12 ] = (char)( chars[ 6 ] ^ 0x41 );
                throw new RuntimeException(
                        new String( chars ).intern(),
                        exception );
            }
        }
        return wrappedKey;
    }

    /**
     * Pairs the ciphertext with the IV that encryptContent read from its cipher. As a non-static
     * inner class, each instance also holds a reference to its encryptor.
     */
    protected class EncryptionResult {
        public byte[] ciphertext;
        public byte[] iv;
    }

    /**
     * Generates the symmetric key on the first call and returns the cached key afterwards, so
     * every content encryption on this instance uses one key.
     */
    protected SecretKey getSecretKey()
    {
        if ( secretKey == null )
        {
            try
            {
                // algorithm name is assembled from encoded characters
                char[] chars = new char[ 3 ];
                chars[ 0 ] = (char)( 0xffffc39a ^ 0xffffc3db );
                chars[ 2 ] = (char)( chars[ 0 ] ^ 0x12 );
                chars[ 1 ] = (char)( chars[ 2 ] ^ 0x16 );
                KeyGenerator keyGen = KeyGenerator.getInstance( new String( chars ).intern() );
                // Requests a 256-bit key, drawing randomness from the shared SecureRandom.
                keyGen.init( 256, getRandom() );
                secretKey = keyGen.generateKey();

            }
            catch ( NoSuchAlgorithmException exc )
            {
                // Only a missing algorithm is caught here. It is rethrown unchecked with its
                // cause, and secretKey stays null, so a later call retries.
                char[] chars = new char[ 28 ];
                chars[ 7 ] = (char)( 0x7b ^ 0x14 );
                chars[ 4 ] = (char)( chars[ 7 ] ^ 0xe );
                chars[ 9 ] = (char)( chars[ 7 ] ^ 6 );
                chars[ 3 ] = (char)( chars[ 7 ] ^ 0x4f );
                chars[ 10 ] = (char)( chars[ 9 ] ^ 0x1d );
                chars[ 6 ] = (char)( chars[ 10 ] ^ 0x13 );
                chars[ 27 ] = (char)( chars[ 3 ] ^ 0xe );
                chars[ 13 ] = (char)( chars[ 10 ] ^ 0x54 );
                chars[ 19 ] = (char)( chars[ 7 ] ^ 0x1a );
                chars[ 17 ] = (char)( chars[ 10 ] ^ 0x54 );
                chars[ 12 ] = (char)( chars[ 3 ] ^ 0x4d );
                chars[ 0 ] = (char)( chars[ 3 ] ^ 0x61 );
                chars[ 2 ] = (char)( chars[ 19 ] ^ 0x26 );
                chars[ 26 ] = (char)( chars[ 7 ] ^ 0xb );
                chars[ 11 ] = (char)( chars[ 17 ] ^ 0x48 );
                chars[ 15 ] = (char)( chars[ 26 ] ^ 0xb );
                chars[ 23 ] = (char)( chars[ 2 ] ^ 0x21 );
                chars[ 25 ] = (char)( chars[ 9 ] ^ 0xc );
                chars[ 24 ] = (char)( chars[ 17 ] ^ 0x54 );
                chars[ 21 ] = (char)( chars[ 7 ] ^ 0x1f );
                chars[ 5 ] = (char)( chars[ 6 ] ^ 0xb );
                chars[ 1 ] = (char)( chars[ 5 ] ^ 0x29 );
                chars[ 14 ] = (char)( chars[ 5 ] ^ 2 );
                chars[ 18 ] = (char)( chars[ 4 ] ^ 0x12 );
                chars[ 8 ] = (char)( chars[ 13 ] ^ 0x52 );
                chars[ 22 ] = (char)( chars[ 17 ] ^ 0x4f );
                chars[ 20 ] = (char)( chars[ 17 ] ^ 0x50 );
                chars[ 16 ] = (char)( chars[ 12 ] ^ 0x19 );
                throw new RuntimeException(
                        new String( chars ).intern(),
                        exc );
            }
        }
        return secretKey;
    }

    /**
     * Returns a fixed five-character identifier, built again and interned on every call.
     */
    @Override
    public String getId()
    {
        // identifier is assembled from encoded characters
        char[] chars = new char[ 5 ];
        chars[ 4 ] = (char)( 0x1f85 ^ 0x1fb4 );
        chars[ 1 ] = (char)( chars[ 4 ] ^ 0x75 );
        chars[ 3 ] = (char)( chars[ 1 ] ^ 9 );
        chars[ 2 ] = (char)( chars[ 1 ] ^ 1 );
        chars[ 0 ] = (char)( chars[ 3 ] ^ 0xe );
        return new String( chars ).intern();
    }
}
