/*
 * Builds an Android Bundle extension that lists the AAID and a public-key algorithm/encoding value
 * for each registration made by an intent-based authenticator. handleResponse first checks that
 * the operation state is an AuthenticatorSession with groups. It then checks that a settings
 * switch, read through the SettingsStore captured at construction, parses as true, and only then
 * calls toExtensionJson. toExtensionJson walks session.groups and session.results by a shared
 * index and, for each RegistrationEntry, asks getAssertionInfoValue to pull a 16-bit value out of
 * the Base64 TLV assertion. The switch key and the Bundle key are computed at call time by
 * decodeBlockA and decodeBlockB from fixed integer arguments.
 */
package com.qualevik.fido.client.sdk.attestation;

import android.os.Bundle;
import android.util.Base64;

import com.qualevik.fido.client.sdk.authenticators.AuthenticatorEntry;
import com.qualevik.fido.client.sdk.authenticators.AuthenticatorSession;
import com.qualevik.fido.client.sdk.authenticators.UafOperationState;
import com.qualevik.fido.client.sdk.model.AuthenticatorExt;
import com.qualevik.fido.client.sdk.model.AuthenticatorRegistrationAssertion;
import com.qualevik.fido.client.sdk.reg.RegistrationEntry;
import com.qualevik.fido.client.sdk.tlv.TlvCollection;
import com.qualevik.fido.client.sdk.tlv.TlvInputStream;
import com.qualevik.fido.client.sdk.tlv.TlvParser;
import com.qualevik.fido.client.sdk.tlv.TlvTag;
import com.google.gson.Gson;

import app.logging.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * Implementation of the extension provider interface {@link ExtensionProvider}
 * that describes the registered authenticators.
 */
public class AuthenticatorExtProvider implements BundleProvider {
	
	/**
	 * Assigned once in the constructor from HandlerRegistry.getHandler() and never reassigned;
	 * handleResponse dereferences it without a null check to read the switch.
	 */
	private SettingsStore settings;

	/**
	 * Creates a new authenticator extension provider
	 */
	public AuthenticatorExtProvider() {
		super();
		this.settings = HandlerRegistry.getHandler();
	}

	
	/**
	 * Returns null unless every check passes, so callers must treat null as no extension; a
	 * returned Bundle holds exactly one string entry.
	 */
	@Override
	public Bundle handleResponse(UafOperationState request) {
		Bundle result = null;
		
		// Only an AuthenticatorSession is handled.
		if (request != null && request instanceof AuthenticatorSession) {
			
			AuthenticatorSession  session = (AuthenticatorSession)request;
			
			// Null-check that we actually have a session state to refer to.
			if (session.groups != null) {
				
				// This is the key that the control switch is looked up with.
				String cfgKey = new String(decodeBlockA(1976094609 - 588544329 - 32)).intern();
				
				// This is the default value used when the switch is not set.
				char[] cfgOnChars = new char[5];
				// Index 4 is set first and the other entries are XORed from it or from index 2, so
				// index 2 must be assigned before indices 1 and 0 read it; changing any constant
				// changes how an unset switch behaves.
				cfgOnChars[4] = (char) (0xfffff663 ^ 0xfffff606);
				cfgOnChars[2] = (char) (cfgOnChars[4] ^ 9);
				cfgOnChars[1] = (char) (cfgOnChars[2] ^ 0xd);
				cfgOnChars[3] = (char) (cfgOnChars[4] ^ 0x16);
				cfgOnChars[0] = (char) (cfgOnChars[2] ^ 0xa);
				String cfgOn = new String(cfgOnChars).intern();
				
				// Must be switched on to do this.
				if (Boolean.parseBoolean(settings.getExtensionValue(cfgKey, cfgOn))) {
					// Boolean.parseBoolean yields true only for the text true in any letter case,
					// so any other stored value, or a null from the store, leaves result null.
					result = new Bundle();
					// The value is the JSON array from toExtensionJson, which can throw a
					// RuntimeException out of getAssertionInfoValue; in that case no Bundle is
					// returned and the exception reaches the caller.
					result.putString(new String(decodeBlockB(289061116 - -1793116402 - 89)).intern(), toExtensionJson(session));
				}
			}
		}
		
		return result;
	}

