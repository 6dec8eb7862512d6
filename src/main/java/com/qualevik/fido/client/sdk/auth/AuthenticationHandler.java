/*
 * Runs the authentication step of a UAF client flow on Android. It settles on one registered key,
 * asking the app's listener to choose an account when there is not exactly one match. It then
 * processes the current authenticator's assertion on an AsyncTask, serialises the resulting
 * response to a JSON array and hands it to the listener to send to the server. Control runs from
 * restartSelection or onChooseAccountComplete through AuthenticationTask (doInBackground, then
 * onPostExecute), then sendServerData, listener.onServerData and back to
 * onServerAuthenticateComplete, which acts on the server's status code. The UI-thread callbacks
 * and the background task both read the inherited matchingKeys list and the current authenticator
 * info, and authTask holds the task that is running. Failures go to the result callback, and
 * finishWithError also sends a closing authenticate call to the authenticator.
 */
package com.qualevik.fido.client.sdk.auth;

import android.os.AsyncTask;
import android.os.Bundle;

import com.qualevik.fido.client.sdk.attestation.HandlerRegistry;
import com.qualevik.fido.client.sdk.attestation.SettingsStore;
import com.qualevik.fido.client.sdk.core.Error;
import com.qualevik.fido.client.sdk.core.IServerDataAuthenticateCallback;
import com.qualevik.fido.client.sdk.exception.UafProcessingException;
import com.qualevik.fido.client.sdk.model.AccountInfo;
import com.qualevik.fido.client.sdk.model.AuthenticationResponse;
import com.qualevik.fido.client.sdk.uaf.UafMessageUtils;
import com.qualevik.sdk.authenticator.Authenticator;
import com.qualevik.sdk.authenticator.AuthenticatorTask;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import app.fido.keystore.PrefsChainStore;
import app.logging.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own server-data callback: the object passed to listener.onServerData is this
 * handler, so the server's status comes back through onServerAuthenticateComplete on the same
 * instance. That keeps matchingKeys, authTask and the inherited flow state shared across the whole
 * round trip.
 */
public class AuthenticationHandler extends AuthenticationFlow implements IServerDataAuthenticateCallback {
    /**
     * The task started most recently, or null. It is assigned in restartSelection and
     * onChooseAccountComplete, and reset to null in onAuthenticationResult and onCancelled.
     * Starting a new task replaces the reference, so it only ever points at the latest task.
     */
    private AuthenticationTask authTask;
    /**
     * Serialises the response array in buildAuthenticationJson; built once in the constructor and
     * reused for every task this handler starts.
     */
    private Gson gson;

    public AuthenticationHandler() {
        gson = new GsonBuilder().disableHtmlEscaping().create();
    }

    /**
     * Builds a fixed 26-character array from the int k. Slot 18 comes from k XOR a constant, and
     * every other slot is an earlier-filled slot XOR a small constant. The whole result therefore
     * depends only on k, and the cast to char means only the low 16 bits of k matter. Each line
     * reads only slots already written above it, so the assignment order cannot be shuffled.
     */
    private char[] buildKeyChars(int k) {
        char[] kc = new char[26];
        // The XOR yields an int, and the char cast keeps only its low 16 bits. Any two values of k
        // with equal low 16 bits produce the same array.
        kc[18] = (char) (0xffff9c1b ^ k);
        kc[5] = (char) (kc[18] ^ 5);
        kc[21] = (char) (kc[5] ^ 0x22);
        kc[22] = (char) (kc[21] ^ 0x2b);
        kc[13] = (char) (kc[18] ^ 5);
        kc[20] = (char) (kc[13] ^ 2);
        kc[17] = (char) (kc[20] ^ 0x4d);
        kc[7] = (char) (kc[22] ^ 6);
        kc[8] = (char) (kc[20] ^ 0x4d);
        kc[4] = (char) (kc[22] ^ 0xc);
        kc[9] = (char) (kc[7] ^ 0x1d);
        kc[6] = (char) (kc[7] ^ 1);
        kc[23] = (char) (kc[7] ^ 0xf);
        kc[1] = (char) (kc[9] ^ 0x1c);
        kc[3] = (char) (kc[21] ^ 0x6d);
        kc[0] = (char) (kc[22] ^ 0xb);
        kc[15] = (char) (kc[0] ^ 0xc);
        kc[12] = (char) (kc[20] ^ 0x4d);
        kc[14] = (char) (kc[18] ^ 0);
        kc[25] = (char) (kc[9] ^ 0x1d);
        kc[19] = (char) (kc[6] ^ 0xa);
        kc[16] = (char) (kc[15] ^ 0x1c);
        kc[11] = (char) (kc[8] ^ 0x45);
        kc[24] = (char) (kc[19] ^ 0xc);
        kc[10] = (char) (kc[19] ^ 1);
        kc[2] = (char) (kc[25] ^ 3);

        // The array is returned without being turned into a String; putKeyData wraps it in a new
        // String and interns it before use.
        return kc;
    }

    @Override
    protected Bundle createAuthenticatorBundle() throws Exception {
        Bundle bundle = super.createAuthenticatorBundle();
        putKeyData(bundle);
        return bundle;
    }

    @Override
    protected void restartSelection() {
        // Assembles a constant debug message by chaining XORs from one seed value. The text is the
        // same on every call, and intern() lets repeated calls share one String instance.
        char[] chars = new char[53];
        chars[31] = (char) (0x5566 ^ 0x5507);
        chars[34] = (char) (chars[31] ^ 0x14);
        chars[35] = (char) (chars[34] ^ 7);
        chars[10] = (char) (chars[34] ^ 1);
        chars[48] = (char) (chars[10] ^ 0x15);
        chars[39] = (char) (chars[48] ^ 0);
        chars[44] = (char) (chars[34] ^ 3);
        chars[26] = (char) (chars[31] ^ 0x25);
        chars[32] = (char) (chars[34] ^ 5);
        chars[19] = (char) (chars[26] ^ 0x28);
        chars[23] = (char) (chars[32] ^ 0x5e);
        chars[36] = (char) (chars[44] ^ 0x13);
        chars[28] = (char) (chars[32] ^ 0x23);
        chars[8] = (char) (chars[39] ^ 2);
        chars[7] = (char) (chars[32] ^ 0x19);
        chars[46] = (char) (chars[28] ^ 0x3a);
        chars[37] = (char) (chars[26] ^ 0x64);
        chars[24] = (char) (chars[7] ^ 0x49);
        chars[0] = (char) (chars[7] ^ 0x28);
        chars[50] = (char) (chars[37] ^ 0x4c);
        chars[14] = (char) (chars[39] ^ 0x41);
        chars[4] = (char) (chars[14] ^ 0x45);
        chars[25] = (char) (chars[23] ^ 0x6f);
        chars[9] = (char) (chars[35] ^ 0x13);
        chars[47] = (char) (chars[26] ^ 0x28);
        chars[11] = (char) (chars[0] ^ 0x28);
        chars[45] = (char) (chars[32] ^ 0x11);
        chars[21] = (char) (chars[39] ^ 0x15);
        chars[51] = (char) (chars[45] ^ 4);
        chars[1] = (char) (chars[48] ^ 0x14);
        chars[5] = (char) (chars[24] ^ 0x4e);
        chars[2] = (char) (chars[23] ^ 0x5a);
        chars[33] = (char) (chars[19] ^ 0x18);
        chars[13] = (char) (chars[34] ^ 0x1b);
        chars[16] = (char) (chars[5] ^ 1);
        chars[30] = (char) (chars[31] ^ 2);
        chars[3] = (char) (chars[35] ^ 0x1a);
        chars[38] = (char) (chars[23] ^ 0x4a);
        chars[40] = (char) (chars[48] ^ 0x15);
        chars[42] = (char) (chars[11] ^ 0x49);
        chars[15] = (char) (chars[32] ^ 0x13);
        chars[43] = (char) (chars[19] ^ 0xd);
        chars[12] = (char) (chars[3] ^ 7);
        chars[18] = (char) (chars[44] ^ 6);
        chars[52] = (char) (chars[50] ^ 0x42);
        chars[41] = (char) (chars[19] ^ 0xd);
        chars[17] = (char) (chars[11] ^ 4);
        chars[29] = (char) (chars[23] ^ 0xe);
        chars[20] = (char) (chars[44] ^ 0x13);
        chars[6] = (char) (chars[24] ^ 0x54);
        chars[27] = (char) (chars[51] ^ 0xa);
        chars[49] = (char) (chars[43] ^ 3);
        chars[22] = (char) (chars[18] ^ 0x15);
        Logger.logDebug(new String(chars).intern());
        // The test is "not exactly one", so an empty list and a list of several keys both go to
        // the account chooser. With 3 matching keys the listener gets three AccountInfo entries;
        // with 1 key the task starts at once without asking the user.
        if (matchingKeys.size() != 1) {
            // Passes this handler as the callback, so the user's choice, or a null for no choice,
            // arrives in onChooseAccountComplete on this instance.
            getRequestDispatcher().listener.chooseAccount(getRequestDispatcher().accountSelector.toAccountInfos(matchingKeys), this);
        } else {
            // A fresh task is created because an AsyncTask instance can be executed only once;
            // reusing an earlier task would make execute() throw.
            authTask = new AuthenticationTask();
            authTask.execute();
        }
    }

