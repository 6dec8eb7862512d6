/*
 * Stores and reads favorite-promotion rows in a local SQLite table through an ActivityDbHelper,
 * which each instance creates from a Context and which close() releases. The table name, column
 * names, clause fragments and log texts are built at run time from char arrays filled by chained
 * XOR, then interned. Where clauses and query text are made by joining caller values between these
 * fragments, with no bound arguments. save() calls findPromotion() first and then either inserts
 * or calls update(); saveAll() inserts a batch in one transaction; findAll() and findPromotion()
 * map result columns 1 to 3 into FavoritePromotionData.
 */
package app.activity.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.brilalix.com.db.model.FavoritePromotionData;
import com.brilalix.com.utils.AppLog;

import app.favorite.promotion.FavoritePromotionDb;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Holds one helper per instance; the data methods get their database handles from it, and callers
 * release it with close().
 */
public class FavoritePromotionDao {
	/**
	 * Set once in the constructor. close() releases it through close(), and rebuildTables()
	 * through closeDatabase().
	 */
	private ActivityDbHelper dbHelper;
	/**
	 * One formatter shared by every call to currentTimestamp(); its pattern is set once in the
	 * static block below and never changed afterwards.
	 */
	private final static SimpleDateFormat dateFormat;

	static {
		char[] patternChars = new char[16];
		patternChars[11] = (char) (0xe67 ^ 0xe2f);
		patternChars[9] = (char) (patternChars[11] ^ 0x2c);
		patternChars[4] = (char) (patternChars[11] ^ 0x65);
		patternChars[14] = (char) (patternChars[9] ^ 9);
		patternChars[13] = (char) (patternChars[11] ^ 0x72);
		patternChars[7] = (char) (patternChars[9] ^ 0x49);
		patternChars[3] = (char) (patternChars[7] ^ 0x54);
		patternChars[10] = (char) (patternChars[4] ^ 0xd);
		patternChars[12] = (char) (patternChars[11] ^ 0);
		patternChars[8] = (char) (patternChars[7] ^ 0x49);
		patternChars[6] = (char) (patternChars[4] ^ 0x60);
		patternChars[0] = (char) (patternChars[10] ^ 0x59);
		patternChars[15] = (char) (patternChars[7] ^ 0x40);
		patternChars[1] = (char) (patternChars[6] ^ 0x34);
		patternChars[5] = (char) (patternChars[0] ^ 0x34);
		patternChars[2] = (char) (patternChars[15] ^ 0x14);
		// intern() returns the pooled copy of the text, so equal strings built anywhere share one
		// instance.
		String pattern = new String(patternChars).intern();
		// The pattern must be valid for SimpleDateFormat. An invalid one would throw here, fail
		// class initialization and make every later use of this class fail.
		dateFormat = new SimpleDateFormat(pattern);
	}
	
	/**
	 * Formats a new Date on each call, so two calls in a row may return different text.
	 */
	public static String currentTimestamp(){
		return dateFormat.format(new Date());
	}

	/**
	 * Each DAO owns a separate helper, even when two DAOs are built from the same Context.
	 */
	public FavoritePromotionDao(Context context) {
		dbHelper = new ActivityDbHelper(context);
	}

	/**
	 * Releases the helper created in the constructor.
	 */
	public void close(){
		dbHelper.close();
	}
	
	/**
	 * run the SQL of each table definition
	 */
	public void rebuildTables() {
		// Each entry of TABLES is read as an array whose element 1 is executed, so every entry
		// needs at least two elements or the loop throws ArrayIndexOutOfBoundsException.
		String[][] strArrays = FavoritePromotionDb.TABLES;
		// Uses the helper's own getWritableDb() rather than the platform getter that the other
		// methods call.
		SQLiteDatabase db = dbHelper.getWritableDb();
		// A null TABLES skips the loop but still reaches closeDatabase() below.
		if (strArrays != null) {
			for (String[] strArray : strArrays) {
				// A statement that fails throws SQLException, which leaves the method before
				// closeDatabase() runs.
				db.execSQL(strArray[1]);
			}
		}
		// Releases the handle once all statements have run.
		dbHelper.closeDatabase();
	}

