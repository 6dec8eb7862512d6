/*
 * Encrypts and decrypts strings with a symmetric key kept as a String entry in the inherited
 * values map, and carries ciphertext as Base64 text. Each of the four operations reads the key
 * through getKey, wraps it in a SecretKeySpec, gets a Cipher for a transformation name assembled
 * char by char at run time, and runs a single doFinal. Encryption Base64-encodes the cipher
 * output, and decryption Base64-decodes its input first. A key must be stored through setKey or
 * the byte[] constructor before any cipher call. Checked crypto failures are rethrown as
 * ExcryptException with a null message and the original as cause.
 */
package com.evnevo.Tools.encrypt;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Map;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

import util.codec.Base64Codec;

/**
 * Gets its values map and the encrypt/decrypt contract from BaseCipher, and adds the key storage
 * and the JCE calls.
 */
public class AesCipher extends BaseCipher {
	public final static String ALGORITHM = "AES";
	public final static String TRANSFORMATION = "AES/ECB/PKCS5PADDING";
	public final static String KEY_NAME = "Key";

	public AesCipher() {
		super();
	}

	public AesCipher(Map map) {
		super(map);
	}

	/**
	 * Stores the key through setKey, so an instance built this way can encrypt and decrypt at
	 * once.
	 */
	public AesCipher(byte[] key) {
		this.setKey(key);
	}

	public static void main(String[] args) {
	}

	/**
	 * Takes Base64 text, decodes it to bytes and deciphers them, then turns the plain bytes into a
	 * String with the platform default charset. It pairs with encrypt, which uses that same
	 * default, so both sides must run with the same default charset for non-ASCII text to come
	 * back unchanged.
	 */
	@Override
	public String decrypt(String chiperStr) throws ExcryptException {
		try {
			byte[] keyBytes = this.getKey();
			char[] specChars = new char[3];
			// The key algorithm name is built by XOR from constants. Each element is derived from
			// one set earlier, so these assignments must keep their order.
			specChars[0] = (char) (0x7922 ^ 0x7963);
			specChars[2] = (char) (specChars[0] ^ 0x12);
			specChars[1] = (char) (specChars[2] ^ 0x16);
			// 这是一个SecretKey对象
			SecretKeySpec key = new SecretKeySpec(keyBytes, new String(specChars).intern());
			// The twenty-char transformation name is built the same way: one element comes from a
			// constant pair and every other one from an element already filled. Moving a line
			// above the one it reads would read a zero char and change the name.
			char[] cipherChars = new char[20];
			cipherChars[11] = (char) (0x2fc6 ^ 0x2f95);
			cipherChars[0] = (char) (cipherChars[11] ^ 0x12);
			cipherChars[6] = (char) (cipherChars[0] ^ 3);
			cipherChars[17] = (char) (cipherChars[11] ^ 0x1a);
			cipherChars[13] = (char) (cipherChars[6] ^ 0x12);
			cipherChars[16] = (char) (cipherChars[11] ^ 0x17);
			cipherChars[10] = (char) (cipherChars[16] ^ 7);
			cipherChars[19] = (char) (cipherChars[10] ^ 4);
			cipherChars[7] = (char) (cipherChars[10] ^ 0x6c);
			cipherChars[3] = (char) (cipherChars[19] ^ 0x68);
			cipherChars[5] = (char) (cipherChars[11] ^ 0x10);
			cipherChars[8] = (char) (cipherChars[7] ^ 0x7f);
			cipherChars[4] = (char) (cipherChars[0] ^ 4);
			cipherChars[1] = (char) (cipherChars[13] ^ 0x15);
			cipherChars[12] = (char) (cipherChars[5] ^ 0x76);
			cipherChars[18] = (char) (cipherChars[16] ^ 0xa);
			cipherChars[2] = (char) (cipherChars[13] ^ 3);
			cipherChars[9] = (char) (cipherChars[8] ^ 0x1b);
			cipherChars[15] = (char) (cipherChars[4] ^ 1);
			cipherChars[14] = (char) (cipherChars[1] ^ 4);
			Cipher cipher = Cipher.getInstance(new String(cipherChars).intern());
			// A key length the chosen algorithm doesn't accept makes init throw
			// InvalidKeyException, which is wrapped below.
			cipher.init(Cipher.DECRYPT_MODE, key);

			byte[] cipherBytes = Base64Codec.decode(chiperStr.toCharArray());
			// A wrong key or damaged Base64 input usually fails here with
			// IllegalBlockSizeException or BadPaddingException rather than returning garbage.
			byte[] plainBytes = cipher.doFinal(cipherBytes);
			return new String(plainBytes);
		} catch (InvalidKeyException e) {
			throw new ExcryptException(null, e);
		} catch (NoSuchPaddingException e) {
			throw new ExcryptException(null, e);
		} catch (IllegalStateException e) {
			throw new ExcryptException(null, e);
		} catch (IllegalBlockSizeException e) {
			throw new ExcryptException(null, e);
		} catch (NoSuchAlgorithmException e) {
			throw new ExcryptException(null, e);
		} catch (BadPaddingException e) {
			throw new ExcryptException(null, e);
		}
	}

