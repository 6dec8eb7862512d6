/*
 * Obtains, creates and removes one symmetric SecretKey for the app, choosing where it lives by
 * ApiLevel.isMarshmallowOrLater(). getOrCreateKey first asks loadStoredKey for an existing key and
 * generates one only when that yields null: either inside a named provider through a
 * KeyGenParameterSpec, or as a 256-bit software key saved in a password-protected key store file.
 * In the file case, the two random passwords are kept scrambled in two more files under the app
 * files directory. getKey reads through loadKeyStoreKey and then loadPreferencesKey, and deleteKey
 * removes the alias from the key store or from the default shared preferences. The public methods
 * catch the exceptions of their store, file and generator work, log them and return null or return
 * quietly. Store types, aliases, file names and log texts are rebuilt at run time from char arrays
 * filled by XOR chains.
 */
package app.crypto.cipher;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.security.KeyStore;
import java.security.SecureRandom;

import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import com.qualevik.sdk.crypto.cipher.ScrambleCipher;
import com.qualevik.sdk.crypto.keyprovider.ApiLevel;
import com.qualevik.sdk.crypto.keyprovider.Base64Utils;

/**
 * Declares no fields, so each call rebuilds its names and reopens its stores; separate instances
 * share only the files and preferences on disk.
 */
public class SecretKeyManager implements CipherMarker {

	/**
	 * Every key-related file sits directly in context.getFilesDir(), with fileName taken as a
	 * plain name inside that directory.
	 */
	private File getKeyFile(Context context, String fileName) {
		return new File(context.getFilesDir(), fileName);
	}

	/**
	 * Makes a fresh password for the file-based store from 10 random bytes (80 bits) out of
	 * SecureRandom, turned into text by Base64Utils.encode so it can serve as a char[] password.
	 */
	private String generateRandomToken() {
		SecureRandom random = new SecureRandom();
		byte[] bytes = new byte[10];
		random.nextBytes(bytes);
		return Base64Utils.encode(bytes);
	}

	/**
	 * Opens the store file fileName, or creates it. An existing file is loaded with
	 * keyStorePassword; a missing one is initialised empty and written at once with that password,
	 * so the file exists for the next call. Callers must pass the same password each time, because
	 * KeyStore.load rejects a file when given a different non-null password than it was stored
	 * with.
	 */
	private KeyStore loadKeyStore(Context context, String keyStoreName, char[] keyStorePassword) throws Exception {
		File file = getKeyFile(context, keyStoreName);
		char[] typeChars = new char[3];
		typeChars[0] = (char) (0xfffff7d2 ^ 0xfffff790);
		typeChars[1] = (char) (typeChars[0] ^ 9);
		typeChars[2] = (char) (typeChars[1] ^ 0x18);
		// Creation and reopening both use the store type built from the three characters above, so
		// a file is always read back with the type that wrote it.
		KeyStore keyStore = KeyStore.getInstance(new String(typeChars).intern());
		if (file.exists()) {
			FileInputStream fis = new FileInputStream(file);
			try {
				keyStore.load(fis, keyStorePassword);
			} finally {
				fis.close();
			}
		} else {
			// Create an empty key store file on first use.
			keyStore.load(null, null);
			FileOutputStream fos = new FileOutputStream(file);
			try {
				// Storing the empty store here keeps the file and the returned object in step;
				// callers that add entries must store again, as getOrCreateKey does.
				keyStore.store(fos, keyStorePassword);
			} finally {
				fos.close();
			}
		}
		return keyStore;
	}

	/**
	 * Replaces the whole content of the named file, because FileOutputStream truncates an existing
	 * file rather than appending to it.
	 */
	private void writeKeyFile(Context context, String fileName, byte[] bytes) throws Exception {
		File file = getKeyFile(context, fileName);
		FileOutputStream fos = new FileOutputStream(file);
		try {
			fos.write(bytes);
		} finally {
			fos.close();
		}
	}

	/**
	 * Returns null for a missing file, which loadStoredKey treats as no stored key rather than as
	 * an error; otherwise returns the bytes read into a buffer sized by fis.available().
	 */
	private byte[] readKeyFile(Context context, String fileName) throws Exception {
		File file = getKeyFile(context, fileName);
		if (!file.exists())
			return null;
		FileInputStream fis = new FileInputStream(file);
		ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
		byte[] bytes = new byte[fis.available()];
		try {
			fis.read(bytes);
		} finally {
			fis.close();
			byteArrayOutputStream.close();
		}
		return bytes;
	}

	/**
	 * Fetches a key from a store that needs no file: load(null) initialises it in place. getKey
	 * receives null when no entry has the alias from loadAliasChars. A non-secret entry under that
	 * alias fails the cast with ClassCastException, which getKey catches and logs.
	 */
	private SecretKey loadKeyStoreKey() throws Exception {
		char[] typeChars = new char[15];
		typeChars[13] = (char) (0xffffee74 ^ 0xffffee06);
		typeChars[6] = (char) (typeChars[13] ^ 0x16);
		typeChars[0] = (char) (typeChars[6] ^ 0x25);
		typeChars[14] = (char) (typeChars[0] ^ 0x24);
		typeChars[8] = (char) (typeChars[13] ^ 0x17);
		typeChars[3] = (char) (typeChars[13] ^ 0);
		typeChars[2] = (char) (typeChars[0] ^ 0x25);
		typeChars[7] = (char) (typeChars[8] ^ 0x2e);
		typeChars[12] = (char) (typeChars[2] ^ 0xb);
		typeChars[9] = (char) (typeChars[6] ^ 0x1d);
		typeChars[1] = (char) (typeChars[14] ^ 0xb);
		typeChars[11] = (char) (typeChars[7] ^ 0x3f);
		typeChars[5] = (char) (typeChars[3] ^ 0x1b);
		typeChars[10] = (char) (typeChars[11] ^ 0x27);
		typeChars[4] = (char) (typeChars[9] ^ 0x16);
		KeyStore keyStore = KeyStore.getInstance(new String(typeChars).intern());
		keyStore.load(null);
		// The argument is a fixed sum, and loadAliasChars needs exactly this value, since every
		// character it builds depends on the seed.
		char[] aliasChars = loadAliasChars(1455089295 + 17649086 + 60);
		return (SecretKey) keyStore.getKey(new String(aliasChars).intern(), null);
	}