    @Override
    protected Authenticator createAuthenticator() {
        return getAuthenticatorInstance();
    }

    /**
     * Adds stored bytes to the authenticator bundle only when a particular extension setting
     * exists in the settings store. If the setting is absent, the bundle is left exactly as the
     * parent built it.
     */
    protected void putKeyData(Bundle bundle) throws Exception {
        SettingsStore handler = HandlerRegistry.getHandler();
        // The argument is evaluated in int arithmetic: 88834828 minus -433068515 is 521903343, and
        // subtracting 112 gives 521903231. That is below Integer.MAX_VALUE (2147483647), so
        // nothing overflows before buildKeyChars keeps its low 16 bits.
        char[] keyChars = buildKeyChars(88834828 - -433068515 - 112);
        // The stored bytes are only passed on when the setting is present
        if (handler.getExtensionValue(new String(keyChars).intern(), null) != null) {
            // Any exception from loading the bytes is not caught here. It propagates through
            // createAuthenticatorBundle to whoever asked for the bundle.
            byte[] keyData = PrefsChainStore.loadBytes();
            // The three-character bundle key is built the same way as the other messages: each
            // character derives from the previous one by XOR with a constant, and the String is
            // interned.
            char[] nameChars = new char[3];
            nameChars[0] = (char) (0x5997 ^ 0x59f3);
            nameChars[1] = (char) (nameChars[0] ^ 1);
            nameChars[2] = (char) (nameChars[1] ^ 0xe);
            bundle.putByteArray(new String(nameChars).intern(), keyData);
        }
    }

    /**
     * Re-initialises the current authenticator for a new AAID given by the server. It logs the
     * model's current AAID, asks the settings handler to turn the new and current AAIDs into a
     * Bundle, and passes that bundle to the authenticator's initialize.
     */
    protected void authenticateWithAaid(String newAaid) {
        try {
            // Debug message prefix; the model authenticator's current AAID is appended when it is
            // logged.
            char[] chars = new char[67];
            chars[60] = (char) (0x223e ^ 0x221e);
            chars[39] = (char) (chars[60] ^ 0x4f);
            chars[12] = (char) (chars[60] ^ 0x45);
            chars[25] = (char) (chars[60] ^ 0);
            chars[62] = (char) (chars[12] ^ 0x24);
            chars[40] = (char) (chars[39] ^ 0x3c);
            chars[43] = (char) (chars[62] ^ 0x34);
            chars[8] = (char) (chars[12] ^ 0x11);
            chars[0] = (char) (chars[39] ^ 0x2e);
            chars[52] = (char) (chars[12] ^ 0x11);
            chars[26] = (char) (chars[8] ^ 0x10);
            chars[21] = (char) (chars[26] ^ 0x11);
            chars[56] = (char) (chars[8] ^ 3);
            chars[6] = (char) (chars[39] ^ 0x1b);
            chars[46] = (char) (chars[39] ^ 0xa);
            chars[3] = (char) (chars[6] ^ 0x11);
            chars[37] = (char) (chars[3] ^ 0x24);
            chars[54] = (char) (chars[52] ^ 6);
            chars[24] = (char) (chars[6] ^ 6);
            chars[35] = (char) (chars[46] ^ 2);
            chars[50] = (char) (chars[54] ^ 0x11);
            chars[32] = (char) (chars[0] ^ 0x32);
            chars[36] = (char) (chars[0] ^ 0x61);
            chars[38] = (char) (chars[37] ^ 5);
            chars[1] = (char) (chars[3] ^ 0x11);
            chars[18] = (char) (chars[50] ^ 0x11);
            chars[59] = (char) (chars[24] ^ 0x1a);
            chars[28] = (char) (chars[43] ^ 1);
            chars[44] = (char) (chars[0] ^ 0x35);
            chars[29] = (char) (chars[52] ^ 0x15);
            chars[49] = (char) (chars[52] ^ 0x1d);
            chars[27] = (char) (chars[24] ^ 0x13);
            chars[61] = (char) (chars[56] ^ 0x36);
            chars[4] = (char) (chars[27] ^ 0xc);
            chars[55] = (char) (chars[18] ^ 0x52);
            chars[66] = (char) (chars[26] ^ 0x44);
            chars[17] = (char) (chars[49] ^ 0x1c);
            chars[65] = (char) (chars[61] ^ 0x7b);
            chars[33] = (char) (chars[21] ^ 0x1c);
            chars[10] = (char) (chars[66] ^ 0);
            chars[14] = (char) (chars[12] ^ 4);
            chars[5] = (char) (chars[33] ^ 0x19);
            chars[47] = (char) (chars[54] ^ 0x1c);
            chars[16] = (char) (chars[4] ^ 0x19);
            chars[53] = (char) (chars[17] ^ 0x1a);
            chars[30] = (char) (chars[33] ^ 0x49);
            chars[13] = (char) (chars[44] ^ 0x17);
            chars[23] = (char) (chars[26] ^ 1);
            chars[64] = (char) (chars[13] ^ 0x27);
            chars[22] = (char) (chars[66] ^ 0x53);
            chars[48] = (char) (chars[22] ^ 7);
            chars[11] = (char) (chars[36] ^ 0x52);
            chars[63] = (char) (chars[66] ^ 0x69);
            chars[58] = (char) (chars[8] ^ 0);
            chars[20] = (char) (chars[54] ^ 0x52);
            chars[19] = (char) (chars[47] ^ 0xb);
            chars[45] = (char) (chars[62] ^ 0x29);
            chars[51] = (char) (chars[20] ^ 0x41);
            chars[15] = (char) (chars[18] ^ 2);
            chars[2] = (char) (chars[14] ^ 0x15);
            chars[41] = (char) (chars[29] ^ 0x41);
            chars[9] = (char) (chars[23] ^ 0xa);
            chars[7] = (char) (chars[12] ^ 0x45);
            chars[31] = (char) (chars[9] ^ 0x1a);
            chars[57] = (char) (chars[2] ^ 0x1d);
            chars[42] = (char) (chars[20] ^ 0x41);
            chars[34] = (char) (chars[56] ^ 0x19);
            Logger.logDebug(new String(chars).intern() + getModelAuthenticator().getAaid());
            // Argument order matters: the AAID received from the server comes first and the
            // current model AAID second. Swapping them would hand the two values to
            // parseUafResponse the other way round.
            Bundle bundle = HandlerRegistry.getHandler().parseUafResponse(newAaid, getModelAuthenticator().getAaid());
            // Initialises the existing instance held by the current entry's factory rather than
            // creating a new one, so later calls through getAuthenticatorInstance see the
            // re-initialised object.
            getAuthenticatorInstance().initialize(bundle);
        } catch (Exception e) {
            // Error message prefix; as in the try block, the current AAID is appended when it is
            // logged.
            char[] chars = new char[66];
            chars[36] = (char) (0x673b ^ 0x671b);
            chars[1] = (char) (chars[36] ^ 0x58);
            chars[23] = (char) (chars[36] ^ 0x41);
            chars[27] = (char) (chars[1] ^ 0x15);
            chars[50] = (char) (chars[36] ^ 0x54);
            chars[9] = (char) (chars[27] ^ 0x4d);
            chars[45] = (char) (chars[36] ^ 0x52);
            chars[6] = (char) (chars[1] ^ 0x11);
            chars[58] = (char) (chars[36] ^ 0x48);
            chars[43] = (char) (chars[58] ^ 5);
            chars[5] = (char) (chars[36] ^ 0x54);
            chars[41] = (char) (chars[36] ^ 0x4f);
            chars[63] = (char) (chars[36] ^ 0x64);
            chars[38] = (char) (chars[36] ^ 0x45);
            chars[64] = (char) (chars[50] ^ 0x4e);
            chars[14] = (char) (chars[23] ^ 0x16);
            chars[31] = (char) (chars[41] ^ 1);
            chars[33] = (char) (chars[36] ^ 0);
            chars[32] = (char) (chars[14] ^ 0x10);
            chars[8] = (char) (chars[1] ^ 0x16);
            chars[60] = (char) (chars[8] ^ 0x2f);
            chars[28] = (char) (chars[50] ^ 4);
            chars[52] = (char) (chars[58] ^ 0x1a);
            chars[19] = (char) (chars[32] ^ 0xe);
            chars[20] = (char) (chars[28] ^ 0x1c);
            chars[48] = (char) (chars[64] ^ 0x5b);
            chars[3] = (char) (chars[6] ^ 0xc);
            chars[16] = (char) (chars[52] ^ 0x52);
            chars[13] = (char) (chars[63] ^ 0x2b);
            chars[10] = (char) (chars[52] ^ 6);
            chars[40] = (char) (chars[41] ^ 9);
            chars[30] = (char) (chars[31] ^ 7);
            chars[61] = (char) (chars[63] ^ 5);
            chars[35] = (char) (chars[9] ^ 0x4f);
            chars[0] = (char) (chars[27] ^ 0x28);
            chars[21] = (char) (chars[58] ^ 0xd);
            chars[65] = (char) (chars[9] ^ 0);
            chars[62] = (char) (chars[21] ^ 0x2c);
            chars[26] = (char) (chars[60] ^ 0x24);
            chars[12] = (char) (chars[65] ^ 0x52);
            chars[17] = (char) (chars[41] ^ 0x18);
            chars[46] = (char) (chars[30] ^ 0xc);
            chars[56] = (char) (chars[6] ^ 0);
            chars[37] = (char) (chars[6] ^ 0x19);
            chars[34] = (char) (chars[38] ^ 0x11);
            chars[11] = (char) (chars[14] ^ 0x1f);
            chars[55] = (char) (chars[13] ^ 0x18);
            chars[7] = (char) (chars[40] ^ 9);
            chars[44] = (char) (chars[34] ^ 0x54);
            chars[25] = (char) (chars[8] ^ 0x1a);
            chars[59] = (char) (chars[61] ^ 0x61);
            chars[51] = (char) (chars[27] ^ 0x18);
            chars[54] = (char) (chars[10] ^ 0x54);
            chars[47] = (char) (chars[19] ^ 0xa);
            chars[24] = (char) (chars[38] ^ 0x11);
            chars[57] = (char) (chars[61] ^ 0x35);
            chars[2] = (char) (chars[65] ^ 0x43);
            chars[29] = (char) (chars[58] ^ 0x1c);
            chars[4] = (char) (chars[44] ^ 0x50);
            chars[53] = (char) (chars[13] ^ 0xa);
            chars[18] = (char) (chars[54] ^ 0x48);
            chars[42] = (char) (chars[38] ^ 0x17);
            chars[39] = (char) (chars[19] ^ 0x1b);
            chars[49] = (char) (chars[54] ^ 0x50);
            chars[22] = (char) (chars[35] ^ 0x4f);
            chars[15] = (char) (chars[62] ^ 0x27);
            Logger.logError(new String(chars).intern() + getModelAuthenticator().getAaid());
            // The stack trace is logged as a separate entry after the message, keeping the
            // one-line summary readable on its own.
            Logger.logError(Logger.getStackTrace(e));
            // Reports directly through the result callback with a wrapped error. finishWithError
            // is not used, so the authenticator gets no closing authenticate call on this path.
            getResultCallback().onError(wrapError(Error.UNEXPECTED_ERROR));
        }
    }