	/**
	 * Same path as decrypt, but the plain bytes are decoded with the given charset. It pairs with
	 * encryptWithCharset called with the same charset name.
	 */
	@Override
	public String decryptWithCharset(String chiperStr, String charset)
			throws ExcryptException, UnsupportedEncodingException {
		try {
			byte[] keyBytes = this.getKey();
			char[] specChars = new char[3];
			specChars[0] = (char) (0x2da6 ^ 0x2de7);
			specChars[1] = (char) (specChars[0] ^ 4);
			specChars[2] = (char) (specChars[0] ^ 0x12);
			// 这是一个SecretKey对象
			SecretKeySpec key = new SecretKeySpec(keyBytes, new String(specChars).intern());
			char[] cipherChars = new char[20];
			cipherChars[10] = (char) (0x411e ^ 0x415d);
			cipherChars[12] = (char) (cipherChars[10] ^ 0x76);
			cipherChars[7] = (char) (cipherChars[12] ^ 0x1a);
			cipherChars[8] = (char) (cipherChars[10] ^ 0x13);
			cipherChars[6] = (char) (cipherChars[12] ^ 0x77);
			cipherChars[2] = (char) (cipherChars[6] ^ 0x11);
			cipherChars[1] = (char) (cipherChars[10] ^ 6);
			cipherChars[15] = (char) (cipherChars[6] ^ 6);
			cipherChars[19] = (char) (cipherChars[8] ^ 0x17);
			cipherChars[5] = (char) (cipherChars[6] ^ 1);
			cipherChars[18] = (char) (cipherChars[7] ^ 0x61);
			cipherChars[0] = (char) (cipherChars[7] ^ 0x6e);
			cipherChars[17] = (char) (cipherChars[7] ^ 0x66);
			cipherChars[11] = (char) (cipherChars[12] ^ 0x66);
			cipherChars[16] = (char) (cipherChars[15] ^ 0);
			cipherChars[9] = (char) (cipherChars[8] ^ 0x1b);
			cipherChars[13] = (char) (cipherChars[5] ^ 0x13);
			cipherChars[3] = (char) (cipherChars[10] ^ 0x6c);
			cipherChars[14] = (char) (cipherChars[5] ^ 2);
			cipherChars[4] = (char) (cipherChars[17] ^ 0xc);
			Cipher cipher = Cipher.getInstance(new String(cipherChars).intern());
			cipher.init(Cipher.DECRYPT_MODE, key);

			// SecretKeySpec throws IllegalArgumentException for an empty key. That type is not in
			// the catch list below, so it reaches the caller unwrapped.
			byte[] cipherBytes = Base64Codec.decode(chiperStr.toCharArray());
			byte[] plainBytes = cipher.doFinal(cipherBytes);
			return new String(plainBytes, charset);
		}  catch (IOException e) {
			throw new ExcryptException(null, e);
		}catch (InvalidKeyException e) {
			throw new ExcryptException(null, e);
		} catch (NoSuchPaddingException e) {
			throw new ExcryptException(null, e);
		} catch (IllegalStateException e) {
			throw new ExcryptException(null, e);
		} catch (IllegalBlockSizeException e) {
			throw new ExcryptException(null, e);
		} catch (NoSuchAlgorithmException e) {
			throw new ExcryptException(null, e);
		} catch (BadPaddingException e) {
			throw new ExcryptException(null, e);
		}
	}

