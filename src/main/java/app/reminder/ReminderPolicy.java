/*
 * Decides whether a revocation check should run, using options passed in a Bundle and the time of
 * the last recorded reset. shouldCheck reads a mode string from the bundle and only then asks
 * isReminderDue. isReminderDue compares the current time with a timestamp that readSavedDate reads
 * back from the app's default SharedPreferences. reset writes the current time into those same
 * default preferences and logs it. The four decode methods and the inline char arrays build the
 * bundle keys, preference keys, log tags and log messages at run time from XOR chains. A null
 * context makes the due check answer false and makes reset do nothing.
 */
package app.reminder;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;

import java.util.Date;

/**
 * Holds only the Context, so every answer is worked out again from the Bundle and the preferences
 * on each call.
 */
public class ReminderPolicy implements RevocationCallback {

    /**
     * May be null; isReminderDue and reset test for null before using it to open preferences.
     */
    private Context context;

    public ReminderPolicy(Context context) {
        this.context = context;
    }

    /** The settings key of the revocation-check mode. */
    String modeKey() {
        // The seed is (23 - 247341362) ^ 0xa5f9ec84, because subtraction binds tighter than XOR.
        // Changing either constant changes every char that decodeFirst returns, since all of them
        // are derived from the first.
        return new String(decodeFirst(23 - 247341362 ^ 0xa5f9ec84)).intern();
    }

