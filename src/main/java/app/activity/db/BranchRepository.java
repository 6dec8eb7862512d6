/*
 * Reads branch, feature and region rows from one SQLite file and turns each row into a BranchData,
 * FeatureData or RegionData object. All methods share one static handle. openDatabase opens it
 * lazily at a path derived from the context given to setContext, and each query method calls
 * closeDatabase in its finally block, which closes the handle only while autoClose is true. Query
 * methods build their SQL text from char arrays, bind caller values through rawQuery, map the
 * rows, and return either a non-empty list or a fresh empty list, logging any exception. Branch
 * rows go through readBranch, which runs a nested feature query per row on the same handle with
 * autoClose suspended. queryBranches and searchBranches compose WHERE text from a key/value map
 * (searchBranches also adds a keyword group and a region id list), and the plural finders loop
 * over word lists and concatenate the results.
 */
package app.activity.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import com.brilalix.com.db.model.BranchData;
import com.brilalix.com.db.model.FeatureData;
import com.brilalix.com.db.model.RegionData;
import com.brilalix.com.utils.ActionHelper;
import com.brilalix.com.utils.AppLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * All members that hold state are static, so every instance, including the one from getInstance,
 * works on the same handle, context and autoClose flag. The instance methods read and write that
 * static state directly.
 */
public class BranchRepository {
 
	/**
	 * This one-letter tag is passed to AppLog.error in every catch block, so all failures from
	 * this class are logged under it.
	 */
	private static final String TAG = "b";
 
    /**
     * Created on the first getInstance call and never replaced. It carries no state of its own,
     * because every field it uses is static.
     */
    private static BranchRepository instance = null;
    /**
     * Read only by getDatabasePath. It must be set through setContext before the first
     * openDatabase, because the file path is derived from it.
     */
    private static Context context;
    /**
     * The one handle shared by every query, including the nested feature lookup that readBranch
     * runs while an outer cursor is still open. A null or closed handle makes the next
     * openDatabase open a new one.
     */
    private static SQLiteDatabase database;   
    
    /**
     * While true, the closeDatabase at the end of each query closes the shared handle. readBranch
     * clears it around its nested feature query so the outer query's handle survives, then
     * restores the previous value.
     */
    private static boolean autoClose = true;

    /**
     * The constructor is private, so getInstance is the only way to get an instance. The static
     * methods need no instance at all.
     */
    private BranchRepository() {
    }

	/**
	 * Called only when openDatabase has to open a new handle. A context changed after that point
	 * has no effect until the handle is closed and reopened.
	 */
	private static String getDatabasePath() {
		return ActionHelper.getInstance().getInternalFilePath(context);
    }

    /**
     * Synchronized on the class, so two threads making the first call together still end up with
     * one instance. The lock covers only this method, not the other static members.
     */
    public static synchronized BranchRepository getInstance() {

        // Lazy initialization
        if (instance == null) {
            instance = new BranchRepository();
        }

        return instance;
    }

    /**
     * Overwrites any earlier context for every caller. Only the path of the next newly opened
     * handle is affected; a handle that is already open stays in use.
     */
    public static void setContext(Context context) {
		BranchRepository.context = context;
	}


	/**
	 * Returns the cached handle while it is open. Otherwise it opens the file with
	 * NO_LOCALIZED_COLLATORS as the only flag. Because OPEN_READWRITE is zero and
	 * CREATE_IF_NECESSARY is absent, the file is opened read-write and must already exist; if it
	 * does not, SQLiteException reaches the caller, and every query method here catches it.
	 */
	public static SQLiteDatabase openDatabase() throws SQLiteException {
    	
    	// The isOpen check also covers a handle that some other code path closed without clearing
    	// the field.
    	if (database == null || !database.isOpen()) {
    		String path = getDatabasePath();
    		// NO_LOCALIZED_COLLATORS tells Android to skip setting up the locale-based collator
    		// for this connection.
    		database = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
		}     	        
        
        return database;
    }

    /**
     * close database if autocolse set true
     */
    public static void closeDatabase() {    	
    	// Does nothing while autoClose is false, which leaves the handle open for the next
    	// openDatabase and for any cursor still reading from it.
    	if (database != null && autoClose) {
    		try {
    			// Closing a handle that still has a live cursor would invalidate that cursor. This
    			// is why readBranch holds autoClose off during its nested query.
    			database.close();
    			// The field is cleared only after close returns normally. If close throws, the old
    			// reference stays, and openDatabase then relies on isOpen to decide whether to
    			// reopen.
    			database = null;
			} catch (Exception e) {
				AppLog.error(TAG, Log.getStackTraceString(e));
			}    		
		}
    }
    
    /**
     * 
     * @param autoClose default value is true
     */
    public void setAutoClose(boolean autoClose) {
    	// An instance method writing a static field, so the new value applies to every caller, not
    	// just this instance. readBranch saves and restores whatever value is set here.
    	BranchRepository.autoClose = autoClose;
    }
    
	/**
	 * Load feature list by branch
	 */
	public List<FeatureData> loadFeaturesByCode(String branchCode) {
	
		// The query text is assembled in this array. Each element is derived by XOR from a
		// constant or from an element set earlier, so these statements must keep their order.
		// rawQuery below binds exactly one argument, so the text has to contain exactly one
		// placeholder.
		char[] sqlChars = new char[174];
		sqlChars[157] = (char) (0x4d1a ^ 0x4d75);
		sqlChars[30] = (char) (sqlChars[157] ^ 0x43);
		sqlChars[21] = (char) (sqlChars[30] ^ 0x4a);
		sqlChars[84] = (char) (sqlChars[21] ^ 3);
		sqlChars[105] = (char) (sqlChars[84] ^ 0x4b);
		sqlChars[144] = (char) (sqlChars[30] ^ 0x4e);
		sqlChars[32] = (char) (sqlChars[144] ^ 4);
		sqlChars[50] = (char) (sqlChars[157] ^ 0x30);
		sqlChars[10] = (char) (sqlChars[30] ^ 0x48);
		sqlChars[19] = (char) (sqlChars[84] ^ 0x49);
		sqlChars[43] = (char) (sqlChars[30] ^ 0xc);
		sqlChars[133] = (char) (sqlChars[105] ^ 0xe);
		sqlChars[22] = (char) (sqlChars[84] ^ 0x4b);
		sqlChars[85] = (char) (sqlChars[157] ^ 0x4f);
		sqlChars[104] = (char) (sqlChars[43] ^ 0x46);
		sqlChars[145] = (char) (sqlChars[10] ^ 0x1d);
		sqlChars[78] = (char) (sqlChars[145] ^ 0x1f);
		sqlChars[17] = (char) (sqlChars[78] ^ 2);
		sqlChars[167] = (char) (sqlChars[145] ^ 0x22);
		sqlChars[136] = (char) (sqlChars[84] ^ 0x5a);
		sqlChars[34] = (char) (sqlChars[167] ^ 0x35);
		sqlChars[130] = (char) (sqlChars[136] ^ 0x60);
		sqlChars[60] = (char) (sqlChars[133] ^ 0x62);
		sqlChars[158] = (char) (sqlChars[50] ^ 0x2d);
		sqlChars[142] = (char) (sqlChars[17] ^ 0x16);
		sqlChars[135] = (char) (sqlChars[104] ^ 0x46);
		sqlChars[13] = (char) (sqlChars[158] ^ 0x14);
		sqlChars[68] = (char) (sqlChars[43] ^ 0x41);
		sqlChars[65] = (char) (sqlChars[135] ^ 0x48);
		sqlChars[165] = (char) (sqlChars[145] ^ 0x1f);
		sqlChars[70] = (char) (sqlChars[43] ^ 0x55);
		sqlChars[109] = (char) (sqlChars[144] ^ 0x14);
		sqlChars[166] = (char) (sqlChars[109] ^ 0x58);
		sqlChars[77] = (char) (sqlChars[133] ^ 0);
		sqlChars[71] = (char) (sqlChars[50] ^ 0x2d);
		sqlChars[159] = (char) (sqlChars[13] ^ 2);
		sqlChars[15] = (char) (sqlChars[104] ^ 5);
		sqlChars[123] = (char) (sqlChars[30] ^ 2);
		sqlChars[116] = (char) (sqlChars[34] ^ 0x4e);
		sqlChars[127] = (char) (sqlChars[142] ^ 0x1c);
		sqlChars[57] = (char) (sqlChars[116] ^ 0x4f);
		sqlChars[45] = (char) (sqlChars[157] ^ 0x41);
		sqlChars[76] = (char) (sqlChars[45] ^ 2);
		sqlChars[14] = (char) (sqlChars[158] ^ 0x5c);
		sqlChars[100] = (char) (sqlChars[10] ^ 0x44);
		sqlChars[131] = (char) (sqlChars[145] ^ 0x10);
		sqlChars[91] = (char) (sqlChars[167] ^ 0x29);
		sqlChars[74] = (char) (sqlChars[15] ^ 1);
		sqlChars[115] = (char) (sqlChars[100] ^ 0x44);
		sqlChars[169] = (char) (sqlChars[136] ^ 0x4d);
		sqlChars[40] = (char) (sqlChars[76] ^ 0x44);
		sqlChars[79] = (char) (sqlChars[14] ^ 0x4b);
		sqlChars[24] = (char) (sqlChars[159] ^ 5);
		sqlChars[101] = (char) (sqlChars[85] ^ 0x1d);
		sqlChars[107] = (char) (sqlChars[65] ^ 0xd);
		sqlChars[171] = (char) (sqlChars[76] ^ 0x49);
		sqlChars[64] = (char) (sqlChars[85] ^ 0x43);
		sqlChars[59] = (char) (sqlChars[142] ^ 0x52);
		sqlChars[102] = (char) (sqlChars[22] ^ 0xe);
		sqlChars[119] = (char) (sqlChars[59] ^ 0x44);
		sqlChars[88] = (char) (sqlChars[145] ^ 0xe);
		sqlChars[124] = (char) (sqlChars[131] ^ 0xb);
		sqlChars[5] = (char) (sqlChars[102] ^ 0x54);
		sqlChars[156] = (char) (sqlChars[79] ^ 0x3a);
		sqlChars[73] = (char) (sqlChars[30] ^ 0xc);
		sqlChars[58] = (char) (sqlChars[77] ^ 0x4d);
		sqlChars[96] = (char) (sqlChars[74] ^ 1);
		sqlChars[41] = (char) (sqlChars[64] ^ 0x17);
		sqlChars[172] = (char) (sqlChars[158] ^ 0);
		sqlChars[25] = (char) (sqlChars[136] ^ 0x52);
		sqlChars[141] = (char) (sqlChars[77] ^ 0x45);
		sqlChars[87] = (char) (sqlChars[127] ^ 0x4e);
		sqlChars[128] = (char) (sqlChars[158] ^ 0x11);
		sqlChars[162] = (char) (sqlChars[59] ^ 0xc);
		sqlChars[11] = (char) (sqlChars[109] ^ 0x5a);
		sqlChars[137] = (char) (sqlChars[85] ^ 0);
		sqlChars[28] = (char) (sqlChars[137] ^ 0x45);
		sqlChars[83] = (char) (sqlChars[14] ^ 0x5c);
		sqlChars[1] = (char) (sqlChars[169] ^ 0x17);
		sqlChars[132] = (char) (sqlChars[68] ^ 5);
		sqlChars[63] = (char) (sqlChars[102] ^ 0x4e);
		sqlChars[113] = (char) (sqlChars[145] ^ 0x26);
		sqlChars[61] = (char) (sqlChars[34] ^ 0x1c);
		sqlChars[138] = (char) (sqlChars[128] ^ 0xc);
		sqlChars[140] = (char) (sqlChars[169] ^ 0x16);
		sqlChars[164] = (char) (sqlChars[88] ^ 0x15);
		sqlChars[114] = (char) (sqlChars[13] ^ 0xf);
		sqlChars[99] = (char) (sqlChars[40] ^ 0xd);
		sqlChars[69] = (char) (sqlChars[130] ^ 0x2b);
		sqlChars[98] = (char) (sqlChars[124] ^ 6);
		sqlChars[18] = (char) (sqlChars[124] ^ 7);
		sqlChars[38] = (char) (sqlChars[74] ^ 0x3d);
		sqlChars[94] = (char) (sqlChars[165] ^ 0);
		sqlChars[48] = (char) (sqlChars[137] ^ 0x4d);
		sqlChars[67] = (char) (sqlChars[100] ^ 0x45);
		sqlChars[118] = (char) (sqlChars[157] ^ 1);
		sqlChars[55] = (char) (sqlChars[169] ^ 0x14);
		sqlChars[29] = (char) (sqlChars[83] ^ 0x1c);
		sqlChars[6] = (char) (sqlChars[41] ^ 0x54);
		sqlChars[7] = (char) (sqlChars[96] ^ 5);
		sqlChars[26] = (char) (sqlChars[119] ^ 1);
		sqlChars[56] = (char) (sqlChars[78] ^ 0x14);
		sqlChars[154] = (char) (sqlChars[56] ^ 0x13);
		sqlChars[2] = (char) (sqlChars[115] ^ 8);
		sqlChars[92] = (char) (sqlChars[94] ^ 3);
		sqlChars[93] = (char) (sqlChars[164] ^ 0x42);
		sqlChars[33] = (char) (sqlChars[28] ^ 0x4b);
		sqlChars[39] = (char) (sqlChars[167] ^ 0x21);
		sqlChars[44] = (char) (sqlChars[130] ^ 0x39);
		sqlChars[150] = (char) (sqlChars[142] ^ 0x1b);
		sqlChars[139] = (char) (sqlChars[68] ^ 0x13);
		sqlChars[148] = (char) (sqlChars[132] ^ 0x4a);
		sqlChars[62] = (char) (sqlChars[127] ^ 0xf);
		sqlChars[146] = (char) (sqlChars[135] ^ 0);
		sqlChars[37] = (char) (sqlChars[30] ^ 0x49);
		sqlChars[160] = (char) (sqlChars[61] ^ 0x17);
		sqlChars[110] = (char) (sqlChars[127] ^ 7);
		sqlChars[49] = (char) (sqlChars[26] ^ 0);
		sqlChars[82] = (char) (sqlChars[33] ^ 0x5b);
		sqlChars[23] = (char) (sqlChars[104] ^ 8);
		sqlChars[66] = (char) (sqlChars[7] ^ 0x20);
		sqlChars[134] = (char) (sqlChars[150] ^ 0x54);
		sqlChars[153] = (char) (sqlChars[141] ^ 9);
		sqlChars[95] = (char) (sqlChars[172] ^ 0x5c);
		sqlChars[97] = (char) (sqlChars[79] ^ 0xa);
		sqlChars[54] = (char) (sqlChars[48] ^ 0x4d);
		sqlChars[151] = (char) (sqlChars[23] ^ 0x1d);
		sqlChars[3] = (char) (sqlChars[160] ^ 0);
		sqlChars[16] = (char) (sqlChars[133] ^ 0x4f);
		sqlChars[161] = (char) (sqlChars[105] ^ 0x5c);
		sqlChars[126] = (char) (sqlChars[132] ^ 5);
		sqlChars[173] = (char) (sqlChars[58] ^ 0x30);
		sqlChars[155] = (char) (sqlChars[61] ^ 0xb);
		sqlChars[129] = (char) (sqlChars[98] ^ 0xc);
		sqlChars[168] = (char) (sqlChars[15] ^ 0xc);
		sqlChars[147] = (char) (sqlChars[155] ^ 0x1f);
		sqlChars[163] = (char) (sqlChars[119] ^ 0x44);
		sqlChars[89] = (char) (sqlChars[171] ^ 0xd);
		sqlChars[51] = (char) (sqlChars[126] ^ 0x1b);
		sqlChars[125] = (char) (sqlChars[67] ^ 0x17);
		sqlChars[8] = (char) (sqlChars[83] ^ 0x5c);
		sqlChars[143] = (char) (sqlChars[62] ^ 0x41);
		sqlChars[47] = (char) (sqlChars[141] ^ 4);
		sqlChars[0] = (char) (sqlChars[98] ^ 0x17);
		sqlChars[86] = (char) (sqlChars[6] ^ 0x46);
		sqlChars[20] = (char) (sqlChars[26] ^ 0x45);
		sqlChars[149] = (char) (sqlChars[38] ^ 0x3b);
		sqlChars[53] = (char) (sqlChars[87] ^ 0x53);
		sqlChars[72] = (char) (sqlChars[160] ^ 0);
		sqlChars[108] = (char) (sqlChars[15] ^ 0x11);
		sqlChars[170] = (char) (sqlChars[163] ^ 0x44);
		sqlChars[103] = (char) (sqlChars[24] ^ 3);
		sqlChars[117] = (char) (sqlChars[105] ^ 0x4f);
		sqlChars[31] = (char) (sqlChars[8] ^ 0xe);
		sqlChars[80] = (char) (sqlChars[29] ^ 0xf);
		sqlChars[120] = (char) (sqlChars[156] ^ 0x7f);
		sqlChars[27] = (char) (sqlChars[13] ^ 0x39);
		sqlChars[152] = (char) (sqlChars[136] ^ 0x4f);
		sqlChars[36] = (char) (sqlChars[114] ^ 4);
		sqlChars[81] = (char) (sqlChars[135] ^ 0x54);
		sqlChars[106] = (char) (sqlChars[145] ^ 0xa);
		sqlChars[42] = (char) (sqlChars[19] ^ 0);
		sqlChars[46] = (char) (sqlChars[145] ^ 0x17);
		sqlChars[111] = (char) (sqlChars[57] ^ 0xc);
		sqlChars[12] = (char) (sqlChars[79] ^ 0x45);
		sqlChars[90] = (char) (sqlChars[135] ^ 0x45);
		sqlChars[35] = (char) (sqlChars[148] ^ 0x4f);
		sqlChars[75] = (char) (sqlChars[29] ^ 8);
		sqlChars[52] = (char) (sqlChars[158] ^ 0x1a);
		sqlChars[9] = (char) (sqlChars[80] ^ 8);
		sqlChars[121] = (char) (sqlChars[136] ^ 0x5d);
		sqlChars[122] = (char) (sqlChars[97] ^ 9);
		sqlChars[112] = (char) (sqlChars[122] ^ 3);
		sqlChars[4] = (char) (sqlChars[102] ^ 0x43);
		// The whole array becomes the text, so every one of the 174 slots has to be assigned
		// above. intern returns the pooled copy, so repeated calls share one String instance.
		String sql = new String(sqlChars).intern();
		
		// Declared outside the try so the finally block can close the cursor even when the query
		// or a row read throws.
		Cursor c = null;
		List<FeatureData> featureList = null;
		
		try {
			// Opens or reuses the shared handle. When readBranch is the caller, this is the same
			// handle the outer branch cursor is still reading from.
			SQLiteDatabase db = BranchRepository.openDatabase();
			// branchCode is passed as a bind value rather than spliced into the text. A null code
			// makes the bind step throw, which ends in the catch and an empty list; readBranch
			// always passes a non-null string such as "42".
			c = db.rawQuery(sql, new String[] {branchCode});
			if (c != null) {
				// getCount runs the query to count its rows, so the list is sized once up front.
				featureList = new ArrayList<FeatureData>(c.getCount());

				// moveToFirst returns false when there are no rows. The list then stays empty, and
				// the method falls through to return a fresh empty list.
				if (c.moveToFirst()) {
					do {
						FeatureData featureData = new FeatureData();
						// The two-char column name is rebuilt and interned for every row.
						// getColumnIndex returns -1 for a missing column, and getInt cannot read
						// index -1, so a missing column throws into the catch below.
						char[] idChars = new char[2];
						idChars[1] = (char) (0x5111 ^ 0x5175);
						idChars[0] = (char) (idChars[1] ^ 0xd);
						featureData.setId(c.getInt(c.getColumnIndex(new String(idChars).intern())));
						// The code column is looked up by name the same way and read as a string.
						// getString gives null for an SQL NULL value.
						char[] codeChars = new char[4];
						codeChars[3] = (char) (0x4693 ^ 0x46f6);
						codeChars[0] = (char) (codeChars[3] ^ 6);
						codeChars[2] = (char) (codeChars[0] ^ 7);
						codeChars[1] = (char) (codeChars[0] ^ 0xc);
						featureData.setCode(c.getString(c.getColumnIndex(new String(codeChars).intern())));
						// The three name columns below follow the same lookup pattern, each going
						// to its own setter. An SQL NULL in any of them leaves that field null
						// instead of failing.
						char[] nameEnChars = new char[7];
						nameEnChars[0] = (char) (0x62d8 ^ 0x62b6);
						nameEnChars[1] = (char) (nameEnChars[0] ^ 0xf);
						nameEnChars[4] = (char) (nameEnChars[0] ^ 0x31);
						nameEnChars[5] = (char) (nameEnChars[1] ^ 4);
						nameEnChars[6] = (char) (nameEnChars[0] ^ 0);
						nameEnChars[2] = (char) (nameEnChars[1] ^ 0xc);
						nameEnChars[3] = (char) (nameEnChars[1] ^ 4);
						featureData.setNameEn(c.getString(c.getColumnIndex(new String(nameEnChars).intern())));
						// The name array is eight chars here and seven for the previous name, so
						// the three column names are not interchangeable.
						char[] nameZhtChars = new char[8];
						nameZhtChars[1] = (char) (0x741 ^ 0x720);
						nameZhtChars[3] = (char) (nameZhtChars[1] ^ 4);
						nameZhtChars[7] = (char) (nameZhtChars[1] ^ 0x15);
						nameZhtChars[5] = (char) (nameZhtChars[1] ^ 0x1b);
						nameZhtChars[2] = (char) (nameZhtChars[5] ^ 0x17);
						nameZhtChars[6] = (char) (nameZhtChars[2] ^ 5);
						nameZhtChars[4] = (char) (nameZhtChars[5] ^ 0x25);
						nameZhtChars[0] = (char) (nameZhtChars[2] ^ 3);
						featureData.setNameZht(c.getString(c.getColumnIndex(new String(nameZhtChars).intern())));
						char[] nameZhsChars = new char[8];
						nameZhsChars[4] = (char) (0x56e7 ^ 0x56b8);
						nameZhsChars[0] = (char) (nameZhsChars[4] ^ 0x31);
						nameZhsChars[3] = (char) (nameZhsChars[4] ^ 0x3a);
						nameZhsChars[2] = (char) (nameZhsChars[0] ^ 3);
						nameZhsChars[7] = (char) (nameZhsChars[3] ^ 0x16);
						nameZhsChars[6] = (char) (nameZhsChars[0] ^ 6);
						nameZhsChars[5] = (char) (nameZhsChars[4] ^ 0x25);
						nameZhsChars[1] = (char) (nameZhsChars[4] ^ 0x3e);
						featureData.setNameZhs(c.getString(c.getColumnIndex(new String(nameZhsChars).intern())));

						// A row is added only after all five reads succeed. If a later row throws,
						// the rows already collected are dropped, because the catch path ends in a
						// new empty list.
						featureList.add(featureData);
					} while (c.moveToNext());
				}
				
				// The return value is fixed here, but the finally block still runs before control
				// leaves, closing the cursor and possibly the handle. That is fine because the
				// list is already fully built.
				if (!featureList.isEmpty()) {
					return featureList;
				}
			}
		} catch (Exception e) {
			AppLog.error(TAG, Log.getStackTraceString(e));
		} finally {
			// The cursor is closed before closeDatabase, so when autoClose is true the handle is
			// never closed with this cursor still open.
			if (c != null) {
				c.close();
			}
			// When readBranch is the caller, autoClose is false here, so this call leaves the
			// shared handle open for the outer cursor.
			closeDatabase();
		}		
		
		// Callers always get a non-null list. An empty result looks the same whether no rows
		// matched or the query failed, since failures appear only in the log.
		return new ArrayList<FeatureData>();
		
	}