	/**
	 * Encodes the input with the platform default charset, enciphers it and returns the result as
	 * Base64 text. Base64 output keeps the ciphertext safe to store or pass as a String.
	 */
	@Override
	public String encrypt(String pStr) throws ExcryptException {
		try {
			byte[] keyBytes = this.getKey();
			char[] specChars = new char[3];
			specChars[2] = (char) (0x4b75 ^ 0x4b26);
			specChars[1] = (char) (specChars[2] ^ 0x16);
			specChars[0] = (char) (specChars[2] ^ 0x12);
			// 这是一个SecretKey对象
			SecretKeySpec key = new SecretKeySpec(keyBytes, new String(specChars).intern());
			char[] cipherChars = new char[20];
			cipherChars[14] = (char) (0xffff8d1f ^ 0xffff8d5e);
			cipherChars[7] = (char) (cipherChars[14] ^ 0x6e);
			cipherChars[8] = (char) (cipherChars[14] ^ 0x11);
			cipherChars[5] = (char) (cipherChars[14] ^ 2);
			cipherChars[18] = (char) (cipherChars[5] ^ 0xd);
			cipherChars[15] = (char) (cipherChars[7] ^ 0x6b);
			cipherChars[4] = (char) (cipherChars[8] ^ 0x15);
			cipherChars[13] = (char) (cipherChars[15] ^ 0x14);
			cipherChars[17] = (char) (cipherChars[13] ^ 0x19);
			cipherChars[12] = (char) (cipherChars[17] ^ 0x7c);
			cipherChars[2] = (char) (cipherChars[5] ^ 0x10);
			cipherChars[10] = (char) (cipherChars[5] ^ 0);
			cipherChars[9] = (char) (cipherChars[2] ^ 0x18);
			cipherChars[6] = (char) (cipherChars[2] ^ 0x11);
			cipherChars[3] = (char) (cipherChars[4] ^ 0x6a);
			cipherChars[16] = (char) (cipherChars[9] ^ 0xf);
			cipherChars[11] = (char) (cipherChars[9] ^ 0x18);
			cipherChars[1] = (char) (cipherChars[8] ^ 0x15);
			cipherChars[0] = (char) (cipherChars[17] ^ 8);
			cipherChars[19] = (char) (cipherChars[0] ^ 6);
			Cipher cipher = Cipher.getInstance(new String(cipherChars).intern());
			cipher.init(Cipher.ENCRYPT_MODE, key);
			// A null pStr fails here with NullPointerException, which none of the catches below
			// handle.
			byte[] cipherBytes = cipher.doFinal(pStr.getBytes());
			return new String(Base64Codec.encode(cipherBytes));
		} catch (InvalidKeyException e) {
			throw new ExcryptException(null, e);
		} catch (NoSuchAlgorithmException e) {
			throw new ExcryptException(null, e);
		} catch (NoSuchPaddingException e) {
			throw new ExcryptException(null, e);
		} catch (IllegalBlockSizeException e) {
			throw new ExcryptException(null, e);
		} catch (IllegalStateException e) {
			throw new ExcryptException(null, e);
		} catch (BadPaddingException e) {
			throw new ExcryptException(null, e);
		}
	}

