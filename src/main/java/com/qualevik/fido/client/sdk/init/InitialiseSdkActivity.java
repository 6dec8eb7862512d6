/*
 * Runs the SDK's initialisation steps in order. onCreate reads two parcelable arrays of
 * ResolveInfo from the intent extras and turns each non-empty array into one operation: an
 * AppResolveInfoGroup first, then a DiscoveryOperation. The operations share currentIndex:
 * registerExternalAuthenticators starts the current one, and its onFailure callback moves on to
 * the next. After the last operation, onFailure finishes the activity and reports completion
 * through UafInitialiseNotifier. A Throwable thrown while starting reports UNEXPECTED_ERROR.
 * Results that come back from app exchanges are sent to the operation whose step id matches.
 */
package com.qualevik.fido.client.sdk.init;

import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Parcelable;

import com.qualevik.fido.client.sdk.authenticators.AppResolveInfoGroup;
import com.qualevik.fido.client.sdk.authenticators.DiscoveryOperation;
import com.qualevik.fido.client.sdk.authenticators.UafOperation;
import com.qualevik.fido.client.sdk.uaf.UafBaseActivity;

import runtime.guard.WindowFlagHelper;

import app.logging.Logger;
import com.cyb.com.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Activity run during SDK initialisation that registers the external authenticators
 * passed in its extras, one operation at a time.
 */
public class InitialiseSdkActivity extends UafBaseActivity {


	/**
	 * Holds at most two operations, filled in onCreate. The list is only built when the extras
	 * bundle is present.
	 */
	List<UafOperation> handlers;
	/**
	 * Position in handlers of the operation now running; it only increases.
	 */
	int currentIndex;
	
	/**
	 * Step ids already reported to onFailure, so that a second report for the same step neither
	 * logs again nor advances currentIndex twice.
	 */
	Map<Integer, Boolean> reportedErrors = new HashMap<Integer, Boolean>();

	/**
	 * Linear search that returns the first operation with a matching step id, or null when none
	 * matches.
	 */
	private UafOperation findHandler(int stepId) {
		for (UafOperation operation : handlers) {
			if (operation.getStepId() == stepId) {
				return operation;
			}
		}
		return null;
	}
	
	/**
	 * Logs the message and the stack trace, then finishes. finish only schedules teardown, so the
	 * failure notice on the next line is still sent.
	 */
	private void finishWithError(String message, Throwable t) {
		Logger.logError(message);
		Logger.logError(Logger.getStackTrace(t));
		finish();
		
		UafInitialiseNotifier.getInstance().notifyFailure(com.qualevik.fido.client.sdk.core.Error.UNEXPECTED_ERROR);
	}
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
		
