/*
 * Shows a pre-authentication screen that reads launch options from the starting intent's extras
 * and, when the login or transaction view is tapped, starts a soft-token authentication flow with
 * those options. The authInProgress flag blocks a second flow until onActivityResult or
 * onBackPressed clears it. onActivityResult either finishes at once with an error result or keeps
 * the returned intent in pendingResultIntent. onBackPressed, also reached from the toolbar up
 * arrow, later returns that kept intent or, if none was kept, a user-cancelled error. A failed UAF
 * initialisation started in onCreate closes the screen through onError, and a separate view shows
 * Base64-encoded security tips in a dialog.
 */
package com.telletro.boc.sotp.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.cyb.com.R;
import com.qualevik.fido.client.sdk.core.IUafInitialiseCallback;
import com.telletro.boc.authapp.model.Error;
import com.telletro.boc.authapp.task.IOperationErrorCallback;

import app.context.FidoManager;
import app.context.PrefsStore;
import auth.fingerprint.LocaleHelper;
import auth.fingerprint.SoftTokenLauncher;

public class PreAuthentication extends AppCompatActivity implements IUafInitialiseCallback, IOperationErrorCallback {

    public static final String EXTRA_IN_AUTH_TYPE = "authType";
    public static final String EXTRA_IN_DEVICE_TOKEN = "deviceToken";
    public static final String EXTRA_IN_SECURITY_TIPS = "securityTips";
    public static final String EXTRA_IN_ONLINE_INDICATOR = "onlineIndicator";
    public static final String EXTRA_IN_WORDING_INDICATOR = "wordingIndicator";
    public static final String EXTRA_IN_SPECWORD_INDICATOR = "specWordIndicator";
    public static final String EXTRA_IN_SMS_OTP_AUTH_SWITCHING = "smsOtpAuthSwitching";
    public static final String EXTRA_IN_USER_CANCEL = "userCancel";
    public static final String EXTRA_IN_DATA1 = "data1";

    /**
     * Launch options read from intent extras in onCreate; all of them except securityTipsData are
     * passed on to each authentication flow. The strings default to null and the two booleans
     * default to true when their extra is absent.
     */
    private String authType;
    private String deviceToken;
    private String securityTipsData;
    private boolean onlineIndicator;
    private boolean wordingIndicator;
    private String specWordIndicator;
    private String smsOtpAuthSwitching;
    private String userCancel;

    /**
     * Result intent kept by the last accepted onActivityResult call; onBackPressed hands it back
     * to the caller. Null means nothing was kept, and a back press then reports a user
     * cancellation instead.
     */
    private Intent pendingResultIntent;
    /**
     * Set when a flow starts and cleared in onActivityResult and onBackPressed, so repeated taps
     * while a flow is pending start nothing.
     */
    private boolean authInProgress;

    // Build the fixed arguments passed to the authentication flow
    private static char[] loginDataChars(int key) {
        // Returns an empty array whatever the key is, so the login data argument has no
        // characters.
        return new char[0];
    }

    /**
     * Same as loginDataChars: the key is ignored and the result has no characters.
     */
    private static char[] transactionDataChars(int key) {
        return new char[0];
    }

    /**
     * Returns a single character: the key XOR a fixed constant, cast to char so only the low 16
     * bits of the result survive. Callers pass a constant arithmetic expression as the key.
     */
    private static char[] loginTypeChars(int key) {
        return new char[]{(char) (0xffffcc8a ^ key)};
    }

    /**
     * Works like loginTypeChars with its own constant, giving the single-character type string
     * used for a transaction.
     */
    private static char[] transactionTypeChars(int key) {
        return new char[]{(char) (0xffff8e51 ^ key)};
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // Wraps the base context before the activity uses it, so resources, including the layout
        // inflated in onCreate, resolve in the language saved in PrefsStore.
        super.attachBaseContext(LocaleHelper.wrapContext(newBase, PrefsStore.getStoredLanguage(newBase)));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tlk_pre_auth);

        // Starts UAF initialisation with this activity as callback. Only a failure is acted on,
        // through onUafInitialiseFailed, which closes the screen.
        FidoManager.initialise(this, this);

