/*
 * Keeps an authenticator only if a stored registration links its AAID to one of the requested key
 * ids. configure must run first: it loads the registrations through the session's response
 * handler, using a lookup value taken from the bundle, and throws when no value is supplied. In
 * matches, a bundle flag can exempt authenticators that AuthenticatorStore does not report as
 * embedded or ADOS.
 */
package com.qualevik.fido.client.sdk.matching;

import android.os.Bundle;

import com.qualevik.fido.client.sdk.core.context.SdkSession;
import com.qualevik.fido.client.sdk.model.Authenticator;
import com.qualevik.fido.client.sdk.model.MatchCriteria;

import app.auth.store.AuthenticatorStore;
import app.database.CredentialStore;
import app.database.RecordMetadata;

/**
 * Filters authenticators based on the provided key ids in the match criteria and the stored registrations.
 */
public class KeyIdFilter implements MatchFilter {

    private CredentialStore keyRegistry;
    /**
     * Filled only by configure, and iterated in matches whenever key ids are present. configure
     * must therefore succeed before matching.
     */
    private RecordMetadata[] registrations;

    // Builds an obfuscated string from the given seed
    private static char[] decodeText(int seed) {
        // Every entry after cs[28] is XORed from one assigned earlier, so the order of these lines
        // matters. The 37-char result depends entirely on the seed.
        char[] cs = new char[37];
        cs[28] = (char) (0x7dea ^ seed);
        cs[6] = (char) (cs[28] ^ 0);
        cs[3] = (char) (cs[6] ^ 1);
        cs[7] = (char) (cs[6] ^ 0x1c);
        cs[1] = (char) (cs[7] ^ 0x1e);
        cs[10] = (char) (cs[1] ^ 5);
        cs[14] = (char) (cs[1] ^ 0x1e);
        cs[9] = (char) (cs[7] ^ 0x15);
        cs[18] = (char) (cs[3] ^ 0xe);
        cs[36] = (char) (cs[10] ^ 0x1a);
        cs[23] = (char) (cs[28] ^ 0x2f);
        cs[11] = (char) (cs[6] ^ 0x1d);
        cs[15] = (char) (cs[23] ^ 0x24);
        cs[33] = (char) (cs[36] ^ 7);
        cs[13] = (char) (cs[3] ^ 0xa);
        cs[5] = (char) (cs[11] ^ 0x26);
        cs[31] = (char) (cs[3] ^ 0xc);
        cs[25] = (char) (cs[14] ^ 6);
        cs[35] = (char) (cs[18] ^ 0x13);
        cs[0] = (char) (cs[14] ^ 0x33);
        cs[21] = (char) (cs[33] ^ 2);
        cs[17] = (char) (cs[21] ^ 0x38);
        cs[8] = (char) (cs[35] ^ 0x17);
        cs[4] = (char) (cs[36] ^ 4);
        cs[20] = (char) (cs[28] ^ 7);
        cs[19] = (char) (cs[8] ^ 0x11);
        cs[26] = (char) (cs[36] ^ 0x1b);
        cs[24] = (char) (cs[17] ^ 0x3b);
        cs[12] = (char) (cs[23] ^ 0x35);
        cs[27] = (char) (cs[17] ^ 0x2b);
        cs[16] = (char) (cs[12] ^ 0x10);
        cs[32] = (char) (cs[28] ^ 0xf);
        cs[2] = (char) (cs[11] ^ 0x1f);
        cs[34] = (char) (cs[10] ^ 6);
        cs[22] = (char) (cs[31] ^ 6);
        cs[30] = (char) (cs[9] ^ 0xe);
        cs[29] = (char) (cs[15] ^ 0x11);
        return cs;
    }