		// The base activity must be set up before the intent and layout are used.
		super.onCreate(savedInstanceState);
		Bundle bundle = getIntent().getExtras();
		// Builds at run time the error text logged when there are no extras or no operation could
		// be built.
		char[] messageChars = new char[53];
		messageChars[49] = (char) (0xfffff7c0 ^ 0xfffff7b6);
		messageChars[28] = (char) (messageChars[49] ^ 0x56);
		messageChars[20] = (char) (messageChars[49] ^ 5);
		messageChars[22] = (char) (messageChars[20] ^ 3);
		messageChars[51] = (char) (messageChars[28] ^ 0x54);
		messageChars[6] = (char) (messageChars[49] ^ 0x56);
		messageChars[5] = (char) (messageChars[28] ^ 0x6d);
		messageChars[24] = (char) (messageChars[49] ^ 5);
		messageChars[17] = (char) (messageChars[51] ^ 0x1d);
		messageChars[31] = (char) (messageChars[28] ^ 0);
		messageChars[45] = (char) (messageChars[20] ^ 0x32);
		messageChars[1] = (char) (messageChars[31] ^ 0x4f);
		messageChars[41] = (char) (messageChars[31] ^ 0x45);
		messageChars[18] = (char) (messageChars[6] ^ 0x53);
		messageChars[39] = (char) (messageChars[18] ^ 0x1a);
		messageChars[7] = (char) (messageChars[39] ^ 0x46);
		messageChars[47] = (char) (messageChars[49] ^ 2);
		messageChars[26] = (char) (messageChars[24] ^ 0x16);
		messageChars[33] = (char) (messageChars[1] ^ 1);
		messageChars[25] = (char) (messageChars[17] ^ 0x1a);
		messageChars[42] = (char) (messageChars[24] ^ 0x20);
		messageChars[16] = (char) (messageChars[33] ^ 2);
		messageChars[19] = (char) (messageChars[42] ^ 0x27);
		messageChars[30] = (char) (messageChars[42] ^ 0x3c);
		messageChars[0] = (char) (messageChars[7] ^ 0x61);
		messageChars[36] = (char) (messageChars[24] ^ 0x1a);
		messageChars[9] = (char) (messageChars[24] ^ 0x30);
		messageChars[32] = (char) (messageChars[7] ^ 0x66);
		messageChars[48] = (char) (messageChars[36] ^ 0);
		messageChars[50] = (char) (messageChars[36] ^ 0);
		messageChars[14] = (char) (messageChars[30] ^ 0x1b);
		messageChars[37] = (char) (messageChars[33] ^ 0xf);
		messageChars[40] = (char) (messageChars[17] ^ 0x1a);
		messageChars[46] = (char) (messageChars[18] ^ 0x10);
		messageChars[23] = (char) (messageChars[1] ^ 0xe);
		messageChars[35] = (char) (messageChars[41] ^ 0x11);
		messageChars[2] = (char) (messageChars[47] ^ 0x54);
		messageChars[13] = (char) (messageChars[39] ^ 7);
		messageChars[21] = (char) (messageChars[28] ^ 0);
		messageChars[8] = (char) (messageChars[16] ^ 0x4c);
		messageChars[38] = (char) (messageChars[40] ^ 0x1f);
		messageChars[12] = (char) (messageChars[0] ^ 0x2b);
		messageChars[15] = (char) (messageChars[50] ^ 0x49);
		messageChars[27] = (char) (messageChars[19] ^ 0x10);
		messageChars[34] = (char) (messageChars[47] ^ 0x1d);
		messageChars[43] = (char) (messageChars[1] ^ 0xb);
		messageChars[10] = (char) (messageChars[21] ^ 0x4c);
		messageChars[3] = (char) (messageChars[41] ^ 0x24);
		messageChars[4] = (char) (messageChars[1] ^ 0x3c);
		messageChars[44] = (char) (messageChars[50] ^ 2);
		messageChars[11] = (char) (messageChars[34] ^ 0);
		messageChars[29] = (char) (messageChars[7] ^ 0x5b);
		messageChars[52] = (char) (messageChars[25] ^ 0xa);
		String errorMessage = new String(messageChars).intern();

