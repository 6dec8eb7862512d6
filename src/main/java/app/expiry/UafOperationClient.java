/*
 * Processes one UAF server response message on a background task, then from the completion
 * callback starts authenticator activities, sends deregistration requests and reports expiry
 * warnings and a confirmation OTP to the caller. notifyResult and notifyUafResult wrap the
 * caller's callback in a CallbackAdapter and hand the message to executeOperation.
 * executeOperation allows one RegistrationTask at a time, clears the shared result fields and
 * starts the task. In doInBackground the task validates the message and then either stores
 * registration assertions in the credential store or, for authentication, collects expiry warnings
 * and decrypts the OTP. onResult then launches an activity for every SessionCache entry, may send
 * deregistrations for ParameterStore entries, and passes the collected values to the adapter. The
 * fields registrationTask, callbackAdapter, expiryWarnings and confirmationOtp are shared between
 * the calling thread, the background thread and the completion callback.
 */
package app.expiry;

import com.qualevik.fido.client.sdk.uaf.intent.IntentDiagnostics;
import com.qualevik.fido.client.sdk.uaf.intent.UafIntents;
import com.qualevik.fido.client.sdk.uaf.intent.SessionCache;
import com.qualevik.fido.client.sdk.authenticators.ClientContext;
import com.qualevik.fido.client.sdk.authenticators.EmbeddedAuthenticator;
import com.qualevik.fido.client.sdk.tlv.TlvCollection;
import com.qualevik.fido.client.sdk.tlv.TlvInputStream;
import com.qualevik.fido.client.sdk.tlv.TlvParser;
import com.qualevik.fido.client.sdk.core.context.SdkSession;
import android.content.ComponentName;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Base64;

import app.auth.store.AuthenticatorStore;
import app.database.RecordMetadata;
import app.logging.Logger;
import com.qualevik.fido.client.sdk.authenticators.ClientRegistry;
import com.qualevik.fido.client.sdk.authenticators.AuthenticatorEntry;
import com.qualevik.fido.client.sdk.authenticators.UafOperationState;
import com.qualevik.fido.client.sdk.authenticators.DeregistrationOperation;
import com.qualevik.fido.client.sdk.core.Error;
import com.qualevik.fido.client.sdk.core.IConfirmationOtpListener;
import com.qualevik.fido.client.sdk.core.INotifyResultCallback;
import com.qualevik.fido.client.sdk.core.INotifyUafResultCallback;
import com.qualevik.fido.client.sdk.core.IUafClientOperation;
import com.qualevik.fido.client.sdk.exception.UafProcessingException;
import com.qualevik.fido.client.sdk.attestation.SettingsStore;
import com.qualevik.fido.client.sdk.attestation.HandlerRegistry;
import com.qualevik.fido.client.sdk.tlv.TlvTag;
import com.qualevik.fido.client.sdk.model.AuthenticationResponse;
import com.qualevik.fido.client.sdk.model.AuthenticatorRegistrationAssertion;
import com.qualevik.fido.client.sdk.model.DeregisterAuthenticator;
import com.qualevik.fido.client.sdk.model.DeregistrationRequest;
import com.qualevik.fido.client.sdk.model.Operation;
import com.qualevik.fido.client.sdk.model.RegistrationResponse;
import com.qualevik.fido.client.sdk.model.UafClientIdentifier;
import com.qualevik.fido.client.sdk.model.UafProtocolMessageBase;
import com.qualevik.fido.client.sdk.state.AuthenticationStateHandler;
import com.qualevik.fido.client.sdk.uaf.UafMessageUtils;
import com.qualevik.fido.client.sdk.uaf.asm.ParameterStore;

import java.io.IOException;
import java.security.KeyPair;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.crypto.Cipher;

/**
 * Serves as both the UAF client operation and the notifier. One instance keeps at most one
 * RegistrationTask running, tracked by registrationTask. The adapter and result fields are filled
 * on the background thread and read by onResult, so the two must be changed together.
 */
public class UafOperationClient implements IUafClientOperation, UafNotifier {

    /*
     *  Forwards expiry warnings and confirmation OTPs to the caller's callback,
     *  if the callback supports them.
     */
    private class CallbackAdapter implements INotifyResultCallback {
        /**
         * Receives expiry warnings. It stays null when the adapter was built from a null callback,
         * and then onExpiryWarning does nothing.
         */
        private INotifyUafResultCallback uafCallback;
        /**
         * Receives confirmation OTPs. Only the INotifyResultCallback constructor sets it, so an
         * adapter built from an INotifyUafResultCallback silently drops every OTP.
         */
        private IConfirmationOtpListener otpListener;

        /**
         * Used by notifyResult. Both fields get the same object, which compiles only because
         * INotifyResultCallback is assignable to both INotifyUafResultCallback and
         * IConfirmationOtpListener. The adapter therefore forwards both kinds of event.
         */
        public CallbackAdapter(INotifyResultCallback callback) {
            if (callback != null) {
                this.uafCallback = callback;
                this.otpListener = callback;
            }
        }

        /**
         * Used by notifyUafResult. otpListener is left null, so with this constructor only expiry
         * warnings are forwarded and onConfirmationOTP becomes a no-op.
         */
        public CallbackAdapter(INotifyUafResultCallback callback) {
            if (callback != null) {
                this.uafCallback = callback;
            }
        }

        /**
         * Called to return confirmation OTP to the caller
         */
        @Override
        public void onConfirmationOTP(String confirmationOTP) {
            // The null check covers two cases: an adapter built by the INotifyUafResultCallback
            // constructor, and one built from a null callback.
            if (otpListener != null) {
                otpListener.onConfirmationOTP(confirmationOTP);
            }
        }

        @Override
        public void onExpiryWarning(
                INotifyUafResultCallback.ExpiryWarning[] expiryWarnings) {
            // The array is passed through unchanged. onResult calls this only when the array is
            // non-empty, so the caller never receives an empty warning list from this class.
            if (uafCallback != null) {
                uafCallback.onExpiryWarning(expiryWarnings);
            }
        }

    }

    /**
     * Rejects a null message by throwing NullPointerException with a text assembled from a
     * 19-character table. executeOperation calls it before any field changes and before a task
     * exists. A null message therefore fails on the caller's thread and leaves the client able to
     * accept the next call.
     */
    private static void checkNotNull(String message) {
        if (message == null) {
            // Entry 9 gets its value from the constant pair on the next line. Every other entry is
            // derived from an entry that is already set, so the order of these assignments
            // matters.
            char[] cArray = new char[19];
            cArray[9] = (char) (0x431f ^ 0x436c);
            cArray[18] = (char) (cArray[9] ^ 0x1f);
            cArray[13] = (char) (cArray[18] ^ 0x1f);
            cArray[12] = (char) (cArray[9] ^ 0x1a);
            cArray[3] = (char) (cArray[12] ^ 0x3b);
            cArray[2] = (char) (cArray[18] ^ 0xa);
            cArray[10] = (char) (cArray[18] ^ 9);
            cArray[1] = (char) (cArray[12] ^ 8);
            cArray[11] = (char) (cArray[2] ^ 0x46);
            cArray[16] = (char) (cArray[13] ^ 6);
            cArray[7] = (char) (cArray[12] ^ 6);
            cArray[15] = (char) (cArray[10] ^ 0xb);
            cArray[0] = (char) (cArray[10] ^ 0x10);
            cArray[5] = (char) (cArray[0] ^ 6);
            cArray[17] = (char) (cArray[9] ^ 0x1f);
            cArray[14] = (char) (cArray[1] ^ 0x41);
            cArray[6] = (char) (cArray[12] ^ 0x19);
            cArray[8] = (char) (cArray[17] ^ 2);
            cArray[4] = (char) (cArray[7] ^ 0xa);
            // intern returns the canonical String instance, so every null message reuses one
            // String object for the exception text.
            String str = new String(cArray).intern();
            throw new NullPointerException(str);
        }
    }

    /**
     * Id of the extension under which the server returns the encrypted confirmation OTP.
     */
    public static String confirmationOtpExtensionId() {
        // Builds the text with scrambledLiteralAlt, passing the sum on this line as the seed.
        // Every character there derives from the seeded entry, so any change to the seed changes
        // the whole text. decryptOtp uses the result as the extension key it reads from the
        // handler's settings.
        char[] cArray34 = RegistrationTask.scrambledLiteralAlt(1161737611 - 491535918 + 52);
        String str_31 = new String(cArray34).intern();
        return str_31;
    }

    /**
     * Cipher transformation the confirmation OTP is encrypted under.
     */
    public static String confirmationOtpCipher() {
        // Builds a 20-character text from entry 1, whose value comes from the constant pair on the
        // next line. decryptOtp passes the result to Cipher.getInstance. If it does not name a
        // transformation that an installed provider supports, getInstance throws, and the run ends
        // as UNEXPECTED_ERROR.
        char[] cArray36 = new char[20];
        cArray36[1] = (char) (0x5566 ^ 0x5535);
        cArray36[5] = (char) (cArray36[1] ^ 0x10);
        cArray36[6] = (char) (cArray36[1] ^ 0x11);
        cArray36[10] = (char) (cArray36[5] ^ 0);
        cArray36[14] = (char) (cArray36[1] ^ 0x32);
        cArray36[16] = (char) (cArray36[6] ^ 0x26);
        cArray36[4] = (char) (cArray36[16] ^ 0x21);
        cArray36[11] = (char) (cArray36[16] ^ 0x37);
        cArray36[12] = (char) (cArray36[10] ^ 0x72);
        cArray36[2] = (char) (cArray36[11] ^ 0x12);
        cArray36[18] = (char) (cArray36[6] ^ 0x2c);
        cArray36[8] = (char) (cArray36[5] ^ 0x13);
        cArray36[7] = (char) (cArray36[16] ^ 0x4b);
        cArray36[17] = (char) (cArray36[7] ^ 0x46);
        cArray36[19] = (char) (cArray36[14] ^ 6);
        cArray36[13] = (char) (cArray36[6] ^ 0x12);
        cArray36[9] = (char) (cArray36[10] ^ 8);
        cArray36[3] = (char) (cArray36[5] ^ 0x6c);
        cArray36[15] = (char) (cArray36[16] ^ 0);
        cArray36[0] = (char) (cArray36[11] ^ 1);
        String str_32 = new String(cArray36).intern();
        return str_32;
    }

    /**
     * Does the response validation and credential storage in doInBackground, away from the main
     * thread. onPostExecute then passes the returned Error to onResult on the main thread. An
     * AsyncTask instance can execute only once, so executeOperation creates a new task for every
     * accepted message.
     */
    protected class RegistrationTask extends AsyncTask<Void, Void, Error> {

        /**
         * Set only when a registration response is processed. onResult uses it to decide whether
         * to send deregistration requests, so after an authentication run it stays null and no
         * deregistration happens.
         */
        private RegistrationResponse registrationResponse;
        /**
         * The raw UAF response text given to executeOperation. It is never null here, because
         * checkNotNull runs before the task is constructed.
         */
        private final String message;
        /**
         * Operation code. Value 1200 selects the AuthenticationResponse branch in doInBackground,
         * and any other value selects the RegistrationResponse branch. onResult also forwards the
         * code into every activity intent it builds.
         */
        private final short uafOperation;

        RegistrationTask(String message, short uafOperation) {
            this.message = message;
            this.uafOperation = uafOperation;
        }

        /**
         * Returns 33 characters. Only entry 28 uses param1; every other entry follows from an
         * earlier one through fixed XOR offsets. storeAuthenticatorRecord uses the resulting text
         * as the preference key for the passcode setting.
         */
        private char[] scrambledLiteral(int param1) {
            char[] cArray37 = new char[33];
            cArray37[28] = (char) (0x1a18 ^ param1);
            cArray37[13] = (char) (cArray37[28] ^ 0x10);
            cArray37[24] = (char) (cArray37[13] ^ 8);
            cArray37[18] = (char) (cArray37[13] ^ 1);
            cArray37[29] = (char) (cArray37[28] ^ 0x30);
            cArray37[6] = (char) (cArray37[28] ^ 0x1b);
            cArray37[2] = (char) (cArray37[24] ^ 1);
            cArray37[8] = (char) (cArray37[13] ^ 0x4a);
            cArray37[25] = (char) (cArray37[29] ^ 0x29);
            cArray37[31] = (char) (cArray37[24] ^ 0x18);
            cArray37[5] = (char) (cArray37[8] ^ 0x4f);
            cArray37[19] = (char) (cArray37[5] ^ 0x24);
            cArray37[1] = (char) (cArray37[5] ^ 0xe);
            cArray37[21] = (char) (cArray37[1] ^ 0x1d);
            cArray37[30] = (char) (cArray37[19] ^ 0x24);
            cArray37[22] = (char) (cArray37[8] ^ 0x41);
            cArray37[23] = (char) (cArray37[24] ^ 0);
            cArray37[14] = (char) (cArray37[19] ^ 0x20);
            cArray37[20] = (char) (cArray37[23] ^ 2);
            cArray37[26] = (char) (cArray37[13] ^ 1);
            cArray37[0] = (char) (cArray37[26] ^ 6);
            cArray37[32] = (char) (cArray37[1] ^ 0xe);
            cArray37[11] = (char) (cArray37[5] ^ 0xa);
            cArray37[12] = (char) (cArray37[5] ^ 0x4f);
            cArray37[9] = (char) (cArray37[12] ^ 0x5d);
            cArray37[15] = (char) (cArray37[18] ^ 9);
            cArray37[16] = (char) (cArray37[5] ^ 4);
            cArray37[4] = (char) (cArray37[30] ^ 5);
            cArray37[3] = (char) (cArray37[14] ^ 0x4b);
            cArray37[7] = (char) (cArray37[8] ^ 0x40);
            cArray37[10] = (char) (cArray37[1] ^ 0xb);
            cArray37[17] = (char) (cArray37[14] ^ 0x11);
            cArray37[27] = (char) (cArray37[29] ^ 0x2a);
            return cArray37;
        }

