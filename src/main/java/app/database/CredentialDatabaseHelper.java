/*
 * Manages a SQLite database through Android's SQLiteOpenHelper at schema version 4. The file name
 * and every SQL statement are built at run time from char arrays filled by chains of XOR
 * operations, not from string literals. The constructor hands the name and version to the
 * framework, which calls onCreate for a new database or onUpgrade when the stored version is
 * lower. onUpgrade picks a migration path by the stored version and may set a static flag that
 * other code reads through getUpgraded. Each statement is assembled, interned and passed straight
 * to execSQL, so every char chain must stay in its order.
 */
package app.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Holds no database handle of its own. Callers get one from the inherited getReadableDatabase or
 * getWritableDatabase, and those calls are what trigger onCreate or onUpgrade.
 */
public class CredentialDatabaseHelper extends SQLiteOpenHelper {


    /**
     * Static, so one value is shared by every instance in the process. It starts false, is set to
     * true only in onUpgrade when the stored version is 2 or 3, and nothing shown resets it; it
     * lives in memory only, so a new process starts with false again.
     */
    private static boolean upgraded = false;

    /**
     * A null CursorFactory makes the framework use its default cursors. Opening is lazy: nothing
     * touches the file until a database is requested.
     */
    public CredentialDatabaseHelper(Context context) {
        // The argument is plain int arithmetic evaluated before the call: 1233928052 - 267927789 +
        // 13 = 966000276, well inside int range, so nothing overflows. The trailing 4 is the
        // target schema version that onUpgrade receives as newVersion.
        super(context,new String(decodeChars(1233928052 - 267927789 + 13)).intern(), null, 4);

    }

    // Builds the database file name
    private static char[] decodeChars(int raw) {
        char[] arr = new char[7];
        // Seed character. The cast to char keeps only the low 16 bits of the int XOR.
        arr[2] = (char) (0xfffffeed ^ raw);
        arr[6] = (char) (arr[2] ^ 27);
        arr[0] = (char) (arr[6] ^ 41);
        arr[5] = (char) (arr[0] ^ 47);
        arr[4] = (char) (arr[5] ^ 74);
        arr[3] = (char) (arr[0] ^ 56);
        arr[1] = (char) (arr[2] ^ 28);
        // Returns a fresh array on every call. The constructor turns it into a String at once, so
        // the array is not kept.
        return arr;
    }

    /**
     * The flag only becomes true after some instance's onUpgrade has run for a stored version of 2
     * or 3. A caller that checks before any database has been opened in this process always sees
     * false.
     */
    public static boolean getUpgraded(){
        return upgraded;
    }

    public static void setUpgraded(boolean isUpgraded) {
        upgraded = isUpgraded;
    }


