/*
 * Runs a two-phase pipeline for one request. start launches a background task that asks each
 * provider in tasks for a bundle; once that task posts back, the steps run one at a time, and each
 * step starts only after the previous one has called back. Every bundle produced is stored on the
 * SettingsStore through setAuthExtensions. When the chain ends, submitExtensions is called and the
 * ResultCallback receives null, but a BundleProviderException from a task or step ends the run
 * early and is passed to the listener instead. processStates and filterExtensions are separate
 * entry points, and index is the shared cursor between runStep and advance.
 */
package com.qualevik.fido.client.sdk.attestation;

import android.os.AsyncTask;
import android.os.Bundle;

import app.logging.Logger;
import com.qualevik.fido.client.sdk.authenticators.AuthenticatorTask;
import com.qualevik.fido.client.sdk.authenticators.UafOperationState;
import com.qualevik.fido.client.sdk.model.Extension;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs the registered tasks in the background and then the registered steps one after another,
 * storing each bundle they produce in the callback.
 */
public class StepChainRunner implements SessionState {

    /**
     * Providers read only by processStates; a null list makes that method return at once.
     */
    private List<com.qualevik.fido.client.sdk.state.BundleProvider> states;
    /**
     * Providers queried on the background thread by StepTask; when null, the background phase does
     * nothing and goes straight to the steps.
     */
    private List<BundleProvider> tasks;
    /**
     * Ordered steps run by runStep and advance; null or empty means the run finishes as soon as
     * the background phase succeeds.
     */
    private List<AttestationStrategy> steps;
    /**
     * Position of the step now running. deliverResult resets it to 0, and advance increments it.
     * Because it is a field rather than a per-run value, it always refers to the latest run that
     * touched it.
     */
    private int index;
    /**
     * Receives every bundle the run produces. It is dereferenced without a null check, so it must
     * be set before start or processStates does any work.
     */
    private SettingsStore callback;

