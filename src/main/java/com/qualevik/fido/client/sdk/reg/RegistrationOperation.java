/*
 * A cancellable client operation that starts registration using a session, a provider of
 * authenticators and a listener for registration events.
 */
package com.qualevik.fido.client.sdk.reg;

import com.qualevik.fido.client.sdk.authenticators.AuthenticatorSession;
import com.qualevik.fido.client.sdk.core.IUafCancellableClientOperation;
import com.qualevik.fido.client.sdk.matching.AuthenticatorProvider;

public interface RegistrationOperation extends IUafCancellableClientOperation {

    void startRegistration(final AuthenticatorSession context, final AuthenticatorProvider registry, final RegistrationEventListener callback);

}
