/*
 * Runs one enrol or verify operation for an Authenticator. startEnrol or startVerify records the
 * inputs, starts the timer and calls startAuthentication, which needs one string from params; a
 * background thread then builds an AuthHandler from the model id, encodes that string and passes
 * the payload to the KeyExchanger. finishWithResult writes timing and error fields into the shared
 * result Bundle, persists it through SecureStorageProvider and posts dispatchCallback to the main
 * looper, which picks onProgress, onPermissionsRequired or onFailure. handleResult and
 * onAuthenticationResult handle a later result bundle, and abort reports code 5 at once. params,
 * result, listener and cipher are shared by the caller thread, the worker thread and main-thread
 * callbacks, so a start method must run before the other public methods.
 */
package com.qualevik.sdk.authenticator.auth;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.util.Log;

import androidx.annotation.Nullable;

import app.crypto2.AuthFactory;
import app.crypto2.KeyStoreManager;
import com.qualevik.sdk.authenticator.Authenticator;
import com.qualevik.sdk.authenticator.capture.session.AuthErrorMessages;
import com.qualevik.sdk.authenticator.capture.session.ErrorMessageResolver;
import com.qualevik.sdk.authenticator.capture.session.KeyExchanger;
import com.qualevik.sdk.authenticator.capture.session.SessionKeyExchanger;
import com.qualevik.sdk.authenticator.loader.BundleUtils;
import com.qualevik.sdk.authenticator.loader.ElapsedTimer;
import com.qualevik.sdk.authenticator.storage.SecureStorageProvider;

/**
 * Holds the state of a single operation. Each start method replaces params, listener and result,
 * so reusing one instance for a second operation drops the first one's result bundle.
 */
public class AuthOperation {

    private Authenticator authenticator;
    /**
     * Caller-supplied bundle. startAuthentication and storeEnrolmentData read from it, and
     * onAuthenticationResult merges a result bundle into this same object with putAll, so the
     * caller's bundle is changed in place.
     */
    private Bundle params;
    /**
     * Set only by startVerify. dispatchCallback hands it to onPermissionsRequired on success when
     * silent is false; after only startEnrol it is still null.
     */
    private String[] userIds;
    private Context context;
    /**
     * A fresh Bundle per start call. storeEnrolmentData, KeyExchanger.initSession and
     * finishWithResult all write into it before finishWithResult persists it.
     */
    private Bundle result;
    /**
     * Picks the success callback in dispatchCallback, whether storeEnrolmentData runs on the
     * worker thread, and the label in finishWithResult's failure log. It is set apart from mode,
     * so any pairing of the two is possible.
     */
    private boolean silent;
    /**
     * Read only through isSilentEnrol, which feeds the encode flag and picks between error codes
     * 2002 and 2001.
     */
    private Mode mode;

    /**
     * Only SILENT_ENROL is ever tested; SILENT_VERIFY and a null mode both make isSilentEnrol
     * return false.
     */
    public enum Mode {
        SILENT_ENROL, SILENT_VERIFY
    }

    /**
     * Both start methods start it, and finishWithResult passes result to its recordElapsed. Its
     * name is built during field initialisation, before the constructor body runs, which is why
     * the builder it calls is static.
     */
    private ElapsedTimer sessionStore = new ElapsedTimer(new String(timerNameChars(879308532 + 891677696 + 39)).intern());
    /**
     * Set only by startEnrol. It is the key looked up and updated in the KeyStoreManager, and
     * dispatchCallback passes it to onProgress on silent success.
     */
    private String sessionId;
    /**
     * Set by the start methods and used by every dispatchCallback branch and by the missing-input
     * failure in startAuthentication, so calling abort or handleResult before a start method has
     * nothing to report to.
     */
    private Authenticator.AuthCallback listener;

    /**
     * Receives the encoded payload together with params and result on the worker thread, after any
     * silent enrolment data has already been written into result.
     */
    private KeyExchanger captureListener = new SessionKeyExchanger();
    /**
     * Turns a prompt code from onAuthenticationResult into message text, using the stored context.
     */
    private ErrorMessageResolver captureProvider = AuthErrorMessages.getInstance();


    /**
     * Only stores its arguments. No thread, timer or storage access starts until startEnrol or
     * startVerify is called.
     */
    public AuthOperation(Authenticator authenticator, Context context, boolean silent, Mode mode) {
        this.authenticator = authenticator;
        this.context = context;
        this.mode = mode;
        this.silent = silent;
    }

    // The following builders assemble string constants from a seed value.

    private char[] keyValueKeyChars(int seed) {
        char[] chars = new char[15];
        chars[5] = (char) (0xffffa339 ^ seed);
        chars[14] = (char) (chars[5] ^ 0x1a);
        chars[13] = (char) (chars[5] ^ 0x1b);
        chars[7] = (char) (chars[5] ^ 0x11);
        chars[3] = (char) (chars[5] ^ 0x5a);
        chars[0] = (char) (chars[14] ^ 5);
        chars[12] = (char) (chars[14] ^ 7);
        chars[2] = (char) (chars[14] ^ 0x17);
        chars[8] = (char) (chars[5] ^ 7);
        chars[6] = (char) (chars[0] ^ 0x1f);
        chars[1] = (char) (chars[8] ^ 0x16);
        chars[10] = (char) (chars[1] ^ 4);
        chars[9] = (char) (chars[13] ^ 0x1b);
        chars[11] = (char) (chars[0] ^ 0x1f);
        chars[4] = (char) (chars[12] ^ 8);
        return chars;
    }

    /**
     * Builds the 34-character key that storeEnrolmentData uses to put the Base64-decoded bytes
     * into keyParams.
     */
    private char[] byteArrayKeyChars(int seed) {
        // The array length fixes the key length; every index from 0 to 33 is assigned exactly once
        // below.
        char[] chars = new char[34];
        chars[32] = (char) (0xffffdbc2 ^ seed);
        chars[20] = (char) (chars[32] ^ 0x13);
        chars[6] = (char) (chars[20] ^ 0x1b);
        chars[14] = (char) (chars[20] ^ 0);
        chars[4] = (char) (chars[14] ^ 4);
        chars[31] = (char) (chars[4] ^ 0x1e);
        chars[9] = (char) (chars[31] ^ 0x1c);
        chars[10] = (char) (chars[20] ^ 0);
        chars[15] = (char) (chars[14] ^ 0);
        chars[33] = (char) (chars[32] ^ 2);
        chars[27] = (char) (chars[33] ^ 4);
        chars[29] = (char) (chars[4] ^ 0x1c);
        chars[12] = (char) (chars[6] ^ 0x41);
        chars[30] = (char) (chars[27] ^ 4);
        chars[21] = (char) (chars[32] ^ 0xe);
        chars[18] = (char) (chars[32] ^ 0x13);
        chars[25] = (char) (chars[18] ^ 0x17);
        chars[17] = (char) (chars[18] ^ 7);
        chars[1] = (char) (chars[29] ^ 9);
        chars[26] = (char) (chars[30] ^ 0xd);
        chars[16] = (char) (chars[30] ^ 0);
        chars[24] = (char) (chars[29] ^ 0x42);
        chars[7] = (char) (chars[29] ^ 0x1c);
        chars[13] = (char) (chars[29] ^ 0xd);
        chars[0] = (char) (chars[30] ^ 0xe);
        chars[23] = (char) (chars[14] ^ 0x1a);
        chars[11] = (char) (chars[9] ^ 0xb);
        chars[8] = (char) (chars[13] ^ 4);
        chars[3] = (char) (chars[29] ^ 0x42);
        chars[22] = (char) (chars[9] ^ 0x1d);
        chars[28] = (char) (chars[11] ^ 0x15);
        chars[19] = (char) (chars[28] ^ 0xd);
        chars[5] = (char) (chars[23] ^ 0x1c);
        chars[2] = (char) (chars[4] ^ 9);
        return chars;
    }

