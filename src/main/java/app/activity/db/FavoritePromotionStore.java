/*
 * Stores and reads favorite promotion rows through an ActivityDbHelper. One method deletes rows
 * that match a promotion id and type. Another reads every row from a fixed query into
 * FavoritePromotionData objects, and a third asks the helper whether a table exists. Each SQL text
 * and table name is assembled at call time from char arrays filled by XOR steps. All methods share
 * the single helper made in the constructor, and close releases it.
 */
package app.activity.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.brilalix.com.db.model.FavoritePromotionData;

import java.util.ArrayList;
import java.util.List;

public class FavoritePromotionStore {

    /**
     * The only state the store holds: every method reaches the database through it, and close()
     * hands off to its close().
     */
    private ActivityDbHelper dbHelper;

    public FavoritePromotionStore(Context context) {
        super();
        dbHelper = new ActivityDbHelper(context);
    }

    /**
     * Call this when done with the store; it only delegates to the helper and keeps the same
     * helper reference afterwards.
     */
    public void close() {
        dbHelper.close();
    }

    /**
     * Returns true when the delete removed at least one row, and false when nothing matched. Both
     * arguments are spliced into the where text itself rather than passed as bind values, so their
     * exact characters become part of the SQL.
     */
    public boolean deletePromotion(String promotionId, String type) {
        SQLiteDatabase sqLiteDatabase = dbHelper.getReadableDatabase();

        // Each slot is computed from a slot set earlier, the first from a constant pair, so the
        // order of these lines matters: moving one would read a slot that is still zero.
        char[] charArray = new char[6];
        charArray[1] = (char) (0x38b8 ^ 0x38c1);
        charArray[0] = (char) (charArray[1] ^ 0xd);
        charArray[3] = (char) (charArray[0] ^ 0x11);
        charArray[5] = (char) (charArray[3] ^ 0x42);
        charArray[4] = (char) (charArray[1] ^ 0x44);
        charArray[2] = (char) (charArray[1] ^ 9);
        // intern() returns the pooled String with the same contents; this piece goes before
        // promotionId in the clause.
        String wherePrefix = new String(charArray).intern();
        char[] charArray2 = new char[20];
        charArray2[11] = (char) (0xffffa603 ^ 0xffffa677);
        charArray2[1] = (char) (charArray2[11] ^ 0x54);
        charArray2[15] = (char) (charArray2[11] ^ 0x2b);
        charArray2[19] = (char) (charArray2[1] ^ 7);
        charArray2[4] = (char) (charArray2[11] ^ 0x10);
        charArray2[10] = (char) (charArray2[19] ^ 0x48);
        charArray2[6] = (char) (charArray2[19] ^ 0x57);
        charArray2[13] = (char) (charArray2[15] ^ 0x30);
        charArray2[3] = (char) (charArray2[11] ^ 0x1a);
        charArray2[9] = (char) (charArray2[10] ^ 2);
        charArray2[16] = (char) (charArray2[3] ^ 7);
        charArray2[8] = (char) (charArray2[9] ^ 2);
        charArray2[5] = (char) (charArray2[13] ^ 0x4f);
        charArray2[14] = (char) (charArray2[13] ^ 1);
        charArray2[7] = (char) (charArray2[6] ^ 2);
        charArray2[12] = (char) (charArray2[11] ^ 0x1d);
        charArray2[17] = (char) (charArray2[12] ^ 0xd);
        charArray2[2] = (char) (charArray2[8] ^ 0xe);
        charArray2[0] = (char) (charArray2[8] ^ 0x48);
        charArray2[18] = (char) (charArray2[6] ^ 0x4d);
        // This 20-char piece sits between promotionId and type in the clause.
        String where = new String(charArray2).intern();
        // A single char closes the clause after type.
        char[] charArray3 = {(char) (0x611f ^ 0x6138)};
        // For example, with promotionId "P1" and type "T" the clause is wherePrefix + "P1" + where
        // + "T" + the closing char, with neither value escaped.
        String whereClause = wherePrefix + promotionId + where + type + new String(charArray3).intern();
        char[] charArray4 = new char[18];
        charArray4[12] = (char) (0x41cf ^ 0x41a2);
        charArray4[1] = (char) (charArray4[12] ^ 0xc);
        charArray4[14] = (char) (charArray4[1] ^ 0x15);
        charArray4[3] = (char) (charArray4[12] ^ 2);
        charArray4[2] = (char) (charArray4[14] ^ 2);
        charArray4[15] = (char) (charArray4[14] ^ 0x1d);
        charArray4[17] = (char) (charArray4[1] ^ 0xf);
        charArray4[7] = (char) (charArray4[3] ^ 0xa);
        charArray4[13] = (char) (charArray4[17] ^ 1);
        charArray4[11] = (char) (charArray4[12] ^ 2);
        charArray4[8] = (char) (charArray4[13] ^ 0x30);
        charArray4[16] = (char) (charArray4[13] ^ 0);
        charArray4[10] = (char) (charArray4[3] ^ 0x1d);
        charArray4[6] = (char) (charArray4[14] ^ 0);
        charArray4[5] = (char) (charArray4[12] ^ 4);
        charArray4[4] = (char) (charArray4[10] ^ 0);
        charArray4[9] = (char) (charArray4[6] ^ 4);
        charArray4[0] = (char) (charArray4[13] ^ 9);
        // The table name passed to delete, rebuilt on every call.
        String table = new String(charArray4).intern();
        // whereArgs is null because the values are already inside whereClause; delete returns the
        // count of affected rows.
        return sqLiteDatabase.delete(table, whereClause, null) > 0;
    }

