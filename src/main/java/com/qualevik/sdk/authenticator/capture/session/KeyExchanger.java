/*
 * Two-step session setup: initSession takes request data with device and output bundles, and
 * completeSession also takes key data; both may throw.
 */
package com.qualevik.sdk.authenticator.capture.session;

import android.os.Bundle;

public interface KeyExchanger {
    void initSession(byte[] request, Bundle deviceKeys, Bundle keys) throws Exception;

    void completeSession(byte[] request, byte[] keyData, Bundle deviceKeys, Bundle keys) throws Exception;
}
