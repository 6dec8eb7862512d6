/*
 * Runs one step for a UafOperationState and reports the result through the given DeregistrationCallback.
 */
package com.qualevik.fido.client.sdk.attestation;

import com.qualevik.fido.client.sdk.authenticators.UafOperationState;

public interface AttestationStrategy {

    void execute(UafOperationState request, DeregistrationCallback callback);
}
