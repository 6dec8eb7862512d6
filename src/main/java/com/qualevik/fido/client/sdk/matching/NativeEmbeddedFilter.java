/*
 * Drops authenticator groups from a request list when another group in the same list can stand in
 * for them under the configured mode. resolveMode reads the mode from the SettingsStore, and
 * EmbeddedAndNative returns the input unchanged. Otherwise filter asks AuthenticatorStore for the
 * local authenticators and builds a map from each AAID to its conflicts, meaning authenticators
 * that share a user verification bit but differ in being embedded. Each group then goes through
 * hasRegisteredAuthenticator and hasCoveringSet; the second calls covers, then anyMatches, then
 * isMatchAllowed. That one map is passed read-only to every helper.
 */
package com.qualevik.fido.client.sdk.matching;

import com.qualevik.fido.client.sdk.attestation.HandlerRegistry;
import com.qualevik.fido.client.sdk.attestation.SettingsStore;
import com.qualevik.fido.client.sdk.core.Error;
import com.qualevik.fido.client.sdk.exception.UafProcessingException;
import com.qualevik.fido.client.sdk.model.Authenticator;

import app.auth.store.AuthenticatorStore;
import app.logging.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NativeEmbeddedFilter implements AuthenticatorFilter {

    /**
     * Set once, when the filter is constructed. resolveMode reads it through getResolver rather
     * than the field, so a subclass that overrides getResolver changes where the mode setting
     * comes from.
     */
    private SettingsStore resolver = HandlerRegistry.getHandler();

    /**
     * Only NativeOnly and EmbeddedOnly lead to filtering; EmbeddedAndNative makes filter return
     * its argument as is.
     */
    private enum MatchMode { NativeOnly, EmbeddedOnly, EmbeddedAndNative }

    public SettingsStore getResolver() {
        return resolver;
    }

    @Override
    public List<AuthenticatorGroup> filter(List<AuthenticatorGroup> authenticators) {
        // Builds the verbose log text in a char array. Each slot is derived by XOR from a slot
        // filled on an earlier line, so moving or editing one assignment changes every character
        // that depends on it.
        char[] messageChars = new char[21];
        messageChars[16] = (char) (0xffffc9b7 ^ 0xffffc9d6);
        messageChars[7] = (char) (messageChars[16] ^ 0);
        messageChars[10] = (char) (messageChars[7] ^ 9);
        messageChars[20] = (char) (messageChars[10] ^ 0x1b);
        messageChars[11] = (char) (messageChars[16] ^ 4);
        messageChars[2] = (char) (messageChars[16] ^ 0xd);
        messageChars[0] = (char) (messageChars[16] ^ 0x27);
        messageChars[9] = (char) (messageChars[10] ^ 0x1c);
        messageChars[1] = (char) (messageChars[20] ^ 0x1a);
        messageChars[4] = (char) (messageChars[9] ^ 0x11);
        messageChars[6] = (char) (messageChars[20] ^ 0x53);
        messageChars[17] = (char) (messageChars[11] ^ 0x11);
        messageChars[8] = (char) (messageChars[11] ^ 0x10);
        messageChars[18] = (char) (messageChars[10] ^ 7);
        messageChars[12] = (char) (messageChars[18] ^ 1);
        messageChars[14] = (char) (messageChars[4] ^ 0xc);
        messageChars[3] = (char) (messageChars[0] ^ 0x32);
        messageChars[19] = (char) (messageChars[4] ^ 0x17);
        messageChars[5] = (char) (messageChars[10] ^ 0x1a);
        messageChars[13] = (char) (messageChars[10] ^ 0x1c);
        messageChars[15] = (char) (messageChars[10] ^ 0xb);
        Logger.logVerbose(new String(messageChars).intern());

        // The mode is resolved again on every call, so a changed setting takes effect on the next
        // filter call. An unrecognised setting throws here, before any group has been inspected.
        MatchMode mode = resolveMode();

        if (mode == MatchMode.EmbeddedAndNative) {
            // No filtering. Supports both native and embedded.
            return authenticators;
        }

        // Conflicting authenticators for each local authenticator, keyed by AAID
        Map<String, List<Authenticator>> conflictByRegisteredAuthenticator = new HashMap<>();
        // A null array leaves the map empty. A stored authenticator that repeats an AAID
        // overwrites the entry made for the earlier one when put runs.
        Authenticator[] all = AuthenticatorStore.getInstance().getAuthenticators();

        if (all != null) {
            for (Authenticator registered : all) {
                // Compares every stored authenticator with every other one, so this loop does
                // quadratic work in the number of stored authenticators.
                List<Authenticator> conflicts = collectConflicts(registered, all);
                conflictByRegisteredAuthenticator.put(registered.getAaid(), conflicts);
            }
        }

        // Returns new list of authenticator groups so that the original list is not modified
        List<AuthenticatorGroup> filtered = new ArrayList<>();

        // A group is dropped only when both conditions hold: at least one of its authenticators
        // has conflicts, and another group covers it. Example in EmbeddedOnly mode with native N
        // and embedded E sharing a verification bit: the group [N] is covered by [E] and is
        // dropped, while [E] is not covered by [N] and is kept.
        for (AuthenticatorGroup request : authenticators) {
            if (!hasRegisteredAuthenticator(request, conflictByRegisteredAuthenticator) ||
                    !hasCoveringSet(request, authenticators, conflictByRegisteredAuthenticator, mode)) {
                // Keep groups without conflicting authenticators or without a covering group
                filtered.add(request);
            }
        }

        // The list object is new but holds the same group instances as the input, and their order
        // is preserved.
        return filtered;
    }

    /*
     * Collects all authenticators that conflict with the given authenticator in terms of sharing
     * a user verification method while differing in being native vs. embedded.
     */
    protected List<Authenticator> collectConflicts(Authenticator registered, Authenticator[] all) {
        // A conflict needs a non-zero AND of the two user verification masks, and the two
        // authenticators must differ in isEmbeddedOrAdos. Example: masks 0x2 and 0x6 share 0x2, so
        // a native and an embedded pair with those masks conflict, while 0x2 and 0x4 never do.
        List<Authenticator> conflicts = new ArrayList<>();

        // Evaluated once, outside the loop, because it depends only on the registered
        // authenticator.
        boolean isRegisteredEmbedded = AuthenticatorStore.getInstance().isEmbeddedOrAdos(registered);

        for (Authenticator authenticator : all) {
            // AAIDs are compared rather than object identity. An authenticator therefore never
            // conflicts with itself or with another entry that carries the same AAID.
            if (!registered.getAaid().equals(authenticator.getAaid())) {
                boolean isEmbedded = AuthenticatorStore.getInstance().isEmbeddedOrAdos(authenticator);

                if ((authenticator.getUserVerification() & registered.getUserVerification()) != 0 &&
                        isRegisteredEmbedded != isEmbedded) {
                    // Conflict found between registered and authenticator
                    conflicts.add(authenticator);
                }
            }
        }

        return conflicts;
    }

    /*
     * Returns true if authenticator matches any of the authenticators in the request group.
     */
    private boolean anyMatches(AuthenticatorGroup request, Authenticator registered,
                               Map<String, List<Authenticator>> conflictByRegisteredAuthenticator, MatchMode mode) {
        // Whether any of the request's authenticators match the registered authenticator
        for (Authenticator authenticator : request.getAuthenticators()) {
            // Returns on the first allowed match. A group with no authenticators yields false.
            if (isMatchAllowed(authenticator, registered, conflictByRegisteredAuthenticator, mode)) {
                return true;
            }
        }

        return false;
    }

    /*
     * Returns true if both groups have the same size and, for every authenticator in the second
     * group, there exists an authenticator in the first group that matches.
     */
    private boolean covers(AuthenticatorGroup first, AuthenticatorGroup second,
                           Map<String, List<Authenticator>> conflictByRegisteredAuthenticator, MatchMode mode) {
        // The size check comes first and is cheap. After it, one authenticator in first may match
        // several in second, because this is not a one-to-one pairing.
        if (first.getAuthenticators().length != second.getAuthenticators().length) {
            // Authenticator groups are not equivalent in size
            return false;
        }

        // Whether each of the request's authenticators match
        for (Authenticator authenticator : second.getAuthenticators()) {
            // Authenticators of the covering group take the requested role and the covered group's
            // authenticator takes the registered role. Swapping the arguments changes the result,
            // because isMatchAllowed is not symmetric.
            if (!anyMatches(first, authenticator, conflictByRegisteredAuthenticator, mode)) {
                return false;
            }
        }

        return true;
    }

    /*
     * Returns true if at least one authenticator of the request has conflicting authenticators
     */
    private boolean hasRegisteredAuthenticator(
            AuthenticatorGroup request, Map<String, List<Authenticator>> conflictByRegisteredAuthenticator) {
        // Each AAID is looked up in the map built from the locally stored authenticators, and a
        // non-empty list for any one of them ends the search.
        for (Authenticator authenticator : request.getAuthenticators()) {
            List<Authenticator> conflicts = conflictByRegisteredAuthenticator.get(authenticator.getAaid());

            if (conflicts != null && conflicts.size() > 0) {
                return true;
            }
        }

        return false;
    }

    /*
     * Returns true if request is covered by any other request in the list.
     */
    private boolean hasCoveringSet(AuthenticatorGroup request, List<AuthenticatorGroup> requests,
                                   Map<String, List<Authenticator>> conflictByRegisteredAuthenticator, MatchMode mode) {
        // Whether one of the other groups covers this group
        for (AuthenticatorGroup coveringRequest : requests) {
            // Compares references, so a group never covers itself. Two distinct group objects that
            // hold the same authenticators cover each other through the equal-AAID rule, and both
            // are dropped when they have conflicts.
            if (request != coveringRequest) {
                if (covers(coveringRequest, request, conflictByRegisteredAuthenticator, mode)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Decides whether requested can replace registered. Identical AAIDs always match, whatever the
     * mode. Otherwise the registered authenticator must not be of the kind the mode prefers, and
     * requested must appear among its conflicts and be of the preferred kind.
     */
    private boolean isMatchAllowed(Authenticator requested, Authenticator registered,
                                   Map<String, List<Authenticator>> conflictByRegisteredAuthenticator, MatchMode mode) {
        if (requested.getAaid().equals(registered.getAaid())) {
            // Request matches registered
            return true;
        }

        boolean isRegisteredEmbedded = AuthenticatorStore.getInstance().isEmbeddedOrAdos(registered);

        // A registered authenticator of the preferred kind can only be replaced by itself, so
        // groups made of preferred authenticators stay in the list.
        if (isRegisteredEmbedded && mode == MatchMode.EmbeddedOnly) {
            // Embedded only
            return false;
        }

        if (!isRegisteredEmbedded && mode == MatchMode.NativeOnly) {
            // Native only
            return false;
        }

        // Conflicts always have the opposite embedded status to registered, so a candidate found
        // here is of the other kind.
        List<Authenticator> conflicts = conflictByRegisteredAuthenticator.get(registered.getAaid());

        if (conflicts == null) {
            return false;
        }

        // Look for the requested authenticator among the conflicts of registered
        for (Authenticator candidate : conflicts) {
            // Matched by AAID. The embedded status tested next is taken from requested, which has
            // the same AAID as the candidate.
            if (requested.getAaid().equals(candidate.getAaid())) {
                // Request matches another authenticator in the conflict set of registered
                boolean isCandidateEmbedded = AuthenticatorStore.getInstance().isEmbeddedOrAdos(requested);

                // Whether the mode allows the requested authenticator
                if ((isCandidateEmbedded && mode == MatchMode.EmbeddedOnly) ||
                        (!isCandidateEmbedded && mode == MatchMode.NativeOnly)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Maps the string setting onto a MatchMode by comparing it with three values built in place.
     * The value passed as the default maps to NativeOnly, and any other unmatched string is logged
     * and ends in an exception.
     */
    private MatchMode resolveMode() {
        SettingsStore resolver = getResolver();;
        MatchMode mode;

        // The seed is a constant expression that keyChars XORs into its first character. Every
        // other key character is chained from that one, so the seed and keyChars must change
        // together.
        String key = new String(keyChars(-89 - 1513520015 ^ 0x89d004ad)).intern();

        char[] defaultChars = new char[11];
        defaultChars[8] = (char) (0xffff87e5 ^ 0xffff87ab);
        defaultChars[3] = (char) (defaultChars[8] ^ 7);
        defaultChars[6] = (char) (defaultChars[3] ^ 0x16);
        defaultChars[10] = (char) (defaultChars[3] ^ 0x10);
        defaultChars[7] = (char) (defaultChars[6] ^ 0x10);
        defaultChars[2] = (char) (defaultChars[6] ^ 0xb);
        defaultChars[0] = (char) (defaultChars[8] ^ 0);
        defaultChars[9] = (char) (defaultChars[2] ^ 0x18);
        defaultChars[1] = (char) (defaultChars[2] ^ 0x15);
        defaultChars[5] = (char) (defaultChars[3] ^ 0xc);
        defaultChars[4] = (char) (defaultChars[5] ^ 0x13);
        String defaultValue = new String(defaultChars).intern();

        // defaultValue is passed as the second argument. Whenever the returned string equals it,
        // NativeOnly is chosen.
        String localAuthenticatorMode = resolver.getExtensionValue(key, defaultValue);

        char[] embeddedOnlyChars = new char[13];
        embeddedOnlyChars[8] = (char) (0xffffbcdb ^ 0xffffbc84);
        embeddedOnlyChars[2] = (char) (embeddedOnlyChars[8] ^ 0x1d);
        embeddedOnlyChars[3] = (char) (embeddedOnlyChars[8] ^ 0x1a);
        embeddedOnlyChars[1] = (char) (embeddedOnlyChars[3] ^ 8);
        embeddedOnlyChars[5] = (char) (embeddedOnlyChars[1] ^ 9);
        embeddedOnlyChars[11] = (char) (embeddedOnlyChars[3] ^ 9);
        embeddedOnlyChars[12] = (char) (embeddedOnlyChars[11] ^ 0x15);
        embeddedOnlyChars[10] = (char) (embeddedOnlyChars[12] ^ 0x17);
        embeddedOnlyChars[9] = (char) (embeddedOnlyChars[2] ^ 0xd);
        embeddedOnlyChars[6] = (char) (embeddedOnlyChars[10] ^ 0xb);
        embeddedOnlyChars[0] = (char) (embeddedOnlyChars[3] ^ 0);
        embeddedOnlyChars[4] = (char) (embeddedOnlyChars[3] ^ 1);
        embeddedOnlyChars[7] = (char) (embeddedOnlyChars[3] ^ 1);
        String embeddedOnlyValue = new String(embeddedOnlyChars).intern();

        char[] embeddedAndNativeChars = new char[19];
        embeddedAndNativeChars[15] = (char) (0x6634 ^ 0x6660);
        embeddedAndNativeChars[14] = (char) (embeddedAndNativeChars[15] ^ 0x15);
        embeddedAndNativeChars[6] = (char) (embeddedAndNativeChars[14] ^ 4);
        embeddedAndNativeChars[18] = (char) (embeddedAndNativeChars[15] ^ 0x11);
        embeddedAndNativeChars[16] = (char) (embeddedAndNativeChars[14] ^ 8);
        embeddedAndNativeChars[11] = (char) (embeddedAndNativeChars[18] ^ 1);
        embeddedAndNativeChars[13] = (char) (embeddedAndNativeChars[6] ^ 0xb);
        embeddedAndNativeChars[1] = (char) (embeddedAndNativeChars[13] ^ 3);
        embeddedAndNativeChars[4] = (char) (embeddedAndNativeChars[18] ^ 1);
        embeddedAndNativeChars[10] = (char) (embeddedAndNativeChars[4] ^ 0xa);
        embeddedAndNativeChars[7] = (char) (embeddedAndNativeChars[15] ^ 0x10);
        embeddedAndNativeChars[2] = (char) (embeddedAndNativeChars[6] ^ 7);
        embeddedAndNativeChars[8] = (char) (embeddedAndNativeChars[13] ^ 0x11);
        embeddedAndNativeChars[5] = (char) (embeddedAndNativeChars[4] ^ 0);
        embeddedAndNativeChars[12] = (char) (embeddedAndNativeChars[1] ^ 0x12);
        embeddedAndNativeChars[9] = (char) (embeddedAndNativeChars[15] ^ 0x15);
        embeddedAndNativeChars[0] = (char) (embeddedAndNativeChars[1] ^ 8);
        embeddedAndNativeChars[17] = (char) (embeddedAndNativeChars[11] ^ 0x12);
        embeddedAndNativeChars[3] = (char) (embeddedAndNativeChars[8] ^ 0x1a);
        String embeddedAndNativeValue = new String(embeddedAndNativeChars).intern();

        // String.equals is used, so the comparisons are case-sensitive and a value differing only
        // in letter case falls through to the error branch.
        if (localAuthenticatorMode.equals(defaultValue)) {
            mode = MatchMode.NativeOnly;
        } else if (localAuthenticatorMode.equals(embeddedOnlyValue)) {
            mode = MatchMode.EmbeddedOnly;
        } else if (localAuthenticatorMode.equals(embeddedAndNativeValue)) {
            mode = MatchMode.EmbeddedAndNative;
        } else {
            // Builds the prefix of the error message with the same chained-XOR scheme as the other
            // arrays; the unmatched setting value is appended after it.
            char[] messageChars = new char[82];
            messageChars[23] = (char) (0xffffc48f ^ 0xffffc4fa);
            messageChars[10] = (char) (messageChars[23] ^ 0x1a);
            messageChars[27] = (char) (messageChars[10] ^ 0x1d);
            messageChars[39] = (char) (messageChars[27] ^ 0x17);
            messageChars[4] = (char) (messageChars[23] ^ 0x10);
            messageChars[54] = (char) (messageChars[39] ^ 0xb);
            messageChars[35] = (char) (messageChars[4] ^ 0x24);
            messageChars[25] = (char) (messageChars[54] ^ 0x1e);
            messageChars[60] = (char) (messageChars[39] ^ 0xd);
            messageChars[33] = (char) (messageChars[60] ^ 0x1e);
            messageChars[7] = (char) (messageChars[4] ^ 3);
            messageChars[12] = (char) (messageChars[4] ^ 0x4b);
            messageChars[32] = (char) (messageChars[33] ^ 0x1f);
            messageChars[43] = (char) (messageChars[7] ^ 5);
            messageChars[19] = (char) (messageChars[54] ^ 0xa);
            messageChars[64] = (char) (messageChars[60] ^ 9);
            messageChars[22] = (char) (messageChars[35] ^ 0x32);
            messageChars[51] = (char) (messageChars[64] ^ 0x19);
            messageChars[8] = (char) (messageChars[27] ^ 0x52);
            messageChars[13] = (char) (messageChars[54] ^ 0xa);
            messageChars[56] = (char) (messageChars[22] ^ 0x1a);
            messageChars[78] = (char) (messageChars[39] ^ 0x10);
            messageChars[65] = (char) (messageChars[60] ^ 6);
            messageChars[68] = (char) (messageChars[33] ^ 0x18);
            messageChars[81] = (char) (messageChars[8] ^ 0);
            messageChars[52] = (char) (messageChars[35] ^ 0x35);
            messageChars[36] = (char) (messageChars[32] ^ 0x1c);
            messageChars[2] = (char) (messageChars[13] ^ 8);
            messageChars[11] = (char) (messageChars[32] ^ 4);
            messageChars[72] = (char) (messageChars[25] ^ 0x19);
            messageChars[34] = (char) (messageChars[39] ^ 0);
            messageChars[66] = (char) (messageChars[32] ^ 0x49);
            messageChars[75] = (char) (messageChars[43] ^ 0x15);
            messageChars[50] = (char) (messageChars[34] ^ 0);
            messageChars[40] = (char) (messageChars[75] ^ 0x18);
            messageChars[30] = (char) (messageChars[36] ^ 0x14);
            messageChars[24] = (char) (messageChars[43] ^ 0x13);
            messageChars[73] = (char) (messageChars[81] ^ 0x44);
            messageChars[16] = (char) (messageChars[33] ^ 0x18);
            messageChars[62] = (char) (messageChars[13] ^ 0x17);
            messageChars[0] = (char) (messageChars[73] ^ 0x32);
            messageChars[15] = (char) (messageChars[16] ^ 1);
            messageChars[58] = (char) (messageChars[4] ^ 0xb);
            messageChars[18] = (char) (messageChars[62] ^ 0);
            messageChars[48] = (char) (messageChars[66] ^ 0x53);
            messageChars[61] = (char) (messageChars[25] ^ 0x11);
            messageChars[76] = (char) (messageChars[30] ^ 0);
            messageChars[28] = (char) (messageChars[32] ^ 0x1d);
            messageChars[41] = (char) (messageChars[78] ^ 1);
            messageChars[21] = (char) (messageChars[0] ^ 0x78);
            messageChars[53] = (char) (messageChars[15] ^ 0xa);
            messageChars[5] = (char) (messageChars[61] ^ 0x41);
            messageChars[71] = (char) (messageChars[35] ^ 0x2d);
            messageChars[80] = (char) (messageChars[72] ^ 0x53);
            messageChars[67] = (char) (messageChars[66] ^ 0x49);
            messageChars[42] = (char) (messageChars[35] ^ 0x28);
            messageChars[26] = (char) (messageChars[71] ^ 3);
            messageChars[45] = (char) (messageChars[60] ^ 0x1c);
            messageChars[14] = (char) (messageChars[8] ^ 0x41);
            messageChars[3] = (char) (messageChars[73] ^ 0x11);
            messageChars[20] = (char) (messageChars[50] ^ 0xe);
            messageChars[74] = (char) (messageChars[32] ^ 0x49);
            messageChars[29] = (char) (messageChars[75] ^ 0x38);
            messageChars[47] = (char) (messageChars[11] ^ 0x1f);
            messageChars[46] = (char) (messageChars[75] ^ 0x19);
            messageChars[59] = (char) (messageChars[73] ^ 0x44);
            messageChars[79] = (char) (messageChars[11] ^ 8);
            messageChars[57] = (char) (messageChars[5] ^ 0x4f);
            messageChars[38] = (char) (messageChars[7] ^ 0xe);
            messageChars[55] = (char) (messageChars[66] ^ 0x53);
            messageChars[44] = (char) (messageChars[71] ^ 0xd);
            messageChars[37] = (char) (messageChars[35] ^ 0x35);
            messageChars[31] = (char) (messageChars[72] ^ 0x1d);
            messageChars[49] = (char) (messageChars[48] ^ 0x53);
            messageChars[9] = (char) (messageChars[48] ^ 0x10);
            messageChars[69] = (char) (messageChars[19] ^ 0x12);
            messageChars[77] = (char) (messageChars[10] ^ 3);
            messageChars[70] = (char) (messageChars[54] ^ 0xf);
            messageChars[63] = (char) (messageChars[34] ^ 0x45);
            messageChars[6] = (char) (messageChars[32] ^ 6);
            messageChars[17] = (char) (messageChars[35] ^ 0x6f);
            messageChars[1] = (char) (messageChars[81] ^ 0x41);
            Logger.logError(new String(messageChars).intern() + localAuthenticatorMode);
            // Error.PROTOCOL_ERROR reaches the caller of filter as a UafProcessingException, and
            // no filtered list is returned.
            throw new UafProcessingException(Error.PROTOCOL_ERROR);
        }

        return mode;
    }

    /*
     * Builds the characters of the mode setting key from the given seed.
     */
    private char[] keyChars(int seed) {
        // Returns a new 40-char array. Only slot 2 uses the seed directly and every other slot is
        // derived from earlier slots, so a different seed yields a different key of the same
        // length.
        char[] chars = new char[40];
        chars[2] = (char) (0xffff80d8 ^ seed);
        chars[14] = (char) (chars[2] ^ 0x18);
        chars[10] = (char) (chars[14] ^ 0x11);
        chars[38] = (char) (chars[2] ^ 0x1f);
        chars[24] = (char) (chars[10] ^ 0x12);
        chars[22] = (char) (chars[14] ^ 1);
        chars[19] = (char) (chars[38] ^ 6);
        chars[34] = (char) (chars[38] ^ 0x11);
        chars[16] = (char) (chars[24] ^ 6);
        chars[15] = (char) (chars[14] ^ 5);
        chars[36] = (char) (chars[24] ^ 2);
        chars[28] = (char) (chars[24] ^ 2);
        chars[23] = (char) (chars[36] ^ 0x1d);
        chars[11] = (char) (chars[38] ^ 0x19);
        chars[21] = (char) (chars[11] ^ 0xa);
        chars[3] = (char) (chars[38] ^ 0x5c);
        chars[39] = (char) (chars[10] ^ 0x17);
        chars[31] = (char) (chars[21] ^ 0xf);
        chars[9] = (char) (chars[3] ^ 0x5d);
        chars[35] = (char) (chars[10] ^ 5);
        chars[26] = (char) (chars[34] ^ 0x22);
        chars[29] = (char) (chars[31] ^ 6);
        chars[8] = (char) (chars[21] ^ 0x4f);
        chars[5] = (char) (chars[19] ^ 0x15);
        chars[33] = (char) (chars[8] ^ 0x47);
        chars[32] = (char) (chars[11] ^ 0x1f);
        chars[18] = (char) (chars[10] ^ 0x16);
        chars[0] = (char) (chars[16] ^ 0x13);
        chars[13] = (char) (chars[33] ^ 0x1a);
        chars[20] = (char) (chars[18] ^ 0x3c);
        chars[12] = (char) (chars[28] ^ 0x5a);
        chars[25] = (char) (chars[21] ^ 4);
        chars[30] = (char) (chars[20] ^ 0x2b);
        chars[1] = (char) (chars[23] ^ 6);
        chars[7] = (char) (chars[10] ^ 0xa);
        chars[6] = (char) (chars[19] ^ 0x1b);
        chars[4] = (char) (chars[29] ^ 0xc);
        chars[17] = (char) (chars[10] ^ 0xb);
        chars[37] = (char) (chars[21] ^ 0xe);
        chars[27] = (char) (chars[12] ^ 0x5b);
        return chars;
    }
}
