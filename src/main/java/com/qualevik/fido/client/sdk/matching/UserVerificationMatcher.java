/*
 * Accepts an authenticator if the criteria gives no userVerification, if the two values are equal,
 * or if they share a bit while neither side has bit 0x400 set. configure does nothing.
 */
package com.qualevik.fido.client.sdk.matching;

import android.os.Bundle;

import com.qualevik.fido.client.sdk.model.Authenticator;
import com.qualevik.fido.client.sdk.model.MatchCriteria;

public class UserVerificationMatcher implements MatchFilter {

    @Override
     public void configure(Bundle bundle) {
        // No configuration required
    }

    @Override
    public boolean matches (Authenticator authenticator, MatchCriteria criteria, Bundle extras) {
        boolean result = true;

        if (criteria.userVerification != null) {
            if (authenticator.getUserVerification() != criteria.userVerification) {
                // Bit 0x400 on either side rules out a partial match
                if (((authenticator.getUserVerification() & 0x400L) != 0) ||
                        ((criteria.userVerification & 0x400L) != 0)) {
                    result = false;
                } else {
                    // Check if any of the user verifications are supported
                    if ((criteria.userVerification & authenticator.getUserVerification()) == 0) {
                        result = false;
                    }
                }
            }
        }

        return result;
    }
}
