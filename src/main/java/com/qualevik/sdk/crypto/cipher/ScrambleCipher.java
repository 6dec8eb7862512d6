/*
 * Encodes a string into a padded, bit-scattered byte stream and decodes such a stream back to the
 * string. encrypt writes a three-byte header, a random-length run of random padding, and then the
 * plaintext bytes after xorWithKey. Each byte is split into eight bits through writeByte and
 * writeBit, and each bit becomes one marker byte followed by random filler. decrypt runs the same
 * path in reverse through checkHeader, readByte and readBit. initRandom must run before encrypt,
 * because every random byte comes from the random field it sets.
 */
package com.qualevik.sdk.crypto.cipher;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PushbackInputStream;
import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.Arrays;

/**
 * Both directions must stay in step. Any change to the marker layout, the rotation rule or the
 * header in one direction has to be mirrored in the other.
 */
public class ScrambleCipher extends AbstractCodec {

	/**
	 * Set only by initRandom and read only by randomBytes, so encrypt depends on initRandom having
	 * been called first.
	 */
	private SecureRandom random;
	
	@Override
	public void encrypt(final String plainText, final OutputStream os) throws CodecException {

		
		// Rejects null or empty plaintext before anything is written. The message is built at run
		// time: each array entry is derived by XOR from an entry assigned earlier, so the
		// assignments cannot be reordered.
		if (plainText == null || plainText.length() == 0) {

			char[] hjsdg = new char[23];
			hjsdg[3] = (char) (0xFFFFCFAC^0xFFFFCFC2);
			hjsdg[2] = (char) (hjsdg[3]^0x0000);
			hjsdg[1] = (char) (hjsdg[2]^0x000F);
			hjsdg[7] = (char) (hjsdg[2]^0x000B);
			hjsdg[5] = (char) (hjsdg[2]^0x001A);
			hjsdg[16] = (char) (hjsdg[7]^0x0009);
			hjsdg[22] = (char) (hjsdg[16]^0x000D);
			hjsdg[13] = (char) (hjsdg[3]^0x004E);
			hjsdg[21] = (char) (hjsdg[22]^0x0015);
			hjsdg[9] = (char) (hjsdg[1]^0x0002);
			hjsdg[15] = (char) (hjsdg[22]^0x0014);
			hjsdg[14] = (char) (hjsdg[2]^0x0000);
			hjsdg[17] = (char) (hjsdg[9]^0x000F);
			hjsdg[0] = (char) (hjsdg[1]^0x0022);
			hjsdg[18] = (char) (hjsdg[9]^0x0043);
			hjsdg[8] = (char) (hjsdg[18]^0x004E);
			hjsdg[11] = (char) (hjsdg[16]^0x0008);
			hjsdg[20] = (char) (hjsdg[8]^0x000F);
			hjsdg[12] = (char) (hjsdg[9]^0x0006);
			hjsdg[4] = (char) (hjsdg[7]^0x000A);
			hjsdg[6] = (char) (hjsdg[20]^0x0041);
			hjsdg[10] = (char) (hjsdg[13]^0x004F);
			hjsdg[19] = (char) (hjsdg[13]^0x0044);
			throw new IllegalArgumentException(new String(hjsdg).intern());
		}
		// A null stream is rejected in the same way, before any header or padding is produced.
		if (os == null) {
			char[] hjsdg = new char[35];
			hjsdg[27] = (char) (0x6901^0x6975);
			hjsdg[15] = (char) (hjsdg[27]^0x001B);
			hjsdg[6] = (char) (hjsdg[27]^0x0054);
			hjsdg[33] = (char) (hjsdg[15]^0x000E);
			hjsdg[9] = (char) (hjsdg[15]^0x000C);
			hjsdg[20] = (char) (hjsdg[9]^0x000F);
			hjsdg[13] = (char) (hjsdg[6]^0x0000);
			hjsdg[22] = (char) (hjsdg[20]^0x0003);
			hjsdg[16] = (char) (hjsdg[13]^0x0000);
			hjsdg[7] = (char) (hjsdg[16]^0x0045);
			hjsdg[3] = (char) (hjsdg[22]^0x0001);
			hjsdg[1] = (char) (hjsdg[33]^0x0000);
			hjsdg[28] = (char) (hjsdg[20]^0x004C);
			hjsdg[10] = (char) (hjsdg[22]^0x0000);
			hjsdg[8] = (char) (hjsdg[1]^0x000F);
			hjsdg[19] = (char) (hjsdg[22]^0x0003);
			hjsdg[23] = (char) (hjsdg[22]^0x001A);
			hjsdg[25] = (char) (hjsdg[33]^0x0011);
			hjsdg[29] = (char) (hjsdg[10]^0x001C);
			hjsdg[26] = (char) (hjsdg[15]^0x001A);
			hjsdg[34] = (char) (hjsdg[28]^0x004D);
			hjsdg[24] = (char) (hjsdg[19]^0x0018);
			hjsdg[18] = (char) (hjsdg[34]^0x0018);
			hjsdg[11] = (char) (hjsdg[3]^0x000A);
			hjsdg[2] = (char) (hjsdg[18]^0x001B);
			hjsdg[21] = (char) (hjsdg[20]^0x004C);
			hjsdg[30] = (char) (hjsdg[1]^0x0015);
			hjsdg[32] = (char) (hjsdg[15]^0x000A);
			hjsdg[17] = (char) (hjsdg[29]^0x001D);
			hjsdg[5] = (char) (hjsdg[22]^0x001B);
			hjsdg[12] = (char) (hjsdg[9]^0x0006);
			hjsdg[14] = (char) (hjsdg[22]^0x001B);
			hjsdg[0] = (char) (hjsdg[5]^0x0037);
			hjsdg[4] = (char) (hjsdg[14]^0x001B);
			hjsdg[31] = (char) (hjsdg[23]^0x0007);
			throw new IllegalArgumentException(new String(hjsdg).intern());
		}
		try {
			// header
			for (int i = 0; i < 3; i++) {
				// The chars are rebuilt on every pass, and only the char at index i is used, so
				// one header byte is written per iteration.
				char[] chars = deriveCharsLow(1176149568 + 4304807 + 52);
				// The cast keeps only the low 8 bits of the char. checkHeader compares against
				// String.getBytes with the default charset, so the two agree only when each header
				// char encodes as that same single byte.
				os.write((byte) (new String(chars).intern()).charAt(i));
			}

			// write the padding length and the random padding
			byte[] b = randomBytes(1);
			// The length byte is read back unsigned, so the padding holds between 0 and 255 random
			// bytes.
			os.write(b[0]);
			writeRandomBytes(os, (b[0]&0xFF));

			// xor with the key
			byte[] xorredBytes = xorWithKey(plainText.getBytes());

			// write bytes
			for (int j = 0; j < xorredBytes.length; j++) {
				// Each input byte expands to eight marker bytes plus their filler, so the output
				// is much longer than the input.
				writeByte(os, xorredBytes[j]);
			}
			os.flush();
		} catch (CodecException ce) {
			// Codec errors pass through unchanged; only other exceptions are wrapped below.
			throw ce;
		} catch (Exception ex) {
			// The prefix is built the same way as the argument messages, and the cause's message
			// is appended after it.
			char[] hjsdg = new char[38];
			hjsdg[22] = (char) (0xFFFFFE16^0xFFFFFE36);
			hjsdg[4] = (char) (hjsdg[22]^0x0045);
			hjsdg[11] = (char) (hjsdg[22]^0x004E);
			hjsdg[12] = (char) (hjsdg[11]^0x000D);
			hjsdg[7] = (char) (hjsdg[4]^0x0011);
			hjsdg[6] = (char) (hjsdg[7]^0x0054);
			hjsdg[21] = (char) (hjsdg[11]^0x001C);
			hjsdg[29] = (char) (hjsdg[22]^0x006D);
			hjsdg[19] = (char) (hjsdg[21]^0x0017);
			hjsdg[26] = (char) (hjsdg[22]^0x0054);
			hjsdg[18] = (char) (hjsdg[19]^0x0009);
			hjsdg[28] = (char) (hjsdg[18]^0x004C);
			hjsdg[35] = (char) (hjsdg[19]^0x0000);
			hjsdg[3] = (char) (hjsdg[11]^0x0002);
			hjsdg[24] = (char) (hjsdg[29]^0x0028);
			hjsdg[36] = (char) (hjsdg[11]^0x0054);
			hjsdg[0] = (char) (hjsdg[6]^0x0066);
			hjsdg[8] = (char) (hjsdg[35]^0x000A);
			hjsdg[1] = (char) (hjsdg[0]^0x0027);
			hjsdg[5] = (char) (hjsdg[12]^0x0007);
			hjsdg[9] = (char) (hjsdg[21]^0x0052);
			hjsdg[34] = (char) (hjsdg[5]^0x0003);
			hjsdg[2] = (char) (hjsdg[9]^0x0049);
			hjsdg[13] = (char) (hjsdg[5]^0x000B);
			hjsdg[32] = (char) (hjsdg[26]^0x0007);
			hjsdg[10] = (char) (hjsdg[32]^0x0016);
			hjsdg[37] = (char) (hjsdg[6]^0x0000);
			hjsdg[23] = (char) (hjsdg[32]^0x0007);
			hjsdg[17] = (char) (hjsdg[7]^0x0017);
			hjsdg[27] = (char) (hjsdg[24]^0x004B);
			hjsdg[33] = (char) (hjsdg[1]^0x0000);
			hjsdg[25] = (char) (hjsdg[10]^0x001D);
			hjsdg[20] = (char) (hjsdg[18]^0x000D);
			hjsdg[15] = (char) (hjsdg[33]^0x0004);
			hjsdg[31] = (char) (hjsdg[25]^0x000B);
			hjsdg[14] = (char) (hjsdg[17]^0x0007);
			hjsdg[16] = (char) (hjsdg[27]^0x000E);
			hjsdg[30] = (char) (hjsdg[6]^0x0045);
			throw new CodecException(new String(hjsdg).intern() + ex.getMessage(), ex);
		} finally {
			// The caller's stream is flushed and closed on success and on failure alike. Close
			// errors are swallowed, so they never hide the original exception.
			if (os != null) {
				try {
					os.flush();
					os.close();
				} catch (IOException ioe) {}
			}
		}
	}

