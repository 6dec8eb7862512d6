/*
 * Stores Record rows in a local SQLite table behind the RecordStore interface, with each table
 * name, column name, SQL string and log message assembled at run time from XOR'd char arrays and
 * interned. Each database operation takes the instance lock and opens the writable database. It
 * runs one query or statement, then in a finally block closes the cursor and database and releases
 * the lock. Name lookups go through findRecord and readEntry, writes go from toValues into update
 * or insert, and reset deletes every row. isReady drives a migration pass: when DatabaseHelper
 * reports an upgrade, loadAll reads rows through readEncryptedEntry with a codec from
 * CodecFactory, and update writes each one back.
 */
package app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.crypto2.ByteTransformer;
import app.crypto2.CodecFactory;
import app.logging.Logger;

import com.qualevik.fido.client.sdk.uaf.UafMessageUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Gets its database connection from DatabaseHelper; the Context passed in goes both to the
 * superclass and, through getContext, to the codec factory in isReady.
 */
public class RecordDatabase extends DatabaseHelper implements RecordStore {

	/**
	 * Serializes database work for this instance only: it is a per-instance field, so two
	 * RecordDatabase objects built on the same context do not block each other.
	 */
	private ReentrantLock lock = new ReentrantLock();
	/**
	 * Kept only for getContext, which isReady uses to build the codec.
	 */
	private Context context;

	public RecordDatabase(Context context) {
		super(context);
		this.context = context;
	}

	/**
	 * Maps the cursor's current row to a Record with no decoding: the index column is read as an
	 * int and passed to the constructor, then name, text and level are read as strings and set as
	 * stored. Each column name is rebuilt from chars on every call and looked up with
	 * getColumnIndex, so the cursor must already sit on a row.
	 */
	private Record readEntry(Cursor cursor) {

		// Read and set the index
		char[] indexChars = new char[3];
		// Entry 0 is computed from the literal pair and the other two entries are XOR'd from it,
		// so this assignment has to come first.
		indexChars[0] = (char) (0x64a8 ^ 0x64f7);
		indexChars[1] = (char) (indexChars[0] ^ 0x36);
		indexChars[2] = (char) (indexChars[0] ^ 0x3b);
		// getColumnIndex returns -1 for a name the cursor lacks, so the assembled name must match
		// the table's column exactly.
		int index = cursor
				.getInt(cursor
						.getColumnIndex(new String(indexChars).intern()));

		Record record = new Record(index);

		// Read and set the name
		char[] nameChars = new char[4];
		// Entry 1 is the seed here; XOR with 0 makes entry 0 equal to it, and the other two differ
		// from it by 5 and 8.
		nameChars[1] = (char) (0xffffa905 ^ 0xffffa964);
		nameChars[3] = (char) (nameChars[1] ^ 5);
		nameChars[0] = (char) (nameChars[1] ^ 0);
		nameChars[2] = (char) (nameChars[1] ^ 8);
		record.setName(cursor.getString(cursor
				.getColumnIndex(new String(nameChars).intern())));

		// Read and set the text
		char[] textChars = new char[20];
		// Entry 9 seeds the chain and every later entry is derived from one already set, so
		// reordering these lines would change the column name.
		textChars[9] = (char) (0xffff8a5c ^ 0xffff8a35);
		textChars[5] = (char) (textChars[9] ^ 0x1d);
		textChars[19] = (char) (textChars[5] ^ 6);
		textChars[8] = (char) (textChars[5] ^ 0);
		textChars[12] = (char) (textChars[8] ^ 0x2b);
		textChars[2] = (char) (textChars[19] ^ 0x15);
		textChars[11] = (char) (textChars[2] ^ 9);
		textChars[3] = (char) (textChars[19] ^ 0x1b);
		textChars[4] = (char) (textChars[12] ^ 0x2c);
		textChars[1] = (char) (textChars[9] ^ 0xc);
		textChars[13] = (char) (textChars[4] ^ 0x10);
		textChars[16] = (char) (textChars[13] ^ 0xd);
		textChars[14] = (char) (textChars[13] ^ 0xc);
		textChars[0] = (char) (textChars[14] ^ 0x1d);
		textChars[18] = (char) (textChars[12] ^ 0x3a);
		textChars[17] = (char) (textChars[5] ^ 0);
		textChars[7] = (char) (textChars[4] ^ 0x12);
		textChars[6] = (char) (textChars[3] ^ 0x1b);
		textChars[10] = (char) (textChars[6] ^ 0x1d);
		textChars[15] = (char) (textChars[7] ^ 0x14);
		record.setText(cursor.getString(cursor
				.getColumnIndex(new String(textChars).intern())));

		// Read and set the level
		char[] levelChars = new char[17];
		// Same seeded chain as above, started from entry 10; the order of the assignments matters
		// for the same reason.
		levelChars[10] = (char) (0x613f ^ 0x615c);
		levelChars[3] = (char) (levelChars[10] ^ 0xd);
		levelChars[12] = (char) (levelChars[10] ^ 0x16);
		levelChars[0] = (char) (levelChars[10] ^ 0x10);
		levelChars[11] = (char) (levelChars[0] ^ 0x1c);
		levelChars[16] = (char) (levelChars[12] ^ 7);
		levelChars[2] = (char) (levelChars[10] ^ 4);
		levelChars[7] = (char) (levelChars[3] ^ 0x1c);
		levelChars[5] = (char) (levelChars[11] ^ 0x1b);
		levelChars[4] = (char) (levelChars[0] ^ 0x12);
		levelChars[6] = (char) (levelChars[4] ^ 0x14);
		levelChars[9] = (char) (levelChars[7] ^ 0x2d);
		levelChars[13] = (char) (levelChars[10] ^ 0xd);
		levelChars[14] = (char) (levelChars[11] ^ 0x1b);
		levelChars[8] = (char) (levelChars[16] ^ 0x17);
		levelChars[1] = (char) (levelChars[14] ^ 0x1d);
		levelChars[15] = (char) (levelChars[3] ^ 0xb);
		// The level is kept as the raw column string; any parsing is left to Record.setRawLevel.
		record.setRawLevel(cursor.getString(cursor
				.getColumnIndex(new String(levelChars).intern())));

		return record;
	}

