/*
 * Gathers a file handed between screens in an Intent into one Parcelable holder of path, bytes,
 * name and uri text, and can strip those entries back out of an Intent. The Intent constructor
 * takes the uri from the Intent data. It then either copies non-null fields from a whole holder
 * stored as a parcelable extra, or reads up to four separate extras. writeToParcel and the private
 * Parcel constructor move the four fields in one fixed order, so a holder survives being put into
 * a Bundle. Static helpers store, read and blank a path string in the preferences given by
 * PreferenceHelper, and two helpers report a holder or an Intent through AppLog. Every key, tag
 * and message is assembled at run time from a char array, each character derived from an earlier
 * one by XOR.
 */
package com.brilalix.com.utils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Holds a file handed over in an Intent: its path, bytes, name and uri.
 */
public class FileFromIntent implements Parcelable {

    /**
     * These are static final String constants, so the compiler inlines their values into any class
     * that reads them; changing a value means rebuilding those classes too.
     */
    public static final String FILE_PATH_KEY   = "KEY_EXTRA_FILE_PATH";
    public static final String INPUT_STREAM_KEY   = "KEY_EXTRA_FILE_INPUTSTREAM";
    public static final String FILE_NAME_KEY = "KEY_EXTRA_FILE_NAME";
    public static final String URI_KEY     = "KEY_EXTRA_URI";

    /**
     * Every field starts non-null: the strings are empty, and fileBytes, the encoding of an empty
     * string, is a zero-length array. The Intent constructor overwrites only what it finds, so an
     * Intent without data or extras leaves these defaults in place. intern() on a literal returns
     * that same pooled literal.
     */
    private String             filePath   = "".intern();
    private byte[]             fileBytes  = "".getBytes();
    private String             fileName   = "".intern();
    private String             uri        = "".intern();

    /**
     * Reached only through CREATOR. It must read in exactly the order writeToParcel writes: path
     * string, a length int, the byte array, name, uri. Reading out of order would give fields the
     * wrong values or misread the parcel. readString can return null, so a holder rebuilt here may
     * carry null strings even though the defaults are empty.
     */
    private FileFromIntent(Parcel in) {
        this.filePath = in.readString();

        // This int is a second copy of the array length, written separately by writeToParcel, so
        // the next step can reject an array whose size disagrees with it.
        int length = in.readInt();
        byte[] bytes = in.createByteArray();
        // fileBytes never ends up null here, because a null or mismatched array becomes a
        // zero-length one. Example: a holder with null bytes is written as 0 and an empty array;
        // here the length 0 matches bytes.length 0, and the empty array is kept. A 5-byte array is
        // written as 5 and then the array, read back as 5 and a 5-element array, and kept as it
        // is.
        this.fileBytes = (bytes != null && bytes.length == length) ? bytes : new byte[0];

        this.fileName = in.readString();

        this.uri = in.readString();
    }

