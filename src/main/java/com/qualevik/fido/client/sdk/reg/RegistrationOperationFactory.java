/*
 * Chooses the registration operation from the session's authenticator-choice UI setting. Standard
 * gives StandardRegistrationProcess; any other value, null included, gives RegistrationProcess.
 */
package com.qualevik.fido.client.sdk.reg;

import com.qualevik.fido.client.sdk.core.IFidoSdk;
import com.qualevik.fido.client.sdk.core.context.SdkSession;

public class RegistrationOperationFactory {

    public static RegistrationOperation create() {
        // Read on each call, so a changed setting affects the next operation created, and every
        // call returns a new instance.
        final IFidoSdk.AuthenticatorChoiceUI choiceUI = SdkSession.getInstance().getChoiceUi();
        if (choiceUI == IFidoSdk.AuthenticatorChoiceUI.Standard) {
            return new StandardRegistrationProcess();
        } else {
            return new RegistrationProcess();
        }
    }

}
