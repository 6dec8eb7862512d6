/*
 * Persists the app's identifiers, language, connect timeout, offline attempt count and limit,
 * fingerprint flag, blacklisted authentication type and suffixed per-item strings in the default
 * SharedPreferences, plus one value read and removed through AttemptStore. Nearly every method
 * takes its context from FidoManager.getAppContext; one getStoredLanguage overload uses the
 * context its caller passes. Each key is rebuilt from a char array on every call and nothing is
 * cached, so a getter and setter address the same entry only while both arrays produce identical
 * text. String setters use isBlank to choose between removing and storing, integer setters clamp
 * input below 1, and every write ends with a synchronous commit.
 */
package app.context;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.qualevik.sdk.authenticator.loader.AttemptStore;

import java.util.Locale;

// Preference keys and default values are assembled at runtime from XOR-encoded characters.
public final class PrefsStore {
    /**
     * Private and empty, so no instance can be created; every member is static and the class holds
     * no fields, which means calls share state only through the preferences file and AttemptStore.
     */
    private PrefsStore() {
    }

    /**
     * Builds a 26-character name and returns whatever AttemptStore.getCount gives for it and the application
     * context, unchanged.
     */
    public static int getLibraryStatus() {
        // The context is handed straight to AttemptStore; this method never opens
        // SharedPreferences itself, so the value lives wherever AttemptStore keeps it.
        Context context = FidoManager.getAppContext();
        char[] chars = new char[26];
        // The seed character is the XOR of two constants whose shared high bits cancel, and the
        // (char) cast keeps the low 16 bits. Every later line XORs an already assigned character
        // with a small constant, so the statements form a chain: reordering, editing or dropping
        // one line changes every character derived from it.
        chars[7] = (char) (0x1783 ^ 0x17c2);
        chars[14] = (char) (chars[7] ^ 0x32);
        chars[1] = (char) (chars[7] ^ 0x13);
        chars[20] = (char) (chars[14] ^ 0x1c);
        chars[19] = (char) (chars[1] ^ 0x11);
        chars[0] = (char) (chars[20] ^ 0x3f);
        chars[9] = (char) (chars[1] ^ 0x1c);
        chars[8] = (char) (chars[20] ^ 0x20);
        chars[21] = (char) (chars[0] ^ 0x25);
        chars[3] = (char) (chars[14] ^ 0x35);
        // XOR with 0 copies chars[14] unchanged, so these two positions always hold the same
        // character.
        chars[13] = (char) (chars[14] ^ 0);
        chars[4] = (char) (chars[21] ^ 0x26);
        chars[12] = (char) (chars[3] ^ 0x27);
        chars[6] = (char) (chars[7] ^ 5);
        chars[22] = (char) (chars[6] ^ 0x2a);
        chars[17] = (char) (chars[13] ^ 0x17);
        chars[15] = (char) (chars[17] ^ 7);
        chars[10] = (char) (chars[17] ^ 0x3b);
        chars[11] = (char) (chars[3] ^ 0x16);
        chars[2] = (char) (chars[13] ^ 0x36);
        chars[18] = (char) (chars[12] ^ 4);
        chars[16] = (char) (chars[3] ^ 0x29);
        chars[5] = (char) (chars[21] ^ 0x2a);
        chars[24] = (char) (chars[11] ^ 0x35);
        chars[23] = (char) (chars[6] ^ 0x30);
        chars[25] = (char) (chars[0] ^ 0x22);
        // The result of AttemptStore.getCount is passed through with no range check or default.
        return AttemptStore.getCount(context, new String(chars).intern());
    }

    /**
     * Returns the string stored under a 16-character key, or null when the key is absent. After
     * setStoredAaid receives blank input the entry is removed and this returns null, not an empty
     * string.
     */
    public static String getStoredAaid() {
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(FidoManager.getAppContext());
        char[] chars = new char[16];
        // Both constants share their upper bits, so the XOR leaves only a small value for the
        // cast, the same seeding pattern every method uses.
        chars[9] = (char) (0xffff954e ^ 0xffff9538);
        chars[1] = (char) (chars[9] ^ 4);
        chars[3] = (char) (chars[1] ^ 0x14);
        chars[7] = (char) (chars[3] ^ 0x12);
        chars[2] = (char) (chars[7] ^ 0x11);
        chars[4] = (char) (chars[2] ^ 0x3a);
        chars[13] = (char) (chars[7] ^ 0x15);
        chars[10] = (char) (chars[4] ^ 0x3a);
        chars[14] = (char) (chars[10] ^ 0xc);
        chars[8] = (char) (chars[2] ^ 0xc);
        chars[5] = (char) (chars[10] ^ 0xb);
        chars[15] = (char) (chars[4] ^ 0x3b);
        chars[11] = (char) (chars[5] ^ 0x31);
        chars[0] = (char) (chars[3] ^ 0x16);
        chars[6] = (char) (chars[3] ^ 7);
        chars[12] = (char) (chars[8] ^ 8);
        // getString throws ClassCastException if a value of another type was stored under the same
        // key; nothing here catches that.
        return defaultSharedPreferences.getString(new String(chars).intern(), null);
    }

    /**
     * Returns the stored offline attempt count, or 0 when nothing is stored. The default matches
     * the floor of setStoredOfflineAttemptCount, so a missing entry and a count reset to 0 read
     * back the same.
     */
    public static int getStoredOfflineAttemptCount() {
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(FidoManager.getAppContext());
        char[] chars = new char[27];
        // The key is 27 characters long, the same length setStoredOfflineAttemptCount builds,
        // though each method uses its own seed constants and XOR chain.
        chars[13] = (char) (0x2c2d ^ 0x2c58);
        chars[18] = (char) (chars[13] ^ 1);
        chars[3] = (char) (chars[18] ^ 0x12);
        chars[26] = (char) (chars[3] ^ 0x15);
        chars[9] = (char) (chars[18] ^ 0x1d);
        chars[4] = (char) (chars[18] ^ 0x2b);
        chars[19] = (char) (chars[3] ^ 0x27);
        chars[16] = (char) (chars[9] ^ 0xc);
        chars[15] = (char) (chars[9] ^ 0x1b);
        chars[17] = (char) (chars[4] ^ 0x31);
        chars[2] = (char) (chars[17] ^ 0xb);
        chars[14] = (char) (chars[2] ^ 0x17);
        chars[8] = (char) (chars[26] ^ 0x1f);
        chars[25] = (char) (chars[14] ^ 6);
        chars[5] = (char) (chars[18] ^ 0x1b);
        chars[24] = (char) (chars[25] ^ 4);
        chars[6] = (char) (chars[25] ^ 0x12);
        chars[12] = (char) (chars[9] ^ 0x2a);
        chars[7] = (char) (chars[4] ^ 0x39);
        chars[22] = (char) (chars[18] ^ 0x11);
        chars[0] = (char) (chars[8] ^ 0x1c);
        chars[10] = (char) (chars[13] ^ 0x1b);
        chars[1] = (char) (chars[12] ^ 0x31);
        chars[21] = (char) (chars[7] ^ 0x12);
        chars[20] = (char) (chars[17] ^ 0x1a);
        chars[23] = (char) (chars[2] ^ 8);
        chars[11] = (char) (chars[10] ^ 0xb);
        // getInt throws ClassCastException if a non-int value is stored under this key; there is
        // no range check on what comes back.
        return defaultSharedPreferences.getInt(new String(chars).intern(), 0);
    }

