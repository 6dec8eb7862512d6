package com.qualevik.fido.client.sdk.core;

import com.qualevik.fido.client.sdk.model.AccountInfo;

/**
 * Lets the app choose among the accounts an authenticator holds.
 */
public interface IChooseAccount {
    void chooseAccount(AccountInfo[] accounts, IChooseAccountCallback callback);
}
