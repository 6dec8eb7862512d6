package com.qualevik.fido.client.sdk.core;

/**
 * Tells the app that a backup authenticator may be chosen.
 */
public interface IChooseBackupAuthenticator {
    void onChooseBackupAuthenticator(BackupAuthenticatorInfo info);
}
