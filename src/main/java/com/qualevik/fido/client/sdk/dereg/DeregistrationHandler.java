/*
 * Deregisters, one account at a time, the authenticators named in a UAF deregistration request for
 * every account entry. Two indices form a nested walk: the outer one is over the account entries
 * from getCallback(), the inner one over the request's authenticators. For each pair,
 * resolveDeregisterRequest either builds an ASM deregister request or returns null to skip the
 * pair. A built request is serialised and passed to UafAsmDeregisterActivity, and the walk pauses
 * until onUafDeregistrationComplete resumes it or onUafDeregistrationFailed ends it. deregister
 * must run first, because it stores the session and callback that every later step reads.
 */
package com.qualevik.fido.client.sdk.dereg;

import android.content.Intent;

import app.logging.Logger;
import com.qualevik.fido.client.sdk.authenticators.UafOperationState;
import com.qualevik.fido.client.sdk.authenticators.CancellableOperation;
import com.qualevik.fido.client.sdk.authenticators.DeregistrationOperation;
import com.qualevik.fido.client.sdk.authenticators.IntentAsmAuthenticator;
import com.qualevik.fido.client.sdk.core.Error;
import com.qualevik.fido.client.sdk.core.IUafDeregistrationCallback;
import com.qualevik.fido.client.sdk.core.context.SdkSession;
import com.qualevik.fido.client.sdk.exception.UafProcessingException;
import com.qualevik.fido.client.sdk.model.AsmAuthenticatorInfo;
import com.qualevik.fido.client.sdk.model.Authenticator;
import com.qualevik.fido.client.sdk.model.DeregisterAsmRequest;
import com.qualevik.fido.client.sdk.model.DeregisterAuthenticator;
import com.qualevik.fido.client.sdk.model.DeregisterIn;
import com.qualevik.fido.client.sdk.model.Version;
import com.qualevik.fido.client.sdk.uaf.asm.AsmRequestFactory;
import com.qualevik.fido.client.sdk.uaf.asm.AsmVersionSelector;
import com.qualevik.fido.client.sdk.uaf.intent.UafIntents;
import com.google.gson.Gson;

/**
 * Deregisters the authenticators listed in a UAF deregistration request for each
 * registered account. Each deregister request is handed to the ASM by starting
 * {@link UafAsmDeregisterActivity}; the outcome is reported to the caller through a
 * {@link DeregistrationOperation.DeregistrationCallback}.
 */
