/*
 * Registers one authenticator after another through an external ASM that is reached by launching
 * an activity, and can later deregister the keys that run created. register calls registerCurrent,
 * which builds an ASM register request for the authenticator at nextIndex and starts
 * UafAsmRegisterActivity; the answer comes back through onUafRegistrationComplete or
 * onUafRegistrationFailed. A successful response is parsed on an AsyncTask, and handleResult
 * either advances nextIndex and registers the next authenticator or passes every registration
 * entry to the registration callback. sendRequest walks a second cursor, index, from 0 up to
 * nextIndex, starting UafAsmDeregisterActivity for each entry that has a key ID and chaining
 * through onUafDeregistrationComplete. Both walks read the authenticator ID array and the
 * registration list at the same position, so the two must stay in the same order.
 */
package com.qualevik.fido.client.sdk.reg;

import android.content.Intent;
import android.os.AsyncTask;

import com.qualevik.fido.client.sdk.authenticators.AuthResult;
import com.qualevik.fido.client.sdk.matching.AuthenticatorGroup;
import com.qualevik.fido.client.sdk.authenticators.AuthenticatorSession;
import com.qualevik.fido.client.sdk.authenticators.CancellableOperation;
import com.qualevik.fido.client.sdk.authenticators.CompletionResult;
import com.qualevik.fido.client.sdk.authenticators.IntentAsmAuthenticator;
import com.qualevik.fido.client.sdk.authenticators.RegistrationOperation;
import com.qualevik.fido.client.sdk.core.Error;
import com.qualevik.fido.client.sdk.core.IExternalUafRegistrationCallback;
import com.qualevik.fido.client.sdk.core.IUafDeregistrationCallback;
import com.qualevik.fido.client.sdk.core.context.SdkSession;
import com.qualevik.fido.client.sdk.dereg.DeregistrationNotifier;
import com.qualevik.fido.client.sdk.dereg.UafAsmDeregisterActivity;
import com.qualevik.fido.client.sdk.exception.UafProcessingException;
import com.qualevik.fido.client.sdk.model.AsmAuthenticatorInfo;
import com.qualevik.fido.client.sdk.model.Authenticator;
import com.qualevik.fido.client.sdk.model.DeregisterAsmRequest;
import com.qualevik.fido.client.sdk.model.DeregisterIn;
import com.qualevik.fido.client.sdk.model.RegisterAsmRequest;
import com.qualevik.fido.client.sdk.model.RegisterAsmResponse;
import com.qualevik.fido.client.sdk.model.RegisterIn;
import com.qualevik.fido.client.sdk.model.RegistrationRequest;
import com.qualevik.fido.client.sdk.model.Version;
import com.qualevik.fido.client.sdk.tlv.TlvTag;
import com.qualevik.fido.client.sdk.uaf.UafMessageUtils;
import com.qualevik.fido.client.sdk.uaf.asm.AsmRequestFactory;
import com.qualevik.fido.client.sdk.uaf.asm.AsmVersionSelector;
import com.qualevik.fido.client.sdk.uaf.asm.ParameterStore;
import com.qualevik.fido.client.sdk.uaf.intent.UafIntents;
import app.logging.Logger;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves as the callback target for both activities it starts: it hands itself to
 * RegistrationCallbackDispatcher before each register launch and to DeregistrationNotifier before
 * each deregister launch, so activity results return to this instance. Progress is kept in the
 * instance cursors nextIndex and index. One instance therefore carries a single registration run
 * and its rollback, and a second run on the same instance would overwrite those cursors.
 */
public class UafAsmRegistration extends AbstractRegistrationOperation<AuthResult> implements IExternalUafRegistrationCallback, IUafDeregistrationCallback {

    /**
     * Ranks attestation types by TLV tag value, and selectAttestationType prefers the larger
     * number. The ranking is full basic attestation first, then surrogate basic, then ECDAA. The
     * initial capacity of 3 matches the three entries put in the static block below.
     */
    static private final Map<Integer, Integer> ATTESTATION_PRIORITY = new HashMap<Integer, Integer>(3);

    static {
        ATTESTATION_PRIORITY.put(TlvTag.TAG_ATTESTATION_ECDAA.value, 1);
        ATTESTATION_PRIORITY.put(TlvTag.TAG_ATTESTATION_BASIC_SURROGATE.value, 2);
        ATTESTATION_PRIORITY.put(TlvTag.TAG_ATTESTATION_BASIC_FULL.value, 3);
    }

    /**
     * Handles one ASM register response: doInBackground parses it and passes it on off the main
     * thread, and onPostExecute gives the resulting Error to handleResult, which either continues
     * the run or ends it. It is an inner class because it reads and writes the outer gson,
     * nextIndex and responseTask.
     */
    protected class RegistrationResponseTask extends AsyncTask<Void, Void, Error> {

        /**
         * Raw JSON text that the ASM returned for a single register request. parseAndRegister
         * parses it with Gson.
         */
        private String responseJson;

        RegistrationResponseTask(String responseJson) {
            this.responseJson = responseJson;
        }

        @Override
        protected Error doInBackground(Void... params) {
            // Runs on the AsyncTask worker thread, so parsing and processing the response never
            // block the main thread. The empty varargs are only passed through.
            return processResponse(params);
        }

        @Override
        protected void onPostExecute(Error error) {
            // Runs on the main thread once doInBackground has returned, so the registerCurrent
            // call made from handleResult, and the activity launch that follows, happen there.
            handleResult(error);
        }

        @Override
        protected void onCancelled() {
            // A cancelled task never reaches onPostExecute, so the reference is dropped here
            // instead. No callback is made on this path, and the run simply stops.
            responseTask = null;
        }

