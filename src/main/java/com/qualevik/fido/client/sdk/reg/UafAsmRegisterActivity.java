/*
 * Full-screen activity that forwards a JSON register request to an ASM. It reads the request and
 * the target identifier from the intent extras, parses the JSON with Gson into a
 * RegisterAsmRequest, wraps that in an AsmRequestIntent and hands the built intent to
 * sendUafAsmIntent. Results go to the RegistrationCallbackDispatcher singleton:
 * onUafAppCommsComplete reports the response text on success or the error on failure. Any
 * exception in onCreate reports a failure. On every path the activity finishes before notifying.
 */
package com.qualevik.fido.client.sdk.reg;

import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import com.qualevik.fido.client.sdk.core.Error;
import com.qualevik.fido.client.sdk.exception.UafProcessingException;
import com.qualevik.fido.client.sdk.model.AsmRequest;
import com.qualevik.fido.client.sdk.model.RegisterAsmRequest;
import com.qualevik.fido.client.sdk.uaf.UafBaseActivity;
import com.qualevik.fido.client.sdk.uaf.asm.AsmRequestIntent;
import com.google.gson.Gson;

import app.logging.Logger;
import com.cyb.com.R;
import runtime.guard.WindowFlagHelper;

public class UafAsmRegisterActivity extends UafBaseActivity {

    /**
     * These extra keys are public, static and not final, so reassigning one changes the lookup key
     * for every later launch.
     */
    public static String EXTRA_REGISTER_ASM_REQUEST = "RegisterAsmRequest";
    public static String EXTRA_UAF_ASM_IDENTIFIER = "UafAsmIdentifier";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        // The log tag is assembled from XOR'd character values, with each slot derived from one
        // filled earlier, starting from cs[12].
        char[] cs = new char[42];
        cs[12] = (char) (0xd8c ^ 0xde2);
        cs[33] = (char) (cs[12] ^ 0x3d);
        cs[1] = (char) (cs[12] ^ 0xf);
        cs[2] = (char) (cs[1] ^ 8);
        cs[41] = (char) (cs[2] ^ 0x1d);
        cs[30] = (char) (cs[1] ^ 0xf);
        cs[29] = (char) (cs[1] ^ 0xe);
        cs[4] = (char) (cs[12] ^ 0xb);
        cs[10] = (char) (cs[2] ^ 0x1a);
        cs[25] = (char) (cs[29] ^ 0x1d);
        cs[34] = (char) (cs[1] ^ 0x2c);
        cs[3] = (char) (cs[1] ^ 0xd);
        cs[7] = (char) (cs[1] ^ 0x15);
        cs[20] = (char) (cs[34] ^ 0x28);
        cs[40] = (char) (cs[20] ^ 0xb);
        cs[9] = (char) (cs[20] ^ 0x45);
        cs[0] = (char) (cs[20] ^ 0x23);
        cs[17] = (char) (cs[0] ^ 0);
        cs[22] = (char) (cs[25] ^ 0x1b);
        cs[31] = (char) (cs[22] ^ 0x49);
        cs[35] = (char) (cs[34] ^ 0x6d);
        cs[16] = (char) (cs[22] ^ 0x28);
        cs[27] = (char) (cs[22] ^ 0x1d);
        cs[37] = (char) (cs[29] ^ 1);
        cs[32] = (char) (cs[0] ^ 7);
        cs[5] = (char) (cs[3] ^ 8);
        cs[11] = (char) (cs[29] ^ 0xa);
        cs[14] = (char) (cs[17] ^ 0x66);
        cs[15] = (char) (cs[20] ^ 0x30);
        cs[38] = (char) (cs[27] ^ 0);
        cs[21] = (char) (cs[32] ^ 0x26);
        cs[13] = (char) (cs[1] ^ 5);
        cs[8] = (char) (cs[21] ^ 8);
        cs[26] = (char) (cs[41] ^ 0x15);
        cs[28] = (char) (cs[9] ^ 0x49);
        cs[24] = (char) (cs[31] ^ 0x54);
        cs[19] = (char) (cs[28] ^ 0x1b);
        cs[39] = (char) (cs[7] ^ 0x11);
        cs[18] = (char) (cs[34] ^ 0x6d);
        cs[36] = (char) (cs[19] ^ 0x1b);
        cs[23] = (char) (cs[36] ^ 0x1a);
        cs[6] = (char) (cs[31] ^ 0);
        final String TAG = new String(cs).intern();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_uaf_asm_register);
        WindowFlagHelper.a(getWindow(),
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        try {
            // getExtras returns null when the intent has no extras; the getString call then
            // throws, and the Throwable branch reports UNEXPECTED_ERROR.
            final Bundle extras = getIntent().getExtras();
            final String request = extras.getString(EXTRA_REGISTER_ASM_REQUEST);
            final String uafAsmIdentifier = extras.getString(EXTRA_UAF_ASM_IDENTIFIER);
            // Malformed JSON makes Gson throw, which the Throwable branch turns into
            // UNEXPECTED_ERROR.
            final RegisterAsmRequest registerRequest = new Gson().fromJson(request, RegisterAsmRequest.class);
            final AsmRequestIntent intent = new AsmRequestIntent(registerRequest);
            final Intent uafAsmIntent = intent.createIntent();
            sendUafAsmIntent(AsmRequest.Type.Register, uafAsmIntent, uafAsmIdentifier);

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
