/*
 * A started service that decides what to do with a push intent. onStartCommand reads a status
 * string and an integer id from the intent extras and logs them together with the start flags and
 * start id. If the status matches one of two fixed values, it schedules launchActivity; otherwise
 * it stops itself at once. launchActivity waits 500 ms, records an event type and the push extras
 * in the AppEvent singleton, and starts MainActivity or LoadingActivity with those extras. The
 * service then stops itself. The service cannot be bound, and it is not restarted after the system
 * kills it.
 */
package com.brilalix.com.gcm;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.brilalix.com.activity.LoadingActivity;
import com.brilalix.com.activity.MainActivity;
import com.brilalix.com.bean.AppEvent;
import com.brilalix.com.utils.ActivityStack;
import com.brilalix.com.utils.AppLog;

public class GcmMessageIntentService extends Service {
	public static String logTag = "GCM Push";

	public void launchActivity(final Context context, final Intent gcmIntent) {
		// new Handler() binds to the looper of the calling thread. onStartCommand runs on the main
		// thread, so this Runnable also runs there, 500 ms after it is posted.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				// Builds a fixed debug message character by character from XOR steps, which is
				// logged when the delayed work starts.
				char[] chars = new char[12];
				chars[5] = (char) (0x7114 ^ 0x715c);
				chars[11] = (char) (chars[5] ^ 0x66);
				chars[1] = (char) (chars[5] ^ 0xb);
				chars[9] = (char) (chars[5] ^ 0x66);
				chars[6] = (char) (chars[9] ^ 0x6b);
				chars[10] = (char) (chars[5] ^ 0x66);
				chars[3] = (char) (chars[5] ^ 0x68);
				chars[8] = (char) (chars[3] ^ 0x6b);
				chars[2] = (char) (chars[9] ^ 0x63);
				chars[4] = (char) (chars[11] ^ 0x6d);
				chars[7] = (char) (chars[10] ^ 0x6d);
				chars[0] = (char) (chars[5] ^ 0xf);
				AppLog.debug(logTag, new String(chars).intern());
				Intent launchIntent;

				int flag;
				// If a MainActivity is already on ActivityStack, CLEAR_TOP brings that instance
				// forward and removes any activities above it. Otherwise the app starts through
				// LoadingActivity, and SINGLE_TOP reuses it if it is already on top.
				if (ActivityStack.getInstance().hasActivityOfClass(MainActivity.class)) {

					launchIntent = new Intent(getBaseContext(), MainActivity.class);
					// The two flags are separate bits, so joining them with + gives the same value
					// as a bitwise OR.
					flag = Intent.FLAG_ACTIVITY_NEW_TASK
							+ Intent.FLAG_ACTIVITY_CLEAR_TOP;
				} else {
					launchIntent = new Intent(getBaseContext(), LoadingActivity.class);
					flag = Intent.FLAG_ACTIVITY_NEW_TASK
							+ Intent.FLAG_ACTIVITY_SINGLE_TOP;
				}
				launchIntent.addFlags(flag);
				char[] typeChars = new char[4];
				typeChars[1] = (char) (0xffffc6c8 ^ 0xffffc6bd);
				typeChars[0] = (char) (typeChars[1] ^ 5);
				typeChars[2] = (char) (typeChars[0] ^ 3);
				typeChars[3] = (char) (typeChars[0] ^ 0x18);
				// The type and the push bundle are stored in AppEvent before startActivity, so
				// they are already set when the started activity reads the singleton.
				AppEvent.getInstance().setType(new String(typeChars).intern());
				AppEvent.getInstance()
						.setPushBundle(gcmIntent.getExtras());

				// The same extras are also copied onto the launch intent, so the activity can read
				// them from either place.
				launchIntent.putExtras(gcmIntent.getExtras());

				// Starting from the application context works only with FLAG_ACTIVITY_NEW_TASK,
				// which both branches set. Any exception is swallowed, so stopSelf below still
				// runs when the launch fails.
				try {
					getApplication().startActivity(launchIntent);
				} catch (Exception e) {

				}

				char[] endChars = new char[12];
				endChars[11] = (char) (0x3f55 ^ 0x3f3b);
				endChars[10] = (char) (endChars[11] ^ 1);
				endChars[5] = (char) (endChars[11] ^ 7);
				endChars[7] = (char) (endChars[11] ^ 0xf);
				endChars[4] = (char) (endChars[7] ^ 7);
				endChars[9] = (char) (endChars[4] ^ 0xf);
				endChars[8] = (char) (endChars[10] ^ 0x1b);
				endChars[2] = (char) (endChars[9] ^ 0x1d);
				endChars[3] = (char) (endChars[10] ^ 6);
				endChars[0] = (char) (endChars[8] ^ 0x1a);
				endChars[1] = (char) (endChars[10] ^ 0);
				endChars[6] = (char) (endChars[9] ^ 0xa);
				AppLog.debug(logTag, new String(endChars).intern());
				// stopSelf() with no id stops the service even if another start command arrived
				// during the 500 ms wait.
				stopSelf();
			}
		}, 500);

	}

	@Override
	public IBinder onBind(Intent intent) {

		// Returning null means no client can bind; the service is used only through startService.
		return null;
	}

	@Override
	public void onCreate() {

		super.onCreate();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Builds, character by character, the key of the status extra.
		char[] keyChars = new char[11];
		keyChars[3] = (char) (0xffff96ee ^ 0xffff969d);
		keyChars[10] = (char) (keyChars[3] ^ 0x16);
		keyChars[4] = (char) (keyChars[3] ^ 0x12);
		keyChars[6] = (char) (keyChars[3] ^ 0x16);
		keyChars[7] = (char) (keyChars[10] ^ 0x31);
		keyChars[5] = (char) (keyChars[3] ^ 0x14);
		keyChars[9] = (char) (keyChars[10] ^ 0x15);
		keyChars[1] = (char) (keyChars[4] ^ 4);
		keyChars[8] = (char) (keyChars[1] ^ 0x1c);
		keyChars[0] = (char) (keyChars[8] ^ 0x14);
		keyChars[2] = (char) (keyChars[5] ^ 0x14);
		// getStringExtra returns null when the extra is absent, and the check below then treats
		// that as a non-matching status.
		String status = intent.getStringExtra(new String(keyChars).intern());

		char[] prefixChars = new char[13];
		prefixChars[0] = (char) (0x3781 ^ 0x37c6);
		prefixChars[3] = (char) (prefixChars[0] ^ 0x67);
		prefixChars[5] = (char) (prefixChars[3] ^ 0x65);
		prefixChars[6] = (char) (prefixChars[3] ^ 0x73);
		prefixChars[9] = (char) (prefixChars[3] ^ 0x67);
		prefixChars[2] = (char) (prefixChars[0] ^ 0xa);
		prefixChars[1] = (char) (prefixChars[6] ^ 0x10);
		prefixChars[8] = (char) (prefixChars[0] ^ 6);
		prefixChars[10] = (char) (prefixChars[8] ^ 4);
		prefixChars[4] = (char) (prefixChars[5] ^ 8);
		prefixChars[12] = (char) (prefixChars[5] ^ 0x6d);
		prefixChars[7] = (char) (prefixChars[6] ^ 0);
		prefixChars[11] = (char) (prefixChars[10] ^ 0x65);
		String prefix = new String(prefixChars).intern();

		char[] extraKeyChars = new char[15];
		extraKeyChars[11] = (char) (0xffffa66b ^ 0xffffa625);
		extraKeyChars[2] = (char) (extraKeyChars[11] ^ 0x1a);
		extraKeyChars[4] = (char) (extraKeyChars[11] ^ 8);
		extraKeyChars[1] = (char) (extraKeyChars[2] ^ 0x1b);
		extraKeyChars[0] = (char) (extraKeyChars[11] ^ 0);
		extraKeyChars[3] = (char) (extraKeyChars[4] ^ 0xf);
		extraKeyChars[10] = (char) (extraKeyChars[4] ^ 9);
		extraKeyChars[8] = (char) (extraKeyChars[4] ^ 0x12);
		extraKeyChars[13] = (char) (extraKeyChars[11] ^ 7);
		extraKeyChars[6] = (char) (extraKeyChars[4] ^ 5);
		extraKeyChars[9] = (char) (extraKeyChars[6] ^ 0xa);
		extraKeyChars[12] = (char) (extraKeyChars[10] ^ 0x10);
		extraKeyChars[14] = (char) (extraKeyChars[3] ^ 0xd);
		extraKeyChars[5] = (char) (extraKeyChars[0] ^ 7);
		extraKeyChars[7] = (char) (extraKeyChars[12] ^ 0x1e);
		// If this extra is absent, pushId defaults to -1, and only the log line uses it.
		int pushId = intent.getIntExtra(new String(extraKeyChars).intern(), -1);

		char[] middleChars = new char[30];
		middleChars[10] = (char) (0xffffb827 ^ 0xffffb864);
		middleChars[9] = (char) (middleChars[10] ^ 2);
		middleChars[28] = (char) (middleChars[9] ^ 0x6f);
		middleChars[7] = (char) (middleChars[10] ^ 0x17);
		middleChars[22] = (char) (middleChars[7] ^ 0);
		middleChars[14] = (char) (middleChars[9] ^ 8);
		middleChars[19] = (char) (middleChars[9] ^ 0x15);
		middleChars[18] = (char) (middleChars[9] ^ 0x12);
		middleChars[21] = (char) (middleChars[9] ^ 0x13);
		middleChars[20] = (char) (middleChars[18] ^ 0x12);
		middleChars[29] = (char) (middleChars[19] ^ 0x74);
		middleChars[25] = (char) (middleChars[29] ^ 0x67);
		middleChars[11] = (char) (middleChars[10] ^ 0x17);
		middleChars[16] = (char) (middleChars[21] ^ 0xb);
		middleChars[17] = (char) (middleChars[28] ^ 0xe);
		middleChars[26] = (char) (middleChars[18] ^ 0x7d);
		middleChars[5] = (char) (middleChars[18] ^ 0x16);
		middleChars[6] = (char) (middleChars[19] ^ 0x1a);
		middleChars[8] = (char) (middleChars[17] ^ 0);
		middleChars[23] = (char) (middleChars[17] ^ 0x69);
		middleChars[2] = (char) (middleChars[9] ^ 8);
		middleChars[3] = (char) (middleChars[21] ^ 0x1c);
		middleChars[12] = (char) (middleChars[7] ^ 0x1d);
		middleChars[24] = (char) (middleChars[6] ^ 0);
		middleChars[4] = (char) (middleChars[28] ^ 0x7a);
		middleChars[27] = (char) (middleChars[20] ^ 0x6f);
		middleChars[1] = (char) (middleChars[20] ^ 0x61);
		middleChars[0] = (char) (middleChars[18] ^ 0x7a);
		middleChars[15] = (char) (middleChars[27] ^ 0x7a);
		middleChars[13] = (char) (middleChars[19] ^ 2);
		String middle = new String(middleChars).intern();

		char[] separatorChars = {(char) (0xffffc2bf ^ 0xffffc29f)};
		// The log line is the prefix, pushId, the middle text, flags, a single separator character
		// and startId, in that order.
		AppLog.debug(logTag, prefix + pushId + middle + flags + new String(separatorChars).intern() + startId);

		// The two 3-character status values the check below compares against, each built by XOR
		// chaining.
		char[] firstStatusChars = new char[3];
		firstStatusChars[1] = (char) (0x3b0d ^ 0x3b4e);
		firstStatusChars[2] = (char) (firstStatusChars[1] ^ 0xe);
		firstStatusChars[0] = (char) (firstStatusChars[2] ^ 0xa);
		char[] secondStatusChars = new char[3];
		secondStatusChars[2] = (char) (0xffffb0c3 ^ 0xffffb0ae);
		secondStatusChars[1] = (char) (secondStatusChars[2] ^ 0xe);
		secondStatusChars[0] = (char) (secondStatusChars[1] ^ 4);

		// Only these two status values open an activity. Any other status, including null, stops
		// the service.
		if (new String(firstStatusChars).intern().equals(status) || new String(secondStatusChars).intern().equals(status)) {
			launchActivity(this, intent);
		} else {
			// stopSelf(startId) stops the service only when startId is the most recent start, so a
			// newer command that is still in progress keeps the service alive.
			stopSelf(startId);
		}

		// START_NOT_STICKY means the system does not recreate the service after killing it unless
		// new start commands are pending.
		return START_NOT_STICKY;
	}

	@Override
	public void onDestroy() {

		super.onDestroy();
	}

}
