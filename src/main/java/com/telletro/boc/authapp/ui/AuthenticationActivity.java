/*
 * Runs one authentication transaction for a calling app and returns the outcome as the activity
 * result. onCreate starts FIDO initialisation with this activity as the callback.
 * onUafInitialiseComplete checks the stored ID and fingerprint state, reads the device token from
 * the launch extras and starts a CreateTransactionRequestTask, whose post-execute handler calls
 * back onSuccess or onError. Each of those puts a boolean flag and a payload into a result Intent,
 * sets the result and finishes. The transactionDisplayer field is shared with onActivityResult, so
 * it has to exist before any activity result arrives.
 */
package com.telletro.boc.authapp.ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.qualevik.fido.client.sdk.core.IUafInitialiseCallback;
import com.qualevik.fido.client.sdk.ui.TransactionDisplayer;
import com.telletro.boc.authapp.model.Error;
import com.telletro.boc.authapp.model.FioAuthenticationResponseResponse;
import com.telletro.boc.authapp.task.CreateTransactionRequestTask;
import com.telletro.boc.authapp.task.DefaultCreateAuthenticationResponsePostExecute;
import com.telletro.boc.authapp.task.DefaultCreateTransactionRequestPostExecute;
import com.telletro.boc.authapp.task.IOperationErrorCallback;

import app.melbetec.FingerprintCaptureActivity;
import app.context.AuthActivityLauncher;
import app.context.FidoManager;
import app.context.GsonHelper;
import app.context.PrefsStore;

