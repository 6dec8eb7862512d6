/*
 * Runs one fingerprint capture screen on top of CaptureFragment. startCapture checks that a
 * fingerprint is ready and whether a stored key is missing, then builds session option bits from
 * extras, SDK level and fields. It then either completes at once through a KeyStoreSigner or
 * builds a DeregistrationMode session that signs a fixed payload asynchronously. The session
 * callback turns terminal codes, signatures and intermediate codes into messages through
 * handleResult, into attempt bundles through sendResult, and into calls to reportFailure or
 * completeCapture. The fields capturing, skipNextPause, pendingResume and authenticated are shared
 * between that callback and onAuthStart, onPause, onResume, onStop and onVisibilityChanged, which
 * start, restart or stop capture. storedKeyMissing, set during startCapture, gates the key
 * deletion in deleteKey and onStop, and keys, tags and messages are assembled at run time from
 * chained XOR of char values.
 */
package com.qualevik.sdk.authenticator.capture;

import com.qualevik.sdk.authenticator.R;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.qualevik.sdk.authenticator.Authenticator;
import com.qualevik.sdk.authenticator.AuthenticatorInitializer;
import com.qualevik.sdk.authenticator.AuthenticatorResolver;
import com.qualevik.sdk.authenticator.authenticator.FingerprintAuthenticator;
import com.qualevik.sdk.authenticator.authenticator.StateFlags;
import com.qualevik.sdk.authenticator.loader.AttemptStore;
import com.qualevik.sdk.crypto.exception.SecurityFactoryException;

import app.crypto2.AuthFactory;
import app.crypto2.KeyStoreManager;
import app.fingerprint.FingerprintDialogFragment;
import app.fingerprint.FingerprintResultCallback;
import app.fingerprint.DeregistrationMode;
import app.fingerprint.KeyStoreSigner;
import app.util.device.DeviceRegistry;

import java.security.InvalidAlgorithmParameterException;
import java.security.KeyStoreException;
import java.security.UnrecoverableKeyException;

/**
 * Fingerprint capture screen. It signs a fixed payload through a DeregistrationMode, turns the
 * session callbacks into messages and result bundles, and stops or restarts capture as the screen
 * pauses, resumes or changes visibility.
 */
public class FingerprintCaptureFragment extends CaptureFragment {
    public static final String FRAGMENT_TAG = "custom.finger.capture.fragment";

    /**
     * Marks an active capture. onAuthStart sets it before calling startCapture, and onResume sets
     * it after calling startCapture. onVisibilityChanged(false) and the second onPause after a
     * start clear it. While it is true, onAuthStart and onResume start nothing new. Below SDK 21,
     * onResult returns early once it is false.
     */
    protected boolean capturing = false;
    /**
     * True after a successful signature or the silent completion path. While true, onPause does
     * not cancel, onResume does not restart, and onStop does not delete the key.
     */
    protected boolean authenticated = false;
    /**
     * Set by onVisibilityChanged(true) and cleared by onVisibilityChanged(false). onResume reads
     * it but does not clear it, so while it stays true, a later resume that meets the other
     * conditions can start capture again.
     */
    private boolean pendingResume = false;
    /**
     * Starts true and is set true again whenever capture starts from onAuthStart or onResume. The
     * first onPause while capturing only sets it false, and the next one takes the stop path.
     * Example: a start leaves it true, pause 1 keeps capturing true and sets this false, and pause
     * 2 clears capturing.
     */
    private boolean skipNextPause = true;
    /**
     * Passed unchanged to recordFailedAttempt, reportFailure and completeCapture. It stays DEFAULT
     * until setDelay replaces it.
     */
    private Delay delay = Delay.DEFAULT;
    /**
     * Holds the last code given to onCode and is zero before any such call. sendResult writes it
     * into both the result bundle and the attempt container, so a result sent after onCode carries
     * the latest code.
     */
    protected int state;
    /**
     * Read only when startCapture builds its flags, where true adds bit 0x80.
     */
    private boolean allowFallback;
    /**
     * Computed in startCapture as "key alias present and stored key absent". deleteKey and onStop
     * delete the key under the resolved id only while it is true. Nothing in this class clears it
     * after a deletion.
     */
    private boolean storedKeyMissing;
    /**
     * Null means not yet checked. checkKeyExists fills it once and then returns the cached answer,
     * so this fragment does not see a key added or removed after the first check.
     */
    private Boolean keyExistsCache = null;
    /**
     * Assigned in startCapture when a session is built, and this class never sets it back to null.
     * After a later start that fails before building a new session, it still refers to the
     * previous session. onVisibilityChanged, reportFailure and onData stop the session through
     * this field.
     */
    protected DeregistrationMode fingerprintSession;

    /**
     * Builds an 11-char array from the seed alone. One slot is the seed XOR a fixed constant, and
     * every other slot is an earlier slot XOR a small constant, so the slots must be filled in
     * this order. sendResult turns the result into the key of a boolean extra.
     */
    private char[] decodeResultFlagKey(int seed) {
        char[] chars = new char[11];
        // The int XOR is cast to char, which keeps only the low 16 bits, so the 0xffff high half
        // of the constant has no effect on the character.
        chars[8] = (char) (0xffff893c ^ seed);
        chars[10] = (char) (chars[8] ^ 0xe);
        chars[5] = (char) (chars[8] ^ 6);
        chars[7] = (char) (chars[8] ^ 2);
        chars[4] = (char) (chars[7] ^ 7);
        chars[9] = (char) (chars[5] ^ 1);
        chars[6] = (char) (chars[4] ^ 0xf);
        chars[3] = (char) (chars[6] ^ 0x4d);
        chars[2] = (char) (chars[3] ^ 0x45);
        chars[1] = (char) (chars[8] ^ 0xd);
        chars[0] = (char) (chars[3] ^ 0x5d);
        return chars;
    }

    private char[] decodeCaptureErrorMessage(int seed) {
        return new char[0];
    }

    /**
     * Same chained scheme with 30 chars. loadCaptureMatcher passes the resulting name to the
     * resolver when it looks up the dialog class.
     */
    private char[] decodeResolverName(int seed) {
        char[] chars = new char[30];
        chars[2] = (char) (0xffffce68 ^ seed);
        chars[5] = (char) (chars[2] ^ 0x1e);
        chars[20] = (char) (chars[2] ^ 0x16);
        chars[13] = (char) (chars[20] ^ 0x4b);
        chars[17] = (char) (chars[20] ^ 0x11);
        chars[8] = (char) (chars[13] ^ 0x47);
        chars[28] = (char) (chars[5] ^ 3);
        chars[25] = (char) (chars[17] ^ 0x13);
        chars[23] = (char) (chars[17] ^ 6);
        chars[24] = (char) (chars[20] ^ 4);
        chars[14] = (char) (chars[25] ^ 4);
        chars[16] = (char) (chars[8] ^ 0x19);
        chars[21] = (char) (chars[17] ^ 0x5a);
        chars[15] = (char) (chars[13] ^ 0x4f);
        chars[3] = (char) (chars[28] ^ 0x1a);
        chars[7] = (char) (chars[23] ^ 0x14);
        chars[9] = (char) (chars[2] ^ 0x1d);
        chars[11] = (char) (chars[17] ^ 0x11);
        chars[19] = (char) (chars[21] ^ 0x5c);
        chars[27] = (char) (chars[3] ^ 0x11);
        chars[22] = (char) (chars[15] ^ 7);
        chars[29] = (char) (chars[28] ^ 0x1a);
        chars[4] = (char) (chars[21] ^ 0x41);
        chars[18] = (char) (chars[2] ^ 6);
        chars[0] = (char) (chars[22] ^ 5);
        chars[6] = (char) (chars[18] ^ 0x5b);
        chars[10] = (char) (chars[21] ^ 0x49);
        chars[1] = (char) (chars[18] ^ 0);
        chars[12] = (char) (chars[13] ^ 0x5c);
        chars[26] = (char) (chars[13] ^ 0x43);
        return chars;
    }

    /**
     * Same chained scheme with 9 chars. startCapture turns the string into the bytes the session
     * signs, so changing the seed changes the signed data.
     */
    private char[] decodePayload(int seed) {
        char[] chars = new char[9];
        chars[4] = (char) (0xe4b ^ seed);
        chars[7] = (char) (chars[4] ^ 0xb);
        chars[5] = (char) (chars[7] ^ 2);
        chars[3] = (char) (chars[4] ^ 0);
        chars[2] = (char) (chars[4] ^ 0xd);
        chars[6] = (char) (chars[5] ^ 0xb);
        chars[1] = (char) (chars[7] ^ 0xf);
        chars[0] = (char) (chars[1] ^ 0xb);
        chars[8] = (char) (chars[1] ^ 0xd);
        return chars;
    }

    /**
     * Same chained scheme with 4 chars. startCapture uses it as the log tag for its warning and
     * its final error log.
     */
    private char[] decodeWarningTag(int seed) {
        char[] chars = new char[4];
        chars[0] = (char) (0x4bc6 ^ seed);
        chars[3] = (char) (chars[0] ^ 0xa);
        chars[2] = (char) (chars[0] ^ 0xb);
        chars[1] = (char) (chars[2] ^ 0xe);
        return chars;
    }

    /**
     * Same scheme with 13 chars. sendResult uses the string as the key for the state in the result
     * bundle, so readers of that bundle depend on this seed.
     */
    private char[] decodeStateKey(int seed) {
        char[] chars = new char[13];
        chars[6] = (char) (0x5992 ^ seed);
        chars[10] = (char) (chars[6] ^ 4);
        chars[5] = (char) (chars[6] ^ 0x15);
        chars[1] = (char) (chars[10] ^ 0x1e);
        chars[4] = (char) (chars[10] ^ 0x5e);
        chars[2] = (char) (chars[6] ^ 0x12);
        chars[9] = (char) (chars[4] ^ 0x43);
        chars[12] = (char) (chars[10] ^ 3);
        chars[3] = (char) (chars[10] ^ 0x1f);
        chars[7] = (char) (chars[10] ^ 4);
        chars[11] = (char) (chars[2] ^ 0x12);
        chars[8] = (char) (chars[5] ^ 4);
        chars[0] = (char) (chars[2] ^ 0xf);
        return chars;
    }

    /**
     * Same scheme with 14 chars. It is the log tag for the start message in startCapture.
     */
    private char[] decodeStartTag(int seed) {
        char[] chars = new char[14];
        chars[1] = (char) (0xffffda29 ^ seed);
        chars[4] = (char) (chars[1] ^ 0xc);
        chars[2] = (char) (chars[1] ^ 7);
        chars[11] = (char) (chars[1] ^ 0xc);
        chars[10] = (char) (chars[1] ^ 4);
        chars[12] = (char) (chars[4] ^ 0xb);
        chars[5] = (char) (chars[10] ^ 0x1f);
        chars[13] = (char) (chars[11] ^ 0x11);
        chars[7] = (char) (chars[2] ^ 0x1c);
        chars[8] = (char) (chars[13] ^ 0x15);
        chars[0] = (char) (chars[1] ^ 0xf);
        chars[6] = (char) (chars[8] ^ 7);
        chars[3] = (char) (chars[6] ^ 1);
        chars[9] = (char) (chars[3] ^ 0);
        return chars;
    }

    /**
     * Same scheme with 19 chars. isDeviceSecure reads the boolean extra under this key first.
     */
    private char[] decodeSilentModeKey(int seed) {
        char[] chars = new char[19];
        chars[9] = (char) (0x311d ^ seed);
        chars[4] = (char) (chars[9] ^ 9);
        chars[16] = (char) (chars[4] ^ 7);
        chars[10] = (char) (chars[9] ^ 0xe);
        chars[12] = (char) (chars[9] ^ 0x13);
        chars[14] = (char) (chars[10] ^ 8);
        chars[8] = (char) (chars[9] ^ 2);
        chars[13] = (char) (chars[12] ^ 6);
        chars[6] = (char) (chars[12] ^ 0x5a);
        chars[5] = (char) (chars[8] ^ 0x11);
        chars[0] = (char) (chars[8] ^ 0x16);
        chars[2] = (char) (chars[0] ^ 0x1f);
        chars[7] = (char) (chars[12] ^ 6);
        chars[11] = (char) (chars[12] ^ 7);
        chars[3] = (char) (chars[11] ^ 0x16);
        chars[18] = (char) (chars[12] ^ 0x1a);
        chars[1] = (char) (chars[11] ^ 0x1a);
        chars[15] = (char) (chars[8] ^ 0x11);
        chars[17] = (char) (chars[15] ^ 0x1b);
        return chars;
    }

    /**
     * Same scheme with 31 chars. It is the prefix of the error log line in the final catch of
     * startCapture, followed by the exception message.
     */
    private char[] decodeExceptionPrefix(int seed) {
        char[] chars = new char[31];
        chars[1] = (char) (0xfffff266 ^ seed);
        chars[11] = (char) (chars[1] ^ 0xc);
        chars[25] = (char) (chars[1] ^ 0x1d);
        chars[27] = (char) (chars[11] ^ 0xa);
        chars[3] = (char) (chars[27] ^ 8);
        chars[5] = (char) (chars[27] ^ 0x1d);
        chars[23] = (char) (chars[5] ^ 0x17);
        chars[30] = (char) (chars[1] ^ 0x49);
        chars[12] = (char) (chars[1] ^ 7);
        chars[7] = (char) (chars[12] ^ 0xf);
        chars[8] = (char) (chars[23] ^ 0x10);
        chars[29] = (char) (chars[11] ^ 0x5f);
        chars[14] = (char) (chars[7] ^ 8);
        chars[24] = (char) (chars[1] ^ 0x19);
        chars[21] = (char) (chars[30] ^ 0x58);
        chars[19] = (char) (chars[7] ^ 0x41);
        chars[9] = (char) (chars[29] ^ 0x4e);
        chars[20] = (char) (chars[11] ^ 0);
        chars[13] = (char) (chars[9] ^ 0);
        chars[4] = (char) (chars[9] ^ 0x11);
        chars[22] = (char) (chars[11] ^ 6);
        chars[15] = (char) (chars[5] ^ 0x11);
        chars[6] = (char) (chars[30] ^ 0);
        chars[17] = (char) (chars[21] ^ 0xc);
        chars[2] = (char) (chars[25] ^ 0x1a);
        chars[28] = (char) (chars[19] ^ 0x4e);
        chars[16] = (char) (chars[19] ^ 0x41);
        chars[0] = (char) (chars[3] ^ 0x21);
        chars[18] = (char) (chars[13] ^ 0x11);
        chars[26] = (char) (chars[11] ^ 0xc);
        chars[10] = (char) (chars[28] ^ 6);
        return chars;
    }

