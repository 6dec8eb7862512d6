/*
 * Passcode authenticator built on AbstractAuthenticator. It names an enrollment fragment and a
 * capture fragment, and it picks the capture one whenever this model's secure storage already
 * holds either of two entries. updateKey, unlockKey and reset clean up entries in that storage,
 * and updateKey and reset also remove one AttemptStore value, around their calls to the parent.
 * Every string it returns or uses as a key is rebuilt on each call by filling a char array through
 * chains of XORs that start from one constant or seed, then interned. getModelId is the shared
 * scope: every SecureStorage lookup here passes it, so a different id would address different
 * storage.
 */
package com.qualevik.sdk.authenticator.authenticator;

import com.qualevik.sdk.authenticator.R;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.qualevik.sdk.authenticator.Authenticator;
import com.qualevik.sdk.authenticator.AuthenticatorResolver;
import com.qualevik.sdk.authenticator.capture.PasscodeCaptureFragment;
import com.qualevik.sdk.authenticator.capture.PasscodeEnrollFragment;
import com.qualevik.sdk.authenticator.loader.AttemptStore;
import com.qualevik.sdk.authenticator.storage.SecureStorage;
import com.qualevik.sdk.authenticator.storage.SecureStorageProvider;

/**
 * Fixed traits: factor PASSCODE, software storage protection and version code 2, and isSupported
 * returns true unconditionally.
 */
public class PasscodeAuthenticator extends AbstractAuthenticator {

	public PasscodeAuthenticator() {
	}

	/**
	 * Hands both arguments to the parent; the methods below reach the context only through
	 * getContext().
	 */
	public PasscodeAuthenticator(Context context, AuthenticatorResolver resolver) {
		super(context, resolver);
	}

	/**
	 * The standard fragment is the enrollment one and the alternate is the capture one;
	 * useAlternateFragment returns true exactly when stored entries already exist.
	 */
	@Override
	protected Class<?> getDefaultStandardFragmentClass() {
		return PasscodeEnrollFragment.class;
	}

	@Override
	protected Class<?> getDefaultAlternateFragmentClass() {
		return PasscodeCaptureFragment.class;
	}

	@Override
	protected String[] getExtensionNames() {
		// Three names, each from its own helper. Every helper XORs its seed into one starting char
		// and derives all other chars from it, so changing any term in a seed changes the whole
		// name. The seeds are plain int arithmetic, and only the low 16 bits of the helper's XOR
		// survive the char cast.
		return new String[] {new String(decodeFirstExtensionName(1972198008 - 184869873 - 94)).intern(),
							 new String(decodeSecondExtensionName(1670213423 - 1504655345 - 16)).intern(),
							 new String(decodeThirdExtensionName(778390197 - -59370951 - 9)).intern(),};
	}

	@Override
	public String getVendor() {
		char[] data = new char[27];
		// The high halves of the two constants are equal and cancel, so the XOR fits in 16 bits
		// before the char cast; this is the one element that does not depend on another.
		data[12] = (char) (0xffff9446 ^ 0xffff9423);
		data[8] = (char) (data[12] ^ 0x16);
		data[22] = (char) (data[12] ^ 6);
		data[0] = (char) (data[22] ^ 0x27);
		data[25] = (char) (data[0] ^ 0x2b);
		data[21] = (char) (data[12] ^ 0xc);
		data[15] = (char) (data[12] ^ 0x10);
		data[18] = (char) (data[12] ^ 0);
		data[26] = (char) (data[0] ^ 0x36);
		data[20] = (char) (data[15] ^ 1);
		data[3] = (char) (data[12] ^ 0xb);
		data[23] = (char) (data[0] ^ 0x25);
		data[7] = (char) (data[12] ^ 0x16);
		data[19] = (char) (data[7] ^ 0x1d);
		data[6] = (char) (data[15] ^ 0x14);
		data[2] = (char) (data[6] ^ 0xe);
		data[16] = (char) (data[7] ^ 7);
		data[9] = (char) (data[6] ^ 2);
		data[11] = (char) (data[9] ^ 7);
		data[17] = (char) (data[18] ^ 0xd);
		data[13] = (char) (data[0] ^ 0x64);
		data[14] = (char) (data[26] ^ 0x33);
		data[10] = (char) (data[11] ^ 0xb);
		data[4] = (char) (data[7] ^ 0x53);
		data[1] = (char) (data[13] ^ 0x41);
		data[5] = (char) (data[21] ^ 0x39);
		data[24] = (char) (data[9] ^ 0x17);
		// intern() makes every call return the same String instance even though a fresh array is
		// built each time.
		return new String(data).intern();
	}

