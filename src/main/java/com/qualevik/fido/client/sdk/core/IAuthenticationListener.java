package com.qualevik.fido.client.sdk.core;

import com.qualevik.fido.client.sdk.model.Authenticator;
import android.os.Bundle;

/**
 * Told of each failed authentication attempt.
 */
public interface IAuthenticationListener {
    void onAuthenticationAttemptFailed(Authenticator authenticator, Bundle info);
}
