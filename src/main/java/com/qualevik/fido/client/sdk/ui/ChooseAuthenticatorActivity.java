/*
 * Shows the authenticator sets passed in the launching intent as a list and returns the AAIDs of
 * the set the user taps. onCreate parses an intent extra holding a JSON array of AAID arrays. It
 * maps each AAID to an Authenticator through AuthenticatorStore and hands the grid to
 * AuthenticatorSetAdapter. authenticatorSets is shared by onCreate and the item click listener,
 * which indexes it by list position. Back presses are ignored, and the cancel button also finishes
 * with RESULT_OK but with no extras, so a caller tells cancel from a choice by whether the AAID
 * extra is present.
 */
package com.qualevik.fido.client.sdk.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import app.auth.store.AuthenticatorStore;
import com.qualevik.fido.client.sdk.model.Authenticator;
import com.google.gson.Gson;

import com.cyb.com.R;

/**
 * {@code ChooseAuthenticatorActivity} class allows the user to select an authenticator set
 */
public class ChooseAuthenticatorActivity extends BaseUIActivity {
    /**
     * Neither onCreate nor the click listener references these constants; both build their extras
     * keys from char arrays instead.
     */
    public static final String EXTRA_AUTHENTICATOR_SETS = "authenticatorSets";
    public static final String EXTRA_CHOSEN_AUTHENTICATOR_SET = "chosenAuthenticatorSet";

    // Authenticator groups
    private Authenticator[][] authenticatorSets;
    /**
     * Used once in onCreate to turn the extra's JSON text into a String[][].
     */
    private Gson gson = new Gson();

    /**
     * Looks up the {@link Authenticator} for each AAID in the given sets.
     *
     * @param json the sets of AAIDs to look up
     * @return the matching authenticators, in the same layout as the given sets
     */
    private Authenticator[][] parseAuthenticatorSets(String[][] json){
        // The result keeps both the outer and inner lengths of the input, so result[i][j] is the
        // authenticator for json[i][j]. For example, [["a","b"],["c"]] gives two rows of lengths 2
        // and 1. A null input throws on json.length.
        Authenticator[][] authenticators = new Authenticator[json.length][];
        for (int i=0; i<json.length; i++){
            String[] aaidsFromJson = json[i];
            authenticators[i] = new Authenticator[aaidsFromJson.length];
            for (int j=0; j<aaidsFromJson.length; j++){
                // Each element holds whatever the store returns for that AAID; no check is made
                // here before it is stored.
                Authenticator authenticator = AuthenticatorStore.getInstance().getAuthenticator(aaidsFromJson[j]);
                authenticators[i][j] = authenticator;
            }
        }
        return authenticators;
    }

    /**
     * Extract the list of AAIDs that represent the set of selected {@link Authenticator}s.
     *
     * @param authenticators the set of authenticators to extract the AAIDs from
     * @return set of AAIDs
     */
    private String[] getAaids(Authenticator[] authenticators){
        // The output index matches the input index, one AAID per authenticator. A null element
        // makes getAaid throw NullPointerException.
        String[] aaids = new String[authenticators.length];
        for (int i = 0; i < authenticators.length; i++) {
            aaids[i] = authenticators[i].getAaid();
        }

        return aaids;
    }

    /**
     * Swallowing back leaves tapping a set or pressing cancel as the only ways to finish.
     */
    @Override
    public void onBackPressed() {
        // Do nothing
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_choose_authenticator);

        // For the same reason, a touch outside the window does not finish the activity.
        setFinishOnTouchOutside(false);

