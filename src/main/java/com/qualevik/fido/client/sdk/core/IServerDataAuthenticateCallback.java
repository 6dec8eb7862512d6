package com.qualevik.fido.client.sdk.core;

/**
 * Answer of the app after it sent the server data on: what the server returned and its status code.
 */
public interface IServerDataAuthenticateCallback {
    void onServerAuthenticateComplete(String data, short statusCode);
}