    /**
     * Builds the holder from an Intent in two steps. First the Intent data, if present, sets uri
     * to its text form. Then the extras, if present, supply either a whole holder under one
     * parcelable key or up to four separate values under their own keys. The extras step runs
     * after the data step, so either path can replace the data uri. A null Intent only logs an
     * error and leaves every field at its empty default.
     */
    public FileFromIntent(Intent i) {
        // Assembles the 14-character tag used by this constructor's log calls. chars[5] is the XOR
        // of two int constants, and every other slot is the XOR of an already filled slot with a
        // small constant. The statements must stay in this order, because a slot read before it is
        // set still holds the array's zero char.
        char[] chars = new char[14];
        chars[5] = (char) (0x4897 ^ 0x48e5);
        chars[8] = (char) (chars[5] ^ 0x3b);
        chars[4] = (char) (chars[8] ^ 0xf);
        chars[13] = (char) (chars[5] ^ 6);
        chars[2] = (char) (chars[13] ^ 0x18);
        chars[9] = (char) (chars[8] ^ 0x27);
        chars[10] = (char) (chars[8] ^ 0x3d);
        chars[3] = (char) (chars[8] ^ 0x2c);
        chars[0] = (char) (chars[13] ^ 0x32);
        chars[7] = (char) (chars[9] ^ 3);
        chars[11] = (char) (chars[4] ^ 0x23);
        chars[12] = (char) (chars[4] ^ 0x28);
        chars[1] = (char) (chars[5] ^ 0x1b);
        chars[6] = (char) (chars[7] ^ 2);
        // new String(char[]) copies the array into a new String, and intern() swaps it for the
        // pooled instance with the same contents, so chars can be reassigned and refilled for the
        // next string without changing this tag.
        String tag = new String(chars).intern();
        if (i != null) {
            // getData() is called once to test and once to read. The uri text stays in uri unless
            // the stored holder or a separate uri extra replaces it below.
            if (i.getData() != null)
                uri = i.getData().toString();

            // Extras are read only when the Intent has a Bundle. With data but no extras, the
            // holder keeps the data uri and the empty path, bytes and name.
            if (i.getExtras() != null) {
                Bundle extras = i.getExtras();
                // Assembles the 20-character key whose presence chooses between the two ways of
                // reading extras below. It uses the same XOR chain scheme, starting from
                // chars[10].
                chars = new char[20];
                chars[10] = (char) (0x1ba6 ^ 0x1bf4);
                chars[1] = (char) (chars[10] ^ 0x17);
                chars[13] = (char) (chars[10] ^ 0xd);
                chars[5] = (char) (chars[1] ^ 0xc);
                chars[19] = (char) (chars[10] ^ 6);
                chars[8] = (char) (chars[13] ^ 0);
                chars[11] = (char) (chars[1] ^ 0xa);
                chars[3] = (char) (chars[11] ^ 0x10);
                chars[6] = (char) (chars[5] ^ 5);
                chars[2] = (char) (chars[8] ^ 6);
                chars[17] = (char) (chars[2] ^ 0x1c);
                chars[0] = (char) (chars[8] ^ 0x14);
                chars[4] = (char) (chars[3] ^ 0x19);
                chars[14] = (char) (chars[13] ^ 0x16);
                chars[7] = (char) (chars[0] ^ 0xe);
                chars[18] = (char) (chars[14] ^ 7);
                chars[9] = (char) (chars[17] ^ 3);
                chars[15] = (char) (chars[18] ^ 0);
                chars[16] = (char) (chars[1] ^ 0x11);
                chars[12] = (char) (chars[16] ^ 0x19);
                String key = new String(chars).intern();
                // containsKey is true even when the key maps to null, so the parcelable value is
                // checked for null separately before any field is copied from it.
                if (extras.containsKey(key)) {
                    // Builds a 39-character message, logged at info level under the tag once the
                    // holder key is found and before its value is inspected.
                    chars = new char[39];
                    chars[25] = (char) (0x5713 ^ 0x577e);
                    chars[4] = (char) (chars[25] ^ 0x4d);
                    chars[26] = (char) (chars[4] ^ 0x69);
                    chars[6] = (char) (chars[25] ^ 0xc);
                    chars[10] = (char) (chars[6] ^ 3);
                    chars[35] = (char) (chars[4] ^ 0x4a);
                    chars[19] = (char) (chars[6] ^ 8);
                    chars[17] = (char) (chars[4] ^ 0);
                    chars[16] = (char) (chars[10] ^ 0x1b);
                    chars[11] = (char) (chars[4] ^ 0x4c);
                    chars[32] = (char) (chars[35] ^ 0x4a);
                    chars[0] = (char) (chars[19] ^ 5);
                    chars[38] = (char) (chars[11] ^ 0x18);
                    chars[5] = (char) (chars[6] ^ 0x17);
                    chars[28] = (char) (chars[11] ^ 0x18);
                    chars[27] = (char) (chars[32] ^ 0x4e);
                    chars[37] = (char) (chars[38] ^ 0x17);
                    chars[9] = (char) (chars[4] ^ 0x41);
                    chars[15] = (char) (chars[19] ^ 0xb);
                    chars[1] = (char) (chars[11] ^ 3);
                    chars[7] = (char) (chars[27] ^ 0x1c);
                    chars[20] = (char) (chars[9] ^ 0xd);
                    chars[33] = (char) (chars[26] ^ 0x26);
                    chars[23] = (char) (chars[33] ^ 0x1d);
                    chars[29] = (char) (chars[27] ^ 0xb);
                    chars[36] = (char) (chars[17] ^ 0x45);
                    chars[22] = (char) (chars[15] ^ 0x24);
                    chars[14] = (char) (chars[17] ^ 0);
                    chars[24] = (char) (chars[19] ^ 6);
                    chars[34] = (char) (chars[35] ^ 8);
                    chars[30] = (char) (chars[0] ^ 2);
                    chars[12] = (char) (chars[9] ^ 4);
                    chars[8] = (char) (chars[35] ^ 3);
                    chars[18] = (char) (chars[9] ^ 0x27);
                    chars[3] = (char) (chars[23] ^ 0x16);
                    chars[2] = (char) (chars[24] ^ 0xe);
                    chars[31] = (char) (chars[30] ^ 0x1a);
                    chars[13] = (char) (chars[1] ^ 0x1c);
                    chars[21] = (char) (chars[31] ^ 0x11);
                    AppLog.info(tag, new String(chars).intern());
                    // Bundle.getParcelable returns null both for a null mapping and for a value
                    // that is not a Parcelable, and either case leads to the error branch below.
                    Parcelable parcelable = i.getExtras().getParcelable(key);
                    if (parcelable != null) {
                        // The extra is fetched a second time, this time typed as FileFromIntent
                        // through the generic getParcelableExtra. The value stored under this key
                        // has to be a FileFromIntent, because the implicit cast in this assignment
                        // throws ClassCastException for any other Parcelable type.
                        FileFromIntent file = i.getParcelableExtra(key);
                        // Each field is copied only when the stored holder's value is non-null, so
                        // a null there keeps what this object already had. Example: an Intent with
                        // data and a stored holder whose uri is null keeps the data uri. A
                        // non-null stored uri replaces the data uri, even when it is an empty
                        // string.
                        if (file.getUri() != null)
                            uri = file.getUri();
                        if (file.getFilePath() != null)
                            filePath = file.getFilePath();
                        if (file.getFileName() != null)
                            fileName = file.getFileName();
                        // The byte array reference is taken over from the stored holder as it is,
                        // so both objects point at the same array.
                        if (file.getFileBytes() != null)
                            fileBytes = file.getFileBytes();
                    } else {
                        // Reached when the holder key exists but yields no Parcelable. It
                        // assembles a separate 19-character tag, from two int constants whose
                        // upper 16 bits cancel in the XOR, and a 29-character message, then
                        // reports them through AppLog.error. All four fields keep their earlier
                        // values, including any data uri.
                        chars = new char[19];
                        chars[14] = (char) (0xffff99e9 ^ 0xffff99c9);
                        chars[2] = (char) (chars[14] ^ 0x4c);
                        chars[12] = (char) (chars[14] ^ 0x4e);
                        chars[13] = (char) (chars[12] ^ 0x1a);
                        chars[8] = (char) (chars[12] ^ 0x27);
                        chars[4] = (char) (chars[13] ^ 0x32);
                        chars[0] = (char) (chars[8] ^ 0xf);
                        chars[10] = (char) (chars[2] ^ 0x18);
                        chars[7] = (char) (chars[13] ^ 0x19);
                        chars[16] = (char) (chars[13] ^ 0x1a);
                        chars[11] = (char) (chars[2] ^ 9);
                        chars[1] = (char) (chars[8] ^ 0x20);
                        chars[17] = (char) (chars[7] ^ 4);
                        chars[15] = (char) (chars[12] ^ 7);
                        chars[18] = (char) (chars[14] ^ 0x54);
                        chars[5] = (char) (chars[10] ^ 6);
                        chars[6] = (char) (chars[15] ^ 6);
                        chars[3] = (char) (chars[4] ^ 0x23);
                        chars[9] = (char) (chars[4] ^ 0x28);
                        String errorTag = new String(chars).intern();
                        chars = new char[29];
                        chars[12] = (char) (0xffffb20d ^ 0xffffb263);
                        chars[27] = (char) (chars[12] ^ 2);
                        chars[6] = (char) (chars[12] ^ 1);
                        chars[20] = (char) (chars[6] ^ 0x1b);
                        chars[10] = (char) (chars[6] ^ 0x1b);
                        chars[15] = (char) (chars[20] ^ 0x1b);
                        chars[11] = (char) (chars[12] ^ 0xb);
                        chars[28] = (char) (chars[6] ^ 3);
                        chars[8] = (char) (chars[11] ^ 0x2c);
                        chars[23] = (char) (chars[8] ^ 0x74);
                        chars[0] = (char) (chars[6] ^ 9);
                        chars[25] = (char) (chars[12] ^ 0);
                        chars[16] = (char) (chars[10] ^ 0x16);
                        chars[18] = (char) (chars[8] ^ 0x2c);
                        chars[21] = (char) (chars[16] ^ 0x42);
                        chars[7] = (char) (chars[28] ^ 1);
                        chars[9] = (char) (chars[12] ^ 0);
                        chars[24] = (char) (chars[25] ^ 0x4e);
                        chars[4] = (char) (chars[7] ^ 0x2b);
                        chars[22] = (char) (chars[21] ^ 0x1d);
                        chars[13] = (char) (chars[10] ^ 0);
                        chars[5] = (char) (chars[12] ^ 0x1c);
                        chars[3] = (char) (chars[25] ^ 0xb);
                        chars[26] = (char) (chars[23] ^ 0x48);
                        chars[19] = (char) (chars[10] ^ 0x17);
                        chars[1] = (char) (chars[9] ^ 7);
                        chars[14] = (char) (chars[26] ^ 0x55);
                        chars[17] = (char) (chars[0] ^ 0xc);
                        chars[2] = (char) (chars[4] ^ 0x2a);
                        AppLog.error(errorTag, new String(chars).intern());
                    }
                } else {
                    // No whole holder is stored under the 20-character key, so a 25-character
                    // notice is logged under the tag and the four fields are looked up one key at
                    // a time. The notice is written before any lookup, so it appears even when
                    // none of the separate keys exists.
                    chars = new char[25];
                    chars[23] = (char) (0xfffff3e6 ^ 0xfffff388);
                    chars[1] = (char) (chars[23] ^ 1);
                    chars[20] = (char) (chars[1] ^ 0x16);
                    chars[4] = (char) (chars[1] ^ 0x4f);
                    chars[3] = (char) (chars[23] ^ 0xa);
                    chars[19] = (char) (chars[1] ^ 0xd);
                    chars[11] = (char) (chars[23] ^ 2);
                    chars[18] = (char) (chars[11] ^ 0x4c);
                    chars[12] = (char) (chars[11] ^ 9);
                    chars[15] = (char) (chars[3] ^ 0xb);
                    chars[21] = (char) (chars[18] ^ 0);
                    chars[17] = (char) (chars[20] ^ 0x1c);
                    chars[5] = (char) (chars[12] ^ 0x13);
                    chars[10] = (char) (chars[5] ^ 0x14);
                    chars[13] = (char) (chars[18] ^ 0x53);
                    chars[8] = (char) (chars[5] ^ 0x1f);
                    chars[2] = (char) (chars[17] ^ 4);
                    chars[16] = (char) (chars[19] ^ 0xc);
                    chars[14] = (char) (chars[4] ^ 0);
                    chars[24] = (char) (chars[11] ^ 9);
                    chars[22] = (char) (chars[1] ^ 0);
                    chars[6] = (char) (chars[14] ^ 0x41);
                    chars[9] = (char) (chars[24] ^ 4);
                    chars[7] = (char) (chars[11] ^ 0x1e);
                    chars[0] = (char) (chars[7] ^ 0x1e);
                    AppLog.info(tag, new String(chars).intern());
                    // Each of the four lookups takes the Bundle from the Intent again, rebuilds
                    // its key into the shared chars variable, and reads the value only after
                    // containsKey confirms the key.
                    extras = i.getExtras();
                    chars = new char[19];
                    chars[13] = (char) (0x4684 ^ 0x46c1);
                    chars[10] = (char) (chars[13] ^ 3);
                    chars[2] = (char) (chars[10] ^ 0x1f);
                    chars[14] = (char) (chars[13] ^ 0x1a);
                    chars[3] = (char) (chars[14] ^ 0);
                    chars[17] = (char) (chars[14] ^ 0x12);
                    chars[7] = (char) (chars[17] ^ 0x1f);
                    chars[4] = (char) (chars[13] ^ 0);
                    chars[18] = (char) (chars[14] ^ 0x1a);
                    chars[9] = (char) (chars[7] ^ 0xd);
                    chars[16] = (char) (chars[17] ^ 0xc);
                    chars[12] = (char) (chars[4] ^ 9);
                    chars[15] = (char) (chars[3] ^ 0x11);
                    chars[11] = (char) (chars[3] ^ 0x16);
                    chars[0] = (char) (chars[2] ^ 0x12);
                    chars[8] = (char) (chars[17] ^ 0xc);
                    chars[6] = (char) (chars[0] ^ 0x1f);
                    chars[5] = (char) (chars[16] ^ 0x19);
                    chars[1] = (char) (chars[3] ^ 0x1a);
                    key = new String(chars).intern();
                    if (extras.containsKey(key)) {
                        // Bundle.getString returns null for a null mapping or a non-String value,
                        // so a present key can still set filePath to null, and getFilePath then
                        // returns that null.
                        filePath = i.getExtras().getString(key);
                    }
                    extras = i.getExtras();
                    // Assembles the 26-character key for the raw file bytes, again from a chain
                    // that starts with the XOR of two int constants.
                    chars = new char[26];
                    chars[3] = (char) (0x73f ^ 0x760);
                    chars[1] = (char) (chars[3] ^ 0x1a);
                    chars[5] = (char) (chars[3] ^ 7);
                    chars[19] = (char) (chars[5] ^ 0xc);
                    chars[12] = (char) (chars[19] ^ 0x18);
                    chars[15] = (char) (chars[3] ^ 0x16);
                    chars[20] = (char) (chars[19] ^ 7);
                    chars[16] = (char) (chars[20] ^ 0x1d);
                    chars[18] = (char) (chars[5] ^ 0xd);
                    chars[14] = (char) (chars[15] ^ 0x16);
                    chars[13] = (char) (chars[18] ^ 0x10);
                    chars[4] = (char) (chars[5] ^ 0x1d);
                    chars[23] = (char) (chars[4] ^ 0);
                    chars[17] = (char) (chars[3] ^ 0xf);
                    chars[24] = (char) (chars[12] ^ 0xd);
                    chars[9] = (char) (chars[1] ^ 0x1a);
                    chars[6] = (char) (chars[3] ^ 0xb);
                    chars[2] = (char) (chars[13] ^ 0x1c);
                    chars[25] = (char) (chars[3] ^ 0x12);
                    chars[8] = (char) (chars[4] ^ 4);
                    chars[7] = (char) (chars[19] ^ 6);
                    chars[21] = (char) (chars[13] ^ 0x11);
                    chars[0] = (char) (chars[19] ^ 0x1f);
                    chars[11] = (char) (chars[7] ^ 0x1b);
                    chars[22] = (char) (chars[20] ^ 1);
                    chars[10] = (char) (chars[16] ^ 8);
                    key = new String(chars).intern();
                    if (extras.containsKey(key)) {
                        // getByteArray likewise returns null for a null or non-byte[] value, so
                        // fileBytes can become null here, unlike in the Parcel constructor.
                        // writeToParcel later writes such a null as an empty array.
                        fileBytes =  i.getExtras().getByteArray(key);
                    }
                    extras = i.getExtras();
                    // Assembles the 19-character key for the file name. Its value is read as a
                    // String, so the same null rule applies as for the path.
                    chars = new char[19];
                    chars[16] = (char) (0x27ff ^ 0x27be);
                    chars[12] = (char) (chars[16] ^ 0xd);
                    chars[4] = (char) (chars[12] ^ 9);
                    chars[1] = (char) (chars[12] ^ 9);
                    chars[3] = (char) (chars[1] ^ 0x1a);
                    chars[10] = (char) (chars[1] ^ 3);
                    chars[8] = (char) (chars[3] ^ 0x1e);
                    chars[18] = (char) (chars[8] ^ 9);
                    chars[15] = (char) (chars[12] ^ 0x1c);
                    chars[0] = (char) (chars[16] ^ 0xa);
                    chars[2] = (char) (chars[10] ^ 0x1f);
                    chars[13] = (char) (chars[0] ^ 0xe);
                    chars[6] = (char) (chars[2] ^ 0xd);
                    chars[17] = (char) (chars[10] ^ 0x12);
                    chars[14] = (char) (chars[12] ^ 0x13);
                    chars[11] = (char) (chars[1] ^ 0xc);
                    chars[7] = (char) (chars[1] ^ 0x17);
                    chars[5] = (char) (chars[6] ^ 0xc);
                    chars[9] = (char) (chars[7] ^ 0xd);
                    key = new String(chars).intern();
                    if (extras.containsKey(key)) {
                        fileName = i.getExtras().getString(key);
                    }
                    extras = i.getExtras();
                    // Assembles the 13-character key for the uri. This lookup comes last, so a
                    // present key overrides the data uri taken at the start. By the getString
                    // rule, it can also set uri to null.
                    chars = new char[13];
                    chars[3] = (char) (0xfffffc5f ^ 0xfffffc00);
                    chars[12] = (char) (chars[3] ^ 0x16);
                    chars[8] = (char) (chars[12] ^ 8);
                    chars[5] = (char) (chars[3] ^ 7);
                    chars[4] = (char) (chars[12] ^ 0xc);
                    chars[6] = (char) (chars[8] ^ 0x15);
                    chars[10] = (char) (chars[5] ^ 0xd);
                    chars[0] = (char) (chars[6] ^ 0x1f);
                    chars[7] = (char) (chars[5] ^ 0xa);
                    chars[1] = (char) (chars[8] ^ 4);
                    chars[9] = (char) (chars[8] ^ 0x1e);
                    chars[11] = (char) (chars[3] ^ 0xd);
                    chars[2] = (char) (chars[3] ^ 6);
                    key = new String(chars).intern();
                    if (extras.containsKey(key)) {
                        uri = i.getExtras().getString(key);
                    }
                }
            }
        } else {
            // A null Intent only produces this 69-character error line under the tag. The object
            // keeps its defaults, so its getters return empty strings and a zero-length array
            // rather than nulls.
            chars = new char[69];
            chars[33] = (char) (0x2a91 ^ 0x2aac);
            chars[39] = (char) (chars[33] ^ 0x1d);
            chars[29] = (char) (chars[33] ^ 0x53);
            chars[13] = (char) (chars[39] ^ 0x55);
            chars[38] = (char) (chars[39] ^ 0x4c);
            chars[57] = (char) (chars[39] ^ 0x41);
            chars[7] = (char) (chars[33] ^ 0x5e);
            chars[36] = (char) (chars[39] ^ 0x55);
            chars[67] = (char) (chars[33] ^ 0x51);
            chars[1] = (char) (chars[36] ^ 0x14);
            chars[20] = (char) (chars[1] ^ 4);
            chars[55] = (char) (chars[39] ^ 0x54);
            chars[35] = (char) (chars[7] ^ 0xd);
            chars[37] = (char) (chars[55] ^ 0x18);
            chars[17] = (char) (chars[38] ^ 3);
            chars[21] = (char) (chars[55] ^ 0x17);
            chars[12] = (char) (chars[33] ^ 0x4f);
            chars[16] = (char) (chars[57] ^ 0x41);
            chars[6] = (char) (chars[33] ^ 0x1d);
            chars[5] = (char) (chars[13] ^ 1);
            chars[10] = (char) (chars[12] ^ 1);
            chars[25] = (char) (chars[37] ^ 5);
            chars[42] = (char) (chars[67] ^ 0x4c);
            chars[68] = (char) (chars[1] ^ 0xd);
            chars[2] = (char) (chars[7] ^ 0xd);
            chars[65] = (char) (chars[7] ^ 0xd);
            chars[8] = (char) (chars[17] ^ 0);
            chars[58] = (char) (chars[38] ^ 0x1f);
            chars[4] = (char) (chars[21] ^ 0xc);
            chars[44] = (char) (chars[5] ^ 0x1a);
            chars[24] = (char) (chars[13] ^ 0x55);
            chars[62] = (char) (chars[29] ^ 0x53);
            chars[27] = (char) (chars[13] ^ 1);
            chars[51] = (char) (chars[2] ^ 0xb);
            chars[59] = (char) (chars[44] ^ 0x46);
            chars[34] = (char) (chars[38] ^ 0x4c);
            chars[9] = (char) (chars[4] ^ 1);
            chars[63] = (char) (chars[9] ^ 0x53);
            chars[64] = (char) (chars[33] ^ 0x1d);
            chars[45] = (char) (chars[36] ^ 1);
            chars[40] = (char) (chars[20] ^ 0x19);
            chars[28] = (char) (chars[21] ^ 6);
            chars[31] = (char) (chars[13] ^ 0x55);
            chars[32] = (char) (chars[45] ^ 0x49);
            chars[46] = (char) (chars[68] ^ 9);
            chars[47] = (char) (chars[2] ^ 0);
            chars[23] = (char) (chars[33] ^ 6);
            chars[61] = (char) (chars[39] ^ 0);
            chars[66] = (char) (chars[9] ^ 0x1b);
            chars[15] = (char) (chars[27] ^ 0);
            chars[0] = (char) (chars[29] ^ 0xd);
            chars[48] = (char) (chars[38] ^ 0x18);
            chars[22] = (char) (chars[42] ^ 0x54);
            chars[60] = (char) (chars[66] ^ 0x5c);
            chars[14] = (char) (chars[37] ^ 0xf);
            chars[50] = (char) (chars[51] ^ 2);
            chars[56] = (char) (chars[44] ^ 0x1c);
            chars[54] = (char) (chars[6] ^ 0x58);
            chars[30] = (char) (chars[39] ^ 0x54);
            chars[11] = (char) (chars[32] ^ 0x49);
            chars[3] = (char) (chars[15] ^ 0x1a);
            chars[18] = (char) (chars[60] ^ 0x4b);
            chars[41] = (char) (chars[61] ^ 0x5c);
            chars[43] = (char) (chars[16] ^ 0x49);
            chars[49] = (char) (chars[12] ^ 0x5c);
            chars[19] = (char) (chars[37] ^ 6);
            chars[53] = (char) (chars[27] ^ 0x31);
            chars[52] = (char) (chars[20] ^ 0x11);
            chars[26] = (char) (chars[13] ^ 0x1b);
            AppLog.error(tag, new String(chars).intern());
        }
    }

