/*
 * Runs one authentication through a separate client activity and then checks the signed answer
 * that comes back. authenticate() copies the dispatcher's requests, adjusting the version,
 * extensions, transaction and policy. It sends them as JSON to UafClientAuthenticateActivity,
 * first registering this controller with UafCallbackRegistry. The activity's outcome arrives
 * through onUafAuthenticationComplete or onUafAuthenticationFailed. A successful response is
 * cached and handed to an AsyncTask, which parses and verifies it off the main thread and checks
 * fcParams against the dispatcher's shared state. Back on the main thread it reports completion or
 * a wrapped Error through the result callback.
 */
package com.qualevik.fido.client.sdk.auth;

import android.content.Intent;
import android.os.AsyncTask;

import com.qualevik.fido.client.sdk.attestation.ServiceRegistry;
import com.qualevik.fido.client.sdk.authenticators.AuthResult;
import com.qualevik.fido.client.sdk.matching.AuthenticatorGroup;
import com.qualevik.fido.client.sdk.authenticators.AuthenticatorTask;
import com.qualevik.fido.client.sdk.authenticators.ClientContext;
import com.qualevik.fido.client.sdk.authenticators.CompletionResult;
import com.qualevik.fido.client.sdk.authenticators.AuthenticationOperation;
import com.qualevik.fido.client.sdk.core.Error;
import com.qualevik.fido.client.sdk.core.IExternalUafAuthenticationCallback;
import com.qualevik.fido.client.sdk.core.context.SdkSession;
import com.qualevik.fido.client.sdk.exception.UafProcessingException;
import com.qualevik.fido.client.sdk.matching.PolicyBuilder;
import com.qualevik.fido.client.sdk.model.AuthenticationRequest;
import com.qualevik.fido.client.sdk.model.AuthenticationResponse;
import com.qualevik.fido.client.sdk.uaf.intent.SessionCache;
import com.qualevik.fido.client.sdk.uaf.intent.UafIntents;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.security.SignatureException;

import app.logging.Logger;
import app.auth.store.AuthenticatorStore;

/**
 * Acts as both the request sender and the receiver of the activity's callbacks, so the same
 * instance must stay registered until one of the two callbacks fires.
 */
public class AuthenticationController extends AbstractUafProcessor<AuthResult> implements IExternalUafAuthenticationCallback {

    /**
     * Holds the background verification task while one is running. startAuthTask sets it, and
     * onAuthenticationResult and onCancelled clear it, so null means no verification is in
     * progress.
     */
    protected AuthenticationTask authTask;

    private Gson gson = new GsonBuilder().disableHtmlEscaping().create(); // Serializes without HTML escaping

    /**
     * Builds the requests and hands them to the activity in one step. Any Exception from either
     * call ends here, including the UafProcessingException for an unsupported version and a
     * ClassCastException from the client cast. The specific error inside it is not passed on: the
     * callback always receives UNEXPECTED_ERROR.
     */
    protected void authenticate() {
        try {
            AuthenticationRequest[] requests = buildRequests();
            launchAuthenticationActivity(requests);
        } catch (Exception e){
            // Assembles a fixed 61-character log prefix one slot at a time. Each slot is the XOR
            // of a constant pair or of a slot already set above it, so the assignment order must
            // be kept exactly as written.
            char[] chars = new char[61];
            chars[38] = (char) (0xffffb370 ^ 0xffffb315);
            chars[56] = (char) (chars[38] ^ 0xc);
            chars[27] = (char) (chars[56] ^ 4);
            chars[40] = (char) (chars[38] ^ 3);
            chars[41] = (char) (chars[27] ^ 2);
            chars[60] = (char) (chars[27] ^ 0x4d);
            chars[7] = (char) (chars[40] ^ 9);
            chars[53] = (char) (chars[60] ^ 0x43);
            chars[6] = (char) (chars[40] ^ 0xf);
            chars[48] = (char) (chars[41] ^ 7);
            chars[58] = (char) (chars[6] ^ 7);
            chars[25] = (char) (chars[27] ^ 0x19);
            chars[52] = (char) (chars[38] ^ 0xc);
            chars[18] = (char) (chars[40] ^ 0xe);
            chars[13] = (char) (chars[18] ^ 7);
            chars[21] = (char) (chars[18] ^ 0xd);
            chars[12] = (char) (chars[21] ^ 0x17);
            chars[42] = (char) (chars[25] ^ 6);
            chars[1] = (char) (chars[53] ^ 0x1b);
            chars[32] = (char) (chars[52] ^ 0xe);
            chars[33] = (char) (chars[52] ^ 0x49);
            chars[8] = (char) (chars[42] ^ 0x1c);
            chars[22] = (char) (chars[60] ^ 0);
            chars[37] = (char) (chars[60] ^ 0x50);
            chars[35] = (char) (chars[52] ^ 6);
            chars[59] = (char) (chars[21] ^ 0x5f);
            chars[16] = (char) (chars[58] ^ 0x4e);
            chars[23] = (char) (chars[37] ^ 0x11);
            chars[30] = (char) (chars[6] ^ 0);
            chars[0] = (char) (chars[16] ^ 0x65);
            chars[36] = (char) (chars[42] ^ 0x52);
            chars[4] = (char) (chars[41] ^ 0x1f);
            chars[11] = (char) (chars[27] ^ 5);
            chars[55] = (char) (chars[6] ^ 0x1d);
            chars[43] = (char) (chars[35] ^ 2);
            chars[28] = (char) (chars[1] ^ 8);
            chars[49] = (char) (chars[32] ^ 2);
            chars[29] = (char) (chars[52] ^ 0x1d);
            chars[47] = (char) (chars[60] ^ 0x54);
            chars[57] = (char) (chars[21] ^ 0xa);
            chars[20] = (char) (chars[52] ^ 5);
            chars[9] = (char) (chars[57] ^ 0x4f);
            chars[51] = (char) (chars[21] ^ 0x11);
            chars[44] = (char) (chars[36] ^ 0);
            chars[39] = (char) (chars[7] ^ 0x1d);
            chars[24] = (char) (chars[44] ^ 0x54);
            chars[14] = (char) (chars[33] ^ 0x57);
            chars[3] = (char) (chars[39] ^ 0x17);
            chars[31] = (char) (chars[20] ^ 2);
            chars[17] = (char) (chars[9] ^ 0x57);
            chars[54] = (char) (chars[9] ^ 0x41);
            chars[19] = (char) (chars[39] ^ 0x1b);
            chars[15] = (char) (chars[52] ^ 7);
            chars[46] = (char) (chars[40] ^ 0x13);
            chars[34] = (char) (chars[49] ^ 0x11);
            chars[5] = (char) (chars[1] ^ 0xc);
            chars[45] = (char) (chars[6] ^ 8);
            chars[2] = (char) (chars[9] ^ 0x43);
            chars[26] = (char) (chars[41] ^ 0xa);
            chars[10] = (char) (chars[12] ^ 6);
            chars[50] = (char) (chars[53] ^ 0xd);
            // The assembled prefix is followed by the request items' toString, so the log shows
            // what was being authenticated when the failure happened.
            Logger.logError(new String(chars).intern() + getRequestItems().toString());

            // The stack trace is logged separately from the message line, and the error report
            // comes only after both log calls.
            Logger.logError(Logger.getStackTrace(e));
            // Failure is reported through the result callback rather than rethrown, so callers of
            // authenticate() never see the exception.
            getResultCallback().onError(wrapError(com.qualevik.fido.client.sdk.core.Error.UNEXPECTED_ERROR));
        }
    }

