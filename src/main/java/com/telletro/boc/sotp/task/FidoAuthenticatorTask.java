/*
 * Asks the relying-party server which groups of authenticator AAIDs it accepts, then checks them
 * against the authenticators found on the device. doInBackground fetches the server answer off the
 * main thread and wraps it, or the server or communication error, in a RelyingPartyResponse.
 * onPostExecute reports a failed answer through onError; otherwise it starts FIDO discovery and
 * compares the result in the discovery callback. Groups whose AAIDs are all present go to
 * onResult; when none qualify, or discovery fails, onError receives an error. Both callbacks are
 * optional fields read through their getters when results arrive.
 */
package com.telletro.boc.sotp.task;

import android.os.AsyncTask;

import com.qualevik.fido.client.sdk.core.IUafDiscoverCallback;
import com.qualevik.fido.client.sdk.model.Authenticator;
import com.qualevik.fido.client.sdk.model.DiscoveryData;
import com.telletro.boc.authapp.exception.CommunicationsException;
import com.telletro.boc.authapp.exception.ServerError;
import com.telletro.boc.authapp.model.FioCheckAuthenticatorAvailableResponse;
import com.telletro.boc.authapp.model.RelyingPartyResponse;
import com.telletro.boc.authapp.task.IOperationErrorCallback;

import app.context.FidoManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Check which authenticator groups returned by the server are available on this device
 */
public class FidoAuthenticatorTask extends AsyncTask<Void, Void, RelyingPartyResponse<FioCheckAuthenticatorAvailableResponse>> {

    /**
     * Interface that listen the authenticators available on this device
     */
    public interface IAuthenticatorCheckResult {
        /**
         * When called from this class, hasMatch is always true, and aaidGroups holds each server
         * group whose AAIDs were all found, in server order.
         */
        void onResult(boolean hasMatch, List<List<String>> aaidGroups);
    }

    /**
     * Both callbacks may be null; every call site checks for null first, so a missing handler just
     * drops that outcome.
     */
    private IOperationErrorCallback onError;
    private IAuthenticatorCheckResult onResult;

    /**
     * Only ServerError and CommunicationsException are turned into error responses. Any other
     * exception thrown by the helper escapes doInBackground.
     */
    @Override
    protected RelyingPartyResponse<FioCheckAuthenticatorAvailableResponse> doInBackground(Void... params) {
        try {
            FioCheckAuthenticatorAvailableResponse response = FidoManager.getHelper().getFioAuthenticatorAvailability();

            return new RelyingPartyResponse<>(response);

        } catch (ServerError error) {
            return new RelyingPartyResponse<>(error.getError());

        } catch (CommunicationsException error) {
            return new RelyingPartyResponse<>(error.getError());

        }
    }


    /**
     * check if there is any authenticator whose AAID does not start with the expected prefix
     * @param authenticators authenticators to check
     * @return true if there is any such authenticator,
     *          otherwise false
     */
    private boolean hasUnknownAaid(Authenticator[] authenticators){
        for (Authenticator authenticator : authenticators) {
            char[] prefixChars = new char[5];
            prefixChars[0] = (char) (0xffffb0c4 ^ 0xffffb080);
            prefixChars[3] = (char) (prefixChars[0] ^ 0x7d);
            prefixChars[4] = (char) (prefixChars[0] ^ 0x67);
            prefixChars[1] = (char) (prefixChars[4] ^ 0x17);
            prefixChars[2] = (char) (prefixChars[3] ^ 9);
            if (!authenticator.getAaid().startsWith(new String(prefixChars).intern())) {
                return true;
            }
        }

        return false;
    }
    /**
     * @return the operation error handler
     */
    public IOperationErrorCallback getOnError() {
        return onError;
    }

