/*
 * Encrypts the query of a Uri with a cipher whose key is fixed when the class loads, and rebuilds
 * a URL string from the scheme, a fixed middle part and the URL-encoded ciphertext.
 * parseEncryptedParams runs the other way. It reads one query parameter, decrypts it, parses
 * scheme plus a fixed separator plus the plaintext as a new Uri, and reads a named parameter from
 * that Uri. When the parameter exists, it stores the result of rebuildUri, passed again through
 * buildEncryptedUrl, in the returned map. All diagnostic output goes through logDebug, which is
 * switched by a compile-time flag.
 */
package com.evnevo.Tools.encrypt;

import android.net.Uri;
import android.util.Log;

import java.net.URLEncoder;
import java.util.HashMap;

public class UriEncryptor {
	public static final String callbackParam = "callback";

	private static final String secretKey = "SECRET_KEY_PLACEHOLDER";

	private static final boolean debugEnabled = false;

	/**
	 * Built once in the static block and shared by every call, so all URLs are encrypted and
	 * decrypted with the same key.
	 */
	private static final AesCipher cipher;

	// The cipher key is assembled character by character at class load.
	static {
		// Characters are derived by XOR from ones assigned earlier, so assignment order matters
		// here and in the other character arrays of this class.
		char[] keyChars = new char[32];
		keyChars[25] = (char) (0xfffff0e7 ^ 0xfffff09e);
		keyChars[29] = (char) (keyChars[25] ^ 0x11);
		keyChars[3] = (char) (keyChars[25] ^ 0xf);
		keyChars[4] = (char) (keyChars[25] ^ 0x1c);
		keyChars[23] = (char) (keyChars[3] ^ 0x13);
		keyChars[13] = (char) (keyChars[29] ^ 0x11);
		keyChars[22] = (char) (keyChars[23] ^ 0x33);
		keyChars[18] = (char) (keyChars[29] ^ 0x3e);
		keyChars[1] = (char) (keyChars[4] ^ 9);
		keyChars[30] = (char) (keyChars[23] ^ 0x1b);
		keyChars[21] = (char) (keyChars[22] ^ 0x2f);
		keyChars[2] = (char) (keyChars[21] ^ 0x16);
		keyChars[16] = (char) (keyChars[2] ^ 0x1d);
		keyChars[17] = (char) (keyChars[13] ^ 0);
		keyChars[24] = (char) (keyChars[3] ^ 4);
		keyChars[15] = (char) (keyChars[17] ^ 0x1c);
		keyChars[28] = (char) (keyChars[29] ^ 0xb);
		keyChars[6] = (char) (keyChars[25] ^ 0x36);
		keyChars[11] = (char) (keyChars[13] ^ 0x1c);
		keyChars[9] = (char) (keyChars[1] ^ 0x27);
		keyChars[14] = (char) (keyChars[3] ^ 0x20);
		keyChars[19] = (char) (keyChars[25] ^ 0x1c);
		keyChars[20] = (char) (keyChars[3] ^ 4);
		keyChars[26] = (char) (keyChars[24] ^ 0x3f);
		keyChars[0] = (char) (keyChars[14] ^ 0x3f);
		keyChars[8] = (char) (keyChars[17] ^ 0x31);
		keyChars[5] = (char) (keyChars[24] ^ 0x30);
		keyChars[27] = (char) (keyChars[0] ^ 0x1c);
		keyChars[10] = (char) (keyChars[15] ^ 0x33);
		keyChars[7] = (char) (keyChars[4] ^ 0x26);
		keyChars[31] = (char) (keyChars[25] ^ 7);
		keyChars[12] = (char) (keyChars[24] ^ 0);
		// The byte count of the key depends on how the platform default charset encodes these
		// characters.
		byte[] keyBytes = new String(keyChars).intern().getBytes();
		cipher = new AesCipher(keyBytes);
	}