    /**
     * Same scheme with 22 chars. It is the Bundle key of the single parameter createKeyManager
     * hands to AuthFactory.
     */
    private char[] decodeParamKey(int seed) {
        char[] chars = new char[22];
        chars[5] = (char) (0xffffd780 ^ seed);
        chars[10] = (char) (chars[5] ^ 6);
        chars[15] = (char) (chars[5] ^ 0x15);
        chars[12] = (char) (chars[5] ^ 0x5c);
        chars[3] = (char) (chars[10] ^ 0x5a);
        chars[1] = (char) (chars[5] ^ 0x17);
        chars[4] = (char) (chars[5] ^ 2);
        chars[20] = (char) (chars[5] ^ 0x1a);
        chars[16] = (char) (chars[1] ^ 0xa);
        chars[7] = (char) (chars[20] ^ 0x18);
        chars[17] = (char) (chars[10] ^ 6);
        chars[2] = (char) (chars[3] ^ 0x57);
        chars[8] = (char) (chars[4] ^ 0x15);
        chars[11] = (char) (chars[2] ^ 0);
        chars[18] = (char) (chars[4] ^ 0x19);
        chars[9] = (char) (chars[8] ^ 0x17);
        chars[6] = (char) (chars[3] ^ 0x41);
        chars[0] = (char) (chars[20] ^ 3);
        chars[13] = (char) (chars[4] ^ 0x11);
        chars[19] = (char) (chars[7] ^ 4);
        chars[21] = (char) (chars[19] ^ 0x19);
        chars[14] = (char) (chars[1] ^ 9);
        return chars;
    }

    /**
     * Same scheme with 15 chars. The boolean extra under this key, default false, adds bit 0x20 to
     * the session flags.
     */
    private char[] decodeOptionalFlagKey(int seed) {
        char[] chars = new char[15];
        chars[3] = (char) (0xffff969c ^ seed);
        chars[4] = (char) (chars[3] ^ 0x12);
        chars[7] = (char) (chars[3] ^ 0x19);
        chars[2] = (char) (chars[4] ^ 7);
        chars[11] = (char) (chars[7] ^ 0x22);
        chars[1] = (char) (chars[3] ^ 0x18);
        chars[10] = (char) (chars[2] ^ 8);
        chars[14] = (char) (chars[7] ^ 0x14);
        chars[9] = (char) (chars[14] ^ 9);
        chars[8] = (char) (chars[11] ^ 0xe);
        chars[0] = (char) (chars[14] ^ 9);
        chars[5] = (char) (chars[1] ^ 3);
        chars[13] = (char) (chars[2] ^ 0xd);
        chars[6] = (char) (chars[7] ^ 0x1f);
        chars[12] = (char) (chars[2] ^ 0xf);
        return chars;
    }

    /**
     * Same scheme with 42 chars. It is the warning text logged when checkKeyExists throws
     * UnrecoverableKeyException.
     */
    private char[] decodeKeyWarning(int seed) {
        char[] chars = new char[42];
        chars[31] = (char) (0x6de0 ^ seed);
        chars[15] = (char) (chars[31] ^ 5);
        chars[26] = (char) (chars[15] ^ 0x1c);
        chars[35] = (char) (chars[26] ^ 0xc);
        chars[13] = (char) (chars[31] ^ 2);
        chars[4] = (char) (chars[15] ^ 7);
        chars[9] = (char) (chars[31] ^ 9);
        chars[11] = (char) (chars[15] ^ 0x16);
        chars[29] = (char) (chars[35] ^ 0);
        chars[5] = (char) (chars[35] ^ 0x1c);
        chars[25] = (char) (chars[31] ^ 4);
        chars[0] = (char) (chars[25] ^ 0x37);
        chars[33] = (char) (chars[0] ^ 0x2c);
        chars[30] = (char) (chars[29] ^ 0x45);
        chars[34] = (char) (chars[25] ^ 0x17);
        chars[3] = (char) (chars[31] ^ 0x11);
        chars[38] = (char) (chars[13] ^ 0x1b);
        chars[20] = (char) (chars[15] ^ 0x5b);
        chars[14] = (char) (chars[0] ^ 0x31);
        chars[16] = (char) (chars[38] ^ 0x19);
        chars[36] = (char) (chars[11] ^ 0x10);
        chars[10] = (char) (chars[16] ^ 0x50);
        chars[23] = (char) (chars[9] ^ 0x16);
        chars[12] = (char) (chars[20] ^ 0x41);
        chars[37] = (char) (chars[16] ^ 3);
        chars[6] = (char) (chars[38] ^ 0x49);
        chars[27] = (char) (chars[9] ^ 0x17);
        chars[41] = (char) (chars[20] ^ 0);
        chars[21] = (char) (chars[3] ^ 0x41);
        chars[19] = (char) (chars[16] ^ 0x14);
        chars[8] = (char) (chars[21] ^ 0x45);
        chars[22] = (char) (chars[14] ^ 0x31);
        chars[39] = (char) (chars[26] ^ 7);
        chars[17] = (char) (chars[5] ^ 0xd);
        chars[18] = (char) (chars[25] ^ 0x11);
        chars[7] = (char) (chars[35] ^ 0xe);
        chars[32] = (char) (chars[13] ^ 0);
        chars[40] = (char) (chars[18] ^ 2);
        chars[2] = (char) (chars[6] ^ 0x4e);
        chars[24] = (char) (chars[41] ^ 0x40);
        chars[1] = (char) (chars[24] ^ 0xf);
        chars[28] = (char) (chars[7] ^ 0x1e);
        return chars;
    }

    /**
     * Same scheme with 14 chars. It is the debug text logged at the start of startCapture.
     */
    private char[] decodeStartMessage(int seed) {
        char[] chars = new char[14];
        chars[4] = (char) (0x3d63 ^ seed);
        chars[6] = (char) (chars[4] ^ 0x11);
        chars[5] = (char) (chars[4] ^ 0xb);
        chars[2] = (char) (chars[4] ^ 0x11);
        chars[10] = (char) (chars[5] ^ 0x1a);
        chars[13] = (char) (chars[6] ^ 0x5d);
        chars[0] = (char) (chars[13] ^ 0x48);
        chars[3] = (char) (chars[6] ^ 0x1c);
        chars[1] = (char) (chars[13] ^ 0x5c);
        chars[11] = (char) (chars[6] ^ 0x11);
        chars[8] = (char) (chars[2] ^ 0x17);
        chars[7] = (char) (chars[1] ^ 0x1c);
        chars[12] = (char) (chars[7] ^ 0x41);
        chars[9] = (char) (chars[10] ^ 0x15);
        return chars;
    }

    /**
     * Same scheme with 21 chars. Unlike the other flag extras, it is read with default true, so
     * bit 0x40 is set unless the extra is present and false.
     */
    private char[] decodeDefaultOnFlagKey(int seed) {
        char[] chars = new char[21];
        chars[0] = (char) (0xffffefaa ^ seed);
        chars[9] = (char) (chars[0] ^ 0x11);
        chars[14] = (char) (chars[0] ^ 4);
        chars[8] = (char) (chars[9] ^ 0x1a);
        chars[18] = (char) (chars[9] ^ 0x15);
        chars[17] = (char) (chars[14] ^ 5);
        chars[7] = (char) (chars[17] ^ 1);
        chars[19] = (char) (chars[0] ^ 0x11);
        chars[6] = (char) (chars[7] ^ 8);
        chars[15] = (char) (chars[0] ^ 9);
        chars[12] = (char) (chars[15] ^ 2);
        chars[20] = (char) (chars[14] ^ 4);
        chars[13] = (char) (chars[0] ^ 0x13);
        chars[10] = (char) (chars[15] ^ 0x42);
        chars[16] = (char) (chars[20] ^ 0xc);
        chars[5] = (char) (chars[6] ^ 1);
        chars[1] = (char) (chars[7] ^ 0xb);
        chars[11] = (char) (chars[0] ^ 0xc);
        chars[2] = (char) (chars[18] ^ 0x13);
        chars[3] = (char) (chars[19] ^ 0x1b);
        chars[4] = (char) (chars[18] ^ 0xd);
        return chars;
    }

    /**
     * Inflates the layout with attachToRoot false. The container only supplies layout parameters,
     * and the fragment manager attaches the returned view itself; attaching it here as well would
     * add the view twice.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.daon_fingerprint, container, false);
    }

    /**
     * Builds a 29-char key with the chained XOR scheme, but both constants are inline, so the
     * first char is fixed and the key is the same on every call. intern() returns the pooled
     * instance, so repeated calls return the same String object.
     */
    @Override
    protected String getAttemptKey() {
        char[] keyChars = new char[29];
        keyChars[28] = (char) (0xffffb174 ^ 0xffffb106);
        keyChars[18] = (char) (keyChars[28] ^ 0);
        keyChars[20] = (char) (keyChars[28] ^ 0x1c);
        keyChars[25] = (char) (keyChars[28] ^ 0x1c);
        keyChars[24] = (char) (keyChars[18] ^ 7);
        keyChars[12] = (char) (keyChars[24] ^ 0x1c);
        keyChars[27] = (char) (keyChars[24] ^ 0x10);
        keyChars[21] = (char) (keyChars[25] ^ 0x1a);
        keyChars[23] = (char) (keyChars[20] ^ 1);
        keyChars[16] = (char) (keyChars[18] ^ 0);
        keyChars[2] = (char) (keyChars[28] ^ 0x37);
        keyChars[22] = (char) (keyChars[2] ^ 6);
        keyChars[19] = (char) (keyChars[22] ^ 0x2a);
        keyChars[9] = (char) (keyChars[28] ^ 0x3c);
        keyChars[13] = (char) (keyChars[28] ^ 0x1c);
        keyChars[1] = (char) (keyChars[20] ^ 0x3c);
        keyChars[6] = (char) (keyChars[25] ^ 0x2a);
        keyChars[8] = (char) (keyChars[16] ^ 0x3d);
        keyChars[5] = (char) (keyChars[20] ^ 0x31);
        keyChars[0] = (char) (keyChars[28] ^ 0x22);
        keyChars[3] = (char) (keyChars[21] ^ 0x32);
        keyChars[10] = (char) (keyChars[23] ^ 0x30);
        keyChars[26] = (char) (keyChars[1] ^ 0x26);
        keyChars[14] = (char) (keyChars[5] ^ 0x38);
        keyChars[7] = (char) (keyChars[13] ^ 0x2f);
        keyChars[17] = (char) (keyChars[2] ^ 0x35);
        keyChars[4] = (char) (keyChars[24] ^ 0x26);
        keyChars[15] = (char) (keyChars[4] ^ 0x36);
        keyChars[11] = (char) (keyChars[25] ^ 0x28);
        return new String(keyChars).intern();
    }

    /**
     * Sends one attempt report. save is true when a session result or a pause cancel is delivered,
     * and false on the onRetry path. Example with the flag extra off: sendResult(false, 0) raises
     * attemptCounter from 2 to 3 and sends the state with 3. sendResult(true, 5) leaves the
     * counter as it is and also sends code 5. With the extra on and no key alias, a non-save call
     * goes to recordFailedAttempt instead of sendAttemptResult.
     */
    protected void sendResult(boolean save, int resultCode) {
        // The XOR inside the parentheses runs first, then 30 is subtracted. Both operands are
        // positive ints, so the result stays within int range.
        char[] flagKeyChars = decodeResultFlagKey((0x2fd3b288 ^ 0x66613bfb) - 30);
        // An absent extra reads as false, so by default non-save calls count an attempt.
        boolean flagSet = getBooleanExtra(new String(flagKeyChars).intern(), false);
        if (!save && !flagSet) {
            // attemptCounter is reached through the class name, so it is static and shared across
            // CaptureFragment instances. Here it rises only on a non-save call with the extra off.
            CaptureFragment.attemptCounter++;
        }
        // Two bundles are filled. The base's result bundle gets only the state, while the new
        // container below collects code, state and count for the attempt dispatch.
        Bundle result = getResultBundle();
        int currentState = this.state;
        char[] stateKeyChars = decodeStateKey(1489166785 - 711624691 + 24);
        result.putInt(new String(stateKeyChars).intern(), currentState);
        Bundle container = new Bundle();
        // Only a save call puts the result code into the container. On a non-save call that key is
        // absent, so consumers must treat it as optional.
        if (save) {
            // The key for the code is built inline from fixed constants, so it does not vary
            // between calls.
            char[] codeKeyChars = new char[9];
            codeKeyChars[3] = (char) (0xfffff597 ^ 0xfffff5f8);
            codeKeyChars[1] = (char) (codeKeyChars[3] ^ 0x1d);
            codeKeyChars[0] = (char) (codeKeyChars[1] ^ 0x17);
            codeKeyChars[4] = (char) (codeKeyChars[0] ^ 0x17);
            codeKeyChars[8] = (char) (codeKeyChars[1] ^ 0x17);
            codeKeyChars[7] = (char) (codeKeyChars[0] ^ 1);
            codeKeyChars[5] = (char) (codeKeyChars[7] ^ 0x27);
            codeKeyChars[2] = (char) (codeKeyChars[3] ^ 0x1d);
            codeKeyChars[6] = (char) (codeKeyChars[3] ^ 0);
            container.putInt(new String(codeKeyChars).intern(), resultCode);
        }
        // state is read again rather than reusing currentState. Both reads see the same value
        // unless onCode runs in between.
        int stateValue = this.state;
        char[] stateChars = new char[7];
        stateChars[2] = (char) (0x72cf ^ 0x72bb);
        stateChars[5] = (char) (stateChars[2] ^ 4);
        stateChars[1] = (char) (stateChars[2] ^ 0);
        stateChars[4] = (char) (stateChars[5] ^ 0x1d);
        stateChars[6] = (char) (stateChars[2] ^ 0);
        stateChars[0] = (char) (stateChars[5] ^ 0x11);
        stateChars[3] = (char) (stateChars[1] ^ 0x11);
        container.putInt(new String(stateChars).intern(), stateValue);
        // Read after the optional increment above, so the count sent includes this attempt when it
        // was counted.
        int attempts = CaptureFragment.attemptCounter;
        char[] counterKeyChars = new char[13];
        counterKeyChars[6] = (char) (0xffffe28f ^ 0xffffe2ce);
        counterKeyChars[8] = (char) (counterKeyChars[6] ^ 0x35);
        counterKeyChars[4] = (char) (counterKeyChars[6] ^ 0x20);
        counterKeyChars[9] = (char) (counterKeyChars[8] ^ 0x11);
        counterKeyChars[0] = (char) (counterKeyChars[9] ^ 2);
        counterKeyChars[7] = (char) (counterKeyChars[6] ^ 0x35);
        counterKeyChars[10] = (char) (counterKeyChars[0] ^ 0xa);
        counterKeyChars[3] = (char) (counterKeyChars[8] ^ 0x16);
        counterKeyChars[1] = (char) (counterKeyChars[0] ^ 0xb);
        counterKeyChars[5] = (char) (counterKeyChars[3] ^ 0xe);
        counterKeyChars[2] = (char) (counterKeyChars[1] ^ 3);
        counterKeyChars[11] = (char) (counterKeyChars[0] ^ 0x17);
        counterKeyChars[12] = (char) (counterKeyChars[6] ^ 0x35);
        container.putInt(new String(counterKeyChars).intern(), attempts);
        // recordFailedAttempt is used only when all three hold: no key alias, a non-save call, and
        // the extra on. Example: with alias null, extra true and sendResult(false, 0), the
        // container goes to recordFailedAttempt with the current delay. The same call with an
        // alias present goes to sendAttemptResult.
        if (getKeyAlias() == null && !save && flagSet) {
            recordFailedAttempt(container, getDelay());
        } else {
            // Dispatched under the current capture id with a zero delay.
            sendAttemptResult(getCaptureId(), container, 0L);
        }
    }

