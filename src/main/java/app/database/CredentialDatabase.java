/*
 * Keeps credential records in a SQLite database reached through the CredentialDatabaseHelper
 * superclass and exposes them through the CredentialStore methods. Each public operation takes the
 * instance's ReentrantLock, opens the writable database, runs one rawQuery, insert, update or
 * delete, then closes the database and releases the lock in finally blocks, so no handle stays
 * open between calls. Query results flow row by row through readRecord into RecordMetadata
 * objects, while writes flow the other way through toContentValues. isEmpty also runs a one-time
 * migration when the helper reports an upgrade: loadAllRecords reads every row through
 * readDecryptedRecord, which decodes the two counter columns with a codec, and update writes each
 * record back with plain decimal counters. Table names, column names, SQL fragments and log
 * messages are all assembled at runtime from char arrays filled by XOR arithmetic and then
 * interned.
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
import java.util.Date;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Builds on the helper for opening the database and fulfils the CredentialStore contract on top of
 * it. The lock belongs to this instance, so it orders calls made through this object only; two
 * CredentialDatabase instances do not wait for each other.
 */
public class CredentialDatabase extends CredentialDatabaseHelper implements CredentialStore {

    /**
     * Held only so that getContext can hand it to CodecFactory during the migration in isEmpty;
     * the superclass receives the same context in the constructor.
     */
    private Context context;
    /**
     * Guards every open, use and close cycle, so that one method closing the database cannot
     * overlap another method that is still reading or writing through this helper.
     */
    private ReentrantLock dbLock;

    /**
     * Creates the lock before any method can run, because every public operation locks it before
     * touching the database.
     */
    public CredentialDatabase(Context _context) {
        super(_context);
        dbLock = new ReentrantLock();
        context = _context;
    }

    /**
     * Maps the cursor's current row to a new RecordMetadata, so the caller must already have moved
     * the cursor onto a row. Each column name is rebuilt on every call: one slot of a char array
     * is seeded by XOR of two constants, each other slot is the XOR of an earlier slot with a
     * small constant, and the resulting String is interned before getColumnIndex looks it up. Both
     * counter columns are taken exactly as stored, with no decoding, unlike readDecryptedRecord.
     */
    private RecordMetadata readRecord(Cursor cursor) {
        // The slots are filled in a scrambled order, but each slot is only read after it has been
        // assigned, so changing the seed constant changes every later character of this name.
        char[] chars = new char[3];
        chars[0] = (char) (0x7b87 ^ 0x7bd8);
        chars[1] = (char) (chars[0] ^ 0x36);
        chars[2] = (char) (chars[1] ^ 0xd);
        // This integer column is the only value passed to the RecordMetadata constructor; every
        // other field is set afterwards through setters.
        int recordNumber = cursor.getInt(cursor.getColumnIndex(new String(chars).intern()));
        // The record is created from the integer column so that update can later match the row
        // through record.getId.
        RecordMetadata record = new RecordMetadata(recordNumber);
        chars = new char[6];
        chars[4] = (char) (0xffffd45e ^ 0xffffd437);
        chars[3] = (char) (chars[4] ^ 0x36);
        chars[2] = (char) (chars[4] ^ 0x19);
        chars[5] = (char) (chars[4] ^ 0xd);
        chars[1] = (char) (chars[3] ^ 0x2f);
        chars[0] = (char) (chars[2] ^ 0x11);
        // Columns are looked up by name, not by position, so the order of these reads does not
        // depend on the column order of the query that produced the cursor.
        record.setAppId(cursor.getString(cursor.getColumnIndex(new String(chars).intern())));
        chars = new char[4];
        chars[3] = (char) (0x257c ^ 0x2518);
        chars[2] = (char) (chars[3] ^ 0xd);
        chars[0] = (char) (chars[3] ^ 5);
        chars[1] = (char) (chars[0] ^ 0);
        record.setAaid(cursor.getString(cursor.getColumnIndex(new String(chars).intern())));
        chars = new char[6];
        chars[0] = (char) (0x5c64 ^ 0x5c0f);
        chars[4] = (char) (chars[0] ^ 2);
        chars[2] = (char) (chars[0] ^ 0x12);
        chars[5] = (char) (chars[4] ^ 0xd);
        chars[1] = (char) (chars[0] ^ 0xe);
        chars[3] = (char) (chars[1] ^ 0x3a);
        record.setKeyId(cursor.getString(cursor.getColumnIndex(new String(chars).intern())));
        chars = new char[8];
        chars[6] = (char) (0x1a7c ^ 0x1a11);
        chars[4] = (char) (chars[6] ^ 3);
        chars[0] = (char) (chars[4] ^ 0x1b);
        chars[2] = (char) (chars[0] ^ 0x10);
        chars[5] = (char) (chars[6] ^ 0xc);
        chars[3] = (char) (chars[6] ^ 0x1f);
        chars[7] = (char) (chars[0] ^ 0x10);
        chars[1] = (char) (chars[7] ^ 0x16);
        // Each lookup reuses the same chars variable with a fresh array of the needed length, so
        // an earlier name cannot leak characters into a later one.
        record.setUsername(cursor.getString(cursor.getColumnIndex(new String(chars).intern())));
        chars = new char[11];
        chars[5] = (char) (0x6751 ^ 0x6734);
        chars[6] = (char) (chars[5] ^ 1);
        chars[0] = (char) (chars[6] ^ 7);
        chars[1] = (char) (chars[0] ^ 0x11);
        chars[10] = (char) (chars[6] ^ 9);
        chars[7] = (char) (chars[6] ^ 0x3b);
        chars[4] = (char) (chars[6] ^ 0x10);
        chars[3] = (char) (chars[10] ^ 0xc);
        chars[8] = (char) (chars[0] ^ 7);
        chars[9] = (char) (chars[3] ^ 0x15);
        chars[2] = (char) (chars[6] ^ 1);
        // The stored value is read as a long number of milliseconds; toContentValues writes
        // getTime() back to the same column, so a timestamp survives a round trip to the
        // millisecond.
        long time = cursor.getLong(cursor.getColumnIndex(new String(chars).intern()));
        // Wrapping the long in a Date restores the type the setter expects; a stored 0 becomes the
        // Java epoch date rather than null.
        record.setTimeStamp(new Date(time));
        chars = new char[14];
        chars[8] = (char) (0x515e ^ 0x5131);
        chars[5] = (char) (chars[8] ^ 4);
        chars[7] = (char) (chars[5] ^ 8);
        chars[11] = (char) (chars[7] ^ 0x17);
        chars[10] = (char) (chars[5] ^ 5);
        chars[6] = (char) (chars[10] ^ 0x31);
        chars[12] = (char) (chars[6] ^ 0x3a);
        chars[3] = (char) (chars[12] ^ 0xa);
        chars[9] = (char) (chars[7] ^ 0x16);
        chars[0] = (char) (chars[7] ^ 0x16);
        chars[4] = (char) (chars[11] ^ 0x17);
        chars[1] = (char) (chars[9] ^ 0x1b);
        chars[13] = (char) (chars[9] ^ 7);
        chars[2] = (char) (chars[3] ^ 3);
        // The sign counter is kept as text here; toContentValues will later parse it with new
        // Integer, so a stored value that is not decimal text would only fail when the record is
        // written back.
        record.setSignCounter(cursor.getString(cursor.getColumnIndex(new String(chars).intern())));
        chars = new char[15];
        chars[1] = (char) (0xffff9864 ^ 0xffff9801);
        chars[6] = (char) (chars[1] ^ 9);
        chars[9] = (char) (chars[6] ^ 3);
        chars[12] = (char) (chars[6] ^ 0x18);
        chars[7] = (char) (chars[1] ^ 0x3a);
        chars[4] = (char) (chars[1] ^ 0x17);
        chars[3] = (char) (chars[7] ^ 0x31);
        chars[13] = (char) (chars[3] ^ 0xb);
        chars[2] = (char) (chars[12] ^ 0x11);
        chars[14] = (char) (chars[6] ^ 0x1e);
        chars[8] = (char) (chars[3] ^ 0xd);
        chars[0] = (char) (chars[4] ^ 0);
        chars[5] = (char) (chars[8] ^ 0xc);
        chars[10] = (char) (chars[0] ^ 7);
        chars[11] = (char) (chars[7] ^ 0x31);
        // The registration counter follows the same rule as the sign counter: read as a String
        // now, parsed as an int only on the next write.
        record.setRegCounter(cursor.getString(cursor.getColumnIndex(new String(chars).intern())));
        chars = new char[14];
        chars[13] = (char) (0xffff93e8 ^ 0xffff938d);
        chars[8] = (char) (chars[13] ^ 0);
        chars[11] = (char) (chars[8] ^ 0x1c);
        chars[12] = (char) (chars[11] ^ 9);
        chars[6] = (char) (chars[11] ^ 0x16);
        chars[7] = (char) (chars[11] ^ 0xb);
        chars[1] = (char) (chars[7] ^ 0x17);
        chars[10] = (char) (chars[13] ^ 0x11);
        chars[5] = (char) (chars[7] ^ 6);
        chars[2] = (char) (chars[7] ^ 0xb);
        chars[4] = (char) (chars[2] ^ 0xa);
        chars[3] = (char) (chars[5] ^ 0x2b);
        chars[9] = (char) (chars[2] ^ 0x26);
        chars[0] = (char) (chars[3] ^ 0x34);
        // The key handle is the last field set, and the record is then complete apart from any
        // field whose column is absent from the query.
        record.setKeyHandle(cursor.getString(cursor.getColumnIndex(new String(chars).intern())));

        return record;
    }