	/**
	 * Reads one query parameter of origin, treating an absent parameter as empty text, then
	 * appends a fixed 26-character suffix and the origin's scheme, and parses the whole as a Uri.
	 * With the parameter absent and scheme "app", the result is just the suffix followed by "app".
	 */
	private static Uri rebuildUri(Uri origin) {
		char[] paramChars = new char[6];
		paramChars[2] = (char) (0xffffdad8 ^ 0xffffdaad);
		paramChars[0] = (char) (paramChars[2] ^ 6);
		paramChars[1] = (char) (paramChars[2] ^ 0x1a);
		paramChars[3] = (char) (paramChars[2] ^ 7);
		paramChars[4] = (char) (paramChars[1] ^ 0xc);
		paramChars[5] = (char) (paramChars[2] ^ 0x10);
		String sourceString = origin.getQueryParameter(new String(paramChars).intern());
		StringBuilder returnBuilder = new StringBuilder(sourceString != null ? sourceString : "");
		char[] suffixChars = new char[26];
		suffixChars[3] = (char) (0xffffbb82 ^ 0xffffbbe1);
		suffixChars[18] = (char) (suffixChars[3] ^ 0x5c);
		suffixChars[12] = (char) (suffixChars[18] ^ 0x53);
		suffixChars[21] = (char) (suffixChars[12] ^ 0x19);
		suffixChars[6] = (char) (suffixChars[12] ^ 0);
		suffixChars[24] = (char) (suffixChars[21] ^ 0x10);
		suffixChars[15] = (char) (suffixChars[18] ^ 0x51);
		suffixChars[20] = (char) (suffixChars[24] ^ 0xa);
		suffixChars[5] = (char) (suffixChars[3] ^ 0xf);
		suffixChars[4] = (char) (suffixChars[18] ^ 0x5e);
		suffixChars[11] = (char) (suffixChars[18] ^ 0x10);
		suffixChars[2] = (char) (suffixChars[18] ^ 0x10);
		suffixChars[13] = (char) (suffixChars[12] ^ 0xd);
		suffixChars[8] = (char) (suffixChars[21] ^ 0x14);
		suffixChars[17] = (char) (suffixChars[2] ^ 0x47);
		suffixChars[14] = (char) (suffixChars[20] ^ 0x1a);
		suffixChars[16] = (char) (suffixChars[5] ^ 0xf);
		suffixChars[1] = (char) (suffixChars[20] ^ 0x40);
		suffixChars[25] = (char) (suffixChars[20] ^ 0x52);
		suffixChars[23] = (char) (suffixChars[25] ^ 0x5e);
		suffixChars[7] = (char) (suffixChars[17] ^ 0xa);
		suffixChars[0] = (char) (suffixChars[2] ^ 0x15);
		suffixChars[22] = (char) (suffixChars[12] ^ 0x1e);
		suffixChars[9] = (char) (suffixChars[20] ^ 0xc);
		suffixChars[19] = (char) (suffixChars[14] ^ 6);
		suffixChars[10] = (char) (suffixChars[25] ^ 0x56);
		returnBuilder.append(new String(suffixChars).intern());

		returnBuilder.append(origin.getScheme());
		return Uri.parse(returnBuilder.toString());
	}

	public static Uri encryptUri(Uri origin) {
		// Same text as buildEncryptedUrl, parsed into a Uri.
		return Uri.parse(buildEncryptedUrl(origin));
	}

	private static void logDebug(String message) {
		// debugEnabled is a false constant, so every call returns here. The message argument is
		// still built by the caller before this check runs.
		if (!debugEnabled) {
			return;
		}
		char[] prefixChars = new char[7];
		prefixChars[3] = (char) (0x795c ^ 0x7933);
		prefixChars[2] = (char) (prefixChars[3] ^ 2);
		prefixChars[5] = (char) (prefixChars[3] ^ 0x55);
		prefixChars[0] = (char) (prefixChars[5] ^ 0x49);
		prefixChars[1] = (char) (prefixChars[5] ^ 0x53);
		prefixChars[6] = (char) (prefixChars[0] ^ 0x53);
		prefixChars[4] = (char) (prefixChars[3] ^ 1);
		StringBuilder sb = new StringBuilder(new String(prefixChars).intern());
		sb.append(message);
		// Logged at info level with an empty tag, after a fixed 7-character prefix.
		Log.i("", sb.toString());
	}