    /**
     * Runs the step at index and returns; the chain continues only from the step's callback. The
     * caller must guarantee 0 <= index < steps.size().
     */
    private void runStep(UafOperationState request, ResultCallback listener) {
        // Fills the array slot by slot, each value XORed from a slot set earlier, so the order of
        // these assignments cannot change. The interned text becomes the prefix of a debug line
        // naming the step's class.
        char[] chars = new char[38];
        chars[23] = (char) (0x601e ^ 0x607b);
        chars[33] = (char) (chars[23] ^ 0xc);
        chars[14] = (char) (chars[23] ^ 0);
        chars[25] = (char) (chars[23] ^ 0x16);
        chars[13] = (char) (chars[14] ^ 0xb);
        chars[32] = (char) (chars[13] ^ 0x1d);
        chars[11] = (char) (chars[33] ^ 0xe);
        chars[4] = (char) (chars[25] ^ 0x1e);
        chars[16] = (char) (chars[4] ^ 0xc);
        chars[8] = (char) (chars[23] ^ 0x11);
        chars[9] = (char) (chars[4] ^ 2);
        chars[18] = (char) (chars[16] ^ 4);
        chars[29] = (char) (chars[9] ^ 0x1c);
        chars[34] = (char) (chars[16] ^ 0xf);
        chars[31] = (char) (chars[13] ^ 0x1b);
        chars[10] = (char) (chars[13] ^ 0x4e);
        chars[7] = (char) (chars[9] ^ 0x4f);
        chars[36] = (char) (chars[9] ^ 0x55);
        chars[22] = (char) (chars[18] ^ 0x11);
        chars[26] = (char) (chars[8] ^ 0x1d);
        chars[2] = (char) (chars[4] ^ 0x19);
        chars[28] = (char) (chars[22] ^ 0x1a);
        chars[27] = (char) (chars[4] ^ 2);
        chars[6] = (char) (chars[16] ^ 0x15);
        chars[15] = (char) (chars[29] ^ 1);
        chars[17] = (char) (chars[22] ^ 0);
        chars[30] = (char) (chars[11] ^ 0x47);
        chars[0] = (char) (chars[31] ^ 0x34);
        chars[5] = (char) (chars[33] ^ 0x19);
        chars[3] = (char) (chars[6] ^ 0x11);
        chars[37] = (char) (chars[10] ^ 0);
        chars[12] = (char) (chars[26] ^ 0xc);
        chars[1] = (char) (chars[23] ^ 0x11);
        chars[19] = (char) (chars[13] ^ 0x4e);
        chars[21] = (char) (chars[22] ^ 0xc);
        chars[24] = (char) (chars[21] ^ 0x16);
        chars[20] = (char) (chars[34] ^ 0xb);
        chars[35] = (char) (chars[12] ^ 2);
        // steps.get(index) is read here and again inside the callback. This is why index must not
        // change until the step has reported back.
        Logger.logDebug(new String(chars).intern() + steps.get(index).getClass().getName());
        // One callback per step. Success stores the bundle and moves on. A BundleProviderException
        // stops the whole chain, and any other exception is logged and the step is skipped.
        DeregistrationCallback stepCallback = new DeregistrationCallback() {
            @Override
            public void onError(Exception e) {
                // This is the only step failure that reaches the listener. It stops the chain:
                // advance is not called, so later steps never run and submitExtensions is not
                // reached.
                if (e instanceof BundleProviderException) {
                    // Builds the error-log prefix with the same chained XOR fill; each slot
                    // depends on one assigned above it.
                    char[] chars = new char[46];
                    chars[11] = (char) (0xffffc60f ^ 0xffffc666);
                    chars[6] = (char) (chars[11] ^ 8);
                    chars[3] = (char) (chars[11] ^ 0x1d);
                    chars[7] = (char) (chars[3] ^ 0x18);
                    chars[20] = (char) (chars[6] ^ 6);
                    chars[13] = (char) (chars[20] ^ 0x12);
                    chars[24] = (char) (chars[13] ^ 7);
                    chars[0] = (char) (chars[6] ^ 0x22);
                    chars[36] = (char) (chars[3] ^ 0x1b);
                    chars[1] = (char) (chars[13] ^ 7);
                    chars[8] = (char) (chars[11] ^ 0x49);
                    chars[42] = (char) (chars[0] ^ 0x2a);
                    chars[17] = (char) (chars[8] ^ 0x54);
                    chars[27] = (char) (chars[36] ^ 0xa);
                    chars[2] = (char) (chars[7] ^ 5);
                    chars[37] = (char) (chars[36] ^ 1);
                    chars[15] = (char) (chars[13] ^ 0x10);
                    chars[14] = (char) (chars[20] ^ 0x15);
                    chars[32] = (char) (chars[37] ^ 0xb);
                    chars[39] = (char) (chars[13] ^ 0x55);
                    chars[29] = (char) (chars[42] ^ 0xc);
                    chars[25] = (char) (chars[20] ^ 6);
                    chars[45] = (char) (chars[25] ^ 0x41);
                    chars[44] = (char) (chars[13] ^ 0x12);
                    chars[5] = (char) (chars[2] ^ 0xa);
                    chars[28] = (char) (chars[7] ^ 0x4c);
                    chars[31] = (char) (chars[28] ^ 0x54);
                    chars[30] = (char) (chars[5] ^ 0x1b);
                    chars[26] = (char) (chars[36] ^ 0x1b);
                    chars[43] = (char) (chars[44] ^ 9);
                    chars[23] = (char) (chars[37] ^ 0xb);
                    chars[10] = (char) (chars[6] ^ 0);
                    chars[33] = (char) (chars[23] ^ 0xb);
                    chars[16] = (char) (chars[7] ^ 0x4c);
                    chars[19] = (char) (chars[15] ^ 0x45);
                    chars[40] = (char) (chars[27] ^ 0x10);
                    chars[18] = (char) (chars[42] ^ 6);
                    chars[9] = (char) (chars[28] ^ 0x46);
                    chars[41] = (char) (chars[15] ^ 0x16);
                    chars[4] = (char) (chars[36] ^ 6);
                    chars[38] = (char) (chars[0] ^ 0x30);
                    chars[35] = (char) (chars[37] ^ 7);
                    chars[21] = (char) (chars[11] ^ 0xc);
                    chars[34] = (char) (chars[4] ^ 0x1a);
                    chars[12] = (char) (chars[4] ^ 5);
                    chars[22] = (char) (chars[40] ^ 0x1b);
                    Logger.logError(new String(chars).intern() + steps.get(index).getClass().getName());
                    // The listener gets the exception itself, and the bundles already stored by
                    // earlier steps stay on the SettingsStore unsubmitted.
                    listener.onResult(e);
                } else {
                    // Builds the prefix for the skipped-step log line with the same chained XOR
                    // fill.
                    char[] chars = new char[36];
                    chars[30] = (char) (0x2cb8 ^ 0x2ccd);
                    chars[32] = (char) (chars[30] ^ 0x1c);
                    chars[14] = (char) (chars[32] ^ 0x1b);
                    chars[19] = (char) (chars[32] ^ 0xc);
                    chars[12] = (char) (chars[19] ^ 0xb);
                    chars[21] = (char) (chars[32] ^ 0x1d);
                    chars[3] = (char) (chars[30] ^ 0x19);
                    chars[7] = (char) (chars[30] ^ 1);
                    chars[27] = (char) (chars[32] ^ 7);
                    chars[18] = (char) (chars[3] ^ 0x4c);
                    chars[23] = (char) (chars[18] ^ 0x4e);
                    chars[24] = (char) (chars[23] ^ 0x1d);
                    chars[35] = (char) (chars[21] ^ 0x54);
                    chars[2] = (char) (chars[32] ^ 0);
                    chars[5] = (char) (chars[32] ^ 0xd);
                    chars[26] = (char) (chars[14] ^ 0x1d);
                    chars[11] = (char) (chars[21] ^ 0x11);
                    chars[1] = (char) (chars[11] ^ 4);
                    chars[10] = (char) (chars[27] ^ 9);
                    chars[6] = (char) (chars[35] ^ 0);
                    chars[4] = (char) (chars[7] ^ 0x11);
                    chars[0] = (char) (chars[7] ^ 0x32);
                    chars[33] = (char) (chars[35] ^ 0x4e);
                    chars[8] = (char) (chars[4] ^ 0xa);
                    chars[29] = (char) (chars[19] ^ 0x45);
                    chars[13] = (char) (chars[11] ^ 0);
                    chars[9] = (char) (chars[7] ^ 0x54);
                    chars[15] = (char) (chars[12] ^ 0xf);
                    chars[34] = (char) (chars[21] ^ 0x13);
                    chars[20] = (char) (chars[6] ^ 0x58);
                    chars[17] = (char) (chars[14] ^ 0x17);
                    chars[22] = (char) (chars[17] ^ 0);
                    chars[16] = (char) (chars[1] ^ 0x15);
                    chars[28] = (char) (chars[30] ^ 6);
                    chars[31] = (char) (chars[12] ^ 0x1d);
                    chars[25] = (char) (chars[8] ^ 6);
                    Logger.logError(new String(chars).intern() + steps.get(index).getClass().getName());
                    // Logs the full stack trace, because this failure is otherwise swallowed.
                    Logger.logError(Logger.getStackTrace(e));
                    // Moves on as if the step had succeeded but without storing a bundle. With
                    // steps A, B and C, a RuntimeException from B means only A's and C's bundles
                    // are stored before submitExtensions.
                    advance(request, listener);
                }
            }

            @Override
            public void onSuccess(Bundle result) {
                // The bundle is stored before advancing, so it is already on the SettingsStore
                // when the last step triggers submitExtensions.
                callback.setAuthExtensions(result);
                advance(request, listener);
            }
        };
        // If a step calls back before execute returns, advance and the next runStep run inside
        // this call, so the stack grows by one frame per step that completes synchronously.
        steps.get(index).execute(request, stepCallback);
    }

