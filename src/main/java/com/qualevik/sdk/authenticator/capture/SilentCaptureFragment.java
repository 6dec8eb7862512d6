/*
 * Completes a capture as soon as authentication starts, with no user input, and shows a layout
 * only in some cases.
 */
package com.qualevik.sdk.authenticator.capture;

import com.qualevik.sdk.authenticator.R;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;


public class SilentCaptureFragment extends CaptureFragment {

    private Delay delay =  Delay.DEFAULT;

    @Override
    public void onAuthStart() {
        dispatchCapture();
    }

    /**
     * A boolean extra decides whether completion waits for the configured delay or happens at once
     * with 0.
     */
    protected void dispatchCapture() {
        char[] cs = new char[2];
        cs[0] = (char) (0xffff8b1c ^ 0xffff8b69);
        cs[1] = (char) (cs[0] ^ 0x1c);
        String extraKey = new String(cs).intern();
        if (getBooleanExtra(extraKey, false)) {
            completeCapture(getDelay());
        } else {
            completeCapture(0);
        }
    }

    /**
     * Get the defined delay.
     * @return delay value.
     */
    public Delay getDelay() { return this.delay; }

    /**
     * Set the delay.
     * @param delay - delay value.
     */
    public void setDelay(Delay delay) { this.delay = delay; }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A layout is inflated only when a second boolean extra is true or integrated mode is on.
        // Otherwise null is returned and the fragment has no view.
        View result = null;
        char[] cs = new char[2];
        cs[1] = (char) (0xf32 ^ 0xf5b);
        cs[0] = (char) (cs[1] ^ 0x1c);
        String extraKey = new String(cs).intern();
        if (getBooleanExtra(extraKey, false) || isIntegratedMode()) {
            result = inflater.inflate(R.layout.daon_silent, container, false);
        }
        return result;
    }



}
