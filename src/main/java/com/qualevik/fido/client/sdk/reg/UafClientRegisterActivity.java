/*
 * Full-screen activity that forwards a registration request to another UAF client app. It reads
 * the request string and the client identifier from the intent extras and passes the request
 * unparsed to UafIntents.createOperationIntent as a Registration operation. The resulting intent
 * goes to sendUafClientIntent. Results go to the RegistrationCallbackDispatcher singleton:
 * onUafAppCommsComplete reports the response on success or the error on failure. Any exception
 * during onCreate reports a failure. The activity finishes before each notification.
 */
package com.qualevik.fido.client.sdk.reg;

import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import com.qualevik.fido.client.sdk.core.Error;
import com.qualevik.fido.client.sdk.exception.UafProcessingException;
import com.qualevik.fido.client.sdk.uaf.UafBaseActivity;
import com.qualevik.fido.client.sdk.uaf.intent.OperationType;
import com.qualevik.fido.client.sdk.uaf.intent.UafIntents;

import app.logging.Logger;
import com.cyb.com.R;
import runtime.guard.WindowFlagHelper;

public class UafClientRegisterActivity extends UafBaseActivity {

    /**
     * These extra keys are public, static and not final, so reassigning one changes the lookup key
     * for every later launch.
     */
    public static String EXTRA_REGISTRATION_REQUEST = "RegistrationRequest";
    public static String EXTRA_UAF_CLIENT_IDENTIFIER = "UafClientIdentifier";

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The log tag is assembled from XOR'd character values, with each slot derived from one
        // filled earlier, starting from cs[41].
        char[] cs = new char[45];
        cs[41] = (char) (0x6cc7 ^ 0x6cb3);
        cs[5] = (char) (cs[41] ^ 0x10);
        cs[28] = (char) (cs[5] ^ 0xd);
        cs[36] = (char) (cs[28] ^ 7);
        cs[34] = (char) (cs[41] ^ 0x1d);
        cs[24] = (char) (cs[28] ^ 0x1d);
        cs[14] = (char) (cs[41] ^ 0x54);
        cs[37] = (char) (cs[41] ^ 0);
        cs[38] = (char) (cs[28] ^ 0x49);
        cs[12] = (char) (cs[38] ^ 0x4e);
        cs[35] = (char) (cs[37] ^ 0x11);
        cs[4] = (char) (cs[38] ^ 0x45);
        cs[22] = (char) (cs[28] ^ 0);
        cs[21] = (char) (cs[41] ^ 0x13);
        cs[6] = (char) (cs[14] ^ 0);
        cs[25] = (char) (cs[14] ^ 0x52);
        cs[43] = (char) (cs[28] ^ 7);
        cs[29] = (char) (cs[14] ^ 0x4f);
        cs[44] = (char) (cs[28] ^ 0x1d);
        cs[40] = (char) (cs[4] ^ 0xb);
        cs[30] = (char) (cs[28] ^ 7);
        cs[23] = (char) (cs[30] ^ 0x1d);
        cs[19] = (char) (cs[4] ^ 0x17);
        cs[9] = (char) (cs[34] ^ 0x49);
        cs[27] = (char) (cs[41] ^ 0);
        cs[17] = (char) (cs[22] ^ 0x2f);
        cs[18] = (char) (cs[36] ^ 0x4e);
        cs[1] = (char) (cs[40] ^ 0xf);
        cs[11] = (char) (cs[29] ^ 0xa);
        cs[7] = (char) (cs[27] ^ 0);
        cs[26] = (char) (cs[6] ^ 0x41);
        cs[31] = (char) (cs[36] ^ 0x4e);
        cs[13] = (char) (cs[44] ^ 0x10);
        cs[32] = (char) (cs[25] ^ 0x11);
        cs[16] = (char) (cs[11] ^ 0x24);
        cs[0] = (char) (cs[40] ^ 0x28);
        cs[33] = (char) (cs[13] ^ 8);
        cs[3] = (char) (cs[13] ^ 8);
        cs[2] = (char) (cs[35] ^ 0xc);
        cs[10] = (char) (cs[1] ^ 0x12);
        cs[15] = (char) (cs[30] ^ 0x3b);
        cs[39] = (char) (cs[14] ^ 0x49);
        cs[8] = (char) (cs[41] ^ 0x1b);
        cs[20] = (char) (cs[10] ^ 0x16);
        cs[42] = (char) (cs[43] ^ 0xb);
        final String TAG = new String(cs).intern();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_uaf_client_register);
        WindowFlagHelper.a(getWindow(),
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        try {
            // With no extras on the intent, getExtras returns null and the next line throws, which
            // ends in UNEXPECTED_ERROR below.
            final Bundle extras = getIntent().getExtras();
            final String registrationRequest = extras.getString(EXTRA_REGISTRATION_REQUEST);
            final String uafClientIdentifier = extras.getString(EXTRA_UAF_CLIENT_IDENTIFIER);
            // The request string is passed through without parsing here, so malformed content is
            // left for the receiving client to reject.
            final Intent uafClientIntent = UafIntents.createOperationIntent(OperationType.Registration, registrationRequest);
            sendUafClientIntent(OperationType.Registration, uafClientIntent, uafClientIdentifier);

        } catch (final UafProcessingException e) {
            Logger.logError(TAG);
            // The activity finishes before the dispatcher is notified, so the caller's callback
            // runs after this screen is closing.
            finish();
            RegistrationCallbackDispatcher.getInstance().notifyFailure(e.getError());

        } catch (final Throwable t) {
            Logger.logError(TAG);
            Logger.logError(Logger.getStackTrace(t));
            finish();
            RegistrationCallbackDispatcher.getInstance().notifyFailure(Error.UNEXPECTED_ERROR);
        }
    }

    @Override
    protected void onUafAppCommsComplete(final int resultCode, final String response, final Error error) {
        finish();
        // Success is decided by comparing error codes, not instances, so any Error carrying
        // NO_ERROR's code counts as success.
        if (error.getCode() == Error.NO_ERROR.getCode()) {
            RegistrationCallbackDispatcher.getInstance().notifyComplete(response);

        } else {
            RegistrationCallbackDispatcher.getInstance().notifyFailure(error);
        }
    }

}
