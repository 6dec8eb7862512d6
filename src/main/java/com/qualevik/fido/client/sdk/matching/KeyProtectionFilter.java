/*
 * Accepts an authenticator when no key protection is required, or when its key protection bits
 * share a set bit with the required mask. The filter keeps no state to configure.
 */
package com.qualevik.fido.client.sdk.matching;

import android.os.Bundle;

import com.qualevik.fido.client.sdk.model.Authenticator;
import com.qualevik.fido.client.sdk.model.MatchCriteria;

/**
 * Filters authenticators based on the provided key protection types.
 */
public class KeyProtectionFilter implements MatchFilter {

    @Override
    public boolean matches(Authenticator authenticator, MatchCriteria matchCriteria, Bundle bundle) {
        boolean match = true;
        // No protection types to match against
        if (matchCriteria.keyProtection == null) {
            match = true;
        // One or more protection types to match against
        } else {
            // Check if the authenticator has any of the required protection types set
            match = (authenticator.getKeyProtection() & matchCriteria.keyProtection) != 0;
        }
        return match;
    }

    @Override
    public void configure(Bundle bundle) {
        // This filter does not need any configuration
    }

}