    // Copies each request, adapting version, extensions and policy for the external UAF client.
    protected AuthenticationRequest[] buildRequests() {

        // The output array matches the source length. An empty source gives an empty array, which
        // is still serialized and sent to the activity.
        AuthenticationRequest[] authenticatorRequests = getRequestDispatcher().requests;
        AuthenticationRequest[] requests = new AuthenticationRequest[authenticatorRequests.length];

        for (int i = 0; i < authenticatorRequests.length; i++) {
            
            // A fresh request object is made for each entry, but only some fields are copied into
            // it below. Fields not assigned keep the new object's own values.
            AuthenticationRequest request = new AuthenticationRequest();
            
            // The header is shared by reference, not copied. The upv and exts writes below
            // therefore also change the header held in getRequestDispatcher().requests.
            request.header = authenticatorRequests[i].header;

            // The protocol version is replaced only when UafIntents.isEnabled() returns false. It
            // is then chosen from the client's discovery data, which requires getClient() to be a
            // ClientContext.
            if (!UafIntents.isEnabled()) {
                request.header.upv = UafIntents.selectVersion(((ClientContext) getOperationFactory()).getDiscoveryData());
                // A null version means selectVersion found nothing usable. The throw stops the
                // whole loop, so no partially built array is ever returned or sent.
                if (request.header.upv == null) {
                    throw new UafProcessingException(com.qualevik.fido.client.sdk.core.Error.UNSUPPORTED_VERSION);
                }
            }
            // The extensions are passed through the registered service and its result replaces the
            // header's exts. Because the header is shared, the source and the copy end up holding
            // the same processed value.
            request.header.exts = ServiceRegistry.getService().filterExtensions(authenticatorRequests[i].header.exts);
            request.challenge = authenticatorRequests[i].challenge;
            // The transaction travels only when the request items carry one. Otherwise the copy
            // keeps its default, even if the source request has a transaction.
            if (getRequestDispatcher().getRequest().transaction != null) {
                request.transaction = authenticatorRequests[i].transaction;
            }
            // The policy sent out is narrowed using the request items and the dispatcher's
            // policyOptions, not copied verbatim. This limits which authenticators the external
            // client may offer.
            request.policy = PolicyBuilder.restrictPolicy(authenticatorRequests[i].policy, getRequest(), getRequestDispatcher().setIndex);
            
            requests[i] = request;
        }
        
        return requests;
    }

    /**
     * Entry point from the caller. The superclass call runs first, and only then are requests
     * built from the getters and sent.
     */
    @Override
    public void authenticate(AuthenticatorGroup authenticator, AuthenticatorTask requestItems, AuthenticationOperation.AuthenticationCallback callback) {
        super.authenticate(authenticator, requestItems, callback);
        authenticate();
    }

    /**
     * Success path from the activity: logs a fixed message, caches the raw response, then starts
     * background verification.
     */
    @Override
    public void onUafAuthenticationComplete(String response) {
        // Builds a fixed 52-character debug message by chained XOR. Each slot depends on a slot
        // assigned earlier, so reordering the lines changes the text.
        char[] chars = new char[52];
        chars[1] = (char) (0xffffad0b ^ 0xffffad4a);
        chars[9] = (char) (chars[1] ^ 0x2f);
        chars[40] = (char) (chars[9] ^ 0x1a);
        chars[44] = (char) (chars[1] ^ 0x22);
        chars[21] = (char) (chars[44] ^ 0x43);
        chars[27] = (char) (chars[21] ^ 0x4e);
        chars[43] = (char) (chars[1] ^ 0x34);
        chars[14] = (char) (chars[9] ^ 0x1a);
        chars[29] = (char) (chars[1] ^ 0x2d);
        chars[15] = (char) (chars[27] ^ 7);
        chars[6] = (char) (chars[44] ^ 0x17);
        chars[46] = (char) (chars[44] ^ 6);
        chars[19] = (char) (chars[9] ^ 1);
        chars[11] = (char) (chars[6] ^ 0x1d);
        chars[33] = (char) (chars[15] ^ 0x2f);
        chars[50] = (char) (chars[40] ^ 0x10);
        chars[45] = (char) (chars[6] ^ 0x17);
        chars[13] = (char) (chars[21] ^ 0x41);
        chars[2] = (char) (chars[13] ^ 0x27);
        chars[4] = (char) (chars[19] ^ 0xe);
        chars[16] = (char) (chars[14] ^ 0x1b);
        chars[25] = (char) (chars[15] ^ 0xc);
        chars[24] = (char) (chars[1] ^ 0x35);
        chars[41] = (char) (chars[16] ^ 0x4f);
        chars[42] = (char) (chars[14] ^ 7);
        chars[5] = (char) (chars[27] ^ 0x1b);
        chars[37] = (char) (chars[25] ^ 0xc);
        chars[0] = (char) (chars[1] ^ 0x14);
        chars[20] = (char) (chars[19] ^ 1);
        chars[38] = (char) (chars[13] ^ 4);
        chars[34] = (char) (chars[6] ^ 0x54);
        chars[8] = (char) (chars[40] ^ 0x11);
        chars[48] = (char) (chars[5] ^ 0x11);
        chars[28] = (char) (chars[33] ^ 0x27);
        chars[17] = (char) (chars[5] ^ 0x1b);
        chars[18] = (char) (chars[15] ^ 0x49);
        chars[10] = (char) (chars[29] ^ 0x18);
        chars[36] = (char) (chars[44] ^ 0xf);
        chars[39] = (char) (chars[5] ^ 0x1b);
        chars[32] = (char) (chars[24] ^ 0x35);
        chars[23] = (char) (chars[29] ^ 0x14);
        chars[47] = (char) (chars[1] ^ 0x24);
        chars[35] = (char) (chars[46] ^ 6);
        chars[7] = (char) (chars[27] ^ 6);
        chars[49] = (char) (chars[21] ^ 0x45);
        chars[31] = (char) (chars[37] ^ 0x3c);
        chars[12] = (char) (chars[40] ^ 0x17);
        chars[22] = (char) (chars[25] ^ 0);
        chars[51] = (char) (chars[35] ^ 0x4d);
        chars[26] = (char) (chars[0] ^ 0x27);
        chars[30] = (char) (chars[43] ^ 0x55);
        chars[3] = (char) (chars[26] ^ 0x52);
        Logger.logDebug(new String(chars).intern());

        // The raw response is stored under the client id before verification starts, so it is
        // cached even when verification later fails.
        SessionCache.getInstance().put(getOperationFactory().getId(), response);
        // Verification runs asynchronously; this method returns before the result callback is
        // called.
        startAuthTask(response);
    }

