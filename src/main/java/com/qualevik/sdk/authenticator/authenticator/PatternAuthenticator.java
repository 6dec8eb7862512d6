/*
 * Implements the pattern factor on top of AbstractAuthenticator. It reports fixed metadata, picks
 * between an enrolment fragment and a capture fragment, and keeps a per-model secure store and a
 * named attempt counter in step with key changes. Every string it returns or uses as a key is
 * built at run time: a helper XORs a seed constant with an int argument to get one character,
 * derives the rest from characters already set, and interns the result. getModelId selects the
 * SecureStorage instance that useAlternateFragment, unlockKey, updateKey and reset all read and
 * write, so they share one store.
 */
package com.qualevik.sdk.authenticator.authenticator;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.qualevik.sdk.authenticator.Authenticator;
import com.qualevik.sdk.authenticator.AuthenticatorResolver;
import com.qualevik.sdk.authenticator.loader.AttemptStore;
import com.qualevik.sdk.authenticator.capture.PatternCaptureFragment;
import com.qualevik.sdk.authenticator.capture.PatternEnrollFragment;
import com.qualevik.sdk.authenticator.storage.SecureStorage;
import com.qualevik.sdk.authenticator.storage.SecureStorageProvider;

/**
 * Pattern-based authenticator whose enrolment state is tracked by two secure-storage entries and
 * an attempt counter, both keyed from strings assembled below.
 */
public class PatternAuthenticator extends AbstractAuthenticator {

    /*---------------------------------------------------------------------------
     * C O N S T R U C T O R
     *---------------------------------------------------------------------------*/
    public PatternAuthenticator(Context context, AuthenticatorResolver resolver) {
        // The context passed here is what getContext() later returns for resources, secure storage
        // and the attempt store.
        super(context, resolver);
    }

    /*---------------------------------------------------------------------------
     * S U P E R C L A S S
     *---------------------------------------------------------------------------*/

    @Override
    public boolean isSupported() {
        // Reported as supported unconditionally, with no device or hardware check.
        return true;
    }

    @Override
    public Authenticator.Factor getFactor() {
        return Authenticator.Factor.PATTERN;
    }

    @Override
    public String getName() {
        // Builds a 12-char name. data[5] is seeded from two constants, and every other slot is the
        // XOR of an already-filled slot with a small constant. Each right-hand index must be
        // assigned before it is read, because an unassigned char is 0 and would silently change
        // the result.
        char[] data = new char[12];
        data[5] = (char) (0xffffcbf4 ^ 0xffffcba4);
        data[10] = (char) (data[5] ^ 0x22);
        data[6] = (char) (data[5] ^ 0x31);
        data[3] = (char) (data[6] ^ 0xf);
        data[1] = (char) (data[10] ^ 0x13);
        data[8] = (char) (data[10] ^ 6);
        data[2] = (char) (data[10] ^ 0x1d);
        data[9] = (char) (data[1] ^ 4);
        data[11] = (char) (data[6] ^ 0xf);
        data[4] = (char) (data[9] ^ 0x45);
        data[7] = (char) (data[10] ^ 6);
        data[0] = (char) (data[1] ^ 0x25);
        // intern() returns the canonical pooled instance, so repeated calls yield the same String
        // reference for equal contents.
        return new String(data).intern();
    }

    @Override
    public int getVersionCode() {
        // Integer version code, independent of the version-name string below.
        return 2;
    }

    @Override
    public String getVersionName() {
        // The argument is a constant int expression evaluated at compile time and passed as the
        // key. Every character in versionNameChars chains from data[4], so changing this
        // expression changes the whole name.
        return new String(versionNameChars(1658557573 - 589895682 - 85)).intern();
    }

    @Override
    public Bitmap getIcon() {
        // decodeResource decodes a new Bitmap on each call, with nothing cached, and returns null
        // if the resource cannot be decoded.
        return BitmapFactory.decodeResource(getContext().getResources(),
                com.qualevik.sdk.authenticator.R.drawable.ic_authenticator_pattern);
    }

    @Override
    protected boolean useAlternateFragment() throws Exception {

        // The store is scoped by getModelId(), the same id used in unlockKey, updateKey and reset,
        // so all of them see the same entries.
        SecureStorage secureStorage = SecureStorageProvider.getStorageFor(getContext(), getModelId());

        // If neither entry is stored, use the standard fragment.
        if (!secureStorage.contains(new String(firstAlternateCheckKeyChars(99991179 - -1661789349 - 92)).intern())
                && !secureStorage.contains(new String(secondAlternateCheckKeyChars((0xdefefff ^ 0x55db2f7) - 72)).intern())) {
            return false;
        }

        // Reached when at least one of the two entries is present, so a single leftover entry is
        // enough to report the alternate fragment.
        return true;
    }