    /**
     * Reached from handleResult for a non-zero code. The log prefix and tag are built before the
     * guard so that both catch branches can use them, which means they are built even when the
     * guard is false.
     */
    protected void deleteKey() {
        char[] prefixChars = new char[17];
        prefixChars[16] = (char) (0xfffff05b ^ 0xfffff07b);
        prefixChars[7] = (char) (prefixChars[16] ^ 0x54);
        prefixChars[2] = (char) (prefixChars[7] ^ 0x1d);
        prefixChars[13] = (char) (prefixChars[16] ^ 0x4f);
        prefixChars[6] = (char) (prefixChars[7] ^ 0x54);
        prefixChars[10] = (char) (prefixChars[6] ^ 0x52);
        prefixChars[0] = (char) (prefixChars[2] ^ 0x2f);
        prefixChars[1] = (char) (prefixChars[13] ^ 0xe);
        prefixChars[12] = (char) (prefixChars[0] ^ 0x2b);
        prefixChars[14] = (char) (prefixChars[7] ^ 2);
        prefixChars[15] = (char) (prefixChars[1] ^ 4);
        prefixChars[8] = (char) (prefixChars[16] ^ 0x4f);
        prefixChars[4] = (char) (prefixChars[14] ^ 0x13);
        prefixChars[11] = (char) (prefixChars[14] ^ 0x13);
        prefixChars[5] = (char) (prefixChars[11] ^ 1);
        prefixChars[9] = (char) (prefixChars[15] ^ 0x45);
        prefixChars[3] = (char) (prefixChars[7] ^ 0x18);
        String prefix = new String(prefixChars).intern();
        char[] tagChars = new char[4];
        tagChars[0] = (char) (0x2ac7 ^ 0x2a83);
        tagChars[1] = (char) (tagChars[0] ^ 5);
        tagChars[2] = (char) (tagChars[0] ^ 0xb);
        tagChars[3] = (char) (tagChars[1] ^ 0xf);
        String TAG = new String(tagChars).intern();
        // Nothing happens unless startCapture found a key id whose key is absent from the store.
        // The body only calls deleteKey on the resolved id and discards the result; it logs when
        // that call throws.
        if (storedKeyMissing) {
            try {
                // A fresh manager is created for the deletion. A SecurityFactoryException from
                // createKeyManager is not a KeyStoreException, so it lands in the generic branch
                // below.
                KeyStoreManager keyStoreManager = createKeyManager();
                keyStoreManager.deleteKey(
                        FingerprintAuthenticator.resolveKeyId(getContext())
                );
            } catch (KeyStoreException ex) {
                // The id is resolved again for the log line, so the logged id is whatever
                // resolveKeyId returns at that moment.
                String keyId = FingerprintAuthenticator.resolveKeyId(getContext());
                char[] suffixChars = new char[51];
                suffixChars[34] = (char) (0xffffa9fa ^ 0xffffa996);
                suffixChars[35] = (char) (suffixChars[34] ^ 5);
                suffixChars[18] = (char) (suffixChars[35] ^ 0);
                suffixChars[22] = (char) (suffixChars[18] ^ 8);
                suffixChars[16] = (char) (suffixChars[34] ^ 9);
                suffixChars[45] = (char) (suffixChars[22] ^ 0x15);
                suffixChars[47] = (char) (suffixChars[22] ^ 4);
                suffixChars[2] = (char) (suffixChars[35] ^ 0x1b);
                suffixChars[43] = (char) (suffixChars[16] ^ 0x1c);
                suffixChars[44] = (char) (suffixChars[2] ^ 0x52);
                suffixChars[46] = (char) (suffixChars[45] ^ 0x1c);
                suffixChars[21] = (char) (suffixChars[44] ^ 0x48);
                suffixChars[17] = (char) (suffixChars[22] ^ 0x41);
                suffixChars[7] = (char) (suffixChars[2] ^ 0x1e);
                suffixChars[12] = (char) (suffixChars[22] ^ 2);
                suffixChars[26] = (char) (suffixChars[34] ^ 9);
                suffixChars[31] = (char) (suffixChars[22] ^ 0xf);
                suffixChars[25] = (char) (suffixChars[18] ^ 0xb);
                suffixChars[27] = (char) (suffixChars[18] ^ 0xc);
                suffixChars[3] = (char) (suffixChars[2] ^ 0x1d);
                suffixChars[14] = (char) (suffixChars[31] ^ 0x1b);
                suffixChars[6] = (char) (suffixChars[47] ^ 7);
                suffixChars[36] = (char) (suffixChars[7] ^ 8);
                suffixChars[30] = (char) (suffixChars[46] ^ 1);
                suffixChars[5] = (char) (suffixChars[25] ^ 3);
                suffixChars[20] = (char) (suffixChars[44] ^ 0);
                suffixChars[9] = (char) (suffixChars[35] ^ 0x49);
                suffixChars[48] = (char) (suffixChars[47] ^ 0x45);
                suffixChars[40] = (char) (suffixChars[31] ^ 0xa);
                suffixChars[38] = (char) (suffixChars[22] ^ 0x15);
                suffixChars[11] = (char) (suffixChars[22] ^ 4);
                suffixChars[39] = (char) (suffixChars[45] ^ 0x11);
                suffixChars[28] = (char) (suffixChars[39] ^ 0xb);
                suffixChars[23] = (char) (suffixChars[36] ^ 0x17);
                suffixChars[24] = (char) (suffixChars[7] ^ 0x4c);
                suffixChars[33] = (char) (suffixChars[27] ^ 4);
                suffixChars[8] = (char) (suffixChars[5] ^ 0x18);
                suffixChars[1] = (char) (suffixChars[48] ^ 0x50);
                suffixChars[29] = (char) (suffixChars[48] ^ 0);
                suffixChars[50] = (char) (suffixChars[27] ^ 0x36);
                suffixChars[49] = (char) (suffixChars[35] ^ 0x26);
                suffixChars[10] = (char) (suffixChars[44] ^ 0x42);
                suffixChars[19] = (char) (suffixChars[3] ^ 0x1b);
                suffixChars[32] = (char) (suffixChars[45] ^ 2);
                suffixChars[13] = (char) (suffixChars[39] ^ 4);
                suffixChars[15] = (char) (suffixChars[19] ^ 7);
                suffixChars[4] = (char) (suffixChars[9] ^ 0x42);
                suffixChars[42] = (char) (suffixChars[7] ^ 0xe);
                suffixChars[37] = (char) (suffixChars[46] ^ 9);
                suffixChars[0] = (char) (suffixChars[22] ^ 0x41);
                suffixChars[41] = (char) (suffixChars[30] ^ 0x49);
                // Logged at warning level without the exception object, so no stack trace is
                // written for this case.
                Log.w(TAG, prefix + keyId + new String(suffixChars).intern());
            } catch (Exception e) {
                String keyId = FingerprintAuthenticator.resolveKeyId(getContext());
                char[] suffixChars = {(char) (0x204a ^ 0x2064)};
                Log.e(TAG, prefix + keyId + new String(suffixChars).intern(), e);
            }
        }
    }

    /**
     * Code 0 shows the enroll-complete text and keeps the key. Any other code first runs
     * deleteKey, which acts only when storedKeyMissing is true, and then shows the text from
     * getErrorMessage. That text is null when the fragment has no activity or is not added.
     * Example: code 7 deletes the key if one was missing at start, then shows the lockout text.
     */
    protected void handleResult(IntValueHolder error) {
        if (error.getValue() == 0) {
            displayMessage(R.string.fingerprint_enroll_complete, false);
        }
        else {
            deleteKey();
            displayMessage(getErrorMessage(error.getValue()), false);
        }
    }

    /**
     * True only if the extra is set and the code is 7, 9 or 2003. Example: extra true and code 9
     * gives true; extra true and code 3 gives false; extra false gives false for any code.
     * getErrorMessage maps 7 and 9 to the lockout texts, while 2003 is not in its table and falls
     * to the default.
     */
    protected boolean shouldStopOnError(int errorCode) {
        char[] keyChars = new char[28];
        keyChars[27] = (char) (0x1433 ^ 0x1456);
        keyChars[6] = (char) (keyChars[27] ^ 0x23);
        keyChars[15] = (char) (keyChars[27] ^ 0xb);
        keyChars[12] = (char) (keyChars[15] ^ 0);
        keyChars[4] = (char) (keyChars[6] ^ 0x23);
        keyChars[2] = (char) (keyChars[6] ^ 0x28);
        keyChars[0] = (char) (keyChars[27] ^ 6);
        keyChars[17] = (char) (keyChars[2] ^ 0x1b);
        keyChars[5] = (char) (keyChars[0] ^ 0xf);
        keyChars[18] = (char) (keyChars[15] ^ 0x1a);
        keyChars[20] = (char) (keyChars[2] ^ 0x2d);
        keyChars[1] = (char) (keyChars[18] ^ 0x15);
        keyChars[11] = (char) (keyChars[2] ^ 0xb);
        keyChars[25] = (char) (keyChars[1] ^ 4);
        keyChars[3] = (char) (keyChars[15] ^ 0xd);
        keyChars[10] = (char) (keyChars[18] ^ 0x19);
        keyChars[7] = (char) (keyChars[0] ^ 0x11);
        keyChars[19] = (char) (keyChars[17] ^ 0x1d);
        keyChars[8] = (char) (keyChars[18] ^ 0x15);
        keyChars[23] = (char) (keyChars[5] ^ 0x1c);
        keyChars[13] = (char) (keyChars[15] ^ 0x1a);
        keyChars[14] = (char) (keyChars[6] ^ 9);
        keyChars[22] = (char) (keyChars[6] ^ 0x2b);
        keyChars[21] = (char) (keyChars[11] ^ 0xa);
        keyChars[9] = (char) (keyChars[5] ^ 0xb);
        keyChars[16] = (char) (keyChars[9] ^ 0x26);
        keyChars[24] = (char) (keyChars[4] ^ 9);
        keyChars[26] = (char) (keyChars[3] ^ 0x17);
        // && short-circuits, so the code is compared only when the extra is set.
        return getBooleanExtra(new String(keyChars).intern(), false) &&
                (errorCode == 7 || errorCode == 9 || errorCode == 2003);
    }

    /**
     * Builds a one-entry Bundle and asks AuthFactory for a manager. The key comes from
     * decodeParamKey, and the two-char value is built inline. Nothing is cached here: every call
     * asks AuthFactory again. A SecurityFactoryException from the factory propagates to the
     * caller.
     */
    protected KeyStoreManager createKeyManager() throws SecurityFactoryException {
        Bundle params = new Bundle();
        char[] keyChars = decodeParamKey((0x3a35667 ^ 0x21588e31) - 100);
        String key = new String(keyChars).intern();
        char[] valueChars = new char[2];
        valueChars[0] = (char) (0x4a3d ^ 0x4a78);
        valueChars[1] = (char) (valueChars[0] ^ 6);
        params.putString(key, new String(valueChars).intern());
        return AuthFactory.createAuthenticator(getContext(), params);
    }

    /**
     * Takes effect for calls made after it. There is no null check, so a null delay is passed as
     * is to the base calls that take one.
     */
    public void setDelay(Delay delay) {
        this.delay = delay;
    }

    public Delay getDelay() {
        return delay;
    }

    /**
     * Returns null, not a string, when there is no activity or the fragment is not added, because
     * getString needs an attached fragment. Otherwise it maps codes to string resources. 5 and 10
     * share the cancel text, and 1001 through 1009 have their own texts. 1010 returns an empty
     * string without a lookup, and any other code, such as 2 or 2003, gets the default text.
     */
    protected String getErrorMessage(int errorCode) {
        String errorMessage = null;
        if (getActivity() != null && isAdded()) {
            int error;
            switch (errorCode) {
                case 1:
                    error = R.string.error_hw_unavailable;
                    break;
                case 3:
                    error = R.string.error_timeout;
                    break;
                case 5:
                case 10:
                    error = R.string.error_cancel;
                    break;
                case 7:
                    error = R.string.error_lockout;
                    break;
                case 9:
                    error = R.string.error_permanent_lockout;
                    break;
                case 1001:
                    error = R.string.error_no_prints;
                    break;
                case 1002:
                    error = R.string.error_device_lock_disabled;
                    break;
                case 1003:
                    error = R.string.error_no_private_key;
                    break;
                case 1004:
                    error = R.string.error_no_challenge;
                    break;
                case 1005:
                    error = R.string.error_no_keys;
                    break;
                case 1006:
                    error = R.string.error_sign;
                    break;
                case 1007:
                    error = R.string.error_keys_invalidated;
                    break;
                case 1008:
                    error = R.string.error_user_not_authenticated;
                    break;
                case 1009:
                    error = R.string.error_permission_denied;
                    break;
                case 1010:
                    // Returns at once, skipping the getString call below.
                    return "";
                default:
                    error = R.string.error_default;
                    break;
            }
            // Runs only for codes that set a resource id; code 1010 has already returned.
            errorMessage = getString(error);
        }
        return errorMessage;
    }

    /**
     * Read only when startCapture builds the flags, so a change takes effect on the next start,
     * not on a session already running.
     */
    public void setAllowFallback(boolean allowFallback) {
        this.allowFallback = allowFallback;
    }

    public boolean getAllowFallback() {
        return allowFallback;
    }

    /**
     * The first call creates a manager, asks whether a key exists under the resolved id, and
     * caches the answer. If createKeyManager or containsKey throws, the cache stays null and the
     * next call asks again. startCapture calls it only when a key alias exists.
     */
    protected boolean checkKeyExists() throws Exception {
        if (keyExistsCache == null) {
            KeyStoreManager manager = createKeyManager();
            keyExistsCache = manager.containsKey(FingerprintAuthenticator.resolveKeyId(getContext()));
        }
        return keyExistsCache;
    }

