/*
 * Builds the client side of an SRP-6 exchange from values carried in an Android Bundle and checks
 * the server's reply. Both paths read the group, hash, salt and identity through
 * populateParameters; registration turns them into a password verifier, while authentication also
 * reads the server public value, runs the first two client steps and keeps the resulting session
 * in a field. Either way the numbers are Base64-encoded into a TextRecord, serialized to JSON and
 * deflated into the returned bytes. verify later feeds the server evidence from a response Bundle
 * into that stored session, so an authentication encode must come before it.
 */
package com.qualevik.sdk.authenticator.auth;

import android.os.Bundle;
import android.util.Base64;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.nimbusds.srp6.BigIntegerUtils;
import com.nimbusds.srp6.SRP6ClientCredentials;
import com.nimbusds.srp6.SRP6ClientSession;
import com.nimbusds.srp6.SRP6CryptoParams;
import com.nimbusds.srp6.SRP6Exception;
import com.nimbusds.srp6.SRP6VerifierGenerator;

import app.core.model.record.TextRecord;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.util.zip.Deflater;

/**
 * Holds per-instance state, so one instance follows one authentication at a time; a second
 * authentication encode replaces the session of the first.
 */
public class SrpClient implements AuthHandler {

	/**
	 * Set only by createAuthenticationRequest and read by verify; it stays null until an
	 * authentication request has been built, and registration never touches it.
	 */
	private SRP6ClientSession session;
	/**
	 * Created on first use by getGson and reused for every later payload.
	 */
	private Gson gson;



	/**
	 * Reads only the fields common to both flows; serverPublicValue is left null here, which is
	 * enough for registration.
	 */
	private SrpParameters createParameters(Bundle bundle) {
		SrpParameters params;

		params = new SrpParameters();
		populateParameters(params, bundle);

		return params;
	}



	// ===============================================================================================
	// TEXT RECORD SUPPORT
	// ===============================================================================================

	private Gson getGson() {
		if (gson == null) {
			GsonBuilder gsonBuilder = new GsonBuilder();
			gsonBuilder.disableHtmlEscaping();
			gson = gsonBuilder.create();
		}
		return gson;
	}

	/**
	 * A null input maps to a null field, which Gson's default settings leave out of the JSON, so
	 * each flow emits only the values it sets. bigIntegerToBytes yields the unsigned magnitude, so
	 * for example 255 is sent as the single byte 0xFF with no leading sign byte.
	 */
	private String encodeBigInteger(BigInteger data) {
		return (data != null) ?
				Base64.encodeToString(BigIntegerUtils.bigIntegerToBytes(data), Base64.NO_WRAP) : null;
	}

	/**
	 * Plain holder filled by populateParameters and createClientParameters and read once by the
	 * request builders; it is an inner class, so each instance carries a reference to its
	 * SrpClient.
	 */
	private class SrpParameters {
		public BigInteger modulus;			// N
		public BigInteger generator;		// g
		public String hashAlgorithm;		// H
		public BigInteger salt;				// s
		public String identity;				// I
		public BigInteger serverPublicValue;	// B
	}

	/** The request key of the user identity. */
	static String identityKey() {
		// Each key method returns a one-character string computed at run time; intern() makes
		// repeated calls hand back the same String instance.
		return new String(new char[] { (char) (0x608e ^ 0x60c7) }).intern();
	}

	/** The request key of the hash type code. */
	static String hashKey() {
		return new String(new char[] { (char) (0x5ea5 ^ 0x5eed) }).intern();
	}

	/** The request key of the group generator, a decimal string. */
	static String generatorKey() {
		return new String(new char[] { (char) (0xffffd4b9 ^ 0xffffd4de) }).intern();
	}

	/** The request key of the salt, Base64. */
	static String saltKey() {
		return new String(new char[] { (char) (0xffffbdec ^ 0xffffbd9f) }).intern();
	}

