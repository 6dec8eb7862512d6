// Stand-in for Google Play services SafetyNet (com.google.android.gms:play-services-safetynet): SafetyNetClient.
// No attestation service is reachable here: attest() fails unless a JWS result was handed to
// SafetyNet.setAttestationResult.
package com.google.android.gms.safetynet;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

public class SafetyNetClient {

    SafetyNetClient() {
    }

    public Task<SafetyNetApi.AttestationResponse> attest(byte[] nonce, String apiKey) {
        TaskCompletionSource<SafetyNetApi.AttestationResponse> source = new TaskCompletionSource<>();
        String jws = SafetyNet.attestationResult;
        if (nonce == null || nonce.length < 16) {
            source.setException(new IllegalArgumentException("Nonce must be at least 16 bytes long"));
        } else if (jws == null) {
            source.setException(new IllegalStateException("SafetyNet attestation service is not available"));
        } else {
            source.setResult(new SafetyNetApi.AttestationResponse(jws));
        }
        return source.getTask();
    }
}