    /**
     * Failure path from the activity: logs the error's code and message, then reports the wrapped
     * error. No background task is started on this path.
     */
    @Override
    public void onUafAuthenticationFailed(com.qualevik.fido.client.sdk.core.Error error) {
        // Builds a fixed 56-character message by chained XOR, using the same slot-dependency
        // scheme as the other log texts.
        char[] chars = new char[56];
        chars[18] = (char) (0xffffacbe ^ 0xffffac9e);
        chars[4] = (char) (chars[18] ^ 0x41);
        chars[16] = (char) (chars[4] ^ 0xe);
        chars[26] = (char) (chars[16] ^ 0x1d);
        chars[46] = (char) (chars[4] ^ 4);
        chars[15] = (char) (chars[26] ^ 0x1b);
        chars[13] = (char) (chars[4] ^ 0);
        chars[55] = (char) (chars[15] ^ 0x49);
        chars[19] = (char) (chars[13] ^ 0xe);
        chars[53] = (char) (chars[13] ^ 4);
        chars[1] = (char) (chars[18] ^ 0x61);
        chars[33] = (char) (chars[53] ^ 0x23);
        chars[43] = (char) (chars[13] ^ 0);
        chars[54] = (char) (chars[33] ^ 0x7c);
        chars[5] = (char) (chars[53] ^ 0x10);
        chars[2] = (char) (chars[46] ^ 0x23);
        chars[0] = (char) (chars[19] ^ 0x3a);
        chars[12] = (char) (chars[15] ^ 0xa);
        chars[22] = (char) (chars[13] ^ 4);
        chars[17] = (char) (chars[46] ^ 0xb);
        chars[28] = (char) (chars[5] ^ 0x14);
        chars[3] = (char) (chars[26] ^ 0x52);
        chars[37] = (char) (chars[0] ^ 0x3c);
        chars[42] = (char) (chars[4] ^ 7);
        chars[6] = (char) (chars[15] ^ 0x1d);
        chars[11] = (char) (chars[0] ^ 0x3c);
        chars[30] = (char) (chars[37] ^ 0x49);
        chars[40] = (char) (chars[18] ^ 0x54);
        chars[31] = (char) (chars[15] ^ 0x3c);
        chars[20] = (char) (chars[5] ^ 0x1b);
        chars[35] = (char) (chars[11] ^ 0xa);
        chars[7] = (char) (chars[15] ^ 1);
        chars[21] = (char) (chars[18] ^ 0);
        chars[32] = (char) (chars[11] ^ 0x28);
        chars[23] = (char) (chars[28] ^ 0x19);
        chars[44] = (char) (chars[2] ^ 0x2f);
        chars[50] = (char) (chars[15] ^ 0x2a);
        chars[25] = (char) (chars[30] ^ 0x45);
        chars[39] = (char) (chars[20] ^ 0);
        chars[36] = (char) (chars[11] ^ 5);
        chars[51] = (char) (chars[11] ^ 6);
        chars[52] = (char) (chars[4] ^ 5);
        chars[8] = (char) (chars[52] ^ 1);
        chars[14] = (char) (chars[42] ^ 0x12);
        chars[41] = (char) (chars[36] ^ 0x4c);
        chars[34] = (char) (chars[31] ^ 0x75);
        chars[47] = (char) (chars[14] ^ 0x10);
        chars[10] = (char) (chars[54] ^ 0x4e);
        chars[9] = (char) (chars[50] ^ 0x2d);
        chars[27] = (char) (chars[42] ^ 8);
        chars[24] = (char) (chars[54] ^ 0x4e);
        chars[48] = (char) (chars[5] ^ 0x5b);
        chars[29] = (char) (chars[12] ^ 0xf);
        chars[45] = (char) (chars[3] ^ 0x4c);
        chars[49] = (char) (chars[25] ^ 0x45);
        chars[38] = (char) (chars[1] ^ 0x24);
        String message = new String(chars).intern();
        // The numeric code is read once and placed between the message and the separator in the
        // log line.
        int code = error.getCode();
        // Builds an 11-character separator the same way. It sits between the code and the error's
        // own message in the log line.
        char[] separator = new char[11];
        separator[5] = (char) (0xffffd096 ^ 0xffffd0e5);
        separator[3] = (char) (separator[5] ^ 0x16);
        separator[6] = (char) (separator[3] ^ 4);
        separator[1] = (char) (separator[6] ^ 0x41);
        separator[4] = (char) (separator[5] ^ 0);
        separator[0] = (char) (separator[1] ^ 0xc);
        separator[8] = (char) (separator[3] ^ 0);
        separator[9] = (char) (separator[1] ^ 0x1a);
        separator[7] = (char) (separator[1] ^ 0x47);
        separator[2] = (char) (separator[4] ^ 0x3e);
        separator[10] = (char) (separator[0] ^ 0xc);
        Logger.logError(message + code + new String(separator).intern() + error.getMessage());
        // The error is wrapped so that, with a single authenticator, the caller also learns which
        // authenticator was involved.
        getResultCallback().onError(wrapError(error));
    }

    /**
     * Attaches authenticator details only when exactly one authenticator id is in play. For
     * example, ids ["a"] give a new Error built from the original plus the store's entry for "a",
     * while ids ["a","b"] or an empty list return the same error object unchanged.
     */
    protected com.qualevik.fido.client.sdk.core.Error wrapError(com.qualevik.fido.client.sdk.core.Error error) {
        if (getAuthenticatorIds().length == 1) {
            // The lookup uses the first and only id. Whatever findAuthenticator returns for it is
            // passed into the new Error as is.
            return new com.qualevik.fido.client.sdk.core.Error(error, AuthenticatorStore.getInstance().getAuthenticator(getAuthenticatorIds()[0]));
        }
        return error;
    }

    /**
     * Replaces any earlier task reference without cancelling that task, so a second response
     * arriving quickly would run alongside the first.
     */
    protected void startAuthTask(String response) {
        authTask = new AuthenticationTask(response);
        // AsyncTask.execute runs doInBackground on a worker thread and onPostExecute on the main
        // thread. This should therefore be called from the main thread, as the activity callbacks
        // normally are.
        authTask.execute();
    }

