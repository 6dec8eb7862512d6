/*
 * Selects which user accounts and stored credentials an authentication may use, reading records by
 * AAID and username from the SDK session's credential store. updateAccounts must run first. It
 * finds the usernames shared by every ADoS and embedded authenticator, stores them in the accounts
 * list and sets the ready flag; without that flag, findCredentials and recordAccount throw.
 * findCredentials then narrows one authenticator's records by policy key IDs or by that list,
 * while filterByAccount and recordAccount replace the list with a single account. Failures are
 * logged and raised as UafProcessingException with a specific error code.
 */
package com.qualevik.fido.client.sdk.auth;

import androidx.annotation.NonNull;

import app.database.RecordMetadata;
import app.logging.Logger;
import com.qualevik.fido.client.sdk.authenticators.EmbeddedAuthenticator;
import com.qualevik.fido.client.sdk.authenticators.AuthenticatorEntry;
import com.qualevik.fido.client.sdk.matching.AuthenticatorGroup;
import com.qualevik.fido.client.sdk.core.Error;
import com.qualevik.fido.client.sdk.core.context.SdkSession;
import com.qualevik.fido.client.sdk.exception.UafProcessingException;
import com.qualevik.fido.client.sdk.model.AccountInfo;
import com.qualevik.fido.client.sdk.model.DeregisterAuthenticator;
import com.qualevik.fido.client.sdk.model.MatchCriteria;
import com.qualevik.fido.client.sdk.model.Policy;
import com.qualevik.fido.client.sdk.tlv.TlvTag;
import com.qualevik.fido.client.sdk.uaf.UafMessageUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implementation of AccountSelector
 */

public class AccountSelectorImpl implements AccountSelector {

    /**
     * Usernames allowed for the current operation. It stays null until updateAccounts finds at
     * least one credential group, or until filterByAccount or recordAccount sets it. While null,
     * findCredentials applies no account filter, and recordAccount accepts any resolved account.
     */
    private List<AccountInfo> accounts;

    //Check that the account selector has been correctly updated
    private boolean ready = false;

    /**
     * Wraps one authenticator's deduplicated records so the groups can be sorted by size. It
     * implements raw Comparable, so compareTo casts its argument, and comparing against anything
     * other than a CredentialGroup throws ClassCastException.
     */
    private class CredentialGroup implements Comparable {

        private final List<RecordMetadata> credentials;

        public CredentialGroup(List<RecordMetadata> credentials) {
            this.credentials = credentials;
        }

        /**
         * Orders groups by ascending record count: a group of 2 records against one of 5 gives a
         * negative result, so Collections.sort puts the smaller group first.
         */
        public int compareCredentialCount(@NonNull CredentialGroup other) {
            return Integer.valueOf(credentials.size()).compareTo(other.getCredentials().size());
        }

        public List<RecordMetadata> getCredentials() {
            return credentials;
        }

        @Override
        public int compareTo(@NonNull Object other) {
            return compareCredentialCount((CredentialGroup) other);
        }
    }

    /**
     * Wraps the array returned by listByRange in a fixed-size Arrays.asList view. Callers that
     * need to change the list work on new lists: the filters build their own output, and
     * removeDuplicates copies any non-empty input.
     */
    private List<RecordMetadata> loadCredentials(String aaid, String username) {
        return Arrays.asList(SdkSession.getInstance().getCredentialStore().listByRange(aaid, username));
    }

    /**
     * Keeps, in input order, each record whose username equals the name of some account. The break
     * stops the inner loop at the first match, so a record is added at most once even when two
     * accounts share a name.
     */
    private List<RecordMetadata> filterByAccounts(List<RecordMetadata> input, List<AccountInfo> accounts) {
        final List<RecordMetadata> output = new ArrayList<>();

        for (RecordMetadata rm : input) {
            final String username = rm.getUsername();
            for (AccountInfo account : accounts) {
                if (username.equals(account.getUserName())) {
                    output.add(rm);
                    break;
                }
            }
        }

        return output;
    }

