/*
 * Sends one deregistration request to several UAF clients in turn. onCreate sends to the first
 * client, and each completion callback from the base activity either sends to the next client or,
 * after the last one, finishes the activity and reports the outcome to the DeregistrationNotifier
 * singleton. The request string and the client identifiers come from the launching intent's extras
 * and are read again on every send. nextIndex is the cursor shared by the send method and the
 * callback. A failure while building or sending stops the sequence, finishes the activity and
 * reports a failure.
 */
package com.qualevik.fido.client.sdk.dereg;

import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import com.qualevik.fido.client.sdk.core.Error;
import com.qualevik.fido.client.sdk.exception.UafProcessingException;
import com.qualevik.fido.client.sdk.uaf.UafBaseActivity;
import com.qualevik.fido.client.sdk.uaf.intent.OperationType;
import com.qualevik.fido.client.sdk.uaf.intent.UafIntents;

import app.logging.Logger;
import runtime.guard.WindowFlagHelper;
import com.cyb.com.R;

/**
 * Activity that sends a deregistration request to each UAF client in turn and reports the outcome to the
 * deregistration notifier once every client has responded.
*/
public class UafClientDeregisterActivity extends UafBaseActivity {

    public static String EXTRA_DEREGISTRATION_REQUEST = "DeregistrationRequest";
    public static String EXTRA_UAF_CLIENT_IDENTIFIERS = "UafClientIdentifiers";

