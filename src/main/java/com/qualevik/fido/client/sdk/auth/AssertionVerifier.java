/*
 * Matches the signed assertions in an authentication response to the authenticator inputs and
 * records each authenticator's key id. onAssertions first parses every base64url assertion into
 * TLV elements, keyed by the AAID found inside it. It then looks up each input by its
 * authenticator's AAID, attaches the assertion, and stores the encoded key id through the
 * assertion repository. The full AAID map is finally handed to the account selector. The private
 * char-array helpers only build text for debug log lines.
 */
package com.qualevik.fido.client.sdk.auth;

import androidx.annotation.NonNull;

import com.qualevik.fido.client.sdk.authenticators.AssertionRepository;
import com.qualevik.fido.client.sdk.authenticators.AssertionRepositoryImpl;
import com.qualevik.fido.client.sdk.authenticators.AuthResult;
import com.qualevik.fido.client.sdk.attestation.HandlerRegistry;
import com.qualevik.fido.client.sdk.model.AuthenticationResponse;
import com.qualevik.fido.client.sdk.model.AuthenticatorSignAssertion;
import com.qualevik.fido.client.sdk.tlv.TlvCollection;
import com.qualevik.fido.client.sdk.tlv.TlvInputStream;
import com.qualevik.fido.client.sdk.tlv.TlvParser;
import com.qualevik.fido.client.sdk.tlv.TlvTag;
import com.qualevik.fido.client.sdk.uaf.UafMessageUtils;