    /**
     * Serializes the requests and starts the activity that performs the user-facing
     * authentication. The result comes back later through one of the two callback methods.
     */
    protected void launchAuthenticationActivity(AuthenticationRequest[] authenticationRequest) {

        // Builds a fixed 60-character debug prefix by chained XOR; the client id is appended when
        // logging.
        char[] chars = new char[60];
        chars[21] = (char) (0xffffe868 ^ 0xffffe80d);
        chars[59] = (char) (chars[21] ^ 0x45);
        chars[41] = (char) (chars[59] ^ 0x54);
        chars[43] = (char) (chars[21] ^ 0x17);
        chars[28] = (char) (chars[41] ^ 0x19);
        chars[10] = (char) (chars[43] ^ 0x1c);
        chars[19] = (char) (chars[28] ^ 0x4d);
        chars[11] = (char) (chars[28] ^ 0x19);
        chars[55] = (char) (chars[19] ^ 0x45);
        chars[6] = (char) (chars[59] ^ 0x55);
        chars[22] = (char) (chars[55] ^ 0x14);
        chars[2] = (char) (chars[43] ^ 0x1c);
        chars[26] = (char) (chars[21] ^ 0x11);
        chars[45] = (char) (chars[28] ^ 0xc);
        chars[18] = (char) (chars[21] ^ 0xb);
        chars[29] = (char) (chars[45] ^ 4);
        chars[4] = (char) (chars[21] ^ 0x45);
        chars[34] = (char) (chars[29] ^ 0);
        chars[58] = (char) (chars[43] ^ 0x48);
        chars[27] = (char) (chars[28] ^ 0x4d);
        chars[35] = (char) (chars[26] ^ 0x54);
        chars[13] = (char) (chars[2] ^ 0xd);
        chars[12] = (char) (chars[41] ^ 0x1d);
        chars[7] = (char) (chars[10] ^ 0x1a);
        chars[25] = (char) (chars[34] ^ 0x16);
        chars[33] = (char) (chars[59] ^ 0x47);
        chars[50] = (char) (chars[4] ^ 0x66);
        chars[56] = (char) (chars[26] ^ 0x1a);
        chars[8] = (char) (chars[55] ^ 0xd);
        chars[31] = (char) (chars[11] ^ 7);
        chars[30] = (char) (chars[26] ^ 7);
        chars[52] = (char) (chars[26] ^ 0x17);
        chars[15] = (char) (chars[59] ^ 0x54);
        chars[5] = (char) (chars[22] ^ 0x10);
        chars[3] = (char) (chars[27] ^ 0x44);
        chars[42] = (char) (chars[19] ^ 0x45);
        chars[57] = (char) (chars[45] ^ 0x15);
        chars[47] = (char) (chars[58] ^ 0x1a);
        chars[48] = (char) (chars[45] ^ 0x34);
        chars[54] = (char) (chars[52] ^ 0xa);
        chars[9] = (char) (chars[21] ^ 0);
        chars[0] = (char) (chars[50] ^ 0x15);
        chars[49] = (char) (chars[55] ^ 0x24);
        chars[32] = (char) (chars[8] ^ 9);
        chars[24] = (char) (chars[50] ^ 0x23);
        chars[37] = (char) (chars[19] ^ 0x4f);
        chars[40] = (char) (chars[9] ^ 0x1d);
        chars[53] = (char) (chars[5] ^ 0xd);
        chars[38] = (char) (chars[52] ^ 0x43);
        chars[1] = (char) (chars[22] ^ 0x14);
        chars[39] = (char) (chars[11] ^ 0x11);
        chars[23] = (char) (chars[40] ^ 0xd);
        chars[51] = (char) (chars[15] ^ 0x54);
        chars[36] = (char) (chars[7] ^ 0);
        chars[17] = (char) (chars[22] ^ 0x1e);
        chars[20] = (char) (chars[57] ^ 6);
        chars[44] = (char) (chars[45] ^ 0xf);
        chars[14] = (char) (chars[45] ^ 0);
        chars[46] = (char) (chars[7] ^ 0x18);
        chars[16] = (char) (chars[5] ^ 8);
        Logger.logDebug(new String(chars).intern() + getOperationFactory().getId());

        // The whole array is serialized, so the extra always holds a JSON array, even for a single
        // request. The response side also parses the reply as an array.
        String requestJson = gson.toJson(authenticationRequest);

        // Builds a 32-character label by chained XOR. It prefixes the request JSON in the debug
        // log.
        char[] jsonLabel = new char[32];
        jsonLabel[26] = (char) (0x1657 ^ 0x1624);
        jsonLabel[9] = (char) (jsonLabel[26] ^ 0x12);
        jsonLabel[10] = (char) (jsonLabel[9] ^ 0x15);
        jsonLabel[16] = (char) (jsonLabel[9] ^ 4);
        jsonLabel[2] = (char) (jsonLabel[9] ^ 0x15);
        jsonLabel[15] = (char) (jsonLabel[10] ^ 6);
        jsonLabel[6] = (char) (jsonLabel[9] ^ 0x15);
        jsonLabel[3] = (char) (jsonLabel[26] ^ 0x1b);
        jsonLabel[12] = (char) (jsonLabel[6] ^ 0x1b);
        jsonLabel[23] = (char) (jsonLabel[9] ^ 0xc);
        jsonLabel[17] = (char) (jsonLabel[16] ^ 0x14);
        jsonLabel[14] = (char) (jsonLabel[16] ^ 0x45);
        jsonLabel[30] = (char) (jsonLabel[23] ^ 0x57);
        jsonLabel[7] = (char) (jsonLabel[10] ^ 0x1d);
        jsonLabel[11] = (char) (jsonLabel[30] ^ 0x53);
        jsonLabel[19] = (char) (jsonLabel[3] ^ 0xd);
        jsonLabel[18] = (char) (jsonLabel[11] ^ 0x1c);
        jsonLabel[25] = (char) (jsonLabel[15] ^ 1);
        jsonLabel[0] = (char) (jsonLabel[17] ^ 0x30);
        jsonLabel[4] = (char) (jsonLabel[18] ^ 0x10);
        jsonLabel[27] = (char) (jsonLabel[12] ^ 0xe);
        jsonLabel[24] = (char) (jsonLabel[11] ^ 0xc);
        jsonLabel[28] = (char) (jsonLabel[15] ^ 0x15);
        jsonLabel[1] = (char) (jsonLabel[12] ^ 0x1a);
        jsonLabel[5] = (char) (jsonLabel[0] ^ 0x2f);
        jsonLabel[29] = (char) (jsonLabel[16] ^ 0);
        jsonLabel[21] = (char) (jsonLabel[25] ^ 7);
        jsonLabel[20] = (char) (jsonLabel[11] ^ 0x1a);
        jsonLabel[22] = (char) (jsonLabel[16] ^ 0x45);
        jsonLabel[31] = (char) (jsonLabel[10] ^ 0x54);
        jsonLabel[8] = (char) (jsonLabel[27] ^ 2);
        jsonLabel[13] = (char) (jsonLabel[4] ^ 0xb);
        // The full request JSON, including challenge and any transaction, goes to the debug log.
        Logger.logDebug(new String(jsonLabel).intern() + requestJson);

        // Registration happens before startActivity so that it is already in place when the
        // activity can first run and report back.
        AuthenticationCallbackDispatcher.getInstance().setCallback(this);

        // The activity is started from the SDK session's context. It receives the JSON and the
        // client id under the keys the activity class defines.
        Intent intent = new Intent(SdkSession.getInstance().getContext(), UafClientAuthenticateActivity.class);
        intent.putExtra(UafClientAuthenticateActivity.EXTRA_AUTHENTICATION_REQUEST, requestJson);
        intent.putExtra(UafClientAuthenticateActivity.EXTRA_UAF_CLIENT_IDENTIFIER, getOperationFactory().getId());
        // FLAG_ACTIVITY_NEW_TASK is needed to start an activity from a context that is not itself
        // an Activity. Without it, startActivity from such a context throws.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        SdkSession.getInstance().getContext().startActivity(intent);
    }

