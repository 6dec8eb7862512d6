/*
 * Accepts an authenticator when no attestation types are required, or when any required type
 * appears in the authenticator's own attestation type array. Both lists are scanned in nested
 * loops, stopping as soon as one pair is equal. There is no state to configure.
 */
package com.qualevik.fido.client.sdk.matching;

import android.os.Bundle;

import com.qualevik.fido.client.sdk.model.Authenticator;
import com.qualevik.fido.client.sdk.model.MatchCriteria;

/**
 * Filters authenticators based on the provided attestation types.
 */
public class AttestationTypeFilter implements MatchFilter {

    @Override
    public boolean matches(Authenticator authenticator, MatchCriteria matchCriteria, Bundle bundle) {
        boolean match = true;
        // No attestation types to match against
        if (matchCriteria.attestationTypes == null) {
            match = true;
        // One or more attestation types to match against
        } else {
            // A non-null empty list of required types leaves this false and rejects the
            // authenticator.
            match = false;
            for (Integer matchCriteriaAttestationType : matchCriteria.attestationTypes) {
                // Check if the authenticator has any of the required attestation types
                short[] authenticatorAttestationTypes = authenticator.getAttestationTypes();
                for (short authenticatorAttestationType : authenticatorAttestationTypes) {
                    // Authenticator has one of the required attestation types, so we have a match
                    if (authenticatorAttestationType == matchCriteriaAttestationType) {
                        match = true;
                        break;
                    }
                }
                // Check if we have a match for any of the attestation types
                if (match) {
                    // The inner break leaves only the inner loop; this check ends the outer loop
                    // once a pair has matched.
                    break;
                }
            }
        }
        return match;
    }

    @Override
    public void configure(Bundle bundle) {
        // This filter does not need any configuration
    }

}
