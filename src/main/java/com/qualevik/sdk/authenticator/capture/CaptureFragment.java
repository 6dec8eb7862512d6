/*
 * Runs one capture step of an authenticator flow and turns what a subclass reports through
 * completeCapture, recordFailedAttempt or reportFailure into key-store preparation, persisted
 * result bundles, broadcasts through AbstractAuthenticator and CaptureListener callbacks. Settings
 * come from the fragment arguments and from a nested extras bundle whose values are read as
 * strings, and every argument and bundle key is assembled at runtime by small char-array helpers.
 * One resultBundle gathers timing, error, attempt and key data for the fragment's whole life. The
 * active flag is cleared by most send methods, so later sends are skipped until something sets it
 * again. Broadcast results are matched by capture id in a receiver registered in onAttach and
 * unregistered in onDestroy, while attempt and lock counts persist in AttemptStore.
 */
package com.qualevik.sdk.authenticator.capture;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.crypto2.AuthFactory;
import app.crypto2.KeyStoreManager;
import com.qualevik.sdk.authenticator.AttemptKeys;
import com.qualevik.sdk.authenticator.Authenticator;
import com.qualevik.sdk.authenticator.authenticator.AbstractAuthenticator;
import com.qualevik.sdk.authenticator.authenticator.StateFlags;
import com.qualevik.sdk.authenticator.capture.session.AuthErrorMessages;
import com.qualevik.sdk.authenticator.capture.session.ErrorMessageResolver;
import com.qualevik.sdk.authenticator.capture.session.KeyExchanger;
import com.qualevik.sdk.authenticator.capture.session.SessionKeyExchanger;
import com.qualevik.sdk.authenticator.loader.AttemptStore;
import com.qualevik.sdk.authenticator.loader.AuthBroadcaster;
import com.qualevik.sdk.authenticator.loader.AuthResultReceiver;
import com.qualevik.sdk.authenticator.loader.BusyDialog;
import com.qualevik.sdk.authenticator.loader.ElapsedTimer;
import com.qualevik.sdk.authenticator.resources.R;
import com.qualevik.sdk.authenticator.storage.SecureStorageProvider;
import com.google.android.material.snackbar.Snackbar;

public abstract class CaptureFragment extends Fragment implements AttemptKeys {

    public static final String EXTRA_FRAGMENT = "extra.fragment";
    public static final String EXTRA_REGISTRATION = "extra.registration";
    public static final String EXTRA_KEY = "extra.key";
    public static final String EXTRA_KEYS = "extra.keys";
    public static final String EXTRA_EXTENSIONS = "extra.extensions";
    public static final String EXTRA_ID = "extra.id";
    public static final String EXTRA_HANDLER_ID = "extra.handler.id";
    public static final String EXTRA_MANAGED = "extra.managed";
    public static final String EXTRA_TYPE = "extra.type";
    public static final String EXTRA_FACTOR = "extra.factor";
    public static final String EXT_HANDLE_ID = "ExtHandleId";
    public static final String ADOS_USER_AUTH_FAILED = "AdosUserAuthFailed";
    public static final String TERMINATE_UI = "TerminateUI";
    public static final String AUTH_SUCCESS = "AuthSuccess";
    /**
     * Half a second. It matches the DEFAULT branch of delayMillis and the literal 500 used by the
     * overloads that take no delay. completeAuthentication and reportFailure subtract 500 before
     * broadcasting, so this delay reaches AbstractAuthenticator as 0 while the listener callback
     * still waits the full 500 ms.
     */
    public static final int DEFAULT_DELAY = 500;
    /**
     * Used by getMaxAttempts when the extras hold no max-attempts string. With 5, isFinalAttempt
     * is true at attempt 3, and recordFailedAttempt reads the lock state when the persisted
     * attempt number reaches exactly 5.
     */
    public static final int DEFAULT_MAX_ATTEMPTS = 5;

    /**
     * Static, so it is shared by every instance in the process and outlives any one fragment.
     * recordFailedAttempt increments it, performAuthentication zeroes it unless the factor is
     * SILENT, and putRetryState copies it into outgoing attempt data.
     */
    protected static int attemptCounter;

    /**
     * Set by cancel and cleared in onStart; isTerminated exposes it to subclasses.
     */
    private boolean terminated;
    /**
     * Challenge bytes saved by the byte-array completeCapture overloads and passed to
     * cryptoProcessor.completeSession for non-STANDARD types; null if those overloads were never
     * called.
     */
    private byte[] captureData;
    /**
     * Set only by the completeCapture overloads that take a signature; otherwise it stays null
     * when handed to completeSession.
     */
    private byte[] captureSignature;
    /**
     * Holds the errorMessageId given to the byte-array completeCapture overload;
     * completeAuthentication passes it to showError as a string resource id when completeSession
     * fails.
     */
    private int captureLength;
    /**
     * Holds the successMessageId given to the byte-array completeCapture overload; the broadcast
     * receiver shows it when a completion broadcast carries its flag set.
     */
    private int captureType;
    /**
     * Delay saved by the byte-array completeCapture overload; the receiver uses it, instead of the
     * 0 passed to performAuthentication, to delay completion when the broadcast flag is set.
     */
    private int captureDelay;
    /**
     * Kept so onActivityResult can dismiss the dialog that showTouchWarning created.
     */
    private AlertDialog touchDialog;
    /**
     * Limits the obscured-window dialog to one display until onActivityResult with request code 0
     * clears it.
     */
    private boolean touchWarningShown;
    private boolean skipped;
    /**
     * Assigned in onAttach only outside integrated mode, so code that posts listener callbacks
     * checks for null or runs only when not integrated.
     */
    protected CaptureListener listener;
    private AuthResultReceiver resultReceiver;
    /**
     * Created once here and never reassigned, so keys written by recordFailedAttempt,
     * storeLockCount, reportFailure and completeAuthentication accumulate across attempts within
     * one fragment.
     */
    private Bundle resultBundle = new Bundle();
    /**
     * Turns numeric result codes from onCaptureResult into display text through getMessageText.
     */
    private ErrorMessageResolver messageProvider = AuthErrorMessages.getInstance();
    /**
     * The no-argument Handler binds to the Looper of the thread that builds the fragment;
     * showMessage, showError and the delayed listener calls run on that thread.
     */
    protected Handler mainHandler = new Handler();
    /**
     * Last attempt number from nextAttempt. completeAuthentication resets it to 0 for STANDARD
     * types, and it is reset after a lock reset; putRetryState derives the remaining count from
     * it.
     */
    protected int retryAttempt = 0;
    /**
     * Last value from nextAttemptCount, stored by storeLockCount.
     */
    protected int lockCount = 0;
    /**
     * Started in onStart; reportFailure and completeAuthentication write its elapsed time into
     * resultBundle before persisting it.
     */
    private ElapsedTimer session;
    /**
     * Monitor for the timed wait in setMenuVisibility's background thread.
     */
    private Object waitLock;
    /**
     * Completes the session for non-STANDARD types in completeAuthentication, writing into the
     * result bundle.
     */
    private KeyExchanger cryptoProcessor;
    /**
     * Volatile because the background thread started in setMenuVisibility reads it in its loop
     * condition while the main thread changes it.
     */
    protected volatile boolean visible;
    /**
     * Set in onStart from StateFlags' locked state; when true, obscured touches are filtered.
     */
    private boolean touchMonitored;
    /**
     * Starts true. The send methods check it and most clear it; onCreateView and the broadcast
     * receiver set it again.
     */
    private boolean active;

    public CaptureFragment() {
        // The timer name comes from a helper whose output depends only on its seed; the seed here
        // is a constant expression, so every instance uses the same name.
        char[] timerName = timerNameChars((0x7ff77de0 ^ 0x7458abf0) - 101);
        String name = new String(timerName).intern();
        session = new ElapsedTimer(name);
        waitLock = new Object();
        // Each instance gets its own exchanger; completeAuthentication uses it for every type
        // other than STANDARD.
        cryptoProcessor = new SessionKeyExchanger();
        visible = false;
        touchMonitored = false;
        active = true;
    }

    /**
     * Fills one slot by XORing the seed with a constant, then sets each other slot by XORing a
     * slot set earlier with a small constant. The order matters, because a slot read before it is
     * written still holds zero and would corrupt every slot derived from it. performAuthentication
     * uses the resulting name as an extras key and as an options key.
     */
    private static char[] authKeyNameChars(int seed) {
        char[] chars = new char[13];
        chars[1] = (char) (0x6f7a ^ seed);
        chars[10] = (char) (chars[1] ^ 1);
        chars[7] = (char) (chars[1] ^ 0);
        chars[11] = (char) (chars[10] ^ 1);
        chars[9] = (char) (chars[7] ^ 0x17);
        chars[8] = (char) (chars[7] ^ 0x2a);
        chars[3] = (char) (chars[10] ^ 0x37);
        chars[12] = (char) (chars[8] ^ 0x3d);
        chars[6] = (char) (chars[12] ^ 0);
        chars[0] = (char) (chars[11] ^ 0xe);
        chars[2] = (char) (chars[7] ^ 0x1c);
        chars[4] = (char) (chars[11] ^ 0x11);
        chars[5] = (char) (chars[11] ^ 0xa);
        return chars;
    }

    /**
     * Same scheme over 22 slots; performAuthentication uses the result as the key of the one
     * option it always puts into the bundle handed to AuthFactory.
     */
    private static char[] optionKeyChars(int seed) {
        char[] chars = new char[22];
        chars[18] = (char) (0x6212 ^ seed);
        chars[13] = (char) (chars[18] ^ 8);
        chars[1] = (char) (chars[18] ^ 0xc);
        chars[11] = (char) (chars[13] ^ 0x18);
        chars[12] = (char) (chars[1] ^ 0x4b);
        chars[20] = (char) (chars[12] ^ 0x46);
        chars[8] = (char) (chars[1] ^ 0);
        chars[5] = (char) (chars[13] ^ 0x13);
        chars[15] = (char) (chars[20] ^ 0xf);
        chars[16] = (char) (chars[18] ^ 6);
        chars[21] = (char) (chars[5] ^ 0x1f);
        chars[6] = (char) (chars[20] ^ 7);
        chars[4] = (char) (chars[16] ^ 0x1f);
        chars[3] = (char) (chars[13] ^ 0x4f);
        chars[17] = (char) (chars[18] ^ 0x1b);
        chars[0] = (char) (chars[15] ^ 0xc);
        chars[14] = (char) (chars[8] ^ 9);
        chars[7] = (char) (chars[1] ^ 0x15);
        chars[2] = (char) (chars[0] ^ 0x12);
        chars[9] = (char) (chars[15] ^ 0x15);
        chars[19] = (char) (chars[11] ^ 0xd);
        chars[10] = (char) (chars[12] ^ 0x5a);
        return chars;
    }

    /**
     * Same derivation over 8 slots; getUserId reads the user id argument under this key.
     */
    private char[] idKeyChars(int seed) {
        char[] chars = new char[8];
        chars[6] = (char) (0x2a3a ^ seed);
        chars[1] = (char) (chars[6] ^ 0x11);
        chars[7] = (char) (chars[1] ^ 0x1c);
        chars[3] = (char) (chars[1] ^ 0xa);
        chars[0] = (char) (chars[1] ^ 0x1d);
        chars[5] = (char) (chars[3] ^ 0x5c);
        chars[4] = (char) (chars[3] ^ 0x13);
        chars[2] = (char) (chars[3] ^ 6);
        return chars;
    }

    /**
     * Same derivation over 18 slots; reportFailure stores the failure message in resultBundle
     * under this key.
     */
    private static char[] errorMessageKeyChars(int seed) {
        char[] chars = new char[18];
        chars[11] = (char) (0x314a ^ seed);
        chars[10] = (char) (chars[11] ^ 0x43);
        chars[1] = (char) (chars[10] ^ 0x40);
        chars[2] = (char) (chars[1] ^ 8);
        chars[12] = (char) (chars[1] ^ 0xb);
        chars[17] = (char) (chars[12] ^ 0);
        chars[5] = (char) (chars[10] ^ 0x4b);
        chars[8] = (char) (chars[10] ^ 0x41);
        chars[0] = (char) (chars[5] ^ 0xc);
        chars[3] = (char) (chars[5] ^ 0xa);
        chars[13] = (char) (chars[12] ^ 0x16);
        chars[7] = (char) (chars[12] ^ 0x17);
        chars[16] = (char) (chars[7] ^ 0x15);
        chars[14] = (char) (chars[2] ^ 0x15);
        chars[9] = (char) (chars[10] ^ 0x5c);
        chars[15] = (char) (chars[0] ^ 8);
        chars[4] = (char) (chars[0] ^ 0x47);
        chars[6] = (char) (chars[5] ^ 0x17);
        return chars;
    }

    /**
     * Same derivation over 10 slots; supplies the second of the four keys that clearStoredValues
     * removes.
     */
    private char[] secondStoredKeyChars(int seed) {
        char[] chars = new char[10];
        chars[3] = (char) (0xffffed94 ^ seed);
        chars[7] = (char) (chars[3] ^ 0x5a);
        chars[9] = (char) (chars[7] ^ 0x58);
        chars[0] = (char) (chars[3] ^ 0x17);
        chars[6] = (char) (chars[3] ^ 0x11);
        chars[4] = (char) (chars[9] ^ 3);
        chars[8] = (char) (chars[3] ^ 0x1d);
        chars[2] = (char) (chars[4] ^ 5);
        chars[1] = (char) (chars[2] ^ 0x11);
        chars[5] = (char) (chars[9] ^ 4);
        return chars;
    }

    /**
     * Same derivation over 13 slots; recordFailedAttempt writes the current attempt number into
     * resultBundle under this key.
     */
    private char[] attemptKeyChars(int seed) {
        char[] chars = new char[13];
        chars[0] = (char) (0x3019 ^ seed);
        chars[2] = (char) (chars[0] ^ 0xf);
        chars[9] = (char) (chars[2] ^ 0xb);
        chars[5] = (char) (chars[0] ^ 8);
        chars[7] = (char) (chars[5] ^ 0x15);
        chars[12] = (char) (chars[9] ^ 0x1e);
        chars[10] = (char) (chars[7] ^ 4);
        chars[3] = (char) (chars[10] ^ 0x1f);
        chars[1] = (char) (chars[9] ^ 3);
        chars[11] = (char) (chars[0] ^ 0x1d);
        chars[6] = (char) (chars[10] ^ 4);
        chars[4] = (char) (chars[9] ^ 0x43);
        chars[8] = (char) (chars[3] ^ 0xa);
        return chars;
    }

    /**
     * Same derivation over 10 slots; getFactor reads the factor name argument under this key.
     */
    private char[] factorKeyChars(int seed) {
        char[] chars = new char[10];
        chars[9] = (char) (0xffff9a3f ^ seed);
        chars[5] = (char) (chars[9] ^ 0x4b);
        chars[8] = (char) (chars[5] ^ 0x5e);
        chars[4] = (char) (chars[8] ^ 0x11);
        chars[2] = (char) (chars[9] ^ 0x11);
        chars[7] = (char) (chars[9] ^ 0x1c);
        chars[6] = (char) (chars[9] ^ 0x11);
        chars[1] = (char) (chars[4] ^ 0x19);
        chars[3] = (char) (chars[8] ^ 2);
        chars[0] = (char) (chars[5] ^ 0x4b);
        return chars;
    }