    /**
     * Reads a row like readRecord, but treats the two counter columns as encoded values: each is
     * Base64URL-decoded, passed through the codec's transform, and turned into a String. Any
     * failure in decoding or transforming propagates as an exception, which loadAllRecords passes
     * on so that isEmpty can log it. The key handle is read before the counters here, which has no
     * effect on the result since every read goes through getColumnIndex.
     */
    private RecordMetadata readDecryptedRecord(Cursor cursor, ByteTransformer _codec) throws Exception {
        char[] chars = new char[3];
        chars[2] = (char) (0xffffc2f0 ^ 0xffffc294);
        chars[0] = (char) (chars[2] ^ 0x3b);
        chars[1] = (char) (chars[2] ^ 0xd);
        // The integer identifier is read first because RecordMetadata needs it at construction
        // time.
        int recordNumber = cursor.getInt(cursor.getColumnIndex(new String(chars).intern()));
        RecordMetadata record = new RecordMetadata(recordNumber);
        chars = new char[6];
        chars[4] = (char) (0x6e22 ^ 0x6e4b);
        chars[0] = (char) (chars[4] ^ 8);
        chars[3] = (char) (chars[0] ^ 0x3e);
        chars[2] = (char) (chars[4] ^ 0x19);
        chars[1] = (char) (chars[4] ^ 0x19);
        chars[5] = (char) (chars[2] ^ 0x14);
        record.setAppId(cursor.getString(cursor.getColumnIndex(new String(chars).intern())));
        chars = new char[4];
        chars[3] = (char) (0xffffd6df ^ 0xffffd6bb);
        chars[0] = (char) (chars[3] ^ 5);
        chars[1] = (char) (chars[0] ^ 0);
        chars[2] = (char) (chars[1] ^ 8);
        record.setAaid(cursor.getString(cursor.getColumnIndex(new String(chars).intern())));
        chars = new char[6];
        chars[4] = (char) (0xffff892f ^ 0xffff8946);
        chars[5] = (char) (chars[4] ^ 0xd);
        chars[1] = (char) (chars[5] ^ 1);
        chars[3] = (char) (chars[1] ^ 0x3a);
        chars[0] = (char) (chars[4] ^ 2);
        chars[2] = (char) (chars[1] ^ 0x1c);
        record.setKeyId(cursor.getString(cursor.getColumnIndex(new String(chars).intern())));
        chars = new char[8];
        chars[4] = (char) (0x5ed ^ 0x583);
        chars[3] = (char) (chars[4] ^ 0x1c);
        chars[5] = (char) (chars[3] ^ 0x13);
        chars[7] = (char) (chars[5] ^ 4);
        chars[6] = (char) (chars[4] ^ 3);
        chars[2] = (char) (chars[5] ^ 4);
        chars[0] = (char) (chars[2] ^ 0x10);
        chars[1] = (char) (chars[4] ^ 0x1d);
        record.setUsername(cursor.getString(cursor.getColumnIndex(new String(chars).intern())));
        chars = new char[11];
        chars[1] = (char) (0x4662 ^ 0x4610);
        chars[4] = (char) (chars[1] ^ 6);
        chars[3] = (char) (chars[4] ^ 0x15);
        chars[9] = (char) (chars[3] ^ 0x15);
        chars[0] = (char) (chars[9] ^ 0x17);
        chars[6] = (char) (chars[0] ^ 7);
        chars[5] = (char) (chars[1] ^ 0x17);
        chars[7] = (char) (chars[9] ^ 0x2b);
        chars[10] = (char) (chars[9] ^ 0x19);
        chars[8] = (char) (chars[5] ^ 1);
        chars[2] = (char) (chars[3] ^ 4);
        // Read as milliseconds and wrapped in a Date, matching readRecord and the getTime() value
        // written by toContentValues.
        long time = cursor.getLong(cursor.getColumnIndex(new String(chars).intern()));
        record.setTimeStamp(new Date(time));

        chars = new char[14];
        chars[13] = (char) (0xffffc1ec ^ 0xffffc189);
        chars[2] = (char) (chars[13] ^ 0x1c);
        chars[5] = (char) (chars[13] ^ 0x11);
        chars[8] = (char) (chars[5] ^ 0x11);
        chars[11] = (char) (chars[2] ^ 0);
        chars[10] = (char) (chars[11] ^ 0xd);
        chars[4] = (char) (chars[11] ^ 0xa);
        chars[0] = (char) (chars[11] ^ 0x12);
        chars[9] = (char) (chars[0] ^ 0x34);
        chars[7] = (char) (chars[0] ^ 0x19);
        chars[6] = (char) (chars[13] ^ 0xa);
        chars[3] = (char) (chars[0] ^ 0x34);
        chars[1] = (char) (chars[13] ^ 0);
        chars[12] = (char) (chars[4] ^ 3);
        // The key handle is taken unchanged; only the two counter columns below go through the
        // codec.
        record.setKeyHandle(cursor.getString(cursor.getColumnIndex(new String(chars).intern())));

        chars = new char[14];
        chars[1] = (char) (0xffffb260 ^ 0xffffb20e);
        chars[0] = (char) (chars[1] ^ 0x1b);
        chars[2] = (char) (chars[1] ^ 2);
        chars[4] = (char) (chars[2] ^ 0xf);
        chars[3] = (char) (chars[2] ^ 3);
        chars[6] = (char) (chars[1] ^ 0x31);
        chars[8] = (char) (chars[1] ^ 1);
        chars[9] = (char) (chars[0] ^ 0);
        chars[11] = (char) (chars[1] ^ 0x1a);
        chars[13] = (char) (chars[6] ^ 0x2d);
        chars[10] = (char) (chars[3] ^ 1);
        chars[7] = (char) (chars[9] ^ 0x16);
        chars[5] = (char) (chars[7] ^ 8);
        chars[12] = (char) (chars[8] ^ 0xa);
        // The raw column text is expected to be Base64URL, not decimal, which is what sets this
        // path apart from readRecord.
        String encodedSignCounter = cursor.getString(cursor.getColumnIndex(new String(chars).intern()));
        // Decoding happens before the transform, so the codec always receives the raw bytes behind
        // the Base64URL text, never the text itself.
        byte[] signCounterBytes = _codec.transform(UafMessageUtils.decodeBase64URL(encodedSignCounter));
        // new String(byte[]) uses the platform default charset, so the transformed bytes must be
        // decimal text in that charset for the later parse in toContentValues to succeed.
        String signCounter = new String(signCounterBytes);
        // Once set, the counter holds plain text, and writing the record back through update
        // stores it unencoded.
        record.setSignCounter(signCounter);

        chars = new char[15];
        chars[14] = (char) (0xffffe604 ^ 0xffffe676);
        chars[2] = (char) (chars[14] ^ 0x17);
        chars[13] = (char) (chars[14] ^ 0x17);
        chars[11] = (char) (chars[13] ^ 0xb);
        chars[10] = (char) (chars[14] ^ 7);
        chars[0] = (char) (chars[11] ^ 0x1c);
        chars[9] = (char) (chars[2] ^ 0xa);
        chars[12] = (char) (chars[10] ^ 1);
        chars[1] = (char) (chars[11] ^ 0xb);
        chars[5] = (char) (chars[0] ^ 0x1d);
        chars[4] = (char) (chars[1] ^ 0x17);
        chars[8] = (char) (chars[5] ^ 0xc);
        chars[7] = (char) (chars[9] ^ 0x30);
        chars[6] = (char) (chars[5] ^ 3);
        chars[3] = (char) (chars[1] ^ 0xb);
        // Same column-name construction as above, but for the registration counter, which gets the
        // same decode, transform and convert steps.
        String encodedRegCounter = cursor.getString(cursor.getColumnIndex(new String(chars).intern()));
        // A failure here leaves the sign counter already decoded on this record, but the exception
        // stops the method, so the partly filled record is never returned.
        byte[] regCounterBytes = _codec.transform(UafMessageUtils.decodeBase64URL(encodedRegCounter));
        String regCounter = new String(regCounterBytes);
        record.setRegCounter(regCounter);

        return record;
    }

