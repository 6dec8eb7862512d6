/*
 * Builds and caches storage sessions, and edits the app's default SharedPreferences under a
 * prefix. createStorage fills a Bundle with an archive name and, optionally, an encryption flag,
 * then createFromBundle wraps the AuthFactory session in a LockoutManager. getDefault keeps one
 * shared encrypted session in a static field. storeValue and encryptName use that session to keep
 * per-name secrets and archive names under suffixed keys, which getStorageFor then resolves into a
 * session of its own. The prefix helpers join prefix and key with a single separator character.
 */
package com.qualevik.sdk.authenticator.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Base64;

import com.qualevik.sdk.authenticator.store.lockout.LockoutManager;
import com.qualevik.sdk.crypto.exception.SecurityFactoryException;

import app.crypto2.AuthFactory;

import java.io.ByteArrayOutputStream;
import java.util.Map;

public class SecureStorageProvider {

	/**
	 * Null until the first getDefault call, then reused for the life of the process.
	 */
	private static SecureStorage instance;

	public static void removeEntries(Context context, String prefix, String[] keys) {

		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor e = prefs.edit();
		// A null key array still reaches commit, which then writes nothing.
		if (keys != null) {
			for (String key : keys) {
				char[] separator = {(char) (0x2fff ^ 0x2fd1)};
				key = prefix + new String(separator).intern() + key;
				e.remove(key);
			}
		}
		// commit writes synchronously, so the keys are gone when this returns, whereas
		// removePrefix uses apply.
		e.commit();
	}

	public static byte[] decodeBase64(String encodedDataString) {
		return android.util.Base64.decode(encodedDataString, android.util.Base64.DEFAULT);
	}

	public static String encodeBase64(byte[] data) {
		return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
	}

