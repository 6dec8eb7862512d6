/*
 * Turns a start request for this service into opening the app's UI. onStartCommand logs the
 * request, then schedules launchActivityDelayed, which after half a second opens MainActivity if
 * one is already on the ActivityStack and LoadingActivity otherwise. The incoming intent's extras
 * are stored on the AppEvent singleton and also copied onto the launch intent, so the opened
 * activity can read them either way. Log text and keys are built at runtime from char arrays
 * filled by chained XOR, and the service stops itself after the launch attempt.
 */
package com.brilalix.com.fcm;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import com.brilalix.com.activity.LoadingActivity;
import com.brilalix.com.activity.MainActivity;
import com.brilalix.com.bean.AppEvent;
import com.brilalix.com.utils.ActivityStack;
import com.brilalix.com.utils.AppLog;

/**
 * Runs as a started service, not a bound one. It keeps no fields of its own, so each start works
 * only from its own intent.
 */
public class FcmMessageIntentService extends Service {
	/**
	 * Tag used by every AppLog and Log call in this class.
	 */
	public static final String TAG = FcmMessageIntentService.class.getSimpleName();

	/**
	 * Adds nothing to Service.onCreate; all work happens per start in onStartCommand.
	 */
	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public int onStartCommand(final Intent intent, int flags, int startId) {
		// Strings are assembled character by character at runtime
		char[] extraKeyChars = new char[15];
		// Each slot is computed by XOR from a constant or from a slot set earlier, so the order of
		// these assignments matters: a slot must be filled before another slot reads it.
		extraKeyChars[14] = (char) (0x75a4 ^ 0x75e0);
		extraKeyChars[6] = (char) (extraKeyChars[14] ^ 7);
		extraKeyChars[12] = (char) (extraKeyChars[14] ^ 0x1b);
		extraKeyChars[1] = (char) (extraKeyChars[14] ^ 0xb);
		extraKeyChars[5] = (char) (extraKeyChars[12] ^ 0x16);
		extraKeyChars[8] = (char) (extraKeyChars[6] ^ 0x17);
		extraKeyChars[0] = (char) (extraKeyChars[1] ^ 1);
		extraKeyChars[3] = (char) (extraKeyChars[14] ^ 0xd);
		extraKeyChars[11] = (char) (extraKeyChars[0] ^ 0);
		extraKeyChars[7] = (char) (extraKeyChars[6] ^ 2);
		extraKeyChars[9] = (char) (extraKeyChars[8] ^ 0x1d);
		extraKeyChars[4] = (char) (extraKeyChars[3] ^ 0xf);
		extraKeyChars[13] = (char) (extraKeyChars[6] ^ 0xa);
		extraKeyChars[2] = (char) (extraKeyChars[5] ^ 0x1d);
		extraKeyChars[10] = (char) (extraKeyChars[7] ^ 0xe);
		// Reads an int extra under the built key, getting -1 when the extra is absent; only the
		// debug line below uses the value.
		int extraValue = intent.getIntExtra(new String(extraKeyChars).intern(), -1);

		char[] prefixChars = new char[18];
		// Builds the log prefix the same way. The separator and suffix that follow frame
		// extraValue, flags and startId in one debug line.
		prefixChars[12] = (char) (0x49f2 ^ 0x4981);
		prefixChars[2] = (char) (prefixChars[12] ^ 0x3e);
		prefixChars[4] = (char) (prefixChars[2] ^ 0x6d);
		prefixChars[6] = (char) (prefixChars[12] ^ 0x30);
		prefixChars[1] = (char) (prefixChars[12] ^ 0x30);
		prefixChars[5] = (char) (prefixChars[1] ^ 5);
		prefixChars[3] = (char) (prefixChars[12] ^ 0x49);
		prefixChars[7] = (char) (prefixChars[5] ^ 0xb);
		prefixChars[17] = (char) (prefixChars[1] ^ 0x6b);
		prefixChars[14] = (char) (prefixChars[12] ^ 0x14);
		prefixChars[15] = (char) (prefixChars[17] ^ 0x4d);
		prefixChars[13] = (char) (prefixChars[12] ^ 0x12);
		prefixChars[0] = (char) (prefixChars[15] ^ 0x23);
		prefixChars[10] = (char) (prefixChars[0] ^ 0x23);
		prefixChars[8] = (char) (prefixChars[1] ^ 0x63);
		prefixChars[9] = (char) (prefixChars[17] ^ 0x65);
		prefixChars[11] = (char) (prefixChars[17] ^ 0x5b);
		prefixChars[16] = (char) (prefixChars[2] ^ 0x6d);
		String prefix = new String(prefixChars).intern();
		char[] separatorChars = new char[2];
		separatorChars[0] = (char) (0xffffa022 ^ 0xffffa00e);
		separatorChars[1] = (char) (separatorChars[0] ^ 0xc);
		String separator = new String(separatorChars).intern();
		char[] suffixChars = {(char) (0xffffaac8 ^ 0xffffaae1)};
		// Logs the request's extra, flags and startId for tracing; none of these values change
		// what happens next.
		AppLog.debug(TAG, new StringBuilder().append(prefix).append(extraValue).append(separator).append(flags).append(separator).append(startId).append(new String(suffixChars).intern()).toString());

		char[] launchMessageChars = new char[32];
		// Builds a second fixed debug message, which is logged before the launch is scheduled.
		launchMessageChars[30] = (char) (0x2f92 ^ 0x2fbc);
		launchMessageChars[26] = (char) (launchMessageChars[30] ^ 0x47);
		launchMessageChars[11] = (char) (launchMessageChars[26] ^ 0x49);
		launchMessageChars[29] = (char) (launchMessageChars[11] ^ 0xe);
		launchMessageChars[18] = (char) (launchMessageChars[11] ^ 0x54);
		launchMessageChars[9] = (char) (launchMessageChars[26] ^ 7);
		launchMessageChars[27] = (char) (launchMessageChars[18] ^ 0x1a);
		launchMessageChars[8] = (char) (launchMessageChars[27] ^ 0xb);
		launchMessageChars[21] = (char) (launchMessageChars[27] ^ 0x1d);
		launchMessageChars[1] = (char) (launchMessageChars[29] ^ 0x6d);
		launchMessageChars[19] = (char) (launchMessageChars[29] ^ 0x57);
		launchMessageChars[6] = (char) (launchMessageChars[21] ^ 0x1d);
		launchMessageChars[13] = (char) (launchMessageChars[21] ^ 0x10);
		launchMessageChars[25] = (char) (launchMessageChars[27] ^ 0x1a);
		launchMessageChars[5] = (char) (launchMessageChars[11] ^ 0x69);
		launchMessageChars[7] = (char) (launchMessageChars[25] ^ 0);
		launchMessageChars[28] = (char) (launchMessageChars[26] ^ 0xe);
		launchMessageChars[23] = (char) (launchMessageChars[5] ^ 0x28);
		launchMessageChars[0] = (char) (launchMessageChars[9] ^ 0x28);
		launchMessageChars[16] = (char) (launchMessageChars[26] ^ 0x1f);
		launchMessageChars[3] = (char) (launchMessageChars[1] ^ 0x79);
		launchMessageChars[22] = (char) (launchMessageChars[0] ^ 0x32);
		launchMessageChars[20] = (char) (launchMessageChars[28] ^ 0x47);
		launchMessageChars[17] = (char) (launchMessageChars[25] ^ 0x1d);
		launchMessageChars[15] = (char) (launchMessageChars[29] ^ 0x47);
		launchMessageChars[12] = (char) (launchMessageChars[20] ^ 0x41);
		launchMessageChars[14] = (char) (launchMessageChars[5] ^ 0x3d);
		launchMessageChars[31] = (char) (launchMessageChars[23] ^ 0x4f);
		launchMessageChars[4] = (char) (launchMessageChars[7] ^ 0x54);
		launchMessageChars[24] = (char) (launchMessageChars[7] ^ 6);
		launchMessageChars[2] = (char) (launchMessageChars[9] ^ 0x23);
		launchMessageChars[10] = (char) (launchMessageChars[13] ^ 0x17);
		AppLog.debug(TAG, new String(launchMessageChars).intern());

        // The launch is deferred, so onStartCommand returns at once.
        launchActivityDelayed(this, intent);

		// START_NOT_STICKY tells the system not to recreate the service after it is killed unless
		// a new start request arrives, so a pending launch lost that way is not retried.
		return Service.START_NOT_STICKY;
	}

