/*
 * Collects FIDO UAF extensions from several sources for one operation, reconciles them, and turns
 * them into bundles and a hashed extension TLV for an authenticator. Setters fill separate lists
 * for client, server, authenticator, deregistration and per-AAID extensions, and keep a raw auth
 * bundle. The server and auth setters drop client entries that share an id, so only one source
 * supplies that id. Per-method bundles are built by matching ids against a regular expression and
 * then stripping an owner, label-or-method and separator prefix from the keys. submitExtensions
 * and setAaidExtensions pass entries through a lazily built ExtensionBundleHandler, whose output
 * adds key entries to the auth list once; reset clears all of this state between operations.
 */
package com.qualevik.fido.client.sdk.attestation;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Base64;

import androidx.annotation.NonNull;

import app.crypto.CryptoHelper;
import app.fido.keystore.PrefsChainStore;
import app.logging.Logger;
import app.util.VersionUtils;

import com.qualevik.fido.client.sdk.core.Error;
import com.qualevik.fido.client.sdk.core.context.SdkSession;
import com.qualevik.fido.client.sdk.exception.NoDekException;
import com.qualevik.fido.client.sdk.exception.UafProcessingException;
import com.qualevik.fido.client.sdk.model.Authenticator;
import com.qualevik.fido.client.sdk.model.Extension;
import com.qualevik.fido.client.sdk.model.UafProtocolMessageBase;
import com.qualevik.fido.client.sdk.tlv.TlvNumberReader;
import com.qualevik.fido.client.sdk.tlv.TlvTag;
import com.qualevik.fido.client.sdk.uaf.UafMessageUtils;

import java.io.ByteArrayOutputStream;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Implements SettingsStore on top of mutable per-operation fields. Callers fill it through the
 * setters, read it through the getters and builders, and call reset before reusing it. The random
 * source and the name resolver survive reset; everything else is cleared.
 */
public class ExtensionManager implements SettingsStore {

	/**
	 * Created on first use by getSecureRandom and kept across reset, so one generator serves every
	 * handler this instance builds.
	 */
	private SecureRandom random;

	/**
	 * Filled once by the static block. submitExtensions passes it to the processor when it handles
	 * the authenticator extensions.
	 */
	private static final String[] authKeyNames;

	/**
	 * Passed by setAaidExtensions so that processExtensions gets a non-null names array; the null
	 * check there would otherwise skip processing.
	 */
	private static final String[] noKeyNames = new String[] {};

	/**
	 * Maps a method or csid to the label used in id patterns and key prefixes. The bundle builders
	 * try that label first and then the raw method name.
	 */
	private LabelResolver nameResolver = new FactorLabeler();

	/**
	 * Holds copies made by setClientExtensions. setServerExtensions and setAuthExtensions remove
	 * entries from it when their own entries take over the same id, and getExtensionValue looks
	 * here first.
	 */
	private List<Extension> clientExtensions;

	/**
	 * Created lazily by setAuthExtensions. addKeyExtensions appends three key entries to it after
	 * a successful processor run.
	 */
	private List<Extension> authExtensions;

	/**
	 * Holds copies of server extensions that were not already present, with the same data, among
	 * the client extensions. Within this list the first entry for an id wins.
	 */
	private List<Extension> serverExtensions;

	/**
	 * Stays null when setDeregExtensions sees its flag setting parse as true, so a true flag
	 * leaves nothing to encode or list.
	 */
	private List<Extension> deregExtensions;

	/**
	 * Maps each AAID to its own list. encodeExtensions serializes only the list for the
	 * authenticator being encoded.
	 */
	private Map<String, List<Extension>> aaidExtensions;

	/**
	 * The bundle itself as given to setAuthData, not a copy. It is the fallback source in
	 * getExtensionValue and feeds getAuthBundle and getBundleForKey. encodeExtensions and
	 * getAllExtensions include it only when isFlagSet is true.
	 */
	private Bundle authBundle;

	/**
	 * Built once by getProcessor and reused until reset, so every process call in one operation
	 * shares the same random key bytes.
	 */
	private ExtensionBundleHandler cipher;

	/**
	 * Set only when addKeyExtensions actually appends its entries. A processor run that yields no
	 * key data therefore lets a later run try again.
	 */
	private boolean keysAdded;

	// The key names are kept encoded and rebuilt at class load.
	static {
		// The three names keep this slot order in authKeyNames, which is the order the processor
		// receives them.
		String[] names = new String[3];
		char[] cs = firstAuthKeyNameChars(1244741862 + 836298860 + 66);
		names[0] = new String(cs).intern();
		char[] cs1 = secondAuthKeyNameChars(415399589 - -1529968034 - 51);
		names[1] = new String(cs1).intern();
		char[] cs2 = thirdAuthKeyNameChars(-42 - 1057744496 ^ 0x92c69ddc);
		names[2] = new String(cs2).intern();
		authKeyNames = names;
	}

	/**
	 * Lazy creation means a SecureRandom is only built once getProcessor needs random bytes.
	 */
	private SecureRandom getSecureRandom() {
		if (random == null) {
			this.random = new SecureRandom();
		}
		return random;
	}

	/**
	 * Linear scan that returns the first entry with an equal id, so later duplicates are never
	 * found. A null list yields null. A null id yields null because equals(null) is false for
	 * every element, but elements must have non-null ids.
	 */
	protected Extension findExtension(String id, List<Extension> extensions) {
		if (extensions == null) {
			return null;
		}
		for (Extension e : extensions) {
			if (e.id.equals(id)) {
				return e;
			}
		}
		return null;
	}

	/**
	 * Returns either one extension or an empty list, never null. The single entry is built only
	 * when the bundle carries a value under a fixed data key and a matching id is already present
	 * in the auth bundle or the client extensions. The aaid and prefix arguments do not enter the
	 * result.
	 */
	protected List<Extension> buildExtensionList(String aaid, String prefix, Bundle bundle) {

		// The value is taken out of the caller's bundle, not only read. setAaidExtensions copies
		// the remaining keys of the same bundle right after this call, so without the removal that
		// value would also be copied in as a separate prefixed entry.
		String pkey = new String(listDataKeyChars((0x6e13baa0 ^ 0x5bedec92) - 19)).intern();
		String value = bundle.getString(pkey);
		bundle.remove(pkey);

		char[] startChars = {(char) (0xffffa418 ^ 0xffffa446)};
		String start = new String(startChars).intern();
		String extensionId = new String(listExtensionIdChars(1760361704 - 803034688 + 30)).intern();
		char[] searchChars = {(char) (0xfffff837 ^ 0xfffff819)};
		String searchText = new String(searchChars).intern();
		char[] replacementChars = new char[2];
		replacementChars[0] = (char) (0xffffc1de ^ 0xffffc182);
		replacementChars[1] = (char) (replacementChars[0] ^ 0x72);
		// The pattern is the start character plus the extension id, with each separator occurrence
		// swapped for a two-character sequence. It has no end part, so String.matches accepts only
		// ids that match this whole expression. getBundleForKey looks through both the auth bundle
		// and the client extensions.
		Bundle filterBundle = getBundleForKey(start + extensionId.replace(searchText, new String(replacementChars).intern()));
		// Both conditions are needed. A value with no matching id present, or a matching id with
		// no value, yields an empty list.
		if ((value != null) && filterBundle.containsKey(extensionId)) {
			Extension extension = new Extension();
			extension.id = extensionId;
			extension.data = value;
			List<Extension> list = new ArrayList<Extension>();
			list.add(extension);
			return list;
		}
		return new ArrayList<Extension>();
	}

	/**
	 * Returns null both when no entry has the id and when the entry's data is null.
	 * getExtensionValue then falls through to the auth bundle in either case.
	 */
	protected String getExtensionData(String id, List<Extension> extensions) {

		Extension extension = findExtension(id, extensions);
		return (extension == null) ? null : extension.data;
	}

	/**
	 * Concatenates in a fixed order: the auth bundle (only when isFlagSet), then client, server,
	 * dereg, auth, and last this authenticator's AAID list. The bytes are hashed by
	 * encodeExtensionTlvData, so reordering these blocks changes the hash. An empty result makes
	 * encodeExtensionTlv return null.
	 */
	protected byte[] encodeExtensions(Authenticator authenticator) throws Exception {
		ByteArrayOutputStream outputStream = new ByteArrayOutputStream();

		if (authBundle != null) {
			// isFlagSet reads a setting from the client extensions or the auth bundle itself, so
			// the auth bundle can switch its own inclusion on.
			if (isFlagSet()) {
				outputStream.write(bundleToBytes(authBundle));
			}
		}
		if (clientExtensions != null) {
			outputStream.write(serializeExtensionList(clientExtensions));
		}
		if (serverExtensions != null) {
			outputStream.write(serializeExtensionList(serverExtensions));
		}
		if (deregExtensions != null) {
			outputStream.write(serializeExtensionList(deregExtensions));
		}
		if (authExtensions != null) {
			outputStream.write(serializeExtensionList(authExtensions));
		}
		if (aaidExtensions != null) {
			final String aaid = authenticator.getAaid();
			// An AAID with no entry in the map gives null here, which serializeExtensionList turns
			// into zero bytes rather than an error.
			outputStream.write(serializeExtensionList(aaidExtensions.get(aaid)));
		}
		return outputStream.toByteArray();
	}

	protected void copyBundleToList(Bundle bundle, List<Extension> list) {
		copyBundleToListMapped(bundle, list, null);
	}

	/**
	 * Appends one Extension per bundle key and never clears the target list. The mapper, when
	 * given, rewrites only the id. Data is read with getString, so a non-String value becomes null
	 * data.
	 */
	protected void copyBundleToListMapped(Bundle bundle, List<Extension> list, KeyMapper keyMapper) {

		Set<String> keys = bundle.keySet();
		for (String key : keys) {
			Extension e = new Extension();
			if (keyMapper == null) {
				e.id = key;
			} else {
				e.id = keyMapper.map(key);
			}
			e.data = bundle.getString(key);
			list.add(e);
		}
	}

