/*
 * Runs one soft-token authentication. It starts when the FIDO SDK finishes initialising. It then
 * reads the caller's extras, checks the stored registration and fingerprint state, verifies the
 * device, and starts a transaction request whose post-execute handler reports back to this
 * activity as both success and error callback. A successful response becomes an OTP placed in the
 * result intent, which is returned either at once or after a full-screen dialog that shows the OTP
 * with a 60-second countdown. Every failure goes through onError, which sets the activity result
 * code from the error, may lock or reset the stored registration, and finishes. State is shared
 * through PrefsStore, through static fields on PinEntryFragment and
 * DefaultCreateTransactionResponsePostExecute, and through instance fields that are filled in
 * onUafInitialiseComplete and read later in onSuccess.
 */
package com.telletro.boc.sotp.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import app.context.AuthActivityLauncher;
import app.context.FidoManager;
import app.context.GsonHelper;
import app.context.PrefsStore;
import app.melbetec.FingerprintCaptureActivity;
import app.melbetec.PinEntryFragment;
import auth.fingerprint.KeyStoreHelper;
import auth.fingerprint.LocaleHelper;

import com.cyb.com.R;
import com.qualevik.fido.client.sdk.core.IFidoSdk;
import com.qualevik.fido.client.sdk.core.IUafDeregistrationCallback;
import com.qualevik.fido.client.sdk.core.IUafInitialiseCallback;
import com.qualevik.fido.client.sdk.exception.UafProcessingException;
import com.qualevik.fido.client.sdk.ui.TransactionDisplayer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.telletro.boc.authapp.model.Error;
import com.telletro.boc.authapp.task.IOperationErrorCallback;
import com.telletro.boc.sotp.model.SoftTokenAuthenticationResponseResponse;
import com.telletro.boc.sotp.model.SoftTokenDeviceVerifyResponse;
import com.telletro.boc.sotp.task.CreateTransactionRequestTask;
import com.telletro.boc.sotp.task.DefaultCreateAuthenticationResponsePostExecute;
import com.telletro.boc.sotp.task.DefaultCreateTransactionRequestPostExecute;
import com.telletro.boc.sotp.task.DefaultCreateTransactionResponsePostExecute;
import com.telletro.boc.sotp.task.DeviceVerifyTask;
import com.telletro.boc.sotp.task.GenerateOtpTask;
import com.telletro.boc.sotp.task.LockFioIdTask;

/**
 * Implements three callbacks: the authentication success callback used by the post-execute
 * handler, the shared error callback, and the FIDO SDK initialise callback. The activity's flow is
 * split across these methods rather than run in onCreate.
 */
public class AuthenticationActivity extends AppCompatActivity implements DefaultCreateAuthenticationResponsePostExecute.ICreateAuthenticationResponseSuccess, IOperationErrorCallback, IUafInitialiseCallback {
    /**
     * Public extra names for callers building the launch intent. The reads in
     * onUafInitialiseComplete build their keys at run time instead of using these constants, so
     * renaming a constant here does not change what is read.
     */
    public static final String EXTRA_IN_DEVICE_TOKEN = "deviceToken";
    public static final String EXTRA_IN_DATA1 = "data1";
    public static final String EXTRA_IN_TXN_DATA = "txnData";
    public static final String EXTRA_IN_SPECWORD_INDICATOR = "specWordIndicator";
    public static final String EXTRA_IN_DISPLAY_INDICATOR = "displayIndicator";

    public static final String EXTRA_IN_WORDING_INDICATOR = "wordingIndicator";
    public static final String EXTRA_IN_IN_APP = "inAppIndicator";
    public static final String EXTRA_IN_AUTH_TYPE = "authType";
    public static final String EXTRA_IN_USAGE_CODE = "usageCode";
    public static final String EXTRA_IN_ALLOW_SMS_OTP_AUTH_SWITCHING = "allowSmsOtpAuthSwitching";

    /**
     * Request code handed to TransactionDisplayer. onActivityResult passes every result to that
     * displayer without checking for this code.
     */
    private static final int TXN_DISPLAY_REQUEST_CODE = 10;
    private final String presetValue;

    /**
     * Filled from the extras in onUafInitialiseComplete. There it may be upper-cased or replaced
     * by the one-char fallback type before it is passed to DeviceVerifyTask and the transaction
     * request.
     */
    private String authType;
    /**
     * Transaction payload from the extras. onSuccess may replace it from a static source before
     * generating the OTP, and every exit path sets it back to null.
     */
    private String txnData;
    private String smsOtpSwitchData;
    private String txnReference;
    private String deviceToken;
    /**
     * Optional JSON text. Only one boolean member is read from it, into showExtraInfo.
     */
    private String deviceVerifyData;
    /**
     * Must be non-blank, or onUafInitialiseComplete ends with EMPTY_USAGE_CODE. onSuccess compares
     * it with a one-char code to choose both the txnData source and the dialog wording.
     */
    private String usageCode;

    /**
     * False when the extra is absent. When true, onSuccess shows the OTP dialog instead of
     * returning the result straight away.
     */
    private boolean displayIndicator;
    private boolean inAppIndicator;
    /**
     * Stays false unless deviceVerifyData carries the boolean member. When true, the OTP dialog
     * shows two extra text views and the reset button.
     */
    private boolean showExtraInfo;
    /**
     * True when the extra is absent. It is copied into PinEntryFragment and is later one of the
     * conditions for switching to SMS OTP after a failed device check.
     */
    private boolean allowSmsOtpAuthSwitching;

    /**
     * Serialises the authentication response into the JSON extra of the result intent.
     */
    private GsonHelper responseFormatter = new GsonHelper();

    /**
     * Created only after device verification passes, just before the transaction request starts.
     */
    private TransactionDisplayer transactionDisplayer;

    /**
     * Seconds counted by the OTP dialog timer. The timer thread writes it, and so do the three
     * dialog buttons, which set it to 60 so the timer loop stops after its current sleep.
     */
    private int elapsedSeconds = 0;
    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that
     * constructs the activity. The timer thread uses it to update timeoutView.
     */
    private Handler handler = new Handler();

    /**
     * Kept as a field so the posted runnable can reach the countdown view of the dialog currently
     * shown.
     */
    private TextView timeoutView;

    /**
     * Each char of presetValue is computed from a char set earlier, starting with index 1 from a
     * constant. The order of these assignments therefore matters: moving a line above the line
     * that sets its source char would read a zero char and change the result.
     */
    public AuthenticationActivity() {
        char[] valueChars = new char[9];
        valueChars[1] = (char) (0x4af7 ^ 0x4a99);
        valueChars[5] = (char) (valueChars[1] ^ 0xb);
        valueChars[2] = (char) (valueChars[5] ^ 6);
        valueChars[8] = (char) (valueChars[2] ^ 0x13);
        valueChars[3] = (char) (valueChars[8] ^ 0x20);
        valueChars[0] = (char) (valueChars[5] ^ 0);
        valueChars[6] = (char) (valueChars[2] ^ 0x2c);
        valueChars[4] = (char) (valueChars[8] ^ 2);
        valueChars[7] = (char) (valueChars[5] ^ 0x11);
        // intern returns the pooled instance, so equal strings built this way share one object.
        presetValue = new String(valueChars).intern();
    }

    // Builds the permission name checked before reading fingerprint enrolment.
    private char[] permissionChars(int seed) {
        // Index 20 is the only char derived from seed, and every other char is XOR-ed from a char
        // already set. A different seed therefore shifts the whole name, and the order of these
        // lines must be kept.
        char[] chars = new char[34];
        chars[20] = (char) (0xffffe1f8 ^ seed);
        chars[18] = (char) (chars[20] ^ 0x7d);
        chars[10] = (char) (chars[20] ^ 0x21);
        chars[3] = (char) (chars[18] ^ 0x5c);
        chars[0] = (char) (chars[3] ^ 0x13);
        chars[11] = (char) (chars[20] ^ 0x3e);
        chars[14] = (char) (chars[0] ^ 0x12);
        chars[24] = (char) (chars[11] ^ 0x24);
        chars[26] = (char) (chars[0] ^ 0x26);
        chars[15] = (char) (chars[10] ^ 0x1b);
        chars[22] = (char) (chars[14] ^ 0x2c);
        chars[7] = (char) (chars[11] ^ 0x43);
        chars[33] = (char) (chars[26] ^ 0x13);
        chars[8] = (char) (chars[14] ^ 3);
        chars[21] = (char) (chars[15] ^ 0x2c);
        chars[4] = (char) (chars[14] ^ 0x1c);
        chars[19] = (char) (chars[33] ^ 1);
        chars[23] = (char) (chars[8] ^ 0x36);
        chars[16] = (char) (chars[8] ^ 0x1f);
        chars[31] = (char) (chars[24] ^ 0);
        chars[29] = (char) (chars[14] ^ 0x23);
        chars[1] = (char) (chars[24] ^ 0x27);
        chars[9] = (char) (chars[0] ^ 4);
        chars[13] = (char) (chars[18] ^ 0x5d);
        chars[30] = (char) (chars[19] ^ 7);
        chars[6] = (char) (chars[24] ^ 0x2d);
        chars[17] = (char) (chars[11] ^ 3);
        chars[5] = (char) (chars[1] ^ 7);
        chars[32] = (char) (chars[5] ^ 0x27);
        chars[12] = (char) (chars[33] ^ 0x3d);
        chars[27] = (char) (chars[32] ^ 0xb);
        chars[2] = (char) (chars[15] ^ 0xd);
        chars[28] = (char) (chars[20] ^ 1);
        chars[25] = (char) (chars[14] ^ 0x3d);
        return chars;
    }

