/*
 * Drives a soft-token device registration through the FIDO UAF client SDK and gathers every result
 * into one SoftTokenRegResponse. The constructor fills that response with app, channel and device
 * details. process then takes the server's registration-request reply, copies its identifiers into
 * the response and starts SDK registration. When the reply marks a new registration, a silent
 * registration runs first and its completion starts the regular one; otherwise the regular one
 * runs directly. Each SDK round asks which authenticator to use, and the answer comes from fixed
 * AAID lists or a rule picked by the auth type. The finished response goes to the success
 * callback; a null reply and SDK registration failures go to the error callback.
 */
package com.telletro.boc.sotp.task;

import android.os.Build;

import com.qualevik.fido.client.sdk.core.IChooseAuthenticatorCallback;
import com.qualevik.fido.client.sdk.core.IUafRegistrationCallback;
import com.qualevik.fido.client.sdk.model.Authenticator;
import com.qualevik.fido.client.sdk.ui.PagedUIAuthenticators;
import com.telletro.boc.authapp.model.Error;
import com.telletro.boc.authapp.model.Platform;
import com.telletro.boc.authapp.task.IOperationErrorCallback;
import com.telletro.boc.sotp.model.DeviceInfo;
import com.telletro.boc.sotp.model.SoftTokenRegRequestResponse;
import com.telletro.boc.sotp.model.SoftTokenRegResponse;

import app.context.FidoManager;

public class RegistrationRequestTask {
    /**
     * AAIDs used by the regular registration's default branch, when the auth type matches neither
     * known value.
     */
    private static final String[] fallbackAaids;


    /**
     * Kept from the constructor; it picks the authenticator rule in registerFido and is passed
     * back with the success callback.
     */
    private String authType;

    /**
     * Per-instance AAID list for mode 0 of the regular registration. The static block has already
     * run by the time this initializer executes, so it refers to the filled default array.
     */
    private String[] authenticatorAaids = defaultAaids;
    private static final String[] defaultAaids;
    private static final String[] silentAaids;

