package com.qualevik.fido.client.sdk.auth.display;

import com.qualevik.fido.client.sdk.exception.UafProcessingException;
import com.qualevik.fido.client.sdk.model.AuthenticationRequest;
import com.qualevik.fido.client.sdk.model.Transaction;

/**
 * Picks the transaction of an authentication request to show on this device.
 */
public interface TransactionSelector {
    Transaction selectTransaction(AuthenticationRequest authRequest) throws UafProcessingException;
}
