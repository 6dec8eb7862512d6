package com.qualevik.fido.client.sdk.authenticators;

import java.util.List;

/**
 * The finished items (signed or registered authenticators) of one authenticator group.
 */
public class CompletionResult<T> {
    private final List<T> items;

    public CompletionResult(List<T> items) {
        this.items = items;
    }

    public List<T> getItems() {
        return items;
    }
}
