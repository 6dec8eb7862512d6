/*
 * Runs a two-step FIDO UAF registration through the shared SDK and gathers the device details and
 * both SDK results into one FioRegResponse. process checks the server request, copies its ids into
 * that response and starts a silent registration. Only when the silent step completes does the
 * normal registration run. The normal step's result is added to the same response, which then goes
 * to the success callback. Failures at either step reach the error callback. Each authenticator
 * choice accepts only a single-authenticator group whose AAID passes that step's rule, and fails
 * otherwise.
 */
package com.telletro.boc.authapp.task;

import android.os.Build;

import com.qualevik.fido.client.sdk.core.IChooseAuthenticatorCallback;
import com.qualevik.fido.client.sdk.core.IUafRegistrationCallback;
import com.qualevik.fido.client.sdk.model.Authenticator;
import com.qualevik.fido.client.sdk.ui.PagedUIAuthenticators;
import com.telletro.boc.authapp.model.FioRegRequestResponse;
import com.telletro.boc.authapp.model.FioRegResponse;
import com.telletro.boc.authapp.model.Platform;

import app.context.AuthActivityLauncher;
import app.context.FidoManager;

/**
 * Holds one registration's state: the response it builds and the two optional callbacks, which the
 * SDK callbacks read when each event arrives.
 */
public class RegistrationRequestTask {

    /**
     * Receives the fully filled response once the second, non-silent registration completes.
     */
    public interface IRegistrationRequestSuccess {
        void onSuccess(FioRegResponse response);
    }

    /**
     * AAIDs that the silent step's authenticator chooser accepts, compared case-insensitively; two
     * entries built once when the class loads.
     */
    private static final String[] silentAllowedAaids;
    /**
     * Default AAIDs for the normal step; they are used only when every offered AAID has the
     * expected prefix and the device is in the launcher's device list.
     */
    private static final String[] defaultAllowedAaids;

    // both AAID lists are decoded from obfuscated character data
    static {
        String[] silentList = new String[2];
        char[] chars = new char[9];
        chars[2] = (char) (0x585d ^ 0x586d);
        chars[1] = (char) (chars[2] ^ 4);
        chars[8] = (char) (chars[2] ^ 1);
        chars[0] = (char) (chars[1] ^ 0x70);
        chars[5] = (char) (chars[1] ^ 4);
        chars[6] = (char) (chars[1] ^ 2);
        chars[4] = (char) (chars[0] ^ 0x67);
        chars[3] = (char) (chars[1] ^ 0xd);
        chars[7] = (char) (chars[0] ^ 0x74);
        silentList[0] = new String(chars).intern();
        char[] chars1 = new char[9];
        chars1[0] = (char) (0xffff8d5e ^ 0xffff8d1a);
        chars1[3] = (char) (chars1[0] ^ 0x7d);
        chars1[5] = (char) (chars1[0] ^ 0x74);
        chars1[6] = (char) (chars1[5] ^ 6);
        chars1[7] = (char) (chars1[3] ^ 9);
        chars1[8] = (char) (chars1[3] ^ 0xb);
        chars1[4] = (char) (chars1[7] ^ 0x13);
        chars1[1] = (char) (chars1[3] ^ 0xd);
        chars1[2] = (char) (chars1[4] ^ 0x13);
        silentList[1] = new String(chars1).intern();
        silentAllowedAaids = silentList;

        String[] defaultList = new String[2];
        char[] chars2 = new char[9];
        chars2[7] = (char) (0xffffe797 ^ 0xffffe7a7);
        chars2[2] = (char) (chars2[7] ^ 0);
        chars2[8] = (char) (chars2[7] ^ 1);
        chars2[0] = (char) (chars2[7] ^ 0x74);
        chars2[4] = (char) (chars2[8] ^ 0x12);
        chars2[5] = (char) (chars2[2] ^ 0);
        chars2[3] = (char) (chars2[8] ^ 8);
        chars2[1] = (char) (chars2[8] ^ 5);
        chars2[6] = (char) (chars2[3] ^ 8);
        defaultList[0] = new String(chars2).intern();
        char[] chars3 = new char[9];
        chars3[3] = (char) (0x31af ^ 0x3196);
        chars3[2] = (char) (chars3[3] ^ 9);
        chars3[0] = (char) (chars3[2] ^ 0x74);
        chars3[5] = (char) (chars3[3] ^ 9);
        chars3[8] = (char) (chars3[3] ^ 0xb);
        chars3[7] = (char) (chars3[5] ^ 0);
        chars3[4] = (char) (chars3[8] ^ 0x11);
        chars3[6] = (char) (chars3[3] ^ 8);
        chars3[1] = (char) (chars3[4] ^ 0x17);
        defaultList[1] = new String(chars3).intern();
        defaultAllowedAaids = defaultList;
    }

