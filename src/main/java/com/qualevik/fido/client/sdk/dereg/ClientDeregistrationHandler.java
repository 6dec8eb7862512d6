/*
 * Deregisters authenticators for a UAF request in two stages. deregister first trims the request's
 * authenticator list to those the client holds entries for, then either reports success at once or
 * calls sendDeregistrationRequest. That method stamps a protocol version, serializes the request
 * with Gson, registers this handler with DeregistrationNotifier and launches
 * UafClientDeregisterActivity with the message and the client id. The outcome arrives later
 * through onUafDeregistrationComplete or onUafDeregistrationFailed, which forward it to the
 * callback saved by deregister. Failures raised while the request is being prepared are caught in
 * deregister and turned into error callbacks instead of propagating.
 */
package com.qualevik.fido.client.sdk.dereg;

import android.content.Intent;

import app.logging.Logger;
import com.qualevik.fido.client.sdk.authenticators.UafOperationState;
import com.qualevik.fido.client.sdk.authenticators.CancellableOperation;
import com.qualevik.fido.client.sdk.authenticators.ClientContext;
import com.qualevik.fido.client.sdk.authenticators.DeregistrationOperation;
import com.qualevik.fido.client.sdk.core.Error;
import com.qualevik.fido.client.sdk.core.IUafDeregistrationCallback;
import com.qualevik.fido.client.sdk.core.context.SdkSession;
import com.qualevik.fido.client.sdk.exception.UafProcessingException;
import com.qualevik.fido.client.sdk.model.DeregisterAuthenticator;
import com.qualevik.fido.client.sdk.model.DeregistrationRequest;
import com.qualevik.fido.client.sdk.model.UafProtocolMessageBase;
import com.qualevik.fido.client.sdk.uaf.intent.UafIntents;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles a deregistration request by first keeping only the authenticators this client knows. It
 * then either reports success at once or passes the request to UafClientDeregisterActivity. The
 * outcome comes back through the IUafDeregistrationCallback methods below, which both depend on
 * deregistrationCallback having been set by deregister.
 */
public class ClientDeregistrationHandler extends DeregisterBase implements IUafDeregistrationCallback {
    /**
     * Null until deregister assigns it. Both result methods dereference it without a check, so a
     * result that arrives before any deregister call throws NullPointerException. Each deregister
     * call overwrites it, so a result is delivered only to the most recent caller.
     */
    private DeregistrationOperation.DeregistrationCallback deregistrationCallback;

    /**
     * Intentionally empty: this handler shows no UI of its own, so there is nothing to dismiss.
     */
    @Override
    public void cancelAuthenticationUI() {
        // nothing to cancel
    }

    /**
     * Every argument is ignored and the callback is never invoked. Requests from this handler go
     * out through sendDeregistrationRequest instead.
     */
    @Override
    public void sendRequest(final int step, final String data, final CancellableOperation.OperationErrorCallback callback) {
        // not implemented
    }

