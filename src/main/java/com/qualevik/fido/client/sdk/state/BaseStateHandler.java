/*
 * Finds the stored authenticator records that belong to one state and raises a counter on each
 * record that the current task's results vouch for. collectBundle builds a store key that ends in
 * the subclass's getStateTag(). It reads the Bundle of record keys kept under that key in the
 * SettingsStore and splits each key into parts, taking an AAID and a KeyID from them.
 * handleAuthenticatorRecord checks the AAID against the subclass policy and scans every assertion
 * in the task for the same pair. On a match it loads the credential record and passes it to the
 * subclass's updateState, so subclasses supply only the three abstract hooks.
 */
package com.qualevik.fido.client.sdk.state;

import android.os.Bundle;

import com.qualevik.fido.client.sdk.attestation.HandlerRegistry;
import com.qualevik.fido.client.sdk.attestation.SettingsStore;
import com.qualevik.fido.client.sdk.auth.AuthenticatorInput;
import com.qualevik.fido.client.sdk.authenticators.AuthenticatorTask;
import com.qualevik.fido.client.sdk.authenticators.CompletionResult;
import com.qualevik.fido.client.sdk.core.Error;
import com.qualevik.fido.client.sdk.core.context.SdkSession;
import com.qualevik.fido.client.sdk.exception.UafProcessingException;
import com.qualevik.fido.client.sdk.tlv.TlvCollection;
import com.qualevik.fido.client.sdk.tlv.TlvElement;
import com.qualevik.fido.client.sdk.tlv.TlvInputStream;
import com.qualevik.fido.client.sdk.tlv.TlvParser;
import com.qualevik.fido.client.sdk.tlv.TlvTag;
import com.qualevik.fido.client.sdk.uaf.UafMessageUtils;

import app.database.RecordMetadata;
import app.logging.Logger;

import java.io.IOException;
import java.util.Map;

public abstract class BaseStateHandler implements BundleProvider {

	/**
	 * Read by collectBundle; assigned only in the constructor, from HandlerRegistry.
	 */
	private SettingsStore store;

	public BaseStateHandler() {
		store = HandlerRegistry.getHandler();
	}

	/**
	 * Called only after an assertion carried this record's AAID and KeyID and the credential store
	 * returned a non-null record for them; the implementations in this package change a counter
	 * and persist the record.
	 */
	protected abstract void updateState(RecordMetadata recordMeta);

	/**
	 * Checked before any assertion is decoded; returning false leaves handleAuthenticatorRecord
	 * with nothing to do beyond its debug log.
	 */
	protected abstract boolean matchesPolicy(String aaid, AuthenticatorTask pTask);

	/**
	 * Its text ends the store key in collectBundle, so it selects which Bundle of record keys is
	 * read; it is also placed in the log and error messages.
	 */
	protected abstract String getStateTag();

