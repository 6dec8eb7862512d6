package com.qualevik.sdk.authenticator.loader;

import android.os.Bundle;

/**
 * Simple class useful to measure the elapsed time it takes to run a step.
 */
public class ElapsedTimer {

    //the label/key to associate with the elapsed time
    private String label;
    private long startTime;

    public ElapsedTimer(String label) {
        this.label = label;
    }

    public void start() {
        startTime = System.currentTimeMillis();
    }

    /**
     * Record the elapsed time in the bundle passed in
     * @param bundle the bundle to store the elapsed time
     */
    public void recordElapsed(Bundle bundle) {
        long elapsedTime = System.currentTimeMillis() - startTime;
        bundle.putLong(label, elapsedTime);
    }
}
