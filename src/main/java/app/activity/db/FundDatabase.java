/*
 * Searches a SQLite database file kept in the app's files folder and turns each matching row into
 * a FundData. getInstance keeps one shared instance and the first Context it was given. queryFunds
 * opens the static database handle if needed, queries with five copies of the keyword wrapped in
 * one affix character, reads eight columns by name, and closes both cursor and handle in its
 * finally block, so each call reopens the file. Every SQL string and the file name are rebuilt on
 * each use from char arrays derived by XOR from a seed. Any exception makes queryFunds return null
 * instead of a list.
 */
package app.activity.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.brilalix.com.db.model.FundData;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FundDatabase {

    /**
     * Handle shared by every caller through the static field; close() sets it back to null, and
     * openDatabase() recreates it when it is null or closed.
     */
    private static SQLiteDatabase db;
    /**
     * Set only on the first getInstance call; openDatabase reads it to locate the files folder.
     */
    private static Context context;
    private static FundDatabase instance;

    /**
     * Synchronized so concurrent first calls still create a single instance; any Context passed
     * after the first call is ignored.
     */
    public synchronized static FundDatabase getInstance(Context context) {
        if (instance == null) {
            instance = new FundDatabase();
            FundDatabase.context = context;
        }
        return instance;
    }

    /**
     * Reuses the handle while it is open. Without CREATE_IF_NECESSARY the file must already exist,
     * so a missing file throws SQLiteException, which queryFunds turns into a null result.
     * NO_LOCALIZED_COLLATORS skips the locale collator setup on open.
     */
    private SQLiteDatabase openDatabase() throws SQLiteException {
        if (db == null || !db.isOpen()) {
            // Path is the files directory, the platform separator, then the decoded name, so the
            // file must sit directly in that folder.
            String dbPath = context.getFilesDir().getAbsolutePath() + File.separator + fileName();
            db = SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
        }
        return db;
    }

    /** The file's name in the app's files folder, where the app config's fund database is downloaded. */
    public static String fileName() {
        // The seed is plain int arithmetic evaluated at runtime; intern() hands back the pooled
        // String, so repeated calls return the same instance.
        return new String(
                decodeDatabaseFileName(1396479355 - 287988054 + 55)
        ).intern();
    }

    /** The table queryFunds reads. */
    public static String tableName() {
        // The parentheses make the XOR happen before the subtraction, unlike the seed expression
        // in projection().
        return new String(decodeTableName((0x1aea0092 ^ 0xa383f4c) - 21)).intern();
    }

    /** The column list queryFunds reads (one string). */
    public static String projection() {
        // Without parentheses subtraction binds tighter than XOR, so this is (difference) XOR
        // constant; adding parentheses elsewhere would change the seed and every decoded
        // character.
        return new String(decodeProjection(-68 - 725864321 ^ 0xb61b2467)).intern();
    }

    /**
     * If db.close() throws, db keeps its reference, and the next openDatabase call decides by
     * isOpen() whether to reuse it.
     */
    public void close() {
        if (db != null) {
            try {
                db.close();
                db = null;
            } catch (Exception ignored) {
                // 忽略关闭异常
            }
        }
    }

    // 以下方法由种子异或逐字符还原被混淆的字符串
    private static char[] decodeDatabaseFileName(int seed) {
        // Only buf[0] depends on the seed; every other slot is buf[0] XOR a fixed value, either
        // directly or through another slot that was already written.
        char[] buf = new char[7];
        buf[0] = (char)(0x3c3a ^ seed);
        buf[6] = (char)(buf[0] ^ 4);
        buf[2] = (char)(buf[0] ^ 8);
        buf[5] = (char)(buf[0] ^ 2);
        buf[4] = (char)(buf[0] ^ 0x48);
        buf[1] = (char)(buf[6] ^ 0x17);
        buf[3] = (char)(buf[2] ^ 0xa);
        return buf;
    }

    /**
     * Each statement reads only slots written above it, so moving one before the slot it reads
     * would pick up '\0' and corrupt that character.
     */
    private static char[] decodeProjection(int seed) {
        char[] buf = new char[53];
        buf[43] = (char)(0x1470 ^ seed);
        buf[18] = (char)(buf[43] ^ 0x7f);
        buf[28] = (char)(buf[43] ^ 0x61);
        buf[19] = (char)(buf[18] ^ 0x16);
        buf[44] = (char)(buf[18] ^ 0x1d);
        buf[46] = (char)(buf[44] ^ 0x18);
        buf[8] = (char)(buf[28] ^ 0xb);
        buf[17] = (char)(buf[28] ^ 5);
        buf[14] = (char)(buf[17] ^ 0xe);
        buf[30] = (char)(buf[17] ^ 0xb);
        buf[15] = (char)(buf[43] ^ 0x62);
        buf[39] = (char)(buf[15] ^ 0x62);
        buf[20] = (char)(buf[18] ^ 0xc);
        buf[23] = (char)(buf[28] ^ 0x61);
        buf[11] = (char)(buf[23] ^ 0x6f);
        buf[40] = (char)(buf[11] ^ 0);
        buf[47] = (char)(buf[15] ^ 0x62);
        buf[9] = (char)(buf[39] ^ 0x62);
        buf[36] = (char)(buf[28] ^ 0);
        buf[33] = (char)(buf[17] ^ 6);
        buf[49] = (char)(buf[20] ^ 0x1e);
        buf[1] = (char)(buf[49] ^ 0xf);
        buf[10] = (char)(buf[11] ^ 7);
        buf[12] = (char)(buf[43] ^ 0x68);
        buf[41] = (char)(buf[9] ^ 0x1b);
        buf[48] = (char)(buf[10] ^ 0xa);
        buf[37] = (char)(buf[49] ^ 0x1e);
        buf[4] = (char)(buf[23] ^ 0x61);
        buf[32] = (char)(buf[39] ^ 0x6a);
        buf[51] = (char)(buf[32] ^ 2);
        buf[35] = (char)(buf[12] ^ 0xa);
        buf[27] = (char)(buf[44] ^ 0);
        buf[26] = (char)(buf[43] ^ 0x68);
        buf[13] = (char)(buf[36] ^ 0x61);
        buf[50] = (char)(buf[11] ^ 0x15);
        buf[52] = (char)(buf[20] ^ 0xb);
        buf[5] = (char)(buf[15] ^ 0x11);
        buf[3] = (char)(buf[19] ^ 0xb);
        buf[16] = (char)(buf[43] ^ 0x68);
        buf[45] = (char)(buf[10] ^ 5);
        buf[22] = (char)(buf[3] ^ 0xa);
        buf[24] = (char)(buf[27] ^ 8);
        buf[25] = (char)(buf[3] ^ 0);
        buf[42] = (char)(buf[46] ^ 4);
        buf[31] = (char)(buf[39] ^ 0);
        buf[21] = (char)(buf[27] ^ 0xd);
        buf[29] = (char)(buf[17] ^ 0x17);
        buf[0] = (char)(buf[35] ^ 8);
        buf[38] = (char)(buf[32] ^ 0x15);
        buf[6] = (char)(buf[0] ^ 3);
        buf[7] = (char)(buf[24] ^ 0x6a);
        buf[34] = (char)(buf[16] ^ 0);
        buf[2] = (char)(buf[13] ^ 0x68);
        return buf;
    }

    /**
     * The number of arguments queryFunds builds must match the placeholders this clause contains,
     * or the query throws and queryFunds returns null.
     */
    private static char[] decodeSelectionClause(int seed) {
        char[] buf = new char[86];
        // The int XOR keeps all 32 bits, but the char cast keeps only the low 16, so the 0xffff
        // prefix has no effect on the character.
        buf[16] = (char)(0xfffff605 ^ seed);
        buf[33] = (char)(buf[16] ^ 0x1d);
        buf[70] = (char)(buf[16] ^ 0x34);
        buf[24] = (char)(buf[33] ^ 0x2c);
        buf[34] = (char)(buf[16] ^ 0);
        buf[11] = (char)(buf[16] ^ 0x17);
        buf[69] = (char)(buf[34] ^ 0x52);
        buf[28] = (char)(buf[34] ^ 0x19);
        buf[54] = (char)(buf[28] ^ 0x2d);
        buf[40] = (char)(buf[16] ^ 0x3f);
        buf[37] = (char)(buf[33] ^ 0x21);
        buf[43] = (char)(buf[69] ^ 0);
        buf[63] = (char)(buf[54] ^ 0x23);
        buf[47] = (char)(buf[40] ^ 0x28);
        buf[39] = (char)(buf[47] ^ 0x2b);
        buf[31] = (char)(buf[63] ^ 0x5a);
        buf[83] = (char)(buf[63] ^ 0);
        buf[42] = (char)(buf[69] ^ 0x73);
        buf[45] = (char)(buf[42] ^ 0x3a);
        buf[1] = (char)(buf[28] ^ 0x25);
        buf[53] = (char)(buf[39] ^ 0x6e);
        buf[26] = (char)(buf[28] ^ 7);
        buf[75] = (char)(buf[63] ^ 0x20);
        buf[27] = (char)(buf[31] ^ 0x56);
        buf[81] = (char)(buf[83] ^ 0xc);
        buf[51] = (char)(buf[1] ^ 0x21);
        buf[55] = (char)(buf[43] ^ 0x6e);
        buf[0] = (char)(buf[69] ^ 0x66);
        buf[17] = (char)(buf[28] ^ 0x4b);
        buf[20] = (char)(buf[28] ^ 0x2f);
        buf[73] = (char)(buf[42] ^ 0x1b);
        buf[41] = (char)(buf[1] ^ 0x11);
        buf[66] = (char)(buf[73] ^ 0x68);
        buf[58] = (char)(buf[24] ^ 7);
        buf[78] = (char)(buf[42] ^ 0x17);
        buf[6] = (char)(buf[16] ^ 0x37);
        buf[25] = (char)(buf[26] ^ 0x4c);
        buf[12] = (char)(buf[1] ^ 0x6e);
        buf[68] = (char)(buf[41] ^ 0x2d);
        buf[67] = (char)(buf[68] ^ 0x1d);
        buf[56] = (char)(buf[16] ^ 0x36);
        buf[22] = (char)(buf[58] ^ 9);
        buf[49] = (char)(buf[83] ^ 0x5a);
        buf[10] = (char)(buf[40] ^ 0x26);
        buf[35] = (char)(buf[24] ^ 0x63);
        buf[19] = (char)(buf[55] ^ 0);
        buf[38] = (char)(buf[39] ^ 0xa);
        buf[52] = (char)(buf[83] ^ 0x17);
        buf[46] = (char)(buf[10] ^ 0);
        buf[13] = (char)(buf[33] ^ 0x50);
        buf[14] = (char)(buf[69] ^ 0);
        buf[61] = (char)(buf[38] ^ 0x2d);
        buf[65] = (char)(buf[43] ^ 0x1f);
        buf[9] = (char)(buf[63] ^ 0xc);
        buf[8] = (char)(buf[28] ^ 7);
        buf[18] = (char)(buf[26] ^ 0x2a);
        buf[59] = (char)(buf[24] ^ 0x63);
        buf[44] = (char)(buf[39] ^ 0x22);
        buf[79] = (char)(buf[22] ^ 0x6d);
        buf[80] = (char)(buf[25] ^ 0x4c);
        buf[36] = (char)(buf[51] ^ 0x29);
        buf[48] = (char)(buf[13] ^ 0x1f);
        buf[7] = (char)(buf[42] ^ 0x73);
        buf[71] = (char)(buf[41] ^ 0x11);
        buf[64] = (char)(buf[46] ^ 0x4b);
        buf[84] = (char)(buf[19] ^ 0x6e);
        buf[62] = (char)(buf[58] ^ 0x2f);
        buf[57] = (char)(buf[80] ^ 0x2f);
        buf[77] = (char)(buf[42] ^ 0x10);
        buf[2] = (char)(buf[25] ^ 0x64);
        buf[4] = (char)(buf[58] ^ 9);
        buf[23] = (char)(buf[41] ^ 0);
        buf[5] = (char)(buf[58] ^ 0x1b);
        buf[21] = (char)(buf[70] ^ 8);
        buf[60] = (char)(buf[49] ^ 0x53);
        buf[50] = (char)(buf[68] ^ 0x52);
        buf[82] = (char)(buf[40] ^ 0x26);
        buf[32] = (char)(buf[28] ^ 0x4b);
        buf[29] = (char)(buf[82] ^ 0xe);
        buf[85] = (char)(buf[12] ^ 0x1f);
        buf[3] = (char)(buf[16] ^ 0x3c);
        buf[72] = (char)(buf[58] ^ 0);
        buf[76] = (char)(buf[70] ^ 0x19);
        buf[30] = (char)(buf[22] ^ 0x6d);
        buf[15] = (char)(buf[58] ^ 0x2b);
        buf[74] = (char)(buf[40] ^ 0x1e);
        return buf;
    }

    private static char[] decodeArgumentAffix(int seed) {
        // A single character that queryFunds places on both sides of the keyword.
        return new char[]{(char)(0x5ad8 ^ seed)};
    }

    private static char[] decodeTableName(int seed) {
        char[] buf = new char[4];
        // The chain runs from the last slot back to the first, each slot derived from the one
        // after it.
        buf[3] = (char)(0x3fad ^ seed);
        buf[2] = (char)(buf[3] ^ 0xa);
        buf[1] = (char)(buf[2] ^ 0x1b);
        buf[0] = (char)(buf[1] ^ 0x13);
        return buf;
    }

    private static char[] decodeOrderByClause(int seed) {
        char[] buf = new char[7];
        buf[5] = (char)(0x264b ^ seed);
        buf[3] = (char)(buf[5] ^ 0x11);
        buf[0] = (char)(buf[3] ^ 8);
        buf[6] = (char)(buf[5] ^ 0x1a);
        buf[2] = (char)(buf[3] ^ 0xa);
        buf[1] = (char)(buf[5] ^ 0x11);
        buf[4] = (char)(buf[3] ^ 3);
        return buf;
    }

    private static char[] decodeFirstFieldColumn(int seed) {
        char[] buf = new char[5];

        // The cast to char drops the upper 16 bits of the XOR result, so only the low half of the
        // constant and seed matters.
        buf[1] = (char)(0xfffff82e ^ seed);

        buf[3] = (char)(buf[1] ^ 0xd);
        buf[0] = (char)(buf[3] ^ 5);
        buf[4] = (char)(buf[3] ^ 7);
        buf[2] = (char)(buf[1] ^ 0xa);
        return buf;
    }

    private static char[] decodeSecondFieldColumn(int seed) {
        char[] buf = new char[9];
        buf[5] = (char)(0x2f5f ^ seed);
        buf[0] = (char)(buf[5] ^ 3);
        buf[4] = (char)(buf[5] ^ 0x16);
        buf[6] = (char)(buf[0] ^ 0x19);
        buf[3] = (char)(buf[5] ^ 0xd);
        buf[8] = (char)(buf[0] ^ 2);
        buf[1] = (char)(buf[4] ^ 0x1d);
        buf[2] = (char)(buf[0] ^ 2);
        buf[7] = (char)(buf[1] ^ 0xd);
        return buf;
    }

    private static char[] decodeFifthFieldColumn(int seed) {
        char[] buf = new char[7];

        buf[2] = (char)(0x77af ^ seed);

        buf[3] = (char)(buf[2] ^ 0xa);

        buf[4] = (char)(buf[3] ^ 3);
        buf[0] = (char)(buf[4] ^ 0xb);
        buf[1] = (char)(buf[3] ^ 0);
        buf[6] = (char)(buf[4] ^ 0x1e);
        buf[5] = (char)(buf[2] ^ 0x1b);
        return buf;
    }

    private static char[] decodeThirdFieldColumn(int seed) {
        char[] buf = new char[7];

        buf[0] = (char)(0xffffe832 ^ seed);

        buf[2] = (char)(buf[0] ^ 2);

        buf[1] = (char)(buf[2] ^ 0xa);
        buf[4] = (char)(buf[0] ^ 0xb);
        buf[5] = (char)(buf[4] ^ 0x12);
        buf[6] = (char)(buf[4] ^ 8);
        buf[3] = (char)(buf[0] ^ 8);
        return buf;
    }

    private static char[] decodeSixthFieldColumn(int seed) {
        char[] buf = new char[3];

        buf[2] = (char)(0xffff8059 ^ seed);

        buf[1] = (char)(buf[2] ^ 7);
        buf[0] = (char)(buf[2] ^ 0x11);
        return buf;
    }

    private static char[] decodeSeventhFieldColumn(int seed) {
        char[] buf = new char[3];

        buf[0] = (char)(0x2cc9 ^ seed);

        buf[2] = (char)(buf[0] ^ 0x18);
        buf[1] = (char)(buf[2] ^ 0x17);
        return buf;
    }

    private static char[] decodeEighthFieldColumn(int seed) {
        char[] buf = new char[5];

        buf[4] = (char)(0x25da ^ seed);

        buf[0] = (char)(buf[4] ^ 0x1a);
        buf[1] = (char)(buf[4] ^ 0x15);
        buf[2] = (char)(buf[0] ^ 0x18);
        buf[3] = (char)(buf[1] ^ 5);
        return buf;
    }

    private static char[] decodeFourthFieldColumn(int seed) {
        char[] buf = new char[7];

        buf[6] = (char)(0xffffebb9 ^ seed);

        buf[3] = (char)(buf[6] ^ 0xd);
        buf[2] = (char)(buf[3] ^ 0xa);
        buf[4] = (char)(buf[2] ^ 9);
        buf[1] = (char)(buf[2] ^ 0xa);
        buf[0] = (char)(buf[6] ^ 5);
        buf[5] = (char)(buf[4] ^ 0x12);
        return buf;
    }

    /**
     * Returns an empty list when no row matches and null on any failure, so callers must tell the
     * two apart. Being synchronized on the instance, two queries cannot overlap their open/close
     * of the shared handle.
     */
    public synchronized List<FundData> queryFunds(String keyword) {
        List<FundData> dataList = new ArrayList<>();
        Cursor cursor = null;
        try {
            SQLiteDatabase database = openDatabase();
            // A single element holding the whole column list; SQLiteDatabase inserts each entry
            // verbatim into the SELECT, so one comma-separated string works as the full
            // projection.
            String[] columns = new String[]{projection()};
            String selection = new String(decodeSelectionClause(721286169 - 138935826 + 112)).intern();
            String affix = new String(decodeArgumentAffix(495306602 - 464284723 - 58)).intern();
            // Five identical arguments, bound in order to the clause's placeholders. For keyword
            // "abc" each becomes affix, "abc", affix: five characters. A null keyword is
            // concatenated as the text "null", not bound as SQL NULL.
            String[] args = new String[]{
                    affix + keyword + affix,
                    affix + keyword + affix,
                    affix + keyword + affix,
                    affix + keyword + affix,
                    affix + keyword + affix
            };
            String table = tableName();
            String orderBy = new String(decodeOrderByClause(99 - 1288216352 ^ 0xc0564757)).intern();

            // groupBy and having are null, so rows come back ungrouped in the decoded ordering.
            cursor = database.query(table, columns, selection, args, null, null, orderBy);
            while (cursor.moveToNext()) {
                // Column positions are looked up by name on every row. getColumnIndex returns -1
                // for an absent name, the read then fails, and the whole call returns null rather
                // than a partial list.
                String firstField = cursor.getString(cursor.getColumnIndex(new String(decodeFirstFieldColumn(2124541853 - 1082324770 - 27)).intern()));
                String secondField = cursor.getString(cursor.getColumnIndex(new String(decodeSecondFieldColumn(-38 - 611900601 ^ 0xb8de0c3b)).intern()));
                // The fourth column is read before the third; the constructor call below still
                // passes them in first-to-eighth order.
                String fourthField = cursor.getString(cursor.getColumnIndex(new String(decodeFourthFieldColumn(1 - 1299504656 ^ 0x82b9ca0b)).intern()));
                String thirdField = cursor.getString(cursor.getColumnIndex(new String(decodeThirdFieldColumn((0x3dc2801a ^ 0x2dc26820) + 58)).intern()));
                String fifthField = cursor.getString(cursor.getColumnIndex(new String(decodeFifthFieldColumn(-76 - 1710912638 ^ 0x87bcfcdd)).intern()));
                String sixthField = cursor.getString(cursor.getColumnIndex(new String(decodeSixthFieldColumn(2049952666 - 595872582 - 73)).intern()));
                String seventhField = cursor.getString(cursor.getColumnIndex(new String(decodeSeventhFieldColumn(-28 - 1499970814 ^ 0xa91c6e61)).intern()));
                String eighthField = cursor.getString(cursor.getColumnIndex(new String(decodeEighthFieldColumn(1616574877 - 79156343 + 104)).intern()));
                // FundData's arguments are positional, so swapping two locals here silently swaps
                // those fields.
                dataList.add(new FundData(firstField, secondField, thirdField, fourthField, fifthField, sixthField, seventhField, eighthField));
            }
        } catch (Exception e) {
            // The finally block still runs before this return, so the cursor and the shared handle
            // are closed on failure too.
            return null;
        } finally {
            // The cursor is closed before the database, because close() shuts the shared handle
            // the cursor reads from.
            if (cursor != null) cursor.close();
            // Closing after every query means the next call pays for reopening the file but never
            // finds a stale handle left by this one.
            close();
        }
        // Holds one FundData per row in the query's order.
        return dataList;
    }
}