    /**
     * The lookup key is the built text followed by keySuffix. A null keySuffix is appended as the four
     * characters "null" by Java string concatenation, so null does not fail here. Returns null
     * when absent.
     */
    public static String getStoredRegistrationDate(String keySuffix) {
        // The preferences object comes from FidoManager's application context, like most methods
        // here.
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(FidoManager.getAppContext());
        char[] chars = new char[23];
        // The prefix is rebuilt on every call; only keySuffix varies between entries.
        chars[10] = (char) (0x69d9 ^ 0x69aa);
        chars[3] = (char) (chars[10] ^ 0x35);
        chars[19] = (char) (chars[3] ^ 0x27);
        chars[6] = (char) (chars[19] ^ 0x13);
        chars[22] = (char) (chars[10] ^ 0x2c);
        chars[13] = (char) (chars[19] ^ 0);
        chars[7] = (char) (chars[6] ^ 0x17);
        chars[4] = (char) (chars[6] ^ 0x21);
        chars[18] = (char) (chars[4] ^ 0x17);
        chars[16] = (char) (chars[18] ^ 0x2b);
        chars[1] = (char) (chars[6] ^ 0x20);
        chars[21] = (char) (chars[3] ^ 0x23);
        chars[17] = (char) (chars[7] ^ 0xb);
        chars[11] = (char) (chars[19] ^ 0x15);
        chars[20] = (char) (chars[19] ^ 0x15);
        chars[15] = (char) (chars[11] ^ 0x1d);
        chars[5] = (char) (chars[7] ^ 0x3a);
        chars[12] = (char) (chars[18] ^ 0x36);
        chars[8] = (char) (chars[1] ^ 0x35);
        chars[0] = (char) (chars[19] ^ 0x31);
        chars[9] = (char) (chars[5] ^ 0x36);
        chars[2] = (char) (chars[20] ^ 0x31);
        chars[14] = (char) (chars[0] ^ 0x24);
        // Concatenation produces a fresh string after intern, but lookups compare keys with
        // equals, so this does not affect matching. Example: suffix "A1" reads prefix plus "A1",
        // an entry separate from prefix plus "A2".
        return defaultSharedPreferences.getString(new String(chars).intern() + keySuffix, null);
    }

    /**
     * The key is the built 19-character text followed by keySuffix, with the same "null" behaviour for a
     * null argument. Returns null when absent.
     */
    public static String getPrefixedString(String keySuffix) {
        // Reads from the same default preferences file as the other getters.
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(FidoManager.getAppContext());
        char[] chars = new char[19];
        // The seed is produced the same way as elsewhere, and the remaining 18 characters follow
        // from it in order.
        chars[1] = (char) (0xffffc244 ^ 0xffffc216);
        chars[17] = (char) (chars[1] ^ 0x37);
        chars[12] = (char) (chars[17] ^ 0);
        chars[5] = (char) (chars[17] ^ 0x3a);
        chars[2] = (char) (chars[1] ^ 0x17);
        chars[15] = (char) (chars[2] ^ 0x24);
        chars[13] = (char) (chars[2] ^ 0x32);
        chars[6] = (char) (chars[1] ^ 0x3e);
        chars[7] = (char) (chars[1] ^ 0x33);
        chars[16] = (char) (chars[5] ^ 0x2b);
        chars[10] = (char) (chars[1] ^ 4);
        chars[8] = (char) (chars[17] ^ 0x16);
        chars[3] = (char) (chars[6] ^ 0x2a);
        chars[14] = (char) (chars[13] ^ 0x33);
        chars[9] = (char) (chars[7] ^ 0x15);
        chars[11] = (char) (chars[2] ^ 0x2c);
        chars[18] = (char) (chars[17] ^ 0x3a);
        chars[0] = (char) (chars[6] ^ 0x3c);
        chars[4] = (char) (chars[15] ^ 0x32);
        // setPrefixedValue also builds a 19-character prefix and appends its keySuffix in the same
        // way, so equal suffixes address one entry only when both prefixes come out identical.
        return defaultSharedPreferences.getString(new String(chars).intern() + keySuffix, null);
    }

    /**
     * Returns the stored FIO identifier string, or null when absent, including after
     * setStoredFioId removed the entry for blank input.
     */
    public static String getStoredFioId() {
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(FidoManager.getAppContext());
        // All 12 positions are assigned below.
        char[] chars = new char[12];
        chars[10] = (char) (0xffffb72e ^ 0xffffb74b);
        chars[11] = (char) (chars[10] ^ 0x1c);
        chars[5] = (char) (chars[10] ^ 3);
        chars[7] = (char) (chars[10] ^ 0xa);
        chars[9] = (char) (chars[5] ^ 0xd);
        chars[4] = (char) (chars[5] ^ 0x39);
        chars[0] = (char) (chars[5] ^ 0x16);
        chars[1] = (char) (chars[10] ^ 0x17);
        chars[2] = (char) (chars[4] ^ 0x3a);
        chars[3] = (char) (chars[10] ^ 3);
        chars[6] = (char) (chars[0] ^ 0x19);
        chars[8] = (char) (chars[6] ^ 0x36);
        // A stored value comes back untrimmed, exactly as setStoredFioId saved it.
        return defaultSharedPreferences.getString(new String(chars).intern(), null);
    }

    /**
     * Blank means null, empty or whitespace only, as isBlank decides; such input deletes the
     * entry, so getStoredFioId then returns null. Non-blank input is stored untrimmed: " x " is
     * saved with both spaces.
     */
    public static void setStoredFioId(String fioId) {
        SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(FidoManager.getAppContext()).edit();
        boolean isBlank = isBlank(fioId);
        // Built independently of getStoredFioId with different constants; both fill all 12
        // positions, and a read finds this write only if both chains yield the same text.
        char[] chars = new char[12];
        chars[3] = (char) (0x7c15 ^ 0x7c73);
        chars[11] = (char) (chars[3] ^ 0x1f);
        chars[10] = (char) (chars[3] ^ 3);
        chars[9] = (char) (chars[11] ^ 0x12);
        chars[0] = (char) (chars[10] ^ 0x15);
        chars[5] = (char) (chars[0] ^ 0x16);
        chars[2] = (char) (chars[3] ^ 3);
        chars[7] = (char) (chars[2] ^ 0xa);
        chars[6] = (char) (chars[7] ^ 6);
        chars[4] = (char) (chars[7] ^ 0x30);
        chars[8] = (char) (chars[3] ^ 0x39);
        chars[1] = (char) (chars[9] ^ 0x19);
        // The key is built once and used by whichever branch runs, so remove and put always target
        // the same entry.
        String key = new String(chars).intern();
        if (isBlank) {
            edit.remove(key);
        } else {
            edit.putString(key, fioId);
        }
        // commit writes to disk synchronously on the calling thread and returns only afterwards,
        // so a following read sees the change; apply would defer the disk write. The boolean it
        // returns is not examined here.
        edit.commit();
    }