    static {
        // AAIDs accepted for silent registration
        char[] chars = new char[9];
        // Each AAID is built in a fresh nine-char array. Most entries are XORed from an entry set
        // earlier, so the assignments must keep their order.
        chars[4] = (char) (0xffffac1d ^ 0xffffac3e);
        chars[3] = (char) (chars[4] ^ 0x1a);
        chars[5] = (char) (chars[4] ^ 0x13);
        chars[2] = (char) (chars[3] ^ 9);
        chars[1] = (char) (chars[3] ^ 0xd);
        chars[6] = (char) (chars[5] ^ 6);
        chars[0] = (char) (chars[3] ^ 0x7d);
        chars[8] = (char) (chars[2] ^ 1);
        chars[7] = (char) (chars[8] ^ 1);
        // Interning makes each built AAID a single shared instance.
        String silentFirst = new String(chars).intern();
        chars = new char[9];
        chars[8] = (char) (0xffff9656 ^ 0xffff9664);
        chars[0] = (char) (chars[8] ^ 0x76);
        chars[7] = (char) (chars[0] ^ 0x74);
        chars[6] = (char) (chars[8] ^ 4);
        chars[5] = (char) (chars[6] ^ 6);
        chars[3] = (char) (chars[7] ^ 9);
        chars[1] = (char) (chars[8] ^ 6);
        chars[4] = (char) (chars[6] ^ 0x15);
        chars[2] = (char) (chars[5] ^ 0);
        String silentSecond = new String(chars).intern();
        // silentAaids holds exactly two entries. Only registerSilent's authenticator choice reads
        // it.
        silentAaids = new String[]{silentFirst, silentSecond};

        // default AAIDs for the regular registration
        chars = new char[9];
        chars[2] = (char) (0xf5c ^ 0xf6c);
        chars[7] = (char) (chars[2] ^ 0);
        chars[6] = (char) (chars[2] ^ 1);
        chars[8] = (char) (chars[7] ^ 1);
        chars[5] = (char) (chars[6] ^ 1);
        chars[0] = (char) (chars[7] ^ 0x74);
        chars[4] = (char) (chars[7] ^ 0x13);
        chars[1] = (char) (chars[4] ^ 0x17);
        chars[3] = (char) (chars[6] ^ 8);
        String defaultFirst = new String(chars).intern();
        chars = new char[9];
        chars[0] = (char) (0x2d5d ^ 0x2d19);
        chars[8] = (char) (chars[0] ^ 0x76);
        chars[7] = (char) (chars[8] ^ 2);
        chars[1] = (char) (chars[7] ^ 4);
        chars[3] = (char) (chars[8] ^ 0xb);
        chars[6] = (char) (chars[8] ^ 3);
        chars[5] = (char) (chars[3] ^ 9);
        chars[2] = (char) (chars[3] ^ 9);
        chars[4] = (char) (chars[3] ^ 0x1a);
        String defaultSecond = new String(chars).intern();
        // These two entries are also the initial value of authenticatorAaids for every instance.
        defaultAaids = new String[]{defaultFirst, defaultSecond};

        // AAIDs used when the auth type matches none of the known ones
        chars = new char[9];
        chars[3] = (char) (0x698a ^ 0x69b3);
        chars[7] = (char) (chars[3] ^ 9);
        chars[1] = (char) (chars[3] ^ 0xd);
        chars[6] = (char) (chars[3] ^ 0xa);
        chars[5] = (char) (chars[3] ^ 9);
        chars[0] = (char) (chars[5] ^ 0x74);
        chars[8] = (char) (chars[6] ^ 2);
        chars[4] = (char) (chars[8] ^ 0x12);
        chars[2] = (char) (chars[4] ^ 0x13);
        String fallbackFirst = new String(chars).intern();
        chars = new char[9];
        chars[5] = (char) (0x6f9d ^ 0x6fad);
        chars[0] = (char) (chars[5] ^ 0x74);
        chars[4] = (char) (chars[5] ^ 0x13);
        chars[7] = (char) (chars[4] ^ 0x13);
        chars[1] = (char) (chars[5] ^ 4);
        chars[3] = (char) (chars[4] ^ 0x1a);
        chars[6] = (char) (chars[5] ^ 3);
        chars[2] = (char) (chars[3] ^ 9);
        chars[8] = (char) (chars[0] ^ 0x76);
        String fallbackSecond = new String(chars).intern();
        // The default branch of registerFido reads this array when the auth type is unknown.
        fallbackAaids = new String[]{fallbackFirst, fallbackSecond};
    }

    /**
     * Accumulates data across the whole flow: device details from the constructor, IDs from
     * process, then the silent and regular UAF responses. It is handed to onSuccess only after the
     * regular registration completes.
     */
    private SoftTokenRegResponse response;
    /**
     * Optional. When it is null, a null reply and SDK failures are dropped without notice.
     */
    private IOperationErrorCallback onError;

    public interface IRegistrationRequestSuccess {
        /**
         * Receives the filled response and the auth type that was given to the constructor.
         */
        void onSuccess(SoftTokenRegResponse response,String authType);
    }

    /**
     * Optional; when null, a completed registration is not reported.
     */
    private IRegistrationRequestSuccess onSuccess;

