/*
 * Produces a one-time password by running a FIDO UAF authentication and reading the OTP out of its
 * response. generateOotp checks its inputs and stores the caller's OOTPGenerationCallback. It then
 * starts an AsyncTask that loads a stored policy JSON, resolves key IDs against the credential
 * store and builds an Auth request, which it hands to the caller's AuthenticationOperation. The
 * SDK answers through AuthCallback: prompts are passed on unchanged, and on completion the
 * response assertions are parsed for the OTP and uid extensions before onOtpGenerated is called.
 * The callback field is the shared state every reporting path reads, so generateOotp must set it
 * before anything else can report. getDigits separately counts the seconds left in the current
 * time step of an NTP-backed clock.
 */
package app.extras;

import com.qualevik.fido.client.sdk.authenticators.EmbeddedAuthenticator;
import com.qualevik.fido.client.sdk.tlv.TlvTag;
import com.qualevik.fido.client.sdk.tlv.TlvElement;
import com.qualevik.fido.client.sdk.tlv.TlvCollection;
import com.qualevik.fido.client.sdk.tlv.TlvInputStream;
import com.qualevik.fido.client.sdk.tlv.TlvParser;
import com.qualevik.fido.client.sdk.core.context.SdkSession;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Base64;

import app.auth.store.AuthenticatorStore;
import app.database.RecordMetadata;
import app.logging.Logger;

import com.qualevik.fido.client.sdk.auth.AuthenticationOperation;
import com.qualevik.fido.client.sdk.authenticators.AuthenticatorHandle;
import com.qualevik.fido.client.sdk.authenticators.AuthenticatorEntry;
import com.qualevik.fido.client.sdk.core.AuthenticationCallback;
import com.qualevik.fido.client.sdk.core.BackupAuthenticatorInfo;
import com.qualevik.fido.client.sdk.core.Error;
import com.qualevik.fido.client.sdk.core.IChooseAccountCallback;
import com.qualevik.fido.client.sdk.core.IChooseAuthenticatorCallback;
import com.qualevik.fido.client.sdk.core.IDisplayTransactionCallback;
import com.qualevik.fido.client.sdk.core.IFidoSdk;
import com.qualevik.fido.client.sdk.core.IServerDataAuthenticateCallback;
import com.qualevik.fido.client.sdk.core.IUafCancellableClientOperation;
import com.qualevik.fido.client.sdk.core.OOTPGenerationCallback;
import com.qualevik.fido.client.sdk.exception.UafProcessingException;
import com.qualevik.fido.client.sdk.model.AccountInfo;
import com.qualevik.fido.client.sdk.model.AuthenticationRequest;
import com.qualevik.fido.client.sdk.model.AuthenticationResponse;
import com.qualevik.fido.client.sdk.model.Authenticator;
import com.qualevik.fido.client.sdk.model.AuthenticatorSignAssertion;
import com.qualevik.fido.client.sdk.model.Extension;
import com.qualevik.fido.client.sdk.model.MatchCriteria;
import com.qualevik.fido.client.sdk.model.Operation;
import com.qualevik.fido.client.sdk.model.OperationHeader;
import com.qualevik.fido.client.sdk.model.Policy;
import com.qualevik.fido.client.sdk.model.Transaction;
import com.qualevik.fido.client.sdk.model.Version;
import com.qualevik.fido.client.sdk.uaf.UafMessageUtils;
import com.qualevik.fido.client.sdk.ui.PagedUIAuthenticators;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One instance serves one generation at a time. Each generateOotp call overwrites callback and
 * delegate. AuthCallback and handleResult read callback when they run, not when the task was
 * created. If calls overlap, every result and prompt therefore goes to the callback of the most
 * recent call.
 */
public class OtpOperation implements IUafCancellableClientOperation, OotpGenerator {

    /**
     * Set by generateOotp and read by every AuthCallback forwarder and by handleResult. It is null
     * until the first generateOotp call, so any forwarder invoked before then throws
     * NullPointerException.
     */
    private OOTPGenerationCallback callback;
    /**
     * Created once per instance and passed to authenticate as the SDK's listener. validateRequest
     * also reports through it, so its failure route always ends at the callback field.
     */
    protected AuthenticationCallback authCallback = new AuthCallback();
    /**
     * The caller's AuthenticationOperation cast to the cancellable interface in generateOotp. Only
     * cancelAuthenticationUI reads it.
     */
    private IUafCancellableClientOperation delegate;
    private Gson gson = new GsonBuilder().disableHtmlEscaping().create();

    /**
     * Holds no state until generateOotp runs; callback and delegate stay null until then.
     */
    public OtpOperation() {

    }

    /**
     * Fills 27 chars. Index 15 is seeded from key XOR a constant, and every other entry is an
     * already-set entry XOR a fixed constant. As a result, each char of the output changes with
     * key. Its only caller passes a fixed key expression for the second debug line in
     * generateOotp.
     */
    private static char[] startMessageChars(int key) {
        char[] cs = new char[27];
        cs[15] = (char) (0x6dc1 ^ key);
        cs[14] = (char) (cs[15] ^ 0x11);
        cs[25] = (char) (cs[15] ^ 0x17);
        cs[13] = (char) (cs[14] ^ 0x15);
        cs[23] = (char) (cs[25] ^ 6);
        cs[9] = (char) (cs[23] ^ 0x11);
        cs[1] = (char) (cs[15] ^ 1);
        cs[7] = (char) (cs[9] ^ 0x65);
        cs[0] = (char) (cs[1] ^ 0x17);
        cs[18] = (char) (cs[0] ^ 0x1c);
        cs[3] = (char) (cs[14] ^ 0x74);
        cs[6] = (char) (cs[23] ^ 0x12);
        cs[19] = (char) (cs[7] ^ 0x74);
        cs[10] = (char) (cs[7] ^ 0x6e);
        cs[26] = (char) (cs[0] ^ 7);
        cs[16] = (char) (cs[13] ^ 0x61);
        cs[22] = (char) (cs[13] ^ 0x12);
        cs[4] = (char) (cs[26] ^ 1);
        cs[2] = (char) (cs[7] ^ 0x6b);
        cs[24] = (char) (cs[2] ^ 0xa);
        cs[20] = (char) (cs[1] ^ 0x14);
        cs[8] = (char) (cs[24] ^ 6);
        cs[5] = (char) (cs[6] ^ 7);
        cs[12] = (char) (cs[8] ^ 0x15);
        cs[17] = (char) (cs[15] ^ 0xa);
        cs[21] = (char) (cs[2] ^ 0x6b);
        cs[11] = (char) (cs[25] ^ 0x17);
        return cs;
    }

    /**
     * Every XOR constant here is 0, so all 27 entries equal cs[13]: the result is one character
     * repeated. generateOotp logs it before and after the start message.
     */
    private static char[] bannerChars(int key) {
        char[] cs = new char[27];
        cs[13] = (char) (0xffff9810 ^ key);
        cs[18] = (char) (cs[13] ^ 0);
        cs[2] = (char) (cs[13] ^ 0);
        cs[21] = (char) (cs[2] ^ 0);
        cs[12] = (char) (cs[18] ^ 0);
        cs[5] = (char) (cs[21] ^ 0);
        cs[3] = (char) (cs[12] ^ 0);
        cs[16] = (char) (cs[12] ^ 0);
        cs[22] = (char) (cs[21] ^ 0);
        cs[10] = (char) (cs[22] ^ 0);
        cs[26] = (char) (cs[13] ^ 0);
        cs[6] = (char) (cs[22] ^ 0);
        cs[1] = (char) (cs[16] ^ 0);
        cs[0] = (char) (cs[18] ^ 0);
        cs[19] = (char) (cs[12] ^ 0);
        cs[7] = (char) (cs[19] ^ 0);
        cs[17] = (char) (cs[26] ^ 0);
        cs[8] = (char) (cs[16] ^ 0);
        cs[20] = (char) (cs[21] ^ 0);
        cs[9] = (char) (cs[7] ^ 0);
        cs[23] = (char) (cs[8] ^ 0);
        cs[15] = (char) (cs[6] ^ 0);
        cs[25] = (char) (cs[6] ^ 0);
        cs[11] = (char) (cs[0] ^ 0);
        cs[24] = (char) (cs[9] ^ 0);
        cs[14] = (char) (cs[21] ^ 0);
        cs[4] = (char) (cs[10] ^ 0);
        return cs;
    }