public class AuthenticationActivity extends AppCompatActivity
        implements DefaultCreateAuthenticationResponsePostExecute.ICreateAuthenticationResponseSuccess, IOperationErrorCallback, IUafInitialiseCallback {

    /**
     * Serialises the transaction response to JSON text in onSuccess.
     */
    private GsonHelper responseConverter = new GsonHelper();

    /**
     * Assigned in onUafInitialiseComplete and handed to the post-execute handler; onActivityResult
     * forwards results to this same instance.
     */
    private TransactionDisplayer transactionDisplayer;

    /**
     * Passed unchanged to every TransactionDisplayer this activity creates.
     */
    private static final int displayTimeout = 10;

    /**
     * Public name of the device-token extra; onUafInitialiseComplete builds its lookup key from a
     * char array instead of reading this constant.
     */
    public static final String EXTRA_IN_DEVICE_TOKEN = "deviceToken";

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results from screens opened during the transaction are handed to the displayer, which is
        // only assigned in onUafInitialiseComplete or onError.
        transactionDisplayer.processActivityResult(requestCode, resultCode, data);
    }

    /**
     * Empty body, so Back does not close the activity; it leaves only through the finish calls in
     * onError and onSuccess.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Static field set to this class before initialisation starts; AuthenticationV2Activity
        // sets it to its own class the same way, so it holds whichever of them was created last.
        FingerprintCaptureActivity.targetActivity = AuthenticationActivity.class;
        // Initialisation reports back through onUafInitialiseComplete or onUafInitialiseFailed on
        // this object.
        FidoManager.initialise(this, this);
    }

    /**
     * Reports a failure to the caller: the result code is the error's own code rather than
     * RESULT_OK, and the Intent carries a flag and the Error itself.
     */
    @Override
    public void onError(Error error) {
        // Return unsuccessful status to base application
        Intent returnIntent = new Intent();
        // Key of the boolean flag extra, built from 14 chars where each char after the first is an
        // XOR of an earlier one.
        char[] chars1 = new char[14];
        chars1[13] = (char) (0x1047 ^ 0x1029);
        chars1[1] = (char) (chars1[13] ^ 0x000f);
        chars1[9] = (char) (chars1[1] ^ 0x0002);
        chars1[12] = (char) (chars1[1] ^ 0x000e);
        chars1[3] = (char) (chars1[13] ^ 0x003a);
        chars1[10] = (char) (chars1[9] ^ 0x0017);
        chars1[4] = (char) (chars1[10] ^ 0x0006);
        chars1[0] = (char) (chars1[13] ^ 0x0006);
        chars1[6] = (char) (chars1[0] ^ 0x0006);
        chars1[2] = (char) (chars1[10] ^ 0x0007);
        chars1[8] = (char) (chars1[0] ^ 0x0009);
        chars1[7] = (char) (chars1[2] ^ 0x0000);
        chars1[11] = (char) (chars1[10] ^ 0x001d);
        chars1[5] = (char) (chars1[2] ^ 0x0012);
        // Compared by code, so the flag is false only for an error whose code equals
        // NO_TRANSACTION's; for example, passing NO_TRANSACTION itself yields false.
        returnIntent.putExtra(new String(chars1).intern(),
                error == null || error.getCode() != Error.NO_TRANSACTION.getCode());
        // Key of the extra that carries the Error object, built the same way from 5 chars.
        char[] chars2 = new char[5];
        chars2[1] = (char) (0x5b56 ^ 0x5b24);
        chars2[0] = (char) (chars2[1] ^ 0x0017);
        chars2[2] = (char) (chars2[1] ^ 0x0000);
        chars2[3] = (char) (chars2[1] ^ 0x001d);
        chars2[4] = (char) (chars2[2] ^ 0x0000);
        returnIntent.putExtra(new String(chars2).intern(), error);
        setResult(error.getCode(), returnIntent);

        transactionDisplayer = new TransactionDisplayer(this, displayTimeout);

        finish();
    }

    /**
     * With a non-null response the flag is true and the JSON goes into the Intent. With a null
     * response onError runs first, and this method then still sets RESULT_OK with its own Intent,
     * which replaces the result onError set.
     */
    @Override
    public void onSuccess(FioAuthenticationResponseResponse response) {
        // Return success status to base application
        Intent returnIntent = new Intent();
        // Key of the success flag extra, built from 14 chars like the flag key in onError.
        char[] chars1 = new char[14];
        chars1[11] = (char) (0x2ad1 ^ 0x2ab8);
        chars1[2] = (char) (chars1[11] ^ 0x001a);
        chars1[0] = (char) (chars1[2] ^ 0x001b);
        chars1[9] = (char) (chars1[2] ^ 0x0010);
        chars1[12] = (char) (chars1[9] ^ 0x000c);
        chars1[1] = (char) (chars1[11] ^ 0x0008);
        chars1[3] = (char) (chars1[12] ^ 0x003b);
        chars1[10] = (char) (chars1[3] ^ 0x0020);
        chars1[8] = (char) (chars1[1] ^ 0x0000);
        chars1[13] = (char) (chars1[9] ^ 0x000d);
        chars1[7] = (char) (chars1[13] ^ 0x001d);
        chars1[4] = (char) (chars1[2] ^ 0x0001);
        chars1[5] = (char) (chars1[3] ^ 0x0035);
        chars1[6] = (char) (chars1[13] ^ 0x0000);
        returnIntent.putExtra(new String(chars1).intern(), response != null);

        String jsonResp = responseConverter.toJson(response);

        // Key of the JSON response extra, built from 8 chars.
        char[] chars2 = new char[8];
        chars2[7] = (char) (0xffffabba ^ 0xffffabdf);
        chars2[1] = (char) (chars2[7] ^ 0x0000);
        chars2[4] = (char) (chars2[1] ^ 0x000a);
        chars2[5] = (char) (chars2[7] ^ 0x000b);
        chars2[3] = (char) (chars2[4] ^ 0x001f);
        chars2[6] = (char) (chars2[1] ^ 0x0016);
        chars2[2] = (char) (chars2[1] ^ 0x0016);
        chars2[0] = (char) (chars2[1] ^ 0x0017);
        returnIntent.putExtra(new String(chars2).intern(), jsonResp);
        if (response == null) {
            onError(Error.NO_TRANSACTION);
        }
        setResult(AppCompatActivity.RESULT_OK, returnIntent);

        finish();
    }

    /**
     * Runs once the SDK is ready. A blank stored ID yields USER_NOT_YET_REGISTER and a changed
     * fingerprint set yields FINGERPRINT_CHANGED; each returns before any task starts.
     */
    @Override
    public void onUafInitialiseComplete() {
        String deviceToken;
        String userName = PrefsStore.getStoredFioId();
        if (PrefsStore.isBlank(userName)) {
            onError(Error.USER_NOT_YET_REGISTER);

            return;
        }

        if (AuthActivityLauncher.isFingerprintChanged(this)) {
            onError(Error.FINGERPRINT_CHANGED);

            return;
        }

        // Extras of the launching Intent; the token lookup below falls back to null when its key
        // is absent.
        Bundle params = getIntent().getExtras();
        char[] chars = new char[11];
        chars[7] = (char) (0x2313 ^ 0x237c);
        chars[3] = (char) (chars[7] ^ 0x0006);
        chars[0] = (char) (chars[7] ^ 0x000b);
        chars[4] = (char) (chars[7] ^ 0x000c);
        chars[10] = (char) (chars[0] ^ 0x000a);
        chars[2] = (char) (chars[7] ^ 0x0019);
        chars[9] = (char) (chars[4] ^ 0x0006);
        chars[1] = (char) (chars[10] ^ 0x000b);
        chars[5] = (char) (chars[10] ^ 0x000b);
        chars[8] = (char) (chars[7] ^ 0x0004);
        chars[6] = (char) (chars[3] ^ 0x003d);
        deviceToken = params.getString(new String(chars).intern(), null);

        // Created before the task so that the post-execute handler and onActivityResult use the
        // same displayer.
        transactionDisplayer = new TransactionDisplayer(this, displayTimeout);

        CreateTransactionRequestTask task = new CreateTransactionRequestTask();
        // Handler for the task result; this activity is registered for both the error and the
        // success callback.
        DefaultCreateTransactionRequestPostExecute postExecute = new DefaultCreateTransactionRequestPostExecute();
        postExecute.setOnError(this);
        postExecute.setOnSuccess(this);
        postExecute.setmTransactionDisplayer(transactionDisplayer);

        postExecute.setDeviceToken(deviceToken);

        task.setOnPostExecute(postExecute);
        // Starts the task with no input; its outcome arrives only through postExecute.
        task.execute((Void) null);
    }

    @Override
    public void onUafInitialiseFailed(int errorCode, String errorMessage) {
        // Every initialisation failure maps to SDK_NOT_INITIALIZE; the SDK's code and message are
        // not passed on.
        onError(Error.SDK_NOT_INITIALIZE);
    }
}
