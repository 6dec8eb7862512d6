/*
 * Runs one deregistration against one ASM. onCreate reads the ASM name and a JSON deregister
 * request from the launching intent's extras, parses the JSON with Gson, wraps the result in an
 * ASM request intent and hands it to the base activity's sendUafAsmIntent. The base activity later
 * calls onUafAppCommsComplete, which closes the screen and reports success or the error to the
 * DeregistrationNotifier singleton. If building or sending the request fails, the activity logs
 * the failure, finishes and reports a failure to the notifier instead.
 */
package com.qualevik.fido.client.sdk.dereg;

import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import com.qualevik.fido.client.sdk.core.Error;
import com.qualevik.fido.client.sdk.exception.UafProcessingException;
import com.qualevik.fido.client.sdk.model.AsmRequest;
import com.qualevik.fido.client.sdk.model.DeregisterAsmRequest;
import com.qualevik.fido.client.sdk.uaf.UafBaseActivity;
import com.qualevik.fido.client.sdk.uaf.asm.AsmRequestIntent;
import com.google.gson.Gson;

import app.logging.Logger;
import runtime.guard.WindowFlagHelper;
import com.cyb.com.R;

/**
 * Activity that sends a deregistration request to an ASM and reports the outcome to the deregistration notifier.
 */
public class UafAsmDeregisterActivity extends UafBaseActivity {

    /**
     * Extra keys the launcher must use: one for the ASM name and one for the deregister request as
     * JSON. They are public and not final, so any code can change them.
     */
    public static String EXTRA_UAF_ASM_IDENTIFIER = "UafAsmIdentifier";
    public static String EXTRA_DEREGISTER_ASM_REQUEST = "DeregisterAsmRequest";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Built before the try so that both catch blocks can log it; each element is derived by
        // XOR from one assigned earlier, so the statement order must be kept.
        char[] chars = new char[44];
        chars[15] = (char) (0xffffd5aa ^ 0xffffd5ff);
        chars[35] = (char) (chars[15] ^ 6);
        chars[19] = (char) (chars[15] ^ 0x31);
        chars[37] = (char) (chars[35] ^ 0x73);
        chars[28] = (char) (chars[37] ^ 0x41);
        chars[41] = (char) (chars[35] ^ 0x36);
        chars[7] = (char) (chars[19] ^ 0x10);
        chars[27] = (char) (chars[19] ^ 0x16);
        chars[31] = (char) (chars[28] ^ 0xe);
        chars[8] = (char) (chars[19] ^ 0xb);
        chars[18] = (char) (chars[15] ^ 0x75);
        chars[25] = (char) (chars[18] ^ 0x53);
        chars[14] = (char) (chars[27] ^ 0x52);
        chars[20] = (char) (chars[27] ^ 0x17);
        chars[30] = (char) (chars[37] ^ 0x49);
        chars[21] = (char) (chars[27] ^ 0);
        chars[4] = (char) (chars[8] ^ 0xa);
        chars[40] = (char) (chars[27] ^ 6);
        chars[3] = (char) (chars[20] ^ 9);
        chars[34] = (char) (chars[40] ^ 0x35);
        chars[33] = (char) (chars[20] ^ 0x45);
        chars[6] = (char) (chars[21] ^ 0x52);
        chars[36] = (char) (chars[3] ^ 0x21);
        chars[22] = (char) (chars[34] ^ 0x24);
        chars[5] = (char) (chars[6] ^ 0x44);
        chars[12] = (char) (chars[34] ^ 0x2f);
        chars[0] = (char) (chars[28] ^ 0x27);
        chars[10] = (char) (chars[19] ^ 0x17);
        chars[32] = (char) (chars[40] ^ 0x1a);
        chars[11] = (char) (chars[7] ^ 0x11);
        chars[9] = (char) (chars[21] ^ 0x52);
        chars[39] = (char) (chars[22] ^ 0xb);
        chars[43] = (char) (chars[4] ^ 0x11);
        chars[24] = (char) (chars[15] ^ 0x3c);
        chars[1] = (char) (chars[10] ^ 0x12);
        chars[2] = (char) (chars[22] ^ 0xc);
        chars[16] = (char) (chars[19] ^ 0x25);
        chars[26] = (char) (chars[0] ^ 0x32);
        chars[13] = (char) (chars[20] ^ 1);
        chars[38] = (char) (chars[41] ^ 0xc);
        chars[17] = (char) (chars[43] ^ 0x32);
        chars[42] = (char) (chars[43] ^ 0x1a);
        chars[23] = (char) (chars[36] ^ 0x2a);
        chars[29] = (char) (chars[6] ^ 0x54);
        final String logMessage = new String(chars).intern();

        // super.onCreate has to run before setContentView, as Android requires for activities.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_uaf_asm_deregister);
        WindowFlagHelper.a(getWindow(), WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        try {

            // getExtras returns null when the intent carries no extras; the next line then throws
            // a NullPointerException, which the Throwable branch reports as UNEXPECTED_ERROR.
            Bundle extras = getIntent().getExtras();

            String asmName = extras.getString(EXTRA_UAF_ASM_IDENTIFIER);
            String deregisterJson = extras.getString(EXTRA_DEREGISTER_ASM_REQUEST);

            Gson gson = new Gson();
            // Malformed JSON makes Gson throw JsonSyntaxException, which also ends in the
            // Throwable branch.
            DeregisterAsmRequest deregisterRequest = gson.fromJson(deregisterJson, DeregisterAsmRequest.class);

            Intent request = new AsmRequestIntent(deregisterRequest).createIntent();
            sendUafAsmIntent(AsmRequest.Type.Deregister, request, asmName);

        } catch (UafProcessingException e) {
            // A UafProcessingException already carries its own Error, which is passed to the
            // notifier unchanged; no stack trace is logged on this path.
            Logger.logError(logMessage);
            // finish only schedules the activity to close, so the notifier call after it still
            // runs.
            finish();
            DeregistrationNotifier.getInstance().notifyFailure(e.getError());
        } catch (Throwable t) {
            // Any other failure logs the same message plus the stack trace and is always reported
            // as UNEXPECTED_ERROR, whatever its cause.
            Logger.logError(logMessage);
            Logger.logError(Logger.getStackTrace(t));
            finish();
            DeregistrationNotifier.getInstance().notifyFailure(Error.UNEXPECTED_ERROR);
        }
    }

    @Override
    protected void onUafAppCommsComplete(int requestCode, String message, Error error) {
        finish();
        // Success is decided by comparing error codes rather than Error instances, so any Error
        // with the same code as NO_ERROR counts as success.
        if (error.getCode() == Error.NO_ERROR.getCode()) {
            DeregistrationNotifier.getInstance().notifySuccess();
        } else {
            DeregistrationNotifier.getInstance().notifyFailure(error);
        }
   }

}
