/*
 * Registers a device key with an authenticator and turns the resulting shared secret into one-time
 * passwords. register and update each first load the stored AuthRecord into the registration
 * field, and every later helper reads that field. buildKeyBundle compares the incoming public key
 * with the one kept in the record: on a match it refreshes the stored settings, otherwise it
 * generates a fresh EC key pair, runs a key agreement and stores a new record. buildTokenBundle
 * alters the stored secret with a digest of an optional context and with device integrity flags,
 * then feeds it to a TOTP generator. Every bundle key, storage key and algorithm name is built at
 * the point of use, one character at a time, from chains of XOR steps.
 */
package com.qualevik.sdk.authenticator.certificate;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.util.Base64;

import com.qualevik.sdk.authenticator.loader.BundleUtils;
import com.qualevik.sdk.authenticator.storage.SecureStorage;
import com.qualevik.sdk.authenticator.storage.SecureStorageProvider;
import com.qualevik.sdk.authenticator.time.TimeResolver;
import com.qualevik.sdk.authenticator.time.TimeResult;
import com.google.gson.Gson;
import com.scottyab.rootbeer.RootBeer;

import java.lang.reflect.Method;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.spec.ECGenParameterSpec;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import javax.crypto.KeyAgreement;
import javax.crypto.spec.SecretKeySpec;

/**
 * Holds per-call state in the registration field, so one instance should not serve overlapping
 * calls that need different records.
 */
public class KeyRegistrar {

	/**
	 * Created lazily by gsonInstance and reused for every JSON read and write this instance makes.
	 */
	private Gson gson;
	/**
	 * Set by register and update before anything else runs; buildKeyBundle, getStoredKeyBytes,
	 * saveRegistration and buildTokenBundle all read it, and createRegistration replaces it.
	 */
	private AuthRecord registration;

	/**
	 * Each decodeChars helper returns a fixed-size char array. One seed slot is the XOR of a
	 * constant with key, and every other slot is the XOR of a slot already filled with a constant,
	 * so the whole result follows from key alone.
	 */
	private static char[] decodeCharsA(int key){
		char[] buf = new char[14];
		buf[10] = (char) (0x2528 ^ key);
		buf[9] = (char) (buf[10] ^ 0x17);
		buf[8] = (char) (buf[10] ^ 0x32);
		buf[12] = (char) (buf[9] ^ 0x10);
		buf[3] = (char) (buf[8] ^ 0x7e);
		buf[0] = (char) (buf[10] ^ 0xd);
		buf[6] = (char) (buf[10] ^ 6);
		buf[2] = (char) (buf[0] ^ 0x1f);
		buf[1] = (char) (buf[2] ^ 4);
		buf[4] = (char) (buf[0] ^ 0xa);
		buf[7] = (char) (buf[0] ^ 7);
		buf[13] = (char) (buf[7] ^ 0x11);
		buf[11] = (char) (buf[8] ^ 0x1b);
		buf[5] = (char) (buf[7] ^ 0xb);
		return buf;
	}

	private static char[] decodeCharsB(int key){
		char[] buf = new char[16];
		buf[3] = (char) (0x53e5 ^ key);
		buf[9] = (char) (buf[3] ^ 4);
		buf[11] = (char) (buf[3] ^ 0x1d);
		buf[7] = (char) (buf[3] ^ 5);
		buf[14] = (char) (buf[11] ^ 8);
		buf[6] = (char) (buf[7] ^ 0x11);
		buf[13] = (char) (buf[3] ^ 0x14);
		buf[15] = (char) (buf[9] ^ 0x18);
		buf[12] = (char) (buf[11] ^ 2);
		buf[0] = (char) (buf[12] ^ 0x1d);
		buf[2] = (char) (buf[13] ^ 0x4a);
		buf[4] = (char) (buf[15] ^ 0x1e);
		buf[5] = (char) (buf[13] ^ 0xb);
		buf[10] = (char) (buf[13] ^ 0x4a);
		buf[1] = (char) (buf[5] ^ 0);
		buf[8] = (char) (buf[15] ^ 0xf);
		return buf;
	}

	private static char[] decodeCharsC(int key){
		char[] buf = new char[4];
		buf[3] = (char) (0x7a24 ^ key);
		buf[2] = (char) (buf[3] ^ 0xc);
		buf[0] = (char) (buf[3] ^ 0xd);
		buf[1] = (char) (buf[0] ^ 6);
		return buf;
	}

	private static char[] decodeCharsD(int key){
		char[] buf = new char[20];
		buf[10] = (char) (0xffffb4ae ^ key);
		buf[19] = (char) (buf[10] ^ 0x1d);
		buf[17] = (char) (buf[10] ^ 0x10);
		buf[0] = (char) (buf[19] ^ 0x2a);
		buf[3] = (char) (buf[19] ^ 0x21);
		buf[9] = (char) (buf[17] ^ 0xc);
		buf[13] = (char) (buf[3] ^ 0x30);
		buf[12] = (char) (buf[3] ^ 0x36);
		buf[8] = (char) (buf[19] ^ 0xf);
		buf[5] = (char) (buf[9] ^ 0x21);
		buf[11] = (char) (buf[9] ^ 0x45);
		buf[18] = (char) (buf[13] ^ 0x10);
		buf[6] = (char) (buf[3] ^ 0xd);
		buf[15] = (char) (buf[6] ^ 0x38);
		buf[4] = (char) (buf[15] ^ 0x33);
		buf[14] = (char) (buf[13] ^ 5);
		buf[7] = (char) (buf[8] ^ 0x4b);
		buf[16] = (char) (buf[0] ^ 0x22);
		buf[1] = (char) (buf[14] ^ 0x1f);
		buf[2] = (char) (buf[15] ^ 0x50);
		return buf;
	}