    /**
     * Casts whatever the factory returns to AuthenticatorTask. If the factory supplies a plain
     * Authenticator of another type, the cast throws ClassCastException to the caller. Each call
     * asks the factory again rather than caching the result.
     */
    protected AuthenticatorTask getAuthenticatorInstance() {
        return (AuthenticatorTask) getCurrentAuthenticatorInfo().entry.getFactory().getAuthenticator();
    }

    @Override
    public void onChooseAccountComplete(AccountInfo accountInfo) {
        // Null is treated as a cancellation: the flow ends with USER_CANCELLED and no task is
        // started.
        if (accountInfo == null) {
            // Assembles the error message logged when no account was chosen.
            char[] chars = new char[32];
            chars[17] = (char) (0xffffa716 ^ 0xffffa775);
            chars[1] = (char) (chars[17] ^ 0x10);
            chars[26] = (char) (chars[1] ^ 0x16);
            chars[2] = (char) (chars[17] ^ 6);
            chars[29] = (char) (chars[1] ^ 0x1a);
            chars[27] = (char) (chars[17] ^ 0);
            chars[3] = (char) (chars[26] ^ 0x17);
            chars[8] = (char) (chars[17] ^ 0);
            chars[20] = (char) (chars[3] ^ 0x1c);
            chars[5] = (char) (chars[29] ^ 0xa);
            chars[22] = (char) (chars[8] ^ 0x43);
            chars[4] = (char) (chars[22] ^ 0);
            chars[23] = (char) (chars[1] ^ 0);
            chars[25] = (char) (chars[1] ^ 0x1f);
            chars[24] = (char) (chars[25] ^ 9);
            chars[6] = (char) (chars[8] ^ 2);
            chars[9] = (char) (chars[27] ^ 6);
            chars[10] = (char) (chars[27] ^ 0xf);
            chars[19] = (char) (chars[8] ^ 0x16);
            chars[31] = (char) (chars[26] ^ 0xb);
            chars[28] = (char) (chars[3] ^ 6);
            chars[15] = (char) (chars[17] ^ 2);
            chars[11] = (char) (chars[2] ^ 9);
            chars[21] = (char) (chars[31] ^ 0x1a);
            chars[16] = (char) (chars[6] ^ 2);
            chars[0] = (char) (chars[15] ^ 0x34);
            chars[12] = (char) (chars[19] ^ 0x10);
            chars[13] = (char) (chars[31] ^ 0xa);
            chars[14] = (char) (chars[21] ^ 0x54);
            chars[30] = (char) (chars[23] ^ 0x1c);
            chars[18] = (char) (chars[1] ^ 0x1c);
            chars[7] = (char) (chars[23] ^ 0x1d);
            Logger.logError(new String(chars).intern());
            // USER_CANCELLED is passed unwrapped, and finishWithError forwards it to onError as-is
            // before sending the closing authenticate call.
            finishWithError(Error.USER_CANCELLED);
        } else {
            try {
                // Debug message prefix; the chosen account's user name is appended.
                char[] chars = new char[23];
                chars[11] = (char) (0xffff910f ^ 0xffff916a);
                chars[13] = (char) (chars[11] ^ 0x45);
                chars[9] = (char) (chars[13] ^ 0x43);
                chars[0] = (char) (chars[13] ^ 0x75);
                chars[22] = (char) (chars[9] ^ 0x43);
                chars[14] = (char) (chars[11] ^ 4);
                chars[8] = (char) (chars[9] ^ 6);
                chars[12] = (char) (chars[13] ^ 0x44);
                chars[10] = (char) (chars[8] ^ 0x11);
                chars[20] = (char) (chars[12] ^ 0x10);
                chars[15] = (char) (chars[11] ^ 6);
                chars[16] = (char) (chars[8] ^ 6);
                chars[17] = (char) (chars[13] ^ 0x4f);
                chars[7] = (char) (chars[17] ^ 3);
                chars[18] = (char) (chars[22] ^ 0x55);
                chars[6] = (char) (chars[16] ^ 6);
                chars[1] = (char) (chars[12] ^ 0x17);
                chars[3] = (char) (chars[7] ^ 0x1e);
                chars[19] = (char) (chars[15] ^ 0xd);
                chars[21] = (char) (chars[17] ^ 0x55);
                chars[5] = (char) (chars[3] ^ 1);
                chars[2] = (char) (chars[22] ^ 0x45);
                chars[4] = (char) (chars[17] ^ 0x4f);
                Logger.logDebug(new String(chars).intern() + accountInfo.getUserName());
                // Replaces matchingKeys with only the keys that belong to the chosen account.
                // runAuthentication later reads element 0 of this new list, so if the filter
                // returns an empty list, the background task fails and reports UNEXPECTED_ERROR.
                matchingKeys = getRequestDispatcher().accountSelector.filterByAccount(matchingKeys, accountInfo);
                // Only started after the filter has succeeded, so a filtering failure never leaves
                // a task running against the unfiltered list.
                authTask = new AuthenticationTask();
                authTask.execute();
            } catch (UafProcessingException e) {
                char[] chars = new char[40];
                chars[5] = (char) (0x4e9e ^ 0x4efb);
                chars[14] = (char) (chars[5] ^ 0x45);
                chars[25] = (char) (chars[14] ^ 0x41);
                chars[7] = (char) (chars[5] ^ 4);
                chars[22] = (char) (chars[7] ^ 4);
                chars[31] = (char) (chars[25] ^ 0x41);
                chars[6] = (char) (chars[5] ^ 0x45);
                chars[23] = (char) (chars[14] ^ 0);
                chars[19] = (char) (chars[31] ^ 0x4c);
                chars[36] = (char) (chars[19] ^ 0x1e);
                chars[32] = (char) (chars[22] ^ 0x20);
                chars[37] = (char) (chars[19] ^ 0x56);
                chars[27] = (char) (chars[32] ^ 0x29);
                chars[13] = (char) (chars[7] ^ 0x15);
                chars[38] = (char) (chars[14] ^ 0);
                chars[15] = (char) (chars[38] ^ 0x43);
                chars[33] = (char) (chars[25] ^ 0x13);
                chars[26] = (char) (chars[33] ^ 0x1b);
                chars[4] = (char) (chars[38] ^ 0x53);
                chars[20] = (char) (chars[22] ^ 0);
                chars[10] = (char) (chars[32] ^ 0x2a);
                chars[8] = (char) (chars[10] ^ 0xc);
                chars[28] = (char) (chars[6] ^ 0x45);
                chars[21] = (char) (chars[22] ^ 0x11);
                chars[17] = (char) (chars[5] ^ 8);
                chars[30] = (char) (chars[37] ^ 0x14);
                chars[18] = (char) (chars[27] ^ 0x1c);
                chars[3] = (char) (chars[37] ^ 0x55);
                chars[11] = (char) (chars[36] ^ 7);
                chars[39] = (char) (chars[36] ^ 0x29);
                chars[35] = (char) (chars[19] ^ 3);
                chars[24] = (char) (chars[39] ^ 0x3d);
                chars[16] = (char) (chars[19] ^ 3);
                chars[29] = (char) (chars[36] ^ 0x16);
                chars[1] = (char) (chars[3] ^ 7);
                chars[12] = (char) (chars[14] ^ 0x4e);
                chars[2] = (char) (chars[20] ^ 0xa);
                chars[34] = (char) (chars[15] ^ 0x11);
                chars[0] = (char) (chars[28] ^ 0x26);
                chars[9] = (char) (chars[25] ^ 2);
                // The logged line is prefix, then String.valueOf of the error, then a
                // one-character closing suffix. String.valueOf prints "null" if getError() returns
                // null, so building the message cannot throw.
                String prefix = new String(chars).intern();
                String errorText = String.valueOf(e.getError());
                char[] suffix = {(char) (0xffffbd5c ^ 0xffffbd01)};
                Logger.logError(prefix + errorText + new String(suffix).intern());
                // Reports through the result callback only; like the other catch branch below, it
                // does not go through finishWithError, so the authenticator gets no closing
                // authenticate call here.
                getResultCallback().onError(wrapError(e.getError()));
            } catch (Exception e) {
                char[] chars = new char[34];
                chars[23] = (char) (0xffffcb8b ^ 0xffffcbab);
                chars[1] = (char) (chars[23] ^ 0x48);
                chars[33] = (char) (chars[1] ^ 0x46);
                chars[8] = (char) (chars[23] ^ 0x43);
                chars[22] = (char) (chars[1] ^ 0xd);
                chars[25] = (char) (chars[33] ^ 0x56);
                chars[13] = (char) (chars[33] ^ 0x5a);
                chars[4] = (char) (chars[23] ^ 0x53);
                chars[27] = (char) (chars[33] ^ 0x4b);
                chars[29] = (char) (chars[22] ^ 0x11);
                chars[18] = (char) (chars[8] ^ 0x13);
                chars[2] = (char) (chars[23] ^ 0x4f);
                chars[0] = (char) (chars[29] ^ 0x37);
                chars[9] = (char) (chars[29] ^ 0x17);
                chars[21] = (char) (chars[2] ^ 0x1b);
                chars[26] = (char) (chars[8] ^ 0);
                chars[16] = (char) (chars[8] ^ 0xc);
                chars[11] = (char) (chars[27] ^ 0x10);
                chars[7] = (char) (chars[25] ^ 0x19);
                chars[28] = (char) (chars[7] ^ 0x11);
                chars[19] = (char) (chars[21] ^ 0x18);
                chars[14] = (char) (chars[33] ^ 0xe);
                chars[20] = (char) (chars[8] ^ 6);
                chars[17] = (char) (chars[21] ^ 0x19);
                chars[30] = (char) (chars[0] ^ 0x2a);
                chars[31] = (char) (chars[7] ^ 0xe);
                chars[3] = (char) (chars[9] ^ 0xc);
                chars[24] = (char) (chars[20] ^ 0);
                chars[10] = (char) (chars[33] ^ 0x41);
                chars[12] = (char) (chars[16] ^ 1);
                chars[5] = (char) (chars[7] ^ 4);
                chars[32] = (char) (chars[30] ^ 7);
                chars[15] = (char) (chars[7] ^ 2);
                chars[6] = (char) (chars[13] ^ 0x54);
                Logger.logError(new String(chars).intern());
                Logger.logError(Logger.getStackTrace(e));
                getResultCallback().onError(wrapError(Error.UNEXPECTED_ERROR));
            }
        }
    }

