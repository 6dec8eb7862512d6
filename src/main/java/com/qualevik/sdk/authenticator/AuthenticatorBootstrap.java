/*
 * Declares an Authenticator that is set up asynchronously from a context, a bundle and a resolver,
 * and reports the outcome through onSuccess or onFailure on a BootstrapCallback.
 */
package com.qualevik.sdk.authenticator;

import android.content.Context;
import android.os.Bundle;

public interface AuthenticatorBootstrap extends Authenticator {

    public void bootstrap(Context context, Bundle bundle, AuthenticatorResolver resolver, BootstrapCallback callback);

    public interface BootstrapCallback {
        public void onSuccess();
        public void onFailure(Throwable t);
    }

}