    /**
     * Reads every row returned by a fixed query and decodes each through readDecryptedRecord with
     * the given codec. The query has no bound arguments and no caller input. An empty result
     * yields a zero-length array, and any exception from a row aborts the whole load after the
     * finally blocks close the cursor, close the database and release the lock.
     */
    private RecordMetadata[] loadAllRecords(ByteTransformer _codec) throws Exception {

        // Rows are collected in a list first because the count is only known after the cursor has
        // been walked.
        List<RecordMetadata> records = new ArrayList<RecordMetadata>();

        Cursor cursor = null; SQLiteDatabase db = null;

        try {

            // The lock is taken before the database is opened so that no other method of this
            // instance can close the database while the cursor is being read.
            dbLock.lock();

            char[] chars = new char[18];
            chars[1] = (char) (0xffffc5fa ^ 0xffffc5bf);
            chars[13] = (char) (chars[1] ^ 0x65);
            chars[3] = (char) (chars[1] ^ 0);
            chars[4] = (char) (chars[1] ^ 6);
            chars[10] = (char) (chars[3] ^ 0x17);
            chars[0] = (char) (chars[3] ^ 0x16);
            chars[15] = (char) (chars[0] ^ 0x36);
            chars[2] = (char) (chars[0] ^ 0x1f);
            chars[6] = (char) (chars[0] ^ 0x73);
            chars[8] = (char) (chars[1] ^ 0x65);
            chars[9] = (char) (chars[3] ^ 3);
            chars[14] = (char) (chars[8] ^ 0x4b);
            chars[7] = (char) (chars[8] ^ 0xa);
            chars[5] = (char) (chars[10] ^ 6);
            chars[12] = (char) (chars[15] ^ 0x28);
            chars[11] = (char) (chars[1] ^ 0xa);
            chars[16] = (char) (chars[9] ^ 0x3f);
            chars[17] = (char) (chars[1] ^ 0x36);
            // The query text is built and interned inside the locked section, but it depends on no
            // shared state, so its position does not matter for locking.
            String selectQuery = new String(chars).intern();

            // The writable database is opened even for this read, the same as in every other
            // method of this class.
            db = this.getWritableDatabase();

            cursor = db.rawQuery(selectQuery, null);
            // moveToFirst returns false on an empty result, so the do-while body never runs and
            // the list stays empty.
            if (cursor.moveToFirst()) {

                do {

                    // Each row is decoded as it is visited; a single undecodable row throws out of
                    // the loop, and no array is returned for the rows read before it.
                    RecordMetadata record = readDecryptedRecord(cursor, _codec);

                    records.add(record);

                } while (cursor.moveToNext());
            }

        }finally {
            // The nested finally makes sure the database is closed and the lock released even if
            // closing the cursor throws.
            try {
                if (cursor != null) {
                    // The cursor is closed before the database it came from.
                    cursor.close();
                }
            } finally {
                if (db != null) {
                    db.close();
                }
                // Unlocking last keeps the close of the database inside the locked section.
                dbLock.unlock();
            }
        }

        // The array is sized from the list so toArray fills it in place rather than allocating
        // another.
        return records.toArray(new RecordMetadata[records.size()]);

    }

    /**
     * Turns a record into column and value pairs for insert and update. The record identifier is
     * not put, so update never rewrites it and insert leaves it to the table. Both counters pass
     * through new Integer(String), which accepts only decimal text in int range: "007" is stored
     * as "7", "-5" stays "-5", and "2147483648", "abc" or null throw NumberFormatException before
     * the database is touched. A null timestamp throws NullPointerException at getTime().
     */
    private ContentValues toContentValues(RecordMetadata record) {

        ContentValues values = new ContentValues();
        char[] chars = new char[6];
        // Every column name here is rebuilt with the same XOR scheme used by the readers; this
        // method and the readers have to produce matching names for a value written here to be
        // found again.
        chars[0] = (char) (0xffffd60e ^ 0xffffd66f);
        chars[3] = (char) (chars[0] ^ 0x3e);
        chars[5] = (char) (chars[0] ^ 5);
        chars[2] = (char) (chars[3] ^ 0x2f);
        chars[1] = (char) (chars[2] ^ 0);
        chars[4] = (char) (chars[5] ^ 0xd);
        values.put(new String(chars).intern(), record.getAppId());
        chars = new char[6];
        chars[0] = (char) (0x359a ^ 0x35f1);
        chars[1] = (char) (chars[0] ^ 0xe);
        chars[5] = (char) (chars[0] ^ 0xf);
        chars[2] = (char) (chars[0] ^ 0x12);
        chars[4] = (char) (chars[0] ^ 2);
        chars[3] = (char) (chars[2] ^ 0x26);
        // Put order does not matter: ContentValues is keyed by column name, and a repeated key
        // would overwrite the earlier value.
        values.put(new String(chars).intern(), record.getKeyId());
        chars = new char[4];
        chars[0] = (char) (0xffff9f78 ^ 0xffff9f19);
        chars[3] = (char) (chars[0] ^ 5);
        chars[2] = (char) (chars[3] ^ 0xd);
        chars[1] = (char) (chars[0] ^ 0);
        values.put(new String(chars).intern(), record.getAaid());
        chars = new char[8];
        chars[5] = (char) (0xffffba64 ^ 0xffffba05);
        chars[0] = (char) (chars[5] ^ 0x14);
        chars[2] = (char) (chars[0] ^ 0x10);
        chars[6] = (char) (chars[2] ^ 8);
        chars[1] = (char) (chars[2] ^ 0x16);
        chars[3] = (char) (chars[2] ^ 0x17);
        chars[7] = (char) (chars[5] ^ 4);
        chars[4] = (char) (chars[3] ^ 0x1c);
        values.put(new String(chars).intern(), record.getUsername());
        chars = new char[11];
        chars[1] = (char) (0x7bad ^ 0x7bdf);
        chars[4] = (char) (chars[1] ^ 6);
        chars[5] = (char) (chars[1] ^ 0x17);
        chars[2] = (char) (chars[5] ^ 0);
        chars[0] = (char) (chars[1] ^ 0x11);
        chars[9] = (char) (chars[0] ^ 0x17);
        chars[3] = (char) (chars[4] ^ 0x15);
        chars[7] = (char) (chars[1] ^ 0x2d);
        chars[10] = (char) (chars[7] ^ 0x32);
        chars[6] = (char) (chars[7] ^ 0x3b);
        chars[8] = (char) (chars[0] ^ 7);
        // The Date is stored as its millisecond count; readRecord and readDecryptedRecord rebuild
        // the Date from that long.
        values.put(new String(chars).intern(), record.getTimeStamp().getTime());
        chars = new char[14];
        chars[2] = (char) (0xffffc55c ^ 0xffffc530);
        chars[8] = (char) (chars[2] ^ 3);
        chars[10] = (char) (chars[8] ^ 1);
        chars[4] = (char) (chars[2] ^ 0xf);
        chars[3] = (char) (chars[4] ^ 0xc);
        chars[11] = (char) (chars[4] ^ 0x17);
        chars[0] = (char) (chars[10] ^ 0x1b);
        chars[9] = (char) (chars[8] ^ 0x1a);
        chars[1] = (char) (chars[3] ^ 1);
        chars[12] = (char) (chars[10] ^ 0xb);
        chars[6] = (char) (chars[1] ^ 0x31);
        chars[13] = (char) (chars[3] ^ 0x1d);
        chars[5] = (char) (chars[13] ^ 0x19);
        chars[7] = (char) (chars[13] ^ 0x11);
        // Parsing and reprinting normalises the counter to plain decimal text, so a value decoded
        // by readDecryptedRecord ends up stored unencoded after update.
        values.put(new String(chars).intern(), new Integer(record.getSignCounter()).toString());
        chars = new char[15];
        chars[4] = (char) (0x5e66 ^ 0x5e14);
        chars[11] = (char) (chars[4] ^ 0x1c);
        chars[12] = (char) (chars[4] ^ 6);
        chars[9] = (char) (chars[12] ^ 0x1b);
        chars[8] = (char) (chars[4] ^ 0x11);
        chars[1] = (char) (chars[9] ^ 0xa);
        chars[0] = (char) (chars[8] ^ 0x11);
        chars[5] = (char) (chars[12] ^ 0x1b);
        chars[14] = (char) (chars[12] ^ 6);
        chars[2] = (char) (chars[0] ^ 0x17);
        chars[3] = (char) (chars[12] ^ 0x1a);
        chars[7] = (char) (chars[0] ^ 0x2d);
        chars[13] = (char) (chars[1] ^ 0);
        chars[10] = (char) (chars[1] ^ 0x10);
        chars[6] = (char) (chars[14] ^ 0x1e);
        // The registration counter gets the same parse and reprint as the sign counter and fails
        // the same way on text that is not an int.
        values.put(new String(chars).intern(), new Integer(record.getRegCounter()).toString());
        chars = new char[14];
        chars[4] = (char) (0x6e04 ^ 0x6e77);
        chars[6] = (char) (chars[4] ^ 0x1c);
        chars[5] = (char) (chars[6] ^ 0x1b);
        chars[9] = (char) (chars[5] ^ 0x2b);
        chars[13] = (char) (chars[6] ^ 0xa);
        chars[0] = (char) (chars[13] ^ 0xe);
        chars[1] = (char) (chars[5] ^ 0x11);
        chars[3] = (char) (chars[0] ^ 0x34);
        chars[8] = (char) (chars[4] ^ 0x16);
        chars[10] = (char) (chars[9] ^ 0x2b);
        chars[11] = (char) (chars[10] ^ 0xd);
        chars[12] = (char) (chars[0] ^ 0x1b);
        chars[2] = (char) (chars[8] ^ 0x1c);
        chars[7] = (char) (chars[3] ^ 0x2d);
        // The key handle is written as given; a null key handle is stored as null by
        // ContentValues.
        values.put(new String(chars).intern(), record.getKeyHandle());

        return values;
    }

