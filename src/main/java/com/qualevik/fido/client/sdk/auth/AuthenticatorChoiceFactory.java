package com.qualevik.fido.client.sdk.auth;

import com.qualevik.fido.client.sdk.core.IFidoSdk;
import com.qualevik.fido.client.sdk.core.context.SdkSession;
import com.qualevik.fido.client.sdk.model.AuthenticationRequest;
import com.qualevik.fido.client.sdk.model.MatchCriteria;

/**
 * The Authenticator choice factory returns a StandardAuthenticatorChooser for the standard choice UI, a
 * PagedAuthenticatorChooser for the paged multiple choice UI when the policy has criteria with both an AAID
 * and key IDs, and a MultiSetAuthenticatorChooser otherwise.
 */
public class AuthenticatorChoiceFactory {

    public static AuthenticatorChooser createChooser(AuthenticationRequest request) {
        // Standard wins regardless of the policy. The paged UI is used only when some criterion
        // has both an AAID and key IDs; otherwise MultiSetAuthenticatorChooser is used.
        if (SdkSession.getInstance().getChoiceUi() == IFidoSdk.AuthenticatorChoiceUI.Standard) {
            return new StandardAuthenticatorChooser();
        } else if (SdkSession.getInstance().getChoiceUi() == IFidoSdk.AuthenticatorChoiceUI.PagedMultipleChoice &&
                hasAaidAndKeyIds(request)) {
            return new PagedAuthenticatorChooser();
        } else {
            return new MultiSetAuthenticatorChooser();
        }
    }

    /**
     * Stops at the first accepted criterion with both aaid and keyIDs non-null. An empty accepted
     * array gives false; a null policy or accepted array throws.
     */
    private static boolean hasAaidAndKeyIds(AuthenticationRequest request) {
        MatchCriteria[][] accepted = request.policy.accepted;
        boolean foundMatchingCriteria = false;
        for (MatchCriteria[] criterias : accepted) {
            for (MatchCriteria matchCriteria : criterias) {
                if (matchCriteria.aaid != null && matchCriteria.keyIDs != null) {
                    foundMatchingCriteria = true;

                    break;
                }
            }

            if (foundMatchingCriteria) {
                break;
            }
        }
        return foundMatchingCriteria;
    }

}