	/**
	 * Same row mapping as readEntry, but the text and level columns hold Base64URL strings: each
	 * is decoded to bytes, passed through the transformer, and turned into a String. Failures from
	 * decoding or the transformer leave as Exception and end the whole load in loadAll.
	 */
	private Record readEncryptedEntry(Cursor cursor, ByteTransformer transformer)
			throws Exception {

		// Read and set the index
		char[] indexChars = new char[3];
		// These chains use their own seeds and order, so the column names in this method have to
		// be kept in step with the schema separately from readEntry.
		indexChars[1] = (char) (0xffffa422 ^ 0xffffa44b);
		indexChars[2] = (char) (indexChars[1] ^ 0xd);
		indexChars[0] = (char) (indexChars[2] ^ 0x3b);
		int index = cursor
				.getInt(cursor
						.getColumnIndex(new String(indexChars).intern()));

		Record record = new Record(index);

		// Read and set the name
		char[] nameChars = new char[4];
		nameChars[0] = (char) (0xffffeb07 ^ 0xffffeb66);
		nameChars[1] = (char) (nameChars[0] ^ 0);
		nameChars[3] = (char) (nameChars[1] ^ 5);
		nameChars[2] = (char) (nameChars[1] ^ 8);
		record.setName(cursor.getString(cursor
				.getColumnIndex(new String(nameChars).intern())));

		// Read and set the text
		char[] textChars = new char[20];
		textChars[0] = (char) (0x2c25 ^ 0x2c57);
		textChars[13] = (char) (textChars[0] ^ 0x11);
		textChars[5] = (char) (textChars[13] ^ 0x17);
		textChars[6] = (char) (textChars[13] ^ 0x11);
		textChars[14] = (char) (textChars[13] ^ 0xc);
		textChars[19] = (char) (textChars[13] ^ 0x11);
		textChars[8] = (char) (textChars[13] ^ 0x17);
		textChars[2] = (char) (textChars[5] ^ 0x13);
		textChars[12] = (char) (textChars[0] ^ 0x2d);
		textChars[3] = (char) (textChars[5] ^ 0x1d);
		textChars[9] = (char) (textChars[3] ^ 0);
		textChars[10] = (char) (textChars[13] ^ 0xc);
		textChars[11] = (char) (textChars[8] ^ 0x1a);
		textChars[1] = (char) (textChars[14] ^ 0xa);
		textChars[7] = (char) (textChars[14] ^ 0xe);
		textChars[18] = (char) (textChars[19] ^ 0x17);
		textChars[4] = (char) (textChars[1] ^ 0x16);
		textChars[16] = (char) (textChars[18] ^ 0xb);
		textChars[17] = (char) (textChars[16] ^ 0x1a);
		textChars[15] = (char) (textChars[12] ^ 0x2a);
		String encryptedText = cursor.getString(cursor
				.getColumnIndex(new String(textChars).intern()));
		// The stored string is Base64URL-decoded before the transformer sees it, so the
		// transformer works on raw bytes, not on the text form.
		byte[] text = transformer.transform(UafMessageUtils
				.decodeBase64URL(encryptedText));
		// new String(byte[]) uses the platform default charset, so the transformer output must be
		// text in that charset.
		record.setText(new String(text));

		// Read and set the level
		char[] levelChars = new char[17];
		levelChars[5] = (char) (0xffff9e3d ^ 0xffff9e49);
		levelChars[10] = (char) (levelChars[5] ^ 0x17);
		levelChars[16] = (char) (levelChars[5] ^ 6);
		levelChars[9] = (char) (levelChars[10] ^ 0x3c);
		levelChars[13] = (char) (levelChars[16] ^ 0x1c);
		levelChars[1] = (char) (levelChars[16] ^ 0x1b);
		levelChars[14] = (char) (levelChars[13] ^ 0x1a);
		levelChars[3] = (char) (levelChars[14] ^ 0x1a);
		levelChars[6] = (char) (levelChars[14] ^ 1);
		levelChars[11] = (char) (levelChars[14] ^ 0x1b);
		levelChars[12] = (char) (levelChars[5] ^ 1);
		levelChars[2] = (char) (levelChars[5] ^ 0x13);
		levelChars[15] = (char) (levelChars[14] ^ 0x11);
		levelChars[7] = (char) (levelChars[2] ^ 0x15);
		levelChars[0] = (char) (levelChars[15] ^ 0x16);
		levelChars[8] = (char) (levelChars[13] ^ 0xb);
		levelChars[4] = (char) (levelChars[13] ^ 0xf);
		String encryptedLevel = cursor.getString(cursor
				.getColumnIndex(new String(levelChars).intern()));
		byte[] level = transformer.transform(UafMessageUtils
				.decodeBase64URL(encryptedLevel));
		// The decoded level is set raw, just as readEntry does with the plain column.
		record.setRawLevel(new String(level));

		return record;
	}

