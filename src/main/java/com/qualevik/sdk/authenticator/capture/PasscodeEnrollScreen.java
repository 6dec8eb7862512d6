package com.qualevik.sdk.authenticator.capture;

/**
 * Same enrollment screen, but it uses PasscodeRuleValidator as the holder.
 */
public class PasscodeEnrollScreen extends PasscodeEnrollFragment {

    @Override
    protected void initHolder() {
        setHolder(new PasscodeRuleValidator(this));
    }
}
