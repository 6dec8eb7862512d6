package com.brilalix.com.bean;

/**
 * Which FIDO fingerprint step is under way, so its result goes back to the right request.
 */
public class FidoBean {
    private boolean enteringFingerprintAuth;
    private boolean enteringFingerprintPolicy;
    private boolean enteringFingerprintRegChallenge;
    private boolean deregisteringFingerprint;
    private boolean gettingFioId;

    public boolean isEnteringFingerprintAuth() {
        return enteringFingerprintAuth;
    }

    public void setEnteringFingerprintAuth(boolean enteringFingerprintAuth) {
        this.enteringFingerprintAuth = enteringFingerprintAuth;
    }

    public boolean isEnteringFingerprintPolicy() {
        return enteringFingerprintPolicy;
    }

    public void setEnteringFingerprintPolicy(boolean enteringFingerprintPolicy) {
        this.enteringFingerprintPolicy = enteringFingerprintPolicy;
    }

    public boolean isEnteringFingerprintRegChallenge() {
        return enteringFingerprintRegChallenge;
    }

    public void setEnteringFingerprintRegChallenge(boolean enteringFingerprintRegChallenge) {
        this.enteringFingerprintRegChallenge = enteringFingerprintRegChallenge;
    }

    public boolean isDeregisteringFingerprint() {
        return deregisteringFingerprint;
    }

    public void setDeregisteringFingerprint(boolean deregisteringFingerprint) {
        this.deregisteringFingerprint = deregisteringFingerprint;
    }

    public boolean isGettingFioId() {
        return gettingFioId;
    }

    public void setGettingFioId(boolean gettingFioId) {
        this.gettingFioId = gettingFioId;
    }
}