    @Override
    protected Class<?> getDefaultStandardFragmentClass() {
        // PatternEnrollFragment is reported as the standard class, which pairs with
        // useAlternateFragment returning false when neither entry exists.
        return PatternEnrollFragment.class;
    }

    @Override
    protected Class<?> getDefaultAlternateFragmentClass() {
        // PatternCaptureFragment is reported as the alternate class, which pairs with
        // useAlternateFragment returning true.
        return PatternCaptureFragment.class;
    }

    @Override
    public boolean unlockKey(String message) throws Exception {

        // The superclass decides the unlock. Storage is touched only after it succeeds, and an
        // exception from it propagates with nothing removed.
        boolean result = super.unlockKey(message);

        if(result) {
            SecureStorage secureStorage = SecureStorageProvider.getStorageFor(getContext(), getModelId());
            // Removes both keys. Both remove results are ignored, so a successful super unlock
            // yields true whether or not the entries were stored.
            secureStorage.remove(new String(firstUnlockRemovalKeyChars(911688731 - -858089354 + 103)).intern());
            secureStorage.remove(new String(secondUnlockRemovalKeyChars((0x79f160f5 ^ 0x1790258c) - 12)).intern());
            return true;
        }
        // The superclass unlock failed, so false is returned and storage is left as it was.
        return false;
    }

    @Override
    public boolean updateKey(String id, String payload, boolean enroll) throws Exception {
        // Only enrolment clears the two entries. Both remove results are ignored, so an entry that
        // is already absent does not change the outcome.
        if(enroll) {
            SecureStorage secureStorage = SecureStorageProvider.getStorageFor(getContext(), getModelId());
            // Key built by firstEnrollRemovalKeyChars from the computed int seed.
            secureStorage.remove(new String(firstEnrollRemovalKeyChars(1132700106 - -71943620 - 28)).intern());
            secureStorage.remove(new String(secondEnrollRemovalKeyChars(826080728 - 461431834 - 12)).intern());
        }
        // The attempt counter is cleared on every update, enrolment or not.
        Context context = getContext();
        // Builds a 25-char attempt-store name seeded at data[18] and chained by XOR like the other
        // builders. It is independent of the array in reset, so editing one leaves the other
        // unchanged.
        char[] data = new char[25];
        data[18] = (char) (0xffffe3f1 ^ 0xffffe3b2);
        data[21] = (char) (data[18] ^ 0x2d);
        data[15] = (char) (data[18] ^ 0x26);
        data[12] = (char) (data[18] ^ 0x22);
        data[16] = (char) (data[12] ^ 0x13);
        data[23] = (char) (data[21] ^ 0xb);
        data[6] = (char) (data[12] ^ 0x25);
        data[14] = (char) (data[6] ^ 0x30);
        data[9] = (char) (data[14] ^ 0x3a);
        data[17] = (char) (data[14] ^ 0x1a);
        data[13] = (char) (data[21] ^ 0x1a);
        data[3] = (char) (data[14] ^ 0x32);
        data[0] = (char) (data[9] ^ 0x1e);
        data[20] = (char) (data[3] ^ 0x33);
        data[1] = (char) (data[6] ^ 0x16);
        data[4] = (char) (data[14] ^ 0x27);
        data[19] = (char) (data[4] ^ 0x3c);
        data[10] = (char) (data[16] ^ 0x2d);
        data[22] = (char) (data[15] ^ 0x11);
        data[11] = (char) (data[20] ^ 0x25);
        data[7] = (char) (data[15] ^ 0x24);
        data[2] = (char) (data[22] ^ 0x31);
        data[8] = (char) (data[10] ^ 0x10);
        data[24] = (char) (data[17] ^ 0x1c);
        data[5] = (char) (data[12] ^ 0x3e);
        // Clearing happens before super.updateKey. If the superclass throws, the attempts and the
        // enrolment entries are already gone.
        AttemptStore.removeValue(context, new String(data).intern());
        // Result and exceptions come straight from the superclass.
        return super.updateKey(id, payload, enroll);
    }