    /**
     * Moves the cursor and either runs the next step or finishes. With three steps, index goes 0,
     * 1, 2, and after the third callback it becomes 3, equal to size, so submitExtensions is
     * called and the listener gets null.
     */
    private void advance(UafOperationState request, ResultCallback listener) {
        index++;
        // The equality test depends on index starting at 0 and rising by exactly one per completed
        // step; a value past size would instead fall through to runStep and fail in steps.get.
        if (index == steps.size()) {
            // Submission happens once per completed chain, after every step's bundle has been
            // stored.
            callback.submitExtensions();
            listener.onResult(null);
        } else {
            runStep(request, listener);
        }
    }

    /**
     * Must be called before start or processStates, since both paths use callback without checking
     * it.
     */
    public void setCallback(SettingsStore callback) {
        this.callback = callback;
    }

    /**
     * Optional; without it processStates does nothing.
     */
    public void setStates(List<com.qualevik.fido.client.sdk.state.BundleProvider> states) {
        this.states = states;
    }

    /**
     * Removes the extensions whose id starts with the internal prefix.
     * Returns null when no extension remains.
     */
    @Override
    public Extension[] filterExtensions(Extension[] aeoids) {
        // Null in gives null out, without touching anything.
        if (aeoids == null) {
            return null;
        }
        // Survivors keep their original relative order.
        List<Extension> uafExtensions = new ArrayList<>();
        for (Extension aeoid : aeoids) {
            String id = aeoid.id;
            // buildKey returns a new 8-char array on every call, so the prefix is rebuilt for each
            // extension; the result depends only on the constant argument.
            char[] chars = buildKey((0x40aefeb ^ 0x6506df5d) - 7);
            // Extensions whose id begins with that prefix are dropped, and all others are kept. An
            // id equal to the prefix is dropped as well, because startsWith is true for equal
            // strings.
            if (!id.startsWith(new String(chars).intern())) {
                uafExtensions.add(aeoid);
            }
        }
        // An empty result is reported as null rather than an empty array. For example, two
        // extensions that both carry the prefix produce null, the same as a null input.
        if (uafExtensions.size() == 0) {
            return null;
        } else {
            return uafExtensions.toArray(new Extension[uafExtensions.size()]);
        }
    }

