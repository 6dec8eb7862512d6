/*
 * Base for registration operations. register creates an authenticator handle for each AAID in the
 * group, wraps each handle in a RegistrationEntry and appends it to the list. It then calls
 * prepare and stores the session and callback for subclasses to read through the protected
 * getters. If any handle cannot be created, the callback gets UNEXPECTED_ERROR and register
 * returns at once, before prepare runs and before the session and callback are stored.
 */
package com.qualevik.fido.client.sdk.reg;

import com.qualevik.fido.client.sdk.authenticators.AuthResult;
import com.qualevik.fido.client.sdk.matching.AuthenticatorGroup;
import com.qualevik.fido.client.sdk.authenticators.AuthenticatorHandle;
import com.qualevik.fido.client.sdk.authenticators.RegistrationOperation;
import com.qualevik.fido.client.sdk.authenticators.AuthenticatorSession;
import com.qualevik.fido.client.sdk.authenticators.BaseAuthenticatorProcessor;
import com.qualevik.fido.client.sdk.core.Error;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractRegistrationOperation<T extends AuthResult> extends BaseAuthenticatorProcessor implements RegistrationOperation {

    /**
     * Filled by register and never cleared, so a second register call appends its group's entries
     * after the first call's entries.
     */
    private List<RegistrationEntry<T>> registrations = new ArrayList<>();
    private AuthenticatorSession context;
    private RegistrationOperation.RegistrationCallback callback;

    @Override
    public void register(AuthenticatorGroup authenticatorGroup, AuthenticatorSession context, RegistrationOperation.RegistrationCallback callback) {

        for (String id : authenticatorGroup.getAaids()) {

            AuthenticatorHandle handle;
            try {
                handle = createHandle(authenticatorGroup, id);

            } catch (Exception e) {
                // Entries added for earlier AAIDs stay in the list on this early return, and
                // context and callback keep their previous values, which are null on first use.
                callback.onError(Error.UNEXPECTED_ERROR);
                return;
            }

            RegistrationEntry<T> entry = new RegistrationEntry<>();
            entry.entry = handle;
            registrations.add(entry);
        }

        // prepare runs only after every handle was created. Context and callback are assigned
        // after it, so getContext and getCallback called during prepare still return the previous
        // values.
        prepare(authenticatorGroup);
        this.context = context;
        this.callback = callback;
    }

    /**
     * Registrations run in another app's UI have nothing to cancel here; the embedded flow
     * overrides this.
     */
    @Override
    public void cancelAuthenticationUI() {
    }

    protected AuthenticatorSession getContext() {
        return this.context;
    }

    protected RegistrationOperation.RegistrationCallback getCallback() {
        return this.callback;
    }

    protected List<RegistrationEntry<T>> getRegistrations() {
        return registrations;
    }

}
