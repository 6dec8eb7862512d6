/*
 * Accepts an authenticator when no attachment hint is required, or when its hint bits share at
 * least one set bit with the required mask. The filter keeps no state.
 */
package com.qualevik.fido.client.sdk.matching;

import android.os.Bundle;

import com.qualevik.fido.client.sdk.model.Authenticator;
import com.qualevik.fido.client.sdk.model.MatchCriteria;

/**
 * Filters authenticators based on the provided attachment hint.
 */
public class AttachmentHintFilter implements MatchFilter {

    @Override
    public boolean matches(Authenticator authenticator, MatchCriteria matchCriteria, Bundle bundle) {
        boolean match = true;
        // No attachment hint to match against
        if (matchCriteria.attachmentHint == null) {
            match = true;
        // One or more attachment hint values to match against
        } else {
            // Any-of test on bit masks: required 0x03 with authenticator 0x02 gives 0x02, a match;
            // required 0x03 with 0x04 gives 0, rejected.
            long attachmentHint = authenticator.getAttachmentHint();
            // Check if the authenticator has any of the required attachment hint values set
            match = (matchCriteria.attachmentHint & attachmentHint) != 0;
        }
        return match;
    }

    @Override
    public void configure(Bundle bundle) {
        // This filter does not need any configuration
    }

}