	/**
	 * Runs a keyword search across six columns. A null or empty word adds no filter clause and no
	 * bind arguments, so the query is just the head text followed by the tail text.
	 */
	public List<BranchData> findBranches(String word) {

		// filter is still empty throughout the loop below and is only assigned after it. Within
		// the loop it serves as the empty string that starts each separator.
		String filter = "";
		// Collects one condition per column. Its emptiness marks whether the next condition is the
		// first one.
		String filterString = "";

		// Bind values, in the same order as the conditions that use them.
		List<String> filterWordList = new LinkedList<String>();
		// Because filter is empty at this point, the second test means the word has at least one
		// character.
		if (word != null && !filter.equals(word)) {
			// The order of these six names fixes both the order of the conditions and the order of
			// the bind values.
			ArrayList<String> filterFieldNames = new ArrayList<String>();
			char[] firstField = new char[8];
			firstField[3] = (char) (0xffffa88a ^ 0xffffa8ef);
			firstField[2] = (char) (firstField[3] ^ 8);
			firstField[0] = (char) (firstField[3] ^ 0xb);
			firstField[7] = (char) (firstField[3] ^ 0x16);
			firstField[1] = (char) (firstField[7] ^ 0x12);
			firstField[5] = (char) (firstField[3] ^ 0x1f);
			firstField[6] = (char) (firstField[1] ^ 9);
			firstField[4] = (char) (firstField[3] ^ 0x3a);
			filterFieldNames.add(new String(firstField).intern());
			char[] secondField = new char[8];
			secondField[3] = (char) (0xffffaf41 ^ 0xffffaf24);
			secondField[4] = (char) (secondField[3] ^ 0x3a);
			secondField[5] = (char) (secondField[4] ^ 0x25);
			secondField[2] = (char) (secondField[4] ^ 0x32);
			secondField[6] = (char) (secondField[4] ^ 0x37);
			secondField[7] = (char) (secondField[4] ^ 0x2b);
			secondField[0] = (char) (secondField[2] ^ 3);
			secondField[1] = (char) (secondField[6] ^ 9);
			filterFieldNames.add(new String(secondField).intern());
			char[] thirdField = new char[7];
			thirdField[5] = (char) (0xfffffd00 ^ 0xfffffd65);
			thirdField[3] = (char) (thirdField[5] ^ 0);
			thirdField[1] = (char) (thirdField[5] ^ 4);
			thirdField[4] = (char) (thirdField[1] ^ 0x3e);
			thirdField[0] = (char) (thirdField[3] ^ 0xb);
			thirdField[2] = (char) (thirdField[1] ^ 0xc);
			thirdField[6] = (char) (thirdField[4] ^ 0x31);
			filterFieldNames.add(new String(thirdField).intern());
			char[] fourthField = new char[11];
			fourthField[9] = (char) (0x39f5 ^ 0x399d);
			fourthField[1] = (char) (fourthField[9] ^ 0xc);
			fourthField[3] = (char) (fourthField[9] ^ 0x1a);
			fourthField[10] = (char) (fourthField[9] ^ 0x1b);
			fourthField[2] = (char) (fourthField[3] ^ 0x16);
			fourthField[6] = (char) (fourthField[9] ^ 0x1b);
			fourthField[0] = (char) (fourthField[1] ^ 5);
			fourthField[5] = (char) (fourthField[1] ^ 0x17);
			fourthField[8] = (char) (fourthField[2] ^ 0x1e);
			fourthField[7] = (char) (fourthField[3] ^ 0x2d);
			fourthField[4] = (char) (fourthField[10] ^ 0x16);
			filterFieldNames.add(new String(fourthField).intern());
			char[] fifthField = new char[11];
			fifthField[5] = (char) (0x5b88 ^ 0x5bfb);
			fifthField[4] = (char) (fifthField[5] ^ 0x16);
			fifthField[0] = (char) (fifthField[5] ^ 0x12);
			fifthField[8] = (char) (fifthField[0] ^ 0x1b);
			fifthField[3] = (char) (fifthField[5] ^ 1);
			fifthField[10] = (char) (fifthField[8] ^ 0xe);
			fifthField[6] = (char) (fifthField[0] ^ 0x12);
			fifthField[2] = (char) (fifthField[0] ^ 5);
			fifthField[1] = (char) (fifthField[6] ^ 0x17);
			fifthField[7] = (char) (fifthField[10] ^ 0x2b);
			fifthField[9] = (char) (fifthField[5] ^ 0x1b);
			filterFieldNames.add(new String(fifthField).intern());
			char[] sixthField = new char[10];
			sixthField[2] = (char) (0xffff9ad9 ^ 0xffff9abd);
			sixthField[3] = (char) (sixthField[2] ^ 0x16);
			sixthField[6] = (char) (sixthField[2] ^ 0x17);
			sixthField[1] = (char) (sixthField[3] ^ 0x16);
			sixthField[4] = (char) (sixthField[2] ^ 1);
			sixthField[8] = (char) (sixthField[6] ^ 0x16);
			sixthField[9] = (char) (sixthField[8] ^ 0xb);
			sixthField[7] = (char) (sixthField[4] ^ 0x3a);
			sixthField[5] = (char) (sixthField[3] ^ 1);
			sixthField[0] = (char) (sixthField[5] ^ 0x12);
			filterFieldNames.add(new String(sixthField).intern());

			// Each column adds one condition and one bind value, so with a word given the text
			// gets six conditions and the query gets six arguments.
			for (String fieldName : filterFieldNames) {

				// The suffix is rebuilt on every iteration but always comes out the same. It
				// follows each column name.
				char[] matchSuffixChars = new char[7];
				matchSuffixChars[3] = (char) (0xffffd7e0 ^ 0xffffd78b);
				matchSuffixChars[6] = (char) (matchSuffixChars[3] ^ 0x54);
				matchSuffixChars[2] = (char) (matchSuffixChars[3] ^ 2);
				matchSuffixChars[5] = (char) (matchSuffixChars[3] ^ 0x4b);
				matchSuffixChars[1] = (char) (matchSuffixChars[2] ^ 5);
				matchSuffixChars[4] = (char) (matchSuffixChars[2] ^ 0xc);
				matchSuffixChars[0] = (char) (matchSuffixChars[5] ^ 0);
				String matchSuffix = new String(matchSuffixChars).intern();

				// separator starts as filter, which is still empty here, so the first column gets
				// no separator in front of it.
				String separator = filter;
				// From the second column on, filterString is no longer empty and the separator
				// text is used. For example, after the first pass filterString is name1 plus the
				// suffix, and the second pass appends the separator, name2 and the suffix.
				if (!filterString.equals(filter)) {
					char[] separatorChars = new char[4];
					separatorChars[1] = (char) (0x3f72 ^ 0x3f1d);
					separatorChars[2] = (char) (separatorChars[1] ^ 0x1d);
					separatorChars[3] = (char) (separatorChars[2] ^ 0x52);
					separatorChars[0] = (char) (separatorChars[3] ^ 0);
					separator = new String(separatorChars).intern();
				}

				filterString += separator + fieldName + matchSuffix;

				// The word is wrapped on both sides with this one char and added once per column,
				// so all six arguments are identical. The word is only ever bound, never spliced
				// into the SQL text.
				char[] wrapChars = {(char) (0xfffff072 ^ 0xfffff057)};
				String wrap = new String(wrapChars).intern();
				filterWordList.add(wrap + word + wrap);
			}

			// Since filter was empty, this just copies filterString, so filter ends up non-empty
			// exactly when a word was given.
			filter = filter + filterString;
		}

		// The array has either six entries, when a word is given, or none.
		String[] filterWordArray = filterWordList.toArray(new String[filterWordList.size()]);

		// The fixed text placed before the optional filter clause, filled in the same
		// order-dependent way as the other char arrays.
		char[] head = new char[79];
		head[57] = (char) (0x9d7 ^ 0x9be);
		head[31] = (char) (head[57] ^ 7);
		head[73] = (char) (head[31] ^ 0xf);
		head[39] = (char) (head[57] ^ 0x1d);
		head[9] = (char) (head[39] ^ 0x12);
		head[65] = (char) (head[31] ^ 0x2c);
		head[26] = (char) (head[31] ^ 0x4e);
		head[44] = (char) (head[57] ^ 0x1d);
		head[59] = (char) (head[73] ^ 0x41);
		head[7] = (char) (head[59] ^ 0xa);
		head[30] = (char) (head[39] ^ 0x1d);
		head[60] = (char) (head[65] ^ 0x24);
		head[36] = (char) (head[7] ^ 0x46);
		head[51] = (char) (head[59] ^ 0x52);
		head[76] = (char) (head[39] ^ 6);
		head[22] = (char) (head[57] ^ 1);
		head[46] = (char) (head[26] ^ 0x4e);
		head[66] = (char) (head[39] ^ 6);
		head[62] = (char) (head[44] ^ 0x1b);
		head[2] = (char) (head[7] ^ 0x46);
		head[63] = (char) (head[76] ^ 0x1f);
		head[19] = (char) (head[63] ^ 5);
		head[43] = (char) (head[9] ^ 0x15);
		head[15] = (char) (head[59] ^ 0x52);
		head[71] = (char) (head[59] ^ 0x66);
		head[16] = (char) (head[51] ^ 0x13);
		head[49] = (char) (head[60] ^ 0x46);
		head[3] = (char) (head[43] ^ 0x16);
		head[21] = (char) (head[31] ^ 0x19);
		head[56] = (char) (head[7] ^ 0x75);
		head[13] = (char) (head[57] ^ 0x49);
		head[27] = (char) (head[19] ^ 1);
		head[77] = (char) (head[60] ^ 3);
		head[8] = (char) (head[7] ^ 0xa);
		head[69] = (char) (head[31] ^ 0xd);
		head[54] = (char) (head[63] ^ 0xe);
		head[10] = (char) (head[7] ^ 0x58);
		head[70] = (char) (head[71] ^ 0x2e);
		head[45] = (char) (head[73] ^ 8);
		head[25] = (char) (head[51] ^ 0x17);
		head[14] = (char) (head[2] ^ 0x2e);
		head[24] = (char) (head[51] ^ 0);
		head[52] = (char) (head[45] ^ 8);
		head[23] = (char) (head[7] ^ 0x4f);
		head[6] = (char) (head[71] ^ 0x66);
		head[12] = (char) (head[45] ^ 4);
		head[58] = (char) (head[73] ^ 5);
		head[61] = (char) (head[69] ^ 0x11);
		head[72] = (char) (head[22] ^ 0xd);
		head[42] = (char) (head[60] ^ 0xf);
		head[40] = (char) (head[54] ^ 0x43);
		head[67] = (char) (head[73] ^ 0);
		head[64] = (char) (head[45] ^ 0x49);
		head[41] = (char) (head[71] ^ 0x22);
		head[29] = (char) (head[2] ^ 0x4c);
		head[1] = (char) (head[54] ^ 6);
		head[18] = (char) (head[43] ^ 0x10);
		head[74] = (char) (head[24] ^ 6);
		head[55] = (char) (head[14] ^ 0x2a);
		head[33] = (char) (head[14] ^ 0x6a);
		head[17] = (char) (head[19] ^ 6);
		head[0] = (char) (head[43] ^ 0);
		head[28] = (char) (head[66] ^ 0x16);
		head[75] = (char) (head[58] ^ 0x11);
		head[35] = (char) (head[19] ^ 0xd);
		head[11] = (char) (head[71] ^ 0x29);
		head[20] = (char) (head[3] ^ 0x45);
		head[68] = (char) (head[66] ^ 0x1c);
		head[34] = (char) (head[51] ^ 1);
		head[38] = (char) (head[77] ^ 6);
		head[32] = (char) (head[18] ^ 0x43);
		head[5] = (char) (head[74] ^ 0);
		head[78] = (char) (head[7] ^ 3);
		head[4] = (char) (head[54] ^ 0);
		head[48] = (char) (head[32] ^ 0x54);
		head[53] = (char) (head[20] ^ 0x4e);
		head[47] = (char) (head[31] ^ 0xd);
		head[50] = (char) (head[11] ^ 0xd);
		head[37] = (char) (head[26] ^ 0x45);

		// Stays empty when there is no word, in which case head and tail are joined directly.
		String filterClause = "";
		if (!"".equals(filter)) {
			char[] openChars = new char[6];
			openChars[0] = (char) (0xffffd139 ^ 0xffffd119);
			openChars[3] = (char) (openChars[0] ^ 0x44);
			openChars[2] = (char) (openChars[3] ^ 0xa);
			openChars[5] = (char) (openChars[0] ^ 8);
			openChars[1] = (char) (openChars[0] ^ 0x41);
			openChars[4] = (char) (openChars[5] ^ 8);
			// Opening text for the clause. The single char built next closes it, so the six
			// conditions form one unit between the two.
			String open = new String(openChars).intern();
			char[] closeChars = {(char) (0x3a3f ^ 0x3a16)};
			filterClause = open + filter + new String(closeChars).intern();
		}

		// The fixed text placed after the optional filter clause.
		char[] tail = new char[25];
		tail[1] = (char) (0xffff8bc3 ^ 0xffff8bac);
		tail[14] = (char) (tail[1] ^ 0x1d);
		tail[6] = (char) (tail[14] ^ 0x52);
		tail[0] = (char) (tail[6] ^ 0);
		tail[7] = (char) (tail[6] ^ 0x42);
		tail[18] = (char) (tail[0] ^ 0x7f);
		tail[15] = (char) (tail[18] ^ 0x36);
		tail[20] = (char) (tail[7] ^ 6);
		tail[13] = (char) (tail[15] ^ 0x1d);
		tail[16] = (char) (tail[7] ^ 1);
		tail[2] = (char) (tail[6] ^ 0x52);
		tail[23] = (char) (tail[2] ^ 0x1b);
		tail[3] = (char) (tail[18] ^ 0x3b);
		tail[24] = (char) (tail[2] ^ 0x16);
		tail[22] = (char) (tail[20] ^ 0x44);
		tail[5] = (char) (tail[20] ^ 0x16);
		tail[11] = (char) (tail[14] ^ 0x1b);
		tail[10] = (char) (tail[22] ^ 0x44);
		tail[17] = (char) (tail[13] ^ 0);
		tail[12] = (char) (tail[13] ^ 7);
		tail[9] = (char) (tail[23] ^ 0x49);
		tail[4] = (char) (tail[6] ^ 0x45);
		tail[21] = (char) (tail[23] ^ 0x45);
		tail[19] = (char) (tail[5] ^ 0x1b);
		tail[8] = (char) (tail[14] ^ 0xb);

		// Order is head, then the optional clause, then the tail. Placeholders appear only inside
		// the clause, so the argument count of six or zero matches.
		String sql = new String(head).intern() + filterClause + new String(tail).intern();

		Cursor c = null;
		List<BranchData> hits = null;

		try {
			SQLiteDatabase db = BranchRepository.openDatabase();
			// The number of bind values must equal the number of placeholders in the text. A
			// mismatch makes rawQuery throw, which ends in the catch and an empty list.
			c = db.rawQuery(sql, filterWordArray);
			if (c != null) {
				hits = new ArrayList<BranchData>(c.getCount());

				if (c.moveToFirst()) {
					do {
						// readBranch runs its own feature query for each row on the same handle
						// while this cursor is still open.
						hits.add(readBranch(c));
					} while (c.moveToNext());
				}
				
				if (!hits.isEmpty()) {
					return hits;
				}
			}
		} catch (Exception e) {
			AppLog.error(TAG, Log.getStackTraceString(e));
		} finally {
			if (c != null) {
				c.close();
			}
			closeDatabase();
		}		
		
		return new ArrayList<BranchData>();
	}

