package com.qualevik.fido.client.sdk.tlv;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * Reads and writes the little-endian UINT16 numbers of the UAF TLV encoding.
 */
public class TlvNumberReader {

    /**
     * Reads a UINT16 in little-endian order, as TLV tags and lengths are encoded.
     */
    public static int read(DataInputStream stream) throws IOException {
        int low = stream.readUnsignedByte();
        int high = stream.readUnsignedByte();
        return (high << 8) | low;
    }

    /**
     * Encodes a UINT16 in little-endian order.
     */
    public static byte[] toUInt16Bytes(int value) {
        return new byte[]{(byte) (value & 0xff), (byte) ((value >> 8) & 0xff)};
    }

    /**
     * Encodes a UINT32 in little-endian order.
     */
    public static byte[] toUInt32Bytes(int value) {
        return new byte[]{(byte) (value & 0xff), (byte) ((value >> 8) & 0xff), (byte) ((value >> 16) & 0xff), (byte) ((value >> 24) & 0xff)};
    }
}