        /**
         * Static variant that returns 28 characters, seeded through entry 10 and filled in the
         * same way. It is static so that confirmationOtpExtensionId can call it without a task
         * instance.
         */
        private static char[] scrambledLiteralAlt(int param1) {
            char[] cArray35 = new char[28];
            // Entry 10 is the only value that depends on param1. The next line reads it first, and
            // all later entries follow from it.
            cArray35[10] = (char) (0x77f5 ^ param1);
            cArray35[9] = (char) (cArray35[10] ^ 0x17);
            cArray35[12] = (char) (cArray35[10] ^ 0x4a);
            cArray35[23] = (char) (cArray35[10] ^ 0xb);
            cArray35[1] = (char) (cArray35[10] ^ 0xb);
            cArray35[18] = (char) (cArray35[23] ^ 0x1d);
            cArray35[27] = (char) (cArray35[18] ^ 0x22);
            cArray35[0] = (char) (cArray35[27] ^ 0x33);
            cArray35[2] = (char) (cArray35[12] ^ 0x43);
            cArray35[7] = (char) (cArray35[10] ^ 0xa);
            cArray35[11] = (char) (cArray35[12] ^ 0x45);
            cArray35[3] = (char) (cArray35[2] ^ 0x43);
            cArray35[15] = (char) (cArray35[12] ^ 0x40);
            cArray35[22] = (char) (cArray35[15] ^ 7);
            cArray35[5] = (char) (cArray35[12] ^ 0x4f);
            cArray35[14] = (char) (cArray35[12] ^ 0x41);
            cArray35[25] = (char) (cArray35[5] ^ 0x2e);
            cArray35[13] = (char) (cArray35[2] ^ 0xe);
            cArray35[6] = (char) (cArray35[12] ^ 0x41);
            cArray35[19] = (char) (cArray35[0] ^ 0xe);
            cArray35[20] = (char) (cArray35[7] ^ 0xf);
            cArray35[17] = (char) (cArray35[2] ^ 4);
            cArray35[24] = (char) (cArray35[12] ^ 0x40);
            cArray35[21] = (char) (cArray35[0] ^ 0x17);
            cArray35[16] = (char) (cArray35[22] ^ 0xf);
            cArray35[8] = (char) (cArray35[5] ^ 0x4f);
            cArray35[4] = (char) (cArray35[17] ^ 0xd);
            cArray35[26] = (char) (cArray35[18] ^ 0x26);
            return cArray35;
        }

        /**
         * Produces the Error that onPostExecute hands to onResult. Three outcomes are possible:
         * NO_ERROR when processing completes, the exception's own Error for a
         * UafProcessingException, and UNEXPECTED_ERROR for any other Throwable. Because of these
         * catches, no exception escapes the background thread.
         */
        @Override
        protected Error doInBackground(Void... params) {
            // Prefix of a debug line. The line also carries the numeric operation code and the
            // one-character suffix built below.
            char[] cArray = new char[33];
            cArray[25] = (char) (0xffffaa25 ^ 0xffffaa56);
            cArray[30] = (char) (cArray[25] ^ 0x16);
            cArray[14] = (char) (cArray[30] ^ 0x10);
            cArray[29] = (char) (cArray[25] ^ 0x17);
            cArray[8] = (char) (cArray[14] ^ 0x34);
            cArray[0] = (char) (cArray[30] ^ 0x2b);
            cArray[23] = (char) (cArray[14] ^ 0x1a);
            cArray[22] = (char) (cArray[8] ^ 0x31);
            cArray[1] = (char) (cArray[23] ^ 0);
            cArray[24] = (char) (cArray[0] ^ 0x20);
            cArray[5] = (char) (cArray[1] ^ 0x16);
            cArray[32] = (char) (cArray[5] ^ 0x59);
            cArray[9] = (char) (cArray[32] ^ 0x66);
            cArray[31] = (char) (cArray[1] ^ 0x55);
            cArray[17] = (char) (cArray[29] ^ 0x4a);
            cArray[15] = (char) (cArray[23] ^ 3);
            cArray[12] = (char) (cArray[14] ^ 0x10);
            cArray[4] = (char) (cArray[30] ^ 3);
            cArray[20] = (char) (cArray[30] ^ 0);
            cArray[10] = (char) (cArray[12] ^ 0x45);
            cArray[3] = (char) (cArray[5] ^ 0x10);
            cArray[6] = (char) (cArray[29] ^ 0x44);
            cArray[21] = (char) (cArray[25] ^ 0);
            cArray[18] = (char) (cArray[8] ^ 0x61);
            cArray[19] = (char) (cArray[18] ^ 0x52);
            cArray[27] = (char) (cArray[6] ^ 0x63);
            cArray[16] = (char) (cArray[17] ^ 0x5a);
            cArray[26] = (char) (cArray[0] ^ 0x2b);
            cArray[13] = (char) (cArray[12] ^ 0x16);
            cArray[28] = (char) (cArray[23] ^ 0);
            cArray[11] = (char) (cArray[4] ^ 0x14);
            cArray[7] = (char) (cArray[6] ^ 0x75);
            cArray[2] = (char) (cArray[30] ^ 0x11);
            String str = new String(cArray).intern();
            char[] cArray1 = new char[1];
            cArray1[0] = (char) (0xffff8c1b ^ 0xffff8c35);
            // Logs the prefix, the operation code as a number and the one-character suffix. This
            // happens before validation, so even a rejected message leaves this trace.
            Logger.logDebug(str + (int) uafOperation + new String(cArray1).intern());
            try {
                // Parses the text as a response-direction message with null as the third argument.
                // If validation throws UafProcessingException, the first catch returns that
                // exception's Error; any other exception reaches the Throwable catch.
                UafProtocolMessageBase[] asmResponseList = UafMessageUtils.validateUafMessage(message, UafMessageUtils.OpDirection.Response, null);
                // Exactly one protocol message must come back. A text that validates to two
                // entries, or to none, logs an error and throws. The throw lands in the
                // UafProcessingException catch, which returns PROTOCOL_ERROR.
                if (asmResponseList.length != 1) {
                    // Text of the error logged when the message count is wrong, assembled from a
                    // 46-character table seeded at entry 0.
                    char[] cArray5 = new char[46];
                    cArray5[0] = (char) (0x30ac ^ 0x30e5);
                    cArray5[10] = (char) (cArray5[0] ^ 0x24);
                    cArray5[34] = (char) (cArray5[0] ^ 0x3d);
                    cArray5[18] = (char) (cArray5[10] ^ 0x38);
                    cArray5[27] = (char) (cArray5[10] ^ 0xa);
                    cArray5[40] = (char) (cArray5[10] ^ 0x1c);
                    cArray5[43] = (char) (cArray5[40] ^ 2);
                    cArray5[9] = (char) (cArray5[27] ^ 0x12);
                    cArray5[36] = (char) (cArray5[27] ^ 2);
                    cArray5[1] = (char) (cArray5[27] ^ 9);
                    cArray5[30] = (char) (cArray5[18] ^ 0x75);
                    cArray5[37] = (char) (cArray5[9] ^ 0x55);
                    cArray5[6] = (char) (cArray5[9] ^ 0x11);
                    cArray5[14] = (char) (cArray5[40] ^ 0x51);
                    cArray5[11] = (char) (cArray5[30] ^ 0x42);
                    cArray5[16] = (char) (cArray5[37] ^ 0x46);
                    cArray5[39] = (char) (cArray5[16] ^ 3);
                    cArray5[19] = (char) (cArray5[27] ^ 0x26);
                    cArray5[35] = (char) (cArray5[1] ^ 6);
                    cArray5[26] = (char) (cArray5[36] ^ 4);
                    cArray5[42] = (char) (cArray5[43] ^ 0x16);
                    cArray5[24] = (char) (cArray5[30] ^ 0x53);
                    cArray5[22] = (char) (cArray5[40] ^ 0x1c);
                    cArray5[3] = (char) (cArray5[22] ^ 0xc);
                    cArray5[4] = (char) (cArray5[39] ^ 9);
                    cArray5[25] = (char) (cArray5[40] ^ 2);
                    cArray5[38] = (char) (cArray5[43] ^ 1);
                    cArray5[21] = (char) (cArray5[14] ^ 0);
                    cArray5[15] = (char) (cArray5[34] ^ 0x1b);
                    cArray5[5] = (char) (cArray5[6] ^ 0xd);
                    cArray5[32] = (char) (cArray5[37] ^ 0x4e);
                    cArray5[17] = (char) (cArray5[19] ^ 0x61);
                    cArray5[8] = (char) (cArray5[6] ^ 0xa);
                    cArray5[45] = (char) (cArray5[18] ^ 0x7b);
                    cArray5[28] = (char) (cArray5[40] ^ 0x14);
                    cArray5[44] = (char) (cArray5[6] ^ 0x10);
                    cArray5[31] = (char) (cArray5[24] ^ 0x1a);
                    cArray5[7] = (char) (cArray5[39] ^ 0x45);
                    cArray5[13] = (char) (cArray5[45] ^ 0x5c);
                    cArray5[23] = (char) (cArray5[5] ^ 0xc);
                    cArray5[12] = (char) (cArray5[1] ^ 0xb);
                    cArray5[33] = (char) (cArray5[45] ^ 0xe);
                    cArray5[29] = (char) (cArray5[26] ^ 0x12);
                    cArray5[2] = (char) (cArray5[35] ^ 0x1e);
                    cArray5[20] = (char) (cArray5[0] ^ 0xf);
                    cArray5[41] = (char) (cArray5[35] ^ 0x1d);
                    String str8 = new String(cArray5).intern();
                    Logger.logError(str8);
                    // Thrown inside the same try block, so the catch below logs it and returns
                    // PROTOCOL_ERROR instead of letting it escape.
                    throw new UafProcessingException(Error.PROTOCOL_ERROR);
                }
                // process the most preferred message
                UafProtocolMessageBase msgAsm = asmResponseList[UafMessageUtils.getMostPreferredMessageIndex(asmResponseList)];
                // Must run before decryptOtp. That method reads the OTP extension from the handler
                // HandlerRegistry returns, and the handler holds the extensions of this header
                // only after this call.
                HandlerRegistry.configure(msgAsm.header.exts);
                // A RegistrationResponse with any code other than 1200 is kept and its assertions
                // are stored. A RegistrationResponse that arrives with code 1200 matches neither
                // branch and still ends with NO_ERROR.
                if (msgAsm instanceof RegistrationResponse && uafOperation != 1200) {
                    RegistrationResponse registrationResponse = (RegistrationResponse) msgAsm;
                    // Assigns the task field, not the local variable of the same name. That field
                    // is what lets onResult send deregistrations later.
                    this.registrationResponse = registrationResponse;
                    // Stops at the first assertion that cannot be stored. Assertions stored before
                    // it stay in the credential store, and the run then reports an Error.
                    registerAssertions(registrationResponse);
                }
                // Authentication branch: entered only when the message is an
                // AuthenticationResponse and the code is exactly 1200.
                if (msgAsm instanceof AuthenticationResponse && uafOperation == 1200) {
                    stateStore.collectBundle(null);
                    // collect expiry warnings and the confirmation OTP for the callback
                    if (callbackAdapter != null) {
                        // Collected only when an adapter exists. callbackAdapter is only ever
                        // assigned non-null values, so whenever onResult later finds these fields
                        // non-null, it can call the adapter without a null check.
                        expiryWarnings = expiryWarningSource.getExpiryWarnings();
                        // A failed decryption throws here, and the whole run then becomes
                        // UNEXPECTED_ERROR even though the response itself was accepted. The
                        // warnings fetched on the line above are then not delivered.
                        confirmationOtp = decryptOtp(); // decrypt the confirmation OTP
                    }
                }
            } catch (UafProcessingException e) {
                // Prefix of the error line. The line also carries the Error value and the
                // one-character suffix built below.
                char[] cArray6 = new char[34];
                cArray6[5] = (char) (0x38a5 ^ 0x38dc);
                cArray6[23] = (char) (cArray6[5] ^ 0x1d);
                cArray6[11] = (char) (cArray6[5] ^ 0xb);
                cArray6[14] = (char) (cArray6[11] ^ 7);
                cArray6[18] = (char) (cArray6[14] ^ 0x13);
                cArray6[27] = (char) (cArray6[18] ^ 0x14);
                cArray6[4] = (char) (cArray6[5] ^ 0x1f);
                cArray6[29] = (char) (cArray6[4] ^ 9);
                cArray6[25] = (char) (cArray6[4] ^ 0x46);
                cArray6[20] = (char) (cArray6[29] ^ 6);
                cArray6[31] = (char) (cArray6[11] ^ 0x48);
                cArray6[19] = (char) (cArray6[31] ^ 0x5b);
                cArray6[26] = (char) (cArray6[11] ^ 0x37);
                cArray6[2] = (char) (cArray6[26] ^ 0x31);
                cArray6[28] = (char) (cArray6[14] ^ 7);
                cArray6[6] = (char) (cArray6[26] ^ 0x65);
                cArray6[16] = (char) (cArray6[4] ^ 0x12);
                cArray6[13] = (char) (cArray6[25] ^ 0x53);
                cArray6[7] = (char) (cArray6[11] ^ 0x27);
                cArray6[15] = (char) (cArray6[20] ^ 5);
                cArray6[21] = (char) (cArray6[27] ^ 0x1e);
                cArray6[33] = (char) (cArray6[15] ^ 0x37);
                cArray6[1] = (char) (cArray6[7] ^ 0x3a);
                cArray6[12] = (char) (cArray6[25] ^ 0x45);
                cArray6[10] = (char) (cArray6[2] ^ 0x54);
                cArray6[17] = (char) (cArray6[13] ^ 0x53);
                cArray6[3] = (char) (cArray6[19] ^ 8);
                cArray6[9] = (char) (cArray6[20] ^ 0x2f);
                cArray6[32] = (char) (cArray6[21] ^ 0x4c);
                cArray6[0] = (char) (cArray6[11] ^ 0x3c);
                cArray6[30] = (char) (cArray6[12] ^ 0x17);
                cArray6[8] = (char) (cArray6[12] ^ 0x24);
                cArray6[24] = (char) (cArray6[4] ^ 0x48);
                cArray6[22] = (char) (cArray6[10] ^ 0x45);
                String str3 = new String(cArray6).intern();
                // String.valueOf prints the Error through its toString, and gives the text null if
                // getError returned null.
                String errorText = String.valueOf(e.getError());
                char[] cArray7 = new char[1];
                cArray7[0] = (char) (0xffffbacd ^ 0xffffba90);
                Logger.logError(str3 + errorText + new String(cArray7).intern());
                // Returns the exception's own Error. onResult logs that Error's code and message,
                // and on this path no adapter method is called.
                return e.getError();
            } catch (Throwable t) {
                // Fallback for every other failure, such as decryption, TLV parsing, the cast in
                // storeAuthenticatorRecord or a store error. The fixed text and the stack trace go
                // out as two separate log lines.
                char[] cArray8 = new char[41];
                cArray8[34] = (char) (0xffffb682 ^ 0xffffb6a2);
                cArray8[39] = (char) (cArray8[34] ^ 0x4c);
                cArray8[1] = (char) (cArray8[39] ^ 0x14);
                cArray8[28] = (char) (cArray8[34] ^ 0x46);
                cArray8[36] = (char) (cArray8[39] ^ 9);
                cArray8[6] = (char) (cArray8[34] ^ 0x49);
                cArray8[8] = (char) (cArray8[6] ^ 7);
                cArray8[20] = (char) (cArray8[34] ^ 0x49);
                cArray8[5] = (char) (cArray8[20] ^ 0x1d);
                cArray8[12] = (char) (cArray8[39] ^ 0x1e);
                cArray8[2] = (char) (cArray8[34] ^ 0x43);
                cArray8[31] = (char) (cArray8[34] ^ 0x75);
                cArray8[30] = (char) (cArray8[5] ^ 0x54);
                cArray8[32] = (char) (cArray8[34] ^ 0x61);
                cArray8[24] = (char) (cArray8[6] ^ 7);
                cArray8[13] = (char) (cArray8[30] ^ 0x4f);
                cArray8[23] = (char) (cArray8[6] ^ 0x49);
                cArray8[7] = (char) (cArray8[1] ^ 0x17);
                cArray8[37] = (char) (cArray8[6] ^ 0x1a);
                cArray8[25] = (char) (cArray8[12] ^ 0x1d);
                cArray8[18] = (char) (cArray8[2] ^ 0x16);
                cArray8[19] = (char) (cArray8[36] ^ 0x17);
                cArray8[29] = (char) (cArray8[34] ^ 0x59);
                cArray8[16] = (char) (cArray8[32] ^ 0x61);
                cArray8[40] = (char) (cArray8[12] ^ 6);
                cArray8[4] = (char) (cArray8[6] ^ 0x19);
                cArray8[11] = (char) (cArray8[12] ^ 0x1a);
                cArray8[27] = (char) (cArray8[6] ^ 0);
                cArray8[15] = (char) (cArray8[7] ^ 1);
                cArray8[26] = (char) (cArray8[37] ^ 7);
                cArray8[38] = (char) (cArray8[13] ^ 0x1a);
                cArray8[35] = (char) (cArray8[38] ^ 7);
                cArray8[22] = (char) (cArray8[1] ^ 0x1f);
                cArray8[21] = (char) (cArray8[20] ^ 7);
                cArray8[9] = (char) (cArray8[25] ^ 0x4f);
                cArray8[3] = (char) (cArray8[20] ^ 0xc);
                cArray8[14] = (char) (cArray8[39] ^ 0x1b);
                cArray8[10] = (char) (cArray8[23] ^ 0x54);
                cArray8[17] = (char) (cArray8[16] ^ 0x44);
                cArray8[0] = (char) (cArray8[6] ^ 0x2c);
                cArray8[33] = (char) (cArray8[24] ^ 0x28);
                Logger.logError(new String(cArray8).intern());
                Logger.logError(Logger.getStackTrace(t));
                return Error.UNEXPECTED_ERROR;
            }
            // Also reached when the message matched neither branch, as with an
            // AuthenticationResponse whose code is not 1200. Such a run then does nothing but
            // still reports NO_ERROR.
            return Error.NO_ERROR;
        }

