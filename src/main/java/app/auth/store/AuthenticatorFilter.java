package app.auth.store;

import com.qualevik.fido.client.sdk.model.Authenticator;

/**
 * Interface definition for classes that are capable of filtering authenticators from the
 * instance of AuthenticatorStore
 */
public interface AuthenticatorFilter {

    /**
     * Returns the stored authenticators whose AAID is not in the given list.
     */
    Authenticator[] filter(String[] aaids);

}
