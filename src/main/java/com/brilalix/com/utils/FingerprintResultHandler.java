package com.brilalix.com.utils;

import com.brilalix.com.utils.messages.EventBus;
import com.brilalix.com.utils.messages.EventMessage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.brilalix.com.activity.MainActivity;
import com.brilalix.com.bean.FidoBean;
import com.brilalix.com.constants.AppConstants;
import com.brilalix.com.widget.device.DeviceInfoProvider;
import com.cyb.com.R;

import app.context.AuthActivityLauncher;
import auth.fingerprint.SoftTokenLauncher;

/**
 * Turns the results of the FIDO activities into messages posted on the EventBus, or
 * into an alert dialog for some request 71 failures. Keys, labels and message parts are built at
 * run time from XOR-chained char arrays rather than written as literals.
 */
public class FingerprintResultHandler {

    /**
     * Log tag passed to every AppLog call in the class, both the debug lines and the single info
     * line in the soft-token authentication branch.
     */
    private static final String TAG = "m";

    /**
     * Created lazily by getInstance on first use and returned on every later call; nothing else in
     * the class assigns it.
     */
    private static FingerprintResultHandler instance;

    public static final int STATUS_60 = 60;

    public static final int STATUS_70 = 70;

    public static final int STATUS_80 = 80;

    public static final int STATUS_90 = 90;

    public static final int STATUS_100 = 100;

    /**
     * Double-checked lazy creation: the outer null test skips the lock once the instance exists,
     * and the second test inside the class lock stops a thread that waited on the lock from
     * creating a second handler after another thread already did.
     */
    public static FingerprintResultHandler getInstance() {
        if (instance == null) {
            synchronized (FingerprintResultHandler.class) {
                if (instance == null) {
                    instance = new FingerprintResultHandler();
                }
            }
        }

        // All callers get the same handler after the first creation; the handler keeps no per-call
        // state in fields, so results for different request codes can go through it one after
        // another.
        return instance;
    }