		// Without extras nothing can be built; the else branch only logs and finishes, and sends
		// no notifier callback.
		if (bundle != null) {
			char[] asmResolversKeyChars = new char[7];
			asmResolversKeyChars[2] = (char) (0x585 ^ 0x5e8);
			asmResolversKeyChars[4] = (char) (asmResolversKeyChars[2] ^ 4);
			asmResolversKeyChars[0] = (char) (asmResolversKeyChars[2] ^ 0xc);
			asmResolversKeyChars[6] = (char) (asmResolversKeyChars[4] ^ 0x1d);
			asmResolversKeyChars[5] = (char) (asmResolversKeyChars[0] ^ 0x12);
			asmResolversKeyChars[3] = (char) (asmResolversKeyChars[5] ^ 0x3f);
			asmResolversKeyChars[1] = (char) (asmResolversKeyChars[2] ^ 0x1e);
			// Reads the first resolver array, under a key assembled from chars at run time.
			Parcelable[] asmResolvers = getIntent().getExtras().getParcelableArray(new String(asmResolversKeyChars).intern());
			char[] clientResolversKeyChars = new char[10];
			clientResolversKeyChars[7] = (char) (0xffffe26d ^ 0xffffe204);
			clientResolversKeyChars[8] = (char) (clientResolversKeyChars[7] ^ 0x1a);
			clientResolversKeyChars[1] = (char) (clientResolversKeyChars[8] ^ 0x1f);
			clientResolversKeyChars[9] = (char) (clientResolversKeyChars[7] ^ 0x1d);
			clientResolversKeyChars[4] = (char) (clientResolversKeyChars[8] ^ 0x1d);
			clientResolversKeyChars[2] = (char) (clientResolversKeyChars[9] ^ 0x1d);
			clientResolversKeyChars[0] = (char) (clientResolversKeyChars[9] ^ 0x17);
			clientResolversKeyChars[6] = (char) (clientResolversKeyChars[9] ^ 0x38);
			clientResolversKeyChars[3] = (char) (clientResolversKeyChars[0] ^ 6);
			clientResolversKeyChars[5] = (char) (clientResolversKeyChars[1] ^ 0x18);
			// The second array is read the same way, under its own run-time key.
			Parcelable[] clientResolvers = getIntent().getExtras().getParcelableArray(new String(clientResolversKeyChars).intern());
			
			handlers = new ArrayList<UafOperation>();
			// Restarts the sequence at the first operation.
			currentIndex = 0;
			
			if (asmResolvers != null && asmResolvers.length > 0) {
				// Each Parcelable is cast to ResolveInfo; an element of any other type throws
				// ClassCastException here.
				ResolveInfo[] resolvers = new ResolveInfo[asmResolvers.length];
				for (int index = 0; index < asmResolvers.length; index++) {
					resolvers[index] = (ResolveInfo)asmResolvers[index];
				}
				// The first array becomes an AppResolveInfoGroup and is added first, so it runs
				// before discovery.
				handlers.add(new AppResolveInfoGroup(resolvers));
			}
			if (clientResolvers != null && clientResolvers.length > 0) {
				ResolveInfo[] resolvers = new ResolveInfo[clientResolvers.length];
				for (int index = 0; index < clientResolvers.length; index++) {
					resolvers[index] = (ResolveInfo)clientResolvers[index];
				}
				// The second array becomes a DiscoveryOperation and runs after the group, if both
				// exist. For example, two entries in the first array and none in the second give a
				// one-element list.
				handlers.add(new DiscoveryOperation(resolvers));
			}
			// If both arrays are null or empty, nothing runs: the activity logs and finishes
			// without telling the notifier.
			if (handlers.size() != 0) {
				// Start registering the external authenticators
				setContentView(R.layout.activity_initialise_sdk);
				WindowFlagHelper.a(getWindow(), 1024, 1024);
				try {
					// Starts only the operation at index 0; the later ones are chained from its
					// callback.
					registerExternalAuthenticators();
				} catch (Throwable t) {
					// Builds at run time the message that finishWithError logs with the stack
					// trace.
					char[] failureMessageChars = new char[28];
					failureMessageChars[8] = (char) (0x53ee ^ 0x53ce);
					failureMessageChars[12] = (char) (failureMessageChars[8] ^ 0x4c);
					failureMessageChars[19] = (char) (failureMessageChars[8] ^ 0x49);
					failureMessageChars[24] = (char) (failureMessageChars[8] ^ 0x4c);
					failureMessageChars[7] = (char) (failureMessageChars[19] ^ 0x22);
					failureMessageChars[15] = (char) (failureMessageChars[8] ^ 0);
					failureMessageChars[21] = (char) (failureMessageChars[7] ^ 0x22);
					failureMessageChars[27] = (char) (failureMessageChars[21] ^ 0xc);
					failureMessageChars[16] = (char) (failureMessageChars[7] ^ 0x3f);
					failureMessageChars[22] = (char) (failureMessageChars[19] ^ 0x1d);
					failureMessageChars[17] = (char) (failureMessageChars[27] ^ 0xa);
					failureMessageChars[1] = (char) (failureMessageChars[16] ^ 0x3d);
					failureMessageChars[14] = (char) (failureMessageChars[12] ^ 8);
					failureMessageChars[20] = (char) (failureMessageChars[16] ^ 0x1a);
					failureMessageChars[4] = (char) (failureMessageChars[27] ^ 0x45);
					failureMessageChars[6] = (char) (failureMessageChars[14] ^ 0x20);
					failureMessageChars[13] = (char) (failureMessageChars[7] ^ 0x2e);
					failureMessageChars[3] = (char) (failureMessageChars[22] ^ 0x3b);
					failureMessageChars[11] = (char) (failureMessageChars[8] ^ 0x49);
					failureMessageChars[0] = (char) (failureMessageChars[11] ^ 0x2f);
					failureMessageChars[23] = (char) (failureMessageChars[19] ^ 8);
					failureMessageChars[5] = (char) (failureMessageChars[22] ^ 0x27);
					failureMessageChars[9] = (char) (failureMessageChars[20] ^ 8);
					failureMessageChars[10] = (char) (failureMessageChars[6] ^ 0x25);
					failureMessageChars[18] = (char) (failureMessageChars[5] ^ 0x73);
					failureMessageChars[2] = (char) (failureMessageChars[17] ^ 0x2b);
					failureMessageChars[26] = (char) (failureMessageChars[9] ^ 0x15);
					failureMessageChars[25] = (char) (failureMessageChars[9] ^ 0xf);
					finishWithError(new String(failureMessageChars).intern(), t);
				}
			} else {
				Logger.logError(errorMessage);
				finish();				
			}
		} else {
			Logger.logError(errorMessage);
			finish();
		}
	}

	/**
	 * Called by the base activity when an exchange with another app returns. It hands response and
	 * error to the operation with that step id, and assumes findHandler finds one.
	 */
	@Override
	protected void onUafAppCommsComplete(int stepId, String response, com.qualevik.fido.client.sdk.core.Error error) {
		findHandler(stepId).onResult(response, error);
	}

	/**
	 * Starts handlers[currentIndex] with this activity as context. The callback below advances the
	 * index, so each call runs exactly one step.
	 */
	protected void registerExternalAuthenticators() {
		handlers.get(currentIndex).start(this, new UafOperation.UafResultCallback() {
			
			@Override
			public synchronized void onFailure(int stepId, String additionalInfo, Throwable t) {
				// Duplicate reports for a step are ignored, so one step can never skip past the
				// next one.
				if (reportedErrors.containsKey(stepId)) {
					return;
				}
				reportedErrors.put(stepId, true);
				
				// Logs only when there is extra information; the run-time text is put in front of
				// additionalInfo, followed by the stack trace of t.
				if (additionalInfo != null) {
					char[] messageChars = new char[46];
					messageChars[19] = (char) (0xffff979d ^ 0xffff97f8);
					messageChars[45] = (char) (messageChars[19] ^ 0x45);
					messageChars[34] = (char) (messageChars[45] ^ 0x45);
					messageChars[44] = (char) (messageChars[19] ^ 0x5f);
					messageChars[30] = (char) (messageChars[34] ^ 4);
					messageChars[37] = (char) (messageChars[45] ^ 0x49);
					messageChars[27] = (char) (messageChars[19] ^ 4);
					messageChars[32] = (char) (messageChars[19] ^ 0x11);
					messageChars[5] = (char) (messageChars[30] ^ 5);
					messageChars[15] = (char) (messageChars[32] ^ 0x15);
					messageChars[36] = (char) (messageChars[37] ^ 0x1d);
					messageChars[9] = (char) (messageChars[44] ^ 0x1a);
					messageChars[29] = (char) (messageChars[37] ^ 0x49);
					messageChars[41] = (char) (messageChars[36] ^ 0x1b);
					messageChars[17] = (char) (messageChars[34] ^ 0xc);
					messageChars[35] = (char) (messageChars[37] ^ 7);
					messageChars[16] = (char) (messageChars[44] ^ 0x56);
					messageChars[38] = (char) (messageChars[16] ^ 0xf);
					messageChars[10] = (char) (messageChars[38] ^ 0xa);
					messageChars[20] = (char) (messageChars[44] ^ 0x1a);
					messageChars[40] = (char) (messageChars[19] ^ 0x11);
					messageChars[31] = (char) (messageChars[37] ^ 0x1c);
					messageChars[2] = (char) (messageChars[36] ^ 0x1d);
					messageChars[14] = (char) (messageChars[32] ^ 0x1d);
					messageChars[12] = (char) (messageChars[10] ^ 0);
					messageChars[28] = (char) (messageChars[32] ^ 0x18);
					messageChars[43] = (char) (messageChars[10] ^ 0x1a);
					messageChars[24] = (char) (messageChars[10] ^ 0xc);
					messageChars[42] = (char) (messageChars[16] ^ 0x1e);
					messageChars[6] = (char) (messageChars[28] ^ 0x4c);
					messageChars[18] = (char) (messageChars[44] ^ 0x40);
					messageChars[22] = (char) (messageChars[40] ^ 0xc);
					messageChars[7] = (char) (messageChars[24] ^ 0x11);
					messageChars[26] = (char) (messageChars[14] ^ 7);
					messageChars[0] = (char) (messageChars[17] ^ 0x2f);
					messageChars[8] = (char) (messageChars[36] ^ 0x1b);
					messageChars[11] = (char) (messageChars[10] ^ 7);
					messageChars[25] = (char) (messageChars[7] ^ 6);
					messageChars[3] = (char) (messageChars[32] ^ 0x18);
					messageChars[39] = (char) (messageChars[7] ^ 0x15);
					messageChars[1] = (char) (messageChars[9] ^ 0x41);
					messageChars[33] = (char) (messageChars[16] ^ 4);
					messageChars[21] = (char) (messageChars[43] ^ 0x16);
					messageChars[4] = (char) (messageChars[15] ^ 4);
					messageChars[23] = (char) (messageChars[41] ^ 0x1b);
					messageChars[13] = (char) (messageChars[5] ^ 0x10);
					Logger.logError(new String(messageChars).intern() + additionalInfo);
					Logger.logError(Logger.getStackTrace(t));
				}
				
				// Every first report for a step moves on, whatever the cause. For example, with
				// two operations, index 0 moves to 1 and starts discovery, and index 1 moves to 2
				// and ends the sequence.
				currentIndex++;
				if (currentIndex < handlers.size()) {
					registerExternalAuthenticators();
				} else {
					// After the last operation, the activity finishes and completion is reported.
					finish();
					UafInitialiseNotifier.getInstance().notifyComplete();
				}
			}
		});

	}
	
	/**
	 * Public names for the two intent extras that hold the resolver arrays.
	 */
	public static final String ASM_LIST_EXTRA = "asmList";
	public static final String CLIENT_LIST_EXTRA = "clientList";
	
	



}
