package com.qualevik.fido.client.sdk.core;

import com.qualevik.fido.client.sdk.model.Transaction;

/**
 * Lets the app show a transaction for confirmation.
 */
public interface IDisplayTransaction {
    void displayTransaction(Transaction transaction, IDisplayTransactionCallback callback);
}
