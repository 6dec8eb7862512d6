/*
 * Abstract base for string ciphers. Each instance keeps a mutable map of named settings, which
 * subclasses read through get and write through put, and declares encrypt and decrypt with and
 * without an explicit charset. Two static helpers turn a byte array into hex text with two
 * characters per byte, and turn such text back into bytes.
 */
package com.evnevo.Tools.encrypt;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

public abstract class BaseCipher {

	/**
	 * Settings store shared by get and put. It is a raw Map, so any key and value type is
	 * accepted, and get returns null for an absent key.
	 */
	Map values = null;

	public BaseCipher() {
		values = new HashMap<Object, Object>();
	}

	/**
	 * Initializes with a copy of the given parameter map.
	 * 
	 * @param values
	 */
	public BaseCipher(Map values) {
		// Calling this() creates the map first, so putAll fills a new HashMap and later put calls
		// here leave the caller's map unchanged.
		this();
		this.values.putAll(values);
	}

	public Object get(String key) {
		return this.values.get(key);
	}

	protected static String toHex(byte[] buf) {
		if (buf == null)
			return null;
		int len = buf.length;
		String hex = "";
		for (int i = 0; i < len; i++) {
			// Masking with 0xFF maps a negative byte into 0 to 255. Values below 16 yield one hex
			// digit, so one prefix character keeps every byte at two characters; for example, byte
			// -1 becomes 0xFF, which gives "ff".
			if ((buf[i] & 0xFF) < 16)
				hex = hex + new String(new char[] { (char) (0x50d4 ^ 0x50e4) }).intern()
						+ java.lang.Integer.toHexString(buf[i] & 0xFF);
			else
				hex = hex + java.lang.Integer.toHexString(buf[i] & 0xFF);
		}
		return hex;
	}

	protected static byte[] fromHex(String hex) {
		if (hex == null)
			return null;
		if (hex.length() < 2)
			return null;

		// Integer division drops an odd trailing character, so "abc" yields one byte, 0xab, and a
		// non-hex pair throws NumberFormatException.
		int size = hex.length() / 2;
		byte[] ret = new byte[size];
		for (int i = 0; i < size; i++) {
			String byteHex = hex.substring(i * 2, i * 2 + 2);
			ret[i] = (byte) Integer.parseInt(byteHex, 16);
		}
		return ret;
	}

	public void put(String key, Object value) {
		this.values.put(key, value);
	}

	public abstract String decrypt(String src) throws ExcryptException;

	public abstract String decryptWithCharset(String src, String charset)
			throws ExcryptException, UnsupportedEncodingException;

	public abstract String encrypt(String src) throws ExcryptException;

	public abstract String encryptWithCharset(String src, String charset)
			throws ExcryptException, UnsupportedEncodingException;

}
