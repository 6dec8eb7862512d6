package com.qualevik.fido.client.sdk.core;

/**
 * Hands server data of an authentication request to the app.
 */
public interface IServerDataAuthenticate {
    void onServerData(String serverData, IServerDataAuthenticateCallback callback);
}