    @Override
    public void reset() throws Exception {
        // The superclass reset runs first. If it throws, the storage entries and attempt counter
        // below are left untouched.
        super.reset();
        SecureStorage secureStorage = SecureStorageProvider.getStorageFor(getContext(), getModelId());
        // Both removals ignore their results, so resetting an authenticator with nothing stored
        // still proceeds.
        secureStorage.remove(new String(firstResetRemovalKeyChars(82 - 1164812061 ^ 0x86da69fb)).intern());
        secureStorage.remove(new String(secondResetRemovalKeyChars((0x71cf4f06 ^ 0x361f5f36) + 32)).intern());

        Context context = getContext();
        // Builds a 25-char attempt-store name seeded at data[0]. The builder order matters because
        // each slot reads slots assigned earlier.
        char[] data = new char[25];
        data[0] = (char) (0x1c1 ^ 0x191);
        data[24] = (char) (data[0] ^ 0x22);
        data[21] = (char) (data[0] ^ 0x3e);
        data[14] = (char) (data[0] ^ 0x24);
        data[5] = (char) (data[24] ^ 0x2d);
        data[17] = (char) (data[14] ^ 0x1a);
        data[4] = (char) (data[24] ^ 0x21);
        data[8] = (char) (data[17] ^ 0x21);
        data[6] = (char) (data[4] ^ 0x17);
        data[15] = (char) (data[8] ^ 0x2a);
        data[1] = (char) (data[14] ^ 0x26);
        data[22] = (char) (data[1] ^ 0x26);
        data[16] = (char) (data[21] ^ 0x1c);
        data[3] = (char) (data[24] ^ 0x34);
        data[19] = (char) (data[8] ^ 0x20);
        data[7] = (char) (data[24] ^ 0x33);
        // XOR with 0 copies data[5] unchanged into data[10].
        data[10] = (char) (data[5] ^ 0);
        data[20] = (char) (data[6] ^ 0x31);
        data[23] = (char) (data[0] ^ 0x35);
        data[12] = (char) (data[23] ^ 4);
        data[11] = (char) (data[20] ^ 0x25);
        data[2] = (char) (data[7] ^ 4);
        data[13] = (char) (data[5] ^ 0x2b);
        data[9] = (char) (data[13] ^ 0x3a);
        data[18] = (char) (data[5] ^ 0x1c);
        // Called after the storage removals, so a throwing removal skips this clear.
        AttemptStore.removeValue(context, new String(data).intern());
    }

    @Override
    public String getModelId() {
        // Builds a 36-char id seeded at data[23]. It scopes every SecureStorage lookup in this
        // class, so changing any step points at a different store and leaves entries written under
        // the old id unreachable.
        char[] data = new char[36];
        data[23] = (char) (0x2796 ^ 0x27bb);
        data[22] = (char) (data[23] ^ 0x14);
        data[32] = (char) (data[22] ^ 0x5a);
        data[31] = (char) (data[23] ^ 0x4f);
        data[33] = (char) (data[32] ^ 0x54);
        data[21] = (char) (data[23] ^ 0x19);
        data[26] = (char) (data[33] ^ 0x55);
        data[28] = (char) (data[26] ^ 0x51);
        data[1] = (char) (data[23] ^ 0x49);
        data[25] = (char) (data[21] ^ 0x51);
        data[8] = (char) (data[28] ^ 0x1e);
        data[35] = (char) (data[28] ^ 0xa);
        data[29] = (char) (data[8] ^ 0x14);
        data[20] = (char) (data[22] ^ 0x5c);
        data[13] = (char) (data[20] ^ 0x48);
        data[24] = (char) (data[23] ^ 0x1a);
        data[34] = (char) (data[24] ^ 0x54);
        data[10] = (char) (data[8] ^ 0x1d);
        // XOR with 0 makes data[9] a copy of data[20]. data[9] must therefore stay after data[20],
        // and data[3] must follow data[9].
        data[9] = (char) (data[20] ^ 0);
        data[15] = (char) (data[28] ^ 0x55);
        data[19] = (char) (data[32] ^ 0x5a);
        data[17] = (char) (data[10] ^ 4);
        data[18] = (char) (data[17] ^ 0x19);
        data[3] = (char) (data[9] ^ 0x50);
        data[16] = (char) (data[18] ^ 0x1e);
        data[0] = (char) (data[20] ^ 0x56);
        data[14] = (char) (data[22] ^ 0xd);
        data[7] = (char) (data[1] ^ 0x55);
        data[5] = (char) (data[15] ^ 2);
        data[12] = (char) (data[20] ^ 0x5d);
        data[30] = (char) (data[13] ^ 0x14);
        data[27] = (char) (data[30] ^ 9);
        data[4] = (char) (data[30] ^ 9);
        data[11] = (char) (data[19] ^ 0x58);
        data[6] = (char) (data[12] ^ 9);
        data[2] = (char) (data[18] ^ 0x4f);
        return new String(data).intern();
    }

