/*
 * Deregistration contract: deregister takes the operation state and reports completion through
 * onSuccess or failure through onError.
 */
package com.qualevik.fido.client.sdk.authenticators;

import com.qualevik.fido.client.sdk.core.Error;

public interface DeregistrationOperation extends CancellableOperation {
    void deregister(UafOperationState request, DeregistrationCallback deregCallback);

    public interface DeregistrationCallback {
        void onSuccess();
        void onError(Error error);

    }
}