	/**
	 * Rewrites a bundle key into an extension id during copyBundleToListMapped.
	 */
	private interface KeyMapper {
		public String map(String key);
	}

	/**
	 * Prepends a fixed nine-character prefix to every key. setAaidExtensions uses it so that the
	 * copied AAID entries carry that prefix in their ids.
	 */
	private class PrefixKeyMapper implements KeyMapper {
		@Override
		public String map(String key) {
			char[] cs = new char[9];
			cs[8] = (char) (0xffffdd31 ^ 0xffffdd1f);
			cs[5] = (char) (cs[8] ^ 0x4f);
			cs[3] = (char) (cs[5] ^ 0x4f);
			cs[4] = (char) (cs[8] ^ 0x4a);
			cs[1] = (char) (cs[3] ^ 0x41);
			cs[0] = (char) (cs[1] ^ 0xc);
			cs[6] = (char) (cs[3] ^ 0x41);
			cs[7] = (char) (cs[6] ^ 1);
			cs[2] = (char) (cs[3] ^ 0x43);
			return new String(cs).intern() + key;
		}

	}

	/**
	 * Returns without effect on a null list, on null names, or when
	 * VersionUtils.isSupportedResponse rejects this store. Otherwise the processor turns the list
	 * and names into a bundle, and addKeyExtensions may append key entries to authExtensions. Both
	 * catch blocks only log, so callers continue as if no key data had been produced.
	 */
	protected void processExtensions(List<Extension> extensions, String[] names) {
		if ((extensions == null) || (names == null) || (!VersionUtils.isSupportedResponse(this))) {
			return;
		}
		try {
			Bundle bundle = getProcessor().process(extensions, names);
			addKeyExtensions(bundle);
		} catch (NoDekException e) {
			// A missing data-encryption key is logged as a warning, not an error, and the stack
			// trace is not logged. The message text is assembled character by character.
			char[] cs = new char[45];
			cs[41] = (char) (0x719d ^ 0x71f1);
			cs[20] = (char) (cs[41] ^ 0x19);
			cs[8] = (char) (cs[20] ^ 0xc);
			cs[10] = (char) (cs[41] ^ 0x18);
			cs[15] = (char) (cs[41] ^ 2);
			cs[26] = (char) (cs[41] ^ 9);
			cs[40] = (char) (cs[10] ^ 4);
			cs[37] = (char) (cs[41] ^ 0x1f);
			cs[0] = (char) (cs[10] ^ 0x24);
			cs[25] = (char) (cs[15] ^ 0x1a);
			cs[6] = (char) (cs[0] ^ 0x33);
			cs[17] = (char) (cs[6] ^ 0x17);
			cs[36] = (char) (cs[6] ^ 0x43);
			cs[44] = (char) (cs[40] ^ 0x14);
			cs[31] = (char) (cs[20] ^ 0x1a);
			cs[32] = (char) (cs[36] ^ 0);
			cs[39] = (char) (cs[32] ^ 0x50);
			cs[13] = (char) (cs[15] ^ 0);
			cs[4] = (char) (cs[41] ^ 9);
			cs[42] = (char) (cs[13] ^ 7);
			cs[29] = (char) (cs[41] ^ 0x4c);
			cs[23] = (char) (cs[36] ^ 0x4f);
			cs[30] = (char) (cs[32] ^ 0x6e);
			cs[19] = (char) (cs[6] ^ 0x10);
			cs[1] = (char) (cs[25] ^ 0x3d);
			cs[9] = (char) (cs[0] ^ 0x20);
			cs[35] = (char) (cs[32] ^ 0x6b);
			cs[5] = (char) (cs[32] ^ 0x4e);
			cs[16] = (char) (cs[39] ^ 0x1f);
			cs[18] = (char) (cs[44] ^ 0x44);
			cs[21] = (char) (cs[13] ^ 0x1e);
			cs[38] = (char) (cs[19] ^ 6);
			cs[7] = (char) (cs[36] ^ 0x52);
			cs[28] = (char) (cs[18] ^ 0xe);
			cs[11] = (char) (cs[6] ^ 0xa);
			cs[24] = (char) (cs[29] ^ 0x52);
			cs[2] = (char) (cs[11] ^ 0x20);
			cs[34] = (char) (cs[39] ^ 0x35);
			cs[43] = (char) (cs[0] ^ 0x35);
			cs[12] = (char) (cs[15] ^ 1);
			cs[33] = (char) (cs[24] ^ 0x36);
			cs[3] = (char) (cs[41] ^ 0x4c);
			cs[22] = (char) (cs[18] ^ 0x50);
			cs[27] = (char) (cs[34] ^ 0x21);
			cs[14] = (char) (cs[26] ^ 0x45);
			Logger.logWarn(new String(cs).intern());
		} catch (Exception e) {
			// Any other failure is logged with its message and full stack trace. It is not
			// rethrown, so submitExtensions and setAaidExtensions return normally.
			char[] cs = new char[28];
			cs[15] = (char) (0x6c9b ^ 0x6ceb);
			cs[12] = (char) (cs[15] ^ 0x13);
			cs[19] = (char) (cs[12] ^ 0x2a);
			cs[8] = (char) (cs[15] ^ 0x1f);
			cs[4] = (char) (cs[15] ^ 0x15);
			cs[18] = (char) (cs[19] ^ 0x19);
			cs[10] = (char) (cs[8] ^ 0xa);
			cs[9] = (char) (cs[18] ^ 0x70);
			cs[23] = (char) (cs[4] ^ 4);
			cs[25] = (char) (cs[12] ^ 2);
			cs[1] = (char) (cs[8] ^ 0xe);
			cs[0] = (char) (cs[15] ^ 0x36);
			cs[27] = (char) (cs[19] ^ 0x69);
			cs[16] = (char) (cs[18] ^ 0x24);
			cs[26] = (char) (cs[9] ^ 0x1a);
			cs[20] = (char) (cs[25] ^ 0x28);
			cs[7] = (char) (cs[4] ^ 0x11);
			cs[11] = (char) (cs[15] ^ 0x1e);
			cs[5] = (char) (cs[8] ^ 0xb);
			cs[2] = (char) (cs[9] ^ 0x49);
			cs[6] = (char) (cs[18] ^ 0x70);
			cs[14] = (char) (cs[9] ^ 0x59);
			cs[3] = (char) (cs[27] ^ 0x4c);
			cs[17] = (char) (cs[1] ^ 0x41);
			cs[22] = (char) (cs[5] ^ 0);
			cs[21] = (char) (cs[18] ^ 0x70);
			cs[24] = (char) (cs[2] ^ 0x1d);
			cs[13] = (char) (cs[0] ^ 0x34);
			Logger.logError(new String(cs).intern() + e.getMessage());
			Logger.logError(Logger.getStackTrace(e));
		}
	}

	/**
	 * The data and the authenticator's authentication algorithm go to
	 * CryptoHelper.hashWith, and its result is returned. The algorithm id comes straight from
	 * the authenticator.
	 */
	protected byte[] hashExtensionData(Authenticator authenticator, byte[] data) throws Exception {
		return CryptoHelper.hashWith(authenticator.getAuthenticationAlgorithm(), data);
	}

	/**
	 * Writes each id's bytes followed by its data's bytes, with no separator or length. For
	 * example, ("ab","c") and ("a","bc") give the same output. getBytes uses the platform default
	 * charset. A null id or null data throws, and encodeExtensionTlv wraps that in a
	 * RuntimeException.
	 */
	protected byte[] serializeExtensionList(List<Extension> list) throws Exception {

		if (list == null) {
			return new byte[0];
		}

		ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
		for (Extension e : list) {
			outputStream.write(e.id.getBytes());
			outputStream.write(e.data.getBytes());
		}

		return outputStream.toByteArray();
	}

	/**
	 * Owner part of the ids of the server's extensions meant for one authenticator (owner, the
	 * authenticator's AAID or label, separator, then the name the authenticator reads).
	 */
	public static String extensionOwner() {
		// Built on every call; intern makes repeated calls return the same String instance.
		char[] ownerChars = new char[9];
		ownerChars[1] = (char) (0xffffa67d ^ 0xffffa612);
		ownerChars[8] = (char) (ownerChars[1] ^ 0x41);
		ownerChars[6] = (char) (ownerChars[8] ^ 0x41);
		ownerChars[7] = (char) (ownerChars[8] ^ 0x40);
		ownerChars[4] = (char) (ownerChars[6] ^ 0xb);
		ownerChars[3] = (char) (ownerChars[7] ^ 0x40);
		ownerChars[5] = (char) (ownerChars[8] ^ 0x4f);
		ownerChars[0] = (char) (ownerChars[8] ^ 0x4d);
		ownerChars[2] = (char) (ownerChars[5] ^ 0xc);
		final String owner = new String(ownerChars).intern();
		return owner;
	}

	/**
	 * Separator that follows the AAID or label in those ids.
	 */
	public static String extensionSeparator() {
		char[] searchChars = {(char) (0x2a54 ^ 0x2a7a)};
		String searchText = new String(searchChars).intern();
		return searchText;
	}

