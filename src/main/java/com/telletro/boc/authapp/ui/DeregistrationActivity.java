/*
 * Clears the locally stored registration and returns the user name that was stored, then closes
 * with no screen of its own. A blank stored id goes to onError, which returns the error under a
 * key built at runtime and uses the error's own code as the result code.
 */
package com.telletro.boc.authapp.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.context.FidoManager;
import app.context.PrefsStore;
import com.telletro.boc.authapp.task.IOperationErrorCallback;

public class DeregistrationActivity extends AppCompatActivity implements IOperationErrorCallback {
    /**
     * Leaving the body empty swallows the back press, so the activity closes only through one of
     * the finish calls in this class, after a result has been set.
     */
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

        // A blank stored fio id ends here with an error result; the return stops RESULT_OK from also
        // being set.
        if (PrefsStore.isBlank(userName)) {
            onError(com.telletro.boc.authapp.model.Error.USER_NOT_YET_REGISTER);
            return;
        }

        // execute if valid
        PrefsStore.setStoredFioId(null);
        PrefsStore.setStoredBlacklistedAuthType(null);

        Intent data = new Intent();
        // extra key is assembled at runtime
        char[] userNameKey = new char[8];
        userNameKey[1] = (char) (0x4310 ^ 0x4375);
        userNameKey[7] = (char) (userNameKey[1] ^ 0);
        userNameKey[2] = (char) (userNameKey[7] ^ 0x16);
        userNameKey[3] = (char) (userNameKey[7] ^ 0x15);
        userNameKey[5] = (char) (userNameKey[2] ^ 0x1d);
        userNameKey[6] = (char) (userNameKey[1] ^ 0x16);
        userNameKey[0] = (char) (userNameKey[5] ^ 0x1c);
        userNameKey[4] = (char) (userNameKey[7] ^ 0xa);
        data.putExtra(new String(userNameKey).intern(), userName);
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    @Override
    public void onError(com.telletro.boc.authapp.model.Error error) {
        Intent data = new Intent();
        char[] errorKey = new char[5];
        errorKey[2] = (char) (0xffffa044 ^ 0xffffa036);
        errorKey[1] = (char) (errorKey[2] ^ 0);
        errorKey[0] = (char) (errorKey[1] ^ 0x17);
        errorKey[3] = (char) (errorKey[2] ^ 0x1d);
        errorKey[4] = (char) (errorKey[0] ^ 0x17);
        data.putExtra(new String(errorKey).intern(), error);
        // The error's code becomes the result code, so the caller tells failure from success by
        // the code, not by RESULT_OK.
        setResult(error.getCode(), data);
        finish();
    }
}
