/*
 * Builds the AuthenticationResponse sent back for an authentication request. Both methods copy op,
 * appID, serverData and upv from the request header, take extensions from the handler registered
 * in HandlerRegistry and put the facet ID in fcParams. They differ only in how the assertions
 * array is filled: with one assertion, or with a list in its order.
 */
package com.qualevik.fido.client.sdk.auth;

import com.qualevik.fido.client.sdk.attestation.HandlerRegistry;
import com.qualevik.fido.client.sdk.model.AuthenticationRequest;
import com.qualevik.fido.client.sdk.model.AuthenticationResponse;
import com.qualevik.fido.client.sdk.model.AuthenticatorSignAssertion;
import com.qualevik.fido.client.sdk.model.OperationHeader;

import java.util.List;

public class AssertionBuilder {

	/**
	 * The assertions array always has length 1 here, holding the given assertion even if it is
	 * null.
	 */
	public static AuthenticationResponse buildAuthResponse(AuthenticationRequest authRequest,
        String facetId, AuthenticatorSignAssertion authenticatorSignAssertion) throws Exception {

        AuthenticationResponse authResponse = new AuthenticationResponse();

        OperationHeader oHdr = new OperationHeader();

        oHdr.op = authRequest.header.op;

        oHdr.appID = authRequest.header.appID;
        oHdr.serverData = authRequest.header.serverData;
        oHdr.upv = authRequest.header.upv;

        // Header extensions come from the registered handler, not from the request, so the
        // request's own extensions are not echoed back.
        oHdr.exts = HandlerRegistry.getHandler().getAllExtensions();
        authResponse.header = oHdr;

        authResponse.fcParams = facetId;

        authResponse.assertions = new AuthenticatorSignAssertion[1];
        authResponse.assertions[0] = authenticatorSignAssertion;

        return authResponse;

    }

	public static AuthenticationResponse buildAuthResponseFromList(AuthenticationRequest authRequest,
			String facetId, List<AuthenticatorSignAssertion> authenticatorSignAssertionList) {

		AuthenticationResponse authResponse = new AuthenticationResponse();

		OperationHeader oHdr = new OperationHeader();

		oHdr.op = authRequest.header.op;

		oHdr.appID = authRequest.header.appID;
		oHdr.serverData = authRequest.header.serverData;
		oHdr.upv =authRequest.header.upv;
		
		oHdr.exts = HandlerRegistry.getHandler().getAllExtensions();
		authResponse.header = oHdr;

		authResponse.fcParams = facetId;

		// The list order is kept in the array. An empty list gives an empty assertions array, and
		// a null list throws NullPointerException.
		authResponse.assertions = authenticatorSignAssertionList.toArray(new AuthenticatorSignAssertion[authenticatorSignAssertionList.size()]);

		return authResponse;
	}

}