	/** The request key of the group modulus, Base64. */
	static String modulusKey() {
		return new String(new char[] { (char) (0xffffdaf7 ^ 0xffffdab9) }).intern();
	}

	/** The request key of the server's public value, Base64. */
	static String serverValueKey() {
		return new String(new char[] { (char) (0xfffff147 ^ 0xfffff105) }).intern();
	}

	/** The response key of the server's evidence, Base64. */
	static String serverEvidenceKey() {
		// Two-character key; the second char is derived from the first, so changing the first
		// value changes both.
		char[] keyChars = new char[2];
		keyChars[0] = (char) (0xffffd41b ^ 0xffffd456);
		keyChars[1] = (char) (keyChars[0] ^ 0x7f);
		return new String(keyChars).intern();
	}

	/**
	 * Reads the keys in a fixed order: identity, hash, generator, salt, modulus. A bad value ends
	 * the call partway, leaving the earlier fields filled and the later ones null.
	 */
	private void populateParameters(
			SrpParameters params, Bundle bundle) {

		String generator;
		String modulus;
		String salt;

		params.identity = BundleKeys.getRequiredExtra(
				identityKey(), bundle);

		// The raw hash code is passed through BundleKeys.normalizeType before it reaches
		// SRP6CryptoParams as the algorithm name.
		params.hashAlgorithm = BundleKeys.normalizeType(
				BundleKeys.getRequiredExtra(
						hashKey(), bundle));

		// The generator arrives as a decimal string
		generator = BundleKeys.getRequiredExtra(
				generatorKey(), bundle);
		// new BigInteger(String) parses base 10 and throws NumberFormatException on any
		// non-decimal text.
		params.generator = new BigInteger(generator);

		salt = BundleKeys.getRequiredExtra(
				saltKey(), bundle);
		// Base64.DEFAULT decoding throws IllegalArgumentException on malformed input;
		// bigIntegerFromBytes reads the bytes as unsigned, so a leading 0x80 byte gives a positive
		// number, not a negative one.
		params.salt = BigIntegerUtils.bigIntegerFromBytes(
				Base64.decode(salt, Base64.DEFAULT));

		modulus = BundleKeys.getRequiredExtra(
				modulusKey(), bundle);
		// The modulus uses the same Base64-to-unsigned conversion as the salt.
		params.modulus = BigIntegerUtils.bigIntegerFromBytes(
				Base64.decode(modulus, Base64.DEFAULT));
	}

	// ===============================================================================================
	// REGISTRATION CODE
	// ===============================================================================================

