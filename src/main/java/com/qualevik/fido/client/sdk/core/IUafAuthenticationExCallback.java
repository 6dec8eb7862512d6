package com.qualevik.fido.client.sdk.core;

/**
 * Authentication callback that also takes server data and backup-authenticator choice.
 */
public interface IUafAuthenticationExCallback extends IUafAuthenticationCallback, IServerDataAuthenticate, IChooseBackupAuthenticator {
}