        authInProgress = false;

        char[] authTypeKey = new char[11];
        authTypeKey[3] = (char) (0xffff86ee ^ 0xffff8687);
        authTypeKey[9] = (char) (authTypeKey[3] ^ 0xc);
        authTypeKey[6] = (char) (authTypeKey[9] ^ 0x31);
        authTypeKey[7] = (char) (authTypeKey[9] ^ 0xa);
        authTypeKey[0] = (char) (authTypeKey[3] ^ 0xd);
        authTypeKey[2] = (char) (authTypeKey[9] ^ 0x13);
        authTypeKey[8] = (char) (authTypeKey[3] ^ 2);
        authTypeKey[10] = (char) (authTypeKey[0] ^ 0xa);
        authTypeKey[4] = (char) (authTypeKey[10] ^ 0xd);
        authTypeKey[1] = (char) (authTypeKey[8] ^ 0xe);
        authTypeKey[5] = (char) (authTypeKey[8] ^ 0xe);
        // The launching intent must carry extras: getExtras() returns null otherwise and this
        // chained lookup throws. A missing key only yields the null default.
        authType = getIntent().getExtras().getString(new String(authTypeKey).intern(), null);

        char[] deviceTokenKey = new char[8];
        deviceTokenKey[1] = (char) (0xe30 ^ 0xe45);
        deviceTokenKey[7] = (char) (deviceTokenKey[1] ^ 0x10);
        deviceTokenKey[2] = (char) (deviceTokenKey[7] ^ 0x11);
        deviceTokenKey[4] = (char) (deviceTokenKey[2] ^ 0x20);
        deviceTokenKey[0] = (char) (deviceTokenKey[7] ^ 4);
        deviceTokenKey[5] = (char) (deviceTokenKey[1] ^ 0xc);
        deviceTokenKey[3] = (char) (deviceTokenKey[1] ^ 0x1d);
        deviceTokenKey[6] = (char) (deviceTokenKey[2] ^ 4);
        // The device token is read the same way and is passed as the third argument of each flow.
        deviceToken = getIntent().getExtras().getString(new String(deviceTokenKey).intern(), null);

        char[] securityTipsKey = new char[12];
        securityTipsKey[0] = (char) (0x5d92 ^ 0x5de1);
        securityTipsKey[5] = (char) (securityTipsKey[0] ^ 0x1a);
        securityTipsKey[3] = (char) (securityTipsKey[0] ^ 6);
        securityTipsKey[7] = (char) (securityTipsKey[0] ^ 0xa);
        securityTipsKey[6] = (char) (securityTipsKey[3] ^ 1);
        securityTipsKey[1] = (char) (securityTipsKey[5] ^ 0xc);
        securityTipsKey[2] = (char) (securityTipsKey[5] ^ 0xa);
        securityTipsKey[9] = (char) (securityTipsKey[7] ^ 0x10);
        securityTipsKey[4] = (char) (securityTipsKey[2] ^ 0x11);
        securityTipsKey[10] = (char) (securityTipsKey[7] ^ 9);
        securityTipsKey[8] = (char) (securityTipsKey[1] ^ 0x31);
        securityTipsKey[11] = (char) (securityTipsKey[7] ^ 0xa);
        // Base64 text that securityTips shows; when it is null, tapping the tips view does
        // nothing.
        securityTipsData = getIntent().getExtras().getString(new String(securityTipsKey).intern(), null);