    /**
     * Throws UafProcessingException when no protocol version can be selected. deregister catches
     * it and reports it. The throw comes before the handler is registered and before any activity
     * starts, so a version failure leaves no listener behind and launches nothing.
     */
    protected void sendDeregistrationRequest(UafOperationState request) {
        // The debug label is assembled one character at a time. Each slot after the first is XORed
        // from a slot already filled above it, so the assignments only work in their current
        // order.
        char[] chars = new char[68];
        chars[2] = (char) (0xffffd295 ^ 0xffffd2fb);
        chars[24] = (char) (chars[2] ^ 0xb);
        chars[38] = (char) (chars[24] ^ 0x45);
        chars[17] = (char) (chars[24] ^ 0xa);
        chars[9] = (char) (chars[24] ^ 2);
        chars[29] = (char) (chars[17] ^ 0xa);
        chars[41] = (char) (chars[29] ^ 0x11);
        chars[18] = (char) (chars[2] ^ 0);
        chars[47] = (char) (chars[38] ^ 0);
        chars[56] = (char) (chars[18] ^ 0);
        chars[40] = (char) (chars[17] ^ 0x17);
        chars[67] = (char) (chars[29] ^ 0x45);
        chars[37] = (char) (chars[41] ^ 0x1b);
        chars[8] = (char) (chars[37] ^ 0xa);
        chars[26] = (char) (chars[2] ^ 0x1a);
        chars[7] = (char) (chars[67] ^ 0x52);
        chars[1] = (char) (chars[37] ^ 0xa);
        chars[60] = (char) (chars[37] ^ 6);
        chars[48] = (char) (chars[38] ^ 0x75);
        chars[4] = (char) (chars[26] ^ 0x54);
        chars[19] = (char) (chars[56] ^ 0x4e);
        chars[3] = (char) (chars[17] ^ 0xb);
        chars[50] = (char) (chars[3] ^ 0x22);
        chars[28] = (char) (chars[26] ^ 0x19);
        chars[11] = (char) (chars[38] ^ 0x53);
        chars[61] = (char) (chars[40] ^ 0xc);
        chars[66] = (char) (chars[24] ^ 0x5f);
        chars[13] = (char) (chars[67] ^ 0x52);
        chars[30] = (char) (chars[61] ^ 7);
        chars[12] = (char) (chars[30] ^ 7);
        chars[6] = (char) (chars[56] ^ 0xb);
        chars[35] = (char) (chars[26] ^ 0x54);
        chars[32] = (char) (chars[2] ^ 0xf);
        chars[31] = (char) (chars[24] ^ 0x16);
        chars[33] = (char) (chars[1] ^ 2);
        chars[45] = (char) (chars[35] ^ 0x41);
        chars[42] = (char) (chars[4] ^ 0x45);
        chars[21] = (char) (chars[6] ^ 0);
        chars[27] = (char) (chars[17] ^ 0x4f);
        chars[39] = (char) (chars[13] ^ 0x17);
        chars[15] = (char) (chars[61] ^ 0);
        chars[0] = (char) (chars[12] ^ 0x27);
        chars[43] = (char) (chars[29] ^ 0x17);
        chars[51] = (char) (chars[47] ^ 0);
        chars[23] = (char) (chars[51] ^ 0x55);
        chars[64] = (char) (chars[6] ^ 0x2c);
        chars[65] = (char) (chars[1] ^ 0x21);
        chars[44] = (char) (chars[21] ^ 0xb);
        chars[55] = (char) (chars[12] ^ 0x11);
        chars[57] = (char) (chars[27] ^ 0x54);
        chars[54] = (char) (chars[3] ^ 0xd);
        chars[49] = (char) (chars[18] ^ 0x2f);
        chars[58] = (char) (chars[0] ^ 0x73);
        chars[22] = (char) (chars[9] ^ 0x16);
        chars[5] = (char) (chars[58] ^ 0x44);
        chars[52] = (char) (chars[30] ^ 0x10);
        chars[63] = (char) (chars[65] ^ 0x64);
        chars[20] = (char) (chars[54] ^ 0x1b);
        chars[34] = (char) (chars[55] ^ 0);
        chars[25] = (char) (chars[2] ^ 0x1d);
        chars[46] = (char) (chars[56] ^ 2);
        chars[36] = (char) (chars[58] ^ 0x54);
        chars[10] = (char) (chars[5] ^ 0xd);
        chars[59] = (char) (chars[27] ^ 0x57);
        chars[16] = (char) (chars[54] ^ 0);
        chars[53] = (char) (chars[59] ^ 0x1b);
        chars[14] = (char) (chars[47] ^ 0x41);
        chars[62] = (char) (chars[56] ^ 6);
        // The client id is appended so that the debug output shows which client issued the
        // deregistration.
        Logger.logDebug(new String(chars).intern() + getCallback().getId());

        // request.deregistrationRequest already holds the array as narrowed by
        // filterAuthenticators, so only authenticators this client knows are sent.
        UafProtocolMessageBase deregistrationRequest = new DeregistrationRequest(request.deregistrationRequest);
        // getCallback() must also be a ClientContext. If it is not, the cast throws
        // ClassCastException, which deregister's Throwable branch turns into UNEXPECTED_ERROR.
        deregistrationRequest.header.upv = UafIntents.selectVersion(((ClientContext) getCallback()).getDiscoveryData());
        // A null upv means selectVersion found no version usable with the discovery data. The
        // request cannot be sent without one.
        if (deregistrationRequest.header.upv == null) {
            throw new UafProcessingException(Error.UNSUPPORTED_VERSION);
        }

        // Serialized after upv is set, so the JSON carries the chosen version in its header.
        final String topic = new Gson().toJson(deregistrationRequest);
        // The outgoing message is the JSON with one character before it and one after. Each
        // character is the XOR of two constants.
        char[] prefixChars = {(char) (0x3924 ^ 0x397f)};
        String prefix = new String(prefixChars).intern();
        char[] suffixChars = {(char) (0x52f1 ^ 0x52ac)};
        String requestMessage = prefix + topic + new String(suffixChars).intern();
        // This second label is built by chained XOR in the same way and is logged in front of the
        // full outgoing message.
        char[] requestChars = new char[32];
        requestChars[26] = (char) (0x753f ^ 0x754c);
        requestChars[13] = (char) (requestChars[26] ^ 0x1d);
        requestChars[16] = (char) (requestChars[26] ^ 0x16);
        requestChars[5] = (char) (requestChars[16] ^ 0xc);
        requestChars[4] = (char) (requestChars[13] ^ 9);
        requestChars[8] = (char) (requestChars[5] ^ 0x1b);
        requestChars[11] = (char) (requestChars[8] ^ 0x1b);
        requestChars[20] = (char) (requestChars[26] ^ 0);
        requestChars[21] = (char) (requestChars[13] ^ 0x1a);
        requestChars[22] = (char) (requestChars[4] ^ 0x47);
        requestChars[31] = (char) (requestChars[8] ^ 0x52);
        requestChars[10] = (char) (requestChars[11] ^ 0x1d);
        requestChars[9] = (char) (requestChars[20] ^ 0x12);
        requestChars[18] = (char) (requestChars[16] ^ 0x10);
        requestChars[1] = (char) (requestChars[20] ^ 0x16);
        requestChars[19] = (char) (requestChars[16] ^ 0);
        requestChars[3] = (char) (requestChars[22] ^ 0x45);
        requestChars[27] = (char) (requestChars[13] ^ 0xf);
        requestChars[6] = (char) (requestChars[8] ^ 1);
        requestChars[24] = (char) (requestChars[22] ^ 0x45);
        requestChars[25] = (char) (requestChars[9] ^ 0x12);
        requestChars[15] = (char) (requestChars[27] ^ 0x13);
        requestChars[17] = (char) (requestChars[11] ^ 0x18);
        requestChars[30] = (char) (requestChars[26] ^ 0x49);
        requestChars[2] = (char) (requestChars[15] ^ 0);
        requestChars[0] = (char) (requestChars[8] ^ 0x36);
        requestChars[28] = (char) (requestChars[0] ^ 0x23);
        requestChars[12] = (char) (requestChars[17] ^ 0x1e);
        requestChars[29] = (char) (requestChars[2] ^ 0x17);
        requestChars[7] = (char) (requestChars[1] ^ 0x11);
        requestChars[14] = (char) (requestChars[13] ^ 0x4e);
        requestChars[23] = (char) (requestChars[20] ^ 0x1e);
        Logger.logDebug(new String(requestChars).intern() + requestMessage);

        // Registration must happen before startActivity. Otherwise the activity could report
        // completion or failure before this handler is listening, and the result would never reach
        // deregistrationCallback.
        DeregistrationNotifier.getInstance().registerCallback(this);

        // kick off intent to dereg activity
        Intent deregIntent = new Intent(SdkSession.getInstance().getContext(), UafClientDeregisterActivity.class);
        // The activity receives the wrapped message string, not the DeregistrationRequest object.
        deregIntent.putExtra(UafClientDeregisterActivity.EXTRA_DEREGISTRATION_REQUEST, requestMessage);
        // A one-element array holding only this client's id, matching the array type the activity
        // reads under EXTRA_UAF_CLIENT_IDENTIFIERS.
        String[] uafClientIdentifiers = new String[1];
        uafClientIdentifiers[0] = getCallback().getId();
        deregIntent.putExtra(UafClientDeregisterActivity.EXTRA_UAF_CLIENT_IDENTIFIERS, uafClientIdentifiers);
        // The context comes from SdkSession and need not be an Activity. Android rejects
        // startActivity from a non-Activity context unless FLAG_ACTIVITY_NEW_TASK is set.
        deregIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        SdkSession.getInstance().getContext().startActivity(deregIntent);
    }