    /**
     * Strips file entries from an Intent in place. It clears the Intent data, then removes the
     * stored holder and four separate extras, each only when present. A null Intent is left
     * untouched. An Intent without extras loses only its data.
     */
    public static void removeFileExtras(Context context, Intent i) {
        if (i != null) {
            // setData(null) drops the data uri, which the constructor would otherwise copy into
            // uri.
            if (i.getData() != null) {
                i.setData(null);
            }
            if (i.getExtras() != null) {
                Bundle extras = i.getExtras();
                // Assembles the 20-character key for a stored holder. removeExtra runs only when
                // getParcelable finds a non-null Parcelable under it, so a key mapped to null, or
                // to a value that is not a Parcelable, stays in the Intent.
                char[] chars = new char[20];
                chars[13] = (char) (0x4200 ^ 0x425f);
                chars[15] = (char) (chars[13] ^ 0x11);
                chars[5] = (char) (chars[15] ^ 7);
                chars[12] = (char) (chars[13] ^ 0x12);
                chars[11] = (char) (chars[15] ^ 1);
                chars[2] = (char) (chars[11] ^ 0x16);
                chars[14] = (char) (chars[11] ^ 6);
                chars[17] = (char) (chars[12] ^ 8);
                chars[18] = (char) (chars[5] ^ 7);
                chars[9] = (char) (chars[2] ^ 0x1f);
                chars[19] = (char) (chars[12] ^ 0x19);
                chars[10] = (char) (chars[15] ^ 0x1c);
                chars[8] = (char) (chars[15] ^ 0x11);
                chars[4] = (char) (chars[18] ^ 8);
                chars[6] = (char) (chars[4] ^ 0xa);
                chars[16] = (char) (chars[8] ^ 0xb);
                chars[7] = (char) (chars[4] ^ 3);
                chars[0] = (char) (chars[5] ^ 2);
                chars[3] = (char) (chars[7] ^ 0x1a);
                chars[1] = (char) (chars[8] ^ 0x1a);
                String key = new String(chars).intern();
                if (extras.getParcelable(key) != null) {
                    i.removeExtra(key);
                }
                // The remaining keys use plain containsKey, so these entries are removed whatever
                // their value, null included. Each test takes the extras from the Intent again,
                // after the previous removal.
                extras = i.getExtras();
                // Assembles a 19-character key, filled by XOR from chars[16], whose first value
                // comes from two int constants with cancelling upper bits.
                chars = new char[19];
                chars[16] = (char) (0xffff9bea ^ 0xffff9bab);
                chars[18] = (char) (chars[16] ^ 4);
                chars[1] = (char) (chars[18] ^ 0);
                chars[15] = (char) (chars[16] ^ 0xf);
                chars[13] = (char) (chars[18] ^ 0);
                chars[12] = (char) (chars[13] ^ 9);
                chars[3] = (char) (chars[1] ^ 0x1a);
                chars[5] = (char) (chars[1] ^ 0x1d);
                chars[0] = (char) (chars[18] ^ 0xe);
                chars[6] = (char) (chars[15] ^ 0x1a);
                chars[2] = (char) (chars[12] ^ 0x15);
                chars[7] = (char) (chars[5] ^ 0xa);
                chars[14] = (char) (chars[7] ^ 0xd);
                chars[17] = (char) (chars[5] ^ 0x15);
                chars[9] = (char) (chars[14] ^ 0);
                chars[4] = (char) (chars[5] ^ 0x1d);
                chars[11] = (char) (chars[9] ^ 0x16);
                chars[8] = (char) (chars[11] ^ 8);
                chars[10] = (char) (chars[1] ^ 3);
                key = new String(chars).intern();
                if (extras.containsKey(key)) {
                    i.removeExtra(key);
                }
                extras = i.getExtras();
                // Assembles a 26-character key, tested and removed the same way.
                chars = new char[26];
                chars[22] = (char) (0xffffcd8a ^ 0xffffcdd8);
                chars[2] = (char) (chars[22] ^ 0xb);
                chars[9] = (char) (chars[2] ^ 6);
                chars[18] = (char) (chars[9] ^ 0xa);
                chars[23] = (char) (chars[22] ^ 0x17);
                chars[10] = (char) (chars[9] ^ 0x19);
                chars[21] = (char) (chars[18] ^ 1);
                chars[14] = (char) (chars[10] ^ 0x19);
                chars[6] = (char) (chars[23] ^ 0x11);
                chars[13] = (char) (chars[10] ^ 3);
                chars[3] = (char) (chars[9] ^ 0);
                chars[7] = (char) (chars[3] ^ 0xd);
                chars[1] = (char) (chars[13] ^ 0);
                chars[16] = (char) (chars[7] ^ 0x1c);
                chars[0] = (char) (chars[1] ^ 0xe);
                chars[17] = (char) (chars[22] ^ 2);
                chars[8] = (char) (chars[7] ^ 0x13);
                chars[4] = (char) (chars[21] ^ 0x11);
                chars[15] = (char) (chars[14] ^ 0x16);
                chars[19] = (char) (chars[14] ^ 0xb);
                chars[24] = (char) (chars[3] ^ 0x1e);
                chars[25] = (char) (chars[15] ^ 4);
                chars[11] = (char) (chars[16] ^ 7);
                chars[20] = (char) (chars[15] ^ 0x1a);
                chars[12] = (char) (chars[23] ^ 9);
                chars[5] = (char) (chars[25] ^ 0x15);
                key = new String(chars).intern();
                if (extras.containsKey(key)) {
                    i.removeExtra(key);
                }
                extras = i.getExtras();
                // Assembles another 19-character key, tested and removed the same way.
                chars = new char[19];
                chars[14] = (char) (0x5d85 ^ 0x5dda);
                chars[15] = (char) (chars[14] ^ 0xf);
                chars[9] = (char) (chars[15] ^ 0xf);
                chars[18] = (char) (chars[15] ^ 0x18);
                chars[5] = (char) (chars[9] ^ 7);
                chars[11] = (char) (chars[18] ^ 1);
                chars[8] = (char) (chars[15] ^ 0x11);
                chars[16] = (char) (chars[8] ^ 0);
                chars[17] = (char) (chars[11] ^ 0x1d);
                chars[6] = (char) (chars[15] ^ 4);
                chars[0] = (char) (chars[8] ^ 0xa);
                chars[4] = (char) (chars[17] ^ 0x11);
                chars[2] = (char) (chars[4] ^ 0x1c);
                chars[1] = (char) (chars[9] ^ 0x1a);
                chars[12] = (char) (chars[6] ^ 0x18);
                chars[10] = (char) (chars[1] ^ 3);
                chars[7] = (char) (chars[17] ^ 6);
                chars[3] = (char) (chars[8] ^ 0x1e);
                chars[13] = (char) (chars[18] ^ 0xd);
                key = new String(chars).intern();
                if (extras.containsKey(key)) {
                    i.removeExtra(key);
                }
                extras = i.getExtras();
                // Assembles the 13-character key, the last entry checked for removal.
                chars = new char[13];
                chars[11] = (char) (0xffff82da ^ 0xffff8288);
                chars[5] = (char) (chars[11] ^ 0xa);
                chars[9] = (char) (chars[5] ^ 7);
                chars[1] = (char) (chars[9] ^ 0x1a);
                chars[8] = (char) (chars[9] ^ 0x1e);
                chars[2] = (char) (chars[8] ^ 0x18);
                chars[12] = (char) (chars[9] ^ 0x16);
                chars[6] = (char) (chars[9] ^ 0xb);
                chars[10] = (char) (chars[2] ^ 0xc);
                chars[4] = (char) (chars[8] ^ 4);
                chars[7] = (char) (chars[4] ^ 0x17);
                chars[0] = (char) (chars[6] ^ 0x1f);
                chars[3] = (char) (chars[4] ^ 0x1a);
                key = new String(chars).intern();
                if (extras.containsKey(key)) {
                    i.removeExtra(key);
                }
            }
        }
    }

    /**
     * Overwrites a stored string with an empty one under a 15-character preference key, without
     * removing the entry. A later getString on that key returns the empty string, not the caller's
     * default. A null context makes the call do nothing.
     */
    public static void clearSavedFile(Context context) {
        if (context != null) {
            SharedPreferences.Editor edit = PreferenceHelper.getAppPreferences(context).edit();
            char[] chars = new char[15];
            // Each slot is the XOR of an earlier slot with a small constant, starting from
            // chars[13], so the assignments must keep this order.
            chars[13] = (char) (0x636 ^ 0x677);
            chars[6] = (char) (chars[13] ^ 0x18);
            chars[11] = (char) (chars[6] ^ 0xb);
            chars[14] = (char) (chars[11] ^ 0xb);
            chars[10] = (char) (chars[13] ^ 0);
            chars[5] = (char) (chars[11] ^ 0x10);
            chars[4] = (char) (chars[14] ^ 6);
            chars[3] = (char) (chars[5] ^ 7);
            chars[12] = (char) (chars[10] ^ 0x13);
            chars[8] = (char) (chars[6] ^ 0x1c);
            chars[9] = (char) (chars[8] ^ 0x1a);
            chars[2] = (char) (chars[13] ^ 0xd);
            chars[1] = (char) (chars[14] ^ 0x10);
            chars[0] = (char) (chars[10] ^ 7);
            chars[7] = (char) (chars[9] ^ 0xb);
            edit.putString(new String(chars).intern(), "".intern());
            // commit writes the change synchronously on the calling thread and returns a success
            // flag, which is not checked here.
            edit.commit();
        }
    }

    /**
     * Reads a string from the app preferences under a 15-character key. It returns an empty string
     * when nothing was stored, and null only when context is null, so callers have to handle both
     * an empty and a null result.
     */
    public static String getSavedFile(Context context) {
        if (context != null) {
            SharedPreferences sp = PreferenceHelper.getAppPreferences(context);
            char[] chars = new char[15];
            // The key follows the same XOR chain pattern, seeded at chars[13] from two int
            // constants.
            chars[13] = (char) (0x2516 ^ 0x2557);
            chars[8] = (char) (chars[13] ^ 4);
            chars[4] = (char) (chars[13] ^ 0x1e);
            chars[5] = (char) (chars[13] ^ 3);
            chars[14] = (char) (chars[13] ^ 0x18);
            chars[1] = (char) (chars[13] ^ 8);
            chars[9] = (char) (chars[1] ^ 0x16);
            chars[12] = (char) (chars[5] ^ 0x10);
            chars[6] = (char) (chars[5] ^ 0x1b);
            chars[11] = (char) (chars[5] ^ 0x10);
            chars[3] = (char) (chars[5] ^ 7);
            chars[7] = (char) (chars[12] ^ 6);
            chars[10] = (char) (chars[13] ^ 0);
            chars[0] = (char) (chars[3] ^ 3);
            chars[2] = (char) (chars[7] ^ 0x18);
            // The empty default covers a key that was never written, so this branch never returns
            // null for a missing entry.
            return sp.getString(new String(chars).intern(), "".intern());
        } else {
            // A null context gives null instead of the empty string, which lets a caller tell the
            // two cases apart.
            return null;
        }
    }