    @Override
    public boolean matches(Authenticator authenticator, MatchCriteria matchCriteria, Bundle bundle) {
        boolean match = true;
        // No key id to match against
        if (matchCriteria.keyIDs == null) {
            match = true;
        } else {
            // Defaults to false, so a null bundle, or a bundle without the flag, forces the full
            // key id check.
            boolean skipNonEmbedded = false;
            // When the flag is set, authenticators that are not embedded skip the key id check
            if (bundle != null) {
                String param = new String(decodeText(816895902 + 801089121 - 123)).intern();
                // Bundle.getBoolean returns the given default of false when the key is absent.
                skipNonEmbedded = bundle.getBoolean(param, false);
            }
            // Example: with the flag set, an authenticator that AuthenticatorStore does not report
            // as embedded or ADOS passes without any key id lookup.
            if (skipNonEmbedded && !AuthenticatorStore.getInstance().isEmbeddedOrAdos(authenticator.getAaid())) {
                match = true;
            } else {
                // Will be a match if 1 or more registrations has matched the aaid and key id
                match = false;
                // An empty key id list leaves match false. The inner break exits only the
                // registration loop, so later key ids are still scanned, but match stays true.
                for (String keyId : matchCriteria.keyIDs) {
                    for (RecordMetadata registration : registrations) {
                        // Check if registration exists with the aaid and key id
                        if (registration.getAaid().equals(authenticator.getAaid()) && registration.getKeyId().equals(keyId)) {
                            match = true;
                            break;
                        }
                    }
                }
            }
        }
        return match;
    }

    public void setKeyRegistry(CredentialStore keyRegistry) {
        this.keyRegistry = keyRegistry;
    }

    @Override
    public void configure(Bundle bundle) {
        String lookupValue = null;

        // With a null bundle, lookupValue stays null and the exception branch below runs.
        if (bundle != null) {
            char[] cs = new char[5];
            cs[0] = (char) (0xffff8977 ^ 0xffff8916);
            cs[1] = (char) (cs[0] ^ 0x11);
            cs[3] = (char) (cs[1] ^ 0x39);
            cs[4] = (char) (cs[0] ^ 5);
            cs[2] = (char) (cs[1] ^ 0);
            // The bundle key is built from five XORed chars. A missing key yields the null
            // default.
            lookupValue = bundle.getString(new String(cs).intern(), null);
        }

        if (lookupValue != null) {
            // Replaces any registrations loaded by a previous configure call.
            registrations = SdkSession.getInstance().getCredentialStore().listByName(lookupValue);
        } else {
            // No lookup value means registrations cannot be loaded, so configure fails with a
            // RuntimeException whose message is built from XORed chars.
            char[] cs = new char[29];
            cs[11] = (char) (0xffffa662 ^ 0xffffa607);
            cs[27] = (char) (cs[11] ^ 1);
            cs[14] = (char) (cs[27] ^ 0x16);
            cs[13] = (char) (cs[27] ^ 1);
            cs[19] = (char) (cs[27] ^ 0x44);
            cs[23] = (char) (cs[27] ^ 0x14);
            cs[20] = (char) (cs[19] ^ 0x53);
            cs[9] = (char) (cs[27] ^ 5);
            cs[4] = (char) (cs[9] ^ 5);
            cs[28] = (char) (cs[13] ^ 0x4b);
            cs[12] = (char) (cs[14] ^ 6);
            cs[24] = (char) (cs[9] ^ 0xd);
            cs[6] = (char) (cs[23] ^ 0);
            cs[18] = (char) (cs[11] ^ 0x11);
            cs[17] = (char) (cs[19] ^ 0x4f);
            cs[0] = (char) (cs[20] ^ 0x12);
            cs[7] = (char) (cs[17] ^ 0xe);
            cs[8] = (char) (cs[27] ^ 0x16);
            cs[25] = (char) (cs[9] ^ 8);
            cs[15] = (char) (cs[17] ^ 0x4f);
            cs[26] = (char) (cs[4] ^ 1);
            cs[3] = (char) (cs[4] ^ 0x2d);
            cs[21] = (char) (cs[27] ^ 0x11);
            cs[5] = (char) (cs[25] ^ 0x49);
            cs[1] = (char) (cs[17] ^ 0x1f);
            cs[22] = (char) (cs[24] ^ 0x1c);
            cs[16] = (char) (cs[23] ^ 0x1e);
            cs[10] = (char) (cs[3] ^ 0x24);
            cs[2] = (char) (cs[11] ^ 0x15);
            String msg = new String(cs).intern();
            throw new RuntimeException(msg);
        }
    }

}
