package com.qualevik.fido.client.sdk.core;

import com.qualevik.fido.client.sdk.model.Authenticator;
import java.util.Date;

/**
 * Told by notifyUafResult of keys that are about to expire.
 */
public interface INotifyUafResultCallback {

    /**
     * A registered key of an authenticator that expires on the given date.
     */
    class ExpiryWarning {
        private Authenticator authenticator;
        private Date expiryDate;

        public ExpiryWarning(Authenticator authenticator, Date expiryDate) {
            this.authenticator = authenticator;
            this.expiryDate = expiryDate;
        }

        public Authenticator getAuthenticator() {
            return authenticator;
        }

        public Date getExpiryDate() {
            return expiryDate;
        }
    }

    void onExpiryWarning(ExpiryWarning[] expiryWarnings);
}