    /**
     * Reads two boolean extras and the key alias, nothing else. If both extras are false or
     * absent, the result is false. If either is true, the result is true only when a key alias
     * exists. Example: first false, second true and alias present gives true; the same with alias
     * null gives false. A true result sends startCapture down its path without a session.
     */
    public boolean isDeviceSecure() {
        // The seed sum is 1600583424 + 159595052 + 78 = 1760178554, below Integer.MAX_VALUE
        // 2147483647, so the addition does not wrap.
        char[] firstKeyChars = decodeSilentModeKey(1600583424 + 159595052 + 78);
        String firstKey = new String(firstKeyChars).intern();
        boolean secure = false;
        if (!getBooleanExtra(firstKey, false)) {
            char[] secondKeyChars = new char[6];
            secondKeyChars[2] = (char) (0x4e71 ^ 0x4e1d);
            secondKeyChars[0] = (char) (secondKeyChars[2] ^ 0x1f);
            secondKeyChars[4] = (char) (secondKeyChars[2] ^ 2);
            secondKeyChars[5] = (char) (secondKeyChars[4] ^ 0x1a);
            secondKeyChars[3] = (char) (secondKeyChars[4] ^ 0xb);
            secondKeyChars[1] = (char) (secondKeyChars[2] ^ 5);
            // The second key is built inline from fixed constants and is checked only when the
            // first extra is false.
            if (!getBooleanExtra(new String(secondKeyChars).intern(), false)) {
                return secure;
            }
        }
        if (getKeyAlias() != null) {
            secure = true;
        }
        return secure;
    }

    /**
     * Shows the verify-warning text only when failureWarning is true; otherwise the screen is left
     * as it is.
     */
    @Override
    protected void onRetry(int retriesRemaining, boolean failureWarning) {
        if (failureWarning) {
            displayMessage(R.string.fingerprint_verify_warning, false);
        }
    }

    /**
     * Logs the visibility first. Hiding stops a built session and clears pendingResume and
     * capturing, so a later onAuthStart or onResume starts a fresh capture. Showing only sets
     * pendingResume, and onResume decides whether to restart.
     */
    @Override
    protected void onVisibilityChanged(boolean screenIsVisible) {
        char[] prefixChars = new char[10];
        prefixChars[7] = (char) (0x4d88 ^ 0x4de4);
        prefixChars[3] = (char) (prefixChars[7] ^ 5);
        prefixChars[4] = (char) (prefixChars[7] ^ 0x1f);
        prefixChars[0] = (char) (prefixChars[4] ^ 0x1c);
        prefixChars[1] = (char) (prefixChars[7] ^ 2);
        prefixChars[8] = (char) (prefixChars[3] ^ 0xc);
        prefixChars[9] = (char) (prefixChars[1] ^ 0x46);
        prefixChars[5] = (char) (prefixChars[3] ^ 0);
        prefixChars[2] = (char) (prefixChars[7] ^ 0x3a);
        prefixChars[6] = (char) (prefixChars[4] ^ 0x11);
        String prefix = new String(prefixChars).intern();
        char[] suffixChars = {(char) (0xffff8aac ^ 0xffff8a85)};
        // The boolean is appended in its text form between the two built strings.
        String message = prefix + screenIsVisible + new String(suffixChars).intern();
        char[] tagChars = new char[14];
        tagChars[11] = (char) (0xffffe9ae ^ 0xffffe9cb);
        tagChars[0] = (char) (tagChars[11] ^ 3);
        tagChars[2] = (char) (tagChars[11] ^ 0xb);
        tagChars[5] = (char) (tagChars[2] ^ 0x1c);
        tagChars[6] = (char) (tagChars[0] ^ 0);
        tagChars[9] = (char) (tagChars[2] ^ 9);
        tagChars[13] = (char) (tagChars[11] ^ 0x11);
        tagChars[12] = (char) (tagChars[13] ^ 0x1a);
        tagChars[4] = (char) (tagChars[6] ^ 3);
        tagChars[10] = (char) (tagChars[9] ^ 0xa);
        tagChars[1] = (char) (tagChars[4] ^ 0xc);
        tagChars[7] = (char) (tagChars[6] ^ 0x14);
        tagChars[8] = (char) (tagChars[1] ^ 8);
        tagChars[3] = (char) (tagChars[7] ^ 0x15);
        Log.d(new String(tagChars).intern(), message);
        if (screenIsVisible == false) {
            // fingerprintSession is null until startCapture has built a session.
            if (fingerprintSession != null) {
                char[] stopTagChars = new char[4];
                stopTagChars[0] = (char) (0x1d14 ^ 0x1d50);
                stopTagChars[3] = (char) (stopTagChars[0] ^ 0xa);
                stopTagChars[1] = (char) (stopTagChars[0] ^ 5);
                stopTagChars[2] = (char) (stopTagChars[1] ^ 0xe);
                String stopTag = new String(stopTagChars).intern();
                char[] stopChars = new char[18];
                stopChars[17] = (char) (0xffffd64a ^ 0xffffd63e);
                stopChars[2] = (char) (stopChars[17] ^ 0x1a);
                stopChars[4] = (char) (stopChars[17] ^ 0x11);
                stopChars[11] = (char) (stopChars[2] ^ 0xb);
                stopChars[3] = (char) (stopChars[2] ^ 0xd);
                stopChars[6] = (char) (stopChars[2] ^ 0x4e);
                stopChars[9] = (char) (stopChars[17] ^ 0x1a);
                stopChars[12] = (char) (stopChars[9] ^ 0x1c);
                stopChars[14] = (char) (stopChars[11] ^ 0x17);
                stopChars[15] = (char) (stopChars[9] ^ 7);
                stopChars[1] = (char) (stopChars[9] ^ 0xf);
                stopChars[0] = (char) (stopChars[4] ^ 0x26);
                stopChars[10] = (char) (stopChars[9] ^ 9);
                stopChars[13] = (char) (stopChars[0] ^ 0x33);
                stopChars[8] = (char) (stopChars[11] ^ 0xc);
                stopChars[16] = (char) (stopChars[9] ^ 0);
                stopChars[7] = (char) (stopChars[13] ^ 0x16);
                stopChars[5] = (char) (stopChars[3] ^ 0xf);
                Log.d(stopTag, new String(stopChars).intern());
                // The session is stopped before the flags are cleared. capturing is cleared
                // whether or not a session existed.
                fingerprintSession.stopAuthentication(true);
            }
            // Clearing pendingResume means a resume while hidden does not restart capture; only a
            // new onVisibilityChanged(true) re-arms it.
            pendingResume = false;
            capturing = false;
        }
        else {
            // we will delay resuming until this screen becomes the active one again
            pendingResume = true;
        }
    }

    /**
     * Clears authenticated on every call, so after a new start onPause may cancel again and onStop
     * may delete the key. A second call while capturing only logs and clears authenticated.
     * capturing and skipNextPause are set before startCapture runs. Anything startCapture triggers
     * at once therefore already sees an active capture, and the first pause after the start is
     * skipped.
     */
    @Override
    protected void onAuthStart() {
        char[] prefixChars = new char[26];
        prefixChars[4] = (char) (0x4610 ^ 0x4664);
        prefixChars[1] = (char) (prefixChars[4] ^ 0);
        prefixChars[6] = (char) (prefixChars[1] ^ 0x5d);
        prefixChars[18] = (char) (prefixChars[4] ^ 0x1d);
        prefixChars[2] = (char) (prefixChars[1] ^ 0x15);
        prefixChars[0] = (char) (prefixChars[4] ^ 7);
        prefixChars[16] = (char) (prefixChars[4] ^ 0x1a);
        prefixChars[19] = (char) (prefixChars[0] ^ 0x10);
        prefixChars[3] = (char) (prefixChars[1] ^ 6);
        prefixChars[8] = (char) (prefixChars[16] ^ 0x4e);
        prefixChars[9] = (char) (prefixChars[18] ^ 0);
        prefixChars[5] = (char) (prefixChars[2] ^ 0x49);
        prefixChars[11] = (char) (prefixChars[9] ^ 0x28);
        prefixChars[20] = (char) (prefixChars[2] ^ 0);
        prefixChars[13] = (char) (prefixChars[6] ^ 0x5d);
        prefixChars[24] = (char) (prefixChars[4] ^ 0x4e);
        prefixChars[21] = (char) (prefixChars[5] ^ 0x5c);
        prefixChars[14] = (char) (prefixChars[11] ^ 0x29);
        prefixChars[12] = (char) (prefixChars[4] ^ 1);
        prefixChars[15] = (char) (prefixChars[9] ^ 0xc);
        prefixChars[22] = (char) (prefixChars[9] ^ 0xc);
        prefixChars[10] = (char) (prefixChars[2] ^ 0x12);
        prefixChars[25] = (char) (prefixChars[11] ^ 0x61);
        prefixChars[7] = (char) (prefixChars[5] ^ 6);
        prefixChars[23] = (char) (prefixChars[3] ^ 0x16);
        prefixChars[17] = (char) (prefixChars[13] ^ 0);
        // The message ends with the capturing value as it was before this call changes it.
        String message = new String(prefixChars).intern() + capturing;
        char[] tagChars = new char[14];
        tagChars[7] = (char) (0xffffffcd ^ 0xffffffbf);
        tagChars[13] = (char) (tagChars[7] ^ 6);
        tagChars[1] = (char) (tagChars[7] ^ 0x1b);
        tagChars[9] = (char) (tagChars[13] ^ 0x13);
        tagChars[3] = (char) (tagChars[13] ^ 0x13);
        tagChars[2] = (char) (tagChars[1] ^ 7);
        tagChars[11] = (char) (tagChars[7] ^ 0x17);
        tagChars[8] = (char) (tagChars[9] ^ 6);
        tagChars[0] = (char) (tagChars[2] ^ 8);
        tagChars[5] = (char) (tagChars[9] ^ 0x15);
        tagChars[10] = (char) (tagChars[9] ^ 0xa);
        tagChars[4] = (char) (tagChars[9] ^ 2);
        tagChars[12] = (char) (tagChars[1] ^ 7);
        tagChars[6] = (char) (tagChars[13] ^ 0x12);
        Log.d(new String(tagChars).intern(), message);
        authenticated = false;
        if (!capturing) {
            capturing = true;
            skipNextPause = true;
            startCapture();
        }
    }

    /**
     * The session is stopped before the base handles the failure when either of two conditions
     * holds. One is SDK 28 or later with StateFlags not enabled; the other is
     * shouldStopOnError(reason) being true. Example: SDK 30, StateFlags disabled, reason 3 stops;
     * SDK 26, extra set, reason 7 stops; SDK 26, reason 3 does not stop. The base call runs in
     * every case. In this class only the startCapture calls passing 0L match this signature, while
     * onResult and onPause pass a Delay and reach other overloads.
     */
    @Override
    protected void reportFailure(int reason, String errorMessage, long flags) {
        Boolean stopAuthentication = StateFlags.getInstance().isEnabled();
        if (((DeviceRegistry.isSdk28OrLater() && !stopAuthentication) ||
                shouldStopOnError(reason)) && fingerprintSession != null) {
            fingerprintSession.stopAuthentication(true);
        }
        super.reportFailure(reason, errorMessage, flags);
    }