    @Override
    public void attachBaseContext(Context context) {
        // Wraps the base context with the stored language before the activity attaches. Resources
        // loaded later, including the OTP dialog strings, then come from that locale.
        super.attachBaseContext(LocaleHelper.wrapContext(context, PrefsStore.getStoredLanguage(context)));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards every result to transactionDisplayer whatever the requestCode. That field is
        // assigned only in onUafInitialiseComplete, after device verification passes.
        transactionDisplayer.processActivityResult(requestCode, resultCode, data);
        // Sets the root view background back to white once the displayer has handled the result.
        this.findViewById(R.id.empty_view).getRootView().setBackgroundColor(this.getResources().getColor(R.color.white));
    }

    /**
     * The content view is not set here. It is set only once FIDO initialisation succeeds and a
     * fio id is stored.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Writes a static field, so the value stays for the whole process until other code
        // overwrites it.
        FingerprintCaptureActivity.targetActivity = AuthenticationActivity.class;
        // Passes this activity as both the context and the initialise callback. The flow continues
        // in onUafInitialiseComplete or onUafInitialiseFailed.
        FidoManager.initialise(this, this);
    }

    /**
     * Builds the result intent and returns an OTP generated from txnData and the response's
     * control timestamp. A null response is passed to onError with NO_TRANSACTION. With
     * displayIndicator set, the result is sent only when the dialog closes through one of its
     * buttons or the 60-second timer; otherwise it is sent at once. Every exit except the reset
     * button adds a seven-char boolean extra before finishing, and that extra is true only on
     * timeout.
     */
    @Override
    public void onSuccess(SoftTokenAuthenticationResponseResponse authenticationResponse) {
        char[] keyChars = new char[10];
        keyChars[1] = (char) (0xffffd493 ^ 0xffffd4c7);
        keyChars[3] = (char) (keyChars[1] ^ 6);
        keyChars[4] = (char) (keyChars[1] ^ 7);
        keyChars[0] = (char) (keyChars[1] ^ 0x1b);
        keyChars[8] = (char) (keyChars[3] ^ 0x17);
        keyChars[6] = (char) (keyChars[4] ^ 0xc);
        keyChars[7] = (char) (keyChars[4] ^ 0x18);
        keyChars[9] = (char) (keyChars[8] ^ 0x1c);
        keyChars[2] = (char) (keyChars[9] ^ 6);
        keyChars[5] = (char) (keyChars[9] ^ 0x18);
        // Deletes a key store entry, named by the ten chars above, before any result is built.
        // This deletion therefore also runs on the null-response path.
        KeyStoreHelper.deleteKey(new String(keyChars).intern());

        final Intent returnIntent = new Intent();
        char[] resultKeyChars = new char[14];
        resultKeyChars[4] = (char) (0xfffffba6 ^ 0xfffffbd4);
        resultKeyChars[1] = (char) (resultKeyChars[4] ^ 0x13);
        resultKeyChars[8] = (char) (resultKeyChars[1] ^ 0);
        resultKeyChars[2] = (char) (resultKeyChars[8] ^ 0x12);
        resultKeyChars[5] = (char) (resultKeyChars[8] ^ 0);
        resultKeyChars[12] = (char) (resultKeyChars[2] ^ 0x1c);
        resultKeyChars[0] = (char) (resultKeyChars[5] ^ 9);
        resultKeyChars[10] = (char) (resultKeyChars[0] ^ 0x1c);
        resultKeyChars[3] = (char) (resultKeyChars[8] ^ 0x35);
        resultKeyChars[7] = (char) (resultKeyChars[8] ^ 0x12);
        resultKeyChars[11] = (char) (resultKeyChars[5] ^ 8);
        resultKeyChars[6] = (char) (resultKeyChars[0] ^ 6);
        resultKeyChars[13] = (char) (resultKeyChars[1] ^ 0xf);
        resultKeyChars[9] = (char) (resultKeyChars[3] ^ 0x37);
        // Records whether a response arrived. On the null path this intent is discarded, because
        // onError builds a new one.
        returnIntent.putExtra(new String(resultKeyChars).intern(), authenticationResponse != null);
        // Serialised before the null check, so a null response is converted as well. The JSON
        // reaches the caller only on the non-null path.
        String responseJson = this.responseFormatter.toJson(authenticationResponse);
        char[] responseKeyChars = new char[8];
        responseKeyChars[2] = (char) (0xffffedf9 ^ 0xffffed8a);
        responseKeyChars[3] = (char) (responseKeyChars[2] ^ 3);
        responseKeyChars[1] = (char) (responseKeyChars[2] ^ 0x16);
        responseKeyChars[7] = (char) (responseKeyChars[1] ^ 0);
        responseKeyChars[6] = (char) (responseKeyChars[1] ^ 0x16);
        responseKeyChars[0] = (char) (responseKeyChars[2] ^ 1);
        responseKeyChars[4] = (char) (responseKeyChars[7] ^ 0xa);
        responseKeyChars[5] = (char) (responseKeyChars[3] ^ 0x1e);
        returnIntent.putExtra(new String(responseKeyChars).intern(), responseJson);
        if (authenticationResponse == null) {
            this.onError(Error.NO_TRANSACTION);
            return;
        }

        // Created for each call; the generateOtp call below is its only use.
        GenerateOtpTask otpTask = new GenerateOtpTask();

        // Resets the stored offline attempt count to -1 for every non-null response, before the
        // OTP is generated.
        PrefsStore.setStoredOfflineAttemptCount(-1);
        char[] usageChars = {(char) (0xffffe143 ^ 0xffffe117)};
        String txnUsageCode = new String(usageChars).intern();
        // For the one-char transaction usage code, a txnData saved by
        // DefaultCreateTransactionResponsePostExecute wins over one saved by PinEntryFragment. The
        // chosen static field is set to null after it is read, so the value feeds a single OTP.
        // For any other usage code, the txnData from the extras is kept.
        if (!PrefsStore.isBlank(this.usageCode) && this.usageCode.equalsIgnoreCase(txnUsageCode)) {
            if (!PrefsStore.isBlank(DefaultCreateTransactionResponsePostExecute.getmTxnData())) {
                this.txnData = DefaultCreateTransactionResponsePostExecute.getmTxnData();
                DefaultCreateTransactionResponsePostExecute.setmTxnData(null);
            } else if (!PrefsStore.isBlank(PinEntryFragment.getTxnData())) {
                this.txnData = PinEntryFragment.getTxnData();
                PinEntryFragment.setTxnData(null);
            }
        }
        // txnData is passed exactly as chosen above. It can still be null when neither the extras
        // nor the static sources supplied one.
        String otp = otpTask.generateOtp(this.txnData, authenticationResponse.getControlTS());
        char[] otpKeyChars = new char[3];
        otpKeyChars[1] = (char) (0xffff8fff ^ 0xffff8f8b);
        otpKeyChars[0] = (char) (otpKeyChars[1] ^ 0x1b);
        otpKeyChars[2] = (char) (otpKeyChars[0] ^ 0x1f);
        // The OTP extra is added before the branch, so both the dialog exits and the direct exit
        // carry it.
        returnIntent.putExtra(new String(otpKeyChars).intern(), otp);

        // When displayIndicator is true, the OTP stays on screen and one of four exits returns the
        // result: confirm, toolbar back, reset, or timeout. The else branch returns it
        // immediately.
        if (this.displayIndicator && authenticationResponse != null) {
            final Dialog otpDialog = new Dialog(AuthenticationActivity.this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
            // FLAG_SECURE keeps the window out of screenshots and the recent-apps preview while
            // the OTP is displayed in it.
            otpDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
            otpDialog.setContentView(R.layout.tlk_display_otp);
            final Button confirmButton = (Button) otpDialog.findViewById(R.id.txnConfirmBtn);
            timeoutView = (TextView) otpDialog.findViewById(R.id.timeout);
            TextView textView = (TextView) otpDialog.findViewById(R.id.otp);
            textView.setText(otp);

            // Background countdown. Each pass adds one second, posts a label update and sleeps one
            // second, so the dialog closes about 60 seconds after it opens unless a button sets
            // elapsedSeconds to 60 first.
            new Thread(new Runnable() {
                public void run() {
                    while (elapsedSeconds < 60) {
                        elapsedSeconds += 1;
                        // update TextView here!
                        handler.post(new Runnable() {
                            public void run() {
                                // A single separator char is placed on both sides of the
                                // remaining-seconds number.
                                char[] separatorChars = {(char) (0x395d ^ 0x397d)};
                                String separator = new String(separatorChars).intern();
                                // Example: after the first pass elapsedSeconds is 1, so the label
                                // shows 59; after the sixtieth pass it shows 0.
                                timeoutView.setText(getResources().getString(R.string.warning_otp_time_out_1) + separator + (60 - elapsedSeconds) + separator + getResources().getString(R.string.warning_otp_time_out_2));
                            }
                        });
                        // Timeout exit: dismisses the dialog and returns RESULT_OK with the
                        // boolean extra set to true.
                        if (elapsedSeconds == 60) {
                            otpDialog.dismiss();
                            char[] indicatorKeyChars = new char[7];
                            indicatorKeyChars[4] = (char) (0xffffc083 ^ 0xffffc0e2);
                            indicatorKeyChars[6] = (char) (indicatorKeyChars[4] ^ 0x15);
                            indicatorKeyChars[2] = (char) (indicatorKeyChars[6] ^ 7);
                            indicatorKeyChars[1] = (char) (indicatorKeyChars[2] ^ 0x16);
                            indicatorKeyChars[3] = (char) (indicatorKeyChars[6] ^ 0);
                            indicatorKeyChars[5] = (char) (indicatorKeyChars[1] ^ 0x17);
                            indicatorKeyChars[0] = (char) (indicatorKeyChars[6] ^ 6);
                            returnIntent.putExtra(new String(indicatorKeyChars).intern(), true);
                            setResult(RESULT_OK, returnIntent);
                            finish();
                        }
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException ie) {
                            ie.printStackTrace();
                        }
                    }
                }
            }).start();

            // Confirm exit. Setting elapsedSeconds to 60 makes the loop condition fail after the
            // current sleep, so the timer stops counting instead of reaching its own timeout exit.
            confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    otpDialog.dismiss();
                    elapsedSeconds = 60;
                    // Clears txnData so a later OTP does not reuse this transaction's payload.
                    txnData = null;
                    char[] indicatorKeyChars = new char[7];
                    indicatorKeyChars[2] = (char) (0xfffff273 ^ 0xfffff200);
                    indicatorKeyChars[1] = (char) (indicatorKeyChars[2] ^ 0x16);
                    indicatorKeyChars[0] = (char) (indicatorKeyChars[2] ^ 1);
                    indicatorKeyChars[4] = (char) (indicatorKeyChars[1] ^ 4);
                    indicatorKeyChars[5] = (char) (indicatorKeyChars[1] ^ 0x17);
                    indicatorKeyChars[6] = (char) (indicatorKeyChars[5] ^ 6);
                    indicatorKeyChars[3] = (char) (indicatorKeyChars[4] ^ 0x15);
                    // False marks a dialog closed by the user, as opposed to the true written on
                    // timeout.
                    returnIntent.putExtra(new String(indicatorKeyChars).intern(), false);
                    setResult(RESULT_OK, returnIntent);
                    finish();
                }
            });
            TextView toolbarTitle = (TextView) otpDialog.findViewById(R.id.toolbar_title);
            Toolbar myToolbar = (Toolbar) otpDialog.findViewById(R.id.toolbar);
            myToolbar.setNavigationIcon(R.mipmap.ic_navigate_before_red_24dp);
            // Toolbar back arrow: the same exit as confirm, returning RESULT_OK with the boolean
            // extra set to false.
            myToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    otpDialog.dismiss();
                    elapsedSeconds = 60;
                    txnData = null;
                    char[] indicatorKeyChars = new char[7];
                    indicatorKeyChars[4] = (char) (0x68bc ^ 0x68dd);
                    indicatorKeyChars[2] = (char) (indicatorKeyChars[4] ^ 0x12);
                    indicatorKeyChars[6] = (char) (indicatorKeyChars[4] ^ 0x15);
                    indicatorKeyChars[0] = (char) (indicatorKeyChars[2] ^ 1);
                    indicatorKeyChars[3] = (char) (indicatorKeyChars[6] ^ 0);
                    indicatorKeyChars[5] = (char) (indicatorKeyChars[4] ^ 0x13);
                    indicatorKeyChars[1] = (char) (indicatorKeyChars[3] ^ 0x11);
                    returnIntent.putExtra(new String(indicatorKeyChars).intern(), false);
                    setResult(RESULT_OK, returnIntent);
                    finish();
                }
            });
            final TextView warnInfo = (TextView) otpDialog.findViewById(R.id.info1);
            final TextView subTitleInfo = (TextView) otpDialog.findViewById(R.id.display_otp_title);
            TextView validSpanInfo = (TextView) otpDialog.findViewById(R.id.tvInfo3);
            TextView infoFour = (TextView) otpDialog.findViewById(R.id.tvInfo4);
            Button btnReset = (Button) otpDialog.findViewById(R.id.btnReset);
            // The transaction usage code selects the transaction title, warning and subtitle; any
            // other usage code selects the general texts.
            if (this.usageCode.equalsIgnoreCase(txnUsageCode)) {
                toolbarTitle.setText(getResources().getString(R.string.pre_auth_title_1));
                warnInfo.setText(getResources().getString(R.string.warning_input_pin_tran));
                subTitleInfo.setText(getResources().getString(R.string.display_otp_txn));
            } else {
                warnInfo.setText(getResources().getString(R.string.warning_input_pin));
                toolbarTitle.setText(getResources().getString(R.string.pre_auth_title_2));
                subTitleInfo.setText(getResources().getString(R.string.display_otp));
            }
            // The extra info views and the reset button keep the visibility the layout gives them
            // unless showExtraInfo is true.
            if (showExtraInfo) {
                validSpanInfo.setVisibility(View.VISIBLE);
                infoFour.setVisibility(View.VISIBLE);
                btnReset.setVisibility(View.VISIBLE);
            }
            // Reset exit. Instead of the boolean extra, it returns RESULT_OK with
            // RESET_MOBILE_TOKEN under a five-char error key, and leaves the caller to act on it.
            btnReset.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    otpDialog.dismiss();
                    elapsedSeconds = 60;
                    txnData = null;
                    char[] errorKeyChars = new char[5];
                    errorKeyChars[4] = (char) (0xffffe2a7 ^ 0xffffe2d5);
                    errorKeyChars[2] = (char) (errorKeyChars[4] ^ 0);
                    errorKeyChars[1] = (char) (errorKeyChars[4] ^ 0);
                    errorKeyChars[0] = (char) (errorKeyChars[4] ^ 0x17);
                    errorKeyChars[3] = (char) (errorKeyChars[2] ^ 0x1d);
                    returnIntent.putExtra(new String(errorKeyChars).intern(), Error.RESET_MOBILE_TOKEN);

                    setResult(RESULT_OK, returnIntent);
                    finish();
                }
            });

            // Copies the dialog's current window attributes and clears only FLAG_FULLSCREEN, so
            // every other flag, including FLAG_SECURE, is kept.
            WindowManager.LayoutParams params = new WindowManager.LayoutParams();
            params.copyFrom(otpDialog.getWindow().getAttributes());
            params.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
            otpDialog.getWindow().setAttributes(params);

            // With cancelling and outside touches disabled, the dialog closes only through its
            // three buttons or the timer.
            otpDialog.setCancelable(false);
            otpDialog.setCanceledOnTouchOutside(false);
            otpDialog.show();
        } else {
            // Direct exit without the dialog: returns RESULT_OK with the OTP and the boolean extra
            // set to false.
            txnData = null;
            char[] indicatorKeyChars = new char[7];
            indicatorKeyChars[2] = (char) (0x4843 ^ 0x4830);
            indicatorKeyChars[1] = (char) (indicatorKeyChars[2] ^ 0x16);
            indicatorKeyChars[0] = (char) (indicatorKeyChars[1] ^ 0x17);
            indicatorKeyChars[5] = (char) (indicatorKeyChars[2] ^ 1);
            indicatorKeyChars[6] = (char) (indicatorKeyChars[0] ^ 6);
            indicatorKeyChars[4] = (char) (indicatorKeyChars[0] ^ 0x13);
            indicatorKeyChars[3] = (char) (indicatorKeyChars[4] ^ 0x15);
            returnIntent.putExtra(new String(indicatorKeyChars).intern(), false);
            setResult(RESULT_OK, returnIntent);
            finish();
        }
    }

    /**
     * Single failure exit for initialisation, verification, task and SDK errors. It deletes a key
     * store entry, sets the error code as the activity result code, and adds the error under a
     * five-char key. For USER_ACCOUNT_LOCKED it also locks the stored fio id and unlocks a locked
     * SDK state. For code 615 it resets the FIDO registration and reports USER_ACCOUNT_LOCKED
     * instead.
     */
    @Override
    public void onError(Error error) {
        char[] keyChars = new char[10];
        keyChars[4] = (char) (0xffff92f0 ^ 0xffff92a3);
        keyChars[6] = (char) (keyChars[4] ^ 0xc);
        keyChars[9] = (char) (keyChars[6] ^ 6);
        keyChars[8] = (char) (keyChars[6] ^ 0x1a);
        keyChars[2] = (char) (keyChars[9] ^ 6);
        keyChars[3] = (char) (keyChars[9] ^ 0xb);
        keyChars[1] = (char) (keyChars[6] ^ 0xb);
        keyChars[7] = (char) (keyChars[4] ^ 0x18);
        keyChars[5] = (char) (keyChars[6] ^ 0x1e);
        keyChars[0] = (char) (keyChars[1] ^ 0x1b);
        KeyStoreHelper.deleteKey(new String(keyChars).intern());
        final Intent returnIntent = new Intent();
        char[] flagKeyChars = new char[14];
        flagKeyChars[7] = (char) (0x3858 ^ 0x382b);
        flagKeyChars[12] = (char) (flagKeyChars[7] ^ 0x1c);
        flagKeyChars[3] = (char) (flagKeyChars[7] ^ 0x27);
        flagKeyChars[2] = (char) (flagKeyChars[12] ^ 0x1c);
        flagKeyChars[4] = (char) (flagKeyChars[3] ^ 0x26);
        flagKeyChars[5] = (char) (flagKeyChars[4] ^ 0x13);
        flagKeyChars[1] = (char) (flagKeyChars[2] ^ 0x12);
        flagKeyChars[0] = (char) (flagKeyChars[3] ^ 0x3c);
        flagKeyChars[11] = (char) (flagKeyChars[12] ^ 6);
        flagKeyChars[13] = (char) (flagKeyChars[3] ^ 0x3a);
        flagKeyChars[6] = (char) (flagKeyChars[13] ^ 0);
        flagKeyChars[10] = (char) (flagKeyChars[5] ^ 0x15);
        flagKeyChars[8] = (char) (flagKeyChars[11] ^ 8);
        flagKeyChars[9] = (char) (flagKeyChars[8] ^ 2);
        // True for every error except one whose code equals that of NO_TRANSACTION, so the caller
        // can tell a missing response apart. Example: onSuccess with a null response arrives here
        // with NO_TRANSACTION and gets false.
        returnIntent.putExtra(new String(flagKeyChars).intern(), error == null || error.getCode() != Error.NO_TRANSACTION.getCode());
        char[] errorKeyChars = new char[5];
        errorKeyChars[1] = (char) (0x5df0 ^ 0x5d82);
        errorKeyChars[0] = (char) (errorKeyChars[1] ^ 0x17);
        errorKeyChars[4] = (char) (errorKeyChars[1] ^ 0);
        errorKeyChars[3] = (char) (errorKeyChars[0] ^ 0xa);
        errorKeyChars[2] = (char) (errorKeyChars[3] ^ 0x1d);
        String errorKey = new String(errorKeyChars).intern();
        returnIntent.putExtra(errorKey, error);
        // The error code is also the activity result code, so the caller can read it from
        // resultCode as well as from the extra.
        setResult(error.getCode(), returnIntent);

        // When the account is locked, the stored fio id is also locked through LockFioIdTask, but
        // only if a fio id is stored. A locked FIDO SDK state is then cleared with unlock, and any
        // failure there is ignored.
        if (error.getCode() == Error.USER_ACCOUNT_LOCKED.getCode()) {
            if (!PrefsStore.isBlank(PrefsStore.getStoredFioId())) {
                new LockFioIdTask(PrefsStore.getStoredFioId()).process();
            }

            IFidoSdk sdk = FidoManager.getSdk();
            char[] lockKeyChars = new char[9];
            lockKeyChars[3] = (char) (0xffffa671 ^ 0xffffa648);
            lockKeyChars[7] = (char) (lockKeyChars[3] ^ 9);
            lockKeyChars[5] = (char) (lockKeyChars[3] ^ 9);
            lockKeyChars[1] = (char) (lockKeyChars[5] ^ 4);
            lockKeyChars[2] = (char) (lockKeyChars[3] ^ 9);
            lockKeyChars[8] = (char) (lockKeyChars[7] ^ 2);
            lockKeyChars[0] = (char) (lockKeyChars[2] ^ 0x74);
            lockKeyChars[4] = (char) (lockKeyChars[7] ^ 0x13);
            lockKeyChars[6] = (char) (lockKeyChars[5] ^ 3);
            String lockKey = new String(lockKeyChars).intern();
            // The lock status is queried under the same nine-char key that is later passed to
            // unlock.
            IFidoSdk.LockStatus lockStatus = sdk.getLockStatus(lockKey);
            if (lockStatus == IFidoSdk.LockStatus.Locked) {
                try {
                    FidoManager.getSdk().unlock(lockKey, PrefsStore.getStoredFioId(), PrefsStore.getStoredAppId());
                } catch (UafProcessingException e) {
                }
            }
        } else if (error.getCode() == 615) {
            // Code 615: reset the FIDO registration and report the account as locked.
            this.resetFidoRegistration();
            // Reuses errorKey, so this put replaces the original error in the extras.
            returnIntent.putExtra(errorKey, Error.USER_ACCOUNT_LOCKED);
            // Overrides the result code set above. Example: an incoming 615 leaves with the code
            // of USER_ACCOUNT_LOCKED.
            setResult(Error.USER_ACCOUNT_LOCKED.getCode(), returnIntent);
        }
        // txnData is cleared on every error path so a later run starts without it.
        this.txnData = null;
        char[] indicatorKeyChars = new char[7];
        indicatorKeyChars[6] = (char) (0x1053 ^ 0x1027);
        indicatorKeyChars[1] = (char) (indicatorKeyChars[6] ^ 0x11);
        indicatorKeyChars[3] = (char) (indicatorKeyChars[1] ^ 0x11);
        indicatorKeyChars[5] = (char) (indicatorKeyChars[6] ^ 6);
        indicatorKeyChars[4] = (char) (indicatorKeyChars[6] ^ 0x15);
        indicatorKeyChars[0] = (char) (indicatorKeyChars[6] ^ 6);
        indicatorKeyChars[2] = (char) (indicatorKeyChars[4] ^ 0x12);
        // Adds the boolean extra as false, the same value the user-closed exits in onSuccess use.
        returnIntent.putExtra(new String(indicatorKeyChars).intern(), false);
        // A single finish serves every branch. On the 615 path, the deregistration callback may
        // still clear local data after this call.
        finish();
    }

    /**
     * Re-enrolment runs first; if it fails, the failure is only logged and the method carries on.
     * With no stored key id, local data is cleared straight away. Otherwise a deregistration
     * request is sent, and local data is cleared once the SDK answers.
     */
    private void resetFidoRegistration() {
        // reenrol receives a nine-char key plus the stored fio id and app id. These are read here,
        // before clearSessionData sets them to null.
        try {
            IFidoSdk sdk = FidoManager.getSdk();
            char[] keyChars = new char[9];
            keyChars[4] = (char) (0xffff91c8 ^ 0xffff91eb);
            keyChars[6] = (char) (keyChars[4] ^ 0x10);
            keyChars[0] = (char) (keyChars[6] ^ 0x77);
            keyChars[2] = (char) (keyChars[4] ^ 0x13);
            keyChars[3] = (char) (keyChars[4] ^ 0x1a);
            keyChars[5] = (char) (keyChars[4] ^ 0x13);
            keyChars[7] = (char) (keyChars[5] ^ 0);
            keyChars[1] = (char) (keyChars[3] ^ 0xd);
            keyChars[8] = (char) (keyChars[6] ^ 1);
            sdk.reenrol(new String(keyChars).intern(), PrefsStore.getStoredFioId(), PrefsStore.getStoredAppId());
        } catch (UafProcessingException e) {
            e.printStackTrace();
        }

        // A blank key id leaves nothing to deregister, so local data is cleared without sending a
        // request.
        if (PrefsStore.isBlank(PrefsStore.getStoredKeyId())) {
            this.clearSessionData();
        } else {
            // The request head is built char by char, starting at index 61, with each later char
            // derived from one already set. Keep this order when editing.
            char[] headChars = new char[62];
            headChars[61] = (char) (0x5796 ^ 0x57b4);
            headChars[18] = (char) (headChars[61] ^ 0x59);
            headChars[9] = (char) (headChars[18] ^ 0x59);
            headChars[0] = (char) (headChars[9] ^ 0x79);
            headChars[11] = (char) (headChars[61] ^ 0x59);
            headChars[38] = (char) (headChars[61] ^ 0x5f);
            headChars[23] = (char) (headChars[11] ^ 0x14);
            headChars[31] = (char) (headChars[23] ^ 6);
            headChars[44] = (char) (headChars[38] ^ 0x47);
            headChars[40] = (char) (headChars[0] ^ 0x79);
            headChars[14] = (char) (headChars[38] ^ 0xd);
            headChars[25] = (char) (headChars[38] ^ 0x5f);
            headChars[41] = (char) (headChars[31] ^ 6);
            headChars[19] = (char) (headChars[38] ^ 0x5f);
            headChars[4] = (char) (headChars[61] ^ 0x47);
            headChars[48] = (char) (headChars[31] ^ 0x1b);
            headChars[20] = (char) (headChars[48] ^ 0x1f);
            headChars[36] = (char) (headChars[23] ^ 0x55);
            headChars[15] = (char) (headChars[9] ^ 0x54);
            headChars[50] = (char) (headChars[40] ^ 0x45);
            headChars[35] = (char) (headChars[19] ^ 0);
            headChars[21] = (char) (headChars[44] ^ 0x5b);
            headChars[1] = (char) (headChars[18] ^ 0);
            headChars[42] = (char) (headChars[18] ^ 0xb);
            headChars[46] = (char) (headChars[38] ^ 0x39);
            headChars[29] = (char) (headChars[42] ^ 0x52);
            headChars[2] = (char) (headChars[21] ^ 0x43);
            headChars[34] = (char) (headChars[15] ^ 4);
            headChars[59] = (char) (headChars[23] ^ 0x4d);
            headChars[7] = (char) (headChars[20] ^ 8);
            headChars[6] = (char) (headChars[19] ^ 0x46);
            headChars[3] = (char) (headChars[35] ^ 0x4a);
            headChars[37] = (char) (headChars[61] ^ 0x12);
            headChars[27] = (char) (headChars[46] ^ 0x75);
            headChars[5] = (char) (headChars[1] ^ 0x1a);
            headChars[49] = (char) (headChars[35] ^ 0x47);
            headChars[10] = (char) (headChars[40] ^ 0x18);
            headChars[16] = (char) (headChars[29] ^ 0);
            headChars[12] = (char) (headChars[31] ^ 0x4b);
            headChars[28] = (char) (headChars[25] ^ 0xe);
            headChars[54] = (char) (headChars[23] ^ 0xe);
            headChars[33] = (char) (headChars[38] ^ 0x12);
            headChars[8] = (char) (headChars[40] ^ 0x50);
            headChars[47] = (char) (headChars[15] ^ 0x13);
            headChars[58] = (char) (headChars[5] ^ 0x25);
            headChars[13] = (char) (headChars[15] ^ 3);
            headChars[51] = (char) (headChars[8] ^ 0x50);
            headChars[45] = (char) (headChars[13] ^ 0x57);
            headChars[39] = (char) (headChars[35] ^ 0xe);
            headChars[22] = (char) (headChars[35] ^ 0x48);
            headChars[55] = (char) (headChars[47] ^ 0x15);
            headChars[60] = (char) (headChars[13] ^ 0x4f);
            headChars[24] = (char) (headChars[44] ^ 0x48);
            headChars[43] = (char) (headChars[8] ^ 0x50);
            headChars[53] = (char) (headChars[54] ^ 0x43);
            headChars[52] = (char) (headChars[18] ^ 0x57);
            headChars[32] = (char) (headChars[54] ^ 0xf);
            headChars[56] = (char) (headChars[9] ^ 0x52);
            headChars[26] = (char) (headChars[7] ^ 0x5f);
            headChars[30] = (char) (headChars[9] ^ 0x4f);
            headChars[57] = (char) (headChars[51] ^ 0x6b);
            headChars[17] = (char) (headChars[29] ^ 0x18);
            String requestHead = new String(headChars).intern();
            char[] middleChars = new char[30];
            middleChars[0] = (char) (0x6d08 ^ 0x6d2a);
            middleChars[28] = (char) (middleChars[0] ^ 0x18);
            middleChars[12] = (char) (middleChars[28] ^ 0x59);
            middleChars[5] = (char) (middleChars[28] ^ 0x4f);
            middleChars[1] = (char) (middleChars[12] ^ 0x1e);
            middleChars[4] = (char) (middleChars[28] ^ 0x5b);
            middleChars[20] = (char) (middleChars[4] ^ 0x3a);
            middleChars[27] = (char) (middleChars[4] ^ 0x43);
            middleChars[9] = (char) (middleChars[12] ^ 0xd);
            middleChars[6] = (char) (middleChars[27] ^ 0x56);
            middleChars[17] = (char) (middleChars[20] ^ 0x28);
            middleChars[15] = (char) (middleChars[5] ^ 0x1a);
            middleChars[29] = (char) (middleChars[0] ^ 0);
            middleChars[16] = (char) (middleChars[5] ^ 7);
            middleChars[3] = (char) (middleChars[6] ^ 0x56);
            middleChars[24] = (char) (middleChars[4] ^ 0);
            middleChars[23] = (char) (middleChars[12] ^ 2);
            middleChars[14] = (char) (middleChars[16] ^ 6);
            middleChars[13] = (char) (middleChars[28] ^ 0x5b);
            middleChars[7] = (char) (middleChars[15] ^ 7);
            middleChars[19] = (char) (middleChars[3] ^ 0x18);
            middleChars[18] = (char) (middleChars[4] ^ 0x43);
            middleChars[25] = (char) (middleChars[27] ^ 0x4b);
            middleChars[26] = (char) (middleChars[19] ^ 0x5e);
            middleChars[11] = (char) (middleChars[3] ^ 0x4b);
            middleChars[22] = (char) (middleChars[13] ^ 0x43);
            middleChars[10] = (char) (middleChars[4] ^ 0x15);
            middleChars[2] = (char) (middleChars[0] ^ 0xe);
            middleChars[21] = (char) (middleChars[25] ^ 0x12);
            middleChars[8] = (char) (middleChars[25] ^ 0xc);
            String requestMiddle = new String(middleChars).intern();
            char[] separatorChars = new char[11];
            separatorChars[7] = (char) (0x6420 ^ 0x6464);
            separatorChars[0] = (char) (separatorChars[7] ^ 0x66);
            separatorChars[6] = (char) (separatorChars[0] ^ 0x6b);
            separatorChars[5] = (char) (separatorChars[7] ^ 0x3d);
            separatorChars[1] = (char) (separatorChars[6] ^ 0x65);
            separatorChars[3] = (char) (separatorChars[5] ^ 0x12);
            separatorChars[2] = (char) (separatorChars[5] ^ 0x5b);
            separatorChars[4] = (char) (separatorChars[0] ^ 0x47);
            separatorChars[9] = (char) (separatorChars[5] ^ 0x43);
            separatorChars[8] = (char) (separatorChars[0] ^ 0);
            separatorChars[10] = (char) (separatorChars[3] ^ 0x49);
            String requestSeparator = new String(separatorChars).intern();
            char[] tailChars = new char[5];
            tailChars[4] = (char) (0xffff902c ^ 0xffff9071);
            tailChars[2] = (char) (tailChars[4] ^ 0);
            tailChars[3] = (char) (tailChars[4] ^ 0x20);
            tailChars[1] = (char) (tailChars[3] ^ 0);
            tailChars[0] = (char) (tailChars[4] ^ 0x7f);
            // The request is the fixed fragments built above with three stored values placed
            // between them. The order is the stored app id, then the stored AAID, then the stored
            // key id.
            String fidoRegistrationRequest = requestHead + PrefsStore.getStoredAppId() + requestMiddle + PrefsStore.getStoredAaid() + requestSeparator + PrefsStore.getStoredKeyId() + new String(tailChars).intern();

            // Both callback methods clear the same data, so local state is reset whether
            // deregistration succeeds or fails. The error code and message are not used.
            final IUafDeregistrationCallback callback = new IUafDeregistrationCallback() {
                @Override
                public void onUafDeregistrationComplete() {
                    clearSessionData();
                }

                @Override
                public void onUafDeregistrationFailed(int errorCode, String errorMessage) {
                    clearSessionData();
                }
            };
            // The stored values were copied into the request string before this call, so clearing
            // them in the callback does not change the request already sent.
            FidoManager.getSdk().deregister(fidoRegistrationRequest, callback);
        }
    }

    /**
     * Returns false only when the API level is at least M, the fingerprint service exists, the
     * permission is granted, hardware is detected and no fingerprint is enrolled. Any check that
     * cannot be made returns true, so the caller keeps the fingerprint type rather than treating
     * the device as unenrolled.
     */
    private boolean hasFingerprintEnrolled() {
        // FingerprintManager exists from API 23 (M), so older devices skip the check.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
            return true;

        char[] serviceChars = new char[11];
        serviceChars[9] = (char) (0xffffceed ^ 0xffffce83);
        serviceChars[5] = (char) (serviceChars[9] ^ 0x1c);
        serviceChars[4] = (char) (serviceChars[5] ^ 0x17);
        serviceChars[7] = (char) (serviceChars[5] ^ 0);
        serviceChars[2] = (char) (serviceChars[7] ^ 0x1c);
        serviceChars[8] = (char) (serviceChars[9] ^ 7);
        serviceChars[1] = (char) (serviceChars[8] ^ 0);
        serviceChars[3] = (char) (serviceChars[9] ^ 9);
        serviceChars[6] = (char) (serviceChars[4] ^ 0x15);
        serviceChars[0] = (char) (serviceChars[8] ^ 0xf);
        serviceChars[10] = (char) (serviceChars[3] ^ 0x13);
        // The service name is built at run time. A null service means the check cannot run, and it
        // counts as enrolled.
        FingerprintManager fingerprintManager = (FingerprintManager) getSystemService(new String(serviceChars).intern());
        if (fingerprintManager == null)
            return true;

        // hasEnrolledFingerprints needs this permission, so without it the method returns true
        // before calling it.
        if (ContextCompat.checkSelfPermission(AuthenticationActivity.this, new String(permissionChars(639782118 - -1339135090 + 83)).intern()) != PackageManager.PERMISSION_GRANTED) {
            return true;
        }

        if (!fingerprintManager.isHardwareDetected())
            return true;

        // Example: permission granted, hardware present and zero enrolled fingerprints give false.
        // onUafInitialiseComplete then ends with FINGERPRINT_CHANGED or switches to the fallback
        // type.
        return fingerprintManager.hasEnrolledFingerprints();
    }

    /**
     * Called from resetFidoRegistration directly or from either deregistration callback.
     * Afterwards no fio id is stored, so the next onUafInitialiseComplete ends with
     * USER_NOT_YET_REGISTER.
     */
    private void clearSessionData() {
        // Clear the stored values, the keys and the local file.
        PrefsStore.setStoredFioId(null);
        PrefsStore.setStoredKeyId(null);
        PrefsStore.setStoredPasscodeKeyId(null);
        PrefsStore.setStoredAppId(null);
        PrefsStore.setStoredAaid(null);
        // -1 is the same value onSuccess writes after a successful response.
        PrefsStore.setStoredOfflineAttemptCount(-1);
        PrefsStore.setStoredBlacklistedAuthType(null);
        char[] firstKeyChars = new char[12];
        firstKeyChars[4] = (char) (0x3072 ^ 0x302d);
        firstKeyChars[3] = (char) (firstKeyChars[4] ^ 0xf);
        firstKeyChars[2] = (char) (firstKeyChars[3] ^ 4);
        firstKeyChars[5] = (char) (firstKeyChars[4] ^ 0xd);
        firstKeyChars[10] = (char) (firstKeyChars[4] ^ 0x1a);
        firstKeyChars[1] = (char) (firstKeyChars[4] ^ 0x10);
        firstKeyChars[8] = (char) (firstKeyChars[5] ^ 0xd);
        firstKeyChars[7] = (char) (firstKeyChars[3] ^ 0x11);
        firstKeyChars[0] = (char) (firstKeyChars[3] ^ 0);
        firstKeyChars[6] = (char) (firstKeyChars[0] ^ 3);
        firstKeyChars[9] = (char) (firstKeyChars[8] ^ 0x14);
        firstKeyChars[11] = (char) (firstKeyChars[8] ^ 6);
        // Deletes the first of two key store entries, each named by the chars built just before
        // it.
        KeyStoreHelper.deleteKey(new String(firstKeyChars).intern());
        char[] secondKeyChars = new char[10];
        secondKeyChars[0] = (char) (0xffffd430 ^ 0xffffd47f);
        secondKeyChars[5] = (char) (secondKeyChars[0] ^ 0xe);
        secondKeyChars[2] = (char) (secondKeyChars[0] ^ 0x10);
        secondKeyChars[3] = (char) (secondKeyChars[2] ^ 0xd);
        secondKeyChars[1] = (char) (secondKeyChars[5] ^ 0x15);
        secondKeyChars[9] = (char) (secondKeyChars[3] ^ 0xb);
        secondKeyChars[7] = (char) (secondKeyChars[3] ^ 0x19);
        secondKeyChars[4] = (char) (secondKeyChars[9] ^ 0xa);
        secondKeyChars[8] = (char) (secondKeyChars[4] ^ 0x16);
        secondKeyChars[6] = (char) (secondKeyChars[0] ^ 0x10);
        KeyStoreHelper.deleteKey(new String(secondKeyChars).intern());
        char[] fileNameChars = new char[9];
        fileNameChars[4] = (char) (0x71dc ^ 0x71ae);
        fileNameChars[6] = (char) (fileNameChars[4] ^ 0x3d);
        fileNameChars[2] = (char) (fileNameChars[4] ^ 0x11);
        fileNameChars[1] = (char) (fileNameChars[4] ^ 0x1c);
        fileNameChars[0] = (char) (fileNameChars[2] ^ 6);
        fileNameChars[8] = (char) (fileNameChars[0] ^ 0x15);
        fileNameChars[5] = (char) (fileNameChars[0] ^ 0);
        fileNameChars[3] = (char) (fileNameChars[6] ^ 0x1f);
        fileNameChars[7] = (char) (fileNameChars[8] ^ 4);
        // Goes through the context from FidoManager.getAppContext rather than this activity, so
        // the call does not depend on this activity, even when it runs from a deregistration
        // callback after finish.
        FidoManager.getAppContext().deleteFile(new String(fileNameChars).intern());
    }

    /**
     * Left empty, so the back key does nothing. The activity ends only through the finish calls on
     * the result and error paths.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * Runs once FIDO has initialised. Without a stored fio id the run ends with
     * USER_NOT_YET_REGISTER and no layout is set. Otherwise it reads the extras and then checks
     * fingerprint change, usage code, fingerprint enrolment, registrations and device
     * verification, in that order, before starting the transaction request. Each failed check
     * calls onError and stops.
     */
    @Override
    public void onUafInitialiseComplete() {
        if (PrefsStore.isBlank(PrefsStore.getStoredFioId())) {
            this.onError(Error.USER_NOT_YET_REGISTER);
        } else {
            // The empty layout is set only on this path, so the view that onActivityResult looks
            // up exists only after this point.
            setContentView(R.layout.tlk_empty);
            // Each extra below is read by a key built at run time. String extras default to null
            // when absent.
            Bundle inputBundle = this.getIntent().getExtras();

            char[] deviceTokenKeyChars = new char[11];
            deviceTokenKeyChars[10] = (char) (0x6109 ^ 0x6167);
            deviceTokenKeyChars[7] = (char) (deviceTokenKeyChars[10] ^ 1);
            deviceTokenKeyChars[4] = (char) (deviceTokenKeyChars[10] ^ 0xd);
            deviceTokenKeyChars[8] = (char) (deviceTokenKeyChars[4] ^ 8);
            deviceTokenKeyChars[5] = (char) (deviceTokenKeyChars[7] ^ 0xa);
            deviceTokenKeyChars[2] = (char) (deviceTokenKeyChars[8] ^ 0x1d);
            deviceTokenKeyChars[0] = (char) (deviceTokenKeyChars[10] ^ 0xa);
            deviceTokenKeyChars[1] = (char) (deviceTokenKeyChars[10] ^ 0xb);
            deviceTokenKeyChars[3] = (char) (deviceTokenKeyChars[10] ^ 7);
            deviceTokenKeyChars[9] = (char) (deviceTokenKeyChars[5] ^ 0);
            deviceTokenKeyChars[6] = (char) (deviceTokenKeyChars[5] ^ 0x31);
            // deviceToken is only passed on to the transaction request.
            this.deviceToken = inputBundle.getString(new String(deviceTokenKeyChars).intern(), null);
            char[] txnDataKeyChars = new char[7];
            txnDataKeyChars[1] = (char) (0xffffe804 ^ 0xffffe87c);
            txnDataKeyChars[0] = (char) (txnDataKeyChars[1] ^ 0xc);
            txnDataKeyChars[6] = (char) (txnDataKeyChars[1] ^ 0x19);
            txnDataKeyChars[3] = (char) (txnDataKeyChars[6] ^ 0x25);
            txnDataKeyChars[2] = (char) (txnDataKeyChars[6] ^ 0xf);
            txnDataKeyChars[4] = (char) (txnDataKeyChars[3] ^ 0x25);
            txnDataKeyChars[5] = (char) (txnDataKeyChars[3] ^ 0x30);
            this.txnData = inputBundle.getString(new String(txnDataKeyChars).intern(), null);
            char[] authTypeKeyChars = new char[8];
            authTypeKeyChars[7] = (char) (0x39a8 ^ 0x39cd);
            authTypeKeyChars[3] = (char) (authTypeKeyChars[7] ^ 0xd);
            authTypeKeyChars[4] = (char) (authTypeKeyChars[7] ^ 0x31);
            authTypeKeyChars[0] = (char) (authTypeKeyChars[4] ^ 0x35);
            authTypeKeyChars[6] = (char) (authTypeKeyChars[0] ^ 0x11);
            authTypeKeyChars[5] = (char) (authTypeKeyChars[4] ^ 0x2d);
            authTypeKeyChars[2] = (char) (authTypeKeyChars[7] ^ 0x11);
            authTypeKeyChars[1] = (char) (authTypeKeyChars[6] ^ 5);
            this.authType = inputBundle.getString(new String(authTypeKeyChars).intern(), null);
            char[] usageCodeKeyChars = new char[9];
            usageCodeKeyChars[6] = (char) (0x49e2 ^ 0x498d);
            usageCodeKeyChars[5] = (char) (usageCodeKeyChars[6] ^ 0x2c);
            usageCodeKeyChars[8] = (char) (usageCodeKeyChars[6] ^ 0xa);
            usageCodeKeyChars[2] = (char) (usageCodeKeyChars[8] ^ 4);
            usageCodeKeyChars[3] = (char) (usageCodeKeyChars[5] ^ 0x24);
            usageCodeKeyChars[4] = (char) (usageCodeKeyChars[2] ^ 4);
            usageCodeKeyChars[7] = (char) (usageCodeKeyChars[5] ^ 0x27);
            usageCodeKeyChars[0] = (char) (usageCodeKeyChars[5] ^ 0x36);
            usageCodeKeyChars[1] = (char) (usageCodeKeyChars[4] ^ 0x16);
            this.usageCode = inputBundle.getString(new String(usageCodeKeyChars).intern(), null);
            char[] displayKeyChars = new char[16];
            displayKeyChars[8] = (char) (0xffff99e9 ^ 0xffff9987);
            displayKeyChars[12] = (char) (displayKeyChars[8] ^ 0xf);
            displayKeyChars[9] = (char) (displayKeyChars[12] ^ 5);
            displayKeyChars[10] = (char) (displayKeyChars[12] ^ 8);
            displayKeyChars[4] = (char) (displayKeyChars[10] ^ 5);
            displayKeyChars[7] = (char) (displayKeyChars[12] ^ 0x28);
            displayKeyChars[6] = (char) (displayKeyChars[12] ^ 0x18);
            displayKeyChars[3] = (char) (displayKeyChars[7] ^ 0x39);
            displayKeyChars[0] = (char) (displayKeyChars[7] ^ 0x2d);
            displayKeyChars[15] = (char) (displayKeyChars[3] ^ 2);
            displayKeyChars[1] = (char) (displayKeyChars[4] ^ 5);
            displayKeyChars[2] = (char) (displayKeyChars[1] ^ 0x1a);
            displayKeyChars[11] = (char) (displayKeyChars[1] ^ 0xa);
            displayKeyChars[5] = (char) (displayKeyChars[9] ^ 5);
            displayKeyChars[13] = (char) (displayKeyChars[8] ^ 0x1a);
            displayKeyChars[14] = (char) (displayKeyChars[13] ^ 0x1b);
            // False when absent, so by default the OTP is returned without the dialog.
            this.displayIndicator = inputBundle.getBoolean(new String(displayKeyChars).intern(), false);
            char[] inAppKeyChars = new char[14];
            inAppKeyChars[3] = (char) (0x3952 ^ 0x3922);
            inAppKeyChars[12] = (char) (inAppKeyChars[3] ^ 0x1f);
            inAppKeyChars[2] = (char) (inAppKeyChars[12] ^ 0x2e);
            inAppKeyChars[1] = (char) (inAppKeyChars[3] ^ 0x1e);
            inAppKeyChars[6] = (char) (inAppKeyChars[12] ^ 1);
            inAppKeyChars[13] = (char) (inAppKeyChars[3] ^ 2);
            inAppKeyChars[0] = (char) (inAppKeyChars[6] ^ 7);
            inAppKeyChars[9] = (char) (inAppKeyChars[3] ^ 0x13);
            inAppKeyChars[10] = (char) (inAppKeyChars[3] ^ 0x11);
            inAppKeyChars[11] = (char) (inAppKeyChars[6] ^ 0x1a);
            inAppKeyChars[8] = (char) (inAppKeyChars[9] ^ 0xa);
            inAppKeyChars[4] = (char) (inAppKeyChars[13] ^ 2);
            inAppKeyChars[7] = (char) (inAppKeyChars[10] ^ 5);
            inAppKeyChars[5] = (char) (inAppKeyChars[6] ^ 0x27);
            // True when absent.
            this.inAppIndicator = inputBundle.getBoolean(new String(inAppKeyChars).intern(), true);
            char[] switchingKeyChars = new char[24];
            switchingKeyChars[17] = (char) (0xffffc528 ^ 0xffffc541);
            switchingKeyChars[9] = (char) (switchingKeyChars[17] ^ 0x1d);
            switchingKeyChars[16] = (char) (switchingKeyChars[9] ^ 3);
            switchingKeyChars[15] = (char) (switchingKeyChars[9] ^ 0x27);
            switchingKeyChars[1] = (char) (switchingKeyChars[17] ^ 5);
            switchingKeyChars[3] = (char) (switchingKeyChars[9] ^ 0x1b);
            switchingKeyChars[18] = (char) (switchingKeyChars[1] ^ 0x18);
            switchingKeyChars[20] = (char) (switchingKeyChars[15] ^ 0x3b);
            switchingKeyChars[8] = (char) (switchingKeyChars[9] ^ 0x3b);
            switchingKeyChars[7] = (char) (switchingKeyChars[9] ^ 7);
            switchingKeyChars[19] = (char) (switchingKeyChars[9] ^ 0x17);
            switchingKeyChars[0] = (char) (switchingKeyChars[9] ^ 0x15);
            switchingKeyChars[6] = (char) (switchingKeyChars[9] ^ 0x19);
            switchingKeyChars[5] = (char) (switchingKeyChars[20] ^ 0x3b);
            switchingKeyChars[2] = (char) (switchingKeyChars[5] ^ 0x3f);
            switchingKeyChars[10] = (char) (switchingKeyChars[6] ^ 0x1d);
            switchingKeyChars[14] = (char) (switchingKeyChars[17] ^ 1);
            switchingKeyChars[13] = (char) (switchingKeyChars[9] ^ 0);
            switchingKeyChars[4] = (char) (switchingKeyChars[6] ^ 0x1a);
            switchingKeyChars[21] = (char) (switchingKeyChars[9] ^ 0x1d);
            switchingKeyChars[12] = (char) (switchingKeyChars[14] ^ 0x1d);
            switchingKeyChars[11] = (char) (switchingKeyChars[14] ^ 0x29);
            switchingKeyChars[23] = (char) (switchingKeyChars[15] ^ 0x34);
            switchingKeyChars[22] = (char) (switchingKeyChars[5] ^ 0x3d);
            // True when absent, so switching is allowed unless the caller sends false.
            this.allowSmsOtpAuthSwitching = inputBundle.getBoolean(new String(switchingKeyChars).intern(), true);
            char[] switchDataKeyChars = new char[16];
            switchDataKeyChars[14] = (char) (0xffffe8ea ^ 0xffffe885);
            switchDataKeyChars[0] = (char) (switchDataKeyChars[14] ^ 0x18);
            switchDataKeyChars[5] = (char) (switchDataKeyChars[0] ^ 0x19);
            switchDataKeyChars[8] = (char) (switchDataKeyChars[14] ^ 1);
            switchDataKeyChars[6] = (char) (switchDataKeyChars[0] ^ 0x10);
            switchDataKeyChars[9] = (char) (switchDataKeyChars[5] ^ 0xa);
            switchDataKeyChars[10] = (char) (switchDataKeyChars[14] ^ 6);
            switchDataKeyChars[15] = (char) (switchDataKeyChars[14] ^ 0x1d);
            switchDataKeyChars[7] = (char) (switchDataKeyChars[0] ^ 0x3e);
            switchDataKeyChars[1] = (char) (switchDataKeyChars[0] ^ 0x18);
            switchDataKeyChars[3] = (char) (switchDataKeyChars[7] ^ 0x2d);
            switchDataKeyChars[12] = (char) (switchDataKeyChars[14] ^ 0xe);
            switchDataKeyChars[11] = (char) (switchDataKeyChars[1] ^ 0xc);
            switchDataKeyChars[13] = (char) (switchDataKeyChars[0] ^ 3);
            switchDataKeyChars[2] = (char) (switchDataKeyChars[5] ^ 0x1c);
            switchDataKeyChars[4] = (char) (switchDataKeyChars[11] ^ 0xa);
            // Passed to PinEntryFragment.setResourceSuffix and not read anywhere else here.
            this.smsOtpSwitchData = inputBundle.getString(new String(switchDataKeyChars).intern(), null);
            char[] txnNoteKeyChars = new char[17];
            txnNoteKeyChars[7] = (char) (0x4533 ^ 0x4557);
            txnNoteKeyChars[6] = (char) (txnNoteKeyChars[7] ^ 0x16);
            txnNoteKeyChars[3] = (char) (txnNoteKeyChars[7] ^ 7);
            txnNoteKeyChars[0] = (char) (txnNoteKeyChars[6] ^ 1);
            txnNoteKeyChars[9] = (char) (txnNoteKeyChars[7] ^ 0xa);
            txnNoteKeyChars[4] = (char) (txnNoteKeyChars[6] ^ 0x25);
            txnNoteKeyChars[10] = (char) (txnNoteKeyChars[7] ^ 0);
            txnNoteKeyChars[16] = (char) (txnNoteKeyChars[0] ^ 1);
            txnNoteKeyChars[11] = (char) (txnNoteKeyChars[7] ^ 0xd);
            txnNoteKeyChars[13] = (char) (txnNoteKeyChars[16] ^ 0x13);
            txnNoteKeyChars[14] = (char) (txnNoteKeyChars[3] ^ 0x17);
            txnNoteKeyChars[5] = (char) (txnNoteKeyChars[7] ^ 0xb);
            txnNoteKeyChars[8] = (char) (txnNoteKeyChars[16] ^ 0x3b);
            txnNoteKeyChars[12] = (char) (txnNoteKeyChars[9] ^ 0xd);
            txnNoteKeyChars[15] = (char) (txnNoteKeyChars[6] ^ 0x1d);
            txnNoteKeyChars[2] = (char) (txnNoteKeyChars[4] ^ 0x32);
            txnNoteKeyChars[1] = (char) (txnNoteKeyChars[10] ^ 0x14);
            // Passed to PinEntryFragment as the transaction note and not read anywhere else here.
            this.txnReference = inputBundle.getString(new String(txnNoteKeyChars).intern(), null);

            char[] verifyDataKeyChars = new char[5];
            verifyDataKeyChars[3] = (char) (0xffffdc6b ^ 0xffffdc0a);
            verifyDataKeyChars[1] = (char) (verifyDataKeyChars[3] ^ 0);
            verifyDataKeyChars[0] = (char) (verifyDataKeyChars[3] ^ 5);
            verifyDataKeyChars[2] = (char) (verifyDataKeyChars[3] ^ 0x15);
            verifyDataKeyChars[4] = (char) (verifyDataKeyChars[2] ^ 0x45);
            this.deviceVerifyData = inputBundle.getString(new String(verifyDataKeyChars).intern(), null);

            char[] fallbackChars = {(char) (0xfffff4fd ^ 0xfffff4ad)};
            // One-char fallback type; the fingerprint checks below are skipped for it.
            String fallbackAuthType = new String(fallbackChars).intern();
            boolean systemFingerprintChanged = false;
            // Fingerprint change is checked only for non-fallback types. A change ends the run
            // before the usage code is checked.
            if (!this.authType.equalsIgnoreCase(fallbackAuthType) && AuthActivityLauncher.isFingerprintChanged(AuthenticationActivity.this)) {
                systemFingerprintChanged = true;
            }

            if (systemFingerprintChanged) {
                this.onError(Error.FINGERPRINT_CHANGED);
            } else if (PrefsStore.isBlank(this.usageCode)) {
                this.onError(Error.EMPTY_USAGE_CODE);
            } else {
                // Fingerprint types need an enrolled fingerprint. If none is enrolled and a stored
                // key id exists, the activity reports FINGERPRINT_CHANGED. Without a stored key id,
                // it drops quietly to the fallback type.
                if (!this.authType.equalsIgnoreCase(fallbackAuthType) && !hasFingerprintEnrolled()) {
                    if (!PrefsStore.isBlank(PrefsStore.getStoredKeyId())) {
                        this.onError(Error.FINGERPRINT_CHANGED);
                        return;
                    }
                    // Replaces the requested type, so the device check and the transaction request
                    // below use the fallback type.
                    authType = fallbackAuthType;
                }

                // Upper-cases the type sent to DeviceVerifyTask and the transaction request. The
                // comparisons in this method use equalsIgnoreCase and do not depend on the case.
                if (this.authType != null) {
                    this.authType = this.authType.toUpperCase();
                }

                boolean isFidoRegistrationExisted = false;
                try {
                    // A thrown UafProcessingException is logged and leaves the flag false. For the
                    // registration type, that leads to AUTHENTICATOR_NOT_FOUND below.
                    isFidoRegistrationExisted = FidoManager.getSdk().isRegistered(PrefsStore.getStoredAaid(), PrefsStore.getStoredFioId(), PrefsStore.getStoredAppId());
                } catch (UafProcessingException e) {
                    e.printStackTrace();
                }

                boolean isFallbackRegistered = false;
                IFidoSdk sdk = FidoManager.getSdk();

                char[] authenticatorKeyChars = new char[9];
                authenticatorKeyChars[4] = (char) (0xffff9f74 ^ 0xffff9f57);
                authenticatorKeyChars[0] = (char) (authenticatorKeyChars[4] ^ 0x67);
                authenticatorKeyChars[5] = (char) (authenticatorKeyChars[4] ^ 0x13);
                authenticatorKeyChars[2] = (char) (authenticatorKeyChars[5] ^ 0);
                authenticatorKeyChars[1] = (char) (authenticatorKeyChars[0] ^ 0x70);
                authenticatorKeyChars[6] = (char) (authenticatorKeyChars[1] ^ 7);
                authenticatorKeyChars[3] = (char) (authenticatorKeyChars[1] ^ 0xd);
                authenticatorKeyChars[8] = (char) (authenticatorKeyChars[2] ^ 2);
                authenticatorKeyChars[7] = (char) (authenticatorKeyChars[2] ^ 0);
                // Checks the fallback authenticator under a nine-char key with the stored fio id
                // and app id. The result also gates the 814 branch and the SMS switch below.
                isFallbackRegistered = sdk.isRegistered(new String(authenticatorKeyChars).intern(), PrefsStore.getStoredFioId(), PrefsStore.getStoredAppId());

                char[] registrationChars = {(char) (0xb37 ^ 0xb71)};
                String registrationAuthType = new String(registrationChars).intern();
                // The registration type needs an existing FIDO registration; without one, the run
                // ends with AUTHENTICATOR_NOT_FOUND.
                if (this.authType.equalsIgnoreCase(registrationAuthType) && !isFidoRegistrationExisted) {
                    this.onError(Error.AUTHENTICATOR_NOT_FOUND);
                    return;
                }

                // The fallback type needs its own registration. A type that matches neither
                // one-char code passes both checks unchanged.
                if (this.authType.equalsIgnoreCase(fallbackAuthType) && !isFallbackRegistered) {
                    this.onError(Error.AUTHENTICATOR_NOT_FOUND);
                    return;
                }

                if (!PrefsStore.isBlank(this.deviceVerifyData)) {
                    // The text must parse as a JSON object. Gson throws on malformed text or on a
                    // non-object value, and nothing here catches that.
                    JsonObject deviceInfoResult = (new JsonParser()).parse(this.deviceVerifyData).getAsJsonObject();
                    char[] switchKeyChars = new char[19];
                    switchKeyChars[18] = (char) (0x1080 ^ 0x10e5);
                    switchKeyChars[5] = (char) (switchKeyChars[18] ^ 0x26);
                    switchKeyChars[0] = (char) (switchKeyChars[18] ^ 4);
                    switchKeyChars[6] = (char) (switchKeyChars[18] ^ 0xd);
                    switchKeyChars[7] = (char) (switchKeyChars[6] ^ 9);
                    switchKeyChars[8] = (char) (switchKeyChars[6] ^ 6);
                    switchKeyChars[13] = (char) (switchKeyChars[6] ^ 0x1b);
                    switchKeyChars[2] = (char) (switchKeyChars[6] ^ 4);
                    switchKeyChars[12] = (char) (switchKeyChars[0] ^ 0);
                    switchKeyChars[4] = (char) (switchKeyChars[13] ^ 4);
                    switchKeyChars[17] = (char) (switchKeyChars[6] ^ 0xc);
                    switchKeyChars[15] = (char) (switchKeyChars[6] ^ 0xb);
                    switchKeyChars[16] = (char) (switchKeyChars[6] ^ 7);
                    switchKeyChars[14] = (char) (switchKeyChars[15] ^ 0x10);
                    switchKeyChars[9] = (char) (switchKeyChars[0] ^ 6);
                    switchKeyChars[3] = (char) (switchKeyChars[5] ^ 0x2c);
                    switchKeyChars[1] = (char) (switchKeyChars[15] ^ 0xf);
                    switchKeyChars[10] = (char) (switchKeyChars[13] ^ 0x16);
                    switchKeyChars[11] = (char) (switchKeyChars[4] ^ 0x27);
                    JsonElement jsonElement = deviceInfoResult.get(new String(switchKeyChars).intern());
                    // A missing member leaves showExtraInfo at false.
                    if (jsonElement != null) {
                        this.showExtraInfo = jsonElement.getAsBoolean();
                    }
                }

                // These static setters store values on PinEntryFragment beyond this instance. The
                // SMS switch check below reads isOtpAuthEnabled after this call.
                PinEntryFragment.setOtpAuthEnabled(this.allowSmsOtpAuthSwitching);
                PinEntryFragment.setResourceSuffix(this.smsOtpSwitchData);
                PinEntryFragment.setTxnNote(this.txnReference);

                // DeviceVerifyTask.process() returns its result directly, and every branch below
                // depends on it. A null result ends with DEVICE_CHECKING_ERROR. A true result
                // clears the stored blacklisted auth type and lets the flow continue. Code 814 switches to
                // the fallback type, but only if that authenticator is registered. Any other code
                // ends the activity through onError.
                SoftTokenDeviceVerifyResponse verifyResult = new DeviceVerifyTask(this, this.authType).process();
                if (verifyResult == null) {
                    this.onError(Error.DEVICE_CHECKING_ERROR);
                    return;
                } else if (verifyResult.getResult()) {
                    // A passing check clears any type blacklisted by an earlier run.
                    PrefsStore.setStoredBlacklistedAuthType(null);
                } else if (verifyResult.getCode() == 814) {
                    if (!isFallbackRegistered) {
                        this.onError(Error.AUTHENTICATOR_NOT_FOUND);
                        return;
                    }
                    // Blacklists the registration type and continues with the fallback type, so
                    // the transaction request below is made with the fallback.
                    PrefsStore.setStoredBlacklistedAuthType(registrationAuthType);
                    this.authType = fallbackAuthType;
                } else {
                    // Codes 553 to 556 and codes 557 to 560 each store a different marker with
                    // setStoredBlacklistedAuthType. Both markers are written before onError runs, so they stay in
                    // the preferences after this activity finishes.
                    if (verifyResult.getCode() == 553
                            || verifyResult.getCode() == 554
                            || verifyResult.getCode() == 555
                            || verifyResult.getCode() == 556) {
                        char[] retryTypeChars = {(char) (0x63e4 ^ 0x63a6)};
                        PrefsStore.setStoredBlacklistedAuthType(new String(retryTypeChars).intern());
                    }

                    if (verifyResult.getCode() == 557
                            || verifyResult.getCode() == 558
                            || verifyResult.getCode() == 559
                            || verifyResult.getCode() == 560) {
                        PrefsStore.setStoredBlacklistedAuthType(registrationAuthType);
                    }

                    // Example: code 555, switching allowed, fallback registered and authType set
                    // to the fallback type give SWITCH_SMS_OTP_AUTH. The same code with authType
                    // set to the registration type passes the server's code and message to onError
                    // instead.
                    if ((verifyResult.getCode() == 553
                            || verifyResult.getCode() == 554
                            || verifyResult.getCode() == 555
                            || verifyResult.getCode() == 556
                            || verifyResult.getCode() == 557
                            || verifyResult.getCode() == 558
                            || verifyResult.getCode() == 559
                            || verifyResult.getCode() == 560)
                            && PinEntryFragment.isOtpAuthEnabled()
                            && isFallbackRegistered && !this.authType.equalsIgnoreCase(registrationAuthType)) {
                        this.onError(Error.SWITCH_SMS_OTP_AUTH);
                    } else {
                        this.onError(new Error(verifyResult.getCode(), verifyResult.getMessage()));
                    }
                    // Every failure code returns here, so the transaction request is built only
                    // after a true result or code 814.
                    return;
                }
                // Created after verification passes, so onActivityResult finds a displayer once
                // the transaction flow is running.
                transactionDisplayer = new TransactionDisplayer(this, TXN_DISPLAY_REQUEST_CODE);

                CreateTransactionRequestTask task = new CreateTransactionRequestTask();
                // The post-execute handler receives this activity as both its error and success
                // callback, so the request ends in onSuccess or onError.
                DefaultCreateTransactionRequestPostExecute postExecute = new DefaultCreateTransactionRequestPostExecute(this);
                postExecute.setOnError(this);
                postExecute.setOnSuccess(this);
                postExecute.setmTransactionDisplayer(transactionDisplayer);
                // Values are passed after every adjustment above, so authType here is the final
                // type, possibly replaced by the fallback.
                postExecute.setDeviceToken(deviceToken);
                postExecute.setTxnData(txnData);
                postExecute.setAuthType(authType);
                postExecute.setUsageCode(usageCode);
                postExecute.setDisplayIndicator(displayIndicator);
                postExecute.setmInAppIndicator(inAppIndicator);
                task.setOnPostExecute(postExecute);
                // Runs the request with a null Void argument; the outcome arrives through the
                // post-execute handler.
                task.execute((Void) null);
            }
        }
    }

    /**
     * Any initialise failure maps to SDK_NOT_INITIALIZE; the SDK's code and message are not passed
     * on.
     */
    @Override
    public void onUafInitialiseFailed(int errorCode, String errorMessage) {
        this.onError(Error.SDK_NOT_INITIALIZE);
    }
}
