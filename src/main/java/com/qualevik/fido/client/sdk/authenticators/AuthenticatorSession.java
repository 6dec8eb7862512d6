package com.qualevik.fido.client.sdk.authenticators;

import android.os.Bundle;
import com.qualevik.fido.client.sdk.auth.RetryCounter;
import com.qualevik.fido.client.sdk.model.RegistrationRequest;
import com.qualevik.fido.client.sdk.reg.RegistrationEntry;

/**
 * State of one registration: the request, app ID, final challenge, groups and results (UafOperationState) plus the app callback, the attempt counter and the options.
 */
public class AuthenticatorSession extends UafOperationState<RegistrationEntry, RegistrationRequest> {
    public CallbackWrapper callback;
    public RetryCounter requestHandler;
    public Bundle bundle;
    /**
     * Whether the registration runs as part of a transaction; only then may ADoS authenticators
     * take part.
     */
    public boolean transactional;

    public AuthenticatorSession() {
    }

    public AuthenticatorSession(AuthenticatorSession other) {
        super(other);
        this.callback = other.callback;
        this.requestHandler = other.requestHandler;
        this.bundle = other.bundle;
        this.transactional = other.transactional;
    }
}
