/*
 * Takes one app-supplied callback and spreads it over eight role-specific fields, one per listener
 * interface it implements. Each method forwards to its field when that field is set, and does
 * nothing otherwise. The constructor used decides which roles are live: AuthenticationCallback
 * fills all eight, IUafAuthenticationCallback fills four, and IUafAuthenticationExCallback fills
 * six. With a narrower callback, calls for the unset roles are dropped, and the callback objects
 * passed to them are never invoked.
 */
package com.qualevik.fido.client.sdk.authenticators;

import android.os.Bundle;

import com.qualevik.fido.client.sdk.core.AuthenticationCallback;
import com.qualevik.fido.client.sdk.core.BackupAuthenticatorInfo;
import com.qualevik.fido.client.sdk.core.IAuthenticationListener;
import com.qualevik.fido.client.sdk.core.IChooseAccount;
import com.qualevik.fido.client.sdk.core.IChooseAccountCallback;
import com.qualevik.fido.client.sdk.core.IChooseAuthenticator;
import com.qualevik.fido.client.sdk.core.IChooseAuthenticatorCallback;
import com.qualevik.fido.client.sdk.core.IChooseBackupAuthenticator;
import com.qualevik.fido.client.sdk.core.IDisplayTransaction;
import com.qualevik.fido.client.sdk.core.IDisplayTransactionCallback;
import com.qualevik.fido.client.sdk.core.IExternalUafAuthenticationCallback;
import com.qualevik.fido.client.sdk.core.IServerDataAuthenticate;
import com.qualevik.fido.client.sdk.core.IServerDataAuthenticateCallback;
import com.qualevik.fido.client.sdk.core.IUafAuthenticationCallback;
import com.qualevik.fido.client.sdk.core.IUafAuthenticationExCallback;
import com.qualevik.fido.client.sdk.core.IUserLockWarningListener;
import com.qualevik.fido.client.sdk.model.AccountInfo;
import com.qualevik.fido.client.sdk.model.Authenticator;
import com.qualevik.fido.client.sdk.model.Transaction;
import com.qualevik.fido.client.sdk.ui.PagedUIAuthenticators;

public class CallbackDelegate
                implements IAuthenticationListener,
                IChooseAccount,
                IChooseAuthenticator,
                IChooseBackupAuthenticator,
                IDisplayTransaction,
                IExternalUafAuthenticationCallback,
                IServerDataAuthenticate,
                IUserLockWarningListener {

    /**
     * All eight fields point to the same object when set; they differ only in which interface is
     * used to reach it.
     */
    private IAuthenticationListener authListener;
    private IChooseAccount accountListener;
    private IChooseAuthenticator authenticatorListener;
    private IChooseBackupAuthenticator backupListener;
    private IDisplayTransaction transactionDisplay;
    private IExternalUafAuthenticationCallback externalCallback;
    private IServerDataAuthenticate serverDataHandler;
    private IUserLockWarningListener lockWarningListener;

    public CallbackDelegate(AuthenticationCallback callback) {
        accountListener = callback;
        authenticatorListener = callback;
        externalCallback = callback;
        transactionDisplay = callback;
        serverDataHandler = callback;
        backupListener = callback;
        authListener = callback;
        lockWarningListener = callback;
    }

    /**
     * Only account choice, authenticator choice, the external completion or failure, and
     * transaction display are wired here. Server data, backup choice, failed-attempt and
     * lock-warning calls become no-ops.
     */
    public CallbackDelegate(IUafAuthenticationCallback callback) {
        accountListener = callback;
        authenticatorListener = callback;
        externalCallback = callback;
        transactionDisplay = callback;
    }

    /**
     * Adds server data and backup choice to the four roles above; failed-attempt and lock-warning
     * calls still do nothing.
     */
    public CallbackDelegate(IUafAuthenticationExCallback callback) {
        accountListener = callback;
        authenticatorListener = callback;
        externalCallback = callback;
        transactionDisplay = callback;
        serverDataHandler = callback;
        backupListener = callback;
    }

    @Override
    public void chooseAccount(AccountInfo[] accountInfos, IChooseAccountCallback accountCallback) {
        if (accountListener != null) {
            accountListener.chooseAccount(accountInfos, accountCallback);
        }
    }

    @Override
    public void chooseAuthenticator(Authenticator[][] authenticators, IChooseAuthenticatorCallback authenticatorCallback) {
        if (authenticatorListener != null) {
            authenticatorListener.chooseAuthenticator(authenticators, authenticatorCallback);
        }
    }

    @Override
    public void displayTransaction(Transaction transaction, IDisplayTransactionCallback displayTransactionCallback) {
        if (transactionDisplay != null) {
            transactionDisplay.displayTransaction(transaction, displayTransactionCallback);
        }
    }

    @Override
    public void onAuthenticationAttemptFailed(Authenticator authenticator, Bundle bundle) {
        if (authListener != null) {
            authListener.onAuthenticationAttemptFailed(authenticator, bundle);
        }
    }

    @Override
    public void onUafAuthenticationFailed(com.qualevik.fido.client.sdk.core.Error error) {
        if (externalCallback != null) {
            externalCallback.onUafAuthenticationFailed(error);
        }
    }

    @Override
    public void onUafAuthenticationComplete(String response) {
        if (externalCallback != null) {
            externalCallback.onUafAuthenticationComplete(response);
        }
    }

    /**
     * With a callback that does not fill this role, serverCallback is never answered.
     */
    @Override
    public void onServerData(String serverData, IServerDataAuthenticateCallback serverCallback) {
        if (serverDataHandler != null) {
            serverDataHandler.onServerData(serverData, serverCallback);
        }
    }

    @Override
    public void onUserLockWarning() {
        if (lockWarningListener != null) {
            lockWarningListener.onUserLockWarning();
        }
    }

    @Override
    public void onChooseBackupAuthenticator(BackupAuthenticatorInfo info) {
        if (backupListener != null) {
            backupListener.onChooseBackupAuthenticator(info);
        }
    }

    @Override
    public void onPagedUIAuthenticatorsReady(PagedUIAuthenticators pagedAuthenticators) {
        if (authenticatorListener != null) {
            authenticatorListener.onPagedUIAuthenticatorsReady(pagedAuthenticators);
        }
    }
}