        char[] onlineIndicatorKey = new char[15];
        onlineIndicatorKey[6] = (char) (0xffffd3c6 ^ 0xffffd38f);
        onlineIndicatorKey[5] = (char) (onlineIndicatorKey[6] ^ 0x2c);
        onlineIndicatorKey[4] = (char) (onlineIndicatorKey[6] ^ 0x27);
        onlineIndicatorKey[7] = (char) (onlineIndicatorKey[4] ^ 0);
        onlineIndicatorKey[12] = (char) (onlineIndicatorKey[6] ^ 0x3d);
        onlineIndicatorKey[14] = (char) (onlineIndicatorKey[4] ^ 0x1c);
        onlineIndicatorKey[0] = (char) (onlineIndicatorKey[5] ^ 0xa);
        onlineIndicatorKey[9] = (char) (onlineIndicatorKey[6] ^ 0x20);
        onlineIndicatorKey[11] = (char) (onlineIndicatorKey[12] ^ 0x15);
        onlineIndicatorKey[13] = (char) (onlineIndicatorKey[9] ^ 6);
        onlineIndicatorKey[8] = (char) (onlineIndicatorKey[7] ^ 0xa);
        onlineIndicatorKey[3] = (char) (onlineIndicatorKey[4] ^ 7);
        onlineIndicatorKey[10] = (char) (onlineIndicatorKey[0] ^ 0xc);
        onlineIndicatorKey[2] = (char) (onlineIndicatorKey[8] ^ 8);
        onlineIndicatorKey[1] = (char) (onlineIndicatorKey[10] ^ 0xd);
        // Bundle.getBoolean falls back to true when the extra is missing or is not a boolean.
        onlineIndicator = getIntent().getExtras().getBoolean(new String(onlineIndicatorKey).intern(), true);

        char[] wordingIndicatorKey = new char[19];
        wordingIndicatorKey[17] = (char) (0xffff8219 ^ 0xffff8277);
        wordingIndicatorKey[1] = (char) (wordingIndicatorKey[17] ^ 3);
        wordingIndicatorKey[0] = (char) (wordingIndicatorKey[17] ^ 0x1d);
        wordingIndicatorKey[16] = (char) (wordingIndicatorKey[17] ^ 7);
        wordingIndicatorKey[18] = (char) (wordingIndicatorKey[16] ^ 0xe);
        wordingIndicatorKey[7] = (char) (wordingIndicatorKey[18] ^ 0x12);
        wordingIndicatorKey[8] = (char) (wordingIndicatorKey[1] ^ 0x19);
        wordingIndicatorKey[6] = (char) (wordingIndicatorKey[8] ^ 0x35);
        wordingIndicatorKey[14] = (char) (wordingIndicatorKey[1] ^ 0xe);
        wordingIndicatorKey[2] = (char) (wordingIndicatorKey[0] ^ 0);
        wordingIndicatorKey[5] = (char) (wordingIndicatorKey[14] ^ 0x13);
        wordingIndicatorKey[15] = (char) (wordingIndicatorKey[0] ^ 0x1b);
        wordingIndicatorKey[13] = (char) (wordingIndicatorKey[1] ^ 0x19);
        wordingIndicatorKey[9] = (char) (wordingIndicatorKey[2] ^ 0x1b);
        wordingIndicatorKey[10] = (char) (wordingIndicatorKey[0] ^ 0x20);
        wordingIndicatorKey[12] = (char) (wordingIndicatorKey[18] ^ 0xe);
        wordingIndicatorKey[4] = (char) (wordingIndicatorKey[18] ^ 0x13);
        wordingIndicatorKey[3] = (char) (wordingIndicatorKey[18] ^ 0x28);
        wordingIndicatorKey[11] = (char) (wordingIndicatorKey[3] ^ 0x38);
        // The wording flag uses the same fallback of true.
        wordingIndicator = getIntent().getExtras().getBoolean(new String(wordingIndicatorKey).intern(), true);

