package com.qualevik.fido.client.sdk.auth;

import android.os.Bundle;
import app.logging.Logger;
import com.google.gson.Gson;
import com.qualevik.fido.client.sdk.attestation.ResultCallback;
import com.qualevik.fido.client.sdk.attestation.ServiceRegistry;
import com.qualevik.fido.client.sdk.authenticators.AuthenticationOperation;
import com.qualevik.fido.client.sdk.authenticators.AuthenticatorTask;
import com.qualevik.fido.client.sdk.authenticators.CompletionResult;
import com.qualevik.fido.client.sdk.core.Error;
import com.qualevik.fido.client.sdk.core.IChooseAuthenticatorCallback;
import com.qualevik.fido.client.sdk.exception.UafProcessingException;
import com.qualevik.fido.client.sdk.matching.AuthenticatorGroup;
import com.qualevik.fido.client.sdk.matching.AuthenticatorProvider;
import com.qualevik.fido.client.sdk.model.AuthenticationRequest;
import com.qualevik.fido.client.sdk.model.AuthenticationResponse;
import com.qualevik.fido.client.sdk.model.Authenticator;
import com.qualevik.fido.client.sdk.model.AuthenticatorSignAssertion;
import com.qualevik.fido.client.sdk.uaf.UafMessageUtils;
import com.qualevik.fido.client.sdk.ui.AuthenticationPagedUIAuthenticator;
import com.qualevik.fido.client.sdk.ui.PagedUIAuthenticator;
import com.qualevik.fido.client.sdk.ui.PagedUIAuthenticators;
import java.util.ArrayList;
import java.util.List;

/**
 * The standard authenticator choice for authentication: the app picks one allowed authenticator set, whose groups then authenticate in turn; their assertions form the AuthenticationResponse.
 */
class StandardAuthenticatorChooser implements AuthenticatorChooser, AuthenticationOperation.AuthenticationCallback, IChooseAuthenticatorCallback {

    protected AuthenticatorTask operationContext;
    protected AuthenticatorProvider authenticatorProvider;
    protected AuthOperationListener listener;
    protected Gson gson = new Gson();
    private AuthenticatorTask current;

    /**
     * Standard choice: the app is asked to pick one of the authenticator sets the policy allows;
     * the groups of that set then authenticate one after the other.
     */
    @Override
    public void startOperation(AuthenticatorTask task, AuthenticatorProvider authenticatorProvider, AuthOperationListener listener) {
        this.operationContext = task;
        this.authenticatorProvider = authenticatorProvider;
        this.listener = listener;
        selectAuthenticator();
    }

    protected void selectAuthenticator() {
        operationContext.listener.chooseAuthenticator(authenticatorProvider.getAuthenticators(), this);
    }

    @Override
    public void onChooseAuthenticatorComplete(Authenticator[] set) {
        if (set == null) {
            listener.onUafAuthenticationFailed(Error.USER_CANCELLED);
            return;
        }
        try {
            UafMessageUtils.validateAuthenticatorSet(set, authenticatorProvider.getAuthenticators());
            AuthenticationRequest request = operationContext.getRequest();
            AuthenticatorGroup.AuthenticatorGroupMode mode = request.transaction != null && request.transaction.length > 0
                    ? AuthenticatorGroup.AuthenticatorGroupMode.TransactionOperation
                    : AuthenticatorGroup.AuthenticatorGroupMode.NonTransactionOperation;
            current = new AuthenticatorTask(operationContext);
            current.groups = AuthenticatorGroup.buildGroups(set, mode);
            current.results = new ArrayList<>(current.groups.size());
            current.setIndex = authenticatorProvider.findGroupIndex(set);
            current.accountSelector = new AccountSelectorImpl();
            current.accountSelector.updateAccounts(current.groups, current.appId);
            ServiceRegistry.getService().start(current, new ResultCallback() {
                @Override
                public void onResult(Exception e) {
                    if (e != null) {
                        Logger.logError(Logger.getStackTrace(e));
                        listener.onUafAuthenticationFailed(Error.UNEXPECTED_ERROR);
                    } else {
                        listener.onFinished();
                        startCurrentGroup();
                    }
                }
            });
        } catch (UafProcessingException e) {
            listener.onUafAuthenticationFailed(e.getError());
        }
    }

    /**
     * Several sets at once are taken by the paged choice only.
     */
    @Override
    public void onChooseAuthenticatorComplete(Authenticator[][] sets) {
        onChooseAuthenticatorComplete(sets == null ? null : sets[0]);
    }

    @Override
    public void onChooseAuthenticatorFailed(String message) {
        listener.onUafAuthenticationFailed(new Error(Error.USER_CANCELLED.getCode(), message));
    }

    private void startCurrentGroup() {
        current.getCurrentGroup().getManager().authenticate(current.getCurrentGroup(), current, this);
    }

    /**
     * Whether another policy choice is offered instead of reporting the error.
     */
    protected boolean tryAlternativePolicy(Error error) {
        return false;
    }

    @Override
    public void onError(Error error) {
        if (!tryAlternativePolicy(error)) {
            listener.onUafAuthenticationFailed(error);
        }
    }

    @Override
    public void onAuthenticatorsAvailable(int code, CompletionResult<AuthenticatorInput> completionResult) {
        current.results.add(completionResult);
        current.completedCount++;
        if (current.completedCount < current.groups.size()) {
            startCurrentGroup();
        } else {
            ServiceRegistry.getService().processStates(current);
            completeAuthentication();
        }
    }

    @Override
    public void onPagedUi(int code, AuthenticationPagedUIAuthenticator pagedUIController) {
        operationContext.listener.onPagedUIAuthenticatorsReady(new PagedUIAuthenticators(new PagedUIAuthenticator[]{pagedUIController}, true));
    }

    @Override
    public void onCancelled() {
        listener.onUafAuthenticationFailed(Error.USER_CANCELLED);
    }

    @Override
    public void onAuthenticatorSelected(Authenticator authenticator, Bundle step) {
        listener.onAuthenticationAttemptFailed(authenticator, step);
    }

    @Override
    public void onLastAuthenticator() {
        listener.onUserLockWarning();
    }

    protected void completeAuthentication() {
        try {
            listener.onUafAuthenticationComplete(buildResponseJson());
        } catch (Exception e) {
            Logger.logError(Logger.getStackTrace(e));
            listener.onUafAuthenticationFailed(Error.UNEXPECTED_ERROR);
        }
    }

    /**
     * The AuthenticationResponse message with the assertions of every group of the chosen set.
     */
    protected String buildResponseJson() {
        List<AuthenticatorSignAssertion> assertions = new ArrayList<>();
        for (CompletionResult<AuthenticatorInput> result : current.results) {
            for (AuthenticatorInput input : result.getItems()) {
                assertions.add(input.assertion);
            }
        }
        AuthenticationResponse[] response = new AuthenticationResponse[]{
                AssertionBuilder.buildAuthResponseFromList(current.getRequest(), current.finalChallenge, assertions)};
        return gson.toJson(response);
    }

    @Override
    public void cancelAuthenticationUI() {
        if (current != null && current.completedCount < current.groups.size()) {
            current.getCurrentGroup().getManager().cancelAuthenticationUI();
        }
    }
}