    @Override
    public void onServerAuthenticateComplete(String authenticatorAaid, short statusCode) {
        switch (statusCode) {
            // For 1200 the server's AAID is passed to authenticate with the flag set to true. Only
            // in this branch does the cancel callback lead back to account selection instead of to
            // an error.
            case 1200: {
                char[] chars = new char[43];
                chars[42] = (char) (0x442f ^ 0x4401);
                chars[4] = (char) (chars[42] ^ 0xe);
                chars[31] = (char) (chars[4] ^ 0x55);
                chars[14] = (char) (chars[42] ^ 0x4f);
                chars[1] = (char) (chars[42] ^ 0x6a);
                chars[15] = (char) (chars[4] ^ 0x54);
                chars[34] = (char) (chars[14] ^ 4);
                chars[37] = (char) (chars[31] ^ 0x13);
                chars[41] = (char) (chars[42] ^ 0x57);
                chars[12] = (char) (chars[4] ^ 0x49);
                chars[17] = (char) (chars[31] ^ 0x1a);
                chars[23] = (char) (chars[4] ^ 0x50);
                chars[0] = (char) (chars[4] ^ 0x61);
                chars[38] = (char) (chars[4] ^ 0x55);
                chars[20] = (char) (chars[15] ^ 0x17);
                chars[10] = (char) (chars[1] ^ 0x2a);
                chars[7] = (char) (chars[42] ^ 0x5a);
                chars[35] = (char) (chars[31] ^ 6);
                chars[9] = (char) (chars[34] ^ 0);
                chars[21] = (char) (chars[4] ^ 0x4f);
                chars[2] = (char) (chars[9] ^ 0xa);
                chars[28] = (char) (chars[7] ^ 0x10);
                chars[39] = (char) (chars[28] ^ 8);
                chars[5] = (char) (chars[15] ^ 0x15);
                chars[32] = (char) (chars[28] ^ 7);
                chars[8] = (char) (chars[42] ^ 0x46);
                chars[33] = (char) (chars[37] ^ 5);
                chars[40] = (char) (chars[1] ^ 0x28);
                chars[11] = (char) (chars[17] ^ 0x1b);
                chars[16] = (char) (chars[12] ^ 0);
                chars[36] = (char) (chars[4] ^ 0x53);
                chars[27] = (char) (chars[40] ^ 9);
                chars[3] = (char) (chars[16] ^ 0x3a);
                chars[25] = (char) (chars[4] ^ 0x45);
                chars[19] = (char) (chars[3] ^ 0x73);
                chars[13] = (char) (chars[31] ^ 0x16);
                chars[24] = (char) (chars[17] ^ 3);
                chars[30] = (char) (chars[42] ^ 0x5d);
                chars[22] = (char) (chars[25] ^ 8);
                chars[26] = (char) (chars[7] ^ 0);
                chars[6] = (char) (chars[36] ^ 6);
                chars[18] = (char) (chars[36] ^ 0x1d);
                chars[29] = (char) (chars[12] ^ 0x49);
                Logger.logDebug(new String(chars).intern());
                // If the authenticator reports a cancel, the inherited selectAccount runs, so the
                // user goes back to picking an account rather than getting an error.
                authenticate(authenticatorAaid, true, new Authenticator.CancelCallback() {
                    @Override
                    public void onCancel() {
                        selectAccount();
                    }
                });
                break;
            }

            // For 1501 two debug lines are logged, the second ending with the server's AAID. The
            // authenticator is then prepared again with a null second argument, and it is
            // re-initialised for the new AAID only when no retry is allowed.
            case 1501: {
                char[] chars = new char[52];
                chars[46] = (char) (0xffffa6a3 ^ 0xffffa6ca);
                chars[43] = (char) (chars[46] ^ 0x49);
                chars[14] = (char) (chars[43] ^ 0x41);
                chars[30] = (char) (chars[43] ^ 0x48);
                chars[36] = (char) (chars[43] ^ 0x45);
                chars[48] = (char) (chars[43] ^ 0x55);
                chars[9] = (char) (chars[46] ^ 0xc);
                chars[13] = (char) (chars[36] ^ 6);
                chars[18] = (char) (chars[30] ^ 6);
                chars[11] = (char) (chars[43] ^ 0x54);
                chars[34] = (char) (chars[14] ^ 0x14);
                chars[41] = (char) (chars[36] ^ 0x11);
                chars[44] = (char) (chars[46] ^ 0xf);
                chars[51] = (char) (chars[41] ^ 0x5a);
                chars[24] = (char) (chars[34] ^ 0x10);
                chars[0] = (char) (chars[14] ^ 0x20);
                chars[5] = (char) (chars[46] ^ 8);
                chars[28] = (char) (chars[51] ^ 0x47);
                chars[42] = (char) (chars[28] ^ 1);
                chars[15] = (char) (chars[30] ^ 0x1c);
                chars[3] = (char) (chars[24] ^ 0x36);
                chars[45] = (char) (chars[41] ^ 0x15);
                chars[4] = (char) (chars[44] ^ 0x46);
                chars[25] = (char) (chars[14] ^ 5);
                chars[2] = (char) (chars[9] ^ 0xa);
                chars[31] = (char) (chars[34] ^ 0x55);
                chars[20] = (char) (chars[2] ^ 9);
                chars[49] = (char) (chars[46] ^ 0x1b);
                chars[47] = (char) (chars[49] ^ 0x1e);
                chars[27] = (char) (chars[3] ^ 0x24);
                chars[17] = (char) (chars[44] ^ 9);
                chars[8] = (char) (chars[43] ^ 0x48);
                chars[33] = (char) (chars[42] ^ 0x48);
                chars[26] = (char) (chars[2] ^ 0x4f);
                chars[7] = (char) (chars[45] ^ 0x15);
                chars[21] = (char) (chars[28] ^ 8);
                chars[10] = (char) (chars[41] ^ 0x1a);
                chars[37] = (char) (chars[21] ^ 0x13);
                chars[35] = (char) (chars[27] ^ 4);
                chars[32] = (char) (chars[48] ^ 0x14);
                chars[12] = (char) (chars[0] ^ 0x28);
                chars[50] = (char) (chars[28] ^ 0xc);
                chars[1] = (char) (chars[26] ^ 0x64);
                chars[38] = (char) (chars[42] ^ 0x48);
                chars[16] = (char) (chars[0] ^ 0x28);
                chars[19] = (char) (chars[27] ^ 0x57);
                chars[6] = (char) (chars[37] ^ 7);
                chars[22] = (char) (chars[11] ^ 0x1d);
                chars[29] = (char) (chars[1] ^ 0x30);
                chars[40] = (char) (chars[25] ^ 0x11);
                chars[39] = (char) (chars[43] ^ 0x41);
                chars[23] = (char) (chars[30] ^ 4);
                Logger.logDebug(new String(chars).intern());
                char[] prefix = new char[15];
                prefix[0] = (char) (0x784c ^ 0x780d);
                prefix[6] = (char) (prefix[0] ^ 0x24);
                prefix[10] = (char) (prefix[0] ^ 0x2f);
                prefix[14] = (char) (prefix[6] ^ 0x45);
                prefix[4] = (char) (prefix[6] ^ 0x45);
                prefix[11] = (char) (prefix[0] ^ 0x32);
                prefix[3] = (char) (prefix[0] ^ 0x12);
                prefix[7] = (char) (prefix[14] ^ 0x53);
                prefix[2] = (char) (prefix[4] ^ 0x4f);
                prefix[13] = (char) (prefix[4] ^ 0x1a);
                prefix[9] = (char) (prefix[11] ^ 0x1c);
                prefix[12] = (char) (prefix[6] ^ 0);
                prefix[1] = (char) (prefix[9] ^ 0x2b);
                prefix[8] = (char) (prefix[4] ^ 0x50);
                prefix[5] = (char) (prefix[11] ^ 1);
                Logger.logDebug(new String(prefix).intern() + authenticatorAaid);
                // The null second argument is passed to the inherited prepareAuthenticator along
                // with the instance from the current entry's factory.
                prepareAuthenticator(getAuthenticatorInstance(), null);
                // authenticateWithAaid runs only when isRetryAllowed() is false. When a retry is
                // allowed, this branch stops after prepareAuthenticator and sends nothing further.
                if (!isRetryAllowed()) authenticateWithAaid(authenticatorAaid);
                break;
            }

            // For 1493 an error is logged and the session is closed with authenticate(null,
            // false). The only reported outcome is USER_LOCKOUT, and only if the authenticator
            // invokes the cancel callback.
            case 1493: {
                char[] chars = new char[62];
                chars[47] = (char) (0xffffc3ba ^ 0xffffc3d9);
                chars[23] = (char) (chars[47] ^ 0xf);
                chars[38] = (char) (chars[23] ^ 0x4c);
                chars[8] = (char) (chars[38] ^ 0x48);
                chars[41] = (char) (chars[8] ^ 0x1c);
                chars[42] = (char) (chars[38] ^ 0x48);
                chars[37] = (char) (chars[38] ^ 0x45);
                chars[5] = (char) (chars[23] ^ 0xd);
                chars[51] = (char) (chars[8] ^ 0x1a);
                chars[53] = (char) (chars[42] ^ 1);
                chars[32] = (char) (chars[37] ^ 0x16);
                chars[10] = (char) (chars[51] ^ 0x1c);
                chars[58] = (char) (chars[41] ^ 0x17);
                chars[46] = (char) (chars[53] ^ 0);
                chars[25] = (char) (chars[53] ^ 0xd);
                chars[39] = (char) (chars[5] ^ 0);
                chars[43] = (char) (chars[51] ^ 0x17);
                chars[35] = (char) (chars[53] ^ 0x1d);
                chars[9] = (char) (chars[53] ^ 0xc);
                chars[27] = (char) (chars[25] ^ 6);
                chars[15] = (char) (chars[47] ^ 0x17);
                chars[57] = (char) (chars[5] ^ 0xe);
                chars[16] = (char) (chars[32] ^ 0x1a);
                chars[1] = (char) (chars[16] ^ 0x2d);
                chars[33] = (char) (chars[53] ^ 0xc);
                chars[31] = (char) (chars[8] ^ 0x1d);
                chars[56] = (char) (chars[15] ^ 0x18);
                chars[24] = (char) (chars[46] ^ 0xc);
                chars[14] = (char) (chars[46] ^ 8);
                chars[7] = (char) (chars[58] ^ 0x17);
                chars[11] = (char) (chars[37] ^ 0x11);
                chars[12] = (char) (chars[10] ^ 7);
                chars[48] = (char) (chars[43] ^ 4);
                chars[0] = (char) (chars[57] ^ 0x2e);
                chars[4] = (char) (chars[12] ^ 0x49);
                chars[2] = (char) (chars[47] ^ 0xc);
                chars[13] = (char) (chars[25] ^ 7);
                chars[45] = (char) (chars[5] ^ 0x15);
                chars[30] = (char) (chars[0] ^ 0x20);
                chars[26] = (char) (chars[0] ^ 0x61);
                chars[61] = (char) (chars[4] ^ 0x44);
                chars[49] = (char) (chars[51] ^ 6);
                chars[34] = (char) (chars[13] ^ 0x43);
                chars[21] = (char) (chars[53] ^ 8);
                chars[20] = (char) (chars[34] ^ 0x46);
                chars[54] = (char) (chars[12] ^ 0x1a);
                chars[29] = (char) (chars[43] ^ 6);
                chars[6] = (char) (chars[7] ^ 1);
                chars[52] = (char) (chars[25] ^ 0x44);
                chars[59] = (char) (chars[41] ^ 0x1f);
                chars[28] = (char) (chars[2] ^ 0xa);
                chars[3] = (char) (chars[5] ^ 0x32);
                chars[17] = (char) (chars[28] ^ 0xa);
                chars[60] = (char) (chars[32] ^ 0x16);
                chars[18] = (char) (chars[1] ^ 0x2a);
                chars[22] = (char) (chars[13] ^ 0xa);
                chars[50] = (char) (chars[7] ^ 0x1b);
                chars[40] = (char) (chars[7] ^ 1);
                chars[19] = (char) (chars[24] ^ 0x45);
                chars[55] = (char) (chars[43] ^ 0x45);
                chars[36] = (char) (chars[54] ^ 0x1b);
                chars[44] = (char) (chars[50] ^ 1);
                Logger.logError(new String(chars).intern());
                authenticate(null, false, new Authenticator.CancelCallback() {
                    @Override
                    public void onCancel() {
                        // The error is wrapped before it reaches the result callback, just as in
                        // the default branch below.
                        getResultCallback().onError(wrapError(Error.USER_LOCKOUT));
                    }
                });
                break;
            }

            // Any other status falls here. For example, a statusCode of 1400 is logged as the
            // prefix followed by "1400", then the session is closed the same way as for 1493, but
            // a cancel reports UNEXPECTED_ERROR instead.
            default: {
                char[] chars = new char[44];
                chars[8] = (char) (0xffff8ec1 ^ 0xffff8ea9);
                chars[41] = (char) (chars[8] ^ 0xd);
                chars[34] = (char) (chars[8] ^ 0x1a);
                chars[10] = (char) (chars[41] ^ 0xb);
                chars[29] = (char) (chars[41] ^ 0x11);
                chars[0] = (char) (chars[8] ^ 0x29);
                chars[27] = (char) (chars[41] ^ 0x12);
                chars[2] = (char) (chars[27] ^ 0x18);
                chars[5] = (char) (chars[10] ^ 0xf);
                chars[28] = (char) (chars[8] ^ 1);
                chars[25] = (char) (chars[2] ^ 0xb);
                chars[11] = (char) (chars[25] ^ 0x10);
                chars[39] = (char) (chars[29] ^ 0x1b);
                chars[43] = (char) (chars[25] ^ 0x44);
                chars[33] = (char) (chars[27] ^ 5);
                chars[30] = (char) (chars[25] ^ 0xc);
                chars[35] = (char) (chars[28] ^ 6);
                chars[3] = (char) (chars[41] ^ 0x36);
                chars[21] = (char) (chars[3] ^ 0x32);
                chars[20] = (char) (chars[28] ^ 0xf);
                chars[23] = (char) (chars[39] ^ 3);
                chars[14] = (char) (chars[0] ^ 0x20);
                chars[19] = (char) (chars[10] ^ 0x4e);
                chars[9] = (char) (chars[35] ^ 0xa);
                chars[36] = (char) (chars[14] ^ 0x13);
                chars[22] = (char) (chars[5] ^ 8);
                chars[32] = (char) (chars[29] ^ 0x11);
                chars[17] = (char) (chars[20] ^ 9);
                chars[42] = (char) (chars[5] ^ 0x5b);
                chars[1] = (char) (chars[14] ^ 0x25);
                chars[18] = (char) (chars[14] ^ 0xf);
                chars[4] = (char) (chars[42] ^ 0x1a);
                chars[13] = (char) (chars[14] ^ 2);
                chars[38] = (char) (chars[43] ^ 0x43);
                chars[40] = (char) (chars[42] ^ 0x5e);
                chars[12] = (char) (chars[14] ^ 8);
                chars[31] = (char) (chars[22] ^ 0x49);
                chars[6] = (char) (chars[10] ^ 0x1b);
                chars[16] = (char) (chars[22] ^ 0);
                chars[26] = (char) (chars[0] ^ 0x61);
                chars[37] = (char) (chars[8] ^ 0x48);
                chars[7] = (char) (chars[29] ^ 0);
                chars[15] = (char) (chars[11] ^ 0);
                chars[24] = (char) (chars[23] ^ 9);
                // The short is widened to int for the concatenation, so the log shows its plain
                // decimal value; a negative short prints with a minus sign.
                Logger.logError(new String(chars).intern() + (int) statusCode);
                authenticate(null, false, new Authenticator.CancelCallback() {
                    @Override
                    public void onCancel() {
                        getResultCallback().onError(wrapError(Error.UNEXPECTED_ERROR));
                    }
                });
                break;
            }
        }
    }