	/**
	 * delete the promotion
	 * 
	 * @param promoID
	 * @return true if a row was deleted
	 */
	public boolean deletePromotion(String machineID, String promoID) {
		// Builds the first fragment of the where clause; machineID is appended right after it.
		char[] prefixChars = new char[6];
		prefixChars[1] = (char) (0x5eee ^ 0x5e97);
		prefixChars[4] = (char) (prefixChars[1] ^ 0x44);
		prefixChars[5] = (char) (prefixChars[4] ^ 0x1a);
		prefixChars[3] = (char) (prefixChars[4] ^ 0x58);
		prefixChars[0] = (char) (prefixChars[1] ^ 0xd);
		prefixChars[2] = (char) (prefixChars[3] ^ 0x15);
		String clausePrefix = new String(prefixChars).intern();
		// Builds the table name passed to db.delete(), using the same chained XOR scheme.
		char[] tableChars = new char[22];
		tableChars[11] = (char) (0xc1 ^ 0xae);
		tableChars[4] = (char) (tableChars[11] ^ 0x1d);
		tableChars[17] = (char) (tableChars[4] ^ 0x1c);
		tableChars[3] = (char) (tableChars[11] ^ 0);
		tableChars[8] = (char) (tableChars[17] ^ 0x31);
		tableChars[18] = (char) (tableChars[17] ^ 0x31);
		tableChars[16] = (char) (tableChars[3] ^ 0);
		tableChars[0] = (char) (tableChars[11] ^ 9);
		tableChars[1] = (char) (tableChars[16] ^ 0xe);
		tableChars[20] = (char) (tableChars[4] ^ 0x17);
		tableChars[15] = (char) (tableChars[3] ^ 6);
		tableChars[12] = (char) (tableChars[3] ^ 2);
		tableChars[13] = (char) (tableChars[18] ^ 0x30);
		tableChars[2] = (char) (tableChars[13] ^ 0x19);
		tableChars[9] = (char) (tableChars[20] ^ 0x15);
		tableChars[5] = (char) (tableChars[13] ^ 6);
		tableChars[21] = (char) (tableChars[5] ^ 0x1e);
		tableChars[19] = (char) (tableChars[18] ^ 0x31);
		tableChars[6] = (char) (tableChars[16] ^ 0x1b);
		tableChars[7] = (char) (tableChars[2] ^ 0x13);
		tableChars[14] = (char) (tableChars[0] ^ 0x12);
		tableChars[10] = (char) (tableChars[9] ^ 2);
		String table = new String(tableChars).intern();
		// One-char separator. An ID that contains it is treated as composite, and its leading part
		// is matched as well.
		char[] separatorChars = {(char) (0xffffa046 ^ 0xffffa019)};
		String earTag = new String(separatorChars).intern();
		// The contains() test comes after the null check, so a null promoID falls through to the
		// else branch instead of throwing.
		if (promoID != null && promoID.contains(earTag)) {
			// split() treats its argument as a regular expression and drops trailing empty pieces.
			// For example, "P1", then the separator, then "X" gives ["P1", "X"], and dc[0] is
			// "P1".
			String[] dc = promoID.split(earTag);
			String dcClause2;
			// When the split yields no pieces, the whole ID is used in place of the leading part.
			if (dc == null || dc.length <= 0) {
				dcClause2 = promoID;
			} else {
				dcClause2 = dc[0];
			}
			// The handle from getReadableDatabase() is also used for the delete below.
			SQLiteDatabase db = dbHelper.getReadableDatabase();
			// Fragment placed between machineID and the full promoID in the composite case.
			char[] idClauseChars = new char[21];
			idClauseChars[14] = (char) (0x66f5 ^ 0x669a);
			idClauseChars[18] = (char) (idClauseChars[14] ^ 0xb);
			idClauseChars[5] = (char) (idClauseChars[18] ^ 0x44);
			idClauseChars[11] = (char) (idClauseChars[5] ^ 0x4f);
			idClauseChars[7] = (char) (idClauseChars[18] ^ 0x14);
			idClauseChars[20] = (char) (idClauseChars[7] ^ 0x57);
			idClauseChars[19] = (char) (idClauseChars[20] ^ 0x1a);
			idClauseChars[3] = (char) (idClauseChars[18] ^ 0xa);
			idClauseChars[10] = (char) (idClauseChars[19] ^ 0x50);
			idClauseChars[0] = (char) (idClauseChars[11] ^ 0x48);
			idClauseChars[6] = (char) (idClauseChars[18] ^ 0x4c);
			idClauseChars[8] = (char) (idClauseChars[7] ^ 2);
			idClauseChars[17] = (char) (idClauseChars[3] ^ 7);
			idClauseChars[12] = (char) (idClauseChars[19] ^ 0x49);
			idClauseChars[13] = (char) (idClauseChars[10] ^ 4);
			idClauseChars[1] = (char) (idClauseChars[12] ^ 0x54);
			idClauseChars[4] = (char) (idClauseChars[14] ^ 0xb);
			idClauseChars[16] = (char) (idClauseChars[4] ^ 0x3b);
			idClauseChars[15] = (char) (idClauseChars[17] ^ 7);
			idClauseChars[9] = (char) (idClauseChars[16] ^ 0x30);
			idClauseChars[2] = (char) (idClauseChars[6] ^ 0x49);
			String keyEarTag2 = new String(idClauseChars).intern();
			// Fragment placed between the full promoID and its leading part dcClause2.
			char[] splitClauseChars = new char[19];
			splitClauseChars[16] = (char) (0x6483 ^ 0x64e7);
			splitClauseChars[3] = (char) (splitClauseChars[16] ^ 0x16);
			splitClauseChars[13] = (char) (splitClauseChars[3] ^ 0x1c);
			splitClauseChars[0] = (char) (splitClauseChars[3] ^ 0x55);
			splitClauseChars[15] = (char) (splitClauseChars[0] ^ 0x4e);
			splitClauseChars[8] = (char) (splitClauseChars[16] ^ 9);
			splitClauseChars[9] = (char) (splitClauseChars[13] ^ 1);
			splitClauseChars[5] = (char) (splitClauseChars[8] ^ 0x1d);
			splitClauseChars[17] = (char) (splitClauseChars[16] ^ 0x59);
			splitClauseChars[10] = (char) (splitClauseChars[0] ^ 0x53);
			splitClauseChars[14] = (char) (splitClauseChars[9] ^ 0x30);
			splitClauseChars[4] = (char) (splitClauseChars[15] ^ 0x49);
			splitClauseChars[2] = (char) (splitClauseChars[16] ^ 0xb);
			splitClauseChars[12] = (char) (splitClauseChars[8] ^ 2);
			splitClauseChars[11] = (char) (splitClauseChars[17] ^ 0x54);
			splitClauseChars[7] = (char) (splitClauseChars[4] ^ 0x4f);
			splitClauseChars[1] = (char) (splitClauseChars[15] ^ 0x49);
			splitClauseChars[6] = (char) (splitClauseChars[5] ^ 2);
			splitClauseChars[18] = (char) (splitClauseChars[7] ^ 0x48);
			String splitClause = new String(splitClauseChars).intern();
			// Closing fragment, appended after dcClause2.
			char[] endChars = new char[2];
			endChars[0] = (char) (0x14f3 ^ 0x14d4);
			endChars[1] = (char) (endChars[0] ^ 0xe);
			String keyEarTag = new String(endChars).intern();
			StringBuffer sql = new StringBuffer();
			// The clause is prefix + machineID + id fragment + promoID + split fragment +
			// dcClause2 + closing fragment. Caller values go in as plain text, and no selection
			// arguments are passed to delete().
			String argus = sql.append(clausePrefix).append(machineID)
					.append(keyEarTag2).append(promoID).append(splitClause)
					.append(dcClause2).append(keyEarTag).toString();
			// delete() returns the number of rows removed; 0 means no row matched.
			int result = db.delete(table, argus, null);
			// True when at least one row was removed, so a clause that matches several rows also
			// returns true.
			if (result > 0) {
				return true;
			} else {
				return false;
			}
		} else {
			// Here promoID is null or has no separator. Null becomes the empty string, because
			// StringBuffer.append would otherwise write the four letters null. machineID gets no
			// such guard.
			if (promoID == null) {
				promoID = "";
			}
			SQLiteDatabase db = dbHelper.getReadableDatabase();
			// Fragment between machineID and promoID for the simple case; it is one char shorter
			// than the composite-case fragment.
			char[] idClauseChars = new char[20];
			idClauseChars[15] = (char) (0xffffc2fc ^ 0xffffc2a3);
			idClauseChars[12] = (char) (idClauseChars[15] ^ 0x36);
			idClauseChars[2] = (char) (idClauseChars[15] ^ 0x3e);
			idClauseChars[19] = (char) (idClauseChars[12] ^ 0x4e);
			idClauseChars[4] = (char) (idClauseChars[12] ^ 0xd);
			idClauseChars[6] = (char) (idClauseChars[15] ^ 0x2f);
			idClauseChars[14] = (char) (idClauseChars[19] ^ 0x49);
			idClauseChars[3] = (char) (idClauseChars[14] ^ 0);
			idClauseChars[13] = (char) (idClauseChars[3] ^ 1);
			idClauseChars[11] = (char) (idClauseChars[19] ^ 0x53);
			idClauseChars[16] = (char) (idClauseChars[15] ^ 0x36);
			idClauseChars[17] = (char) (idClauseChars[15] ^ 0x3b);
			idClauseChars[8] = (char) (idClauseChars[11] ^ 0x1b);
			idClauseChars[10] = (char) (idClauseChars[15] ^ 0x30);
			idClauseChars[7] = (char) (idClauseChars[15] ^ 0x2d);
			idClauseChars[0] = (char) (idClauseChars[6] ^ 0x57);
			idClauseChars[5] = (char) (idClauseChars[7] ^ 0x52);
			idClauseChars[18] = (char) (idClauseChars[8] ^ 0x52);
			idClauseChars[9] = (char) (idClauseChars[3] ^ 3);
			idClauseChars[1] = (char) (idClauseChars[6] ^ 0x50);
			String keyEarTag2 = new String(idClauseChars).intern();
			// Closing fragment for the simple case.
			char[] endChars = {(char) (0xffffdb9a ^ 0xffffdbbd)};
			String keyEarTag = new String(endChars).intern();
			StringBuffer sql = new StringBuffer();
			// In this case the clause is prefix + machineID + id fragment + promoID + closing
			// fragment.
			String argus = sql.append(clausePrefix).append(machineID)
					.append(keyEarTag2).append(promoID).append(keyEarTag)
					.toString();
			// Same rule as the composite branch: true only when a row was removed.
			int result = db.delete(table, argus, null);
			if (result > 0) {
				return true;
			} else {
				return false;
			}
		}
	}

