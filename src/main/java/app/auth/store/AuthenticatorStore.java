/*
 * Keeps one process-wide map from AAID to authenticator handle. The map is filled through addEntry
 * and read by lookups that derive the authenticator, the auth result or the manager type from a
 * stored handle. It is created lazily on the first add and dropped entirely by clear, so every
 * reader treats a null map as an empty store and returns null. Readers copy the field into a local
 * first, so a concurrent clear cannot null it between the check and the use.
 */
package app.auth.store;

import com.qualevik.fido.client.sdk.authenticators.AuthResult;
import com.qualevik.fido.client.sdk.authenticators.AuthenticatorEntry;
import com.qualevik.fido.client.sdk.authenticators.AuthenticatorHandle;
import com.qualevik.fido.client.sdk.model.Authenticator;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Singleton store of authenticator entries, keyed by AAID.
 */
public class AuthenticatorStore {

    private static AuthenticatorStore instance = new AuthenticatorStore();

    /**
     * Null until the first addEntry and again after clear; each key is the AAID taken from the
     * handle's auth result.
     */
    private Map<String, AuthenticatorHandle> entries = null;

    private AuthenticatorStore() {
    }

    public static AuthenticatorStore getInstance() {
        if (instance == null) {
            synchronized (AuthenticatorStore.class) {
                if (instance == null) {
                    instance = new AuthenticatorStore();
                }
            }
        }
        return instance;
    }

    public void clear() {
        // Drops the whole map instead of emptying it, so getAuthenticators and getEntriesByMode
        // return null afterwards, not empty arrays.
        entries = null;
    }

    public void addEntry(AuthenticatorHandle entry) {
        if (entries == null) {
            entries = new HashMap<>();
        }
        // A handle whose AAID is already present replaces the earlier one, so each AAID holds at
        // most one entry.
        entries.put(entry.getAuthResult().getAuthenticator().getAaid(), entry);
    }

    public AuthenticatorHandle findEntry(Authenticator authenticator) {
        return findEntry(authenticator.getAaid());
    }

    public AuthenticatorHandle findEntry(String aaid) {
        Map<String, AuthenticatorHandle> entries = this.entries;
        if (entries == null) {
            return null;
        }
        return entries.get(aaid);
    }

    public Authenticator getAuthenticator(String aaid) {
        AuthenticatorHandle entry = findEntry(aaid);
        if (entry == null) {
            return null;
        }
        return entry.getAuthResult().getAuthenticator();
    }

    public AuthResult getInfo(String aaid) {
        AuthenticatorHandle entry = findEntry(aaid);
        if (entry == null) {
            return null;
        }
        return entry.getAuthResult();
    }

    public Authenticator[] getAuthenticators() {
        Map<String, AuthenticatorHandle> entries = this.entries;
        if (entries == null) {
            return null;
        }

        Authenticator[] authenticators;
        Collection<AuthenticatorHandle> values = entries.values();
        // Array order follows HashMap iteration, not the order in which entries were added.
        authenticators = new Authenticator[values.size()];
        int i = 0;
        for (Iterator<AuthenticatorHandle> iterator = values.iterator(); iterator.hasNext(); i++) {
            AuthResult ar = iterator.next().getAuthResult();
            authenticators[i] = ar.getAuthenticator();
        }
        return authenticators;
    }

    /**
     * Returns the entries of the given type, or all entries if the type is null.
     */
    public AuthenticatorHandle[] getEntriesByMode(AuthenticatorEntry.AuthenticatorType mode) {
        Map<String, AuthenticatorHandle> entries = this.entries;
        if (entries == null) {
            return null;
        }

        AuthenticatorHandle[] result;
        Collection<AuthenticatorHandle> values = entries.values();
        if (mode == null) {
            result = values.toArray(new AuthenticatorHandle[values.size()]);
        } else {
            List<AuthenticatorHandle> filteredList = new ArrayList<>();
            for (AuthenticatorHandle entry : values) {
                // Types are compared by identity, which works for enum constants. When no handle
                // matches, the result is an empty array, not null.
                if (entry.getManager().getType() == mode) {
                    filteredList.add(entry);
                }
            }
            result = filteredList.toArray(new AuthenticatorHandle[filteredList.size()]);
        }
        return result;
    }

    public AuthenticatorHandle[] getAllEntries() {
        return getEntriesByMode(null);
    }

    public AuthenticatorEntry.AuthenticatorType getMode(String aaid) {
        AuthenticatorHandle entry = findEntry(aaid);
        if (entry == null) {
            return null;
        }
        return entry.getManager().getType();
    }

    public AuthenticatorEntry.AuthenticatorType getMode(Authenticator authenticator) {
        return getMode(authenticator.getAaid());
    }

    public boolean isEmbeddedOrAdos(String aaid) {
        AuthenticatorEntry.AuthenticatorType mode = getMode(aaid);
        // An AAID with no entry gets a null mode and so yields false.
        return (mode == AuthenticatorEntry.AuthenticatorType.Embedded ||
                mode == AuthenticatorEntry.AuthenticatorType.ADoS);
    }

    public boolean isEmbeddedOrAdos(Authenticator authenticator) {
        return isEmbeddedOrAdos(authenticator.getAaid());
    }

}
