/*
 * Adds to IUafCancellableClientOperation a way to send step-numbered string data, with errors
 * reported to an OperationErrorCallback rather than returned.
 */
package com.qualevik.fido.client.sdk.authenticators;

import com.qualevik.fido.client.sdk.core.Error;
import com.qualevik.fido.client.sdk.core.IUafCancellableClientOperation;

public interface CancellableOperation extends IUafCancellableClientOperation {
    public interface OperationErrorCallback {
        void onError(Error error);
    }

    void sendRequest(int step, String data, OperationErrorCallback callback);
}