    /**
     * @return the handler notified when matching authenticator groups are available on this device
     */
    public IAuthenticatorCheckResult getOnResult() {
        return onResult;
    }

    
    @Override
    protected void onPostExecute(RelyingPartyResponse<FioCheckAuthenticatorAvailableResponse> relyingPartyResponse) {
        super.onPostExecute(relyingPartyResponse);
        // A failed server call ends here. Discovery never starts, and onResult is not called.
        if(!relyingPartyResponse.isSuccessful()){
            if (getOnError() != null) {
                getOnError().onError(relyingPartyResponse.getError());

            }
            return;

        }

        final FioCheckAuthenticatorAvailableResponse response =
                relyingPartyResponse.getResponse();
        // Discovery reports back through this callback, so the result or error is delivered after
        // onPostExecute has already returned.
        FidoManager.getSdk().discover(new IUafDiscoverCallback() {
            @Override
            public void onUafDiscoverComplete(DiscoveryData discoveryData) {

                List<List<String>> aaidGroups =new ArrayList<>();
                boolean hasMatch = false;
                Authenticator[] availableFidoAuthenticators = discoveryData.availableAuthenticators;

                // leave out the two excluded AAIDs
                List<Authenticator> validAuthenticators = new ArrayList<>();
                // An authenticator is kept only when its AAID differs from both excluded AAIDs,
                // which are built here for each authenticator.
                for(Authenticator authenticator:availableFidoAuthenticators){
                    char[] firstExcludedAaidChars = new char[9];
                    firstExcludedAaidChars[3] = (char) (0x3ffe ^ 0x3fc7);
                    firstExcludedAaidChars[4] = (char) (firstExcludedAaidChars[3] ^ 0x1a);
                    firstExcludedAaidChars[8] = (char) (firstExcludedAaidChars[4] ^ 0x12);
                    firstExcludedAaidChars[1] = (char) (firstExcludedAaidChars[4] ^ 0x17);
                    firstExcludedAaidChars[0] = (char) (firstExcludedAaidChars[8] ^ 0x75);
                    firstExcludedAaidChars[7] = (char) (firstExcludedAaidChars[4] ^ 0x13);
                    firstExcludedAaidChars[6] = (char) (firstExcludedAaidChars[4] ^ 0x12);
                    firstExcludedAaidChars[2] = (char) (firstExcludedAaidChars[3] ^ 9);
                    firstExcludedAaidChars[5] = (char) (firstExcludedAaidChars[3] ^ 9);
                    if(!authenticator.getAaid().equals(new String(firstExcludedAaidChars).intern())){
                        char[] secondExcludedAaidChars = new char[9];
                        secondExcludedAaidChars[4] = (char) (0x575a ^ 0x5779);
                        secondExcludedAaidChars[3] = (char) (secondExcludedAaidChars[4] ^ 0x1a);
                        secondExcludedAaidChars[1] = (char) (secondExcludedAaidChars[3] ^ 0xd);
                        secondExcludedAaidChars[2] = (char) (secondExcludedAaidChars[1] ^ 4);
                        secondExcludedAaidChars[6] = (char) (secondExcludedAaidChars[1] ^ 5);
                        secondExcludedAaidChars[7] = (char) (secondExcludedAaidChars[4] ^ 0x13);
                        secondExcludedAaidChars[0] = (char) (secondExcludedAaidChars[4] ^ 0x67);
                        secondExcludedAaidChars[5] = (char) (secondExcludedAaidChars[4] ^ 0x13);
                        secondExcludedAaidChars[8] = (char) (secondExcludedAaidChars[3] ^ 0xb);
                        if(!authenticator.getAaid().equals(new String(secondExcludedAaidChars).intern())){
                            validAuthenticators.add(authenticator);
                        }
                    }
                }
                // Copies the kept authenticators into an array of the same size and order for the
                // index-based matching below.
                Authenticator [] availability = new Authenticator[validAuthenticators.size()];
                for (int i=0;i<validAuthenticators.size();i++){
                    availability[i] = validAuthenticators.get(i);
                }

                // check if there is any aaid available on the device is in the group returned from server
                if(response != null && response.getAaids() != null){
                    List<List<String>> responseGroups = response.getAaids();
                    int count = 0;
                    for (int i=0;i<responseGroups.size();i++){

                        int group_count = 0;
                        // group_count adds one for every pair of group entry and available
                        // authenticator whose AAIDs are equal. For example, group [A,B] against
                        // device AAIDs [A,B,C] gives 2, which equals the size, so the group is
                        // kept; group [A,D] gives 1 and is rejected.
                        for(int j=0;j<responseGroups.get(i).size();j++){
                            for (int k=0;k<availability.length;k++){
                                if (availability[k].getAaid().equals(responseGroups.get(i).get(j))){
                                    group_count++;
                                }
                            }
                        }
                        // An empty server group gives 0 == 0 and is therefore always added to
                        // aaidGroups.
                        if(group_count == responseGroups.get(i).size()){
                            // save the group list for callback
                            aaidGroups.add(responseGroups.get(i));
                            count ++;
                        }

                    }
                    if (count>0){
                        hasMatch = true;
                    }
                }


                // No qualifying group is reported as an error rather than as onResult with false.
                if(!hasMatch) {
                    if (getOnError() != null) {
                        getOnError().onError(com.telletro.boc.authapp.model.Error.AUTHENTICATOR_NOT_FOUND);

                    }
                } else {
                    if (getOnResult() != null) {
                        getOnResult().onResult(
                                hasMatch,
                                aaidGroups
                        );
                    }
                }
            }

            @Override
            public void onUafDiscoverFailed(int statusCode, String message) {
                if (getOnError() != null) {
                    getOnError().onError(new com.telletro.boc.authapp.model.Error(statusCode, message));
                }
            }
        });
    }

    /**
     * Must be set before the task finishes, because onPostExecute and the discovery callbacks read
     * the handler only at that point.
     */
    public void setOnError(IOperationErrorCallback onError) {
        this.onError = onError;
    }

    public void setOnResult(IAuthenticatorCheckResult onResult) {
        this.onResult = onResult;
    }



}
