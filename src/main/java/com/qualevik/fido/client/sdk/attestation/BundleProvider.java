/*
 * A single hook for adding extra data to a response; both providers here return null when their
 * stored setting is off.
 */
package com.qualevik.fido.client.sdk.attestation;

import android.os.Bundle;

import com.qualevik.fido.client.sdk.authenticators.UafOperationState;

public interface BundleProvider {

    /**
     * May return null, indicating that no extra data is required
     * @return bundle with extra data
     */
    Bundle handleResponse(UafOperationState request);
}