	/**
	 * Looks for an existing key in two places and returns the first one found, or null when
	 * neither holds one. When ApiLevel.isMarshmallowOrLater() is true it first asks a file-less
	 * store for keyAlias. On a miss, or on earlier levels, it falls back to the file-based store,
	 * which needs both password files and the store file. Exceptions such as a wrong password or a
	 * missing provider propagate to getOrCreateKey, which logs them and does not create a key.
	 */
	private SecretKey loadStoredKey(Context context) throws Exception {
		boolean marshmallowOrLater = ApiLevel.isMarshmallowOrLater();
		char[] aliasChars = new char[36];
		aliasChars[22] = (char) (0xffffdec6 ^ 0xffffdef6);
		aliasChars[13] = (char) (aliasChars[22] ^ 0x1d);
		aliasChars[7] = (char) (aliasChars[22] ^ 0);
		aliasChars[28] = (char) (aliasChars[7] ^ 0x52);
		aliasChars[16] = (char) (aliasChars[13] ^ 0x14);
		aliasChars[5] = (char) (aliasChars[16] ^ 0x58);
		aliasChars[17] = (char) (aliasChars[22] ^ 5);
		aliasChars[11] = (char) (aliasChars[5] ^ 0x59);
		aliasChars[21] = (char) (aliasChars[5] ^ 0x56);
		aliasChars[31] = (char) (aliasChars[13] ^ 0x1c);
		aliasChars[1] = (char) (aliasChars[11] ^ 0x59);
		aliasChars[25] = (char) (aliasChars[31] ^ 0x57);
		aliasChars[24] = (char) (aliasChars[16] ^ 0x5d);
		aliasChars[4] = (char) (aliasChars[1] ^ 0x57);
		aliasChars[2] = (char) (aliasChars[5] ^ 0x55);
		aliasChars[27] = (char) (aliasChars[16] ^ 0x5f);
		aliasChars[20] = (char) (aliasChars[31] ^ 0x55);
		aliasChars[29] = (char) (aliasChars[17] ^ 0x50);
		aliasChars[12] = (char) (aliasChars[21] ^ 0x54);
		aliasChars[15] = (char) (aliasChars[22] ^ 0x56);
		aliasChars[30] = (char) (aliasChars[29] ^ 6);
		aliasChars[10] = (char) (aliasChars[4] ^ 0x54);
		aliasChars[26] = (char) (aliasChars[31] ^ 8);
		aliasChars[6] = (char) (aliasChars[5] ^ 0x52);
		aliasChars[18] = (char) (aliasChars[12] ^ 0x4e);
		aliasChars[9] = (char) (aliasChars[6] ^ 7);
		aliasChars[19] = (char) (aliasChars[10] ^ 0x5b);
		aliasChars[35] = (char) (aliasChars[9] ^ 0x56);
		aliasChars[33] = (char) (aliasChars[21] ^ 6);
		aliasChars[14] = (char) (aliasChars[33] ^ 5);
		aliasChars[34] = (char) (aliasChars[16] ^ 0x5b);
		aliasChars[3] = (char) (aliasChars[21] ^ 4);
		aliasChars[23] = (char) (aliasChars[11] ^ 0x15);
		aliasChars[8] = (char) (aliasChars[5] ^ 0x4c);
		aliasChars[0] = (char) (aliasChars[27] ^ 5);
		aliasChars[32] = (char) (aliasChars[28] ^ 0x54);
		// The same keyAlias is used for both stores below, so one alias names the key wherever it
		// was saved.
		String keyAlias = new String(aliasChars).intern();
		// A null from the provider store is not final: control falls through to the file-based
		// lookup, so a key saved by the file path is still looked for on these levels.
		if (marshmallowOrLater) {
			char[] typeChars = new char[15];
			typeChars[7] = (char) (0x2386 ^ 0x23cd);
			typeChars[11] = (char) (typeChars[7] ^ 0x3f);
			typeChars[10] = (char) (typeChars[11] ^ 0x27);
			typeChars[4] = (char) (typeChars[10] ^ 0x3c);
			typeChars[9] = (char) (typeChars[7] ^ 0x32);
			typeChars[13] = (char) (typeChars[10] ^ 0x21);
			typeChars[3] = (char) (typeChars[7] ^ 0x39);
			typeChars[14] = (char) (typeChars[9] ^ 0x1c);
			typeChars[0] = (char) (typeChars[7] ^ 0xa);
			typeChars[2] = (char) (typeChars[4] ^ 0xb);
			typeChars[5] = (char) (typeChars[4] ^ 6);
			typeChars[1] = (char) (typeChars[3] ^ 0x1c);
			typeChars[8] = (char) (typeChars[10] ^ 0x36);
			typeChars[6] = (char) (typeChars[14] ^ 1);
			typeChars[12] = (char) (typeChars[11] ^ 0x1b);
			KeyStore keyStore = KeyStore.getInstance(new String(typeChars).intern());
			keyStore.load(null);
			SecretKey key = (SecretKey) keyStore.getKey(keyAlias, null);
			if (key != null) {
				return key;
			}
		}
		// The file-based lookup stops at the first missing file and returns null, so having only
		// the first password file counts as having no key.
		String keyFileName = new String(storePasswordFileCharsForLoad((0x2a929bd0 ^ 0x760f0943) + 74)).intern();
		byte[] bytes = readKeyFile(context, keyFileName);
		if (bytes != null) {
			// The instance is prepared with initRandom before encode, just as getOrCreateKey
			// prepares one before decode. Bytes written there by decode must come back here
			// through encode as the same text, or the passwords will not match.
			ScrambleCipher scrambleCipher = new ScrambleCipher();
			scrambleCipher.initRandom();
			// This first file's text opens the store file itself (it goes to loadKeyStore), the
			// role keyPassword plays when the store is created.
			String keyPassword = scrambleCipher.encode(bytes);
			String keyStoreFileName = new String(entryPasswordFileCharsForLoad(54 - 1850591322 ^ 0xe916f10b)).intern();
			bytes = readKeyFile(context, keyStoreFileName);
			if (bytes != null) {
				// The second file's text guards the single entry through PasswordProtection, as
				// keyStorePassword does on creation.
				String keyStorePassword = scrambleCipher.encode(bytes);
				KeyStore.PasswordProtection passwordProtection = new KeyStore.PasswordProtection(
						keyStorePassword.toCharArray());
				char[] chars = keyPassword.toCharArray();
				// This name must equal what keyStoreFileCharsForCreate yields in getOrCreateKey,
				// or the lookup opens a different file than creation wrote.
				char[] storeFileChars = keyStoreFileCharsForLoad(-87 - 482072206 ^ 0xf36fe041);
				// If the store file is missing, loadKeyStore creates and stores an empty one;
				// getEntry then returns null for the absent alias and the method returns null.
				KeyStore.SecretKeyEntry entry = (KeyStore.SecretKeyEntry) loadKeyStore(context,
						new String(storeFileChars).intern(), chars).getEntry(keyAlias, passwordProtection);
				if (entry != null) {
					return entry.getSecretKey();
				}
			}
		}
		return null;
	}

