/*
 * Runs a registration for the caller: it initialises the FIDO client, reads its inputs from the
 * launching intent and hands them to a RegistrationRequestTask. Control moves through callbacks.
 * FidoManager.initialise reports to onUafInitialiseComplete or onUafInitialiseFailed, and the task
 * reports to onSuccess or onError. onSuccess returns the response as Base64 JSON with RESULT_OK,
 * while onError returns the error with its code as the result code. Both of them finish the
 * activity.
 */
package com.telletro.boc.authapp.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;

import androidx.appcompat.app.AppCompatActivity;

import app.context.FidoManager;
import app.context.GsonHelper;
import app.context.PrefsStore;
import app.melbetec.FingerprintCaptureActivity;
import com.qualevik.fido.client.sdk.core.IUafInitialiseCallback;
import com.telletro.boc.authapp.model.FioRegRequestResponse;
import com.telletro.boc.authapp.model.FioRegResponse;
import com.telletro.boc.authapp.task.IOperationErrorCallback;
import com.telletro.boc.authapp.task.RegistrationRequestTask;

import java.io.UnsupportedEncodingException;

public class RegistrationActivity extends AppCompatActivity implements RegistrationRequestTask.IRegistrationRequestSuccess, IOperationErrorCallback, IUafInitialiseCallback {

    public static final String EXTRA_IN_APPID = "appId";
    public static final String EXTRA_IN_DEVICE_TOKEN = "deviceToken";
    public static final String EXTRA_IN_CIN = "cin";
    public static final String EXTRA_IN_CHANNEL = "channel";
    public static final String EXTRA_IN_REG_REQUEST_RESPONSE = "fioRequestResponse";

    /**
     * Shared converter that parses the incoming request JSON and serialises the outgoing response.
     */
    private GsonHelper jsonConverter;

    public RegistrationActivity() { jsonConverter = new GsonHelper(); }

    /**
     * The back press is swallowed, so the activity ends only through onSuccess or onError, each of
     * which sets a result first.
     */
    @Override
    public void onBackPressed() {
        // disable back button to exit this activity
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The capture activity's field is static, so it holds whichever activity class set it
        // last.
        FingerprintCaptureActivity.targetActivity = RegistrationActivity.class;
        // This activity is passed both as the context and as the callback that receives the
        // initialisation outcome.
        FidoManager.initialise(this, this);
    }