        /**
         * Turns every outcome into an Error instead of throwing, so onPostExecute always gets a
         * value. Success gives NO_ERROR, a UafProcessingException gives its own error, and
         * anything else gives UNEXPECTED_ERROR. That last case covers a Gson parse failure and a
         * missing registration entry.
         */
        protected Error processResponse(Void... params) {
            try {
                parseAndRegister();
            } catch (UafProcessingException e) {
                // A fixed log prefix is built one character at a time, and each slot is computed
                // from a slot set earlier, so a slot must be written before any later line reads
                // it. The logged line is this prefix, then the error text, then a one-character
                // suffix.
                char[] cs = new char[38];
                cs[5] = (char) (0x2350 ^ 0x2339);
                cs[24] = (char) (cs[5] ^ 0);
                cs[33] = (char) (cs[5] ^ 6);
                cs[36] = (char) (cs[5] ^ 0x49);
                cs[26] = (char) (cs[33] ^ 0xa);
                cs[22] = (char) (cs[5] ^ 0xf);
                cs[0] = (char) (cs[33] ^ 0x29);
                cs[7] = (char) (cs[0] ^ 0x23);
                cs[30] = (char) (cs[24] ^ 0x2c);
                cs[32] = (char) (cs[36] ^ 0x52);
                cs[35] = (char) (cs[26] ^ 0x5f);
                cs[34] = (char) (cs[32] ^ 0);
                cs[28] = (char) (cs[30] ^ 0x6b);
                cs[14] = (char) (cs[24] ^ 0x1d);
                cs[15] = (char) (cs[35] ^ 0x48);
                cs[9] = (char) (cs[32] ^ 0);
                cs[25] = (char) (cs[28] ^ 0x42);
                cs[19] = (char) (cs[7] ^ 0xa);
                cs[31] = (char) (cs[33] ^ 0x1d);
                cs[20] = (char) (cs[22] ^ 8);
                cs[13] = (char) (cs[5] ^ 0x1a);
                cs[10] = (char) (cs[5] ^ 0xc);
                cs[17] = (char) (cs[0] ^ 0x32);
                cs[27] = (char) (cs[20] ^ 0xa);
                cs[12] = (char) (cs[7] ^ 0xc);
                cs[3] = (char) (cs[30] ^ 0x24);
                cs[4] = (char) (cs[3] ^ 0xd);
                cs[6] = (char) (cs[17] ^ 7);
                cs[8] = (char) (cs[36] ^ 0);
                cs[21] = (char) (cs[8] ^ 0);
                cs[29] = (char) (cs[22] ^ 0x46);
                cs[2] = (char) (cs[22] ^ 8);
                cs[23] = (char) (cs[21] ^ 0x41);
                cs[1] = (char) (cs[24] ^ 0);
                cs[11] = (char) (cs[0] ^ 0x21);
                cs[16] = (char) (cs[24] ^ 8);
                cs[18] = (char) (cs[2] ^ 7);
                cs[37] = (char) (cs[3] ^ 0x3a);
                String prefix = new String(cs).intern();
                String errorText = String.valueOf(e.getError());
                char[] cs1 = {(char) (0xffffec5f ^ 0xffffec02)};
                Logger.logError(prefix + errorText + new String(cs1).intern());
                // The exception's own error is returned, so handleResult reports the specific
                // failure through wrapError instead of a generic one.
                return e.getError();
            } catch (Throwable t) {
                // An unexpected Throwable has no Error of its own, so a fixed message and the full
                // stack trace are logged before UNEXPECTED_ERROR is returned.
                char[] cs = new char[46];
                cs[8] = (char) (0xffffcf1b ^ 0xffffcf75);
                cs[2] = (char) (cs[8] ^ 0xd);
                cs[15] = (char) (cs[8] ^ 0);
                cs[30] = (char) (cs[2] ^ 0x10);
                cs[29] = (char) (cs[15] ^ 7);
                cs[23] = (char) (cs[15] ^ 0x4e);
                cs[33] = (char) (cs[30] ^ 1);
                cs[18] = (char) (cs[30] ^ 6);
                cs[31] = (char) (cs[15] ^ 0xb);
                cs[21] = (char) (cs[18] ^ 0x1b);
                cs[41] = (char) (cs[18] ^ 1);
                cs[42] = (char) (cs[30] ^ 0x1a);
                cs[28] = (char) (cs[15] ^ 2);
                cs[17] = (char) (cs[8] ^ 0xa);
                cs[26] = (char) (cs[8] ^ 0);
                cs[19] = (char) (cs[21] ^ 0x1c);
                cs[38] = (char) (cs[33] ^ 6);
                cs[10] = (char) (cs[31] ^ 0x11);
                cs[7] = (char) (cs[21] ^ 1);
                cs[6] = (char) (cs[18] ^ 0x1c);
                cs[40] = (char) (cs[21] ^ 0xf);
                cs[1] = (char) (cs[30] ^ 0xb);
                cs[37] = (char) (cs[15] ^ 0x1d);
                cs[36] = (char) (cs[28] ^ 5);
                cs[0] = (char) (cs[6] ^ 0x2c);
                cs[13] = (char) (cs[19] ^ 0x1d);
                cs[34] = (char) (cs[42] ^ 0xc);
                cs[32] = (char) (cs[30] ^ 0x53);
                cs[9] = (char) (cs[31] ^ 0x45);
                cs[44] = (char) (cs[28] ^ 2);
                cs[35] = (char) (cs[13] ^ 8);
                cs[45] = (char) (cs[35] ^ 0x49);
                cs[16] = (char) (cs[10] ^ 0x54);
                cs[14] = (char) (cs[28] ^ 0x1b);
                cs[43] = (char) (cs[29] ^ 6);
                cs[24] = (char) (cs[14] ^ 0x11);
                cs[11] = (char) (cs[15] ^ 6);
                cs[5] = (char) (cs[42] ^ 0x1d);
                cs[12] = (char) (cs[38] ^ 6);
                cs[27] = (char) (cs[21] ^ 0xf);
                cs[22] = (char) (cs[37] ^ 0x14);
                cs[25] = (char) (cs[43] ^ 6);
                cs[3] = (char) (cs[38] ^ 0x11);
                cs[20] = (char) (cs[38] ^ 0x1d);
                cs[39] = (char) (cs[23] ^ 0x52);
                cs[4] = (char) (cs[39] ^ 2);
                Logger.logError(new String(cs).intern());
                Logger.logError(Logger.getStackTrace(t));
                return Error.UNEXPECTED_ERROR;
            }
            return Error.NO_ERROR;
        }

        protected void parseAndRegister() throws Exception {
            // Gson fills RegisterAsmResponse from the JSON by matching field names. Malformed JSON
            // throws here, and processResponse turns that into UNEXPECTED_ERROR.
            RegisterAsmResponse resp = gson.fromJson(responseJson, RegisterAsmResponse.class);
            // AsmRegistrationProcessor is built around this one response. It only receives the
            // entry for the authenticator whose request produced it.
            RegistrationProcessor processor = new AsmRegistrationProcessor(resp);
            // The list holds exactly one entry, the one at nextIndex, because each response
            // belongs to a single authenticator. nextIndex must not change between the request
            // launch and this point, or the response would be applied to the wrong entry.
            List<RegistrationEntry> entries = new ArrayList<RegistrationEntry>(1);
            entries.add(currentAuthenticator());
            processor.registerAll(entries);
        }

        /**
         * Continues or ends the registration run depending on the Error returned by
         * processResponse. It is reached only through onPostExecute.
         */
        protected void handleResult(Error error) {
            // Cleared first so the finished task is not held. The next onUafRegistrationComplete
            // creates a fresh task, because an AsyncTask instance can be executed only once.
            responseTask = null;
            // Fixed debug message, built in the same slot-by-slot way as the log prefixes.
            char[] cs = new char[34];
            cs[26] = (char) (0xfffff3bb ^ 0xfffff39b);
            cs[5] = (char) (cs[26] ^ 0x49);
            cs[0] = (char) (cs[26] ^ 0x66);
            cs[30] = (char) (cs[0] ^ 0x25);
            cs[22] = (char) (cs[30] ^ 0x13);
            cs[29] = (char) (cs[22] ^ 0x15);
            cs[25] = (char) (cs[30] ^ 0x17);
            cs[2] = (char) (cs[22] ^ 0x1e);
            cs[19] = (char) (cs[2] ^ 1);
            cs[3] = (char) (cs[5] ^ 8);
            cs[21] = (char) (cs[26] ^ 0);
            cs[7] = (char) (cs[25] ^ 0x11);
            cs[6] = (char) (cs[25] ^ 7);
            cs[20] = (char) (cs[5] ^ 7);
            cs[10] = (char) (cs[26] ^ 0x45);
            cs[16] = (char) (cs[7] ^ 4);
            cs[15] = (char) (cs[5] ^ 0x1b);
            cs[12] = (char) (cs[20] ^ 7);
            cs[1] = (char) (cs[3] ^ 8);
            cs[32] = (char) (cs[29] ^ 0x11);
            cs[33] = (char) (cs[26] ^ 0x45);
            cs[18] = (char) (cs[6] ^ 0x1a);
            cs[24] = (char) (cs[25] ^ 7);
            cs[23] = (char) (cs[32] ^ 0x1b);
            cs[8] = (char) (cs[2] ^ 0x4e);
            cs[13] = (char) (cs[6] ^ 0);
            cs[11] = (char) (cs[8] ^ 0x47);
            cs[4] = (char) (cs[7] ^ 9);
            cs[27] = (char) (cs[29] ^ 0);
            cs[9] = (char) (cs[7] ^ 0x37);
            cs[31] = (char) (cs[11] ^ 0x12);
            cs[14] = (char) (cs[13] ^ 7);
            cs[17] = (char) (cs[0] ^ 0x32);
            cs[28] = (char) (cs[24] ^ 0xb);
            Logger.logDebug(new String(cs).intern());
            // A code of 0 counts as success. Any other code stops the run and reports the failure
            // for the authenticator at the unchanged nextIndex.
            if (error.getCode() == 0) {
                // Example with three authenticator IDs: successive successes move nextIndex from 0
                // to 1 to 2, calling registerCurrent each time. The third success makes it 3,
                // which is not below 3, so the completion branch runs. nextIndex then equals the
                // array length, and the length test in deregisterNext keeps it from being used as
                // an index.
                nextIndex++;
                if (nextIndex < getAuthenticatorIds().length) {
                    registerCurrent();
                } else {
                    // Reports every registration entry at once, tagged with the set index taken
                    // from the operation context.
                    getCallback().onAuthenticatorsAvailable(getContext().setIndex, new CompletionResult<RegistrationEntry>(getRegistrations()));
                }
            } else {
                // Failure branch. The logged line joins a fixed prefix, the ID of the
                // authenticator that failed, a fixed separator, the error text and a one-character
                // suffix.
                char[] cs1 = new char[35];
                cs1[9] = (char) (0xffff8b9b ^ 0xffff8be9);
                cs1[13] = (char) (cs1[9] ^ 1);
                cs1[1] = (char) (cs1[9] ^ 0x1b);
                cs1[3] = (char) (cs1[13] ^ 0x12);
                cs1[21] = (char) (cs1[13] ^ 0x53);
                cs1[4] = (char) (cs1[1] ^ 5);
                cs1[26] = (char) (cs1[1] ^ 0x1b);
                cs1[10] = (char) (cs1[21] ^ 0x45);
                cs1[29] = (char) (cs1[10] ^ 0x24);
                cs1[15] = (char) (cs1[3] ^ 0x13);
                cs1[25] = (char) (cs1[3] ^ 0xe);
                cs1[24] = (char) (cs1[15] ^ 0);
                cs1[33] = (char) (cs1[13] ^ 0x49);
                cs1[31] = (char) (cs1[24] ^ 0x3b);
                cs1[6] = (char) (cs1[31] ^ 0x3a);
                cs1[23] = (char) (cs1[25] ^ 0x1d);
                cs1[11] = (char) (cs1[26] ^ 0x15);
                cs1[18] = (char) (cs1[15] ^ 0x1b);
                cs1[0] = (char) (cs1[15] ^ 0x34);
                cs1[20] = (char) (cs1[18] ^ 7);
                cs1[17] = (char) (cs1[20] ^ 0x1a);
                cs1[8] = (char) (cs1[1] ^ 0x49);
                cs1[27] = (char) (cs1[20] ^ 0x40);
                cs1[28] = (char) (cs1[15] ^ 0x52);
                cs1[7] = (char) (cs1[29] ^ 0x24);
                cs1[16] = (char) (cs1[4] ^ 0xd);
                cs1[14] = (char) (cs1[7] ^ 0x11);
                cs1[2] = (char) (cs1[13] ^ 0x1d);
                cs1[12] = (char) (cs1[8] ^ 0x49);
                cs1[32] = (char) (cs1[6] ^ 0x37);
                cs1[34] = (char) (cs1[1] ^ 0x49);
                cs1[5] = (char) (cs1[27] ^ 0x47);
                cs1[19] = (char) (cs1[8] ^ 0x4f);
                cs1[22] = (char) (cs1[10] ^ 0);
                cs1[30] = (char) (cs1[24] ^ 0x33);
                String prefix = new String(cs1).intern();
                String name = currentAuthenticatorName();
                char[] cs2 = new char[8];
                cs2[4] = (char) (0xffffa987 ^ 0xffffa9f5);
                cs2[5] = (char) (cs2[4] ^ 0x48);
                cs2[2] = (char) (cs2[4] ^ 0);
                cs2[7] = (char) (cs2[5] ^ 0x61);
                cs2[3] = (char) (cs2[2] ^ 0x1d);
                cs2[1] = (char) (cs2[7] ^ 0x29);
                cs2[6] = (char) (cs2[2] ^ 0x52);
                cs2[0] = (char) (cs2[7] ^ 0x1e);
                String separator = new String(cs2).intern();
                String errorText = String.valueOf(error);
                char[] cs3 = {(char) (0x8bc ^ 0x8e1)};
                Logger.logError(prefix + name + separator + errorText + new String(cs3).intern());
                // wrapError attaches the model of the authenticator at nextIndex, so the caller
                // learns which authenticator failed. The run ends here without moving nextIndex.
                getCallback().onError(wrapError(error));
            }
        }
    }