        /**
         * Returns the decrypted confirmation OTP, or null when there is no OTP extension or
         * SessionCache holds no key pair. A null result makes onResult skip onConfirmationOTP. Any
         * cipher failure propagates to doInBackground.
         */
        protected String decryptOtp() throws Exception {
            // The handler was configured with the current response's header extensions in
            // doInBackground, so the value read here belongs to this response.
            SettingsStore settingsStore = HandlerRegistry.getHandler();
            String eotp = settingsStore.getExtensionValue(confirmationOtpExtensionId(), null);
            // The key pair is shared through the SessionCache singleton. Without a key pair the
            // method returns null even if the server sent an encrypted OTP.
            KeyPair keypair = SessionCache.getInstance().getKeyPair();
            if (eotp != null && keypair != null) {
                String str_32 = confirmationOtpCipher();
                // A new Cipher is created for each call, so no cipher state carries over between
                // runs.
                Cipher cipher = Cipher.getInstance(str_32);
                cipher.init(Cipher.DECRYPT_MODE, keypair.getPrivate());
                // Base64 flag 8 is Android's URL_SAFE, so the extension value is decoded with the
                // URL-safe alphabet. doFinal then decrypts the whole value in a single pass with
                // the private key.
                byte[] deotp = cipher.doFinal(Base64.decode(eotp, 8));
                // new String without a charset uses the platform default charset, which is UTF-8
                // on Android.
                String plainText = new String(deotp);
                return plainText;
            }
            return null;
        }