	/**
	 * Reads a Base64 string from the default shared preferences under the name from
	 * preferenceKeyChars and wraps its decoded bytes in a SecretKeySpec with a fixed algorithm
	 * name. It returns null when the preference is absent. The key length equals the decoded byte
	 * count: for example, 32 stored bytes give a 256-bit key.
	 */
	private SecretKey loadPreferencesKey(Context context) throws Exception {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		char[] prefKeyChars = preferenceKeyChars(791013663 + 672053279 - 43);
		String key64 = preferences.getString(new String(prefKeyChars).intern(), null);
		if (key64 != null) {
			byte[] keyBytes = Base64Utils.decode(key64);
			char[] algorithmChars = new char[3];
			algorithmChars[1] = (char) (0x2410 ^ 0x2455);
			algorithmChars[0] = (char) (algorithmChars[1] ^ 4);
			algorithmChars[2] = (char) (algorithmChars[1] ^ 0x16);
			String algorithm = new String(algorithmChars).intern();
			return new SecretKeySpec(keyBytes, algorithm);
		}
		return null;
	}

	/**
	 * Returns the app key, generating and saving one only when loadStoredKey finds none. An
	 * exception during lookup is logged under tag and yields null with no attempt to create a key,
	 * so a store that cannot be read is not replaced. Creation failures are logged with
	 * errorMessage and also yield null, so callers must handle null on every path.
	 */
	public SecretKey getOrCreateKey(Context context) {
		// Computed up front although only the file-based creation path uses it.
		String keyStoreFileName = new String(keyStoreFileCharsForCreate(-99 - 1635902490 ^ 0xdebd3e67)).intern();
		char[] tagChars = new char[4];
		tagChars[0] = (char) (0x2158 ^ 0x211c);
		tagChars[3] = (char) (tagChars[0] ^ 0xa);
		tagChars[2] = (char) (tagChars[3] ^ 1);
		tagChars[1] = (char) (tagChars[3] ^ 0xf);
		String tag = new String(tagChars).intern();

		SecretKey secretKey;
		try {
			secretKey = loadStoredKey(context);
		} catch (Exception e) {
			char[] messageChars = new char[25];
			messageChars[20] = (char) (0x4526 ^ 0x4506);
			messageChars[8] = (char) (messageChars[20] ^ 0x4f);
			messageChars[16] = (char) (messageChars[8] ^ 0x1f);
			messageChars[22] = (char) (messageChars[8] ^ 0xa);
			messageChars[23] = (char) (messageChars[16] ^ 9);
			messageChars[5] = (char) (messageChars[23] ^ 0x1d);
			messageChars[17] = (char) (messageChars[22] ^ 0xd);
			messageChars[21] = (char) (messageChars[23] ^ 0x12);
			messageChars[0] = (char) (messageChars[16] ^ 0x36);
			messageChars[13] = (char) (messageChars[5] ^ 0x44);
			messageChars[11] = (char) (messageChars[22] ^ 0);
			messageChars[7] = (char) (messageChars[21] ^ 0x1f);
			messageChars[6] = (char) (messageChars[23] ^ 0x59);
			messageChars[2] = (char) (messageChars[22] ^ 0xc);
			messageChars[19] = (char) (messageChars[23] ^ 0xb);
			messageChars[14] = (char) (messageChars[11] ^ 6);
			messageChars[10] = (char) (messageChars[16] ^ 0x17);
			messageChars[15] = (char) (messageChars[16] ^ 0x19);
			messageChars[12] = (char) (messageChars[17] ^ 0x1c);
			messageChars[18] = (char) (messageChars[17] ^ 0xd);
			messageChars[3] = (char) (messageChars[15] ^ 5);
			messageChars[1] = (char) (messageChars[7] ^ 0x15);
			messageChars[24] = (char) (messageChars[2] ^ 0x47);
			messageChars[9] = (char) (messageChars[17] ^ 0x48);
			messageChars[4] = (char) (messageChars[5] ^ 1);
			Log.e(tag, new String(messageChars).intern(), e);
			return null;
		}

		// secretKey is null from here on; each branch below either assigns a newly generated key
		// or returns null.
		if (secretKey == null) {
			boolean marshmallowOrLater = ApiLevel.isMarshmallowOrLater();
			char[] aliasChars = new char[36];
			aliasChars[10] = (char) (0x761f ^ 0x767d);
			aliasChars[18] = (char) (aliasChars[10] ^ 0x4f);
			aliasChars[29] = (char) (aliasChars[18] ^ 0x48);
			aliasChars[7] = (char) (aliasChars[18] ^ 0x1d);
			aliasChars[27] = (char) (aliasChars[10] ^ 4);
			aliasChars[2] = (char) (aliasChars[29] ^ 0x51);
			aliasChars[9] = (char) (aliasChars[10] ^ 0x56);
			aliasChars[23] = (char) (aliasChars[10] ^ 0x4f);
			aliasChars[12] = (char) (aliasChars[23] ^ 0x4e);
			aliasChars[5] = (char) (aliasChars[27] ^ 7);
			aliasChars[21] = (char) (aliasChars[23] ^ 0x1a);
			aliasChars[22] = (char) (aliasChars[10] ^ 0x52);
			aliasChars[0] = (char) (aliasChars[21] ^ 0x54);
			aliasChars[34] = (char) (aliasChars[21] ^ 0x55);
			aliasChars[4] = (char) (aliasChars[9] ^ 2);
			aliasChars[28] = (char) (aliasChars[5] ^ 3);
			aliasChars[15] = (char) (aliasChars[34] ^ 4);
			aliasChars[6] = (char) (aliasChars[18] ^ 0x1e);
			aliasChars[13] = (char) (aliasChars[29] ^ 0x48);
			aliasChars[24] = (char) (aliasChars[4] ^ 0x52);
			aliasChars[26] = (char) (aliasChars[28] ^ 0x5b);
			aliasChars[35] = (char) (aliasChars[22] ^ 0x52);
			aliasChars[8] = (char) (aliasChars[21] ^ 0x1a);
			aliasChars[33] = (char) (aliasChars[8] ^ 0x1c);
			aliasChars[32] = (char) (aliasChars[12] ^ 0x55);
			aliasChars[20] = (char) (aliasChars[10] ^ 6);
			aliasChars[11] = (char) (aliasChars[8] ^ 0x15);
			aliasChars[1] = (char) (aliasChars[0] ^ 2);
			aliasChars[31] = (char) (aliasChars[9] ^ 5);
			aliasChars[14] = (char) (aliasChars[28] ^ 0x56);
			aliasChars[30] = (char) (aliasChars[26] ^ 0x5a);
			aliasChars[19] = (char) (aliasChars[2] ^ 0xd);
			aliasChars[17] = (char) (aliasChars[28] ^ 0x57);
			aliasChars[3] = (char) (aliasChars[31] ^ 2);
			aliasChars[16] = (char) (aliasChars[33] ^ 8);
			aliasChars[25] = (char) (aliasChars[16] ^ 0x5f);
			// keyAlias names the new entry in whichever store receives the key; loadStoredKey must
			// build the same alias text to find it again.
			String keyAlias = new String(aliasChars).intern();
			char[] errorChars = new char[30];
			errorChars[6] = (char) (0xffffc09b ^ 0xffffc0bb);
			errorChars[13] = (char) (errorChars[6] ^ 0x45);
			errorChars[25] = (char) (errorChars[6] ^ 0);
			errorChars[3] = (char) (errorChars[13] ^ 9);
			errorChars[10] = (char) (errorChars[3] ^ 0xb);
			errorChars[14] = (char) (errorChars[13] ^ 0x17);
			errorChars[0] = (char) (errorChars[14] ^ 0x34);
			errorChars[1] = (char) (errorChars[13] ^ 4);
			errorChars[29] = (char) (errorChars[6] ^ 0xe);
			errorChars[21] = (char) (errorChars[29] ^ 0x5e);
			errorChars[2] = (char) (errorChars[21] ^ 0x19);
			errorChars[7] = (char) (errorChars[0] ^ 0x32);
			errorChars[18] = (char) (errorChars[2] ^ 0x49);
			errorChars[15] = (char) (errorChars[13] ^ 4);
			errorChars[9] = (char) (errorChars[14] ^ 0x52);
			errorChars[24] = (char) (errorChars[29] ^ 0x5c);
			errorChars[16] = (char) (errorChars[25] ^ 0x54);
			errorChars[12] = (char) (errorChars[24] ^ 0x1c);
			errorChars[22] = (char) (errorChars[7] ^ 0x1c);
			errorChars[11] = (char) (errorChars[21] ^ 0x15);
			errorChars[5] = (char) (errorChars[2] ^ 0xd);
			errorChars[4] = (char) (errorChars[9] ^ 0x45);
			errorChars[27] = (char) (errorChars[13] ^ 0);
			errorChars[23] = (char) (errorChars[5] ^ 1);
			errorChars[28] = (char) (errorChars[2] ^ 0x10);
			errorChars[26] = (char) (errorChars[9] ^ 0x4b);
			errorChars[8] = (char) (errorChars[15] ^ 0xe);
			errorChars[20] = (char) (errorChars[3] ^ 5);
			errorChars[19] = (char) (errorChars[11] ^ 6);
			errorChars[17] = (char) (errorChars[12] ^ 0xb);
			String errorMessage = new String(errorChars).intern();
			char[] algorithmChars = new char[3];
			algorithmChars[2] = (char) (0xfffffbf2 ^ 0xfffffba1);
			algorithmChars[1] = (char) (algorithmChars[2] ^ 0x16);
			algorithmChars[0] = (char) (algorithmChars[2] ^ 0x12);
			String keyGeneratorAlgorithm = new String(algorithmChars).intern();
			// The file path runs only when ApiLevel.isMarshmallowOrLater() is false, and it
			// returns from inside the branch on every outcome, so the provider code after it runs
			// only on the other levels.
			if (!marshmallowOrLater) {
				// Software key kept in a password-protected key store file; both
				// random passwords are stored scrambled in separate files.
				ScrambleCipher scrambleCipher;
				String keyPassword;
				String keyStorePassword;
				// The cipher is prepared and both tokens are drawn before any file is touched, so
				// a failure here writes nothing.
				try {
					scrambleCipher = new ScrambleCipher();
					scrambleCipher.initRandom();
					keyPassword = generateRandomToken();
					keyStorePassword = generateRandomToken();
				} catch (Exception e) {
					Log.e(tag, errorMessage, e);
					return null;
				}
				String keyPasswordFileName = new String(
						storePasswordFileCharsForCreate(1689555997 - -397934730 + 22)).intern();
				try {
					// The first password file is written before the second file, the key and the
					// store, and a failure here stops the path before anything else is written.
					writeKeyFile(context, keyPasswordFileName, scrambleCipher.decode(keyPassword));
				} catch (Exception e) {
					Log.e(tag, errorMessage, e);
					return null;
				}
				String keyStorePasswordFileName = new String(
						entryPasswordFileCharsForCreate(797784324 + 239591595 + 34)).intern();
				try {
					writeKeyFile(context, keyStorePasswordFileName, scrambleCipher.decode(keyStorePassword));
					KeyGenerator keyGenerator = KeyGenerator.getInstance(keyGeneratorAlgorithm);
					// The software key is requested at 256 bits.
					keyGenerator.init(256);
					secretKey = keyGenerator.generateKey();
					// keyPassword opens the store file and keyStorePassword guards the entry, the
					// same split loadStoredKey uses when reading.
					char[] keyStoreChars = keyPassword.toCharArray();
					// loadKeyStore may first create and store an empty file with keyStoreChars.
					// setEntry then changes only the in-memory store, so the explicit store below
					// is what makes the key persistent.
					KeyStore keyStore = loadKeyStore(context, keyStoreFileName, keyStoreChars);
					keyStore.setEntry(keyAlias, new KeyStore.SecretKeyEntry(secretKey),
							new KeyStore.PasswordProtection(keyStorePassword.toCharArray()));
					// Opening the stream truncates the file, and store then writes the whole
					// store, including the new entry, with the same password used to open it.
					FileOutputStream fos = new FileOutputStream(getKeyFile(context, keyStoreFileName));
					try {
						keyStore.store(fos, keyStoreChars);
					} finally {
						fos.close();
					}
					return secretKey;
				} catch (Exception e) {
					Log.e(tag, errorMessage, e);
					return null;
				}
			}
			// Generates the key inside the provider named by providerChars. The
			// KeyGenParameterSpec ties it to keyAlias, so the provider keeps it and loadStoredKey
			// can later fetch it by that alias. Nothing is written to files or preferences on this
			// path.
			try {
				char[] providerChars = new char[15];
				providerChars[1] = (char) (0x15ab ^ 0x15c5);
				providerChars[0] = (char) (providerChars[1] ^ 0x2f);
				providerChars[2] = (char) (providerChars[0] ^ 0x25);
				providerChars[8] = (char) (providerChars[2] ^ 1);
				providerChars[13] = (char) (providerChars[8] ^ 0x17);
				providerChars[12] = (char) (providerChars[2] ^ 0xb);
				providerChars[6] = (char) (providerChars[8] ^ 1);
				providerChars[9] = (char) (providerChars[2] ^ 0x1d);
				providerChars[7] = (char) (providerChars[12] ^ 0x24);
				providerChars[3] = (char) (providerChars[6] ^ 0x16);
				providerChars[10] = (char) (providerChars[13] ^ 0x21);
				providerChars[14] = (char) (providerChars[13] ^ 0x17);
				providerChars[5] = (char) (providerChars[6] ^ 0xd);
				providerChars[11] = (char) (providerChars[13] ^ 6);
				providerChars[4] = (char) (providerChars[11] ^ 0x1b);
				KeyGenerator keyGenerator = KeyGenerator.getInstance(keyGeneratorAlgorithm,
						new String(providerChars).intern());
				KeyGenParameterSpec.Builder builder = new KeyGenParameterSpec.Builder(keyAlias,
						KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT);
				String[] blockModes = new String[1];
				char[] blockModeChars = new char[3];
				blockModeChars[2] = (char) (0x48b2 ^ 0x48f1);
				blockModeChars[0] = (char) (blockModeChars[2] ^ 0);
				blockModeChars[1] = (char) (blockModeChars[2] ^ 1);
				blockModes[0] = new String(blockModeChars).intern();
				KeyGenParameterSpec.Builder specBuilder = builder.setBlockModes(blockModes)
						.setUserAuthenticationRequired(false);
				String[] paddings = new String[1];
				char[] paddingChars = new char[12];
				paddingChars[8] = (char) (0x4aa0 ^ 0x4ac4);
				paddingChars[0] = (char) (paddingChars[8] ^ 0x34);
				paddingChars[11] = (char) (paddingChars[0] ^ 0x37);
				paddingChars[10] = (char) (paddingChars[0] ^ 0x3e);
				paddingChars[7] = (char) (paddingChars[11] ^ 3);
				paddingChars[9] = (char) (paddingChars[7] ^ 0xd);
				paddingChars[5] = (char) (paddingChars[8] ^ 0x34);
				paddingChars[3] = (char) (paddingChars[11] ^ 0x34);
				paddingChars[2] = (char) (paddingChars[10] ^ 0x2d);
				paddingChars[1] = (char) (paddingChars[7] ^ 0x2f);
				paddingChars[6] = (char) (paddingChars[0] ^ 0x31);
				paddingChars[4] = (char) (paddingChars[5] ^ 0x67);
				paddings[0] = new String(paddingChars).intern();
				// If init rejects the spec or the provider, the exception is logged like any other
				// creation failure and null is returned.
				keyGenerator.init(specBuilder.setEncryptionPaddings(paddings).build());
				secretKey = keyGenerator.generateKey();
			} catch (Exception e) {
				Log.e(tag, errorMessage, e);
				return null;
			}
		}

		return secretKey;
	}