    /**
     * Collects the data of each state for the given task and hands it to the callback.
     */
    @Override
    public void processStates(AuthenticatorTask task) {
        // A missing list is treated as nothing to process, not as an error.
        if (states == null) {
            return;
        }

        // Each state is queried in list order, and its bundle is handed to setDeregExtensions, not
        // to the setter used by the run's tasks and steps.
        for (com.qualevik.fido.client.sdk.state.BundleProvider state : states) {
            try {
                // Builds the debug-log prefix with a chained XOR fill; each slot is derived from
                // one already assigned.
                char[] chars = new char[44];
                chars[23] = (char) (0x74de ^ 0x74aa);
                chars[35] = (char) (chars[23] ^ 0x1a);
                chars[36] = (char) (chars[35] ^ 0x1d);
                chars[43] = (char) (chars[36] ^ 0x53);
                chars[40] = (char) (chars[35] ^ 7);
                chars[2] = (char) (chars[35] ^ 0x1a);
                chars[12] = (char) (chars[23] ^ 0x11);
                chars[7] = (char) (chars[23] ^ 0x54);
                chars[18] = (char) (chars[12] ^ 0);
                chars[1] = (char) (chars[40] ^ 0x1d);
                chars[37] = (char) (chars[7] ^ 0);
                chars[42] = (char) (chars[35] ^ 9);
                chars[31] = (char) (chars[40] ^ 7);
                chars[20] = (char) (chars[42] ^ 0x14);
                chars[9] = (char) (chars[7] ^ 0x4f);
                chars[11] = (char) (chars[37] ^ 0x47);
                chars[14] = (char) (chars[43] ^ 0x45);
                chars[16] = (char) (chars[2] ^ 0x15);
                chars[39] = (char) (chars[11] ^ 0x14);
                chars[19] = (char) (chars[39] ^ 0x53);
                chars[0] = (char) (chars[35] ^ 0x2f);
                chars[27] = (char) (chars[11] ^ 2);
                chars[28] = (char) (chars[37] ^ 0x58);
                chars[24] = (char) (chars[43] ^ 0x55);
                chars[38] = (char) (chars[40] ^ 0x1c);
                chars[6] = (char) (chars[20] ^ 7);
                chars[21] = (char) (chars[39] ^ 7);
                chars[29] = (char) (chars[16] ^ 0x15);
                chars[25] = (char) (chars[27] ^ 0x16);
                chars[10] = (char) (chars[39] ^ 0x53);
                chars[33] = (char) (chars[39] ^ 0x1a);
                chars[15] = (char) (chars[12] ^ 0x17);
                chars[5] = (char) (chars[23] ^ 4);
                chars[8] = (char) (chars[1] ^ 0);
                chars[30] = (char) (chars[25] ^ 0x16);
                chars[4] = (char) (chars[25] ^ 0x1e);
                chars[32] = (char) (chars[40] ^ 0x1a);
                chars[17] = (char) (chars[42] ^ 0x13);
                chars[41] = (char) (chars[38] ^ 0x1b);
                chars[13] = (char) (chars[19] ^ 0x4e);
                chars[26] = (char) (chars[9] ^ 0x4f);
                chars[3] = (char) (chars[11] ^ 2);
                chars[22] = (char) (chars[10] ^ 0x41);
                chars[34] = (char) (chars[18] ^ 0xa);
                Logger.logDebug(new String(chars).intern() + state.getClass().getName());
                // Runs on the caller's thread; unlike the task phase of start, nothing here is
                // moved to the background.
                Bundle collected = state.collectBundle(task);
                // Called once per state that succeeds, so the store receives one bundle per
                // working state.
                callback.setDeregExtensions(collected);
            } catch (BundleProviderException ste) {
                // Caught ahead of the general handler so that it is logged and rethrown rather
                // than swallowed. States later in the list are then not processed, but the bundles
                // of earlier states are already stored.
                char[] chars = new char[53];
                // Builds the error-log prefix with the same chained XOR fill.
                chars[26] = (char) (0xffff8ff2 ^ 0xffff8f86);
                chars[17] = (char) (chars[26] ^ 0);
                chars[43] = (char) (chars[26] ^ 0x1b);
                chars[39] = (char) (chars[17] ^ 0x11);
                chars[11] = (char) (chars[43] ^ 6);
                chars[5] = (char) (chars[39] ^ 6);
                chars[32] = (char) (chars[11] ^ 0x1d);
                chars[15] = (char) (chars[32] ^ 0x11);
                chars[16] = (char) (chars[43] ^ 0x4f);
                chars[25] = (char) (chars[32] ^ 0x15);
                chars[6] = (char) (chars[16] ^ 0x41);
                chars[21] = (char) (chars[16] ^ 0x45);
                chars[49] = (char) (chars[16] ^ 0x49);
                chars[37] = (char) (chars[25] ^ 0x19);
                chars[29] = (char) (chars[5] ^ 0x10);
                chars[12] = (char) (chars[15] ^ 9);
                chars[14] = (char) (chars[11] ^ 0x1b);
                chars[42] = (char) (chars[37] ^ 0x11);
                chars[1] = (char) (chars[25] ^ 0x13);
                chars[7] = (char) (chars[14] ^ 0x1e);
                chars[8] = (char) (chars[11] ^ 0x49);
                chars[4] = (char) (chars[25] ^ 8);
                chars[47] = (char) (chars[15] ^ 0x10);
                chars[52] = (char) (chars[5] ^ 0x43);
                chars[35] = (char) (chars[6] ^ 0x41);
                chars[2] = (char) (chars[8] ^ 0x49);
                chars[40] = (char) (chars[8] ^ 0x4e);
                chars[38] = (char) (chars[25] ^ 0x15);
                chars[36] = (char) (chars[14] ^ 0x17);
                chars[22] = (char) (chars[16] ^ 0x4e);
                chars[31] = (char) (chars[36] ^ 4);
                chars[48] = (char) (chars[49] ^ 0x1a);
                chars[24] = (char) (chars[37] ^ 0xa);
                chars[41] = (char) (chars[21] ^ 0x16);
                chars[28] = (char) (chars[39] ^ 0x45);
                chars[3] = (char) (chars[17] ^ 0);
                chars[9] = (char) (chars[2] ^ 0xf);
                chars[19] = (char) (chars[7] ^ 0x4c);
                chars[0] = (char) (chars[22] ^ 0x2d);
                chars[34] = (char) (chars[17] ^ 7);
                chars[44] = (char) (chars[21] ^ 0xb);
                chars[30] = (char) (chars[41] ^ 7);
                chars[20] = (char) (chars[0] ^ 0x24);
                chars[51] = (char) (chars[48] ^ 0x14);
                chars[50] = (char) (chars[35] ^ 0x4e);
                chars[13] = (char) (chars[12] ^ 0x19);
                chars[45] = (char) (chars[32] ^ 7);
                chars[27] = (char) (chars[7] ^ 9);
                chars[18] = (char) (chars[49] ^ 6);
                chars[23] = (char) (chars[28] ^ 0x45);
                chars[10] = (char) (chars[44] ^ 0xf);
                chars[46] = (char) (chars[31] ^ 0x41);
                chars[33] = (char) (chars[31] ^ 0x14);
                Logger.logError(new String(chars).intern() + state.getClass().getName());
                throw ste;
            } catch (Exception e) {
                // Any other failure is logged with its stack trace, and the loop continues with
                // the next state.
                char[] chars = new char[43];
                // Builds the prefix for this log line with the same chained XOR fill.
                chars[26] = (char) (0xffff8159 ^ 0xffff813c);
                chars[10] = (char) (chars[26] ^ 2);
                chars[28] = (char) (chars[26] ^ 0x11);
                chars[7] = (char) (chars[28] ^ 0);
                chars[0] = (char) (chars[28] ^ 0x32);
                chars[18] = (char) (chars[26] ^ 0x45);
                chars[3] = (char) (chars[0] ^ 0x2a);
                chars[15] = (char) (chars[26] ^ 4);
                chars[8] = (char) (chars[7] ^ 0x1b);
                chars[16] = (char) (chars[18] ^ 0x54);
                chars[40] = (char) (chars[0] ^ 0x28);
                chars[21] = (char) (chars[28] ^ 0x15);
                chars[19] = (char) (chars[15] ^ 0x12);
                chars[27] = (char) (chars[18] ^ 0x58);
                chars[38] = (char) (chars[28] ^ 7);
                chars[33] = (char) (chars[26] ^ 0xa);
                chars[11] = (char) (chars[10] ^ 2);
                chars[9] = (char) (chars[40] ^ 0x4e);
                chars[37] = (char) (chars[38] ^ 6);
                chars[23] = (char) (chars[10] ^ 0x12);
                chars[1] = (char) (chars[19] ^ 0x12);
                chars[4] = (char) (chars[9] ^ 0x45);
                chars[22] = (char) (chars[4] ^ 0x11);
                chars[25] = (char) (chars[37] ^ 0x55);
                chars[35] = (char) (chars[0] ^ 0x35);
                chars[32] = (char) (chars[25] ^ 0x49);
                chars[6] = (char) (chars[37] ^ 0x55);
                chars[13] = (char) (chars[4] ^ 0);
                chars[24] = (char) (chars[33] ^ 0x1c);
                chars[39] = (char) (chars[8] ^ 6);
                chars[5] = (char) (chars[11] ^ 1);
                chars[17] = (char) (chars[38] ^ 0x16);
                chars[2] = (char) (chars[5] ^ 0xd);
                chars[20] = (char) (chars[24] ^ 7);
                chars[12] = (char) (chars[2] ^ 7);
                chars[29] = (char) (chars[23] ^ 0x10);
                chars[14] = (char) (chars[10] ^ 0x15);
                chars[34] = (char) (chars[38] ^ 0x1d);
                chars[30] = (char) (chars[9] ^ 0x4e);
                chars[41] = (char) (chars[26] ^ 2);
                chars[42] = (char) (chars[23] ^ 0x55);
                chars[31] = (char) (chars[38] ^ 0);
                chars[36] = (char) (chars[28] ^ 0x54);
                Logger.logError(new String(chars).intern() + state.getClass().getName());
                Logger.logError(Logger.getStackTrace(e));
            }
        }
    }

