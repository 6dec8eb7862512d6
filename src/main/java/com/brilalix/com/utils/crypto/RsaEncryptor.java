/*
 * Encrypts text with an RSA public key taken from an X.509-style certificate stored as an app
 * asset. The key is kept in a static field and loaded by the first encrypt call. If loading fails,
 * the key stays null and the next call tries again. encrypt swallows every exception and returns
 * null, otherwise Base64 text with one pattern removed.
 */
package com.brilalix.com.utils.crypto;

import android.content.Context;
import android.util.Base64;
import android.util.Log;

import com.brilalix.com.utils.AppLog;

import java.io.IOException;
import java.io.InputStream;
import java.security.PublicKey;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;

import javax.crypto.Cipher;

public class RsaEncryptor {
	/**
	 * Shared by all callers once loaded; it is never reset.
	 */
	private static PublicKey publicKey;
	private static RsaEncryptor instance;

	private RsaEncryptor() {
		// do nothing
	}

	/**
	 * Builds a five-character string from a base value XORed with range, so each range gives a
	 * different string.
	 */
	private char[] charsFor(int range) {
		char[] chars = new char[5];
		chars[0] = (char) (0xffffe66a ^ range);
		chars[4] = (char) (chars[0] ^ 0x61);
		chars[1] = (char) (chars[0] ^ 0x76);
		chars[3] = (char) (chars[0] ^ 0x68);
		chars[2] = (char) (chars[1] ^ 0x1b);
		return chars;
	}

	public static RsaEncryptor getInstance() {
		if (instance == null) {
			instance = new RsaEncryptor();
		}
		return instance;
	}

	/**
	 * Open cert from asset
	 */
	public static InputStream openAsset(Context context, String assetName) throws IOException{
		InputStream in = null;
		
		char[] dirChars = new char[5];
		dirChars[2] = (char) (0x9b6 ^ 0x9c4);
		dirChars[0] = (char) (dirChars[2] ^ 0x11);
		dirChars[1] = (char) (dirChars[2] ^ 0x17);
		dirChars[4] = (char) (dirChars[0] ^ 0x10);
		dirChars[3] = (char) (dirChars[4] ^ 7);
		String prefix = new String(dirChars).intern();
		
		// AssetManager.list throws IOException on failure; an empty listing simply leaves the
		// result null.
		String[] list = context.getResources().getAssets().list(prefix);
		for (String string:list){
			if(string!=null && string.equals(assetName)){
				char[] pathChars = new char[6];
				pathChars[0] = (char) (0xffff9460 ^ 0xffff9403);
				pathChars[4] = (char) (pathChars[0] ^ 0x10);
				pathChars[1] = (char) (pathChars[4] ^ 0x16);
				pathChars[2] = (char) (pathChars[4] ^ 1);
				pathChars[5] = (char) (pathChars[1] ^ 0x4a);
				pathChars[3] = (char) (pathChars[4] ^ 7);
				// Reuses prefix for the open path; the directory name above is no longer needed.
				prefix = new String(pathChars).intern();
				String name = prefix+assetName;
				in = context.getResources().getAssets().open(name);				
			}
		}
		
		return in;
	}

	/**
	 * On success, stores the certificate's public key in the static field. Any exception,
	 * including a missing asset, is logged and publicKey is left unchanged.
	 */
	private void loadCertificate(Context context, String cert) {
		try {
			String certType = new String(charsFor(686958262 - -825606089 - 77)).intern();
			InputStream in = openAsset(context, cert);		
			try {
				Certificate certificate = CertificateFactory.getInstance(certType).generateCertificate(in);
				publicKey = certificate.getPublicKey();
			} finally {
				if (in != null) {
					in.close();
				}
			}
		} catch (Exception e) {
            // Logs the full stack trace under a tag assembled below, rather than rethrowing.
            String stackTrace = Log.getStackTraceString(e);
            char[] tagChars = new char[18];
            tagChars[14] = (char) (0xffffdd85 ^ 0xffffddf1);
            tagChars[13] = (char) (tagChars[14] ^ 4);
            tagChars[8] = (char) (tagChars[14] ^ 0x31);
            tagChars[11] = (char) (tagChars[13] ^ 2);
            tagChars[2] = (char) (tagChars[8] ^ 0x16);
            tagChars[9] = (char) (tagChars[14] ^ 0x1a);
            tagChars[4] = (char) (tagChars[13] ^ 0x1f);
            tagChars[17] = (char) (tagChars[9] ^ 0);
            tagChars[12] = (char) (tagChars[13] ^ 9);
            tagChars[7] = (char) (tagChars[4] ^ 1);
            tagChars[5] = (char) (tagChars[9] ^ 5);
            tagChars[10] = (char) (tagChars[5] ^ 8);
            tagChars[6] = (char) (tagChars[11] ^ 0x17);
            tagChars[3] = (char) (tagChars[5] ^ 0x3f);
            tagChars[15] = (char) (tagChars[10] ^ 0xa);
            tagChars[1] = (char) (tagChars[4] ^ 0x3c);
            tagChars[16] = (char) (tagChars[15] ^ 6);
            tagChars[0] = (char) (tagChars[3] ^ 2);
            AppLog.error(new String(tagChars).intern(), stackTrace);
		}
	}