    @Override
    public String getVendor() {
        // Builds a 26-char vendor string seeded at data[17]. Several slots use XOR with 0 and so
        // repeat data[19] exactly.
        char[] data = new char[26];
        data[17] = (char) (0x289e ^ 0x28fb);
        data[19] = (char) (data[17] ^ 0x11);
        data[7] = (char) (data[19] ^ 0);
        data[1] = (char) (data[17] ^ 4);
        data[15] = (char) (data[7] ^ 0);
        data[6] = (char) (data[15] ^ 0x15);
        data[13] = (char) (data[6] ^ 0x20);
        data[8] = (char) (data[15] ^ 0);
        data[21] = (char) (data[19] ^ 0x17);
        data[22] = (char) (data[15] ^ 0x15);
        data[25] = (char) (data[19] ^ 6);
        data[12] = (char) (data[8] ^ 0x54);
        data[23] = (char) (data[15] ^ 0);
        data[0] = (char) (data[19] ^ 0x30);
        data[20] = (char) (data[25] ^ 0x1b);
        data[11] = (char) (data[8] ^ 0x1a);
        data[2] = (char) (data[7] ^ 0x1b);
        data[24] = (char) (data[1] ^ 0xe);
        data[3] = (char) (data[20] ^ 7);
        data[9] = (char) (data[2] ^ 0xa);
        data[5] = (char) (data[25] ^ 0x22);
        data[16] = (char) (data[20] ^ 1);
        data[10] = (char) (data[11] ^ 0x1c);
        data[4] = (char) (data[25] ^ 0x52);
        data[18] = (char) (data[6] ^ 0xf);
        data[14] = (char) (data[20] ^ 0x1c);
        return new String(data).intern();
    }

    @Override
    public Authenticator.Protection getStorageProtection() {
        // Key storage protection is reported as software-only, not hardware-backed.
        return Authenticator.Protection.SOFTWARE;
    }

    /*---------------------------------------------------------------------------
     * I N T E R N A L
     *---------------------------------------------------------------------------*/

    /**
     * Get the list of extension names as a string array.
     *
     * @return The extension names.
     */
    @Override
    protected String[] getExtensionNames() {
        // Two names, each built by its own helper from a computed seed. The array order is the
        // order the names are reported in.
        return new String[] {

                new String(firstExtensionNameChars(-59 - 643202810 ^ 0xabbb3157)).intern(),
                new String(secondExtensionNameChars(917048091 - 727077596 - 108)).intern()
        };
    }

    /*---------------------------------------------------------------------------
     * S T R I N G  O B F U S C A T I O N
     *---------------------------------------------------------------------------*/

    private char[] secondAlternateCheckKeyChars(int key) {
        // Each helper takes the key as an int, XORs it with a constant, and casts to char, which
        // keeps only the low 16 bits. For example, (char) 0x12345 becomes 0x2345, so the upper
        // bits of the key and the sign-extended constants never matter. Here the seed lands in
        // data[12] and the other 12 slots derive from it.
        char[] data = new char[13];
        data[12] = (char) (0x5cf2 ^ key);
        data[11] = (char) (data[12] ^ 0x5c);
        data[2] = (char) (data[11] ^ 1);
        data[6] = (char) (data[11] ^ 0xf);
        data[5] = (char) (data[2] ^ 0x1f);
        data[8] = (char) (data[12] ^ 0x46);
        data[9] = (char) (data[6] ^ 4);
        data[1] = (char) (data[2] ^ 0xe);
        data[10] = (char) (data[9] ^ 0x17);
        data[3] = (char) (data[9] ^ 0xb);
        data[0] = (char) (data[8] ^ 0x10);
        data[4] = (char) (data[10] ^ 0x5c);
        // XOR with 0 makes data[7] equal to data[8].
        data[7] = (char) (data[8] ^ 0);
        return data;
    }