    @Override
    public void start(UafOperationState request, ResultCallback listener) {
        // A new StepTask is created for each call because an AsyncTask instance can be executed
        // only once. The request and listener travel with the task rather than through fields.
        StepTask task = new StepTask(request, listener);
        task.execute();
    }

    /**
     * Produces the eight characters used as the prefix in filterExtensions. chars[6] comes from
     * param, and every other slot is XORed from chars[0] or chars[2], so the fill order matters.
     */
    private char[] buildKey(int param) {
        char[] chars = new char[8];
        chars[6] = (char) (0x30c0 ^ param);
        chars[0] = (char) (chars[6] ^ 0xc);
        chars[5] = (char) (chars[0] ^ 2);
        chars[2] = (char) (chars[0] ^ 0xe);
        chars[4] = (char) (chars[0] ^ 7);
        chars[3] = (char) (chars[2] ^ 0x43);
        chars[7] = (char) (chars[2] ^ 3);
        chars[1] = (char) (chars[2] ^ 2);
        return chars;
    }

    /**
     * Optional; null skips the background phase entirely.
     */
    public void setTasks(List<BundleProvider> tasks) {
        this.tasks = tasks;
    }

    /**
     * Optional; null or empty makes a successful background phase finish the run immediately.
     */
    public void setSteps(List<AttestationStrategy> steps) {
        this.steps = steps;
    }

