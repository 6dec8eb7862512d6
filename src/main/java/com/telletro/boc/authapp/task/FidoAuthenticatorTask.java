/*
 * Fetches the allowed authenticator AAID sets from the server on a background thread, then, on the
 * UI thread, runs FIDO UAF discovery and checks which of those sets are fully present among the
 * device's authenticators. Before matching, the discovery callback either runs a soft-token device
 * verification, when a marker file exists in app storage, or may filter two fixed AAIDs out of the
 * detected list. Results leave only through the onResult and onError callbacks, which must be set
 * before the task executes. Every failure (server, communication, discovery, device check, or no
 * matching set) goes to onError, and only when it is non-null.
 */
package com.telletro.boc.authapp.task;

import android.os.AsyncTask;

import com.qualevik.fido.client.sdk.core.IUafDiscoverCallback;
import com.qualevik.fido.client.sdk.model.Authenticator;
import com.qualevik.fido.client.sdk.model.DiscoveryData;
import com.telletro.boc.authapp.exception.CommunicationsException;
import com.telletro.boc.authapp.exception.ServerError;
import com.telletro.boc.authapp.model.Error;
import com.telletro.boc.authapp.model.FioCheckAuthenticatorAvailableResponse;
import com.telletro.boc.authapp.model.RelyingPartyResponse;
import com.telletro.boc.sotp.model.SoftTokenDeviceVerifyResponse;
import com.telletro.boc.sotp.task.DeviceVerifyTask;

import app.context.AuthActivityLauncher;
import app.context.FidoManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Checks whether the discovered authenticators cover one of the allowed AAID sets.
 */