	/**
	 * Returns an existing key and never creates one. When ApiLevel.isMarshmallowOrLater() is true
	 * it tries the file-less store first and returns a non-null result at once. Otherwise, or on a
	 * miss, it reads the key kept in preferences. Any exception is logged and becomes null, so a
	 * null result means either no key or a failure.
	 */
	public SecretKey getKey(Context context) {
		SecretKey secretKey = null;
		try {
			if (ApiLevel.isMarshmallowOrLater()) {
				secretKey = loadKeyStoreKey();
				if (secretKey != null)
					return secretKey;
			}
			// Reached on earlier levels, and also when the store lookup returned null.
			secretKey = loadPreferencesKey(context);
		} catch (Exception e) {
			char[] tagChars = new char[4];
			tagChars[0] = (char) (0xffff9eef ^ 0xffff9eab);
			tagChars[2] = (char) (tagChars[0] ^ 0xb);
			tagChars[3] = (char) (tagChars[2] ^ 1);
			tagChars[1] = (char) (tagChars[0] ^ 5);
			String tag = new String(tagChars).intern();
			char[] messageChars = new char[25];
			messageChars[8] = (char) (0x58e8 ^ 0x5887);
			messageChars[18] = (char) (messageChars[8] ^ 0xc);
			messageChars[4] = (char) (messageChars[8] ^ 0xa);
			messageChars[7] = (char) (messageChars[8] ^ 0x1b);
			messageChars[20] = (char) (messageChars[18] ^ 0x43);
			messageChars[0] = (char) (messageChars[4] ^ 0x23);
			messageChars[12] = (char) (messageChars[4] ^ 0x11);
			messageChars[1] = (char) (messageChars[12] ^ 0x15);
			messageChars[14] = (char) (messageChars[8] ^ 3);
			messageChars[24] = (char) (messageChars[4] ^ 0x4b);
			messageChars[15] = (char) (messageChars[1] ^ 4);
			messageChars[11] = (char) (messageChars[24] ^ 0x4b);
			messageChars[13] = (char) (messageChars[15] ^ 0x45);
			messageChars[16] = (char) (messageChars[12] ^ 0x13);
			messageChars[6] = (char) (messageChars[1] ^ 0x41);
			messageChars[22] = (char) (messageChars[14] ^ 9);
			messageChars[23] = (char) (messageChars[20] ^ 0x59);
			messageChars[9] = (char) (messageChars[23] ^ 0x59);
			messageChars[3] = (char) (messageChars[15] ^ 9);
			messageChars[5] = (char) (messageChars[20] ^ 0x44);
			messageChars[2] = (char) (messageChars[8] ^ 6);
			messageChars[10] = (char) (messageChars[13] ^ 0x47);
			messageChars[21] = (char) (messageChars[8] ^ 4);
			messageChars[17] = (char) (messageChars[24] ^ 0x4f);
			messageChars[19] = (char) (messageChars[23] ^ 0);
			Log.e(tag, new String(messageChars).intern(), e);
			secretKey = null;
		}
		return secretKey;
	}

