/*
 * Decides which discovered authenticators can satisfy a UAF policy, and flags authenticators that
 * already have stored credentials. matchAuthenticators checks the policy and gives the username to
 * a fixed chain of MatchFilter objects. It then matches each accepted row against the discovered
 * list to build AuthenticatorGroup candidates. Those candidates pass in turn through
 * filterUnregistered, the AuthenticatorFilter field and removeDisallowed, and the survivors are
 * wrapped in an AuthenticatorProvider that filterByProtocol can later narrow by protocol version.
 * toRegistrations and toRegistrationsByPolicy read the store field, so setStore has to run before
 * them and before createMatchers. Log texts and bundle keys are rebuilt at run time from XOR
 * chains over char arrays.
 */
package com.qualevik.fido.client.sdk.matching;

import android.os.Bundle;

import com.qualevik.fido.client.sdk.core.IFidoSdk;
import com.qualevik.fido.client.sdk.core.context.SdkSession;
import com.qualevik.fido.client.sdk.exception.UafProcessingException;
import com.qualevik.fido.client.sdk.model.Authenticator;
import com.qualevik.fido.client.sdk.model.AuthenticatorReg;
import com.qualevik.fido.client.sdk.model.MatchCriteria;
import com.qualevik.fido.client.sdk.model.Policy;
import com.qualevik.fido.client.sdk.model.UafProtocolMessageBase;
import com.qualevik.fido.client.sdk.model.Version;
import com.qualevik.fido.client.sdk.uaf.intent.UafIntents;

import app.auth.store.AuthenticatorStore;
import app.database.CredentialStore;
import app.database.RecordMetadata;
import app.logging.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Turns a UAF policy and the discovered authenticators into candidate combinations, and marks
 * authenticators as registered from the credential store. A combination is an
 * AuthenticatorGroup: the index of the policy row it satisfied plus the authenticators
 * chosen for that row.
 */
public class AuthenticatorMatcher implements RegistrationProcessor {

    /**
     * Last pruning stage in matchAuthenticators, run after the registration check and before the
     * disallowed pass. It is assigned only in the constructor, so every call on one instance
     * shares the same NativeEmbeddedFilter.
     */
    private AuthenticatorFilter matcher;
    /**
     * Null until setStore runs. getStore hands this value to toRegistrations,
     * toRegistrationsByPolicy and createMatchers, and each of them reads it at call time.
     */
    private CredentialStore store;

    /**
     * Only the pruning filter is created here; the credential store arrives separately through
     * setStore, so a new instance has a null store.
     */
    public AuthenticatorMatcher() {
        matcher = new NativeEmbeddedFilter();
    }

    /**
     * Rebuilds the 5-character text that matchAuthenticators uses as the Bundle key for the
     * username. Slot 3 is seeded by XORing a constant with key, and each later assignment XORs a
     * slot that was already filled. Reordering the assignments or changing key therefore changes
     * the text. The (char) cast keeps only the low 16 bits of each XOR result.
     */
    private char[] decodeSegmentA(int key){
        char[] arr = new char[5];
        arr[3] = (char)(-710 ^key);
        arr[4] = (char)(arr[3]^45);
        arr[0] = (char)(arr[3]^40);
        arr[1] = (char)(arr[4]^20);
        arr[2] = (char)(arr[4]^20);

        return arr;
    }
    /**
     * Rebuilds the 45-character debug line logged when matchAuthenticators starts. Slot 27 is
     * seeded from key, and the other assignments chain from it by XOR, so one wrong key shifts
     * every derived character.
     */
    private char[] decodeSegmentB(int key){
        char[] arr = new char[45];
        arr[27] = (char)(27386 ^key);
        arr[0] = (char)(arr[27]^50);
        arr[33] = (char)(arr[27]^7);
        arr[41] = (char)(arr[33]^26);
        arr[5] = (char)(arr[27]^6);
        arr[32] = (char)(arr[0]^51);
        arr[23] = (char)(arr[32]^1);
        arr[25] = (char)(arr[27]^23);
        arr[6] = (char)(arr[27]^84);
        arr[7] = (char)(arr[27]^21);
        arr[26] = (char)(arr[23]^21);
        arr[3] = (char)(arr[6]^84);
        arr[13] = (char)(arr[23]^22);
        arr[15] = (char)(arr[33]^22);
        arr[29] = (char)(arr[6]^82);
        arr[31] = (char)(arr[6]^0);
        arr[39] = (char)(arr[5]^29);
        arr[18] = (char)(arr[3]^1);
        arr[1] = (char)(arr[26]^8);
        arr[44] = (char)(arr[23]^78);
        arr[22] = (char)(arr[23]^26);
        arr[11] = (char)(arr[29]^30);
        arr[38] = (char)(arr[13]^18);
        arr[2] = (char)(arr[3]^24);
        arr[9] = (char)(arr[29]^19);
        arr[35] = (char)(arr[23]^26);
        arr[37] = (char)(arr[0]^102);
        arr[43] = (char)(arr[44]^67);
        arr[21] = (char)(arr[26]^4);
        arr[10] = (char)(arr[41]^0);
        arr[34] = (char)(arr[18]^28);
        arr[4] = (char)(arr[10]^12);
        arr[36] = (char)(arr[7]^6);
        arr[20] = (char)(arr[6]^72);
        arr[8] = (char)(arr[0]^48);
        arr[14] = (char)(arr[37]^76);
        arr[28] = (char)(arr[18]^26);
        arr[19] = (char)(arr[15]^17);
        arr[16] = (char)(arr[23]^84);
        arr[24] = (char)(arr[34]^0);
        arr[17] = (char)(arr[36]^6);
        arr[30] = (char)(arr[1]^26);
        arr[12] = (char)(arr[22]^15);
        arr[40] = (char)(arr[16]^76);
        arr[42] = (char)(arr[21]^6);

        return arr;
    }

    /**
     * Rebuilds the 25-character debug line that matchAuthenticators logs just before
     * logAuthenticators prints the discovered AAIDs. It uses the same seeded XOR chain, starting
     * from slot 8.
     */
    private char[] decodeSegmentC(int key){
        char[] arr = new char[25];
        arr[8] = (char)(-135 ^key);
        arr[14] = (char)(arr[8]^0);
        arr[12] = (char)(arr[8]^17);
        arr[6] = (char)(arr[8]^7);
        arr[17] = (char)(arr[8]^12);
        arr[5] = (char)(arr[14]^4);
        arr[24] = (char)(arr[12]^78);
        arr[3] = (char)(arr[24]^83);
        arr[22] = (char)(arr[3]^27);
        arr[7] = (char)(arr[6]^14);
        arr[9] = (char)(arr[24]^26);
        arr[0] = (char)(arr[5]^32);
        arr[19] = (char)(arr[24]^91);
        arr[16] = (char)(arr[24]^78);
        arr[2] = (char)(arr[0]^32);
        arr[23] = (char)(arr[3]^26);
        arr[1] = (char)(arr[19]^23);
        arr[13] = (char)(arr[22]^26);
        arr[11] = (char)(arr[8]^16);
        arr[20] = (char)(arr[12]^0);
        arr[4] = (char)(arr[20]^24);
        arr[15] = (char)(arr[8]^11);
        arr[18] = (char)(arr[1]^21);
        arr[21] = (char)(arr[16]^27);
        arr[10] = (char)(arr[9]^65);

        return arr;
    }

    /**
     * Rebuilds the 34-character prefix that removeDisallowed logs in front of the AAID of an
     * authenticator that hit a disallowed criterion.
     */
    private char[] decodeSegmentD(int key){
        char[] arr = new char[34];
        arr[21] = (char)(17151 ^key);
        arr[17] = (char)(arr[21]^17);
        arr[5] = (char)(arr[21]^30);
        arr[1] = (char)(arr[21]^27);
        arr[26] = (char)(arr[5]^4);
        arr[18] = (char)(arr[17]^2);
        arr[28] = (char)(arr[5]^45);
        arr[23] = (char)(arr[5]^27);
        arr[6] = (char)(arr[18]^14);
        arr[29] = (char)(arr[23]^54);
        arr[19] = (char)(arr[17]^23);
        arr[16] = (char)(arr[29]^40);
        arr[3] = (char)(arr[18]^0);
        arr[33] = (char)(arr[29]^97);
        arr[13] = (char)(arr[29]^36);
        arr[2] = (char)(arr[16]^26);
        arr[24] = (char)(arr[18]^8);
        arr[7] = (char)(arr[16]^30);
        arr[0] = (char)(arr[7]^51);
        arr[30] = (char)(arr[7]^62);
        arr[20] = (char)(arr[3]^14);
        arr[27] = (char)(arr[16]^73);
        arr[25] = (char)(arr[23]^3);
        arr[14] = (char)(arr[19]^26);
        arr[9] = (char)(arr[24]^8);
        arr[4] = (char)(arr[14]^2);
        arr[31] = (char)(arr[18]^37);
        arr[8] = (char)(arr[14]^78);
        arr[12] = (char)(arr[26]^0);
        arr[22] = (char)(arr[0]^100);
        arr[10] = (char)(arr[16]^28);
        arr[15] = (char)(arr[33]^84);
        arr[32] = (char)(arr[15]^78);
        arr[11] = (char)(arr[30]^61);

        return arr;
    }
    /**
     * Rebuilds the 31-character prefix that matchAuthenticators puts in front of every matched
     * AAID. It is built once per call and reused in all three matching loops.
     */
    private char[] decodeSegmentE(int key){
        char[] arr = new char[31];
        arr[11] = (char)(16219 ^key);
        arr[5] = (char)(arr[11]^78);
        arr[4] = (char)(arr[11]^25);
        arr[9] = (char)(arr[11]^6);
        arr[19] = (char)(arr[4]^87);
        arr[10] = (char)(arr[19]^69);
        arr[18] = (char)(arr[11]^28);
        arr[3] = (char)(arr[11]^1);
        arr[7] = (char)(arr[4]^2);
        arr[20] = (char)(arr[10]^18);
        arr[21] = (char)(arr[19]^73);
        arr[30] = (char)(arr[19]^0);
        arr[26] = (char)(arr[7]^52);
        arr[14] = (char)(arr[3]^12);
        arr[0] = (char)(arr[4]^54);
        arr[23] = (char)(arr[5]^72);
        arr[15] = (char)(arr[9]^9);
        arr[1] = (char)(arr[19]^76);
        arr[25] = (char)(arr[30]^97);
        arr[16] = (char)(arr[10]^17);
        arr[22] = (char)(arr[15]^21);
        arr[24] = (char)(arr[20]^87);
        arr[13] = (char)(arr[3]^6);
        arr[17] = (char)(arr[18]^29);
        arr[6] = (char)(arr[15]^0);
        arr[28] = (char)(arr[26]^5);
        arr[27] = (char)(arr[11]^39);
        arr[12] = (char)(arr[19]^84);
        arr[2] = (char)(arr[11]^2);
        arr[8] = (char)(arr[28]^48);
        arr[29] = (char)(arr[10]^95);

        return arr;
    }