    /**
     * Removes every row of the table and logs how many went. Passing null as the where clause
     * makes SQLiteDatabase.delete remove all rows, and the empty whereArgs array goes with that
     * clause because it has no placeholders. On an empty table the count logged is 0.
     */
    @Override
    public void deleteAll() {

        SQLiteDatabase db = null;

        try {

            // Locked before the database is opened so that a concurrent reader on this instance
            // cannot have its database closed underneath it.
            dbLock.lock();

            db = this.getWritableDatabase();

            char[] chars = new char[4];
            chars[0] = (char) (0xffffac81 ^ 0xffffacea);
            chars[3] = (char) (chars[0] ^ 0x18);
            chars[1] = (char) (chars[0] ^ 0xe);
            chars[2] = (char) (chars[1] ^ 0x1c);
            // delete returns the number of rows removed, which is only used for the debug line
            // that follows.
            int rowsDeleted = db.delete(new String(chars).intern(), null, new String[] {});

            chars = new char[32];
            chars[16] = (char) (0xffffdd95 ^ 0xffffddbb);
            chars[11] = (char) (chars[16] ^ 0x5a);
            chars[21] = (char) (chars[16] ^ 0x5d);
            chars[1] = (char) (chars[21] ^ 0x1f);
            chars[19] = (char) (chars[21] ^ 0x1c);
            chars[29] = (char) (chars[11] ^ 0x10);
            chars[26] = (char) (chars[16] ^ 0x4b);
            chars[17] = (char) (chars[16] ^ 0xe);
            chars[6] = (char) (chars[11] ^ 0x1f);
            chars[3] = (char) (chars[6] ^ 0xa);
            chars[23] = (char) (chars[1] ^ 8);
            chars[18] = (char) (chars[29] ^ 0x36);
            chars[25] = (char) (chars[3] ^ 0xd);
            chars[5] = (char) (chars[1] ^ 0x4c);
            chars[27] = (char) (chars[18] ^ 0x26);
            chars[12] = (char) (chars[6] ^ 0xa);
            chars[13] = (char) (chars[21] ^ 0x11);
            chars[9] = (char) (chars[25] ^ 0x1f);
            chars[8] = (char) (chars[21] ^ 0xa);
            chars[24] = (char) (chars[9] ^ 0x16);
            chars[2] = (char) (chars[11] ^ 0x11);
            chars[30] = (char) (chars[25] ^ 0x56);
            chars[4] = (char) (chars[13] ^ 0x10);
            chars[0] = (char) (chars[4] ^ 0x31);
            chars[31] = (char) (chars[12] ^ 0x41);
            chars[22] = (char) (chars[2] ^ 0x45);
            chars[10] = (char) (chars[21] ^ 0x53);
            chars[15] = (char) (chars[16] ^ 0x4b);
            chars[20] = (char) (chars[9] ^ 4);
            chars[7] = (char) (chars[2] ^ 0);
            chars[14] = (char) (chars[26] ^ 9);
            chars[28] = (char) (chars[2] ^ 0);
            // The message is a fixed prefix followed by the count through string concatenation,
            // for example the prefix then "3" when three rows were removed.
            Logger.logDebug(new String(chars).intern() + rowsDeleted);

        } finally {
            // The null check covers a failure inside getWritableDatabase, where db is never
            // assigned.
            if (db != null) {
                db.close();
            }
            // Released in finally so an exception from delete or logging cannot leave the lock
            // held.
            dbLock.unlock();
        }

    }

    /**
     * Returns every row matched by a query whose text is a fixed prefix, the name as given, and a
     * one-character suffix. The name is placed straight into the SQL text and rawQuery gets no
     * selection arguments, so any character in it becomes part of the statement; a null name is
     * concatenated as the four letters n, u, l, l. Rows are mapped with readRecord, so counters
     * come back exactly as stored, and no match yields an empty array.
     */
    @Override
    public RecordMetadata[] listByName(String name) {

        List<RecordMetadata> authenticators = new ArrayList<RecordMetadata>();

        Cursor cursor = null; SQLiteDatabase db = null;

        char[] chars = new char[35];
        chars[28] = (char) (0xffffcbdc ^ 0xffffcb83);
        chars[9] = (char) (chars[28] ^ 0x19);
        chars[33] = (char) (chars[28] ^ 0x7f);
        chars[16] = (char) (chars[28] ^ 0x26);
        chars[4] = (char) (chars[33] ^ 0x63);
        chars[27] = (char) (chars[28] ^ 0x2f);
        chars[29] = (char) (chars[4] ^ 0x2a);
        chars[30] = (char) (chars[28] ^ 0x3b);
        chars[26] = (char) (chars[30] ^ 0x14);
        chars[0] = (char) (chars[4] ^ 0x10);
        chars[31] = (char) (chars[30] ^ 0x44);
        chars[20] = (char) (chars[31] ^ 0x68);
        chars[7] = (char) (chars[20] ^ 0x62);
        chars[3] = (char) (chars[0] ^ 0x16);
        chars[6] = (char) (chars[30] ^ 0x44);
        chars[8] = (char) (chars[7] ^ 0xa);
        chars[19] = (char) (chars[27] ^ 0x27);
        chars[1] = (char) (chars[3] ^ 0);
        chars[13] = (char) (chars[28] ^ 0x7f);
        chars[14] = (char) (chars[20] ^ 0x23);
        chars[24] = (char) (chars[0] ^ 0x73);
        chars[25] = (char) (chars[9] ^ 0x27);
        chars[32] = (char) (chars[3] ^ 0x78);
        chars[23] = (char) (chars[4] ^ 6);
        chars[11] = (char) (chars[16] ^ 0x36);
        chars[21] = (char) (chars[11] ^ 0xa);
        chars[22] = (char) (chars[14] ^ 0x39);
        chars[15] = (char) (chars[4] ^ 0x26);
        chars[18] = (char) (chars[32] ^ 0x1d);
        chars[12] = (char) (chars[9] ^ 0xb);
        chars[5] = (char) (chars[32] ^ 0x69);
        chars[2] = (char) (chars[7] ^ 0x66);
        chars[10] = (char) (chars[20] ^ 0x1a);
        chars[34] = (char) (chars[12] ^ 0x6a);
        chars[17] = (char) (chars[28] ^ 0x2c);
        // The prefix is built before the lock is taken, since it depends only on constants.
        String queryStart = new String(chars).intern();
        chars = new char[] {(char) (0xffffab4a ^ 0xffffab6d)};
        // The name sits between the prefix and the one-character suffix; nothing in this method
        // alters or checks it.
        String selectQuery = queryStart + name + new String(chars).intern();

        try {

            // Everything from the lock to the final unlock follows the same pattern as
            // loadAllRecords, so the cursor and database are closed before the lock is released.
            dbLock.lock();

            db = this.getWritableDatabase();

            cursor = db.rawQuery(selectQuery, null);
            if (cursor.moveToFirst()) {

                do {

                    // readRecord leaves counter text untouched, unlike the decoding path used
                    // during migration.
                    RecordMetadata record = readRecord(cursor);

                    authenticators.add(record);

                } while (cursor.moveToNext());
            }

        }finally {
            try {
                if (cursor != null) {
                    cursor.close();
                }
            } finally {
                if (db != null) {
                    db.close();
                }
                dbLock.unlock();
            }
        }

        // The list becomes a correctly sized array, which is empty when the cursor had no rows.
        return authenticators.toArray(new RecordMetadata[authenticators.size()]);
    }

    /**
     * Opens and closes the database under the lock, which is the point where SQLiteOpenHelper runs
     * any pending create or upgrade, and only then checks the helper's upgraded flag. If the flag
     * is set it rewrites every row through loadAllRecords and update, clears the flag and returns
     * true; otherwise it returns false. The result depends only on that flag, never on how many
     * rows the table holds.
     */
    @Override
    public boolean isEmpty() {

        SQLiteDatabase db = null;

        try {
            dbLock.lock();
            // Only the side effect of opening matters here; the database is closed again straight
            // away without being read.
            db = this.getWritableDatabase();
        } finally {
            if (db != null) {
                db.close();
            }
            dbLock.unlock();
        }

        // The flag is a static value read through the helper class, so it is checked after the
        // open above has had its chance to run an upgrade.
        if (CredentialDatabaseHelper.getUpgraded()) {
            // A codec is built from the stored context on each migration and used only to decode
            // the counter columns in loadAllRecords.
            ByteTransformer codec = CodecFactory.createCodec(getContext());
            try {
                // All rows are loaded and decoded before any is written back, so a decoding
                // failure leaves every row unchanged.
                RecordMetadata[] records = loadAllRecords(codec);
                // Each update takes and releases the lock on its own, so the rewrite is a series
                // of separate writes rather than one locked pass; the return value of update is
                // ignored.
                for (RecordMetadata record : records) {
                    update(record);
                }
            } catch (Exception e) {
                char[] chars = new char[26];
                chars[12] = (char) (0xffffe72e ^ 0xffffe74d);
                chars[1] = (char) (chars[12] ^ 2);
                chars[6] = (char) (chars[1] ^ 0x41);
                chars[10] = (char) (chars[12] ^ 7);
                chars[3] = (char) (chars[6] ^ 0x4c);
                chars[16] = (char) (chars[6] ^ 0x54);
                chars[25] = (char) (chars[3] ^ 9);
                chars[14] = (char) (chars[1] ^ 0x18);
                chars[13] = (char) (chars[14] ^ 0xb);
                chars[9] = (char) (chars[10] ^ 0x44);
                chars[4] = (char) (chars[1] ^ 4);
                chars[7] = (char) (chars[12] ^ 0x17);
                chars[18] = (char) (chars[14] ^ 0x1d);
                chars[17] = (char) (chars[14] ^ 0x59);
                chars[19] = (char) (chars[18] ^ 5);
                chars[21] = (char) (chars[14] ^ 0x18);
                chars[2] = (char) (chars[16] ^ 0x1d);
                chars[24] = (char) (chars[2] ^ 0x1a);
                chars[8] = (char) (chars[3] ^ 3);
                chars[5] = (char) (chars[10] ^ 0);
                chars[20] = (char) (chars[8] ^ 0x1b);
                chars[15] = (char) (chars[3] ^ 0x1c);
                chars[23] = (char) (chars[7] ^ 0x15);
                chars[22] = (char) (chars[9] ^ 0x42);
                chars[0] = (char) (chars[17] ^ 0x66);
                chars[11] = (char) (chars[8] ^ 0xa);
                // A fixed error message is logged first and the stack trace of the caught
                // exception after it.
                Logger.logError(new String(chars).intern());
                Logger.logError(Logger.getStackTrace(e));
            }
            // The flag is cleared after both success and failure, so a migration that failed is
            // not attempted again on the next call.
            CredentialDatabaseHelper.setUpgraded(false);
            // true means a migration pass ran on this call, whatever its outcome and however many
            // rows exist.
            return true;
        }

        return false;
    }

