/*
 * Per-authenticator registration state: the binding from AuthenticatorBinding plus the key id, the
 * option value read while processing, and the assertion that RegistrationDataProcessor fills in.
 */
package com.qualevik.fido.client.sdk.reg;

import com.qualevik.fido.client.sdk.authenticators.AuthResult;
import com.qualevik.fido.client.sdk.authenticators.AuthenticatorBinding;
import com.qualevik.fido.client.sdk.model.AuthenticatorRegistrationAssertion;

public class RegistrationEntry<T extends AuthResult> extends AuthenticatorBinding<T> {

    public byte[] keyId;
    public String bundleValue;
    public AuthenticatorRegistrationAssertion assertion;

}
