/*
 * Deregisters the authenticators recorded in a settings store and reports the outcome through a
 * DeregistrationCallback. execute reads a Bundle of stored entries under a key assembled at run
 * time, returns success at once when the bundle is empty, and otherwise hands a request string
 * from buildDeregistrationRequest to a new DeregistrationOperation. The instance field
 * deregistrationInProgress is shared between execute, the two asynchronous completion callbacks
 * and the catch blocks, so that only one operation per instance runs at a time. Failures from
 * building or starting the request come back to the caller through callback.onError rather than
 * being thrown.
 */
package com.qualevik.fido.client.sdk.dereg;

import android.os.Bundle;

import app.logging.Logger;
import com.qualevik.fido.client.sdk.attestation.AttestationStrategy;
import com.qualevik.fido.client.sdk.attestation.DeregistrationCallback;
import com.qualevik.fido.client.sdk.attestation.HandlerRegistry;
import com.qualevik.fido.client.sdk.attestation.SettingsStore;
import com.qualevik.fido.client.sdk.authenticators.UafOperationState;
import com.qualevik.fido.client.sdk.core.Error;
import com.qualevik.fido.client.sdk.core.IUafDeregistrationCallback;
import com.qualevik.fido.client.sdk.exception.UafProcessingException;
import com.qualevik.fido.client.sdk.model.DeregisterAuthenticator;

import java.util.ArrayList;
import java.util.List;

/**
 * Strategy whose single entry point is execute; the store it reads and the in-progress flag belong
 * to the instance, so the one-at-a-time guard covers only calls made on the same object.
 */
public class AuthenticatorDeregistrar implements AttestationStrategy {

    /**
     * Obtained once when the object is constructed; execute reads the stored authenticator entries
     * from it on every call.
     */
    private SettingsStore storage = HandlerRegistry.getHandler();

    /**
     * Allows only one deregistration at a time. While this is true, a call that finds stored
     * entries starts nothing and reports success with null, as for an empty store.
     */
    private boolean deregistrationInProgress = false;

