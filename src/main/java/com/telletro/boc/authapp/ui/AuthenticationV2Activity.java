/*
 * Runs one authentication transaction for a calling app and returns it as the activity result,
 * with the JSON response Base64-encoded. Control runs from onCreate through FIDO initialisation to
 * onUafInitialiseComplete. That method checks registration and fingerprint state, then starts a
 * CreateTransactionRequestTask with a V2 post-execute handler whose success callback delivers a
 * FioAuthenticationResponse. onSuccess or onError then fills a result Intent with a flag and a
 * payload, sets the result and finishes. The displayer created in onUafInitialiseComplete is
 * shared with onActivityResult.
 */
package com.telletro.boc.authapp.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;

import androidx.appcompat.app.AppCompatActivity;

import com.qualevik.fido.client.sdk.core.IUafInitialiseCallback;
import com.qualevik.fido.client.sdk.ui.TransactionDisplayer;
import com.telletro.boc.authapp.model.Error;
import com.telletro.boc.authapp.model.FioAuthenticationResponse;
import com.telletro.boc.authapp.task.CreateTransactionRequestTask;
import com.telletro.boc.authapp.task.DefaultCreateTransactionV2RequestPostExecute;
import com.telletro.boc.authapp.task.DefaultCreateTransactionV2ResponsePostExecute;
import com.telletro.boc.authapp.task.IOperationErrorCallback;

import app.melbetec.FingerprintCaptureActivity;
import app.context.AuthActivityLauncher;
import app.context.FidoManager;
import app.context.GsonHelper;
import app.context.PrefsStore;

import java.io.UnsupportedEncodingException;

