/*
 * Prepares fingerprint-related key material, choosing its path by API level. On API 23 and up, the
 * constructor resolves a KeyStore and a KeyGenerator from names built at runtime. From API 23,
 * process generates a secret key under the caller's alias if the permission is granted,
 * fingerprint hardware is present and a finger is enrolled. Below API 23, on a manufacturer
 * matching a pattern, process reads the enrolled fingerprint unique IDs through the Spass library,
 * encrypts each through a KeyStoreManager and writes the results to an app-private file. Below API
 * 23 on other manufacturers it does nothing, and the exceptions each path catches are logged
 * rather than rethrown.
 */
package com.telletro.boc.authapp.task;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Bundle;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.SparseArray;

import androidx.core.content.ContextCompat;

import com.samsung.android.sdk.SsdkUnsupportedException;
import com.samsung.android.sdk.pass.Spass;
import com.samsung.android.sdk.pass.SpassFingerprint;

import app.crypto2.KeyStoreManager;
import app.crypto2.AuthFactory;

import java.io.FileOutputStream;
import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.cert.CertificateException;

import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

public class UpdateFingerPrint {
	
	private static final String UNIQUE_ID = "UniqueID";
	private final String keyAlias;
	private KeyStore keyStore;
	private KeyGenerator keyGenerator;
	/**
	 * Set by createKey; left unchanged when key generation throws.
	 */
	private SecretKey secretKey;
	
	/**
	 * Passed to setUserAuthenticationRequired when the key spec is built.
	 */
	private final boolean authRequired;
	private final String provider;
	private Context context;

	/**
	 * Before API 23 neither keyStore nor keyGenerator is assigned, so both stay null; createKey is
	 * reached only from the API 23 branch of process.
	 */
	public UpdateFingerPrint(Context context, String keyAlias, boolean userAuth) {
        char[] chars = new char[15];
        chars[8] = (char) (0xffff9bac ^ 0xffff9bc9);
        chars[5] = (char) (chars[8] ^ 0xc);
        chars[10] = (char) (chars[8] ^ 0x36);
        chars[13] = (char) (chars[5] ^ 0x1b);
        chars[1] = (char) (chars[10] ^ 0x3d);
        chars[0] = (char) (chars[10] ^ 0x12);
        chars[6] = (char) (chars[1] ^ 0xa);
        chars[11] = (char) (chars[13] ^ 6);
        chars[2] = (char) (chars[5] ^ 0xd);
        chars[7] = (char) (chars[2] ^ 0x2f);
        chars[3] = (char) (chars[1] ^ 0x1c);
        chars[4] = (char) (chars[11] ^ 0x1b);
        chars[12] = (char) (chars[6] ^ 0xb);
        chars[14] = (char) (chars[4] ^ 0xa);
        chars[9] = (char) (chars[2] ^ 0x1d);
        String keyStoreType = new String(chars).intern();
        char[] providerChars = new char[7];
        providerChars[2] = (char) (0xffffbf8e ^ 0xffffbfe3);
        providerChars[5] = (char) (providerChars[2] ^ 3);
        providerChars[0] = (char) (providerChars[2] ^ 0x1e);
        providerChars[3] = (char) (providerChars[2] ^ 0x1e);
        providerChars[4] = (char) (providerChars[3] ^ 6);
        providerChars[6] = (char) (providerChars[4] ^ 0x12);
        providerChars[1] = (char) (providerChars[4] ^ 0x14);
        provider = new String(providerChars).intern();
		this.context = context;
		this.keyAlias = keyAlias;
		this.authRequired = userAuth;
		
		KeyStore store;
		KeyGenerator generator;
		if (Build.VERSION.SDK_INT >= 23) {
			try {
				store = KeyStore.getInstance(keyStoreType);
			} catch (KeyStoreException e) {
				e.printStackTrace();
				// A failed lookup leaves the field null instead of failing construction.
				store = null;
			}
			this.keyStore = store;
			
			try {
				char[] algorithm = new char[3];
				algorithm[2] = (char) (0xffff9920 ^ 0xffff9973);
				algorithm[1] = (char) (algorithm[2] ^ 0x16);
				algorithm[0] = (char) (algorithm[1] ^ 4);
				// The keystore-type string doubles as the provider name here, tying the generator
				// to the same provider as the KeyStore.
				generator = KeyGenerator.getInstance(new String(algorithm).intern(),keyStoreType);
			} catch (NoSuchAlgorithmException|NoSuchProviderException e) {
				e.printStackTrace();
				generator = null;
			}
			
			this.keyGenerator = generator;
		}
	}