	/**
	 * Looks up branches with a single bound value, code. A null code fails at the bind step and
	 * yields an empty list.
	 */
	public List<BranchData> findBranchesByCode(String code) {

		String[] filterWordArray = {code};
        
		// Query text with exactly one placeholder for the single code argument, filled in the same
		// order-dependent way as the other char arrays.
		char[] sqlChars = new char[122];
		sqlChars[26] = (char) (0x44ff ^ 0x44df);
		sqlChars[64] = (char) (sqlChars[26] ^ 0);
		sqlChars[110] = (char) (sqlChars[26] ^ 0x49);
		sqlChars[99] = (char) (sqlChars[64] ^ 0);
		sqlChars[80] = (char) (sqlChars[64] ^ 0x41);
		sqlChars[111] = (char) (sqlChars[26] ^ 0x53);
		sqlChars[87] = (char) (sqlChars[64] ^ 0x54);
		sqlChars[46] = (char) (sqlChars[99] ^ 0x4e);
		sqlChars[81] = (char) (sqlChars[46] ^ 0);
		sqlChars[72] = (char) (sqlChars[64] ^ 0x45);
		sqlChars[63] = (char) (sqlChars[87] ^ 0x19);
		sqlChars[31] = (char) (sqlChars[99] ^ 0x4e);
		sqlChars[45] = (char) (sqlChars[26] ^ 0x49);
		sqlChars[2] = (char) (sqlChars[45] ^ 5);
		sqlChars[119] = (char) (sqlChars[111] ^ 0x17);
		sqlChars[34] = (char) (sqlChars[26] ^ 0x53);
		sqlChars[43] = (char) (sqlChars[31] ^ 0x1d);
		sqlChars[86] = (char) (sqlChars[72] ^ 0x16);
		sqlChars[60] = (char) (sqlChars[119] ^ 2);
		sqlChars[38] = (char) (sqlChars[86] ^ 0x10);
		sqlChars[70] = (char) (sqlChars[34] ^ 0x1b);
		sqlChars[76] = (char) (sqlChars[45] ^ 0x1b);
		sqlChars[92] = (char) (sqlChars[80] ^ 0x3e);
		sqlChars[5] = (char) (sqlChars[87] ^ 0);
		sqlChars[18] = (char) (sqlChars[110] ^ 0xa);
		sqlChars[21] = (char) (sqlChars[70] ^ 0x1f);
		sqlChars[47] = (char) (sqlChars[72] ^ 6);
		sqlChars[56] = (char) (sqlChars[34] ^ 0x2c);
		sqlChars[28] = (char) (sqlChars[76] ^ 0x16);
		sqlChars[94] = (char) (sqlChars[80] ^ 5);
		sqlChars[9] = (char) (sqlChars[45] ^ 0xf);
		sqlChars[24] = (char) (sqlChars[70] ^ 0x1a);
		sqlChars[29] = (char) (sqlChars[80] ^ 0x41);
		sqlChars[113] = (char) (sqlChars[21] ^ 0x1b);
		sqlChars[85] = (char) (sqlChars[87] ^ 0x1d);
		sqlChars[49] = (char) (sqlChars[70] ^ 0x48);
		sqlChars[36] = (char) (sqlChars[56] ^ 0x33);
		sqlChars[114] = (char) (sqlChars[31] ^ 0xf);
		sqlChars[89] = (char) (sqlChars[110] ^ 0);
		sqlChars[22] = (char) (sqlChars[38] ^ 0xb);
		sqlChars[121] = (char) (sqlChars[114] ^ 0x13);
		sqlChars[77] = (char) (sqlChars[47] ^ 6);
		sqlChars[71] = (char) (sqlChars[28] ^ 0x22);
		sqlChars[30] = (char) (sqlChars[111] ^ 0x1a);
		sqlChars[108] = (char) (sqlChars[46] ^ 0x4e);
		sqlChars[41] = (char) (sqlChars[81] ^ 0xa);
		sqlChars[4] = (char) (sqlChars[71] ^ 0x25);
		sqlChars[88] = (char) (sqlChars[49] ^ 0x52);
		sqlChars[106] = (char) (sqlChars[119] ^ 6);
		sqlChars[27] = (char) (sqlChars[94] ^ 0xd);
		sqlChars[61] = (char) (sqlChars[64] ^ 0x52);
		sqlChars[90] = (char) (sqlChars[72] ^ 6);
		sqlChars[100] = (char) (sqlChars[92] ^ 0x30);
		sqlChars[102] = (char) (sqlChars[56] ^ 0x3b);
		sqlChars[116] = (char) (sqlChars[113] ^ 0x33);
		sqlChars[20] = (char) (sqlChars[72] ^ 0x45);
		sqlChars[50] = (char) (sqlChars[113] ^ 0xe);
		sqlChars[7] = (char) (sqlChars[46] ^ 0x44);
		sqlChars[109] = (char) (sqlChars[110] ^ 0xd);
		sqlChars[73] = (char) (sqlChars[45] ^ 8);
		sqlChars[54] = (char) (sqlChars[99] ^ 0x43);
		sqlChars[107] = (char) (sqlChars[106] ^ 0x1b);
		sqlChars[84] = (char) (sqlChars[61] ^ 0x16);
		sqlChars[105] = (char) (sqlChars[21] ^ 0x57);
		sqlChars[74] = (char) (sqlChars[107] ^ 0xd);
		sqlChars[57] = (char) (sqlChars[99] ^ 0x49);
		sqlChars[104] = (char) (sqlChars[100] ^ 0x1d);
		sqlChars[117] = (char) (sqlChars[109] ^ 0xb);
		sqlChars[16] = (char) (sqlChars[47] ^ 2);
		sqlChars[95] = (char) (sqlChars[74] ^ 0x54);
		sqlChars[32] = (char) (sqlChars[106] ^ 0x42);
		sqlChars[96] = (char) (sqlChars[34] ^ 0x4e);
		sqlChars[15] = (char) (sqlChars[36] ^ 0x1e);
		sqlChars[13] = (char) (sqlChars[73] ^ 0x41);
		sqlChars[23] = (char) (sqlChars[84] ^ 1);
		sqlChars[98] = (char) (sqlChars[117] ^ 0x50);
		sqlChars[19] = (char) (sqlChars[121] ^ 0x1a);
		sqlChars[83] = (char) (sqlChars[96] ^ 0x1d);
		sqlChars[0] = (char) (sqlChars[57] ^ 0x1a);
		sqlChars[67] = (char) (sqlChars[24] ^ 0x13);
		sqlChars[44] = (char) (sqlChars[88] ^ 6);
		sqlChars[69] = (char) (sqlChars[32] ^ 0x43);
		sqlChars[42] = (char) (sqlChars[108] ^ 0x49);
		sqlChars[112] = (char) (sqlChars[22] ^ 0x18);
		sqlChars[79] = (char) (sqlChars[13] ^ 0);
		sqlChars[48] = (char) (sqlChars[84] ^ 0x10);
		sqlChars[40] = (char) (sqlChars[83] ^ 0);
		sqlChars[53] = (char) (sqlChars[87] ^ 0x1a);
		sqlChars[68] = (char) (sqlChars[64] ^ 0x4e);
		sqlChars[17] = (char) (sqlChars[43] ^ 0x1d);
		sqlChars[62] = (char) (sqlChars[41] ^ 0xb);
		sqlChars[93] = (char) (sqlChars[7] ^ 0x43);
		sqlChars[8] = (char) (sqlChars[95] ^ 0);
		sqlChars[82] = (char) (sqlChars[7] ^ 0x4e);
		sqlChars[65] = (char) (sqlChars[70] ^ 0x2a);
		sqlChars[103] = (char) (sqlChars[93] ^ 0xc);
		sqlChars[75] = (char) (sqlChars[61] ^ 7);
		sqlChars[12] = (char) (sqlChars[49] ^ 0x4d);
		sqlChars[35] = (char) (sqlChars[93] ^ 0xc);
		sqlChars[51] = (char) (sqlChars[102] ^ 0x16);
		sqlChars[118] = (char) (sqlChars[45] ^ 0x1b);
		sqlChars[3] = (char) (sqlChars[119] ^ 1);
		sqlChars[6] = (char) (sqlChars[117] ^ 0x4f);
		sqlChars[11] = (char) (sqlChars[67] ^ 0xe);
		sqlChars[1] = (char) (sqlChars[90] ^ 6);
		sqlChars[14] = (char) (sqlChars[77] ^ 0x27);
		sqlChars[97] = (char) (sqlChars[42] ^ 0x49);
		sqlChars[33] = (char) (sqlChars[0] ^ 0x5b);
		sqlChars[58] = (char) (sqlChars[29] ^ 0x44);
		sqlChars[25] = (char) (sqlChars[108] ^ 0x45);
		sqlChars[59] = (char) (sqlChars[33] ^ 8);
		sqlChars[66] = (char) (sqlChars[106] ^ 0x10);
		sqlChars[39] = (char) (sqlChars[31] ^ 0x1a);
		sqlChars[78] = (char) (sqlChars[121] ^ 0x5b);
		sqlChars[37] = (char) (sqlChars[88] ^ 0x17);
		sqlChars[101] = (char) (sqlChars[75] ^ 7);
		sqlChars[115] = (char) (sqlChars[80] ^ 0x18);
		sqlChars[10] = (char) (sqlChars[2] ^ 0x1e);
		sqlChars[120] = (char) (sqlChars[97] ^ 0x45);
		sqlChars[55] = (char) (sqlChars[93] ^ 1);
		sqlChars[91] = (char) (sqlChars[31] ^ 0x1a);
		sqlChars[52] = (char) (sqlChars[116] ^ 0x3e);
		String sql = new String(sqlChars).intern();
        
		Cursor c = null; 
		List<BranchData> hits = null;
		
		try {
			SQLiteDatabase db = BranchRepository.openDatabase();
			// The same open, map, close and empty-list-on-failure sequence as findBranches.
			c = db.rawQuery(sql, filterWordArray);
			if  (c != null) {
				hits = new ArrayList<BranchData>(c.getCount());
				
				if (c.moveToFirst()) {
					do {
						hits.add(readBranch(c));
					} while (c.moveToNext());
				}
				
				if (!hits.isEmpty()) {
					return hits;
				}
			}
		} catch (Exception e) {
			AppLog.error(TAG, Log.getStackTraceString(e));
		} finally {
			if (c != null) {
				c.close();
			}
			closeDatabase();
		}		
				
		return new ArrayList<BranchData>();
	}
	
	/**
	 * Wraps word in a one-entry map under a fixed key and delegates to queryBranches, which yields
	 * one equality condition with word bound. A null word is bound as null and ends in an empty
	 * list.
	 */
	public List<BranchData> findBranchesByValue(String word) {

		HashMap<String, String> map = new HashMap<String, String>();
		char[] keyChars = new char[11];
		keyChars[2] = (char) (0xffffee88 ^ 0xffffeeeb);
		keyChars[1] = (char) (keyChars[2] ^ 0xc);
		keyChars[0] = (char) (keyChars[1] ^ 0xd);
		keyChars[8] = (char) (keyChars[0] ^ 0xa);
		keyChars[4] = (char) (keyChars[2] ^ 0x11);
		keyChars[3] = (char) (keyChars[2] ^ 1);
		keyChars[5] = (char) (keyChars[2] ^ 2);
		keyChars[9] = (char) (keyChars[0] ^ 0xb);
		keyChars[6] = (char) (keyChars[3] ^ 0xc);
		keyChars[7] = (char) (keyChars[5] ^ 2);
		keyChars[10] = (char) (keyChars[9] ^ 0xd);
		map.put(new String(keyChars).intern(), word);

		return queryBranches(map);
	}
	
	/**
	 * Runs one query per word and concatenates the results in input order. A branch that matches
	 * several words appears once for each of them. A null wordList throws NullPointerException
	 * from the loop, which nothing here catches.
	 */
	public List<BranchData> findBranchesByValues(List<String> wordList) {
		
		List<BranchData> hits = new ArrayList<BranchData>();
		
		for (String displayOrder: wordList) {
			
			// The loop variable is named displayOrder but holds each search word in turn.
			List<BranchData> branches = this.findBranchesByValue(displayOrder);
			if (branches != null) {
				hits.addAll(branches);
			}
			
		}
		
		return hits;
	}
	
	/**
	 * For each word, queries with two conditions: the word under one key and the region's id under
	 * another. The region's id is converted to text, so an id of 12 is bound as "12". regionData
	 * must be non-null.
	 */
	public List<BranchData> findBranchesByRegion(RegionData regionData, ArrayList<String> wordList) {

		// String concatenation converts the id once, outside the loop, since it is the same for
		// every word.
		String searchRegionId = "" + regionData.getId();
		
		List<BranchData> hits = new ArrayList<BranchData>();

		for (String displayOrder : wordList) {
			
			// A new map is built on each pass so entries from the previous word do not carry over.
			// HashMap does not fix the order of the two keys, but queryBranches keeps the text and
			// the arguments aligned in whatever order it sees them.
			HashMap<String, String> map = new HashMap<String, String>();
			char[] valueKeyChars = new char[11];
			valueKeyChars[9] = (char) (0xffffbc9c ^ 0xffffbcf5);
			valueKeyChars[3] = (char) (valueKeyChars[9] ^ 0xb);
			valueKeyChars[7] = (char) (valueKeyChars[9] ^ 0xa);
			valueKeyChars[6] = (char) (valueKeyChars[7] ^ 0xd);
			valueKeyChars[5] = (char) (valueKeyChars[6] ^ 0xf);
			valueKeyChars[8] = (char) (valueKeyChars[3] ^ 0xa);
			valueKeyChars[4] = (char) (valueKeyChars[5] ^ 0x13);
			valueKeyChars[10] = (char) (valueKeyChars[4] ^ 0x16);
			valueKeyChars[1] = (char) (valueKeyChars[4] ^ 0x1d);
			valueKeyChars[0] = (char) (valueKeyChars[10] ^ 6);
			valueKeyChars[2] = (char) (valueKeyChars[6] ^ 0xd);
            map.put(new String(valueKeyChars).intern(), displayOrder);
			char[] regionKeyChars = new char[11];
			regionKeyChars[8] = (char) (0x4c5b ^ 0x4c04);
			regionKeyChars[10] = (char) (regionKeyChars[8] ^ 0x3b);
			regionKeyChars[4] = (char) (regionKeyChars[10] ^ 0x16);
			regionKeyChars[9] = (char) (regionKeyChars[8] ^ 0x36);
			regionKeyChars[2] = (char) (regionKeyChars[9] ^ 0x1a);
			regionKeyChars[3] = (char) (regionKeyChars[9] ^ 0x1d);
			regionKeyChars[5] = (char) (regionKeyChars[3] ^ 0x1d);
			regionKeyChars[6] = (char) (regionKeyChars[4] ^ 0x11);
			regionKeyChars[0] = (char) (regionKeyChars[8] ^ 0x3b);
			regionKeyChars[1] = (char) (regionKeyChars[4] ^ 0x1b);
			regionKeyChars[7] = (char) (regionKeyChars[1] ^ 0x1d);
            map.put(new String(regionKeyChars).intern(), searchRegionId);
            
			// Each word costs a separate query, and every row it returns triggers a nested feature
			// query in readBranch.
			List<BranchData> branches = this.queryBranches(map);
			
			if (branches != null) {
				hits.addAll(branches);
			}
			
		}
				
		return hits;
	}
	
	/**
	 * One-entry map under a fixed two-char key, producing one equality condition with field bound
	 * as the value.
	 */
	public List<BranchData> findBranchesByField(String field) {

		HashMap<String, String> map = new HashMap<String, String>();
		char[] keyChars = new char[2];
		keyChars[0] = (char) (0xffffa527 ^ 0xffffa54e);
		keyChars[1] = (char) (keyChars[0] ^ 0xd);
		map.put(new String(keyChars).intern(), field);

		return queryBranches(map);
	}
	
	/**
	 * The same per-item loop and concatenation as findBranchesByValues, with duplicates kept.
	 */
	public List<BranchData> findBranchesByFields(ArrayList<String> wordList) {
		
		List<BranchData> hits = new ArrayList<BranchData>();
		
		for (String field: wordList) {
			
			List<BranchData> branches = this.findBranchesByField(field);
			if (branches != null) {
				hits.addAll(branches);
			}
			
		}
		
		return hits;
	}
	
	/**
	 * Turns each map entry into key, operator and placeholder, joins the entries with a fixed
	 * separator, and binds the values in the same order. Keys are spliced into the SQL text as
	 * they are, while values are only bound. A null map gives no filter and no arguments.
	 */
	public List<BranchData> queryBranches(HashMap<String, String> map) {
        
        // Assigned in both branches below before it is read.
        String filter;
        List<String> filterWordList = new LinkedList<String>();
        
        if (map != null) {
        	
        	// HashMap iteration order is unspecified, but each key's condition and its value are
        	// appended in the same pass, so placeholders and arguments always line up.
        	Iterator<String> iterator = map.keySet().iterator();
        	
        	char[] prefixChars = new char[7];
        	prefixChars[3] = (char) (0xffffd888 ^ 0xffffd8ed);
        	prefixChars[5] = (char) (prefixChars[3] ^ 0);
        	prefixChars[0] = (char) (prefixChars[5] ^ 0x45);
        	prefixChars[1] = (char) (prefixChars[5] ^ 0x12);
        	prefixChars[6] = (char) (prefixChars[0] ^ 0);
        	prefixChars[4] = (char) (prefixChars[1] ^ 5);
        	prefixChars[2] = (char) (prefixChars[5] ^ 0xd);
        	// Text that opens the filter, which comes before the first condition. An empty map
        	// leaves only this text and no arguments.
        	filter = new String(prefixChars).intern();
        	
        	while (iterator.hasNext()) {

        		String key = iterator.next();
         
        		String value = map.get(key);
        		char[] operatorChars = {(char) (0xffffdc70 ^ 0xffffdc4d)};
                // Example with keys k1 and k2 in iteration order: after both passes filter is the
                // prefix, k1, the operator, ?, the join text, k2, the operator and ?, and the
                // arguments are the two values in the same order.
                filter = filter + key + new String(operatorChars).intern() + "?";
                filterWordList.add(value);
                
                // The join text goes only between entries, never after the last one, because it is
                // added only while another entry follows.
                if (iterator.hasNext()) {
                	char[] joinChars = new char[5];
                	joinChars[3] = (char) (0x7c54 ^ 0x7c30);
                	joinChars[1] = (char) (joinChars[3] ^ 5);
                	joinChars[2] = (char) (joinChars[3] ^ 0xa);
                	joinChars[0] = (char) (joinChars[2] ^ 0x4e);
                	joinChars[4] = (char) (joinChars[3] ^ 0x44);
                    filter = filter + new String(joinChars).intern();
                }
                    
            }
        } else {
        	// With a null map the query is just head plus tail, and rawQuery gets an empty
        	// argument array.
        	filter = "";
        }
     
        String[] filterWordArray = filterWordList.toArray(new String[filterWordList.size()]);

        // Fixed text placed before the filter.
        char[] head = new char[20];
        head[14] = (char) (0xffffc365 ^ 0xffffc327);
        head[9] = (char) (head[14] ^ 0x24);
        head[12] = (char) (head[14] ^ 0x2f);
        head[19] = (char) (head[12] ^ 5);
        head[0] = (char) (head[12] ^ 0x1e);
        head[18] = (char) (head[19] ^ 0xb);
        head[13] = (char) (head[14] ^ 0x62);
        head[15] = (char) (head[18] ^ 0x11);
        head[16] = (char) (head[12] ^ 0xc);
        head[3] = (char) (head[13] ^ 0x45);
        head[8] = (char) (head[3] ^ 0x45);
        head[7] = (char) (head[13] ^ 0xa);
        head[1] = (char) (head[9] ^ 3);
        head[2] = (char) (head[14] ^ 0x2e);
        head[4] = (char) (head[1] ^ 6);
        head[11] = (char) (head[18] ^ 0xc);
        head[17] = (char) (head[19] ^ 6);
        head[10] = (char) (head[8] ^ 0x52);
        head[5] = (char) (head[11] ^ 0x1b);
        head[6] = (char) (head[3] ^ 0x45);
        String queryHead = new String(head).intern();
        // Fixed text placed after the filter.
        char[] tail = new char[25];
        tail[18] = (char) (0xffffdb6f ^ 0xffffdb30);
        tail[12] = (char) (tail[18] ^ 0x2c);
        tail[14] = (char) (tail[18] ^ 0x2d);
        tail[6] = (char) (tail[18] ^ 0x7f);
        tail[7] = (char) (tail[18] ^ 0x3d);
        tail[8] = (char) (tail[18] ^ 0x26);
        tail[21] = (char) (tail[18] ^ 0x73);
        tail[17] = (char) (tail[14] ^ 6);
        tail[2] = (char) (tail[6] ^ 0x52);
        tail[24] = (char) (tail[8] ^ 0x1d);
        tail[13] = (char) (tail[6] ^ 0x54);
        tail[5] = (char) (tail[18] ^ 0x2d);
        tail[19] = (char) (tail[17] ^ 0x1d);
        tail[1] = (char) (tail[13] ^ 0x1b);
        tail[0] = (char) (tail[17] ^ 0x54);
        tail[23] = (char) (tail[13] ^ 0x1d);
        tail[3] = (char) (tail[0] ^ 0x44);
        tail[22] = (char) (tail[13] ^ 0x54);
        tail[15] = (char) (tail[0] ^ 0x49);
        tail[9] = (char) (tail[21] ^ 0xc);
        tail[4] = (char) (tail[12] ^ 0x16);
        tail[10] = (char) (tail[24] ^ 0);
        tail[11] = (char) (tail[19] ^ 0);
        tail[20] = (char) (tail[24] ^ 0);
        tail[16] = (char) (tail[22] ^ 0x43);

        // Head, filter, tail. Every placeholder comes from filter, one per map entry.
        String SQL = queryHead + filter + new String(tail).intern();
        
		Cursor c = null;
		List<BranchData> hits = null;
		
		try {
			SQLiteDatabase db = BranchRepository.openDatabase();
			c = db.rawQuery(SQL, filterWordArray);
			if (c != null) {
				hits = new ArrayList<BranchData>(c.getCount());
				
				if (c.moveToFirst()) {
					do {
						// Each row goes through readBranch, which includes a nested feature query
						// per branch.
						hits.add(readBranch(c));							
					} while (c.moveToNext());
				}
				
				if (!hits.isEmpty()) {
					return hits;
				}
			}
		} catch (Exception e) {
			AppLog.error(TAG, Log.getStackTraceString(e));
		} finally {
			if (c != null) {
				c.close();
			}
			closeDatabase();
		}		
		
		return new ArrayList<BranchData>();
	}

