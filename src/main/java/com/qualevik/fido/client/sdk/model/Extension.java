package com.qualevik.fido.client.sdk.model;

/**
 * UAF Extension dictionary.
 */
public class Extension {
    public String id;
    public String data;
    public boolean fail_if_unknown;

    public Extension() {
    }

    public Extension(String id, String data, boolean failIfUnknown) {
        this.id = id;
        this.data = data;
        this.fail_if_unknown = failIfUnknown;
    }
}
