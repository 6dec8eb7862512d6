/*
 * Unpacks broadcasts from AuthBroadcaster.sendBroadcast and hands the status string and optional
 * info bundle to the subclass's onAuthResult.
 */
package com.qualevik.sdk.authenticator.loader;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public abstract class AuthResultReceiver extends BroadcastReceiver {
	
	@Override
	public void onReceive(Context context, Intent intent) {
		// The extra names are rebuilt by XOR chains and must equal the ones sendBroadcast uses; a
		// missing extra yields null.
		char[] valueKeyChars = new char[6];
		valueKeyChars[5] = (char)(0xccd ^ 0xcbe);
		valueKeyChars[1] = (char)(valueKeyChars[5] ^ 0x0007);
		valueKeyChars[4] = (char)(valueKeyChars[1] ^ 0x0001);
		valueKeyChars[2] = (char)(valueKeyChars[4] ^ 0x0014);
		valueKeyChars[3] = (char)(valueKeyChars[2] ^ 0x0015);
		valueKeyChars[0] = (char)(valueKeyChars[1] ^ 0x0007);
		String status = intent.getStringExtra(new String(valueKeyChars).intern());
		char[] bundleKeyChars = new char[4];
		bundleKeyChars[3] = (char)(0xfffffa04 ^ 0xfffffa6b);
		bundleKeyChars[2] = (char)(bundleKeyChars[3] ^ 0x0009);
		bundleKeyChars[1] = (char)(bundleKeyChars[3] ^ 0x0001);
		bundleKeyChars[0] = (char)(bundleKeyChars[3] ^ 0x0006);
		Bundle info = intent.getBundleExtra(new String(bundleKeyChars).intern());
		onAuthResult(status, info);
	}

	/**
	 * Runs on the thread that delivered the broadcast, which for LocalBroadcastManager is the main
	 * thread; info may be null.
	 */
	public abstract void onAuthResult(String status, Bundle info);
}