    /**
     * Builds the first of the four entry names that clearStoredData removes from storage.
     */
    private char[] firstEntryChars(int seed) {
        char[] chars = new char[16];
        chars[13] = (char) (0xffffca86 ^ seed);
        chars[12] = (char) (chars[13] ^ 8);
        chars[6] = (char) (chars[13] ^ 0);
        chars[10] = (char) (chars[13] ^ 0xd);
        chars[1] = (char) (chars[10] ^ 9);
        chars[11] = (char) (chars[10] ^ 0xd);
        chars[0] = (char) (chars[12] ^ 0xe);
        chars[14] = (char) (chars[1] ^ 0x28);
        chars[9] = (char) (chars[1] ^ 2);
        chars[2] = (char) (chars[14] ^ 0x39);
        chars[8] = (char) (chars[11] ^ 0x16);
        chars[3] = (char) (chars[10] ^ 0x1c);
        chars[15] = (char) (chars[0] ^ 7);
        chars[5] = (char) (chars[8] ^ 1);
        chars[4] = (char) (chars[6] ^ 0x10);
        chars[7] = (char) (chars[5] ^ 0x5c);
        return chars;
    }

    /**
     * Builds the key under which finishWithResult puts the integer error code when the code is
     * nonzero.
     */
    private char[] errorCodeKeyChars(int seed) {
        char[] chars = new char[15];
        chars[10] = (char) (0xffffb722 ^ seed);
        chars[11] = (char) (chars[10] ^ 0x4d);
        chars[5] = (char) (chars[10] ^ 0x4b);
        chars[12] = (char) (chars[10] ^ 0x41);
        chars[0] = (char) (chars[5] ^ 0xc);
        chars[4] = (char) (chars[0] ^ 0x47);
        chars[2] = (char) (chars[10] ^ 0x48);
        chars[9] = (char) (chars[4] ^ 0x5c);
        chars[8] = (char) (chars[4] ^ 0x41);
        chars[13] = (char) (chars[8] ^ 0xb);
        chars[7] = (char) (chars[11] ^ 0x11);
        chars[1] = (char) (chars[7] ^ 0x1c);
        chars[14] = (char) (chars[5] ^ 0);
        chars[3] = (char) (chars[5] ^ 0xa);
        chars[6] = (char) (chars[1] ^ 0x1c);
        return chars;
    }

    /**
     * Builds the third entry name removed by clearStoredData.
     */
    private char[] thirdEntryChars(int seed) {
        char[] chars = new char[12];
        chars[7] = (char) (0x79b ^ seed);
        chars[0] = (char) (chars[7] ^ 0x4d);
        chars[1] = (char) (chars[7] ^ 0x4f);
        chars[11] = (char) (chars[0] ^ 2);
        chars[5] = (char) (chars[0] ^ 0x11);
        chars[10] = (char) (chars[7] ^ 0x5a);
        chars[3] = (char) (chars[11] ^ 0x15);
        chars[4] = (char) (chars[5] ^ 7);
        chars[6] = (char) (chars[1] ^ 4);
        chars[2] = (char) (chars[11] ^ 0x11);
        chars[8] = (char) (chars[2] ^ 0x14);
        chars[9] = (char) (chars[11] ^ 0);
        return chars;
    }

    /**
     * Builds the second entry name removed by clearStoredData.
     */
    private char[] secondEntryChars(int seed) {
        char[] chars = new char[10];
        chars[1] = (char) (0x42e5 ^ seed);
        chars[3] = (char) (chars[1] ^ 0x15);
        chars[9] = (char) (chars[3] ^ 2);
        chars[7] = (char) (chars[3] ^ 0x5a);
        chars[6] = (char) (chars[7] ^ 0x4b);
        chars[0] = (char) (chars[6] ^ 6);
        chars[4] = (char) (chars[6] ^ 0x10);
        chars[8] = (char) (chars[7] ^ 0x47);
        chars[2] = (char) (chars[3] ^ 4);
        chars[5] = (char) (chars[3] ^ 6);
        return chars;
    }

    /**
     * Builds the timer name for sessionStore. Being static, it reads no instance fields, which
     * matters because it runs from a field initializer.
     */
    private static char[] timerNameChars(int seed) {
        char[] chars = new char[9];
        chars[3] = (char) (0x1b74 ^ seed);
        chars[2] = (char) (chars[3] ^ 9);
        chars[7] = (char) (chars[2] ^ 0xb);
        chars[8] = (char) (chars[3] ^ 0xa);
        chars[0] = (char) (chars[3] ^ 6);
        chars[5] = (char) (chars[8] ^ 0x11);
        chars[6] = (char) (chars[5] ^ 0x1d);
        chars[4] = (char) (chars[5] ^ 0x5a);
        chars[1] = (char) (chars[0] ^ 7);
        return chars;
    }

    /**
     * Builds the key under which finishWithResult stores the error message next to the error code.
     */
    private char[] errorMessageKeyChars(int seed) {
        char[] chars = new char[18];
        chars[14] = (char) (0x503b ^ seed);
        chars[11] = (char) (chars[14] ^ 0x1e);
        chars[1] = (char) (chars[11] ^ 3);
        chars[8] = (char) (chars[14] ^ 0x1c);
        chars[15] = (char) (chars[1] ^ 0xf);
        chars[4] = (char) (chars[8] ^ 0x41);
        chars[10] = (char) (chars[4] ^ 0);
        chars[17] = (char) (chars[15] ^ 4);
        chars[5] = (char) (chars[8] ^ 0xa);
        chars[3] = (char) (chars[15] ^ 0xe);
        chars[9] = (char) (chars[14] ^ 1);
        chars[6] = (char) (chars[17] ^ 0x17);
        chars[12] = (char) (chars[15] ^ 4);
        chars[7] = (char) (chars[9] ^ 0);
        chars[16] = (char) (chars[6] ^ 0x15);
        chars[2] = (char) (chars[17] ^ 3);
        chars[0] = (char) (chars[12] ^ 0xc);
        chars[13] = (char) (chars[0] ^ 0x1a);
        return chars;
    }

    /**
     * Builds the key for the first entry of the authentication parameters that storeEnrolmentData
     * passes to AuthFactory.
     */
    private char[] storeParamKeyChars(int seed) {
        char[] chars = new char[22];
        chars[13] = (char) (0x2328 ^ seed);
        chars[1] = (char) (chars[13] ^ 4);
        chars[0] = (char) (chars[13] ^ 0xa);
        chars[10] = (char) (chars[13] ^ 0x15);
        chars[17] = (char) (chars[0] ^ 0x19);
        chars[19] = (char) (chars[17] ^ 6);
        chars[4] = (char) (chars[19] ^ 4);
        chars[14] = (char) (chars[19] ^ 0x18);
        chars[7] = (char) (chars[14] ^ 0x1c);
        chars[12] = (char) (chars[14] ^ 0x42);
        chars[6] = (char) (chars[14] ^ 3);
        chars[21] = (char) (chars[14] ^ 1);
        chars[2] = (char) (chars[21] ^ 0x14);
        chars[20] = (char) (chars[0] ^ 3);
        chars[18] = (char) (chars[13] ^ 8);
        chars[8] = (char) (chars[13] ^ 4);
        chars[9] = (char) (chars[0] ^ 0x19);
        chars[11] = (char) (chars[17] ^ 0xb);
        chars[5] = (char) (chars[21] ^ 0x1f);
        chars[15] = (char) (chars[6] ^ 8);
        chars[3] = (char) (chars[6] ^ 0x41);
        chars[16] = (char) (chars[17] ^ 0x1d);
        return chars;
    }