    /**
     * Rebuilds the 22-character prefix that removeDisallowed logs in front of the toString of a
     * group it is about to drop.
     */
    private char[] decodeSegmentF(int key){
        char[] arr = new char[22];
        arr[16] = (char)(-4581 ^key);
        arr[5] = (char)(arr[16]^19);
        arr[20] = (char)(arr[16]^91);
        arr[21] = (char)(arr[20]^26);
        arr[0] = (char)(arr[21]^100);
        arr[11] = (char)(arr[5]^27);
        arr[12] = (char)(arr[11]^10);
        arr[2] = (char)(arr[20]^73);
        arr[6] = (char)(arr[21]^68);
        arr[14] = (char)(arr[5]^82);
        arr[7] = (char)(arr[5]^82);
        arr[1] = (char)(arr[14]^73);
        arr[8] = (char)(arr[21]^80);
        arr[17] = (char)(arr[8]^4);
        arr[19] = (char)(arr[14]^72);
        arr[13] = (char)(arr[14]^89);
        arr[10] = (char)(arr[11]^5);
        arr[15] = (char)(arr[11]^4);
        arr[3] = (char)(arr[5]^17);
        arr[9] = (char)(arr[1]^6);
        arr[4] = (char)(arr[19]^9);
        arr[18] = (char)(arr[20]^89);

        return arr;
    }

    /**
     * Rebuilds the 68-character error text for a policy whose first criterion has no AAID while
     * the policy is not exactly one row with one criterion. matchAuthenticators logs it just
     * before throwing PROTOCOL_ERROR.
     */
    private char[] decodeSegmentH(int key){
        char[] arr = new char[68];
        arr[27] = (char)(-30525 ^key);
        arr[11] = (char)(arr[27]^5);
        arr[41] = (char)(arr[27]^30);
        arr[28] = (char)(arr[11]^13);
        arr[25] = (char)(arr[11]^0);
        arr[20] = (char)(arr[28]^16);
        arr[16] = (char)(arr[25]^10);
        arr[59] = (char)(arr[28]^7);
        arr[18] = (char)(arr[59]^6);
        arr[4] = (char)(arr[59]^19);
        arr[12] = (char)(arr[25]^10);
        arr[26] = (char)(arr[4]^21);
        arr[21] = (char)(arr[27]^9);
        arr[32] = (char)(arr[41]^28);
        arr[23] = (char)(arr[18]^69);
        arr[35] = (char)(arr[4]^25);
        arr[7] = (char)(arr[28]^68);
        arr[63] = (char)(arr[16]^6);
        arr[43] = (char)(arr[18]^69);
        arr[3] = (char)(arr[11]^6);
        arr[38] = (char)(arr[28]^68);
        arr[47] = (char)(arr[63]^11);
        arr[40] = (char)(arr[11]^6);
        arr[37] = (char)(arr[23]^83);
        arr[22] = (char)(arr[47]^10);
        arr[54] = (char)(arr[41]^19);
        arr[34] = (char)(arr[22]^5);
        arr[9] = (char)(arr[23]^79);
        arr[48] = (char)(arr[18]^69);
        arr[5] = (char)(arr[59]^6);
        arr[62] = (char)(arr[5]^17);
        arr[67] = (char)(arr[28]^74);
        arr[58] = (char)(arr[40]^79);
        arr[60] = (char)(arr[37]^1);
        arr[13] = (char)(arr[11]^16);
        arr[6] = (char)(arr[40]^1);
        arr[51] = (char)(arr[21]^0);
        arr[36] = (char)(arr[7]^78);
        arr[61] = (char)(arr[21]^12);
        arr[45] = (char)(arr[38]^72);
        arr[15] = (char)(arr[40]^14);
        arr[24] = (char)(arr[43]^70);
        arr[33] = (char)(arr[61]^29);
        arr[65] = (char)(arr[15]^8);
        arr[57] = (char)(arr[48]^72);
        arr[14] = (char)(arr[45]^72);
        arr[64] = (char)(arr[67]^92);
        arr[49] = (char)(arr[65]^6);
        arr[39] = (char)(arr[6]^3);
        arr[10] = (char)(arr[28]^8);
        arr[1] = (char)(arr[63]^11);
        arr[66] = (char)(arr[36]^15);
        arr[50] = (char)(arr[5]^11);
        arr[53] = (char)(arr[64]^31);
        arr[31] = (char)(arr[3]^0);
        arr[56] = (char)(arr[64]^17);
        arr[42] = (char)(arr[38]^69);
        arr[55] = (char)(arr[16]^23);
        arr[46] = (char)(arr[33]^21);
        arr[30] = (char)(arr[24]^5);
        arr[19] = (char)(arr[26]^21);
        arr[17] = (char)(arr[66]^2);
        arr[8] = (char)(arr[58]^80);
        arr[44] = (char)(arr[43]^84);
        arr[2] = (char)(arr[16]^67);
        arr[52] = (char)(arr[13]^89);
        arr[29] = (char)(arr[50]^78);
        arr[0] = (char)(arr[29]^97);

        return arr;
    }

    /**
     * Returns a Bundle only for UnregisteredEmbedded, holding one boolean true under a key rebuilt
     * below. Every other value, including null and None, yields null. That null is what every
     * matcher then receives as filterArg in matchAuthenticators.
     */
    private Bundle buildFilterBundle(IFidoSdk.AuthenticatorFilter filter) {

        Bundle filterBundle = null;

        if (filter == IFidoSdk.AuthenticatorFilter.UnregisteredEmbedded) {
            filterBundle = new Bundle();
            // The 37-character key is built by the same XOR chaining as the decodeSegment methods,
            // but the seed comes from two literals instead of a parameter.
            char[] arr = new char[37];
            arr[32] = (char)(38979 ^38946);
            arr[31] = (char)(arr[32]^2);
            arr[29] = (char)(arr[32]^21);
            arr[13] = (char)(arr[32]^4);
            arr[23] = (char)(arr[13]^36);
            arr[18] = (char)(arr[23]^32);
            arr[14] = (char)(arr[32]^19);
            arr[24] = (char)(arr[29]^1);
            arr[7] = (char)(arr[23]^51);
            arr[30] = (char)(arr[18]^8);
            arr[6] = (char)(arr[23]^47);
            arr[26] = (char)(arr[14]^26);
            arr[34] = (char)(arr[26]^7);
            arr[19] = (char)(arr[30]^29);
            arr[33] = (char)(arr[26]^28);
            arr[20] = (char)(arr[24]^28);
            arr[25] = (char)(arr[23]^53);
            arr[8] = (char)(arr[34]^10);
            arr[12] = (char)(arr[6]^26);
            arr[28] = (char)(arr[26]^6);
            arr[36] = (char)(arr[29]^7);
            arr[11] = (char)(arr[7]^1);
            arr[2] = (char)(arr[8]^9);
            arr[4] = (char)(arr[8]^18);
            arr[10] = (char)(arr[24]^28);
            arr[1] = (char)(arr[19]^24);
            arr[0] = (char)(arr[33]^53);
            arr[3] = (char)(arr[29]^27);
            arr[15] = (char)(arr[24]^16);
            arr[21] = (char)(arr[30]^31);
            arr[17] = (char)(arr[34]^33);
            arr[22] = (char)(arr[21]^19);
            arr[16] = (char)(arr[24]^17);
            arr[27] = (char)(arr[3]^10);
            arr[9] = (char)(arr[30]^14);
            arr[35] = (char)(arr[23]^51);
            arr[5] = (char)(arr[34]^58);
            // The key is interned, so every call puts the flag under the same pooled String
            // instance.
            filterBundle.putBoolean(new String(arr).intern(), true);
        }

        return filterBundle;
    }