        /**
         * Runs on the main thread after doInBackground. It clears registrationTask so that
         * executeOperation accepts new messages. On code 0 it launches follow-up activities, may
         * send deregistrations and notifies the adapter; on any other code it only logs.
         */
        protected void onResult(Error result) {
            // Cleared first, before any step that could fail, so the client is ready for the next
            // message even if something below throws.
            registrationTask = null;
            // Debug banner text, built from a 30-character table seeded at entry 14 and logged on
            // every completion.
            char[] cArray9 = new char[30];
            cArray9[14] = (char) (0x43a7 ^ 0x43d2);
            cArray9[22] = (char) (cArray9[14] ^ 0x55);
            cArray9[7] = (char) (cArray9[22] ^ 0x75);
            cArray9[24] = (char) (cArray9[7] ^ 0x2d);
            cArray9[17] = (char) (cArray9[14] ^ 0x55);
            cArray9[1] = (char) (cArray9[24] ^ 0x17);
            cArray9[29] = (char) (cArray9[24] ^ 0x1d);
            cArray9[15] = (char) (cArray9[24] ^ 0x14);
            cArray9[8] = (char) (cArray9[24] ^ 0x39);
            cArray9[0] = (char) (cArray9[15] ^ 0x22);
            cArray9[5] = (char) (cArray9[7] ^ 0x2c);
            cArray9[26] = (char) (cArray9[22] ^ 0x43);
            cArray9[21] = (char) (cArray9[22] ^ 0x54);
            cArray9[10] = (char) (cArray9[8] ^ 0x61);
            cArray9[18] = (char) (cArray9[17] ^ 0x50);
            cArray9[6] = (char) (cArray9[8] ^ 0x61);
            cArray9[9] = (char) (cArray9[8] ^ 7);
            cArray9[4] = (char) (cArray9[7] ^ 0x33);
            cArray9[27] = (char) (cArray9[4] ^ 0x13);
            cArray9[16] = (char) (cArray9[24] ^ 0xc);
            cArray9[20] = (char) (cArray9[7] ^ 0x26);
            cArray9[28] = (char) (cArray9[21] ^ 0);
            cArray9[3] = (char) (cArray9[29] ^ 0xc);
            cArray9[12] = (char) (cArray9[4] ^ 3);
            cArray9[19] = (char) (cArray9[10] ^ 0x4f);
            cArray9[23] = (char) (cArray9[20] ^ 0x16);
            cArray9[13] = (char) (cArray9[5] ^ 0xa);
            cArray9[2] = (char) (cArray9[12] ^ 0x11);
            cArray9[25] = (char) (cArray9[6] ^ 0x45);
            cArray9[11] = (char) (cArray9[28] ^ 6);
            String str2_4 = new String(cArray9).intern();
            Logger.logDebug(str2_4);
            // Code 0 takes the success path. Every other code only writes the error line, and the
            // caller gets no adapter call for it.
            if (result.getCode() == 0) {
                try {
                    // Each SessionCache entry yields one launch: the key becomes the
                    // UafClientIdentifier and the value is passed as uafResult.
                    Set<Map.Entry<String, String>> uafMessages = SessionCache.getInstance().entries();
                    // launchAuthenticatorActivity catches its own failures, so one failed launch
                    // does not stop the entries after it.
                    if (uafMessages.size() > 0) {
                        for (Map.Entry<String, String> uafEntry : uafMessages) {
                            launchAuthenticatorActivity(uafEntry.getValue(), uafOperation,
                                    new UafClientIdentifier(uafEntry.getKey()));
                        }
                    }
                    // Deregistrations are sent only after a registration run, because
                    // registrationResponse is null otherwise, and only when ParameterStore holds
                    // at least one entry. An authentication run never triggers them.
                    if (ParameterStore.getInstance().getEntries().size() > 0 && registrationResponse != null) {
                        // Can throw IOException while the requests are built. The catch below logs
                        // it and the adapter calls still follow.
                        notifyDeregistration(registrationResponse);
                    }
                } catch (Exception e) {
                    // Error text for any exception from the cache, the launches or the
                    // deregistration sends. The stack trace follows on its own line, and the code
                    // goes on to notify the adapter anyway.
                    char[] cArray10 = new char[41];
                    cArray10[8] = (char) (0xfffff3f7 ^ 0xfffff399);
                    cArray10[1] = (char) (cArray10[8] ^ 0x16);
                    cArray10[2] = (char) (cArray10[8] ^ 0xd);
                    cArray10[7] = (char) (cArray10[1] ^ 0x17);
                    cArray10[0] = (char) (cArray10[2] ^ 0x26);
                    cArray10[28] = (char) (cArray10[8] ^ 8);
                    cArray10[33] = (char) (cArray10[7] ^ 0x29);
                    cArray10[40] = (char) (cArray10[8] ^ 0x1a);
                    cArray10[36] = (char) (cArray10[33] ^ 0x23);
                    cArray10[21] = (char) (cArray10[36] ^ 0xb);
                    cArray10[9] = (char) (cArray10[28] ^ 0x46);
                    cArray10[37] = (char) (cArray10[28] ^ 0x15);
                    cArray10[29] = (char) (cArray10[37] ^ 0xa);
                    cArray10[10] = (char) (cArray10[8] ^ 0x1a);
                    cArray10[23] = (char) (cArray10[1] ^ 0x58);
                    cArray10[5] = (char) (cArray10[36] ^ 0x11);
                    cArray10[31] = (char) (cArray10[7] ^ 0x3a);
                    cArray10[26] = (char) (cArray10[5] ^ 0);
                    cArray10[15] = (char) (cArray10[0] ^ 0x2b);
                    cArray10[38] = (char) (cArray10[21] ^ 0x1b);
                    cArray10[24] = (char) (cArray10[40] ^ 0x1a);
                    cArray10[30] = (char) (cArray10[0] ^ 0x65);
                    cArray10[25] = (char) (cArray10[21] ^ 1);
                    cArray10[6] = (char) (cArray10[24] ^ 7);
                    cArray10[19] = (char) (cArray10[8] ^ 0x1c);
                    cArray10[12] = (char) (cArray10[5] ^ 6);
                    cArray10[3] = (char) (cArray10[15] ^ 0xb);
                    cArray10[14] = (char) (cArray10[25] ^ 0x18);
                    cArray10[20] = (char) (cArray10[31] ^ 0x3c);
                    cArray10[4] = (char) (cArray10[37] ^ 3);
                    cArray10[35] = (char) (cArray10[28] ^ 0x14);
                    cArray10[11] = (char) (cArray10[3] ^ 0xd);
                    cArray10[27] = (char) (cArray10[21] ^ 7);
                    cArray10[22] = (char) (cArray10[2] ^ 4);
                    cArray10[17] = (char) (cArray10[7] ^ 0xb);
                    cArray10[34] = (char) (cArray10[4] ^ 0x50);
                    cArray10[18] = (char) (cArray10[20] ^ 0x1c);
                    cArray10[13] = (char) (cArray10[19] ^ 0x1d);
                    cArray10[39] = (char) (cArray10[17] ^ 8);
                    cArray10[16] = (char) (cArray10[6] ^ 0x49);
                    cArray10[32] = (char) (cArray10[40] ^ 0x35);
                    Logger.logError(new String(cArray10).intern());
                    Logger.logError(Logger.getStackTrace(e));
                }
                // Every entry XORs with 0, so all 30 characters equal entry 21. This
                // repeated-character line is logged before and after the message built next.
                char[] cArray11 = new char[30];
                cArray11[21] = (char) (0xffffb1a8 ^ 0xffffb182);
                cArray11[14] = (char) (cArray11[21] ^ 0);
                cArray11[6] = (char) (cArray11[21] ^ 0);
                cArray11[12] = (char) (cArray11[14] ^ 0);
                cArray11[28] = (char) (cArray11[6] ^ 0);
                cArray11[11] = (char) (cArray11[28] ^ 0);
                cArray11[4] = (char) (cArray11[11] ^ 0);
                cArray11[18] = (char) (cArray11[12] ^ 0);
                cArray11[23] = (char) (cArray11[4] ^ 0);
                cArray11[8] = (char) (cArray11[14] ^ 0);
                cArray11[15] = (char) (cArray11[4] ^ 0);
                cArray11[1] = (char) (cArray11[14] ^ 0);
                cArray11[22] = (char) (cArray11[18] ^ 0);
                cArray11[9] = (char) (cArray11[12] ^ 0);
                cArray11[10] = (char) (cArray11[11] ^ 0);
                cArray11[16] = (char) (cArray11[9] ^ 0);
                cArray11[13] = (char) (cArray11[1] ^ 0);
                cArray11[26] = (char) (cArray11[10] ^ 0);
                cArray11[2] = (char) (cArray11[8] ^ 0);
                cArray11[7] = (char) (cArray11[16] ^ 0);
                cArray11[17] = (char) (cArray11[14] ^ 0);
                cArray11[5] = (char) (cArray11[4] ^ 0);
                cArray11[29] = (char) (cArray11[12] ^ 0);
                cArray11[19] = (char) (cArray11[21] ^ 0);
                cArray11[0] = (char) (cArray11[23] ^ 0);
                cArray11[20] = (char) (cArray11[28] ^ 0);
                cArray11[3] = (char) (cArray11[13] ^ 0);
                cArray11[27] = (char) (cArray11[5] ^ 0);
                cArray11[25] = (char) (cArray11[3] ^ 0);
                cArray11[24] = (char) (cArray11[23] ^ 0);
                String str3_2 = new String(cArray11).intern();
                Logger.logDebug(str3_2);
                // Message logged between the two repeated-character lines, built from a
                // 30-character table seeded at entry 9.
                char[] cArray12 = new char[30];
                cArray12[9] = (char) (0x79b8 ^ 0x79f7);
                cArray12[1] = (char) (cArray12[9] ^ 0xb);
                cArray12[23] = (char) (cArray12[9] ^ 0);
                cArray12[16] = (char) (cArray12[1] ^ 1);
                cArray12[29] = (char) (cArray12[1] ^ 1);
                cArray12[13] = (char) (cArray12[29] ^ 0x1c);
                cArray12[28] = (char) (cArray12[1] ^ 0x10);
                cArray12[5] = (char) (cArray12[16] ^ 4);
                cArray12[17] = (char) (cArray12[5] ^ 0x12);
                cArray12[18] = (char) (cArray12[16] ^ 0x10);
                cArray12[15] = (char) (cArray12[13] ^ 0xb);
                cArray12[21] = (char) (cArray12[16] ^ 0x65);
                cArray12[27] = (char) (cArray12[23] ^ 0xa);
                cArray12[0] = (char) (cArray12[23] ^ 0x1c);
                cArray12[14] = (char) (cArray12[17] ^ 0x73);
                cArray12[24] = (char) (cArray12[27] ^ 8);
                cArray12[22] = (char) (cArray12[9] ^ 0xc);
                cArray12[26] = (char) (cArray12[9] ^ 3);
                cArray12[20] = (char) (cArray12[5] ^ 0x15);
                cArray12[3] = (char) (cArray12[23] ^ 0x6f);
                cArray12[25] = (char) (cArray12[28] ^ 4);
                cArray12[6] = (char) (cArray12[16] ^ 3);
                cArray12[4] = (char) (cArray12[20] ^ 1);
                cArray12[19] = (char) (cArray12[6] ^ 0xa);
                cArray12[11] = (char) (cArray12[18] ^ 0x1c);
                cArray12[10] = (char) (cArray12[11] ^ 0x1d);
                cArray12[2] = (char) (cArray12[24] ^ 6);
                cArray12[7] = (char) (cArray12[5] ^ 0x61);
                cArray12[12] = (char) (cArray12[14] ^ 0x66);
                cArray12[8] = (char) (cArray12[6] ^ 8);
                Logger.logDebug(new String(cArray12).intern());
                Logger.logDebug(str3_2);
                // Warnings go out only when there is at least one. A null array, or an empty array
                // from the loader, produces no call.
                if (expiryWarnings != null && expiryWarnings.length > 0) {
                    // Runs on the main thread, after all activity launches and deregistration
                    // sends have been started.
                    callbackAdapter.onExpiryWarning(expiryWarnings);
                }
                // The OTP goes out after the warnings. It is non-null only when decryptOtp found
                // both the extension and a key pair during this run.
                if (confirmationOtp != null) {
                    callbackAdapter.onConfirmationOTP(confirmationOtp);
                }
            } else {
                // Error path. This text precedes the numeric code in the error line.
                char[] cArray13 = new char[31];
                cArray13[5] = (char) (0xffffc52d ^ 0xffffc554);
                cArray13[2] = (char) (cArray13[5] ^ 0xd);
                cArray13[30] = (char) (cArray13[2] ^ 0x54);
                cArray13[3] = (char) (cArray13[5] ^ 0x10);
                cArray13[29] = (char) (cArray13[3] ^ 0x53);
                cArray13[20] = (char) (cArray13[29] ^ 0x48);
                cArray13[10] = (char) (cArray13[20] ^ 0x52);
                cArray13[28] = (char) (cArray13[20] ^ 0x17);
                cArray13[16] = (char) (cArray13[10] ^ 0x54);
                cArray13[25] = (char) (cArray13[16] ^ 0x37);
                cArray13[17] = (char) (cArray13[2] ^ 0x54);
                cArray13[23] = (char) (cArray13[30] ^ 0xe);
                cArray13[4] = (char) (cArray13[29] ^ 0x5c);
                cArray13[14] = (char) (cArray13[17] ^ 0x55);
                cArray13[26] = (char) (cArray13[17] ^ 0x4f);
                cArray13[18] = (char) (cArray13[29] ^ 0x5f);
                cArray13[15] = (char) (cArray13[2] ^ 0x18);
                cArray13[11] = (char) (cArray13[15] ^ 0x1e);
                cArray13[27] = (char) (cArray13[5] ^ 0x1d);
                cArray13[21] = (char) (cArray13[10] ^ 0x4f);
                cArray13[9] = (char) (cArray13[15] ^ 0x2a);
                cArray13[8] = (char) (cArray13[11] ^ 0x33);
                cArray13[1] = (char) (cArray13[10] ^ 0x4f);
                cArray13[12] = (char) (cArray13[5] ^ 0x1c);
                cArray13[0] = (char) (cArray13[3] ^ 0x27);
                cArray13[13] = (char) (cArray13[12] ^ 0x16);
                cArray13[6] = (char) (cArray13[17] ^ 0);
                cArray13[24] = (char) (cArray13[3] ^ 0x49);
                cArray13[19] = (char) (cArray13[29] ^ 0x48);
                cArray13[7] = (char) (cArray13[24] ^ 0x75);
                cArray13[22] = (char) (cArray13[25] ^ 0x31);
                String str = new String(cArray13).intern();
                // The line is the prefix, the raw code, the 11-character text built next and the
                // Error's message, logged as one error entry.
                int code = result.getCode();
                char[] cArray14 = new char[11];
                cArray14[2] = (char) (0x7e54 ^ 0x7e19);
                cArray14[3] = (char) (cArray14[2] ^ 0x28);
                cArray14[6] = (char) (cArray14[2] ^ 0x2c);
                cArray14[5] = (char) (cArray14[6] ^ 0x12);
                cArray14[1] = (char) (cArray14[5] ^ 0x53);
                cArray14[4] = (char) (cArray14[3] ^ 0x16);
                cArray14[9] = (char) (cArray14[5] ^ 0x49);
                cArray14[0] = (char) (cArray14[4] ^ 0x5d);
                cArray14[7] = (char) (cArray14[6] ^ 6);
                cArray14[8] = (char) (cArray14[7] ^ 2);
                cArray14[10] = (char) (cArray14[9] ^ 0x1a);
                Logger.logError(str + code + new String(cArray14).intern() + result.getMessage());
            }
        }

        /**
         * Stores one credential per assertion. Each assertion is base64url-decoded and parsed as
         * TLV, and its AAID and KeyID tags go to storeAuthenticatorRecord together with the app ID
         * resolved below.
         */
        protected void registerAssertions(RegistrationResponse response) throws Exception {
            // A single parser instance is reused for every assertion in the loop.
            TlvParser parser = new TlvParser();
            for (AuthenticatorRegistrationAssertion regToAuth : response.assertions) {
                // Debug prefix used to log each raw, still encoded assertion before it is parsed.
                char[] cArray27 = new char[17];
                cArray27[1] = (char) (0x4a1f ^ 0x4a7e);
                cArray27[7] = (char) (cArray27[1] ^ 0x12);
                cArray27[4] = (char) (cArray27[1] ^ 4);
                cArray27[11] = (char) (cArray27[4] ^ 0x11);
                cArray27[14] = (char) (cArray27[11] ^ 0x1a);
                cArray27[9] = (char) (cArray27[11] ^ 0x11);
                cArray27[12] = (char) (cArray27[9] ^ 0xc);
                cArray27[5] = (char) (cArray27[14] ^ 0x4e);
                cArray27[15] = (char) (cArray27[14] ^ 0x54);
                cArray27[6] = (char) (cArray27[11] ^ 0x15);
                cArray27[10] = (char) (cArray27[9] ^ 0x17);
                cArray27[16] = (char) (cArray27[6] ^ 0x41);
                cArray27[3] = (char) (cArray27[11] ^ 7);
                cArray27[13] = (char) (cArray27[14] ^ 1);
                cArray27[8] = (char) (cArray27[14] ^ 0x1d);
                cArray27[0] = (char) (cArray27[15] ^ 0x6a);
                cArray27[2] = (char) (cArray27[5] ^ 0x52);
                String str_21 = new String(cArray27).intern();
                Logger.logDebug(str_21 + regToAuth.assertion);
                // The same parse call, with the same true flag, is used in
                // buildDeregistrationRequest. Both methods therefore read the same AAID and KeyID
                // values from an assertion.
                TlvCollection assertionData = parser.parse(new TlvInputStream(UafMessageUtils.decodeBase64URL(regToAuth.assertion)), true);
                // AAID bytes are converted to a String with the default charset. KeyID stays as
                // raw bytes here, and storeAuthenticatorRecord encodes it.
                String aaid = new String(assertionData.getElements().get(Integer.valueOf(TlvTag.TAG_AAID.value)).value);
                byte[] keyId = assertionData.getElements().get(TlvTag.TAG_KEYID.value).value;
                String appId = response.header.appID;
                // A missing or empty appID in the header falls back to the facet ID of the context
                // from SdkSession. buildRequest applies the same fallback, so both paths agree.
                if (appId == null || appId.length() == 0) {
                    appId = UafMessageUtils.getFacetId(SdkSession.getInstance().getContext());
                }
                // If this call throws, the loop ends and later assertions in the response are not
                // stored.
                storeAuthenticatorRecord(appId, aaid, keyId);
            }
        }

