/*
 * Accepts an authenticator if the criteria sets no tcDisplay, if both values are zero, or if the
 * two display bit masks share a bit. configure does nothing.
 */
package com.qualevik.fido.client.sdk.matching;

import android.os.Bundle;

import com.qualevik.fido.client.sdk.model.Authenticator;
import com.qualevik.fido.client.sdk.model.MatchCriteria;

public class TcDisplayMatcher implements MatchFilter {

    @Override
    public void configure(Bundle bundle) {
        // No configuration required
    }

    @Override
    public boolean matches(Authenticator authenticator, MatchCriteria criteria, Bundle extras) {
        boolean result = true;

        if (criteria.tcDisplay != null) {
            if ((criteria.tcDisplay == 0) && (authenticator.getTcDisplay() == 0)) {
                result = true;
            } else {
                // Example: criteria 0x3 and authenticator 0x2 share 0x2 and pass. Criteria 0 with
                // authenticator 0x1 fails, because the zero case above needs both values to be
                // zero.
                if ((authenticator.getTcDisplay() & criteria.tcDisplay) == 0) {
                    result = false;
                }
            }
        }

        return result;
    }
}