	/**
	 * Called to convert the authenticator sesssion state into the extension 
	 * json.
	 * @param session The authenticator session to generate extension json for.
	 * 
	 * @return The string containing the authentictor extension json.
	 */
	private String toExtensionJson(AuthenticatorSession session) {
        // Index i addresses both session.groups and session.results, so results must have an entry
        // at every index whose group is intent-based; groups of any other type are skipped without
        // touching results.
        List<AuthenticatorExt> aeList = new ArrayList<>();
				
		for (int i = 0; i < session.groups.size(); i++) {
			AuthenticatorEntry.AuthenticatorType authType = session.groups.get(i).getManager().getType();
			if (authType == AuthenticatorEntry.AuthenticatorType.ClientWithIntentInterface ||
					authType == AuthenticatorEntry.AuthenticatorType.AsmWithIntentInterface) {
				
				List<RegistrationEntry> reList = session.results.get(i).getItems();
				
				for (RegistrationEntry re : reList) {
					// The AAID comes from each entry's auth result and the algorithm value from
					// that entry's own assertion, so each registration adds exactly one
					// AuthenticatorExt, in group order and then list order.
					AuthenticatorExt ae = new AuthenticatorExt(re.entry.getAuthResult().getAuthenticator().getAaid());
					ae.setPublicKeyAlgAndEncoding(getAssertionInfoValue(re.assertion));
					aeList.add(ae);
				}
			}
		}
		
        AuthenticatorExt[] aeArray = aeList.toArray(new AuthenticatorExt[aeList.size()]);

        // Gson writes the array as a JSON array; when no group is intent-based or no registrations
        // exist, the output is the empty array [].
        return new Gson().toJson(aeArray);		
	}

	/**
	 * Decodes the assertion as URL-safe Base64, parses it as TLV, then combines bytes 5 and 6 of
	 * the TAG_ASSERTION_INFO element, low byte first; for example, bytes 0x02 and 0x01 give 2 +
	 * 1*256 = 258.
	 */
	private short getAssertionInfoValue(AuthenticatorRegistrationAssertion authenticatorRegistrationAssertion) {
		byte[] value = Base64.decode(authenticatorRegistrationAssertion.assertion, Base64.URL_SAFE);
        TlvParser tlvParser = new TlvParser();
        TlvInputStream tlvInputStream = new TlvInputStream(value);
        TlvCollection tlvCollection;
        // Any parse failure is logged and rethrown unchecked with the original exception as its
        // cause, so it aborts the whole extension rather than skipping one entry.
        try {
            tlvCollection = tlvParser.parse(tlvInputStream, true);
        } catch (Exception e) {
            // The message is seeded at index 28, and every other index is XORed from an entry
            // assigned above it, so the order of these assignments cannot change freely.
            char[] msgChars = new char[31];
            msgChars[28] = (char) (0xffff9605 ^ 0xffff966a);
            msgChars[10] = (char) (msgChars[28] ^ 8);
            msgChars[20] = (char) (msgChars[28] ^ 0x4f);
            msgChars[9] = (char) (msgChars[28] ^ 0xa);
            msgChars[2] = (char) (msgChars[28] ^ 0x19);
            msgChars[1] = (char) (msgChars[10] ^ 9);
            msgChars[18] = (char) (msgChars[10] ^ 8);
            msgChars[7] = (char) (msgChars[20] ^ 0);
            msgChars[24] = (char) (msgChars[9] ^ 0);
            msgChars[22] = (char) (msgChars[9] ^ 0x16);
            msgChars[12] = (char) (msgChars[22] ^ 0);
            msgChars[8] = (char) (msgChars[18] ^ 0x1d);
            msgChars[19] = (char) (msgChars[7] ^ 0x4e);
            msgChars[29] = (char) (msgChars[20] ^ 0x4e);
            msgChars[27] = (char) (msgChars[7] ^ 0x49);
            msgChars[30] = (char) (msgChars[18] ^ 0x41);
            msgChars[25] = (char) (msgChars[20] ^ 0x52);
            msgChars[6] = (char) (msgChars[25] ^ 0x16);
            msgChars[11] = (char) (msgChars[22] ^ 0x1a);
            msgChars[16] = (char) (msgChars[20] ^ 0x54);
            msgChars[13] = (char) (msgChars[7] ^ 0x54);
            msgChars[23] = (char) (msgChars[25] ^ 1);
            msgChars[0] = (char) (msgChars[7] ^ 0x69);
            msgChars[26] = (char) (msgChars[11] ^ 0x1d);
            msgChars[4] = (char) (msgChars[28] ^ 3);
            msgChars[21] = (char) (msgChars[20] ^ 0x41);
            msgChars[3] = (char) (msgChars[0] ^ 0x28);
            msgChars[15] = (char) (msgChars[6] ^ 5);
            msgChars[14] = (char) (msgChars[3] ^ 0x13);
            msgChars[5] = (char) (msgChars[9] ^ 0xc);
            msgChars[17] = (char) (msgChars[9] ^ 0xc);
            String msg = new String(msgChars).intern();
            Logger.logError(msg);
            throw new RuntimeException(msg, e);
        }

        // Little-endian 16-bit value at offset 5 of the assertion info.
        byte[] tlvValue = tlvCollection.getElements().get(TlvTag.TAG_ASSERTION_INFO.value).value;
        // The element value needs at least seven bytes; a shorter one raises
        // ArrayIndexOutOfBoundsException, which nothing here catches.
        return (short) (tlvValue[5] + tlvValue[6]*256);

	}