    /**
     * The response task in flight, or null when none is running. handleResult and onCancelled
     * reset it.
     */
    private RegistrationResponseTask responseTask;
    /**
     * One Gson instance serves both purposes: it serializes outgoing register and deregister
     * requests and parses incoming register responses.
     */
    private Gson gson = new Gson();
    /**
     * Deregistration cursor into both getRegistrations() and getAuthenticatorIds(). sendRequest
     * sets it to 0 and deregisterNext advances it by one per step.
     */
    private int index = 0;
    /**
     * Registration cursor. It gives the position of the authenticator being registered, grows only
     * after a successful response, and is also the inclusive upper bound of the deregistration
     * walk.
     */
    private int nextIndex = 0;
    /**
     * Set by sendRequest. A deregistration run ends with one onError call on it: null on
     * completion, or an Error on failure.
     */
    private CancellableOperation.OperationErrorCallback deregistrationCallback;

    // Select a preferred attestationCode
    private short selectAttestationType(AsmAuthenticatorInfo info) {
        // Starts from the first listed type and replaces it only when a later type ranks strictly
        // higher, so ties keep the earlier type. Example: [BASIC_FULL, ECDAA] keeps BASIC_FULL, 3
        // against 1. [unlisted, ECDAA] switches to ECDAA, 1 against 0. Two unlisted types keep the
        // first.
        short priAt = info.attestationTypes[0];
        for (int i=1; i<info.attestationTypes.length; i++) {
            if (attestationPriority(info.attestationTypes[i]) > attestationPriority(priAt))
                priAt = info.attestationTypes[i];
        }
        return priAt;
    }

    // Types without an entry in ATTESTATION_PRIORITY rank below every listed type.
    private static int attestationPriority(short type) {
        // The short is widened to int to match the map's Integer keys. Passing the short directly
        // would box it as a Short, which never equals an Integer key, so every lookup would return
        // null.
        Integer priority = ATTESTATION_PRIORITY.get((int) type);
        return priority == null ? 0 : priority;
    }

