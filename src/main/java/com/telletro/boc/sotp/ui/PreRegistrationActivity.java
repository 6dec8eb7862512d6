/*
 * Runs the soft-token pre-registration step and returns its outcome to the caller through the
 * activity result. onCreate starts the FIDO SDK, and the SDK answers with one of two callbacks. On
 * success, onUafInitialiseComplete checks the auth type, verifies the device and checks the fio
 * id. It then either returns a request at once or starts an asynchronous task that reports back
 * through onSuccess or onError. Those two methods are the only exits: each sets a result and
 * finishes the activity.
 */
package com.telletro.boc.sotp.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;

import androidx.appcompat.app.AppCompatActivity;

import com.qualevik.fido.client.sdk.core.IUafInitialiseCallback;
import com.telletro.boc.authapp.model.Error;
import com.telletro.boc.authapp.task.IOperationErrorCallback;
import com.telletro.boc.sotp.model.SoftTokenDeviceVerifyResponse;
import com.telletro.boc.sotp.model.SoftTokenRegRequest;
import com.telletro.boc.sotp.task.CreatePreRegistrationRequestTask;
import com.telletro.boc.sotp.task.DefaultCreatePreRegistrationRequestPostExecute;
import com.telletro.boc.sotp.task.DeviceVerifyTask;

import app.context.FidoManager;
import app.context.GsonHelper;
import app.context.PrefsStore;
import auth.fingerprint.LocaleHelper;

import java.io.UnsupportedEncodingException;

/**
 * The activity is the callback for three things: FIDO SDK start-up, the pre-registration task's
 * success, and any operation error. So all results flow back into this object.
 */
public class PreRegistrationActivity extends AppCompatActivity implements DefaultCreatePreRegistrationRequestPostExecute.ICreateAuthenticationResponseSuccess, IOperationErrorCallback, IUafInitialiseCallback {

    /**
     * Turns the finished SoftTokenRegRequest into the JSON that onSuccess encodes; one instance
     * serves the whole activity.
     */
    private GsonHelper gsonHelper      = new GsonHelper();
    /**
     * Public extra names for callers. The methods below build their extra keys from character
     * arrays at run time and do not read these constants.
     */
    public static final String EXTRA_IN_CHANNEL = "channel";
    public static final String EXTRA_IN_AUTH_TYPE = "authType";
    public static final String EXTRA_IN_FIO_ID = "fioId";
    public static final String EXTRA_IN_CIN = "cin";

    @Override
    public void attachBaseContext(Context base) {
        // Wraps the base context with the stored language before the activity inflates anything,
        // so its resources follow the saved language rather than the system one.
        super.attachBaseContext(LocaleHelper.wrapContext(base, PrefsStore.getStoredLanguage(base)));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts the SDK with this activity as the callback. Nothing else runs until
        // onUafInitialiseComplete or onUafInitialiseFailed is called.
        FidoManager.initialise(this, this);
    }

    @Override
    public void onError(Error error) {
        // Puts the Error into a fresh result intent under a key built at run time. The error's own
        // code becomes the result code, so callers tell failures apart by that code.
        Intent returnIntent = new Intent();
        char[] cArr = new char[5];
        cArr[3] = (char) (50756 ^ 50731);
        cArr[4] = (char) (29 ^ cArr[3]);
        cArr[1] = (char) (0 ^ cArr[4]);
        cArr[2] = (char) (0 ^ cArr[4]);
        cArr[0] = (char) (10 ^ cArr[3]);
        returnIntent.putExtra(new String(cArr).intern(), error);
        setResult(error.getCode(), returnIntent);
        finish();
    }