	/**
	 * This method will encrypt a plain text message into cipher text
	 *
	 * @param plainText The message to be encrypted
	 * @return cipher text
	 */
	public String encrypt(String plainText, Context context, String cert) {
		String ciphertext = null;

		try {
			// Loads the key only once; later calls skip loading even if context or cert differ.
			if (publicKey == null) {
				loadCertificate(context, cert);
			}

			// get a cipher object
			char[] cipherChars = new char[21];
			cipherChars[9] = (char) (0x517c ^ 0x512c);
			cipherChars[2] = (char) (cipherChars[9] ^ 0x11);
			cipherChars[10] = (char) (cipherChars[2] ^ 0xa);
			cipherChars[3] = (char) (cipherChars[10] ^ 0x64);
			cipherChars[12] = (char) (cipherChars[2] ^ 0x12);
			cipherChars[11] = (char) (cipherChars[2] ^ 2);
			cipherChars[16] = (char) (cipherChars[3] ^ 0x4b);
			cipherChars[19] = (char) (cipherChars[3] ^ 0x41);
			cipherChars[7] = (char) (cipherChars[11] ^ 0x26);
			cipherChars[20] = (char) (cipherChars[3] ^ 0x48);
			cipherChars[14] = (char) (cipherChars[12] ^ 3);
			cipherChars[8] = (char) (cipherChars[3] ^ 0);
			cipherChars[18] = (char) (cipherChars[10] ^ 0x22);
			cipherChars[15] = (char) (cipherChars[2] ^ 0x20);
			cipherChars[1] = (char) (cipherChars[12] ^ 0);
			cipherChars[13] = (char) (cipherChars[9] ^ 0x61);
			cipherChars[6] = (char) (cipherChars[14] ^ 0x3e);
			cipherChars[4] = (char) (cipherChars[20] ^ 0x29);
			cipherChars[5] = (char) (cipherChars[20] ^ 8);
			cipherChars[17] = (char) (cipherChars[12] ^ 0x37);
			cipherChars[0] = (char) (cipherChars[6] ^ 0x3c);
			// The transformation name is assembled from characters at runtime and passed to
			// Cipher.getInstance.
			final Cipher cipher = Cipher.getInstance(new String(cipherChars).intern());

			// encrypt the plain text using the public key
			cipher.init(Cipher.ENCRYPT_MODE, publicKey);
			// getBytes() uses the platform default charset, so the encrypted bytes depend on it.
			byte[] cipherByte = cipher.doFinal(plainText.getBytes());
			// Base64.DEFAULT wraps output with line breaks every 76 characters.
			ciphertext = Base64.encodeToString(cipherByte, Base64.DEFAULT);
		} catch (Exception e) {
		}

		// Builds a two-character regular expression; replaceAll removes every match from the
		// Base64 text.
		char[] patternChars = new char[2];
		patternChars[0] = (char) (0x2623 ^ 0x267f);
		patternChars[1] = (char) (patternChars[0] ^ 0x32);
		// ciphertext is still null here when any step above threw, and null is passed straight
		// through.
		return ciphertext == null ? null :
				ciphertext.replaceAll(
					new String(patternChars).intern(),
					new String(new char[0]).intern()
				);
	}

	private static final String CIPHER_TRANSFORMATION = "RSA/None/PKCS1Padding";
}