    /**
     * Uses the same chained-XOR scheme over 30 chars. The result becomes the message of the
     * NullPointerException thrown when generateOotp receives a null callback.
     */
    private static char[] missingCallbackChars(int key) {
        char[] cs = new char[30];
        cs[13] = (char) (0xffff9914 ^ key);
        cs[21] = (char) (cs[13] ^ 5);
        cs[27] = (char) (cs[21] ^ 0x1e);
        cs[26] = (char) (cs[27] ^ 0x1b);
        cs[12] = (char) (cs[26] ^ 1);
        cs[20] = (char) (cs[27] ^ 0x16);
        cs[25] = (char) (cs[13] ^ 0x4e);
        cs[29] = (char) (cs[27] ^ 0x19);
        cs[23] = (char) (cs[26] ^ 7);
        cs[22] = (char) (cs[12] ^ 0x4f);
        cs[18] = (char) (cs[25] ^ 0x42);
        cs[24] = (char) (cs[23] ^ 0x1a);
        cs[4] = (char) (cs[26] ^ 0x29);
        cs[8] = (char) (cs[18] ^ 0x10);
        cs[14] = (char) (cs[8] ^ 0x31);
        cs[7] = (char) (cs[4] ^ 0x22);
        cs[2] = (char) (cs[7] ^ 0x11);
        cs[28] = (char) (cs[24] ^ 0x1f);
        cs[15] = (char) (cs[7] ^ 4);
        cs[5] = (char) (cs[22] ^ 0x45);
        cs[0] = (char) (cs[23] ^ 6);
        cs[9] = (char) (cs[14] ^ 0x22);
        cs[17] = (char) (cs[8] ^ 0x1e);
        cs[3] = (char) (cs[24] ^ 3);
        cs[16] = (char) (cs[3] ^ 0x1c);
        cs[10] = (char) (cs[5] ^ 0x11);
        cs[11] = (char) (cs[27] ^ 0x1c);
        cs[6] = (char) (cs[4] ^ 0x29);
        cs[19] = (char) (cs[21] ^ 0xa);
        cs[1] = (char) (cs[2] ^ 0x1b);
        return cs;
    }

    /**
     * Returns the seconds left in the current OTP time interval
     */
    @Override
    public int getDigits() {
        // interval is the step length in seconds, taken from AuthenticatorIdStore.getId(). It must
        // be non-zero, because divideWithRemainder divides by it and a zero divisor makes long
        // division throw ArithmeticException.
        int interval;
        // Any exception from getId is rethrown as an unchecked RuntimeException that keeps the
        // original as its cause. The clock is never read in that case.
        try {
            interval = AuthenticatorIdStore.getId();
        } catch (Exception ex) {
            // Builds the exception message from a fixed seed at index 19. Each other entry is
            // derived from an earlier one by XOR with a constant; no key parameter is involved.
            char[] cs = new char[33];
            cs[19] = (char) (0xffff922c ^ 0xffff9258);
            cs[11] = (char) (cs[19] ^ 0x11);
            cs[24] = (char) (cs[19] ^ 0x1d);
            cs[31] = (char) (cs[19] ^ 0x18);
            cs[16] = (char) (cs[31] ^ 0x38);
            cs[13] = (char) (cs[31] ^ 0x4c);
            cs[32] = (char) (cs[13] ^ 0xe);
            cs[12] = (char) (cs[31] ^ 0x18);
            cs[2] = (char) (cs[11] ^ 0xc);
            cs[21] = (char) (cs[19] ^ 0x19);
            cs[8] = (char) (cs[24] ^ 6);
            cs[10] = (char) (cs[11] ^ 2);
            cs[5] = (char) (cs[2] ^ 0xd);
            cs[29] = (char) (cs[32] ^ 0x58);
            cs[3] = (char) (cs[16] ^ 0x38);
            cs[27] = (char) (cs[3] ^ 9);
            cs[26] = (char) (cs[8] ^ 0x1b);
            cs[4] = (char) (cs[29] ^ 0x13);
            cs[23] = (char) (cs[19] ^ 0x54);
            cs[25] = (char) (cs[16] ^ 0x3a);
            cs[18] = (char) (cs[19] ^ 0x54);
            cs[1] = (char) (cs[29] ^ 0x17);
            cs[15] = (char) (cs[24] ^ 0x26);
            cs[14] = (char) (cs[27] ^ 0x2a);
            cs[0] = (char) (cs[1] ^ 0x27);
            cs[7] = (char) (cs[2] ^ 0x1d);
            cs[6] = (char) (cs[24] ^ 0x49);
            cs[22] = (char) (cs[24] ^ 0xc);
            cs[28] = (char) (cs[25] ^ 0x1c);
            cs[17] = (char) (cs[25] ^ 0x3e);
            cs[30] = (char) (cs[8] ^ 0xe);
            cs[9] = (char) (cs[15] ^ 0x6f);
            cs[20] = (char) (cs[6] ^ 0x49);
            throw new RuntimeException(new String(cs).intern(), ex);
        }

        // Get current time in seconds
        long seconds = com.qualevik.sdk.authenticator.time.NtpClock.getInstance().currentTimeMillis() / 1000L;

        // Example: at 95 000 ms, seconds is 95. With an interval of 30, the quotient is 3 and the
        // remainder 5, so 25 is returned. At an exact boundary such as 90 s the result is 30, not
        // 0, so positive inputs give values from 1 to interval.
        return divideWithRemainder(seconds, interval).remainder;
    }

    /**
     * Gets the quotient by truncating integer division, then derives the remainder as dividend
     * minus quotient times divisor, which equals dividend % divisor. It stores divisor minus that
     * remainder. For a negative dividend, truncation yields a negative remainder, so the result
     * exceeds the divisor: -5 and 30 give quotient 0, remainder -5, result 35.
     */
    private DivisionResult divideWithRemainder(long dividend, int divisor) {
        DivisionResult result = new DivisionResult();

        result.quotient = dividend / divisor;
        long remainder = dividend - (result.quotient * divisor);

        // The cast to int holds because the remainder's magnitude is below the int divisor, so
        // divisor minus remainder stays within int range.
        result.remainder = (int) (divisor - remainder);

        return result;
    }

    /**
     * Mutable holder filled field by field by divideWithRemainder; the fields are package-private
     * and assigned directly.
     */
    private class DivisionResult {
        /**
         * dividend / divisor, truncated toward zero as Java long division does.
         */
        long quotient;
        // divisor minus the remainder of the division
        int remainder;
    }

    /**
     * Generates a UAF OTP
     */
    @Override
    public void generateOotp(
            final AuthenticationOperation authenticationOperation,
            final String appId,
            final String facetId,
            final IFidoSdk.AuthenticatorFilter filter,
            final IFidoSdk.OOTPGenerationMode otpMode,
            OOTPGenerationCallback callback) {

        // Logs three debug lines at the start of each call: the repeated-character line, the start
        // message, then the repeated line again. The keys are fixed expressions that produce the
        // same text on every call.
        Logger.logDebug(new String(bannerChars(96 - 978163190 ^ 0xcdccf250)).intern());
        Logger.logDebug(new String(startMessageChars(-5 - 1512453315 ^ 0x8588a6bc)).intern());
        Logger.logDebug(new String(bannerChars(96 - 978163190 ^ 0xcdccf250)).intern());

        // The null check comes first because validation failures are reported through
        // authCallback, which forwards to the callback field. Without this check, a null callback
        // would surface as a NullPointerException inside that report instead of here, with its own
        // message.
        if (callback == null) {
            throw new NullPointerException(new String(missingCallbackChars(1606215573 - 1259097628 + 1)).intern());
        }
        // Stored before validateRequest, so that validation failures reach this call's callback
        // rather than an earlier one.
        this.callback = callback;
        // A false result means the failure was already reported. Returning here leaves delegate as
        // any earlier call set it.
        if (!validateRequest(authenticationOperation, filter, otpMode)) {
            return;
        }

        // The operation must also implement IUafCancellableClientOperation, or a
        // ClassCastException escapes to the caller after callback has been stored. The cast
        // happens before the initialisation check, so cancelAuthenticationUI can reach the
        // operation even when that check fails.
        delegate = (IUafCancellableClientOperation) authenticationOperation;

        // The SDK must be initialised before the request can run
        if (!SdkSession.getInstance().isInitialised()) {
            // Reported straight to callback, which is where authCallback would forward it anyway.
            // No task is started and no request is built.
            callback.onUafAuthenticationFailed(Error.SDK_NOT_INITIALISED);
            return;
        }
        // Reached only when the session is initialised, so a clock resync is requested just before
        // each task starts.
        com.qualevik.sdk.authenticator.time.NtpClock.getInstance().requestSync(null);

        // A fresh AuthTask is created per call, since an AsyncTask instance runs only once. The
        // task copies appId, facetId, filter and mode, so later calls cannot change this task's
        // inputs; callback is still read live from the outer field.
        new AuthTask(authenticationOperation, appId, facetId, filter, otpMode).execute();
    }