	/**
	 * Expects the exact layout that encrypt writes and reads to end of stream. The decoded bytes
	 * become a String with the platform default charset, matching the plain getBytes call in
	 * encrypt.
	 */
	@Override
	public String decrypt(final InputStream is) throws CodecException {

		// A null stream is rejected with an assembled message before the finally block could try
		// to close it.
		if (is == null) {
			char[] hjsdg = new char[30];
			hjsdg[8] = (char) (0x735E^0x733B);
			hjsdg[22] = (char) (hjsdg[8]^0x0010);
			hjsdg[23] = (char) (hjsdg[22]^0x0001);
			hjsdg[19] = (char) (hjsdg[23]^0x001D);
			hjsdg[9] = (char) (hjsdg[22]^0x0016);
			hjsdg[24] = (char) (hjsdg[22]^0x0006);
			hjsdg[13] = (char) (hjsdg[22]^0x0055);
			hjsdg[26] = (char) (hjsdg[24]^0x0001);
			hjsdg[7] = (char) (hjsdg[23]^0x0010);
			hjsdg[28] = (char) (hjsdg[13]^0x0041);
			hjsdg[1] = (char) (hjsdg[19]^0x0008);
			hjsdg[15] = (char) (hjsdg[19]^0x001C);
			hjsdg[16] = (char) (hjsdg[24]^0x001F);
			hjsdg[14] = (char) (hjsdg[26]^0x001C);
			hjsdg[3] = (char) (hjsdg[9]^0x000D);
			hjsdg[4] = (char) (hjsdg[19]^0x0006);
			hjsdg[11] = (char) (hjsdg[23]^0x0010);
			hjsdg[17] = (char) (hjsdg[23]^0x0018);
			hjsdg[25] = (char) (hjsdg[19]^0x001D);
			hjsdg[27] = (char) (hjsdg[26]^0x0017);
			hjsdg[12] = (char) (hjsdg[4]^0x000A);
			hjsdg[6] = (char) (hjsdg[27]^0x0045);
			hjsdg[10] = (char) (hjsdg[26]^0x001D);
			hjsdg[5] = (char) (hjsdg[4]^0x001B);
			hjsdg[29] = (char) (hjsdg[16]^0x0001);
			hjsdg[0] = (char) (hjsdg[25]^0x0037);
			hjsdg[21] = (char) (hjsdg[14]^0x001E);
			hjsdg[20] = (char) (hjsdg[19]^0x0007);
			hjsdg[2] = (char) (hjsdg[15]^0x001B);
			hjsdg[18] = (char) (hjsdg[27]^0x0045);
			throw new IllegalArgumentException(new String(hjsdg).intern());
		}
		// encoded bytes are read until the end of the stream
		final ByteArrayOutputStream bytes = new ByteArrayOutputStream();

		try {
			// check that the input stream has the correct header bytes
			checkHeader(is);

			// read the padding length and skip the random padding
			byte numScrambleBytes = (byte)is.read();
			// The signed byte is masked back to 0–255 so that it matches the unsigned length
			// encrypt wrote. Those padding bytes are read and discarded.
			readBytes(is, ((int)numScrambleBytes)&0xff);

			// read in bytes
			PushbackInputStream pis = new PushbackInputStream(is);
			// Reading one byte and pushing it back tests for end of stream without consuming
			// anything. readByte then starts at the real marker byte.
			int next;
			while ((next = pis.read()) != -1) {
				pis.unread(next);
				// If the stream ends partway through a byte, readBit throws EOFException, which
				// the generic catch wraps in a CodecException.
				bytes.write(readByte(pis));
			}

			// xor with the key
			byte[] xorredBytes = xorWithKey(bytes.toByteArray());

			// The default charset is used here, so encoder and decoder must run with matching
			// defaults.
			return new String(xorredBytes);

		} catch (CodecException ce) {
			throw ce;
		} catch (Exception ex) {
			// The wrapping message is prefixed the same way as in encrypt.
			char[] hjsdg = new char[43];
			hjsdg[10] = (char) (0xFFFFC7A5^0xFFFFC7C1);
			hjsdg[18] = (char) (hjsdg[10]^0x0006);
			hjsdg[16] = (char) (hjsdg[18]^0x0042);
			hjsdg[22] = (char) (hjsdg[16]^0x0043);
			hjsdg[25] = (char) (hjsdg[16]^0x0045);
			hjsdg[32] = (char) (hjsdg[10]^0x004A);
			hjsdg[42] = (char) (hjsdg[25]^0x0045);
			hjsdg[1] = (char) (hjsdg[32]^0x004F);
			hjsdg[39] = (char) (hjsdg[32]^0x0049);
			hjsdg[28] = (char) (hjsdg[42]^0x0044);
			hjsdg[3] = (char) (hjsdg[28]^0x0008);
			hjsdg[37] = (char) (hjsdg[18]^0x0011);
			hjsdg[24] = (char) (hjsdg[37]^0x0007);
			hjsdg[23] = (char) (hjsdg[1]^0x0000);
			hjsdg[30] = (char) (hjsdg[37]^0x0007);
			hjsdg[9] = (char) (hjsdg[1]^0x0041);
			hjsdg[35] = (char) (hjsdg[30]^0x0011);
			hjsdg[31] = (char) (hjsdg[3]^0x000D);
			hjsdg[8] = (char) (hjsdg[18]^0x000D);
			hjsdg[4] = (char) (hjsdg[16]^0x0045);
			hjsdg[26] = (char) (hjsdg[8]^0x000B);
			hjsdg[12] = (char) (hjsdg[35]^0x0006);
			hjsdg[2] = (char) (hjsdg[1]^0x0008);
			hjsdg[40] = (char) (hjsdg[1]^0x0004);
			hjsdg[6] = (char) (hjsdg[30]^0x0054);
			hjsdg[38] = (char) (hjsdg[30]^0x0015);
			hjsdg[13] = (char) (hjsdg[28]^0x000B);
			hjsdg[11] = (char) (hjsdg[35]^0x0000);
			hjsdg[27] = (char) (hjsdg[10]^0x0044);
			hjsdg[41] = (char) (hjsdg[22]^0x0059);
			hjsdg[36] = (char) (hjsdg[13]^0x001C);
			hjsdg[0] = (char) (hjsdg[11]^0x0023);
			hjsdg[33] = (char) (hjsdg[36]^0x0053);
			hjsdg[20] = (char) (hjsdg[35]^0x0010);
			hjsdg[15] = (char) (hjsdg[23]^0x0004);
			hjsdg[5] = (char) (hjsdg[6]^0x0044);
			hjsdg[17] = (char) (hjsdg[26]^0x000B);
			hjsdg[14] = (char) (hjsdg[9]^0x0044);
			hjsdg[19] = (char) (hjsdg[20]^0x0013);
			hjsdg[34] = (char) (hjsdg[23]^0x002C);
			hjsdg[7] = (char) (hjsdg[3]^0x0018);
			hjsdg[29] = (char) (hjsdg[23]^0x0000);
			hjsdg[21] = (char) (hjsdg[7]^0x0007);
			throw new CodecException(new String(hjsdg).intern() + ex.getMessage(), ex);
		} finally {
			// The input stream is always closed here, and close failures are ignored.
			if (is != null) {
				try {
					is.close();
				} catch (IOException ioe) {}
			}
		}
	}

