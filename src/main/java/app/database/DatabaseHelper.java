/*
 * Opens the app's SQLite database through SQLiteOpenHelper at schema version 2, under a name
 * rebuilt at run time from an XOR char chain. When the file does not exist yet, onCreate runs one
 * SQL statement, also rebuilt from chars, to set up the schema. When an existing file reports
 * version 1, onUpgrade touches no tables and only raises a static flag. That flag is shared by all
 * instances and stays set until setUpgraded changes it, so isUpgraded tells callers that a
 * version-1 file was opened. Nothing is opened until getReadableDatabase or getWritableDatabase is
 * called on the helper.
 */
package app.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * Static, so it records an upgrade seen by any DatabaseHelper in the process rather than per
     * instance. It starts false.
     */
    private static boolean upgraded;

    public DatabaseHelper(Context ctx) {
        // The null CursorFactory selects default cursors. Version 2 is what makes SQLiteOpenHelper
        // call onUpgrade for files stored at version 1. Changing the seed expression renames the
        // database file, so existing data would stay under the old name and a new file would be
        // created.
        super(ctx, new String(decodeDatabaseName(1379622801 - -565935378 + 2)).intern(), null, 2);
    }

    /**
     * Lets callers clear the flag after acting on the upgrade, or set it directly.
     */
    public static void setUpgraded(boolean isUpgraded) {
        upgraded = isUpgraded;
    }

    // 通过异或链还原数据库名
    private static char[] decodeDatabaseName(int seed) {
        // All eleven chars trace back to chars[7], the low 16 bits of the seed XORed with a
        // constant. Each later line XORs an entry already set, so the lines must keep this
        // dependency order.
        char[] chars = new char[11];
        chars[7] = (char) (0xffffdcd6 ^ seed);
        chars[2] = (char) (chars[7] ^ 6);
        chars[1] = (char) (chars[7] ^ 28);
        chars[9] = (char) (chars[2] ^ 17);
        chars[5] = (char) (chars[1] ^ 10);
        chars[6] = (char) (chars[1] ^ 29);
        chars[0] = (char) (chars[6] ^ 49);
        chars[4] = (char) (chars[9] ^ 16);
        chars[8] = (char) (chars[2] ^ 91);
        chars[3] = (char) (chars[9] ^ 10);
        chars[10] = (char) (chars[6] ^ 16);
        return chars;
    }

    /**
     * Returns the shared flag written by onUpgrade or setUpgraded. It stays true across instances
     * until setUpgraded(false) is called.
     */
    public static boolean isUpgraded() {
        return upgraded;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // 通过异或链还原 SQL 语句
        char[] chars = new char[122];
        // The statement is built in a 122-char array starting from chars[57], which is set from a
        // constant pair. The following lines fill the rest by XORing entries set above them, so
        // moving one ahead of its source would read the array's default zero char.
        chars[57] = (char) (0xfffff9f5 ^ 0xfffff9b8);
        chars[24] = (char) (chars[57] ^ 36);
        chars[46] = (char) (chars[24] ^ 48);
        chars[118] = (char) (chars[24] ^ 49);
        chars[15] = (char) (chars[118] ^ 45);
        chars[35] = (char) (chars[15] ^ 85);
        chars[95] = (char) (chars[57] ^ 21);
        chars[2] = (char) (chars[57] ^ 8);
        chars[20] = (char) (chars[35] ^ 83);
        chars[68] = (char) (chars[15] ^ 48);
        chars[25] = (char) (chars[15] ^ 17);
        chars[98] = (char) (chars[118] ^ 43);
        chars[63] = (char) (chars[68] ^ 36);
        chars[9] = (char) (chars[20] ^ 49);
        chars[34] = (char) (chars[24] ^ 59);
        chars[89] = (char) (chars[68] ^ 49);
        chars[96] = (char) (chars[35] ^ 116);
        chars[27] = (char) (chars[89] ^ 84);
        chars[111] = (char) (chars[24] ^ 7);
        chars[110] = (char) (chars[96] ^ 33);
        chars[47] = (char) (chars[9] ^ 98);
        chars[10] = (char) (chars[24] ^ 37);
        chars[114] = (char) (chars[46] ^ 43);
        chars[62] = (char) (chars[96] ^ 53);
        chars[13] = (char) (chars[114] ^ 17);
        chars[115] = (char) (chars[47] ^ 0);
        chars[17] = (char) (chars[35] ^ 84);
        chars[116] = (char) (chars[46] ^ 13);
        chars[18] = (char) (chars[118] ^ 61);
        chars[50] = (char) (chars[9] ^ 22);
        chars[61] = (char) (chars[27] ^ 12);
        chars[80] = (char) (chars[118] ^ 44);
        chars[84] = (char) (chars[47] ^ 127);
        chars[104] = (char) (chars[25] ^ 17);
        chars[94] = (char) (chars[2] ^ 0);
        chars[90] = (char) (chars[110] ^ 16);
        chars[7] = (char) (chars[115] ^ 116);
        chars[101] = (char) (chars[63] ^ 15);
        chars[4] = (char) (chars[13] ^ 55);
        chars[81] = (char) (chars[7] ^ 61);
        chars[3] = (char) (chars[4] ^ 21);
        chars[41] = (char) (chars[20] ^ 33);
        chars[55] = (char) (chars[94] ^ 23);
        chars[97] = (char) (chars[68] ^ 105);
        chars[85] = (char) (chars[90] ^ 6);
        chars[69] = (char) (chars[25] ^ 60);
        chars[77] = (char) (chars[111] ^ 26);
        chars[11] = (char) (chars[41] ^ 23);
        chars[67] = (char) (chars[114] ^ 38);
        chars[64] = (char) (chars[63] ^ 8);
        chars[79] = (char) (chars[80] ^ 21);
        chars[99] = (char) (chars[7] ^ 61);
        chars[44] = (char) (chars[114] ^ 57);
        chars[83] = (char) (chars[77] ^ 26);
        chars[78] = (char) (chars[118] ^ 42);
        chars[66] = (char) (chars[80] ^ 84);
        chars[30] = (char) (chars[81] ^ 61);
        chars[70] = (char) (chars[64] ^ 61);
        chars[76] = (char) (chars[27] ^ 83);
        chars[43] = (char) (chars[34] ^ 114);
        chars[117] = (char) (chars[62] ^ 36);
        chars[16] = (char) (chars[66] ^ 78);
        chars[71] = (char) (chars[16] ^ 66);
        chars[12] = (char) (chars[18] ^ 69);
        chars[6] = (char) (chars[78] ^ 82);
        chars[119] = (char) (chars[61] ^ 120);
        chars[40] = (char) (chars[77] ^ 53);
        chars[51] = (char) (chars[40] ^ 14);
        chars[112] = (char) (chars[68] ^ 49);
        chars[28] = (char) (chars[83] ^ 39);
        chars[53] = (char) (chars[41] ^ 28);
        chars[38] = (char) (chars[2] ^ 12);
        chars[65] = (char) (chars[6] ^ 68);
        chars[109] = (char) (chars[118] ^ 55);
        chars[36] = (char) (chars[77] ^ 36);
        chars[8] = (char) (chars[68] ^ 4);
        chars[54] = (char) (chars[34] ^ 17);
        chars[52] = (char) (chars[117] ^ 12);
        chars[105] = (char) (chars[30] ^ 38);
        chars[39] = (char) (chars[77] ^ 57);
        chars[120] = (char) (chars[18] ^ 69);
        chars[22] = (char) (chars[10] ^ 100);
        chars[60] = (char) (chars[71] ^ 120);
        chars[108] = (char) (chars[53] ^ 45);
        chars[103] = (char) (chars[76] ^ 7);
        chars[75] = (char) (chars[44] ^ 34);
        chars[0] = (char) (chars[68] ^ 6);
        chars[32] = (char) (chars[39] ^ 10);
        chars[49] = (char) (chars[7] ^ 1);
        chars[37] = (char) (chars[40] ^ 19);
        chars[23] = (char) (chars[77] ^ 43);
        chars[87] = (char) (chars[55] ^ 39);
        chars[14] = (char) (chars[52] ^ 38);
        chars[1] = (char) (chars[44] ^ 25);
        chars[106] = (char) (chars[4] ^ 49);
        chars[48] = (char) (chars[70] ^ 21);
        chars[74] = (char) (chars[94] ^ 34);
        chars[45] = (char) (chars[49] ^ 16);
        chars[58] = (char) (chars[77] ^ 49);
        chars[73] = (char) (chars[51] ^ 42);
        chars[88] = (char) (chars[23] ^ 49);
        chars[19] = (char) (chars[119] ^ 38);
        chars[102] = (char) (chars[46] ^ 56);
        chars[107] = (char) (chars[109] ^ 48);
        chars[121] = (char) (chars[114] ^ 91);
        chars[33] = (char) (chars[34] ^ 23);
        chars[59] = (char) (chars[79] ^ 47);
        chars[86] = (char) (chars[117] ^ 42);
        chars[56] = (char) (chars[70] ^ 17);
        chars[21] = (char) (chars[90] ^ 69);
        chars[42] = (char) (chars[9] ^ 27);
        chars[100] = (char) (chars[121] ^ 78);
        chars[26] = (char) (chars[90] ^ 69);
        chars[92] = (char) (chars[81] ^ 73);
        chars[91] = (char) (chars[97] ^ 94);
        chars[31] = (char) (chars[111] ^ 43);
        chars[113] = (char) (chars[46] ^ 60);
        chars[29] = (char) (chars[27] ^ 110);
        chars[5] = (char) (chars[15] ^ 48);
        chars[82] = (char) (chars[84] ^ 48);
        chars[72] = (char) (chars[34] ^ 32);
        chars[93] = (char) (chars[73] ^ 49);
        // execSQL runs a single statement, so the array must hold exactly one. A failure throws
        // SQLException out of onCreate.
        String sql = new String(chars).intern();
        db.execSQL(sql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only an old version of 1 raises the flag. newVersion is not read and db is not touched,
        // so the stored schema stays as it was apart from the version number SQLiteOpenHelper
        // records.
        if (oldVersion == 1) {
            upgraded = true;
        }
    }
}