    /**
     * Same derivation over 16 slots. getExtraBundle and onCaptureResult both call it with the same
     * constant seed expression, so the extras bundle that onCaptureResult creates is the one
     * getExtraBundle later returns.
     */
    private char[] extensionsKeyChars(int seed) {
        char[] chars = new char[16];
        chars[0] = (char) (0x2795 ^ seed);
        chars[11] = (char) (chars[0] ^ 0x16);
        chars[15] = (char) (chars[11] ^ 0);
        chars[10] = (char) (chars[11] ^ 0x1d);
        chars[1] = (char) (chars[15] ^ 0xb);
        chars[9] = (char) (chars[15] ^ 0x16);
        chars[5] = (char) (chars[0] ^ 0x4b);
        chars[4] = (char) (chars[5] ^ 0x4f);
        chars[3] = (char) (chars[9] ^ 0x17);
        chars[7] = (char) (chars[4] ^ 0x19);
        chars[12] = (char) (chars[0] ^ 0xc);
        chars[6] = (char) (chars[5] ^ 0x4b);
        chars[14] = (char) (chars[9] ^ 0xb);
        chars[8] = (char) (chars[15] ^ 7);
        chars[13] = (char) (chars[5] ^ 0x41);
        chars[2] = (char) (chars[7] ^ 0xc);
        return chars;
    }

    /**
     * Same derivation over 12 slots; supplies the fourth key removed by clearStoredValues.
     */
    private char[] fourthStoredKeyChars(int seed) {
        char[] chars = new char[12];
        chars[8] = (char) (0xffffce19 ^ seed);
        chars[11] = (char) (chars[8] ^ 8);
        chars[4] = (char) (chars[8] ^ 0x16);
        chars[5] = (char) (chars[4] ^ 7);
        chars[0] = (char) (chars[5] ^ 0x11);
        chars[2] = (char) (chars[5] ^ 2);
        chars[9] = (char) (chars[2] ^ 0x14);
        chars[1] = (char) (chars[11] ^ 0xa);
        chars[6] = (char) (chars[1] ^ 4);
        chars[3] = (char) (chars[2] ^ 4);
        chars[7] = (char) (chars[0] ^ 0x4d);
        chars[10] = (char) (chars[7] ^ 0x4b);
        return chars;
    }

    /**
     * Same derivation over 10 slots; reportFailure persists resultBundle under this storage name,
     * which is separate from the name completeAuthentication builds inline.
     */
    private static char[] failureStoreNameChars(int seed) {
        char[] chars = new char[10];
        chars[9] = (char) (0xfffff997 ^ seed);
        chars[3] = (char) (chars[9] ^ 0x16);
        chars[4] = (char) (chars[9] ^ 0x1d);
        chars[5] = (char) (chars[4] ^ 0x1d);
        chars[8] = (char) (chars[5] ^ 0x1d);
        chars[7] = (char) (chars[3] ^ 0xa);
        chars[1] = (char) (chars[5] ^ 0xb);
        chars[0] = (char) (chars[5] ^ 0x16);
        chars[6] = (char) (chars[3] ^ 0xc);
        chars[2] = (char) (chars[7] ^ 0x1b);
        return chars;
    }

    /**
     * Same derivation over 18 slots; isLocal reads its boolean argument under this key.
     */
    private char[] localFlagKeyChars(int seed) {
        char[] chars = new char[18];
        chars[10] = (char) (0x120 ^ seed);
        chars[9] = (char) (chars[10] ^ 0x1a);
        chars[3] = (char) (chars[9] ^ 0x1b);
        chars[0] = (char) (chars[3] ^ 0x17);
        chars[1] = (char) (chars[10] ^ 0xb);
        chars[8] = (char) (chars[9] ^ 0xe);
        chars[17] = (char) (chars[1] ^ 0x16);
        chars[12] = (char) (chars[0] ^ 0x17);
        chars[5] = (char) (chars[17] ^ 0x40);
        chars[16] = (char) (chars[10] ^ 0x1c);
        chars[13] = (char) (chars[1] ^ 0x19);
        chars[15] = (char) (chars[10] ^ 0x1a);
        chars[6] = (char) (chars[0] ^ 0x17);
        chars[7] = (char) (chars[8] ^ 2);
        chars[4] = (char) (chars[13] ^ 0);
        chars[11] = (char) (chars[6] ^ 6);
        chars[2] = (char) (chars[4] ^ 0x15);
        chars[14] = (char) (chars[5] ^ 0x5a);
        return chars;
    }

    /**
     * Same derivation over 9 slots; getKeyAlias reads the single alias argument under this key.
     */
    private char[] keyAliasKeyChars(int seed) {
        char[] chars = new char[9];
        chars[4] = (char) (0xffffa7a9 ^ seed);
        chars[0] = (char) (chars[4] ^ 4);
        chars[7] = (char) (chars[0] ^ 0);
        chars[1] = (char) (chars[7] ^ 0x1d);
        chars[6] = (char) (chars[4] ^ 0xa);
        chars[8] = (char) (chars[6] ^ 0x12);
        chars[2] = (char) (chars[8] ^ 0xd);
        chars[3] = (char) (chars[2] ^ 6);
        chars[5] = (char) (chars[6] ^ 0x45);
        return chars;
    }

    /**
     * Same derivation over 13 slots; storeLockCount writes the lock count into resultBundle under
     * this key.
     */
    private char[] lockCountKeyChars(int seed) {
        char[] chars = new char[13];
        chars[5] = (char) (0x3b78 ^ seed);
        chars[4] = (char) (chars[5] ^ 0x4f);
        chars[11] = (char) (chars[5] ^ 0x15);
        chars[6] = (char) (chars[11] ^ 0);
        chars[9] = (char) (chars[4] ^ 0x43);
        chars[1] = (char) (chars[5] ^ 0xf);
        chars[0] = (char) (chars[4] ^ 0x47);
        chars[7] = (char) (chars[1] ^ 0x1a);
        chars[12] = (char) (chars[6] ^ 7);
        chars[8] = (char) (chars[0] ^ 0xc);
        chars[3] = (char) (chars[5] ^ 0xe);
        chars[10] = (char) (chars[1] ^ 0x1e);
        chars[2] = (char) (chars[7] ^ 0x12);
        return chars;
    }

    /**
     * Same derivation over 10 slots; getType reads the type name argument under this key.
     */
    private char[] typeKeyChars(int seed) {
        char[] chars = new char[10];
        chars[6] = (char) (0xffffc31b ^ seed);
        chars[2] = (char) (chars[6] ^ 0);
        chars[4] = (char) (chars[2] ^ 0x15);
        chars[1] = (char) (chars[4] ^ 0x19);
        chars[7] = (char) (chars[1] ^ 1);
        chars[3] = (char) (chars[4] ^ 0x13);
        chars[9] = (char) (chars[6] ^ 0x11);
        chars[5] = (char) (chars[2] ^ 0x5a);
        chars[0] = (char) (chars[3] ^ 0x17);
        chars[8] = (char) (chars[9] ^ 0x15);
        return chars;
    }

    /**
     * Same derivation over 13 slots; isIntegratedMode reads its boolean argument under this key.
     */
    private char[] integratedFlagKeyChars(int seed) {
        char[] chars = new char[13];
        chars[12] = (char) (0xffffe946 ^ seed);
        chars[2] = (char) (chars[12] ^ 0x10);
        chars[4] = (char) (chars[12] ^ 5);
        chars[5] = (char) (chars[2] ^ 0x5a);
        chars[7] = (char) (chars[5] ^ 0x4f);
        chars[9] = (char) (chars[12] ^ 5);
        chars[6] = (char) (chars[9] ^ 0xc);
        chars[8] = (char) (chars[7] ^ 0xf);
        chars[3] = (char) (chars[4] ^ 0x13);
        chars[1] = (char) (chars[2] ^ 0xc);
        chars[11] = (char) (chars[12] ^ 1);
        chars[10] = (char) (chars[5] ^ 0x49);
        chars[0] = (char) (chars[2] ^ 0x11);
        return chars;
    }

    /**
     * Same derivation over 10 slots; getKeyAliases reads the alias array argument under this key.
     */
    private char[] keyAliasesKeyChars(int seed) {
        char[] chars = new char[10];
        chars[0] = (char) (0x5b5a ^ seed);
        chars[9] = (char) (chars[0] ^ 0x16);
        chars[1] = (char) (chars[0] ^ 0x1d);
        chars[6] = (char) (chars[1] ^ 0x13);
        chars[7] = (char) (chars[1] ^ 0x1d);
        chars[3] = (char) (chars[6] ^ 0x19);
        chars[5] = (char) (chars[7] ^ 0x4b);
        chars[2] = (char) (chars[1] ^ 0xc);
        chars[8] = (char) (chars[6] ^ 0x12);
        chars[4] = (char) (chars[9] ^ 0x12);
        return chars;
    }

    /**
     * Same derivation over 12 slots; supplies the third key removed by clearStoredValues.
     */
    private char[] thirdStoredKeyChars(int seed) {
        char[] chars = new char[12];
        chars[9] = (char) (0xffffec89 ^ seed);
        chars[6] = (char) (chars[9] ^ 4);
        chars[4] = (char) (chars[6] ^ 0x10);
        chars[2] = (char) (chars[4] ^ 5);
        chars[8] = (char) (chars[2] ^ 0x14);
        chars[7] = (char) (chars[9] ^ 0x4f);
        chars[3] = (char) (chars[6] ^ 0x11);
        chars[5] = (char) (chars[2] ^ 2);
        chars[1] = (char) (chars[3] ^ 0x15);
        chars[11] = (char) (chars[3] ^ 0x15);
        chars[10] = (char) (chars[2] ^ 4);
        chars[0] = (char) (chars[11] ^ 2);
        return chars;
    }

    /**
     * Same derivation over 15 slots; reportFailure stores the numeric failure code in resultBundle
     * under this key.
     */
    private static char[] errorCodeKeyChars(int seed) {
        char[] chars = new char[15];
        chars[0] = (char) (0xfffff582 ^ seed);
        chars[13] = (char) (chars[0] ^ 0xd);
        chars[3] = (char) (chars[13] ^ 0xb);
        chars[9] = (char) (chars[13] ^ 0x16);
        chars[11] = (char) (chars[13] ^ 7);
        chars[4] = (char) (chars[9] ^ 0x5c);
        chars[8] = (char) (chars[0] ^ 6);
        chars[2] = (char) (chars[4] ^ 0x48);
        chars[5] = (char) (chars[8] ^ 0xa);
        chars[10] = (char) (chars[3] ^ 0x41);
        chars[6] = (char) (chars[8] ^ 0x1d);
        chars[14] = (char) (chars[8] ^ 0xa);
        chars[7] = (char) (chars[0] ^ 0x1b);
        chars[12] = (char) (chars[5] ^ 0xa);
        chars[1] = (char) (chars[13] ^ 0xa);
        return chars;
    }

    /**
     * Same derivation over 17 slots; getMaxAttempts looks the limit up in the extras under this
     * key.
     */
    private char[] maxAttemptsKeyChars(int seed) {
        char[] chars = new char[17];
        chars[4] = (char) (0xffffa95e ^ seed);
        chars[7] = (char) (chars[4] ^ 0x56);
        chars[9] = (char) (chars[4] ^ 0x4f);
        chars[3] = (char) (chars[9] ^ 0xa);
        chars[15] = (char) (chars[4] ^ 0x5a);
        chars[14] = (char) (chars[7] ^ 8);
        chars[5] = (char) (chars[3] ^ 6);
        chars[11] = (char) (chars[7] ^ 0xc);
        chars[0] = (char) (chars[14] ^ 0x1c);
        chars[13] = (char) (chars[4] ^ 0x43);
        chars[1] = (char) (chars[7] ^ 0x17);
        chars[16] = (char) (chars[15] ^ 7);
        chars[10] = (char) (chars[15] ^ 0);
        chars[8] = (char) (chars[0] ^ 0x42);
        chars[2] = (char) (chars[8] ^ 0x4d);
        chars[12] = (char) (chars[7] ^ 0x1d);
        chars[6] = (char) (chars[4] ^ 0x4f);
        return chars;
    }

