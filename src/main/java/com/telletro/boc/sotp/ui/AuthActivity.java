/*
 * Relays a request to AuthenticationActivity and passes its result back to the caller. onCreate
 * reads ten extras from the launching intent under keys it builds at runtime: seven strings and
 * three booleans with their own defaults. It copies them into an intent for AuthenticationActivity
 * and starts it for result. onActivityResult sets this activity's result from the returned intent
 * and finishes. attachBaseContext applies the stored language before any resources load.
 */
package com.telletro.boc.sotp.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.telletro.boc.authapp.model.Error;

import app.context.PrefsStore;
import auth.fingerprint.LocaleHelper;

public class AuthActivity extends AppCompatActivity {

	public static final String EXTRA_IN_AUTH_TYPE = "authType";
	public static final String EXTRA_IN_RESTART = "restart";

	public static final String EXTRA_IN_TXN_DATA = "txnData";

	public static final String EXTRA_IN_ALLOW_SMS_OTP_AUTH_SWITCHING = "allowSmsOtpAuthSwitching";
	public static final String EXTRA_IN_CONFIRM = "confirm";
	public static final String EXTRA_IN_DATA1 = "data1";

	public static final String EXTRA_IN_USAGE_CODE = "usageCode";
	public static final String EXTRA_IN_DEVICE_TOKEN = "deviceToken";
	public static final String EXTRA_IN_IN_APP = "inAppIndicator";
	public static final String EXTRA_IN_DISPLAY_INDICATOR = "displayIndicator";
	public static final String EXTRA_IN_WORDING_INDICATOR = "wordingIndicator";
	public static final String EXTRA_IN_SPECWORD_INDICATOR = "specWordIndicator";

	/**
	 * Rebuilt in every onCreate, including after recreation, but started only when there is no
	 * saved state.
	 */
	private Intent nextIntent;

	/**
	 * These ten fields hold the values read in onCreate and are copied into nextIntent unchanged.
	 * Absent strings become null; absent flags fall back to false, true and true.
	 */
	private String primaryData = null;
	private String secondaryData = null;
	private String tertiaryData = null;
	private String quaternaryData = null;
	private boolean flagOne;
	private boolean flagTwo;
	private boolean flagThree;
	private String quinaryData = null;
	private String senaryData = null;
	private String septenaryData = null;

	@Override
	public void attachBaseContext(Context base) {
		// The base context is wrapped before super receives it, so everything this activity loads
		// resolves in the stored language.
		super.attachBaseContext(LocaleHelper.wrapContext(base, PrefsStore.getStoredLanguage()));
	}