    /**
     * Keeps a group only if none of its authenticators satisfies any disallowed criterion, and
     * survivors stay in their original order. The configured matcher chain is reused with
     * filterArg null, so matchers never see the UnregisteredEmbedded flag in this pass. Example:
     * groups [A] and [A,B] with one disallowed criterion that only B matches return a list holding
     * just [A].
     */
    private List<AuthenticatorGroup> removeDisallowed(List<AuthenticatorGroup> reqs, Policy policy, List<MatchFilter> matchCriteria)
            throws UafProcessingException {
        List<AuthenticatorGroup> tempAuthReqList = new ArrayList<AuthenticatorGroup>();
        // With no disallowed list, the list passed in is returned as is, so the caller gets back
        // the very same List object.
        if (policy.disallowed == null) {
            return reqs;
        }
        for (AuthenticatorGroup req : reqs) {
            boolean disallowed = false;
            for (MatchCriteria disallowedMatchCriteria : policy.disallowed) {
                // The inner break leaves the authenticator loop on the first hit, and the flag
                // check below then leaves the criteria loop. At most one match is therefore logged
                // per dropped group.
                for (Authenticator disallowedAuthenticator : req.getAuthenticators()) {
                    if (matchesAll(matchCriteria, disallowedAuthenticator, disallowedMatchCriteria, null)) {
                        // The key argument is a constant int expression. Additive operators bind
                        // tighter than ^, so both subtractions happen before the XOR.
                        char[] arr = decodeSegmentD(-116 - 237944115 ^ -486080300);
                        // The offending AAID is logged first and the whole group second, before
                        // the group is flagged.
                        Logger.logDebug(new String(arr).intern() + disallowedAuthenticator.getAaid());
                        char[] arr1 = decodeSegmentF(1515388851 - 1138037041 - 8);
                        Logger.logDebug(new String(arr1).intern() + req.toString());
                        disallowed = true;
                        break;
                    }
                }
                if (disallowed) {
                    break;
                }
            }
            // Only groups that were never flagged are copied into the new list.
            if (!disallowed) {
                tempAuthReqList.add(req);
            }
        }
        return tempAuthReqList;
    }

    /**
     * Rebuilds the 21-character header that matchAuthenticators logs just before the toString of
     * the final AuthenticatorProvider.
     */
    private char[] decodeSegmentG(int key){
        char[] arr = new char[21];
        arr[14] = (char)(-5218 ^key);
        arr[4] = (char)(arr[14]^13);
        arr[8] = (char)(arr[14]^13);
        arr[18] = (char)(arr[14]^4);
        arr[12] = (char)(arr[4]^76);
        arr[7] = (char)(arr[18]^10);
        arr[1] = (char)(arr[4]^5);
        arr[13] = (char)(arr[18]^8);
        arr[0] = (char)(arr[1]^47);
        arr[9] = (char)(arr[13]^4);
        arr[11] = (char)(arr[9]^16);
        arr[15] = (char)(arr[11]^13);
        arr[10] = (char)(arr[1]^10);
        arr[20] = (char)(arr[15]^90);
        arr[2] = (char)(arr[15]^26);
        arr[3] = (char)(arr[20]^79);
        arr[6] = (char)(arr[15]^4);
        arr[16] = (char)(arr[8]^15);
        arr[17] = (char)(arr[4]^4);
        arr[5] = (char)(arr[17]^72);
        arr[19] = (char)(arr[10]^16);

        return arr;
    }
    /**
     * Appends a group for policy row cp built from dal unless an existing group already holds the
     * same AAIDs in any order. So the first row that yields a set keeps its row index. Example:
     * rows 0 and 2 both yield {A,B}, so only the group for row 0 is stored. dal is copied into a
     * new array, so later changes to the list do not reach the group.
     */
    private void addCombination(int cp, List<Authenticator> dal, List<AuthenticatorGroup> ar) {
        for (AuthenticatorGroup a : ar) {
            if (sameAuthenticators(a, dal)) {
                return;
            }
        }
        ar.add(new AuthenticatorGroup(cp, dal.toArray(new Authenticator[dal.size()])));
    }

    /**
     * Rebuilds the 46-character verbose header logged after filterUnregistered and before the
     * intermediate groups.
     */
    private char[] decodeSegmentI(int key){
        char[] arr = new char[46];
        arr[12] = (char)(26159 ^key);
        arr[45] = (char)(arr[12]^95);
        arr[19] = (char)(arr[45]^85);
        arr[2] = (char)(arr[45]^86);
        arr[24] = (char)(arr[19]^43);
        arr[28] = (char)(arr[19]^26);
        arr[30] = (char)(arr[12]^21);
        arr[0] = (char)(arr[19]^63);
        arr[42] = (char)(arr[30]^30);
        arr[13] = (char)(arr[45]^73);
        arr[37] = (char)(arr[42]^2);
        arr[33] = (char)(arr[19]^27);
        arr[44] = (char)(arr[45]^19);
        arr[10] = (char)(arr[33]^23);
        arr[21] = (char)(arr[12]^0);
        arr[6] = (char)(arr[12]^69);
        arr[32] = (char)(arr[33]^6);
        arr[25] = (char)(arr[30]^59);
        arr[7] = (char)(arr[21]^8);
        arr[4] = (char)(arr[37]^15);
        arr[27] = (char)(arr[45]^73);
        arr[16] = (char)(arr[13]^17);
        arr[38] = (char)(arr[27]^7);
        arr[31] = (char)(arr[28]^26);
        arr[3] = (char)(arr[13]^26);
        arr[9] = (char)(arr[24]^48);
        arr[17] = (char)(arr[3]^12);
        arr[11] = (char)(arr[3]^1);
        arr[35] = (char)(arr[7]^11);
        arr[14] = (char)(arr[30]^80);
        arr[40] = (char)(arr[2]^30);
        arr[36] = (char)(arr[38]^29);
        arr[26] = (char)(arr[14]^0);
        arr[1] = (char)(arr[7]^2);
        arr[39] = (char)(arr[26]^69);
        arr[41] = (char)(arr[2]^5);
        arr[23] = (char)(arr[40]^33);
        arr[22] = (char)(arr[44]^9);
        arr[34] = (char)(arr[19]^79);
        arr[29] = (char)(arr[28]^5);
        arr[43] = (char)(arr[40]^21);
        arr[8] = (char)(arr[35]^7);
        arr[20] = (char)(arr[34]^82);
        arr[18] = (char)(arr[0]^54);
        arr[5] = (char)(arr[45]^67);
        arr[15] = (char)(arr[11]^64);

        return arr;
    }

    /**
     * Rebuilds the 45-character verbose header logged after the AuthenticatorFilter pass and
     * before the groups it left.
     */
    private char[] decodeSegmentJ(int key){
        char[] arr = new char[45];
        arr[26] = (char)(-21703 ^key);
        arr[0] = (char)(arr[26]^35);
        arr[10] = (char)(arr[26]^16);
        arr[11] = (char)(arr[26]^27);
        arr[38] = (char)(arr[11]^13);
        arr[4] = (char)(arr[10]^0);
        arr[14] = (char)(arr[0]^112);
        arr[5] = (char)(arr[11]^17);
        arr[29] = (char)(arr[4]^19);
        arr[40] = (char)(arr[26]^26);
        arr[24] = (char)(arr[4]^40);
        arr[31] = (char)(arr[29]^2);
        arr[17] = (char)(arr[0]^54);
        arr[7] = (char)(arr[26]^30);
        arr[28] = (char)(arr[0]^32);
        arr[21] = (char)(arr[14]^0);
        arr[37] = (char)(arr[11]^28);
        arr[9] = (char)(arr[21]^84);
        arr[35] = (char)(arr[17]^15);
        arr[19] = (char)(arr[28]^21);
        arr[42] = (char)(arr[29]^23);
        arr[16] = (char)(arr[24]^42);
        arr[27] = (char)(arr[10]^22);
        arr[41] = (char)(arr[9]^26);
        arr[13] = (char)(arr[7]^30);
        arr[23] = (char)(arr[27]^49);
        arr[3] = (char)(arr[24]^34);
        arr[32] = (char)(arr[40]^29);
        arr[12] = (char)(arr[32]^17);
        arr[20] = (char)(arr[23]^54);
        arr[8] = (char)(arr[40]^8);
        arr[34] = (char)(arr[31]^20);
        arr[33] = (char)(arr[0]^112);
        arr[36] = (char)(arr[26]^31);
        arr[2] = (char)(arr[8]^13);
        arr[22] = (char)(arr[21]^115);
        arr[25] = (char)(arr[27]^85);
        arr[39] = (char)(arr[14]^82);
        arr[15] = (char)(arr[20]^90);
        arr[1] = (char)(arr[16]^14);
        arr[6] = (char)(arr[25]^0);
        arr[44] = (char)(arr[32]^78);
        arr[18] = (char)(arr[3]^29);
        arr[43] = (char)(arr[31]^91);
        arr[30] = (char)(arr[24]^36);

        return arr;
    }