    /**
     * Carries one run. doInBackground queries the tasks off the main thread and returns either
     * null or the exception that stops the run. AsyncTask then delivers that value to
     * onPostExecute on the main thread, or calls onCancelled instead if the task was cancelled.
     */
    private class StepTask extends AsyncTask<Void, Void, Exception> {
        private final UafOperationState request;
        private final ResultCallback listener;

        /**
         * Holds the request for the task providers and for every step, and the listener that
         * receives exactly one outcome from the paths shown.
         */
        StepTask(UafOperationState request, ResultCallback listener) {
            this.request = request;
            this.listener = listener;
        }

        @Override
        protected Exception doInBackground(Void... voids) {
            // Tasks run one at a time in list order, each bundle stored before the next task
            // starts.
            if (tasks != null) {
                for (BundleProvider task : tasks) {
                    try {
                        // Builds the debug-log prefix with a chained XOR fill; each slot depends
                        // on one assigned earlier.
                        char[] chars = new char[38];
                        chars[14] = (char) (0x64c ^ 0x629);
                        chars[3] = (char) (chars[14] ^ 0);
                        chars[10] = (char) (chars[14] ^ 0x45);
                        chars[6] = (char) (chars[14] ^ 0x11);
                        chars[16] = (char) (chars[14] ^ 4);
                        chars[17] = (char) (chars[6] ^ 0);
                        chars[2] = (char) (chars[17] ^ 0);
                        chars[18] = (char) (chars[14] ^ 0);
                        chars[12] = (char) (chars[17] ^ 0x11);
                        chars[31] = (char) (chars[14] ^ 0x10);
                        chars[25] = (char) (chars[14] ^ 0x16);
                        chars[23] = (char) (chars[25] ^ 0x16);
                        chars[20] = (char) (chars[17] ^ 0x11);
                        chars[29] = (char) (chars[18] ^ 0x16);
                        chars[13] = (char) (chars[2] ^ 0x1a);
                        chars[7] = (char) (chars[20] ^ 0x45);
                        chars[11] = (char) (chars[14] ^ 2);
                        chars[33] = (char) (chars[7] ^ 0x49);
                        chars[15] = (char) (chars[23] ^ 0x17);
                        chars[5] = (char) (chars[7] ^ 0x50);
                        chars[24] = (char) (chars[17] ^ 0x1a);
                        chars[37] = (char) (chars[23] ^ 0x45);
                        chars[1] = (char) (chars[23] ^ 0x11);
                        chars[19] = (char) (chars[31] ^ 0x55);
                        chars[32] = (char) (chars[15] ^ 1);
                        chars[34] = (char) (chars[5] ^ 0x1e);
                        chars[30] = (char) (chars[2] ^ 0x54);
                        chars[26] = (char) (chars[6] ^ 0x1d);
                        chars[9] = (char) (chars[30] ^ 0x4f);
                        chars[21] = (char) (chars[25] ^ 0xb);
                        chars[22] = (char) (chars[14] ^ 0x11);
                        chars[35] = (char) (chars[14] ^ 2);
                        chars[8] = (char) (chars[31] ^ 1);
                        chars[0] = (char) (chars[23] ^ 0x24);
                        chars[28] = (char) (chars[18] ^ 0xb);
                        chars[4] = (char) (chars[9] ^ 2);
                        chars[36] = (char) (chars[31] ^ 0x4f);
                        chars[27] = (char) (chars[22] ^ 0x1b);
                        Logger.logDebug(new String(chars).intern() + task.getClass().getName());
                        // This call blocks the background thread until the provider returns.
                        Bundle bundle = task.handleResponse(request);
                        // Stored as an auth extension, just like step bundles, so task and step
                        // output end up in the same place.
                        callback.setAuthExtensions(bundle);
                    } catch (BundleProviderException ste) {
                        // Returning the exception ends the loop at once. Later tasks are skipped,
                        // and deliverResult hands the exception to the listener without running
                        // any step.
                        char[] chars = new char[46];
                        // Builds the error-log prefix with the same chained XOR fill.
                        chars[6] = (char) (0x7c5 ^ 0x7a4);
                        chars[20] = (char) (chars[6] ^ 6);
                        chars[13] = (char) (chars[6] ^ 0x14);
                        chars[40] = (char) (chars[13] ^ 0);
                        chars[22] = (char) (chars[20] ^ 9);
                        chars[25] = (char) (chars[6] ^ 0);
                        chars[39] = (char) (chars[22] ^ 0x4e);
                        chars[29] = (char) (chars[39] ^ 0x45);
                        chars[1] = (char) (chars[25] ^ 0x13);
                        chars[4] = (char) (chars[20] ^ 0xe);
                        chars[28] = (char) (chars[6] ^ 0x41);
                        chars[27] = (char) (chars[28] ^ 0x45);
                        chars[0] = (char) (chars[25] ^ 0x22);
                        chars[23] = (char) (chars[29] ^ 0);
                        chars[7] = (char) (chars[22] ^ 2);
                        chars[44] = (char) (chars[1] ^ 0x15);
                        chars[36] = (char) (chars[40] ^ 0x1a);
                        chars[10] = (char) (chars[39] ^ 0x41);
                        chars[24] = (char) (chars[40] ^ 7);
                        chars[12] = (char) (chars[25] ^ 0xd);
                        chars[3] = (char) (chars[40] ^ 1);
                        chars[35] = (char) (chars[20] ^ 0xe);
                        chars[30] = (char) (chars[20] ^ 0x1f);
                        chars[45] = (char) (chars[40] ^ 0x55);
                        chars[11] = (char) (chars[28] ^ 0x49);
                        chars[31] = (char) (chars[1] ^ 6);
                        chars[38] = (char) (chars[11] ^ 0x1a);
                        chars[34] = (char) (chars[20] ^ 0x14);
                        chars[8] = (char) (chars[22] ^ 0x4e);
                        chars[33] = (char) (chars[20] ^ 9);
                        chars[9] = (char) (chars[34] ^ 0x15);
                        chars[43] = (char) (chars[45] ^ 0x4e);
                        chars[18] = (char) (chars[23] ^ 0xa);
                        chars[41] = (char) (chars[28] ^ 0x53);
                        chars[14] = (char) (chars[41] ^ 1);
                        chars[32] = (char) (chars[4] ^ 0xc);
                        chars[42] = (char) (chars[12] ^ 5);
                        chars[37] = (char) (chars[4] ^ 7);
                        chars[17] = (char) (chars[39] ^ 0x54);
                        chars[19] = (char) (chars[14] ^ 0x52);
                        chars[21] = (char) (chars[38] ^ 0x16);
                        chars[26] = (char) (chars[32] ^ 0x11);
                        chars[5] = (char) (chars[31] ^ 0x17);
                        chars[16] = (char) (chars[6] ^ 0x41);
                        chars[2] = (char) (chars[32] ^ 0xc);
                        chars[15] = (char) (chars[35] ^ 0xc);
                        Logger.logError(new String(chars).intern() + task.getClass().getName());
                        return ste;
                    } catch (Exception e) {
                        // Any other failure is logged with its stack trace, and the loop moves on,
                        // so one faulty provider does not stop the run.
                        char[] chars = new char[36];
                        // Builds the prefix for this log line with the same chained XOR fill.
                        chars[20] = (char) (0xffffa188 ^ 0xffffa1f0);
                        chars[35] = (char) (chars[20] ^ 0x58);
                        chars[13] = (char) (chars[20] ^ 0x1d);
                        chars[5] = (char) (chars[20] ^ 0x1c);
                        chars[26] = (char) (chars[13] ^ 0xa);
                        chars[27] = (char) (chars[20] ^ 0x16);
                        chars[3] = (char) (chars[35] ^ 0x4c);
                        chars[1] = (char) (chars[27] ^ 0xf);
                        chars[14] = (char) (chars[3] ^ 0x1e);
                        chars[2] = (char) (chars[14] ^ 0x1b);
                        chars[31] = (char) (chars[13] ^ 0x16);
                        chars[16] = (char) (chars[26] ^ 0x1b);
                        chars[4] = (char) (chars[31] ^ 0x16);
                        chars[24] = (char) (chars[14] ^ 1);
                        chars[30] = (char) (chars[31] ^ 6);
                        chars[32] = (char) (chars[27] ^ 7);
                        chars[6] = (char) (chars[13] ^ 0x45);
                        chars[8] = (char) (chars[27] ^ 1);
                        chars[10] = (char) (chars[31] ^ 0x14);
                        chars[17] = (char) (chars[32] ^ 0xc);
                        chars[23] = (char) (chars[32] ^ 7);
                        chars[21] = (char) (chars[27] ^ 0x1a);
                        chars[28] = (char) (chars[5] ^ 0x17);
                        chars[9] = (char) (chars[2] ^ 0x49);
                        chars[34] = (char) (chars[35] ^ 0x47);
                        chars[7] = (char) (chars[4] ^ 0x11);
                        chars[19] = (char) (chars[2] ^ 0xc);
                        chars[18] = (char) (chars[27] ^ 0x4e);
                        chars[15] = (char) (chars[17] ^ 4);
                        chars[25] = (char) (chars[3] ^ 5);
                        chars[33] = (char) (chars[32] ^ 7);
                        chars[29] = (char) (chars[16] ^ 0x54);
                        chars[12] = (char) (chars[25] ^ 7);
                        chars[11] = (char) (chars[13] ^ 0);
                        chars[22] = (char) (chars[33] ^ 0xb);
                        chars[0] = (char) (chars[32] ^ 0x2f);
                        Logger.logError(new String(chars).intern() + task.getClass().getName());
                        Logger.logError(Logger.getStackTrace(e));
                    }
                }
            }
            // Null means the background phase did not hit a BundleProviderException, even if some
            // tasks failed with other exceptions.
            return null;
        }

