package com.qualevik.fido.client.sdk.dereg;

import com.google.gson.Gson;
import com.qualevik.fido.client.sdk.core.context.SdkSession;
import com.qualevik.fido.client.sdk.model.DeregisterAuthenticator;
import com.qualevik.fido.client.sdk.model.DeregistrationRequest;
import com.qualevik.fido.client.sdk.model.Operation;
import com.qualevik.fido.client.sdk.model.OperationHeader;
import java.util.List;

/**
 * Builds the UAF DeregistrationRequest message for a list of registrations.
 */
public class AuthenticatorListBuilder {

    public static void add(List<DeregisterAuthenticator> authenticators, String aaid, String keyId) {
        authenticators.add(new DeregisterAuthenticator(aaid, keyId));
    }

    /**
     * The UAF DeregistrationRequest message (for the most preferred supported version) for these
     * authenticators of the app.
     */
    public static String build(List<DeregisterAuthenticator> authenticators, String appId) {
        DeregistrationRequest request = new DeregistrationRequest();
        request.header = new OperationHeader();
        request.header.upv = SdkSession.getInstance().getSupportedVersions()[0];
        request.header.op = Operation.Dereg;
        request.header.appID = appId;
        request.authenticators = authenticators.toArray(new DeregisterAuthenticator[authenticators.size()]);
        return new Gson().toJson(new DeregistrationRequest[]{request});
    }
}
