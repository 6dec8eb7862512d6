/*
 * Gives capture input binders a shared, replaceable reference to the CaptureFragment they work
 * for. The reference is set at construction and can be swapped later through the setter.
 */
package com.qualevik.sdk.authenticator.capture;

public abstract class BaseCaptureHolder implements CaptureInputBinder {

    private CaptureFragment fragment;

    public BaseCaptureHolder(CaptureFragment fragment) {
        this.fragment = fragment;
    }

    public CaptureFragment getFragment() {
        return fragment;
    }

    public void setFragment(CaptureFragment fragment) {
        this.fragment = fragment;
    }
}
