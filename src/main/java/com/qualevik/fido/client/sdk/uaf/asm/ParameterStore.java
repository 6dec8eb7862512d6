/*
 * Holds one process-wide map of string keys to string values, reached through getInstance().
 */
package com.qualevik.fido.client.sdk.uaf.asm;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class ParameterStore {

    private static final ParameterStore INSTANCE = new ParameterStore();

    /**
     * A plain HashMap with no synchronization. It accepts null keys and values, and its iteration
     * order is unspecified.
     */
    private Map<String, String> values;

    private ParameterStore() {
        values = new HashMap<String, String>();
    }

    public static ParameterStore getInstance() {
        return INSTANCE;
    }

    public void putValue(String key, String value) {
        values.put(key, value);
    }

    public void clear() {
        values.clear();
    }

    /**
     * The returned set is a live view of the map, so later calls to putValue or clear change it.
     */
    public Set<Map.Entry<String, String>> getEntries() {
        return values.entrySet();
    }

}