    @Override
    protected void finishWithError(Error error) {
        getResultCallback().onError(error);
        // The cancel callback is deliberately empty. The error has already been reported, so a
        // cancel from the authenticator at this point must not send a second one.
        authenticate(null, false, new Authenticator.CancelCallback() {
            @Override
            public void onCancel() {
                // Do nothing
            }
        });
    }

    /**
     * Non-static inner task, so it reads the handler's matchingKeys, gson and inherited state and
     * can clear authTask. Android runs doInBackground on a worker thread, while onPostExecute and
     * onCancelled run on the main thread. The result type is the SDK's Error, and
     * onAuthenticationResult branches on its code.
     */
    protected class AuthenticationTask extends AsyncTask<Void, Void, Error> {

        /**
         * Builds the body handed to the listener in sendServerData: one AuthenticationResponse
         * built from the dispatcher's request, its final challenge and the current authenticator's
         * assertion, serialised as a JSON array.
         */
        protected String buildAuthenticationJson() throws Exception {
            char[] chars = new char[27];
            chars[0] = (char) (0x4f84 ^ 0x4fc7);
            chars[12] = (char) (chars[0] ^ 0x31);
            chars[11] = (char) (chars[0] ^ 0x36);
            chars[4] = (char) (chars[0] ^ 0x37);
            chars[22] = (char) (chars[0] ^ 0x30);
            chars[26] = (char) (chars[0] ^ 0x26);
            chars[1] = (char) (chars[0] ^ 0x31);
            chars[13] = (char) (chars[11] ^ 0x10);
            chars[25] = (char) (chars[1] ^ 0x15);
            chars[5] = (char) (chars[13] ^ 0);
            chars[20] = (char) (chars[11] ^ 0x18);
            chars[10] = (char) (chars[11] ^ 1);
            chars[6] = (char) (chars[10] ^ 0x54);
            chars[16] = (char) (chars[0] ^ 0x22);
            chars[21] = (char) (chars[11] ^ 0x10);
            chars[23] = (char) (chars[26] ^ 0x16);
            chars[19] = (char) (chars[16] ^ 0x41);
            chars[8] = (char) (chars[23] ^ 0x12);
            chars[15] = (char) (chars[10] ^ 0x10);
            chars[7] = (char) (chars[1] ^ 0x11);
            chars[9] = (char) (chars[25] ^ 0x17);
            chars[24] = (char) (chars[1] ^ 0x13);
            chars[18] = (char) (chars[13] ^ 4);
            chars[17] = (char) (chars[7] ^ 0x17);
            chars[2] = (char) (chars[5] ^ 0);
            chars[14] = (char) (chars[7] ^ 0x43);
            chars[3] = (char) (chars[15] ^ 5);
            // Logs a fixed debug marker before the response is built, so a failure inside
            // buildAuthResponse can be placed after it in the log.
            Logger.logDebug(new String(chars).intern());

            // The dispatcher's request is cast to AuthenticationRequest. A request of another type
            // throws ClassCastException, which sendServerData catches and turns into
            // UNEXPECTED_ERROR.
            AuthenticationResponse response =
                    AssertionBuilder.buildAuthResponse((AuthenticationRequest) getRequestDispatcher().getRequest(),
                                                        getRequestDispatcher().finalChallenge,
                                                        getCurrentAuthenticatorInfo().assertion);
            // The single response is wrapped in an array so the JSON comes out as "[{...}]", a
            // one-element array, rather than a bare object.
            AuthenticationResponse[] responses = new AuthenticationResponse[]{response};
            // Serialises with the handler's Gson, so HTML-sensitive characters stay unescaped.
            return gson.toJson(responses);
        }