    /**
     * Writes a framed report of a holder to AppLog under an 11-character tag. An info line carries
     * a 2-character prefix, the caller's tag and a run of 47 characters. Next comes one error line
     * per non-null field, then a closing info line of 49 characters. The byte array is reported by
     * its length only. A null holder gives a single error line between the two frame lines.
     */
    public static void logFileInfo(String tag, FileFromIntent f) {
        char[] chars = new char[2];
        // Both prefix characters are equal, since chars[1] is chars[0] XOR 0, and XOR with 0
        // leaves a value unchanged.
        chars[0] = (char) (0x744c ^ 0x7461);
        chars[1] = (char) (chars[0] ^ 0);
        String prefix = new String(chars).intern();
        // Every slot of this 47-character run is an XOR with 0 of a slot already filled from
        // chars[31], so all 47 characters are equal. The order only has to set each source slot
        // before it is read.
        chars = new char[47];
        chars[31] = (char) (0x2bdb ^ 0x2bf6);
        chars[43] = (char) (chars[31] ^ 0);
        chars[9] = (char) (chars[43] ^ 0);
        chars[3] = (char) (chars[43] ^ 0);
        chars[10] = (char) (chars[3] ^ 0);
        chars[1] = (char) (chars[3] ^ 0);
        chars[38] = (char) (chars[1] ^ 0);
        chars[39] = (char) (chars[31] ^ 0);
        chars[0] = (char) (chars[31] ^ 0);
        chars[11] = (char) (chars[39] ^ 0);
        chars[5] = (char) (chars[31] ^ 0);
        chars[2] = (char) (chars[5] ^ 0);
        chars[23] = (char) (chars[2] ^ 0);
        chars[12] = (char) (chars[0] ^ 0);
        chars[22] = (char) (chars[43] ^ 0);
        chars[37] = (char) (chars[11] ^ 0);
        chars[40] = (char) (chars[39] ^ 0);
        chars[45] = (char) (chars[9] ^ 0);
        chars[42] = (char) (chars[9] ^ 0);
        chars[30] = (char) (chars[43] ^ 0);
        chars[17] = (char) (chars[11] ^ 0);
        chars[24] = (char) (chars[30] ^ 0);
        chars[8] = (char) (chars[42] ^ 0);
        chars[46] = (char) (chars[8] ^ 0);
        chars[20] = (char) (chars[38] ^ 0);
        chars[33] = (char) (chars[38] ^ 0);
        chars[41] = (char) (chars[11] ^ 0);
        chars[16] = (char) (chars[45] ^ 0);
        chars[7] = (char) (chars[20] ^ 0);
        chars[13] = (char) (chars[46] ^ 0);
        chars[25] = (char) (chars[12] ^ 0);
        chars[36] = (char) (chars[20] ^ 0);
        chars[6] = (char) (chars[17] ^ 0);
        chars[21] = (char) (chars[6] ^ 0);
        chars[29] = (char) (chars[43] ^ 0);
        chars[35] = (char) (chars[40] ^ 0);
        chars[19] = (char) (chars[41] ^ 0);
        chars[44] = (char) (chars[3] ^ 0);
        chars[32] = (char) (chars[45] ^ 0);
        chars[27] = (char) (chars[44] ^ 0);
        chars[28] = (char) (chars[40] ^ 0);
        chars[18] = (char) (chars[44] ^ 0);
        chars[34] = (char) (chars[10] ^ 0);
        chars[4] = (char) (chars[5] ^ 0);
        chars[15] = (char) (chars[0] ^ 0);
        chars[14] = (char) (chars[35] ^ 0);
        chars[26] = (char) (chars[27] ^ 0);
        // A null tag is joined as the text null, because string concatenation converts a null
        // reference that way.
        String message = prefix + tag + new String(chars).intern();
        // Assembles the 11-character tag that every line of this report uses.
        chars = new char[11];
        chars[9] = (char) (0xffff92fc ^ 0xffff9295);
        chars[1] = (char) (chars[9] ^ 0x1b);
        chars[2] = (char) (chars[1] ^ 0x1b);
        chars[10] = (char) (chars[9] ^ 5);
        chars[7] = (char) (chars[1] ^ 6);
        chars[5] = (char) (chars[2] ^ 0x2d);
        chars[0] = (char) (chars[5] ^ 0x34);
        chars[4] = (char) (chars[9] ^ 0x1d);
        chars[6] = (char) (chars[2] ^ 0xc);
        chars[8] = (char) (chars[5] ^ 0x25);
        chars[3] = (char) (chars[7] ^ 0x1a);
        String logTag = new String(chars).intern();
        // The opening line uses AppLog.info, and the field lines below use AppLog.error.
        AppLog.info(logTag, message);
        // The four fields are checked separately, so a holder with some null fields still reports
        // the others. Such holders come from setters, from a parcel holding null strings, or from
        // extras lookups that returned null.
        if (f != null) {
            if (f.getUri() != null) {
                chars = new char[36];
                // The two constants share their upper 16 bits, so those cancel in the XOR, and the
                // char cast keeps the low 16 bits that seed this 36-character label.
                chars[5] = (char) (0xffff9837 ^ 0xffff9845);
                chars[34] = (char) (chars[5] ^ 0x4f);
                chars[17] = (char) (chars[34] ^ 0x49);
                chars[6] = (char) (chars[5] ^ 0x1d);
                chars[21] = (char) (chars[5] ^ 0x17);
                chars[2] = (char) (chars[5] ^ 0x1e);
                chars[30] = (char) (chars[21] ^ 2);
                chars[29] = (char) (chars[2] ^ 2);
                chars[18] = (char) (chars[34] ^ 0x7b);
                chars[10] = (char) (chars[17] ^ 0);
                chars[32] = (char) (chars[30] ^ 0x4e);
                chars[22] = (char) (chars[10] ^ 0x21);
                chars[26] = (char) (chars[32] ^ 0x5d);
                chars[12] = (char) (chars[10] ^ 0x1a);
                chars[13] = (char) (chars[6] ^ 0x1b);
                chars[4] = (char) (chars[22] ^ 0x13);
                chars[7] = (char) (chars[21] ^ 8);
                chars[35] = (char) (chars[6] ^ 0x4f);
                chars[28] = (char) (chars[18] ^ 0x2f);
                chars[0] = (char) (chars[28] ^ 0xf);
                chars[8] = (char) (chars[35] ^ 0x69);
                chars[3] = (char) (chars[5] ^ 0x17);
                chars[1] = (char) (chars[7] ^ 4);
                chars[15] = (char) (chars[30] ^ 0);
                chars[31] = (char) (chars[32] ^ 1);
                chars[14] = (char) (chars[31] ^ 6);
                chars[16] = (char) (chars[28] ^ 0xc);
                chars[19] = (char) (chars[12] ^ 7);
                chars[9] = (char) (chars[7] ^ 3);
                chars[11] = (char) (chars[6] ^ 0xa);
                chars[24] = (char) (chars[31] ^ 0x41);
                chars[27] = (char) (chars[7] ^ 0x1f);
                chars[23] = (char) (chars[0] ^ 0x14);
                chars[33] = (char) (chars[18] ^ 0x66);
                chars[25] = (char) (chars[35] ^ 0x73);
                chars[20] = (char) (chars[28] ^ 5);
                AppLog.error(logTag, new String(chars).intern() + f.getUri());
            }
            if (f.getFilePath() != null) {
                chars = new char[31];
                chars[14] = (char) (0xffff8992 ^ 0xffff89bc);
                chars[4] = (char) (chars[14] ^ 0x68);
                chars[3] = (char) (chars[14] ^ 0x4b);
                chars[22] = (char) (chars[14] ^ 0x60);
                chars[28] = (char) (chars[22] ^ 0x6e);
                chars[18] = (char) (chars[4] ^ 0);
                chars[21] = (char) (chars[4] ^ 0x23);
                chars[10] = (char) (chars[28] ^ 0x54);
                chars[24] = (char) (chars[28] ^ 0x4d);
                chars[27] = (char) (chars[14] ^ 7);
                chars[2] = (char) (chars[28] ^ 0x4c);
                chars[19] = (char) (chars[14] ^ 0x47);
                chars[17] = (char) (chars[14] ^ 0x5a);
                chars[20] = (char) (chars[3] ^ 9);
                chars[29] = (char) (chars[2] ^ 0x51);
                chars[5] = (char) (chars[21] ^ 0x17);
                chars[26] = (char) (chars[18] ^ 0x6e);
                chars[7] = (char) (chars[22] ^ 0x23);
                chars[6] = (char) (chars[24] ^ 2);
                chars[16] = (char) (chars[18] ^ 0x23);
                chars[30] = (char) (chars[4] ^ 0x66);
                chars[15] = (char) (chars[16] ^ 2);
                chars[11] = (char) (chars[26] ^ 0x4d);
                chars[13] = (char) (chars[11] ^ 0x11);
                chars[12] = (char) (chars[27] ^ 0x47);
                chars[8] = (char) (chars[5] ^ 0x3b);
                chars[0] = (char) (chars[16] ^ 3);
                chars[25] = (char) (chars[17] ^ 0x11);
                chars[23] = (char) (chars[22] ^ 0x2f);
                chars[9] = (char) (chars[8] ^ 0x27);
                chars[1] = (char) (chars[13] ^ 0x1d);
                AppLog.error(logTag, new String(chars).intern() + f.getFilePath());
            }
            if (f.getFileName() != null) {
                chars = new char[31];
                chars[4] = (char) (0x6e01 ^ 0x6e47);
                chars[10] = (char) (chars[4] ^ 0x32);
                chars[30] = (char) (chars[10] ^ 0x54);
                chars[2] = (char) (chars[4] ^ 0x2a);
                chars[21] = (char) (chars[4] ^ 0x23);
                chars[27] = (char) (chars[2] ^ 0x45);
                chars[24] = (char) (chars[21] ^ 0x11);
                chars[22] = (char) (chars[10] ^ 0x24);
                chars[18] = (char) (chars[24] ^ 0x32);
                chars[5] = (char) (chars[4] ^ 0x34);
                chars[17] = (char) (chars[10] ^ 0);
                chars[20] = (char) (chars[17] ^ 0x18);
                chars[6] = (char) (chars[10] ^ 0x1b);
                chars[11] = (char) (chars[2] ^ 9);
                chars[15] = (char) (chars[6] ^ 8);
                chars[29] = (char) (chars[18] ^ 0x7b);
                chars[19] = (char) (chars[11] ^ 0xc);
                chars[9] = (char) (chars[18] ^ 0x28);
                chars[1] = (char) (chars[19] ^ 0);
                chars[26] = (char) (chars[17] ^ 0x5c);
                chars[8] = (char) (chars[11] ^ 0x2c);
                chars[12] = (char) (chars[21] ^ 0xb);
                chars[3] = (char) (chars[17] ^ 0x11);
                chars[16] = (char) (chars[26] ^ 0x4d);
                chars[23] = (char) (chars[20] ^ 0xd);
                chars[28] = (char) (chars[11] ^ 0x45);
                chars[13] = (char) (chars[23] ^ 0x15);
                chars[14] = (char) (chars[24] ^ 0x5a);
                chars[25] = (char) (chars[29] ^ 0x55);
                chars[0] = (char) (chars[22] ^ 0x36);
                chars[7] = (char) (chars[25] ^ 5);
                AppLog.error(logTag, new String(chars).intern() + f.getFileName());
            }
            // Only the array length is appended. A 5-byte array shows as the label followed by 5,
            // and the zero-length default shows as 0.
            if (f.getFileBytes() != null) {
                chars = new char[43];
                chars[26] = (char) (0x455c ^ 0x451d);
                chars[6] = (char) (chars[26] ^ 0x2e);
                chars[2] = (char) (chars[6] ^ 3);
                chars[32] = (char) (chars[6] ^ 0x46);
                chars[36] = (char) (chars[6] ^ 1);
                chars[40] = (char) (chars[2] ^ 0x4c);
                chars[21] = (char) (chars[6] ^ 0xa);
                chars[7] = (char) (chars[40] ^ 0x4d);
                chars[17] = (char) (chars[2] ^ 0x18);
                chars[33] = (char) (chars[7] ^ 0x43);
                chars[1] = (char) (chars[40] ^ 0x49);
                chars[12] = (char) (chars[2] ^ 2);
                chars[19] = (char) (chars[33] ^ 0x47);
                chars[23] = (char) (chars[26] ^ 0x38);
                chars[22] = (char) (chars[21] ^ 0x27);
                chars[16] = (char) (chars[21] ^ 0);
                chars[28] = (char) (chars[33] ^ 0x5c);
                chars[27] = (char) (chars[32] ^ 0x5b);
                chars[30] = (char) (chars[22] ^ 0x3b);
                chars[11] = (char) (chars[23] ^ 0x1c);
                chars[31] = (char) (chars[22] ^ 0x6a);
                chars[38] = (char) (chars[6] ^ 0x1b);
                chars[14] = (char) (chars[32] ^ 7);
                chars[15] = (char) (chars[23] ^ 0x1e);
                chars[4] = (char) (chars[31] ^ 0x6e);
                chars[29] = (char) (chars[23] ^ 0x18);
                chars[10] = (char) (chars[26] ^ 0x35);
                chars[13] = (char) (chars[4] ^ 0x32);
                chars[0] = (char) (chars[28] ^ 0x14);
                chars[39] = (char) (chars[36] ^ 6);
                chars[18] = (char) (chars[2] ^ 0x2a);
                chars[37] = (char) (chars[32] ^ 0x4e);
                chars[41] = (char) (chars[2] ^ 0x51);
                chars[42] = (char) (chars[27] ^ 0x52);
                chars[25] = (char) (chars[14] ^ 0x4b);
                chars[20] = (char) (chars[14] ^ 0x42);
                chars[3] = (char) (chars[20] ^ 9);
                chars[8] = (char) (chars[19] ^ 0x20);
                chars[24] = (char) (chars[28] ^ 6);
                chars[5] = (char) (chars[29] ^ 0x13);
                chars[35] = (char) (chars[27] ^ 0x17);
                chars[9] = (char) (chars[28] ^ 0x1c);
                chars[34] = (char) (chars[41] ^ 0x51);
                AppLog.error(logTag, new String(chars).intern() + f.getFileBytes().length);
            }
        } else {
            // With a null holder, this 21-character error line takes the place of the four field
            // lines.
            chars = new char[21];
            chars[17] = (char) (0x1600 ^ 0x166e);
            chars[11] = (char) (chars[17] ^ 0xb);
            chars[10] = (char) (chars[17] ^ 0x1a);
            chars[0] = (char) (chars[17] ^ 8);
            chars[15] = (char) (chars[11] ^ 0x58);
            chars[19] = (char) (chars[10] ^ 0x18);
            chars[4] = (char) (chars[10] ^ 0x32);
            chars[13] = (char) (chars[4] ^ 0x32);
            chars[2] = (char) (chars[19] ^ 0);
            chars[7] = (char) (chars[15] ^ 0x50);
            chars[16] = (char) (chars[0] ^ 0x46);
            chars[18] = (char) (chars[19] ^ 0x19);
            chars[3] = (char) (chars[18] ^ 0x10);
            chars[6] = (char) (chars[13] ^ 0x1b);
            chars[1] = (char) (chars[10] ^ 0x1d);
            chars[14] = (char) (chars[16] ^ 0);
            chars[9] = (char) (chars[16] ^ 0x4e);
            chars[20] = (char) (chars[3] ^ 9);
            chars[12] = (char) (chars[9] ^ 0);
            chars[5] = (char) (chars[14] ^ 0x52);
            chars[8] = (char) (chars[5] ^ 0x3b);
            AppLog.error(logTag, new String(chars).intern());
        }
        // The closing line is built like the opening run: every slot copies chars[2] through XOR
        // with 0, giving 49 equal characters. It is written at info level whatever happened above.
        chars = new char[49];
        chars[2] = (char) (0x6338 ^ 0x6315);
        chars[11] = (char) (chars[2] ^ 0);
        chars[37] = (char) (chars[11] ^ 0);
        chars[28] = (char) (chars[2] ^ 0);
        chars[27] = (char) (chars[2] ^ 0);
        chars[17] = (char) (chars[28] ^ 0);
        chars[13] = (char) (chars[37] ^ 0);
        chars[14] = (char) (chars[2] ^ 0);
        chars[25] = (char) (chars[17] ^ 0);
        chars[20] = (char) (chars[27] ^ 0);
        chars[6] = (char) (chars[2] ^ 0);
        chars[18] = (char) (chars[28] ^ 0);
        chars[3] = (char) (chars[2] ^ 0);
        chars[24] = (char) (chars[17] ^ 0);
        chars[43] = (char) (chars[14] ^ 0);
        chars[4] = (char) (chars[43] ^ 0);
        chars[22] = (char) (chars[4] ^ 0);
        chars[42] = (char) (chars[18] ^ 0);
        chars[31] = (char) (chars[27] ^ 0);
        chars[39] = (char) (chars[25] ^ 0);
        chars[46] = (char) (chars[11] ^ 0);
        chars[48] = (char) (chars[43] ^ 0);
        chars[12] = (char) (chars[3] ^ 0);
        chars[40] = (char) (chars[42] ^ 0);
        chars[34] = (char) (chars[31] ^ 0);
        chars[10] = (char) (chars[34] ^ 0);
        chars[30] = (char) (chars[24] ^ 0);
        chars[41] = (char) (chars[6] ^ 0);
        chars[44] = (char) (chars[3] ^ 0);
        chars[36] = (char) (chars[37] ^ 0);
        chars[15] = (char) (chars[20] ^ 0);
        chars[33] = (char) (chars[39] ^ 0);
        chars[32] = (char) (chars[18] ^ 0);
        chars[19] = (char) (chars[30] ^ 0);
        chars[16] = (char) (chars[17] ^ 0);
        chars[0] = (char) (chars[28] ^ 0);
        chars[29] = (char) (chars[36] ^ 0);
        chars[38] = (char) (chars[43] ^ 0);
        chars[8] = (char) (chars[24] ^ 0);
        chars[35] = (char) (chars[36] ^ 0);
        chars[7] = (char) (chars[0] ^ 0);
        chars[21] = (char) (chars[43] ^ 0);
        chars[9] = (char) (chars[44] ^ 0);
        chars[47] = (char) (chars[20] ^ 0);
        chars[1] = (char) (chars[0] ^ 0);
        chars[26] = (char) (chars[22] ^ 0);
        chars[5] = (char) (chars[16] ^ 0);
        chars[23] = (char) (chars[48] ^ 0);
        chars[45] = (char) (chars[39] ^ 0);
        AppLog.info(logTag, new String(chars).intern());
    }

