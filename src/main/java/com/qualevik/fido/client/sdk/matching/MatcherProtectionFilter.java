/*
 * Accepts an authenticator when no matcher protection is required, or when its matcher protection
 * bits overlap the required mask. The filter keeps no state, so configure is empty.
 */
package com.qualevik.fido.client.sdk.matching;

import android.os.Bundle;

import com.qualevik.fido.client.sdk.model.Authenticator;
import com.qualevik.fido.client.sdk.model.MatchCriteria;

/**
 * Filters authenticators based on the provided matcher protection types.
 */
public class MatcherProtectionFilter implements MatchFilter {

    @Override
    public boolean matches(Authenticator authenticator, MatchCriteria matchCriteria, Bundle bundle) {
        boolean match = true;
        // No protection types to match against
        if (matchCriteria.matcherProtection == null) {
            match = true;
        // One or more protection types to match against
        } else {
            // Check if the authenticator has any of the required protection types set
            match = (authenticator.getMatcherProtection() & matchCriteria.matcherProtection) != 0;
        }
        return match;
    }

    @Override
    public void configure(Bundle bundle) {
        // This filter does not need any configuration
    }

}