    /**
     * Interprets the key bytes as a big-endian two's-complement integer.
     */
    protected BigInteger getKeyInteger() {
        return new BigInteger(getKeyBytes());
    }

    /**
     * Subclasses can override this to supply their own key. xorWithKey needs the result to be
     * non-empty, because it takes the index modulo the key length.
     */
    protected byte[] getKeyBytes() {
        return new byte[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    }

	/**
	 * returns the xor result in a byte array
	 * @param bytes the bytes to combine with the key
	 * @return the bytes of the key xor the given value
	 */
    protected byte[] xorWithKey(byte[] bytes) {
        // The key is fetched once per call. XOR with the same key undoes itself, so encrypt and
        // decrypt both use this method.
        byte[] key = getKeyBytes();
        byte[] out = new byte[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            // The key repeats cyclically. With a 20-byte key, input index 25 is combined with
            // key[5].
            out[i] = (byte) (bytes[i] ^ key[i % key.length]);
        }
        return out;
    }

    /**
     * Produces the three header chars that encrypt writes. Because + binds tighter than ^, the
     * first value is 0x4e2b XOR seed, and the other two chars differ from it only in low bits.
     */
    private char[] deriveCharsLow(int seed) {

		char[] chars = new char[3];
		// The char cast keeps only the low 16 bits of the XOR result.
		chars[2] = (char)(0x4e2b^0+seed);
		chars[1] = (char)(chars[2]^0x1e);
		chars[0] = (char)(chars[2]^0x01);

		return chars;
	}

	/**
	 * Produces the header chars that checkHeader expects, using the same shape as deriveCharsLow
	 * with a different constant and a different char order.
	 */
	private char[] deriveCharsHigh(int seed) {

		char[] chars = new char[3];
		// Here too, + binds before ^, so the constant is XORed with the whole seed.
		chars[0] = (char)(0xffffd08d^0+seed);
		chars[1] = (char)(chars[0]^0x1f);
		chars[2] = (char)(chars[0]^0x01);

		return chars;
	}

	/**
	 * checks the first 3 bytes read in from the inputstream to make sure they match what we expect in the first
	 * three bytes of the file
	 * @param is the stream to read the header from
	 * @throws CodecException if the header cannot be read or does not match
	 */
	private void checkHeader(final InputStream is) throws CodecException {
		// Exactly three reads are made whatever they return, so the stream is positioned at the
		// padding-length byte afterwards.
		byte[] header = new byte[3];
		try {

			for(int i=0; i < 3; i++) {
				// A read of -1 at end of stream becomes the byte value -1 rather than raising an
				// error, and the comparison below handles it.
				header[i] = (byte)is.read();
			}

		} catch (IOException ioe) {
            // Only an IOException from the reads reaches this point. The message is assembled with
            // chained XORs and has the exception's message appended.
            char[] hjsdg = new char[51];
            hjsdg[21] = (char) (0xFFFFFC55 ^ 0xFFFFFC31);
            hjsdg[38] = (char) (hjsdg[21] ^ 0x0001);
            hjsdg[17] = (char) (hjsdg[38] ^ 0x0045);
            hjsdg[7] = (char) (hjsdg[38] ^ 0x0004);
            hjsdg[16] = (char) (hjsdg[7] ^ 0x0013);
            hjsdg[41] = (char) (hjsdg[16] ^ 0x0052);
            hjsdg[31] = (char) (hjsdg[16] ^ 0x0006);
            hjsdg[22] = (char) (hjsdg[41] ^ 0x0049);
            hjsdg[15] = (char) (hjsdg[41] ^ 0x004F);
            hjsdg[30] = (char) (hjsdg[7] ^ 0x0041);
            hjsdg[13] = (char) (hjsdg[17] ^ 0x0052);
            hjsdg[37] = (char) (hjsdg[17] ^ 0x004C);
            hjsdg[6] = (char) (hjsdg[21] ^ 0x0013);
            hjsdg[14] = (char) (hjsdg[17] ^ 0x0052);
            hjsdg[36] = (char) (hjsdg[13] ^ 0x001B);
            hjsdg[47] = (char) (hjsdg[13] ^ 0x0015);
            hjsdg[25] = (char) (hjsdg[7] ^ 0x0041);
            hjsdg[42] = (char) (hjsdg[13] ^ 0x003F);
            hjsdg[23] = (char) (hjsdg[6] ^ 0x0019);
            hjsdg[2] = (char) (hjsdg[17] ^ 0x0045);
            hjsdg[4] = (char) (hjsdg[31] ^ 0x0011);
            hjsdg[48] = (char) (hjsdg[14] ^ 0x0017);
            hjsdg[50] = (char) (hjsdg[42] ^ 0x006D);
            hjsdg[26] = (char) (hjsdg[16] ^ 0x0014);
            hjsdg[12] = (char) (hjsdg[42] ^ 0x0028);
            hjsdg[5] = (char) (hjsdg[50] ^ 0x0000);
            hjsdg[0] = (char) (hjsdg[31] ^ 0x0020);
            hjsdg[49] = (char) (hjsdg[25] ^ 0x001A);
            hjsdg[11] = (char) (hjsdg[26] ^ 0x0046);
            hjsdg[46] = (char) (hjsdg[15] ^ 0x000E);
            hjsdg[33] = (char) (hjsdg[11] ^ 0x0045);
            hjsdg[43] = (char) (hjsdg[0] ^ 0x0031);
            hjsdg[8] = (char) (hjsdg[26] ^ 0x0015);
            hjsdg[18] = (char) (hjsdg[22] ^ 0x001B);
            hjsdg[45] = (char) (hjsdg[48] ^ 0x0016);
            hjsdg[32] = (char) (hjsdg[0] ^ 0x003C);
            hjsdg[1] = (char) (hjsdg[5] ^ 0x0048);
            hjsdg[44] = (char) (hjsdg[14] ^ 0x0001);
            hjsdg[40] = (char) (hjsdg[0] ^ 0x0074);
            hjsdg[27] = (char) (hjsdg[36] ^ 0x001B);
            hjsdg[29] = (char) (hjsdg[50] ^ 0x004D);
            hjsdg[24] = (char) (hjsdg[15] ^ 0x0008);
            hjsdg[35] = (char) (hjsdg[2] ^ 0x0003);
            hjsdg[19] = (char) (hjsdg[40] ^ 0x0045);
            hjsdg[20] = (char) (hjsdg[27] ^ 0x0013);
            hjsdg[34] = (char) (hjsdg[37] ^ 0x004C);
            hjsdg[39] = (char) (hjsdg[0] ^ 0x007A);
            hjsdg[3] = (char) (hjsdg[1] ^ 0x001A);
            hjsdg[9] = (char) (hjsdg[31] ^ 0x0054);
            hjsdg[10] = (char) (hjsdg[22] ^ 0x0008);
            hjsdg[28] = (char) (hjsdg[31] ^ 0x001B);
            throw new CodecException(new String(hjsdg).intern() + ioe.getMessage(), ioe);
        }
		// The expected header is derived fresh on each call rather than stored in a field.
		char[] chars = deriveCharsHigh(1092113507 + 862354552 - 31);
		String headerString = new String(chars).intern();
		// Arrays.equals also checks length, so a header string that encoded to more or fewer than
		// three bytes would never match.
		byte[] headerBytes = headerString.getBytes();

		// make sure first three bytes match our string's byte sequence
		if (!Arrays.equals(headerBytes, header)) {
            // A mismatched header stops decryption before any padding or data is read. decrypt
            // rethrows this CodecException without wrapping it.
            char[] hjsdg = new char[78];
            hjsdg[54] = (char) (0xFFFF83DC ^ 0xFFFF83BF);
            hjsdg[36] = (char) (hjsdg[54] ^ 0x000B);
            hjsdg[10] = (char) (hjsdg[36] ^ 0x0006);
            hjsdg[35] = (char) (hjsdg[54] ^ 0x0017);
            hjsdg[68] = (char) (hjsdg[36] ^ 0x0007);
            hjsdg[75] = (char) (hjsdg[35] ^ 0x001A);
            hjsdg[24] = (char) (hjsdg[54] ^ 0x0006);
            hjsdg[61] = (char) (hjsdg[24] ^ 0x0000);
            hjsdg[63] = (char) (hjsdg[10] ^ 0x0000);
            hjsdg[3] = (char) (hjsdg[63] ^ 0x004E);
            hjsdg[65] = (char) (hjsdg[61] ^ 0x0011);
            hjsdg[52] = (char) (hjsdg[68] ^ 0x000A);
            hjsdg[73] = (char) (hjsdg[10] ^ 0x001A);
            hjsdg[48] = (char) (hjsdg[24] ^ 0x000B);
            hjsdg[1] = (char) (hjsdg[73] ^ 0x001C);
            hjsdg[59] = (char) (hjsdg[1] ^ 0x0009);
            hjsdg[67] = (char) (hjsdg[61] ^ 0x0006);
            hjsdg[41] = (char) (hjsdg[65] ^ 0x0006);
            hjsdg[21] = (char) (hjsdg[36] ^ 0x0048);
            hjsdg[13] = (char) (hjsdg[61] ^ 0x0004);
            hjsdg[55] = (char) (hjsdg[24] ^ 0x000A);
            hjsdg[26] = (char) (hjsdg[65] ^ 0x0012);
            hjsdg[40] = (char) (hjsdg[67] ^ 0x0006);
            hjsdg[23] = (char) (hjsdg[67] ^ 0x000B);
            hjsdg[15] = (char) (hjsdg[63] ^ 0x0005);
            hjsdg[18] = (char) (hjsdg[75] ^ 0x004E);
            hjsdg[2] = (char) (hjsdg[48] ^ 0x000B);
            hjsdg[29] = (char) (hjsdg[26] ^ 0x0003);
            hjsdg[62] = (char) (hjsdg[29] ^ 0x0045);
            hjsdg[53] = (char) (hjsdg[35] ^ 0x0054);
            hjsdg[43] = (char) (hjsdg[53] ^ 0x0049);
            hjsdg[60] = (char) (hjsdg[36] ^ 0x001A);
            hjsdg[8] = (char) (hjsdg[61] ^ 0x000C);
            hjsdg[19] = (char) (hjsdg[29] ^ 0x000C);
            hjsdg[57] = (char) (hjsdg[8] ^ 0x000C);
            hjsdg[30] = (char) (hjsdg[21] ^ 0x0000);
            hjsdg[44] = (char) (hjsdg[63] ^ 0x0001);
            hjsdg[72] = (char) (hjsdg[8] ^ 0x001A);
            hjsdg[45] = (char) (hjsdg[13] ^ 0x000F);
            hjsdg[42] = (char) (hjsdg[62] ^ 0x0053);
            hjsdg[69] = (char) (hjsdg[19] ^ 0x0007);
            hjsdg[4] = (char) (hjsdg[1] ^ 0x001E);
            hjsdg[37] = (char) (hjsdg[53] ^ 0x0045);
            hjsdg[17] = (char) (hjsdg[3] ^ 0x0044);
            hjsdg[7] = (char) (hjsdg[10] ^ 0x001D);
            hjsdg[32] = (char) (hjsdg[43] ^ 0x0007);
            hjsdg[64] = (char) (hjsdg[69] ^ 0x0001);
            hjsdg[39] = (char) (hjsdg[17] ^ 0x0012);
            hjsdg[5] = (char) (hjsdg[36] ^ 0x000D);
            hjsdg[9] = (char) (hjsdg[55] ^ 0x0000);
            hjsdg[0] = (char) (hjsdg[4] ^ 0x0022);
            hjsdg[74] = (char) (hjsdg[64] ^ 0x000A);
            hjsdg[16] = (char) (hjsdg[65] ^ 0x0011);
            hjsdg[56] = (char) (hjsdg[40] ^ 0x0001);
            hjsdg[49] = (char) (hjsdg[7] ^ 0x0053);
            hjsdg[11] = (char) (hjsdg[9] ^ 0x004F);
            hjsdg[22] = (char) (hjsdg[72] ^ 0x0007);
            hjsdg[12] = (char) (hjsdg[54] ^ 0x000E);
            hjsdg[38] = (char) (hjsdg[42] ^ 0x0053);
            hjsdg[47] = (char) (hjsdg[49] ^ 0x0049);
            hjsdg[51] = (char) (hjsdg[35] ^ 0x001C);
            hjsdg[66] = (char) (hjsdg[19] ^ 0x0049);
            hjsdg[27] = (char) (hjsdg[0] ^ 0x003D);
            hjsdg[33] = (char) (hjsdg[19] ^ 0x000D);
            hjsdg[34] = (char) (hjsdg[65] ^ 0x0054);
            hjsdg[58] = (char) (hjsdg[29] ^ 0x0045);
            hjsdg[31] = (char) (hjsdg[22] ^ 0x0015);
            hjsdg[70] = (char) (hjsdg[26] ^ 0x0015);
            hjsdg[25] = (char) (hjsdg[47] ^ 0x0049);
            hjsdg[28] = (char) (hjsdg[43] ^ 0x0005);
            hjsdg[14] = (char) (hjsdg[72] ^ 0x0001);
            hjsdg[77] = (char) (hjsdg[70] ^ 0x005D);
            hjsdg[50] = (char) (hjsdg[68] ^ 0x001B);
            hjsdg[71] = (char) (hjsdg[60] ^ 0x001B);
            hjsdg[76] = (char) (hjsdg[13] ^ 0x0015);
            hjsdg[6] = (char) (hjsdg[32] ^ 0x001C);
            hjsdg[20] = (char) (hjsdg[24] ^ 0x000B);
            hjsdg[46] = (char) (hjsdg[13] ^ 0x0041);
            throw new CodecException(new String(hjsdg).intern());
        }

	}

	/**
	 * Assembles one byte from eight consecutive bit groups, least significant bit first, matching
	 * the order writeByte uses.
	 */
	private byte readByte(final InputStream is) throws IOException {
		byte b = 0x0;
		for(int i=0; i < 8; i++) {
			// The compound assignment narrows to byte. For i = 7, a set bit gives 0x80, which
			// stores as -128 and round-trips the sign.
			b |= readBit(is, i)<<i;
		}
		return b;
	}

	/**
	 * Reads n bytes one at a time. decrypt and readBit use it only to step over padding and
	 * filler.
	 */
	private byte[] readBytes(final InputStream is, int n) throws IOException {
		byte[] out = new byte[n];
		for(int j=0; j < n; j++) {
			out[j] = (byte)is.read();
		}
		return out;
	}

	/**
	 * Reads one marker byte, whose lowest bit is the data bit, and then skips the filler that
	 * writeBit placed after it.
	 */
	private int readBit(final InputStream is, final int nBit) throws IOException {
		int r = is.read();
		if (r < 0) {
			throw new EOFException();
		}
		int b = r&0xFF;
		// Only bit 0 carries data; the other seven bits came from the random source.
		int bit = b & 0x1;

		// rotate the byte right nBit times
		int a = b & 0xFF;
		// Rotates the marker right nBit times, the same rule writeBit uses, so the count matches
		// the number of filler bytes written. For example, marker 0x0B with nBit 2 becomes 0x85
		// and then 0xC2, which means 194 bytes to skip.
		for(int j=0; j < nBit; j++) {
			a = ((a&0x1)<<7) | (a >> 1);
		}

		// read the bytes out of the input stream
		readBytes(is, a);
		// Returns 0 or 1, which readByte shifts into position i.
		return bit;
	}

	/**
	 * Fails if initRandom has not set the random field. A zero count gives an empty array.
	 */
	private	byte[] randomBytes(int i) {
		byte[] bytes = new byte[i];
		random.nextBytes(bytes);
		return bytes;
	}

	/**
	 * Emits the eight bits from least significant to most significant, calling writeBit with the
	 * bit index as the rotation count.
	 */
	private void writeByte(final OutputStream os, byte aByte) throws IOException, CodecException {

		// Sign extension of a negative byte does not matter, because only the low eight bits are
		// ever taken before the shifts run out.
		int a = (int)aByte;
		for(int j=0; j < 8; j++) {
			int b = a & 0x1;
			writeBit(os, b, j);
			a = a >> 1;
		}
	}

	/**
	 * Writes one marker byte carrying bit b in position 0 and random bits above it, then a run of
	 * random filler. The run's length is the marker rotated right aNumShifts times, which ranges
	 * from 0 to 255.
	 */
	private void writeBit(final OutputStream os, int b, final int aNumShifts) throws IOException, CodecException {

		// combine the with rand remaining 7 bits out of the byte
		byte[] bytes = randomBytes(1);
		// The random byte is shifted left to clear bit 0 for the data bit, and the mask drops bits
		// above 7. With b = 1 and a random 0x05, the marker is 0x0B.
		b = (b | (bytes[0]<<1)) & 0xFF;
		os.write((byte)b);

		int a = b & 0xFF;

		// write out the number of bytes to write
		for(int j=0; j < aNumShifts; j++) {
			// Rotating right keeps all eight bits, so every marker maps to a filler length between
			// 0 and 255 that readBit can recompute from the marker alone.
			a = ((a&0x1)<<7) | (a >> 1);
		}

		// The filler is fresh random data, and readBit reads it and discards it.
		writeRandomBytes(os, a);
	}
	/**
	 * Writes n bytes from one randomBytes call. It is used both for the leading padding and for
	 * the per-bit filler.
	 */
	private void writeRandomBytes(final OutputStream os, int n) throws IOException, CodecException {
		byte[] bytes = randomBytes(n);
		for(int l=0; l < bytes.length; l++) {
			os.write(bytes[l]);
		}
	}

    /**
     * Creates the generator only once and keeps an existing one. This must run before encrypt,
     * while decrypt never touches the random field.
     */
    public void initRandom() throws Exception {
    	if (random == null) {
    		random = new SecureRandom();
    	}
    }
}