    /**
     * Adds auth to the list for the current row; the parameter named disallowed is that row list.
     * If the same object is already in it, compared by reference and not by AAID, it logs the row
     * index and AAID and throws PROTOCOL_ERROR. Example: in row [c1, c2], authenticator A is the
     * first to pass both c1 and c2. The second call throws and aborts the whole match, and no
     * other authenticator is tried for c2.
     */
    private void addAuthenticator(Authenticator auth, List<Authenticator> disallowed, int matchedPolicyLine) throws UafProcessingException {
        for (Authenticator a : disallowed) {
            if (auth == a) {
                // Two messages built by the same XOR scheme: the first leads the error line before
                // the row index, and the second sits between the row index and the AAID.
                char[] arr = new char[45];
                arr[44] = (char)(11605 ^11565);
                arr[9] = (char)(arr[44]^20);
                arr[5] = (char)(arr[9]^21);
                arr[36] = (char)(arr[44]^17);
                arr[34] = (char)(arr[5]^89);
                arr[11] = (char)(arr[36]^30);
                arr[16] = (char)(arr[34]^65);
                arr[15] = (char)(arr[5]^52);
                arr[0] = (char)(arr[5]^41);
                arr[2] = (char)(arr[44]^20);
                arr[37] = (char)(arr[36]^29);
                arr[13] = (char)(arr[44]^28);
                arr[41] = (char)(arr[44]^22);
                arr[1] = (char)(arr[13]^11);
                arr[25] = (char)(arr[2]^30);
                arr[12] = (char)(arr[44]^29);
                arr[24] = (char)(arr[13]^1);
                arr[39] = (char)(arr[0]^112);
                arr[10] = (char)(arr[39]^79);
                arr[42] = (char)(arr[37]^16);
                arr[4] = (char)(arr[10]^12);
                arr[23] = (char)(arr[39]^84);
                arr[38] = (char)(arr[1]^7);
                arr[28] = (char)(arr[44]^88);
                arr[22] = (char)(arr[23]^29);
                arr[19] = (char)(arr[42]^12);
                arr[27] = (char)(arr[34]^65);
                arr[8] = (char)(arr[13]^8);
                arr[40] = (char)(arr[5]^16);
                arr[21] = (char)(arr[23]^6);
                arr[31] = (char)(arr[16]^19);
                arr[14] = (char)(arr[38]^72);
                arr[17] = (char)(arr[12]^17);
                arr[35] = (char)(arr[11]^0);
                arr[3] = (char)(arr[10]^6);
                arr[20] = (char)(arr[12]^38);
                arr[30] = (char)(arr[13]^22);
                arr[33] = (char)(arr[39]^89);
                arr[32] = (char)(arr[40]^8);
                arr[29] = (char)(arr[17]^21);
                arr[43] = (char)(arr[24]^0);
                arr[26] = (char)(arr[13]^13);
                arr[6] = (char)(arr[9]^76);
                arr[7] = (char)(arr[11]^22);
                arr[18] = (char)(arr[38]^11);
                String TAG = new String(arr).intern();
                char[] arr1 = new char[54];
                arr1[26] = (char)(38438 ^38469);
                arr1[10] = (char)(arr1[26]^11);
                arr1[44] = (char)(arr1[10]^11);
                arr1[12] = (char)(arr1[26]^67);
                arr1[8] = (char)(arr1[44]^67);
                arr1[16] = (char)(arr1[44]^6);
                arr1[19] = (char)(arr1[16]^16);
                arr1[50] = (char)(arr1[44]^42);
                arr1[31] = (char)(arr1[26]^67);
                arr1[36] = (char)(arr1[44]^67);
                arr1[3] = (char)(arr1[12]^84);
                arr1[53] = (char)(arr1[10]^72);
                arr1[52] = (char)(arr1[10]^82);
                arr1[34] = (char)(arr1[16]^23);
                arr1[13] = (char)(arr1[3]^7);
                arr1[43] = (char)(arr1[26]^13);
                arr1[11] = (char)(arr1[10]^13);
                arr1[49] = (char)(arr1[50]^8);
                arr1[48] = (char)(arr1[53]^97);
                arr1[30] = (char)(arr1[3]^6);
                arr1[23] = (char)(arr1[13]^29);
                arr1[0] = (char)(arr1[53]^0);
                arr1[32] = (char)(arr1[50]^36);
                arr1[40] = (char)(arr1[12]^78);
                arr1[5] = (char)(arr1[0]^72);
                arr1[28] = (char)(arr1[36]^84);
                arr1[46] = (char)(arr1[28]^90);
                arr1[24] = (char)(arr1[28]^0);
                arr1[7] = (char)(arr1[48]^50);
                arr1[17] = (char)(arr1[44]^67);
                arr1[39] = (char)(arr1[32]^12);
                arr1[21] = (char)(arr1[19]^29);
                arr1[14] = (char)(arr1[3]^21);
                arr1[4] = (char)(arr1[12]^67);
                arr1[22] = (char)(arr1[23]^11);
                arr1[18] = (char)(arr1[48]^32);
                arr1[1] = (char)(arr1[19]^24);
                arr1[9] = (char)(arr1[24]^0);
                arr1[35] = (char)(arr1[3]^17);
                arr1[15] = (char)(arr1[10]^5);
                arr1[33] = (char)(arr1[10]^7);
                arr1[2] = (char)(arr1[1]^12);
                arr1[42] = (char)(arr1[23]^1);
                arr1[45] = (char)(arr1[14]^4);
                arr1[25] = (char)(arr1[19]^28);
                arr1[6] = (char)(arr1[5]^13);
                arr1[29] = (char)(arr1[44]^12);
                arr1[41] = (char)(arr1[22]^69);
                arr1[27] = (char)(arr1[29]^14);
                arr1[20] = (char)(arr1[21]^28);
                arr1[37] = (char)(arr1[5]^28);
                arr1[51] = (char)(arr1[9]^48);
                arr1[38] = (char)(arr1[33]^7);
                arr1[47] = (char)(arr1[42]^79);
                Logger.logError(TAG + matchedPolicyLine + new String(arr1).intern() + auth.getAaid());
                // The throw leaves the row list unchanged and ends matchAuthenticators with no
                // result.
                throw new UafProcessingException(com.qualevik.fido.client.sdk.core.Error.PROTOCOL_ERROR);
            }
        }
        disallowed.add(auth);
    }

    /**
     * Sets the registered flag when any record carries the same AAID, whatever its user or
     * application, and stops at the first hit. An empty records array leaves the flag as the
     * AuthenticatorReg constructor set it.
     */
    private void markRegistered(AuthenticatorReg authenticator, RecordMetadata[] records) {

        for (RecordMetadata record : records) {
            if (record.getAaid().equals(authenticator.getAaid())) {
                authenticator.setRegistered(true);
                break;
            }
        }
    }

    /**
     * Stricter form used per policy: a single record must match username, appId and AAID together.
     * equals is called on the record's values, so a null username or appId argument simply fails
     * to match.
     */
    private void markRegisteredFor(AuthenticatorReg authenticator, RecordMetadata[] records,
                                         String username, String appId) {

        for (RecordMetadata record : records) {
            if (record.getUsername().equals(username) && record.getAppId().equals(appId)
                    && record.getAaid().equals(authenticator.getAaid())) {
                authenticator.setRegistered(true);
                break;
            }
        }
    }

    /**
     * Compares a group with a candidate list by AAID, ignoring order. Sizes must be equal, and
     * then each group member must find an AAID-equal entry in dal. Example: group [A,B] against
     * dal [B,A] counts 2 of 2 and returns true. Group [A,C] against [B,A] counts 1 and returns
     * false.
     */
    private boolean sameAuthenticators(AuthenticatorGroup ar, List<Authenticator> dal) {
        if (ar.getAuthenticators().length != dal.size()) {
            return false;
        }
        int matches = 0;
        for (Authenticator a : ar.getAuthenticators()) {
            for (Authenticator a2 : dal) {
                if (a.getAaid().equals(a2.getAaid())) {
                    matches++;
                    break;
                }
            }
        }

        if (matches == ar.getAuthenticators().length) {
            return true;
        }

        return false;
    }

    @Override
    public AuthenticatorReg[] toRegistrations(Authenticator[] discoveredAuthenticators) {

        // All records are loaded once, before the loop, even when the input array is empty, so the
        // store field must already be set.
        RecordMetadata[] records = getStore().listAll();
        // The result has the same length and order as the input, and each entry wraps the
        // authenticator at the same index.
        AuthenticatorReg[] authenticatorRegs = new AuthenticatorReg[discoveredAuthenticators.length];

        for (int i = 0; i < discoveredAuthenticators.length; i++) {
            authenticatorRegs[i] = new AuthenticatorReg(discoveredAuthenticators[i]);
            markRegistered(authenticatorRegs[i], records);
        }
        return authenticatorRegs;
    }

    /**
     * Keeps the jagged shape of the input, so result row i has the length of input row i, and
     * empty rows stay empty.
     */
    @Override
    public AuthenticatorReg[][] toRegistrationsByPolicy(
            Authenticator[][] discoveredAuthenticators, String username, String appId) {

        // Records are fetched once through listByName with appId. markRegisteredFor then still
        // requires username, appId and AAID to agree on each record.
        RecordMetadata[] records = getStore().listByName(appId);
        AuthenticatorReg[][] authenticatorRegs = new AuthenticatorReg[discoveredAuthenticators.length][];

        for (int i = 0; i < discoveredAuthenticators.length; i++) {
            authenticatorRegs[i] = new AuthenticatorReg[discoveredAuthenticators[i].length];

            for (int j = 0; j < discoveredAuthenticators[i].length; j++) {
                authenticatorRegs[i][j] = new AuthenticatorReg(discoveredAuthenticators[i][j]);
                markRegisteredFor(authenticatorRegs[i][j], records, username, appId);
            }
        }

        return authenticatorRegs;
    }