    /**
     * Verifies the authentication response returned by the external UAF client
     * in the background and reports the outcome.
     */
    protected class AuthenticationTask extends AsyncTask<Void, Void, com.qualevik.fido.client.sdk.core.Error> {

        /**
         * Raw JSON returned by the activity. It is fixed at construction and parsed only in
         * processResponse.
         */
        private String responseJson;
        
        /**
         * Constructor.
         * 
         * @param responseJson The authentication response.
         */
        AuthenticationTask(String responseJson) {
            // Keeps the response as a string. Parsing is deferred to the worker thread so it
            // happens off the main thread.
            this.responseJson = responseJson;
        }
        
        /**
         * Turns every outcome into an Error value and never throws. Success gives NO_ERROR, a
         * UafProcessingException gives its own error, a SignatureException gives
         * USER_NOT_RESPONSIVE, and anything else gives UNEXPECTED_ERROR. Java requires the two
         * specific catches to appear before the Throwable catch.
         */
        protected com.qualevik.fido.client.sdk.core.Error performInBackground(Void... params) {

            try {
                processResponse();
                return Error.NO_ERROR;

            } catch (UafProcessingException e) {
                // Builds a fixed 40-character message by chained XOR. The exception's error text
                // and a one-character suffix follow it.
                char[] chars = new char[40];
                chars[8] = (char) (0xffffc577 ^ 0xffffc557);
                chars[23] = (char) (chars[8] ^ 0);
                chars[1] = (char) (chars[8] ^ 0x49);
                chars[25] = (char) (chars[8] ^ 0x41);
                chars[13] = (char) (chars[8] ^ 0x45);
                chars[28] = (char) (chars[25] ^ 4);
                chars[15] = (char) (chars[28] ^ 0x11);
                chars[21] = (char) (chars[15] ^ 0x1b);
                chars[18] = (char) (chars[21] ^ 0xe);
                chars[14] = (char) (chars[1] ^ 7);
                chars[26] = (char) (chars[1] ^ 0);
                chars[20] = (char) (chars[23] ^ 0x49);
                chars[5] = (char) (chars[13] ^ 0xc);
                chars[24] = (char) (chars[8] ^ 0x46);
                chars[2] = (char) (chars[13] ^ 0xb);
                chars[31] = (char) (chars[1] ^ 0x49);
                chars[17] = (char) (chars[14] ^ 0xd);
                chars[32] = (char) (chars[18] ^ 0x24);
                chars[6] = (char) (chars[5] ^ 0x1a);
                chars[10] = (char) (chars[23] ^ 0x55);
                chars[7] = (char) (chars[25] ^ 4);
                chars[9] = (char) (chars[14] ^ 0xf);
                chars[12] = (char) (chars[9] ^ 9);
                chars[39] = (char) (chars[15] ^ 0x2f);
                chars[3] = (char) (chars[32] ^ 0x24);
                chars[19] = (char) (chars[9] ^ 0x15);
                chars[4] = (char) (chars[31] ^ 0x4c);
                chars[35] = (char) (chars[5] ^ 6);
                chars[22] = (char) (chars[14] ^ 0);
                chars[29] = (char) (chars[26] ^ 0xd);
                chars[33] = (char) (chars[15] ^ 6);
                chars[0] = (char) (chars[19] ^ 0x32);
                chars[37] = (char) (chars[32] ^ 0x7f);
                chars[34] = (char) (chars[21] ^ 0x1d);
                chars[36] = (char) (chars[31] ^ 0x52);
                chars[11] = (char) (chars[5] ^ 0x1d);
                chars[38] = (char) (chars[12] ^ 0x48);
                chars[16] = (char) (chars[31] ^ 0x49);
                chars[30] = (char) (chars[11] ^ 0x5a);
                chars[27] = (char) (chars[29] ^ 8);
                String message = new String(chars).intern();
                // String.valueOf gives "null" rather than failing if the exception carries no
                // error.
                String errorText = String.valueOf(e.getError());
                // The suffix is a single character produced by one XOR of two constants.
                char[] suffix = {(char) (0xffffadee ^ 0xffffadb3)};
                Logger.logError(message + errorText + new String(suffix).intern());

                // The processing error, for example PROTOCOL_ERROR from an fcParams mismatch, is
                // passed on unchanged to onAuthenticationResult.
                return e.getError();

            } catch (SignatureException e) {

                // Builds a fixed 35-character message by chained XOR for the signature failure
                // case.
                char[] chars = new char[35];
                chars[6] = (char) (0xffffef7b ^ 0xffffef0f);
                chars[2] = (char) (chars[6] ^ 0);
                chars[23] = (char) (chars[2] ^ 0x11);
                chars[24] = (char) (chars[6] ^ 0x54);
                chars[13] = (char) (chars[24] ^ 0x4e);
                chars[14] = (char) (chars[23] ^ 0x45);
                chars[30] = (char) (chars[6] ^ 0);
                chars[5] = (char) (chars[30] ^ 0x1a);
                chars[7] = (char) (chars[5] ^ 7);
                chars[22] = (char) (chars[23] ^ 0x17);
                chars[32] = (char) (chars[22] ^ 0x1d);
                chars[3] = (char) (chars[2] ^ 0x1c);
                chars[17] = (char) (chars[14] ^ 0x47);
                chars[1] = (char) (chars[7] ^ 0x1c);
                chars[31] = (char) (chars[24] ^ 0x49);
                chars[21] = (char) (chars[22] ^ 7);
                chars[0] = (char) (chars[2] ^ 0x35);
                chars[18] = (char) (chars[7] ^ 7);
                chars[25] = (char) (chars[23] ^ 0);
                chars[11] = (char) (chars[5] ^ 7);
                chars[9] = (char) (chars[17] ^ 6);
                chars[19] = (char) (chars[30] ^ 0x15);
                chars[4] = (char) (chars[9] ^ 4);
                chars[20] = (char) (chars[17] ^ 0x13);
                chars[10] = (char) (chars[18] ^ 0x1a);
                chars[15] = (char) (chars[24] ^ 0x53);
                chars[33] = (char) (chars[18] ^ 0);
                chars[16] = (char) (chars[2] ^ 0x1d);
                chars[12] = (char) (chars[33] ^ 1);
                chars[27] = (char) (chars[10] ^ 0x17);
                chars[29] = (char) (chars[20] ^ 4);
                chars[26] = (char) (chars[2] ^ 0xc);
                chars[8] = (char) (chars[12] ^ 0xc);
                chars[34] = (char) (chars[21] ^ 0x5b);
                chars[28] = (char) (chars[3] ^ 0xd);
                Logger.logError(new String(chars).intern());

                // The stack trace is logged separately so the signature failure's origin inside
                // verification is kept.
                Logger.logError(Logger.getStackTrace(e));

                // Signature failures are reported as USER_NOT_RESPONSIVE, not as a processing
                // error.
                return Error.USER_NOT_RESPONSIVE;

            } catch (Throwable e) {

                // Builds a fixed 48-character message by chained XOR. This catch-all covers parse
                // errors, an empty response array and null values.
                char[] chars = new char[48];
                chars[37] = (char) (0xfffff02a ^ 0xfffff04f);
                chars[47] = (char) (chars[37] ^ 0x4b);
                chars[3] = (char) (chars[37] ^ 0);
                chars[44] = (char) (chars[47] ^ 0x47);
                chars[13] = (char) (chars[37] ^ 0xa);
                chars[38] = (char) (chars[37] ^ 0xb);
                chars[40] = (char) (chars[13] ^ 6);
                chars[39] = (char) (chars[38] ^ 0x1a);
                chars[34] = (char) (chars[47] ^ 0x5b);
                chars[25] = (char) (chars[40] ^ 0);
                chars[24] = (char) (chars[40] ^ 0xf);
                chars[27] = (char) (chars[25] ^ 8);
                chars[22] = (char) (chars[34] ^ 0x12);
                chars[18] = (char) (chars[38] ^ 0x1b);
                chars[42] = (char) (chars[18] ^ 0x14);
                chars[21] = (char) (chars[40] ^ 7);
                chars[35] = (char) (chars[24] ^ 0x12);
                chars[15] = (char) (chars[44] ^ 7);
                chars[17] = (char) (chars[22] ^ 3);
                chars[4] = (char) (chars[27] ^ 0x11);
                chars[20] = (char) (chars[37] ^ 0xc);
                chars[19] = (char) (chars[24] ^ 0x14);
                chars[14] = (char) (chars[40] ^ 0x1e);
                chars[10] = (char) (chars[4] ^ 4);
                chars[43] = (char) (chars[22] ^ 0x13);
                chars[32] = (char) (chars[27] ^ 0x41);
                chars[5] = (char) (chars[34] ^ 1);
                chars[31] = (char) (chars[35] ^ 0x11);
                chars[6] = (char) (chars[37] ^ 0xc);
                chars[0] = (char) (chars[39] ^ 0x31);
                chars[12] = (char) (chars[15] ^ 0x1c);
                chars[36] = (char) (chars[44] ^ 1);
                chars[45] = (char) (chars[10] ^ 0x1b);
                chars[16] = (char) (chars[21] ^ 0x4e);
                chars[26] = (char) (chars[21] ^ 0);
                chars[28] = (char) (chars[10] ^ 0x18);
                chars[29] = (char) (chars[22] ^ 0xe);
                chars[2] = (char) (chars[22] ^ 4);
                chars[7] = (char) (chars[21] ^ 1);
                chars[46] = (char) (chars[12] ^ 0x1c);
                chars[1] = (char) (chars[28] ^ 0x14);
                chars[41] = (char) (chars[7] ^ 0xc);
                chars[8] = (char) (chars[3] ^ 0xb);
                chars[23] = (char) (chars[28] ^ 0x4c);
                chars[33] = (char) (chars[5] ^ 0x15);
                chars[11] = (char) (chars[13] ^ 7);
                chars[30] = (char) (chars[39] ^ 7);
                chars[9] = (char) (chars[35] ^ 0x54);
                Logger.logError(new String(chars).intern());

                // Throwable is caught, so Errors such as OutOfMemoryError are also turned into a
                // returned value instead of ending the worker thread.
                Logger.logError(Logger.getStackTrace(e));

                // Every failure not caught above maps to this single code.
                return Error.UNEXPECTED_ERROR;
            }
        }

