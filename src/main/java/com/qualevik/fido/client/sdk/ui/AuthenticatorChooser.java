/*
 * Lets the SDK pick one set out of several candidate authenticator sets. A single set is returned
 * at once. Otherwise the sets become a JSON array of AAID arrays, ChooseAuthenticatorActivity is
 * started for a result and the callback is kept. When the host forwards its activity result with
 * the matching request code, the returned AAIDs are resolved through AuthenticatorStore and
 * delivered. The callback is then cleared, so each launch reports once.
 */
package com.qualevik.fido.client.sdk.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.qualevik.fido.client.sdk.core.IChooseAuthenticator;
import com.qualevik.fido.client.sdk.core.IChooseAuthenticatorCallback;
import com.qualevik.fido.client.sdk.core.context.SdkSession;
import com.qualevik.fido.client.sdk.model.Authenticator;
import com.google.gson.Gson;

import app.auth.store.AuthenticatorStore;
import com.cyb.com.R;

public class AuthenticatorChooser extends AbstractFidoSdkUI implements IChooseAuthenticator {

    /**
     * Pending callback, which is non-null only between starting the chooser activity and handling
     * its result.
     */
    IChooseAuthenticatorCallback callback;
    private Gson gson = new Gson();

    public AuthenticatorChooser(Activity activity, int requestCode) {
        super(activity, requestCode);
    }

    /**
     * Looks up each AAID in AuthenticatorStore and keeps the input order and length; for example,
     * two AAIDs give a two-element array.
     */
    private Authenticator[] toAuthenticators(String[] aaids) {
        Authenticator[] authenticators = new Authenticator[aaids.length];
        for (int i=0; i<aaids.length; i++) {
            authenticators[i] = AuthenticatorStore.getInstance().getAuthenticator(aaids[i]);
        }
        return authenticators;
    }

    /**
     * Keeps the nested shape: sets {{A,B},{C}} become {{aaidA,aaidB},{aaidC}}, which is what gets
     * serialized to JSON.
     */
    private String[][] getAaids(Authenticator[][] authenticators) {
        String[][] aaids = new String[authenticators.length][];
        for (int i=0; i<authenticators.length; i++) {
            aaids[i] = new String[authenticators[i].length];
            for (int j=0; j<authenticators[i].length; j++) {
                aaids[i][j] = authenticators[i][j].getAaid();
            }
        }
        return aaids;
    }

    @Override
    public void onPagedUIAuthenticatorsReady(PagedUIAuthenticators data) {
    }

    @Override
    public void processActivityResult(int requestCode, int resultCode, Intent data) {
        // With no pending request, every result is ignored, including results meant for other
        // callers.
        if (callback == null) {
            return;
        }

        if (requestCode == getRequestCode()) {
            if (resultCode == Activity.RESULT_OK) {
                // Builds the extra key under which the chooser activity returns the selected
                // AAIDs.
                char[] chars = new char[22];
                chars[3] = (char) (0xffff8d4e ^ 0xffff8d3d);
                chars[1] = (char) (chars[3] ^ 0x1b);
                chars[15] = (char) (chars[1] ^ 9);
                chars[5] = (char) (chars[3] ^ 0x1d);
                chars[18] = (char) (chars[5] ^ 0x1c);
                chars[21] = (char) (chars[18] ^ 6);
                chars[4] = (char) (chars[18] ^ 0x17);
                chars[12] = (char) (chars[18] ^ 6);
                chars[0] = (char) (chars[1] ^ 0xb);
                chars[19] = (char) (chars[0] ^ 0x30);
                chars[8] = (char) (chars[5] ^ 0x1a);
                chars[7] = (char) (chars[3] ^ 6);
                chars[14] = (char) (chars[8] ^ 0x17);
                chars[11] = (char) (chars[7] ^ 0x1b);
                chars[2] = (char) (chars[3] ^ 0x1c);
                chars[17] = (char) (chars[12] ^ 0x1b);
                chars[20] = (char) (chars[19] ^ 0x36);
                chars[13] = (char) (chars[8] ^ 0x1d);
                chars[6] = (char) (chars[5] ^ 0x2f);
                chars[10] = (char) (chars[20] ^ 0);
                chars[16] = (char) (chars[6] ^ 0x35);
                chars[9] = (char) (chars[1] ^ 0);
                String[] aaids = data.getStringArrayExtra(new String(chars).intern());
                // A missing extra is reported as a completed choice with null, not as a failure.
                if (aaids == null) {
                    callback.onChooseAuthenticatorComplete((Authenticator[]) null);
                } else {
                    callback.onChooseAuthenticatorComplete(toAuthenticators(aaids));
                }
            } else if (resultCode == Activity.RESULT_CANCELED) {
                if (callback != null) {
                    Context context = SdkSession.getInstance().getContext();
                    callback.onChooseAuthenticatorFailed(context.getString(R.string.ui_activity_unexpected_cancel));
                }
            }
            // Cleared for every result with this request code, so a repeated result is dropped by
            // the null check above.
            callback = null;
        }
    }

    @Override
    public void chooseAuthenticator(Authenticator[][] sets, IChooseAuthenticatorCallback callback) {
        // Returns silently when the activity or request code is unset, and the callback is not
        // called.
        if (!isInitialised()) {
            return;
        }

        // One set needs no choice and completes at once; an empty array takes the other branch and
        // still launches the chooser.
        if (sets.length == 1) {
            callback.onChooseAuthenticatorComplete(sets[0]);
        } else {
            Intent intent = new Intent(getActivity(), ChooseAuthenticatorActivity.class);

            String[][] aaids = getAaids(sets);
            String json = gson.toJson(aaids);
            // Builds the extra key under which the JSON of AAID arrays is passed to the chooser
            // activity.
            char[] chars = new char[17];
            chars[13] = (char) (0x7950 ^ 0x7903);
            chars[3] = (char) (chars[13] ^ 0x3b);
            chars[15] = (char) (chars[3] ^ 0x1c);
            chars[11] = (char) (chars[3] ^ 7);
            chars[14] = (char) (chars[3] ^ 0xd);
            chars[16] = (char) (chars[15] ^ 7);
            chars[2] = (char) (chars[14] ^ 0x11);
            chars[4] = (char) (chars[15] ^ 0x11);
            chars[6] = (char) (chars[16] ^ 7);
            chars[8] = (char) (chars[2] ^ 0x17);
            chars[10] = (char) (chars[3] ^ 0x1c);
            chars[5] = (char) (chars[16] ^ 0x1d);
            chars[0] = (char) (chars[4] ^ 4);
            chars[12] = (char) (chars[4] ^ 0x17);
            chars[9] = (char) (chars[15] ^ 0x15);
            chars[1] = (char) (chars[8] ^ 0x16);
            chars[7] = (char) (chars[13] ^ 0x3a);
            intent.putExtra(new String(chars).intern(), json);
            getActivity().startActivityForResult(intent, getRequestCode());
            // Stored after the launch, and processActivityResult needs it to accept the result.
            this.callback = callback;
        }
    }
}