        /**
         * Processes the assertion for the first matching key. It returns the
         * UafProcessingException's own error if one is thrown, UNEXPECTED_ERROR for anything else
         * thrown, and NO_ERROR when onAssertions returns normally.
         */
        protected Error runAuthentication(Void... params) {
            try {
                // Only element 0 of matchingKeys is used, which is why selection first narrows the
                // list to one key or one account. The stored key id is decoded with uafDecodeKeyId
                // before it is handed to the request, together with the same key's AAID.
                ResponseHandler handler =
                        new AuthenticationRequestImpl(getRequestDispatcher().finalChallenge,
                                                      UafMessageUtils.uafDecodeKeyId(matchingKeys.get(0).getKeyId()),
                                                      matchingKeys.get(0).getAaid());

                // Raw list holding exactly one entry, the current authenticator info, so
                // onAssertions sees only the authenticator this flow selected.
                List authenticatorInfo = new ArrayList<>(1);
                authenticatorInfo.add(getCurrentAuthenticatorInfo());
                // The handler receives the authenticator info list, whose current entry carries
                // the assertion that buildAuthenticationJson later reads. Failures are expected to
                // arrive as UafProcessingException.
                handler.onAssertions(authenticatorInfo);

            } catch (UafProcessingException e) {
                // Error message prefix for the processing failure; as in onChooseAccountComplete,
                // the error and a one-character suffix follow it.
                char[] chars = new char[39];
                chars[37] = (char) (0xffff852f ^ 0xffff850f);
                chars[27] = (char) (chars[37] ^ 0x45);
                chars[21] = (char) (chars[27] ^ 0xe);
                chars[23] = (char) (chars[21] ^ 0xd);
                chars[32] = (char) (chars[27] ^ 0x17);
                chars[26] = (char) (chars[37] ^ 0x4c);
                chars[5] = (char) (chars[21] ^ 8);
                chars[35] = (char) (chars[23] ^ 0x14);
                chars[18] = (char) (chars[27] ^ 0x11);
                chars[0] = (char) (chars[23] ^ 0x35);
                chars[6] = (char) (chars[21] ^ 0xa);
                chars[4] = (char) (chars[6] ^ 0x41);
                chars[20] = (char) (chars[35] ^ 1);
                chars[13] = (char) (chars[37] ^ 0x44);
                chars[12] = (char) (chars[35] ^ 0x52);
                chars[11] = (char) (chars[4] ^ 0x45);
                chars[19] = (char) (chars[20] ^ 0x12);
                chars[30] = (char) (chars[26] ^ 0x4c);
                chars[34] = (char) (chars[11] ^ 0xa);
                chars[1] = (char) (chars[26] ^ 9);
                chars[10] = (char) (chars[19] ^ 0x13);
                chars[9] = (char) (chars[19] ^ 0x14);
                chars[24] = (char) (chars[23] ^ 7);
                chars[31] = (char) (chars[20] ^ 0x36);
                chars[38] = (char) (chars[18] ^ 0x2f);
                chars[16] = (char) (chars[9] ^ 0x14);
                chars[36] = (char) (chars[12] ^ 0x1a);
                chars[22] = (char) (chars[23] ^ 0x46);
                chars[3] = (char) (chars[31] ^ 0x21);
                chars[15] = (char) (chars[12] ^ 0x54);
                chars[2] = (char) (chars[6] ^ 0xf);
                chars[28] = (char) (chars[3] ^ 0);
                chars[14] = (char) (chars[28] ^ 5);
                chars[17] = (char) (chars[35] ^ 0x52);
                chars[25] = (char) (chars[37] ^ 0x49);
                chars[29] = (char) (chars[10] ^ 0x5c);
                chars[7] = (char) (chars[32] ^ 2);
                chars[8] = (char) (chars[38] ^ 0x2f);
                chars[33] = (char) (chars[29] ^ 0x5c);
                String prefix = new String(chars).intern();
                String errorText = String.valueOf(e.getError());
                char[] suffix = {(char) (0xffffd347 ^ 0xffffd31a)};
                Logger.logError(prefix + errorText + new String(suffix).intern());
                // Returned unwrapped; onAuthenticationResult wraps it with wrapError before
                // finishing, so the wrapping happens once, on the main thread.
                return e.getError();
            } catch (Throwable t) {
                char[] chars = new char[47];
                chars[28] = (char) (0x353f ^ 0x351f);
                chars[40] = (char) (chars[28] ^ 0x41);
                chars[10] = (char) (chars[40] ^ 0x15);
                chars[25] = (char) (chars[10] ^ 0x11);
                chars[17] = (char) (chars[25] ^ 1);
                chars[2] = (char) (chars[10] ^ 0x17);
                chars[30] = (char) (chars[17] ^ 5);
                chars[11] = (char) (chars[40] ^ 9);
                chars[45] = (char) (chars[30] ^ 0xa);
                chars[31] = (char) (chars[17] ^ 0x14);
                chars[39] = (char) (chars[11] ^ 0x1c);
                chars[19] = (char) (chars[45] ^ 0x19);
                chars[44] = (char) (chars[17] ^ 0x17);
                chars[26] = (char) (chars[31] ^ 0x1e);
                chars[42] = (char) (chars[10] ^ 0);
                chars[43] = (char) (chars[11] ^ 9);
                chars[36] = (char) (chars[2] ^ 0x43);
                chars[12] = (char) (chars[19] ^ 0);
                chars[37] = (char) (chars[43] ^ 5);
                chars[18] = (char) (chars[39] ^ 1);
                chars[20] = (char) (chars[30] ^ 8);
                chars[14] = (char) (chars[18] ^ 2);
                chars[7] = (char) (chars[10] ^ 0x1b);
                chars[3] = (char) (chars[14] ^ 0x12);
                chars[6] = (char) (chars[31] ^ 0x19);
                chars[0] = (char) (chars[12] ^ 0x37);
                chars[27] = (char) (chars[20] ^ 0xd);
                chars[16] = (char) (chars[19] ^ 0x52);
                chars[15] = (char) (chars[42] ^ 0x1a);
                chars[22] = (char) (chars[17] ^ 3);
                chars[29] = (char) (chars[20] ^ 0xa);
                chars[23] = (char) (chars[45] ^ 0x4b);
                chars[24] = (char) (chars[3] ^ 0x16);
                chars[8] = (char) (chars[19] ^ 0x1c);
                chars[35] = (char) (chars[19] ^ 0x17);
                chars[21] = (char) (chars[12] ^ 0x1c);
                chars[34] = (char) (chars[6] ^ 0x1b);
                chars[5] = (char) (chars[6] ^ 0x1d);
                chars[32] = (char) (chars[25] ^ 0x11);
                chars[4] = (char) (chars[36] ^ 0x50);
                chars[1] = (char) (chars[16] ^ 0x58);
                chars[33] = (char) (chars[0] ^ 0x30);
                chars[9] = (char) (chars[32] ^ 0x54);
                chars[13] = (char) (chars[3] ^ 0xa);
                chars[46] = (char) (chars[18] ^ 0x5b);
                chars[41] = (char) (chars[3] ^ 0x45);
                chars[38] = (char) (chars[3] ^ 4);
                Logger.logError(new String(chars).intern());
                // The stack trace is logged as its own entry, as in the other catch blocks of this
                // file.
                Logger.logError(Logger.getStackTrace(t));
                return Error.UNEXPECTED_ERROR;
            }
            // Reached only when onAssertions returns without throwing.
            return Error.NO_ERROR;
        }

