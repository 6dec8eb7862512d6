/*
 * Relays an offline authentication request to OfflineAuthenticationActivity and hands its outcome
 * back to whoever started this activity. On creation it reads nine values from the launching
 * Intent's extras, copies them under the same keys into a new Intent and starts the inner screen
 * for a result. When that result arrives it picks a result code, sets it with the returned data
 * and closes itself. The extra keys are built character by character at runtime rather than taken
 * from the declared constants. Before anything else runs, the activity's context is wrapped with
 * the stored language.
 */
package com.telletro.boc.sotp.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.context.PrefsStore;
import auth.fingerprint.LocaleHelper;

/**
 * Has no screen content of its own in this code: onCreate launches the inner screen, and
 * onActivityResult finishes with that screen's outcome.
 */
public class OfflineAuthActivity extends AppCompatActivity {

    public static final String EXTRA_IN_AUTH_TYPE = "authType";
    public static final String EXTRA_IN_DATA1 = "data1";
    public static final String EXTRA_IN_DEVICE_TOKEN = "deviceToken";
    public static final String EXTRA_IN_DISPLAY_INDICATOR = "displayIndicator";
    public static final String EXTRA_IN_TXN_DATA = "txnData";
    public static final String EXTRA_IN_RESTART = "restart";
    public static final String EXTRA_IN_USAGE_CODE = "usageCode";
    public static final String EXTRA_IN_WORDING_INDICATOR = "wordingIndicator";
    public static final String EXTRA_IN_IN_APP = "inAppIndicator";
    public static final String EXTRA_IN_SPECWORD_INDICATOR = "specWordIndicator";

    /**
     * Values copied out of the launching Intent in onCreate; each string stays null when its extra
     * is absent.
     */
    private String authType;
    private String data1;
    private String deviceToken;
    private String displayIndicator;
    private String txnData;
    private String inAppIndicator;
    private String specWordIndicator;
    /**
     * restart defaults to false and wordingIndicator to true when the launching Intent lacks those
     * extras, so a caller that omits wordingIndicator still passes true to the inner screen.
     */
    private boolean restart;
    private boolean wordingIndicator;
    /**
     * Rebuilt on every onCreate, including a recreation where it is not started again.
     */
    private Intent offlineAuthIntent;