	/**
	 * Builds two sets from the client extensions. The first matches ids against the pattern with
	 * the resolved label and strips owner+label+separator from their keys; the second does the
	 * same with the raw method name. The method-based entries are merged last, so they overwrite
	 * label-based entries whose stripped keys are equal. A null client list gives an empty bundle.
	 */
	protected Bundle buildExtensionBundle(String method) {

		String patternBase = new String(extensionPatternChars(534310883 + 677670213 + 22)).intern();
		String searchText = extensionSeparator();
		char[] replacementChars = new char[2];
		replacementChars[0] = (char) (0x1247 ^ 0x121b);
		replacementChars[1] = (char) (replacementChars[0] ^ 0x72);
		String replacement = new String(replacementChars).intern();
		// The separator in the pattern base is swapped for a two-character sequence before the
		// base goes into the regular expression.
		String escapedBase = patternBase.replace(searchText, replacement);
		String label = getNameResolver().resolveLabel(method);
		char[] startChars = {(char) (0x5ed4 ^ 0x5e8a)};
		String start = new String(startChars).intern();
		char[] endChars = new char[4];
		endChars[3] = (char) (0x3bb0 ^ 0x3b9a);
		endChars[0] = (char) (endChars[3] ^ 0x76);
		endChars[1] = (char) (endChars[3] ^ 4);
		endChars[2] = (char) (endChars[3] ^ 4);
		String end = new String(endChars).intern();

		// The pattern is start + escaped base + the same two-character sequence + label + end.
		// matches() must accept the entire id, so partial matches are not picked up.
		Bundle bundle = filterExtensionsToBundle(start + escapedBase + replacement + label + end, clientExtensions);
		final String owner = extensionOwner();
		// For example, with owner O, label L and separator S, a kept id "OLSname" becomes the key
		// "name" in the result.
		Bundle result = replaceKeyPrefix(owner + label + searchText, bundle);
		Bundle methodBundle = filterExtensionsToBundle(start + escapedBase + replacement + method + end, clientExtensions);
		result.putAll(replaceKeyPrefix(owner + method + searchText, methodBundle));
		return result;
	}

	/**
	 * Follows the same two-pass label-then-method scheme as buildExtensionBundle, but reads the
	 * auth bundle and builds its owner and separator locally. A null auth bundle yields an empty
	 * bundle.
	 */
	protected Bundle getAuthBundle(String method) {

		String patternBase = new String(authPatternChars((0x6528e095 ^ 0x897951a) - 58)).intern();
		char[] searchChars = {(char) (0xffff9fd2 ^ 0xffff9ffc)};
		String searchText = new String(searchChars).intern();
		char[] replacementChars = new char[2];
		replacementChars[1] = (char) (0x45b1 ^ 0x459f);
		replacementChars[0] = (char) (replacementChars[1] ^ 0x72);
		String replacement = new String(replacementChars).intern();
		String escapedBase = patternBase.replace(searchText, replacement);
		String label = getNameResolver().resolveLabel(method);
		char[] startChars = {(char) (0x78b9 ^ 0x78e7)};
		String start = new String(startChars).intern();
		char[] endChars = new char[4];
		endChars[3] = (char) (0xffffe4c1 ^ 0xffffe4eb);
		endChars[0] = (char) (endChars[3] ^ 0x76);
		endChars[2] = (char) (endChars[0] ^ 0x72);
		endChars[1] = (char) (endChars[2] ^ 0);
		String end = new String(endChars).intern();

		// filterBundle returns a new bundle, so stripping prefixes never changes the auth bundle
		// itself.
		Bundle bundle = filterBundle(start + escapedBase + replacement + label + end, authBundle);
		char[] ownerChars = new char[9];
		ownerChars[7] = (char) (0x79b2 ^ 0x79dc);
		ownerChars[3] = (char) (ownerChars[7] ^ 0x40);
		ownerChars[0] = (char) (ownerChars[7] ^ 0xd);
		ownerChars[5] = (char) (ownerChars[3] ^ 0x4f);
		ownerChars[2] = (char) (ownerChars[3] ^ 0x43);
		ownerChars[8] = (char) (ownerChars[3] ^ 0);
		ownerChars[6] = (char) (ownerChars[0] ^ 0xc);
		ownerChars[1] = (char) (ownerChars[3] ^ 0x41);
		ownerChars[4] = (char) (ownerChars[7] ^ 0xa);
		final String owner = new String(ownerChars).intern();
		Bundle result = replaceKeyPrefix(owner + label + searchText, bundle);
		Bundle methodBundle = filterBundle(start + escapedBase + replacement + method + end, authBundle);
		// Entries keyed by the raw method name are merged last, so they win over label-keyed
		// entries that strip to the same key.
		result.putAll(replaceKeyPrefix(owner + method + searchText, methodBundle));
		return result;
	}

	/**
	 * Each id is tested with String.matches, which compiles the pattern on every call. When two
	 * entries share an id, the later one's data replaces the earlier one in the bundle.
	 */
	protected Bundle filterExtensionsToBundle(String pattern, List<Extension> extensions) {
		Bundle bundle = new Bundle();
		if (extensions != null) {
			for (Extension e : extensions) {
				if (e.id.matches(pattern)) {
					bundle.putString(e.id, e.data);
				}
			}
		}
		return bundle;
	}

	/**
	 * Copies values with getString, so a non-String value in the source arrives as a null string
	 * under the same key.
	 */
	protected Bundle filterBundle(String pattern, Bundle bundle) {
		Bundle filteredBundle = new Bundle();
		if (bundle != null) {
			Set<String> keys = bundle.keySet();
			for (String key : keys) {
				if (key.matches(pattern)) {
					filteredBundle.putString(key, bundle.getString(key));
				}
			}
		}
		return filteredBundle;
	}

	/**
	 * Runs at most once per reset. It needs both byte arrays in the processor's result bundle; if
	 * either is missing, nothing is added and keysAdded stays false.
	 */
	protected void addKeyExtensions(Bundle data) {
		if (!keysAdded) {
			char[] firstKeyChars = new char[2];
			firstKeyChars[0] = (char) (0xfffff5c0 ^ 0xfffff5a9);
			firstKeyChars[1] = (char) (firstKeyChars[0] ^ 0x1f);
			byte[] firstValue = data.getByteArray(new String(firstKeyChars).intern());
			char[] secondKeyChars = new char[4];
			secondKeyChars[1] = (char) (0x69aa ^ 0x69ce);
			secondKeyChars[0] = (char) (secondKeyChars[1] ^ 1);
			secondKeyChars[2] = (char) (secondKeyChars[1] ^ 1);
			secondKeyChars[3] = (char) (secondKeyChars[2] ^ 0xe);
			byte[] secondValue = data.getByteArray(new String(secondKeyChars).intern());
			// Appends three entries to authExtensions: a fixed id with fixed data, the first byte
			// array under wrappedKeyExtensionId, and the second under ivExtensionId. Both arrays
			// are Base64-encoded URL-safe, using '-' and '_', with no line breaks and with padding
			// kept.
			if ((firstValue != null) && (secondValue != null)) {
				Extension e1 = new Extension();
				e1.id = new String(firstKeyExtensionIdChars(823821259 - -1183804199 - 69)).intern();
				char[] dataChars = new char[5];
				dataChars[3] = (char) (0xffffcae9 ^ 0xffffcaa4);
				dataChars[2] = (char) (dataChars[3] ^ 8);
				dataChars[0] = (char) (dataChars[2] ^ 6);
				dataChars[1] = (char) (dataChars[3] ^ 9);
				dataChars[4] = (char) (dataChars[3] ^ 0x7c);
				e1.data = new String(dataChars).intern();
				authExtensions.add(e1);
				Extension e2 = new Extension();
				e2.id = wrappedKeyExtensionId();
				e2.data = Base64.encodeToString(firstValue, Base64.URL_SAFE | Base64.NO_WRAP);
				authExtensions.add(e2);
				Extension e3 = new Extension();
				e3.id = ivExtensionId();
				e3.data = Base64.encodeToString(secondValue, Base64.URL_SAFE | Base64.NO_WRAP);
				authExtensions.add(e3);
				this.keysAdded = true;
			}
		}
	}

	/**
	 * Looks the setting up in the client extensions, then in the auth bundle, with a fixed
	 * fallback string. Boolean.parseBoolean gives true only for "true" in any letter case, so any
	 * other or malformed value counts as false.
	 */
	protected boolean isFlagSet() {
		String flagKey = new String(flagKeyChars(215056976 + 826046641 - 9)).intern();
		char[] defaultChars = new char[5];
		defaultChars[0] = (char) (0xffffbd17 ^ 0xffffbd71);
		defaultChars[3] = (char) (defaultChars[0] ^ 0x15);
		defaultChars[1] = (char) (defaultChars[0] ^ 7);
		defaultChars[4] = (char) (defaultChars[0] ^ 3);
		defaultChars[2] = (char) (defaultChars[1] ^ 0xd);
		String defaultValue = new String(defaultChars).intern();
		String value = getExtensionValue(flagKey, defaultValue);
		return Boolean.parseBoolean(value);
	}

	/**
	 * Uses the same unseparated id-then-data layout as serializeExtensionList. Keys come in the
	 * bundle's keySet iteration order, and the hash built over these bytes depends on that order.
	 * A key whose value is not a String gives null data and throws.
	 */
	protected byte[] bundleToBytes(Bundle bundle) throws Exception {
		if (bundle == null) {
			return new byte[0];
		}

		ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
		for (String key : bundle.keySet()) {
			outputStream.write(key.getBytes());
			String data = bundle.getString(key);
			outputStream.write(data.getBytes());
		}

		return outputStream.toByteArray();
	}

	public LabelResolver getNameResolver() {
		return nameResolver;
	}

	/**
	 * A no-op when setAuthExtensions was never called, because processExtensions returns on a null
	 * list.
	 */
	@Override
	public void submitExtensions() {
		processExtensions(authExtensions, authKeyNames);
	}

	/**
	 * Layers three sources into one bundle. The auth-bundle entries from getAuthBundle come first,
	 * then the client-extension entries from buildExtensionBundle overwrite any equal keys, and
	 * the session initializer's id is put in last. The id bytes are turned into a String with the
	 * platform default charset.
	 */
	@Override
	public Bundle buildAuthBundle(String csid) {
		Bundle bundle = getAuthBundle(csid);
		bundle.putAll(buildExtensionBundle(csid));
		String value = new String(SdkSession.getInstance().getInitializer().getIdBytes());
		char[] keyChars = new char[7];
		keyChars[5] = (char) (0xffffe117 ^ 0xffffe164);
		keyChars[1] = (char) (keyChars[5] ^ 0x1a);
		keyChars[4] = (char) (keyChars[5] ^ 0x1d);
		keyChars[3] = (char) (keyChars[4] ^ 0xb);
		keyChars[6] = (char) (keyChars[4] ^ 0xb);
		keyChars[2] = (char) (keyChars[1] ^ 0xa);
		keyChars[0] = (char) (keyChars[3] ^ 9);
		bundle.putString(new String(keyChars).intern(), value);

		return bundle;
	}