        /**
         * Runs on the main thread, called from onAuthenticationResult after a zero result code. It
         * builds the JSON, logs it and gives it to the listener. The server's answer later comes
         * back through onServerAuthenticateComplete on the outer handler.
         */
        protected void sendServerData() {
            try {
                String authData = buildAuthenticationJson();
                char[] chars = new char[30];
                chars[12] = (char) (0x67a5 ^ 0x6785);
                chars[7] = (char) (chars[12] ^ 0x70);
                chars[8] = (char) (chars[7] ^ 4);
                chars[0] = (char) (chars[7] ^ 0x7a);
                chars[20] = (char) (chars[0] ^ 0x79);
                chars[4] = (char) (chars[12] ^ 0);
                chars[2] = (char) (chars[7] ^ 0x7a);
                chars[26] = (char) (chars[7] ^ 0x7a);
                chars[29] = (char) (chars[4] ^ 0xa);
                chars[22] = (char) (chars[2] ^ 0x6b);
                chars[16] = (char) (chars[8] ^ 0x15);
                chars[23] = (char) (chars[29] ^ 0x6d);
                chars[5] = (char) (chars[0] ^ 0x69);
                chars[3] = (char) (chars[26] ^ 0);
                chars[25] = (char) (chars[8] ^ 0x74);
                chars[1] = (char) (chars[5] ^ 0x69);
                chars[10] = (char) (chars[4] ^ 0x72);
                chars[28] = (char) (chars[20] ^ 0x79);
                chars[17] = (char) (chars[3] ^ 0xa);
                chars[27] = (char) (chars[22] ^ 0x6b);
                chars[24] = (char) (chars[5] ^ 6);
                chars[11] = (char) (chars[29] ^ 0x6f);
                chars[9] = (char) (chars[16] ^ 0x14);
                chars[13] = (char) (chars[16] ^ 5);
                chars[15] = (char) (chars[10] ^ 6);
                chars[14] = (char) (chars[0] ^ 0x6b);
                chars[18] = (char) (chars[23] ^ 0xa);
                chars[21] = (char) (chars[26] ^ 0x79);
                chars[6] = (char) (chars[2] ^ 0x6b);
                chars[19] = (char) (chars[14] ^ 4);
                // A fixed debug marker is logged first, then the full JSON payload as a separate
                // debug entry.
                Logger.logDebug(new String(chars).intern());
                Logger.logDebug(authData);
                // AuthenticationHandler.this is passed, not the task, because the callback
                // interface is implemented by the outer handler; the task object is finished once
                // this method returns.
                getRequestDispatcher().listener.onServerData(authData, AuthenticationHandler.this);
            } catch (Exception e) {
                char[] chars = new char[57];
                chars[43] = (char) (0xffffb96a ^ 0xffffb94a);
                chars[18] = (char) (chars[43] ^ 0x48);
                chars[32] = (char) (chars[18] ^ 0xf);
                chars[49] = (char) (chars[43] ^ 0x52);
                chars[16] = (char) (chars[32] ^ 0x47);
                chars[10] = (char) (chars[43] ^ 0x54);
                chars[46] = (char) (chars[10] ^ 4);
                chars[30] = (char) (chars[16] ^ 0x49);
                chars[52] = (char) (chars[43] ^ 0x44);
                chars[14] = (char) (chars[46] ^ 7);
                chars[7] = (char) (chars[46] ^ 0x1f);
                chars[56] = (char) (chars[46] ^ 0x5e);
                chars[50] = (char) (chars[49] ^ 0x17);
                chars[48] = (char) (chars[43] ^ 0x55);
                chars[55] = (char) (chars[49] ^ 0x13);
                chars[54] = (char) (chars[18] ^ 0x1c);
                chars[29] = (char) (chars[14] ^ 3);
                chars[20] = (char) (chars[43] ^ 0x4c);
                chars[47] = (char) (chars[48] ^ 1);
                chars[41] = (char) (chars[30] ^ 0x1d);
                chars[26] = (char) (chars[41] ^ 0x11);
                chars[25] = (char) (chars[18] ^ 0x1c);
                chars[1] = (char) (chars[43] ^ 0x58);
                chars[51] = (char) (chars[32] ^ 0x47);
                chars[40] = (char) (chars[7] ^ 0xe);
                chars[34] = (char) (chars[56] ^ 0x5a);
                chars[27] = (char) (chars[20] ^ 1);
                chars[5] = (char) (chars[18] ^ 0x1c);
                chars[17] = (char) (chars[52] ^ 0x13);
                chars[36] = (char) (chars[10] ^ 0x54);
                chars[42] = (char) (chars[17] ^ 0x12);
                chars[28] = (char) (chars[17] ^ 7);
                chars[38] = (char) (chars[36] ^ 0x52);
                chars[6] = (char) (chars[34] ^ 0x1d);
                chars[21] = (char) (chars[50] ^ 0);
                chars[9] = (char) (chars[51] ^ 0);
                chars[23] = (char) (chars[29] ^ 0x15);
                chars[2] = (char) (chars[38] ^ 0x11);
                chars[37] = (char) (chars[51] ^ 0x43);
                chars[39] = (char) (chars[21] ^ 0);
                chars[33] = (char) (chars[6] ^ 0x49);
                chars[35] = (char) (chars[38] ^ 0x1d);
                chars[19] = (char) (chars[41] ^ 0x1d);
                chars[4] = (char) (chars[33] ^ 0x50);
                chars[3] = (char) (chars[17] ^ 0x12);
                chars[13] = (char) (chars[29] ^ 0x1b);
                chars[15] = (char) (chars[37] ^ 0xd);
                chars[31] = (char) (chars[40] ^ 0xf);
                chars[8] = (char) (chars[43] ^ 0x4e);
                chars[24] = (char) (chars[21] ^ 0x11);
                chars[53] = (char) (chars[24] ^ 0x15);
                chars[45] = (char) (chars[29] ^ 0x15);
                chars[11] = (char) (chars[46] ^ 0x18);
                chars[0] = (char) (chars[13] ^ 0x2a);
                chars[44] = (char) (chars[17] ^ 0x14);
                chars[22] = (char) (chars[48] ^ 0x55);
                chars[12] = (char) (chars[40] ^ 0x13);
                Logger.logError(new String(chars).intern());
                Logger.logError(Logger.getStackTrace(e));
                // UNEXPECTED_ERROR is wrapped here because finishWithError forwards its argument
                // unchanged.
                finishWithError(wrapError(Error.UNEXPECTED_ERROR));
            }
        }

