/*
 * Receives either a result Bundle or an Exception from an AttestationStrategy run.
 */
package com.qualevik.fido.client.sdk.attestation;

import android.os.Bundle;

public interface DeregistrationCallback {

    void onSuccess(Bundle data);

    void onError(Exception exception);
}