    private IOperationErrorCallback errorCallback;
    private IRegistrationRequestSuccess successCallback;
    /**
     * Single result object that is filled step by step: device fields in the constructor, ids in
     * process, then the silent and normal SDK results. Calling process again on the same task
     * overwrites fields on this same object.
     */
    private FioRegResponse response;
    /**
     * Per-instance copy of the reference to the default list; the normal step's chooser reads it
     * through the outer instance.
     */
    private String[] allowedAaids = defaultAllowedAaids;

    /**
     * Creates the task and fills the registration response with the device details.
     */
    public RegistrationRequestTask(String cin, String channel, String deviceToken, String appId) {
        // Device details go in before any registration runs, so they are already present when the
        // success callback receives this object.
        this.response = new FioRegResponse();
        response.setCin(cin);
        response.setChannel(channel);
        response.setBuildModel(Build.MODEL);
        response.setAppId(appId);
        response.setDeviceToken(deviceToken);
        response.setPlatform(Platform.AOS);
    }

    /**
     * start biometric register
     * @param response registration request data
     */
    private void startRegistration(final FioRegRequestResponse response) {
        // Second step, started only from the silent step's completion callback. It registers with
        // the non-silent request taken from the same server response.
        FidoManager.getSdk().register(response.getFidoRegistrationRequest(), new IUafRegistrationCallback() {

            // Builds the 27-character reason passed to onChooseAuthenticatorFailed. Both failure
            // paths in the chooser pass the same key, so they report the same text.
            private char[] buildFailureMessage(int key) {
                char[] cs = new char[27];
                cs[5] = (char) (0xd27 ^ key);
                cs[3] = (char) (cs[5] ^ 0);
                cs[14] = (char) (cs[5] ^ 0x14);
                cs[12] = (char) (cs[5] ^ 0x41);
                cs[19] = (char) (cs[14] ^ 1);
                cs[10] = (char) (cs[14] ^ 0x19);
                cs[4] = (char) (cs[10] ^ 0x1a);
                cs[11] = (char) (cs[4] ^ 0x13);
                cs[25] = (char) (cs[14] ^ 7);
                cs[17] = (char) (cs[12] ^ 0x45);
                cs[21] = (char) (cs[4] ^ 0x15);
                cs[18] = (char) (cs[17] ^ 0xb);
                cs[6] = (char) (cs[11] ^ 0xc);
                cs[22] = (char) (cs[6] ^ 8);
                cs[13] = (char) (cs[12] ^ 0x41);
                cs[26] = (char) (cs[3] ^ 0x12);
                cs[8] = (char) (cs[26] ^ 0x12);
                cs[16] = (char) (cs[11] ^ 0xd);
                cs[2] = (char) (cs[26] ^ 0x53);
                cs[1] = (char) (cs[16] ^ 7);
                cs[20] = (char) (cs[5] ^ 8);
                cs[7] = (char) (cs[3] ^ 0xd);
                cs[9] = (char) (cs[1] ^ 0xd);
                cs[0] = (char) (cs[22] ^ 0x2f);
                cs[15] = (char) (cs[25] ^ 6);
                cs[23] = (char) (cs[3] ^ 0x15);
                cs[24] = (char) (cs[25] ^ 0x1d);
                return cs;
            }

            // Builds the five-character prefix that the unexpected-AAID branch uses to choose an
            // authenticator.
            private char[] buildAaidPrefix(int key) {
                char[] cs = new char[5];
                cs[0] = (char) (0xffffab43 ^ key);
                cs[2] = (char) (cs[0] ^ 0x74);
                cs[1] = (char) (cs[0] ^ 0x70);
                cs[4] = (char) (cs[2] ^ 0x13);
                cs[3] = (char) (cs[4] ^ 0x1a);
                return cs;
            }

            @Override
            public void chooseAuthenticator(Authenticator[][] authenticators, IChooseAuthenticatorCallback callback) {
                // A null list cannot be searched, so the choice fails at once rather than falling
                // into the loops below.
                if (authenticators == null) {
                    callback.onChooseAuthenticatorFailed(new String(buildFailureMessage(114 - 455113620 ^ 0x993f8998)).intern());
                    return;
                }

                // to handle the case that registration AAID is unexpected
                if (hasUnexpectedAaid(authenticators)) {
                    // Reached when at least one offered AAID lacks the expected prefix. This
                    // branch picks the first group that holds exactly one authenticator whose AAID
                    // does not start with the prefix from buildAaidPrefix. Groups with several
                    // authenticators are skipped. If nothing matches, the device-list branch is
                    // not tried, because of the else-if, and the failure at the end follows.
                    for (Authenticator[] authenticatorList : authenticators) {
                        if (authenticatorList != null && authenticatorList.length == 1) {
                            Authenticator authenticator = authenticatorList[0];
                            if (authenticator != null && authenticator.getAaid() != null) {
                                String aaid = authenticator.getAaid();
                                char[] prefix = buildAaidPrefix((0x6cbf667b ^ 0x5aafcc84) + 8);
                                if (!aaid.startsWith(new String(prefix).intern())) {
                                    callback.onChooseAuthenticatorComplete(authenticatorList);
                                    return;
                                }
                            }
                        }
                    }
                } else if (AuthActivityLauncher.isInDeviceList(FidoManager.getAppContext())) {
                    // Reached only when every AAID has the expected prefix and
                    // AuthActivityLauncher reports the device as listed. The first
                    // single-authenticator group whose AAID equals an allowed entry, ignoring
                    // case, is chosen. A null AAID never matches, since equalsIgnoreCase returns
                    // false for null.
                    for (Authenticator[] authenticatorList : authenticators) {
                        if (authenticatorList != null && authenticatorList.length == 1) {
                            Authenticator authenticator = authenticatorList[0];
                            for( String aaid :  RegistrationRequestTask.this.allowedAaids ) {
                                if( aaid.equalsIgnoreCase(authenticator.getAaid())) {
                                    callback.onChooseAuthenticatorComplete(authenticatorList);
                                    return;
                                }
                            }
                        }
                    }
                }

                // Common failure for no match in either branch, or for an unlisted device with
                // only expected AAIDs.
                callback.onChooseAuthenticatorFailed(new String(buildFailureMessage(114 - 455113620 ^ 0x993f8998)).intern());
            }

            // Left empty; choosing happens in chooseAuthenticator, not through the paged UI.
            @Override
            public void onPagedUIAuthenticatorsReady(PagedUIAuthenticators pagedUIAuthenticators) {
            }

            @Override
            public void onUafRegistrationComplete(String result) {
                // The result is stored before notifying, so it stays on the response even if no
                // success callback is set.
                RegistrationRequestTask.this.response.setFidoRegistrationResponse(result);
                if(RegistrationRequestTask.this.getOnSuccess() != null) {
                    RegistrationRequestTask.this.getOnSuccess().onSuccess(RegistrationRequestTask.this.response);
                }

            }

            @Override
            public void onUafRegistrationFailed(com.qualevik.fido.client.sdk.core.Error error) {
                if(RegistrationRequestTask.this.getOnError() != null) {
                    RegistrationRequestTask.this.getOnError().onError(new com.telletro.boc.authapp.model.Error(error.getCode(), error.getMessage()));
                }
            }

        });
    }

