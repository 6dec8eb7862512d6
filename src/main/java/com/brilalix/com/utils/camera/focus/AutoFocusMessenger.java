/*
 * Forwards a camera autofocus result to an Android Handler as a delayed message carrying the
 * success flag. It is one-shot: setHandler must be called again before each focus request, or the
 * result is dropped.
 */
package com.brilalix.com.utils.camera.focus;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;

/**
 * Simple listener used to send auto focus updates to a Android Handler
 */
public final class AutoFocusMessenger implements Camera.AutoFocusCallback {
    private static final long TIMEOUT_MS = 1500L;

    private Handler handler;
    private int what;

    public void setHandler(Handler handler, int what) {
        this.handler = handler;
        this.what = what;
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        if (handler != null) {
            Message message = handler.obtainMessage(what, success);
            // The message is posted TIMEOUT_MS (1500 ms) after the focus result arrives, not
            // immediately.
            handler.sendMessageDelayed(message, TIMEOUT_MS);
            // Clearing the handler makes later callbacks do nothing until setHandler is called
            // again.
            handler = null;
        }
    }

}
