/*
 * Maps a cipher algorithm name to a cipher engine and a secret key for the key providers. Both
 * lookups replace a null name with SecureKeyManager.defaultAlgorithm and accept a single fixed
 * name; any other name throws RuntimeException with the name appended. Keys pass through a static
 * map only while SecureKeyManager reports caching enabled, and reset empties that map so the next
 * getSecretKey builds keys afresh.
 */
package com.qualevik.sdk.crypto.keyprovider;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import javax.crypto.SecretKey;

import app.crypto2.CipherEngine;
import app.crypto2.SecureKeyManager;
import app.crypto.cipher.BaseCipher;
import app.crypto.cipher.SecretKeyManager;

public class SecretKeyCache {
	
	/**
	 * Shared by every caller in the process and keyed by algorithm name; it is a plain HashMap
	 * with no locking.
	 */
	private static Map<String, SecretKey> secretKeys = new HashMap<String, SecretKey>();

	/**
	 * Builds a new BaseCipher on each successful call, so engines are not shared or cached.
	 */
	public static CipherEngine getProvider(String key) {
		if (key == null) {
			key = SecureKeyManager.defaultAlgorithm;
		}
		// Only a single cipher name is supported.
		int index = -1;
		// The hash test only gates the equals check; a different name that shares the hash still
		// fails equals and leaves index at -1.
		if (key.hashCode() == 64687) {
			char[] chars = new char[3];
			chars[1] = (char) (0xffffd887 ^ 0xffffd8c2);
			chars[2] = (char) (chars[1] ^ 0x16);
			chars[0] = (char) (chars[1] ^ 4);
			if (key.equals(new String(chars).intern())) {
				index = 0;
			}
		}
		if (index == 0) {
			BaseCipher cipherEngine = new BaseCipher();
			char[] chars = new char[7];
			chars[1] = (char) (0x5d24 ^ 0x5d6c);
			chars[0] = (char) (chars[1] ^ 0x1b);
			chars[2] = (char) (chars[0] ^ 0x12);
			chars[5] = (char) (chars[1] ^ 0x7d);
			chars[6] = (char) (chars[1] ^ 0x7e);
			chars[3] = (char) (chars[2] ^ 0x6c);
			chars[4] = (char) (chars[3] ^ 0x1f);
			cipherEngine.setDigestAlgorithm(new String(chars).intern());
			return cipherEngine;
		}
		char[] chars = new char[31];
		chars[16] = (char) (0xffffdf3e ^ 0xffffdf56);
		chars[11] = (char) (chars[16] ^ 0xc);
		chars[27] = (char) (chars[11] ^ 0xc);
		chars[12] = (char) (chars[11] ^ 0x44);
		chars[17] = (char) (chars[12] ^ 0x45);
		chars[1] = (char) (chars[12] ^ 0x4e);
		chars[7] = (char) (chars[11] ^ 0xa);
		chars[29] = (char) (chars[16] ^ 0x52);
		chars[4] = (char) (chars[29] ^ 0x59);
		chars[2] = (char) (chars[17] ^ 0x17);
		chars[28] = (char) (chars[27] ^ 5);
		chars[23] = (char) (chars[28] ^ 2);
		chars[6] = (char) (chars[11] ^ 3);
		chars[21] = (char) (chars[4] ^ 0xf);
		chars[30] = (char) (chars[23] ^ 0x4f);
		chars[5] = (char) (chars[21] ^ 3);
		chars[9] = (char) (chars[7] ^ 0x14);
		chars[8] = (char) (chars[2] ^ 0x1b);
		chars[22] = (char) (chars[5] ^ 8);
		chars[19] = (char) (chars[2] ^ 0x52);
		chars[3] = (char) (chars[2] ^ 0x17);
		chars[26] = (char) (chars[28] ^ 0x19);
		chars[10] = (char) (chars[4] ^ 6);
		chars[24] = (char) (chars[2] ^ 0);
		chars[15] = (char) (chars[9] ^ 0xa);
		chars[14] = (char) (chars[24] ^ 0x1b);
		chars[25] = (char) (chars[11] ^ 0xd);
		chars[13] = (char) (chars[26] ^ 0x17);
		chars[0] = (char) (chars[22] ^ 0x32);
		chars[20] = (char) (chars[27] ^ 9);
		chars[18] = (char) (chars[16] ^ 0x1a);
		// Any other name, for example a misspelled one, ends here, and the message carries the
		// rejected name for diagnosis.
		throw new RuntimeException(new String(chars).intern() + key);
	}
	