	/**
	 * Removes one key. When ApiLevel.isMarshmallowOrLater() is true and the file-less store holds
	 * the alias, that entry is deleted and the method returns without touching preferences.
	 * Otherwise the preference named by the same alias is removed if present. The store file and
	 * password files written by getOrCreateKey are left as they are, and failures are logged and
	 * swallowed.
	 */
	public void deleteKey(Context context) {
		// Delete existing keys from key stores.
		try {
			boolean marshmallowOrLater = ApiLevel.isMarshmallowOrLater();
			String alias = new String(deleteAliasChars((0x580b49f2 ^ 0x9242f5a) + 23)).intern();
			if (marshmallowOrLater) {
				char[] buffer = new char[15];
				buffer[8] = (char) (0x1d30 ^ 0x1d55);
				buffer[7] = (char) (buffer[8] ^ 0x2e);
				buffer[10] = (char) (buffer[7] ^ 0x18);
				buffer[9] = (char) (buffer[7] ^ 0x32);
				buffer[0] = (char) (buffer[7] ^ 0xa);
				buffer[1] = (char) (buffer[8] ^ 0xb);
				buffer[12] = (char) (buffer[1] ^ 1);
				buffer[14] = (char) (buffer[0] ^ 0x24);
				buffer[6] = (char) (buffer[10] ^ 0x37);
				buffer[2] = (char) (buffer[8] ^ 1);
				buffer[3] = (char) (buffer[1] ^ 0x1c);
				buffer[11] = (char) (buffer[10] ^ 0x27);
				buffer[4] = (char) (buffer[7] ^ 0x24);
				buffer[5] = (char) (buffer[11] ^ 0x1d);
				buffer[13] = (char) (buffer[0] ^ 0x33);
				KeyStore keyStore = KeyStore.getInstance(new String(buffer).intern());
				keyStore.load(null);
				if (keyStore.containsAlias(alias)) {
					keyStore.deleteEntry(alias);
					return;
				}
			}
			SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
			// The alias text doubles as the preference name here, and the editor is only opened
			// when a value exists.
			String key64 = preferences.getString(alias, null);
			if (key64 != null) {
				SharedPreferences.Editor editor = preferences.edit();
				editor.remove(alias);
				// commit writes synchronously, so the removal is done before deleteKey returns.
				editor.commit();
			}
		} catch (Exception e) {
			char[] tagChars = new char[4];
			tagChars[2] = (char) (0x60bb ^ 0x60f4);
			tagChars[1] = (char) (tagChars[2] ^ 0xe);
			tagChars[3] = (char) (tagChars[1] ^ 0xf);
			tagChars[0] = (char) (tagChars[1] ^ 5);
			String tag = new String(tagChars).intern();
			char[] messageChars = new char[28];
			messageChars[11] = (char) (0xffff91e3 ^ 0xffff9186);
			messageChars[20] = (char) (messageChars[11] ^ 4);
			messageChars[17] = (char) (messageChars[11] ^ 9);
			messageChars[18] = (char) (messageChars[17] ^ 9);
			messageChars[22] = (char) (messageChars[20] ^ 0x18);
			messageChars[23] = (char) (messageChars[20] ^ 0x41);
			messageChars[15] = (char) (messageChars[17] ^ 9);
			messageChars[24] = (char) (messageChars[23] ^ 0x4b);
			messageChars[1] = (char) (messageChars[24] ^ 0xa);
			messageChars[16] = (char) (messageChars[15] ^ 0x45);
			messageChars[7] = (char) (messageChars[16] ^ 0x54);
			messageChars[14] = (char) (messageChars[20] ^ 0x17);
			messageChars[0] = (char) (messageChars[20] ^ 0x27);
			messageChars[8] = (char) (messageChars[18] ^ 0xa);
			messageChars[4] = (char) (messageChars[11] ^ 0);
			messageChars[2] = (char) (messageChars[8] ^ 6);
			messageChars[19] = (char) (messageChars[11] ^ 2);
			messageChars[12] = (char) (messageChars[17] ^ 1);
			messageChars[5] = (char) (messageChars[8] ^ 0xb);
			messageChars[13] = (char) (messageChars[11] ^ 0xa);
			messageChars[25] = (char) (messageChars[20] ^ 4);
			messageChars[9] = (char) (messageChars[23] ^ 0);
			messageChars[10] = (char) (messageChars[9] ^ 0x52);
			messageChars[27] = (char) (messageChars[20] ^ 0x4f);
			messageChars[26] = (char) (messageChars[15] ^ 0x1c);
			messageChars[3] = (char) (messageChars[2] ^ 5);
			messageChars[6] = (char) (messageChars[27] ^ 0xe);
			messageChars[21] = (char) (messageChars[19] ^ 4);
			Log.e(tag, new String(messageChars).intern(), e);
		}
	}