	/**
	 * Updates one stored record if the task's results show it took part: the AAID must pass
	 * matchesPolicy and some assertion must carry exactly this AAID and KeyID. If either check
	 * fails it returns without a change. It throws UafProcessingException with UNEXPECTED_ERROR
	 * when a matched pair has no credential record, and a RuntimeException when an assertion's TLV
	 * cannot be parsed.
	 */
	protected void handleAuthenticatorRecord(String aaid, String keyID, AuthenticatorTask pTask) {
		char[] logStart = new char[13];
		logStart[7] = (char) (0xffff9005 ^ 0xffff906a);
		logStart[5] = (char) (logStart[7] ^ 0x1f);
		logStart[11] = (char) (logStart[5] ^ 3);
		logStart[4] = (char) (logStart[5] ^ 0x50);
		logStart[2] = (char) (logStart[11] ^ 0);
		logStart[6] = (char) (logStart[2] ^ 1);
		logStart[9] = (char) (logStart[5] ^ 0x15);
		logStart[3] = (char) (logStart[6] ^ 6);
		logStart[0] = (char) (logStart[11] ^ 0x23);
		logStart[10] = (char) (logStart[11] ^ 0);
		logStart[1] = (char) (logStart[6] ^ 0x1d);
		logStart[12] = (char) (logStart[2] ^ 0x53);
		logStart[8] = (char) (logStart[11] ^ 0x10);
		String start = new String(logStart).intern();
		String stateTag = getStateTag();
		char[] logMiddle = new char[16];
		logMiddle[5] = (char) (0x657b ^ 0x651e);
		logMiddle[10] = (char) (logMiddle[5] ^ 0x24);
		logMiddle[6] = (char) (logMiddle[10] ^ 0x32);
		logMiddle[2] = (char) (logMiddle[5] ^ 0);
		logMiddle[15] = (char) (logMiddle[5] ^ 0x45);
		logMiddle[7] = (char) (logMiddle[6] ^ 7);
		logMiddle[13] = (char) (logMiddle[10] ^ 5);
		logMiddle[4] = (char) (logMiddle[15] ^ 0x55);
		logMiddle[9] = (char) (logMiddle[10] ^ 0x61);
		logMiddle[3] = (char) (logMiddle[4] ^ 4);
		logMiddle[0] = (char) (logMiddle[5] ^ 0x45);
		logMiddle[1] = (char) (logMiddle[6] ^ 1);
		logMiddle[8] = (char) (logMiddle[0] ^ 0xe);
		logMiddle[11] = (char) (logMiddle[9] ^ 0x61);
		logMiddle[14] = (char) (logMiddle[0] ^ 0x1a);
		logMiddle[12] = (char) (logMiddle[2] ^ 0x2c);
		String middle = new String(logMiddle).intern();
		char[] logSeparator = new char[10];
		logSeparator[8] = (char) (0xffff8f7e ^ 0xffff8f44);
		logSeparator[4] = (char) (logSeparator[8] ^ 0x43);
		logSeparator[0] = (char) (logSeparator[8] ^ 0x16);
		logSeparator[6] = (char) (logSeparator[8] ^ 0x73);
		logSeparator[1] = (char) (logSeparator[8] ^ 0x1a);
		logSeparator[3] = (char) (logSeparator[8] ^ 0x5f);
		logSeparator[9] = (char) (logSeparator[8] ^ 0x1a);
		logSeparator[7] = (char) (logSeparator[8] ^ 0x7e);
		logSeparator[2] = (char) (logSeparator[8] ^ 0x71);
		logSeparator[5] = (char) (logSeparator[7] ^ 0x64);

		// Logged before any check runs, so the state, AAID and KeyID appear even when the policy
		// rejects the AAID.
		Logger.logDebug(start + stateTag + middle + aaid + new String(logSeparator).intern() + keyID);
		if (matchesPolicy(aaid, pTask)) {

			// Set up to parse a resultant operation
			boolean matched = false;
			// One parser instance serves every assertion in the loops below.
			TlvParser parser = new TlvParser();

			// Labelled so the first match ends both loops; later results and items are not
			// decoded.
			outerloop:
			for (CompletionResult<AuthenticatorInput> cr : pTask.results) {
				for (AuthenticatorInput authInput : cr.getItems()) {

					// The assertion text is base64url and decodes to the TLV bytes parsed next.
					byte[] decoded = UafMessageUtils.decodeBase64URL(authInput.assertion.assertion);

					// Parse the resultant operation
					TlvInputStream in = new TlvInputStream(decoded);
					TlvCollection elements = null;
					// A parse failure aborts the whole call with an unchecked exception wrapping
					// the IOException; no record has been updated by then, since updates happen
					// only after the loops.
					try {
						elements = parser.parse(in, false);
					} catch (IOException e) {
						char[] message = new char[35];
						message[3] = (char) (0xffffa6de ^ 0xffffa6a6);
						message[10] = (char) (message[3] ^ 0x58);
						message[16] = (char) (message[3] ^ 0x58);
						message[6] = (char) (message[3] ^ 0x1b);
						message[18] = (char) (message[10] ^ 0x41);
						message[21] = (char) (message[10] ^ 0x49);
						message[28] = (char) (message[16] ^ 0x45);
						message[20] = (char) (message[21] ^ 0x1a);
						message[0] = (char) (message[18] ^ 0x34);
						message[8] = (char) (message[18] ^ 4);
						message[1] = (char) (message[3] ^ 0x16);
						message[31] = (char) (message[0] ^ 0x3c);
						message[12] = (char) (message[20] ^ 1);
						message[26] = (char) (message[12] ^ 1);
						message[33] = (char) (message[6] ^ 0xd);
						message[13] = (char) (message[10] ^ 0x52);
						message[5] = (char) (message[0] ^ 0x30);
						message[22] = (char) (message[13] ^ 0x1c);
						message[23] = (char) (message[3] ^ 0x1f);
						message[27] = (char) (message[23] ^ 0x14);
						message[11] = (char) (message[1] ^ 0xb);
						message[34] = (char) (message[31] ^ 0x47);
						message[30] = (char) (message[6] ^ 0x17);
						message[15] = (char) (message[11] ^ 0x17);
						message[24] = (char) (message[3] ^ 0x58);
						message[17] = (char) (message[26] ^ 3);
						message[7] = (char) (message[23] ^ 0x13);
						message[2] = (char) (message[13] ^ 0x17);
						message[29] = (char) (message[31] ^ 0x1b);
						message[32] = (char) (message[27] ^ 0x1c);
						message[19] = (char) (message[13] ^ 0);
						message[25] = (char) (message[27] ^ 0x12);
						message[4] = (char) (message[30] ^ 4);
						message[9] = (char) (message[21] ^ 0xd);
						message[14] = (char) (message[24] ^ 0x4f);
						throw new RuntimeException(new String(message).intern(), e);
					}

					// Get AAID of the TLV Record
					TlvElement aaidElement = elements.getElements().get(TlvTag.TAG_AAID.value);
					// The AAID bytes become a String using the platform default charset, then are
					// compared with the aaid argument by equals.
					String recordAAID = new String(aaidElement.value);

					// Get KeyID of the TLV Record
					TlvElement keyElement = elements.getElements().get(Integer.valueOf(TlvTag.TAG_KEYID.value));
					// The KeyID bytes pass through uafEncodeKeyId, so the comparison below is on
					// encoded text; keyID must arrive in that same form to match.
					String recordKeyID = UafMessageUtils.uafEncodeKeyId(keyElement.value);

					// Both parts must match; an assertion with the right AAID but another KeyID
					// does not count, and the scan goes on.
					if (recordAAID.equals(aaid) && recordKeyID.equals(keyID)) {
						matched = true;
						break outerloop;
					}
				}
			}

			if (matched) {

				// Looked up by the same AAID and KeyID pair that was just matched.
				RecordMetadata recordMeta = SdkSession.getInstance().getCredentialStore().findOne(aaid, keyID);
				if (recordMeta != null) {
					updateState(recordMeta);
				} else {
					// The record key existed in the settings Bundle but the credential store has
					// no record for the pair; this is logged with both values and reported as
					// UNEXPECTED_ERROR.
					char[] errorStart = new char[28];
					errorStart[18] = (char) (0x113f ^ 0x114b);
					errorStart[25] = (char) (errorStart[18] ^ 0x11);
					errorStart[20] = (char) (errorStart[25] ^ 0x45);
					errorStart[9] = (char) (errorStart[25] ^ 0x16);
					errorStart[23] = (char) (errorStart[9] ^ 1);
					errorStart[22] = (char) (errorStart[20] ^ 0x45);
					errorStart[15] = (char) (errorStart[18] ^ 0x1a);
					errorStart[12] = (char) (errorStart[25] ^ 0xb);
					errorStart[21] = (char) (errorStart[23] ^ 1);
					errorStart[5] = (char) (errorStart[9] ^ 0x1c);
					errorStart[8] = (char) (errorStart[5] ^ 0xa);
					errorStart[10] = (char) (errorStart[15] ^ 0x1e);
					errorStart[19] = (char) (errorStart[22] ^ 0xa);
					errorStart[24] = (char) (errorStart[19] ^ 0x19);
					errorStart[14] = (char) (errorStart[22] ^ 0xc);
					errorStart[3] = (char) (errorStart[21] ^ 0x53);
					errorStart[6] = (char) (errorStart[21] ^ 1);
					errorStart[17] = (char) (errorStart[6] ^ 0x52);
					errorStart[13] = (char) (errorStart[12] ^ 0xa);
					errorStart[27] = (char) (errorStart[5] ^ 0x4f);
					errorStart[11] = (char) (errorStart[24] ^ 0x19);
					errorStart[16] = (char) (errorStart[13] ^ 3);
					errorStart[2] = (char) (errorStart[8] ^ 0x1c);
					errorStart[7] = (char) (errorStart[20] ^ 0x52);
					errorStart[1] = (char) (errorStart[14] ^ 0xc);
					errorStart[26] = (char) (errorStart[13] ^ 0x16);
					errorStart[4] = (char) (errorStart[20] ^ 0x43);
					errorStart[0] = (char) (errorStart[5] ^ 0x24);
					String errorPrefix = new String(errorStart).intern();
					String errorTag = getStateTag();
					char[] errorMiddle = new char[28];
					errorMiddle[1] = (char) (0x7b2f ^ 0x7b4a);
					errorMiddle[27] = (char) (errorMiddle[1] ^ 0x45);
					errorMiddle[26] = (char) (errorMiddle[1] ^ 0x5f);
					errorMiddle[17] = (char) (errorMiddle[27] ^ 0x55);
					errorMiddle[16] = (char) (errorMiddle[26] ^ 0x55);
					errorMiddle[5] = (char) (errorMiddle[16] ^ 1);
					errorMiddle[0] = (char) (errorMiddle[27] ^ 0);
					errorMiddle[18] = (char) (errorMiddle[0] ^ 0x4e);
					errorMiddle[2] = (char) (errorMiddle[16] ^ 0x17);
					errorMiddle[14] = (char) (errorMiddle[17] ^ 0x55);
					errorMiddle[7] = (char) (errorMiddle[0] ^ 0x49);
					errorMiddle[11] = (char) (errorMiddle[26] ^ 0x54);
					errorMiddle[3] = (char) (errorMiddle[11] ^ 0x1a);
					errorMiddle[10] = (char) (errorMiddle[17] ^ 0x55);
					errorMiddle[6] = (char) (errorMiddle[26] ^ 0x49);
					errorMiddle[15] = (char) (errorMiddle[5] ^ 8);
					errorMiddle[20] = (char) (errorMiddle[14] ^ 0xe);
					errorMiddle[19] = (char) (errorMiddle[27] ^ 0x44);
					errorMiddle[22] = (char) (errorMiddle[10] ^ 0x61);
					errorMiddle[23] = (char) (errorMiddle[5] ^ 0x2f);
					errorMiddle[24] = (char) (errorMiddle[19] ^ 0x2d);
					errorMiddle[12] = (char) (errorMiddle[7] ^ 6);
					errorMiddle[9] = (char) (errorMiddle[11] ^ 0);
					errorMiddle[25] = (char) (errorMiddle[10] ^ 0x64);
					errorMiddle[21] = (char) (errorMiddle[27] ^ 0);
					errorMiddle[13] = (char) (errorMiddle[9] ^ 0x1a);
					errorMiddle[4] = (char) (errorMiddle[19] ^ 1);
					errorMiddle[8] = (char) (errorMiddle[25] ^ 0x2b);
					String errorInfix = new String(errorMiddle).intern();
					char[] errorSeparator = new char[10];
					errorSeparator[9] = (char) (0xffffdd57 ^ 0xffffdd77);
					errorSeparator[8] = (char) (errorSeparator[9] ^ 0x1a);
					errorSeparator[5] = (char) (errorSeparator[8] ^ 0x1a);
					errorSeparator[1] = (char) (errorSeparator[5] ^ 0);
					errorSeparator[7] = (char) (errorSeparator[1] ^ 0x64);
					errorSeparator[4] = (char) (errorSeparator[1] ^ 0x59);
					errorSeparator[6] = (char) (errorSeparator[9] ^ 0x69);
					errorSeparator[2] = (char) (errorSeparator[5] ^ 0x6b);
					errorSeparator[3] = (char) (errorSeparator[4] ^ 0x1c);
					errorSeparator[0] = (char) (errorSeparator[3] ^ 0x4b);
					Logger.logError(errorPrefix + errorTag + errorInfix + aaid + new String(errorSeparator).intern() + keyID);
					Error error = Error.UNEXPECTED_ERROR;
					throw new UafProcessingException(error);
				}
			}
		}
	}

