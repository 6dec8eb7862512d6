/*
 * Accepts an authenticator if the criteria lists no vendorID, or if its AAID prefix equals one
 * listed vendorID, ignoring case. configure does nothing.
 */
package com.qualevik.fido.client.sdk.matching;

import android.os.Bundle;

import com.qualevik.fido.client.sdk.model.Authenticator;
import com.qualevik.fido.client.sdk.model.MatchCriteria;

public class VendorIdMatcher implements MatchFilter {

    @Override
    public void configure(Bundle bundle) {
        // No configuration required
    }

    private String vendorPrefix(String value) {
        // split treats its argument as a regular expression and takes the one-character separator
        // built here. With no separator in the AAID the whole AAID is returned, and an empty AAID
        // yields an empty prefix.
        String[] prefix = value.split(new String(new char[] {(char) (0x8bd ^ 0x89e)}).intern());
        return prefix[0];
    }

    @Override
    public boolean matches(Authenticator authenticator, MatchCriteria criteria, Bundle extras) {
        boolean result = true;

        if (criteria.vendorID != null) {
            String prefix = vendorPrefix(authenticator.getAaid());
            boolean match = false;

            for (String vendorId : criteria.vendorID) {
                // Comparison ignores case. An empty vendorID array leaves match false, so the
                // authenticator is rejected.
                if (prefix.equalsIgnoreCase(vendorId)) {
                    match = true;
                    break;
                }
            }

            if (!match) {
                result = false;
            }
        }

        return result ;
    }
}
