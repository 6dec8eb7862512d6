/*
 * Turns the authenticator's sign response into per-session assertions and records which key each
 * authenticator signed with. For every session in a batch, onAssertions copies the assertion,
 * scheme and extensions from the one stored ASM response onto the session. It then
 * base64url-decodes the assertion, parses it as TLV, and passes the parsed elements, keyed by the
 * AAID found inside them, to the account selector. Finally the encoded key ID from the same TLV
 * data is stored in the repository under the AAID of the session's authenticator. The response,
 * selector and repository are set at construction and shared by every session processed.
 */
package com.qualevik.fido.client.sdk.auth;

import app.logging.Logger;
import com.qualevik.fido.client.sdk.authenticators.AssertionRepository;
import com.qualevik.fido.client.sdk.authenticators.AssertionRepositoryImpl;
import com.qualevik.fido.client.sdk.authenticators.AuthResult;
import com.qualevik.fido.client.sdk.model.AuthenticateAsmResponse;
import com.qualevik.fido.client.sdk.model.AuthenticateOut;
import com.qualevik.fido.client.sdk.model.AuthenticatorSignAssertion;
import com.qualevik.fido.client.sdk.tlv.TlvCollection;
import com.qualevik.fido.client.sdk.tlv.TlvElement;
import com.qualevik.fido.client.sdk.tlv.TlvInputStream;
import com.qualevik.fido.client.sdk.tlv.TlvParser;
import com.qualevik.fido.client.sdk.tlv.TlvTag;
import com.qualevik.fido.client.sdk.uaf.UafMessageUtils;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * Fields are never reassigned after construction, so one instance can handle several batches, each
 * reading the same asmResponse.
 */
public class SignAssertionCallback implements ResponseHandler<AuthResult> {

    /**
     * Each callback gets its own repository instance here, and every key ID found in onAssertions
     * is added to it.
     */
    private AssertionRepository repository = new AssertionRepositoryImpl();
    /**
     * The single ASM response whose assertion is attached to every session in a batch. It must be
     * non-null with non-null responseData, since onAssertions dereferences both.
     */
    private AuthenticateAsmResponse asmResponse;
    private AccountSelector accountSelector;

    /**
     * Package-private, so only code in this package creates callbacks. Both arguments are stored
     * as given, with no null check.
     */
    SignAssertionCallback(AuthenticateAsmResponse authAsmRsp, AccountSelector accountSelector){
        this.asmResponse = authAsmRsp;
        this.accountSelector = accountSelector;
    }