	@Override
	public Bundle collectBundle(AuthenticatorTask pTask) {

		Bundle bundle = null;

		// xorChars turns the computed key into eight characters, which become the base of the
		// store key.
		char[] keyChars = xorChars(1291413516 - 707674509 + 101);
		String keyBase = new String(keyChars).intern();
		char[] targetChars = { (char) (0xfffff49f ^ 0xfffff4b1) };
		String target = new String(targetChars).intern();
		char[] delimiterChars = new char[2];
		delimiterChars[1] = (char) (0xffffba4f ^ 0xffffba61);
		delimiterChars[0] = (char) (delimiterChars[1] ^ 0x72);
		String delimiter = new String(delimiterChars).intern();
		// Each occurrence of the one-character target in the base is replaced by the two-character
		// delimiter, the same delimiter later used to split the record keys.
		String keyBody = keyBase.replace(target, delimiter);
		char[] keyStartChars = { (char) (0x3ce2 ^ 0x3cbc) };
		String keyStart = new String(keyStartChars).intern();
		char[] keyMiddle = new char[10];
		keyMiddle[0] = (char) (0x1d1b ^ 0x1d47);
		keyMiddle[1] = (char) (keyMiddle[0] ^ 0x72);
		keyMiddle[2] = (char) (keyMiddle[0] ^ 0x72);
		keyMiddle[5] = (char) (keyMiddle[2] ^ 0);
		keyMiddle[7] = (char) (keyMiddle[0] ^ 0x76);
		keyMiddle[9] = (char) (keyMiddle[5] ^ 0);
		keyMiddle[6] = (char) (keyMiddle[5] ^ 0);
		keyMiddle[8] = (char) (keyMiddle[2] ^ 0x72);
		keyMiddle[4] = (char) (keyMiddle[2] ^ 0x72);
		keyMiddle[3] = (char) (keyMiddle[0] ^ 0x76);
		// The store key is made of one leading character, the rewritten base, ten fixed characters
		// and then the state tag, so each subclass reads its own Bundle.
		String storeKey = keyStart + keyBody + new String(keyMiddle).intern() + getStateTag();

		// Only the keys of this Bundle are used; its values play no part.
		Bundle recordList = store.getBundleForKey(storeKey);

		for (String record : recordList.keySet()) {
			// split into AAID & KEYID
			String[] records = record.split(delimiter);
			// Exactly five parts are required, with the AAID at index 2 and the KeyID at index 3.
			// For example, a key that splits into [p0, p1, A, K, p4] calls
			// handleAuthenticatorRecord(A, K, pTask). split drops trailing empty strings, so a key
			// whose fifth part is empty yields four parts and is rejected.
			if (records.length == 5) {
				handleAuthenticatorRecord(records[2], records[3], pTask);
			} else {
				// Any other part count logs the offending key with the state tag and stops the
				// walk with PROTOCOL_ERROR.
				char[] errorStart = new char[8];
				errorStart[0] = (char) (0xffff86ff ^ 0xffff86b6);
				errorStart[2] = (char) (errorStart[0] ^ 0x3f);
				errorStart[5] = (char) (errorStart[0] ^ 0x20);
				errorStart[4] = (char) (errorStart[2] ^ 0x1a);
				errorStart[1] = (char) (errorStart[0] ^ 0x27);
				errorStart[6] = (char) (errorStart[4] ^ 8);
				errorStart[3] = (char) (errorStart[2] ^ 0x17);
				errorStart[7] = (char) (errorStart[2] ^ 0x56);
				String errorPrefix = new String(errorStart).intern();
				String errorTag = getStateTag();
				char[] errorMiddle = new char[15];
				errorMiddle[1] = (char) (0x78df ^ 0x78ba);
				errorMiddle[7] = (char) (errorMiddle[1] ^ 0xc);
				errorMiddle[13] = (char) (errorMiddle[7] ^ 0x53);
				errorMiddle[5] = (char) (errorMiddle[1] ^ 0xb);
				errorMiddle[2] = (char) (errorMiddle[13] ^ 0x42);
				errorMiddle[6] = (char) (errorMiddle[5] ^ 0x1d);
				errorMiddle[12] = (char) (errorMiddle[13] ^ 0x7e);
				errorMiddle[11] = (char) (errorMiddle[2] ^ 0x31);
				errorMiddle[0] = (char) (errorMiddle[12] ^ 0x64);
				errorMiddle[8] = (char) (errorMiddle[0] ^ 0x4f);
				errorMiddle[3] = (char) (errorMiddle[12] ^ 0x30);
				errorMiddle[10] = (char) (errorMiddle[3] ^ 0x54);
				errorMiddle[9] = (char) (errorMiddle[12] ^ 0x2a);
				errorMiddle[14] = (char) (errorMiddle[1] ^ 0x45);
				errorMiddle[4] = (char) (errorMiddle[3] ^ 0x11);
				Logger.logError(errorPrefix + errorTag + new String(errorMiddle).intern() + record);
				Error error = Error.PROTOCOL_ERROR;
				throw new UafProcessingException(error);
			}
		}

		return bundle;
	}

	// Decodes an eight-character string from the given key
	private char[] xorChars(int key) {
		// letters[0] is the only character that takes the key; every other character is a fixed
		// XOR of an earlier one, so the key decides the whole string.
		char[] letters = new char[8];
		letters[0] = (char) (0x2687 ^ key);
		letters[1] = (char) (letters[0] ^ 0xc);
		letters[3] = (char) (letters[1] ^ 0x41);
		letters[4] = (char) (letters[3] ^ 0x4a);
		letters[6] = (char) (letters[3] ^ 0x41);
		letters[2] = (char) (letters[4] ^ 9);
		letters[7] = (char) (letters[1] ^ 1);
		letters[5] = (char) (letters[6] ^ 0xe);
		return letters;
	}
}