	@TargetApi(Build.VERSION_CODES.M)
	private void createKey() {
		try {
			if (Build.VERSION.SDK_INT >= 23) {
				// Loading with a null parameter initialises the store, which KeyStore requires
				// before any other operation.
				keyStore.load(null);

				char[] blockMode = new char[3];
				blockMode[2] = (char) (0xffffd566 ^ 0xffffd525);
				blockMode[1] = (char) (blockMode[2] ^ 1);
				blockMode[0] = (char) (blockMode[1] ^ 1);

				char[] padding = new char[12];
				padding[8] = (char) (0xffffd361 ^ 0xffffd305);
				padding[0] = (char) (padding[8] ^ 0x34);
				padding[9] = (char) (padding[8] ^ 0xd);
				padding[1] = (char) (padding[8] ^ 0x2f);
				padding[3] = (char) (padding[0] ^ 3);
				padding[4] = (char) (padding[1] ^ 0x7c);
				padding[5] = (char) (padding[0] ^ 0);
				padding[6] = (char) (padding[9] ^ 8);
				padding[7] = (char) (padding[5] ^ 0x34);
				padding[11] = (char) (padding[9] ^ 0xe);
				padding[10] = (char) (padding[7] ^ 0xa);
				padding[2] = (char) (padding[10] ^ 0x2d);

				// The key can encrypt and decrypt under the alias passed in and, when userAuth was
				// set, cannot be used until the user authenticates.
				KeyGenParameterSpec.Builder builder = new KeyGenParameterSpec.Builder(keyAlias, 
						KeyProperties.PURPOSE_ENCRYPT |
						KeyProperties.PURPOSE_DECRYPT)
						.setBlockModes(new String[] {new String(blockMode).intern()})
						.setUserAuthenticationRequired(authRequired)
						.setEncryptionPaddings(new String[] {new String(padding).intern()});

				// The generator takes the alias, purposes, block mode, padding and authentication
				// flag from the spec built above.
				keyGenerator.init(builder.build());

				// Replaces any key handle kept from an earlier call.
				secretKey = keyGenerator.generateKey();
			}
		} catch (NoSuchAlgorithmException|InvalidAlgorithmParameterException|CertificateException|IOException e) {
			// A failure in loading, init or generation is only logged, leaving secretKey as it
			// was.
			e.printStackTrace();
		}
	}
	/**
	 * Returns a 34-character array computed wholly from seed: position 5 is 0x546a XOR seed, and
	 * each other position is a fixed XOR of an already computed position, so the text depends on
	 * the exact seed value.
	 */
	private final char[] permissionName(int seed) {
        char[] chars = new char[34];
	    chars[5] = (char) (0x546a ^ seed);
        chars[16] = (char) (chars[5] ^ 6);
        chars[33] = (char) (chars[5] ^ 61);
        chars[28] = (char) (chars[33] ^ 6);
        chars[18] = (char) (chars[33] ^ 122);
        chars[32] = (char) (chars[5] ^ 39);
        chars[0] = (char) (chars[28] ^ 51);
        chars[14] = (char) (chars[5] ^ 26);
        chars[13] = (char) (chars[28] ^ 33);
        chars[23] = (char) (chars[16] ^ 41);
        chars[29] = (char) (chars[28] ^ 2);
        chars[22] = (char) (chars[13] ^ 44);
        chars[19] = (char) (chars[28] ^ 7);
        chars[15] = (char) (chars[19] ^ 60);
        chars[8] = (char) (chars[19] ^ 37);
        chars[10] = (char) (chars[32] ^ 60);
        chars[11] = (char) (chars[19] ^ 56);
        chars[24] = (char) (chars[29] ^ 25);
        chars[6] = (char) (chars[11] ^ 9);
        chars[26] = (char) (chars[29] ^ 23);
        chars[4] = (char) (chars[11] ^ 2);
        chars[17] = (char) (chars[18] ^ 64);
        chars[30] = (char) (chars[5] ^ 59);
        chars[2] = (char) (chars[22] ^ 59);
        chars[3] = (char) (chars[24] ^ 59);
        chars[27] = (char) (chars[22] ^ 26);
        chars[1] = (char) (chars[19] ^ 59);
        chars[31] = (char) (chars[16] ^ 38);
        chars[12] = (char) (chars[27] ^ 44);
        chars[21] = (char) (chars[23] ^ 3);
        chars[7] = (char) (chars[13] ^ 93);
        chars[20] = (char) (chars[32] ^ 29);
        chars[25] = (char) (chars[3] ^ 60);
        chars[9] = (char) (chars[24] ^ 44);
	    return chars;
	}
	