    /**
     * Handle failures result for all authentication purpose
     */
    public void handleFailureResult(MainActivity activity, int requestCode, int resultCode, Intent data) {

        // Stays null when the Error extra cannot be read; a null code later becomes an empty code
        // text, so failure messages are still sent but carry no digits.
        Integer code = null;

        // Everything that can throw while reading the Error extra sits in this block: a null
        // Intent, a missing extra, a value that is not an Error, or a throwing getter. Any such
        // exception ends the block early, the later debug lines are skipped, and the catch leaves
        // code as it was at that moment.
        try {
            // Builds the extra key one char at a time: index 4 is seeded from the XOR of two int
            // literals, then each remaining index is a small constant XORed with an index already
            // filled. The statements must keep this order, because reading an unfilled index would
            // see the default char zero and give a different key.
            char[] errorKeyChars = new char[5];
            errorKeyChars[4] = (char) (21712 ^ 21666);
            errorKeyChars[0] = (char) (23 ^ errorKeyChars[4]);
            errorKeyChars[3] = (char) (10 ^ errorKeyChars[0]);
            errorKeyChars[2] = (char) (0 ^ errorKeyChars[4]);
            errorKeyChars[1] = (char) (0 ^ errorKeyChars[2]);
            // Reads the serialized extra under the built key and casts it; a value of another type
            // throws ClassCastException, which the catch absorbs. intern() returns the pooled
            // String with the same contents, so only the text of the key matters for the lookup.
            com.telletro.boc.authapp.model.Error error = (com.telletro.boc.authapp.model.Error) data.getSerializableExtra(new String(errorKeyChars).intern());

            // Assigned before any logging, so an exception in the three debug lines that follow
            // cannot undo it; the code still reaches the message built after the try block.
            code = error.getCode();

            // Seventeen-char label for the debug line that shows the numeric code, built by the
            // same chained XOR scheme with index 4 as the seed; it is used only for logging.
            char[] codeLabelChars = new char[17];
            codeLabelChars[4] = (char) (-30447 ^ -30348);
            codeLabelChars[3] = (char) (69 ^ codeLabelChars[4]);
            codeLabelChars[16] = (char) (30 ^ codeLabelChars[3]);
            codeLabelChars[11] = (char) (6 ^ codeLabelChars[4]);
            codeLabelChars[2] = (char) (74 ^ codeLabelChars[16]);
            codeLabelChars[13] = (char) (1 ^ codeLabelChars[4]);
            codeLabelChars[15] = (char) (72 ^ codeLabelChars[4]);
            codeLabelChars[5] = (char) (23 ^ codeLabelChars[4]);
            codeLabelChars[12] = (char) (81 ^ codeLabelChars[16]);
            codeLabelChars[10] = (char) (30 ^ codeLabelChars[16]);
            codeLabelChars[6] = (char) (82 ^ codeLabelChars[3]);
            codeLabelChars[0] = (char) (2 ^ codeLabelChars[4]);
            codeLabelChars[1] = (char) (8 ^ codeLabelChars[0]);
            codeLabelChars[9] = (char) (23 ^ codeLabelChars[15]);
            codeLabelChars[8] = (char) (23 ^ codeLabelChars[4]);
            codeLabelChars[7] = (char) (29 ^ codeLabelChars[8]);
            codeLabelChars[14] = (char) (10 ^ codeLabelChars[1]);
            // String concatenation turns the Integer into its decimal text, so a code of 42 logs
            // as the label followed by 42.
            AppLog.debug(TAG, new String(codeLabelChars).intern() + code);

            // Twenty-char label, seeded at index 18, that precedes the Error's message text in the
            // second debug line; it never reaches the posted event.
            char[] messageLabelChars = new char[20];
            messageLabelChars[18] = (char) (-8584 ^ -8619);
            messageLabelChars[7] = (char) (66 ^ messageLabelChars[18]);
            messageLabelChars[12] = (char) (72 ^ messageLabelChars[18]);
            messageLabelChars[15] = (char) (4 ^ messageLabelChars[12]);
            messageLabelChars[13] = (char) (18 ^ messageLabelChars[15]);
            messageLabelChars[19] = (char) (19 ^ messageLabelChars[18]);
            messageLabelChars[2] = (char) (17 ^ messageLabelChars[12]);
            messageLabelChars[8] = (char) (6 ^ messageLabelChars[2]);
            messageLabelChars[3] = (char) (79 ^ messageLabelChars[7]);
            messageLabelChars[10] = (char) (69 ^ messageLabelChars[12]);
            messageLabelChars[14] = (char) (1 ^ messageLabelChars[8]);
            messageLabelChars[17] = (char) (4 ^ messageLabelChars[15]);
            messageLabelChars[0] = (char) (71 ^ messageLabelChars[3]);
            messageLabelChars[5] = (char) (82 ^ messageLabelChars[10]);
            messageLabelChars[9] = (char) (91 ^ messageLabelChars[15]);
            messageLabelChars[16] = (char) (20 ^ messageLabelChars[13]);
            messageLabelChars[4] = (char) (10 ^ messageLabelChars[7]);
            messageLabelChars[1] = (char) (28 ^ messageLabelChars[13]);
            messageLabelChars[11] = (char) (31 ^ messageLabelChars[5]);
            messageLabelChars[6] = (char) (23 ^ messageLabelChars[4]);
            // If getMessage returns null the concatenation writes the text null rather than
            // throwing.
            AppLog.debug(TAG, new String(messageLabelChars).intern() + error.getMessage());

            // Twenty-four-char label, seeded at index 20, for the third debug line, which prints
            // the Error's FIDO message.
            char[] fidoMessageLabelChars = new char[24];
            fidoMessageLabelChars[20] = (char) (-32747 ^ -32654);
            fidoMessageLabelChars[17] = (char) (20 ^ fidoMessageLabelChars[20]);
            fidoMessageLabelChars[3] = (char) (71 ^ fidoMessageLabelChars[20]);
            fidoMessageLabelChars[8] = (char) (21 ^ fidoMessageLabelChars[20]);
            fidoMessageLabelChars[13] = (char) (3 ^ fidoMessageLabelChars[20]);
            fidoMessageLabelChars[1] = (char) (28 ^ fidoMessageLabelChars[17]);
            fidoMessageLabelChars[0] = (char) (21 ^ fidoMessageLabelChars[8]);
            fidoMessageLabelChars[7] = (char) (0 ^ fidoMessageLabelChars[1]);
            fidoMessageLabelChars[5] = (char) (22 ^ fidoMessageLabelChars[13]);
            fidoMessageLabelChars[16] = (char) (69 ^ fidoMessageLabelChars[3]);
            fidoMessageLabelChars[18] = (char) (1 ^ fidoMessageLabelChars[8]);
            fidoMessageLabelChars[21] = (char) (10 ^ fidoMessageLabelChars[1]);
            fidoMessageLabelChars[6] = (char) (22 ^ fidoMessageLabelChars[13]);
            fidoMessageLabelChars[22] = (char) (94 ^ fidoMessageLabelChars[18]);
            fidoMessageLabelChars[9] = (char) (72 ^ fidoMessageLabelChars[6]);
            fidoMessageLabelChars[4] = (char) (2 ^ fidoMessageLabelChars[0]);
            fidoMessageLabelChars[10] = (char) (71 ^ fidoMessageLabelChars[20]);
            fidoMessageLabelChars[14] = (char) (10 ^ fidoMessageLabelChars[16]);
            fidoMessageLabelChars[12] = (char) (73 ^ fidoMessageLabelChars[10]);
            fidoMessageLabelChars[15] = (char) (40 ^ fidoMessageLabelChars[4]);
            fidoMessageLabelChars[19] = (char) (65 ^ fidoMessageLabelChars[3]);
            fidoMessageLabelChars[23] = (char) (76 ^ fidoMessageLabelChars[5]);
            fidoMessageLabelChars[2] = (char) (84 ^ fidoMessageLabelChars[10]);
            fidoMessageLabelChars[11] = (char) (92 ^ fidoMessageLabelChars[9]);
            // Last read from the Error; a throw here still leaves code set, because it was
            // assigned before the three debug lines.
            AppLog.debug(TAG, new String(fidoMessageLabelChars).intern() + error.getFidoMessage());
        } catch (Exception e) {
            // a missing or malformed error extra leaves the code unset
        }

        // message starts empty, since a zero-length char array makes an empty String. Only the
        // soft-token policy-check case and the prefix step after the switch replace it; if it
        // stays empty the final post is skipped.
        String message = new String(new char[0]).intern();
        // Joining the empty string with an Integer yields its decimal digits, so 1004 becomes the
        // text 1004 and -3 becomes -3; without a code the text stays empty.
        String codeText = code != null ? message + code : message;
        // A one-char array whose single char is the XOR of two negative int literals; the (char)
        // cast keeps only the low 16 bits of that XOR.
        char[] removedChars = {(char) (-15946 ^ -15973)};
        // String.replace with two CharSequences removes every occurrence of that char from the
        // code text, so errorCode is the code text without it; it is never null and may be empty.
        String errorCode = codeText.replace(new String(removedChars).intern(), message);

        // Twenty-two-char key, seeded at index 1, under which failure messages are posted on the
        // EventBus; the pre-auth branch also uses it when the one-shot flag is clear.
        char[] eventKeyChars = new char[22];
        eventKeyChars[1] = (char) (19342 ^ 19435);
        eventKeyChars[11] = (char) (10 ^ eventKeyChars[1]);
        eventKeyChars[9] = (char) (3 ^ eventKeyChars[1]);
        eventKeyChars[17] = (char) (11 ^ eventKeyChars[1]);
        eventKeyChars[2] = (char) (31 ^ eventKeyChars[9]);
        eventKeyChars[0] = (char) (18 ^ eventKeyChars[2]);
        eventKeyChars[7] = (char) (1 ^ eventKeyChars[1]);
        eventKeyChars[13] = (char) (14 ^ eventKeyChars[7]);
        eventKeyChars[10] = (char) (13 ^ eventKeyChars[7]);
        eventKeyChars[8] = (char) (54 ^ eventKeyChars[10]);
        eventKeyChars[16] = (char) (6 ^ eventKeyChars[11]);
        eventKeyChars[4] = (char) (3 ^ eventKeyChars[11]);
        eventKeyChars[15] = (char) (54 ^ eventKeyChars[16]);
        eventKeyChars[3] = (char) (0 ^ eventKeyChars[8]);
        eventKeyChars[20] = (char) (14 ^ eventKeyChars[4]);
        eventKeyChars[5] = (char) (11 ^ eventKeyChars[7]);
        eventKeyChars[21] = (char) (2 ^ eventKeyChars[10]);
        eventKeyChars[18] = (char) (52 ^ eventKeyChars[21]);
        eventKeyChars[14] = (char) (22 ^ eventKeyChars[1]);
        eventKeyChars[19] = (char) (15 ^ eventKeyChars[20]);
        eventKeyChars[6] = (char) (24 ^ eventKeyChars[2]);
        eventKeyChars[12] = (char) (54 ^ eventKeyChars[10]);
        String eventKey = new String(eventKeyChars).intern();

        // Two-char ending appended after the error code in each prefixed failure message, the
        // policy-check message and the pre-auth message; index 1 is seeded and index 0 derived
        // from it.
        char[] messageEndChars = new char[2];
        messageEndChars[1] = (char) (-28898 ^ -28873);
        messageEndChars[0] = (char) (14 ^ messageEndChars[1]);
        String messageEnd = new String(messageEndChars).intern();

        // prefix of the error message for the request codes that report through the event bus
        String prefix = null;

        // Each case does one of three things: sets prefix so the shared code after the switch
        // builds prefix, code and ending; builds message in full itself; or acts on its own and
        // breaks with prefix null and message empty so nothing more is posted. A request code with
        // no case leaves both untouched and so posts nothing.
        switch (requestCode) {
            // Prefix for failed registrations started through AuthActivityLauncher; 54 chars with
            // index 45 seeded first and every other index chained from one set before it.
            case AuthActivityLauncher.REQUEST_REGISTRATION: {
                char[] chars = new char[54];
                chars[45] = (char) (-13257 ^ -13218);
                chars[36] = (char) (27 ^ chars[45]);
                chars[12] = (char) (10 ^ chars[45]);
                chars[34] = (char) (1 ^ chars[36]);
                chars[32] = (char) (21 ^ chars[36]);
                chars[17] = (char) (14 ^ chars[32]);
                chars[22] = (char) (25 ^ chars[17]);
                chars[5] = (char) (13 ^ chars[12]);
                chars[26] = (char) (26 ^ chars[5]);
                chars[13] = (char) (5 ^ chars[5]);
                chars[14] = (char) (65 ^ chars[45]);
                chars[29] = (char) (84 ^ chars[34]);
                chars[2] = (char) (31 ^ chars[13]);
                chars[25] = (char) (7 ^ chars[45]);
                chars[41] = (char) (29 ^ chars[34]);
                chars[42] = (char) (40 ^ chars[41]);
                chars[46] = (char) (24 ^ chars[13]);
                chars[40] = (char) (27 ^ chars[2]);
                chars[50] = (char) (76 ^ chars[13]);
                chars[23] = (char) (85 ^ chars[29]);
                chars[47] = (char) (1 ^ chars[17]);
                chars[37] = (char) (73 ^ chars[14]);
                chars[15] = (char) (84 ^ chars[34]);
                chars[24] = (char) (14 ^ chars[32]);
                chars[19] = (char) (20 ^ chars[46]);
                chars[27] = (char) (15 ^ chars[14]);
                chars[49] = (char) (88 ^ chars[2]);
                chars[51] = (char) (73 ^ chars[25]);
                chars[3] = (char) (25 ^ chars[22]);
                chars[38] = (char) (83 ^ chars[27]);
                chars[20] = (char) (23 ^ chars[36]);
                chars[35] = (char) (19 ^ chars[19]);
                chars[21] = (char) (21 ^ chars[19]);
                chars[52] = (char) (73 ^ chars[20]);
                chars[43] = (char) (25 ^ chars[22]);
                chars[31] = (char) (22 ^ chars[46]);
                chars[9] = (char) (5 ^ chars[24]);
                chars[7] = (char) (70 ^ chars[27]);
                chars[10] = (char) (16 ^ chars[36]);
                chars[28] = (char) (95 ^ chars[34]);
                chars[48] = (char) (64 ^ chars[19]);
                chars[39] = (char) (6 ^ chars[40]);
                chars[53] = (char) (68 ^ chars[12]);
                chars[18] = (char) (7 ^ chars[17]);
                chars[30] = (char) (94 ^ chars[52]);
                chars[33] = (char) (14 ^ chars[32]);
                chars[0] = (char) (15 ^ chars[18]);
                chars[44] = (char) (11 ^ chars[20]);
                chars[1] = (char) (6 ^ chars[31]);
                chars[16] = (char) (65 ^ chars[51]);
                chars[6] = (char) (43 ^ chars[47]);
                chars[4] = (char) (67 ^ chars[28]);
                chars[8] = (char) (24 ^ chars[38]);
                chars[11] = (char) (4 ^ chars[31]);
                prefix = new String(chars).intern();
                break;
            }
            // Prefix for failed soft-token registrations; 70 chars seeded at index 7. Only the
            // text differs from the other prefix cases; the assembly after the switch is the same.
            case SoftTokenLauncher.REQUEST_REGISTRATION: {
                char[] chars = new char[70];
                chars[7] = (char) (-19301 ^ -19206);
                chars[59] = (char) (8 ^ chars[7]);
                chars[1] = (char) (2 ^ chars[7]);
                chars[33] = (char) (16 ^ chars[1]);
                chars[24] = (char) (7 ^ chars[59]);
                chars[60] = (char) (0 ^ chars[24]);
                chars[61] = (char) (0 ^ chars[59]);
                chars[27] = (char) (68 ^ chars[1]);
                chars[10] = (char) (12 ^ chars[24]);
                chars[13] = (char) (5 ^ chars[60]);
                chars[18] = (char) (15 ^ chars[59]);
                chars[21] = (char) (1 ^ chars[24]);
                chars[40] = (char) (7 ^ chars[10]);
                chars[47] = (char) (17 ^ chars[40]);
                chars[41] = (char) (20 ^ chars[33]);
                chars[25] = (char) (65 ^ chars[18]);
                chars[63] = (char) (79 ^ chars[27]);
                chars[31] = (char) (6 ^ chars[33]);
                chars[69] = (char) (78 ^ chars[61]);
                chars[3] = (char) (26 ^ chars[33]);
                chars[15] = (char) (79 ^ chars[63]);
                chars[37] = (char) (6 ^ chars[21]);
                chars[50] = (char) (7 ^ chars[37]);
                chars[8] = (char) (5 ^ chars[3]);
                chars[30] = (char) (30 ^ chars[21]);
                chars[44] = (char) (21 ^ chars[7]);
                chars[6] = (char) (54 ^ chars[31]);
                chars[51] = (char) (49 ^ chars[7]);
                chars[49] = (char) (1 ^ chars[24]);
                chars[56] = (char) (84 ^ chars[15]);
                chars[28] = (char) (28 ^ chars[24]);
                chars[62] = (char) (26 ^ chars[61]);
                chars[36] = (char) (73 ^ chars[25]);
                chars[19] = (char) (24 ^ chars[8]);
                chars[11] = (char) (8 ^ chars[59]);
                chars[67] = (char) (64 ^ chars[41]);
                chars[20] = (char) (53 ^ chars[11]);
                chars[16] = (char) (0 ^ chars[62]);
                chars[57] = (char) (0 ^ chars[56]);
                chars[58] = (char) (97 ^ chars[69]);
                chars[34] = (char) (83 ^ chars[25]);
                chars[4] = (char) (6 ^ chars[61]);
                chars[2] = (char) (27 ^ chars[21]);
                chars[38] = (char) (55 ^ chars[6]);
                chars[32] = (char) (10 ^ chars[4]);
                chars[14] = (char) (90 ^ chars[28]);
                chars[54] = (char) (10 ^ chars[3]);
                chars[42] = (char) (42 ^ chars[6]);
                chars[53] = (char) (10 ^ chars[32]);
                chars[46] = (char) (16 ^ chars[30]);
                chars[23] = (char) (22 ^ chars[33]);
                chars[68] = (char) (69 ^ chars[59]);
                chars[0] = (char) (4 ^ chars[40]);
                chars[5] = (char) (11 ^ chars[23]);
                chars[26] = (char) (66 ^ chars[5]);
                chars[55] = (char) (11 ^ chars[50]);
                chars[12] = (char) (12 ^ chars[53]);
                chars[35] = (char) (38 ^ chars[49]);
                chars[29] = (char) (77 ^ chars[14]);
                chars[65] = (char) (79 ^ chars[1]);
                chars[48] = (char) (0 ^ chars[61]);
                chars[52] = (char) (38 ^ chars[20]);
                chars[39] = (char) (58 ^ chars[63]);
                chars[64] = (char) (15 ^ chars[14]);
                chars[22] = (char) (9 ^ chars[10]);
                chars[9] = (char) (75 ^ chars[25]);
                chars[66] = (char) (73 ^ chars[24]);
                chars[17] = (char) (13 ^ chars[10]);
                chars[45] = (char) (3 ^ chars[30]);
                chars[43] = (char) (84 ^ chars[66]);
                prefix = new String(chars).intern();
                break;
            }
            // Prefix for failed AuthActivityLauncher authentications; 60 chars seeded at index 31.
            case AuthActivityLauncher.REQUEST_AUTHENTICATION: {
                char[] chars = new char[60];
                chars[31] = (char) (-20907 ^ -20960);
                chars[25] = (char) (27 ^ chars[31]);
                chars[58] = (char) (89 ^ chars[31]);
                chars[44] = (char) (122 ^ chars[58]);
                chars[24] = (char) (69 ^ chars[58]);
                chars[30] = (char) (77 ^ chars[58]);
                chars[36] = (char) (26 ^ chars[25]);
                chars[37] = (char) (28 ^ chars[31]);
                chars[11] = (char) (15 ^ chars[25]);
                chars[10] = (char) (3 ^ chars[11]);
                chars[21] = (char) (19 ^ chars[30]);
                chars[38] = (char) (2 ^ chars[11]);
                chars[49] = (char) (18 ^ chars[10]);
                chars[16] = (char) (15 ^ chars[24]);
                chars[59] = (char) (113 ^ chars[44]);
                chars[52] = (char) (84 ^ chars[59]);
                chars[33] = (char) (9 ^ chars[11]);
                chars[23] = (char) (20 ^ chars[16]);
                chars[43] = (char) (7 ^ chars[24]);
                chars[1] = (char) (0 ^ chars[38]);
                chars[56] = (char) (78 ^ chars[24]);
                chars[45] = (char) (100 ^ chars[44]);
                chars[42] = (char) (29 ^ chars[21]);
                chars[39] = (char) (19 ^ chars[21]);
                chars[7] = (char) (70 ^ chars[59]);
                chars[47] = (char) (11 ^ chars[43]);
                chars[18] = (char) (13 ^ chars[1]);
                chars[34] = (char) (51 ^ chars[44]);
                chars[40] = (char) (70 ^ chars[45]);
                chars[2] = (char) (6 ^ chars[21]);
                chars[3] = (char) (12 ^ chars[47]);
                chars[6] = (char) (111 ^ chars[58]);
                chars[57] = (char) (83 ^ chars[40]);
                chars[8] = (char) (30 ^ chars[23]);
                chars[29] = (char) (85 ^ chars[23]);
                chars[12] = (char) (6 ^ chars[34]);
                chars[17] = (char) (25 ^ chars[49]);
                chars[41] = (char) (0 ^ chars[3]);
                chars[15] = (char) (73 ^ chars[43]);
                chars[9] = (char) (15 ^ chars[38]);
                chars[50] = (char) (31 ^ chars[49]);
                chars[20] = (char) (9 ^ chars[8]);
                chars[46] = (char) (117 ^ chars[57]);
                chars[35] = (char) (7 ^ chars[24]);
                chars[53] = (char) (11 ^ chars[18]);
                chars[48] = (char) (1 ^ chars[21]);
                chars[22] = (char) (0 ^ chars[49]);
                chars[5] = (char) (7 ^ chars[3]);
                chars[28] = (char) (79 ^ chars[38]);
                chars[4] = (char) (67 ^ chars[58]);
                chars[14] = (char) (73 ^ chars[30]);
                chars[51] = (char) (15 ^ chars[7]);
                chars[54] = (char) (69 ^ chars[10]);
                chars[0] = (char) (70 ^ chars[56]);
                chars[13] = (char) (71 ^ chars[28]);
                chars[55] = (char) (30 ^ chars[45]);
                chars[26] = (char) (88 ^ chars[58]);
                chars[27] = (char) (66 ^ chars[20]);
                chars[19] = (char) (9 ^ chars[5]);
                chars[32] = (char) (29 ^ chars[24]);
                prefix = new String(chars).intern();
                break;
            }
            // Prefix for failed soft-token authentications; 56 chars seeded at index 35.
            case SoftTokenLauncher.REQUEST_AUTH: {
                char[] chars = new char[56];
                chars[35] = (char) (24206 ^ 24257);
                chars[36] = (char) (27 ^ chars[35]);
                chars[52] = (char) (115 ^ chars[36]);
                chars[44] = (char) (18 ^ chars[36]);
                chars[54] = (char) (106 ^ chars[44]);
                chars[33] = (char) (53 ^ chars[44]);
                chars[20] = (char) (39 ^ chars[33]);
                chars[5] = (char) (33 ^ chars[35]);
                chars[40] = (char) (0 ^ chars[33]);
                chars[42] = (char) (42 ^ chars[44]);
                chars[46] = (char) (66 ^ chars[54]);
                chars[32] = (char) (11 ^ chars[46]);
                chars[31] = (char) (16 ^ chars[32]);
                chars[1] = (char) (55 ^ chars[36]);
                chars[19] = (char) (7 ^ chars[33]);
                chars[39] = (char) (16 ^ chars[31]);
                chars[17] = (char) (32 ^ chars[35]);
                chars[14] = (char) (70 ^ chars[46]);
                chars[16] = (char) (39 ^ chars[20]);
                chars[24] = (char) (27 ^ chars[31]);
                chars[53] = (char) (83 ^ chars[19]);
                chars[34] = (char) (7 ^ chars[16]);
                chars[37] = (char) (36 ^ chars[19]);
                chars[50] = (char) (82 ^ chars[31]);
                chars[26] = (char) (95 ^ chars[16]);
                chars[4] = (char) (0 ^ chars[17]);
                chars[12] = (char) (37 ^ chars[44]);
                chars[55] = (char) (115 ^ chars[20]);
                chars[51] = (char) (106 ^ chars[44]);
                chars[43] = (char) (17 ^ chars[39]);
                chars[45] = (char) (7 ^ chars[24]);
                chars[9] = (char) (64 ^ chars[51]);
                chars[49] = (char) (60 ^ chars[20]);
                chars[10] = (char) (69 ^ chars[52]);
                chars[6] = (char) (33 ^ chars[10]);
                chars[25] = (char) (82 ^ chars[31]);
                chars[18] = (char) (74 ^ chars[51]);
                chars[7] = (char) (49 ^ chars[37]);
                chars[11] = (char) (0 ^ chars[7]);
                chars[29] = (char) (17 ^ chars[34]);
                chars[0] = (char) (73 ^ chars[14]);
                chars[22] = (char) (9 ^ chars[10]);
                chars[38] = (char) (117 ^ chars[50]);
                chars[48] = (char) (24 ^ chars[22]);
                chars[23] = (char) (22 ^ chars[48]);
                chars[21] = (char) (7 ^ chars[49]);
                chars[28] = (char) (30 ^ chars[9]);
                chars[13] = (char) (10 ^ chars[0]);
                chars[15] = (char) (70 ^ chars[0]);
                chars[30] = (char) (29 ^ chars[9]);
                chars[2] = (char) (32 ^ chars[20]);
                chars[3] = (char) (69 ^ chars[26]);
                chars[41] = (char) (16 ^ chars[23]);
                chars[27] = (char) (83 ^ chars[19]);
                chars[47] = (char) (29 ^ chars[19]);
                chars[8] = (char) (13 ^ chars[7]);
                prefix = new String(chars).intern();
                break;
            }
            // Prefix for failed AuthActivityLauncher deregistrations; 60 chars seeded at index 51.
            case AuthActivityLauncher.REQUEST_DEREGISTRATION: {
                char[] chars = new char[60];
                chars[51] = (char) (20820 ^ 20769);
                chars[13] = (char) (30 ^ chars[51]);
                chars[26] = (char) (1 ^ chars[51]);
                chars[44] = (char) (0 ^ chars[26]);
                chars[5] = (char) (27 ^ chars[51]);
                chars[10] = (char) (12 ^ chars[5]);
                chars[9] = (char) (24 ^ chars[26]);
                chars[24] = (char) (29 ^ chars[26]);
                chars[4] = (char) (4 ^ chars[13]);
                chars[48] = (char) (57 ^ chars[13]);
                chars[38] = (char) (12 ^ chars[13]);
                chars[50] = (char) (33 ^ chars[48]);
                chars[43] = (char) (3 ^ chars[10]);
                chars[2] = (char) (0 ^ chars[26]);
                chars[56] = (char) (70 ^ chars[43]);
                chars[17] = (char) (59 ^ chars[48]);
                chars[47] = (char) (60 ^ chars[48]);
                chars[28] = (char) (77 ^ chars[43]);
                chars[30] = (char) (4 ^ chars[44]);
                chars[7] = (char) (3 ^ chars[10]);
                chars[16] = (char) (9 ^ chars[4]);
                chars[32] = (char) (29 ^ chars[5]);
                chars[40] = (char) (31 ^ chars[9]);
                chars[8] = (char) (31 ^ chars[40]);
                chars[1] = (char) (79 ^ chars[28]);
                chars[55] = (char) (11 ^ chars[56]);
                chars[6] = (char) (47 ^ chars[8]);
                chars[11] = (char) (20 ^ chars[51]);
                chars[33] = (char) (7 ^ chars[32]);
                chars[25] = (char) (15 ^ chars[43]);
                chars[35] = (char) (21 ^ chars[30]);
                chars[23] = (char) (23 ^ chars[35]);
                chars[36] = (char) (6 ^ chars[26]);
                chars[0] = (char) (21 ^ chars[26]);
                chars[57] = (char) (85 ^ chars[36]);
                chars[42] = (char) (30 ^ chars[9]);
                chars[49] = (char) (6 ^ chars[1]);
                chars[22] = (char) (34 ^ chars[48]);
                chars[27] = (char) (84 ^ chars[40]);
                chars[41] = (char) (4 ^ chars[30]);
                chars[58] = (char) (77 ^ chars[43]);
                chars[34] = (char) (52 ^ chars[30]);
                chars[19] = (char) (20 ^ chars[32]);
                chars[29] = (char) (75 ^ chars[8]);
                chars[31] = (char) (3 ^ chars[8]);
                chars[14] = (char) (90 ^ chars[36]);
                chars[52] = (char) (64 ^ chars[55]);
                chars[53] = (char) (17 ^ chars[35]);
                chars[20] = (char) (17 ^ chars[26]);
                chars[37] = (char) (10 ^ chars[31]);
                chars[39] = (char) (27 ^ chars[23]);
                chars[21] = (char) (23 ^ chars[49]);
                chars[3] = (char) (8 ^ chars[43]);
                chars[18] = (char) (1 ^ chars[4]);
                chars[54] = (char) (72 ^ chars[4]);
                chars[46] = (char) (61 ^ chars[48]);
                chars[59] = (char) (83 ^ chars[26]);
                chars[15] = (char) (73 ^ chars[25]);
                chars[45] = (char) (65 ^ chars[14]);
                chars[12] = (char) (68 ^ chars[59]);
                prefix = new String(chars).intern();
                break;
            }
            // Prefix for failed soft-token deregistrations, the longest of the prefixes at 73
            // chars, seeded at index 14.
            case SoftTokenLauncher.REQUEST_DEREGISTRATION: {
                char[] chars = new char[73];
                chars[14] = (char) (-13466 ^ -13490);
                chars[2] = (char) (92 ^ chars[14]);
                chars[46] = (char) (29 ^ chars[2]);
                chars[68] = (char) (88 ^ chars[2]);
                chars[36] = (char) (77 ^ chars[14]);
                chars[10] = (char) (11 ^ chars[46]);
                chars[42] = (char) (17 ^ chars[36]);
                chars[21] = (char) (71 ^ chars[14]);
                chars[45] = (char) (27 ^ chars[21]);
                chars[59] = (char) (27 ^ chars[2]);
                chars[64] = (char) (27 ^ chars[59]);
                chars[9] = (char) (24 ^ chars[2]);
                chars[26] = (char) (0 ^ chars[68]);
                chars[72] = (char) (78 ^ chars[46]);
                chars[18] = (char) (10 ^ chars[9]);
                chars[63] = (char) (3 ^ chars[18]);
                chars[5] = (char) (26 ^ chars[45]);
                chars[15] = (char) (72 ^ chars[21]);
                chars[12] = (char) (23 ^ chars[45]);
                chars[8] = (char) (2 ^ chars[5]);
                chars[61] = (char) (18 ^ chars[10]);
                chars[55] = (char) (31 ^ chars[2]);
                chars[65] = (char) (14 ^ chars[55]);
                chars[56] = (char) (9 ^ chars[8]);
                chars[27] = (char) (66 ^ chars[63]);
                chars[4] = (char) (10 ^ chars[63]);
                chars[71] = (char) (66 ^ chars[5]);
                chars[35] = (char) (43 ^ chars[21]);
                chars[67] = (char) (73 ^ chars[5]);
                chars[49] = (char) (54 ^ chars[36]);
                chars[7] = (char) (77 ^ chars[26]);
                chars[50] = (char) (60 ^ chars[49]);
                chars[19] = (char) (0 ^ chars[42]);
                chars[41] = (char) (22 ^ chars[36]);
                chars[11] = (char) (7 ^ chars[18]);
                chars[3] = (char) (29 ^ chars[19]);
                chars[20] = (char) (32 ^ chars[19]);
                chars[30] = (char) (86 ^ chars[72]);
                chars[62] = (char) (2 ^ chars[5]);
                chars[16] = (char) (24 ^ chars[55]);
                chars[28] = (char) (29 ^ chars[21]);
                chars[39] = (char) (1 ^ chars[18]);
                chars[60] = (char) (1 ^ chars[62]);
                chars[66] = (char) (2 ^ chars[18]);
                chars[44] = (char) (21 ^ chars[45]);
                chars[57] = (char) (29 ^ chars[41]);
                chars[52] = (char) (17 ^ chars[56]);
                chars[31] = (char) (26 ^ chars[21]);
                chars[1] = (char) (23 ^ chars[19]);
                chars[17] = (char) (60 ^ chars[49]);
                chars[24] = (char) (27 ^ chars[31]);
                chars[38] = (char) (23 ^ chars[28]);
                chars[33] = (char) (91 ^ chars[14]);
                chars[43] = (char) (28 ^ chars[24]);
                chars[58] = (char) (55 ^ chars[52]);
                chars[47] = (char) (3 ^ chars[8]);
                chars[25] = (char) (72 ^ chars[59]);
                chars[54] = (char) (6 ^ chars[3]);
                chars[34] = (char) (29 ^ chars[3]);
                chars[22] = (char) (7 ^ chars[9]);
                chars[13] = (char) (8 ^ chars[12]);
                chars[40] = (char) (58 ^ chars[49]);
                chars[32] = (char) (0 ^ chars[56]);
                chars[48] = (char) (1 ^ chars[50]);
                chars[37] = (char) (55 ^ chars[63]);
                chars[69] = (char) (66 ^ chars[63]);
                chars[70] = (char) (72 ^ chars[21]);
                chars[0] = (char) (19 ^ chars[43]);
                chars[23] = (char) (77 ^ chars[14]);
                chars[29] = (char) (9 ^ chars[62]);
                chars[53] = (char) (32 ^ chars[45]);
                chars[51] = (char) (21 ^ chars[16]);
                chars[6] = (char) (33 ^ chars[10]);
                prefix = new String(chars).intern();
                break;
            }
            // Prefix for failed AuthActivityLauncher policy checks; 52 chars seeded at index 36.
            case AuthActivityLauncher.REQUEST_CHECK_POLICY: {
                char[] chars = new char[52];
                chars[36] = (char) (21210 ^ 21183);
                chars[26] = (char) (17 ^ chars[36]);
                chars[40] = (char) (17 ^ chars[26]);
                chars[27] = (char) (66 ^ chars[36]);
                chars[31] = (char) (13 ^ chars[40]);
                chars[44] = (char) (17 ^ chars[26]);
                chars[25] = (char) (26 ^ chars[26]);
                chars[1] = (char) (23 ^ chars[26]);
                chars[33] = (char) (13 ^ chars[25]);
                chars[2] = (char) (23 ^ chars[1]);
                chars[11] = (char) (2 ^ chars[33]);
                chars[46] = (char) (66 ^ chars[36]);
                chars[42] = (char) (12 ^ chars[33]);
                chars[41] = (char) (106 ^ chars[46]);
                chars[29] = (char) (106 ^ chars[41]);
                chars[49] = (char) (83 ^ chars[2]);
                chars[6] = (char) (100 ^ chars[27]);
                chars[17] = (char) (7 ^ chars[25]);
                chars[14] = (char) (15 ^ chars[27]);
                chars[15] = (char) (66 ^ chars[44]);
                chars[43] = (char) (1 ^ chars[40]);
                chars[30] = (char) (12 ^ chars[42]);
                chars[38] = (char) (10 ^ chars[30]);
                chars[3] = (char) (12 ^ chars[40]);
                chars[7] = (char) (70 ^ chars[49]);
                chars[39] = (char) (23 ^ chars[26]);
                chars[9] = (char) (75 ^ chars[27]);
                chars[51] = (char) (78 ^ chars[3]);
                chars[12] = (char) (12 ^ chars[42]);
                chars[50] = (char) (11 ^ chars[49]);
                chars[13] = (char) (15 ^ chars[43]);
                chars[20] = (char) (9 ^ chars[9]);
                chars[19] = (char) (2 ^ chars[36]);
                chars[45] = (char) (11 ^ chars[19]);
                chars[48] = (char) (106 ^ chars[41]);
                chars[4] = (char) (11 ^ chars[43]);
                chars[24] = (char) (8 ^ chars[7]);
                chars[37] = (char) (81 ^ chars[49]);
                chars[18] = (char) (73 ^ chars[46]);
                chars[8] = (char) (75 ^ chars[29]);
                chars[0] = (char) (4 ^ chars[44]);
                chars[5] = (char) (7 ^ chars[17]);
                chars[35] = (char) (43 ^ chars[42]);
                chars[10] = (char) (78 ^ chars[50]);
                chars[23] = (char) (85 ^ chars[27]);
                chars[32] = (char) (73 ^ chars[50]);
                chars[16] = (char) (65 ^ chars[51]);
                chars[28] = (char) (64 ^ chars[45]);
                chars[34] = (char) (76 ^ chars[46]);
                chars[22] = (char) (21 ^ chars[36]);
                chars[47] = (char) (0 ^ chars[28]);
                chars[21] = (char) (85 ^ chars[27]);
                prefix = new String(chars).intern();
                break;
            }
            // Soft-token policy failures report two boolean extras as well as the code, so this
            // case writes message directly instead of setting prefix; prefix stays null and the
            // step after the switch posts message unchanged.
            case SoftTokenLauncher.REQUEST_CHECK_POLICY: {
                char[] registeredKeyChars = new char[8];
                registeredKeyChars[1] = (char) (-22943 ^ -23036);
                registeredKeyChars[2] = (char) (22 ^ registeredKeyChars[1]);
                registeredKeyChars[6] = (char) (0 ^ registeredKeyChars[2]);
                registeredKeyChars[7] = (char) (0 ^ registeredKeyChars[1]);
                registeredKeyChars[5] = (char) (11 ^ registeredKeyChars[1]);
                registeredKeyChars[4] = (char) (10 ^ registeredKeyChars[1]);
                registeredKeyChars[3] = (char) (3 ^ registeredKeyChars[6]);
                registeredKeyChars[0] = (char) (23 ^ registeredKeyChars[7]);
                // The data null test avoids calling into a null Intent, and getBooleanExtra
                // returns false when the extra is absent, so a failure result without the extra
                // reports false.
                boolean isFioRegistered = data != null && data.getBooleanExtra(new String(registeredKeyChars).intern(), false);

                // Fourteen-char key of the second boolean extra, seeded at index 4; read with the
                // same null test and false default.
                char[] allowAuthKeyChars = new char[14];
                allowAuthKeyChars[4] = (char) (10206 ^ 10167);
                allowAuthKeyChars[8] = (char) (27 ^ allowAuthKeyChars[4]);
                allowAuthKeyChars[2] = (char) (1 ^ allowAuthKeyChars[8]);
                allowAuthKeyChars[0] = (char) (26 ^ allowAuthKeyChars[8]);
                allowAuthKeyChars[10] = (char) (1 ^ allowAuthKeyChars[2]);
                allowAuthKeyChars[11] = (char) (0 ^ allowAuthKeyChars[4]);
                allowAuthKeyChars[7] = (char) (22 ^ allowAuthKeyChars[2]);
                allowAuthKeyChars[13] = (char) (6 ^ allowAuthKeyChars[10]);
                allowAuthKeyChars[9] = (char) (2 ^ allowAuthKeyChars[8]);
                allowAuthKeyChars[5] = (char) (30 ^ allowAuthKeyChars[9]);
                allowAuthKeyChars[12] = (char) (6 ^ allowAuthKeyChars[0]);
                allowAuthKeyChars[6] = (char) (14 ^ allowAuthKeyChars[11]);
                allowAuthKeyChars[1] = (char) (19 ^ allowAuthKeyChars[8]);
                allowAuthKeyChars[3] = (char) (53 ^ allowAuthKeyChars[2]);
                boolean isAllowAuth = data != null && data.getBooleanExtra(new String(allowAuthKeyChars).intern(), false);

                // Sixteen-char label printed before the first boolean, seeded at index 1.
                char[] registeredLabelChars = new char[16];
                registeredLabelChars[1] = (char) (12637 ^ 12671);
                registeredLabelChars[7] = (char) (80 ^ registeredLabelChars[1]);
                registeredLabelChars[6] = (char) (29 ^ registeredLabelChars[7]);
                registeredLabelChars[9] = (char) (100 ^ registeredLabelChars[1]);
                registeredLabelChars[3] = (char) (51 ^ registeredLabelChars[9]);
                registeredLabelChars[2] = (char) (81 ^ registeredLabelChars[1]);
                registeredLabelChars[12] = (char) (28 ^ registeredLabelChars[2]);
                registeredLabelChars[13] = (char) (0 ^ registeredLabelChars[1]);
                registeredLabelChars[8] = (char) (27 ^ registeredLabelChars[6]);
                registeredLabelChars[10] = (char) (28 ^ registeredLabelChars[3]);
                registeredLabelChars[14] = (char) (24 ^ registeredLabelChars[1]);
                registeredLabelChars[5] = (char) (82 ^ registeredLabelChars[13]);
                registeredLabelChars[15] = (char) (75 ^ registeredLabelChars[10]);
                registeredLabelChars[4] = (char) (4 ^ registeredLabelChars[8]);
                registeredLabelChars[0] = (char) (89 ^ registeredLabelChars[1]);
                registeredLabelChars[11] = (char) (70 ^ registeredLabelChars[15]);
                String registeredLabel = new String(registeredLabelChars).intern();

                // Twenty-char label printed between the first and second boolean, seeded at index
                // 5.
                char[] allowAuthLabelChars = new char[20];
                allowAuthLabelChars[5] = (char) (16097 ^ 16018);
                allowAuthLabelChars[14] = (char) (26 ^ allowAuthLabelChars[5]);
                allowAuthLabelChars[13] = (char) (27 ^ allowAuthLabelChars[14]);
                allowAuthLabelChars[8] = (char) (7 ^ allowAuthLabelChars[14]);
                allowAuthLabelChars[1] = (char) (66 ^ allowAuthLabelChars[8]);
                allowAuthLabelChars[3] = (char) (6 ^ allowAuthLabelChars[8]);
                allowAuthLabelChars[2] = (char) (75 ^ allowAuthLabelChars[14]);
                allowAuthLabelChars[9] = (char) (20 ^ allowAuthLabelChars[5]);
                allowAuthLabelChars[12] = (char) (56 ^ allowAuthLabelChars[3]);
                allowAuthLabelChars[18] = (char) (22 ^ allowAuthLabelChars[1]);
                allowAuthLabelChars[15] = (char) (62 ^ allowAuthLabelChars[12]);
                allowAuthLabelChars[17] = (char) (74 ^ allowAuthLabelChars[3]);
                allowAuthLabelChars[7] = (char) (0 ^ allowAuthLabelChars[14]);
                allowAuthLabelChars[0] = (char) (80 ^ allowAuthLabelChars[13]);
                allowAuthLabelChars[10] = (char) (13 ^ allowAuthLabelChars[3]);
                allowAuthLabelChars[6] = (char) (35 ^ allowAuthLabelChars[10]);
                allowAuthLabelChars[4] = (char) (8 ^ allowAuthLabelChars[14]);
                allowAuthLabelChars[11] = (char) (0 ^ allowAuthLabelChars[13]);
                allowAuthLabelChars[16] = (char) (29 ^ allowAuthLabelChars[7]);
                allowAuthLabelChars[19] = (char) (80 ^ allowAuthLabelChars[13]);
                String allowAuthLabel = new String(allowAuthLabelChars).intern();

                // Two-char closing that follows the second boolean in the status text.
                char[] statusEndChars = new char[2];
                statusEndChars[1] = (char) (-27924 ^ -28015);
                statusEndChars[0] = (char) (95 ^ statusEndChars[1]);
                // Concatenation prints each boolean as true or false; with isFioRegistered true
                // and isAllowAuth false, status is the first label, true, the second label, false,
                // then the closing pair.
                String status = registeredLabel + isFioRegistered + allowAuthLabel + isAllowAuth
                        + new String(statusEndChars).intern();

                // Fifty-three-char header that opens the policy failure message, seeded at index
                // 22.
                char[] headerChars = new char[53];
                headerChars[22] = (char) (-7296 ^ -7189);
                headerChars[10] = (char) (9 ^ headerChars[22]);
                headerChars[19] = (char) (31 ^ headerChars[22]);
                headerChars[6] = (char) (55 ^ headerChars[19]);
                headerChars[35] = (char) (53 ^ headerChars[6]);
                headerChars[39] = (char) (57 ^ headerChars[19]);
                headerChars[15] = (char) (69 ^ headerChars[10]);
                headerChars[13] = (char) (40 ^ headerChars[6]);
                headerChars[29] = (char) (37 ^ headerChars[39]);
                headerChars[31] = (char) (1 ^ headerChars[10]);
                headerChars[45] = (char) (78 ^ headerChars[15]);
                headerChars[40] = (char) (13 ^ headerChars[10]);
                headerChars[42] = (char) (14 ^ headerChars[13]);
                headerChars[7] = (char) (34 ^ headerChars[6]);
                headerChars[3] = (char) (12 ^ headerChars[42]);
                headerChars[41] = (char) (16 ^ headerChars[19]);
                headerChars[37] = (char) (7 ^ headerChars[41]);
                headerChars[17] = (char) (7 ^ headerChars[29]);
                headerChars[28] = (char) (21 ^ headerChars[35]);
                headerChars[5] = (char) (24 ^ headerChars[35]);
                headerChars[1] = (char) (7 ^ headerChars[41]);
                headerChars[36] = (char) (13 ^ headerChars[41]);
                headerChars[16] = (char) (24 ^ headerChars[22]);
                headerChars[2] = (char) (23 ^ headerChars[1]);
                headerChars[51] = (char) (66 ^ headerChars[5]);
                headerChars[34] = (char) (1 ^ headerChars[41]);
                headerChars[12] = (char) (68 ^ headerChars[15]);
                headerChars[25] = (char) (72 ^ headerChars[40]);
                headerChars[18] = (char) (18 ^ headerChars[19]);
                headerChars[47] = (char) (1 ^ headerChars[29]);
                headerChars[44] = (char) (106 ^ headerChars[51]);
                headerChars[9] = (char) (47 ^ headerChars[6]);
                headerChars[43] = (char) (26 ^ headerChars[35]);
                headerChars[0] = (char) (9 ^ headerChars[29]);
                headerChars[52] = (char) (67 ^ headerChars[41]);
                headerChars[20] = (char) (55 ^ headerChars[12]);
                headerChars[33] = (char) (47 ^ headerChars[13]);
                headerChars[26] = (char) (79 ^ headerChars[37]);
                headerChars[48] = (char) (84 ^ headerChars[15]);
                headerChars[27] = (char) (115 ^ headerChars[20]);
                headerChars[8] = (char) (75 ^ headerChars[15]);
                headerChars[11] = (char) (70 ^ headerChars[25]);
                headerChars[30] = (char) (6 ^ headerChars[28]);
                headerChars[32] = (char) (7 ^ headerChars[43]);
                headerChars[49] = (char) (68 ^ headerChars[51]);
                headerChars[21] = (char) (72 ^ headerChars[25]);
                headerChars[46] = (char) (15 ^ headerChars[7]);
                headerChars[24] = (char) (35 ^ headerChars[39]);
                headerChars[23] = (char) (7 ^ headerChars[10]);
                headerChars[38] = (char) (9 ^ headerChars[8]);
                headerChars[50] = (char) (73 ^ headerChars[24]);
                headerChars[14] = (char) (15 ^ headerChars[25]);
                headerChars[4] = (char) (12 ^ headerChars[28]);
                String header = new String(headerChars).intern();

                // Three-char piece placed between the status text and the error code; index 2 is
                // seeded, and index 0 equals it because it XORs with zero.
                char[] headerEndChars = new char[3];
                headerEndChars[2] = (char) (24729 ^ 24766);
                headerEndChars[1] = (char) (11 ^ headerEndChars[2]);
                headerEndChars[0] = (char) (0 ^ headerEndChars[2]);
                // Parts in order: header, status, the three-char piece, code text, ending. With no
                // readable Error the code text is empty and the message still carries both
                // booleans.
                message = header + status + new String(headerEndChars).intern() + errorCode + messageEnd;
                break;
            }
            // Prefix for failed AuthActivityLauncher FIO key requests; 44 chars seeded at index
            // 13.
            case AuthActivityLauncher.REQUEST_GET_FIO_KEY: {
                char[] chars = new char[44];
                chars[13] = (char) (-6677 ^ -6784);
                chars[24] = (char) (2 ^ chars[13]);
                chars[17] = (char) (0 ^ chars[24]);
                chars[6] = (char) (40 ^ chars[13]);
                chars[19] = (char) (14 ^ chars[17]);
                chars[43] = (char) (76 ^ chars[13]);
                chars[14] = (char) (15 ^ chars[43]);
                chars[27] = (char) (78 ^ chars[24]);
                chars[40] = (char) (76 ^ chars[13]);
                chars[12] = (char) (75 ^ chars[14]);
                chars[20] = (char) (2 ^ chars[19]);
                chars[3] = (char) (10 ^ chars[12]);
                chars[25] = (char) (73 ^ chars[43]);
                chars[31] = (char) (66 ^ chars[43]);
                chars[7] = (char) (8 ^ chars[3]);
                chars[42] = (char) (73 ^ chars[20]);
                chars[1] = (char) (6 ^ chars[20]);
                chars[29] = (char) (100 ^ chars[6]);
                chars[16] = (char) (65 ^ chars[43]);
                chars[9] = (char) (2 ^ chars[25]);
                chars[5] = (char) (73 ^ chars[29]);
                chars[39] = (char) (64 ^ chars[9]);
                chars[22] = (char) (21 ^ chars[31]);
                chars[2] = (char) (88 ^ chars[42]);
                chars[35] = (char) (6 ^ chars[3]);
                chars[36] = (char) (37 ^ chars[9]);
                chars[30] = (char) (79 ^ chars[14]);
                chars[21] = (char) (90 ^ chars[14]);
                chars[41] = (char) (64 ^ chars[19]);
                chars[34] = (char) (12 ^ chars[31]);
                chars[0] = (char) (70 ^ chars[40]);
                chars[37] = (char) (5 ^ chars[0]);
                chars[15] = (char) (66 ^ chars[20]);
                chars[23] = (char) (17 ^ chars[1]);
                chars[8] = (char) (75 ^ chars[40]);
                chars[32] = (char) (31 ^ chars[13]);
                chars[4] = (char) (12 ^ chars[12]);
                chars[11] = (char) (7 ^ chars[16]);
                chars[26] = (char) (0 ^ chars[2]);
                chars[28] = (char) (75 ^ chars[30]);
                chars[33] = (char) (47 ^ chars[17]);
                chars[38] = (char) (0 ^ chars[43]);
                chars[10] = (char) (3 ^ chars[7]);
                chars[18] = (char) (39 ^ chars[36]);
                prefix = new String(chars).intern();
                break;
            }
            // Prefix for failed soft-token pre-registrations; 66 chars seeded at index 4.
            case SoftTokenLauncher.REQUEST_PRE_REGISTRATION: {
                char[] chars = new char[66];
                chars[4] = (char) (7245 ^ 7202);
                chars[13] = (char) (4 ^ chars[4]);
                chars[11] = (char) (10 ^ chars[13]);
                chars[24] = (char) (15 ^ chars[11]);
                chars[59] = (char) (3 ^ chars[13]);
                chars[21] = (char) (0 ^ chars[4]);
                chars[2] = (char) (21 ^ chars[11]);
                chars[47] = (char) (26 ^ chars[24]);
                chars[43] = (char) (28 ^ chars[21]);
                chars[57] = (char) (26 ^ chars[43]);
                chars[54] = (char) (53 ^ chars[43]);
                chars[41] = (char) (8 ^ chars[4]);
                chars[26] = (char) (77 ^ chars[11]);
                chars[55] = (char) (0 ^ chars[57]);
                chars[63] = (char) (72 ^ chars[4]);
                chars[32] = (char) (2 ^ chars[41]);
                chars[20] = (char) (18 ^ chars[54]);
                chars[28] = (char) (25 ^ chars[13]);
                chars[48] = (char) (29 ^ chars[47]);
                chars[27] = (char) (64 ^ chars[41]);
                chars[51] = (char) (40 ^ chars[13]);
                chars[14] = (char) (70 ^ chars[24]);
                chars[25] = (char) (84 ^ chars[43]);
                chars[10] = (char) (7 ^ chars[32]);
                chars[58] = (char) (39 ^ chars[20]);
                chars[56] = (char) (1 ^ chars[4]);
                chars[60] = (char) (0 ^ chars[63]);
                chars[18] = (char) (15 ^ chars[48]);
                chars[30] = (char) (55 ^ chars[54]);
                chars[6] = (char) (107 ^ chars[14]);
                chars[22] = (char) (5 ^ chars[56]);
                chars[31] = (char) (28 ^ chars[48]);
                chars[49] = (char) (29 ^ chars[28]);
                chars[65] = (char) (11 ^ chars[26]);
                chars[40] = (char) (77 ^ chars[14]);
                chars[36] = (char) (11 ^ chars[32]);
                chars[29] = (char) (14 ^ chars[22]);
                chars[8] = (char) (75 ^ chars[65]);
                chars[34] = (char) (27 ^ chars[21]);
                chars[12] = (char) (22 ^ chars[31]);
                chars[52] = (char) (110 ^ chars[27]);
                chars[15] = (char) (97 ^ chars[54]);
                chars[42] = (char) (42 ^ chars[6]);
                chars[38] = (char) (29 ^ chars[48]);
                chars[46] = (char) (34 ^ chars[6]);
                chars[64] = (char) (67 ^ chars[49]);
                chars[61] = (char) (79 ^ chars[12]);
                chars[19] = (char) (29 ^ chars[55]);
                chars[39] = (char) (33 ^ chars[43]);
                chars[0] = (char) (77 ^ chars[26]);
                chars[7] = (char) (77 ^ chars[61]);
                chars[9] = (char) (64 ^ chars[64]);
                chars[33] = (char) (31 ^ chars[8]);
                chars[53] = (char) (45 ^ chars[12]);
                chars[44] = (char) (55 ^ chars[6]);
                chars[1] = (char) (68 ^ chars[60]);
                chars[5] = (char) (0 ^ chars[36]);
                chars[37] = (char) (6 ^ chars[49]);
                chars[50] = (char) (73 ^ chars[25]);
                chars[35] = (char) (42 ^ chars[12]);
                chars[16] = (char) (26 ^ chars[42]);
                chars[17] = (char) (14 ^ chars[0]);
                chars[45] = (char) (1 ^ chars[33]);
                chars[62] = (char) (78 ^ chars[37]);
                chars[23] = (char) (4 ^ chars[11]);
                chars[3] = (char) (32 ^ chars[52]);
                prefix = new String(chars).intern();
                break;
            }
            // Pre-auth failures never set prefix or message, so this case produces its own output
            // and the shared post at the end does nothing; which output depends on
            // DeviceInfoProvider.isAvailable for the activity.
            case SoftTokenLauncher.REQUEST_PRE_AUTH: {
                if (DeviceInfoProvider.isAvailable(activity)) {
                    // Fifty-seven-char prefix of the message posted when DeviceInfoProvider
                    // reports available, seeded at index 29.
                    char[] chars = new char[57];
                    chars[29] = (char) (-5387 ^ -5497);
                    chars[36] = (char) (28 ^ chars[29]);
                    chars[33] = (char) (26 ^ chars[36]);
                    chars[27] = (char) (83 ^ chars[33]);
                    chars[32] = (char) (7 ^ chars[29]);
                    chars[11] = (char) (15 ^ chars[36]);
                    chars[46] = (char) (29 ^ chars[33]);
                    chars[8] = (char) (2 ^ chars[36]);
                    chars[47] = (char) (26 ^ chars[33]);
                    chars[54] = (char) (70 ^ chars[11]);
                    chars[9] = (char) (13 ^ chars[11]);
                    chars[19] = (char) (83 ^ chars[54]);
                    chars[1] = (char) (23 ^ chars[33]);
                    chars[42] = (char) (7 ^ chars[36]);
                    chars[14] = (char) (92 ^ chars[19]);
                    chars[41] = (char) (24 ^ chars[9]);
                    chars[0] = (char) (20 ^ chars[32]);
                    chars[13] = (char) (30 ^ chars[32]);
                    chars[23] = (char) (23 ^ chars[29]);
                    chars[44] = (char) (2 ^ chars[9]);
                    chars[24] = (char) (2 ^ chars[8]);
                    chars[53] = (char) (73 ^ chars[47]);
                    chars[48] = (char) (0 ^ chars[46]);
                    chars[37] = (char) (26 ^ chars[36]);
                    chars[43] = (char) (6 ^ chars[48]);
                    chars[7] = (char) (21 ^ chars[41]);
                    chars[45] = (char) (47 ^ chars[48]);
                    chars[35] = (char) (6 ^ chars[1]);
                    chars[16] = (char) (7 ^ chars[37]);
                    chars[52] = (char) (66 ^ chars[44]);
                    chars[51] = (char) (75 ^ chars[8]);
                    chars[15] = (char) (15 ^ chars[14]);
                    chars[4] = (char) (12 ^ chars[1]);
                    chars[6] = (char) (49 ^ chars[29]);
                    chars[17] = (char) (6 ^ chars[48]);
                    chars[30] = (char) (11 ^ chars[44]);
                    chars[49] = (char) (7 ^ chars[33]);
                    chars[50] = (char) (79 ^ chars[54]);
                    chars[40] = (char) (0 ^ chars[0]);
                    chars[56] = (char) (75 ^ chars[9]);
                    chars[18] = (char) (20 ^ chars[29]);
                    chars[10] = (char) (22 ^ chars[37]);
                    chars[20] = (char) (58 ^ chars[24]);
                    chars[34] = (char) (79 ^ chars[27]);
                    chars[22] = (char) (14 ^ chars[23]);
                    chars[25] = (char) (84 ^ chars[16]);
                    chars[21] = (char) (29 ^ chars[29]);
                    chars[31] = (char) (53 ^ chars[37]);
                    chars[39] = (char) (68 ^ chars[53]);
                    chars[3] = (char) (0 ^ chars[46]);
                    chars[5] = (char) (73 ^ chars[25]);
                    chars[28] = (char) (25 ^ chars[3]);
                    chars[12] = (char) (13 ^ chars[47]);
                    chars[26] = (char) (71 ^ chars[22]);
                    chars[2] = (char) (21 ^ chars[7]);
                    chars[38] = (char) (47 ^ chars[45]);
                    chars[55] = (char) (73 ^ chars[23]);
                    // Built like the prefixed messages after the switch: prefix, code text,
                    // ending.
                    String widgetMessage = new String(chars).intern() + errorCode + messageEnd;
                    // AppConstants.fioErrorFlag picks the event key: when set, the message goes
                    // out once under a separate key and the flag is cleared; when clear, it goes
                    // out under the usual failure key.
                    if (AppConstants.fioErrorFlag) {
                        // Twenty-two-char key, seeded at index 1, used only while the flag is set.
                        char[] flagKeyChars = new char[22];
                        flagKeyChars[1] = (char) (-14531 ^ -14504);
                        flagKeyChars[3] = (char) (58 ^ flagKeyChars[1]);
                        flagKeyChars[6] = (char) (4 ^ flagKeyChars[1]);
                        flagKeyChars[14] = (char) (18 ^ flagKeyChars[6]);
                        flagKeyChars[10] = (char) (26 ^ flagKeyChars[14]);
                        flagKeyChars[8] = (char) (62 ^ flagKeyChars[6]);
                        flagKeyChars[5] = (char) (6 ^ flagKeyChars[10]);
                        flagKeyChars[9] = (char) (9 ^ flagKeyChars[5]);
                        flagKeyChars[16] = (char) (26 ^ flagKeyChars[14]);
                        flagKeyChars[7] = (char) (11 ^ flagKeyChars[5]);
                        flagKeyChars[4] = (char) (9 ^ flagKeyChars[1]);
                        flagKeyChars[19] = (char) (50 ^ flagKeyChars[8]);
                        flagKeyChars[21] = (char) (8 ^ flagKeyChars[16]);
                        flagKeyChars[12] = (char) (48 ^ flagKeyChars[5]);
                        flagKeyChars[0] = (char) (15 ^ flagKeyChars[7]);
                        flagKeyChars[15] = (char) (58 ^ flagKeyChars[1]);
                        flagKeyChars[20] = (char) (14 ^ flagKeyChars[4]);
                        flagKeyChars[11] = (char) (0 ^ flagKeyChars[5]);
                        flagKeyChars[17] = (char) (3 ^ flagKeyChars[19]);
                        flagKeyChars[2] = (char) (20 ^ flagKeyChars[19]);
                        flagKeyChars[18] = (char) (54 ^ flagKeyChars[10]);
                        flagKeyChars[13] = (char) (15 ^ flagKeyChars[1]);
                        String flagKey = new String(flagKeyChars).intern();
                        EventBus.getInstance().post(new EventMessage(flagKey, widgetMessage));
                        // Reset after posting so that the next pre-auth failure falls back to
                        // eventKey unless the flag is set again; the break that follows skips the
                        // eventKey post below.
                        AppConstants.fioErrorFlag = false;
                        break;
                    }
                    // Reached only with the flag clear; the break leaves the switch with message
                    // still empty, so the final post does not repeat this one.
                    EventBus.getInstance().post(new EventMessage(eventKey, widgetMessage));
                    break;
                }

                // When DeviceInfoProvider is not available, the failure is shown in a dialog: the
                // code text is compared with several short codes to choose a localized tip. Each
                // code is a short char array built like the keys, and it matters only through
                // equals against errorCode.
                char[] firstCodeChars = new char[3];
                firstCodeChars[0] = (char) (-6794 ^ -6834);
                firstCodeChars[2] = (char) (8 ^ firstCodeChars[0]);
                firstCodeChars[1] = (char) (2 ^ firstCodeChars[2]);
                // equals compares the whole text, so only an exact match selects a branch; intern
                // does not change the comparison.
                boolean isFirstCode = new String(firstCodeChars).intern().equals(errorCode);
                // Default tip: a code that matches none of the branches below, including an empty
                // code text, is shown with this text.
                int tipsId = R.string.forget_password_error_tips;
                // Two-char separator between the tip text and the padded code; index 0 is seeded
                // and index 1 derived.
                char[] separatorChars = new char[2];
                separatorChars[0] = (char) (-31163 ^ -31229);
                separatorChars[1] = (char) (12 ^ separatorChars[0]);
                String separator = new String(separatorChars).intern();

                // Three codes lead to the fingerprint-changed tip: one three-char code and two
                // two-char codes. In the three-char array indexes 0 and 2 hold the same char.
                char[] changedCodeChars = new char[3];
                changedCodeChars[0] = (char) (-21335 ^ -21359);
                changedCodeChars[2] = (char) (0 ^ changedCodeChars[0]);
                changedCodeChars[1] = (char) (8 ^ changedCodeChars[2]);
                char[] changedCodeChars1 = new char[2];
                changedCodeChars1[1] = (char) (-5413 ^ -5395);
                changedCodeChars1[0] = (char) (7 ^ changedCodeChars1[1]);
                char[] changedCodeChars2 = new char[2];
                changedCodeChars2[1] = (char) (27974 ^ 28020);
                changedCodeChars2[0] = (char) (3 ^ changedCodeChars2[1]);
                // Two three-char codes lead to the locked tip; in each, index 2 copies index 1
                // through an XOR with zero.
                char[] lockedCodeChars = new char[3];
                lockedCodeChars[1] = (char) (-14210 ^ -14260);
                lockedCodeChars[0] = (char) (10 ^ lockedCodeChars[1]);
                lockedCodeChars[2] = (char) (0 ^ lockedCodeChars[1]);
                char[] lockedCodeChars1 = new char[3];
                lockedCodeChars1[1] = (char) (9955 ^ 9939);
                lockedCodeChars1[2] = (char) (0 ^ lockedCodeChars1[1]);
                lockedCodeChars1[0] = (char) (8 ^ lockedCodeChars1[2]);
                // Single three-char code for the max-offline tip, built outward from index 1.
                char[] maxOfflineCodeChars = new char[3];
                maxOfflineCodeChars[1] = (char) (-16400 ^ -16447);
                maxOfflineCodeChars[0] = (char) (9 ^ maxOfflineCodeChars[1]);
                maxOfflineCodeChars[2] = (char) (4 ^ maxOfflineCodeChars[1]);
                // Three-char code for the black-list tip; indexes 0 and 2 both XOR index 1 with
                // 10, so they are the same char.
                char[] blackListCodeChars = new char[3];
                blackListCodeChars[1] = (char) (7316 ^ 7334);
                blackListCodeChars[2] = (char) (10 ^ blackListCodeChars[1]);
                blackListCodeChars[0] = (char) (10 ^ blackListCodeChars[1]);
                // One-char code that, when matched, ends the case with no dialog and no post.
                char[] silentCodeChars = {(char) (-5243 ^ -5194)};

                // The tests run in order and the first match decides the tip; this branch sets the
                // same id as the default above.
                if (isFirstCode) {
                    tipsId = R.string.forget_password_error_tips;
                } else if (new String(changedCodeChars).intern().equals(errorCode)
                        || new String(changedCodeChars1).intern().equals(errorCode)
                        || new String(changedCodeChars2).intern().equals(errorCode)) {
                    // Shared by the three codes built for this tip.
                    tipsId = R.string.fingerprint_changed_error_tips;
                } else if (new String(lockedCodeChars).intern().equals(errorCode)
                        || new String(lockedCodeChars1).intern().equals(errorCode)) {
                    // Shared by the two locked codes.
                    tipsId = R.string.locked_error_tips;
                } else if (new String(maxOfflineCodeChars).intern().equals(errorCode)) {
                    tipsId = R.string.maxoffline_error_tips;
                } else if (new String(blackListCodeChars).intern().equals(errorCode)) {
                    // Last mapped tip; the one-char code test after it is the only way out of this
                    // branch without a dialog.
                    tipsId = R.string.fio_black_list_os;
                } else if (new String(silentCodeChars).intern().equals(errorCode)) {
                    // this code shows no dialog
                    break;
                }
                // The dialog text is the localized tip, the separator and the code padded by
                // addPrefixByLength, so a two-char code is shown with four chars. The button label
                // is localized as well, and null is passed as the fourth argument.
                DialogUtils.createConfirmDialog(activity,
                        new StringBuilder().append(LocaleUtils.getString(activity, tipsId)).append(separator)
                                .append(addPrefixByLength(errorCode)).toString(),
                        LocaleUtils.getString(activity, R.string.common_ok), null).show();
                // Leaves the switch with prefix null and message empty, so the dialog is the only
                // output of this branch.
                break;
            }
            // Other request codes produce nothing, since prefix stays null and message stays
            // empty.
            default:
                break;
        }

        // Set only by the prefix cases; for them message is rebuilt from the start. For prefix P
        // and code 42 the message is P, then 42, then the two-char ending; with no code it is P
        // followed by the ending.
        if (prefix != null) {
            message = new StringBuilder().append(prefix).append(errorCode).append(messageEnd).toString();
        }

        // TextUtils.isEmpty is true for null and for the empty string, so cases that produced
        // nothing post nothing; a prefixed message always has chars because every prefix array is
        // non-empty.
        if (!TextUtils.isEmpty(message)) {
            EventBus.getInstance().post(new EventMessage(eventKey, message));
        }
    }

