/*
 * Holds one record's name, level, count and index. Level and count can arrive as pending strings
 * that are parsed on first read. Code in the package fills text or rawLevel through setText and
 * setRawLevel. getCount and getLevel then parse them with Integer.parseInt, cache the int and
 * clear the pending string, so later reads skip parsing. A bad string is logged through Logger and
 * rethrown as an unchecked RuntimeException, and the string stays pending, so every later read
 * fails the same way. index is fixed at construction and has no setter.
 */
package app.database;

import app.logging.Logger;

public class Record {

    private String name;
    private int level;
    /**
     * Holds the last parsed or set count. A non-null text overwrites it on the next getCount.
     */
    private int count;
    /**
     * Set only by the package-private constructor; the public constructor leaves it 0.
     */
    private int index;
    /**
     * Pending count string; null means count is already current.
     */
    private String text;
    /**
     * Pending level string, handled like text but feeding level.
     */
    private String rawLevel;

    /**
     * Leaves all fields at their defaults, so getCount and getLevel return 0 without parsing.
     */
    public Record() {}

    /**
     * Package-private, so only app.database code can create a record with an index.
     */
    Record(int index) {
        this.index = index;
    }

    public String getName() {
        return name;
    }

    /**
     * Does not clear text, so a string set earlier still replaces this value on the next read. For
     * example, setText("7") then setCount(3) makes getCount return 7.
     */
    public void setCount(int count) {
        this.count = count;
    }

    public void setName(String username) {
        this.name = username;
    }

    // Parses a pending text value into count on first access.
    public int getCount() {
        // Example: after setText("42"), the first call parses 42 into count and sets text to null,
        // so a second call returns 42 without parsing.
        if (text != null) {
            try {
                this.count = Integer.parseInt(text);
            } catch (Exception e) {
                // The error text is a fixed prefix rebuilt from a 59-char XOR chain starting at
                // chars[10], with the parse exception's message appended.
                char[] chars = new char[59];
                chars[10] = (char) (0x1da4 ^ 0x1dc7);
                chars[57] = (char) (chars[10] ^ 89);
                chars[38] = (char) (chars[10] ^ 67);
                chars[0] = (char) (chars[57] ^ 124);
                chars[53] = (char) (chars[57] ^ 91);
                chars[7] = (char) (chars[0] ^ 50);
                chars[48] = (char) (chars[0] ^ 52);
                chars[47] = (char) (chars[53] ^ 4);
                chars[19] = (char) (chars[0] ^ 35);
                chars[39] = (char) (chars[38] ^ 84);
                chars[58] = (char) (chars[57] ^ 26);
                chars[2] = (char) (chars[10] ^ 10);
                chars[16] = (char) (chars[7] ^ 0);
                chars[40] = (char) (chars[48] ^ 29);
                chars[18] = (char) (chars[40] ^ 29);
                chars[24] = (char) (chars[7] ^ 6);
                chars[4] = (char) (chars[48] ^ 23);
                chars[3] = (char) (chars[19] ^ 9);
                chars[28] = (char) (chars[38] ^ 79);
                chars[49] = (char) (chars[38] ^ 14);
                chars[21] = (char) (chars[2] ^ 0);
                chars[45] = (char) (chars[40] ^ 10);
                chars[5] = (char) (chars[40] ^ 11);
                chars[13] = (char) (chars[10] ^ 21);
                chars[55] = (char) (chars[4] ^ 10);
                chars[37] = (char) (chars[45] ^ 23);
                chars[12] = (char) (chars[24] ^ 28);
                chars[42] = (char) (chars[39] ^ 29);
                chars[11] = (char) (chars[39] ^ 27);
                chars[17] = (char) (chars[18] ^ 82);
                chars[29] = (char) (chars[17] ^ 78);
                chars[6] = (char) (chars[37] ^ 82);
                chars[14] = (char) (chars[2] ^ 12);
                chars[27] = (char) (chars[40] ^ 6);
                chars[30] = (char) (chars[6] ^ 0);
                chars[31] = (char) (chars[14] ^ 6);
                chars[43] = (char) (chars[40] ^ 1);
                chars[51] = (char) (chars[57] ^ 104);
                chars[1] = (char) (chars[11] ^ 14);
                chars[8] = (char) (chars[17] ^ 79);
                chars[20] = (char) (chars[24] ^ 21);
                chars[36] = (char) (chars[24] ^ 23);
                chars[34] = (char) (chars[6] ^ 78);
                chars[9] = (char) (chars[38] ^ 0);
                chars[44] = (char) (chars[6] ^ 84);
                chars[35] = (char) (chars[44] ^ 0);
                chars[52] = (char) (chars[2] ^ 12);
                chars[56] = (char) (chars[19] ^ 11);
                chars[26] = (char) (chars[56] ^ 26);
                chars[41] = (char) (chars[16] ^ 84);
                chars[22] = (char) (chars[26] ^ 7);
                chars[50] = (char) (chars[56] ^ 78);
                chars[54] = (char) (chars[20] ^ 20);
                chars[32] = (char) (chars[0] ^ 41);
                chars[33] = (char) (chars[36] ^ 16);
                chars[25] = (char) (chars[55] ^ 14);
                chars[23] = (char) (chars[48] ^ 6);
                chars[15] = (char) (chars[17] ^ 82);
                chars[46] = (char) (chars[50] ^ 71);
                String msg = new String(chars).intern() + e.getMessage();
                Logger.logError(msg);
                // Wrapping keeps the NumberFormatException as the cause. Because the throw skips
                // the clearing line below, text stays set and each later call fails again.
                throw new RuntimeException(msg, e);
            }
            // Cleared only after a successful parse, so later calls return the cached count.
            text = null;
        }
        return count;
    }