	public static Bundle getEntries(Context context, String prefix) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		Map<String, ?> all = prefs.getAll();
		Bundle bundle = new Bundle();
		char[] separator = {(char) (0x471e ^ 0x4730)};
		String start = prefix + new String(separator).intern();
		for (String key : all.keySet()) {
			if (key.startsWith(start)) {
				// The +1 skips the separator and assumes it is one character: with prefix "acct"
				// and stored key "acct" + separator + "pin", the index is 5 and the returned key
				// is "pin".
				int startIndex = prefix.length() + 1;
				String newKey = key.substring(startIndex);
				// getString throws ClassCastException if a matching preference holds a value that
				// is not a string.
				bundle.putString(newKey, prefs.getString(key, ""));
			}
		}
		return bundle;
	}

	private static SecureStorage createStorage(Context context, String archive, boolean isEncrypted)
			throws SecurityFactoryException {
		// A null archive falls back to a built-in default name, which is the path getDefault
		// takes.
		if (archive == null) {
			char[] chars = new char[8];
			chars[0] = (char) (0x74e ^ 0x71d);
			chars[2] = (char) (chars[0] ^ 0x35);
			chars[1] = (char) (chars[0] ^ 0x3c);
			chars[6] = (char) (chars[1] ^ 0x1d);
			chars[3] = (char) (chars[1] ^ 0x1b);
			chars[4] = (char) (chars[1] ^ 0x18);
			chars[7] = (char) (chars[3] ^ 0x11);
			chars[5] = (char) (chars[3] ^ 0x15);
			archive = new String(chars).intern();
		}
		Bundle sessionConfig = new Bundle();
		char[] keyChars = new char[13];
		keyChars[9] = (char) (0xffff9533 ^ 0xffff9541);
		keyChars[3] = (char) (keyChars[9] ^ 0x21);
		keyChars[0] = (char) (keyChars[3] ^ 0x38);
		keyChars[10] = (char) (keyChars[9] ^ 0x16);
		keyChars[12] = (char) (keyChars[0] ^ 0x19);
		keyChars[2] = (char) (keyChars[0] ^ 0x12);
		keyChars[11] = (char) (keyChars[12] ^ 0x17);
		keyChars[7] = (char) (keyChars[11] ^ 0);
		keyChars[4] = (char) (keyChars[11] ^ 0x11);
		keyChars[5] = (char) (keyChars[7] ^ 0xa);
		keyChars[6] = (char) (keyChars[4] ^ 6);
		keyChars[8] = (char) (keyChars[5] ^ 0x20);
		keyChars[1] = (char) (keyChars[2] ^ 0x1c);
		sessionConfig.putString(new String(keyChars).intern(), archive);
		// The flag is added only when true; an unencrypted session gets no flag at all rather than
		// a false one.
		if(isEncrypted) {
			char[] flagChars = new char[20];
			flagChars[19] = (char) (0xffffcbfb ^ 0xffffcb9e);
			flagChars[9] = (char) (flagChars[19] ^ 0xc);
			flagChars[6] = (char) (flagChars[19] ^ 6);
			flagChars[10] = (char) (flagChars[19] ^ 0);
			flagChars[11] = (char) (flagChars[9] ^ 0xd);
			flagChars[7] = (char) (flagChars[9] ^ 0);
			flagChars[16] = (char) (flagChars[7] ^ 0x1d);
			flagChars[18] = (char) (flagChars[19] ^ 0x17);
			flagChars[3] = (char) (flagChars[9] ^ 0x3a);
			flagChars[5] = (char) (flagChars[7] ^ 0xc);
			flagChars[8] = (char) (flagChars[9] ^ 0xf);
			flagChars[4] = (char) (flagChars[19] ^ 0x15);
			flagChars[17] = (char) (flagChars[8] ^ 9);
			flagChars[14] = (char) (flagChars[10] ^ 0x1c);
			flagChars[1] = (char) (flagChars[14] ^ 0xa);
			flagChars[12] = (char) (flagChars[6] ^ 0x28);
			flagChars[0] = (char) (flagChars[14] ^ 0xc);
			flagChars[13] = (char) (flagChars[16] ^ 0x11);
			flagChars[15] = (char) (flagChars[3] ^ 0);
			flagChars[2] = (char) (flagChars[10] ^ 0);
			sessionConfig.putBoolean(new String(flagChars).intern(), isEncrypted);
		}
		return createFromBundle(context, sessionConfig);
	}

	/**
	 * The Context is used only on the first call; later calls return the cached session whatever
	 * context is passed.
	 */
	public static SecureStorage getDefault(Context context)
			throws SecurityFactoryException {
		if (instance == null) {
			instance = createStorage(context, null, true);
		}
		return instance;
	}

	public static SecureStorage createFromBundle(Context context, Bundle configuration) throws SecurityFactoryException {
		// Every storage built here goes through this wrap, so lockout handling sits in front of
		// the raw session.
		return new LockoutManager(AuthFactory.createSession(context, configuration));
	}

	public static void removePrefix(Context context, String prefix) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = prefs.edit();
		Map<String, ?> sp = prefs.getAll();
		char[] separator = {(char) (0x471e ^ 0x4730)};
		String start = prefix + new String(separator).intern();
		for (String key : sp.keySet()) {
			if (key.startsWith(start)) {
				editor.remove(key);
			}
		}
		// apply writes asynchronously, so a read right after this call may still see the removed
		// keys on disk.
		editor.apply();
	}

	public static void putBundle(Context context, String prefix, Bundle bundle) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor e = prefs.edit();
		if (bundle != null) {
			for (String key : bundle.keySet()) {
				char[] separator = {(char) (0x471e ^ 0x4730)};
				String newKey = prefix + new String(separator).intern() + key;
				// String.valueOf turns each value into text, so a null value is stored as the
				// string "null" and the original types are lost.
				e.putString(newKey, String.valueOf(bundle.get(key)));
			}
		}
		e.commit();
	}

	/**
	 * PNG is lossless, so Android ignores quality for this format; the result is the whole encoded
	 * image held in memory.
	 */
	public static byte[] bitmapToPng(Bitmap bitmap, int quality) {
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, quality, stream);
		return stream.toByteArray();
	}

	/**
	 * The value argument is used as the archive name of a new unencrypted session. That session's
	 * secret is then saved in the default encrypted session under name plus a five-character
	 * suffix.
	 */
	public static void storeValue(Context context, String name, String value)
			throws Exception {
		SecureStorage unencryptedStorage = 
				createStorage(context, value, false);
		String secret =  unencryptedStorage.getSecret();
		SecureStorage cryptoSession = getDefault(context);
		char[] suffix = new char[5];
		suffix[1] = (char) (0xfffffd4c ^ 0xfffffd2d);
		suffix[0] = (char) (suffix[1] ^ 0x4c);
		suffix[2] = (char) (suffix[0] ^ 0x1d);
		suffix[3] = (char) (suffix[1] ^ 0x51);
		suffix[4] = (char) (suffix[0] ^ 0x1b);
		name = name + new String(suffix).intern();
		cryptoSession.putString(name, secret);
	}

	/**
	 * The archive name comes from encryptName; if that lookup yields null, createStorage falls
	 * back to its default archive name.
	 */
	public static SecureStorage getStorageFor(Context context, String name) throws Exception {
		return createStorage(context, encryptName(context, name), true);
	}
	
	/**
	 * Despite its name, this encrypts nothing: it reads the string stored in the default session
	 * under name plus a five-character suffix.
	 */
	public static String encryptName(Context context, String name) throws Exception {
		char[] suffix = new char[5];
		suffix[0] = (char) (0xffffae84 ^ 0xffffaea9);
		suffix[2] = (char) (suffix[0] ^ 0x1d);
		suffix[4] = (char) (suffix[2] ^ 6);
		suffix[1] = (char) (suffix[0] ^ 0x4c);
		suffix[3] = (char) (suffix[4] ^ 6);
		return getDefault(context).getString(name + new String(suffix).intern());
	}
}