	/**
	 * Returns the rows in cursor order, or an empty array for an empty table. It holds the lock
	 * while it reads, and its only caller here is isReady.
	 */
	private Record[] loadAll(ByteTransformer transformer) throws Exception {

		// Rows are collected in a list and only turned into an array after the lock is released.
		List<Record> list = new ArrayList<Record>();
		char[] sqlChars = new char[22];
		sqlChars[4] = (char) (0x59e2 ^ 0x59a1);
		sqlChars[3] = (char) (sqlChars[4] ^ 6);
		sqlChars[21] = (char) (sqlChars[3] ^ 0x36);
		sqlChars[18] = (char) (sqlChars[4] ^ 0x37);
		sqlChars[8] = (char) (sqlChars[21] ^ 0x53);
		sqlChars[12] = (char) (sqlChars[21] ^ 0x3e);
		sqlChars[11] = (char) (sqlChars[21] ^ 0x3c);
		sqlChars[9] = (char) (sqlChars[21] ^ 0x35);
		sqlChars[16] = (char) (sqlChars[9] ^ 0x33);
		sqlChars[6] = (char) (sqlChars[8] ^ 0);
		sqlChars[14] = (char) (sqlChars[4] ^ 0x20);
		sqlChars[15] = (char) (sqlChars[4] ^ 0x2c);
		sqlChars[0] = (char) (sqlChars[14] ^ 0x30);
		sqlChars[1] = (char) (sqlChars[15] ^ 0x2a);
		sqlChars[13] = (char) (sqlChars[18] ^ 0x54);
		sqlChars[7] = (char) (sqlChars[15] ^ 0x45);
		sqlChars[20] = (char) (sqlChars[9] ^ 0x34);
		sqlChars[5] = (char) (sqlChars[11] ^ 0x1b);
		sqlChars[19] = (char) (sqlChars[13] ^ 0x45);
		sqlChars[17] = (char) (sqlChars[1] ^ 0x2b);
		sqlChars[10] = (char) (sqlChars[1] ^ 0x17);
		sqlChars[2] = (char) (sqlChars[14] ^ 0x2f);
		// The query takes no bound arguments, which is why rawQuery below gets null for its
		// selection arguments.
		String sql = new String(sqlChars).intern();

		Cursor cursor = null;
		SQLiteDatabase database = null;
		try {
			// Taking the lock inside the try means the finally block unlocks even when
			// getWritableDatabase, rawQuery or a decoding step throws.
			lock.lock();
			database = getWritableDatabase();
			cursor = database.rawQuery(sql, null);
			// moveToFirst returns false for an empty result, so readEncryptedEntry is never called
			// on an empty cursor.
			if (cursor.moveToFirst()) {
				do {
					// One row that fails to decode ends the load: the exception leaves the loop,
					// the finally block cleans up, and the partly filled list is dropped.
					Record record = readEncryptedEntry(cursor, transformer);
					list.add(record);

				} while (cursor.moveToNext());
			}
		} finally {

			// cursor and database stay null if the open or the query failed, hence the null checks
			// before closing.
			if (cursor != null) {
				cursor.close();
			}
			if (database != null) {
				database.close();
			}

			lock.unlock();
		}

		return list.toArray(new Record[list.size()]);

	}