    /**
     * Guard for findCredentials and recordAccount. It passes only after updateAccounts has
     * completed without throwing. Otherwise it throws an unchecked RuntimeException instead of a
     * UafProcessingException.
     */
    private void ensureReady() {
        if (ready) {
            return;
        }
        // Assembles the exception message one character at a time in a 46-element array and
        // interns the result before throwing.
        char[] chars = new char[46];
        chars[43] = (char) (0x1741 ^ 0x1724);
        chars[28] = (char) (chars[43] ^ 0x17);
        chars[13] = (char) (chars[28] ^ 0x52);
        chars[38] = (char) (chars[43] ^ 0xc);
        chars[40] = (char) (chars[28] ^ 0x1e);
        chars[23] = (char) (chars[38] ^ 8);
        chars[36] = (char) (chars[43] ^ 0xc);
        chars[24] = (char) (chars[13] ^ 0x4e);
        chars[1] = (char) (chars[43] ^ 0x10);
        chars[3] = (char) (chars[24] ^ 6);
        chars[5] = (char) (chars[40] ^ 2);
        chars[25] = (char) (chars[40] ^ 0xd);
        chars[37] = (char) (chars[40] ^ 0x18);
        chars[16] = (char) (chars[37] ^ 0x17);
        chars[18] = (char) (chars[24] ^ 0x1b);
        chars[35] = (char) (chars[28] ^ 0x1c);
        chars[19] = (char) (chars[40] ^ 2);
        chars[39] = (char) (chars[35] ^ 0xf);
        chars[27] = (char) (chars[3] ^ 0xd);
        chars[34] = (char) (chars[24] ^ 7);
        chars[31] = (char) (chars[24] ^ 1);
        chars[32] = (char) (chars[28] ^ 6);
        chars[11] = (char) (chars[5] ^ 1);
        chars[45] = (char) (chars[32] ^ 0x5a);
        chars[22] = (char) (chars[32] ^ 0x19);
        chars[14] = (char) (chars[34] ^ 8);
        chars[41] = (char) (chars[24] ^ 7);
        chars[7] = (char) (chars[1] ^ 0x1c);
        chars[9] = (char) (chars[16] ^ 2);
        chars[44] = (char) (chars[28] ^ 0x16);
        chars[30] = (char) (chars[11] ^ 1);
        chars[21] = (char) (chars[43] ^ 0x45);
        chars[42] = (char) (chars[39] ^ 0x12);
        chars[2] = (char) (chars[23] ^ 0x15);
        chars[29] = (char) (chars[38] ^ 0x49);
        chars[20] = (char) (chars[29] ^ 0x54);
        chars[6] = (char) (chars[28] ^ 6);
        chars[12] = (char) (chars[37] ^ 0x1a);
        chars[10] = (char) (chars[2] ^ 0);
        chars[8] = (char) (chars[40] ^ 0xf);
        chars[4] = (char) (chars[12] ^ 0xb);
        chars[33] = (char) (chars[42] ^ 0x53);
        chars[15] = (char) (chars[41] ^ 0xa);
        chars[17] = (char) (chars[25] ^ 0xe);
        chars[26] = (char) (chars[16] ^ 4);
        chars[0] = (char) (chars[7] ^ 0x28);
        String message = new String(chars).intern();
        throw new RuntimeException(message);
    }

    /**
     * Appends an AccountInfo that carries only the record's username; no other account field is
     * set.
     */
    private void addAccount(RecordMetadata rm, List<AccountInfo> accounts) {
        AccountInfo info = new AccountInfo();
        info.setUserName(rm.getUsername());
        accounts.add(info);
    }

    /**
     * Maps each assertion to its stored record and requires that every record belongs to one
     * username. Each map entry becomes an AAID plus encoded key ID pair, which is looked up with
     * findOne. A missing record counts as the empty name. For example, two assertions that both
     * resolve to "alice" return an account for alice. If one resolves to "alice" and the other has
     * no record, "alice" and "" differ and the method throws. If every record is missing, the
     * result is null.
     */
    private AccountInfo resolveAccount(final Map<String, SignedAssertionResult> sarMap) {
        final List<DeregisterAuthenticator> dereg = new ArrayList<>();
        for (Map.Entry<String, SignedAssertionResult> entry: sarMap.entrySet()) {
            DeregisterAuthenticator da = new DeregisterAuthenticator();
            da.aaid = entry.getKey();
            // The key ID is read from the assertion's TAG_KEYID TLV element and encoded with
            // uafEncodeKeyId, so it has the same form the credential store uses in findOne.
            da.keyID = UafMessageUtils.uafEncodeKeyId(entry.getValue().getKeysByIndex()
                    .get(Integer.valueOf(TlvTag.TAG_KEYID.value)).value);
            dereg.add(da);
        }

        String usernameMatched = null;
        for (DeregisterAuthenticator da: dereg) {
            RecordMetadata rm = SdkSession.getInstance().getCredentialStore().findOne(da.aaid, da.keyID);
            // Defaults to the empty string so that a key with no stored record can still be
            // compared against the other keys.
            String rmUser = "";
            if (null != rm) {
                rmUser = rm.getUsername();
            }
            // The first pair only sets the expected username; each later pair is compared against
            // it.
            if (null == usernameMatched) {
                usernameMatched = rmUser;
                continue;
            }
            //If we find any mismatching accounts then throw an exception
            if (!usernameMatched.equals(rmUser)) {
                // Builds the error text character by character; it is logged before
                // UNEXPECTED_ERROR is thrown.
                char[] chars = new char[46];
                chars[44] = (char) (0x425 ^ 0x44b);
                chars[5] = (char) (chars[44] ^ 0x1a);
                chars[28] = (char) (chars[44] ^ 1);
                chars[0] = (char) (chars[5] ^ 0x39);
                chars[2] = (char) (chars[44] ^ 0x1c);
                chars[31] = (char) (chars[0] ^ 0x2c);
                chars[16] = (char) (chars[0] ^ 0x2e);
                chars[22] = (char) (chars[44] ^ 0x1b);
                chars[41] = (char) (chars[0] ^ 0x39);
                chars[9] = (char) (chars[22] ^ 0x55);
                chars[13] = (char) (chars[28] ^ 0x4f);
                chars[12] = (char) (chars[28] ^ 0xa);
                chars[29] = (char) (chars[13] ^ 0x52);
                chars[10] = (char) (chars[2] ^ 0x1d);
                chars[15] = (char) (chars[12] ^ 6);
                chars[21] = (char) (chars[10] ^ 0x4f);
                chars[14] = (char) (chars[5] ^ 0x15);
                chars[43] = (char) (chars[44] ^ 1);
                chars[32] = (char) (chars[5] ^ 1);
                chars[45] = (char) (chars[41] ^ 0x5a);
                chars[39] = (char) (chars[14] ^ 2);
                chars[19] = (char) (chars[2] ^ 0x1c);
                chars[20] = (char) (chars[32] ^ 1);
                chars[7] = (char) (chars[29] ^ 0x13);
                chars[25] = (char) (chars[12] ^ 1);
                chars[35] = (char) (chars[39] ^ 6);
                chars[40] = (char) (chars[2] ^ 0x13);
                chars[17] = (char) (chars[25] ^ 0xb);
                chars[3] = (char) (chars[15] ^ 6);
                chars[1] = (char) (chars[14] ^ 0xe);
                chars[27] = (char) (chars[31] ^ 7);
                chars[18] = (char) (chars[17] ^ 0x1a);
                chars[8] = (char) (chars[3] ^ 0xb);
                chars[38] = (char) (chars[14] ^ 8);
                chars[24] = (char) (chars[18] ^ 0x10);
                chars[11] = (char) (chars[21] ^ 0x4e);
                chars[42] = (char) (chars[14] ^ 8);
                chars[30] = (char) (chars[9] ^ 0);
                chars[4] = (char) (chars[30] ^ 0);
                chars[33] = (char) (chars[22] ^ 1);
                chars[26] = (char) (chars[42] ^ 0x49);
                chars[23] = (char) (chars[41] ^ 7);
                chars[34] = (char) (chars[44] ^ 6);
                chars[6] = (char) (chars[29] ^ 0x1a);
                chars[36] = (char) (chars[20] ^ 0x1a);
                chars[37] = (char) (chars[2] ^ 6);
                Logger.logError(new String(chars).intern());
                throw new UafProcessingException(Error.UNEXPECTED_ERROR);
            }
        }

        //All keys belong to the same user name; an empty one means no registered account was found
        if (usernameMatched.equals("")) {
            return null;
        }
        // The returned AccountInfo carries only the matched username.
        AccountInfo info = new AccountInfo();
        info.setUserName(usernameMatched);
        return info;
    }