	@Override
	public String getExtensionValue(String id, String altValue) {
		String value = null;
		if (clientExtensions != null) {
			value = getExtensionData(id, clientExtensions);
		}
		if ((value == null) && (authBundle != null)) {
			value = authBundle.getString(id);
		}
		return (value == null) ? altValue : value;
	}

	@Override
	public Extension[] getAllExtensions() {
		List<Extension> list = new ArrayList<Extension>();
		if ((authBundle != null) && isFlagSet()) {
			copyBundleToList(authBundle, list);
		}
		if (clientExtensions != null) {
			list.addAll(clientExtensions);
		}
		if (serverExtensions != null) {
			list.addAll(serverExtensions);
		}
		if (deregExtensions != null) {
			list.addAll(deregExtensions);
		}
		if (authExtensions != null) {
			list.addAll(authExtensions);
		}
		if (list.size() == 0) {
			return null;
		}
		return list.toArray(new Extension[list.size()]);
	}

	@Override
	public void setAuthData(Bundle extensions) {
		// Keeps the caller's bundle by reference, so later changes the caller makes to it show up
		// here.
		authBundle = extensions;
	}

	@Override
	public String getOrStorePreference(String keyId, String defaultValue) {

		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(SdkSession.getInstance().getContext());
		String retval = null;

		//check for incoming value
		retval = getExtensionValue(keyId, null);
		boolean update = false;
		if (retval == null) {
			//if no incoming value check preferences
			retval = preferences.getString(keyId, null);
			if (retval == null) {
				//if no value in preferences use default value
				retval = defaultValue;
				update = true;
			}
		} else {
			update = true;
		}
		if (update) {
			//value was incoming or preferences were empty, either way store value in preferences
			SharedPreferences.Editor editor = preferences.edit();
			editor.putString(keyId, retval);
			// apply() queues the write to disk asynchronously; the in-memory preferences already
			// hold the new value when this method returns.
			editor.apply();
		}
		return retval;
	}

	@Override
	public void reset() {
		authBundle = null;
		clientExtensions = null;
		serverExtensions = null;
		deregExtensions = null;
		authExtensions = null;
		aaidExtensions = null;
		cipher = null;
		keysAdded = false;
	}

	@Override
	public void setClientExtensions(Extension[] extensions) {
		clientExtensions = new ArrayList<Extension>();
		if (extensions != null) {
			for (Extension e : extensions) {
				Extension copy = new Extension();
				copy.id = e.id;
				copy.data = e.data;
				clientExtensions.add(copy);
			}
		}
	}

	@NonNull
	@Override
	public Bundle parseUafResponse(String message, String method) {

		UafProtocolMessageBase[] messages =
				UafMessageUtils.validateUafMessage(message, UafMessageUtils.OpDirection.Response, null);

		if (messages.length == 1) {

			UafProtocolMessageBase uafResponse =
					messages[UafMessageUtils.getMostPreferredMessageIndex(messages)];

			String patternBase = new String(responsePatternChars(1670432445 - 651874936 + 103)).intern();
			char[] searchChars = {(char) (0x1783 ^ 0x17ad)};
			String searchText = new String(searchChars).intern();
			char[] replacementChars = new char[2];
			replacementChars[0] = (char) (0xffffb47e ^ 0xffffb422);
			replacementChars[1] = (char) (replacementChars[0] ^ 0x72);
			String replacement = new String(replacementChars).intern();
			String escapedBase = patternBase.replace(searchText, replacement);
			char[] startChars = {(char) (0xb28 ^ 0xb76)};
			String start = new String(startChars).intern();
			char[] endChars = new char[4];
			endChars[3] = (char) (0xffffd213 ^ 0xffffd239);
			endChars[0] = (char) (endChars[3] ^ 0x76);
			endChars[1] = (char) (endChars[3] ^ 4);
			endChars[2] = (char) (endChars[1] ^ 0);
			// The pattern uses the raw method name where the other builders also try a label.
			String pattern = start + escapedBase + replacement + method + new String(endChars).intern();

			Bundle bundle = new Bundle();

			// Header extensions are matched in order; a later entry with the same id replaces an
			// earlier one in the bundle.
			for (Extension e : uafResponse.header.exts) {
				if (e.id.matches(pattern)) {
					bundle.putString(e.id, e.data);
				}
			}

			char[] ownerChars = new char[9];
			ownerChars[7] = (char) (0x4e95 ^ 0x4efb);
			ownerChars[2] = (char) (ownerChars[7] ^ 3);
			ownerChars[5] = (char) (ownerChars[2] ^ 0xc);
			ownerChars[4] = (char) (ownerChars[5] ^ 5);
			ownerChars[3] = (char) (ownerChars[5] ^ 0x4f);
			ownerChars[0] = (char) (ownerChars[2] ^ 0xe);
			ownerChars[1] = (char) (ownerChars[3] ^ 0x41);
			ownerChars[8] = (char) (ownerChars[5] ^ 0x4f);
			ownerChars[6] = (char) (ownerChars[1] ^ 0);
			return replaceKeyPrefix(new String(ownerChars).intern() + method + searchText, bundle);

		} else {
			char[] cs = new char[46];
			cs[0] = (char) (0x225 ^ 0x26c);
			cs[2] = (char) (cs[0] ^ 0x3f);
			cs[32] = (char) (cs[0] ^ 0x27);
			cs[45] = (char) (cs[0] ^ 0x67);
			cs[6] = (char) (cs[32] ^ 0xa);
			cs[30] = (char) (cs[2] ^ 0x56);
			cs[19] = (char) (cs[32] ^ 0x2f);
			cs[18] = (char) (cs[45] ^ 0x7b);
			cs[16] = (char) (cs[30] ^ 0x46);
			cs[33] = (char) (cs[32] ^ 0x4e);
			cs[3] = (char) (cs[16] ^ 7);
			cs[12] = (char) (cs[6] ^ 1);
			cs[1] = (char) (cs[30] ^ 0x4e);
			cs[24] = (char) (cs[0] ^ 0x3a);
			cs[7] = (char) (cs[2] ^ 0x56);
			cs[21] = (char) (cs[16] ^ 0x46);
			cs[36] = (char) (cs[2] ^ 0x13);
			cs[37] = (char) (cs[6] ^ 0x44);
			cs[5] = (char) (cs[21] ^ 0x49);
			cs[29] = (char) (cs[45] ^ 0x5d);
			cs[39] = (char) (cs[24] ^ 0x16);
			cs[41] = (char) (cs[36] ^ 0x10);
			cs[9] = (char) (cs[37] ^ 0x55);
			cs[28] = (char) (cs[9] ^ 0x10);
			cs[42] = (char) (cs[1] ^ 0xb);
			cs[25] = (char) (cs[9] ^ 6);
			cs[22] = (char) (cs[2] ^ 0x1b);
			cs[43] = (char) (cs[16] ^ 0x15);
			cs[8] = (char) (cs[39] ^ 0xb);
			cs[14] = (char) (cs[19] ^ 0x61);
			cs[20] = (char) (cs[2] ^ 0x30);
			cs[27] = (char) (cs[41] ^ 0x12);
			cs[13] = (char) (cs[25] ^ 1);
			cs[35] = (char) (cs[14] ^ 0x48);
			cs[26] = (char) (cs[39] ^ 4);
			cs[4] = (char) (cs[9] ^ 0x19);
			cs[34] = (char) (cs[33] ^ 0x54);
			cs[40] = (char) (cs[33] ^ 0x51);
			cs[17] = (char) (cs[43] ^ 0x53);
			cs[23] = (char) (cs[41] ^ 0x10);
			cs[44] = (char) (cs[20] ^ 0x32);
			cs[10] = (char) (cs[24] ^ 0x1e);
			cs[11] = (char) (cs[37] ^ 0x42);
			cs[38] = (char) (cs[41] ^ 7);
			cs[31] = (char) (cs[39] ^ 0xc);
			cs[15] = (char) (cs[6] ^ 0xb);
			Logger.logError(new String(cs).intern());
			throw new UafProcessingException(Error.PROTOCOL_ERROR);
		}
	}

	/**
	 * String.replace removes every occurrence of oldPrefix, not just a leading one. For example,
	 * with prefix "ab", the key "abxab" becomes "x". When two keys reduce to the same new key, the
	 * one iterated later wins. The bundle must not be null.
	 */
	protected Bundle replaceKeyPrefix(String oldPrefix, Bundle bundle) {
		Bundle newBundle = new Bundle();
		Set<String> keys = bundle.keySet();
		for (String key : keys) {
			char[] emptyChars = new char[0];
			String newKey = key.replace(oldPrefix, new String(emptyChars).intern());
			newBundle.putString(newKey, bundle.getString(key));
		}
		return newBundle;
	}

	/**
	 * Id of the request extension (a setting) that has extensions encrypted with the server's stored key.
	 */
	public static String serverKeyFlagId() {
		return new String(processorFlagKeyChars((0x1e847dd3 ^ 0x65a8f4c3) - 107)).intern();
	}

	/**
	 * Id of the response extension carrying the session key wrapped with the server's key.
	 */
	public static String wrappedKeyExtensionId() {
		return new String(secondKeyExtensionIdChars(-48 - 469062140 ^ 0xe642cf69)).intern();
	}

	/**
	 * Id of the response extension carrying the IV the extensions are encrypted with.
	 */
	public static String ivExtensionId() {
		return new String(thirdKeyExtensionIdChars(1533369332 - -330278013 + 119)).intern();
	}

