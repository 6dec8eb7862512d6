/*
 * Turns UAF protocol messages into Android intents for registration, authentication,
 * deregistration, discovery and completion status, and turns a returned intent back into a
 * protocol message. The outbound path wraps the JSON in a UAFMessage and passes it to
 * UafIntentFactory, which builds the UafIntent that is then converted with toIntent. The inbound
 * path in extractResponse checks a short error extra first, then reads a string result extra, and
 * uses it to pick which string extra holds the reply. checkError inspects the same two extras to
 * detect a user cancellation. selectVersion and isEnabled read shared state from SdkSession and
 * from the SettingsStore that HandlerRegistry returns. Every extra name and message text is built
 * at runtime from a char array, so none of them appears as a plain literal.
 */
package com.qualevik.fido.client.sdk.uaf.intent;

import android.content.Intent;

import com.qualevik.fido.client.sdk.attestation.HandlerRegistry;
import com.qualevik.fido.client.sdk.attestation.SettingsStore;
import com.qualevik.fido.client.sdk.core.context.SdkSession;
import com.qualevik.fido.client.sdk.exception.UafProcessingException;
import com.qualevik.fido.client.sdk.model.DiscoveryData;
import com.qualevik.fido.client.sdk.model.UAFMessage;
import com.qualevik.fido.client.sdk.model.Version;
import com.google.gson.Gson;

import app.logging.Logger;

/**
 * A stateless holder of static helpers; it keeps no fields, so every call reads its inputs fresh
 * from the intent, the session or the settings store.
 */
public class UafIntents {

    /**
     * Creates a default discovery intent.
     * @return the newly created discovery intent
     */
    public static Intent createDefaultIntent() {
        // No message body is involved here; the discovery intent comes from
        // UafIntentFactory.createDiscover through getDefaultMessage.
        return getDefaultMessage().toIntent();
    }

    /**
     * Generates an intent for this operation, with the specified parameters
     * @param action The action code of the operation.
     * @param message protocol message.
     * @return intent for this operation, with the specified parameters.
     */
    public static Intent createOperationIntent(OperationType action,  String message) {
        // Stays unassigned on the throwing branch, which never returns, so the compiler accepts
        // the later return without a default value.
        Intent intent;

        // Switching on a null action throws NullPointerException before any case is tested, so
        // callers must pass a real OperationType.
        switch (action) {
            // The three operation cases fall through to one body, because all of them send the
            // protocol message the same way and differ only in the JSON the caller passes.
            case Registration:
            case Authentication:
            case Deregistration:
                // createMessage sets the fixed operation string, so callers cannot pick it; only
                // the message body differs between the three operations.
                intent = createMessage(message).toIntent();
                // The extras are logged after the intent is complete, so the log shows exactly
                // what is sent.
                IntentDiagnostics.logIntentExtras(intent, action);
                return intent;
            default:
                // Any other OperationType is rejected. The 39-character prefix of the exception
                // text is assembled here, one char at a time: the first char comes from XOR of two
                // int constants, and each later char is an earlier char XORed with a small
                // constant. The assignment order follows that dependency chain, so a char is
                // always read only after it has been written.
                char[] chars = new char[39];
                // The cast to char keeps only the low 16 bits of the int XOR result, which is why
                // the sign-extended constants still yield one char.
                chars[29] = (char) (0xffff9383 ^ 0xffff93f3);
                chars[38] = (char) (chars[29] ^ 0x50);
                chars[8] = (char) (chars[29] ^ 0x36);
                chars[6] = (char) (chars[8] ^ 0x22);
                chars[25] = (char) (chars[38] ^ 0x50);
                chars[32] = (char) (chars[6] ^ 0xd);
                chars[14] = (char) (chars[32] ^ 0x19);
                chars[27] = (char) (chars[14] ^ 0x50);
                chars[34] = (char) (chars[6] ^ 0xd);
                chars[11] = (char) (chars[27] ^ 0x6f);
                chars[17] = (char) (chars[11] ^ 0x2e);
                chars[3] = (char) (chars[34] ^ 8);
                chars[2] = (char) (chars[17] ^ 0x17);
                chars[36] = (char) (chars[38] ^ 0x44);
                chars[26] = (char) (chars[27] ^ 0x45);
                chars[30] = (char) (chars[3] ^ 4);
                chars[1] = (char) (chars[32] ^ 7);
                chars[0] = (char) (chars[34] ^ 0x20);
                chars[31] = (char) (chars[6] ^ 7);
                chars[22] = (char) (chars[30] ^ 0x45);
                chars[16] = (char) (chars[26] ^ 0x17);
                chars[15] = (char) (chars[31] ^ 6);
                chars[18] = (char) (chars[1] ^ 0x1a);
                chars[35] = (char) (chars[15] ^ 0);
                chars[19] = (char) (chars[36] ^ 0xd);
                chars[20] = (char) (chars[36] ^ 0xb);
                chars[7] = (char) (chars[19] ^ 0x49);
                chars[23] = (char) (chars[22] ^ 0x54);
                chars[37] = (char) (chars[22] ^ 0x1a);
                chars[28] = (char) (chars[25] ^ 3);
                chars[24] = (char) (chars[3] ^ 0x18);
                chars[33] = (char) (chars[38] ^ 0x46);
                chars[12] = (char) (chars[8] ^ 0x66);
                chars[10] = (char) (chars[31] ^ 0x27);
                chars[4] = (char) (chars[22] ^ 0x4c);
                chars[9] = (char) (chars[2] ^ 0x3f);
                chars[13] = (char) (chars[33] ^ 9);
                chars[5] = (char) (chars[17] ^ 8);
                chars[21] = (char) (chars[25] ^ 0x1e);
                // The action's enum name is appended to the built prefix, so the message names the
                // operation type that was refused. This branch never returns an intent.
                throw new RuntimeException(new String(chars).intern() + action.toString());
        }
    }

    /**
     * Creates an intent to send a specific message with the specified status code
     * @param uafMsg protocol message
     * @param errorCode status code of the operation
     * @param aAaid Authenticator AAID
     * @return the newly created message intent
     */
    public static Intent createMessageIntent(String uafMsg, int errorCode, String aAaid) {
        // The int status code is narrowed to short in buildMessage, so only values from -32768 to
        // 32767 survive unchanged.
        return buildMessage(uafMsg, errorCode, aAaid).toIntent();
    }