    /**
     * Produces its result only through the callback: onSuccess(null) for an empty store, for a
     * call made while another run is active, or after the operation completes; onError for a
     * failed operation or any exception raised while reading the store, building the request or
     * starting the operation.
     */
    @Override
    public void execute(UafOperationState request, final DeregistrationCallback callback) {

        // Local to this call, so the catch blocks clear the shared flag only when this call raised
        // it; a call that fails while another run is active leaves that run's flag alone.
        boolean startedHere = false;
        try {
            // The storage key is assembled here from several character arrays: a base string, a
            // substitution made in it, a one-character prefix and two fixed suffixes.
            char[] chars = new char[8];
            chars[3] = (char) (0x4a0c ^ (-79 - 403322533 ^ 0xf572832e));
            chars[7] = (char) ((chars[3] ^ 0x40));
            chars[0] = (char) ((chars[7] ^ 0xd));
            chars[5] = (char) ((chars[7] ^ 0xf));
            chars[4] = (char) ((chars[5] ^ 0x5));
            chars[6] = (char) ((chars[3] ^ 0x41));
            chars[1] = (char) ((chars[0] ^ 0xc));
            chars[2] = (char) ((chars[6] ^ 0x2));
            String prefix = new String(chars).intern();
            char[] chars1 = new char[1];
            chars1[0] = (char) (0x2bce ^ 0x2be0);
            String target = new String(chars1).intern();
            char[] chars2 = new char[2];
            chars2[0] = (char) (0x7fc9 ^ 0x7f95);
            chars2[1] = (char) ((chars2[0] ^ 0x72));
            // String.replace with CharSequence arguments is a literal replacement of every
            // occurrence of target, not a regular-expression match.
            String key = prefix.replace(target, new String(chars2).intern());
            char[] chars3 = new char[1];
            chars3[0] = (char) (0xffffcd02 ^ 0xffffcd5c);
            // The single character goes in front of the key; the two later pieces are appended
            // after it, so the order of these steps sets the final key.
            key = new String(chars3).intern() + key;
            char[] chars4 = new char[10];
            chars4[8] = (char) (0x5d36 ^ 0x5d6a);
            chars4[5] = (char) ((chars4[8] ^ 0x72));
            chars4[1] = (char) ((chars4[8] ^ 0x72));
            chars4[0] = (char) ((chars4[5] ^ 0x72));
            chars4[3] = (char) ((chars4[0] ^ 0x76));
            chars4[2] = (char) ((chars4[0] ^ 0x72));
            chars4[6] = (char) ((chars4[2] ^ 0x0));
            chars4[9] = (char) ((chars4[0] ^ 0x72));
            chars4[4] = (char) ((chars4[1] ^ 0x72));
            chars4[7] = (char) ((chars4[1] ^ 0x4));
            key = key + new String(chars4).intern();
            char[] chars5 = new char[10];
            chars5[2] = (char) (0x6349 ^ 0x633b);
            chars5[9] = (char) ((chars5[2] ^ 0x0));
            chars5[8] = (char) ((chars5[9] ^ 0x17));
            chars5[4] = (char) ((chars5[2] ^ 0x15));
            chars5[5] = (char) ((chars5[2] ^ 0x1b));
            chars5[6] = (char) ((chars5[4] ^ 0x14));
            chars5[1] = (char) ((chars5[2] ^ 0x17));
            chars5[7] = (char) ((chars5[1] ^ 0x11));
            chars5[0] = (char) ((chars5[6] ^ 0x17));
            chars5[3] = (char) ((chars5[4] ^ 0x2));
            key = key + new String(chars5).intern();
            // All later steps depend on this Bundle: its size decides the early return and its
            // keys become the deregistration request.
            Bundle authenticators = storage.getBundleForKey(key);

            // An empty store means nothing is registered, so success is reported without creating
            // an operation or touching the in-progress flag.
            if (authenticators.size() == 0) {
                callback.onSuccess(null);
                return;
            }

            // The flag is checked only after the store is found non-empty, so empty-store calls
            // always succeed even while a run is active.
            if (!deregistrationInProgress) {
                char[] chars6 = new char[33];
                chars6[30] = (char) (0xffff95f5 ^ 0xffff959a);
                chars6[2] = (char) ((chars6[30] ^ 0x0));
                chars6[24] = (char) ((chars6[30] ^ 0x17));
                chars6[21] = (char) ((chars6[2] ^ 0x1));
                chars6[19] = (char) ((chars6[24] ^ 0x11));
                chars6[14] = (char) ((chars6[24] ^ 0xb));
                chars6[16] = (char) ((chars6[19] ^ 0x1b));
                chars6[32] = (char) ((chars6[30] ^ 0x1c));
                chars6[12] = (char) ((chars6[21] ^ 0x9));
                chars6[8] = (char) ((chars6[14] ^ 0x17));
                chars6[9] = (char) ((chars6[19] ^ 0xc));
                chars6[22] = (char) ((chars6[19] ^ 0x49));
                chars6[3] = (char) ((chars6[21] ^ 0xd));
                chars6[27] = (char) ((chars6[30] ^ 0x1));
                chars6[18] = (char) ((chars6[16] ^ 0x6));
                chars6[11] = (char) ((chars6[3] ^ 0x6));
                chars6[29] = (char) ((chars6[24] ^ 0x11));
                chars6[20] = (char) ((chars6[29] ^ 0x6));
                chars6[25] = (char) ((chars6[27] ^ 0x1a));
                chars6[26] = (char) ((chars6[12] ^ 0x2));
                chars6[23] = (char) ((chars6[27] ^ 0xb));
                chars6[0] = (char) ((chars6[24] ^ 0x28));
                chars6[15] = (char) ((chars6[22] ^ 0x54));
                chars6[13] = (char) ((chars6[21] ^ 0x7));
                chars6[1] = (char) ((chars6[30] ^ 0x1d));
                chars6[5] = (char) ((chars6[15] ^ 0x7));
                chars6[10] = (char) ((chars6[2] ^ 0x1d));
                chars6[4] = (char) ((chars6[12] ^ 0x2));
                chars6[28] = (char) ((chars6[2] ^ 0x1c));
                chars6[7] = (char) ((chars6[15] ^ 0x54));
                chars6[31] = (char) ((chars6[9] ^ 0xb));
                chars6[6] = (char) ((chars6[2] ^ 0x1c));
                chars6[17] = (char) ((chars6[25] ^ 0x15));
                // Logs a fixed debug message before the run begins.
                Logger.logDebug(new String(chars6).intern());
                // The flag is raised before the operation starts. The two completion callbacks
                // below clear it, and so do the catch blocks if starting the operation throws.
                deregistrationInProgress = true;
                startedHere = true;
                // A fresh operation object is created for every run; nothing from an earlier run
                // is reused.
                final DeregistrationOperation deregistrationOperation = new DeregistrationOperation();
                // Java evaluates buildDeregistrationRequest before calling deregisterAaid, and the
                // flag is already set by then, so a malformed stored key throws into the catch
                // blocks, which clear the flag through startedHere.
                deregistrationOperation.deregisterAaid(buildDeregistrationRequest(request, authenticators), new IUafDeregistrationCallback() {
                    // Called by the operation on success; logs a fixed message and then finishes
                    // the run.
                    @Override
                    public void onUafDeregistrationComplete() {
                        char[] chars7 = new char[53];
                        chars7[48] = (char) (0xfffff409 ^ 0xfffff46f);
                        chars7[44] = (char) ((chars7[48] ^ 0x5));
                        chars7[38] = (char) ((chars7[44] ^ 0x6));
                        chars7[43] = (char) ((chars7[38] ^ 0x6));
                        chars7[2] = (char) ((chars7[44] ^ 0x17));
                        chars7[50] = (char) ((chars7[2] ^ 0x18));
                        chars7[33] = (char) ((chars7[2] ^ 0x19));
                        chars7[6] = (char) ((chars7[33] ^ 0xc));
                        chars7[17] = (char) ((chars7[38] ^ 0x0));
                        chars7[22] = (char) ((chars7[17] ^ 0x16));
                        chars7[31] = (char) ((chars7[22] ^ 0x10));
                        chars7[19] = (char) ((chars7[48] ^ 0x3));
                        chars7[42] = (char) ((chars7[48] ^ 0x13));
                        chars7[32] = (char) ((chars7[48] ^ 0x9));
                        chars7[23] = (char) ((chars7[19] ^ 0x11));
                        chars7[36] = (char) ((chars7[23] ^ 0x11));
                        chars7[21] = (char) ((chars7[22] ^ 0x1a));
                        chars7[37] = (char) ((chars7[42] ^ 0x1));
                        chars7[51] = (char) ((chars7[32] ^ 0x3));
                        chars7[15] = (char) ((chars7[23] ^ 0x54));
                        chars7[28] = (char) ((chars7[42] ^ 0x1a));
                        chars7[10] = (char) ((chars7[37] ^ 0x18));
                        chars7[40] = (char) ((chars7[33] ^ 0x4d));
                        chars7[27] = (char) ((chars7[15] ^ 0x49));
                        chars7[25] = (char) ((chars7[32] ^ 0xe));
                        chars7[11] = (char) ((chars7[38] ^ 0xc));
                        chars7[29] = (char) ((chars7[40] ^ 0x4e));
                        chars7[5] = (char) ((chars7[21] ^ 0x7));
                        chars7[49] = (char) ((chars7[32] ^ 0x1a));
                        chars7[13] = (char) ((chars7[42] ^ 0x1b));
                        chars7[24] = (char) ((chars7[25] ^ 0x13));
                        chars7[16] = (char) ((chars7[43] ^ 0x7));
                        chars7[20] = (char) ((chars7[25] ^ 0x6));
                        chars7[18] = (char) ((chars7[43] ^ 0x11));
                        chars7[35] = (char) ((chars7[29] ^ 0x2));
                        chars7[41] = (char) ((chars7[49] ^ 0x6));
                        chars7[34] = (char) ((chars7[6] ^ 0x11));
                        chars7[9] = (char) ((chars7[31] ^ 0x0));
                        chars7[3] = (char) ((chars7[48] ^ 0x3));
                        chars7[39] = (char) ((chars7[11] ^ 0xd));
                        chars7[7] = (char) ((chars7[42] ^ 0x19));
                        chars7[0] = (char) ((chars7[5] ^ 0x2b));
                        chars7[26] = (char) ((chars7[21] ^ 0x1d));
                        chars7[45] = (char) ((chars7[7] ^ 0x9));
                        chars7[1] = (char) ((chars7[50] ^ 0x14));
                        chars7[46] = (char) ((chars7[10] ^ 0x1f));
                        chars7[47] = (char) ((chars7[36] ^ 0x16));
                        chars7[8] = (char) ((chars7[15] ^ 0x0));
                        chars7[4] = (char) ((chars7[24] ^ 0x0));
                        chars7[30] = (char) ((chars7[34] ^ 0x50));
                        chars7[12] = (char) ((chars7[41] ^ 0x16));
                        chars7[52] = (char) ((chars7[23] ^ 0xd));
                        chars7[14] = (char) ((chars7[30] ^ 0x54));
                        Logger.logDebug(new String(chars7).intern());
                        // The flag is cleared before onSuccess, so a caller that starts another
                        // deregistration from inside its callback is not turned away as busy.
                        deregistrationInProgress = false;
                        callback.onSuccess(null);
                    }

                    // Called by the operation on failure with a numeric error code and a message.
                    @Override
                    public void onUafDeregistrationFailed(int error, String error_msg) {
                        char[] chars7 = new char[37];
                        chars7[17] = (char) (0x14a ^ 0x12f);
                        chars7[22] = (char) ((chars7[17] ^ 0x16));
                        chars7[6] = (char) ((chars7[17] ^ 0x4));
                        chars7[15] = (char) ((chars7[17] ^ 0x45));
                        chars7[18] = (char) ((chars7[22] ^ 0x1));
                        chars7[1] = (char) ((chars7[6] ^ 0x19));
                        chars7[23] = (char) ((chars7[1] ^ 0xc));
                        chars7[21] = (char) ((chars7[23] ^ 0x1d));
                        chars7[16] = (char) ((chars7[23] ^ 0x10));
                        chars7[35] = (char) ((chars7[18] ^ 0x17));
                        chars7[36] = (char) ((chars7[6] ^ 0x5));
                        chars7[3] = (char) ((chars7[21] ^ 0xc));
                        chars7[24] = (char) ((chars7[3] ^ 0x17));
                        chars7[8] = (char) ((chars7[24] ^ 0x52));
                        chars7[0] = (char) ((chars7[1] ^ 0x3d));
                        chars7[5] = (char) ((chars7[18] ^ 0x1c));
                        chars7[4] = (char) ((chars7[16] ^ 0x16));
                        chars7[14] = (char) ((chars7[6] ^ 0x15));
                        chars7[12] = (char) ((chars7[0] ^ 0x20));
                        chars7[11] = (char) ((chars7[14] ^ 0x1d));
                        chars7[2] = (char) ((chars7[0] ^ 0x31));
                        chars7[7] = (char) ((chars7[15] ^ 0x4c));
                        chars7[19] = (char) ((chars7[7] ^ 0x9));
                        chars7[32] = (char) ((chars7[2] ^ 0x15));
                        chars7[30] = (char) ((chars7[2] ^ 0x54));
                        chars7[10] = (char) ((chars7[15] ^ 0x4c));
                        chars7[13] = (char) ((chars7[0] ^ 0x2b));
                        chars7[28] = (char) ((chars7[7] ^ 0x3));
                        chars7[25] = (char) ((chars7[16] ^ 0x5));
                        chars7[9] = (char) ((chars7[12] ^ 0x6));
                        chars7[31] = (char) ((chars7[11] ^ 0xf));
                        chars7[34] = (char) ((chars7[18] ^ 0x1e));
                        chars7[29] = (char) ((chars7[19] ^ 0xb));
                        chars7[27] = (char) ((chars7[16] ^ 0xd));
                        chars7[33] = (char) ((chars7[22] ^ 0x1a));
                        chars7[20] = (char) ((chars7[33] ^ 0xe));
                        chars7[26] = (char) ((chars7[11] ^ 0x1d));
                        Logger.logDebug(new String(chars7).intern());
                        // Cleared before onError for the same reason as on success, so a retry
                        // from the error handler can start a new run.
                        deregistrationInProgress = false;
                        // The code and message from the operation are wrapped in an Error inside a
                        // UafProcessingException, so the caller gets the same exception type as
                        // for failures raised synchronously in execute.
                        callback.onError(new UafProcessingException(new Error(error, error_msg)));
                    }
                });
            } else {
                // The running deregistration takes these entries, so this call has nothing to add.
                callback.onSuccess(null);
            }
        } catch (UafProcessingException e) {
            // Reached when buildDeregistrationRequest rejects a stored key, among other sources of
            // this exception; the flag is reset only if this call set it.
            if (startedHere) deregistrationInProgress = false;
            // The log line is a fixed prefix, then the value of e.getError(), then one fixed
            // closing character.
            char[] chars8 = new char[31];
            chars8[3] = (char) (0x2c8 ^ 0x2ad);
            chars8[8] = (char) ((chars8[3] ^ 0x17));
            chars8[30] = (char) ((chars8[3] ^ 0x3e));
            chars8[1] = (char) ((chars8[3] ^ 0x0));
            chars8[20] = (char) ((chars8[30] ^ 0x3f));
            chars8[19] = (char) ((chars8[30] ^ 0x3e));
            chars8[15] = (char) ((chars8[8] ^ 0x14));
            chars8[6] = (char) ((chars8[3] ^ 0x16));
            chars8[13] = (char) ((chars8[3] ^ 0xb));
            chars8[17] = (char) ((chars8[3] ^ 0xc));
            chars8[12] = (char) ((chars8[30] ^ 0x34));
            chars8[10] = (char) ((chars8[17] ^ 0x1d));
            chars8[11] = (char) ((chars8[30] ^ 0x32));
            chars8[14] = (char) ((chars8[3] ^ 0x45));
            chars8[9] = (char) ((chars8[15] ^ 0x7));
            chars8[25] = (char) ((chars8[17] ^ 0x1b));
            chars8[21] = (char) ((chars8[20] ^ 0x4a));
            chars8[4] = (char) ((chars8[15] ^ 0x1));
            chars8[23] = (char) ((chars8[3] ^ 0x20));
            chars8[26] = (char) ((chars8[17] ^ 0x6));
            chars8[24] = (char) ((chars8[6] ^ 0x1));
            chars8[29] = (char) ((chars8[15] ^ 0x46));
            chars8[16] = (char) ((chars8[13] ^ 0xf));
            chars8[0] = (char) ((chars8[24] ^ 0x36));
            chars8[28] = (char) ((chars8[0] ^ 0x7e));
            chars8[27] = (char) ((chars8[1] ^ 0x17));
            chars8[2] = (char) ((chars8[11] ^ 0x1b));
            chars8[7] = (char) ((chars8[25] ^ 0x6));
            chars8[22] = (char) ((chars8[17] ^ 0x49));
            chars8[5] = (char) ((chars8[4] ^ 0xe));
            chars8[18] = (char) ((chars8[7] ^ 0x18));
            String msg = new String(chars8).intern();
            msg += String.valueOf(e.getError());
            char[] chars9 = new char[1];
            chars9[0] = (char) (0xfffff0a8 ^ 0xfffff0f5);
            msg += new String(chars9).intern();
            Logger.logError(msg);
            // The original exception is passed on unchanged, keeping its Error for the caller.
            callback.onError(e);
        } catch (Exception e) {
            if (startedHere) deregistrationInProgress = false;
            char[] chars10 = new char[38];
            chars10[12] = (char) (0xffffb546 ^ 0xffffb534);
            chars10[17] = (char) ((chars10[12] ^ 0x16));
            chars10[28] = (char) ((chars10[12] ^ 0x15));
            chars10[34] = (char) ((chars10[28] ^ 0x13));
            chars10[23] = (char) ((chars10[17] ^ 0x44));
            chars10[16] = (char) ((chars10[28] ^ 0x47));
            chars10[37] = (char) ((chars10[34] ^ 0x1a));
            chars10[29] = (char) ((chars10[17] ^ 0xd));
            chars10[25] = (char) ((chars10[37] ^ 0xb));
            chars10[21] = (char) ((chars10[17] ^ 0xa));
            chars10[0] = (char) ((chars10[16] ^ 0x65));
            chars10[5] = (char) ((chars10[29] ^ 0x1d));
            chars10[26] = (char) ((chars10[5] ^ 0x6));
            chars10[31] = (char) ((chars10[16] ^ 0x54));
            chars10[15] = (char) ((chars10[5] ^ 0x1a));
            chars10[22] = (char) ((chars10[28] ^ 0x0));
            chars10[20] = (char) ((chars10[31] ^ 0x1d));
            chars10[13] = (char) ((chars10[20] ^ 0x6));
            chars10[14] = (char) ((chars10[5] ^ 0x3));
            chars10[3] = (char) ((chars10[5] ^ 0x11));
            chars10[11] = (char) ((chars10[26] ^ 0x1a));
            chars10[19] = (char) ((chars10[3] ^ 0x17));
            chars10[7] = (char) ((chars10[28] ^ 0x8));
            chars10[2] = (char) ((chars10[7] ^ 0xc));
            chars10[27] = (char) ((chars10[34] ^ 0x11));
            chars10[24] = (char) ((chars10[0] ^ 0x21));
            chars10[30] = (char) ((chars10[21] ^ 0x1d));
            chars10[1] = (char) ((chars10[37] ^ 0x16));
            chars10[6] = (char) ((chars10[15] ^ 0x7));
            chars10[9] = (char) ((chars10[15] ^ 0x4e));
            chars10[36] = (char) ((chars10[15] ^ 0x1));
            chars10[18] = (char) ((chars10[29] ^ 0x1c));
            chars10[33] = (char) ((chars10[21] ^ 0xf));
            chars10[4] = (char) ((chars10[14] ^ 0x7));
            chars10[10] = (char) ((chars10[3] ^ 0x11));
            chars10[32] = (char) ((chars10[25] ^ 0x17));
            chars10[35] = (char) ((chars10[36] ^ 0x6));
            chars10[8] = (char) ((chars10[16] ^ 0x4e));
            Logger.logError(new String(chars10).intern());
            // The full stack trace is logged after the fixed message, since the caller receives
            // only the exception object.
            Logger.logError(Logger.getStackTrace(e));
            callback.onError(e);
        }
    }