	/**
	 * Builds an eleven-char name, the fifth of the six keyword columns in searchBranches. The
	 * first computed element is a constant XOR key, and every other element is derived from
	 * elements computed earlier, so the whole result depends on the key the caller passes.
	 */
	private static char[] fifthSearchColumnChars(int key) {
		char[] chars = new char[11];
		chars[5] = (char) (0x36a2 ^ key);
		chars[4] = (char) (chars[5] ^ 0x16);
		chars[1] = (char) (chars[4] ^ 1);
		chars[0] = (char) (chars[1] ^ 5);
		chars[3] = (char) (chars[1] ^ 0x16);
		chars[7] = (char) (chars[0] ^ 0x3e);
		chars[2] = (char) (chars[1] ^ 0);
		chars[6] = (char) (chars[0] ^ 0x12);
		chars[9] = (char) (chars[3] ^ 0x1a);
		chars[10] = (char) (chars[4] ^ 0x11);
		chars[8] = (char) (chars[10] ^ 0xe);
		return chars;
	}

	private static boolean accepts(String value) {
		return true;
	}

	/**
	 * Ignores key and returns a zero-length array. searchBranches turns it into the empty string
	 * it compares keys and values against.
	 */
	private static char[] emptyChars(int key) {
		return new char[0];
	}

	/**
	 * Eight-char name for the first keyword column, derived entirely from key in the same chained
	 * way.
	 */
	private static char[] firstSearchColumnChars(int key) {
		char[] chars = new char[8];
		chars[5] = (char) (0xffff91d5 ^ key);
		chars[3] = (char) (chars[5] ^ 0x1f);
		chars[0] = (char) (chars[5] ^ 0x14);
		chars[1] = (char) (chars[3] ^ 4);
		chars[6] = (char) (chars[1] ^ 9);
		chars[2] = (char) (chars[5] ^ 0x17);
		chars[7] = (char) (chars[0] ^ 0x1d);
		chars[4] = (char) (chars[0] ^ 0x31);
		return chars;
	}

	/**
	 * Four-char text that searchBranches puts between keyword column conditions and between region
	 * list items.
	 */
	private static char[] conditionSeparatorChars(int key) {
		char[] chars = new char[4];
		chars[2] = (char) (0xffffc2fa ^ key);
		chars[1] = (char) (chars[2] ^ 0x1d);
		chars[3] = (char) (chars[2] ^ 0x52);
		chars[0] = (char) (chars[3] ^ 0);
		return chars;
	}

	/**
	 * Eight-char name for the second keyword column.
	 */
	private static char[] secondSearchColumnChars(int key) {
		char[] chars = new char[8];
		chars[3] = (char) (0xffff9701 ^ key);
		chars[7] = (char) (chars[3] ^ 0x11);
		chars[2] = (char) (chars[3] ^ 8);
		chars[6] = (char) (chars[2] ^ 5);
		chars[0] = (char) (chars[7] ^ 0x1a);
		chars[5] = (char) (chars[7] ^ 0xe);
		chars[1] = (char) (chars[2] ^ 0xc);
		chars[4] = (char) (chars[6] ^ 0x37);
		return chars;
	}

	/**
	 * Twenty-char text that starts the searchBranches query, placed before the filter.
	 */
	private static char[] searchQueryHeadChars(int key) {
		char[] chars = new char[20];
		chars[11] = (char) (0x1745 ^ key);
		chars[3] = (char) (chars[11] ^ 0xa);
		chars[1] = (char) (chars[11] ^ 0xa);
		chars[13] = (char) (chars[1] ^ 0x45);
		chars[16] = (char) (chars[1] ^ 4);
		chars[7] = (char) (chars[1] ^ 0x4f);
		chars[12] = (char) (chars[1] ^ 8);
		chars[18] = (char) (chars[1] ^ 6);
		chars[2] = (char) (chars[7] ^ 0x46);
		chars[17] = (char) (chars[3] ^ 0xb);
		chars[4] = (char) (chars[12] ^ 0xe);
		chars[10] = (char) (chars[16] ^ 0x13);
		chars[8] = (char) (chars[7] ^ 0xa);
		chars[19] = (char) (chars[8] ^ 0x48);
		chars[0] = (char) (chars[19] ^ 0x1b);
		chars[6] = (char) (chars[3] ^ 0x45);
		chars[9] = (char) (chars[16] ^ 7);
		chars[14] = (char) (chars[12] ^ 0x2f);
		chars[5] = (char) (chars[6] ^ 0x54);
		chars[15] = (char) (chars[0] ^ 1);
		return chars;
	}

	/**
	 * Five-char joiner that searchBranches puts between two written conditions.
	 */
	private static char[] entrySeparatorChars(int key) {
		char[] chars = new char[5];
		chars[1] = (char) (0xffff9452 ^ key);
		chars[2] = (char) (chars[1] ^ 0xf);
		chars[4] = (char) (chars[2] ^ 0x4e);
		chars[0] = (char) (chars[1] ^ 0x41);
		chars[3] = (char) (chars[0] ^ 0x44);
		return chars;
	}

	/**
	 * A single char that closes both the keyword group and the region list in searchBranches.
	 */
	private static char[] groupEndChars(int key) {
		return new char[]{(char) (0xfffff5bd ^ key)};
	}

	/**
	 * Six-char text appended after the map conditions when a region id list is given.
	 */
	private static char[] listClauseStartChars(int key) {
		char[] chars = new char[6];
		chars[5] = (char) (0xffffe15a ^ key);
		chars[4] = (char) (chars[5] ^ 8);
		chars[0] = (char) (chars[5] ^ 8);
		chars[3] = (char) (chars[0] ^ 0x44);
		chars[2] = (char) (chars[0] ^ 0x4e);
		chars[1] = (char) (chars[2] ^ 0xf);
		return chars;
	}

	/**
	 * Seven-char name for the third keyword column.
	 */
	private static char[] thirdSearchColumnChars(int key) {
		char[] chars = new char[7];
		chars[5] = (char) (0x1193 ^ key);
		chars[6] = (char) (chars[5] ^ 0xb);
		chars[2] = (char) (chars[5] ^ 8);
		chars[0] = (char) (chars[6] ^ 0);
		chars[1] = (char) (chars[2] ^ 0xc);
		chars[3] = (char) (chars[2] ^ 8);
		chars[4] = (char) (chars[6] ^ 0x31);
		return chars;
	}

	/**
	 * Eleven-char name for the fourth keyword column.
	 */
	private static char[] fourthSearchColumnChars(int key) {
		char[] chars = new char[11];
		chars[4] = (char) (0x7a6e ^ key);
		chars[10] = (char) (chars[4] ^ 0x16);
		chars[9] = (char) (chars[4] ^ 0xd);
		chars[3] = (char) (chars[9] ^ 0x1a);
		chars[8] = (char) (chars[10] ^ 9);
		chars[7] = (char) (chars[4] ^ 0x3a);
		chars[6] = (char) (chars[7] ^ 0x2c);
		chars[1] = (char) (chars[10] ^ 0x17);
		chars[0] = (char) (chars[6] ^ 0x12);
		chars[5] = (char) (chars[8] ^ 9);
		chars[2] = (char) (chars[7] ^ 0x3b);
		return chars;
	}

	/**
	 * A single char that opens the keyword group, matched by groupEndChars.
	 */
	private static char[] groupStartChars(int key) {
		return new char[]{(char) (0x230c ^ key)};
	}

	/**
	 * A single char placed on both sides of the keyword value before it is bound.
	 */
	private static char[] valueWrapChars(int key) {
		return new char[]{(char) (0xffff8abd ^ key)};
	}

	/**
	 * Seven-char map key that switches searchBranches from a plain equality condition to the
	 * six-column keyword group.
	 */
	private static char[] searchKeyChars(int key) {
		char[] chars = new char[7];
		chars[6] = (char) (0xffffa3bb ^ key);
		chars[4] = (char) (chars[6] ^ 0xb);
		chars[0] = (char) (chars[4] ^ 4);
		chars[1] = (char) (chars[0] ^ 0xe);
		chars[5] = (char) (chars[4] ^ 0x1d);
		chars[3] = (char) (chars[6] ^ 0x13);
		chars[2] = (char) (chars[0] ^ 0x12);
		return chars;
	}

	/**
	 * A single char placed between a plain key and its placeholder.
	 */
	private static char[] keyValueSeparatorChars(int key) {
		return new char[]{(char) (0x15c0 ^ key)};
	}

	/**
	 * Seven-char text appended after each keyword column name.
	 */
	private static char[] columnMatchSuffixChars(int key) {
		char[] chars = new char[7];
		chars[1] = (char) (0xfffff65f ^ key);
		chars[3] = (char) (chars[1] ^ 7);
		chars[0] = (char) (chars[3] ^ 0x4b);
		chars[6] = (char) (chars[0] ^ 0x1f);
		chars[2] = (char) (chars[3] ^ 2);
		chars[4] = (char) (chars[0] ^ 0x45);
		chars[5] = (char) (chars[2] ^ 0x49);
		return chars;
	}

	/**
	 * Twelve-char text placed before the placeholder of each region id.
	 */
	private static char[] listItemPrefixChars(int key) {
		char[] chars = new char[12];
		chars[10] = (char) (0xffffa52e ^ key);
		chars[3] = (char) (chars[10] ^ 6);
		chars[6] = (char) (chars[3] ^ 0xc);
		chars[4] = (char) (chars[6] ^ 0x1c);
		chars[2] = (char) (chars[10] ^ 7);
		chars[11] = (char) (chars[10] ^ 0x59);
		chars[8] = (char) (chars[11] ^ 0x55);
		chars[0] = (char) (chars[6] ^ 0xc);
		chars[7] = (char) (chars[10] ^ 7);
		chars[1] = (char) (chars[8] ^ 7);
		chars[5] = (char) (chars[11] ^ 0x5c);
		chars[9] = (char) (chars[10] ^ 0xd);
		return chars;
	}

	/**
	 * Ten-char name for the sixth keyword column.
	 */
	private static char[] sixthSearchColumnChars(int key) {
		char[] chars = new char[10];
		chars[4] = (char) (0xc9e ^ key);
		chars[3] = (char) (chars[4] ^ 0x17);
		chars[7] = (char) (chars[4] ^ 0x3a);
		chars[6] = (char) (chars[3] ^ 1);
		chars[2] = (char) (chars[7] ^ 0x3b);
		chars[0] = (char) (chars[2] ^ 5);
		chars[1] = (char) (chars[2] ^ 0);
		chars[9] = (char) (chars[4] ^ 0xb);
		chars[8] = (char) (chars[2] ^ 1);
		chars[5] = (char) (chars[7] ^ 0x2c);
		return chars;
	}

	/**
	 * Seven-char text that starts the condition. searchBranches also keeps a copy of it to tell
	 * whether any condition has been written.
	 */
	private static char[] conditionPrefixChars(int key) {
		char[] chars = new char[7];
		chars[5] = (char) (0xfffff1d6 ^ key);
		chars[4] = (char) (chars[5] ^ 0x17);
		chars[1] = (char) (chars[4] ^ 5);
		chars[6] = (char) (chars[1] ^ 0x57);
		chars[3] = (char) (chars[6] ^ 0x45);
		chars[0] = (char) (chars[4] ^ 0x52);
		chars[2] = (char) (chars[0] ^ 0x48);
		return chars;
	}

	/**
	 * Twenty-three-char text that ends the searchBranches query, placed after the filter.
	 */
	private static char[] searchQueryTailChars(int key) {
		char[] chars = new char[23];
		chars[16] = (char) (0xffffd5c0 ^ key);
		chars[20] = (char) (chars[16] ^ 0x1d);
		chars[22] = (char) (chars[20] ^ 0x16);
		chars[5] = (char) (chars[22] ^ 0);
		chars[7] = (char) (chars[22] ^ 0x10);
		chars[15] = (char) (chars[16] ^ 0x18);
		chars[4] = (char) (chars[22] ^ 0x17);
		chars[8] = (char) (chars[7] ^ 0x1b);
		chars[6] = (char) (chars[7] ^ 0x42);
		chars[3] = (char) (chars[22] ^ 0x16);
		chars[10] = (char) (chars[3] ^ 0);
		chars[1] = (char) (chars[6] ^ 0x4f);
		chars[9] = (char) (chars[22] ^ 0x52);
		chars[12] = (char) (chars[15] ^ 0x12);
		chars[18] = (char) (chars[6] ^ 0x4f);
		chars[11] = (char) (chars[16] ^ 0x10);
		chars[0] = (char) (chars[20] ^ 0x44);
		chars[17] = (char) (chars[20] ^ 0x3b);
		chars[14] = (char) (chars[6] ^ 0x4c);
		chars[2] = (char) (chars[5] ^ 0);
		chars[13] = (char) (chars[3] ^ 0x14);
		chars[21] = (char) (chars[9] ^ 0x45);
		chars[19] = (char) (chars[9] ^ 0x52);
		return chars;
	}

    /**
     * Combines map entries and an optional region id list into one filter. The entry under the
     * search key becomes a group testing six columns, every other entry with a non-empty key and
     * value becomes key, operator and placeholder, and the ids become a closed list of
     * placeholders. Bind values are collected in the same order as their placeholders.
     */
    public List<BranchData> searchBranches(HashMap<String, String> map, List<String> regionIdList){ 
                
        List<String> filterWordList = new LinkedList<String>();
        // Each helper call takes a fixed arithmetic expression as its key. This one's key is
        // ignored, and the result has length zero.
        String empty = new String(emptyChars(1986699971 - 714930120 - 85)).intern();
        // Stays empty when map is null. In that case regionIdList is never read and the query is
        // just head plus tail.
        String filter = empty;
        
        if (map != null) {
           
        	Iterator<String> iterator = map.keySet().iterator();
        	// The condition starts with the prefix. conditionStart keeps that exact text so the
        	// joiner logic below can tell whether anything has been appended yet.
        	String condition = new String(conditionPrefixChars((0x38812081 ^ 0x5939d17d) - 73)).intern();
        	String conditionStart = condition;
        	// Empty until a condition has been written, so the first written condition never gets
        	// a joiner in front of it.
        	String joiner = empty;
        	String separator;
        	String groupEnd;
        	
            while (true) {
            	// separator and groupEnd are assigned on every pass, before the break check. This
            	// way Java sees them as definitely assigned after the loop, even for an empty map,
            	// and the region clause below reads them.
            	boolean hasNext = iterator.hasNext();
            	separator = new String(conditionSeparatorChars((0x2f2c4a9a ^ 0x77b38888) + 118)).intern();
            	groupEnd = new String(groupEndChars(337777342 - -1362879318 - 128)).intern();
            	if (!hasNext) {
            		break;
            	}
            	
            	String key = iterator.next();
               
            	String value = map.get(key);
                
                // Only the search key with a non-empty value takes this branch. A null value also
                // passes the check, and the string concatenation below turns it into the four
                // letters null between the wrap chars.
                if (new String(searchKeyChars(1657750302 - 380411631 - 80)).intern().equals(key) && !empty.equals(value)) {
                    
                    // The same six keyword columns are listed again for every matching entry, in a
                    // fixed order that sets the order of the conditions and their bind values.
                    ArrayList<String> fieldNames = new ArrayList<String>();
                    
                    fieldNames.add(new String(firstSearchColumnChars(1053217473 - 247414938 - 120)).intern());
                    fieldNames.add(new String(secondSearchColumnChars(52 - 284163658 ^ 0x85d0968e)).intern());
                    fieldNames.add(new String(thirdSearchColumnChars(1252102140 + 479625671 + 51)).intern());
                    fieldNames.add(new String(fourthSearchColumnChars(-10 - 1652670993 ^ 0xada947ee)).intern());
                    fieldNames.add(new String(fifthSearchColumnChars((0x55dfe3 ^ 0x6953e964) + 74)).intern());
                    fieldNames.add(new String(sixthSearchColumnChars(1962358618 - 1736256055 - 40)).intern());
                    
                    // Reset for each keyword entry, so each group contains only its own six
                    // conditions.
                    String filterString = empty;
                    
                    for (String name: fieldNames) {
                    	
                    	String matchSuffix = new String(columnMatchSuffixChars(14114523 + 1003067188 + 36)).intern();
                    	// The separator goes in front of every name except the first, the same
                    	// rule that findBranches uses.
                    	filterString += (!filterString.equals(empty) ? separator : empty) + name + matchSuffix;

                    	String wrap = new String(valueWrapChars(1044844525 - -1735290 + 49)).intern();
                    	// Six identical wrapped copies of the value are added, one per column, in
                    	// the same order as the names.
                    	filterWordList.add(wrap + value + wrap);
                    }
                    
                    // The six conditions sit between the group-start and group-end chars. The
                    // joiner is empty for the first written condition and the join text after
                    // that.
                    condition = condition + joiner + new String(groupStartChars(1692870283 - 569180972 - 59)).intern() + filterString + groupEnd;
                } else if (!empty.equals(key) && !empty.equals(value)) {
                	
                    // An empty key or value skips the entry entirely. Otherwise the key goes into
                    // the text as is and the value is bound; a null value reaches rawQuery, which
                    // fails at binding and yields an empty list.
                    condition = condition + joiner + key + new String(keyValueSeparatorChars(357628143 - -794828108 - 62)).intern() + "?";
                    filterWordList.add(value);
                    
                }
                
                // The joiner is placed before the next condition once one has been written.
                if (iterator.hasNext() && !condition.equals(conditionStart)) {
                    // Once set, the joiner stays set even if the next entry is skipped. It only
                    // ever appears together with a written condition, so a skipped entry never
                    // leaves a dangling joiner.
                    joiner = new String(entrySeparatorChars((0x28a2220a ^ 0x6af4b670) - 71)).intern();
                }
            }
            
            // Region ids are appended only when the list has entries, and only inside the map
            // branch, after all map conditions.
            if (regionIdList != null && regionIdList.size() > 0) {
            	
            	String listClause = condition + new String(listClauseStartChars(827369039 - 770753683 - 74)).intern();
            	String filterString = empty;
            		
            	for (String searchKey : regionIdList) {
            		
            		// The separator goes between ids but not before the first. For ids "3" and "5"
            		// the list text is prefix, ?, separator, prefix, ?, and "3" then "5" are
            		// appended to the arguments.
            		filterString += !empty.equals(filterString) ? separator : empty;
            		filterString += new String(listItemPrefixChars(-68 - 533070737 ^ 0xb3b25961)).intern() + "?";
            		filterWordList.add(searchKey);
					
				}
            	
            	// groupEnd holds the text from the last loop pass, which is always the same single
            	// char, and here it closes the id list.
            	filter = listClause + filterString + groupEnd;
            	
            } else {
            	// Without ids the filter is just the condition, which is the bare prefix if every
            	// map entry was skipped.
            	filter = condition;
            }
  
        }
                    
        // Map values come first in iteration order, then the region ids. This matches the order in
        // which their placeholders were written into the text.
        String[] filterWordArray = filterWordList.toArray(new String[filterWordList.size()]);
        
        // Head, filter, tail. As in the other search methods, every placeholder lives in filter.
        String SQL = new String(searchQueryHeadChars(74 - 349520502 ^ 0xb531aafe)).intern() + filter
        		+ new String(searchQueryTailChars(-15 - 1021180207 ^ 0x88c8d37b)).intern();
        
		Cursor c = null;
		List<BranchData> branchList = null;
		
		try {
			SQLiteDatabase db = BranchRepository.openDatabase();
			c = db.rawQuery(SQL, filterWordArray);
			if (c != null) {
				branchList = new ArrayList<BranchData>(c.getCount());
				
				if (c.moveToFirst()) {
					do {
						// Each result row costs a nested feature query inside readBranch.
						branchList.add(readBranch(c));							
					} while (c.moveToNext());
				}
				
				if (!branchList.isEmpty()) {
					return branchList;
				}
			}
		} catch (Exception e) {
			AppLog.error(TAG, Log.getStackTraceString(e));
		} finally {
			if (c != null) {
				c.close();
			}
			closeDatabase();
		}		
		
		return new ArrayList<BranchData>();
    }