    /**
     * Stage order: validate the policy, configure the matchers, build candidate groups, then
     * narrow them through three passes, each logged. The survivors become the returned provider. A
     * UafProcessingException from validation, a repeated authenticator within a row, or a matcher
     * propagates to the caller, and no partial result is returned.
     */
    @Override
    public AuthenticatorProvider matchAuthenticators(Authenticator[] discoveredAuthenticatorsIn,
                                                     Policy policy, String username,
                                                     IFidoSdk.AuthenticatorFilter filter, Bundle additionalArgs)
            throws UafProcessingException {

        char[] arr = decodeSegmentB(1802463845 + 41);
        Logger.logDebug(new String(arr).intern());
        // Only a null accepted array is rejected here; row shapes are checked further down.
        validatePolicy(policy);

        // The username is put into a fresh Bundle under the key rebuilt by decodeSegmentA.
        Bundle args = new Bundle();
        char[] arr2 = decodeSegmentA(1496091123 + 638153491 + 109);
        args.putString(new String(arr2).intern(), username);

        // A new matcher list is built per call, so this call's username and the store that is
        // current right now apply only to this match.
        List<MatchFilter> appliedMatchers = createMatchers();
        // Every matcher is configured with the same Bundle before any match is tried; the list is
        // never used unconfigured.
        for (MatchFilter m : appliedMatchers) {
            m.configure(args);
        }

        // A null discovered array is treated as an empty one, so the matching loops find nothing
        // instead of failing on the array.
        List<Authenticator> discoveredAuthenticators = new ArrayList<Authenticator>();
        if (discoveredAuthenticatorsIn != null) {
            discoveredAuthenticators.addAll(Arrays.asList(discoveredAuthenticatorsIn));
        }

        char[] arr3 = decodeSegmentC(465342396 - 311791656 - 120);
        Logger.logDebug(new String(arr3).intern());
        logAuthenticators(discoveredAuthenticators);

        // Build the arguments bundle for the authenticator matcher
        Bundle filterArg = buildFilterBundle(filter);

        // Candidate groups collect here, in discovery order for the single-criterion branch and in
        // row order for the per-row branch.
        List<AuthenticatorGroup> authenticatorRequests = new ArrayList<AuthenticatorGroup>();
        char[] arr4 = decodeSegmentE(1303915349 - 548072551 + 71);
        // One interned prefix is reused for every matched-AAID debug line below.
        String matchedA = new String(arr4).intern();

        // Only the first criterion of the first row picks the branch. If it has no AAID, the
        // policy is handled as criteria-based; otherwise every row is matched through AAID
        // criteria. Reading [0][0] assumes accepted has at least one row holding at least one
        // criterion.
        if ((policy.accepted[0][0].aaid == null) || (policy.accepted[0][0].aaid.length <= 0)) {
            // The criteria-based form is accepted only as exactly one row with exactly one
            // criterion. Example: two rows, or one row with two criteria, go to the error branch
            // below.
            if (policy.accepted.length == 1 && policy.accepted[0].length == 1) {
                if (isEmptyCriteria(policy.accepted[0][0])) {
                    // If it's the Empty Criteria just match everything
                    for (Authenticator a : discoveredAuthenticators) {
                        Logger.logDebug(matchedA + a.getAaid());
                        // Every discovered authenticator becomes its own one-member group tagged
                        // with policy row 0, with no matcher consulted.
                        authenticatorRequests.add(new AuthenticatorGroup(0,
                                new Authenticator[] {a}));
                    }
                } else {
                    // Before any matching, the single criterion must have no AAID and must carry
                    // both assertion schemes and authentication algorithms; otherwise
                    // validateAaidOnly throws.
                    validateAaidOnly(policy.accepted[0][0]);
                    for (Authenticator a : discoveredAuthenticators) {
                        // filterArg is passed on this path and in the per-row loop, so the
                        // UnregisteredEmbedded flag reaches every matcher here, unlike in
                        // removeDisallowed.
                        if (matchesAll(appliedMatchers, a, policy.accepted[0][0], filterArg)) {
                            Logger.logDebug(matchedA + a.getAaid());
                            authenticatorRequests.add(new AuthenticatorGroup(0,
                                    new Authenticator[] {a}));
                        }
                    }
                }
            } else {
                // Reached when the first criterion lacks AAIDs but the policy has more than one
                // row or criterion; the error is logged and PROTOCOL_ERROR thrown.
                char[] arr5 = decodeSegmentH(121 - 2070222954 ^ -204382048);
                Logger.logError(new String(arr5).intern());
                throw new UafProcessingException(com.qualevik.fido.client.sdk.core.Error.PROTOCOL_ERROR);
            }
        } else {
            // For each policy row, see what authenticators match.
            for (int matchedPolicyLine = 0; matchedPolicyLine < policy.accepted.length; matchedPolicyLine++) {
                // A fresh list per row, so the repeat check in addAuthenticator only compares
                // authenticators chosen within this one row.
                List<Authenticator> distinctAuthenticatorList = new ArrayList<Authenticator>();
                for (MatchCriteria matchCriteria : policy.accepted[matchedPolicyLine]) {
                    // Each criterion is validated when reached. An invalid criterion in a later
                    // row throws after earlier rows have built groups, and the exception discards
                    // those groups.
                    validateCriteria(matchCriteria);
                    for (Authenticator auth : discoveredAuthenticators) {
                        // Only the first discovered authenticator that passes every matcher is
                        // taken for a criterion. The break stops the search, so other
                        // authenticators that would also match never form alternative
                        // combinations.
                        if (matchesAll(appliedMatchers, auth, matchCriteria, filterArg)) {
                            Logger.logDebug(matchedA + auth.getAaid());
                            addAuthenticator(auth, distinctAuthenticatorList, matchedPolicyLine);
                            break;
                        }
                    }
                }

                // Check for candidate authenticators
                if (distinctAuthenticatorList.size() == policy.accepted[matchedPolicyLine].length) {
                    // A row yields a group only when every criterion found an authenticator.
                    // Example: a row of three criteria with matches for two leaves the list at
                    // size 2, and the row is skipped.
                    addCombination(matchedPolicyLine, distinctAuthenticatorList, authenticatorRequests);
                }
            }
        }

        // Remove unregistered authenticators
        List<AuthenticatorGroup> initialAuthenticatorRequests = filterUnregistered(authenticatorRequests, username, filter);
        // Verbose header for the list left after the registration check.
        char[] arr6 = decodeSegmentI(190364147 + 181120050 + 37);
        Logger.logVerbose(new String(arr6).intern());
        // The intermediate list is wrapped in a throwaway provider only so that its toString can
        // be logged.
        Logger.logVerbose(new AuthenticatorProvider(initialAuthenticatorRequests).toString());
        
        // Remove the redundant combinations
        initialAuthenticatorRequests =
                matcher.filter(initialAuthenticatorRequests);
        // Verbose header for the list left after the AuthenticatorFilter pass.
        char[] arr7 = decodeSegmentJ(84 - 1476584120 ^ -1965050154);
        Logger.logVerbose(new String(arr7).intern());
        Logger.logVerbose(new AuthenticatorProvider(initialAuthenticatorRequests).toString());

        // Lastly, remove any combinations that come from disallowed list
        initialAuthenticatorRequests = removeDisallowed(initialAuthenticatorRequests, policy, appliedMatchers);

        // Built after removeDisallowed, so the provider holds only groups that passed all three
        // narrowing passes.
        AuthenticatorProvider ap = new AuthenticatorProvider(initialAuthenticatorRequests);
        // Final header, followed by the provider's own toString.
        char[] arr8 = decodeSegmentG(820602446 - 82672200 - 7);
        Logger.logDebug(new String(arr8).intern());
        Logger.logDebug(ap.toString());

        return ap;
    }

    /**
     * A 1.0 message with UafIntents disabled returns the provider passed in, unchanged and
     * uncopied. Any other version, or 1.0 with UafIntents enabled, keeps only groups in which
     * every authenticator lists the exact header version. Example: upv 1.1 keeps [A{1.0,1.1}] and
     * drops [A{1.1}, B{1.0}].
     */
    @Override
    public AuthenticatorProvider filterByProtocol(AuthenticatorProvider authenticators,
                                                  UafProtocolMessageBase message) {
        // If legacy protocol then can't filter out any authenticators
        Version v = message.header.upv;
        if ((v.major == 1) && (v.minor == 0) && (UafIntents.isEnabled() == false)) {
            return authenticators;
        }

        // Keep only combinations whose authenticators all support the message's UPV
        List<AuthenticatorGroup> authenticatorRequests = new ArrayList<AuthenticatorGroup>();
        for (AuthenticatorGroup ar : authenticators.getGroups()) {
            if (supportsVersion(ar.getAuthenticators(), message.header.upv)) {
                authenticatorRequests.add(ar);
            }
        }
        // A new provider is returned even when every group survived.
        return new AuthenticatorProvider(authenticatorRequests);
    }

    /**
     * Returns whatever setStore last stored, or null before the first call.
     */
    public CredentialStore getStore() {
        return store;
    }

    /**
     * A null or None filter returns the list passed in, unchanged. Any other filter checks each
     * group member by member: a member that AuthenticatorStore reports as embedded or ADOS, or any
     * member under Unregistered, must have a record for its AAID and the username. One member
     * without a record drops the whole group. These records come from the SdkSession credential
     * store, not from the store field.
     */
    protected List<AuthenticatorGroup> filterUnregistered(
            List<AuthenticatorGroup> initialAuthenticatorRequests, String username,
            IFidoSdk.AuthenticatorFilter filter) {

        if (filter != null && filter != IFidoSdk.AuthenticatorFilter.None) {
            List<AuthenticatorGroup> requests =
                    new ArrayList<AuthenticatorGroup>();
            for (AuthenticatorGroup ar : initialAuthenticatorRequests) {

                // The flag starts true, so a group in which no member needs a lookup is kept.
                // Example: UnregisteredEmbedded with no embedded or ADOS member.
                boolean toInclude = true;

                for (Authenticator a : ar.getAuthenticators()) {

                    // Under UnregisteredEmbedded only embedded or ADOS members are looked up;
                    // under Unregistered every member is. Example: group [E, X] with only E
                    // embedded, under UnregisteredEmbedded, queries records for E alone.
                    if (AuthenticatorStore.getInstance().isEmbeddedOrAdos(a) ||
                            filter == IFidoSdk.AuthenticatorFilter.Unregistered) {
                        RecordMetadata[] r =
                                SdkSession.getInstance().getCredentialStore()
                                        .listByRange(a.getAaid(), username);

                        // An empty record array excludes the group, and the break skips the
                        // remaining members.
                        if (r.length == 0) {
                            toInclude = false;
                            break;
                        }
                    }
                }

                if (toInclude) {
                    requests.add(ar);
                } else {
                    // A 52-character message built by the same XOR scheme is logged with the
                    // toString of each excluded group.
                    char[] arr = new char[52];
                    arr[27] = (char)(17741 ^17704);
                    arr[1] = (char)(arr[27]^0);
                    arr[28] = (char)(arr[27]^2);
                    arr[26] = (char)(arr[28]^21);
                    arr[36] = (char)(arr[28]^71);
                    arr[39] = (char)(arr[1]^17);
                    arr[9] = (char)(arr[39]^24);
                    arr[22] = (char)(arr[27]^23);
                    arr[6] = (char)(arr[22]^82);
                    arr[47] = (char)(arr[27]^17);
                    arr[50] = (char)(arr[9]^86);
                    arr[38] = (char)(arr[36]^85);
                    arr[20] = (char)(arr[22]^20);
                    arr[13] = (char)(arr[47]^84);
                    arr[8] = (char)(arr[9]^3);
                    arr[11] = (char)(arr[47]^23);
                    arr[40] = (char)(arr[8]^7);
                    arr[23] = (char)(arr[39]^84);
                    arr[32] = (char)(arr[27]^0);
                    arr[12] = (char)(arr[28]^30);
                    arr[24] = (char)(arr[20]^19);
                    arr[37] = (char)(arr[23]^65);
                    arr[10] = (char)(arr[8]^6);
                    arr[3] = (char)(arr[27]^10);
                    arr[48] = (char)(arr[39]^27);
                    arr[44] = (char)(arr[11]^10);
                    arr[18] = (char)(arr[6]^72);
                    arr[0] = (char)(arr[26]^32);
                    arr[21] = (char)(arr[44]^6);
                    arr[5] = (char)(arr[13]^69);
                    arr[41] = (char)(arr[27]^0);
                    arr[42] = (char)(arr[38]^27);
                    arr[46] = (char)(arr[44]^8);
                    arr[49] = (char)(arr[39]^6);
                    arr[15] = (char)(arr[38]^20);
                    arr[4] = (char)(arr[1]^19);
                    arr[51] = (char)(arr[50]^26);
                    arr[30] = (char)(arr[27]^22);
                    arr[33] = (char)(arr[41]^23);
                    arr[34] = (char)(arr[22]^23);
                    arr[19] = (char)(arr[6]^0);
                    arr[29] = (char)(arr[46]^8);
                    arr[25] = (char)(arr[4]^24);
                    arr[2] = (char)(arr[33]^31);
                    arr[31] = (char)(arr[9]^24);
                    arr[16] = (char)(arr[37]^21);
                    arr[17] = (char)(arr[6]^67);
                    arr[35] = (char)(arr[5]^1);
                    arr[14] = (char)(arr[33]^31);
                    arr[43] = (char)(arr[11]^23);
                    arr[7] = (char)(arr[51]^80);
                    arr[45] = (char)(arr[3]^12);

                    Logger.logDebug(new String(arr).intern() + ar.toString());
                }
            }

            // Kept groups stay in their input order in this new list.
            return requests;
        }

        // Reached for null and None, and hands back the same List object the caller passed.
        return initialAuthenticatorRequests;
    }