    /**
     * The framework calls this only when the file has no schema yet (stored version 0), inside a
     * transaction it opens itself. After a successful return the version is recorded as 4, so this
     * database goes through onUpgrade from then on and never through here again.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

        char[] charArrayCreate = new char[188];
        // Seed of the chain: every other character descends from this one through XORs, so
        // changing it changes the whole statement.
        charArrayCreate[110]=(char) (0x2a22^0x2a56);
        // Each step reads a slot written earlier in this method. The assignment order does not
        // follow the index order and must be kept as it is.
        charArrayCreate[113]=(char) (charArrayCreate[110]^0x2b);
        charArrayCreate[168]=(char) (charArrayCreate[110]^0x11);
        charArrayCreate[182]=(char) (charArrayCreate[110]^0x20);
        charArrayCreate[41]=(char) (charArrayCreate[113]^0x1a);
        charArrayCreate[53]=(char) (charArrayCreate[110]^0x39);
        charArrayCreate[148]=(char) (charArrayCreate[53]^0x28);
        charArrayCreate[6]=(char) (charArrayCreate[168]^0x45);
        charArrayCreate[42]=(char) (charArrayCreate[148]^0x3c);
        charArrayCreate[166]=(char) (charArrayCreate[6]^0xc);
        charArrayCreate[96]=(char) (charArrayCreate[110]^0x1a);
        charArrayCreate[36]=(char) (charArrayCreate[166]^0x6d);
        charArrayCreate[132]=(char) (charArrayCreate[110]^0x2b);
        charArrayCreate[77]=(char) (charArrayCreate[36]^0x15);
        charArrayCreate[17]=(char) (charArrayCreate[96]^0x4e);
        charArrayCreate[24]=(char) (charArrayCreate[166]^0x65);
        charArrayCreate[180]=(char) (charArrayCreate[113]^0x3a);
        charArrayCreate[103]=(char) (charArrayCreate[77]^0xc);
        charArrayCreate[108]=(char) (charArrayCreate[17]^0x45);
        charArrayCreate[171]=(char) (charArrayCreate[96]^0x1d);
        charArrayCreate[38]=(char) (charArrayCreate[108]^0x3c);
        charArrayCreate[126]=(char) (charArrayCreate[24]^0x3c);
        charArrayCreate[177]=(char) (charArrayCreate[166]^0x58);
        // XOR with zero copies a value, so slot 175 repeats the character in slot 180.
        charArrayCreate[175]=(char) (charArrayCreate[180]^0x0);
        charArrayCreate[88]=(char) (charArrayCreate[42]^0x1c);
        charArrayCreate[109]=(char) (charArrayCreate[38]^0x38);
        charArrayCreate[122]=(char) (charArrayCreate[96]^0x29);
        charArrayCreate[163]=(char) (charArrayCreate[108]^0x20);
        charArrayCreate[161]=(char) (charArrayCreate[96]^0x4e);
        charArrayCreate[78]=(char) (charArrayCreate[177]^0x31);
        charArrayCreate[13]=(char) (charArrayCreate[17]^0x4b);
        charArrayCreate[68]=(char) (charArrayCreate[96]^0x3a);
        charArrayCreate[179]=(char) (charArrayCreate[38]^0x29);
        charArrayCreate[52]=(char) (charArrayCreate[108]^0x20);
        charArrayCreate[133]=(char) (charArrayCreate[52]^0x26);
        charArrayCreate[84]=(char) (charArrayCreate[78]^0x2c);
        charArrayCreate[23]=(char) (charArrayCreate[13]^0x4b);
        charArrayCreate[116]=(char) (charArrayCreate[13]^0x6);
        charArrayCreate[56]=(char) (charArrayCreate[179]^0x24);
        charArrayCreate[145]=(char) (charArrayCreate[68]^0x78);
        charArrayCreate[138]=(char) (charArrayCreate[78]^0x20);
        charArrayCreate[157]=(char) (charArrayCreate[13]^0x5);
        charArrayCreate[100]=(char) (charArrayCreate[148]^0x45);
        charArrayCreate[60]=(char) (charArrayCreate[133]^0x1a);
        charArrayCreate[73]=(char) (charArrayCreate[96]^0x31);
        charArrayCreate[71]=(char) (charArrayCreate[148]^0x15);
        charArrayCreate[4]=(char) (charArrayCreate[53]^0x19);
        charArrayCreate[134]=(char) (charArrayCreate[157]^0x1);
        // Another zero XOR: slot 115 is a copy of the seed in slot 110.
        charArrayCreate[115]=(char) (charArrayCreate[110]^0x0);
        charArrayCreate[184]=(char) (charArrayCreate[157]^0x36);
        charArrayCreate[19]=(char) (charArrayCreate[138]^0x3a);
        charArrayCreate[146]=(char) (charArrayCreate[163]^0x37);
        charArrayCreate[11]=(char) (charArrayCreate[157]^0x2b);
        charArrayCreate[104]=(char) (charArrayCreate[60]^0x2d);
        charArrayCreate[39]=(char) (charArrayCreate[161]^0x0);
        charArrayCreate[75]=(char) (charArrayCreate[163]^0x21);
        charArrayCreate[74]=(char) (charArrayCreate[126]^0x1c);
        charArrayCreate[127]=(char) (charArrayCreate[122]^0x29);
        charArrayCreate[51]=(char) (charArrayCreate[104]^0x6);
        charArrayCreate[15]=(char) (charArrayCreate[71]^0x9);
        charArrayCreate[81]=(char) (charArrayCreate[134]^0x43);
        charArrayCreate[149]=(char) (charArrayCreate[41]^0x2b);
        charArrayCreate[186]=(char) (charArrayCreate[96]^0x4e);
        charArrayCreate[18]=(char) (charArrayCreate[115]^0x5c);
        charArrayCreate[169]=(char) (charArrayCreate[108]^0x1c);
        charArrayCreate[151]=(char) (charArrayCreate[11]^0x2a);
        charArrayCreate[5]=(char) (charArrayCreate[184]^0x1d);
        charArrayCreate[25]=(char) (charArrayCreate[11]^0xb);
        charArrayCreate[12]=(char) (charArrayCreate[134]^0x4f);
        charArrayCreate[154]=(char) (charArrayCreate[184]^0x3b);
        // Zero XOR again: slot 144 copies slot 68, which several later slots use as their source.
        charArrayCreate[144]=(char) (charArrayCreate[68]^0x0);
        charArrayCreate[76]=(char) (charArrayCreate[163]^0x65);
        charArrayCreate[28]=(char) (charArrayCreate[184]^0x1f);
        charArrayCreate[45]=(char) (charArrayCreate[78]^0x10);
        charArrayCreate[165]=(char) (charArrayCreate[103]^0xc);
        charArrayCreate[70]=(char) (charArrayCreate[103]^0x39);
        charArrayCreate[79]=(char) (charArrayCreate[88]^0x1d);
        charArrayCreate[94]=(char) (charArrayCreate[166]^0x49);
        charArrayCreate[21]=(char) (charArrayCreate[109]^0x5);
        charArrayCreate[120]=(char) (charArrayCreate[127]^0x3a);
        charArrayCreate[8]=(char) (charArrayCreate[168]^0x24);
        charArrayCreate[59]=(char) (charArrayCreate[78]^0x20);
        charArrayCreate[55]=(char) (charArrayCreate[186]^0x6e);
        charArrayCreate[90]=(char) (charArrayCreate[56]^0x0);
        charArrayCreate[173]=(char) (charArrayCreate[179]^0x1f);
        charArrayCreate[137]=(char) (charArrayCreate[75]^0x10);
        // Slot 112 copies slot 75 through a zero XOR, and slot 139 is derived from it further
        // down.
        charArrayCreate[112]=(char) (charArrayCreate[75]^0x0);
        charArrayCreate[93]=(char) (charArrayCreate[138]^0x16);
        charArrayCreate[150]=(char) (charArrayCreate[134]^0x1d);
        charArrayCreate[129]=(char) (charArrayCreate[81]^0x43);
        charArrayCreate[135]=(char) (charArrayCreate[56]^0x21);
        charArrayCreate[106]=(char) (charArrayCreate[18]^0x4b);
        charArrayCreate[87]=(char) (charArrayCreate[71]^0x24);
        charArrayCreate[155]=(char) (charArrayCreate[154]^0xc);
        charArrayCreate[92]=(char) (charArrayCreate[90]^0x21);
        charArrayCreate[128]=(char) (charArrayCreate[149]^0x2);
        charArrayCreate[147]=(char) (charArrayCreate[134]^0xa);
        charArrayCreate[1]=(char) (charArrayCreate[113]^0xd);
        charArrayCreate[99]=(char) (charArrayCreate[115]^0x11);
        charArrayCreate[131]=(char) (charArrayCreate[166]^0x47);
        charArrayCreate[172]=(char) (charArrayCreate[109]^0x15);
        charArrayCreate[30]=(char) (charArrayCreate[137]^0x26);
        charArrayCreate[140]=(char) (charArrayCreate[186]^0x0);
        charArrayCreate[160]=(char) (charArrayCreate[151]^0x1d);
        charArrayCreate[61]=(char) (charArrayCreate[79]^0x7);
        charArrayCreate[27]=(char) (charArrayCreate[8]^0x4);
        charArrayCreate[139]=(char) (charArrayCreate[112]^0x16);
        charArrayCreate[10]=(char) (charArrayCreate[77]^0x18);
        charArrayCreate[152]=(char) (charArrayCreate[55]^0x22);
        charArrayCreate[32]=(char) (charArrayCreate[128]^0x3c);
        charArrayCreate[95]=(char) (charArrayCreate[8]^0x33);
        charArrayCreate[117]=(char) (charArrayCreate[92]^0x55);
        charArrayCreate[89]=(char) (charArrayCreate[84]^0x31);
        charArrayCreate[66]=(char) (charArrayCreate[180]^0x20);
        charArrayCreate[67]=(char) (charArrayCreate[144]^0xc);
        charArrayCreate[162]=(char) (charArrayCreate[115]^0x20);
        charArrayCreate[3]=(char) (charArrayCreate[144]^0x15);
        charArrayCreate[123]=(char) (charArrayCreate[51]^0x17);
        charArrayCreate[111]=(char) (charArrayCreate[66]^0x20);
        charArrayCreate[83]=(char) (charArrayCreate[45]^0x34);
        charArrayCreate[156]=(char) (charArrayCreate[8]^0x34);
        charArrayCreate[20]=(char) (charArrayCreate[96]^0x7);
        charArrayCreate[91]=(char) (charArrayCreate[117]^0xc);
        charArrayCreate[44]=(char) (charArrayCreate[162]^0x15);
        charArrayCreate[34]=(char) (charArrayCreate[171]^0x3a);
        charArrayCreate[40]=(char) (charArrayCreate[25]^0x5);
        charArrayCreate[118]=(char) (charArrayCreate[96]^0x27);
        charArrayCreate[176]=(char) (charArrayCreate[44]^0x1e);
        charArrayCreate[187]=(char) (charArrayCreate[27]^0x6c);
        charArrayCreate[98]=(char) (charArrayCreate[55]^0x23);
        charArrayCreate[183]=(char) (charArrayCreate[148]^0x20);
        charArrayCreate[101]=(char) (charArrayCreate[20]^0x3d);
        charArrayCreate[54]=(char) (charArrayCreate[137]^0x31);
        charArrayCreate[114]=(char) (charArrayCreate[53]^0x29);
        charArrayCreate[58]=(char) (charArrayCreate[171]^0x18);
        charArrayCreate[86]=(char) (charArrayCreate[19]^0x7f);
        charArrayCreate[16]=(char) (charArrayCreate[179]^0x3);
        charArrayCreate[167]=(char) (charArrayCreate[45]^0x3e);
        charArrayCreate[80]=(char) (charArrayCreate[114]^0x30);
        charArrayCreate[31]=(char) (charArrayCreate[152]^0x4c);
        charArrayCreate[82]=(char) (charArrayCreate[78]^0x24);
        charArrayCreate[121]=(char) (charArrayCreate[168]^0x20);
        charArrayCreate[37]=(char) (charArrayCreate[173]^0x3d);
        charArrayCreate[22]=(char) (charArrayCreate[146]^0x52);
        charArrayCreate[2]=(char) (charArrayCreate[129]^0x2a);
        charArrayCreate[164]=(char) (charArrayCreate[28]^0x1f);
        charArrayCreate[63]=(char) (charArrayCreate[84]^0xd);
        charArrayCreate[124]=(char) (charArrayCreate[6]^0x72);
        charArrayCreate[130]=(char) (charArrayCreate[106]^0x0);
        charArrayCreate[46]=(char) (charArrayCreate[61]^0xb);
        charArrayCreate[0]=(char) (charArrayCreate[89]^0x1b);
        charArrayCreate[107]=(char) (charArrayCreate[91]^0x5e);
        charArrayCreate[125]=(char) (charArrayCreate[166]^0x0);
        charArrayCreate[159]=(char) (charArrayCreate[122]^0x22);
        charArrayCreate[33]=(char) (charArrayCreate[104]^0x6);
        charArrayCreate[136]=(char) (charArrayCreate[39]^0x4e);
        charArrayCreate[143]=(char) (charArrayCreate[138]^0x3d);
        charArrayCreate[102]=(char) (charArrayCreate[120]^0x11);
        charArrayCreate[178]=(char) (charArrayCreate[86]^0x59);
        charArrayCreate[7]=(char) (charArrayCreate[56]^0x0);
        charArrayCreate[47]=(char) (charArrayCreate[53]^0x2);
        charArrayCreate[119]=(char) (charArrayCreate[138]^0x2b);
        charArrayCreate[174]=(char) (charArrayCreate[44]^0x33);
        charArrayCreate[85]=(char) (charArrayCreate[151]^0xb);
        charArrayCreate[142]=(char) (charArrayCreate[80]^0x11);
        charArrayCreate[57]=(char) (charArrayCreate[136]^0x42);
        charArrayCreate[50]=(char) (charArrayCreate[183]^0x6);
        charArrayCreate[158]=(char) (charArrayCreate[17]^0x54);
        charArrayCreate[35]=(char) (charArrayCreate[51]^0x1f);
        charArrayCreate[14]=(char) (charArrayCreate[131]^0xe);
        charArrayCreate[65]=(char) (charArrayCreate[35]^0x19);
        charArrayCreate[72]=(char) (charArrayCreate[22]^0x50);
        charArrayCreate[185]=(char) (charArrayCreate[178]^0x2d);
        charArrayCreate[153]=(char) (charArrayCreate[85]^0x3b);
        charArrayCreate[48]=(char) (charArrayCreate[178]^0x30);
        charArrayCreate[26]=(char) (charArrayCreate[12]^0x74);
        charArrayCreate[29]=(char) (charArrayCreate[78]^0x0);
        charArrayCreate[43]=(char) (charArrayCreate[83]^0x41);
        charArrayCreate[170]=(char) (charArrayCreate[144]^0xb);
        charArrayCreate[181]=(char) (charArrayCreate[25]^0x6e);
        charArrayCreate[64]=(char) (charArrayCreate[58]^0x4b);
        charArrayCreate[69]=(char) (charArrayCreate[185]^0x78);
        charArrayCreate[62]=(char) (charArrayCreate[119]^0x27);
        charArrayCreate[141]=(char) (charArrayCreate[119]^0x1a);
        charArrayCreate[105]=(char) (charArrayCreate[120]^0x78);
        charArrayCreate[49]=(char) (charArrayCreate[153]^0x11);
        charArrayCreate[97]=(char) (charArrayCreate[43]^0x41);
        // Last slot filled. After this line every index has been written and the array can be read
        // as text.
        charArrayCreate[9]=(char) (charArrayCreate[6]^0x62);

        // intern returns the pooled String with the same contents, so the text handed to execSQL
        // is identical either way.
        String strSqlCreate = new String(charArrayCreate).intern();

        // Runs the statement on the handle the framework passed in. A SQL error throws
        // SQLException, which rolls back the framework's transaction, so no version is recorded
        // and onCreate runs again on the next open.
        db.execSQL(strSqlCreate);
    }

    /**
     * The framework calls this with oldVersion from 1 to 3 when a file was written by an older
     * schema, inside its own transaction. If any execSQL here throws, every SQL change made by
     * this call is rolled back and the stored version stays at oldVersion.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Built before the switch on every path, including case 3 and default, which return
        // without using it.
        char[] charArrayUpdate = new char[47];

        // Seed of this chain. The char cast narrows the int XOR to its low 16 bits, and every
        // other slot descends from this one.
        charArrayUpdate[2]=(char) (0x2432^0x2466);
        charArrayUpdate[14]=(char) (charArrayUpdate[2]^0x2d);
        charArrayUpdate[24]=(char) (charArrayUpdate[2]^0x1);
        charArrayUpdate[26]=(char) (charArrayUpdate[2]^0x1a);
        charArrayUpdate[25]=(char) (charArrayUpdate[24]^0x18);
        charArrayUpdate[33]=(char) (charArrayUpdate[24]^0x21);
        charArrayUpdate[17]=(char) (charArrayUpdate[25]^0xc);
        charArrayUpdate[6]=(char) (charArrayUpdate[14]^0x2d);
        charArrayUpdate[42]=(char) (charArrayUpdate[25]^0x6d);
        charArrayUpdate[23]=(char) (charArrayUpdate[2]^0x18);
        charArrayUpdate[41]=(char) (charArrayUpdate[14]^0x1c);
        charArrayUpdate[5]=(char) (charArrayUpdate[24]^0x75);
        // XOR with zero: slot 30 copies slot 14.
        charArrayUpdate[30]=(char) (charArrayUpdate[14]^0x0);
        charArrayUpdate[8]=(char) (charArrayUpdate[42]^0x62);
        charArrayUpdate[18]=(char) (charArrayUpdate[2]^0x10);
        charArrayUpdate[31]=(char) (charArrayUpdate[41]^0x3a);
        charArrayUpdate[10]=(char) (charArrayUpdate[2]^0x11);
        charArrayUpdate[11]=(char) (charArrayUpdate[33]^0x54);
        charArrayUpdate[12]=(char) (charArrayUpdate[17]^0x2a);
        charArrayUpdate[15]=(char) (charArrayUpdate[8]^0x31);
        charArrayUpdate[28]=(char) (charArrayUpdate[24]^0x3e);
        charArrayUpdate[32]=(char) (charArrayUpdate[24]^0x26);
        charArrayUpdate[22]=(char) (charArrayUpdate[24]^0x1a);
        charArrayUpdate[27]=(char) (charArrayUpdate[15]^0x53);
        charArrayUpdate[39]=(char) (charArrayUpdate[8]^0x3b);
        charArrayUpdate[35]=(char) (charArrayUpdate[42]^0x52);
        charArrayUpdate[34]=(char) (charArrayUpdate[42]^0x4f);
        charArrayUpdate[45]=(char) (charArrayUpdate[14]^0x21);
        charArrayUpdate[38]=(char) (charArrayUpdate[41]^0x11);
        charArrayUpdate[9]=(char) (charArrayUpdate[28]^0x27);
        charArrayUpdate[0]=(char) (charArrayUpdate[34]^0x2e);
        charArrayUpdate[13]=(char) (charArrayUpdate[5]^0x45);
        charArrayUpdate[43]=(char) (charArrayUpdate[0]^0x15);
        charArrayUpdate[4]=(char) (charArrayUpdate[10]^0x17);
        charArrayUpdate[40]=(char) (charArrayUpdate[9]^0x3c);
        charArrayUpdate[46]=(char) (charArrayUpdate[11]^0x74);
        charArrayUpdate[36]=(char) (charArrayUpdate[17]^0x24);
        charArrayUpdate[20]=(char) (charArrayUpdate[36]^0x45);
        charArrayUpdate[19]=(char) (charArrayUpdate[42]^0x64);
        charArrayUpdate[37]=(char) (charArrayUpdate[19]^0x1b);
        charArrayUpdate[16]=(char) (charArrayUpdate[36]^0x45);
        // Zero XOR: slot 29 is a copy of slot 13.
        charArrayUpdate[29]=(char) (charArrayUpdate[13]^0x0);
        charArrayUpdate[7]=(char) (charArrayUpdate[46]^0x15);
        charArrayUpdate[21]=(char) (charArrayUpdate[10]^0x6);
        charArrayUpdate[44]=(char) (charArrayUpdate[28]^0x2e);
        charArrayUpdate[1]=(char) (charArrayUpdate[8]^0xe);
        charArrayUpdate[3]=(char) (charArrayUpdate[43]^0x11);

        // This common statement runs at the end of the method when the stored version is 1 or 2,
        // after that case breaks out of the switch.
        String strSqlUpdate = new String(charArrayUpdate).intern();
        // Only versions 1 and 2 run the final statement; version 3 just sets the flag
        switch (oldVersion) {
            // Stored version 1 runs two statements of its own, then breaks to the common
            // statement, so three statements run in this order. Unlike cases 2 and 3, it leaves
            // the flag unchanged, so an upgrade from version 1 makes getUpgraded report false.
            case 1:
                // 47 slots, filled by the chain below in dependency order, with the same rules as
                // the other arrays.
                char[] charArrayFirstMigration = new char[47];
                // Both operands are negative ints. The XOR of two values with the same sign bit is
                // non-negative, and the char cast keeps its low 16 bits.
                charArrayFirstMigration[1]=(char) (0xfffff0cd^0xfffff081);
                charArrayFirstMigration[39]=(char) (charArrayFirstMigration[1]^0x38);
                charArrayFirstMigration[22]=(char) (charArrayFirstMigration[1]^0x3);
                charArrayFirstMigration[45]=(char) (charArrayFirstMigration[1]^0x14);
                charArrayFirstMigration[26]=(char) (charArrayFirstMigration[22]^0x1);
                charArrayFirstMigration[2]=(char) (charArrayFirstMigration[1]^0x18);
                charArrayFirstMigration[25]=(char) (charArrayFirstMigration[39]^0x39);
                charArrayFirstMigration[16]=(char) (charArrayFirstMigration[39]^0x54);
                charArrayFirstMigration[34]=(char) (charArrayFirstMigration[2]^0xb);
                charArrayFirstMigration[37]=(char) (charArrayFirstMigration[39]^0x1);
                charArrayFirstMigration[24]=(char) (charArrayFirstMigration[37]^0x20);
                // XOR with zero: slot 43 copies slot 2.
                charArrayFirstMigration[43]=(char) (charArrayFirstMigration[2]^0x0);
                charArrayFirstMigration[3]=(char) (charArrayFirstMigration[34]^0x1a);
                charArrayFirstMigration[13]=(char) (charArrayFirstMigration[26]^0x2b);
                charArrayFirstMigration[20]=(char) (charArrayFirstMigration[3]^0x65);
                charArrayFirstMigration[11]=(char) (charArrayFirstMigration[2]^0x74);
                charArrayFirstMigration[8]=(char) (charArrayFirstMigration[1]^0xe);
                charArrayFirstMigration[44]=(char) (charArrayFirstMigration[26]^0xb);
                charArrayFirstMigration[35]=(char) (charArrayFirstMigration[37]^0x16);
                charArrayFirstMigration[19]=(char) (charArrayFirstMigration[13]^0x21);
                charArrayFirstMigration[31]=(char) (charArrayFirstMigration[22]^0x20);
                charArrayFirstMigration[28]=(char) (charArrayFirstMigration[13]^0x10);
                charArrayFirstMigration[12]=(char) (charArrayFirstMigration[25]^0x26);
                charArrayFirstMigration[30]=(char) (charArrayFirstMigration[19]^0x28);
                charArrayFirstMigration[6]=(char) (charArrayFirstMigration[20]^0x74);
                charArrayFirstMigration[21]=(char) (charArrayFirstMigration[13]^0x26);
                charArrayFirstMigration[17]=(char) (charArrayFirstMigration[35]^0x22);
                charArrayFirstMigration[46]=(char) (charArrayFirstMigration[37]^0x21);
                charArrayFirstMigration[41]=(char) (charArrayFirstMigration[21]^0x31);
                charArrayFirstMigration[27]=(char) (charArrayFirstMigration[6]^0x74);
                charArrayFirstMigration[0]=(char) (charArrayFirstMigration[12]^0x2a);
                charArrayFirstMigration[4]=(char) (charArrayFirstMigration[31]^0x3d);
                charArrayFirstMigration[10]=(char) (charArrayFirstMigration[1]^0x9);
                charArrayFirstMigration[42]=(char) (charArrayFirstMigration[13]^0x45);
                charArrayFirstMigration[23]=(char) (charArrayFirstMigration[2]^0x18);
                charArrayFirstMigration[18]=(char) (charArrayFirstMigration[22]^0xb);
                charArrayFirstMigration[7]=(char) (charArrayFirstMigration[41]^0x33);
                charArrayFirstMigration[5]=(char) (charArrayFirstMigration[6]^0x74);
                charArrayFirstMigration[32]=(char) (charArrayFirstMigration[26]^0x2d);
                charArrayFirstMigration[14]=(char) (charArrayFirstMigration[26]^0x37);
                charArrayFirstMigration[15]=(char) (charArrayFirstMigration[20]^0x53);
                charArrayFirstMigration[29]=(char) (charArrayFirstMigration[39]^0x1a);
                charArrayFirstMigration[9]=(char) (charArrayFirstMigration[43]^0x18);
                charArrayFirstMigration[38]=(char) (charArrayFirstMigration[13]^0xb);
                charArrayFirstMigration[36]=(char) (charArrayFirstMigration[24]^0x3a);
                charArrayFirstMigration[33]=(char) (charArrayFirstMigration[41]^0x19);
                charArrayFirstMigration[40]=(char) (charArrayFirstMigration[0]^0x24);


                String strSqlFirstMigration = new String(charArrayFirstMigration).intern();
                // Runs before the second statement is even built. If it throws, neither the second
                // nor the common statement runs, and the transaction rolls back.
                db.execSQL(strSqlFirstMigration);

                // 48 slots, one more than the first array. The chain below starts from slot 22 and
                // writes the others in dependency order.
                char[] charArraySecondMigration = new char[48];
                    // Seed made from two negative ints whose XOR is non-negative. The char cast
                    // keeps only its low 16 bits.
                    charArraySecondMigration[22]=(char) (0xffffed47^0xffffed08);
                    charArraySecondMigration[1]=(char) (charArraySecondMigration[22]^0x3);
                    charArraySecondMigration[12]=(char) (charArraySecondMigration[1]^0x27);
                    charArraySecondMigration[17]=(char) (charArraySecondMigration[1]^0xd);
                    charArraySecondMigration[18]=(char) (charArraySecondMigration[17]^0x5);
                    charArraySecondMigration[11]=(char) (charArraySecondMigration[17]^0x61);
                    charArraySecondMigration[36]=(char) (charArraySecondMigration[18]^0x27);
                    charArraySecondMigration[21]=(char) (charArraySecondMigration[22]^0xc);
                    charArraySecondMigration[14]=(char) (charArraySecondMigration[36]^0x1a);
                    charArraySecondMigration[31]=(char) (charArraySecondMigration[17]^0x2f);
                    charArraySecondMigration[10]=(char) (charArraySecondMigration[17]^0x4);
                    charArraySecondMigration[38]=(char) (charArraySecondMigration[10]^0x30);
                    charArraySecondMigration[4]=(char) (charArraySecondMigration[22]^0x1d);
                    charArraySecondMigration[15]=(char) (charArraySecondMigration[22]^0x3c);
                    charArraySecondMigration[8]=(char) (charArraySecondMigration[1]^0xe);
                    charArraySecondMigration[30]=(char) (charArraySecondMigration[31]^0xb);
                    charArraySecondMigration[19]=(char) (charArraySecondMigration[15]^0x37);
                    charArraySecondMigration[13]=(char) (charArraySecondMigration[12]^0xe);
                    charArraySecondMigration[37]=(char) (charArraySecondMigration[17]^0x2e);
                    charArraySecondMigration[32]=(char) (charArraySecondMigration[30]^0x17);
                    charArraySecondMigration[47]=(char) (charArraySecondMigration[8]^0x16);
                    // Zero XOR: slot 29 copies slot 13.
                    charArraySecondMigration[29]=(char) (charArraySecondMigration[13]^0x0);
                    charArraySecondMigration[20]=(char) (charArraySecondMigration[4]^0x72);
                    charArraySecondMigration[23]=(char) (charArraySecondMigration[38]^0x39);
                    charArraySecondMigration[7]=(char) (charArraySecondMigration[23]^0xd);
                    charArraySecondMigration[9]=(char) (charArraySecondMigration[47]^0x18);
                    charArraySecondMigration[43]=(char) (charArraySecondMigration[10]^0x65);
                    charArraySecondMigration[26]=(char) (charArraySecondMigration[30]^0x2b);
                    charArraySecondMigration[34]=(char) (charArraySecondMigration[1]^0x20);
                    charArraySecondMigration[42]=(char) (charArraySecondMigration[4]^0x20);
                    charArraySecondMigration[6]=(char) (charArraySecondMigration[21]^0x17);
                    charArraySecondMigration[41]=(char) (charArraySecondMigration[34]^0x9);
                    charArraySecondMigration[24]=(char) (charArraySecondMigration[29]^0x30);
                    charArraySecondMigration[46]=(char) (charArraySecondMigration[32]^0x2a);
                    charArraySecondMigration[39]=(char) (charArraySecondMigration[42]^0x1c);
                    charArraySecondMigration[40]=(char) (charArraySecondMigration[18]^0x30);
                    charArraySecondMigration[33]=(char) (charArraySecondMigration[18]^0x2b);
                    charArraySecondMigration[27]=(char) (charArraySecondMigration[29]^0x45);
                    charArraySecondMigration[44]=(char) (charArraySecondMigration[38]^0x21);
                    charArraySecondMigration[5]=(char) (charArraySecondMigration[7]^0x61);
                    charArraySecondMigration[28]=(char) (charArraySecondMigration[4]^0x20);
                    charArraySecondMigration[35]=(char) (charArraySecondMigration[30]^0x3a);
                    charArraySecondMigration[45]=(char) (charArraySecondMigration[32]^0x37);
                    charArraySecondMigration[3]=(char) (charArraySecondMigration[29]^0x20);
                    charArraySecondMigration[16]=(char) (charArraySecondMigration[10]^0x65);
                    charArraySecondMigration[2]=(char) (charArraySecondMigration[3]^0x11);
                    charArraySecondMigration[25]=(char) (charArraySecondMigration[22]^0x2);
                    // The last slot filled is a plain copy of slot 7 through a zero XOR.
                    charArraySecondMigration[0]=(char) (charArraySecondMigration[7]^0x0);
                String strSqlSecondMigration = new String(charArraySecondMigration).intern();
                // Second statement of the version-1 path. The break that follows leads to the
                // common statement at the end of the method.
                db.execSQL(strSqlSecondMigration);
                break;

            // Stored version 2 sets the flag, then breaks to the common statement, so exactly one
            // SQL statement runs on this path.
            case 2:
                // A plain static field is not part of the database transaction. The flag stays
                // true even if the common statement after the switch throws and rolls back.
                upgraded=true;
                break;
            // Stored version 3 sets the flag and returns at once, so no SQL runs. The framework
            // still records version 4 once this method returns normally.
            case 3:
                upgraded=true;
                return;
            // Any other stored version returns with no change and leaves the flag untouched. With
            // newVersion 4, the framework passes only 1 to 3 here, so this branch is reached only
            // if the version given in the constructor is raised.
            default:
                return;
        }
        // Reached only through the break in case 1 or 2. A throw here rolls back everything this
        // call did to the database, including the two version-1 statements.
        db.execSQL(strSqlUpdate);
    }
}
