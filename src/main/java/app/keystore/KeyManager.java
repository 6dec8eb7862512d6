/*
 * Creates, stores, finds and uses named asymmetric key pairs and secret keys. Each alias lives
 * either in app-private files, written through encryptor with wrappingKey, or in the platform
 * KeyStore. Because the file lookups run before the keystore, a file entry hides a keystore entry
 * with the same alias. updateParameters and putParameters return at once when containsKey already
 * finds the alias. Otherwise they generate into the keystore, or in software and then write files.
 * The sign, verify, encrypt and decrypt methods take their names from the algorithm field, so both
 * ends only agree while that field stays the same. Every name, provider and bundle key is built at
 * run time from XOR chains of chars.
 */
package app.keystore;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyInfo;
import android.security.keystore.KeyProperties;
import android.util.Base64;
import android.util.Log;

import app.crypto2.CipherEngine;
import app.crypto2.KeyStoreManager;
import app.crypto2.SecureKeyManager;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Date;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;

/**
 * Holds keys in one of two places: app-private files, used when ApiLevel.isMarshmallowOrLater() is
 * false, or the platform keystore. Every lookup tries the software files first and falls back to
 * the keystore. The algorithm, key size, curve and digest start from constructor defaults, and the
 * constructor bundle can override them.
 */
public class KeyManager implements KeyStoreManager {
	
	/**
	 * Used only to open, create and delete the key files and to find the app files directory for
	 * getFileDate.
	 */
	protected Context context;
	/**
	 * A null encryptor makes every file reader return null and both store methods write nothing.
	 * Software-generated keys are then dropped and only the keystore path can hold keys.
	 */
	protected CipherEngine encryptor;
	/**
	 * Passed unchanged as the key argument of every encryptStream and decryptStream call, so the
	 * file readers and the store methods share it.
	 */
	protected SecretKey wrappingKey;
	
	/**
	 * Picks the KeyPairGenerator and KeyFactory algorithm, the signature name and the cipher
	 * transformation. After construction it holds either its default or one of the two names that
	 * applyConfig accepts.
	 */
	protected String algorithm;
	/**
	 * Read only when the algorithm takes the sized branch. The curve branch of applyConfig never
	 * changes it.
	 */
	protected int keySize;
	/**
	 * Read only when the algorithm equals the 2-character curve algorithm name used in
	 * updateParameters.
	 */
	protected String curveName;
	/**
	 * Written by the constructor and read back only by getProvider. The key generation in
	 * updateParameters uses its own local of the same name.
	 */
	private String digest;

	/* Constructors */

	public KeyManager(Context context, CipherEngine encryptor, SecretKey wrappingKey, Bundle parameters)
			throws NoSuchAlgorithmException {
		// The defaults are filled in before the bundle is read, so every bundle lookup below can
		// fall back to them. Each (char) cast keeps the low 16 bits of its XOR, and every element
		// is derived from one set earlier.
		char[] algorithmChars = new char[3];
		algorithmChars[1] = (char) (0xffff9049 ^ 0xffff901a);
		algorithmChars[2] = (char) (algorithmChars[1] ^ 0x12);
		algorithmChars[0] = (char) (algorithmChars[2] ^ 0x13);
		algorithm = new String(algorithmChars).intern();
		// Default key size in bits. It holds unless a bundle supplies another size together with
		// the 3-character algorithm name that applyConfig accepts on its sized branch.
		keySize = 2048;
		char[] curveNameChars = new char[9];
		curveNameChars[0] = (char) (0x4443 ^ 0x4430);
		curveNameChars[8] = (char) (curveNameChars[0] ^ 0x42);
		curveNameChars[5] = (char) (curveNameChars[0] ^ 0x46);
		curveNameChars[4] = (char) (curveNameChars[0] ^ 0x41);
		curveNameChars[2] = (char) (curveNameChars[5] ^ 0x56);
		curveNameChars[1] = (char) (curveNameChars[5] ^ 0x50);
		curveNameChars[7] = (char) (curveNameChars[1] ^ 0x17);
		curveNameChars[6] = (char) (curveNameChars[5] ^ 3);
		curveNameChars[3] = (char) (curveNameChars[0] ^ 3);
		curveName = new String(curveNameChars).intern();
		char[] digestChars = new char[8];
		digestChars[3] = (char) (0xffff821a ^ 0xffff826e);
		digestChars[6] = (char) (digestChars[3] ^ 6);
		digestChars[0] = (char) (digestChars[3] ^ 0x27);
		digestChars[4] = (char) (digestChars[3] ^ 3);
		digestChars[1] = (char) (digestChars[3] ^ 0x1b);
		digestChars[7] = (char) (digestChars[6] ^ 0x17);
		digestChars[2] = (char) (digestChars[6] ^ 0x14);
		digestChars[5] = (char) (digestChars[1] ^ 0xe);
		digest = new String(digestChars).intern();
		// The three references are stored as given, with no null checks. The file helpers test
		// encryptor for null themselves.
		this.context = context;
		this.encryptor = encryptor;
		this.wrappingKey = wrappingKey;

		// Apply custom initialisation parameters

		if (parameters != null) {
			// These locals shadow the fields, and each getString or getInt falls back to the
			// current field value when the key is missing. In the seed expression Java binds minus
			// before XOR, so the subtraction is done first and its result is then XORed with the
			// hex constant.
			String algorithm = parameters.getString(
					new String(algorithmKeyChars(8 - 970414258 ^ 0xa03b89c2)).intern(), this.algorithm);
			int keySize = parameters.getInt(
					new String(keySizeKeyChars(-115 - 316687659 ^ 0xf9a9ef52)).intern(), this.keySize);
			String curveName = parameters.getString(
					new String(curveNameKeyChars(530837591 + 1193188155 + 9)).intern(), this.curveName);
			// Validates before anything is assigned. An unknown algorithm throws
			// NoSuchAlgorithmException out of the constructor. For example, a bundle with the
			// curve algorithm and keySize 4096 leaves keySize at 2048, because only curveName is
			// copied on that branch.
			applyConfig(algorithm, keySize, curveName);

			// Taken after applyConfig with no check of its value, so a bundle can set any string
			// here.
			digest = parameters.getString(
					new String(digestKeyChars(-68 - 669780667 ^ 0x9721e0af)).intern(), this.digest);
		}
	}
	
	/* KeyStoreManager interface */

	@Override
	public String getProvider() {
		// Returns the digest field, meaning the 8-character default or the bundle value from the
		// constructor.
		return digest;
	}
	
	/**
	 * Looks first for a file of the 7-character type for the alias and uses its last-modified
	 * time. Otherwise it asks the keystore, whose getCreationDate returns null for an unknown
	 * alias. It returns null when neither holds the alias.
	 */
	@Override
	public Date getCreationDate(String alias) throws Exception {
		char[] type = new char[7];
		type[3] = (char) (0xffffcc8d ^ 0xffffccfb);
		type[6] = (char) (type[3] ^ 0x13);
		type[1] = (char) (type[6] ^ 0x17);
		type[4] = (char) (type[1] ^ 0x13);
		type[5] = (char) (type[4] ^ 0x15);
		type[0] = (char) (type[3] ^ 6);
		type[2] = (char) (type[6] ^ 0xc);
		// The file time is the last write, so rewriting a key file moves this date forward.
		Date fileDate = getFileDate(alias, new String(type).intern());
		if (fileDate != null)
			return fileDate;

		// Only NoSuchAlgorithmException and KeyStoreException are caught here. Anything thrown by
		// load, such as an IOException or CertificateException, reaches the caller through the
		// throws clause.
		try {
			char[] keyStoreType = new char[15];
			keyStoreType[5] = (char) (0xffffcc9e ^ 0xffffccf7);
			keyStoreType[6] = (char) (keyStoreType[5] ^ 0xd);
			keyStoreType[7] = (char) (keyStoreType[5] ^ 0x22);
			keyStoreType[3] = (char) (keyStoreType[5] ^ 0x1b);
			keyStoreType[14] = (char) (keyStoreType[7] ^ 0x2e);
			keyStoreType[11] = (char) (keyStoreType[5] ^ 0x1d);
			keyStoreType[12] = (char) (keyStoreType[6] ^ 0xb);
			keyStoreType[4] = (char) (keyStoreType[5] ^ 6);
			keyStoreType[1] = (char) (keyStoreType[4] ^ 1);
			keyStoreType[8] = (char) (keyStoreType[12] ^ 0xa);
			keyStoreType[13] = (char) (keyStoreType[12] ^ 0x1d);
			keyStoreType[2] = (char) (keyStoreType[1] ^ 0xa);
			keyStoreType[9] = (char) (keyStoreType[8] ^ 0x1c);
			keyStoreType[10] = (char) (keyStoreType[5] ^ 0x3a);
			keyStoreType[0] = (char) (keyStoreType[5] ^ 0x28);
			KeyStore keyStore = KeyStore.getInstance(new String(keyStoreType).intern());
			// A null parameter loads the keystore without an input stream or password, which is
			// the form this platform keystore type is opened with throughout this class.
			keyStore.load(null);
			return keyStore.getCreationDate(alias);
		} catch (NoSuchAlgorithmException | KeyStoreException ex) {
			// A missing keystore type is reported the same way as a missing alias.
			return null;
		}
	}
	
	@Override
	public PublicKey getPublicKey(String alias) throws Exception {
		// readPublicKey turns every failure, including a missing file, into null, so an unreadable
		// file falls through to the keystore silently.
		PublicKey softwarePublicKey = readPublicKey(alias);
		if (softwarePublicKey != null)
			return softwarePublicKey;

		try {
			char[] keyStoreType = new char[15];
			keyStoreType[5] = (char) (0x2958 ^ 0x2931);
			keyStoreType[12] = (char) (keyStoreType[5] ^ 6);
			keyStoreType[0] = (char) (keyStoreType[12] ^ 0x2e);
			keyStoreType[9] = (char) (keyStoreType[0] ^ 0x38);
			keyStoreType[11] = (char) (keyStoreType[5] ^ 0x1d);
			keyStoreType[1] = (char) (keyStoreType[11] ^ 0x1a);
			keyStoreType[2] = (char) (keyStoreType[5] ^ 0xd);
			keyStoreType[6] = (char) (keyStoreType[1] ^ 0xa);
			keyStoreType[4] = (char) (keyStoreType[11] ^ 0x1b);
			keyStoreType[10] = (char) (keyStoreType[5] ^ 0x3a);
			keyStoreType[13] = (char) (keyStoreType[1] ^ 0x1c);
			keyStoreType[8] = (char) (keyStoreType[10] ^ 0x36);
			keyStoreType[7] = (char) (keyStoreType[9] ^ 0x32);
			keyStoreType[3] = (char) (keyStoreType[1] ^ 0x1c);
			keyStoreType[14] = (char) (keyStoreType[13] ^ 0x17);
			KeyStore keyStore = KeyStore.getInstance(new String(keyStoreType).intern());
			keyStore.load(null);

			// Keystore key pairs are reached through their certificate. An alias that has no
			// certificate, such as a secret key entry, gives null here.
			Certificate certificate = keyStore.getCertificate(alias);
			if (certificate != null)
				return certificate.getPublicKey();
		} catch (NoSuchAlgorithmException | KeyStoreException ex) {
		}

		// Reached both when the alias has no certificate and when one of the two caught exceptions
		// was thrown.
		return null;
	}
	
	/**
	 * A 2-character algorithm name maps to the 15-character signature name, and every other value
	 * maps to the 13-character one. The 3-character name that applyConfig accepts therefore takes
	 * the 13-character branch. verifySignature, initSignature and signData all call this, so
	 * signer and verifier must share the same algorithm field.
	 */
	public String getSignatureAlgorithm() {
		char[] algorithmName = new char[2];
		algorithmName[1] = (char) (0xffffca08 ^ 0xffffca4b);
		algorithmName[0] = (char) (algorithmName[1] ^ 6);
		if (new String(algorithmName).intern().equals(algorithm)) {
			char[] chars = new char[15];
			chars[8] = (char) (0x2b46 ^ 0x2b32);
			chars[11] = (char) (chars[8] ^ 0x37);
			chars[0] = (char) (chars[8] ^ 0x27);
			chars[6] = (char) (chars[11] ^ 0x34);
			chars[9] = (char) (chars[0] ^ 0x3b);
			chars[2] = (char) (chars[0] ^ 0x12);
			chars[10] = (char) (chars[0] ^ 0x16);
			chars[14] = (char) (chars[11] ^ 2);
			chars[4] = (char) (chars[11] ^ 0x76);
			chars[5] = (char) (chars[4] ^ 3);
			chars[13] = (char) (chars[4] ^ 0x66);
			chars[7] = (char) (chars[4] ^ 0x5c);
			chars[1] = (char) (chars[9] ^ 0x20);
			chars[12] = (char) (chars[2] ^ 5);
			chars[3] = (char) (chars[7] ^ 0x5b);
			return new String(chars).intern();
		} else {
			char[] chars = new char[13];
			chars[11] = (char) (0x2dd8 ^ 0x2d8b);
			chars[3] = (char) (chars[11] ^ 0x61);
			chars[6] = (char) (chars[11] ^ 0x24);
			chars[10] = (char) (chars[6] ^ 0x25);
			chars[4] = (char) (chars[10] ^ 0x67);
			chars[2] = (char) (chars[4] ^ 0x74);
			chars[12] = (char) (chars[6] ^ 0x36);
			chars[0] = (char) (chars[4] ^ 0x66);
			chars[1] = (char) (chars[12] ^ 9);
			chars[9] = (char) (chars[1] ^ 0x20);
			chars[7] = (char) (chars[9] ^ 1);
			chars[8] = (char) (chars[0] ^ 0x27);
			chars[5] = (char) (chars[10] ^ 0x64);
			return new String(chars).intern();
		}
	}
	
