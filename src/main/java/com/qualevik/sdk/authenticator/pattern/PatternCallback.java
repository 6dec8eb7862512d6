package com.qualevik.sdk.authenticator.pattern;

/**
 * The fragment's side of a pattern collection: checks a drawn pattern when authenticating, and
 * receives the confirmed pattern when enrolling.
 */
public interface PatternCallback {

    boolean verifyPattern(String pattern);

    void onPatternSubmitted(String pattern);
}