    @Override
    public void onUafInitialiseComplete() {
        // extra keys are assembled at runtime
        char[] appIdKey = new char[3];
        // Each char is derived from one assigned earlier, so the assignment order in each of these
        // key blocks must be kept.
        appIdKey[0] = (char) (0xa50 ^ 0xa33);
        appIdKey[2] = (char) (appIdKey[0] ^ 0xd);
        appIdKey[1] = (char) (appIdKey[2] ^ 7);
        // getExtras() is dereferenced directly, so the launching intent must carry extras; a
        // single missing value comes back as the null default.
        String appId = getIntent().getExtras().getString(new String(appIdKey).intern(), null);
        char[] channelKey = new char[7];
        channelKey[3] = (char) (0xffff9f2a ^ 0xffff9f44);
        channelKey[2] = (char) (channelKey[3] ^ 0xf);
        channelKey[6] = (char) (channelKey[2] ^ 0xd);
        channelKey[0] = (char) (channelKey[6] ^ 0xf);
        channelKey[4] = (char) (channelKey[6] ^ 2);
        channelKey[1] = (char) (channelKey[3] ^ 6);
        channelKey[5] = (char) (channelKey[1] ^ 0xd);
        String channel = getIntent().getExtras().getString(new String(channelKey).intern(), null);
        char[] cinKey = new char[11];
        cinKey[5] = (char) (0xffff9b36 ^ 0xffff9b53);
        cinKey[0] = (char) (cinKey[5] ^ 1);
        cinKey[7] = (char) (cinKey[5] ^ 0xa);
        cinKey[1] = (char) (cinKey[5] ^ 0);
        cinKey[8] = (char) (cinKey[0] ^ 0xf);
        cinKey[3] = (char) (cinKey[7] ^ 6);
        cinKey[4] = (char) (cinKey[1] ^ 6);
        cinKey[10] = (char) (cinKey[1] ^ 0xb);
        cinKey[9] = (char) (cinKey[0] ^ 1);
        cinKey[2] = (char) (cinKey[4] ^ 0x15);
        cinKey[6] = (char) (cinKey[5] ^ 0x31);
        String cin = getIntent().getExtras().getString(new String(cinKey).intern(), null);
        char[] deviceTokenKey = new char[5];
        deviceTokenKey[4] = (char) (0x6a17 ^ 0x6a73);
        deviceTokenKey[3] = (char) (deviceTokenKey[4] ^ 0x2d);
        deviceTokenKey[1] = (char) (deviceTokenKey[4] ^ 0x14);
        deviceTokenKey[2] = (char) (deviceTokenKey[1] ^ 0);
        deviceTokenKey[0] = (char) (deviceTokenKey[1] ^ 0x11);
        String deviceToken = getIntent().getExtras().getString(new String(deviceTokenKey).intern(), null);
        char[] fioReqKey = new char[18];
        fioReqKey[13] = (char) (0xffffbc9f ^ 0xffffbcef);
        fioReqKey[14] = (char) (fioReqKey[13] ^ 0x1f);
        fioReqKey[6] = (char) (fioReqKey[14] ^ 0x1a);
        fioReqKey[10] = (char) (fioReqKey[13] ^ 0x22);
        fioReqKey[3] = (char) (fioReqKey[14] ^ 0x3d);
        fioReqKey[4] = (char) (fioReqKey[13] ^ 0x15);
        fioReqKey[15] = (char) (fioReqKey[13] ^ 0x1e);
        fioReqKey[17] = (char) (fioReqKey[4] ^ 0);
        fioReqKey[0] = (char) (fioReqKey[13] ^ 0x16);
        fioReqKey[7] = (char) (fioReqKey[14] ^ 0xa);
        fioReqKey[11] = (char) (fioReqKey[13] ^ 0x15);
        fioReqKey[12] = (char) (fioReqKey[3] ^ 0x21);
        fioReqKey[1] = (char) (fioReqKey[12] ^ 0x1a);
        fioReqKey[8] = (char) (fioReqKey[6] ^ 6);
        fioReqKey[9] = (char) (fioReqKey[15] ^ 0x1a);
        fioReqKey[2] = (char) (fioReqKey[13] ^ 0x1f);
        fioReqKey[16] = (char) (fioReqKey[10] ^ 0x21);
        fioReqKey[5] = (char) (fioReqKey[2] ^ 0x1e);
        String fioReqBase64 = getIntent().getExtras().getString(new String(fioReqKey).intern(), null);

        // Stays null when the extra is blank or cannot be decoded and parsed; the task is still
        // started with it.
        FioRegRequestResponse fioRegRequest = null;
        if (!PrefsStore.isBlank(fioReqBase64)) {
            try {
                // URL_SAFE decoding expects '-' and '_' in place of '+' and '/', the same alphabet
                // onSuccess writes; the bytes become a String in the platform default charset.
                String fioRegVal = new String(Base64.decode(fioReqBase64, Base64.URL_SAFE));
                fioRegRequest = jsonConverter.fromJson(fioRegVal, FioRegRequestResponse.class);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        RegistrationRequestTask task = new RegistrationRequestTask(appId, channel, cin, deviceToken);
        // Both callbacks are registered before process is called, so the task has somewhere to
        // report its outcome.
        task.setOnError(this);
        task.setOnSuccess(this);
        task.process(fioRegRequest);
    }

    @Override
    public void onUafInitialiseFailed(int errCode, String errMsg) {
        // The SDK's error code and message are dropped; every initialisation failure maps to the
        // same error.
        onError(com.telletro.boc.authapp.model.Error.SDK_NOT_INITIALIZE);
    }

    @Override
    public void onSuccess(FioRegResponse response) {
        Intent data = new Intent();
        // The JSON is turned into bytes with a charset whose name is built at runtime, then Base64
        // encoded with NO_WRAP, so the extra holds a single line.
        String responseJson = jsonConverter.toJson(response);
        try {
            char[] responseKey = new char[8];
            responseKey[2] = (char) (0x158a ^ 0x15f9);
            responseKey[5] = (char) (responseKey[2] ^ 0x1d);
            responseKey[1] = (char) (responseKey[5] ^ 0xb);
            responseKey[7] = (char) (responseKey[2] ^ 0x16);
            responseKey[6] = (char) (responseKey[7] ^ 0x16);
            responseKey[4] = (char) (responseKey[1] ^ 0xa);
            responseKey[0] = (char) (responseKey[6] ^ 1);
            responseKey[3] = (char) (responseKey[1] ^ 0x15);
            String responseExtra = new String(responseKey).intern();
            char[] charsetName = new char[5];
            charsetName[3] = (char) (0x2b2b ^ 0x2b06);
            charsetName[4] = (char) (charsetName[3] ^ 0x15);
            charsetName[1] = (char) (charsetName[4] ^ 0x6c);
            charsetName[2] = (char) (charsetName[4] ^ 0x7e);
            charsetName[0] = (char) (charsetName[3] ^ 0x78);
            data.putExtra(responseExtra, Base64.encodeToString(responseJson.getBytes(new String(charsetName).intern()), Base64.NO_WRAP | Base64.URL_SAFE));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    @Override
    public void onError(com.telletro.boc.authapp.model.Error error) {
        Intent data = new Intent();
        char[] errorKey = new char[5];
        errorKey[2] = (char) (0xfffff9c7 ^ 0xfffff9b5);
        errorKey[0] = (char) (errorKey[2] ^ 0x17);
        errorKey[1] = (char) (errorKey[2] ^ 0);
        errorKey[3] = (char) (errorKey[0] ^ 0xa);
        errorKey[4] = (char) (errorKey[1] ^ 0);
        data.putExtra(new String(errorKey).intern(), error);
        // The error's code becomes the result code, so the caller separates failures from
        // RESULT_OK by that code.
        setResult(error.getCode(), data);
        finish();
    }
}