	private static char[] decodeCharsE(int key){
		char[] buf = new char[27];
		buf[18] = (char) (0xffffb501 ^ key);
		buf[26] = (char) (buf[18] ^ 1);
		buf[15] = (char) (buf[26] ^ 0x16);
		buf[17] = (char) (buf[26] ^ 0x23);
		buf[2] = (char) (buf[17] ^ 0x34);
		buf[8] = (char) (buf[26] ^ 0x1c);
		buf[11] = (char) (buf[18] ^ 0x21);
		buf[22] = (char) (buf[8] ^ 0x1d);
		buf[19] = (char) (buf[8] ^ 0);
		buf[23] = (char) (buf[26] ^ 7);
		buf[24] = (char) (buf[15] ^ 0xc);
		buf[3] = (char) (buf[11] ^ 0x21);
		buf[0] = (char) (buf[22] ^ 0x13);
		buf[20] = (char) (buf[3] ^ 2);
		buf[25] = (char) (buf[17] ^ 0x35);
		buf[6] = (char) (buf[22] ^ 0x16);
		buf[13] = (char) (buf[11] ^ 0x20);
		buf[12] = (char) (buf[20] ^ 9);
		buf[21] = (char) (buf[6] ^ 1);
		buf[1] = (char) (buf[24] ^ 7);
		buf[4] = (char) (buf[2] ^ 0xb);
		buf[16] = (char) (buf[2] ^ 9);
		buf[9] = (char) (buf[0] ^ 0x12);
		buf[10] = (char) (buf[15] ^ 0x4b);
		buf[5] = (char) (buf[11] ^ 0x3a);
		buf[14] = (char) (buf[24] ^ 0x1d);
		buf[7] = (char) (buf[17] ^ 0x7e);
		return buf;
	}

	private static char[] decodeCharsF(int key){
		char[] buf = new char[11];
		buf[3] = (char) (0x599a ^ key);
		buf[1] = (char) (buf[3] ^ 7);
		buf[7] = (char) (buf[3] ^ 0x1f);
		buf[5] = (char) (buf[7] ^ 5);
		buf[8] = (char) (buf[5] ^ 0x13);
		buf[4] = (char) (buf[5] ^ 0x13);
		buf[10] = (char) (buf[1] ^ 0xa);
		buf[2] = (char) (buf[7] ^ 0x59);
		buf[6] = (char) (buf[3] ^ 0xc);
		buf[9] = (char) (buf[6] ^ 0x16);
		buf[0] = (char) (buf[6] ^ 0x16);
		return buf;
	}

	/**
	 * An instance method unlike most siblings, though it reads no instance state.
	 */
	private char[] decodeCharsG(int key){
		char[] buf = new char[13];
		buf[1] = (char) (0x4aab ^ key);
		buf[2] = (char) (buf[1] ^ 0xe);
		buf[3] = (char) (buf[2] ^ 1);
		buf[9] = (char) (buf[3] ^ 0xa);
		buf[8] = (char) (buf[9] ^ 0x4a);
		buf[5] = (char) (buf[1] ^ 0xe);
		buf[12] = (char) (buf[3] ^ 0xf);
		buf[6] = (char) (buf[5] ^ 0x1b);
		buf[4] = (char) (buf[3] ^ 0x40);
		buf[0] = (char) (buf[1] ^ 5);
		buf[10] = (char) (buf[8] ^ 0x4f);
		buf[7] = (char) (buf[0] ^ 0x14);
		buf[11] = (char) (buf[9] ^ 0x10);
		return buf;
	}

	private static char[] decodeCharsH(int key){
		char[] buf = new char[20];
		buf[7] = (char) (0x41b5 ^ key);
		buf[14] = (char) (buf[7] ^ 0x2e);
		buf[15] = (char) (buf[7] ^ 7);
		buf[18] = (char) (buf[7] ^ 9);
		buf[1] = (char) (buf[15] ^ 0x1b);
		buf[16] = (char) (buf[18] ^ 0x13);
		buf[8] = (char) (buf[1] ^ 0x24);
		buf[11] = (char) (buf[18] ^ 0x2a);
		buf[9] = (char) (buf[14] ^ 0x33);
		buf[4] = (char) (buf[11] ^ 0x2e);
		buf[10] = (char) (buf[8] ^ 0x32);
		buf[19] = (char) (buf[7] ^ 0x1c);
		buf[5] = (char) (buf[10] ^ 1);
		buf[3] = (char) (buf[15] ^ 0x41);
		buf[13] = (char) (buf[9] ^ 0xc);
		buf[0] = (char) (buf[5] ^ 0xc);
		buf[2] = (char) (buf[8] ^ 0x20);
		buf[17] = (char) (buf[4] ^ 8);
		buf[6] = (char) (buf[16] ^ 0x16);
		buf[12] = (char) (buf[10] ^ 7);
		return buf;
	}