        /**
         * Runs on the main thread via onPostExecute and chooses one of three endings: report the
         * error, start the step chain, or submit and finish.
         */
        protected void deliverResult(Exception result) {
            if (result != null) {
                // The error path skips submitExtensions, so bundles stored by earlier tasks are
                // left unsubmitted.
                listener.onResult(result);
            } else {
                // The size check guarantees that index 0 is valid before runStep reads
                // steps.get(index).
                if (steps != null && steps.size() > 0) {
                    // Run the steps one after another, starting with the first
                    index = 0;
                    runStep(request, listener);
                } else {
                    // No steps, so just finish the whole request
                    callback.submitExtensions();
                    listener.onResult(null);
                }
            }
        }

        @Override
        protected void onCancelled() {
            // AsyncTask calls this instead of onPostExecute for a cancelled task, so no steps run
            // and nothing is submitted. The message is assembled with the same chained XOR fill
            // used elsewhere.
            char[] chars = new char[35];
            chars[15] = (char) (0x5b18 ^ 0x5b71);
            chars[34] = (char) (chars[15] ^ 0x47);
            chars[30] = (char) (chars[15] ^ 5);
            chars[17] = (char) (chars[34] ^ 0x40);
            chars[23] = (char) (chars[30] ^ 7);
            chars[9] = (char) (chars[15] ^ 0xc);
            chars[3] = (char) (chars[15] ^ 0xc);
            chars[25] = (char) (chars[9] ^ 6);
            chars[22] = (char) (chars[9] ^ 0x16);
            chars[24] = (char) (chars[34] ^ 0xe);
            chars[10] = (char) (chars[23] ^ 0x13);
            chars[28] = (char) (chars[9] ^ 6);
            chars[12] = (char) (chars[15] ^ 0xc);
            chars[11] = (char) (chars[10] ^ 0xc);
            chars[0] = (char) (chars[34] ^ 0x69);
            chars[5] = (char) (chars[30] ^ 0xd);
            chars[19] = (char) (chars[25] ^ 0x43);
            chars[20] = (char) (chars[19] ^ 0x54);
            chars[18] = (char) (chars[19] ^ 0x53);
            chars[16] = (char) (chars[25] ^ 0xc);
            chars[13] = (char) (chars[3] ^ 0xb);
            chars[26] = (char) (chars[22] ^ 0x12);
            chars[8] = (char) (chars[19] ^ 0);
            chars[4] = (char) (chars[10] ^ 0xa);
            chars[32] = (char) (chars[24] ^ 0x45);
            chars[31] = (char) (chars[26] ^ 0xd);
            chars[1] = (char) (chars[13] ^ 0xb);
            chars[14] = (char) (chars[20] ^ 7);
            chars[2] = (char) (chars[5] ^ 0xf);
            chars[6] = (char) (chars[9] ^ 0x11);
            chars[33] = (char) (chars[10] ^ 0x1c);
            chars[21] = (char) (chars[18] ^ 0x12);
            chars[29] = (char) (chars[1] ^ 0);
            chars[27] = (char) (chars[16] ^ 1);
            chars[7] = (char) (chars[22] ^ 0x16);
            String desc = new String(chars).intern();
            // The listener gets a RuntimeException carrying that message, so a cancelled run still
            // produces exactly one result.
            listener.onResult(new RuntimeException(desc));
        }

        @Override
        protected void onPostExecute(Exception result) {
            // Kept separate from onPostExecute so the delivery logic sits in its own method; it is
            // called only from here.
            deliverResult(result);
        }

    }
}