    /**
     * Helper method to select the highest version offered in the discovery data
     * that is not above the first version supported by the SDK.
     * @param discoveryData object containing the information pertaining to the server
     * @return the selected version, or null if none qualifies
     */
    public static Version selectVersion(DiscoveryData discoveryData) {
        // Reads the SDK's supported versions from the session singleton. Only element 0 is used,
        // so that array must hold at least one entry and its order matters: the first entry is the
        // ceiling.
        Version[] supportedSdkVersions = SdkSession.getInstance().getSupportedVersions();
        // Every other SDK-supported version is ignored; the first entry alone is the upper bound.
        Version maxVersion = supportedSdkVersions[0];
        // Stays null until a qualifying candidate is found, so an empty server list, or one where
        // every version is above the ceiling, returns null and the caller must handle that.
        Version bestVersion = null;
        Version[] otherVersions = discoveryData.getSupportedUAFVersions();
        // One linear pass over the server's versions; their order does not matter, because the
        // maximum is tracked as the loop goes.
        for(Version candidateVersion:otherVersions) {
            // compareTo(...) < 1 means the result is 0 or negative, so a candidate equal to the
            // ceiling qualifies. Example: with a < b < c by compareTo and ceiling b, a server list
            // of a, c, b gives a first, c is skipped, and b then replaces a, so b is returned.
            if(candidateVersion.compareTo(maxVersion) < 1) {
                // The strict > 0 keeps the first of two equal candidates, so a duplicate version
                // in the server list does not replace the one already chosen.
                if(bestVersion == null || (candidateVersion.compareTo(bestVersion) > 0)) {
                    bestVersion = candidateVersion;
                }
            }
        }
        // Returns an element of the server's array itself rather than the SDK's, so the caller
        // gets the server's own Version object.
        return bestVersion;
    }

    /**
     * Helper method to wrap a UAF protocol message into an operation intent.
     * @param uafMsg the UAF protocol message
     * @return the operation intent
     */
    private static UafIntent createMessage(String uafMsg) {

        // The second UAFMessage argument is left null; only the protocol JSON is carried.
        UAFMessage message = new UAFMessage(uafMsg, null);
        // Assembles the fixed 86-character operation string that is passed to
        // UafIntentFactory.createOperation. Each char is derived by XOR from one written earlier,
        // starting from the int constant pair on the next line; reordering these statements would
        // read slots that are still zero.
        char[] chars = new char[86];
        chars[24] = (char) (0x36c3 ^ 0x36b7);
        chars[78] = (char) (chars[24] ^ 0xd);
        chars[59] = (char) (chars[78] ^ 0xc);
        chars[57] = (char) (chars[78] ^ 0x10);
        chars[70] = (char) (chars[57] ^ 0);
        chars[79] = (char) (chars[24] ^ 0x56);
        chars[15] = (char) (chars[24] ^ 0);
        chars[48] = (char) (chars[70] ^ 5);
        chars[0] = (char) (chars[48] ^ 0x17);
        chars[40] = (char) (chars[79] ^ 0x41);
        chars[26] = (char) (chars[24] ^ 7);
        chars[38] = (char) (chars[48] ^ 0xa);
        chars[19] = (char) (chars[15] ^ 1);
        chars[63] = (char) (chars[48] ^ 2);
        chars[1] = (char) (chars[38] ^ 0x44);
        chars[16] = (char) (chars[26] ^ 0x51);
        chars[30] = (char) (chars[70] ^ 0x1f);
        chars[74] = (char) (chars[79] ^ 0x57);
        chars[80] = (char) (chars[57] ^ 0x53);
        chars[10] = (char) (chars[70] ^ 0xd);
        chars[83] = (char) (chars[30] ^ 0x1a);
        chars[39] = (char) (chars[10] ^ 0xd);
        chars[23] = (char) (chars[63] ^ 0x4c);
        chars[69] = (char) (chars[59] ^ 0x16);
        chars[11] = (char) (chars[38] ^ 0x36);
        chars[33] = (char) (chars[79] ^ 0x61);
        chars[41] = (char) (chars[38] ^ 7);
        chars[85] = (char) (chars[63] ^ 0x13);
        chars[34] = (char) (chars[24] ^ 0x11);
        chars[17] = (char) (chars[48] ^ 0x56);
        chars[22] = (char) (chars[40] ^ 0x4f);
        chars[9] = (char) (chars[17] ^ 0x54);
        chars[4] = (char) (chars[33] ^ 0x31);
        chars[14] = (char) (chars[41] ^ 0xf);
        chars[47] = (char) (chars[22] ^ 0x59);
        chars[13] = (char) (chars[17] ^ 0x53);
        chars[5] = (char) (chars[40] ^ 0x15);
        chars[68] = (char) (chars[14] ^ 0x4c);
        chars[25] = (char) (chars[85] ^ 0x11);
        chars[75] = (char) (chars[16] ^ 0x40);
        chars[7] = (char) (chars[70] ^ 0x1b);
        chars[67] = (char) (chars[0] ^ 0x57);
        chars[20] = (char) (chars[85] ^ 0x11);
        chars[60] = (char) (chars[1] ^ 0x47);
        chars[29] = (char) (chars[5] ^ 4);
        chars[71] = (char) (chars[70] ^ 0xd);
        chars[56] = (char) (chars[71] ^ 0xa);
        chars[82] = (char) (chars[39] ^ 0x1c);
        chars[53] = (char) (chars[14] ^ 2);
        chars[50] = (char) (chars[13] ^ 0x45);
        chars[73] = (char) (chars[71] ^ 0x14);
        chars[31] = (char) (chars[1] ^ 0x47);
        chars[27] = (char) (chars[80] ^ 0x69);
        chars[64] = (char) (chars[80] ^ 0x4f);
        chars[49] = (char) (chars[5] ^ 0x1a);
        chars[54] = (char) (chars[38] ^ 0x15);
        chars[55] = (char) (chars[70] ^ 0x3c);
        chars[72] = (char) (chars[25] ^ 0x33);
        chars[84] = (char) (chars[10] ^ 8);
        chars[45] = (char) (chars[10] ^ 0x5e);
        chars[2] = (char) (chars[45] ^ 0x49);
        chars[66] = (char) (chars[22] ^ 0x40);
        chars[44] = (char) (chars[30] ^ 0x54);
        chars[77] = (char) (chars[40] ^ 6);
        chars[43] = (char) (chars[50] ^ 0x49);
        chars[21] = (char) (chars[78] ^ 0x15);
        chars[3] = (char) (chars[64] ^ 0x10);
        chars[42] = (char) (chars[55] ^ 0x21);
        chars[76] = (char) (chars[30] ^ 0x1d);
        chars[81] = (char) (chars[10] ^ 0xa);
        chars[52] = (char) (chars[47] ^ 1);
        chars[36] = (char) (chars[10] ^ 0x10);
        chars[46] = (char) (chars[50] ^ 0x42);
        chars[18] = (char) (chars[71] ^ 0xa);
        chars[12] = (char) (chars[83] ^ 3);
        chars[35] = (char) (chars[3] ^ 0x17);
        chars[62] = (char) (chars[5] ^ 0x4c);
        chars[37] = (char) (chars[0] ^ 0x12);
        chars[58] = (char) (chars[83] ^ 0x1d);
        chars[65] = (char) (chars[35] ^ 0x1e);
        chars[51] = (char) (chars[16] ^ 0);
        chars[8] = (char) (chars[63] ^ 0x2b);
        chars[32] = (char) (chars[47] ^ 7);
        chars[28] = (char) (chars[15] ^ 0x11);
        chars[6] = (char) (chars[69] ^ 6);
        chars[61] = (char) (chars[8] ^ 0x67);
        // The null middle argument is passed as it stands; the built string is interned, but
        // createOperation receives an ordinary String, so value equality is what counts
        // downstream.
        return UafIntentFactory.createOperation(message, null, new String(chars).intern());
    }