	@Override
	protected boolean useAlternateFragment() throws Exception {
		// The storage is scoped by both the context and getModelId(), so the check only sees
		// entries written for this model; any exception from the lookup propagates to the caller.
		SecureStorage secureStorage = SecureStorageProvider.getStorageFor(
                getContext(), getModelId());
		// Operator precedence makes the first seed (-90 - 830962850) ^ 0xe4e30e15, with the
		// subtraction done first. The || short-circuits, so the second key is only looked up when
		// the first is absent.
		if (secureStorage.contains(new String(decodeCaptureCheckKey(-90 - 830962850 ^ 0xe4e30e15)).intern())
                || secureStorage.contains(new String(decodeFallbackCaptureCheckKey(198329633 - -351086679 + 84)).intern())) {
			return true;
		}
		return false;
	}

	@Override
	public boolean updateKey(String secureKey, String accessKey, boolean initialUpdate) throws Exception {
		// Only an initial update clears the two storage entries; later updates keep them.
		if (initialUpdate) {
            SecureStorage secureStorage = SecureStorageProvider.getStorageFor(getContext(), getModelId());
            // The results of remove are ignored, so a missing entry does not stop the update.
            secureStorage.remove(new String(decodeInitialUpdateKey((0x33af629 ^ 0x2cc466fd) - 107)).intern());
            secureStorage.remove(new String(decodeSecondInitialUpdateKey(-126 - 620454879 ^ 0xe3c89620)).intern());
		}
		Context context = getContext();
		// Same build scheme as getVendor: a 26-char name filled by XOR chains from data[2], whose
		// two constants cancel in their high halves.
		char[] data = new char[26];
		data[2] = (char) (0xffffa5ec ^ 0xffffa5a9);
		data[18] = (char) (data[2] ^ 0x20);
		data[5] = (char) (data[18] ^ 0x3a);
		data[8] = (char) (data[5] ^ 0x10);
		data[14] = (char) (data[8] ^ 0x3c);
		data[24] = (char) (data[14] ^ 0x16);
		data[21] = (char) (data[14] ^ 6);
		data[1] = (char) (data[8] ^ 0x1d);
		data[4] = (char) (data[5] ^ 0xc);
		data[25] = (char) (data[21] ^ 7);
		data[6] = (char) (data[24] ^ 0x21);
		data[20] = (char) (data[6] ^ 0x2b);
		data[22] = (char) (data[25] ^ 0x1c);
		data[16] = (char) (data[1] ^ 0x3d);
		data[12] = (char) (data[5] ^ 0x3e);
		data[19] = (char) (data[4] ^ 0x10);
		data[0] = (char) (data[16] ^ 0x3f);
		data[9] = (char) (data[4] ^ 0x1d);
		data[3] = (char) (data[18] ^ 0x23);
		data[15] = (char) (data[22] ^ 0xd);
		data[17] = (char) (data[16] ^ 0xb);
		data[11] = (char) (data[21] ^ 0x25);
		data[10] = (char) (data[0] ^ 0xf);
		data[13] = (char) (data[9] ^ 0x3d);
		data[23] = (char) (data[20] ^ 0x1b);
		data[7] = (char) (data[10] ^ 0x1e);
		// AttemptStore is addressed with the context alone, not the model id, and this removal
		// runs on every update, initial or not.
		AttemptStore.removeValue(context, new String(data).intern());
        // All the clean-up above happens before the parent runs, so it has already taken effect
        // even if the parent update throws or returns false; the parent's result is returned
        // unchanged.
        return super.updateKey(secureKey, accessKey, initialUpdate);
	}