	private static String buildEncryptedUrl(Uri origin) {
		String encryptParam = null;
		try {
			// Only the query part is encrypted. URLEncoder.encode without a charset uses the
			// platform default and percent-escapes characters that are reserved in URLs.
			encryptParam = URLEncoder.encode(cipher.encrypt(origin.getQuery()));
		} catch (ExcryptException e) {
			e.printStackTrace();
			// On encryption failure the URL is still built, but it carries an empty parameter
			// instead of ciphertext.
			encryptParam = "";
		}

		char[] logPrefixChars = new char[5];
		logPrefixChars[0] = (char) (0x43c5 ^ 0x4390);
		logPrefixChars[1] = (char) (logPrefixChars[0] ^ 7);
		logPrefixChars[2] = (char) (logPrefixChars[0] ^ 0x19);
		logPrefixChars[3] = (char) (logPrefixChars[2] ^ 0x76);
		logPrefixChars[4] = (char) (logPrefixChars[1] ^ 0x72);
		StringBuilder url = new StringBuilder(new String(logPrefixChars).intern())
				.append(origin.getScheme());

		// This is the same builder object as url, so the appends below extend it; the text is used
		// only for the debug log.
		StringBuilder logResultBuilder = url;

		char[] fixedChars = new char[24];
		fixedChars[10] = (char) (0x3b33 ^ 0x3b58);
		fixedChars[13] = (char) (fixedChars[10] ^ 0xa);
		fixedChars[16] = (char) (fixedChars[10] ^ 8);
		fixedChars[8] = (char) (fixedChars[13] ^ 0);
		fixedChars[12] = (char) (fixedChars[10] ^ 7);
		fixedChars[18] = (char) (fixedChars[13] ^ 0x5e);
		fixedChars[5] = (char) (fixedChars[18] ^ 0x53);
		fixedChars[21] = (char) (fixedChars[18] ^ 0x4b);
		fixedChars[19] = (char) (fixedChars[13] ^ 5);
		fixedChars[17] = (char) (fixedChars[19] ^ 0xc);
		fixedChars[20] = (char) (fixedChars[17] ^ 9);
		fixedChars[15] = (char) (fixedChars[16] ^ 0xd);
		fixedChars[9] = (char) (fixedChars[8] ^ 2);
		fixedChars[3] = (char) (fixedChars[16] ^ 0);
		fixedChars[1] = (char) (fixedChars[12] ^ 0x43);
		fixedChars[23] = (char) (fixedChars[20] ^ 0x5c);
		fixedChars[0] = (char) (fixedChars[17] ^ 0x52);
		fixedChars[11] = (char) (fixedChars[19] ^ 0x4b);
		fixedChars[14] = (char) (fixedChars[19] ^ 0x11);
		fixedChars[7] = (char) (fixedChars[11] ^ 0x4d);
		fixedChars[4] = (char) (fixedChars[1] ^ 0x4e);
		fixedChars[6] = (char) (fixedChars[8] ^ 0xd);
		fixedChars[2] = (char) (fixedChars[12] ^ 0x43);
		fixedChars[22] = (char) (fixedChars[8] ^ 0);
		// fixedPart is shared by the logged text and the returned text, so both carry the same
		// middle part.
		String fixedPart = new String(fixedChars).intern();
		logResultBuilder.append(fixedPart);
		logResultBuilder.append(encryptParam);
		logDebug(logResultBuilder.toString());

		// The returned URL has no log prefix: it is the scheme, fixedPart and the encrypted
		// parameter. A null scheme becomes "null" through String.valueOf. With scheme "app" and
		// parameter "X%2B", the result is "app", then fixedPart, then "X%2B".
		StringBuilder logString = new StringBuilder(String.valueOf(origin.getScheme())).append(fixedPart)
				.append(encryptParam);
		return logString.toString();
	}

