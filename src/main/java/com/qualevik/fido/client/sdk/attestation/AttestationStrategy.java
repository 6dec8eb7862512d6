/*
 * Runs one step for a Request2 and reports the result through the given DeregistrationCallback.
 */
package com.qualevik.fido.client.sdk.attestation;

import com.qualevik.fido.client.sdk.authenticators.Request2;

public interface AttestationStrategy {

    void execute(Request2 request, DeregistrationCallback callback);
}