    /**
     * Returns true as soon as one AAID in any group does not start with the prefix built below. It
     * returns false when all AAIDs have it, and also when the array or all its groups are empty.
     * Groups and authenticators are dereferenced directly, so each must be non-null with a
     * non-null AAID.
     */
    private boolean hasUnexpectedAaid(Authenticator[][] authenticators) {
        for (Authenticator[] authenticatorList : authenticators) {
            for (Authenticator authenticator : authenticatorList) {
                String aaid = authenticator.getAaid();
                char[] prefix = new char[5];
                prefix[2] = (char) (0xffffb921 ^ 0xffffb911);
                prefix[0] = (char) (prefix[2] ^ 0x74);
                prefix[3] = (char) (prefix[0] ^ 0x7d);
                prefix[1] = (char) (prefix[3] ^ 0xd);
                prefix[4] = (char) (prefix[1] ^ 0x17);
                if (!aaid.startsWith(new String(prefix).intern())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * start silent register
     * @param response registration request data
     */
    private void startSilentRegistration(final FioRegRequestResponse response){
        // First step. It registers with the silent request from the server response, and its
        // completion chains into startRegistration.
        FidoManager.getSdk().register(response.getFidoSilentRegistrationRequest(), new IUafRegistrationCallback() {

            @Override
            public void chooseAuthenticator(Authenticator[][] authenticators, IChooseAuthenticatorCallback callback) {
                // Only groups of exactly one authenticator are considered, matched against the
                // static silent list ignoring case. The first hit completes the choice.
                if(authenticators != null) {
                    for (Authenticator[] authenticatorList : authenticators) {
                        if (authenticatorList != null && authenticatorList.length == 1) {
                            Authenticator authenticator = authenticatorList[0];
                            for( String aaid :  RegistrationRequestTask.silentAllowedAaids ) {
                                if( aaid.equalsIgnoreCase(authenticator.getAaid())) {
                                    callback.onChooseAuthenticatorComplete(authenticatorList);
                                    return;
                                }
                            }
                        }
                    }
                }
                // Reached on a null list or when no group matched; a 30-character reason is built
                // and reported as a failed choice.
                char[] cs = new char[30];
                cs[14] = (char) (0xffff8b7b ^ 0xffff8b1e);
                cs[2] = (char) (cs[14] ^ 0x45);
                cs[20] = (char) (cs[2] ^ 0x54);
                cs[21] = (char) (cs[2] ^ 0x4f);
                cs[26] = (char) (cs[21] ^ 0);
                cs[3] = (char) (cs[20] ^ 0x27);
                cs[7] = (char) (cs[21] ^ 1);
                cs[8] = (char) (cs[7] ^ 0x1a);
                cs[4] = (char) (cs[21] ^ 6);
                cs[24] = (char) (cs[7] ^ 0x4e);
                cs[5] = (char) (cs[14] ^ 9);
                cs[0] = (char) (cs[4] ^ 0x27);
                cs[15] = (char) (cs[24] ^ 0x4e);
                cs[1] = (char) (cs[14] ^ 0xa);
                cs[19] = (char) (cs[7] ^ 0xf);
                cs[6] = (char) (cs[19] ^ 4);
                cs[18] = (char) (cs[1] ^ 0xc);
                cs[9] = (char) (cs[14] ^ 0x45);
                cs[28] = (char) (cs[15] ^ 0);
                cs[29] = (char) (cs[15] ^ 0xa);
                cs[17] = (char) (cs[24] ^ 0x49);
                cs[12] = (char) (cs[29] ^ 0x10);
                cs[16] = (char) (cs[0] ^ 0x3a);
                cs[13] = (char) (cs[9] ^ 0x48);
                cs[27] = (char) (cs[18] ^ 0x16);
                cs[10] = (char) (cs[5] ^ 0x2d);
                cs[23] = (char) (cs[17] ^ 0x1a);
                cs[11] = (char) (cs[6] ^ 0x10);
                cs[25] = (char) (cs[18] ^ 5);
                cs[22] = (char) (cs[17] ^ 0x1b);
                callback.onChooseAuthenticatorFailed(new String(cs).intern());

            }

            @Override
            public void onPagedUIAuthenticatorsReady(PagedUIAuthenticators pagedUIAuthenticators) {
            }

            @Override
            public void onUafRegistrationComplete(String result) {
                // Saves the silent result and then starts the normal step. response here is this
                // method's FioRegRequestResponse parameter, not the outer field, so both steps use
                // requests from the same server reply.
                RegistrationRequestTask.this.response.setFidoSilentRegistrationResponse(result);
                startRegistration(response);
            }

            @Override
            public void onUafRegistrationFailed(com.qualevik.fido.client.sdk.core.Error error) {
                // A silent failure ends the flow: startRegistration is never called and the
                // success callback never fires.
                if(RegistrationRequestTask.this.getOnError() != null) {
                    RegistrationRequestTask.this.getOnError().onError(new com.telletro.boc.authapp.model.Error(error.getCode(), error.getMessage()));
                }
            }
        });
    }

    /**
     * set error callback
     * @param onError callback
     */
    public void setOnError(IOperationErrorCallback onError) {
        // Read when an error occurs, not stored by the SDK. It must be set before process for the
        // null-request error to be reported, but can be set later for SDK failures.
        this.errorCallback = onError;
    }

    public IOperationErrorCallback getOnError() {
        return this.errorCallback;
    }

    /**
     * set success callback
     * @param onSuccess callback
     */
    public void setOnSuccess(IRegistrationRequestSuccess onSuccess) {
        // Read only when the normal registration completes; if it is null then, the filled
        // response is not delivered to anyone.
        this.successCallback = onSuccess;
    }

    public IRegistrationRequestSuccess getOnSuccess() {
        return this.successCallback;
    }

    /**
     * start silent register
     * @param response registration request data
     */
    public void process(final FioRegRequestResponse response) {
        // A null request cannot supply ids or FIDO requests, so no registration starts. The error
        // is reported only if an error callback is set, and otherwise nothing happens.
        if(response == null) {
            if(this.getOnError() != null) {
                IOperationErrorCallback onError = this.getOnError();
                char[] cs = new char[56];
                cs[27] = (char) (0x1a3d ^ 0x1a4f);
                cs[18] = (char) (cs[27] ^ 6);
                cs[47] = (char) (cs[18] ^ 0x54);
                cs[36] = (char) (cs[18] ^ 0x54);
                cs[55] = (char) (cs[36] ^ 0x1f);
                cs[16] = (char) (cs[27] ^ 6);
                cs[7] = (char) (cs[18] ^ 0);
                cs[1] = (char) (cs[18] ^ 0x1a);
                cs[6] = (char) (cs[47] ^ 0);
                cs[8] = (char) (cs[7] ^ 0x1b);
                cs[20] = (char) (cs[7] ^ 0x54);
                cs[52] = (char) (cs[47] ^ 0x49);
                cs[5] = (char) (cs[20] ^ 0x45);
                cs[43] = (char) (cs[36] ^ 0x52);
                cs[4] = (char) (cs[5] ^ 9);
                cs[46] = (char) (cs[43] ^ 0);
                cs[38] = (char) (cs[27] ^ 0x1a);
                cs[49] = (char) (cs[47] ^ 0x55);
                cs[11] = (char) (cs[36] ^ 0x4f);
                cs[22] = (char) (cs[52] ^ 1);
                cs[17] = (char) (cs[27] ^ 0x52);
                cs[13] = (char) (cs[36] ^ 0x4e);
                cs[14] = (char) (cs[7] ^ 0x11);
                cs[34] = (char) (cs[47] ^ 0x69);
                cs[25] = (char) (cs[17] ^ 0x53);
                cs[31] = (char) (cs[17] ^ 0xe);
                cs[9] = (char) (cs[8] ^ 0x4f);
                cs[39] = (char) (cs[55] ^ 0x5a);
                cs[51] = (char) (cs[17] ^ 0x4e);
                cs[3] = (char) (cs[18] ^ 0x16);
                cs[23] = (char) (cs[52] ^ 0xc);
                cs[33] = (char) (cs[20] ^ 0);
                cs[54] = (char) (cs[31] ^ 0x49);
                cs[28] = (char) (cs[39] ^ 0x13);
                cs[41] = (char) (cs[9] ^ 0x53);
                cs[26] = (char) (cs[25] ^ 0x16);
                cs[12] = (char) (cs[8] ^ 1);
                cs[0] = (char) (cs[41] ^ 0x26);
                cs[10] = (char) (cs[13] ^ 0xd);
                cs[35] = (char) (cs[27] ^ 1);
                cs[50] = (char) (cs[6] ^ 0x4e);
                cs[24] = (char) (cs[11] ^ 0x4f);
                cs[30] = (char) (cs[18] ^ 6);
                cs[15] = (char) (cs[49] ^ 0x16);
                cs[19] = (char) (cs[41] ^ 0x1c);
                cs[42] = (char) (cs[15] ^ 6);
                cs[32] = (char) (cs[1] ^ 0x4e);
                cs[40] = (char) (cs[1] ^ 0x4e);
                cs[45] = (char) (cs[0] ^ 0x30);
                cs[2] = (char) (cs[35] ^ 0x12);
                cs[21] = (char) (cs[50] ^ 0x1a);
                cs[37] = (char) (cs[46] ^ 6);
                cs[48] = (char) (cs[30] ^ 0);
                cs[29] = (char) (cs[4] ^ 9);
                cs[53] = (char) (cs[27] ^ 0x1c);
                cs[44] = (char) (cs[55] ^ 0x49);
                String message = new String(cs).intern();
                // Reported with the fixed code 901 and the message built above.
                onError.onError(new com.telletro.boc.authapp.model.Error(901, message));
            }
        } else {
            // Ids are copied before the silent step starts, so they are already on the response
            // when the success callback receives it.
            this.response.setFioId(response.getFioId());
            this.response.setSilentRegistrationChallengeId(response.getSilentRegistrationRequestId());
            this.response.setRegistrationChallengeId(response.getRegistrationRequestId());
            // Starts the chain; process returns at once, and results arrive later through the SDK
            // callbacks.
            startSilentRegistration(response);
        }
    }


}