	/**
	 * Builds the column-to-value map shared by update and insert. The name goes in as is, while
	 * getCount and getLevel are ints stored as decimal strings, e.g. a level of 3 becomes "3". The
	 * index is never put, so update cannot change it and insert writes no index value.
	 */
	private ContentValues toValues(Record record) {
		// Create a container for the data.
		ContentValues values = new ContentValues();

		// Add the name.
		String name = record.getName();
		char[] nameChars = new char[4];
		nameChars[3] = (char) (0xffffb7e7 ^ 0xffffb783);
		nameChars[2] = (char) (nameChars[3] ^ 0xd);
		nameChars[0] = (char) (nameChars[3] ^ 5);
		nameChars[1] = (char) (nameChars[0] ^ 0);
		values.put(new String(nameChars).intern(), name);

		// Add the count.
		String count = new Integer(record.getCount()).toString();
		// The count was converted to plain decimal, e.g. 12 becomes "12" and -1 becomes "-1"; its
		// key is rebuilt here from entry 10.
		char[] countChars = new char[20];
		countChars[10] = (char) (0xffffc39f ^ 0xffffc3f0);
		countChars[5] = (char) (countChars[10] ^ 0x1b);
		countChars[3] = (char) (countChars[10] ^ 6);
		countChars[6] = (char) (countChars[10] ^ 0x1d);
		countChars[1] = (char) (countChars[3] ^ 0xc);
		countChars[13] = (char) (countChars[6] ^ 0x11);
		countChars[19] = (char) (countChars[1] ^ 0x17);
		countChars[0] = (char) (countChars[5] ^ 6);
		countChars[12] = (char) (countChars[13] ^ 0x3c);
		countChars[17] = (char) (countChars[1] ^ 0x11);
		countChars[11] = (char) (countChars[3] ^ 7);
		countChars[14] = (char) (countChars[12] ^ 0x30);
		countChars[8] = (char) (countChars[19] ^ 6);
		countChars[4] = (char) (countChars[14] ^ 0x1c);
		countChars[18] = (char) (countChars[5] ^ 0x11);
		countChars[2] = (char) (countChars[11] ^ 9);
		countChars[16] = (char) (countChars[17] ^ 0x1a);
		countChars[9] = (char) (countChars[3] ^ 0);
		countChars[15] = (char) (countChars[13] ^ 0x16);
		countChars[7] = (char) (countChars[15] ^ 0x14);
		values.put(new String(countChars).intern(), count);

		// Add the level.
		String level = new Integer(record.getLevel()).toString();
		char[] levelChars = new char[17];
		// The level key is rebuilt from entry 15 before the level string is put under it.
		levelChars[15] = (char) (0x5ebb ^ 0x5ede);
		levelChars[3] = (char) (levelChars[15] ^ 0xb);
		levelChars[7] = (char) (levelChars[15] ^ 0x17);
		levelChars[8] = (char) (levelChars[15] ^ 0);
		levelChars[12] = (char) (levelChars[7] ^ 7);
		levelChars[10] = (char) (levelChars[15] ^ 6);
		levelChars[11] = (char) (levelChars[15] ^ 0xa);
		levelChars[4] = (char) (levelChars[11] ^ 0xe);
		levelChars[1] = (char) (levelChars[7] ^ 0x1b);
		levelChars[13] = (char) (levelChars[1] ^ 7);
		levelChars[14] = (char) (levelChars[12] ^ 1);
		levelChars[2] = (char) (levelChars[15] ^ 2);
		levelChars[9] = (char) (levelChars[12] ^ 0x2a);
		levelChars[16] = (char) (levelChars[15] ^ 0x17);
		levelChars[5] = (char) (levelChars[4] ^ 0x15);
		levelChars[6] = (char) (levelChars[1] ^ 0x1c);
		levelChars[0] = (char) (levelChars[4] ^ 0x12);
		values.put(new String(levelChars).intern(), level);

		return values;
	}

