/*
 * Runs an offline authentication screen. It starts the authenticator SDK, checks stored
 * registration and attempt state, reads the launching intent's extras, picks an authenticator type
 * and hands the work to OfflineAuthenticationTask, which answers through onSuccess or onError.
 * Control runs from onCreate to onUafInitialiseComplete or onUafInitialiseFailed, then to
 * loadIntentExtras, then to one of the two task callbacks. onSuccess returns the Base64 response
 * and a generated OTP, and either finishes at once or shows a secure dialog whose 60-second
 * countdown runs on a background thread. onError returns the error's code as the result and, for a
 * locked account, unlocks, re-enrols and wipes stored session data. State is shared through
 * PrefsStore, the static mTxnData and static setters on PinEntryFragment and
 * OfflineAuthenticationTask.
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
import android.util.Base64;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.cyb.com.R;
import com.qualevik.fido.client.sdk.core.IFidoSdk;
import com.qualevik.fido.client.sdk.core.IUafDeregistrationCallback;
import com.qualevik.fido.client.sdk.core.IUafInitialiseCallback;
import com.qualevik.fido.client.sdk.exception.UafProcessingException;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.telletro.boc.authapp.model.Error;
import com.telletro.boc.authapp.task.IOperationErrorCallback;
import com.telletro.boc.sotp.model.SoftTokenAuthenticationResponseResponse;
import com.telletro.boc.sotp.task.GenerateOtpTask;
import com.telletro.boc.sotp.task.OfflineAuthenticationTask;

import app.context.AuthActivityLauncher;
import app.context.FidoManager;
import app.context.GsonHelper;
import app.context.PrefsStore;
import app.melbetec.FingerprintCaptureActivity;
import app.melbetec.PinEntryFragment;
import auth.fingerprint.KeyStoreHelper;
import auth.fingerprint.LocaleHelper;

import java.io.UnsupportedEncodingException;

/**
 * Serves as its own callback target for SDK start-up (IUafInitialiseCallback), task success
 * (IAuthenticationRequestSuccess) and errors (IOperationErrorCallback), so every outcome comes
 * back to this instance. onError and the no-dialog path of onSuccess call setResult and finish at
 * once, while the dialog path finishes later from its buttons or its countdown.
 */
