/*
 * Runs a FIDO UAF client or ASM component as a separate Android activity and turns its result into
 * one callback. A subclass calls sendUafClientIntent or sendUafAsmIntent, which stores the request
 * kind in a field, points the intent at an explicit component and starts it for a result with
 * request code 1 or 2. onActivityResult routes the result by that code to
 * onUafClientActivityResult or onUafAsmActivityResult. Those check the result code, pull the
 * response out of the returned intent and pass it, or an Error, to the overridable
 * onUafAppCommsComplete. The commsCompleteCalled flag stops an exception thrown inside a success
 * callback from being reported a second time as an error.
 */
package com.qualevik.fido.client.sdk.uaf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.qualevik.fido.client.sdk.authenticators.ClientContext;
import com.qualevik.fido.client.sdk.authenticators.ClientRegistry;
import com.qualevik.fido.client.sdk.authenticators.IntentAsmAuthenticator;
import com.qualevik.fido.client.sdk.exception.UafProcessingException;
import com.qualevik.fido.client.sdk.model.AsmRequest;
import com.qualevik.fido.client.sdk.model.AsmResponse;
import com.qualevik.fido.client.sdk.uaf.intent.IntentDiagnostics;
import com.qualevik.fido.client.sdk.uaf.intent.OperationType;
import com.qualevik.fido.client.sdk.uaf.intent.UafIntents;
import com.google.gson.Gson;

import app.logging.Logger;
import com.cyb.com.R;

/**
 * Abstract base for activities that talk to UAF clients and ASMs through intents. A subclass
 * starts work with one of the send methods and overrides onUafAppCommsComplete to receive the
 * outcome. Results for request codes other than the two defined here pass through onActivityResult
 * without any callback.
 */
public abstract class UafBaseActivity extends Activity {

    /**
     * The client code equals this base (1) and the ASM code is base + 1 (2). These two values are
     * what onActivityResult switches on to tell the two kinds of result apart.
     */
    private static final int ACTIVITY_BASE_REQUEST_CODE = 1;
    private static final int UAF_CLIENT_REQUEST_CODE = ACTIVITY_BASE_REQUEST_CODE;
    /**
     * Must differ from UAF_CLIENT_REQUEST_CODE. Both are used as case labels in the same switch,
     * so equal values would fail to compile, and the two result paths could not be separated.
     */
    private static final int UAF_ASM_REQUEST_CODE = ACTIVITY_BASE_REQUEST_CODE + 1;

    /**
     * Written by sendUafClientIntent and read when a client result arrives, where it tells
     * UafIntents.extractResponse which operation the response belongs to. Only the latest value is
     * kept, so a result is interpreted with whichever operation was sent last.
     */
    private OperationType uafClientRequest;
    /**
     * Written by sendUafAsmIntent and handed to IntentDiagnostics.logIntentExtras when an ASM
     * response is read. It stays null until this instance sends an ASM intent.
     */
    private AsmRequest.Type asmRequestType;
    /**
     * Set just before a success callback is made, so a throw from that callback is only logged and
     * not reported a second time.
     */
    private boolean commsCompleteCalled;

    /**
     * Parses the ASM response JSON in getUafAsmResponse so its status code can be checked before
     * the raw string is handed on.
     */
    Gson gson = new Gson();

