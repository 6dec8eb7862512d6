/*
 * Delivers registration results to one external callback through an Android Handler held by a
 * single shared instance. setCallback must run first; until then notifyComplete and notifyFailure
 * drop their results without any error. A result is posted as a message with code 0 for a
 * completed assertion string or 1 for an Error, and the handler turns it back into the matching
 * callback method.
 */
package com.qualevik.fido.client.sdk.reg;

import android.os.Handler;
import android.os.Message;

import com.qualevik.fido.client.sdk.core.IExternalUafRegistrationCallback;

public class RegistrationCallbackDispatcher {

    /**
     * Created eagerly, so all callers share one dispatcher and one current callback.
     */
    private static RegistrationCallbackDispatcher INSTANCE = new RegistrationCallbackDispatcher();

    private Handler handler;

    private RegistrationCallbackDispatcher(){}

    public static RegistrationCallbackDispatcher getInstance() {
        return INSTANCE;
    }

    public void setCallback(IExternalUafRegistrationCallback callback){
        // Without an explicit Looper this Handler binds to the calling thread's Looper, so
        // callbacks run on that thread; each call replaces the previous handler and its callback.
        handler = new Handler(new CallbackMessageHandler(callback));
    }

    public void notifyComplete(String assertion) {

        if (handler != null) {
            // Code 0 pairs with case 0 in handleMessage, which casts the object back to String.
            Message message = handler.obtainMessage(0, assertion);
            message.sendToTarget();
        }
    }

    public void notifyFailure(com.qualevik.fido.client.sdk.core.Error error) {

        if (handler != null) {
            // Code 1 pairs with case 1, which casts the object back to Error.
            Message message = handler.obtainMessage(1, error);
            message.sendToTarget();
        }
    }

    class CallbackMessageHandler implements Handler.Callback {

        IExternalUafRegistrationCallback callback;

        public CallbackMessageHandler(IExternalUafRegistrationCallback callback) {
            this.callback = callback;
        }

        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                case 0:
                    callback.onUafRegistrationComplete((String)message.obj);
                    return true;
                case 1:
                    callback.onUafRegistrationFailed((com.qualevik.fido.client.sdk.core.Error)message.obj);
                    return true;
            }
            // Returning false for unknown codes lets the Handler fall back to its own message
            // handling.
            return false;
        }
    }
}