	@Override
	public Bitmap getIcon() {
		// decodeResource builds a new Bitmap on each call and returns null if the resource cannot
		// be decoded, so a caller gets a separate bitmap each time and must handle null.
		return BitmapFactory.decodeResource(getContext().getResources(),
                R.drawable.ic_authenticator_pin);
	}

	@Override
	public String getName() {
		// A 13-char display name, rebuilt on each call from data[1] outward in the same XOR
		// scheme.
		char[] data = new char[13];
		data[1] = (char) (0x7a7e ^ 0x7a1f);
		data[8] = (char) (data[1] ^ 0x12);
		data[0] = (char) (data[8] ^ 0x37);
		data[9] = (char) (data[0] ^ 0x27);
		data[5] = (char) (data[0] ^ 0x14);
		data[2] = (char) (data[9] ^ 0xc);
		data[7] = (char) (data[8] ^ 0);
		data[11] = (char) (data[0] ^ 0x20);
		data[10] = (char) (data[7] ^ 0x1c);
		data[6] = (char) (data[0] ^ 0x25);
		data[12] = (char) (data[8] ^ 0x16);
		data[3] = (char) (data[0] ^ 0x2a);
		data[4] = (char) (data[9] ^ 0x43);
		return new String(data).intern();
	}

	@Override
	public int getVersionCode() {
		// A constant kept apart from the version name string below; changing one does not change
		// the other.
		return 2;
	}

	@Override
	public String getVersionName() {
        // Seven chars from decodeVersionName; only the low 16 bits of the seed matter after the
        // helper's XOR and char cast.
        return (new String(decodeVersionName(323341768 - -1614315680 + 59)).intern());
	}

	@Override
	public Authenticator.Protection getStorageProtection() {
		return Authenticator.Protection.SOFTWARE;
	}

	@Override
	public boolean isSupported() {
		return true;
	}

	/**
	 * Succeeds when the parent unlock succeeds; both storage entries are then removed. If the
	 * parent fails, storage is left untouched.
	 */
	@Override
	public boolean unlockKey(String accessKey) throws Exception {
        // The parent decides success; if it throws, nothing below runs and storage is left as is.
        boolean ok = super.unlockKey(accessKey);
		if (ok) {
			// Storage is opened only on success and is scoped by context and model id, as
			// elsewhere.
			SecureStorage secureStorage = SecureStorageProvider.getStorageFor(
                    getContext(), getModelId());
            // Removes both entries; the remove results are ignored.
            secureStorage.remove(new String(decodeUnlockKey(1466116084 + 546774963 - 97)).intern());
            secureStorage.remove(new String(decodeFallbackUnlockKey(1465167648 - -376796364 + 15)).intern());
		}
		return ok;
	}

	@Override
	public Authenticator.Factor getFactor() {
		return Authenticator.Factor.PASSCODE;
	}