    private char[] firstUnlockRemovalKeyChars(int key) {
        char[] data = new char[12];
        // Seed goes into data[11]. data[3] is an exact copy of it, and data[6] copies data[1].
        data[11] = (char) (0xffffac62 ^ key);
        data[3] = (char) (data[11] ^ 0);
        data[10] = (char) (data[11] ^ 0x1c);
        data[4] = (char) (data[11] ^ 0x40);
        data[8] = (char) (data[3] ^ 0x1a);
        data[1] = (char) (data[3] ^ 0xf);
        data[6] = (char) (data[1] ^ 0);
        data[0] = (char) (data[6] ^ 5);
        data[2] = (char) (data[8] ^ 0x1b);
        data[5] = (char) (data[11] ^ 0x1e);
        data[9] = (char) (data[3] ^ 0xb);
        data[7] = (char) (data[1] ^ 0x15);
        return data;
    }

    private char[] firstResetRemovalKeyChars(int key) {
        char[] data = new char[12];
        // Seed goes into data[2]. data[4] must be set before data[5] and data[0], which read it.
        data[2] = (char) (0x8a1 ^ key);
        data[11] = (char) (data[2] ^ 1);
        data[4] = (char) (data[2] ^ 0x41);
        data[5] = (char) (data[4] ^ 0x5e);
        data[9] = (char) (data[2] ^ 0xa);
        data[1] = (char) (data[9] ^ 4);
        data[0] = (char) (data[4] ^ 0x4a);
        data[10] = (char) (data[5] ^ 2);
        data[8] = (char) (data[11] ^ 0x1a);
        data[6] = (char) (data[11] ^ 0xf);
        data[7] = (char) (data[1] ^ 0x15);
        data[3] = (char) (data[8] ^ 0x1a);
        return data;
    }

    private char[] firstAlternateCheckKeyChars(int key) {
        char[] data = new char[12];
        // Seed goes into data[2]. data[7] and data[8] both come from data[0] ^ 0x10 and are
        // therefore equal.
        data[2] = (char) (0xffffa2bb ^ key);
        data[3] = (char) (data[2] ^ 1);
        data[9] = (char) (data[2] ^ 0xa);
        data[5] = (char) (data[9] ^ 0x15);
        data[0] = (char) (data[9] ^ 1);
        data[7] = (char) (data[0] ^ 0x10);
        data[8] = (char) (data[0] ^ 0x10);
        data[4] = (char) (data[8] ^ 0x5a);
        data[6] = (char) (data[2] ^ 0xe);
        data[10] = (char) (data[9] ^ 0x17);
        data[1] = (char) (data[6] ^ 0);
        data[11] = (char) (data[9] ^ 0xb);
        return data;
    }

    private char[] secondUnlockRemovalKeyChars(int key) {
        char[] data = new char[13];
        // Seed goes into data[0]. data[3] and data[11] use the same expression on data[1] and so
        // hold the same character.
        data[0] = (char) (0x4509 ^ key);
        data[1] = (char) (data[0] ^ 5);
        data[9] = (char) (data[1] ^ 4);
        data[12] = (char) (data[1] ^ 0x53);
        data[2] = (char) (data[12] ^ 0x5d);
        data[8] = (char) (data[9] ^ 0x11);
        data[11] = (char) (data[1] ^ 0xf);
        data[10] = (char) (data[8] ^ 6);
        data[3] = (char) (data[1] ^ 0xf);
        data[5] = (char) (data[9] ^ 0x15);
        data[4] = (char) (data[9] ^ 0x4b);
        data[6] = (char) (data[4] ^ 0x4f);
        data[7] = (char) (data[2] ^ 0x1b);
        return data;
    }

    private char[] firstEnrollRemovalKeyChars(int key) {
        char[] data = new char[12];
        // Seed goes into data[6]. data[7] and data[8] are both data[6] ^ 0x15 and are therefore
        // equal.
        data[6] = (char) (0x6713 ^ key);
        data[8] = (char) (data[6] ^ 0x15);
        data[3] = (char) (data[8] ^ 0x1a);
        data[7] = (char) (data[6] ^ 0x15);
        data[1] = (char) (data[3] ^ 0xf);
        data[10] = (char) (data[8] ^ 6);
        data[2] = (char) (data[10] ^ 0x1d);
        data[9] = (char) (data[3] ^ 0xb);
        data[5] = (char) (data[10] ^ 2);
        data[0] = (char) (data[9] ^ 1);
        data[11] = (char) (data[6] ^ 0xf);
        data[4] = (char) (data[9] ^ 0x4b);
        return data;
    }