	private byte[] createRegistrationRequest(
			String password, Bundle bundle) {

		SrpParameters params;
		SRP6VerifierGenerator generator;
		SRP6CryptoParams config;
		BigInteger sample;
		String tag;
		byte[] payload;

		// Registration needs no server public value, so only the shared fields are read.
		params = createParameters(bundle);

		config = new SRP6CryptoParams(params.modulus, params.generator, params.hashAlgorithm);
		generator = new SRP6VerifierGenerator(config);
		// Replaces the library's default x routine, so the verifier depends on SrpXRoutine;
		// createAuthenticationRequest installs the same routine, and the two must stay in step or
		// a later login cannot match the stored verifier.
		generator.setXRoutine(new SrpXRoutine());

		// The verifier is g^x mod N, where x comes from the salt, identity and password through
		// the installed x routine.
		sample = generator.generateVerifier(params.salt, params.identity, password);

		// Each char below is computed from one assigned earlier, so the statements must keep this
		// order; moving one ahead of its source would read a zero char.
		char[] saltLabel = new char[15];
		saltLabel[12] = (char) (0xffffeb03 ^ 0xffffeb4a);
		saltLabel[6] = (char) (saltLabel[12] ^ 0x27);
		saltLabel[5] = (char) (saltLabel[6] ^ 7);
		saltLabel[10] = (char) (saltLabel[5] ^ 0x1a);
		saltLabel[13] = (char) (saltLabel[5] ^ 0x53);
		saltLabel[0] = (char) (saltLabel[5] ^ 0x31);
		saltLabel[1] = (char) (saltLabel[12] ^ 0x1b);
		saltLabel[14] = (char) (saltLabel[6] ^ 0x4e);
		saltLabel[8] = (char) (saltLabel[6] ^ 0x54);
		saltLabel[4] = (char) (saltLabel[0] ^ 0x2c);
		saltLabel[7] = (char) (saltLabel[13] ^ 0x5f);
		saltLabel[9] = (char) (saltLabel[14] ^ 0);
		saltLabel[11] = (char) (saltLabel[13] ^ 0x16);
		saltLabel[3] = (char) (saltLabel[14] ^ 0x55);
		saltLabel[2] = (char) (saltLabel[8] ^ 0x55);

		char[] separator = new char[2];
		separator[1] = (char) (0x373a ^ 0x371a);
		separator[0] = (char) (separator[1] ^ 0xc);

		char[] tagChars = new char[4];
		tagChars[2] = (char) (0x2824 ^ 0x286b);
		tagChars[1] = (char) (tagChars[2] ^ 0xe);
		tagChars[0] = (char) (tagChars[1] ^ 5);
		tagChars[3] = (char) (tagChars[0] ^ 0xa);
		tag = new String(tagChars).intern();

		// The debug line joins a label, the salt in hex, a separator and the identity; the
		// password and verifier are not part of it.
		Log.d(tag,
				new String(saltLabel).intern() + BigIntegerUtils.toHex(params.salt) +
				new String(separator).intern() + new String(params.identity));

		// Only the primary slot is filled; evidence and client public value stay null and are left
		// out of the JSON.
		payload = buildPayload(sample, null, null);

		return payload;
	}

	/**
	 * Both flows share this layout: primary holds the verifier, secondary the client evidence M1,
	 * and tertiary the client public value A.
	 */
	private byte[] buildPayload(BigInteger verifier, BigInteger evidence, BigInteger clientPublicValue) {
		TextRecord record = new TextRecord();
		record.primary = encodeBigInteger(verifier);
		record.secondary = encodeBigInteger(evidence);
		record.tertiary = encodeBigInteger(clientPublicValue);
		// getBytes() uses the platform default charset, which is UTF-8 on Android; since every
		// value is Base64, the JSON is plain ASCII either way.
		return compress(getGson().toJson(record).getBytes());
	}