    /**
     * Verify that we can do the request
     */
    private boolean validateRequest(
            final AuthenticationOperation authenticationOperation,
            final IFidoSdk.AuthenticatorFilter filter,
            final IFidoSdk.OOTPGenerationMode otpMode) {
        // Checks run in a fixed order: operation, filter, then mode. Only the first null found is
        // logged and reported, always as UNEXPECTED_ERROR through authCallback, so callback must
        // already be set. appId and facetId are not checked; the later code handles them being
        // null.
        if (authenticationOperation == null) {
            // Builds the 31-char log message for a missing operation from a fixed seed at index 17
            // using chained XOR.
            char[] cs = new char[31];
            cs[17] = (char) (0xffff8e30 ^ 0xffff8e53);
            cs[10] = (char) (cs[17] ^ 0x17);
            cs[7] = (char) (cs[10] ^ 0x1d);
            cs[23] = (char) (cs[10] ^ 0x54);
            cs[9] = (char) (cs[10] ^ 0x15);
            cs[19] = (char) (cs[10] ^ 7);
            cs[18] = (char) (cs[10] ^ 0x11);
            cs[4] = (char) (cs[23] ^ 0x45);
            cs[5] = (char) (cs[4] ^ 0xb);
            cs[14] = (char) (cs[17] ^ 0x33);
            cs[25] = (char) (cs[4] ^ 0x16);
            cs[22] = (char) (cs[18] ^ 0x17);
            cs[1] = (char) (cs[25] ^ 6);
            cs[24] = (char) (cs[7] ^ 0);
            cs[29] = (char) (cs[23] ^ 0x4c);
            cs[15] = (char) (cs[18] ^ 0x17);
            cs[20] = (char) (cs[23] ^ 0x53);
            cs[16] = (char) (cs[18] ^ 0xa);
            cs[8] = (char) (cs[7] ^ 0xa);
            cs[3] = (char) (cs[4] ^ 0xd);
            cs[30] = (char) (cs[10] ^ 0x18);
            cs[26] = (char) (cs[23] ^ 0);
            cs[2] = (char) (cs[3] ^ 0x1c);
            cs[12] = (char) (cs[22] ^ 0x1d);
            cs[11] = (char) (cs[16] ^ 6);
            cs[21] = (char) (cs[17] ^ 0xc);
            cs[27] = (char) (cs[15] ^ 0x1c);
            cs[0] = (char) (cs[12] ^ 0xe);
            cs[6] = (char) (cs[26] ^ 0x54);
            cs[28] = (char) (cs[18] ^ 0x10);
            cs[13] = (char) (cs[25] ^ 0x1d);
            Logger.logError(new String(cs).intern());
            authCallback.onUafAuthenticationFailed(Error.UNEXPECTED_ERROR);
            return false;
        } else if (filter == null) {
            // Builds the 27-char log message for a missing filter the same way, seeded at index 5.
            char[] cs = new char[27];
            cs[5] = (char) (0xffff900a ^ 0xffff9064);
            cs[21] = (char) (cs[5] ^ 0x1d);
            cs[25] = (char) (cs[5] ^ 2);
            cs[4] = (char) (cs[25] ^ 9);
            cs[23] = (char) (cs[21] ^ 0x1d);
            cs[18] = (char) (cs[21] ^ 1);
            cs[1] = (char) (cs[4] ^ 0x10);
            cs[17] = (char) (cs[25] ^ 9);
            cs[24] = (char) (cs[4] ^ 0x10);
            cs[6] = (char) (cs[21] ^ 7);
            cs[8] = (char) (cs[21] ^ 0x10);
            cs[16] = (char) (cs[4] ^ 0x11);
            cs[9] = (char) (cs[8] ^ 2);
            cs[3] = (char) (cs[24] ^ 0x1d);
            cs[12] = (char) (cs[5] ^ 0x1c);
            cs[26] = (char) (cs[23] ^ 2);
            cs[19] = (char) (cs[8] ^ 0x43);
            cs[22] = (char) (cs[19] ^ 0);
            cs[13] = (char) (cs[26] ^ 0x2a);
            cs[20] = (char) (cs[26] ^ 5);
            cs[7] = (char) (cs[25] ^ 5);
            cs[10] = (char) (cs[8] ^ 0x17);
            cs[15] = (char) (cs[1] ^ 0x19);
            cs[14] = (char) (cs[5] ^ 7);
            cs[11] = (char) (cs[4] ^ 0xa);
            cs[0] = (char) (cs[21] ^ 0x12);
            cs[2] = (char) (cs[7] ^ 0x1d);
            Logger.logError(new String(cs).intern());
            authCallback.onUafAuthenticationFailed(Error.UNEXPECTED_ERROR);
            return false;
        } else if (otpMode == null) {
            // Builds the 12-char log message for a missing mode, seeded at index 11.
            char[] cs = new char[12];
            cs[11] = (char) (0xffffb984 ^ 0xffffb9e8);
            cs[1] = (char) (cs[11] ^ 3);
            cs[9] = (char) (cs[1] ^ 0x1a);
            cs[3] = (char) (cs[9] ^ 0x10);
            cs[5] = (char) (cs[1] ^ 6);
            cs[8] = (char) (cs[5] ^ 7);
            cs[4] = (char) (cs[3] ^ 0x45);
            cs[2] = (char) (cs[3] ^ 1);
            cs[6] = (char) (cs[9] ^ 6);
            cs[7] = (char) (cs[6] ^ 0x53);
            cs[10] = (char) (cs[1] ^ 3);
            cs[0] = (char) (cs[7] ^ 0x4d);
            Logger.logError(new String(cs).intern());
            authCallback.onUafAuthenticationFailed(Error.UNEXPECTED_ERROR);
            return false;
        }
        // Reached only when the operation, filter and mode are all non-null.
        return true;
    }

    /**
     * Forwards only after some generateOotp call has passed validation and reached the cast.
     * Before that, or if every call so far failed validation, this does nothing.
     */
    @Override
    public void cancelAuthenticationUI() {
        if (delegate != null) {
            delegate.cancelAuthenticationUI();
        }
    }

    /**
     * Delegate object that passes through the calls to the provided OOTPGenerationCallback.
     */
    protected class AuthCallback extends AuthenticationCallback {

        /**
         * All XOR constants are 0, so the 30 entries are copies of cs[8].
         * onUafAuthenticationComplete logs this line before and after its completion message.
         */
        private static char[] completionBannerChars(int key) {
            char[] cs = new char[30];
            cs[8] = (char) (0xfffffcdf ^ key);
            cs[27] = (char) (cs[8] ^ 0);
            cs[14] = (char) (cs[8] ^ 0);
            cs[7] = (char) (cs[8] ^ 0);
            cs[28] = (char) (cs[14] ^ 0);
            cs[1] = (char) (cs[7] ^ 0);
            cs[23] = (char) (cs[8] ^ 0);
            cs[21] = (char) (cs[28] ^ 0);
            cs[26] = (char) (cs[28] ^ 0);
            cs[4] = (char) (cs[14] ^ 0);
            cs[25] = (char) (cs[14] ^ 0);
            cs[0] = (char) (cs[27] ^ 0);
            cs[22] = (char) (cs[25] ^ 0);
            cs[15] = (char) (cs[22] ^ 0);
            cs[3] = (char) (cs[25] ^ 0);
            cs[2] = (char) (cs[3] ^ 0);
            cs[11] = (char) (cs[23] ^ 0);
            cs[9] = (char) (cs[26] ^ 0);
            cs[19] = (char) (cs[3] ^ 0);
            cs[16] = (char) (cs[25] ^ 0);
            cs[29] = (char) (cs[28] ^ 0);
            cs[18] = (char) (cs[14] ^ 0);
            cs[6] = (char) (cs[16] ^ 0);
            cs[20] = (char) (cs[18] ^ 0);
            cs[17] = (char) (cs[4] ^ 0);
            cs[13] = (char) (cs[6] ^ 0);
            cs[12] = (char) (cs[13] ^ 0);
            cs[5] = (char) (cs[9] ^ 0);
            cs[24] = (char) (cs[25] ^ 0);
            cs[10] = (char) (cs[0] ^ 0);
            return cs;
        }

        /**
         * Chained XOR over 30 chars, seeded at index 10. The result is logged once, between the
         * two repeated-character lines, on successful completion.
         */
        private static char[] completionMessageChars(int key) {
            char[] cs = new char[30];
            cs[10] = (char) (0xf47 ^ key);
            cs[9] = (char) (cs[10] ^ 0xb);
            cs[23] = (char) (cs[9] ^ 0xa);
            cs[2] = (char) (cs[10] ^ 5);
            cs[17] = (char) (cs[23] ^ 0);
            cs[7] = (char) (cs[2] ^ 0x6b);
            cs[12] = (char) (cs[2] ^ 0x19);
            cs[3] = (char) (cs[2] ^ 0x6b);
            cs[16] = (char) (cs[12] ^ 0x72);
            cs[25] = (char) (cs[3] ^ 0x70);
            cs[27] = (char) (cs[2] ^ 0xe);
            cs[19] = (char) (cs[3] ^ 0x74);
            cs[5] = (char) (cs[23] ^ 0xe);
            cs[21] = (char) (cs[7] ^ 0);
            cs[18] = (char) (cs[21] ^ 0x6f);
            cs[1] = (char) (cs[16] ^ 0x64);
            cs[14] = (char) (cs[21] ^ 0x74);
            cs[15] = (char) (cs[17] ^ 0xa);
            cs[28] = (char) (cs[27] ^ 0x11);
            cs[8] = (char) (cs[5] ^ 6);
            cs[6] = (char) (cs[21] ^ 0x66);
            cs[13] = (char) (cs[2] ^ 0xa);
            cs[24] = (char) (cs[7] ^ 0x6d);
            cs[26] = (char) (cs[13] ^ 0xd);
            cs[20] = (char) (cs[19] ^ 4);
            cs[4] = (char) (cs[28] ^ 1);
            cs[29] = (char) (cs[16] ^ 0x65);
            cs[11] = (char) (cs[15] ^ 0);
            cs[0] = (char) (cs[4] ^ 6);
            cs[22] = (char) (cs[28] ^ 0x17);
            return cs;
        }