	private static char[] decodeCharsI(int key){
		char[] buf = new char[14];
		buf[11] = (char) (0x282c ^ key);
		buf[8] = (char) (buf[11] ^ 9);
		buf[12] = (char) (buf[8] ^ 1);
		buf[5] = (char) (buf[11] ^ 0x17);
		buf[13] = (char) (buf[5] ^ 7);
		buf[0] = (char) (buf[11] ^ 0x17);
		buf[9] = (char) (buf[0] ^ 0x5c);
		buf[6] = (char) (buf[12] ^ 3);
		buf[2] = (char) (buf[13] ^ 0x5b);
		buf[3] = (char) (buf[2] ^ 0x45);
		buf[7] = (char) (buf[5] ^ 0x17);
		buf[10] = (char) (buf[8] ^ 0x1d);
		buf[1] = (char) (buf[2] ^ 0x41);
		buf[4] = (char) (buf[10] ^ 0x14);
		return buf;
	}

	private char[] decodeCharsJ(int key){
		char[] buf = new char[13];
		buf[5] = (char) (0xffffb198 ^ key);
		buf[3] = (char) (buf[5] ^ 1);
		buf[1] = (char) (buf[3] ^ 0xf);
		buf[4] = (char) (buf[1] ^ 0x4f);
		buf[11] = (char) (buf[1] ^ 0x15);
		buf[2] = (char) (buf[1] ^ 0xe);
		buf[0] = (char) (buf[2] ^ 0xb);
		buf[8] = (char) (buf[5] ^ 0x41);
		buf[7] = (char) (buf[1] ^ 0x11);
		buf[12] = (char) (buf[5] ^ 0xe);
		buf[6] = (char) (buf[11] ^ 0);
		buf[9] = (char) (buf[3] ^ 0xa);
		buf[10] = (char) (buf[12] ^ 0);
		return buf;
	}

	/**
	 * The shortest helper: slot 0 differs from slot 1 by XOR 6.
	 */
	private static char[] decodeCharsK(int key){
		char[] buf = new char[2];
		buf[1] = (char) (0xffffd880 ^ key);
		buf[0] = (char) (buf[1] ^ 6);
		return buf;
	}

	private char[] decodeCharsL(int key){
		char[] buf = new char[13];
		buf[6] = (char) (0x7b1e ^ key);
		buf[12] = (char) (buf[6] ^ 0x15);
		buf[11] = (char) (buf[6] ^ 0);
		buf[0] = (char) (buf[6] ^ 0x10);
		buf[7] = (char) (buf[6] ^ 4);
		buf[9] = (char) (buf[12] ^ 5);
		buf[4] = (char) (buf[12] ^ 0x4f);
		buf[1] = (char) (buf[11] ^ 0x15);
		buf[5] = (char) (buf[0] ^ 0xb);
		buf[10] = (char) (buf[5] ^ 0xe);
		buf[2] = (char) (buf[7] ^ 0x1f);
		buf[3] = (char) (buf[10] ^ 0xf);
		buf[8] = (char) (buf[6] ^ 0x5a);
		return buf;
	}

	/** The result key of the device's public key (Base64 X.509) that the server completes the key agreement with. */
	public static String devicePublicKeyName() {
		// The argument expression is evaluated at runtime and passed as decodeCharsA's key.
		// Interning lets callers compare the result by identity with other interned copies.
		char[] buf2 = decodeCharsA(70 - 487393705 ^ 0xd89dd3d7);
		return new String(buf2).intern();
	}

	/** The result key of the generated one-time password. */
	public static String tokenKey() {
		// Seeds slot 7 from two constants, then derives each remaining slot from a slot already
		// set, so the assignment order matters.
		char[] buf = new char[8];
		buf[7] = (char) (0x50d4 ^ 0x50b1);
		buf[4] = (char) (buf[7] ^ 4);
		buf[6] = (char) (buf[7] ^ 0x10);
		buf[3] = (char) (buf[7] ^ 0x33);
		buf[1] = (char) (buf[3] ^ 0x22);
		buf[2] = (char) (buf[7] ^ 0x15);
		buf[5] = (char) (buf[4] ^ 0xd);
		buf[0] = (char) (buf[6] ^ 0x1a);
		return new String(buf).intern();
	}

	/** The algorithm label a registration gets when the request names none. */
	public static String defaultLabel() {
		// Built the same way as tokenKey; createRegistration uses it as the fallback for
		// record.label.
		char[] buf3 = new char[10];
		buf3[3] = (char) (0x7c57 ^ 0x7c07);
		buf3[2] = (char) (buf3[3] ^ 4);
		buf3[6] = (char) (buf3[2] ^ 0x35);
		buf3[1] = (char) (buf3[2] ^ 0x1b);
		buf3[4] = (char) (buf3[6] ^ 0x32);
		buf3[8] = (char) (buf3[2] ^ 0x61);
		buf3[7] = (char) (buf3[8] ^ 7);
		buf3[9] = (char) (buf3[8] ^ 3);
		buf3[0] = (char) (buf3[1] ^ 0);
		buf3[5] = (char) (buf3[1] ^ 0x27);
		return new String(buf3).intern();
	}