	/**
	 * Built once per reset. When the server-key flag setting has any non-null value (it is not
	 * parsed as a boolean), the stored bytes from PrefsChainStore go into the key bundle. Sixteen
	 * fresh random bytes are added every time a handler is built. The handler is initialized with
	 * that key bundle before it is returned.
	 */
	protected ExtensionBundleHandler getProcessor() throws Exception {
		if (cipher == null) {
			cipher = new ExtensionBundleHandler();
			Bundle keyBundle = new Bundle();
			String flagValue = getExtensionValue(
					serverKeyFlagId(), null);
			if (flagValue != null) {
				byte[] storedBytes = PrefsChainStore.loadBytes();
				char[] storedKeyChars = new char[3];
				storedKeyChars[1] = (char) (0xffffc612 ^ 0xffffc677);
				storedKeyChars[0] = (char) (storedKeyChars[1] ^ 1);
				storedKeyChars[2] = (char) (storedKeyChars[0] ^ 0xf);
				keyBundle.putByteArray(new String(storedKeyChars).intern(), storedBytes);
			}
			byte[] randomBytes = new byte[16];
			getSecureRandom().nextBytes(randomBytes);
			char[] randomKeyChars = new char[2];
			randomKeyChars[0] = (char) (0xffff9dac ^ 0xffff9dc5);
			randomKeyChars[1] = (char) (randomKeyChars[0] ^ 0x1f);
			keyBundle.putByteArray(new String(randomKeyChars).intern(), randomBytes);
			cipher.initialize(keyBundle);
		}
		return cipher;
	}

	@Override
	public Extension[] getAaidExtensions(String aaid) {
		if (aaidExtensions == null) {
			return null;
		}
		if (!aaidExtensions.containsKey(aaid)) {
			return null;
		}
		List<Extension> list = aaidExtensions.get(aaid);
		if (list.size() == 0) {
			return null;
		}
		return list.toArray(new Extension[list.size()]);
	}

	@Override
	public void setServerExtensions(Extension[] extensions) {

		if (serverExtensions == null) {
			serverExtensions = new ArrayList<Extension>();
		}
		if (extensions != null) {
			// This working copy is what gets added later; entries whose id and data are identical
			// to a client extension are dropped from it, leaving that value as a client entry
			// only.
			List<Extension> copy = new ArrayList<Extension>(Arrays.asList(extensions));
			for (Extension e : extensions) {
				Extension match = findExtension(e.id, clientExtensions);
				if (match != null) {
					if (e.data.equals(match.data)) {
						copy.remove(e);
					} else {
						// When the data differs, the client entry is removed so that only the
						// server's value remains. For example, client ("a","1"),("b","2") and
						// server ("a","1"),("b","3"),("c","4") leave client a, and add server b=3
						// and c=4.
						clientExtensions.remove(match);
					}
				}
			}
			// An id already in serverExtensions keeps its first value; later incoming data for it
			// is ignored.
			for (Extension e : copy) {
				Extension match = findExtension(e.id, serverExtensions);
				if (match == null) {
					Extension newExt = new Extension();
					newExt.id = e.id;
					newExt.data = e.data;
					serverExtensions.add(newExt);
				}
			}
		}
	}

	@Override
	public Bundle buildResponseBundle(String csid, Bundle responseData) {

		String patternBase = new String(responseBundlePatternChars(898343661 + 37064469 + 75)).intern();
		char[] searchChars = {(char) (0x4fbf ^ 0x4f91)};
		String searchText = new String(searchChars).intern();
		char[] replacementChars = new char[2];
		replacementChars[1] = (char) (0x47ca ^ 0x47e4);
		replacementChars[0] = (char) (replacementChars[1] ^ 0x72);
		String replacement = new String(replacementChars).intern();
		String escapedBase = patternBase.replace(searchText, replacement);

		String keyHash = getNameResolver().resolveLabel(csid);
		char[] startChars = {(char) (0x33ff ^ 0x33a1)};
		final String start = new String(startChars).intern();
		char[] endChars = new char[4];
		endChars[3] = (char) (0x6f74 ^ 0x6f5e);
		endChars[0] = (char) (endChars[3] ^ 0x76);
		endChars[1] = (char) (endChars[0] ^ 0x72);
		endChars[2] = (char) (endChars[0] ^ 0x72);
		final String nil = new String(endChars).intern();
		Bundle responseBundle =
				filterBundle(start + escapedBase + replacement + keyHash + nil, responseData);

		char[] tagChars = new char[9];
		tagChars[7] = (char) (0xffffa4d4 ^ 0xffffa4ba);
		tagChars[2] = (char) (tagChars[7] ^ 3);
		tagChars[6] = (char) (tagChars[7] ^ 1);
		tagChars[4] = (char) (tagChars[7] ^ 0xa);
		tagChars[0] = (char) (tagChars[7] ^ 0xd);
		tagChars[1] = (char) (tagChars[2] ^ 2);
		tagChars[5] = (char) (tagChars[1] ^ 0xe);
		tagChars[8] = (char) (tagChars[2] ^ 0x43);
		tagChars[3] = (char) (tagChars[7] ^ 0x40);
		final String tag = new String(tagChars).intern();

		// The label-based entries are stripped here before responseBundle is reused for the csid
		// pass below.
		Bundle owned = replaceKeyPrefix(tag + keyHash + searchText, responseBundle);

		responseBundle = filterBundle(start + escapedBase + replacement + csid + nil, responseData);
		owned.putAll(replaceKeyPrefix(tag + csid + searchText, responseBundle));

		return owned;
	}

	@Override
	public Bundle getBundleForKey(String pattern) {
		Bundle filtered = filterBundle(pattern, authBundle);
		filtered.putAll(filterExtensionsToBundle(pattern, clientExtensions));
		return filtered;
	}

	@Override
	public void setAuthExtensions(Bundle extensions) {
		if (authExtensions == null) {
			authExtensions = new ArrayList<Extension>();
		}
		if (extensions != null) {
			for (String key : extensions.keySet()) {
				Extension match =
						findExtension(key, clientExtensions);
				if (match != null) {
					clientExtensions.remove(match);
				}
			}
			copyBundleToList(extensions, authExtensions);
		}
	}

	@Override
	public byte[] encodeExtensionTlv(Authenticator authenticator) {

		try {
			byte[] bytes = encodeExtensions(authenticator);
			if ((bytes == null) || (bytes.length == 0)) {
				return null;
			}
			ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
			int tag = TlvTag.TAG_EXTENSION_NON_CRITICAL.value;
			outputStream.write(TlvNumberReader.toUInt16Bytes(tag));
			bytes = encodeExtensionTlvData(authenticator, bytes);
			// The length is taken after the inner TLVs are built. For example, with an n-byte id
			// and a 32-byte hash, the inner part is 2+2+n+2+2+32 = n+40 bytes, and the whole
			// result is n+44 bytes.
			outputStream.write(TlvNumberReader.toUInt16Bytes(bytes.length));
			outputStream.write(bytes);
			return outputStream.toByteArray();
		} catch (Exception e) {
			char[] cs = new char[48];
			cs[5] = (char) (0x4b0f ^ 0x4b6b);
			cs[19] = (char) (cs[5] ^ 0x10);
			cs[25] = (char) (cs[5] ^ 0xa);
			cs[15] = (char) (cs[5] ^ 1);
			cs[28] = (char) (cs[25] ^ 7);
			cs[23] = (char) (cs[28] ^ 0);
			cs[21] = (char) (cs[23] ^ 7);
			cs[1] = (char) (cs[28] ^ 8);
			cs[29] = (char) (cs[5] ^ 3);
			cs[46] = (char) (cs[15] ^ 0x33);
			cs[11] = (char) (cs[46] ^ 0x24);
			cs[33] = (char) (cs[1] ^ 0x41);
			cs[42] = (char) (cs[15] ^ 0xb);
			cs[31] = (char) (cs[28] ^ 0x1a);
			cs[27] = (char) (cs[33] ^ 0x44);
			cs[45] = (char) (cs[27] ^ 0x28);
			cs[35] = (char) (cs[42] ^ 0x16);
			cs[39] = (char) (cs[45] ^ 0x3f);
			cs[47] = (char) (cs[31] ^ 0x5d);
			cs[24] = (char) (cs[35] ^ 0x17);
			cs[41] = (char) (cs[15] ^ 0xa);
			cs[14] = (char) (cs[31] ^ 7);
			cs[3] = (char) (cs[45] ^ 0x20);
			cs[44] = (char) (cs[27] ^ 0x30);
			cs[18] = (char) (cs[29] ^ 0x1f);
			cs[38] = (char) (cs[5] ^ 0xa);
			cs[36] = (char) (cs[29] ^ 0x13);
			cs[43] = (char) (cs[23] ^ 0x49);
			cs[34] = (char) (cs[42] ^ 0xb);
			cs[40] = (char) (cs[18] ^ 0x11);
			cs[4] = (char) (cs[1] ^ 4);
			cs[9] = (char) (cs[47] ^ 0xe);
			cs[32] = (char) (cs[19] ^ 0);
			cs[20] = (char) (cs[33] ^ 0x45);
			cs[8] = (char) (cs[35] ^ 0x17);
			cs[12] = (char) (cs[46] ^ 0x33);
			cs[6] = (char) (cs[40] ^ 0x49);
			cs[17] = (char) (cs[33] ^ 0x45);
			cs[2] = (char) (cs[4] ^ 0xc);
			cs[26] = (char) (cs[43] ^ 0);
			cs[16] = (char) (cs[17] ^ 0x45);
			cs[22] = (char) (cs[3] ^ 0x1f);
			cs[10] = (char) (cs[28] ^ 0xa);
			cs[7] = (char) (cs[5] ^ 0x10);
			cs[13] = (char) (cs[29] ^ 6);
			cs[0] = (char) (cs[19] ^ 0x32);
			cs[30] = (char) (cs[10] ^ 6);
			cs[37] = (char) (cs[17] ^ 0);
			throw new RuntimeException(new String(cs).intern(), e);
		}
	}