        /**
         * Produces the 24-char extension id that onUafAuthenticationComplete compares against each
         * assertion extension. The data of the matching extension becomes uid.
         */
        private static char[] uidExtensionIdChars(int key) {
            char[] cs = new char[24];
            cs[18] = (char) (0x124b ^ key);
            cs[2] = (char) (cs[18] ^ 2);
            cs[13] = (char) (cs[2] ^ 0x1e);
            cs[22] = (char) (cs[18] ^ 0x1b);
            cs[5] = (char) (cs[18] ^ 0xe);
            cs[11] = (char) (cs[5] ^ 0);
            cs[3] = (char) (cs[22] ^ 0x5a);
            cs[7] = (char) (cs[3] ^ 0x40);
            cs[20] = (char) (cs[2] ^ 0x29);
            cs[1] = (char) (cs[2] ^ 2);
            cs[16] = (char) (cs[7] ^ 0x1a);
            cs[15] = (char) (cs[11] ^ 2);
            cs[12] = (char) (cs[3] ^ 0x40);
            cs[6] = (char) (cs[15] ^ 0xc);
            cs[4] = (char) (cs[6] ^ 0xb);
            cs[8] = (char) (cs[13] ^ 0x5d);
            cs[10] = (char) (cs[16] ^ 6);
            cs[14] = (char) (cs[2] ^ 0xc);
            cs[17] = (char) (cs[18] ^ 6);
            cs[9] = (char) (cs[22] ^ 0);
            cs[21] = (char) (cs[10] ^ 0x13);
            cs[0] = (char) (cs[15] ^ 0);
            cs[19] = (char) (cs[4] ^ 0xa);
            cs[23] = (char) (cs[5] ^ 0);
            return cs;
        }

        /**
         * Produces the 43-char prefix of the log line written when the response fails UAF
         * validation. The error code and the single suffix char follow it.
         */
        private static char[] processingErrorChars(int key) {
            char[] cs = new char[43];
            cs[3] = (char) (0x373d ^ key);
            cs[30] = (char) (cs[3] ^ 0x3c);
            cs[11] = (char) (cs[3] ^ 0x24);
            cs[24] = (char) (cs[3] ^ 0x3f);
            cs[42] = (char) (cs[30] ^ 0x37);
            cs[14] = (char) (cs[11] ^ 0x1a);
            cs[8] = (char) (cs[42] ^ 0x3e);
            cs[36] = (char) (cs[8] ^ 0x17);
            cs[34] = (char) (cs[30] ^ 0x4c);
            cs[27] = (char) (cs[11] ^ 0x12);
            cs[16] = (char) (cs[42] ^ 0x18);
            cs[17] = (char) (cs[42] ^ 0x34);
            cs[13] = (char) (cs[42] ^ 0x34);
            cs[28] = (char) (cs[34] ^ 0x41);
            cs[12] = (char) (cs[36] ^ 0x1b);
            cs[22] = (char) (cs[12] ^ 0x1d);
            cs[20] = (char) (cs[42] ^ 0x37);
            cs[38] = (char) (cs[34] ^ 0x4f);
            cs[5] = (char) (cs[13] ^ 0x28);
            cs[32] = (char) (cs[27] ^ 2);
            cs[7] = (char) (cs[38] ^ 1);
            cs[2] = (char) (cs[3] ^ 4);
            cs[21] = (char) (cs[22] ^ 0x11);
            cs[1] = (char) (cs[36] ^ 0x3d);
            cs[15] = (char) (cs[2] ^ 0x74);
            cs[37] = (char) (cs[32] ^ 0x16);
            cs[25] = (char) (cs[36] ^ 0x1c);
            cs[40] = (char) (cs[5] ^ 0x7d);
            cs[0] = (char) (cs[36] ^ 0x3d);
            cs[4] = (char) (cs[1] ^ 0x6f);
            cs[26] = (char) (cs[14] ^ 0x4e);
            cs[23] = (char) (cs[5] ^ 0x2e);
            cs[18] = (char) (cs[27] ^ 0xb);
            cs[19] = (char) (cs[7] ^ 0x1e);
            cs[6] = (char) (cs[38] ^ 0xa);
            cs[29] = (char) (cs[14] ^ 7);
            cs[31] = (char) (cs[11] ^ 0x11);
            cs[35] = (char) (cs[28] ^ 0x24);
            cs[39] = (char) (cs[35] ^ 0x37);
            cs[9] = (char) (cs[7] ^ 0x1c);
            cs[41] = (char) (cs[19] ^ 0x50);
            cs[33] = (char) (cs[0] ^ 0x61);
            cs[10] = (char) (cs[14] ^ 0xf);
            return cs;
        }

        /**
         * Produces the 50-char message logged before the stack trace when completion handling
         * throws anything other than UafProcessingException.
         */
        private static char[] unexpectedErrorChars(int key) {
            char[] cs = new char[50];
            cs[44] = (char) (0xfffff80d ^ key);
            cs[31] = (char) (cs[44] ^ 2);
            cs[48] = (char) (cs[44] ^ 3);
            cs[18] = (char) (cs[31] ^ 0x1b);
            cs[47] = (char) (cs[18] ^ 0x1c);
            cs[32] = (char) (cs[31] ^ 0xb);
            cs[14] = (char) (cs[47] ^ 0x1e);
            cs[1] = (char) (cs[47] ^ 0x11);
            cs[22] = (char) (cs[31] ^ 9);
            cs[8] = (char) (cs[44] ^ 2);
            cs[23] = (char) (cs[18] ^ 0x55);
            cs[9] = (char) (cs[8] ^ 0x4e);
            cs[26] = (char) (cs[14] ^ 0x23);
            cs[41] = (char) (cs[14] ^ 0x18);
            cs[46] = (char) (cs[32] ^ 0x11);
            cs[42] = (char) (cs[47] ^ 4);
            cs[13] = (char) (cs[32] ^ 0xa);
            cs[2] = (char) (cs[48] ^ 0xc);
            cs[37] = (char) (cs[26] ^ 0x3b);
            cs[33] = (char) (cs[46] ^ 6);
            cs[4] = (char) (cs[23] ^ 0x50);
            cs[29] = (char) (cs[41] ^ 8);
            cs[19] = (char) (cs[32] ^ 0x17);
            cs[16] = (char) (cs[23] ^ 0);
            cs[5] = (char) (cs[8] ^ 0x1a);
            cs[45] = (char) (cs[2] ^ 6);
            cs[27] = (char) (cs[23] ^ 0x70);
            cs[40] = (char) (cs[23] ^ 0x43);
            cs[28] = (char) (cs[8] ^ 0x4e);
            cs[7] = (char) (cs[27] ^ 0x3f);
            cs[6] = (char) (cs[18] ^ 0x1c);
            cs[34] = (char) (cs[1] ^ 0x19);
            cs[15] = (char) (cs[29] ^ 9);
            cs[30] = (char) (cs[22] ^ 2);
            cs[17] = (char) (cs[5] ^ 0x10);
            cs[24] = (char) (cs[9] ^ 0x6f);
            cs[3] = (char) (cs[19] ^ 0x17);
            cs[36] = (char) (cs[31] ^ 7);
            cs[49] = (char) (cs[9] ^ 0x4e);
            cs[39] = (char) (cs[26] ^ 0x74);
            cs[11] = (char) (cs[24] ^ 0x27);
            cs[20] = (char) (cs[28] ^ 0x49);
            cs[35] = (char) (cs[19] ^ 6);
            cs[12] = (char) (cs[23] ^ 0x52);
            cs[0] = (char) (cs[11] ^ 0x2d);
            cs[21] = (char) (cs[9] ^ 0x4e);
            cs[43] = (char) (cs[39] ^ 0x50);
            cs[25] = (char) (cs[27] ^ 0x1f);
            cs[38] = (char) (cs[49] ^ 0);
            cs[10] = (char) (cs[49] ^ 0x1a);
            return cs;
        }

        /**
         * Returns a one-char array, appended after the error code in the processing-error log
         * line.
         */
        private static char[] errorSuffixChars(int key) {
            return new char[]{(char) (0xffffb439 ^ key)};
        }

