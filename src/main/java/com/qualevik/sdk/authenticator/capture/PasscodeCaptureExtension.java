/*
 * Passcode capture screen that passes a new PasscodeRuleValidator, built with this fragment, to
 * setHolder.
 */
package com.qualevik.sdk.authenticator.capture;

public class PasscodeCaptureExtension extends PasscodeCaptureFragment {

    @Override
    protected void initHolder() {
        setHolder(new PasscodeRuleValidator(this));
    }
}