	/**
	 * Gson instances can be reused, so one is kept per KeyRegistrar rather than built per read or
	 * write.
	 */
	private Gson gsonInstance() {
		if (gson == null) {
			gson = new Gson();
		}
		return gson;
	}

	/**
	 * Chooses a key-agreement algorithm and always asks buildKeyBundle to return the device public
	 * key. With no stored record the default comes from a local constant; otherwise it is the
	 * stored label. Either way, a value in params under the key built below overrides it.
	 */
	public Bundle register(Context context, String sessionKey, Bundle params) throws Exception {

		// Must run first: buildKeyBundle depends on registration being current for this session.
		registration = loadRegistration(context, sessionKey);
        String defaultAlgorithm;
		if (registration == null) {
			char[] buf = new char[10];
			buf[9] = (char) (0xfcb ^ 0xffd);
			buf[1] = (char) (buf[9] ^ 0x79);
			buf[2] = (char) (buf[9] ^ 0x62);
			buf[6] = (char) (buf[1] ^ 0x2e);
			buf[0] = (char) (buf[6] ^ 0x2e);
			buf[5] = (char) (buf[9] ^ 0x5e);
			buf[7] = (char) (buf[0] ^ 0x7d);
			buf[4] = (char) (buf[6] ^ 0x32);
			buf[3] = (char) (buf[6] ^ 0x31);
			buf[8] = (char) (buf[5] ^ 0x5d);
			defaultAlgorithm = new String(buf).intern();
		} else {
            defaultAlgorithm = registration.label;
		}
        char[] buf = new char[13];
        buf[2] = (char) (0xe13 ^ 0xe67);
        buf[10] = (char) (buf[2] ^ 0);
        buf[7] = (char) (buf[10] ^ 0x1b);
        buf[1] = (char) (buf[2] ^ 0x1b);
        buf[11] = (char) (buf[2] ^ 0x1c);
        buf[5] = (char) (buf[1] ^ 3);
        buf[6] = (char) (buf[1] ^ 8);
        buf[4] = (char) (buf[6] ^ 0x26);
        buf[9] = (char) (buf[10] ^ 0x1d);
        buf[12] = (char) (buf[11] ^ 5);
        buf[3] = (char) (buf[1] ^ 0x1f);
        buf[8] = (char) (buf[11] ^ 0x1a);
        buf[0] = (char) (buf[8] ^ 0x1d);
        String algorithm = BundleUtils.getString(params, new String(buf).intern(), defaultAlgorithm);

		// Passing true means even a re-registration with an unchanged authenticator key returns
		// the stored device public key.
		return buildKeyBundle(context, sessionKey, params, algorithm, true);
	}

	/**
	 * Two modes. If params holds a non-null string under the key built below, the keys are
	 * renegotiated; otherwise a token is produced. Both read registration.label, so a record must
	 * already exist, or a NullPointerException is thrown.
	 */
	public Bundle update(Context context, String sessionKey, Bundle params, String contextString) throws Exception {

		registration = loadRegistration(context, sessionKey);
        char[] buf = new char[12];
        buf[11] = (char) (0xffffec2b ^ 0xffffec45);
        buf[10] = (char) (buf[11] ^ 7);
        buf[6] = (char) (buf[11] ^ 0x17);
        buf[1] = (char) (buf[6] ^ 0x16);
        buf[7] = (char) (buf[10] ^ 0x2a);
        buf[4] = (char) (buf[11] ^ 0x25);
        buf[3] = (char) (buf[4] ^ 0x3b);
        buf[0] = (char) (buf[6] ^ 0x16);
        buf[2] = (char) (buf[10] ^ 0x1d);
        buf[9] = (char) (buf[10] ^ 8);
        buf[5] = (char) (buf[3] ^ 0x15);
        buf[8] = (char) (buf[1] ^ 7);

		// Only the presence of this entry matters; its value is ignored.
		if (BundleUtils.getString(params, new String(buf).intern(), null) != null) {
			String alg = registration.label;
            char[] buf2 = new char[13];
            buf2[2] = (char) (0xffffafc4 ^ 0xffffafb0);
            buf2[10] = (char) (buf2[2] ^ 0);
            buf2[6] = (char) (buf2[10] ^ 0x13);
            buf2[0] = (char) (buf2[10] ^ 0x1b);
            buf2[11] = (char) (buf2[2] ^ 0x1c);
            buf2[9] = (char) (buf2[6] ^ 0xe);
            buf2[5] = (char) (buf2[11] ^ 4);
            buf2[1] = (char) (buf2[11] ^ 7);
            buf2[4] = (char) (buf2[11] ^ 0x29);
            buf2[12] = (char) (buf2[9] ^ 4);
            buf2[3] = (char) (buf2[4] ^ 0x31);
            buf2[8] = (char) (buf2[5] ^ 0x1e);
            buf2[7] = (char) (buf2[11] ^ 7);
            // The stored label is only the default here; params may name another algorithm.
            String algorithm = BundleUtils.getString(params, new String(buf2).intern(), alg);
            // With false, a matching authenticator key yields an empty bundle; a changed key still
            // returns the new device public key.
            return buildKeyBundle(context, sessionKey, params, algorithm, false);
		}

		// contextString may be null, in which case no digest is mixed into the secret.
		return buildTokenBundle(context, sessionKey, contextString, params, registration.label);
	}