    /**
     * Reports the file entries an Intent carries, under a 21-character tag, in the same framed
     * form as logFileInfo. An opening line carries the caller's tag, followed by the data text,
     * then either the stored holder's fields or the separate extras, then a closing line. Unlike
     * removeFileExtras, it only reads the Intent. A missing Intent or missing extras each produce
     * their own error line.
     */
    public static void logIntentInfo(String tag, Intent i) {
        char[] chars = new char[3];
        // chars[1] and chars[2] are both chars[0] XOR 0xe, so the last two characters of this
        // 3-character prefix are equal.
        chars[0] = (char) (0xffff8f27 ^ 0xffff8f04);
        chars[2] = (char) (chars[0] ^ 0xe);
        chars[1] = (char) (chars[0] ^ 0xe);
        String prefix = new String(chars).intern();
        // 47 of these 48 characters copy chars[33] through XOR with 0. Only chars[47], which is
        // chars[30] XOR 0xe, differs from the rest.
        chars = new char[48];
        chars[33] = (char) (0x5a63 ^ 0x5a4e);
        chars[2] = (char) (chars[33] ^ 0);
        chars[8] = (char) (chars[2] ^ 0);
        chars[21] = (char) (chars[8] ^ 0);
        chars[31] = (char) (chars[8] ^ 0);
        chars[6] = (char) (chars[2] ^ 0);
        chars[24] = (char) (chars[6] ^ 0);
        chars[13] = (char) (chars[6] ^ 0);
        chars[29] = (char) (chars[21] ^ 0);
        chars[7] = (char) (chars[6] ^ 0);
        chars[25] = (char) (chars[7] ^ 0);
        chars[19] = (char) (chars[25] ^ 0);
        chars[38] = (char) (chars[29] ^ 0);
        chars[44] = (char) (chars[25] ^ 0);
        chars[26] = (char) (chars[25] ^ 0);
        chars[30] = (char) (chars[24] ^ 0);
        chars[43] = (char) (chars[38] ^ 0);
        chars[36] = (char) (chars[19] ^ 0);
        chars[46] = (char) (chars[13] ^ 0);
        chars[5] = (char) (chars[24] ^ 0);
        chars[41] = (char) (chars[33] ^ 0);
        chars[32] = (char) (chars[6] ^ 0);
        chars[39] = (char) (chars[7] ^ 0);
        chars[22] = (char) (chars[41] ^ 0);
        chars[27] = (char) (chars[5] ^ 0);
        chars[35] = (char) (chars[27] ^ 0);
        chars[47] = (char) (chars[30] ^ 0xe);
        chars[45] = (char) (chars[27] ^ 0);
        chars[34] = (char) (chars[44] ^ 0);
        chars[16] = (char) (chars[41] ^ 0);
        chars[40] = (char) (chars[46] ^ 0);
        chars[23] = (char) (chars[43] ^ 0);
        chars[20] = (char) (chars[26] ^ 0);
        chars[12] = (char) (chars[36] ^ 0);
        chars[4] = (char) (chars[25] ^ 0);
        chars[0] = (char) (chars[33] ^ 0);
        chars[15] = (char) (chars[45] ^ 0);
        chars[3] = (char) (chars[40] ^ 0);
        chars[28] = (char) (chars[29] ^ 0);
        chars[11] = (char) (chars[34] ^ 0);
        chars[10] = (char) (chars[41] ^ 0);
        chars[14] = (char) (chars[21] ^ 0);
        chars[1] = (char) (chars[16] ^ 0);
        chars[42] = (char) (chars[36] ^ 0);
        chars[18] = (char) (chars[2] ^ 0);
        chars[9] = (char) (chars[6] ^ 0);
        chars[17] = (char) (chars[25] ^ 0);
        chars[37] = (char) (chars[7] ^ 0);
        String message = prefix + tag + new String(chars).intern();
        chars = new char[21];
        // The two constants share their upper 16 bits, which cancel in the XOR. The char cast
        // keeps the low 16 bits, and the rest of the 21-character tag follows by XOR from earlier
        // slots.
        chars[15] = (char) (0xffffff08 ^ 0xffffff4d);
        chars[2] = (char) (chars[15] ^ 0x2c);
        chars[5] = (char) (chars[15] ^ 0xc);
        chars[6] = (char) (chars[5] ^ 0x27);
        chars[0] = (char) (chars[6] ^ 0x1e);
        chars[10] = (char) (chars[0] ^ 4);
        chars[14] = (char) (chars[0] ^ 0x15);
        chars[16] = (char) (chars[0] ^ 8);
        chars[17] = (char) (chars[10] ^ 0);
        chars[20] = (char) (chars[0] ^ 3);
        chars[19] = (char) (chars[0] ^ 0x11);
        chars[11] = (char) (chars[0] ^ 0x36);
        chars[1] = (char) (chars[17] ^ 6);
        chars[7] = (char) (chars[19] ^ 0x15);
        chars[18] = (char) (chars[20] ^ 1);
        chars[9] = (char) (chars[14] ^ 0xb);
        chars[12] = (char) (chars[6] ^ 7);
        chars[13] = (char) (chars[12] ^ 5);
        chars[4] = (char) (chars[11] ^ 0x32);
        chars[8] = (char) (chars[4] ^ 0x11);
        chars[3] = (char) (chars[0] ^ 0x1e);
        String logTag = new String(chars).intern();
        AppLog.info(logTag, message);
        if (i != null) {
            if (i.getData() != null) {
                chars = new char[23];
                chars[10] = (char) (0xffffe880 ^ 0xffffe8c4);
                chars[11] = (char) (chars[10] ^ 0x25);
                chars[22] = (char) (chars[11] ^ 0x41);
                chars[8] = (char) (chars[22] ^ 0x45);
                chars[5] = (char) (chars[11] ^ 0x15);
                chars[1] = (char) (chars[5] ^ 0x1a);
                chars[4] = (char) (chars[5] ^ 0x1a);
                chars[2] = (char) (chars[5] ^ 0);
                chars[19] = (char) (chars[11] ^ 6);
                chars[18] = (char) (chars[5] ^ 0x1a);
                chars[15] = (char) (chars[18] ^ 0x1a);
                chars[13] = (char) (chars[18] ^ 0xf);
                chars[21] = (char) (chars[18] ^ 0x53);
                chars[6] = (char) (chars[15] ^ 0x54);
                chars[16] = (char) (chars[19] ^ 0x15);
                chars[17] = (char) (chars[5] ^ 0x1d);
                chars[14] = (char) (chars[19] ^ 0x34);
                chars[3] = (char) (chars[2] ^ 0x11);
                chars[7] = (char) (chars[16] ^ 0x15);
                chars[0] = (char) (chars[19] ^ 0xe);
                chars[12] = (char) (chars[0] ^ 0x1d);
                chars[20] = (char) (chars[21] ^ 0x1d);
                chars[9] = (char) (chars[1] ^ 0x1a);
                // getDataString returns the data uri as text, appended after a 23-character label.
                // This line is written only when the Intent has data.
                AppLog.error(logTag, new String(chars).intern() + i.getDataString());
            }
            if (i.getExtras() != null) {
                Bundle extras = i.getExtras();
                // Assembles the 20-character key whose presence decides between reporting a stored
                // holder and reporting separate extras, the same choice the constructor makes.
                chars = new char[20];
                chars[11] = (char) (0xffffa6ce ^ 0xffffa681);
                chars[1] = (char) (chars[11] ^ 0xa);
                chars[0] = (char) (chars[1] ^ 0xe);
                chars[8] = (char) (chars[1] ^ 0x1a);
                chars[7] = (char) (chars[1] ^ 0);
                chars[6] = (char) (chars[1] ^ 9);
                chars[16] = (char) (chars[6] ^ 0x18);
                chars[12] = (char) (chars[7] ^ 8);
                chars[9] = (char) (chars[11] ^ 9);
                chars[19] = (char) (chars[0] ^ 0x1f);
                chars[17] = (char) (chars[19] ^ 0x11);
                chars[3] = (char) (chars[19] ^ 0xb);
                chars[2] = (char) (chars[9] ^ 0x1f);
                chars[4] = (char) (chars[9] ^ 0);
                chars[18] = (char) (chars[4] ^ 8);
                chars[13] = (char) (chars[1] ^ 0x1a);
                chars[10] = (char) (chars[7] ^ 0x17);
                chars[5] = (char) (chars[2] ^ 0x10);
                chars[15] = (char) (chars[6] ^ 2);
                chars[14] = (char) (chars[1] ^ 0xc);
                String key = new String(chars).intern();
                if (extras.containsKey(key)) {
                    chars = new char[39];
                    chars[34] = (char) (0x4645 ^ 0x4627);
                    chars[17] = (char) (chars[34] ^ 0x42);
                    chars[33] = (char) (chars[34] ^ 0xd);
                    chars[4] = (char) (chars[17] ^ 0);
                    chars[12] = (char) (chars[4] ^ 0x45);
                    chars[23] = (char) (chars[12] ^ 0x17);
                    chars[15] = (char) (chars[23] ^ 0x10);
                    chars[18] = (char) (chars[12] ^ 0x23);
                    chars[38] = (char) (chars[15] ^ 0x16);
                    chars[27] = (char) (chars[12] ^ 0xb);
                    chars[35] = (char) (chars[15] ^ 8);
                    chars[32] = (char) (chars[35] ^ 0x4a);
                    chars[21] = (char) (chars[35] ^ 0xf);
                    chars[5] = (char) (chars[35] ^ 0x1c);
                    chars[22] = (char) (chars[15] ^ 0x24);
                    chars[3] = (char) (chars[33] ^ 0xb);
                    chars[36] = (char) (chars[22] ^ 0x23);
                    chars[25] = (char) (chars[32] ^ 0x4d);
                    chars[29] = (char) (chars[36] ^ 0);
                    chars[1] = (char) (chars[25] ^ 2);
                    chars[37] = (char) (chars[22] ^ 0x25);
                    chars[8] = (char) (chars[5] ^ 0x1f);
                    chars[26] = (char) (chars[5] ^ 0x3f);
                    chars[20] = (char) (chars[15] ^ 0xe);
                    chars[24] = (char) (chars[27] ^ 1);
                    chars[10] = (char) (chars[12] ^ 7);
                    chars[16] = (char) (chars[37] ^ 0x1a);
                    chars[0] = (char) (chars[4] ^ 0x4c);
                    chars[30] = (char) (chars[21] ^ 0xb);
                    chars[19] = (char) (chars[25] ^ 4);
                    chars[6] = (char) (chars[3] ^ 5);
                    chars[13] = (char) (chars[25] ^ 0x1e);
                    chars[9] = (char) (chars[0] ^ 0xd);
                    chars[31] = (char) (chars[37] ^ 0x17);
                    chars[14] = (char) (chars[9] ^ 0x41);
                    chars[11] = (char) (chars[15] ^ 0xe);
                    chars[7] = (char) (chars[16] ^ 0xb);
                    chars[28] = (char) (chars[29] ^ 0x11);
                    chars[2] = (char) (chars[24] ^ 0xe);
                    AppLog.info(logTag, new String(chars).intern());
                    // A present key with no Parcelable leads to the error line below. A non-null
                    // value is read a second time as a FileFromIntent, which must be its actual
                    // type for the assignment to succeed.
                    Parcelable parcelable = i.getExtras().getParcelable(key);
                    if (parcelable != null) {
                        FileFromIntent file = i.getParcelableExtra(key);
                        // Each non-null field of the stored holder gets its own error line. Uri,
                        // path and name are shown as text after their labels, and a null field is
                        // skipped rather than printed.
                        if (file.getUri() != null) {
                            chars = new char[36];
                            chars[10] = (char) (0xffffce48 ^ 0xffffce3c);
                            chars[17] = (char) (chars[10] ^ 0);
                            chars[0] = (char) (chars[17] ^ 0x12);
                            chars[24] = (char) (chars[0] ^ 0xf);
                            chars[6] = (char) (chars[0] ^ 9);
                            chars[1] = (char) (chars[6] ^ 6);
                            chars[30] = (char) (chars[10] ^ 0x13);
                            chars[22] = (char) (chars[10] ^ 0x21);
                            chars[11] = (char) (chars[0] ^ 3);
                            chars[35] = (char) (chars[0] ^ 0x46);
                            chars[29] = (char) (chars[10] ^ 0x1a);
                            chars[31] = (char) (chars[17] ^ 0x5c);
                            chars[34] = (char) (chars[17] ^ 0x49);
                            chars[19] = (char) (chars[6] ^ 6);
                            chars[12] = (char) (chars[1] ^ 7);
                            chars[26] = (char) (chars[0] ^ 0x12);
                            chars[5] = (char) (chars[34] ^ 0x4f);
                            chars[25] = (char) (chars[35] ^ 0x73);
                            chars[16] = (char) (chars[12] ^ 0xb);
                            chars[4] = (char) (chars[12] ^ 0x28);
                            chars[23] = (char) (chars[5] ^ 0);
                            chars[3] = (char) (chars[4] ^ 0x23);
                            chars[28] = (char) (chars[17] ^ 0x1d);
                            chars[2] = (char) (chars[28] ^ 5);
                            chars[21] = (char) (chars[6] ^ 0xa);
                            chars[8] = (char) (chars[31] ^ 0x61);
                            chars[14] = (char) (chars[34] ^ 0x13);
                            chars[18] = (char) (chars[17] ^ 0x32);
                            chars[9] = (char) (chars[25] ^ 0x3d);
                            chars[27] = (char) (chars[31] ^ 0x5a);
                            chars[13] = (char) (chars[26] ^ 0);
                            chars[20] = (char) (chars[3] ^ 9);
                            chars[7] = (char) (chars[1] ^ 4);
                            chars[33] = (char) (chars[14] ^ 0xe);
                            chars[15] = (char) (chars[31] ^ 0x4f);
                            chars[32] = (char) (chars[30] ^ 0x4e);
                            AppLog.error(logTag, new String(chars).intern() + file.getUri());
                        }
                        if (file.getFilePath() != null) {
                            chars = new char[31];
                            chars[11] = (char) (0x5da4 ^ 0x5dc1);
                            chars[1] = (char) (chars[11] ^ 0xc);
                            chars[28] = (char) (chars[11] ^ 0x45);
                            chars[30] = (char) (chars[28] ^ 0);
                            chars[8] = (char) (chars[1] ^ 0x20);
                            chars[20] = (char) (chars[30] ^ 0x4c);
                            chars[13] = (char) (chars[1] ^ 0x1d);
                            chars[22] = (char) (chars[11] ^ 0x2b);
                            chars[23] = (char) (chars[20] ^ 0xd);
                            chars[15] = (char) (chars[8] ^ 0x2e);
                            chars[25] = (char) (chars[11] ^ 0);
                            chars[21] = (char) (chars[8] ^ 0x2c);
                            chars[19] = (char) (chars[23] ^ 8);
                            chars[14] = (char) (chars[1] ^ 0x47);
                            chars[29] = (char) (chars[25] ^ 0x58);
                            chars[16] = (char) (chars[15] ^ 2);
                            chars[6] = (char) (chars[28] ^ 0x4f);
                            chars[27] = (char) (chars[13] ^ 0x5d);
                            chars[26] = (char) (chars[23] ^ 0x49);
                            chars[10] = (char) (chars[27] ^ 0x5d);
                            chars[2] = (char) (chars[26] ^ 0x44);
                            chars[17] = (char) (chars[13] ^ 0);
                            chars[3] = (char) (chars[29] ^ 0x58);
                            chars[5] = (char) (chars[17] ^ 6);
                            chars[4] = (char) (chars[6] ^ 0x29);
                            chars[0] = (char) (chars[2] ^ 0xa);
                            chars[12] = (char) (chars[6] ^ 1);
                            chars[24] = (char) (chars[20] ^ 1);
                            chars[9] = (char) (chars[11] ^ 0xb);
                            chars[7] = (char) (chars[20] ^ 1);
                            chars[18] = (char) (chars[8] ^ 0xf);
                            AppLog.error(logTag, new String(chars).intern() + file.getFilePath());
                        }
                        if (file.getFileName() != null) {
                            chars = new char[31];
                            chars[13] = (char) (0x5a3 ^ 0x5d7);
                            chars[9] = (char) (chars[13] ^ 0x1a);
                            chars[16] = (char) (chars[13] ^ 0x11);
                            chars[8] = (char) (chars[9] ^ 0x27);
                            chars[4] = (char) (chars[13] ^ 0x32);
                            chars[22] = (char) (chars[8] ^ 0x19);
                            chars[28] = (char) (chars[8] ^ 0x69);
                            chars[30] = (char) (chars[13] ^ 0x54);
                            chars[24] = (char) (chars[22] ^ 0x24);
                            chars[15] = (char) (chars[13] ^ 0x13);
                            chars[17] = (char) (chars[4] ^ 0x32);
                            chars[2] = (char) (chars[24] ^ 0x18);
                            chars[0] = (char) (chars[17] ^ 0x12);
                            chars[21] = (char) (chars[28] ^ 0x45);
                            chars[3] = (char) (chars[15] ^ 2);
                            chars[29] = (char) (chars[15] ^ 0x5a);
                            chars[5] = (char) (chars[3] ^ 0x17);
                            chars[7] = (char) (chars[29] ^ 0x50);
                            chars[14] = (char) (chars[0] ^ 0x48);
                            chars[18] = (char) (chars[5] ^ 0x34);
                            chars[27] = (char) (chars[22] ^ 0x79);
                            chars[25] = (char) (chars[2] ^ 4);
                            chars[26] = (char) (chars[15] ^ 0x4f);
                            chars[10] = (char) (chars[9] ^ 0x1a);
                            chars[20] = (char) (chars[10] ^ 0x18);
                            chars[23] = (char) (chars[28] ^ 0x41);
                            chars[1] = (char) (chars[0] ^ 0xf);
                            chars[19] = (char) (chars[22] ^ 0x39);
                            chars[6] = (char) (chars[0] ^ 9);
                            chars[11] = (char) (chars[16] ^ 0);
                            chars[12] = (char) (chars[11] ^ 0xb);
                            AppLog.error(logTag, new String(chars).intern() + file.getFileName());
                        }
                        if (file.getFileBytes() != null) {
                            chars = new char[43];
                            chars[4] = (char) (0xffffd5f6 ^ 0xffffd5b0);
                            chars[18] = (char) (chars[4] ^ 0);
                            chars[6] = (char) (chars[18] ^ 0x29);
                            chars[2] = (char) (chars[6] ^ 3);
                            chars[16] = (char) (chars[18] ^ 0x23);
                            chars[13] = (char) (chars[18] ^ 0x32);
                            chars[28] = (char) (chars[6] ^ 0x1d);
                            chars[27] = (char) (chars[16] ^ 0x17);
                            chars[24] = (char) (chars[28] ^ 6);
                            chars[3] = (char) (chars[4] ^ 0x23);
                            chars[9] = (char) (chars[13] ^ 0x1a);
                            chars[39] = (char) (chars[24] ^ 0x1c);
                            chars[33] = (char) (chars[13] ^ 0x5a);
                            chars[36] = (char) (chars[33] ^ 0x40);
                            chars[23] = (char) (chars[33] ^ 0x57);
                            chars[20] = (char) (chars[2] ^ 0);
                            chars[41] = (char) (chars[3] ^ 0x58);
                            chars[21] = (char) (chars[28] ^ 0x17);
                            chars[32] = (char) (chars[33] ^ 7);
                            chars[37] = (char) (chars[36] ^ 9);
                            chars[40] = (char) (chars[16] ^ 0x45);
                            chars[0] = (char) (chars[6] ^ 9);
                            chars[8] = (char) (chars[36] ^ 0x27);
                            chars[17] = (char) (chars[8] ^ 0x3d);
                            chars[5] = (char) (chars[3] ^ 0x17);
                            chars[1] = (char) (chars[41] ^ 0x54);
                            chars[26] = (char) (chars[27] ^ 0x33);
                            chars[12] = (char) (chars[24] ^ 0x1a);
                            chars[15] = (char) (chars[41] ^ 0x5a);
                            chars[10] = (char) (chars[33] ^ 0x5a);
                            chars[14] = (char) (chars[4] ^ 0x68);
                            chars[19] = (char) (chars[27] ^ 0x1b);
                            chars[25] = (char) (chars[5] ^ 0x17);
                            chars[31] = (char) (chars[5] ^ 0x5a);
                            chars[7] = (char) (chars[25] ^ 8);
                            chars[34] = (char) (chars[21] ^ 9);
                            chars[35] = (char) (chars[25] ^ 0);
                            chars[11] = (char) (chars[40] ^ 0x45);
                            chars[30] = (char) (chars[20] ^ 0x15);
                            chars[42] = (char) (chars[25] ^ 0x45);
                            chars[22] = (char) (chars[21] ^ 0x27);
                            chars[29] = (char) (chars[15] ^ 6);
                            chars[38] = (char) (chars[39] ^ 0x1c);
                            // Only the length of the stored array is logged, never its contents,
                            // so a zero-length array shows as 0.
                            AppLog.error(logTag, new String(chars).intern() + file.getFileBytes().length);
                        }
                    } else {
                        // Reached when the holder key exists but getParcelable returns null. A
                        // 29-character error line is written, and nothing else is reported for the
                        // extras.
                        chars = new char[29];
                        chars[16] = (char) (0xffff980b ^ 0xffff9869);
                        chars[9] = (char) (chars[16] ^ 0xc);
                        chars[19] = (char) (chars[9] ^ 0xd);
                        chars[0] = (char) (chars[9] ^ 8);
                        chars[26] = (char) (chars[16] ^ 0x17);
                        chars[18] = (char) (chars[9] ^ 0xb);
                        chars[14] = (char) (chars[18] ^ 0x45);
                        chars[1] = (char) (chars[14] ^ 0x49);
                        chars[28] = (char) (chars[0] ^ 0xa);
                        chars[5] = (char) (chars[19] ^ 0x11);
                        chars[7] = (char) (chars[19] ^ 0xe);
                        chars[24] = (char) (chars[18] ^ 0x45);
                        chars[15] = (char) (chars[9] ^ 1);
                        chars[25] = (char) (chars[15] ^ 1);
                        chars[17] = (char) (chars[28] ^ 6);
                        chars[11] = (char) (chars[1] ^ 0xc);
                        chars[13] = (char) (chars[19] ^ 0x17);
                        chars[4] = (char) (chars[7] ^ 0x2b);
                        chars[23] = (char) (chars[19] ^ 0x5e);
                        chars[21] = (char) (chars[28] ^ 0x4c);
                        chars[20] = (char) (chars[21] ^ 0x54);
                        chars[2] = (char) (chars[4] ^ 0x2a);
                        chars[3] = (char) (chars[19] ^ 6);
                        chars[27] = (char) (chars[25] ^ 2);
                        chars[22] = (char) (chars[1] ^ 0x54);
                        chars[6] = (char) (chars[26] ^ 0x1a);
                        chars[8] = (char) (chars[21] ^ 0x69);
                        chars[10] = (char) (chars[17] ^ 0x1e);
                        chars[12] = (char) (chars[18] ^ 0xb);
                        AppLog.error(logTag, new String(chars).intern());
                    }

                } else {
                    extras = i.getExtras();
                    chars = new char[19];
                    chars[10] = (char) (0x3c83 ^ 0x3cc5);
                    chars[11] = (char) (chars[10] ^ 0xf);
                    chars[15] = (char) (chars[10] ^ 8);
                    chars[8] = (char) (chars[10] ^ 7);
                    chars[6] = (char) (chars[8] ^ 0x15);
                    chars[5] = (char) (chars[11] ^ 0x11);
                    chars[9] = (char) (chars[11] ^ 0x16);
                    chars[12] = (char) (chars[8] ^ 0xd);
                    chars[4] = (char) (chars[5] ^ 0x1d);
                    chars[18] = (char) (chars[11] ^ 0xc);
                    chars[1] = (char) (chars[9] ^ 0x1a);
                    chars[2] = (char) (chars[10] ^ 0x1f);
                    chars[17] = (char) (chars[6] ^ 0x19);
                    chars[13] = (char) (chars[5] ^ 0x1d);
                    chars[16] = (char) (chars[2] ^ 0x18);
                    chars[14] = (char) (chars[8] ^ 0x1e);
                    chars[3] = (char) (chars[17] ^ 0x12);
                    chars[7] = (char) (chars[4] ^ 0x17);
                    chars[0] = (char) (chars[14] ^ 0x14);
                    key = new String(chars).intern();
                    // The presence test is kept in a boolean so the 4-character default text can
                    // be built before the branch. That default is reused by every getString call
                    // that follows.
                    boolean containsKey = extras.containsKey(key);
                    chars = new char[4];
                    chars[3] = (char) (0x4101 ^ 0x416d);
                    chars[1] = (char) (chars[3] ^ 0x19);
                    chars[2] = (char) (chars[3] ^ 0);
                    chars[0] = (char) (chars[2] ^ 2);
                    // getString(key, defaultValue) returns this default when the key maps to null
                    // or to a value that is not a String. In those cases the log shows this text
                    // instead of the word null.
                    String defaultValue = new String(chars).intern();
                    if (containsKey) {
                        chars = new char[32];
                        chars[11] = (char) (0xffffc422 ^ 0xffffc467);
                        chars[4] = (char) (chars[11] ^ 0x3d);
                        chars[0] = (char) (chars[4] ^ 0x1f);
                        chars[24] = (char) (chars[0] ^ 0x38);
                        chars[30] = (char) (chars[0] ^ 0x5a);
                        chars[10] = (char) (chars[11] ^ 0xe);
                        chars[5] = (char) (chars[24] ^ 0x2b);
                        chars[20] = (char) (chars[10] ^ 0xd);
                        chars[28] = (char) (chars[10] ^ 0xe);
                        chars[2] = (char) (chars[11] ^ 0x31);
                        chars[3] = (char) (chars[5] ^ 0x31);
                        chars[15] = (char) (chars[10] ^ 0x13);
                        chars[7] = (char) (chars[10] ^ 0x2a);
                        chars[31] = (char) (chars[20] ^ 0x66);
                        chars[12] = (char) (chars[2] ^ 0x2d);
                        chars[26] = (char) (chars[2] ^ 0x35);
                        chars[21] = (char) (chars[20] ^ 0xf);
                        chars[27] = (char) (chars[20] ^ 0xb);
                        chars[29] = (char) (chars[10] ^ 0x6b);
                        chars[14] = (char) (chars[10] ^ 0xe);
                        chars[13] = (char) (chars[26] ^ 0x1e);
                        chars[8] = (char) (chars[3] ^ 0x36);
                        chars[9] = (char) (chars[5] ^ 0x54);
                        chars[19] = (char) (chars[28] ^ 0x1a);
                        chars[17] = (char) (chars[24] ^ 0xd);
                        chars[16] = (char) (chars[26] ^ 0x15);
                        chars[23] = (char) (chars[3] ^ 0);
                        chars[25] = (char) (chars[10] ^ 5);
                        chars[6] = (char) (chars[15] ^ 0x2a);
                        chars[18] = (char) (chars[13] ^ 0x1e);
                        chars[1] = (char) (chars[31] ^ 0x45);
                        chars[22] = (char) (chars[20] ^ 0xa);
                        // Logged only when the key is present. A present key holding a byte array
                        // or null prints the default text after the 32-character label.
                        AppLog.error(logTag, new String(chars).intern() + i.getExtras().getString(key, defaultValue));
                    }
                    extras = i.getExtras();
                    chars = new char[26];
                    chars[11] = (char) (0x73d9 ^ 0x7390);
                    chars[12] = (char) (chars[11] ^ 5);
                    chars[16] = (char) (chars[12] ^ 2);
                    chars[15] = (char) (chars[11] ^ 0);
                    chars[3] = (char) (chars[11] ^ 0x16);
                    chars[25] = (char) (chars[11] ^ 4);
                    chars[7] = (char) (chars[15] ^ 0x1b);
                    chars[8] = (char) (chars[25] ^ 0xc);
                    chars[10] = (char) (chars[8] ^ 7);
                    chars[24] = (char) (chars[12] ^ 0xd);
                    chars[20] = (char) (chars[25] ^ 0x1e);
                    chars[2] = (char) (chars[10] ^ 0x1f);
                    chars[4] = (char) (chars[8] ^ 4);
                    chars[9] = (char) (chars[10] ^ 0x19);
                    chars[0] = (char) (chars[24] ^ 0xa);
                    chars[14] = (char) (chars[15] ^ 0x16);
                    chars[13] = (char) (chars[2] ^ 0x1c);
                    chars[6] = (char) (chars[24] ^ 0x15);
                    chars[21] = (char) (chars[0] ^ 0x1f);
                    chars[23] = (char) (chars[4] ^ 0);
                    chars[19] = (char) (chars[14] ^ 0xb);
                    chars[17] = (char) (chars[11] ^ 0x19);
                    chars[5] = (char) (chars[15] ^ 0x11);
                    chars[1] = (char) (chars[23] ^ 0);
                    chars[18] = (char) (chars[25] ^ 0x18);
                    chars[22] = (char) (chars[15] ^ 0x1b);
                    key = new String(chars).intern();
                    // For the byte-array key, only whether getByteArray is non-null is logged,
                    // appended by StringBuilder as true or false. Example: if the key maps to a
                    // String, getByteArray returns null and the line ends in false. Neither the
                    // bytes nor their count are printed.
                    if (extras.containsKey(key)) {
                        StringBuilder builder = new StringBuilder();
                        chars = new char[47];
                        chars[22] = (char) (0xffffd51d ^ 0xffffd551);
                        chars[18] = (char) (chars[22] ^ 0xd);
                        chars[23] = (char) (chars[18] ^ 4);
                        chars[36] = (char) (chars[22] ^ 0x6c);
                        chars[5] = (char) (chars[22] ^ 0x38);
                        chars[34] = (char) (chars[22] ^ 0xd);
                        chars[8] = (char) (chars[18] ^ 0x32);
                        chars[4] = (char) (chars[5] ^ 0xc);
                        chars[2] = (char) (chars[18] ^ 0x35);
                        chars[12] = (char) (chars[5] ^ 0x2d);
                        chars[26] = (char) (chars[22] ^ 2);
                        chars[33] = (char) (chars[22] ^ 9);
                        chars[29] = (char) (chars[33] ^ 0x11);
                        chars[42] = (char) (chars[12] ^ 0x35);
                        chars[6] = (char) (chars[2] ^ 6);
                        chars[40] = (char) (chars[8] ^ 0x1d);
                        chars[3] = (char) (chars[33] ^ 0);
                        chars[19] = (char) (chars[6] ^ 0x2d);
                        chars[45] = (char) (chars[2] ^ 0x4b);
                        chars[20] = (char) (chars[5] ^ 0x32);
                        chars[17] = (char) (chars[5] ^ 0x26);
                        chars[24] = (char) (chars[3] ^ 0x1a);
                        chars[38] = (char) (chars[23] ^ 0x78);
                        chars[10] = (char) (chars[12] ^ 0x12);
                        chars[21] = (char) (chars[3] ^ 0xc);
                        chars[11] = (char) (chars[2] ^ 0x31);
                        chars[28] = (char) (chars[45] ^ 0x6a);
                        chars[27] = (char) (chars[3] ^ 0x15);
                        chars[7] = (char) (chars[2] ^ 0x15);
                        chars[32] = (char) (chars[4] ^ 0x2a);
                        chars[43] = (char) (chars[42] ^ 0);
                        chars[15] = (char) (chars[33] ^ 0x1d);
                        chars[46] = (char) (chars[18] ^ 0x61);
                        chars[1] = (char) (chars[19] ^ 0x3a);
                        chars[44] = (char) (chars[46] ^ 0);
                        chars[37] = (char) (chars[43] ^ 0x4d);
                        chars[39] = (char) (chars[22] ^ 0x6c);
                        chars[16] = (char) (chars[26] ^ 0x1a);
                        chars[25] = (char) (chars[26] ^ 7);
                        chars[13] = (char) (chars[3] ^ 0x1a);
                        chars[14] = (char) (chars[5] ^ 0x31);
                        chars[31] = (char) (chars[3] ^ 0x11);
                        chars[0] = (char) (chars[32] ^ 0x35);
                        chars[9] = (char) (chars[31] ^ 0x74);
                        chars[30] = (char) (chars[45] ^ 0x6c);
                        chars[41] = (char) (chars[30] ^ 0x26);
                        chars[35] = (char) (chars[32] ^ 0x1f);
                        AppLog.error(logTag, builder.append(new String(chars).intern())
                                .append(i.getExtras().getByteArray(key) != null).toString());
                    }
                    extras = i.getExtras();
                    chars = new char[19];
                    chars[16] = (char) (0x692c ^ 0x696d);
                    chars[10] = (char) (chars[16] ^ 7);
                    chars[17] = (char) (chars[16] ^ 0x15);
                    chars[2] = (char) (chars[10] ^ 0x1f);
                    chars[8] = (char) (chars[2] ^ 0x18);
                    chars[5] = (char) (chars[16] ^ 0x19);
                    chars[0] = (char) (chars[2] ^ 0x12);
                    chars[1] = (char) (chars[16] ^ 4);
                    chars[9] = (char) (chars[10] ^ 0x19);
                    chars[4] = (char) (chars[9] ^ 0x1a);
                    chars[13] = (char) (chars[2] ^ 0x1c);
                    chars[12] = (char) (chars[16] ^ 0xd);
                    chars[6] = (char) (chars[16] ^ 0x15);
                    chars[7] = (char) (chars[0] ^ 0x19);
                    chars[18] = (char) (chars[4] ^ 0xd);
                    chars[14] = (char) (chars[0] ^ 0x14);
                    chars[3] = (char) (chars[13] ^ 0x1a);
                    chars[15] = (char) (chars[1] ^ 0x15);
                    chars[11] = (char) (chars[14] ^ 0x16);
                    key = new String(chars).intern();
                    // The next two lookups log their values like the path, each after its own
                    // label, and use the same default text when a value is null or not a String.
                    if (extras.containsKey(key)) {
                        chars = new char[32];
                        chars[18] = (char) (0xffffe0be ^ 0xffffe0ff);
                        chars[21] = (char) (chars[18] ^ 8);
                        chars[0] = (char) (chars[21] ^ 0x2e);
                        chars[5] = (char) (chars[21] ^ 0x3d);
                        chars[14] = (char) (chars[5] ^ 0x31);
                        chars[20] = (char) (chars[18] ^ 7);
                        chars[30] = (char) (chars[5] ^ 0x49);
                        chars[12] = (char) (chars[5] ^ 0x2d);
                        chars[6] = (char) (chars[5] ^ 6);
                        chars[4] = (char) (chars[6] ^ 0xa);
                        chars[15] = (char) (chars[6] ^ 0x2a);
                        chars[23] = (char) (chars[15] ^ 0x1d);
                        chars[17] = (char) (chars[20] ^ 0x14);
                        chars[27] = (char) (chars[4] ^ 0x2c);
                        chars[25] = (char) (chars[12] ^ 9);
                        chars[1] = (char) (chars[15] ^ 0x3d);
                        chars[10] = (char) (chars[14] ^ 0xe);
                        chars[22] = (char) (chars[4] ^ 0x34);
                        chars[28] = (char) (chars[5] ^ 0x3c);
                        chars[2] = (char) (chars[1] ^ 0x11);
                        chars[7] = (char) (chars[30] ^ 0x5c);
                        chars[16] = (char) (chars[30] ^ 0x69);
                        chars[26] = (char) (chars[7] ^ 0x20);
                        chars[13] = (char) (chars[25] ^ 0xf);
                        chars[9] = (char) (chars[15] ^ 0x78);
                        chars[24] = (char) (chars[27] ^ 0xb);
                        chars[31] = (char) (chars[22] ^ 0x6c);
                        chars[3] = (char) (chars[18] ^ 4);
                        chars[19] = (char) (chars[26] ^ 0x1e);
                        chars[8] = (char) (chars[4] ^ 0xb);
                        chars[29] = (char) (chars[24] ^ 0x7f);
                        chars[11] = (char) (chars[4] ^ 0x3d);
                        AppLog.error(logTag, new String(chars).intern() + i.getExtras().getString(key, defaultValue));
                    }
                    extras = i.getExtras();
                    chars = new char[13];
                    chars[2] = (char) (0x3b15 ^ 0x3b4c);
                    chars[6] = (char) (chars[2] ^ 0xd);
                    chars[7] = (char) (chars[2] ^ 0xb);
                    chars[4] = (char) (chars[6] ^ 0x11);
                    chars[5] = (char) (chars[6] ^ 0xc);
                    chars[9] = (char) (chars[5] ^ 7);
                    chars[3] = (char) (chars[7] ^ 0xd);
                    chars[0] = (char) (chars[7] ^ 0x19);
                    chars[11] = (char) (chars[7] ^ 0);
                    chars[8] = (char) (chars[7] ^ 0x13);
                    chars[1] = (char) (chars[0] ^ 0xe);
                    chars[12] = (char) (chars[3] ^ 0x16);
                    chars[10] = (char) (chars[2] ^ 0xc);
                    key = new String(chars).intern();
                    // The 13-character key is the last one checked, and its value goes out after a
                    // 26-character label.
                    if (extras.containsKey(key)) {
                        chars = new char[26];
                        chars[11] = (char) (0x2371 ^ 0x2334);
                        chars[21] = (char) (chars[11] ^ 0x17);
                        chars[24] = (char) (chars[11] ^ 0x78);
                        chars[8] = (char) (chars[21] ^ 0x21);
                        chars[17] = (char) (chars[21] ^ 0);
                        chars[10] = (char) (chars[8] ^ 0x38);
                        chars[6] = (char) (chars[21] ^ 0x20);
                        chars[14] = (char) (chars[17] ^ 0x17);
                        chars[19] = (char) (chars[24] ^ 0x62);
                        chars[4] = (char) (chars[24] ^ 0x45);
                        chars[7] = (char) (chars[19] ^ 0x3e);
                        chars[25] = (char) (chars[11] ^ 0x65);
                        chars[22] = (char) (chars[8] ^ 0x3a);
                        chars[2] = (char) (chars[21] ^ 0x26);
                        chars[5] = (char) (chars[17] ^ 0x26);
                        chars[1] = (char) (chars[11] ^ 0x20);
                        chars[20] = (char) (chars[4] ^ 0x2d);
                        chars[13] = (char) (chars[10] ^ 0x14);
                        chars[0] = (char) (chars[7] ^ 6);
                        chars[16] = (char) (chars[5] ^ 0x20);
                        chars[15] = (char) (chars[14] ^ 0x1d);
                        chars[18] = (char) (chars[1] ^ 0x24);
                        chars[12] = (char) (chars[25] ^ 0x79);
                        chars[23] = (char) (chars[16] ^ 0x74);
                        chars[9] = (char) (chars[18] ^ 0x61);
                        chars[3] = (char) (chars[19] ^ 0x1a);
                        AppLog.error(logTag, new String(chars).intern() + i.getExtras().getString(key, defaultValue));
                    }
                }
            } else {
                // An Intent without extras gets this 23-character error line. Any data line has
                // already been written above it.
                chars = new char[23];
                chars[14] = (char) (0x521 ^ 0x540);
                chars[18] = (char) (chars[14] ^ 0x41);
                chars[15] = (char) (chars[18] ^ 0x53);
                chars[13] = (char) (chars[14] ^ 0x13);
                chars[16] = (char) (chars[15] ^ 0x53);
                chars[19] = (char) (chars[14] ^ 0xf);
                chars[20] = (char) (chars[18] ^ 0x55);
                chars[6] = (char) (chars[14] ^ 0x41);
                chars[12] = (char) (chars[13] ^ 6);
                chars[11] = (char) (chars[19] ^ 0x16);
                chars[10] = (char) (chars[6] ^ 0x65);
                chars[7] = (char) (chars[6] ^ 0x47);
                chars[22] = (char) (chars[11] ^ 0x14);
                chars[2] = (char) (chars[16] ^ 0x54);
                chars[8] = (char) (chars[16] ^ 0x45);
                chars[3] = (char) (chars[11] ^ 0x1d);
                chars[21] = (char) (chars[18] ^ 0x4c);
                chars[17] = (char) (chars[3] ^ 0x58);
                chars[9] = (char) (chars[10] ^ 0x31);
                chars[5] = (char) (chars[11] ^ 0xc);
                chars[0] = (char) (chars[8] ^ 0xc);
                chars[1] = (char) (chars[15] ^ 0x1d);
                chars[4] = (char) (chars[6] ^ 0x4e);
                AppLog.error(logTag, new String(chars).intern());
            }
        } else {
            // A null Intent gets this 13-character error line and skips every check above, but the
            // closing line below is still written.
            chars = new char[13];
            chars[1] = (char) (0x76b8 ^ 0x76d6);
            chars[12] = (char) (chars[1] ^ 2);
            chars[2] = (char) (chars[1] ^ 0x1a);
            chars[0] = (char) (chars[2] ^ 0x1d);
            chars[4] = (char) (chars[0] ^ 7);
            chars[11] = (char) (chars[2] ^ 0x18);
            chars[3] = (char) (chars[1] ^ 0xb);
            chars[8] = (char) (chars[2] ^ 0x54);
            chars[9] = (char) (chars[4] ^ 0);
            chars[10] = (char) (chars[12] ^ 0x19);
            chars[6] = (char) (chars[0] ^ 0x49);
            chars[7] = (char) (chars[11] ^ 0x51);
            chars[5] = (char) (chars[0] ^ 0x1d);
            AppLog.error(logTag, new String(chars).intern());
        }
        // Closing line of 51 characters. Most slots copy chars[43], through XOR with 0 or through
        // two XORs with 0xe that cancel, as in chars[32] = chars[50] ^ 0xe. Only chars[0] and
        // chars[50] differ from chars[43], each by 0xe.
        chars = new char[51];
        chars[43] = (char) (0xffffaebe ^ 0xffffae93);
        chars[7] = (char) (chars[43] ^ 0);
        chars[17] = (char) (chars[7] ^ 0);
        chars[4] = (char) (chars[43] ^ 0);
        chars[27] = (char) (chars[4] ^ 0);
        chars[2] = (char) (chars[43] ^ 0);
        chars[33] = (char) (chars[7] ^ 0);
        chars[35] = (char) (chars[33] ^ 0);
        chars[24] = (char) (chars[17] ^ 0);
        chars[11] = (char) (chars[4] ^ 0);
        chars[1] = (char) (chars[7] ^ 0);
        chars[23] = (char) (chars[11] ^ 0);
        chars[34] = (char) (chars[35] ^ 0);
        chars[19] = (char) (chars[43] ^ 0);
        chars[48] = (char) (chars[43] ^ 0);
        chars[26] = (char) (chars[1] ^ 0);
        chars[49] = (char) (chars[34] ^ 0);
        chars[5] = (char) (chars[1] ^ 0);
        chars[15] = (char) (chars[26] ^ 0);
        chars[22] = (char) (chars[35] ^ 0);
        chars[50] = (char) (chars[4] ^ 0xe);
        chars[47] = (char) (chars[15] ^ 0);
        chars[44] = (char) (chars[2] ^ 0);
        chars[9] = (char) (chars[23] ^ 0);
        chars[41] = (char) (chars[48] ^ 0);
        chars[3] = (char) (chars[7] ^ 0);
        chars[37] = (char) (chars[24] ^ 0);
        chars[40] = (char) (chars[27] ^ 0);
        chars[39] = (char) (chars[9] ^ 0);
        chars[12] = (char) (chars[27] ^ 0);
        chars[31] = (char) (chars[3] ^ 0);
        chars[10] = (char) (chars[11] ^ 0);
        chars[25] = (char) (chars[15] ^ 0);
        chars[32] = (char) (chars[50] ^ 0xe);
        chars[45] = (char) (chars[33] ^ 0);
        chars[42] = (char) (chars[5] ^ 0);
        chars[21] = (char) (chars[50] ^ 0xe);
        chars[14] = (char) (chars[49] ^ 0);
        chars[16] = (char) (chars[25] ^ 0);
        chars[0] = (char) (chars[39] ^ 0xe);
        chars[8] = (char) (chars[40] ^ 0);
        chars[20] = (char) (chars[31] ^ 0);
        chars[38] = (char) (chars[9] ^ 0);
        chars[13] = (char) (chars[20] ^ 0);
        chars[28] = (char) (chars[12] ^ 0);
        chars[30] = (char) (chars[50] ^ 0xe);
        chars[36] = (char) (chars[35] ^ 0);
        chars[6] = (char) (chars[38] ^ 0);
        chars[18] = (char) (chars[31] ^ 0);
        chars[46] = (char) (chars[26] ^ 0);
        chars[29] = (char) (chars[7] ^ 0);
        AppLog.info(logTag, new String(chars).intern());
    }

