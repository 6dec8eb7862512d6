/*
 * Holds the three byte arrays of one sealed result: key bytes passed to the KeyBytesHolder parent,
 * a ciphertext and a wrapped key, all kept as given without copying.
 */
package app.crypto.keys;

import androidx.annotation.NonNull;

public class SealedFrame extends KeyBytesHolder
{
    private byte[] ciphertext;

    /** wrapped symmetric key */
    private byte[] wrappedKey;

    public SealedFrame( @NonNull byte[] keyBytes,
                        @NonNull byte[] ciphertext, @NonNull byte[] wrappedKey )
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