    /**
     * Keeps one record per username; despite the map's name, the key is the username. The first
     * record seen for each name wins. The output order follows HashMap iteration, not input order.
     * An empty input list is returned as the same instance.
     */
    private List<RecordMetadata> removeDuplicates(final List<RecordMetadata> items) {
        if (items.size() == 0) {
            return items;
        }

        Map<String, RecordMetadata> tagToRecord = new HashMap<>();

        for (RecordMetadata rm : items) {
            if (!tagToRecord.containsKey(rm.getUsername())) {
                tagToRecord.put(rm.getUsername(), rm);
            }
        }

        return new ArrayList<>(tagToRecord.values());
    }

    /**
     * Keeps records whose stored key ID equals one of the given IDs exactly, with no encoding.
     * Null IDs or an empty input return the input unchanged. If the same ID appears twice in
     * keyIds, a matching record is added twice; findCredentials later collapses such copies in
     * removeDuplicates.
     */
    private List<RecordMetadata> filterByKeyIds(List<RecordMetadata> input, String[] keyIds) {
        if (input.size() == 0 || keyIds == null) {
            return input;
        }

        List<RecordMetadata> output = new ArrayList<>();

        for (RecordMetadata rm : input) {
            for (String id : keyIds) {
                if (rm.getKeyId().equals(id)) {
                    output.add(rm);
                }
            }
        }

        return output;
    }

    /**
     * Builds one AccountInfo per record, in list order, filling only the username and removing no
     * duplicates; an empty list gives an empty array.
     */
    @Override
    public AccountInfo[] toAccountInfos(List<RecordMetadata> recordMetadataList) {
        AccountInfo[] accounts = new AccountInfo[recordMetadataList.size()];
        int index = 0;
        for (RecordMetadata rm : recordMetadataList) {
            AccountInfo info = new AccountInfo();
            info.setUserName(rm.getUsername());
            accounts[index++] = info;
        }
        return accounts;
    }

    @Override
    public List<RecordMetadata> filterByEncodedKeyIds(List<RecordMetadata> input, String[] keyIds) {
        final List<RecordMetadata> output = new ArrayList<>(keyIds.length);
        for (RecordMetadata rm : input) {
            for (String id : keyIds) {
                if (rm.getKeyId().equals(UafMessageUtils.uafEncodeKeyId(id))) {
                    output.add(rm);
                }
            }
        }

        return output;
    }