	/**
	 * find the promotion
	 * 
	 * @param promoID
	 * @return the promotion, or null if none was found
	 */
	public FavoritePromotionData findPromotion(String machineID, String promoID) {
		// Collects the full query text piece by piece, in the order the appends below run.
		StringBuffer keyEarTag = new StringBuffer();
		// Final fragment, appended after machineID by both branches.
		char[] endChars = {(char) (0xffffe609 ^ 0xffffe62e)};
		String clauseEnd = new String(endChars).intern();
		// Table name placed right after the leading query fragment.
		char[] tableChars = new char[22];
		tableChars[4] = (char) (0xffffe412 ^ 0xffffe460);
		tableChars[9] = (char) (tableChars[4] ^ 2);
		tableChars[16] = (char) (tableChars[4] ^ 0x1d);
		tableChars[3] = (char) (tableChars[4] ^ 0x1d);
		tableChars[1] = (char) (tableChars[3] ^ 0xe);
		tableChars[17] = (char) (tableChars[16] ^ 1);
		tableChars[14] = (char) (tableChars[1] ^ 0x15);
		tableChars[20] = (char) (tableChars[9] ^ 0x15);
		tableChars[5] = (char) (tableChars[17] ^ 7);
		tableChars[13] = (char) (tableChars[1] ^ 0xe);
		tableChars[2] = (char) (tableChars[16] ^ 0x19);
		tableChars[15] = (char) (tableChars[1] ^ 8);
		tableChars[6] = (char) (tableChars[17] ^ 0x1a);
		tableChars[18] = (char) (tableChars[20] ^ 0x3a);
		tableChars[11] = (char) (tableChars[2] ^ 0x19);
		tableChars[10] = (char) (tableChars[18] ^ 0x2d);
		tableChars[8] = (char) (tableChars[14] ^ 0x2b);
		tableChars[21] = (char) (tableChars[3] ^ 0x18);
		tableChars[12] = (char) (tableChars[16] ^ 2);
		tableChars[0] = (char) (tableChars[21] ^ 0x11);
		tableChars[19] = (char) (tableChars[17] ^ 0);
		tableChars[7] = (char) (tableChars[14] ^ 0x11);
		String table = new String(tableChars).intern();
		// Leading fragment of the query, appended first in both branches.
		char[] startChars = new char[14];
		startChars[6] = (char) (0xffffe6f4 ^ 0xffffe6d4);
		startChars[8] = (char) (startChars[6] ^ 0);
		startChars[0] = (char) (startChars[8] ^ 0x53);
		startChars[4] = (char) (startChars[0] ^ 0x10);
		startChars[7] = (char) (startChars[8] ^ 0xa);
		startChars[2] = (char) (startChars[6] ^ 0x4c);
		startChars[1] = (char) (startChars[8] ^ 0x45);
		startChars[10] = (char) (startChars[7] ^ 0x58);
		startChars[13] = (char) (startChars[1] ^ 0x45);
		startChars[12] = (char) (startChars[13] ^ 0x4d);
		startChars[11] = (char) (startChars[12] ^ 2);
		startChars[9] = (char) (startChars[6] ^ 0x46);
		startChars[3] = (char) (startChars[2] ^ 9);
		startChars[5] = (char) (startChars[8] ^ 0x54);
		// Rebuilt on every call; nothing here caches it between calls.
		String queryStart = new String(startChars).intern();
		// One-char separator. An ID containing it adds a second condition on the ID's leading
		// part.
		char[] separatorChars = {(char) (0xfffff2e7 ^ 0xfffff2b8)};
		String earTag = new String(separatorChars).intern();
		// Assigned in both branches, which choose machine fragments of different lengths.
		String machineClause;
		if (promoID != null && promoID.contains(earTag)) {
			String[] dc = promoID.split(earTag);
			String dcClause2;
			// Falls back to the whole ID when the split yields no pieces.
			if (dc == null || dc.length <= 0) {
				dcClause2 = promoID;
			} else {
				dcClause2 = dc[0];
			}
			// Order in this branch: start, table, id fragment, promoID, split fragment, leading
			// part, machine fragment. machineID and the end fragment are added after the branch.
			keyEarTag.append(queryStart);
			keyEarTag.append(table);
			char[] idClauseChars = new char[22];
			idClauseChars[1] = (char) (0x518e ^ 0x51f9);
			idClauseChars[0] = (char) (idClauseChars[1] ^ 0x57);
			idClauseChars[5] = (char) (idClauseChars[0] ^ 0x45);
			idClauseChars[11] = (char) (idClauseChars[1] ^ 0x1a);
			idClauseChars[19] = (char) (idClauseChars[11] ^ 9);
			idClauseChars[15] = (char) (idClauseChars[11] ^ 2);
			idClauseChars[21] = (char) (idClauseChars[15] ^ 0x48);
			idClauseChars[14] = (char) (idClauseChars[1] ^ 0x1e);
			idClauseChars[6] = (char) (idClauseChars[19] ^ 0x44);
			idClauseChars[13] = (char) (idClauseChars[21] ^ 0x53);
			idClauseChars[18] = (char) (idClauseChars[21] ^ 0x4e);
			idClauseChars[16] = (char) (idClauseChars[18] ^ 7);
			idClauseChars[2] = (char) (idClauseChars[19] ^ 0xc);
			idClauseChars[17] = (char) (idClauseChars[18] ^ 0x36);
			idClauseChars[4] = (char) (idClauseChars[0] ^ 0x52);
			idClauseChars[12] = (char) (idClauseChars[21] ^ 0x48);
			idClauseChars[8] = (char) (idClauseChars[13] ^ 4);
			idClauseChars[20] = (char) (idClauseChars[5] ^ 0x58);
			idClauseChars[7] = (char) (idClauseChars[12] ^ 0x47);
			idClauseChars[10] = (char) (idClauseChars[5] ^ 0xa);
			idClauseChars[3] = (char) (idClauseChars[20] ^ 0x58);
			idClauseChars[9] = (char) (idClauseChars[15] ^ 0x1d);
			keyEarTag.append(new String(idClauseChars).intern());
			keyEarTag.append(promoID);
			char[] splitClauseChars = new char[19];
			splitClauseChars[12] = (char) (0x22eb ^ 0x2284);
			splitClauseChars[13] = (char) (splitClauseChars[12] ^ 1);
			splitClauseChars[2] = (char) (splitClauseChars[12] ^ 0);
			splitClauseChars[10] = (char) (splitClauseChars[2] ^ 0x1b);
			splitClauseChars[11] = (char) (splitClauseChars[10] ^ 0x1d);
			splitClauseChars[4] = (char) (splitClauseChars[10] ^ 0x54);
			splitClauseChars[0] = (char) (splitClauseChars[12] ^ 0x48);
			splitClauseChars[15] = (char) (splitClauseChars[12] ^ 6);
			splitClauseChars[7] = (char) (splitClauseChars[10] ^ 0x1b);
			splitClauseChars[1] = (char) (splitClauseChars[2] ^ 0x4f);
			splitClauseChars[17] = (char) (splitClauseChars[2] ^ 0x52);
			splitClauseChars[6] = (char) (splitClauseChars[10] ^ 6);
			splitClauseChars[9] = (char) (splitClauseChars[4] ^ 0x4f);
			splitClauseChars[18] = (char) (splitClauseChars[0] ^ 0);
			splitClauseChars[5] = (char) (splitClauseChars[2] ^ 0x1f);
			splitClauseChars[16] = (char) (splitClauseChars[6] ^ 0x16);
			splitClauseChars[14] = (char) (splitClauseChars[16] ^ 0x3b);
			splitClauseChars[3] = (char) (splitClauseChars[18] ^ 0x55);
			splitClauseChars[8] = (char) (splitClauseChars[2] ^ 2);
			keyEarTag.append(new String(splitClauseChars).intern());
			keyEarTag.append(dcClause2);
			// Machine fragment for the composite case: 13 chars, against 12 in the simple case.
			char[] machineClauseChars = new char[13];
			machineClauseChars[9] = (char) (0x832 ^ 0x842);
			machineClauseChars[11] = (char) (machineClauseChars[9] ^ 0x4d);
			machineClauseChars[7] = (char) (machineClauseChars[9] ^ 4);
			machineClauseChars[1] = (char) (machineClauseChars[11] ^ 0x14);
			machineClauseChars[8] = (char) (machineClauseChars[11] ^ 0x44);
			machineClauseChars[5] = (char) (machineClauseChars[11] ^ 0x59);
			machineClauseChars[4] = (char) (machineClauseChars[11] ^ 0x53);
			machineClauseChars[12] = (char) (machineClauseChars[5] ^ 0x43);
			machineClauseChars[10] = (char) (machineClauseChars[9] ^ 0x15);
			machineClauseChars[2] = (char) (machineClauseChars[8] ^ 0x59);
			machineClauseChars[0] = (char) (machineClauseChars[8] ^ 0x5e);
			machineClauseChars[6] = (char) (machineClauseChars[1] ^ 9);
			machineClauseChars[3] = (char) (machineClauseChars[8] ^ 0x18);
			machineClause = new String(machineClauseChars).intern();
		} else {
			// A null promoID becomes empty text rather than the four letters null that append
			// would write.
			if (promoID == null) {
				promoID = "";
			}
			// Order in this branch: start, table, id fragment, promoID, machine fragment.
			keyEarTag.append(queryStart);
			keyEarTag.append(table);
			char[] idClauseChars = new char[21];
			idClauseChars[18] = (char) (0x204b ^ 0x202f);
			idClauseChars[8] = (char) (idClauseChars[18] ^ 0x16);
			idClauseChars[13] = (char) (idClauseChars[8] ^ 0x1b);
			idClauseChars[15] = (char) (idClauseChars[13] ^ 7);
			idClauseChars[19] = (char) (idClauseChars[15] ^ 0x53);
			idClauseChars[6] = (char) (idClauseChars[18] ^ 0x44);
			idClauseChars[14] = (char) (idClauseChars[18] ^ 0xb);
			idClauseChars[3] = (char) (idClauseChars[13] ^ 0xc);
			idClauseChars[0] = (char) (idClauseChars[8] ^ 0x52);
			idClauseChars[1] = (char) (idClauseChars[3] ^ 0x12);
			idClauseChars[20] = (char) (idClauseChars[14] ^ 0x48);
			idClauseChars[4] = (char) (idClauseChars[15] ^ 0x1c);
			idClauseChars[16] = (char) (idClauseChars[13] ^ 0x36);
			idClauseChars[17] = (char) (idClauseChars[3] ^ 0xc);
			idClauseChars[2] = (char) (idClauseChars[20] ^ 0x4f);
			idClauseChars[12] = (char) (idClauseChars[15] ^ 0x1a);
			idClauseChars[10] = (char) (idClauseChars[8] ^ 0x1f);
			idClauseChars[7] = (char) (idClauseChars[1] ^ 7);
			idClauseChars[5] = (char) (idClauseChars[0] ^ 0x45);
			idClauseChars[11] = (char) (idClauseChars[5] ^ 0xa);
			idClauseChars[9] = (char) (idClauseChars[17] ^ 6);
			keyEarTag.append(new String(idClauseChars).intern());
			keyEarTag.append(promoID);
			char[] machineClauseChars = new char[12];
			machineClauseChars[4] = (char) (0x3f0c ^ 0x3f68);
			machineClauseChars[10] = (char) (machineClauseChars[4] ^ 0x59);
			machineClauseChars[6] = (char) (machineClauseChars[10] ^ 0x49);
			machineClauseChars[7] = (char) (machineClauseChars[10] ^ 0x44);
			machineClauseChars[0] = (char) (machineClauseChars[10] ^ 0x1a);
			machineClauseChars[1] = (char) (machineClauseChars[4] ^ 0x44);
			machineClauseChars[2] = (char) (machineClauseChars[4] ^ 5);
			machineClauseChars[3] = (char) (machineClauseChars[2] ^ 0xf);
			machineClauseChars[8] = (char) (machineClauseChars[10] ^ 0x4d);
			machineClauseChars[9] = (char) (machineClauseChars[6] ^ 0x11);
			machineClauseChars[5] = (char) (machineClauseChars[9] ^ 0x45);
			machineClauseChars[11] = (char) (machineClauseChars[2] ^ 0x46);
			machineClause = new String(machineClauseChars).intern();
		}
		// machineID is appended without a null check, so a null value becomes the text null.
		keyEarTag.append(machineClause).append(machineID).append(clauseEnd);
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		// The empty argument array is enough, because every value is already part of the text.
		Cursor cursor = db.rawQuery(keyEarTag.toString(),
				new String[] {});
		// Only whether the count is non-zero is used; it decides between returning a record and
		// returning null.
		int count = cursor.getCount();
		FavoritePromotionData record = null;
		if (count != 0) {
			// Only the first row is read even when several match. Column 0 is skipped, and columns
			// 1, 2 and 3 are taken as ID, type and expire date, so the query's column order must
			// match.
			cursor.moveToFirst();
			String id = cursor.getString(1);
			String type = cursor.getString(2);
			String expireDate = cursor.getString(3);
			record = new FavoritePromotionData();
			record.setPromotionID(id);
			record.setType(type);
			record.setExpireDate(expireDate);
		}
		// Closes the cursor on both the found and the not-found paths before returning.
		if (cursor != null) {
			cursor.close();
		}
		// Null when no row matched; save() uses this to choose between an insert and update().
		return record;
	}

