/*
 * Keeps one process-wide table from id to authenticator entry. The table is created lazily on the
 * first register. A later register with the same id replaces the earlier entry.
 */
package com.qualevik.fido.client.sdk.authenticators;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ClientRegistry {
    private static ClientRegistry instance = new ClientRegistry();

    Map<String, AuthenticatorEntry> registry;

    private ClientRegistry() {
    }

    public static ClientRegistry getInstance() {
        return instance;
    }

    public AuthenticatorEntry getAuthenticator(String aaid) {
        if (registry == null) {
            // Before anything has been registered, every lookup returns null.
            return null;
        }
        return registry.get(aaid);
    }

    public void register(AuthenticatorEntry entry) {
        if (registry == null) {
            registry = new HashMap<String, AuthenticatorEntry>();
        }

        registry.put(entry.getId(), entry);
    }

    /**
     * Returns a new list each call, so callers may change it freely; the order follows the HashMap
     * and is not fixed.
     */
    public List<AuthenticatorEntry> getAuthenticators() {
        if (registry == null) {
            return new ArrayList<AuthenticatorEntry>();
        }

        List<AuthenticatorEntry> list = new ArrayList<AuthenticatorEntry>(registry.values().size());
        for (AuthenticatorEntry value : registry.values()) {
            list.add(value);
        }

        return list;
    }
}