import app.logging.Logger;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class AssertionVerifier implements ResponseHandler<AuthResult> {

	private AuthenticationResponse authenticationResponse;
	private AccountSelector listener;

	/**
	 * Created per verifier; each onAssertions call adds one key id per input item through it.
	 */
	private AssertionRepository serviceHelper = new AssertionRepositoryImpl();

	AssertionVerifier(@NonNull AuthenticationResponse authenticationResponse, @NonNull AccountSelector listener) {
		this.authenticationResponse = authenticationResponse;
		this.listener = listener;
	}

	/**
	 * Each of the four helpers sets one slot from a seed XOR the key and fills every other slot
	 * from an earlier one XOR a constant. The returned text therefore depends only on the key the
	 * caller passes.
	 */
	private static char[] keyLogSeparator(int key) {
		char[] cs = new char[13];
		cs[6] = (char) (0xffff9d5e ^ key);
		cs[2] = (char) (cs[6] ^ 1);
		cs[7] = (char) (cs[6] ^ 0xf);
		cs[1] = (char) (cs[6] ^ 0x1a);
		cs[11] = (char) (cs[6] ^ 0x54);
		cs[10] = (char) (cs[11] ^ 0x48);
		cs[8] = (char) (cs[11] ^ 0x5d);
		cs[0] = (char) (cs[6] ^ 0x4e);
		cs[9] = (char) (cs[8] ^ 2);
		cs[5] = (char) (cs[0] ^ 0x41);
		cs[3] = (char) (cs[8] ^ 0x47);
		cs[12] = (char) (cs[1] ^ 0x54);
		cs[4] = (char) (cs[10] ^ 0x1f);
		return cs;
	}

	private static char[] assertionLogPrefix(int key) {
		char[] cs = new char[28];
		cs[2] = (char) (0xffffa7d2 ^ key);
		cs[9] = (char) (cs[2] ^ 0x1c);
		cs[24] = (char) (cs[2] ^ 0x17);
		cs[3] = (char) (cs[24] ^ 0x16);
		cs[21] = (char) (cs[3] ^ 0x1a);
		cs[0] = (char) (cs[24] ^ 0x35);
		cs[22] = (char) (cs[21] ^ 7);
		cs[11] = (char) (cs[22] ^ 0xf);
		cs[13] = (char) (cs[3] ^ 0);
		cs[7] = (char) (cs[24] ^ 0xc);
		cs[17] = (char) (cs[11] ^ 8);
		cs[25] = (char) (cs[0] ^ 0x28);
		cs[20] = (char) (cs[22] ^ 0x4e);
		cs[4] = (char) (cs[3] ^ 0x16);
		cs[8] = (char) (cs[24] ^ 2);
		cs[14] = (char) (cs[25] ^ 0x1d);
		cs[1] = (char) (cs[3] ^ 0x12);
		cs[23] = (char) (cs[7] ^ 0xd);
		cs[12] = (char) (cs[24] ^ 0x16);
		cs[10] = (char) (cs[24] ^ 0x45);
		cs[16] = (char) (cs[14] ^ 0x11);
		cs[5] = (char) (cs[13] ^ 0x53);
		cs[27] = (char) (cs[23] ^ 0x4c);
		cs[26] = (char) (cs[3] ^ 0x53);
		cs[6] = (char) (cs[16] ^ 7);
		cs[18] = (char) (cs[14] ^ 0xa);
		cs[15] = (char) (cs[8] ^ 0x15);
		cs[19] = (char) (cs[11] ^ 0xf);
		return cs;
	}

	private static char[] keyLogPrefix(int key) {
		char[] cs = new char[35];
		cs[5] = (char) (0x7aec ^ key);
		cs[7] = (char) (cs[5] ^ 0xa);
		cs[1] = (char) (cs[7] ^ 0);
		cs[3] = (char) (cs[5] ^ 7);
		cs[0] = (char) (cs[5] ^ 0x21);
		cs[34] = (char) (cs[5] ^ 0x43);
		cs[31] = (char) (cs[5] ^ 0x17);
		cs[22] = (char) (cs[31] ^ 0);
		cs[18] = (char) (cs[31] ^ 0);
		cs[17] = (char) (cs[34] ^ 0x4e);
		cs[28] = (char) (cs[34] ^ 0);
		cs[23] = (char) (cs[17] ^ 1);
		cs[25] = (char) (cs[18] ^ 0x54);
		cs[20] = (char) (cs[18] ^ 0x17);
		cs[21] = (char) (cs[1] ^ 8);
		cs[24] = (char) (cs[1] ^ 0x1b);
		cs[8] = (char) (cs[23] ^ 0xa);
		cs[16] = (char) (cs[18] ^ 0x11);
		cs[12] = (char) (cs[21] ^ 0);
		cs[29] = (char) (cs[1] ^ 8);
		cs[30] = (char) (cs[20] ^ 0x16);
		cs[33] = (char) (cs[8] ^ 0x5f);
		cs[14] = (char) (cs[28] ^ 0x54);
		cs[4] = (char) (cs[16] ^ 0x45);
		cs[26] = (char) (cs[22] ^ 0x1b);
		cs[32] = (char) (cs[4] ^ 0x48);
		cs[2] = (char) (cs[28] ^ 0x4e);
		cs[11] = (char) (cs[29] ^ 0x41);
		cs[9] = (char) (cs[17] ^ 0);
		cs[19] = (char) (cs[33] ^ 0x53);
		cs[27] = (char) (cs[7] ^ 7);
		cs[10] = (char) (cs[9] ^ 0x1a);
		cs[6] = (char) (cs[22] ^ 0x18);
		cs[13] = (char) (cs[11] ^ 0x55);
		cs[15] = (char) (cs[11] ^ 0x48);
		return cs;
	}

	private static char[] assertionLogSeparator(int key) {
		char[] cs = new char[3];
		cs[0] = (char) (0xffffdea1 ^ key);
		cs[2] = (char) (cs[0] ^ 9);
		cs[1] = (char) (cs[0] ^ 0x13);
		return cs;
	}

	/**
	 * Problems are thrown rather than reported. An assertion without an AAID element, or an input
	 * whose AAID is absent from the response, makes a map lookup return null and the following
	 * dereference throw. When two assertions share an AAID, the later one replaces the earlier in
	 * the map.
	 */
	@Override
	public void onAssertions(Collection<AuthenticatorInput<AuthResult>> results) throws Exception {

		//apply expected extensions
		HandlerRegistry.getHandler().setClientExtensions(authenticationResponse.header.exts);

		TlvParser parser = new TlvParser();
		Map<String, SignedAssertionResult> resultSet = new HashMap<>();
		// Counts assertions only so the debug line can show each one's position in the response.
		int idx = 0;

		// build a map from AAID to the signed assertion and its parsed TLV elements

		for (AuthenticatorSignAssertion assertion : authenticationResponse.assertions) {
			// Logs the position and the encoded assertion text; the key arguments are constant
			// expressions evaluated on each call.
			Logger.logDebug(new String(assertionLogPrefix((0x3ad4ae89 ^ 0x301e09c0) + 87)).intern() + idx
					+ new String(assertionLogSeparator(1560876431 - 386938576 - 55)).intern() + assertion.assertion);

			// convert string to bytes
			byte[] signedAssertionBytes = UafMessageUtils.decodeBase64URL(assertion.assertion);

			// parse the sign assertion in to a TLV collection
			TlvCollection tlvs = parser.parse(new TlvInputStream(signedAssertionBytes), false);
			// The AAID element's value bytes become the map key through new String with the
			// platform default charset. Lookups below must use AAID text that decodes the same
			// way.
			resultSet.put(new String(tlvs.getElements().get(Integer.valueOf(TlvTag.TAG_AAID.value)).value), new SignedAssertionResult(assertion, tlvs.getElements()));

			idx++;
		}

		// store key information
		for (AuthenticatorInput<AuthResult> item : results) {
			// Matched by AAID rather than by order, so the inputs and the response assertions may
			// come in different sequences.
			SignedAssertionResult signedAssertionEntry = resultSet.get(item.entry.getAuthResult().getAuthenticator().getAaid());
			item.assertion = signedAssertionEntry.getAssertion();

			Logger.logDebug(new String(keyLogPrefix(101 - 1854710413 ^ 0xde282757)).intern() + item.entry.getAuthResult().getAuthenticator().getAaid()
					+ new String(keyLogSeparator((0x5239fa78 ^ 0x243e674d) - 5)).intern() + UafMessageUtils.uafEncodeKeyId(signedAssertionEntry.getKeysByIndex().get(TlvTag.TAG_KEYID.value).value));
			// The key id is read from the same parsed TLV map and encoded by uafEncodeKeyId,
			// giving the value just logged. It is then stored under the authenticator's AAID.
			serviceHelper.addKeyId(item.entry.getAuthResult().getAuthenticator().getAaid(), UafMessageUtils.uafEncodeKeyId(signedAssertionEntry.getKeysByIndex().get(TlvTag.TAG_KEYID.value).value));
		}

		// Reached only after every input has been matched and stored; an exception in either loop
		// means the selector is never called.
		listener.recordAccount(resultSet);
	}
}