    /**
     * Returns the stored app identifier, or null when absent or after setStoredAppId removed it
     * for blank input.
     */
    public static String getStoredAppId() {
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(FidoManager.getAppContext());
        // The array length fixes the key at 10 characters.
        char[] chars = new char[10];
        chars[8] = (char) (0x6a59 ^ 0x6a30);
        chars[5] = (char) (chars[8] ^ 8);
        chars[9] = (char) (chars[8] ^ 0xd);
        chars[7] = (char) (chars[5] ^ 0x11);
        // XOR with 0 copies chars[7]; chars[6] below copies chars[0] the same way.
        chars[0] = (char) (chars[7] ^ 0);
        chars[4] = (char) (chars[5] ^ 0x3e);
        chars[3] = (char) (chars[4] ^ 0x39);
        chars[2] = (char) (chars[8] ^ 0xc);
        chars[1] = (char) (chars[5] ^ 0x13);
        chars[6] = (char) (chars[0] ^ 0);
        // Absent and removed entries are indistinguishable here; both yield null.
        return defaultSharedPreferences.getString(new String(chars).intern(), null);
    }

    /**
     * The null test comes first so trim is never called on null. trim strips only characters up to
     * U+0020, so "  \t\n" is blank while a string holding just a no-break space is not.
     */
    public static boolean isBlank(String text) {
        return text == null || text.trim().isEmpty();
    }

    /**
     * Returns the stored offline attempt limit, or 9 when the key is absent. The stored value is
     * passed through unchecked, so 0 or a negative number comes back as is.
     */
    public static int getStoredOfflineAttemptLimit() {
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(FidoManager.getAppContext());
        char[] chars = new char[23];
        // Seeds the 23-character key in the same way as the other methods.
        chars[16] = (char) (0xffffe678 ^ 0xffffe60c);
        chars[6] = (char) (chars[16] ^ 0x12);
        chars[10] = (char) (chars[6] ^ 8);
        chars[18] = (char) (chars[10] ^ 0xb);
        chars[21] = (char) (chars[10] ^ 0x1a);
        chars[4] = (char) (chars[21] ^ 0x2b);
        chars[13] = (char) (chars[6] ^ 7);
        chars[2] = (char) (chars[4] ^ 0x3a);
        chars[20] = (char) (chars[4] ^ 0x2f);
        chars[15] = (char) (chars[16] ^ 0x35);
        chars[0] = (char) (chars[10] ^ 0x1e);
        chars[14] = (char) (chars[6] ^ 0x1e);
        chars[8] = (char) (chars[14] ^ 0x14);
        chars[7] = (char) (chars[14] ^ 0x1e);
        chars[11] = (char) (chars[15] ^ 0x24);
        chars[3] = (char) (chars[10] ^ 8);
        chars[1] = (char) (chars[0] ^ 2);
        chars[12] = (char) (chars[10] ^ 0x23);
        chars[5] = (char) (chars[0] ^ 0x1f);
        chars[19] = (char) (chars[14] ^ 0x15);
        chars[17] = (char) (chars[5] ^ 0x1b);
        chars[22] = (char) (chars[18] ^ 0x16);
        chars[9] = (char) (chars[10] ^ 7);
        // No setter in this class accepts a limit, so the value read here is not clamped the way
        // the attempt count and timeout are.
        return defaultSharedPreferences.getInt(new String(chars).intern(), 9);
    }

    /**
     * The default when nothing is stored is 20000. This is the same value setStoredConnectTimeoutMs writes
     * for inputs below 1.
     */
    public static int getStoredConnectTimeoutMs() {
        // Reads the connect timeout from the default preferences file of FidoManager's application
        // context.
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(FidoManager.getAppContext());
        char[] chars = new char[22];
        // Starts a 22-character chain; setStoredConnectTimeoutMs builds its own 22-character key
        // from different constants.
        chars[17] = (char) (0xffffb80c ^ 0xffffb861);
        chars[5] = (char) (chars[17] ^ 2);
        chars[6] = (char) (chars[5] ^ 1);
        chars[15] = (char) (chars[5] ^ 0x3b);
        chars[4] = (char) (chars[5] ^ 0x30);
        chars[0] = (char) (chars[15] ^ 0x24);
        chars[1] = (char) (chars[17] ^ 0x1f);
        chars[21] = (char) (chars[0] ^ 4);
        chars[9] = (char) (chars[4] ^ 0x31);
        chars[8] = (char) (chars[0] ^ 0x19);
        chars[10] = (char) (chars[5] ^ 0xa);
        chars[2] = (char) (chars[21] ^ 0x11);
        chars[7] = (char) (chars[1] ^ 0x1e);
        chars[20] = (char) (chars[4] ^ 0x2a);
        chars[11] = (char) (chars[6] ^ 0x2d);
        chars[19] = (char) (chars[10] ^ 0xa);
        chars[3] = (char) (chars[17] ^ 0xb);
        chars[16] = (char) (chars[11] ^ 0x2a);
        chars[13] = (char) (chars[9] ^ 0);
        chars[14] = (char) (chars[11] ^ 0x2d);
        chars[12] = (char) (chars[3] ^ 9);
        chars[18] = (char) (chars[17] ^ 8);
        // Values written by setStoredConnectTimeoutMs are always at least 1, because it replaces
        // anything below 1 with 20000 before storing.
        return defaultSharedPreferences.getInt(new String(chars).intern(), 20000);
    }

    /**
     * Returns the stored blacklisted authentication type, or null when the key is absent or was
     * removed by setStoredBlacklistedAuthType for blank input.
     */
    public static String getStoredBlacklistedAuthType() {
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(FidoManager.getAppContext());
        // At 29 characters this is the longest key in the class; all positions from 0 to 28 must
        // be assigned for the text to be complete.
        char[] chars = new char[29];
        // The seed line is the only one that does not depend on an earlier character of the array.
        chars[8] = (char) (0xffffb633 ^ 0xffffb650);
        chars[17] = (char) (chars[8] ^ 0x16);
        chars[21] = (char) (chars[8] ^ 0xd);
        chars[4] = (char) (chars[8] ^ 0x3c);
        chars[15] = (char) (chars[8] ^ 0x3c);
        chars[20] = (char) (chars[8] ^ 6);
        chars[25] = (char) (chars[4] ^ 0x3e);
        chars[3] = (char) (chars[17] ^ 0x13);
        chars[11] = (char) (chars[8] ^ 0xf);
        chars[12] = (char) (chars[20] ^ 0xc);
        chars[2] = (char) (chars[17] ^ 0x10);
        chars[27] = (char) (chars[2] ^ 0xa);
        chars[6] = (char) (chars[20] ^ 9);
        chars[14] = (char) (chars[11] ^ 0x18);
        chars[1] = (char) (chars[12] ^ 0x1b);
        chars[0] = (char) (chars[12] ^ 0x19);
        chars[26] = (char) (chars[1] ^ 6);
        chars[7] = (char) (chars[1] ^ 0x13);
        chars[9] = (char) (chars[20] ^ 0xe);
        chars[16] = (char) (chars[8] ^ 2);
        chars[5] = (char) (chars[7] ^ 3);
        chars[10] = (char) (chars[26] ^ 0x2b);
        chars[19] = (char) (chars[14] ^ 0x1c);
        chars[23] = (char) (chars[9] ^ 2);
        chars[18] = (char) (chars[0] ^ 4);
        chars[24] = (char) (chars[25] ^ 2);
        chars[13] = (char) (chars[26] ^ 7);
        chars[22] = (char) (chars[15] ^ 0x2b);
        chars[28] = (char) (chars[6] ^ 0x1e);
        // The value is returned without trimming or validation; callers get exactly what was
        // stored.
        return defaultSharedPreferences.getString(new String(chars).intern(), null);
    }