    /**
     * Returns a new list that is empty when the query yields no rows; it never returns null.
     */
    public List<FavoritePromotionData> loadPromotions() {

        // The query text is three built pieces joined in this order, and the column positions read
        // below depend on the select list they form.
        StringBuffer stringBuffer = new StringBuffer();

        char[] charArray = new char[14];
        charArray[7] = (char) (0x1453 ^ 0x1479);
        charArray[6] = (char) (charArray[7] ^ 0xa);
        charArray[8] = (char) (charArray[7] ^ 0xa);
        charArray[12] = (char) (charArray[7] ^ 0x47);
        charArray[0] = (char) (charArray[8] ^ 0x53);
        charArray[11] = (char) (charArray[6] ^ 0x4f);
        charArray[10] = (char) (charArray[12] ^ 0x1f);
        charArray[9] = (char) (charArray[6] ^ 0x46);
        charArray[2] = (char) (charArray[8] ^ 0x4c);
        charArray[4] = (char) (charArray[6] ^ 0x43);
        charArray[3] = (char) (charArray[9] ^ 3);
        charArray[13] = (char) (charArray[0] ^ 0x53);
        charArray[1] = (char) (charArray[8] ^ 0x45);
        charArray[5] = (char) (charArray[13] ^ 0x54);
        String substring2 = new String(charArray).intern();
        stringBuffer.append(substring2);
        char[] charArray2 = new char[18];
        charArray2[6] = (char) (0xfffff852 ^ 0xfffff826);
        charArray2[1] = (char) (charArray2[6] ^ 0x15);
        charArray2[14] = (char) (charArray2[1] ^ 0x15);
        charArray2[10] = (char) (charArray2[6] ^ 6);
        charArray2[9] = (char) (charArray2[10] ^ 2);
        charArray2[16] = (char) (charArray2[6] ^ 0x1b);
        charArray2[0] = (char) (charArray2[16] ^ 9);
        charArray2[4] = (char) (charArray2[1] ^ 0x13);
        charArray2[8] = (char) (charArray2[1] ^ 0x3e);
        charArray2[2] = (char) (charArray2[14] ^ 2);
        charArray2[12] = (char) (charArray2[10] ^ 0x1f);
        charArray2[5] = (char) (charArray2[10] ^ 0x1b);
        charArray2[7] = (char) (charArray2[0] ^ 3);
        charArray2[3] = (char) (charArray2[14] ^ 0x1b);
        charArray2[11] = (char) (charArray2[3] ^ 0);
        charArray2[13] = (char) (charArray2[6] ^ 0x1b);
        charArray2[15] = (char) (charArray2[7] ^ 0xc);
        charArray2[17] = (char) (charArray2[8] ^ 0x31);
        String substring3 = new String(charArray2).intern();
        stringBuffer.append(substring3);
        char[] charArray3 = new char[18];
        charArray3[2] = (char) (0x58a2 ^ 0x58d0);
        charArray3[6] = (char) (charArray3[2] ^ 0x52);
        charArray3[8] = (char) (charArray3[2] ^ 0xb);
        charArray3[14] = (char) (charArray3[8] ^ 0x1d);
        charArray3[3] = (char) (charArray3[8] ^ 0x1d);
        charArray3[5] = (char) (charArray3[14] ^ 0x16);
        charArray3[4] = (char) (charArray3[6] ^ 0x45);
        charArray3[16] = (char) (charArray3[14] ^ 0x17);
        charArray3[10] = (char) (charArray3[4] ^ 0x3a);
        charArray3[15] = (char) (charArray3[2] ^ 0x17);
        charArray3[1] = (char) (charArray3[6] ^ 0x4f);
        charArray3[11] = (char) (charArray3[6] ^ 0x49);
        charArray3[12] = (char) (charArray3[8] ^ 0x1d);
        charArray3[7] = (char) (charArray3[1] ^ 0xd);
        charArray3[0] = (char) (charArray3[1] ^ 0x4f);
        charArray3[17] = (char) (charArray3[6] ^ 0x43);
        charArray3[9] = (char) (charArray3[17] ^ 0x43);
        charArray3[13] = (char) (charArray3[0] ^ 0);
        String substring4 = new String(charArray3).intern();
        stringBuffer.append(substring4);

        SQLiteDatabase sqLiteDatabase = dbHelper.getReadableDatabase();
        // No bind values are passed, so the built query text alone decides which rows come back.
        Cursor cursor = sqLiteDatabase.rawQuery(stringBuffer.toString(), new String[]{});
        int rowCount = cursor.getCount();
        List<FavoritePromotionData> list = new ArrayList<>();
        // With zero rows, moveToFirst is skipped and the loop never runs.
        if (rowCount != 0) {
            cursor.moveToFirst();
            for (int i = 0; i < rowCount; i++) {
                // Column 0 is not read; columns 1 to 3 fill promotion id, type and expiry in that
                // order, so any change to the select list must keep these positions.
                String promotionID = cursor.getString(1);
                String type = cursor.getString(2);
                String expireDate = cursor.getString(3);

                FavoritePromotionData data = new FavoritePromotionData();
                data.setPromotionID(promotionID);
                data.setType(type);
                data.setExpireDate(expireDate);

                list.add(data);
                // The loop is bounded by the count taken before iterating, not by moveToNext's
                // result, so each pass reads exactly one row.
                cursor.moveToNext();
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        return list;
    }

    /**
     * Returns dbHelper.tableExists for the name built below; nothing in this method deletes or
     * changes rows.
     */
    public boolean clearPromotions() {
        // The same dependent XOR scheme as above: each slot derives from one set earlier, starting
        // from the constant pair.
        char[] charArray = new char[18];
        charArray[3] = (char) (0xffffd089 ^ 0xffffd0e6);
        charArray[1] = (char) (charArray[3] ^ 0xe);
        charArray[10] = (char) (charArray[3] ^ 0x1d);
        charArray[6] = (char) (charArray[10] ^ 6);
        charArray[15] = (char) (charArray[1] ^ 8);
        charArray[13] = (char) (charArray[15] ^ 6);
        charArray[2] = (char) (charArray[15] ^ 0x1f);
        charArray[14] = (char) (charArray[13] ^ 0x1b);
        charArray[8] = (char) (charArray[1] ^ 0x3e);
        charArray[0] = (char) (charArray[2] ^ 0x10);
        charArray[4] = (char) (charArray[8] ^ 0x2d);
        charArray[16] = (char) (charArray[3] ^ 0);
        charArray[12] = (char) (charArray[13] ^ 2);
        charArray[17] = (char) (charArray[6] ^ 0x1a);
        charArray[9] = (char) (charArray[6] ^ 4);
        charArray[5] = (char) (charArray[17] ^ 7);
        charArray[7] = (char) (charArray[5] ^ 0xc);
        charArray[11] = (char) (charArray[3] ^ 0);
        return dbHelper.tableExists(new String(charArray).intern());
    }
}
