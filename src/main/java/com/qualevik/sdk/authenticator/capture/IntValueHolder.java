/*
 * Wraps one immutable int; only code in this package can construct it.
 */
package com.qualevik.sdk.authenticator.capture;

public class IntValueHolder {

    private final int value;

    IntValueHolder(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
