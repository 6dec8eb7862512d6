/*
 * Adapts the decrypt and encrypt operations, which this class does not define itself, to Codec's
 * array and string forms. encode feeds a byte array to decrypt as a stream and returns its string.
 * decode gathers what encrypt writes for a string into a new byte array. Both methods are final,
 * so subclasses change only the stream operations.
 */
package com.qualevik.sdk.crypto.cipher;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

public abstract class AbstractCodec implements Codec {

	public AbstractCodec() {
		super();
	}

	@Override
	final public String encode(final byte[] data) throws CodecException {
		// Null and zero-length arrays both skip the stream path and fall through to the exception
		// below.
		if ((data != null) && (data.length != 0)) {
			return decrypt(new ByteArrayInputStream(data));
		}

		// The exception message is built at run time. Each slot is XORed from a constant or from a
		// slot set earlier, so the order of these assignments matters.
		final char[] chars = new char[38];
		chars[2] = (char) (0xffffbbef ^ 0xffffbb81);
		chars[16] = (char) (chars[2] ^ 2);
		chars[3] = (char) (chars[2] ^ 0);
		chars[8] = (char) (chars[3] ^ 0xb);
		chars[13] = (char) (chars[16] ^ 0x4c);
		chars[36] = (char) (chars[2] ^ 0xf);
		chars[26] = (char) (chars[36] ^ 0x18);
		chars[11] = (char) (chars[2] ^ 0xa);
		chars[34] = (char) (chars[2] ^ 0x1c);
		chars[9] = (char) (chars[16] ^ 0xf);
		chars[35] = (char) (chars[26] ^ 0xb);
		chars[6] = (char) (chars[11] ^ 0x44);
		chars[15] = (char) (chars[16] ^ 0x19);
		chars[12] = (char) (chars[13] ^ 0x45);
		chars[7] = (char) (chars[35] ^ 0x16);
		chars[31] = (char) (chars[36] ^ 4);
		chars[25] = (char) (chars[2] ^ 0x1a);
		chars[24] = (char) (chars[16] ^ 0x1c);
		chars[19] = (char) (chars[36] ^ 0xe);
		chars[0] = (char) (chars[34] ^ 0x31);
		chars[29] = (char) (chars[11] ^ 0x1d);
		chars[17] = (char) (chars[3] ^ 2);
		chars[10] = (char) (chars[13] ^ 0x4f);
		chars[21] = (char) (chars[16] ^ 0x4c);
		chars[27] = (char) (chars[35] ^ 0x52);
		chars[30] = (char) (chars[12] ^ 0x11);
		chars[5] = (char) (chars[31] ^ 0x11);
		chars[4] = (char) (chars[27] ^ 0x4f);
		chars[37] = (char) (chars[34] ^ 0xb);
		chars[33] = (char) (chars[10] ^ 0xe);
		chars[20] = (char) (chars[11] ^ 0x16);
		chars[1] = (char) (chars[13] ^ 0x41);
		chars[32] = (char) (chars[19] ^ 0x4f);
		chars[14] = (char) (chars[7] ^ 0xa);
		chars[22] = (char) (chars[20] ^ 0x17);
		chars[18] = (char) (chars[32] ^ 0);
		chars[28] = (char) (chars[14] ^ 0xc);
		chars[23] = (char) (chars[10] ^ 2);
		final String message = new String(chars).intern();
		throw new IllegalArgumentException(message);
	}

	@Override
	final public byte[] decode(final String data) throws CodecException {
		// toByteArray returns exactly the bytes encrypt wrote, or an empty array if it wrote none.
		final ByteArrayOutputStream output = new ByteArrayOutputStream();
		encrypt(data, output);
		return output.toByteArray();
	}
}
