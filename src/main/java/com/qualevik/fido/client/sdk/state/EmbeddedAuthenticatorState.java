package com.qualevik.fido.client.sdk.state;

import app.auth.store.AuthenticatorStore;
import app.database.RecordMetadata;
import app.logging.Logger;
import com.qualevik.fido.client.sdk.authenticators.EmbeddedAuthenticator;
import com.qualevik.fido.client.sdk.authenticators.AuthenticatorHandle;
import com.qualevik.fido.client.sdk.core.context.SdkSession;
import com.qualevik.fido.client.sdk.uaf.UafMessageUtils;
import java.util.Arrays;
import java.util.List;

/**
 * Re-enrolment of the user on an embedded authenticator (IFidoSdk.reenrol).
 */
public class EmbeddedAuthenticatorState implements StateUpdater {

    /**
     * Re-enrolment: the user's keys for the app are removed from the embedded authenticator and
     * their records dropped, so the user can register that authenticator again.
     */
    @Override
    public void update(String appId, String username, String aaid) {
        com.qualevik.sdk.authenticator.Authenticator authenticator = findEmbedded(aaid);
        if (authenticator == null) {
            return;
        }
        for (RecordMetadata record : findRecords(appId, username, aaid)) {
            try {
                authenticator.removeKey(UafMessageUtils.uafDecodeKeyId(record.getKeyId()));
            } catch (Exception e) {
                Logger.logError(Logger.getStackTrace(e));
            }
            SdkSession.getInstance().getCredentialStore().put(record.getAaid(), record.getKeyId());
        }
    }

    static com.qualevik.sdk.authenticator.Authenticator findEmbedded(String aaid) {
        AuthenticatorHandle handle = AuthenticatorStore.getInstance().findEntry(aaid);
        if (handle == null || !(handle.getAuthResult() instanceof EmbeddedAuthenticator)) {
            return null;
        }
        return ((EmbeddedAuthenticator) handle.getAuthResult()).getSdkAuthenticator();
    }

    static List<RecordMetadata> findRecords(String appId, String username, String aaid) {
        return Arrays.asList(SdkSession.getInstance().getCredentialStore().findAll(aaid, appId, username));
    }
}