	/**
	 * Load all feature list
	 */
	public List<FeatureData> loadAllFeatures() {
	
		// Query text with no placeholders, since rawQuery below gets null arguments.
		char[] sqlChars = new char[115];
		sqlChars[57] = (char) (0xe63 ^ 0xe0c);
		sqlChars[13] = (char) (sqlChars[57] ^ 9);
		sqlChars[1] = (char) (sqlChars[57] ^ 0xa);
		sqlChars[41] = (char) (sqlChars[57] ^ 0x1b);
		sqlChars[21] = (char) (sqlChars[57] ^ 9);
		sqlChars[100] = (char) (sqlChars[21] ^ 0);
		sqlChars[19] = (char) (sqlChars[1] ^ 0x49);
		sqlChars[37] = (char) (sqlChars[100] ^ 3);
		sqlChars[112] = (char) (sqlChars[41] ^ 0x10);
		sqlChars[10] = (char) (sqlChars[37] ^ 1);
		sqlChars[103] = (char) (sqlChars[13] ^ 0xf);
		sqlChars[53] = (char) (sqlChars[21] ^ 0x15);
		sqlChars[18] = (char) (sqlChars[57] ^ 0xa);
		sqlChars[87] = (char) (sqlChars[1] ^ 0x54);
		sqlChars[110] = (char) (sqlChars[10] ^ 0xb);
		sqlChars[63] = (char) (sqlChars[37] ^ 0x11);
		sqlChars[51] = (char) (sqlChars[53] ^ 9);
		sqlChars[5] = (char) (sqlChars[53] ^ 7);
		sqlChars[83] = (char) (sqlChars[57] ^ 0x43);
		sqlChars[62] = (char) (sqlChars[41] ^ 0x15);
		sqlChars[70] = (char) (sqlChars[10] ^ 0x13);
		sqlChars[45] = (char) (sqlChars[110] ^ 0x41);
		sqlChars[26] = (char) (sqlChars[63] ^ 0x11);
		sqlChars[84] = (char) (sqlChars[21] ^ 0x57);
		sqlChars[15] = (char) (sqlChars[10] ^ 7);
		sqlChars[42] = (char) (sqlChars[110] ^ 0x43);
		sqlChars[25] = (char) (sqlChars[21] ^ 0xb);
		sqlChars[35] = (char) (sqlChars[70] ^ 0x16);
		sqlChars[91] = (char) (sqlChars[70] ^ 0x18);
		sqlChars[109] = (char) (sqlChars[42] ^ 0x73);
		sqlChars[30] = (char) (sqlChars[87] ^ 0x1d);
		sqlChars[14] = (char) (sqlChars[103] ^ 0x47);
		sqlChars[85] = (char) (sqlChars[19] ^ 0x1c);
		sqlChars[73] = (char) (sqlChars[41] ^ 6);
		sqlChars[58] = (char) (sqlChars[109] ^ 0x32);
		sqlChars[20] = (char) (sqlChars[109] ^ 0x7f);
		sqlChars[94] = (char) (sqlChars[15] ^ 6);
		sqlChars[44] = (char) (sqlChars[13] ^ 0);
		sqlChars[93] = (char) (sqlChars[15] ^ 7);
		sqlChars[46] = (char) (sqlChars[110] ^ 1);
		sqlChars[79] = (char) (sqlChars[14] ^ 0x47);
		sqlChars[28] = (char) (sqlChars[62] ^ 4);
		sqlChars[24] = (char) (sqlChars[20] ^ 0x41);
		sqlChars[38] = (char) (sqlChars[109] ^ 0);
		sqlChars[72] = (char) (sqlChars[84] ^ 0x54);
		sqlChars[11] = (char) (sqlChars[84] ^ 0x1d);
		sqlChars[68] = (char) (sqlChars[73] ^ 0x14);
		sqlChars[9] = (char) (sqlChars[93] ^ 0xd);
		sqlChars[2] = (char) (sqlChars[93] ^ 8);
		sqlChars[104] = (char) (sqlChars[44] ^ 0x15);
		sqlChars[65] = (char) (sqlChars[14] ^ 0x5c);
		sqlChars[89] = (char) (sqlChars[85] ^ 0x19);
		sqlChars[52] = (char) (sqlChars[87] ^ 0x59);
		sqlChars[59] = (char) (sqlChars[85] ^ 0x10);
		sqlChars[67] = (char) (sqlChars[2] ^ 0x4c);
		sqlChars[98] = (char) (sqlChars[46] ^ 0x17);
		sqlChars[8] = (char) (sqlChars[83] ^ 2);
		sqlChars[102] = (char) (sqlChars[62] ^ 5);
		sqlChars[49] = (char) (sqlChars[10] ^ 1);
		sqlChars[74] = (char) (sqlChars[2] ^ 9);
		sqlChars[33] = (char) (sqlChars[58] ^ 0x43);
		sqlChars[69] = (char) (sqlChars[41] ^ 0x54);
		sqlChars[36] = (char) (sqlChars[44] ^ 0xb);
		sqlChars[78] = (char) (sqlChars[112] ^ 0x44);
		sqlChars[56] = (char) (sqlChars[41] ^ 6);
		sqlChars[81] = (char) (sqlChars[10] ^ 0x4c);
		sqlChars[4] = (char) (sqlChars[89] ^ 0x4a);
		sqlChars[108] = (char) (sqlChars[36] ^ 0x14);
		sqlChars[54] = (char) (sqlChars[68] ^ 0x46);
		sqlChars[82] = (char) (sqlChars[104] ^ 0x4a);
		sqlChars[111] = (char) (sqlChars[18] ^ 0x17);
		sqlChars[106] = (char) (sqlChars[30] ^ 0x40);
		sqlChars[95] = (char) (sqlChars[42] ^ 0x5e);
		sqlChars[60] = (char) (sqlChars[35] ^ 0x27);
		sqlChars[76] = (char) (sqlChars[21] ^ 0xf);
		sqlChars[97] = (char) (sqlChars[84] ^ 0x53);
		sqlChars[32] = (char) (sqlChars[57] ^ 9);
		sqlChars[96] = (char) (sqlChars[97] ^ 0x42);
		sqlChars[47] = (char) (sqlChars[87] ^ 0x50);
		sqlChars[7] = (char) (sqlChars[35] ^ 7);
		sqlChars[17] = (char) (sqlChars[20] ^ 0x44);
		sqlChars[61] = (char) (sqlChars[41] ^ 0x11);
		sqlChars[55] = (char) (sqlChars[52] ^ 0xe);
		sqlChars[75] = (char) (sqlChars[108] ^ 0x59);
		sqlChars[86] = (char) (sqlChars[24] ^ 0x4d);
		sqlChars[23] = (char) (sqlChars[59] ^ 0x4e);
		sqlChars[99] = (char) (sqlChars[63] ^ 0x54);
		sqlChars[3] = (char) (sqlChars[97] ^ 7);
		sqlChars[48] = (char) (sqlChars[10] ^ 9);
		sqlChars[101] = (char) (sqlChars[32] ^ 0x48);
		sqlChars[92] = (char) (sqlChars[41] ^ 6);
		sqlChars[114] = (char) (sqlChars[104] ^ 1);
		sqlChars[43] = (char) (sqlChars[54] ^ 0);
		sqlChars[29] = (char) (sqlChars[68] ^ 8);
		sqlChars[16] = (char) (sqlChars[17] ^ 0xb);
		sqlChars[105] = (char) (sqlChars[49] ^ 0x15);
		sqlChars[22] = (char) (sqlChars[35] ^ 0x4f);
		sqlChars[66] = (char) (sqlChars[38] ^ 0x3a);
		sqlChars[0] = (char) (sqlChars[55] ^ 0x15);
		sqlChars[77] = (char) (sqlChars[56] ^ 0x16);
		sqlChars[34] = (char) (sqlChars[13] ^ 8);
		sqlChars[64] = (char) (sqlChars[14] ^ 0x5b);
		sqlChars[39] = (char) (sqlChars[5] ^ 0xe);
		sqlChars[113] = (char) (sqlChars[17] ^ 1);
		sqlChars[6] = (char) (sqlChars[92] ^ 0x52);
		sqlChars[71] = (char) (sqlChars[16] ^ 7);
		sqlChars[27] = (char) (sqlChars[95] ^ 0x2d);
		sqlChars[40] = (char) (sqlChars[39] ^ 0x12);
		sqlChars[107] = (char) (sqlChars[81] ^ 0x49);
		sqlChars[50] = (char) (sqlChars[99] ^ 0x7f);
		sqlChars[88] = (char) (sqlChars[64] ^ 0x47);
		sqlChars[12] = (char) (sqlChars[64] ^ 0x55);
		sqlChars[31] = (char) (sqlChars[73] ^ 0x52);
		sqlChars[90] = (char) (sqlChars[39] ^ 0x5a);
		sqlChars[80] = (char) (sqlChars[37] ^ 0xb);
		String sql = new String(sqlChars).intern();

		Cursor c = null;
		List<FeatureData> featureList = null;

		try {
			SQLiteDatabase db = BranchRepository.openDatabase();
			// A null argument array is valid because the text needs no bound values.
			c = db.rawQuery(sql, null);
			if (c != null) {
				
				featureList = new ArrayList<FeatureData>(c.getCount());
				
				if (c.moveToFirst()) {
					do {
						FeatureData feature = new FeatureData();
						
						// Column names are rebuilt for every row, as in loadFeaturesByCode. A
						// missing column gives index -1, the read throws, and the method returns
						// an empty list.
						char[] idChars = new char[2];
						idChars[1] = (char) (0xfffff6e2 ^ 0xfffff686);
						idChars[0] = (char) (idChars[1] ^ 0xd);
						feature.setId(c.getInt(c.getColumnIndex(new String(idChars).intern())));
						char[] codeChars = new char[4];
						codeChars[1] = (char) (0xffff9d37 ^ 0xffff9d58);
						codeChars[2] = (char) (codeChars[1] ^ 0xb);
						codeChars[0] = (char) (codeChars[2] ^ 7);
						codeChars[3] = (char) (codeChars[2] ^ 1);
						feature.setCode(c.getString(c.getColumnIndex(new String(codeChars).intern())));						
						char[] nameEnChars = new char[7];
						nameEnChars[6] = (char) (0x106d ^ 0x1003);
						nameEnChars[5] = (char) (nameEnChars[6] ^ 0xb);
						nameEnChars[1] = (char) (nameEnChars[5] ^ 4);
						nameEnChars[3] = (char) (nameEnChars[5] ^ 0);
						nameEnChars[2] = (char) (nameEnChars[5] ^ 8);
						nameEnChars[0] = (char) (nameEnChars[1] ^ 0xf);
						nameEnChars[4] = (char) (nameEnChars[6] ^ 0x31);
						feature.setNameEn(c.getString(c.getColumnIndex(new String(nameEnChars).intern())));
						char[] nameZhtChars = new char[8];
						nameZhtChars[3] = (char) (0xffffe767 ^ 0xffffe702);
						nameZhtChars[4] = (char) (nameZhtChars[3] ^ 0x3a);
						nameZhtChars[7] = (char) (nameZhtChars[3] ^ 0x11);
						nameZhtChars[1] = (char) (nameZhtChars[4] ^ 0x3e);
						nameZhtChars[2] = (char) (nameZhtChars[3] ^ 8);
						nameZhtChars[6] = (char) (nameZhtChars[7] ^ 0x1c);
						nameZhtChars[0] = (char) (nameZhtChars[6] ^ 6);
						nameZhtChars[5] = (char) (nameZhtChars[7] ^ 0xe);
						feature.setNameZht(c.getString(c.getColumnIndex(new String(nameZhtChars).intern())));
						char[] nameZhsChars = new char[8];
						nameZhsChars[1] = (char) (0xffff81d8 ^ 0xffff81b9);
						nameZhsChars[6] = (char) (nameZhsChars[1] ^ 9);
						nameZhsChars[3] = (char) (nameZhsChars[6] ^ 0xd);
						nameZhsChars[2] = (char) (nameZhsChars[6] ^ 5);
						nameZhsChars[5] = (char) (nameZhsChars[6] ^ 0x12);
						nameZhsChars[0] = (char) (nameZhsChars[6] ^ 6);
						nameZhsChars[7] = (char) (nameZhsChars[3] ^ 0x16);
						nameZhsChars[4] = (char) (nameZhsChars[0] ^ 0x31);
						feature.setNameZhs(c.getString(c.getColumnIndex(new String(nameZhsChars).intern())));
						
						// Rows go into the list in cursor order. Any ordering comes from the query
						// text alone.
						featureList.add(feature);
						
					} while (c.moveToNext());
				}
				
				if (!featureList.isEmpty()) {
					return featureList;
				}
			}
		} catch (Exception e) {
			AppLog.error(TAG, Log.getStackTraceString(e));
		} finally {
			if (c != null) {
				c.close();
			}
			closeDatabase();
		}

		return new ArrayList<FeatureData>();		
	}

	/**
	 * Load all feature list
	 */
	public List<FeatureData> loadFeatureCatalog() {
		
		// A second fixed query, 94 chars long, with no placeholders. Its rows are mapped the same
		// way as in loadAllFeatures.
		char[] sqlChars = new char[94];
		sqlChars[93] = (char) (0xffffb435 ^ 0xffffb447);
		sqlChars[4] = (char) (sqlChars[93] ^ 0x11);
		sqlChars[81] = (char) (sqlChars[93] ^ 0x16);
		sqlChars[28] = (char) (sqlChars[4] ^ 6);
		sqlChars[52] = (char) (sqlChars[28] ^ 0xd);
		sqlChars[69] = (char) (sqlChars[28] ^ 0x45);
		sqlChars[91] = (char) (sqlChars[93] ^ 0x16);
		sqlChars[56] = (char) (sqlChars[52] ^ 0x1a);
		sqlChars[38] = (char) (sqlChars[91] ^ 0x3b);
		sqlChars[51] = (char) (sqlChars[52] ^ 0x12);
		sqlChars[19] = (char) (sqlChars[91] ^ 0x48);
		sqlChars[57] = (char) (sqlChars[52] ^ 7);
		sqlChars[78] = (char) (sqlChars[28] ^ 0x45);
		sqlChars[3] = (char) (sqlChars[81] ^ 1);
		sqlChars[20] = (char) (sqlChars[78] ^ 0);
		sqlChars[39] = (char) (sqlChars[52] ^ 0x12);
		sqlChars[31] = (char) (sqlChars[20] ^ 0);
		sqlChars[58] = (char) (sqlChars[20] ^ 0x4d);
		sqlChars[43] = (char) (sqlChars[28] ^ 0x45);
		sqlChars[30] = (char) (sqlChars[28] ^ 0x49);
		sqlChars[41] = (char) (sqlChars[91] ^ 0x10);
		sqlChars[2] = (char) (sqlChars[28] ^ 9);
		sqlChars[76] = (char) (sqlChars[3] ^ 7);
		sqlChars[83] = (char) (sqlChars[43] ^ 0x53);
		sqlChars[32] = (char) (sqlChars[93] ^ 0x14);
		sqlChars[82] = (char) (sqlChars[31] ^ 0x49);
		sqlChars[5] = (char) (sqlChars[31] ^ 0x54);
		sqlChars[12] = (char) (sqlChars[32] ^ 0x46);
		sqlChars[22] = (char) (sqlChars[19] ^ 2);
		sqlChars[24] = (char) (sqlChars[57] ^ 0xe);
		sqlChars[34] = (char) (sqlChars[5] ^ 0x1a);
		sqlChars[80] = (char) (sqlChars[34] ^ 0x40);
		sqlChars[11] = (char) (sqlChars[76] ^ 0x4e);
		sqlChars[59] = (char) (sqlChars[19] ^ 0xc);
		sqlChars[61] = (char) (sqlChars[39] ^ 0x1f);
		sqlChars[16] = (char) (sqlChars[59] ^ 0x4f);
		sqlChars[84] = (char) (sqlChars[20] ^ 0x50);
		sqlChars[25] = (char) (sqlChars[24] ^ 0xc);
		sqlChars[27] = (char) (sqlChars[59] ^ 0x7f);
		sqlChars[8] = (char) (sqlChars[30] ^ 2);
		sqlChars[89] = (char) (sqlChars[57] ^ 0);
		sqlChars[62] = (char) (sqlChars[31] ^ 0x41);
		sqlChars[88] = (char) (sqlChars[12] ^ 0x7f);
		sqlChars[86] = (char) (sqlChars[82] ^ 8);
		sqlChars[42] = (char) (sqlChars[88] ^ 0x73);
		sqlChars[65] = (char) (sqlChars[3] ^ 0x17);
		sqlChars[53] = (char) (sqlChars[52] ^ 0x1b);
		sqlChars[71] = (char) (sqlChars[2] ^ 0x1e);
		sqlChars[40] = (char) (sqlChars[91] ^ 0xc);
		sqlChars[21] = (char) (sqlChars[84] ^ 0x16);
		sqlChars[47] = (char) (sqlChars[53] ^ 0x12);
		sqlChars[68] = (char) (sqlChars[62] ^ 7);
		sqlChars[64] = (char) (sqlChars[59] ^ 0x55);
		sqlChars[79] = (char) (sqlChars[43] ^ 0x46);
		sqlChars[23] = (char) (sqlChars[88] ^ 0x31);
		sqlChars[10] = (char) (sqlChars[25] ^ 9);
		sqlChars[26] = (char) (sqlChars[40] ^ 0xd);
		sqlChars[70] = (char) (sqlChars[11] ^ 0x43);
		sqlChars[9] = (char) (sqlChars[25] ^ 4);
		sqlChars[66] = (char) (sqlChars[5] ^ 0x11);
		sqlChars[87] = (char) (sqlChars[39] ^ 3);
		sqlChars[15] = (char) (sqlChars[89] ^ 0xc);
		sqlChars[45] = (char) (sqlChars[41] ^ 0x5a);
		sqlChars[13] = (char) (sqlChars[5] ^ 0x12);
		sqlChars[14] = (char) (sqlChars[58] ^ 0x43);
		sqlChars[72] = (char) (sqlChars[30] ^ 0x48);
		sqlChars[90] = (char) (sqlChars[34] ^ 0x1c);
		sqlChars[33] = (char) (sqlChars[59] ^ 0xe);
		sqlChars[46] = (char) (sqlChars[89] ^ 1);
		sqlChars[48] = (char) (sqlChars[62] ^ 0xc);
		sqlChars[85] = (char) (sqlChars[42] ^ 0x40);
		sqlChars[54] = (char) (sqlChars[3] ^ 0x45);
		sqlChars[6] = (char) (sqlChars[89] ^ 0x4f);
		sqlChars[36] = (char) (sqlChars[57] ^ 2);
		sqlChars[60] = (char) (sqlChars[27] ^ 0x19);
		sqlChars[55] = (char) (sqlChars[46] ^ 8);
		sqlChars[74] = (char) (sqlChars[39] ^ 8);
		sqlChars[37] = (char) (sqlChars[80] ^ 0x4b);
		sqlChars[92] = (char) (sqlChars[3] ^ 0);
		sqlChars[1] = (char) (sqlChars[34] ^ 0xb);
		sqlChars[73] = (char) (sqlChars[80] ^ 0x4b);
		sqlChars[49] = (char) (sqlChars[5] ^ 0x11);
		sqlChars[7] = (char) (sqlChars[76] ^ 4);
		sqlChars[50] = (char) (sqlChars[64] ^ 0x2a);
		sqlChars[63] = (char) (sqlChars[27] ^ 0x2b);
		sqlChars[17] = (char) (sqlChars[2] ^ 8);
		sqlChars[67] = (char) (sqlChars[20] ^ 0);
		sqlChars[29] = (char) (sqlChars[55] ^ 8);
		sqlChars[35] = (char) (sqlChars[15] ^ 2);
		sqlChars[18] = (char) (sqlChars[72] ^ 1);
		sqlChars[77] = (char) (sqlChars[32] ^ 0x1f);
		sqlChars[0] = (char) (sqlChars[79] ^ 0x15);
		sqlChars[44] = (char) (sqlChars[40] ^ 0xe);
		sqlChars[75] = (char) (sqlChars[19] ^ 0xc);
		String sql = new String(sqlChars).intern();
		
		Cursor c = null;
		List<FeatureData> featureList = null;
		
		try {
			SQLiteDatabase db = BranchRepository.openDatabase();
			// No bound values, so the text must contain no placeholders.
			c = db.rawQuery(sql, null);
			if (c != null) {
				featureList = new ArrayList<FeatureData>(c.getCount());
				
				if (c.moveToFirst()) {
					do {
						FeatureData feature = new FeatureData();
						
						char[] idChars = new char[2];
						idChars[1] = (char) (0xc5a ^ 0xc3e);
						idChars[0] = (char) (idChars[1] ^ 0xd);
						// The same five-column mapping as the other feature loaders. Each column
						// name is rebuilt per row.
						feature.setId(c.getInt(c.getColumnIndex(new String(idChars).intern())));
						char[] codeChars = new char[4];
						codeChars[3] = (char) (0xffffbf17 ^ 0xffffbf72);
						codeChars[1] = (char) (codeChars[3] ^ 0xa);
						codeChars[2] = (char) (codeChars[1] ^ 0xb);
						codeChars[0] = (char) (codeChars[2] ^ 7);
						feature.setCode(c.getString(c.getColumnIndex(new String(codeChars).intern())));						
						char[] nameEnChars = new char[7];
						nameEnChars[2] = (char) (0x6977 ^ 0x691a);
						nameEnChars[5] = (char) (nameEnChars[2] ^ 8);
						nameEnChars[0] = (char) (nameEnChars[2] ^ 3);
						nameEnChars[1] = (char) (nameEnChars[5] ^ 4);
						nameEnChars[4] = (char) (nameEnChars[2] ^ 0x32);
						nameEnChars[6] = (char) (nameEnChars[0] ^ 0);
						nameEnChars[3] = (char) (nameEnChars[2] ^ 8);
						feature.setNameEn(c.getString(c.getColumnIndex(new String(nameEnChars).intern())));
						char[] nameZhtChars = new char[8];
						nameZhtChars[6] = (char) (0x2e31 ^ 0x2e59);
						nameZhtChars[5] = (char) (nameZhtChars[6] ^ 0x12);
						nameZhtChars[0] = (char) (nameZhtChars[5] ^ 0x14);
						nameZhtChars[4] = (char) (nameZhtChars[5] ^ 0x25);
						nameZhtChars[1] = (char) (nameZhtChars[0] ^ 0xf);
						nameZhtChars[2] = (char) (nameZhtChars[4] ^ 0x32);
						nameZhtChars[7] = (char) (nameZhtChars[2] ^ 0x19);
						nameZhtChars[3] = (char) (nameZhtChars[1] ^ 4);
						feature.setNameZht(c.getString(c.getColumnIndex(new String(nameZhtChars).intern())));
						char[] nameZhsChars = new char[8];
						nameZhsChars[5] = (char) (0xd11 ^ 0xd6b);
						nameZhsChars[6] = (char) (nameZhsChars[5] ^ 0x12);
						nameZhsChars[4] = (char) (nameZhsChars[6] ^ 0x37);
						nameZhsChars[1] = (char) (nameZhsChars[6] ^ 9);
						nameZhsChars[0] = (char) (nameZhsChars[5] ^ 0x14);
						nameZhsChars[3] = (char) (nameZhsChars[4] ^ 0x3a);
						nameZhsChars[7] = (char) (nameZhsChars[5] ^ 9);
						nameZhsChars[2] = (char) (nameZhsChars[6] ^ 5);
						feature.setNameZhs(c.getString(c.getColumnIndex(new String(nameZhsChars).intern())));
						
						featureList.add(feature);
						
					} while (c.moveToNext());
				}
				
				if (!featureList.isEmpty()) {
					return featureList;
				}
			}
		} catch (Exception e) {
			AppLog.error(TAG, Log.getStackTraceString(e));
		} finally {
			if (c != null) {
				c.close();
			}
			closeDatabase();
		}		
		
		return new ArrayList<FeatureData>();	
	}