    /**
     * Like setCount, this does not clear rawLevel, so a pending string wins on the next getLevel.
     */
    public void setLevel(int level) {
        this.level = level;
    }

    /**
     * Package-private; passing null cancels a pending parse, so getCount returns the stored count.
     */
    void setText(String text) {
        this.text = text;
    }

    // Parses a pending raw level value into level on first access.
    public int getLevel() {
        // Same lazy parse as getCount: rawLevel "5" becomes level 5 and is cleared, while "five"
        // throws.
        if (rawLevel != null) {
            try {
                level = Integer.parseInt(rawLevel);
            } catch (Exception e) {
                // The 60-char error prefix starts from chars[21], set from a constant pair, and
                // each later entry is an XOR of one already set.
                char[] chars = new char[60];
                chars[21] = (char) (0xffffd161 ^ 0xffffd141);
                chars[32] = (char) (chars[21] ^ 67);
                chars[9] = (char) (chars[32] ^ 67);
                chars[28] = (char) (chars[21] ^ 85);
                chars[57] = (char) (chars[21] ^ 78);
                chars[18] = (char) (chars[28] ^ 16);
                chars[38] = (char) (chars[18] ^ 23);
                chars[20] = (char) (chars[28] ^ 1);
                chars[54] = (char) (chars[57] ^ 15);
                chars[30] = (char) (chars[20] ^ 17);
                chars[16] = (char) (chars[32] ^ 13);
                chars[5] = (char) (chars[16] ^ 10);
                chars[22] = (char) (chars[54] ^ 18);
                chars[25] = (char) (chars[38] ^ 28);
                chars[50] = (char) (chars[22] ^ 93);
                chars[2] = (char) (chars[32] ^ 10);
                chars[40] = (char) (chars[25] ^ 26);
                chars[53] = (char) (chars[20] ^ 17);
                chars[59] = (char) (chars[20] ^ 84);
                chars[43] = (char) (chars[59] ^ 73);
                chars[52] = (char) (chars[43] ^ 59);
                chars[3] = (char) (chars[52] ^ 62);
                chars[42] = (char) (chars[16] ^ 78);
                chars[7] = (char) (chars[21] ^ 84);
                chars[31] = (char) (chars[40] ^ 84);
                chars[44] = (char) (chars[54] ^ 15);
                chars[55] = (char) (chars[18] ^ 22);
                chars[27] = (char) (chars[59] ^ 84);
                chars[39] = (char) (chars[3] ^ 76);
                chars[15] = (char) (chars[2] ^ 6);
                chars[35] = (char) (chars[30] ^ 11);
                chars[26] = (char) (chars[43] ^ 8);
                chars[46] = (char) (chars[53] ^ 0);
                chars[13] = (char) (chars[30] ^ 69);
                chars[37] = (char) (chars[3] ^ 9);
                chars[47] = (char) (chars[37] ^ 2);
                chars[1] = (char) (chars[32] ^ 2);
                chars[11] = (char) (chars[42] ^ 69);
                chars[8] = (char) (chars[52] ^ 61);
                chars[48] = (char) (chars[50] ^ 75);
                chars[41] = (char) (chars[5] ^ 11);
                chars[36] = (char) (chars[15] ^ 27);
                chars[58] = (char) (chars[32] ^ 89);
                chars[0] = (char) (chars[11] ^ 35);
                chars[56] = (char) (chars[47] ^ 8);
                chars[12] = (char) (chars[1] ^ 21);
                chars[34] = (char) (chars[43] ^ 28);
                chars[24] = (char) (chars[47] ^ 0);
                chars[17] = (char) (chars[16] ^ 24);
                chars[33] = (char) (chars[24] ^ 8);
                chars[51] = (char) (chars[26] ^ 65);
                chars[6] = (char) (chars[27] ^ 84);
                chars[19] = (char) (chars[59] ^ 82);
                chars[29] = (char) (chars[16] ^ 28);
                chars[23] = (char) (chars[13] ^ 73);
                chars[49] = (char) (chars[56] ^ 29);
                chars[4] = (char) (chars[32] ^ 6);
                chars[10] = (char) (chars[42] ^ 71);
                chars[45] = (char) (chars[7] ^ 0);
                chars[14] = (char) (chars[43] ^ 10);
                String msg = new String(chars).intern() + e.getMessage();
                Logger.logError(msg);
                // rawLevel is left set, so the same failure repeats on each call until setRawLevel
                // replaces it.
                throw new RuntimeException(msg, e);
            }
            rawLevel = null;
        }
        return level;
    }

    public int getIndex() {
        return index;
    }

    /**
     * Package-private; passing null cancels a pending parse and keeps the current level.
     */
    void setRawLevel(String rawLevel) {
        this.rawLevel = rawLevel;
    }
}
