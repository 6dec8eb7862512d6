package com.qualevik.sdk.authenticator.authenticator;

// Process-wide holder of three boolean flags.
public class AuthenticatorFlags {

    /**
     * Created eagerly at class load; all three flags start false until a setter runs.
     */
    private static final AuthenticatorFlags INSTANCE = new AuthenticatorFlags();
    /**
     * Plain fields with no locking: a read on another thread needs outside synchronization to see
     * a write.
     */
    private boolean primaryFlag;
    private boolean secondaryFlag;
    private boolean tertiaryFlag;

    private AuthenticatorFlags() {}

    public static AuthenticatorFlags getInstance() {
        return INSTANCE;
    }

    public boolean isTertiaryFlagSet() {
        return tertiaryFlag;
    }

    public boolean isSecondaryFlagSet() {
        return secondaryFlag;
    }

    public boolean isPrimaryFlagSet() {
        return primaryFlag;
    }

    public void setTertiaryFlag(boolean tertiaryFlag) {
        this.tertiaryFlag = tertiaryFlag;
    }

    public void setSecondaryFlag(boolean secondaryFlag) {
        this.secondaryFlag = secondaryFlag;
    }

    public void setPrimaryFlag(boolean primaryFlag) {
        this.primaryFlag = primaryFlag;
    }

}