	/**
	 * find all promotions
	 * 
	 * @return
	 */
	public List<FavoritePromotionData> findAll() {
		// Query text for every row: start fragment, table name and end fragment, with no caller
		// values in it.
		StringBuffer keyEarTag = new StringBuffer();
		// Leading fragment, 14 chars, built with the same chained XOR scheme as in
		// findPromotion().
		char[] startChars = new char[14];
		startChars[4] = (char) (0x64e5 ^ 0x6486);
		startChars[9] = (char) (startChars[4] ^ 5);
		startChars[6] = (char) (startChars[9] ^ 0x46);
		startChars[10] = (char) (startChars[6] ^ 0x52);
		startChars[3] = (char) (startChars[10] ^ 0x17);
		startChars[8] = (char) (startChars[6] ^ 0);
		startChars[11] = (char) (startChars[9] ^ 9);
		startChars[2] = (char) (startChars[8] ^ 0x4c);
		startChars[12] = (char) (startChars[9] ^ 0xb);
		startChars[7] = (char) (startChars[12] ^ 0x47);
		startChars[13] = (char) (startChars[3] ^ 0x45);
		startChars[1] = (char) (startChars[13] ^ 0x45);
		startChars[0] = (char) (startChars[12] ^ 0x1e);
		startChars[5] = (char) (startChars[0] ^ 7);
		keyEarTag.append(new String(startChars).intern());
		// Table name, rebuilt here instead of calling tableName().
		char[] tableChars = new char[22];
		tableChars[19] = (char) (0x1201 ^ 0x126f);
		tableChars[2] = (char) (tableChars[19] ^ 0x18);
		tableChars[21] = (char) (tableChars[19] ^ 0x19);
		tableChars[20] = (char) (tableChars[19] ^ 0xb);
		tableChars[11] = (char) (tableChars[21] ^ 0x18);
		tableChars[14] = (char) (tableChars[19] ^ 0x1a);
		tableChars[0] = (char) (tableChars[2] ^ 0x10);
		tableChars[4] = (char) (tableChars[20] ^ 0x17);
		tableChars[15] = (char) (tableChars[19] ^ 7);
		tableChars[17] = (char) (tableChars[4] ^ 0x1c);
		tableChars[6] = (char) (tableChars[19] ^ 0x1a);
		tableChars[13] = (char) (tableChars[2] ^ 0x19);
		tableChars[3] = (char) (tableChars[4] ^ 0x1d);
		tableChars[12] = (char) (tableChars[4] ^ 0x1f);
		tableChars[5] = (char) (tableChars[14] ^ 0x1d);
		tableChars[8] = (char) (tableChars[0] ^ 0x39);
		tableChars[10] = (char) (tableChars[6] ^ 6);
		tableChars[18] = (char) (tableChars[8] ^ 0);
		tableChars[1] = (char) (tableChars[3] ^ 0xe);
		tableChars[9] = (char) (tableChars[11] ^ 0x1f);
		tableChars[7] = (char) (tableChars[4] ^ 0x17);
		tableChars[16] = (char) (tableChars[7] ^ 0xa);
		keyEarTag.append(new String(tableChars).intern());
		// Trailing fragment appended after the table name; its 18 chars complete the query text.
		char[] endChars = new char[18];
		endChars[0] = (char) (0x222 ^ 0x202);
		endChars[1] = (char) (endChars[0] ^ 0x4f);
		endChars[6] = (char) (endChars[0] ^ 0);
		endChars[16] = (char) (endChars[0] ^ 0x53);
		endChars[14] = (char) (endChars[6] ^ 0x44);
		endChars[8] = (char) (endChars[6] ^ 0x59);
		endChars[9] = (char) (endChars[8] ^ 0x59);
		endChars[15] = (char) (endChars[9] ^ 0x45);
		endChars[17] = (char) (endChars[8] ^ 0x1a);
		endChars[13] = (char) (endChars[8] ^ 0x59);
		endChars[3] = (char) (endChars[13] ^ 0x44);
		endChars[7] = (char) (endChars[9] ^ 0x42);
		endChars[5] = (char) (endChars[9] ^ 0x52);
		endChars[4] = (char) (endChars[1] ^ 0xa);
		endChars[11] = (char) (endChars[6] ^ 0x49);
		endChars[2] = (char) (endChars[13] ^ 0x52);
		endChars[12] = (char) (endChars[3] ^ 0);
		endChars[10] = (char) (endChars[14] ^ 0x3b);
		keyEarTag.append(new String(endChars).intern());
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery(keyEarTag.toString(),
				new String[] {});
		// 取出所有的Entry
		int count = cursor.getCount();
		// Returned as built, so it is empty rather than null when the table has no rows.
		List<FavoritePromotionData> recordList = new ArrayList<FavoritePromotionData>();
		if (count != 0) {
			cursor.moveToFirst();
			// Reads count rows in order, moving forward after each, and uses the same column
			// positions 1 to 3 as findPromotion().
			for (int i = 0; i < count; i++) {
				String id = cursor.getString(1);
				String type = cursor.getString(2);
				String expireDate = cursor.getString(3);
				FavoritePromotionData record = new FavoritePromotionData();
				record.setPromotionID(id);
				record.setType(type);
				record.setExpireDate(expireDate);
				recordList.add(record);
				// On the last row moveToNext() just returns false; the loop ends by count, not by
				// that result.
				cursor.moveToNext();
			}
		}
		if (cursor != null) {
			cursor.close();
		}
		return recordList;
	}