    /**
     * deregistrationCallback is stored before any other step because the asynchronous result methods use it
     * after this method has returned.
     */
    @Override
    public void deregister(UafOperationState request, DeregistrationOperation.DeregistrationCallback callback) {
        // Outcomes can arrive here synchronously, in the else branch or in either catch, or later
        // through the result methods. Every one of those paths reads this field.
        deregistrationCallback = callback;
        try {
            // A false result means none of the listed authenticators has an entry in this client.
            // Nothing is sent in that case, and success is reported at once without starting the
            // activity.
            if (filterAuthenticators(request)) {
                sendDeregistrationRequest(request);
            } else {
                deregistrationCallback.onSuccess();
            }
        } catch (final UafProcessingException e) {
            // The log prefix is built by chained XOR. It is followed by the error value and a
            // single closing character from the suffix below.
            char[] chars = new char[31];
            chars[3] = (char) (0x36de ^ 0x36bb);
            chars[5] = (char) (chars[3] ^ 0xc);
            chars[0] = (char) (chars[5] ^ 0x2d);
            chars[21] = (char) (chars[5] ^ 0x47);
            chars[23] = (char) (chars[0] ^ 1);
            chars[6] = (char) (chars[3] ^ 0x16);
            chars[25] = (char) (chars[0] ^ 0x36);
            chars[28] = (char) (chars[21] ^ 0x14);
            chars[30] = (char) (chars[6] ^ 0x28);
            chars[7] = (char) (chars[23] ^ 0x31);
            chars[17] = (char) (chars[3] ^ 0xc);
            chars[14] = (char) (chars[5] ^ 0x49);
            chars[18] = (char) (chars[0] ^ 0x28);
            chars[15] = (char) (chars[21] ^ 0x48);
            chars[13] = (char) (chars[5] ^ 7);
            chars[10] = (char) (chars[18] ^ 0x18);
            chars[9] = (char) (chars[15] ^ 7);
            chars[19] = (char) (chars[10] ^ 0x11);
            chars[1] = (char) (chars[19] ^ 0);
            chars[20] = (char) (chars[3] ^ 1);
            chars[16] = (char) (chars[19] ^ 4);
            chars[24] = (char) (chars[6] ^ 1);
            chars[8] = (char) (chars[17] ^ 0x1b);
            chars[4] = (char) (chars[24] ^ 0x15);
            chars[11] = (char) (chars[6] ^ 0x1a);
            chars[22] = (char) (chars[8] ^ 0x52);
            chars[2] = (char) (chars[24] ^ 0);
            chars[27] = (char) (chars[8] ^ 0);
            chars[29] = (char) (chars[15] ^ 0x46);
            chars[26] = (char) (chars[21] ^ 0x41);
            chars[12] = (char) (chars[5] ^ 6);
            String errorPrefix = new String(chars).intern();
            String errorText = String.valueOf(e.getError());
            char[] suffixChars = {(char) (0x43ba ^ 0x43e7)};
            Logger.logError(errorPrefix + errorText + new String(suffixChars).intern());
            deregistrationCallback.onError(e.getError());
        } catch (Throwable e) {
            // A fixed error label built by chained XOR. It is logged on its own line, ahead of the
            // stack trace.
            char[] chars = new char[48];
            chars[12] = (char) (0x521b ^ 0x5269);
            chars[34] = (char) (chars[12] ^ 0x16);
            chars[32] = (char) (chars[34] ^ 3);
            chars[28] = (char) (chars[32] ^ 0x15);
            chars[26] = (char) (chars[34] ^ 2);
            chars[22] = (char) (chars[28] ^ 0x52);
            chars[27] = (char) (chars[22] ^ 0x4f);
            chars[18] = (char) (chars[12] ^ 0x1a);
            chars[6] = (char) (chars[27] ^ 6);
            chars[13] = (char) (chars[22] ^ 0x4f);
            chars[24] = (char) (chars[26] ^ 3);
            chars[42] = (char) (chars[6] ^ 0x1b);
            chars[8] = (char) (chars[6] ^ 7);
            chars[39] = (char) (chars[42] ^ 0x1b);
            chars[29] = (char) (chars[22] ^ 0x4d);
            chars[4] = (char) (chars[12] ^ 2);
            chars[2] = (char) (chars[39] ^ 0xa);
            chars[33] = (char) (chars[42] ^ 0x52);
            chars[0] = (char) (chars[12] ^ 0x37);
            chars[1] = (char) (chars[22] ^ 0x58);
            chars[41] = (char) (chars[26] ^ 0x12);
            chars[20] = (char) (chars[2] ^ 0xf);
            chars[36] = (char) (chars[34] ^ 0x16);
            chars[19] = (char) (chars[8] ^ 7);
            chars[37] = (char) (chars[19] ^ 0xc);
            chars[47] = (char) (chars[29] ^ 3);
            chars[17] = (char) (chars[26] ^ 0x11);
            chars[40] = (char) (chars[42] ^ 1);
            chars[16] = (char) (chars[2] ^ 0x43);
            chars[15] = (char) (chars[17] ^ 0x19);
            chars[11] = (char) (chars[33] ^ 0x48);
            chars[30] = (char) (chars[6] ^ 0);
            chars[5] = (char) (chars[18] ^ 0x1c);
            chars[23] = (char) (chars[5] ^ 4);
            chars[25] = (char) (chars[4] ^ 2);
            chars[10] = (char) (chars[24] ^ 0x11);
            chars[43] = (char) (chars[25] ^ 0x13);
            chars[31] = (char) (chars[18] ^ 6);
            chars[44] = (char) (chars[33] ^ 0x54);
            chars[45] = (char) (chars[16] ^ 0x49);
            chars[3] = (char) (chars[2] ^ 6);
            chars[35] = (char) (chars[44] ^ 0x11);
            chars[14] = (char) (chars[13] ^ 0x18);
            chars[46] = (char) (chars[28] ^ 0x1d);
            chars[9] = (char) (chars[20] ^ 0x4c);
            chars[38] = (char) (chars[22] ^ 0x47);
            chars[21] = (char) (chars[22] ^ 0x45);
            chars[7] = (char) (chars[47] ^ 1);
            Logger.logError(new String(chars).intern());
            Logger.logError(Logger.getStackTrace(e));
            deregistrationCallback.onError(Error.UNEXPECTED_ERROR);
        }
    }