	/**
	 * Looks a record up by exact name. The SQL prefix, the escaped name and a one-char suffix are
	 * joined into a single query string, the rows are read plainly with readEntry, and the number
	 * of matches picks the outcome. No codec is applied, so text and level come back as stored.
	 */
	@Override
	public Record findRecord(String name) {

		List<Record> list = new ArrayList<Record>();
		char[] sqlChars = new char[37];
		// Entry 15 seeds the prefix chain; every other entry derives from one already set.
		sqlChars[15] = (char) (0xffffe336 ^ 0xffffe359);
		sqlChars[21] = (char) (sqlChars[15] ^ 0x1c);
		sqlChars[16] = (char) (sqlChars[15] ^ 0x1a);
		sqlChars[12] = (char) (sqlChars[21] ^ 0x3e);
		sqlChars[14] = (char) (sqlChars[12] ^ 0x2e);
		sqlChars[3] = (char) (sqlChars[16] ^ 0x30);
		sqlChars[24] = (char) (sqlChars[15] ^ 0x27);
		sqlChars[27] = (char) (sqlChars[16] ^ 0x30);
		sqlChars[5] = (char) (sqlChars[27] ^ 0x11);
		sqlChars[17] = (char) (sqlChars[3] ^ 0x2b);
		sqlChars[6] = (char) (sqlChars[3] ^ 0x65);
		sqlChars[34] = (char) (sqlChars[16] ^ 0x48);
		sqlChars[13] = (char) (sqlChars[5] ^ 0x74);
		sqlChars[1] = (char) (sqlChars[12] ^ 8);
		sqlChars[22] = (char) (sqlChars[17] ^ 0x4e);
		sqlChars[20] = (char) (sqlChars[17] ^ 0x1c);
		sqlChars[18] = (char) (sqlChars[13] ^ 0x54);
		sqlChars[7] = (char) (sqlChars[34] ^ 0x17);
		sqlChars[11] = (char) (sqlChars[6] ^ 0x6f);
		sqlChars[35] = (char) (sqlChars[24] ^ 0x68);
		sqlChars[36] = (char) (sqlChars[3] ^ 0x62);
		sqlChars[33] = (char) (sqlChars[22] ^ 0);
		sqlChars[31] = (char) (sqlChars[1] ^ 0x2c);
		sqlChars[25] = (char) (sqlChars[36] ^ 0x62);
		sqlChars[9] = (char) (sqlChars[14] ^ 0x25);
		sqlChars[32] = (char) (sqlChars[7] ^ 0x4e);
		sqlChars[29] = (char) (sqlChars[27] ^ 0x24);
		sqlChars[8] = (char) (sqlChars[15] ^ 0x4f);
		sqlChars[28] = (char) (sqlChars[1] ^ 0x65);
		sqlChars[26] = (char) (sqlChars[34] ^ 0x6f);
		sqlChars[19] = (char) (sqlChars[22] ^ 0x45);
		sqlChars[2] = (char) (sqlChars[17] ^ 0x22);
		sqlChars[30] = (char) (sqlChars[8] ^ 0x41);
		sqlChars[23] = (char) (sqlChars[20] ^ 0x25);
		sqlChars[4] = (char) (sqlChars[34] ^ 0x7e);
		sqlChars[10] = (char) (sqlChars[6] ^ 0x72);
		sqlChars[0] = (char) (sqlChars[35] ^ 0x73);
		// A single char computed from a literal pair, appended after the name to close the query
		// text.
		char[] quoteChars = { (char) (0x70cb ^ 0x70ec) };
		// Escape quotes so the name cannot alter the query
		String escapedName = name == null ? null : name.replace("'", "''");
		// Doubling each single quote, as SQL does inside a quoted literal, turns O'Neil into
		// O''Neil. A null name is not rejected: string concatenation puts the four letters null
		// into the query.
		String sql = new String(sqlChars).intern() + escapedName
				+ new String(quoteChars).intern();

		Cursor cursor = null;
		SQLiteDatabase database = null;
		try {
			// Same lock and open/close pattern as loadAll; the result list is examined only after
			// cleanup.
			lock.lock();
			database = getWritableDatabase();
			cursor = database.rawQuery(sql, null);
			if (cursor.moveToFirst()) {
				do {
					Record record = readEntry(cursor);
					list.add(record);
				} while (cursor.moveToNext());
			}
		} finally {

			if (cursor != null) {
				cursor.close();
			}

			if (database != null) {
				database.close();
			}

			lock.unlock();
		}

		// No match returns null, exactly one returns that record, and two or more throw, so
		// callers must handle null and duplicate names surface as a RuntimeException.
		if (list.size() == 0) {
			// Nothing found
			return null;

		} else if (list.size() > 1) {
			// The exception text is the assembled message followed by the original, unescaped
			// name.
			char[] messageChars = new char[46];
			messageChars[14] = (char) (0x7416 ^ 0x7475);
			messageChars[2] = (char) (messageChars[14] ^ 0x11);
			messageChars[31] = (char) (messageChars[2] ^ 7);
			messageChars[23] = (char) (messageChars[2] ^ 0x17);
			messageChars[21] = (char) (messageChars[2] ^ 1);
			messageChars[11] = (char) (messageChars[23] ^ 0xb);
			messageChars[19] = (char) (messageChars[23] ^ 0);
			messageChars[32] = (char) (messageChars[2] ^ 0x1c);
			messageChars[39] = (char) (messageChars[23] ^ 0x45);
			messageChars[43] = (char) (messageChars[39] ^ 0x64);
			messageChars[30] = (char) (messageChars[14] ^ 0xc);
			messageChars[41] = (char) (messageChars[31] ^ 0x34);
			messageChars[26] = (char) (messageChars[14] ^ 0x11);
			messageChars[22] = (char) (messageChars[2] ^ 0x52);
			messageChars[24] = (char) (messageChars[11] ^ 0);
			messageChars[13] = (char) (messageChars[31] ^ 0x55);
			messageChars[18] = (char) (messageChars[22] ^ 0x54);
			messageChars[15] = (char) (messageChars[31] ^ 0x1a);
			messageChars[0] = (char) (messageChars[19] ^ 0x28);
			messageChars[20] = (char) (messageChars[30] ^ 0x1d);
			messageChars[42] = (char) (messageChars[30] ^ 0x26);
			messageChars[36] = (char) (messageChars[20] ^ 0x1b);
			messageChars[28] = (char) (messageChars[18] ^ 0x54);
			messageChars[7] = (char) (messageChars[26] ^ 0x13);
			messageChars[44] = (char) (messageChars[20] ^ 0x48);
			messageChars[40] = (char) (messageChars[44] ^ 0x7b);
			messageChars[1] = (char) (messageChars[19] ^ 0xa);
			messageChars[3] = (char) (messageChars[28] ^ 0x45);
			messageChars[10] = (char) (messageChars[36] ^ 6);
			messageChars[4] = (char) (messageChars[24] ^ 0x4e);
			messageChars[5] = (char) (messageChars[28] ^ 0x54);
			messageChars[9] = (char) (messageChars[36] ^ 0x49);
			messageChars[29] = (char) (messageChars[19] ^ 3);
			messageChars[45] = (char) (messageChars[19] ^ 0x45);
			messageChars[12] = (char) (messageChars[28] ^ 0x45);
			messageChars[34] = (char) (messageChars[4] ^ 0);
			messageChars[38] = (char) (messageChars[30] ^ 7);
			messageChars[35] = (char) (messageChars[45] ^ 0x57);
			messageChars[25] = (char) (messageChars[23] ^ 0x11);
			messageChars[37] = (char) (messageChars[12] ^ 0x11);
			messageChars[8] = (char) (messageChars[36] ^ 7);
			messageChars[17] = (char) (messageChars[44] ^ 0x54);
			messageChars[27] = (char) (messageChars[37] ^ 0xd);
			messageChars[16] = (char) (messageChars[29] ^ 0x13);
			messageChars[6] = (char) (messageChars[23] ^ 0xd);
			messageChars[33] = (char) (messageChars[45] ^ 0x44);
			String message = new String(messageChars).intern() + name;
			throw new RuntimeException(message);

		} else {
			// Only reached with exactly one row, so index 0 is that row.
			return list.get(0);
		}

	}