	/**
	 * Returns the device public key and the record's value field under two result keys, except
	 * when includePublicKey is false and nothing changed. Throws RuntimeException if params
	 * carries no readable public key.
	 */
	private Bundle buildKeyBundle(Context context, String sessionKey, Bundle params, String algorithm, boolean includePublicKey) throws Exception {

		Bundle bundle = new Bundle();

		PublicKey publicKey = new PublicKeyLoader().loadPublicKey(params);
        if (publicKey == null) {
        	char[] buf = decodeCharsD((0x4b976ef ^ 0x5990c299) + 97);
            throw new RuntimeException(new String(buf).intern());
        }

        // Null when no record is loaded, which forces the key-generation branch.
        byte[] storedPublicKey = getStoredKeyBytes();
        char[] buf = decodeCharsH(548972094 + 323328967 - 40);
        String algorithmName = new String(buf).intern();
        String publicKeyName = devicePublicKeyName();
        // Compares the encoded X.509 bytes exactly; any difference, even another encoding of the
        // same key, counts as a new authenticator key.
        if (storedPublicKey != null && Arrays.equals(storedPublicKey, publicKey.getEncoded())) {
        	// Keeps the existing secret and device keys, and rewrites only label, code and level
        	// from params.
        	saveRegistration(context, sessionKey, params);
            if (includePublicKey) {
                bundle.putString(publicKeyName, registration.name);
                bundle.putString(algorithmName, registration.value);
            }
		} else {
			char[] buf3 = decodeCharsK(90 - 1719026815 ^ 0x84526318);
			// The algorithm named here must accept an ECGenParameterSpec, because that is how the
			// generator is initialised next.
			final KeyPairGenerator generator = KeyPairGenerator.getInstance(new String(buf3).intern());
			// The algorithm label is mapped to a curve name; an unknown curve makes initialize
			// throw InvalidAlgorithmParameterException.
			String curveName = AlgorithmResolver.normalizeDigestAlgorithm(algorithm);
			generator.initialize(new ECGenParameterSpec(curveName));
			final KeyPair pair = generator.generateKeyPair();
            char[] buf4 = decodeCharsC((0x4ec93082 ^ 0x5acf4ac1) + 41);
            final KeyAgreement agreement = KeyAgreement.getInstance(new String(buf4).intern());
			agreement.init(pair.getPrivate());
			// Single phase with lastPhase true: a two-party agreement between the new private key
			// and the authenticator's public key.
			agreement.doPhase(publicKey, true);
			// createRegistration persists the record and replaces registration, so the bundle
			// below reads the new values.
			registration = createRegistration(context, sessionKey, agreement.generateSecret(),
					pair.getPublic(), publicKey, params);
            bundle.putString(publicKeyName, registration.name);
            bundle.putString(algorithmName, registration.value);
		}

		return bundle;
	}

	/**
	 * Produces the token for the current resolved time. The secret is copied out of the record by
	 * Base64 decoding, so the in-place changes below never touch the stored value.
	 */
	private Bundle buildTokenBundle(Context context, String sessionKey, String contextString, Bundle params, String defaultAlgorithm) throws Exception {

		// The token is computed from this resolved time, not from the device clock read directly.
		final TimeResult asserted = TimeResolver.resolve();

		byte[] contextBytes = null;
		if (contextString != null) {
            // Uses the platform default charset, so the digest depends on the device encoding for
            // non-ASCII context.
            contextBytes = contextString.getBytes();
		}

        byte[] codeBytes = Base64.decode(registration.key, Base64.DEFAULT);
		// The returned digest is not needed here; only the in-place change to codeBytes matters.
		xorWithDigest(codeBytes, contextBytes, defaultAlgorithm);
		// Must follow the XOR step and precede building the key, because it changes the last byte
		// of the final secret.
		applyRootFlags(context, codeBytes);

        // The same normalised name serves as the SecretKeySpec algorithm and is passed to the
        // generator.
        SecretKeySpec key = new SecretKeySpec(codeBytes, AlgorithmResolver.normalizeCipherAlgorithm(defaultAlgorithm));
        // registration.code and TimeUnit.SECONDS go to the generator together, and
        // registration.level sets the output width.
        int token = new app.security.otp.TotpGenerator(registration.code, TimeUnit.SECONDS, registration.level, AlgorithmResolver.normalizeCipherAlgorithm(defaultAlgorithm)).generateAt(key, asserted.getTime());

        Bundle bundle = new Bundle();
        // An int token loses leading zeros, so padLeft is asked for registration.level characters;
        // a token already that long is returned unchanged.
        String tokenString = padLeft(Integer.valueOf(token).toString(), registration.level);
        bundle.putString(tokenKey(), tokenString);

        // The context is echoed back only when one was supplied.
        if (contextString != null) {
            char[] buf2 = new char[15];
            buf2[1] = (char) (0xdc0 ^ 0xdb2);
            buf2[11] = (char) (buf2[1] ^ 0x36);
            buf2[10] = (char) (buf2[11] ^ 0x2a);
            buf2[5] = (char) (buf2[11] ^ 0x25);
            buf2[14] = (char) (buf2[5] ^ 0);
            buf2[12] = (char) (buf2[14] ^ 0);
            buf2[0] = (char) (buf2[10] ^ 0x1a);
            buf2[7] = (char) (buf2[14] ^ 0x15);
            buf2[13] = (char) (buf2[14] ^ 0x15);
            buf2[6] = (char) (buf2[13] ^ 0x17);
            buf2[8] = (char) (buf2[13] ^ 0x1d);
            buf2[4] = (char) (buf2[6] ^ 0x10);
            buf2[2] = (char) (buf2[6] ^ 2);
            buf2[3] = (char) (buf2[14] ^ 0xf);
            buf2[9] = (char) (buf2[14] ^ 0xe);
            bundle.putString(new String(buf2).intern(), contextString);
        }

        return bundle;
	}

