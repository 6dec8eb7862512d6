/*
 * Hands deregistration results to one app callback through an Android Handler, so the callback
 * runs on the looper of the thread that called registerCallback. notifySuccess and notifyFailure
 * post messages that the inner handler turns into callback calls, and until a callback is
 * registered they do nothing.
 */
package com.qualevik.fido.client.sdk.dereg;

import android.os.Handler;
import android.os.Message;

import com.qualevik.fido.client.sdk.core.Error;
import com.qualevik.fido.client.sdk.core.IUafDeregistrationCallback;

public class DeregistrationNotifier {

    private Handler handler;
    private static DeregistrationNotifier instance = new DeregistrationNotifier();

    private DeregistrationNotifier() {
    }

    public static DeregistrationNotifier getInstance() {
        return instance;
    }

    public void registerCallback(IUafDeregistrationCallback callback) {
        // Each call replaces the previous handler, so only the latest callback receives later
        // results.
        handler = new Handler(new DeregistrationMessageHandler(callback));
    }

    public void notifySuccess() {
        if (handler != null) {
            handler.obtainMessage(DeregistrationMessageHandler.SUCCESS).sendToTarget();
        }
    }

    public void notifyFailure(Error error) {
        if (handler != null) {
            // The Error travels in msg.obj and is cast back in handleMessage.
            handler.obtainMessage(DeregistrationMessageHandler.FAILURE, error).sendToTarget();
        }
    }

    class DeregistrationMessageHandler implements Handler.Callback {
        public static final int SUCCESS = 0;
        public static final int FAILURE = 1;
        IUafDeregistrationCallback callback;

        public DeregistrationMessageHandler(IUafDeregistrationCallback callback) {
            this.callback = callback;
        }

        @Override
        public boolean handleMessage(Message msg) {
            boolean ret = true;
            switch (msg.what) {
                case SUCCESS:
                    callback.onUafDeregistrationComplete();
                    break;
                case FAILURE:
                    Error error = (com.qualevik.fido.client.sdk.core.Error) msg.obj;
                    callback.onUafDeregistrationFailed(error.getCode(), error.getMessage());
                    break;
                default:
                    // Returning false lets the Handler fall back to its own handleMessage for
                    // unknown message codes.
                    ret = false;
            }
            return ret;
        }
    }
}