public class DeregistrationHandler extends DeregisterBase 
        implements IUafDeregistrationCallback {

    /**
     * accountIndex selects an entry in getCallback().getEntries() and authenticatorIndex selects
     * an element of the request's authenticators array; together they mark the pair being
     * processed, and the callback methods depend on them not changing while an ASM request is in
     * flight.
     */
    private int accountIndex = 0;
    private int authenticatorIndex = 0;

    /**
     * Turns the DeregisterAsmRequest into the JSON string carried in the activity intent.
     */
    private Gson gson = new Gson();
    /**
     * Set by deregister; supplies the deregistration request (authenticators, header.upv) and the
     * appId placed into each DeregisterIn.
     */
    private UafOperationState session;
    /**
     * Receives onSuccess once the walk passes the last account, or onError when a step fails;
     * after onError no further pairs are processed.
     */
    private DeregistrationOperation.DeregistrationCallback deregistrationCallback;

    /**
     * {@inheritDoc}
     */
    @Override
    public void deregister(UafOperationState session, DeregistrationOperation.DeregistrationCallback callback) {
        // Both fields are stored before anything else because processAuthenticator and the later
        // IUafDeregistrationCallback methods read them.
        this.session = session;
        this.deregistrationCallback = callback;
        // The walk begins at the current indices. With zero accounts or an empty authenticators
        // array there is nothing to deregister, so success is reported at once.
        if (getAccountCount() == 0 || session.deregistrationRequest.authenticators.length == 0) {
            deregistrationCallback.onSuccess();
            return;
        }
        processAuthenticator();
    }

    /**
     * Handles the pair at the current indices. A non-null request goes to the ASM, and the walk
     * then continues only from a callback. A null request means this authenticator does not apply
     * to this account, so the walk moves on at once with no ASM call. Because
     * advanceToNextAuthenticator calls back into this method, a run of skipped pairs is handled
     * through nested calls on the same stack.
     */
    protected void processAuthenticator() {

        try {
            DeregisterAsmRequest request = resolveDeregisterRequest();

            if (request != null) {
                sendDeregisterRequest(request);
            } else {
                advanceToNextAuthenticator();
            }

        } catch (UafProcessingException e) {
            // The log prefix is built in a char array: the first entry set comes from a constant
            // XOR, and every other entry is derived by XOR from an entry already set.
            char[] chars = new char[31];
            chars[18] = (char) (0xffff937d ^ 0xffff9311);
            chars[0] = (char) (chars[18] ^ 0x28);
            chars[19] = (char) (chars[0] ^ 0x21);
            chars[22] = (char) (chars[19] ^ 0x45);
            chars[25] = (char) (chars[0] ^ 0x36);
            chars[4] = (char) (chars[22] ^ 0x47);
            chars[1] = (char) (chars[4] ^ 2);
            chars[17] = (char) (chars[19] ^ 0xc);
            chars[20] = (char) (chars[19] ^ 1);
            chars[10] = (char) (chars[0] ^ 0x30);
            chars[23] = (char) (chars[25] ^ 0x37);
            chars[7] = (char) (chars[1] ^ 0x11);
            chars[13] = (char) (chars[20] ^ 0xa);
            chars[24] = (char) (chars[4] ^ 0x15);
            chars[11] = (char) (chars[0] ^ 0x2d);
            chars[3] = (char) (chars[13] ^ 0xb);
            chars[14] = (char) (chars[17] ^ 0x49);
            chars[16] = (char) (chars[11] ^ 8);
            chars[6] = (char) (chars[24] ^ 1);
            chars[8] = (char) (chars[6] ^ 1);
            chars[5] = (char) (chars[22] ^ 0x49);
            chars[2] = (char) (chars[4] ^ 0x15);
            chars[27] = (char) (chars[14] ^ 0x52);
            chars[26] = (char) (chars[19] ^ 0xa);
            chars[15] = (char) (chars[4] ^ 1);
            chars[9] = (char) (chars[2] ^ 0x13);
            chars[30] = (char) (chars[0] ^ 0x1f);
            chars[29] = (char) (chars[23] ^ 0x65);
            chars[28] = (char) (chars[19] ^ 0x5f);
            chars[12] = (char) (chars[16] ^ 0xe);
            chars[21] = (char) (chars[27] ^ 0x5c);
            // A one-character suffix that is logged after the error value.
            char[] chars1 = {(char) (0x44a0 ^ 0x44fd)};
            Logger.logError(new String(chars).intern() + e.getError() + new String(chars1).intern());
            deregistrationCallback.onError(e.getError());
        } catch (Throwable th) {
            char[] chars = new char[48];
            chars[14] = (char) (0xffffa938 ^ 0xffffa94f);
            chars[20] = (char) (chars[14] ^ 0x1b);
            chars[0] = (char) (chars[14] ^ 0x32);
            chars[43] = (char) (chars[0] ^ 0x24);
            chars[26] = (char) (chars[0] ^ 0x23);
            chars[3] = (char) (chars[0] ^ 0x20);
            chars[33] = (char) (chars[43] ^ 0x41);
            chars[46] = (char) (chars[0] ^ 0x2a);
            chars[19] = (char) (chars[33] ^ 0x49);
            chars[22] = (char) (chars[43] ^ 0x41);
            chars[13] = (char) (chars[0] ^ 0x2a);
            chars[42] = (char) (chars[43] ^ 0x13);
            chars[21] = (char) (chars[3] ^ 0);
            chars[12] = (char) (chars[19] ^ 0x1b);
            chars[11] = (char) (chars[46] ^ 7);
            chars[41] = (char) (chars[0] ^ 0x31);
            chars[5] = (char) (chars[0] ^ 0x31);
            chars[2] = (char) (chars[21] ^ 6);
            chars[38] = (char) (chars[41] ^ 0x13);
            chars[32] = (char) (chars[38] ^ 0);
            chars[4] = (char) (chars[22] ^ 0x50);
            chars[40] = (char) (chars[20] ^ 0x1f);
            chars[31] = (char) (chars[41] ^ 0x1a);
            chars[6] = (char) (chars[41] ^ 0x1d);
            chars[16] = (char) (chars[11] ^ 0x48);
            chars[10] = (char) (chars[20] ^ 0x18);
            chars[25] = (char) (chars[14] ^ 5);
            chars[36] = (char) (chars[25] ^ 0);
            chars[1] = (char) (chars[38] ^ 0x1f);
            chars[30] = (char) (chars[33] ^ 0x49);
            chars[35] = (char) (chars[31] ^ 0xb);
            chars[9] = (char) (chars[4] ^ 0x50);
            chars[18] = (char) (chars[11] ^ 0);
            chars[15] = (char) (chars[14] ^ 0x19);
            chars[29] = (char) (chars[14] ^ 0x1a);
            chars[17] = (char) (chars[3] ^ 0x12);
            chars[39] = (char) (chars[43] ^ 8);
            chars[27] = (char) (chars[41] ^ 0x1b);
            chars[28] = (char) (chars[36] ^ 0);
            chars[24] = (char) (chars[12] ^ 0x17);
            chars[45] = (char) (chars[42] ^ 0x1b);
            chars[7] = (char) (chars[17] ^ 0x18);
            chars[8] = (char) (chars[36] ^ 0x1c);
            chars[47] = (char) (chars[38] ^ 9);
            chars[37] = (char) (chars[29] ^ 8);
            chars[23] = (char) (chars[41] ^ 4);
            chars[34] = (char) (chars[15] ^ 0xa);
            chars[44] = (char) (chars[36] ^ 6);
            Logger.logError(new String(chars).intern());
            Logger.logError(Logger.getStackTrace(th));
            deregistrationCallback.onError(Error.UNEXPECTED_ERROR);
        }
    }

    @Override
    public void sendRequest(int aaidIndex, String asmRequest, CancellableOperation.OperationErrorCallback callback) {
    }

    /**
     * Provides an implementation of the {@link IUafDeregistrationCallback} method.
     * <p>
     * Advances the {@link DeregistrationHandler} to process the next authenticator.
     */
    @Override
    public void onUafDeregistrationComplete() {
        // Runs once the ASM deregistration started by sendDeregisterRequest completes. Neither
        // index has moved since the send, so getAuthenticator() still refers to the account whose
        // AAID was sent, and that AAID is appended to the debug text.
        char[] chars = new char[36];
        chars[28] = (char) (0x7182 ^ 0x71ac);
        chars[27] = (char) (chars[28] ^ 0x4a);
        chars[6] = (char) (chars[27] ^ 0x16);
        chars[16] = (char) (chars[28] ^ 0x41);
        chars[8] = (char) (chars[27] ^ 3);
        chars[5] = (char) (chars[6] ^ 0x17);
        chars[18] = (char) (chars[16] ^ 0x4f);
        chars[35] = (char) (chars[16] ^ 0x4f);
        chars[13] = (char) (chars[6] ^ 0x13);
        chars[30] = (char) (chars[6] ^ 0x33);
        chars[10] = (char) (chars[18] ^ 0x53);
        chars[22] = (char) (chars[13] ^ 2);
        chars[1] = (char) (chars[27] ^ 0x37);
        chars[7] = (char) (chars[16] ^ 0xa);
        chars[12] = (char) (chars[10] ^ 1);
        chars[11] = (char) (chars[28] ^ 0x5a);
        chars[34] = (char) (chars[35] ^ 0x1a);
        chars[33] = (char) (chars[28] ^ 0x6a);
        chars[14] = (char) (chars[1] ^ 0x27);
        chars[2] = (char) (chars[22] ^ 0x2e);
        chars[29] = (char) (chars[16] ^ 0x4f);
        chars[3] = (char) (chars[8] ^ 0x47);
        chars[19] = (char) (chars[3] ^ 0x53);
        chars[17] = (char) (chars[29] ^ 0x4e);
        chars[25] = (char) (chars[19] ^ 0x17);
        chars[23] = (char) (chars[3] ^ 0x45);
        chars[20] = (char) (chars[19] ^ 6);
        chars[4] = (char) (chars[22] ^ 0x27);
        chars[31] = (char) (chars[4] ^ 5);
        chars[26] = (char) (chars[33] ^ 0x21);
        chars[32] = (char) (chars[6] ^ 0x3b);
        chars[21] = (char) (chars[31] ^ 0x22);
        chars[9] = (char) (chars[21] ^ 0xa);
        chars[0] = (char) (chars[10] ^ 0x32);
        chars[15] = (char) (chars[17] ^ 7);
        chars[24] = (char) (chars[33] ^ 0x21);
        Logger.logDebug(new String(chars).intern() + getAuthenticator().getAaid());
        // Resumes the walk that paused when sendDeregisterRequest started the activity.
        advanceToNextAuthenticator();
    }

    /**
     *
     * Provides an implementation of the {@link IUafDeregistrationCallback} method.
     * <p>
     * Reports the failure to the deregistration callback.
     */
    @Override
    public void onUafDeregistrationFailed(int errorCode, String errorMessage) {
        // Logs a message made of three built text pieces interleaved with the AAID, errorCode and
        // errorMessage. It then reports an Error built from the same code and message. It does not
        // advance either index, so the remaining pairs are not processed.
        char[] chars = new char[33];
        chars[18] = (char) (0xffffcb7d ^ 0xffffcb5d);
        chars[14] = (char) (chars[18] ^ 0x54);
        chars[8] = (char) (chars[14] ^ 0x13);
        chars[28] = (char) (chars[18] ^ 0x61);
        chars[30] = (char) (chars[8] ^ 0x23);
        chars[20] = (char) (chars[28] ^ 0x20);
        chars[31] = (char) (chars[14] ^ 0x4e);
        chars[11] = (char) (chars[31] ^ 0x4e);
        chars[12] = (char) (chars[8] ^ 0x15);
        chars[22] = (char) (chars[31] ^ 0x56);
        chars[32] = (char) (chars[30] ^ 0x64);
        chars[6] = (char) (chars[14] ^ 6);
        chars[5] = (char) (chars[6] ^ 0x17);
        chars[15] = (char) (chars[5] ^ 0xc);
        chars[26] = (char) (chars[15] ^ 0x49);
        chars[21] = (char) (chars[28] ^ 0x28);
        chars[19] = (char) (chars[20] ^ 7);
        chars[7] = (char) (chars[6] ^ 0x17);
        chars[29] = (char) (chars[8] ^ 0x2e);
        chars[24] = (char) (chars[11] ^ 0x10);
        chars[0] = (char) (chars[8] ^ 0x26);
        chars[17] = (char) (chars[31] ^ 0x54);
        chars[4] = (char) (chars[21] ^ 0x2d);
        chars[10] = (char) (chars[8] ^ 0x14);
        chars[2] = (char) (chars[5] ^ 0x28);
        chars[13] = (char) (chars[31] ^ 0x5b);
        chars[9] = (char) (chars[31] ^ 0x53);
        chars[1] = (char) (chars[28] ^ 0x12);
        chars[16] = (char) (chars[5] ^ 0xa);
        chars[3] = (char) (chars[5] ^ 0x45);
        chars[27] = (char) (chars[14] ^ 0x35);
        chars[25] = (char) (chars[14] ^ 0x5a);
        chars[23] = (char) (chars[12] ^ 0x17);
        // Read from the current account, which is still the one whose request failed because no
        // index has changed since it was sent.
        String aaid = getAuthenticator().getAaid();
        char[] chars1 = new char[14];
        chars1[11] = (char) (0xffff9a1f ^ 0xffff9a7a);
        chars1[4] = (char) (chars1[11] ^ 0x17);
        chars1[1] = (char) (chars1[11] ^ 0x45);
        chars1[6] = (char) (chars1[1] ^ 0x52);
        chars1[7] = (char) (chars1[11] ^ 0x45);
        chars1[9] = (char) (chars1[1] ^ 0x4f);
        chars1[0] = (char) (chars1[4] ^ 0x5e);
        chars1[5] = (char) (chars1[1] ^ 0x4f);
        chars1[8] = (char) (chars1[7] ^ 0x43);
        chars1[3] = (char) (chars1[8] ^ 0x11);
        chars1[12] = (char) (chars1[9] ^ 0x55);
        chars1[2] = (char) (chars1[3] ^ 0x17);
        chars1[13] = (char) (chars1[7] ^ 0);
        chars1[10] = (char) (chars1[3] ^ 0x16);
        char[] chars2 = new char[17];
        chars2[16] = (char) (0x4101 ^ 0x4121);
        chars2[4] = (char) (chars2[16] ^ 0x52);
        chars2[10] = (char) (chars2[4] ^ 1);
        chars2[3] = (char) (chars2[16] ^ 0x52);
        chars2[11] = (char) (chars2[10] ^ 0);
        chars2[13] = (char) (chars2[10] ^ 0x14);
        chars2[8] = (char) (chars2[3] ^ 0x1f);
        chars2[14] = (char) (chars2[10] ^ 0x16);
        chars2[1] = (char) (chars2[11] ^ 0x53);
        chars2[15] = (char) (chars2[11] ^ 0x49);
        chars2[2] = (char) (chars2[4] ^ 0x17);
        chars2[5] = (char) (chars2[4] ^ 0x1d);
        chars2[6] = (char) (chars2[3] ^ 0);
        chars2[9] = (char) (chars2[11] ^ 0x16);
        chars2[0] = (char) (chars2[16] ^ 0xc);
        chars2[12] = (char) (chars2[6] ^ 0x13);
        chars2[7] = (char) (chars2[1] ^ 0);
        Logger.logError(new String(chars).intern() + aaid +
                        new String(chars1).intern() + errorCode + new String(chars2).intern() + errorMessage);
        deregistrationCallback.onError(new Error(errorCode, errorMessage));
    }

    @Override
    public void cancelAuthenticationUI() {
        //TODO not yet implemented
    }


    /**
     * Sends the deregister request to the ASM by starting {@link UafAsmDeregisterActivity}.
     *
     * @param request deregister request to be serialised and sent to ASM
     */
    protected void sendDeregisterRequest(DeregisterAsmRequest request) {
        // Builds a debug prefix for the identifier returned by getCallback().getId(), the same
        // identifier that is later placed in the intent.
        char[] chars = new char[57];
        chars[28] = (char) (0xffffdaf6 ^ 0xffffda9b);
        chars[40] = (char) (chars[28] ^ 0x15);
        chars[29] = (char) (chars[28] ^ 8);
        chars[53] = (char) (chars[40] ^ 0x2b);
        chars[42] = (char) (chars[40] ^ 0x1d);
        chars[13] = (char) (chars[29] ^ 0x17);
        chars[4] = (char) (chars[53] ^ 0x73);
        chars[38] = (char) (chars[28] ^ 0x4d);
        chars[41] = (char) (chars[13] ^ 6);
        chars[8] = (char) (chars[42] ^ 0);
        chars[43] = (char) (chars[42] ^ 0x17);
        chars[51] = (char) (chars[53] ^ 0x73);
        chars[22] = (char) (chars[43] ^ 3);
        chars[9] = (char) (chars[51] ^ 0x47);
        chars[11] = (char) (chars[43] ^ 1);
        chars[0] = (char) (chars[11] ^ 0x20);
        chars[45] = (char) (chars[42] ^ 4);
        chars[6] = (char) (chars[8] ^ 0);
        chars[47] = (char) (chars[8] ^ 0x45);
        chars[7] = (char) (chars[40] ^ 0xa);
        chars[52] = (char) (chars[29] ^ 0x24);
        chars[32] = (char) (chars[43] ^ 0x13);
        chars[12] = (char) (chars[38] ^ 0x54);
        chars[54] = (char) (chars[53] ^ 0x1e);
        chars[18] = (char) (chars[32] ^ 0xf);
        chars[10] = (char) (chars[53] ^ 0x3a);
        chars[20] = (char) (chars[29] ^ 0x17);
        chars[14] = (char) (chars[40] ^ 0x19);
        chars[46] = (char) (chars[38] ^ 0x4c);
        chars[35] = (char) (chars[7] ^ 0x52);
        chars[39] = (char) (chars[20] ^ 0x17);
        chars[37] = (char) (chars[18] ^ 1);
        chars[55] = (char) (chars[41] ^ 0x4e);
        chars[15] = (char) (chars[32] ^ 0x15);
        chars[56] = (char) (chars[18] ^ 0x4e);
        chars[16] = (char) (chars[20] ^ 0x1b);
        chars[36] = (char) (chars[55] ^ 0x4e);
        chars[3] = (char) (chars[4] ^ 0x44);
        chars[33] = (char) (chars[4] ^ 0x47);
        chars[48] = (char) (chars[29] ^ 0x30);
        chars[23] = (char) (chars[54] ^ 0x38);
        chars[50] = (char) (chars[35] ^ 0x66);
        chars[1] = (char) (chars[33] ^ 2);
        chars[31] = (char) (chars[46] ^ 0x1f);
        chars[17] = (char) (chars[40] ^ 0x17);
        chars[26] = (char) (chars[4] ^ 0x54);
        chars[30] = (char) (chars[29] ^ 0x16);
        chars[24] = (char) (chars[4] ^ 0x45);
        chars[25] = (char) (chars[40] ^ 0xb);
        chars[5] = (char) (chars[40] ^ 0x1c);
        chars[27] = (char) (chars[42] ^ 0x45);
        chars[34] = (char) (chars[45] ^ 4);
        chars[44] = (char) (chars[12] ^ 0x1a);
        chars[21] = (char) (chars[1] ^ 0);
        chars[19] = (char) (chars[18] ^ 0x4e);
        chars[2] = (char) (chars[47] ^ 0x4e);
        chars[49] = (char) (chars[36] ^ 0x35);
        Logger.logDebug(new String(chars).intern() + getCallback().getId());

        // The JSON form is both logged and sent, so the log shows exactly what the activity
        // receives.
        String requestJson = gson.toJson(request);
        char[] chars1 = new char[32];
        chars1[0] = (char) (0x66d0 ^ 0x6694);
        chars1[21] = (char) (chars1[0] ^ 0x30);
        chars1[28] = (char) (chars1[21] ^ 0x13);
        chars1[7] = (char) (chars1[28] ^ 0x13);
        chars1[6] = (char) (chars1[0] ^ 0x37);
        chars1[4] = (char) (chars1[6] ^ 0x14);
        chars1[31] = (char) (chars1[0] ^ 0x64);
        chars1[20] = (char) (chars1[21] ^ 7);
        chars1[30] = (char) (chars1[7] ^ 0x4e);
        chars1[5] = (char) (chars1[31] ^ 0x49);
        chars1[16] = (char) (chars1[0] ^ 0x21);
        chars1[17] = (char) (chars1[28] ^ 0x16);
        chars1[27] = (char) (chars1[5] ^ 8);
        chars1[13] = (char) (chars1[27] ^ 0xf);
        chars1[15] = (char) (chars1[7] ^ 6);
        chars1[12] = (char) (chars1[4] ^ 8);
        chars1[19] = (char) (chars1[7] ^ 0x11);
        chars1[26] = (char) (chars1[13] ^ 0x1d);
        chars1[25] = (char) (chars1[26] ^ 0);
        chars1[14] = (char) (chars1[25] ^ 0x53);
        chars1[9] = (char) (chars1[27] ^ 0);
        chars1[11] = (char) (chars1[28] ^ 0xe);
        chars1[8] = (char) (chars1[21] ^ 6);
        chars1[24] = (char) (chars1[26] ^ 0x16);
        chars1[3] = (char) (chars1[20] ^ 0x16);
        chars1[23] = (char) (chars1[30] ^ 0x57);
        chars1[29] = (char) (chars1[19] ^ 0);
        chars1[1] = (char) (chars1[7] ^ 0x11);
        chars1[2] = (char) (chars1[14] ^ 0x52);
        chars1[10] = (char) (chars1[31] ^ 0x54);
        chars1[22] = (char) (chars1[28] ^ 0x47);
        chars1[18] = (char) (chars1[6] ^ 6);
        Logger.logDebug(new String(chars1).intern() + requestJson);

        // Registers this handler as the IUafDeregistrationCallback before the activity starts, so
        // it is in place before any result can come back.
        DeregistrationNotifier.getInstance().registerCallback(this);

        // The intent is built on the context held by SdkSession rather than on an activity of this
        // class.
        Intent intent = new Intent(SdkSession.getInstance().getContext(), UafAsmDeregisterActivity.class);
        // The activity receives the serialised request and the ASM identifier as string extras
        // under the keys it declares.
        intent.putExtra(UafAsmDeregisterActivity.EXTRA_DEREGISTER_ASM_REQUEST, requestJson);
        intent.putExtra(UafAsmDeregisterActivity.EXTRA_UAF_ASM_IDENTIFIER, getCallback().getId());

        // When starting activity from application context, it is necessary to add FLAG_ACTIVITY_NEW_TASK flag
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // startActivity returns without waiting for the ASM. This method ends here, and the walk
        // resumes only through onUafDeregistrationComplete or onUafDeregistrationFailed.
        SdkSession.getInstance().getContext().startActivity(intent);
    }

    /**
     * Resolves the deregister request for the current authenticator and account.
     * @return deregister request, or null if the authenticator does not match the current account
     */
    protected DeregisterAsmRequest resolveDeregisterRequest() {
        // Chooses the builder based on which fields of the current authenticator are empty. With
        // an empty aaid, every account gets a request with an empty keyID. With a non-empty aaid
        // and an empty keyID, only an account with that AAID gets a request, with an empty keyID.
        // With both fields set, only a matching account gets a request, carrying that keyID. Any
        // other case yields null.
        DeregisterAsmRequest request;

        DeregisterAuthenticator authn = getCurrentAuthenticator();

        // A null aaid or keyID would throw on equals and end in the Throwable branch of
        // processAuthenticator as UNEXPECTED_ERROR.
        if (authn.aaid.equals("")) {
            request = buildRequestForEmptyAaid(authn);
        } else if (authn.keyID.equals("")) {
            request = buildRequestForEmptyKeyId(authn);
        } else {
            request = buildRequestForAaid(authn);
        }

        // A null request skips the version check, so a non-matching account never fails on
        // version. A built request passes only if the header's upv is among the ASM's versions.
        if ((request == null) || isAsmVersionSupported()) {
            return request;
        }

        // The error text is built by XOR as above, with the account's AAID and the request's upv
        // appended.
        char[] chars = new char[13];
        chars[12] = (char) (0x483c ^ 0x481c);
        chars[0] = (char) (chars[12] ^ 0x61);
        chars[3] = (char) (chars[12] ^ 0);
        chars[2] = (char) (chars[0] ^ 0xc);
        chars[8] = (char) (chars[0] ^ 0);
        chars[9] = (char) (chars[2] ^ 0xc);
        chars[7] = (char) (chars[9] ^ 0x61);
        chars[4] = (char) (chars[3] ^ 0x46);
        chars[5] = (char) (chars[7] ^ 0x4f);
        chars[11] = (char) (chars[9] ^ 5);
        chars[6] = (char) (chars[5] ^ 0x1d);
        chars[10] = (char) (chars[3] ^ 0x69);
        chars[1] = (char) (chars[7] ^ 0x73);
        String message = new String(chars).intern() + getAaid();
        char[] chars1 = new char[38];
        chars1[30] = (char) (0xffffeb3b ^ 0xffffeb4d);
        chars1[13] = (char) (chars1[30] ^ 2);
        chars1[20] = (char) (chars1[13] ^ 0x1d);
        chars1[35] = (char) (chars1[20] ^ 6);
        chars1[7] = (char) (chars1[35] ^ 0x4f);
        chars1[11] = (char) (chars1[20] ^ 0x19);
        chars1[36] = (char) (chars1[7] ^ 0x4e);
        chars1[18] = (char) (chars1[36] ^ 0x4e);
        chars1[31] = (char) (chars1[20] ^ 0xc);
        chars1[32] = (char) (chars1[30] ^ 4);
        chars1[17] = (char) (chars1[31] ^ 0);
        chars1[6] = (char) (chars1[35] ^ 0x1b);
        chars1[26] = (char) (chars1[20] ^ 0x1b);
        chars1[16] = (char) (chars1[6] ^ 0x18);
        chars1[34] = (char) (chars1[26] ^ 0x1b);
        chars1[1] = (char) (chars1[17] ^ 0xc);
        chars1[37] = (char) (chars1[6] ^ 0x54);
        chars1[24] = (char) (chars1[1] ^ 0xd);
        chars1[29] = (char) (chars1[13] ^ 0x54);
        chars1[27] = (char) (chars1[36] ^ 0xb);
        chars1[10] = (char) (chars1[26] ^ 0x1f);
        chars1[3] = (char) (chars1[30] ^ 0x56);
        chars1[15] = (char) (chars1[30] ^ 0x14);
        chars1[14] = (char) (chars1[34] ^ 0);
        chars1[9] = (char) (chars1[26] ^ 0x1d);
        chars1[28] = (char) (chars1[24] ^ 3);
        chars1[12] = (char) (chars1[9] ^ 0xe);
        chars1[33] = (char) (chars1[17] ^ 0x16);
        chars1[0] = (char) (chars1[7] ^ 0);
        chars1[19] = (char) (chars1[20] ^ 0x1e);
        chars1[8] = (char) (chars1[17] ^ 6);
        chars1[5] = (char) (chars1[16] ^ 3);
        chars1[22] = (char) (chars1[16] ^ 4);
        chars1[23] = (char) (chars1[16] ^ 0x4c);
        chars1[21] = (char) (chars1[32] ^ 6);
        chars1[25] = (char) (chars1[1] ^ 0xc);
        chars1[2] = (char) (chars1[5] ^ 0x1c);
        chars1[4] = (char) (chars1[1] ^ 7);
        Logger.logError(message + new String(chars1).intern() + session.deregistrationRequest.header.upv);

        // Caught by processAuthenticator, which reports PROTOCOL_ERROR to the deregistration
        // callback.
        throw new UafProcessingException(Error.PROTOCOL_ERROR);
    }

    /**
     * The index stays within bounds because deregister rejects an empty array and
     * advanceToNextAuthenticator checks the length before processing again.
     */
    protected DeregisterAuthenticator getCurrentAuthenticator() {
        return session.deregistrationRequest.authenticators[authenticatorIndex];
    }

    /**
     * Yields a request with the authenticator's own keyID only when the current account's AAID
     * equals authn.aaid; otherwise it returns null so the pair is skipped.
     */
    protected DeregisterAsmRequest buildRequestForAaid(DeregisterAuthenticator authn) {
        DeregisterAsmRequest request = null;

        if (getAaid().equals(authn.aaid)) {
            request = buildDeregisterRequest(authn.keyID);
        }
        return request;
    }

    /**
     * Does not look at authn or the account's AAID, so an authenticator with an empty aaid
     * produces a request for every account, each with an empty keyID.
     */
    protected DeregisterAsmRequest buildRequestForEmptyAaid(DeregisterAuthenticator authn) {
        return buildDeregisterRequest("");
    }

    /**
     * Like buildRequestForAaid, but it sends an empty keyID instead of the authenticator's keyID.
     */
    protected DeregisterAsmRequest buildRequestForEmptyKeyId(DeregisterAuthenticator authn) {
        DeregisterAsmRequest request = null;

        if (getAaid().equals(authn.aaid)) {
            request = buildDeregisterRequest("");
        }
        return request;
    }

    /**
     * Searches linearly with Version.equals for the request header's upv among the asmVersions of
     * the current account's ASM. For example, upv 1.1 against [1.0, 1.1] returns true on the
     * second element. An empty asmVersions array returns false.
     */
    protected boolean isAsmVersionSupported() {
        Version requiredVersion = session.deregistrationRequest.header.upv;

        Version[] supportedVersions = getAsmAuthenticatorInfo().asmVersions;

        for (Version asmVersion : supportedVersions) {
            if (requiredVersion.equals(asmVersion)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds the DeregisterIn from the session's appId and the given keyID, then lets
     * AsmRequestFactory wrap it for the ASM's authenticatorIndex and the chosen version.
     */
    protected DeregisterAsmRequest buildDeregisterRequest(String keyId) {

        DeregisterIn in = new DeregisterIn();
        // With UafIntents enabled, the request header's upv is used as is. Otherwise
        // AsmVersionSelector chooses a version from the ASM's info.
        Version asmVersion = UafIntents.isEnabled() ?
                session.deregistrationRequest.header.upv :
                AsmVersionSelector.selectAsmVersion(getAsmAuthenticatorInfo());

        // A missing version ends the walk through processAuthenticator with UNSUPPORTED_VERSION.
        if (asmVersion == null) {
            throw new UafProcessingException(Error.UNSUPPORTED_VERSION);
        }

        in.appID = session.appId;
        in.keyID = keyId;

        // The cast assumes the factory's deregister result holds a DeregisterAsmRequest; any other
        // type would surface as UNEXPECTED_ERROR.
        return (DeregisterAsmRequest) AsmRequestFactory.createDeregister(
                getAsmAuthenticatorInfo().authenticatorIndex, asmVersion, in).getRequest();
    }

    /**
     * Moves to the next authenticator of the same account. For example, with 2 authenticators,
     * index 0 becomes 1 and is processed; 1 becomes 2, which equals the length, so control passes
     * to the next account.
     */
    protected void advanceToNextAuthenticator() {
        authenticatorIndex++;

        if (authenticatorIndex < session.deregistrationRequest.authenticators.length) {
            processAuthenticator();
        } else {
            advanceToNextAccount();
        }
    }

    /**
     * Resetting authenticatorIndex to 0 means every account is checked against every
     * authenticator. For example, 2 accounts and 3 authenticators give 6 pairs, in the order
     * (0,0), (0,1), (0,2), (1,0), (1,1), (1,2). When accountIndex reaches the entry count, the
     * walk logs and reports success.
     */
    protected void advanceToNextAccount() {
        accountIndex++;
        authenticatorIndex = 0;

         if (accountIndex < getAccountCount()) {
            processAuthenticator();
        } else {
            // The debug text is assembled by XOR, as in the other log messages, before the final
            // onSuccess.
            char[] chars = new char[29];
            chars[19] = (char) (0xffff9c08 ^ 0xffff9c4b);
            chars[21] = (char) (chars[19] ^ 0x2e);
            chars[17] = (char) (chars[21] ^ 3);
            chars[2] = (char) (chars[19] ^ 0xe);
            chars[14] = (char) (chars[21] ^ 0x19);
            chars[23] = (char) (chars[14] ^ 0x18);
            chars[7] = (char) (chars[19] ^ 0x26);
            chars[20] = (char) (chars[19] ^ 0x2c);
            chars[3] = (char) (chars[19] ^ 0x63);
            chars[18] = (char) (chars[21] ^ 0x4d);
            chars[24] = (char) (chars[14] ^ 0x11);
            chars[25] = (char) (chars[14] ^ 0);
            chars[26] = (char) (chars[17] ^ 0xb);
            chars[11] = (char) (chars[23] ^ 0x18);
            chars[10] = (char) (chars[21] ^ 0x1e);
            chars[5] = (char) (chars[26] ^ 0);
            chars[15] = (char) (chars[24] ^ 0xc);
            chars[12] = (char) (chars[2] ^ 0x3f);
            chars[13] = (char) (chars[10] ^ 0x12);
            chars[9] = (char) (chars[24] ^ 0xc);
            chars[8] = (char) (chars[26] ^ 2);
            chars[6] = (char) (chars[14] ^ 6);
            chars[27] = (char) (chars[18] ^ 0x44);
            chars[1] = (char) (chars[8] ^ 0x34);
            chars[4] = (char) (chars[2] ^ 9);
            chars[28] = (char) (chars[17] ^ 0x40);
            chars[22] = (char) (chars[10] ^ 3);
            chars[0] = (char) (chars[15] ^ 0x28);
            chars[16] = (char) (chars[3] ^ 0x4f);
            Logger.logDebug(new String(chars).intern());
            deregistrationCallback.onSuccess();
        }
    }

    /**
     * The count is the length of the entries array from getCallback(); a zero count makes
     * deregister report success immediately.
     */
    protected int getAccountCount() {
        return getCallback().getEntries().length;
    }

    /**
     * Valid only while accountIndex is below getAccountCount(). The callback methods rely on it
     * still pointing at the account whose request was sent.
     */
    protected Authenticator getAuthenticator() {
        return getCallback().getEntries()[accountIndex].getAuthResult().getAuthenticator();
    }

    /**
     * Casts getCallback() to IntentAsmAuthenticator and looks up the ASM info by the current
     * account's AAID. That info supplies the asmVersions, the authenticatorIndex and the input for
     * version selection.
     */
    protected AsmAuthenticatorInfo getAsmAuthenticatorInfo() {
        IntentAsmAuthenticator asmAuthenticator = (IntentAsmAuthenticator)getCallback();
        return asmAuthenticator.findInfoByAaid(getAaid());
    }

    /**
     * Every AAID comparison in this class uses the authenticator of the account at accountIndex.
     */
    protected String getAaid() {
        return getAuthenticator().getAaid();
    }
}