        /**
         * Registers one credential in three steps: it derives the record id with uafEncodeKeyId,
         * enables the key on Embedded or ADoS authenticators, and then puts aaid and id into the
         * credential store. Any failure is logged with both values and rethrown.
         */
        protected void storeAuthenticatorRecord(String appID, String aaid, byte[] keyID) throws Exception {
            // buildDeregistrationRequest uses the same encoding for keyID, so a later
            // deregistration names the record stored here.
            String uid = UafMessageUtils.uafEncodeKeyId(keyID);
            // Prefix of the debug line that shows aaid and uid. The 12-character text built next
            // goes between them and is reused in the catch below.
            char[] cArray28 = new char[33];
            cArray28[12] = (char) (0xfffff5ef ^ 0xfffff58a);
            cArray28[31] = (char) (cArray28[12] ^ 0x5f);
            cArray28[17] = (char) (cArray28[31] ^ 0x1a);
            cArray28[19] = (char) (cArray28[17] ^ 0x45);
            cArray28[21] = (char) (cArray28[12] ^ 0x45);
            cArray28[28] = (char) (cArray28[31] ^ 0x7b);
            cArray28[13] = (char) (cArray28[28] ^ 0x2d);
            cArray28[10] = (char) (cArray28[21] ^ 0);
            cArray28[11] = (char) (cArray28[17] ^ 0x44);
            cArray28[27] = (char) (cArray28[28] ^ 0);
            cArray28[23] = (char) (cArray28[27] ^ 0x28);
            cArray28[20] = (char) (cArray28[10] ^ 0x59);
            cArray28[4] = (char) (cArray28[12] ^ 8);
            cArray28[18] = (char) (cArray28[13] ^ 7);
            cArray28[6] = (char) (cArray28[13] ^ 0x18);
            cArray28[25] = (char) (cArray28[17] ^ 0x48);
            cArray28[14] = (char) (cArray28[6] ^ 0x11);
            cArray28[26] = (char) (cArray28[27] ^ 0x61);
            cArray28[29] = (char) (cArray28[13] ^ 0x25);
            cArray28[30] = (char) (cArray28[12] ^ 0x21);
            cArray28[3] = (char) (cArray28[12] ^ 0);
            cArray28[7] = (char) (cArray28[19] ^ 0x45);
            cArray28[22] = (char) (cArray28[28] ^ 0x36);
            cArray28[2] = (char) (cArray28[22] ^ 3);
            cArray28[1] = (char) (cArray28[28] ^ 0x35);
            cArray28[15] = (char) (cArray28[23] ^ 0x1d);
            cArray28[24] = (char) (cArray28[22] ^ 3);
            cArray28[8] = (char) (cArray28[30] ^ 0x30);
            cArray28[32] = (char) (cArray28[26] ^ 0);
            cArray28[0] = (char) (cArray28[21] ^ 0x61);
            cArray28[16] = (char) (cArray28[21] ^ 0x45);
            cArray28[5] = (char) (cArray28[21] ^ 0x50);
            cArray28[9] = (char) (cArray28[2] ^ 0x1b);
            String str_22 = new String(cArray28).intern();
            char[] cArray29 = new char[12];
            cArray29[10] = (char) (0xfffff20e ^ 0xfffff234);
            cArray29[6] = (char) (cArray29[10] ^ 0x5f);
            cArray29[8] = (char) (cArray29[6] ^ 0x2c);
            cArray29[5] = (char) (cArray29[8] ^ 0x22);
            cArray29[11] = (char) (cArray29[5] ^ 0x4b);
            cArray29[7] = (char) (cArray29[8] ^ 0x30);
            cArray29[2] = (char) (cArray29[8] ^ 0x27);
            cArray29[4] = (char) (cArray29[8] ^ 0x69);
            cArray29[0] = (char) (cArray29[5] ^ 0x4b);
            cArray29[1] = (char) (cArray29[4] ^ 0x41);
            cArray29[3] = (char) (cArray29[2] ^ 0xa);
            cArray29[9] = (char) (cArray29[2] ^ 0x2a);
            String str_23 = new String(cArray29).intern();
            Logger.logDebug(str_22 + aaid + str_23 + uid);

            try {
                // Only the Embedded and ADoS modes enable the key. Every other mode skips straight
                // to the store put.
                AuthenticatorEntry.AuthenticatorType authenticatorType = AuthenticatorStore.getInstance().getMode(aaid);
                if (authenticatorType == AuthenticatorEntry.AuthenticatorType.Embedded || authenticatorType == AuthenticatorEntry.AuthenticatorType.ADoS) {
                    // Stays false unless the preference is read below. The key is then enabled
                    // without a passcode.
                    boolean createPasscode = false;
                    // Counts the records that already exist for this aaid and appID before this
                    // one is put. With 0 or 1 records the stored passcode preference is consulted;
                    // with 2 or more, createPasscode stays false.
                    if (SdkSession.getInstance().getCredentialStore().listByRange(aaid, appID).length <= 1) {
                        SettingsStore settings = HandlerRegistry.getHandler();
                        // Java evaluates the seed as (24 - 1640576319) XOR 0xda79d0b5, because
                        // subtraction binds tighter than XOR. The returned text is the preference
                        // key.
                        char[] cArray30 = scrambledLiteral(24 - 1640576319 ^ 0xda79d0b5);
                        String str = new String(cArray30).intern();
                        // Four-character value passed to getOrStorePreference together with the
                        // key.
                        char[] cArray31 = new char[4];
                        cArray31[2] = (char) (0x197f ^ 0x190a);
                        cArray31[3] = (char) (cArray31[2] ^ 0x10);
                        cArray31[0] = (char) (cArray31[2] ^ 1);
                        cArray31[1] = (char) (cArray31[3] ^ 0x17);
                        String str_24 = new String(cArray31).intern();
                        // The returned text is logged next and then parsed as a boolean.
                        String storedPasscodeSetting = settings.getOrStorePreference(str, str_24);

                        // Debug prefix for logging the preference value that was read.
                        char[] cArray32 = new char[39];
                        cArray32[4] = (char) (0x3b92 ^ 0x3be6);
                        cArray32[12] = (char) (cArray32[4] ^ 0x19);
                        cArray32[2] = (char) (cArray32[4] ^ 0x18);
                        cArray32[16] = (char) (cArray32[4] ^ 0x54);
                        cArray32[31] = (char) (cArray32[4] ^ 0x54);
                        cArray32[9] = (char) (cArray32[4] ^ 6);
                        cArray32[1] = (char) (cArray32[4] ^ 0x11);
                        cArray32[30] = (char) (cArray32[2] ^ 2);
                        cArray32[17] = (char) (cArray32[9] ^ 0x16);
                        cArray32[36] = (char) (cArray32[16] ^ 0x45);
                        cArray32[8] = (char) (cArray32[4] ^ 0x1a);
                        cArray32[29] = (char) (cArray32[16] ^ 0x4f);
                        cArray32[0] = (char) (cArray32[16] ^ 0x64);
                        cArray32[21] = (char) (cArray32[36] ^ 0x45);
                        cArray32[3] = (char) (cArray32[31] ^ 0x45);
                        cArray32[18] = (char) (cArray32[16] ^ 0x41);
                        cArray32[24] = (char) (cArray32[16] ^ 0x54);
                        cArray32[11] = (char) (cArray32[9] ^ 0x1e);
                        cArray32[37] = (char) (cArray32[24] ^ 0x4e);
                        cArray32[14] = (char) (cArray32[29] ^ 1);
                        cArray32[28] = (char) (cArray32[21] ^ 0x49);
                        cArray32[13] = (char) (cArray32[36] ^ 0);
                        cArray32[22] = (char) (cArray32[29] ^ 0xa);
                        cArray32[6] = (char) (cArray32[9] ^ 0x52);
                        cArray32[23] = (char) (cArray32[14] ^ 0x16);
                        cArray32[34] = (char) (cArray32[9] ^ 0x1e);
                        cArray32[20] = (char) (cArray32[17] ^ 5);
                        cArray32[15] = (char) (cArray32[1] ^ 0x11);
                        cArray32[19] = (char) (cArray32[28] ^ 0x1d);
                        cArray32[5] = (char) (cArray32[0] ^ 0x21);
                        cArray32[33] = (char) (cArray32[36] ^ 4);
                        cArray32[10] = (char) (cArray32[37] ^ 0x55);
                        cArray32[35] = (char) (cArray32[24] ^ 1);
                        cArray32[26] = (char) (cArray32[18] ^ 0xf);
                        cArray32[25] = (char) (cArray32[4] ^ 0x11);
                        cArray32[32] = (char) (cArray32[35] ^ 3);
                        cArray32[38] = (char) (cArray32[4] ^ 0x54);
                        cArray32[7] = (char) (cArray32[30] ^ 0xb);
                        cArray32[27] = (char) (cArray32[31] ^ 0x53);
                        String str_25 = new String(cArray32).intern();
                        Logger.logDebug(str_25 + storedPasscodeSetting);
                        // parseBoolean returns true only for the text true, in any letter case.
                        // Any other text, including null, gives false.
                        createPasscode = Boolean.parseBoolean(storedPasscodeSetting);
                    }
                    RecordMetadata metadata = SdkSession.getInstance().getCredentialStore().findOne(aaid, uid);
                    ((EmbeddedAuthenticator) AuthenticatorStore.getInstance().getInfo(aaid)).getSdkAuthenticator()
                            .setKeyEnabled(new String(keyID), createPasscode);
                }
                // Runs for every authenticator mode; for the embedded modes it runs after key
                // enabling. If getMode, the cast or setKeyEnabled throws, this put is skipped.
                SdkSession.getInstance().getCredentialStore().put(aaid, uid);
            } catch (Exception e) {
                // Error prefix. The catch logs it with aaid, the shared 12-character text and uid,
                // and then logs the stack trace.
                char[] cArray33 = new char[32];
                cArray33[23] = (char) (0x3e0f ^ 0x3e7b);
                cArray33[15] = (char) (cArray33[23] ^ 0x11);
                cArray33[9] = (char) (cArray33[15] ^ 0x45);
                cArray33[14] = (char) (cArray33[9] ^ 0x54);
                cArray33[18] = (char) (cArray33[14] ^ 0x11);
                cArray33[7] = (char) (cArray33[14] ^ 0);
                cArray33[31] = (char) (cArray33[23] ^ 0x54);
                cArray33[22] = (char) (cArray33[18] ^ 0xc);
                cArray33[12] = (char) (cArray33[15] ^ 9);
                cArray33[8] = (char) (cArray33[22] ^ 6);
                cArray33[30] = (char) (cArray33[12] ^ 0x56);
                cArray33[16] = (char) (cArray33[12] ^ 0x4c);
                cArray33[17] = (char) (cArray33[22] ^ 2);
                cArray33[21] = (char) (cArray33[16] ^ 0x57);
                cArray33[3] = (char) (cArray33[18] ^ 9);
                cArray33[11] = (char) (cArray33[23] ^ 0x11);
                cArray33[10] = (char) (cArray33[21] ^ 0x13);
                cArray33[29] = (char) (cArray33[15] ^ 0x21);
                cArray33[28] = (char) (cArray33[3] ^ 0x25);
                cArray33[13] = (char) (cArray33[30] ^ 0x5f);
                cArray33[19] = (char) (cArray33[16] ^ 0x59);
                cArray33[5] = (char) (cArray33[31] ^ 0x44);
                cArray33[25] = (char) (cArray33[15] ^ 0x45);
                cArray33[6] = (char) (cArray33[21] ^ 0x57);
                cArray33[2] = (char) (cArray33[12] ^ 5);
                cArray33[0] = (char) (cArray33[9] ^ 0x66);
                cArray33[24] = (char) (cArray33[29] ^ 0x2c);
                cArray33[4] = (char) (cArray33[15] ^ 0);
                cArray33[20] = (char) (cArray33[23] ^ 0x54);
                cArray33[26] = (char) (cArray33[14] ^ 0x35);
                cArray33[1] = (char) (cArray33[24] ^ 9);
                cArray33[27] = (char) (cArray33[15] ^ 0x24);
                Logger.logError(new String(cArray33).intern() + aaid + str_23 + uid);
                Logger.logError(Logger.getStackTrace(e));
                // Rethrown so that registerAssertions stops and doInBackground turns the failure
                // into an Error.
                throw e;
            }
        }

        /**
         * AsyncTask calls this instead of onPostExecute when the task is cancelled. Neither
         * onResult nor the adapter runs, and the caller gets no result.
         */
        @Override
        protected void onCancelled() {
            // Clearing the field lets executeOperation accept the next message.
            registrationTask = null;
        }

        /**
         * AsyncTask calls this on the main thread with the value doInBackground returned.
         */
        @Override
        protected void onPostExecute(Error result) {
            onResult(result);
        }
    }

    /**
     * Wraps a non-null callback in an adapter that forwards both warnings and OTPs. A null
     * callback keeps whatever adapter an earlier call installed.
     */
    @Override
    public void notifyResult(String message, short uafOperation, INotifyResultCallback callback) {
        if (callback != null) {
            this.callbackAdapter = new CallbackAdapter(callback);
        }
        executeOperation(message, uafOperation);
    }

    /**
     * Same flow as notifyResult, but the adapter built here forwards only expiry warnings.
     */
    @Override
    public void notifyUafResult(String message, short uafOperation, INotifyUafResultCallback callback) {
        if (callback != null) {
            this.callbackAdapter = new CallbackAdapter(callback);
        }
        executeOperation(message, uafOperation);
    }

    /**
     * Non-null while a task is running. executeOperation refuses new messages until onResult or
     * onCancelled clears it.
     */
    private UafOperationClient.RegistrationTask registrationTask;
    /**
     * Replaced on every call that passes a non-null callback, and never set back to null.
     */
    private CallbackAdapter callbackAdapter;
    /**
     * Receives collectBundle(null) at the start of each authentication branch.
     */
    private AuthenticationStateHandler stateStore = new AuthenticationStateHandler();
    /**
     * Warning source. The constructor sets it to an ExpiryWarningLoader, and the authentication
     * branch reads from it.
     */
    private ExpiryWarningSource expiryWarningSource;
    /**
     * Written in doInBackground and read in onResult. executeOperation clears it before each task,
     * so warnings from an earlier run never reach a later caller.
     */
    private INotifyUafResultCallback.ExpiryWarning[] expiryWarnings;
    /**
     * Decrypted OTP for the current run, or null when none was found. Cleared together with
     * expiryWarnings.
     */
    private String confirmationOtp;

    public UafOperationClient() {
        this.expiryWarningSource = new ExpiryWarningLoader();
    }