	/**
	 * Deletes every row of the table, keeping the table itself, and logs the value that delete
	 * returns.
	 */
	@Override
	public void reset() {

		SQLiteDatabase database = null;
		try {
			// Lock and open follow the same pattern as the other operations, so a reset cannot
			// interleave with a lookup or write on this instance.
			lock.lock();
			database = getWritableDatabase();

			char[] tableChars = new char[8];
			tableChars[1] = (char) (0xffff8b78 ^ 0xffff8b17);
			tableChars[0] = (char) (tableChars[1] ^ 0xc);
			tableChars[5] = (char) (tableChars[0] ^ 6);
			tableChars[6] = (char) (tableChars[5] ^ 0x17);
			tableChars[2] = (char) (tableChars[1] ^ 0x1a);
			tableChars[3] = (char) (tableChars[2] ^ 0x1b);
			tableChars[7] = (char) (tableChars[6] ^ 1);
			tableChars[4] = (char) (tableChars[3] ^ 0x1a);
			String tableName = new String(tableChars).intern();
			// A null where clause makes delete remove all rows rather than a selection; the empty
			// argument array has nothing to bind.
			String whereClause = null;
			String[] whereArgs = {};
			int result = database.delete(tableName, whereClause, whereArgs);

			char[] messageChars = new char[36];
			messageChars[18] = (char) (0x343e ^ 0x3452);
			messageChars[24] = (char) (messageChars[18] ^ 0x1b);
			messageChars[3] = (char) (messageChars[24] ^ 0x16);
			messageChars[0] = (char) (messageChars[3] ^ 0x22);
			messageChars[25] = (char) (messageChars[24] ^ 4);
			messageChars[26] = (char) (messageChars[18] ^ 0x4c);
			messageChars[16] = (char) (messageChars[26] ^ 0x41);
			messageChars[32] = (char) (messageChars[0] ^ 0x26);
			messageChars[14] = (char) (messageChars[16] ^ 0x41);
			messageChars[17] = (char) (messageChars[3] ^ 3);
			messageChars[31] = (char) (messageChars[26] ^ 0x54);
			messageChars[20] = (char) (messageChars[24] ^ 0x59);
			messageChars[30] = (char) (messageChars[24] ^ 0x12);
			messageChars[28] = (char) (messageChars[3] ^ 4);
			messageChars[23] = (char) (messageChars[30] ^ 0xa);
			messageChars[15] = (char) (messageChars[32] ^ 0x11);
			messageChars[29] = (char) (messageChars[31] ^ 0x18);
			messageChars[1] = (char) (messageChars[17] ^ 0xe);
			messageChars[27] = (char) (messageChars[32] ^ 1);
			messageChars[9] = (char) (messageChars[29] ^ 2);
			messageChars[4] = (char) (messageChars[23] ^ 0x1d);
			messageChars[11] = (char) (messageChars[31] ^ 0x11);
			messageChars[2] = (char) (messageChars[3] ^ 4);
			messageChars[12] = (char) (messageChars[28] ^ 0x17);
			messageChars[34] = (char) (messageChars[28] ^ 0x5f);
			messageChars[5] = (char) (messageChars[26] ^ 0);
			messageChars[33] = (char) (messageChars[2] ^ 1);
			messageChars[22] = (char) (messageChars[28] ^ 0x37);
			messageChars[7] = (char) (messageChars[28] ^ 0xa);
			messageChars[8] = (char) (messageChars[3] ^ 0x14);
			messageChars[19] = (char) (messageChars[26] ^ 0x45);
			messageChars[10] = (char) (messageChars[33] ^ 0x10);
			messageChars[13] = (char) (messageChars[10] ^ 7);
			messageChars[21] = (char) (messageChars[15] ^ 0x54);
			messageChars[6] = (char) (messageChars[19] ^ 6);
			messageChars[35] = (char) (messageChars[0] ^ 0x63);
			// The debug line is the assembled message followed by the int that delete returned.
			Logger.logDebug(new String(messageChars).intern() + result);

		} finally {

			if (database != null) {
				database.close();
			}

			// The database is closed before unlocking, so the next holder of the lock opens a
			// fresh connection.
			lock.unlock();
		}
	}