    @Override
    public void onAssertions(Collection<AuthenticatorInput<AuthResult>> requestBatch) throws Exception {

        // Sessions are processed one at a time in iteration order. An exception from decoding,
        // parsing or the repository ends the loop, and sessions handled before it stay recorded
        // and stored.
        for(AuthenticatorInput authenticatorSession: requestBatch){

            AuthenticatorSignAssertion authenticatorSignAssertion = new AuthenticatorSignAssertion();
            // Every session receives an assertion built from the same response, so in a batch of
            // three sessions all three carry identical assertion text, scheme and extensions.
            AuthenticateAsmResponse authAsmRsp = asmResponse;
            AuthenticateOut authResponseData = authAsmRsp.responseData;
            authenticatorSignAssertion.assertion = authResponseData.assertion;
            authenticatorSignAssertion.assertionScheme = authResponseData.assertionScheme;
            authenticatorSignAssertion.exts = authAsmRsp.exts;
            // The assertion is set on the session before parsing, so the session holds it even if
            // parsing later throws.
            authenticatorSession.assertion = authenticatorSignAssertion;

            TlvParser parser = new TlvParser();
            // A new map is made for each session, so each recordAccount call sees exactly one
            // entry rather than the whole batch.
            Map<String, SignedAssertionResult> assertionResultMap = new HashMap<String, SignedAssertionResult>();

            // Log texts are assembled at runtime from XOR-encoded characters
            char[] assertionPrefix = new char[22];
            // Each entry is derived from entries already set, so these assignments must stay in
            // this order. The finished text prefixes the raw assertion in the debug log.
            assertionPrefix[11] = (char) (0xffff9d68 ^ 0xffff9d09);
            assertionPrefix[15] = (char) (assertionPrefix[11] ^ 0x13);
            assertionPrefix[19] = (char) (assertionPrefix[15] ^ 0x1c);
            assertionPrefix[17] = (char) (assertionPrefix[15] ^ 0x1b);
            assertionPrefix[16] = (char) (assertionPrefix[11] ^ 0x15);
            assertionPrefix[6] = (char) (assertionPrefix[11] ^ 0x12);
            assertionPrefix[20] = (char) (assertionPrefix[16] ^ 0x4e);
            assertionPrefix[14] = (char) (assertionPrefix[16] ^ 0x11);
            assertionPrefix[21] = (char) (assertionPrefix[14] ^ 0x45);
            assertionPrefix[4] = (char) (assertionPrefix[6] ^ 0x16);
            assertionPrefix[9] = (char) (assertionPrefix[21] ^ 0x4e);
            assertionPrefix[13] = (char) (assertionPrefix[21] ^ 0x53);
            assertionPrefix[12] = (char) (assertionPrefix[11] ^ 0x12);
            assertionPrefix[10] = (char) (assertionPrefix[14] ^ 0x45);
            assertionPrefix[8] = (char) (assertionPrefix[14] ^ 2);
            assertionPrefix[2] = (char) (assertionPrefix[13] ^ 1);
            assertionPrefix[18] = (char) (assertionPrefix[17] ^ 6);
            assertionPrefix[3] = (char) (assertionPrefix[13] ^ 0);
            assertionPrefix[5] = (char) (assertionPrefix[13] ^ 0x53);
            assertionPrefix[1] = (char) (assertionPrefix[3] ^ 0x12);
            assertionPrefix[0] = (char) (assertionPrefix[18] ^ 0x3f);
            assertionPrefix[7] = (char) (assertionPrefix[14] ^ 0xc);
            Logger.logDebug(new String(assertionPrefix).intern() + authenticatorSignAssertion.assertion);

            // The assertion is base64url text, and decoding it yields the TLV bytes that the
            // parser reads.
            TlvInputStream tlvIn = new TlvInputStream(UafMessageUtils.decodeBase64URL(authenticatorSignAssertion.assertion));
            TlvCollection tlvCollection = parser.parse(tlvIn, false);

            // Key the result by the AAID carried in the assertion's TLV data
            TlvElement aaidTlv = tlvCollection.getElements().get(Integer.valueOf(TlvTag.TAG_AAID.value));
            // The AAID element must be present, because a missing tag makes aaidTlv null and this
            // dereference throws. Its bytes become a String using the platform default charset.
            String aaidVal = new String(aaidTlv.value);
            // The result keeps the assertion together with every parsed TLV element, so the
            // selector can read any tag later.
            SignedAssertionResult signedAssertionResult =  new SignedAssertionResult(authenticatorSignAssertion, tlvCollection.getElements());

            assertionResultMap.put(aaidVal, signedAssertionResult);

            // Called once per session, before the key ID is logged and stored.
            accountSelector.recordAccount(assertionResultMap);

            // Built the same way as the earlier prefix, with each entry depending on ones set
            // before it. Together with the next array it labels the AAID and key ID in one debug
            // line.
            char[] aaidPrefix = new char[32];
            aaidPrefix[12] = (char) (0x3d88 ^ 0x3de0);
            aaidPrefix[14] = (char) (aaidPrefix[12] ^ 6);
            aaidPrefix[0] = (char) (aaidPrefix[12] ^ 0x2a);
            aaidPrefix[8] = (char) (aaidPrefix[0] ^ 0x62);
            aaidPrefix[29] = (char) (aaidPrefix[0] ^ 0x2a);
            aaidPrefix[17] = (char) (aaidPrefix[29] ^ 0xb);
            aaidPrefix[18] = (char) (aaidPrefix[8] ^ 0x41);
            aaidPrefix[25] = (char) (aaidPrefix[0] ^ 0x62);
            aaidPrefix[3] = (char) (aaidPrefix[0] ^ 0x26);
            aaidPrefix[11] = (char) (aaidPrefix[25] ^ 0x54);
            aaidPrefix[9] = (char) (aaidPrefix[29] ^ 9);
            aaidPrefix[5] = (char) (aaidPrefix[18] ^ 0x20);
            aaidPrefix[10] = (char) (aaidPrefix[25] ^ 0x55);
            aaidPrefix[7] = (char) (aaidPrefix[12] ^ 0x25);
            aaidPrefix[20] = (char) (aaidPrefix[8] ^ 0x4f);
            aaidPrefix[22] = (char) (aaidPrefix[18] ^ 0x41);
            aaidPrefix[30] = (char) (aaidPrefix[9] ^ 0x5b);
            aaidPrefix[1] = (char) (aaidPrefix[9] ^ 8);
            aaidPrefix[16] = (char) (aaidPrefix[9] ^ 8);
            aaidPrefix[19] = (char) (aaidPrefix[11] ^ 0);
            aaidPrefix[23] = (char) (aaidPrefix[12] ^ 7);
            aaidPrefix[31] = (char) (aaidPrefix[18] ^ 0x41);
            aaidPrefix[13] = (char) (aaidPrefix[23] ^ 0xa);
            aaidPrefix[27] = (char) (aaidPrefix[1] ^ 0x1c);
            aaidPrefix[28] = (char) (aaidPrefix[11] ^ 0);
            aaidPrefix[21] = (char) (aaidPrefix[5] ^ 0x33);
            aaidPrefix[26] = (char) (aaidPrefix[28] ^ 0x15);
            aaidPrefix[6] = (char) (aaidPrefix[22] ^ 0x73);
            aaidPrefix[4] = (char) (aaidPrefix[22] ^ 0);
            aaidPrefix[2] = (char) (aaidPrefix[28] ^ 0x1a);
            aaidPrefix[24] = (char) (aaidPrefix[25] ^ 0x4e);
            aaidPrefix[15] = (char) (aaidPrefix[18] ^ 0x15);
            String aaidPrefixText = new String(aaidPrefix).intern();
            // This AAID comes from the session's authenticator, not from the TLV data used as the
            // map key above, and the two are not compared.
            String aaid = authenticatorSession.entry.getAuthResult().getAuthenticator().getAaid();
            char[] accountPrefix = new char[13];
            accountPrefix[5] = (char) (0x3dd2 ^ 0x3db3);
            accountPrefix[12] = (char) (accountPrefix[5] ^ 0x41);
            accountPrefix[10] = (char) (accountPrefix[12] ^ 0x52);
            accountPrefix[2] = (char) (accountPrefix[12] ^ 0x4f);
            accountPrefix[0] = (char) (accountPrefix[10] ^ 0x52);
            accountPrefix[7] = (char) (accountPrefix[10] ^ 0x13);
            accountPrefix[3] = (char) (accountPrefix[2] ^ 0x4f);
            accountPrefix[11] = (char) (accountPrefix[10] ^ 0x48);
            accountPrefix[9] = (char) (accountPrefix[2] ^ 0xa);
            accountPrefix[6] = (char) (accountPrefix[11] ^ 0x54);
            accountPrefix[1] = (char) (accountPrefix[3] ^ 0x54);
            accountPrefix[4] = (char) (accountPrefix[3] ^ 0x4d);
            accountPrefix[8] = (char) (accountPrefix[0] ^ 0x47);
            // The KEYID element must be present, or reading its value here throws before anything
            // is stored for this session.
            Logger.logDebug(aaidPrefixText + aaid + new String(accountPrefix).intern() + UafMessageUtils.uafEncodeKeyId(tlvCollection.getElements().get(TlvTag.TAG_KEYID.value).value));

            // The key ID bytes are encoded again with uafEncodeKeyId, the same conversion used in
            // the log line. The result is stored under the session authenticator's AAID.
            repository.addKeyId(authenticatorSession.entry.getAuthResult().getAuthenticator().getAaid(), UafMessageUtils.uafEncodeKeyId(tlvCollection.getElements().get(TlvTag.TAG_KEYID.value).value));
        }

    }
}
