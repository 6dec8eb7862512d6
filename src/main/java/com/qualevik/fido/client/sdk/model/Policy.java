package com.qualevik.fido.client.sdk.model;

/**
 * UAF Policy dictionary.
 */
public class Policy {
    public MatchCriteria[][] accepted;
    public MatchCriteria[] disallowed;
}