    /**
     * Confirms that a completed assertion belongs to an allowed account, then narrows the accounts
     * list to that single account.
     */
    @Override
    public void recordAccount(Map<String, SignedAssertionResult> sarMap) {
        ensureReady();

        // A null result means none of the asserted keys has a stored record; the method then
        // returns early and leaves the accounts list as it is.
        AccountInfo resolvedAccount = resolveAccount(sarMap);

        if (resolvedAccount == null) {
            return;
        }

        // When a list already exists, the resolved username must be one of its entries; otherwise
        // the call logs an error and throws INVALID_USER_ACCOUNT_CHOSEN.
        if (accounts != null) {
            boolean accountFound = false;
            for (AccountInfo acct : accounts) {
                if (resolvedAccount.getUserName().equals(acct.getUserName())) {
                    accountFound = true;
                    break;
                }
            }
            if (!accountFound) {
                // Assembles the error text character by character in a 76-element array, for
                // logging before the exception is thrown.
                char[] chars = new char[76];
                chars[65] = (char) (0x18f2 ^ 0x1897);
                chars[0] = (char) (chars[65] ^ 0x24);
                chars[35] = (char) (chars[65] ^ 0xb);
                chars[15] = (char) (chars[0] ^ 0x33);
                chars[3] = (char) (chars[35] ^ 1);
                chars[68] = (char) (chars[3] ^ 6);
                chars[59] = (char) (chars[3] ^ 0x1d);
                chars[56] = (char) (chars[3] ^ 0x1b);
                chars[54] = (char) (chars[0] ^ 0x61);
                chars[51] = (char) (chars[59] ^ 0x1b);
                chars[74] = (char) (chars[59] ^ 1);
                chars[24] = (char) (chars[0] ^ 0x28);
                chars[29] = (char) (chars[56] ^ 0x1b);
                chars[31] = (char) (chars[24] ^ 0x49);
                chars[25] = (char) (chars[31] ^ 0x43);
                chars[47] = (char) (chars[74] ^ 0x1f);
                chars[45] = (char) (chars[25] ^ 0xa);
                chars[62] = (char) (chars[68] ^ 0x1c);
                chars[18] = (char) (chars[45] ^ 0x1c);
                chars[69] = (char) (chars[29] ^ 0xc);
                chars[57] = (char) (chars[18] ^ 0x1d);
                chars[21] = (char) (chars[0] ^ 0x24);
                chars[30] = (char) (chars[68] ^ 7);
                chars[10] = (char) (chars[56] ^ 0x11);
                chars[19] = (char) (chars[10] ^ 0x11);
                chars[23] = (char) (chars[24] ^ 0x1d);
                chars[16] = (char) (chars[51] ^ 0x49);
                chars[50] = (char) (chars[57] ^ 0x1f);
                chars[73] = (char) (chars[56] ^ 6);
                chars[4] = (char) (chars[24] ^ 0x1c);
                chars[20] = (char) (chars[19] ^ 0x1c);
                chars[66] = (char) (chars[50] ^ 0x19);
                chars[39] = (char) (chars[3] ^ 0xc);
                chars[44] = (char) (chars[21] ^ 0x11);
                chars[38] = (char) (chars[35] ^ 0x4e);
                chars[14] = (char) (chars[51] ^ 6);
                chars[72] = (char) (chars[68] ^ 6);
                chars[42] = (char) (chars[10] ^ 0x15);
                chars[12] = (char) (chars[23] ^ 0x54);
                chars[32] = (char) (chars[16] ^ 0x49);
                chars[49] = (char) (chars[68] ^ 0x49);
                chars[75] = (char) (chars[12] ^ 0xe);
                chars[8] = (char) (chars[16] ^ 0x55);
                chars[1] = (char) (chars[57] ^ 0xb);
                chars[34] = (char) (chars[4] ^ 0x55);
                chars[55] = (char) (chars[32] ^ 6);
                chars[37] = (char) (chars[3] ^ 0x1b);
                chars[11] = (char) (chars[39] ^ 7);
                chars[22] = (char) (chars[68] ^ 7);
                chars[52] = (char) (chars[4] ^ 1);
                chars[40] = (char) (chars[69] ^ 0xc);
                chars[17] = (char) (chars[30] ^ 0xf);
                chars[2] = (char) (chars[23] ^ 0x17);
                chars[70] = (char) (chars[15] ^ 0x13);
                chars[5] = (char) (chars[68] ^ 7);
                chars[64] = (char) (chars[17] ^ 9);
                chars[60] = (char) (chars[37] ^ 0x54);
                chars[36] = (char) (chars[25] ^ 0xc);
                chars[67] = (char) (chars[16] ^ 0x54);
                chars[41] = (char) (chars[64] ^ 5);
                chars[27] = (char) (chars[18] ^ 1);
                chars[63] = (char) (chars[52] ^ 0);
                chars[48] = (char) (chars[44] ^ 0x11);
                chars[13] = (char) (chars[45] ^ 0xf);
                chars[7] = (char) (chars[50] ^ 0x57);
                chars[6] = (char) (chars[18] ^ 1);
                chars[9] = (char) (chars[18] ^ 6);
                chars[26] = (char) (chars[55] ^ 0xe);
                chars[28] = (char) (chars[37] ^ 0x1d);
                chars[46] = (char) (chars[56] ^ 0x16);
                chars[53] = (char) (chars[72] ^ 7);
                chars[71] = (char) (chars[56] ^ 0);
                chars[43] = (char) (chars[6] ^ 0x15);
                chars[58] = (char) (chars[74] ^ 0x16);
                chars[61] = (char) (chars[10] ^ 4);
                chars[33] = (char) (chars[2] ^ 0x10);
                Logger.logError(new String(chars).intern());
                throw new UafProcessingException(Error.INVALID_USER_ACCOUNT_CHOSEN);
            }
        }
        // Replaces the list with a new single-element list rather than changing the old one, so
        // code holding the previous list does not see this change.
        accounts = new ArrayList<>(1);
        accounts.add(resolvedAccount);
    }


