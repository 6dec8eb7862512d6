/*
 * Accepts an authenticator when no algorithms are required, or when its single authentication
 * algorithm equals one of the listed values. The filter is stateless, so configure does nothing.
 */
package com.qualevik.fido.client.sdk.matching;

import android.os.Bundle;

import com.qualevik.fido.client.sdk.model.Authenticator;
import com.qualevik.fido.client.sdk.model.MatchCriteria;

/**
 * Filters authenticators based on the provided authentication algorithms in the match criteria. The algorithm of the authenticator must match at least one of the
 * algorithm entries provided in the match criteria. If no match then the authenticator is not returned.
 */
public class AuthenticationAlgorithmFilter implements MatchFilter {

    @Override
    public boolean matches(Authenticator authenticator, MatchCriteria matchCriteria, Bundle bundle) {
        boolean match = true;
        // No algorithms to match against
        if (matchCriteria.authenticationAlgorithms == null) {
            match = true;
        // One or more algorithms to match against
        } else {
            // An empty non-null algorithm list keeps this false, so the authenticator is rejected.
            match = false;
            for (Integer authenticationAlgorithm : matchCriteria.authenticationAlgorithms) {
                // Example: criteria [1, 3] against an authenticator algorithm of 3 fails on 1,
                // then matches on 3 and stops.
                if (authenticator.getAuthenticationAlgorithm() == authenticationAlgorithm) {
                    // Authenticator matches one of the algorithms from the match criteria
                    match = true;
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