	/**
	 * Builds a 13-character preference name from seed. Only the low 16 bits of the constant XOR
	 * seed survive the char cast, and every other slot is that first character XORed with fixed
	 * values, so each slot differs from the first by a fixed pattern. For example, a seed
	 * differing only in bit 0 flips bit 0 of all 13 characters, which is why callers pass one
	 * exact value.
	 */
	private char[] preferenceKeyChars(int seed) {
		char[] chars = new char[13];
		chars[7] = (char) (0xffffa163 ^ seed);
		chars[9] = (char) (chars[7] ^ 0x15);
		chars[2] = (char) (chars[9] ^ 0xa);
		chars[8] = (char) (chars[2] ^ 7);
		chars[0] = (char) (chars[9] ^ 1);
		chars[6] = (char) (chars[2] ^ 6);
		chars[11] = (char) (chars[6] ^ 0x47);
		chars[12] = (char) (chars[11] ^ 0x1c);
		chars[5] = (char) (chars[6] ^ 0xa);
		chars[1] = (char) (chars[0] ^ 5);
		chars[10] = (char) (chars[1] ^ 0x13);
		chars[3] = (char) (chars[2] ^ 1);
		chars[4] = (char) (chars[9] ^ 0x4b);
		return chars;
	}

	/**
	 * Same scheme for the 13-character alias that loadKeyStoreKey looks up; the result depends
	 * entirely on the seed its one caller passes.
	 */
	private char[] loadAliasChars(int seed) {
		char[] chars = new char[13];
		chars[3] = (char) (0x34e7 ^ seed);
		chars[11] = (char) (chars[3] ^ 0x40);
		chars[10] = (char) (chars[11] ^ 0x5c);
		chars[7] = (char) (chars[10] ^ 2);
		chars[6] = (char) (chars[11] ^ 0x47);
		chars[1] = (char) (chars[10] ^ 0x13);
		chars[2] = (char) (chars[10] ^ 0x1d);
		chars[0] = (char) (chars[7] ^ 0x14);
		chars[5] = (char) (chars[10] ^ 0x11);
		chars[9] = (char) (chars[1] ^ 4);
		chars[4] = (char) (chars[5] ^ 0x4d);
		chars[8] = (char) (chars[0] ^ 0xc);
		chars[12] = (char) (chars[0] ^ 0x56);
		return chars;
	}