public class AuthenticationV2Activity extends AppCompatActivity
        implements DefaultCreateTransactionV2ResponsePostExecute.ICreateAuthenticationV2ResponseSuccess, IOperationErrorCallback, IUafInitialiseCallback {

    /**
     * Turns the response into JSON text in onSuccess before it is encoded.
     */
    private GsonHelper responseConverter = new GsonHelper();

    /**
     * Assigned in onUafInitialiseComplete and onError; onActivityResult forwards results to it.
     */
    private TransactionDisplayer transactionDisplayer;

    /**
     * Passed unchanged to every TransactionDisplayer created here.
     */
    private static final int displayTimeout = 10;

    public static final String EXTRA_IN_DEVICE_TOKEN = "deviceToken";
  /**
   * Final field assigned once by the instance initializer that follows, which runs for every new
   * instance before the constructor body.
   */
  private final String stringKey;
 { char[] chars1 = new char[2];
  chars1[0] = (char) (0x3b84 ^ 0x3bd2);
  chars1[1] = (char) (chars1[0] ^ 0x0064);
  stringKey = new String(chars1).intern();
 }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results from screens opened during the transaction go to the displayer assigned in
        // onUafInitialiseComplete.
        transactionDisplayer.processActivityResult(requestCode, resultCode, data);
    }

    /**
     * Back is ignored; the activity closes only through onError or onSuccess.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Static field set to this class before initialisation; AuthenticationActivity writes the
        // same field with its own class.
        FingerprintCaptureActivity.targetActivity = AuthenticationV2Activity.class;
        // Completion comes back through onUafInitialiseComplete or onUafInitialiseFailed.
        FidoManager.initialise(this, this);
    }

    /**
     * Returns the error's own code as the result code, with a flag and the Error object in the
     * Intent.
     */
    @Override
    public void onError(Error error) {
        // Return unsuccessful status to base application
        Intent returnIntent = new Intent();
  // Key of the boolean flag extra, built from 14 chars, each after the first an XOR of an earlier
  // one.
  char[] chars1 = new char[14];
  chars1[2] = (char) (0x4ead ^ 0x4ede);
  chars1[10] = (char) (chars1[2] ^ 0x0007);
  chars1[7] = (char) (chars1[2] ^ 0x0000);
  chars1[8] = (char) (chars1[10] ^ 0x0015);
  chars1[5] = (char) (chars1[7] ^ 0x0012);
  chars1[11] = (char) (chars1[2] ^ 0x001a);
  chars1[1] = (char) (chars1[8] ^ 0x0000);
  chars1[13] = (char) (chars1[2] ^ 0x001d);
  chars1[6] = (char) (chars1[5] ^ 0x000f);
  chars1[12] = (char) (chars1[11] ^ 0x0006);
  chars1[3] = (char) (chars1[1] ^ 0x0035);
  chars1[9] = (char) (chars1[8] ^ 0x0002);
  chars1[4] = (char) (chars1[8] ^ 0x0013);
  chars1[0] = (char) (chars1[9] ^ 0x000b);
  // The flag is false only when the code matches NO_TRANSACTION's code, and true for any other
  // error.
  returnIntent.putExtra(new String(chars1).intern(),error == null || error.getCode() != Error.NO_TRANSACTION.getCode());
  // Key of the Error extra, built from 5 chars.
  char[] chars2 = new char[5];
  chars2[0] = (char) (0xffffc563 ^ 0xffffc506);
  chars2[2] = (char) (chars2[0] ^ 0x0017);
  chars2[1] = (char) (chars2[0] ^ 0x0017);
  chars2[4] = (char) (chars2[1] ^ 0x0000);
  chars2[3] = (char) (chars2[4] ^ 0x001d);
  returnIntent.putExtra(new String(chars2).intern(),error);
        // The caller sees the error code in place of RESULT_OK.
        setResult(error.getCode(), returnIntent);

        transactionDisplayer = new TransactionDisplayer(this, displayTimeout);

        finish();
    }

    @Override
    public void onSuccess(FioAuthenticationResponse response) {
        // Return success status to base application
        Intent returnIntent = new Intent();
        // Key of the success flag extra, built from 14 chars.
        char[] chars1 = new char[14];
        chars1[13] = (char) (0xffffe6d5 ^ 0xffffe6bb);
        chars1[0] = (char) (chars1[13] ^ 0x0006);
        chars1[8] = (char) (chars1[13] ^ 0x000f);
        chars1[3] = (char) (chars1[8] ^ 0x0035);
        chars1[12] = (char) (chars1[8] ^ 0x000e);
        chars1[4] = (char) (chars1[0] ^ 0x001a);
        chars1[9] = (char) (chars1[3] ^ 0x0037);
        chars1[2] = (char) (chars1[13] ^ 0x001d);
        chars1[1] = (char) (chars1[3] ^ 0x0035);
        chars1[7] = (char) (chars1[0] ^ 0x001b);
        chars1[6] = (char) (chars1[4] ^ 0x001c);
        chars1[10] = (char) (chars1[12] ^ 0x001b);
        chars1[11] = (char) (chars1[2] ^ 0x001a);
        chars1[5] = (char) (chars1[7] ^ 0x0012);
        returnIntent.putExtra(new String(chars1).intern(),response != null);

        String jsonResp = responseConverter.toJson(response);
        // Only a non-null response is encoded; the JSON above is produced either way.
        if (response != null) {
            try {

                // Key of the encoded response extra, built from 8 chars.
                char[] chars2 = new char[8];
                chars2[5] = (char) (0xffffb81a ^ 0xffffb874);
                chars2[0] = (char) (chars2[5] ^ 0x001c);
                chars2[6] = (char) (chars2[5] ^ 0x001d);
                chars2[4] = (char) (chars2[0] ^ 0x001d);
                chars2[2] = (char) (chars2[4] ^ 0x001c);
                chars2[7] = (char) (chars2[4] ^ 0x000a);
                chars2[3] = (char) (chars2[7] ^ 0x0015);
                chars2[1] = (char) (chars2[0] ^ 0x0017);

                // Charset name for getBytes, built from 5 chars; getBytes throws
                // UnsupportedEncodingException if the platform lacks that charset.
                char[] chars3 = new char[5];
                chars3[1] = (char) (0xffff9735 ^ 0xffff9761);
                chars3[2] = (char) (chars3[1] ^ 0x0012);
                chars3[0] = (char) (chars3[2] ^ 0x0013);
                chars3[4] = (char) (chars3[0] ^ 0x006d);
                chars3[3] = (char) (chars3[1] ^ 0x0079);
                // NO_WRAP leaves out line breaks and URL_SAFE uses '-' and '_' in place of '+' and
                // '/'; padding stays. For example, 3 input bytes give 4 output chars.
                returnIntent.putExtra(new String(chars2).intern(),Base64.encodeToString(jsonResp.getBytes(new String(chars3).intern()), Base64.NO_WRAP | Base64.URL_SAFE));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }else {
            onError(Error.NO_TRANSACTION);
        }
        setResult(AppCompatActivity.RESULT_OK, returnIntent);

        finish();
    }

    /**
     * After initialisation it rejects a blank stored ID with USER_NOT_YET_REGISTER and a changed
     * fingerprint set with FINGERPRINT_CHANGED, returning before any task starts.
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

        // Launch extras; the token lookup below returns null when its key is absent.
        Bundle params = getIntent().getExtras();
        // Key of the device-token extra, built from 11 chars.
        char[] chars = new char[11];
        chars[7] = (char) (0x4b10 ^ 0x4b7f);
        chars[5] = (char) (chars[7] ^ 0x000a);
        chars[1] = (char) (chars[7] ^ 0x000a);
        chars[0] = (char) (chars[5] ^ 0x0001);
        chars[3] = (char) (chars[1] ^ 0x000c);
        chars[2] = (char) (chars[1] ^ 0x0013);
        chars[9] = (char) (chars[7] ^ 0x000a);
        chars[10] = (char) (chars[1] ^ 0x000b);
        chars[6] = (char) (chars[10] ^ 0x003a);
        chars[4] = (char) (chars[7] ^ 0x000c);
        chars[8] = (char) (chars[9] ^ 0x000e);
        deviceToken = params.getString(new String(chars).intern(), null);

        // Created before the task so the handler and onActivityResult share this instance.
        transactionDisplayer = new TransactionDisplayer(this, displayTimeout);

        CreateTransactionRequestTask task = new CreateTransactionRequestTask();
        // The V2 handler delivers its success result to onSuccess(FioAuthenticationResponse) on
        // this activity.
        DefaultCreateTransactionV2RequestPostExecute postExecute = new DefaultCreateTransactionV2RequestPostExecute();
        postExecute.setOnError(this);
        postExecute.setOnSuccess(this);
        postExecute.setmTransactionDisplayer(transactionDisplayer);

        postExecute.setDeviceToken(deviceToken);

        task.setOnPostExecute(postExecute);
        // Starts the task with no input; results arrive only through postExecute.
        task.execute((Void) null);
    }

    @Override
    public void onUafInitialiseFailed(int errorCode, String errorMessage) {
        // The SDK's error code and message are dropped; the caller sees only SDK_NOT_INITIALIZE.
        onError(Error.SDK_NOT_INITIALIZE);
    }
}