        /**
         * Parses the reply and verifies only its first element. Verification is given the result
         * items so they can be filled before completion is reported. An empty array throws
         * ArrayIndexOutOfBoundsException and a null string makes fromJson return null. Both end in
         * the Throwable catch as UNEXPECTED_ERROR.
         */
        protected void processResponse() throws Exception {
            AuthenticationResponse[] authenticationResponses = gson.fromJson(responseJson, AuthenticationResponse[].class);
            // The verifier checks the first response against the verification data the dispatcher
            // kept for this operation. Any further array elements are ignored.
            AssertionVerifier authenticationVerifier = new AssertionVerifier(authenticationResponses[0], getRequestDispatcher().accountSelector);
            // Verification runs before the fcParams check. If it throws, the dispatcher's fcParams
            // state is left untouched.
            authenticationVerifier.onAssertions(getRequestItems());

            // The first response's fcParams must agree with the dispatcher's copy once that copy
            // counts as received. For example, starting from fcParams "X" with the flag false, a
            // reply with "Y" is adopted and the flag set. A later reply with "Z" then fails here.
            if (!getRequestDispatcher().fcParams.equals(authenticationResponses[0].fcParams)) {
                // A mismatch is rejected only when fcParams were already received. Before that
                // point the reply's value simply takes over.
                if (getRequestDispatcher().fcParamsReceived) {
                    // Builds a fixed 59-character message by chained XOR. The expected and
                    // received fcParams follow it in the log line.
                    char[] chars = new char[59];
                    chars[14] = (char) (0x6ccd ^ 0x6cb9);
                    chars[51] = (char) (chars[14] ^ 7);
                    chars[48] = (char) (chars[51] ^ 0x1d);
                    chars[32] = (char) (chars[51] ^ 0x16);
                    chars[10] = (char) (chars[48] ^ 2);
                    chars[12] = (char) (chars[32] ^ 0);
                    chars[47] = (char) (chars[14] ^ 0x11);
                    chars[50] = (char) (chars[48] ^ 0xb);
                    chars[19] = (char) (chars[12] ^ 0x11);
                    chars[38] = (char) (chars[51] ^ 0x1d);
                    chars[6] = (char) (chars[10] ^ 0xd);
                    chars[39] = (char) (chars[38] ^ 0xf);
                    chars[44] = (char) (chars[39] ^ 0);
                    chars[33] = (char) (chars[19] ^ 0x1a);
                    chars[13] = (char) (chars[14] ^ 0x1a);
                    chars[30] = (char) (chars[32] ^ 0);
                    chars[45] = (char) (chars[10] ^ 0);
                    chars[42] = (char) (chars[32] ^ 6);
                    chars[0] = (char) (chars[13] ^ 0x2b);
                    chars[16] = (char) (chars[50] ^ 0x45);
                    chars[8] = (char) (chars[12] ^ 0x45);
                    chars[7] = (char) (chars[16] ^ 0x4c);
                    chars[2] = (char) (chars[8] ^ 0x54);
                    chars[40] = (char) (chars[0] ^ 0x29);
                    chars[5] = (char) (chars[10] ^ 2);
                    chars[37] = (char) (chars[42] ^ 0xa);
                    chars[57] = (char) (chars[48] ^ 0x54);
                    chars[27] = (char) (chars[5] ^ 7);
                    chars[58] = (char) (chars[51] ^ 0x53);
                    chars[15] = (char) (chars[33] ^ 0x1d);
                    chars[29] = (char) (chars[8] ^ 0x46);
                    chars[3] = (char) (chars[16] ^ 0x45);
                    chars[22] = (char) (chars[27] ^ 7);
                    chars[4] = (char) (chars[14] ^ 6);
                    chars[25] = (char) (chars[32] ^ 0x45);
                    chars[18] = (char) (chars[50] ^ 0);
                    chars[1] = (char) (chars[57] ^ 0x42);
                    chars[35] = (char) (chars[3] ^ 0x45);
                    chars[56] = (char) (chars[27] ^ 0x58);
                    chars[52] = (char) (chars[2] ^ 0x5a);
                    chars[9] = (char) (chars[29] ^ 5);
                    chars[55] = (char) (chars[35] ^ 0x63);
                    chars[26] = (char) (chars[44] ^ 5);
                    chars[11] = (char) (chars[52] ^ 0x47);
                    chars[36] = (char) (chars[9] ^ 5);
                    chars[17] = (char) (chars[25] ^ 0x52);
                    chars[41] = (char) (chars[48] ^ 0x4e);
                    chars[28] = (char) (chars[3] ^ 3);
                    chars[34] = (char) (chars[4] ^ 6);
                    chars[46] = (char) (chars[36] ^ 0xa);
                    chars[24] = (char) (chars[26] ^ 0);
                    chars[49] = (char) (chars[34] ^ 0x13);
                    chars[23] = (char) (chars[8] ^ 0x45);
                    chars[54] = (char) (chars[14] ^ 0x32);
                    chars[20] = (char) (chars[47] ^ 0x10);
                    chars[31] = (char) (chars[50] ^ 0x17);
                    chars[21] = (char) (chars[51] ^ 1);
                    chars[43] = (char) (chars[39] ^ 9);
                    chars[53] = (char) (chars[26] ^ 0x44);
                    String message = new String(chars).intern();
                    String expectedFcParams = getRequestDispatcher().fcParams;
                    // Builds a 7-character separator placed between the expected and the received
                    // fcParams.
                    char[] separator = new char[7];
                    separator[2] = (char) (0xffffdcd6 ^ 0xffffdc90);
                    separator[0] = (char) (separator[2] ^ 0x6a);
                    separator[1] = (char) (separator[2] ^ 0x66);
                    separator[5] = (char) (separator[1] ^ 0x1a);
                    separator[3] = (char) (separator[1] ^ 0x63);
                    separator[4] = (char) (separator[3] ^ 0x71);
                    separator[6] = (char) (separator[4] ^ 0x12);
                    // Both fcParams values are logged in full so the mismatch can be traced.
                    Logger.logError(message + expectedFcParams + new String(separator).intern() + authenticationResponses[0].fcParams);

                    // Builds a fixed 39-character debug message by chained XOR. It is logged just
                    // before the rejection.
                    char[] rejection = new char[39];
                    rejection[38] = (char) (0x6565 ^ 0x6516);
                    rejection[29] = (char) (rejection[38] ^ 7);
                    rejection[10] = (char) (rejection[29] ^ 0x18);
                    rejection[32] = (char) (rejection[10] ^ 0xf);
                    rejection[30] = (char) (rejection[32] ^ 0x43);
                    rejection[27] = (char) (rejection[32] ^ 6);
                    rejection[37] = (char) (rejection[38] ^ 0x1e);
                    rejection[9] = (char) (rejection[29] ^ 0x17);
                    rejection[7] = (char) (rejection[29] ^ 0x18);
                    rejection[17] = (char) (rejection[7] ^ 0x19);
                    rejection[2] = (char) (rejection[9] ^ 0x17);
                    rejection[1] = (char) (rejection[17] ^ 0xd);
                    rejection[20] = (char) (rejection[17] ^ 0x55);
                    rejection[24] = (char) (rejection[7] ^ 0xa);
                    rejection[28] = (char) (rejection[10] ^ 2);
                    rejection[16] = (char) (rejection[30] ^ 0);
                    rejection[31] = (char) (rejection[32] ^ 5);
                    rejection[14] = (char) (rejection[29] ^ 0);
                    rejection[33] = (char) (rejection[28] ^ 0x3e);
                    rejection[21] = (char) (rejection[38] ^ 0x17);
                    rejection[5] = (char) (rejection[24] ^ 8);
                    rejection[12] = (char) (rejection[2] ^ 0x11);
                    rejection[8] = (char) (rejection[37] ^ 0x4d);
                    rejection[13] = (char) (rejection[31] ^ 8);
                    rejection[26] = (char) (rejection[8] ^ 0x52);
                    rejection[6] = (char) (rejection[14] ^ 0x15);
                    rejection[3] = (char) (rejection[21] ^ 1);
                    rejection[36] = (char) (rejection[14] ^ 0x15);
                    rejection[19] = (char) (rejection[20] ^ 0x45);
                    rejection[23] = (char) (rejection[3] ^ 3);
                    rejection[22] = (char) (rejection[20] ^ 0x49);
                    rejection[0] = (char) (rejection[36] ^ 0x24);
                    rejection[35] = (char) (rejection[23] ^ 0x14);
                    rejection[15] = (char) (rejection[38] ^ 0);
                    rejection[18] = (char) (rejection[33] ^ 0x23);
                    rejection[25] = (char) (rejection[19] ^ 0);
                    rejection[34] = (char) (rejection[1] ^ 0x19);
                    rejection[11] = (char) (rejection[15] ^ 0x1a);
                    rejection[4] = (char) (rejection[19] ^ 0x17);
                    Logger.logDebug(new String(rejection).intern());

                    // Thrown inside performInBackground's try block, so it is returned there as
                    // PROTOCOL_ERROR rather than escaping the task.
                    throw new UafProcessingException(com.qualevik.fido.client.sdk.core.Error.PROTOCOL_ERROR);

                } else {
                    // The dispatcher's fcParams is overwritten with the reply's value and marked
                    // as received. Later replies on the same dispatcher must match it.
                    getRequestDispatcher().fcParams = authenticationResponses[0].fcParams;
                    getRequestDispatcher().fcParamsReceived = true;
                }
            }
        }
        