	/**
	 * save the promotion, inserting it or updating the stored one
	 * 
	 * @param promo
	 * @return
	 */
	public boolean save(FavoritePromotionData promo) {
		// Looks for a stored row through findPromotion(), passing getType() as the first argument
		// and getPromotionID() as the second. A non-null result sends the call to update().
		FavoritePromotionData record = this.findPromotion(promo.getType(), promo.getPromotionID());
		if (record == null) { // if favorite promotion does not exist, insert one
			ContentValues values = new ContentValues();
			// Column names and the table name come from the static helpers below.
			String idKey = idColumn();
			values.put(idKey, promo.getPromotionID());
			String typeKey = typeColumn();
			values.put(typeKey, promo.getType());
			String expireKey = expireColumn();
			values.put(expireKey, promo.getExpireDate());
			// The readable handle is also used for the insert.
			SQLiteDatabase db = dbHelper.getReadableDatabase();
			String table = tableName();
			// insert() returns the new row ID, or -1 on failure; only a positive ID counts as
			// success.
			long rowid = db.insert(table, null, values);
			if (rowid > 0) {
				return true;
			} else {
				return false;
			}
		} else {
			// update() matches on promotion ID only, so the stored type and expire date are
			// replaced by promo's values.
			return update(promo);
		}
	}

	/**
	 * the name save() writes under; FavoritePromotionDb builds the table from it
	 */
	public static String idColumn() {
		// Fills 12 chars by chained XOR on every call; interning makes repeated calls return the
		// same instance. saveAll() and update() build their own key and table strings inline
		// instead of calling these helpers, so a change here does not reach them.
		char[] idKeyChars = new char[12];
		idKeyChars[6] = (char) (0xffffc6d5 ^ 0xffffc6bc);
		idKeyChars[1] = (char) (idKeyChars[6] ^ 0x1b);
		idKeyChars[2] = (char) (idKeyChars[1] ^ 0x1d);
		idKeyChars[8] = (char) (idKeyChars[6] ^ 7);
		idKeyChars[9] = (char) (idKeyChars[1] ^ 0x2d);
		idKeyChars[0] = (char) (idKeyChars[6] ^ 0x19);
		idKeyChars[3] = (char) (idKeyChars[2] ^ 2);
		idKeyChars[7] = (char) (idKeyChars[6] ^ 6);
		idKeyChars[4] = (char) (idKeyChars[3] ^ 2);
		idKeyChars[5] = (char) (idKeyChars[8] ^ 0x1a);
		idKeyChars[11] = (char) (idKeyChars[4] ^ 0xb);
		idKeyChars[10] = (char) (idKeyChars[6] ^ 0);
		return new String(idKeyChars).intern();
	}

