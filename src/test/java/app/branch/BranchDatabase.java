package app.branch;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteDatabase;

import com.brilalix.com.utils.ActionHelper;
import com.brilalix.com.utils.AppLog;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.activity.db.BranchRepository;

/**
 * Stands in for the downloaded branch database (the file BranchRepository opens). Its tables and
 * columns are hidden in the app's queries, so the file is grown at run time from the app's own
 * code: each query BranchRepository runs reports (in its error log) the table or column it lacks,
 * and ColumnLog notes the columns its readers ask the cursor for. Nothing is printed. The rows
 * are one per "world" value: every column of every table holds that value, so branch 11 has
 * feature 11, district 11, coordinates (11, 11) and the name "11".
 */
public class BranchDatabase {
    private static final Pattern TABLE = Pattern.compile("no such table: ([\\w.]+)");
    private static final Pattern COLUMN = Pattern.compile("no such column: ([\\w.]+)");

    /** The column names a cursor was asked for and doesn't have. */
    @Implements(SQLiteCursor.class)
    public static class ColumnLog {
        static final Set<String> missing = new LinkedHashSet<>();
        @RealObject
        private SQLiteCursor real;

        @Implementation
        protected int getColumnIndex(String name) {
            int index = reflector(CursorReflector.class, real).getColumnIndex(name);
            if (index < 0) {
                missing.add(name);
            }
            return index;
        }
    }

    @ForType(SQLiteCursor.class)
    interface CursorReflector {
        @Direct
        int getColumnIndex(String name);
    }

    private final SQLiteDatabase db;
    private final List<String> tables = new ArrayList<>();

    private BranchDatabase(SQLiteDatabase db) {
        this.db = db;
    }

    /** Writes the branch database where the app reads it, with one row set per world value. */
    public static void build(Context context, int... worlds) throws Exception {
        File file = new File(ActionHelper.getInstance().getInternalFilePath(context));
        file.delete();
        file.getParentFile().mkdirs();
        AppLog.setEnabled(true);
        BranchRepository.setContext(context);
        final BranchRepository repository = BranchRepository.getInstance();
        BranchDatabase builder = new BranchDatabase(SQLiteDatabase.openOrCreateDatabase(file, null));
        for (int round = 0; round < 2; round++) {
            builder.grow(() -> repository.findBranches("").size());
            builder.grow(() -> repository.findBranches("1").size());
            builder.grow(() -> repository.findBranchesByValues(Collections.singletonList("1")).size());
            builder.grow(() -> repository.loadAllRegions().size());
            builder.grow(() -> repository.loadFeatureCatalog().size());
            builder.grow(() -> repository.findBranches("").isEmpty() ? 0 : repository.findBranches("").get(0).getFeatureList().size());
        }
        for (String table : builder.tables) {
            List<String> columns = builder.columns(table);
            builder.exec("DELETE FROM \"" + table + "\"");
            for (int world : worlds) {
                StringBuilder names = new StringBuilder();
                StringBuilder values = new StringBuilder();
                for (String column : columns) {
                    names.append(names.length() > 0 ? "," : "").append('"').append(column).append('"');
                    values.append(values.length() > 0 ? "," : "").append(world);
                }
                builder.exec("INSERT INTO \"" + table + "\" (" + names + ") VALUES (" + values + ")");
            }
        }
        builder.db.close();
        ShadowLog.clear();
    }

    /** Runs one of the app's queries and adds what it lacks until it runs clean. */
    private void grow(Callable<Integer> query) throws Exception {
        for (int step = 0; step < 100; step++) {
            ShadowLog.clear();
            ColumnLog.missing.clear();
            query.call();
            StringBuilder log = new StringBuilder();
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("b")) {
                log.append(item.msg).append('\n');
            }
            Matcher table = TABLE.matcher(log);
            Matcher column = COLUMN.matcher(log);
            if (table.find()) {
                exec("CREATE TABLE \"" + table.group(1) + "\" (stand_in NUMERIC)");
                exec("INSERT INTO \"" + table.group(1) + "\" (stand_in) VALUES (1)");
                tables.add(table.group(1));
            } else if (column.find()) {
                String name = column.group(1);
                // a qualified name may be any table's (aliases are the query's); plain: the first's
                addEverywhere(name.substring(name.indexOf('.') + 1), !name.contains("."));
            } else if (!ColumnLog.missing.isEmpty()) {
                addEverywhere(ColumnLog.missing.iterator().next(), false);
            } else {
                return;
            }
        }
        throw new AssertionError("the stand-in branch database did not settle");
    }

    private void addEverywhere(String column, boolean firstOnly) {
        for (String table : tables) {
            if (!columns(table).contains(column.toLowerCase(Locale.ROOT))) {
                exec("ALTER TABLE \"" + table + "\" ADD COLUMN \"" + column + "\" NUMERIC");
                exec("UPDATE \"" + table + "\" SET \"" + column + "\" = 1");
                if (firstOnly) {
                    return;
                }
            }
        }
    }

    private List<String> columns(String table) {
        List<String> names = new ArrayList<>();
        try (Cursor c = db.rawQuery("PRAGMA table_info(\"" + table + "\")", null)) {
            while (c.moveToNext()) {
                names.add(c.getString(1).toLowerCase(Locale.ROOT));
            }
        }
        return names;
    }

    /** Runs a statement; a failure reports no SQL (it carries the app's hidden names). */
    private void exec(String sql) {
        try {
            db.execSQL(sql);
        } catch (RuntimeException e) {
            throw new AssertionError("a stand-in branch database step failed");
        }
    }
}