	/**
	 * Any result from the started activity is relayed, because requestCode is ignored. A result
	 * with no intent is relayed with its own code.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent)
	{
		int result = 0;
		// Builds the five-character extra key under which the started activity may return an
		// Error.
		char[] errorKeyChars = new char[5];
		errorKeyChars[2] = (char) (0xffffc6c6 ^ 0xffffc6b4);
		errorKeyChars[1] = (char) (errorKeyChars[2] ^ 0);
		errorKeyChars[4] = (char) (errorKeyChars[2] ^ 0);
		errorKeyChars[3] = (char) (errorKeyChars[1] ^ 0x1d);
		errorKeyChars[0] = (char) (errorKeyChars[1] ^ 0x17);
		String errorKey = new String(errorKeyChars).intern();
		// If an extra is present under errorKey, it must deserialize to Error, and its code
		// becomes this activity's result code. Otherwise the started activity's result code is
		// kept. The returned intent is passed on unchanged.
		if (intent != null && intent.hasExtra(errorKey)) {
			// The extra must hold an Error. Any other type throws ClassCastException, and a
			// present but null value throws NullPointerException on the next line.
			Error error = (Error) intent.getSerializableExtra(errorKey);
			// Example: a returned Error with code 901 makes this activity's result code 901,
			// whatever resultCode the child set.
			result = error.getCode();
		} else {
			result = resultCode;
		}
		setResult(result, intent);
		// Finishes right after relaying, so the caller receives the result and this activity
		// leaves the back stack.
		finish();

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Bundle bundle = null;

		char[] primaryChars = new char[11];
		primaryChars[0] = (char) (0x43c8 ^ 0x43ac);
		primaryChars[1] = (char) (primaryChars[0] ^ 1);
		primaryChars[2] = (char) (primaryChars[1] ^ 0x13);
		primaryChars[6] = (char) (primaryChars[0] ^ 0x30);
		primaryChars[3] = (char) (primaryChars[2] ^ 0x1f);
		primaryChars[7] = (char) (primaryChars[2] ^ 0x19);
		primaryChars[10] = (char) (primaryChars[7] ^ 1);
		primaryChars[8] = (char) (primaryChars[7] ^ 4);
		primaryChars[5] = (char) (primaryChars[1] ^ 0);
		primaryChars[9] = (char) (primaryChars[2] ^ 0x13);
		primaryChars[4] = (char) (primaryChars[0] ^ 7);
		final String primaryKey = new String(primaryChars).intern();
		// getExtras() returns null when the launching intent carries no extras, and the getString
		// call would then throw. Callers must therefore always supply at least one extra.
		bundle = getIntent().getExtras();
		// A missing key yields null, which is still copied into nextIntent below.
		primaryData = bundle.getString(primaryKey, null);

		char[] secondaryChars = new char[7];
		secondaryChars[0] = (char) (0xffff80ba ^ 0xffff80ce);
		secondaryChars[6] = (char) (secondaryChars[0] ^ 0x15);
		secondaryChars[4] = (char) (secondaryChars[6] ^ 0);
		secondaryChars[5] = (char) (secondaryChars[6] ^ 0x15);
		secondaryChars[3] = (char) (secondaryChars[5] ^ 0x30);
		secondaryChars[2] = (char) (secondaryChars[6] ^ 0xf);
		secondaryChars[1] = (char) (secondaryChars[6] ^ 0x19);
		final String secondaryKey = new String(secondaryChars).intern();
		bundle = getIntent().getExtras();
		secondaryData = bundle.getString(secondaryKey, null);

		char[] tertiaryChars = new char[8];
		tertiaryChars[1] = (char) (0xffff9d82 ^ 0xffff9df7);
		tertiaryChars[7] = (char) (tertiaryChars[1] ^ 0x10);
		tertiaryChars[0] = (char) (tertiaryChars[1] ^ 0x14);
		tertiaryChars[4] = (char) (tertiaryChars[0] ^ 0x35);
		tertiaryChars[3] = (char) (tertiaryChars[0] ^ 9);
		tertiaryChars[2] = (char) (tertiaryChars[1] ^ 1);
		tertiaryChars[5] = (char) (tertiaryChars[4] ^ 0x2d);
		tertiaryChars[6] = (char) (tertiaryChars[1] ^ 5);
		final String tertiaryKey = new String(tertiaryChars).intern();
		bundle = getIntent().getExtras();
		tertiaryData = bundle.getString(tertiaryKey, null);

		char[] quaternaryChars = new char[9];
		quaternaryChars[5] = (char) (0xffffc911 ^ 0xffffc952);
		quaternaryChars[7] = (char) (quaternaryChars[5] ^ 0x27);
		quaternaryChars[1] = (char) (quaternaryChars[7] ^ 0x17);
		quaternaryChars[0] = (char) (quaternaryChars[7] ^ 0x11);
		quaternaryChars[6] = (char) (quaternaryChars[7] ^ 0xb);
		quaternaryChars[2] = (char) (quaternaryChars[6] ^ 0xe);
		quaternaryChars[8] = (char) (quaternaryChars[2] ^ 4);
		quaternaryChars[3] = (char) (quaternaryChars[5] ^ 0x24);
		quaternaryChars[4] = (char) (quaternaryChars[3] ^ 2);
		final String quaternaryKey = new String(quaternaryChars).intern();
		bundle = getIntent().getExtras();
		quaternaryData = bundle.getString(quaternaryKey, null);

		char[] flagOneChars = new char[16];
		flagOneChars[0] = (char) (0x5fb1 ^ 0x5fd5);
		flagOneChars[14] = (char) (flagOneChars[0] ^ 0xb);
		flagOneChars[10] = (char) (flagOneChars[14] ^ 6);
		flagOneChars[8] = (char) (flagOneChars[14] ^ 1);
		flagOneChars[15] = (char) (flagOneChars[10] ^ 0x1b);
		flagOneChars[5] = (char) (flagOneChars[0] ^ 5);
		flagOneChars[11] = (char) (flagOneChars[0] ^ 7);
		flagOneChars[3] = (char) (flagOneChars[8] ^ 0x1e);
		flagOneChars[7] = (char) (flagOneChars[0] ^ 0x2d);
		flagOneChars[6] = (char) (flagOneChars[3] ^ 9);
		flagOneChars[9] = (char) (flagOneChars[10] ^ 0xd);
		flagOneChars[12] = (char) (flagOneChars[10] ^ 8);
		flagOneChars[2] = (char) (flagOneChars[9] ^ 0x17);
		flagOneChars[13] = (char) (flagOneChars[6] ^ 0xd);
		flagOneChars[4] = (char) (flagOneChars[9] ^ 8);
		flagOneChars[1] = (char) (flagOneChars[3] ^ 0x19);
		final String flagOneKey = new String(flagOneChars).intern();
		bundle = getIntent().getExtras();
		// Defaults to false when absent, unlike the two flags below, which default to true.
		flagOne = bundle.getBoolean(flagOneKey, false);

		char[] flagTwoChars = new char[14];
		flagTwoChars[4] = (char) (0xffffadec ^ 0xffffad9c);
		flagTwoChars[0] = (char) (flagTwoChars[4] ^ 0x19);
		flagTwoChars[6] = (char) (flagTwoChars[4] ^ 0x1e);
		flagTwoChars[3] = (char) (flagTwoChars[4] ^ 0);
		flagTwoChars[11] = (char) (flagTwoChars[6] ^ 0x1a);
		flagTwoChars[10] = (char) (flagTwoChars[4] ^ 0x11);
		flagTwoChars[1] = (char) (flagTwoChars[11] ^ 0x1a);
		flagTwoChars[5] = (char) (flagTwoChars[10] ^ 0x28);
		flagTwoChars[12] = (char) (flagTwoChars[1] ^ 1);
		flagTwoChars[9] = (char) (flagTwoChars[12] ^ 0xc);
		flagTwoChars[13] = (char) (flagTwoChars[10] ^ 0x13);
		flagTwoChars[8] = (char) (flagTwoChars[0] ^ 0);
		flagTwoChars[2] = (char) (flagTwoChars[10] ^ 0x20);
		flagTwoChars[7] = (char) (flagTwoChars[10] ^ 5);
		final String flagTwoKey = new String(flagTwoChars).intern();
		bundle = getIntent().getExtras();
		// Defaults to true when the extra is absent.
		flagTwo = bundle.getBoolean(flagTwoKey, true);

		char[] flagThreeChars = new char[24];
		flagThreeChars[23] = (char) (0xffffb7dc ^ 0xffffb7bb);
		flagThreeChars[9] = (char) (flagThreeChars[23] ^ 0x13);
		flagThreeChars[16] = (char) (flagThreeChars[9] ^ 3);
		flagThreeChars[21] = (char) (flagThreeChars[9] ^ 0x1d);
		flagThreeChars[14] = (char) (flagThreeChars[9] ^ 0x1c);
		flagThreeChars[7] = (char) (flagThreeChars[14] ^ 0x1b);
		flagThreeChars[20] = (char) (flagThreeChars[16] ^ 0x1f);
		flagThreeChars[22] = (char) (flagThreeChars[21] ^ 7);
		flagThreeChars[10] = (char) (flagThreeChars[14] ^ 0x18);
		flagThreeChars[13] = (char) (flagThreeChars[23] ^ 0x13);
		flagThreeChars[8] = (char) (flagThreeChars[10] ^ 0x3f);
		flagThreeChars[3] = (char) (flagThreeChars[23] ^ 8);
		flagThreeChars[15] = (char) (flagThreeChars[22] ^ 0x3d);
		flagThreeChars[0] = (char) (flagThreeChars[7] ^ 0x12);
		flagThreeChars[18] = (char) (flagThreeChars[9] ^ 0);
		flagThreeChars[19] = (char) (flagThreeChars[13] ^ 0x17);
		flagThreeChars[12] = (char) (flagThreeChars[16] ^ 2);
		flagThreeChars[11] = (char) (flagThreeChars[3] ^ 0x2e);
		flagThreeChars[1] = (char) (flagThreeChars[16] ^ 0x1b);
		flagThreeChars[4] = (char) (flagThreeChars[20] ^ 0x1f);
		flagThreeChars[5] = (char) (flagThreeChars[11] ^ 0x12);
		flagThreeChars[17] = (char) (flagThreeChars[7] ^ 0x1a);
		flagThreeChars[2] = (char) (flagThreeChars[16] ^ 0x1b);
		flagThreeChars[6] = (char) (flagThreeChars[17] ^ 4);
		final String flagThreeKey = new String(flagThreeChars).intern();
		bundle = getIntent().getExtras();
		// Defaults to true when absent. The 24-character key is built in the scrambled index order
		// shown, each character derived from one set earlier.
		flagThree = bundle.getBoolean(flagThreeKey, true);

		char[] quinaryChars = new char[16];
		quinaryChars[13] = (char) (0xffffb2d3 ^ 0xffffb2a7);
		quinaryChars[0] = (char) (quinaryChars[13] ^ 3);
		quinaryChars[5] = (char) (quinaryChars[0] ^ 0x19);
		quinaryChars[8] = (char) (quinaryChars[0] ^ 0x19);
		quinaryChars[14] = (char) (quinaryChars[8] ^ 1);
		quinaryChars[12] = (char) (quinaryChars[8] ^ 0xf);
		quinaryChars[2] = (char) (quinaryChars[0] ^ 5);
		quinaryChars[6] = (char) (quinaryChars[13] ^ 0x13);
		quinaryChars[9] = (char) (quinaryChars[2] ^ 0x16);
		quinaryChars[3] = (char) (quinaryChars[14] ^ 0xb);
		quinaryChars[1] = (char) (quinaryChars[6] ^ 8);
		quinaryChars[10] = (char) (quinaryChars[0] ^ 0x1e);
		quinaryChars[15] = (char) (quinaryChars[12] ^ 0x13);
		quinaryChars[7] = (char) (quinaryChars[5] ^ 0x27);
		quinaryChars[4] = (char) (quinaryChars[8] ^ 7);
		quinaryChars[11] = (char) (quinaryChars[4] ^ 0xa);
		final String quinaryKey = new String(quinaryChars).intern();
		bundle = getIntent().getExtras();
		// Like the other string extras, an absent value becomes null rather than an empty string.
		quinaryData = bundle.getString(quinaryKey, null);

		char[] senaryChars = new char[17];
		senaryChars[9] = (char) (0xffffca62 ^ 0xffffca0c);
		senaryChars[15] = (char) (senaryChars[9] ^ 1);
		senaryChars[5] = (char) (senaryChars[9] ^ 1);
		senaryChars[4] = (char) (senaryChars[5] ^ 0x38);
		senaryChars[10] = (char) (senaryChars[4] ^ 0x33);
		senaryChars[7] = (char) (senaryChars[5] ^ 0xb);
		senaryChars[3] = (char) (senaryChars[5] ^ 0xc);
		senaryChars[16] = (char) (senaryChars[9] ^ 0x1c);
		senaryChars[8] = (char) (senaryChars[4] ^ 0x1e);
		senaryChars[11] = (char) (senaryChars[4] ^ 0x3e);
		senaryChars[0] = (char) (senaryChars[11] ^ 0x1a);
		senaryChars[12] = (char) (senaryChars[0] ^ 0x10);
		senaryChars[14] = (char) (senaryChars[11] ^ 0x1d);
		senaryChars[1] = (char) (senaryChars[0] ^ 3);
		senaryChars[6] = (char) (senaryChars[3] ^ 0x11);
		senaryChars[2] = (char) (senaryChars[14] ^ 0x11);
		senaryChars[13] = (char) (senaryChars[15] ^ 0xe);
		final String senaryKey = new String(senaryChars).intern();
		bundle = getIntent().getExtras();
		senaryData = bundle.getString(senaryKey, null);

		char[] septenaryChars = new char[5];
		septenaryChars[3] = (char) (0xffff9cb8 ^ 0xffff9cd9);
		septenaryChars[1] = (char) (septenaryChars[3] ^ 0);
		septenaryChars[0] = (char) (septenaryChars[3] ^ 5);
		septenaryChars[4] = (char) (septenaryChars[3] ^ 0x50);
		septenaryChars[2] = (char) (septenaryChars[4] ^ 0x45);
		final String septenaryKey = new String(septenaryChars).intern();
		bundle = getIntent().getExtras();
		// The last of the ten reads. The same key variables are reused when building nextIntent,
		// so each value reaches AuthenticationActivity under the name it arrived with.
		septenaryData = bundle.getString(septenaryKey, null);

		nextIntent = new Intent(this, AuthenticationActivity.class);
		// Every value is put even when null; a null string is stored under its key, so the key
		// still exists in the next activity's extras.
		nextIntent.putExtra(primaryKey, primaryData);
		nextIntent.putExtra(secondaryKey, secondaryData);
		nextIntent.putExtra(tertiaryKey, tertiaryData);
		nextIntent.putExtra(quaternaryKey, quaternaryData);
		nextIntent.putExtra(flagOneKey, flagOne);
		nextIntent.putExtra(flagTwoKey, flagTwo);
		nextIntent.putExtra(flagThreeKey, flagThree);
		nextIntent.putExtra(quinaryKey, quinaryData);
		nextIntent.putExtra(senaryKey, senaryData);
		nextIntent.putExtra(septenaryKey, septenaryData);

		// Request code 21 is not compared in onActivityResult, so any result returned to this
		// activity is relayed to its caller. A recreated activity already has it open.
		if (savedInstanceState == null) {
			startActivityForResult(nextIntent, 21);
		}
	}
}