    /**
     * Reads the ASM response string out of the returned intent and checks it. The string is parsed
     * into AsmResponse only to inspect statusCode. A missing extra or unparsable JSON raises a
     * RuntimeException, and a non-success status raises UafProcessingException with the mapped
     * error. Otherwise the original JSON text is returned unchanged. data must be non-null,
     * because it is dereferenced directly; onUafAsmActivityResult returns early on null data to
     * keep that precondition.
     */
    protected String getUafAsmResponse(Intent data) throws UafProcessingException {
        // The debug message text is assembled at run time in a char array. Each entry is
        // XOR-derived from a seed or from an entry set on an earlier line, so the order of these
        // assignments matters and reordering them changes the text.
        char[] logChars = new char[25];
        logChars[17] = (char) (0x4065 ^ 0x4045);
        logChars[21] = (char) (logChars[17] ^ 0x4c);
        logChars[6] = (char) (logChars[21] ^ 0x2d);
        logChars[22] = (char) (logChars[6] ^ 0x24);
        logChars[15] = (char) (logChars[21] ^ 0x1f);
        logChars[3] = (char) (logChars[17] ^ 0x75);
        logChars[1] = (char) (logChars[21] ^ 9);
        logChars[4] = (char) (logChars[15] ^ 0x12);
        logChars[20] = (char) (logChars[17] ^ 0x4c);
        logChars[14] = (char) (logChars[20] ^ 2);
        logChars[0] = (char) (logChars[3] ^ 0x32);
        logChars[13] = (char) (logChars[0] ^ 8);
        logChars[19] = (char) (logChars[4] ^ 0);
        logChars[2] = (char) (logChars[14] ^ 0x1a);
        logChars[10] = (char) (logChars[6] ^ 0x24);
        logChars[12] = (char) (logChars[22] ^ 0x15);
        logChars[7] = (char) (logChars[12] ^ 3);
        logChars[11] = (char) (logChars[1] ^ 0x16);
        logChars[18] = (char) (logChars[21] ^ 0xf);
        logChars[8] = (char) (logChars[17] ^ 0x4d);
        logChars[23] = (char) (logChars[22] ^ 1);
        logChars[5] = (char) (logChars[3] ^ 0x33);
        logChars[24] = (char) (logChars[7] ^ 0x5d);
        logChars[16] = (char) (logChars[2] ^ 0x11);
        logChars[9] = (char) (logChars[6] ^ 0x13);
        // intern() returns the pooled canonical instance of the assembled text, which is then
        // written at debug level on entry to the method.
        Logger.logDebug(new String(logChars).intern());

        // Runs before the extra is read, so the intent's contents are passed on for diagnostics
        // even when the response turns out to be missing or malformed.
        IntentDiagnostics.logIntentExtras(data, asmRequestType);

        // The name of the intent extra that holds the response JSON is built the same way as the
        // log text above.
        char[] keyChars = new char[7];
        keyChars[4] = (char) (0xffff8c26 ^ 0xffff8c47);
        keyChars[3] = (char) (keyChars[4] ^ 0x12);
        keyChars[0] = (char) (keyChars[4] ^ 0xc);
        keyChars[2] = (char) (keyChars[0] ^ 0x1e);
        keyChars[5] = (char) (keyChars[3] ^ 0x14);
        keyChars[6] = (char) (keyChars[5] ^ 2);
        keyChars[1] = (char) (keyChars[4] ^ 4);
        // Intent.getStringExtra returns null when no extra with that name exists, which sends
        // control to the else branch below.
        String result = data.getStringExtra(new String(keyChars).intern());
        if (result != null) {
            AsmResponse response;
            try {
                // Gson maps the JSON onto AsmResponse. The parsed object is used only for the
                // status check below and is not returned.
                response = gson.fromJson(result, AsmResponse.class);
            } catch (Exception e) {
                // Any parsing exception becomes a RuntimeException with a fixed message built
                // here. In onActivityResult it lands in the Throwable handler and is reported as
                // UNEXPECTED_ERROR.
                char[] errorChars = new char[29];
                errorChars[11] = (char) (0x261a ^ 0x267b);
                errorChars[9] = (char) (errorChars[11] ^ 0x41);
                errorChars[2] = (char) (errorChars[9] ^ 0x49);
                errorChars[25] = (char) (errorChars[9] ^ 0x4e);
                errorChars[10] = (char) (errorChars[25] ^ 0x1e);
                errorChars[14] = (char) (errorChars[10] ^ 0x15);
                errorChars[15] = (char) (errorChars[10] ^ 0x50);
                errorChars[26] = (char) (errorChars[15] ^ 0x53);
                errorChars[23] = (char) (errorChars[11] ^ 0x11);
                errorChars[3] = (char) (errorChars[2] ^ 5);
                errorChars[17] = (char) (errorChars[11] ^ 0x32);
                errorChars[20] = (char) (errorChars[14] ^ 0x17);
                errorChars[7] = (char) (errorChars[9] ^ 0x54);
                errorChars[27] = (char) (errorChars[2] ^ 0xc);
                errorChars[18] = (char) (errorChars[15] ^ 0x6d);
                errorChars[5] = (char) (errorChars[25] ^ 0xa);
                errorChars[4] = (char) (errorChars[2] ^ 0xc);
                errorChars[24] = (char) (errorChars[9] ^ 0x4f);
                errorChars[1] = (char) (errorChars[7] ^ 0x15);
                errorChars[12] = (char) (errorChars[14] ^ 0x17);
                errorChars[8] = (char) (errorChars[20] ^ 0x1d);
                errorChars[0] = (char) (errorChars[11] ^ 0x27);
                errorChars[16] = (char) (errorChars[20] ^ 0x33);
                errorChars[22] = (char) (errorChars[27] ^ 0x16);
                errorChars[13] = (char) (errorChars[18] ^ 0x3e);
                errorChars[28] = (char) (errorChars[18] ^ 0x63);
                errorChars[6] = (char) (errorChars[18] ^ 0x6d);
                errorChars[19] = (char) (errorChars[7] ^ 0x54);
                errorChars[21] = (char) (errorChars[24] ^ 0xa);
                String message = new String(errorChars).intern();
                throw new RuntimeException(message);
            }
            // Any statusCode other than the NO_ERROR code counts as a failure, even though the
            // JSON itself parsed.
            if (response.statusCode != com.qualevik.fido.client.sdk.core.Error.NO_ERROR.getCode()) {
                com.qualevik.fido.client.sdk.core.Error error =
                        com.qualevik.fido.client.sdk.uaf.asm.AsmErrors.fromStatusCode(response.statusCode);
                // The UafProcessingException is caught by the matching handler in
                // onActivityResult, which logs the error code and message and reports this Error
                // to onUafAppCommsComplete.
                throw new UafProcessingException(error);
            }
        } else {
            // Reached when the expected extra is absent. A fixed message is built and thrown as a
            // RuntimeException, which onActivityResult reports as UNEXPECTED_ERROR.
            char[] errorChars = new char[52];
            errorChars[34] = (char) (0xffffc9f2 ^ 0xffffc9d2);
            errorChars[26] = (char) (errorChars[34] ^ 0);
            errorChars[23] = (char) (errorChars[26] ^ 0);
            errorChars[24] = (char) (errorChars[23] ^ 0x49);
            errorChars[2] = (char) (errorChars[23] ^ 0x66);
            errorChars[28] = (char) (errorChars[2] ^ 0x2f);
            errorChars[37] = (char) (errorChars[2] ^ 0x23);
            errorChars[0] = (char) (errorChars[37] ^ 0x30);
            errorChars[17] = (char) (errorChars[2] ^ 0x2f);
            errorChars[46] = (char) (errorChars[24] ^ 0x49);
            errorChars[8] = (char) (errorChars[24] ^ 0x1b);
            errorChars[20] = (char) (errorChars[46] ^ 0x45);
            errorChars[25] = (char) (errorChars[8] ^ 1);
            errorChars[50] = (char) (errorChars[46] ^ 0x52);
            errorChars[29] = (char) (errorChars[50] ^ 1);
            errorChars[51] = (char) (errorChars[2] ^ 0x27);
            errorChars[22] = (char) (errorChars[0] ^ 0x21);
            errorChars[7] = (char) (errorChars[26] ^ 0);
            errorChars[3] = (char) (errorChars[17] ^ 0x49);
            errorChars[39] = (char) (errorChars[8] ^ 0x1f);
            errorChars[38] = (char) (errorChars[25] ^ 0x53);
            errorChars[33] = (char) (errorChars[29] ^ 0x14);
            errorChars[1] = (char) (errorChars[28] ^ 0x28);
            errorChars[14] = (char) (errorChars[46] ^ 0x53);
            errorChars[21] = (char) (errorChars[8] ^ 0x1c);
            errorChars[6] = (char) (errorChars[22] ^ 0x39);
            errorChars[41] = (char) (errorChars[28] ^ 0x1a);
            errorChars[44] = (char) (errorChars[1] ^ 0x26);
            errorChars[13] = (char) (errorChars[25] ^ 0x1d);
            errorChars[27] = (char) (errorChars[38] ^ 0x4d);
            errorChars[5] = (char) (errorChars[3] ^ 0x73);
            errorChars[10] = (char) (errorChars[39] ^ 0x1e);
            errorChars[11] = (char) (errorChars[25] ^ 3);
            errorChars[30] = (char) (errorChars[3] ^ 0x53);
            errorChars[4] = (char) (errorChars[20] ^ 0x24);
            errorChars[19] = (char) (errorChars[33] ^ 0x13);
            errorChars[42] = (char) (errorChars[27] ^ 0x1e);
            errorChars[48] = (char) (errorChars[28] ^ 0x11);
            errorChars[47] = (char) (errorChars[2] ^ 0x23);
            errorChars[32] = (char) (errorChars[20] ^ 0xb);
            errorChars[15] = (char) (errorChars[0] ^ 0x30);
            errorChars[18] = (char) (errorChars[37] ^ 0xb);
            errorChars[43] = (char) (errorChars[17] ^ 8);
            errorChars[35] = (char) (errorChars[26] ^ 0x54);
            errorChars[45] = (char) (errorChars[3] ^ 0x45);
            errorChars[49] = (char) (errorChars[39] ^ 0x19);
            errorChars[36] = (char) (errorChars[24] ^ 1);
            errorChars[12] = (char) (errorChars[19] ^ 0x1b);
            errorChars[31] = (char) (errorChars[29] ^ 0x1a);
            errorChars[9] = (char) (errorChars[8] ^ 0x17);
            errorChars[40] = (char) (errorChars[13] ^ 0xb);
            errorChars[16] = (char) (errorChars[18] ^ 0x4e);
            String message = new String(errorChars).intern();
            throw new RuntimeException(message);
        }

        // Returns the JSON exactly as the ASM sent it, so onUafAppCommsComplete receives the raw
        // response string and not a reserialized object.
        return result;
    }