        char[] specWordIndicatorKey = new char[16];
        specWordIndicatorKey[12] = (char) (0x688e ^ 0x68ef);
        specWordIndicatorKey[8] = (char) (specWordIndicatorKey[12] ^ 0xf);
        specWordIndicatorKey[14] = (char) (specWordIndicatorKey[12] ^ 0xe);
        specWordIndicatorKey[10] = (char) (specWordIndicatorKey[12] ^ 8);
        specWordIndicatorKey[4] = (char) (specWordIndicatorKey[12] ^ 8);
        specWordIndicatorKey[3] = (char) (specWordIndicatorKey[4] ^ 0xd);
        specWordIndicatorKey[0] = (char) (specWordIndicatorKey[4] ^ 0x1e);
        specWordIndicatorKey[11] = (char) (specWordIndicatorKey[4] ^ 0xa);
        specWordIndicatorKey[2] = (char) (specWordIndicatorKey[4] ^ 0x1b);
        specWordIndicatorKey[5] = (char) (specWordIndicatorKey[8] ^ 0);
        specWordIndicatorKey[1] = (char) (specWordIndicatorKey[8] ^ 1);
        specWordIndicatorKey[13] = (char) (specWordIndicatorKey[8] ^ 0x1a);
        specWordIndicatorKey[7] = (char) (specWordIndicatorKey[4] ^ 0x20);
        specWordIndicatorKey[15] = (char) (specWordIndicatorKey[3] ^ 0x16);
        specWordIndicatorKey[6] = (char) (specWordIndicatorKey[7] ^ 0x2e);
        specWordIndicatorKey[9] = (char) (specWordIndicatorKey[14] ^ 0xb);
        // The remaining string options default to null and are forwarded to the flow without any
        // check.
        specWordIndicator = getIntent().getExtras().getString(new String(specWordIndicatorKey).intern(), null);

        char[] smsOtpAuthSwitchingKey = new char[17];
        smsOtpAuthSwitchingKey[8] = (char) (0x6bdb ^ 0x6b92);
        smsOtpAuthSwitchingKey[6] = (char) (smsOtpAuthSwitchingKey[8] ^ 0x3b);
        smsOtpAuthSwitchingKey[1] = (char) (smsOtpAuthSwitchingKey[6] ^ 2);
        smsOtpAuthSwitchingKey[11] = (char) (smsOtpAuthSwitchingKey[6] ^ 0x1b);
        smsOtpAuthSwitchingKey[14] = (char) (smsOtpAuthSwitchingKey[1] ^ 4);
        smsOtpAuthSwitchingKey[5] = (char) (smsOtpAuthSwitchingKey[8] ^ 0x26);
        smsOtpAuthSwitchingKey[4] = (char) (smsOtpAuthSwitchingKey[5] ^ 0x38);
        smsOtpAuthSwitchingKey[2] = (char) (smsOtpAuthSwitchingKey[1] ^ 0x15);
        smsOtpAuthSwitchingKey[15] = (char) (smsOtpAuthSwitchingKey[6] ^ 0x1d);
        smsOtpAuthSwitchingKey[3] = (char) (smsOtpAuthSwitchingKey[11] ^ 0xa);
        smsOtpAuthSwitchingKey[7] = (char) (smsOtpAuthSwitchingKey[5] ^ 0xb);
        smsOtpAuthSwitchingKey[16] = (char) (smsOtpAuthSwitchingKey[11] ^ 0x1b);
        smsOtpAuthSwitchingKey[10] = (char) (smsOtpAuthSwitchingKey[11] ^ 0xd);
        smsOtpAuthSwitchingKey[12] = (char) (smsOtpAuthSwitchingKey[5] ^ 0xc);
        smsOtpAuthSwitchingKey[9] = (char) (smsOtpAuthSwitchingKey[8] ^ 0x27);
        smsOtpAuthSwitchingKey[13] = (char) (smsOtpAuthSwitchingKey[4] ^ 0x36);
        smsOtpAuthSwitchingKey[0] = (char) (smsOtpAuthSwitchingKey[2] ^ 0x16);
        smsOtpAuthSwitching = getIntent().getExtras().getString(new String(smsOtpAuthSwitchingKey).intern(), null);

        char[] userCancelKey = new char[5];
        userCancelKey[1] = (char) (0xffffd15e ^ 0xffffd13f);
        userCancelKey[4] = (char) (userCancelKey[1] ^ 0x50);
        userCancelKey[3] = (char) (userCancelKey[4] ^ 0x50);
        userCancelKey[2] = (char) (userCancelKey[3] ^ 0x15);
        userCancelKey[0] = (char) (userCancelKey[4] ^ 0x55);
        userCancel = getIntent().getExtras().getString(new String(userCancelKey).intern(), null);