	/**
	 * the name save() writes under; FavoritePromotionDb builds the table from it
	 */
	public static String typeColumn() {
		// Four-char name, rebuilt and interned on each call; save() uses it as the type key.
		char[] typeKeyChars = new char[4];
		typeKeyChars[3] = (char) (0xffffeb53 ^ 0xffffeb36);
		typeKeyChars[0] = (char) (typeKeyChars[3] ^ 0x11);
		typeKeyChars[2] = (char) (typeKeyChars[0] ^ 4);
		typeKeyChars[1] = (char) (typeKeyChars[0] ^ 0xd);
		return new String(typeKeyChars).intern();
	}

	/**
	 * the name save() writes under; FavoritePromotionDb builds the table from it
	 */
	public static String expireColumn() {
		// Four-char name, rebuilt and interned on each call; save() uses it as the expire-date
		// key.
		char[] expireKeyChars = new char[4];
		expireKeyChars[1] = (char) (0x462 ^ 0x40b);
		expireKeyChars[2] = (char) (expireKeyChars[1] ^ 4);
		expireKeyChars[0] = (char) (expireKeyChars[1] ^ 0x1d);
		expireKeyChars[3] = (char) (expireKeyChars[1] ^ 0xc);
		return new String(expireKeyChars).intern();
	}

	/**
	 * the name save() writes under; FavoritePromotionDb builds the table from it
	 */
	public static String tableName() {
		// 22-char table name. deletePromotion, findPromotion, findAll, saveAll and update each
		// build their own table string inline rather than calling this.
		char[] tableChars = new char[22];
		tableChars[19] = (char) (0x7a59 ^ 0x7a37);
		tableChars[11] = (char) (tableChars[19] ^ 1);
		tableChars[2] = (char) (tableChars[11] ^ 0x19);
		tableChars[7] = (char) (tableChars[19] ^ 0xb);
		tableChars[3] = (char) (tableChars[2] ^ 0x19);
		tableChars[5] = (char) (tableChars[19] ^ 7);
		tableChars[4] = (char) (tableChars[2] ^ 4);
		tableChars[13] = (char) (tableChars[5] ^ 6);
		tableChars[0] = (char) (tableChars[19] ^ 8);
		tableChars[9] = (char) (tableChars[11] ^ 0x1f);
		tableChars[20] = (char) (tableChars[11] ^ 0xa);
		tableChars[21] = (char) (tableChars[7] ^ 0x12);
		tableChars[17] = (char) (tableChars[20] ^ 0xb);
		tableChars[12] = (char) (tableChars[19] ^ 3);
		tableChars[14] = (char) (tableChars[0] ^ 0x12);
		tableChars[15] = (char) (tableChars[19] ^ 7);
		tableChars[6] = (char) (tableChars[19] ^ 0x1a);
		tableChars[1] = (char) (tableChars[14] ^ 0x15);
		tableChars[10] = (char) (tableChars[7] ^ 0x17);
		tableChars[16] = (char) (tableChars[7] ^ 0xa);
		tableChars[8] = (char) (tableChars[14] ^ 0x2b);
		tableChars[18] = (char) (tableChars[7] ^ 0x3a);
		return new String(tableChars).intern();
	}

