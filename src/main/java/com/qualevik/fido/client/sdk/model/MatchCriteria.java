package com.qualevik.fido.client.sdk.model;

/**
 * UAF MatchCriteria dictionary; absent members stay null.
 */
public class MatchCriteria {
    public String[] aaid;
    public String[] vendorID;
    public String[] keyIDs;
    public Long userVerification;
    public Integer keyProtection;
    public Integer matcherProtection;
    public Long attachmentHint;
    public Integer tcDisplay;
    public Integer[] authenticationAlgorithms;
    public String[] assertionSchemes;
    public Integer[] attestationTypes;
    public Integer authenticatorVersion;
    public Extension[] exts;
}