    /**
     * Returns true when something should be sent, and narrows the request's authenticator array in
     * place as a side effect. Example: the request lists A, B and C, and findEntry is non-null
     * only for A and C. The array becomes [A, C] and the method returns true. If none of the three
     * is found, it returns false and the array is left untouched. An empty authenticators array
     * also returns false, so deregister reports success straight away.
     */
    protected boolean filterAuthenticators(UafOperationState request) {
        List<DeregisterAuthenticator> list = new ArrayList<>();
        // A null authenticators array or a null aaid throws NullPointerException here or at the
        // equals call. deregister reports that as UNEXPECTED_ERROR.
        for (DeregisterAuthenticator param : request.deregistrationRequest.authenticators) {
            // If the AAID is unspecified then deregister everything
            if (param.aaid.equals("")) {
                // Returns before the array is replaced, so the request goes out with all of its
                // original authenticators, including entries this client does not know. Matches
                // collected so far are discarded.
                return true;
            }
            // Only entries for which getCallback().findEntry returns non-null are kept. Order
            // among the kept entries follows the request.
            if (getCallback().findEntry(param.aaid) != null) {
                list.add(param);
            }
        }
        if (list.size() == 0) {
            return false;
        }
        // The array is replaced on the caller's UafOperationState object.
        // sendDeregistrationRequest relies on this because it reads the same field.
        request.deregistrationRequest.authenticators = list.toArray(new DeregisterAuthenticator[list.size()]);
        return true;
    }

