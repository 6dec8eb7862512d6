/*
 * Accepts an authenticator when the criteria list no AAIDs, or when its AAID equals one of the
 * listed AAIDs. The filter keeps no state, so configure does nothing and the bundle argument is
 * ignored.
 */
package com.qualevik.fido.client.sdk.matching;

import android.os.Bundle;

import com.qualevik.fido.client.sdk.model.Authenticator;
import com.qualevik.fido.client.sdk.model.MatchCriteria;

/**
 * Filters authenticators based on the provided AAID's in the match criteria.
 */
public class AaidFilter implements MatchFilter {

    @Override
    public boolean matches(Authenticator authenticator, MatchCriteria matchCriteria, Bundle bundle) {
        boolean match = true;
        // No AAID's to match against
        if (matchCriteria.aaid == null) {
            match = true;
        // One or more AAID's to match against so check if the authenticator has a valid AAID
        } else {
            // A non-null but empty AAID list leaves this false, so no authenticator passes.
            match = false;
            for (String aaid : matchCriteria.aaid) {
                // The comparison ignores case, so a criteria entry "ab#01" accepts an
                // authenticator reporting "AB#01". The loop stops at the first hit.
                if (authenticator.getAaid().equalsIgnoreCase(aaid)) {
                    // Authenticator matches one of the AAID's from the match criteria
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
