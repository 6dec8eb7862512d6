/*
 * Holds the authenticator groups chosen for a policy, copied from a list into an array at
 * construction. It can find a group whose authenticators have the same AAIDs, in the same order,
 * as a given array, and return that group's id. It also exposes the groups as arrays and renders
 * them as text.
 */
package com.qualevik.fido.client.sdk.matching;

import com.qualevik.fido.client.sdk.model.Authenticator;

import java.util.List;

/**
 * Holds the {@link AuthenticatorGroup} objects selected for a policy.
 */
public class AuthenticatorProvider {

    private AuthenticatorGroup[] groups;

    public AuthenticatorProvider(List<AuthenticatorGroup> groups) {
        // toArray gives a new array, so later changes to the list passed in do not change the
        // groups held here.
        this.groups = groups.toArray(new AuthenticatorGroup[groups.size()]);
    }

    /**
     * Position-by-position check: [A, B] against [B, A] returns false, so the order of AAIDs
     * matters, not just the set.
     */
    private boolean sameAaids(Authenticator[] closeMatches, Authenticator[] group) {

        // Check for different number of AAID's
        if (closeMatches.length != group.length) {
            return false;
        }
        // Check that the AAID's are the same
        int index = 0;
        for (Authenticator authenticator : closeMatches) {
            // Uses case-sensitive equals, unlike the case-insensitive AAID filter.
            if (!group[index++].getAaid().equals(authenticator.getAaid())) {
                return false;
            }
        }
        // The AAID's are the same
        return true;
    }

    /**
     * Returns the matching group's id, not its array position, or -1 when no group has the same
     * AAIDs. The first matching group wins.
     */
    public int findGroupIndex(Authenticator[] authenticators) {
        int index = -1;
        // Check each group for the AAID's
        for (AuthenticatorGroup group : groups) {
            // Check if we have found a group that contains the same AAID's
            if (sameAaids(authenticators, group.getAuthenticators())) {
                index = group.getGroupId();
                break;
            }
        }
        return index;
    }

    public AuthenticatorGroup[] getGroups() {
        return groups;
    }

    /**
     * The outer array is new, but each row is the group's own authenticator array, not a copy.
     */
    public Authenticator[][] getAuthenticators() {
        Authenticator[][] arry = new Authenticator[groups.length][];
        for (int i = 0; i < groups.length; i++) {
            arry[i] = groups[i].getAuthenticators();
        }
        return arry;
    }

    @Override
    public String toString() {
        // Output is a fixed prefix, then each group's text followed by a one-char separator
        // (including after the last group), then a one-char suffix.
        StringBuilder sb = new StringBuilder();
        char[] prefix = new char[17];
        prefix[14] = (char) (0xffff91ad ^ 0xffff91de);
        prefix[11] = (char) (prefix[14] ^ 0x10);
        prefix[8] = (char) (prefix[11] ^ 0xe);
        prefix[12] = (char) (prefix[11] ^ 0xb);
        prefix[4] = (char) (prefix[14] ^ 0x1a);
        prefix[15] = (char) (prefix[4] ^ 0x53);
        prefix[13] = (char) (prefix[4] ^ 0xc);
        prefix[10] = (char) (prefix[13] ^ 0x11);
        prefix[6] = (char) (prefix[15] ^ 0x43);
        prefix[2] = (char) (prefix[15] ^ 0x55);
        prefix[9] = (char) (prefix[15] ^ 0x5b);
        prefix[7] = (char) (prefix[8] ^ 0x4d);
        prefix[0] = (char) (prefix[8] ^ 0x36);
        prefix[3] = (char) (prefix[12] ^ 4);
        prefix[1] = (char) (prefix[14] ^ 0x23);
        prefix[16] = (char) (prefix[6] ^ 0x59);
        prefix[5] = (char) (prefix[12] ^ 0xb);
        sb.append(new String(prefix).intern());
        for (AuthenticatorGroup group : groups) {
            sb.append(group.toString());
            char[] separator = {(char) (0xffffa249 ^ 0xffffa269)};
            sb.append(new String(separator).intern());
        }
        char[] suffix = {(char) (0xffffde77 ^ 0xffffde2a)};
        sb.append(new String(suffix).intern());
        return sb.toString();
    }
}