    /**
     * Handles the activity results of the FIDO flows
     */
    public void handleActivityResult(MainActivity activity, int requestCode, int resultCode,
                                     Intent data, FidoBean fingerprintWrapper) {
        // Eight-char extra key shared by most branches: the results of AuthActivityLauncher
        // registration, authentication, policy check and FIO key, soft-token registration and
        // pre-registration, and the first boolean of the soft-token policy check. The argument is
        // plain int arithmetic evaluated at the call; the helper XORs it with its seed constant
        // and the (char) cast keeps only the low 16 bits.
        String key = new String(decodeSegmentB(1936080744 - 1125579903 + 12)).intern();
        // Key under which every success message of this method is posted, from decodeChunkE's
        // 22-char result.
        String eventKey = new String(decodeChunkE(129675542 + 1408945347 + 22)).intern();
        // Five-char ending appended to every success message posted here.
        String messageEnd = new String(decodeChunkG((0x3a86ea1e ^ 0x1c424667) + 10)).intern();

        // The checks nest in the negative: each != test that holds leads on to the next request
        // code, and the else-if branches that close each level handle the soft-token codes when
        // resultCode is RESULT_OK. A soft-token result that is not RESULT_OK leaves its level
        // without returning and reaches the shared handleFailureResult call near the end, while
        // each AuthActivityLauncher code returns after its own handling.
        if (requestCode != AuthActivityLauncher.REQUEST_REGISTRATION) {
            // Soft-token registration fails this test and goes to its RESULT_OK branch at the
            // bottom of the chain.
            if (requestCode != SoftTokenLauncher.REQUEST_REGISTRATION) {
                // AuthActivityLauncher authentication is handled here in full for both outcomes,
                // then the entering-auth flag is cleared before returning.
                if (requestCode == AuthActivityLauncher.REQUEST_AUTHENTICATION) {
                    // Only Activity.RESULT_OK counts as success; a cancel or any other result code
                    // goes to the failure handler.
                    if (resultCode == Activity.RESULT_OK) {
                        // Reads the registration state under a fourteen-char extra key, false when
                        // the extra is absent. The value only picks the wording of the debug line
                        // below and never reaches the posted message.
                        boolean bIsFioRegistered = data.getBooleanExtra(
                                new String(decodeSegmentN((0x3b2febc7 ^ 0x2813abb3) + 59)).intern(), false);
                        // builder and labelBuilder are the same StringBuilder, since append
                        // returns the builder itself; the twelve-char label from decodeSegmentL
                        // goes first.
                        StringBuilder builder = new StringBuilder();
                        StringBuilder labelBuilder = builder.append(
                                new String(decodeSegmentL(-19 - 218873822 ^ 0xc852b9ec)).intern());
                        String fioState;
                        // Picks one of two state words for the debug line: a ten-char one for
                        // true, a seven-char one for false.
                        if (bIsFioRegistered) {
                            fioState = new String(decodeSegmentA((0x16a4b8c5 ^ 0x3f217ee3) + 80)).intern();
                        } else {
                            fioState = new String(decodeChunkD(1904882715 - 1329049101 + 37)).intern();
                        }
                        // Logs label plus state word; the registration state is not posted
                        // anywhere.
                        AppLog.debug(TAG, labelBuilder.append(fioState).toString());

                        // getExtras().get returns the raw value under the key, of whatever type;
                        // the test below filters it.
                        Object authenticationResult = data.getExtras().get(key);

                        // A non-string or missing result posts nothing, but the flag below is
                        // still cleared.
                        if (authenticationResult != null && authenticationResult instanceof String) {
                            String result = (String) authenticationResult;
                            // Success message: a 57-char prefix, the result string and the ending.
                            String message = new String(decodeSegmentF(1520232231 - 968559540 - 8)).intern()
                                    + result + messageEnd;
                            EventBus.getInstance().post(new EventMessage(eventKey, message));
                        }
                    } else {
                        // The same arguments are passed on, so the failure prefix chosen there
                        // matches this request code.
                        handleFailureResult(activity, requestCode, resultCode, data);
                    }
                    // Runs for both outcomes, after the post or the failure handling.
                    fingerprintWrapper.setEnteringFingerprintAuth(false);
                    return;
                }

                // Two-char closing used after single values: the policy-check flag, the soft-token
                // policy status and the soft-token authentication payload.
                String fieldEnd = new String(decodeChunkL(110 - 633522277 ^ 0xce979727)).intern();

                // Soft-token authentication fails this test and goes to its RESULT_OK branch
                // further down.
                if (requestCode != SoftTokenLauncher.REQUEST_AUTH) {
                    // AuthActivityLauncher deregistration: success posts a fixed text with no data
                    // from the Intent, failure is delegated, and the deregistering flag is cleared
                    // either way.
                    if (requestCode == AuthActivityLauncher.REQUEST_DEREGISTRATION) {
                        if (resultCode == Activity.RESULT_OK) {
                            // Fifty-seven-char header from decodeSegmentY; the seventeen-char text
                            // after it completes the payload.
                            String header = new String(decodeSegmentY((0x2d7fb2d1 ^ 0xbe4f9d2) - 100)).intern();
                            String payload = header + new String(decodeSegmentX(1144880204 - 299099790 - 61)).intern()
                                    + messageEnd;
                            EventBus.getInstance().post(new EventMessage(eventKey, payload));
                        } else {
                            handleFailureResult(activity, requestCode, resultCode, data);
                        }
                        // Cleared on both outcomes before returning.
                        fingerprintWrapper.setDeregisteringFingerprint(false);
                        return;
                    }
                    // Soft-token deregistration goes to its RESULT_OK branch below; each other
                    // remaining code continues here.
                    if (requestCode != SoftTokenLauncher.REQUEST_DEREGISTRATION) {
                        // Sixteen-char opening placed before a boolean value in both policy-check
                        // success messages.
                        String fieldPrefix = new String(decodeSegmentD((0x706eb863 ^ 0x54b2e433) - 74)).intern();

                        // AuthActivityLauncher policy check: reads one value under the shared key
                        // and reports it as a boolean.
                        if (requestCode == AuthActivityLauncher.REQUEST_CHECK_POLICY) {
                            if (resultCode == Activity.RESULT_OK) {
                                // A missing Intent or key posts nothing, yet the policy flag below
                                // is still cleared.
                                if (data != null && data.hasExtra(key)) {
                                    Object authResult = data.getExtras().get(key);
                                    // Only a Boolean equal to true prints true; Boolean.FALSE, a
                                    // String holding true, or any other type prints false. For
                                    // Boolean.TRUE the text is the sixteen-char opening, true,
                                    // then the two-char closing.
                                    String isSuccess = fieldPrefix + (authResult instanceof Boolean && (Boolean) authResult)
                                            + fieldEnd;
                                    // Debug copy of the same text behind a seventeen-char label.
                                    AppLog.debug(TAG, new String(decodeSegmentH(1056459659 - 192591094 + 82)).intern()
                                            + isSuccess);
                                    // Posted message: a 49-char prefix, the boolean text and the
                                    // ending.
                                    String message = new String(decodeSegmentM(1378161771 - 1059732362 + 7)).intern()
                                            + isSuccess + messageEnd;
                                    EventBus.getInstance().post(new EventMessage(eventKey, message));
                                }
                            } else {
                                handleFailureResult(activity, requestCode, resultCode, data);
                            }
                            // Cleared for success and failure, and also when the success branch
                            // found no value.
                            fingerprintWrapper.setEnteringFingerprintPolicy(false);
                            return;
                        }
                        // Soft-token policy check goes to its RESULT_OK branch below.
                        if (requestCode != SoftTokenLauncher.REQUEST_CHECK_POLICY) {
                            // AuthActivityLauncher FIO key request: on success up to three values
                            // from the Intent are packed into one structured text.
                            if (requestCode == AuthActivityLauncher.REQUEST_GET_FIO_KEY) {
                                if (resultCode == Activity.RESULT_OK) {
                                    // The main value under the shared key, of any type; only a
                                    // String leads to a post below.
                                    Object result = data.getExtras().get(key);
                                    // Bundle used for the first extra; the second is read through
                                    // a separate getExtras call.
                                    Bundle extras = data.getExtras();
                                    String firstExtraKey = new String(decodeSegmentJ(112 - 121410046 ^ 0xaf21d6f4)).intern();
                                    // decodeSegmentQ returns a zero-length array, so the default
                                    // is the empty string; both extras fall back to it.
                                    String emptyValue = new String(decodeSegmentQ(2005786916 - 523571715 - 106)).intern();
                                    // Bundle.getString with a default returns that default when
                                    // the key is missing or mapped to null.
                                    String firstExtra = extras.getString(firstExtraKey, emptyValue);
                                    // Second value, under a twelve-char key from decodeChunkK,
                                    // with the same empty default.
                                    String secondExtra = data.getExtras().getString(
                                            new String(decodeChunkK((0x22686082 ^ 0x1e1ce58b) + 65)).intern(), emptyValue);

                                    // A non-string result posts nothing, but the FIO id flag is
                                    // still cleared below.
                                    if (result instanceof String) {
                                        if (requestCode == AuthActivityLauncher.REQUEST_GET_FIO_KEY) {
                                            // The text has a fixed shape: an opening char, three
                                            // labelled values and a closing char. Each value sits
                                            // between two copies of the same delimiter char, and a
                                            // one-char separator comes between the labelled
                                            // values.
                                            StringBuilder authMessage = new StringBuilder();
                                            authMessage.append(new String(decodeChunkB((0x6c83e05f ^ 0x422c268e) - 118)).intern());
                                            authMessage.append(new String(decodeSegmentU(1829948598 - -28561343 - 94)).intern());
                                            // Built once and reused around each value, so the
                                            // opening and closing delimiters of every value are
                                            // the same char.
                                            String delimiter = new String(decodeSegmentK((0x309f1c34 ^ 0x3ef0b15c) + 89)).intern();
                                            authMessage.append(delimiter);
                                            // The result is appended as it is, with no change to
                                            // its characters.
                                            authMessage.append(result);
                                            authMessage.append(delimiter);
                                            // One-char separator placed between the first and
                                            // second values and again between the second and
                                            // third.
                                            String seperator = new String(decodeSegmentS(66 - 479075469 ^ 0x8510589c)).intern();
                                            authMessage.append(seperator);
                                            // Twenty-char label that introduces the first extra.
                                            authMessage.append(new String(decodeChunkF(1116314639 - 1054251914 - 37)).intern());
                                            authMessage.append(delimiter);
                                            authMessage.append(firstExtra);
                                            authMessage.append(delimiter);
                                            authMessage.append(seperator);
                                            // Sixteen-char label that introduces the second extra.
                                            authMessage.append(new String(decodeChunkH(231909673 - -597283845 + 101)).intern());
                                            authMessage.append(delimiter);
                                            authMessage.append(secondExtra);
                                            authMessage.append(delimiter);
                                            // Single closing char. With result r, first extra a
                                            // and second extra b, the text reads: opener, label
                                            // one, D r D, S, label two, D a D, S, label three, D b
                                            // D, closer, where D is the delimiter and S the
                                            // separator; a missing extra leaves D D.
                                            authMessage.append(new String(decodeChunkI(369042191 + 41263393 - 107)).intern());

                                            // Logs the whole text behind a fourteen-char label
                                            // before it is posted.
                                            AppLog.debug(TAG, new String(decodeChunkC(109 - 1597624603 ^ 0xdb97a5b1)).intern()
                                                    + authMessage);

                                            // Posted message: a 41-char prefix, the packed text,
                                            // the ending.
                                            String message = new String(decodeSegmentC(1582349669 - -376376490 + 22)).intern()
                                                    + authMessage + messageEnd;
                                            EventBus.getInstance().post(new EventMessage(eventKey, message));
                                        } else {
                                            AppLog.debug(TAG, new String(decodeChunkJ(1819542982 - 1233207389 - 29)).intern()
                                                    + result);
                                            AuthActivityLauncher.startGetFioKeyForResult(activity, 70);
                                        }
                                    }
                                } else {
                                    // Failures go to the shared handler, which posts the FIO key
                                    // prefix with the code.
                                    handleFailureResult(activity, requestCode, resultCode, data);
                                }
                                // Cleared on both outcomes before returning.
                                fingerprintWrapper.setGettingFioId(false);
                                return;
                            }
                            // Of the remaining codes only soft-token pre-registration and failed
                            // soft-token pre-authentication get more handling; any other code
                            // returns silently here, as does a successful pre-authentication,
                            // which posts nothing.
                            if (requestCode != SoftTokenLauncher.REQUEST_PRE_REGISTRATION) {
                                // A pre-auth result that is not RESULT_OK passes this test and
                                // reaches handleFailureResult, where the availability check and
                                // the dialog happen.
                                if (requestCode != SoftTokenLauncher.REQUEST_PRE_AUTH || resultCode == Activity.RESULT_OK) {
                                    return;
                                }
                            } else if (resultCode == Activity.RESULT_OK) {
                                // getStringExtra returns null when the key is absent, and
                                // concatenation then writes the text null into both the log line
                                // and the message.
                                String result = data.getStringExtra(key);
                                // Twenty-char label for the debug line.
                                AppLog.debug(TAG, new String(decodeSegmentO(562846355 + 1537251236 + 27)).intern() + result);
                                // Sixty-three-char prefix, then the result and the ending.
                                String message = new String(decodeSegmentP(-51 - 2083476527 ^ 0xe00f6048)).intern()
                                        + result + messageEnd;
                                EventBus.getInstance().post(new EventMessage(eventKey, message));
                                // Returns before the shared failure call.
                                return;
                            }
                        } else if (resultCode == Activity.RESULT_OK) {
                            // First boolean, under the shared eight-char key.
                            boolean isFioRegistered = data.getBooleanExtra(key, false);
                            // Second boolean, under a fourteen-char key from decodeChunkO.
                            boolean isAllowAuth = data.getBooleanExtra(
                                    new String(decodeChunkO(-16 - 2013985583 ^ 0xc6cf9958)).intern(), false);
                            // With true and false the status reads: sixteen-char opening, true,
                            // the twenty-char middle label, false, the two-char closing.
                            String status = fieldPrefix + isFioRegistered
                                    + new String(decodeSegmentI(-13 - 2074705530 ^ 0xa3bcbaaa)).intern() + isAllowAuth
                                    + fieldEnd;
                            // Fifty-three-char prefix, the status and the ending.
                            String message = new String(decodeSegmentE(66856666 - -904943057 - 73)).intern()
                                    + status + messageEnd;
                            EventBus.getInstance().post(new EventMessage(eventKey, message));
                            return;
                        }
                    } else if (resultCode == Activity.RESULT_OK) {
                        // Soft-token deregistration success: a fixed text from a 70-char header
                        // and an 18-char tail, with nothing taken from the Intent.
                        String header = new String(decodeChunkA(89 - 2112446865 ^ 0x93b69752)).intern();
                        String message = header + new String(decodeSegmentG((0x19cbac ^ 0x5a130257) - 19)).intern()
                                + messageEnd;
                        EventBus.getInstance().post(new EventMessage(eventKey, message));
                        return;
                    }
                } else if (resultCode == Activity.RESULT_OK) {
                    // Soft-token authentication reads its result under its own three-char key, not
                    // the shared eight-char one.
                    String authResult = data.getStringExtra(
                            new String(decodeSegmentT(1836162396 - 81558405 + 92)).intern());
                    // The only info-level log in the class, behind a four-char label.
                    AppLog.info(TAG, new String(decodeSegmentZ((0x6ed5b11 ^ 0x551054c1) + 49)).intern() + authResult);
                    // An eight-char opening, the result string and the two-char closing form the
                    // payload; a missing extra appears as null.
                    String payload = new String(decodeSegmentW(907513551 - 72412919 - 17)).intern() + authResult
                            + fieldEnd;
                    // Fifty-three-char prefix, payload and ending.
                    String message = new String(decodeSegmentR(1394870859 + 504667423 + 24)).intern() + payload
                            + messageEnd;
                    EventBus.getInstance().post(new EventMessage(eventKey, message));
                    return;
                }
            } else if (resultCode == Activity.RESULT_OK) {
                // Soft-token registration success: the string under the shared key goes into the
                // message, as null when absent.
                String authResultString = data.getStringExtra(key);
                // Sixty-seven-char prefix from decodeSegmentV.
                String message = new String(decodeSegmentV(1815139362 + 193773021 + 123)).intern()
                        + authResultString + messageEnd;
                EventBus.getInstance().post(new EventMessage(eventKey, message));
                return;
            }
            // Reached only by soft-token results that are not RESULT_OK: registration,
            // authentication, deregistration, policy check, pre-registration and
            // pre-authentication. No FidoBean flag changes for them.
            handleFailureResult(activity, requestCode, resultCode, data);
        } else {
            // AuthActivityLauncher registration: success logs the result code and posts a string
            // result; failure is delegated.
            if (resultCode == Activity.RESULT_OK) {
                // Ten-char label with the numeric result code appended.
                AppLog.debug(TAG, new String(decodeChunkM(2095561143 - 1480937749 + 87)).intern() + resultCode);

                // Raw value under the shared key; only a String is posted.
                Object authResultObj = data.getExtras().get(key);

                if (authResultObj instanceof String) {
                    // Fifty-one-char prefix, the value and the ending.
                    String message = new String(decodeChunkN(64 - 74853400 ^ 0x8fdc375e)).intern()
                            + authResultObj + messageEnd;
                    EventBus.getInstance().post(new EventMessage(eventKey, message));
                }
            } else {
                handleFailureResult(activity, requestCode, resultCode, data);
            }
            // Cleared on both outcomes; this branch has no early return, so the flag is reset
            // after the post or the failure handling.
            fingerprintWrapper.setEnteringFingerprintRegChallenge(false);
        }
    }