	@Override
	public void reset() throws Exception {
		// The parent reset runs first; if it throws, none of the three storage entries or the
		// AttemptStore value are removed.
		super.reset();
		SecureStorage secureStorage = SecureStorageProvider.getStorageFor(getContext(), getModelId());
        // Reset removes three entries, one more than updateKey or unlockKey remove, each with its
        // own helper and seed.
        secureStorage.remove(new String(decodeResetKey(-99 - 2044175867 ^ 0xc1faf942)).intern());
        secureStorage.remove(new String(decodeSecondResetKey(-44 - 1230702276 ^ 0xfe57a9cc)).intern());
        secureStorage.remove(new String(decodeThirdResetKey(277754998 + 707066994 - 26)).intern());
		// The AttemptStore value goes last and is addressed by the context alone, as in updateKey.
		Context context = getContext();
		char[] data = new char[26];
		// This is the starting element: the high halves of the constants cancel, and every other
		// element is then chained from it.
		data[9] = (char) (0xffffff9b ^ 0xffffffd5);
		data[13] = (char) (data[9] ^ 0x3d);
		data[10] = (char) (data[13] ^ 0x2c);
		data[11] = (char) (data[10] ^ 0xf);
		data[12] = (char) (data[9] ^ 0x2f);
		data[5] = (char) (data[9] ^ 0x11);
		data[8] = (char) (data[11] ^ 0x1f);
		data[15] = (char) (data[5] ^ 0x3c);
		data[20] = (char) (data[13] ^ 0x1c);
		data[0] = (char) (data[13] ^ 0x23);
		data[22] = (char) (data[13] ^ 0x1d);
		data[16] = (char) (data[0] ^ 0x3f);
		data[25] = (char) (data[10] ^ 0x2d);
		data[23] = (char) (data[11] ^ 0x24);
		data[18] = (char) (data[12] ^ 4);
		data[2] = (char) (data[9] ^ 0xb);
		data[17] = (char) (data[16] ^ 0xb);
		data[4] = (char) (data[11] ^ 3);
		data[6] = (char) (data[0] ^ 0x14);
		data[7] = (char) (data[20] ^ 0x2e);
		data[19] = (char) (data[7] ^ 2);
		data[1] = (char) (data[22] ^ 0x3c);
		data[24] = (char) (data[15] ^ 6);
		data[14] = (char) (data[10] ^ 0x2c);
		data[3] = (char) (data[11] ^ 0x16);
		data[21] = (char) (data[19] ^ 0x36);
		AttemptStore.removeValue(context, new String(data).intern());
	}

	@Override
	public String getModelId() {
		// A 36-char model id used as the storage scope by every SecureStorage lookup in this file;
		// because it is interned, repeated calls yield the same String object.
		char[] data = new char[36];
		// data[25] is the root; all 35 other elements derive from it directly or through other
		// elements, so each line must follow the one that fills its source.
		data[25] = (char) (0xfffff974 ^ 0xfffff916);
		data[14] = (char) (data[25] ^ 0x56);
		data[20] = (char) (data[25] ^ 0x51);
		data[8] = (char) (data[14] ^ 0x19);
		data[1] = (char) (data[14] ^ 5);
		data[9] = (char) (data[14] ^ 6);
		data[26] = (char) (data[14] ^ 0xc);
		data[2] = (char) (data[8] ^ 0x18);
		data[10] = (char) (data[9] ^ 2);
		data[0] = (char) (data[25] ^ 4);
		data[24] = (char) (data[20] ^ 7);
		data[6] = (char) (data[25] ^ 4);
		data[13] = (char) (data[10] ^ 0x1d);
		data[4] = (char) (data[25] ^ 3);
		data[11] = (char) (data[24] ^ 0x57);
		data[22] = (char) (data[2] ^ 0xd);
		data[34] = (char) (data[2] ^ 0xc);
		data[35] = (char) (data[2] ^ 0x56);
		data[30] = (char) (data[25] ^ 0x53);
		data[32] = (char) (data[20] ^ 0x56);
		data[7] = (char) (data[14] ^ 0xd);
		data[29] = (char) (data[35] ^ 0x50);
		data[31] = (char) (data[13] ^ 0x1a);
		data[19] = (char) (data[24] ^ 0xc);
		data[27] = (char) (data[19] ^ 0xc);
		data[12] = (char) (data[34] ^ 9);
		data[5] = (char) (data[11] ^ 0x57);
		data[17] = (char) (data[13] ^ 0x18);
		data[15] = (char) (data[20] ^ 0xb);
		data[3] = (char) (data[31] ^ 5);
		data[16] = (char) (data[32] ^ 0);
		data[28] = (char) (data[6] ^ 0x52);
		data[33] = (char) (data[7] ^ 0);
		data[18] = (char) (data[5] ^ 0x19);
		data[23] = (char) (data[14] ^ 0x19);
		data[21] = (char) (data[26] ^ 0x59);
		return new String(data).intern();
	}