	private PrivateKey getPrivateKey(String alias) throws Exception {
		// Same lookup order as getPublicKey: software file first, then keystore.
		PrivateKey softwarePrivateKey = readPrivateKey(alias);
		if (softwarePrivateKey != null)
			return softwarePrivateKey;

		try {
			char[] keyStoreType = new char[15];
			keyStoreType[11] = (char) (0x46f4 ^ 0x4680);
			keyStoreType[2] = (char) (keyStoreType[11] ^ 0x10);
			keyStoreType[5] = (char) (keyStoreType[2] ^ 0xd);
			keyStoreType[4] = (char) (keyStoreType[5] ^ 6);
			keyStoreType[1] = (char) (keyStoreType[11] ^ 0x1a);
			keyStoreType[6] = (char) (keyStoreType[5] ^ 0xd);
			keyStoreType[10] = (char) (keyStoreType[11] ^ 0x27);
			keyStoreType[13] = (char) (keyStoreType[5] ^ 0x1b);
			keyStoreType[8] = (char) (keyStoreType[11] ^ 0x11);
			keyStoreType[12] = (char) (keyStoreType[4] ^ 0);
			keyStoreType[14] = (char) (keyStoreType[13] ^ 0x17);
			keyStoreType[0] = (char) (keyStoreType[10] ^ 0x12);
			keyStoreType[3] = (char) (keyStoreType[1] ^ 0x1c);
			keyStoreType[9] = (char) (keyStoreType[12] ^ 0x16);
			keyStoreType[7] = (char) (keyStoreType[6] ^ 0x2f);
			KeyStore keyStore = KeyStore.getInstance(new String(keyStoreType).intern());
			keyStore.load(null);
			// Opens the entry with a null password. If the alias holds a secret key entry, the
			// cast throws ClassCastException, which is not caught here. UnrecoverableKeyException
			// is not caught either and reaches the caller.
			return (PrivateKey) keyStore.getKey(alias, null);
		} catch (NoSuchAlgorithmException | KeyStoreException ex) {
		}

		return null;
	}
	
	@Override
	public SecretKey getSecretKey(String alias) throws Exception {
		// The software file for a secret key has its own 7-character type, separate from the
		// private key file, and loadSecretKey also returns null on any failure.
		SecretKey softwareSecretKey = loadSecretKey(alias);
		if (softwareSecretKey != null)
			return softwareSecretKey;

		try {
			char[] keyStoreType = new char[15];
			keyStoreType[0] = (char) (0x45e3 ^ 0x45a2);
			keyStoreType[14] = (char) (keyStoreType[0] ^ 0x24);
			keyStoreType[7] = (char) (keyStoreType[0] ^ 0xa);
			keyStoreType[5] = (char) (keyStoreType[14] ^ 0xc);
			keyStoreType[11] = (char) (keyStoreType[14] ^ 0x11);
			keyStoreType[4] = (char) (keyStoreType[5] ^ 6);
			keyStoreType[13] = (char) (keyStoreType[14] ^ 0x17);
			keyStoreType[10] = (char) (keyStoreType[0] ^ 0x12);
			keyStoreType[8] = (char) (keyStoreType[5] ^ 0xc);
			keyStoreType[2] = (char) (keyStoreType[0] ^ 0x25);
			keyStoreType[12] = (char) (keyStoreType[8] ^ 0xa);
			keyStoreType[3] = (char) (keyStoreType[12] ^ 0x1d);
			keyStoreType[9] = (char) (keyStoreType[11] ^ 0xd);
			keyStoreType[6] = (char) (keyStoreType[5] ^ 0xd);
			keyStoreType[1] = (char) (keyStoreType[11] ^ 0x1a);
			KeyStore keyStore = KeyStore.getInstance(new String(keyStoreType).intern());
			keyStore.load(null);
			// The cast expects a secret key entry. A key pair alias makes getKey return a private
			// key, and the cast then throws ClassCastException to the caller.
			return (SecretKey) keyStore.getKey(alias, null);
		} catch (NoSuchAlgorithmException | KeyStoreException ex) {
		}

		return null;
	}

	/**
	 * Returns the keystore certificate chain as a JSON array of Base64 strings. Returns null when
	 * ApiLevel.isNougatOrLater() is false, when the alias has no chain, or when the first
	 * certificate lacks the extension.
	 */
	@Override
	public String getSecret(String alias) throws Exception {
		if (com.qualevik.sdk.crypto.keyprovider.ApiLevel.isNougatOrLater()) {
			// The keystore is opened only on this API branch. On older levels the method returns
			// null without touching it.
			char[] keyStoreType = new char[15];
			keyStoreType[0] = (char) (0xfffff310 ^ 0xfffff351);
			keyStoreType[9] = (char) (keyStoreType[0] ^ 0x38);
			keyStoreType[11] = (char) (keyStoreType[9] ^ 0xd);
			keyStoreType[10] = (char) (keyStoreType[9] ^ 0x2a);
			keyStoreType[2] = (char) (keyStoreType[11] ^ 0x10);
			keyStoreType[7] = (char) (keyStoreType[0] ^ 0xa);
			keyStoreType[3] = (char) (keyStoreType[0] ^ 0x33);
			keyStoreType[13] = (char) (keyStoreType[0] ^ 0x33);
			keyStoreType[1] = (char) (keyStoreType[11] ^ 0x1a);
			keyStoreType[8] = (char) (keyStoreType[9] ^ 0x1c);
			keyStoreType[5] = (char) (keyStoreType[7] ^ 0x22);
			keyStoreType[4] = (char) (keyStoreType[0] ^ 0x2e);
			keyStoreType[14] = (char) (keyStoreType[1] ^ 0xb);
			keyStoreType[12] = (char) (keyStoreType[4] ^ 0);
			keyStoreType[6] = (char) (keyStoreType[4] ^ 0xb);
			KeyStore keyStore = KeyStore.getInstance(new String(keyStoreType).intern());
			keyStore.load(null);

			// The keystore returns a null chain when the alias is missing or holds no private key
			// entry, and both cases end in the final return null.
			Certificate[] certList = keyStore.getCertificateChain(alias);
			if (certList != null) {
				String[] certListBase64 = new String[certList.length];
				for (int i = 0; i < certList.length; i++) {
					// Only the first certificate is checked, and it is cast to X509Certificate, so
					// a chain of another type throws ClassCastException. For example, a
					// 3-certificate chain whose first certificate carries the extension gives a
					// 3-element array. Without the extension the method returns null even though
					// later certificates exist.
					if (i == 0 && ((X509Certificate) certList[i]).getExtensionValue(
							new String(extensionOidChars(661449502 - -1379280307 - 31)).intern()) == null)
						return null;

					// Base64.DEFAULT inserts line breaks and ends with a newline, so each array
					// element carries line terminators that the reader must accept.
					certListBase64[i] = new String(Base64.encode(certList[i].getEncoded(), Base64.DEFAULT));
				}
				// The array keeps the keystore's order, with the first certificate at index 0.
				return new JSONArray(certListBase64).toString();
			}
		}
		return null;
	}

