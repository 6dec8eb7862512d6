package com.qualevik.fido.client.sdk.dereg;

import app.auth.store.AuthenticatorStore;
import com.qualevik.fido.client.sdk.attestation.HandlerRegistry;
import com.qualevik.fido.client.sdk.authenticators.AuthenticatorEntry;
import com.qualevik.fido.client.sdk.authenticators.AuthenticatorHandle;
import com.qualevik.fido.client.sdk.authenticators.UafOperationState;
import com.qualevik.fido.client.sdk.core.Error;
import com.qualevik.fido.client.sdk.core.IUafClientOperation;
import com.qualevik.fido.client.sdk.core.IUafDeregistrationCallback;
import com.qualevik.fido.client.sdk.core.context.SdkSession;
import com.qualevik.fido.client.sdk.exception.UafProcessingException;
import com.qualevik.fido.client.sdk.model.Authenticator;
import com.qualevik.fido.client.sdk.model.DeregisterAuthenticator;
import com.qualevik.fido.client.sdk.model.DeregistrationRequest;
import com.qualevik.fido.client.sdk.model.Operation;
import com.qualevik.fido.client.sdk.model.OperationHeader;
import com.qualevik.fido.client.sdk.uaf.UafMessageUtils;
import java.util.ArrayList;
import java.util.List;

/**
 * IFidoSdk.deregister: processes a UAF DeregistrationRequest message.
 */
public class DeregistrationOperation implements AaidDeregistrar, IUafClientOperation {

    /**
     * Deregisters the keys a UAF DeregistrationRequest names: each manager holding one of the
     * authenticators (an empty AAID names all of them) removes its keys for the app.
     */
    @Override
    public void deregisterAaid(final String message, final IUafDeregistrationCallback callback) {
        if (!SdkSession.getInstance().isInitialised()) {
            callback.onUafDeregistrationFailed(Error.SDK_NOT_INITIALISED.getCode(), Error.SDK_NOT_INITIALISED.getMessage());
            return;
        }
        final UafOperationState<Object, DeregistrationRequest> request = new UafOperationState<Object, DeregistrationRequest>();
        final List<AuthenticatorEntry> managers = new ArrayList<AuthenticatorEntry>();
        try {
            request.requests = (DeregistrationRequest[]) UafMessageUtils.validateUafMessage(message, UafMessageUtils.OpDirection.Request, Operation.Dereg, true);
            request.requestIndex = UafMessageUtils.getMostPreferredMessageIndex(request.requests);
            request.deregistrationRequest = request.getRequest();
            OperationHeader header = request.getHeader();
            request.appId = header.appID != null && header.appID.length() != 0 ? header.appID
                    : UafMessageUtils.getFacetId(SdkSession.getInstance().getContext());
            HandlerRegistry.configure(header.exts);
            for (DeregisterAuthenticator authenticator : request.deregistrationRequest.authenticators) {
                if (authenticator.aaid == null || authenticator.aaid.length() == 0) {
                    for (Authenticator known : AuthenticatorStore.getInstance().getAuthenticators()) {
                        addManager(managers, AuthenticatorStore.getInstance().findEntry(known));
                    }
                } else {
                    addManager(managers, AuthenticatorStore.getInstance().findEntry(authenticator.aaid));
                }
            }
        } catch (UafProcessingException e) {
            callback.onUafDeregistrationFailed(e.getError().getCode(), e.getError().getMessage());
            return;
        }
        deregisterNext(request, managers, 0, callback);
    }

    private void addManager(List<AuthenticatorEntry> managers, AuthenticatorHandle handle) {
        if (handle != null && !managers.contains(handle.getManager())) {
            managers.add(handle.getManager());
        }
    }

    private void deregisterNext(final UafOperationState request, final List<AuthenticatorEntry> managers, final int index,
            final IUafDeregistrationCallback callback) {
        if (index == managers.size()) {
            callback.onUafDeregistrationComplete();
            return;
        }
        managers.get(index).deregister(request, new com.qualevik.fido.client.sdk.authenticators.DeregistrationOperation.DeregistrationCallback() {
            @Override
            public void onSuccess() {
                deregisterNext(request, managers, index + 1, callback);
            }

            @Override
            public void onError(Error error) {
                callback.onUafDeregistrationFailed(error.getCode(), error.getMessage());
            }
        });
    }
}
