/*
 * Converts between one byte array and a key header plus body, using the layout [key length][key
 * bytes][key type][body]. The byte-array constructor splits an array in this layout, and
 * getKeyBytes writes the stored parts back in the same layout, so the two match for keys of up to
 * 255 bytes.
 */
package app.crypto.keys;

import androidx.annotation.NonNull;

public class Envelope implements KeyProvider
{
    private KeyMaterial header;

    private byte[] body;

    public Envelope( @NonNull byte[] data )
    {
        // The length is an unsigned byte, so keys up to 255 bytes fit. A 3-byte key and a 5-byte
        // body give 10 bytes, with the body starting at 5.
        int length = data[ 0 ] & 0xFF;
        byte[] keyBytes = new byte[ length ];
        System.arraycopy( data, 1, keyBytes, 0, length );

        // The type byte sits right after the key bytes. An array too short for the declared length
        // fails here or in the copy above with ArrayIndexOutOfBoundsException.
        int keyType = data[ 1 + length ] & 0xFF;

        int offset = 1 + length + 1;
        body = new byte[ data.length - offset ];
        System.arraycopy( data, offset, body, 0, body.length );
        header = new KeyMaterial( keyType, keyBytes );
    }

    public Envelope( @NonNull byte[] body, @NonNull KeyMaterial header )
    {
        this.body = body;
        this.header = header;
    }

    @Override
    public byte[] getKeyBytes()
    {
        byte[] data = new byte[ 1 + header.getKeyBytes().length + 1 + body.length ];

        // The length is stored as a single byte, so it is read back with & 0xFF, and only lengths
        // from 0 to 255 come back unchanged.
        data[ 0 ] = (byte)( header.getKeyBytes().length );
        int pos = 1;
        // pos - 1 is 0 here, so the copy length is the length byte just written.
        System.arraycopy( header.getKeyBytes(), 0, data, pos, data[ pos - 1 ] & 0xFF );
        pos = pos + ( data[ 0 ] & 0xFF );
        data[ pos ] = (byte)( header.getKeyType() & 0xFF );
        pos = pos + 1;
        System.arraycopy( body, 0, data, pos, body.length );
        return data;
    }

    public byte[] getBody()
    {
        return body;
    }

    public KeyMaterial getHeader()
    {
        return header;
    }
}