	/**
	 * Writes two nested TLVs: the extension id tag with a fixed id, then the extension data tag
	 * with the hash of extensionData. Each length is a two-byte unsigned value, so a field longer
	 * than 65535 bytes cannot be represented in it.
	 */
	protected byte[] encodeExtensionTlvData(Authenticator authenticator, byte[] extensionData) throws Exception {

		ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
		outputStream.write(TlvNumberReader.toUInt16Bytes(TlvTag.TAG_EXTENSION_ID.value));
		byte[] temp = new String(tlvExtensionIdChars(768911252 + 1169895695 + 63)).intern().getBytes();
		outputStream.write(TlvNumberReader.toUInt16Bytes(temp.length));
		outputStream.write(temp);
		outputStream.write(TlvNumberReader.toUInt16Bytes(TlvTag.TAG_EXTENSION_DATA.value));
		temp = hashExtensionData(authenticator, extensionData);
		outputStream.write(TlvNumberReader.toUInt16Bytes(temp.length));
		outputStream.write(temp);
		return outputStream.toByteArray();
	}

	@Override
	public void setAaidExtensions(String aaid, String method, Bundle extensions) {

		if (aaidExtensions == null) {
			aaidExtensions =
					new HashMap<String, List<Extension>>();
		}
		if (extensions != null) {
			List<Extension> list = aaidExtensions.get(aaid);
			if (list == null) {
				list = new ArrayList<Extension>();
				aaidExtensions.put(aaid, list);
			} else {
				list.clear();
			}
			list.addAll(buildExtensionList(aaid, method, extensions));
			String key = new String(aaidFlagKeyChars(47 - 1974399365 ^ 0xed3b122c)).intern();
			char[] defaultChars = new char[5];
			defaultChars[4] = (char) (0x2279 ^ 0x221c);
			defaultChars[3] = (char) (defaultChars[4] ^ 0x16);
			defaultChars[2] = (char) (defaultChars[3] ^ 0x1f);
			defaultChars[0] = (char) (defaultChars[2] ^ 0xa);
			defaultChars[1] = (char) (defaultChars[0] ^ 7);
			String fl = new String(defaultChars).intern();
			String value = getExtensionValue(key, fl);
			if (!Boolean.parseBoolean(value)) {
				copyBundleToListMapped(extensions, list, new PrefixKeyMapper());
				// The empty names array is passed so that processing still runs; processExtensions
				// skips processing only when names is null.
				processExtensions(list, noKeyNames);
			}
		}
	}

	@Override
	public void setDeregExtensions(Bundle extensions) {

		String key = new String(deregFlagKeyChars(112 - 448236755 ^ 0xf9c46e50)).intern();
		char[] defaultChars = new char[5];
		defaultChars[0] = (char) (0xffffdf59 ^ 0xffffdf3f);
		defaultChars[3] = (char) (defaultChars[0] ^ 0x15);
		defaultChars[4] = (char) (defaultChars[3] ^ 0x16);
		defaultChars[1] = (char) (defaultChars[0] ^ 7);
		defaultChars[2] = (char) (defaultChars[1] ^ 0xd);
		String fl = new String(defaultChars).intern();
		String value = getExtensionValue(key, fl);
		if (Boolean.parseBoolean(value)) {
			return;
		}
		if (deregExtensions == null) {
			deregExtensions = new ArrayList<Extension>();
		}
		if (extensions != null) {
			copyBundleToList(extensions, deregExtensions);
		}
	}

	@Override
	public boolean hasServerExtension(String id) {
		if (id == null) {
			return false;
		}
		return (serverExtensions != null) && (findExtension(id, serverExtensions) != null);
	}

	// The methods below rebuild the characters of encoded strings from a seed.

	private char[] listExtensionIdChars(int i) {
		// Thirty-two characters, used by buildExtensionList both as the id of its single entry
		// and, after escaping, inside its pattern.
		char[] cs = new char[32];
		cs[19] = (char) (0xffffa6bf ^ i);
		cs[6] = (char) (cs[19] ^ 0x18);
		cs[30] = (char) (cs[19] ^ 0x16);
		cs[0] = (char) (cs[19] ^ 0x1f);
		cs[3] = (char) (cs[19] ^ 0x16);
		cs[22] = (char) (cs[6] ^ 0x15);
		cs[27] = (char) (cs[22] ^ 0x15);
		cs[20] = (char) (cs[3] ^ 0x30);
		cs[13] = (char) (cs[3] ^ 0);
		cs[23] = (char) (cs[3] ^ 0x1b);
		cs[4] = (char) (cs[23] ^ 0x5a);
		cs[12] = (char) (cs[4] ^ 0x5c);
		cs[16] = (char) (cs[23] ^ 0x5a);
		cs[14] = (char) (cs[12] ^ 0x1b);
		cs[2] = (char) (cs[19] ^ 0x1d);
		cs[25] = (char) (cs[3] ^ 0x1c);
		cs[15] = (char) (cs[14] ^ 0xd);
		cs[5] = (char) (cs[6] ^ 0x14);
		cs[21] = (char) (cs[13] ^ 0xe);
		cs[26] = (char) (cs[15] ^ 0x10);
		cs[1] = (char) (cs[14] ^ 0);
		cs[17] = (char) (cs[21] ^ 0xa);
		cs[29] = (char) (cs[27] ^ 8);
		cs[18] = (char) (cs[2] ^ 1);
		cs[28] = (char) (cs[1] ^ 0x1d);
		cs[24] = (char) (cs[23] ^ 0x11);
		cs[9] = (char) (cs[2] ^ 5);
		cs[7] = (char) (cs[5] ^ 0x13);
		cs[10] = (char) (cs[25] ^ 0x1d);
		cs[31] = (char) (cs[23] ^ 0x1a);
		cs[8] = (char) (cs[22] ^ 0x5a);
		cs[11] = (char) (cs[16] ^ 0x4a);
		return cs;
	}

	/**
	 * Static so that the static ivExtensionId can call it; yields twenty-one characters.
	 */
	private static char[] thirdKeyExtensionIdChars(int i) {
		char[] cs = new char[21];
		cs[3] = (char) (0xc6 ^ i);
		cs[15] = (char) (cs[3] ^ 0x4b);
		cs[11] = (char) (cs[15] ^ 0x15);
		cs[1] = (char) (cs[11] ^ 0x1f);
		cs[7] = (char) (cs[15] ^ 0xb);
		cs[2] = (char) (cs[3] ^ 0x43);
		cs[17] = (char) (cs[1] ^ 0xa);
		cs[14] = (char) (cs[11] ^ 2);
		cs[12] = (char) (cs[1] ^ 0x1b);
		cs[9] = (char) (cs[14] ^ 0x11);
		cs[4] = (char) (cs[2] ^ 9);
		cs[18] = (char) (cs[2] ^ 9);
		cs[0] = (char) (cs[7] ^ 0xd);
		cs[19] = (char) (cs[15] ^ 0);
		cs[10] = (char) (cs[12] ^ 0x15);
		cs[16] = (char) (cs[0] ^ 0x4d);
		cs[8] = (char) (cs[0] ^ 0x4d);
		cs[13] = (char) (cs[12] ^ 1);
		cs[5] = (char) (cs[15] ^ 4);
		cs[20] = (char) (cs[3] ^ 0x45);
		cs[6] = (char) (cs[14] ^ 0x1d);
		return cs;
	}

	/**
	 * Static because the static initializer calls it; it fills slot 0 of authKeyNames.
	 */
	private static char[] firstAuthKeyNameChars(int i) {
		char[] cs = new char[32];
		cs[30] = (char) (0x29f2 ^ i);
		cs[24] = (char) (cs[30] ^ 0x10);
		cs[22] = (char) (cs[24] ^ 0x12);
		cs[4] = (char) (cs[24] ^ 0x12);
		cs[8] = (char) (cs[30] ^ 0x48);
		cs[18] = (char) (cs[4] ^ 0xa);
		cs[25] = (char) (cs[22] ^ 0xd);
		cs[28] = (char) (cs[30] ^ 0x2f);
		cs[15] = (char) (cs[28] ^ 0x3a);
		cs[7] = (char) (cs[22] ^ 0xa);
		cs[31] = (char) (cs[4] ^ 0xb);
		cs[6] = (char) (cs[15] ^ 0x1c);
		cs[14] = (char) (cs[15] ^ 0x16);
		cs[3] = (char) (cs[8] ^ 0);
		cs[13] = (char) (cs[6] ^ 0x1d);
		cs[23] = (char) (cs[6] ^ 0xa);
		cs[20] = (char) (cs[22] ^ 1);
		cs[2] = (char) (cs[28] ^ 0x24);
		cs[27] = (char) (cs[8] ^ 0x4b);
		cs[12] = (char) (cs[15] ^ 0x5d);
		cs[0] = (char) (cs[20] ^ 6);
		cs[17] = (char) (cs[6] ^ 0);
		cs[26] = (char) (cs[24] ^ 0x15);
		cs[10] = (char) (cs[17] ^ 0xb);
		cs[16] = (char) (cs[6] ^ 0x1f);
		cs[21] = (char) (cs[17] ^ 0x41);
		cs[9] = (char) (cs[26] ^ 0x10);
		cs[11] = (char) (cs[14] ^ 0xe);
		cs[29] = (char) (cs[31] ^ 1);
		cs[1] = (char) (cs[2] ^ 2);
		cs[19] = (char) (cs[28] ^ 0x3a);
		cs[5] = (char) (cs[19] ^ 0x12);
		return cs;
	}