    /**
     * Called with the handler that sendDeregistrationRequest registered with
     * DeregistrationNotifier. It logs a fixed debug line, then reports success to the stored
     * callback.
     */
    @Override
    public void onUafDeregistrationComplete() {
        // A fixed debug message built by chained XOR, with nothing appended to it.
        char[] chars = new char[52];
        chars[14] = (char) (0x105 ^ 0x171);
        chars[47] = (char) (chars[14] ^ 0x11);
        chars[31] = (char) (chars[14] ^ 0x21);
        chars[48] = (char) (chars[31] ^ 0x31);
        chars[20] = (char) (chars[47] ^ 0xb);
        chars[27] = (char) (chars[31] ^ 0x3b);
        chars[37] = (char) (chars[14] ^ 0x1d);
        chars[40] = (char) (chars[20] ^ 0x1a);
        chars[41] = (char) (chars[40] ^ 0x54);
        chars[28] = (char) (chars[31] ^ 0x34);
        chars[21] = (char) (chars[20] ^ 0x4e);
        chars[30] = (char) (chars[31] ^ 0x75);
        chars[11] = (char) (chars[31] ^ 0x21);
        chars[36] = (char) (chars[41] ^ 0x4c);
        chars[46] = (char) (chars[37] ^ 0xc);
        chars[15] = (char) (chars[14] ^ 0x1d);
        chars[25] = (char) (chars[46] ^ 0);
        chars[10] = (char) (chars[21] ^ 0x53);
        chars[13] = (char) (chars[28] ^ 0);
        chars[38] = (char) (chars[14] ^ 0x11);
        chars[49] = (char) (chars[46] ^ 0);
        chars[43] = (char) (chars[20] ^ 0x1b);
        chars[29] = (char) (chars[46] ^ 9);
        chars[16] = (char) (chars[29] ^ 3);
        chars[51] = (char) (chars[37] ^ 0x47);
        chars[1] = (char) (chars[10] ^ 0x32);
        chars[12] = (char) (chars[51] ^ 0x5c);
        chars[35] = (char) (chars[38] ^ 6);
        chars[39] = (char) (chars[30] ^ 0x4e);
        chars[22] = (char) (chars[41] ^ 0x45);
        chars[0] = (char) (chars[36] ^ 0x39);
        chars[2] = (char) (chars[41] ^ 0x66);
        chars[24] = (char) (chars[2] ^ 0x32);
        chars[50] = (char) (chars[49] ^ 1);
        chars[17] = (char) (chars[28] ^ 0xf);
        chars[7] = (char) (chars[36] ^ 9);
        chars[8] = (char) (chars[40] ^ 0x13);
        chars[5] = (char) (chars[37] ^ 0xc);
        chars[45] = (char) (chars[12] ^ 0x11);
        chars[23] = (char) (chars[14] ^ 0xc);
        chars[19] = (char) (chars[35] ^ 0xc);
        chars[3] = (char) (chars[23] ^ 0x58);
        chars[42] = (char) (chars[15] ^ 0x1a);
        chars[4] = (char) (chars[11] ^ 0x10);
        chars[34] = (char) (chars[10] ^ 0x53);
        chars[44] = (char) (chars[8] ^ 4);
        chars[33] = (char) (chars[28] ^ 0x27);
        chars[32] = (char) (chars[40] ^ 0x35);
        chars[9] = (char) (chars[17] ^ 7);
        chars[6] = (char) (chars[13] ^ 0x13);
        chars[26] = (char) (chars[10] ^ 1);
        chars[18] = (char) (chars[24] ^ 0x54);
        Logger.logDebug(new String(chars).intern());
        // Success carries no data, so the caller learns nothing about individual authenticators.
        deregistrationCallback.onSuccess();
    }