        /**
         * Produces the 17-char extension id. An assertion extension whose id equals it supplies
         * the otp value.
         */
        private static char[] otpExtensionIdChars(int key) {
            char[] cs = new char[17];
            cs[5] = (char) (0x6ed7 ^ key);
            cs[4] = (char) (cs[5] ^ 5);
            cs[9] = (char) (cs[4] ^ 0xb);
            cs[1] = (char) (cs[4] ^ 0xb);
            cs[3] = (char) (cs[5] ^ 0x4f);
            cs[15] = (char) (cs[9] ^ 0x1a);
            cs[11] = (char) (cs[9] ^ 0x1f);
            cs[14] = (char) (cs[4] ^ 8);
            cs[6] = (char) (cs[15] ^ 0x1a);
            cs[12] = (char) (cs[5] ^ 0x37);
            cs[2] = (char) (cs[1] ^ 2);
            cs[7] = (char) (cs[5] ^ 0xf);
            cs[16] = (char) (cs[4] ^ 1);
            cs[0] = (char) (cs[15] ^ 0x16);
            cs[10] = (char) (cs[7] ^ 0x1a);
            cs[8] = (char) (cs[2] ^ 0x43);
            cs[13] = (char) (cs[1] ^ 0xe);
            return cs;
        }

        /**
         * This and the forwarders below pass each SDK prompt and its reply callback unchanged to
         * the callback field, read at the moment of the call. Whichever caller last ran
         * generateOotp therefore receives it.
         */
        @Override
        public void onChooseBackupAuthenticator(BackupAuthenticatorInfo backupAuthenticatorInfo) {
            callback.onChooseBackupAuthenticator(backupAuthenticatorInfo);
        }

        @Override
        public void chooseAccount(AccountInfo[] accounts, IChooseAccountCallback chooseAccountCallback) {
            callback.chooseAccount(accounts, chooseAccountCallback);
        }

        @Override
        public void chooseAuthenticator(Authenticator[][] authenticators, IChooseAuthenticatorCallback chooseAuthenticatorCallback) {
            callback.chooseAuthenticator(authenticators, chooseAuthenticatorCallback);
        }

        @Override
        public void displayTransaction(Transaction transactionContentArray, IDisplayTransactionCallback displayTransactionCallback) {
            callback.displayTransaction(transactionContentArray, displayTransactionCallback);
        }

        @Override
        public void onServerData(String serverData, IServerDataAuthenticateCallback serverDataAuthenticateCallback) {
            callback.onServerData(serverData, serverDataAuthenticateCallback);
        }

        @Override
        public void onAuthenticationAttemptFailed(Authenticator authenticatorUsed, Bundle extras) {
            callback.onAuthenticationAttemptFailed(authenticatorUsed, extras);
        }

        @Override
        public void onPagedUIAuthenticatorsReady(PagedUIAuthenticators pagedUIAuthenticators) {
            callback.onPagedUIAuthenticatorsReady(pagedUIAuthenticators);
        }

        /**
         * Also called internally: validateRequest reports through here, and so do both error
         * branches of onUafAuthenticationComplete. Every failure path therefore ends at
         * callback.onUafAuthenticationFailed.
         */
        @Override
        public void onUafAuthenticationFailed(Error error) {
            callback.onUafAuthenticationFailed(error);
        }

        @Override
        public void onUafAuthenticationComplete(String uafMessage) {
            // otp and uid stay null unless a qualifying assertion carries the matching extensions.
            // They are passed to onOtpGenerated even when null.
            String otp = null;
            String uid = null;
            Authenticator[] usedAuthenticators = null;
            try {
                // Validates the message as an Auth response and uses only the first
                // AuthenticationResponse. A validation failure throws UafProcessingException,
                // caught below with its own error. An empty array makes index 0 throw, which the
                // Throwable branch turns into UNEXPECTED_ERROR.
                AuthenticationResponse[] responseArray = (AuthenticationResponse[]) UafMessageUtils.validateUafMessage(uafMessage, UafMessageUtils.OpDirection.Response, Operation.Auth);
                // One slot per assertion, filled in order, so usedAuthenticators[i] belongs to
                // assertions[i].
                usedAuthenticators = new Authenticator[responseArray[0].assertions.length];
                for (int i = 0; i < responseArray[0].assertions.length; i++) {
                    // Get the authenticator being used
                    String aaid = extractAaid(responseArray[0].assertions[i]);
                    // The AAID read from the assertion is the lookup key. If findEntry yields
                    // null, the next line throws NullPointerException, which the Throwable branch
                    // reports as UNEXPECTED_ERROR.
                    AuthenticatorHandle authHandle = AuthenticatorStore.getInstance().findEntry(aaid);

                    // Recorded for every assertion, whether or not it supplies an OTP.
                    usedAuthenticators[i] = authHandle.getAuthResult().getAuthenticator();

                    // Only Embedded or ADoS authenticators whose factor is OTP supply otp and uid.
                    // Because && short-circuits, the cast to EmbeddedAuthenticator is reached only after the kind
                    // check passes.
                    if (
                            (authHandle.getManager().getType() == AuthenticatorEntry.AuthenticatorType.Embedded
                                    ||
                                    authHandle.getManager().getType() == AuthenticatorEntry.AuthenticatorType.ADoS
                            )
                        && ( ((EmbeddedAuthenticator) authHandle.getAuthResult()).getSdkAuthenticator().getFactor() == com.qualevik.sdk.authenticator.Authenticator.Factor.OTP) ) {

                        // Extensions are scanned in order, and those with any other id are
                        // ignored. If several qualifying assertions carry the same id, the last
                        // one scanned wins. A null exts array or extension id throws, which ends
                        // in UNEXPECTED_ERROR.
                        for (Extension ext : responseArray[0].assertions[i].exts) {
                            // The expected id is rebuilt for every extension and compared with
                            // equals, so the match does not depend on interning.
                            if (ext.id.equals(new String(otpExtensionIdChars(24 - 1534685659 ^ 0xb934e08b)).intern())) {
                                otp = ext.data;
                            } else if (ext.id.equals(new String(uidExtensionIdChars(490314989 + 1547597096 + 15)).intern())) {
                                uid = ext.data;
                            }
                        }
                    }
                }
            } catch (UafProcessingException ex) {
                // Catch and log error, then report the error
                Logger.logError(new String(processingErrorChars(1260714387 - 1153679911 + 1)).intern() + ex.getError() + new String(errorSuffixChars(308069747 - 243470590 - 17)).intern());
                // Calls this class's own override, which forwards to callback. The return ensures
                // onOtpGenerated is never called after a reported failure.
                onUafAuthenticationFailed(ex.getError());
                return;
            } catch (Throwable ex) {
                // Catch and log error, then report the error
                Logger.logError(new String(unexpectedErrorChars(38 - 1682814210 ^ 0xf4cbb345)).intern());
                // The stack trace goes only to the log. The reported error is the generic
                // UNEXPECTED_ERROR and carries no detail of the throwable.
                Logger.logError(Logger.getStackTrace(ex));
                onUafAuthenticationFailed(Error.UNEXPECTED_ERROR);
                return;
            }

            Logger.logDebug(new String(completionBannerChars(173071767 + 1641488306 - 84)).intern());
            Logger.logDebug(new String(completionMessageChars((0x50350266 ^ 0x18280d26) - 55)).intern());
            Logger.logDebug(new String(completionBannerChars(173071767 + 1641488306 - 84)).intern());

            // Called only when parsing finished without throwing. usedAuthenticators always has
            // one entry per assertion, and the extras Bundle is always a new, empty one.
            callback.onOtpGenerated(otp, uid, usedAuthenticators, new Bundle());
        }