        // Builds the extras key one char at a time. Index 9 comes from XOR of two constants, and
        // every other entry is XORed from an entry set on an earlier line, so these lines must
        // keep their order.
        char[] keyChars = new char[17];
        keyChars[9] = (char) (0x4460 ^ 0x4401);
        keyChars[14] = (char) (keyChars[9] ^ 4);
        keyChars[1] = (char) (keyChars[14] ^ 0x10);
        keyChars[10] = (char) (keyChars[1] ^ 1);
        keyChars[3] = (char) (keyChars[9] ^ 9);
        keyChars[0] = (char) (keyChars[9] ^ 0);
        keyChars[15] = (char) (keyChars[10] ^ 0);
        keyChars[16] = (char) (keyChars[10] ^ 7);
        keyChars[8] = (char) (keyChars[9] ^ 2);
        keyChars[4] = (char) (keyChars[10] ^ 0x11);
        keyChars[11] = (char) (keyChars[14] ^ 0xa);
        keyChars[12] = (char) (keyChars[9] ^ 0x13);
        keyChars[6] = (char) (keyChars[0] ^ 0x15);
        keyChars[2] = (char) (keyChars[12] ^ 6);
        keyChars[5] = (char) (keyChars[15] ^ 0x1a);
        keyChars[7] = (char) (keyChars[8] ^ 0xa);
        keyChars[13] = (char) (keyChars[12] ^ 0x21);
        // getExtras() is used without a null check. If the extra is missing, Gson returns null and
        // parseAuthenticatorSets then throws on its length.
        authenticatorSets = parseAuthenticatorSets(gson.fromJson(getIntent().getExtras().getString(new String(keyChars).intern()), String[][].class));

        ListView list_view = (ListView) findViewById(R.id.list_view_authenticatorsets);
        // The adapter gets the same array the click handler indexes, so a row's list position
        // equals its index in authenticatorSets.
        list_view.setAdapter(new AuthenticatorSetAdapter(this, authenticatorSets));
        list_view.setOnItemClickListener(new ListView.OnItemClickListener(){
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id){
                Intent result = new Intent();
                // Tapping the second row, position 1, returns getAaids(authenticatorSets[1]).
                String[] aaids = getAaids(authenticatorSets[position]);
                // The result key is built the same way, starting from index 16, with each later
                // entry derived from one already set.
                char[] resultKeyChars = new char[22];
                resultKeyChars[16] = (char) (0x6292 ^ 0x62e6);
                resultKeyChars[0] = (char) (resultKeyChars[16] ^ 0x17);
                resultKeyChars[18] = (char) (resultKeyChars[0] ^ 0x11);
                resultKeyChars[12] = (char) (resultKeyChars[16] ^ 0);
                resultKeyChars[5] = (char) (resultKeyChars[12] ^ 0x1a);
                resultKeyChars[21] = (char) (resultKeyChars[0] ^ 0x17);
                resultKeyChars[7] = (char) (resultKeyChars[12] ^ 1);
                resultKeyChars[11] = (char) (resultKeyChars[0] ^ 0xd);
                resultKeyChars[6] = (char) (resultKeyChars[11] ^ 0x2f);
                resultKeyChars[15] = (char) (resultKeyChars[18] ^ 0x13);
                resultKeyChars[13] = (char) (resultKeyChars[7] ^ 0x1c);
                resultKeyChars[8] = (char) (resultKeyChars[16] ^ 0);
                resultKeyChars[20] = (char) (resultKeyChars[7] ^ 0x10);
                resultKeyChars[14] = (char) (resultKeyChars[18] ^ 0x11);
                resultKeyChars[4] = (char) (resultKeyChars[6] ^ 0x24);
                resultKeyChars[19] = (char) (resultKeyChars[20] ^ 0x36);
                resultKeyChars[10] = (char) (resultKeyChars[21] ^ 0x11);
                resultKeyChars[3] = (char) (resultKeyChars[14] ^ 0x10);
                resultKeyChars[1] = (char) (resultKeyChars[0] ^ 0xb);
                resultKeyChars[17] = (char) (resultKeyChars[13] ^ 6);
                resultKeyChars[2] = (char) (resultKeyChars[15] ^ 0xe);
                resultKeyChars[9] = (char) (resultKeyChars[6] ^ 0x29);
                result.putExtra(new String(resultKeyChars).intern(), aaids);
                // RESULT_OK together with the AAID extra marks a real selection.
                setResult(Activity.RESULT_OK, result);
                finish();
            }
        });

        // Cancel goes through finishWithoutSelection rather than setting RESULT_CANCELED.
        Button button = (Button) findViewById(R.id.choose_authenticator_cancel);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishWithoutSelection();
            }
        });
    }

    /**
     * Allow this Activity to finish but without a selection
     */
    private void finishWithoutSelection(){
        // The result code matches a selection, but the intent has no extras, so the caller must
        // check for the missing AAID extra to detect cancel.
        Intent intent = new Intent();
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
