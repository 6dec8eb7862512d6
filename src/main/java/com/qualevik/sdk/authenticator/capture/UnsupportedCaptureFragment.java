/*
 * Capture fragment whose whole view is the not-supported layout, taken from the ui package's R
 * class rather than the authenticator R used by the other fragments.
 */
package com.qualevik.sdk.authenticator.capture;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.qualevik.sdk.authenticator.ui.R;

/**
 * The built in Unsupported capture fragment.
 *
 */
public class UnsupportedCaptureFragment extends CaptureFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated without attaching to container, leaving attachment to the fragment framework.
        return inflater.inflate(R.layout.daon_not_supported, container, false);
    }
}