    /**
     * Sends one deregistration request per entry returned by ParameterStore.getInstance().getEntries(). Both callbacks only log,
     * so a failed send never changes the result already computed.
     */
    protected void notifyDeregistration(RegistrationResponse registrationResponse) throws IOException {
        // send a deregistration request for each entry
        for (Map.Entry paramEntry : ParameterStore.getInstance().getEntries()) {
            // The entry key is cast to String and used as the ClientRegistry identifier. A new
            // request is built for each entry, always from the same registration response.
            ClientRegistry.getInstance()
                    .getAuthenticator((String) paramEntry.getKey())
                    .deregister(buildRequest(registrationResponse),
                            new DeregistrationOperation.DeregistrationCallback() {

                                // Called when that authenticator reports success. It logs the
                                // entry key after a fixed prefix and does nothing else.
                                @Override
                                public void onSuccess() {
                                    // 30-character prefix seeded at entry 13; the entry key is
                                    // appended to it.
                                    char[] cArray15 = new char[30];
                                    cArray15[13] = (char) (0xffffc0c2 ^ 0xffffc0af);
                                    cArray15[28] = (char) (cArray15[13] ^ 0x57);
                                    cArray15[27] = (char) (cArray15[28] ^ 0x77);
                                    cArray15[4] = (char) (cArray15[13] ^ 0xa);
                                    cArray15[2] = (char) (cArray15[4] ^ 0x15);
                                    cArray15[8] = (char) (cArray15[27] ^ 0x28);
                                    cArray15[14] = (char) (cArray15[2] ^ 2);
                                    cArray15[20] = (char) (cArray15[14] ^ 7);
                                    cArray15[25] = (char) (cArray15[27] ^ 0xc);
                                    cArray15[10] = (char) (cArray15[25] ^ 0x61);
                                    cArray15[6] = (char) (cArray15[20] ^ 4);
                                    cArray15[23] = (char) (cArray15[27] ^ 0x25);
                                    cArray15[26] = (char) (cArray15[28] ^ 0x69);
                                    cArray15[5] = (char) (cArray15[13] ^ 4);
                                    cArray15[9] = (char) (cArray15[26] ^ 0x21);
                                    cArray15[15] = (char) (cArray15[5] ^ 5);
                                    cArray15[3] = (char) (cArray15[20] ^ 0x12);
                                    cArray15[11] = (char) (cArray15[8] ^ 6);
                                    cArray15[1] = (char) (cArray15[4] ^ 2);
                                    cArray15[24] = (char) (cArray15[25] ^ 0x61);
                                    cArray15[0] = (char) (cArray15[24] ^ 0x64);
                                    cArray15[12] = (char) (cArray15[8] ^ 0xa);
                                    cArray15[19] = (char) (cArray15[15] ^ 0x4c);
                                    cArray15[21] = (char) (cArray15[5] ^ 0);
                                    cArray15[18] = (char) (cArray15[6] ^ 0x16);
                                    cArray15[7] = (char) (cArray15[28] ^ 0x4e);
                                    cArray15[22] = (char) (cArray15[26] ^ 0x27);
                                    cArray15[17] = (char) (cArray15[11] ^ 0x17);
                                    cArray15[16] = (char) (cArray15[0] ^ 0x21);
                                    cArray15[29] = (char) (cArray15[10] ^ 0);
                                    String str = new String(cArray15).intern();
                                    String str_6 = str + (String) paramEntry.getKey();
                                    Logger.logDebug(str_6);
                                }

                                // Logs the entry key, a 10-character joiner, the Error and a
                                // one-character suffix. The failure does not reach the caller and
                                // does not change the result.
                                @Override
                                public void onError(Error error) {
                                    char[] cArray16 = new char[28];
                                    cArray16[25] = (char) (0x2dc2 ^ 0x2d8f);
                                    cArray16[1] = (char) (cArray16[25] ^ 0x28);
                                    cArray16[24] = (char) (cArray16[1] ^ 0x36);
                                    cArray16[0] = (char) (cArray16[1] ^ 0x21);
                                    cArray16[19] = (char) (cArray16[24] ^ 0x3a);
                                    cArray16[4] = (char) (cArray16[25] ^ 0x2a);
                                    cArray16[22] = (char) (cArray16[19] ^ 0x49);
                                    cArray16[20] = (char) (cArray16[4] ^ 0x13);
                                    cArray16[3] = (char) (cArray16[25] ^ 0x28);
                                    cArray16[6] = (char) (cArray16[20] ^ 7);
                                    cArray16[11] = (char) (cArray16[19] ^ 0xf);
                                    cArray16[12] = (char) (cArray16[22] ^ 0x41);
                                    cArray16[8] = (char) (cArray16[12] ^ 4);
                                    cArray16[23] = (char) (cArray16[1] ^ 0x24);
                                    cArray16[21] = (char) (cArray16[4] ^ 0xf);
                                    cArray16[5] = (char) (cArray16[20] ^ 0x1d);
                                    cArray16[9] = (char) (cArray16[6] ^ 1);
                                    cArray16[16] = (char) (cArray16[12] ^ 5);
                                    cArray16[7] = (char) (cArray16[0] ^ 0x30);
                                    cArray16[17] = (char) (cArray16[6] ^ 0x53);
                                    cArray16[10] = (char) (cArray16[23] ^ 0x61);
                                    cArray16[14] = (char) (cArray16[23] ^ 0x2d);
                                    cArray16[15] = (char) (cArray16[4] ^ 2);
                                    cArray16[13] = (char) (cArray16[8] ^ 0xc);
                                    cArray16[26] = (char) (cArray16[4] ^ 0x5d);
                                    cArray16[18] = (char) (cArray16[23] ^ 0x36);
                                    cArray16[2] = (char) (cArray16[11] ^ 0x14);
                                    cArray16[27] = (char) (cArray16[12] ^ 0x41);
                                    String str_10 = new String(cArray16).intern();
                                    String str2 = str_10 + (String) paramEntry.getKey();
                                    char[] cArray17 = new char[10];
                                    cArray17[3] = (char) (0x2e3c ^ 0x2e4e);
                                    cArray17[6] = (char) (cArray17[3] ^ 0);
                                    cArray17[7] = (char) (cArray17[6] ^ 0x48);
                                    cArray17[0] = (char) (cArray17[6] ^ 0x5e);
                                    cArray17[9] = (char) (cArray17[0] ^ 0x77);
                                    cArray17[1] = (char) (cArray17[3] ^ 0x52);
                                    cArray17[4] = (char) (cArray17[1] ^ 0x52);
                                    cArray17[2] = (char) (cArray17[6] ^ 0x37);
                                    cArray17[5] = (char) (cArray17[9] ^ 0x34);
                                    cArray17[8] = (char) (cArray17[7] ^ 0x1a);
                                    String str_11 = new String(cArray17).intern();
                                    String str_12 = str2 + str_11 + String.valueOf(error);
                                    char[] cArray40 = new char[1];
                                    cArray40[0] = (char) (0xffffc52b ^ 0xffffc576);
                                    Logger.logDebug(str_12 + new String(cArray40).intern());
                                }
                            });
        }
    }

    /**
     * Request object for one deregistration send. Field appId holds the appID and field
     * deregistrationRequest holds the deregistration request.
     */
    protected UafOperationState buildRequest(RegistrationResponse response) throws IOException {
        // A new state object is built for each send. notifyDeregistration calls this once per
        // ParameterStore entry.
        UafOperationState uafRequest = new UafOperationState();
        // Set message appID. If not set in message then use the facet ID
        String appID = response.header.appID;
        // An empty appID is treated the same as a missing one and replaced by the facet ID of the
        // context from SdkSession.
        if (appID != null && appID.length() != 0) {
            uafRequest.appId = response.header.appID;
        } else {
            uafRequest.appId = UafMessageUtils.getFacetId(SdkSession.getInstance().getContext());
        }
        // Built after appId is chosen. The request's header is the response's own header object,
        // so its appID is the same value read above.
        uafRequest.deregistrationRequest = buildDeregistrationRequest(response);
        return uafRequest;
    }

    /**
     * Used to parse a registration result for the authenticator assertions and create
     * a deregistration request.
     */
    protected DeregistrationRequest buildDeregistrationRequest(RegistrationResponse response) throws IOException {
        // The request is filled from the registration response, so one request names every
        // authenticator from every assertion in that response.
        DeregistrationRequest deregistrationRequest = new DeregistrationRequest();
        // Shares the response's header object instead of copying it. Setting op on the next line
        // therefore also changes response.header.op, and every later call finds it already set to
        // Dereg.
        deregistrationRequest.header = response.header;
        deregistrationRequest.header.op = Operation.Dereg;
        // One entry is added per assertion. An empty assertions array yields an empty
        // authenticators array.
        List<DeregisterAuthenticator> deregisterAuthenticators = new ArrayList<DeregisterAuthenticator>();
        TlvParser parser = new TlvParser();
        for (AuthenticatorRegistrationAssertion regToAuth : response.assertions) {
            // Parsing and tag lookup repeat what registerAssertions does, so the aaid and keyID
            // here match the values stored at registration.
            TlvCollection assertionData = parser.parse(new TlvInputStream(UafMessageUtils.decodeBase64URL(regToAuth.assertion)), true);
            String aaid = new String(assertionData.getElements().get(Integer.valueOf(TlvTag.TAG_AAID.value)).value);
            byte[] keyId = assertionData.getElements().get(TlvTag.TAG_KEYID.value).value;
            DeregisterAuthenticator deregisteredAuth = new DeregisterAuthenticator();
            deregisteredAuth.aaid = aaid;
            // Uses the same uafEncodeKeyId call that produced the uid in storeAuthenticatorRecord.
            deregisteredAuth.keyID = UafMessageUtils.uafEncodeKeyId(keyId);
            deregisterAuthenticators.add(deregisteredAuth);
        }
        // toArray with an array of exactly the right size fills and returns that same array.
        deregistrationRequest.authenticators = deregisterAuthenticators.toArray(new DeregisterAuthenticator[deregisterAuthenticators.size()]);
        return deregistrationRequest;
    }