    /**
     * Reports the activity's failure to the stored callback as a new Error built from the same
     * code and message. Example: errorCode 5 with message "denied" is logged as prefix, 5,
     * separator, "denied", and then delivered as onError(new Error(5, "denied")).
     */
    @Override
    public void onUafDeregistrationFailed(int errorCode, String errorMessage) {
        // The failure prefix is built by chained XOR and logged ahead of the error code.
        char[] chars = new char[56];
        chars[45] = (char) (0x4c55 ^ 0x4c39);
        chars[21] = (char) (chars[45] ^ 0x4c);
        chars[44] = (char) (chars[45] ^ 5);
        chars[11] = (char) (chars[45] ^ 0x18);
        chars[5] = (char) (chars[44] ^ 0xc);
        chars[15] = (char) (chars[21] ^ 0x49);
        chars[0] = (char) (chars[21] ^ 0x75);
        chars[51] = (char) (chars[0] ^ 0x3a);
        chars[39] = (char) (chars[11] ^ 0x1a);
        chars[25] = (char) (chars[0] ^ 0x30);
        chars[20] = (char) (chars[45] ^ 2);
        chars[1] = (char) (chars[20] ^ 0x2f);
        chars[49] = (char) (chars[15] ^ 0x49);
        chars[47] = (char) (chars[21] ^ 0x44);
        chars[28] = (char) (chars[1] ^ 0x20);
        chars[14] = (char) (chars[0] ^ 0x21);
        chars[37] = (char) (chars[1] ^ 0x28);
        chars[36] = (char) (chars[28] ^ 0xd);
        chars[18] = (char) (chars[47] ^ 0x44);
        chars[53] = (char) (chars[44] ^ 0xc);
        chars[23] = (char) (chars[53] ^ 0x1d);
        chars[48] = (char) (chars[28] ^ 0x4f);
        chars[29] = (char) (chars[51] ^ 3);
        chars[46] = (char) (chars[36] ^ 9);
        chars[13] = (char) (chars[0] ^ 0x34);
        chars[2] = (char) (chars[51] ^ 0x29);
        chars[7] = (char) (chars[47] ^ 1);
        chars[52] = (char) (chars[11] ^ 0x10);
        chars[4] = (char) (chars[44] ^ 0xd);
        chars[35] = (char) (chars[45] ^ 0xf);
        chars[41] = (char) (chars[14] ^ 0x54);
        chars[33] = (char) (chars[45] ^ 0x2a);
        chars[42] = (char) (chars[49] ^ 0x46);
        chars[12] = (char) (chars[46] ^ 0x17);
        chars[55] = (char) (chars[41] ^ 0);
        chars[38] = (char) (chars[7] ^ 0);
        chars[16] = (char) (chars[5] ^ 0xa);
        chars[50] = (char) (chars[21] ^ 0x63);
        chars[31] = (char) (chars[36] ^ 0x39);
        chars[26] = (char) (chars[16] ^ 0x1d);
        chars[27] = (char) (chars[55] ^ 0x4e);
        chars[6] = (char) (chars[37] ^ 0x1b);
        chars[24] = (char) (chars[4] ^ 0x10);
        chars[54] = (char) (chars[11] ^ 0x4e);
        chars[32] = (char) (chars[2] ^ 7);
        chars[8] = (char) (chars[31] ^ 0x32);
        chars[3] = (char) (chars[46] ^ 0x45);
        chars[10] = (char) (chars[54] ^ 0x49);
        chars[40] = (char) (chars[32] ^ 0x35);
        chars[22] = (char) (chars[53] ^ 0);
        chars[19] = (char) (chars[45] ^ 3);
        chars[9] = (char) (chars[47] ^ 0xd);
        chars[30] = (char) (chars[28] ^ 0x41);
        chars[17] = (char) (chars[31] ^ 0x3b);
        chars[43] = (char) (chars[2] ^ 0x27);
        chars[34] = (char) (chars[39] ^ 0x4e);
        String failurePrefix = new String(chars).intern();
        // An 11-character separator, also built by chained XOR, placed between the numeric code
        // and the message text in the log line.
        char[] separatorChars = new char[11];
        separatorChars[2] = (char) (0xffffb112 ^ 0xffffb15f);
        separatorChars[8] = (char) (separatorChars[2] ^ 0x28);
        separatorChars[1] = (char) (separatorChars[8] ^ 0x45);
        separatorChars[10] = (char) (separatorChars[2] ^ 0x6d);
        separatorChars[6] = (char) (separatorChars[8] ^ 4);
        separatorChars[9] = (char) (separatorChars[8] ^ 0x5f);
        separatorChars[0] = (char) (separatorChars[9] ^ 0x16);
        separatorChars[3] = (char) (separatorChars[0] ^ 0x49);
        separatorChars[4] = (char) (separatorChars[1] ^ 0x53);
        separatorChars[7] = (char) (separatorChars[4] ^ 0x14);
        separatorChars[5] = (char) (separatorChars[7] ^ 0x14);
        Logger.logError(failurePrefix + errorCode + new String(separatorChars).intern() + errorMessage);
        // Unlike the catch blocks in deregister, this path forwards the caller-supplied code and
        // message as is, rather than mapping them to a predefined Error.
        deregistrationCallback.onError(new Error(errorCode, errorMessage));
    }
}
