/*
 * Process-wide, eagerly created singleton that turns initialisation results into calls on one
 * IUafInitialiseCallback. setCallback binds a Handler to the calling thread's Looper.
 * notifyComplete and notifyFailure post message 0 or 1 to it, so the callback runs on that thread.
 * Before setCallback, notifications are dropped.
 */
package com.qualevik.fido.client.sdk.init;

import android.os.Handler;
import android.os.Message;

import com.qualevik.fido.client.sdk.core.IUafInitialiseCallback;

public class UafInitialiseNotifier {
	
	private static UafInitialiseNotifier instance = new UafInitialiseNotifier();
	private Handler handler;
	
	public static UafInitialiseNotifier getInstance() {
		return instance;
	}
	
	private UafInitialiseNotifier() {
	}
	
	class InitialiseCallbackAdapter implements Handler.Callback {

		IUafInitialiseCallback callback;

		public InitialiseCallbackAdapter(IUafInitialiseCallback callback) {
			this.callback = callback;
		}

		@Override
		public boolean handleMessage(Message msg) {
			// Returning false for other codes lets the Handler fall back to its own handleMessage.
			switch (msg.what) {
				case 0:
					callback.onUafInitialiseComplete();
					return true;
				case 1:
					// Unpacks the posted Error into its code and message for the callback.
					callback.onUafInitialiseFailed(((com.qualevik.fido.client.sdk.core.Error) msg.obj).getCode(), ((com.qualevik.fido.client.sdk.core.Error) msg.obj).getMessage());
					return true;
			}

			return false;
		}

	}
	
	public void setCallback(IUafInitialiseCallback callback) {
		// A new Handler replaces the old one, so only the most recent callback receives later
		// notifications.
		handler = new Handler(new InitialiseCallbackAdapter(callback));
	}
	
	public void notifyComplete() {
		if (handler != null) {
			handler.obtainMessage(0).sendToTarget();
		}
	}
	
	public void notifyFailure(com.qualevik.fido.client.sdk.core.Error error) {
		if (handler != null) {
			handler.obtainMessage(1, error).sendToTarget();
		}
	}
	
	
}
