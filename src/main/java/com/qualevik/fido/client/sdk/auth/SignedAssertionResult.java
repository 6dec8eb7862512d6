package com.qualevik.fido.client.sdk.auth;

import com.qualevik.fido.client.sdk.model.AuthenticatorSignAssertion;
import com.qualevik.fido.client.sdk.tlv.TlvElement;

import java.util.Map;

/**
 * Pairs a signed assertion with TLV elements keyed by integer index. Both are held as passed, and
 * the getters return the same references.
 */
public class SignedAssertionResult {

	/**
	 * The Assertion.
	 */
	private AuthenticatorSignAssertion assertion;

	/**
	 * The keys by index.
	 */
	private Map<Integer, TlvElement> keysByIndex;

	/**
	 * Creates an instance of this class.
	 * 
	 * @param assertion The AuthenticatorSignAssertion.
	 * @param keysByIndex The keys by index.
	 */
	SignedAssertionResult(AuthenticatorSignAssertion assertion, Map<Integer, TlvElement> keysByIndex) {
		this.assertion = assertion;
		this.keysByIndex = keysByIndex;
	}

	/**
	 * Returns the Assertion object.
	 * 
	 * @return The Assertion.
	 */
	public AuthenticatorSignAssertion getAssertion() {
		return this.assertion;
	}
	
	/**
	 * Returns the keys by index.
	 *
	 * @return The keys by index.
	 */
	public Map<Integer, TlvElement> getKeysByIndex() {
		return this.keysByIndex;
	}
}
