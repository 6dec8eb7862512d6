// Stand-in for Google Play services SafetyNet (com.google.android.gms:play-services-safetynet): SafetyNetApi.
package com.google.android.gms.safetynet;

public interface SafetyNetApi {

    class AttestationResponse {
        private final String jwsResult;

        public AttestationResponse(String jwsResult) {
            this.jwsResult = jwsResult;
        }

        public String getJwsResult() {
            return jwsResult;
        }
    }
}