        /**
         * Decodes the assertion as URL-safe Base64, parses the bytes as TLV, and returns the value
         * of the element keyed by TAG_AAID as a String. Parse failures are logged and rethrown as
         * RuntimeException. Both these and decoding errors propagate to
         * onUafAuthenticationComplete, whose Throwable branch reports UNEXPECTED_ERROR.
         */
        protected String extractAaid(AuthenticatorSignAssertion uafAuthenticatorSignAssertion) {

            TlvInputStream tlvInputStream = new TlvInputStream(Base64.decode(uafAuthenticatorSignAssertion.assertion, Base64.URL_SAFE));

            TlvParser parser = new TlvParser();
            TlvCollection collection;
            try {
                collection = parser.parse(tlvInputStream, false);
            } catch (Exception ex) {
                // Builds a 23-char message from a fixed seed at index 4. The same text is both
                // logged and used as the exception message.
                char[] cs = new char[23];
                cs[4] = (char) (0xffffc0fa ^ 0xffffc096);
                cs[22] = (char) (cs[4] ^ 0x42);
                cs[7] = (char) (cs[22] ^ 0xe);
                cs[18] = (char) (cs[22] ^ 0x5a);
                cs[21] = (char) (cs[22] ^ 0x40);
                cs[3] = (char) (cs[22] ^ 0x4f);
                cs[8] = (char) (cs[22] ^ 0x5d);
                cs[9] = (char) (cs[22] ^ 0x47);
                cs[15] = (char) (cs[3] ^ 0x12);
                cs[19] = (char) (cs[9] ^ 0);
                cs[0] = (char) (cs[7] ^ 0x69);
                cs[17] = (char) (cs[9] ^ 0x1b);
                cs[14] = (char) (cs[3] ^ 0x12);
                cs[16] = (char) (cs[17] ^ 0x17);
                cs[5] = (char) (cs[19] ^ 0);
                cs[13] = (char) (cs[3] ^ 0);
                cs[12] = (char) (cs[3] ^ 0x41);
                cs[6] = (char) (cs[9] ^ 0xd);
                cs[10] = (char) (cs[21] ^ 9);
                cs[2] = (char) (cs[17] ^ 4);
                cs[1] = (char) (cs[8] ^ 0x1d);
                cs[20] = (char) (cs[21] ^ 1);
                cs[11] = (char) (cs[4] ^ 2);
                String message = new String(cs).intern();
                Logger.logError(message);
                throw new RuntimeException(message, ex);
            }
            // The element is looked up by the numeric value of TAG_AAID, not by its position in
            // the stream.
            TlvElement tlvEl = collection.getElements()
                    .get(TlvTag.TAG_AAID.value);

            // This string is the key that onUafAuthenticationComplete passes to
            // AuthenticatorStore.findEntry, so it must match how entries are stored there.
            return new String(tlvEl.value);
        }
    }

    /**
     * Background AsyncTask that builds the authentication request.
     */
    private class AuthTask extends AsyncTask<Void, Void, Error> {

        /**
         * Written by doInBackground on the worker thread and read by handleResult after the task
         * finishes. It stays null when building fails, but then handleResult takes the error
         * branch and never uses it.
         */
        private String requestJson;
        /**
         * The caller's AuthenticationOperation. Its authenticate call starts the UAF flow whose
         * results come back through authCallback.
         */
        private final AuthenticationOperation authenticator;
        /**
         * appId becomes the header's appID and, when non-empty, the facet used for key lookup. A
         * non-null facetId is what turns key-ID resolution on in parsePolicy.
         */
        private final String appId;
        private final String facetId;
        private final IFidoSdk.AuthenticatorFilter filter;
        private final IFidoSdk.OOTPGenerationMode otpMode;

        /**
         * Stores the inputs without checks. validateRequest has already rejected a null operation,
         * filter or mode; appId and facetId may be null.
         */
        AuthTask(AuthenticationOperation authenticator,
                 String appId,
                 String facetId,
                 IFidoSdk.AuthenticatorFilter authenticatorFilter,
                 IFidoSdk.OOTPGenerationMode otpGenerationMode)
        {
            this.authenticator = authenticator;
            this.appId = appId;
            this.facetId = facetId;
            this.filter = authenticatorFilter;
            this.otpMode = otpGenerationMode;
        }

        /**
         * Produces the 53-char message logged when resolveKeyIds finds no policy row whose
         * criteria all match.
         */
        private static char[] noSuitableAuthenticatorChars(int key) {
            char[] cs = new char[53];
            cs[11] = (char) (0x7d7e ^ key);
            cs[8] = (char) (cs[11] ^ 0x42);
            cs[40] = (char) (cs[11] ^ 0x45);
            cs[23] = (char) (cs[40] ^ 0xa);
            cs[10] = (char) (cs[23] ^ 0xa);
            cs[29] = (char) (cs[11] ^ 0x55);
            cs[45] = (char) (cs[8] ^ 0xc);
            cs[16] = (char) (cs[40] ^ 0);
            cs[31] = (char) (cs[11] ^ 0x44);
            cs[47] = (char) (cs[16] ^ 0x45);
            cs[30] = (char) (cs[40] ^ 0xb);
            cs[2] = (char) (cs[23] ^ 0x4f);
            cs[19] = (char) (cs[40] ^ 0xc);
            cs[36] = (char) (cs[23] ^ 0x4f);
            cs[4] = (char) (cs[47] ^ 0x55);
            cs[9] = (char) (cs[11] ^ 0x4c);
            cs[22] = (char) (cs[11] ^ 0x54);
            cs[51] = (char) (cs[10] ^ 0x35);
            cs[28] = (char) (cs[11] ^ 0x4f);
            cs[12] = (char) (cs[36] ^ 0x41);
            cs[18] = (char) (cs[2] ^ 0x54);
            cs[15] = (char) (cs[22] ^ 0x1c);
            cs[43] = (char) (cs[36] ^ 0x54);
            cs[34] = (char) (cs[18] ^ 0x1b);
            cs[6] = (char) (cs[8] ^ 0x16);
            cs[52] = (char) (cs[2] ^ 0xe);
            cs[25] = (char) (cs[40] ^ 0x16);
            cs[24] = (char) (cs[11] ^ 0x52);
            cs[13] = (char) (cs[22] ^ 1);
            cs[44] = (char) (cs[36] ^ 0x49);
            cs[14] = (char) (cs[24] ^ 6);
            cs[5] = (char) (cs[24] ^ 0x1b);
            cs[3] = (char) (cs[9] ^ 0x1f);
            cs[17] = (char) (cs[24] ^ 0x1c);
            cs[0] = (char) (cs[34] ^ 0x21);
            cs[35] = (char) (cs[18] ^ 6);
            cs[48] = (char) (cs[17] ^ 0x21);
            cs[37] = (char) (cs[31] ^ 3);
            cs[33] = (char) (cs[12] ^ 7);
            cs[20] = (char) (cs[35] ^ 0x11);
            cs[42] = (char) (cs[47] ^ 0x41);
            cs[38] = (char) (cs[0] ^ 0x2b);
            cs[27] = (char) (cs[43] ^ 0x12);
            cs[49] = (char) (cs[2] ^ 0x6f);
            cs[1] = (char) (cs[40] ^ 0xa);
            cs[26] = (char) (cs[27] ^ 0x46);
            cs[7] = (char) (cs[16] ^ 4);
            cs[46] = (char) (cs[25] ^ 0x14);
            cs[39] = (char) (cs[25] ^ 0x1d);
            cs[21] = (char) (cs[44] ^ 8);
            cs[41] = (char) (cs[49] ^ 0x3d);
            cs[50] = (char) (cs[46] ^ 0x33);
            cs[32] = (char) (cs[6] ^ 0x54);
            return cs;
        }

        /**
         * Produces the 29-char id of the header extension that buildOperationHeader adds in
         * SignWithOTP mode. Unlike the other helpers it is an instance method, but it reads no
         * fields.
         */
        private char[] headerExtensionIdChars(int key) {
            char[] cs = new char[29];
            cs[5] = (char) (0xffffd2a0 ^ key);
            cs[22] = (char) (cs[5] ^ 2);
            cs[23] = (char) (cs[5] ^ 0x15);
            cs[15] = (char) (cs[5] ^ 0x11);
            cs[18] = (char) (cs[22] ^ 2);
            cs[27] = (char) (cs[5] ^ 0x34);
            cs[14] = (char) (cs[18] ^ 0x15);
            cs[2] = (char) (cs[18] ^ 0xc);
            cs[7] = (char) (cs[14] ^ 0x1a);
            cs[20] = (char) (cs[15] ^ 3);
            cs[24] = (char) (cs[18] ^ 8);
            cs[10] = (char) (cs[18] ^ 0x15);
            cs[4] = (char) (cs[22] ^ 7);
            cs[16] = (char) (cs[22] ^ 0x37);
            cs[12] = (char) (cs[14] ^ 0x5a);
            cs[9] = (char) (cs[15] ^ 0x1f);
            cs[28] = (char) (cs[14] ^ 0x3d);
            cs[3] = (char) (cs[23] ^ 0x5a);
            cs[6] = (char) (cs[2] ^ 2);
            cs[21] = (char) (cs[22] ^ 2);
            cs[13] = (char) (cs[21] ^ 0xe);
            cs[11] = (char) (cs[16] ^ 0x24);
            cs[0] = (char) (cs[9] ^ 0xc);
            cs[17] = (char) (cs[7] ^ 0x1c);
            cs[1] = (char) (cs[5] ^ 0xe);
            cs[19] = (char) (cs[11] ^ 0x1e);
            cs[25] = (char) (cs[1] ^ 0);
            cs[26] = (char) (cs[21] ^ 0xf);
            cs[8] = (char) (cs[1] ^ 0x41);
            return cs;
        }