    /**
     * Builds the fourth entry name removed by clearStoredData.
     */
    private char[] fourthEntryChars(int seed) {
        char[] chars = new char[12];
        chars[2] = (char) (0x2625 ^ seed);
        chars[5] = (char) (chars[2] ^ 2);
        chars[9] = (char) (chars[5] ^ 0x16);
        chars[8] = (char) (chars[9] ^ 7);
        chars[11] = (char) (chars[9] ^ 0xf);
        chars[3] = (char) (chars[8] ^ 0x17);
        chars[0] = (char) (chars[5] ^ 0x11);
        chars[4] = (char) (chars[9] ^ 0x11);
        chars[1] = (char) (chars[3] ^ 0x15);
        chars[7] = (char) (chars[1] ^ 0x4f);
        chars[10] = (char) (chars[3] ^ 0x11);
        chars[6] = (char) (chars[8] ^ 6);
        return chars;
    }

    /**
     * Builds the params key whose value storeEnrolmentData treats as Base64 text.
     */
    private char[] encodedParamKeyChars(int seed) {
        char[] chars = new char[25];
        chars[2] = (char) (0x61c1 ^ seed);
        chars[11] = (char) (chars[2] ^ 0xd);
        chars[1] = (char) (chars[11] ^ 0x11);
        chars[17] = (char) (chars[11] ^ 0x1c);
        chars[5] = (char) (chars[1] ^ 0x11);
        chars[24] = (char) (chars[1] ^ 0);
        chars[7] = (char) (chars[2] ^ 0x1c);
        chars[4] = (char) (chars[17] ^ 9);
        chars[21] = (char) (chars[4] ^ 4);
        chars[13] = (char) (chars[24] ^ 0xa);
        chars[8] = (char) (chars[4] ^ 0x12);
        chars[15] = (char) (chars[8] ^ 0x5d);
        chars[14] = (char) (chars[13] ^ 1);
        chars[23] = (char) (chars[2] ^ 0x1e);
        chars[20] = (char) (chars[23] ^ 0xb);
        chars[19] = (char) (chars[1] ^ 9);
        chars[22] = (char) (chars[4] ^ 0xf);
        chars[3] = (char) (chars[15] ^ 0);
        chars[18] = (char) (chars[19] ^ 0xd);
        chars[0] = (char) (chars[15] ^ 0x45);
        chars[12] = (char) (chars[22] ^ 7);
        chars[16] = (char) (chars[21] ^ 6);
        chars[10] = (char) (chars[1] ^ 4);
        chars[9] = (char) (chars[3] ^ 0x5a);
        chars[6] = (char) (chars[13] ^ 0x1b);
        return chars;
    }

    /**
     * Code 0 means success. The other callbacks receive authenticator first, then either the
     * sessionId, the userIds or the code and message. The message can be null, for example when a
     * caught exception has no message.
     */
    private void dispatchCallback(int errorCode, String errorMessage) {
        if (errorCode == 0) {
            if (silent) {
                // Silent runs report progress with sessionId, which startVerify never sets.
                listener.onProgress(authenticator, sessionId);
            } else {
                // Non-silent success asks the listener for permissions, passing userIds, which is
                // null after startEnrol alone.
                listener.onPermissionsRequired(authenticator, userIds);
            }
        } else {
            // Any nonzero code ends here, including 5 from abort, 2 for a missing prompt code, and
            // 1009, 2001 and 2002.
            listener.onFailure(authenticator, errorCode, errorMessage);
        }
    }

    /**
     * Looks up the text for a prompt code taken from params in onAuthenticationResult.
     */
    private String getPrompt(int code) {
        return captureProvider.getMessage(context, code);
    }

    /**
     * Returns true when no AuthHandler exists yet or when verify accepts the bundle. It returns
     * false only when a handler exists and verify rejects the bundle; in that case it also logs an
     * error and stores a short marker string in the bundle.
     */
    private boolean validateBundle(Bundle bundle) {
        // Reads the field once so the null check and the verify call use the same handler, even if
        // the worker thread assigns cipher in between.
        AuthHandler cipher = this.cipher;
        if (cipher != null && !cipher.verify(params, bundle)) {
            char[] tagChars = new char[4];
            tagChars[1] = (char) (0x243a ^ 0x247b);
            tagChars[3] = (char) (tagChars[1] ^ 0xf);
            tagChars[0] = (char) (tagChars[3] ^ 0xa);
            tagChars[2] = (char) (tagChars[0] ^ 0xb);
            String tag = new String(tagChars).intern();
            char[] messageChars = new char[41];
            messageChars[17] = (char) (0xffff8e21 ^ 0xffff8e40);
            messageChars[35] = (char) (messageChars[17] ^ 7);
            messageChars[18] = (char) (messageChars[17] ^ 0xd);
            messageChars[4] = (char) (messageChars[35] ^ 0x16);
            messageChars[8] = (char) (messageChars[17] ^ 2);
            messageChars[2] = (char) (messageChars[4] ^ 0x20);
            messageChars[20] = (char) (messageChars[35] ^ 7);
            messageChars[6] = (char) (messageChars[8] ^ 0x10);
            messageChars[24] = (char) (messageChars[2] ^ 0x35);
            messageChars[30] = (char) (messageChars[24] ^ 0x11);
            messageChars[5] = (char) (messageChars[4] ^ 0x11);
            messageChars[31] = (char) (messageChars[17] ^ 8);
            messageChars[28] = (char) (messageChars[17] ^ 2);
            messageChars[37] = (char) (messageChars[6] ^ 0x1a);
            messageChars[3] = (char) (messageChars[37] ^ 0x49);
            messageChars[11] = (char) (messageChars[30] ^ 0x11);
            messageChars[32] = (char) (messageChars[11] ^ 0xa);
            messageChars[36] = (char) (messageChars[8] ^ 2);
            messageChars[40] = (char) (messageChars[17] ^ 5);
            messageChars[27] = (char) (messageChars[11] ^ 0xc);
            messageChars[33] = (char) (messageChars[35] ^ 8);
            messageChars[39] = (char) (messageChars[8] ^ 6);
            messageChars[29] = (char) (messageChars[33] ^ 0xf);
            messageChars[23] = (char) (messageChars[33] ^ 6);
            messageChars[10] = (char) (messageChars[39] ^ 1);
            messageChars[16] = (char) (messageChars[33] ^ 0x1b);
            messageChars[21] = (char) (messageChars[5] ^ 0x14);
            messageChars[13] = (char) (messageChars[37] ^ 4);
            messageChars[38] = (char) (messageChars[28] ^ 0xf);
            messageChars[12] = (char) (messageChars[2] ^ 0x70);
            messageChars[22] = (char) (messageChars[21] ^ 1);
            messageChars[14] = (char) (messageChars[32] ^ 0x1a);
            messageChars[0] = (char) (messageChars[17] ^ 0x32);
            messageChars[15] = (char) (messageChars[29] ^ 0x15);
            messageChars[34] = (char) (messageChars[17] ^ 0x41);
            messageChars[26] = (char) (messageChars[23] ^ 0x1c);
            messageChars[19] = (char) (messageChars[39] ^ 0x45);
            messageChars[9] = (char) (messageChars[3] ^ 0x4f);
            messageChars[1] = (char) (messageChars[5] ^ 0x33);
            messageChars[25] = (char) (messageChars[15] ^ 0x1a);
            messageChars[7] = (char) (messageChars[24] ^ 0x16);
            // Logs the rejection before the marker is written, so the log entry appears even when
            // bundle is null.
            Log.e(tag, new String(messageChars).intern());
            char[] keyChars = new char[14];
            keyChars[4] = (char) (0xffff91e8 ^ 0xffff91bb);
            keyChars[8] = (char) (keyChars[4] ^ 0x26);
            keyChars[10] = (char) (keyChars[4] ^ 0x10);
            keyChars[13] = (char) (keyChars[8] ^ 0x10);
            keyChars[7] = (char) (keyChars[4] ^ 0x27);
            keyChars[0] = (char) (keyChars[13] ^ 4);
            keyChars[6] = (char) (keyChars[10] ^ 0x22);
            keyChars[1] = (char) (keyChars[10] ^ 0x36);
            keyChars[11] = (char) (keyChars[13] ^ 0xa);
            keyChars[9] = (char) (keyChars[11] ^ 0x1c);
            keyChars[12] = (char) (keyChars[0] ^ 5);
            keyChars[5] = (char) (keyChars[0] ^ 0x15);
            keyChars[3] = (char) (keyChars[0] ^ 9);
            keyChars[2] = (char) (keyChars[4] ^ 0x27);
            String key = new String(keyChars).intern();
            char[] valueChars = new char[4];
            valueChars[1] = (char) (0x4c4c ^ 0x4c7c);
            valueChars[3] = (char) (valueChars[1] ^ 4);
            valueChars[2] = (char) (valueChars[1] ^ 0);
            valueChars[0] = (char) (valueChars[3] ^ 5);
            // handleResult may pass a null bundle; onAuthenticationResult ignores it.
            if (bundle != null) {
                bundle.putString(key, new String(valueChars).intern());
            }
            // false reaches handleResult, where, with proceed true, it routes the bundle to
            // onAuthenticationResult.
            return false;
        }
        return true;
    }