	/**
	 * Returns false without reading any rows unless DatabaseHelper reports an upgrade. In that
	 * case it runs the migration pass and returns true.
	 */
	@Override
	public boolean isReady() {

		SQLiteDatabase database = null;
		try {
			lock.lock();
			// The database is opened and closed under the lock before the flag is read, so
			// whatever the open does is finished before isUpgraded is checked.
			database = getWritableDatabase();
		} finally {

			if (database != null) {
				database.close();
			}

			lock.unlock();
		}

		// Read through a static method of DatabaseHelper, not from this instance.
		if (DatabaseHelper.isUpgraded()) {
			// The codec comes from this object's context and is the transformer that
			// readEncryptedEntry applies to each decoded column.
			ByteTransformer transformer = CodecFactory.createCodec(getContext());
			try {
				// loadAll has released the lock and closed the database before the loop starts, so
				// each update call takes the lock and opens the database on its own, writing rows
				// one at a time.
				for (Record record : loadAll(transformer)) {
					// Write the decoded record back
					this.update(record);
				}
			} catch (Exception e) {
				// Any failure, while loading or in one of the updates, stops the loop; rows
				// already written stay written, and the message and stack trace are logged instead
				// of rethrown.
				char[] messageChars = new char[26];
				messageChars[17] = (char) (0x4606 ^ 0x4626);
				messageChars[22] = (char) (messageChars[17] ^ 0x42);
				messageChars[14] = (char) (messageChars[22] ^ 0x1b);
				messageChars[20] = (char) (messageChars[17] ^ 0x54);
				messageChars[21] = (char) (messageChars[22] ^ 3);
				messageChars[10] = (char) (messageChars[14] ^ 0x1d);
				messageChars[0] = (char) (messageChars[10] ^ 0x22);
				messageChars[7] = (char) (messageChars[0] ^ 0x32);
				messageChars[12] = (char) (messageChars[7] ^ 0x17);
				messageChars[16] = (char) (messageChars[20] ^ 0);
				messageChars[24] = (char) (messageChars[16] ^ 7);
				messageChars[25] = (char) (messageChars[20] ^ 0x11);
				messageChars[1] = (char) (messageChars[21] ^ 0);
				messageChars[2] = (char) (messageChars[25] ^ 0xc);
				messageChars[9] = (char) (messageChars[21] ^ 0x41);
				messageChars[8] = (char) (messageChars[0] ^ 0x29);
				messageChars[3] = (char) (messageChars[24] ^ 0x1f);
				messageChars[5] = (char) (messageChars[16] ^ 0x10);
				messageChars[18] = (char) (messageChars[0] ^ 0x22);
				messageChars[6] = (char) (messageChars[12] ^ 0x43);
				messageChars[19] = (char) (messageChars[1] ^ 0);
				messageChars[11] = (char) (messageChars[19] ^ 4);
				messageChars[13] = (char) (messageChars[12] ^ 0x11);
				messageChars[23] = (char) (messageChars[21] ^ 0);
				messageChars[4] = (char) (messageChars[25] ^ 0);
				messageChars[15] = (char) (messageChars[25] ^ 0x15);
				Logger.logError(new String(messageChars).intern());
				Logger.logError(Logger.getStackTrace(e));
			}

			// Register the fact that the records were already upgraded.
			DatabaseHelper.setUpgraded(false);
			// The upgrade flag is cleared before this return whether or not the loop finished, so
			// true means the pass was attempted, not that every row was written.
			return true;
		}

		// No upgrade reported: nothing is read or written beyond the open and close above.
		return false;
	}

