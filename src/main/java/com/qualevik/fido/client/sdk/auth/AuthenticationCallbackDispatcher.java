/*
 * A single shared instance delivers the final result of an authentication to an external callback.
 * notifySuccess and notifyFailure post a message with what 0 or 1. The inner Handler.Callback
 * turns that message back into the matching callback method, on the Looper thread of whoever last
 * called setCallback.
 */
package com.qualevik.fido.client.sdk.auth;

import android.os.Handler;
import android.os.Message;

import com.qualevik.fido.client.sdk.core.Error;
import com.qualevik.fido.client.sdk.core.IExternalUafAuthenticationCallback;

public class AuthenticationCallbackDispatcher {
	private static AuthenticationCallbackDispatcher instance = new AuthenticationCallbackDispatcher();
	private Handler handler;

	private AuthenticationCallbackDispatcher() {}

	public static AuthenticationCallbackDispatcher getInstance() {
		return instance;
	}

	public void setCallback(IExternalUafAuthenticationCallback callback) {
		// Handler(Callback) binds to the calling thread's Looper, so this must run on a thread
		// that has one. Each call replaces the earlier handler and callback.
		handler = new Handler(new CallbackMessageHandler(callback));
	}

	public void notifySuccess(String responseData) {
		// Before setCallback has been called, the result is dropped silently.
		if (handler != null) {
			Message message = handler.obtainMessage(0, responseData);
			message.sendToTarget();
		}
	}

	public void notifyFailure(Error error) {
		if (handler != null) {
			Message message = handler.obtainMessage(1, error);
			message.sendToTarget();
		}
	}

	class CallbackMessageHandler implements Handler.Callback {

		IExternalUafAuthenticationCallback callback;

		public CallbackMessageHandler(IExternalUafAuthenticationCallback callback) {
			this.callback = callback;

		}

		@Override
		public boolean handleMessage(Message message) {

			// 0: authentication complete, 1: authentication failed
			boolean handled = false;
			// Any other what value is left unhandled and returns false.
			switch (message.what) {
			case 0 :
				callback.onUafAuthenticationComplete((String) message.obj);
				handled = true;
				break;
			case 1 :
				callback.onUafAuthenticationFailed((Error) message.obj);
				handled = true;
				break;
			}
			return handled;
		}

	}
}