    /**
     * Only gathers data and makes no SDK call. Registration starts in process.
     */
    public RegistrationRequestTask(String asKey, String channel, String deviceToken, String appId, String authType) {

        response = new SoftTokenRegResponse();
        response.setAsKey(asKey);
        response.setChannel(channel);
        response.setBuildModel(android.os.Build.MODEL);
        response.setAppId(appId);
        response.setDeviceToken(deviceToken);
        response.setPlatform(Platform.AOS);
        response.setDeviceInfo(new DeviceInfo());
        String osName;
        // The OS string is a short built prefix followed by the release. For release "13" it is
        // that prefix plus "13". A null release leaves the OS empty instead of appending null.
        if (Build.VERSION.RELEASE != null) {
            char[] chars = new char[3];
            chars[1] = (char) (0x60a2 ^ 0x60ed);
            chars[0] = (char) (chars[1] ^ 0xe);
            chars[2] = (char) (chars[1] ^ 0x1c);
            osName = new String(chars).intern() + Build.VERSION.RELEASE;
        } else {
            osName = "";
        }
        response.getDeviceInfo().setOs(osName);
        response.getDeviceInfo().setBrand(Build.MANUFACTURER);
        response.getDeviceInfo().setModel(Build.MODEL);
        response.getDeviceInfo().setAuthType(authType);
        response.getDeviceInfo().setAppId(appId);
        // Must be non-null before registerFido's chooseAuthenticator runs, because that method
        // calls hashCode on it.
        this.authType = authType;
    }

    /**
     * Call setOnError and setOnSuccess before this method. The null-reply path reads the error
     * callback at once, and the SDK callbacks read both callbacks when they fire.
     */
    public void process(SoftTokenRegRequestResponse rsp) {
        // A null reply ends the flow with error code 901 and a message built below. No SDK call is
        // made.
        if (rsp == null) {

            if (getOnError() != null) {
                // Builds the 56-char message entry by entry. Each value is XORed from an entry set
                // before it, so reordering these lines changes the text.
                char[] chars = new char[56];
                chars[6] = (char) (0xffffafdd ^ 0xffffaffd);
                chars[8] = (char) (chars[6] ^ 0x4f);
                chars[22] = (char) (chars[8] ^ 7);
                chars[36] = (char) (chars[22] ^ 0x48);
                chars[3] = (char) (chars[36] ^ 0x42);
                chars[38] = (char) (chars[3] ^ 0xa);
                chars[10] = (char) (chars[36] ^ 0x43);
                chars[50] = (char) (chars[10] ^ 0xd);
                chars[12] = (char) (chars[36] ^ 0x4e);
                chars[7] = (char) (chars[8] ^ 0x1b);
                chars[39] = (char) (chars[38] ^ 0xd);
                chars[48] = (char) (chars[6] ^ 0x52);
                chars[20] = (char) (chars[6] ^ 0);
                chars[34] = (char) (chars[20] ^ 0x69);
                chars[40] = (char) (chars[48] ^ 0x52);
                chars[26] = (char) (chars[34] ^ 0x2c);
                chars[9] = (char) (chars[38] ^ 0x48);
                chars[47] = (char) (chars[10] ^ 0x43);
                chars[13] = (char) (chars[50] ^ 0);
                chars[11] = (char) (chars[36] ^ 0x4f);
                chars[32] = (char) (chars[20] ^ 0);
                chars[15] = (char) (chars[39] ^ 6);
                chars[42] = (char) (chars[6] ^ 0x45);
                chars[27] = (char) (chars[15] ^ 0x11);
                chars[30] = (char) (chars[6] ^ 0x52);
                chars[24] = (char) (chars[22] ^ 0x48);
                chars[43] = (char) (chars[22] ^ 0x1a);
                chars[31] = (char) (chars[26] ^ 0x4b);
                chars[54] = (char) (chars[50] ^ 9);
                chars[4] = (char) (chars[32] ^ 0x4c);
                chars[46] = (char) (chars[22] ^ 0x1a);
                chars[33] = (char) (chars[3] ^ 0x42);
                chars[0] = (char) (chars[47] ^ 0x75);
                chars[23] = (char) (chars[24] ^ 0x45);
                chars[17] = (char) (chars[42] ^ 0x45);
                chars[44] = (char) (chars[50] ^ 0x18);
                chars[53] = (char) (chars[11] ^ 1);
                chars[41] = (char) (chars[6] ^ 0x53);
                chars[16] = (char) (chars[24] ^ 0x54);
                chars[55] = (char) (chars[3] ^ 0x5d);
                chars[37] = (char) (chars[44] ^ 2);
                chars[2] = (char) (chars[30] ^ 0x13);
                chars[14] = (char) (chars[48] ^ 0x17);
                chars[21] = (char) (chars[22] ^ 0x1c);
                chars[19] = (char) (chars[3] ^ 0xd);
                chars[52] = (char) (chars[3] ^ 0xb);
                chars[18] = (char) (chars[21] ^ 0);
                chars[45] = (char) (chars[13] ^ 0xb);
                chars[1] = (char) (chars[39] ^ 0xb);
                chars[35] = (char) (chars[30] ^ 1);
                chars[28] = (char) (chars[7] ^ 2);
                chars[51] = (char) (chars[42] ^ 0xb);
                chars[49] = (char) (chars[24] ^ 0x55);
                chars[29] = (char) (chars[27] ^ 0x17);
                chars[25] = (char) (chars[46] ^ 1);
                chars[5] = (char) (chars[22] ^ 0xd);
                getOnError().onError(new Error(901, new String(chars).intern()));
            }
        }else {

            // For a registration that is not new, the SDK is first told the server's UAF
            // authentication result. The code is narrowed to short for that call, so
            // getFidoResponseCode must be non-null in this case.
            if (!rsp.isNewRegInd()) {
                FidoManager.getSdk().notifyUafResult(rsp.getFidoAuthenticationResponse(), rsp.getFidoResponseCode().shortValue());
            }

            // The IDs are copied before either registration starts, so they are already in the
            // response when onSuccess receives it.
            response.setFioId(rsp.getFioId());
            response.setNewRegInd(rsp.isNewRegInd());
            response.setSilentRegistrationChallengeId(rsp.getSilentRegistrationRequestId());
            response.setRegistrationChallengeId(rsp.getRegistrationRequestId());

            // A new registration takes two SDK rounds, silent then regular. Otherwise only the
            // regular round runs.
            if (rsp.isNewRegInd()) {
                registerSilent(rsp);
            } else {
                registerFido(rsp);
            }
        }
    }

