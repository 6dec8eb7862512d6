/*
 * Reads activity records from a local SQLite database through ActivityDbHelper. Each ActivityDao
 * owns one helper built from the given Context, and both queryActivities and hasActivity go
 * through it. close releases that helper's database. The query text, its single bound argument and
 * the table name are each assembled at run time by XOR-combining character codes.
 */
package app.activity.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.brilalix.com.db.model.ActivityDetailData;

import java.util.ArrayList;
import java.util.List;

public class ActivityDao {

    private static final String TAG = "a";

    /**
     * Helper owned by this DAO. Both query methods share it, and only close releases its database.
     */
    private ActivityDbHelper helper;

    public ActivityDao(Context context) {
        helper = new ActivityDbHelper(context);
    }

    /**
     * Closes the helper's open database. A later query opens it again through getReadableDatabase.
     */
    public void close() {
        helper.close();
    }

    /**
     * 返回所有活动
     */
    public List<ActivityDetailData> queryActivities() {
        // The SQL is joined from three character arrays of 14, 15 and 15 characters, 44 in all.
        // Each array fills its slots out of order, and every slot is derived by XOR from a seed
        // constant or from an earlier slot, so changing one slot changes every slot computed from
        // it.
        StringBuffer sb = new StringBuffer();
        char part1[] = new char[14];
        part1[3]=(char) (0xfffff3d8^0xfffff3bd);
        part1[7]=(char) (part1[3]^0x4f);
        part1[11]=(char) (part1[3]^0xa);
        part1[13]=(char) (part1[11]^0x4f);
        part1[6]=(char) (part1[11]^0x4f);
        part1[12]=(char) (part1[6]^0x4d);
        part1[5]=(char) (part1[7]^0x5e);
        part1[0]=(char) (part1[5]^7);
        part1[9]=(char) (part1[11]^9);
        part1[8]=(char) (part1[9]^0x46);
        part1[2]=(char) (part1[3]^9);
        part1[10]=(char) (part1[0]^1);
        part1[4]=(char) (part1[0]^0x10);
        part1[1]=(char) (part1[2]^9);
        String ac = new String(part1).intern();
        sb.append(ac);
        char part2[] = new char[15];
        part2[13]=(char) (0xffffb335^0xffffb37c);
        part2[2]=(char) (part2[13]^0x1d);
        part2[6]=(char) (part2[13]^0x1d);
        part2[12]=(char) (part2[13]^8);
        part2[9]=(char) (part2[12]^5);
        part2[4]=(char) (part2[2]^2);
        part2[3]=(char) (part2[12]^8);
        part2[10]=(char) (part2[6]^0x11);
        part2[1]=(char) (part2[4]^0x15);
        part2[0]=(char) (part2[13]^8);
        part2[7]=(char) (part2[1]^0x1a);
        part2[5]=(char) (part2[13]^0);
        part2[8]=(char) (part2[0]^0x1e);
        part2[11]=(char) (part2[13]^0x1d);
        part2[14]=(char) (part2[9]^8);
        sb.append(new String(part2).intern());
        char part3[] = new char[15];
        part3[3]=(char) (0xffffeb8d^0xffffebe8);
        part3[8]=(char) (part3[3]^4);
        part3[14]=(char) (part3[8]^0x5e);
        part3[1]=(char) (part3[8]^0x16);
        part3[12]=(char) (part3[3]^0x58);
        part3[11]=(char) (part3[8]^0x41);
        part3[2]=(char) (part3[12]^0x55);
        part3[10]=(char) (part3[12]^0x5a);
        part3[5]=(char) (part3[8]^4);
        part3[9]=(char) (part3[3]^0xb);
        part3[7]=(char) (part3[5]^9);
        part3[13]=(char) (part3[11]^0);
        part3[4]=(char) (part3[9]^0x1c);
        part3[6]=(char) (part3[13]^0);
        part3[0]=(char) (part3[12]^0x1d);
        sb.append(new String(part3).intern());
        String sql = sb.toString();
        // Opening the readable database lets SQLiteOpenHelper run onCreate or onUpgrade first if
        // the file is new or older than the helper's version.
        SQLiteDatabase db = helper.getReadableDatabase();
        // This five-character value is the only bound argument, so the SQL text must contain
        // exactly one placeholder for rawQuery to accept it.
        char argChars[] = new char[5];
        argChars[3]=(char) (0xffffb587^0xffffb5cf);
        argChars[0]=(char) (argChars[3]^0x12);
        argChars[2]=(char) (argChars[0]^5);
        argChars[4]=(char) (argChars[0]^0x11);
        argChars[1]=(char) (argChars[0]^0x12);
        Cursor cursor = db.rawQuery(sql, new String[] { new String(argChars).intern() });
        List<ActivityDetailData> data = new ArrayList<ActivityDetailData>();
        // Each row becomes one ActivityDetailData. Column 0 is skipped, and columns 1 to 10 map in
        // order to id, name, description, title, the three icon strings, tc, start date and end
        // date, so the selected column order must match. A query with no rows yields an empty
        // list, not null.
        while (cursor.moveToNext()) {
            ActivityDetailData d = new ActivityDetailData();
            d.setActivityId(cursor.getInt(1));
            d.setActivityName(cursor.getString(2));
            d.setActivityDesc(cursor.getString(3));
            d.setActivityTitle(cursor.getString(4));
            d.setIconNormal(cursor.getString(5));
            d.setIconBig(cursor.getString(6));
            d.setIconLarge(cursor.getString(7));
            d.setTc(cursor.getString(8));
            d.setStartDate(cursor.getString(9));
            d.setEndDate(cursor.getString(10));
            data.add(d);
        }
        
        // The cursor is released only after every row has been read into the list.
        if (cursor != null) {
            cursor.close();
        }
        
        return data;
    }

    /**
     * 检查表是否存在
     * 
     * @return boolean, true-表存在; false-表不存在
     */
    public boolean hasActivity() {
        // The 15-character table name is built the same way and passed to the helper, so this
        // returns true only when that table's check query yields a value above zero. A missing
        // table or a query error gives false.
        char tableChars[] = new char[15];
        tableChars[11]=(char) (0x5539^0x556d);
        tableChars[3]=(char) (tableChars[11]^0x1d);
        tableChars[4]=(char) (tableChars[3]^0x1f);
        tableChars[6]=(char) (tableChars[4]^2);
        tableChars[2]=(char) (tableChars[6]^0);
        tableChars[7]=(char) (tableChars[11]^0xd);
        tableChars[13]=(char) (tableChars[11]^0x1d);
        tableChars[1]=(char) (tableChars[13]^0xa);
        tableChars[0]=(char) (tableChars[2]^0x15);
        tableChars[8]=(char) (tableChars[13]^0x16);
        tableChars[14]=(char) (tableChars[4]^0x1a);
        tableChars[12]=(char) (tableChars[2]^0x15);
        tableChars[9]=(char) (tableChars[12]^5);
        tableChars[10]=(char) (tableChars[11]^0x11);
        tableChars[5]=(char) (tableChars[8]^0x16);
        String tableName = new String(tableChars).intern();
        return helper.tableExists(tableName);
    }

}