    /**
     * Serializes a deregister request and gives it to UafAsmDeregisterActivity together with the
     * ASM identifier. The method returns right after the launch; the outcome arrives later through
     * onUafDeregistrationComplete or onUafDeregistrationFailed.
     */
    protected void startDeregisterActivity(DeregisterAsmRequest request) {
        // Fixed debug prefix that is logged in front of the ASM identifier, built in the same
        // slot-by-slot way.
        char[] cs = new char[57];
        cs[30] = (char) (0x17c9 ^ 0x17ba);
        cs[36] = (char) (cs[30] ^ 7);
        cs[29] = (char) (cs[36] ^ 0x11);
        cs[1] = (char) (cs[30] ^ 0x16);
        cs[39] = (char) (cs[29] ^ 0);
        cs[0] = (char) (cs[29] ^ 0x36);
        cs[38] = (char) (cs[29] ^ 0x45);
        cs[7] = (char) (cs[0] ^ 0x21);
        cs[48] = (char) (cs[39] ^ 0x30);
        cs[19] = (char) (cs[1] ^ 0x45);
        cs[23] = (char) (cs[48] ^ 0x20);
        cs[37] = (char) (cs[1] ^ 0xa);
        cs[52] = (char) (cs[39] ^ 0x24);
        cs[11] = (char) (cs[38] ^ 0x53);
        cs[41] = (char) (cs[7] ^ 6);
        cs[13] = (char) (cs[30] ^ 1);
        cs[2] = (char) (cs[0] ^ 0x3d);
        cs[27] = (char) (cs[36] ^ 0x54);
        cs[9] = (char) (cs[0] ^ 0x34);
        cs[51] = (char) (cs[1] ^ 0x45);
        cs[24] = (char) (cs[9] ^ 2);
        cs[5] = (char) (cs[11] ^ 0x17);
        cs[21] = (char) (cs[51] ^ 0x45);
        cs[40] = (char) (cs[48] ^ 0x2d);
        cs[54] = (char) (cs[41] ^ 0x39);
        cs[35] = (char) (cs[52] ^ 0x61);
        cs[12] = (char) (cs[30] ^ 7);
        cs[49] = (char) (cs[13] ^ 0x33);
        cs[44] = (char) (cs[38] ^ 0x4e);
        cs[42] = (char) (cs[13] ^ 0x17);
        cs[47] = (char) (cs[11] ^ 0x53);
        cs[53] = (char) (cs[48] ^ 6);
        cs[4] = (char) (cs[24] ^ 0x45);
        cs[56] = (char) (cs[21] ^ 0x45);
        cs[26] = (char) (cs[47] ^ 0x54);
        cs[8] = (char) (cs[0] ^ 0x36);
        cs[15] = (char) (cs[26] ^ 0);
        cs[20] = (char) (cs[23] ^ 7);
        cs[14] = (char) (cs[0] ^ 0x32);
        cs[55] = (char) (cs[29] ^ 0x5f);
        cs[32] = (char) (cs[52] ^ 0x20);
        cs[31] = (char) (cs[0] ^ 0x20);
        cs[25] = (char) (cs[14] ^ 0x12);
        cs[10] = (char) (cs[4] ^ 0x49);
        cs[6] = (char) (cs[42] ^ 0);
        cs[18] = (char) (cs[25] ^ 0x1d);
        cs[43] = (char) (cs[51] ^ 0x52);
        cs[3] = (char) (cs[23] ^ 0x11);
        cs[28] = (char) (cs[53] ^ 0x3e);
        cs[33] = (char) (cs[27] ^ 0x47);
        cs[34] = (char) (cs[6] ^ 0);
        cs[16] = (char) (cs[27] ^ 0x49);
        cs[46] = (char) (cs[21] ^ 9);
        cs[22] = (char) (cs[6] ^ 0x14);
        cs[45] = (char) (cs[54] ^ 0x2c);
        cs[50] = (char) (cs[13] ^ 0x34);
        cs[17] = (char) (cs[53] ^ 0x3c);
        Logger.logDebug(new String(cs).intern() + getOperationFactory().getId());
        // The JSON is produced once and used both for the debug log and as the intent extra, so
        // the logged text is exactly what the activity receives.
        String payload = gson.toJson(request);
        char[] cs1 = new char[32];
        cs1[6] = (char) (0xffff8e78 ^ 0xffff8e0b);
        cs1[10] = (char) (cs1[6] ^ 7);
        cs1[22] = (char) (cs1[10] ^ 0x54);
        cs1[8] = (char) (cs1[10] ^ 6);
        cs1[26] = (char) (cs1[10] ^ 7);
        cs1[27] = (char) (cs1[8] ^ 0x13);
        cs1[19] = (char) (cs1[22] ^ 0x45);
        cs1[15] = (char) (cs1[22] ^ 0x52);
        cs1[0] = (char) (cs1[6] ^ 0x37);
        cs1[4] = (char) (cs1[27] ^ 6);
        cs1[29] = (char) (cs1[19] ^ 0);
        cs1[31] = (char) (cs1[6] ^ 0x53);
        cs1[1] = (char) (cs1[22] ^ 0x45);
        cs1[13] = (char) (cs1[4] ^ 9);
        cs1[3] = (char) (cs1[4] ^ 2);
        cs1[28] = (char) (cs1[1] ^ 2);
        cs1[11] = (char) (cs1[19] ^ 0xc);
        cs1[9] = (char) (cs1[31] ^ 0x41);
        cs1[18] = (char) (cs1[27] ^ 0x14);
        cs1[12] = (char) (cs1[3] ^ 0xa);
        cs1[14] = (char) (cs1[1] ^ 0x45);
        cs1[20] = (char) (cs1[13] ^ 0x1d);
        cs1[16] = (char) (cs1[19] ^ 0);
        cs1[21] = (char) (cs1[28] ^ 0x13);
        cs1[23] = (char) (cs1[18] ^ 0x18);
        cs1[17] = (char) (cs1[9] ^ 0x10);
        cs1[5] = (char) (cs1[26] ^ 0x1a);
        cs1[7] = (char) (cs1[11] ^ 0x1d);
        cs1[2] = (char) (cs1[4] ^ 0x15);
        cs1[30] = (char) (cs1[21] ^ 0x4e);
        cs1[24] = (char) (cs1[30] ^ 0x5f);
        cs1[25] = (char) (cs1[9] ^ 0x12);
        Logger.logDebug(new String(cs1).intern() + payload);
        // Registered before the launch, so a result the activity reports is already routed to this
        // instance.
        DeregistrationNotifier.getInstance().registerCallback(this);
        // Android requires FLAG_ACTIVITY_NEW_TASK when startActivity is called from a context that
        // is not an Activity, and the session context used here is not known to be one. The flag
        // is added below.
        Intent intent = new Intent(SdkSession.getInstance().getContext(), UafAsmDeregisterActivity.class);
        intent.putExtra(UafAsmDeregisterActivity.EXTRA_DEREGISTER_ASM_REQUEST, payload);
        intent.putExtra(UafAsmDeregisterActivity.EXTRA_UAF_ASM_IDENTIFIER, getOperationFactory().getId());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        SdkSession.getInstance().getContext().startActivity(intent);
    }

    /**
     * Same launch pattern as startDeregisterActivity, but for a register request. The JSON payload
     * and the ASM identifier go in as intent extras, and the answer arrives in
     * onUafRegistrationComplete or onUafRegistrationFailed.
     */
    protected void startRegisterActivity(RegisterAsmRequest request) {
        char[] cs = new char[55];
        cs[12] = (char) (0x7758 ^ 0x7739);
        cs[20] = (char) (cs[12] ^ 0x10);
        cs[4] = (char) (cs[20] ^ 0x51);
        cs[54] = (char) (cs[12] ^ 0x41);
        cs[32] = (char) (cs[20] ^ 0x14);
        cs[29] = (char) (cs[54] ^ 0x53);
        cs[14] = (char) (cs[12] ^ 8);
        cs[5] = (char) (cs[54] ^ 0x52);
        cs[27] = (char) (cs[54] ^ 0x45);
        cs[3] = (char) (cs[12] ^ 5);
        cs[30] = (char) (cs[54] ^ 0x41);
        cs[36] = (char) (cs[32] ^ 0x45);
        cs[16] = (char) (cs[29] ^ 0x1d);
        cs[42] = (char) (cs[27] ^ 0xb);
        cs[44] = (char) (cs[4] ^ 0x4c);
        cs[22] = (char) (cs[29] ^ 0x16);
        cs[34] = (char) (cs[30] ^ 0x15);
        cs[19] = (char) (cs[36] ^ 0x45);
        cs[40] = (char) (cs[12] ^ 4);
        cs[0] = (char) (cs[22] ^ 0x36);
        cs[46] = (char) (cs[20] ^ 0x24);
        cs[31] = (char) (cs[46] ^ 0x32);
        cs[37] = (char) (cs[32] ^ 0);
        cs[51] = (char) (cs[20] ^ 0x22);
        cs[45] = (char) (cs[19] ^ 0x45);
        cs[47] = (char) (cs[4] ^ 0x61);
        cs[11] = (char) (cs[4] ^ 0x52);
        cs[1] = (char) (cs[42] ^ 0xb);
        cs[21] = (char) (cs[37] ^ 0x10);
        cs[10] = (char) (cs[3] ^ 0x10);
        cs[25] = (char) (cs[32] ^ 0x45);
        cs[7] = (char) (cs[16] ^ 9);
        cs[48] = (char) (cs[0] ^ 0x15);
        cs[28] = (char) (cs[47] ^ 0x32);
        cs[35] = (char) (cs[44] ^ 3);
        cs[13] = (char) (cs[29] ^ 7);
        cs[53] = (char) (cs[35] ^ 0x55);
        cs[38] = (char) (cs[27] ^ 0x1d);
        cs[52] = (char) (cs[47] ^ 0xc);
        cs[41] = (char) (cs[52] ^ 0x3f);
        cs[49] = (char) (cs[29] ^ 0x53);
        cs[8] = (char) (cs[38] ^ 0x11);
        cs[9] = (char) (cs[20] ^ 2);
        cs[24] = (char) (cs[53] ^ 0x4e);
        cs[2] = (char) (cs[11] ^ 0x1c);
        cs[26] = (char) (cs[49] ^ 0x4d);
        cs[33] = (char) (cs[8] ^ 0x49);
        cs[15] = (char) (cs[51] ^ 0x3c);
        cs[39] = (char) (cs[51] ^ 0x27);
        cs[50] = (char) (cs[16] ^ 0x2f);
        cs[18] = (char) (cs[13] ^ 6);
        cs[17] = (char) (cs[20] ^ 0x51);
        cs[23] = (char) (cs[18] ^ 1);
        cs[6] = (char) (cs[48] ^ 0x23);
        cs[43] = (char) (cs[39] ^ 0x15);
        Logger.logDebug(new String(cs).intern() + getOperationFactory().getId());
        // This JSON string is both logged at debug level and sent as the intent extra.
        String payload = gson.toJson(request);
        char[] cs1 = new char[30];
        cs1[4] = (char) (0xffffd591 ^ 0xffffd5e2);
        cs1[24] = (char) (cs1[4] ^ 0);
        cs1[7] = (char) (cs1[4] ^ 0x12);
        cs1[8] = (char) (cs1[7] ^ 0x15);
        cs1[10] = (char) (cs1[24] ^ 0x1c);
        cs1[20] = (char) (cs1[10] ^ 0x4f);
        cs1[12] = (char) (cs1[24] ^ 0x53);
        cs1[29] = (char) (cs1[7] ^ 0x41);
        cs1[25] = (char) (cs1[7] ^ 0);
        cs1[28] = (char) (cs1[12] ^ 0x1a);
        cs1[23] = (char) (cs1[8] ^ 7);
        cs1[27] = (char) (cs1[8] ^ 0x11);
        cs1[15] = (char) (cs1[24] ^ 2);
        cs1[26] = (char) (cs1[10] ^ 8);
        cs1[22] = (char) (cs1[20] ^ 0x45);
        cs1[14] = (char) (cs1[22] ^ 0);
        cs1[18] = (char) (cs1[10] ^ 0x1c);
        cs1[2] = (char) (cs1[25] ^ 6);
        cs1[3] = (char) (cs1[20] ^ 0x49);
        cs1[6] = (char) (cs1[26] ^ 0x15);
        cs1[1] = (char) (cs1[14] ^ 0);
        cs1[21] = (char) (cs1[3] ^ 4);
        cs1[9] = (char) (cs1[27] ^ 0xc);
        cs1[17] = (char) (cs1[8] ^ 0x11);
        cs1[19] = (char) (cs1[1] ^ 0x11);
        cs1[11] = (char) (cs1[7] ^ 0xf);
        cs1[13] = (char) (cs1[10] ^ 0x1d);
        cs1[0] = (char) (cs1[4] ^ 0x21);
        cs1[5] = (char) (cs1[19] ^ 0);
        cs1[16] = (char) (cs1[20] ^ 0x55);
        Logger.logDebug(new String(cs1).intern() + payload);
        // This instance is set as the registration callback before the launch, so the activity's
        // result reaches onUafRegistrationComplete or onUafRegistrationFailed here.
        RegistrationCallbackDispatcher.getInstance().setCallback(this);
        Intent intent = new Intent(SdkSession.getInstance().getContext(), UafAsmRegisterActivity.class);
        intent.putExtra(UafAsmRegisterActivity.EXTRA_REGISTER_ASM_REQUEST, payload);
        intent.putExtra(UafAsmRegisterActivity.EXTRA_UAF_ASM_IDENTIFIER, getOperationFactory().getId());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        SdkSession.getInstance().getContext().startActivity(intent);
    }

