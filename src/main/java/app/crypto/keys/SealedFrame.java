package app.crypto.keys;

import androidx.annotation.g0;

/**
 * Holds the base key bytes plus ciphertext and a wrapped key. The arrays are stored as given, not
 * copied.
 */
public class SealedFrame extends KeyBytesHolder
{
    private byte[] ciphertext;

    /** wrapped symmetric key */
    private byte[] wrappedKey;

    public SealedFrame( @g0 byte[] keyBytes,
                        @g0 byte[] ciphertext, @g0 byte[] wrappedKey )
    {
        super( keyBytes );

        this.ciphertext = ciphertext;
        this.wrappedKey = wrappedKey;
    }

    public byte[] getCiphertext()
    {
        return ciphertext;
    }

    public byte[] getWrappedKey()
    {
        return wrappedKey;
    }
}
