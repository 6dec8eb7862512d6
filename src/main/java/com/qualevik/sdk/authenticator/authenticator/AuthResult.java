/*
 * Holds a String array and a Bundle. getExtras returns the Bundle and getKeys the array, both
 * uncopied.
 */
package com.qualevik.sdk.authenticator.authenticator;

import android.os.Bundle;

public class AuthResult {

    private String[] extras;
    private Bundle keys;

    public AuthResult(String[] extras,  Bundle keys) {
        this.extras = extras;
        this.keys = keys;
    }

    public Bundle getExtras() {
        return keys;
    }

    public String[] getKeys() {
        return extras;
    }

}
