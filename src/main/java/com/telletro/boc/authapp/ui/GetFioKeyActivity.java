/*
 * Returns the stored user name to the caller, with a registration date and a second value,
 * fetching the date from the server when neither value is stored locally. The fetch runs on an
 * AsyncTask whose result is awaited with get(), so onCreate waits for it before building the
 * result. Any failure goes to onError, which sets the error's code as the result code. Success
 * sets RESULT_OK with three extras under keys assembled at runtime.
 */
package com.telletro.boc.authapp.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.context.FidoManager;
import app.context.HttpApiClient;
import app.context.PrefsStore;
import com.telletro.boc.authapp.exception.CommunicationsException;
import com.telletro.boc.authapp.exception.ServerError;
import com.telletro.boc.authapp.model.fidoid;
import com.telletro.boc.authapp.task.IOperationErrorCallback;
import com.telletro.boc.sotp.model.SoftTokenRegistrationInfoResponse;

import java.util.concurrent.ExecutionException;

public class GetFioKeyActivity extends AppCompatActivity implements IOperationErrorCallback {
    @Override
    public void onBackPressed() {
        // disable back button to exit this activity
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (FidoManager.getAppContext() == null) {
            FidoManager.setAppContext(this);
        }

        // check param
        String userName = PrefsStore.getStoredFioId();

        if (PrefsStore.isBlank(userName)) {
            onError(com.telletro.boc.authapp.model.Error.USER_NOT_YET_REGISTER);
            return;
        }

        // Both values are looked up under the user name, and the server lookup runs only when both
        // of them are blank.
        String fioKeyId = PrefsStore.getStoredRegistrationDate(userName);
        String userCin = PrefsStore.getPrefixedString(userName);
        if (PrefsStore.isBlank(fioKeyId) && PrefsStore.isBlank(userCin)) {
            try {
                // execute().get() waits until doInBackground returns; a failed or interrupted wait
                // surfaces as ExecutionException or InterruptedException, caught below.
                SoftTokenRegistrationInfoResponse resp = new AsyncTask<Void, Void, SoftTokenRegistrationInfoResponse>() {
                    @Override
                    protected SoftTokenRegistrationInfoResponse doInBackground(Void... voids) {
                        // Communication and server errors are caught here and become a null
                        // result, so onCreate sees them as a null response rather than as an
                        // exception.
                        try {
                            return new HttpApiClient(GetFioKeyActivity.this).getSoftTokenRegistrationInfo(new fidoid(userName));
                        } catch (CommunicationsException e) {
                            e.printStackTrace();
                            return null;
                        } catch (ServerError serverError) {
                            serverError.printStackTrace();
                            return null;
                        }
                    }
                }.execute().get();

                // A null response means the lookup failed, so an error result is returned.
                if (resp == null) {
                    onError(com.telletro.boc.authapp.model.Error.DEVICE_CHECKING_ERROR);
                    return;
                }
                // The registration date from the response is written to both stores under the user
                // name and also becomes userCin, so on this path both extras carry the same value.
                fioKeyId = resp.getRegistrationDate();
                PrefsStore.setStoredRegistrationDate(fioKeyId, userName);
                PrefsStore.setPrefixedValue(userName, fioKeyId);
                userCin = fioKeyId;
            } catch (ExecutionException | InterruptedException e) {
                onError(com.telletro.boc.authapp.model.Error.DEVICE_CHECKING_ERROR);
                return;
            }
        }

        Intent data = new Intent();
        // extra keys are assembled at runtime
        char[] userNameKey = new char[8];
        userNameKey[1] = (char) (0x13d4 ^ 0x13b1);
        userNameKey[3] = (char) (userNameKey[1] ^ 0x15);
        userNameKey[0] = (char) (userNameKey[3] ^ 2);
        userNameKey[5] = (char) (userNameKey[1] ^ 0xb);
        userNameKey[6] = (char) (userNameKey[5] ^ 0x1d);
        userNameKey[2] = (char) (userNameKey[3] ^ 3);
        userNameKey[7] = (char) (userNameKey[1] ^ 0);
        userNameKey[4] = (char) (userNameKey[7] ^ 0xa);
        data.putExtra(new String(userNameKey).intern(), userName);
        char[] fioKeyIdKey = new char[16];
        fioKeyIdKey[5] = (char) (0xffffd0ba ^ 0xffffd0ce);
        fioKeyIdKey[3] = (char) (fioKeyIdKey[5] ^ 0x1d);
        fioKeyIdKey[6] = (char) (fioKeyIdKey[3] ^ 0x1b);
        fioKeyIdKey[1] = (char) (fioKeyIdKey[3] ^ 0xc);
        fioKeyIdKey[14] = (char) (fioKeyIdKey[1] ^ 0x11);
        fioKeyIdKey[12] = (char) (fioKeyIdKey[1] ^ 0x21);
        fioKeyIdKey[10] = (char) (fioKeyIdKey[14] ^ 0x1b);
        fioKeyIdKey[8] = (char) (fioKeyIdKey[10] ^ 0x1b);
        fioKeyIdKey[11] = (char) (fioKeyIdKey[3] ^ 7);
        fioKeyIdKey[4] = (char) (fioKeyIdKey[14] ^ 7);
        fioKeyIdKey[9] = (char) (fioKeyIdKey[4] ^ 0x1a);
        fioKeyIdKey[0] = (char) (fioKeyIdKey[11] ^ 0x1c);
        fioKeyIdKey[7] = (char) (fioKeyIdKey[6] ^ 0x13);
        fioKeyIdKey[2] = (char) (fioKeyIdKey[5] ^ 0x13);
        fioKeyIdKey[15] = (char) (fioKeyIdKey[3] ^ 0xc);
        fioKeyIdKey[13] = (char) (fioKeyIdKey[0] ^ 0x13);
        data.putExtra(new String(fioKeyIdKey).intern(), fioKeyId);
        char[] userCinKey = new char[12];
        userCinKey[0] = (char) (0x7048 ^ 0x7024);
        userCinKey[5] = (char) (userCinKey[0] ^ 5);
        userCinKey[4] = (char) (userCinKey[0] ^ 0x3a);
        userCinKey[8] = (char) (userCinKey[5] ^ 0x2d);
        userCinKey[7] = (char) (userCinKey[8] ^ 0x33);
        userCinKey[1] = (char) (userCinKey[7] ^ 0x16);
        userCinKey[9] = (char) (userCinKey[7] ^ 0x16);
        userCinKey[2] = (char) (userCinKey[8] ^ 0x37);
        userCinKey[3] = (char) (userCinKey[4] ^ 0x22);
        userCinKey[10] = (char) (userCinKey[7] ^ 3);
        userCinKey[6] = (char) (userCinKey[5] ^ 0xc);
        userCinKey[11] = (char) (userCinKey[1] ^ 4);
        data.putExtra(new String(userCinKey).intern(), userCin);
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    /**
     * Each caller in onCreate returns right after this call, so the error result set here is not
     * overwritten by RESULT_OK.
     */
    @Override
    public void onError(com.telletro.boc.authapp.model.Error error) {
        Intent data = new Intent();
        char[] errorKey = new char[5];
        errorKey[3] = (char) (0xffff9ce6 ^ 0xffff9c89);
        errorKey[4] = (char) (errorKey[3] ^ 0x1d);
        errorKey[2] = (char) (errorKey[4] ^ 0);
        errorKey[0] = (char) (errorKey[4] ^ 0x17);
        errorKey[1] = (char) (errorKey[2] ^ 0);
        data.putExtra(new String(errorKey).intern(), error);
        setResult(error.getCode(), data);
        finish();
    }
}