    @Override
    public List<RecordMetadata> filterByAccount(List<RecordMetadata> unfiltered, AccountInfo userAccount) {
        final List<AccountInfo> dupUserAccounts = new ArrayList<>(1);
        dupUserAccounts.add(userAccount);
        accounts = dupUserAccounts;
        return filterByAccounts(unfiltered, dupUserAccounts);
    }

    @Override
    public String[] getKeyIdsForAaid(String aaid, Policy policy) {
        List<String> encodedKeyIds = new ArrayList<>();

        for (MatchCriteria[] mcs : policy.accepted) {
            for (MatchCriteria mc : mcs) {
                if (mc.aaid != null) {
                    for (String a : mc.aaid) {
                        if (a.equals(aaid)) {
                            if (mc.keyIDs != null) {
                                for (String id : mc.keyIDs) {
                                    encodedKeyIds.add(id);
                                }
                            }
                        }
                    }
                }
            }
        }

        if (encodedKeyIds.size() == 0) {
            return null;
        } else {
            return encodedKeyIds.toArray(new String[encodedKeyIds.size()]);
        }
    }

    @Override
    public void updateAccounts(List<AuthenticatorGroup> authenticatorsByAuthGroup, String selectedAccount) {
        // Cleared first, so if this method throws, later findCredentials and recordAccount calls
        // fail in ensureReady instead of using stale state.
        ready = false;
        // This local list shadows the field and is copied into the field only after the
        // intersection succeeds.
        List<AccountInfo> accounts = new ArrayList<>();
        List<CredentialGroup> credentialGroups = new ArrayList<>();

        //Construct groups of RecordMetaData
        for (AuthenticatorGroup authenticators: authenticatorsByAuthGroup) {
            // Only these two authenticator types contribute a group. Each of their AAIDs becomes
            // its own group, even when several AAIDs belong to one AuthenticatorGroup.
            if (authenticators.getManager().getType() == AuthenticatorEntry.AuthenticatorType.ADoS ||
                    authenticators.getManager().getType() == AuthenticatorEntry.AuthenticatorType.Embedded) {
                for (String aaid : authenticators.getAaids()) {
                    // Deduplicating by username means each group lists a user at most once, which
                    // keeps the membership test below simple.
                    List<RecordMetadata> records = removeDuplicates(loadCredentials(aaid, selectedAccount));
                    credentialGroups.add(new CredentialGroup(records));
                }
            }
        }

        //At least one ADoS or embedded authenticator was found
        if (credentialGroups.size() > 0) {
            // Sorting by ascending size puts the smallest group first. Its usernames are the only
            // candidates, because a user missing from that group cannot be in every group.
            Collections.sort(credentialGroups);

            for (RecordMetadata rm : credentialGroups.get(0).getCredentials()) {
                // With a single group there is nothing to intersect, so each of its users is
                // accepted directly.
                if (credentialGroups.size() == 1) {
                    addAccount(rm, accounts);
                    continue;
                }

                boolean isSorted = false;

                // Checks the candidate against each other group in turn. The first group that
                // lacks the username stops the loop with the flag false. Example: groups {alice,
                // bob} and {alice, carol, dave} keep alice and drop bob.
                for (int i = 1; i < credentialGroups.size(); i++) {
                    CredentialGroup group = credentialGroups.get(i);
                    List<RecordMetadata> groupRec = group.getCredentials();

                    isSorted = false;
                    for (RecordMetadata match : groupRec) {
                        if (rm.getUsername().equals(match.getUsername())) {
                            isSorted = true;
                            break;
                        }
                    }

                    if (!isSorted) {
                        break;
                    }
                }

                if (isSorted) {
                    addAccount(rm, accounts);
                }
            }

            // No username is common to all groups, so the call logs an error and throws
            // NO_SUITABLE_AUTHENTICATOR, leaving ready false.
            if (accounts.size() == 0) {
                // Assembles the error text character by character in a 110-element array.
                char[] chars = new char[110];
                chars[26] = (char) (0xffffc4cb ^ 0xffffc4eb);
                chars[51] = (char) (chars[26] ^ 0x54);
                chars[10] = (char) (chars[51] ^ 7);
                chars[92] = (char) (chars[26] ^ 0x41);
                chars[77] = (char) (chars[51] ^ 0x1b);
                chars[98] = (char) (chars[77] ^ 7);
                chars[37] = (char) (chars[26] ^ 0x54);
                chars[14] = (char) (chars[10] ^ 7);
                chars[75] = (char) (chars[92] ^ 0);
                chars[91] = (char) (chars[77] ^ 0x4f);
                chars[81] = (char) (chars[92] ^ 2);
                chars[13] = (char) (chars[91] ^ 0x4f);
                chars[107] = (char) (chars[77] ^ 0);
                chars[27] = (char) (chars[10] ^ 4);
                chars[74] = (char) (chars[10] ^ 0x10);
                chars[90] = (char) (chars[51] ^ 6);
                chars[38] = (char) (chars[51] ^ 0x1d);
                chars[40] = (char) (chars[98] ^ 0x1d);
                chars[89] = (char) (chars[27] ^ 0x18);
                chars[16] = (char) (chars[26] ^ 0x52);
                chars[6] = (char) (chars[40] ^ 0x10);
                chars[31] = (char) (chars[14] ^ 0x54);
                chars[43] = (char) (chars[27] ^ 5);
                chars[44] = (char) (chars[40] ^ 0x55);
                chars[33] = (char) (chars[81] ^ 0x43);
                chars[62] = (char) (chars[90] ^ 6);
                chars[79] = (char) (chars[74] ^ 0x10);
                chars[96] = (char) (chars[27] ^ 2);
                chars[49] = (char) (chars[14] ^ 1);
                chars[80] = (char) (chars[14] ^ 0x54);
                chars[52] = (char) (chars[27] ^ 0x57);
                chars[108] = (char) (chars[26] ^ 0x4e);
                chars[15] = (char) (chars[51] ^ 0x54);
                chars[20] = (char) (chars[10] ^ 0);
                chars[102] = (char) (chars[81] ^ 0xa);
                chars[48] = (char) (chars[33] ^ 0x4f);
                chars[83] = (char) (chars[51] ^ 0x1b);
                chars[23] = (char) (chars[75] ^ 0x13);
                chars[78] = (char) (chars[13] ^ 0x1d);
                chars[87] = (char) (chars[91] ^ 0);
                chars[53] = (char) (chars[80] ^ 0x57);
                chars[69] = (char) (chars[102] ^ 1);
                chars[30] = (char) (chars[78] ^ 0x1a);
                chars[4] = (char) (chars[79] ^ 6);
                chars[72] = (char) (chars[87] ^ 0x54);
                chars[60] = (char) (chars[53] ^ 0x1b);
                chars[3] = (char) (chars[91] ^ 0);
                chars[21] = (char) (chars[27] ^ 3);
                chars[66] = (char) (chars[75] ^ 0);
                chars[19] = (char) (chars[89] ^ 6);
                chars[82] = (char) (chars[83] ^ 7);
                chars[56] = (char) (chars[19] ^ 1);
                chars[34] = (char) (chars[82] ^ 0x18);
                chars[22] = (char) (chars[82] ^ 0xd);
                chars[18] = (char) (chars[78] ^ 0x15);
                chars[106] = (char) (chars[52] ^ 0x49);
                chars[104] = (char) (chars[43] ^ 0x13);
                chars[9] = (char) (chars[107] ^ 6);
                chars[85] = (char) (chars[44] ^ 0x45);
                chars[46] = (char) (chars[27] ^ 0x14);
                chars[58] = (char) (chars[74] ^ 2);
                chars[105] = (char) (chars[74] ^ 0x17);
                chars[103] = (char) (chars[87] ^ 0x43);
                chars[35] = (char) (chars[9] ^ 8);
                chars[54] = (char) (chars[48] ^ 6);
                chars[42] = (char) (chars[72] ^ 0x15);
                chars[73] = (char) (chars[82] ^ 1);
                chars[32] = (char) (chars[62] ^ 0x15);
                chars[12] = (char) (chars[46] ^ 0xd);
                chars[36] = (char) (chars[102] ^ 0x1b);
                chars[84] = (char) (chars[54] ^ 0x1a);
                chars[50] = (char) (chars[22] ^ 0xb);
                chars[88] = (char) (chars[52] ^ 0x46);
                chars[94] = (char) (chars[54] ^ 0x49);
                chars[76] = (char) (chars[58] ^ 0x15);
                chars[86] = (char) (chars[92] ^ 0xf);
                chars[2] = (char) (chars[78] ^ 0x17);
                chars[29] = (char) (chars[105] ^ 0);
                chars[45] = (char) (chars[106] ^ 8);
                chars[55] = (char) (chars[108] ^ 0x1a);
                chars[109] = (char) (chars[10] ^ 0x5d);
                chars[39] = (char) (chars[48] ^ 0xc);
                chars[25] = (char) (chars[73] ^ 0xd);
                chars[7] = (char) (chars[77] ^ 0x1d);
                chars[61] = (char) (chars[12] ^ 0x4e);
                chars[24] = (char) (chars[36] ^ 0x17);
                chars[65] = (char) (chars[30] ^ 0x48);
                chars[67] = (char) (chars[12] ^ 0x1b);
                chars[68] = (char) (chars[48] ^ 0x1b);
                chars[28] = (char) (chars[25] ^ 0xd);
                chars[63] = (char) (chars[109] ^ 0x46);
                chars[71] = (char) (chars[27] ^ 0x19);
                chars[70] = (char) (chars[6] ^ 0);
                chars[0] = (char) (chars[4] ^ 0x21);
                chars[11] = (char) (chars[33] ^ 0);
                chars[100] = (char) (chars[7] ^ 0x1c);
                chars[41] = (char) (chars[61] ^ 0x4c);
                chars[1] = (char) (chars[86] ^ 6);
                chars[17] = (char) (chars[14] ^ 0x11);
                chars[59] = (char) (chars[62] ^ 0x18);
                chars[95] = (char) (chars[103] ^ 2);
                chars[99] = (char) (chars[16] ^ 0x17);
                chars[101] = (char) (chars[61] ^ 0x54);
                chars[47] = (char) (chars[39] ^ 0);
                chars[5] = (char) (chars[20] ^ 0);
                chars[57] = (char) (chars[101] ^ 0x54);
                chars[8] = (char) (chars[37] ^ 0x54);
                chars[64] = (char) (chars[108] ^ 0xb);
                chars[93] = (char) (chars[52] ^ 0x4e);
                chars[97] = (char) (chars[17] ^ 0x11);
                Logger.logError(new String(chars).intern());
                throw new UafProcessingException(Error.NO_SUITABLE_AUTHENTICATOR);
            }

            // The field is replaced only when at least one group existed. With no qualifying
            // authenticators, the previous accounts value remains.
            this.accounts = accounts;
        }

        // Set even when no group was built, so findCredentials can proceed, possibly without any
        // account filter.
        ready = true;
    }

