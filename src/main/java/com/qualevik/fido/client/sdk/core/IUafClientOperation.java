package com.qualevik.fido.client.sdk.core;

/**
 * Handle returned by the asynchronous IFidoSdk calls.
 */
public interface IUafClientOperation {
}