        /**
         * Runs on the worker thread, keeping the policy load, JSON work and credential-store
         * queries off the UI thread. The returned Error is passed to onPostExecute: NO_ERROR after
         * requestJson is set, otherwise the failure to report.
         */
        @Override
        protected Error doInBackground(Void... voids) {

            try {
                // A null policy means nothing is stored. That case is treated as having no usable
                // authenticator rather than as an unexpected error.
                String policy = SecurePreferences.load();
                if (policy == null) {
                    char[] cs = new char[21];
                    cs[14] = (char) (0xffffb728 ^ 0xffffb708);
                    cs[20] = (char) (cs[14] ^ 0xe);
                    cs[11] = (char) (cs[14] ^ 0x49);
                    cs[0] = (char) (cs[11] ^ 0x27);
                    cs[9] = (char) (cs[0] ^ 0x21);
                    cs[12] = (char) (cs[11] ^ 0xa);
                    cs[3] = (char) (cs[0] ^ 1);
                    cs[2] = (char) (cs[12] ^ 0x43);
                    cs[16] = (char) (cs[2] ^ 0x4f);
                    cs[7] = (char) (cs[14] ^ 0);
                    cs[17] = (char) (cs[16] ^ 0x1a);
                    cs[10] = (char) (cs[14] ^ 0x4c);
                    cs[1] = (char) (cs[12] ^ 0xc);
                    cs[13] = (char) (cs[9] ^ 0x16);
                    cs[6] = (char) (cs[11] ^ 0x39);
                    cs[15] = (char) (cs[20] ^ 0x48);
                    cs[4] = (char) (cs[13] ^ 0x36);
                    cs[5] = (char) (cs[0] ^ 0x1a);
                    cs[19] = (char) (cs[0] ^ 0x2a);
                    cs[18] = (char) (cs[10] ^ 2);
                    cs[8] = (char) (cs[17] ^ 5);
                    String errorMessage = new String(cs).intern();
                    Logger.logError(errorMessage);
                    // Thrown inside the try, so it is caught by the UafProcessingException branch
                    // just below. That branch logs a second line with the error code and returns
                    // the error.
                    throw new UafProcessingException(
                            Error.NO_SUITABLE_AUTHENTICATOR);
                }
                requestJson = buildRequestJson(policy);
            }
            catch (UafProcessingException e) {
                char[] cs = new char[32];
                cs[12] = (char) (0xff4 ^ 0xf9d);
                cs[22] = (char) (cs[12] ^ 0x47);
                cs[30] = (char) (cs[22] ^ 0xe);
                cs[5] = (char) (cs[30] ^ 0x67);
                cs[3] = (char) (cs[12] ^ 0x39);
                cs[4] = (char) (cs[22] ^ 0xe);
                cs[8] = (char) (cs[4] ^ 0x45);
                cs[23] = (char) (cs[4] ^ 0);
                cs[19] = (char) (cs[30] ^ 0x4c);
                cs[18] = (char) (cs[5] ^ 0x2e);
                cs[0] = (char) (cs[8] ^ 0x2a);
                cs[9] = (char) (cs[30] ^ 0x52);
                cs[26] = (char) (cs[4] ^ 0x52);
                cs[2] = (char) (cs[9] ^ 0x26);
                cs[10] = (char) (cs[12] ^ 8);
                cs[20] = (char) (cs[5] ^ 0x22);
                cs[27] = (char) (cs[8] ^ 0xa);
                cs[1] = (char) (cs[30] ^ 0x6f);
                cs[24] = (char) (cs[4] ^ 0x65);
                cs[16] = (char) (cs[0] ^ 0x29);
                cs[7] = (char) (cs[19] ^ 2);
                cs[6] = (char) (cs[4] ^ 0x45);
                cs[14] = (char) (cs[8] ^ 0xb);
                cs[21] = (char) (cs[30] ^ 0x44);
                cs[28] = (char) (cs[4] ^ 0x52);
                cs[15] = (char) (cs[18] ^ 0x49);
                cs[11] = (char) (cs[5] ^ 0x33);
                cs[13] = (char) (cs[3] ^ 0x3f);
                cs[29] = (char) (cs[24] ^ 0x7f);
                cs[31] = (char) (cs[1] ^ 0x14);
                cs[17] = (char) (cs[10] ^ 0);
                cs[25] = (char) (cs[5] ^ 0x35);
                // A single char appended after the error code in the log line.
                char[] suffix = {(char) (0x19e6 ^ 0x19bb)};
                Logger.logError(new String(cs).intern() +
                        e.getError() + new String(suffix).intern());
                return e.getError();
            }
            catch (Throwable t) {
                char[] cs = new char[39];
                cs[19] = (char) (0x921 ^ 0x953);
                cs[9] = (char) (cs[19] ^ 0x52);
                cs[16] = (char) (cs[9] ^ 0);
                cs[6] = (char) (cs[9] ^ 0x49);
                cs[4] = (char) (cs[6] ^ 0x19);
                cs[32] = (char) (cs[19] ^ 0x17);
                cs[5] = (char) (cs[16] ^ 0x54);
                cs[1] = (char) (cs[32] ^ 0x1d);
                cs[24] = (char) (cs[19] ^ 0x3d);
                cs[33] = (char) (cs[16] ^ 0x52);
                cs[31] = (char) (cs[1] ^ 0x16);
                cs[29] = (char) (cs[31] ^ 9);
                cs[17] = (char) (cs[6] ^ 0xd);
                cs[14] = (char) (cs[4] ^ 7);
                cs[20] = (char) (cs[29] ^ 0xe);
                cs[12] = (char) (cs[1] ^ 0xa);
                cs[36] = (char) (cs[20] ^ 0);
                cs[25] = (char) (cs[24] ^ 0);
                cs[23] = (char) (cs[31] ^ 0x4e);
                cs[28] = (char) (cs[31] ^ 0x4e);
                cs[22] = (char) (cs[36] ^ 0xe);
                cs[18] = (char) (cs[16] ^ 0x55);
                cs[26] = (char) (cs[23] ^ 0x74);
                cs[27] = (char) (cs[12] ^ 0x22);
                cs[10] = (char) (cs[18] ^ 1);
                cs[13] = (char) (cs[28] ^ 0x4f);
                cs[15] = (char) (cs[14] ^ 0x19);
                cs[38] = (char) (cs[22] ^ 9);
                cs[35] = (char) (cs[10] ^ 0);
                cs[3] = (char) (cs[6] ^ 0xc);
                cs[2] = (char) (cs[14] ^ 0x14);
                cs[30] = (char) (cs[20] ^ 0xc);
                cs[37] = (char) (cs[29] ^ 8);
                cs[34] = (char) (cs[15] ^ 0xf);
                cs[11] = (char) (cs[37] ^ 7);
                cs[8] = (char) (cs[34] ^ 0xf);
                cs[21] = (char) (cs[26] ^ 0x3a);
                cs[7] = (char) (cs[22] ^ 8);
                cs[0] = (char) (cs[14] ^ 0x32);
                Logger.logError(new String(cs).intern());
                Logger.logError(Logger.getStackTrace(t));
                return Error.UNEXPECTED_ERROR;
            }

            // Reached only after buildRequestJson returned, so requestJson is set whenever
            // NO_ERROR is returned.
            return Error.NO_ERROR;
        }

        @Override
        protected void onPostExecute(Error result) {
            // Runs on the UI thread once doInBackground has returned, so authenticate and the
            // failure report are both issued from there.
            handleResult(result);
        }

        /**
         * Wraps a single AuthenticationRequest, holding the header and the resolved policy, in an
         * array. The serialised JSON therefore has a one-element array at its top level.
         */
        protected String buildRequestJson(String policyJson) {
            AuthenticationRequest[] requestArray = new AuthenticationRequest[]{
                    new AuthenticationRequest()
            };

            requestArray[0].header = this.buildOperationHeader();
            requestArray[0].policy = parsePolicy(policyJson);

            return gson.toJson(requestArray);
        }

