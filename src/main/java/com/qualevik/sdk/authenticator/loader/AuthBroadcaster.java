/*
 * Sends authentication status broadcasts inside the app process through LocalBroadcastManager and
 * registers AuthResultReceiver instances for them. One shared instance is created on the first
 * getInstance call and wraps the manager for that call's context. sendBroadcast packs a status
 * string and an optional Bundle into an intent whose action is built by decodeChars.
 * registerReceiver filters on an action built by decodeCharsAlt, so delivery needs both routines
 * to yield the same text.
 */
package com.qualevik.sdk.authenticator.loader;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * Responsible for sending and receiving local broadcasts.
 */
public class AuthBroadcaster {

	/**
	 * Set once; later getInstance calls return it and ignore the context they pass.
	 */
	private static AuthBroadcaster instance;
	private final LocalBroadcastManager localBroadcastManager;

	public static final String PACKAGE_NAME = "com.qualevik.sdk.authenticator";
	public final static String EXTRA_STATUS = "status";
	public final static String EXTRA_INFO = "info";
	public final static String ACTION_CANCEL_AUTH_UI = "CancelAuthUI";
	
	private AuthBroadcaster(Context applicationContext) {
		localBroadcastManager = LocalBroadcastManager.getInstance(applicationContext);
	}
	
	/**
	 * The first caller's context decides which LocalBroadcastManager is wrapped, because the
	 * instance is only built while the field is null.
	 */
	public static AuthBroadcaster getInstance(Context applicationContext) {
		if(instance == null) {
			instance = new AuthBroadcaster(applicationContext);
		}
		return instance;
	}
	
	/**
	 * Returns what LocalBroadcastManager reports: true when at least one registered receiver
	 * matched the intent. Delivery is posted to the main thread, so onAuthResult runs after this
	 * returns.
	 */
	public boolean sendBroadcast(String status, Bundle info) {
		Intent intent = new Intent(new String(decodeChars(1850992031 - 243876261 - 83)).intern());
		// The status extra name is rebuilt by an XOR chain from valueKeyChars[0];
		// AuthResultReceiver reads its status with a name built the same way, and the two must
		// yield the same text.
		char[] valueKeyChars = new char[6];
		valueKeyChars[0] = (char)(0x38bc ^ 0x38cf);
		valueKeyChars[4] = (char)(valueKeyChars[0] ^ 0x0006);
		valueKeyChars[1] = (char)(valueKeyChars[0] ^ 0x0007);
		valueKeyChars[5] = (char)(valueKeyChars[1] ^ 0x0007);
		valueKeyChars[3] = (char)(valueKeyChars[1] ^ 0x0000);
		valueKeyChars[2] = (char)(valueKeyChars[0] ^ 0x0012);
		intent.putExtra(new String(valueKeyChars).intern(), status);
		// With a null info no bundle extra is added, and the receiver then gets null from
		// getBundleExtra.
		if(info != null) {
			char[] bundleKeyChars = new char[4];
			bundleKeyChars[1] = (char)(0xffffcdbf ^ 0xffffcdd1);
			bundleKeyChars[2] = (char)(bundleKeyChars[1] ^ 0x0008);
			bundleKeyChars[0] = (char)(bundleKeyChars[1] ^ 0x0007);
			bundleKeyChars[3] = (char)(bundleKeyChars[0] ^ 0x0006);
			intent.putExtra(new String(bundleKeyChars).intern(), info);
		}
        return localBroadcastManager.sendBroadcast(intent);
	}
	
	/**
	 * Null receivers are ignored; the filter's action comes from decodeCharsAlt.
	 */
	public void registerReceiver(AuthResultReceiver receiver) {
		if(receiver != null) {
            String action = new String(decodeCharsAlt(136503203 - -271333375 - 39)).intern();
            localBroadcastManager.registerReceiver(receiver, new IntentFilter(action));
		}
	}
	