    /**
     * Helper method to extract the UAF protocol message from the intent object.
     * @param operationType code of the operation to perform upon
     * @param intent object containing the response to the operation invoked, from which
     * the UAF protocol message can be extracted
     * @return UAF protocol message
     * @throws UafProcessingException If the returned error code indicates an error.
     */
    public static String extractResponse(OperationType operationType, Intent intent) throws UafProcessingException {

        // Builds the 28-character debug text that is logged on entry. Like every block of this
        // kind, the first char comes from two int constants and each later one is an XOR of an
        // earlier char.
        char[] chars = new char[28];
        chars[11] = (char) (0xffffeaee ^ 0xffffea9a);
        chars[23] = (char) (chars[11] ^ 0x18);
        chars[14] = (char) (chars[23] ^ 0x1f);
        chars[22] = (char) (chars[23] ^ 0xd);
        chars[13] = (char) (chars[22] ^ 4);
        chars[5] = (char) (chars[23] ^ 0xa);
        chars[18] = (char) (chars[5] ^ 0x15);
        chars[0] = (char) (chars[13] ^ 2);
        chars[20] = (char) (chars[11] ^ 0x54);
        chars[2] = (char) (chars[20] ^ 0x54);
        chars[21] = (char) (chars[22] ^ 2);
        chars[15] = (char) (chars[20] ^ 0x50);
        chars[24] = (char) (chars[0] ^ 0xb);
        chars[17] = (char) (chars[14] ^ 0x1d);
        chars[25] = (char) (chars[22] ^ 4);
        chars[26] = (char) (chars[18] ^ 0x17);
        chars[6] = (char) (chars[5] ^ 0x25);
        chars[10] = (char) (chars[13] ^ 0xb);
        chars[27] = (char) (chars[17] ^ 0x40);
        chars[3] = (char) (chars[23] ^ 0x39);
        chars[12] = (char) (chars[11] ^ 0x26);
        chars[7] = (char) (chars[22] ^ 0xd);
        chars[16] = (char) (chars[5] ^ 9);
        chars[9] = (char) (chars[15] ^ 0x15);
        chars[19] = (char) (chars[17] ^ 0xb);
        chars[1] = (char) (chars[21] ^ 6);
        chars[8] = (char) (chars[10] ^ 7);
        chars[4] = (char) (chars[25] ^ 4);
        // The debug line is written before any extra is read, so it appears even when the method
        // then throws.
        Logger.logDebug(new String(chars).intern());
        // Logs the intent's contents by operation type before validation, so a failed response is
        // still recorded in full.
        IntentDiagnostics.logByAction(intent, operationType);

        // Holds the extra name for the short status value; it is assigned once the nine chars
        // below are built.
        String errorCodeKey;
        char[] chars1 = new char[9];
        chars1[2] = (char) (0x1581 ^ 0x15f3);
        chars1[6] = (char) (chars1[2] ^ 0x1d);
        chars1[8] = (char) (chars1[2] ^ 0x17);
        chars1[5] = (char) (chars1[6] ^ 0x2c);
        chars1[7] = (char) (chars1[2] ^ 0x16);
        chars1[3] = (char) (chars1[6] ^ 0);
        chars1[1] = (char) (chars1[3] ^ 0x1d);
        chars1[4] = (char) (chars1[6] ^ 0x1d);
        chars1[0] = (char) (chars1[8] ^ 0);
        errorCodeKey = new String(chars1).intern();
        // -1 is the fallback when the extra is missing or is not a short. A missing status
        // therefore takes the error branch unless NO_ERROR's code happens to be -1.
        short errorCode = intent.getShortExtra(errorCodeKey,(short) -1);
        // Any status other than NO_ERROR stops here, so the result extras are read only for a
        // successful reply.
        if (errorCode != com.qualevik.fido.client.sdk.core.Error.NO_ERROR.getCode()){
            // ErrorCode.fromCode maps the raw short to an SDK Error, and that Error is carried by
            // the checked exception.
            com.qualevik.fido.client.sdk.core.Error error = ErrorCode.fromCode(errorCode).getError();
            // Thrown as the checked UafProcessingException rather than a RuntimeException, so
            // callers must handle a reported status failure.
            throw new UafProcessingException(error);
        }

        // Holds the name of the string extra whose value chooses one of three outcomes below.
        String resultCodeKey;
        char[] chars2 = new char[13];
        chars2[9] = (char) (0xffff9a6d ^ 0xffff9a39);
        chars2[4] = (char) (chars2[9] ^ 0x3a);
        chars2[0] = (char) (chars2[4] ^ 0x3b);
        chars2[11] = (char) (chars2[4] ^ 0x1e);
        chars2[10] = (char) (chars2[4] ^ 0x17);
        chars2[12] = (char) (chars2[4] ^ 0xb);
        chars2[2] = (char) (chars2[9] ^ 0x12);
        chars2[6] = (char) (chars2[4] ^ 0xb);
        chars2[5] = (char) (chars2[0] ^ 0x21);
        chars2[7] = (char) (chars2[9] ^ 0x3a);
        chars2[1] = (char) (chars2[5] ^ 0x35);
        chars2[3] = (char) (chars2[11] ^ 0x39);
        chars2[8] = (char) (chars2[10] ^ 0xd);
        resultCodeKey = new String(chars2).intern();
        // getStringExtra returns null when the extra is missing, and that case falls through to
        // the final RuntimeException after this if block.
        String resultCode = intent.getStringExtra(resultCodeKey);
        if (resultCode != null) {
            // The result code decides where the protocol message is read from.
            char[] chars3 = new char[20];
            // Builds the first of three expected result values; a match means the reply arrived as
            // serialized UAFMessage JSON.
            chars3[3] = (char) (0xffff98ca ^ 0xffff9895);
            chars3[9] = (char) (chars3[3] ^ 0xb);
            chars3[1] = (char) (chars3[3] ^ 0x1e);
            chars3[19] = (char) (chars3[3] ^ 0xb);
            chars3[14] = (char) (chars3[9] ^ 6);
            chars3[16] = (char) (chars3[9] ^ 7);
            chars3[0] = (char) (chars3[3] ^ 0xa);
            chars3[8] = (char) (chars3[0] ^ 0x14);
            chars3[17] = (char) (chars3[1] ^ 0x14);
            chars3[18] = (char) (chars3[3] ^ 0x13);
            chars3[6] = (char) (chars3[14] ^ 0x17);
            chars3[15] = (char) (chars3[16] ^ 0x16);
            chars3[4] = (char) (chars3[0] ^ 0x1a);
            chars3[10] = (char) (chars3[0] ^ 0x1c);
            chars3[7] = (char) (chars3[1] ^ 0x13);
            chars3[2] = (char) (chars3[19] ^ 0x12);
            chars3[11] = (char) (chars3[2] ^ 9);
            chars3[5] = (char) (chars3[2] ^ 0x16);
            chars3[12] = (char) (chars3[0] ^ 0x1b);
            chars3[13] = (char) (chars3[16] ^ 0xc);
            // resultCode is known to be non-null here, so calling equals on it cannot throw.
            if (resultCode.equals(new String(chars3).intern())) {
                // Builds the name of the extra that holds the UAFMessage JSON for this outcome.
                char[] chars4 = new char[7];
                chars4[4] = (char) (0xffffc105 ^ 0xffffc164);
                chars4[3] = (char) (chars4[4] ^ 0x12);
                chars4[1] = (char) (chars4[4] ^ 4);
                chars4[6] = (char) (chars4[4] ^ 4);
                chars4[0] = (char) (chars4[4] ^ 0xc);
                chars4[5] = (char) (chars4[6] ^ 2);
                chars4[2] = (char) (chars4[5] ^ 0x14);
                // This extra is read only on this branch; the other branches never touch it.
                String messageJson = intent.getStringExtra(new String(chars4).intern());
                // A missing JSON extra is not treated as an error here; the method returns null
                // and leaves it to the caller.
                if (messageJson != null) {
                    // Gson parses the whole UAFMessage and only its protocol-message field is
                    // returned. Malformed JSON makes Gson throw its unchecked parse exception,
                    // which is not caught here.
                    return new Gson().fromJson(messageJson, UAFMessage.class).getUafProtocolMessage();
                }
                return null;
            }

            // Builds the second expected result value; a match means the protocol message is
            // stored as a plain string extra.
            char[] chars5 = new char[15];
            chars5[4] = (char) (0x7a69 ^ 0x7a26);
            chars5[7] = (char) (chars5[4] ^ 0x1d);
            chars5[0] = (char) (chars5[4] ^ 0xb);
            chars5[5] = (char) (chars5[7] ^ 4);
            chars5[13] = (char) (chars5[0] ^ 8);
            chars5[10] = (char) (chars5[7] ^ 0x17);
            chars5[3] = (char) (chars5[13] ^ 0xf);
            chars5[14] = (char) (chars5[7] ^ 6);
            chars5[8] = (char) (chars5[3] ^ 0x1c);
            chars5[1] = (char) (chars5[7] ^ 0x1b);
            chars5[11] = (char) (chars5[14] ^ 7);
            chars5[2] = (char) (chars5[11] ^ 0);
            chars5[9] = (char) (chars5[7] ^ 0);
            chars5[6] = (char) (chars5[8] ^ 0x1a);
            chars5[12] = (char) (chars5[11] ^ 6);
            // Checked only after the first value failed, so if the two built strings were ever
            // equal, the JSON branch would win.
            if (resultCode.equals(new String(chars5).intern())) {
                // Builds the name of the plain string extra returned on this branch.
                char[] chars6 = new char[13];
                chars6[7] = (char) (0xffff8099 ^ 0xffff80eb);
                chars6[6] = (char) (chars6[7] ^ 0x17);
                chars6[11] = (char) (chars6[7] ^ 6);
                chars6[8] = (char) (chars6[11] ^ 0xd);
                chars6[1] = (char) (chars6[7] ^ 0x1b);
                chars6[10] = (char) (chars6[8] ^ 0x18);
                chars6[12] = (char) (chars6[7] ^ 0x13);
                chars6[5] = (char) (chars6[8] ^ 0xf);
                chars6[2] = (char) (chars6[6] ^ 0x16);
                chars6[0] = (char) (chars6[6] ^ 1);
                chars6[9] = (char) (chars6[12] ^ 0x25);
                chars6[3] = (char) (chars6[6] ^ 6);
                chars6[4] = (char) (chars6[0] ^ 0xb);
                // Returned as stored, without parsing; null comes back if the extra is missing.
                return intent.getStringExtra(new String(chars6).intern());
            }

            // Builds the third expected result value, which leads to a successful return with no
            // message.
            char[] chars7 = new char[19];
            chars7[16] = (char) (0x56c1 ^ 0x5694);
            chars7[0] = (char) (chars7[16] ^ 0x16);
            chars7[5] = (char) (chars7[0] ^ 0x1c);
            chars7[11] = (char) (chars7[5] ^ 6);
            chars7[2] = (char) (chars7[16] ^ 0x10);
            chars7[14] = (char) (chars7[5] ^ 0x1a);
            chars7[10] = (char) (chars7[5] ^ 0x1c);
            chars7[4] = (char) (chars7[16] ^ 0x1e);
            chars7[17] = (char) (chars7[10] ^ 0xf);
            chars7[15] = (char) (chars7[11] ^ 0xa);
            chars7[6] = (char) (chars7[5] ^ 0xf);
            chars7[8] = (char) (chars7[11] ^ 0x15);
            chars7[1] = (char) (chars7[11] ^ 0x11);
            chars7[3] = (char) (chars7[0] ^ 0);
            chars7[9] = (char) (chars7[2] ^ 0xc);
            chars7[13] = (char) (chars7[15] ^ 1);
            chars7[18] = (char) (chars7[11] ^ 0xd);
            chars7[12] = (char) (chars7[3] ^ 0x1c);
            chars7[7] = (char) (chars7[13] ^ 0x1d);
            if (resultCode.equals(new String(chars7).intern())) {
                // null here is a normal outcome, not a failure, so a null return alone cannot tell
                // it apart from a missing JSON extra on the first branch.
                return null;
            }

            // Any result value that matches none of the three is rejected. This 46-character
            // prefix is built for the exception text.
            char[] chars8 = new char[46];
            chars8[9] = (char) (0x52f0 ^ 0x5283);
            chars8[44] = (char) (chars8[9] ^ 0x49);
            chars8[33] = (char) (chars8[9] ^ 0x1a);
            chars8[41] = (char) (chars8[44] ^ 0x43);
            chars8[36] = (char) (chars8[44] ^ 0x5f);
            chars8[7] = (char) (chars8[9] ^ 0x1d);
            chars8[28] = (char) (chars8[44] ^ 0x55);
            chars8[27] = (char) (chars8[33] ^ 0x19);
            chars8[2] = (char) (chars8[44] ^ 0x48);
            chars8[1] = (char) (chars8[33] ^ 7);
            chars8[4] = (char) (chars8[44] ^ 0x59);
            chars8[20] = (char) (chars8[7] ^ 0xb);
            chars8[31] = (char) (chars8[41] ^ 0x1c);
            chars8[18] = (char) (chars8[33] ^ 5);
            chars8[8] = (char) (chars8[9] ^ 0x1a);
            chars8[26] = (char) (chars8[27] ^ 3);
            chars8[14] = (char) (chars8[4] ^ 0x22);
            chars8[12] = (char) (chars8[31] ^ 0x45);
            chars8[37] = (char) (chars8[26] ^ 0x1d);
            chars8[10] = (char) (chars8[31] ^ 0);
            chars8[15] = (char) (chars8[28] ^ 0x29);
            chars8[30] = (char) (chars8[12] ^ 0x53);
            chars8[0] = (char) (chars8[1] ^ 0x3b);
            chars8[42] = (char) (chars8[27] ^ 0);
            chars8[11] = (char) (chars8[31] ^ 1);
            chars8[23] = (char) (chars8[44] ^ 0x1a);
            chars8[32] = (char) (chars8[15] ^ 0x66);
            chars8[13] = (char) (chars8[15] ^ 0x13);
            chars8[29] = (char) (chars8[20] ^ 0xb);
            chars8[21] = (char) (chars8[14] ^ 0x2f);
            chars8[24] = (char) (chars8[23] ^ 0x52);
            chars8[5] = (char) (chars8[32] ^ 0x4f);
            chars8[25] = (char) (chars8[13] ^ 0x30);
            chars8[45] = (char) (chars8[28] ^ 0x4f);
            chars8[3] = (char) (chars8[28] ^ 0xa);
            chars8[35] = (char) (chars8[20] ^ 0x11);
            chars8[34] = (char) (chars8[30] ^ 0x1d);
            chars8[40] = (char) (chars8[2] ^ 6);
            chars8[19] = (char) (chars8[12] ^ 0x49);
            chars8[17] = (char) (chars8[29] ^ 0xd);
            chars8[43] = (char) (chars8[7] ^ 0xb);
            chars8[39] = (char) (chars8[2] ^ 0x52);
            chars8[16] = (char) (chars8[37] ^ 0x4e);
            chars8[22] = (char) (chars8[31] ^ 0x11);
            chars8[38] = (char) (chars8[22] ^ 0);
            chars8[6] = (char) (chars8[36] ^ 2);
            // The unmatched result value is appended to the text, so the log shows what actually
            // arrived. The exception is unchecked, unlike the status-failure path.
            throw new RuntimeException(new String(chars8).intern() + resultCode);
        }

        // Reached only when the result extra is missing, even though the status said no error. The
        // 62-character exception text is assembled the same way as the others.
        char[] chars9 = new char[62];
        chars9[37] = (char) (0xffffea60 ^ 0xffffea40);
        chars9[50] = (char) (chars9[37] ^ 0x54);
        chars9[23] = (char) (chars9[50] ^ 0x11);
        chars9[6] = (char) (chars9[37] ^ 0x49);
        chars9[43] = (char) (chars9[37] ^ 0x61);
        chars9[61] = (char) (chars9[37] ^ 0xe);
        chars9[11] = (char) (chars9[43] ^ 0x33);
        chars9[28] = (char) (chars9[50] ^ 7);
        chars9[14] = (char) (chars9[28] ^ 3);
        chars9[22] = (char) (chars9[23] ^ 0x11);
        chars9[40] = (char) (chars9[11] ^ 0x17);
        chars9[56] = (char) (chars9[61] ^ 0x4b);
        chars9[7] = (char) (chars9[28] ^ 0x16);
        chars9[59] = (char) (chars9[37] ^ 0x52);
        chars9[2] = (char) (chars9[22] ^ 0x32);
        chars9[20] = (char) (chars9[2] ^ 0x2f);
        chars9[31] = (char) (chars9[23] ^ 0xc);
        chars9[38] = (char) (chars9[56] ^ 0x11);
        chars9[10] = (char) (chars9[61] ^ 0xe);
        chars9[4] = (char) (chars9[22] ^ 0x17);
        chars9[17] = (char) (chars9[7] ^ 0x16);
        chars9[36] = (char) (chars9[6] ^ 0xe);
        chars9[49] = (char) (chars9[7] ^ 0xb);
        chars9[16] = (char) (chars9[23] ^ 0xb);
        chars9[15] = (char) (chars9[56] ^ 0xa);
        chars9[57] = (char) (chars9[2] ^ 0x3e);
        chars9[46] = (char) (chars9[20] ^ 7);
        chars9[60] = (char) (chars9[20] ^ 8);
        chars9[35] = (char) (chars9[50] ^ 0x1a);
        chars9[8] = (char) (chars9[49] ^ 0);
        chars9[18] = (char) (chars9[4] ^ 6);
        chars9[3] = (char) (chars9[61] ^ 0xe);
        chars9[42] = (char) (chars9[50] ^ 0x21);
        chars9[44] = (char) (chars9[15] ^ 0x29);
        chars9[34] = (char) (chars9[6] ^ 0);
        chars9[54] = (char) (chars9[43] ^ 0x24);
        chars9[9] = (char) (chars9[14] ^ 4);
        chars9[12] = (char) (chars9[16] ^ 0xb);
        chars9[29] = (char) (chars9[11] ^ 0x52);
        chars9[39] = (char) (chars9[57] ^ 0x10);
        chars9[55] = (char) (chars9[61] ^ 0xe);
        chars9[5] = (char) (chars9[43] ^ 0x2d);
        chars9[53] = (char) (chars9[36] ^ 0x17);
        chars9[30] = (char) (chars9[34] ^ 4);
        chars9[32] = (char) (chars9[3] ^ 0x53);
        chars9[13] = (char) (chars9[20] ^ 0x1a);
        chars9[21] = (char) (chars9[23] ^ 0xb);
        chars9[52] = (char) (chars9[57] ^ 1);
        chars9[27] = (char) (chars9[17] ^ 0x1a);
        chars9[24] = (char) (chars9[14] ^ 0x1e);
        chars9[47] = (char) (chars9[55] ^ 0x54);
        chars9[33] = (char) (chars9[9] ^ 7);
        chars9[58] = (char) (chars9[10] ^ 0x54);
        chars9[41] = (char) (chars9[11] ^ 0x52);
        chars9[26] = (char) (chars9[3] ^ 0);
        chars9[19] = (char) (chars9[43] ^ 0x61);
        chars9[1] = (char) (chars9[9] ^ 0x35);
        chars9[51] = (char) (chars9[16] ^ 0x3a);
        chars9[25] = (char) (chars9[13] ^ 7);
        chars9[48] = (char) (chars9[38] ^ 0x11);
        chars9[45] = (char) (chars9[31] ^ 0x20);
        chars9[0] = (char) (chars9[24] ^ 0x3b);
        // Unchecked, so callers that catch only UafProcessingException will not catch this
        // missing-result case.
        throw new RuntimeException(new String(chars9).intern());
    }