    /**
     * Handles the entry at index. An entry without a key ID is skipped through deregisterNext;
     * otherwise the deregister activity is started. Any failure while building the request goes to
     * deregistrationCallback and ends the run, and later entries are not visited.
     */
    protected void deregisterCurrent() {
        try {
            // Raw cast of the list element. An index past the end of the registration list throws
            // and is reported as UNEXPECTED_ERROR below.
            RegistrationEntry reg = (RegistrationEntry) getRegistrations().get(index);
            // An entry with no keyId holds nothing to remove at the ASM, so no activity is started
            // and the walk moves on at once.
            if (reg.keyId == null) {
                deregisterNext();
            } else {
                // The AAID comes from the same index as the registration entry, so getAuthenticatorIds() and
                // getRegistrations() must stay in the same order.
                AsmAuthenticatorInfo info = ((IntentAsmAuthenticator) getOperationFactory()).findInfoByAaid(getAuthenticatorIds()[index]);
                Version version;
                // With UafIntents enabled, the version is the upv from the original request
                // header; otherwise the ASM's supported versions decide, as in registerCurrent.
                if (UafIntents.isEnabled()) {
                    RegistrationRequest request = getContext().getRequest();
                    version = request.header.upv;
                } else {
                    version = AsmVersionSelector.selectAsmVersion(info);
                }
                DeregisterIn input = new DeregisterIn();
                // The raw key ID is encoded with UafMessageUtils before it is placed in
                // DeregisterIn.
                input.keyID = UafMessageUtils.uafEncodeKeyId(reg.keyId);
                input.appID = getContext().appId;
                // The request is built for this authenticator's index inside its ASM, then cast to
                // DeregisterAsmRequest for serialization and launch.
                startDeregisterActivity((DeregisterAsmRequest) AsmRequestFactory.createDeregister(info.authenticatorIndex, version, input).getRequest());
            }
        } catch (UafProcessingException e) {
            char[] cs = new char[22];
            cs[17] = (char) (0x3cf4 ^ 0x3c9b);
            cs[4] = (char) (cs[17] ^ 0x1b);
            cs[15] = (char) (cs[4] ^ 6);
            cs[3] = (char) (cs[17] ^ 0x1d);
            cs[5] = (char) (cs[4] ^ 0x54);
            cs[11] = (char) (cs[15] ^ 0x16);
            cs[21] = (char) (cs[15] ^ 0x29);
            cs[7] = (char) (cs[11] ^ 5);
            cs[16] = (char) (cs[11] ^ 0x16);
            cs[20] = (char) (cs[7] ^ 0x41);
            cs[1] = (char) (cs[4] ^ 0x16);
            cs[0] = (char) (cs[16] ^ 0x33);
            cs[9] = (char) (cs[21] ^ 0x37);
            cs[19] = (char) (cs[7] ^ 0x5b);
            cs[14] = (char) (cs[21] ^ 0x1e);
            cs[12] = (char) (cs[15] ^ 0x5c);
            cs[10] = (char) (cs[7] ^ 4);
            cs[8] = (char) (cs[12] ^ 0x47);
            cs[18] = (char) (cs[21] ^ 0x29);
            cs[6] = (char) (cs[17] ^ 9);
            cs[2] = (char) (cs[19] ^ 0x55);
            cs[13] = (char) (cs[2] ^ 0x4f);
            String prefix = new String(cs).intern();
            String errorText = String.valueOf(e.getError());
            char[] cs1 = {(char) (0xffffcbde ^ 0xffffcb83)};
            Logger.logError(prefix + errorText + new String(cs1).intern());
            // The error goes to the callback's onError, which also marks the end of this
            // deregistration run.
            deregistrationCallback.onError(e.getError());
        } catch (Throwable t) {
            char[] cs = new char[44];
            cs[32] = (char) (0xffffb102 ^ 0xffffb170);
            cs[2] = (char) (cs[32] ^ 0x11);
            cs[21] = (char) (cs[32] ^ 0x17);
            cs[12] = (char) (cs[32] ^ 0);
            cs[17] = (char) (cs[2] ^ 0x14);
            cs[27] = (char) (cs[32] ^ 6);
            cs[5] = (char) (cs[21] ^ 0x11);
            cs[31] = (char) (cs[21] ^ 0x45);
            cs[37] = (char) (cs[12] ^ 6);
            cs[42] = (char) (cs[21] ^ 0xa);
            cs[1] = (char) (cs[32] ^ 0xa);
            cs[22] = (char) (cs[17] ^ 0x57);
            cs[26] = (char) (cs[2] ^ 0x11);
            cs[23] = (char) (cs[21] ^ 4);
            cs[18] = (char) (cs[17] ^ 0x1f);
            cs[14] = (char) (cs[21] ^ 0x12);
            cs[36] = (char) (cs[42] ^ 0x1c);
            cs[6] = (char) (cs[31] ^ 0x49);
            cs[24] = (char) (cs[23] ^ 3);
            cs[20] = (char) (cs[23] ^ 0xd);
            cs[38] = (char) (cs[12] ^ 0);
            cs[4] = (char) (cs[36] ^ 3);
            cs[39] = (char) (cs[24] ^ 3);
            cs[30] = (char) (cs[4] ^ 0x17);
            cs[9] = (char) (cs[4] ^ 0x50);
            cs[28] = (char) (cs[26] ^ 0x1b);
            cs[29] = (char) (cs[22] ^ 0x4e);
            cs[35] = (char) (cs[26] ^ 0x1b);
            cs[34] = (char) (cs[42] ^ 8);
            cs[11] = (char) (cs[28] ^ 1);
            cs[3] = (char) (cs[30] ^ 2);
            cs[19] = (char) (cs[21] ^ 0xc);
            cs[13] = (char) (cs[30] ^ 8);
            cs[10] = (char) (cs[21] ^ 0x11);
            cs[8] = (char) (cs[13] ^ 1);
            cs[0] = (char) (cs[18] ^ 0x2d);
            cs[15] = (char) (cs[29] ^ 0);
            cs[25] = (char) (cs[24] ^ 0xd);
            cs[16] = (char) (cs[4] ^ 0x50);
            cs[41] = (char) (cs[39] ^ 8);
            cs[7] = (char) (cs[35] ^ 6);
            cs[43] = (char) (cs[22] ^ 0x4e);
            cs[40] = (char) (cs[34] ^ 0x13);
            cs[33] = (char) (cs[1] ^ 0x1d);
            Logger.logError(new String(cs).intern());
            Logger.logError(Logger.getStackTrace(t));
            // Any other failure ends the run with UNEXPECTED_ERROR after a fixed message and the
            // stack trace are logged.
            deregistrationCallback.onError(Error.UNEXPECTED_ERROR);
        }
    }

