/*
 * Represents one decoded tag-length-value item in public fields that the parser fills in directly,
 * and renders it as a readable string.
 */
package com.qualevik.fido.client.sdk.tlv;

import org.apache.commons.codec.binary.Base64;

public class TlvElement {

    /**
     * TlvTag.nameOf maps this number to a name in toString, and TlvCollection uses it as the map
     * key.
     */
    public int tag;
    /**
     * Holds the length as read from the stream; for some tags the parser reads a fixed number of
     * bytes instead, so value.length need not equal it.
     */
    public int length;
    /**
     * Null when no bytes were read for the element, for example a zero-length transaction content
     * hash.
     */
    public byte[] value;
    /**
     * Stays zero unless the parser meets an unknown tag, when it is set to the value of
     * TlvTag.UAF_CMD_STATUS_ERR_UNKNOWN.
     */
    public int status = 0;

    @Override
    public String toString() {
        char[] firstChars = new char[7];
        firstChars[5] = (char) (0xffffba0f ^ 0xffffba6b);
        firstChars[0] = (char) (firstChars[5] ^ 0x30);
        firstChars[6] = (char) (firstChars[0] ^ 0x6e);
        firstChars[3] = (char) (firstChars[5] ^ 0x44);
        firstChars[1] = (char) (firstChars[0] ^ 0x35);
        firstChars[2] = (char) (firstChars[1] ^ 6);
        firstChars[4] = (char) (firstChars[2] ^ 0xe);
        String result = new String(firstChars).intern() + tag;

        char[] secondChars = new char[11];
        secondChars[0] = (char) (0x39bc ^ 0x399c);
        secondChars[5] = (char) (secondChars[0] ^ 0x4e);
        secondChars[8] = (char) (secondChars[0] ^ 0x45);
        secondChars[3] = (char) (secondChars[0] ^ 0x47);
        secondChars[7] = (char) (secondChars[8] ^ 8);
        secondChars[4] = (char) (secondChars[3] ^ 0x47);
        secondChars[10] = (char) (secondChars[5] ^ 0x4e);
        secondChars[9] = (char) (secondChars[7] ^ 0x57);
        secondChars[6] = (char) (secondChars[8] ^ 4);
        secondChars[1] = (char) (secondChars[4] ^ 0x74);
        secondChars[2] = (char) (secondChars[8] ^ 4);
        result = result + new String(secondChars).intern()
                + TlvTag.nameOf(tag);

        if (value != null) {
            char[] thirdChars = new char[11];
            thirdChars[0] = (char) (0xfffffa29 ^ 0xfffffa09);
            thirdChars[3] = (char) (thirdChars[0] ^ 0x47);
            thirdChars[4] = (char) (thirdChars[3] ^ 0x47);
            thirdChars[1] = (char) (thirdChars[3] ^ 0x33);
            thirdChars[2] = (char) (thirdChars[3] ^ 6);
            thirdChars[9] = (char) (thirdChars[3] ^ 2);
            thirdChars[7] = (char) (thirdChars[4] ^ 0x4c);
            thirdChars[10] = (char) (thirdChars[3] ^ 0x5d);
            thirdChars[8] = (char) (thirdChars[3] ^ 0x12);
            thirdChars[5] = (char) (thirdChars[9] ^ 0x13);
            thirdChars[6] = (char) (thirdChars[3] ^ 6);
            result = result + new String(thirdChars).intern() + Base64.encodeBase64URLSafeString(value);
        }
        return result;
    }
}