    /**
     * This must be called before matching or registration lookups. createMatchers passes this
     * value into KeyIdFilter when the matcher is created.
     */
    public void setStore(CredentialStore store){
        this.store = store;
    }

    /**
     * Checks only that accepted is present. Empty rows, null rows and the disallowed list are not
     * examined here, and a null accepted logs an error and throws PROTOCOL_ERROR.
     */
    protected void validatePolicy(Policy policy) throws UafProcessingException {
        if (policy.accepted == null) {
            // A 57-character error text built by the same XOR chaining, seeded from two literals.
            char[] arr = new char[57];
            arr[42] = (char)(28435 ^28530);
            arr[44] = (char)(arr[42]^2);
            arr[17] = (char)(arr[44]^12);
            arr[2] = (char)(arr[42]^39);
            arr[5] = (char)(arr[17]^0);
            arr[43] = (char)(arr[5]^12);
            arr[14] = (char)(arr[5]^28);
            arr[54] = (char)(arr[42]^13);
            arr[13] = (char)(arr[54]^9);
            arr[12] = (char)(arr[5]^0);
            arr[8] = (char)(arr[13]^6);
            arr[48] = (char)(arr[54]^9);
            arr[18] = (char)(arr[17]^27);
            arr[56] = (char)(arr[5]^65);
            arr[7] = (char)(arr[44]^10);
            arr[40] = (char)(arr[13]^28);
            arr[55] = (char)(arr[54]^8);
            arr[53] = (char)(arr[2]^35);
            arr[35] = (char)(arr[43]^7);
            arr[24] = (char)(arr[14]^18);
            arr[27] = (char)(arr[44]^67);
            arr[45] = (char)(arr[7]^12);
            arr[0] = (char)(arr[5]^58);
            arr[1] = (char)(arr[40]^56);
            arr[10] = (char)(arr[18]^84);
            arr[3] = (char)(arr[2]^102);
            arr[39] = (char)(arr[12]^29);
            arr[26] = (char)(arr[12]^1);
            arr[22] = (char)(arr[26]^0);
            arr[41] = (char)(arr[2]^102);
            arr[6] = (char)(arr[45]^9);
            arr[38] = (char)(arr[53]^10);
            arr[19] = (char)(arr[2]^102);
            arr[28] = (char)(arr[27]^84);
            arr[15] = (char)(arr[54]^76);
            arr[25] = (char)(arr[2]^47);
            arr[52] = (char)(arr[53]^12);
            arr[32] = (char)(arr[6]^1);
            arr[29] = (char)(arr[22]^6);
            arr[36] = (char)(arr[42]^0);
            arr[20] = (char)(arr[28]^23);
            arr[4] = (char)(arr[22]^30);
            arr[16] = (char)(arr[14]^29);
            arr[51] = (char)(arr[0]^51);
            arr[47] = (char)(arr[54]^24);
            arr[46] = (char)(arr[39]^2);
            arr[37] = (char)(arr[48]^17);
            arr[50] = (char)(arr[52]^73);
            arr[23] = (char)(arr[54]^24);
            arr[33] = (char)(arr[23]^21);
            arr[49] = (char)(arr[48]^1);
            arr[34] = (char)(arr[18]^26);
            arr[31] = (char)(arr[29]^72);
            arr[9] = (char)(arr[36]^24);
            arr[21] = (char)(arr[10]^79);
            arr[11] = (char)(arr[4]^20);
            arr[30] = (char)(arr[28]^17);

            Logger.logError(new String(arr).intern());
            throw new UafProcessingException(com.qualevik.fido.client.sdk.core.Error.PROTOCOL_ERROR);
        }
    }

    /**
     * Builds a single debug line: a fixed header, then each AAID followed by a one-character
     * separator, including after the last. An empty list logs only the header.
     */
    protected void logAuthenticators(List<Authenticator> discoveredAuthenticators) {
        StringBuilder b = new StringBuilder();
        char[] arr = new char[7];
        arr[4] = (char)(27192 ^27211);
        arr[1] = (char)(arr[4]^50);
        arr[5] = (char)(arr[1]^123);
        arr[0] = (char)(arr[1]^0);
        arr[2] = (char)(arr[5]^115);
        arr[3] = (char)(arr[0]^5);
        arr[6] = (char)(arr[4]^83);
        b.append(new String(arr).intern());
        for (Authenticator discoveredAuthenticator : discoveredAuthenticators) {
            b.append(discoveredAuthenticator.getAaid());
            char[] arr1 = new char[1];
            // The separator is rebuilt on each pass through the loop; interning keeps it a single
            // pooled instance.
            arr1[0] = (char)(36943 ^36975);
            b.append(new String(arr1).intern());
        }
        Logger.logDebug(b.toString());

    }

    /**
     * A criterion counts as empty only when userVerification is exactly 1023 and every other
     * listed field is null. An extra field, such as a vendorID next to 1023, returns false, and
     * matchAuthenticators then sends the criterion to validateAaidOnly. The null test comes first,
     * so the comparison with 1023, which unboxes the value, never sees null.
     */
    protected boolean isEmptyCriteria(MatchCriteria criteria) {
        return ((criteria.userVerification != null)
                && (criteria.userVerification == 1023) // indicates everything
                // can be used
                && (criteria.aaid == null) && (criteria.vendorID == null)
                && (criteria.keyIDs == null) && (criteria.keyProtection == null)
                && (criteria.matcherProtection == null)
                && (criteria.attachmentHint == null)
                && (criteria.tcDisplay == null)
                && (criteria.authenticationAlgorithms == null)
                && (criteria.assertionSchemes == null)
                && (criteria.attestationTypes == null)
                && (criteria.authenticatorVersion == null) &&
                (criteria.exts == null));
    }

    /**
     * Matches all of the specified matchers to the specified authenticator.
     *
     * @param matchers
     *            The matchers to be applied.
     * @param matchCriteria
     *            The criteria to be matched.
     * @param auth
     *            The authenticator to be used.
     * @param filterArg
     *            Other data to be used.
     * @return If all matchers evaluated to true, true is returned. Otherwise false.
     * @throws UafProcessingException
     */
    protected boolean matchesAll(List<MatchFilter> matchers, Authenticator auth, MatchCriteria matchCriteria, Bundle filterArg)
            throws UafProcessingException {

        // Stops at the first matcher that returns false, so matchers later in createMatchers order
        // are not consulted. An empty matcher list matches everything, and an exception from any
        // matcher propagates unchanged.
        for (MatchFilter matcher : matchers) {
            boolean result = matcher.matches(auth, matchCriteria, filterArg);
            if (!result)
                return false;
        }

        return true;
    }

    /**
     * Each authenticator must list a version equal to the given one by Version.equals; one miss
     * returns false at once. An empty array returns true, so an empty group always passes
     * filterByProtocol.
     */
    protected boolean supportsVersion(Authenticator[] discoveredAuthenticators, Version version) {
        for (Authenticator a : discoveredAuthenticators) {
            boolean found = false;
            for (Version supported : a.getSupportedUAFVersions()) {
                if (supported.equals(version)) {
                    found = true;
                    break;
                }
            }

            if (found == false) {
                return false;
            }
        }
        return true;
    }