	/**
	 * Fills a 34-char buffer from num alone: dex3 is num XORed with a fixed mask, and every other
	 * local is an XOR chain rooted at dex3. The result is the key the switch is stored under, so
	 * changing num or any constant makes stored switch values unreachable.
	 */
	private char[] decodeBlockA(int num) {
		final char[] buf = new char[34];

		int dex3, dex5, dex2, dex27, dex19, dex9, dex14, dex18, dex31, dex23, dex8, dex32, dex6 , dex0, dex30, dex20, dex26, dex10, dex29, dex15, dex24, dex4, dex21, dex33, dex13, dex1, dex17, dex28, dex12, dex22, dex11, dex16, dex7, dex25;

		// Each local reads only locals assigned above it, so moving a line above the one it
		// depends on changes the result.
		dex3 = 0x5606 ^ num;
		dex5 = dex3 ^ 0x4f;
		dex2 = dex5 ^ 12;
		dex27 = dex2 ^ 8;
		dex19 = dex27 ^ 17;
		dex9 = dex3 ^ 93;
		dex14 = dex5 ^ 20;
		dex18 = dex27 ^ 11;
		dex31 = dex3 ^ 79;
		dex23 = dex19 ^ 0;
		dex8 = dex18 ^ 64;
		dex32 = dex19 ^ 0;
		dex6 = dex14 ^ 26;
		dex0 = dex14 ^ 22;
		dex30 = dex23 ^ 16;
		dex20 = dex5 ^ 8;
		dex26 = dex14 ^ 56;
		dex10 = dex20 ^ 13;
		dex29 = dex5 ^ 0;
		dex15 = dex29 ^ 21;
		dex24 = dex32 ^ 27;
		dex4 = dex5 ^ 5;
		dex21 = dex14 ^ 22;
		dex33 = dex24 ^ 14;
		dex13 = dex31 ^ 0;
		dex1 = dex23 ^ 27;
		dex17 = dex23 ^ 17;
		dex28 = dex20 ^ 29;
		dex12 = dex4 ^ 74;
		dex22 = dex10 ^ 5;
		dex11 = dex28 ^ 31;
		dex16 = dex30 ^ 12;
		dex7 = dex26 ^ 35;
		dex25 = dex13 ^ 19;

        // Each of the 34 slots, 0 through 33, is written once; the write order differs from index
        // order but does not affect the buffer.
        buf[3] = (char) dex3;
        buf[5] = (char) dex5;
        buf[2] = (char) dex2;
        buf[27] = (char) dex27;
        buf[19] = (char) dex19;
        buf[9] = (char) dex9;
        buf[14] = (char) dex14;
        buf[18] = (char) dex18;
        buf[31] = (char) dex31;
        buf[23] = (char) dex23;
        buf[8] = (char) dex8;
        buf[32] = (char) dex32;
        buf[6] = (char) dex6;
        buf[0] = (char) dex0;
        buf[30] = (char) dex30;
        buf[20] = (char) dex20;
        buf[26] = (char) dex26;
        buf[10] = (char) dex10;
        buf[29] = (char) dex29;
        buf[15] = (char) dex15;
        buf[24] = (char) dex24;
        buf[4] = (char) dex4;
        buf[21] = (char) dex21;
        buf[33] = (char) dex33;
        buf[13] = (char) dex13;
        buf[1] = (char) dex1;
        buf[17] = (char) dex17;
        buf[28] = (char) dex28;
        buf[12] = (char) dex12;
        buf[22] = (char) dex22;
        buf[11] = (char) dex11;
        buf[16] = (char) dex16;
        buf[7] = (char) dex7;
        buf[25] = (char) dex25;


		return buf;
	}

