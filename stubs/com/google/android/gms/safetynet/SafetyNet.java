// Stand-in for Google Play services SafetyNet (com.google.android.gms:play-services-safetynet): SafetyNet.
// Hook: SafetyNet.setAttestationResult(String jws) hands the result attestation answers with (a test
// calls it); without it attestation fails, as there is no attestation service here.
package com.google.android.gms.safetynet;

import android.content.Context;

import com.google.android.gms.common.api.Api;

public final class SafetyNet {

    public static final Api<Void> API = new Api<>("SafetyNet.API");

    static volatile String attestationResult;

    private SafetyNet() {
    }

    public static SafetyNetClient getClient(Context context) {
        return new SafetyNetClient();
    }

    public static void setAttestationResult(String jws) {
        attestationResult = jws;
    }
}