    /**
     * false is written explicitly rather than removing the key. After this call the entry exists
     * even when its value equals the default getStoredFingerprintEnabled uses.
     */
    public static void setStoredFingerprintEnabled(boolean enabled) {
        // Opens an editor on the same default preferences file getStoredFingerprintEnabled reads.
        SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(FidoManager.getAppContext()).edit();
        char[] chars = new char[21];
        // The key is 21 characters, the same length getStoredFingerprintEnabled builds from its
        // own constants.
        chars[5] = (char) (0x64b0 ^ 0x64df);
        chars[4] = (char) (chars[5] ^ 0x30);
        chars[13] = (char) (chars[5] ^ 0x1f);
        chars[18] = (char) (chars[4] ^ 0x28);
        chars[2] = (char) (chars[13] ^ 0x15);
        chars[7] = (char) (chars[18] ^ 0x11);
        chars[20] = (char) (chars[7] ^ 2);
        chars[16] = (char) (chars[2] ^ 9);
        chars[1] = (char) (chars[20] ^ 0x16);
        chars[15] = (char) (chars[1] ^ 0x1e);
        chars[3] = (char) (chars[13] ^ 0x16);
        chars[12] = (char) (chars[13] ^ 0x36);
        chars[6] = (char) (chars[5] ^ 9);
        chars[11] = (char) (chars[12] ^ 0x23);
        chars[10] = (char) (chars[15] ^ 2);
        chars[19] = (char) (chars[2] ^ 0);
        chars[14] = (char) (chars[15] ^ 0x2d);
        chars[0] = (char) (chars[3] ^ 0x16);
        chars[17] = (char) (chars[0] ^ 0x1f);
        chars[9] = (char) (chars[0] ^ 0x19);
        chars[8] = (char) (chars[19] ^ 9);
        // putBoolean replaces any earlier value under this key. Only a true written here changes
        // what getStoredFingerprintEnabled returns; false and a missing key both read as false.
        edit.putBoolean(new String(chars).intern(), enabled);
        edit.commit();
    }

    /**
     * Blank input removes the stored app identifier; any other text is stored unchanged,
     * surrounding whitespace included.
     */
    public static void setStoredAppId(String appId) {
        SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(FidoManager.getAppContext()).edit();
        boolean isBlank = isBlank(appId);
        char[] chars = new char[10];
        // Builds a 10-character key that must match the text getStoredAppId builds for a later
        // read to see this value.
        chars[2] = (char) (0xffff9875 ^ 0xffff9810);
        chars[4] = (char) (chars[2] ^ 0x3a);
        chars[3] = (char) (chars[4] ^ 0x39);
        chars[8] = (char) (chars[2] ^ 0xc);
        chars[7] = (char) (chars[8] ^ 0x19);
        chars[9] = (char) (chars[2] ^ 1);
        chars[5] = (char) (chars[7] ^ 0x11);
        chars[6] = (char) (chars[9] ^ 0x14);
        chars[1] = (char) (chars[9] ^ 0x16);
        chars[0] = (char) (chars[7] ^ 0);
        String key = new String(chars).intern();
        if (isBlank) {
            edit.remove(key);
        } else {
            edit.putString(key, appId);
        }
        // Removal and storage both take effect only when commit runs; without it the editor's
        // changes would be discarded.
        edit.commit();
    }

    /**
     * Returns the stored passcode key identifier, or null when the key is absent.
     */
    public static String getStoredPasscodeKeyId() {
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(FidoManager.getAppContext());
        // Twenty characters; setStoredPasscodeKeyId builds its 20-character key from a different
        // seed.
        char[] chars = new char[20];
        chars[14] = (char) (0xffffcd3c ^ 0xffffcd57);
        chars[6] = (char) (chars[14] ^ 0xa);
        chars[10] = (char) (chars[14] ^ 4);
        chars[9] = (char) (chars[6] ^ 2);
        chars[7] = (char) (chars[6] ^ 0x12);
        chars[19] = (char) (chars[6] ^ 5);
        chars[18] = (char) (chars[10] ^ 6);
        chars[12] = (char) (chars[10] ^ 0xa);
        chars[16] = (char) (chars[10] ^ 0x16);
        chars[11] = (char) (chars[7] ^ 0x17);
        chars[15] = (char) (chars[10] ^ 0xa);
        chars[4] = (char) (chars[14] ^ 0x34);
        chars[5] = (char) (chars[11] ^ 0x14);
        chars[17] = (char) (chars[12] ^ 0x3a);
        chars[13] = (char) (chars[7] ^ 0x2c);
        chars[8] = (char) (chars[11] ^ 0x17);
        chars[0] = (char) (chars[15] ^ 0x15);
        chars[3] = (char) (chars[12] ^ 3);
        chars[2] = (char) (chars[11] ^ 1);
        chars[1] = (char) (chars[19] ^ 0x16);
        // A type mismatch under this key raises ClassCastException from getString.
        return defaultSharedPreferences.getString(new String(chars).intern(), null);
    }

    /**
     * Takes the value first and the suffix second. A blank value removes only the entry for this
     * suffix and leaves entries for other suffixes in place: ("", "A1") deletes prefix plus "A1"
     * only.
     */
    public static void setStoredRegistrationDate(String value, String keySuffix) {
        SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(FidoManager.getAppContext()).edit();
        boolean isBlank = isBlank(value);
        char[] chars = new char[23];
        // The 23-character prefix matches getStoredRegistrationDate in length; each method derives
        // its text from its own seed.
        chars[5] = (char) (0xffffb13f ^ 0xffffb160);
        chars[18] = (char) (chars[5] ^ 0x1b);
        chars[6] = (char) (chars[5] ^ 0x2d);
        chars[3] = (char) (chars[5] ^ 0x19);
        chars[19] = (char) (chars[3] ^ 0x27);
        chars[10] = (char) (chars[18] ^ 0x37);
        chars[9] = (char) (chars[5] ^ 0x36);
        chars[14] = (char) (chars[3] ^ 0x32);
        chars[8] = (char) (chars[6] ^ 0x15);
        chars[4] = (char) (chars[18] ^ 0x17);
        chars[20] = (char) (chars[10] ^ 7);
        chars[11] = (char) (chars[8] ^ 0x13);
        chars[0] = (char) (chars[6] ^ 0x22);
        chars[13] = (char) (chars[8] ^ 6);
        chars[21] = (char) (chars[10] ^ 0x16);
        chars[2] = (char) (chars[19] ^ 0x24);
        chars[7] = (char) (chars[3] ^ 0x23);
        chars[16] = (char) (chars[19] ^ 0xe);
        // XOR with 0 makes the last character a copy of chars[5].
        chars[22] = (char) (chars[5] ^ 0);
        chars[15] = (char) (chars[16] ^ 6);
        chars[12] = (char) (chars[19] ^ 0x13);
        chars[17] = (char) (chars[16] ^ 1);
        chars[1] = (char) (chars[15] ^ 0x3b);
        // The full key is this prefix followed by keySuffix. A null keySuffix becomes the suffix "null".
        String keyPrefix = new String(chars).intern();
        // The blank test checks the value only, so a blank keySuffix with a non-blank value still
        // stores under the bare prefix plus that suffix.
        if (isBlank) {
            edit.remove(keyPrefix + keySuffix);
        } else {
            edit.putString(keyPrefix + keySuffix, value);
        }
        edit.commit();
    }