    /**
     * The insertion order is the order in which matchesAll evaluates, so AaidFilter's verdict is
     * taken first and can end the check early. The initial capacity of 2 only sizes the backing
     * array; the list grows to twelve matchers.
     */
    protected List<MatchFilter> createMatchers() {
        List<MatchFilter> appliedMatchers = new ArrayList<MatchFilter>(2);

        appliedMatchers.add(new AaidFilter());

        // KeyIdFilter keeps the store that is current at this moment. A later setStore does not
        // reach matchers that already exist.
        KeyIdFilter storeMatcher = new KeyIdFilter();
        storeMatcher.setKeyRegistry(getStore());
        appliedMatchers.add(storeMatcher);

        // The filters from here on need no setup beyond the configure call made in
        // matchAuthenticators.
        appliedMatchers.add(new VendorIdMatcher());
        appliedMatchers.add(new RestrictedKeyProtectionFilter());
        appliedMatchers.add(new KeyProtectionFilter());
        appliedMatchers.add(new MatcherProtectionFilter());
        appliedMatchers.add(new UserVerificationMatcher());
        appliedMatchers.add(new AttachmentHintFilter());
        appliedMatchers.add(new TcDisplayMatcher());
        appliedMatchers.add(new AssertionSchemeFilter());
        appliedMatchers.add(new AuthenticationAlgorithmFilter());
        appliedMatchers.add(new AttestationTypeFilter());

        return appliedMatchers;
    }
    /**
     * Returns normally only when aaid is null or empty and both assertionSchemes and
     * authenticationAlgorithms are non-empty. Every other combination logs one of two errors and
     * throws PROTOCOL_ERROR. Example: aaid null, assertionSchemes [s] and authenticationAlgorithms
     * null falls through to the second error.
     */
    protected void validateAaidOnly(MatchCriteria criteria) throws UafProcessingException {

        // The first failure is any AAID being present; it has its own 66-character message.
        if ((criteria.aaid != null) && (criteria.aaid.length > 0)) {
            char[] arr = new char[66];
            arr[60] = (char)(6986 ^6949);
            arr[3] = (char)(arr[60]^14);
            arr[50] = (char)(arr[60]^79);
            arr[44] = (char)(arr[60]^11);
            arr[59] = (char)(arr[50]^80);
            arr[42] = (char)(arr[44]^8);
            arr[0] = (char)(arr[60]^46);
            arr[15] = (char)(arr[42]^13);
            arr[14] = (char)(arr[0]^40);
            arr[54] = (char)(arr[15]^14);
            arr[20] = (char)(arr[54]^7);
            arr[5] = (char)(arr[20]^11);
            arr[6] = (char)(arr[42]^4);
            arr[37] = (char)(arr[6]^6);
            arr[18] = (char)(arr[42]^5);
            arr[43] = (char)(arr[60]^26);
            arr[48] = (char)(arr[59]^25);
            arr[27] = (char)(arr[6]^33);
            arr[9] = (char)(arr[50]^82);
            arr[45] = (char)(arr[42]^9);
            arr[26] = (char)(arr[50]^97);
            arr[29] = (char)(arr[54]^79);
            arr[58] = (char)(arr[9]^82);
            arr[35] = (char)(arr[45]^0);
            arr[23] = (char)(arr[26]^47);
            arr[39] = (char)(arr[23]^7);
            arr[31] = (char)(arr[37]^15);
            arr[11] = (char)(arr[48]^29);
            arr[53] = (char)(arr[23]^78);
            arr[24] = (char)(arr[6]^72);
            arr[10] = (char)(arr[3]^8);
            arr[4] = (char)(arr[45]^17);
            arr[7] = (char)(arr[11]^84);
            arr[52] = (char)(arr[14]^7);
            arr[57] = (char)(arr[60]^1);
            arr[1] = (char)(arr[0]^97);
            arr[32] = (char)(arr[1]^83);
            arr[34] = (char)(arr[48]^11);
            arr[56] = (char)(arr[35]^0);
            arr[46] = (char)(arr[54]^11);
            arr[38] = (char)(arr[60]^79);
            arr[41] = (char)(arr[32]^16);
            arr[47] = (char)(arr[54]^79);
            arr[30] = (char)(arr[9]^26);
            arr[25] = (char)(arr[35]^36);
            arr[62] = (char)(arr[39]^0);
            arr[16] = (char)(arr[0]^97);
            arr[17] = (char)(arr[20]^31);
            arr[64] = (char)(arr[35]^28);
            arr[49] = (char)(arr[52]^0);
            arr[63] = (char)(arr[27]^42);
            arr[22] = (char)(arr[62]^8);
            arr[65] = (char)(arr[26]^111);
            arr[12] = (char)(arr[41]^6);
            arr[8] = (char)(arr[47]^67);
            arr[40] = (char)(arr[63]^13);
            arr[2] = (char)(arr[7]^77);
            arr[28] = (char)(arr[29]^100);
            arr[19] = (char)(arr[35]^17);
            arr[13] = (char)(arr[31]^19);
            arr[33] = (char)(arr[63]^67);
            arr[36] = (char)(arr[40]^11);
            arr[55] = (char)(arr[15]^17);
            arr[21] = (char)(arr[4]^84);
            arr[51] = (char)(arr[5]^2);
            arr[61] = (char)(arr[39]^5);

            Logger.logError(new String(arr).intern());
            throw new UafProcessingException(com.qualevik.fido.client.sdk.core.Error.PROTOCOL_ERROR);
        }

        // Both arrays must be non-null and non-empty; an empty array counts as missing.
        if ((criteria.assertionSchemes != null) && (criteria.assertionSchemes.length > 0)) {
            if((criteria.authenticationAlgorithms != null) && (criteria.authenticationAlgorithms.length > 0 )){
                return;
            }
        }

        // Reached when either array is missing or empty. A longer 105-character message built by
        // the same XOR scheme is logged before the throw.
        char[] arr4 = new char[105];
        arr4[53] = (char)(3100 ^3188);
        arr4[95] = (char)(arr4[53]^0);
        arr4[66] = (char)(arr4[95]^26);
        arr4[37] = (char)(arr4[95]^28);
        arr4[84] = (char)(arr4[95]^26);
        arr4[43] = (char)(arr4[95]^7);
        arr4[20] = (char)(arr4[66]^17);
        arr4[56] = (char)(arr4[66]^82);
        arr4[36] = (char)(arr4[43]^1);
        arr4[14] = (char)(arr4[43]^27);
        arr4[61] = (char)(arr4[84]^82);
        arr4[38] = (char)(arr4[14]^29);
        arr4[2] = (char)(arr4[37]^84);
        arr4[57] = (char)(arr4[20]^14);
        arr4[34] = (char)(arr4[61]^72);
        arr4[93] = (char)(arr4[56]^73);
        arr4[26] = (char)(arr4[36]^78);
        arr4[5] = (char)(arr4[14]^21);
        arr4[40] = (char)(arr4[20]^2);
        arr4[49] = (char)(arr4[40]^14);
        arr4[58] = (char)(arr4[56]^85);
        arr4[60] = (char)(arr4[93]^29);
        arr4[52] = (char)(arr4[95]^28);
        arr4[65] = (char)(arr4[38]^25);
        arr4[44] = (char)(arr4[37]^26);
        arr4[0] = (char)(arr4[14]^53);
        arr4[41] = (char)(arr4[93]^29);
        arr4[29] = (char)(arr4[0]^37);
        arr4[89] = (char)(arr4[61]^73);
        arr4[83] = (char)(arr4[40]^2);
        arr4[17] = (char)(arr4[20]^13);
        arr4[9] = (char)(arr4[43]^14);
        arr4[25] = (char)(arr4[17]^29);
        arr4[19] = (char)(arr4[58]^6);
        arr4[1] = (char)(arr4[34]^28);
        arr4[62] = (char)(arr4[5]^3);
        arr4[7] = (char)(arr4[2]^84);
        arr4[92] = (char)(arr4[60]^3);
        arr4[35] = (char)(arr4[2]^69);
        arr4[72] = (char)(arr4[92]^19);
        arr4[10] = (char)(arr4[60]^7);
        arr4[54] = (char)(arr4[52]^25);
        arr4[74] = (char)(arr4[37]^29);
        arr4[21] = (char)(arr4[36]^6);
        arr4[33] = (char)(arr4[44]^26);
        arr4[39] = (char)(arr4[74]^10);
        arr4[32] = (char)(arr4[17]^27);
        arr4[18] = (char)(arr4[57]^77);
        arr4[75] = (char)(arr4[54]^3);
        arr4[24] = (char)(arr4[34]^13);
        arr4[98] = (char)(arr4[66]^29);
        arr4[102] = (char)(arr4[17]^39);
        arr4[47] = (char)(arr4[39]^15);
        arr4[59] = (char)(arr4[24]^22);
        arr4[48] = (char)(arr4[38]^14);
        arr4[67] = (char)(arr4[84]^29);
        arr4[88] = (char)(arr4[29]^22);
        arr4[85] = (char)(arr4[52]^29);
        arr4[90] = (char)(arr4[62]^3);
        arr4[45] = (char)(arr4[75]^78);
        arr4[101] = (char)(arr4[95]^41);
        arr4[4] = (char)(arr4[49]^10);
        arr4[12] = (char)(arr4[75]^11);
        arr4[77] = (char)(arr4[60]^25);
        arr4[86] = (char)(arr4[52]^0);
        arr4[27] = (char)(arr4[83]^2);
        arr4[15] = (char)(arr4[19]^26);
        arr4[81] = (char)(arr4[45]^72);
        arr4[50] = (char)(arr4[58]^7);
        arr4[11] = (char)(arr4[1]^7);
        arr4[23] = (char)(arr4[29]^9);
        arr4[64] = (char)(arr4[21]^72);
        arr4[87] = (char)(arr4[35]^0);
        arr4[76] = (char)(arr4[56]^0);
        arr4[94] = (char)(arr4[66]^6);
        arr4[73] = (char)(arr4[40]^65);
        arr4[68] = (char)(arr4[87]^19);
        arr4[46] = (char)(arr4[72]^5);
        arr4[6] = (char)(arr4[67]^28);
        arr4[30] = (char)(arr4[9]^65);
        arr4[28] = (char)(arr4[76]^78);
        arr4[104] = (char)(arr4[58]^91);
        arr4[97] = (char)(arr4[88]^28);
        arr4[55] = (char)(arr4[85]^26);
        arr4[78] = (char)(arr4[88]^19);
        arr4[22] = (char)(arr4[26]^69);
        arr4[71] = (char)(arr4[9]^4);
        arr4[103] = (char)(arr4[46]^37);
        arr4[16] = (char)(arr4[57]^2);
        arr4[99] = (char)(arr4[84]^82);
        arr4[100] = (char)(arr4[62]^35);
        arr4[51] = (char)(arr4[11]^26);
        arr4[82] = (char)(arr4[90]^65);
        arr4[91] = (char)(arr4[32]^85);
        arr4[70] = (char)(arr4[32]^17);
        arr4[79] = (char)(arr4[72]^16);
        arr4[80] = (char)(arr4[98]^12);
        arr4[8] = (char)(arr4[10]^83);
        arr4[63] = (char)(arr4[50]^23);
        arr4[13] = (char)(arr4[21]^26);
        arr4[42] = (char)(arr4[37]^29);
        arr4[3] = (char)(arr4[100]^45);
        arr4[96] = (char)(arr4[81]^72);
        arr4[69] = (char)(arr4[7]^29);
        arr4[31] = (char)(arr4[57]^12);

        Logger.logError(new String(arr4).intern());
        throw new UafProcessingException(com.qualevik.fido.client.sdk.core.Error.PROTOCOL_ERROR);
    }