    /**
     * The no-argument Handler binds to the calling thread's Looper. Called from onStartCommand,
     * that is the main thread, so run executes there.
     */
    public void launchActivityDelayed(final Context aContext, final Intent intent) {
        Handler handler = new Handler();
        Runnable runnable = new Runnable(){
            @Override
            public void run() {
                try {
                    char[] startMessageChars = new char[30];
                    // Builds the debug message logged when the delayed run begins.
                    startMessageChars[27] = (char) (0xffff841c ^ 0xffff847d);
                    startMessageChars[21] = (char) (startMessageChars[27] ^ 8);
                    startMessageChars[29] = (char) (startMessageChars[21] ^ 0x1d);
                    startMessageChars[26] = (char) (startMessageChars[29] ^ 0);
                    startMessageChars[15] = (char) (startMessageChars[26] ^ 0x1d);
                    startMessageChars[1] = (char) (startMessageChars[21] ^ 0x2a);
                    startMessageChars[17] = (char) (startMessageChars[1] ^ 0x2a);
                    startMessageChars[8] = (char) (startMessageChars[21] ^ 5);
                    startMessageChars[14] = (char) (startMessageChars[26] ^ 0);
                    startMessageChars[28] = (char) (startMessageChars[29] ^ 6);
                    startMessageChars[3] = (char) (startMessageChars[8] ^ 0x56);
                    startMessageChars[19] = (char) (startMessageChars[28] ^ 0x13);
                    startMessageChars[18] = (char) (startMessageChars[29] ^ 0x17);
                    startMessageChars[13] = (char) (startMessageChars[26] ^ 0x1b);
                    startMessageChars[24] = (char) (startMessageChars[3] ^ 0x1a);
                    startMessageChars[23] = (char) (startMessageChars[18] ^ 0xd);
                    startMessageChars[0] = (char) (startMessageChars[14] ^ 0x32);
                    startMessageChars[16] = (char) (startMessageChars[17] ^ 0xf);
                    startMessageChars[22] = (char) (startMessageChars[3] ^ 0x55);
                    startMessageChars[9] = (char) (startMessageChars[16] ^ 0xf);
                    startMessageChars[20] = (char) (startMessageChars[0] ^ 0x32);
                    startMessageChars[5] = (char) (startMessageChars[21] ^ 6);
                    startMessageChars[7] = (char) (startMessageChars[26] ^ 0x37);
                    startMessageChars[10] = (char) (startMessageChars[28] ^ 0x11);
                    startMessageChars[2] = (char) (startMessageChars[14] ^ 0x39);
                    startMessageChars[12] = (char) (startMessageChars[18] ^ 0x2d);
                    startMessageChars[4] = (char) (startMessageChars[27] ^ 0x41);
                    startMessageChars[11] = (char) (startMessageChars[7] ^ 0x28);
                    startMessageChars[25] = (char) (startMessageChars[10] ^ 0x30);
                    startMessageChars[6] = (char) (startMessageChars[8] ^ 2);
                    AppLog.debug(TAG, new String(startMessageChars).intern());
                    Intent launchIntent;

                    // If MainActivity is already on the ActivityStack, it is targeted again.
                    // CLEAR_TOP removes the activities above the existing instance in its task.
                    // NEW_TASK is needed because the start comes from a non-activity context.
                    if (ActivityStack.getInstance().hasActivityOfClass(MainActivity.class)) {
                        launchIntent = new Intent(getBaseContext(), MainActivity.class);
                        launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    } else {
                        // Otherwise the app starts from LoadingActivity; SINGLE_TOP prevents a
                        // second copy when one is already on top of the task.
                        launchIntent = new Intent(getBaseContext(), LoadingActivity.class);
                        launchIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                                | Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    char[] typeChars = new char[4];
                    // Builds the four-character type string stored on AppEvent below.
                    typeChars[3] = (char) (0xffffefd7 ^ 0xffffefbf);
                    typeChars[2] = (char) (typeChars[3] ^ 0x1b);
                    typeChars[1] = (char) (typeChars[2] ^ 6);
                    typeChars[0] = (char) (typeChars[1] ^ 5);
                    AppEvent.getInstance().setType(new String(typeChars).intern());
                    // The push extras are kept on the AppEvent singleton and also copied into the
                    // launch intent. The copy is skipped when there are no extras, while
                    // setPushBundle then receives null.
                    AppEvent.getInstance().setPushBundle(intent.getExtras());
                    if (intent.getExtras() != null) {
                        launchIntent.putExtras(intent.getExtras());
                    }
                    // Starts the activity through the Application context, which is why both
                    // branches set NEW_TASK.
                    getApplication().startActivity(launchIntent);
                    char[] stopMessageChars = new char[31];
                    // Builds the debug message logged after the start call returns.
                    stopMessageChars[18] = (char) (0xffff99fd ^ 0xffff999e);
                    stopMessageChars[10] = (char) (stopMessageChars[18] ^ 0);
                    stopMessageChars[15] = (char) (stopMessageChars[10] ^ 0xa);
                    stopMessageChars[2] = (char) (stopMessageChars[18] ^ 0x2e);
                    stopMessageChars[22] = (char) (stopMessageChars[15] ^ 6);
                    stopMessageChars[21] = (char) (stopMessageChars[2] ^ 0x24);
                    stopMessageChars[14] = (char) (stopMessageChars[2] ^ 0x39);
                    stopMessageChars[17] = (char) (stopMessageChars[21] ^ 0);
                    stopMessageChars[26] = (char) (stopMessageChars[10] ^ 0xa);
                    stopMessageChars[24] = (char) (stopMessageChars[21] ^ 0x49);
                    stopMessageChars[8] = (char) (stopMessageChars[10] ^ 0xf);
                    stopMessageChars[1] = (char) (stopMessageChars[2] ^ 0xe);
                    stopMessageChars[11] = (char) (stopMessageChars[2] ^ 0x26);
                    stopMessageChars[16] = (char) (stopMessageChars[14] ^ 0x12);
                    stopMessageChars[4] = (char) (stopMessageChars[22] ^ 0x4f);
                    stopMessageChars[30] = (char) (stopMessageChars[24] ^ 0x48);
                    stopMessageChars[19] = (char) (stopMessageChars[18] ^ 2);
                    stopMessageChars[13] = (char) (stopMessageChars[18] ^ 0xc);
                    stopMessageChars[23] = (char) (stopMessageChars[22] ^ 1);
                    stopMessageChars[25] = (char) (stopMessageChars[22] ^ 0x29);
                    stopMessageChars[27] = (char) (stopMessageChars[18] ^ 0xd);
                    stopMessageChars[20] = (char) (stopMessageChars[23] ^ 0x1a);
                    stopMessageChars[28] = (char) (stopMessageChars[8] ^ 5);
                    stopMessageChars[7] = (char) (stopMessageChars[20] ^ 0x37);
                    stopMessageChars[9] = (char) (stopMessageChars[19] ^ 8);
                    stopMessageChars[12] = (char) (stopMessageChars[8] ^ 0x22);
                    stopMessageChars[5] = (char) (stopMessageChars[21] ^ 6);
                    stopMessageChars[6] = (char) (stopMessageChars[18] ^ 0xd);
                    stopMessageChars[3] = (char) (stopMessageChars[15] ^ 0x53);
                    stopMessageChars[29] = (char) (stopMessageChars[6] ^ 0x1d);
                    stopMessageChars[0] = (char) (stopMessageChars[20] ^ 0x32);
                    AppLog.debug(TAG, new String(stopMessageChars).intern());
                    // Stops the service once the launch is done. If a step above throws, the
                    // catch logs the exception and stops the service instead.
                    stopSelf();
                } catch (Exception e) {
                    Log.e(TAG, "Could not launch activity for push", e);
                    stopSelf();
                }
            }
        };
        // Posts the launch to run 500 ms later. The Handler and runnable are not kept, so nothing
        // else can cancel the pending run.
        handler.postDelayed(runnable, 500);
    }

	/**
	 * Only calls super; the service holds nothing to release.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
