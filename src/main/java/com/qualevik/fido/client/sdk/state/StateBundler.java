/*
 * Gathers lock state and counters of embedded authenticators into an Android Bundle for one task.
 * collectBundle first checks a settings flag through isFeatureEnabled. It then asks the
 * authenticator store for embedded entries and looks up credential records by each entry's aaid
 * and the task's appId and username. It maps the SDK lock state to a private three-value enum and
 * hands the first record of each entry to putStateEntries. putStateEntries writes string entries
 * under keys made of a shared prefix, the aaid, the record's key id and a per-field suffix, with
 * all key texts assembled at run time by XOR steps.
 */
package com.qualevik.fido.client.sdk.state;

import android.os.Bundle;

import app.database.RecordMetadata;
import app.logging.Logger;
import app.auth.store.AuthenticatorStore;
import com.qualevik.fido.client.sdk.attestation.HandlerRegistry;
import com.qualevik.fido.client.sdk.attestation.SettingsStore;
import com.qualevik.fido.client.sdk.authenticators.EmbeddedAuthenticator;
import com.qualevik.fido.client.sdk.authenticators.AuthenticatorEntry;
import com.qualevik.fido.client.sdk.authenticators.AuthenticatorHandle;
import com.qualevik.fido.client.sdk.authenticators.AuthenticatorTask;
import com.qualevik.fido.client.sdk.core.context.SdkSession;

public class StateBundler implements BundleProvider {
	/**
	 * Bundle-side lock status; its default enum name, via toString, becomes the stored value of
	 * the status entry.
	 */
	private enum LockState {
		AVAIL,
		TEMP_BLOCK,
		PERM_BLOCK
	}

	// Builds the characters of the setting key from the given seed.
	private char[] buildSettingKey(int seed) {
		// Each character is derived by XOR from the seed or from a slot already set, so the
		// statements must keep this order; all 40 slots are filled before the array is returned.
		char[] chars = new char[40];
		// The char cast keeps only the low 16 bits of 0x4204 ^ seed, so seeds that differ only
		// above bit 15 give the same key; every other slot chains back to this one.
		chars[33] = (char) (0x4204 ^ seed);
		chars[31] = (char) (chars[33] ^ 0x16);
		chars[32] = (char) (chars[31] ^ 0x5d);
		chars[15] = (char) (chars[31] ^ 7);
		chars[35] = (char) (chars[15] ^ 0x15);
		chars[36] = (char) (chars[32] ^ 0x4c);
		chars[5] = (char) (chars[32] ^ 0x4f);
		chars[10] = (char) (chars[33] ^ 1);
		chars[21] = (char) (chars[33] ^ 6);
		chars[20] = (char) (chars[5] ^ 8);
		chars[8] = (char) (chars[32] ^ 0);
		chars[7] = (char) (chars[10] ^ 0xa);
		chars[39] = (char) (chars[21] ^ 7);
		chars[38] = (char) (chars[33] ^ 0);
		chars[6] = (char) (chars[38] ^ 0xa);
		chars[23] = (char) (chars[38] ^ 0x11);
		chars[16] = (char) (chars[36] ^ 0xa);
		chars[0] = (char) (chars[20] ^ 0xa);
		chars[17] = (char) (chars[5] ^ 4);
		chars[3] = (char) (chars[7] ^ 0x40);
		chars[25] = (char) (chars[33] ^ 0x17);
		chars[26] = (char) (chars[15] ^ 0x27);
		chars[30] = (char) (chars[23] ^ 1);
		chars[2] = (char) (chars[26] ^ 0x3e);
		chars[24] = (char) (chars[6] ^ 0);
		chars[9] = (char) (chars[20] ^ 0x1a);
		chars[19] = (char) (chars[6] ^ 0x1b);
		chars[28] = (char) (chars[2] ^ 0xc);
		chars[22] = (char) (chars[28] ^ 0);
		chars[37] = (char) (chars[35] ^ 0xd);
		chars[34] = (char) (chars[3] ^ 0x40);
		chars[14] = (char) (chars[19] ^ 1);
		chars[29] = (char) (chars[22] ^ 0x15);
		chars[1] = (char) (chars[37] ^ 3);
		chars[12] = (char) (chars[23] ^ 0x5a);
		chars[27] = (char) (chars[12] ^ 0x5a);
		chars[13] = (char) (chars[29] ^ 0x15);
		chars[18] = (char) (chars[35] ^ 0xf);
		chars[4] = (char) (chars[7] ^ 0xa);
		chars[11] = (char) (chars[14] ^ 0x1e);
		return chars;
	}