	private byte[] compress(byte[] input) {
		// Uses the default compression level and zlib wrapping, so the receiver must inflate with
		// a matching zlib-format Inflater.
		Deflater compressor = new Deflater();
		compressor.setInput(input);
		ByteArrayOutputStream bos = new ByteArrayOutputStream(input.length);
		// finish() must come before the loop, otherwise finished() never turns true and deflate
		// would wait for more input.
		compressor.finish();
		byte[] buf = new byte[1024];
		while (!compressor.finished()) {
			// Each pass writes at most 1024 bytes; the loop ends once the compressed stream,
			// trailer included, has been drained.
			int count = compressor.deflate(buf);
			bos.write(buf, 0, count);
		}
		// Frees the Deflater's native memory right away instead of leaving it to the garbage
		// collector.
		compressor.end();
		try {
			bos.close();
		}
		catch (IOException e) {
			// The message chars are derived in a chain from one seed value, so their assignment
			// order cannot be changed.
			char[] messageChars = new char[41];
			messageChars[2] = (char) (0xffffec02 ^ 0xffffec6b);
			messageChars[25] = (char) (messageChars[2] ^ 6);
			messageChars[31] = (char) (messageChars[2] ^ 0x19);
			messageChars[8] = (char) (messageChars[25] ^ 0);
			messageChars[7] = (char) (messageChars[25] ^ 0x1b);
			messageChars[20] = (char) (messageChars[2] ^ 0x1b);
			messageChars[26] = (char) (messageChars[8] ^ 1);
			messageChars[14] = (char) (messageChars[26] ^ 0xb);
			messageChars[11] = (char) (messageChars[20] ^ 0x1e);
			messageChars[19] = (char) (messageChars[7] ^ 4);
			messageChars[30] = (char) (messageChars[20] ^ 6);
			messageChars[9] = (char) (messageChars[2] ^ 0x49);
			messageChars[21] = (char) (messageChars[8] ^ 0xa);
			messageChars[33] = (char) (messageChars[21] ^ 0x11);
			messageChars[12] = (char) (messageChars[20] ^ 0x1d);
			messageChars[6] = (char) (messageChars[14] ^ 0x45);
			messageChars[32] = (char) (messageChars[26] ^ 0x1b);
			messageChars[27] = (char) (messageChars[8] ^ 0x4f);
			messageChars[29] = (char) (messageChars[9] ^ 0x55);
			messageChars[28] = (char) (messageChars[30] ^ 0x1b);
			messageChars[4] = (char) (messageChars[6] ^ 0x45);
			messageChars[22] = (char) (messageChars[7] ^ 7);
			messageChars[5] = (char) (messageChars[32] ^ 0x11);
			messageChars[39] = (char) (messageChars[30] ^ 0x15);
			messageChars[13] = (char) (messageChars[39] ^ 0x12);
			messageChars[23] = (char) (messageChars[29] ^ 6);
			messageChars[38] = (char) (messageChars[9] ^ 0x45);
			messageChars[1] = (char) (messageChars[30] ^ 0x15);
			messageChars[16] = (char) (messageChars[38] ^ 6);
			messageChars[17] = (char) (messageChars[28] ^ 0);
			messageChars[35] = (char) (messageChars[32] ^ 6);
			messageChars[18] = (char) (messageChars[13] ^ 0x1e);
			messageChars[36] = (char) (messageChars[18] ^ 0x19);
			messageChars[0] = (char) (messageChars[28] ^ 0x29);
			messageChars[34] = (char) (messageChars[17] ^ 0x4f);
			messageChars[37] = (char) (messageChars[8] ^ 0x1d);
			messageChars[15] = (char) (messageChars[9] ^ 0);
			messageChars[24] = (char) (messageChars[14] ^ 0xc);
			messageChars[40] = (char) (messageChars[23] ^ 0x1e);
			messageChars[10] = (char) (messageChars[35] ^ 0x10);
			messageChars[3] = (char) (messageChars[32] ^ 0x19);
			// The IOException is wrapped unchecked, so encode declares no checked exception to its
			// callers.
			throw new RuntimeException(new String(messageChars).intern(), e);
		}
		// For a zero-length input the result is still a small non-empty zlib stream.
		return bos.toByteArray();
	}

	// ===============================================================================================
	// AUTHENTICATION CODE
	// ===============================================================================================

	private SrpParameters createClientParameters(Bundle bundle) {
		// Extends the shared parameter read with the server public value B, which only
		// authentication needs.
		SrpParameters params;
		String interim;

		params = new SrpParameters();
		populateParameters(params, bundle);

		interim = BundleKeys.getRequiredExtra(
				serverValueKey(), bundle);
		// Decoded as unsigned like the salt and modulus; a missing or malformed value ends the
		// call before any session is created.
		params.serverPublicValue = BigIntegerUtils.bigIntegerFromBytes(
				Base64.decode(interim, Base64.DEFAULT));

		return params;
	}