    /**
     * Returns every row matched by a query built as a fixed prefix, appID, two fixed fragments, a
     * further fragment, keyID and a one-character suffix. Both values are placed into the SQL text
     * rather than bound, and rawQuery gets no selection arguments. Rows are mapped with
     * readRecord, and no match gives an empty array; unlike findOne, several matches are all
     * returned.
     */
    @Override
    public RecordMetadata[] listByKeys(String appID, String keyID) {

        List<RecordMetadata> authenticators = new ArrayList<RecordMetadata>();

        Cursor cursor = null;
        SQLiteDatabase db = null;

        char[] chars = new char[35];
        chars[1] = (char) (0x37a2 ^ 0x37e7);
        chars[27] = (char) (chars[1] ^ 0x35);
        chars[15] = (char) (chars[1] ^ 0x20);
        chars[24] = (char) (chars[15] ^ 0x45);
        chars[33] = (char) (chars[15] ^ 0x45);
        chars[11] = (char) (chars[33] ^ 0x6f);
        chars[2] = (char) (chars[15] ^ 0x29);
        chars[14] = (char) (chars[24] ^ 0x4b);
        chars[28] = (char) (chars[15] ^ 0x3a);
        chars[21] = (char) (chars[33] ^ 0x65);
        chars[3] = (char) (chars[28] ^ 0x1a);
        chars[23] = (char) (chars[14] ^ 0x2e);
        chars[6] = (char) (chars[28] ^ 0x7f);
        chars[26] = (char) (chars[28] ^ 0x2f);
        chars[10] = (char) (chars[33] ^ 0x72);
        chars[13] = (char) (chars[3] ^ 0x65);
        chars[12] = (char) (chars[14] ^ 0x26);
        chars[34] = (char) (chars[26] ^ 0x57);
        chars[5] = (char) (chars[3] ^ 0x11);
        chars[32] = (char) (chars[26] ^ 0x4d);
        chars[19] = (char) (chars[3] ^ 0x12);
        chars[31] = (char) (chars[28] ^ 0x7f);
        chars[30] = (char) (chars[27] ^ 0x14);
        chars[25] = (char) (chars[6] ^ 0x41);
        chars[22] = (char) (chars[14] ^ 0x39);
        chars[7] = (char) (chars[13] ^ 0xa);
        chars[20] = (char) (chars[32] ^ 0x75);
        chars[8] = (char) (chars[21] ^ 0x65);
        chars[29] = (char) (chars[33] ^ 0x49);
        chars[17] = (char) (chars[27] ^ 3);
        chars[4] = (char) (chars[28] ^ 0x1c);
        chars[18] = (char) (chars[31] ^ 0);
        chars[0] = (char) (chars[28] ^ 0xc);
        chars[9] = (char) (chars[19] ^ 0x11);
        chars[16] = (char) (chars[1] ^ 0x3c);
        String queryStart = new String(chars).intern();
        chars = new char[6];
        chars[5] = (char) (0x252f ^ 0x250f);
        chars[4] = (char) (chars[5] ^ 0x64);
        chars[1] = (char) (chars[5] ^ 0);
        chars[2] = (char) (chars[4] ^ 5);
        chars[3] = (char) (chars[2] ^ 0xf);
        chars[0] = (char) (chars[4] ^ 0x63);
        // The fragment after appID, the middle fragment and the fragment before keyID are joined
        // without separators in the final concatenation, so their characters must together form
        // valid SQL around the two values.
        String afterAppId = new String(chars).intern();
        chars = new char[8];
        chars[4] = (char) (0x2c23 ^ 0x2c4d);
        chars[5] = (char) (chars[4] ^ 0xf);
        chars[2] = (char) (chars[5] ^ 4);
        chars[0] = (char) (chars[4] ^ 0x1b);
        chars[7] = (char) (chars[5] ^ 4);
        chars[1] = (char) (chars[4] ^ 0x1d);
        chars[3] = (char) (chars[0] ^ 7);
        chars[6] = (char) (chars[0] ^ 0x18);
        String middle = new String(chars).intern();
        chars = new char[4];
        chars[0] = (char) (0x63cb ^ 0x63eb);
        chars[2] = (char) (chars[0] ^ 0);
        chars[3] = (char) (chars[0] ^ 7);
        chars[1] = (char) (chars[3] ^ 0x1a);
        String beforeKeyId = new String(chars).intern();
        chars = new char[] {(char) (0xffffe2e3 ^ 0xffffe2c4)};
        // A null appID or keyID is concatenated as the text null, which then becomes part of the
        // query.
        String selectQuery = queryStart + appID + afterAppId + middle + beforeKeyId + keyID
                + new String(chars).intern();

        try {

            // Locking, cursor walk and cleanup follow the same order as in the other query
            // methods.
            dbLock.lock();

            db = this.getWritableDatabase();

            cursor = db.rawQuery(selectQuery, null);
            if (cursor.moveToFirst()) {

                do {

                    // Each row becomes one RecordMetadata in query order.
                    RecordMetadata record = readRecord(cursor);

                    authenticators.add(record);

                } while (cursor.moveToNext());
            }

        }finally {
            try {
                if (cursor != null) {
                    cursor.close();
                }
            } finally {
                if (db != null) {
                    db.close();
                }
                dbLock.unlock();
            }
        }

        // The list is converted only after the lock is released, since it is local to this call.
        return authenticators.toArray(new RecordMetadata[authenticators.size()]);

    }

