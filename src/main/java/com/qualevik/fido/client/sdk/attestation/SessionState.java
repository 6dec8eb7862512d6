/*
 * Contract for a session stage: it takes AuthenticatorTask events, processes a UafOperationState and
 * reports to a ResultCallback, and filters arrays of Extension.
 */
package com.qualevik.fido.client.sdk.attestation;

import com.qualevik.fido.client.sdk.authenticators.AuthenticatorTask;
import com.qualevik.fido.client.sdk.authenticators.UafOperationState;
import com.qualevik.fido.client.sdk.model.Extension;

public interface SessionState {

    void processStates(AuthenticatorTask event);

    public void start(UafOperationState request, ResultCallback callback);

    Extension[] filterExtensions(Extension[] extensions);
}
