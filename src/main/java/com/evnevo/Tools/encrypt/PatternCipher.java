/*
 * Encrypts text by XOR-ing every byte with one key byte and carrying the result as Base64 text.
 * Decryption runs the same steps backward, because XOR with the same byte undoes itself. The key
 * lives in the inherited settings map under a name that setKey and getKey each assemble. It must
 * be stored before encrypt or decrypt runs; otherwise unboxing the absent value throws
 * NullPointerException. runDemo makes one round trip on a built sample string.
 */
package com.evnevo.Tools.encrypt;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import util.codec.Base64Codec;

/**
 * Single-byte XOR cipher whose output is carried as Base64 text.
 */
public class PatternCipher extends BaseCipher {
	public final static String patternName = "Pattern";

	public PatternCipher() {
		super();
	}

	public PatternCipher(Map map) {
		super(map);
	}

	public static void runDemo(String[] s) {
		try {
			PatternCipher cipher = new PatternCipher();
			cipher.setKey((byte) 0x06);

			// Each character is derived by XOR from one assigned earlier, so the order of these
			// assignments matters; moving one up would read an unset zero character.
			char[] sourceChars = new char[33];
			sourceChars[2] = (char) (0xffffe020 ^ 0xffffe046);
			sourceChars[5] = (char) (sourceChars[2] ^ 2);
			sourceChars[14] = (char) (sourceChars[2] ^ 0xe);
			sourceChars[0] = (char) (sourceChars[14] ^ 0x29);
			sourceChars[4] = (char) (sourceChars[2] ^ 0x15);
			sourceChars[30] = (char) (sourceChars[5] ^ 0xb);
			sourceChars[20] = (char) (sourceChars[30] ^ 0);
			sourceChars[16] = (char) (sourceChars[30] ^ 9);
			sourceChars[18] = (char) (sourceChars[30] ^ 1);
			sourceChars[13] = (char) (sourceChars[5] ^ 2);
			sourceChars[21] = (char) (sourceChars[0] ^ 0x32);
			sourceChars[25] = (char) (sourceChars[5] ^ 0x51);
			sourceChars[12] = (char) (sourceChars[30] ^ 0xb);
			sourceChars[31] = (char) (sourceChars[13] ^ 0xc);
			sourceChars[29] = (char) (sourceChars[2] ^ 1);
			sourceChars[23] = (char) (sourceChars[30] ^ 1);
			sourceChars[10] = (char) (sourceChars[25] ^ 0x53);
			sourceChars[22] = (char) (sourceChars[25] ^ 0x5d);
			sourceChars[17] = (char) (sourceChars[18] ^ 9);
			sourceChars[15] = (char) (sourceChars[5] ^ 0x17);
			sourceChars[1] = (char) (sourceChars[23] ^ 0x3d);
			sourceChars[32] = (char) (sourceChars[17] ^ 5);
			sourceChars[3] = (char) (sourceChars[15] ^ 0x12);
			sourceChars[26] = (char) (sourceChars[5] ^ 0xf);
			sourceChars[8] = (char) (sourceChars[18] ^ 0xa);
			sourceChars[27] = (char) (sourceChars[4] ^ 0x19);
			sourceChars[24] = (char) (sourceChars[12] ^ 0x50);
			sourceChars[6] = (char) (sourceChars[17] ^ 0);
			sourceChars[19] = (char) (sourceChars[30] ^ 7);
			sourceChars[7] = (char) (sourceChars[19] ^ 9);
			sourceChars[11] = (char) (sourceChars[18] ^ 6);
			sourceChars[28] = (char) (sourceChars[22] ^ 0xa);
			sourceChars[9] = (char) (sourceChars[28] ^ 0x11);
			String source = new String(sourceChars).intern();

			// Prints the source, its ciphertext and the decrypted ciphertext, which matches the
			// source when the default charset can encode every character of it.
			String encrypted = cipher.encrypt(source);
			System.out.println(source);
			System.out.println(encrypted);
			System.out.println(cipher.decrypt(encrypted));
		} catch (ExcryptException e) {
			e.printStackTrace();
		}
	}

	public byte[] xorWithKey(byte[] input) {
		// The key is read from the settings map on every call, so a later setKey takes effect at
		// once.
		return xor(input, getKey());
	}

	/**
	 * Returns a new array of the same length and leaves data untouched. The int XOR of two
	 * sign-extended bytes keeps the right low 8 bits on byteValue; for example, key 0x06 turns
	 * 0x41 into 0x47, and applying it again turns 0x47 back into 0x41.
	 */
	protected byte[] xor(byte[] data, byte key) {
		byte[] xored = new byte[data.length];
		for (int i = 0; i < data.length; i++) {
			xored[i] = new Integer(data[i] ^ key).byteValue();
		}
		return xored;
	}

	@Override
	public String decrypt(String src) throws ExcryptException {
		return new String(xorWithKey(Base64Codec.decode(src.toCharArray())));
	}

	@Override
	public String decryptWithCharset(String src, String charset)
			throws ExcryptException, UnsupportedEncodingException {
		return new String(xorWithKey(Base64Codec.decode(src.toCharArray())), charset);
	}

	@Override
	public String encrypt(String src) throws ExcryptException {
		// The order is bytes, then XOR, then Base64, which is the reverse of decrypt's Base64
		// decode, then XOR, then bytes to String.
		return new String(Base64Codec.encode(xorWithKey(src.getBytes())));
	}

	@Override
	public String encryptWithCharset(String src, String charset)
			throws ExcryptException, UnsupportedEncodingException {
		return new String(Base64Codec.encode(xorWithKey(src.getBytes(charset))));
	}

	/**
	 * The name assembled here has to equal the one setKey stores under. A missing entry throws
	 * NullPointerException on unboxing, and a stored value that is not a Byte throws
	 * ClassCastException.
	 */
	public byte getKey() {
		char[] keyNameChars = new char[7];
		keyNameChars[2] = (char) (0xffffb0b8 ^ 0xffffb0cc);
		keyNameChars[4] = (char) (keyNameChars[2] ^ 0x11);
		keyNameChars[0] = (char) (keyNameChars[4] ^ 0x35);
		keyNameChars[6] = (char) (keyNameChars[2] ^ 0x1a);
		keyNameChars[1] = (char) (keyNameChars[2] ^ 0x15);
		keyNameChars[5] = (char) (keyNameChars[6] ^ 0x1c);
		keyNameChars[3] = (char) (keyNameChars[2] ^ 0);
		return (Byte) this.values.get(new String(keyNameChars).intern());
	}

	/**
	 * Replaces any earlier key; the boxed Byte is what getKey casts back.
	 */
	public void setKey(byte key) {
		Byte boxedKey = new Byte(key);
		char[] keyNameChars = new char[7];
		keyNameChars[5] = (char) (0xffffe434 ^ 0xffffe446);
		keyNameChars[6] = (char) (keyNameChars[5] ^ 0x1c);
		keyNameChars[4] = (char) (keyNameChars[6] ^ 0xb);
		keyNameChars[0] = (char) (keyNameChars[5] ^ 0x22);
		keyNameChars[2] = (char) (keyNameChars[6] ^ 0x1a);
		keyNameChars[1] = (char) (keyNameChars[5] ^ 0x13);
		keyNameChars[3] = (char) (keyNameChars[0] ^ 0x24);
		this.values.put(new String(keyNameChars).intern(), boxedKey);
	}
}