    /**
     * Runs one start attempt in order. It logs and calls setActive(true), then fails with 1001 if
     * no fingerprint is ready, then works out storedKeyMissing and builds the flag bits. It then
     * either finishes at once through a KeyStoreSigner, or builds a session, loads the dialog,
     * sets style and payload, and calls signAsync. Inside the main try, IllegalStateException and
     * InvalidAlgorithmParameterException report 1002, and any other Exception is logged and
     * reports 2.
     */
    protected void startCapture() {
        // Subtraction binds tighter than ^, so the seed is (-95 - 1698840830) XORed with the hex
        // constant, not -95 minus the XOR. The message is built before any check so that both
        // reportFailure(2, ...) paths below can pass it.
        char[] messageChars = decodeCaptureErrorMessage(-95 - 1698840830 ^ 0xa883468c);
        String message = new String(messageChars).intern();
        char[] warningTagChars = decodeWarningTag(-59 - 297461394 ^ 0xc7da52b1);
        String TAG = new String(warningTagChars).intern();
        char[] startTagChars = decodeStartTag(1090175861 + 793122420 + 87);
        String startTag = new String(startTagChars).intern();
        char[] startChars = decodeStartMessage(2093353306 - 919194777 + 69);
        Log.d(startTag, new String(startChars).intern());
        // setActive(true) runs before the readiness check, so the 1001 report and later failure
        // reports are made while the fragment is marked active.
        setActive(true);
        if (!DeregistrationMode.isFingerprintReady(getContext())) {
            // No session is built on this path, and storedKeyMissing keeps its previous value.
            reportFailure(1001, getString(R.string.error_no_prints), 0L);
            return;
        }
        try {
            // storedKeyMissing becomes true only when a key id exists but the store has no key
            // under the resolved id. deleteKey and onStop act only in that case.
            storedKeyMissing = getKeyAlias() != null && !checkKeyExists();
        } catch (UnrecoverableKeyException ex) {
            // A key that cannot be recovered is only logged. storedKeyMissing keeps its previous
            // value and capture continues. Session creation below retries once after regenerating
            // the device id.
            char[] warningChars = decodeKeyWarning(-128 - 1410638262 ^ 0xd219305a);
            // Logged at warning level under the startCapture tag, without the exception object.
            Log.w(TAG, new String(warningChars).intern());
        } catch (Exception ex) {
            // Any other failure from checkKeyExists, such as a SecurityFactoryException, ends the
            // start with code 2 and no session. When no key alias exists, checkKeyExists is not
            // called at all.
            reportFailure(2, message, 0L);
            return;
        }
        // option bits handed to the fingerprint session
        int flags = 24;
        // No key alias adds bit 0x2, so 24 (0x18) becomes 26 (0x1A).
        if (getKeyAlias() == null) {
            flags = 26;
        }
        int sdkVersion = Build.VERSION.SDK_INT;
        try {
            // Below SDK 21, bit 0x1 is added as well.
            if (sdkVersion < 21) {
                flags = flags | 1;
            }
            char[] optionalKeyChars = decodeOptionalFlagKey(1127815856 - 320963461 - 67);
            // An absent extra reads as false, so bit 0x20 is off by default.
            if (getBooleanExtra(new String(optionalKeyChars).intern(), false)) {
                flags = flags | 0x20;
            }
            char[] defaultOnKeyChars = decodeDefaultOnFlagKey(1059372303 - 81448180 - 76);
            // The default is true, so an absent extra still sets bit 0x40.
            if (getBooleanExtra(new String(defaultOnKeyChars).intern(), true)) {
                flags = flags | 0x40;
            }
            // allowFallback as set before this start decides bit 0x80.
            if (allowFallback) {
                flags = flags | 0x80;
            }
            // This is the same condition reportFailure checks, so when bit 0x100 is set,
            // three-argument failures also stop the session. Worked example: no alias, SDK 30,
            // both flag extras absent, allowFallback true and StateFlags disabled give 26 | 0x40 |
            // 0x80 | 0x100 = 474 (0x1DA).
            Boolean stopAuthentication = StateFlags.getInstance().isEnabled();
            if (DeviceRegistry.isSdk28OrLater() && !stopAuthentication) {
                flags = flags | 0x100;
            }
            // On this path no DeregistrationMode is created and no callbacks run. A signer is
            // constructed with bit 0x4 added, then capture completes at once with code 0 and
            // authenticated set to true.
            if (isDeviceSecure()) {
                // Bit 0x4 is added only for the signer; the session path below does not get it.
                // With the example flags 474 this gives 478.
                int silentFlags = flags | 4;
                try {
                    // The signer is not kept; only whether its constructor throws matters here.
                    new KeyStoreSigner(
                            getActivity(),
                            FingerprintAuthenticator.resolveKeyId(getContext()),
                            null,
                            silentFlags,
                            null
                    );
                } catch (UnrecoverableKeyException ex) {
                    // Regenerates the device id and retries once with the newly resolved id. A
                    // second UnrecoverableKeyException is not caught here; it reaches the final
                    // catch and reports 2.
                    FingerprintAuthenticator.generateDeviceId(getContext());
                    new KeyStoreSigner(
                            getActivity(),
                            FingerprintAuthenticator.resolveKeyId(getContext()),
                            null,
                            silentFlags,
                            null
                    );
                }
                // Set before completeCapture, so lifecycle calls made during or after completion
                // see a finished capture.
                authenticated = true;
                // This is the single-argument completeCapture; onData uses the three-argument form
                // with the delay.
                completeCapture(0);
                return;
            }
            try {
                fingerprintSession = new DeregistrationMode(
                        getActivity(),
                        FingerprintAuthenticator.resolveKeyId(getContext()),
                        null,
                        flags,
                        null
                );
            } catch (UnrecoverableKeyException ex) {
                // With no key alias there is no retry: the start ends with 1002, and
                // fingerprintSession keeps whatever it held before.
                if (getKeyAlias() == null) {
                    reportFailure(1002, getString(R.string.error_device_lock_disabled), 0L);
                    return;
                }
                // With an alias, the device id is regenerated and construction is retried once. A
                // second failure reaches the final catch and reports 2.
                FingerprintAuthenticator.generateDeviceId(getContext());
                fingerprintSession = new DeregistrationMode(
                        getActivity(),
                        FingerprintAuthenticator.resolveKeyId(getContext()),
                        null,
                        flags,
                        null
                );
            }
            // Runs only after the session exists. A failing reflective lookup or cast throws into
            // the final catch and reports 2, leaving the session built but not signing.
            loadCaptureMatcher(fingerprintSession);
            // The style is applied only in integrated mode.
            if (isIntegratedMode()) {
                fingerprintSession.setStyle(R.id.fragment);
            }
            // getBytes() uses the platform default charset, which on Android is UTF-8.
            String payload = new String(decodePayload(1968179801 - 1595472873 - 73)).intern();
            fingerprintSession.setPayload(payload.getBytes());
            // signAsync takes one callback with three entry points: onResult for a terminal code,
            // onData for a signature and onCode for an intermediate code. It is registered after
            // the payload is set.
            fingerprintSession.signAsync(new FingerprintResultCallback() {
                // Terminal-code path. It logs the code, shows the outcome through handleResult,
                // sends it with sendResult(true, code), then reports it through the four-argument
                // reportFailure with the retry flag. handleResult runs first, so for a non-zero
                // code any key deletion happens before the result is sent.
                @Override
                public void onResult(int code) {
                    char[] prefixChars = new char[23];
                    prefixChars[16] = (char) (0xfffff29f ^ 0xfffff2d9);
                    prefixChars[2] = (char) (prefixChars[16] ^ 7);
                    prefixChars[18] = (char) (prefixChars[16] ^ 0x2f);
                    prefixChars[4] = (char) (prefixChars[18] ^ 0x1d);
                    prefixChars[15] = (char) (prefixChars[2] ^ 0x2f);
                    prefixChars[3] = (char) (prefixChars[15] ^ 0x1b);
                    prefixChars[1] = (char) (prefixChars[15] ^ 0);
                    prefixChars[22] = (char) (prefixChars[4] ^ 0x5c);
                    prefixChars[13] = (char) (prefixChars[4] ^ 0x1d);
                    prefixChars[20] = (char) (prefixChars[2] ^ 0x24);
                    prefixChars[21] = (char) (prefixChars[4] ^ 0x10);
                    prefixChars[9] = (char) (prefixChars[20] ^ 0xc);
                    prefixChars[0] = (char) (prefixChars[9] ^ 6);
                    prefixChars[19] = (char) (prefixChars[20] ^ 9);
                    prefixChars[5] = (char) (prefixChars[13] ^ 1);
                    prefixChars[10] = (char) (prefixChars[20] ^ 6);
                    prefixChars[7] = (char) (prefixChars[0] ^ 1);
                    prefixChars[11] = (char) (prefixChars[5] ^ 9);
                    prefixChars[17] = (char) (prefixChars[5] ^ 9);
                    prefixChars[12] = (char) (prefixChars[7] ^ 0x1a);
                    prefixChars[8] = (char) (prefixChars[4] ^ 0);
                    prefixChars[14] = (char) (prefixChars[20] ^ 0xa);
                    prefixChars[6] = (char) (prefixChars[19] ^ 9);
                    String prefix = new String(prefixChars).intern();
                    char[] suffixChars = {(char) (0x2547 ^ 0x256e)};
                    String message = prefix + code + new String(suffixChars).intern();
                    char[] tagChars = new char[14];
                    tagChars[7] = (char) (0x3801 ^ 0x3873);
                    tagChars[3] = (char) (tagChars[7] ^ 0x15);
                    tagChars[2] = (char) (tagChars[3] ^ 9);
                    tagChars[0] = (char) (tagChars[2] ^ 8);
                    tagChars[6] = (char) (tagChars[3] ^ 1);
                    tagChars[12] = (char) (tagChars[3] ^ 9);
                    tagChars[8] = (char) (tagChars[6] ^ 7);
                    tagChars[13] = (char) (tagChars[0] ^ 0x12);
                    tagChars[9] = (char) (tagChars[6] ^ 1);
                    tagChars[5] = (char) (tagChars[3] ^ 0x15);
                    tagChars[10] = (char) (tagChars[3] ^ 0xa);
                    tagChars[11] = (char) (tagChars[5] ^ 0x17);
                    tagChars[4] = (char) (tagChars[2] ^ 0xb);
                    tagChars[1] = (char) (tagChars[5] ^ 0x1b);
                    Log.d(new String(tagChars).intern(), message);
                    // in headless mode codes 5 and 10 are not retried
                    boolean retry = !isIntegratedMode() || code != 5 && code != 10;
                    // Below SDK 21, a result that arrives after capturing was cleared, by a pause
                    // or by hiding the screen, is dropped: no message, no result and no failure
                    // report. From SDK 21 up, the result is always handled.
                    if (Build.VERSION.SDK_INT < 21) {
                        if (!capturing) {
                            return;
                        }
                        handleResult(new IntValueHolder(code));
                    }
                    else {
                        handleResult(new IntValueHolder(code));
                    }
                    sendResult(true, code);
                    // Example for the retry flag: integrated mode with code 5 gives false,
                    // integrated mode with code 3 gives true, and non-integrated mode with code 5
                    // gives true. This four-argument call does not go through this class's
                    // reportFailure override, so it does not stop the session itself.
                    reportFailure(code, getErrorMessage(code), getDelay(), retry);
                }

                // Success path. It logs, sets authenticated, records through AttemptStore, and
                // stops the session only when an extra asks for it. It then shows completion and
                // finishes through the three-argument completeCapture with the current delay.
                @Override
                public void onData(byte[] signature) {
                    char[] tagChars = new char[14];
                    tagChars[6] = (char) (0x704c ^ 0x702a);
                    tagChars[0] = (char) (tagChars[6] ^ 0);
                    tagChars[4] = (char) (tagChars[0] ^ 3);
                    tagChars[1] = (char) (tagChars[6] ^ 0xf);
                    tagChars[9] = (char) (tagChars[1] ^ 0xe);
                    tagChars[12] = (char) (tagChars[4] ^ 0xb);
                    tagChars[2] = (char) (tagChars[12] ^ 0);
                    tagChars[5] = (char) (tagChars[1] ^ 0x1b);
                    tagChars[10] = (char) (tagChars[6] ^ 0xb);
                    tagChars[7] = (char) (tagChars[12] ^ 0x1c);
                    tagChars[11] = (char) (tagChars[10] ^ 8);
                    tagChars[13] = (char) (tagChars[12] ^ 0x1a);
                    tagChars[3] = (char) (tagChars[13] ^ 0x13);
                    tagChars[8] = (char) (tagChars[0] ^ 7);
                    String tag = new String(tagChars).intern();
                    char[] messageChars = new char[26];
                    messageChars[18] = (char) (0x7db5 ^ 0x7dd8);
                    messageChars[2] = (char) (messageChars[18] ^ 0x2c);
                    messageChars[5] = (char) (messageChars[18] ^ 5);
                    messageChars[10] = (char) (messageChars[5] ^ 0xb);
                    messageChars[23] = (char) (messageChars[2] ^ 0x24);
                    messageChars[13] = (char) (messageChars[2] ^ 0x28);
                    messageChars[16] = (char) (messageChars[13] ^ 0x2a);
                    messageChars[21] = (char) (messageChars[13] ^ 0xc);
                    messageChars[11] = (char) (messageChars[10] ^ 2);
                    messageChars[1] = (char) (messageChars[5] ^ 6);
                    messageChars[4] = (char) (messageChars[18] ^ 0x19);
                    messageChars[9] = (char) (messageChars[16] ^ 0x2a);
                    messageChars[0] = (char) (messageChars[1] ^ 1);
                    messageChars[6] = (char) (messageChars[18] ^ 8);
                    messageChars[12] = (char) (messageChars[13] ^ 0x1d);
                    messageChars[22] = (char) (messageChars[2] ^ 0x35);
                    messageChars[19] = (char) (messageChars[23] ^ 0x15);
                    messageChars[7] = (char) (messageChars[12] ^ 0x1a);
                    messageChars[14] = (char) (messageChars[10] ^ 0xc);
                    messageChars[24] = (char) (messageChars[21] ^ 0x4d);
                    messageChars[3] = (char) (messageChars[4] ^ 1);
                    messageChars[25] = (char) (messageChars[3] ^ 0x5c);
                    messageChars[15] = (char) (messageChars[24] ^ 0x46);
                    messageChars[20] = (char) (messageChars[25] ^ 0x45);
                    messageChars[8] = (char) (messageChars[13] ^ 0x1d);
                    messageChars[17] = (char) (messageChars[5] ^ 7);
                    Log.d(tag, new String(messageChars).intern());
                    // This is set before the attempt is recorded and before any stop. Later
                    // lifecycle calls then skip cancellation: onPause does not cancel and onStop
                    // does not delete the key.
                    authenticated = true;
                    // getContext() returns null if the fragment has been detached when the
                    // signature arrives, and that value is passed to AttemptStore as is.
                    Context context = getContext();
                    char[] recordChars = new char[29];
                    recordChars[25] = (char) (0xffffac3f ^ 0xffffac51);
                    recordChars[3] = (char) (recordChars[25] ^ 0x28);
                    recordChars[24] = (char) (recordChars[3] ^ 0x33);
                    recordChars[18] = (char) (recordChars[25] ^ 0x1c);
                    recordChars[26] = (char) (recordChars[18] ^ 6);
                    recordChars[14] = (char) (recordChars[3] ^ 0x21);
                    recordChars[9] = (char) (recordChars[24] ^ 0x3b);
                    recordChars[8] = (char) (recordChars[24] ^ 0x3a);
                    recordChars[27] = (char) (recordChars[24] ^ 0x10);
                    recordChars[2] = (char) (recordChars[26] ^ 0x31);
                    recordChars[6] = (char) (recordChars[3] ^ 2);
                    recordChars[16] = (char) (recordChars[18] ^ 0);
                    recordChars[5] = (char) (recordChars[16] ^ 0x2d);
                    recordChars[15] = (char) (recordChars[18] ^ 0x17);
                    recordChars[22] = (char) (recordChars[26] ^ 0x37);
                    recordChars[20] = (char) (recordChars[25] ^ 0);
                    recordChars[21] = (char) (recordChars[2] ^ 0x31);
                    recordChars[1] = (char) (recordChars[16] ^ 0x20);
                    recordChars[19] = (char) (recordChars[18] ^ 0x1b);
                    recordChars[10] = (char) (recordChars[5] ^ 0);
                    recordChars[28] = (char) (recordChars[21] ^ 6);
                    recordChars[12] = (char) (recordChars[10] ^ 0x36);
                    recordChars[23] = (char) (recordChars[19] ^ 6);
                    recordChars[17] = (char) (recordChars[28] ^ 2);
                    recordChars[0] = (char) (recordChars[18] ^ 0x22);
                    recordChars[11] = (char) (recordChars[14] ^ 0x21);
                    recordChars[7] = (char) (recordChars[2] ^ 4);
                    recordChars[13] = (char) (recordChars[8] ^ 0x21);
                    recordChars[4] = (char) (recordChars[10] ^ 0xc);
                    // The record key is built inline from fixed constants, so every success is
                    // recorded under the same key.
                    AttemptStore.record(context, new String(recordChars).intern());
                    char[] stopKeyChars = new char[28];
                    stopKeyChars[13] = (char) (0x400b ^ 0x407f);
                    stopKeyChars[27] = (char) (stopKeyChars[13] ^ 0x11);
                    stopKeyChars[12] = (char) (stopKeyChars[13] ^ 0x1a);
                    stopKeyChars[1] = (char) (stopKeyChars[13] ^ 0x15);
                    stopKeyChars[18] = (char) (stopKeyChars[13] ^ 0);
                    stopKeyChars[16] = (char) (stopKeyChars[13] ^ 0x35);
                    stopKeyChars[23] = (char) (stopKeyChars[12] ^ 0x1e);
                    stopKeyChars[4] = (char) (stopKeyChars[18] ^ 0x11);
                    stopKeyChars[9] = (char) (stopKeyChars[13] ^ 0x13);
                    stopKeyChars[25] = (char) (stopKeyChars[1] ^ 4);
                    stopKeyChars[24] = (char) (stopKeyChars[12] ^ 2);
                    stopKeyChars[6] = (char) (stopKeyChars[12] ^ 0x28);
                    stopKeyChars[14] = (char) (stopKeyChars[25] ^ 0x2a);
                    stopKeyChars[19] = (char) (stopKeyChars[18] ^ 0x1c);
                    stopKeyChars[17] = (char) (stopKeyChars[6] ^ 0x33);
                    stopKeyChars[2] = (char) (stopKeyChars[23] ^ 0x1e);
                    stopKeyChars[10] = (char) (stopKeyChars[1] ^ 0xc);
                    stopKeyChars[0] = (char) (stopKeyChars[6] ^ 0x25);
                    stopKeyChars[8] = (char) (stopKeyChars[17] ^ 0x14);
                    stopKeyChars[7] = (char) (stopKeyChars[12] ^ 0x1c);
                    stopKeyChars[11] = (char) (stopKeyChars[24] ^ 9);
                    stopKeyChars[21] = (char) (stopKeyChars[19] ^ 7);
                    stopKeyChars[3] = (char) (stopKeyChars[1] ^ 2);
                    stopKeyChars[26] = (char) (stopKeyChars[23] ^ 4);
                    stopKeyChars[22] = (char) (stopKeyChars[21] ^ 2);
                    stopKeyChars[5] = (char) (stopKeyChars[7] ^ 0x1e);
                    stopKeyChars[15] = (char) (stopKeyChars[7] ^ 0x1c);
                    stopKeyChars[20] = (char) (stopKeyChars[27] ^ 0x26);
                    // stopAuthentication is called here only when this extra is set.
                    if (getBooleanExtra(new String(stopKeyChars).intern(), false)) {
                        fingerprintSession.stopAuthentication(true);
                    }
                    // Code 0 shows the completion text and does not call deleteKey.
                    handleResult(new IntValueHolder(0));
                    // Uses the three-argument completeCapture with the current delay, unlike the
                    // one-argument form on the silent path.
                    completeCapture(0, 0, getDelay());
                }

                // Intermediate-code path: logs the code, stores it in state, then onRetry() sends
                // a non-save result. Example with the counter extra off: onCode(2) raises
                // attemptCounter by one and sends state 2 with the new count.
                @Override
                public void onCode(int code) {
                    char[] prefixChars = new char[24];
                    prefixChars[3] = (char) (0xffff9178 ^ 0xffff910d);
                    prefixChars[11] = (char) (prefixChars[3] ^ 0x14);
                    prefixChars[14] = (char) (prefixChars[3] ^ 0x1a);
                    prefixChars[15] = (char) (prefixChars[3] ^ 0x1b);
                    prefixChars[8] = (char) (prefixChars[15] ^ 0x1a);
                    prefixChars[20] = (char) (prefixChars[15] ^ 3);
                    prefixChars[6] = (char) (prefixChars[20] ^ 8);
                    prefixChars[10] = (char) (prefixChars[3] ^ 0x16);
                    prefixChars[13] = (char) (prefixChars[3] ^ 0x1c);
                    prefixChars[2] = (char) (prefixChars[10] ^ 0x22);
                    prefixChars[17] = (char) (prefixChars[11] ^ 0x15);
                    prefixChars[23] = (char) (prefixChars[11] ^ 0x49);
                    prefixChars[18] = (char) (prefixChars[15] ^ 0x1a);
                    prefixChars[9] = (char) (prefixChars[13] ^ 0);
                    prefixChars[21] = (char) (prefixChars[14] ^ 0x1f);
                    prefixChars[4] = (char) (prefixChars[10] ^ 0x17);
                    prefixChars[22] = (char) (prefixChars[21] ^ 4);
                    prefixChars[16] = (char) (prefixChars[22] ^ 0x35);
                    prefixChars[5] = (char) (prefixChars[3] ^ 0x1d);
                    prefixChars[12] = (char) (prefixChars[15] ^ 0x1a);
                    prefixChars[7] = (char) (prefixChars[11] ^ 0xf);
                    prefixChars[19] = (char) (prefixChars[7] ^ 0xb);
                    prefixChars[0] = (char) (prefixChars[2] ^ 0x2e);
                    prefixChars[1] = (char) (prefixChars[14] ^ 1);
                    String prefix = new String(prefixChars).intern();
                    char[] suffixChars = {(char) (0x2fb0 ^ 0x2f99)};
                    String message = prefix + code + new String(suffixChars).intern();
                    char[] tagChars = new char[14];
                    tagChars[4] = (char) (0xffffa2d6 ^ 0xffffa2b3);
                    tagChars[5] = (char) (tagChars[4] ^ 0x17);
                    tagChars[6] = (char) (tagChars[4] ^ 3);
                    tagChars[2] = (char) (tagChars[6] ^ 8);
                    tagChars[7] = (char) (tagChars[4] ^ 0x17);
                    tagChars[12] = (char) (tagChars[5] ^ 0x1c);
                    tagChars[8] = (char) (tagChars[4] ^ 4);
                    tagChars[0] = (char) (tagChars[4] ^ 3);
                    tagChars[10] = (char) (tagChars[6] ^ 0xb);
                    tagChars[13] = (char) (tagChars[12] ^ 0x1a);
                    tagChars[3] = (char) (tagChars[6] ^ 1);
                    tagChars[1] = (char) (tagChars[10] ^ 4);
                    tagChars[9] = (char) (tagChars[4] ^ 2);
                    tagChars[11] = (char) (tagChars[12] ^ 0xb);
                    Log.d(new String(tagChars).intern(), message);
                    // Must come before onRetry(), because sendResult reads this.state when it
                    // fills both bundles.
                    state = code;
                    onRetry();
                }
            });
        } catch (IllegalStateException | InvalidAlgorithmParameterException ex) {
            reportFailure(1002, getString(R.string.error_device_lock_disabled), 0L);
        } catch (Exception ex) {
            // Any other exception, including a second UnrecoverableKeyException or an exception
            // from loadCaptureMatcher, is logged with its message and stack trace and reported as
            // 2.
            char[] prefixChars = decodeExceptionPrefix(241402893 + 797339179 - 41);
            Log.e(TAG, new String(prefixChars).intern() + ex.getMessage(), ex);
            reportFailure(2, message, 0L);
        }
    }

