/*
 * Wraps a byte array as a DataInputStream and adds two reads that return byte arrays, turning read
 * failures into AssertionError.
 */
package com.qualevik.fido.client.sdk.tlv;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

public class TlvInputStream extends DataInputStream
{
    public TlvInputStream(byte[] data)
	{
        super(new ByteArrayInputStream(data));
    }

    public byte[] readAll()
	{
        try 
		{
			// For a ByteArrayInputStream, available() is exactly the number of unread bytes, so
			// this drains the rest; at the end of the data it returns an empty array.
			byte[] result = new byte[available()];
			readFully(result);
			return result;
		} 
		catch (IOException e) 
		{
			// Cannot happen
			throw new AssertionError();		}
	}

    public byte[] readBytes(int numOfBytes)
	{
        byte[] result;

        try {
            // Checks bounds up front: with 3 bytes left, readBytes(5) or readBytes(-1) throws
            // AssertionError, an Error that catch blocks for IOException or Exception do not
            // catch.
            if (numOfBytes < 0 || numOfBytes > available()) {
                throw new IOException();
            }
            result = new byte[numOfBytes];
            readFully(result);

        } catch (IOException e) {
            // Thrown when numOfBytes is negative or fewer than numOfBytes bytes remain
            throw new AssertionError();
        }
        return result;
    }
}
