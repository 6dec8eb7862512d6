package com.qualevik.fido.client.sdk.authenticators;

import java.util.ArrayList;
import java.util.List;

/**
 * The finished items (signed or registered authenticators) of one authenticator group.
 */
public class CompletionResult<T> {
    private final List<T> items;

    public CompletionResult(List<? extends T> items) {
        this.items = new ArrayList<T>(items);
    }

    public List<T> getItems() {
        return items;
    }
}