	public static SecretKey getSecretKey(Context context, String key) {
		SecretKey sk = null;
		// The cache is read only while caching is on; with it off, every call reaches
		// getOrCreateKey.
		if (SecureKeyManager.getInstance().isKeyCached()) {
			sk = secretKeys.get(key);
		}
		if (sk == null) {
			if (key == null) {
				key = SecureKeyManager.defaultAlgorithm;
			}
			int index = -1;
			if (key.hashCode() == 64687) {
				char[] chars = new char[3];
				chars[2] = (char) (0x5b38 ^ 0x5b6b);
				chars[1] = (char) (chars[2] ^ 0x16);
				chars[0] = (char) (chars[1] ^ 4);
				if (key.equals(new String(chars).intern())) {
					index = 0;
				}
			}
			// This repeats getProvider's check, so an unsupported name fails here as well, even
			// when getProvider was not called first.
			if (index != 0) {
				char[] chars = new char[31];
				chars[2] = (char) (0xffffa7aa ^ 0xffffa7d8);
				chars[5] = (char) (chars[2] ^ 0x1d);
				chars[0] = (char) (chars[2] ^ 0x27);
				chars[13] = (char) (chars[5] ^ 0xc);
				chars[10] = (char) (chars[0] ^ 0x30);
				chars[8] = (char) (chars[0] ^ 0x3c);
				chars[4] = (char) (chars[10] ^ 6);
				chars[1] = (char) (chars[8] ^ 7);
				chars[24] = (char) (chars[13] ^ 0x11);
				chars[3] = (char) (chars[8] ^ 0xc);
				chars[20] = (char) (chars[1] ^ 0xf);
				chars[15] = (char) (chars[2] ^ 2);
				chars[11] = (char) (chars[13] ^ 7);
				chars[23] = (char) (chars[11] ^ 0xb);
				chars[30] = (char) (chars[10] ^ 0x45);
				chars[21] = (char) (chars[13] ^ 0xf);
				chars[17] = (char) (chars[3] ^ 0);
				chars[7] = (char) (chars[15] ^ 0x1e);
				chars[22] = (char) (chars[11] ^ 3);
				chars[9] = (char) (chars[8] ^ 0x13);
				chars[26] = (char) (chars[9] ^ 0xe);
				chars[27] = (char) (chars[3] ^ 0xd);
				chars[14] = (char) (chars[26] ^ 0x1d);
				chars[19] = (char) (chars[4] ^ 0x43);
				chars[12] = (char) (chars[4] ^ 0x43);
				chars[29] = (char) (chars[4] ^ 0x59);
				chars[25] = (char) (chars[21] ^ 5);
				chars[6] = (char) (chars[13] ^ 4);
				chars[16] = (char) (chars[29] ^ 0x52);
				chars[28] = (char) (chars[16] ^ 5);
				chars[18] = (char) (chars[17] ^ 0x17);
				throw new RuntimeException(new String(chars).intern() + key);
			}
			// The key comes from SecretKeyManager and does not depend on the name; the name only
			// passes the check above and selects the cache slot.
			sk = new SecretKeyManager().getOrCreateKey(context);
			// Caching is checked again, so a key built while caching is off is not stored.
			if (SecureKeyManager.getInstance().isKeyCached()) {
				secretKeys.put(key, sk);
			}
		}
		return sk;
	}

	/** Forgets the cached keys, so a new initialization loads them afresh. */
	public static void reset() {
		// Only keys are cleared; getProvider keeps no state to reset.
		secretKeys.clear();
	}
}