    /**
     * The bound is inclusive: entries 0 through nextIndex are visited, stopping at the last
     * entry. Example: with nextIndex 2,
     * entries 0, 1 and 2 are processed, and any of them with a null keyId is skipped.
     */
    protected void deregisterNext() {
        index++;
        // Both tests matter. index <= nextIndex limits the walk to positions that registration
        // reached, and index < length keeps it inside the ID array when nextIndex already equals
        // the length after a complete run.
        if (index <= nextIndex && index < getAuthenticatorIds().length) {
            deregisterCurrent();
        } else {
            // The walk has ended, so a fixed debug message is logged before completion is
            // signalled.
            char[] cs = new char[20];
            cs[9] = (char) (0xffff98bf ^ 0xffff989f);
            cs[6] = (char) (cs[9] ^ 0x4f);
            cs[0] = (char) (cs[9] ^ 0x61);
            cs[14] = (char) (cs[0] ^ 0x2d);
            cs[18] = (char) (cs[9] ^ 0x44);
            cs[1] = (char) (cs[0] ^ 0x12);
            cs[5] = (char) (cs[0] ^ 0x23);
            cs[2] = (char) (cs[9] ^ 0x6d);
            cs[11] = (char) (cs[14] ^ 3);
            cs[19] = (char) (cs[2] ^ 0x63);
            cs[4] = (char) (cs[11] ^ 0x2e);
            cs[3] = (char) (cs[0] ^ 0x61);
            cs[12] = (char) (cs[5] ^ 0xf);
            cs[16] = (char) (cs[9] ^ 0x54);
            cs[8] = (char) (cs[0] ^ 0x35);
            cs[13] = (char) (cs[9] ^ 0x50);
            cs[15] = (char) (cs[11] ^ 0xa);
            cs[10] = (char) (cs[4] ^ 2);
            cs[17] = (char) (cs[4] ^ 0x24);
            cs[7] = (char) (cs[6] ^ 0x1d);
            Logger.logDebug(new String(cs).intern());
            // Indicate that the operation is complete
            deregistrationCallback.onError(null);
        }
    }

    /**
     * Builds and launches the register request for the authenticator at nextIndex. register calls
     * it first, and handleResult calls it again after each successful response.
     */
    protected void registerCurrent() {
        try {
            // Looks up the ASM details for the current authenticator ID. A failed cast or lookup
            // ends up in the catch blocks below.
            AsmAuthenticatorInfo info = currentAuthenticatorInfo();
            Version version;
            if (UafIntents.isEnabled()) {
                RegistrationRequest request = getContext().getRequest();
                version = request.header.upv;
            } else {
                version = AsmVersionSelector.selectAsmVersion(info);
            }
            // Either source can yield null. That case becomes UNSUPPORTED_VERSION instead of a
            // request being sent without a version.
            if (version == null) {
                throw new UafProcessingException(Error.UNSUPPORTED_VERSION);
            }
            RegisterIn input = new RegisterIn();
            // The app ID and final challenge come from the operation context, and the username
            // from the original registration request. All three are read again for each
            // authenticator from that same context.
            input.appID = getContext().appId;
            input.username = getContext().getRequest().username;
            input.finalChallenge = getContext().finalChallenge;
            // The preferred attestation type is chosen from the types this ASM authenticator
            // lists.
            input.attestationType = selectAttestationType(info);
            // The factory receives the authenticator's index inside its ASM. getRequest() returns
            // the object that startRegisterActivity serializes to JSON.
            startRegisterActivity((RegisterAsmRequest) AsmRequestFactory.createRegister(info.authenticatorIndex, version, input).getRequest());
        } catch (UafProcessingException e) {
            // Fixed prefix for the error log line. The error text and a one-character suffix
            // follow it.
            char[] cs = new char[29];
            cs[21] = (char) (0xffffff2d ^ 0xffffff68);
            cs[10] = (char) (cs[21] ^ 0x20);
            cs[18] = (char) (cs[10] ^ 1);
            cs[9] = (char) (cs[18] ^ 0x10);
            cs[1] = (char) (cs[18] ^ 0x37);
            cs[15] = (char) (cs[9] ^ 0x1d);
            cs[5] = (char) (cs[10] ^ 0);
            cs[8] = (char) (cs[18] ^ 0x17);
            cs[11] = (char) (cs[9] ^ 6);
            cs[14] = (char) (cs[21] ^ 0x24);
            cs[7] = (char) (cs[15] ^ 0);
            cs[17] = (char) (cs[1] ^ 0x36);
            cs[26] = (char) (cs[10] ^ 0x5f);
            cs[6] = (char) (cs[8] ^ 0x14);
            cs[12] = (char) (cs[18] ^ 0x44);
            cs[22] = (char) (cs[7] ^ 0x1b);
            cs[16] = (char) (cs[6] ^ 0xb);
            cs[27] = (char) (cs[26] ^ 0x1a);
            cs[24] = (char) (cs[9] ^ 0x1b);
            cs[2] = (char) (cs[8] ^ 0x3e);
            cs[13] = (char) (cs[11] ^ 0x14);
            cs[20] = (char) (cs[16] ^ 0x4c);
            cs[3] = (char) (cs[26] ^ 0x1a);
            cs[0] = (char) (cs[11] ^ 0x33);
            cs[4] = (char) (cs[0] ^ 0x33);
            cs[23] = (char) (cs[15] ^ 0x1b);
            cs[25] = (char) (cs[21] ^ 0x37);
            cs[19] = (char) (cs[13] ^ 0x48);
            cs[28] = (char) (cs[25] ^ 0x29);
            String prefix = new String(cs).intern();
            String errorText = String.valueOf(e.getError());
            char[] cs1 = {(char) (0x4e41 ^ 0x4e1c)};
            Logger.logError(prefix + errorText + new String(cs1).intern());
            // The error goes to the callback as it is, without the authenticator model that
            // wrapError adds on the activity-failure paths.
            getCallback().onError(e.getError());
        } catch (Throwable t) {
            char[] cs = new char[50];
            cs[30] = (char) (0xffffc98a ^ 0xffffc9e3);
            cs[16] = (char) (cs[30] ^ 0x49);
            cs[19] = (char) (cs[16] ^ 0x49);
            cs[21] = (char) (cs[16] ^ 0x45);
            cs[39] = (char) (cs[30] ^ 0xc);
            cs[36] = (char) (cs[19] ^ 0x24);
            cs[31] = (char) (cs[36] ^ 0x23);
            cs[0] = (char) (cs[19] ^ 0x2c);
            cs[32] = (char) (cs[30] ^ 0xe);
            cs[49] = (char) (cs[32] ^ 9);
            cs[15] = (char) (cs[32] ^ 9);
            cs[13] = (char) (cs[0] ^ 0x2a);
            cs[11] = (char) (cs[39] ^ 0xd);
            cs[29] = (char) (cs[36] ^ 0x20);
            cs[25] = (char) (cs[32] ^ 0x15);
            cs[2] = (char) (cs[11] ^ 0xb);
            cs[38] = (char) (cs[0] ^ 0x37);
            cs[7] = (char) (cs[31] ^ 1);
            cs[24] = (char) (cs[39] ^ 0);
            cs[3] = (char) (cs[11] ^ 0xd);
            cs[34] = (char) (cs[16] ^ 0x61);
            cs[35] = (char) (cs[32] ^ 0x34);
            cs[40] = (char) (cs[36] ^ 0x2a);
            cs[27] = (char) (cs[25] ^ 0x1d);
            cs[10] = (char) (cs[29] ^ 0x19);
            cs[8] = (char) (cs[10] ^ 0x1a);
            cs[26] = (char) (cs[30] ^ 0xf);
            cs[33] = (char) (cs[2] ^ 0x43);
            cs[45] = (char) (cs[21] ^ 4);
            cs[37] = (char) (cs[32] ^ 0x47);
            cs[5] = (char) (cs[38] ^ 6);
            cs[47] = (char) (cs[11] ^ 1);
            cs[9] = (char) (cs[45] ^ 0x41);
            cs[28] = (char) (cs[0] ^ 0x37);
            cs[18] = (char) (cs[19] ^ 1);
            cs[1] = (char) (cs[27] ^ 0x17);
            cs[42] = (char) (cs[40] ^ 0x14);
            cs[48] = (char) (cs[42] ^ 0x1c);
            cs[6] = (char) (cs[11] ^ 1);
            cs[44] = (char) (cs[9] ^ 0x52);
            cs[17] = (char) (cs[29] ^ 0x1a);
            cs[20] = (char) (cs[49] ^ 2);
            cs[46] = (char) (cs[21] ^ 0x11);
            cs[14] = (char) (cs[37] ^ 0x57);
            cs[22] = (char) (cs[26] ^ 0x46);
            cs[23] = (char) (cs[39] ^ 0x15);
            cs[43] = (char) (cs[23] ^ 4);
            cs[41] = (char) (cs[7] ^ 6);
            cs[12] = (char) (cs[36] ^ 0x3f);
            cs[4] = (char) (cs[25] ^ 2);
            // Any other failure, including an empty type list, is logged with its stack trace and
            // reported as UNEXPECTED_ERROR.
            Logger.logError(new String(cs).intern());
            Logger.logError(Logger.getStackTrace(t));
            getCallback().onError(Error.UNEXPECTED_ERROR);
        }
    }