    /**
     * Looks up rows by appID and keyID the same way listByKeys does, then insists on at most one
     * match. No row gives null, exactly one gives that record, and two or more throw a
     * RuntimeException whose message contains both values, for example two rows sharing the same
     * appID and keyID. The count is checked after the cursor and database are closed and the lock
     * released, so throwing leaves nothing open.
     */
    @Override
    public RecordMetadata findOne(String appID, String keyID) {

        List<RecordMetadata> authenticators = new ArrayList<RecordMetadata>();

        Cursor cursor = null;
        SQLiteDatabase db = null;

        char[] chars = new char[33];
        chars[7] = (char) (0xffffae73 ^ 0xffffae59);
        chars[12] = (char) (chars[7] ^ 0x67);
        chars[9] = (char) (chars[7] ^ 0x6c);
        chars[31] = (char) (chars[9] ^ 0x66);
        chars[32] = (char) (chars[31] ^ 7);
        chars[3] = (char) (chars[7] ^ 0x6f);
        chars[16] = (char) (chars[12] ^ 0x34);
        chars[28] = (char) (chars[9] ^ 0x22);
        chars[15] = (char) (chars[28] ^ 1);
        chars[4] = (char) (chars[7] ^ 0x69);
        chars[18] = (char) (chars[9] ^ 0x66);
        chars[22] = (char) (chars[7] ^ 0x78);
        chars[30] = (char) (chars[28] ^ 0x59);
        chars[6] = (char) (chars[16] ^ 0x59);
        chars[29] = (char) (chars[32] ^ 7);
        chars[11] = (char) (chars[6] ^ 0x6f);
        chars[0] = (char) (chars[4] ^ 0x10);
        chars[21] = (char) (chars[6] ^ 0x65);
        chars[20] = (char) (chars[7] ^ 0x62);
        chars[10] = (char) (chars[3] ^ 0x17);
        chars[8] = (char) (chars[4] ^ 0x63);
        chars[1] = (char) (chars[29] ^ 0x65);
        chars[14] = (char) (chars[1] ^ 0x2e);
        chars[5] = (char) (chars[28] ^ 0x30);
        chars[17] = (char) (chars[1] ^ 0x36);
        chars[23] = (char) (chars[12] ^ 8);
        chars[13] = (char) (chars[7] ^ 0xa);
        chars[25] = (char) (chars[7] ^ 0x4b);
        chars[26] = (char) (chars[4] ^ 0x22);
        chars[19] = (char) (chars[23] ^ 0x12);
        chars[2] = (char) (chars[18] ^ 0x6c);
        chars[24] = (char) (chars[17] ^ 0x53);
        chars[27] = (char) (chars[23] ^ 0x2c);
        // This prefix is two characters shorter than the one in listByKeys, so the two queries
        // differ in their text even though both take the same two values.
        String queryStart = new String(chars).intern();
        chars = new char[6];
        chars[0] = (char) (0xffffb3fb ^ 0xffffb3dc);
        chars[2] = (char) (chars[0] ^ 0x66);
        chars[1] = (char) (chars[2] ^ 0x61);
        chars[5] = (char) (chars[0] ^ 7);
        chars[3] = (char) (chars[0] ^ 0x69);
        chars[4] = (char) (chars[0] ^ 0x63);
        String afterAppId = new String(chars).intern();
        chars = new char[6];
        chars[3] = (char) (0xffff87f8 ^ 0xffff87a7);
        chars[4] = (char) (chars[3] ^ 0x36);
        chars[2] = (char) (chars[4] ^ 0x10);
        chars[1] = (char) (chars[2] ^ 0x1c);
        chars[0] = (char) (chars[1] ^ 0xe);
        chars[5] = (char) (chars[2] ^ 0x1d);
        String middle = new String(chars).intern();
        chars = new char[4];
        chars[1] = (char) (0x11c1 ^ 0x11fc);
        chars[2] = (char) (chars[1] ^ 0x1d);
        chars[3] = (char) (chars[2] ^ 7);
        chars[0] = (char) (chars[1] ^ 0x1d);
        String beforeKeyId = new String(chars).intern();
        chars = new char[] {(char) (0x3124 ^ 0x3103)};
        // appID and keyID go into the SQL text in the same order as in listByKeys, with nothing
        // bound.
        String selectQuery = queryStart + appID + afterAppId + middle + beforeKeyId + keyID
                + new String(chars).intern();

        try {

            dbLock.lock();

            db = this.getWritableDatabase();

            cursor = db.rawQuery(selectQuery, null);
            if (cursor.moveToFirst()) {

                do {

                    // Every matching row is collected first, because the uniqueness check needs
                    // the full count.
                    RecordMetadata record = readRecord(cursor);

                    authenticators.add(record);

                } while (cursor.moveToNext());
            }

        }finally {
            try {
                if (cursor != null) {
                    cursor.close();
                }
            } finally {
                if (db != null) {
                    db.close();
                }
                dbLock.unlock();
            }
        }

        // An empty result is reported as null, not as an exception, so callers must check for
        // null.
        if (authenticators.size() == 0) {
            return null;
        } else if (authenticators.size() > 1) {
            chars = new char[35];
            chars[32] = (char) (0x70a1 ^ 0x70e5);
            chars[25] = (char) (chars[32] ^ 0x2d);
            chars[17] = (char) (chars[25] ^ 0x49);
            chars[28] = (char) (chars[17] ^ 0);
            chars[29] = (char) (chars[28] ^ 0x61);
            chars[30] = (char) (chars[28] ^ 0x61);
            chars[4] = (char) (chars[32] ^ 0x64);
            chars[20] = (char) (chars[28] ^ 0x55);
            chars[6] = (char) (chars[17] ^ 0x48);
            chars[5] = (char) (chars[28] ^ 0x54);
            chars[33] = (char) (chars[32] ^ 0x7e);
            chars[15] = (char) (chars[25] ^ 0xc);
            chars[0] = (char) (chars[4] ^ 0x6d);
            chars[16] = (char) (chars[17] ^ 0x59);
            chars[2] = (char) (chars[16] ^ 0xb);
            chars[24] = (char) (chars[0] ^ 0x3a);
            chars[1] = (char) (chars[15] ^ 0xa);
            chars[12] = (char) (chars[6] ^ 0xd);
            chars[31] = (char) (chars[6] ^ 0x21);
            chars[18] = (char) (chars[25] ^ 0xf);
            chars[34] = (char) (chars[5] ^ 0x54);
            chars[27] = (char) (chars[20] ^ 0x1d);
            chars[9] = (char) (chars[28] ^ 0);
            chars[21] = (char) (chars[2] ^ 0x1c);
            chars[13] = (char) (chars[21] ^ 0x4e);
            chars[14] = (char) (chars[31] ^ 0x22);
            chars[10] = (char) (chars[25] ^ 6);
            chars[23] = (char) (chars[31] ^ 0x69);
            chars[22] = (char) (chars[1] ^ 0xb);
            chars[7] = (char) (chars[30] ^ 0x20);
            chars[3] = (char) (chars[34] ^ 0x45);
            chars[11] = (char) (chars[0] ^ 0x23);
            chars[26] = (char) (chars[16] ^ 0xd);
            chars[8] = (char) (chars[21] ^ 0);
            chars[19] = (char) (chars[18] ^ 9);
            String messageStart = new String(chars).intern();
            chars = new char[13];
            chars[4] = (char) (0xffffc639 ^ 0xffffc619);
            chars[8] = (char) (chars[4] ^ 0);
            chars[11] = (char) (chars[8] ^ 0x1a);
            chars[12] = (char) (chars[11] ^ 0x1a);
            chars[9] = (char) (chars[11] ^ 0x73);
            chars[10] = (char) (chars[9] ^ 0xd);
            chars[1] = (char) (chars[8] ^ 0x41);
            chars[7] = (char) (chars[10] ^ 0x3d);
            chars[3] = (char) (chars[9] ^ 0x2d);
            chars[2] = (char) (chars[12] ^ 0x4e);
            chars[5] = (char) (chars[11] ^ 0x51);
            chars[0] = (char) (chars[12] ^ 0);
            chars[6] = (char) (chars[7] ^ 0x1c);
            // The message reads as a fixed start, appID, a fixed middle and keyID, so both values
            // appear in the exception text.
            throw new RuntimeException(messageStart + appID + new String(chars).intern() + keyID);
        } else {
            // With exactly one row, the record read by readRecord is returned as is.
            return authenticators.get(0);
        }
    }

    /**
     * Returns every row matched by a query that places appID, keyID and username into the SQL text
     * around fixed fragments, followed by two tail fragments and a five-character ending. The
     * fragment after a value and the fragment before a value are each reused, once after appID and
     * again after keyID. Rows are mapped with readRecord, and no match gives an empty array.
     */
    @Override
    public RecordMetadata[] findAll(String appID, String keyID, String username) {

        List<RecordMetadata> authenticators = new ArrayList<RecordMetadata>();

        Cursor cursor = null;
        SQLiteDatabase db = null;

        char[] chars = new char[33];
        chars[14] = (char) (0x4bde ^ 0x4bb5);
        chars[1] = (char) (chars[14] ^ 0x2e);
        chars[5] = (char) (chars[14] ^ 0x3f);
        chars[32] = (char) (chars[1] ^ 0x62);
        chars[20] = (char) (chars[5] ^ 0x1c);
        chars[2] = (char) (chars[14] ^ 0x27);
        chars[10] = (char) (chars[20] ^ 0x1a);
        chars[11] = (char) (chars[10] ^ 0x1d);
        chars[4] = (char) (chars[14] ^ 0x28);
        chars[16] = (char) (chars[11] ^ 0x36);
        chars[8] = (char) (chars[11] ^ 0x6f);
        chars[24] = (char) (chars[10] ^ 0x72);
        chars[22] = (char) (chars[11] ^ 0x1d);
        chars[29] = (char) (chars[14] ^ 0x4b);
        chars[0] = (char) (chars[24] ^ 0x73);
        chars[12] = (char) (chars[22] ^ 0x1f);
        chars[6] = (char) (chars[5] ^ 0x74);
        chars[3] = (char) (chars[12] ^ 8);
        chars[17] = (char) (chars[8] ^ 0x53);
        chars[25] = (char) (chars[5] ^ 0x35);
        chars[27] = (char) (chars[6] ^ 0x49);
        chars[30] = (char) (chars[14] ^ 0x56);
        chars[31] = (char) (chars[29] ^ 0);
        chars[23] = (char) (chars[6] ^ 0x65);
        chars[21] = (char) (chars[2] ^ 9);
        chars[18] = (char) (chars[1] ^ 0x65);
        chars[7] = (char) (chars[17] ^ 0x59);
        chars[26] = (char) (chars[32] ^ 0x46);
        chars[28] = (char) (chars[12] ^ 0x29);
        chars[19] = (char) (chars[26] ^ 0x36);
        chars[9] = (char) (chars[28] ^ 0x22);
        chars[13] = (char) (chars[29] ^ 0);
        chars[15] = (char) (chars[30] ^ 0x58);
        String queryStart = new String(chars).intern();
        chars = new char[6];
        chars[0] = (char) (0x7af3 ^ 0x7ad4);
        chars[3] = (char) (chars[0] ^ 0x69);
        chars[2] = (char) (chars[3] ^ 0xf);
        chars[5] = (char) (chars[3] ^ 0x6e);
        chars[4] = (char) (chars[3] ^ 0xa);
        chars[1] = (char) (chars[4] ^ 0x64);
        // This fragment appears twice in the final query, after appID and again after keyID.
        String afterValue = new String(chars).intern();
        chars = new char[6];
        chars[5] = (char) (0x10a2 ^ 0x10c6);
        chars[3] = (char) (chars[5] ^ 0x3b);
        chars[0] = (char) (chars[5] ^ 5);
        chars[1] = (char) (chars[5] ^ 0x14);
        chars[2] = (char) (chars[0] ^ 0x11);
        chars[4] = (char) (chars[5] ^ 0xd);
        String middle = new String(chars).intern();
        chars = new char[4];
        chars[2] = (char) (0xffff8ad4 ^ 0xffff8af4);
        chars[0] = (char) (chars[2] ^ 0);
        chars[3] = (char) (chars[2] ^ 7);
        chars[1] = (char) (chars[2] ^ 0x1d);
        // Also reused: it comes before keyID and again before username.
        String beforeValue = new String(chars).intern();
        chars = new char[8];
        chars[5] = (char) (0x6ad2 ^ 0x6ab3);
        chars[1] = (char) (chars[5] ^ 0x12);
        chars[3] = (char) (chars[1] ^ 1);
        chars[4] = (char) (chars[3] ^ 0x1c);
        chars[6] = (char) (chars[4] ^ 3);
        chars[7] = (char) (chars[3] ^ 0x17);
        chars[2] = (char) (chars[3] ^ 0x17);
        chars[0] = (char) (chars[7] ^ 0x10);
        // This second middle fragment is eight characters long, the same length as the one used
        // before keyID in listByKeys and findOne.
        String secondMiddle = new String(chars).intern();
        chars = new char[11];
        chars[3] = (char) (0x6e76 ^ 0x6e24);
        chars[2] = (char) (chars[3] ^ 0x1d);
        chars[0] = (char) (chars[3] ^ 0x75);
        chars[10] = (char) (chars[3] ^ 0x72);
        chars[8] = (char) (chars[0] ^ 0x65);
        chars[7] = (char) (chars[10] ^ 0);
        chars[9] = (char) (chars[7] ^ 0x79);
        chars[1] = (char) (chars[10] ^ 0);
        chars[6] = (char) (chars[0] ^ 0x75);
        chars[4] = (char) (chars[10] ^ 0x64);
        chars[5] = (char) (chars[3] ^ 0x17);
        String tail = new String(chars).intern();
        chars = new char[11];
        chars[8] = (char) (0xffffdabc ^ 0xffffdad8);
        chars[5] = (char) (chars[8] ^ 1);
        chars[3] = (char) (chars[8] ^ 5);
        chars[4] = (char) (chars[8] ^ 0x10);
        chars[0] = (char) (chars[3] ^ 2);
        chars[10] = (char) (chars[4] ^ 0x19);
        chars[9] = (char) (chars[10] ^ 0x19);
        chars[7] = (char) (chars[0] ^ 0x3c);
        chars[1] = (char) (chars[5] ^ 0x17);
        chars[2] = (char) (chars[7] ^ 0x3a);
        chars[6] = (char) (chars[4] ^ 0x10);
        String secondTail = new String(chars).intern();
        chars = new char[5];
        chars[3] = (char) (0xfffff1bf ^ 0xfffff1ec);
        chars[2] = (char) (chars[3] ^ 0x16);
        chars[4] = (char) (chars[3] ^ 0x10);
        chars[1] = (char) (chars[4] ^ 7);
        chars[0] = (char) (chars[2] ^ 0x65);
        // The concatenation order fixes where each value lands; swapping two arguments here
        // changes which condition each value is compared in.
        String selectQuery = queryStart + appID + afterValue + middle + beforeValue + keyID
                + afterValue + secondMiddle + beforeValue + username + tail + secondTail
                + new String(chars).intern();

        try {

            // The lock and cleanup pattern is the same as in the other query methods.
            dbLock.lock();

            db = this.getWritableDatabase();

            cursor = db.rawQuery(selectQuery, null);
            if (cursor.moveToFirst()) {

                do {

                    RecordMetadata record = readRecord(cursor);

                    authenticators.add(record);

                } while (cursor.moveToNext());
            }

        }finally {
            try {
                if (cursor != null) {
                    cursor.close();
                }
            } finally {
                if (db != null) {
                    db.close();
                }
                dbLock.unlock();
            }
        }

        // An empty array is returned when no row satisfies all three values.
        return authenticators.toArray(new RecordMetadata[authenticators.size()]);

    }