    /**
     * Checks whether this intent reports an operation cancelled by the user.
     * That is the case when it carries the unexpected error code together with
     * one of two specific result codes.
     * @param intent the intent object to check.
     * @throws UafProcessingException If the operation was cancelled by the user.
     */
    public static void checkError(Intent intent) throws UafProcessingException {
        // Builds the 32-character debug text that is logged when the check starts.
        char[] chars = new char[32];
        chars[3] = (char) (0x490b ^ 0x4968);
        chars[12] = (char) (chars[3] ^ 0x25);
        chars[14] = (char) (chars[12] ^ 0x28);
        chars[15] = (char) (chars[3] ^ 4);
        chars[18] = (char) (chars[15] ^ 0x24);
        chars[27] = (char) (chars[12] ^ 0x2a);
        chars[17] = (char) (chars[3] ^ 0x11);
        chars[10] = (char) (chars[3] ^ 0xd);
        chars[31] = (char) (chars[14] ^ 0x40);
        chars[24] = (char) (chars[10] ^ 0x4e);
        chars[5] = (char) (chars[3] ^ 0x30);
        chars[16] = (char) (chars[27] ^ 9);
        chars[30] = (char) (chars[17] ^ 0x16);
        chars[9] = (char) (chars[16] ^ 0x10);
        chars[11] = (char) (chars[3] ^ 4);
        chars[21] = (char) (chars[27] ^ 0xf);
        chars[22] = (char) (chars[30] ^ 1);
        chars[7] = (char) (chars[11] ^ 0xa);
        chars[23] = (char) (chars[11] ^ 0xb);
        chars[4] = (char) (chars[22] ^ 0xe);
        chars[28] = (char) (chars[31] ^ 0x42);
        chars[8] = (char) (chars[14] ^ 0x1d);
        chars[2] = (char) (chars[23] ^ 9);
        chars[19] = (char) (chars[12] ^ 0x27);
        chars[0] = (char) (chars[30] ^ 7);
        chars[25] = (char) (chars[23] ^ 0xf);
        chars[20] = (char) (chars[4] ^ 5);
        chars[26] = (char) (chars[14] ^ 0xf);
        chars[6] = (char) (chars[25] ^ 2);
        chars[29] = (char) (chars[19] ^ 4);
        chars[13] = (char) (chars[23] ^ 5);
        chars[1] = (char) (chars[0] ^ 0xb);
        // Logged before any extra is read, so every call leaves a trace whether or not it throws.
        Logger.logDebug(new String(chars).intern());

        // Builds the name of the short status extra. It is derived separately from the one in
        // extractResponse but is read with the same getShortExtra call and -1 default.
        char[] chars1 = new char[9];
        chars1[3] = (char) (0x4135 ^ 0x415a);
        chars1[1] = (char) (chars1[3] ^ 0x1d);
        chars1[0] = (char) (chars1[1] ^ 0x17);
        chars1[4] = (char) (chars1[1] ^ 0);
        chars1[8] = (char) (chars1[4] ^ 0x17);
        chars1[6] = (char) (chars1[3] ^ 0);
        chars1[2] = (char) (chars1[0] ^ 0x17);
        chars1[5] = (char) (chars1[0] ^ 0x26);
        chars1[7] = (char) (chars1[6] ^ 0xb);
        // -1 is returned when the extra is absent; unless -1 equals UNEXPECTED_ERROR's code, the
        // method then returns without throwing.
        short errorCode = intent.getShortExtra(new String(chars1).intern(), (short) -1);
        // Builds the name of the string result extra that is compared against two cancellation
        // values below.
        char[] chars2 = new char[13];
        chars2[6] = (char) (0xffffc20d ^ 0xffffc268);
        chars2[8] = (char) (chars2[6] ^ 0x11);
        chars2[12] = (char) (chars2[8] ^ 0x11);
        chars2[2] = (char) (chars2[12] ^ 8);
        chars2[0] = (char) (chars2[6] ^ 6);
        chars2[10] = (char) (chars2[2] ^ 0xc);
        chars2[7] = (char) (chars2[8] ^ 0x1a);
        chars2[4] = (char) (chars2[6] ^ 0xa);
        chars2[9] = (char) (chars2[8] ^ 0x3a);
        chars2[5] = (char) (chars2[7] ^ 0);
        chars2[11] = (char) (chars2[7] ^ 3);
        chars2[1] = (char) (chars2[11] ^ 2);
        chars2[3] = (char) (chars2[0] ^ 0x13);
        // May be null; the comparisons below call equals on the built strings, not on resultCode,
        // so a null value never throws and just counts as no match.
        String resultCode = intent.getStringExtra(new String(chars2).intern());

        // Only this one status value is examined; every other status, including NO_ERROR, returns
        // without throwing, so this method does not replace the status check in extractResponse.
        if (errorCode == com.qualevik.fido.client.sdk.core.Error.UNEXPECTED_ERROR.getCode()) {

            // Builds the first 93-character result value that marks a user cancellation.
            char[] chars3 = new char[93];
            chars3[51] = (char) (0xffffff90 ^ 0xfffffff5);
            chars3[10] = (char) (chars3[51] ^ 0xb);
            chars3[23] = (char) (chars3[10] ^ 0);
            chars3[79] = (char) (chars3[10] ^ 0x16);
            chars3[48] = (char) (chars3[51] ^ 8);
            chars3[80] = (char) (chars3[51] ^ 0x1c);
            chars3[70] = (char) (chars3[48] ^ 0x43);
            chars3[19] = (char) (chars3[70] ^ 0x4b);
            chars3[31] = (char) (chars3[10] ^ 7);
            chars3[27] = (char) (chars3[10] ^ 7);
            chars3[11] = (char) (chars3[19] ^ 3);
            chars3[85] = (char) (chars3[70] ^ 0x4d);
            chars3[65] = (char) (chars3[23] ^ 1);
            chars3[75] = (char) (chars3[11] ^ 8);
            chars3[72] = (char) (chars3[79] ^ 0x14);
            chars3[36] = (char) (chars3[70] ^ 0x4f);
            chars3[21] = (char) (chars3[51] ^ 0x4b);
            chars3[49] = (char) (chars3[31] ^ 0x47);
            chars3[91] = (char) (chars3[19] ^ 0x1c);
            chars3[71] = (char) (chars3[19] ^ 6);
            chars3[12] = (char) (chars3[23] ^ 1);
            chars3[55] = (char) (chars3[31] ^ 7);
            chars3[4] = (char) (chars3[91] ^ 0x16);
            chars3[18] = (char) (chars3[55] ^ 0x1d);
            chars3[41] = (char) (chars3[65] ^ 6);
            chars3[22] = (char) (chars3[19] ^ 4);
            chars3[88] = (char) (chars3[23] ^ 0x18);
            chars3[35] = (char) (chars3[11] ^ 0x13);
            chars3[25] = (char) (chars3[51] ^ 0x17);
            chars3[34] = (char) (chars3[36] ^ 0x4f);
            chars3[46] = (char) (chars3[19] ^ 6);
            chars3[15] = (char) (chars3[18] ^ 0x1c);
            chars3[83] = (char) (chars3[19] ^ 0xb);
            chars3[69] = (char) (chars3[21] ^ 0x48);
            chars3[60] = (char) (chars3[4] ^ 0xb);
            chars3[44] = (char) (chars3[49] ^ 0x5a);
            chars3[52] = (char) (chars3[55] ^ 0xd);
            chars3[92] = (char) (chars3[19] ^ 0x18);
            chars3[77] = (char) (chars3[46] ^ 0x4d);
            chars3[63] = (char) (chars3[18] ^ 0x1a);
            chars3[9] = (char) (chars3[34] ^ 0x67);
            chars3[74] = (char) (chars3[35] ^ 0x10);
            chars3[58] = (char) (chars3[44] ^ 0x1b);
            chars3[28] = (char) (chars3[46] ^ 7);
            chars3[47] = (char) (chars3[34] ^ 0x41);
            chars3[86] = (char) (chars3[88] ^ 2);
            chars3[37] = (char) (chars3[4] ^ 9);
            chars3[78] = (char) (chars3[34] ^ 0x61);
            chars3[20] = (char) (chars3[91] ^ 0x1a);
            chars3[32] = (char) (chars3[37] ^ 2);
            chars3[59] = (char) (chars3[70] ^ 0x47);
            chars3[82] = (char) (chars3[47] ^ 0xa);
            chars3[53] = (char) (chars3[18] ^ 0x5d);
            chars3[54] = (char) (chars3[37] ^ 7);
            chars3[39] = (char) (chars3[74] ^ 6);
            chars3[30] = (char) (chars3[4] ^ 9);
            chars3[73] = (char) (chars3[74] ^ 0xc);
            chars3[2] = (char) (chars3[79] ^ 0x15);
            chars3[7] = (char) (chars3[53] ^ 0x40);
            chars3[50] = (char) (chars3[82] ^ 0x16);
            chars3[76] = (char) (chars3[50] ^ 7);
            chars3[0] = (char) (chars3[92] ^ 0x3e);
            chars3[26] = (char) (chars3[37] ^ 9);
            chars3[89] = (char) (chars3[88] ^ 0x1f);
            chars3[14] = (char) (chars3[65] ^ 0xc);
            chars3[87] = (char) (chars3[9] ^ 0x20);
            chars3[68] = (char) (chars3[52] ^ 2);
            chars3[29] = (char) (chars3[72] ^ 0x42);
            chars3[64] = (char) (chars3[19] ^ 1);
            chars3[42] = (char) (chars3[71] ^ 6);
            chars3[40] = (char) (chars3[26] ^ 3);
            chars3[90] = (char) (chars3[37] ^ 0x12);
            chars3[17] = (char) (chars3[23] ^ 0x40);
            chars3[38] = (char) (chars3[51] ^ 0x4b);
            chars3[13] = (char) (chars3[4] ^ 0x14);
            chars3[3] = (char) (chars3[20] ^ 0x13);
            chars3[16] = (char) (chars3[55] ^ 3);
            chars3[8] = (char) (chars3[70] ^ 0x5a);
            chars3[67] = (char) (chars3[73] ^ 0x1c);
            chars3[66] = (char) (chars3[38] ^ 0);
            chars3[45] = (char) (chars3[3] ^ 0x5f);
            chars3[5] = (char) (chars3[36] ^ 0xf);
            chars3[6] = (char) (chars3[86] ^ 0x11);
            chars3[84] = (char) (chars3[26] ^ 0x2e);
            chars3[56] = (char) (chars3[21] ^ 0x4a);
            chars3[81] = (char) (chars3[67] ^ 0x12);
            chars3[61] = (char) (chars3[11] ^ 0x48);
            chars3[24] = (char) (chars3[53] ^ 0x4a);
            chars3[1] = (char) (chars3[48] ^ 2);
            chars3[57] = (char) (chars3[1] ^ 0x1d);
            chars3[62] = (char) (chars3[1] ^ 9);
            chars3[33] = (char) (chars3[14] ^ 0xc);
            chars3[43] = (char) (chars3[34] ^ 0x40);
            // A match with this first value skips the second test and goes straight to the throw.
            if (!new String(chars3).intern().equals(resultCode)) {
                // Builds the second, 90-character result value that also marks a cancellation. It
                // starts from a plain int XOR, with no sign-extended constants, but is chained the
                // same way.
                char[] chars4 = new char[90];
                chars4[11] = (char) (6 ^ 0x60);
                chars4[51] = (char) (chars4[11] ^ 1);
                chars4[17] = (char) (chars4[11] ^ 0x48);
                chars4[16] = (char) (chars4[51] ^ 0xa);
                chars4[65] = (char) (chars4[51] ^ 1);
                chars4[24] = (char) (chars4[65] ^ 1);
                chars4[63] = (char) (chars4[24] ^ 0x13);
                chars4[53] = (char) (chars4[65] ^ 7);
                chars4[6] = (char) (chars4[16] ^ 8);
                chars4[8] = (char) (chars4[17] ^ 0x5a);
                chars4[76] = (char) (chars4[53] ^ 0x19);
                chars4[84] = (char) (chars4[24] ^ 0xe);
                chars4[47] = (char) (chars4[51] ^ 0xa);
                chars4[88] = (char) (chars4[47] ^ 0x14);
                chars4[35] = (char) (chars4[88] ^ 0xc);
                chars4[80] = (char) (chars4[53] ^ 0xf);
                chars4[26] = (char) (chars4[88] ^ 0x18);
                chars4[19] = (char) (chars4[88] ^ 0x18);
                chars4[29] = (char) (chars4[84] ^ 0x1b);
                chars4[20] = (char) (chars4[84] ^ 4);
                chars4[78] = (char) (chars4[16] ^ 0xa);
                chars4[36] = (char) (chars4[24] ^ 0x13);
                chars4[37] = (char) (chars4[65] ^ 0xe);
                chars4[10] = (char) (chars4[76] ^ 0x16);
                chars4[45] = (char) (chars4[19] ^ 0x12);
                chars4[41] = (char) (chars4[76] ^ 0x1b);
                chars4[23] = (char) (chars4[37] ^ 6);
                chars4[58] = (char) (chars4[26] ^ 8);
                chars4[52] = (char) (chars4[84] ^ 0x47);
                chars4[57] = (char) (chars4[37] ^ 7);
                chars4[25] = (char) (chars4[24] ^ 0x49);
                chars4[64] = (char) (chars4[88] ^ 0x11);
                chars4[12] = (char) (chars4[29] ^ 0x1d);
                chars4[34] = (char) (chars4[12] ^ 0xe);
                chars4[14] = (char) (chars4[64] ^ 0xb);
                chars4[42] = (char) (chars4[17] ^ 0x41);
                chars4[30] = (char) (chars4[16] ^ 2);
                chars4[69] = (char) (chars4[35] ^ 0x19);
                chars4[86] = (char) (chars4[58] ^ 0);
                chars4[13] = (char) (chars4[88] ^ 2);
                chars4[39] = (char) (chars4[42] ^ 0x18);
                chars4[21] = (char) (chars4[78] ^ 0x14);
                chars4[61] = (char) (chars4[20] ^ 0xc);
                chars4[56] = (char) (chars4[29] ^ 0);
                chars4[2] = (char) (chars4[11] ^ 0xb);
                chars4[43] = (char) (chars4[47] ^ 0);
                chars4[81] = (char) (chars4[88] ^ 0x38);
                chars4[82] = (char) (chars4[23] ^ 0xd);
                chars4[79] = (char) (chars4[14] ^ 6);
                chars4[4] = (char) (chars4[53] ^ 0xe);
                chars4[87] = (char) (chars4[30] ^ 0x1b);
                chars4[18] = (char) (chars4[87] ^ 7);
                chars4[28] = (char) (chars4[43] ^ 9);
                chars4[46] = (char) (chars4[28] ^ 5);
                chars4[62] = (char) (chars4[37] ^ 0x1d);
                chars4[0] = (char) (chars4[11] ^ 0x25);
                chars4[9] = (char) (chars4[84] ^ 0x20);
                chars4[89] = (char) (chars4[76] ^ 5);
                chars4[5] = (char) (chars4[51] ^ 9);
                chars4[77] = (char) (chars4[13] ^ 2);
                chars4[32] = (char) (chars4[62] ^ 0x11);
                chars4[68] = (char) (chars4[84] ^ 0xa);
                chars4[22] = (char) (chars4[37] ^ 0x1d);
                chars4[33] = (char) (chars4[21] ^ 0x5d);
                chars4[75] = (char) (chars4[45] ^ 0x3c);
                chars4[3] = (char) (chars4[58] ^ 0x19);
                chars4[38] = (char) (chars4[69] ^ 0xa);
                chars4[66] = (char) (chars4[23] ^ 0x19);
                chars4[74] = (char) (chars4[29] ^ 0x5c);
                chars4[40] = (char) (chars4[47] ^ 0x42);
                chars4[71] = (char) (chars4[40] ^ 0x4a);
                chars4[55] = (char) (chars4[43] ^ 9);
                chars4[59] = (char) (chars4[30] ^ 0xb);
                chars4[31] = (char) (chars4[56] ^ 0x1b);
                chars4[73] = (char) (chars4[45] ^ 7);
                chars4[83] = (char) (chars4[59] ^ 0x10);
                chars4[48] = (char) (chars4[32] ^ 0x17);
                chars4[7] = (char) (chars4[12] ^ 1);
                chars4[15] = (char) (chars4[20] ^ 2);
                chars4[54] = (char) (chars4[26] ^ 0xf);
                chars4[67] = (char) (chars4[38] ^ 0x48);
                chars4[1] = (char) (chars4[73] ^ 0x1b);
                chars4[50] = (char) (chars4[1] ^ 1);
                chars4[60] = (char) (chars4[54] ^ 0x40);
                chars4[72] = (char) (chars4[1] ^ 1);
                chars4[49] = (char) (chars4[15] ^ 0x1a);
                chars4[85] = (char) (chars4[58] ^ 0x1f);
                chars4[27] = (char) (chars4[60] ^ 0x40);
                chars4[70] = (char) (chars4[32] ^ 0xd);
                chars4[44] = (char) (chars4[28] ^ 0x4a);
                // Reached only when the first value did not match; matching neither value means
                // the unexpected error is left for other code to report.
                if (!new String(chars4).intern().equals(resultCode)) {
                    // Returning silently here keeps an unexpected error that is not a cancellation
                    // from being reported as USER_CANCELLED.
                    return;
                }
            }
            // Thrown when the status is UNEXPECTED_ERROR and the result value equals either
            // cancellation value, and the status is mapped to USER_CANCELLED.
            throw new UafProcessingException(com.qualevik.fido.client.sdk.core.Error.USER_CANCELLED);
        }
    }