	/**
	 * Null is ignored; unregistering a receiver that was never registered is left to
	 * LocalBroadcastManager.
	 */
	public void unregisterReceiver(AuthResultReceiver receiver) {
		if(receiver != null) {
            localBroadcastManager.unregisterReceiver(receiver);
		}
	}

    /**
     * Builds the broadcast action: all 26 characters stem from result[16], the argument XORed with
     * a constant, so the computed argument in sendBroadcast must stay exactly as written.
     */
    private char[] decodeChars(int r) {
        char[] result = new char[26];
        result[16] = (char)(r ^ 0xffffa3cf);
        result[2] = (char)(result[16] ^ 0x0005);
        result[21] = (char)(result[16] ^ 0x000b);
        result[12] = (char)(result[16] ^ 0x0046);
        result[6] = (char)(result[16] ^ 0x0007);
        result[20] = (char)(result[16] ^ 0x0001);
        result[0] = (char)(result[20] ^ 0x000a);
        result[23] = (char)(result[12] ^ 0x005a);
        result[19] = (char)(result[12] ^ 0x005a);
        result[3] = (char)(result[12] ^ 0x0000);
        result[10] = (char)(result[2] ^ 0x0009);
        result[18] = (char)(result[12] ^ 0x0040);
        result[4] = (char)(result[16] ^ 0x000c);
        result[15] = (char)(result[16] ^ 0x001c);
        result[13] = (char)(result[20] ^ 0x0008);
        result[25] = (char)(result[3] ^ 0x005c);
        result[9] = (char)(result[2] ^ 0x001e);
        result[8] = (char)(result[20] ^ 0x0047);
        result[11] = (char)(result[0] ^ 0x0008);
        result[7] = (char)(result[0] ^ 0x000d);
        result[5] = (char)(result[25] ^ 0x0013);
        result[1] = (char)(result[10] ^ 0x000b);
        result[24] = (char)(result[9] ^ 0x001c);
        result[17] = (char)(result[19] ^ 0x0011);
        result[14] = (char)(result[13] ^ 0x0014);
        result[22] = (char)(result[17] ^ 0x0004);
        return result;
    }

    /**
     * Builds the filter action for registerReceiver from result[24], seeded by the argument; its
     * output has to equal that of decodeChars for registered receivers to see sent broadcasts.
     */
    private char[] decodeCharsAlt(int seed) {
        char[] result = new char[26];
        result[24] = (char)(0x00001714 ^ seed);
        result[2] = (char)(result[24] ^ 0x0002);
        result[0] = (char)(result[24] ^ 0x000c);
        result[15] = (char)(result[0] ^ 0x0017);
        result[8] = (char)(result[24] ^ 0x0041);
        result[19] = (char)(result[2] ^ 0x0019);
        result[7] = (char)(result[15] ^ 0x001a);
        result[13] = (char)(result[0] ^ 0x0002);
        result[10] = (char)(result[0] ^ 0x0007);
        result[21] = (char)(result[7] ^ 0x000d);
        result[23] = (char)(result[10] ^ 0x0010);
        result[11] = (char)(result[10] ^ 0x000f);
        result[16] = (char)(result[21] ^ 0x000b);
        result[14] = (char)(result[24] ^ 0x001a);
        result[25] = (char)(result[8] ^ 0x005c);
        result[5] = (char)(result[21] ^ 0x0002);
        result[1] = (char)(result[11] ^ 0x0004);
        result[12] = (char)(result[25] ^ 0x005c);
        result[4] = (char)(result[0] ^ 0x0007);
        result[17] = (char)(result[15] ^ 0x0011);
        result[3] = (char)(result[4] ^ 0x004a);
        result[20] = (char)(result[3] ^ 0x0047);
        result[22] = (char)(result[10] ^ 0x0005);
        result[9] = (char)(result[10] ^ 0x0017);
        result[18] = (char)(result[23] ^ 0x001a);
        result[6] = (char)(result[24] ^ 0x0000);
        return result;
    }
}
