package com.qualevik.fido.client.sdk.core;

/**
 * A request that is built once on the device from an offline UAF request.
 */
public abstract class SingleShotRequest<T extends OfflineRequest> {
    private T offlineRequest;

    protected void setOfflineRequest(T offlineRequest) {
        this.offlineRequest = offlineRequest;
    }
}