    /**
     * Returns the stored array itself, so a caller that edits it changes this holder too. It is
     * zero-length by default, and can be null after setFileBytes(null) or after an extras lookup
     * that found no byte array.
     */
    public byte[] getFileBytes() {
        return fileBytes;
    }

    /**
     * Empty by default. It is null only after a setter, a parcel carrying a null string, or an
     * extras lookup set it to null.
     */
    public String getFilePath() {
        return filePath;
    }

    /**
     * Returns 0 because writeToParcel puts only strings, an int and a byte array into the parcel,
     * with no file descriptors that would need the CONTENTS_FILE_DESCRIPTOR flag.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String getFileName() {
        return fileName;
    }

    /**
     * Holds the uri as text, taken from the Intent data or from extras. Nothing here converts it
     * back to a Uri or checks its form.
     */
    public String getUri() {
        return uri;
    }

    /**
     * True only when all four fields are null; empty strings and a zero-length array count as
     * content. Example: a holder built from a null Intent keeps its empty defaults, so this
     * returns false. A holder made by the Parcel constructor always has non-null fileBytes, so it
     * never reports empty.
     */
    public boolean isEmpty() {

        return (filePath == null && fileBytes == null && fileName == null && uri == null);
    }

    /**
     * Stores the reference as given, null included. writeToParcel writes a null array as an empty
     * one, so a null set here comes back as a zero-length array after a parcel round trip.
     */
    public void setFileBytes(byte[] fileBytes) {

        this.fileBytes = fileBytes;
    }