    @Override
    public boolean shouldCheck(Bundle bundle) {
        // A missing mode yields null, which makes shouldCheck return false without looking at the
        // period or the saved date.
        String mode = bundle.getString(modeKey(), null);
        if (mode != null) {
            // Builds a fixed four-char value: chars[0] is the XOR of two ints, cut to 16 bits by
            // the cast, and the other three are XORed from chars already set, so the assignment
            // order must be kept.
            char[] chars = new char[4];
            chars[0] = (char) (0xffff9c21 ^ 0xffff9c6f);
            chars[3] = (char) (chars[0] ^ 0x2b);
            chars[2] = (char) (chars[0] ^ 0x20);
            chars[1] = (char) (chars[3] ^ 0xa);
            // Because of short-circuit evaluation, isReminderDue (and its possible warning log)
            // runs only when the mode differs from the fixed value. A mode equal to it disables
            // the check no matter how much time has passed.
            if (!mode.equals(new String(chars).intern()) && isReminderDue(bundle)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void reset() {
        // Without a context there are no preferences to write, so the reset is skipped and nothing
        // is logged.
        if (context == null) return;

        // One Date supplies both the logged text and the stored millis, so the logged time and the
        // saved time agree.
        Date today = new Date();
        // The message prefix comes from an XOR chain seeded at chars[23]. Each entry is XORed from
        // one assigned on an earlier line, so these lines cannot be reordered.
        char[] chars = new char[27];
        chars[23] = (char) (0x241 ^ 0x22c);
        chars[2] = (char) (chars[23] ^ 0x19);
        chars[24] = (char) (chars[23] ^ 8);
        chars[10] = (char) (chars[2] ^ 0);
        chars[17] = (char) (chars[23] ^ 8);
        chars[25] = (char) (chars[17] ^ 0x5f);
        chars[13] = (char) (chars[25] ^ 0x54);
        chars[15] = (char) (chars[2] ^ 0x17);
        chars[16] = (char) (chars[23] ^ 5);
        chars[21] = (char) (chars[2] ^ 0);
        chars[3] = (char) (chars[15] ^ 0x43);
        chars[12] = (char) (chars[13] ^ 1);
        chars[18] = (char) (chars[17] ^ 6);
        chars[8] = (char) (chars[15] ^ 0);
        chars[22] = (char) (chars[8] ^ 0xa);
        chars[0] = (char) (chars[17] ^ 0x36);
        chars[26] = (char) (chars[21] ^ 0x54);
        chars[6] = (char) (chars[24] ^ 0x13);
        chars[19] = (char) (chars[22] ^ 2);
        chars[11] = (char) (chars[26] ^ 0x49);
        chars[4] = (char) (chars[3] ^ 0x52);
        chars[7] = (char) (chars[24] ^ 0xa);
        chars[1] = (char) (chars[6] ^ 0x13);
        chars[5] = (char) (chars[3] ^ 0x45);
        chars[9] = (char) (chars[1] ^ 4);
        chars[14] = (char) (chars[9] ^ 0x41);
        chars[20] = (char) (chars[21] ^ 0x54);
        // Appends Date.toString, which renders the instant in the JVM default time zone.
        String message = new String(chars).intern() + today.toString();
        // Four-char debug log tag, seeded at tag[0] and chained like the message.
        char[] tag = new char[4];
        tag[0] = (char) (0xffffbf63 ^ 0xffffbf27);
        tag[3] = (char) (tag[0] ^ 0xa);
        tag[1] = (char) (tag[0] ^ 5);
        tag[2] = (char) (tag[1] ^ 0xe);
        Log.d(new String(tag).intern(), message);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        long time = today.getTime();
        // Stores epoch milliseconds from getTime. The key's seed is evaluated left to right as
        // (989333395 - 228009683) + 29. apply writes asynchronously and reports no failure.
        editor.putLong(new String(decodeFourth(989333395 - 228009683 + 29)).intern(), time);
        editor.apply();
    }

    // --------------------------
    // Private methods
    // --------------------------

    private boolean isReminderDue(Bundle bundle) {
        // Reports whether the configured period has passed since the saved timestamp. With no
        // context it cannot read preferences, so it answers false, which also makes shouldCheck
        // false.
        if (context == null) {
            return false;
        }

        // The period in days comes from the bundle and falls back to 30 when the key is absent.
        // The key's seed is (0xa847bd9 ^ 0x550f5103) + 117.
        int days = bundle.getInt(new String(decodeSecond((0xa847bd9 ^ 0x550f5103) + 117)).intern(), 30);

        // negative periods are logged and replaced by the default of 30 days
        if (days < 0) {
            // The warning text is put together as the prefix, the rejected value, a middle part
            // and the literal 30. The prefix chain starts at prefix[28] and the middle chain at
            // middle[18].
            char[] prefix = new char[42];
            prefix[28] = (char) (0xffffc9e6 ^ 0xffffc997);
            prefix[39] = (char) (prefix[28] ^ 0x14);
            prefix[41] = (char) (prefix[39] ^ 0x45);
            prefix[19] = (char) (prefix[28] ^ 0x12);
            prefix[3] = (char) (prefix[19] ^ 2);
            prefix[9] = (char) (prefix[19] ^ 6);
            prefix[21] = (char) (prefix[9] ^ 0);
            prefix[18] = (char) (prefix[19] ^ 0x43);
            prefix[11] = (char) (prefix[39] ^ 0xa);
            prefix[36] = (char) (prefix[41] ^ 0x41);
            prefix[27] = (char) (prefix[28] ^ 0x14);
            prefix[4] = (char) (prefix[27] ^ 9);
            prefix[2] = (char) (prefix[21] ^ 0x13);
            prefix[12] = (char) (prefix[41] ^ 0x43);
            prefix[8] = (char) (prefix[41] ^ 0x52);
            prefix[29] = (char) (prefix[8] ^ 7);
            prefix[26] = (char) (prefix[11] ^ 0x1d);
            prefix[40] = (char) (prefix[2] ^ 0x4c);
            prefix[25] = (char) (prefix[9] ^ 3);
            prefix[23] = (char) (prefix[40] ^ 0x51);
            prefix[32] = (char) (prefix[3] ^ 2);
            prefix[24] = (char) (prefix[40] ^ 0x1a);
            prefix[13] = (char) (prefix[3] ^ 0);
            prefix[16] = (char) (prefix[21] ^ 0xa);
            prefix[0] = (char) (prefix[3] ^ 0x28);
            prefix[34] = (char) (prefix[16] ^ 0x4f);
            prefix[22] = (char) (prefix[27] ^ 6);
            prefix[6] = (char) (prefix[24] ^ 0x44);
            prefix[37] = (char) (prefix[13] ^ 0xd);
            prefix[31] = (char) (prefix[27] ^ 0xb);
            prefix[7] = (char) (prefix[11] ^ 0x4f);
            prefix[20] = (char) (prefix[25] ^ 0xe);
            prefix[38] = (char) (prefix[4] ^ 0x19);
            prefix[30] = (char) (prefix[26] ^ 0x17);
            prefix[5] = (char) (prefix[21] ^ 0xc);
            prefix[33] = (char) (prefix[22] ^ 0x1a);
            prefix[15] = (char) (prefix[9] ^ 0xc);
            prefix[14] = (char) (prefix[34] ^ 0x54);
            prefix[1] = (char) (prefix[24] ^ 0x4e);
            prefix[17] = (char) (prefix[20] ^ 6);
            prefix[35] = (char) (prefix[27] ^ 0x13);
            prefix[10] = (char) (prefix[6] ^ 0x12);
            String prefixText = new String(prefix).intern();
            char[] middle = new char[26];
            middle[18] = (char) (0xffffa1a3 ^ 0xffffa1c2);
            middle[9] = (char) (middle[18] ^ 0xf);
            middle[0] = (char) (middle[18] ^ 0x4f);
            middle[16] = (char) (middle[9] ^ 0xb);
            middle[8] = (char) (middle[18] ^ 8);
            middle[3] = (char) (middle[9] ^ 0xb);
            middle[4] = (char) (middle[18] ^ 0x17);
            middle[5] = (char) (middle[3] ^ 0);
            middle[2] = (char) (middle[9] ^ 0x3c);
            middle[13] = (char) (middle[9] ^ 1);
            middle[22] = (char) (middle[16] ^ 0x45);
            middle[21] = (char) (middle[4] ^ 2);
            middle[10] = (char) (middle[9] ^ 9);
            middle[19] = (char) (middle[0] ^ 0x5b);
            middle[14] = (char) (middle[13] ^ 0x4f);
            middle[7] = (char) (middle[3] ^ 0x11);
            middle[1] = (char) (middle[21] ^ 0x54);
            middle[6] = (char) (middle[5] ^ 0x17);
            middle[23] = (char) (middle[1] ^ 0x4f);
            middle[20] = (char) (middle[0] ^ 0x42);
            middle[17] = (char) (middle[16] ^ 3);
            middle[12] = (char) (middle[9] ^ 0x1a);
            middle[11] = (char) (middle[23] ^ 0x4f);
            middle[24] = (char) (middle[20] ^ 0xa);
            middle[15] = (char) (middle[6] ^ 0x16);
            middle[25] = (char) (middle[22] ^ 0);
            // For days = -5 the message reads: prefix text, then -5, then the middle text, then
            // 30.
            String message = prefixText + days + new String(middle).intern() + "30";
            char[] tag = new char[4];
            tag[1] = (char) (0xffff8573 ^ 0xffff8532);
            tag[2] = (char) (tag[1] ^ 0xe);
            tag[3] = (char) (tag[1] ^ 0xf);
            tag[0] = (char) (tag[2] ^ 0xb);
            // The warning tag is seeded at tag[1], and the other three chars are XORed from
            // entries already set.
            Log.w(new String(tag).intern(), message);
            // Only the local copy is overwritten. The bundle still holds the negative value, so
            // the warning repeats on every due check.
            days = 30;
        }

        // Null means no timestamp was found, which counts as due, so a first call with nothing
        // stored triggers a check.
        Date lastDate = readSavedDate();
        // Elapsed millis must be strictly greater than the period. For days = 30 the period is 30
        // * 24 * 60 * 60 * 1000 = 2,592,000,000 ms. The 24L makes this long arithmetic, because
        // int arithmetic would overflow from 25 days up (2,160,000,000 ms). Zero days is due after
        // any positive elapsed time, and a saved time in the future gives a negative difference
        // that is never due.
        return (lastDate == null || new Date().getTime() - lastDate.getTime() > days * 24L * 60 * 60 * 1000);
    }

    /**
     * Turns the stored epoch millis back into a Date, or returns null. It is called only after
     * isReminderDue has checked that context is not null.
     */
    private Date readSavedDate() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // -1 marks a missing key, so a stored value of exactly -1 also reads as absent. The key's
        // seed is (0xa362d1b ^ 0x7264b587) - 33.
        long savedDate = prefs.getLong(new String(decodeThird((0xa362d1b ^ 0x7264b587) - 33)).intern(), -1L);
        return (savedDate != -1L) ? new Date(savedDate) : null;
    }

    /**
     * Builds a 29-char key from a seed. chars[13] is the low 16 bits of 0x3213 ^ aSeed, and every
     * other entry is XORed from one assigned on an earlier line, so the whole result shifts with
     * the seed and the line order must be kept.
     */
    private char[] decodeFirst(int aSeed) {
        char[] chars = new char[29];
        chars[13] = (char) (0x3213 ^ aSeed);
        chars[24] = (char) (chars[13] ^ 0x11);
        chars[22] = (char) (chars[13] ^ 0x1c);
        chars[7] = (char) (chars[24] ^ 0xd);
        chars[1] = (char) (chars[24] ^ 0xc);
        chars[9] = (char) (chars[7] ^ 0x1d);
        chars[14] = (char) (chars[1] ^ 0xa);
        chars[0] = (char) (chars[9] ^ 0x10);
        chars[21] = (char) (chars[0] ^ 0xc);
        chars[12] = (char) (chars[0] ^ 0x4d);
        chars[10] = (char) (chars[1] ^ 0xb);
        chars[8] = (char) (chars[24] ^ 0x4d);
        chars[4] = (char) (chars[22] ^ 0xa);
        chars[27] = (char) (chars[0] ^ 0);
        chars[2] = (char) (chars[21] ^ 2);
        chars[25] = (char) (chars[22] ^ 6);
        chars[3] = (char) (chars[1] ^ 0x41);
        chars[17] = (char) (chars[0] ^ 0);
        chars[5] = (char) (chars[25] ^ 9);
        chars[19] = (char) (chars[14] ^ 0x11);
        chars[23] = (char) (chars[21] ^ 0x41);
        chars[28] = (char) (chars[27] ^ 8);
        chars[26] = (char) (chars[12] ^ 0x4b);
        chars[15] = (char) (chars[25] ^ 0x1e);
        chars[18] = (char) (chars[27] ^ 2);
        chars[6] = (char) (chars[5] ^ 0xe);
        chars[16] = (char) (chars[17] ^ 0xc);
        chars[11] = (char) (chars[15] ^ 0x1d);
        chars[20] = (char) (chars[0] ^ 0xa);
        return chars;
    }

    /**
     * Same scheme with 39 chars, seeded at chars[1]; it supplies the bundle key for the period in
     * days. Every entry depends on one assigned earlier.
     */
    private char[] decodeSecond(int aSeed) {
        char[] chars = new char[39];
        chars[1] = (char) (0x2b20 ^ aSeed);
        chars[5] = (char) (chars[1] ^ 0xe);
        chars[35] = (char) (chars[5] ^ 4);
        chars[23] = (char) (chars[35] ^ 0x4b);
        chars[31] = (char) (chars[23] ^ 0x5c);
        chars[28] = (char) (chars[1] ^ 4);
        chars[33] = (char) (chars[5] ^ 0x10);
        chars[18] = (char) (chars[35] ^ 4);
        chars[15] = (char) (chars[23] ^ 0x58);
        chars[6] = (char) (chars[15] ^ 0x19);
        chars[22] = (char) (chars[35] ^ 0xb);
        chars[26] = (char) (chars[28] ^ 0xe);
        chars[38] = (char) (chars[23] ^ 0x57);
        chars[3] = (char) (chars[1] ^ 0x41);
        chars[21] = (char) (chars[3] ^ 0x41);
        chars[17] = (char) (chars[21] ^ 0xc);
        chars[34] = (char) (chars[28] ^ 0x1e);
        chars[4] = (char) (chars[26] ^ 1);
        chars[7] = (char) (chars[1] ^ 1);
        chars[11] = (char) (chars[34] ^ 0x1e);
        chars[9] = (char) (chars[34] ^ 6);
        chars[2] = (char) (chars[6] ^ 2);
        chars[20] = (char) (chars[18] ^ 8);
        chars[36] = (char) (chars[17] ^ 0xd);
        chars[37] = (char) (chars[26] ^ 6);
        chars[27] = (char) (chars[33] ^ 0x12);
        chars[16] = (char) (chars[11] ^ 4);
        chars[14] = (char) (chars[22] ^ 0xb);
        chars[8] = (char) (chars[35] ^ 0x4b);
        chars[13] = (char) (chars[5] ^ 0x13);
        chars[25] = (char) (chars[37] ^ 0xb);
        chars[0] = (char) (chars[35] ^ 6);
        chars[30] = (char) (chars[4] ^ 2);
        chars[29] = (char) (chars[33] ^ 0x5f);
        chars[12] = (char) (chars[27] ^ 0x4d);
        chars[24] = (char) (chars[31] ^ 0x11);
        chars[32] = (char) (chars[8] ^ 0x4b);
        chars[10] = (char) (chars[32] ^ 1);
        chars[19] = (char) (chars[27] ^ 0x17);
        return chars;
    }

    /**
     * Same scheme with 21 chars seeded at chars[5]; the cast drops the high 0xffff bits of the
     * XOR. It supplies the key that readSavedDate reads.
     */
    private char[] decodeThird(int aSeed) {
        char[] chars = new char[21];
        chars[5] = (char) (0xffff981a ^ aSeed);
        chars[20] = (char) (chars[5] ^ 4);
        chars[0] = (char) (chars[5] ^ 0x13);
        chars[19] = (char) (chars[20] ^ 8);
        chars[9] = (char) (chars[0] ^ 0x1c);
        chars[8] = (char) (chars[9] ^ 1);
        chars[17] = (char) (chars[20] ^ 0x11);
        chars[7] = (char) (chars[17] ^ 0x1d);
        chars[18] = (char) (chars[17] ^ 0x1d);
        chars[14] = (char) (chars[0] ^ 0x11);
        chars[12] = (char) (chars[17] ^ 0x1c);
        chars[4] = (char) (chars[0] ^ 0x11);
        chars[11] = (char) (chars[20] ^ 6);
        chars[10] = (char) (chars[4] ^ 0x4d);
        chars[1] = (char) (chars[4] ^ 6);
        chars[16] = (char) (chars[9] ^ 0x40);
        chars[3] = (char) (chars[7] ^ 6);
        chars[2] = (char) (chars[4] ^ 0x15);
        chars[6] = (char) (chars[16] ^ 0x5a);
        chars[15] = (char) (chars[5] ^ 0xa);
        chars[13] = (char) (chars[16] ^ 0x4b);
        return chars;
    }

    /**
     * Same scheme with 21 chars seeded at chars[16]; it supplies the key that reset writes the
     * current time under.
     */
    private char[] decodeFourth(int aSeed) {
        char[] chars = new char[21];
        chars[16] = (char) (0xffffe0f3 ^ aSeed);
        chars[17] = (char) (chars[16] ^ 0x5a);
        chars[4] = (char) (chars[17] ^ 0x17);
        chars[11] = (char) (chars[17] ^ 0x17);
        chars[10] = (char) (chars[11] ^ 0x4d);
        chars[3] = (char) (chars[10] ^ 0x41);
        chars[8] = (char) (chars[11] ^ 0xc);
        chars[1] = (char) (chars[10] ^ 0x4b);
        chars[14] = (char) (chars[17] ^ 0x17);
        chars[6] = (char) (chars[1] ^ 0x11);
        chars[15] = (char) (chars[1] ^ 0xe);
        chars[9] = (char) (chars[3] ^ 1);
        chars[18] = (char) (chars[8] ^ 6);
        chars[12] = (char) (chars[6] ^ 0x1c);
        chars[2] = (char) (chars[12] ^ 0x1e);
        chars[7] = (char) (chars[2] ^ 0x1f);
        chars[19] = (char) (chars[12] ^ 5);
        chars[0] = (char) (chars[14] ^ 0x11);
        chars[20] = (char) (chars[2] ^ 0x13);
        chars[13] = (char) (chars[8] ^ 0xa);
        chars[5] = (char) (chars[15] ^ 0xa);
        return chars;
    }

}