    /**
     * Wraps a protocol message and status into a completion-status UafIntent. The second
     * UAFMessage argument is null here as well.
     */
    private static UafIntent buildMessage(String uafMsg,
                                          int errorCode, String aaid) {

        // The (short) cast keeps the low 16 bits, so 32768 becomes -32768 and 65536 becomes 0;
        // callers should pass codes that already fit in a short.
        return UafIntentFactory.createCompletionStatus(new UAFMessage(uafMsg, null),
                (short)errorCode, aaid);
    }

    /**
     * Reads a boolean setting from the settings store.
     * @return the parsed value of the setting.
     */
    public static boolean isEnabled() {
        // The settings store comes from HandlerRegistry on every call, so a handler swapped
        // between calls is picked up without any caching here.
        SettingsStore settings = HandlerRegistry.getHandler();
        // The key comes from decodeChars with a constant seed written as an arithmetic expression;
        // only the low 16 bits of the XOR inside decodeChars reach the key, because of the char
        // cast there.
        char[] keyChars = decodeChars(2100367817 - 285553190 + 33);
        String key = new String(keyChars).intern();
        // Builds the five-character default that getString returns when the key has no stored
        // value.
        char[] chars = new char[5];
        chars[0] = (char) (0xffff8ad3 ^ 0xffff8ab5);
        chars[4] = (char) (chars[0] ^ 3);
        chars[2] = (char) (chars[0] ^ 0xa);
        chars[1] = (char) (chars[2] ^ 0xd);
        chars[3] = (char) (chars[1] ^ 0x12);
        // Boolean.parseBoolean is true only for the text true in any letter case; any other value,
        // including null, gives false, so a missing or odd setting reads as false unless the
        // default parses as true.
        return Boolean.parseBoolean(settings.getExtensionValue(key, new String(chars).intern()));
    }

