package com.qualevik.sdk.authenticator.exception;

/**
 * An ADoS authenticator was started without the ADoS mode its operation needs.
 */
public class AdosModeNotProvidedException extends Exception {
}