    // Each helper rebuilds the characters of an obfuscated string from the given seed.
    private char[] decodeInitialUpdateKey(int key) {
        // Used only by updateKey for an initial update: 13 chars rooted at data[12], the only
        // element that reads key. Because the XOR result is cast to char, only the low 16 bits of
        // key affect it.
        char[] data = new char[13];
        data[12] = (char) (0xffff900c ^ key);
        data[11] = (char) (data[12] ^ 1);
        data[1] = (char) (data[12] ^ 4);
        data[9] = (char) (data[12] ^ 6);
        data[4] = (char) (data[12] ^ 0x4b);
        data[6] = (char) (data[11] ^ 5);
        data[5] = (char) (data[4] ^ 0x5e);
        data[0] = (char) (data[9] ^ 7);
        data[7] = (char) (data[0] ^ 0x17);
        data[2] = (char) (data[4] ^ 0x41);
        data[8] = (char) (data[2] ^ 0x1c);
        data[10] = (char) (data[7] ^ 0x1c);
        data[3] = (char) (data[5] ^ 0x1e);
        return data;
    }
    /**
     * Ten chars for the third entry cleared by reset, rooted at data[3].
     */
    private char[] decodeThirdResetKey(int key) {
        char[] data = new char[10];
        data[3] = (char) (0x30a5 ^ key);
        data[4] = (char) (data[3] ^ 0x45);
        data[5] = (char) (data[3] ^ 8);
        data[9] = (char) (data[3] ^ 0x18);
        data[1] = (char) (data[5] ^ 6);
        data[0] = (char) (data[1] ^ 0x12);
        data[2] = (char) (data[5] ^ 2);
        data[8] = (char) (data[0] ^ 0x12);
        data[7] = (char) (data[2] ^ 5);
        data[6] = (char) (data[5] ^ 0xc);
        return data;
    }
    /**
     * Ten chars for the third extension name, rooted at data[8]; its seed is 778390197 - -59370951
     * - 9, where subtracting a negative adds.
     */
    private char[] decodeThirdExtensionName(int key) {
        char[] data = new char[10];
        data[8] = (char) (0x3816 ^ key);
        data[9] = (char) (data[8] ^ 0x16);
        data[1] = (char) (data[9] ^ 0x16);
        data[6] = (char) (data[1] ^ 0xa);
        data[7] = (char) (data[6] ^ 0xb);
        data[4] = (char) (data[9] ^ 0x5d);
        data[2] = (char) (data[9] ^ 0x12);
        data[3] = (char) (data[1] ^ 0xe);
        data[5] = (char) (data[7] ^ 7);
        data[0] = (char) (data[6] ^ 0x18);
        return data;
    }
    /**
     * 14 chars for reset's second entry; data[6] is a plain copy of data[1] because its XOR
     * constant is 0.
     */
    private char[] decodeSecondResetKey(int key) {
        char[] data = new char[14];
        data[1] = (char) (0x50bd ^ key);
        data[6] = (char) (data[1] ^ 0);
        data[4] = (char) (data[1] ^ 0x4f);
        data[11] = (char) (data[4] ^ 0x4a);
        data[0] = (char) (data[6] ^ 5);
        data[13] = (char) (data[11] ^ 0x56);
        data[10] = (char) (data[4] ^ 0x41);
        data[7] = (char) (data[10] ^ 0x1c);
        data[2] = (char) (data[10] ^ 0);
        data[9] = (char) (data[1] ^ 2);
        data[3] = (char) (data[9] ^ 0xd);
        data[5] = (char) (data[6] ^ 0x11);
        data[8] = (char) (data[4] ^ 0x5d);
        data[12] = (char) (data[13] ^ 0x57);
        return data;
    }
    /**
     * 14 chars for the second key checked by useAlternateFragment, rooted at data[13].
     */
    private char[] decodeFallbackCaptureCheckKey(int key) {
        char[] data = new char[14];
        data[13] = (char) (0x6dfe ^ key);
        data[1] = (char) (data[13] ^ 0x53);
        data[0] = (char) (data[1] ^ 5);
        data[8] = (char) (data[1] ^ 0x12);
        data[12] = (char) (data[0] ^ 1);
        data[7] = (char) (data[0] ^ 0x17);
        data[5] = (char) (data[1] ^ 0x11);
        data[11] = (char) (data[13] ^ 0x56);
        data[2] = (char) (data[11] ^ 0xb);
        data[6] = (char) (data[8] ^ 0x12);
        data[4] = (char) (data[5] ^ 0x5e);
        data[3] = (char) (data[1] ^ 0xf);
        data[9] = (char) (data[2] ^ 0xc);
        data[10] = (char) (data[0] ^ 0xb);
        return data;
    }
    /**
     * 14 chars for unlockKey's second removal; data[1] reads data[9], so it must stay after the
     * line that fills data[9].
     */
    private char[] decodeFallbackUnlockKey(int key) {
        char[] data = new char[14];
        data[4] = (char) (0x23d5 ^ key);
        data[6] = (char) (data[4] ^ 0x4f);
        data[11] = (char) (data[6] ^ 5);
        data[9] = (char) (data[6] ^ 2);
        data[3] = (char) (data[11] ^ 0xa);
        data[12] = (char) (data[6] ^ 4);
        data[2] = (char) (data[4] ^ 0x41);
        data[5] = (char) (data[2] ^ 0x1f);
        data[7] = (char) (data[3] ^ 0x1d);
        data[8] = (char) (data[2] ^ 0x1c);
        data[1] = (char) (data[9] ^ 2);
        data[10] = (char) (data[6] ^ 0xe);
        data[0] = (char) (data[9] ^ 7);
        data[13] = (char) (data[4] ^ 0x1c);
        return data;
    }
    /**
     * 13 chars for unlockKey's first removal; data[0] is a copy of data[11] through an XOR with 0.
     */
    private char[] decodeUnlockKey(int key) {
        char[] data = new char[13];
        data[3] = (char) (0x4728 ^ key);
        data[8] = (char) (data[3] ^ 0x1d);
        data[11] = (char) (data[3] ^ 0xa);
        data[10] = (char) (data[3] ^ 1);
        data[1] = (char) (data[11] ^ 5);
        data[5] = (char) (data[10] ^ 0x1f);
        data[4] = (char) (data[5] ^ 0x5e);
        data[12] = (char) (data[11] ^ 1);
        data[9] = (char) (data[4] ^ 0x4d);
        data[0] = (char) (data[11] ^ 0);
        data[2] = (char) (data[12] ^ 0xa);
        data[6] = (char) (data[3] ^ 0xf);
        data[7] = (char) (data[3] ^ 0x1d);
        return data;
    }
    /**
     * 14 chars for updateKey's second initial-update removal, rooted at data[7].
     */
    private char[] decodeSecondInitialUpdateKey(int key) {
        char[] data = new char[14];
        data[7] = (char) (0xdf0 ^ key);
        data[12] = (char) (data[7] ^ 0x16);
        data[11] = (char) (data[7] ^ 0x17);
        data[10] = (char) (data[12] ^ 0xa);
        data[0] = (char) (data[11] ^ 0);
        data[1] = (char) (data[11] ^ 5);
        data[8] = (char) (data[12] ^ 0x16);
        data[2] = (char) (data[12] ^ 0xa);
        data[3] = (char) (data[1] ^ 0xf);
        data[4] = (char) (data[1] ^ 0x4f);
        data[6] = (char) (data[8] ^ 0x12);
        data[5] = (char) (data[0] ^ 0x14);
        data[13] = (char) (data[5] ^ 0x42);
        data[9] = (char) (data[13] ^ 0x51);
        return data;
    }
    /**
     * 14 chars for the second extension name, rooted at data[7].
     */
    private char[] decodeSecondExtensionName(int key) {
        char[] data = new char[14];
        data[7] = (char) (0x375d ^ key);
        data[11] = (char) (data[7] ^ 0x17);
        data[13] = (char) (data[11] ^ 0x56);
        data[12] = (char) (data[13] ^ 0x57);
        data[4] = (char) (data[12] ^ 0x4b);
        data[2] = (char) (data[7] ^ 0x1c);
        data[5] = (char) (data[4] ^ 0x5e);
        data[3] = (char) (data[7] ^ 0x1d);
        data[1] = (char) (data[12] ^ 4);
        data[0] = (char) (data[13] ^ 0x56);
        data[10] = (char) (data[0] ^ 0xb);
        data[8] = (char) (data[4] ^ 0x5d);
        data[9] = (char) (data[12] ^ 6);
        data[6] = (char) (data[5] ^ 0x11);
        return data;
    }
    /**
     * 13 chars for the first key checked by useAlternateFragment, rooted at data[5].
     */
    private char[] decodeCaptureCheckKey(int key) {
        char[] data = new char[13];
        data[5] = (char) (0xffff8d61 ^ key);
        data[6] = (char) (data[5] ^ 0x11);
        data[3] = (char) (data[6] ^ 0xf);
        data[0] = (char) (data[6] ^ 5);
        data[8] = (char) (data[0] ^ 0x17);
        data[11] = (char) (data[3] ^ 0xa);
        data[4] = (char) (data[0] ^ 0x4a);
        data[2] = (char) (data[0] ^ 0xb);
        data[9] = (char) (data[6] ^ 2);
        data[1] = (char) (data[5] ^ 0x11);
        data[7] = (char) (data[5] ^ 3);
        data[12] = (char) (data[2] ^ 0xa);
        data[10] = (char) (data[9] ^ 0xc);
        return data;
    }
    /**
     * 13 chars for reset's first removal; data[2] copies the root data[10].
     */
    private char[] decodeResetKey(int key) {
        char[] data = new char[13];
        data[10] = (char) (0xffffa08f ^ key);
        data[4] = (char) (data[10] ^ 0x41);
        data[8] = (char) (data[10] ^ 0x1c);
        data[6] = (char) (data[10] ^ 0xe);
        data[2] = (char) (data[10] ^ 0);
        data[12] = (char) (data[8] ^ 0x16);
        data[11] = (char) (data[6] ^ 5);
        data[5] = (char) (data[6] ^ 0x11);
        data[0] = (char) (data[6] ^ 5);
        data[7] = (char) (data[4] ^ 0x5d);
        data[1] = (char) (data[2] ^ 0xe);
        data[3] = (char) (data[4] ^ 0x40);
        data[9] = (char) (data[10] ^ 0xc);
        return data;
    }
    /**
     * Seven chars returned by getVersionName, rooted at data[5].
     */
    private char[] decodeVersionName(int key) {
        char[] data = new char[7];
        data[5] = (char) (0x4e8d ^ key);
        data[6] = (char) (data[5] ^ 0x1e);
        data[2] = (char) (data[6] ^ 1);
        data[3] = (char) (data[2] ^ 0x1f);
        data[0] = (char) (data[3] ^ 0x1f);
        data[4] = (char) (data[2] ^ 1);
        data[1] = (char) (data[6] ^ 0x1e);
        return data;
    }
    /**
     * 13 chars for the first extension name; data[10] copies data[2], and data[0] and data[11]
     * share one value since both are data[3] XOR 0xa.
     */
    private char[] decodeFirstExtensionName(int key) {
        char[] data = new char[13];
        data[6] = (char) (0x7648 ^ key);
        data[2] = (char) (data[6] ^ 0xe);
        data[10] = (char) (data[2] ^ 0);
        data[9] = (char) (data[6] ^ 2);
        data[3] = (char) (data[9] ^ 0xd);
        data[5] = (char) (data[6] ^ 0x11);
        data[7] = (char) (data[5] ^ 3);
        data[1] = (char) (data[2] ^ 0xe);
        data[0] = (char) (data[3] ^ 0xa);
        data[11] = (char) (data[3] ^ 0xa);
        data[4] = (char) (data[11] ^ 0x4a);
        data[12] = (char) (data[9] ^ 6);
        data[8] = (char) (data[9] ^ 0x10);
        return data;
    }

}