	/**
	 * Produces the client's first message; the session it stores is what verify later checks the
	 * server evidence against.
	 */
	private byte[] createAuthenticationRequest(
			String password, Bundle bundle) {

		SrpParameters params;
		SRP6CryptoParams config;
		SRP6ClientCredentials credentials;
		byte[] payload;

		params = createClientParameters(bundle);

		config = new SRP6CryptoParams(params.modulus, params.generator, params.hashAlgorithm);
		// Assigning the field here discards any earlier session, so a response meant for an
		// earlier request can no longer be verified.
		session = new SRP6ClientSession();
		// Must match the x routine used at registration, or M1 will never agree with the server's
		// computation.
		session.setXRoutine(new SrpXRoutine());

		// step1 only records the identity and password; step2 needs both and would fail without
		// this call first.
		session.step1(params.identity, password);

		try {
			// step2 picks a random private value, derives A and the shared key from salt and B,
			// and returns A together with the evidence M1; it throws SRP6Exception when B is
			// invalid for the group, for instance B mod N equal to zero.
			credentials = session.step2(config, params.salt, params.serverPublicValue);
		}
		catch (SRP6Exception e) {
			// Same chained construction as the other messages; each entry depends on one set above
			// it.
			char[] messageChars = new char[40];
			messageChars[25] = (char) (0x315b ^ 0x3109);
			messageChars[35] = (char) (messageChars[25] ^ 0x3b);
			messageChars[12] = (char) (messageChars[25] ^ 0x37);
			messageChars[11] = (char) (messageChars[35] ^ 0x1b);
			messageChars[10] = (char) (messageChars[12] ^ 6);
			messageChars[14] = (char) (messageChars[12] ^ 0x11);
			messageChars[29] = (char) (messageChars[14] ^ 6);
			messageChars[37] = (char) (messageChars[11] ^ 0x1e);
			messageChars[9] = (char) (messageChars[37] ^ 0x4c);
			messageChars[28] = (char) (messageChars[35] ^ 0xa);
			messageChars[33] = (char) (messageChars[12] ^ 0xb);
			messageChars[1] = (char) (messageChars[28] ^ 2);
			messageChars[34] = (char) (messageChars[12] ^ 0x11);
			messageChars[18] = (char) (messageChars[34] ^ 0x18);
			messageChars[17] = (char) (messageChars[9] ^ 0x43);
			messageChars[4] = (char) (messageChars[1] ^ 4);
			messageChars[24] = (char) (messageChars[28] ^ 0x30);
			messageChars[2] = (char) (messageChars[29] ^ 0x1b);
			messageChars[39] = (char) (messageChars[34] ^ 0x5a);
			messageChars[30] = (char) (messageChars[34] ^ 0x11);
			messageChars[31] = (char) (messageChars[17] ^ 7);
			messageChars[6] = (char) (messageChars[28] ^ 0x43);
			messageChars[5] = (char) (messageChars[18] ^ 8);
			messageChars[27] = (char) (messageChars[35] ^ 0x49);
			messageChars[23] = (char) (messageChars[5] ^ 0x44);
			messageChars[3] = (char) (messageChars[24] ^ 0x3f);
			messageChars[22] = (char) (messageChars[5] ^ 0x10);
			messageChars[7] = (char) (messageChars[14] ^ 0);
			messageChars[16] = (char) (messageChars[24] ^ 0x73);
			messageChars[13] = (char) (messageChars[25] ^ 0x33);
			messageChars[26] = (char) (messageChars[35] ^ 0x39);
			messageChars[15] = (char) (messageChars[33] ^ 0xb);
			messageChars[20] = (char) (messageChars[31] ^ 1);
			messageChars[36] = (char) (messageChars[6] ^ 0x41);
			messageChars[32] = (char) (messageChars[29] ^ 0x17);
			messageChars[0] = (char) (messageChars[5] ^ 0x22);
			messageChars[21] = (char) (messageChars[0] ^ 0x28);
			messageChars[8] = (char) (messageChars[26] ^ 0x3f);
			messageChars[38] = (char) (messageChars[7] ^ 7);
			messageChars[19] = (char) (messageChars[6] ^ 0x49);
			// A protocol error becomes an unchecked exception, so encode either returns a payload
			// or throws.
			throw new RuntimeException(new String(messageChars).intern(), e);
		}

		// No verifier in this flow; secondary carries M1 and tertiary carries A.
		payload = buildPayload(null, credentials.M1, credentials.A);

		return payload;
	}