	/**
	 * Returns null when the feature flag is off, otherwise a Bundle that stays empty if there are
	 * no embedded entries or none of them has matching records.
	 */
	@Override
	public Bundle collectBundle(AuthenticatorTask authenticatorTask) {
		//Step 1: Check if the feature is enabled
		if (!isFeatureEnabled()) {
			// Returning null instead of an empty Bundle keeps "disabled" distinguishable from
			// "enabled with nothing to report".
			return null;
		}

		//Step 2: collect information for embedded authenticators
		Bundle bundle = new Bundle();
		// The store is fetched through getInstance on every call, and only entries of the Embedded
		// type are requested.
		AuthenticatorStore authenticatorStore = AuthenticatorStore.getInstance();
		AuthenticatorHandle[] handles = authenticatorStore.getEntriesByMode(AuthenticatorEntry.AuthenticatorType.Embedded);
		// A null array is handled like an empty one, giving an empty Bundle.
		if (handles != null) {
			for (AuthenticatorHandle handle : handles) {
				// Assumes every embedded entry is an EmbeddedAuthenticator; any other type throws
				// ClassCastException and aborts the whole collection.
				EmbeddedAuthenticator authenticator = (EmbeddedAuthenticator) handle.getAuthResult();
				// Only records that match this authenticator's aaid together with the task's appId
				// and username are considered.
				RecordMetadata[] records = SdkSession.getInstance().getCredentialStore()
						.findAll(authenticator.getAuthenticator().getAaid(), authenticatorTask.appId, authenticatorTask.username);
				// An authenticator with no matching record adds nothing to the Bundle and does not
				// affect the others.
				if (records.length == 0) {
					continue;
				}
				// Translates the SDK lock state, for example TEMPORARY becomes TEMP_BLOCK, which
				// later also triggers the lock-time entry.
				LockState status = null;
				switch (authenticator.getSdkAuthenticator().getLockState()) {
					case UNLOCKED:
						status = LockState.AVAIL;
						break;
					case PERMANENT:
						status = LockState.PERM_BLOCK;
						break;
					case TEMPORARY:
						status = LockState.TEMP_BLOCK;
						break;
					// Any other lock state logs an error and throws, ending the whole collection
					// so that no partial Bundle is returned.
					default:
						char[] messageChars = new char[34];
						messageChars[20] = (char) (0xfffff45e ^ 0xfffff42c);
						messageChars[6] = (char) (messageChars[20] ^ 0x1c);
						messageChars[14] = (char) (messageChars[20] ^ 6);
						messageChars[11] = (char) (messageChars[14] ^ 0x1c);
						messageChars[7] = (char) (messageChars[11] ^ 0x48);
						messageChars[16] = (char) (messageChars[20] ^ 0x11);
						messageChars[33] = (char) (messageChars[20] ^ 0x52);
						messageChars[26] = (char) (messageChars[20] ^ 0x52);
						messageChars[17] = (char) (messageChars[14] ^ 0x15);
						messageChars[3] = (char) (messageChars[7] ^ 0x4e);
						messageChars[4] = (char) (messageChars[14] ^ 0x1b);
						messageChars[24] = (char) (messageChars[6] ^ 0xd);
						messageChars[21] = (char) (messageChars[33] ^ 0);
						messageChars[9] = (char) (messageChars[17] ^ 0x14);
						messageChars[25] = (char) (messageChars[17] ^ 0xa);
						messageChars[18] = (char) (messageChars[14] ^ 0);
						messageChars[30] = (char) (messageChars[4] ^ 0x1b);
						messageChars[12] = (char) (messageChars[26] ^ 0x45);
						messageChars[13] = (char) (messageChars[33] ^ 0x4e);
						messageChars[2] = (char) (messageChars[12] ^ 0xe);
						messageChars[31] = (char) (messageChars[11] ^ 0xd);
						messageChars[32] = (char) (messageChars[4] ^ 0x55);
						messageChars[29] = (char) (messageChars[7] ^ 0x41);
						messageChars[10] = (char) (messageChars[30] ^ 0);
						messageChars[1] = (char) (messageChars[30] ^ 0x1a);
						messageChars[23] = (char) (messageChars[20] ^ 0x1d);
						messageChars[28] = (char) (messageChars[13] ^ 0x1a);
						messageChars[5] = (char) (messageChars[9] ^ 2);
						messageChars[19] = (char) (messageChars[20] ^ 0x1d);
						messageChars[27] = (char) (messageChars[11] ^ 0x1b);
						messageChars[22] = (char) (messageChars[33] ^ 0x4c);
						messageChars[0] = (char) (messageChars[19] ^ 0x3a);
						messageChars[8] = (char) (messageChars[3] ^ 0xf);
						messageChars[15] = (char) (messageChars[20] ^ 0x1b);
						// The message text is built from a chain of XOR steps and the unexpected
						// state is appended, so the log and the exception both show which value
						// was met.
						final String message = new String(messageChars).intern() + authenticator.getSdkAuthenticator().getLockState();
						Logger.logError(message);
						throw new RuntimeException(message);
				}
				// Only the first matching record is written, so further records for the same
				// authenticator are ignored.
				putStateEntries(status, authenticator, records[0], bundle);
			}
		}

		//step 3: return the bundle
		return bundle;
	}