    /**
     * Turns every key of the bundle into a DeregisterAuthenticator entry and returns the string
     * built from that list and request.username. A single malformed key aborts the whole request:
     * no string is returned and the entries collected so far are discarded.
     */
    protected String buildDeregistrationRequest(UafOperationState request, Bundle authenticators) throws UafProcessingException {

        List<DeregisterAuthenticator> deregisterAuthenticators = new ArrayList<DeregisterAuthenticator>();
        // Only the keys of the bundle are used; the values stored under them are never read here.
        for (String ident : authenticators.keySet()) {
            char[] chars11 = new char[2];
            chars11[1] = (char) (0xffffb433 ^ 0xffffb41d);
            chars11[0] = (char) ((chars11[1] ^ 0x72));
            // String.split treats its argument as a regular expression and drops trailing empty
            // strings, so a key that ends with the separator yields fewer parts.
            String[] tag = ident.split(new String(chars11).intern());
            // A valid key has exactly five parts; for example a key of the form
            // a<sep>b<sep>c<sep>d<sep>e splits into [a, b, c, d, e], and only c and d are used.
            if (tag.length == 5) {
                // Parts 2 and 3 are passed to AuthenticatorListBuilder.add along with the list,
                // which accumulates the entries for the final request.
                AuthenticatorListBuilder.add(deregisterAuthenticators, tag[2], tag[3]);
            } else {
                // Keys with any other number of parts are logged with a fixed message that has the
                // offending key appended.
                char[] chars12 = new char[33];
                chars12[8] = (char) (0x135f ^ 0x133b);
                chars12[16] = (char) ((chars12[8] ^ 0x1));
                chars12[3] = (char) ((chars12[16] ^ 0x4));
                chars12[29] = (char) ((chars12[8] ^ 0x2d));
                chars12[2] = (char) ((chars12[8] ^ 0x12));
                chars12[14] = (char) ((chars12[29] ^ 0x3a));
                chars12[13] = (char) ((chars12[29] ^ 0x20));
                chars12[19] = (char) ((chars12[13] ^ 0xc));
                chars12[32] = (char) ((chars12[29] ^ 0x69));
                chars12[26] = (char) ((chars12[16] ^ 0xa));
                chars12[24] = (char) ((chars12[16] ^ 0x16));
                chars12[25] = (char) ((chars12[16] ^ 0xc));
                chars12[31] = (char) ((chars12[19] ^ 0x5f));
                chars12[18] = (char) ((chars12[31] ^ 0x1a));
                chars12[5] = (char) ((chars12[25] ^ 0x0));
                chars12[10] = (char) ((chars12[18] ^ 0x52));
                chars12[12] = (char) ((chars12[26] ^ 0x8));
                chars12[17] = (char) ((chars12[13] ^ 0x1b));
                chars12[21] = (char) ((chars12[19] ^ 0x11));
                chars12[22] = (char) ((chars12[29] ^ 0x2c));
                chars12[27] = (char) ((chars12[26] ^ 0x1));
                chars12[0] = (char) ((chars12[5] ^ 0x20));
                chars12[7] = (char) ((chars12[0] ^ 0x69));
                chars12[4] = (char) ((chars12[0] ^ 0x25));
                chars12[28] = (char) ((chars12[3] ^ 0x41));
                chars12[23] = (char) ((chars12[0] ^ 0x27));
                chars12[20] = (char) ((chars12[17] ^ 0xa));
                chars12[6] = (char) ((chars12[13] ^ 0xd));
                chars12[9] = (char) ((chars12[5] ^ 0xc));
                chars12[11] = (char) ((chars12[22] ^ 0x0));
                chars12[15] = (char) ((chars12[6] ^ 0x10));
                chars12[30] = (char) ((chars12[2] ^ 0x32));
                chars12[1] = (char) ((chars12[7] ^ 0x4e));
                String msg_invalid_id = new String(chars12).intern();
                msg_invalid_id += ident;
                Logger.logError(msg_invalid_id);
                // Thrown as a protocol error; execute catches it, clears the in-progress flag it
                // raised and reports the exception to its callback.
                throw new UafProcessingException(Error.PROTOCOL_ERROR);
            }
        }

        // Runs only after every key has passed the five-part check; the request's username is
        // combined with the accumulated entries to build the returned string.
        return AuthenticatorListBuilder.build(deregisterAuthenticators, request.username);
    }
}