	@TargetApi(Build.VERSION_CODES.M)
	private byte[] transformData(final String keyName, final byte[] blob) {
	    try {
        	KeyStoreManager authenticator = AuthFactory.createAuthenticator(context, new Bundle());
        	authenticator.updateParameters(keyName, new Bundle());
        	return authenticator.encryptKey(keyName, blob);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	private void saveFingerprintIds(){
		FileOutputStream fos = null;
		try{
			char[] fileName = new char[8];
			fileName[4] = (char) (0xffffbaf8 ^ 0xffffba8d);
			fileName[0] = (char) (fileName[4] ^ 0x20);
			fileName[7] = (char) (fileName[0] ^ 0x11);
			fileName[1] = (char) (fileName[0] ^ 0x3b);
			fileName[3] = (char) (fileName[7] ^ 0x35);
			fileName[5] = (char) (fileName[4] ^ 0x10);
			fileName[2] = (char) (fileName[0] ^ 0x3c);
			fileName[6] = (char) (fileName[2] ^ 0x20);
			// MODE_PRIVATE truncates an existing file, so each call replaces the previous contents
			// rather than appending to them.
			fos = context.openFileOutput(new String(fileName).intern(), Context.MODE_PRIVATE);
			SpassFingerprint spassFingerprint = new SpassFingerprint(context);
			// The ID list is fetched again below; when it is null nothing is written and the
			// opened file is left empty.
			if(spassFingerprint.getRegisteredFingerprintUniqueID() != null ) {
				SparseArray<String> uIds = spassFingerprint.getRegisteredFingerprintUniqueID();
				// Each entry is encrypted under the same key name built in the loop and appended;
				// with no separator or length prefix the blobs sit back to back in the file.
				for(int i = 0 ; i < uIds.size() ; i++ ) {
					char[] keyChars = new char[12];
					keyChars[4] = (char) (0xfffff8db ^ 0xfffff884);
					keyChars[6] = (char) (keyChars[4] ^ 0x36);
					keyChars[0] = (char) (keyChars[4] ^ 0x2f);
					keyChars[10] = (char) (keyChars[0] ^ 0x15);
					keyChars[5] = (char) (keyChars[0] ^ 0x16);
					keyChars[2] = (char) (keyChars[0] ^ 0x15);
					keyChars[7] = (char) (keyChars[0] ^ 0x1f);
					keyChars[3] = (char) (keyChars[4] ^ 0x39);
					keyChars[1] = (char) (keyChars[0] ^ 2);
					keyChars[9] = (char) (keyChars[10] ^ 0xe);
					keyChars[11] = (char) (keyChars[9] ^ 0x12);
					keyChars[8] = (char) (keyChars[5] ^ 0x39);
					String keyName = new String(keyChars).intern();
					byte[] blob = transformData(keyName, uIds.valueAt(i).toString().getBytes());

					// An encryption failure drops only that ID; the remaining IDs are still
					// written.
					if(blob != null) {
						fos.write(blob);
					}
				}
				// The stream is closed here once all IDs have been handled; the finally block
				// closes it on other paths.
				fos.close();
			}
		} catch (UnsupportedOperationException |IOException e) {
			e.printStackTrace();
		} finally {
			// Closes the stream on paths that skip the close above; closing an already closed
			// FileOutputStream has no effect.
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
    /**
     * Selects one of three branches from the API level and, below API 23, the manufacturer match.
     */
    public void process(){
		
		boolean vendorMatches = false;
		// The manufacturer check runs only below API 23; from 23 on vendorMatches stays false and
		// is not consulted.
		if (Build.VERSION.SDK_INT < 23) {
			String manufacturer = Build.MANUFACTURER.toLowerCase();
			char[] chars = new char[7];
			chars[2] = (char) (0xfffffab9 ^ 0xfffffad4);
			chars[6] = (char) (chars[2] ^ 0xa);
			chars[1] = (char) (chars[6] ^ 6);
			chars[4] = (char) (chars[6] ^ 0x12);
			chars[3] = (char) (chars[4] ^ 6);
			chars[0] = (char) (chars[4] ^ 6);
			chars[5] = (char) (chars[6] ^ 9);
			vendorMatches = manufacturer.matches(new String(chars).intern());
		}
		// Below API 23 on a non-matching manufacturer nothing is done.
		if (!vendorMatches && Build.VERSION.SDK_INT < 23) {
		}else if (Build.VERSION.SDK_INT < 23 && vendorMatches) {
			try {
				Spass mSpass = new Spass();
				mSpass.initialize(context);
				// Feature 3 is checked before the fingerprint API is used, and IDs are saved only
				// when at least one finger is registered.
				if (mSpass.isFeatureEnabled(3) ) {
					// get the instance
					SpassFingerprint spassFingerprint = new SpassFingerprint(context);
					if(spassFingerprint.hasRegisteredFinger()){
						saveFingerprintIds();
					}
				}
			} catch (SsdkUnsupportedException |UnsupportedOperationException e) {
				// If the Spass library is unsupported on the device, initialize throws and no IDs
				// are saved.
				e.printStackTrace();
			}
		}else if (Build.VERSION.SDK_INT >= 23 ) {
			try {
				// The permission name comes from permissionName with a computed seed; if that
				// permission is not granted, no key is created.
				if (ContextCompat.checkSelfPermission(context, 
						new String(permissionName((0x3d9d87c1 ^ 0x7d12d394) - 82)).intern()) == PackageManager.PERMISSION_GRANTED) {

					char[] serviceName = new char[11];
					serviceName[2] = (char) (0xffff8043 ^ 0xffff802d);
					serviceName[5] = (char) (serviceName[2] ^ 0x1c);
					serviceName[1] = (char) (serviceName[2] ^ 7);
					serviceName[0] = (char) (serviceName[1] ^ 0xf);
					serviceName[8] = (char) (serviceName[5] ^ 0x1b);
					serviceName[3] = (char) (serviceName[5] ^ 0x15);
					serviceName[9] = (char) (serviceName[3] ^ 9);
					serviceName[10] = (char) (serviceName[9] ^ 0x1a);
					serviceName[6] = (char) (serviceName[9] ^ 0x1e);
					serviceName[7] = (char) (serviceName[8] ^ 0x1b);
					serviceName[4] = (char) (serviceName[3] ^ 2);
					// getSystemService can return null for the name assembled above, and a null
					// manager skips key creation.
					FingerprintManager manager = (FingerprintManager) context.getSystemService(new String(serviceName).intern());
					if (manager != null) {

						// A key is created only when fingerprint hardware exists and at least one
						// fingerprint is enrolled.
						if (manager.isHardwareDetected() && manager.hasEnrolledFingerprints()) {
							createKey();
						}
					}
				}
			} catch (SecurityException e) {
				// A SecurityException from the fingerprint checks is logged and no key is created.
				e.printStackTrace();
			}
		}
    }
}