public class OfflineAuthenticationActivity extends AppCompatActivity
        implements OfflineAuthenticationTask.IAuthenticationRequestSuccess, IOperationErrorCallback, IUafInitialiseCallback {

    /**
     * Public names for the extras a caller sends. loadIntentExtras does not read these constants;
     * it builds its own lookup keys from char arrays at run time.
     */
    public static final String EXTRA_IN_DATA1 = "data1";
    public static final String EXTRA_IN_TXN_DATA = "txnData";
    public static final String EXTRA_IN_AUTH_TYPE = "authType";
    public static final String EXTRA_IN_USAGE_CODE = "usageCode";
    public static final String EXTRA_IN_IN_APP = "inAppIndicator";
    public static final String EXTRA_IN_DISPLAY_INDICATOR = "displayIndicator";
    public static final String EXTRA_IN_WORDING_INDICATOR = "wordingIndicator";
    public static final String EXTRA_IN_DEVICE_TOKEN = "deviceToken";
    public static final String EXTRA_IN_SPECWORD_INDICATOR = "specWordIndicator";

    private String deviceToken;
    /**
     * Static, so the transaction data outlives this instance and can be read through getmTxnData.
     * loadIntentExtras fills it from the extras, and onSuccess may replace it from the task or
     * PinEntryFragment. onError, the confirm and reset buttons and the no-dialog path set it back
     * to null.
     */
    public static String mTxnData;
    private String authType;
    private String usageCode;
    private String displayIndicator;
    private String specWordIndicator;
    private String jsonData;
    /**
     * Defaults to true when the extra is missing, and is passed to OfflineAuthenticationTask
     * through setmInAppIndicator.
     */
    private boolean inAppIndicator;
    /**
     * Defaults to false when the extra is missing. onSuccess shows the OTP dialog only when this
     * is true and the response is not null.
     */
    private boolean showOtpDialog;
    /**
     * Stays false unless jsonData holds a JSON object with the looked-up key. When true, onSuccess
     * makes the two extra info lines and the reset button visible.
     */
    private boolean specWordEnabled;
    /**
     * Turns the SoftTokenAuthenticationResponseResponse into JSON in onSuccess, before that JSON
     * is Base64-encoded into the result.
     */
    private GsonHelper responseEncoder = new GsonHelper();
    /**
     * Seconds elapsed on the OTP dialog, from 0 to 60. The countdown thread increments it, the
     * main thread reads it for the label, and the buttons write 60. Writes happen under the
     * activity's monitor, and volatile lets the unlocked reads in the loop condition and in the
     * label see the latest value.
     */
    private volatile int timeOutInSecond = 0;
    /**
     * Created with the activity, so it is bound to the looper of the thread that built the
     * activity. The countdown thread posts updateTextView through it, so label changes run there
     * instead of on the countdown thread.
     */
    private Handler handler = new Handler();
    private Runnable runnable = null;
    private Runnable updateTextView = null;
    /**
     * Background thread that runs the countdown. It is assigned before start(), so the loop's own
     * uiUpdate.isAlive() call always has a non-null reference.
     */
    private Thread uiUpdate;
    private String otpValue;
    private TextView tvTimeout;
    /**
     * Set once in the constructor from a chained-XOR char array, then interned.
     */
    private final String fixedValue;

    /**
     * Builds fixedValue. One element starts from an XOR of two constants, and every other element
     * is the XOR of an element already set with a small constant. Each source element must
     * therefore be assigned before it is used, so the order of the lines matters.
     */
    public OfflineAuthenticationActivity() {
        char[] charArray = new char[9];
        // The (char) cast keeps only the low 16 bits, and the leading ffff of both constants
        // cancels under XOR, so only the low halves decide this seed character.
        charArray[6] = (char) (0xffff99f6 ^ 0xffff99b9);
        charArray[7] = (char) (charArray[6] ^ 0x3b);
        charArray[1] = (char) (charArray[7] ^ 0x1a);
        charArray[0] = (char) (charArray[7] ^ 0x11);
        charArray[3] = (char) (charArray[1] ^ 0x3e);
        charArray[8] = (char) (charArray[1] ^ 0x1e);
        charArray[4] = (char) (charArray[3] ^ 0x22);
        charArray[5] = (char) (charArray[1] ^ 0xb);
        charArray[2] = (char) (charArray[1] ^ 0xd);
        fixedValue = new String(charArray).intern();
    }

    /**
     * Static reader for mTxnData. It returns null after onError, after the confirm or reset button
     * and after the no-dialog branch of onSuccess; the timeout branch leaves the value in place.
     */
    public static String getmTxnData() {
        return mTxnData;
    }

    /**
     * Reports whichever value was written last: the one loaded from the extras or the one passed
     * to setmInAppIndicator.
     */
    public boolean ismInAppIndicator() {
        return inAppIndicator;
    }

    /**
     * Re-enrols a fixed authenticator for the stored user. If a stored key id exists, it then
     * deregisters, and in every case it ends by wiping the local session. Only onError calls it,
     * for a locked account.
     */
    private void reenrolAuthenticator() {
        // A failed reenrol only prints its stack trace; the deregistration and the wipe below
        // still run.
        try {
            IFidoSdk sdk = FidoManager.getSdk();
            char[] charArray = new char[9];
            charArray[2] = (char) (0xffffa19d ^ 0xffffa1ad);
            charArray[8] = (char) (charArray[2] ^ 2);
            charArray[5] = (char) (charArray[8] ^ 2);
            charArray[3] = (char) (charArray[2] ^ 9);
            charArray[4] = (char) (charArray[3] ^ 0x1a);
            charArray[6] = (char) (charArray[2] ^ 3);
            charArray[7] = (char) (charArray[2] ^ 0);
            charArray[0] = (char) (charArray[6] ^ 0x77);
            charArray[1] = (char) (charArray[5] ^ 4);
            // The type string comes from a chained-XOR char array. The fio id and app id are read
            // from PrefsStore here, so this call must come before clearSessionData sets them to
            // null.
            sdk.reenrol(new String(charArray).intern(), PrefsStore.getStoredFioId(), PrefsStore.getStoredAppId());
        } catch (UafProcessingException e) {
            e.printStackTrace();
        }
        // With no stored key id there is nothing to deregister, so the else branch wipes local data
        // straight away.
        if (!PrefsStore.isBlank(PrefsStore.getStoredKeyId())) {
            // Builds the 62-character prefix by chained XOR from one seed element. It is the first
            // of the fixed fragments the deregistration message is joined from.
            char[] charArray = new char[62];
            charArray[12] = (char) (0xffffec54 ^ 0xffffec76);
            charArray[6] = (char) (charArray[12] ^ 0x46);
            charArray[1] = (char) (charArray[6] ^ 0x1f);
            charArray[18] = (char) (charArray[6] ^ 0x1f);
            charArray[43] = (char) (charArray[1] ^ 0x59);
            charArray[23] = (char) (charArray[12] ^ 0x4d);
            charArray[55] = (char) (charArray[12] ^ 0x52);
            charArray[14] = (char) (charArray[55] ^ 0);
            charArray[58] = (char) (charArray[6] ^ 0x20);
            charArray[53] = (char) (charArray[12] ^ 0);
            charArray[10] = (char) (charArray[23] ^ 0x55);
            charArray[51] = (char) (charArray[14] ^ 0x52);
            charArray[38] = (char) (charArray[6] ^ 0x19);
            charArray[29] = (char) (charArray[58] ^ 0x66);
            charArray[19] = (char) (charArray[38] ^ 0x5f);
            charArray[8] = (char) (charArray[38] ^ 0xf);
            charArray[35] = (char) (charArray[29] ^ 0);
            charArray[15] = (char) (charArray[29] ^ 0x54);
            charArray[46] = (char) (charArray[43] ^ 0x66);
            charArray[44] = (char) (charArray[1] ^ 0x41);
            charArray[45] = (char) (charArray[58] ^ 0x66);
            charArray[54] = (char) (charArray[18] ^ 0x1a);
            charArray[48] = (char) (charArray[35] ^ 0x50);
            charArray[39] = (char) (charArray[35] ^ 0xe);
            charArray[13] = (char) (charArray[43] ^ 0x57);
            charArray[27] = (char) (charArray[53] ^ 0x13);
            charArray[20] = (char) (charArray[23] ^ 2);
            charArray[22] = (char) (charArray[20] ^ 7);
            charArray[4] = (char) (charArray[53] ^ 0x47);
            charArray[41] = (char) (charArray[29] ^ 0x4d);
            charArray[7] = (char) (charArray[45] ^ 0x47);
            charArray[9] = (char) (charArray[39] ^ 0xe);
            charArray[59] = (char) (charArray[55] ^ 0x52);
            charArray[56] = (char) (charArray[8] ^ 2);
            charArray[61] = (char) (charArray[18] ^ 0x59);
            charArray[49] = (char) (charArray[43] ^ 0x47);
            charArray[21] = (char) (charArray[48] ^ 0x13);
            charArray[37] = (char) (charArray[61] ^ 0x12);
            charArray[33] = (char) (charArray[27] ^ 0x5e);
            charArray[36] = (char) (charArray[6] ^ 0x5e);
            charArray[5] = (char) (charArray[27] ^ 0x50);
            charArray[42] = (char) (charArray[39] ^ 0x5c);
            charArray[40] = (char) (charArray[55] ^ 0x52);
            charArray[28] = (char) (charArray[27] ^ 0x1d);
            charArray[0] = (char) (charArray[54] ^ 0x3a);
            charArray[31] = (char) (charArray[23] ^ 6);
            charArray[52] = (char) (charArray[35] ^ 0xe);
            charArray[57] = (char) (charArray[59] ^ 0x6b);
            charArray[26] = (char) (charArray[57] ^ 0x73);
            charArray[24] = (char) (charArray[42] ^ 2);
            charArray[47] = (char) (charArray[59] ^ 0x47);
            charArray[16] = (char) (charArray[61] ^ 0);
            charArray[17] = (char) (charArray[1] ^ 0x41);
            charArray[50] = (char) (charArray[17] ^ 0x5d);
            charArray[2] = (char) (charArray[1] ^ 0x59);
            charArray[32] = (char) (charArray[48] ^ 0x1c);
            charArray[11] = (char) (charArray[14] ^ 0xb);
            charArray[3] = (char) (charArray[61] ^ 0x4a);
            charArray[34] = (char) (charArray[48] ^ 0);
            charArray[25] = (char) (charArray[19] ^ 0);
            charArray[60] = (char) (charArray[11] ^ 0x41);
            charArray[30] = (char) (charArray[34] ^ 0x1f);
            String prefix = new String(charArray).intern();
            // Each stored value is read here, before anything clears it. In this branch
            // clearSessionData runs only inside the deregistration callbacks, so these reads still
            // see the values the account holds.
            String appId = PrefsStore.getStoredAppId();
            char[] moreCode = new char[30];
            moreCode[25] = (char) (0xffffa9c8 ^ 0xffffa9a1);
            moreCode[7] = (char) (moreCode[25] ^ 1);
            moreCode[26] = (char) (moreCode[25] ^ 0xd);
            moreCode[17] = (char) (moreCode[25] ^ 0x1a);
            moreCode[21] = (char) (moreCode[26] ^ 0x1f);
            moreCode[18] = (char) (moreCode[25] ^ 0x4b);
            moreCode[19] = (char) (moreCode[25] ^ 0x53);
            moreCode[4] = (char) (moreCode[17] ^ 0x12);
            moreCode[23] = (char) (moreCode[26] ^ 5);
            moreCode[16] = (char) (moreCode[25] ^ 0x1b);
            moreCode[14] = (char) (moreCode[19] ^ 0x4e);
            moreCode[0] = (char) (moreCode[19] ^ 0x18);
            moreCode[27] = (char) (moreCode[21] ^ 0x59);
            moreCode[1] = (char) (moreCode[17] ^ 0xe);
            moreCode[10] = (char) (moreCode[4] ^ 0x15);
            moreCode[22] = (char) (moreCode[4] ^ 0x43);
            moreCode[9] = (char) (moreCode[19] ^ 0x54);
            moreCode[6] = (char) (moreCode[7] ^ 0x1c);
            moreCode[5] = (char) (moreCode[7] ^ 0x1d);
            moreCode[13] = (char) (moreCode[18] ^ 0x43);
            moreCode[12] = (char) (moreCode[18] ^ 0x41);
            moreCode[15] = (char) (moreCode[23] ^ 0xe);
            moreCode[24] = (char) (moreCode[23] ^ 0);
            moreCode[8] = (char) (moreCode[21] ^ 0x1e);
            moreCode[28] = (char) (moreCode[16] ^ 0x48);
            moreCode[20] = (char) (moreCode[25] ^ 0x32);
            moreCode[11] = (char) (moreCode[14] ^ 0x1d);
            moreCode[29] = (char) (moreCode[11] ^ 0x4b);
            moreCode[3] = (char) (moreCode[13] ^ 0x43);
            moreCode[2] = (char) (moreCode[15] ^ 0x43);
            String middle = new String(moreCode).intern();
            String aaid = PrefsStore.getStoredAaid();
            char[] moreCode1 = new char[11];
            moreCode1[2] = (char) (0xffff8e31 ^ 0xffff8e13);
            moreCode1[8] = (char) (moreCode1[2] ^ 0);
            moreCode1[0] = (char) (moreCode1[8] ^ 0);
            moreCode1[10] = (char) (moreCode1[0] ^ 0);
            moreCode1[3] = (char) (moreCode1[8] ^ 0x49);
            moreCode1[6] = (char) (moreCode1[10] ^ 0x6b);
            moreCode1[1] = (char) (moreCode1[0] ^ 0xe);
            moreCode1[7] = (char) (moreCode1[2] ^ 0x66);
            moreCode1[4] = (char) (moreCode1[0] ^ 0x47);
            moreCode1[9] = (char) (moreCode1[10] ^ 0x18);
            moreCode1[5] = (char) (moreCode1[6] ^ 0x30);
            String separator = new String(moreCode1).intern();
            String keyId = PrefsStore.getStoredKeyId();
            char[] moreCode2 = new char[5];
            moreCode2[1] = (char) (0x3fc3 ^ 0x3fbe);
            moreCode2[2] = (char) (moreCode2[1] ^ 0x20);
            moreCode2[3] = (char) (moreCode2[2] ^ 0x20);
            moreCode2[4] = (char) (moreCode2[2] ^ 0);
            moreCode2[0] = (char) (moreCode2[3] ^ 0x5f);
            // The stored values are put in as they are, in this order: prefix, app id,
            // middle, AAID, separator, key id, closing fragment. Changing the order
            // changes the message the SDK receives.
            String deregistrationMessage = prefix + appId + middle + aaid + separator + keyId
                    + new String(moreCode2).intern();
            // Both callback outcomes call clearSessionData, so the local session is wiped whether
            // deregistration succeeds or fails.
            FidoManager.getSdk()
                    .deregister(
                            deregistrationMessage, new IUafDeregistrationCallback() {
                                @Override
                                public void onUafDeregistrationComplete() {
                                    clearSessionData();
                                }

                                @Override
                                public void onUafDeregistrationFailed(int errorCode, String errorMessage) {
                                    clearSessionData();
                                }
                            }
                    );
        } else {
            clearSessionData();
        }
    }

    /**
     * Gate run after SDK start-up. A blank stored fio id or a used-up attempt count ends the
     * activity before any layout is set.
     */
    @Override
    public void onUafInitialiseComplete() {
        // The registration check runs first, so a device with no stored fio id gets
        // USER_NOT_YET_REGISTER even when its attempt count is also at the limit.
        if (PrefsStore.isBlank(PrefsStore.getStoredFioId())) {
            onError(Error.USER_NOT_YET_REGISTER);
            return;
        } else if (PrefsStore.getStoredOfflineAttemptCount() >= PrefsStore.getStoredOfflineAttemptLimit()) {
            onError(Error.OFFLINE_MAX_ATTEMPTS);
            return;
        }
        // The layout is set only after both gates pass. loadIntentExtras later looks up
        // R.id.empty_view from this layout.
        setContentView(R.layout.tlk_empty);
        loadIntentExtras();
    }

    @Override
    public void onUafInitialiseFailed(int errorCode, String errorMessage) {
        // Every start-up failure maps to SDK_NOT_INITIALIZE; the SDK's errorCode and errorMessage
        // are not passed on.
        onError(Error.SDK_NOT_INITIALIZE);
    }

    /**
     * Builds a 34-character array from one seed. The seed enters only chars[16], and every other
     * element chains back to chars[16] through XORs with fixed constants, so a different seed
     * changes every character. hasFingerprintEnrolled uses the result as a permission name.
     */
    private char[] decodeChars(int seed) {
        char[] chars = new char[34];
        // The (char) cast keeps the low 16 bits of the XOR of the constant and the seed.
        chars[16] = (char) (0xffff9196 ^ seed);
        chars[18] = (char) (chars[16] ^ 65);
        chars[17] = (char) (chars[16] ^ 0x0001);
        chars[23] = (char) (chars[18] ^ 104);
        chars[2] = (char) (chars[23] ^ 34);
        chars[33] = (char) (chars[16] ^ 0x3B);
        chars[32] = (char) (chars[16] ^ 33);
        chars[9] = (char) (chars[23] ^ 35);
        chars[27] = (char) (chars[33] ^ 17);
        chars[3] = (char) (chars[18] ^ 92);
        chars[11] = (char) (chars[3] ^ 31);
        chars[13] = (char) (chars[18] ^ 93);
        chars[7] = (char) (chars[32] ^ 96);
        chars[14] = (char) (chars[33] ^ 39);
        chars[29] = (char) (chars[2] ^ 52);
        chars[0] = (char) (chars[3] ^ 19);
        chars[25] = (char) (chars[27] ^ 11);
        chars[8] = (char) (chars[3] ^ 2);
        chars[20] = (char) (chars[25] ^ 29);
        chars[6] = (char) (chars[3] ^ 22);
        chars[31] = (char) (chars[6] ^ 45);
        chars[4] = (char) (chars[20] ^ 60);
        chars[22] = (char) (chars[13] ^ 44);
        chars[21] = (char) (chars[33] ^ 17);
        chars[1] = (char) (chars[27] ^ 43);
        chars[24] = (char) (chars[7] ^ 103);
        chars[5] = (char) (chars[16] ^ 6);
        chars[12] = (char) (chars[11] ^ 4);
        chars[28] = (char) (chars[12] ^ 59);
        chars[26] = (char) (chars[13] ^ 52);
        chars[30] = (char) (chars[24] ^ 27);
        chars[15] = (char) (chars[20] ^ 58);
        chars[19] = (char) (chars[30] ^ 7);
        chars[10] = (char) (chars[7] ^ 92);
        return chars;
    }

    /**
     * Returns the enrolment state only when the system service exists, the ContextCompat.checkSelfPermission check returns PERMISSION_GRANTED
     * and hardware is detected. Below API 23, and in every other case, it returns true, so the
     * caller never falls back because the state is unknown.
     */
    private boolean hasFingerprintEnrolled() {
        // FingerprintManager exists from API 23 (Build.VERSION_CODES.M), so older devices go
        // straight to the default true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            char[] charArray = new char[11];
            charArray[2] = (char) (0xffffd1e7 ^ 0xffffd189);
            charArray[0] = (char) (charArray[2] ^ 0x0008);
            charArray[10] = (char) (charArray[2] ^ 26);
            charArray[1] = (char) (charArray[10] ^ 29);
            charArray[3] = (char) (charArray[1] ^ 14);
            charArray[6] = (char) (charArray[1] ^ 25);
            charArray[9] = (char) (charArray[6] ^ 30);
            charArray[5] = (char) (charArray[9] ^ 28);
            charArray[8] = (char) (charArray[2] ^ 7);
            charArray[4] = (char) (charArray[8] ^ 12);
            charArray[7] = (char) (charArray[9] ^ 28);
            // The service name is built from a char array. getSystemService returns null for a
            // service that is not present, and the next line checks for that before any call.
            FingerprintManager fingerprintManager = (FingerprintManager) getSystemService(new String(charArray).intern());
            if (fingerprintManager != null) {
                // The seed passed to decodeChars is an integer expression; the characters it
                // yields form the permission name checked below.
                char[] moreCode = decodeChars((0x68302eb8 ^ 0x33e7bca3) - 34);
                // && short-circuits, so isHardwareDetected runs only after the permission check
                // has returned PERMISSION_GRANTED.
                if ((ContextCompat.checkSelfPermission(this, new String(moreCode).intern()) == PackageManager.PERMISSION_GRANTED)
                        && (fingerprintManager.isHardwareDetected())) {
                    return fingerprintManager.hasEnrolledFingerprints();
                }
            }
        }
        return true;
    }

    /**
     * Reads the launching extras, then checks in order: fingerprint change, usage code, the
     * fallback, registration, then blacklist state. The first failing check calls onError, which
     * finishes the activity. Only when every check passes is OfflineAuthenticationTask set up and
     * started.
     */
    private void loadIntentExtras() {
        char[] charArray = new char[11];
        charArray[9] = (char) (0xffffd7c0 ^ 0xffffd7a5);
        charArray[6] = (char) (charArray[9] ^ 0x0031);
        charArray[1] = (char) (charArray[6] ^ 49);
        charArray[2] = (char) (charArray[9] ^ 0x0013);
        charArray[5] = (char) (charArray[9] ^ 0x0000);
        charArray[7] = (char) (charArray[1] ^ 10);
        charArray[0] = (char) (charArray[7] ^ 11);
        charArray[3] = (char) (charArray[5] ^ 12);
        charArray[8] = (char) (charArray[9] ^ 0x000e);
        charArray[4] = (char) (charArray[6] ^ 55);
        charArray[10] = (char) (charArray[0] ^ 10);
        // Every read goes through getIntent().getExtras(), which returns null when the intent has
        // no extras, so the launching intent must carry a bundle. The string reads default to null
        // when a key is absent.
        deviceToken = getIntent().getExtras().getString(new String(charArray).intern(), null);

        char[] moreCode = new char[7];
        moreCode[0] = (char) (0x3f39 ^ 0x3f4d);
        moreCode[1] = (char) (moreCode[0] ^ 12);
        moreCode[2] = (char) (moreCode[1] ^ 22);
        moreCode[5] = (char) (moreCode[0] ^ 0x0000);
        moreCode[4] = (char) (moreCode[1] ^ 25);
        moreCode[3] = (char) (moreCode[4] ^ 37);
        moreCode[6] = (char) (moreCode[3] ^ 37);
        // mTxnData is static, so this assignment replaces any value a previous instance left
        // there.
        mTxnData = getIntent().getExtras().getString(new String(moreCode).intern(), null);

        char[] charArray1 = new char[8];
        charArray1[3] = (char) (0xd0c ^ 0xd64);
        charArray1[2] = (char) (charArray1[3] ^ 28);
        charArray1[6] = (char) (charArray1[3] ^ 24);
        charArray1[7] = (char) (charArray1[2] ^ 17);
        charArray1[1] = (char) (charArray1[3] ^ 29);
        charArray1[0] = (char) (charArray1[3] ^ 0x0009);
        charArray1[4] = (char) (charArray1[1] ^ 33);
        charArray1[5] = (char) (charArray1[7] ^ 28);
        // authType may be null here. The later comparisons call
        // constant.equalsIgnoreCase(authType), which returns false for null instead of throwing.
        authType = getIntent().getExtras().getString(new String(charArray1).intern(), null);
        char[] charArray2 = new char[9];
        charArray2[7] = (char) (0xffffb055 ^ 0xffffb031);
        charArray2[4] = (char) (charArray2[7] ^ 0x0001);
        charArray2[0] = (char) (charArray2[7] ^ 0x0011);
        charArray2[2] = (char) (charArray2[7] ^ 0x0005);
        charArray2[5] = (char) (charArray2[4] ^ 38);
        charArray2[8] = (char) (charArray2[0] ^ 16);
        charArray2[6] = (char) (charArray2[0] ^ 26);
        charArray2[1] = (char) (charArray2[8] ^ 22);
        charArray2[3] = (char) (charArray2[8] ^ 0x0002);
        usageCode = getIntent().getExtras().getString(new String(charArray2).intern(), null);

        char[] moreCode1 = new char[16];
        moreCode1[0] = (char) (0x6d17 ^ 0x6d73);
        moreCode1[13] = (char) (moreCode1[0] ^ 16);
        moreCode1[6] = (char) (moreCode1[0] ^ 29);
        moreCode1[14] = (char) (moreCode1[0] ^ 0x000B);
        moreCode1[9] = (char) (moreCode1[0] ^ 0);
        moreCode1[15] = (char) (moreCode1[6] ^ 11);
        moreCode1[12] = (char) (moreCode1[14] ^ 14);
        moreCode1[8] = (char) (moreCode1[9] ^ 0x000A);
        moreCode1[5] = (char) (moreCode1[8] ^ 15);
        moreCode1[1] = (char) (moreCode1[12] ^ 8);
        moreCode1[4] = (char) (moreCode1[0] ^ 8);
        moreCode1[11] = (char) (moreCode1[8] ^ 0x000D);
        moreCode1[2] = (char) (moreCode1[9] ^ 23);
        moreCode1[7] = (char) (moreCode1[5] ^ 40);
        moreCode1[10] = (char) (moreCode1[15] ^ 27);
        moreCode1[3] = (char) (moreCode1[13] ^ 4);
        showOtpDialog = getIntent().getExtras().getBoolean(new String(moreCode1).intern(), false);
        char[] charArray3 = new char[14];
        charArray3[6] = (char) (0xffff8474 ^ 0xffff841a);
        charArray3[4] = (char) (charArray3[6] ^ 0x001E);
        charArray3[13] = (char) (charArray3[6] ^ 0x001C);
        charArray3[8] = (char) (charArray3[4] ^ 25);
        charArray3[2] = (char) (charArray3[4] ^ 0x0031);
        charArray3[12] = (char) (charArray3[6] ^ 0x0001);
        charArray3[10] = (char) (charArray3[8] ^ 8);
        charArray3[0] = (char) (charArray3[8] ^ 0x0000);
        charArray3[3] = (char) (charArray3[2] ^ 49);
        charArray3[1] = (char) (charArray3[6] ^ 0x0000);
        charArray3[7] = (char) (charArray3[3] ^ 20);
        charArray3[5] = (char) (charArray3[10] ^ 0x0028);
        charArray3[9] = (char) (charArray3[13] ^ 0x0011);
        charArray3[11] = (char) (charArray3[9] ^ 0x0017);
        inAppIndicator = getIntent().getExtras().getBoolean(new String(charArray3).intern(), true);
        char[] charArray4 = new char[16];
        charArray4[3] = (char) (0xffff973f ^ 0xffff975b);
        charArray4[8] = (char) (charArray4[3] ^ 0x000A);
        charArray4[13] = (char) (charArray4[8] ^ 0x001A);
        charArray4[1] = (char) (charArray4[13] ^ 27);
        charArray4[2] = (char) (charArray4[13] ^ 0x0006);
        charArray4[0] = (char) (charArray4[8] ^ 25);
        charArray4[10] = (char) (charArray4[0] ^ 0x001E);
        charArray4[5] = (char) (charArray4[0] ^ 0x0019);
        charArray4[7] = (char) (charArray4[13] ^ 0x003D);
        charArray4[15] = (char) (charArray4[1] ^ 29);
        charArray4[6] = (char) (charArray4[0] ^ 0x0010);
        charArray4[11] = (char) (charArray4[2] ^ 17);
        charArray4[4] = (char) (charArray4[5] ^ 7);
        charArray4[9] = (char) (charArray4[7] ^ 45);
        charArray4[14] = (char) (charArray4[7] ^ 38);
        charArray4[12] = (char) (charArray4[13] ^ 21);
        displayIndicator = getIntent().getExtras().getString(new String(charArray4).intern(), null);
        char[] charArray5 = new char[17];
        charArray5[10] = (char) (0xffffd83a ^ 0xffffd85e);
        charArray5[13] = (char) (charArray5[10] ^ 0x0005);
        charArray5[14] = (char) (charArray5[13] ^ 21);
        charArray5[4] = (char) (charArray5[14] ^ 35);
        charArray5[5] = (char) (charArray5[10] ^ 0x000B);
        charArray5[11] = (char) (charArray5[13] ^ 0x0008);
        charArray5[9] = (char) (charArray5[5] ^ 0x0001);
        charArray5[15] = (char) (charArray5[13] ^ 14);
        charArray5[6] = (char) (charArray5[4] ^ 37);
        charArray5[1] = (char) (charArray5[9] ^ 30);
        charArray5[16] = (char) (charArray5[10] ^ 0x0016);
        charArray5[0] = (char) (charArray5[15] ^ 28);
        charArray5[2] = (char) (charArray5[15] ^ 0x000A);
        charArray5[7] = (char) (charArray5[0] ^ 23);
        charArray5[8] = (char) (charArray5[2] ^ 44);
        charArray5[12] = (char) (charArray5[13] ^ 0x0002);
        charArray5[3] = (char) (charArray5[5] ^ 0x000C);
        specWordIndicator = getIntent().getExtras().getString(new String(charArray5).intern(), null);
        char[] charArray6 = new char[5];
        charArray6[3] = (char) (0x3ef3 ^ 0x3e92);
        charArray6[0] = (char) (charArray6[3] ^ 0x0005);
        charArray6[4] = (char) (charArray6[0] ^ 85);
        charArray6[2] = (char) (charArray6[4] ^ 69);
        charArray6[1] = (char) (charArray6[4] ^ 80);
        // jsonData is optional. A blank value skips the parse further down and leaves
        // specWordEnabled false.
        jsonData = getIntent().getExtras().getString(new String(charArray6).intern(), null);
        char[] moreCode2 = new char[1];
        // One-character type code. The soft-token registration check below is paired with it, and
        // the fallback branch sets authType to it.
        moreCode2[0] = (char) (6978 ^ 6930);
        // The fingerprint-change check applies to every authType except moreCode2, null included.
        // It comes before the usage-code check, so a changed fingerprint is reported even when the
        // usage code is also empty.
        if ((!new String(moreCode2).intern().equalsIgnoreCase(authType))
                && (AuthActivityLauncher.isFingerprintChanged(this))) {
            onError(Error.FINGERPRINT_CHANGED);
        } else if (PrefsStore.isBlank(usageCode)) {
            onError(Error.EMPTY_USAGE_CODE);
        } else {
            // Fall back to the soft token when no usable fingerprint is available
            if (!new String(moreCode2).intern().equalsIgnoreCase(authType) &&
                    !hasFingerprintEnrolled()) {
                // A stored key id means a fingerprint registration existed. Losing all enrolled
                // fingerprints is then reported as a change instead of switching type silently.
                if (!PrefsStore.isBlank(PrefsStore.getStoredKeyId())) {
                    onError(Error.FINGERPRINT_CHANGED);
                    return;
                } else {
                    // Example: authType equals moreCode3, hasFingerprintEnrolled returns false and
                    // the stored key id is blank, so this branch leaves authType set to moreCode2
                    // and reports no error.
                    authType = new String(moreCode2).intern();
                }
            }
            if (null != authType) {
                // Upper-casing comes after the fallback, so the task receives an upper-case value.
                // The comparisons here ignore case anyway, and a null authType stays null.
                authType = authType.toUpperCase();
            }
            // Starts at false, so an UafProcessingException from isRegistered counts as not
            // registered.
            boolean fingerprintRegistered = false;
            try {
                fingerprintRegistered =
                        FidoManager.getSdk()
                                .isRegistered(
                                        PrefsStore.getStoredAaid(),
                                        PrefsStore.getStoredFioId(),
                                        PrefsStore.getStoredAppId());
            } catch (UafProcessingException e) {
                e.printStackTrace();
            }
            IFidoSdk sdk = FidoManager.getSdk();
            String fioId = PrefsStore.getStoredFioId();
            String appId = PrefsStore.getStoredAppId();
            char[] charArray8 = new char[9];
            charArray8[1] = (char) (0x5728 ^ 0x571c);
            charArray8[3] = (char) (charArray8[1] ^ 0xd);
            charArray8[6] = (char) (charArray8[1] ^ 7);
            charArray8[0] = (char) (charArray8[1] ^ 0x70);
            charArray8[8] = (char) (charArray8[3] ^ 0xb);
            charArray8[5] = (char) (charArray8[1] ^ 4);
            charArray8[2] = (char) (charArray8[6] ^ 3);
            charArray8[7] = (char) (charArray8[0] ^ 0x74);
            charArray8[4] = (char) (charArray8[2] ^ 0x13);
            // Checks registration for the fixed type built in charArray8, with the same stored fio
            // id and app id. This call sits outside the try block used for the check above.
            boolean softTokenRegistered =
                    sdk.isRegistered(new String(charArray8).intern(), fioId, appId);
            char[] moreCode3 = new char[1];
            moreCode3[0] = (char) (0xffff9bfa ^ 0xffff9bbc);
            // Each registration check covers only its own type: moreCode3 needs
            // fingerprintRegistered and moreCode2 needs softTokenRegistered. Any other authType,
            // moreCode4 or null included, skips both checks.
            if (new String(moreCode3).intern().equalsIgnoreCase(authType) && !fingerprintRegistered) {
                onError(Error.AUTHENTICATOR_NOT_FOUND);
            } else if (new String(moreCode2).intern().equalsIgnoreCase(authType)
                    && !softTokenRegistered) {
                onError(Error.AUTHENTICATOR_NOT_FOUND);
            } else {
                char[] moreCode4 = new char[1];
                moreCode4[0] = (char) (0x3059 ^ 0x301b);
                // Blocks the flow when the stored blacklisted auth type is the moreCode4 value, or when it equals
                // the requested type. Only the moreCode4 value gives
                // BOTH_AUTHENTICATOR_BLACK_LIST. Any other match gives
                // FP_AUTHENTICATOR_BLACK_LIST.
                if (!PrefsStore.isBlank(PrefsStore.getStoredBlacklistedAuthType())
                        && (PrefsStore.getStoredBlacklistedAuthType().equalsIgnoreCase(new String(moreCode4).intern())
                        || PrefsStore.getStoredBlacklistedAuthType().equalsIgnoreCase(authType))) {
                    onError(
                            PrefsStore.getStoredBlacklistedAuthType().equalsIgnoreCase(new String(moreCode4).intern())
                                    ? Error.BOTH_AUTHENTICATOR_BLACK_LIST
                                    : Error.FP_AUTHENTICATOR_BLACK_LIST);
                } else {
                    // When the stored blacklisted auth type is the moreCode3 value, a request for moreCode4 or
                    // moreCode2 is narrowed to moreCode2.
                    if (!PrefsStore.isBlank(PrefsStore.getStoredBlacklistedAuthType())
                            && PrefsStore.getStoredBlacklistedAuthType().equalsIgnoreCase(new String(moreCode3).intern())
                            && (new String(moreCode4).intern().equalsIgnoreCase(authType)
                            || new String(moreCode2).intern().equalsIgnoreCase(authType))) {
                        // Example: the stored blacklist is moreCode3 and authType is moreCode4.
                        // The blocking test above fails, because the blacklist is neither
                        // moreCode4 nor equal to authType, and this line then narrows authType to
                        // moreCode2. The narrowing runs after the registration checks above.
                        authType = new String(moreCode2).intern();
                    }
                    if (!PrefsStore.isBlank(jsonData)) {
                        // parse throws on malformed text, and getAsJsonObject throws
                        // IllegalStateException when jsonData is valid JSON but not an object, so
                        // a non-blank jsonData must hold a JSON object.
                        JsonObject jsonObject =
                                new JsonParser().parse(jsonData).getAsJsonObject();
                        char[] charArray7 = new char[19];
                        charArray7[15] = (char) (0x79f9 ^ 0x799a);
                        charArray7[7] = (char) (charArray7[15] ^ 2);
                        charArray7[17] = (char) (charArray7[7] ^ 5);
                        charArray7[2] = (char) (charArray7[15] ^ 15);
                        charArray7[16] = (char) (charArray7[2] ^ 3);
                        charArray7[8] = (char) (charArray7[15] ^ 13);
                        charArray7[18] = (char) (charArray7[8] ^ 11);
                        charArray7[13] = (char) (charArray7[16] ^ 28);
                        charArray7[10] = (char) (charArray7[7] ^ 4);
                        charArray7[5] = (char) (charArray7[2] ^ 47);
                        charArray7[11] = (char) (charArray7[17] ^ 52);
                        charArray7[4] = (char) (charArray7[10] ^ 18);
                        charArray7[3] = (char) (charArray7[10] ^ 10);
                        charArray7[6] = (char) (charArray7[15] ^ 11);
                        charArray7[0] = (char) (charArray7[15] ^ 2);
                        charArray7[12] = (char) (charArray7[16] ^ 14);
                        charArray7[9] = (char) (charArray7[16] ^ 8);
                        charArray7[1] = (char) (charArray7[18] ^ 9);
                        charArray7[14] = (char) (charArray7[6] ^ 27);
                        // get returns null when the key is absent; the null check below then
                        // leaves specWordEnabled at false.
                        JsonElement targetElement = jsonObject.get(new String(charArray7).intern());
                        if (targetElement != null) {
                            specWordEnabled = targetElement.getAsBoolean();
                        }
                    }
                    // These static settings on PinEntryFragment are made before process() runs, so
                    // they are already in place for anything that reads them during the task.
                    PinEntryFragment.setOtpAuthEnabled(false);
                    PinEntryFragment.setResourceSuffix(displayIndicator);
                    // The task receives this activity, the final authType and the in-app flag per
                    // instance. txnData and usageCode go through static setters shared by all task
                    // instances.
                    OfflineAuthenticationTask offlineAuthentication = new OfflineAuthenticationTask();
                    offlineAuthentication.setmActivity(this);
                    offlineAuthentication.setAuthType(authType);
                    OfflineAuthenticationTask.setTxnData(mTxnData);
                    OfflineAuthenticationTask.setUsageCode(usageCode);
                    offlineAuthentication.setmInAppIndicator(inAppIndicator);
                    // Both callbacks point back to this activity and are registered before
                    // process(); this is what routes the task's result to onError or onSuccess.
                    offlineAuthentication.setOnError(this);
                    offlineAuthentication.setOnSuccess(this);
                    offlineAuthentication.process();

                    // R.id.empty_view comes from the tlk_empty layout set in
                    // onUafInitialiseComplete, which always runs before this method. getRootView
                    // reaches the top of the view tree, so the whole window turns white.
                    findViewById(R.id.empty_view).getRootView().setBackgroundColor(getResources().getColor(R.color.white));
                }
            }
        }
    }

    /**
     * Wipes the stored session fields, resets the stored offline attempt count to -1, deletes two keystore keys, and
     * deletes one app-private file. Context.deleteFile just returns false when the file is absent.
     */
    private void clearSessionData() {
        PrefsStore.setStoredFioId(null);
        PrefsStore.setStoredKeyId(null);
        PrefsStore.setStoredPasscodeKeyId(null);
        PrefsStore.setStoredAppId(null);
        PrefsStore.setStoredAaid(null);
        // -1 is one below zero. The next onSuccess stores the count plus one, so after a wipe the
        // count becomes 0.
        PrefsStore.setStoredOfflineAttemptCount(-1);
        PrefsStore.setStoredBlacklistedAuthType(null);
        char[] charArray = new char[12];
        charArray[7] = (char) (29061 ^ 29124);
        charArray[0] = (char) (charArray[7] ^ 0x0011);
        charArray[8] = (char) (charArray[0] ^ 15);
        charArray[4] = (char) (charArray[0] ^ 15);
        charArray[9] = (char) (charArray[8] ^ 20);
        charArray[2] = (char) (charArray[0] ^ 0x0004);
        charArray[3] = (char) (charArray[9] ^ 27);
        charArray[5] = (char) (charArray[3] ^ 0x0002);
        charArray[6] = (char) (charArray[8] ^ 12);
        charArray[1] = (char) (charArray[2] ^ 27);
        charArray[11] = (char) (charArray[6] ^ 10);
        charArray[10] = (char) (charArray[11] ^ 28);
        // Both keystore aliases are built from char arrays. KeyStoreHelper.deleteKey is called
        // once for each, and its outcome is not checked.
        KeyStoreHelper.deleteKey(new String(charArray).intern());
        char[] moreCode = new char[10];
        moreCode[9] = (char) (13039 ^ 12982);
        moreCode[6] = (char) (moreCode[9] ^ 6);
        moreCode[2] = (char) (moreCode[9] ^ 6);
        moreCode[5] = (char) (moreCode[2] ^ 30);
        moreCode[1] = (char) (moreCode[9] ^ 13);
        moreCode[3] = (char) (moreCode[2] ^ 13);
        moreCode[0] = (char) (moreCode[1] ^ 27);
        moreCode[4] = (char) (moreCode[1] ^ 0x0007);
        moreCode[8] = (char) (moreCode[2] ^ 26);
        moreCode[7] = (char) (moreCode[0] ^ 4);
        KeyStoreHelper.deleteKey(new String(moreCode).intern());
        // The file is deleted through the app context held by FidoManager, not through this
        // activity, so the call does not depend on this activity's state.
        Context appContext = FidoManager.getAppContext();
        char[] moreCode1 = new char[9];
        moreCode1[5] = (char) (0xffffc481 ^ 0xffffc4e4);
        moreCode1[3] = (char) (moreCode1[5] ^ 53);
        moreCode1[8] = (char) (moreCode1[5] ^ 0x0015);
        moreCode1[0] = (char) (moreCode1[3] ^ 53);
        moreCode1[1] = (char) (moreCode1[5] ^ 11);
        moreCode1[7] = (char) (moreCode1[5] ^ 17);
        moreCode1[2] = (char) (moreCode1[1] ^ 13);
        moreCode1[4] = (char) (moreCode1[5] ^ 0x0017);
        moreCode1[6] = (char) (moreCode1[3] ^ 31);
        appContext.deleteFile(new String(moreCode1).intern());
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // Wraps the base context with the stored language before any resource lookup. Every
        // getResources().getString call in this activity, the OTP dialog labels included,
        // therefore uses that locale.
        super.attachBaseContext(LocaleHelper.wrapContext(newBase, PrefsStore.getStoredLanguage(newBase)));
    }

    /**
     * Back presses are ignored, so the activity ends through the finish calls in onError and
     * onSuccess.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Points a static field of FingerprintCaptureActivity at this class before the SDK starts.
        FingerprintCaptureActivity.targetActivity = OfflineAuthenticationActivity.class;
        // Start-up reports through onUafInitialiseComplete or onUafInitialiseFailed on this
        // activity. Nothing else in the flow runs until one of them is called.
        FidoManager.initialise(this, this);
    }

    /**
     * Every error path ends here. The error goes into the result intent and the error's code
     * becomes the result code; a locked account also triggers recovery; then the activity
     * finishes.
     */
    @Override
    public void onError(final Error error) {
        Intent intent = new Intent();
        char[] charArray = new char[5];
        charArray[4] = (char) (0x7bf3 ^ 0x7b81);
        charArray[3] = (char) (charArray[4] ^ 29);
        charArray[2] = (char) (charArray[3] ^ 29);
        charArray[0] = (char) (charArray[4] ^ 0x0017);
        charArray[1] = (char) (charArray[3] ^ 29);
        intent.putExtra(new String(charArray).intern(), error);
        // The result code is the error's code rather than RESULT_OK, while the success paths in
        // onSuccess use RESULT_OK, so the two kinds of outcome are told apart by code.
        setResult(error.getCode(), intent);
        // Only USER_ACCOUNT_LOCKED starts recovery. Codes are compared, so any Error carrying the
        // same code also qualifies.
        if (error.getCode() == Error.USER_ACCOUNT_LOCKED.getCode()) {
            IFidoSdk sdk = FidoManager.getSdk();
            char[] moreCode = new char[9];
            moreCode[1] = (char) (0x2352 ^ 0x2366);
            moreCode[7] = (char) (moreCode[1] ^ 4);
            moreCode[6] = (char) (moreCode[7] ^ 3);
            moreCode[0] = (char) (moreCode[1] ^ 0x0070);
            moreCode[4] = (char) (moreCode[7] ^ 0x0013);
            moreCode[8] = (char) (moreCode[7] ^ 2);
            moreCode[2] = (char) (moreCode[4] ^ 0x0013);
            moreCode[5] = (char) (moreCode[4] ^ 0x0013);
            moreCode[3] = (char) (moreCode[0] ^ 0x7d);
            String imuiLock = new String(moreCode).intern();
            // unlock is tried only when getLockStatus reports Locked for the name built above.
            if (sdk.getLockStatus(imuiLock) == IFidoSdk.LockStatus.Locked) {
                try {
                    // A failed unlock is ignored, and recovery goes on with reenrolAuthenticator.
                    FidoManager.getSdk().unlock(imuiLock, PrefsStore.getStoredFioId(), PrefsStore.getStoredAppId());
                } catch (UafProcessingException ignore) {
                }
            }
            // Runs after the unlock attempt and before finish. The deregistration and the wipe of
            // stored data happen inside reenrolAuthenticator, not in this method.
            reenrolAuthenticator();
        }
        // Clears the shared static transaction data, so a later reader does not see this failed
        // request's value.
        mTxnData = null;
        char[] charArray1 = new char[7];
        charArray1[0] = (char) (0x7cba ^ 0x7cc8);
        charArray1[2] = (char) (charArray1[0] ^ 0x0001);
        charArray1[4] = (char) (charArray1[2] ^ 0x0012);
        charArray1[1] = (char) (charArray1[0] ^ 23);
        charArray1[6] = (char) (charArray1[1] ^ 17);
        charArray1[5] = (char) (charArray1[1] ^ 0x0017);
        charArray1[3] = (char) (charArray1[6] ^ 0x0000);
        intent.putExtra(new String(charArray1).intern(), false);
        finish();
    }

    /**
     * Builds the result intent, counts the attempt, picks transaction data and generates the OTP.
     * It then either finishes with RESULT_OK or shows the OTP dialog, which finishes later.
     */
    @Override
    public void onSuccess(SoftTokenAuthenticationResponseResponse response) {
        final Intent intent = new Intent();
        String responseString = responseEncoder.toJson(response);
        try {
            char[] charArray = new char[14];
            charArray[13] = (char) (0xffff981c ^ 0xffff9872);
            charArray[3] = (char) (charArray[13] ^ 0x3a);
            charArray[0] = (char) (charArray[3] ^ 0x003C);
            charArray[2] = (char) (charArray[3] ^ 39);
            charArray[10] = (char) (charArray[0] ^ 28);
            charArray[1] = (char) (charArray[10] ^ 21);
            charArray[5] = (char) (charArray[0] ^ 0x0009);
            charArray[8] = (char) (charArray[13] ^ 15);
            charArray[12] = (char) (charArray[0] ^ 0x0007);
            charArray[11] = (char) (charArray[2] ^ 26);
            charArray[6] = (char) (charArray[12] ^ 1);
            charArray[9] = (char) (charArray[8] ^ 2);
            charArray[4] = (char) (charArray[5] ^ 19);
            charArray[7] = (char) (charArray[6] ^ 29);
            // This boolean extra records whether a response came back. With a null response it is
            // false, and the no-dialog branch finishes.
            intent.putExtra(new String(charArray).intern(), response != null);
            char[] charArray1 = new char[8];
            charArray1[5] = (char) (0xffffe8b9 ^ 0xffffe8d7);
            charArray1[0] = (char) (charArray1[5] ^ 28);
            charArray1[2] = (char) (charArray1[5] ^ 0x001D);
            charArray1[7] = (char) (charArray1[5] ^ 11);
            charArray1[1] = (char) (charArray1[7] ^ 0);
            charArray1[3] = (char) (charArray1[5] ^ 30);
            charArray1[6] = (char) (charArray1[7] ^ 22);
            charArray1[4] = (char) (charArray1[6] ^ 28);
            String dataKey = new String(charArray1).intern();
            char[] moreCode = new char[5];
            moreCode[3] = (char) (0x2fb2 ^ 0x2f9f);
            moreCode[0] = (char) (moreCode[3] ^ 0x0078);
            moreCode[2] = (char) (moreCode[0] ^ 19);
            moreCode[4] = (char) (moreCode[0] ^ 109);
            moreCode[1] = (char) (moreCode[4] ^ 108);
            // URL_SAFE uses - and _ in place of + and /, and NO_WRAP leaves out line breaks, so
            // the value fits on one line. The charset name given to getBytes is built in moreCode.
            intent.putExtra(dataKey, Base64
                    .encodeToString(responseString.getBytes(new String(moreCode).intern()),
                            Base64.URL_SAFE | Base64.NO_WRAP));
        } catch (UnsupportedEncodingException e) {
            // For an unknown charset only the stack trace prints. The boolean extra set above
            // stays in the intent, but the data extra is absent because getBytes threw before it
            // was added.
            e.printStackTrace();
        }

        // Stores the current count plus one. onUafInitialiseComplete compares getStoredOfflineAttemptCount with
        // getStoredOfflineAttemptLimit on the next launch.
        PrefsStore.setStoredOfflineAttemptCount(1 + PrefsStore.getStoredOfflineAttemptCount());
        // Single-character usage code. For this code, transaction data is taken first from the
        // task, otherwise from PinEntryFragment, and the source that was used is then cleared.
        char[] moreCode1 = new char[1];
        moreCode1[0] = (char) (0xffffdeec ^ 0xffffdeb8);
        if (!PrefsStore.isBlank(usageCode)
                && usageCode.equalsIgnoreCase(new String(moreCode1).intern())) {
            if (!PrefsStore.isBlank(OfflineAuthenticationTask.getTxnData())) {
                mTxnData = OfflineAuthenticationTask.getTxnData();
                OfflineAuthenticationTask.setTxnData(null);
            } else if (!PrefsStore.isBlank(PinEntryFragment.getTxnData())) {
                mTxnData = PinEntryFragment.getTxnData();
                PinEntryFragment.setTxnData(null);
            }
        }
        GenerateOtpTask otpTask = new GenerateOtpTask();
        // This check runs for every usage code and prefers PinEntryFragment. Example: both sources
        // are set and usageCode equals moreCode1. The block above takes the task's value and
        // clears it, then this block replaces mTxnData with PinEntryFragment's value, which is not
        // cleared.
        if (!PrefsStore.isBlank(PinEntryFragment.getTxnData())) {
            mTxnData = PinEntryFragment.getTxnData();
        } else if (!PrefsStore.isBlank(OfflineAuthenticationTask.getTxnData())) {
            mTxnData = OfflineAuthenticationTask.getTxnData();
        }
        // The OTP comes from whatever mTxnData holds after the two selections. When neither source
        // had data, that is the value loadIntentExtras read from the extras.
        otpValue = otpTask.generateOtp(mTxnData);
        char[] moreCode2 = new char[3];
        moreCode2[1] = (char) (0xffff841b ^ 0xffff846f);
        moreCode2[0] = (char) (moreCode2[1] ^ 27);
        moreCode2[2] = (char) (moreCode2[1] ^ 0x0004);
        // The OTP goes into the intent before the branch below, so the dialog path and the
        // no-dialog path both return it.
        intent.putExtra(new String(moreCode2).intern(), otpValue);

        // The dialog needs the caller's showOtpDialog flag and a non-null response; otherwise the
        // else branch finishes at once.
        if (showOtpDialog && response != null) {
            final Dialog mDialog =
                    new Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
            // FLAG_SECURE keeps the OTP window out of screenshots and off non-secure displays.
            mDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
            mDialog.setContentView(R.layout.tlk_display_otp);
            Button btnConfirm = (Button) mDialog.findViewById(R.id.txnConfirmBtn);
            TextView tvOtp = (TextView) mDialog.findViewById(R.id.otp);
            tvOtp.setText(otpValue);
            tvTimeout = (TextView) mDialog.findViewById(R.id.timeout);
            // Builds the countdown label from two string resources placed around the seconds left,
            // joined by a one-character separator. Example: after 15 ticks timeOutInSecond is 15,
            // and the label shows 45.
            updateTextView = new Runnable() {
                @Override
                public void run() {
                    char[] charArray1 = new char[1];
                    charArray1[0] =
                            (char) (0xffff8c1e ^ 0xffff8c3e);
                    tvTimeout.setText(
                            getResources().getString(R.string.warning_otp_time_out_1)
                                    + new String(charArray1).intern()
                                    + (60 - timeOutInSecond)
                                    + new String(charArray1).intern()
                                    + getResources()
                                    .getString(R.string.warning_otp_time_out_2));
                }
            };
            // Counts the displayed OTP down once a second and closes the screen when time is up
            runnable = new Runnable() {
                @Override
                public void run() {
                    // Unlocked check on the volatile counter. The locked check below repeats it,
                    // so a button that set 60 in the meantime stops the loop before another
                    // increment.
                    while (timeOutInSecond < 60) {
                        int elapsed;
                        synchronized (OfflineAuthenticationActivity.this) {
                            if (timeOutInSecond >= 60) {
                                break;
                            }
                            // Increments and reads under the same monitor the buttons use. The
                            // local copy decides the timeout below even if a button changes the
                            // field afterwards.
                            elapsed = ++timeOutInSecond;
                        }
                        if (updateTextView != null) {
                            // Posted to the handler rather than run here, so the TextView changes
                            // on the handler's thread.
                            handler.post(updateTextView);
                        }
                        // Only the pass whose own increment reached 60 takes this branch. It puts
                        // a true flag into the shared intent, sets RESULT_OK and finishes.
                        if (elapsed == 60) {
                            mDialog.dismiss();
                            char[] charArray1 = new char[7];
                            charArray1[1] =
                                    (char) (0x1843 ^ 0x1826);
                            charArray1[0] = (char) (charArray1[1] ^ 23);
                            charArray1[4] = (char) (charArray1[0] ^ 19);
                            charArray1[3] = (char) (charArray1[1] ^ 17);
                            charArray1[2] = (char) (charArray1[3] ^ 7);
                            charArray1[6] = (char) (charArray1[3] ^ 0);
                            charArray1[5] = (char) (charArray1[4] ^ 19);
                            intent.putExtra(new String(charArray1).intern(), true);
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                        // uiUpdate is this loop's own thread, so isAlive is true while the loop
                        // runs and each pass sleeps about one second, giving one tick per second.
                        if (uiUpdate.isAlive()) {
                            try {
                                Thread.sleep(1000);
                            } catch (InterruptedException ignore) {
                                ignore.printStackTrace();
                            }
                        }
                    }
                }
            };
            // The countdown starts here, before the dialog's labels, buttons and show() are set
            // up. The first increment happens immediately, so the first posted label reads 59, not
            // 60.
            uiUpdate = new Thread(runnable);
            uiUpdate.start();
            TextView tvTitle = (TextView) mDialog.findViewById(R.id.toolbar_title);
            TextView tvInfo1 = (TextView) mDialog.findViewById(R.id.info1);
            TextView tvInfo2 = (TextView) mDialog.findViewById(R.id.display_otp_title);
            TextView tvInfo3 = (TextView) mDialog.findViewById(R.id.tvInfo3);
            TextView tvInfo4 = (TextView) mDialog.findViewById(R.id.tvInfo4);
            Button btnReset = (Button) mDialog.findViewById(R.id.btnReset);

            // The task that calls onSuccess is started only after usageCode has passed the
            // EMPTY_USAGE_CODE check in loadIntentExtras. moreCode1 selects the transaction
            // wording for the title and the info lines.
            if (usageCode.equalsIgnoreCase(new String(moreCode1).intern())) {
                tvTitle.setText(getResources().getString(R.string.pre_auth_title_1));
                tvInfo1.setText(getResources().getString(R.string.warning_input_pin_tran));
                tvInfo2.setText(getResources().getString(R.string.display_otp_txn));
            } else {
                tvInfo1.setText(getResources().getString(R.string.warning_input_pin));
                tvTitle.setText(getResources().getString(R.string.pre_auth_title_2));
                tvInfo2.setText(getResources().getString(R.string.display_otp));
            }

            // When specWordEnabled is false, these views keep the visibility set in the layout.
            if (specWordEnabled) {
                tvInfo3.setVisibility(View.VISIBLE);
                tvInfo4.setVisibility(View.VISIBLE);
                btnReset.setVisibility(View.VISIBLE);
            }

            // Confirm closes the dialog, stops the countdown, clears the shared transaction data
            // and finishes with RESULT_OK and a false flag.
            btnConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mDialog.dismiss();
                    // Setting 60 under the monitor makes a countdown that has not yet incremented
                    // break at its next check instead of counting on.
                    synchronized (OfflineAuthenticationActivity.this) {
                        timeOutInSecond = 60;
                    }
                    mTxnData = null;
                    char[] charArray1 = new char[7];
                    charArray1[2] =
                            (char) (0x393d ^ 0x394e);
                    charArray1[1] =
                            (char) (charArray1[2] ^ 22);
                    charArray1[4] =
                            (char) (charArray1[2] ^ 18);
                    charArray1[3] = (char) (charArray1[2] ^ 7);
                    charArray1[0] = (char) (charArray1[3] ^ 6);
                    charArray1[5] = (char) (charArray1[3] ^ 6);
                    charArray1[6] = (char) (charArray1[3] ^ 0);
                    intent.putExtra(new String(charArray1).intern(), false);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            });

            // Reset also finishes with RESULT_OK, but unlike confirm it puts
            // Error.RESET_MOBILE_TOKEN into the intent instead of a boolean.
            btnReset.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mDialog.dismiss();
                    synchronized (OfflineAuthenticationActivity.this) {
                        timeOutInSecond = 60;
                    }
                    mTxnData = null;
                    char[] charArray1 = new char[5];
                    charArray1[3] =
                            (char) (0x66c ^ 0x603);
                    charArray1[0] = (char) (charArray1[3] ^ 10);
                    charArray1[4] = (char) (charArray1[0] ^ 23);
                    charArray1[2] = (char) (charArray1[0] ^ 23);
                    charArray1[1] = (char) (charArray1[0] ^ 23);
                    intent.putExtra(new String(charArray1).intern(), Error.RESET_MOBILE_TOKEN);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            });

            // copyFrom takes the dialog's current attributes first, so clearing FLAG_FULLSCREEN is
            // the only change applied on top of the fullscreen theme.
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            layoutParams.copyFrom(mDialog.getWindow().getAttributes());
            layoutParams.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
            mDialog.getWindow().setAttributes(layoutParams);
            // The dialog is not cancelable and ignores touches outside it, so it closes only
            // through confirm, reset or the countdown reaching 60.
            mDialog.setCancelable(false);
            mDialog.setCanceledOnTouchOutside(false);
            mDialog.show();
        } else {
            // Without the dialog, the shared data is cleared and the activity finishes at once
            // with RESULT_OK.
            mTxnData = null;
            char[] charArray1 = new char[7];
            charArray1[0] =
                    (char) (0xffffaebe ^ 0xffffaecc);
            charArray1[2] = (char) (charArray1[0] ^ 0x0001);
            charArray1[1] =
                    (char) (charArray1[2] ^ 22);
            charArray1[6] = (char) (charArray1[2] ^ 0x0007);
            charArray1[4] =
                    (char) (charArray1[2] ^ 0x0012);
            charArray1[3] = (char) (charArray1[0] ^ 0x0006);
            charArray1[5] = (char) (charArray1[4] ^ 19);
            intent.putExtra(new String(charArray1).intern(), false);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * loadIntentExtras assigns inAppIndicator from the extras, so a value set here before SDK
     * start-up completes is overwritten when it runs.
     */
    public void setmInAppIndicator(boolean mInAppIndicator) {
        inAppIndicator = mInAppIndicator;
    }
}