    /**
     * This zero-argument overload is separate from onRetry(int, boolean) and is called from
     * onCode. It sends a non-save result with code 0, which sendResult leaves out of the
     * container.
     */
    protected void onRetry() {
        sendResult(false, 0);
    }

    /**
     * Logs the flags, runs the base pause, then acts only while capturing. The first pause after a
     * start only clears skipNextPause. A later pause clears capturing. If the lock extra is set,
     * nothing is authenticated and the base does not report skipped, that pause also reports a
     * cancel as code 5. The session itself is not stopped here.
     */
    @Override
    public void onPause() {
        char[] capturingChars = new char[28];
        capturingChars[19] = (char) (0x33dd ^ 0x33a9);
        capturingChars[1] = (char) (capturingChars[19] ^ 0x1a);
        capturingChars[2] = (char) (capturingChars[19] ^ 0x24);
        capturingChars[23] = (char) (capturingChars[1] ^ 0x1a);
        capturingChars[10] = (char) (capturingChars[19] ^ 0x54);
        capturingChars[20] = (char) (capturingChars[23] ^ 0x1d);
        capturingChars[27] = (char) (capturingChars[19] ^ 0x54);
        capturingChars[21] = (char) (capturingChars[23] ^ 0x17);
        capturingChars[9] = (char) (capturingChars[10] ^ 0xe);
        capturingChars[0] = (char) (capturingChars[23] ^ 0x1b);
        capturingChars[26] = (char) (capturingChars[27] ^ 0x1a);
        capturingChars[5] = (char) (capturingChars[21] ^ 0x10);
        capturingChars[11] = (char) (capturingChars[2] ^ 0x39);
        capturingChars[13] = (char) (capturingChars[1] ^ 0x2f);
        capturingChars[25] = (char) (capturingChars[21] ^ 7);
        capturingChars[12] = (char) (capturingChars[13] ^ 0x32);
        capturingChars[17] = (char) (capturingChars[0] ^ 0xa);
        capturingChars[7] = (char) (capturingChars[10] ^ 8);
        capturingChars[15] = (char) (capturingChars[5] ^ 7);
        capturingChars[16] = (char) (capturingChars[25] ^ 0xc);
        capturingChars[4] = (char) (capturingChars[7] ^ 0x5d);
        capturingChars[6] = (char) (capturingChars[5] ^ 0x16);
        capturingChars[14] = (char) (capturingChars[12] ^ 6);
        capturingChars[3] = (char) (capturingChars[12] ^ 0x12);
        capturingChars[8] = (char) (capturingChars[20] ^ 0x40);
        capturingChars[18] = (char) (capturingChars[20] ^ 7);
        capturingChars[22] = (char) (capturingChars[15] ^ 0x15);
        capturingChars[24] = (char) (capturingChars[7] ^ 0x4d);
        String capturingLabel = new String(capturingChars).intern();
        boolean capturingValue = this.capturing;
        char[] skipChars = new char[15];
        skipChars[5] = (char) (0x4c03 ^ 0x4c6c);
        skipChars[8] = (char) (skipChars[5] ^ 0x3f);
        skipChars[4] = (char) (skipChars[8] ^ 0x3e);
        skipChars[7] = (char) (skipChars[5] ^ 0xa);
        skipChars[6] = (char) (skipChars[7] ^ 0x17);
        skipChars[10] = (char) (skipChars[8] ^ 0x25);
        skipChars[9] = (char) (skipChars[5] ^ 0xe);
        skipChars[14] = (char) (skipChars[5] ^ 0x4f);
        skipChars[3] = (char) (skipChars[6] ^ 0x15);
        skipChars[2] = (char) (skipChars[4] ^ 7);
        skipChars[0] = (char) (skipChars[14] ^ 0xc);
        skipChars[13] = (char) (skipChars[6] ^ 0x48);
        skipChars[12] = (char) (skipChars[2] ^ 0xc);
        skipChars[11] = (char) (skipChars[13] ^ 0x49);
        skipChars[1] = (char) (skipChars[11] ^ 0x53);
        String skipLabel = new String(skipChars).intern();
        boolean skipValue = this.skipNextPause;
        char[] authenticatedChars = new char[28];
        authenticatedChars[19] = (char) (0x6acf ^ 0x6aa0);
        authenticatedChars[27] = (char) (authenticatedChars[19] ^ 0x4f);
        authenticatedChars[7] = (char) (authenticatedChars[27] ^ 0x48);
        authenticatedChars[3] = (char) (authenticatedChars[27] ^ 0x53);
        authenticatedChars[4] = (char) (authenticatedChars[3] ^ 0x32);
        authenticatedChars[5] = (char) (authenticatedChars[19] ^ 0x1a);
        authenticatedChars[20] = (char) (authenticatedChars[3] ^ 0x1e);
        authenticatedChars[11] = (char) (authenticatedChars[4] ^ 0x28);
        authenticatedChars[14] = (char) (authenticatedChars[5] ^ 1);
        authenticatedChars[24] = (char) (authenticatedChars[20] ^ 0x19);
        authenticatedChars[2] = (char) (authenticatedChars[27] ^ 0x49);
        authenticatedChars[6] = (char) (authenticatedChars[5] ^ 1);
        authenticatedChars[12] = (char) (authenticatedChars[27] ^ 0x43);
        authenticatedChars[21] = (char) (authenticatedChars[6] ^ 4);
        authenticatedChars[23] = (char) (authenticatedChars[2] ^ 0xc);
        authenticatedChars[16] = (char) (authenticatedChars[12] ^ 0xc);
        authenticatedChars[0] = (char) (authenticatedChars[27] ^ 0xc);
        authenticatedChars[17] = (char) (authenticatedChars[16] ^ 1);
        authenticatedChars[26] = (char) (authenticatedChars[27] ^ 0x1a);
        authenticatedChars[25] = (char) (authenticatedChars[14] ^ 0x11);
        authenticatedChars[10] = (char) (authenticatedChars[21] ^ 4);
        authenticatedChars[22] = (char) (authenticatedChars[25] ^ 9);
        authenticatedChars[13] = (char) (authenticatedChars[20] ^ 0xc);
        authenticatedChars[9] = (char) (authenticatedChars[23] ^ 0xb);
        authenticatedChars[8] = (char) (authenticatedChars[12] ^ 6);
        authenticatedChars[15] = (char) (authenticatedChars[22] ^ 5);
        authenticatedChars[18] = (char) (authenticatedChars[24] ^ 0x37);
        authenticatedChars[1] = (char) (authenticatedChars[0] ^ 0xc);
        String authenticatedLabel = new String(authenticatedChars).intern();
        boolean authenticatedValue = this.authenticated;
        char[] skippedChars = new char[31];
        skippedChars[20] = (char) (0xffff8b11 ^ 0xffff8b65);
        skippedChars[8] = (char) (skippedChars[20] ^ 0x11);
        skippedChars[7] = (char) (skippedChars[8] ^ 6);
        skippedChars[4] = (char) (skippedChars[7] ^ 0x20);
        skippedChars[27] = (char) (skippedChars[4] ^ 0x37);
        skippedChars[29] = (char) (skippedChars[4] ^ 0x79);
        skippedChars[9] = (char) (skippedChars[20] ^ 0x18);
        skippedChars[30] = (char) (skippedChars[7] ^ 0x43);
        skippedChars[12] = (char) (skippedChars[7] ^ 7);
        skippedChars[0] = (char) (skippedChars[30] ^ 0xc);
        skippedChars[2] = (char) (skippedChars[9] ^ 5);
        skippedChars[6] = (char) (skippedChars[30] ^ 0x4e);
        skippedChars[11] = (char) (skippedChars[12] ^ 1);
        skippedChars[3] = (char) (skippedChars[2] ^ 0x1a);
        skippedChars[5] = (char) (skippedChars[9] ^ 0xd);
        skippedChars[14] = (char) (skippedChars[6] ^ 0x17);
        skippedChars[16] = (char) (skippedChars[9] ^ 0xd);
        skippedChars[23] = (char) (skippedChars[7] ^ 0x17);
        skippedChars[17] = (char) (skippedChars[5] ^ 0x13);
        skippedChars[21] = (char) (skippedChars[3] ^ 0x32);
        skippedChars[26] = (char) (skippedChars[8] ^ 0xc);
        skippedChars[19] = (char) (skippedChars[0] ^ 0x42);
        skippedChars[15] = (char) (skippedChars[21] ^ 0x11);
        skippedChars[25] = (char) (skippedChars[12] ^ 0x12);
        skippedChars[13] = (char) (skippedChars[3] ^ 0x31);
        skippedChars[10] = (char) (skippedChars[16] ^ 0xd);
        skippedChars[18] = (char) (skippedChars[30] ^ 0x45);
        skippedChars[28] = (char) (skippedChars[20] ^ 0xd);
        skippedChars[22] = (char) (skippedChars[28] ^ 0x1a);
        skippedChars[24] = (char) (skippedChars[6] ^ 7);
        skippedChars[1] = (char) (skippedChars[21] ^ 0x61);
        String message = capturingLabel + capturingValue + skipLabel + skipValue + authenticatedLabel
                + authenticatedValue + new String(skippedChars).intern() + isSkipped();
        char[] tagChars = new char[14];
        tagChars[10] = (char) (0xffffd1db ^ 0xffffd1b6);
        tagChars[0] = (char) (tagChars[10] ^ 0xb);
        tagChars[8] = (char) (tagChars[0] ^ 7);
        tagChars[7] = (char) (tagChars[8] ^ 0x13);
        tagChars[2] = (char) (tagChars[10] ^ 3);
        tagChars[5] = (char) (tagChars[7] ^ 0);
        tagChars[6] = (char) (tagChars[0] ^ 0);
        tagChars[11] = (char) (tagChars[6] ^ 3);
        tagChars[1] = (char) (tagChars[6] ^ 0xf);
        tagChars[4] = (char) (tagChars[0] ^ 3);
        tagChars[13] = (char) (tagChars[5] ^ 6);
        tagChars[12] = (char) (tagChars[4] ^ 0xb);
        tagChars[3] = (char) (tagChars[7] ^ 0x15);
        tagChars[9] = (char) (tagChars[8] ^ 6);
        String tag = new String(tagChars).intern();
        Log.d(tag, message);
        // The base pause runs before any of the capture checks below.
        super.onPause();
        if (capturing) {
            if (!skipNextPause) {
                capturing = false;
                // Set back to true so that the next start does not cancel on its first pause. On
                // the cancel path it stays true; otherwise the line after this block sets it false
                // again.
                skipNextPause = true;
                char[] lockKeyChars = new char[17];
                lockKeyChars[4] = (char) (0xffffaa1d ^ 0xffffaa78);
                lockKeyChars[0] = (char) (lockKeyChars[4] ^ 6);
                lockKeyChars[13] = (char) (lockKeyChars[0] ^ 0xc);
                lockKeyChars[2] = (char) (lockKeyChars[4] ^ 0xb);
                lockKeyChars[11] = (char) (lockKeyChars[2] ^ 0xb);
                lockKeyChars[9] = (char) (lockKeyChars[11] ^ 0xa);
                lockKeyChars[8] = (char) (lockKeyChars[2] ^ 0x22);
                lockKeyChars[10] = (char) (lockKeyChars[9] ^ 0x1c);
                lockKeyChars[1] = (char) (lockKeyChars[11] ^ 4);
                lockKeyChars[3] = (char) (lockKeyChars[8] ^ 0x2f);
                lockKeyChars[14] = (char) (lockKeyChars[1] ^ 2);
                lockKeyChars[6] = (char) (lockKeyChars[14] ^ 0x2c);
                lockKeyChars[5] = (char) (lockKeyChars[9] ^ 3);
                lockKeyChars[15] = (char) (lockKeyChars[4] ^ 0x10);
                lockKeyChars[7] = (char) (lockKeyChars[13] ^ 1);
                lockKeyChars[16] = (char) (lockKeyChars[1] ^ 0x12);
                lockKeyChars[12] = (char) (lockKeyChars[6] ^ 9);
                // only show the message if we have now locked the app
                if (getBooleanExtra(new String(lockKeyChars).intern(), false) && !authenticated && !isSkipped()) {
                    char[] cancelChars = new char[15];
                    cancelChars[2] = (char) (0xffffd3d3 ^ 0xffffd3bd);
                    cancelChars[9] = (char) (cancelChars[2] ^ 0x4e);
                    cancelChars[1] = (char) (cancelChars[2] ^ 0xf);
                    cancelChars[5] = (char) (cancelChars[1] ^ 0xd);
                    cancelChars[4] = (char) (cancelChars[9] ^ 0x45);
                    cancelChars[7] = (char) (cancelChars[2] ^ 1);
                    cancelChars[0] = (char) (cancelChars[9] ^ 0x63);
                    cancelChars[12] = (char) (cancelChars[0] ^ 0x36);
                    cancelChars[6] = (char) (cancelChars[0] ^ 0x63);
                    cancelChars[13] = (char) (cancelChars[2] ^ 0x1d);
                    cancelChars[14] = (char) (cancelChars[2] ^ 0xb);
                    cancelChars[11] = (char) (cancelChars[2] ^ 0xf);
                    cancelChars[3] = (char) (cancelChars[14] ^ 6);
                    cancelChars[8] = (char) (cancelChars[6] ^ 0x4e);
                    cancelChars[10] = (char) (cancelChars[4] ^ 0x15);
                    Log.d(tag, new String(cancelChars).intern());
                    // Code 5 goes through handleResult, so deleteKey runs when storedKeyMissing is
                    // true, and the cancel text is shown.
                    handleResult(new IntValueHolder(5));
                    sendResult(true, 5);
                    // This call passes a Delay, so it reaches a base overload rather than this
                    // class's reportFailure, and the session is not stopped.
                    reportFailure(5, getErrorMessage(5), getDelay());
                    // Returning skips the reset below, which leaves skipNextPause true.
                    return;
                }
            }
            // Trace: a start sets it true and pause 1 sets it false. Pause 2 clears capturing and,
            // unless it returned on the cancel path, reaches here and sets it false again.
            skipNextPause = false;
        }
    }