    /**
     * Runs before onCreate, so wrapping here makes the resources and strings this activity loads
     * follow the language returned by PrefsStore.getStoredLanguage.
     */
    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(
                LocaleHelper.wrapContext(newBase,
                        PrefsStore.getStoredLanguage(newBase)));
    }


    /**
     * Handles a result for any request code the same way, and always ends this activity, so the
     * caller receives its result once this activity finishes.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // This is the result sent back when the returned Intent carries no error object. It is the
        // result code the inner screen returned.
        int code = resultCode;
        // extra keys are assembled at runtime
        char[] errorChars = new char[5];
        // Each character comes by XOR from a constant or from an element set earlier, so these
        // assignments must keep their order; moving one up would read an unset element, which is
        // zero.
        errorChars[3] = (char) (0xffff8f22 ^ 0xffff8f4d);
        errorChars[0] = (char) (errorChars[3] ^ 0xa);
        errorChars[2] = (char) (errorChars[3] ^ 0x1d);
        errorChars[1] = (char) (errorChars[0] ^ 0x17);
        errorChars[4] = (char) (errorChars[2] ^ 0);
        // intern() returns the pooled copy of the key; Intent extras match keys by equals, so the
        // lookup does not depend on it.
        String errorSerializables = new String(errorChars).intern();

        // When the returned Intent is null or has no error extra, the raw result code passes
        // through unchanged, for example RESULT_CANCELED (0) when the user backs out of the inner
        // screen without it setting a result.
        if ( data != null && data.hasExtra(errorSerializables) ) {
            com.telletro.boc.authapp.model.Error error = (com.telletro.boc.authapp.model.Error) data.getSerializableExtra(errorSerializables);
            // The error's code overrides the inner screen's result code: if that screen returned
            // RESULT_OK (-1) with an error whose code is 5, the caller receives 5.
            code = error.getCode();
        }

        // The returned Intent, error extra included, is forwarded as is, so the caller can read
        // the same extras the inner screen produced.
        setResult(code, data);

        finish();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Keys are assembled the same way as in onActivityResult: one constant XOR seeds a first
        // character, and every other character follows from one already set.
        char[] authTypeChars = new char[11];
        authTypeChars[0] = (char) (0xfffff305 ^ 0xfffff361);
        authTypeChars[7] = (char) (authTypeChars[0] ^ 0xb);
        authTypeChars[10] = (char) (authTypeChars[0] ^ 0xa);
        authTypeChars[3] = (char) (authTypeChars[10] ^ 7);
        authTypeChars[1] = (char) (authTypeChars[10] ^ 0xb);
        authTypeChars[4] = (char) (authTypeChars[1] ^ 6);
        authTypeChars[9] = (char) (authTypeChars[0] ^ 1);
        authTypeChars[6] = (char) (authTypeChars[7] ^ 0x3b);
        authTypeChars[8] = (char) (authTypeChars[0] ^ 0xf);
        authTypeChars[2] = (char) (authTypeChars[4] ^ 0x15);
        authTypeChars[5] = (char) (authTypeChars[6] ^ 0x31);
        String authTypeKey = new String(authTypeChars).intern();
        // getExtras() is dereferenced directly, so the launching Intent must carry an extras
        // bundle; a missing string key yields null through the explicit default.
        authType = getIntent().getExtras().getString( authTypeKey, null );

        char[] data1Chars = new char[7];
        data1Chars[6] = (char) (0x36b9 ^ 0x36d8);
        data1Chars[1] = (char) (data1Chars[6] ^ 0x19);
        data1Chars[3] = (char) (data1Chars[1] ^ 0x3c);
        data1Chars[0] = (char) (data1Chars[6] ^ 0x15);
        data1Chars[2] = (char) (data1Chars[1] ^ 0x16);
        data1Chars[5] = (char) (data1Chars[0] ^ 0);
        data1Chars[4] = (char) (data1Chars[2] ^ 0xf);
        String data1Key = new String(data1Chars).intern();
        // Read the same way as authType, with null when the caller left this extra out.
        data1 = getIntent().getExtras().getString( data1Key, null );

        char[] deviceTokenChars = new char[8];
        deviceTokenChars[5] = (char) (0xffffe398 ^ 0xffffe3e1);
        deviceTokenChars[0] = (char) (deviceTokenChars[5] ^ 0x18);
        deviceTokenChars[4] = (char) (deviceTokenChars[5] ^ 0x2d);
        deviceTokenChars[6] = (char) (deviceTokenChars[4] ^ 0x24);
        deviceTokenChars[2] = (char) (deviceTokenChars[6] ^ 4);
        deviceTokenChars[7] = (char) (deviceTokenChars[0] ^ 4);
        deviceTokenChars[1] = (char) (deviceTokenChars[5] ^ 0xc);
        deviceTokenChars[3] = (char) (deviceTokenChars[2] ^ 0x1c);
        String deviceTokenKey = new String(deviceTokenChars).intern();
        deviceToken = getIntent().getExtras().getString( deviceTokenKey, null );

        char[] displayIndicatorChars = new char[9];
        displayIndicatorChars[8] = (char) (0xfffff2db ^ 0xfffff2be);
        displayIndicatorChars[4] = (char) (displayIndicatorChars[8] ^ 0);
        displayIndicatorChars[3] = (char) (displayIndicatorChars[4] ^ 2);
        displayIndicatorChars[2] = (char) (displayIndicatorChars[4] ^ 4);
        displayIndicatorChars[5] = (char) (displayIndicatorChars[2] ^ 0x22);
        displayIndicatorChars[7] = (char) (displayIndicatorChars[3] ^ 3);
        displayIndicatorChars[0] = (char) (displayIndicatorChars[2] ^ 0x14);
        displayIndicatorChars[1] = (char) (displayIndicatorChars[7] ^ 0x17);
        displayIndicatorChars[6] = (char) (displayIndicatorChars[1] ^ 0x1c);
        String displayIndicatorKey = new String(displayIndicatorChars).intern();
        displayIndicator = getIntent().getExtras().getString( displayIndicatorKey, null );

        char[] inAppIndicatorChars = new char[17];
        inAppIndicatorChars[15] = (char) (0x2e06 ^ 0x2e69);
        inAppIndicatorChars[8] = (char) (inAppIndicatorChars[15] ^ 0x26);
        inAppIndicatorChars[1] = (char) (inAppIndicatorChars[15] ^ 0x1f);
        inAppIndicatorChars[10] = (char) (inAppIndicatorChars[1] ^ 0x14);
        inAppIndicatorChars[16] = (char) (inAppIndicatorChars[10] ^ 0x16);
        inAppIndicatorChars[5] = (char) (inAppIndicatorChars[1] ^ 0x1f);
        inAppIndicatorChars[3] = (char) (inAppIndicatorChars[5] ^ 0xc);
        inAppIndicatorChars[11] = (char) (inAppIndicatorChars[3] ^ 0xa);
        inAppIndicatorChars[7] = (char) (inAppIndicatorChars[10] ^ 0);
        inAppIndicatorChars[13] = (char) (inAppIndicatorChars[1] ^ 0x11);
        inAppIndicatorChars[0] = (char) (inAppIndicatorChars[16] ^ 1);
        inAppIndicatorChars[14] = (char) (inAppIndicatorChars[7] ^ 0x10);
        inAppIndicatorChars[4] = (char) (inAppIndicatorChars[15] ^ 0x38);
        inAppIndicatorChars[12] = (char) (inAppIndicatorChars[13] ^ 2);
        inAppIndicatorChars[6] = (char) (inAppIndicatorChars[1] ^ 2);
        inAppIndicatorChars[2] = (char) (inAppIndicatorChars[6] ^ 0x17);
        inAppIndicatorChars[9] = (char) (inAppIndicatorChars[16] ^ 0x1c);
        String inAppIndicatorKey = new String(inAppIndicatorChars).intern();
        inAppIndicator = getIntent().getExtras().getString( inAppIndicatorKey, null );

        char[] specWordIndicatorChars = new char[5];
        specWordIndicatorChars[4] = (char) (0xffff8b04 ^ 0xffff8b35);
        specWordIndicatorChars[0] = (char) (specWordIndicatorChars[4] ^ 0x55);
        specWordIndicatorChars[3] = (char) (specWordIndicatorChars[4] ^ 0x50);
        specWordIndicatorChars[2] = (char) (specWordIndicatorChars[0] ^ 0x10);
        specWordIndicatorChars[1] = (char) (specWordIndicatorChars[4] ^ 0x50);
        String specWordIndicatorKey = new String(specWordIndicatorChars).intern();
        // Read with the same null default as the other string values; the order of these reads
        // does not matter, since each key is built independently.
        specWordIndicator = getIntent().getExtras().getString( specWordIndicatorKey, null );

        char[] restartChars = new char[16];
        restartChars[8] = (char) (0xffff91ec ^ 0xffff9182);
        restartChars[12] = (char) (restartChars[8] ^ 0xf);
        restartChars[13] = (char) (restartChars[8] ^ 0x1a);
        restartChars[10] = (char) (restartChars[8] ^ 7);
        restartChars[6] = (char) (restartChars[8] ^ 0x17);
        restartChars[15] = (char) (restartChars[13] ^ 6);
        restartChars[11] = (char) (restartChars[6] ^ 0x1a);
        restartChars[1] = (char) (restartChars[15] ^ 0x1b);
        restartChars[4] = (char) (restartChars[8] ^ 2);
        restartChars[2] = (char) (restartChars[4] ^ 0x1f);
        restartChars[5] = (char) (restartChars[11] ^ 2);
        restartChars[0] = (char) (restartChars[4] ^ 8);
        restartChars[9] = (char) (restartChars[12] ^ 5);
        restartChars[14] = (char) (restartChars[12] ^ 0xe);
        restartChars[3] = (char) (restartChars[9] ^ 0x14);
        restartChars[7] = (char) (restartChars[14] ^ 0x26);
        String restartKey = new String(restartChars).intern();
        // getBoolean falls back to false here, so restart is only true when the caller set it.
        restart = getIntent().getExtras().getBoolean( restartKey, false );

        char[] wordingIndicatorChars = new char[14];
        wordingIndicatorChars[13] = (char) (0xffffbd21 ^ 0xffffbd53);
        wordingIndicatorChars[1] = (char) (wordingIndicatorChars[13] ^ 0x1c);
        wordingIndicatorChars[8] = (char) (wordingIndicatorChars[13] ^ 0x1b);
        wordingIndicatorChars[5] = (char) (wordingIndicatorChars[8] ^ 0x20);
        wordingIndicatorChars[2] = (char) (wordingIndicatorChars[13] ^ 0x33);
        wordingIndicatorChars[11] = (char) (wordingIndicatorChars[1] ^ 0x1a);
        wordingIndicatorChars[10] = (char) (wordingIndicatorChars[8] ^ 8);
        wordingIndicatorChars[9] = (char) (wordingIndicatorChars[11] ^ 0x17);
        wordingIndicatorChars[12] = (char) (wordingIndicatorChars[5] ^ 0x26);
        wordingIndicatorChars[6] = (char) (wordingIndicatorChars[1] ^ 0);
        wordingIndicatorChars[7] = (char) (wordingIndicatorChars[12] ^ 0xb);
        wordingIndicatorChars[0] = (char) (wordingIndicatorChars[2] ^ 0x28);
        wordingIndicatorChars[4] = (char) (wordingIndicatorChars[11] ^ 4);
        wordingIndicatorChars[3] = (char) (wordingIndicatorChars[1] ^ 0x1e);
        String wordingIndicatorKey = new String(wordingIndicatorChars).intern();
        // Unlike restart, this flag defaults to true, so only an explicit false from the caller
        // turns it off.
        wordingIndicator = getIntent().getExtras().getBoolean( wordingIndicatorKey, true );

        char[] txnDataChars = new char[16];
        txnDataChars[5] = (char) (0xffffe569 ^ 0xffffe507);
        txnDataChars[4] = (char) (txnDataChars[5] ^ 7);
        txnDataChars[3] = (char) (txnDataChars[4] ^ 0xd);
        txnDataChars[12] = (char) (txnDataChars[3] ^ 5);
        txnDataChars[14] = (char) (txnDataChars[5] ^ 1);
        txnDataChars[13] = (char) (txnDataChars[14] ^ 0x1b);
        txnDataChars[7] = (char) (txnDataChars[13] ^ 0x3d);
        txnDataChars[8] = (char) (txnDataChars[13] ^ 0x1a);
        txnDataChars[15] = (char) (txnDataChars[13] ^ 6);
        txnDataChars[10] = (char) (txnDataChars[7] ^ 0x20);
        txnDataChars[2] = (char) (txnDataChars[10] ^ 0x1b);
        txnDataChars[11] = (char) (txnDataChars[7] ^ 0x2a);
        txnDataChars[1] = (char) (txnDataChars[12] ^ 0xe);
        txnDataChars[6] = (char) (txnDataChars[5] ^ 9);
        txnDataChars[9] = (char) (txnDataChars[10] ^ 0xd);
        txnDataChars[0] = (char) (txnDataChars[3] ^ 0x13);
        String txnDataKey = new String(txnDataChars).intern();
        txnData = getIntent().getExtras().getString( txnDataKey, null );

        // Every value read above is written back under the same key it was read from, so the inner
        // screen sees the caller's extras, with absent strings forwarded as null and absent flags
        // as their defaults.
        offlineAuthIntent = new Intent(this, OfflineAuthenticationActivity.class);
        offlineAuthIntent.putExtra(authTypeKey, authType);
        offlineAuthIntent.putExtra(data1Key, data1);
        offlineAuthIntent.putExtra(deviceTokenKey, deviceToken);
        offlineAuthIntent.putExtra(displayIndicatorKey, displayIndicator);
        offlineAuthIntent.putExtra(restartKey, restart);
        offlineAuthIntent.putExtra(wordingIndicatorKey, wordingIndicator);
        offlineAuthIntent.putExtra(txnDataKey, txnData);
        offlineAuthIntent.putExtra(inAppIndicatorKey, inAppIndicator);
        offlineAuthIntent.putExtra(specWordIndicatorKey, specWordIndicator);

        // A non-null savedInstanceState means this activity is being recreated after the inner
        // screen was already started; launching again would stack a second inner screen, while the
        // pending result still reaches onActivityResult.
        if (savedInstanceState == null) {
            // Request code 21 is not checked in onActivityResult, which treats any returning
            // result the same way.
            startActivityForResult(offlineAuthIntent, 21);
        }
    }


}