	/**
	 * Twenty-three characters forming the id of the setting that decides whether setAaidExtensions
	 * copies and processes the bundle's remaining keys.
	 */
	private char[] aaidFlagKeyChars(int i) {
		char[] cs = new char[23];
		cs[17] = (char) (0x1ce9 ^ i);
		cs[5] = (char) (cs[17] ^ 0xe);
		cs[1] = (char) (cs[5] ^ 0xe);
		cs[12] = (char) (cs[17] ^ 0x41);
		cs[15] = (char) (cs[1] ^ 0x2b);
		cs[14] = (char) (cs[5] ^ 0xe);
		cs[9] = (char) (cs[14] ^ 0x1c);
		cs[11] = (char) (cs[12] ^ 0x45);
		cs[8] = (char) (cs[17] ^ 0x41);
		cs[10] = (char) (cs[5] ^ 5);
		cs[6] = (char) (cs[5] ^ 0xe);
		cs[20] = (char) (cs[17] ^ 0x17);
		cs[0] = (char) (cs[15] ^ 0x27);
		cs[22] = (char) (cs[1] ^ 0x1c);
		cs[2] = (char) (cs[0] ^ 0xe);
		cs[7] = (char) (cs[11] ^ 5);
		cs[19] = (char) (cs[15] ^ 1);
		cs[4] = (char) (cs[12] ^ 0x4a);
		cs[3] = (char) (cs[2] ^ 0x43);
		cs[13] = (char) (cs[9] ^ 0x1d);
		cs[18] = (char) (cs[5] ^ 0xf);
		cs[16] = (char) (cs[11] ^ 0xa);
		cs[21] = (char) (cs[12] ^ 0x5a);
		return cs;
	}

	/**
	 * Gives the fixed id written into the extension-id TLV, so changing the seed or these steps
	 * changes every encoded extension block.
	 */
	private char[] tlvExtensionIdChars(int i) {
		char[] cs = new char[27];
		cs[1] = (char) (0xffffd88d ^ i);
		cs[10] = (char) (cs[1] ^ 0xb);
		cs[3] = (char) (cs[1] ^ 0x41);
		cs[15] = (char) (cs[3] ^ 0x5a);
		cs[7] = (char) (cs[3] ^ 0x40);
		cs[26] = (char) (cs[10] ^ 0xc);
		cs[0] = (char) (cs[1] ^ 0xc);
		cs[11] = (char) (cs[0] ^ 8);
		cs[25] = (char) (cs[15] ^ 7);
		cs[5] = (char) (cs[7] ^ 0xf);
		cs[23] = (char) (cs[11] ^ 0x23);
		cs[9] = (char) (cs[7] ^ 0x1d);
		cs[8] = (char) (cs[5] ^ 0x4f);
		cs[14] = (char) (cs[25] ^ 0xb);
		cs[17] = (char) (cs[26] ^ 6);
		cs[18] = (char) (cs[0] ^ 0x10);
		cs[6] = (char) (cs[7] ^ 1);
		cs[16] = (char) (cs[26] ^ 0xd);
		cs[19] = (char) (cs[18] ^ 0x1a);
		cs[4] = (char) (cs[26] ^ 0xc);
		cs[20] = (char) (cs[0] ^ 0xc);
		cs[24] = (char) (cs[7] ^ 0xf);
		cs[22] = (char) (cs[18] ^ 0);
		cs[13] = (char) (cs[10] ^ 1);
		cs[2] = (char) (cs[11] ^ 6);
		cs[12] = (char) (cs[6] ^ 0x41);
		cs[21] = (char) (cs[16] ^ 0xb);
		return cs;
	}

	/**
	 * Gives the setting id that isFlagSet looks up to decide whether the auth bundle is encoded
	 * and listed.
	 */
	private char[] flagKeyChars(int i) {
		char[] cs = new char[31];
		cs[25] = (char) (0xfffffaab ^ i);
		cs[24] = (char) (cs[25] ^ 0x3c);
		cs[2] = (char) (cs[25] ^ 0x3e);
		cs[29] = (char) (cs[2] ^ 8);
		cs[19] = (char) (cs[24] ^ 0x1d);
		cs[10] = (char) (cs[19] ^ 0x16);
		cs[1] = (char) (cs[2] ^ 2);
		cs[7] = (char) (cs[19] ^ 0x1c);
		cs[26] = (char) (cs[1] ^ 0xa);
		cs[23] = (char) (cs[2] ^ 0x39);
		cs[4] = (char) (cs[26] ^ 1);
		cs[22] = (char) (cs[10] ^ 0x17);
		cs[8] = (char) (cs[22] ^ 0x5d);
		cs[15] = (char) (cs[19] ^ 0x1b);
		cs[0] = (char) (cs[19] ^ 0x11);
		cs[9] = (char) (cs[8] ^ 0x5d);
		cs[6] = (char) (cs[23] ^ 0x3b);
		cs[16] = (char) (cs[9] ^ 7);
		cs[12] = (char) (cs[29] ^ 0x4b);
		cs[11] = (char) (cs[0] ^ 8);
		cs[17] = (char) (cs[10] ^ 0x34);
		cs[13] = (char) (cs[9] ^ 0x1a);
		cs[14] = (char) (cs[11] ^ 5);
		cs[18] = (char) (cs[23] ^ 0x35);
		cs[27] = (char) (cs[24] ^ 0x1d);
		cs[21] = (char) (cs[14] ^ 3);
		cs[20] = (char) (cs[15] ^ 8);
		cs[5] = (char) (cs[15] ^ 8);
		cs[30] = (char) (cs[8] ^ 0x5c);
		cs[28] = (char) (cs[6] ^ 0x19);
		cs[3] = (char) (cs[30] ^ 0x5c);
		return cs;
	}

	/**
	 * Fifteen characters forming the bundle key from which buildExtensionList takes its data
	 * value.
	 */
	private char[] listDataKeyChars(int i) {
		char[] cs = new char[15];
		cs[1] = (char) (0x567a ^ i);
		cs[10] = (char) (cs[1] ^ 4);
		cs[12] = (char) (cs[1] ^ 0xc);
		cs[4] = (char) (cs[1] ^ 4);
		cs[13] = (char) (cs[10] ^ 0xe);
		cs[3] = (char) (cs[1] ^ 0x4b);
		cs[8] = (char) (cs[10] ^ 0x12);
		cs[14] = (char) (cs[12] ^ 7);
		cs[0] = (char) (cs[12] ^ 2);
		cs[6] = (char) (cs[0] ^ 0x1f);
		cs[7] = (char) (cs[4] ^ 4);
		cs[11] = (char) (cs[8] ^ 7);
		cs[5] = (char) (cs[8] ^ 7);
		cs[9] = (char) (cs[0] ^ 0x1f);
		cs[2] = (char) (cs[12] ^ 0x10);
		return cs;
	}

	/**
	 * Eight characters forming the pattern base for buildExtensionBundle; its separator characters
	 * are escaped before use.
	 */
	private char[] extensionPatternChars(int i) {
		char[] cs = new char[8];
		cs[3] = (char) (0x5d10 ^ i);
		cs[0] = (char) (cs[3] ^ 0x4d);
		cs[4] = (char) (cs[0] ^ 7);
		cs[6] = (char) (cs[3] ^ 0x41);
		cs[2] = (char) (cs[4] ^ 9);
		cs[5] = (char) (cs[4] ^ 5);
		cs[7] = (char) (cs[6] ^ 1);
		cs[1] = (char) (cs[6] ^ 0);
		return cs;
	}

	/**
	 * Static so that the static wrappedKeyExtensionId can call it; yields nineteen characters.
	 */
	private static char[] secondKeyExtensionIdChars(int i) {
		char[] cs = new char[19];
		cs[5] = (char) (0x62dc ^ i);
		cs[11] = (char) (cs[5] ^ 0x11);
		cs[6] = (char) (cs[5] ^ 0xe);
		cs[12] = (char) (cs[5] ^ 0x15);
		cs[1] = (char) (cs[11] ^ 0x1f);
		cs[3] = (char) (cs[11] ^ 0x5e);
		cs[10] = (char) (cs[12] ^ 0x15);
		cs[14] = (char) (cs[3] ^ 0x5c);
		cs[7] = (char) (cs[3] ^ 0x40);
		cs[17] = (char) (cs[12] ^ 0x1d);
		cs[9] = (char) (cs[12] ^ 0x17);
		cs[13] = (char) (cs[5] ^ 0x14);
		cs[2] = (char) (cs[13] ^ 0x18);
		cs[16] = (char) (cs[11] ^ 0x5e);
		cs[0] = (char) (cs[12] ^ 0x17);
		cs[15] = (char) (cs[16] ^ 0x4b);
		cs[8] = (char) (cs[17] ^ 0x47);
		cs[4] = (char) (cs[10] ^ 5);
		cs[18] = (char) (cs[6] ^ 0x19);
		return cs;
	}

	/**
	 * Pattern base used by parseUafResponse when it filters header extensions of the response.
	 */
	private char[] responsePatternChars(int i) {
		char[] cs = new char[8];
		cs[6] = (char) (0xfffff4c3 ^ i);
		cs[3] = (char) (cs[6] ^ 0x41);
		cs[7] = (char) (cs[3] ^ 0x40);
		cs[2] = (char) (cs[3] ^ 0x43);
		cs[5] = (char) (cs[3] ^ 0x4f);
		cs[1] = (char) (cs[5] ^ 0xe);
		cs[4] = (char) (cs[2] ^ 9);
		cs[0] = (char) (cs[4] ^ 7);
		return cs;
	}

