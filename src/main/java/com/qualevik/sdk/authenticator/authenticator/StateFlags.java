package com.qualevik.sdk.authenticator.authenticator;

// Process-wide holder of three boolean flags.
public class StateFlags {

    /**
     * Created eagerly at class load; all three flags start false until a setter runs.
     */
    private static final StateFlags INSTANCE = new StateFlags();
    /**
     * Plain fields with no locking: a read on another thread needs outside synchronization to see
     * a write.
     */
    private boolean primaryFlag;
    private boolean secondaryFlag;
    private boolean tertiaryFlag;

    private StateFlags() {}

    public static StateFlags getInstance() {
        return INSTANCE;
    }

    public boolean isEnabled() {
        return tertiaryFlag;
    }

    public boolean isLocked() {
        return secondaryFlag;
    }

    public boolean isInitialized() {
        return primaryFlag;
    }

    public void setEnabled(boolean tertiaryFlag) {
        this.tertiaryFlag = tertiaryFlag;
    }

    public void setLocked(boolean secondaryFlag) {
        this.secondaryFlag = secondaryFlag;
    }

    public void setInitialized(boolean primaryFlag) {
        this.primaryFlag = primaryFlag;
    }

}