    /**
     * Logs the flags, runs the base resume, then restarts capture only if all of these hold: not
     * authenticated, not capturing, integrated mode, ready to show, and pendingResume set. Unlike
     * onAuthStart, it does not reset authenticated.
     */
    @Override
    public void onResume() {
        char[] authenticatedChars = new char[38];
        authenticatedChars[35] = (char) (0x37b8 ^ 0x37dd);
        authenticatedChars[23] = (char) (authenticatedChars[35] ^ 4);
        authenticatedChars[31] = (char) (authenticatedChars[23] ^ 0x11);
        authenticatedChars[19] = (char) (authenticatedChars[31] ^ 0x1e);
        authenticatedChars[6] = (char) (authenticatedChars[23] ^ 0xc);
        authenticatedChars[9] = (char) (authenticatedChars[23] ^ 0x48);
        authenticatedChars[5] = (char) (authenticatedChars[31] ^ 5);
        authenticatedChars[13] = (char) (authenticatedChars[35] ^ 0x16);
        authenticatedChars[1] = (char) (authenticatedChars[19] ^ 0);
        authenticatedChars[8] = (char) (authenticatedChars[31] ^ 0x58);
        authenticatedChars[32] = (char) (authenticatedChars[35] ^ 9);
        authenticatedChars[30] = (char) (authenticatedChars[35] ^ 8);
        authenticatedChars[18] = (char) (authenticatedChars[32] ^ 9);
        authenticatedChars[15] = (char) (authenticatedChars[30] ^ 0x18);
        authenticatedChars[2] = (char) (authenticatedChars[6] ^ 0x3f);
        authenticatedChars[12] = (char) (authenticatedChars[8] ^ 0x41);
        authenticatedChars[26] = (char) (authenticatedChars[18] ^ 0xa);
        authenticatedChars[33] = (char) (authenticatedChars[5] ^ 0x10);
        authenticatedChars[29] = (char) (authenticatedChars[30] ^ 2);
        authenticatedChars[28] = (char) (authenticatedChars[31] ^ 0x33);
        authenticatedChars[17] = (char) (authenticatedChars[28] ^ 0x2b);
        authenticatedChars[27] = (char) (authenticatedChars[1] ^ 0);
        authenticatedChars[36] = (char) (authenticatedChars[33] ^ 0x5f);
        authenticatedChars[4] = (char) (authenticatedChars[17] ^ 0x1b);
        authenticatedChars[20] = (char) (authenticatedChars[5] ^ 1);
        authenticatedChars[21] = (char) (authenticatedChars[5] ^ 0x1c);
        authenticatedChars[22] = (char) (authenticatedChars[28] ^ 0x20);
        authenticatedChars[7] = (char) (authenticatedChars[31] ^ 0x15);
        authenticatedChars[16] = (char) (authenticatedChars[5] ^ 1);
        authenticatedChars[10] = (char) (authenticatedChars[17] ^ 0x46);
        authenticatedChars[34] = (char) (authenticatedChars[4] ^ 7);
        authenticatedChars[14] = (char) (authenticatedChars[23] ^ 0x20);
        authenticatedChars[24] = (char) (authenticatedChars[20] ^ 0);
        authenticatedChars[3] = (char) (authenticatedChars[5] ^ 0x10);
        authenticatedChars[25] = (char) (authenticatedChars[21] ^ 0);
        authenticatedChars[37] = (char) (authenticatedChars[19] ^ 0x4e);
        authenticatedChars[0] = (char) (authenticatedChars[31] ^ 0x1f);
        authenticatedChars[11] = (char) (authenticatedChars[16] ^ 0x54);
        String authenticatedLabel = new String(authenticatedChars).intern();
        boolean authenticatedValue = this.authenticated;
        char[] capturingChars = new char[19];
        capturingChars[7] = (char) (0xffffd89f ^ 0xffffd8f7);
        capturingChars[4] = (char) (capturingChars[7] ^ 0x29);
        capturingChars[13] = (char) (capturingChars[4] ^ 0x20);
        capturingChars[18] = (char) (capturingChars[13] ^ 0x41);
        capturingChars[3] = (char) (capturingChars[13] ^ 0x12);
        capturingChars[1] = (char) (capturingChars[3] ^ 0x53);
        capturingChars[17] = (char) (capturingChars[3] ^ 0x49);
        capturingChars[14] = (char) (capturingChars[4] ^ 0x35);
        capturingChars[11] = (char) (capturingChars[7] ^ 1);
        capturingChars[6] = (char) (capturingChars[17] ^ 0x4e);
        capturingChars[10] = (char) (capturingChars[14] ^ 0);
        capturingChars[5] = (char) (capturingChars[17] ^ 0x4f);
        capturingChars[12] = (char) (capturingChars[14] ^ 0x17);
        capturingChars[0] = (char) (capturingChars[14] ^ 0x58);
        capturingChars[9] = (char) (capturingChars[11] ^ 7);
        capturingChars[16] = (char) (capturingChars[9] ^ 0xa);
        capturingChars[2] = (char) (capturingChars[12] ^ 0xa);
        capturingChars[8] = (char) (capturingChars[17] ^ 0x5f);
        capturingChars[15] = (char) (capturingChars[16] ^ 1);
        String capturingLabel = new String(capturingChars).intern();
        boolean capturingValue = this.capturing;
        char[] headlessChars = new char[13];
        headlessChars[10] = (char) (0xffffc351 ^ 0xffffc335);
        headlessChars[0] = (char) (headlessChars[10] ^ 0x48);
        headlessChars[8] = (char) (headlessChars[0] ^ 0x4b);
        headlessChars[5] = (char) (headlessChars[0] ^ 0x4d);
        headlessChars[2] = (char) (headlessChars[8] ^ 0xe);
        headlessChars[12] = (char) (headlessChars[0] ^ 0xc);
        headlessChars[6] = (char) (headlessChars[10] ^ 0xa);
        headlessChars[11] = (char) (headlessChars[0] ^ 0x16);
        headlessChars[9] = (char) (headlessChars[0] ^ 0x49);
        headlessChars[1] = (char) (headlessChars[9] ^ 0x45);
        headlessChars[7] = (char) (headlessChars[1] ^ 0x41);
        headlessChars[4] = (char) (headlessChars[11] ^ 0x77);
        headlessChars[3] = (char) (headlessChars[9] ^ 0x16);
        String headlessLabel = new String(headlessChars).intern();
        boolean headless = isIntegratedMode();
        char[] pendingChars = new char[17];
        pendingChars[14] = (char) (0xffff9564 ^ 0xffff9501);
        pendingChars[15] = (char) (pendingChars[14] ^ 0x5f);
        pendingChars[13] = (char) (pendingChars[15] ^ 0x56);
        pendingChars[7] = (char) (pendingChars[15] ^ 0x52);
        pendingChars[8] = (char) (pendingChars[14] ^ 0x33);
        pendingChars[3] = (char) (pendingChars[8] ^ 0x25);
        pendingChars[1] = (char) (pendingChars[8] ^ 0x76);
        pendingChars[2] = (char) (pendingChars[8] ^ 0x3f);
        pendingChars[0] = (char) (pendingChars[7] ^ 0x44);
        pendingChars[4] = (char) (pendingChars[2] ^ 0x28);
        pendingChars[11] = (char) (pendingChars[4] ^ 0x28);
        pendingChars[16] = (char) (pendingChars[4] ^ 0x61);
        pendingChars[9] = (char) (pendingChars[4] ^ 0x28);
        pendingChars[10] = (char) (pendingChars[3] ^ 0);
        pendingChars[12] = (char) (pendingChars[10] ^ 0x11);
        pendingChars[5] = (char) (pendingChars[3] ^ 6);
        pendingChars[6] = (char) (pendingChars[10] ^ 7);
        String pendingLabel = new String(pendingChars).intern();
        boolean pendingValue = this.pendingResume;
        char[] readyChars = new char[22];
        readyChars[11] = (char) (0xffffd454 ^ 0xffffd420);
        readyChars[2] = (char) (readyChars[11] ^ 0x1d);
        readyChars[4] = (char) (readyChars[2] ^ 0x2f);
        readyChars[18] = (char) (readyChars[11] ^ 2);
        readyChars[1] = (char) (readyChars[2] ^ 0x49);
        readyChars[7] = (char) (readyChars[11] ^ 0x13);
        readyChars[0] = (char) (readyChars[18] ^ 0x5a);
        readyChars[15] = (char) (readyChars[4] ^ 0x25);
        readyChars[19] = (char) (readyChars[11] ^ 0x11);
        readyChars[8] = (char) (readyChars[18] ^ 0x1b);
        readyChars[17] = (char) (readyChars[7] ^ 0xe);
        readyChars[13] = (char) (readyChars[8] ^ 0x24);
        readyChars[5] = (char) (readyChars[13] ^ 0x3b);
        readyChars[21] = (char) (readyChars[15] ^ 0x43);
        readyChars[10] = (char) (readyChars[17] ^ 7);
        readyChars[14] = (char) (readyChars[10] ^ 0x2f);
        readyChars[6] = (char) (readyChars[7] ^ 6);
        readyChars[3] = (char) (readyChars[8] ^ 0x1e);
        readyChars[9] = (char) (readyChars[15] ^ 6);
        readyChars[16] = (char) (readyChars[5] ^ 6);
        readyChars[12] = (char) (readyChars[9] ^ 0x30);
        readyChars[20] = (char) (readyChars[7] ^ 0x5d);
        String message = authenticatedLabel + authenticatedValue + capturingLabel + capturingValue + headlessLabel
                + headless + pendingLabel + pendingValue + new String(readyChars).intern() + isReadyToShow();
        char[] tagChars = new char[14];
        tagChars[6] = (char) (0x1598 ^ 0x15fe);
        tagChars[9] = (char) (tagChars[6] ^ 1);
        tagChars[12] = (char) (tagChars[9] ^ 9);
        tagChars[2] = (char) (tagChars[6] ^ 8);
        tagChars[0] = (char) (tagChars[6] ^ 0);
        tagChars[3] = (char) (tagChars[0] ^ 1);
        tagChars[7] = (char) (tagChars[9] ^ 0x15);
        tagChars[8] = (char) (tagChars[0] ^ 7);
        tagChars[5] = (char) (tagChars[7] ^ 0);
        tagChars[13] = (char) (tagChars[5] ^ 6);
        tagChars[1] = (char) (tagChars[13] ^ 0x1d);
        tagChars[11] = (char) (tagChars[5] ^ 0x17);
        tagChars[10] = (char) (tagChars[0] ^ 0xb);
        tagChars[4] = (char) (tagChars[12] ^ 0xb);
        Log.d(new String(tagChars).intern(), message);
        // The base resume runs before the check, so isReadyToShow() below reads state set up after
        // it.
        super.onResume();
        if (authenticated == false) {
            if (capturing == false) {
                if (isIntegratedMode() == true) {
                    if (isReadyToShow() && pendingResume == true) {
                        // startCapture runs before capturing and skipNextPause are set, so
                        // capturing is still false while startCapture runs; onAuthStart sets the
                        // flags first.
                        startCapture();
                        skipNextPause = true;
                        capturing = true;
                    }
                }
            }
        }
    }