    /**
     * Raw cast of the entry at nextIndex. It names the authenticator being registered, or the one
     * whose registration just failed.
     */
    protected RegistrationEntry<AuthResult> currentAuthenticator() {
        return (RegistrationEntry) getRegistrations().get(nextIndex);
    }

    /**
     * The authenticator ID at nextIndex. It is the AAID lookup key for currentAuthenticatorInfo
     * and also appears in error log lines.
     */
    protected String currentAuthenticatorName() {
        return getAuthenticatorIds()[nextIndex];
    }

    protected AsmAuthenticatorInfo currentAuthenticatorInfo() {
        // The operation factory is cast to IntentAsmAuthenticator. Any other factory type throws
        // ClassCastException, which registerCurrent reports as UNEXPECTED_ERROR.
        return ((IntentAsmAuthenticator) getOperationFactory()).findInfoByAaid(currentAuthenticatorName());
    }

    /**
     * Follows the current registration entry to its AuthResult's authenticator. wrapError uses
     * this model to tag outgoing errors.
     */
    protected Authenticator currentAuthenticatorModel() {
        return currentAuthenticator().entry.getAuthResult().getAuthenticator();
    }

    /**
     * Starts the deregistration walk at entry 0. The callback is stored before deregisterCurrent
     * because that call can finish or fail at once and report through it.
     */
    @Override
    public void sendRequest(int opcode, String asmRequest, CancellableOperation.OperationErrorCallback deregistrationCallback) {
        index = 0;
        this.deregistrationCallback = deregistrationCallback;
        deregisterCurrent();
    }

    /**
     * The base class runs first; registerCurrent then reads the context, the callback and the
     * authenticator IDs through the base-class getters.
     */
    @Override
    public void register(AuthenticatorGroup group, AuthenticatorSession session, RegistrationOperation.RegistrationCallback callback) {
        super.register(group, session, callback);
        registerCurrent();
    }

    /**
     * The register activity succeeded and returned ASM response JSON. Processing continues off the
     * main thread.
     */
    @Override
    public void onUafRegistrationComplete(String response) {
        // Fixed debug message logged when a response arrives.
        char[] cs = new char[49];
        cs[43] = (char) (0xcce ^ 0xcab);
        cs[32] = (char) (cs[43] ^ 0x24);
        cs[4] = (char) (cs[43] ^ 0x17);
        cs[27] = (char) (cs[32] ^ 0x2f);
        cs[24] = (char) (cs[4] ^ 6);
        cs[26] = (char) (cs[27] ^ 0x1c);
        cs[33] = (char) (cs[43] ^ 0x23);
        cs[2] = (char) (cs[43] ^ 0x23);
        cs[16] = (char) (cs[26] ^ 0x52);
        cs[37] = (char) (cs[2] ^ 0xb);
        cs[5] = (char) (cs[33] ^ 0x23);
        cs[9] = (char) (cs[37] ^ 0x39);
        cs[38] = (char) (cs[2] ^ 0x66);
        cs[10] = (char) (cs[37] ^ 0x3f);
        cs[19] = (char) (cs[33] ^ 0x32);
        cs[48] = (char) (cs[9] ^ 0x5a);
        cs[40] = (char) (cs[19] ^ 1);
        cs[18] = (char) (cs[27] ^ 7);
        cs[41] = (char) (cs[5] ^ 6);
        cs[7] = (char) (cs[4] ^ 0x1b);
        cs[23] = (char) (cs[10] ^ 0xa);
        cs[20] = (char) (cs[18] ^ 1);
        cs[36] = (char) (cs[38] ^ 0x73);
        cs[12] = (char) (cs[32] ^ 0x35);
        cs[46] = (char) (cs[16] ^ 0x45);
        cs[39] = (char) (cs[20] ^ 0x1b);
        cs[22] = (char) (cs[9] ^ 0x11);
        cs[42] = (char) (cs[18] ^ 0xa);
        cs[14] = (char) (cs[32] ^ 0x2e);
        cs[17] = (char) (cs[36] ^ 0x24);
        cs[21] = (char) (cs[10] ^ 0x52);
        cs[11] = (char) (cs[2] ^ 0x27);
        cs[25] = (char) (cs[33] ^ 0x23);
        cs[29] = (char) (cs[25] ^ 9);
        cs[0] = (char) (cs[14] ^ 0x3a);
        cs[31] = (char) (cs[48] ^ 0x7b);
        cs[28] = (char) (cs[32] ^ 0x20);
        cs[34] = (char) (cs[18] ^ 0x49);
        cs[15] = (char) (cs[43] ^ 0xb);
        cs[8] = (char) (cs[9] ^ 7);
        cs[6] = (char) (cs[2] ^ 0x21);
        cs[13] = (char) (cs[2] ^ 0x2f);
        cs[44] = (char) (cs[22] ^ 0);
        cs[47] = (char) (cs[19] ^ 0x10);
        cs[45] = (char) (cs[2] ^ 0x22);
        cs[35] = (char) (cs[2] ^ 7);
        cs[1] = (char) (cs[22] ^ 0x24);
        cs[30] = (char) (cs[29] ^ 0x4c);
        cs[3] = (char) (cs[7] ^ 0x49);
        Logger.logDebug(new String(cs).intern());
        // The raw response is stored under the ASM identifier before parsing, so it is recorded
        // even if processing it fails later.
        ParameterStore.getInstance().putValue(getOperationFactory().getId(), response);
        // A new task is made for each response. AsyncTask runs parseAndRegister on a worker thread
        // and sends the result back through onPostExecute.
        responseTask = new RegistrationResponseTask(response);
        responseTask.execute(new Void[0]);
    }

    /**
     * The ASM activity reported failure. The run stops at the current nextIndex, and the caller
     * gets the error with the authenticator model attached. No deregistration starts here.
     */
    @Override
    public void onUafRegistrationFailed(Error error) {
        char[] cs = new char[31];
        cs[8] = (char) (0xffffc267 ^ 0xffffc214);
        cs[15] = (char) (cs[8] ^ 0x1d);
        cs[18] = (char) (cs[15] ^ 0xf);
        cs[3] = (char) (cs[15] ^ 0x4e);
        cs[25] = (char) (cs[8] ^ 0x32);
        cs[28] = (char) (cs[3] ^ 0x64);
        cs[11] = (char) (cs[8] ^ 0x12);
        cs[0] = (char) (cs[25] ^ 0);
        cs[30] = (char) (cs[15] ^ 0x4e);
        cs[17] = (char) (cs[0] ^ 0x27);
        cs[16] = (char) (cs[11] ^ 0x41);
        cs[9] = (char) (cs[3] ^ 0x54);
        cs[23] = (char) (cs[3] ^ 0xe);
        cs[20] = (char) (cs[23] ^ 0x42);
        cs[27] = (char) (cs[23] ^ 0x67);
        cs[10] = (char) (cs[30] ^ 0x52);
        cs[21] = (char) (cs[30] ^ 0x45);
        cs[6] = (char) (cs[8] ^ 0x14);
        cs[24] = (char) (cs[20] ^ 0x4c);
        cs[2] = (char) (cs[17] ^ 0x2b);
        cs[7] = (char) (cs[20] ^ 5);
        cs[13] = (char) (cs[15] ^ 7);
        cs[5] = (char) (cs[27] ^ 0x2c);
        cs[26] = (char) (cs[24] ^ 0x61);
        cs[19] = (char) (cs[25] ^ 0x28);
        cs[1] = (char) (cs[11] ^ 0x32);
        cs[22] = (char) (cs[6] ^ 3);
        cs[14] = (char) (cs[8] ^ 0x1c);
        cs[4] = (char) (cs[21] ^ 0x17);
        cs[29] = (char) (cs[7] ^ 0x53);
        cs[12] = (char) (cs[17] ^ 0x12);
        String prefix = new String(cs).intern();
        // The ID of the failing authenticator is placed between the fixed prefix and separator in
        // the log line.
        String name = currentAuthenticatorName();
        char[] cs1 = new char[10];
        cs1[4] = (char) (0x4a9a ^ 0x4ae8);
        cs1[3] = (char) (cs1[4] ^ 0);
        cs1[0] = (char) (cs1[3] ^ 0x5e);
        cs1[8] = (char) (cs1[0] ^ 0xc);
        cs1[1] = (char) (cs1[4] ^ 0x52);
        cs1[7] = (char) (cs1[1] ^ 0x1a);
        cs1[2] = (char) (cs1[0] ^ 0x69);
        cs1[5] = (char) (cs1[3] ^ 0x1d);
        cs1[9] = (char) (cs1[4] ^ 0x29);
        cs1[6] = (char) (cs1[1] ^ 0x52);
        String separator = new String(cs1).intern();
        String errorText = String.valueOf(error);
        char[] cs2 = {(char) (0xffffb336 ^ 0xffffb36b)};
        Logger.logError(prefix + name + separator + errorText + new String(cs2).intern());
        getCallback().onError(wrapError(error));
    }