    /**
     * Chooses a two-character fallback from the context's current locale, then returns the stored
     * language or that fallback. Locale.equals compares language, country, variant, script and
     * extensions exactly, so zh_TW takes the first branch while zh alone or zh_HK falls through to
     * the last.
     */
    public static String getStoredLanguage(Context context) {
        String locale;
        // Configuration.locale holds the configuration's primary locale; only that one is
        // compared.
        Locale currentLocale = context.getResources().getConfiguration().locale;
        // Calling equals on the constant means a null locale simply fails both tests and lands in
        // the final branch.
        if (Locale.TAIWAN.equals(currentLocale)) {
            char[] chars = new char[2];
            chars[0] = (char) (0xffffbdb9 ^ 0xffffbded);
            chars[1] = (char) (chars[0] ^ 0x17);
            locale = new String(chars).intern();
        } else if (Locale.CHINA.equals(currentLocale)) {
            char[] chars2 = new char[2];
            chars2[0] = (char) (0x14ae ^ 0x14fd);
            chars2[1] = (char) (chars2[0] ^ 0x10);
            locale = new String(chars2).intern();
        } else {
            char[] chars3 = new char[2];
            chars3[1] = (char) (0x7cf8 ^ 0x7cb6);
            chars3[0] = (char) (chars3[1] ^ 0xb);
            locale = new String(chars3).intern();
        }
        // Unlike most methods here, this one uses the context the caller passes to open the
        // preferences.
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // The fallback is computed even when a value is stored, because getString needs it as its
        // default argument.
        char[] chars4 = new char[11];
        chars4[2] = (char) (0xffffdb9c ^ 0xffffdbf9);
        chars4[7] = (char) (chars4[2] ^ 6);
        chars4[4] = (char) (chars4[7] ^ 0x3c);
        chars4[6] = (char) (chars4[4] ^ 0x30);
        chars4[3] = (char) (chars4[2] ^ 3);
        chars4[5] = (char) (chars4[3] ^ 0xa);
        chars4[8] = (char) (chars4[6] ^ 0xe);
        chars4[10] = (char) (chars4[5] ^ 9);
        chars4[9] = (char) (chars4[5] ^ 0);
        chars4[0] = (char) (chars4[8] ^ 0x11);
        chars4[1] = (char) (chars4[8] ^ 0x13);
        // After setStoredLanguage removes the entry for blank input, this again returns the
        // locale-based fallback rather than null.
        return defaultSharedPreferences.getString(new String(chars4).intern(), locale);
    }

    /**
     * Unlike the other string getters, the default passed to getString is a built 19-character
     * text rather than null, and that text is returned whenever the key is absent.
     */
    public static String getStringOrFallback() {
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(FidoManager.getAppContext());
        // Ten characters, the same length as the keys used by the app identifier methods and
        // setStoredValue.
        char[] chars = new char[10];
        chars[1] = (char) (0xffffbae7 ^ 0xffffba95);
        chars[8] = (char) (chars[1] ^ 0);
        chars[9] = (char) (chars[1] ^ 0x1e);
        chars[3] = (char) (chars[9] ^ 0xa);
        chars[7] = (char) (chars[3] ^ 0x33);
        chars[4] = (char) (chars[7] ^ 0xa);
        chars[6] = (char) (chars[1] ^ 0x11);
        chars[5] = (char) (chars[7] ^ 0x21);
        chars[0] = (char) (chars[7] ^ 0x25);
        chars[2] = (char) (chars[4] ^ 0x3a);
        // The key is built and stored in a local before the default is built; the two chains do
        // not depend on each other.
        String key = new String(chars).intern();
        char[] chars2 = new char[19];
        // The default text has its own seed and chain; the larger XOR constants below only change
        // which characters result.
        chars2[10] = (char) (0x8f9 ^ 0x880);
        chars2[7] = (char) (chars2[10] ^ 0x11);
        chars2[18] = (char) (chars2[10] ^ 0x14);
        chars2[13] = (char) (chars2[18] ^ 2);
        chars2[4] = (char) (chars2[18] ^ 0x57);
        chars2[16] = (char) (chars2[10] ^ 0x1a);
        chars2[1] = (char) (chars2[13] ^ 0x1b);
        chars2[0] = (char) (chars2[16] ^ 0xb);
        chars2[15] = (char) (chars2[4] ^ 0x14);
        chars2[6] = (char) (chars2[1] ^ 0x5b);
        chars2[2] = (char) (chars2[4] ^ 0x4e);
        chars2[17] = (char) (chars2[15] ^ 0x41);
        chars2[3] = (char) (chars2[15] ^ 0x5e);
        chars2[9] = (char) (chars2[17] ^ 0x41);
        chars2[11] = (char) (chars2[15] ^ 0x4f);
        chars2[8] = (char) (chars2[7] ^ 3);
        chars2[5] = (char) (chars2[8] ^ 0x44);
        chars2[12] = (char) (chars2[17] ^ 7);
        chars2[14] = (char) (chars2[7] ^ 7);
        // Both strings are rebuilt on every call, so the default cannot be changed at run time.
        return defaultSharedPreferences.getString(key, new String(chars2).intern());
    }

    /**
     * Same locale rule as getStoredLanguage(Context), but it reads through the application context from
     * FidoManager.
     */
    public static String getStoredLanguage() {
        // Same three branches as the Context overload, but every step here uses FidoManager's
        // application context.
        String locale;
        Locale currentLocale = FidoManager.getAppContext().getResources().getConfiguration().locale;
        // Only the exact Taiwan and China locales get their own fallbacks; every other locale gets
        // the third.
        if (Locale.TAIWAN.equals(currentLocale)) {
            char[] chars = new char[2];
            chars[1] = (char) (0x3e97 ^ 0x3ed4);
            chars[0] = (char) (chars[1] ^ 0x17);
            locale = new String(chars).intern();
        } else if (Locale.CHINA.equals(currentLocale)) {
            char[] chars2 = new char[2];
            chars2[0] = (char) (0x62f5 ^ 0x62a6);
            chars2[1] = (char) (chars2[0] ^ 0x10);
            locale = new String(chars2).intern();
        } else {
            char[] chars3 = new char[2];
            chars3[0] = (char) (0xffffdbcf ^ 0xffffdb8a);
            chars3[1] = (char) (chars3[0] ^ 0xb);
            locale = new String(chars3).intern();
        }
        // The same preferences file the Context overload reads, provided FidoManager's context
        // belongs to the same package.
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(FidoManager.getAppContext());
        char[] chars4 = new char[11];
        chars4[6] = (char) (0x606c ^ 0x6003);
        chars4[4] = (char) (chars4[6] ^ 0x30);
        chars4[3] = (char) (chars4[4] ^ 0x39);
        chars4[0] = (char) (chars4[4] ^ 0x2f);
        chars4[7] = (char) (chars4[0] ^ 0x13);
        chars4[10] = (char) (chars4[0] ^ 0x15);
        chars4[8] = (char) (chars4[6] ^ 0xe);
        chars4[5] = (char) (chars4[0] ^ 0x1c);
        chars4[1] = (char) (chars4[6] ^ 0x1d);
        chars4[2] = (char) (chars4[0] ^ 0x15);
        chars4[9] = (char) (chars4[0] ^ 0x1c);
        // Returns the stored language when present; otherwise the fallback picked above.
        return defaultSharedPreferences.getString(new String(chars4).intern(), locale);
    }