	/**
	 * save all promotions in one transaction
	 * 
	 * @param promos
	 * @return false if an insert failed or an exception occurred
	 */
	public boolean saveAll(List<FavoritePromotionData> promos) {
		// Three-char log tag used for every message in this method.
		char[] tagChars = new char[3];
		tagChars[1] = (char) (0x1a34 ^ 0x1a75);
		tagChars[0] = (char) (tagChars[1] ^ 0x15);
		tagChars[2] = (char) (tagChars[1] ^ 6);
		String TAG = new String(tagChars).intern();
		// Start message, logged before any database work, even when the list is empty.
		char[] startMessageChars = new char[22];
		startMessageChars[6] = (char) (0xbfb ^ 0xb8f);
		startMessageChars[4] = (char) (startMessageChars[6] ^ 0x23);
		startMessageChars[21] = (char) (startMessageChars[4] ^ 0x66);
		startMessageChars[2] = (char) (startMessageChars[21] ^ 0x47);
		startMessageChars[1] = (char) (startMessageChars[2] ^ 0x17);
		startMessageChars[12] = (char) (startMessageChars[4] ^ 0x24);
		startMessageChars[20] = (char) (startMessageChars[4] ^ 0x74);
		startMessageChars[17] = (char) (startMessageChars[12] ^ 0x1c);
		startMessageChars[15] = (char) (startMessageChars[17] ^ 0x1b);
		startMessageChars[13] = (char) (startMessageChars[21] ^ 0x50);
		startMessageChars[5] = (char) (startMessageChars[4] ^ 0x3e);
		startMessageChars[8] = (char) (startMessageChars[15] ^ 0x20);
		startMessageChars[3] = (char) (startMessageChars[4] ^ 0x32);
		startMessageChars[10] = (char) (startMessageChars[15] ^ 0x15);
		startMessageChars[0] = (char) (startMessageChars[2] ^ 5);
		startMessageChars[19] = (char) (startMessageChars[20] ^ 3);
		startMessageChars[9] = (char) (startMessageChars[17] ^ 0x1d);
		startMessageChars[11] = (char) (startMessageChars[0] ^ 0x1d);
		startMessageChars[16] = (char) (startMessageChars[13] ^ 8);
		startMessageChars[14] = (char) (startMessageChars[11] ^ 0xd);
		startMessageChars[7] = (char) (startMessageChars[11] ^ 6);
		startMessageChars[18] = (char) (startMessageChars[12] ^ 0x1d);
		AppLog.debug(TAG, new String(startMessageChars).intern());
		// Every insert shares this handle and the transaction begun below.
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		boolean success = true;
		// beginTransaction() is paired with endTransaction() in the finally block. The inserts are
		// kept only if setTransactionSuccessful() ran before it.
		db.beginTransaction();
		try {
			// A null list throws here inside the try, is caught below and yields false. An empty
			// list commits nothing and returns true.
			for (FavoritePromotionData promo : promos) {
				// New values for each row; the keys and table name are rebuilt on every pass
				// rather than taken from idColumn() and the other helpers.
				ContentValues values = new ContentValues();
				char[] idKeyChars = new char[12];
				idKeyChars[7] = (char) (0xffffb925 ^ 0xffffb94a);
				idKeyChars[8] = (char) (idKeyChars[7] ^ 1);
				idKeyChars[10] = (char) (idKeyChars[7] ^ 6);
				idKeyChars[2] = (char) (idKeyChars[7] ^ 0);
				idKeyChars[9] = (char) (idKeyChars[10] ^ 0x36);
				idKeyChars[3] = (char) (idKeyChars[9] ^ 0x32);
				idKeyChars[5] = (char) (idKeyChars[8] ^ 0x1a);
				idKeyChars[11] = (char) (idKeyChars[8] ^ 0xa);
				idKeyChars[1] = (char) (idKeyChars[11] ^ 0x16);
				idKeyChars[0] = (char) (idKeyChars[11] ^ 0x14);
				idKeyChars[6] = (char) (idKeyChars[11] ^ 0xd);
				idKeyChars[4] = (char) (idKeyChars[7] ^ 0);
				String idKey = new String(idKeyChars).intern();
				values.put(idKey, promo.getPromotionID());
				char[] typeKeyChars = new char[4];
				typeKeyChars[1] = (char) (0x2639 ^ 0x2640);
				typeKeyChars[2] = (char) (typeKeyChars[1] ^ 9);
				typeKeyChars[3] = (char) (typeKeyChars[1] ^ 0x1c);
				typeKeyChars[0] = (char) (typeKeyChars[3] ^ 0x11);
				String typeKey = new String(typeKeyChars).intern();
				values.put(typeKey, promo.getType());
				char[] expireKeyChars = new char[4];
				expireKeyChars[2] = (char) (0xffffe4b3 ^ 0xffffe4de);
				expireKeyChars[1] = (char) (expireKeyChars[2] ^ 4);
				expireKeyChars[0] = (char) (expireKeyChars[2] ^ 0x19);
				expireKeyChars[3] = (char) (expireKeyChars[0] ^ 0x11);
				String expireKey = new String(expireKeyChars).intern();
				values.put(expireKey, promo.getExpireDate());
				char[] tableChars = new char[22];
				tableChars[9] = (char) (0x24a0 ^ 0x24d0);
				tableChars[7] = (char) (tableChars[9] ^ 0x15);
				tableChars[5] = (char) (tableChars[7] ^ 0xc);
				tableChars[6] = (char) (tableChars[5] ^ 0x1d);
				tableChars[19] = (char) (tableChars[7] ^ 0xb);
				tableChars[12] = (char) (tableChars[9] ^ 0x1d);
				tableChars[13] = (char) (tableChars[5] ^ 6);
				tableChars[8] = (char) (tableChars[9] ^ 0x2f);
				tableChars[14] = (char) (tableChars[5] ^ 0x1d);
				tableChars[11] = (char) (tableChars[8] ^ 0x30);
				tableChars[18] = (char) (tableChars[6] ^ 0x2b);
				tableChars[15] = (char) (tableChars[8] ^ 0x36);
				tableChars[10] = (char) (tableChars[6] ^ 6);
				tableChars[0] = (char) (tableChars[6] ^ 0x12);
				tableChars[3] = (char) (tableChars[0] ^ 9);
				tableChars[21] = (char) (tableChars[19] ^ 0x19);
				tableChars[4] = (char) (tableChars[8] ^ 0x2d);
				tableChars[16] = (char) (tableChars[7] ^ 0xa);
				tableChars[2] = (char) (tableChars[21] ^ 1);
				tableChars[20] = (char) (tableChars[5] ^ 0xc);
				tableChars[1] = (char) (tableChars[12] ^ 0xc);
				tableChars[17] = (char) (tableChars[4] ^ 0x1c);
				String table = new String(tableChars).intern();
				// Plain insert with no lookup first, so unlike save() it never updates a row that
				// is already stored.
				long ret = db.insert(table, null, values);
				// insert() reports failure as -1 instead of throwing. The failure is logged, the
				// loop goes on, and the other rows can still commit.
				if (ret < 0) {
					char[] failMessageChars = new char[35];
					failMessageChars[26] = (char) (0x5b2e ^ 0x5b4b);
					failMessageChars[33] = (char) (failMessageChars[26] ^ 0xa);
					failMessageChars[1] = (char) (failMessageChars[26] ^ 4);
					failMessageChars[21] = (char) (failMessageChars[1] ^ 0x53);
					failMessageChars[16] = (char) (failMessageChars[1] ^ 8);
					failMessageChars[4] = (char) (failMessageChars[1] ^ 0x36);
					failMessageChars[3] = (char) (failMessageChars[33] ^ 0xa);
					failMessageChars[15] = (char) (failMessageChars[33] ^ 0x1b);
					failMessageChars[32] = (char) (failMessageChars[15] ^ 0x1d);
					failMessageChars[5] = (char) (failMessageChars[3] ^ 0xc);
					failMessageChars[18] = (char) (failMessageChars[26] ^ 0xb);
					failMessageChars[34] = (char) (failMessageChars[18] ^ 0);
					failMessageChars[29] = (char) (failMessageChars[3] ^ 0);
					failMessageChars[19] = (char) (failMessageChars[5] ^ 0x49);
					failMessageChars[24] = (char) (failMessageChars[15] ^ 0x44);
					failMessageChars[2] = (char) (failMessageChars[21] ^ 0x44);
					failMessageChars[8] = (char) (failMessageChars[21] ^ 0x66);
					failMessageChars[27] = (char) (failMessageChars[33] ^ 0x17);
					failMessageChars[6] = (char) (failMessageChars[29] ^ 0x11);
					failMessageChars[25] = (char) (failMessageChars[32] ^ 0x49);
					failMessageChars[12] = (char) (failMessageChars[16] ^ 0x1a);
					failMessageChars[13] = (char) (failMessageChars[21] ^ 0x53);
					failMessageChars[23] = (char) (failMessageChars[26] ^ 0x59);
					failMessageChars[17] = (char) (failMessageChars[1] ^ 0xe);
					failMessageChars[31] = (char) (failMessageChars[6] ^ 0);
					failMessageChars[20] = (char) (failMessageChars[1] ^ 0x42);
					failMessageChars[14] = (char) (failMessageChars[3] ^ 6);
					failMessageChars[28] = (char) (failMessageChars[32] ^ 0xa);
					failMessageChars[22] = (char) (failMessageChars[31] ^ 0x4e);
					failMessageChars[9] = (char) (failMessageChars[31] ^ 6);
					failMessageChars[30] = (char) (failMessageChars[22] ^ 0x4a);
					failMessageChars[0] = (char) (failMessageChars[28] ^ 0x10);
					failMessageChars[10] = (char) (failMessageChars[6] ^ 0x15);
					failMessageChars[11] = (char) (failMessageChars[9] ^ 0x1c);
					failMessageChars[7] = (char) (failMessageChars[4] ^ 0x3f);
					AppLog.debug(TAG, new String(failMessageChars).intern());
					success = false;
				}
			}
			// Reached even after failed inserts, so the rows that did insert are committed;
			// success already records any failure.
			db.setTransactionSuccessful();
		} catch (Exception e) {
			// An exception skips setTransactionSuccessful(), so endTransaction() rolls back every
			// insert made in this call.
			char[] errorMessageChars = new char[32];
			errorMessageChars[5] = (char) (0x483c ^ 0x4855);
			errorMessageChars[28] = (char) (errorMessageChars[5] ^ 0x1d);
			errorMessageChars[8] = (char) (errorMessageChars[5] ^ 0x3d);
			errorMessageChars[20] = (char) (errorMessageChars[5] ^ 0x4a);
			errorMessageChars[19] = (char) (errorMessageChars[5] ^ 0x49);
			errorMessageChars[22] = (char) (errorMessageChars[8] ^ 0x6e);
			errorMessageChars[1] = (char) (errorMessageChars[19] ^ 0x41);
			errorMessageChars[25] = (char) (errorMessageChars[19] ^ 0x43);
			errorMessageChars[26] = (char) (errorMessageChars[20] ^ 0x46);
			errorMessageChars[21] = (char) (errorMessageChars[22] ^ 9);
			errorMessageChars[14] = (char) (errorMessageChars[25] ^ 0);
			errorMessageChars[15] = (char) (errorMessageChars[26] ^ 0x11);
			errorMessageChars[3] = (char) (errorMessageChars[21] ^ 0x56);
			errorMessageChars[10] = (char) (errorMessageChars[3] ^ 4);
			errorMessageChars[12] = (char) (errorMessageChars[14] ^ 0x10);
			errorMessageChars[23] = (char) (errorMessageChars[22] ^ 0x5f);
			errorMessageChars[27] = (char) (errorMessageChars[23] ^ 0x15);
			errorMessageChars[16] = (char) (errorMessageChars[25] ^ 0xa);
			errorMessageChars[4] = (char) (errorMessageChars[20] ^ 0x74);
			errorMessageChars[18] = (char) (errorMessageChars[5] ^ 7);
			errorMessageChars[11] = (char) (errorMessageChars[26] ^ 0xb);
			errorMessageChars[6] = (char) (errorMessageChars[26] ^ 0x11);
			errorMessageChars[0] = (char) (errorMessageChars[23] ^ 0x16);
			errorMessageChars[17] = (char) (errorMessageChars[5] ^ 6);
			errorMessageChars[2] = (char) (errorMessageChars[22] ^ 0x4c);
			errorMessageChars[13] = (char) (errorMessageChars[25] ^ 2);
			errorMessageChars[9] = (char) (errorMessageChars[0] ^ 1);
			errorMessageChars[29] = (char) (errorMessageChars[5] ^ 0);
			errorMessageChars[31] = (char) (errorMessageChars[0] ^ 0x1d);
			errorMessageChars[30] = (char) (errorMessageChars[12] ^ 0x1c);
			errorMessageChars[7] = (char) (errorMessageChars[16] ^ 1);
			errorMessageChars[24] = (char) (errorMessageChars[28] ^ 0xc);
			AppLog.debug(TAG, new String(errorMessageChars).intern());
			success = false;
		} finally {
			// Runs on every path, and commits or rolls back according to whether
			// setTransactionSuccessful() was reached.
			db.endTransaction();
		}
		// False if any insert returned -1 or an exception occurred; true otherwise, including for
		// an empty list.
		return success;
	}