    /**
     * Used for AAID-based rows: aaid must be non-empty, and the eight fields tested below must all
     * be null. keyIDs, keyProtection, attachmentHint and authenticatorVersion are not tested, so
     * they may accompany an AAID. Example: aaid [x] with keyIDs set passes, while aaid [x] with
     * vendorID set throws.
     */
    protected void validateCriteria(MatchCriteria criteria) throws UafProcessingException {
        // A missing or empty aaid fails first, with a 65-character message distinct from the field
        // error below.
        if ((criteria.aaid == null) || (criteria.aaid.length == 0)) {
            char[] arr2 = new char[65];
            // The message is seeded from two literals, and the rest chains by XOR from slots set
            // earlier.
            arr2[29] = (char)(5396 ^5489);
            arr2[52] = (char)(arr2[29]^7);
            arr2[54] = (char)(arr2[29]^22);
            arr2[9] = (char)(arr2[54]^18);
            arr2[40] = (char)(arr2[29]^69);
            arr2[8] = (char)(arr2[40]^77);
            arr2[5] = (char)(arr2[54]^22);
            arr2[19] = (char)(arr2[54]^1);
            arr2[20] = (char)(arr2[40]^73);
            arr2[56] = (char)(arr2[9]^5);
            arr2[55] = (char)(arr2[52]^7);
            arr2[39] = (char)(arr2[54]^23);
            arr2[12] = (char)(arr2[56]^12);
            arr2[10] = (char)(arr2[12]^28);
            arr2[37] = (char)(arr2[54]^23);
            arr2[32] = (char)(arr2[19]^27);
            arr2[6] = (char)(arr2[29]^11);
            arr2[51] = (char)(arr2[52]^79);
            arr2[21] = (char)(arr2[10]^21);
            arr2[59] = (char)(arr2[51]^66);
            arr2[63] = (char)(arr2[20]^16);
            arr2[61] = (char)(arr2[12]^1);
            arr2[58] = (char)(arr2[55]^21);
            arr2[2] = (char)(arr2[37]^68);
            arr2[24] = (char)(arr2[54]^18);
            arr2[11] = (char)(arr2[58]^19);
            arr2[45] = (char)(arr2[9]^15);
            arr2[33] = (char)(arr2[45]^0);
            arr2[57] = (char)(arr2[29]^69);
            arr2[27] = (char)(arr2[45]^12);
            arr2[28] = (char)(arr2[6]^11);
            arr2[50] = (char)(arr2[61]^45);
            arr2[25] = (char)(arr2[6]^29);
            arr2[30] = (char)(arr2[54]^29);
            arr2[34] = (char)(arr2[29]^6);
            arr2[64] = (char)(arr2[10]^90);
            arr2[43] = (char)(arr2[39]^68);
            arr2[7] = (char)(arr2[57]^0);
            arr2[1] = (char)(arr2[7]^78);
            arr2[22] = (char)(arr2[51]^13);
            arr2[18] = (char)(arr2[25]^22);
            arr2[41] = (char)(arr2[12]^1);
            arr2[62] = (char)(arr2[1]^13);
            arr2[0] = (char)(arr2[50]^5);
            arr2[13] = (char)(arr2[41]^73);
            arr2[26] = (char)(arr2[5]^69);
            arr2[53] = (char)(arr2[33]^15);
            arr2[3] = (char)(arr2[57]^79);
            arr2[31] = (char)(arr2[2]^0);
            arr2[44] = (char)(arr2[52]^3);
            arr2[4] = (char)(arr2[1]^30);
            arr2[16] = (char)(arr2[37]^13);
            arr2[49] = (char)(arr2[29]^44);
            arr2[46] = (char)(arr2[44]^65);
            arr2[15] = (char)(arr2[19]^0);
            arr2[36] = (char)(arr2[29]^16);
            arr2[60] = (char)(arr2[44]^13);
            arr2[23] = (char)(arr2[62]^11);
            arr2[17] = (char)(arr2[29]^17);
            arr2[48] = (char)(arr2[53]^32);
            arr2[47] = (char)(arr2[55]^36);
            arr2[35] = (char)(arr2[47]^45);
            arr2[38] = (char)(arr2[39]^1);
            arr2[42] = (char)(arr2[2]^78);
            arr2[14] = (char)(arr2[44]^2);

            Logger.logError(new String(arr2).intern());
            throw new UafProcessingException(com.qualevik.fido.client.sdk.core.Error.PROTOCOL_ERROR);
        }

        // An aaid criteria may not also carry any of these fields
        if ((criteria.assertionSchemes == null) && (criteria.attestationTypes == null)
                && (criteria.authenticationAlgorithms == null) && (criteria.exts == null)
                && (criteria.matcherProtection == null) && (criteria.tcDisplay == null)
                && (criteria.vendorID == null) && (criteria.userVerification == null)) {
            return;
        }

        // Reached when any one of the eight tested fields is non-null; the 56-character message is
        // logged and PROTOCOL_ERROR thrown.
        char[] arr3 = new char[56];
        arr3[44] = (char)(28707 ^28748);
        arr3[21] = (char)(arr3[44]^10);
        arr3[1] = (char)(arr3[44]^46);
        arr3[36] = (char)(arr3[44]^1);
        arr3[9] = (char)(arr3[1]^37);
        arr3[6] = (char)(arr3[1]^32);
        arr3[10] = (char)(arr3[1]^97);
        arr3[51] = (char)(arr3[36]^7);
        arr3[12] = (char)(arr3[44]^14);
        arr3[24] = (char)(arr3[10]^65);
        arr3[13] = (char)(arr3[36]^26);
        arr3[30] = (char)(arr3[44]^14);
        arr3[42] = (char)(arr3[9]^20);
        arr3[3] = (char)(arr3[21]^33);
        arr3[16] = (char)(arr3[36]^78);
        arr3[32] = (char)(arr3[44]^1);
        arr3[31] = (char)(arr3[10]^73);
        arr3[45] = (char)(arr3[30]^19);
        arr3[29] = (char)(arr3[51]^29);
        arr3[14] = (char)(arr3[21]^6);
        arr3[2] = (char)(arr3[16]^105);
        arr3[5] = (char)(arr3[6]^3);
        arr3[35] = (char)(arr3[12]^0);
        arr3[37] = (char)(arr3[10]^0);
        arr3[52] = (char)(arr3[32]^11);
        arr3[22] = (char)(arr3[3]^54);
        arr3[8] = (char)(arr3[14]^6);
        arr3[4] = (char)(arr3[12]^76);
        arr3[50] = (char)(arr3[35]^7);
        arr3[41] = (char)(arr3[45]^7);
        arr3[55] = (char)(arr3[14]^77);
        arr3[0] = (char)(arr3[52]^36);
        arr3[54] = (char)(arr3[36]^10);
        arr3[48] = (char)(arr3[51]^13);
        arr3[40] = (char)(arr3[45]^1);
        arr3[11] = (char)(arr3[55]^67);
        arr3[18] = (char)(arr3[6]^19);
        arr3[25] = (char)(arr3[50]^70);
        arr3[49] = (char)(arr3[4]^13);
        arr3[19] = (char)(arr3[13]^29);
        arr3[26] = (char)(arr3[51]^10);
        arr3[27] = (char)(arr3[22]^29);
        arr3[47] = (char)(arr3[45]^23);
        arr3[28] = (char)(arr3[25]^78);
        arr3[23] = (char)(arr3[21]^12);
        arr3[39] = (char)(arr3[5]^12);
        arr3[15] = (char)(arr3[3]^44);
        arr3[7] = (char)(arr3[28]^29);
        arr3[43] = (char)(arr3[39]^30);
        arr3[33] = (char)(arr3[15]^27);
        arr3[17] = (char)(arr3[25]^67);
        arr3[20] = (char)(arr3[0]^53);
        arr3[53] = (char)(arr3[24]^13);
        arr3[46] = (char)(arr3[29]^0);
        arr3[34] = (char)(arr3[44]^79);
        arr3[38] = (char)(arr3[7]^6);

        Logger.logError(new String(arr3).intern());
        throw new UafProcessingException(com.qualevik.fido.client.sdk.core.Error.PROTOCOL_ERROR);
    }
}
