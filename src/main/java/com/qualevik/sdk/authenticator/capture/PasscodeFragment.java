/*
 * Captures a passcode for enrolment or verification and routes it by authenticator type. On
 * enrolment, the STANDARD type stores a salted scrypt hash in per-user secure storage, while other
 * types encode the passcode through an AuthHandler and pass the bytes to completeCapture. On
 * verification, only ADOS goes through a handler; every other type checks storage locally.
 * onCreateView installs the input binder before a subclass inflates its layout. enroll,
 * tryEnrollWithConfirmation and handleVerify catch every exception, show it and report a failure
 * code, so callers see only a boolean or a MatchResult.
 */
package com.qualevik.sdk.authenticator.capture;

import android.content.Context;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.qualevik.sdk.authenticator.Authenticator;
import com.qualevik.sdk.authenticator.R;
import com.qualevik.sdk.authenticator.auth.AuthHandler;
import com.qualevik.sdk.authenticator.auth.AuthHandlerFactory;
import com.qualevik.sdk.authenticator.loader.AttemptStore;
import com.qualevik.sdk.authenticator.storage.SecureStorageProvider;
import com.lambdaworks.crypto.SCrypt;

import java.security.SecureRandom;
import java.util.Arrays;

/**
 * Subclasses supply the layout and may override the messages and the binder; the enrol and verify
 * flow itself stays in this class.
 */
public abstract class PasscodeFragment extends CaptureFragment {

    /**
     * Handler from the latest enrol on a non-STANDARD type or verify on ADOS. It stays null until
     * one of those runs, and while it is null isBundleValid accepts every bundle.
     */
    private AuthHandler cryptoOperation;
    /**
     * Passed unchanged to every completion and failure call in this class; starts as Delay.DEFAULT
     * until setDelay replaces it.
     */
    private Delay delay = Delay.DEFAULT;

    /**
     * Binder created by initHolder during onCreateView; null before the view is first created.
     */
    private CaptureInputBinder holder;

