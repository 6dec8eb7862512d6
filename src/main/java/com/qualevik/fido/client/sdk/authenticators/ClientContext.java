/*
 * Represents a FIDO client app reached through an intent. It keeps the discovery data and the
 * ResolveInfo it was found with. Its id is made from the discovery's client vendor and version.
 * The base class obtains the operation objects through the factory methods. Each call to one of
 * them builds a new registration, authentication or deregistration handler.
 */
package com.qualevik.fido.client.sdk.authenticators;

import android.content.pm.ResolveInfo;

import com.qualevik.fido.client.sdk.auth.AuthenticationController;
import com.qualevik.fido.client.sdk.dereg.ClientDeregistrationHandler;
import com.qualevik.fido.client.sdk.model.DiscoveryData;
import com.qualevik.fido.client.sdk.model.UafClientIdentifier;
import com.qualevik.fido.client.sdk.reg.UafRegistrationManager;

public class ClientContext extends AuthenticatorManagerBase<AuthResult> {

    private DiscoveryData discoveryData;
    private ResolveInfo resolveInfo;
    private String clientId;

    /**
     * discoveryData must not be null, because the id is derived from it right away; the id does
     * not change afterwards.
     */
    ClientContext(DiscoveryData discoveryData, ResolveInfo resolveInfo) {
        this.discoveryData = discoveryData;
        this.resolveInfo = resolveInfo;

        this.clientId = new UafClientIdentifier(discoveryData.getClientVendor(), discoveryData.getClientVersion()).toString();
    }

    @Override
    protected RegistrationOperation createRegistrationOperation() {
        return new UafRegistrationManager();
    }

    @Override
    protected AuthenticationOperation createAuthenticationOperation() {
        return new AuthenticationController();
    }

    @Override
    public AuthenticatorType getType() {
        return AuthenticatorType.ClientWithIntentInterface;
    }

    @Override
    public String getId() {
        // Computed once in the constructor and not refreshed if the discovery data changes later.
        return clientId;
    }

    @Override
    protected DeregistrationOperation createDeregistrationOperation() {
        return new ClientDeregistrationHandler();
    }

    public ResolveInfo getResolveInfo() {
        return resolveInfo;
    }

    public DiscoveryData getDiscoveryData() {
        return discoveryData;
    }
}