    /**
     * Returns every row matched by a query that places start and end into the SQL text between
     * fixed fragments, followed by two tail fragments and a five-character ending. No selection
     * arguments are bound, and the values are not checked or converted, so they go into the query
     * exactly as the caller wrote them. Rows are mapped with readRecord.
     */
    @Override
    public RecordMetadata[] listByRange(String start, String end) {

        List<RecordMetadata> authenticators = new ArrayList<RecordMetadata>();

        Cursor cursor = null;
        SQLiteDatabase db = null;

        char[] chars = new char[33];
        chars[22] = (char) (0xffff845e ^ 0xffff840c);
        chars[9] = (char) (chars[22] ^ 0x14);
        chars[12] = (char) (chars[9] ^ 0xb);
        chars[1] = (char) (chars[12] ^ 8);
        chars[5] = (char) (chars[22] ^ 6);
        chars[18] = (char) (chars[12] ^ 0x6d);
        chars[26] = (char) (chars[12] ^ 0x2c);
        chars[6] = (char) (chars[22] ^ 0x72);
        chars[0] = (char) (chars[26] ^ 0x32);
        chars[23] = (char) (chars[22] ^ 0x17);
        chars[17] = (char) (chars[1] ^ 0x36);
        chars[32] = (char) (chars[1] ^ 0x62);
        chars[10] = (char) (chars[6] ^ 0x72);
        chars[24] = (char) (chars[0] ^ 0x73);
        chars[31] = (char) (chars[32] ^ 7);
        chars[14] = (char) (chars[17] ^ 0x18);
        chars[25] = (char) (chars[32] ^ 0x46);
        chars[2] = (char) (chars[0] ^ 0x1f);
        chars[27] = (char) (chars[23] ^ 0x2c);
        chars[30] = (char) (chars[0] ^ 0x6e);
        chars[4] = (char) (chars[27] ^ 0x2a);
        chars[11] = (char) (chars[1] ^ 0xa);
        chars[21] = (char) (chars[32] ^ 0x62);
        chars[15] = (char) (chars[30] ^ 0x58);
        chars[8] = (char) (chars[17] ^ 0x53);
        chars[7] = (char) (chars[25] ^ 0x4b);
        chars[19] = (char) (chars[8] ^ 0x77);
        chars[13] = (char) (chars[10] ^ 0x72);
        chars[3] = (char) (chars[8] ^ 0x65);
        chars[20] = (char) (chars[24] ^ 0x68);
        chars[28] = (char) (chars[27] ^ 0xd);
        chars[16] = (char) (chars[22] ^ 0x2b);
        chars[29] = (char) (chars[31] ^ 0);
        String queryStart = new String(chars).intern();
        chars = new char[6];
        chars[2] = (char) (0x7b39 ^ 0x7b78);
        chars[4] = (char) (chars[2] ^ 5);
        chars[5] = (char) (chars[4] ^ 0x64);
        chars[3] = (char) (chars[5] ^ 0x6e);
        chars[0] = (char) (chars[4] ^ 0x63);
        chars[1] = (char) (chars[3] ^ 0x6e);
        // The fragments after start and before end are built separately and joined with no
        // separator, as in the other queries.
        String afterStart = new String(chars).intern();
        chars = new char[6];
        chars[5] = (char) (0xe17 ^ 0xe73);
        chars[1] = (char) (chars[5] ^ 0x14);
        chars[4] = (char) (chars[1] ^ 0x19);
        chars[0] = (char) (chars[5] ^ 5);
        chars[2] = (char) (chars[4] ^ 0x19);
        chars[3] = (char) (chars[2] ^ 0x2f);
        String middle = new String(chars).intern();
        chars = new char[4];
        chars[1] = (char) (0x36cf ^ 0x36f2);
        chars[2] = (char) (chars[1] ^ 0x1d);
        chars[3] = (char) (chars[2] ^ 7);
        chars[0] = (char) (chars[2] ^ 0);
        String beforeEnd = new String(chars).intern();
        chars = new char[11];
        chars[6] = (char) (0x2143 ^ 0x2111);
        chars[10] = (char) (chars[6] ^ 0x72);
        chars[2] = (char) (chars[6] ^ 0x1d);
        chars[5] = (char) (chars[6] ^ 0x17);
        chars[8] = (char) (chars[2] ^ 0xd);
        chars[7] = (char) (chars[8] ^ 0x62);
        chars[1] = (char) (chars[2] ^ 0x6f);
        chars[0] = (char) (chars[1] ^ 7);
        chars[3] = (char) (chars[7] ^ 0x72);
        chars[9] = (char) (chars[3] ^ 0xb);
        chars[4] = (char) (chars[9] ^ 0x1d);
        String tail = new String(chars).intern();
        chars = new char[11];
        chars[1] = (char) (0x3971 ^ 0x3903);
        chars[4] = (char) (chars[1] ^ 6);
        chars[10] = (char) (chars[1] ^ 0x1f);
        chars[8] = (char) (chars[10] ^ 9);
        chars[6] = (char) (chars[10] ^ 9);
        chars[7] = (char) (chars[1] ^ 0x2d);
        chars[3] = (char) (chars[6] ^ 5);
        chars[5] = (char) (chars[7] ^ 0x3a);
        chars[2] = (char) (chars[8] ^ 1);
        chars[0] = (char) (chars[2] ^ 6);
        chars[9] = (char) (chars[0] ^ 0x17);
        String secondTail = new String(chars).intern();
        chars = new char[5];
        chars[3] = (char) (0x4cac ^ 0x4cff);
        chars[2] = (char) (chars[3] ^ 0x16);
        chars[4] = (char) (chars[3] ^ 0x10);
        chars[0] = (char) (chars[2] ^ 0x65);
        chars[1] = (char) (chars[0] ^ 0x64);
        // start comes before end in the text, so the two arguments are not interchangeable.
        String selectQuery = queryStart + start + afterStart + middle + beforeEnd + end
                + tail + secondTail + new String(chars).intern();

        try {

            dbLock.lock();

            db = this.getWritableDatabase();

            cursor = db.rawQuery(selectQuery, null);
            if (cursor.moveToFirst()) {

                do {

                    // Each matching row is read as stored, with counters not decoded.
                    RecordMetadata record = readRecord(cursor);
                    authenticators.add(record);

                } while (cursor.moveToNext());
            }

        }finally {
            try {
                if (cursor != null) {
                    cursor.close();
                }
            } finally {
                if (db != null) {
                    db.close();
                }
                dbLock.unlock();
            }
        }

        // No match gives an empty array, never null.
        return authenticators.toArray(new RecordMetadata[authenticators.size()]);

    }