    /**
     * Subclasses build the passcode layout here; the holder is already set when this runs, so they
     * can wire it to their input views.
     */
    protected abstract View inflateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState);

    /**
     * The four message getters supply the string resources shown for enrol and verify outcomes, so
     * a subclass can change the wording without touching the flow.
     */
    protected int getEnrollCompleteMessage() {
        return R.string.passcode_enroll_complete;
    }

    protected int getEnrollFailedMessage() {
        return R.string.passcode_enroll_failed;
    }

    protected int getVerifyCompleteMessage() {
        return R.string.passcode_verify_complete;
    }

    protected int getVerifyFailedMessage() {
        return R.string.passcode_verify_failed;
    }

    public Delay getDelay() {
        return delay;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Must run before inflation so that getHolder() already returns a binder inside
        // inflateView.
        initHolder();
        return inflateView(inflater, container, savedInstanceState);
    }

    /**
     * Returns whatever initHolder or a later setHolder installed, or null if onCreateView has not
     * run yet.
     */
    protected CaptureInputBinder getHolder() {
        return holder;
    }

    /**
     * The default binder is a PasscodeValidator tied to this fragment; override this to install a
     * different CaptureInputBinder.
     */
    protected void initHolder() {
        setHolder(new PasscodeValidator(this));
    }

    /**
     * Single-entry enrolment. Returns true once the passcode has been handed on, or false after
     * any exception, which is shown and reported with failure code 2002.
     */
    protected boolean enroll(String passcode) {
        try {
            // The progress message goes up before the work, so it is visible while the scrypt hash
            // or the handler encode runs.
            showEnrollProgress();
            enrollPasscode(passcode);
            return true;
        } catch (Exception e) {
            showError(e, getEnrollFailedMessage());
            reportFailure(2002, e.getLocalizedMessage(), getDelay());
            return false;
        }
    }

    /**
     * Shown only on the ADOS branch of verifyPasscode; local checks complete without a progress
     * message.
     */
    protected void showVerifyProgress() {
        displayMessage(R.string.passcode_verify, false);
    }

    protected void showEnrollProgress() {
        displayMessage(R.string.passcode_enroll, false);
    }

    /**
     * Any exception, including storage, decoding or hashing errors, becomes MATCH_FAILED after
     * being shown and reported with code 2001, so callers never receive an exception.
     */
    protected MatchResult handleVerify(String passcode) {
        try {
            return verifyPasscode(passcode);
        } catch (Exception e) {
            showError(e, getVerifyFailedMessage());
            reportFailure(2001, e.getLocalizedMessage(), getDelay());
            return MatchResult.MATCH_FAILED;
        }
    }

    /**
     * Affects only calls made after this point; the delay is read fresh by every completion and
     * failure call.
     */
    public void setDelay(Delay delay) {
        this.delay = delay;
    }

    protected void setHolder(CaptureInputBinder holder) {
        this.holder = holder;
    }

    /**
     * Two-entry enrolment, with the same success and failure handling as enroll and code 2002. For
     * the STANDARD type the underlying call always throws, so this always returns false there.
     */
    protected boolean tryEnrollWithConfirmation(String firstEntryPasscode, String secondEntryPasscode) {
        try {
            showEnrollProgress();
            enrollWithConfirmation(firstEntryPasscode, secondEntryPasscode);
            return true;
        } catch (Exception e) {
            showError(e, getEnrollFailedMessage());
            reportFailure(2002, e.getLocalizedMessage(), getDelay());
            return false;
        }
    }

    /**
     * The STANDARD type hashes locally and finishes with completeCaptureAndReset. Every other type
     * encodes through a fresh AuthHandler with the enrol flag true and passes the resulting bytes
     * to completeCapture.
     */
    private void enrollPasscode(String passcode) throws Exception {
        if (getType() == Authenticator.Type.STANDARD) {
            storeSaltedHash(passcode);
            // completes the enrolment, but with a delay
            completeCaptureAndReset(getEnrollCompleteMessage(), getEnrollFailedMessage(), getDelay());
        } else {
            // Stored in the field rather than a local so that isBundleValid can check the result
            // bundle against this same handler.
            cryptoOperation = AuthHandlerFactory.create(getUserId());
            completeCapture(cryptoOperation.encode(passcode, getExtraBundle(), true), getEnrollCompleteMessage(), getEnrollFailedMessage(), getDelay());
        }
    }

    // stores a random salt followed by the scrypt hash of the passcode in secure storage
    private void storeSaltedHash(String passcode) throws Exception {
        // A 64-byte random salt is drawn on every enrolment, so enrolling the same passcode twice
        // stores different values.
        byte[] salt = new byte[64];
        SecureRandom random = new SecureRandom();
        random.nextBytes(salt);

        // scrypt with N=64, r=4, p=1 and a 32-byte output; matchesStoredPasscode repeats exactly
        // these parameters, so changing one side alone makes every stored hash fail. getBytes uses
        // the platform default charset on both sides.
        byte[] saltedHash = SCrypt.scrypt(passcode.getBytes(), salt, 64, 4, 1, 32);
        // The 96-byte layout puts the salt in bytes 0 to 63 and the hash in 64 to 95, the same
        // offsets matchesStoredPasscode splits on.
        byte[] combined = new byte[96];
        System.arraycopy(salt, 0, combined, 0, 64);
        System.arraycopy(saltedHash, 0, combined, 64, 32);
        // The key name is built at runtime by passcodeStoreKeyName from the int argument. Base64
        // DEFAULT output may contain line breaks, which Base64.decode accepts when the value is
        // read back.
        SecureStorageProvider.getStorageFor(getContext(), getUserId()).putString(new String(passcodeStoreKeyName(-22 - 1045273232 ^ 0xe803dcfb)).intern(), Base64.encodeToString(combined, Base64.DEFAULT));
    }

    /**
     * NO_MATCH is stored by ordinal in the failure bundle, so reordering these constants changes
     * the number recipients read; with the current order, NO_MATCH is 2.
     */
    public enum MatchResult {
        MATCH_ON_SERVER,
        EMPTY_PASSCODE,
        NO_MATCH,
        MATCH,
        MATCH_FAILED
    }

    /**
     * Checks in order: empty input, then ADOS type, then a local storage match. A null or empty
     * passcode returns EMPTY_PASSCODE without showing progress or touching storage.
     */
    private MatchResult verifyPasscode(String passcode) throws Exception {
        if (passcode == null || passcode.length() == 0) {
            return MatchResult.EMPTY_PASSCODE;
        }
        // For ADOS the handler encodes with the enrol flag false, and the method returns
        // MATCH_ON_SERVER right after handing the bytes to completeCapture; it does not itself
        // decide whether they match.
        if (getType() == Authenticator.Type.ADOS) {
            showVerifyProgress();
            cryptoOperation = AuthHandlerFactory.create(getUserId());
            completeCapture(cryptoOperation.encode(passcode, getExtraBundle(), false),
                    getVerifyCompleteMessage(),
                    getVerifyFailedMessage(),
                    getDelay());
            return MatchResult.MATCH_ON_SERVER;
        } else if (matchesStoredPasscode(passcode)) {
            // On a local match, a value is removed from AttemptStore under a key assembled from
            // the table below, and capture then completes. Each table entry is derived from an
            // earlier one, so the order of the assignments matters.
            Context context = getContext();
            char[] _buffer = new char[26];
            _buffer[21] = (char) (0x4ccc ^ 0x4cb9);
            _buffer[11] = (char) (_buffer[21] ^ 0x25);
            _buffer[10] = (char) (_buffer[21] ^ 0x2a);
            _buffer[24] = (char) (_buffer[10] ^ 0x3a);
            _buffer[3] = (char) (_buffer[24] ^ 0x23);
            _buffer[5] = (char) (_buffer[24] ^ 0x3a);
            _buffer[17] = (char) (_buffer[11] ^ 0x34);
            _buffer[22] = (char) (_buffer[3] ^ 0x28);
            _buffer[1] = (char) (_buffer[21] ^ 0x27);
            _buffer[19] = (char) (_buffer[21] ^ 0x36);
            _buffer[14] = (char) (_buffer[11] ^ 0x23);
            _buffer[9] = (char) (_buffer[1] ^ 0x1c);
            _buffer[7] = (char) (_buffer[5] ^ 0x1e);
            _buffer[8] = (char) (_buffer[14] ^ 0x3c);
            _buffer[13] = (char) (_buffer[24] ^ 0x16);
            _buffer[16] = (char) (_buffer[19] ^ 0x2c);
            _buffer[18] = (char) (_buffer[8] ^ 0x2a);
            _buffer[12] = (char) (_buffer[17] ^ 0x05);
            _buffer[25] = (char) (_buffer[9] ^ 0x3c);
            _buffer[23] = (char) (_buffer[21] ^ 0x01);
            _buffer[20] = (char) (_buffer[8] ^ 0x20);
            _buffer[15] = (char) (_buffer[23] ^ 0x17);
            _buffer[4] = (char) (_buffer[1] ^ 0x01);
            _buffer[6] = (char) (_buffer[1] ^ 0x16);
            _buffer[0] = (char) (_buffer[11] ^ 0x00);
            _buffer[2] = (char) (_buffer[12] ^ 0x24);
            // Removal happens before completeCapture, so the stored value is already gone when
            // completion runs.
            AttemptStore.removeValue(context, new String(_buffer).intern());
            completeCapture(getVerifyCompleteMessage(), getVerifyFailedMessage(), getDelay());
            return MatchResult.MATCH;
        } else {
            // On a mismatch, a fresh bundle gets the NO_MATCH ordinal (2) under a key built from
            // the table below, and recordFailedAttempt receives it together with the current
            // delay.
            Bundle result = new Bundle();
            final MatchResult notMatched = MatchResult.NO_MATCH;
            char[] _buffer = new char[9];
            _buffer[4] = (char) (0xfffffe45 ^ 0xfffffe37);
            _buffer[7] = (char) (_buffer[4] ^ 0x16);
            _buffer[1] = (char) (_buffer[7] ^ 0x16);
            _buffer[0] = (char) (_buffer[7] ^ 0x01);
            _buffer[8] = (char) (_buffer[1] ^ 0x17);
            _buffer[6] = (char) (_buffer[8] ^ 0x0a);
            _buffer[5] = (char) (_buffer[8] ^ 0x26);
            _buffer[2] = (char) (_buffer[0] ^ 0x17);
            _buffer[3] = (char) (_buffer[5] ^ 0x2c);
            result.putInt(new String(_buffer).intern(), notMatched.ordinal());
            recordFailedAttempt(result, getDelay());
            return notMatched;
        }
    }

    // check if the input matches what is stored in secure storage
    private boolean matchesStoredPasscode(String passcode) throws Exception {
        // compare to a plain stored passcode first
        String storedPasscode = SecureStorageProvider.getStorageFor(getContext(), getUserId()).getString(new String(plainPasscodeKeyName(1174133316 + 834532804 + 16)).intern());
        // A stored plain value is checked first and must equal the input exactly; if it is null,
        // the check falls through to the hashed value. The storage keys come from
        // plainPasscodeKeyName and saltedHashKeyName.
        if (storedPasscode != null && passcode.equals(storedPasscode)) {
            return true;
        }
        // Reached when no plain value is stored or it differs from the input.
        String saltedHash = SecureStorageProvider.getStorageFor(getContext(), getUserId()).getString(new String(saltedHashKeyName(1479606612 - 600453860 + 67)).intern());
        if (saltedHash != null) {
            // A decoded value shorter than 96 bytes makes arraycopy throw, and handleVerify turns
            // that into MATCH_FAILED.
            byte[] decodedSaltedHash = Base64.decode(saltedHash, Base64.DEFAULT);
            byte[] salt = new byte[64];
            byte[] storedKey = new byte[32];
            System.arraycopy(decodedSaltedHash, 0, salt, 0, 64);
            System.arraycopy(decodedSaltedHash, 64, storedKey, 0, 32);
            // Recomputes the hash with the stored salt and the same parameters as storeSaltedHash;
            // a match needs all 32 bytes to be equal.
            byte[] key = SCrypt.scrypt(passcode.getBytes(), salt, 64, 4, 1, 32);
            return Arrays.equals(storedKey, key);
        }
        // With no stored value of either kind the result is false, which verifyPasscode reports as
        // NO_MATCH and records as a failed attempt.
        return false;
    }

    /**
     * For non-STANDARD types, one fresh handler encodes both entries: the first with flag false
     * and the confirmation with flag true. completeCapture then receives the confirmation's bytes
     * before the first entry's bytes.
     */
    private void enrollWithConfirmation(String passcode, String confirmPasscode) throws Exception {
        if (getType() != Authenticator.Type.STANDARD) {
            cryptoOperation = AuthHandlerFactory.create(getUserId());
            byte[] pinInitializationVector = cryptoOperation.encode(passcode, getExtraBundle(), false);
            byte[] passcodeInitializationVector = cryptoOperation.encode(confirmPasscode, getExtraBundle(), true);
            completeCapture(
                    passcodeInitializationVector,
                    pinInitializationVector,
                    getEnrollCompleteMessage(),
                    getEnrollFailedMessage(),
                    getDelay());
        } else {
            // The STANDARD type has no confirmation path here and always throws
            // UnsupportedOperationException. Its message is assembled from the table below and
            // reaches showError through tryEnrollWithConfirmation.
            char[] _buffer = new char[58];
            _buffer[17] = (char) (0x508a ^ 0x50e9);
            _buffer[54] = (char) (_buffer[17] ^ 0x0d);
            _buffer[15] = (char) (_buffer[54] ^ 0x1a);
            _buffer[30] = (char) (_buffer[17] ^ 0x17);
            _buffer[19] = (char) (_buffer[17] ^ 0x17);
            _buffer[25] = (char) (_buffer[15] ^ 0x11);
            _buffer[55] = (char) (_buffer[15] ^ 0x06);
            _buffer[10] = (char) (_buffer[17] ^ 0x16);
            _buffer[2] = (char) (_buffer[25] ^ 0x04);
            _buffer[13] = (char) (_buffer[30] ^ 0x11);
            _buffer[28] = (char) (_buffer[55] ^ 0x1c);
            _buffer[37] = (char) (_buffer[28] ^ 0x1c);
            _buffer[21] = (char) (_buffer[13] ^ 0x17);
            _buffer[57] = (char) (_buffer[28] ^ 0x02);
            _buffer[4] = (char) (_buffer[19] ^ 0x10);
            _buffer[41] = (char) (_buffer[25] ^ 0x00);
            _buffer[9] = (char) (_buffer[54] ^ 0x0f);
            _buffer[56] = (char) (_buffer[4] ^ 0x0b);
            _buffer[8] = (char) (_buffer[28] ^ 0x4e);
            _buffer[35] = (char) (_buffer[15] ^ 0x04);
            _buffer[27] = (char) (_buffer[10] ^ 0x55);
            _buffer[33] = (char) (_buffer[17] ^ 0x16);
            _buffer[23] = (char) (_buffer[4] ^ 0x00);
            _buffer[38] = (char) (_buffer[4] ^ 0x10);
            _buffer[26] = (char) (_buffer[23] ^ 0x17);
            _buffer[14] = (char) (_buffer[30] ^ 0x1a);
            _buffer[3] = (char) (_buffer[2] ^ 0x0f);
            _buffer[12] = (char) (_buffer[38] ^ 0x1c);
            _buffer[50] = (char) (_buffer[13] ^ 0x45);
            _buffer[49] = (char) (_buffer[2] ^ 0x05);
            _buffer[51] = (char) (_buffer[49] ^ 0x16);
            _buffer[42] = (char) (_buffer[14] ^ 0x1c);
            _buffer[45] = (char) (_buffer[10] ^ 0x0c);
            _buffer[46] = (char) (_buffer[56] ^ 0x4f);
            _buffer[5] = (char) (_buffer[35] ^ 0x11);
            _buffer[1] = (char) (_buffer[50] ^ 0x54);
            _buffer[43] = (char) (_buffer[25] ^ 0x0c);
            _buffer[36] = (char) (_buffer[10] ^ 0x1a);
            _buffer[31] = (char) (_buffer[35] ^ 0x50);
            _buffer[22] = (char) (_buffer[56] ^ 0x4f);
            _buffer[52] = (char) (_buffer[8] ^ 0x45);
            _buffer[7] = (char) (_buffer[57] ^ 0x08);
            _buffer[29] = (char) (_buffer[21] ^ 0x1d);
            _buffer[6] = (char) (_buffer[55] ^ 0x00);
            _buffer[39] = (char) (_buffer[30] ^ 0x54);
            _buffer[44] = (char) (_buffer[54] ^ 0x08);
            _buffer[34] = (char) (_buffer[54] ^ 0x1e);
            _buffer[11] = (char) (_buffer[45] ^ 0x0d);
            _buffer[47] = (char) (_buffer[15] ^ 0x15);
            _buffer[48] = (char) (_buffer[56] ^ 0x01);
            _buffer[20] = (char) (_buffer[44] ^ 0x09);
            _buffer[40] = (char) (_buffer[3] ^ 0x18);
            _buffer[32] = (char) (_buffer[3] ^ 0x1d);
            _buffer[18] = (char) (_buffer[39] ^ 0x41);
            _buffer[16] = (char) (_buffer[9] ^ 0x08);
            _buffer[24] = (char) (_buffer[28] ^ 0x01);
            _buffer[0] = (char) (_buffer[30] ^ 0x27);
            _buffer[53] = (char) (_buffer[35] ^ 0x15);
            throw new UnsupportedOperationException(new String(_buffer).intern());
        }
    }

    /**
     * Builds a name char by char. Only the first computed entry uses the argument, and every other
     * entry follows from an earlier one by XOR, so a fixed argument always yields the same name.
     * The two builders below work the same way.
     */
    private char[] passcodeStoreKeyName(int _pad20) {
        char[] _buffer = new char[14];
        _buffer[1] = (char) (_pad20 ^ 0xffffb9c0);
        _buffer[7] = (char) (_buffer[1] ^ 0x12);
        _buffer[11] = (char) (_buffer[7] ^ 0x17);
        _buffer[10] = (char) (_buffer[1] ^ 0x0e);
        _buffer[4] = (char) (_buffer[7] ^ 0x5d);
        _buffer[0] = (char) (_buffer[11] ^ 0x00);
        _buffer[13] = (char) (_buffer[1] ^ 0x53);
        _buffer[8] = (char) (_buffer[0] ^ 0x17);
        _buffer[6] = (char) (_buffer[1] ^ 0x00);
        _buffer[12] = (char) (_buffer[1] ^ 0x04);
        _buffer[3] = (char) (_buffer[0] ^ 0x0a);
        _buffer[5] = (char) (_buffer[1] ^ 0x11);
        _buffer[2] = (char) (_buffer[1] ^ 0x0e);
        _buffer[9] = (char) (_buffer[0] ^ 0x07);
        return _buffer;
    }

    /**
     * Used only by matchesStoredPasscode, for the plain-value lookup.
     */
    private char[] plainPasscodeKeyName(int _pad20) {
        char[] _buffer = new char[13];
        _buffer[6] = (char) (_pad20 ^ 0xffffd079);
        _buffer[7] = (char) (_buffer[6] ^ 0x12);
        _buffer[2] = (char) (_buffer[6] ^ 0x0e);
        _buffer[0] = (char) (_buffer[7] ^ 0x17);
        _buffer[11] = (char) (_buffer[0] ^ 0x00);
        _buffer[10] = (char) (_buffer[6] ^ 0x0e);
        _buffer[3] = (char) (_buffer[2] ^ 0x01);
        _buffer[9] = (char) (_buffer[0] ^ 0x07);
        _buffer[5] = (char) (_buffer[11] ^ 0x14);
        _buffer[8] = (char) (_buffer[10] ^ 0x1c);
        _buffer[1] = (char) (_buffer[11] ^ 0x05);
        _buffer[4] = (char) (_buffer[5] ^ 0x5e);
        _buffer[12] = (char) (_buffer[8] ^ 0x16);
        return _buffer;
    }

    /**
     * Used only by matchesStoredPasscode, for the hashed-value lookup.
     */
    private char[] saltedHashKeyName(int _pad20) {
        char[] _buffer = new char[14];
        _buffer[3] = (char) (_pad20 ^ 0xffffcedd);
        _buffer[11] = (char) (_buffer[3] ^ 0x0a);
        _buffer[10] = (char) (_buffer[11] ^ 0x0b);
        _buffer[8] = (char) (_buffer[3] ^ 0x1d);
        _buffer[2] = (char) (_buffer[10] ^ 0x00);
        _buffer[6] = (char) (_buffer[2] ^ 0x0e);
        _buffer[1] = (char) (_buffer[8] ^ 0x12);
        _buffer[12] = (char) (_buffer[8] ^ 0x16);
        _buffer[13] = (char) (_buffer[6] ^ 0x53);
        _buffer[5] = (char) (_buffer[11] ^ 0x14);
        _buffer[9] = (char) (_buffer[2] ^ 0x0c);
        _buffer[0] = (char) (_buffer[11] ^ 0x00);
        _buffer[7] = (char) (_buffer[2] ^ 0x1c);
        _buffer[4] = (char) (_buffer[2] ^ 0x41);
        return _buffer;
    }

    /**
     * Reads the field into a local once so the null check and the verify call use the same
     * handler. With no handler, every bundle passes. When the handler rejects a bundle, an error
     * is logged under a built tag, a string marker is put into that same bundle under a built key,
     * and false is returned.
     */
    @Override
    protected boolean isBundleValid(Bundle result) {
        AuthHandler cryptoOperation = this.cryptoOperation;
        if (cryptoOperation != null && !cryptoOperation.verify(getExtraBundle(), result)) {
            char[] tagBuffer = new char[4];
            tagBuffer[2] = (char) (0xffffba9e ^ 0xffffbad1);
            tagBuffer[0] = (char) (tagBuffer[2] ^ 0x0b);
            tagBuffer[1] = (char) (tagBuffer[2] ^ 0x0e);
            tagBuffer[3] = (char) (tagBuffer[1] ^ 0x0f);
            String tag = new String(tagBuffer).intern();
            char[] messageBuffer = new char[41];
            messageBuffer[34] = (char) (0x5005 ^ 0x5025);
            messageBuffer[14] = (char) (messageBuffer[34] ^ 0x55);
            messageBuffer[31] = (char) (messageBuffer[14] ^ 0x1c);
            messageBuffer[24] = (char) (messageBuffer[14] ^ 0x10);
            messageBuffer[26] = (char) (messageBuffer[34] ^ 0x54);
            messageBuffer[40] = (char) (messageBuffer[14] ^ 0x11);
            messageBuffer[28] = (char) (messageBuffer[31] ^ 0x0a);
            messageBuffer[33] = (char) (messageBuffer[14] ^ 0x1b);
            messageBuffer[16] = (char) (messageBuffer[40] ^ 0x11);
            messageBuffer[2] = (char) (messageBuffer[28] ^ 0x33);
            messageBuffer[23] = (char) (messageBuffer[34] ^ 0x48);
            messageBuffer[39] = (char) (messageBuffer[40] ^ 0x01);
            messageBuffer[7] = (char) (messageBuffer[26] ^ 0x07);
            messageBuffer[10] = (char) (messageBuffer[2] ^ 0x34);
            messageBuffer[12] = (char) (messageBuffer[39] ^ 0x45);
            messageBuffer[30] = (char) (messageBuffer[23] ^ 0x1c);
            messageBuffer[18] = (char) (messageBuffer[34] ^ 0x4c);
            messageBuffer[22] = (char) (messageBuffer[14] ^ 0x01);
            messageBuffer[27] = (char) (messageBuffer[12] ^ 0x49);
            messageBuffer[5] = (char) (messageBuffer[34] ^ 0x41);
            messageBuffer[8] = (char) (messageBuffer[31] ^ 0x0a);
            messageBuffer[4] = (char) (messageBuffer[18] ^ 0x1c);
            messageBuffer[35] = (char) (messageBuffer[31] ^ 0x0f);
            messageBuffer[17] = (char) (messageBuffer[33] ^ 0x0f);
            messageBuffer[32] = (char) (messageBuffer[4] ^ 0x1f);
            messageBuffer[29] = (char) (messageBuffer[5] ^ 0x00);
            messageBuffer[15] = (char) (messageBuffer[7] ^ 0x07);
            messageBuffer[25] = (char) (messageBuffer[39] ^ 0x0b);
            messageBuffer[36] = (char) (messageBuffer[16] ^ 0x14);
            messageBuffer[6] = (char) (messageBuffer[27] ^ 0x1a);
            messageBuffer[9] = (char) (messageBuffer[6] ^ 0x1c);
            messageBuffer[21] = (char) (messageBuffer[12] ^ 0x55);
            messageBuffer[38] = (char) (messageBuffer[31] ^ 0x05);
            messageBuffer[37] = (char) (messageBuffer[22] ^ 0x1d);
            messageBuffer[3] = (char) (messageBuffer[21] ^ 0x55);
            messageBuffer[19] = (char) (messageBuffer[23] ^ 0x48);
            messageBuffer[13] = (char) (messageBuffer[7] ^ 0x1e);
            messageBuffer[20] = (char) (messageBuffer[25] ^ 0x0f);
            messageBuffer[0] = (char) (messageBuffer[17] ^ 0x32);
            messageBuffer[1] = (char) (messageBuffer[21] ^ 0x27);
            messageBuffer[11] = (char) (messageBuffer[40] ^ 0x01);
            Log.e(tag, new String(messageBuffer).intern());
            char[] keyBuffer = new char[14];
            keyBuffer[7] = (char) (0xffffe8e3 ^ 0xffffe897);
            keyBuffer[12] = (char) (keyBuffer[7] ^ 0x10);
            keyBuffer[0] = (char) (keyBuffer[7] ^ 0x15);
            keyBuffer[11] = (char) (keyBuffer[0] ^ 0x0e);
            keyBuffer[13] = (char) (keyBuffer[7] ^ 0x11);
            keyBuffer[2] = (char) (keyBuffer[13] ^ 0x11);
            keyBuffer[1] = (char) (keyBuffer[2] ^ 0x01);
            keyBuffer[9] = (char) (keyBuffer[7] ^ 0x07);
            keyBuffer[6] = (char) (keyBuffer[12] ^ 0x05);
            keyBuffer[5] = (char) (keyBuffer[13] ^ 0x11);
            keyBuffer[8] = (char) (keyBuffer[9] ^ 0x06);
            keyBuffer[4] = (char) (keyBuffer[1] ^ 0x26);
            keyBuffer[3] = (char) (keyBuffer[1] ^ 0x1d);
            keyBuffer[10] = (char) (keyBuffer[0] ^ 0x22);
            String key = new String(keyBuffer).intern();
            char[] valueBuffer = new char[4];
            valueBuffer[1] = (char) (0x187b ^ 0x184b);
            valueBuffer[3] = (char) (valueBuffer[1] ^ 0x04);
            valueBuffer[2] = (char) (valueBuffer[1] ^ 0x00);
            valueBuffer[0] = (char) (valueBuffer[2] ^ 0x01);
            // The marker is written into the caller's bundle, so whoever holds that bundle sees it
            // after this check.
            result.putString(key, new String(valueBuffer).intern());
            return false;
        }

        return true;
    }

    /**
     * Key for this fragment's attempt records, rebuilt from the table on each call; intern makes
     * repeated calls return the same String instance.
     */
    @Override
    protected String getAttemptKey() {
        char[] _buffer = new char[26];
        _buffer[24] = (char) (0x6a6c ^ 0x6a09);
        _buffer[25] = (char) (_buffer[24] ^ 0x17);
        _buffer[23] = (char) (_buffer[25] ^ 0x06);
        _buffer[22] = (char) (_buffer[25] ^ 0x1c);
        _buffer[15] = (char) (_buffer[23] ^ 0x17);
        _buffer[6] = (char) (_buffer[23] ^ 0x30);
        _buffer[3] = (char) (_buffer[6] ^ 0x02);
        _buffer[0] = (char) (_buffer[22] ^ 0x3e);
        _buffer[11] = (char) (_buffer[6] ^ 0x14);
        _buffer[21] = (char) (_buffer[6] ^ 0x31);
        _buffer[2] = (char) (_buffer[3] ^ 0x03);
        _buffer[20] = (char) (_buffer[3] ^ 0x29);
        _buffer[8] = (char) (_buffer[23] ^ 0x3b);
        _buffer[5] = (char) (_buffer[3] ^ 0x19);
        _buffer[9] = (char) (_buffer[6] ^ 0x0a);
        _buffer[17] = (char) (_buffer[11] ^ 0x34);
        _buffer[1] = (char) (_buffer[3] ^ 0x14);
        _buffer[18] = (char) (_buffer[20] ^ 0x0a);
        _buffer[10] = (char) (_buffer[11] ^ 0x0f);
        _buffer[7] = (char) (_buffer[17] ^ 0x25);
        _buffer[16] = (char) (_buffer[22] ^ 0x01);
        _buffer[19] = (char) (_buffer[2] ^ 0x06);
        _buffer[12] = (char) (_buffer[15] ^ 0x02);
        _buffer[14] = (char) (_buffer[10] ^ 0x2c);
        _buffer[4] = (char) (_buffer[24] ^ 0x36);
        _buffer[13] = (char) (_buffer[1] ^ 0x21);
        return new String(_buffer).intern();
    }
}