    /**
     * Overwritten from the extras on every send, together with the array below.
     */
    private String deregistrationRequest;
    private String[] uafClientIdentifiers;
    /**
     * Index of the next client to send to; it is advanced as the identifier is passed to
     * sendUafClientIntent, so it counts the sends started, including one that then throws.
     */
    private int nextIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_uaf_client_deregister);
        WindowFlagHelper.a(getWindow(), WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Sends to index 0. A null or empty identifier array makes that lookup throw, which the
        // Throwable branch reports as UNEXPECTED_ERROR.
        sendDeregistrationRequestToClient();
    }

    @Override
    protected void onUafAppCommsComplete(int requestCode, String uafIdentifier, Error error) {
        // nextIndex equals the array length only after the last client's request has gone out.
        // With three clients: onCreate sends index 0 (nextIndex 1); the first callback sends index
        // 1 (2); the second sends index 2 (3); on the third, 3 == 3, so the activity finishes.
        // Only the error passed with that last callback decides success or failure; errors passed
        // with earlier callbacks do not stop the sequence.
        if (nextIndex == uafClientIdentifiers.length) {
            finish();
            if (error.getCode() == Error.NO_ERROR.getCode()) {
                DeregistrationNotifier.getInstance().notifySuccess();
            } else {
                DeregistrationNotifier.getInstance().notifyFailure(error);
            }
        } else {
            sendDeregistrationRequestToClient();
        }
    }

    /**
     * Reads the extras again on every call; a missing bundle causes a NullPointerException that
     * ends in the Throwable branch.
     */
    protected void sendDeregistrationRequestToClient() {
        try {
            // Get the Intent that started this Activity
            final Bundle extras = getIntent().getExtras();

            deregistrationRequest = extras.getString(EXTRA_DEREGISTRATION_REQUEST);
            uafClientIdentifiers = extras.getStringArray(EXTRA_UAF_CLIENT_IDENTIFIERS);

            // The debug prefix is built on each call; every element is XOR-derived from one
            // assigned earlier, so the statements must stay in this order.
            char[] chars = new char[50];
            chars[47] = (char) (0xffff9a71 ^ 0xffff9a35);
            chars[43] = (char) (chars[47] ^ 0x30);
            chars[15] = (char) (chars[43] ^ 0);
            chars[39] = (char) (chars[15] ^ 0);
            chars[34] = (char) (chars[39] ^ 0x17);
            chars[22] = (char) (chars[43] ^ 0x54);
            chars[18] = (char) (chars[47] ^ 0x30);
            chars[21] = (char) (chars[15] ^ 0x1a);
            chars[33] = (char) (chars[22] ^ 0);
            chars[40] = (char) (chars[33] ^ 0);
            chars[29] = (char) (chars[21] ^ 0x1a);
            chars[49] = (char) (chars[15] ^ 0x54);
            chars[48] = (char) (chars[34] ^ 0x59);
            chars[0] = (char) (chars[40] ^ 0x73);
            chars[10] = (char) (chars[34] ^ 0x11);
            chars[44] = (char) (chars[40] ^ 0x48);
            chars[3] = (char) (chars[34] ^ 7);
            chars[24] = (char) (chars[47] ^ 0x21);
            chars[32] = (char) (chars[48] ^ 0x55);
            chars[36] = (char) (chars[32] ^ 6);
            chars[8] = (char) (chars[34] ^ 7);
            chars[11] = (char) (chars[0] ^ 0x36);
            chars[31] = (char) (chars[8] ^ 0x10);
            chars[25] = (char) (chars[44] ^ 0x19);
            chars[27] = (char) (chars[10] ^ 0x17);
            chars[26] = (char) (chars[47] ^ 0x31);
            chars[12] = (char) (chars[43] ^ 0x13);
            chars[17] = (char) (chars[24] ^ 4);
            chars[5] = (char) (chars[27] ^ 0xb);
            chars[23] = (char) (chars[36] ^ 0x1b);
            chars[20] = (char) (chars[15] ^ 0x1b);
            chars[38] = (char) (chars[40] ^ 0x4e);
            chars[45] = (char) (chars[33] ^ 0);
            chars[37] = (char) (chars[47] ^ 0x21);
            chars[4] = (char) (chars[27] ^ 0xc);
            chars[13] = (char) (chars[34] ^ 0xa);
            chars[19] = (char) (chars[29] ^ 0x1d);
            chars[28] = (char) (chars[29] ^ 7);
            chars[9] = (char) (chars[20] ^ 0xa);
            chars[6] = (char) (chars[15] ^ 0x13);
            chars[41] = (char) (chars[12] ^ 0x10);
            chars[46] = (char) (chars[8] ^ 0x2d);
            chars[2] = (char) (chars[11] ^ 0xb);
            chars[7] = (char) (chars[23] ^ 0x52);
            chars[16] = (char) (chars[22] ^ 0x52);
            chars[35] = (char) (chars[27] ^ 9);
            chars[30] = (char) (chars[29] ^ 0x54);
            chars[42] = (char) (chars[26] ^ 0x1c);
            chars[1] = (char) (chars[35] ^ 9);
            chars[14] = (char) (chars[31] ^ 7);
            final String debugPrefix = new String(chars).intern();
            // Uses nextIndex before it is advanced, so this logs the client about to be contacted.
            // An index past the end throws here, before any intent is built.
            Logger.logDebug(debugPrefix + uafClientIdentifiers[nextIndex].toString());

            // The same operation intent is built for every client; only the target identifier
            // passed below differs.
            Intent intent = UafIntents.createOperationIntent(OperationType.Deregistration, deregistrationRequest);
            // The postfix increment takes the current index and advances nextIndex before
            // sendUafClientIntent runs, so the next callback already sees the updated count.
            sendUafClientIntent(OperationType.Deregistration, intent, uafClientIdentifiers[nextIndex++]);
        } catch (UafProcessingException e) {
            // This prefix and the separator below are built only on this path; the logged line is
            // prefix, error code, separator, then error message.
            char[] chars = new char[46];
            chars[0] = (char) (0xfffff738 ^ 0xfffff77e);
            chars[16] = (char) (chars[0] ^ 7);
            chars[36] = (char) (chars[16] ^ 0x33);
            chars[43] = (char) (chars[0] ^ 0x23);
            chars[28] = (char) (chars[0] ^ 0x32);
            chars[42] = (char) (chars[28] ^ 0x10);
            chars[1] = (char) (chars[0] ^ 0x27);
            chars[39] = (char) (chars[42] ^ 0x44);
            chars[12] = (char) (chars[36] ^ 0x1c);
            chars[10] = (char) (chars[28] ^ 7);
            chars[20] = (char) (chars[0] ^ 0x2a);
            chars[6] = (char) (chars[1] ^ 0x41);
            chars[31] = (char) (chars[12] ^ 0x1a);
            chars[13] = (char) (chars[36] ^ 0x16);
            chars[7] = (char) (chars[0] ^ 0x32);
            chars[32] = (char) (chars[28] ^ 0x5a);
            chars[2] = (char) (chars[39] ^ 0x49);
            chars[18] = (char) (chars[10] ^ 0x53);
            chars[17] = (char) (chars[39] ^ 0x66);
            chars[22] = (char) (chars[1] ^ 4);
            chars[9] = (char) (chars[13] ^ 0x44);
            chars[4] = (char) (chars[16] ^ 0x24);
            chars[30] = (char) (chars[0] ^ 0x28);
            chars[38] = (char) (chars[1] ^ 0x13);
            chars[33] = (char) (chars[12] ^ 0x4e);
            chars[26] = (char) (chars[2] ^ 0);
            chars[5] = (char) (chars[16] ^ 0x25);
            chars[40] = (char) (chars[0] ^ 5);
            chars[41] = (char) (chars[40] ^ 0x2c);
            chars[25] = (char) (chars[20] ^ 0x4c);
            chars[23] = (char) (chars[25] ^ 0x4e);
            chars[35] = (char) (chars[6] ^ 0x52);
            chars[19] = (char) (chars[30] ^ 0xd);
            chars[34] = (char) (chars[38] ^ 0x37);
            chars[8] = (char) (chars[20] ^ 3);
            chars[14] = (char) (chars[39] ^ 0);
            chars[44] = (char) (chars[41] ^ 0x55);
            chars[15] = (char) (chars[7] ^ 0x21);
            chars[3] = (char) (chars[10] ^ 0x1f);
            chars[37] = (char) (chars[7] ^ 0x1b);
            chars[29] = (char) (chars[28] ^ 0x11);
            chars[11] = (char) (chars[2] ^ 0xc);
            chars[21] = (char) (chars[2] ^ 0);
            chars[24] = (char) (chars[37] ^ 0x1b);
            chars[45] = (char) (chars[7] ^ 0x54);
            chars[27] = (char) (chars[22] ^ 0xb);
            final String errorPrefix = new String(chars).intern();
            char[] infixChars = new char[11];
            infixChars[9] = (char) (0xffffd85a ^ 0xffffd860);
            infixChars[0] = (char) (infixChars[9] ^ 0x16);
            infixChars[5] = (char) (infixChars[0] ^ 0x5f);
            infixChars[6] = (char) (infixChars[5] ^ 0x12);
            infixChars[1] = (char) (infixChars[0] ^ 0xc);
            infixChars[10] = (char) (infixChars[9] ^ 0x1a);
            infixChars[4] = (char) (infixChars[5] ^ 0);
            infixChars[7] = (char) (infixChars[5] ^ 0x14);
            infixChars[3] = (char) (infixChars[5] ^ 0x16);
            infixChars[8] = (char) (infixChars[6] ^ 4);
            infixChars[2] = (char) (infixChars[1] ^ 0x6d);
            Logger.logError(errorPrefix + e.getError().getCode() + new String(infixChars).intern() + e.getError().getMessage());
            // From here no further send is started, so clients later in the array are not
            // contacted.
            finish();
            // Passes the exception's own Error to the notifier unchanged.
            DeregistrationNotifier.getInstance().notifyFailure(e.getError());
        } catch (Throwable t) {
            // Any other failure logs this fixed message plus the stack trace and is always
            // reported as UNEXPECTED_ERROR, whatever its cause.
            char[] chars = new char[32];
            chars[5] = (char) (0xffff975c ^ 0xffff9738);
            chars[13] = (char) (chars[5] ^ 0);
            chars[25] = (char) (chars[13] ^ 0x44);
            chars[9] = (char) (chars[25] ^ 0);
            chars[18] = (char) (chars[13] ^ 0x44);
            chars[22] = (char) (chars[5] ^ 1);
            chars[31] = (char) (chars[22] ^ 0x11);
            chars[29] = (char) (chars[9] ^ 0x45);
            chars[21] = (char) (chars[9] ^ 0x49);
            chars[7] = (char) (chars[13] ^ 0x10);
            chars[4] = (char) (chars[21] ^ 0xc);
            chars[8] = (char) (chars[18] ^ 0x4f);
            chars[19] = (char) (chars[9] ^ 0x43);
            chars[16] = (char) (chars[13] ^ 0x25);
            chars[23] = (char) (chars[25] ^ 0x4e);
            chars[6] = (char) (chars[5] ^ 0x44);
            chars[26] = (char) (chars[16] ^ 0x28);
            chars[30] = (char) (chars[26] ^ 7);
            chars[3] = (char) (chars[5] ^ 8);
            chars[28] = (char) (chars[5] ^ 0x10);
            chars[0] = (char) (chars[13] ^ 0x22);
            chars[27] = (char) (chars[7] ^ 0x1a);
            chars[24] = (char) (chars[22] ^ 0x11);
            chars[20] = (char) (chars[5] ^ 8);
            chars[1] = (char) (chars[8] ^ 0xe);
            chars[10] = (char) (chars[8] ^ 0x1c);
            chars[15] = (char) (chars[29] ^ 0x30);
            chars[12] = (char) (chars[30] ^ 0);
            chars[14] = (char) (chars[7] ^ 0x54);
            chars[17] = (char) (chars[30] ^ 0x28);
            chars[11] = (char) (chars[29] ^ 0);
            chars[2] = (char) (chars[7] ^ 0x1d);
            Logger.logError(new String(chars).intern());
            Logger.logError(Logger.getStackTrace(t));
            finish();
            DeregistrationNotifier.getInstance().notifyFailure(Error.UNEXPECTED_ERROR);
        }
    }
}