public class FidoAuthenticatorTask
        extends AsyncTask<Void, Void, RelyingPartyResponse<FioCheckAuthenticatorAvailableResponse>> {
    private final String stringConstant;

    /**
     * Receives every failure from this task; each call site checks it for null first, so an unset
     * callback silently drops errors.
     */
    private IOperationErrorCallback onError;
    /**
     * Invoked only when at least one allowed AAID set was fully matched; it is never called with a
     * false flag.
     */
    private IAuthenticatorCheckResult onResult;

    public FidoAuthenticatorTask() {
        char[] chars = new char[9];
        chars[6] = (char) (0xffffb915 ^ 0xffffb95a);
        chars[1] = (char) (chars[6] ^ 0x21);
        chars[7] = (char) (chars[1] ^ 0x1a);
        chars[8] = (char) (chars[1] ^ 0x1e);
        chars[5] = (char) (chars[7] ^ 0x11);
        chars[2] = (char) (chars[5] ^ 6);
        chars[3] = (char) (chars[7] ^ 0x24);
        chars[4] = (char) (chars[2] ^ 0x11);
        chars[0] = (char) (chars[5] ^ 0);
        stringConstant = new String(chars).intern();
    }

    /**
     * Resolves the name inside the app's private files directory through the context held by
     * FidoManager, and returns true only when that file exists.
     */
    private boolean hasFile(String filename) {
        File file = FidoManager.getAppContext().getFileStreamPath(filename);

        return (file != null && file.exists());
    }

    /**
     * Returns true at the first authenticator whose AAID does not start with the fixed
     * five-character prefix built below. It returns false for an empty array or when every AAID
     * has the prefix.
     */
    private boolean hasUnexpectedAaid(Authenticator[] authenticators) {
        for(Authenticator item:authenticators)
        {
            String aaid = item.getAaid();
            char[] prefixChars = new char[5];
            prefixChars[4] = (char) (0x6caa ^ 0x6c89);
            prefixChars[1] = (char) (prefixChars[4] ^ 0x17);
            prefixChars[0] = (char) (prefixChars[4] ^ 0x67);
            prefixChars[3] = (char) (prefixChars[1] ^ 0xd);
            prefixChars[2] = (char) (prefixChars[4] ^ 0x13);

            if (!aaid.startsWith(new String(prefixChars).intern()))
            {
               return true;
            }
        }

        return false;
    }

    /**
     * Requests the allowed authenticator sets in the background.
     *
     * @param params Not used.
     *
     * @return A model representing the response or the error.
     */
    @Override
    protected RelyingPartyResponse<FioCheckAuthenticatorAvailableResponse> doInBackground(Void... params) {
        // Both caught exception types carry an Error that becomes the error side of the response,
        // so onPostExecute branches on isSuccessful instead of catching. Any other exception
        // propagates out of the task.
        RelyingPartyResponse<FioCheckAuthenticatorAvailableResponse> result;
        FioCheckAuthenticatorAvailableResponse response;

        try {
            // Blocking network request, which is why it runs in doInBackground rather than on the
            // UI thread.
            response = FidoManager.getHelper().getFioAuthenticatorAvailability();
            result = new RelyingPartyResponse<>(response);
        } catch (ServerError e) {
            result = new RelyingPartyResponse<>(e.getError());
        } catch (CommunicationsException e) {
            result = new RelyingPartyResponse<>(e.getError());
        }

        return result;
    }

    /**
     * Get the callback interface for handling error situations.
     *
     * @return A callback interface.
     */
    public IOperationErrorCallback getOnError() {
        return onError;
    }

    /**
     * Get the callback interface for accessing the final result.
     *
     * @return A callback interface.
     */
    public IAuthenticatorCheckResult getOnResult() {
        return onResult;
    }

    /**
     * This method is executed on the UI thread when the background response is received.
     *
     * @param response Response from the background request.
     */
    @Override
    protected void onPostExecute(RelyingPartyResponse<FioCheckAuthenticatorAvailableResponse> response) {
        // The response is dereferenced without a null check, so doInBackground must always return
        // a response object, which both of its paths do.
        super.onPostExecute(response);

        if (response.isSuccessful()) {
            // Captured as final so the anonymous discovery callback can read it after discovery
            // finishes asynchronously.
            final FioCheckAuthenticatorAvailableResponse availableResponse = response.getResponse();

            // The SDK reports back through exactly one of the two callback methods below; all
            // matching and reporting happen inside that callback, not in onPostExecute.
            FidoManager.getSdk().discover(new IUafDiscoverCallback() {
                /**
                 * Called when discovery successfully returns.
                 *
                 * @param discoveryData The discovered authenticators.
                 */
                @Override
                public void onUafDiscoverComplete(DiscoveryData discoveryData) {
                    // Collects every server AAID set whose entries were all found among the
                    // detected authenticators; it is passed to onResult.
                    List<List<String>> allowed = new ArrayList<>();
                    Authenticator[] detected = discoveryData.availableAuthenticators;

                    char[] fileNameChars = new char[9];
                    fileNameChars[4] = (char) (0x6036 ^ 0x6044);
                    fileNameChars[5] = (char) (fileNameChars[4] ^ 0x17);
                    fileNameChars[3] = (char) (fileNameChars[5] ^ 0x35);
                    fileNameChars[1] = (char) (fileNameChars[3] ^ 0x3e);
                    fileNameChars[0] = (char) (fileNameChars[4] ^ 0x17);
                    fileNameChars[7] = (char) (fileNameChars[5] ^ 0x11);
                    fileNameChars[6] = (char) (fileNameChars[3] ^ 0x1f);
                    fileNameChars[8] = (char) (fileNameChars[6] ^ 0x3f);
                    fileNameChars[2] = (char) (fileNameChars[4] ^ 0x11);

                    // With the marker file present, device verification gates the flow and the
                    // AAID filtering is skipped. Without it, filtering may apply. Either path
                    // falls through to matching unless verification fails.
                    if (hasFile(new String(fileNameChars).intern())) {
                        // Runs synchronously inside the discovery callback; a null response and a
                        // false result are reported separately below.
                        SoftTokenDeviceVerifyResponse deviceVerifyResponse = new DeviceVerifyTask(FidoManager.getAppContext()).process();

                        // If the device check fails, don't allow use.
                        if(deviceVerifyResponse == null) {
                            if (getOnError() != null)
                                getOnError().onError(Error.DEVICE_CHECKING_ERROR);
                            return;
                        }
                        else if(!deviceVerifyResponse.getResult()) {
                            // A verification that completes with a false result forwards the
                            // server's code and message instead of the generic device-checking
                            // error.
                            if (getOnError() != null)
                                getOnError().onError(new Error(deviceVerifyResponse.getCode(), deviceVerifyResponse.getMessage()));
                            return;
                        }
                    } else {
                        // Receives the detected authenticators that survive both exact-match
                        // exclusions below, in their original order.
                        ArrayList<Authenticator> filtered = new ArrayList<>();

                        // Filtering applies when any AAID lacks the expected prefix or the device
                        // is not in AuthActivityLauncher's device list. Otherwise the detected
                        // array is used unchanged.
                        if (hasUnexpectedAaid(detected) || !AuthActivityLauncher.isInDeviceList(FidoManager.getAppContext())) {
                            // Drop the two excluded AAIDs from the detected authenticators
                            for (Authenticator item : detected) {
                                String aaid = item.getAaid();
                                char[] firstExcludedChars = new char[9];
                                firstExcludedChars[0] = (char) (0xffffa68f ^ 0xffffa6cb);
                                firstExcludedChars[3] = (char) (firstExcludedChars[0] ^ 0x7d);
                                firstExcludedChars[6] = (char) (firstExcludedChars[3] ^ 8);
                                firstExcludedChars[2] = (char) (firstExcludedChars[0] ^ 0x74);
                                firstExcludedChars[1] = (char) (firstExcludedChars[0] ^ 0x70);
                                firstExcludedChars[5] = (char) (firstExcludedChars[6] ^ 1);
                                firstExcludedChars[8] = (char) (firstExcludedChars[0] ^ 0x75);
                                firstExcludedChars[7] = (char) (firstExcludedChars[1] ^ 4);
                                firstExcludedChars[4] = (char) (firstExcludedChars[1] ^ 0x17);

                                // An authenticator is kept only when its AAID differs from both
                                // fixed strings. The comparisons are exact and case-sensitive.
                                if (!aaid.equals(new String(firstExcludedChars).intern())) {
                                    String otherAaid = item.getAaid();
                                    char[] secondExcludedChars = new char[9];
                                    secondExcludedChars[2] = (char) (0x122b ^ 0x121b);
                                    secondExcludedChars[3] = (char) (secondExcludedChars[2] ^ 9);
                                    secondExcludedChars[5] = (char) (secondExcludedChars[3] ^ 9);
                                    secondExcludedChars[1] = (char) (secondExcludedChars[5] ^ 4);
                                    secondExcludedChars[7] = (char) (secondExcludedChars[5] ^ 0);
                                    secondExcludedChars[6] = (char) (secondExcludedChars[2] ^ 1);
                                    secondExcludedChars[8] = (char) (secondExcludedChars[7] ^ 2);
                                    secondExcludedChars[0] = (char) (secondExcludedChars[7] ^ 0x74);
                                    secondExcludedChars[4] = (char) (secondExcludedChars[7] ^ 0x13);

                                    if (!otherAaid.equals(new String(secondExcludedChars).intern()))
                                        filtered.add(item);
                                }
                            }

                            // Replaces detected with the filtered copy, so the matching loop below
                            // sees only the surviving authenticators.
                            detected = new Authenticator[filtered.size()];

                            for (int i = 0; i < filtered.size(); i++)
                                detected[i] = filtered.get(i);
                        }
                    }

                    // Stays false when the server response, its AAID list or the detected array is
                    // null, and that outcome is reported as AUTHENTICATOR_NOT_FOUND.
                    boolean found = false;

                    if ((availableResponse != null) && (availableResponse.getAaids() != null) && (detected != null))  {
                        List<List<String>> aaids = availableResponse.getAaids();

                        for (int i = 0; i < aaids.size(); i++) {
                            // Counts the pairs of (set entry, detected authenticator) with equal
                            // AAIDs. Example: set [A, B] against detected [A, B, C] gives matched
                            // 2, which equals the set size, so the set is accepted. An empty set
                            // gives 0 == 0 and is also accepted.
                            int matched = 0;

                            for (int y = 0; y < aaids.get(i).size(); y++) {
                                for (Authenticator authenticator : detected) {
                                    if (authenticator.getAaid().equals(aaids.get(i).get(y)))
                                        matched++;
                                }
                            }

                            // Every fully matched set is added, not only the first, so callers may
                            // receive several sets.
                            if (matched == aaids.get(i).size()) {
                                allowed.add(aaids.get(i));
                                found = true;
                            }
                        }
                    }

                    // No match sends AUTHENTICATOR_NOT_FOUND to onError. When a match exists,
                    // onResult always receives true along with the matched sets.
                    if (!found) {
                        if (getOnError() != null)
                            getOnError().onError(Error.AUTHENTICATOR_NOT_FOUND);
                    } else
                    if (onResult != null)
                        onResult.onResult(found, allowed);
                }

                /**
                 * Called when discovery fails.
                 */
                @Override
                public void onUafDiscoverFailed(int errorCode, String errorMessage) {
                    // Forwards the SDK's numeric code and message unchanged as an Error.
                    if (getOnError() != null)
                        getOnError().onError(new Error(errorCode, errorMessage));
                }
            });
        } else {
            // Carries the Error built in doInBackground from a ServerError or
            // CommunicationsException.
            if (getOnError() != null)
                getOnError().onError(response.getError());
        }
    }

    /**
     * Set the callback interface for handling error situations.
     *
     * @param onError A callback interface.
     */
    public void setOnError(IOperationErrorCallback onError) {
        this.onError = onError;
    }

    /**
     * Set the callback interface for accessing the final result.
     *
     * @param onResult A callback interface.
     */
    public void setOnResult(IAuthenticatorCheckResult onResult) {
        this.onResult = onResult;
    }

    /**
     * Callback interface definition for accessing the final result.
     */
    public interface IAuthenticatorCheckResult {
        /**
         * Result method that is called upon completion of this task.
         *
         * @param isAvailable Whether at least one allowed AAID set was fully found.
         * @param allowed The allowed AAID sets that were fully found.
         */
        void onResult(
                boolean isAvailable,
                List<List<String>> allowed);
    }
}