    /**
     * Entry point for every activity result. It resets commsCompleteCalled, logs the request and
     * result codes, and dispatches by request code. Any exception raised along the way is turned
     * into an error callback unless the success callback has already been made.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // One marker string, built here, is logged before and after the request/result line so
        // that line stands out in the debug log.
        char[] highlightChars = new char[32];
        highlightChars[25] = (char) (0xffff8eab ^ 0xffff8e81);
        highlightChars[13] = (char) (highlightChars[25] ^ 0);
        highlightChars[8] = (char) (highlightChars[25] ^ 0);
        highlightChars[20] = (char) (highlightChars[13] ^ 0);
        highlightChars[5] = (char) (highlightChars[25] ^ 0);
        highlightChars[15] = (char) (highlightChars[8] ^ 0);
        highlightChars[7] = (char) (highlightChars[25] ^ 0);
        highlightChars[11] = (char) (highlightChars[15] ^ 0);
        highlightChars[3] = (char) (highlightChars[11] ^ 0);
        highlightChars[30] = (char) (highlightChars[15] ^ 0);
        highlightChars[2] = (char) (highlightChars[3] ^ 0);
        highlightChars[0] = (char) (highlightChars[15] ^ 0);
        highlightChars[26] = (char) (highlightChars[0] ^ 0);
        highlightChars[4] = (char) (highlightChars[5] ^ 0);
        highlightChars[16] = (char) (highlightChars[20] ^ 0);
        highlightChars[18] = (char) (highlightChars[3] ^ 0);
        highlightChars[31] = (char) (highlightChars[20] ^ 0);
        highlightChars[29] = (char) (highlightChars[16] ^ 0);
        highlightChars[1] = (char) (highlightChars[16] ^ 0);
        highlightChars[22] = (char) (highlightChars[11] ^ 0);
        highlightChars[14] = (char) (highlightChars[31] ^ 0);
        highlightChars[6] = (char) (highlightChars[30] ^ 0);
        highlightChars[9] = (char) (highlightChars[5] ^ 0);
        highlightChars[24] = (char) (highlightChars[0] ^ 0);
        highlightChars[17] = (char) (highlightChars[29] ^ 0);
        highlightChars[28] = (char) (highlightChars[30] ^ 0);
        highlightChars[21] = (char) (highlightChars[16] ^ 0);
        highlightChars[10] = (char) (highlightChars[17] ^ 0);
        highlightChars[23] = (char) (highlightChars[30] ^ 0);
        highlightChars[12] = (char) (highlightChars[26] ^ 0);
        highlightChars[27] = (char) (highlightChars[15] ^ 0);
        highlightChars[19] = (char) (highlightChars[13] ^ 0);
        String highlight = new String(highlightChars).intern();
        // Reset at the start of each delivery. A true value left over from an earlier result would
        // otherwise make the catch blocks below silently swallow a new failure.
        commsCompleteCalled = false;
        try {
            // Called inside the try, so an exception from the superclass handling is also logged
            // and reported through onUafAppCommsComplete.
            super.onActivityResult(requestCode, resultCode, data);

            Logger.logDebug(highlight);

            // Label text for the log line that records which request returned and with what
            // result, assembled at run time like the other messages.
            char[] requestLabelChars = new char[38];
            requestLabelChars[33] = (char) (0xffffd9ad ^ 0xffffd9c9);
            requestLabelChars[0] = (char) (requestLabelChars[33] ^ 0x4e);
            requestLabelChars[29] = (char) (requestLabelChars[0] ^ 0x59);
            requestLabelChars[10] = (char) (requestLabelChars[0] ^ 0x5e);
            requestLabelChars[24] = (char) (requestLabelChars[10] ^ 6);
            requestLabelChars[34] = (char) (requestLabelChars[33] ^ 1);
            requestLabelChars[28] = (char) (requestLabelChars[24] ^ 0x17);
            requestLabelChars[26] = (char) (requestLabelChars[28] ^ 0x14);
            requestLabelChars[20] = (char) (requestLabelChars[28] ^ 9);
            requestLabelChars[11] = (char) (requestLabelChars[26] ^ 0x18);
            requestLabelChars[18] = (char) (requestLabelChars[20] ^ 0x1f);
            requestLabelChars[5] = (char) (requestLabelChars[11] ^ 0x49);
            requestLabelChars[3] = (char) (requestLabelChars[11] ^ 0x43);
            requestLabelChars[2] = (char) (requestLabelChars[20] ^ 0x46);
            requestLabelChars[9] = (char) (requestLabelChars[5] ^ 0x43);
            requestLabelChars[8] = (char) (requestLabelChars[2] ^ 0x6b);
            requestLabelChars[1] = (char) (requestLabelChars[2] ^ 0);
            requestLabelChars[32] = (char) (requestLabelChars[11] ^ 6);
            requestLabelChars[25] = (char) (requestLabelChars[2] ^ 0x4f);
            requestLabelChars[30] = (char) (requestLabelChars[20] ^ 0x18);
            requestLabelChars[35] = (char) (requestLabelChars[8] ^ 0x61);
            requestLabelChars[21] = (char) (requestLabelChars[8] ^ 0x35);
            requestLabelChars[7] = (char) (requestLabelChars[21] ^ 0x1a);
            requestLabelChars[27] = (char) (requestLabelChars[34] ^ 0x10);
            requestLabelChars[6] = (char) (requestLabelChars[29] ^ 0x1c);
            requestLabelChars[4] = (char) (requestLabelChars[29] ^ 0x59);
            requestLabelChars[23] = (char) (requestLabelChars[27] ^ 0x55);
            requestLabelChars[12] = (char) (requestLabelChars[21] ^ 2);
            requestLabelChars[16] = (char) (requestLabelChars[1] ^ 0x78);
            requestLabelChars[22] = (char) (requestLabelChars[16] ^ 0x7c);
            requestLabelChars[14] = (char) (requestLabelChars[4] ^ 0x5e);
            requestLabelChars[13] = (char) (requestLabelChars[35] ^ 0x49);
            requestLabelChars[37] = (char) (requestLabelChars[13] ^ 0x49);
            requestLabelChars[15] = (char) (requestLabelChars[7] ^ 0x17);
            requestLabelChars[19] = (char) (requestLabelChars[15] ^ 0xc);
            requestLabelChars[36] = (char) (requestLabelChars[34] ^ 0x58);
            requestLabelChars[31] = (char) (requestLabelChars[2] ^ 0x69);
            requestLabelChars[17] = (char) (requestLabelChars[16] ^ 0x37);
            String requestLabel = new String(requestLabelChars).intern();
            char[] resultLabelChars = new char[15];
            resultLabelChars[2] = (char) (0x76e7 ^ 0x7695);
            resultLabelChars[9] = (char) (resultLabelChars[2] ^ 0x1d);
            resultLabelChars[4] = (char) (resultLabelChars[2] ^ 1);
            resultLabelChars[10] = (char) (resultLabelChars[4] ^ 0x17);
            resultLabelChars[11] = (char) (resultLabelChars[4] ^ 0x16);
            resultLabelChars[5] = (char) (resultLabelChars[10] ^ 0x11);
            resultLabelChars[3] = (char) (resultLabelChars[10] ^ 1);
            resultLabelChars[14] = (char) (resultLabelChars[10] ^ 0x44);
            resultLabelChars[12] = (char) (resultLabelChars[10] ^ 0x44);
            resultLabelChars[8] = (char) (resultLabelChars[3] ^ 0x26);
            resultLabelChars[7] = (char) (resultLabelChars[10] ^ 0x10);
            resultLabelChars[1] = (char) (resultLabelChars[12] ^ 0);
            resultLabelChars[0] = (char) (resultLabelChars[9] ^ 0x41);
            resultLabelChars[6] = (char) (resultLabelChars[8] ^ 0x2f);
            resultLabelChars[13] = (char) (resultLabelChars[5] ^ 0x48);
            String resultLabel = new String(resultLabelChars).intern();
            char[] suffixChars = new char[10];
            suffixChars[0] = (char) (0xfffff8e7 ^ 0xfffff8c7);
            suffixChars[7] = (char) (suffixChars[0] ^ 0xa);
            suffixChars[8] = (char) (suffixChars[0] ^ 0xa);
            suffixChars[3] = (char) (suffixChars[7] ^ 0);
            suffixChars[4] = (char) (suffixChars[0] ^ 0xa);
            suffixChars[6] = (char) (suffixChars[4] ^ 0);
            suffixChars[9] = (char) (suffixChars[8] ^ 0);
            suffixChars[2] = (char) (suffixChars[4] ^ 0);
            suffixChars[5] = (char) (suffixChars[2] ^ 0);
            suffixChars[1] = (char) (suffixChars[4] ^ 0);
            // The log line is label + requestCode + label + resultCode + suffix. For example, an
            // ASM call that returns Activity.RESULT_OK logs the numbers 2 and -1.
            Logger.logDebug(requestLabel + requestCode + resultLabel + resultCode
                    + new String(suffixChars).intern());

            Logger.logDebug(highlight);
            // Request code 1 goes to the client handler and 2 to the ASM handler. Any other code,
            // for example from a different startActivityForResult call in a subclass, falls to
            // default and causes no callback.
            switch (requestCode) {
                case UAF_CLIENT_REQUEST_CODE:
                    onUafClientActivityResult(requestCode, resultCode, data);
                    break;

                case UAF_ASM_REQUEST_CODE:
                    onUafAsmActivityResult(requestCode, resultCode, data);
                    break;

                default:
                    break;
            }
        } catch (UafProcessingException e) {
            // Handles errors raised as UafProcessingException, such as a failing ASM status from
            // getUafAsmResponse. The log entry combines a fixed prefix, the error's numeric code,
            // a separator and the error message.
            char[] prefixChars = new char[24];
            prefixChars[18] = (char) (0xffffe3b5 ^ 0xffffe3f6);
            prefixChars[13] = (char) (prefixChars[18] ^ 0x31);
            prefixChars[19] = (char) (prefixChars[13] ^ 0x1d);
            prefixChars[23] = (char) (prefixChars[18] ^ 0x63);
            prefixChars[3] = (char) (prefixChars[13] ^ 0x52);
            prefixChars[7] = (char) (prefixChars[18] ^ 0x26);
            prefixChars[17] = (char) (prefixChars[13] ^ 0x52);
            prefixChars[22] = (char) (prefixChars[13] ^ 0x48);
            prefixChars[1] = (char) (prefixChars[23] ^ 0x61);
            prefixChars[2] = (char) (prefixChars[23] ^ 0x66);
            prefixChars[12] = (char) (prefixChars[1] ^ 0x33);
            prefixChars[20] = (char) (prefixChars[12] ^ 0x16);
            prefixChars[21] = (char) (prefixChars[19] ^ 0xa);
            prefixChars[10] = (char) (prefixChars[18] ^ 0x63);
            prefixChars[16] = (char) (prefixChars[2] ^ 0x68);
            prefixChars[0] = (char) (prefixChars[22] ^ 0x6f);
            prefixChars[4] = (char) (prefixChars[22] ^ 0x79);
            prefixChars[5] = (char) (prefixChars[22] ^ 0x56);
            prefixChars[8] = (char) (prefixChars[0] ^ 0x3b);
            prefixChars[15] = (char) (prefixChars[3] ^ 0x52);
            prefixChars[11] = (char) (prefixChars[10] ^ 0x65);
            prefixChars[6] = (char) (prefixChars[23] ^ 0x49);
            prefixChars[14] = (char) (prefixChars[4] ^ 0x2c);
            prefixChars[9] = (char) (prefixChars[19] ^ 0x1b);
            String prefix = new String(prefixChars).intern();
            // The numeric code is read from the Error carried by the exception, the same object
            // later passed to the callback.
            int code = e.getError().getCode();
            char[] separatorChars = new char[11];
            separatorChars[0] = (char) (0xffff9539 ^ 0xffff9515);
            separatorChars[6] = (char) (separatorChars[0] ^ 0x4d);
            separatorChars[7] = (char) (separatorChars[6] ^ 6);
            separatorChars[9] = (char) (separatorChars[0] ^ 0x16);
            separatorChars[10] = (char) (separatorChars[7] ^ 0x47);
            separatorChars[5] = (char) (separatorChars[6] ^ 0x12);
            separatorChars[8] = (char) (separatorChars[5] ^ 0x16);
            separatorChars[2] = (char) (separatorChars[5] ^ 0x3e);
            separatorChars[3] = (char) (separatorChars[2] ^ 0x28);
            separatorChars[1] = (char) (separatorChars[8] ^ 0x45);
            separatorChars[4] = (char) (separatorChars[0] ^ 0x5f);
            Logger.logError(prefix + code + new String(separatorChars).intern()
                    + e.getError().getMessage());
            // A true flag means the success callback has already run and this exception was thrown
            // from inside it. Returning here keeps one result from producing both a success and an
            // error callback.
            if (commsCompleteCalled) {
                return;
            }
            // The response argument is null on this path, and the Error taken from the exception
            // describes the failure.
            onUafAppCommsComplete(requestCode, null, e.getError());
        } catch (Throwable t) {
            // Catches everything else, including the RuntimeExceptions from getUafAsmResponse for
            // a missing extra or bad JSON. The exception's message is appended to a fixed prefix
            // and logged.
            char[] prefixChars = new char[27];
            prefixChars[14] = (char) (0x4b6f ^ 0x4b06);
            prefixChars[26] = (char) (prefixChars[14] ^ 0x49);
            prefixChars[12] = (char) (prefixChars[26] ^ 0x43);
            prefixChars[10] = (char) (prefixChars[12] ^ 0x43);
            prefixChars[11] = (char) (prefixChars[26] ^ 0x61);
            prefixChars[16] = (char) (prefixChars[11] ^ 0x28);
            prefixChars[17] = (char) (prefixChars[10] ^ 0x54);
            prefixChars[15] = (char) (prefixChars[16] ^ 0x1f);
            prefixChars[13] = (char) (prefixChars[11] ^ 0x35);
            prefixChars[19] = (char) (prefixChars[11] ^ 0x61);
            prefixChars[8] = (char) (prefixChars[10] ^ 0x4e);
            prefixChars[23] = (char) (prefixChars[16] ^ 6);
            prefixChars[21] = (char) (prefixChars[19] ^ 0x52);
            prefixChars[18] = (char) (prefixChars[12] ^ 0x1a);
            prefixChars[7] = (char) (prefixChars[10] ^ 0x45);
            prefixChars[6] = (char) (prefixChars[23] ^ 6);
            prefixChars[24] = (char) (prefixChars[23] ^ 0x1d);
            prefixChars[5] = (char) (prefixChars[26] ^ 0x4c);
            prefixChars[20] = (char) (prefixChars[8] ^ 0x2b);
            prefixChars[1] = (char) (prefixChars[13] ^ 0x35);
            prefixChars[0] = (char) (prefixChars[18] ^ 0x2c);
            prefixChars[25] = (char) (prefixChars[24] ^ 0x48);
            prefixChars[2] = (char) (prefixChars[19] ^ 0x66);
            prefixChars[3] = (char) (prefixChars[15] ^ 0x56);
            prefixChars[4] = (char) (prefixChars[6] ^ 0x2a);
            prefixChars[22] = (char) (prefixChars[17] ^ 6);
            prefixChars[9] = (char) (prefixChars[4] ^ 0x37);
            Logger.logError(new String(prefixChars).intern() + t.getMessage());
            // Same guard as in the handler above: an exception from inside the success callback is
            // only logged.
            if (commsCompleteCalled) {
                return;
            }
            // Wraps the failure in a new Error with the UNEXPECTED_ERROR code and the throwable's
            // localized message. A JSON parse failure, for instance, is reported with the fixed
            // message thrown in getUafAsmResponse.
            onUafAppCommsComplete(requestCode, null,
                    new com.qualevik.fido.client.sdk.core.Error(
                            com.qualevik.fido.client.sdk.core.Error.UNEXPECTED_ERROR.getCode(),
                            t.getLocalizedMessage()));
        }
    }

    /**
     * Handles a result for request code 2. RESULT_OK, and RESULT_CANCELED with a non-null intent,
     * both go on to read the ASM response. RESULT_CANCELED without an intent, and every other
     * result code, produce an UNEXPECTED_ERROR callback and return before any parsing. On success
     * the flag is set and onUafAppCommsComplete receives the raw response with NO_ERROR.
     */
    protected void onUafAsmActivityResult(int requestCode, int resultCode, Intent data) {
        String message;

        // Activity.RESULT_OK is -1 and Activity.RESULT_CANCELED is 0. Any other value, including
        // user-defined codes, goes to default.
        switch (resultCode) {
            case Activity.RESULT_OK:
                // Only the text logged before parsing is chosen here. The parse itself happens
                // after the switch.
                char[] okChars = new char[13];
                okChars[2] = (char) (0xffffc607 ^ 0xffffc64a);
                okChars[9] = (char) (okChars[2] ^ 0x19);
                okChars[12] = (char) (okChars[2] ^ 6);
                okChars[10] = (char) (okChars[12] ^ 0x14);
                okChars[8] = (char) (okChars[12] ^ 7);
                okChars[4] = (char) (okChars[10] ^ 0xd);
                okChars[7] = (char) (okChars[12] ^ 0x1e);
                okChars[5] = (char) (okChars[7] ^ 0x10);
                okChars[3] = (char) (okChars[4] ^ 0x72);
                okChars[1] = (char) (okChars[8] ^ 0x1f);
                okChars[11] = (char) (okChars[7] ^ 0x1a);
                okChars[6] = (char) (okChars[10] ^ 0xc);
                okChars[0] = (char) (okChars[12] ^ 0xa);
                message = new String(okChars).intern();
                break;

            // A cancelled result is logged first and then split on whether the ASM returned an
            // intent.
            case Activity.RESULT_CANCELED:
                char[] cancelChars = new char[20];
                cancelChars[17] = (char) (0xffff86cf ^ 0xffff8683);
                cancelChars[9] = (char) (cancelChars[17] ^ 0x18);
                cancelChars[8] = (char) (cancelChars[17] ^ 0);
                cancelChars[15] = (char) (cancelChars[17] ^ 9);
                cancelChars[18] = (char) (cancelChars[9] ^ 0x11);
                cancelChars[3] = (char) (cancelChars[18] ^ 0x65);
                cancelChars[6] = (char) (cancelChars[9] ^ 7);
                cancelChars[5] = (char) (cancelChars[8] ^ 9);
                cancelChars[19] = (char) (cancelChars[15] ^ 1);
                cancelChars[4] = (char) (cancelChars[6] ^ 1);
                cancelChars[16] = (char) (cancelChars[15] ^ 9);
                cancelChars[13] = (char) (cancelChars[17] ^ 2);
                cancelChars[1] = (char) (cancelChars[18] ^ 0x16);
                cancelChars[10] = (char) (cancelChars[13] ^ 0x11);
                cancelChars[14] = (char) (cancelChars[8] ^ 0xf);
                cancelChars[11] = (char) (cancelChars[19] ^ 7);
                cancelChars[0] = (char) (cancelChars[13] ^ 0xf);
                cancelChars[7] = (char) (cancelChars[5] ^ 0x10);
                cancelChars[2] = (char) (cancelChars[1] ^ 0x1e);
                cancelChars[12] = (char) (cancelChars[4] ^ 0x13);
                Logger.logDebug(new String(cancelChars).intern());
                // Without an intent there is no response to read, and getUafAsmResponse would
                // dereference null. The failure is reported with the os_operation_cancelled
                // resource text instead.
                if (data == null) {
                    char[] noDataChars = new char[22];
                    noDataChars[21] = (char) (0xffffe42b ^ 0xffffe44f);
                    noDataChars[7] = (char) (noDataChars[21] ^ 0xd);
                    noDataChars[8] = (char) (noDataChars[7] ^ 7);
                    noDataChars[1] = (char) (noDataChars[21] ^ 0x37);
                    noDataChars[2] = (char) (noDataChars[1] ^ 0x1e);
                    noDataChars[13] = (char) (noDataChars[7] ^ 0x49);
                    noDataChars[18] = (char) (noDataChars[1] ^ 0x21);
                    noDataChars[12] = (char) (noDataChars[1] ^ 0x27);
                    noDataChars[0] = (char) (noDataChars[7] ^ 0x28);
                    noDataChars[5] = (char) (noDataChars[7] ^ 6);
                    noDataChars[20] = (char) (noDataChars[12] ^ 0x11);
                    noDataChars[11] = (char) (noDataChars[2] ^ 0x23);
                    noDataChars[10] = (char) (noDataChars[5] ^ 0xa);
                    noDataChars[6] = (char) (noDataChars[11] ^ 0x4e);
                    noDataChars[4] = (char) (noDataChars[7] ^ 0x27);
                    noDataChars[14] = (char) (noDataChars[12] ^ 6);
                    noDataChars[3] = (char) (noDataChars[13] ^ 0);
                    noDataChars[19] = (char) (noDataChars[14] ^ 0x1c);
                    noDataChars[16] = (char) (noDataChars[21] ^ 0x10);
                    noDataChars[17] = (char) (noDataChars[8] ^ 0x1b);
                    noDataChars[15] = (char) (noDataChars[4] ^ 0x2b);
                    noDataChars[9] = (char) (noDataChars[19] ^ 0x1a);
                    Logger.logError(new String(noDataChars).intern());
                    // This error callback is made before commsCompleteCalled is set. If it throws,
                    // onActivityResult catches the exception and makes a second error callback.
                    onUafAppCommsComplete(requestCode, null,
                            new com.qualevik.fido.client.sdk.core.Error(
                                    com.qualevik.fido.client.sdk.core.Error.UNEXPECTED_ERROR.getCode(),
                                    (String) getText(R.string.os_operation_cancelled)));
                    // Returning skips the shared logging and parsing after the switch.
                    return;
                }
                // A cancelled result that does carry an intent gets its own log text and then
                // leaves the switch, taking the same parsing path as RESULT_OK.
                char[] cancelDataChars = new char[32];
                cancelDataChars[17] = (char) (0x2ee2 ^ 0x2e87);
                cancelDataChars[25] = (char) (cancelDataChars[17] ^ 0);
                cancelDataChars[19] = (char) (cancelDataChars[25] ^ 0x49);
                cancelDataChars[6] = (char) (cancelDataChars[19] ^ 0x58);
                cancelDataChars[29] = (char) (cancelDataChars[25] ^ 0xc);
                cancelDataChars[2] = (char) (cancelDataChars[29] ^ 0x24);
                cancelDataChars[11] = (char) (cancelDataChars[17] ^ 0x17);
                cancelDataChars[14] = (char) (cancelDataChars[29] ^ 0x1c);
                cancelDataChars[31] = (char) (cancelDataChars[11] ^ 0x5c);
                cancelDataChars[7] = (char) (cancelDataChars[2] ^ 0x28);
                cancelDataChars[23] = (char) (cancelDataChars[2] ^ 0x22);
                cancelDataChars[13] = (char) (cancelDataChars[14] ^ 1);
                cancelDataChars[15] = (char) (cancelDataChars[7] ^ 0x17);
                cancelDataChars[12] = (char) (cancelDataChars[19] ^ 0x49);
                cancelDataChars[26] = (char) (cancelDataChars[2] ^ 0x3e);
                cancelDataChars[18] = (char) (cancelDataChars[23] ^ 0xb);
                cancelDataChars[5] = (char) (cancelDataChars[11] ^ 0x1c);
                cancelDataChars[21] = (char) (cancelDataChars[13] ^ 4);
                cancelDataChars[20] = (char) (cancelDataChars[5] ^ 0x4e);
                cancelDataChars[24] = (char) (cancelDataChars[19] ^ 0x4f);
                cancelDataChars[4] = (char) (cancelDataChars[18] ^ 0x2d);
                cancelDataChars[28] = (char) (cancelDataChars[13] ^ 0x54);
                cancelDataChars[1] = (char) (cancelDataChars[12] ^ 0x36);
                cancelDataChars[8] = (char) (cancelDataChars[6] ^ 0x1a);
                cancelDataChars[9] = (char) (cancelDataChars[6] ^ 0);
                cancelDataChars[16] = (char) (cancelDataChars[20] ^ 0x4e);
                cancelDataChars[0] = (char) (cancelDataChars[25] ^ 0x24);
                cancelDataChars[22] = (char) (cancelDataChars[25] ^ 0x17);
                cancelDataChars[30] = (char) (cancelDataChars[25] ^ 0x11);
                cancelDataChars[3] = (char) (cancelDataChars[23] ^ 0x4f);
                cancelDataChars[27] = (char) (cancelDataChars[25] ^ 0x16);
                cancelDataChars[10] = (char) (cancelDataChars[5] ^ 0x4e);
                message = new String(cancelDataChars).intern();
                break;

            // Any other result code is reported with the activity_result_error resource text
            // followed by the code. For example, resultCode 3 gives that text with "3" appended.
            default:
                char[] unexpectedChars = new char[37];
                unexpectedChars[33] = (char) (0xffffee74 ^ 0xffffee10);
                unexpectedChars[34] = (char) (unexpectedChars[33] ^ 1);
                unexpectedChars[31] = (char) (unexpectedChars[33] ^ 7);
                unexpectedChars[24] = (char) (unexpectedChars[33] ^ 0x16);
                unexpectedChars[26] = (char) (unexpectedChars[33] ^ 0x17);
                unexpectedChars[23] = (char) (unexpectedChars[33] ^ 0x44);
                unexpectedChars[9] = (char) (unexpectedChars[33] ^ 1);
                unexpectedChars[29] = (char) (unexpectedChars[24] ^ 6);
                unexpectedChars[20] = (char) (unexpectedChars[29] ^ 0x1d);
                unexpectedChars[15] = (char) (unexpectedChars[26] ^ 0x12);
                unexpectedChars[25] = (char) (unexpectedChars[15] ^ 4);
                unexpectedChars[16] = (char) (unexpectedChars[20] ^ 0xa);
                unexpectedChars[2] = (char) (unexpectedChars[34] ^ 0x28);
                unexpectedChars[7] = (char) (unexpectedChars[23] ^ 0x58);
                unexpectedChars[4] = (char) (unexpectedChars[9] ^ 0x30);
                unexpectedChars[0] = (char) (unexpectedChars[23] ^ 0x61);
                unexpectedChars[30] = (char) (unexpectedChars[0] ^ 0x61);
                unexpectedChars[13] = (char) (unexpectedChars[23] ^ 0x44);
                unexpectedChars[8] = (char) (unexpectedChars[9] ^ 0x15);
                unexpectedChars[10] = (char) (unexpectedChars[26] ^ 0x10);
                unexpectedChars[3] = (char) (unexpectedChars[0] ^ 0x61);
                unexpectedChars[5] = (char) (unexpectedChars[29] ^ 0x1a);
                unexpectedChars[21] = (char) (unexpectedChars[7] ^ 0xc);
                unexpectedChars[17] = (char) (unexpectedChars[8] ^ 4);
                unexpectedChars[14] = (char) (unexpectedChars[33] ^ 0x44);
                unexpectedChars[32] = (char) (unexpectedChars[15] ^ 0xe);
                unexpectedChars[11] = (char) (unexpectedChars[15] ^ 0x15);
                unexpectedChars[1] = (char) (unexpectedChars[26] ^ 0x20);
                unexpectedChars[12] = (char) (unexpectedChars[3] ^ 0x45);
                unexpectedChars[19] = (char) (unexpectedChars[21] ^ 2);
                unexpectedChars[36] = (char) (unexpectedChars[9] ^ 0x45);
                unexpectedChars[28] = (char) (unexpectedChars[36] ^ 0x4c);
                unexpectedChars[6] = (char) (unexpectedChars[30] ^ 0x45);
                unexpectedChars[35] = (char) (unexpectedChars[15] ^ 0x5b);
                unexpectedChars[18] = (char) (unexpectedChars[34] ^ 0xc);
                unexpectedChars[27] = (char) (unexpectedChars[28] ^ 0x19);
                unexpectedChars[22] = (char) (unexpectedChars[35] ^ 0x43);
                // The result code is appended to the logged message so the unexpected value shows
                // in the error log.
                Logger.logError(new String(unexpectedChars).intern() + resultCode);
                onUafAppCommsComplete(requestCode, null,
                        new com.qualevik.fido.client.sdk.core.Error(
                                com.qualevik.fido.client.sdk.core.Error.UNEXPECTED_ERROR.getCode(),
                                getText(R.string.activity_result_error) + Integer.toString(resultCode)));
                // Returning keeps an unknown result from being parsed as a response.
                return;
        }

        // A cancelled result that still carries an intent is handled like a regular ASM response
        Logger.logDebug(message);
        // Can throw RuntimeException or UafProcessingException. Because commsCompleteCalled is
        // still false at this point, onActivityResult turns either one into an error callback.
        String asmResponse = getUafAsmResponse(data);
        // Set immediately before the success callback, so any exception raised from here on is
        // understood to come from inside that callback.
        commsCompleteCalled = true;
        onUafAppCommsComplete(requestCode, asmResponse, com.qualevik.fido.client.sdk.core.Error.NO_ERROR);
    }