    /**
     * Null is stored as it is. A null string also survives a parcel round trip, since writeString
     * and readString carry null through.
     */
    public void setFilePath(String filePath) {

        this.filePath = filePath;
    }

    /**
     * Null is stored as it is, and logFileInfo then skips the name line.
     */
    public void setFileName(String fileName) {

        this.fileName = fileName;
    }

    /**
     * Stored as plain text. Nothing here checks that it parses as a uri.
     */
    public void setUri(String uri) {

        this.uri = uri;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // every field is always written, in the order the Parcel constructor reads them
        dest.writeString(filePath);
        // A null fileBytes is written as an empty array, so the reader always finds a length and
        // an array. The length int written first is what the Parcel constructor compares against
        // the array it reads.
        byte[] bytes = fileBytes != null ? fileBytes : new byte[0];
        dest.writeInt(bytes.length);
        dest.writeByteArray(bytes);
        dest.writeString(fileName);
        dest.writeString(uri);
    }

    /**
     * Stores newPath in the app preferences under a 15-character key, replacing any earlier value.
     * A null path is stored as an empty string, so the value written is never null. commit blocks
     * until the write is done, and its result is not checked. A null context makes the call do
     * nothing.
     */
    public static void saveFilePath(Context context, String newPath) {
        if (context != null) {
            SharedPreferences.Editor edit = PreferenceHelper.getAppPreferences(context).edit();
            // Replacing null with an empty string matters because putString with a null value
            // removes the entry instead of storing one.
            if (newPath == null)
                newPath = "".intern();
            char[] chars = new char[15];
            // Same XOR chain as the other preference keys, starting from chars[13]. Each slot must
            // be set before a later statement reads it.
            chars[13] = (char) (0x1d28 ^ 0x1d69);
            chars[14] = (char) (chars[13] ^ 0x18);
            chars[2] = (char) (chars[14] ^ 0x15);
            chars[0] = (char) (chars[14] ^ 0x1f);
            chars[7] = (char) (chars[14] ^ 0xd);
            chars[12] = (char) (chars[7] ^ 6);
            chars[10] = (char) (chars[12] ^ 0x13);
            chars[9] = (char) (chars[2] ^ 0x13);
            chars[4] = (char) (chars[2] ^ 0x13);
            chars[3] = (char) (chars[12] ^ 0x17);
            chars[1] = (char) (chars[12] ^ 0x1b);
            chars[11] = (char) (chars[1] ^ 0x1b);
            chars[6] = (char) (chars[3] ^ 0x1c);
            chars[8] = (char) (chars[3] ^ 0);
            chars[5] = (char) (chars[6] ^ 0x1b);
            edit.putString(new String(chars).intern(), newPath);
            edit.commit();
        }
    }

    /**
     * Parcelable requires a public static field named CREATOR. Android calls it to rebuild holders
     * from a Parcel, for example when getParcelableExtra reads a holder stored in a Bundle.
     */
    public static final Parcelable.Creator<FileFromIntent> CREATOR = new Parcelable.Creator<FileFromIntent>() {
        @Override
        public FileFromIntent createFromParcel(Parcel in) {
            // Delegates to the private Parcel constructor, which reads the fields in the order
            // writeToParcel wrote them.
            return new FileFromIntent(in);
        }

        @Override
        public FileFromIntent[] newArray(int size) {
            // Returns an array of the requested size holding only nulls, for use when arrays of
            // holders are read back from a Parcel.
            return new FileFromIntent[size];
        }
    };
}