    /**
     * Returns a new Error made from the given one plus the model of the authenticator at
     * nextIndex, so the caller can tell which authenticator failed.
     */
    protected Error wrapError(Error error) {
        return new Error(error, currentAuthenticatorModel());
    }

    /**
     * Each successful deregistration moves on to the next entry, so deregister activities run one
     * at a time, never in parallel.
     */
    @Override
    public void onUafDeregistrationComplete() {
        char[] cs = new char[29];
        cs[22] = (char) (0xffff805d ^ 0xffff803e);
        cs[11] = (char) (cs[22] ^ 0x17);
        cs[27] = (char) (cs[22] ^ 7);
        cs[23] = (char) (cs[11] ^ 0x11);
        cs[24] = (char) (cs[22] ^ 6);
        cs[1] = (char) (cs[27] ^ 0x37);
        cs[19] = (char) (cs[27] ^ 0x17);
        cs[17] = (char) (cs[22] ^ 0xd);
        cs[8] = (char) (cs[24] ^ 2);
        cs[21] = (char) (cs[24] ^ 6);
        cs[7] = (char) (cs[11] ^ 0x11);
        cs[13] = (char) (cs[27] ^ 5);
        cs[0] = (char) (cs[11] ^ 0x35);
        cs[18] = (char) (cs[24] ^ 0x45);
        cs[6] = (char) (cs[19] ^ 1);
        cs[3] = (char) (cs[1] ^ 0x73);
        cs[2] = (char) (cs[18] ^ 0x6d);
        cs[4] = (char) (cs[6] ^ 0x36);
        cs[5] = (char) (cs[11] ^ 0x11);
        cs[10] = (char) (cs[22] ^ 0x10);
        cs[26] = (char) (cs[5] ^ 0);
        cs[28] = (char) (cs[19] ^ 0x5d);
        cs[20] = (char) (cs[13] ^ 0x14);
        cs[14] = (char) (cs[10] ^ 7);
        cs[15] = (char) (cs[18] ^ 0x49);
        cs[16] = (char) (cs[26] ^ 0xa);
        cs[12] = (char) (cs[17] ^ 0x1c);
        cs[9] = (char) (cs[20] ^ 0x1c);
        cs[25] = (char) (cs[2] ^ 0x29);
        Logger.logDebug(new String(cs).intern());
        deregisterNext();
    }

    /**
     * A failure ends the walk, and later entries are not deregistered. The callback receives an
     * Error built from the ASM's numeric ID and message text.
     */
    @Override
    public void onUafDeregistrationFailed(int errorID, String error) {
        char[] cs = new char[54];
        cs[37] = (char) (0x38cd ^ 0x3880);
        cs[14] = (char) (cs[37] ^ 0x39);
        cs[28] = (char) (cs[37] ^ 0x2c);
        cs[52] = (char) (cs[28] ^ 0x5b);
        cs[27] = (char) (cs[28] ^ 0xf);
        cs[46] = (char) (cs[52] ^ 0x14);
        cs[38] = (char) (cs[52] ^ 0x49);
        cs[15] = (char) (cs[27] ^ 7);
        cs[25] = (char) (cs[46] ^ 0x4b);
        cs[19] = (char) (cs[46] ^ 0x41);
        cs[17] = (char) (cs[25] ^ 0xb);
        cs[10] = (char) (cs[28] ^ 0x12);
        cs[13] = (char) (cs[52] ^ 0x5b);
        cs[20] = (char) (cs[28] ^ 0xf);
        cs[35] = (char) (cs[46] ^ 0x6f);
        cs[50] = (char) (cs[14] ^ 0x10);
        cs[41] = (char) (cs[50] ^ 5);
        cs[36] = (char) (cs[27] ^ 0x3d);
        cs[21] = (char) (cs[20] ^ 0x4e);
        cs[16] = (char) (cs[36] ^ 0x3c);
        cs[42] = (char) (cs[35] ^ 0x28);
        cs[24] = (char) (cs[46] ^ 0x5a);
        cs[3] = (char) (cs[16] ^ 0x4f);
        cs[44] = (char) (cs[28] ^ 4);
        cs[2] = (char) (cs[27] ^ 0x28);
        cs[18] = (char) (cs[52] ^ 0x1a);
        cs[32] = (char) (cs[46] ^ 0x6f);
        cs[33] = (char) (cs[17] ^ 0x28);
        cs[48] = (char) (cs[46] ^ 0x6d);
        cs[9] = (char) (cs[21] ^ 0x49);
        cs[43] = (char) (cs[52] ^ 0x56);
        cs[29] = (char) (cs[38] ^ 0x1f);
        cs[5] = (char) (cs[14] ^ 0x11);
        cs[22] = (char) (cs[33] ^ 0x23);
        cs[12] = (char) (cs[21] ^ 0x52);
        cs[31] = (char) (cs[27] ^ 0x3b);
        cs[7] = (char) (cs[43] ^ 9);
        cs[4] = (char) (cs[32] ^ 0x25);
        cs[51] = (char) (cs[22] ^ 0);
        cs[1] = (char) (cs[48] ^ 2);
        cs[30] = (char) (cs[19] ^ 0x4f);
        cs[8] = (char) (cs[35] ^ 0x26);
        cs[53] = (char) (cs[12] ^ 0x52);
        cs[34] = (char) (cs[46] ^ 0xe);
        cs[39] = (char) (cs[41] ^ 0x41);
        cs[11] = (char) (cs[28] ^ 0x15);
        cs[26] = (char) (cs[13] ^ 0x13);
        cs[23] = (char) (cs[43] ^ 0x14);
        cs[6] = (char) (cs[20] ^ 0x1c);
        cs[45] = (char) (cs[29] ^ 8);
        cs[0] = (char) (cs[7] ^ 0x30);
        cs[49] = (char) (cs[7] ^ 0xa);
        cs[47] = (char) (cs[37] ^ 0x6d);
        cs[40] = (char) (cs[23] ^ 0x1e);
        String prefix = new String(cs).intern();
        char[] cs1 = new char[11];
        cs1[7] = (char) (0x6184 ^ 0x61e3);
        cs1[1] = (char) (cs1[7] ^ 0x47);
        cs1[10] = (char) (cs1[7] ^ 0x47);
        cs1[8] = (char) (cs1[7] ^ 2);
        cs1[6] = (char) (cs1[10] ^ 0x41);
        cs1[0] = (char) (cs1[8] ^ 0x49);
        cs1[2] = (char) (cs1[6] ^ 0x2c);
        cs1[9] = (char) (cs1[10] ^ 0x1a);
        cs1[4] = (char) (cs1[6] ^ 0x12);
        cs1[3] = (char) (cs1[10] ^ 0x45);
        cs1[5] = (char) (cs1[3] ^ 0x16);
        // The log line contains the numeric error ID and the message text, joined by a fixed
        // string.
        Logger.logError(prefix + errorID + new String(cs1).intern() + error);
        deregistrationCallback.onError(new Error(errorID, error));
    }
}