	/**
	 * Returns false on a missing or bad server evidence and on a failed step3; returns true when
	 * no session exists yet or when step3 accepts the value.
	 */
	@Override
	public boolean verify(Bundle requestBundle, Bundle responseBundle) {
		String tag;
		String interim;
		BigInteger value;

		// The log tag is computed the same chained way; each char depends on one set before it.
		char[] tagChars = new char[4];
		tagChars[2] = (char) (0xa9 ^ 0xe6);
		tagChars[0] = (char) (tagChars[2] ^ 0xb);
		tagChars[3] = (char) (tagChars[2] ^ 1);
		tagChars[1] = (char) (tagChars[0] ^ 5);
		tag = new String(tagChars).intern();

		// With no stored session nothing is checked, and control falls through to the final return
		// true.
		if (session != null) {
			value = null;

			// A null response bundle leaves value null, which the check below turns into false
			// without logging.
			if (responseBundle != null) {
				// getString with a null default returns null for both an absent key and a stored
				// null.
				interim = responseBundle.getString(serverEvidenceKey(), null);

				if (interim != null) {
					value = BigIntegerUtils.bigIntegerFromBytes(
							Base64.decode(interim, Base64.DEFAULT));
				}
				else {
					// Logged only when a response bundle exists but carries no evidence entry.
					char[] messageChars = new char[38];
					messageChars[4] = (char) (0xffffe2f5 ^ 0xffffe280);
					messageChars[12] = (char) (messageChars[4] ^ 1);
					messageChars[24] = (char) (messageChars[12] ^ 0x54);
					messageChars[22] = (char) (messageChars[24] ^ 0x4f);
					messageChars[28] = (char) (messageChars[24] ^ 0x55);
					messageChars[35] = (char) (messageChars[24] ^ 0x49);
					messageChars[0] = (char) (messageChars[24] ^ 0x6d);
					messageChars[25] = (char) (messageChars[22] ^ 0x19);
					messageChars[3] = (char) (messageChars[12] ^ 0x19);
					messageChars[21] = (char) (messageChars[22] ^ 6);
					messageChars[37] = (char) (messageChars[25] ^ 0x11);
					messageChars[36] = (char) (messageChars[24] ^ 0x4e);
					messageChars[1] = (char) (messageChars[37] ^ 0x55);
					messageChars[9] = (char) (messageChars[35] ^ 0x49);
					messageChars[32] = (char) (messageChars[25] ^ 0x1f);
					messageChars[29] = (char) (messageChars[22] ^ 0xa);
					messageChars[34] = (char) (messageChars[12] ^ 7);
					messageChars[26] = (char) (messageChars[12] ^ 0x15);
					messageChars[2] = (char) (messageChars[9] ^ 0);
					messageChars[19] = (char) (messageChars[29] ^ 4);
					messageChars[23] = (char) (messageChars[26] ^ 0xf);
					messageChars[6] = (char) (messageChars[23] ^ 0x1b);
					messageChars[20] = (char) (messageChars[9] ^ 0x54);
					messageChars[15] = (char) (messageChars[2] ^ 0x4e);
					messageChars[8] = (char) (messageChars[26] ^ 0xd);
					messageChars[11] = (char) (messageChars[37] ^ 0x12);
					messageChars[27] = (char) (messageChars[37] ^ 0xb);
					messageChars[30] = (char) (messageChars[35] ^ 0x49);
					messageChars[14] = (char) (messageChars[19] ^ 4);
					messageChars[18] = (char) (messageChars[22] ^ 0xc);
					messageChars[16] = (char) (messageChars[28] ^ 1);
					messageChars[17] = (char) (messageChars[19] ^ 8);
					messageChars[13] = (char) (messageChars[15] ^ 6);
					messageChars[5] = (char) (messageChars[35] ^ 0x1d);
					messageChars[10] = (char) (messageChars[5] ^ 0x15);
					messageChars[33] = (char) (messageChars[28] ^ 6);
					messageChars[7] = (char) (messageChars[17] ^ 8);
					messageChars[31] = (char) (messageChars[21] ^ 4);
					Log.e(tag, new String(messageChars).intern());
					return false;
				}
			}

			// Reached with null only when responseBundle itself was null.
			if (value == null) {
				return false;
			}

			try {
				// step3 compares the server evidence M2 with the value the session computed; it
				// only succeeds after step2 has run on this session.
				session.step3(value);
			}
			catch (SRP6Exception e) {
				// Wrong evidence is logged with its own message; every other cause, such as a
				// timed-out session or a call out of order, takes the general path below.
				if (e.getCauseType() == SRP6Exception.CauseType.BAD_CREDENTIALS) {
					char[] credentialsMessage = new char[32];
					credentialsMessage[3] = (char) (0x587f ^ 0x585f);
					credentialsMessage[13] = (char) (credentialsMessage[3] ^ 0x4c);
					credentialsMessage[20] = (char) (credentialsMessage[3] ^ 0x41);
					credentialsMessage[9] = (char) (credentialsMessage[20] ^ 0xf);
					credentialsMessage[12] = (char) (credentialsMessage[9] ^ 0xf);
					credentialsMessage[30] = (char) (credentialsMessage[9] ^ 0x23);
					credentialsMessage[28] = (char) (credentialsMessage[9] ^ 9);
					credentialsMessage[22] = (char) (credentialsMessage[3] ^ 0x49);
					credentialsMessage[4] = (char) (credentialsMessage[3] ^ 0x43);
					credentialsMessage[16] = (char) (credentialsMessage[4] ^ 0xc);
					credentialsMessage[14] = (char) (credentialsMessage[12] ^ 0x12);
					credentialsMessage[1] = (char) (credentialsMessage[22] ^ 8);
					credentialsMessage[11] = (char) (credentialsMessage[12] ^ 8);
					credentialsMessage[5] = (char) (credentialsMessage[1] ^ 0x13);
					credentialsMessage[10] = (char) (credentialsMessage[4] ^ 0x17);
					credentialsMessage[15] = (char) (credentialsMessage[4] ^ 0x43);
					credentialsMessage[23] = (char) (credentialsMessage[4] ^ 7);
					credentialsMessage[17] = (char) (credentialsMessage[14] ^ 0x1d);
					credentialsMessage[27] = (char) (credentialsMessage[23] ^ 0xa);
					credentialsMessage[7] = (char) (credentialsMessage[28] ^ 3);
					credentialsMessage[2] = (char) (credentialsMessage[27] ^ 0xa);
					credentialsMessage[19] = (char) (credentialsMessage[9] ^ 0x18);
					credentialsMessage[0] = (char) (credentialsMessage[11] ^ 0x2b);
					credentialsMessage[24] = (char) (credentialsMessage[4] ^ 2);
					credentialsMessage[29] = (char) (credentialsMessage[2] ^ 0x44);
					credentialsMessage[21] = (char) (credentialsMessage[4] ^ 0xf);
					credentialsMessage[31] = (char) (credentialsMessage[20] ^ 0x53);
					credentialsMessage[8] = (char) (credentialsMessage[27] ^ 0xb);
					credentialsMessage[18] = (char) (credentialsMessage[29] ^ 0);
					credentialsMessage[26] = (char) (credentialsMessage[10] ^ 0x1d);
					credentialsMessage[6] = (char) (credentialsMessage[11] ^ 0xc);
					credentialsMessage[25] = (char) (credentialsMessage[9] ^ 0x1a);
					// Both failure paths log the exception and return false instead of throwing,
					// so callers only need the boolean.
					Log.e(tag, new String(credentialsMessage).intern(), e);
					return false;
				}
				char[] failureMessage = new char[42];
				failureMessage[20] = (char) (0xffffe13e ^ 0xffffe14e);
				failureMessage[17] = (char) (failureMessage[20] ^ 8);
				failureMessage[0] = (char) (failureMessage[17] ^ 0x2d);
				failureMessage[36] = (char) (failureMessage[20] ^ 0x19);
				failureMessage[14] = (char) (failureMessage[0] ^ 0x63);
				failureMessage[41] = (char) (failureMessage[0] ^ 0x67);
				failureMessage[13] = (char) (failureMessage[0] ^ 5);
				failureMessage[4] = (char) (failureMessage[36] ^ 0x19);
				failureMessage[25] = (char) (failureMessage[20] ^ 0x50);
				failureMessage[22] = (char) (failureMessage[20] ^ 0x19);
				failureMessage[21] = (char) (failureMessage[13] ^ 0x24);
				failureMessage[32] = (char) (failureMessage[25] ^ 0x49);
				failureMessage[33] = (char) (failureMessage[20] ^ 0x14);
				failureMessage[37] = (char) (failureMessage[4] ^ 0x1e);
				failureMessage[18] = (char) (failureMessage[14] ^ 0x55);
				failureMessage[1] = (char) (failureMessage[4] ^ 0x1e);
				failureMessage[7] = (char) (failureMessage[20] ^ 4);
				failureMessage[11] = (char) (failureMessage[36] ^ 0x3a);
				failureMessage[15] = (char) (failureMessage[36] ^ 0x49);
				failureMessage[30] = (char) (failureMessage[41] ^ 0x53);
				failureMessage[12] = (char) (failureMessage[25] ^ 0x72);
				failureMessage[35] = (char) (failureMessage[21] ^ 0);
				failureMessage[28] = (char) (failureMessage[17] ^ 0x58);
				failureMessage[29] = (char) (failureMessage[32] ^ 0x1f);
				failureMessage[39] = (char) (failureMessage[18] ^ 0x43);
				failureMessage[2] = (char) (failureMessage[18] ^ 6);
				failureMessage[26] = (char) (failureMessage[11] ^ 0x3c);
				failureMessage[38] = (char) (failureMessage[22] ^ 0xe);
				failureMessage[16] = (char) (failureMessage[39] ^ 0x65);
				failureMessage[10] = (char) (failureMessage[4] ^ 0x50);
				failureMessage[31] = (char) (failureMessage[7] ^ 0x18);
				failureMessage[6] = (char) (failureMessage[25] ^ 0x43);
				failureMessage[9] = (char) (failureMessage[6] ^ 7);
				failureMessage[3] = (char) (failureMessage[1] ^ 0x16);
				failureMessage[24] = (char) (failureMessage[41] ^ 0x5c);
				failureMessage[27] = (char) (failureMessage[37] ^ 0);
				failureMessage[34] = (char) (failureMessage[37] ^ 0xf);
				failureMessage[19] = (char) (failureMessage[25] ^ 0x45);
				failureMessage[40] = (char) (failureMessage[28] ^ 0x6d);
				failureMessage[23] = (char) (failureMessage[4] ^ 0x1f);
				failureMessage[8] = (char) (failureMessage[39] ^ 0x45);
				failureMessage[5] = (char) (failureMessage[9] ^ 1);
				Log.e(tag, new String(failureMessage).intern(), e);
				return false;
			}
		}

		// Also reached when session is null, which returns true without any check.
		return true;
	}

	/**
	 * The register flag picks the flow; the string argument goes to both builders as their
	 * password input, and any exception from them propagates.
	 */
	@Override
	public byte[] encode(String username, Bundle authData, boolean register) {
		byte[] payload;

		if (register) {
			payload = createRegistrationRequest(username, authData);
		}
		else {
			// Also stores a fresh session, so this path must run before verify for the same
			// exchange.
			payload = createAuthenticationRequest(username, authData);
		}
		return payload;
	}
}