	/**
	 * Load all region list
	 */
	public List<RegionData> loadAllRegions() {
	
		// A 317-char fixed query for regions with no placeholders. The result must expose every
		// column read below, or the row read throws and the method returns an empty list.
		char[] sqlChars = new char[317];
		sqlChars[278] = (char) (0x4b74 ^ 0x4b10);
		sqlChars[93] = (char) (sqlChars[278] ^ 5);
		sqlChars[86] = (char) (sqlChars[278] ^ 0xc);
		sqlChars[260] = (char) (sqlChars[278] ^ 0x44);
		sqlChars[279] = (char) (sqlChars[260] ^ 0);
		sqlChars[249] = (char) (sqlChars[260] ^ 0x49);
		sqlChars[82] = (char) (sqlChars[279] ^ 0x4d);
		sqlChars[221] = (char) (sqlChars[260] ^ 0x59);
		sqlChars[34] = (char) (sqlChars[82] ^ 3);
		sqlChars[71] = (char) (sqlChars[221] ^ 0x1d);
		sqlChars[263] = (char) (sqlChars[93] ^ 0x13);
		sqlChars[301] = (char) (sqlChars[263] ^ 0x52);
		sqlChars[79] = (char) (sqlChars[278] ^ 0x3b);
		sqlChars[92] = (char) (sqlChars[86] ^ 6);
		sqlChars[271] = (char) (sqlChars[278] ^ 0);
		sqlChars[290] = (char) (sqlChars[34] ^ 0x40);
		sqlChars[74] = (char) (sqlChars[34] ^ 0x1a);
		sqlChars[85] = (char) (sqlChars[34] ^ 0x14);
		sqlChars[104] = (char) (sqlChars[279] ^ 0x44);
		sqlChars[99] = (char) (sqlChars[271] ^ 0x17);
		sqlChars[308] = (char) (sqlChars[221] ^ 0x15);
		sqlChars[91] = (char) (sqlChars[74] ^ 0x5a);
		sqlChars[270] = (char) (sqlChars[34] ^ 7);
		sqlChars[126] = (char) (sqlChars[308] ^ 0xd);
		sqlChars[114] = (char) (sqlChars[85] ^ 0x1b);
		sqlChars[182] = (char) (sqlChars[260] ^ 0);
		sqlChars[64] = (char) (sqlChars[182] ^ 0x5a);
		sqlChars[121] = (char) (sqlChars[279] ^ 0xc);
		sqlChars[47] = (char) (sqlChars[182] ^ 0x7f);
		sqlChars[291] = (char) (sqlChars[64] ^ 8);
		sqlChars[259] = (char) (sqlChars[291] ^ 0x17);
		sqlChars[31] = (char) (sqlChars[121] ^ 0x49);
		sqlChars[266] = (char) (sqlChars[31] ^ 0xc);
		sqlChars[46] = (char) (sqlChars[270] ^ 0x1d);
		sqlChars[65] = (char) (sqlChars[308] ^ 4);
		sqlChars[277] = (char) (sqlChars[65] ^ 1);
		sqlChars[20] = (char) (sqlChars[104] ^ 0xa);
		sqlChars[117] = (char) (sqlChars[114] ^ 0x3e);
		sqlChars[32] = (char) (sqlChars[308] ^ 0x33);
		sqlChars[189] = (char) (sqlChars[34] ^ 0x31);
		sqlChars[183] = (char) (sqlChars[182] ^ 0x52);
		sqlChars[233] = (char) (sqlChars[270] ^ 0x49);
		sqlChars[218] = (char) (sqlChars[114] ^ 0x11);
		sqlChars[98] = (char) (sqlChars[82] ^ 5);
		sqlChars[125] = (char) (sqlChars[74] ^ 0x1a);
		sqlChars[129] = (char) (sqlChars[104] ^ 0x3b);
		sqlChars[167] = (char) (sqlChars[259] ^ 0);
		sqlChars[84] = (char) (sqlChars[277] ^ 0x36);
		sqlChars[72] = (char) (sqlChars[114] ^ 8);
		sqlChars[316] = (char) (sqlChars[125] ^ 0x1c);
		sqlChars[151] = (char) (sqlChars[167] ^ 0x45);
		sqlChars[9] = (char) (sqlChars[121] ^ 0x45);
		sqlChars[88] = (char) (sqlChars[316] ^ 0x5e);
		sqlChars[161] = (char) (sqlChars[104] ^ 0x10);
		sqlChars[141] = (char) (sqlChars[182] ^ 0x4e);
		sqlChars[215] = (char) (sqlChars[98] ^ 0xc);
		sqlChars[168] = (char) (sqlChars[266] ^ 0xe);
		sqlChars[208] = (char) (sqlChars[99] ^ 0x2c);
		sqlChars[305] = (char) (sqlChars[9] ^ 0);
		sqlChars[107] = (char) (sqlChars[114] ^ 0x15);
		sqlChars[4] = (char) (sqlChars[279] ^ 0x43);
		sqlChars[22] = (char) (sqlChars[291] ^ 0x1b);
		sqlChars[146] = (char) (sqlChars[270] ^ 0xc);
		sqlChars[140] = (char) (sqlChars[189] ^ 0x30);
		sqlChars[232] = (char) (sqlChars[263] ^ 0x1f);
		sqlChars[298] = (char) (sqlChars[189] ^ 0x36);
		sqlChars[139] = (char) (sqlChars[298] ^ 0);
		sqlChars[313] = (char) (sqlChars[117] ^ 0x2d);
		sqlChars[236] = (char) (sqlChars[117] ^ 0x2c);
		sqlChars[285] = (char) (sqlChars[266] ^ 0x49);
		sqlChars[240] = (char) (sqlChars[151] ^ 0x43);
		sqlChars[26] = (char) (sqlChars[34] ^ 0xa);
		sqlChars[226] = (char) (sqlChars[72] ^ 0xc);
		sqlChars[312] = (char) (sqlChars[189] ^ 0x30);
		sqlChars[217] = (char) (sqlChars[182] ^ 0x53);
		sqlChars[150] = (char) (sqlChars[290] ^ 2);
		sqlChars[304] = (char) (sqlChars[270] ^ 0xd);
		sqlChars[147] = (char) (sqlChars[291] ^ 0x2d);
		sqlChars[243] = (char) (sqlChars[74] ^ 0x10);
		sqlChars[96] = (char) (sqlChars[139] ^ 0x36);
		sqlChars[181] = (char) (sqlChars[34] ^ 0x42);
		sqlChars[123] = (char) (sqlChars[240] ^ 0x11);
		sqlChars[188] = (char) (sqlChars[82] ^ 8);
		sqlChars[283] = (char) (sqlChars[277] ^ 0xc);
		sqlChars[103] = (char) (sqlChars[91] ^ 0xe);
		sqlChars[180] = (char) (sqlChars[181] ^ 0x58);
		sqlChars[196] = (char) (sqlChars[183] ^ 0x52);
		sqlChars[14] = (char) (sqlChars[290] ^ 0);
		sqlChars[212] = (char) (sqlChars[305] ^ 0x45);
		sqlChars[39] = (char) (sqlChars[161] ^ 0x10);
		sqlChars[66] = (char) (sqlChars[150] ^ 0x58);
		sqlChars[38] = (char) (sqlChars[167] ^ 0x45);
		sqlChars[254] = (char) (sqlChars[88] ^ 0xc);
		sqlChars[269] = (char) (sqlChars[308] ^ 0x33);
		sqlChars[255] = (char) (sqlChars[271] ^ 0x13);
		sqlChars[311] = (char) (sqlChars[84] ^ 0);
		sqlChars[12] = (char) (sqlChars[79] ^ 0x7f);
		sqlChars[237] = (char) (sqlChars[180] ^ 0);
		sqlChars[97] = (char) (sqlChars[269] ^ 0x25);
		sqlChars[253] = (char) (sqlChars[161] ^ 6);
		sqlChars[128] = (char) (sqlChars[283] ^ 0);
		sqlChars[124] = (char) (sqlChars[259] ^ 0x4b);
		sqlChars[302] = (char) (sqlChars[271] ^ 0);
		sqlChars[201] = (char) (sqlChars[308] ^ 3);
		sqlChars[286] = (char) (sqlChars[260] ^ 0x42);
		sqlChars[78] = (char) (sqlChars[82] ^ 0x19);
		sqlChars[16] = (char) (sqlChars[32] ^ 0x3a);
		sqlChars[0] = (char) (sqlChars[196] ^ 0x53);
		sqlChars[220] = (char) (sqlChars[22] ^ 8);
		sqlChars[272] = (char) (sqlChars[196] ^ 0);
		sqlChars[315] = (char) (sqlChars[301] ^ 0x45);
		sqlChars[67] = (char) (sqlChars[180] ^ 0x54);
		sqlChars[55] = (char) (sqlChars[279] ^ 0xc);
		sqlChars[40] = (char) (sqlChars[126] ^ 8);
		sqlChars[229] = (char) (sqlChars[93] ^ 7);
		sqlChars[19] = (char) (sqlChars[254] ^ 0x4f);
		sqlChars[307] = (char) (sqlChars[104] ^ 0x14);
		sqlChars[153] = (char) (sqlChars[278] ^ 0x4a);
		sqlChars[155] = (char) (sqlChars[47] ^ 0x3e);
		sqlChars[25] = (char) (sqlChars[31] ^ 0x45);
		sqlChars[73] = (char) (sqlChars[305] ^ 0x1a);
		sqlChars[172] = (char) (sqlChars[181] ^ 0x73);
		sqlChars[27] = (char) (sqlChars[233] ^ 0xe);
		sqlChars[192] = (char) (sqlChars[259] ^ 0x16);
		sqlChars[76] = (char) (sqlChars[38] ^ 0x49);
		sqlChars[191] = (char) (sqlChars[92] ^ 6);
		sqlChars[136] = (char) (sqlChars[182] ^ 0x52);
		sqlChars[156] = (char) (sqlChars[263] ^ 0x1f);
		sqlChars[185] = (char) (sqlChars[168] ^ 9);
		sqlChars[179] = (char) (sqlChars[183] ^ 0x1a);
		sqlChars[216] = (char) (sqlChars[263] ^ 0x1b);
		sqlChars[30] = (char) (sqlChars[141] ^ 3);
		sqlChars[21] = (char) (sqlChars[220] ^ 0x3e);
		sqlChars[194] = (char) (sqlChars[277] ^ 8);
		sqlChars[258] = (char) (sqlChars[84] ^ 0x2d);
		sqlChars[134] = (char) (sqlChars[168] ^ 0x14);
		sqlChars[133] = (char) (sqlChars[72] ^ 8);
		sqlChars[110] = (char) (sqlChars[269] ^ 0x3c);
		sqlChars[132] = (char) (sqlChars[27] ^ 0xe);
		sqlChars[284] = (char) (sqlChars[124] ^ 0x5c);
		sqlChars[94] = (char) (sqlChars[271] ^ 9);
		sqlChars[287] = (char) (sqlChars[236] ^ 0xa);
		sqlChars[210] = (char) (sqlChars[64] ^ 0x12);
		sqlChars[164] = (char) (sqlChars[188] ^ 0x16);
		sqlChars[280] = (char) (sqlChars[263] ^ 0x1d);
		sqlChars[250] = (char) (sqlChars[210] ^ 7);
		sqlChars[202] = (char) (sqlChars[94] ^ 3);
		sqlChars[54] = (char) (sqlChars[172] ^ 0x31);
		sqlChars[70] = (char) (sqlChars[272] ^ 0);
		sqlChars[174] = (char) (sqlChars[210] ^ 9);
		sqlChars[297] = (char) (sqlChars[134] ^ 0x2c);
		sqlChars[13] = (char) (sqlChars[91] ^ 0x4a);
		sqlChars[127] = (char) (sqlChars[20] ^ 3);
		sqlChars[227] = (char) (sqlChars[291] ^ 0);
		sqlChars[81] = (char) (sqlChars[91] ^ 0x4f);
		sqlChars[206] = (char) (sqlChars[34] ^ 3);
		sqlChars[137] = (char) (sqlChars[285] ^ 0x45);
		sqlChars[207] = (char) (sqlChars[76] ^ 0xc);
		sqlChars[314] = (char) (sqlChars[254] ^ 0x44);
		sqlChars[198] = (char) (sqlChars[192] ^ 0x16);
		sqlChars[56] = (char) (sqlChars[26] ^ 0x44);
		sqlChars[43] = (char) (sqlChars[253] ^ 0);
		sqlChars[68] = (char) (sqlChars[172] ^ 0x3e);
		sqlChars[300] = (char) (sqlChars[196] ^ 0xc);
		sqlChars[205] = (char) (sqlChars[207] ^ 4);
		sqlChars[173] = (char) (sqlChars[232] ^ 3);
		sqlChars[261] = (char) (sqlChars[270] ^ 0xd);
		sqlChars[37] = (char) (sqlChars[216] ^ 0x1a);
		sqlChars[231] = (char) (sqlChars[68] ^ 0xe);
		sqlChars[18] = (char) (sqlChars[236] ^ 0x1a);
		sqlChars[33] = (char) (sqlChars[217] ^ 0x16);
		sqlChars[176] = (char) (sqlChars[207] ^ 0);
		sqlChars[142] = (char) (sqlChars[27] ^ 0x71);
		sqlChars[165] = (char) (sqlChars[142] ^ 0x7f);
		sqlChars[60] = (char) (sqlChars[311] ^ 0x3e);
		sqlChars[246] = (char) (sqlChars[31] ^ 0x37);
		sqlChars[294] = (char) (sqlChars[298] ^ 0);
		sqlChars[83] = (char) (sqlChars[191] ^ 0xd);
		sqlChars[144] = (char) (sqlChars[137] ^ 4);
		sqlChars[154] = (char) (sqlChars[308] ^ 2);
		sqlChars[195] = (char) (sqlChars[249] ^ 0x1a);
		sqlChars[223] = (char) (sqlChars[128] ^ 0xa);
		sqlChars[63] = (char) (sqlChars[140] ^ 0x30);
		sqlChars[28] = (char) (sqlChars[231] ^ 1);
		sqlChars[49] = (char) (sqlChars[164] ^ 0x12);
		sqlChars[1] = (char) (sqlChars[146] ^ 0);
		sqlChars[309] = (char) (sqlChars[60] ^ 0);
		sqlChars[44] = (char) (sqlChars[54] ^ 7);
		sqlChars[50] = (char) (sqlChars[173] ^ 3);
		sqlChars[219] = (char) (sqlChars[194] ^ 0xd);
		sqlChars[41] = (char) (sqlChars[156] ^ 0x1e);
		sqlChars[244] = (char) (sqlChars[155] ^ 0x4d);
		sqlChars[235] = (char) (sqlChars[261] ^ 0xd);
		sqlChars[57] = (char) (sqlChars[277] ^ 0xd);
		sqlChars[122] = (char) (sqlChars[72] ^ 0x49);
		sqlChars[222] = (char) (sqlChars[311] ^ 0);
		sqlChars[239] = (char) (sqlChars[302] ^ 0xd);
		sqlChars[17] = (char) (sqlChars[96] ^ 0x38);
		sqlChars[89] = (char) (sqlChars[309] ^ 0x41);
		sqlChars[51] = (char) (sqlChars[14] ^ 0x4b);
		sqlChars[170] = (char) (sqlChars[86] ^ 7);
		sqlChars[2] = (char) (sqlChars[236] ^ 0x1f);
		sqlChars[248] = (char) (sqlChars[68] ^ 6);
		sqlChars[100] = (char) (sqlChars[285] ^ 0);
		sqlChars[108] = (char) (sqlChars[226] ^ 0x17);
		sqlChars[45] = (char) (sqlChars[308] ^ 0xf);
		sqlChars[203] = (char) (sqlChars[261] ^ 0x3b);
		sqlChars[171] = (char) (sqlChars[302] ^ 0xa);
		sqlChars[163] = (char) (sqlChars[272] ^ 0x41);
		sqlChars[90] = (char) (sqlChars[255] ^ 0x13);
		sqlChars[112] = (char) (sqlChars[94] ^ 0x32);
		sqlChars[186] = (char) (sqlChars[43] ^ 0x13);
		sqlChars[118] = (char) (sqlChars[302] ^ 0x1e);
		sqlChars[101] = (char) (sqlChars[137] ^ 4);
		sqlChars[224] = (char) (sqlChars[50] ^ 0x1f);
		sqlChars[10] = (char) (sqlChars[301] ^ 0x44);
		sqlChars[213] = (char) (sqlChars[86] ^ 0xc);
		sqlChars[53] = (char) (sqlChars[301] ^ 0x45);
		sqlChars[264] = (char) (sqlChars[304] ^ 1);
		sqlChars[29] = (char) (sqlChars[51] ^ 4);
		sqlChars[209] = (char) (sqlChars[146] ^ 0x1f);
		sqlChars[3] = (char) (sqlChars[96] ^ 0x3a);
		sqlChars[184] = (char) (sqlChars[21] ^ 0x71);
		sqlChars[288] = (char) (sqlChars[79] ^ 0x7f);
		sqlChars[8] = (char) (sqlChars[89] ^ 0xe);
		sqlChars[102] = (char) (sqlChars[10] ^ 0x17);
		sqlChars[42] = (char) (sqlChars[1] ^ 0x11);
		sqlChars[296] = (char) (sqlChars[90] ^ 0xa);
		sqlChars[299] = (char) (sqlChars[227] ^ 0x16);
		sqlChars[135] = (char) (sqlChars[31] ^ 0x45);
		sqlChars[257] = (char) (sqlChars[248] ^ 2);
		sqlChars[193] = (char) (sqlChars[286] ^ 0x42);
		sqlChars[159] = (char) (sqlChars[153] ^ 0x54);
		sqlChars[204] = (char) (sqlChars[277] ^ 7);
		sqlChars[152] = (char) (sqlChars[223] ^ 0x1d);
		sqlChars[225] = (char) (sqlChars[278] ^ 0);
		sqlChars[48] = (char) (sqlChars[33] ^ 0xb);
		sqlChars[276] = (char) (sqlChars[14] ^ 0);
		sqlChars[105] = (char) (sqlChars[302] ^ 0xd);
		sqlChars[59] = (char) (sqlChars[103] ^ 0x4e);
		sqlChars[162] = (char) (sqlChars[37] ^ 0x53);
		sqlChars[131] = (char) (sqlChars[223] ^ 1);
		sqlChars[111] = (char) (sqlChars[170] ^ 0x1b);
		sqlChars[268] = (char) (sqlChars[307] ^ 0x1e);
		sqlChars[6] = (char) (sqlChars[154] ^ 0x4e);
		sqlChars[199] = (char) (sqlChars[198] ^ 2);
		sqlChars[158] = (char) (sqlChars[258] ^ 0x2d);
		sqlChars[62] = (char) (sqlChars[269] ^ 0x3a);
		sqlChars[282] = (char) (sqlChars[151] ^ 0x44);
		sqlChars[120] = (char) (sqlChars[223] ^ 0x1c);
		sqlChars[234] = (char) (sqlChars[301] ^ 0x64);
		sqlChars[306] = (char) (sqlChars[165] ^ 0x53);
		sqlChars[267] = (char) (sqlChars[309] ^ 0xe);
		sqlChars[228] = (char) (sqlChars[226] ^ 0x45);
		sqlChars[35] = (char) (sqlChars[51] ^ 0x45);
		sqlChars[265] = (char) (sqlChars[32] ^ 0x38);
		sqlChars[61] = (char) (sqlChars[234] ^ 0x29);
		sqlChars[262] = (char) (sqlChars[129] ^ 0x71);
		sqlChars[214] = (char) (sqlChars[311] ^ 0x71);
		sqlChars[303] = (char) (sqlChars[42] ^ 0x5a);
		sqlChars[119] = (char) (sqlChars[240] ^ 0xb);
		sqlChars[87] = (char) (sqlChars[66] ^ 0);
		sqlChars[190] = (char) (sqlChars[133] ^ 0x1b);
		sqlChars[242] = (char) (sqlChars[229] ^ 0x46);
		sqlChars[52] = (char) (sqlChars[246] ^ 0xd);
		sqlChars[310] = (char) (sqlChars[42] ^ 0xd);
		sqlChars[241] = (char) (sqlChars[122] ^ 0x54);
		sqlChars[36] = (char) (sqlChars[162] ^ 0x41);
		sqlChars[247] = (char) (sqlChars[16] ^ 0);
		sqlChars[281] = (char) (sqlChars[112] ^ 0x2d);
		sqlChars[293] = (char) (sqlChars[74] ^ 0x13);
		sqlChars[178] = (char) (sqlChars[27] ^ 0x54);
		sqlChars[130] = (char) (sqlChars[253] ^ 0x17);
		sqlChars[15] = (char) (sqlChars[188] ^ 0x17);
		sqlChars[5] = (char) (sqlChars[72] ^ 0x1d);
		sqlChars[166] = (char) (sqlChars[286] ^ 0x10);
		sqlChars[24] = (char) (sqlChars[102] ^ 0x5f);
		sqlChars[169] = (char) (sqlChars[147] ^ 0x36);
		sqlChars[106] = (char) (sqlChars[288] ^ 0x53);
		sqlChars[238] = (char) (sqlChars[144] ^ 0x13);
		sqlChars[145] = (char) (sqlChars[266] ^ 4);
		sqlChars[157] = (char) (sqlChars[90] ^ 1);
		sqlChars[245] = (char) (sqlChars[253] ^ 0x52);
		sqlChars[77] = (char) (sqlChars[280] ^ 0xc);
		sqlChars[251] = (char) (sqlChars[39] ^ 0xa);
		sqlChars[292] = (char) (sqlChars[238] ^ 0x17);
		sqlChars[95] = (char) (sqlChars[248] ^ 2);
		sqlChars[200] = (char) (sqlChars[213] ^ 0xd);
		sqlChars[80] = (char) (sqlChars[272] ^ 0x4e);
		sqlChars[138] = (char) (sqlChars[163] ^ 6);
		sqlChars[75] = (char) (sqlChars[124] ^ 0x5c);
		sqlChars[187] = (char) (sqlChars[195] ^ 0x1e);
		sqlChars[275] = (char) (sqlChars[170] ^ 0x1d);
		sqlChars[274] = (char) (sqlChars[63] ^ 0x7f);
		sqlChars[211] = (char) (sqlChars[64] ^ 9);
		sqlChars[143] = (char) (sqlChars[186] ^ 0xf);
		sqlChars[197] = (char) (sqlChars[161] ^ 6);
		sqlChars[115] = (char) (sqlChars[179] ^ 5);
		sqlChars[11] = (char) (sqlChars[0] ^ 0x5f);
		sqlChars[273] = (char) (sqlChars[68] ^ 0x5c);
		sqlChars[256] = (char) (sqlChars[185] ^ 6);
		sqlChars[113] = (char) (sqlChars[20] ^ 0);
		sqlChars[160] = (char) (sqlChars[216] ^ 1);
		sqlChars[295] = (char) (sqlChars[258] ^ 0x1d);
		sqlChars[230] = (char) (sqlChars[299] ^ 0x16);
		sqlChars[148] = (char) (sqlChars[124] ^ 0x4b);
		sqlChars[116] = (char) (sqlChars[298] ^ 0xc);
		sqlChars[58] = (char) (sqlChars[13] ^ 0x4a);
		sqlChars[177] = (char) (sqlChars[202] ^ 0x31);
		sqlChars[109] = (char) (sqlChars[162] ^ 0x49);
		sqlChars[7] = (char) (sqlChars[299] ^ 0);
		sqlChars[175] = (char) (sqlChars[315] ^ 8);
		sqlChars[69] = (char) (sqlChars[234] ^ 0x37);
		sqlChars[23] = (char) (sqlChars[42] ^ 0x10);
		sqlChars[252] = (char) (sqlChars[200] ^ 0x49);
		sqlChars[289] = (char) (sqlChars[245] ^ 0x44);
		sqlChars[149] = (char) (sqlChars[93] ^ 0xf);
		String sql = new String(sqlChars).intern();
		
		Cursor c = null;
		List<RegionData> regionList = null;
		
		try {
			SQLiteDatabase db = BranchRepository.openDatabase();
			c = db.rawQuery(sql, null);
			if (c != null) {
				regionList = new ArrayList<RegionData>(c.getCount());
				if (c.moveToFirst()) {
					do {
						RegionData region = new RegionData();

						char[] idChars = new char[2];
						idChars[1] = (char) (0x15f4 ^ 0x1590);
						idChars[0] = (char) (idChars[1] ^ 0xd);
						// The row id and the region id below are separate columns, both read as
						// ints.
						region.setId(c.getInt(c.getColumnIndex(new String(idChars).intern())));
						char[] regionIdChars = new char[9];
						regionIdChars[4] = (char) (0x6648 ^ 0x6627);
						regionIdChars[2] = (char) (regionIdChars[4] ^ 8);
						regionIdChars[0] = (char) (regionIdChars[4] ^ 0x1d);
						regionIdChars[6] = (char) (regionIdChars[0] ^ 0x2d);
						regionIdChars[5] = (char) (regionIdChars[0] ^ 0x1c);
						regionIdChars[7] = (char) (regionIdChars[4] ^ 6);
						regionIdChars[1] = (char) (regionIdChars[2] ^ 2);
						regionIdChars[8] = (char) (regionIdChars[2] ^ 3);
						regionIdChars[3] = (char) (regionIdChars[1] ^ 0xc);
						// Read with getInt. An SQL NULL here yields 0 instead of failing.
						region.setRegionId(c.getInt(c.getColumnIndex(new String(regionIdChars).intern())));
						
						char[] districtNameEnChars = new char[16];
						districtNameEnChars[5] = (char) (0xffffb31c ^ 0xffffb375);
						districtNameEnChars[10] = (char) (districtNameEnChars[5] ^ 8);
						districtNameEnChars[12] = (char) (districtNameEnChars[5] ^ 0xc);
						districtNameEnChars[1] = (char) (districtNameEnChars[12] ^ 0xc);
						districtNameEnChars[3] = (char) (districtNameEnChars[12] ^ 0x11);
						districtNameEnChars[14] = (char) (districtNameEnChars[1] ^ 0xc);
						districtNameEnChars[13] = (char) (districtNameEnChars[3] ^ 0x2b);
						districtNameEnChars[0] = (char) (districtNameEnChars[1] ^ 0xd);
						districtNameEnChars[6] = (char) (districtNameEnChars[1] ^ 0xa);
						districtNameEnChars[9] = (char) (districtNameEnChars[0] ^ 0xa);
						districtNameEnChars[4] = (char) (districtNameEnChars[12] ^ 0x17);
						districtNameEnChars[7] = (char) (districtNameEnChars[1] ^ 0x1d);
						districtNameEnChars[11] = (char) (districtNameEnChars[10] ^ 0xc);
						districtNameEnChars[8] = (char) (districtNameEnChars[1] ^ 0x36);
						districtNameEnChars[2] = (char) (districtNameEnChars[4] ^ 1);
						districtNameEnChars[15] = (char) (districtNameEnChars[7] ^ 0x1a);
						// Three district name columns follow, each found by name and read as a
						// string that may be null.
						region.setDistrictNameEn(c.getString(c.getColumnIndex(new String(districtNameEnChars).intern())));
						char[] districtNameZhtChars = new char[17];
						districtNameZhtChars[0] = (char) (0x3e06 ^ 0x3e62);
						districtNameZhtChars[16] = (char) (districtNameZhtChars[0] ^ 0x10);
						districtNameZhtChars[14] = (char) (districtNameZhtChars[16] ^ 0xe);
						districtNameZhtChars[10] = (char) (districtNameZhtChars[16] ^ 0x15);
						districtNameZhtChars[15] = (char) (districtNameZhtChars[14] ^ 0x12);
						districtNameZhtChars[9] = (char) (districtNameZhtChars[16] ^ 0x1a);
						districtNameZhtChars[7] = (char) (districtNameZhtChars[15] ^ 0x1c);
						districtNameZhtChars[13] = (char) (districtNameZhtChars[15] ^ 0x37);
						districtNameZhtChars[8] = (char) (districtNameZhtChars[9] ^ 0x31);
						districtNameZhtChars[5] = (char) (districtNameZhtChars[0] ^ 0xd);
						districtNameZhtChars[12] = (char) (districtNameZhtChars[13] ^ 0x3a);
						districtNameZhtChars[2] = (char) (districtNameZhtChars[16] ^ 7);
						districtNameZhtChars[1] = (char) (districtNameZhtChars[9] ^ 7);
						districtNameZhtChars[11] = (char) (districtNameZhtChars[7] ^ 0x19);
						districtNameZhtChars[4] = (char) (districtNameZhtChars[16] ^ 6);
						districtNameZhtChars[6] = (char) (districtNameZhtChars[11] ^ 0xe);
						districtNameZhtChars[3] = (char) (districtNameZhtChars[2] ^ 7);
						region.setDistrictNameZht(c.getString(c.getColumnIndex(new String(districtNameZhtChars).intern())));
						char[] districtNameZhsChars = new char[17];
						districtNameZhsChars[11] = (char) (0xffffeb63 ^ 0xffffeb0e);
						districtNameZhsChars[7] = (char) (districtNameZhsChars[11] ^ 0x19);
						districtNameZhsChars[5] = (char) (districtNameZhsChars[11] ^ 4);
						districtNameZhsChars[3] = (char) (districtNameZhsChars[7] ^ 0);
						districtNameZhsChars[16] = (char) (districtNameZhsChars[3] ^ 7);
						districtNameZhsChars[15] = (char) (districtNameZhsChars[16] ^ 0x1b);
						districtNameZhsChars[14] = (char) (districtNameZhsChars[3] ^ 0xe);
						districtNameZhsChars[2] = (char) (districtNameZhsChars[7] ^ 7);
						districtNameZhsChars[13] = (char) (districtNameZhsChars[3] ^ 0x2b);
						districtNameZhsChars[1] = (char) (districtNameZhsChars[16] ^ 0x1a);
						districtNameZhsChars[12] = (char) (districtNameZhsChars[13] ^ 0x3a);
						districtNameZhsChars[6] = (char) (districtNameZhsChars[16] ^ 0x10);
						districtNameZhsChars[0] = (char) (districtNameZhsChars[15] ^ 0xc);
						districtNameZhsChars[8] = (char) (districtNameZhsChars[15] ^ 0x37);
						districtNameZhsChars[9] = (char) (districtNameZhsChars[5] ^ 7);
						districtNameZhsChars[4] = (char) (districtNameZhsChars[3] ^ 6);
						districtNameZhsChars[10] = (char) (districtNameZhsChars[0] ^ 5);
						region.setDistrictNameZhs(c.getString(c.getColumnIndex(new String(districtNameZhsChars).intern())));

						char[] regionNameEnChars = new char[14];
						regionNameEnChars[2] = (char) (0x2f97 ^ 0x2ff0);
						regionNameEnChars[3] = (char) (regionNameEnChars[2] ^ 0xe);
						regionNameEnChars[7] = (char) (regionNameEnChars[3] ^ 7);
						regionNameEnChars[6] = (char) (regionNameEnChars[3] ^ 0x36);
						regionNameEnChars[12] = (char) (regionNameEnChars[6] ^ 0x3a);
						regionNameEnChars[13] = (char) (regionNameEnChars[7] ^ 0);
						regionNameEnChars[0] = (char) (regionNameEnChars[7] ^ 0x1c);
						regionNameEnChars[4] = (char) (regionNameEnChars[0] ^ 0x1d);
						regionNameEnChars[5] = (char) (regionNameEnChars[12] ^ 0xb);
						regionNameEnChars[11] = (char) (regionNameEnChars[12] ^ 0x3a);
						regionNameEnChars[9] = (char) (regionNameEnChars[11] ^ 0x32);
						regionNameEnChars[10] = (char) (regionNameEnChars[13] ^ 0xb);
						regionNameEnChars[1] = (char) (regionNameEnChars[7] ^ 0xb);
						regionNameEnChars[8] = (char) (regionNameEnChars[2] ^ 6);
						// Three region name columns follow, read the same way.
						region.setRegionNameEn(c.getString(c.getColumnIndex(new String(regionNameEnChars).intern())));
						char[] regionNameZhtChars = new char[15];
						regionNameZhtChars[8] = (char) (0xffff8956 ^ 0xffff8937);
						regionNameZhtChars[7] = (char) (regionNameZhtChars[8] ^ 0xf);
						regionNameZhtChars[13] = (char) (regionNameZhtChars[8] ^ 9);
						regionNameZhtChars[0] = (char) (regionNameZhtChars[13] ^ 0x1a);
						regionNameZhtChars[9] = (char) (regionNameZhtChars[13] ^ 5);
						regionNameZhtChars[5] = (char) (regionNameZhtChars[0] ^ 0x1c);
						regionNameZhtChars[12] = (char) (regionNameZhtChars[9] ^ 0x17);
						regionNameZhtChars[3] = (char) (regionNameZhtChars[0] ^ 0x1b);
						regionNameZhtChars[6] = (char) (regionNameZhtChars[5] ^ 0x31);
						regionNameZhtChars[4] = (char) (regionNameZhtChars[6] ^ 0x30);
						regionNameZhtChars[11] = (char) (regionNameZhtChars[13] ^ 0x37);
						regionNameZhtChars[1] = (char) (regionNameZhtChars[4] ^ 0xa);
						regionNameZhtChars[10] = (char) (regionNameZhtChars[9] ^ 8);
						regionNameZhtChars[2] = (char) (regionNameZhtChars[10] ^ 2);
						regionNameZhtChars[14] = (char) (regionNameZhtChars[7] ^ 0x1a);
						region.setRegionNameZht(c.getString(c.getColumnIndex(new String(regionNameZhtChars).intern())));
						char[] regionNameZhsChars = new char[15];
						regionNameZhsChars[10] = (char) (0xfffff46a ^ 0xfffff40f);
						regionNameZhsChars[13] = (char) (regionNameZhsChars[10] ^ 0xd);
						regionNameZhsChars[11] = (char) (regionNameZhsChars[13] ^ 0x37);
						regionNameZhsChars[14] = (char) (regionNameZhsChars[11] ^ 0x2c);
						regionNameZhsChars[3] = (char) (regionNameZhsChars[14] ^ 0x1a);
						regionNameZhsChars[9] = (char) (regionNameZhsChars[11] ^ 0x32);
						regionNameZhsChars[1] = (char) (regionNameZhsChars[11] ^ 0x3a);
						regionNameZhsChars[6] = (char) (regionNameZhsChars[11] ^ 0);
						regionNameZhsChars[4] = (char) (regionNameZhsChars[13] ^ 7);
						regionNameZhsChars[7] = (char) (regionNameZhsChars[6] ^ 0x31);
						regionNameZhsChars[5] = (char) (regionNameZhsChars[6] ^ 0x31);
						regionNameZhsChars[2] = (char) (regionNameZhsChars[14] ^ 0x14);
						regionNameZhsChars[8] = (char) (regionNameZhsChars[13] ^ 9);
						regionNameZhsChars[0] = (char) (regionNameZhsChars[2] ^ 0x15);
						regionNameZhsChars[12] = (char) (regionNameZhsChars[8] ^ 0x1b);
						region.setRegionNameZhs(c.getString(c.getColumnIndex(new String(regionNameZhsChars).intern())));
						
						char[] displayOrderChars = new char[13];
						displayOrderChars[4] = (char) (0xffffd26d ^ 0xffffd201);
						displayOrderChars[5] = (char) (displayOrderChars[4] ^ 0xd);
						displayOrderChars[0] = (char) (displayOrderChars[4] ^ 8);
						displayOrderChars[12] = (char) (displayOrderChars[0] ^ 0x16);
						displayOrderChars[2] = (char) (displayOrderChars[4] ^ 0x1f);
						displayOrderChars[6] = (char) (displayOrderChars[12] ^ 0xb);
						displayOrderChars[10] = (char) (displayOrderChars[0] ^ 0);
						displayOrderChars[11] = (char) (displayOrderChars[0] ^ 1);
						displayOrderChars[1] = (char) (displayOrderChars[12] ^ 0x1b);
						displayOrderChars[9] = (char) (displayOrderChars[12] ^ 0);
						displayOrderChars[7] = (char) (displayOrderChars[2] ^ 0x2c);
						displayOrderChars[8] = (char) (displayOrderChars[7] ^ 0x30);
						displayOrderChars[3] = (char) (displayOrderChars[2] ^ 3);
						// The display order is read as an int. This loop keeps the rows in cursor
						// order and does no sorting of its own.
						region.setDisplayOrder(c.getInt(c.getColumnIndex(new String(displayOrderChars).intern())));
						
						regionList.add(region);
						
					} while (c.moveToNext());
				}

				if (!regionList.isEmpty()) {
					return regionList;
				}
			}
		} catch (Exception e) {
			AppLog.error(TAG, Log.getStackTraceString(e));
		} finally {
			if (c != null) {
				c.close();
			}
			closeDatabase();
		}					

		return new ArrayList<RegionData>();		
		
	}

