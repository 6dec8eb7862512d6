/*
 * Opens and versions the activity SQLite database and answers whether a named table exists. The
 * database file name is computed once when the class loads. The version passed to the
 * SQLiteOpenHelper constructor decides whether onCreate or onUpgrade runs the first time a
 * database is opened. Table definitions come from the rows of app.activity.Base.TABLES: onCreate
 * executes each row's second element, while onUpgrade first runs a fixed statement prefix joined
 * with each row's first element and then calls onCreate to rebuild. tableExists runs a query whose
 * first column is compared with zero.
 */
package app.activity.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class ActivityDbHelper extends SQLiteOpenHelper {

    /**
     * Computed during class initialization, before any constructor runs, so every helper instance
     * uses the same six-character file name.
     */
    private static final String DATABASE_NAME = databaseName();
    
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade the next time an older database
     * file is opened.
     */
    private final static int DATABASE_VERSION = 3;

    private static SQLiteDatabase database;

    public ActivityDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Fills the six characters in a fixed order, each from a seed constant or an earlier slot by
     * XOR. intern returns the pooled instance for that text.
     */
    private static String databaseName() {
        char[] nameChars = new char[6];
        nameChars[0]=(char) (0x492f^0x494d);
        nameChars[2]=(char) (nameChars[0]^1);
        nameChars[5]=(char) (nameChars[2]^1);
        nameChars[4]=(char) (nameChars[5]^6);
        nameChars[1]=(char) (nameChars[2]^0xc);
        nameChars[3]=(char) (nameChars[5]^0x3d);
        return new String(nameChars).intern();
    }
    
    /**
     * Equivalent to close(): it closes whatever database SQLiteOpenHelper currently holds open.
     */
    public void closeDatabase() {
        close();
    }

    /**
     * Returns true only when the first row's first column is an integer above zero. A null name,
     * no rows, a zero value or any exception gives false.
     */
    public boolean tableExists(String table) {
        boolean result = false;
        if(table == null) {
            return false;
        }
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            // These 71 characters are only a prefix. The trimmed table name and a two-character
            // suffix are appended to it, so the name becomes part of the SQL text rather than a
            // bound argument.
            char sqlChars[] = new char[71];
            sqlChars[32]=(char) (0xffffb753^0xffffb70c);
            sqlChars[52]=(char) (sqlChars[32]^0x78);
            sqlChars[1]=(char) (sqlChars[52]^0x42);
            sqlChars[54]=(char) (sqlChars[1]^4);
            sqlChars[21]=(char) (sqlChars[52]^0x41);
            sqlChars[2]=(char) (sqlChars[1]^9);
            sqlChars[63]=(char) (sqlChars[1]^0x45);
            sqlChars[29]=(char) (sqlChars[2]^5);
            
            sqlChars[0]=(char) (sqlChars[21]^0x15);
            sqlChars[23]=(char) (sqlChars[2]^3);
            sqlChars[69]=(char) (sqlChars[52]^0x1a);
            sqlChars[17]=(char) (sqlChars[63]^0x53);
            sqlChars[4]=(char) (sqlChars[21]^5);
            sqlChars[13]=(char) (sqlChars[2]^0x46);
            sqlChars[49]=(char) (sqlChars[63]^0x45);
            sqlChars[51]=(char) (sqlChars[23]^0x52);
            
            sqlChars[62]=(char) (sqlChars[63]^0x44);
            sqlChars[50]=(char) (sqlChars[23]^0x4f);
            sqlChars[48]=(char) (sqlChars[4]^0x13);
            sqlChars[28]=(char) (sqlChars[32]^0x33);
            sqlChars[15]=(char) (sqlChars[63]^0);
            sqlChars[61]=(char) (sqlChars[21]^8);
            sqlChars[14]=(char) (sqlChars[63]^9);
            sqlChars[60]=(char) (sqlChars[0]^0x12);
            
            sqlChars[34]=(char) (sqlChars[13]^0x4b);
            sqlChars[65]=(char) (sqlChars[28]^0xd);
            sqlChars[66]=(char) (sqlChars[62]^9);
            sqlChars[18]=(char) (sqlChars[48]^0x50);
            sqlChars[70]=(char) (sqlChars[66]^0x4a);
            sqlChars[43]=(char) (sqlChars[60]^0x13);
            sqlChars[59]=(char) (sqlChars[34]^0x41);
            sqlChars[45]=(char) (sqlChars[59]^0);
            
            sqlChars[7]=(char) (sqlChars[62]^7);
            sqlChars[58]=(char) (sqlChars[34]^0x46);
            sqlChars[25]=(char) (sqlChars[45]^0);
            sqlChars[3]=(char) (sqlChars[58]^0x42);
            sqlChars[40]=(char) (sqlChars[28]^0x1b);
            sqlChars[53]=(char) (sqlChars[28]^0x18);
            sqlChars[36]=(char) (sqlChars[49]^0x11);
            sqlChars[68]=(char) (sqlChars[48]^0x50);
            
            sqlChars[27]=(char) (sqlChars[0]^2);
            sqlChars[47]=(char) (sqlChars[48]^9);
            sqlChars[20]=(char) (sqlChars[69]^0x1d);
            sqlChars[55]=(char) (sqlChars[54]^3);
            sqlChars[37]=(char) (sqlChars[7]^6);
            sqlChars[64]=(char) (sqlChars[17]^0x1d);
            sqlChars[44]=(char) (sqlChars[20]^0x45);
            sqlChars[42]=(char) (sqlChars[55]^7);
            
            sqlChars[19]=(char) (sqlChars[47]^0x1a);
            sqlChars[56]=(char) (sqlChars[60]^0xd);
            sqlChars[67]=(char) (sqlChars[1]^0);
            sqlChars[30]=(char) (sqlChars[21]^0x12);
            sqlChars[9]=(char) (sqlChars[47]^0xc);
            sqlChars[31]=(char) (sqlChars[34]^4);
            sqlChars[38]=(char) (sqlChars[3]^0x17);
            sqlChars[35]=(char) (sqlChars[40]^4);
            
            sqlChars[39]=(char) (sqlChars[0]^0x53);
            sqlChars[12]=(char) (sqlChars[43]^0x5a);
            sqlChars[33]=(char) (sqlChars[38]^0x1f);
            sqlChars[10]=(char) (sqlChars[58]^0x49);
            sqlChars[6]=(char) (sqlChars[34]^0x41);
            sqlChars[46]=(char) (sqlChars[67]^0x11);
            sqlChars[8]=(char) (sqlChars[30]^0x1b);
            sqlChars[41]=(char) (sqlChars[7]^0xb);
            
            sqlChars[22]=(char) (sqlChars[53]^6);
            sqlChars[57]=(char) (sqlChars[19]^6);
            sqlChars[5]=(char) (sqlChars[7]^0x17);
            sqlChars[24]=(char) (sqlChars[15]^0x4d);
            sqlChars[11]=(char) (sqlChars[28]^0x18);
            sqlChars[26]=(char) (sqlChars[62]^0x17);
            sqlChars[16]=(char) (sqlChars[19]^2);
            String sql = new String(sqlChars).intern();
            // Trimming strips surrounding whitespace, so a name given as "  t " is looked up as
            // "t".
            table = table.trim();
            char[] suffixChars = new char[2];
            suffixChars[0]=(char) (0xffffeb75^0xffffeb52);
            suffixChars[1]=(char) (suffixChars[0]^7);
            Cursor cursor = db.rawQuery(sql + table + new String(suffixChars).intern(), null);
            // The inner finally closes the cursor even if moveToNext or getInt throws. The outer
            // catch then leaves result at false.
            try {
                if(cursor.moveToNext() && cursor.getInt(0) > 0) {
                    result = true;
                }
            } finally {
                cursor.close();
            }
        }catch(Exception e) {
        }
        return result;
    }
    
    /**
     * Exposes the writable database. Opening it can also trigger onCreate or onUpgrade when the
     * file is new or older than DATABASE_VERSION.
     */
    public SQLiteDatabase getWritableDb(){
        return this.getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs each row's element 1 as one statement, in array order. A null TABLES array returns
        // at once, and an empty array runs nothing.
        String tables[][] = app.activity.Base.TABLES;
        if (tables == null) {
            return;
        }
        for (String table[] : tables) {
            db.execSQL(table[1]);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // oldVersion and newVersion are not consulted, so every upgrade runs the same steps
        // whatever the stored version is.
        String tables[][] = app.activity.Base.TABLES;
        if (tables != null) {
            for (String[] table : tables) {
                // The 21-character prefix is rebuilt on every pass and concatenated with the row's
                // element 0, giving one statement per row that runs before any table is recreated.
                char prefixChars[] = new char[21];
                prefixChars[10]=(char) (0xffffb705^0xffffb725);
                prefixChars[1]=(char) (prefixChars[10]^0x72);
                prefixChars[3]=(char) (prefixChars[10]^0x70);
                prefixChars[14]=(char) (prefixChars[10]^0x65);
                prefixChars[13]=(char) (prefixChars[1]^0x72);
                prefixChars[5]=(char) (prefixChars[10]^0x74);
                prefixChars[4]=(char) (prefixChars[13]^0);
                prefixChars[9]=(char) (prefixChars[1]^0x17);
                
                prefixChars[12]=(char) (prefixChars[1]^0x14);
                prefixChars[19]=(char) (prefixChars[12]^0x15);
                prefixChars[17]=(char) (prefixChars[14]^0x16);
                prefixChars[7]=(char) (prefixChars[1]^0x10);
                prefixChars[16]=(char) (prefixChars[13]^0x69);
                prefixChars[20]=(char) (prefixChars[17]^0x73);
                prefixChars[11]=(char) (prefixChars[12]^0xf);
                prefixChars[6]=(char) (prefixChars[13]^0x61);
                
                prefixChars[8]=(char) (prefixChars[14]^9);
                prefixChars[2]=(char) (prefixChars[5]^0x1b);
                prefixChars[0]=(char) (prefixChars[9]^1);
                prefixChars[18]=(char) (prefixChars[0]^0x10);
                prefixChars[15]=(char) (prefixChars[13]^0x78);
                String prefix = new String(prefixChars).intern();
                db.execSQL(prefix + table[0]);
            }
        }
        // Calling onCreate after the loop rebuilds every table from its element 1. It is reached
        // even when TABLES is null, in which case onCreate returns without running anything.
        this.onCreate(db);
    }

}
