/*
 * Pairs an integer group id with an authenticator array, kept as passed in and returned as is.
 * toString renders a prefix, the id, a label, each AAID followed by a separator char, and a
 * closing char.
 */
package com.qualevik.fido.client.sdk.matching;

import app.auth.store.AuthenticatorStore;
import com.qualevik.fido.client.sdk.authenticators.AaidList;
import com.qualevik.fido.client.sdk.authenticators.AuthenticatorEntry;

import java.util.ArrayList;
import java.util.List;

import com.qualevik.fido.client.sdk.model.Authenticator;

/**
 * Holds a group id and the authenticators of that group.
 */
public class AuthenticatorGroup implements AaidList {

    /**
     * How authenticators are grouped: with a transaction each authenticator confirms it on its
     * own, so each gets its own group; otherwise authenticators of one manager share a group.
     */
    public enum AuthenticatorGroupMode {
        TransactionOperation,
        NonTransactionOperation
    }

    private AuthenticatorEntry manager;
    /** The AAID that confirms the transaction: set only for a group built for a transaction. */
    private String transactionAaid;

    private int groupId;
    /**
     * The constructor stores the caller's array reference, and the getter returns that same array.
     * Changes through either one show up in this group.
     */
    private Authenticator[] authenticators;

    public AuthenticatorGroup(int groupId, Authenticator[] authenticators) {
        this.groupId = groupId;
        this.authenticators = authenticators;
    }

    public AuthenticatorGroup(int groupId, Authenticator[] authenticators, AuthenticatorEntry manager) {
        this(groupId, authenticators);
        this.manager = manager;
    }

    /**
     * Splits one authenticator set into the groups its managers process, in set order.
     */
    public static List<AuthenticatorGroup> buildGroups(Authenticator[] set, AuthenticatorGroupMode mode) {
        List<AuthenticatorGroup> groups = new ArrayList<AuthenticatorGroup>();
        List<Authenticator> members = new ArrayList<Authenticator>();
        AuthenticatorEntry current = null;
        for (Authenticator authenticator : set) {
            AuthenticatorEntry manager = AuthenticatorStore.getInstance().findEntry(authenticator).getManager();
            if (current != null && (manager != current || mode == AuthenticatorGroupMode.TransactionOperation)) {
                groups.add(new AuthenticatorGroup(groups.size(), members.toArray(new Authenticator[members.size()]), current));
                members.clear();
            }
            current = manager;
            members.add(authenticator);
        }
        if (current != null) {
            groups.add(new AuthenticatorGroup(groups.size(), members.toArray(new Authenticator[members.size()]), current));
        }
        for (AuthenticatorGroup group : groups) {
            group.transactionAaid = mode == AuthenticatorGroupMode.TransactionOperation ? group.authenticators[0].getAaid() : null;
        }
        return groups;
    }

    public AuthenticatorEntry getManager() {
        return manager;
    }

    @Override
    public String[] getAaids() {
        String[] aaids = new String[authenticators.length];
        for (int i = 0; i < authenticators.length; i++) {
            aaids[i] = authenticators[i].getAaid();
        }
        return aaids;
    }

    public String getTransactionAaid() {
        return transactionAaid;
    }

    public int getGroupId() {
        return groupId;
    }

    public Authenticator[] getAuthenticators() {
        return authenticators;
    }

    @Override
    public String toString() {
        // Build order: XORed prefix, group id, XORed label, then each AAID plus separator, then a
        // suffix char.
        StringBuilder sb = new StringBuilder();
        char[] prefix = new char[24];
        prefix[1] = (char) (0xffffc675 ^ 0xffffc625);
        // Every entry is XORed from one assigned earlier, so prefix[1] must be set first and the
        // order must stay.
        prefix[17] = (char) (prefix[1] ^ 0x39);
        prefix[16] = (char) (prefix[17] ^ 0x49);
        prefix[22] = (char) (prefix[1] ^ 0x6a);
        prefix[10] = (char) (prefix[1] ^ 0x33);
        prefix[15] = (char) (prefix[1] ^ 0x34);
        prefix[6] = (char) (prefix[1] ^ 0x29);
        prefix[5] = (char) (prefix[1] ^ 0x33);
        prefix[14] = (char) (prefix[22] ^ 0x5f);
        prefix[9] = (char) (prefix[17] ^ 0xa);
        prefix[20] = (char) (prefix[10] ^ 6);
        prefix[11] = (char) (prefix[5] ^ 6);
        prefix[21] = (char) (prefix[16] ^ 0x58);
        prefix[13] = (char) (prefix[20] ^ 0x11);
        prefix[19] = (char) (prefix[1] ^ 0x34);
        prefix[18] = (char) (prefix[14] ^ 0xb);
        prefix[4] = (char) (prefix[17] ^ 0);
        prefix[7] = (char) (prefix[22] ^ 0x1a);
        prefix[8] = (char) (prefix[13] ^ 0x15);
        prefix[0] = (char) (prefix[14] ^ 0x3e);
        prefix[3] = (char) (prefix[15] ^ 8);
        prefix[2] = (char) (prefix[9] ^ 0xc);
        prefix[12] = (char) (prefix[20] ^ 0x15);
        prefix[23] = (char) (prefix[7] ^ 0);
        sb.append(new String(prefix).intern());
        sb.append(groupId);
        char[] label = new char[27];
        // label[19] seeds the rest of the label. Each later line reads only entries already
        // assigned.
        label[19] = (char) (0x3f20 ^ 0x3f43);
        label[4] = (char) (label[19] ^ 0x17);
        label[12] = (char) (label[19] ^ 0x16);
        label[2] = (char) (label[12] ^ 0x38);
        label[17] = (char) (label[12] ^ 1);
        label[14] = (char) (label[12] ^ 0x1d);
        label[21] = (char) (label[17] ^ 0);
        label[18] = (char) (label[14] ^ 1);
        label[13] = (char) (label[18] ^ 0x1d);
        label[9] = (char) (label[19] ^ 4);
        label[7] = (char) (label[17] ^ 0x1d);
        label[16] = (char) (label[7] ^ 7);
        label[1] = (char) (label[12] ^ 0x55);
        label[23] = (char) (label[13] ^ 6);
        label[0] = (char) (label[2] ^ 0x63);
        label[26] = (char) (label[23] ^ 0x52);
        label[22] = (char) (label[1] ^ 0x4f);
        label[5] = (char) (label[22] ^ 0xc);
        label[20] = (char) (label[1] ^ 0x41);
        label[8] = (char) (label[14] ^ 6);
        label[6] = (char) (label[1] ^ 0x48);
        label[11] = (char) (label[17] ^ 0x15);
        label[15] = (char) (label[17] ^ 0x11);
        label[25] = (char) (label[2] ^ 0x77);
        label[24] = (char) (label[23] ^ 1);
        label[10] = (char) (label[22] ^ 0x4f);
        label[3] = (char) (label[9] ^ 6);
        sb.append(new String(label).intern());
        // The separator follows every AAID, including the last one, before the suffix char is
        // appended.
        for (Authenticator authenticator : authenticators) {
            sb.append(authenticator.getAaid());
            char[] separator = {(char) (0xffffe832 ^ 0xffffe812)};
            sb.append(new String(separator).intern());
        }
        char[] suffix = {(char) (0x34e7 ^ 0x34ba)};
        sb.append(new String(suffix).intern());
        return sb.toString();
    }
}