    /**
     * Shared entry point of both notify methods. It logs a banner and then either starts a new
     * RegistrationTask or, when one is still running, only logs and drops the message.
     */
    protected void executeOperation(String message, short uafOperation) {
        // All 27 entries XOR with 0, so the text is one repeated character. It is logged before
        // and after the message built next.
        char[] cArray18 = new char[27];
        cArray18[19] = (char) (0xffff9ec3 ^ 0xffff9ee9);
        cArray18[26] = (char) (cArray18[19] ^ 0);
        cArray18[22] = (char) (cArray18[26] ^ 0);
        cArray18[9] = (char) (cArray18[26] ^ 0);
        cArray18[17] = (char) (cArray18[9] ^ 0);
        cArray18[2] = (char) (cArray18[22] ^ 0);
        cArray18[12] = (char) (cArray18[26] ^ 0);
        cArray18[14] = (char) (cArray18[22] ^ 0);
        cArray18[4] = (char) (cArray18[14] ^ 0);
        cArray18[11] = (char) (cArray18[22] ^ 0);
        cArray18[7] = (char) (cArray18[22] ^ 0);
        cArray18[23] = (char) (cArray18[19] ^ 0);
        cArray18[18] = (char) (cArray18[19] ^ 0);
        cArray18[10] = (char) (cArray18[22] ^ 0);
        cArray18[6] = (char) (cArray18[17] ^ 0);
        cArray18[20] = (char) (cArray18[11] ^ 0);
        cArray18[16] = (char) (cArray18[12] ^ 0);
        cArray18[15] = (char) (cArray18[20] ^ 0);
        cArray18[3] = (char) (cArray18[20] ^ 0);
        cArray18[0] = (char) (cArray18[12] ^ 0);
        cArray18[8] = (char) (cArray18[4] ^ 0);
        cArray18[5] = (char) (cArray18[26] ^ 0);
        cArray18[21] = (char) (cArray18[22] ^ 0);
        cArray18[1] = (char) (cArray18[3] ^ 0);
        cArray18[25] = (char) (cArray18[22] ^ 0);
        cArray18[24] = (char) (cArray18[6] ^ 0);
        cArray18[13] = (char) (cArray18[8] ^ 0);
        String str_13 = new String(cArray18).intern();
        Logger.logDebug(str_13);
        // Message logged between the two repeated-character lines, built from a 27-character table
        // seeded at entry 24.
        char[] cArray19 = new char[27];
        cArray19[24] = (char) (0x340f ^ 0x344e);
        cArray19[22] = (char) (cArray19[24] ^ 0x12);
        cArray19[21] = (char) (cArray19[22] ^ 0x73);
        cArray19[8] = (char) (cArray19[24] ^ 0xf);
        cArray19[6] = (char) (cArray19[24] ^ 7);
        cArray19[16] = (char) (cArray19[8] ^ 0xb);
        cArray19[20] = (char) (cArray19[8] ^ 0x1a);
        cArray19[9] = (char) (cArray19[8] ^ 1);
        cArray19[5] = (char) (cArray19[22] ^ 0x12);
        cArray19[4] = (char) (cArray19[6] ^ 0x13);
        cArray19[23] = (char) (cArray19[22] ^ 7);
        cArray19[14] = (char) (cArray19[6] ^ 0x66);
        cArray19[0] = (char) (cArray19[8] ^ 0x1d);
        cArray19[25] = (char) (cArray19[23] ^ 6);
        cArray19[26] = (char) (cArray19[8] ^ 0x1a);
        cArray19[17] = (char) (cArray19[4] ^ 6);
        cArray19[13] = (char) (cArray19[26] ^ 0xd);
        cArray19[7] = (char) (cArray19[9] ^ 0x6f);
        cArray19[2] = (char) (cArray19[9] ^ 4);
        cArray19[15] = (char) (cArray19[5] ^ 0x13);
        cArray19[3] = (char) (cArray19[26] ^ 0x74);
        cArray19[18] = (char) (cArray19[0] ^ 6);
        cArray19[10] = (char) (cArray19[5] ^ 0x15);
        cArray19[11] = (char) (cArray19[5] ^ 8);
        cArray19[19] = (char) (cArray19[15] ^ 0x1e);
        cArray19[1] = (char) (cArray19[19] ^ 8);
        cArray19[12] = (char) (cArray19[8] ^ 8);
        String str_14 = new String(cArray19).intern();
        Logger.logDebug(str_14);
        Logger.logDebug(str_13);
        // A running task blocks new work. The message is not queued, and the caller never gets a
        // callback for it.
        if (registrationTask == null) {
            // Debug text logged when a message is accepted for processing.
            char[] cArray20 = new char[35];
            cArray20[18] = (char) (0xffffd696 ^ 0xffffd6f8);
            cArray20[32] = (char) (cArray20[18] ^ 0x40);
            cArray20[31] = (char) (cArray20[18] ^ 0xa);
            cArray20[30] = (char) (cArray20[18] ^ 0xf);
            cArray20[0] = (char) (cArray20[31] ^ 0x25);
            cArray20[25] = (char) (cArray20[32] ^ 0x41);
            cArray20[27] = (char) (cArray20[32] ^ 0x4f);
            cArray20[7] = (char) (cArray20[31] ^ 5);
            cArray20[34] = (char) (cArray20[30] ^ 0x4f);
            cArray20[17] = (char) (cArray20[32] ^ 0x40);
            cArray20[29] = (char) (cArray20[17] ^ 0xb);
            cArray20[6] = (char) (cArray20[29] ^ 0x11);
            cArray20[24] = (char) (cArray20[6] ^ 0x13);
            cArray20[33] = (char) (cArray20[34] ^ 0);
            cArray20[10] = (char) (cArray20[33] ^ 0xe);
            cArray20[1] = (char) (cArray20[10] ^ 0x53);
            cArray20[15] = (char) (cArray20[30] ^ 0x13);
            cArray20[11] = (char) (cArray20[6] ^ 0x1a);
            cArray20[12] = (char) (cArray20[17] ^ 1);
            cArray20[20] = (char) (cArray20[31] ^ 0xa);
            cArray20[19] = (char) (cArray20[17] ^ 7);
            cArray20[23] = (char) (cArray20[34] ^ 0xe);
            cArray20[8] = (char) (cArray20[25] ^ 0x1c);
            cArray20[13] = (char) (cArray20[8] ^ 7);
            cArray20[26] = (char) (cArray20[20] ^ 0x4e);
            cArray20[9] = (char) (cArray20[24] ^ 0xc);
            cArray20[28] = (char) (cArray20[19] ^ 1);
            cArray20[21] = (char) (cArray20[33] ^ 0x49);
            cArray20[22] = (char) (cArray20[21] ^ 0x4b);
            cArray20[4] = (char) (cArray20[31] ^ 7);
            cArray20[5] = (char) (cArray20[34] ^ 0xe);
            cArray20[3] = (char) (cArray20[30] ^ 0xf);
            cArray20[14] = (char) (cArray20[1] ^ 0x53);
            cArray20[2] = (char) (cArray20[34] ^ 0x57);
            cArray20[16] = (char) (cArray20[9] ^ 0x1e);
            String str_15 = new String(cArray20).intern();
            Logger.logDebug(str_15);
            // check for null
            UafOperationClient.checkNotNull(message);
            // If SdkSession.isInitialised reports false, the call only logs and returns. No task starts and no callback
            // is invoked.
            if (!SdkSession.getInstance().isInitialised()) {
                // Error text logged when the SDK session is not initialised, before the method
                // returns.
                char[] cArray21 = new char[20];
                cArray21[14] = (char) (0x25f1 ^ 0x259d);
                cArray21[16] = (char) (cArray21[14] ^ 0x16);
                cArray21[10] = (char) (cArray21[14] ^ 5);
                cArray21[18] = (char) (cArray21[16] ^ 0x1e);
                cArray21[17] = (char) (cArray21[18] ^ 1);
                cArray21[13] = (char) (cArray21[18] ^ 5);
                cArray21[5] = (char) (cArray21[10] ^ 6);
                cArray21[7] = (char) (cArray21[17] ^ 0x45);
                cArray21[4] = (char) (cArray21[13] ^ 0xf);
                cArray21[15] = (char) (cArray21[18] ^ 0xd);
                cArray21[12] = (char) (cArray21[10] ^ 0);
                cArray21[11] = (char) (cArray21[10] ^ 0x1d);
                cArray21[1] = (char) (cArray21[16] ^ 0x3e);
                cArray21[8] = (char) (cArray21[11] ^ 0x1d);
                cArray21[3] = (char) (cArray21[10] ^ 0x49);
                cArray21[0] = (char) (cArray21[7] ^ 0x73);
                cArray21[19] = (char) (cArray21[5] ^ 0x41);
                cArray21[2] = (char) (cArray21[11] ^ 0x3f);
                cArray21[9] = (char) (cArray21[10] ^ 7);
                cArray21[6] = (char) (cArray21[12] ^ 0x1d);
                String str_16 = new String(cArray21).intern();
                Logger.logError(str_16);
                return;
            }
            // Cleared on the calling thread before the task exists. A run that sets neither field
            // therefore delivers nothing to the adapter.
            expiryWarnings = null;
            confirmationOtp = null;
            // The field is set before execute, so a second call that arrives while this task runs
            // is turned away. AsyncTask requires execute to be called on the main thread.
            UafOperationClient.RegistrationTask task =
                    registrationTask = new UafOperationClient.RegistrationTask(message, uafOperation);
            // start background processing of the response
            task.execute();

        } else {
            // Debug text for a message dropped because a task is still running.
            char[] cArray22 = new char[31];
            cArray22[20] = (char) (0xffff9804 ^ 0xffff9860);
            cArray22[21] = (char) (cArray22[20] ^ 0xb);
            cArray22[26] = (char) (cArray22[21] ^ 7);
            cArray22[25] = (char) (cArray22[20] ^ 0x10);
            cArray22[29] = (char) (cArray22[21] ^ 8);
            cArray22[10] = (char) (cArray22[25] ^ 0x54);
            cArray22[9] = (char) (cArray22[29] ^ 0xc);
            cArray22[6] = (char) (cArray22[29] ^ 0x13);
            cArray22[7] = (char) (cArray22[26] ^ 9);
            cArray22[18] = (char) (cArray22[29] ^ 0x4b);
            cArray22[5] = (char) (cArray22[29] ^ 0x47);
            cArray22[8] = (char) (cArray22[20] ^ 0x17);
            cArray22[13] = (char) (cArray22[21] ^ 1);
            cArray22[2] = (char) (cArray22[9] ^ 0x12);
            cArray22[23] = (char) (cArray22[2] ^ 0x17);
            cArray22[17] = (char) (cArray22[20] ^ 3);
            cArray22[11] = (char) (cArray22[7] ^ 0x13);
            cArray22[22] = (char) (cArray22[5] ^ 0);
            cArray22[15] = (char) (cArray22[10] ^ 0x49);
            cArray22[4] = (char) (cArray22[29] ^ 4);
            cArray22[24] = (char) (cArray22[22] ^ 0x4f);
            cArray22[12] = (char) (cArray22[20] ^ 0x11);
            cArray22[30] = (char) (cArray22[7] ^ 0x4f);
            cArray22[16] = (char) (cArray22[5] ^ 0x4e);
            cArray22[27] = (char) (cArray22[30] ^ 0x47);
            cArray22[1] = (char) (cArray22[26] ^ 0x1b);
            cArray22[0] = (char) (cArray22[13] ^ 0x2f);
            cArray22[28] = (char) (cArray22[16] ^ 0);
            cArray22[3] = (char) (cArray22[22] ^ 0x4e);
            cArray22[19] = (char) (cArray22[23] ^ 0x4e);
            cArray22[14] = (char) (cArray22[13] ^ 0);
            String str_17 = new String(cArray22).intern();
            Logger.logDebug(str_17);
        }
    }