	/**
	 * Writes three string entries, or four when the status is TEMP_BLOCK: the status, an optional
	 * lock time, the registration counter and the sign counter. Each key is prefix + aaid +
	 * separator + keyId + separator + suffix, so for aaid A and key id K every key starts with
	 * prefix, A, separator, K, separator.
	 */
	protected void putStateEntries(LockState status, EmbeddedAuthenticator authenticator,
								   RecordMetadata record, Bundle bundle) {
		// The fixed 16-character key prefix; every slot chains by XOR from prefixChars[14], so the
		// assignment order matters.
		char[] prefixChars = new char[16];
		prefixChars[14] = (char) (0xffffab0c ^ 0xffffab7f);
		prefixChars[8] = (char) (prefixChars[14] ^ 0x5d);
		prefixChars[15] = (char) (prefixChars[14] ^ 0x5d);
		prefixChars[2] = (char) (prefixChars[14] ^ 0x1e);
		prefixChars[11] = (char) (prefixChars[2] ^ 0xc);
		prefixChars[6] = (char) (prefixChars[11] ^ 0xe);
		prefixChars[12] = (char) (prefixChars[11] ^ 0x15);
		prefixChars[10] = (char) (prefixChars[2] ^ 0x19);
		prefixChars[5] = (char) (prefixChars[11] ^ 0);
		prefixChars[9] = (char) (prefixChars[6] ^ 0x1c);
		prefixChars[3] = (char) (prefixChars[5] ^ 0x4f);
		prefixChars[7] = (char) (prefixChars[14] ^ 0x1d);
		prefixChars[4] = (char) (prefixChars[2] ^ 9);
		prefixChars[0] = (char) (prefixChars[4] ^ 7);
		prefixChars[13] = (char) (prefixChars[2] ^ 0x18);
		prefixChars[1] = (char) (prefixChars[0] ^ 0xc);
		String prefix = new String(prefixChars).intern();
		String aaid = authenticator.getAuthenticator().getAaid();
		// A single-character separator, placed between the aaid and the key id and again after the
		// key id.
		char[] separatorChars = { (char) (0xffff8db0 ^ 0xffff8d9e) };
		String separator = new String(separatorChars).intern();
		// uvp already ends with the separator, so prefixKey ends with it too and each suffix is
		// appended directly.
		String uvp = record.getKeyId() + separator;
		char[] statusChars = new char[5];
		statusChars[1] = (char) (0xffffef2c ^ 0xffffef58);
		statusChars[2] = (char) (statusChars[1] ^ 0x15);
		statusChars[0] = (char) (statusChars[1] ^ 7);
		statusChars[4] = (char) (statusChars[2] ^ 4);
		statusChars[3] = (char) (statusChars[0] ^ 7);
		String statusSuffix = new String(statusChars).intern();
		// All entries of one authenticator share this base and differ only by suffix, so two
		// authenticators with the same aaid and key id overwrite each other's entries.
		String prefixKey = prefix + aaid + separator + uvp;
		bundle.putString(prefixKey + statusSuffix, status.toString());
		// The lock-time entry exists only for temporary blocks; its value is the SDK
		// authenticator's timestamp written as decimal text.
		if (status == LockState.TEMP_BLOCK) {
			char[] lockTimeChars = new char[11];
			lockTimeChars[6] = (char) (0xfffffb2e ^ 0xfffffb7b);
			lockTimeChars[8] = (char) (lockTimeChars[6] ^ 0x21);
			lockTimeChars[7] = (char) (lockTimeChars[8] ^ 0x1a);
			lockTimeChars[0] = (char) (lockTimeChars[6] ^ 0x39);
			lockTimeChars[2] = (char) (lockTimeChars[6] ^ 0x36);
			lockTimeChars[1] = (char) (lockTimeChars[0] ^ 3);
			lockTimeChars[5] = (char) (lockTimeChars[6] ^ 0x31);
			lockTimeChars[3] = (char) (lockTimeChars[0] ^ 7);
			lockTimeChars[9] = (char) (lockTimeChars[0] ^ 5);
			lockTimeChars[10] = (char) (lockTimeChars[6] ^ 0x39);
			lockTimeChars[4] = (char) (lockTimeChars[1] ^ 0xa);
			String lockTimeSuffix = new String(lockTimeChars).intern();
			bundle.putString(prefixKey + lockTimeSuffix,
					new Long(authenticator.getSdkAuthenticator().getTimestamp()).toString());
		}
		char[] countChars = new char[13];
		countChars[9] = (char) (0x3291 ^ 0x32ff);
		countChars[3] = (char) (countChars[9] ^ 1);
		countChars[10] = (char) (countChars[9] ^ 0x1a);
		countChars[11] = (char) (countChars[10] ^ 0x11);
		countChars[7] = (char) (countChars[9] ^ 1);
		countChars[1] = (char) (countChars[3] ^ 1);
		countChars[5] = (char) (countChars[11] ^ 0xe);
		countChars[0] = (char) (countChars[5] ^ 0x1e);
		countChars[2] = (char) (countChars[0] ^ 0x19);
		countChars[8] = (char) (countChars[5] ^ 0x1e);
		countChars[4] = (char) (countChars[0] ^ 0x16);
		countChars[12] = (char) (countChars[7] ^ 0x1d);
		countChars[6] = (char) (countChars[2] ^ 0x2f);
		String countSuffix = new String(countChars).intern();
		// The registration counter and, below, the sign counter come from the same first record
		// and are stored as decimal strings.
		bundle.putString(prefixKey + countSuffix, new Integer(record.getRegCounter()).toString());
		char[] limitChars = new char[14];
		limitChars[3] = (char) (0xffffb089 ^ 0xffffb0e7);
		limitChars[6] = (char) (limitChars[3] ^ 2);
		limitChars[1] = (char) (limitChars[3] ^ 0xb);
		limitChars[7] = (char) (limitChars[3] ^ 0x2d);
		limitChars[9] = (char) (limitChars[6] ^ 0x19);
		limitChars[4] = (char) (limitChars[3] ^ 0x1c);
		limitChars[10] = (char) (limitChars[9] ^ 0x1b);
		limitChars[5] = (char) (limitChars[9] ^ 0x1a);
		limitChars[0] = (char) (limitChars[10] ^ 0x1c);
		limitChars[2] = (char) (limitChars[5] ^ 0xa);
		limitChars[11] = (char) (limitChars[7] ^ 0x37);
		limitChars[12] = (char) (limitChars[4] ^ 0x17);
		limitChars[8] = (char) (limitChars[10] ^ 1);
		limitChars[13] = (char) (limitChars[7] ^ 0x31);
		String limitSuffix = new String(limitChars).intern();
		bundle.putString(prefixKey + limitSuffix, new Integer(record.getSignCounter()).toString());
	}

	/**
	 * Reads a string setting from the SettingsStore returned by HandlerRegistry, passing a
	 * four-character default built below, and parses the result as a boolean.
	 */
	protected boolean isFeatureEnabled() {
		SettingsStore settings = HandlerRegistry.getHandler();
		// The seed is a constant expression, so the same key text is built on every call.
		char[] keyChars = buildSettingKey((0xea5cd82 ^ 0x5728fb9) + 38);
		String key = new String(keyChars).intern();
		char[] defaultChars = new char[4];
		defaultChars[1] = (char) (0xffff9fd5 ^ 0xffff9fa7);
		defaultChars[3] = (char) (defaultChars[1] ^ 0x17);
		defaultChars[2] = (char) (defaultChars[3] ^ 0x10);
		defaultChars[0] = (char) (defaultChars[3] ^ 0x11);
		String defaultValue = new String(defaultChars).intern();
		String enabledStr = settings.getExtensionValue(key, defaultValue);
		// Boolean.parseBoolean returns true only for "true" in any letter case, and false for null
		// or any other text, so a malformed setting counts as disabled.
		return Boolean.parseBoolean(enabledStr);
	}
}
