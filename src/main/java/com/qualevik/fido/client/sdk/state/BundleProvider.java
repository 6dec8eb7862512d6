/*
 * Declares the contract for building a Bundle of state for an authenticator task.
 */
package com.qualevik.fido.client.sdk.state;

import android.os.Bundle;

import com.qualevik.fido.client.sdk.authenticators.AuthenticatorTask;

public interface BundleProvider {
    Bundle collectBundle(AuthenticatorTask task);
}
