package com.qualevik.fido.client.sdk.matching;

import android.os.AsyncTask;
import app.auth.store.AuthenticatorStore;
import app.database.RecordMetadata;
import com.qualevik.fido.client.sdk.authenticators.AuthenticatorEntry;
import com.qualevik.fido.client.sdk.authenticators.AuthenticatorHandle;
import com.qualevik.fido.client.sdk.core.Error;
import com.qualevik.fido.client.sdk.core.IFidoSdk;
import com.qualevik.fido.client.sdk.core.IUafCheckForRegistrationsCallback;
import com.qualevik.fido.client.sdk.core.IUafClientOperation;
import com.qualevik.fido.client.sdk.core.context.SdkSession;
import com.qualevik.fido.client.sdk.exception.UafProcessingException;
import com.qualevik.fido.client.sdk.model.AuthenticatorReg;
import com.qualevik.fido.client.sdk.model.UafProtocolMessageBase;
import com.qualevik.fido.client.sdk.model.UafRequestWithPolicy;
import com.qualevik.fido.client.sdk.uaf.UafMessageUtils;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * isRegistered, the matching authenticator lists and groups, and checkForRegistrations (IFidoSdk).
 */
public class CheckRegistrationsOperation implements RegistrationOperation, IUafClientOperation {

    @Override
    public void checkForRegistrations(final String appId, final String username, final String aaid,
            final IUafCheckForRegistrationsCallback callback) {
        new AsyncTask<Void, Void, Object>() {
            @Override
            protected Object doInBackground(Void... params) {
                try {
                    return isRegistered(appId, username, aaid);
                } catch (UafProcessingException e) {
                    return e.getError();
                }
            }

            @Override
            protected void onPostExecute(Object result) {
                if (result instanceof Boolean) {
                    callback.onUafCheckForRegistrationsComplete((Boolean) result);
                } else {
                    Error error = (Error) result;
                    callback.onUafCheckForRegistrationsFailed(error.getCode(), error.getMessage());
                }
            }
        }.execute();
    }

    /**
     * Whether a key of the user for the app is stored for the authenticator with this AAID.
     */
    @Override
    public boolean isRegistered(String appId, String username, String aaid) {
        requireInitialised();
        return SdkSession.getInstance().getCredentialStore().findAll(aaid, appId, username).length > 0;
    }

    /**
     * The authenticators matching the policy of a UAF request, each marked with whether the user
     * holds a registration for the app.
     */
    @Override
    public AuthenticatorReg[] getRegistrations(String request, String username, String filter) {
        List<AuthenticatorReg> list = new ArrayList<AuthenticatorReg>();
        Set<String> seen = new HashSet<String>();
        for (AuthenticatorReg[] group : getRegistrationGroups(request, username, filter)) {
            for (AuthenticatorReg reg : group) {
                if (seen.add(reg.getAaid())) {
                    list.add(reg);
                }
            }
        }
        return list.toArray(new AuthenticatorReg[list.size()]);
    }

    @Override
    public AuthenticatorReg[][] getRegistrationGroups(String request, String username, String filter) {
        requireInitialised();
        UafProtocolMessageBase[] messages = UafMessageUtils.validateUafMessage(request, UafMessageUtils.OpDirection.Request, null);
        UafRequestWithPolicy message = (UafRequestWithPolicy) messages[UafMessageUtils.getMostPreferredMessageIndex(messages)];
        String appId = message.header.appID != null && message.header.appID.length() != 0 ? message.header.appID
                : UafMessageUtils.getFacetId(SdkSession.getInstance().getContext());
        IFidoSdk.AuthenticatorFilter authenticatorFilter = filter != null ? IFidoSdk.AuthenticatorFilter.valueOf(filter) : IFidoSdk.AuthenticatorFilter.None;
        RegistrationProcessor matcher = SdkSession.getInstance().getUafManager();
        AuthenticatorProvider provider = matcher.matchAuthenticators(AuthenticatorStore.getInstance().getAuthenticators(), message.policy,
                appId, authenticatorFilter, null);
        return matcher.toRegistrationsByPolicy(provider.getAuthenticators(), username, appId);
    }

    /**
     * Drops the stored registrations with this (base64url) key ID.
     */
    @Override
    public boolean removeRegistration(String keyId) {
        requireInitialised();
        boolean removed = false;
        for (RecordMetadata record : SdkSession.getInstance().getCredentialStore().listAll()) {
            if (keyId.equals(record.getKeyId())) {
                SdkSession.getInstance().getCredentialStore().put(record.getAaid(), record.getKeyId());
                removed = true;
            }
        }
        return removed;
    }

    @Override
    public boolean isSdkAuthenticator(String aaid) {
        AuthenticatorHandle handle = AuthenticatorStore.getInstance().findEntry(aaid);
        return handle != null && handle.getManager().getType() == AuthenticatorEntry.AuthenticatorType.Embedded;
    }

    private static void requireInitialised() {
        if (!SdkSession.getInstance().isInitialised()) {
            throw new UafProcessingException(Error.SDK_NOT_INITIALISED);
        }
    }
}
