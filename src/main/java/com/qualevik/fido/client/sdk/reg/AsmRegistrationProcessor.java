/*
 * Registers authenticator entries against one ASM registration response by decoding its base64url
 * assertion, parsing it as TLV and reading the key ID element. The same response assertion is
 * parsed again for every entry, so every entry receives the same key ID and an equal registration
 * assertion built from the response's data, scheme and extensions. The AAID and encoded key ID of
 * each entry are logged and then recorded in the assertion repository.
 */
package com.qualevik.fido.client.sdk.reg;

import com.qualevik.fido.client.sdk.authenticators.AssertionRepository;
import com.qualevik.fido.client.sdk.authenticators.AssertionRepositoryImpl;
import com.qualevik.fido.client.sdk.authenticators.AuthResult;
import com.qualevik.fido.client.sdk.model.AuthenticatorRegistrationAssertion;
import com.qualevik.fido.client.sdk.model.RegisterAsmResponse;
import com.qualevik.fido.client.sdk.tlv.TlvCollection;
import com.qualevik.fido.client.sdk.tlv.TlvElement;
import com.qualevik.fido.client.sdk.tlv.TlvInputStream;
import com.qualevik.fido.client.sdk.tlv.TlvParser;
import com.qualevik.fido.client.sdk.tlv.TlvTag;
import com.qualevik.fido.client.sdk.uaf.UafMessageUtils;
import app.logging.Logger;

import java.util.Collection;

public class AsmRegistrationProcessor implements RegistrationProcessor<AuthResult> {

    private RegisterAsmResponse response;
    /**
     * Each processor gets its own repository object, and key IDs are added to it one entry at a
     * time inside the loop.
     */
    private AssertionRepository assertionRepository = new AssertionRepositoryImpl();

    /**
     * The response must have responseData filled in before registerAll runs, because its assertion
     * and scheme are read for every entry.
     */
    AsmRegistrationProcessor(RegisterAsmResponse response) {
        this.response = response;
    }

    @Override
    public void registerAll(Collection<RegistrationEntry<AuthResult>> entries) throws Exception {

        // An empty collection does no parsing and adds nothing to the repository.
        for (RegistrationEntry<AuthResult> entry: entries) {
            TlvParser parser = new TlvParser();
            TlvInputStream stream = new TlvInputStream(UafMessageUtils
                    .decodeBase64URL(response.responseData.assertion));
            TlvCollection collection = parser.parse(stream, true);
            // If the parsed assertion has no key ID tag, el is null and reading its value throws,
            // which stops the loop; entries handled before that stay stored in the repository.
            TlvElement el = collection.getElements().get(TlvTag.TAG_KEYID.value);
            entry.keyId = el.value;

            //Update assertion
            AuthenticatorRegistrationAssertion assertion = new AuthenticatorRegistrationAssertion();
            // The stored assertion is the original base64url text, not the decoded TLV bytes that
            // were parsed above.
            assertion.assertion = response.responseData.assertion;
            assertion.assertionScheme = response.responseData.assertionScheme;
            assertion.exts = response.exts;
            entry.assertion = assertion;

            // Log text is stored as encoded characters
            char[] cs = new char[31];
            // Each character is derived by XOR from one assigned on an earlier line, so these
            // assignments depend on their order and must not be rearranged.
            cs[11] = (char) (0x1f7f ^ 0x1f0b);
            cs[18] = (char) (cs[11] ^ 0x15);
            cs[3] = (char) (cs[11] ^ 0x10);
            cs[10] = (char) (cs[11] ^ 1);
            cs[30] = (char) (cs[18] ^ 0x41);
            cs[4] = (char) (cs[3] ^ 0x44);
            cs[25] = (char) (cs[3] ^ 0x44);
            cs[14] = (char) (cs[11] ^ 0x1a);
            cs[0] = (char) (cs[14] ^ 0x2c);
            cs[13] = (char) (cs[14] ^ 0xb);
            cs[27] = (char) (cs[3] ^ 1);
            cs[7] = (char) (cs[0] ^ 0xf);
            cs[23] = (char) (cs[27] ^ 0xa);
            cs[16] = (char) (cs[27] ^ 0xc);
            cs[9] = (char) (cs[14] ^ 0xf);
            cs[12] = (char) (cs[4] ^ 0x48);
            cs[6] = (char) (cs[12] ^ 0x3b);
            cs[29] = (char) (cs[6] ^ 0x69);
            cs[1] = (char) (cs[6] ^ 0x3a);
            cs[26] = (char) (cs[25] ^ 0x52);
            cs[22] = (char) (cs[12] ^ 0x48);
            cs[15] = (char) (cs[22] ^ 0x54);
            cs[8] = (char) (cs[14] ^ 0x4e);
            cs[17] = (char) (cs[4] ^ 0x43);
            cs[20] = (char) (cs[11] ^ 0x1b);
            cs[5] = (char) (cs[25] ^ 0x61);
            cs[28] = (char) (cs[0] ^ 0x25);
            cs[24] = (char) (cs[8] ^ 0x4e);
            cs[2] = (char) (cs[24] ^ 0);
            cs[19] = (char) (cs[13] ^ 0x11);
            cs[21] = (char) (cs[17] ^ 0x11);
            String logPrefix = new String(cs).intern();

            char[] cs1 = new char[13];
            cs1[2] = (char) (0x7f7e ^ 0x7f11);
            cs1[3] = (char) (cs1[2] ^ 0x4f);
            cs1[8] = (char) (cs1[2] ^ 8);
            cs1[0] = (char) (cs1[8] ^ 0x47);
            cs1[6] = (char) (cs1[8] ^ 9);
            cs1[9] = (char) (cs1[8] ^ 2);
            cs1[4] = (char) (cs1[3] ^ 0x4d);
            cs1[12] = (char) (cs1[0] ^ 0);
            cs1[7] = (char) (cs1[3] ^ 0x41);
            cs1[10] = (char) (cs1[3] ^ 0x52);
            cs1[5] = (char) (cs1[7] ^ 0);
            cs1[11] = (char) (cs1[2] ^ 0x55);
            cs1[1] = (char) (cs1[3] ^ 0x54);
            String logSeparator = new String(cs1).intern();

            // The logged key ID goes through the same encoding that is stored in the repository,
            // so the log matches the stored value.
            Logger.logDebug(
                logPrefix + entry.entry.getAuthResult().getAuthenticator().getAaid() +
                logSeparator +
                UafMessageUtils.uafEncodeKeyId(entry.keyId));
            // The repository receives the encoded form of the key ID, keyed by the authenticator's
            // AAID.
            assertionRepository.addKeyId(entry.entry.getAuthResult().getAuthenticator().getAaid(),
                    UafMessageUtils.uafEncodeKeyId(entry.keyId));

        }
    }

}
