/*
 * Holds the state of one authentication request, on top of what UafOperationState carries: allow and deny
 * lists of ids, a status, a request id, an account selector and the listener. The copy constructor
 * and copyFrom both copy the id lists element by element, so later changes to one task's lists do
 * not show in the other's.
 */
package com.qualevik.fido.client.sdk.authenticators;

import com.qualevik.fido.client.sdk.auth.AccountSelector;
import com.qualevik.fido.client.sdk.auth.AccountSelectorImpl;
import com.qualevik.fido.client.sdk.auth.AuthenticatorInput;
import com.qualevik.fido.client.sdk.model.AuthenticationRequest;

import java.util.ArrayList;
import java.util.List;

public class AuthenticatorTask extends UafOperationState<AuthenticatorInput, AuthenticationRequest> {

    public int status;
    public String requestId;

    public AccountSelector accountSelector;

    public List<String> allowedIds;
    public List<String> deniedIds;

    public CallbackDelegate listener;

    public AuthenticatorTask() {
        allowedIds = new ArrayList<String>();
        deniedIds = new ArrayList<String>();
    }

    /**
     * Only the listener and the two lists are taken here; status, requestId and accountSelector
     * start at their defaults.
     */
    public AuthenticatorTask(AuthenticatorTask other) {
        super(other);
        this.listener = other.listener;

        this.allowedIds = new ArrayList<String>();
        this.allowedIds.addAll(other.allowedIds);

        this.deniedIds = new ArrayList<String>();
        this.deniedIds.addAll(other.deniedIds);
    }

    /**
     * Returns the task to a fresh state, including the inherited fields for cancellation, groups,
     * group index, pages and auth state.
     */
    public void reset() {
        allowedIds = new ArrayList<String>();
        deniedIds = new ArrayList<String>();
        requestId = null;
        status = 0;
        accountSelector = new AccountSelectorImpl();
        cancelled = false;
        groups = null;
        completedCount = 0;
        results = null;
        fcParams = null;
    }

    /**
     * Appends to the existing lists rather than replacing them, so ids already present can appear
     * twice.
     */
    public void copyFrom(AuthenticatorTask other) {
        super.mergeState(other);
        this.allowedIds.addAll(other.allowedIds);
        this.deniedIds.addAll(other.deniedIds);
    }
}
