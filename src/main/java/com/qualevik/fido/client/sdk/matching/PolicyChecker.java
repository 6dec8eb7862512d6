/*
 * Declares one asynchronous policy check for a username, narrowed by an authenticator filter, with
 * the outcome delivered to the callback.
 */
package com.qualevik.fido.client.sdk.matching;

import com.qualevik.fido.client.sdk.core.IFidoSdk;
import com.qualevik.fido.client.sdk.core.IUafCheckPolicyCallback;

public interface PolicyChecker {

    void checkPolicy(String username, IFidoSdk.AuthenticatorFilter authenticatorFilter,
            IUafCheckPolicyCallback callback);

}
