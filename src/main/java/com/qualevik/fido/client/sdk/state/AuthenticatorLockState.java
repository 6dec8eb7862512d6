package com.qualevik.fido.client.sdk.state;

import app.database.RecordMetadata;
import app.logging.Logger;
import com.qualevik.fido.client.sdk.core.IFidoSdk;
import com.qualevik.fido.client.sdk.uaf.UafMessageUtils;

/**
 * Lock status and unlock of embedded authenticators (IFidoSdk.getLockStatus / unlock).
 */
public class AuthenticatorLockState implements StateLockHandler {

    /**
     * The lock state an embedded authenticator reports; Unknown for an AAID that is not embedded.
     */
    @Override
    public IFidoSdk.LockStatus getLockStatus(String aaid) {
        com.qualevik.sdk.authenticator.Authenticator authenticator = EmbeddedAuthenticatorState.findEmbedded(aaid);
        if (authenticator == null) {
            return IFidoSdk.LockStatus.Unknown;
        }
        return authenticator.getLockState() == com.qualevik.sdk.authenticator.Authenticator.Lock.UNLOCKED
                ? IFidoSdk.LockStatus.Unlocked : IFidoSdk.LockStatus.Locked;
    }

    /**
     * Unlocks the user's keys for the app on the embedded authenticator, key by key.
     */
    @Override
    public void update(String appId, String username, String aaid) {
        com.qualevik.sdk.authenticator.Authenticator authenticator = EmbeddedAuthenticatorState.findEmbedded(aaid);
        if (authenticator == null) {
            return;
        }
        for (RecordMetadata record : EmbeddedAuthenticatorState.findRecords(appId, username, aaid)) {
            try {
                authenticator.unlockKey(UafMessageUtils.uafDecodeKeyId(record.getKeyId()));
            } catch (Exception e) {
                Logger.logError(Logger.getStackTrace(e));
            }
        }
    }
}
