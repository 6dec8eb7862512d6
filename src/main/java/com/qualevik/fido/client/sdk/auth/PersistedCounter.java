/*
 * Holds a retry count that is read once from the settings store supplied by HandlerRegistry and
 * then kept only in memory. The first getCount call runs loadCount, which builds the lookup key
 * with buildLookupChars, reads the stored string and parses it into count. A missing or
 * non-numeric value leaves UNKNOWN. After that, getCount returns the cached field, and decrement
 * only changes the in-memory value.
 */
package com.qualevik.fido.client.sdk.auth;

import app.logging.Logger;

import com.qualevik.fido.client.sdk.attestation.HandlerRegistry;
import com.qualevik.fido.client.sdk.attestation.SettingsStore;

public class PersistedCounter implements RetryCounter {

    /**
     * Value getCount returns when the store has no entry for the key or holds text that does not
     * parse as an int; callers can compare against it to tell "no count known" from a real count.
     */
    public static int UNKNOWN = -1;

    /**
     * Marks "not loaded yet". It is kept distinct from UNKNOWN so that a load that ends in UNKNOWN
     * is not repeated: once count is -1, getCount no longer calls loadCount.
     */
    private static int UNSET_SENTINEL = -2;
    /**
     * Starting at the unset marker makes the first getCount trigger loadCount. Calling decrement
     * before any getCount also runs loadCount first, so the decrement applies to the loaded value.
     */
    private int count = UNSET_SENTINEL;

    // Builds the settings key character by character from the seed.
    private static char[] buildLookupChars(int seed) {
        // All 30 slots, 0 to 29, are each assigned exactly once below, so the result has no
        // unfilled characters.
        final int size = 30;
        char[] chars = new char[size];

        int index = 18;
        // Only this first character depends on the seed; every later slot is an earlier-filled
        // slot XORed with a constant, so a given seed always yields the same key.
        int offset = 0xffff8321 ^ seed;
        chars[index] = (char) offset;
        index = 25;
        offset = chars[index - 7] ^ 0;
        chars[index] = (char) offset;

        index = 4;
        offset = chars[index + 21] ^ 0xd;
        chars[index] = (char) offset;

        index = 27;
        offset = chars[index - 23] ^ 0xd;
        chars[index] = (char) offset;

        index = 1;
        offset = chars[index + 17] ^ 6;
        chars[index] = (char) offset;

        index = 3;
        offset = chars[index - 2] ^ 0x41;
        chars[index] = (char) offset;

        index = 13;
        offset = chars[index + 5] ^ 0x47;
        chars[index] = (char) offset;

        index = 8;
        offset = chars[index + 10] ^ 0x47;
        chars[index] = (char) offset;

        index = 5;
        offset = chars[index - 4] ^ 0xe;
        chars[index] = (char) offset;

        index = 6;
        offset = chars[index + 2] ^ 0x41;
        chars[index] = (char) offset;

        index = 11;
        offset = chars[index - 10] ^ 0xa;
        chars[index] = (char) offset;

        index = 7;
        offset = chars[index + 4] ^ 0xb;
        chars[index] = (char) offset;

        index = 24;
        offset = chars[index - 18] ^ 0xe;
        chars[index] = (char) offset;

        index = 23;
        offset = chars[index - 5] ^ 4;
        chars[index] = (char) offset;

        index = 10;
        offset = chars[index - 7] ^ 0x5d;
        chars[index] = (char) offset;

        index = 16;
        offset = chars[index + 2] ^ 0x1d;
        chars[index] = (char) offset;

        index = 2;
        offset = chars[index + 4] ^ 2;
        chars[index] = (char) offset;

        index = 29;
        offset = chars[index - 21] ^ 0x49;
        chars[index] = (char) offset;

        index = 17;
        offset = chars[index - 14] ^ 0x5c;
        chars[index] = (char) offset;

        index = 26;
        offset = chars[index - 20] ^ 1;
        chars[index] = (char) offset;

        index = 28;
        offset = chars[index - 26] ^ 3;
        chars[index] = (char) offset;

        index = 9;
        offset = chars[index + 16] ^ 0x1c;
        chars[index] = (char) offset;

        index = 22;
        offset = chars[index - 15] ^ 0xb;
        chars[index] = (char) offset;

        index = 14;
        offset = chars[index + 12] ^ 0x1c;
        chars[index] = (char) offset;

        index = 19;
        offset = chars[index - 2] ^ 0x17;
        chars[index] = (char) offset;

        index = 20;
        offset = chars[index + 6] ^ 0x1d;
        chars[index] = (char) offset;

        index = 12;
        offset = chars[index - 11] ^ 0x1d;
        chars[index] = (char) offset;

        index = 21;
        offset = chars[index + 1] ^ 0x37;
        chars[index] = (char) offset;

        index = 15;
        offset = chars[index + 3] ^ 0xc;
        chars[index] = (char) offset;

        index = 0;
        offset = chars[index + 11] ^ 6;
        chars[index] = (char) offset;

        return chars;
    }

    /**
     * Id of the request extension carrying the count of attempts left before the user is locked
     * out.
     */
    public static String attemptsLeftExtensionId() {
        // The seed is a constant expression, so every instance looks up the same settings key.
        char[] chars = buildLookupChars((0x1f4d161f ^ 0x3c4694ee) + 87);
        String lookupFor = new String(chars).intern();
        return lookupFor;
    }