    /**
     * Registers with the reply's silent request. Only its success path continues to registerFido,
     * so a failed silent round never reaches onSuccess.
     */
    private void registerSilent(final SoftTokenRegRequestResponse rsp) {
        FidoManager.getSdk().register(rsp.getFidoSilentRegistrationRequest(), new IUafRegistrationCallback() {
            @Override
            public void onUafRegistrationComplete(String registrationResponse) {
                // Stores the silent UAF response, then starts the regular round with the same
                // reply.
                response.setFidoSilentRegistrationResponse(registrationResponse);
                RegistrationRequestTask.this.registerFido(rsp);
            }

            @Override
            public void onUafRegistrationFailed(com.qualevik.fido.client.sdk.core.Error error) {
                if (getOnError() != null) {
                    // Passes the SDK error code and message through unchanged. The regular round
                    // is never started.
                    getOnError().onError(new Error(error.getCode(), error.getMessage()));
                }
            }

            @Override
            public void chooseAuthenticator(Authenticator[][] authenticators, IChooseAuthenticatorCallback iChooseAuthenticatorCallback) {
                // Picks the first group that holds exactly one authenticator whose AAID equals a
                // silentAaids entry, ignoring case. Groups of other sizes are skipped. For
                // example, the groups [A], [B, C] and [D] are checked as A then D.
                if (authenticators != null) {
                    for (Authenticator[] auth : authenticators) {

                        if (auth != null && auth.length == 1) {
                            Authenticator authenticator = auth[0];
                            for (String authenticatorAaid : silentAaids) {
                                if (authenticatorAaid.equalsIgnoreCase(authenticator.getAaid())) {
                                    iChooseAuthenticatorCallback.onChooseAuthenticatorComplete(auth);
                                    return;
                                }
                            }
                        }
                    }
                }

                // Reached when the groups are null or nothing matched. The SDK is told the choice
                // failed, with a built 30-char message.
                char[] chars = new char[30];
                chars[16] = (char) (0xffff8071 ^ 0xffff8005);
                chars[9] = (char) (chars[16] ^ 0x54);
                chars[27] = (char) (chars[9] ^ 0x55);
                chars[3] = (char) (chars[9] ^ 0x73);
                chars[29] = (char) (chars[16] ^ 0x10);
                chars[13] = (char) (chars[29] ^ 0xc);
                chars[26] = (char) (chars[13] ^ 7);
                chars[5] = (char) (chars[16] ^ 0x18);
                chars[2] = (char) (chars[27] ^ 0x55);
                chars[17] = (char) (chars[29] ^ 0xd);
                chars[23] = (char) (chars[27] ^ 6);
                chars[22] = (char) (chars[29] ^ 0x16);
                chars[24] = (char) (chars[13] ^ 0x48);
                chars[19] = (char) (chars[22] ^ 0x13);
                chars[20] = (char) (chars[19] ^ 0x15);
                chars[11] = (char) (chars[24] ^ 0x55);
                chars[21] = (char) (chars[24] ^ 0x4f);
                chars[10] = (char) (chars[5] ^ 0x2d);
                chars[6] = (char) (chars[19] ^ 4);
                chars[14] = (char) (chars[19] ^ 4);
                chars[15] = (char) (chars[29] ^ 0xa);
                chars[1] = (char) (chars[23] ^ 0x1c);
                chars[7] = (char) (chars[16] ^ 0x1a);
                chars[0] = (char) (chars[29] ^ 0x2a);
                chars[28] = (char) (chars[19] ^ 0xf);
                chars[4] = (char) (chars[16] ^ 0x1d);
                chars[8] = (char) (chars[4] ^ 0x1d);
                chars[12] = (char) (chars[10] ^ 0x35);
                chars[18] = (char) (chars[17] ^ 0xa);
                chars[25] = (char) (chars[11] ^ 0x13);
                iChooseAuthenticatorCallback.onChooseAuthenticatorFailed(new String(chars).intern());
            }

            @Override
            public void onPagedUIAuthenticatorsReady(PagedUIAuthenticators pagedUIAuthenticators) {

            }
        });
    }