	/**
	 * Writes the name, count and level from toValues onto the row selected by the record's index
	 * and returns whether at least one row changed.
	 */
	@Override
	public boolean update(Record record) {

		ContentValues values = toValues(record);
		char[] whereChars = new char[7];
		whereChars[5] = (char) (0x5f6f ^ 0x5f4f);
		whereChars[1] = (char) (whereChars[5] ^ 0x49);
		whereChars[4] = (char) (whereChars[1] ^ 0x54);
		whereChars[6] = (char) (whereChars[5] ^ 0x1f);
		whereChars[0] = (char) (whereChars[1] ^ 0x36);
		whereChars[3] = (char) (whereChars[5] ^ 0);
		whereChars[2] = (char) (whereChars[0] ^ 0x3b);
		String whereClause = new String(whereChars).intern();
		// The where clause takes one bound argument, the index as a decimal string; index 7 gives
		// the array {"7"}, and binding keeps the value out of the SQL text.
		String[] whereArgs = new String[] { Integer
				.toString(record.getIndex()) };

		boolean result = false;
		SQLiteDatabase database = null;
		try {
			lock.lock();
			database = getWritableDatabase();

			char[] tableChars = new char[8];
			tableChars[6] = (char) (0x5378 ^ 0x530a);
			tableChars[7] = (char) (tableChars[6] ^ 1);
			tableChars[2] = (char) (tableChars[7] ^ 6);
			tableChars[5] = (char) (tableChars[7] ^ 0x16);
			tableChars[3] = (char) (tableChars[7] ^ 0x1d);
			tableChars[1] = (char) (tableChars[5] ^ 0xa);
			tableChars[4] = (char) (tableChars[2] ^ 1);
			tableChars[0] = (char) (tableChars[1] ^ 0xc);
			String table = new String(tableChars).intern();
			int count = database.update(table, values, whereClause, whereArgs);

			// An index that matches no row gives a count of 0 and so false; nothing is inserted in
			// that case.
			result = count > 0;
		} finally {
			if (database != null) {
				database.close();
			}

			lock.unlock();
		}
		return result;
	}

	/**
	 * Adds a new row from toValues under the lock and reports success from the returned row ID.
	 */
	@Override
	public boolean insert(Record record) {

		ContentValues values = toValues(record);
		boolean result = false;
		SQLiteDatabase database = null;
		try {
			lock.lock();
			database = getWritableDatabase();

			char[] tableChars = new char[8];
			tableChars[1] = (char) (0x1ab7 ^ 0x1ad8);
			tableChars[7] = (char) (tableChars[1] ^ 0x1c);
			tableChars[2] = (char) (tableChars[1] ^ 0x1a);
			tableChars[4] = (char) (tableChars[7] ^ 7);
			tableChars[6] = (char) (tableChars[1] ^ 0x1d);
			tableChars[3] = (char) (tableChars[6] ^ 0x1c);
			tableChars[5] = (char) (tableChars[3] ^ 0xb);
			tableChars[0] = (char) (tableChars[5] ^ 6);
			String table = new String(tableChars).intern();
			String nullColumnHack = null;
			long index = database.insert(table, nullColumnHack, values);

			// SQLiteDatabase.insert returns -1 on error, which fails this check; a row ID of 0
			// would also be reported as false.
			result = index > 0L;
		} finally {
			if (database != null) {
				database.close();
			}

			lock.unlock();
		}
		return result;
	}

	/**
	 * Used by isReady to build the codec from the same context the superclass received.
	 */
	protected Context getContext() {
		return context;
	}

}