    private char[] secondEnrollRemovalKeyChars(int key) {
        char[] data = new char[13];
        // Seed goes into data[4]. data[1] copies data[6] via XOR with 0, and data[0] is derived
        // from that copy.
        data[4] = (char) (0x199c ^ key);
        data[6] = (char) (data[4] ^ 0x4f);
        data[12] = (char) (data[4] ^ 0x1c);
        data[7] = (char) (data[6] ^ 0x15);
        data[10] = (char) (data[12] ^ 0x40);
        data[8] = (char) (data[4] ^ 0x5a);
        data[11] = (char) (data[7] ^ 0x1a);
        data[9] = (char) (data[6] ^ 4);
        data[5] = (char) (data[12] ^ 0x42);
        data[1] = (char) (data[6] ^ 0);
        data[0] = (char) (data[1] ^ 5);
        data[3] = (char) (data[10] ^ 0x1c);
        data[2] = (char) (data[8] ^ 0x1b);
        return data;
    }

    private char[] versionNameChars(int key) {
        char[] data = new char[7];
        // Seed goes into data[4]. data[6] equals it, data[0] and data[2] are both data[4] ^ 1, and
        // data[5] copies data[3].
        data[4] = (char) (0x7c1e ^ key);
        data[3] = (char) (data[4] ^ 0x1e);
        data[6] = (char) (data[4] ^ 0);
        data[2] = (char) (data[4] ^ 1);
        data[0] = (char) (data[4] ^ 1);
        data[5] = (char) (data[3] ^ 0);
        data[1] = (char) (data[0] ^ 0x1f);
        return data;
    }

    private char[] secondExtensionNameChars(int key) {
        char[] data = new char[13];
        // Seed goes into data[11]. data[12] is derived from data[8], and data[7] is derived from
        // data[12], so these three assignments must keep their order.
        data[11] = (char) (0xffffb7bd ^ key);
        data[0] = (char) (data[11] ^ 0xa);
        data[3] = (char) (data[0] ^ 0xa);
        data[2] = (char) (data[11] ^ 1);
        data[8] = (char) (data[11] ^ 0x1a);
        data[12] = (char) (data[8] ^ 0x46);
        data[7] = (char) (data[12] ^ 0x46);
        data[1] = (char) (data[3] ^ 0xf);
        data[9] = (char) (data[2] ^ 0xa);
        data[6] = (char) (data[9] ^ 4);
        data[5] = (char) (data[12] ^ 0x42);
        data[10] = (char) (data[2] ^ 0x1d);
        data[4] = (char) (data[10] ^ 0x5c);
        return data;
    }

    private char[] firstExtensionNameChars(int key) {
        char[] data = new char[12];
        // Seed goes into data[0]. data[1] must be set before data[8] and data[4], and data[8]
        // before data[11] and then data[5].
        data[0] = (char) (0xffffb1f8 ^ key);
        data[1] = (char) (data[0] ^ 5);
        data[9] = (char) (data[0] ^ 1);
        data[10] = (char) (data[0] ^ 0x16);
        data[8] = (char) (data[1] ^ 0x15);
        data[2] = (char) (data[9] ^ 0xa);
        data[11] = (char) (data[8] ^ 0x1a);
        data[7] = (char) (data[0] ^ 0x10);
        data[5] = (char) (data[11] ^ 0x1e);
        data[3] = (char) (data[0] ^ 0xa);
        data[6] = (char) (data[10] ^ 0x13);
        data[4] = (char) (data[1] ^ 0x4f);
        return data;
    }

    private char[] secondResetRemovalKeyChars(int key) {
        char[] data = new char[13];
        // Seed goes into data[4]. data[3] and data[11] are both data[4] ^ 0x40 and are therefore
        // equal. data[12] is derived from data[2], which is derived from data[3].
        data[4] = (char) (0x107e ^ key);
        data[3] = (char) (data[4] ^ 0x40);
        data[10] = (char) (data[4] ^ 0x5c);
        data[2] = (char) (data[3] ^ 1);
        data[12] = (char) (data[2] ^ 0x5d);
        data[7] = (char) (data[3] ^ 0x1a);
        data[5] = (char) (data[3] ^ 0x1e);
        data[11] = (char) (data[4] ^ 0x40);
        data[8] = (char) (data[12] ^ 0x46);
        data[9] = (char) (data[12] ^ 0x57);
        data[1] = (char) (data[10] ^ 0x13);
        data[6] = (char) (data[4] ^ 0x4f);
        data[0] = (char) (data[10] ^ 0x16);
        return data;
    }
}