	/**
	 * Same as encrypt, except that the plain text is turned into bytes with the given charset.
	 */
	@Override
	public String encryptWithCharset(String pStr, String charset)
			throws ExcryptException, UnsupportedEncodingException {
		try {
			byte[] keyBytes = this.getKey();
			char[] specChars = new char[3];
			specChars[0] = (char) (0x6d3e ^ 0x6d7f);
			specChars[2] = (char) (specChars[0] ^ 0x12);
			specChars[1] = (char) (specChars[2] ^ 0x16);
			// 这是一个SecretKey对象
			SecretKeySpec key = new SecretKeySpec(keyBytes, new String(specChars).intern());

			char[] cipherChars = new char[20];
			cipherChars[10] = (char) (0x4dfa ^ 0x4db9);
			cipherChars[13] = (char) (cipherChars[10] ^ 0x13);
			cipherChars[5] = (char) (cipherChars[13] ^ 0x13);
			cipherChars[14] = (char) (cipherChars[13] ^ 0x11);
			cipherChars[0] = (char) (cipherChars[5] ^ 2);
			cipherChars[2] = (char) (cipherChars[0] ^ 0x12);
			cipherChars[6] = (char) (cipherChars[5] ^ 1);
			cipherChars[17] = (char) (cipherChars[14] ^ 8);
			cipherChars[12] = (char) (cipherChars[5] ^ 0x76);
			cipherChars[16] = (char) (cipherChars[12] ^ 0x71);
			cipherChars[18] = (char) (cipherChars[6] ^ 0xc);
			cipherChars[3] = (char) (cipherChars[5] ^ 0x6c);
			cipherChars[8] = (char) (cipherChars[16] ^ 0x14);
			cipherChars[9] = (char) (cipherChars[14] ^ 0xa);
			cipherChars[11] = (char) (cipherChars[0] ^ 0x12);
			cipherChars[15] = (char) (cipherChars[16] ^ 0);
			cipherChars[4] = (char) (cipherChars[17] ^ 0xc);
			cipherChars[1] = (char) (cipherChars[0] ^ 4);
			cipherChars[7] = (char) (cipherChars[13] ^ 0x7f);
			cipherChars[19] = (char) (cipherChars[13] ^ 0x17);
			Cipher cipher = Cipher.getInstance(new String(cipherChars).intern());
			cipher.init(Cipher.ENCRYPT_MODE, key);
			// Here an unknown charset name throws UnsupportedEncodingException. No catch below
			// takes it, so it propagates to the caller as declared.
			byte[] cipherBytes = cipher.doFinal(pStr.getBytes(charset));
			return new String(Base64Codec.encode(cipherBytes));
		} catch (InvalidKeyException e) {
			throw new ExcryptException(null, e);
		} catch (NoSuchAlgorithmException e) {
			throw new ExcryptException(null, e);
		} catch (NoSuchPaddingException e) {
			throw new ExcryptException(null, e);
		} catch (IllegalBlockSizeException e) {
			throw new ExcryptException(null, e);
		} catch (IllegalStateException e) {
			throw new ExcryptException(null, e);
		} catch (BadPaddingException e) {
			throw new ExcryptException(null, e);
		}
	}

	/**
	 * Looks up the key entry in values, casts it to String and returns its bytes in the platform
	 * default charset. If the entry is missing, get returns null and the getBytes call throws
	 * NullPointerException. If the entry is not a String, the cast throws ClassCastException.
	 */
	public byte[] getKey() {
		char[] entryChars = new char[3];
		entryChars[1] = (char) (0x9c5 ^ 0x9a0);
		entryChars[2] = (char) (entryChars[1] ^ 0x1c);
		entryChars[0] = (char) (entryChars[2] ^ 0x32);
		return ((String) this.values.get(new String(entryChars).intern())).getBytes();
	}

	/**
	 * Turns the key bytes into a String with the platform default charset and stores it in values,
	 * replacing any earlier entry under that name. Byte sequences that are not valid in that
	 * charset are replaced during decoding, so getKey can then return different bytes than were
	 * passed in.
	 */
	public void setKey(byte[] key) {
		String keyText = new String(key);
		char[] entryChars = new char[3];
		// The entry name is assembled by XOR like the cipher names. Its first two elements are
		// derived from the third, so the third must be set first.
		entryChars[2] = (char) (0xffffde16 ^ 0xffffde6f);
		entryChars[0] = (char) (entryChars[2] ^ 0x32);
		entryChars[1] = (char) (entryChars[2] ^ 0x1c);
		this.values.put(new String(entryChars).intern(), keyText);
	}
}
