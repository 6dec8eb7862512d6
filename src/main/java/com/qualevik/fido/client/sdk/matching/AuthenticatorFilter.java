package com.qualevik.fido.client.sdk.matching;

import java.util.List;

/**
 * Narrows the authenticator combinations a policy matched (e.g. drops redundant ones).
 */
public interface AuthenticatorFilter {
    List<AuthenticatorGroup> filter(List<AuthenticatorGroup> authenticators);
}