	/**
	 * Any exception in the chain, whether a missing parameter, a failed decrypt or a parse error,
	 * is caught, and the method returns null. Callers therefore have to tell null (failure) apart
	 * from an empty map, which means the decrypted URL had no matching parameter.
	 */
	public static HashMap<String, String> parseEncryptedParams(Uri origin) {
		HashMap<String, String> map = new HashMap<String, String>();
		try {
			char[] paramChars = new char[4];
			paramChars[0] = (char) (0xffffcbe2 ^ 0xffffcb86);
			paramChars[3] = (char) (paramChars[0] ^ 5);
			paramChars[2] = (char) (paramChars[3] ^ 0x15);
			paramChars[1] = (char) (paramChars[0] ^ 5);
			// Uri.getQueryParameter returns the value percent-decoded, which undoes the URLEncoder
			// step in buildEncryptedUrl.
			String original = origin.getQueryParameter(new String(paramChars).intern());
			char[] originalLogChars = new char[8];
			originalLogChars[1] = (char) (0xffffb9bb ^ 0xffffb9de);
			originalLogChars[7] = (char) (originalLogChars[1] ^ 0x45);
			originalLogChars[0] = (char) (originalLogChars[7] ^ 0x52);
			originalLogChars[3] = (char) (originalLogChars[0] ^ 7);
			originalLogChars[4] = (char) (originalLogChars[7] ^ 0x4c);
			originalLogChars[5] = (char) (originalLogChars[7] ^ 0x54);
			originalLogChars[6] = (char) (originalLogChars[4] ^ 0x56);
			originalLogChars[2] = (char) (originalLogChars[6] ^ 0x49);
			logDebug(new StringBuilder(new String(originalLogChars).intern()).append(original)
					.toString());
			char[] decryptedLogChars = new char[11];
			decryptedLogChars[5] = (char) (0xffffba11 ^ 0xffffba65);
			decryptedLogChars[3] = (char) (decryptedLogChars[5] ^ 1);
			decryptedLogChars[4] = (char) (decryptedLogChars[3] ^ 0x19);
			decryptedLogChars[0] = (char) (decryptedLogChars[4] ^ 0x1e);
			decryptedLogChars[2] = (char) (decryptedLogChars[4] ^ 0x1f);
			decryptedLogChars[7] = (char) (decryptedLogChars[5] ^ 0x46);
			decryptedLogChars[9] = (char) (decryptedLogChars[3] ^ 0x4f);
			decryptedLogChars[8] = (char) (decryptedLogChars[5] ^ 0x47);
			decryptedLogChars[1] = (char) (decryptedLogChars[8] ^ 0x56);
			decryptedLogChars[10] = (char) (decryptedLogChars[0] ^ 0x52);
			decryptedLogChars[6] = (char) (decryptedLogChars[1] ^ 0x54);
			// The decrypt here runs even though logDebug discards the message, because the
			// argument is evaluated first. A decryption failure therefore already ends the method
			// at this line.
			logDebug(new StringBuilder(new String(decryptedLogChars).intern() +
					cipher.decrypt(original)).toString());
			char[] separatorChars = new char[19];
			separatorChars[17] = (char) (0x7bda ^ 0x7bb2);
			separatorChars[0] = (char) (separatorChars[17] ^ 0x52);
			separatorChars[6] = (char) (separatorChars[0] ^ 0x56);
			separatorChars[15] = (char) (separatorChars[0] ^ 0x54);
			separatorChars[2] = (char) (separatorChars[17] ^ 0x47);
			separatorChars[13] = (char) (separatorChars[2] ^ 0x4e);
			separatorChars[10] = (char) (separatorChars[15] ^ 5);
			separatorChars[1] = (char) (separatorChars[2] ^ 0);
			separatorChars[12] = (char) (separatorChars[6] ^ 0);
			separatorChars[8] = (char) (separatorChars[1] ^ 0x4e);
			separatorChars[9] = (char) (separatorChars[2] ^ 0x4c);
			separatorChars[18] = (char) (separatorChars[13] ^ 0x5e);
			separatorChars[16] = (char) (separatorChars[17] ^ 0xb);
			separatorChars[5] = (char) (separatorChars[6] ^ 0);
			separatorChars[14] = (char) (separatorChars[0] ^ 0x4f);
			separatorChars[7] = (char) (separatorChars[13] ^ 3);
			separatorChars[3] = (char) (separatorChars[12] ^ 0xf);
			separatorChars[11] = (char) (separatorChars[18] ^ 0x10);
			separatorChars[4] = (char) (separatorChars[18] ^ 0x5e);
			// The plaintext is given the origin's scheme and a fixed separator, so that Uri.parse
			// sees a full URL and its query parameters can be read.
			Uri decryptedUrl = Uri
					.parse(new StringBuilder(String.valueOf(origin.getScheme()))
							.append(new String(separatorChars).intern())
							.append(cipher.decrypt(original)).toString());
			char[] urlLogChars = new char[9];
			urlLogChars[7] = (char) (0xffff9532 ^ 0xffff9508);
			urlLogChars[1] = (char) (urlLogChars[7] ^ 0x5f);
			urlLogChars[5] = (char) (urlLogChars[1] ^ 0x17);
			urlLogChars[4] = (char) (urlLogChars[1] ^ 0x30);
			urlLogChars[8] = (char) (urlLogChars[5] ^ 0x52);
			urlLogChars[3] = (char) (urlLogChars[8] ^ 0x50);
			urlLogChars[6] = (char) (urlLogChars[1] ^ 0xc);
			urlLogChars[2] = (char) (urlLogChars[7] ^ 0x57);
			urlLogChars[0] = (char) (urlLogChars[1] ^ 0x11);
			logDebug(new StringBuilder(new String(urlLogChars).intern()).append(decryptedUrl)
					.toString());
			char[] callbackNameChars = new char[12];
			callbackNameChars[2] = (char) (0x2d02 ^ 0x2d6e);
			callbackNameChars[5] = (char) (callbackNameChars[2] ^ 0xd);
			callbackNameChars[10] = (char) (callbackNameChars[2] ^ 0x1e);
			callbackNameChars[8] = (char) (callbackNameChars[10] ^ 0x2d);
			callbackNameChars[1] = (char) (callbackNameChars[5] ^ 0);
			callbackNameChars[11] = (char) (callbackNameChars[8] ^ 0x33);
			callbackNameChars[0] = (char) (callbackNameChars[10] ^ 0x11);
			callbackNameChars[9] = (char) (callbackNameChars[5] ^ 0x14);
			callbackNameChars[4] = (char) (callbackNameChars[5] ^ 3);
			callbackNameChars[3] = (char) (callbackNameChars[10] ^ 0x1e);
			callbackNameChars[6] = (char) (callbackNameChars[4] ^ 1);
			callbackNameChars[7] = (char) (callbackNameChars[4] ^ 9);
			// Looks up a parameter of the decrypted URL by the name assembled above; a null result
			// means it is absent.
			String callbackParam = decryptedUrl.getQueryParameter(new String(callbackNameChars).intern());
			char[] callbackLogChars = new char[10];
			callbackLogChars[0] = (char) (0x6fda ^ 0x6fb9);
			callbackLogChars[1] = (char) (callbackLogChars[0] ^ 2);
			callbackLogChars[7] = (char) (callbackLogChars[1] ^ 0xa);
			callbackLogChars[3] = (char) (callbackLogChars[1] ^ 0xd);
			callbackLogChars[6] = (char) (callbackLogChars[1] ^ 2);
			callbackLogChars[2] = (char) (callbackLogChars[3] ^ 0);
			callbackLogChars[5] = (char) (callbackLogChars[6] ^ 2);
			callbackLogChars[8] = (char) (callbackLogChars[7] ^ 0x51);
			callbackLogChars[9] = (char) (callbackLogChars[3] ^ 0x4c);
			callbackLogChars[4] = (char) (callbackLogChars[8] ^ 0x58);
			logDebug(new StringBuilder(new String(callbackLogChars).intern()).append(callbackParam)
					.toString());
			// The map receives at most one entry, and only when that parameter is present.
			if (callbackParam != null) {
				char[] resultKeyChars = new char[8];
				resultKeyChars[0] = (char) (0xffff9767 ^ 0xffff9704);
				resultKeyChars[6] = (char) (resultKeyChars[0] ^ 0);
				resultKeyChars[3] = (char) (resultKeyChars[0] ^ 0xf);
				resultKeyChars[2] = (char) (resultKeyChars[6] ^ 0xf);
				resultKeyChars[7] = (char) (resultKeyChars[3] ^ 7);
				resultKeyChars[5] = (char) (resultKeyChars[7] ^ 0xa);
				resultKeyChars[4] = (char) (resultKeyChars[6] ^ 1);
				resultKeyChars[1] = (char) (resultKeyChars[2] ^ 0xd);
				// The value is a fresh encrypted URL built from rebuildUri's output, so it passes
				// through the same cipher and fixed middle part as encryptUri.
				map.put(new String(resultKeyChars).intern(),
						buildEncryptedUrl(rebuildUri(decryptedUrl)));
			}

		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return map;
	}

}