        // The title is set from resources, so it follows the locale chosen in attachBaseContext.
        TextView title = findViewById(R.id.toolbar_title);
        title.setText(getResources().getString(R.string.pre_auth_title));

        Toolbar toolbar = findViewById(R.id.toolbar);
        // The toolbar becomes the action bar with an up arrow only when the layout has one; a
        // press on that arrow lands in onSupportNavigateUp.
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.mipmap.ic_navigate_before_red_24dp);
        }
    }

    public void login(View view) {

        // Ignores taps while a flow is pending. The flag is set before the flow starts, so a
        // second tap cannot start another.
        if (authInProgress) {
            return;
        }
        authInProgress = true;
        // Argument order matters: authType, the data string, deviceToken, the type string, a fixed
        // true, the two indicators, specWordIndicator, smsOtpAuthSwitching, a fixed false,
        // userCancel, this activity and 21.
        SoftTokenLauncher.startAuthenticationFlow(authType, new String(loginDataChars(175922388 - -1915478238 - 66)).intern(), deviceToken, new String(loginTypeChars(381788644 + 1764829883 + 58)).intern(), true, onlineIndicator, wordingIndicator, specWordIndicator, smsOtpAuthSwitching, false, userCancel, this, 21);
    }

    /**
     * Same as login except for the data and type strings, which come from the transaction helpers.
     */
    public void transaction(View view) {
        if (authInProgress) {
            return;
        }
        authInProgress = true;
        SoftTokenLauncher.startAuthenticationFlow(authType, new String(transactionDataChars(24 - 1683374833 ^ 0xc6a1b625)).intern(), deviceToken, new String(transactionTypeChars((0x3f146e95 ^ 0x4031e0eb) - 121)).intern(), true, onlineIndicator, wordingIndicator, specWordIndicator, smsOtpAuthSwitching, false, userCancel, this, 21);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Routes the up arrow through onBackPressed, so it sets the same result and finishes the
        // same way.
        onBackPressed();
        return true;
    }

    /**
     * Gives FidoManager this activity as app context when none is set, then returns true when
     * PrefsStore holds a non-blank key id.
     */
    private boolean isSdkNotReady() {
        if (FidoManager.getAppContext() == null) {
            FidoManager.setAppContext(this);
        }
        return !PrefsStore.isBlank(PrefsStore.getStoredKeyId());
    }

    @Override
    public void onError(Error error) {
        // Returns the error to the caller in a fresh intent under a five-character key, uses the
        // error's own code as the result code, then closes the screen.
        Intent intent = new Intent();
        char[] errorKeyChars = new char[5];
        errorKeyChars[1] = (char) (0x3a81 ^ 0x3af3);
        errorKeyChars[3] = (char) (errorKeyChars[1] ^ 0x1d);
        errorKeyChars[0] = (char) (errorKeyChars[1] ^ 0x17);
        errorKeyChars[4] = (char) (errorKeyChars[3] ^ 0x1d);
        errorKeyChars[2] = (char) (errorKeyChars[4] ^ 0);
        intent.putExtra(new String(errorKeyChars).intern(), error);
        setResult(error.getCode(), intent);
        finish();
    }

    @Override
    public void onUafInitialiseComplete() {
    }

    @Override
    public void onUafInitialiseFailed(int code, String text) {
        // Any initialisation failure is reported as SDK_NOT_INITIALIZE; the SDK's code and text
        // are not passed on.
        onError(Error.SDK_NOT_INITIALIZE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Clears the guard first, so a new flow can start whatever the outcome is. The requestCode
        // and resultCode arguments are not examined.
        authInProgress = false;
        char[] errorKeyChars = new char[5];
        errorKeyChars[3] = (char) (0x133e ^ 0x1351);
        errorKeyChars[0] = (char) (errorKeyChars[3] ^ 0xa);
        errorKeyChars[1] = (char) (errorKeyChars[0] ^ 0x17);
        errorKeyChars[4] = (char) (errorKeyChars[0] ^ 0x17);
        errorKeyChars[2] = (char) (errorKeyChars[0] ^ 0x17);
        String errorKey = new String(errorKeyChars).intern();
        // With no data, any kept result is dropped, so a later back press reports a user
        // cancellation.
        if (data == null) {
            pendingResultIntent = null;
            return;
        }
        // If we received an error from the authentication operation, return it to the caller app unless its code is 3
        if (data.hasExtra(errorKey)) {
            Error error = (Error) data.getSerializableExtra(errorKey);
            // An error with code 3 falls through and is kept as pending, like a success. Any other
            // code finishes at once; for example, an error with code 5 calls setResult(5, data).
            if (error.getCode() != 3) {
                setResult(error.getCode(), data);
                finish();
                return;
            }
        } else {
            char[] skipKeyChars = new char[11];
            skipKeyChars[4] = (char) (0xffffff6d ^ 0xffffff06);
            skipKeyChars[3] = (char) (skipKeyChars[4] ^ 8);
            skipKeyChars[8] = (char) (skipKeyChars[4] ^ 2);
            skipKeyChars[9] = (char) (skipKeyChars[3] ^ 0);
            skipKeyChars[2] = (char) (skipKeyChars[8] ^ 0xc);
            skipKeyChars[6] = (char) (skipKeyChars[2] ^ 0xa);
            skipKeyChars[10] = (char) (skipKeyChars[2] ^ 0x1c);
            skipKeyChars[0] = (char) (skipKeyChars[8] ^ 0xa);
            skipKeyChars[7] = (char) (skipKeyChars[8] ^ 5);
            skipKeyChars[5] = (char) (skipKeyChars[3] ^ 0x33);
            skipKeyChars[1] = (char) (skipKeyChars[5] ^ 0x38);
            // When this marker extra is present, the method returns without touching
            // pendingResultIntent, so an intent kept by an earlier call stays in place.
            if (data.hasExtra(new String(skipKeyChars).intern())) {
                return;
            }
        }

        // Reached for error code 3, or for data that carries neither the error extra nor the
        // marker extra.
        pendingResultIntent = data;
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed() is not called; finish() below closes the activity after the result
        // is set.
        authInProgress = false;
        Intent intent = pendingResultIntent;
        char[] errorKeyChars = new char[5];
        errorKeyChars[4] = (char) (0xffffce7e ^ 0xffffce0c);
        errorKeyChars[0] = (char) (errorKeyChars[4] ^ 0x17);
        errorKeyChars[2] = (char) (errorKeyChars[0] ^ 0x17);
        errorKeyChars[1] = (char) (errorKeyChars[0] ^ 0x17);
        errorKeyChars[3] = (char) (errorKeyChars[4] ^ 0x1d);
        String errorKey = new String(errorKeyChars).intern();
        // -1 equals Activity.RESULT_OK, so a kept intent without an error extra goes back as a
        // success.
        int errorCode = -1;

        // intent is the same reference as pendingResultIntent here, so the error code is read from
        // the kept result.
        if (intent != null) {
            if (pendingResultIntent.hasExtra(errorKey)) {
                errorCode = ((Error) pendingResultIntent.getSerializableExtra(errorKey)).getCode();
            }
        } else {
            // With nothing kept, builds a cancellation result: a boolean false extra plus an Error
            // copying the SDK's USER_CANCELLED code and message. That code also becomes the result
            // code.
            intent = new Intent();
            char[] flagKeyChars = new char[14];
            flagKeyChars[7] = (char) (0xffff877d ^ 0xffff870e);
            flagKeyChars[12] = (char) (flagKeyChars[7] ^ 0x1c);
            flagKeyChars[2] = (char) (flagKeyChars[12] ^ 0x1c);
            flagKeyChars[6] = (char) (flagKeyChars[7] ^ 0x1d);
            flagKeyChars[9] = (char) (flagKeyChars[12] ^ 0xc);
            flagKeyChars[8] = (char) (flagKeyChars[9] ^ 2);
            flagKeyChars[5] = (char) (flagKeyChars[12] ^ 0xe);
            flagKeyChars[10] = (char) (flagKeyChars[8] ^ 0x15);
            flagKeyChars[4] = (char) (flagKeyChars[10] ^ 6);
            flagKeyChars[13] = (char) (flagKeyChars[7] ^ 0x1d);
            flagKeyChars[1] = (char) (flagKeyChars[7] ^ 0x12);
            flagKeyChars[3] = (char) (flagKeyChars[9] ^ 0x37);
            flagKeyChars[0] = (char) (flagKeyChars[5] ^ 9);
            flagKeyChars[11] = (char) (flagKeyChars[0] ^ 1);
            intent.putExtra(new String(flagKeyChars).intern(), false);
            Error error = new Error();
            error.setCode(com.qualevik.fido.client.sdk.core.Error.USER_CANCELLED.getCode());
            error.setMessage(com.qualevik.fido.client.sdk.core.Error.USER_CANCELLED.getMessage());
            intent.putExtra(errorKey, error);
            errorCode = error.getCode();
        }
        setResult(errorCode, intent);
        finish();
    }

    public void securityTips(View view) {
        // Without tips data the tap is ignored and no dialog is built.
        if (securityTipsData == null) {
            return;
        }
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.tlk_pre_auth_tips);

        WebView webView = (WebView) dialog.findViewById(R.id.tips);
        webView.getSettings().setJavaScriptEnabled(true);
        // Decodes the extra as Base64 with NO_WRAP, using the platform default charset for both
        // getBytes and the new String. Malformed Base64 makes Base64.decode throw
        // IllegalArgumentException.
        String summary = new String(Base64.decode(securityTipsData.getBytes(), Base64.NO_WRAP));

        char[] mimeTypeChars = new char[9];
        mimeTypeChars[5] = (char) (0xffff838a ^ 0xffff83e2);
        mimeTypeChars[3] = (char) (mimeTypeChars[5] ^ 0x1c);
        mimeTypeChars[6] = (char) (mimeTypeChars[5] ^ 0x1c);
        mimeTypeChars[8] = (char) (mimeTypeChars[6] ^ 0x18);
        mimeTypeChars[1] = (char) (mimeTypeChars[6] ^ 0x11);
        mimeTypeChars[0] = (char) (mimeTypeChars[6] ^ 0);
        mimeTypeChars[2] = (char) (mimeTypeChars[6] ^ 0xc);
        mimeTypeChars[4] = (char) (mimeTypeChars[5] ^ 0x47);
        mimeTypeChars[7] = (char) (mimeTypeChars[2] ^ 0x15);
        char[] encodingChars = new char[5];
        encodingChars[3] = (char) (0x5ef8 ^ 0x5ed5);
        encodingChars[0] = (char) (encodingChars[3] ^ 0x78);
        encodingChars[4] = (char) (encodingChars[3] ^ 0x15);
        encodingChars[1] = (char) (encodingChars[3] ^ 0x79);
        encodingChars[2] = (char) (encodingChars[3] ^ 0x6b);

        // Loads the decoded text with the MIME type and encoding assembled just above.
        webView.loadDataWithBaseURL(new String(new char[]{}).intern(), summary, new String(mimeTypeChars).intern(), new String(encodingChars).intern(), new String(new char[]{}).intern());

        ImageView btnClose = dialog.findViewById(R.id.closeBtn);
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // Taps outside the dialog do not close it; the close button or back does.
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.getWindow().setDimAmount(0.7f); //Dim the background when the dialog is in display
        dialog.show();

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        float HEIGHT_VALUE = 0.8f;

        WindowManager.LayoutParams metricsParams = new WindowManager.LayoutParams();
        // The size is applied after show() by copying the current window attributes, which keeps
        // flags such as the dim setting, and then overriding only width, height and gravity.
        metricsParams.copyFrom(dialog.getWindow().getAttributes());
        metricsParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        // The height is 80% of the display height; for example, 2000 px gives (int)(0.8f * 2000) =
        // 1600 px, while the width fills the screen.
        metricsParams.height = (int) (HEIGHT_VALUE * metrics.heightPixels);
        metricsParams.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(metricsParams);
    }

}
