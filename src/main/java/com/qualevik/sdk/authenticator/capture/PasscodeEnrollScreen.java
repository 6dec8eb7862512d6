package com.qualevik.sdk.authenticator.capture;

/**
 * Same enrollment screen, but it uses PasscodeValidator2 as the holder.
 */
public class PasscodeEnrollScreen extends PasscodeEnrollFragment {

    @Override
    protected void initHolder() {
        setHolder(new PasscodeValidator2(this));
    }
}
