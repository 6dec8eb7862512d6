package com.nortato.base;

/**
 * Environment block of a bank in the launch-config asset, picked by the channel the app passes to
 * readConfig.
 */
public enum EnvType {
    SIT, UAT, PROD;

    /** The environment whose name equals the code, ignoring case; null when none does. */
    public static EnvType isType(String type) {
        for (EnvType envType : values()) {
            if (envType.name().equalsIgnoreCase(type)) {
                return envType;
            }
        }
        return null;
    }
}