	/**
	 * Six-character name of the first password file read by loadStoredKey; it must equal the name
	 * storePasswordFileCharsForCreate gives with its seed.
	 */
	private char[] storePasswordFileCharsForLoad(int seed) {
		char[] chars = new char[6];
		chars[0] = (char) (0xffff92ae ^ seed);
		chars[1] = (char) (chars[0] ^ 0x41);
		chars[3] = (char) (chars[0] ^ 0x17);
		chars[2] = (char) (chars[3] ^ 0x4a);
		chars[4] = (char) (chars[2] ^ 0x4f);
		chars[5] = (char) (chars[0] ^ 7);
		return chars;
	}

	/**
	 * Six-character name of the store file opened by loadStoredKey, which must equal the one
	 * keyStoreFileCharsForCreate gives in getOrCreateKey.
	 */
	private char[] keyStoreFileCharsForLoad(int seed) {
		char[] chars = new char[6];
		chars[2] = (char) (0xffffc974 ^ seed);
		chars[5] = (char) (chars[2] ^ 0x5a);
		chars[1] = (char) (chars[5] ^ 0x45);
		chars[0] = (char) (chars[2] ^ 0x5d);
		chars[3] = (char) (chars[1] ^ 0x55);
		chars[4] = (char) (chars[0] ^ 0x12);
		return chars;
	}

