package com.qualevik.fido.client.sdk.attestation;

import app.auth.store.AuthenticatorStore;
import com.qualevik.fido.client.sdk.model.Authenticator;
import com.qualevik.fido.client.sdk.ui.UIHelper;

/**
 * Labels extension keys of an authenticator by its embedded factor.
 */
public class FactorLabeler implements LabelResolver {

    /**
     * The factor name of the embedded authenticator with this AAID, or the AAID itself for any
     * other authenticator.
     */
    @Override
    public String resolveLabel(String aaid) {
        Authenticator authenticator = AuthenticatorStore.getInstance().getAuthenticator(aaid);
        com.qualevik.sdk.authenticator.Authenticator.Factor factor = UIHelper.getFactor(authenticator);
        return factor != null ? factor.name() : aaid;
    }
}
