/*
 * Returns the authenticators held by AuthenticatorStore whose AAID is absent from a caller's
 * exclusion list, after first checking that the SDK session is initialised.
 */
package app.auth.store;

import com.qualevik.fido.client.sdk.core.context.SdkSession;
import com.qualevik.fido.client.sdk.exception.UafProcessingException;
import com.qualevik.fido.client.sdk.model.Authenticator;

import java.util.ArrayList;
import java.util.List;

/**
 * Implementation of the AuthenticatorFilter interface that excludes the given AAIDs
 */
public class AuthenticatorFilterImpl implements AuthenticatorFilter {

    @Override
    public Authenticator[] filter(String[] aaids) {
        // The session check runs before anything else, so an uninitialised SDK throws even when
        // the list is null or empty.
        if (!SdkSession.getInstance().isInitialised()) {
            throw new UafProcessingException(com.qualevik.fido.client.sdk.core.Error.SDK_NOT_INITIALISED);
        }

        // A null list is treated as empty, so every stored authenticator is returned.
        if (aaids == null) {
            aaids = new String[0];
        }
        List<Authenticator> result = new ArrayList<>();
        // When the store holds no map, the result is an empty array rather than null.
        if (AuthenticatorStore.getInstance().getAuthenticators() != null) {
            for (Authenticator authenticator : AuthenticatorStore.getInstance().getAuthenticators()) {
                if (!matchesAny(authenticator, aaids)) {
                    result.add(authenticator);
                }
            }
        }
        return result.toArray(new Authenticator[result.size()]);
    }

    /**
     * Returns whether the authenticator's AAID is in the given list
     */
    private boolean matchesAny(Authenticator authenticator, String[] aaids) {
        boolean matched = false;
        for (String aaid : aaids) {
            // The stored AAID's equals is called with each list item, so a null item in the list
            // simply never matches.
            if (authenticator.getAaid().equals(aaid)) {
                matched = true;
                break;
            }
        }
        return matched;
    }

}