	/**
	 * update the type and expire date of the stored promotion
	 * 
	 * @param promo
	 * @return
	 */
	public boolean update(FavoritePromotionData promo) {
		// Only type and expire date are written; the promotion ID is the match key and stays
		// unchanged.
		ContentValues values = new ContentValues();
		char[] typeKeyChars = new char[4];
		typeKeyChars[1] = (char) (0xffffdc7f ^ 0xffffdc06);
		typeKeyChars[0] = (char) (typeKeyChars[1] ^ 0xd);
		typeKeyChars[3] = (char) (typeKeyChars[1] ^ 0x1c);
		typeKeyChars[2] = (char) (typeKeyChars[3] ^ 0x15);
		String type = new String(typeKeyChars).intern();
		values.put(type, promo.getType());
		char[] expireKeyChars = new char[4];
		expireKeyChars[3] = (char) (0x3d72 ^ 0x3d17);
		expireKeyChars[2] = (char) (expireKeyChars[3] ^ 8);
		expireKeyChars[0] = (char) (expireKeyChars[3] ^ 0x11);
		expireKeyChars[1] = (char) (expireKeyChars[0] ^ 0x1d);
		String expireDate = new String(expireKeyChars).intern();
		values.put(expireDate, promo.getExpireDate());
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		// Leading fragment of the where clause, followed directly by the promotion ID.
		char[] prefixChars = new char[14];
		prefixChars[8] = (char) (0xffffa533 ^ 0xffffa55d);
		prefixChars[3] = (char) (prefixChars[8] ^ 3);
		prefixChars[11] = (char) (prefixChars[3] ^ 9);
		prefixChars[10] = (char) (prefixChars[3] ^ 4);
		prefixChars[12] = (char) (prefixChars[10] ^ 0x54);
		prefixChars[2] = (char) (prefixChars[3] ^ 2);
		prefixChars[4] = (char) (prefixChars[2] ^ 0);
		prefixChars[13] = (char) (prefixChars[11] ^ 0x43);
		prefixChars[0] = (char) (prefixChars[12] ^ 0x4d);
		prefixChars[9] = (char) (prefixChars[11] ^ 0x3b);
		prefixChars[6] = (char) (prefixChars[11] ^ 0xd);
		prefixChars[1] = (char) (prefixChars[8] ^ 0x1c);
		prefixChars[5] = (char) (prefixChars[13] ^ 0x53);
		prefixChars[7] = (char) (prefixChars[5] ^ 0x1b);
		String keyEarTag3 = new String(prefixChars).intern();
		char[] endChars = {(char) (0x39a1 ^ 0x3986)};
		String dcClause = new String(endChars).intern();
		// The where clause is prefix + promotion ID + end. String concatenation writes a null ID
		// as the text null.
		String argus = keyEarTag3 + promo.getPromotionID() + dcClause;
		char[] tableChars = new char[22];
		tableChars[5] = (char) (0x3535 ^ 0x355c);
		tableChars[7] = (char) (tableChars[5] ^ 0xc);
		tableChars[0] = (char) (tableChars[7] ^ 3);
		tableChars[9] = (char) (tableChars[7] ^ 0x15);
		tableChars[16] = (char) (tableChars[0] ^ 9);
		tableChars[17] = (char) (tableChars[16] ^ 1);
		tableChars[6] = (char) (tableChars[7] ^ 0x11);
		tableChars[15] = (char) (tableChars[9] ^ 0x19);
		tableChars[1] = (char) (tableChars[6] ^ 0x15);
		tableChars[11] = (char) (tableChars[16] ^ 0);
		tableChars[20] = (char) (tableChars[6] ^ 0x11);
		tableChars[18] = (char) (tableChars[5] ^ 0x36);
		tableChars[14] = (char) (tableChars[5] ^ 0x1d);
		tableChars[13] = (char) (tableChars[6] ^ 0x1b);
		tableChars[3] = (char) (tableChars[17] ^ 1);
		tableChars[10] = (char) (tableChars[14] ^ 6);
		tableChars[2] = (char) (tableChars[17] ^ 0x18);
		tableChars[8] = (char) (tableChars[7] ^ 0x3a);
		tableChars[4] = (char) (tableChars[9] ^ 2);
		tableChars[12] = (char) (tableChars[17] ^ 3);
		tableChars[21] = (char) (tableChars[8] ^ 0x28);
		tableChars[19] = (char) (tableChars[9] ^ 0x1e);
		String table = new String(tableChars).intern();
		// update() returns the number of rows changed; 0 when no stored row has this ID, which
		// makes the method return false.
		int row = db.update(table, values, argus, null);
		return row > 0 ? true : false;
	}
}