        /**
         * Callback.
         *
         * @param error The authentication result.
         */
        protected void onAuthenticationResult(com.qualevik.fido.client.sdk.core.Error error) {
            // The task has finished
            authTask = null;

            // Builds a fixed 36-character debug message by chained XOR. It is logged for every
            // result, success or not.
            char[] chars = new char[36];
            chars[0] = (char) (0x60d1 ^ 0x6097);
            chars[12] = (char) (chars[0] ^ 0x2e);
            chars[30] = (char) (chars[12] ^ 0x10);
            chars[16] = (char) (chars[12] ^ 1);
            chars[13] = (char) (chars[0] ^ 0x23);
            chars[11] = (char) (chars[12] ^ 0x1c);
            chars[23] = (char) (chars[11] ^ 0x54);
            chars[10] = (char) (chars[13] ^ 0x10);
            chars[8] = (char) (chars[13] ^ 0x45);
            chars[18] = (char) (chars[30] ^ 0x19);
            chars[3] = (char) (chars[23] ^ 0x41);
            chars[5] = (char) (chars[0] ^ 0x2f);
            chars[9] = (char) (chars[5] ^ 0x28);
            chars[27] = (char) (chars[10] ^ 1);
            chars[26] = (char) (chars[9] ^ 0x32);
            chars[32] = (char) (chars[13] ^ 6);
            chars[31] = (char) (chars[5] ^ 0xc);
            chars[4] = (char) (chars[13] ^ 9);
            chars[6] = (char) (chars[13] ^ 0x16);
            chars[21] = (char) (chars[5] ^ 6);
            chars[14] = (char) (chars[4] ^ 2);
            chars[17] = (char) (chars[8] ^ 0x43);
            chars[24] = (char) (chars[4] ^ 0x1c);
            chars[33] = (char) (chars[0] ^ 0x33);
            chars[35] = (char) (chars[13] ^ 0);
            chars[15] = (char) (chars[27] ^ 0);
            chars[28] = (char) (chars[17] ^ 0x43);
            chars[2] = (char) (chars[21] ^ 1);
            chars[7] = (char) (chars[5] ^ 0xc);
            chars[29] = (char) (chars[6] ^ 0x16);
            chars[34] = (char) (chars[14] ^ 0x1a);
            chars[1] = (char) (chars[35] ^ 0xc);
            chars[19] = (char) (chars[27] ^ 0);
            chars[25] = (char) (chars[24] ^ 0x1f);
            chars[22] = (char) (chars[14] ^ 0);
            chars[20] = (char) (chars[9] ^ 0x28);
            Logger.logDebug(new String(chars).intern());

            // Only code 0 takes the success branch. Every other code, including
            // USER_NOT_RESPONSIVE, is reported as an error.
            if (error.getCode() == 0) {
                // Completion carries the dispatcher's requestId and the result items that verify
                // was given, wrapped in a CompletionResult.
                getResultCallback().onAuthenticatorsAvailable(getRequestDispatcher().setIndex, new CompletionResult<>(getRequestItems()));

            } else {
                // Builds a fixed 37-character message by chained XOR for the failure log line.
                char[] failure = new char[37];
                failure[18] = (char) (0xffffa918 ^ 0xffffa979);
                failure[3] = (char) (failure[18] ^ 0);
                failure[35] = (char) (failure[3] ^ 0x5b);
                failure[19] = (char) (failure[35] ^ 0x4e);
                failure[34] = (char) (failure[19] ^ 0x11);
                failure[29] = (char) (failure[35] ^ 0x14);
                failure[8] = (char) (failure[3] ^ 0x41);
                failure[27] = (char) (failure[3] ^ 0xe);
                failure[20] = (char) (failure[35] ^ 0x53);
                failure[7] = (char) (failure[19] ^ 0x11);
                failure[5] = (char) (failure[34] ^ 0xc);
                failure[15] = (char) (failure[8] ^ 0x54);
                failure[16] = (char) (failure[15] ^ 0x1d);
                failure[4] = (char) (failure[15] ^ 0x18);
                failure[11] = (char) (failure[7] ^ 0x11);
                failure[0] = (char) (failure[29] ^ 0x68);
                failure[31] = (char) (failure[15] ^ 0x37);
                failure[26] = (char) (failure[19] ^ 6);
                failure[13] = (char) (failure[8] ^ 0x45);
                failure[21] = (char) (failure[4] ^ 3);
                failure[10] = (char) (failure[4] ^ 0x19);
                failure[28] = (char) (failure[21] ^ 0x1d);
                failure[33] = (char) (failure[34] ^ 1);
                failure[36] = (char) (failure[29] ^ 0xe);
                failure[30] = (char) (failure[15] ^ 0x54);
                failure[25] = (char) (failure[19] ^ 6);
                failure[24] = (char) (failure[3] ^ 4);
                failure[23] = (char) (failure[25] ^ 0x52);
                failure[6] = (char) (failure[18] ^ 0x12);
                failure[1] = (char) (failure[28] ^ 0x1b);
                failure[17] = (char) (failure[11] ^ 0x17);
                failure[2] = (char) (failure[15] ^ 0x1a);
                failure[22] = (char) (failure[36] ^ 0x4e);
                failure[32] = (char) (failure[23] ^ 0x4f);
                failure[14] = (char) (failure[21] ^ 1);
                failure[9] = (char) (failure[22] ^ 0xf);
                failure[12] = (char) (failure[9] ^ 9);
                String message = new String(failure).intern();
                int code = error.getCode();
                // Builds an 11-character separator by chained XOR. It sits between the numeric
                // code and the error's message.
                char[] separator = new char[11];
                separator[9] = (char) (0x6ee0 ^ 0x6eda);
                separator[0] = (char) (separator[9] ^ 0x14);
                separator[1] = (char) (separator[9] ^ 0x1a);
                separator[5] = (char) (separator[0] ^ 0x5d);
                separator[10] = (char) (separator[1] ^ 0);
                separator[7] = (char) (separator[5] ^ 0x14);
                separator[3] = (char) (separator[5] ^ 0x16);
                separator[4] = (char) (separator[10] ^ 0x53);
                separator[6] = (char) (separator[1] ^ 0x41);
                separator[8] = (char) (separator[7] ^ 2);
                separator[2] = (char) (separator[6] ^ 0x2c);
                Logger.logError(message + code + new String(separator).intern() + error.getMessage());

                // The same wrapError rule applies here as for activity failures, so both failure
                // routes report errors the same way.
                getResultCallback().onError(wrapError(error));
            }
        }

        /**
         * Runs on the worker thread. Parsing, verification and the dispatcher's fcParams update
         * all happen off the main thread.
         */
        @Override
        protected com.qualevik.fido.client.sdk.core.Error doInBackground(Void... params) {
            return performInBackground(params);
        }

        /**
         * When the task is cancelled, AsyncTask calls this instead of onPostExecute. Only the
         * reference is cleared, and no result or error callback is fired.
         */
        @Override
        protected void onCancelled() {
            authTask = null;
        }

        /**
         * Runs on the main thread with the Error from performInBackground, so result callbacks are
         * always delivered there.
         */
        @Override
        protected void onPostExecute(com.qualevik.fido.client.sdk.core.Error error) {
            onAuthenticationResult(error);
        }
    }
}
