// Stand-in for HYPR trusted crypto (com.hypr.crypto): ParamSpec, the key parameters a trusted command acts on
// (the key's name inside the module).
package com.hypr.crypto;

public class ParamSpec {
    private final String alias;

    public ParamSpec(String alias) {
        this.alias = alias;
    }

    public String getAlias() {
        return alias;
    }
}