        /**
         * Logs a fixed debug line, then branches on the error code.
         */
        protected void handleResult(Error error) {

            char[] cs = new char[26];
            cs[5] = (char) (0xffffb011 ^ 0xffffb070);
            cs[0] = (char) (cs[5] ^ 0x26);
            cs[12] = (char) (cs[0] ^ 0x17);
            cs[7] = (char) (cs[5] ^ 4);
            cs[20] = (char) (cs[0] ^ 0x3f);
            cs[6] = (char) (cs[5] ^ 0x15);
            cs[4] = (char) (cs[20] ^ 0xa);
            cs[13] = (char) (cs[4] ^ 0x52);
            cs[3] = (char) (cs[4] ^ 0x17);
            cs[18] = (char) (cs[20] ^ 0x58);
            cs[2] = (char) (cs[3] ^ 0xb);
            cs[11] = (char) (cs[12] ^ 4);
            cs[21] = (char) (cs[5] ^ 4);
            cs[22] = (char) (cs[12] ^ 0x33);
            cs[9] = (char) (cs[0] ^ 8);
            cs[19] = (char) (cs[9] ^ 0x2a);
            cs[10] = (char) (cs[12] ^ 0x1f);
            cs[16] = (char) (cs[4] ^ 1);
            cs[25] = (char) (cs[9] ^ 0x2a);
            cs[24] = (char) (cs[20] ^ 0xc);
            cs[8] = (char) (cs[24] ^ 0x54);
            cs[17] = (char) (cs[10] ^ 0x3b);
            cs[23] = (char) (cs[5] ^ 0x14);
            cs[15] = (char) (cs[23] ^ 0x1a);
            cs[14] = (char) (cs[10] ^ 0x3f);
            cs[1] = (char) (cs[13] ^ 0x45);
            Logger.logDebug(new String(cs).intern());

            // Only a code of 0 starts authentication, with the built JSON, the caller's filter and
            // authCallback as listener; the outcome later arrives in AuthCallback. Any other code
            // is logged and reported straight to callback, and authenticate is never called.
            if (error.getCode() == 0) {
                authenticator.authenticate(requestJson, null, filter, authCallback);
            } else {
                // The error log line is assembled from a 27-char prefix, the numeric code, an
                // 11-char separator, and the error's message.
                char[] cs1 = new char[27];
                cs1[8] = (char) (0xffff80b6 ^ 0xffff8096);
                cs1[5] = (char) (cs1[8] ^ 0x41);
                cs1[12] = (char) (cs1[5] ^ 0x31);
                cs1[17] = (char) (cs1[8] ^ 0x4f);
                cs1[19] = (char) (cs1[12] ^ 0x7e);
                cs1[10] = (char) (cs1[5] ^ 0x2e);
                cs1[7] = (char) (cs1[8] ^ 0x45);
                cs1[13] = (char) (cs1[10] ^ 0x6f);
                cs1[3] = (char) (cs1[12] ^ 0x35);
                cs1[15] = (char) (cs1[19] ^ 0x5c);
                cs1[14] = (char) (cs1[15] ^ 0x17);
                cs1[2] = (char) (cs1[3] ^ 0xb);
                cs1[22] = (char) (cs1[10] ^ 0x20);
                cs1[20] = (char) (cs1[5] ^ 0x41);
                cs1[21] = (char) (cs1[12] ^ 0x13);
                cs1[4] = (char) (cs1[3] ^ 0x17);
                cs1[26] = (char) (cs1[15] ^ 0x52);
                cs1[18] = (char) (cs1[7] ^ 0x17);
                cs1[23] = (char) (cs1[8] ^ 0x44);
                cs1[1] = (char) (cs1[17] ^ 0xa);
                cs1[6] = (char) (cs1[18] ^ 6);
                cs1[9] = (char) (cs1[7] ^ 0x2a);
                cs1[24] = (char) (cs1[12] ^ 0x35);
                cs1[25] = (char) (cs1[17] ^ 0x55);
                cs1[16] = (char) (cs1[1] ^ 0x17);
                cs1[0] = (char) (cs1[18] ^ 0x35);
                cs1[11] = (char) (cs1[9] ^ 0x1b);
                char[] cs2 = new char[11];
                cs2[2] = (char) (0xffff86fc ^ 0xffff86b1);
                cs2[3] = (char) (cs2[2] ^ 0x28);
                cs2[1] = (char) (cs2[2] ^ 0x6d);
                cs2[5] = (char) (cs2[3] ^ 0x16);
                cs2[10] = (char) (cs2[2] ^ 0x6d);
                cs2[0] = (char) (cs2[1] ^ 0xe);
                cs2[9] = (char) (cs2[0] ^ 0x14);
                cs2[6] = (char) (cs2[5] ^ 0x12);
                cs2[8] = (char) (cs2[10] ^ 0x45);
                cs2[4] = (char) (cs2[1] ^ 0x53);
                cs2[7] = (char) (cs2[1] ^ 0x47);
                Logger.logError(new String(cs1).intern() +
                        error.getCode() + new String(cs2).intern() + error.getMessage());
                callback.onUafAuthenticationFailed(error);
            }
        }

        /**
         * Always sets the Auth operation, protocol version 1.0 and the caller's appId, which may
         * be null.
         */
        protected OperationHeader buildOperationHeader() {
            OperationHeader operationHeader = new OperationHeader();
            operationHeader.op = Operation.Auth;
            operationHeader.upv = new Version(1, 0);
            operationHeader.appID = this.appId;

            // Only SignWithOTP adds a header extension. For any other mode, exts stays as a new
            // OperationHeader leaves it.
            if (otpMode == IFidoSdk.OOTPGenerationMode.SignWithOTP) {
                operationHeader.exts = new Extension[1];
                operationHeader.exts[0] = new Extension();
                operationHeader.exts[0].id = new String(headerExtensionIdChars((0x5ed87960 ^ 0x637babd6) + 11)).intern();
                // The extension's data is a 4-char value built from a fixed seed at index 3.
                char[] data = new char[4];
                data[3] = (char) (0xffffaf44 ^ 0xffffaf21);
                data[0] = (char) (data[3] ^ 0x11);
                data[1] = (char) (data[0] ^ 6);
                data[2] = (char) (data[1] ^ 7);
                operationHeader.exts[0].data = new String(data).intern();
            }
            return operationHeader;
        }

        /**
         * The policy JSON is read as a two-level array of MatchCriteria. resolveKeyIds keeps an
         * outer row only if each of its inner entries finds a record.
         */
        protected Policy parsePolicy(String policyJson) {
            Policy policy = new Policy();
            policy.accepted = gson.fromJson(policyJson, MatchCriteria[][].class);
            // With a null facetId, accepted is left exactly as parsed. No rows are dropped, no
            // keyIDs are filled, and no NO_SUITABLE_AUTHENTICATOR check is made.
            if (this.facetId != null) {
                this.resolveKeyIds(policy);
            }

            return policy;
        }

        /**
         * Filters policy.accepted down to the rows whose criteria all have stored records, and
         * fills each kept criterion's keyIDs from the first matching record. The lookup cache
         * lives only for this call, so each aaid is queried at most once across all rows.
         */
        protected void resolveKeyIds(Policy policy) {
            Map<String, RecordMetadata[]> tmpResultMatches = new HashMap();
            List<MatchCriteria[]> matchedRows = new ArrayList();
            String facet;

            boolean skip;

            // A non-empty appId is used as the facet. Otherwise the facet id is derived from the
            // session's context.
            if (this.appId == null || this.appId.length() == 0) {
                facet = UafMessageUtils.getFacetId(SdkSession.getInstance().getContext()); }
            else {
                facet = this.appId;
            }
            // If the parsed accepted array is null, this loop throws NullPointerException, which
            // doInBackground reports as UNEXPECTED_ERROR.
            for (MatchCriteria matchCriteria[] : policy.accepted) {

                skip = false;
                for (MatchCriteria matchOption : matchCriteria) {

                    RecordMetadata[] results = this.lookupAuthenticators(tmpResultMatches, matchOption, facet);
                    // The first criterion with no records ends its row. Criteria earlier in that
                    // row already had keyIDs set, but the whole row is then dropped.
                    if (results == null || results.length == 0) {
                        skip = true;
                        break;
                    }
                    // Exactly one key ID is stored, even when several records match.
                    matchOption.keyIDs = new String[1];

                    // extract the keyID from the match
                    for (int j = 0; j < 1; j++) {
                        // The bound of 1 means only results[0] is read. The check above guarantees
                        // at least one element exists.
                        matchOption.keyIDs[j] = results[j].getKeyId();
                    }
                }

                // keep only rows where every criteria found a match
                if (!skip) {
                    // Kept rows are added in their original order. A row with no criteria is kept,
                    // because skip stays false.
                    matchedRows.add(matchCriteria);
                }
            }

            // Example: accepted is [[A],[B,C]]. A and B have records and C has none, so the result
            // is [[A]], with A.keyIDs set to A's first record key. If A had no records either,
            // this check throws.
            if (matchedRows.size() == 0) {
                String errorMessage = new String(noSuitableAuthenticatorChars(86 - 1415211770 ^ 0xe429e802)).intern();
                Logger.logError(errorMessage);
                // Caught by doInBackground's UafProcessingException branch and returned as the
                // task result, which ends in callback.onUafAuthenticationFailed.
                throw new UafProcessingException(Error.NO_SUITABLE_AUTHENTICATOR);
            }

            // Replaces accepted with only the surviving rows, sized exactly to their count.
            policy.accepted = matchedRows.toArray(
                    new MatchCriteria[matchedRows.size()][]);
        }

        /**
         * Only the first aaid of each criterion is used, and a null or empty aaid array throws.
         * Results are cached under that aaid. Because containsKey is also true for a cached null,
         * an aaid with no records is never queried twice.
         */
        protected RecordMetadata[] lookupAuthenticators(
                Map<String, RecordMetadata[]> tmpResultMatches, MatchCriteria mustHave, String authAppId)
        {
            RecordMetadata[] result;
            if (tmpResultMatches.containsKey(mustHave.aaid[0])) {
                result = tmpResultMatches.get(mustHave.aaid[0]);
            } else {

                // The query gets the resolved facet in the authAppId position, and the task's
                // facetId as its third argument.
                result = SdkSession.getInstance().getCredentialStore().findAll(mustHave.aaid[0], authAppId, facetId);
                tmpResultMatches.put(mustHave.aaid[0], result);
            }

            return result;
        }
    }
}