    @Override
    public void onSuccess(SoftTokenRegRequest softTokenRegRequest) {
        // A null request skips the language setting but still goes through serialisation and
        // returns RESULT_OK.
        if (softTokenRegRequest!= null) {
            softTokenRegRequest.setLang(PrefsStore.getStoredLanguage());
        }
        Intent returnIntent = new Intent();
        String jsonStr = gsonHelper.toJson(softTokenRegRequest);
        try {
            char[] cArr = new char[8];
            cArr[0] = (char) (26931 ^ 26945);
            cArr[1] = (char) (23 ^ cArr[0]);
            cArr[3] = (char) (21 ^ cArr[1]);
            cArr[6] = (char) (3 ^ cArr[3]);
            cArr[7] = (char) (0 ^ cArr[1]);
            cArr[2] = (char) (1 ^ cArr[0]);
            cArr[4] = (char) (10 ^ cArr[7]);
            cArr[5] = (char) (30 ^ cArr[3]);
            String extraKey = new String(cArr).intern();
            char[] cArr2 = new char[5];
            cArr2[1] = (char) (43153 ^ 43205);
            cArr2[0] = (char) (1 ^ cArr2[1]);
            cArr2[3] = (char) (121 ^ cArr2[1]);
            cArr2[4] = (char) (108 ^ cArr2[1]);
            cArr2[2] = (char) (19 ^ cArr2[0]);
            // The JSON bytes are Base64-encoded URL-safe with no line wraps, so the extra is one
            // line without '+' or '/'. If the charset built at run time is unsupported, the stack
            // trace is printed and the intent goes back with no payload but still as RESULT_OK.
            returnIntent.putExtra(extraKey, Base64.encodeToString(jsonStr.getBytes(new String(cArr2).intern()), Base64.URL_SAFE | Base64.NO_WRAP));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        setResult(RESULT_OK, returnIntent);
        finish();
    }

    @Override
    public void onUafInitialiseComplete() {

        char[] cArr = new char[8];
        cArr[5] = (char) (44327 ^ 44382);
        cArr[0] = (char) (24 ^ cArr[5]);
        cArr[6] = (char) (9 ^ cArr[5]);
        cArr[7] = (char) (21 ^ cArr[6]);
        cArr[3] = (char) (17 ^ cArr[5]);
        cArr[2] = (char) (4 ^ cArr[6]);
        cArr[4] = (char) (32 ^ cArr[2]);
        cArr[1] = (char) (20 ^ cArr[0]);
        // A blank auth type extra falls back to the default value. Any given value is upper-cased
        // before the check below.
        String authType = getIntent().getExtras().getString(new String(cArr).intern(), null);
        char[] cArr2 = {26456 ^ 26394};
        String defaultAuthType = new String(cArr2).intern();
        if (PrefsStore.isBlank(authType)) {
            authType = defaultAuthType.toUpperCase();
        } else {
            authType = authType.toUpperCase();
        }
        char[] cArr3 = {59576 ^ 59624};
        String alternateAuthType = new String(cArr3).intern();
        char[] cArr4 = {10362 ^ 10300};
        // Only three single-character auth types are accepted; anything else ends the flow with
        // INVALID_AUTH_TYPE before any device check runs.
        if(!(authType.equals(alternateAuthType) || authType.equals(new String(cArr4).intern()) || authType.equals(defaultAuthType))) {
            Error error = Error.INVALID_AUTH_TYPE;
            onError(error);
            return;
        }
        // process() is called directly here and its return value is used at once. A null response
        // ends the flow with DEVICE_CHECKING_ERROR.
        SoftTokenDeviceVerifyResponse response = new DeviceVerifyTask(PreRegistrationActivity.this, authType).process();
        Error error;
        if(response == null) {
            error = Error.DEVICE_CHECKING_ERROR;
            onError(error);
            return;
        }
        if (!response.getResult()) {
            // code 814 is not a failure: the alternate auth type is used instead
            if (response.getCode() == 814) {
                authType = alternateAuthType;
            } else {
                // Any other failure code becomes an Error carrying the server's own code and
                // message, which is returned unchanged to the caller.
                error = new Error(response.getCode(), response.getMessage());
                onError(error);
                return;
            }
        }

        char[] cArr5 = new char[5];
        cArr5[3] = (char) (48993 ^ 48936);
        cArr5[4] = (char) (45 ^ cArr5[3]);
        cArr5[1] = (char) (32 ^ cArr5[3]);
        cArr5[2] = (char) (6 ^ cArr5[1]);
        cArr5[0] = (char) (47 ^ cArr5[3]);
        // The fio id decides the path. If it is blank, a request is returned at once. If it is
        // present, it must match the stored id and go through the asynchronous task.
        String fioId = getIntent().getExtras().getString(new String(cArr5).intern(), null);
        char[] cArr6 = new char[7];
        cArr6[0] = (char) (2311 ^ 2404);
        cArr6[3] = (char) (13 ^ cArr6[0]);
        cArr6[1] = (char) (11 ^ cArr6[0]);
        cArr6[2] = (char) (9 ^ cArr6[1]);
        cArr6[4] = (char) (13 ^ cArr6[0]);
        cArr6[5] = (char) (4 ^ cArr6[2]);
        cArr6[6] = (char) (13 ^ cArr6[2]);
        String channelExtra = new String(cArr6).intern();
        char[] cArr7 = new char[3];
        cArr7[0] = (char) (57005 ^ 57038);
        cArr7[1] = (char) (10 ^ cArr7[0]);
        cArr7[2] = (char) (13 ^ cArr7[0]);
        String asKeyExtra = new String(cArr7).intern();
        if (PrefsStore.isBlank(fioId)) {
            SoftTokenRegRequest softTokenRegRequest = new SoftTokenRegRequest();
            // The no-fio-id path makes no network call. It fills the request from the extras and
            // the checked auth type and goes straight to onSuccess.
            softTokenRegRequest.setAsKey(getIntent().getExtras().getString(asKeyExtra, null));
            softTokenRegRequest.setChannel(getIntent().getExtras().getString(channelExtra, null));
            softTokenRegRequest.setAuthType(authType);
            onSuccess(softTokenRegRequest);
        } else {
            // A given fioId must exactly match the stored fio id. A blank stored fio id always fails
            // with USER_NOT_YET_REGISTER.
            if (PrefsStore.isBlank(PrefsStore.getStoredFioId())
                    || !fioId.equals(PrefsStore.getStoredFioId())) {
                error = Error.USER_NOT_YET_REGISTER;
                onError(error);
            } else {
                SoftTokenRegRequest softTokenRegRequest = new SoftTokenRegRequest();
                softTokenRegRequest.setAsKey(getIntent().getExtras().getString(asKeyExtra, null));
                softTokenRegRequest.setChannel(getIntent().getExtras().getString(channelExtra, null));
                softTokenRegRequest.setAuthType(authType);
                softTokenRegRequest.setFioId(fioId);
                // The post-execute object gets both callbacks and the request before the task
                // runs, so the task's result comes back to onSuccess or onError on this activity.
                CreatePreRegistrationRequestTask task = new CreatePreRegistrationRequestTask();
                DefaultCreatePreRegistrationRequestPostExecute postExecute = new DefaultCreatePreRegistrationRequestPostExecute();
                postExecute.setOnError(this);
                postExecute.setOnSuccess(this);
                postExecute.setSoftTokenRegRequest(softTokenRegRequest);
                task.setOnPostExecute(postExecute);
                task.execute((Void) null);
            }
        }
    }

    @Override
    public void onUafInitialiseFailed(int errorCode, String errorMessage) {
        // The SDK's error code and message are dropped; the caller always sees SDK_NOT_INITIALIZE.
        onError(Error.SDK_NOT_INITIALIZE);
    }
}
