package com.qualevik.fido.client.sdk.core;

import com.qualevik.fido.client.sdk.model.Transaction;

/**
 * Answer of the app to a transaction confirmation: the confirmed transaction, or null when declined.
 */
public interface IDisplayTransactionCallback {
    void onDisplayTransactionComplete(Transaction transaction);

    void onDisplayTransactionFailed(String message);
}