    /**
     * Registers with the reply's regular request. Its completion is the only place onSuccess is
     * called.
     */
    private void registerFido(SoftTokenRegRequestResponse rsp) {
        FidoManager.getSdk().register(rsp.getFidoRegistrationRequest(), new IUafRegistrationCallback() {
            @Override
            public void onUafRegistrationComplete(String registrationResponse) {
                // The regular UAF response is the last piece of the response. The object is then
                // handed over together with the auth type.
                response.setFidoRegistrationResponse(registrationResponse);
                if (getOnSuccess() != null) {
                    getOnSuccess().onSuccess(response,RegistrationRequestTask.this.authType);
                }
            }

            @Override
            public void onUafRegistrationFailed(com.qualevik.fido.client.sdk.core.Error error) {
                if (getOnError() != null) {
                    // SDK error code 5 maps to the predefined AUTHENTICATOR_NOT_FOUND error. Any
                    // other code is wrapped with its own code and message.
                    if (error.getCode() == 5) {
                        getOnError().onError(Error.AUTHENTICATOR_NOT_FOUND);
                    } else {
                        getOnError().onError(new Error(error.getCode(), error.getMessage()));
                    }
                }
            }

            @Override
            public void chooseAuthenticator(Authenticator[][] authenticators, IChooseAuthenticatorCallback iChooseAuthenticatorCallback) {

                // With null groups the switch is skipped and the choice fails straight away.
                if (authenticators != null) {
                    String type = RegistrationRequestTask.this.authType;
                    // -1 for an unknown auth type, else 0 or 1
                    int mode = -1;
                    // The hash comparison is a cheap first test; equals then confirms the exact
                    // one-char value before a mode is set. A matching hash with a different string
                    // leaves mode at -1.
                    int hashCode = type.hashCode();
                    if (hashCode == 70) {
                        char[] chars = new char[]{(char) (0xffffb0cc ^ (1413434204 - -671704394 - 28))};
                        if (type.equals(new String(chars).intern())) {
                            mode = 0;
                        }
                    } else if (hashCode == 66) {
                        char[] chars = new char[]{(char) (0xffffc184 ^ (1938413406 - -188213845 + 19))};
                        if (type.equals(new String(chars).intern())) {
                            mode = 1;
                        }
                    }
                    int len;
                    switch (mode) {
                        // Mode 0 uses the same single-authenticator rule as the silent round, but
                        // matches against this instance's authenticatorAaids.
                        case 0:
                            len = authenticators.length;
                            for (int j = 0; j < len; j++) {
                                Authenticator[] auth = authenticators[j];
                                if (auth != null && auth.length == 1) {
                                    Authenticator authenticator = auth[0];
                                    for (String authenticatorAaid : authenticatorAaids) {
                                        if (authenticatorAaid.equalsIgnoreCase(authenticator.getAaid())) {
                                            iChooseAuthenticatorCallback.onChooseAuthenticatorComplete(auth);
                                            return;
                                        }
                                    }
                                }
                            }
                            // No match falls out of the switch into the failure report below.
                            break;

                        case 1:
                            // Only the low 16 bits of the XOR with this key survive the char cast
                            // on the next line.
                            int key = 895306128 + 595601835 + 117;
                            char[] prefixChars = new char[5];
                            prefixChars[1] = (char) (0x7384 ^ key);
                            prefixChars[2] = (char) (prefixChars[1] ^ 4);
                            prefixChars[3] = (char) (prefixChars[1] ^ 0xd);
                            prefixChars[0] = (char) (prefixChars[3] ^ 0x7d);
                            prefixChars[4] = (char) (prefixChars[1] ^ 0x17);
                            // Five-char AAID prefix. It is rebuilt on each call and is only used
                            // for the two-authenticator checks below.
                            String prefix = new String(prefixChars).intern();

                            len = authenticators.length;
                            // First pass: takes the first pair that holds any authenticator whose
                            // AAID lacks the prefix. For example, with pairs [P1, P2] and [P3, X],
                            // where only X lacks the prefix, the second pair is chosen.
                            for (int j = 0; j < len; j++) {
                                Authenticator[] auth = authenticators[j];
                                if (auth != null && auth.length == 2) {
                                    for (Authenticator authenticator : auth) {
                                        if (!authenticator.getAaid().startsWith(prefix)) {
                                            iChooseAuthenticatorCallback.onChooseAuthenticatorComplete(auth);
                                            return;
                                        }
                                    }
                                }

                            }

                            // Second pass: if every pair's AAIDs carry the prefix, the first pair
                            // found is taken anyway. The choice fails only when there is no
                            // two-authenticator group at all.
                            len = authenticators.length;
                            for (int j = 0; j < len; j++) {
                                Authenticator[] auth = authenticators[j];
                                if (auth != null && auth.length == 2) {
                                    iChooseAuthenticatorCallback.onChooseAuthenticatorComplete(auth);
                                    return;
                                }
                            }
                            break;

                        // Unknown auth types use the single-authenticator rule against
                        // fallbackAaids.
                        default:
                            len = authenticators.length;
                            for (int j = 0; j < len; j++) {
                                Authenticator[] auth = authenticators[j];
                                if (auth != null && auth.length == 1) {
                                    Authenticator authenticator = auth[0];
                                    for (String authenticatorAaid : fallbackAaids) {
                                        if (authenticatorAaid.equalsIgnoreCase(authenticator.getAaid())) {
                                            iChooseAuthenticatorCallback.onChooseAuthenticatorComplete(auth);
                                            return;
                                        }
                                    }
                                }
                            }
                            break;
                    }
                }

                // Shared failure path for null groups and for every branch that found nothing. It
                // builds a 27-char message; the key's low 16 bits seed the first char.
                int key = (0x1c087b47 ^ 0x4b2a5940) - 34;
                char[] chars = new char[27];
                chars[4] = (char) (0x2193 ^ key);
                chars[7] = (char) (chars[4] ^ 0x1a);
                chars[22] = (char) (chars[4] ^ 0x17);
                chars[23] = (char) (chars[4] ^ 2);
                chars[19] = (char) (chars[22] ^ 0x15);
                chars[11] = (char) (chars[19] ^ 0x11);
                chars[9] = (char) (chars[4] ^ 0x14);
                chars[20] = (char) (chars[4] ^ 0x1f);
                chars[16] = (char) (chars[11] ^ 0xd);
                chars[5] = (char) (chars[9] ^ 3);
                chars[25] = (char) (chars[16] ^ 0x1a);
                chars[0] = (char) (chars[5] ^ 0x2f);
                chars[2] = (char) (chars[20] ^ 0x49);
                chars[12] = (char) (chars[11] ^ 0x45);
                chars[10] = (char) (chars[2] ^ 0x4c);
                chars[14] = (char) (chars[23] ^ 1);
                chars[17] = (char) (chars[23] ^ 0x11);
                chars[21] = (char) (chars[19] ^ 0x17);
                chars[8] = (char) (chars[7] ^ 0xd);
                chars[1] = (char) (chars[12] ^ 0x4f);
                chars[18] = (char) (chars[10] ^ 2);
                chars[24] = (char) (chars[16] ^ 7);
                chars[13] = (char) (chars[19] ^ 0x15);
                chars[3] = (char) (chars[14] ^ 0x14);
                chars[26] = (char) (chars[17] ^ 0x16);
                chars[15] = (char) (chars[16] ^ 0x1c);
                chars[6] = (char) (chars[1] ^ 6);
                iChooseAuthenticatorCallback.onChooseAuthenticatorFailed(new String(chars).intern());

            }

            @Override
            public void onPagedUIAuthenticatorsReady(PagedUIAuthenticators pagedUIAuthenticators) {

            }
        });
    }