    /**
     * Blank input removes the stored language, after which both getStoredLanguage overloads fall
     * back to the locale-based choice; other input is stored untrimmed.
     */
    public static void setStoredLanguage(String language) {
        SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(FidoManager.getAppContext()).edit();
        boolean isBlank = isBlank(language);
        // An 11-character key, the same length both getStoredLanguage overloads build.
        char[] chars = new char[11];
        chars[4] = (char) (0x4a02 ^ 0x4a5d);
        chars[3] = (char) (chars[4] ^ 0x39);
        chars[6] = (char) (chars[3] ^ 9);
        chars[7] = (char) (chars[6] ^ 0xc);
        chars[2] = (char) (chars[7] ^ 6);
        chars[9] = (char) (chars[2] ^ 9);
        chars[8] = (char) (chars[6] ^ 0xe);
        chars[1] = (char) (chars[4] ^ 0x2d);
        chars[10] = (char) (chars[7] ^ 6);
        chars[0] = (char) (chars[1] ^ 2);
        chars[5] = (char) (chars[9] ^ 0);
        // One key serves both branches, so removal and storage always address the same entry.
        String key = new String(chars).intern();
        if (isBlank) {
            edit.remove(key);
        } else {
            edit.putString(key, language);
        }
        edit.commit();
    }

    /**
     * Replaces any value below 1 with 20000 and has no upper bound: 0 and -5 are stored as 20000,
     * 1 as 1, and 45000 as 45000.
     */
    public static void setStoredConnectTimeoutMs(int value) {
        SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(FidoManager.getAppContext()).edit();
        // The key text is built from its own seed; getStoredConnectTimeoutMs reads this value only
        // if its chain produces the same 22 characters.
        char[] chars = new char[22];
        chars[8] = (char) (0x68f0 ^ 0x6899);
        chars[5] = (char) (chars[8] ^ 6);
        chars[18] = (char) (chars[8] ^ 0xc);
        chars[12] = (char) (chars[8] ^ 6);
        chars[15] = (char) (chars[5] ^ 0x3b);
        chars[3] = (char) (chars[15] ^ 0x32);
        chars[17] = (char) (chars[18] ^ 8);
        chars[1] = (char) (chars[3] ^ 0x14);
        chars[11] = (char) (chars[15] ^ 0x17);
        chars[0] = (char) (chars[8] ^ 0x19);
        chars[16] = (char) (chars[5] ^ 6);
        chars[2] = (char) (chars[8] ^ 0xc);
        chars[4] = (char) (chars[3] ^ 0x39);
        chars[6] = (char) (chars[18] ^ 0xb);
        chars[14] = (char) (chars[12] ^ 1);
        chars[7] = (char) (chars[4] ^ 0x33);
        chars[10] = (char) (chars[18] ^ 0);
        chars[19] = (char) (chars[12] ^ 0);
        chars[9] = (char) (chars[3] ^ 8);
        chars[21] = (char) (chars[18] ^ 0x11);
        chars[13] = (char) (chars[17] ^ 3);
        chars[20] = (char) (chars[10] ^ 0x10);
        // The substitute 20000 equals the default getStoredConnectTimeoutMs uses, so a
        // non-positive input and an absent entry read back identically.
        edit.putInt(new String(chars).intern(), value < 1 ? 20000 : value);
        edit.commit();
    }

    /**
     * Blank input deletes the stored blacklisted authentication type; otherwise the text is stored
     * exactly as given.
     */
    public static void setStoredBlacklistedAuthType(String authType) {
        SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(FidoManager.getAppContext()).edit();
        boolean isBlank = isBlank(authType);
        // Twenty-nine characters, the same length getStoredBlacklistedAuthType builds.
        char[] chars = new char[29];
        chars[8] = (char) (0xffff8702 ^ 0xffff8761);
        chars[19] = (char) (chars[8] ^ 0xb);
        chars[24] = (char) (chars[19] ^ 0xb);
        chars[1] = (char) (chars[24] ^ 0x11);
        chars[3] = (char) (chars[8] ^ 5);
        chars[9] = (char) (chars[3] ^ 0xd);
        chars[14] = (char) (chars[8] ^ 0x17);
        chars[22] = (char) (chars[24] ^ 0x17);
        chars[5] = (char) (chars[1] ^ 0x10);
        chars[10] = (char) (chars[24] ^ 0x3c);
        chars[20] = (char) (chars[10] ^ 0x3a);
        chars[21] = (char) (chars[8] ^ 0xd);
        chars[4] = (char) (chars[20] ^ 0x3a);
        chars[23] = (char) (chars[1] ^ 0x1b);
        chars[13] = (char) (chars[3] ^ 0x15);
        chars[28] = (char) (chars[13] ^ 1);
        chars[26] = (char) (chars[3] ^ 0x12);
        chars[2] = (char) (chars[24] ^ 6);
        chars[27] = (char) (chars[3] ^ 9);
        chars[17] = (char) (chars[4] ^ 0x2a);
        chars[11] = (char) (chars[4] ^ 0x33);
        chars[25] = (char) (chars[20] ^ 4);
        chars[12] = (char) (chars[8] ^ 0xa);
        chars[15] = (char) (chars[19] ^ 0x37);
        chars[7] = (char) (chars[26] ^ 0x15);
        chars[0] = (char) (chars[28] ^ 2);
        chars[6] = (char) (chars[12] ^ 5);
        chars[16] = (char) (chars[24] ^ 2);
        // XOR with 0 copies chars[14]; every index from 0 to 28 has been assigned once the chain
        // ends here.
        chars[18] = (char) (chars[14] ^ 0);
        String key = new String(chars).intern();
        if (isBlank) {
            edit.remove(key);
        } else {
            edit.putString(key, authType);
        }
        edit.commit();
    }

    /**
     * Replaces any count below 1 with 0 and has no upper bound: -3 becomes 0, 0 stays 0 and 4
     * stays 4. The count is not compared with getStoredOfflineAttemptLimit here.
     */
    public static void setStoredOfflineAttemptCount(int count) {
        SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(FidoManager.getAppContext()).edit();
        // A 27-character key built from its own seed, matching the length
        // getStoredOfflineAttemptCount uses.
        char[] chars = new char[27];
        chars[3] = (char) (0xffffd6a5 ^ 0xffffd6c3);
        chars[23] = (char) (chars[3] ^ 0xb);
        chars[12] = (char) (chars[23] ^ 0x2e);
        chars[9] = (char) (chars[3] ^ 0xf);
        chars[15] = (char) (chars[3] ^ 0x14);
        chars[20] = (char) (chars[23] ^ 0x19);
        chars[21] = (char) (chars[20] ^ 0);
        chars[17] = (char) (chars[12] ^ 0x2d);
        chars[2] = (char) (chars[3] ^ 3);
        chars[8] = (char) (chars[9] ^ 5);
        chars[0] = (char) (chars[21] ^ 4);
        chars[13] = (char) (chars[12] ^ 0x36);
        chars[10] = (char) (chars[21] ^ 0x1a);
        chars[22] = (char) (chars[20] ^ 0x11);
        chars[19] = (char) (chars[12] ^ 2);
        chars[4] = (char) (chars[12] ^ 0x1c);
        chars[5] = (char) (chars[21] ^ 0x1b);
        chars[1] = (char) (chars[4] ^ 0x2d);
        chars[7] = (char) (chars[0] ^ 0x16);
        chars[6] = (char) (chars[23] ^ 0xb);
        chars[11] = (char) (chars[20] ^ 0x11);
        chars[18] = (char) (chars[21] ^ 0);
        chars[14] = (char) (chars[13] ^ 7);
        chars[25] = (char) (chars[8] ^ 0x18);
        chars[24] = (char) (chars[15] ^ 2);
        chars[16] = (char) (chars[1] ^ 0x17);
        chars[26] = (char) (chars[0] ^ 3);
        // Because negative counts never reach storage through this method, a later read from
        // getStoredOfflineAttemptCount returns 0 or more for values written here.
        edit.putInt(new String(chars).intern(), count < 1 ? 0 : count);
        edit.commit();
    }