	/**
	 * Static because the static initializer calls it; it fills slot 1 of authKeyNames.
	 */
	private static char[] secondAuthKeyNameChars(int i) {
		char[] cs = new char[36];
		cs[6] = (char) (0xfffff47b ^ i);
		cs[30] = (char) (cs[6] ^ 9);
		cs[16] = (char) (cs[30] ^ 0x16);
		cs[19] = (char) (cs[6] ^ 0x1c);
		cs[17] = (char) (cs[30] ^ 9);
		cs[23] = (char) (cs[17] ^ 0xa);
		cs[0] = (char) (cs[16] ^ 0x13);
		cs[34] = (char) (cs[19] ^ 0xb);
		cs[13] = (char) (cs[16] ^ 2);
		cs[4] = (char) (cs[13] ^ 0x16);
		cs[26] = (char) (cs[0] ^ 0);
		cs[8] = (char) (cs[17] ^ 0x41);
		cs[27] = (char) (cs[30] ^ 3);
		cs[15] = (char) (cs[19] ^ 0);
		cs[5] = (char) (cs[6] ^ 0xe);
		cs[2] = (char) (cs[4] ^ 9);
		cs[20] = (char) (cs[13] ^ 0x17);
		cs[29] = (char) (cs[19] ^ 0x1d);
		cs[24] = (char) (cs[26] ^ 0x15);
		cs[35] = (char) (cs[17] ^ 0x1b);
		cs[9] = (char) (cs[20] ^ 0x16);
		cs[10] = (char) (cs[34] ^ 0x1c);
		cs[28] = (char) (cs[15] ^ 0x3a);
		cs[11] = (char) (cs[26] ^ 8);
		cs[32] = (char) (cs[26] ^ 0x4d);
		cs[1] = (char) (cs[34] ^ 0x17);
		cs[25] = (char) (cs[2] ^ 4);
		cs[22] = (char) (cs[5] ^ 5);
		cs[18] = (char) (cs[5] ^ 0xf);
		cs[3] = (char) (cs[11] ^ 0x45);
		cs[33] = (char) (cs[10] ^ 1);
		cs[12] = (char) (cs[1] ^ 0x41);
		cs[31] = (char) (cs[29] ^ 1);
		cs[21] = (char) (cs[11] ^ 0x45);
		cs[7] = (char) (cs[28] ^ 0x27);
		cs[14] = (char) (cs[18] ^ 0xb);
		return cs;
	}

	/**
	 * Twenty-five characters forming the id of the first of the three entries addKeyExtensions
	 * appends.
	 */
	private char[] firstKeyExtensionIdChars(int i) {
		char[] cs = new char[25];
		cs[11] = (char) (0xffffeedd ^ i);
		cs[1] = (char) (cs[11] ^ 0x1f);
		cs[19] = (char) (cs[1] ^ 7);
		cs[15] = (char) (cs[1] ^ 0xa);
		cs[3] = (char) (cs[1] ^ 0x41);
		cs[2] = (char) (cs[3] ^ 0x43);
		cs[23] = (char) (cs[19] ^ 0x21);
		cs[12] = (char) (cs[2] ^ 0x19);
		cs[10] = (char) (cs[2] ^ 0xc);
		cs[5] = (char) (cs[23] ^ 0x28);
		cs[0] = (char) (cs[2] ^ 0xe);
		cs[6] = (char) (cs[5] ^ 0xe);
		cs[14] = (char) (cs[15] ^ 0x17);
		cs[20] = (char) (cs[6] ^ 0xa);
		cs[21] = (char) (cs[20] ^ 8);
		cs[7] = (char) (cs[11] ^ 0x1e);
		cs[16] = (char) (cs[11] ^ 0x5e);
		cs[22] = (char) (cs[16] ^ 0x4b);
		cs[24] = (char) (cs[21] ^ 9);
		cs[9] = (char) (cs[22] ^ 6);
		cs[13] = (char) (cs[9] ^ 0x16);
		cs[18] = (char) (cs[14] ^ 0x11);
		cs[8] = (char) (cs[1] ^ 0x41);
		cs[4] = (char) (cs[15] ^ 1);
		cs[17] = (char) (cs[23] ^ 0x3a);
		return cs;
	}

	/**
	 * Pattern base used by buildResponseBundle when it filters the response data passed to it.
	 */
	private char[] responseBundlePatternChars(int i) {
		char[] cs = new char[8];
		cs[3] = (char) (0x3263 ^ i);
		cs[7] = (char) (cs[3] ^ 0x40);
		cs[1] = (char) (cs[3] ^ 0x41);
		cs[5] = (char) (cs[7] ^ 0xf);
		cs[6] = (char) (cs[5] ^ 0xe);
		cs[0] = (char) (cs[1] ^ 0xc);
		cs[2] = (char) (cs[6] ^ 2);
		cs[4] = (char) (cs[6] ^ 0xb);
		return cs;
	}

	/**
	 * Static because the static initializer calls it; it fills slot 2 of authKeyNames.
	 */
	private static char[] thirdAuthKeyNameChars(int i) {
		char[] cs = new char[30];
		cs[7] = (char) (0xffff84d4 ^ i);
		cs[21] = (char) (cs[7] ^ 0x40);
		cs[1] = (char) (cs[7] ^ 1);
		cs[3] = (char) (cs[7] ^ 0x40);
		cs[28] = (char) (cs[21] ^ 0x41);
		cs[9] = (char) (cs[1] ^ 0x1c);
		cs[15] = (char) (cs[7] ^ 0x1d);
		cs[10] = (char) (cs[28] ^ 0xb);
		cs[20] = (char) (cs[7] ^ 0xb);
		cs[5] = (char) (cs[1] ^ 0xe);
		cs[19] = (char) (cs[10] ^ 0x17);
		cs[29] = (char) (cs[7] ^ 0);
		cs[2] = (char) (cs[15] ^ 0x1e);
		cs[6] = (char) (cs[19] ^ 0x1c);
		cs[0] = (char) (cs[20] ^ 6);
		cs[25] = (char) (cs[21] ^ 0x4f);
		cs[17] = (char) (cs[28] ^ 0);
		cs[26] = (char) (cs[10] ^ 0x10);
		cs[14] = (char) (cs[29] ^ 0xb);
		cs[16] = (char) (cs[19] ^ 3);
		cs[23] = (char) (cs[5] ^ 0xe);
		cs[13] = (char) (cs[16] ^ 2);
		cs[12] = (char) (cs[5] ^ 0x4f);
		cs[4] = (char) (cs[23] ^ 0xb);
		cs[27] = (char) (cs[29] ^ 7);
		cs[22] = (char) (cs[14] ^ 9);
		cs[11] = (char) (cs[25] ^ 0xa);
		cs[24] = (char) (cs[22] ^ 0xf);
		cs[18] = (char) (cs[14] ^ 0xb);
		cs[8] = (char) (cs[21] ^ 0);
		return cs;
	}

	/**
	 * Gives the setting id that makes setDeregExtensions return early when it parses as true.
	 */
	private char[] deregFlagKeyChars(int i) {
		char[] cs = new char[23];
		cs[4] = (char) (0x1da9 ^ i);
		cs[17] = (char) (cs[4] ^ 0xb);
		cs[16] = (char) (cs[17] ^ 0xe);
		cs[19] = (char) (cs[4] ^ 0x21);
		cs[2] = (char) (cs[17] ^ 2);
		cs[3] = (char) (cs[2] ^ 0x43);
		cs[13] = (char) (cs[4] ^ 0xa);
		cs[1] = (char) (cs[13] ^ 1);
		cs[12] = (char) (cs[2] ^ 0x43);
		cs[9] = (char) (cs[19] ^ 0x36);
		cs[6] = (char) (cs[16] ^ 0xe);
		cs[20] = (char) (cs[4] ^ 0x1c);
		cs[15] = (char) (cs[16] ^ 0x25);
		cs[8] = (char) (cs[13] ^ 0x40);
		cs[21] = (char) (cs[9] ^ 7);
		cs[0] = (char) (cs[21] ^ 0x17);
		cs[5] = (char) (cs[9] ^ 0x12);
		cs[18] = (char) (cs[1] ^ 1);
		cs[10] = (char) (cs[19] ^ 0x21);
		cs[7] = (char) (cs[15] ^ 0x2a);
		cs[11] = (char) (cs[1] ^ 4);
		cs[22] = (char) (cs[10] ^ 0x17);
		cs[14] = (char) (cs[1] ^ 0);
		return cs;
	}

	/**
	 * Static so that the static serverKeyFlagId can call it; its result decides whether
	 * getProcessor loads stored bytes.
	 */
	private static char[] processorFlagKeyChars(int i) {
		char[] cs = new char[26];
		cs[16] = (char) (0xffff88d6 ^ i);
		cs[10] = (char) (cs[16] ^ 0x17);
		cs[0] = (char) (cs[10] ^ 7);
		cs[21] = (char) (cs[10] ^ 0x27);
		cs[15] = (char) (cs[0] ^ 0xc);
		cs[9] = (char) (cs[0] ^ 0x10);
		cs[25] = (char) (cs[21] ^ 0x2d);
		cs[18] = (char) (cs[9] ^ 0x17);
		cs[14] = (char) (cs[25] ^ 0xa);
		cs[17] = (char) (cs[18] ^ 0x4a);
		cs[5] = (char) (cs[14] ^ 5);
		cs[19] = (char) (cs[21] ^ 0x26);
		cs[23] = (char) (cs[16] ^ 0x12);
		cs[12] = (char) (cs[17] ^ 0);
		cs[4] = (char) (cs[14] ^ 0);
		cs[8] = (char) (cs[18] ^ 0x4a);
		cs[3] = (char) (cs[12] ^ 0);
		cs[1] = (char) (cs[16] ^ 0x1c);
		cs[2] = (char) (cs[8] ^ 0x43);
		cs[7] = (char) (cs[17] ^ 0x40);
		cs[13] = (char) (cs[12] ^ 0x4f);
		cs[20] = (char) (cs[9] ^ 0x10);
		cs[6] = (char) (cs[25] ^ 1);
		cs[24] = (char) (cs[6] ^ 6);
		cs[11] = (char) (cs[20] ^ 8);
		cs[22] = (char) (cs[1] ^ 7);
		return cs;
	}

	/**
	 * Pattern base used by getAuthBundle when it filters the auth bundle.
	 */
	private char[] authPatternChars(int i) {
		char[] cs = new char[8];
		cs[4] = (char) (0x7531 ^ i);
		cs[6] = (char) (cs[4] ^ 0xb);
		cs[0] = (char) (cs[6] ^ 0xc);
		cs[1] = (char) (cs[0] ^ 0xc);
		cs[2] = (char) (cs[1] ^ 2);
		cs[3] = (char) (cs[0] ^ 0x4d);
		cs[5] = (char) (cs[3] ^ 0x4f);
		cs[7] = (char) (cs[5] ^ 0xf);
		return cs;
	}
}
