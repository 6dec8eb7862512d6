/*
 * Wraps a query cursor so that a column named by a constant is always reported. If the wrapped
 * cursor lacks that column, a virtual one is placed at index super.getColumnCount(), one past the
 * last real column. The constructor records once whether the real column exists. Each override
 * then either forwards to the wrapped cursor or answers for the virtual index itself.
 */
package com.brilalix.com.utils.provider;

import android.database.Cursor;
import android.database.CursorWrapper;

import java.util.Arrays;

/**
 * Cursor wrapper that appends one extra virtual column when the wrapped cursor does not have it.
 * The virtual column is reported as a string column whose values are always null.
 */

public class VirtualColumnCursor extends CursorWrapper {
    /**
     * This flag is set only in the constructor, and when it is true the overrides shown forward
     * every call to CursorWrapper.
     */
    private boolean columnPresent = false;

    /**
     * Creates a cursor wrapper.
     *
     * @param cursor The underlying cursor to wrap.
     */
    public VirtualColumnCursor(Cursor cursor) {
        super(cursor);
        char[] nameChars = new char[5];
        nameChars[1] = (char) (0xFFFFB4C5 ^ 0xFFFFB4A1);
        nameChars[0] = (char) (nameChars[1] ^ 0x3B);
        nameChars[2] = (char) (nameChars[1] ^ 5);
        nameChars[3] = (char) (nameChars[1] ^ 0x10);
        nameChars[4] = (char) (nameChars[1] ^ 5);
        // getColumnIndex returns -1 for an absent column, which makes the flag false.
        columnPresent = cursor.getColumnIndex(new String(nameChars).intern()) >= 0;
    }

    @Override
    public int getColumnCount() {
        if (columnPresent) {
            return super.getColumnCount();
        }
        // For example, three real columns report a count of 4, with the virtual column at index 3.
        return super.getColumnCount() + 1;
    }

    @Override
    public int getColumnIndex(String columnName) {
        char[] nameChars = new char[5];
        nameChars[0] = (char) (0xDA2 ^ 0xDFD);
        nameChars[2] = (char) (nameChars[0] ^ 0x3E);
        nameChars[3] = (char) (nameChars[2] ^ 0x15);
        nameChars[4] = (char) (nameChars[3] ^ 0x15);
        nameChars[1] = (char) (nameChars[0] ^ 0x3B);
        // The name match ignores case. Any other name, or any name once the real column exists,
        // goes to the wrapped cursor.
        if (columnPresent || !new String(nameChars).intern().equalsIgnoreCase(columnName)) {
            return super.getColumnIndex(columnName);
        }
        return super.getColumnCount();
    }

    @Override
    public int getColumnIndexOrThrow(String columnName) {
        // Returns the virtual index where the wrapped cursor would throw for a column it does not
        // have.
        if (!columnPresent && getColumnIndex(columnName) == super.getColumnCount()) {
            return super.getColumnCount();
        }
        return super.getColumnIndexOrThrow(columnName);
    }

    @Override
    public String getColumnName(int columnIndex) {
        if (columnPresent || columnIndex != super.getColumnCount()) {
            return super.getColumnName(columnIndex);
        }
        char[] nameChars = new char[5];
        nameChars[1] = (char) (0xFFFFEE79 ^ 0xFFFFEE1D);
        nameChars[4] = (char) (nameChars[1] ^ 5);
        nameChars[0] = (char) (nameChars[1] ^ 0x3B);
        nameChars[2] = (char) (nameChars[1] ^ 5);
        nameChars[3] = (char) (nameChars[1] ^ 0x10);
        return new String(nameChars).intern();
    }

    @Override
    public String[] getColumnNames() {
        if (columnPresent) {
            return super.getColumnNames();
        }
        String[] colList = super.getColumnNames();
        // Arrays.copyOf returns a new array whose extra last slot is null until it is overwritten
        // below, so the wrapped cursor's array is left untouched.
        colList = Arrays.copyOf(colList, colList.length + 1);
        char[] nameChars = new char[5];
        nameChars[0] = (char) (0xFFFFE3B9 ^ 0xFFFFE3E6);
        nameChars[4] = (char) (nameChars[0] ^ 0x3E);
        nameChars[3] = (char) (nameChars[4] ^ 0x15);
        nameChars[2] = (char) (nameChars[4] ^ 0);
        nameChars[1] = (char) (nameChars[0] ^ 0x3B);
        colList[colList.length - 1] = new String(nameChars).intern();
        return colList;
    }

    @Override
    public String getString(int columnIndex) {
        if (columnPresent || columnIndex != super.getColumnCount()) {
            return super.getString(columnIndex);
        }
        // The virtual column holds no data, so reads give null, isNull reports true and the type
        // is reported as string.
        return null;
    }

    @Override
    public boolean isNull(int columnIndex) {
        if (columnPresent || columnIndex != super.getColumnCount()) {
            return super.isNull(columnIndex);
        }
        return true;
    }

    @Override
    public int getType(int columnIndex) {
        if (columnPresent || columnIndex != super.getColumnCount()) {
            return super.getType(columnIndex);
        }
        return FIELD_TYPE_STRING;
    }
}