    /**
     * Blank input removes the stored key identifier, so getStoredKeyId then returns null;
     * non-blank input is stored untrimmed.
     */
    public static void setStoredKeyId(String keyId) {
        SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(FidoManager.getAppContext()).edit();
        boolean isBlank = isBlank(keyId);
        // Eleven characters, the same length getStoredKeyId builds.
        char[] chars = new char[11];
        chars[1] = (char) (0x7fae ^ 0x7fdc);
        chars[8] = (char) (chars[1] ^ 0x2d);
        chars[0] = (char) (chars[8] ^ 0x2f);
        chars[4] = (char) (chars[0] ^ 0x2f);
        chars[9] = (char) (chars[0] ^ 0x19);
        chars[2] = (char) (chars[1] ^ 0x17);
        chars[7] = (char) (chars[9] ^ 0x10);
        chars[3] = (char) (chars[4] ^ 0x39);
        chars[6] = (char) (chars[0] ^ 0x15);
        chars[5] = (char) (chars[9] ^ 2);
        chars[10] = (char) (chars[4] ^ 0x3b);
        // Interning does not affect the lookup; preference keys are matched with equals.
        String key = new String(chars).intern();
        if (isBlank) {
            edit.remove(key);
        } else {
            edit.putString(key, keyId);
        }
        edit.commit();
    }

    /**
     * Builds a 26-character name and passes it with the application context to AttemptStore.removeValue. Nothing is
     * returned, and any failure is left to AttemptStore.removeValue.
     */
    public static void resetLibraryStatus() {
        // getLibraryStatus also builds a 26-character name; the two methods act on the same
        // AttemptStore entry only if both chains produce identical text.
        Context context = FidoManager.getAppContext();
        char[] chars = new char[26];
        // A different seed and chain from getLibraryStatus; changing either one without the other
        // separates them.
        chars[24] = (char) (0xffffccaf ^ 0xffffccca);
        chars[13] = (char) (chars[24] ^ 0x16);
        chars[16] = (char) (chars[24] ^ 0xa);
        chars[20] = (char) (chars[13] ^ 0x1c);
        chars[18] = (char) (chars[16] ^ 0xa);
        chars[21] = (char) (chars[13] ^ 6);
        chars[0] = (char) (chars[18] ^ 0x35);
        chars[15] = (char) (chars[0] ^ 0x33);
        chars[10] = (char) (chars[15] ^ 0x3c);
        chars[25] = (char) (chars[18] ^ 0x17);
        chars[1] = (char) (chars[16] ^ 0x3d);
        chars[19] = (char) (chars[21] ^ 0x36);
        chars[23] = (char) (chars[16] ^ 0x1b);
        chars[22] = (char) (chars[15] ^ 0xd);
        chars[14] = (char) (chars[19] ^ 0x30);
        chars[2] = (char) (chars[24] ^ 0x20);
        chars[12] = (char) (chars[2] ^ 0x24);
        chars[7] = (char) (chars[14] ^ 0x32);
        chars[6] = (char) (chars[25] ^ 0x36);
        chars[8] = (char) (chars[25] ^ 0x3d);
        chars[11] = (char) (chars[22] ^ 0x3e);
        chars[4] = (char) (chars[15] ^ 0x30);
        chars[9] = (char) (chars[12] ^ 0x2f);
        chars[5] = (char) (chars[21] ^ 0x2a);
        chars[3] = (char) (chars[23] ^ 0x32);
        chars[17] = (char) (chars[23] ^ 0x10);
        // The name is built inline and passed directly; no preferences editor or commit is
        // involved, since storage is left to AttemptStore.
        AttemptStore.removeValue(context, new String(chars).intern());
    }

    /**
     * Blank input removes the entry, so getStoredPasscodeKeyId then returns null rather than an empty
     * string.
     */
    public static void setStoredPasscodeKeyId(String passcodeKeyId) {
        // Opens the editor on FidoManager's default preferences before the blank check; the editor
        // is used in both branches.
        SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(FidoManager.getAppContext()).edit();
        boolean isBlank = isBlank(passcodeKeyId);
        char[] chars = new char[20];
        // A 20-character key, the length getStoredPasscodeKeyId also builds.
        chars[18] = (char) (0x72d0 ^ 0x72b9);
        chars[8] = (char) (chars[18] ^ 0x1a);
        chars[4] = (char) (chars[18] ^ 0x36);
        chars[6] = (char) (chars[8] ^ 0x12);
        chars[1] = (char) (chars[18] ^ 0x1b);
        chars[15] = (char) (chars[6] ^ 4);
        chars[13] = (char) (chars[4] ^ 0);
        chars[9] = (char) (chars[4] ^ 0x3c);
        chars[7] = (char) (chars[8] ^ 0);
        chars[16] = (char) (chars[4] ^ 0x26);
        chars[10] = (char) (chars[15] ^ 0xa);
        chars[11] = (char) (chars[10] ^ 0xb);
        chars[5] = (char) (chars[18] ^ 0x19);
        chars[17] = (char) (chars[16] ^ 0x26);
        chars[14] = (char) (chars[18] ^ 2);
        chars[19] = (char) (chars[4] ^ 0x3b);
        chars[0] = (char) (chars[1] ^ 2);
        chars[3] = (char) (chars[19] ^ 2);
        chars[12] = (char) (chars[16] ^ 0x1c);
        chars[2] = (char) (chars[8] ^ 0x16);
        String key = new String(chars).intern();
        if (isBlank) {
            edit.remove(key);
        } else {
            edit.putString(key, passcodeKeyId);
        }
        // The change is written synchronously before returning, so a following
        // getStoredPasscodeKeyId call sees it.
        edit.commit();
    }

