package com.qualevik.fido.client.sdk.authenticators;

import com.qualevik.fido.client.sdk.auth.AuthOperation;
import com.qualevik.fido.client.sdk.matching.AuthenticatorGroup;
import java.util.ArrayList;
import java.util.List;

/**
 * Common base of the authenticator managers (embedded, external client, external ASM): keeps the authenticators of the manager and hands each operation to a fresh operation object of its kind.
 */
public abstract class AuthenticatorManagerBase<T extends AuthResult> implements AuthenticatorEntry<T> {
    private final List<AuthenticatorHandle<T>> entries = new ArrayList<AuthenticatorHandle<T>>();
    private CancellableOperation currentOperation;

    protected abstract RegistrationOperation createRegistrationOperation();

    protected abstract AuthenticationOperation createAuthenticationOperation();

    protected abstract DeregistrationOperation createDeregistrationOperation();

    @Override
    public AuthenticatorHandle<T>[] getEntries() {
        return entries.toArray(new AuthenticatorHandle[entries.size()]);
    }

    @Override
    public AuthenticatorHandle<T> findEntry(String id) {
        for (AuthenticatorHandle<T> entry : entries) {
            if (entry.getAuthResult().getAuthenticator().getAaid().equals(id)) {
                return entry;
            }
        }
        return null;
    }

    @Override
    public void addEntry(AuthenticatorHandle<T> entry) {
        entries.add(entry);
    }

    @Override
    public void register(AuthenticatorGroup authenticators, AuthenticatorSession session, RegistrationOperation.RegistrationCallback callback) {
        RegistrationOperation operation = createRegistrationOperation();
        currentOperation = operation;
        operation.register(authenticators, session, callback);
    }

    @Override
    public void authenticate(AuthenticatorGroup authenticatorGroup, AuthenticatorTask authenticationTask, AuthenticationOperation.AuthenticationCallback callback) {
        AuthenticationOperation operation = createAuthenticationOperation();
        currentOperation = operation;
        operation.authenticate(authenticatorGroup, authenticationTask, callback);
    }

    @Override
    public void deregister(UafOperationState request, DeregistrationOperation.DeregistrationCallback callback) {
        DeregistrationOperation operation = createDeregistrationOperation();
        if (operation instanceof AuthOperation) {
            ((AuthOperation) operation).setCallback(this);
        }
        currentOperation = operation;
        operation.deregister(request, callback);
    }

    @Override
    public void sendRequest(int step, String data, CancellableOperation.OperationErrorCallback callback) {
        if (currentOperation != null) {
            currentOperation.sendRequest(step, data, callback);
        }
    }

    @Override
    public void cancelAuthenticationUI() {
        if (currentOperation != null) {
            currentOperation.cancelAuthenticationUI();
        }
    }
}
