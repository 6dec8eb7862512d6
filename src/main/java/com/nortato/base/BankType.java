package com.nortato.base;

/**
 * Bank block of the launch-config asset, picked by the bank code the app passes to readConfig.
 */
public enum BankType {
    CYB, BOC, NCB;

    /** The bank whose name equals the code, ignoring case; null when none does. */
    public static BankType isType(String type) {
        for (BankType bankType : values()) {
            if (bankType.name().equalsIgnoreCase(type)) {
                return bankType;
            }
        }
        return null;
    }
}