    /**
     * Returns every row of a fixed query with no caller input, mapped through readRecord, so
     * counters come back as stored text. The query text has the same length as the one in
     * loadAllRecords; this method differs in skipping counter decoding, needing no codec and
     * throwing no checked exception.
     */
    @Override
    public RecordMetadata[] listAll() {

        List<RecordMetadata> authenticators = new ArrayList<RecordMetadata>();

        Cursor cursor = null;
        SQLiteDatabase db = null;

        char[] chars = new char[18];
        chars[16] = (char) (0x3869 ^ 0x3810);
        chars[14] = (char) (chars[16] ^ 0x12);
        chars[15] = (char) (chars[16] ^ 0x1c);
        chars[8] = (char) (chars[15] ^ 0x45);
        chars[11] = (char) (chars[15] ^ 0x2a);
        chars[17] = (char) (chars[15] ^ 0x16);
        chars[2] = (char) (chars[11] ^ 3);
        chars[10] = (char) (chars[11] ^ 0x1d);
        chars[7] = (char) (chars[15] ^ 0x4f);
        chars[13] = (char) (chars[14] ^ 0x4b);
        chars[3] = (char) (chars[8] ^ 0x65);
        chars[12] = (char) (chars[15] ^ 0x28);
        chars[6] = (char) (chars[3] ^ 0x65);
        chars[5] = (char) (chars[15] ^ 0x31);
        chars[4] = (char) (chars[15] ^ 0x26);
        chars[9] = (char) (chars[5] ^ 0x12);
        chars[1] = (char) (chars[4] ^ 6);
        chars[0] = (char) (chars[1] ^ 0x16);
        // The query is rebuilt and interned on every call; interning returns the same String
        // instance for equal text.
        String selectQuery = new String(chars).intern();

        try {

            // The same lock, open, walk and close order as in every other query method.
            dbLock.lock();

            db = this.getWritableDatabase();

            cursor = db.rawQuery(selectQuery, null);
            if (cursor.moveToFirst()) {

                do {

                    // readRecord throws nothing checked, which is why this method needs no throws
                    // clause.
                    RecordMetadata record = readRecord(cursor);

                    authenticators.add(record);

                } while (cursor.moveToNext());
            }

        }finally {
            try {
                if (cursor != null) {
                    cursor.close();
                }
            } finally {
                if (db != null) {
                    db.close();
                }
                dbLock.unlock();
            }
        }

        // An empty table gives a zero-length array.
        return authenticators.toArray(new RecordMetadata[authenticators.size()]);

    }

    /**
     * Only deletes: it removes every row matching appID and keyID and logs how many went, and it
     * inserts nothing. Unlike the query methods, the two values are passed as selection arguments
     * to delete rather than placed into the SQL text. When no row matches, the logged count is 0.
     */
    @Override
    public void put(String appID, String keyID) {

        SQLiteDatabase db = null;

        try {

            dbLock.lock();

            db = this.getWritableDatabase();

            char[] chars = new char[4];
            chars[2] = (char) (0xffffb7b7 ^ 0xffffb7ce);
            chars[1] = (char) (chars[2] ^ 0x1c);
            chars[3] = (char) (chars[2] ^ 0xa);
            chars[0] = (char) (chars[1] ^ 0xe);
            // The table name is built inside the locked section, but it depends only on constants.
            String table = new String(chars).intern();
            chars = new char[23];
            chars[8] = (char) (0x29c ^ 0x2bc);
            chars[2] = (char) (chars[8] ^ 0x49);
            chars[14] = (char) (chars[8] ^ 0x45);
            chars[7] = (char) (chars[2] ^ 0x56);
            chars[18] = (char) (chars[2] ^ 0xd);
            chars[0] = (char) (chars[14] ^ 4);
            chars[5] = (char) (chars[2] ^ 0x54);
            chars[1] = (char) (chars[7] ^ 0x5e);
            chars[12] = (char) (chars[7] ^ 0x1f);
            chars[6] = (char) (chars[14] ^ 0x45);
            chars[19] = (char) (chars[12] ^ 0);
            chars[22] = (char) (chars[14] ^ 0x5a);
            chars[21] = (char) (chars[8] ^ 0);
            chars[11] = (char) (chars[2] ^ 0x2d);
            chars[17] = (char) (chars[0] ^ 8);
            chars[15] = (char) (chars[7] ^ 0x46);
            chars[4] = (char) (chars[2] ^ 0x49);
            chars[3] = (char) (chars[2] ^ 0xd);
            chars[9] = (char) (chars[6] ^ 0x61);
            chars[20] = (char) (chars[7] ^ 2);
            chars[16] = (char) (chars[1] ^ 0x3e);
            chars[13] = (char) (chars[22] ^ 0x54);
            chars[10] = (char) (chars[16] ^ 0x11);
            // The two-element whereArgs array is matched by position to the placeholders in the
            // where clause built just above, appID first and keyID second.
            int rowsDeleted = db.delete(table, new String(chars).intern(), new String[] {appID, keyID});

            chars = new char[14];
            chars[8] = (char) (0x53ac ^ 0x53c9);
            chars[6] = (char) (chars[8] ^ 0);
            chars[7] = (char) (chars[8] ^ 9);
            chars[1] = (char) (chars[7] ^ 3);
            chars[5] = (char) (chars[6] ^ 1);
            chars[13] = (char) (chars[6] ^ 0x45);
            chars[3] = (char) (chars[1] ^ 0x1c);
            chars[4] = (char) (chars[8] ^ 0x45);
            chars[2] = (char) (chars[4] ^ 0x57);
            chars[9] = (char) (chars[8] ^ 0x11);
            chars[0] = (char) (chars[2] ^ 0x25);
            chars[11] = (char) (chars[13] ^ 0x44);
            chars[10] = (char) (chars[1] ^ 0xa);
            chars[12] = (char) (chars[8] ^ 0x5f);
            // The log line is a fixed prefix followed by the number of deleted rows.
            Logger.logDebug(new String(chars).intern() + rowsDeleted);

        } finally {
            // Closed in finally so a failing delete still releases the database.
            if (db != null) {
                db.close();
            }
            // Unlocked last, after the database has been closed.
            dbLock.unlock();
        }

    }

    /**
     * Writes the record's fields over the row whose identifier equals record.getId, and returns
     * true when at least one row changed. The ContentValues are built before the lock is taken, so
     * a counter that is not decimal text throws NumberFormatException without opening the
     * database. A record whose identifier matches no row gives false.
     */
    @Override
    public boolean update(RecordMetadata record) {

        // The identifier is not among the values, so the matched row keeps its identifier while
        // every other column is replaced.
        ContentValues values = toContentValues(record);

        char[] chars = new char[7];
        chars[2] = (char) (0x79e9 ^ 0x798d);
        chars[6] = (char) (chars[2] ^ 0x5b);
        chars[4] = (char) (chars[2] ^ 0x59);
        chars[1] = (char) (chars[2] ^ 0xd);
        chars[0] = (char) (chars[2] ^ 0x3b);
        chars[3] = (char) (chars[1] ^ 0x49);
        chars[5] = (char) (chars[3] ^ 0);
        // The where clause is built once and used with a single selection argument below.
        String whereClause = new String(chars).intern();

        // Starts at 0 so that, if update throws, nothing is returned; the finally block still runs
        // before the exception leaves.
        int updated = 0;
        SQLiteDatabase db = null;

        try {

            dbLock.lock();

            db = this.getWritableDatabase();

            chars = new char[4];
            chars[0] = (char) (0xfffff56e ^ 0xfffff505);
            chars[2] = (char) (chars[0] ^ 0x12);
            chars[1] = (char) (chars[2] ^ 0x1c);
            chars[3] = (char) (chars[2] ^ 0xa);
            // The identifier is bound as decimal text through Integer.toString, for example 42
            // becomes "42", and db.update returns the number of rows it changed.
            updated = db.update(new String(chars).intern(), values, whereClause,
                    new String[]{Integer.toString(record.getId())});
        }finally {
            if (db != null) {
                db.close();
            }
            dbLock.unlock();
        }

        // Any positive count is success; the method does not check that exactly one row changed.
        return (updated > 0);

    }

    /**
     * Adds the record as a new row and reports whether the insert produced a positive row id. As
     * in update, the values are built before the lock is taken, so bad counter text fails before
     * the database opens. No check for an existing row with the same appID and keyID is made here,
     * so findOne can later see duplicates.
     */
    @Override
    public boolean insert(RecordMetadata record) {

        ContentValues values = toContentValues(record);

        // Inserting Row
        long result = -1L;
        // Declared outside try so the finally block can close whatever was opened.
        SQLiteDatabase db = null;

        try {

            dbLock.lock();

            db = this.getWritableDatabase();

            char[] chars = new char[4];
            chars[0] = (char) (0x6030 ^ 0x605b);
            chars[1] = (char) (chars[0] ^ 0xe);
            chars[2] = (char) (chars[1] ^ 0x1c);
            chars[3] = (char) (chars[2] ^ 0xa);
            // SQLiteDatabase.insert returns -1 on failure rather than throwing; a null
            // nullColumnHack means an empty ContentValues is not given special handling.
            result = db.insert(new String(chars).intern(), null, values);
        }finally {
            if (db != null) {
                db.close();
            }
            // Released after close, the same order as in every other method.
            dbLock.unlock();
        }

        // Only a positive row id counts as success, so -1 gives false.
        return (result > 0);

    }

    /**
     * Returns the context given to the constructor; isEmpty passes it to CodecFactory when
     * building the migration codec.
     */
    protected Context getContext() {
        return context;
    }
}