    @Override
    public List<RecordMetadata> findCredentials(EmbeddedAuthenticator auth, Policy policy, String selectedAccount) {
        ensureReady();
        // The starting set is the credential store's records for the authenticator's AAID and the
        // selected account.
        List<RecordMetadata> filteredMetadata = loadCredentials(auth.getAuthenticator().getAaid(), selectedAccount);
        final String[] keyIds = getKeyIdsForAaid(auth.getAuthenticator().getAaid(), policy);

        // Key IDs named for this AAID in the policy take precedence. The accounts list is applied
        // only when the policy names none for this AAID.
        if (keyIds != null) {
            filteredMetadata = filterByKeyIds(filteredMetadata, keyIds);
        } else if (accounts != null) {
            //Only filter by accounts if a keyId is not directly specified
            filteredMetadata = filterByAccounts(filteredMetadata, accounts);
        }

        // Leaves at most one record per username, and also collapses records that were added twice
        // by repeated key IDs.
        filteredMetadata = removeDuplicates(filteredMetadata);

        // An empty result is an error. It is not returned as an empty list.
        if (filteredMetadata.size() != 0) {
            return filteredMetadata;
        }

        // Builds the first part of the warning text character by character in a 45-element array.
        char[] headChars = new char[45];
        headChars[42] = (char) (0x5a94 ^ 0x5ad0);
        headChars[43] = (char) (headChars[42] ^ 0x7e);
        headChars[31] = (char) (headChars[43] ^ 0x48);
        headChars[7] = (char) (headChars[42] ^ 0x64);
        headChars[17] = (char) (headChars[31] ^ 0x11);
        headChars[28] = (char) (headChars[42] ^ 0x37);
        headChars[24] = (char) (headChars[31] ^ 0);
        headChars[13] = (char) (headChars[17] ^ 0x43);
        headChars[10] = (char) (headChars[13] ^ 0x49);
        headChars[4] = (char) (headChars[7] ^ 0x45);
        headChars[19] = (char) (headChars[7] ^ 0);
        headChars[33] = (char) (headChars[10] ^ 0xd);
        headChars[36] = (char) (headChars[4] ^ 0xa);
        headChars[18] = (char) (headChars[31] ^ 0x1a);
        headChars[14] = (char) (headChars[43] ^ 0x4d);
        headChars[16] = (char) (headChars[42] ^ 0x2d);
        headChars[6] = (char) (headChars[36] ^ 0x1c);
        headChars[5] = (char) (headChars[13] ^ 0x59);
        headChars[44] = (char) (headChars[31] ^ 0x52);
        headChars[11] = (char) (headChars[33] ^ 0x17);
        headChars[26] = (char) (headChars[11] ^ 0x14);
        headChars[3] = (char) (headChars[10] ^ 2);
        headChars[21] = (char) (headChars[31] ^ 0);
        headChars[23] = (char) (headChars[43] ^ 0x1a);
        headChars[15] = (char) (headChars[23] ^ 0x48);
        headChars[22] = (char) (headChars[5] ^ 0x1c);
        headChars[34] = (char) (headChars[5] ^ 0x59);
        headChars[30] = (char) (headChars[18] ^ 0xd);
        headChars[27] = (char) (headChars[3] ^ 2);
        headChars[32] = (char) (headChars[22] ^ 0);
        headChars[1] = (char) (headChars[4] ^ 0xa);
        headChars[37] = (char) (headChars[31] ^ 0);
        headChars[39] = (char) (headChars[5] ^ 0x38);
        headChars[40] = (char) (headChars[17] ^ 0x22);
        headChars[25] = (char) (headChars[17] ^ 6);
        headChars[12] = (char) (headChars[17] ^ 0x17);
        headChars[8] = (char) (headChars[13] ^ 0x45);
        headChars[20] = (char) (headChars[28] ^ 0x12);
        headChars[29] = (char) (headChars[44] ^ 0x54);
        headChars[35] = (char) (headChars[21] ^ 0x14);
        headChars[0] = (char) (headChars[37] ^ 0x3c);
        headChars[9] = (char) (headChars[35] ^ 0x1e);
        headChars[41] = (char) (headChars[32] ^ 0x2c);
        headChars[2] = (char) (headChars[44] ^ 0);
        headChars[38] = (char) (headChars[25] ^ 0x45);
        String head = new String(headChars).intern();
        String aaid = auth.getAuthenticator().getAaid();
        // Builds the text placed between the AAID and the selected account, using a 12-element
        // array.
        char[] middleChars = new char[12];
        middleChars[11] = (char) (0x23aa ^ 0x2390);
        middleChars[3] = (char) (middleChars[11] ^ 0x5e);
        middleChars[10] = (char) (middleChars[11] ^ 0x7e);
        middleChars[4] = (char) (middleChars[11] ^ 0x1a);
        middleChars[7] = (char) (middleChars[11] ^ 0x4a);
        middleChars[2] = (char) (middleChars[10] ^ 0x2a);
        middleChars[1] = (char) (middleChars[2] ^ 0xf);
        middleChars[5] = (char) (middleChars[4] ^ 0x61);
        middleChars[8] = (char) (middleChars[1] ^ 0x41);
        middleChars[6] = (char) (middleChars[8] ^ 0x50);
        middleChars[9] = (char) (middleChars[10] ^ 0xd);
        middleChars[0] = (char) (middleChars[6] ^ 0x50);
        String middle = new String(middleChars).intern();
        // Builds the closing part of the warning in a 47-element array.
        char[] tailChars = new char[47];
        tailChars[40] = (char) (0xb20 ^ 0xb50);
        tailChars[33] = (char) (tailChars[40] ^ 0x13);
        tailChars[36] = (char) (tailChars[40] ^ 0x19);
        tailChars[14] = (char) (tailChars[40] ^ 4);
        tailChars[29] = (char) (tailChars[36] ^ 0xc);
        tailChars[28] = (char) (tailChars[14] ^ 0x1c);
        tailChars[43] = (char) (tailChars[14] ^ 0x1d);
        tailChars[15] = (char) (tailChars[14] ^ 0x11);
        tailChars[8] = (char) (tailChars[28] ^ 0x48);
        tailChars[46] = (char) (tailChars[40] ^ 0x5e);
        tailChars[23] = (char) (tailChars[8] ^ 0x45);
        tailChars[10] = (char) (tailChars[15] ^ 6);
        tailChars[22] = (char) (tailChars[29] ^ 0xd);
        tailChars[26] = (char) (tailChars[29] ^ 0x10);
        tailChars[0] = (char) (tailChars[22] ^ 0x48);
        tailChars[25] = (char) (tailChars[46] ^ 0x4f);
        tailChars[7] = (char) (tailChars[10] ^ 6);
        tailChars[20] = (char) (tailChars[15] ^ 0x45);
        tailChars[37] = (char) (tailChars[33] ^ 0xc);
        tailChars[21] = (char) (tailChars[29] ^ 0x11);
        tailChars[11] = (char) (tailChars[23] ^ 6);
        tailChars[45] = (char) (tailChars[0] ^ 0x59);
        tailChars[17] = (char) (tailChars[8] ^ 0);
        tailChars[41] = (char) (tailChars[17] ^ 0x4f);
        tailChars[44] = (char) (tailChars[43] ^ 0xa);
        tailChars[5] = (char) (tailChars[23] ^ 4);
        tailChars[34] = (char) (tailChars[11] ^ 2);
        tailChars[13] = (char) (tailChars[45] ^ 9);
        tailChars[9] = (char) (tailChars[0] ^ 0x41);
        tailChars[6] = (char) (tailChars[14] ^ 6);
        tailChars[35] = (char) (tailChars[10] ^ 0x17);
        tailChars[12] = (char) (tailChars[5] ^ 4);
        tailChars[1] = (char) (tailChars[36] ^ 8);
        tailChars[30] = (char) (tailChars[20] ^ 0x4e);
        tailChars[38] = (char) (tailChars[28] ^ 6);
        tailChars[32] = (char) (tailChars[10] ^ 0xa);
        tailChars[2] = (char) (tailChars[0] ^ 0x4e);
        tailChars[27] = (char) (tailChars[11] ^ 0x17);
        tailChars[24] = (char) (tailChars[43] ^ 0x49);
        tailChars[18] = (char) (tailChars[32] ^ 0xb);
        tailChars[3] = (char) (tailChars[5] ^ 5);
        tailChars[31] = (char) (tailChars[1] ^ 0x15);
        tailChars[16] = (char) (tailChars[14] ^ 0x10);
        tailChars[42] = (char) (tailChars[34] ^ 0xd);
        tailChars[39] = (char) (tailChars[37] ^ 0x4f);
        tailChars[19] = (char) (tailChars[42] ^ 0x15);
        tailChars[4] = (char) (tailChars[30] ^ 0x4e);
        // The warning joins the three fixed parts with the authenticator's AAID and the selected
        // account, so the log shows which lookup found nothing. AUTHENTICATOR_ACCESS_DENIED is
        // thrown after it.
        Logger.logWarn(head + aaid + middle + selectedAccount + new String(tailChars).intern());
        throw new UafProcessingException(Error.AUTHENTICATOR_ACCESS_DENIED);
    }
}
