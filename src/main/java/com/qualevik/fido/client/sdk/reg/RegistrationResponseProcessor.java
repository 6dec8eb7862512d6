/*
 * Registers authenticator entries against a registration response that can carry several
 * assertions, one per authenticator. The response's client extensions go to the attestation
 * handler first. Then a first pass decodes and parses each assertion and indexes it by the AAID
 * found in its TLV data. A second pass finds each entry's assertion through its authenticator's
 * AAID, copies the assertion and its key ID onto the entry, logs them and adds the encoded key ID
 * to the assertion repository. Log text comes from key-driven character builders.
 */
package com.qualevik.fido.client.sdk.reg;

import androidx.annotation.NonNull;

import com.qualevik.fido.client.sdk.attestation.HandlerRegistry;
import com.qualevik.fido.client.sdk.authenticators.AssertionRepository;
import com.qualevik.fido.client.sdk.authenticators.AssertionRepositoryImpl;
import com.qualevik.fido.client.sdk.authenticators.AuthResult;
import com.qualevik.fido.client.sdk.model.AuthenticatorRegistrationAssertion;
import com.qualevik.fido.client.sdk.model.RegistrationResponse;
import com.qualevik.fido.client.sdk.tlv.TlvCollection;
import com.qualevik.fido.client.sdk.tlv.TlvElement;
import com.qualevik.fido.client.sdk.tlv.TlvInputStream;
import com.qualevik.fido.client.sdk.tlv.TlvParser;
import com.qualevik.fido.client.sdk.tlv.TlvTag;
import com.qualevik.fido.client.sdk.uaf.UafMessageUtils;
import app.logging.Logger;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class RegistrationResponseProcessor implements RegistrationProcessor<AuthResult> {
    private RegistrationResponse response;
    private AssertionRepository assertionRepository = new AssertionRepositoryImpl();

    /**
     * Both the header and the assertions list of the response are read in registerAll, so they
     * must be present by then.
     */
    RegistrationResponseProcessor(@NonNull RegistrationResponse response) {
        this.response = response;
    }

    // Encoded log text, decoded from the given key
    private static char[] assertionLogPrefix(int key) {
        char[] cs = new char[36];
        // Only the first character takes the key directly, and every other character is chained
        // from it by XOR, so the whole text depends on the key the caller passes.
        cs[15] = (char) (0xffffbbc3 ^ key);
        cs[21] = (char) (cs[15] ^ 0x1a);
        cs[27] = (char) (cs[15] ^ 7);
        cs[10] = (char) (cs[21] ^ 0);
        cs[5] = (char) (cs[10] ^ 0x53);
        cs[18] = (char) (cs[5] ^ 0);
        cs[35] = (char) (cs[27] ^ 0x46);
        cs[32] = (char) (cs[21] ^ 0x16);
        cs[16] = (char) (cs[18] ^ 0x4f);
        cs[9] = (char) (cs[10] ^ 0x1a);
        cs[20] = (char) (cs[27] ^ 0x1d);
        cs[30] = (char) (cs[32] ^ 0xb);
        cs[13] = (char) (cs[21] ^ 0x12);
        cs[25] = (char) (cs[10] ^ 0x1a);
        cs[24] = (char) (cs[32] ^ 0x11);
        cs[4] = (char) (cs[13] ^ 4);
        cs[0] = (char) (cs[25] ^ 0x39);
        cs[1] = (char) (cs[15] ^ 8);
        cs[8] = (char) (cs[35] ^ 0x4f);
        cs[28] = (char) (cs[20] ^ 0x53);
        cs[6] = (char) (cs[1] ^ 0x13);
        cs[19] = (char) (cs[16] ^ 0xe);
        cs[14] = (char) (cs[15] ^ 0x1d);
        cs[26] = (char) (cs[30] ^ 1);
        cs[7] = (char) (cs[1] ^ 4);
        cs[12] = (char) (cs[15] ^ 0x1b);
        cs[31] = (char) (cs[32] ^ 1);
        cs[17] = (char) (cs[32] ^ 0xb);
        cs[11] = (char) (cs[9] ^ 0x1d);
        cs[22] = (char) (cs[4] ^ 0);
        cs[29] = (char) (cs[17] ^ 7);
        cs[3] = (char) (cs[27] ^ 0x1d);
        cs[23] = (char) (cs[5] ^ 0x52);
        cs[2] = (char) (cs[12] ^ 0);
        cs[33] = (char) (cs[12] ^ 0xa);
        cs[34] = (char) (cs[3] ^ 0x53);
        return cs;
    }

    // Encoded log text, decoded from the given key
    private static char[] keyLogPrefix(int key) {
        // Same scheme as above: one character comes from the key, and the rest are XOR chains that
        // depend on assignment order.
        char[] cs = new char[34];
        cs[13] = (char) (0xffffde32 ^ key);
        cs[7] = (char) (cs[13] ^ 0x1c);
        cs[33] = (char) (cs[13] ^ 0x55);
        cs[23] = (char) (cs[7] ^ 6);
        cs[24] = (char) (cs[13] ^ 7);
        cs[11] = (char) (cs[24] ^ 0x52);
        cs[18] = (char) (cs[13] ^ 1);
        cs[30] = (char) (cs[7] ^ 0xc);
        cs[22] = (char) (cs[18] ^ 0);
        cs[19] = (char) (cs[23] ^ 6);
        cs[16] = (char) (cs[33] ^ 0x45);
        cs[9] = (char) (cs[7] ^ 7);
        cs[21] = (char) (cs[18] ^ 0x15);
        cs[10] = (char) (cs[9] ^ 0x1a);
        cs[8] = (char) (cs[16] ^ 0);
        cs[26] = (char) (cs[24] ^ 0x1d);
        cs[31] = (char) (cs[26] ^ 8);
        cs[28] = (char) (cs[19] ^ 0x49);
        cs[14] = (char) (cs[33] ^ 0x54);
        cs[3] = (char) (cs[19] ^ 0xd);
        cs[32] = (char) (cs[33] ^ 0x1a);
        cs[5] = (char) (cs[7] ^ 0xa);
        cs[2] = (char) (cs[32] ^ 0x54);
        cs[17] = (char) (cs[5] ^ 0xd);
        cs[4] = (char) (cs[17] ^ 0x4e);
        cs[0] = (char) (cs[14] ^ 0x36);
        cs[1] = (char) (cs[28] ^ 0x49);
        cs[6] = (char) (cs[16] ^ 9);
        cs[12] = (char) (cs[10] ^ 0x15);
        cs[29] = (char) (cs[16] ^ 0x17);
        cs[20] = (char) (cs[29] ^ 0x11);
        cs[15] = (char) (cs[12] ^ 9);
        cs[27] = (char) (cs[12] ^ 0xf);
        cs[25] = (char) (cs[3] ^ 0x44);
        return cs;
    }

    // Encoded log text, decoded from the given key
    private static char[] keyLogSeparator(int key) {
        char[] cs = new char[13];
        // All thirteen characters follow from this one key-derived character, so a different key
        // changes every character.
        cs[3] = (char) (0x7525 ^ key);
        cs[5] = (char) (cs[3] ^ 0x41);
        cs[7] = (char) (cs[3] ^ 0x41);
        cs[0] = (char) (cs[7] ^ 0x41);
        cs[8] = (char) (cs[5] ^ 6);
        cs[12] = (char) (cs[7] ^ 0x41);
        cs[4] = (char) (cs[0] ^ 0x4d);
        cs[10] = (char) (cs[4] ^ 0x1f);
        cs[2] = (char) (cs[10] ^ 0x1d);
        cs[6] = (char) (cs[3] ^ 0x4e);
        cs[9] = (char) (cs[3] ^ 0x45);
        cs[11] = (char) (cs[4] ^ 0x57);
        cs[1] = (char) (cs[2] ^ 0x1b);
        return cs;
    }

    // Encoded log text, decoded from the given key
    private static char[] assertionLogSeparator(int key) {
        char[] cs = new char[3];
        // The two outer characters are fixed XOR offsets from the middle one.
        cs[1] = (char) (0x28cc ^ key);
        cs[0] = (char) (cs[1] ^ 0x13);
        cs[2] = (char) (cs[1] ^ 0x1a);
        return cs;
    }

    @Override
    public void registerAll(Collection<RegistrationEntry<AuthResult>> entries) throws Exception {
        // Extensions are handed over before any parsing, so they remain set even if a later step
        // throws.
        HandlerRegistry.getHandler().setClientExtensions(response.header.exts);

        TlvParser parser = new TlvParser();
        // Keyed by AAID text; if two assertions carry the same AAID, the later one replaces the
        // earlier.
        Map<String, AssertionEntry> assertions = new HashMap<>();

        // The counter only numbers assertions in the debug log.
        int i = 0;

        for (AuthenticatorRegistrationAssertion assertion: response.assertions) {
            // The constant arithmetic expressions are the keys passed to the builders; changing
            // any of them changes the decoded text.
            String logPrefix = new String(assertionLogPrefix(1375920949 - 508962814 + 115)).intern();
            String logSeparator = new String(assertionLogSeparator(673669097 + 1095682444 - 127)).intern();
            Logger.logDebug(logPrefix + (i++) + logSeparator + assertion.assertion);
            TlvCollection collection = parser.parse(new TlvInputStream((UafMessageUtils
                    .decodeBase64URL(assertion.assertion))), true);
            // An assertion without an AAID tag gives a null element here, and reading its value
            // throws before the assertion is indexed.
            TlvElement el = collection.getElements().get(TlvTag.TAG_AAID.value);
            assertions.put(new String(el.value), new AssertionEntry(assertion, collection
                    .getElements()));
        }

        for (RegistrationEntry<AuthResult> entry: entries) {
            // If no assertion matched this authenticator's AAID, assertionEntry is null and the
            // next line throws; entries already processed stay in the repository.
            AssertionEntry assertionEntry = assertions.get(entry.entry.getAuthResult().getAuthenticator().getAaid());
            entry.assertion = assertionEntry.getAssertion();

            // Reuses the tag map parsed in the first pass, so each assertion is decoded only once.
            TlvElement keyIdElement = assertionEntry.getTagMap().get(TlvTag.TAG_KEYID.value);
            entry.keyId = keyIdElement.value;

            // These keys are computed the same way as in the first loop, each from a fixed
            // arithmetic expression.
            String logPrefix = new String(keyLogPrefix(7859384 - -1580593442 + 109)).intern();
            String logSeparator = new String(keyLogSeparator((0x277af524 ^ 0x1ca98041) - 96)).intern();
            Logger.logDebug(logPrefix + entry.entry.getAuthResult().getAuthenticator().getAaid() + logSeparator
                    + UafMessageUtils.uafEncodeKeyId(entry.keyId));
            // The key ID is stored encoded, the same string that was just logged.
            assertionRepository.addKeyId(entry.entry.getAuthResult().getAuthenticator().getAaid(),
                    UafMessageUtils.uafEncodeKeyId(entry.keyId));
        }
    }

    /**
     * Pairs an assertion with the tag-to-element map parsed from it, so the second pass can read
     * the key ID without parsing again.
     */
    private class AssertionEntry {
        private AuthenticatorRegistrationAssertion assertion;
        private Map<Integer, TlvElement> tagMap;

        AssertionEntry(AuthenticatorRegistrationAssertion assertion, Map<Integer, TlvElement> tagMap) {
            this.assertion = assertion;
            this.tagMap = tagMap;
        }

        public AuthenticatorRegistrationAssertion getAssertion() {
            return assertion;
        }

        public Map<Integer, TlvElement> getTagMap() {
            return tagMap;
        }
    }
}