    /**
     * Returns true at the first authenticator, in group order, whose AAID lacks the built
     * five-char prefix; otherwise it returns false. There are no null checks, so the outer array
     * and every group must be non-null.
     */
    private boolean hasUnknownAaid(Authenticator[][] authenticators) {
        for (Authenticator[] auth : authenticators) {
            for (Authenticator authenticator : auth) {
                char[] chars = new char[5];
                chars[1] = (char) (0x3fdc ^ 0x3fe8);
                chars[0] = (char) (chars[1] ^ 0x70);
                chars[3] = (char) (chars[0] ^ 0x7d);
                chars[2] = (char) (chars[3] ^ 9);
                chars[4] = (char) (chars[3] ^ 0x1a);
                if (!authenticator.getAaid().startsWith(new String(chars).intern())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Replaces any earlier callback. Callbacks that have not fired yet will use the new one.
     */
    public void setOnError(IOperationErrorCallback onError) {
        this.onError = onError;
    }

    public IOperationErrorCallback getOnError() {
        return onError;
    }

    public IRegistrationRequestSuccess getOnSuccess() {
        return onSuccess;
    }

    /**
     * Read only when the regular registration completes, so it can be set any time before then.
     */
    public void setOnSuccess(IRegistrationRequestSuccess onSuccess) {
        this.onSuccess = onSuccess;
    }
}