    /**
     * Stores the session id, params and listener, starts a new result bundle and the timer, then
     * starts authentication. Exceptions from startAuthentication reach the caller directly;
     * worker-thread failures arrive through the listener instead.
     */
    public void startEnrol(String sessionId, Bundle params, Authenticator.AuthCallback listener) throws Exception {
        this.sessionId = sessionId;
        this.params = params;
        this.listener = listener;
        this.result = new Bundle();

        sessionStore.start();

        startAuthentication();
    }

    /**
     * Routing traced: proceed true and a rejected bundle go to onAuthenticationResult, which
     * ignores null. Proceed false, or a bundle that passes, or a cipher still null (validateBundle
     * returns true) all clear the stored entries and call onCancel. Because of the short-circuit,
     * validateBundle runs, and may mark the bundle, only when proceed is true.
     */
    public void handleResult(boolean proceed, @Nullable Bundle bundle, Authenticator.CancelCallback cancelCallback) {
        if (proceed && (!validateBundle(bundle))) {
            onAuthenticationResult(bundle);
        } else {
            clearStoredData();
            cancelCallback.onCancel();
        }
    }

    /**
     * Same as startEnrol but records userIds instead of sessionId, so sessionId keeps whatever
     * value an earlier startEnrol left.
     */
    public void startVerify(String[] userIds, Bundle params, Authenticator.AuthCallback listener) throws Exception {
        this.userIds = userIds;
        this.params = params;
        this.listener = listener;
        this.result = new Bundle();

        sessionStore.start();

        startAuthentication();
    }

