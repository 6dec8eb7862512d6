/*
 * Contract for a session stage: it takes AuthenticatorTask events, processes a Request2 and
 * reports to a ResultCallback, and filters arrays of Extension.
 */
package com.qualevik.fido.client.sdk.attestation;

import com.qualevik.fido.client.sdk.authenticators.AuthenticatorTask;
import com.qualevik.fido.client.sdk.authenticators.Request2;
import com.qualevik.fido.client.sdk.model.Extension;

public interface SessionState {

    void processStates(AuthenticatorTask event);

    public void start(Request2 request, ResultCallback callback);

    Extension[] filterExtensions(Extension[] extensions);
}