    /**
     * Pads short error codes to four chars for the dialog text; the argument comes from
     * handleFailureResult, where it is built by replace and so is never null.
     */
    private String addPrefixByLength(String errorCode) {
        // length counts UTF-16 chars, which for these code texts is one per digit.
        int length = errorCode.length();
        StringBuilder sb = new StringBuilder(errorCode);
        String prefix;
        // A two-char code gets two chars in front, so 42 becomes four chars; a three-char code
        // gets one, so 404 also becomes four. Other lengths, the empty text included, pass through
        // unchanged.
        if (length == 2) {
            char[] chars = new char[2];
            chars[1] = (char) (-13195 ^ -13243);
            // Index 0 copies index 1 through an XOR with zero, so the two inserted chars are
            // identical.
            chars[0] = (char) (0 ^ chars[1]);
            prefix = new String(chars).intern();
            // insert at offset 0 puts the padding before the code digits.
            sb.insert(0, prefix);
        } else if (length == 3) {
            // One-char padding for three-char codes, built from its own pair of int literals.
            char[] chars1 = {(char) (1780 ^ 1732)};
            prefix = new String(chars1).intern();
            sb.insert(0, prefix);
        }
        // Returns the padded text, or the original when no branch matched.
        return sb.toString();
    }

    /**
     * Seventy-char header of the soft-token deregistration success message. Like every helper
     * below, it makes a new array per call, seeds one index from state XOR a constant, chains the
     * rest from indexes already set, and reads or writes no field. Here index 26 is the seed.
     */
    private static char[] decodeChunkA(int state){
		char[] chars;
		chars = new char[70];
		chars[26] = (char) (2486 ^ state);
		chars[42] = (char) (88 ^ chars[26]);
		chars[3] = (char) (69 ^ chars[26]);
		chars[16] = (char) (95 ^ chars[26]);
		chars[1] = (char) (23 ^ chars[42]);
		chars[30] = (char) (93 ^ chars[26]);
		chars[66] = (char) (23 ^ chars[16]);
		chars[25] = (char) (83 ^ chars[42]);
		chars[64] = (char) (5 ^ chars[30]);
		chars[40] = (char) (26 ^ chars[16]);
		chars[0] = (char) (5 ^ chars[66]);
		chars[14] = (char) (89 ^ chars[30]);
		chars[67] = (char) (11 ^ chars[26]);
		chars[8] = (char) (13 ^ chars[0]);
		chars[11] = (char) (13 ^ chars[8]);
		chars[29] = (char) (9 ^ chars[8]);
		chars[53] = (char) (55 ^ chars[1]);
		chars[60] = (char) (12 ^ chars[0]);
		chars[23] = (char) (4 ^ chars[0]);
		chars[50] = (char) (14 ^ chars[0]);
		chars[9] = (char) (68 ^ chars[14]);
		chars[69] = (char) (86 ^ chars[30]);
		chars[34] = (char) (23 ^ chars[1]);
		chars[20] = (char) (61 ^ chars[40]);
		chars[2] = (char) (16 ^ chars[66]);
		chars[12] = (char) (23 ^ chars[64]);
		chars[35] = (char) (55 ^ chars[16]);
		chars[51] = (char) (7 ^ chars[0]);
		chars[13] = (char) (31 ^ chars[2]);
		chars[22] = (char) (2 ^ chars[3]);
		chars[44] = (char) (13 ^ chars[8]);
		chars[6] = (char) (55 ^ chars[64]);
		chars[19] = (char) (55 ^ chars[6]);
		chars[52] = (char) (92 ^ chars[14]);
		chars[15] = (char) (76 ^ chars[13]);
		chars[27] = (char) (86 ^ chars[30]);
		chars[10] = (char) (3 ^ chars[0]);
		chars[62] = (char) (0 ^ chars[8]);
		chars[18] = (char) (3 ^ chars[23]);
		chars[36] = (char) (0 ^ chars[29]);
		chars[39] = (char) (19 ^ chars[2]);
		chars[21] = (char) (11 ^ chars[66]);
		chars[59] = (char) (10 ^ chars[36]);
		chars[4] = (char) (11 ^ chars[66]);
		chars[24] = (char) (26 ^ chars[2]);
		chars[43] = (char) (30 ^ chars[8]);
		chars[68] = (char) (74 ^ chars[51]);
		chars[31] = (char) (18 ^ chars[39]);
		chars[46] = (char) (12 ^ chars[23]);
		chars[33] = (char) (39 ^ chars[53]);
		chars[48] = (char) (66 ^ chars[26]);
		chars[38] = (char) (17 ^ chars[2]);
		chars[57] = (char) (29 ^ chars[16]);
		chars[58] = (char) (34 ^ chars[0]);
		chars[37] = (char) (55 ^ chars[29]);
		chars[45] = (char) (7 ^ chars[16]);
		chars[61] = (char) (3 ^ chars[33]);
		chars[41] = (char) (84 ^ chars[69]);
		chars[17] = (char) (8 ^ chars[39]);
		chars[47] = (char) (14 ^ chars[44]);
		chars[49] = (char) (58 ^ chars[3]);
		chars[65] = (char) (12 ^ chars[46]);
		chars[28] = (char) (32 ^ chars[37]);
		chars[54] = (char) (72 ^ chars[25]);
		chars[56] = (char) (17 ^ chars[52]);
		chars[5] = (char) (28 ^ chars[43]);
		chars[63] = (char) (9 ^ chars[62]);
		chars[32] = (char) (66 ^ chars[25]);
		chars[55] = (char) (31 ^ chars[45]);
		chars[7] = (char) (16 ^ chars[30]);
		return chars;
	}
	/**
	 * One-char opener of the FIO key text; the single element comes straight from state XOR a
	 * constant.
	 */
	private static char[] decodeChunkB(int state){
		char[] chars;
		chars = new char[1];
		chars[0] = (char) (-14816 ^ state);
		return chars;
	}
	/**
	 * Fourteen-char label for the FIO key debug line, seeded at index 1.
	 */
	private static char[] decodeChunkC(int state){
		char[] chars;
		chars = new char[14];
		chars[1] = (char) (-30057 ^ state);
		chars[12] = (char) (6 ^ chars[1]);
		chars[11] = (char) (17 ^ chars[1]);
		chars[7] = (char) (7 ^ chars[12]);
		chars[0] = (char) (39 ^ chars[1]);
		chars[10] = (char) (16 ^ chars[1]);
		chars[8] = (char) (13 ^ chars[10]);
		chars[2] = (char) (7 ^ chars[7]);
		chars[5] = (char) (3 ^ chars[10]);
		chars[9] = (char) (9 ^ chars[11]);
		chars[6] = (char) (38 ^ chars[10]);
		chars[3] = (char) (27 ^ chars[2]);
		chars[4] = (char) (44 ^ chars[6]);
		// The constant is negative, but the (char) cast keeps only the low 16 bits of the XOR, so
		// the element is still a valid char.
		chars[13] = (char) (-152 ^ chars[12]);
		return chars;
	}
	/**
	 * Seven-char state word used in the authentication debug line when the registration extra is
	 * false; index 6 is seeded and each other index XORs it directly.
	 */
	private static char[] decodeChunkD(int state){
		char[] chars;
		chars = new char[7];
		chars[6] = (char) (-31203 ^ state);
		chars[5] = (char) (74 ^ chars[6]);
		chars[1] = (char) (79 ^ chars[6]);
		chars[4] = (char) (75 ^ chars[6]);
		chars[0] = (char) (72 ^ chars[6]);
		chars[3] = (char) (66 ^ chars[6]);
		chars[2] = (char) (71 ^ chars[6]);
		return chars;
	}
	/**
	 * Twenty-two-char event key for every success post, seeded at index 8; several indexes copy
	 * another through an XOR with zero.
	 */
	private static char[] decodeChunkE(int state){
		char[] chars;
		chars = new char[22];
		chars[8] = (char) (32176 ^ state);
		chars[7] = (char) (59 ^ chars[8]);
		chars[14] = (char) (23 ^ chars[7]);
		chars[11] = (char) (48 ^ chars[8]);
		chars[13] = (char) (53 ^ chars[8]);
		chars[2] = (char) (19 ^ chars[13]);
		chars[10] = (char) (13 ^ chars[7]);
		chars[3] = (char) (44 ^ chars[14]);
		chars[18] = (char) (0 ^ chars[8]);
		chars[4] = (char) (51 ^ chars[18]);
		chars[20] = (char) (6 ^ chars[7]);
		chars[12] = (char) (0 ^ chars[8]);
		chars[9] = (char) (57 ^ chars[3]);
		chars[5] = (char) (22 ^ chars[2]);
		chars[21] = (char) (9 ^ chars[20]);
		chars[17] = (char) (49 ^ chars[3]);
		chars[16] = (char) (0 ^ chars[10]);
		chars[1] = (char) (1 ^ chars[7]);
		chars[15] = (char) (51 ^ chars[4]);
		chars[19] = (char) (3 ^ chars[17]);
		chars[6] = (char) (4 ^ chars[1]);
		chars[0] = (char) (52 ^ chars[12]);
		return chars;
	}
	/**
	 * Twenty-char label for the first extra in the FIO key text, seeded at index 4 from a small
	 * positive constant.
	 */
	private static char[] decodeChunkF(int state){
		char[] chars;
		chars = new char[20];
		chars[4] = (char) (9 ^ state);
		chars[12] = (char) (7 ^ chars[4]);
		chars[17] = (char) (75 ^ chars[4]);
		chars[10] = (char) (75 ^ chars[17]);
		chars[1] = (char) (27 ^ chars[4]);
		chars[8] = (char) (67 ^ chars[17]);
		chars[7] = (char) (80 ^ chars[17]);
		chars[0] = (char) (75 ^ chars[10]);
		chars[5] = (char) (81 ^ chars[0]);
		chars[19] = (char) (65 ^ chars[8]);
		chars[9] = (char) (84 ^ chars[19]);
		chars[14] = (char) (65 ^ chars[19]);
		chars[11] = (char) (29 ^ chars[7]);
		chars[3] = (char) (69 ^ chars[17]);
		chars[15] = (char) (21 ^ chars[14]);
		chars[16] = (char) (17 ^ chars[9]);
		chars[18] = (char) (73 ^ chars[5]);
		chars[2] = (char) (0 ^ chars[16]);
		chars[13] = (char) (45 ^ chars[4]);
		chars[6] = (char) (84 ^ chars[19]);
		return chars;
	}
	/**
	 * Five-char ending of every success message, seeded at index 3; index 0 equals index 3.
	 */
	private static char[] decodeChunkG(int state){
		char[] chars;
		chars = new char[5];
		chars[3] = (char) (-21340 ^ state);
		chars[0] = (char) (0 ^ chars[3]);
		chars[1] = (char) (11 ^ chars[3]);
		chars[4] = (char) (14 ^ chars[0]);
		chars[2] = (char) (11 ^ chars[1]);
		return chars;
	}
	/**
	 * Sixteen-char label for the second extra in the FIO key text, seeded at index 10.
	 */
	private static char[] decodeChunkH(int state){
		char[] chars;
		chars = new char[16];
		chars[10] = (char) (32242 ^ state);
		chars[13] = (char) (67 ^ chars[10]);
		chars[6] = (char) (8 ^ chars[10]);
		chars[3] = (char) (18 ^ chars[10]);
		chars[15] = (char) (73 ^ chars[6]);
		chars[1] = (char) (76 ^ chars[15]);
		chars[12] = (char) (9 ^ chars[1]);
		chars[7] = (char) (22 ^ chars[3]);
		chars[9] = (char) (100 ^ chars[15]);
		chars[4] = (char) (29 ^ chars[6]);
		chars[0] = (char) (67 ^ chars[10]);
		chars[8] = (char) (4 ^ chars[3]);
		chars[5] = (char) (37 ^ chars[3]);
		chars[11] = (char) (0 ^ chars[4]);
		chars[2] = (char) (13 ^ chars[1]);
		chars[14] = (char) (78 ^ chars[4]);
		return chars;
	}
	/**
	 * One-char closer of the FIO key text.
	 */
	private static char[] decodeChunkI(int state){
		char[] chars;
		chars = new char[1];
		chars[0] = (char) (-15432 ^ state);
		return chars;
	}
	/**
	 * Eleven-char label for the debug line logged before startGetFioKeyForResult, seeded at index
	 * 7.
	 */
	private static char[] decodeChunkJ(int state){
		char[] chars;
		chars = new char[11];
		chars[7] = (char) (-15099 ^ state);
		chars[6] = (char) (38 ^ chars[7]);
		chars[0] = (char) (4 ^ chars[7]);
		chars[2] = (char) (46 ^ chars[6]);
		chars[9] = (char) (66 ^ chars[6]);
		chars[3] = (char) (105 ^ chars[7]);
		chars[8] = (char) (41 ^ chars[0]);
		chars[10] = (char) (90 ^ chars[8]);
		chars[1] = (char) (98 ^ chars[3]);
		chars[4] = (char) (47 ^ chars[7]);
		chars[5] = (char) (36 ^ chars[0]);
		return chars;
	}
	/**
	 * Twelve-char key of the second extra read for the FIO key result, seeded at index 8.
	 */
	private static char[] decodeChunkK(int state){
		char[] chars;
		chars = new char[12];
		chars[8] = (char) (-31474 ^ state);
		chars[0] = (char) (40 ^ chars[8]);
		chars[5] = (char) (5 ^ chars[0]);
		chars[9] = (char) (8 ^ chars[5]);
		chars[4] = (char) (63 ^ chars[5]);
		chars[7] = (char) (22 ^ chars[9]);
		chars[3] = (char) (48 ^ chars[8]);
		chars[6] = (char) (9 ^ chars[0]);
		chars[11] = (char) (12 ^ chars[5]);
		chars[1] = (char) (8 ^ chars[5]);
		chars[10] = (char) (21 ^ chars[9]);
		chars[2] = (char) (7 ^ chars[3]);
		return chars;
	}
	/**
	 * Two-char closing used after single values in several success messages; index 1 is seeded and
	 * index 0 derived.
	 */
	private static char[] decodeChunkL(int state){
		char[] chars;
		chars = new char[2];
		chars[1] = (char) (-20653 ^ state);
		chars[0] = (char) (95 ^ chars[1]);
		return chars;
	}
	/**
	 * Ten-char label for the debug line that prints the registration result code, seeded at index
	 * 6.
	 */
	private static char[] decodeChunkM(int state){
		char[] chars;
		chars = new char[10];
		chars[6] = (char) (26775 ^ state);
		chars[2] = (char) (15 ^ chars[6]);
		chars[5] = (char) (11 ^ chars[6]);
		chars[7] = (char) (2 ^ chars[5]);
		chars[1] = (char) (9 ^ chars[2]);
		chars[9] = (char) (91 ^ chars[2]);
		chars[8] = (char) (2 ^ chars[7]);
		chars[0] = (char) (6 ^ chars[5]);
		chars[3] = (char) (4 ^ chars[1]);
		chars[4] = (char) (11 ^ chars[7]);
		return chars;
	}
	/**
	 * Fifty-one-char prefix of the AuthActivityLauncher registration success message, seeded at
	 * index 13.
	 */
	private static char[] decodeChunkN(int state){
		char[] chars;
		chars = new char[51];
		chars[13] = (char) (-7395 ^ state);
		chars[15] = (char) (76 ^ chars[13]);
		chars[21] = (char) (85 ^ chars[15]);
		chars[40] = (char) (29 ^ chars[21]);
		chars[28] = (char) (94 ^ chars[21]);
		chars[46] = (char) (28 ^ chars[40]);
		chars[18] = (char) (28 ^ chars[21]);
		chars[12] = (char) (13 ^ chars[18]);
		chars[34] = (char) (28 ^ chars[40]);
		chars[10] = (char) (16 ^ chars[21]);
		chars[42] = (char) (36 ^ chars[10]);
		chars[38] = (char) (22 ^ chars[10]);
		chars[47] = (char) (6 ^ chars[18]);
		chars[17] = (char) (27 ^ chars[21]);
		chars[19] = (char) (75 ^ chars[28]);
		chars[29] = (char) (0 ^ chars[15]);
		chars[11] = (char) (14 ^ chars[40]);
		chars[14] = (char) (15 ^ chars[29]);
		chars[20] = (char) (22 ^ chars[34]);
		chars[36] = (char) (27 ^ chars[17]);
		chars[50] = (char) (84 ^ chars[46]);
		chars[6] = (char) (48 ^ chars[34]);
		chars[25] = (char) (26 ^ chars[38]);
		chars[45] = (char) (65 ^ chars[14]);
		chars[16] = (char) (9 ^ chars[40]);
		chars[41] = (char) (7 ^ chars[17]);
		chars[8] = (char) (75 ^ chars[29]);
		chars[44] = (char) (73 ^ chars[29]);
		chars[26] = (char) (26 ^ chars[25]);
		chars[37] = (char) (15 ^ chars[25]);
		chars[33] = (char) (5 ^ chars[8]);
		chars[30] = (char) (1 ^ chars[34]);
		chars[24] = (char) (5 ^ chars[8]);
		chars[2] = (char) (29 ^ chars[45]);
		chars[35] = (char) (17 ^ chars[20]);
		chars[23] = (char) (29 ^ chars[40]);
		chars[3] = (char) (69 ^ chars[28]);
		chars[7] = (char) (21 ^ chars[35]);
		chars[39] = (char) (26 ^ chars[34]);
		chars[0] = (char) (3 ^ chars[10]);
		chars[31] = (char) (11 ^ chars[18]);
		chars[32] = (char) (33 ^ chars[42]);
		chars[49] = (char) (94 ^ chars[30]);
		chars[27] = (char) (0 ^ chars[29]);
		chars[22] = (char) (30 ^ chars[25]);
		chars[9] = (char) (68 ^ chars[14]);
		chars[43] = (char) (42 ^ chars[6]);
		chars[1] = (char) (4 ^ chars[19]);
		chars[48] = (char) (11 ^ chars[28]);
		chars[4] = (char) (72 ^ chars[50]);
		chars[5] = (char) (70 ^ chars[14]);
		return chars;
	}
	/**
	 * Fourteen-char key of the second boolean in the soft-token policy check, seeded at index 7.
	 */
	private static char[] decodeChunkO(int state){
		char[] chars;
		chars = new char[14];
		chars[7] = (char) (-25092 ^ state);
		chars[4] = (char) (12 ^ chars[7]);
		chars[6] = (char) (14 ^ chars[4]);
		chars[3] = (char) (47 ^ chars[4]);
		chars[11] = (char) (47 ^ chars[3]);
		chars[12] = (char) (7 ^ chars[11]);
		chars[10] = (char) (23 ^ chars[7]);
		chars[8] = (char) (28 ^ chars[12]);
		chars[9] = (char) (2 ^ chars[10]);
		chars[1] = (char) (19 ^ chars[10]);
		chars[0] = (char) (6 ^ chars[12]);
		chars[5] = (char) (15 ^ chars[1]);
		chars[2] = (char) (29 ^ chars[12]);
		chars[13] = (char) (6 ^ chars[8]);
		return chars;
	}
	/**
	 * Ten-char state word used in the authentication debug line when the registration extra is
	 * true, seeded at index 0.
	 */
	private static char[] decodeSegmentA(int state){
		char[] chars;
		chars = new char[10];
		chars[0] = (char) (-14827 ^ state);
		chars[6] = (char) (23 ^ chars[0]);
		chars[7] = (char) (17 ^ chars[6]);
		chars[5] = (char) (0 ^ chars[7]);
		chars[8] = (char) (7 ^ chars[0]);
		chars[4] = (char) (9 ^ chars[7]);
		chars[2] = (char) (25 ^ chars[6]);
		chars[3] = (char) (20 ^ chars[8]);
		chars[1] = (char) (3 ^ chars[4]);
		chars[9] = (char) (94 ^ chars[3]);
		return chars;
	}
	/**
	 * Eight-char key shared by most result reads, seeded at index 6; indexes 1 and 7 are the same
	 * char, both XORing index 4 with 10.
	 */
	private static char[] decodeSegmentB(int state){
		char[] chars;
		chars = new char[8];
		chars[6] = (char) (17030 ^ state);
		chars[4] = (char) (28 ^ chars[6]);
		chars[1] = (char) (10 ^ chars[4]);
		chars[7] = (char) (10 ^ chars[4]);
		chars[2] = (char) (22 ^ chars[7]);
		chars[0] = (char) (1 ^ chars[2]);
		chars[5] = (char) (28 ^ chars[0]);
		chars[3] = (char) (21 ^ chars[7]);
		return chars;
	}
	/**
	 * Forty-one-char prefix of the FIO key success message, seeded at index 14.
	 */
	private static char[] decodeSegmentC(int state){
		char[] chars;
		chars = new char[41];
		chars[14] = (char) (-13811 ^ state);
		chars[35] = (char) (71 ^ chars[14]);
		chars[10] = (char) (13 ^ chars[35]);
		chars[13] = (char) (9 ^ chars[10]);
		chars[38] = (char) (15 ^ chars[14]);
		chars[27] = (char) (69 ^ chars[10]);
		chars[29] = (char) (69 ^ chars[10]);
		chars[31] = (char) (14 ^ chars[13]);
		chars[23] = (char) (25 ^ chars[13]);
		chars[11] = (char) (4 ^ chars[31]);
		chars[5] = (char) (15 ^ chars[11]);
		chars[18] = (char) (28 ^ chars[23]);
		chars[24] = (char) (65 ^ chars[14]);
		chars[33] = (char) (39 ^ chars[11]);
		chars[26] = (char) (83 ^ chars[38]);
		chars[34] = (char) (12 ^ chars[31]);
		chars[20] = (char) (7 ^ chars[10]);
		chars[40] = (char) (66 ^ chars[20]);
		chars[15] = (char) (97 ^ chars[33]);
		chars[28] = (char) (11 ^ chars[15]);
		chars[2] = (char) (0 ^ chars[26]);
		chars[19] = (char) (9 ^ chars[5]);
		chars[36] = (char) (59 ^ chars[23]);
		chars[1] = (char) (6 ^ chars[20]);
		chars[12] = (char) (23 ^ chars[2]);
		chars[37] = (char) (3 ^ chars[19]);
		chars[21] = (char) (59 ^ chars[36]);
		chars[9] = (char) (9 ^ chars[20]);
		chars[17] = (char) (8 ^ chars[11]);
		chars[32] = (char) (26 ^ chars[5]);
		chars[22] = (char) (20 ^ chars[37]);
		chars[3] = (char) (14 ^ chars[19]);
		chars[39] = (char) (11 ^ chars[15]);
		chars[30] = (char) (21 ^ chars[21]);
		chars[7] = (char) (10 ^ chars[13]);
		chars[0] = (char) (70 ^ chars[38]);
		chars[8] = (char) (75 ^ chars[38]);
		chars[25] = (char) (73 ^ chars[15]);
		chars[6] = (char) (47 ^ chars[8]);
		chars[16] = (char) (15 ^ chars[24]);
		chars[4] = (char) (6 ^ chars[17]);
		return chars;
	}
	/**
	 * Sixteen-char opening placed before the boolean in both policy-check success messages, seeded
	 * at index 14.
	 */
	private static char[] decodeSegmentD(int state){
		char[] chars;
		chars = new char[16];
		chars[14] = (char) (23612 ^ state);
		chars[11] = (char) (94 ^ chars[14]);
		chars[7] = (char) (72 ^ chars[14]);
		chars[5] = (char) (2 ^ chars[7]);
		chars[15] = (char) (70 ^ chars[11]);
		chars[6] = (char) (29 ^ chars[7]);
		chars[13] = (char) (24 ^ chars[14]);
		chars[10] = (char) (25 ^ chars[5]);
		chars[9] = (char) (52 ^ chars[7]);
		chars[2] = (char) (3 ^ chars[5]);
		chars[4] = (char) (25 ^ chars[10]);
		chars[1] = (char) (70 ^ chars[11]);
		chars[3] = (char) (28 ^ chars[10]);
		chars[0] = (char) (89 ^ chars[1]);
		chars[12] = (char) (28 ^ chars[2]);
		chars[8] = (char) (4 ^ chars[5]);
		return chars;
	}
	/**
	 * Fifty-three-char prefix of the soft-token policy success message, seeded at index 21.
	 */
	private static char[] decodeSegmentE(int state){
		char[] chars;
		chars = new char[53];
		chars[21] = (char) (31757 ^ state);
		chars[50] = (char) (72 ^ chars[21]);
		chars[44] = (char) (41 ^ chars[21]);
		chars[48] = (char) (28 ^ chars[21]);
		chars[12] = (char) (16 ^ chars[48]);
		chars[25] = (char) (97 ^ chars[44]);
		chars[30] = (char) (66 ^ chars[25]);
		chars[4] = (char) (0 ^ chars[21]);
		chars[28] = (char) (12 ^ chars[21]);
		chars[31] = (char) (68 ^ chars[50]);
		chars[2] = (char) (23 ^ chars[31]);
		chars[41] = (char) (1 ^ chars[30]);
		chars[3] = (char) (10 ^ chars[12]);
		chars[51] = (char) (106 ^ chars[44]);
		chars[16] = (char) (22 ^ chars[30]);
		chars[19] = (char) (0 ^ chars[2]);
		chars[0] = (char) (39 ^ chars[44]);
		chars[33] = (char) (2 ^ chars[44]);
		chars[32] = (char) (71 ^ chars[51]);
		chars[27] = (char) (68 ^ chars[28]);
		chars[17] = (char) (0 ^ chars[4]);
		chars[1] = (char) (6 ^ chars[30]);
		chars[6] = (char) (48 ^ chars[48]);
		chars[40] = (char) (27 ^ chars[2]);
		chars[42] = (char) (6 ^ chars[1]);
		chars[34] = (char) (6 ^ chars[28]);
		chars[20] = (char) (49 ^ chars[34]);
		chars[43] = (char) (3 ^ chars[40]);
		chars[23] = (char) (10 ^ chars[17]);
		chars[52] = (char) (84 ^ chars[48]);
		chars[22] = (char) (71 ^ chars[51]);
		chars[35] = (char) (2 ^ chars[19]);
		chars[39] = (char) (62 ^ chars[48]);
		chars[14] = (char) (77 ^ chars[34]);
		chars[10] = (char) (69 ^ chars[52]);
		chars[29] = (char) (79 ^ chars[50]);
		chars[47] = (char) (6 ^ chars[17]);
		chars[8] = (char) (31 ^ chars[48]);
		chars[15] = (char) (84 ^ chars[48]);
		chars[24] = (char) (35 ^ chars[39]);
		chars[49] = (char) (7 ^ chars[21]);
		chars[5] = (char) (1 ^ chars[4]);
		chars[26] = (char) (79 ^ chars[12]);
		chars[36] = (char) (10 ^ chars[12]);
		chars[11] = (char) (14 ^ chars[40]);
		chars[45] = (char) (6 ^ chars[40]);
		chars[7] = (char) (4 ^ chars[23]);
		chars[37] = (char) (68 ^ chars[27]);
		chars[13] = (char) (71 ^ chars[51]);
		chars[46] = (char) (42 ^ chars[33]);
		chars[18] = (char) (9 ^ chars[40]);
		chars[38] = (char) (33 ^ chars[33]);
		chars[9] = (char) (5 ^ chars[47]);
		return chars;
	}
	/**
	 * Fifty-seven-char prefix of the authentication success message, seeded at index 37.
	 */
	private static char[] decodeSegmentF(int state){
		char[] chars;
		chars = new char[57];
		chars[37] = (char) (-9470 ^ state);
		chars[51] = (char) (7 ^ chars[37]);
		chars[30] = (char) (15 ^ chars[51]);
		chars[29] = (char) (70 ^ chars[30]);
		chars[21] = (char) (19 ^ chars[30]);
		chars[53] = (char) (12 ^ chars[37]);
		chars[6] = (char) (38 ^ chars[53]);
		chars[41] = (char) (78 ^ chars[29]);
		chars[8] = (char) (75 ^ chars[29]);
		chars[10] = (char) (11 ^ chars[41]);
		chars[39] = (char) (4 ^ chars[53]);
		chars[33] = (char) (26 ^ chars[21]);
		chars[46] = (char) (51 ^ chars[39]);
		chars[0] = (char) (4 ^ chars[53]);
		chars[26] = (char) (55 ^ chars[6]);
		chars[14] = (char) (90 ^ chars[21]);
		chars[40] = (char) (29 ^ chars[41]);
		chars[17] = (char) (78 ^ chars[29]);
		chars[56] = (char) (78 ^ chars[41]);
		chars[1] = (char) (68 ^ chars[29]);
		chars[49] = (char) (21 ^ chars[53]);
		chars[34] = (char) (55 ^ chars[46]);
		chars[15] = (char) (70 ^ chars[30]);
		chars[23] = (char) (85 ^ chars[29]);
		chars[42] = (char) (27 ^ chars[40]);
		chars[48] = (char) (31 ^ chars[8]);
		chars[27] = (char) (73 ^ chars[51]);
		chars[5] = (char) (73 ^ chars[15]);
		chars[31] = (char) (82 ^ chars[29]);
		chars[7] = (char) (8 ^ chars[37]);
		chars[20] = (char) (21 ^ chars[49]);
		chars[3] = (char) (12 ^ chars[34]);
		chars[11] = (char) (21 ^ chars[40]);
		chars[9] = (char) (13 ^ chars[39]);
		chars[24] = (char) (26 ^ chars[48]);
		chars[13] = (char) (10 ^ chars[0]);
		chars[50] = (char) (27 ^ chars[40]);
		chars[4] = (char) (0 ^ chars[50]);
		chars[12] = (char) (1 ^ chars[10]);
		chars[18] = (char) (1 ^ chars[50]);
		chars[45] = (char) (89 ^ chars[13]);
		chars[54] = (char) (76 ^ chars[13]);
		chars[16] = (char) (15 ^ chars[37]);
		chars[32] = (char) (7 ^ chars[48]);
		chars[2] = (char) (31 ^ chars[13]);
		chars[28] = (char) (66 ^ chars[51]);
		chars[43] = (char) (13 ^ chars[1]);
		chars[38] = (char) (23 ^ chars[40]);
		chars[36] = (char) (21 ^ chars[30]);
		chars[35] = (char) (8 ^ chars[16]);
		chars[25] = (char) (0 ^ chars[18]);
		chars[55] = (char) (74 ^ chars[16]);
		chars[52] = (char) (95 ^ chars[55]);
		chars[19] = (char) (11 ^ chars[9]);
		chars[22] = (char) (4 ^ chars[26]);
		chars[44] = (char) (53 ^ chars[1]);
		chars[47] = (char) (4 ^ chars[30]);
		return chars;
	}
	/**
	 * Eighteen-char tail of the soft-token deregistration success text, seeded at index 6.
	 */
	private static char[] decodeSegmentG(int state){
		char[] chars;
		chars = new char[18];
		chars[6] = (char) (-13945 ^ state);
		chars[12] = (char) (77 ^ chars[6]);
		chars[2] = (char) (14 ^ chars[6]);
		chars[3] = (char) (2 ^ chars[2]);
		chars[11] = (char) (71 ^ chars[12]);
		chars[7] = (char) (15 ^ chars[2]);
		chars[1] = (char) (0 ^ chars[12]);
		chars[15] = (char) (95 ^ chars[7]);
		chars[10] = (char) (1 ^ chars[11]);
		chars[9] = (char) (10 ^ chars[11]);
		chars[5] = (char) (13 ^ chars[10]);
		chars[17] = (char) (20 ^ chars[5]);
		chars[13] = (char) (89 ^ chars[3]);
		chars[4] = (char) (86 ^ chars[1]);
		chars[16] = (char) (65 ^ chars[3]);
		chars[0] = (char) (30 ^ chars[11]);
		chars[14] = (char) (70 ^ chars[10]);
		chars[8] = (char) (44 ^ chars[9]);
		return chars;
	}
	/**
	 * Seventeen-char label for the policy-check debug line, seeded at index 0.
	 */
	private static char[] decodeSegmentH(int state){
		char[] chars;
		chars = new char[17];
		chars[0] = (char) (-27004 ^ state);
		chars[11] = (char) (46 ^ chars[0]);
		chars[15] = (char) (33 ^ chars[11]);
		chars[1] = (char) (4 ^ chars[15]);
		chars[13] = (char) (41 ^ chars[11]);
		chars[7] = (char) (18 ^ chars[13]);
		chars[14] = (char) (6 ^ chars[0]);
		chars[12] = (char) (34 ^ chars[11]);
		chars[4] = (char) (15 ^ chars[13]);
		chars[9] = (char) (11 ^ chars[1]);
		// A negative constant again; the (char) cast keeps the low 16 bits.
		chars[16] = (char) (-148 ^ chars[7]);
		chars[8] = (char) (31 ^ chars[7]);
		chars[5] = (char) (47 ^ chars[4]);
		chars[2] = (char) (6 ^ chars[9]);
		chars[3] = (char) (6 ^ chars[14]);
		chars[10] = (char) (13 ^ chars[1]);
		chars[6] = (char) (1 ^ chars[13]);
		return chars;
	}
	/**
	 * Twenty-char middle label between the two booleans of the soft-token policy status, seeded at
	 * index 1.
	 */
	private static char[] decodeSegmentI(int state){
		char[] chars;
		chars = new char[20];
		chars[1] = (char) (15359 ^ state);
		chars[15] = (char) (66 ^ chars[1]);
		chars[0] = (char) (14 ^ chars[1]);
		chars[8] = (char) (66 ^ chars[1]);
		chars[10] = (char) (71 ^ chars[0]);
		chars[6] = (char) (40 ^ chars[8]);
		chars[9] = (char) (75 ^ chars[1]);
		chars[14] = (char) (14 ^ chars[9]);
		chars[18] = (char) (83 ^ chars[14]);
		chars[19] = (char) (76 ^ chars[15]);
		chars[17] = (char) (0 ^ chars[19]);
		chars[11] = (char) (94 ^ chars[1]);
		chars[12] = (char) (114 ^ chars[0]);
		chars[4] = (char) (15 ^ chars[15]);
		chars[13] = (char) (80 ^ chars[17]);
		chars[7] = (char) (0 ^ chars[14]);
		chars[2] = (char) (100 ^ chars[6]);
		chars[5] = (char) (1 ^ chars[11]);
		chars[16] = (char) (86 ^ chars[0]);
		chars[3] = (char) (15 ^ chars[9]);
		return chars;
	}
	/**
	 * Sixteen-char key of the first extra read for the FIO key result, seeded at index 4; indexes
	 * 5, 8 and 14 hold the same char.
	 */
	private static char[] decodeSegmentJ(int state){
		char[] chars;
		chars = new char[16];
		chars[4] = (char) (-18187 ^ state);
		chars[10] = (char) (28 ^ chars[4]);
		chars[15] = (char) (22 ^ chars[4]);
		chars[9] = (char) (6 ^ chars[10]);
		chars[3] = (char) (12 ^ chars[15]);
		chars[13] = (char) (18 ^ chars[4]);
		chars[6] = (char) (1 ^ chars[4]);
		chars[14] = (char) (7 ^ chars[4]);
		chars[12] = (char) (37 ^ chars[13]);
		chars[5] = (char) (0 ^ chars[14]);
		chars[8] = (char) (0 ^ chars[5]);
		chars[11] = (char) (15 ^ chars[13]);
		chars[2] = (char) (8 ^ chars[10]);
		chars[7] = (char) (8 ^ chars[9]);
		chars[0] = (char) (21 ^ chars[2]);
		chars[1] = (char) (33 ^ chars[12]);
		return chars;
	}
	/**
	 * One-char delimiter placed on both sides of each value in the FIO key text.
	 */
	private static char[] decodeSegmentK(int state){
		char[] chars;
		chars = new char[1];
		chars[0] = (char) (-21021 ^ state);
		return chars;
	}
	/**
	 * Twelve-char label at the start of the authentication debug line, seeded at index 11.
	 */
	private static char[] decodeSegmentL(int state){
		char[] chars;
		chars = new char[12];
		chars[11] = (char) (-1597 ^ state);
		chars[7] = (char) (84 ^ chars[11]);
		chars[3] = (char) (78 ^ chars[11]);
		chars[4] = (char) (83 ^ chars[11]);
		chars[1] = (char) (1 ^ chars[4]);
		chars[5] = (char) (18 ^ chars[4]);
		chars[2] = (char) (15 ^ chars[3]);
		chars[10] = (char) (28 ^ chars[1]);
		chars[6] = (char) (17 ^ chars[1]);
		chars[9] = (char) (28 ^ chars[4]);
		chars[0] = (char) (58 ^ chars[3]);
		chars[8] = (char) (7 ^ chars[3]);
		return chars;
	}
	/**
	 * Forty-nine-char prefix of the AuthActivityLauncher policy success message, seeded at index
	 * 20.
	 */
	private static char[] decodeSegmentM(int state){
		char[] chars;
		chars = new char[49];
		chars[20] = (char) (-10099 ^ state);
		chars[24] = (char) (12 ^ chars[20]);
		chars[10] = (char) (11 ^ chars[24]);
		chars[44] = (char) (12 ^ chars[24]);
		chars[39] = (char) (1 ^ chars[10]);
		chars[23] = (char) (27 ^ chars[24]);
		chars[18] = (char) (7 ^ chars[24]);
		chars[21] = (char) (28 ^ chars[18]);
		chars[11] = (char) (4 ^ chars[44]);
		chars[29] = (char) (70 ^ chars[11]);
		chars[38] = (char) (12 ^ chars[20]);
		chars[25] = (char) (0 ^ chars[18]);
		chars[37] = (char) (19 ^ chars[44]);
		chars[35] = (char) (38 ^ chars[10]);
		chars[30] = (char) (17 ^ chars[21]);
		chars[14] = (char) (94 ^ chars[37]);
		chars[27] = (char) (68 ^ chars[30]);
		chars[13] = (char) (25 ^ chars[23]);
		chars[9] = (char) (2 ^ chars[18]);
		chars[48] = (char) (68 ^ chars[39]);
		chars[45] = (char) (30 ^ chars[23]);
		chars[2] = (char) (29 ^ chars[38]);
		chars[5] = (char) (11 ^ chars[44]);
		chars[7] = (char) (23 ^ chars[37]);
		chars[3] = (char) (7 ^ chars[18]);
		chars[1] = (char) (6 ^ chars[44]);
		chars[12] = (char) (13 ^ chars[18]);
		chars[4] = (char) (10 ^ chars[20]);
		chars[43] = (char) (13 ^ chars[38]);
		chars[40] = (char) (23 ^ chars[21]);
		chars[33] = (char) (0 ^ chars[1]);
		chars[34] = (char) (25 ^ chars[23]);
		chars[0] = (char) (3 ^ chars[10]);
		chars[6] = (char) (107 ^ chars[14]);
		chars[8] = (char) (75 ^ chars[29]);
		chars[36] = (char) (12 ^ chars[38]);
		chars[31] = (char) (43 ^ chars[6]);
		chars[32] = (char) (4 ^ chars[7]);
		chars[17] = (char) (31 ^ chars[37]);
		chars[41] = (char) (63 ^ chars[23]);
		chars[19] = (char) (9 ^ chars[25]);
		chars[47] = (char) (79 ^ chars[30]);
		chars[42] = (char) (8 ^ chars[19]);
		chars[22] = (char) (61 ^ chars[41]);
		chars[15] = (char) (75 ^ chars[8]);
		chars[46] = (char) (0 ^ chars[15]);
		chars[26] = (char) (19 ^ chars[19]);
		chars[16] = (char) (74 ^ chars[47]);
		chars[28] = (char) (71 ^ chars[34]);
		return chars;
	}
	/**
	 * Fourteen-char key of the registration boolean read in the authentication branch, seeded at
	 * index 2.
	 */
	private static char[] decodeSegmentN(int state){
		char[] chars;
		chars = new char[14];
		chars[2] = (char) (16604 ^ state);
		chars[6] = (char) (29 ^ chars[2]);
		chars[12] = (char) (28 ^ chars[2]);
		chars[7] = (char) (28 ^ chars[12]);
		chars[11] = (char) (26 ^ chars[2]);
		chars[1] = (char) (14 ^ chars[12]);
		chars[13] = (char) (15 ^ chars[1]);
		chars[8] = (char) (15 ^ chars[6]);
		chars[3] = (char) (58 ^ chars[13]);
		chars[10] = (char) (21 ^ chars[8]);
		chars[0] = (char) (7 ^ chars[12]);
		chars[5] = (char) (18 ^ chars[2]);
		chars[4] = (char) (19 ^ chars[1]);
		chars[9] = (char) (2 ^ chars[8]);
		return chars;
	}
	/**
	 * Twenty-char label for the pre-registration debug line, seeded at index 10.
	 */
	private static char[] decodeSegmentO(int state){
		char[] chars;
		chars = new char[20];
		chars[10] = (char) (-3529 ^ state);
		chars[15] = (char) (23 ^ chars[10]);
		chars[17] = (char) (11 ^ chars[10]);
		chars[1] = (char) (0 ^ chars[15]);
		chars[12] = (char) (26 ^ chars[17]);
		chars[2] = (char) (23 ^ chars[15]);
		chars[0] = (char) (2 ^ chars[1]);
		chars[18] = (char) (19 ^ chars[12]);
		chars[6] = (char) (55 ^ chars[10]);
		chars[14] = (char) (6 ^ chars[1]);
		chars[13] = (char) (61 ^ chars[17]);
		chars[7] = (char) (11 ^ chars[17]);
		chars[19] = (char) (74 ^ chars[0]);
		chars[8] = (char) (22 ^ chars[18]);
		chars[9] = (char) (1 ^ chars[14]);
		chars[4] = (char) (17 ^ chars[12]);
		chars[3] = (char) (60 ^ chars[17]);
		chars[5] = (char) (2 ^ chars[10]);
		chars[16] = (char) (59 ^ chars[6]);
		chars[11] = (char) (22 ^ chars[10]);
		return chars;
	}
	/**
	 * Sixty-three-char prefix of the pre-registration success message, seeded at index 1.
	 */
	private static char[] decodeSegmentP(int state){
		char[] chars;
		chars = new char[63];
		chars[1] = (char) (-13387 ^ state);
		chars[21] = (char) (12 ^ chars[1]);
		chars[54] = (char) (37 ^ chars[1]);
		chars[61] = (char) (79 ^ chars[1]);
		chars[30] = (char) (18 ^ chars[1]);
		chars[31] = (char) (4 ^ chars[30]);
		chars[62] = (char) (72 ^ chars[21]);
		chars[60] = (char) (72 ^ chars[21]);
		chars[7] = (char) (70 ^ chars[60]);
		chars[40] = (char) (66 ^ chars[60]);
		chars[20] = (char) (55 ^ chars[1]);
		chars[33] = (char) (84 ^ chars[62]);
		chars[27] = (char) (72 ^ chars[21]);
		chars[29] = (char) (66 ^ chars[60]);
		chars[24] = (char) (1 ^ chars[21]);
		chars[16] = (char) (29 ^ chars[24]);
		chars[28] = (char) (23 ^ chars[40]);
		chars[0] = (char) (39 ^ chars[54]);
		chars[37] = (char) (69 ^ chars[61]);
		chars[18] = (char) (8 ^ chars[24]);
		chars[43] = (char) (0 ^ chars[33]);
		chars[11] = (char) (77 ^ chars[61]);
		chars[5] = (char) (7 ^ chars[37]);
		chars[47] = (char) (83 ^ chars[62]);
		chars[53] = (char) (43 ^ chars[29]);
		chars[56] = (char) (0 ^ chars[5]);
		chars[4] = (char) (12 ^ chars[1]);
		chars[39] = (char) (60 ^ chars[24]);
		chars[2] = (char) (21 ^ chars[0]);
		chars[19] = (char) (27 ^ chars[21]);
		chars[15] = (char) (82 ^ chars[31]);
		chars[14] = (char) (4 ^ chars[61]);
		chars[41] = (char) (53 ^ chars[39]);
		chars[22] = (char) (30 ^ chars[31]);
		chars[8] = (char) (11 ^ chars[41]);
		chars[58] = (char) (20 ^ chars[41]);
		chars[26] = (char) (66 ^ chars[5]);
		chars[6] = (char) (107 ^ chars[14]);
		chars[34] = (char) (21 ^ chars[0]);
		chars[57] = (char) (28 ^ chars[31]);
		chars[46] = (char) (70 ^ chars[60]);
		chars[32] = (char) (17 ^ chars[2]);
		chars[49] = (char) (29 ^ chars[28]);
		chars[17] = (char) (26 ^ chars[31]);
		chars[3] = (char) (6 ^ chars[49]);
		chars[59] = (char) (68 ^ chars[61]);
		chars[38] = (char) (27 ^ chars[17]);
		chars[36] = (char) (26 ^ chars[2]);
		chars[25] = (char) (73 ^ chars[56]);
		chars[45] = (char) (28 ^ chars[5]);
		chars[48] = (char) (26 ^ chars[43]);
		chars[10] = (char) (7 ^ chars[32]);
		chars[44] = (char) (0 ^ chars[19]);
		chars[35] = (char) (61 ^ chars[19]);
		chars[51] = (char) (49 ^ chars[45]);
		chars[42] = (char) (29 ^ chars[34]);
		chars[50] = (char) (2 ^ chars[8]);
		chars[12] = (char) (16 ^ chars[16]);
		chars[23] = (char) (4 ^ chars[46]);
		chars[52] = (char) (44 ^ chars[40]);
		chars[9] = (char) (25 ^ chars[31]);
		chars[55] = (char) (78 ^ chars[27]);
		chars[13] = (char) (3 ^ chars[59]);
		return chars;
	}
	/**
	 * Returns a zero-length array whatever state is, so its caller gets the empty string as the
	 * default for missing extras.
	 */
	private static char[] decodeSegmentQ(int state){
		char[] chars;
		chars = new char[0];
		return chars;
	}
	/**
	 * Fifty-three-char prefix of the soft-token authentication success message, seeded at index 2.
	 */
	private static char[] decodeSegmentR(int state){
		char[] chars;
		chars = new char[53];
		chars[2] = (char) (-22538 ^ state);
		chars[5] = (char) (26 ^ chars[2]);
		chars[34] = (char) (26 ^ chars[5]);
		chars[18] = (char) (18 ^ chars[34]);
		chars[13] = (char) (31 ^ chars[34]);
		chars[7] = (char) (21 ^ chars[34]);
		chars[12] = (char) (8 ^ chars[13]);
		chars[27] = (char) (83 ^ chars[2]);
		chars[32] = (char) (11 ^ chars[5]);
		chars[19] = (char) (18 ^ chars[18]);
		chars[15] = (char) (65 ^ chars[18]);
		chars[50] = (char) (65 ^ chars[18]);
		chars[26] = (char) (74 ^ chars[18]);
		chars[25] = (char) (0 ^ chars[27]);
		chars[41] = (char) (1 ^ chars[34]);
		chars[4] = (char) (4 ^ chars[13]);
		chars[43] = (char) (18 ^ chars[18]);
		chars[30] = (char) (5 ^ chars[34]);
		chars[3] = (char) (69 ^ chars[26]);
		chars[35] = (char) (41 ^ chars[18]);
		chars[40] = (char) (84 ^ chars[50]);
		chars[0] = (char) (21 ^ chars[43]);
		chars[46] = (char) (73 ^ chars[15]);
		chars[22] = (char) (2 ^ chars[3]);
		chars[9] = (char) (10 ^ chars[18]);
		chars[45] = (char) (26 ^ chars[40]);
		chars[21] = (char) (10 ^ chars[32]);
		chars[44] = (char) (97 ^ chars[25]);
		chars[6] = (char) (45 ^ chars[46]);
		chars[37] = (char) (60 ^ chars[9]);
		chars[39] = (char) (22 ^ chars[40]);
		chars[23] = (char) (66 ^ chars[27]);
		chars[51] = (char) (111 ^ chars[6]);
		chars[47] = (char) (10 ^ chars[12]);
		chars[48] = (char) (2 ^ chars[30]);
		chars[1] = (char) (22 ^ chars[41]);
		chars[10] = (char) (69 ^ chars[27]);
		chars[16] = (char) (26 ^ chars[45]);
		chars[31] = (char) (28 ^ chars[47]);
		chars[11] = (char) (49 ^ chars[37]);
		chars[52] = (char) (70 ^ chars[7]);
		chars[38] = (char) (60 ^ chars[5]);
		chars[36] = (char) (56 ^ chars[9]);
		chars[20] = (char) (54 ^ chars[10]);
		chars[17] = (char) (12 ^ chars[1]);
		chars[28] = (char) (94 ^ chars[51]);
		chars[24] = (char) (15 ^ chars[7]);
		chars[8] = (char) (42 ^ chars[44]);
		chars[49] = (char) (28 ^ chars[19]);
		chars[42] = (char) (5 ^ chars[47]);
		chars[29] = (char) (17 ^ chars[19]);
		chars[33] = (char) (7 ^ chars[19]);
		chars[14] = (char) (91 ^ chars[33]);
		return chars;
	}
	/**
	 * One-char separator between the labelled values of the FIO key text.
	 */
	private static char[] decodeSegmentS(int state){
		char[] chars;
		chars = new char[1];
		chars[0] = (char) (-17659 ^ state);
		return chars;
	}
	/**
	 * Three-char key of the soft-token authentication result, seeded at index 0.
	 */
	private static char[] decodeSegmentT(int state){
		char[] chars;
		chars = new char[3];
		chars[0] = (char) (8796 ^ state);
		chars[1] = (char) (27 ^ chars[0]);
		chars[2] = (char) (31 ^ chars[0]);
		return chars;
	}
	/**
	 * Nine-char label of the main result in the FIO key text, seeded at index 7; indexes 0 and 6
	 * are the same char.
	 */
	private static char[] decodeSegmentU(int state){
		char[] chars;
		chars = new char[9];
		chars[7] = (char) (-25555 ^ state);
		chars[3] = (char) (85 ^ chars[7]);
		chars[2] = (char) (6 ^ chars[3]);
		chars[6] = (char) (77 ^ chars[3]);
		chars[8] = (char) (26 ^ chars[7]);
		chars[4] = (char) (32 ^ chars[2]);
		chars[1] = (char) (47 ^ chars[4]);
		chars[5] = (char) (94 ^ chars[7]);
		chars[0] = (char) (77 ^ chars[3]);
		return chars;
	}
	/**
	 * Sixty-seven-char prefix of the soft-token registration success message, seeded at index 41.
	 */
	private static char[] decodeSegmentV(int state){
		char[] chars;
		chars = new char[67];
		chars[41] = (char) (-28131 ^ state);
		chars[63] = (char) (15 ^ chars[41]);
		chars[14] = (char) (64 ^ chars[63]);
		chars[1] = (char) (75 ^ chars[14]);
		chars[33] = (char) (16 ^ chars[1]);
		chars[0] = (char) (18 ^ chars[33]);
		chars[23] = (char) (22 ^ chars[33]);
		chars[61] = (char) (65 ^ chars[14]);
		chars[31] = (char) (18 ^ chars[41]);
		chars[32] = (char) (0 ^ chars[23]);
		chars[54] = (char) (0 ^ chars[1]);
		chars[3] = (char) (1 ^ chars[63]);
		chars[17] = (char) (6 ^ chars[61]);
		chars[35] = (char) (42 ^ chars[54]);
		chars[5] = (char) (27 ^ chars[31]);
		chars[9] = (char) (9 ^ chars[32]);
		chars[15] = (char) (73 ^ chars[5]);
		chars[52] = (char) (59 ^ chars[35]);
		chars[12] = (char) (13 ^ chars[5]);
		chars[57] = (char) (84 ^ chars[15]);
		chars[64] = (char) (78 ^ chars[61]);
		chars[30] = (char) (56 ^ chars[35]);
		chars[45] = (char) (17 ^ chars[54]);
		chars[18] = (char) (78 ^ chars[14]);
		chars[10] = (char) (10 ^ chars[63]);
		chars[19] = (char) (1 ^ chars[31]);
		chars[37] = (char) (27 ^ chars[45]);
		chars[50] = (char) (12 ^ chars[10]);
		chars[22] = (char) (3 ^ chars[63]);
		chars[13] = (char) (12 ^ chars[41]);
		chars[21] = (char) (27 ^ chars[19]);
		chars[66] = (char) (0 ^ chars[15]);
		chars[6] = (char) (49 ^ chars[45]);
		chars[7] = (char) (3 ^ chars[10]);
		chars[26] = (char) (79 ^ chars[12]);
		chars[42] = (char) (0 ^ chars[3]);
		chars[65] = (char) (79 ^ chars[12]);
		chars[4] = (char) (0 ^ chars[17]);
		chars[34] = (char) (83 ^ chars[64]);
		chars[58] = (char) (46 ^ chars[63]);
		chars[38] = (char) (27 ^ chars[4]);
		chars[62] = (char) (7 ^ chars[19]);
		chars[59] = (char) (42 ^ chars[6]);
		chars[56] = (char) (18 ^ chars[7]);
		chars[46] = (char) (39 ^ chars[58]);
		chars[36] = (char) (73 ^ chars[64]);
		chars[39] = (char) (51 ^ chars[0]);
		chars[60] = (char) (66 ^ chars[26]);
		chars[49] = (char) (1 ^ chars[50]);
		chars[11] = (char) (13 ^ chars[9]);
		chars[20] = (char) (39 ^ chars[62]);
		chars[25] = (char) (100 ^ chars[6]);
		chars[24] = (char) (7 ^ chars[61]);
		chars[44] = (char) (38 ^ chars[39]);
		chars[51] = (char) (2 ^ chars[39]);
		chars[8] = (char) (13 ^ chars[11]);
		chars[53] = (char) (7 ^ chars[63]);
		chars[40] = (char) (12 ^ chars[59]);
		chars[29] = (char) (9 ^ chars[8]);
		chars[27] = (char) (11 ^ chars[26]);
		chars[2] = (char) (26 ^ chars[60]);
		chars[55] = (char) (10 ^ chars[21]);
		chars[48] = (char) (57 ^ chars[51]);
		chars[43] = (char) (21 ^ chars[18]);
		chars[28] = (char) (28 ^ chars[5]);
		chars[16] = (char) (31 ^ chars[9]);
		chars[47] = (char) (88 ^ chars[65]);
		return chars;
	}
	/**
	 * Eight-char opening of the soft-token authentication payload, seeded at index 3; indexes 1, 5
	 * and 7 are the same char.
	 */
	private static char[] decodeSegmentW(int state){
		char[] chars;
		chars = new char[8];
		chars[3] = (char) (-24685 ^ state);
		chars[7] = (char) (118 ^ chars[3]);
		chars[5] = (char) (0 ^ chars[7]);
		chars[4] = (char) (4 ^ chars[3]);
		chars[0] = (char) (43 ^ chars[4]);
		chars[2] = (char) (31 ^ chars[4]);
		chars[1] = (char) (118 ^ chars[3]);
		chars[6] = (char) (106 ^ chars[4]);
		return chars;
	}
	/**
	 * Seventeen-char tail of the AuthActivityLauncher deregistration success text, seeded at index
	 * 1.
	 */
	private static char[] decodeSegmentX(int state){
		char[] chars;
		chars = new char[17];
		chars[1] = (char) (-27229 ^ state);
		chars[14] = (char) (71 ^ chars[1]);
		chars[12] = (char) (23 ^ chars[14]);
		chars[6] = (char) (78 ^ chars[1]);
		chars[11] = (char) (17 ^ chars[14]);
		chars[9] = (char) (95 ^ chars[14]);
		chars[10] = (char) (78 ^ chars[6]);
		chars[16] = (char) (9 ^ chars[11]);
		chars[4] = (char) (14 ^ chars[16]);
		chars[15] = (char) (0 ^ chars[10]);
		chars[0] = (char) (23 ^ chars[6]);
		chars[13] = (char) (25 ^ chars[6]);
		chars[5] = (char) (87 ^ chars[15]);
		chars[7] = (char) (86 ^ chars[10]);
		chars[8] = (char) (0 ^ chars[10]);
		chars[3] = (char) (22 ^ chars[4]);
		chars[2] = (char) (0 ^ chars[12]);
		return chars;
	}
	/**
	 * Fifty-seven-char header of the AuthActivityLauncher deregistration success text, seeded at
	 * index 25.
	 */
	private static char[] decodeSegmentY(int state){
		char[] chars;
		chars = new char[57];
		chars[25] = (char) (19185 ^ state);
		chars[15] = (char) (73 ^ chars[25]);
		chars[28] = (char) (66 ^ chars[25]);
		chars[32] = (char) (95 ^ chars[28]);
		chars[43] = (char) (77 ^ chars[28]);
		chars[17] = (char) (26 ^ chars[32]);
		chars[14] = (char) (70 ^ chars[25]);
		chars[39] = (char) (78 ^ chars[15]);
		chars[34] = (char) (55 ^ chars[32]);
		chars[50] = (char) (91 ^ chars[14]);
		chars[49] = (char) (22 ^ chars[50]);
		chars[11] = (char) (15 ^ chars[25]);
		chars[26] = (char) (7 ^ chars[50]);
		chars[20] = (char) (22 ^ chars[32]);
		chars[5] = (char) (29 ^ chars[50]);
		chars[4] = (char) (43 ^ chars[34]);
		chars[53] = (char) (48 ^ chars[34]);
		chars[55] = (char) (69 ^ chars[39]);
		chars[48] = (char) (59 ^ chars[17]);
		chars[46] = (char) (1 ^ chars[5]);
		chars[13] = (char) (2 ^ chars[39]);
		chars[38] = (char) (2 ^ chars[20]);
		chars[42] = (char) (29 ^ chars[4]);
		chars[36] = (char) (54 ^ chars[34]);
		chars[40] = (char) (1 ^ chars[42]);
		chars[29] = (char) (66 ^ chars[49]);
		chars[18] = (char) (9 ^ chars[38]);
		chars[0] = (char) (15 ^ chars[25]);
		chars[7] = (char) (77 ^ chars[28]);
		chars[51] = (char) (28 ^ chars[17]);
		chars[41] = (char) (38 ^ chars[48]);
		chars[37] = (char) (73 ^ chars[55]);
		chars[30] = (char) (30 ^ chars[5]);
		chars[12] = (char) (13 ^ chars[18]);
		chars[22] = (char) (31 ^ chars[4]);
		chars[27] = (char) (84 ^ chars[50]);
		chars[21] = (char) (6 ^ chars[53]);
		chars[56] = (char) (11 ^ chars[55]);
		chars[44] = (char) (27 ^ chars[46]);
		chars[8] = (char) (68 ^ chars[14]);
		chars[2] = (char) (21 ^ chars[0]);
		chars[19] = (char) (9 ^ chars[25]);
		chars[24] = (char) (29 ^ chars[2]);
		chars[16] = (char) (20 ^ chars[21]);
		chars[47] = (char) (42 ^ chars[34]);
		chars[54] = (char) (83 ^ chars[26]);
		chars[1] = (char) (68 ^ chars[29]);
		chars[52] = (char) (2 ^ chars[47]);
		chars[10] = (char) (7 ^ chars[37]);
		chars[23] = (char) (2 ^ chars[22]);
		chars[6] = (char) (47 ^ chars[52]);
		chars[45] = (char) (0 ^ chars[17]);
		chars[35] = (char) (23 ^ chars[23]);
		chars[33] = (char) (83 ^ chars[29]);
		chars[9] = (char) (9 ^ chars[49]);
		chars[3] = (char) (78 ^ chars[54]);
		chars[31] = (char) (3 ^ chars[8]);
		return chars;
	}
	/**
	 * Four-char label of the info-level log line in the soft-token authentication branch, seeded
	 * at index 2.
	 */
	private static char[] decodeSegmentZ(int state){
		char[] chars;
		chars = new char[4];
		chars[2] = (char) (4177 ^ state);
		chars[3] = (char) (106 ^ chars[2]);
		chars[1] = (char) (4 ^ chars[2]);
		chars[0] = (char) (117 ^ chars[3]);
		return chars;
	}
}