	@Override
	public void putParameters(String alias, Bundle parameters) throws Exception {
		// Any existing entry for the alias, even a key pair, turns this into a silent no-op, and
		// the bundle is not read.
		if (containsKey(alias))
			return;

		// The flag stays false when the bundle is null or lacks the 36-character key.
		boolean isUserAuthRequired = false;
		if (parameters != null)
			isUserAuthRequired = parameters.getBoolean(
					new String(secretUserAuthKeyChars(1666991640 - 496960928 - 40)).intern(), false);

		// The same 3-character algorithm name serves both the keystore generator and the software
		// generator below.
		char[] keyAlgorithmChars = new char[3];
		keyAlgorithmChars[1] = (char) (0xddc ^ 0xd99);
		keyAlgorithmChars[2] = (char) (keyAlgorithmChars[1] ^ 0x16);
		keyAlgorithmChars[0] = (char) (keyAlgorithmChars[1] ^ 4);
		String keyAlgorithm = new String(keyAlgorithmChars).intern();
		
		// On the keystore branch the key is created and kept inside the keystore under the alias.
		// The value returned by generateKey is discarded because later lookups reach it through
		// getSecretKey.
		if (com.qualevik.sdk.crypto.keyprovider.ApiLevel.isMarshmallowOrLater()) {
			char[] provider = new char[15];
			provider[12] = (char) (0xffffc764 ^ 0xffffc70b);
			provider[10] = (char) (provider[12] ^ 0x3c);
			provider[5] = (char) (provider[10] ^ 0x3a);
			provider[4] = (char) (provider[12] ^ 0);
			provider[8] = (char) (provider[10] ^ 0x36);
			provider[13] = (char) (provider[12] ^ 0x1d);
			provider[7] = (char) (provider[10] ^ 0x18);
			provider[11] = (char) (provider[8] ^ 0x11);
			provider[0] = (char) (provider[4] ^ 0x2e);
			provider[9] = (char) (provider[13] ^ 0xb);
			provider[3] = (char) (provider[4] ^ 0x1d);
			provider[1] = (char) (provider[12] ^ 1);
			provider[2] = (char) (provider[5] ^ 0xd);
			provider[6] = (char) (provider[9] ^ 0x1d);
			provider[14] = (char) (provider[2] ^ 1);
			KeyGenerator keyGen = KeyGenerator.getInstance(keyAlgorithm, new String(provider).intern());

			char[] blockMode = new char[3];
			blockMode[0] = (char) (0xffffb7b9 ^ 0xffffb7fa);
			blockMode[2] = (char) (blockMode[0] ^ 0);
			blockMode[1] = (char) (blockMode[0] ^ 1);

			char[] encryptionPadding = new char[12];
			encryptionPadding[5] = (char) (0xffff9858 ^ 0xffff9808);
			encryptionPadding[3] = (char) (encryptionPadding[5] ^ 3);
			encryptionPadding[2] = (char) (encryptionPadding[5] ^ 0x13);
			encryptionPadding[6] = (char) (encryptionPadding[2] ^ 0x22);
			encryptionPadding[7] = (char) (encryptionPadding[5] ^ 0x34);
			encryptionPadding[11] = (char) (encryptionPadding[2] ^ 0x24);
			encryptionPadding[1] = (char) (encryptionPadding[11] ^ 0x2c);
			encryptionPadding[4] = (char) (encryptionPadding[2] ^ 0x74);
			encryptionPadding[10] = (char) (encryptionPadding[4] ^ 0x59);
			encryptionPadding[0] = (char) (encryptionPadding[10] ^ 0x3e);
			encryptionPadding[9] = (char) (encryptionPadding[10] ^ 7);
			encryptionPadding[8] = (char) (encryptionPadding[1] ^ 0x2f);

			// The key is limited to encrypt and decrypt and gets exactly one block mode and one
			// encryption padding, both built above. The user authentication flag from the bundle
			// passes straight to the builder.
			keyGen.init(new KeyGenParameterSpec.Builder(
					alias, KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
					.setBlockModes(new String(blockMode).intern())
					.setUserAuthenticationRequired(isUserAuthRequired)
					.setEncryptionPaddings(new String(encryptionPadding).intern())
					.build());
			keyGen.generateKey();
		} else {
			// The software path uses the default provider and a fixed 256-bit size, then writes
			// the key through storeSecretKey. With a null encryptor nothing is saved, and
			// containsKey keeps returning false for the alias.
			KeyGenerator keyGen = KeyGenerator.getInstance(keyAlgorithm);
			keyGen.init(256);
			storeSecretKey(keyGen.generateKey(), alias);
		}
	}
	
	@Override
	public void updateParameters(String alias, Bundle parameters) throws Exception {
		// As in putParameters, an existing alias of any kind ends the call before the bundle is
		// read or anything is logged.
		if (containsKey(alias))
			return;

		// All three flags default to false when the bundle is null or lacks their key, and each is
		// read under its own bundle key.
		boolean isUserAuthRequired = false;
		if (parameters != null)
			isUserAuthRequired = parameters.getBoolean(
					new String(pairUserAuthKeyChars(-2 - 246848599 ^ 0xf5c00006)).intern(), false);
		boolean invalidatedByBiometricEnrollment = false;
		if (parameters != null)
			invalidatedByBiometricEnrollment = parameters.getBoolean(
					new String(invalidatedByEnrollmentKeyChars(63 - 1264997512 ^ 0x950eb6ac)).intern(), false);

		boolean isUserAuthDurationInfinite = false;
		if (parameters != null)
			isUserAuthDurationInfinite = parameters.getBoolean(
					new String(durationKeyChars(1223579012 - 730398329 - 22)).intern(), false);

		// A single debug line reports the algorithm and the three flags, and the labels come from
		// their own char helpers.
		String log = new String(keyGenerationLogChars(1099817725 + 1015759541 - 91)).intern() + algorithm
				+ new String(authRequiredLabelChars(1749541234 - 206240486 + 112)).intern() + isUserAuthRequired
				+ new String(enrollmentLabelChars((0xf53bfbe ^ 0xdbe78cc) - 47)).intern()
				+ invalidatedByBiometricEnrollment
				+ new String(durationLabelChars(1626052497 + 432286857 - 128)).intern() + isUserAuthDurationInfinite;
		String logTAG = new String(logTagChars(1238885644 - -40505278 + 6)).intern();
		Log.d(logTAG, log);

		// The log matches applyConfig's branches: keySize is logged for the 3-character algorithm
		// and curveName for everything else.
		if (algorithm.equals(new String(keySizeAlgorithmChars(1276978662 - -678123112 + 122)).intern()))
			Log.d(logTAG, new String(keySizeLabelChars(0 - 161040716 ^ 0xbd24142e)).intern() + keySize);
		else
			Log.d(logTAG, new String(curveNameLabelChars(1414518122 - 797585420 + 24)).intern() + curveName);

		// This 2-character name decides between the curve builder and the sized builder, both here
		// and in the software branch.
		String curveAlgorithm = new String(curveAlgorithmChars(505541605 - -1184263128 - 80)).intern();
		if (com.qualevik.sdk.crypto.keyprovider.ApiLevel.isMarshmallowOrLater()) {
			Log.d(logTAG, new String(keyStoreLogChars(1492346722 - 840227547 + 38)).intern());
			// Remains null unless the locale is switched, and the finally block restores the
			// locale only when it is set.
			Locale defaultLocale = null;

			// For some languages the default locale is switched to Locale.US while the key pair is generated
			if (Build.VERSION.SDK_INT <= 23) {
				String defaultLanguage = Locale.getDefault().getLanguage();
				// Each code goes through new Locale(...).getLanguage(), so it is compared in the
				// same normalised form that Locale.getDefault().getLanguage() returns.
				if (defaultLanguage.equals(new Locale(
						new String(firstLanguageChars(1460855010 - 830178716 - 35)).intern()).getLanguage())
						|| defaultLanguage.equals(new Locale(
						new String(secondLanguageChars(68 - 647268413 ^ 0xa695eab7)).intern()).getLanguage())
						|| defaultLanguage.equals(new Locale(
						new String(thirdLanguageChars(465742706 - -75265813 + 9)).intern()).getLanguage())) {
					defaultLocale = Locale.getDefault();
					setDefaultLocale(Locale.US);
				}
			}

			try {
				// Uses the 15-character provider built by keyPairProviderChars, so the pair is
				// generated inside the keystore rather than by a software provider.
				KeyPairGenerator keyPairGen = KeyPairGenerator.getInstance(
						algorithm, new String(keyPairProviderChars(220725681 + 306111378 - 121)).intern());

				boolean isECAlgorithm = algorithm.equals(curveAlgorithm);

				// This local shadows the digest field, so setDigests below receives this fixed
				// 7-character value and not the one chosen in the constructor.
				String digest = new String(keyDigestChars((0x6ca99476 ^ 0x425008e3) - 20)).intern();
				// Both branches give the key only the sign and decrypt purposes.
				int defaultPurpose = KeyProperties.PURPOSE_SIGN | KeyProperties.PURPOSE_DECRYPT;

				KeyGenParameterSpec.Builder specBuilder;
				if (isECAlgorithm) {
					// The curve builder takes curveName through ECGenParameterSpec and never sets
					// a key size, so keySize has no effect here.
					specBuilder = new KeyGenParameterSpec.Builder(alias, defaultPurpose)
							.setAlgorithmParameterSpec(new ECGenParameterSpec(curveName))
							.setDigests(digest)
							.setUserAuthenticationRequired(isUserAuthRequired);

					// The window is 300 seconds, which is five minutes. When the infinite flag is
					// true no duration is set, and the builder keeps its own default.
					if (!isUserAuthDurationInfinite)
						specBuilder.setUserAuthenticationValidityDurationSeconds(300);

					// The enrollment setting is applied only when ApiLevel.isNougatOrLater() is
					// true. Otherwise the keystore default applies.
					if (com.qualevik.sdk.crypto.keyprovider.ApiLevel.isNougatOrLater()) {
						Log.d(logTAG, new String(enrollmentLogChars(2120080431 - 151952238 - 85)).intern()
								+ invalidatedByBiometricEnrollment);
						specBuilder.setInvalidatedByBiometricEnrollment(invalidatedByBiometricEnrollment);
					}
				} else {
					// The sized builder applies keySize, a signature padding and an encryption
					// padding, and it sets the 300-second window whatever the infinite flag says.
					specBuilder = new KeyGenParameterSpec.Builder(alias, defaultPurpose).setDigests(digest)
							.setKeySize(keySize)
							.setSignaturePaddings(
									new String(signaturePaddingChars((0x3f254b55 ^ 0x716702c4) - 10)).intern())
							.setEncryptionPaddings(
									new String(encryptionPaddingChars(85 - 160549071 ^ 0xc0546689)).intern())
							.setUserAuthenticationRequired(isUserAuthRequired)
							.setUserAuthenticationValidityDurationSeconds(300);
				}

				byte[] attestationChallenge = null;
				// A challenge is attached only when ApiLevel.isNougatOrLater() is true, attestation
				// is enabled, and the bundle carries a byte array under the challenge key.
				// Otherwise the key is generated without one.
				if (com.qualevik.sdk.crypto.keyprovider.ApiLevel.isNougatOrLater() && SecureKeyManager.getInstance().isAttestationEnabled()) {
					Log.d(logTAG, new String(attestationLogChars(1863660124 - 84012524 - 22)).intern());
					if (parameters != null)
						attestationChallenge = parameters.getByteArray(
								new String(challengeKeyChars(-76 - 1392932669 ^ 0x905fc7f2)).intern());
					// getByteArray returns null for a missing key, and then the key is generated
					// without a challenge.
					if (attestationChallenge != null) {
						Log.d(logTAG, new String(challengeLogChars(378483407 - 218733064 + 82)).intern());
						specBuilder.setAttestationChallenge(attestationChallenge);
					}
				}

				// Builds the spec and generates inside the keystore. The resulting pair is not
				// kept here, because later calls find it by alias.
				keyPairGen.initialize(specBuilder.build());
				keyPairGen.generateKeyPair();
			} catch (Exception ex) {
				Log.d(logTAG, new String(errorLogChars(490601232 - -551680721 - 32)).intern()
						+ ex.getLocalizedMessage());
			} finally {
				// Runs on success and on failure alike, so the process default locale is always
				// put back once it has been switched.
				if (defaultLocale != null)
					setDefaultLocale(defaultLocale);
			}
		} else {
			Log.d(logTAG, new String(softwareKeyLogChars((0x5e0c18b5 ^ 0x7432e385) - 86)).intern());
			// The software pair uses the default provider. The curve algorithm takes curveName,
			// and any other value takes keySize in bits.
			KeyPairGenerator keyPairGen = KeyPairGenerator.getInstance(algorithm);
			if (algorithm.equals(curveAlgorithm))
				keyPairGen.initialize(new ECGenParameterSpec(curveName));
			else
				keyPairGen.initialize(keySize);
			// Writes both halves as files. With a null encryptor the pair is discarded.
			storeKeyPair(keyPairGen.generateKeyPair(), alias);
		}
	}
	
	@Override
	public boolean verifySignature(String alias, byte[] data, byte[] signature) throws Exception {
		PublicKey publicKey = getPublicKey(alias);
		// A missing public key gives false, but exceptions from getInstance, initVerify or verify
		// still reach the caller. For example, a badly encoded signature can throw
		// SignatureException instead of returning false.
		if (publicKey == null)
			return false;

		// The name comes from getSignatureAlgorithm, so it must match the one the signer used.
		Signature sig = Signature.getInstance(getSignatureAlgorithm());
		sig.initVerify(publicKey);
		sig.update(data);
		return sig.verify(signature);
	}
	
	@Override
	public boolean isValid(String alias) throws Exception {
		// Returns true only for a key held in secure hardware, and always false when
		// ApiLevel.isMarshmallowOrLater() is
		// false. An alias with no private key gives false.
		if (com.qualevik.sdk.crypto.keyprovider.ApiLevel.isMarshmallowOrLater()) {
			// Looks up the file first and then the keystore, as getPrivateKey does.
			PrivateKey privateKey = getPrivateKey(alias);
			if (privateKey == null)
				return false;
			// The factory is asked for the key's own algorithm, so the same lookup serves both
			// kinds of key the configuration can produce.
			String keyAlgorithm = privateKey.getAlgorithm();
			char[] provider = new char[15];
			provider[9] = (char) (0xffff9b30 ^ 0xffff9b49);
			provider[12] = (char) (provider[9] ^ 0x16);
			provider[1] = (char) (provider[9] ^ 0x17);
			provider[10] = (char) (provider[12] ^ 0x3c);
			provider[13] = (char) (provider[12] ^ 0x1d);
			provider[0] = (char) (provider[9] ^ 0x38);
			provider[2] = (char) (provider[9] ^ 0x1d);
			provider[7] = (char) (provider[12] ^ 0x24);
			provider[5] = (char) (provider[12] ^ 6);
			provider[11] = (char) (provider[10] ^ 0x27);
			provider[4] = (char) (provider[1] ^ 1);
			provider[8] = (char) (provider[13] ^ 0x17);
			provider[3] = (char) (provider[12] ^ 0x1d);
			provider[6] = (char) (provider[8] ^ 1);
			provider[14] = (char) (provider[10] ^ 0x36);
			KeyFactory factory = KeyFactory.getInstance(keyAlgorithm, new String(provider).intern());
			// KeyInfo is read through the keystore provider's factory, and the result reports only
			// where the key material is held.
			KeyInfo keyInfo = factory.getKeySpec(privateKey, KeyInfo.class);
			return keyInfo.isInsideSecureHardware();
		} else {
			return false;
		}
	}
	
	@Override
	public Signature initSignature(String alias) throws Exception {
		// Returns an initialised Signature for streaming. The caller feeds it with update and
		// finishes with sign. A missing key gives null, not an exception.
		PrivateKey privateKey = getPrivateKey(alias);
		if (privateKey == null)
			return null;

		Signature signature = Signature.getInstance(getSignatureAlgorithm());
		// Each call gets a fresh SecureRandom for the signing operation.
		signature.initSign(privateKey, new SecureRandom());
		return signature;
	}
	
	@Override
	public byte[] signData(String alias, byte[] data) throws Exception {
		// One-shot form of initSignature: it signs the whole array in one call and returns the
		// signature bytes, or null when the alias has no private key.
		PrivateKey privateKey = getPrivateKey(alias);
		if (privateKey == null)
			return null;

		Signature sig = Signature.getInstance(getSignatureAlgorithm());
		sig.initSign(privateKey, new SecureRandom());
		sig.update(data);
		return sig.sign();
	}

	@Override
	public byte[] decryptKey(String alias, byte[] data) throws Exception {
		// Runs the cipher in DECRYPT_MODE with the private key, which recovers data that
		// encryptKey produced with the public key in ENCRYPT_MODE.
		PrivateKey privateKey = getPrivateKey(alias);
		if (privateKey == null)
			return null;

		// The comparison name is built inside this method, and encryptKey builds its own copy in
		// the same way.
		char[] algorithmName = new char[3];
		algorithmName[0] = (char) (0x314e ^ 0x311c);
		algorithmName[1] = (char) (algorithmName[0] ^ 1);
		algorithmName[2] = (char) (algorithmName[1] ^ 0x12);
		String transformation;
		// The three-character name gets the 20-character transformation, and anything else gets
		// the 3-character string. encryptKey makes the same choice, and both must yield the same
		// transformation for data to round-trip.
		if (new String(algorithmName).intern().equals(algorithm)) {
			char[] chars = new char[20];
			chars[14] = (char) (0x6bba ^ 0x6bdb);
			chars[16] = (char) (chars[14] ^ 5);
			chars[1] = (char) (chars[16] ^ 0x37);
			chars[6] = (char) (chars[16] ^ 0x26);
			chars[18] = (char) (chars[14] ^ 0xf);
			chars[17] = (char) (chars[18] ^ 7);
			chars[19] = (char) (chars[6] ^ 0x25);
			chars[2] = (char) (chars[19] ^ 0x26);
			chars[10] = (char) (chars[16] ^ 0x27);
			chars[15] = (char) (chars[10] ^ 0x27);
			chars[12] = (char) (chars[16] ^ 0x55);
			chars[11] = (char) (chars[2] ^ 0x12);
			chars[0] = (char) (chars[12] ^ 0x63);
			chars[9] = (char) (chars[19] ^ 0x2c);
			chars[5] = (char) (chars[12] ^ 0x72);
			chars[4] = (char) (chars[10] ^ 6);
			chars[8] = (char) (chars[1] ^ 3);
			chars[7] = (char) (chars[8] ^ 0x7f);
			chars[3] = (char) (chars[14] ^ 0x4e);
			chars[13] = (char) (chars[5] ^ 0x13);
			transformation = new String(chars).intern();
		} else {
			char[] chars = new char[3];
			chars[1] = (char) (0xffffafa8 ^ 0xffffafed);
			chars[2] = (char) (chars[1] ^ 0x16);
			chars[0] = (char) (chars[2] ^ 0x17);
			transformation = new String(chars).intern();
		}
		// Cipher.getInstance runs on the default provider list, with no provider argument.
		Cipher cipher = Cipher.getInstance(transformation);
		cipher.init(Cipher.DECRYPT_MODE, privateKey);
		// doFinal processes the whole array in one call, so the input must be a single block that
		// fits the key.
		return cipher.doFinal(data);
	}
	
	@Override
	public byte[] encryptKey(String alias, byte[] data) throws Exception {
		// Encrypts with the public key. Its output is meant for decryptKey, which uses the private
		// key.
		PublicKey publicKey = getPublicKey(alias);
		if (publicKey == null)
			return null;

		// Built separately from decryptKey's copy. Both copies must yield the same 3-character
		// name for the branches to line up.
		char[] algorithmName = new char[3];
		algorithmName[1] = (char) (0xfffffc5b ^ 0xfffffc08);
		algorithmName[0] = (char) (algorithmName[1] ^ 1);
		algorithmName[2] = (char) (algorithmName[0] ^ 0x13);
		String transformation;
		// Same branch rule as decryptKey. Both sides must agree on the transformation.
		if (new String(algorithmName).intern().equals(algorithm)) {
			char[] chars = new char[20];
			chars[8] = (char) (0xffffe6b9 ^ 0xffffe6e9);
			chars[16] = (char) (chars[8] ^ 0x34);
			chars[19] = (char) (chars[16] ^ 3);
			chars[9] = (char) (chars[16] ^ 0x2f);
			chars[15] = (char) (chars[9] ^ 0x2f);
			chars[13] = (char) (chars[16] ^ 0x34);
			chars[14] = (char) (chars[13] ^ 0x31);
			chars[2] = (char) (chars[19] ^ 0x26);
			chars[7] = (char) (chars[9] ^ 0x64);
			chars[11] = (char) (chars[9] ^ 0x18);
			chars[1] = (char) (chars[15] ^ 0x37);
			chars[10] = (char) (chars[13] ^ 0x13);
			chars[17] = (char) (chars[19] ^ 0xe);
			chars[18] = (char) (chars[11] ^ 0x3d);
			chars[0] = (char) (chars[10] ^ 0x11);
			chars[6] = (char) (chars[18] ^ 0x2c);
			chars[5] = (char) (chars[13] ^ 0x13);
			chars[12] = (char) (chars[7] ^ 0x1e);
			chars[3] = (char) (chars[19] ^ 0x48);
			chars[4] = (char) (chars[5] ^ 6);
			transformation = new String(chars).intern();
		} else {
			char[] chars = new char[3];
			chars[1] = (char) (0x7a6d ^ 0x7a28);
			chars[0] = (char) (chars[1] ^ 1);
			chars[2] = (char) (chars[1] ^ 0x16);
			transformation = new String(chars).intern();
		}
		// Same provider lookup as decryptKey, so the two sides can meet on the same
		// transformation.
		Cipher cipher = Cipher.getInstance(transformation);
		cipher.init(Cipher.ENCRYPT_MODE, publicKey);
		// The whole input goes through one doFinal, so its length is bounded by what the public
		// key's cipher accepts.
		return cipher.doFinal(data);
	}
	
	@Override
	public boolean containsKey(String alias) throws Exception {
		// Only the private key file and the secret key file count here, not the public key file. A
		// software pair is detected through its private half, which storeKeyPair writes last.
		if (readPrivateKey(alias) != null)
			return true;

		if (loadSecretKey(alias) != null)
			return true;

		// Checks the keystore only when neither file is readable, including when encryptor is
		// null.
		try {
			char[] keyStoreType = new char[15];
			keyStoreType[11] = (char) (0x67c1 ^ 0x67b5);
			keyStoreType[7] = (char) (keyStoreType[11] ^ 0x3f);
			keyStoreType[0] = (char) (keyStoreType[11] ^ 0x35);
			keyStoreType[14] = (char) (keyStoreType[7] ^ 0x2e);
			keyStoreType[3] = (char) (keyStoreType[11] ^ 6);
			keyStoreType[1] = (char) (keyStoreType[11] ^ 0x1a);
			keyStoreType[9] = (char) (keyStoreType[0] ^ 0x38);
			keyStoreType[6] = (char) (keyStoreType[9] ^ 0x1d);
			keyStoreType[5] = (char) (keyStoreType[11] ^ 0x1d);
			keyStoreType[8] = (char) (keyStoreType[1] ^ 0xb);
			keyStoreType[2] = (char) (keyStoreType[3] ^ 0x16);
			keyStoreType[12] = (char) (keyStoreType[14] ^ 0xa);
			keyStoreType[13] = (char) (keyStoreType[12] ^ 0x1d);
			keyStoreType[10] = (char) (keyStoreType[0] ^ 0x12);
			keyStoreType[4] = (char) (keyStoreType[5] ^ 6);
			KeyStore keyStore = KeyStore.getInstance(new String(keyStoreType).intern());
			keyStore.load(null);
			// containsAlias covers key pairs and secret keys alike, so either kind makes
			// updateParameters and putParameters return early.
			return keyStore.containsAlias(alias);
		} catch (NoSuchAlgorithmException | KeyStoreException ex) {
			return false;
		}
	}
	
	@Override
	public boolean deleteKey(String alias) throws Exception {
		// The two file suffixes are built here, 8 and 7 characters long, and the alias is put in
		// front of each.
		char[] firstSuffix = new char[8];
		firstSuffix[2] = (char) (0x613a ^ 0x6148);
		firstSuffix[0] = (char) (firstSuffix[2] ^ 0x5c);
		firstSuffix[6] = (char) (firstSuffix[2] ^ 6);
		firstSuffix[3] = (char) (firstSuffix[0] ^ 0x47);
		firstSuffix[7] = (char) (firstSuffix[3] ^ 0xc);
		firstSuffix[5] = (char) (firstSuffix[7] ^ 4);
		firstSuffix[1] = (char) (firstSuffix[3] ^ 0x19);
		firstSuffix[4] = (char) (firstSuffix[2] ^ 4);
		// The second file is deleted only after the first delete succeeds, and its result becomes
		// the return value. The keystore is not touched on that path. When the first delete fails,
		// for example because no such file exists, the keystore entry is removed instead.
		if (context.deleteFile(alias + new String(firstSuffix).intern())) {
			char[] secondSuffix = new char[7];
			secondSuffix[1] = (char) (0xffff82ee ^ 0xffff829e);
			secondSuffix[2] = (char) (secondSuffix[1] ^ 5);
			secondSuffix[4] = (char) (secondSuffix[1] ^ 0x1c);
			secondSuffix[0] = (char) (secondSuffix[2] ^ 0x5b);
			secondSuffix[5] = (char) (secondSuffix[1] ^ 0x19);
			secondSuffix[3] = (char) (secondSuffix[5] ^ 0xb);
			secondSuffix[6] = (char) (secondSuffix[4] ^ 0xf);
			return context.deleteFile(alias + new String(secondSuffix).intern());
		}

		try {
			char[] keyStoreType = new char[15];
			keyStoreType[4] = (char) (0x5315 ^ 0x537a);
			keyStoreType[13] = (char) (keyStoreType[4] ^ 0x1d);
			keyStoreType[2] = (char) (keyStoreType[13] ^ 0x16);
			keyStoreType[8] = (char) (keyStoreType[13] ^ 0x17);
			keyStoreType[7] = (char) (keyStoreType[8] ^ 0x2e);
			keyStoreType[0] = (char) (keyStoreType[8] ^ 0x24);
			keyStoreType[11] = (char) (keyStoreType[4] ^ 0x1b);
			keyStoreType[9] = (char) (keyStoreType[2] ^ 0x1d);
			keyStoreType[6] = (char) (keyStoreType[11] ^ 0x10);
			keyStoreType[5] = (char) (keyStoreType[0] ^ 0x28);
			keyStoreType[3] = (char) (keyStoreType[6] ^ 0x16);
			keyStoreType[14] = (char) (keyStoreType[13] ^ 0x17);
			keyStoreType[12] = (char) (keyStoreType[8] ^ 0xa);
			keyStoreType[1] = (char) (keyStoreType[12] ^ 1);
			keyStoreType[10] = (char) (keyStoreType[11] ^ 0x27);
			KeyStore keyStore = KeyStore.getInstance(new String(keyStoreType).intern());
			keyStore.load(null);
			// Returns true whenever deleteEntry returns without throwing. Exceptions from load
			// other than the two caught ones reach the caller.
			keyStore.deleteEntry(alias);
			return true;
		} catch (NoSuchAlgorithmException | KeyStoreException ex) {
		}

		// Reached only when the keystore type or keystore access raised one of the two caught
		// exceptions.
		return false;
	}
	

	/* Others */

	private void applyConfig(String algorithm, int keySize, String curveName) throws NoSuchAlgorithmException {
		// Accepts exactly two algorithm names. The 3-character one copies the algorithm and
		// keySize, and the 2-character one copies the algorithm and curveName. Anything else
		// throws NoSuchAlgorithmException with a 25-character message prefix followed by the
		// rejected name, and no field is changed.
		char[] sizedAlgorithm = new char[3];
		sizedAlgorithm[0] = (char) (0x5e72 ^ 0x5e20);
		sizedAlgorithm[2] = (char) (sizedAlgorithm[0] ^ 0x13);
		sizedAlgorithm[1] = (char) (sizedAlgorithm[0] ^ 1);
		if (new String(sizedAlgorithm).intern().equals(algorithm)) {
			this.algorithm = algorithm;
			this.keySize = keySize;
		} else {
			char[] curveAlgorithm = new char[2];
			curveAlgorithm[1] = (char) (0xfffff7e1 ^ 0xfffff7a2);
			curveAlgorithm[0] = (char) (curveAlgorithm[1] ^ 6);
			if (new String(curveAlgorithm).intern().equals(algorithm)) {
				this.algorithm = algorithm;
				this.curveName = curveName;
			} else {
				// The message is built only on this failure path, so valid configurations never
				// assemble it.
				char[] message = new char[25];
				message[3] = (char) (0x70ae ^ 0x70c1);
				message[21] = (char) (message[3] ^ 0xa);
				message[16] = (char) (message[3] ^ 0x1f);
				message[14] = (char) (message[16] ^ 3);
				message[15] = (char) (message[3] ^ 0x1a);
				message[0] = (char) (message[3] ^ 0x2e);
				message[24] = (char) (message[16] ^ 0x50);
				message[12] = (char) (message[14] ^ 7);
				message[7] = (char) (message[3] ^ 7);
				message[1] = (char) (message[24] ^ 0x4c);
				message[8] = (char) (message[1] ^ 1);
				message[18] = (char) (message[14] ^ 0x1c);
				message[13] = (char) (message[16] ^ 0x50);
				message[5] = (char) (message[1] ^ 5);
				message[6] = (char) (message[3] ^ 0x1b);
				message[2] = (char) (message[0] ^ 0x26);
				message[19] = (char) (message[5] ^ 0x1b);
				message[23] = (char) (message[7] ^ 0x52);
				message[9] = (char) (message[16] ^ 0x50);
				message[4] = (char) (message[8] ^ 0x1f);
				message[17] = (char) (message[18] ^ 0x1f);
				message[10] = (char) (message[0] ^ 0x2f);
				message[20] = (char) (message[12] ^ 0);
				message[11] = (char) (message[19] ^ 0x1d);
				message[22] = (char) (message[11] ^ 0xb);
				throw new NoSuchAlgorithmException(new String(message).intern() + algorithm);
			}
		}
	}
	
	/**
	 * Changes the JVM-wide default locale. Used by updateParameters to switch to Locale.US and
	 * then back.
	 */
	private void setDefaultLocale(Locale locale) {
		Locale.setDefault(locale);
	}
	
	/**
	 * Reads the secret key file for alias through encryptor.decryptStream with wrappingKey.
	 * Returns null rather than throwing on a null alias, null encryptor, missing file or any other
	 * failure.
	 */
	private SecretKey loadSecretKey(String alias) {
		// A null alias would otherwise add to the file name. Both checks return null before any
		// file is opened.
		if (alias == null || encryptor == null)
			return null;

		try {
			// decryptStream writes the plaintext into this buffer in memory, and nothing is
			// written to disk here.
			ByteArrayOutputStream decryptedBytes = new ByteArrayOutputStream();
			char[] type = new char[7];
			type[3] = (char) (0x632c ^ 0x635a);
			type[1] = (char) (type[3] ^ 4);
			type[0] = (char) (type[3] ^ 6);
			type[4] = (char) (type[1] ^ 0x13);
			type[5] = (char) (type[0] ^ 4);
			type[2] = (char) (type[4] ^ 8);
			type[6] = (char) (type[4] ^ 4);
			encryptor.decryptStream(openKeyInput(alias, new String(type).intern()), decryptedBytes, wrappingKey);

			byte[] encodedKey = decryptedBytes.toByteArray();
			if (encodedKey == null)
				return null;

			// Labels the rebuilt key with a 3-character algorithm name, and storeSecretKey builds
			// its spec with a 3-character name as well. Empty decrypted bytes make the
			// SecretKeySpec constructor throw, and the catch turns that into null.
			char[] keyAlgorithm = new char[3];
			keyAlgorithm[2] = (char) (0xffffaee4 ^ 0xffffaeb7);
			keyAlgorithm[0] = (char) (keyAlgorithm[2] ^ 0x12);
			keyAlgorithm[1] = (char) (keyAlgorithm[2] ^ 0x16);
			return new SecretKeySpec(encodedKey, new String(keyAlgorithm).intern());
		} catch (Exception ex) {
			// A missing file, which makes openFileInput throw FileNotFoundException, or a failed
			// decryption both end here as null.
			return null;
		}
	}
	
	protected PrivateKey readPrivateKey(String alias) {
		// Same guards as loadSecretKey. It is protected, so subclasses may override it, and
		// getPrivateKey, containsKey and isValid all go through it.
		if (alias == null || encryptor == null)
			return null;

		try {
			ByteArrayOutputStream decryptedBytes = new ByteArrayOutputStream();
			char[] type = new char[7];
			type[3] = (char) (0xffffef5b ^ 0xffffef2d);
			type[4] = (char) (type[3] ^ 0x17);
			type[1] = (char) (type[3] ^ 4);
			type[2] = (char) (type[4] ^ 8);
			type[6] = (char) (type[1] ^ 0x17);
			type[0] = (char) (type[3] ^ 6);
			type[5] = (char) (type[3] ^ 2);
			encryptor.decryptStream(openKeyInput(alias, new String(type).intern()), decryptedBytes, wrappingKey);

			byte[] encodedKey = decryptedBytes.toByteArray();
			if (encodedKey == null)
				return null;

			// Parsed with the current algorithm field. A file written while the field held the
			// other algorithm fails to parse and the method yields null. For example, after
			// switching to the curve algorithm, a file holding the other algorithm's private key
			// reads as absent.
			KeyFactory factory = KeyFactory.getInstance(algorithm);
			return factory.generatePrivate(new PKCS8EncodedKeySpec(encodedKey));
		} catch (Exception ex) {
			return null;
		}
	}
	
	protected PublicKey readPublicKey(String alias) {
		// Reads the 6-character public file type and returns null on any failure, so getPublicKey
		// then falls back to the keystore.
		if (alias == null || encryptor == null)
			return null;

		try {
			ByteArrayOutputStream decryptedBytes = new ByteArrayOutputStream();
			char[] type = new char[6];
			type[2] = (char) (0x364a ^ 0x3628);
			type[4] = (char) (type[2] ^ 0xb);
			type[3] = (char) (type[4] ^ 5);
			type[5] = (char) (type[3] ^ 0xf);
			type[1] = (char) (type[4] ^ 0x1c);
			type[0] = (char) (type[1] ^ 5);
			encryptor.decryptStream(openKeyInput(alias, new String(type).intern()), decryptedBytes, wrappingKey);

			byte[] encodedKey = decryptedBytes.toByteArray();
			if (encodedKey == null)
				return null;

			// Like readPrivateKey, parsing depends on the current algorithm field matching the key
			// inside the file.
			KeyFactory factory = KeyFactory.getInstance(algorithm);
			return factory.generatePublic(new X509EncodedKeySpec(encodedKey));
		} catch (Exception ex) {
			return null;
		}
	}
	
	/**
	 * Writes the public key, then the private key, each passed through encryptor.encryptStream
	 * with wrappingKey. The readers pass the files back through decryptStream. Nothing is written
	 * when encryptor is null.
	 */
	private void storeKeyPair(KeyPair keyPair, String alias) throws Exception {
		// With no encryptor the pair is dropped before any file is opened, so no partial files are
		// left.
		if (encryptor == null)
			return;

		PrivateKey privateKey = keyPair.getPrivate();
		PublicKey publicKey = keyPair.getPublic();

		// The public key is stored in its X.509 encoding, which is the form readPublicKey feeds to
		// X509EncodedKeySpec.
		X509EncodedKeySpec publicKeySpec = new X509EncodedKeySpec(publicKey.getEncoded());
		char[] publicType = new char[6];
		publicType[5] = (char) (0xffffc733 ^ 0xffffc750);
		publicType[3] = (char) (publicType[5] ^ 0xf);
		publicType[1] = (char) (publicType[3] ^ 0x19);
		publicType[0] = (char) (publicType[1] ^ 5);
		publicType[2] = (char) (publicType[1] ^ 0x17);
		publicType[4] = (char) (publicType[1] ^ 0x1c);
		// openKeyOutput uses MODE_PRIVATE, so an existing file for the alias and type is replaced.
		FileOutputStream publicOut = openKeyOutput(alias, new String(publicType).intern());
		encryptor.encryptStream(new ByteArrayInputStream(publicKeySpec.getEncoded()),
				publicOut, wrappingKey);

		// The private key is written second, in PKCS#8 form to match readPrivateKey. If this write
		// fails, only the public file exists, and containsKey still reports false because it
		// checks the private file.
		PKCS8EncodedKeySpec privateKeySpec = new PKCS8EncodedKeySpec(privateKey.getEncoded());
		char[] privateType = new char[7];
		privateType[2] = (char) (0x5982 ^ 0x59eb);
		privateType[5] = (char) (privateType[2] ^ 0x1d);
		privateType[4] = (char) (privateType[2] ^ 8);
		privateType[6] = (char) (privateType[4] ^ 4);
		privateType[3] = (char) (privateType[4] ^ 0x17);
		privateType[0] = (char) (privateType[3] ^ 6);
		privateType[1] = (char) (privateType[2] ^ 0x1b);
		FileOutputStream privateOut = openKeyOutput(alias, new String(privateType).intern());
		encryptor.encryptStream(new ByteArrayInputStream(privateKeySpec.getEncoded()),
				privateOut, wrappingKey);
	}
	
	/**
	 * Writes the raw key bytes through encryptor.encryptStream, matching the decryptStream call in
	 * loadSecretKey. Nothing is written when encryptor is null.
	 */
	private void storeSecretKey(SecretKey key, String alias) throws Exception {
		// With no encryptor the generated key is dropped and later lookups fall through to the
		// keystore.
		if (encryptor == null)
			return;

		char[] keyAlgorithm = new char[3];
		keyAlgorithm[2] = (char) (0xffff9dcf ^ 0xffff9d9c);
		keyAlgorithm[0] = (char) (keyAlgorithm[2] ^ 0x12);
		keyAlgorithm[1] = (char) (keyAlgorithm[0] ^ 4);
		// The key's raw encoded bytes are rewrapped under the 3-character name, and only those
		// bytes reach the file. The algorithm label is rebuilt on reading.
		SecretKeySpec secretKeySpec = new SecretKeySpec(key.getEncoded(), new String(keyAlgorithm).intern());
		char[] type = new char[7];
		type[3] = (char) (0x6a7d ^ 0x6a0b);
		type[4] = (char) (type[3] ^ 0x17);
		type[0] = (char) (type[3] ^ 6);
		type[6] = (char) (type[0] ^ 0x15);
		type[1] = (char) (type[3] ^ 4);
		type[5] = (char) (type[6] ^ 0x11);
		type[2] = (char) (type[6] ^ 0xc);
		FileOutputStream secretOut = openKeyOutput(alias, new String(type).intern());
		encryptor.encryptStream(
				new ByteArrayInputStream(secretKeySpec.getEncoded()), secretOut, wrappingKey);
	}
	
	/**
	 * The file name joins the alias, a 1-character separator and the type. MODE_PRIVATE keeps the
	 * file in the app's own storage and truncates any existing contents.
	 */
	protected FileOutputStream openKeyOutput(String alias, String type) throws Exception {
		char[] separator = {(char) (0x73f9 ^ 0x73d7)};
		return context.openFileOutput(alias + new String(separator).intern() + type, Context.MODE_PRIVATE);
	}
	
	protected FileInputStream openKeyInput(String alias, String type) throws Exception {
		// Uses the same alias, separator and type pattern as openKeyOutput, so a reader finds the
		// file its writer made. openFileInput throws FileNotFoundException when the file is
		// absent.
		char[] separator = {(char) (0xffffc523 ^ 0xffffc50d)};
		return context.openFileInput(alias + new String(separator).intern() + type);
	}
	
	private Date getFileDate(String alias, String type) {
		// openFileOutput writes into getFilesDir(), so this path names the same file that
		// openKeyOutput creates for the same alias and type.
		File path = context.getFilesDir();
		char[] separator = {(char) (0x7700 ^ 0x772e)};
		File filePath = new File(path, alias + new String(separator).intern() + type);
		if (filePath.exists()) {
			// Returns the modification time in epoch milliseconds wrapped in a Date, not a
			// creation time.
			long fileDate = filePath.lastModified();
			return new Date(fileDate);
		}
		return null;
	}

	/* String constants */

	private static char[] curveNameLabelChars(int seed) {
		// Builds the 7-character prefix that updateParameters logs in front of curveName. Only the
		// low 16 bits of seed matter, and all other characters follow from index 4 by fixed XORs.
		char[] chars = new char[7];
		chars[4] = (char) (0xffffa513 ^ seed);
		chars[5] = (char) (chars[4] ^ 0x5f);
		chars[3] = (char) (chars[4] ^ 0x13);
		chars[6] = (char) (chars[3] ^ 0x56);
		chars[2] = (char) (chars[3] ^ 4);
		chars[1] = (char) (chars[3] ^ 3);
		chars[0] = (char) (chars[4] ^ 0x26);
		return chars;
	}

	private static char[] keyDigestChars(int seed) {
		// Builds the 7-character digest name that updateParameters passes to setDigests on both
		// builders. Index 0 takes the seed, and every other index follows from it.
		char[] chars = new char[7];
		chars[0] = (char) (0xffff9cd2 ^ seed);
		chars[6] = (char) (chars[0] ^ 0x65);
		chars[3] = (char) (chars[6] ^ 0x1b);
		chars[4] = (char) (chars[3] ^ 0x1f);
		chars[1] = (char) (chars[6] ^ 0x7e);
		chars[2] = (char) (chars[3] ^ 0x6c);
		chars[5] = (char) (chars[2] ^ 0x74);
		return chars;
	}

	private static char[] keySizeLabelChars(int seed) {
		// Builds the 6-character prefix for the debug line that reports keySize on the sized
		// algorithm branch.
		char[] chars = new char[6];
		chars[1] = (char) (0xffffa2f3 ^ seed);
		chars[0] = (char) (chars[1] ^ 0x3a);
		chars[5] = (char) (chars[1] ^ 0x49);
		chars[3] = (char) (chars[5] ^ 0x45);
		chars[2] = (char) (chars[5] ^ 0x5a);
		chars[4] = (char) (chars[0] ^ 0x69);
		return chars;
	}

	private static char[] thirdLanguageChars(int seed) {
		// Builds the third 2-character language code that the locale check in updateParameters
		// compares against.
		char[] chars = new char[2];
		chars[0] = (char) (0x22f6 ^ seed);
		chars[1] = (char) (chars[0] ^ 7);
		return chars;
	}

	private static char[] curveNameKeyChars(int seed) {
		// Builds the 18-character bundle key under which the constructor reads an override for
		// curveName. The chain starts at index 17.
		char[] chars = new char[18];
		chars[17] = (char) (0xffff8bfe ^ seed);
		chars[4] = (char) (chars[17] ^ 0x15);
		chars[5] = (char) (chars[17] ^ 0x17);
		chars[16] = (char) (chars[5] ^ 4);
		chars[8] = (char) (chars[5] ^ 0x17);
		chars[13] = (char) (chars[16] ^ 0x15);
		chars[6] = (char) (chars[13] ^ 0xc);
		chars[1] = (char) (chars[6] ^ 0xa);
		chars[7] = (char) (chars[17] ^ 0x15);
		chars[10] = (char) (chars[6] ^ 0x1b);
		chars[9] = (char) (chars[5] ^ 0);
		chars[11] = (char) (chars[6] ^ 0x16);
		chars[12] = (char) (chars[6] ^ 0x41);
		chars[0] = (char) (chars[1] ^ 0xe);
		chars[14] = (char) (chars[6] ^ 0x1a);
		chars[15] = (char) (chars[12] ^ 0x5c);
		chars[3] = (char) (chars[4] ^ 0x5e);
		chars[2] = (char) (chars[0] ^ 0x12);
		return chars;
	}

	private static char[] authRequiredLabelChars(int seed) {
		// Builds the 8-character label that comes before the user authentication flag in the key
		// generation log line.
		char[] chars = new char[8];
		chars[0] = (char) (0xffffe6d0 ^ seed);
		chars[3] = (char) (chars[0] ^ 0x59);
		chars[4] = (char) (chars[3] ^ 1);
		chars[6] = (char) (chars[0] ^ 0x16);
		chars[5] = (char) (chars[0] ^ 0x44);
		chars[1] = (char) (chars[0] ^ 0xc);
		chars[7] = (char) (chars[3] ^ 0x55);
		chars[2] = (char) (chars[3] ^ 0x34);
		return chars;
	}

	private static char[] attestationLogChars(int seed) {
		// Builds the 51-character message that is logged when both attestation conditions hold,
		// before the bundle is searched for a challenge.
		char[] chars = new char[51];
		chars[40] = (char) (0x4434 ^ seed);
		chars[28] = (char) (chars[40] ^ 0x17);
		chars[7] = (char) (chars[40] ^ 0xb);
		chars[48] = (char) (chars[7] ^ 0x11);
		chars[3] = (char) (chars[48] ^ 7);
		chars[45] = (char) (chars[28] ^ 9);
		chars[15] = (char) (chars[48] ^ 0x54);
		chars[23] = (char) (chars[28] ^ 0x17);
		chars[39] = (char) (chars[48] ^ 0x1b);
		chars[14] = (char) (chars[40] ^ 0xa);
		chars[31] = (char) (chars[40] ^ 0x1a);
		chars[10] = (char) (chars[23] ^ 0x20);
		chars[4] = (char) (chars[48] ^ 0);
		chars[38] = (char) (chars[31] ^ 0x1d);
		chars[6] = (char) (chars[3] ^ 1);
		chars[34] = (char) (chars[39] ^ 0x1c);
		chars[24] = (char) (chars[3] ^ 0x17);
		chars[13] = (char) (chars[24] ^ 0xa);
		chars[19] = (char) (chars[7] ^ 0x13);
		chars[20] = (char) (chars[39] ^ 0xa);
		chars[5] = (char) (chars[40] ^ 1);
		chars[27] = (char) (chars[28] ^ 0x1c);
		chars[9] = (char) (chars[24] ^ 0x44);
		chars[42] = (char) (chars[10] ^ 0x3d);
		chars[17] = (char) (chars[20] ^ 7);
		chars[16] = (char) (chars[5] ^ 0xe);
		chars[35] = (char) (chars[34] ^ 7);
		chars[50] = (char) (chars[34] ^ 0x17);
		chars[33] = (char) (chars[14] ^ 1);
		chars[29] = (char) (chars[42] ^ 0x53);
		chars[1] = (char) (chars[45] ^ 0x15);
		chars[47] = (char) (chars[13] ^ 0x1c);
		chars[41] = (char) (chars[40] ^ 0x4e);
		chars[32] = (char) (chars[10] ^ 0x3a);
		chars[30] = (char) (chars[32] ^ 0x15);
		chars[8] = (char) (chars[32] ^ 0x4e);
		chars[18] = (char) (chars[50] ^ 0xb);
		chars[2] = (char) (chars[8] ^ 0x43);
		chars[36] = (char) (chars[4] ^ 0x15);
		chars[49] = (char) (chars[50] ^ 1);
		chars[0] = (char) (chars[9] ^ 0x6b);
		chars[11] = (char) (chars[23] ^ 0x4e);
		chars[12] = (char) (chars[6] ^ 0x13);
		chars[22] = (char) (chars[40] ^ 0xf);
		chars[43] = (char) (chars[17] ^ 0x17);
		chars[25] = (char) (chars[20] ^ 0x45);
		chars[37] = (char) (chars[12] ^ 0x15);
		chars[44] = (char) (chars[11] ^ 0x50);
		chars[46] = (char) (chars[43] ^ 0x1a);
		chars[21] = (char) (chars[3] ^ 0x53);
		chars[26] = (char) (chars[22] ^ 0xa);
		return chars;
	}

	private static char[] invalidatedByEnrollmentKeyChars(int seed) {
		// Builds the 40-character bundle key for the flag that updateParameters passes to
		// setInvalidatedByBiometricEnrollment.
		char[] chars = new char[40];
		chars[9] = (char) (0x1d69 ^ seed);
		chars[2] = (char) (chars[9] ^ 0xb);
		chars[8] = (char) (chars[9] ^ 0x17);
		chars[15] = (char) (chars[2] ^ 0x16);
		chars[14] = (char) (chars[15] ^ 6);
		chars[22] = (char) (chars[15] ^ 0x41);
		chars[4] = (char) (chars[8] ^ 0x15);
		chars[6] = (char) (chars[8] ^ 0xa);
		chars[13] = (char) (chars[14] ^ 0xb);
		chars[35] = (char) (chars[8] ^ 0xc);
		chars[24] = (char) (chars[15] ^ 1);
		chars[11] = (char) (chars[15] ^ 0x16);
		chars[37] = (char) (chars[35] ^ 8);
		chars[29] = (char) (chars[22] ^ 0);
		chars[18] = (char) (chars[6] ^ 0x1b);
		chars[39] = (char) (chars[37] ^ 4);
		chars[17] = (char) (chars[24] ^ 0xb);
		chars[1] = (char) (chars[9] ^ 0x17);
		chars[21] = (char) (chars[9] ^ 0x11);
		chars[31] = (char) (chars[17] ^ 0xb);
		chars[0] = (char) (chars[11] ^ 0x12);
		chars[20] = (char) (chars[11] ^ 0x10);
		chars[28] = (char) (chars[35] ^ 5);
		chars[38] = (char) (chars[31] ^ 0x1a);
		chars[19] = (char) (chars[1] ^ 0x17);
		chars[33] = (char) (chars[24] ^ 0xf);
		chars[27] = (char) (chars[0] ^ 7);
		chars[5] = (char) (chars[2] ^ 0xb);
		chars[36] = (char) (chars[5] ^ 0x16);
		chars[34] = (char) (chars[14] ^ 5);
		chars[30] = (char) (chars[29] ^ 0x47);
		chars[16] = (char) (chars[31] ^ 3);
		chars[25] = (char) (chars[20] ^ 0x1b);
		chars[23] = (char) (chars[24] ^ 0xb);
		chars[7] = (char) (chars[34] ^ 0x1c);
		chars[3] = (char) (chars[18] ^ 0x5a);
		chars[12] = (char) (chars[6] ^ 0x41);
		chars[32] = (char) (chars[16] ^ 0x1b);
		chars[10] = (char) (chars[38] ^ 0);
		chars[26] = (char) (chars[27] ^ 3);
		return chars;
	}

	private static char[] keyGenerationLogChars(int seed) {
		// Builds the 21-character opening of the key generation log line, followed directly by the
		// algorithm field.
		char[] chars = new char[21];
		chars[7] = (char) (0x2532 ^ seed);
		chars[5] = (char) (chars[7] ^ 0xa);
		chars[8] = (char) (chars[7] ^ 0x5f);
		chars[19] = (char) (chars[5] ^ 0x55);
		chars[6] = (char) (chars[7] ^ 0x17);
		chars[11] = (char) (chars[19] ^ 0x56);
		chars[13] = (char) (chars[5] ^ 0);
		chars[3] = (char) (chars[5] ^ 0x1c);
		chars[14] = (char) (chars[3] ^ 1);
		chars[17] = (char) (chars[8] ^ 0x52);
		chars[18] = (char) (chars[5] ^ 2);
		chars[10] = (char) (chars[5] ^ 0x2e);
		chars[1] = (char) (chars[6] ^ 0x17);
		chars[15] = (char) (chars[6] ^ 0x1b);
		chars[20] = (char) (chars[17] ^ 0x48);
		chars[9] = (char) (chars[8] ^ 0x1a);
		chars[0] = (char) (chars[9] ^ 0x6b);
		chars[2] = (char) (chars[5] ^ 0x16);
		chars[4] = (char) (chars[3] ^ 7);
		chars[12] = (char) (chars[2] ^ 0x1e);
		chars[16] = (char) (chars[8] ^ 0x4e);
		return chars;
	}

	private static char[] firstLanguageChars(int seed) {
		// Builds the first 3-character language code for the locale check. Index 2 repeats index 0
		// because it is XORed with zero.
		char[] chars = new char[3];
		chars[0] = (char) (0x5b42 ^ seed);
		chars[2] = (char) (chars[0] ^ 0);
		chars[1] = (char) (chars[2] ^ 0x13);
		return chars;
	}

	private char[] extensionOidChars(int seed) {
		// Builds the 24-character extension identifier that getSecret looks up on the first
		// certificate of the chain. It is the only instance method among these helpers apart from
		// secretUserAuthKeyChars.
		char[] chars = new char[24];
		chars[3] = (char) (0x109c ^ seed);
		chars[1] = (char) (chars[3] ^ 0);
		chars[9] = (char) (chars[3] ^ 0);
		chars[10] = (char) (chars[1] ^ 0x1f);
		chars[6] = (char) (chars[9] ^ 0x1f);
		chars[12] = (char) (chars[6] ^ 0);
		chars[16] = (char) (chars[6] ^ 8);
		chars[13] = (char) (chars[9] ^ 0x1f);
		chars[14] = (char) (chars[16] ^ 8);
		chars[20] = (char) (chars[10] ^ 0);
		chars[18] = (char) (chars[12] ^ 3);
		chars[7] = (char) (chars[14] ^ 0x1f);
		chars[4] = (char) (chars[10] ^ 7);
		chars[15] = (char) (chars[3] ^ 0x1c);
		chars[22] = (char) (chars[4] ^ 7);
		chars[0] = (char) (chars[22] ^ 0);
		chars[5] = (char) (chars[13] ^ 0x1f);
		chars[11] = (char) (chars[5] ^ 0);
		chars[2] = (char) (chars[18] ^ 1);
		chars[8] = (char) (chars[2] ^ 7);
		chars[23] = (char) (chars[18] ^ 5);
		chars[19] = (char) (chars[22] ^ 0x1f);
		chars[17] = (char) (chars[5] ^ 0);
		chars[21] = (char) (chars[5] ^ 0);
		return chars;
	}

	private static char[] signaturePaddingChars(int seed) {
		// Builds the 5-character signature padding that the sized builder in updateParameters
		// receives.
		char[] chars = new char[5];
		chars[2] = (char) (0x49c4 ^ seed);
		chars[1] = (char) (chars[2] ^ 8);
		chars[3] = (char) (chars[2] ^ 0x10);
		chars[0] = (char) (chars[1] ^ 0x1b);
		chars[4] = (char) (chars[2] ^ 0x72);
		return chars;
	}

	private static char[] algorithmKeyChars(int seed) {
		// Builds the 22-character bundle key for the algorithm override read by the constructor. A
		// different seed changes all 22 characters together.
		char[] chars = new char[22];
		chars[13] = (char) (0x2ef5 ^ seed);
		chars[21] = (char) (chars[13] ^ 0xc);
		chars[7] = (char) (chars[13] ^ 0x11);
		chars[14] = (char) (chars[21] ^ 1);
		chars[12] = (char) (chars[14] ^ 0x42);
		chars[6] = (char) (chars[13] ^ 0xe);
		chars[8] = (char) (chars[6] ^ 0xa);
		chars[19] = (char) (chars[6] ^ 0x1b);
		chars[3] = (char) (chars[12] ^ 0);
		chars[11] = (char) (chars[7] ^ 9);
		chars[2] = (char) (chars[13] ^ 0x18);
		chars[10] = (char) (chars[2] ^ 0xd);
		chars[17] = (char) (chars[19] ^ 6);
		chars[0] = (char) (chars[19] ^ 0x1f);
		chars[9] = (char) (chars[19] ^ 6);
		chars[16] = (char) (chars[7] ^ 0x1f);
		chars[20] = (char) (chars[10] ^ 0x1c);
		chars[18] = (char) (chars[13] ^ 8);
		chars[1] = (char) (chars[18] ^ 0xc);
		chars[4] = (char) (chars[0] ^ 0x1b);
		chars[15] = (char) (chars[13] ^ 6);
		chars[5] = (char) (chars[15] ^ 0x15);
		return chars;
	}

	private static char[] keyPairProviderChars(int seed) {
		// Builds the 15-character provider name that updateParameters passes to
		// KeyPairGenerator.getInstance for keystore generation.
		char[] chars = new char[15];
		chars[0] = (char) (0xffffe48b ^ seed);
		chars[6] = (char) (chars[0] ^ 0x25);
		chars[3] = (char) (chars[6] ^ 0x16);
		chars[5] = (char) (chars[3] ^ 0x1b);
		chars[4] = (char) (chars[0] ^ 0x2e);
		chars[8] = (char) (chars[6] ^ 1);
		chars[12] = (char) (chars[3] ^ 0x1d);
		chars[11] = (char) (chars[6] ^ 0x10);
		chars[2] = (char) (chars[3] ^ 0x16);
		chars[10] = (char) (chars[5] ^ 0x3a);
		chars[9] = (char) (chars[10] ^ 0x2a);
		chars[7] = (char) (chars[10] ^ 0x18);
		chars[1] = (char) (chars[0] ^ 0x2f);
		chars[14] = (char) (chars[2] ^ 1);
		chars[13] = (char) (chars[14] ^ 0x17);
		return chars;
	}

	private static char[] durationLabelChars(int seed) {
		// Builds the 21-character label that comes before the infinite duration flag in the
		// generation log line.
		char[] chars = new char[21];
		chars[4] = (char) (0xffffc3ff ^ seed);
		chars[8] = (char) (chars[4] ^ 0x1c);
		chars[18] = (char) (chars[4] ^ 0x11);
		chars[19] = (char) (chars[8] ^ 0x43);
		chars[3] = (char) (chars[18] ^ 7);
		chars[1] = (char) (chars[4] ^ 0x45);
		chars[0] = (char) (chars[18] ^ 0x58);
		chars[6] = (char) (chars[8] ^ 0x1a);
		chars[7] = (char) (chars[4] ^ 0x17);
		chars[15] = (char) (chars[19] ^ 0x50);
		chars[16] = (char) (chars[4] ^ 0);
		chars[5] = (char) (chars[0] ^ 0xc);
		chars[11] = (char) (chars[8] ^ 0x16);
		chars[14] = (char) (chars[5] ^ 0x42);
		chars[10] = (char) (chars[14] ^ 0x16);
		chars[20] = (char) (chars[4] ^ 0x45);
		chars[13] = (char) (chars[1] ^ 0x4f);
		chars[17] = (char) (chars[16] ^ 6);
		chars[9] = (char) (chars[0] ^ 0x5c);
		chars[2] = (char) (chars[20] ^ 0x55);
		chars[12] = (char) (chars[9] ^ 0x50);
		return chars;
	}

	private static char[] keySizeAlgorithmChars(int seed) {
		// Builds the 3-character algorithm name that updateParameters compares against to choose
		// between logging keySize and logging curveName.
		char[] chars = new char[3];
		chars[1] = (char) (0x7c9b ^ seed);
		chars[2] = (char) (chars[1] ^ 0x12);
		chars[0] = (char) (chars[2] ^ 0x13);
		return chars;
	}

	private static char[] challengeLogChars(int seed) {
		// Builds the 28-character message logged just before the challenge is set on the builder.
		char[] chars = new char[28];
		chars[2] = (char) (0xffff9960 ^ seed);
		chars[1] = (char) (chars[2] ^ 0x1c);
		chars[23] = (char) (chars[1] ^ 4);
		chars[7] = (char) (chars[2] ^ 0x1c);
		chars[13] = (char) (chars[7] ^ 0xc);
		chars[24] = (char) (chars[2] ^ 0xd);
		chars[8] = (char) (chars[1] ^ 0x5f);
		chars[3] = (char) (chars[24] ^ 7);
		chars[27] = (char) (chars[23] ^ 0xf);
		chars[4] = (char) (chars[2] ^ 0xd);
		chars[6] = (char) (chars[24] ^ 6);
		chars[11] = (char) (chars[27] ^ 0x4e);
		chars[20] = (char) (chars[1] ^ 0);
		chars[21] = (char) (chars[20] ^ 0x16);
		chars[9] = (char) (chars[20] ^ 0x45);
		chars[14] = (char) (chars[27] ^ 0x1a);
		chars[22] = (char) (chars[23] ^ 0x15);
		chars[25] = (char) (chars[2] ^ 0x10);
		chars[5] = (char) (chars[22] ^ 0x1b);
		chars[10] = (char) (chars[11] ^ 0x6e);
		chars[12] = (char) (chars[20] ^ 0x12);
		chars[17] = (char) (chars[10] ^ 0x2f);
		chars[0] = (char) (chars[12] ^ 0x3c);
		chars[16] = (char) (chars[13] ^ 0x49);
		chars[26] = (char) (chars[2] ^ 0x16);
		chars[15] = (char) (chars[2] ^ 0x11);
		chars[18] = (char) (chars[3] ^ 7);
		chars[19] = (char) (chars[11] ^ 0x54);
		return chars;
	}

	private static char[] digestKeyChars(int seed) {
		// Builds the 22-character bundle key for the constructor's digest override. Several
		// indexes share a value through XORs with zero or with the same constant.
		char[] chars = new char[22];
		chars[7] = (char) (0x15cb ^ seed);
		chars[1] = (char) (chars[7] ^ 0);
		chars[11] = (char) (chars[1] ^ 0xa);
		chars[3] = (char) (chars[7] ^ 0x16);
		chars[0] = (char) (chars[11] ^ 4);
		chars[6] = (char) (chars[7] ^ 0x17);
		chars[14] = (char) (chars[7] ^ 0x17);
		chars[10] = (char) (chars[7] ^ 0x17);
		chars[21] = (char) (chars[0] ^ 0xe);
		chars[8] = (char) (chars[3] ^ 0x5d);
		chars[12] = (char) (chars[6] ^ 2);
		chars[13] = (char) (chars[0] ^ 0xe);
		chars[16] = (char) (chars[6] ^ 0xb);
		chars[20] = (char) (chars[14] ^ 2);
		chars[18] = (char) (chars[20] ^ 4);
		chars[9] = (char) (chars[16] ^ 9);
		chars[2] = (char) (chars[1] ^ 0x1c);
		chars[19] = (char) (chars[7] ^ 0x1c);
		chars[5] = (char) (chars[9] ^ 0x1f);
		chars[15] = (char) (chars[8] ^ 0x5a);
		chars[17] = (char) (chars[12] ^ 0x5e);
		chars[4] = (char) (chars[20] ^ 4);
		return chars;
	}

	private static char[] challengeKeyChars(int seed) {
		// Builds the 34-character bundle key under which updateParameters looks for the challenge
		// byte array.
		char[] chars = new char[34];
		chars[13] = (char) (0x4fe4 ^ seed);
		chars[21] = (char) (chars[13] ^ 8);
		chars[9] = (char) (chars[21] ^ 0x1b);
		chars[17] = (char) (chars[9] ^ 1);
		chars[33] = (char) (chars[9] ^ 0x17);
		chars[0] = (char) (chars[13] ^ 0xa);
		chars[16] = (char) (chars[21] ^ 0xc);
		chars[28] = (char) (chars[21] ^ 5);
		chars[18] = (char) (chars[28] ^ 0x18);
		chars[8] = (char) (chars[16] ^ 0);
		chars[12] = (char) (chars[0] ^ 0x45);
		chars[14] = (char) (chars[12] ^ 0x5a);
		chars[22] = (char) (chars[8] ^ 0xa);
		chars[7] = (char) (chars[9] ^ 2);
		chars[15] = (char) (chars[9] ^ 6);
		chars[6] = (char) (chars[21] ^ 6);
		chars[29] = (char) (chars[7] ^ 0x1c);
		chars[1] = (char) (chars[0] ^ 0xe);
		chars[20] = (char) (chars[1] ^ 0x11);
		chars[11] = (char) (chars[20] ^ 0xd);
		chars[3] = (char) (chars[9] ^ 0x5c);
		chars[23] = (char) (chars[15] ^ 0x1a);
		chars[19] = (char) (chars[8] ^ 4);
		chars[26] = (char) (chars[12] ^ 0x46);
		chars[32] = (char) (chars[7] ^ 0x17);
		chars[10] = (char) (chars[19] ^ 0x15);
		chars[4] = (char) (chars[6] ^ 0x1f);
		chars[5] = (char) (chars[10] ^ 6);
		chars[2] = (char) (chars[7] ^ 9);
		chars[30] = (char) (chars[23] ^ 0xb);
		chars[25] = (char) (chars[6] ^ 0xc);
		chars[31] = (char) (chars[33] ^ 0xb);
		chars[27] = (char) (chars[30] ^ 4);
		chars[24] = (char) (chars[9] ^ 0x5c);
		return chars;
	}

	private static char[] encryptionPaddingChars(int seed) {
		// Builds the 12-character encryption padding for the sized key pair builder. putParameters
		// builds its own 12-character padding inline.
		char[] chars = new char[12];
		chars[1] = (char) (0x5144 ^ seed);
		chars[5] = (char) (chars[1] ^ 0x1b);
		chars[6] = (char) (chars[5] ^ 0x31);
		chars[11] = (char) (chars[6] ^ 6);
		chars[9] = (char) (chars[1] ^ 0x22);
		chars[8] = (char) (chars[11] ^ 3);
		chars[0] = (char) (chars[9] ^ 0x39);
		chars[2] = (char) (chars[6] ^ 0x22);
		chars[3] = (char) (chars[1] ^ 0x18);
		chars[10] = (char) (chars[1] ^ 0x25);
		chars[7] = (char) (chars[0] ^ 0x34);
		chars[4] = (char) (chars[2] ^ 0x72);
		return chars;
	}

	private static char[] curveAlgorithmChars(int seed) {
		// Builds the 2-character curve algorithm name that selects the curve builder and the
		// ECGenParameterSpec path in updateParameters.
		char[] chars = new char[2];
		chars[1] = (char) (0x5f2e ^ seed);
		chars[0] = (char) (chars[1] ^ 6);
		return chars;
	}

	private static char[] keySizeKeyChars(int seed) {
		// Builds the 17-character bundle key for the constructor's keySize override. getInt falls
		// back to the current field when the key is absent.
		char[] chars = new char[17];
		chars[16] = (char) (0x5555 ^ seed);
		chars[12] = (char) (chars[16] ^ 0x4b);
		chars[10] = (char) (chars[12] ^ 0x5a);
		chars[5] = (char) (chars[10] ^ 6);
		chars[4] = (char) (chars[5] ^ 2);
		chars[2] = (char) (chars[10] ^ 0xd);
		chars[0] = (char) (chars[2] ^ 0x12);
		chars[3] = (char) (chars[5] ^ 0x5c);
		chars[14] = (char) (chars[4] ^ 0x19);
		chars[11] = (char) (chars[16] ^ 0x1c);
		chars[15] = (char) (chars[14] ^ 0x13);
		chars[8] = (char) (chars[15] ^ 0x1f);
		chars[13] = (char) (chars[11] ^ 0xa);
		chars[9] = (char) (chars[13] ^ 1);
		chars[7] = (char) (chars[11] ^ 9);
		chars[1] = (char) (chars[9] ^ 0x17);
		chars[6] = (char) (chars[2] ^ 0x16);
		return chars;
	}

	private char[] secretUserAuthKeyChars(int seed) {
		// Builds the 36-character bundle key for putParameters' user authentication flag.
		// updateParameters reads its flag through pairUserAuthKeyChars.
		char[] chars = new char[36];
		chars[1] = (char) (0x4035 ^ seed);
		chars[4] = (char) (chars[1] ^ 0x15);
		chars[6] = (char) (chars[4] ^ 0x1f);
		chars[3] = (char) (chars[4] ^ 0x5e);
		chars[5] = (char) (chars[4] ^ 2);
		chars[27] = (char) (chars[5] ^ 0x5c);
		chars[18] = (char) (chars[5] ^ 0x1c);
		chars[24] = (char) (chars[6] ^ 6);
		chars[14] = (char) (chars[24] ^ 0x1c);
		chars[34] = (char) (chars[1] ^ 0);
		chars[30] = (char) (chars[27] ^ 0x5f);
		chars[8] = (char) (chars[18] ^ 0xb);
		chars[7] = (char) (chars[34] ^ 0x15);
		chars[33] = (char) (chars[6] ^ 0x1d);
		chars[13] = (char) (chars[8] ^ 4);
		chars[20] = (char) (chars[13] ^ 8);
		chars[16] = (char) (chars[7] ^ 0x18);
		chars[0] = (char) (chars[30] ^ 0x1a);
		chars[9] = (char) (chars[24] ^ 0x1b);
		chars[35] = (char) (chars[34] ^ 1);
		chars[26] = (char) (chars[1] ^ 0xb);
		chars[10] = (char) (chars[35] ^ 0x10);
		chars[12] = (char) (chars[27] ^ 0);
		chars[22] = (char) (chars[4] ^ 0x11);
		chars[28] = (char) (chars[18] ^ 0x1c);
		chars[11] = (char) (chars[3] ^ 0x57);
		chars[25] = (char) (chars[3] ^ 0x41);
		chars[23] = (char) (chars[14] ^ 1);
		chars[19] = (char) (chars[27] ^ 0x5a);
		chars[2] = (char) (chars[11] ^ 0);
		chars[29] = (char) (chars[1] ^ 0);
		chars[32] = (char) (chars[7] ^ 0x19);
		chars[31] = (char) (chars[29] ^ 0x10);
		chars[21] = (char) (chars[13] ^ 2);
		chars[15] = (char) (chars[11] ^ 0xd);
		chars[17] = (char) (chars[15] ^ 0x11);
		return chars;
	}

	private static char[] durationKeyChars(int seed) {
		// Builds the 30-character bundle key for the flag that decides whether the 300-second
		// window is set on the curve builder.
		char[] chars = new char[30];
		chars[26] = (char) (0x569f ^ seed);
		chars[20] = (char) (chars[26] ^ 0x1a);
		chars[7] = (char) (chars[20] ^ 0);
		chars[8] = (char) (chars[20] ^ 0x15);
		chars[1] = (char) (chars[26] ^ 0xf);
		chars[21] = (char) (chars[7] ^ 4);
		chars[16] = (char) (chars[20] ^ 0x5e);
		chars[23] = (char) (chars[26] ^ 0x44);
		chars[29] = (char) (chars[20] ^ 4);
		chars[19] = (char) (chars[26] ^ 0x13);
		chars[24] = (char) (chars[1] ^ 0xa);
		chars[0] = (char) (chars[1] ^ 0xe);
		chars[6] = (char) (chars[7] ^ 0x1f);
		chars[27] = (char) (chars[1] ^ 0);
		chars[4] = (char) (chars[21] ^ 4);
		chars[13] = (char) (chars[24] ^ 0x1a);
		chars[17] = (char) (chars[4] ^ 0x13);
		chars[5] = (char) (chars[20] ^ 2);
		chars[10] = (char) (chars[5] ^ 6);
		chars[14] = (char) (chars[21] ^ 7);
		chars[3] = (char) (chars[29] ^ 0x5a);
		chars[22] = (char) (chars[4] ^ 0x1f);
		chars[9] = (char) (chars[29] ^ 6);
		chars[18] = (char) (chars[6] ^ 0x1d);
		chars[11] = (char) (chars[7] ^ 9);
		chars[12] = (char) (chars[17] ^ 0x4d);
		chars[2] = (char) (chars[1] ^ 0x1c);
		chars[15] = (char) (chars[29] ^ 0x11);
		chars[25] = (char) (chars[5] ^ 0x10);
		chars[28] = (char) (chars[10] ^ 0x17);
		return chars;
	}

	private static char[] softwareKeyLogChars(int seed) {
		// Builds the 14-character message logged when updateParameters takes the software
		// generation branch.
		char[] chars = new char[14];
		chars[7] = (char) (0xfffffabf ^ seed);
		chars[8] = (char) (chars[7] ^ 0x5f);
		chars[3] = (char) (chars[7] ^ 0x16);
		chars[12] = (char) (chars[8] ^ 0x54);
		chars[11] = (char) (chars[3] ^ 0x1c);
		chars[1] = (char) (chars[7] ^ 0);
		chars[5] = (char) (chars[7] ^ 0xa);
		chars[9] = (char) (chars[8] ^ 0x1a);
		chars[13] = (char) (chars[3] ^ 0x16);
		chars[6] = (char) (chars[7] ^ 0x17);
		chars[4] = (char) (chars[13] ^ 0x11);
		chars[2] = (char) (chars[6] ^ 0xb);
		chars[0] = (char) (chars[2] ^ 0x32);
		chars[10] = (char) (chars[4] ^ 0x3a);
		return chars;
	}

	private static char[] keyStoreLogChars(int seed) {
		// Builds the 11-character message logged at the start of the keystore generation branch.
		char[] chars = new char[11];
		chars[7] = (char) (0xffff8cc8 ^ seed);
		chars[6] = (char) (chars[7] ^ 0x17);
		chars[2] = (char) (chars[7] ^ 0x1c);
		chars[10] = (char) (chars[6] ^ 0x3f);
		chars[0] = (char) (chars[7] ^ 0x2e);
		chars[5] = (char) (chars[2] ^ 0x16);
		chars[3] = (char) (chars[0] ^ 0x38);
		chars[1] = (char) (chars[10] ^ 0x28);
		chars[8] = (char) (chars[3] ^ 0x49);
		chars[4] = (char) (chars[1] ^ 0x11);
		chars[9] = (char) (chars[0] ^ 0x6b);
		return chars;
	}

	private static char[] logTagChars(int seed) {
		// Builds the 4-character tag used for every Log.d call in updateParameters.
		char[] chars = new char[4];
		chars[0] = (char) (0xfffff494 ^ seed);
		chars[2] = (char) (chars[0] ^ 0xb);
		chars[1] = (char) (chars[0] ^ 5);
		chars[3] = (char) (chars[2] ^ 1);
		return chars;
	}

	private static char[] enrollmentLogChars(int seed) {
		// Builds the 40-character label logged in front of the enrollment flag just before it is
		// applied to the curve builder.
		char[] chars = new char[40];
		chars[8] = (char) (0x4000 ^ seed);
		chars[39] = (char) (chars[8] ^ 0x4c);
		chars[30] = (char) (chars[39] ^ 0x4e);
		chars[31] = (char) (chars[30] ^ 0x1c);
		chars[35] = (char) (chars[8] ^ 9);
		chars[32] = (char) (chars[35] ^ 0xa);
		chars[16] = (char) (chars[8] ^ 0xe);
		chars[36] = (char) (chars[35] ^ 0xb);
		chars[10] = (char) (chars[31] ^ 0x16);
		chars[21] = (char) (chars[31] ^ 0x1d);
		chars[4] = (char) (chars[32] ^ 6);
		chars[27] = (char) (chars[35] ^ 6);
		chars[26] = (char) (chars[10] ^ 0xd);
		chars[2] = (char) (chars[35] ^ 0x11);
		chars[15] = (char) (chars[39] ^ 0);
		chars[18] = (char) (chars[21] ^ 0x4f);
		chars[9] = (char) (chars[16] ^ 0xb);
		chars[29] = (char) (chars[9] ^ 0xc);
		chars[11] = (char) (chars[39] ^ 0x41);
		chars[13] = (char) (chars[4] ^ 0xc);
		chars[37] = (char) (chars[26] ^ 0x1d);
		chars[33] = (char) (chars[10] ^ 8);
		chars[3] = (char) (chars[16] ^ 0x42);
		chars[7] = (char) (chars[26] ^ 8);
		chars[6] = (char) (chars[4] ^ 0x1f);
		chars[25] = (char) (chars[15] ^ 0x52);
		chars[23] = (char) (chars[21] ^ 0xa);
		chars[22] = (char) (chars[30] ^ 3);
		chars[5] = (char) (chars[33] ^ 2);
		chars[14] = (char) (chars[37] ^ 0x10);
		chars[17] = (char) (chars[29] ^ 0x1c);
		chars[20] = (char) (chars[2] ^ 0x1d);
		chars[1] = (char) (chars[5] ^ 0xb);
		chars[12] = (char) (chars[26] ^ 0x1d);
		chars[28] = (char) (chars[35] ^ 0x45);
		chars[0] = (char) (chars[2] ^ 0x27);
		chars[19] = (char) (chars[32] ^ 0xd);
		chars[38] = (char) (chars[6] ^ 0x4c);
		chars[34] = (char) (chars[16] ^ 0xf);
		chars[24] = (char) (chars[28] ^ 0x54);
		return chars;
	}

	private static char[] enrollmentLabelChars(int seed) {
		// Builds the 33-character label that comes before the enrollment flag in the combined
		// generation log line.
		char[] chars = new char[33];
		chars[23] = (char) (0xffffc72a ^ seed);
		chars[1] = (char) (chars[23] ^ 0x49);
		chars[19] = (char) (chars[1] ^ 0x4d);
		chars[7] = (char) (chars[19] ^ 4);
		chars[28] = (char) (chars[7] ^ 0x1b);
		chars[2] = (char) (chars[28] ^ 0x3b);
		chars[24] = (char) (chars[19] ^ 0xe);
		chars[27] = (char) (chars[19] ^ 3);
		chars[18] = (char) (chars[19] ^ 2);
		chars[12] = (char) (chars[1] ^ 0);
		chars[17] = (char) (chars[24] ^ 0xa);
		chars[21] = (char) (chars[18] ^ 0x1b);
		chars[26] = (char) (chars[1] ^ 0x45);
		chars[16] = (char) (chars[28] ^ 0x10);
		chars[0] = (char) (chars[21] ^ 0x58);
		chars[22] = (char) (chars[7] ^ 0x1b);
		chars[11] = (char) (chars[24] ^ 6);
		chars[25] = (char) (chars[16] ^ 0x42);
		chars[13] = (char) (chars[28] ^ 0x1d);
		chars[20] = (char) (chars[22] ^ 0x17);
		chars[32] = (char) (chars[18] ^ 0x4f);
		chars[9] = (char) (chars[28] ^ 0x13);
		chars[3] = (char) (chars[12] ^ 0x4e);
		chars[6] = (char) (chars[16] ^ 0xe);
		chars[31] = (char) (chars[18] ^ 0x55);
		chars[29] = (char) (chars[1] ^ 0x4f);
		chars[5] = (char) (chars[1] ^ 0x41);
		chars[15] = (char) (chars[23] ^ 0x49);
		chars[8] = (char) (chars[20] ^ 1);
		chars[30] = (char) (chars[21] ^ 0x18);
		chars[14] = (char) (chars[22] ^ 0x1c);
		chars[4] = (char) (chars[8] ^ 0x12);
		chars[10] = (char) (chars[17] ^ 0x1d);
		return chars;
	}

	private static char[] errorLogChars(int seed) {
		// Builds the 21-character prefix for the logged message of an exception swallowed during
		// keystore generation.
		char[] chars = new char[21];
		chars[16] = (char) (0xfffff5a8 ^ seed);
		chars[2] = (char) (chars[16] ^ 0x10);
		chars[18] = (char) (chars[16] ^ 7);
		chars[13] = (char) (chars[16] ^ 0xc);
		chars[0] = (char) (chars[16] ^ 0x22);
		chars[10] = (char) (chars[2] ^ 0x3c);
		chars[4] = (char) (chars[13] ^ 0x11);
		chars[7] = (char) (chars[10] ^ 0x20);
		chars[6] = (char) (chars[0] ^ 0x39);
		chars[17] = (char) (chars[7] ^ 0xa);
		chars[15] = (char) (chars[7] ^ 0x11);
		chars[20] = (char) (chars[6] ^ 0x52);
		chars[3] = (char) (chars[2] ^ 0xa);
		chars[12] = (char) (chars[7] ^ 6);
		chars[8] = (char) (chars[2] ^ 0x43);
		chars[19] = (char) (chars[2] ^ 0x43);
		chars[11] = (char) (chars[0] ^ 0x33);
		chars[14] = (char) (chars[11] ^ 8);
		chars[5] = (char) (chars[3] ^ 0x1c);
		chars[1] = (char) (chars[10] ^ 0x20);
		chars[9] = (char) (chars[0] ^ 0x6b);
		return chars;
	}

	private static char[] secondLanguageChars(int seed) {
		// Builds the second 2-character language code for the locale check in updateParameters.
		char[] chars = new char[2];
		chars[0] = (char) (0xffff92d1 ^ seed);
		chars[1] = (char) (chars[0] ^ 0x13);
		return chars;
	}

	private static char[] pairUserAuthKeyChars(int seed) {
		// Builds the 36-character bundle key for updateParameters' user authentication flag,
		// separate from the key that putParameters reads.
		char[] chars = new char[36];
		chars[11] = (char) (0x63d8 ^ seed);
		chars[5] = (char) (chars[11] ^ 0xb);
		chars[13] = (char) (chars[5] ^ 0x13);
		chars[10] = (char) (chars[11] ^ 0xd);
		chars[27] = (char) (chars[11] ^ 0x57);
		chars[30] = (char) (chars[13] ^ 0x10);
		chars[22] = (char) (chars[13] ^ 0);
		chars[25] = (char) (chars[22] ^ 0xe);
		chars[2] = (char) (chars[11] ^ 0);
		chars[1] = (char) (chars[13] ^ 4);
		chars[32] = (char) (chars[30] ^ 0x18);
		chars[29] = (char) (chars[2] ^ 0x1c);
		chars[35] = (char) (chars[30] ^ 0x15);
		chars[3] = (char) (chars[13] ^ 0x4f);
		chars[4] = (char) (chars[32] ^ 0x19);
		chars[19] = (char) (chars[22] ^ 0x15);
		chars[17] = (char) (chars[35] ^ 1);
		chars[26] = (char) (chars[22] ^ 0xf);
		chars[21] = (char) (chars[19] ^ 0x17);
		chars[15] = (char) (chars[27] ^ 0x5a);
		chars[16] = (char) (chars[19] ^ 0x1c);
		chars[33] = (char) (chars[21] ^ 0x11);
		chars[8] = (char) (chars[29] ^ 0);
		chars[20] = (char) (chars[22] ^ 8);
		chars[28] = (char) (chars[8] ^ 0x17);
		chars[7] = (char) (chars[15] ^ 4);
		chars[34] = (char) (chars[32] ^ 0xc);
		chars[12] = (char) (chars[35] ^ 0x4a);
		chars[9] = (char) (chars[4] ^ 2);
		chars[6] = (char) (chars[25] ^ 0);
		chars[24] = (char) (chars[26] ^ 7);
		chars[23] = (char) (chars[1] ^ 0x11);
		chars[31] = (char) (chars[20] ^ 0x1c);
		chars[18] = (char) (chars[22] ^ 0xf);
		chars[14] = (char) (chars[26] ^ 0x1b);
		chars[0] = (char) (chars[1] ^ 0xe);
		return chars;
	}
	
}
