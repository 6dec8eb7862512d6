/*
 * Holds one process-wide store of string pairs plus a KeyPair, reached through getInstance.
 * Callers fill it with put and setKeyPair and read it with entries and getKeyPair; reset empties
 * the map and drops the key pair.
 */
package com.qualevik.fido.client.sdk.uaf.intent;

import java.security.KeyPair;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class SessionCache {

    private static SessionCache instance = new SessionCache();
    private Map<String, String> values = new HashMap<>();
    private KeyPair keyPair;

    private SessionCache() {

    }

    public static SessionCache getInstance() {
        return instance;
    }

    public void put(String key, String value) {
        this.values.put(key, value);
    }

    public void setKeyPair(KeyPair keyPair) {
        this.keyPair = keyPair;
    }

    public void reset() {
        values.clear();
        keyPair = null;
    }

    /**
     * Returns the HashMap's live entry set, so removals through it change the cache itself.
     */
    public Set<Map.Entry<String, String>> entries() { return values.entrySet(); }

    public KeyPair getKeyPair() {
        return keyPair;
    }
}