        /**
         * Main-thread follow-up to runAuthentication. It clears the task reference, then either
         * continues to the server step or ends the flow with the wrapped error.
         */
        protected void onAuthenticationResult(Error result) {
            // Cleared before branching, so authTask is null after both success and failure, and a
            // later selection starts from a clean state.
            authTask = null;

            char[] chars = new char[30];
            chars[2] = (char) (0x6a7f ^ 0x6a11);
            chars[23] = (char) (chars[2] ^ 0xb);
            chars[20] = (char) (chars[23] ^ 0x16);
            chars[24] = (char) (chars[23] ^ 0x1d);
            chars[12] = (char) (chars[24] ^ 0x58);
            chars[29] = (char) (chars[12] ^ 0x45);
            chars[19] = (char) (chars[12] ^ 0x4f);
            chars[25] = (char) (chars[24] ^ 0x1d);
            chars[28] = (char) (chars[19] ^ 0x1b);
            chars[1] = (char) (chars[2] ^ 0xb);
            chars[9] = (char) (chars[19] ^ 0x1a);
            chars[10] = (char) (chars[12] ^ 0x52);
            chars[8] = (char) (chars[28] ^ 0);
            chars[3] = (char) (chars[24] ^ 0x1c);
            chars[5] = (char) (chars[9] ^ 0x36);
            chars[16] = (char) (chars[28] ^ 0x15);
            chars[22] = (char) (chars[19] ^ 0x4f);
            chars[27] = (char) (chars[9] ^ 0);
            chars[11] = (char) (chars[25] ^ 0);
            chars[26] = (char) (chars[9] ^ 0x16);
            chars[0] = (char) (chars[11] ^ 0x36);
            chars[14] = (char) (chars[8] ^ 0x15);
            chars[18] = (char) (chars[9] ^ 5);
            chars[17] = (char) (chars[9] ^ 0x55);
            chars[13] = (char) (chars[11] ^ 0x21);
            chars[6] = (char) (chars[12] ^ 0x41);
            chars[7] = (char) (chars[13] ^ 0x34);
            chars[4] = (char) (chars[25] ^ 0x45);
            chars[21] = (char) (chars[29] ^ 0x11);
            chars[15] = (char) (chars[20] ^ 7);
            Logger.logDebug(new String(chars).intern());
            // Only a result with code 0 goes on to sendServerData; any other code, including one
            // returned from a UafProcessingException, ends the flow here.
            if (result.getCode() == 0) {
                sendServerData();
            } else {
                char[] prefixChars = new char[31];
                prefixChars[14] = (char) (0xffffe5ce ^ 0xffffe5af);
                prefixChars[15] = (char) (prefixChars[14] ^ 0x15);
                prefixChars[12] = (char) (prefixChars[14] ^ 0x41);
                prefixChars[5] = (char) (prefixChars[12] ^ 0x43);
                prefixChars[11] = (char) (prefixChars[15] ^ 0x11);
                prefixChars[0] = (char) (prefixChars[12] ^ 0x73);
                prefixChars[3] = (char) (prefixChars[11] ^ 1);
                prefixChars[22] = (char) (prefixChars[0] ^ 0x21);
                prefixChars[25] = (char) (prefixChars[11] ^ 0x26);
                prefixChars[29] = (char) (prefixChars[3] ^ 0x5e);
                prefixChars[26] = (char) (prefixChars[14] ^ 0xe);
                prefixChars[13] = (char) (prefixChars[25] ^ 0x27);
                prefixChars[6] = (char) (prefixChars[3] ^ 5);
                prefixChars[18] = (char) (prefixChars[13] ^ 1);
                prefixChars[1] = (char) (prefixChars[29] ^ 0x5f);
                prefixChars[28] = (char) (prefixChars[0] ^ 0x36);
                prefixChars[4] = (char) (prefixChars[1] ^ 0x45);
                prefixChars[17] = (char) (prefixChars[3] ^ 0x44);
                prefixChars[27] = (char) (prefixChars[29] ^ 0x5e);
                prefixChars[2] = (char) (prefixChars[27] ^ 0xa);
                prefixChars[10] = (char) (prefixChars[15] ^ 6);
                prefixChars[7] = (char) (prefixChars[27] ^ 0x14);
                prefixChars[21] = (char) (prefixChars[17] ^ 0x4f);
                prefixChars[19] = (char) (prefixChars[12] ^ 0x52);
                prefixChars[20] = (char) (prefixChars[3] ^ 0x16);
                prefixChars[24] = (char) (prefixChars[7] ^ 0x50);
                prefixChars[16] = (char) (prefixChars[11] ^ 4);
                prefixChars[30] = (char) (prefixChars[20] ^ 0x52);
                prefixChars[8] = (char) (prefixChars[4] ^ 0x54);
                prefixChars[9] = (char) (prefixChars[13] ^ 0x11);
                prefixChars[23] = (char) (prefixChars[1] ^ 0x4b);
                // The failure log reads prefix, then the numeric code, then a fixed separator,
                // then the error's message. For example, code 5 with message m is logged as prefix
                // + "5" + separator + m.
                String prefix = new String(prefixChars).intern();
                int code = result.getCode();
                char[] separatorChars = new char[11];
                separatorChars[6] = (char) (0xffffe746 ^ 0xffffe727);
                separatorChars[9] = (char) (separatorChars[6] ^ 0x5b);
                separatorChars[10] = (char) (separatorChars[9] ^ 0x1a);
                separatorChars[0] = (char) (separatorChars[10] ^ 0xe);
                separatorChars[3] = (char) (separatorChars[10] ^ 0x45);
                separatorChars[2] = (char) (separatorChars[10] ^ 0x6d);
                separatorChars[5] = (char) (separatorChars[6] ^ 0x12);
                separatorChars[4] = (char) (separatorChars[2] ^ 0x3e);
                separatorChars[7] = (char) (separatorChars[6] ^ 6);
                separatorChars[8] = (char) (separatorChars[5] ^ 0x16);
                separatorChars[1] = (char) (separatorChars[10] ^ 0);
                Logger.logError(prefix + code + new String(separatorChars).intern() + result.getMessage());
                // The result is wrapped before finishWithError reports it and closes the
                // authenticator with authenticate(null, false).
                finishWithError(wrapError(result));
            }
        }

        @Override
        protected Error doInBackground(Void... params) {
            return runAuthentication(params);
        }

        @Override
        protected void onCancelled() {
            authTask = null;
        }

        @Override
        protected void onPostExecute(Error result) {
            onAuthenticationResult(result);
        }
    }
}
