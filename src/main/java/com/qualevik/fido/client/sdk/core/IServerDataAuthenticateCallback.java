package com.qualevik.fido.client.sdk.core;

/**
 * Answer of the app to server data shown before authentication.
 */
public interface IServerDataAuthenticateCallback {
    void onServerDataAuthenticate(String serverData);
}