    @Override
    public int getCount() {
        // The unset check means the store is read at most once per instance while count stays
        // unchanged; decremented values are returned from memory, not reread.
        if(count == UNSET_SENTINEL) {
            loadCount();
        }
        return count;
    }

    /**
     * Overwrites count on every call, whether or not it was loaded before; being protected, a
     * subclass can replace how the count is obtained while getCount keeps the lazy call.
     */
    protected void loadCount() {
        final SettingsStore settings = HandlerRegistry.getHandler();
        String lookupFor = attemptsLeftExtensionId();
        // Passing null as the default lets the code below tell an absent entry from a stored
        // value.
        String counterAsString = settings.getExtensionValue(
                lookupFor,
                null);
        if (counterAsString != null) {
            try {
                // Integer.parseInt accepts a leading minus sign, so a stored "-1" loads as a value
                // equal to UNKNOWN and a stored "-2" equals the unset marker, which would make the
                // next getCount load again.
                count = Integer.parseInt(counterAsString);
                // Returning here skips the fallback below, which would otherwise replace the
                // parsed value with UNKNOWN.
                return;
            } catch (Exception ex) {
                // Stored value is not a number: log a warning and fall back to UNKNOWN.
                char[] messageChars = new char[49];
                messageChars[2] = (char) (0xfffffcf6 ^ 0xfffffc93);
                messageChars[23] = (char) (messageChars[2] ^ 0xc);
                messageChars[12] = (char) (messageChars[23] ^ 0x49);
                messageChars[8] = (char) (messageChars[23] ^ 0x1b);
                messageChars[11] = (char) (messageChars[2] ^ 0x16);
                messageChars[46] = (char) (messageChars[8] ^ 0x17);
                messageChars[9] = (char) (messageChars[11] ^ 0x1a);
                messageChars[27] = (char) (messageChars[2] ^ 0xa);
                messageChars[36] = (char) (messageChars[9] ^ 0xc);
                messageChars[41] = (char) (messageChars[27] ^ 0x4f);
                messageChars[10] = (char) (messageChars[9] ^ 0xc);
                messageChars[21] = (char) (messageChars[8] ^ 0x15);
                messageChars[48] = (char) (messageChars[10] ^ 0x45);
                messageChars[4] = (char) (messageChars[8] ^ 0x52);
                messageChars[16] = (char) (messageChars[2] ^ 4);
                messageChars[43] = (char) (messageChars[36] ^ 4);
                messageChars[5] = (char) (messageChars[27] ^ 0x1d);
                messageChars[22] = (char) (messageChars[48] ^ 0);
                messageChars[38] = (char) (messageChars[21] ^ 2);
                messageChars[26] = (char) (messageChars[23] ^ 7);
                messageChars[15] = (char) (messageChars[27] ^ 2);
                messageChars[45] = (char) (messageChars[23] ^ 0x1c);
                messageChars[47] = (char) (messageChars[2] ^ 0x5f);
                messageChars[30] = (char) (messageChars[43] ^ 0);
                messageChars[33] = (char) (messageChars[5] ^ 0x1b);
                messageChars[40] = (char) (messageChars[5] ^ 0x5c);
                messageChars[37] = (char) (messageChars[41] ^ 0x47);
                messageChars[28] = (char) (messageChars[9] ^ 0x1d);
                messageChars[3] = (char) (messageChars[28] ^ 6);
                messageChars[17] = (char) (messageChars[40] ^ 0x47);
                messageChars[35] = (char) (messageChars[38] ^ 0x11);
                messageChars[14] = (char) (messageChars[43] ^ 4);
                messageChars[18] = (char) (messageChars[33] ^ 7);
                messageChars[13] = (char) (messageChars[18] ^ 0x1c);
                messageChars[25] = (char) (messageChars[11] ^ 0x53);
                messageChars[32] = (char) (messageChars[12] ^ 0);
                messageChars[0] = (char) (messageChars[30] ^ 0x34);
                messageChars[7] = (char) (messageChars[12] ^ 0x54);
                messageChars[20] = (char) (messageChars[7] ^ 0x1a);
                messageChars[34] = (char) (messageChars[35] ^ 0x1a);
                messageChars[6] = (char) (messageChars[11] ^ 0x16);
                messageChars[1] = (char) (messageChars[22] ^ 0x53);
                messageChars[24] = (char) (messageChars[40] ^ 0x5d);
                messageChars[44] = (char) (messageChars[15] ^ 1);
                messageChars[19] = (char) (messageChars[33] ^ 0);
                messageChars[39] = (char) (messageChars[6] ^ 0x17);
                messageChars[31] = (char) (messageChars[8] ^ 0x1c);
                messageChars[29] = (char) (messageChars[35] ^ 0x54);
                messageChars[42] = (char) (messageChars[26] ^ 0x38);
                // The raw stored text is appended after the fixed message so the warning shows the
                // value that failed to parse.
                String msg = (new String(messageChars)).intern() + counterAsString;
                Logger.logWarn(msg);
            }
        }
        // Reached both when no value is stored and when parsing failed, because the catch block
        // falls through to this line.
        count = UNKNOWN;
    }

    @Override
    public void decrement() {
        // There is no lower bound: decrementing from 0 gives -1, the same value as UNKNOWN. The
        // new value is not written back to the settings store.
        if (count == UNSET_SENTINEL) {
            loadCount();
        }
        count--;
    }
}