	/**
	 * Uses the same XOR-chain scheme as decodeBlockA, over 43 chars rooted at dex17; the result is
	 * the Bundle key that handleResponse writes, so whatever reads the extension depends on these
	 * constants.
	 */
	private char[] decodeBlockB(int num) {
		final char[] buf = new char[43];

		int dex17, dex20, dex2, dex6, dex9, dex29, dex4, dex10, dex27, dex5, dex41, dex25, dex21, dex7, dex28, dex38, dex23, dex0, dex13, dex19, dex15, dex36, dex33, dex34, dex14, dex3, dex11, dex32, dex35, dex12, dex30, dex22, dex26, dex40, dex16, dex8, dex39, dex1, dex18, dex37, dex31, dex42, dex24;

		dex17 = 0xffff81fa ^ num;
		dex20 = dex17 ^ 10;
		dex2 = dex17 ^ 2;
		dex6 = dex17 ^ 0;
		dex9 = dex20 ^ 22;
		dex29 = dex20 ^ 12;
		dex4 = dex9 ^ 23;
		dex10 = dex20 ^ 1;
		dex27 = dex4 ^ 10;
		dex5 = dex10 ^ 5;
		dex41 = dex10 ^ 16;
		dex25 = dex10 ^ 12;
		dex21 = dex5 ^ 79;
		dex7 = dex21 ^ 64;
		dex28 = dex10 ^ 16;
		dex38 = dex20 ^ 4;
		dex23 = dex28 ^ 1;
		dex0 = dex10 ^ 7;
		dex13 = dex25 ^ 26;
		dex19 = dex0 ^ 16;
		dex15 = dex17 ^ 28;
		dex36 = dex7 ^ 11;
		dex33 = dex38 ^ 14;
		dex34 = dex29 ^ 27;
		dex14 = dex27 ^ 11;
		dex3 = dex33 ^ 65;
		dex11 = dex4 ^ 15;
		dex32 = dex25 ^ 28;
		dex35 = dex20 ^ 40;
		dex12 = dex11 ^ 69;
		dex30 = dex33 ^ 12;
		dex22 = dex21 ^ 79;
		dex26 = dex30 ^ 6;
		dex40 = dex29 ^ 8;
		dex16 = dex9 ^ 3;
		dex8 = dex40 ^ 79;
		dex39 = dex0 ^ 7;
		dex1 = dex39 ^ 0x0b;
		dex18 = dex11 ^ 5;
		dex37 = dex26 ^ 17;
		dex31 = dex1 ^ 0x0e;
		dex42 = dex36 ^ 4;
		dex24 = dex26 ^ 17;

        // The buffer is filled from the locals above; slots 6 and 17 hold the same char because
        // dex6 is dex17 XOR 0.
        buf[17] = (char) dex17;
        buf[20] = (char) dex20;
        buf[2] = (char) dex2;
        buf[6] = (char) dex6;
        buf[9] = (char) dex9;
        buf[29] = (char) dex29;
        buf[4] = (char) dex4;
        buf[10] = (char) dex10;
        buf[27] = (char) dex27;
        buf[5] = (char) dex5;
        buf[41] = (char) dex41;
        buf[25] = (char) dex25;
        buf[21] = (char) dex21;
        buf[7] = (char) dex7;
        buf[28] = (char) dex28;
        buf[38] = (char) dex38;
        buf[23] = (char) dex23;
        buf[0] = (char) dex0;
        buf[13] = (char) dex13;
        buf[19] = (char) dex19;
        buf[15] = (char) dex15;
        buf[36] = (char) dex36;
        buf[33] = (char) dex33;
        buf[34] = (char) dex34;
        buf[14] = (char) dex14;
        buf[3] = (char) dex3;
        buf[11] = (char) dex11;
        buf[32] = (char) dex32;
        buf[35] = (char) dex35;
        buf[12] = (char) dex12;
        buf[30] = (char) dex30;
        buf[22] = (char) dex22;
        buf[26] = (char) dex26;
        buf[40] = (char) dex40;
        buf[16] = (char) dex16;
        buf[8] = (char) dex8;
        buf[39] = (char) dex39;
        buf[1] = (char) dex1;
        buf[18] = (char) dex18;
        buf[37] = (char) dex37;
        buf[31] = (char) dex31;
        buf[42] = (char) dex42;
        buf[24] = (char) dex24;


		return buf;
	}

}
