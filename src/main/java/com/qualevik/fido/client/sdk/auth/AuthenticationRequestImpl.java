/*
 * Produces a signed assertion for each allowed embedded authenticator during UAF authentication.
 * For each input, onAssertions registers the AAID extensions with the handler registry, builds the
 * signed data from the facet id, key id and optional transaction, has the SDK authenticator sign
 * it for the username, and stores the finished assertion on the input. The extensions are
 * registered under the AAID before the signed data is built and are read back under the same AAID
 * when the assertion is assembled. A signing failure ends the loop with an access-denied error,
 * and inputs handled before it keep their assertions.
 */
package com.qualevik.fido.client.sdk.auth;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.logging.Logger;

import com.qualevik.fido.client.sdk.authenticators.EmbeddedAuthenticator;
import com.qualevik.fido.client.sdk.core.Error;
import com.qualevik.fido.client.sdk.exception.UafProcessingException;
import com.qualevik.fido.client.sdk.model.Transaction;
import com.qualevik.fido.client.sdk.attestation.HandlerRegistry;
import com.qualevik.fido.client.sdk.uaf.UafMessageUtils;

import java.util.Collection;

public class AuthenticationRequestImpl implements ResponseHandler<EmbeddedAuthenticator> {

	/**
	 * These four values are set once by the constructor and reused unchanged in every iteration of
	 * onAssertions.
	 */
	private String facetId = null;
	private String keyId = null;
	private String username = null;
	/**
	 * May be null; it is passed through to the signed-data builder as it stands.
	 */
	private Transaction transaction = null;
	
	/**
	 * Creates an instance of this class.
	 * 
	 * @param facetId The Id of the calling application.
	 * @param keyId The identifier of the UAF Key.
	 * @param username The username.
	 */
	AuthenticationRequestImpl(@NonNull String facetId, @NonNull String keyId, @NonNull String username) {
		// Delegates with a null transaction.
		this(facetId, keyId, username, null);
	}
	
	/**
	 * Creates an instance of this class.
	 * 
	 * @param facetId The Id of the calling application.
	 * @param keyId The identifier of the UAF Key.
	 * @param username The username.
	 * @param transaction An optional Transaction object.
	 */
	AuthenticationRequestImpl(@NonNull String facetId, @NonNull String keyId, @NonNull String username, @Nullable Transaction transaction) {
		super();
		
		this.facetId = facetId;
		this.keyId = keyId;
		this.username = username;
		this.transaction = transaction;
	}

	/**
	 * Writes the assertion field of every input in the collection; an empty collection leaves
	 * nothing to do.
	 */
	@Override
	public void onAssertions(Collection<AuthenticatorInput<EmbeddedAuthenticator>> allowedAuthenticators) 
			throws Exception { 
		
        // Sign the request with the keys of each authenticator.
		for (AuthenticatorInput<EmbeddedAuthenticator> input : allowedAuthenticators) {
        
	        // The embedded authenticator supplies the model authenticator, which gives the AAID,
	        // and the SDK authenticator, which gives the options and does the signing.
	        EmbeddedAuthenticator authenticator = input.entry.getAuthResult();
			
	    	// Extensions are registered under the AAID with the encoded key id, so that the lookup
	    	// by the same AAID when the assertion is built below finds them.
	    	HandlerRegistry.getHandler().setAaidExtensions(authenticator.getAuthenticator().getAaid(), UafMessageUtils.uafEncodeKeyId(keyId), 
	    			authenticator.getSdkAuthenticator().getOptions());
	    	
	    	// The same bytes are both signed and embedded in the assertion, so the signature
	    	// covers exactly what the assertion carries.
	    	byte[] aad = AuthenticationAssertionBuilder.buildSignedData(authenticator, facetId, keyId, transaction);

	    	byte[] assertionsignature;
			try {
                assertionsignature = authenticator.getSdkAuthenticator().signData(keyId, username, aad);
			} catch (Exception e) {
                // Assembles an error message from character codes and logs it together with the
                // stack trace before rethrowing.
                char[] chars = new char[24];
                chars[6] = (char) (0x34be ^ 0x349e);
                chars[21] = (char) (chars[6] ^ 73);
                chars[16] = (char) (chars[21] ^ 26);
                chars[20] = (char) (chars[6] ^ 84);
                chars[10] = (char) (chars[21] ^ 26);
                chars[2] = (char) (chars[6] ^ 73);
                chars[9] = (char) (chars[2] ^ 73);
                chars[18] = (char) (chars[6] ^ 69);
                chars[7] = (char) (chars[18] ^ 17);
                chars[19] = (char) (chars[10] ^ 0x01);
                chars[11] = (char) (chars[16] ^ 0x1a);
                chars[3] = (char) (chars[19] ^ 0x1e);
                chars[23] = (char) (chars[10] ^ 29);
                chars[15] = (char) (chars[3] ^ 13);
                chars[17] = (char) (chars[3] ^ 31);
                chars[14] = (char) (chars[9] ^ 0);
                chars[0] = (char) (chars[14] ^ 0x66);
                chars[4] = (char) (chars[17] ^ 22);
                chars[1] = (char) (chars[10] ^ 18);
                chars[5] = (char) (chars[21] ^ 0xd);
                chars[13] = (char) (chars[18] ^ 11);
                chars[8] = (char) (chars[19] ^ 29);
                chars[22] = (char) (chars[17] ^ 28);
                chars[12] = (char) (chars[6] ^ 71);
                Logger.logError(new String(chars).intern());
                Logger.logError(Logger.getStackTrace(e));
                // Keeps the access-denied code but carries the cause's localized message; the
                // exception leaves the loop, so later inputs get no assertion.
                throw new UafProcessingException(new Error(Error.AUTHENTICATOR_ACCESS_DENIED.getCode(), e.getLocalizedMessage()));
            }

	    	// Joins the signed data, its signature and the extensions registered earlier for this
	    	// AAID.
	    	input.assertion = AuthenticationAssertionBuilder.buildAssertion(
	    			aad, 
	    			assertionsignature, 
	    			HandlerRegistry.getHandler().getAaidExtensions(authenticator.getAuthenticator().getAaid()));
		}
		
	}
	
}