	/**
	 * Six-character name of the second password file read by loadStoredKey, paired with
	 * entryPasswordFileCharsForCreate on the writing side.
	 */
	private char[] entryPasswordFileCharsForLoad(int seed) {
		char[] chars = new char[6];
		chars[4] = (char) (0xffffc6b6 ^ seed);
		chars[1] = (char) (chars[4] ^ 0x52);
		chars[5] = (char) (chars[1] ^ 0x47);
		chars[0] = (char) (chars[5] ^ 7);
		chars[2] = (char) (chars[4] ^ 0x4f);
		chars[3] = (char) (chars[5] ^ 0x10);
		return chars;
	}

	/**
	 * Six-character store file name used when getOrCreateKey saves a software key.
	 */
	private char[] keyStoreFileCharsForCreate(int seed) {
		char[] chars = new char[6];
		chars[2] = (char) (0x25ca ^ seed);
		chars[1] = (char) (chars[2] ^ 0x1f);
		chars[4] = (char) (chars[1] ^ 0x50);
		chars[5] = (char) (chars[4] ^ 0x15);
		chars[0] = (char) (chars[4] ^ 0x12);
		chars[3] = (char) (chars[4] ^ 5);
		return chars;
	}

	/**
	 * Six-character name of the file holding the scrambled entry password written during creation.
	 */
	private char[] entryPasswordFileCharsForCreate(int seed) {
		char[] chars = new char[6];
		chars[3] = (char) (0x19b5 ^ seed);
		chars[2] = (char) (chars[3] ^ 0x4a);
		chars[1] = (char) (chars[3] ^ 0x57);
		chars[0] = (char) (chars[3] ^ 0x17);
		chars[4] = (char) (chars[3] ^ 5);
		chars[5] = (char) (chars[3] ^ 0x10);
		return chars;
	}

	/**
	 * Thirteen-character alias used by deleteKey both as the key store alias and as the preference
	 * name.
	 */
	private char[] deleteAliasChars(int seed) {
		char[] chars = new char[13];
		chars[8] = (char) (0x66d7 ^ seed);
		chars[6] = (char) (chars[8] ^ 1);
		chars[12] = (char) (chars[8] ^ 0x5a);
		chars[5] = (char) (chars[8] ^ 0xb);
		chars[7] = (char) (chars[5] ^ 0x13);
		chars[10] = (char) (chars[6] ^ 0x1b);
		chars[3] = (char) (chars[5] ^ 0xd);
		chars[11] = (char) (chars[10] ^ 0x5c);
		chars[2] = (char) (chars[8] ^ 7);
		chars[1] = (char) (chars[7] ^ 0x11);
		chars[4] = (char) (chars[8] ^ 0x46);
		chars[0] = (char) (chars[8] ^ 0xc);
		chars[9] = (char) (chars[10] ^ 0x17);
		return chars;
	}

	/**
	 * Six-character name of the file holding the scrambled store password written during creation.
	 */
	private char[] storePasswordFileCharsForCreate(int seed) {
		char[] chars = new char[6];
		chars[2] = (char) (0xffff9493 ^ seed);
		chars[1] = (char) (chars[2] ^ 0x1c);
		chars[5] = (char) (chars[1] ^ 0x46);
		chars[4] = (char) (chars[1] ^ 0x53);
		chars[0] = (char) (chars[4] ^ 0x12);
		chars[3] = (char) (chars[5] ^ 0x10);
		return chars;
	}
}