    /**
     * Here the first argument is the key suffix and the second is the value, the reverse of
     * setStoredRegistrationDate. Swapping them at a call site stores under the wrong key.
     */
    public static void setPrefixedValue(String keySuffix, String value) {
        // Editor from the same default preferences file getPrefixedString reads.
        SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(FidoManager.getAppContext()).edit();
        // The blank test applies to the value, not to the suffix.
        boolean isBlank = isBlank(value);
        char[] chars = new char[19];
        chars[13] = (char) (0xffffd1bf ^ 0xffffd1c8);
        chars[3] = (char) (chars[13] ^ 0x31);
        chars[18] = (char) (chars[13] ^ 0x28);
        chars[7] = (char) (chars[13] ^ 0x16);
        chars[8] = (char) (chars[18] ^ 0x2c);
        chars[11] = (char) (chars[18] ^ 0x36);
        chars[10] = (char) (chars[3] ^ 0x10);
        chars[6] = (char) (chars[10] ^ 0x3a);
        chars[1] = (char) (chars[3] ^ 0x14);
        chars[4] = (char) (chars[13] ^ 0x24);
        chars[12] = (char) (chars[7] ^ 4);
        chars[14] = (char) (chars[1] ^ 0x16);
        chars[5] = (char) (chars[11] ^ 0x36);
        chars[17] = (char) (chars[3] ^ 0x23);
        chars[15] = (char) (chars[6] ^ 0xd);
        chars[2] = (char) (chars[15] ^ 0x24);
        chars[0] = (char) (chars[7] ^ 0x31);
        chars[9] = (char) (chars[5] ^ 0x2b);
        chars[16] = (char) (chars[11] ^ 0x1d);
        // The full key is this prefix followed by keySuffix. A null keySuffix gives the suffix "null".
        String keyPrefix = new String(chars).intern();
        // A blank value removes only this suffix's entry: ("A1", null) deletes prefix plus "A1"
        // and leaves prefix plus "A2".
        if (isBlank) {
            edit.remove(keyPrefix + keySuffix);
        } else {
            edit.putString(keyPrefix + keySuffix, value);
        }
        // Writes synchronously, so getPrefixedString with the same suffix sees the result once
        // this returns.
        edit.commit();
    }

    /**
     * Blank input removes the stored AAID, so getStoredAaid then returns null; other text is
     * stored exactly as given.
     */
    public static void setStoredAaid(String aaid) {
        SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(FidoManager.getAppContext()).edit();
        boolean isBlank = isBlank(aaid);
        char[] chars = new char[16];
        // Sixteen characters from a different seed than getStoredAaid; a read finds this entry
        // only if both arrays spell the same key.
        chars[9] = (char) (0xffffadbb ^ 0xffffadcd);
        chars[6] = (char) (chars[9] ^ 0x17);
        chars[3] = (char) (chars[6] ^ 7);
        chars[8] = (char) (chars[6] ^ 8);
        chars[5] = (char) (chars[9] ^ 0x18);
        chars[12] = (char) (chars[5] ^ 0xf);
        chars[1] = (char) (chars[5] ^ 0x1c);
        chars[0] = (char) (chars[1] ^ 2);
        chars[14] = (char) (chars[12] ^ 8);
        chars[2] = (char) (chars[6] ^ 4);
        chars[7] = (char) (chars[0] ^ 4);
        chars[13] = (char) (chars[5] ^ 0xf);
        chars[4] = (char) (chars[6] ^ 0x3e);
        chars[15] = (char) (chars[9] ^ 0x12);
        chars[10] = (char) (chars[3] ^ 3);
        chars[11] = (char) (chars[8] ^ 0x36);
        String key = new String(chars).intern();
        if (isBlank) {
            edit.remove(key);
        } else {
            edit.putString(key, aaid);
        }
        // Commits the single change made above; the editor is not reused.
        edit.commit();
    }

    /**
     * Stores a string under a 10-character key with the same rule as the other string setters:
     * blank input removes the entry, anything else is stored untrimmed.
     */
    public static void setStoredValue(String value) {
        SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(FidoManager.getAppContext()).edit();
        boolean isBlank = isBlank(value);
        char[] chars = new char[10];
        // The seed line; all ten positions follow from it in order.
        chars[4] = (char) (0xffffe73a ^ 0xffffe765);
        chars[7] = (char) (chars[4] ^ 0xa);
        chars[9] = (char) (chars[4] ^ 0x33);
        chars[5] = (char) (chars[7] ^ 0x21);
        chars[6] = (char) (chars[9] ^ 0xf);
        chars[0] = (char) (chars[9] ^ 0x1c);
        chars[1] = (char) (chars[7] ^ 0x27);
        chars[2] = (char) (chars[0] ^ 0x15);
        chars[8] = (char) (chars[7] ^ 0x27);
        chars[3] = (char) (chars[8] ^ 0x14);
        String key = new String(chars).intern();
        if (isBlank) {
            edit.remove(key);
        } else {
            edit.putString(key, value);
        }
        // Persists synchronously before returning.
        edit.commit();
    }

    /**
     * Returns the stored fingerprint flag, or false when the key is absent, so a flag that was
     * never set reads as disabled.
     */
    public static boolean getStoredFingerprintEnabled() {
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(FidoManager.getAppContext());
        // Twenty-one characters, the length setStoredFingerprintEnabled also builds from its own
        // constants.
        char[] chars = new char[21];
        chars[18] = (char) (0xffffeb56 ^ 0xffffeb21);
        chars[10] = (char) (chars[18] ^ 0x19);
        chars[1] = (char) (chars[18] ^ 5);
        chars[3] = (char) (chars[1] ^ 0x14);
        chars[16] = (char) (chars[1] ^ 0x1e);
        chars[15] = (char) (chars[3] ^ 0xa);
        chars[19] = (char) (chars[10] ^ 0xb);
        chars[13] = (char) (chars[18] ^ 7);
        chars[7] = (char) (chars[10] ^ 8);
        chars[11] = (char) (chars[18] ^ 0x12);
        chars[14] = (char) (chars[19] ^ 0x24);
        chars[4] = (char) (chars[7] ^ 0x39);
        chars[5] = (char) (chars[7] ^ 9);
        chars[9] = (char) (chars[7] ^ 0xf);
        chars[12] = (char) (chars[13] ^ 0x36);
        chars[20] = (char) (chars[10] ^ 0xa);
        chars[6] = (char) (chars[16] ^ 0xa);
        chars[8] = (char) (chars[14] ^ 0x2d);
        chars[2] = (char) (chars[1] ^ 0x17);
        chars[0] = (char) (chars[15] ^ 0x1c);
        chars[17] = (char) (chars[4] ^ 0x30);
        // getBoolean throws ClassCastException if a non-boolean value sits under this key.
        return defaultSharedPreferences.getBoolean(new String(chars).intern(), false);
    }

    /**
     * Returns the stored key identifier, or null when absent or after setStoredKeyId removed it
     * for blank input.
     */
    public static String getStoredKeyId() {
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(FidoManager.getAppContext());
        char[] chars = new char[11];
        chars[7] = (char) (0x75ea ^ 0x7593);
        chars[1] = (char) (chars[7] ^ 0xb);
        chars[10] = (char) (chars[1] ^ 0x16);
        chars[4] = (char) (chars[10] ^ 0x3b);
        // XOR with 0 copies chars[4]; chars[2] below copies chars[6] the same way.
        chars[8] = (char) (chars[4] ^ 0);
        chars[6] = (char) (chars[8] ^ 0x3a);
        chars[2] = (char) (chars[6] ^ 0);
        chars[3] = (char) (chars[2] ^ 3);
        chars[0] = (char) (chars[3] ^ 0x16);
        chars[9] = (char) (chars[2] ^ 0xc);
        chars[5] = (char) (chars[3] ^ 0xd);
        // The value comes back exactly as stored, without trimming or validation.
        return defaultSharedPreferences.getString(new String(chars).intern(), null);
    }
}