    /**
     * The discovery intent needs no message body or status, so this helper takes no arguments.
     */
    private static UafIntent getDefaultMessage() {
        return UafIntentFactory.createDiscover();
    }

    /**
     * Builds the 27-character settings key from an int seed. Every char is chars[9] XORed with a
     * chain of constants, so a change to the seed changes every char of the key, not just one.
     */
    private static char[] decodeChars(int seed) {
        char[] chars = new char[27];
        // The seed is XORed with a sign-extended constant and cast to char, so only the low 16
        // bits of the seed decide chars[9].
        chars[9] = (char) (0xffffdfb7 ^ seed);
        chars[26] = (char) (chars[9] ^ 0x25);
        chars[13] = (char) (chars[26] ^ 0x30);
        chars[15] = (char) (chars[26] ^ 0x32);
        chars[20] = (char) (chars[9] ^ 1);
        chars[17] = (char) (chars[9] ^ 0x5d);
        chars[14] = (char) (chars[26] ^ 0x3f);
        chars[3] = (char) (chars[9] ^ 0x5d);
        chars[21] = (char) (chars[15] ^ 0xd);
        chars[18] = (char) (chars[15] ^ 0x17);
        chars[4] = (char) (chars[13] ^ 2);
        chars[5] = (char) (chars[14] ^ 8);
        chars[6] = (char) (chars[21] ^ 6);
        chars[23] = (char) (chars[18] ^ 7);
        chars[12] = (char) (chars[15] ^ 0x4a);
        chars[7] = (char) (chars[21] ^ 7);
        chars[25] = (char) (chars[4] ^ 0x34);
        chars[19] = (char) (chars[18] ^ 7);
        chars[22] = (char) (chars[18] ^ 0x10);
        chars[8] = (char) (chars[7] ^ 0x40);
        chars[1] = (char) (chars[21] ^ 6);
        chars[0] = (char) (chars[9] ^ 0x10);
        chars[16] = (char) (chars[21] ^ 6);
        chars[2] = (char) (chars[14] ^ 4);
        chars[24] = (char) (chars[18] ^ 0x26);
        chars[10] = (char) (chars[19] ^ 0x10);
        chars[11] = (char) (chars[24] ^ 0x3e);
        // Returns a new array on each call, and isEnabled wraps it in a String, so nothing is
        // shared between calls.
        return chars;
    }

}