    /**
     * Handles a result for request code 1. RESULT_OK goes straight to response extraction.
     * RESULT_CANCELED with an intent first passes the intent to UafIntents.checkError and then
     * extracts. RESULT_CANCELED without an intent, and any other result code, produce an
     * UNEXPECTED_ERROR callback and return. Any UafProcessingException thrown by the UafIntents
     * calls is reported as an error by onActivityResult.
     */
    protected void onUafClientActivityResult(int requestCode, int resultCode, Intent data) {

        switch (resultCode) {
            // Only a debug line is written here. Extraction of the response happens after the
            // switch.
            case Activity.RESULT_OK:
                char[] okChars = new char[16];
                okChars[1] = (char) (0x338d ^ 0x33c1);
                okChars[10] = (char) (okChars[1] ^ 0x19);
                okChars[2] = (char) (okChars[1] ^ 5);
                okChars[13] = (char) (okChars[2] ^ 0x16);
                okChars[11] = (char) (okChars[10] ^ 0x19);
                okChars[7] = (char) (okChars[1] ^ 0x1e);
                okChars[4] = (char) (okChars[7] ^ 0x1c);
                okChars[9] = (char) (okChars[7] ^ 1);
                okChars[6] = (char) (okChars[4] ^ 0x6e);
                okChars[12] = (char) (okChars[13] ^ 0xb);
                okChars[14] = (char) (okChars[4] ^ 1);
                okChars[3] = (char) (okChars[6] ^ 0x65);
                okChars[15] = (char) (okChars[12] ^ 0x1f);
                okChars[0] = (char) (okChars[9] ^ 0x10);
                okChars[5] = (char) (okChars[0] ^ 0x17);
                okChars[8] = (char) (okChars[9] ^ 0x16);
                Logger.logDebug(new String(okChars).intern());
                break;

            // A cancelled result is logged first and then split on whether the client returned an
            // intent.
            case Activity.RESULT_CANCELED:
                char[] cancelChars = new char[23];
                cancelChars[2] = (char) (0x27eb ^ 0x27a2);
                cancelChars[13] = (char) (cancelChars[2] ^ 0x16);
                cancelChars[21] = (char) (cancelChars[13] ^ 0x1a);
                cancelChars[19] = (char) (cancelChars[21] ^ 9);
                cancelChars[6] = (char) (cancelChars[13] ^ 0x7f);
                cancelChars[18] = (char) (cancelChars[6] ^ 0x65);
                cancelChars[0] = (char) (cancelChars[2] ^ 0xa);
                cancelChars[5] = (char) (cancelChars[19] ^ 0x18);
                cancelChars[12] = (char) (cancelChars[19] ^ 0x18);
                cancelChars[10] = (char) (cancelChars[21] ^ 0x10);
                cancelChars[17] = (char) (cancelChars[18] ^ 6);
                cancelChars[8] = (char) (cancelChars[2] ^ 0xc);
                cancelChars[3] = (char) (cancelChars[5] ^ 0x11);
                cancelChars[11] = (char) (cancelChars[19] ^ 0);
                cancelChars[4] = (char) (cancelChars[19] ^ 2);
                cancelChars[16] = (char) (cancelChars[5] ^ 0x1a);
                cancelChars[1] = (char) (cancelChars[8] ^ 9);
                cancelChars[20] = (char) (cancelChars[18] ^ 9);
                cancelChars[22] = (char) (cancelChars[21] ^ 1);
                cancelChars[15] = (char) (cancelChars[16] ^ 0xf);
                cancelChars[14] = (char) (cancelChars[0] ^ 0);
                cancelChars[9] = (char) (cancelChars[2] ^ 0x1a);
                cancelChars[7] = (char) (cancelChars[14] ^ 0x11);
                Logger.logDebug(new String(cancelChars).intern());
                // No intent means nothing to extract. The os_operation_cancelled resource text is
                // reported with the UNEXPECTED_ERROR code.
                if (data == null) {
                    char[] noDataChars = new char[18];
                    noDataChars[15] = (char) (0xffffc57d ^ 0xffffc513);
                    noDataChars[12] = (char) (noDataChars[15] ^ 0x1a);
                    noDataChars[11] = (char) (noDataChars[15] ^ 0xb);
                    noDataChars[1] = (char) (noDataChars[11] ^ 0xa);
                    noDataChars[0] = (char) (noDataChars[12] ^ 0x3a);
                    noDataChars[8] = (char) (noDataChars[0] ^ 0x3a);
                    noDataChars[9] = (char) (noDataChars[0] ^ 0x6e);
                    noDataChars[4] = (char) (noDataChars[8] ^ 0x1a);
                    noDataChars[10] = (char) (noDataChars[11] ^ 0x17);
                    noDataChars[3] = (char) (noDataChars[12] ^ 0x1d);
                    noDataChars[17] = (char) (noDataChars[10] ^ 0x16);
                    noDataChars[13] = (char) (noDataChars[11] ^ 0x10);
                    noDataChars[6] = (char) (noDataChars[3] ^ 0xc);
                    noDataChars[7] = (char) (noDataChars[17] ^ 0xa);
                    noDataChars[14] = (char) (noDataChars[17] ^ 0x16);
                    noDataChars[2] = (char) (noDataChars[8] ^ 0x54);
                    noDataChars[16] = (char) (noDataChars[12] ^ 0x11);
                    noDataChars[5] = (char) (noDataChars[7] ^ 0x1a);
                    Logger.logError(new String(noDataChars).intern());
                    onUafAppCommsComplete(requestCode, null,
                            new com.qualevik.fido.client.sdk.core.Error(
                                    com.qualevik.fido.client.sdk.core.Error.UNEXPECTED_ERROR.getCode(),
                                    (String) getText(R.string.os_operation_cancelled)));
                    // Returning keeps UafIntents.extractResponse from being called with a null
                    // intent.
                    return;
                }
                // For a cancelled result that carries an intent, a debug line is logged and the
                // intent is handed to UafIntents.checkError before extraction is attempted.
                char[] cancelDataChars = new char[35];
                cancelDataChars[24] = (char) (0xffff9e17 ^ 0xffff9e67);
                cancelDataChars[8] = (char) (cancelDataChars[24] ^ 0x1e);
                cancelDataChars[33] = (char) (cancelDataChars[24] ^ 4);
                cancelDataChars[27] = (char) (cancelDataChars[33] ^ 0x17);
                cancelDataChars[32] = (char) (cancelDataChars[8] ^ 7);
                cancelDataChars[21] = (char) (cancelDataChars[33] ^ 0x10);
                cancelDataChars[23] = (char) (cancelDataChars[32] ^ 0x49);
                cancelDataChars[1] = (char) (cancelDataChars[33] ^ 0x18);
                cancelDataChars[28] = (char) (cancelDataChars[23] ^ 0x45);
                cancelDataChars[12] = (char) (cancelDataChars[24] ^ 4);
                cancelDataChars[15] = (char) (cancelDataChars[1] ^ 9);
                cancelDataChars[19] = (char) (cancelDataChars[21] ^ 0xa);
                cancelDataChars[29] = (char) (cancelDataChars[27] ^ 0x10);
                cancelDataChars[25] = (char) (cancelDataChars[28] ^ 0x17);
                cancelDataChars[17] = (char) (cancelDataChars[32] ^ 0x1c);
                cancelDataChars[26] = (char) (cancelDataChars[12] ^ 0x1b);
                cancelDataChars[31] = (char) (cancelDataChars[21] ^ 0x44);
                cancelDataChars[6] = (char) (cancelDataChars[8] ^ 0x4e);
                cancelDataChars[11] = (char) (cancelDataChars[12] ^ 0x1a);
                cancelDataChars[4] = (char) (cancelDataChars[15] ^ 0xb);
                cancelDataChars[5] = (char) (cancelDataChars[23] ^ 0x54);
                cancelDataChars[0] = (char) (cancelDataChars[6] ^ 0x63);
                cancelDataChars[34] = (char) (cancelDataChars[12] ^ 0x5a);
                cancelDataChars[3] = (char) (cancelDataChars[12] ^ 0x11);
                cancelDataChars[7] = (char) (cancelDataChars[23] ^ 0x69);
                cancelDataChars[18] = (char) (cancelDataChars[6] ^ 0x52);
                cancelDataChars[2] = (char) (cancelDataChars[6] ^ 0x49);
                cancelDataChars[10] = (char) (cancelDataChars[28] ^ 0);
                cancelDataChars[9] = (char) (cancelDataChars[1] ^ 0x18);
                cancelDataChars[16] = (char) (cancelDataChars[12] ^ 0);
                cancelDataChars[30] = (char) (cancelDataChars[27] ^ 0x10);
                cancelDataChars[20] = (char) (cancelDataChars[27] ^ 6);
                cancelDataChars[13] = (char) (cancelDataChars[12] ^ 0x54);
                cancelDataChars[22] = (char) (cancelDataChars[12] ^ 0x58);
                cancelDataChars[14] = (char) (cancelDataChars[11] ^ 0x1c);
                Logger.logDebug(new String(cancelDataChars).intern());
                // Any exception this call throws leaves the method before extraction.
                // onActivityResult catches it and reports an error callback, because
                // commsCompleteCalled is still false.
                UafIntents.checkError(data);
                break;

            // Same handling as the ASM default: the result code is logged and appended to the
            // activity_result_error resource text in the error callback.
            default:
                char[] unexpectedChars = new char[40];
                unexpectedChars[1] = (char) (0x126c ^ 0x1200);
                unexpectedChars[4] = (char) (unexpectedChars[1] ^ 2);
                unexpectedChars[21] = (char) (unexpectedChars[4] ^ 7);
                unexpectedChars[37] = (char) (unexpectedChars[4] ^ 0xb);
                unexpectedChars[3] = (char) (unexpectedChars[37] ^ 0);
                unexpectedChars[29] = (char) (unexpectedChars[21] ^ 0x1a);
                unexpectedChars[19] = (char) (unexpectedChars[21] ^ 0xa);
                unexpectedChars[39] = (char) (unexpectedChars[29] ^ 0x53);
                unexpectedChars[20] = (char) (unexpectedChars[1] ^ 0x18);
                unexpectedChars[9] = (char) (unexpectedChars[20] ^ 0x11);
                unexpectedChars[5] = (char) (unexpectedChars[21] ^ 0x1d);
                unexpectedChars[33] = (char) (unexpectedChars[20] ^ 0x54);
                unexpectedChars[35] = (char) (unexpectedChars[5] ^ 0x1b);
                unexpectedChars[11] = (char) (unexpectedChars[3] ^ 0x15);
                unexpectedChars[36] = (char) (unexpectedChars[19] ^ 7);
                unexpectedChars[26] = (char) (unexpectedChars[4] ^ 0x4e);
                unexpectedChars[13] = (char) (unexpectedChars[19] ^ 0);
                unexpectedChars[25] = (char) (unexpectedChars[3] ^ 0x1c);
                unexpectedChars[34] = (char) (unexpectedChars[4] ^ 0xd);
                unexpectedChars[15] = (char) (unexpectedChars[21] ^ 0xc);
                unexpectedChars[23] = (char) (unexpectedChars[34] ^ 0xa);
                unexpectedChars[32] = (char) (unexpectedChars[33] ^ 0x54);
                unexpectedChars[31] = (char) (unexpectedChars[15] ^ 9);
                unexpectedChars[10] = (char) (unexpectedChars[36] ^ 0x1c);
                unexpectedChars[0] = (char) (unexpectedChars[35] ^ 0x2c);
                unexpectedChars[14] = (char) (unexpectedChars[3] ^ 0x11);
                unexpectedChars[38] = (char) (unexpectedChars[23] ^ 0x53);
                unexpectedChars[28] = (char) (unexpectedChars[32] ^ 0x11);
                unexpectedChars[2] = (char) (unexpectedChars[9] ^ 0xc);
                unexpectedChars[7] = (char) (unexpectedChars[31] ^ 0x39);
                unexpectedChars[24] = (char) (unexpectedChars[33] ^ 0x54);
                unexpectedChars[17] = (char) (unexpectedChars[15] ^ 0x45);
                unexpectedChars[18] = (char) (unexpectedChars[32] ^ 0x15);
                unexpectedChars[22] = (char) (unexpectedChars[39] ^ 0x56);
                unexpectedChars[27] = (char) (unexpectedChars[9] ^ 0x17);
                unexpectedChars[16] = (char) (unexpectedChars[17] ^ 0x44);
                unexpectedChars[8] = (char) (unexpectedChars[1] ^ 2);
                unexpectedChars[12] = (char) (unexpectedChars[26] ^ 0x45);
                unexpectedChars[6] = (char) (unexpectedChars[8] ^ 0x4e);
                unexpectedChars[30] = (char) (unexpectedChars[11] ^ 5);
                Logger.logError(new String(unexpectedChars).intern() + resultCode);
                onUafAppCommsComplete(requestCode, null,
                        new com.qualevik.fido.client.sdk.core.Error(
                                com.qualevik.fido.client.sdk.core.Error.UNEXPECTED_ERROR.getCode(),
                                getText(R.string.activity_result_error) + Integer.toString(resultCode)));
                // Returning keeps an unknown result from reaching extraction.
                return;
        }

        // Uses the operation stored by the latest sendUafClientIntent call to interpret the
        // returned intent. Any exception it throws is reported as an error, because the flag is
        // not yet set.
        String clientResponse = UafIntents.extractResponse(uafClientRequest, data);
        // Set right before the success callback, for the same reason as in the ASM handler.
        commsCompleteCalled = true;
        onUafAppCommsComplete(requestCode,
                clientResponse,
                com.qualevik.fido.client.sdk.core.Error.NO_ERROR);
    }

