/*
 * Builds a registration response. Both methods copy op, appID, serverData and upv from the request
 * header into a new header, take the extensions from the HandlerRegistry handler, and attach the
 * final challenge parameters and the assertions. buildResponse wraps a single assertion in a
 * one-element array; buildResponseFromList converts a list, and an empty list gives an empty
 * array.
 */
package com.qualevik.fido.client.sdk.reg;

import com.qualevik.fido.client.sdk.attestation.HandlerRegistry;
import com.qualevik.fido.client.sdk.model.AuthenticatorRegistrationAssertion;
import com.qualevik.fido.client.sdk.model.OperationHeader;
import com.qualevik.fido.client.sdk.model.RegistrationRequest;
import com.qualevik.fido.client.sdk.model.RegistrationResponse;

import java.util.List;

public class RegistrationResponseBuilder {

    public static RegistrationResponse buildResponse(RegistrationRequest request, String fcParams, AuthenticatorRegistrationAssertion assertion) throws Exception {

        RegistrationResponse response = new RegistrationResponse();
        response.header = new OperationHeader();
        response.header.op = request.header.op;
        response.header.appID = request.header.appID;
        response.header.serverData = request.header.serverData;
        response.header.upv = request.header.upv;
        // The extensions come from the global handler, not from the request header, so the
        // response carries whatever that handler holds at build time.
        response.header.exts = HandlerRegistry.getHandler().getAllExtensions();
        response.fcParams = fcParams;
        // A null assertion still yields a one-element array whose only element is null.
        response.assertions = new AuthenticatorRegistrationAssertion[]{assertion};
        return response;

    }

    public static RegistrationResponse buildResponseFromList(RegistrationRequest request, String fcParams, List<AuthenticatorRegistrationAssertion> assertions) {

        RegistrationResponse response = new RegistrationResponse();
        response.header = new OperationHeader();
        response.header.op = request.header.op;
        response.header.appID = request.header.appID;
        response.header.serverData = request.header.serverData;
        response.header.upv = request.header.upv;
        response.header.exts = HandlerRegistry.getHandler().getAllExtensions();
        response.fcParams = fcParams;
        // An array presized to the list length is filled and returned by toArray, so
        // response.assertions is exactly this array.
        AuthenticatorRegistrationAssertion[] assertionsArray = new AuthenticatorRegistrationAssertion[assertions.size()];
        response.assertions = assertions
                .toArray(assertionsArray);
        return response;
    }

}