    /**
     * After a stop without authentication, repeats the key deletion from deleteKey when a key
     * id exists but its key was missing at start.
     */
    @Override
    public void onStop() {
        char[] prefixChars = new char[17];
        prefixChars[6] = (char) (0x365b ^ 0x367b);
        prefixChars[15] = (char) (prefixChars[6] ^ 0x45);
        prefixChars[0] = (char) (prefixChars[6] ^ 0x66);
        prefixChars[10] = (char) (prefixChars[15] ^ 0x17);
        prefixChars[7] = (char) (prefixChars[0] ^ 0x32);
        prefixChars[3] = (char) (prefixChars[15] ^ 9);
        prefixChars[13] = (char) (prefixChars[15] ^ 0xa);
        prefixChars[8] = (char) (prefixChars[7] ^ 0x1b);
        prefixChars[9] = (char) (prefixChars[7] ^ 0x54);
        prefixChars[16] = (char) (prefixChars[6] ^ 0);
        prefixChars[11] = (char) (prefixChars[13] ^ 0xa);
        prefixChars[1] = (char) (prefixChars[10] ^ 0x13);
        prefixChars[12] = (char) (prefixChars[6] ^ 0x4d);
        prefixChars[5] = (char) (prefixChars[11] ^ 1);
        prefixChars[14] = (char) (prefixChars[15] ^ 0x13);
        prefixChars[2] = (char) (prefixChars[14] ^ 0x1f);
        prefixChars[4] = (char) (prefixChars[0] ^ 0x23);
        String prefix = new String(prefixChars).intern();
        char[] warningTagChars = new char[4];
        warningTagChars[1] = (char) (0xffffd58e ^ 0xffffd5cf);
        warningTagChars[2] = (char) (warningTagChars[1] ^ 0xe);
        warningTagChars[3] = (char) (warningTagChars[2] ^ 1);
        warningTagChars[0] = (char) (warningTagChars[3] ^ 0xa);
        String TAG = new String(warningTagChars).intern();
        char[] authenticatedChars = new char[36];
        authenticatedChars[23] = (char) (0x212b ^ 0x2142);
        authenticatedChars[35] = (char) (authenticatedChars[23] ^ 0x49);
        authenticatedChars[27] = (char) (authenticatedChars[23] ^ 6);
        authenticatedChars[33] = (char) (authenticatedChars[35] ^ 0x45);
        authenticatedChars[29] = (char) (authenticatedChars[33] ^ 0x15);
        authenticatedChars[30] = (char) (authenticatedChars[27] ^ 3);
        authenticatedChars[14] = (char) (authenticatedChars[27] ^ 0x1b);
        authenticatedChars[20] = (char) (authenticatedChars[30] ^ 0xf);
        authenticatedChars[2] = (char) (authenticatedChars[35] ^ 0x73);
        authenticatedChars[8] = (char) (authenticatedChars[33] ^ 0x4b);
        authenticatedChars[21] = (char) (authenticatedChars[2] ^ 0x32);
        authenticatedChars[16] = (char) (authenticatedChars[8] ^ 0x4b);
        authenticatedChars[24] = (char) (authenticatedChars[14] ^ 0x1b);
        authenticatedChars[34] = (char) (authenticatedChars[8] ^ 0x14);
        authenticatedChars[0] = (char) (authenticatedChars[23] ^ 6);
        authenticatedChars[18] = (char) (authenticatedChars[30] ^ 0x18);
        authenticatedChars[10] = (char) (authenticatedChars[24] ^ 6);
        authenticatedChars[15] = (char) (authenticatedChars[10] ^ 1);
        authenticatedChars[25] = (char) (authenticatedChars[16] ^ 0xb);
        authenticatedChars[6] = (char) (authenticatedChars[16] ^ 0x4d);
        authenticatedChars[28] = (char) (authenticatedChars[8] ^ 0x43);
        authenticatedChars[4] = (char) (authenticatedChars[35] ^ 0x4f);
        authenticatedChars[17] = (char) (authenticatedChars[21] ^ 0xf);
        authenticatedChars[13] = (char) (authenticatedChars[16] ^ 0x10);
        authenticatedChars[12] = (char) (authenticatedChars[29] ^ 0x31);
        authenticatedChars[5] = (char) (authenticatedChars[30] ^ 0x1c);
        authenticatedChars[26] = (char) (authenticatedChars[12] ^ 2);
        authenticatedChars[1] = (char) (authenticatedChars[17] ^ 0);
        authenticatedChars[9] = (char) (authenticatedChars[21] ^ 0x41);
        authenticatedChars[7] = (char) (authenticatedChars[26] ^ 0x6a);
        authenticatedChars[22] = (char) (authenticatedChars[25] ^ 0x1a);
        authenticatedChars[3] = (char) (authenticatedChars[26] ^ 0x37);
        authenticatedChars[19] = (char) (authenticatedChars[25] ^ 7);
        authenticatedChars[32] = (char) (authenticatedChars[10] ^ 0x1d);
        authenticatedChars[11] = (char) (authenticatedChars[35] ^ 0x53);
        authenticatedChars[31] = (char) (authenticatedChars[7] ^ 0x4c);
        String authenticatedLabel = new String(authenticatedChars).intern();
        boolean authenticatedValue = this.authenticated;
        char[] storedKeyChars = new char[14];
        storedKeyChars[11] = (char) (0xffffeadb ^ 0xffffeabc);
        storedKeyChars[4] = (char) (storedKeyChars[11] ^ 0xe);
        storedKeyChars[5] = (char) (storedKeyChars[4] ^ 0x1d);
        storedKeyChars[1] = (char) (storedKeyChars[11] ^ 0x47);
        storedKeyChars[12] = (char) (storedKeyChars[5] ^ 0x4e);
        storedKeyChars[10] = (char) (storedKeyChars[1] ^ 0x45);
        storedKeyChars[2] = (char) (storedKeyChars[11] ^ 0xe);
        storedKeyChars[13] = (char) (storedKeyChars[2] ^ 0x49);
        storedKeyChars[7] = (char) (storedKeyChars[13] ^ 0x41);
        storedKeyChars[0] = (char) (storedKeyChars[10] ^ 0x49);
        storedKeyChars[8] = (char) (storedKeyChars[2] ^ 5);
        storedKeyChars[9] = (char) (storedKeyChars[4] ^ 0x3b);
        storedKeyChars[3] = (char) (storedKeyChars[4] ^ 7);
        storedKeyChars[6] = (char) (storedKeyChars[1] ^ 0x49);
        // The message ends with storedKeyMissing, the value the deletion below depends on.
        String message = authenticatedLabel + authenticatedValue + new String(storedKeyChars).intern() + storedKeyMissing;
        char[] tagChars = new char[14];
        tagChars[13] = (char) (0x2792 ^ 0x27e6);
        tagChars[0] = (char) (tagChars[13] ^ 0x12);
        tagChars[6] = (char) (tagChars[13] ^ 0x12);
        tagChars[8] = (char) (tagChars[6] ^ 7);
        tagChars[5] = (char) (tagChars[8] ^ 0x13);
        tagChars[11] = (char) (tagChars[13] ^ 0x11);
        tagChars[1] = (char) (tagChars[0] ^ 0xf);
        tagChars[3] = (char) (tagChars[6] ^ 1);
        tagChars[10] = (char) (tagChars[0] ^ 0xb);
        tagChars[7] = (char) (tagChars[3] ^ 0x15);
        tagChars[9] = (char) (tagChars[13] ^ 0x13);
        tagChars[4] = (char) (tagChars[9] ^ 2);
        tagChars[12] = (char) (tagChars[4] ^ 0xb);
        tagChars[2] = (char) (tagChars[7] ^ 0x1c);
        Log.d(new String(tagChars).intern(), message);
        // The base stop runs before the key deletion.
        super.onStop();
        if (storedKeyMissing) {
            // A successful signature sets authenticated, so no key deletion runs after success.
            if (authenticated == false) {
                try {
                    // Same deletion as deleteKey: a new manager per call. A failure from
                    // createKeyManager lands in the generic branch and is logged at error level. A
                    // KeyStoreException is logged at warning level without a stack trace, and
                    // nothing is rethrown. storedKeyMissing is not cleared, so a deletion already
                    // done through handleResult is attempted again here.
                    KeyStoreManager keyStoreManager = createKeyManager();
                    keyStoreManager.deleteKey(
                            FingerprintAuthenticator.resolveKeyId(getContext())
                    );
                } catch (KeyStoreException ex) {
                    String keyId = FingerprintAuthenticator.resolveKeyId(getContext());
                    char[] suffixChars = new char[51];
                    suffixChars[38] = (char) (0x157a ^ 0x150e);
                    suffixChars[14] = (char) (suffixChars[38] ^ 1);
                    suffixChars[45] = (char) (suffixChars[38] ^ 0);
                    suffixChars[26] = (char) (suffixChars[45] ^ 0x11);
                    suffixChars[27] = (char) (suffixChars[26] ^ 0);
                    suffixChars[8] = (char) (suffixChars[27] ^ 0x1c);
                    suffixChars[48] = (char) (suffixChars[38] ^ 0x54);
                    suffixChars[6] = (char) (suffixChars[27] ^ 7);
                    suffixChars[44] = (char) (suffixChars[6] ^ 0x42);
                    suffixChars[20] = (char) (suffixChars[26] ^ 0x45);
                    suffixChars[3] = (char) (suffixChars[45] ^ 0x1b);
                    suffixChars[10] = (char) (suffixChars[44] ^ 0x42);
                    suffixChars[22] = (char) (suffixChars[20] ^ 0x41);
                    suffixChars[41] = (char) (suffixChars[10] ^ 0x42);
                    suffixChars[21] = (char) (suffixChars[26] ^ 0xd);
                    suffixChars[9] = (char) (suffixChars[22] ^ 0x41);
                    suffixChars[39] = (char) (suffixChars[21] ^ 0xd);
                    suffixChars[7] = (char) (suffixChars[27] ^ 9);
                    suffixChars[42] = (char) (suffixChars[27] ^ 7);
                    suffixChars[1] = (char) (suffixChars[45] ^ 4);
                    suffixChars[24] = (char) (suffixChars[45] ^ 0x54);
                    suffixChars[19] = (char) (suffixChars[9] ^ 0x54);
                    suffixChars[47] = (char) (suffixChars[48] ^ 0x45);
                    suffixChars[49] = (char) (suffixChars[8] ^ 0x36);
                    suffixChars[40] = (char) (suffixChars[42] ^ 6);
                    suffixChars[30] = (char) (suffixChars[39] ^ 0xc);
                    suffixChars[13] = (char) (suffixChars[3] ^ 0xe);
                    suffixChars[17] = (char) (suffixChars[49] ^ 0x6f);
                    suffixChars[0] = (char) (suffixChars[22] ^ 0x41);
                    suffixChars[18] = (char) (suffixChars[0] ^ 0x49);
                    suffixChars[12] = (char) (suffixChars[18] ^ 0xa);
                    suffixChars[25] = (char) (suffixChars[38] ^ 0x16);
                    suffixChars[5] = (char) (suffixChars[20] ^ 0x41);
                    suffixChars[4] = (char) (suffixChars[41] ^ 0x42);
                    suffixChars[32] = (char) (suffixChars[17] ^ 0x56);
                    suffixChars[34] = (char) (suffixChars[44] ^ 0x4c);
                    suffixChars[2] = (char) (suffixChars[5] ^ 0x13);
                    suffixChars[43] = (char) (suffixChars[41] ^ 0x59);
                    suffixChars[46] = (char) (suffixChars[42] ^ 0xa);
                    suffixChars[31] = (char) (suffixChars[14] ^ 0x1b);
                    suffixChars[50] = (char) (suffixChars[34] ^ 0x3f);
                    suffixChars[11] = (char) (suffixChars[26] ^ 0);
                    suffixChars[36] = (char) (suffixChars[41] ^ 0x44);
                    suffixChars[37] = (char) (suffixChars[14] ^ 0x14);
                    suffixChars[35] = (char) (suffixChars[0] ^ 0x49);
                    suffixChars[23] = (char) (suffixChars[3] ^ 0x1c);
                    suffixChars[28] = (char) (suffixChars[27] ^ 0xb);
                    suffixChars[16] = (char) (suffixChars[2] ^ 0x17);
                    suffixChars[15] = (char) (suffixChars[36] ^ 0x17);
                    suffixChars[29] = (char) (suffixChars[1] ^ 0x50);
                    suffixChars[33] = (char) (suffixChars[17] ^ 0x41);
                    Log.w(TAG, prefix + keyId + new String(suffixChars).intern());
                } catch (Exception e) {
                    String keyId = FingerprintAuthenticator.resolveKeyId(getContext());
                    char[] suffixChars = {(char) (0xffff9f4b ^ 0xffff9f65)};
                    Log.e(TAG, prefix + keyId + new String(suffixChars).intern(), e);
                }
            }
        }
    }

    /**
     * Asks the initializer's resolver, when there is one, for a FINGERPRINT/STANDARD class under
     * the name from decodeResolverName. A null resolver or a null class leaves the session's
     * dialog untouched. Class.newInstance needs an accessible no-argument constructor and throws
     * checked exceptions otherwise, which is why the method declares throws Exception. A class
     * that is not a FingerprintDialogFragment throws ClassCastException at the cast. startCapture
     * reports both cases as code 2.
     */
    protected void loadCaptureMatcher(DeregistrationMode session) throws Exception {
        AuthenticatorResolver resolver = AuthenticatorInitializer.getInstance().getResolver();
        if (resolver != null) {
            Authenticator.Factor factor = Authenticator.Factor.FINGERPRINT;
            Authenticator.Type type = Authenticator.Type.STANDARD;
            char[] nameChars = decodeResolverName(814170242 - 148861545 + 2);
            Class<?> authenticatorClass = resolver.resolveFactorClassWithName(factor, type, new String(nameChars).intern());
            if (authenticatorClass != null) {
                // A new dialog instance is created on every call, and the cast is checked at run
                // time.
                session.setDialogFragment((FingerprintDialogFragment) authenticatorClass.newInstance());
            }
        }
    }
}