    /**
     * Create the receiver that handles results broadcast for this capture.
     *
     * @return The result receiver.
     */
    private AuthResultReceiver createReceiver() {
        // The receiver has no state of its own: it reads the fragment's fields and calls back into
        // it. Broadcasts for other captures are filtered out by comparing capture ids.
        return new AuthResultReceiver() {
            @Override
            public void onAuthResult(String action, Bundle bundle) {
                // A broadcast without extras is ignored entirely, so progress stays shown and the
                // active flag is unchanged.
                if (bundle != null) {
                    // The capture id key is assembled inline with the same XOR chaining the helper
                    // methods use.
                    char[] captureIdKey = new char[11];
                    captureIdKey[0] = (char) (0x7805 ^ 0x7840);
                    captureIdKey[8] = (char) (captureIdKey[0] ^ 0x20);
                    captureIdKey[5] = (char) (captureIdKey[0] ^ 0x2b);
                    captureIdKey[6] = (char) (captureIdKey[0] ^ 0x21);
                    captureIdKey[7] = (char) (captureIdKey[6] ^ 8);
                    captureIdKey[2] = (char) (captureIdKey[0] ^ 0x31);
                    captureIdKey[1] = (char) (captureIdKey[6] ^ 0x1c);
                    captureIdKey[3] = (char) (captureIdKey[5] ^ 0x26);
                    captureIdKey[10] = (char) (captureIdKey[3] ^ 0x2c);
                    captureIdKey[9] = (char) (captureIdKey[5] ^ 0x27);
                    captureIdKey[4] = (char) (captureIdKey[8] ^ 4);
                    // Only broadcasts carrying this fragment's capture id go further, which keeps
                    // several capture fragments registered with the same broadcaster apart.
                    if (bundle.getString(new String(captureIdKey).intern(), null).equals(CaptureFragment.this.getCaptureId())) {
                        // Hides any busy dialog left by performAuthentication for ADOS types, then
                        // re-enables sending, because the broadcast starts a new exchange.
                        CaptureFragment.this.showProgress(false);
                        CaptureFragment.this.setActive(true);
                        char[] resultAction = new char[18];
                        resultAction[16] = (char) (0x3b36 ^ 0x3b53);
                        resultAction[17] = (char) (resultAction[16] ^ 1);
                        resultAction[1] = (char) (resultAction[17] ^ 0);
                        resultAction[15] = (char) (resultAction[16] ^ 9);
                        resultAction[12] = (char) (resultAction[17] ^ 0x22);
                        resultAction[4] = (char) (resultAction[16] ^ 0x30);
                        resultAction[10] = (char) (resultAction[1] ^ 0x10);
                        resultAction[14] = (char) (resultAction[4] ^ 0x3c);
                        resultAction[11] = (char) (resultAction[10] ^ 0x1c);
                        resultAction[8] = (char) (resultAction[11] ^ 0x29);
                        resultAction[5] = (char) (resultAction[1] ^ 0x17);
                        resultAction[7] = (char) (resultAction[10] ^ 6);
                        resultAction[9] = (char) (resultAction[12] ^ 0x33);
                        resultAction[0] = (char) (resultAction[11] ^ 0x29);
                        resultAction[2] = (char) (resultAction[12] ^ 0x29);
                        resultAction[13] = (char) (resultAction[5] ^ 0x12);
                        resultAction[3] = (char) (resultAction[0] ^ 0x32);
                        resultAction[6] = (char) (resultAction[0] ^ 0x24);
                        // A result broadcast merges its data into the extras and is handled as a
                        // retry or failure by onCaptureResult.
                        if (action.equals(new String(resultAction).intern())) {
                            CaptureFragment.this.onCaptureResult(bundle);
                        }
                        char[] completeAction = new char[11];
                        completeAction[1] = (char) (0x17d1 ^ 0x17b4);
                        completeAction[4] = (char) (completeAction[1] ^ 0xc);
                        completeAction[3] = (char) (completeAction[4] ^ 4);
                        completeAction[9] = (char) (completeAction[1] ^ 0x30);
                        completeAction[6] = (char) (completeAction[1] ^ 4);
                        completeAction[2] = (char) (completeAction[4] ^ 0x1b);
                        completeAction[7] = (char) (completeAction[9] ^ 0x21);
                        completeAction[10] = (char) (completeAction[9] ^ 0x1c);
                        completeAction[5] = (char) (completeAction[1] ^ 0xb);
                        completeAction[0] = (char) (completeAction[3] ^ 0x39);
                        completeAction[8] = (char) (completeAction[2] ^ 0x17);
                        // A completion broadcast is checked separately, with its own flag read
                        // from the bundle.
                        if (action.equals(new String(completeAction).intern())) {
                            char[] flagKey = new char[11];
                            flagKey[0] = (char) (0xffffb8ac ^ 0xffffb8ed);
                            flagKey[5] = (char) (flagKey[0] ^ 0x34);
                            flagKey[8] = (char) (flagKey[5] ^ 0x10);
                            flagKey[9] = (char) (flagKey[8] ^ 0x16);
                            flagKey[4] = (char) (flagKey[8] ^ 0x36);
                            flagKey[6] = (char) (flagKey[8] ^ 6);
                            flagKey[2] = (char) (flagKey[4] ^ 0x27);
                            flagKey[7] = (char) (flagKey[0] ^ 0x22);
                            flagKey[1] = (char) (flagKey[5] ^ 0);
                            flagKey[10] = (char) (flagKey[4] ^ 0x20);
                            flagKey[3] = (char) (flagKey[5] ^ 0x1d);
                            boolean flag = bundle.getBoolean(new String(flagKey).intern(), false);
                            // In the base class isBundleValid is always true, so this branch runs
                            // only when a subclass overrides it to reject the data; the bundle is
                            // then treated as a result and retried.
                            if (flag && !CaptureFragment.this.isBundleValid(bundle)) {
                                CaptureFragment.this.onCaptureResult(bundle);
                            } else {
                                // The stored entries are cleared before anything is sent, so a
                                // failed completion leaves none of them behind.
                                CaptureFragment.this.clearStoredValues();
                                long delay;
                                // The flag chooses the timing: set means captureDelay, the value
                                // saved by the byte-array completeCapture overload; unset means 0.
                                // With captureDelay 500, both the cancel broadcast and the
                                // listener call wait 500 ms.
                                if (flag) {
                                    delay = CaptureFragment.this.captureDelay;
                                } else {
                                    delay = 0L;
                                }
                                CaptureFragment.this.sendCompletion(delay);
                                if (flag) {
                                    // Only a flagged completion shows the success text saved in
                                    // captureType; a captureType of 0 shows nothing because
                                    // displayMessage skips id 0.
                                    CaptureFragment.this.showMessage(CaptureFragment.this.captureType);
                                }
                                // listener is assigned only outside integrated mode, so this guard
                                // also keeps the null listener from being called.
                                if (!CaptureFragment.this.isIntegratedMode()) {
                                    CaptureFragment.this.mainHandler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            listener.onCaptureComplete(getResultBundle());
                                        }
                                    }, delay);
                                }
                            }
                        }
                    }
                }
            }
        };
    }

    /**
     * Same derivation over 16 slots; getCaptureId reads the capture id argument under this key.
     */
    private char[] captureIdKeyChars(int seed) {
        char[] chars = new char[16];
        chars[14] = (char) (0x4e66 ^ seed);
        chars[4] = (char) (chars[14] ^ 8);
        chars[7] = (char) (chars[4] ^ 0);
        chars[15] = (char) (chars[14] ^ 0xd);
        chars[2] = (char) (chars[7] ^ 0x15);
        chars[5] = (char) (chars[15] ^ 0x4a);
        chars[3] = (char) (chars[14] ^ 0x1b);
        chars[11] = (char) (chars[4] ^ 4);
        chars[8] = (char) (chars[15] ^ 0xa);
        chars[0] = (char) (chars[2] ^ 0x11);
        chars[1] = (char) (chars[3] ^ 0xa);
        chars[10] = (char) (chars[1] ^ 0x14);
        chars[9] = (char) (chars[14] ^ 0xd);
        chars[13] = (char) (chars[15] ^ 0x4a);
        chars[6] = (char) (chars[8] ^ 6);
        chars[12] = (char) (chars[15] ^ 0x16);
        return chars;
    }

    /**
     * Same derivation over 11 slots; recordFailedAttempt stores the locked flag in resultBundle
     * under this key.
     */
    private char[] lockedKeyChars(int seed) {
        char[] chars = new char[11];
        chars[4] = (char) (0xffffc173 ^ seed);
        chars[0] = (char) (chars[4] ^ 0x47);
        chars[2] = (char) (chars[0] ^ 0xf);
        chars[9] = (char) (chars[4] ^ 0x4b);
        chars[5] = (char) (chars[2] ^ 0xa);
        chars[10] = (char) (chars[5] ^ 8);
        chars[8] = (char) (chars[9] ^ 0xe);
        chars[6] = (char) (chars[0] ^ 6);
        chars[7] = (char) (chars[0] ^ 0xa);
        chars[3] = (char) (chars[10] ^ 0xb);
        chars[1] = (char) (chars[5] ^ 2);
        return chars;
    }

    /**
     * Same derivation over 21 slots; onCaptureResult reads the override result code from the
     * extras under this key.
     */
    private char[] resultCodeOverrideKeyChars(int seed) {
        char[] chars = new char[21];
        chars[2] = (char) (0x6940 ^ seed);
        chars[10] = (char) (chars[2] ^ 0x37);
        chars[6] = (char) (chars[2] ^ 0x15);
        chars[13] = (char) (chars[10] ^ 0x26);
        chars[5] = (char) (chars[13] ^ 0x11);
        chars[14] = (char) (chars[13] ^ 0x4b);
        chars[18] = (char) (chars[13] ^ 0xc);
        chars[1] = (char) (chars[14] ^ 0x5b);
        chars[8] = (char) (chars[2] ^ 1);
        chars[19] = (char) (chars[18] ^ 0xf);
        chars[0] = (char) (chars[18] ^ 8);
        chars[9] = (char) (chars[8] ^ 6);
        chars[4] = (char) (chars[18] ^ 0x3a);
        chars[15] = (char) (chars[1] ^ 3);
        chars[3] = (char) (chars[2] ^ 0x1c);
        chars[17] = (char) (chars[0] ^ 0x13);
        chars[12] = (char) (chars[3] ^ 0xc);
        chars[16] = (char) (chars[18] ^ 0xc);
        chars[20] = (char) (chars[12] ^ 0x1d);
        chars[7] = (char) (chars[14] ^ 0x5a);
        chars[11] = (char) (chars[18] ^ 6);
        return chars;
    }

    /**
     * Filtering is done in the hosting CaptureActivity. Returning false drops an obscured touch,
     * while returning true lets it pass.
     */
    private void registerTouchListener() {
        CaptureActivity.TouchListener touchListener = new CaptureActivity.TouchListener() {
            @Override
            public boolean handleTouchEvent(MotionEvent motionEvent) {
                // Discard events while another window obscures this one
                if ((motionEvent.getFlags() & MotionEvent.FLAG_WINDOW_IS_OBSCURED) == MotionEvent.FLAG_WINDOW_IS_OBSCURED) {
                    // The warning is shown once per obscured episode; onActivityResult with
                    // request code 0 clears the flag so the dialog can appear again.
                    if (!CaptureFragment.this.touchWarningShown) {
                        CaptureFragment.this.showTouchWarning();
                        CaptureFragment.this.touchWarningShown = true;
                    }
                    return false;
                }
                return true;
            }
        };
        // Hosts of any other activity type get no touch filtering, even when touchMonitored is
        // true.
        if (getActivity() instanceof CaptureActivity) {
            ((CaptureActivity) getActivity()).registerMyOnTouchListener(touchListener);
        }
    }

    /**
     * Same derivation over 9 slots; the constructor names the ElapsedTimer with the result.
     */
    private static char[] timerNameChars(int seed) {
        char[] chars = new char[9];
        chars[5] = (char) (0xffffd5df ^ seed);
        chars[7] = (char) (chars[5] ^ 0x19);
        chars[8] = (char) (chars[7] ^ 8);
        chars[3] = (char) (chars[7] ^ 2);
        chars[4] = (char) (chars[7] ^ 0x43);
        chars[1] = (char) (chars[7] ^ 3);
        chars[2] = (char) (chars[5] ^ 0x12);
        chars[0] = (char) (chars[7] ^ 4);
        chars[6] = (char) (chars[8] ^ 0xc);
        return chars;
    }

    /**
     * Same derivation over 16 slots; supplies the first key removed by clearStoredValues.
     */
    private char[] firstStoredKeyChars(int seed) {
        char[] chars = new char[16];
        chars[10] = (char) (0x42fc ^ seed);
        chars[14] = (char) (chars[10] ^ 0x21);
        chars[11] = (char) (chars[14] ^ 0x2c);
        chars[8] = (char) (chars[11] ^ 0x16);
        chars[6] = (char) (chars[14] ^ 0x2c);
        chars[3] = (char) (chars[8] ^ 7);
        chars[7] = (char) (chars[3] ^ 0x5a);
        chars[5] = (char) (chars[11] ^ 0x17);
        chars[13] = (char) (chars[14] ^ 0x2c);
        chars[9] = (char) (chars[13] ^ 6);
        chars[15] = (char) (chars[5] ^ 0x16);
        chars[12] = (char) (chars[6] ^ 8);
        chars[2] = (char) (chars[5] ^ 2);
        chars[1] = (char) (chars[7] ^ 0x4f);
        chars[0] = (char) (chars[9] ^ 0);
        chars[4] = (char) (chars[11] ^ 0x10);
        return chars;
    }

    /**
     * Two slots, the second being the first XOR 6; performAuthentication stores the result as the
     * value of the fixed option.
     */
    private static char[] optionValueChars(int seed) {
        char[] chars = new char[2];
        chars[0] = (char) (0xffffbcf5 ^ seed);
        chars[1] = (char) (chars[0] ^ 6);
        return chars;
    }

    protected void reportFailure(int code, String message, Delay delay, boolean notify) {
        // Maps the Delay to milliseconds through delayMillis; DEFAULT becomes 500.
        reportFailure(code, message, delayMillis(delay), notify);
    }

    protected boolean isIntegratedMode() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Without arguments the fragment is treated as standalone: the listener is bound,
            // onStart calls onAuthStart, and completions go to the listener.
            char[] key = integratedFlagKeyChars(1196462144 - -300636393 - 7);
            return arguments.getBoolean(new String(key).intern());
        }
        return false;
    }

    public boolean checkPermission(String permissionName) {
        // Uses request code 0, the same code onActivityResult treats as the end of the
        // touch-warning flow.
        return requestPermissionIfNeeded(permissionName, 0);
    }

    public boolean isActive() {
        return active;
    }

    /**
     * Request access to a permission.
     *
     * @param permission The name of the permission.
     * @param requestCode The permission request code.
     * @return Whether or not the permission is available.
     */
    public boolean requestPermissionIfNeeded(String permission, int requestCode) {
        // Below Android M runtime permissions do not exist, so the method returns true without
        // checking. It also returns true when the fragment has no activity.
        int sdk = Build.VERSION.SDK_INT;
        boolean granted = true;
        if (sdk >= Build.VERSION_CODES.M && getActivity() != null
                && getActivity().checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
            granted = false;
            // The request is sent but not waited for; the caller gets false now and must handle
            // the answer later.
            requestPermissions(new String[]{permission}, requestCode);
        }
        return granted;
    }

    protected boolean isLocal() {
        Bundle arguments = getArguments();
        boolean local = false;
        if (arguments != null) {
            // A missing key or missing arguments both mean false, which makes
            // completeAuthentication send a registration result instead of an authentication
            // result.
            char[] key = localFlagKeyChars((0x45b329e7 ^ 0x76de2881) - 19);
            if (arguments.getBoolean(new String(key).intern(), false)) {
                local = true;
            }
        }
        return local;
    }

    public void clearStoredValues() {
        String[] keys = new String[4];
        // The four keys come from separate helpers with constant seeds, so each call removes the
        // same four entries.
        keys[0] = new String(firstStoredKeyChars(1516040755 - 995733338 - 69)).intern();
        keys[1] = new String(secondStoredKeyChars(-90 - 1977044997 ^ 0x8ac34241)).intern();
        keys[2] = new String(thirdStoredKeyChars(1755848276 - 1113010476 - 64)).intern();
        keys[3] = new String(fourthStoredKeyChars((0x4b903562 ^ 0x5be5fb6d) + 107)).intern();
        FragmentActivity activity = getActivity();
        // The storage name is built inline; it is a different name from the one reportFailure
        // uses.
        char[] storeName = new char[10];
        storeName[6] = (char) (0xffffde94 ^ 0xffffdefd);
        storeName[0] = (char) (storeName[6] ^ 0xc);
        storeName[1] = (char) (storeName[6] ^ 0x11);
        storeName[2] = (char) (storeName[6] ^ 0x1d);
        storeName[9] = (char) (storeName[0] ^ 0x16);
        storeName[7] = (char) (storeName[9] ^ 0x1c);
        storeName[8] = (char) (storeName[0] ^ 0xb);
        storeName[5] = (char) (storeName[2] ^ 7);
        storeName[3] = (char) (storeName[8] ^ 0xb);
        storeName[4] = (char) (storeName[2] ^ 0x1a);
        // Removes the four entries for the current activity; completeAuthentication and the
        // completion broadcast call this so that the entries do not outlive a finished capture.
        SecureStorageProvider.removeEntries(activity, new String(storeName).intern(), keys);
    }

    protected boolean isFinalAttempt(int attempt) {
        // True only for attempt 3 and only when the limit is above 3. With the default of 5,
        // attempts 1, 2, 4 and 5 give false; with a limit of 3, no attempt gives true.
        return getMaxAttempts() > 3 && attempt == 3;
    }

    protected void completeCapture() {
        // Message ids 0 make displayMessage show nothing, and the two-id overload adds the fixed
        // 500 ms delay.
        completeCapture(0, 0);
    }

    protected void sendRegistrationResult(String type, String[] ids, Bundle result, long delay) {
        // Skipped when inactive. After a successful send the fragment goes inactive, so only the
        // first of the terminal sends gets through until something reactivates it.
        if (isActive()) {
            // The log tag and message are fixed strings assembled from char arrays in the same
            // chained XOR way.
            char[] tag = new char[14];
            tag[1] = (char) (0xfffff6af ^ 0xfffff6c6);
            tag[9] = (char) (tag[1] ^ 0xe);
            tag[10] = (char) (tag[9] ^ 0xa);
            tag[11] = (char) (tag[9] ^ 2);
            tag[5] = (char) (tag[9] ^ 0x15);
            tag[8] = (char) (tag[11] ^ 4);
            tag[4] = (char) (tag[5] ^ 0x17);
            tag[6] = (char) (tag[8] ^ 7);
            tag[3] = (char) (tag[11] ^ 2);
            tag[12] = (char) (tag[9] ^ 9);
            tag[7] = (char) (tag[3] ^ 0x15);
            tag[2] = (char) (tag[4] ^ 0xb);
            tag[13] = (char) (tag[8] ^ 0x15);
            tag[0] = (char) (tag[2] ^ 8);
            String logTag = new String(tag).intern();
            char[] text = new char[27];
            text[20] = (char) (0xffffc53c ^ 0xffffc551);
            text[18] = (char) (text[20] ^ 0x2e);
            text[0] = (char) (text[18] ^ 0x2d);
            text[21] = (char) (text[0] ^ 0x1e);
            text[6] = (char) (text[21] ^ 0x31);
            text[1] = (char) (text[6] ^ 0x2e);
            text[23] = (char) (text[6] ^ 0x24);
            text[25] = (char) (text[0] ^ 0xb);
            text[2] = (char) (text[0] ^ 0x1a);
            text[14] = (char) (text[25] ^ 6);
            text[11] = (char) (text[20] ^ 3);
            text[19] = (char) (text[21] ^ 0x1f);
            text[5] = (char) (text[11] ^ 0x17);
            text[4] = (char) (text[25] ^ 3);
            text[10] = (char) (text[19] ^ 0xa);
            text[13] = (char) (text[5] ^ 0x10);
            text[24] = (char) (text[4] ^ 0x12);
            text[26] = (char) (text[2] ^ 0x5a);
            text[9] = (char) (text[0] ^ 6);
            text[16] = (char) (text[9] ^ 0x1c);
            text[7] = (char) (text[25] ^ 0x10);
            text[8] = (char) (text[13] ^ 0x1d);
            text[3] = (char) (text[2] ^ 0x1d);
            text[15] = (char) (text[24] ^ 0x15);
            text[12] = (char) (text[13] ^ 0x1d);
            text[22] = (char) (text[14] ^ 0xf);
            text[17] = (char) (text[23] ^ 0);
            Log.d(logTag, new String(text).intern());
            // Sends the capture id as the type, together with the key aliases and the result
            // bundle.
            AbstractAuthenticator.sendPermissionsRequired(type, ids, result, delay);
            setActive(false);
        }
    }

    protected void completeCapture(int delay) {
        // No success or error message is shown, only the delay is passed on.
        performAuthentication(0, 0, delay);
    }

    protected void reportAuthError(String type, int code, String message, long delay) {
        // Explicit notification is true, so the fragment goes inactive after the failure is sent.
        logAndReportError(type, code, message, delay, true);
    }

    protected void completeCapture(int successMessageId, int errorMessageId) {
        // Uses the fixed 500 ms delay, the same value as DEFAULT_DELAY.
        performAuthentication(successMessageId, errorMessageId, 500);
    }

    protected void logAndReportError(String type, int code, String message, long delay, boolean explicitNotification) {
        // Ignored when inactive, so a failure after a completed send, or a second explicit
        // failure, is not broadcast.
        if (isActive()) {
            char[] text = new char[34];
            text[26] = (char) (0xffffb58b ^ 0xffffb5ce);
            text[17] = (char) (text[26] ^ 8);
            text[16] = (char) (text[17] ^ 0x39);
            text[24] = (char) (text[16] ^ 0x1a);
            text[27] = (char) (text[17] ^ 0x23);
            text[22] = (char) (text[26] ^ 0x22);
            text[31] = (char) (text[24] ^ 0xb);
            text[1] = (char) (text[27] ^ 1);
            text[11] = (char) (text[27] ^ 0xa);
            text[10] = (char) (text[26] ^ 0x20);
            text[23] = (char) (text[24] ^ 7);
            text[32] = (char) (text[24] ^ 0xa);
            text[3] = (char) (text[27] ^ 7);
            text[33] = (char) (text[24] ^ 0x4e);
            text[14] = (char) (text[17] ^ 0x1e);
            text[0] = (char) (text[24] ^ 0);
            text[29] = (char) (text[17] ^ 0x2f);
            text[6] = (char) (text[33] ^ 0x66);
            text[21] = (char) (text[22] ^ 6);
            text[15] = (char) (text[24] ^ 0xb);
            text[7] = (char) (text[31] ^ 4);
            text[5] = (char) (text[1] ^ 0x16);
            text[19] = (char) (text[5] ^ 0xa);
            text[12] = (char) (text[29] ^ 0x4c);
            text[28] = (char) (text[1] ^ 0xe);
            text[18] = (char) (text[28] ^ 4);
            text[20] = (char) (text[31] ^ 0x16);
            text[8] = (char) (text[23] ^ 0);
            text[9] = (char) (text[29] ^ 0xe);
            text[25] = (char) (text[0] ^ 9);
            text[30] = (char) (text[9] ^ 0);
            text[2] = (char) (text[6] ^ 0x32);
            text[13] = (char) (text[19] ^ 0x53);
            text[4] = (char) (text[12] ^ 0x48);
            // The logged text ends with the inverse of explicitNotification, so the log shows
            // whether the fragment stays active afterwards.
            String logMessage = new String(text).intern() + !explicitNotification;
            char[] tag = new char[14];
            tag[6] = (char) (0xffffcb1b ^ 0xffffcb7d);
            tag[10] = (char) (tag[6] ^ 0xb);
            tag[8] = (char) (tag[10] ^ 0xc);
            tag[12] = (char) (tag[6] ^ 8);
            tag[9] = (char) (tag[12] ^ 9);
            tag[11] = (char) (tag[10] ^ 8);
            tag[4] = (char) (tag[11] ^ 0);
            tag[1] = (char) (tag[11] ^ 0xc);
            tag[7] = (char) (tag[8] ^ 0x13);
            tag[0] = (char) (tag[7] ^ 0x14);
            tag[5] = (char) (tag[4] ^ 0x17);
            tag[3] = (char) (tag[8] ^ 6);
            tag[2] = (char) (tag[4] ^ 0xb);
            tag[13] = (char) (tag[12] ^ 0x1a);
            Log.d(new String(tag).intern(), logMessage);
            AbstractAuthenticator.sendFailure(type, code, message, delay);
            // With explicitNotification false the fragment stays active, so further failures or a
            // later success can still be sent.
            setActive(!explicitNotification);
        }
    }

    /**
     * Complete the capture process, preparing the key store first when the key is not yet present.
     */
    protected void performAuthentication(final int successMessageId, final int errorMessageId, final int delay) {
        // The key name serves twice: as the extras key read below and as the options key it is
        // copied under.
        char[] authKeyName = authKeyNameChars(88 - 1542244785 ^ 0xf04659b8);
        String keyName = new String(authKeyName).intern();
        boolean progressShown = false;
        try {
            Bundle options = new Bundle();
            String optionKey = new String(optionKeyChars(692403296 + 1412703741 + 30)).intern();
            // The options bundle always carries this one fixed pair; the key value from the extras
            // is added only when present.
            options.putString(optionKey, new String(optionValueChars(-53 - 944223216 ^ 0xfcb6f76b)).intern());
            String keyValue = getStringExtra(keyName, null);
            if (keyValue != null) {
                options.putString(keyName, keyValue);
            }
            // Built before any type check; an exception here reaches the outer catch, which
            // reports code 2002 after 500 ms.
            final KeyStoreManager store = AuthFactory.createAuthenticator(getContext(), options);

            // ADOS types show progress at once and leave it shown even on the direct path; the
            // broadcast receiver hides it when the matching result arrives.
            if (getType() == Authenticator.Type.ADOS) {
                progressShown = true;
                showProgress(true);
            }
            // No alias, or an alias already in the store, needs no key preparation, so the method
            // completes on the calling thread. Only a missing alias takes the background path
            // below.
            if (getKeyAlias() == null || store.containsKey(getKeyAlias())) {
                // A SILENT factor keeps the static attemptCounter, so counts carry over into the
                // next capture.
                if (getFactor() != Authenticator.Factor.SILENT) {
                    attemptCounter = 0;
                }
                // For STANDARD the persisted attempt count is reset and the success text shown
                // before completion; other types leave both to the broadcast flow.
                if (getType() == Authenticator.Type.STANDARD) {
                    resetAttempts();
                    showProgress(false);
                    showMessage(successMessageId);
                }
                completeAuthentication((long) delay);
                return;
            }
            // Progress is shown only for STANDARD here; ADOS already showed it above, and other
            // types show none.
            if (getType() == Authenticator.Type.STANDARD) {
                progressShown = true;
                showProgress(true);
            }
            new Thread(new Runnable() {
                // Same XOR derivation over 34 slots; run uses the result as the parameter key for
                // the decoded key bytes.
                private char[] parameterKeyChars(int seed) {
                    char[] chars = new char[34];
                    chars[0] = (char) (0x3712 ^ seed);
                    chars[18] = (char) (chars[0] ^ 0x1f);
                    chars[21] = (char) (chars[0] ^ 2);
                    chars[1] = (char) (chars[21] ^ 0xc);
                    chars[31] = (char) (chars[1] ^ 0xb);
                    chars[16] = (char) (chars[0] ^ 0xe);
                    chars[27] = (char) (chars[18] ^ 0x15);
                    chars[5] = (char) (chars[18] ^ 6);
                    chars[24] = (char) (chars[21] ^ 0x47);
                    chars[7] = (char) (chars[31] ^ 0x1e);
                    chars[20] = (char) (chars[0] ^ 0x1f);
                    chars[11] = (char) (chars[24] ^ 0x57);
                    chars[10] = (char) (chars[20] ^ 0);
                    chars[28] = (char) (chars[31] ^ 2);
                    chars[14] = (char) (chars[1] ^ 0x11);
                    chars[32] = (char) (chars[11] ^ 0x1e);
                    chars[9] = (char) (chars[27] ^ 0x13);
                    chars[12] = (char) (chars[1] ^ 0x4b);
                    chars[15] = (char) (chars[28] ^ 0x18);
                    chars[8] = (char) (chars[31] ^ 0xb);
                    chars[25] = (char) (chars[10] ^ 0x17);
                    chars[23] = (char) (chars[20] ^ 0x1a);
                    chars[17] = (char) (chars[25] ^ 0x10);
                    chars[33] = (char) (chars[7] ^ 0x15);
                    chars[2] = (char) (chars[24] ^ 0x57);
                    chars[6] = (char) (chars[23] ^ 1);
                    chars[13] = (char) (chars[21] ^ 8);
                    chars[29] = (char) (chars[10] ^ 0x18);
                    chars[22] = (char) (chars[20] ^ 0x1b);
                    chars[30] = (char) (chars[16] ^ 0);
                    chars[26] = (char) (chars[30] ^ 0xd);
                    chars[19] = (char) (chars[31] ^ 0xf);
                    chars[4] = (char) (chars[27] ^ 0x11);
                    chars[3] = (char) (chars[11] ^ 0x57);
                    return chars;
                }

                // Same derivation over 25 slots; run reads the Base64 key string from the extras
                // under this key.
                private char[] extraKeyChars(int seed) {
                    char[] chars = new char[25];
                    chars[8] = (char) (0x457b ^ seed);
                    chars[3] = (char) (chars[8] ^ 0x5d);
                    chars[4] = (char) (chars[3] ^ 0x4f);
                    chars[14] = (char) (chars[4] ^ 0xf);
                    chars[2] = (char) (chars[14] ^ 0x17);
                    chars[12] = (char) (chars[3] ^ 0x47);
                    chars[16] = (char) (chars[14] ^ 0xd);
                    chars[0] = (char) (chars[3] ^ 0x45);
                    chars[15] = (char) (chars[14] ^ 0x40);
                    chars[6] = (char) (chars[2] ^ 0xd);
                    chars[17] = (char) (chars[12] ^ 1);
                    chars[1] = (char) (chars[4] ^ 4);
                    chars[18] = (char) (chars[15] ^ 0x4f);
                    chars[11] = (char) (chars[17] ^ 0x1c);
                    chars[20] = (char) (chars[12] ^ 5);
                    chars[23] = (char) (chars[4] ^ 6);
                    chars[24] = (char) (chars[11] ^ 0x11);
                    chars[7] = (char) (chars[11] ^ 0x11);
                    chars[9] = (char) (chars[6] ^ 0);
                    chars[21] = (char) (chars[6] ^ 0x11);
                    chars[5] = (char) (chars[23] ^ 0x13);
                    chars[13] = (char) (chars[3] ^ 0x41);
                    chars[19] = (char) (chars[21] ^ 9);
                    chars[10] = (char) (chars[6] ^ 0x15);
                    chars[22] = (char) (chars[21] ^ 0xb);
                    return chars;
                }

                // Same derivation over 15 slots; run stores the secret, or a one-character
                // placeholder, in the result bundle under this key.
                private char[] secretKeyChars(int seed) {
                    char[] chars = new char[15];
                    chars[2] = (char) (0x15df ^ seed);
                    chars[1] = (char) (chars[2] ^ 0x1c);
                    chars[9] = (char) (chars[2] ^ 0xd);
                    chars[8] = (char) (chars[9] ^ 7);
                    chars[14] = (char) (chars[9] ^ 0x1a);
                    chars[4] = (char) (chars[8] ^ 0x12);
                    chars[6] = (char) (chars[1] ^ 0x11);
                    chars[5] = (char) (chars[8] ^ 7);
                    chars[13] = (char) (chars[9] ^ 0x1b);
                    chars[10] = (char) (chars[14] ^ 0xf);
                    chars[7] = (char) (chars[13] ^ 0xa);
                    chars[12] = (char) (chars[4] ^ 8);
                    chars[0] = (char) (chars[1] ^ 0xe);
                    chars[11] = (char) (chars[13] ^ 0x1b);
                    chars[3] = (char) (chars[12] ^ 0x47);
                    return chars;
                }

                @Override
                public void run() {
                    // Key preparation runs off the calling thread. Any exception hides progress,
                    // shows the error id and reports code 2002 after 500 ms, the same outcome as
                    // the outer catch.
                    try {
                        Bundle parameters = new Bundle();
                        String encodedKey = getStringExtra(new String(extraKeyChars(880738275 + 292046143 - 26)).intern(), null);
                        // Base64.decode throws IllegalArgumentException on malformed input; the
                        // catch below reports that as code 2002.
                        if (encodedKey != null) {
                            parameters.putByteArray(new String(parameterKeyChars(829533386 - -963480174 + 65)).intern(),
                                    Base64.decode(encodedKey, Base64.DEFAULT));
                        }
                        // updateParameters is called even when no key string was supplied; the
                        // bundle is then empty.
                        store.updateParameters(getKeyAlias(), parameters);
                        if (encodedKey != null) {
                            String secret = store.getSecret(getKeyAlias());
                            String secretKey = new String(secretKeyChars(319909806 - -1826924043 - 19)).intern();
                            // When a key was supplied, the secret key is always set: a missing
                            // secret is replaced by a fixed one-character placeholder.
                            if (secret != null) {
                                getResultBundle().putString(secretKey, secret);
                            } else {
                                char[] placeholder = {(char) (0x7755 ^ 0x7725)};
                                getResultBundle().putString(secretKey, new String(placeholder).intern());
                            }
                        }
                        // The provider key and store-name key are assembled inline with the same
                        // chained XOR.
                        char[] providerKey = new char[12];
                        providerKey[8] = (char) (0xffffa54c ^ 0xffffa518);
                        providerKey[7] = (char) (providerKey[8] ^ 0x31);
                        providerKey[2] = (char) (providerKey[8] ^ 0x2d);
                        providerKey[3] = (char) (providerKey[2] ^ 0x2a);
                        providerKey[0] = (char) (providerKey[7] ^ 0xe);
                        providerKey[1] = (char) (providerKey[0] ^ 0xe);
                        providerKey[10] = (char) (providerKey[1] ^ 0x15);
                        providerKey[6] = (char) (providerKey[0] ^ 0x19);
                        providerKey[4] = (char) (providerKey[1] ^ 0x11);
                        providerKey[9] = (char) (providerKey[6] ^ 0xb);
                        providerKey[11] = (char) (providerKey[3] ^ 0x36);
                        providerKey[5] = (char) (providerKey[11] ^ 0xa);
                        getResultBundle().putString(new String(providerKey).intern(), store.getProvider());
                        char[] storeNameKey = new char[13];
                        storeNameKey[2] = (char) (0xffffa23c ^ 0xffffa248);
                        storeNameKey[4] = (char) (storeNameKey[2] ^ 0x27);
                        storeNameKey[7] = (char) (storeNameKey[2] ^ 6);
                        storeNameKey[1] = (char) (storeNameKey[4] ^ 0x32);
                        storeNameKey[5] = (char) (storeNameKey[2] ^ 0);
                        storeNameKey[3] = (char) (storeNameKey[1] ^ 0);
                        storeNameKey[12] = (char) (storeNameKey[2] ^ 0x11);
                        storeNameKey[11] = (char) (storeNameKey[3] ^ 0x11);
                        storeNameKey[6] = (char) (storeNameKey[2] ^ 0x1b);
                        storeNameKey[8] = (char) (storeNameKey[3] ^ 4);
                        storeNameKey[10] = (char) (storeNameKey[11] ^ 9);
                        storeNameKey[9] = (char) (storeNameKey[11] ^ 0x24);
                        storeNameKey[0] = (char) (storeNameKey[2] ^ 0x10);
                        // getStoreName falls back to a fixed four-character name when
                        // SecureStorageProvider returns no encrypted name.
                        getResultBundle().putString(new String(storeNameKey).intern(), getStoreName());
                        // For STANDARD the busy dialog shown before the thread started is hidden;
                        // showMessage posts to mainHandler, so the text is shown on the handler's
                        // thread.
                        if (getType() == Authenticator.Type.STANDARD) {
                            showProgress(false);
                            showMessage(successMessageId);
                        }
                        completeAuthentication((long) delay);
                    } catch (Exception e) {
                        showProgress(false);
                        showError(e, errorMessageId);
                        reportFailure(2002, e.getLocalizedMessage(), 500L);
                    }
                }
            }).start();
        } catch (Exception e) {
            // Progress is hidden only if this call showed it, so a dialog shown by another caller
            // is left alone.
            if (progressShown) {
                showProgress(false);
            }
            showError(e, errorMessageId);
            reportFailure(2002, e.getLocalizedMessage(), 500L);
        }
    }

    protected void sendAuthenticationResult(String type, String id, Bundle result, long delay) {
        // Skipped when inactive; on success the fragment goes inactive, like the other terminal
        // sends.
        if (isActive()) {
            char[] tag = new char[14];
            tag[8] = (char) (0x4b66 ^ 0x4b07);
            tag[4] = (char) (tag[8] ^ 4);
            tag[6] = (char) (tag[8] ^ 7);
            tag[3] = (char) (tag[6] ^ 1);
            tag[0] = (char) (tag[6] ^ 0);
            tag[9] = (char) (tag[6] ^ 1);
            tag[13] = (char) (tag[6] ^ 0x12);
            tag[7] = (char) (tag[13] ^ 6);
            tag[1] = (char) (tag[0] ^ 0xf);
            tag[12] = (char) (tag[13] ^ 0x1a);
            tag[2] = (char) (tag[3] ^ 9);
            tag[10] = (char) (tag[2] ^ 3);
            tag[11] = (char) (tag[10] ^ 8);
            tag[5] = (char) (tag[6] ^ 0x14);
            String logTag = new String(tag).intern();
            char[] text = new char[23];
            text[22] = (char) (0xffffab06 ^ 0xffffab28);
            text[12] = (char) (text[22] ^ 0x4b);
            text[18] = (char) (text[12] ^ 9);
            text[13] = (char) (text[12] ^ 0x17);
            text[10] = (char) (text[18] ^ 0x1f);
            text[17] = (char) (text[12] ^ 0x15);
            text[5] = (char) (text[13] ^ 0xb);
            text[0] = (char) (text[5] ^ 0x17);
            text[9] = (char) (text[17] ^ 0x19);
            text[1] = (char) (text[5] ^ 0x16);
            text[15] = (char) (text[18] ^ 3);
            text[19] = (char) (text[5] ^ 0x1c);
            text[21] = (char) (text[5] ^ 0x1c);
            text[3] = (char) (text[5] ^ 0x10);
            text[14] = (char) (text[12] ^ 0x26);
            text[11] = (char) (text[14] ^ 0x37);
            text[16] = (char) (text[5] ^ 0x14);
            text[2] = (char) (text[12] ^ 0x11);
            text[6] = (char) (text[12] ^ 0x37);
            text[4] = (char) (text[14] ^ 0x25);
            text[20] = (char) (text[9] ^ 0x1d);
            text[8] = (char) (text[20] ^ 0x13);
            text[7] = (char) (text[19] ^ 0);
            Log.d(logTag, new String(text).intern());
            // Passes the single key alias as the id, unlike sendRegistrationResult, which passes
            // the alias array.
            AbstractAuthenticator.sendProgress(type, id, result, delay);
            setActive(false);
        }
    }

    protected void completeCapture(int successMessageId, int errorMessageId, Delay delay) {
        // The non-short-circuit & evaluates isAdded even when there is no activity. The call goes
        // ahead only with an added fragment that has an activity and is standalone or currently
        // visible.
        if (getActivity() != null & isAdded() && (!isIntegratedMode() || visible)) {
            performAuthentication(successMessageId, errorMessageId, delayMillis(delay));
        }
    }

    protected void sendCompletion(long delay) {
        // Skipped when inactive; on success the fragment goes inactive so later sends are dropped.
        if (isActive()) {
            char[] tag = new char[14];
            tag[9] = (char) (0xffff8914 ^ 0xffff8973);
            tag[0] = (char) (tag[9] ^ 1);
            tag[2] = (char) (tag[9] ^ 9);
            tag[11] = (char) (tag[0] ^ 3);
            tag[6] = (char) (tag[0] ^ 0);
            tag[8] = (char) (tag[6] ^ 7);
            tag[4] = (char) (tag[2] ^ 0xb);
            tag[3] = (char) (tag[2] ^ 9);
            tag[12] = (char) (tag[3] ^ 9);
            tag[1] = (char) (tag[6] ^ 0xf);
            tag[7] = (char) (tag[12] ^ 0x1c);
            tag[5] = (char) (tag[8] ^ 0x13);
            tag[10] = (char) (tag[3] ^ 0xa);
            tag[13] = (char) (tag[6] ^ 0x12);
            String logTag = new String(tag).intern();
            char[] text = new char[24];
            text[4] = (char) (0xffffa172 ^ 0xffffa114);
            text[18] = (char) (text[4] ^ 0x16);
            text[20] = (char) (text[18] ^ 0x15);
            text[6] = (char) (text[18] ^ 0x24);
            text[15] = (char) (text[4] ^ 0x25);
            text[22] = (char) (text[15] ^ 0x26);
            text[12] = (char) (text[4] ^ 7);
            text[21] = (char) (text[12] ^ 0x15);
            text[2] = (char) (text[6] ^ 0x20);
            text[3] = (char) (text[15] ^ 0x2a);
            text[23] = (char) (text[4] ^ 0x48);
            text[9] = (char) (text[21] ^ 0x19);
            text[19] = (char) (text[9] ^ 1);
            text[5] = (char) (text[2] ^ 0xd);
            text[1] = (char) (text[4] ^ 9);
            text[13] = (char) (text[9] ^ 0x19);
            text[0] = (char) (text[6] ^ 0x3a);
            text[16] = (char) (text[4] ^ 9);
            text[11] = (char) (text[22] ^ 0xb);
            text[17] = (char) (text[0] ^ 3);
            text[7] = (char) (text[4] ^ 3);
            text[8] = (char) (text[3] ^ 0x1b);
            text[14] = (char) (text[3] ^ 0xc);
            text[10] = (char) (text[14] ^ 0xc);
            Log.d(logTag, new String(text).intern());
            // Broadcasts through AbstractAuthenticator.sendCancel with the given delay; the
            // receiver passes either captureDelay or 0.
            AbstractAuthenticator.sendCancel(delay);
            setActive(false);
        }
    }

    protected void completeCapture(Delay delay) {
        completeCapture(delayMillis(delay));
    }

    protected void sendAttemptResult(String type, Bundle data, long delay) {
        // Unlike the other sends this one leaves the fragment active, so each failed attempt can
        // report while a final failure or success can still follow.
        if (isActive()) {
            char[] tag = new char[14];
            tag[3] = (char) (0x7df7 ^ 0x7d90);
            tag[9] = (char) (tag[3] ^ 0);
            tag[8] = (char) (tag[9] ^ 6);
            tag[0] = (char) (tag[9] ^ 1);
            tag[7] = (char) (tag[9] ^ 0x15);
            tag[2] = (char) (tag[7] ^ 0x1c);
            tag[1] = (char) (tag[7] ^ 0x1b);
            tag[13] = (char) (tag[3] ^ 0x13);
            tag[6] = (char) (tag[3] ^ 1);
            tag[10] = (char) (tag[3] ^ 0xa);
            tag[5] = (char) (tag[0] ^ 0x14);
            tag[11] = (char) (tag[2] ^ 0xb);
            tag[4] = (char) (tag[6] ^ 3);
            tag[12] = (char) (tag[6] ^ 8);
            String logTag = new String(tag).intern();
            char[] text = new char[32];
            text[22] = (char) (0x7557 ^ 0x753a);
            text[19] = (char) (text[22] ^ 0x19);
            text[14] = (char) (text[19] ^ 0);
            text[18] = (char) (text[14] ^ 0x35);
            text[4] = (char) (text[22] ^ 0xb);
            text[5] = (char) (text[18] ^ 0x38);
            text[30] = (char) (text[19] ^ 0x10);
            text[9] = (char) (text[18] ^ 0x28);
            text[11] = (char) (text[4] ^ 0xf);
            text[23] = (char) (text[22] ^ 0x1d);
            text[16] = (char) (text[22] ^ 2);
            text[1] = (char) (text[18] ^ 0x2e);
            text[10] = (char) (text[16] ^ 9);
            text[13] = (char) (text[14] ^ 0x15);
            text[20] = (char) (text[23] ^ 4);
            text[3] = (char) (text[20] ^ 0x1d);
            text[31] = (char) (text[9] ^ 0x47);
            text[6] = (char) (text[18] ^ 0x17);
            text[0] = (char) (text[20] ^ 0x1a);
            text[25] = (char) (text[19] ^ 0x32);
            text[26] = (char) (text[0] ^ 0xf);
            text[17] = (char) (text[4] ^ 8);
            text[2] = (char) (text[30] ^ 0x10);
            text[24] = (char) (text[3] ^ 0x1d);
            text[28] = (char) (text[31] ^ 0x42);
            text[21] = (char) (text[30] ^ 1);
            text[8] = (char) (text[22] ^ 0x1f);
            text[12] = (char) (text[9] ^ 0xa);
            text[27] = (char) (text[6] ^ 0x3f);
            text[29] = (char) (text[21] ^ 0);
            text[15] = (char) (text[17] ^ 7);
            text[7] = (char) (text[11] ^ 0xc);
            Log.d(logTag, new String(text).intern());
            // Sends the capture id as the type; recordFailedAttempt always passes a delay of 0.
            AbstractAuthenticator.sendComplete(type, data, delay);
        }
    }

    protected void completeCapture(byte[] challenge, int successMessageId, int errorMessageId) {
        completeCapture(challenge, successMessageId, errorMessageId, 500);
    }

    /**
     * Hook called by recordFailedAttempt after each new attempt number is stored, with
     * isFinalAttempt's verdict; empty by default.
     */
    protected void onRetry(int attempt, boolean finalAttempt) {}

    protected void completeCapture(byte[] challenge, int successMessageId, int errorMessageId, int delay) {
        // These fields keep the values for later steps: captureDelay for the receiver, captureData
        // for completeSession, captureLength as an error id and captureType as a success id.
        captureDelay = delay;
        captureData = challenge;
        captureLength = errorMessageId;
        captureType = successMessageId;
        // Passes 0 so performAuthentication adds no delay; the stored delay is applied when the
        // completion broadcast arrives.
        performAuthentication(successMessageId, errorMessageId, 0);
    }

    protected void showProgress(boolean inProgress) {
        // Thin indirection so subclasses can override either method; the base version toggles the
        // BusyDialog.
        setProgressVisible(inProgress);
    }

    protected void completeCapture(byte[] challenge, int successMessageId, int errorMessageId, Delay delay) {
        completeCapture(challenge, successMessageId, errorMessageId, delayMillis(delay));
    }

    protected void showRetryMessage(int remaining, String message) {
        // Overridable entry point; the base version appends the remaining-attempts text.
        showRemainingAttempts(remaining, message);
    }

    protected void completeCapture(byte[] challenge, byte[] signature, int successMessageId, int errorMessageId) {
        completeCapture(challenge, signature, successMessageId, errorMessageId, 500);
    }

    public void onCaptureResult(@NonNull Bundle bundle) {
        // The result data is merged into the extras, so the following getIntExtra calls read
        // values the broadcast just delivered.
        Bundle extras = getExtraBundle();
        // An extras bundle is created only when arguments exist; without arguments the data is
        // dropped and every lookup returns its default of -1.
        if (extras == null && getArguments() != null) {
            extras = new Bundle();
            getArguments().putBundle(new String(extensionsKeyChars(736434827 - -1145638256 - 11)).intern(), extras);
        }
        // putAll replaces existing entries with the same key. getIntExtra reads values as strings,
        // so a value delivered as an int is not seen.
        if (extras != null) {
            extras.putAll(bundle);
        }
        char[] resultCodeKey = new char[14];
        resultCodeKey[8] = (char) (0x74e8 ^ 0x749d);
        resultCodeKey[13] = (char) (resultCodeKey[8] ^ 0x10);
        resultCodeKey[3] = (char) (resultCodeKey[8] ^ 0x1d);
        resultCodeKey[6] = (char) (resultCodeKey[3] ^ 9);
        resultCodeKey[0] = (char) (resultCodeKey[6] ^ 0);
        resultCodeKey[9] = (char) (resultCodeKey[0] ^ 0x12);
        resultCodeKey[1] = (char) (resultCodeKey[13] ^ 0x10);
        resultCodeKey[11] = (char) (resultCodeKey[0] ^ 0xe);
        resultCodeKey[2] = (char) (resultCodeKey[6] ^ 0x15);
        resultCodeKey[4] = (char) (resultCodeKey[6] ^ 0x32);
        resultCodeKey[10] = (char) (resultCodeKey[11] ^ 0x2c);
        resultCodeKey[12] = (char) (resultCodeKey[0] ^ 5);
        resultCodeKey[5] = (char) (resultCodeKey[10] ^ 0x37);
        resultCodeKey[7] = (char) (resultCodeKey[0] ^ 0x15);
        // Integer.valueOf throws NumberFormatException on a non-numeric string, and that exception
        // leaves this method.
        int resultCode = getIntExtra(new String(resultCodeKey).intern(), -1);
        char[] overrideKey = resultCodeOverrideKeyChars((0x7f2f81db ^ 0x1be8e851) - 86);
        int resultCodeOverride = getIntExtra(new String(overrideKey).intern(), -1);
        // Only when both codes are absent does the method report code 2 with a fixed message after
        // 500 ms; one present code is enough to go on.
        if (resultCode == -1 && resultCodeOverride == -1) {
            char[] text = new char[45];
            text[10] = (char) (0x6c2a ^ 0x6c44);
            text[17] = (char) (text[10] ^ 1);
            text[6] = (char) (text[17] ^ 0x1a);
            text[34] = (char) (text[17] ^ 0x1d);
            text[12] = (char) (text[6] ^ 0x1c);
            text[41] = (char) (text[6] ^ 0x1c);
            text[38] = (char) (text[6] ^ 0x1c);
            text[43] = (char) (text[41] ^ 0xe);
            text[36] = (char) (text[12] ^ 0x49);
            text[21] = (char) (text[34] ^ 6);
            text[13] = (char) (text[21] ^ 0x17);
            text[3] = (char) (text[41] ^ 0x3a);
            text[28] = (char) (text[17] ^ 0);
            text[31] = (char) (text[38] ^ 0x1a);
            text[15] = (char) (text[17] ^ 0x1b);
            text[11] = (char) (text[12] ^ 0x1d);
            text[32] = (char) (text[15] ^ 0x54);
            text[2] = (char) (text[11] ^ 0x1b);
            text[5] = (char) (text[12] ^ 0x28);
            text[23] = (char) (text[28] ^ 0x1b);
            text[24] = (char) (text[2] ^ 0x1a);
            text[33] = (char) (text[28] ^ 0xe);
            text[26] = (char) (text[10] ^ 0x4e);
            text[20] = (char) (text[33] ^ 0x32);
            text[42] = (char) (text[12] ^ 7);
            text[7] = (char) (text[23] ^ 0);
            text[8] = (char) (text[13] ^ 0xb);
            text[19] = (char) (text[2] ^ 0x4f);
            text[39] = (char) (text[36] ^ 0x53);
            text[14] = (char) (text[36] ^ 0x41);
            text[18] = (char) (text[32] ^ 0x4e);
            text[1] = (char) (text[38] ^ 0x2d);
            text[35] = (char) (text[13] ^ 6);
            text[22] = (char) (text[13] ^ 2);
            text[25] = (char) (text[31] ^ 0);
            text[40] = (char) (text[14] ^ 0x12);
            text[30] = (char) (text[14] ^ 4);
            text[37] = (char) (text[34] ^ 0x1f);
            text[44] = (char) (text[8] ^ 0x46);
            text[9] = (char) (text[17] ^ 0xa);
            text[0] = (char) (text[13] ^ 0x22);
            text[29] = (char) (text[20] ^ 0x37);
            text[16] = (char) (text[41] ^ 0);
            text[27] = (char) (text[44] ^ 0x6d);
            text[4] = (char) (text[28] ^ 0x4f);
            reportFailure(2, new String(text).intern(), 500L);
            return;
        }
        char[] retriesKey = new char[16];
        retriesKey[8] = (char) (0xffff8469 ^ 0xffff840c);
        retriesKey[14] = (char) (retriesKey[8] ^ 0xb);
        retriesKey[10] = (char) (retriesKey[14] ^ 0xf);
        retriesKey[15] = (char) (retriesKey[14] ^ 9);
        retriesKey[2] = (char) (retriesKey[10] ^ 0x15);
        retriesKey[1] = (char) (retriesKey[15] ^ 2);
        retriesKey[5] = (char) (retriesKey[15] ^ 2);
        retriesKey[4] = (char) (retriesKey[14] ^ 7);
        retriesKey[7] = (char) (retriesKey[10] ^ 0x33);
        retriesKey[0] = (char) (retriesKey[14] ^ 0x1c);
        retriesKey[9] = (char) (retriesKey[4] ^ 4);
        retriesKey[11] = (char) (retriesKey[2] ^ 0x1d);
        retriesKey[13] = (char) (retriesKey[0] ^ 0x1b);
        retriesKey[12] = (char) (retriesKey[7] ^ 0x3c);
        retriesKey[6] = (char) (retriesKey[5] ^ 0x16);
        retriesKey[3] = (char) (retriesKey[2] ^ 6);
        // The retry count is also read from the merged extras, with -1 when absent.
        int remainingRetries = getIntExtra(new String(retriesKey).intern(), -1);
        // The override wins when present. For example, override -1 and code 12 look up message 12,
        // while override 30 looks up 30 whatever the code is.
        String message = getMessageText(resultCodeOverride, resultCode);
        // Zero retries ends the capture with code 2003 and the max-attempts text. Any other value,
        // including -1 for an absent count, goes to showRetryMessage; a negative count there shows
        // the try-again text.
        if (remainingRetries == 0) {
            reportFailure(2003, appendMaxAttemptsMessage(message), 500L);
        } else {
            showRetryMessage(remainingRetries, message);
        }
    }

    protected void completeCapture(byte[] challenge, byte[] signature, int successMessageId, int errorMessageId, int delay) {
        // The signature is stored first; the overload it delegates to does not touch
        // captureSignature.
        captureSignature = signature;
        completeCapture(challenge, successMessageId, errorMessageId, delay);
    }

    /**
     * Hook for visibility changes from setMenuVisibility, called only while isReadyToShow holds;
     * empty by default.
     */
    protected void onVisibilityChanged(boolean visible) {}

    protected void completeCapture(byte[] challenge, byte[] signature, int successMessageId, int errorMessageId, Delay delay) {
        completeCapture(challenge, signature, successMessageId, errorMessageId, delayMillis(delay));
    }

    protected void showLockMessage(LockInfo info) {
        int messageId;
        // Only PERMANENT and MAX_ATTEMPTS show text. TEMPORARY falls to the default and returns,
        // so for a temporary lock the user sees the message passed to reportFailure instead.
        switch (info.getLockState()) {
            case PERMANENT:
                messageId = R.string.authenticator_locked;
                break;
            case MAX_ATTEMPTS:
                messageId = R.string.authenticator_max_attempts;
                break;
            default:
                return;
        }
        // The message is not indefinite, so the snackbar uses LENGTH_LONG.
        displayMessage(messageId, false);
    }

    protected void completeCaptureAndReset(int successMessageId, int errorMessageId) throws Exception {
        // Delegates with the fixed 500 ms delay.
        completeCaptureAndReset(successMessageId, errorMessageId, 500);
    }

    /**
     * Basic error display - use only for general error handling. Override to display a custom message.
     *
     * @param e the exception.
     * @param messageId the message resource.
     */
    protected void showError(Exception e, final int messageId) {
        // The exception is ignored; only the resource id is shown. Posting to mainHandler lets
        // background threads such as performAuthentication's worker call this method.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                displayMessage(messageId, false);
            }
        });
    }

    protected void completeCaptureAndReset(int successMessageId, int errorMessageId, int delay) throws Exception {
        // Clears the user's stored key first. If clearKey throws, the exception leaves the method
        // before authentication starts.
        SecureStorageProvider.getDefault(getContext()).clearKey(getUserId());
        performAuthentication(successMessageId, errorMessageId, delay);
    }

    protected void showMessage(final int messageId) {
        // Posted like showError so background callers can use it; id 0 shows nothing.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                displayMessage(messageId, false);
            }
        });
    }

    protected void completeCaptureAndReset(int successMessageId, int errorMessageId, Delay delay) throws Exception {
        completeCaptureAndReset(successMessageId, errorMessageId, delayMillis(delay));
    }

    /**
     * Show the message together with the number of remaining attempts.
     *
     * @param remaining   number of retries remaining to the user.
     * @param lastMessage message of the last attempt failure.
     */
    protected void showRemainingAttempts(int remaining, String lastMessage) {
        // A one-character separator joins the failure text to the attempts text.
        char[] separatorChars = {(char) (0x42a5 ^ 0x42af)};
        String separator = new String(separatorChars).intern();
        String msg;
        // For example, 3 gives the plural resource formatted with 3, 1 gives the singular
        // resource, and 0 or any negative value gives the try-again text.
        if (remaining > 0) {
            if (remaining != 1) {
                msg = lastMessage + separator + getContext()
                        .getString(R.string.retries_remaining, Integer.valueOf(remaining));
            } else {
                msg = lastMessage + separator + getContext().getString(R.string.retry_remaining);
            }
        } else {
            msg = lastMessage + separator + getResources().getString(R.string.try_again);
        }
        // A null or empty result shows nothing, but with the separator appended the text is never
        // empty here.
        displayMessage(msg, false);
    }

    /**
     * Return the delay in milliseconds for the given delay value.
     */
    protected int delayMillis(Delay delay) {
        // Each value maps to a fixed duration: NONE to 0, SHORT to 1500, MEDIUM to 2500, LONG to
        // 3500. DEFAULT falls to 500, matching DEFAULT_DELAY.
        switch (delay) {
            case NONE:
                return 0;
            case SHORT:
                return 1500;
            case MEDIUM:
                return 2500;
            case LONG:
                return 3500;
            default:
                return 500;
        }
    }

    /**
     * Reset the attempt counter when the authenticator is locked.
     *
     * @return true if the reset was performed.
     */
    protected boolean resetAttemptsIfLocked() {
        // PERMANENT is the fallback: if createLock throws, the counter is still reset as if the
        // authenticator were locked.
        Authenticator.Lock lock = Authenticator.Lock.PERMANENT;
        try {
            lock = SecureStorageProvider.getDefault(getContext()).createLock(getUserId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any other result, such as UNLOCKED, leaves the count alone and returns false, so
        // recordFailedAttempt keeps retryAttempt.
        if (lock != Authenticator.Lock.TEMPORARY && lock != Authenticator.Lock.PERMANENT) {
            return false;
        }
        // Resets only the attempt count under getAttemptKey; the lock count is reset separately by
        // resetLockCount.
        AttemptStore.setCount(getContext(), getAttemptKey(), 0);
        return true;
    }

    protected void resetAttempts() {
        // Unconditional form of the reset above, used for STANDARD types when a key is already
        // present.
        AttemptStore.setCount(getContext(), getAttemptKey(), 0);
    }

    /**
     * Increment and return the current authentication attempt number.
     */
    protected int nextAttempt() {
        String key = getAttemptKey();
        // Read, add one and write back. With a stored 2, it writes and returns 3; with nothing
        // stored, the result depends on AttemptStore's default count.
        int attempt = AttemptStore.getCount(getContext(), key) + 1;
        AttemptStore.setCount(getContext(), key, attempt);
        return attempt;
    }

    protected void resetLockCount() {
        AttemptStore.setCount(getContext(), getLockCountKey(), 0);
    }

    /**
     * Get the message for the preferred id, or for the fallback id when the preferred one is -1.
     */
    protected String getMessageText(int preferredId, int fallbackId) {
        // -1 marks an absent preferred code, as in onCaptureResult, where a missing override falls
        // back to the result code.
        if (preferredId != -1) {
            return messageProvider.getMessage(getContext(), preferredId);
        }
        return messageProvider.getMessage(getContext(), fallbackId);
    }

    protected void setProgressVisible(boolean inProgress) {
        // BusyDialog receives the activity, which can be null after detaching.
        if (inProgress) {
            BusyDialog.show(getActivity(), null);
        } else {
            BusyDialog.dismiss(getActivity());
        }
    }

    public String getUserId() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Returns null without arguments or when the key is missing; the null goes on to
            // encryptName, clearKey and the lock calls.
            char[] key = idKeyChars((0x57e18e0 ^ 0x58723268) - 53);
            return arguments.getString(new String(key).intern());
        }
        return null;
    }

    public void setSkipped(boolean skipped) {
        this.skipped = skipped;
    }

    public boolean getBooleanExtra(String key, boolean defaultValue) {
        Bundle bundle = getExtraBundle();
        if (bundle != null) {
            // Extras are read as strings and parsed, so a boolean stored directly with putBoolean
            // is not found and the default is returned.
            String extra = bundle.getString(key);
            if (extra != null) {
                // Boolean.valueOf returns true only for the text "true", ignoring case; any other
                // non-null string gives false, not the default.
                return Boolean.valueOf(extra);
            }
        }
        return defaultValue;
    }

    public void setActive(boolean active) {
        // Setter for the flag that the send methods check; subclasses and the receiver call it to
        // re-enable sending.
        this.active = active;
    }

    protected String getAttemptKey() {
        // Subclasses override this to choose the persisted attempt counter. The base value is the
        // same for every instance that keeps it, so all such subclasses share one count.
        return "";
    }

    protected void displayMessage(int textId, boolean indefinite) {
        // Id 0 means no message. Without an activity there is no view to anchor the snackbar, so
        // nothing is shown.
        if (textId != 0 && getActivity() != null) {
            displayMessage(getString(textId), indefinite);
        }
    }

    protected String getStoreName() throws Exception {
        // encryptName may throw, and the exception passes to the caller; in
        // performAuthentication's worker that leads to failure code 2002.
        String name = SecureStorageProvider.encryptName(getContext(), getUserId());
        // A null name is replaced by a fixed four-character name built inline, so the result
        // bundle always gets a store name.
        if (name == null) {
            char[] fallbackName = new char[4];
            fallbackName[1] = (char) (0xffff9a46 ^ 0xffff9a29);
            fallbackName[3] = (char) (fallbackName[1] ^ 0xa);
            fallbackName[2] = (char) (fallbackName[1] ^ 1);
            fallbackName[0] = (char) (fallbackName[3] ^ 0x2b);
            name = new String(fallbackName).intern();
        }
        return name;
    }

    /**
     * Display a message as a snackbar item.
     */
    protected void displayMessage(String error, boolean indefinite) {
        if (error != null && error.length() > 0 && getActivity() != null) {
            // The snackbar anchors on the activity's content view; indefinite stays until
            // dismissed, otherwise LENGTH_LONG.
            Snackbar bar = Snackbar.make(getActivity().findViewById(android.R.id.content), error, indefinite ? Snackbar.LENGTH_INDEFINITE : Snackbar.LENGTH_LONG);
            ((TextView) bar.getView().findViewById(com.google.android.material.R.id.snackbar_text)).setMaxLines(5);
            bar.show();
        }
    }

    public double getDoubleExtra(String key, double defaultValue) {
        Bundle bundle = getExtraBundle();
        if (bundle != null) {
            String extra = bundle.getString(key);
            if (extra != null) {
                // Double.valueOf throws NumberFormatException on text that is not a number; the
                // exception is not caught here.
                return Double.valueOf(extra);
            }
        }
        return defaultValue;
    }

    protected void showTouchWarning() {
        // getContext() must be non-null here; the method is called from the touch listener while
        // the fragment is attached.
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getContext());
        dialogBuilder.setTitle(R.string.obscure_window_alert_title);
        dialogBuilder.setMessage(R.string.obscure_window_alert_message);
        dialogBuilder.setPositiveButton(R.string.obscure_window_positive_button, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        // Kept in touchDialog so onActivityResult can dismiss it. Touches outside do not cancel
        // it, so the positive button is the way to close it.
        touchDialog = dialogBuilder.create();
        touchDialog.setCanceledOnTouchOutside(false);
        touchDialog.show();
    }

    public String getStringExtra(String key, String defaultValue) {
        Bundle bundle = getExtraBundle();
        if (bundle == null) {
            return defaultValue;
        }
        // Bundle.getString with a default returns defaultValue when the key is missing or maps to
        // null.
        return bundle.getString(key, defaultValue);
    }

    /**
     * Hook started from onStart in standalone mode and from setMenuVisibility once the fragment
     * can be shown; empty by default.
     */
    protected void onAuthStart() {}

    protected Bundle getExtraBundle() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            // The same constant seed expression as in onCaptureResult, so both sites reach the
            // same nested bundle.
            char[] key = extensionsKeyChars(736434827 - -1145638256 - 11);
            return arguments.getBundle(new String(key).intern());
        }
        return null;
    }

    protected boolean isBundleValid(Bundle bundle) {
        // The base accepts every bundle, so the receiver's re-handling branch never runs unless a
        // subclass overrides this.
        return true;
    }

    public Authenticator.Factor getFactor() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            char[] key = factorKeyChars((0x303f1f64 ^ 0x295985a9) - 115);
            String value = arguments.getString(new String(key).intern());
            if (value != null) {
                // An unknown name gives null instead of throwing; callers compare with ==, so null
                // matches no constant and SILENT is not assumed.
                try {
                    return Authenticator.Factor.valueOf(value);
                } catch (IllegalArgumentException e) {
                    return null;
                }
            }
        }
        return null;
    }

    @SuppressLint("MissingPermission")
    protected void vibrateDevice() {
        Activity activity = getActivity();
        if (activity != null) {
            // The system service name is assembled inline like the other keys.
            char[] serviceName = new char[8];
            serviceName[1] = (char) (0x425f ^ 0x4236);
            serviceName[3] = (char) (serviceName[1] ^ 0x1b);
            serviceName[0] = (char) (serviceName[3] ^ 4);
            serviceName[7] = (char) (serviceName[1] ^ 0x1b);
            serviceName[4] = (char) (serviceName[3] ^ 0x13);
            serviceName[6] = (char) (serviceName[0] ^ 0x19);
            serviceName[2] = (char) (serviceName[4] ^ 3);
            serviceName[5] = (char) (serviceName[3] ^ 6);
            Vibrator vibrator = (Vibrator) activity.getSystemService(new String(serviceName).intern());
            // Vibrates for 200 ms only when the service exists and the device has a vibrator.
            if (vibrator != null && vibrator.hasVibrator()) {
                vibrator.vibrate(200L);
            }
        }
    }

    public float getFloatExtra(String key, float defaultValue) {
        Bundle bundle = getExtraBundle();
        if (bundle != null) {
            String extra = bundle.getString(key);
            if (extra != null) {
                // Float.valueOf throws NumberFormatException on text that is not a number.
                return Float.valueOf(extra);
            }
        }
        return defaultValue;
    }

    protected String getCaptureId() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            char[] key = captureIdKeyChars((0x250206ef ^ 0x6d1f4b23) + 67);
            // The receiver compares broadcasts against this value, so captures without it match
            // only broadcasts whose id text equals null's absence.
            return arguments.getString(new String(key).intern());
        }
        return null;
    }

    /**
     * Return the bundle passed via the listener.
     */
    protected Bundle getResultBundle() {
        // Returns the live shared bundle, not a copy; anything callers put in it is persisted and
        // sent by later completions and failures.
        return resultBundle;
    }

    public int getIntExtra(String key, int defaultValue) {
        Bundle bundle = getExtraBundle();
        if (bundle != null) {
            String extra = bundle.getString(key);
            if (extra != null) {
                // Integer.valueOf throws NumberFormatException on text that is not a number;
                // absent keys return the default.
                return Integer.valueOf(extra);
            }
        }
        return defaultValue;
    }

    protected String getKeyAlias() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            // A null alias, from missing arguments or key, lets performAuthentication complete
            // right away without key preparation.
            char[] key = keyAliasKeyChars(23 - 220843002 ^ 0xf68b93d5);
            return arguments.getString(new String(key).intern());
        }
        return null;
    }

    protected String[] getKeyAliases() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Passed to sendRegistrationResult when isLocal is false; null when absent.
            char[] key = keyAliasesKeyChars(932298582 - -733256730 - 49);
            return arguments.getStringArray(new String(key).intern());
        }
        return null;
    }

    protected int getMaxAttempts() {
        char[] key = maxAttemptsKeyChars((0x54ead873 ^ 0x14c71c5) - 70);
        // Read as a string from the extras and parsed, with 5 used when absent.
        return getIntExtra(new String(key).intern(), DEFAULT_MAX_ATTEMPTS);
    }

    protected String appendMaxAttemptsMessage(String text) {
        // Same one-character separator pattern as showRemainingAttempts, put before the
        // max-attempts resource text.
        char[] separator = {(char) (0xffffd037 ^ 0xffffd03d)};
        return text + new String(separator).intern()
                + getContext().getString(R.string.authenticator_max_attempts);
    }

    /**
     * Increment and return the current lock attempt number.
     */
    protected int nextAttemptCount() {
        String key = getLockCountKey();
        // Same read, add one and write pattern as nextAttempt, applied to getLockCountKey's
        // counter.
        int attempt = AttemptStore.getCount(getContext(), key) + 1;
        AttemptStore.setCount(getContext(), key, attempt);
        return attempt;
    }

    protected String getLockCountKey() {
        // Base key for the lock counter; subclasses override it, and every instance that doesn't
        // shares the same counter.
        return "";
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 0 is treated as the end of the obscured-window flow: the dialog is
        // dismissed and the next obscured touch can warn again.
        if (requestCode == 0) {
            touchDialog.dismiss();
            touchWarningShown = false;
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The receiver is registered before the integrated-mode check, so integrated fragments
        // still receive broadcasts even though they have no listener.
        resultReceiver = createReceiver();
        AuthBroadcaster.getInstance(getActivity()).registerReceiver(resultReceiver);
        // Integrated fragments return without binding a listener, so listener stays null and
        // completion is left to broadcasts.
        if (isIntegratedMode()) {
            return;
        }
        try {
            // Standalone hosts must implement CaptureListener; otherwise a new ClassCastException
            // is thrown, its message the activity's text plus a fixed suffix.
            listener = (CaptureListener) activity;
        } catch (ClassCastException e) {
            String name = activity.toString();
            char[] suffix = new char[31];
            suffix[26] = (char) (0xffff857a ^ 0xffff8516);
            suffix[25] = (char) (suffix[26] ^ 0);
            suffix[19] = (char) (suffix[26] ^ 0x18);
            suffix[29] = (char) (suffix[26] ^ 0xf);
            suffix[30] = (char) (suffix[26] ^ 7);
            suffix[17] = (char) (suffix[19] ^ 0x15);
            suffix[12] = (char) (suffix[19] ^ 0x11);
            suffix[14] = (char) (suffix[30] ^ 0x1f);
            suffix[10] = (char) (suffix[30] ^ 0xe);
            suffix[11] = (char) (suffix[30] ^ 6);
            suffix[24] = (char) (suffix[10] ^ 4);
            suffix[28] = (char) (suffix[26] ^ 0xd);
            suffix[20] = (char) (suffix[19] ^ 1);
            suffix[0] = (char) (suffix[30] ^ 0x4b);
            suffix[27] = (char) (suffix[24] ^ 3);
            suffix[5] = (char) (suffix[20] ^ 0x55);
            suffix[22] = (char) (suffix[11] ^ 8);
            suffix[9] = (char) (suffix[26] ^ 0);
            suffix[3] = (char) (suffix[26] ^ 0x1f);
            suffix[4] = (char) (suffix[11] ^ 0x19);
            suffix[16] = (char) (suffix[24] ^ 0x22);
            suffix[21] = (char) (suffix[3] ^ 1);
            suffix[7] = (char) (suffix[19] ^ 0x19);
            suffix[23] = (char) (suffix[0] ^ 0x63);
            suffix[1] = (char) (suffix[4] ^ 0x19);
            suffix[8] = (char) (suffix[27] ^ 0x12);
            suffix[13] = (char) (suffix[21] ^ 0x1c);
            suffix[2] = (char) (suffix[27] ^ 0x17);
            suffix[15] = (char) (suffix[4] ^ 0x54);
            suffix[6] = (char) (suffix[10] ^ 0xc);
            suffix[18] = (char) (suffix[4] ^ 4);
            throw new ClassCastException(name + new String(suffix).intern());
        }
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Each new view re-enables sending, so a recreated view can report again after an earlier
        // terminal send.
        setActive(true);
        return super.onCreateView(layoutInflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The fragment is set inactive and the receiver is unregistered, so broadcasts arriving
        // after destruction send nothing. Clearing visible ends any pending visibility wait.
        setActive(false);
        visible = false;
        // The receiver is null only if onAttach never ran, so the null check keeps unregistering
        // from failing in that case.
        if (resultReceiver != null) {
            AuthBroadcaster.getInstance(getActivity()).unregisterReceiver(resultReceiver);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // A restart clears a previous cancel and restarts the timer, so elapsed times cover the
        // current start only.
        terminated = false;
        session.start();
        // Integrated fragments start from setMenuVisibility once visible, so starting here as well
        // would start them twice.
        if (!isIntegratedMode()) {
            onAuthStart();
        }
        // The assignment stores the locked state in touchMonitored and also decides whether the
        // touch filter is registered.
        if (touchMonitored = StateFlags.getInstance().isLocked()) {
            registerTouchListener();
        }
    }

    protected void putLockState(Bundle data, Authenticator.Lock lock, int lockPeriod) {
        // The lock is always stored by name; the period is added only for TEMPORARY.
        String name = lock.toString();
        char[] lockKey = new char[10];
        lockKey[8] = (char) (0x5537 ^ 0x5542);
        lockKey[2] = (char) (lockKey[8] ^ 0x16);
        lockKey[6] = (char) (lockKey[2] ^ 2);
        lockKey[1] = (char) (lockKey[8] ^ 0x1a);
        lockKey[4] = (char) (lockKey[6] ^ 0x32);
        lockKey[3] = (char) (lockKey[2] ^ 8);
        lockKey[5] = (char) (lockKey[6] ^ 0x15);
        lockKey[7] = (char) (lockKey[1] ^ 0x1b);
        lockKey[0] = (char) (lockKey[5] ^ 0x18);
        lockKey[9] = (char) (lockKey[6] ^ 0x12);
        data.putString(new String(lockKey).intern(), name);
        // PERMANENT, UNLOCKED and other locks carry no period, so readers of the bundle find no
        // period key for them.
        if (lock == Authenticator.Lock.TEMPORARY) {
            char[] lockPeriodKey = new char[15];
            lockPeriodKey[11] = (char) (0x2abb ^ 0x2ad4);
            lockPeriodKey[4] = (char) (lockPeriodKey[11] ^ 0x23);
            lockPeriodKey[2] = (char) (lockPeriodKey[4] ^ 0x21);
            lockPeriodKey[1] = (char) (lockPeriodKey[2] ^ 8);
            lockPeriodKey[9] = (char) (lockPeriodKey[1] ^ 0);
            lockPeriodKey[12] = (char) (lockPeriodKey[2] ^ 3);
            lockPeriodKey[14] = (char) (lockPeriodKey[1] ^ 0x16);
            lockPeriodKey[3] = (char) (lockPeriodKey[11] ^ 0x1f);
            lockPeriodKey[8] = (char) (lockPeriodKey[1] ^ 0x36);
            lockPeriodKey[5] = (char) (lockPeriodKey[1] ^ 0xa);
            lockPeriodKey[7] = (char) (lockPeriodKey[3] ^ 0x1b);
            lockPeriodKey[13] = (char) (lockPeriodKey[1] ^ 1);
            lockPeriodKey[0] = (char) (lockPeriodKey[9] ^ 0x11);
            lockPeriodKey[6] = (char) (lockPeriodKey[9] ^ 6);
            lockPeriodKey[10] = (char) (lockPeriodKey[2] ^ 0xe);
            data.putInt(new String(lockPeriodKey).intern(), lockPeriod);
        }
    }

    protected ElapsedTimer getTimer() {
        return session;
    }

    protected void putRetryState(Bundle data) {
        // Writes four entries: the attempt number, the remaining count, the static counter and an
        // UNLOCKED lock name. recordFailedAttempt may then add the real lock under putLockState's
        // key.
        int attempt = this.retryAttempt;
        char[] attemptKey = new char[7];
        attemptKey[2] = (char) (0xffff9342 ^ 0xffff9336);
        attemptKey[3] = (char) (attemptKey[2] ^ 0x11);
        attemptKey[5] = (char) (attemptKey[3] ^ 0x15);
        attemptKey[4] = (char) (attemptKey[5] ^ 0x1d);
        attemptKey[1] = (char) (attemptKey[5] ^ 4);
        attemptKey[0] = (char) (attemptKey[3] ^ 4);
        attemptKey[6] = (char) (attemptKey[4] ^ 0x19);
        data.putInt(new String(attemptKey).intern(), attempt);
        // Remaining is the limit minus the current attempt: limit 5 and attempt 2 give 3. If the
        // persisted count has passed the limit, it goes negative.
        int remaining = getMaxAttempts() - this.retryAttempt;
        char[] remainingKey = new char[17];
        remainingKey[10] = (char) (0x1b6c ^ 0x1b01);
        remainingKey[1] = (char) (remainingKey[10] ^ 0x19);
        remainingKey[2] = (char) (remainingKey[1] ^ 0);
        remainingKey[11] = (char) (remainingKey[1] ^ 0x15);
        remainingKey[7] = (char) (remainingKey[2] ^ 7);
        remainingKey[3] = (char) (remainingKey[11] ^ 4);
        remainingKey[9] = (char) (remainingKey[10] ^ 8);
        remainingKey[4] = (char) (remainingKey[2] ^ 0x19);
        remainingKey[8] = (char) (remainingKey[1] ^ 0x26);
        remainingKey[15] = (char) (remainingKey[2] ^ 0x1a);
        remainingKey[0] = (char) (remainingKey[2] ^ 0x15);
        remainingKey[12] = (char) (remainingKey[2] ^ 0x1d);
        remainingKey[16] = (char) (remainingKey[9] ^ 2);
        remainingKey[5] = (char) (remainingKey[10] ^ 0x1d);
        remainingKey[14] = (char) (remainingKey[8] ^ 0x3b);
        remainingKey[6] = (char) (remainingKey[2] ^ 0);
        remainingKey[13] = (char) (remainingKey[6] ^ 0x1a);
        data.putInt(new String(remainingKey).intern(), remaining);
        // The static counter is shared across instances, so this value can include failures from
        // earlier fragments.
        int counter = CaptureFragment.attemptCounter;
        char[] counterKey = new char[13];
        counterKey[2] = (char) (0x49f9 ^ 0x4996);
        counterKey[7] = (char) (counterKey[2] ^ 0x1b);
        counterKey[4] = (char) (counterKey[2] ^ 0xe);
        counterKey[8] = (char) (counterKey[2] ^ 0x1b);
        counterKey[5] = (char) (counterKey[2] ^ 3);
        counterKey[12] = (char) (counterKey[2] ^ 0x1b);
        counterKey[9] = (char) (counterKey[12] ^ 0x11);
        counterKey[1] = (char) (counterKey[4] ^ 0xd);
        counterKey[6] = (char) (counterKey[2] ^ 0x2e);
        counterKey[3] = (char) (counterKey[7] ^ 0x16);
        counterKey[0] = (char) (counterKey[3] ^ 5);
        counterKey[10] = (char) (counterKey[12] ^ 0x19);
        counterKey[11] = (char) (counterKey[4] ^ 0x11);
        data.putInt(new String(counterKey).intern(), counter);
        // Every attempt report carries the UNLOCKED name under this key, whatever the real lock
        // state is.
        String unlocked = Authenticator.Lock.UNLOCKED.toString();
        char[] lockKey = new char[10];
        lockKey[3] = (char) (0x4010 ^ 0x407b);
        lockKey[6] = (char) (lockKey[3] ^ 0xa);
        lockKey[2] = (char) (lockKey[6] ^ 2);
        lockKey[1] = (char) (lockKey[6] ^ 0xe);
        lockKey[0] = (char) (lockKey[6] ^ 0xd);
        lockKey[5] = (char) (lockKey[1] ^ 0x1b);
        lockKey[4] = (char) (lockKey[2] ^ 0x30);
        lockKey[9] = (char) (lockKey[0] ^ 0x1f);
        lockKey[8] = (char) (lockKey[0] ^ 0x19);
        lockKey[7] = (char) (lockKey[6] ^ 0x15);
        data.putString(new String(lockKey).intern(), unlocked);
    }

    public Authenticator.Type getType() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Returns null for missing or unknown names; comparisons with == then match no type,
            // so both STANDARD-only and ADOS-only steps are skipped.
            char[] key = typeKeyChars(-96 - 884901058 ^ 0xb015b9b1);
            String value = arguments.getString(new String(key).intern());
            if (value != null) {
                try {
                    return Authenticator.Type.valueOf(value);
                } catch (IllegalArgumentException e) {
                    return null;
                }
            }
        }
        return null;
    }

    protected void recordFailedAttempt(Bundle options) {
        // Delegates with the fixed 500 ms delay.
        recordFailedAttempt(options, 500);
    }

    /**
     * Count a failed attempt and report a lock once the maximum number of attempts is reached.
     */
    protected void recordFailedAttempt(Bundle options, int delay) {
        // The static counter and the persisted count grow separately; only the persisted one
        // decides the lock check.
        attemptCounter++;
        // With a stored count of 4 and the default limit of 5 this gives 5 and takes the lock
        // branch; stored counts of 0 to 3 give 1 to 4 and only report the attempt.
        int attempt = nextAttempt();
        this.retryAttempt = attempt;
        // The hook runs before any reporting, so overrides see the new attempt number while the
        // fragment is still active.
        onRetry(attempt, isFinalAttempt(attempt));
        char[] attemptKey = attemptKeyChars(809110305 - -896673144 - 41);
        // The attempt number also goes into resultBundle, so later persisted failures or
        // completions carry it.
        getResultBundle().putInt(new String(attemptKey).intern(), this.retryAttempt);
        Bundle data = new Bundle();
        // The caller's options are copied first; putRetryState entries with the same keys replace
        // them.
        if (options != null) {
            data.putAll(options);
        }
        putRetryState(data);
        // Equality only: an attempt past the limit, possible when the count was not reset, takes
        // the plain report path.
        if (this.retryAttempt == getMaxAttempts()) {
            try {
                // A getLock failure reaches the catch below, which reports code 2001 with the
                // exception message.
                Authenticator.Lock lock = SecureStorageProvider.getDefault(getContext()).getLock(getUserId());
                // The period stays -1 unless the lock is TEMPORARY, when it comes from the store's
                // count for this user.
                int lockPeriod = -1;
                if (lock == Authenticator.Lock.TEMPORARY) {
                    lockPeriod = SecureStorageProvider.getDefault(getContext()).getCount(getUserId());
                }
                putLockState(data, lock, lockPeriod);
                // The attempt report goes out before the failure, with no delay, and leaves the
                // fragment active so the failure report that follows can still be sent.
                sendAttemptResult(getCaptureId(), data, 0L);
                // Both TEMPORARY and PERMANENT count as locked in the result bundle; UNLOCKED and
                // other values do not.
                boolean locked = lock == Authenticator.Lock.TEMPORARY || lock == Authenticator.Lock.PERMANENT;
                char[] lockedKey = lockedKeyChars((0x4e1bac3c ^ 0x3f4e6d4a) - 25);
                getResultBundle().putBoolean(new String(lockedKey).intern(), locked);
                String message;
                // A temporary lock reports code 7 with the formatted period. showLockMessage shows
                // nothing for TEMPORARY, so the text reaches the user only through the failure
                // path.
                if (lock == Authenticator.Lock.TEMPORARY) {
                    showLockMessage(new LockInfo(LockState.TEMPORARY, lockPeriod));
                    message = getString(R.string.authenticator_locked_temp, Integer.valueOf(lockPeriod));
                    reportFailure(7, message, delay);
                } else if (lock != Authenticator.Lock.PERMANENT) {
                    showLockMessage(new LockInfo(LockState.MAX_ATTEMPTS));
                    reportFailure(2003, getString(R.string.authenticator_max_attempts), delay);
                } else {
                    showLockMessage(new LockInfo(LockState.PERMANENT));
                    message = getString(R.string.authenticator_locked);
                    reportFailure(7, message, delay);
                }
            } catch (Exception e) {
                reportFailure(2001, e.getLocalizedMessage(), delay);
            }
        } else {
            // Below the limit, only the attempt report is sent; the capture stays open for another
            // try.
            sendAttemptResult(getCaptureId(), data, 0L);
        }
        // Runs after every failed attempt. If the store says the user is locked, or createLock
        // fails, both the persisted and in-memory counts restart at 0.
        if (resetAttemptsIfLocked()) {
            this.retryAttempt = 0;
        }
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        // Stored before any check so the background wait loop and the posted runnable see the
        // latest value.
        visible = menuVisible;
        if (menuVisible) {
            // If the fragment can be shown now, the visibility hook and start hook run at once on
            // the calling thread.
            if (isReadyToShow()) {
                onVisibilityChanged(true);
                onAuthStart();
            } else {
                // Wait in the background until the fragment can be shown
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Otherwise a background thread waits until the fragment is added, not
                            // removing and visible. It re-checks at most 500 ms apart and stops
                            // once the fragment is hidden or destroyed.
                            while (visible && !isReadyToShow()) {
                                synchronized (waitLock) {
                                    waitLock.wait(500L);
                                }
                            }
                        } catch (Exception e) {
                            // An interruption or other exception is only logged under a fixed tag
                            // with a fixed prefix; the runnable below is still posted.
                            char[] tag = new char[4];
                            tag[0] = (char) (0xffffa244 ^ 0xffffa200);
                            tag[2] = (char) (tag[0] ^ 0xb);
                            tag[1] = (char) (tag[0] ^ 5);
                            tag[3] = (char) (tag[2] ^ 1);
                            String logTag = new String(tag).intern();
                            char[] prefix = new char[8];
                            prefix[3] = (char) (0xffffbfa4 ^ 0xffffbfe1);
                            prefix[6] = (char) (prefix[3] ^ 0x7f);
                            prefix[4] = (char) (prefix[3] ^ 4);
                            prefix[7] = (char) (prefix[6] ^ 0x1a);
                            prefix[0] = (char) (prefix[3] ^ 0x11);
                            prefix[1] = (char) (prefix[6] ^ 0x72);
                            prefix[5] = (char) (prefix[4] ^ 5);
                            prefix[2] = (char) (prefix[7] ^ 0x72);
                            Log.e(logTag, new String(prefix).intern() + e.getMessage());
                        }
                        // Back on mainHandler's thread the flag is checked again, because the
                        // fragment may have been hidden or destroyed during the wait.
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (visible) {
                                    onVisibilityChanged(true);
                                    onAuthStart();
                                }
                            }
                        });
                    }
                }).start();
            }
        } else if (isReadyToShow()) {
            // Hiding notifies the hook only for a fragment that is still shown; onAuthStart has no
            // hiding counterpart.
            onVisibilityChanged(false);
        }
    }

    protected void recordFailedAttempt(Bundle options, Delay delay) {
        recordFailedAttempt(options, delayMillis(delay));
    }

    /**
     * Cancel the capture process.
     */
    public void cancel() {
        // Marks the capture terminated before reporting, so isTerminated is already true when the
        // failure runs.
        terminated = true;
        // Code 5 with no message and no delay: the broadcast delay becomes -500 after
        // reportFailure's subtraction, and the listener is posted with 0 delay.
        reportFailure(5, null, 0L);
    }

    protected void storeLockCount() {
        // Increments and persists the lock counter, then copies the new value into resultBundle.
        this.lockCount = nextAttemptCount();
        char[] key = lockCountKeyChars(-68 - 2000665265 ^ 0xa7687e12);
        getResultBundle().putInt(new String(key).intern(), this.lockCount);
    }

    /**
     * Store the elapsed time and the result, notify the authenticator and the listener.
     *
     * @param delay the delay before completing authentication
     */
    protected void completeAuthentication(long delay) {
        // STANDARD completion clears the stored entries, the in-memory retry count and the user's
        // stored key; a clearKey failure is ignored so completion still goes ahead.
        if (getType() == Authenticator.Type.STANDARD) {
            clearStoredValues();
            retryAttempt = 0;
            try {
                SecureStorageProvider.getDefault(getContext()).clearKey(getUserId());
            } catch (Exception e) {
                // ignored
            }
        } else {
            try {
                // Other types finish the crypto session with the saved challenge and signature. On
                // failure the captureLength id is shown, code 2002 is reported and nothing is
                // persisted or sent.
                cryptoProcessor.completeSession(captureData, captureSignature, getExtraBundle(), getResultBundle());
            } catch (Exception e) {
                showError(e, captureLength);
                reportFailure(2002, e.getLocalizedMessage(), 500L);
                return;
            }
        }
        // The timestamp is stored as a decimal string of epoch milliseconds under an inline-built
        // key.
        char[] timeKey = new char[5];
        timeKey[0] = (char) (0xffffd91f ^ 0xffffd96b);
        timeKey[4] = (char) (timeKey[0] ^ 0x1a);
        timeKey[1] = (char) (timeKey[0] ^ 0x1b);
        timeKey[2] = (char) (timeKey[4] ^ 5);
        timeKey[3] = (char) (timeKey[2] ^ 0xe);
        getResultBundle().putString(new String(timeKey).intern(), String.valueOf(System.currentTimeMillis()));
        // The elapsed time since onStart goes into the same bundle before it is persisted.
        session.recordElapsed(resultBundle);
        FragmentActivity activity = getActivity();
        char[] storeName = new char[10];
        storeName[0] = (char) (0xffffe154 ^ 0xffffe131);
        storeName[3] = (char) (storeName[0] ^ 0);
        storeName[2] = (char) (storeName[3] ^ 0x11);
        storeName[6] = (char) (storeName[0] ^ 0xc);
        storeName[8] = (char) (storeName[3] ^ 0xb);
        storeName[7] = (char) (storeName[8] ^ 1);
        storeName[9] = (char) (storeName[6] ^ 0x1a);
        storeName[5] = (char) (storeName[8] ^ 0x1d);
        storeName[1] = (char) (storeName[5] ^ 0xb);
        storeName[4] = (char) (storeName[8] ^ 0);
        // The whole shared bundle is persisted under an inline-built storage name, distinct from
        // reportFailure's name.
        SecureStorageProvider.putBundle(activity, new String(storeName).intern(), resultBundle);
        // Sends 500 ms less than the given delay: 500 becomes 0, and 2500 (MEDIUM) becomes 2000.
        if (isLocal()) {
            sendAuthenticationResult(getCaptureId(), getKeyAlias(), resultBundle, delay - 500L);
        } else {
            sendRegistrationResult(getCaptureId(), getKeyAliases(), resultBundle, delay - 500L);
        }
        // Only STANDARD types call the listener from here, after the full delay; other types
        // finish through the broadcast receiver.
        if (getType() == Authenticator.Type.STANDARD && listener != null) {
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    listener.onCaptureComplete(getResultBundle());
                }
            }, delay);
        }
    }

    protected boolean isProgressShowing() {
        // Reflects BusyDialog's global state, so a dialog shown by another fragment also counts.
        return BusyDialog.isShowing();
    }

    protected void notifyAuthenticationDelayed(Delay delay) {
        // Same gate as completeCapture with a Delay, but it skips key preparation and completes
        // straight away.
        if (getActivity() != null && isAdded() && (!isIntegratedMode() || visible)) {
            completeAuthentication((long) delayMillis(delay));
        }
    }

    protected boolean isTerminated() {
        // True from cancel until the next onStart.
        return terminated;
    }

    protected void reportFailure(int code, String message, long delay) {
        // Notify defaults to true, so the fragment goes inactive after the failure broadcast.
        reportFailure(code, message, delay, true);
    }

    public boolean isSkipped() {
        return skipped;
    }

    /**
     * Report a failure and store the elapsed authentication time.
     *
     * @param code    the error code
     * @param message the error message
     * @param delay   the delay before reporting
     * @param notify  flag passed on as explicit notification
     */
    protected void reportFailure(final int code, final String message, long delay, boolean notify) {
        // Code and message are written first, so even without an activity the bundle passed to the
        // listener carries them.
        char[] codeKey = errorCodeKeyChars((0x515151ba ^ 0x1c80a469) + 24);
        getResultBundle().putInt(new String(codeKey).intern(), code);
        char[] messageKey = errorMessageKeyChars(1685184776 - 26193882 - 7);
        getResultBundle().putString(new String(messageKey).intern(), message);
        // Persisting needs an activity; without one the bundle is neither timed nor stored, but
        // the failure is still broadcast.
        if (resultBundle != null && getActivity() != null) {
            session.recordElapsed(resultBundle);
            FragmentActivity activity = getActivity();
            char[] storeName = failureStoreNameChars((0x168a180b ^ 0x1a30e257) - 120);
            SecureStorageProvider.putBundle(activity, new String(storeName).intern(), resultBundle);
        }
        // The broadcast delay is 500 ms shorter than the listener delay, so a DEFAULT failure is
        // broadcast at 0 and reaches the listener after 500 ms.
        logAndReportError(getCaptureId(), code, message, delay - 500L, notify);
        // Integrated fragments have no listener and rely on the broadcast alone.
        if (listener != null) {
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    listener.onCaptureFailed(getResultBundle(), code, message);
                }
            }, delay);
        }
    }

    public boolean hasExtra(String key) {
        Bundle bundle = getExtraBundle();
        // Only string values count; a key holding another type, or an explicit null, reports
        // false.
        return bundle != null && bundle.getString(key) != null;
    }

    protected void reportFailure(int code, String message, Delay delay) {
        reportFailure(code, message, delayMillis(delay), true);
    }

    public boolean isReadyToShow() {
        // All four Fragment checks must pass; setMenuVisibility's wait loop polls this until it
        // holds or the fragment is hidden.
        return isAdded() && !isDetached() && !isRemoving() && isVisible();
    }

    /**
     * Used to pass back the result of a capture operation.
     */
    public interface CaptureListener {
        /**
         * Called on mainHandler after the completion delay with the shared result bundle.
         */
        void onCaptureComplete(Bundle data);

        /**
         * Called on mainHandler after the failure delay with the shared bundle, which also holds
         * the code and message.
         */
        void onCaptureFailed(Bundle data, int error, String message);
    }

    protected enum ExplicitPermission {
        GRANTED,
        DENIED
    }

    /**
     * Inner class, so each instance is tied to a fragment. recordFailedAttempt builds one per lock
     * outcome for showLockMessage, which reads only the state.
     */
    protected class LockInfo {
        private final LockState lockState;
        /**
         * The period for TEMPORARY, taken from the store count; the one-argument constructor sets
         * 0.
         */
        private final int remaining;

        public LockInfo(LockState lockState) {
            this(lockState, 0);
        }

        public LockInfo(LockState lockState, int remaining) {
            this.lockState = lockState;
            this.remaining = remaining;
        }

        public int getRemaining() {
            return remaining;
        }

        public LockState getLockState() {
            return lockState;
        }
    }

    /**
     * Named delays mapped to milliseconds by delayMillis, with DEFAULT at 500 ms.
     */
    public enum Delay {
        NONE,
        DEFAULT,
        SHORT,
        MEDIUM,
        LONG
    }

    /**
     * Outcomes showLockMessage distinguishes; it shows nothing for TEMPORARY.
     */
    protected enum LockState {
        TEMPORARY,
        PERMANENT,
        MAX_ATTEMPTS
    }
}
