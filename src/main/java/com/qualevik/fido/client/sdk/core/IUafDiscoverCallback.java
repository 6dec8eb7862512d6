package com.qualevik.fido.client.sdk.core;

import com.qualevik.fido.client.sdk.model.DiscoveryData;

/**
 * Result of IFidoSdk.discover.
 */
public interface IUafDiscoverCallback {
    void onUafDiscoverComplete(DiscoveryData discoveryData);

    void onUafDiscoverFailed(int errorCode, String errorMessage);
}