    /**
     * Starts the authenticator activity for one SessionCache entry. The intent carries uafResult
     * and the operation code and is aimed explicitly at the activity of the matching
     * ClientContext. Every failure is logged and swallowed, so onResult can go on with the next
     * entry.
     */
    protected void launchAuthenticatorActivity(String uafResult, short uafOperation, UafClientIdentifier uafIdentifier) {
        // 66-character debug prefix seeded at entry 29; the identifier is appended to it.
        char[] cArray23 = new char[66];
        cArray23[29] = (char) (0x419a ^ 0x41e9);
        cArray23[51] = (char) (cArray23[29] ^ 0x1f);
        cArray23[12] = (char) (cArray23[51] ^ 0xd);
        cArray23[47] = (char) (cArray23[29] ^ 0x32);
        cArray23[63] = (char) (cArray23[12] ^ 0x25);
        cArray23[52] = (char) (cArray23[47] ^ 0x28);
        cArray23[25] = (char) (cArray23[29] ^ 0x35);
        cArray23[16] = (char) (cArray23[12] ^ 0xf);
        cArray23[35] = (char) (cArray23[12] ^ 0xf);
        cArray23[13] = (char) (cArray23[25] ^ 0x2a);
        cArray23[36] = (char) (cArray23[52] ^ 0x49);
        cArray23[6] = (char) (cArray23[52] ^ 0x1d);
        cArray23[48] = (char) (cArray23[16] ^ 0x28);
        cArray23[61] = (char) (cArray23[13] ^ 0x4c);
        cArray23[3] = (char) (cArray23[13] ^ 9);
        cArray23[59] = (char) (cArray23[36] ^ 0x54);
        cArray23[21] = (char) (cArray23[13] ^ 0x15);
        cArray23[49] = (char) (cArray23[25] ^ 0x66);
        cArray23[34] = (char) (cArray23[16] ^ 1);
        cArray23[9] = (char) (cArray23[6] ^ 0x1b);
        cArray23[56] = (char) (cArray23[61] ^ 0);
        cArray23[40] = (char) (cArray23[49] ^ 0x45);
        cArray23[14] = (char) (cArray23[25] ^ 0x2a);
        cArray23[5] = (char) (cArray23[6] ^ 4);
        cArray23[42] = (char) (cArray23[35] ^ 0);
        cArray23[55] = (char) (cArray23[25] ^ 0x32);
        cArray23[18] = (char) (cArray23[14] ^ 0x18);
        cArray23[1] = (char) (cArray23[34] ^ 0x1b);
        cArray23[11] = (char) (cArray23[42] ^ 0xd);
        cArray23[38] = (char) (cArray23[18] ^ 0xc);
        cArray23[7] = (char) (cArray23[63] ^ 0x64);
        cArray23[65] = (char) (cArray23[14] ^ 0x4c);
        cArray23[60] = (char) (cArray23[9] ^ 7);
        cArray23[17] = (char) (cArray23[21] ^ 0x16);
        cArray23[50] = (char) (cArray23[5] ^ 0x13);
        cArray23[41] = (char) (cArray23[65] ^ 0x52);
        cArray23[37] = (char) (cArray23[52] ^ 0xc);
        cArray23[20] = (char) (cArray23[42] ^ 8);
        cArray23[58] = (char) (cArray23[42] ^ 7);
        cArray23[10] = (char) (cArray23[35] ^ 0x4e);
        cArray23[54] = (char) (cArray23[10] ^ 0x4e);
        cArray23[32] = (char) (cArray23[42] ^ 0x1a);
        cArray23[19] = (char) (cArray23[16] ^ 7);
        cArray23[43] = (char) (cArray23[25] ^ 0x27);
        cArray23[45] = (char) (cArray23[9] ^ 0x4f);
        cArray23[8] = (char) (cArray23[63] ^ 0x30);
        cArray23[31] = (char) (cArray23[32] ^ 0x18);
        cArray23[62] = (char) (cArray23[31] ^ 0x25);
        cArray23[4] = (char) (cArray23[36] ^ 0x4d);
        cArray23[46] = (char) (cArray23[9] ^ 0x3a);
        cArray23[53] = (char) (cArray23[48] ^ 0x23);
        cArray23[30] = (char) (cArray23[60] ^ 0x1d);
        cArray23[24] = (char) (cArray23[11] ^ 0x22);
        cArray23[15] = (char) (cArray23[49] ^ 0);
        cArray23[64] = (char) (cArray23[51] ^ 0x56);
        cArray23[2] = (char) (cArray23[11] ^ 0x17);
        cArray23[33] = (char) (cArray23[14] ^ 0x4c);
        cArray23[23] = (char) (cArray23[1] ^ 0x21);
        cArray23[0] = (char) (cArray23[16] ^ 0x2f);
        cArray23[28] = (char) (cArray23[4] ^ 8);
        cArray23[44] = (char) (cArray23[54] ^ 2);
        cArray23[57] = (char) (cArray23[14] ^ 0x1b);
        cArray23[26] = (char) (cArray23[41] ^ 0x52);
        cArray23[22] = (char) (cArray23[0] ^ 0x61);
        cArray23[39] = (char) (cArray23[17] ^ 0x1b);
        cArray23[27] = (char) (cArray23[48] ^ 0x34);
        // uafIdentifier.toString() is also the ClientRegistry lookup key below, so this log line
        // shows the exact key that was used.
        Logger.logDebug(new String(cArray23).intern() + uafIdentifier.toString());
        try {
            // The third argument is null. The intent carries the result and operation code built
            // by UafIntents.
            Intent uafIntent = UafIntents.createMessageIntent(uafResult, uafOperation, null);
            // The intent extras are logged before the handler lookup, so the payload shows up in
            // the log even when no activity starts.
            IntentDiagnostics.logIntentExtras(uafIntent);

            // ClientRegistry is keyed by identifier strings, as in notifyDeregistration. An
            // unknown key falls into the else branch.
            AuthenticatorEntry handler = ClientRegistry.getInstance().getAuthenticator(uafIdentifier.toString());
            // Only a handler of type ClientContext supplies the activity info needed for an explicit
            // component. A missing handler or any other type only logs, and no activity is
            // started.
            if (handler != null && handler instanceof ClientContext) {
                ClientContext clientContext = (ClientContext) handler;
                // Package and class name both come from the handler's ResolveInfo, so the explicit
                // component lets the intent reach only that activity. A null ResolveInfo would
                // throw here, and the catch below handles it.
                uafIntent.setComponent(new ComponentName(clientContext.getResolveInfo().activityInfo.packageName, clientContext.getResolveInfo().activityInfo.name));
                // Android requires FLAG_ACTIVITY_NEW_TASK when startActivity is called from a
                // Context that is not an Activity, and the context from SdkSession may not be one.
                uafIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                // 41-character debug prefix logged with the identifier just before the activity
                // starts.
                char[] cArray24 = new char[41];
                cArray24[7] = (char) (0x6a03 ^ 0x6a77);
                cArray24[6] = (char) (cArray24[7] ^ 0x1b);
                cArray24[9] = (char) (cArray24[6] ^ 9);
                cArray24[3] = (char) (cArray24[7] ^ 0x10);
                cArray24[28] = (char) (cArray24[6] ^ 0x1b);
                cArray24[5] = (char) (cArray24[9] ^ 8);
                cArray24[33] = (char) (cArray24[9] ^ 5);
                cArray24[19] = (char) (cArray24[33] ^ 0x16);
                cArray24[25] = (char) (cArray24[33] ^ 0x17);
                cArray24[17] = (char) (cArray24[6] ^ 0xa);
                cArray24[21] = (char) (cArray24[3] ^ 0x10);
                cArray24[14] = (char) (cArray24[3] ^ 0x22);
                cArray24[24] = (char) (cArray24[7] ^ 0x1a);
                cArray24[10] = (char) (cArray24[3] ^ 0x1d);
                cArray24[39] = (char) (cArray24[7] ^ 0x4e);
                cArray24[29] = (char) (cArray24[19] ^ 0x55);
                cArray24[0] = (char) (cArray24[6] ^ 0x3c);
                cArray24[15] = (char) (cArray24[28] ^ 0x54);
                cArray24[37] = (char) (cArray24[9] ^ 8);
                cArray24[23] = (char) (cArray24[37] ^ 7);
                cArray24[30] = (char) (cArray24[25] ^ 0);
                cArray24[26] = (char) (cArray24[30] ^ 0x11);
                cArray24[13] = (char) (cArray24[7] ^ 0x35);
                cArray24[40] = (char) (cArray24[0] ^ 0x73);
                cArray24[2] = (char) (cArray24[33] ^ 0xd);
                cArray24[12] = (char) (cArray24[40] ^ 0x75);
                cArray24[11] = (char) (cArray24[33] ^ 0x43);
                cArray24[1] = (char) (cArray24[10] ^ 0x1c);
                cArray24[32] = (char) (cArray24[23] ^ 0x49);
                cArray24[18] = (char) (cArray24[33] ^ 0x10);
                cArray24[20] = (char) (cArray24[10] ^ 0x15);
                cArray24[27] = (char) (cArray24[39] ^ 0x54);
                cArray24[35] = (char) (cArray24[11] ^ 0x49);
                cArray24[38] = (char) (cArray24[14] ^ 0x32);
                cArray24[34] = (char) (cArray24[6] ^ 3);
                cArray24[36] = (char) (cArray24[32] ^ 0x45);
                cArray24[31] = (char) (cArray24[39] ^ 0x55);
                cArray24[4] = (char) (cArray24[10] ^ 0x59);
                cArray24[8] = (char) (cArray24[23] ^ 0);
                cArray24[16] = (char) (cArray24[35] ^ 0x1b);
                cArray24[22] = (char) (cArray24[35] ^ 0x49);
                String str_18 = new String(cArray24).intern();
                Logger.logDebug(str_18 + uafIdentifier.toString());

                // invoke the authenticator
                SdkSession.getInstance().getContext().startActivity(uafIntent);
            } else {
                // 69-character text logged with the identifier when no ClientContext handler
                // matches.
                char[] cArray25 = new char[69];
                cArray25[42] = (char) (0xfffff914 ^ 0xfffff97d);
                cArray25[35] = (char) (cArray25[42] ^ 0x1b);
                cArray25[47] = (char) (cArray25[35] ^ 6);
                cArray25[11] = (char) (cArray25[35] ^ 0x1c);
                cArray25[2] = (char) (cArray25[35] ^ 0x52);
                cArray25[68] = (char) (cArray25[42] ^ 0x49);
                cArray25[7] = (char) (cArray25[42] ^ 0xa);
                cArray25[14] = (char) (cArray25[7] ^ 5);
                cArray25[16] = (char) (cArray25[68] ^ 0x55);
                cArray25[36] = (char) (cArray25[16] ^ 0x10);
                cArray25[48] = (char) (cArray25[47] ^ 0x5a);
                cArray25[6] = (char) (cArray25[2] ^ 0);
                cArray25[56] = (char) (cArray25[47] ^ 0x54);
                cArray25[28] = (char) (cArray25[68] ^ 0x46);
                cArray25[18] = (char) (cArray25[56] ^ 0x44);
                cArray25[8] = (char) (cArray25[47] ^ 0x18);
                cArray25[55] = (char) (cArray25[47] ^ 0);
                cArray25[23] = (char) (cArray25[11] ^ 0x4e);
                cArray25[65] = (char) (cArray25[35] ^ 0x17);
                cArray25[32] = (char) (cArray25[56] ^ 0x61);
                cArray25[61] = (char) (cArray25[36] ^ 0x11);
                cArray25[63] = (char) (cArray25[56] ^ 0x46);
                cArray25[9] = (char) (cArray25[11] ^ 7);
                cArray25[19] = (char) (cArray25[36] ^ 0x45);
                cArray25[40] = (char) (cArray25[14] ^ 0x12);
                cArray25[0] = (char) (cArray25[56] ^ 0x6e);
                cArray25[33] = (char) (cArray25[35] ^ 0x34);
                cArray25[34] = (char) (cArray25[0] ^ 0x6e);
                cArray25[13] = (char) (cArray25[47] ^ 0x54);
                cArray25[53] = (char) (cArray25[19] ^ 0x45);
                cArray25[29] = (char) (cArray25[8] ^ 0x15);
                cArray25[50] = (char) (cArray25[6] ^ 0x63);
                cArray25[24] = (char) (cArray25[35] ^ 0x1c);
                cArray25[25] = (char) (cArray25[13] ^ 0x4f);
                cArray25[66] = (char) (cArray25[18] ^ 0x16);
                cArray25[27] = (char) (cArray25[47] ^ 0x1d);
                cArray25[15] = (char) (cArray25[65] ^ 0xa);
                cArray25[67] = (char) (cArray25[6] ^ 0x1a);
                cArray25[52] = (char) (cArray25[34] ^ 0x49);
                cArray25[17] = (char) (cArray25[11] ^ 0);
                cArray25[12] = (char) (cArray25[17] ^ 0x1a);
                cArray25[57] = (char) (cArray25[53] ^ 0xc);
                cArray25[44] = (char) (cArray25[57] ^ 0x1d);
                cArray25[38] = (char) (cArray25[55] ^ 1);
                cArray25[59] = (char) (cArray25[12] ^ 0x11);
                cArray25[22] = (char) (cArray25[14] ^ 0x14);
                cArray25[60] = (char) (cArray25[56] ^ 0x4e);
                cArray25[54] = (char) (cArray25[15] ^ 1);
                cArray25[37] = (char) (cArray25[66] ^ 1);
                cArray25[45] = (char) (cArray25[67] ^ 0x5f);
                cArray25[58] = (char) (cArray25[16] ^ 0x11);
                cArray25[64] = (char) (cArray25[59] ^ 0xc);
                cArray25[43] = (char) (cArray25[57] ^ 7);
                cArray25[20] = (char) (cArray25[16] ^ 0x13);
                cArray25[62] = (char) (cArray25[67] ^ 0x53);
                cArray25[10] = (char) (cArray25[6] ^ 0x45);
                cArray25[4] = (char) (cArray25[40] ^ 0x35);
                cArray25[1] = (char) (cArray25[53] ^ 0xa);
                cArray25[26] = (char) (cArray25[48] ^ 0x5a);
                cArray25[31] = (char) (cArray25[22] ^ 0x27);
                cArray25[5] = (char) (cArray25[34] ^ 0x66);
                cArray25[39] = (char) (cArray25[19] ^ 0x4c);
                cArray25[46] = (char) (cArray25[10] ^ 0xb);
                cArray25[30] = (char) (cArray25[38] ^ 0x55);
                cArray25[3] = (char) (cArray25[43] ^ 0x3b);
                cArray25[51] = (char) (cArray25[25] ^ 3);
                cArray25[49] = (char) (cArray25[40] ^ 0x54);
                cArray25[41] = (char) (cArray25[8] ^ 0x4c);
                cArray25[21] = (char) (cArray25[45] ^ 0xa);
                String str_19 = new String(cArray25).intern();
                Logger.logDebug(str_19 + uafIdentifier.toString());
            }
        } catch (Throwable t) {
            // Catches any Throwable, for example ActivityNotFoundException from startActivity or a
            // failure while building the intent. It logs a fixed text and the stack trace and
            // returns normally.
            char[] cArray26 = new char[71];
            cArray26[68] = (char) (0x1fee ^ 0x1f8b);
            cArray26[49] = (char) (cArray26[68] ^ 0xa);
            cArray26[46] = (char) (cArray26[49] ^ 3);
            cArray26[37] = (char) (cArray26[68] ^ 0x45);
            cArray26[54] = (char) (cArray26[49] ^ 0x1b);
            cArray26[51] = (char) (cArray26[37] ^ 0);
            cArray26[20] = (char) (cArray26[46] ^ 0x1c);
            cArray26[24] = (char) (cArray26[54] ^ 0x1a);
            cArray26[70] = (char) (cArray26[20] ^ 4);
            cArray26[63] = (char) (cArray26[46] ^ 0x2a);
            cArray26[3] = (char) (cArray26[51] ^ 0x45);
            cArray26[8] = (char) (cArray26[46] ^ 2);
            cArray26[6] = (char) (cArray26[46] ^ 5);
            cArray26[33] = (char) (cArray26[20] ^ 4);
            cArray26[13] = (char) (cArray26[3] ^ 0xa);
            cArray26[11] = (char) (cArray26[63] ^ 0x2e);
            cArray26[61] = (char) (cArray26[54] ^ 0x21);
            cArray26[41] = (char) (cArray26[70] ^ 0x54);
            cArray26[9] = (char) (cArray26[20] ^ 0x50);
            cArray26[25] = (char) (cArray26[3] ^ 2);
            cArray26[39] = (char) (cArray26[11] ^ 0x29);
            cArray26[36] = (char) (cArray26[13] ^ 0x16);
            cArray26[66] = (char) (cArray26[68] ^ 9);
            cArray26[14] = (char) (cArray26[33] ^ 3);
            cArray26[55] = (char) (cArray26[51] ^ 0x45);
            cArray26[48] = (char) (cArray26[41] ^ 0);
            cArray26[30] = (char) (cArray26[9] ^ 0);
            cArray26[53] = (char) (cArray26[63] ^ 0x3e);
            cArray26[64] = (char) (cArray26[13] ^ 0x4f);
            cArray26[32] = (char) (cArray26[41] ^ 0x4f);
            cArray26[21] = (char) (cArray26[36] ^ 0x18);
            cArray26[12] = (char) (cArray26[61] ^ 0x27);
            cArray26[22] = (char) (cArray26[70] ^ 6);
            cArray26[60] = (char) (cArray26[33] ^ 0x54);
            cArray26[28] = (char) (cArray26[33] ^ 0x1b);
            cArray26[31] = (char) (cArray26[24] ^ 0);
            cArray26[59] = (char) (cArray26[28] ^ 3);
            cArray26[58] = (char) (cArray26[33] ^ 0x15);
            cArray26[26] = (char) (cArray26[54] ^ 0x54);
            cArray26[19] = (char) (cArray26[21] ^ 4);
            cArray26[67] = (char) (cArray26[63] ^ 0x2f);
            cArray26[52] = (char) (cArray26[46] ^ 9);
            cArray26[56] = (char) (cArray26[46] ^ 0x1e);
            cArray26[57] = (char) (cArray26[58] ^ 0xf);
            cArray26[0] = (char) (cArray26[70] ^ 0x31);
            cArray26[40] = (char) (cArray26[39] ^ 7);
            cArray26[23] = (char) (cArray26[48] ^ 0x49);
            cArray26[15] = (char) (cArray26[49] ^ 1);
            cArray26[4] = (char) (cArray26[32] ^ 0x1f);
            cArray26[27] = (char) (cArray26[13] ^ 9);
            cArray26[62] = (char) (cArray26[3] ^ 0x24);
            cArray26[45] = (char) (cArray26[56] ^ 7);
            cArray26[17] = (char) (cArray26[59] ^ 0x1c);
            cArray26[44] = (char) (cArray26[27] ^ 0x15);
            cArray26[47] = (char) (cArray26[6] ^ 0x1d);
            cArray26[18] = (char) (cArray26[67] ^ 0x1b);
            cArray26[69] = (char) (cArray26[30] ^ 0x4e);
            cArray26[50] = (char) (cArray26[31] ^ 0);
            cArray26[34] = (char) (cArray26[44] ^ 0x1a);
            cArray26[16] = (char) (cArray26[32] ^ 0x4f);
            cArray26[10] = (char) (cArray26[23] ^ 0x1d);
            cArray26[29] = (char) (cArray26[53] ^ 0xa);
            cArray26[7] = (char) (cArray26[59] ^ 3);
            cArray26[35] = (char) (cArray26[27] ^ 0);
            cArray26[2] = (char) (cArray26[68] ^ 6);
            cArray26[5] = (char) (cArray26[54] ^ 0);
            cArray26[42] = (char) (cArray26[22] ^ 0);
            cArray26[1] = (char) (cArray26[60] ^ 0x58);
            cArray26[43] = (char) (cArray26[52] ^ 0);
            cArray26[65] = (char) (cArray26[18] ^ 0x11);
            cArray26[38] = (char) (cArray26[54] ^ 0x21);
            String str_20 = new String(cArray26).intern();
            Logger.logError(str_20);
            Logger.logError(Logger.getStackTrace(t));
        }
    }
}
