package com.qualevik.fido.client.sdk.matching;

import android.os.Bundle;

import com.qualevik.fido.client.sdk.model.Authenticator;
import com.qualevik.fido.client.sdk.model.MatchCriteria;

/**
 * An interface used to filter authenticator instances to return only those matching the criteria
 * specified in the match criteria argument
 */

public interface MatchFilter {

    /**
     * Determines whether an authenticator complies with the criteria found in the match criteria.
     *
     * @param authenticator Candidate authenticator from which to retrieve authenticator details and check for a match
     * @param matchCriteria The criteria to use in the check
     * @param bundle The bundle with options for configuring a filter
     * @return true if the authenticator matches the criteria, false otherwise
     */
    boolean matches(Authenticator authenticator, MatchCriteria matchCriteria, Bundle bundle);

    /**
     * Allow filters to be configured from the given bundle
     */
    void configure(Bundle bundle);

}