    /**
     * Validates the input on the caller thread, then does the slow work on a new thread. Every
     * worker outcome ends in finishWithResult, which posts the callback to the main thread.
     */
    private void startAuthentication() throws Exception {

        char[] keyChars = new char[5];
        keyChars[3] = (char) (0xe15 ^ 0xe60);
        keyChars[4] = (char) (keyChars[3] ^ 0x10);
        keyChars[2] = (char) (keyChars[3] ^ 0x19);
        keyChars[0] = (char) (keyChars[4] ^ 0x13);
        keyChars[1] = (char) (keyChars[0] ^ 0x17);
        // A missing value, or a params bundle without that key, gives null through the default
        // argument.
        final String inputValue = BundleUtils.getString(params, new String(keyChars).intern(), null);
        // The missing-input failure fires synchronously on the caller thread with code 1009. No
        // thread starts, result is not persisted and the timer already started is not recorded.
        if (inputValue == null) {
            char[] messageChars = new char[20];
            messageChars[11] = (char) (0x57b7 ^ 0x5797);
            messageChars[4] = (char) (messageChars[11] ^ 0x41);
            messageChars[18] = (char) (messageChars[4] ^ 4);
            messageChars[8] = (char) (messageChars[11] ^ 0x4f);
            messageChars[9] = (char) (messageChars[8] ^ 0xb);
            messageChars[12] = (char) (messageChars[4] ^ 0x11);
            messageChars[3] = (char) (messageChars[9] ^ 0x14);
            messageChars[0] = (char) (messageChars[9] ^ 0x2a);
            messageChars[19] = (char) (messageChars[12] ^ 0x14);
            messageChars[17] = (char) (messageChars[18] ^ 1);
            messageChars[6] = (char) (messageChars[17] ^ 0x17);
            messageChars[5] = (char) (messageChars[0] ^ 0x3d);
            messageChars[16] = (char) (messageChars[12] ^ 0x19);
            messageChars[1] = (char) (messageChars[3] ^ 0x1f);
            messageChars[10] = (char) (messageChars[5] ^ 0x16);
            messageChars[14] = (char) (messageChars[1] ^ 0);
            messageChars[7] = (char) (messageChars[1] ^ 0xc);
            messageChars[13] = (char) (messageChars[12] ^ 2);
            messageChars[15] = (char) (messageChars[11] ^ 0x56);
            messageChars[2] = (char) (messageChars[14] ^ 0x4f);
            listener.onFailure(authenticator, 1009, new String(messageChars).intern());
            return;
        }
        // A plain thread per call with no handle kept, so nothing here can join or stop it.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The handler is chosen by the authenticator's model id and kept in the field,
                    // where validateBundle later reads it.
                    cipher = AuthHandlerFactory.create(authenticator.getModelId());

                    // The boolean tells the handler whether this is a silent enrolment, taken from
                    // mode rather than from silent.
                    byte[] capturePayload = cipher.encode(inputValue, params, isSilentEnrol());

                    // Enrolment data goes into result before initSession receives result, so the
                    // exchanger already sees those entries.
                    if (silent) {
                        storeEnrolmentData();
                    }

                    captureListener.initSession(capturePayload, params, result);
                } catch (Exception e) {
                    char[] messageChars = new char[37];
                    messageChars[5] = (char) (0xffff913f ^ 0xffff915e);
                    messageChars[12] = (char) (messageChars[5] ^ 0x41);
                    messageChars[16] = (char) (messageChars[12] ^ 0x49);
                    messageChars[28] = (char) (messageChars[12] ^ 0x43);
                    messageChars[35] = (char) (messageChars[28] ^ 0x59);
                    messageChars[11] = (char) (messageChars[12] ^ 0x45);
                    messageChars[34] = (char) (messageChars[35] ^ 0x54);
                    messageChars[8] = (char) (messageChars[35] ^ 0x59);
                    messageChars[17] = (char) (messageChars[28] ^ 0x10);
                    messageChars[22] = (char) (messageChars[5] ^ 8);
                    messageChars[21] = (char) (messageChars[16] ^ 0x1d);
                    messageChars[13] = (char) (messageChars[28] ^ 0x11);
                    messageChars[32] = (char) (messageChars[35] ^ 0x53);
                    messageChars[7] = (char) (messageChars[11] ^ 0x16);
                    messageChars[19] = (char) (messageChars[16] ^ 0x1b);
                    messageChars[33] = (char) (messageChars[17] ^ 0x1c);
                    messageChars[14] = (char) (messageChars[11] ^ 0);
                    messageChars[29] = (char) (messageChars[13] ^ 0x17);
                    messageChars[18] = (char) (messageChars[8] ^ 0x17);
                    messageChars[31] = (char) (messageChars[11] ^ 0x11);
                    messageChars[9] = (char) (messageChars[8] ^ 0xc);
                    messageChars[1] = (char) (messageChars[17] ^ 0x21);
                    messageChars[2] = (char) (messageChars[9] ^ 0x3f);
                    messageChars[0] = (char) (messageChars[2] ^ 3);
                    messageChars[10] = (char) (messageChars[9] ^ 0xb);
                    messageChars[23] = (char) (messageChars[2] ^ 0x3f);
                    messageChars[27] = (char) (messageChars[18] ^ 0xc);
                    messageChars[26] = (char) (messageChars[34] ^ 0xb);
                    messageChars[36] = (char) (messageChars[7] ^ 0x53);
                    messageChars[4] = (char) (messageChars[2] ^ 0x20);
                    messageChars[3] = (char) (messageChars[21] ^ 0x54);
                    messageChars[15] = (char) (messageChars[1] ^ 0x35);
                    messageChars[20] = (char) (messageChars[5] ^ 0);
                    messageChars[6] = (char) (messageChars[19] ^ 1);
                    messageChars[30] = (char) (messageChars[34] ^ 0x1e);
                    messageChars[24] = (char) (messageChars[27] ^ 0x16);
                    messageChars[25] = (char) (messageChars[26] ^ 0x45);
                    // The log text appends e.getMessage(), which is null for some exceptions and
                    // then adds the text "null".
                    String message = new String(messageChars).intern() + e.getMessage();
                    char[] tagChars = new char[4];
                    tagChars[3] = (char) (0xffffe6bd ^ 0xffffe6f3);
                    tagChars[1] = (char) (tagChars[3] ^ 0xf);
                    tagChars[2] = (char) (tagChars[1] ^ 0xe);
                    tagChars[0] = (char) (tagChars[1] ^ 5);
                    Log.e(new String(tagChars).intern(), message, e);
                    finishWithResult(2002, e.getMessage());
                    return;
                }
                // Reached only when the try block finished without throwing; code 0 leads
                // dispatchCallback to a success callback.
                finishWithResult(0, null);
            }
        }).start();
    }

    /**
     * Builds the parameters for a KeyStoreManager, ensures a key entry for sessionId and copies
     * its secret, its provider name and a stored value into result. It runs only on the worker
     * thread and only for silent operations.
     */
    private void storeEnrolmentData() throws Exception {
        Bundle authenticationParameters = new Bundle();
        char[] valueChars = new char[2];
        valueChars[1] = (char) (0x5a57 ^ 0x5a14);
        valueChars[0] = (char) (valueChars[1] ^ 6);
        authenticationParameters.putString(new String(storeParamKeyChars((0x2cb04e2 ^ 0x372827f6) + 53)).intern(), new String(valueChars).intern());

        char[] forwardedKeyChars = new char[13];
        forwardedKeyChars[0] = (char) (0xffffd3db ^ 0xffffd3b0);
        forwardedKeyChars[6] = (char) (forwardedKeyChars[0] ^ 0x19);
        forwardedKeyChars[12] = (char) (forwardedKeyChars[6] ^ 0);
        forwardedKeyChars[5] = (char) (forwardedKeyChars[0] ^ 4);
        forwardedKeyChars[8] = (char) (forwardedKeyChars[12] ^ 0x3d);
        forwardedKeyChars[3] = (char) (forwardedKeyChars[6] ^ 0x21);
        forwardedKeyChars[7] = (char) (forwardedKeyChars[5] ^ 0xa);
        forwardedKeyChars[2] = (char) (forwardedKeyChars[12] ^ 0xb);
        forwardedKeyChars[10] = (char) (forwardedKeyChars[6] ^ 0x16);
        forwardedKeyChars[11] = (char) (forwardedKeyChars[10] ^ 1);
        forwardedKeyChars[9] = (char) (forwardedKeyChars[11] ^ 0x17);
        forwardedKeyChars[1] = (char) (forwardedKeyChars[8] ^ 0x2a);
        forwardedKeyChars[4] = (char) (forwardedKeyChars[10] ^ 0x10);
        String forwardedKey = new String(forwardedKeyChars).intern();
        // The value is copied under the same key only when params has it, so the authenticator
        // receives one or two entries.
        String forwardedValue = BundleUtils.getString(params, forwardedKey, null);
        if (forwardedValue != null) {
            authenticationParameters.putString(forwardedKey, forwardedValue);
        }

        KeyStoreManager keysStore = AuthFactory.createAuthenticator(context, authenticationParameters);

        // If the store already holds sessionId, the method returns before writing anything into
        // result, so the secret, provider and stored value are all absent in that case.
        if (keysStore.containsKey(sessionId)) {
            return;
        }
        // It stays empty when params has no encoded value, and updateParameters is still called
        // with the empty bundle.
        Bundle keyParams = new Bundle();

        String encodedValue = BundleUtils.getString(params, new String(encodedParamKeyChars(81 - 567470346 ^ 0xc3cb76ff)).intern(), null);
        if (encodedValue != null) {
            // Base64.decode throws IllegalArgumentException on malformed input; that exception
            // propagates to the worker's catch and is reported as 2002.
            byte[] decodedBytes = Base64.decode(encodedValue, Base64.DEFAULT);
            keyParams.putByteArray(new String(byteArrayKeyChars(-102 - 27859208 ^ 0x84793d37)).intern(), decodedBytes);
        }

        keysStore.updateParameters(sessionId, keyParams);

        // The secret is copied only when encoded input was supplied. A null secret is replaced by
        // a one-character fallback, so in that case the key is always present in result.
        if (encodedValue != null) {
            String keyValue = keysStore.getSecret(sessionId);
            String keyValueKey = new String(keyValueKeyChars((0x311864b3 ^ 0x2383c724) - 74)).intern();
            if (keyValue != null) {
                result.putString(keyValueKey, keyValue);
            } else {
                char[] fallbackChars = {(char) (0xffffac60 ^ 0xffffac10)};
                result.putString(keyValueKey, new String(fallbackChars).intern());
            }
        }

        // The provider name is written even when it is null; Bundle.putString accepts a null
        // value.
        String provider = keysStore.getProvider();
        char[] providerKeyChars = new char[12];
        providerKeyChars[4] = (char) (0xffff8d71 ^ 0xffff8d05);
        providerKeyChars[7] = (char) (providerKeyChars[4] ^ 0x11);
        providerKeyChars[1] = (char) (providerKeyChars[7] ^ 0);
        providerKeyChars[6] = (char) (providerKeyChars[7] ^ 0x17);
        providerKeyChars[0] = (char) (providerKeyChars[1] ^ 0xe);
        providerKeyChars[11] = (char) (providerKeyChars[1] ^ 0);
        providerKeyChars[2] = (char) (providerKeyChars[0] ^ 0x12);
        providerKeyChars[5] = (char) (providerKeyChars[4] ^ 0x1b);
        providerKeyChars[9] = (char) (providerKeyChars[7] ^ 0x1c);
        providerKeyChars[8] = (char) (providerKeyChars[2] ^ 0x2d);
        providerKeyChars[10] = (char) (providerKeyChars[9] ^ 9);
        providerKeyChars[3] = (char) (providerKeyChars[7] ^ 0x36);
        result.putString(new String(providerKeyChars).intern(), provider);

        // readStoredValue never returns null, so this entry always holds a string once this point
        // is reached.
        String storedValue = readStoredValue();
        char[] storedKeyChars = new char[13];
        storedKeyChars[9] = (char) (0xffffe726 ^ 0xffffe772);
        storedKeyChars[12] = (char) (storedKeyChars[9] ^ 0x31);
        storedKeyChars[8] = (char) (storedKeyChars[12] ^ 0);
        storedKeyChars[10] = (char) (storedKeyChars[9] ^ 0x2d);
        storedKeyChars[0] = (char) (storedKeyChars[10] ^ 0x1d);
        storedKeyChars[7] = (char) (storedKeyChars[12] ^ 0x17);
        storedKeyChars[5] = (char) (storedKeyChars[12] ^ 0x11);
        storedKeyChars[2] = (char) (storedKeyChars[12] ^ 0x11);
        storedKeyChars[1] = (char) (storedKeyChars[9] ^ 0x35);
        storedKeyChars[4] = (char) (storedKeyChars[1] ^ 0x32);
        storedKeyChars[6] = (char) (storedKeyChars[12] ^ 0xa);
        storedKeyChars[11] = (char) (storedKeyChars[4] ^ 0x23);
        storedKeyChars[3] = (char) (storedKeyChars[8] ^ 4);
        result.putString(new String(storedKeyChars).intern(), storedValue);
    }

    /**
     * Asks secure storage for a value derived from the model id. When that returns null, a fixed
     * four-character default is used, so callers always get a non-null string.
     */
    private String readStoredValue() throws Exception {

        String storedValue = SecureStorageProvider.encryptName(context, authenticator.getModelId());
        if (storedValue == null) {
            char[] defaultChars = new char[4];
            defaultChars[2] = (char) (0xffff91b6 ^ 0xffff91d8);
            defaultChars[1] = (char) (defaultChars[2] ^ 1);
            defaultChars[3] = (char) (defaultChars[1] ^ 0xa);
            defaultChars[0] = (char) (defaultChars[2] ^ 0x20);
            storedValue = new String(defaultChars).intern();
        }
        return storedValue;
    }

    /**
     * Removes four named entries from one storage area. handleResult calls this on its cancel
     * branch before notifying the cancel callback.
     */
    private void clearStoredData() {
        String[] data = {
                new String(firstEntryChars(310159225 - 114744418 - 52)).intern(),
                new String(secondEntryChars((0x13e56b33 ^ 0xaba29bd) - 10)).intern(),
                new String(thirdEntryChars((0x66203b5c ^ 0x6a53369) - 128)).intern(),
                new String(fourthEntryChars(-107 - 199910185 ^ 0xfad1ba39)).intern(),
        };

        char[] nameChars = new char[10];
        nameChars[8] = (char) (0xffffc918 ^ 0xffffc976);
        nameChars[7] = (char) (nameChars[8] ^ 1);
        nameChars[5] = (char) (nameChars[8] ^ 0x1d);
        nameChars[4] = (char) (nameChars[8] ^ 0);
        nameChars[9] = (char) (nameChars[5] ^ 0);
        nameChars[2] = (char) (nameChars[9] ^ 7);
        nameChars[3] = (char) (nameChars[9] ^ 0x16);
        nameChars[6] = (char) (nameChars[2] ^ 0x1d);
        nameChars[0] = (char) (nameChars[2] ^ 0x11);
        nameChars[1] = (char) (nameChars[6] ^ 0x11);
        SecureStorageProvider.removeEntries(context, new String(nameChars).intern(), data);
    }

    /**
     * True only for SILENT_ENROL; a null mode gives false.
     */
    protected boolean isSilentEnrol() {
        return mode == Mode.SILENT_ENROL;
    }

    /**
     * Completes the operation. It stamps result with the current time in milliseconds as a decimal
     * string, records the elapsed time, adds the code and message when the code is nonzero,
     * persists result and posts the callback. It is called from the worker thread and from
     * onAuthenticationResult on its caller's thread; either way the listener runs later on the
     * main thread.
     */
    protected void finishWithResult(int code, String message) {

        try {
            char[] timeKeyChars = new char[5];
            timeKeyChars[0] = (char) (0x6650 ^ 0x6624);
            timeKeyChars[4] = (char) (timeKeyChars[0] ^ 0x1a);
            timeKeyChars[1] = (char) (timeKeyChars[0] ^ 0x1b);
            timeKeyChars[2] = (char) (timeKeyChars[4] ^ 5);
            timeKeyChars[3] = (char) (timeKeyChars[1] ^ 0xa);
            result.putString(new String(timeKeyChars).intern(), String.valueOf(System.currentTimeMillis()));

            sessionStore.recordElapsed(result);

            // A zero code leaves the error keys out, so a stored success bundle carries no error
            // fields.
            if (code != 0) {
                result.putInt(new String(errorCodeKeyChars(648136611 + 1373826931 - 10)).intern(), code);
                result.putString(new String(errorMessageKeyChars((0x93e7406 ^ 0x5b9b3bf7) + 87)).intern(), message);
            }
            char[] nameChars = new char[10];
            nameChars[0] = (char) (0x77cf ^ 0x77aa);
            nameChars[9] = (char) (nameChars[0] ^ 0x16);
            nameChars[3] = (char) (nameChars[0] ^ 0);
            nameChars[1] = (char) (nameChars[0] ^ 0x1d);
            nameChars[4] = (char) (nameChars[0] ^ 0xb);
            nameChars[7] = (char) (nameChars[9] ^ 0x1c);
            nameChars[6] = (char) (nameChars[4] ^ 7);
            nameChars[8] = (char) (nameChars[3] ^ 0xb);
            nameChars[5] = (char) (nameChars[6] ^ 0x1a);
            nameChars[2] = (char) (nameChars[7] ^ 0x1b);
            // Persisting comes before posting, so by the time a callback runs the bundle is
            // already saved; if saving throws, the catch below reports a failure instead.
            SecureStorageProvider.putBundle(context, new String(nameChars).intern(), result);
            final int errorCode = code;
            // Posting to the main looper means dispatchCallback runs after this method returns, on
            // the main thread, whichever thread called finishWithResult.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    dispatchCallback(errorCode, message);
                }
            });
        } catch (final Exception e) {
            // Any exception while filling or saving result ends here. The original code is
            // replaced, so even a would-be success with code 0 is reported as a failure.
            final String modeLabel;
            // The label follows silent, while the error code below follows mode, so the two can
            // describe different cases.
            if (silent) {
                char[] labelChars = new char[12];
                labelChars[4] = (char) (0x62c6 ^ 0x62b5);
                labelChars[8] = (char) (labelChars[4] ^ 7);
                labelChars[2] = (char) (labelChars[4] ^ 0x14);
                labelChars[6] = (char) (labelChars[8] ^ 6);
                labelChars[11] = (char) (labelChars[4] ^ 0x1d);
                labelChars[1] = (char) (labelChars[4] ^ 0x16);
                labelChars[9] = (char) (labelChars[6] ^ 0x1b);
                labelChars[10] = (char) (labelChars[2] ^ 8);
                labelChars[3] = (char) (labelChars[10] ^ 6);
                labelChars[7] = (char) (labelChars[2] ^ 6);
                labelChars[5] = (char) (labelChars[1] ^ 0x11);
                labelChars[0] = (char) (labelChars[2] ^ 0x15);
                modeLabel = new String(labelChars).intern();
            } else {
                char[] labelChars = new char[14];
                labelChars[4] = (char) (0xffffef3f ^ 0xffffef5a);
                labelChars[11] = (char) (labelChars[4] ^ 0xc);
                labelChars[9] = (char) (labelChars[4] ^ 4);
                labelChars[1] = (char) (labelChars[11] ^ 0x1c);
                labelChars[2] = (char) (labelChars[11] ^ 0x1d);
                labelChars[3] = (char) (labelChars[2] ^ 0x1c);
                labelChars[13] = (char) (labelChars[11] ^ 7);
                labelChars[5] = (char) (labelChars[11] ^ 7);
                labelChars[12] = (char) (labelChars[1] ^ 0x1a);
                labelChars[8] = (char) (labelChars[3] ^ 0xb);
                labelChars[7] = (char) (labelChars[4] ^ 0xc);
                labelChars[10] = (char) (labelChars[4] ^ 0x11);
                labelChars[0] = (char) (labelChars[7] ^ 8);
                labelChars[6] = (char) (labelChars[1] ^ 1);
                modeLabel = new String(labelChars).intern();
            }
            // 2002 for a silent enrol and 2001 for every other mode, the same pair
            // onAuthenticationResult uses.
            final int errorCode = isSilentEnrol() ? 2002 : 2001;
            char[] prefixChars = new char[11];
            prefixChars[10] = (char) (0x488f ^ 0x48af);
            prefixChars[7] = (char) (prefixChars[10] ^ 0x54);
            prefixChars[9] = (char) (prefixChars[7] ^ 0x10);
            prefixChars[0] = (char) (prefixChars[10] ^ 0x75);
            prefixChars[4] = (char) (prefixChars[9] ^ 0x14);
            prefixChars[2] = (char) (prefixChars[0] ^ 0x30);
            prefixChars[8] = (char) (prefixChars[7] ^ 0x11);
            prefixChars[3] = (char) (prefixChars[9] ^ 0x1c);
            prefixChars[6] = (char) (prefixChars[3] ^ 0x1b);
            prefixChars[5] = (char) (prefixChars[4] ^ 0x15);
            prefixChars[1] = (char) (prefixChars[0] ^ 0x3b);
            String prefix = new String(prefixChars).intern();
            char[] separatorChars = new char[8];
            separatorChars[5] = (char) (0xffff8546 ^ 0xffff8534);
            separatorChars[4] = (char) (separatorChars[5] ^ 0x1d);
            separatorChars[7] = (char) (separatorChars[5] ^ 0x52);
            separatorChars[1] = (char) (separatorChars[4] ^ 0xa);
            separatorChars[0] = (char) (separatorChars[7] ^ 0);
            separatorChars[2] = (char) (separatorChars[4] ^ 0x1d);
            separatorChars[3] = (char) (separatorChars[4] ^ 0x1d);
            separatorChars[6] = (char) (separatorChars[3] ^ 0x48);
            // The composed text is used only for the log; the listener receives only
            // e.getMessage(), which may be null.
            String errorMessage = prefix + modeLabel + new String(separatorChars).intern() + e.getMessage();
            char[] tagChars = new char[4];
            tagChars[0] = (char) (0xffffc25a ^ 0xffffc21e);
            tagChars[3] = (char) (tagChars[0] ^ 0xa);
            tagChars[1] = (char) (tagChars[3] ^ 0xf);
            tagChars[2] = (char) (tagChars[0] ^ 0xb);
            Log.e(new String(tagChars).intern(),
                    errorMessage, e);

            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    dispatchCallback(errorCode, e.getMessage());
                }
            });
        }
    }

    /**
     * Null until the worker thread creates the handler. While it is null, validateBundle accepts
     * every bundle, which sends handleResult to its cancel branch.
     */
    private AuthHandler cipher;


    /**
     * The parameter shadows the result field: putAll merges this argument into params, while
     * finishWithResult writes to the field. A null argument returns without any callback. Every
     * other path finishes with a nonzero code: 2 when the prompt code is missing, or 2002/2001
     * with text from getPrompt.
     */
    public void onAuthenticationResult(@Nullable Bundle result) {
        if (result == null) {
            return;
        }
        // Keys in the incoming bundle overwrite entries of the same name in params, and the
        // caller's params object changes in place.
        params.putAll(result);

        char[] promptKeyChars = new char[14];
        promptKeyChars[10] = (char) (0xffffd995 ^ 0xffffd9d6);
        promptKeyChars[12] = (char) (promptKeyChars[10] ^ 0x27);
        promptKeyChars[5] = (char) (promptKeyChars[12] ^ 0x10);
        promptKeyChars[13] = (char) (promptKeyChars[5] ^ 0x11);
        promptKeyChars[6] = (char) (promptKeyChars[5] ^ 0x15);
        promptKeyChars[0] = (char) (promptKeyChars[12] ^ 5);
        promptKeyChars[3] = (char) (promptKeyChars[13] ^ 0xd);
        promptKeyChars[4] = (char) (promptKeyChars[10] ^ 0x10);
        promptKeyChars[8] = (char) (promptKeyChars[4] ^ 0x26);
        promptKeyChars[9] = (char) (promptKeyChars[0] ^ 0x12);
        promptKeyChars[2] = (char) (promptKeyChars[9] ^ 7);
        promptKeyChars[1] = (char) (promptKeyChars[10] ^ 0x36);
        promptKeyChars[7] = (char) (promptKeyChars[6] ^ 0x15);
        promptKeyChars[11] = (char) (promptKeyChars[1] ^ 0x1a);
        // -1 is the default for a missing key, so a stored value of exactly -1 counts as missing
        // too.
        int promptCode = BundleUtils.getInt(params, new String(promptKeyChars).intern(), -1);
        // Example: if the merged params lack the prompt key, getInt returns -1 and the operation
        // finishes with code 2.
        if (promptCode == -1) {
            char[] messageChars = new char[43];
            messageChars[24] = (char) (0x7b1a ^ 0x7b6f);
            messageChars[16] = (char) (messageChars[24] ^ 0x1c);
            messageChars[19] = (char) (messageChars[16] ^ 0x49);
            messageChars[13] = (char) (messageChars[19] ^ 0x43);
            messageChars[35] = (char) (messageChars[13] ^ 0xe);
            messageChars[30] = (char) (messageChars[24] ^ 0x10);
            messageChars[4] = (char) (messageChars[30] ^ 0x45);
            messageChars[5] = (char) (messageChars[24] ^ 0x34);
            messageChars[26] = (char) (messageChars[24] ^ 0x55);
            messageChars[40] = (char) (messageChars[5] ^ 0x2f);
            messageChars[38] = (char) (messageChars[40] ^ 0x1d);
            messageChars[34] = (char) (messageChars[16] ^ 0x49);
            messageChars[15] = (char) (messageChars[26] ^ 0x54);
            messageChars[36] = (char) (messageChars[35] ^ 4);
            messageChars[12] = (char) (messageChars[4] ^ 0x49);
            messageChars[21] = (char) (messageChars[13] ^ 0x17);
            messageChars[18] = (char) (messageChars[19] ^ 0x4e);
            messageChars[22] = (char) (messageChars[36] ^ 8);
            messageChars[17] = (char) (messageChars[34] ^ 0x4f);
            messageChars[10] = (char) (messageChars[19] ^ 0x4e);
            messageChars[28] = (char) (messageChars[17] ^ 0);
            messageChars[25] = (char) (messageChars[5] ^ 0x32);
            messageChars[31] = (char) (messageChars[40] ^ 0x4e);
            messageChars[33] = (char) (messageChars[40] ^ 0x1d);
            messageChars[9] = (char) (messageChars[18] ^ 0xb);
            messageChars[39] = (char) (messageChars[28] ^ 6);
            messageChars[11] = (char) (messageChars[24] ^ 1);
            messageChars[2] = (char) (messageChars[38] ^ 0x1c);
            messageChars[1] = (char) (messageChars[10] ^ 0x2a);
            messageChars[27] = (char) (messageChars[17] ^ 0x2c);
            messageChars[32] = (char) (messageChars[38] ^ 0x1a);
            messageChars[37] = (char) (messageChars[38] ^ 0);
            messageChars[8] = (char) (messageChars[36] ^ 1);
            messageChars[14] = (char) (messageChars[9] ^ 4);
            messageChars[42] = (char) (messageChars[5] ^ 0x6f);
            messageChars[6] = (char) (messageChars[16] ^ 0x1c);
            messageChars[23] = (char) (messageChars[16] ^ 0x1d);
            messageChars[0] = (char) (messageChars[18] ^ 0x2f);
            messageChars[3] = (char) (messageChars[36] ^ 0x3a);
            messageChars[20] = (char) (messageChars[39] ^ 0x3a);
            messageChars[41] = (char) (messageChars[19] ^ 0x47);
            messageChars[29] = (char) (messageChars[19] ^ 0x44);
            messageChars[7] = (char) (messageChars[13] ^ 0x17);
            finishWithResult(2, new String(messageChars).intern());
            return;
        }

        char[] secondKeyChars = new char[16];
        secondKeyChars[8] = (char) (0x1501 ^ 0x1564);
        secondKeyChars[14] = (char) (secondKeyChars[8] ^ 0xb);
        secondKeyChars[12] = (char) (secondKeyChars[8] ^ 0xb);
        secondKeyChars[6] = (char) (secondKeyChars[14] ^ 0x1d);
        secondKeyChars[3] = (char) (secondKeyChars[14] ^ 0x1c);
        secondKeyChars[13] = (char) (secondKeyChars[8] ^ 0xc);
        secondKeyChars[0] = (char) (secondKeyChars[6] ^ 1);
        secondKeyChars[1] = (char) (secondKeyChars[0] ^ 0x17);
        secondKeyChars[15] = (char) (secondKeyChars[6] ^ 0x14);
        secondKeyChars[5] = (char) (secondKeyChars[14] ^ 0xb);
        secondKeyChars[2] = (char) (secondKeyChars[1] ^ 0x11);
        secondKeyChars[11] = (char) (secondKeyChars[8] ^ 0xc);
        secondKeyChars[9] = (char) (secondKeyChars[13] ^ 4);
        secondKeyChars[4] = (char) (secondKeyChars[1] ^ 0xc);
        secondKeyChars[7] = (char) (secondKeyChars[5] ^ 0x37);
        secondKeyChars[10] = (char) (secondKeyChars[14] ^ 0xf);
        BundleUtils.getInt(params, new String(secondKeyChars).intern(), -1);

        // Example: a prompt code of 7 is looked up through captureProvider, and that text becomes
        // the failure message.
        String message = getPrompt(promptCode);

        // Even with a valid prompt code this finishes as a failure, with 2002 for a silent enrol
        // and 2001 otherwise.
        finishWithResult(isSilentEnrol() ? 2002 : 2001, message);
    }

    /**
     * Reports the operation as cancelled to the listener.
     */
    public void abort() {
        // Calls dispatchCallback directly with code 5 instead of going through finishWithResult.
        // The listener's onFailure therefore runs synchronously on the caller's thread, and result
        // is neither stamped nor persisted.
        char[] messageChars = new char[35];
        messageChars[15] = (char) (0xffffadf9 ^ 0xffffad9c);
        messageChars[26] = (char) (messageChars[15] ^ 6);
        messageChars[28] = (char) (messageChars[26] ^ 0xd);
        messageChars[31] = (char) (messageChars[26] ^ 0xf);
        messageChars[5] = (char) (messageChars[15] ^ 0x11);
        messageChars[34] = (char) (messageChars[15] ^ 1);
        messageChars[12] = (char) (messageChars[5] ^ 1);
        messageChars[30] = (char) (messageChars[28] ^ 0xb);
        messageChars[17] = (char) (messageChars[26] ^ 0x17);
        messageChars[23] = (char) (messageChars[34] ^ 0xb);
        messageChars[14] = (char) (messageChars[28] ^ 6);
        messageChars[18] = (char) (messageChars[34] ^ 0xd);
        messageChars[2] = (char) (messageChars[31] ^ 0);
        messageChars[27] = (char) (messageChars[5] ^ 0x15);
        messageChars[32] = (char) (messageChars[18] ^ 5);
        messageChars[29] = (char) (messageChars[32] ^ 0xf);
        messageChars[22] = (char) (messageChars[28] ^ 7);
        messageChars[13] = (char) (messageChars[27] ^ 0x15);
        messageChars[25] = (char) (messageChars[26] ^ 0x43);
        messageChars[0] = (char) (messageChars[22] ^ 0x3a);
        messageChars[21] = (char) (messageChars[23] ^ 0x1b);
        messageChars[3] = (char) (messageChars[27] ^ 4);
        messageChars[4] = (char) (messageChars[25] ^ 0x4e);
        messageChars[7] = (char) (messageChars[26] ^ 0x30);
        messageChars[24] = (char) (messageChars[0] ^ 0x3d);
        messageChars[16] = (char) (messageChars[31] ^ 2);
        messageChars[19] = (char) (messageChars[32] ^ 0xf);
        messageChars[1] = (char) (messageChars[34] ^ 0xd);
        messageChars[11] = (char) (messageChars[17] ^ 0x15);
        messageChars[6] = (char) (messageChars[28] ^ 0x4e);
        messageChars[9] = (char) (messageChars[19] ^ 0x33);
        messageChars[33] = (char) (messageChars[25] ^ 0x45);
        messageChars[20] = (char) (messageChars[13] ^ 0x15);
        messageChars[8] = (char) (messageChars[22] ^ 0x3b);
        messageChars[10] = (char) (messageChars[6] ^ 0);
        // A nonzero code, so this always reaches onFailure and needs listener to have been set by
        // a start method.
        dispatchCallback(5, new String(messageChars).intern());
    }

}