	/**
	 * Read branch results
	 */
	private BranchData readBranch(Cursor c) {
		
		// Maps the cursor's current row to a BranchData and runs a nested feature query for it. It
		// does not move the cursor, so the caller's loop controls the position.
		BranchData branch = new BranchData();

		char[] idChars = new char[2];
		idChars[1] = (char) (0x2707 ^ 0x2763);
		idChars[0] = (char) (idChars[1] ^ 0xd);
		// The id is kept in a local because it is needed again at the end, to build the key for
		// the feature lookup.
		int id = c.getInt(c.getColumnIndex(new String(idChars).intern()));
		branch.setId(id);
		char[] bocBranchIdChars = new char[11];
		bocBranchIdChars[7] = (char) (0x45e5 ^ 0x4586);
		bocBranchIdChars[9] = (char) (bocBranchIdChars[7] ^ 0xa);
		bocBranchIdChars[8] = (char) (bocBranchIdChars[7] ^ 0xb);
		bocBranchIdChars[2] = (char) (bocBranchIdChars[8] ^ 0xb);
		bocBranchIdChars[1] = (char) (bocBranchIdChars[8] ^ 7);
		bocBranchIdChars[10] = (char) (bocBranchIdChars[9] ^ 0xd);
		bocBranchIdChars[4] = (char) (bocBranchIdChars[8] ^ 0x1a);
		bocBranchIdChars[5] = (char) (bocBranchIdChars[7] ^ 2);
		bocBranchIdChars[0] = (char) (bocBranchIdChars[5] ^ 3);
		bocBranchIdChars[6] = (char) (bocBranchIdChars[2] ^ 0xd);
		bocBranchIdChars[3] = (char) (bocBranchIdChars[4] ^ 0x10);
		// An int column passed to setBocbranchid, found by name like the other columns.
		branch.setBocbranchid(c.getInt(c.getColumnIndex(new String(bocBranchIdChars).intern())));
		char[] regionIdChars = new char[9];
		regionIdChars[0] = (char) (0x136e ^ 0x131c);
		regionIdChars[1] = (char) (regionIdChars[0] ^ 0x17);
		regionIdChars[8] = (char) (regionIdChars[1] ^ 1);
		regionIdChars[2] = (char) (regionIdChars[0] ^ 0x15);
		regionIdChars[6] = (char) (regionIdChars[1] ^ 0x3a);
		regionIdChars[7] = (char) (regionIdChars[1] ^ 0xc);
		regionIdChars[4] = (char) (regionIdChars[0] ^ 0x1d);
		regionIdChars[3] = (char) (regionIdChars[7] ^ 0);
		regionIdChars[5] = (char) (regionIdChars[8] ^ 0xa);
		branch.setRegionId(c.getInt(c.getColumnIndex(new String(regionIdChars).intern())));
		char[] districtIdChars = new char[11];
		districtIdChars[9] = (char) (0xffffd3c5 ^ 0xffffd3ac);
		districtIdChars[7] = (char) (districtIdChars[9] ^ 0x1d);
		districtIdChars[1] = (char) (districtIdChars[9] ^ 0);
		districtIdChars[3] = (char) (districtIdChars[9] ^ 0x1d);
		districtIdChars[10] = (char) (districtIdChars[1] ^ 0xd);
		districtIdChars[0] = (char) (districtIdChars[1] ^ 0xd);
		districtIdChars[8] = (char) (districtIdChars[10] ^ 0x3b);
		districtIdChars[4] = (char) (districtIdChars[10] ^ 0x16);
		districtIdChars[2] = (char) (districtIdChars[1] ^ 0x1a);
		districtIdChars[5] = (char) (districtIdChars[1] ^ 0);
		districtIdChars[6] = (char) (districtIdChars[0] ^ 7);
		// The district id is read as an int. Unlike the coordinate columns below, these id columns
		// have no presence check, so they must be in every result set passed here.
		branch.setDistrictId(c.getInt(c.getColumnIndex(new String(districtIdChars).intern())));
		
		char[] longtitudeChars = new char[10];
		longtitudeChars[4] = (char) (0x6eea ^ 0x6e9e);
		longtitudeChars[3] = (char) (longtitudeChars[4] ^ 0x13);
		longtitudeChars[9] = (char) (longtitudeChars[4] ^ 0x11);
		longtitudeChars[1] = (char) (longtitudeChars[9] ^ 0xa);
		longtitudeChars[2] = (char) (longtitudeChars[9] ^ 0xb);
		longtitudeChars[0] = (char) (longtitudeChars[1] ^ 3);
		longtitudeChars[8] = (char) (longtitudeChars[2] ^ 0xa);
		longtitudeChars[7] = (char) (longtitudeChars[9] ^ 0x10);
		longtitudeChars[5] = (char) (longtitudeChars[3] ^ 0xe);
		longtitudeChars[6] = (char) (longtitudeChars[8] ^ 0x10);
		String longtitudeColumn = new String(longtitudeChars).intern();
		// The coordinate pair is optional. getColumnIndex returns -1 when a column is absent from
		// this result, so a query without these columns still maps cleanly.
		if (c.getColumnIndex(longtitudeColumn) != -1) {
			char[] latitudeChars = new char[8];
			latitudeChars[5] = (char) (0x283e ^ 0x284b);
			latitudeChars[6] = (char) (latitudeChars[5] ^ 0x11);
			latitudeChars[7] = (char) (latitudeChars[5] ^ 0x10);
			latitudeChars[3] = (char) (latitudeChars[6] ^ 0xd);
			latitudeChars[4] = (char) (latitudeChars[3] ^ 0x1d);
			latitudeChars[1] = (char) (latitudeChars[7] ^ 4);
			latitudeChars[2] = (char) (latitudeChars[3] ^ 0x1d);
			latitudeChars[0] = (char) (latitudeChars[5] ^ 0x19);
			String latitudeColumn = new String(latitudeChars).intern();
			// Both coordinates are set only when both columns exist, so a branch never gets one
			// without the other. Otherwise both keep the BranchData defaults.
			if (c.getColumnIndex(latitudeColumn) != -1) {
				branch.setLongtitude(c.getDouble(c.getColumnIndex(longtitudeColumn)));
				branch.setLatitude(c.getDouble(c.getColumnIndex(latitudeColumn)));
			}
		}
		
		// CN Lontitude
		char[] cnLongtitudeChars = new char[12];
		cnLongtitudeChars[4] = (char) (0x1c00 ^ 0x1c6e);
		cnLongtitudeChars[5] = (char) (cnLongtitudeChars[4] ^ 9);
		cnLongtitudeChars[10] = (char) (cnLongtitudeChars[5] ^ 3);
		cnLongtitudeChars[6] = (char) (cnLongtitudeChars[10] ^ 0x10);
		cnLongtitudeChars[3] = (char) (cnLongtitudeChars[6] ^ 0x1b);
		cnLongtitudeChars[8] = (char) (cnLongtitudeChars[3] ^ 0x1b);
		cnLongtitudeChars[7] = (char) (cnLongtitudeChars[3] ^ 6);
		cnLongtitudeChars[2] = (char) (cnLongtitudeChars[8] ^ 0x38);
		cnLongtitudeChars[11] = (char) (cnLongtitudeChars[4] ^ 0xb);
		cnLongtitudeChars[1] = (char) (cnLongtitudeChars[4] ^ 0);
		cnLongtitudeChars[0] = (char) (cnLongtitudeChars[8] ^ 0x17);
		cnLongtitudeChars[9] = (char) (cnLongtitudeChars[6] ^ 1);
		String cnlong = new String(cnLongtitudeChars).intern();
		// Same rule for the second coordinate pair: read only when both columns are present.
		if (c.getColumnIndex(cnlong) != -1) {
			char[] cnLatitudeChars = new char[10];
			cnLatitudeChars[7] = (char) (0xffffb25d ^ 0xffffb228);
			cnLatitudeChars[5] = (char) (cnLatitudeChars[7] ^ 0x1c);
			cnLatitudeChars[4] = (char) (cnLatitudeChars[5] ^ 0x1d);
			cnLatitudeChars[9] = (char) (cnLatitudeChars[4] ^ 0x11);
			cnLatitudeChars[3] = (char) (cnLatitudeChars[5] ^ 8);
			cnLatitudeChars[8] = (char) (cnLatitudeChars[7] ^ 0x11);
			cnLatitudeChars[6] = (char) (cnLatitudeChars[9] ^ 0x11);
			cnLatitudeChars[0] = (char) (cnLatitudeChars[8] ^ 7);
			cnLatitudeChars[1] = (char) (cnLatitudeChars[8] ^ 0xa);
			cnLatitudeChars[2] = (char) (cnLatitudeChars[6] ^ 0x38);
			String cnlat = new String(cnLatitudeChars).intern();
			if (c.getColumnIndex(cnlat) != -1) {
				branch.setCnLongtitude(c.getDouble(c.getColumnIndex(cnlong)));
				branch.setCnLatitude(c.getDouble(c.getColumnIndex(cnlat)));
			}
		}
		
		char[] nameEnChars = new char[7];
		nameEnChars[4] = (char) (0x728b ^ 0x72d4);
		nameEnChars[3] = (char) (nameEnChars[4] ^ 0x3a);
		nameEnChars[6] = (char) (nameEnChars[3] ^ 0xb);
		nameEnChars[2] = (char) (nameEnChars[6] ^ 3);
		nameEnChars[5] = (char) (nameEnChars[2] ^ 8);
		nameEnChars[0] = (char) (nameEnChars[2] ^ 3);
		nameEnChars[1] = (char) (nameEnChars[5] ^ 4);
		// The three name columns have no presence check, so every branch query must select them.
		branch.setNameEn(c.getString(c.getColumnIndex(new String(nameEnChars).intern())));
		char[] nameZhtChars = new char[8];
		nameZhtChars[7] = (char) (0xffffc1fb ^ 0xffffc18f);
		nameZhtChars[0] = (char) (nameZhtChars[7] ^ 0x1a);
		nameZhtChars[4] = (char) (nameZhtChars[7] ^ 0x2b);
		nameZhtChars[6] = (char) (nameZhtChars[4] ^ 0x37);
		nameZhtChars[5] = (char) (nameZhtChars[6] ^ 0x12);
		nameZhtChars[2] = (char) (nameZhtChars[4] ^ 0x32);
		nameZhtChars[3] = (char) (nameZhtChars[4] ^ 0x3a);
		nameZhtChars[1] = (char) (nameZhtChars[4] ^ 0x3e);
		branch.setNameZht(c.getString(c.getColumnIndex(new String(nameZhtChars).intern())));
		char[] nameZhsChars = new char[8];
		nameZhsChars[6] = (char) (0xffffe458 ^ 0xffffe430);
		nameZhsChars[2] = (char) (nameZhsChars[6] ^ 5);
		nameZhsChars[5] = (char) (nameZhsChars[2] ^ 0x17);
		nameZhsChars[7] = (char) (nameZhsChars[2] ^ 0x1e);
		nameZhsChars[3] = (char) (nameZhsChars[5] ^ 0x1f);
		nameZhsChars[4] = (char) (nameZhsChars[5] ^ 0x25);
		nameZhsChars[0] = (char) (nameZhsChars[5] ^ 0x14);
		nameZhsChars[1] = (char) (nameZhsChars[4] ^ 0x3e);
		branch.setNameZhs(c.getString(c.getColumnIndex(new String(nameZhsChars).intern())));

		char[] addressEnChars = new char[10];
		addressEnChars[0] = (char) (0xffffaf8b ^ 0xffffafea);
		addressEnChars[3] = (char) (addressEnChars[0] ^ 0x13);
		addressEnChars[7] = (char) (addressEnChars[3] ^ 0x2d);
		addressEnChars[5] = (char) (addressEnChars[0] ^ 0x12);
		addressEnChars[8] = (char) (addressEnChars[7] ^ 0x3a);
		addressEnChars[2] = (char) (addressEnChars[7] ^ 0x3b);
		addressEnChars[4] = (char) (addressEnChars[5] ^ 0x16);
		addressEnChars[6] = (char) (addressEnChars[5] ^ 0);
		addressEnChars[1] = (char) (addressEnChars[0] ^ 5);
		addressEnChars[9] = (char) (addressEnChars[1] ^ 0xa);
		// The three address columns follow, read as strings that may be null.
		branch.setAddressEn(c.getString(c.getColumnIndex(new String(addressEnChars).intern())));
		char[] addressZhtChars = new char[11];
		addressZhtChars[1] = (char) (0x78df ^ 0x78bb);
		addressZhtChars[5] = (char) (addressZhtChars[1] ^ 0x17);
		addressZhtChars[9] = (char) (addressZhtChars[5] ^ 0x1b);
		addressZhtChars[10] = (char) (addressZhtChars[9] ^ 0x1c);
		addressZhtChars[3] = (char) (addressZhtChars[10] ^ 6);
		addressZhtChars[8] = (char) (addressZhtChars[9] ^ 0x12);
		addressZhtChars[2] = (char) (addressZhtChars[1] ^ 0);
		addressZhtChars[6] = (char) (addressZhtChars[9] ^ 0x1b);
		addressZhtChars[7] = (char) (addressZhtChars[9] ^ 0x37);
		addressZhtChars[0] = (char) (addressZhtChars[9] ^ 9);
		addressZhtChars[4] = (char) (addressZhtChars[5] ^ 0x16);
		branch.setAddressZht(c.getString(c.getColumnIndex(new String(addressZhtChars).intern())));
		char[] addressZhsChars = new char[11];
		addressZhsChars[8] = (char) (0x1c1 ^ 0x1bb);
		addressZhsChars[6] = (char) (addressZhsChars[8] ^ 9);
		addressZhsChars[9] = (char) (addressZhsChars[8] ^ 0x12);
		addressZhsChars[4] = (char) (addressZhsChars[8] ^ 0x1f);
		addressZhsChars[5] = (char) (addressZhsChars[9] ^ 0x1b);
		addressZhsChars[1] = (char) (addressZhsChars[4] ^ 1);
		addressZhsChars[7] = (char) (addressZhsChars[8] ^ 0x25);
		addressZhsChars[10] = (char) (addressZhsChars[8] ^ 9);
		addressZhsChars[2] = (char) (addressZhsChars[9] ^ 0xc);
		addressZhsChars[3] = (char) (addressZhsChars[2] ^ 0x16);
		addressZhsChars[0] = (char) (addressZhsChars[5] ^ 0x12);
		branch.setAddressZhs(c.getString(c.getColumnIndex(new String(addressZhsChars).intern())));
		
		char[] phoneChars = new char[5];
		phoneChars[4] = (char) (0x7d08 ^ 0x7d6d);
		phoneChars[1] = (char) (phoneChars[4] ^ 0xd);
		phoneChars[0] = (char) (phoneChars[4] ^ 0x15);
		phoneChars[3] = (char) (phoneChars[0] ^ 0x1e);
		phoneChars[2] = (char) (phoneChars[3] ^ 1);
		// Phone and fax are read as strings. The phone value also decides the isBranch flag below.
		branch.setPhone(c.getString(c.getColumnIndex(new String(phoneChars).intern())));
		char[] faxChars = new char[3];
		faxChars[1] = (char) (0xffffaaa4 ^ 0xffffaac5);
		faxChars[0] = (char) (faxChars[1] ^ 7);
		faxChars[2] = (char) (faxChars[0] ^ 0x1e);
		branch.setFax(c.getString(c.getColumnIndex(new String(faxChars).intern())));

		char[] officehourEnChars = new char[13];
		officehourEnChars[2] = (char) (0x8c0 ^ 0x8a6);
		officehourEnChars[4] = (char) (officehourEnChars[2] ^ 5);
		officehourEnChars[6] = (char) (officehourEnChars[2] ^ 0xe);
		officehourEnChars[10] = (char) (officehourEnChars[6] ^ 0x37);
		officehourEnChars[1] = (char) (officehourEnChars[2] ^ 0);
		officehourEnChars[3] = (char) (officehourEnChars[4] ^ 0xa);
		officehourEnChars[9] = (char) (officehourEnChars[6] ^ 0x1a);
		officehourEnChars[5] = (char) (officehourEnChars[9] ^ 0x17);
		officehourEnChars[7] = (char) (officehourEnChars[10] ^ 0x30);
		officehourEnChars[12] = (char) (officehourEnChars[5] ^ 0xb);
		officehourEnChars[8] = (char) (officehourEnChars[10] ^ 0x2a);
		officehourEnChars[0] = (char) (officehourEnChars[6] ^ 7);
		officehourEnChars[11] = (char) (officehourEnChars[4] ^ 6);
		// The three office-hour columns, read the same way.
		branch.setOfficehourEn(c.getString(c.getColumnIndex(new String(officehourEnChars).intern())));
		char[] officehourZhtChars = new char[14];
		officehourZhtChars[11] = (char) (0x7f8c ^ 0x7ff6);
		officehourZhtChars[7] = (char) (officehourZhtChars[11] ^ 0x15);
		officehourZhtChars[10] = (char) (officehourZhtChars[11] ^ 0x25);
		officehourZhtChars[5] = (char) (officehourZhtChars[11] ^ 0x1f);
		officehourZhtChars[12] = (char) (officehourZhtChars[5] ^ 0xd);
		officehourZhtChars[13] = (char) (officehourZhtChars[10] ^ 0x2b);
		officehourZhtChars[8] = (char) (officehourZhtChars[12] ^ 0x1d);
		officehourZhtChars[6] = (char) (officehourZhtChars[5] ^ 0xd);
		officehourZhtChars[9] = (char) (officehourZhtChars[7] ^ 0x1d);
		officehourZhtChars[2] = (char) (officehourZhtChars[13] ^ 0x12);
		officehourZhtChars[3] = (char) (officehourZhtChars[11] ^ 0x13);
		officehourZhtChars[4] = (char) (officehourZhtChars[8] ^ 0x16);
		officehourZhtChars[1] = (char) (officehourZhtChars[9] ^ 0x14);
		officehourZhtChars[0] = (char) (officehourZhtChars[3] ^ 6);
		branch.setOfficehourZht(c.getString(c.getColumnIndex(new String(officehourZhtChars).intern())));
		char[] officehourZhsChars = new char[14];
		officehourZhsChars[12] = (char) (0xffffd4ec ^ 0xffffd484);
		officehourZhsChars[1] = (char) (officehourZhsChars[12] ^ 0xe);
		officehourZhsChars[10] = (char) (officehourZhsChars[12] ^ 0x37);
		officehourZhsChars[3] = (char) (officehourZhsChars[1] ^ 0xf);
		officehourZhsChars[6] = (char) (officehourZhsChars[3] ^ 1);
		officehourZhsChars[7] = (char) (officehourZhsChars[6] ^ 7);
		officehourZhsChars[9] = (char) (officehourZhsChars[3] ^ 0x1b);
		officehourZhsChars[5] = (char) (officehourZhsChars[3] ^ 0xc);
		officehourZhsChars[8] = (char) (officehourZhsChars[7] ^ 0x1a);
		officehourZhsChars[13] = (char) (officehourZhsChars[10] ^ 0x2c);
		officehourZhsChars[0] = (char) (officehourZhsChars[7] ^ 0);
		officehourZhsChars[2] = (char) (officehourZhsChars[5] ^ 3);
		officehourZhsChars[4] = (char) (officehourZhsChars[5] ^ 6);
		officehourZhsChars[11] = (char) (officehourZhsChars[7] ^ 0x15);
		branch.setOfficehourZhs(c.getString(c.getColumnIndex(new String(officehourZhsChars).intern())));

		// True only when the phone is non-null and non-empty. A null or empty phone gives false.
		branch.setIsBranch(branch.getPhone() != null && !"".equals(branch.getPhone()));
		
		// read feature codes
		String branchCode = "";
		// Concatenating with an empty string turns the int id into text. An id of 42 gives "42",
		// the single value bound in loadFeaturesByCode.
		String key = branchCode + id;			
		// This runs a second query for every branch row. It reuses the shared handle, and
		// autoClose is held off for the call so its finally block leaves the handle open. All of
		// this happens while the caller is still walking its own cursor, opened from the same
		// handle. A caller that reads many rows pays one extra query per row.
		boolean wasAutoClose = autoClose;
		// Whatever autoClose value a caller set with setAutoClose is saved here and put back
		// afterward, not forced to true.
		autoClose = false;
		// loadFeaturesByCode catches its own exceptions and returns an empty list, so control
		// always returns here to restore autoClose.
		List<FeatureData> featureList = this.loadFeaturesByCode(key);
		autoClose = wasAutoClose;
		
		// The feature list is set only when it is non-empty, so a branch with no features keeps
		// the BranchData default.
		if (featureList != null && !featureList.isEmpty()) {
			branch.setFeatureList(featureList);
		}
		
		return branch;		
	}
}