    /**
     * Receives each outcome, either a response string with NO_ERROR or a null response with the
     * Error that occurred. The default body does nothing, so results are dropped unless a subclass
     * overrides it. requestCode is 1 for client results and 2 for ASM results.
     */
    protected void onUafAppCommsComplete(int requestCode, String response, com.qualevik.fido.client.sdk.core.Error error) {
        // To be overridden
    }

    /**
     * Starts an ASM activity chosen by a resolved intent match. The ComponentName is built from
     * the match's package name and activity class name, which makes the intent explicit so Android
     * delivers it to that exact activity. The result arrives in onActivityResult under request
     * code 2.
     */
    public void sendUafAsmIntent(AsmRequest.Type requestType, Intent intent, ResolveInfo resolveInfo) throws
            UafProcessingException {
        // Stored before the activity is started, so the value is already in place when the result
        // is read.
        asmRequestType = requestType;

        ComponentName component = new ComponentName(resolveInfo.activityInfo.
                packageName, resolveInfo.activityInfo.name);
        intent.setComponent(component);

        // The request code here is what later sends this result to onUafAsmActivityResult.
        startActivityForResult(intent, UAF_ASM_REQUEST_CODE);
    }

    /**
     * Looks up the authenticator registered under componentId in the ClientRegistry singleton and
     * forwards its ResolveInfo to the overload above. The registered object must be an
     * IntentAsmAuthenticator for the cast to succeed. A null lookup results in a
     * UafProcessingException carrying FIDO_UAF_CLIENT_NOT_FOUND, and no activity is started.
     */
    protected void sendUafAsmIntent(AsmRequest.Type requestType, Intent intent, String componentId) throws
            UafProcessingException {
        IntentAsmAuthenticator asmAuthenticator =
                (IntentAsmAuthenticator) ClientRegistry.getInstance().getAuthenticator(componentId);

        if (asmAuthenticator != null) {
            sendUafAsmIntent(requestType, intent, asmAuthenticator.getResolveInfo());
        } else {
            throw new UafProcessingException(com.qualevik.fido.client.sdk.core.Error.FIDO_UAF_CLIENT_NOT_FOUND);
        }
    }

