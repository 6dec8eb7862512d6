package com.qualevik.fido.client.sdk.core;

import com.qualevik.fido.client.sdk.model.AccountInfo;

/**
 * Answer of the app to an account choice.
 */
public interface IChooseAccountCallback {
    void onChooseAccountComplete(AccountInfo account);

    void onChooseAccountFailed(String message);
}
