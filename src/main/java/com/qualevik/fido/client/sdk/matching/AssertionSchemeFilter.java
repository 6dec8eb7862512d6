/*
 * Accepts an authenticator when no assertion schemes are given, or when its scheme equals one of
 * them. The filter holds no state and ignores the bundle, so configure is empty.
 */
package com.qualevik.fido.client.sdk.matching;

import android.os.Bundle;

import com.qualevik.fido.client.sdk.model.Authenticator;
import com.qualevik.fido.client.sdk.model.MatchCriteria;

/**
 * Filters authenticators based on the provided assertion schemes.
 */
public class AssertionSchemeFilter implements MatchFilter {

    @Override
    public boolean matches(Authenticator authenticator, MatchCriteria matchCriteria, Bundle bundle) {
        boolean match = true;
        // No assertion schemes to match against
        if (matchCriteria.assertionSchemes == null) {
            match = true;
        // One or more assertion schemes to match against
        } else {
            // Starts from no match, so a non-null empty scheme list rejects every authenticator.
            match = false;
            for (String assertionScheme : matchCriteria.assertionSchemes) {
                // Uses case-sensitive equals, unlike the AAID filter's case-insensitive check. The
                // first equal scheme decides the result.
                if (authenticator.getAssertionScheme().equals(assertionScheme)) {
                    // Assertion scheme matches one of the schemes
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
