package app.activity.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import com.brilalix.com.db.model.FundData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.lang.reflect.Method;
import java.util.List;

/**
 * The downloaded fund database, searched by keyword. The file, table and column names are the
 * ones FundDatabase builds, called at run time with the seeds its queryFunds and openDatabase pass.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FundDatabaseTest {

    private static String built(Object target, String method, int seed) throws Exception {
        Method m = FundDatabase.class.getDeclaredMethod(method, int.class);
        m.setAccessible(true);
        return new String((char[]) m.invoke(target, seed));
    }

    @Test
    public void findsFundsContainingTheKeywordAndNullWithoutFile() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        FundDatabase funds = FundDatabase.getInstance(app);
        // no downloaded file yet: the open fails and the query answers null
        assertNull(funds.queryFunds("HK01"));

        File file = new File(app.getFilesDir(), built(funds, "decodeDatabaseFileName", 1396479355 - 287988054 + 55));
        String table = built(null, "decodeTableName", (0x1aea0092 ^ 0xa383f4c) - 21);
        // the projection is the list of the columns queryFunds reads
        String columns = built(null, "decodeProjection", -68 - 725864321 ^ 0xb61b2467);
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
        db.execSQL("CREATE TABLE " + table + " (" + columns + ")");
        db.execSQL("INSERT INTO " + table + " VALUES (?,?,?,?,?,?,?,?)", new Object[]{"HK0123", "HK0123", "HK0123", "HK0123", "HK0123", "HK0123", "HK0123", "HK0123"});
        db.execSQL("INSERT INTO " + table + " VALUES (?,?,?,?,?,?,?,?)", new Object[]{"US9", "US9", "US9", "US9", "US9", "US9", "US9", "US9"});
        db.close();

        List<FundData> found = funds.queryFunds("HK01");
        assertEquals(1, found.size());
        assertEquals("HK0123", found.get(0).getEighth());
        assertTrue(funds.queryFunds("JP").isEmpty());
    }
}