    /**
     * Starts a UAF client activity the same way as the ASM overload: it stores the operation,
     * makes the intent explicit from the ResolveInfo, and starts it for a result. Here the request
     * code is 1, so the result goes to onUafClientActivityResult.
     */
    public void sendUafClientIntent(OperationType uafClientRequest, Intent intent,
                                    ResolveInfo resolveInfo) throws UafProcessingException {

        // The field is overwritten on each call. It is later passed to UafIntents.extractResponse
        // when the client result arrives.
        this.uafClientRequest = uafClientRequest;

        ComponentName component = new ComponentName(resolveInfo.activityInfo.packageName,
                resolveInfo.activityInfo.name);

        intent.setComponent(component);

        // Request code 1 is what lets onActivityResult tell this result apart from an ASM result.
        startActivityForResult(intent, UAF_CLIENT_REQUEST_CODE);
    }

    /**
     * Resolves componentId through the same ClientRegistry lookup as the ASM overload, but casts
     * the result to ClientContext. A missing entry produces FIDO_UAF_CLIENT_NOT_FOUND, and no
     * intent is sent.
     */
    protected void sendUafClientIntent(OperationType uafClientRequest, Intent intent,
                                       String componentId) throws UafProcessingException {
        ClientContext context = (ClientContext) ClientRegistry.getInstance().getAuthenticator(componentId);

        if (context != null) {
            // The registered context provides the ResolveInfo, and the public overload then sets
            // the component and starts the activity.
            sendUafClientIntent(uafClientRequest, intent, context.getResolveInfo());
        } else {
            throw new UafProcessingException(com.qualevik.fido.client.sdk.core.Error.FIDO_UAF_CLIENT_NOT_FOUND);
        }
    }
}