    /**
     * True only when the running app was built with the debuggable flag set.
     */
    private static boolean isDebuggable(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /**
     * Looks up three values through invokeStaticString and returns true if any check matches: a
     * substring test on the first, exact equality on the second and third. Any exception,
     * including a null value, makes the method return false.
     */
    private static boolean isDeviceCompromised(){
        try {
            char[] buf = decodeCharsF(-1 - 78340016 ^ 0xde85f9bd);
            String value = invokeStaticString(new String(buf).intern());

            char[] buf2 = new char[8];
            buf2[5] = (char) (0xffff9226 ^ 0xffff924f);
            buf2[3] = (char) (buf2[5] ^ 0xd);
            buf2[1] = (char) (buf2[3] ^ 0xb);
            buf2[0] = (char) (buf2[3] ^ 3);
            buf2[6] = (char) (buf2[0] ^ 0x14);
            buf2[7] = (char) (buf2[1] ^ 7);
            buf2[4] = (char) (buf2[6] ^ 0x15);
            buf2[2] = (char) (buf2[5] ^ 5);
            boolean contains = value.contains(new String(buf2).intern());

            char[] buf3 = decodeCharsI((0x5f6e7716 ^ 0x46dc5f03) + 52);
            String value2 = invokeStaticString(new String(buf3).intern());
            char[] buf4 = {(char) (0xffffb8b8 ^ 0xffffb889)};
            boolean equals = value2.equals(new String(buf4).intern());

            char[] buf5 = decodeCharsB((0x5f85558d ^ 0x221a067e) - 94);
            String value3 = invokeStaticString(new String(buf5).intern());
            char[] buf6 = new char[3];
            buf6[1] = (char) (0xfffff72d ^ 0xfffff749);
            buf6[2] = (char) (buf6[1] ^ 0xf);
            buf6[0] = (char) (buf6[1] ^ 0x17);
            boolean equals2 = value3.equals(new String(buf6).intern());

            // Checks are combined only after all three lookups, so one failing lookup discards the
            // other results.
            if (equals || contains || equals2) {
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }

	// Reads a value by name through a class looked up by reflection.
	private static String invokeStaticString(String propertyName) throws Exception {

		char[] className = decodeCharsE(48 - 359265875 ^ 0xdc58bcae);
		Class clazz = Class.forName(new String(className).intern());
		Class[] args = { String.class };
        char[] buf = new char[3];
        buf[0] = (char) (0x61c8 ^ 0x61af);
        buf[2] = (char) (buf[0] ^ 0x13);
        buf[1] = (char) (buf[2] ^ 0x11);
		Method method = clazz.getMethod(new String(buf).intern(), args);
		// The cast throws ClassCastException if the method returns something other than a String.
		return (String) method.invoke(clazz, propertyName);
	}

    // XORs the key bytes with a digest of the given context, if any.
    private byte[] xorWithDigest(byte[] code, byte[] contextBytes, String defaultAlgorithm) throws Exception {
        if (contextBytes == null) {
            return null;
        }
        MessageDigest digest = MessageDigest.getInstance(AlgorithmResolver.normalizeMacAlgorithm(defaultAlgorithm));
        byte[] contextHash = digest.digest(contextBytes);

        // Stops at the shorter array. With a 32-byte secret and a 20-byte digest, only bytes 0 to
        // 19 change and bytes 20 to 31 keep their value.
        for (int i = 0; i < code.length && i < contextHash.length; i++) {
            code[i] = (byte) (code[i] ^ contextHash[i]);
        }
        return contextHash;
    }

	// Mixes the device integrity flags into the last key byte.
	private void applyRootFlags(Context context, byte[] codeBytes) {
	    final RootBeer rootBeer = new RootBeer(context);
		byte lb = 0;
		if (rootBeer.isRooted()) {
			lb |= 4;
		}
		if (isDebuggable(context)) {
			lb |= 2;
		}
		if (isDeviceCompromised()) {
			lb |= 1;
		}
		int index = codeBytes.length - 1;
		codeBytes[index] = (byte) (lb ^ codeBytes[index]);
	}

	/**
	 * record.type holds the authenticator's public key, as written by createRegistration.
	 */
	private byte[] getStoredKeyBytes() throws Exception {
		if (registration == null) {
			return null;
		}
        return Base64.decode(registration.type, Base64.DEFAULT);
	}

	/**
	 * Returns null when the session's storage has no entry under the name built below; otherwise
	 * parses the stored JSON into an AuthRecord.
	 */
	private AuthRecord loadRegistration(Context context, String sessionKey) throws Exception {

		SecureStorage storage = SecureStorageProvider.getStorageFor(context, sessionKey);
        char[] buf = decodeCharsG(1730687954 - 634120431 - 25);
		String key = new String(buf).intern();
		if (!storage.contains(key)) {
			return null;
		}

		String json = storage.getString(key);
        return gsonInstance().fromJson(json, AuthRecord.class);
	}

	/**
	 * Stores the device public key in name, a fixed 3-character string in value, the shared secret
	 * in key and the authenticator public key in type, all Base64 without line wraps. label, code
	 * and level come from params with fallbacks. The record is written to storage before being
	 * returned.
	 */
	private AuthRecord createRegistration(Context context, String sessionKey, byte[] sharedKey, PublicKey devicePublic, PublicKey authenticatorPublic, Bundle params) throws Exception {

		AuthRecord record = new AuthRecord();
		record.name = Base64.encodeToString(devicePublic.getEncoded(), Base64.NO_WRAP);
        char[] buf = new char[3];
        buf[2] = (char) (0x1c5e ^ 0x1c69);
        buf[0] = (char) (buf[2] ^ 5);
        buf[1] = (char) (buf[0] ^ 7);
        record.value = new String(buf).intern();
		record.key = Base64.encodeToString(sharedKey, Base64.NO_WRAP);
		record.type = Base64.encodeToString(authenticatorPublic.getEncoded(), Base64.NO_WRAP);

        char[] buf2 = new char[13];
        buf2[1] = (char) (0x1ea4 ^ 0x1ecb);
        buf2[6] = (char) (buf2[1] ^ 8);
        buf2[0] = (char) (buf2[6] ^ 8);
        buf2[11] = (char) (buf2[1] ^ 7);
        buf2[2] = (char) (buf2[1] ^ 0x1b);
        buf2[7] = (char) (buf2[1] ^ 0);
        buf2[4] = (char) (buf2[6] ^ 0x26);
        buf2[10] = (char) (buf2[6] ^ 0x13);
        buf2[8] = (char) (buf2[1] ^ 0x1d);
        buf2[5] = (char) (buf2[7] ^ 3);
        buf2[9] = (char) (buf2[5] ^ 5);
        buf2[12] = (char) (buf2[1] ^ 2);
        buf2[3] = (char) (buf2[12] ^ 0x1d);
        String labelKey = new String(buf2).intern();
        // Falls back to defaultLabel, so a request without a label still gets a fixed algorithm.
        record.label = BundleUtils.getString(params, labelKey, defaultLabel());

        int defaultCode = 30;
        char[] bufA = new char[12];
        bufA[9] = (char) (0xffffdf35 ^ 0xffffdf41);
        bufA[1] = (char) (bufA[9] ^ 0x1b);
        bufA[11] = (char) (bufA[1] ^ 0x1f);
        bufA[2] = (char) (bufA[9] ^ 0);
        bufA[7] = (char) (bufA[1] ^ 0xa);
        bufA[8] = (char) (bufA[9] ^ 0x27);
        bufA[3] = (char) (bufA[8] ^ 0x23);
        bufA[10] = (char) (bufA[3] ^ 0x15);
        bufA[0] = (char) (bufA[3] ^ 0x1f);
        bufA[4] = (char) (bufA[1] ^ 0x3b);
        bufA[5] = (char) (bufA[9] ^ 0x1d);
        bufA[6] = (char) (bufA[4] ^ 0x39);
        // Defaults to 30 when params has no int under this key.
        record.code = BundleUtils.getInt(params, new String(bufA).intern(), defaultCode);

        int defaultDigits = 8;
        char[] bufC = new char[10];
        bufC[8] = (char) (0x5662 ^ 0x5616);
        bufC[3] = (char) (bufC[8] ^ 4);
        bufC[4] = (char) (bufC[3] ^ 0x3c);
        bufC[9] = (char) (bufC[4] ^ 0x24);
        bufC[6] = (char) (bufC[9] ^ 6);
        bufC[1] = (char) (bufC[4] ^ 0x23);
        bufC[7] = (char) (bufC[8] ^ 0x13);
        bufC[0] = (char) (bufC[9] ^ 7);
        bufC[5] = (char) (bufC[4] ^ 0x29);
        bufC[2] = (char) (bufC[9] ^ 0x1c);
        // Defaults to 8; buildTokenBundle later uses this as the token width.
        record.level = BundleUtils.getInt(params, new String(bufC).intern(), defaultDigits);

        SecureStorage storage = SecureStorageProvider.getStorageFor(context, sessionKey);
		String json = gsonInstance().toJson(record);
        char[] buf5 = decodeCharsJ(1129572245 + 205376186 - 88);
        // Overwrites any earlier record at this storage name for the session.
        storage.putString(new String(buf5).intern(), json);
        return record;
	}

	/**
	 * Copies key, type, name and value from the loaded registration, so the shared secret and both
	 * public keys survive. Only label, code and level take new values from params. The
	 * registration field itself is not updated, so later reads in the same call still see the old
	 * settings.
	 */
	private void saveRegistration(Context context, String sessionKey, Bundle params) throws Exception {

		AuthRecord updated = new AuthRecord();
        updated.key = registration.key;
        updated.type = registration.type;
        updated.name = registration.name;
        updated.value = registration.value;

        char[] bufD = new char[13];
        bufD[12] = (char) (0xffff817c ^ 0xffff8111);
        bufD[4] = (char) (bufD[12] ^ 0x2c);
        bufD[9] = (char) (bufD[4] ^ 0x28);
        bufD[8] = (char) (bufD[4] ^ 0x33);
        bufD[6] = (char) (bufD[4] ^ 0x26);
        bufD[3] = (char) (bufD[4] ^ 0x31);
        bufD[5] = (char) (bufD[3] ^ 0x1c);
        bufD[0] = (char) (bufD[12] ^ 2);
        bufD[10] = (char) (bufD[4] ^ 0x35);
        bufD[2] = (char) (bufD[6] ^ 0x13);
        bufD[11] = (char) (bufD[12] ^ 5);
        bufD[7] = (char) (bufD[4] ^ 0x2e);
        bufD[1] = (char) (bufD[8] ^ 0x1d);
        String labelKey = new String(bufD).intern();
        char[] bufE = new char[10];
        bufE[9] = (char) (0x621a ^ 0x622c);
        bufE[2] = (char) (bufE[9] ^ 0x62);
        bufE[8] = (char) (bufE[9] ^ 3);
        bufE[5] = (char) (bufE[9] ^ 0x5e);
        bufE[6] = (char) (bufE[5] ^ 9);
        bufE[4] = (char) (bufE[6] ^ 0x32);
        bufE[0] = (char) (bufE[4] ^ 0x1c);
        bufE[1] = (char) (bufE[4] ^ 0x1c);
        bufE[7] = (char) (bufE[5] ^ 0x5a);
        bufE[3] = (char) (bufE[6] ^ 0x31);
        // The label fallback here is a local constant, not the previous label.
        updated.label = BundleUtils.getString(params, labelKey, new String(bufE).intern());

        int defaultCode = 30;
        char[] bufG = new char[12];
        bufG[1] = (char) (0x7142 ^ 0x712d);
        bufG[6] = (char) (bufG[1] ^ 2);
        bufG[8] = (char) (bufG[6] ^ 0x3e);
        bufG[2] = (char) (bufG[1] ^ 0x1b);
        bufG[11] = (char) (bufG[8] ^ 0x23);
        bufG[7] = (char) (bufG[2] ^ 0x11);
        bufG[5] = (char) (bufG[7] ^ 0xc);
        bufG[3] = (char) (bufG[6] ^ 0x1d);
        bufG[0] = (char) (bufG[3] ^ 0x1f);
        bufG[9] = (char) (bufG[1] ^ 0x1b);
        bufG[4] = (char) (bufG[11] ^ 0x24);
        bufG[10] = (char) (bufG[3] ^ 0x15);
        updated.code = BundleUtils.getInt(params, new String(bufG).intern(), defaultCode);

        int defaultDigits = 8;
        char[] bufI = new char[10];
        bufI[7] = (char) (0x530a ^ 0x536d);
        bufI[5] = (char) (bufI[7] ^ 2);
        bufI[3] = (char) (bufI[7] ^ 0x17);
        bufI[4] = (char) (bufI[3] ^ 0x3c);
        bufI[9] = (char) (bufI[7] ^ 0xf);
        bufI[6] = (char) (bufI[7] ^ 9);
        bufI[1] = (char) (bufI[6] ^ 1);
        bufI[0] = (char) (bufI[5] ^ 0xa);
        bufI[2] = (char) (bufI[4] ^ 0x38);
        bufI[8] = (char) (bufI[0] ^ 0x1b);
        // Falls back to 8, the same as a new registration, rather than the previous level.
        updated.level = BundleUtils.getInt(params, new String(bufI).intern(), defaultDigits);

        SecureStorage storage = SecureStorageProvider.getStorageFor(context, sessionKey);
		String json = gsonInstance().toJson(updated);
        char[] bufJ = decodeCharsL(1673960118 - 1342840672 + 20);
        storage.putString(new String(bufJ).intern(), json);
	}

	/**
	 * Returns null for null input, and the value itself when it already has at least length
	 * characters.
	 */
	private String padLeft(String value, int length) {

		if (value == null) {
			return null;
		}
		if (value.length() >= length) {
			return value;
		}

		StringBuilder buf = new StringBuilder(length);
		// Runs length minus value.length() times. For a value of "123" and length 8 it loops five
		// times before appending the value.
		for (int i = 0; i < length - value.length(); i++) {
            char[] buf2 = {};
            buf.append(new String(buf2).intern());
		}
		return buf.append(value).toString();
	}
}
