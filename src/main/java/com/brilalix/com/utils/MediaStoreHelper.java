/*
 * Stores and looks up files in Android's MediaStore: it inserts rows into the Downloads or Images
 * collections, writes bytes into the content Uris it gets back, finds image rows by name, reads
 * one column back, and picks free names by adding a "(n)" counter before the extension. The
 * ContentValues keys, projection columns, selections and log messages are built at run time from
 * char arrays. Each element of these arrays is XOR-derived from a literal or from an earlier
 * element, so the order of assignments in each block decides the string. Each method gets the
 * ContentResolver from the Context it is passed, and the log tag is the only shared state. The Uri
 * from createDownloadUri, or null, is what writeBytesToUri can fill, while saveImageToGallery
 * inserts, writes and updates in one call and uses bitmapToJpegBytes for Bitmap input.
 */
package com.brilalix.com.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

// 媒体库文件保存与查询工具
public class MediaStoreHelper {
    /**
     * Tag used by the Log.d and Log.e calls in saveImageToGallery.
     */
    private static final String logTag = "h0";

    /***
     * 创建下载文件的Uri，如果Android版本为10及以上，则返回下载目录的Uri，否则返回null
     * @param fileName String
     * @return Uri? Android10+文件Uri，否则null
     */
    public static Uri createDownloadUri(Context context, String fileName) {
        // Puts three entries into the values: a fixed key and value, the caller's file name, and
        // the Downloads directory name. Only on Android 10+ does it insert a row with them;
        // otherwise it builds the values and returns null.
        ContentValues values = new ContentValues();
        // Each char is XORed from a literal or from an element set on an earlier line, so moving a
        // line would read a still-zero char and yield a different key.
        char[] fixedKeyChars = new char[9];
        fixedKeyChars[0] = (char) (0x4743 ^ 0x472e);
        fixedKeyChars[8] = (char) (fixedKeyChars[0] ^ 8);
        fixedKeyChars[1] = (char) (fixedKeyChars[8] ^ 0xc);
        fixedKeyChars[7] = (char) (fixedKeyChars[1] ^ 0x19);
        fixedKeyChars[5] = (char) (fixedKeyChars[0] ^ 0x19);
        fixedKeyChars[3] = (char) (fixedKeyChars[1] ^ 0xc);
        fixedKeyChars[2] = (char) (fixedKeyChars[8] ^ 8);
        fixedKeyChars[4] = (char) (fixedKeyChars[2] ^ 0x32);
        fixedKeyChars[6] = (char) (fixedKeyChars[1] ^ 0x10);
        // The char codes are constants, so every call produces the same key, and intern() returns
        // the pooled instance of it.
        String fixedKey = new String(fixedKeyChars).intern();
        // The value stored under fixedKey is built the same way and is also the same on every
        // call.
        char[] fixedValueChars = new char[3];
        fixedValueChars[2] = (char) (0xffff9e32 ^ 0xffff9e54);
        fixedValueChars[0] = (char) (fixedValueChars[2] ^ 0x16);
        fixedValueChars[1] = (char) (fixedValueChars[2] ^ 2);
        values.put(fixedKey, new String(fixedValueChars).intern());
        char[] fileNameKeyChars = new char[13];
        fileNameKeyChars[6] = (char) (0xffffa047 ^ 0xffffa026);
        fileNameKeyChars[11] = (char) (fileNameKeyChars[6] ^ 0xc);
        fileNameKeyChars[9] = (char) (fileNameKeyChars[11] ^ 3);
        fileNameKeyChars[7] = (char) (fileNameKeyChars[11] ^ 0x14);
        fileNameKeyChars[12] = (char) (fileNameKeyChars[6] ^ 4);
        fileNameKeyChars[5] = (char) (fileNameKeyChars[9] ^ 2);
        fileNameKeyChars[2] = (char) (fileNameKeyChars[5] ^ 5);
        fileNameKeyChars[1] = (char) (fileNameKeyChars[12] ^ 1);
        fileNameKeyChars[3] = (char) (fileNameKeyChars[6] ^ 0x12);
        fileNameKeyChars[0] = (char) (fileNameKeyChars[9] ^ 0x31);
        fileNameKeyChars[10] = (char) (fileNameKeyChars[6] ^ 0);
        fileNameKeyChars[8] = (char) (fileNameKeyChars[0] ^ 0);
        fileNameKeyChars[4] = (char) (fileNameKeyChars[3] ^ 3);
        // The caller's fileName is stored as given, with no check for null, an empty string or an
        // existing file of the same name; getUniqueDownloadName is the helper that looks for
        // clashes.
        values.put(new String(fileNameKeyChars).intern(), fileName);
        // Platform constant for the standard Downloads folder name, stored under the third key
        // built just below.
        String directory = Environment.DIRECTORY_DOWNLOADS;
        char[] directoryKeyChars = new char[13];
        directoryKeyChars[4] = (char) (0xffffcd87 ^ 0xffffcdf3);
        directoryKeyChars[1] = (char) (directoryKeyChars[4] ^ 0x11);
        directoryKeyChars[0] = (char) (directoryKeyChars[1] ^ 0x17);
        directoryKeyChars[9] = (char) (directoryKeyChars[1] ^ 0x15);
        directoryKeyChars[3] = (char) (directoryKeyChars[1] ^ 4);
        directoryKeyChars[6] = (char) (directoryKeyChars[4] ^ 2);
        directoryKeyChars[7] = (char) (directoryKeyChars[6] ^ 0x13);
        directoryKeyChars[2] = (char) (directoryKeyChars[4] ^ 0x18);
        directoryKeyChars[10] = (char) (directoryKeyChars[2] ^ 0xd);
        directoryKeyChars[5] = (char) (directoryKeyChars[7] ^ 0xc);
        directoryKeyChars[11] = (char) (directoryKeyChars[2] ^ 0x18);
        directoryKeyChars[12] = (char) (directoryKeyChars[3] ^ 9);
        directoryKeyChars[8] = (char) (directoryKeyChars[1] ^ 0x3a);
        values.put(new String(directoryKeyChars).intern(), directory);
        // 判断版本是否在Android10以上
        Uri targetUri = null;
        ContentResolver cr = context.getContentResolver();
        // MediaStore.Downloads only exists from API 29 (Q), so older devices skip the insert. The
        // insert itself may also return null, so callers must handle a null Uri in both cases.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // 获取download目录下的位置
            targetUri = cr.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, values);
        }
        return targetUri;
    }

    // 写内容到文件
    public static boolean writeBytesToUri(Context context, Uri targetUri, byte[] bytes) {
        // Returns true only if the stream opens, every byte is copied and the close succeeds; a
        // null stream or any IOException gives false.
        ContentResolver cr = context.getContentResolver();
        OutputStream outputStream = null;
        InputStream inputStream;
        try {
            outputStream = cr.openOutputStream(targetUri);
            if (outputStream == null) {
                return false;
            }
            // bytes must be non-null; an empty array opens and closes the stream without writing
            // anything and still returns true.
            inputStream = new ByteArrayInputStream(bytes);
            // The data is copied in 1024-byte chunks; for 2500 bytes the writes are 1024, 1024 and
            // 452, and then read returns -1.
            byte[] bytesTemp = new byte[1024];
            int length;
            while ((length = inputStream.read(bytesTemp)) != -1) {
                outputStream.write(bytesTemp, 0, length);
            }
            // The close sits inside the try, so a failure while flushing on close is reported as
            // false rather than true.
            outputStream.close();
        } catch (IOException e) {
            // Best-effort close on the failure path; an error from this close is ignored, and
            // bytes already written stay in the target.
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException ignored) {
                }
            }
            return false;
        }
        return true;
    }

    /**
     * Looks up an image row whose name matches fileName + one separator char + extendFormat, and
     * returns that row's content Uri, or null when nothing matches or the query gives no cursor.
     */
    public static Uri findImageUri(Context context, String fileName, String extendFormat) {
        char[] separatorChars = {(char) (0x7433 ^ 0x741d)};
        String fullFileName = fileName + new String(separatorChars).intern() + extendFormat;
        Uri targetUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        ContentResolver cr = context.getContentResolver();
        // The single joined name is the only selection argument for the selection string built
        // below.
        String[] selectArgs = new String[]{fullFileName};
        // Two columns are requested, but only the first (read as the id) is used to build the
        // returned Uri.
        String[] projection = new String[2];
        char[] firstColumnChars = new char[3];
        firstColumnChars[2] = (char) (0x51da ^ 0x51be);
        firstColumnChars[0] = (char) (firstColumnChars[2] ^ 0x3b);
        firstColumnChars[1] = (char) (firstColumnChars[0] ^ 0x36);
        projection[0] = new String(firstColumnChars).intern();
        char[] secondColumnChars = new char[13];
        secondColumnChars[6] = (char) (0x3ac5 ^ 0x3aa4);
        secondColumnChars[4] = (char) (secondColumnChars[6] ^ 0x11);
        secondColumnChars[3] = (char) (secondColumnChars[6] ^ 0x12);
        secondColumnChars[0] = (char) (secondColumnChars[3] ^ 0x2c);
        secondColumnChars[2] = (char) (secondColumnChars[4] ^ 0x19);
        secondColumnChars[9] = (char) (secondColumnChars[4] ^ 0x1e);
        secondColumnChars[10] = (char) (secondColumnChars[4] ^ 0x11);
        secondColumnChars[7] = (char) (secondColumnChars[2] ^ 0x10);
        secondColumnChars[12] = (char) (secondColumnChars[7] ^ 0x1c);
        secondColumnChars[1] = (char) (secondColumnChars[3] ^ 0x17);
        secondColumnChars[11] = (char) (secondColumnChars[4] ^ 0x1d);
        secondColumnChars[8] = (char) (secondColumnChars[0] ^ 0);
        secondColumnChars[5] = (char) (secondColumnChars[2] ^ 5);
        projection[1] = new String(secondColumnChars).intern();
        char[] selectionChars = new char[15];
        selectionChars[10] = (char) (0x697b ^ 0x691a);
        selectionChars[8] = (char) (selectionChars[10] ^ 0x3e);
        selectionChars[3] = (char) (selectionChars[10] ^ 0x12);
        selectionChars[4] = (char) (selectionChars[8] ^ 0x2f);
        selectionChars[13] = (char) (selectionChars[10] ^ 0x5c);
        selectionChars[5] = (char) (selectionChars[13] ^ 0x51);
        selectionChars[1] = (char) (selectionChars[8] ^ 0x3b);
        selectionChars[9] = (char) (selectionChars[1] ^ 0xa);
        selectionChars[14] = (char) (selectionChars[5] ^ 0x53);
        selectionChars[7] = (char) (selectionChars[1] ^ 0x1d);
        selectionChars[11] = (char) (selectionChars[3] ^ 0x1e);
        selectionChars[0] = (char) (selectionChars[7] ^ 0x26);
        selectionChars[6] = (char) (selectionChars[3] ^ 0x12);
        selectionChars[2] = (char) (selectionChars[7] ^ 0x10);
        selectionChars[12] = (char) (selectionChars[7] ^ 0x1c);
        String selection = new String(selectionChars).intern();
        // No sort order is given, so if several rows match, the one picked is whichever the
        // provider returns first.
        Cursor cursor = cr.query(targetUri, projection, selection, selectArgs, null);
        Uri uri = null;
        // moveToFirst is false on an empty cursor, which sends control to the else branch; the
        // cursor is closed on both paths.
        if (cursor != null && cursor.moveToFirst()) {
            if (cursor.getCount() > 0) {
                String id = cursor.getString(0);
                cursor.getString(1);
                cursor.close();
                uri = Uri.parse(targetUri.toString() + File.separator + id);
            }
        } else if (cursor != null) {
            cursor.close();
        }
        return uri;
    }

    /**
     * Encodes the bitmap as JPEG at quality 100 (the highest) into memory and returns the encoded
     * bytes.
     */
    public static byte[] bitmapToJpegBytes(Bitmap bitmap) {
        ByteArrayOutputStream bs = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bs);
        // Closing a ByteArrayOutputStream has no effect, so toByteArray after close still returns
        // all the compressed data.
        try {
            bs.flush();
            bs.close();
        } catch (IOException ignored) {
        }
        return bs.toByteArray();
    }

    /***
     * 查询URI对应的列值
     * @param context Context
     * @param targetUri Uri
     * @return 查询到的列值，没找到用路径替代
     */
    public static String queryDisplayName(Context context, Uri targetUri) {
        // Reads one column from the first row of targetUri; if the query returns null or no rows,
        // it returns targetUri.getPath() instead.
        ContentResolver cr = context.getContentResolver();
        char[] columnChars = new char[5];
        columnChars[0] = (char) (0xffffbb57 ^ 0xffffbb08);
        columnChars[2] = (char) (columnChars[0] ^ 0x3e);
        columnChars[4] = (char) (columnChars[2] ^ 0);
        columnChars[3] = (char) (columnChars[0] ^ 0x2b);
        columnChars[1] = (char) (columnChars[2] ^ 5);
        String column = new String(columnChars).intern();
        String[] projection = new String[]{column};
        // No selection or sort order is given, so the result comes from the first row the provider
        // returns for this Uri.
        Cursor cursor = cr.query(targetUri, projection, null, null, null);
        String result;
        if (cursor != null && cursor.getCount() > 0) {
            // 移动到开头位置
            cursor.moveToFirst();
            // The column index is looked up by the same name used in the projection, so both
            // always refer to the one requested column.
            result = cursor.getString(cursor.getColumnIndex(column));
            cursor.close();
        } else {
            if (cursor != null) {
                cursor.close();
            }
            result = targetUri.getPath();
        }
        return result;
    }

    /***
     * 保存图片到媒体库
     * @param context Context
     * @param fileName 保存的的图片名称
     * @param imageObject Bitmap? | ByteArray?
     * @return 如果成功则返回URI，否则null
     */
    public static Uri saveImageToGallery(Context context, String fileName, Object imageObject) {
        // Builds the values (file name, a fixed key and value, and on Android 10+ the Pictures
        // directory), inserts an Images row, writes the image into it and updates the row with the
        // same values. Any exception deletes the row and returns null.
        ContentValues values = new ContentValues();
        char[] fileNameKeyChars = new char[13];
        fileNameKeyChars[10] = (char) (0xffffef60 ^ 0xffffef01);
        fileNameKeyChars[2] = (char) (fileNameKeyChars[10] ^ 8);
        fileNameKeyChars[0] = (char) (fileNameKeyChars[10] ^ 0x3e);
        fileNameKeyChars[3] = (char) (fileNameKeyChars[0] ^ 0x2c);
        fileNameKeyChars[6] = (char) (fileNameKeyChars[0] ^ 0x3e);
        fileNameKeyChars[1] = (char) (fileNameKeyChars[10] ^ 5);
        fileNameKeyChars[4] = (char) (fileNameKeyChars[6] ^ 0x11);
        fileNameKeyChars[7] = (char) (fileNameKeyChars[1] ^ 0x1d);
        fileNameKeyChars[8] = (char) (fileNameKeyChars[10] ^ 0x3e);
        fileNameKeyChars[12] = (char) (fileNameKeyChars[7] ^ 0x1c);
        fileNameKeyChars[5] = (char) (fileNameKeyChars[7] ^ 0x15);
        fileNameKeyChars[9] = (char) (fileNameKeyChars[2] ^ 7);
        fileNameKeyChars[11] = (char) (fileNameKeyChars[0] ^ 0x32);
        values.put(new String(fileNameKeyChars).intern(), fileName);
        // The fixed key and its seven-char value are constant and identical on every call.
        char[] fixedKeyChars = new char[9];
        fixedKeyChars[1] = (char) (0x42e3 ^ 0x428a);
        fixedKeyChars[3] = (char) (fixedKeyChars[1] ^ 0xc);
        fixedKeyChars[4] = (char) (fixedKeyChars[3] ^ 0x3a);
        fixedKeyChars[2] = (char) (fixedKeyChars[4] ^ 0x32);
        fixedKeyChars[8] = (char) (fixedKeyChars[2] ^ 8);
        fixedKeyChars[0] = (char) (fixedKeyChars[4] ^ 0x32);
        fixedKeyChars[6] = (char) (fixedKeyChars[3] ^ 0x1c);
        fixedKeyChars[7] = (char) (fixedKeyChars[8] ^ 0x15);
        fixedKeyChars[5] = (char) (fixedKeyChars[1] ^ 0x1d);
        String fixedKey = new String(fixedKeyChars).intern();
        char[] fixedValueChars = new char[7];
        fixedValueChars[0] = (char) (0x2a69 ^ 0x2a00);
        fixedValueChars[1] = (char) (fixedValueChars[0] ^ 4);
        fixedValueChars[4] = (char) (fixedValueChars[0] ^ 0xc);
        fixedValueChars[3] = (char) (fixedValueChars[4] ^ 2);
        fixedValueChars[5] = (char) (fixedValueChars[4] ^ 0x4a);
        fixedValueChars[6] = (char) (fixedValueChars[4] ^ 0x4f);
        fixedValueChars[2] = (char) (fixedValueChars[1] ^ 0xc);
        values.put(fixedKey, new String(fixedValueChars).intern());
        // The directory entry is only added from API 29; below that the insert is still made with
        // just the two other entries.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            String directory = Environment.DIRECTORY_PICTURES;
            char[] directoryKeyChars = new char[13];
            directoryKeyChars[12] = (char) (0x47cd ^ 0x47a5);
            directoryKeyChars[8] = (char) (directoryKeyChars[12] ^ 0x37);
            directoryKeyChars[0] = (char) (directoryKeyChars[8] ^ 0x2d);
            directoryKeyChars[4] = (char) (directoryKeyChars[12] ^ 0x1c);
            directoryKeyChars[6] = (char) (directoryKeyChars[8] ^ 0x29);
            directoryKeyChars[5] = (char) (directoryKeyChars[0] ^ 0x1b);
            directoryKeyChars[7] = (char) (directoryKeyChars[12] ^ 0xd);
            directoryKeyChars[2] = (char) (directoryKeyChars[0] ^ 0x1e);
            directoryKeyChars[9] = (char) (directoryKeyChars[2] ^ 0x1c);
            directoryKeyChars[11] = (char) (directoryKeyChars[12] ^ 0x1c);
            directoryKeyChars[1] = (char) (directoryKeyChars[0] ^ 0x17);
            directoryKeyChars[10] = (char) (directoryKeyChars[11] ^ 0x15);
            directoryKeyChars[3] = (char) (directoryKeyChars[4] ^ 0x15);
            values.put(new String(directoryKeyChars).intern(), directory);
        }
        ContentResolver cr = context.getContentResolver();
        // insert may return null; the try block then leaves outputStream null and the method
        // returns null.
        Uri imgUri = cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        // The log line is this prefix followed by imgUri, which prints as "null" when the insert
        // failed.
        char[] logMessageChars = new char[11];
        logMessageChars[0] = (char) (0xffffa973 ^ 0xffffa91a);
        logMessageChars[6] = (char) (logMessageChars[0] ^ 0x3c);
        logMessageChars[5] = (char) (logMessageChars[6] ^ 0x21);
        logMessageChars[2] = (char) (logMessageChars[0] ^ 0x1a);
        logMessageChars[8] = (char) (logMessageChars[6] ^ 0x3c);
        logMessageChars[3] = (char) (logMessageChars[6] ^ 0x30);
        logMessageChars[10] = (char) (logMessageChars[6] ^ 0x75);
        logMessageChars[9] = (char) (logMessageChars[5] ^ 0x4e);
        logMessageChars[7] = (char) (logMessageChars[5] ^ 6);
        logMessageChars[1] = (char) (logMessageChars[7] ^ 0x1c);
        logMessageChars[4] = (char) (logMessageChars[3] ^ 0x17);
        Log.d(logTag, new String(logMessageChars).intern() + imgUri);
        // The close-error message is built before the try so the finally block can use it.
        char[] closeErrorChars = new char[15];
        closeErrorChars[14] = (char) (0xffffe5ce ^ 0xffffe5ee);
        closeErrorChars[3] = (char) (closeErrorChars[14] ^ 0x4c);
        closeErrorChars[4] = (char) (closeErrorChars[3] ^ 0x4c);
        closeErrorChars[12] = (char) (closeErrorChars[14] ^ 0x45);
        closeErrorChars[11] = (char) (closeErrorChars[12] ^ 0x16);
        closeErrorChars[5] = (char) (closeErrorChars[4] ^ 0x49);
        closeErrorChars[13] = (char) (closeErrorChars[14] ^ 0x1a);
        closeErrorChars[10] = (char) (closeErrorChars[5] ^ 6);
        closeErrorChars[6] = (char) (closeErrorChars[4] ^ 0x4e);
        closeErrorChars[2] = (char) (closeErrorChars[11] ^ 0x1a);
        closeErrorChars[8] = (char) (closeErrorChars[3] ^ 0xf);
        closeErrorChars[9] = (char) (closeErrorChars[12] ^ 9);
        closeErrorChars[7] = (char) (closeErrorChars[12] ^ 0x45);
        closeErrorChars[0] = (char) (closeErrorChars[4] ^ 0x46);
        closeErrorChars[1] = (char) (closeErrorChars[9] ^ 0xd);
        String closeErrorMessage = new String(closeErrorChars).intern();
        OutputStream outputStream = null;
        try {
            // A stream is only opened for a non-null Uri, so a failed insert goes straight to the
            // return below.
            if (imgUri != null) {
                outputStream = cr.openOutputStream(imgUri);
            }
            // Returns null if the insert failed. If the row exists but no stream could be opened,
            // it returns that Uri with nothing written.
            if (outputStream == null) {
                return imgUri;
            }
            byte[] bytes = null;
            // Accepts a Bitmap, which is encoded to JPEG, or a byte[], which is written as is. Any
            // other type, including null, makes the method return null.
            if (imageObject instanceof Bitmap) {
                bytes = bitmapToJpegBytes((Bitmap) imageObject);
            } else if (imageObject instanceof byte[]) {
                bytes = (byte[]) imageObject;
            }
            if (bytes != null) {
                outputStream.write(bytes);
                // After writing, the row is updated with the same ContentValues as the insert.
                cr.update(imgUri, values, null, null);
            } else {
                imgUri = null;
            }
        } catch (Exception except) {
            char[] saveErrorChars = new char[6];
            saveErrorChars[4] = (char) (0x4dbf ^ 0x4d85);
            saveErrorChars[2] = (char) (saveErrorChars[4] ^ 0x53);
            saveErrorChars[0] = (char) (saveErrorChars[4] ^ 0x5c);
            saveErrorChars[5] = (char) (saveErrorChars[0] ^ 0x46);
            saveErrorChars[3] = (char) (saveErrorChars[0] ^ 0xa);
            saveErrorChars[1] = (char) (saveErrorChars[3] ^ 0xd);
            Log.e(logTag, new String(saveErrorChars).intern() + except.getCause());
            if (imgUri != null) {
                try {
                    cr.delete(imgUri, null, null);
                } catch (Exception ignored) {
                }
            }
            imgUri = null;
        } finally {
            // Runs on every exit; when the close fails, even a completed write is reported as
            // null.
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException ioException) {
                    Log.e(logTag, closeErrorMessage + ioException.getCause());
                    imgUri = null;
                }
            }
        }
        return imgUri;
    }

    /***
     * 生成下载目录中不重复的文件名，重名时在扩展名前追加序号
     * @param context Context
     * @param originalSaveName String
     * @return String 唯一名称
     */
    public static String getUniqueDownloadName(Context context, String originalSaveName) {
        // Splits at the last dot only when it is not the first char: "a.b.txt" gives "a.b" and
        // ".txt", while ".nomedia" or "readme" keep the whole name and an empty extension.
        int dotIndex = originalSaveName.lastIndexOf('.');
        String nameWithoutExtension;
        String extension;
        if (dotIndex > 0) {
            nameWithoutExtension = originalSaveName.substring(0, dotIndex);
            extension = originalSaveName.substring(dotIndex);
        } else {
            nameWithoutExtension = originalSaveName;
            extension = "";
        }
        String uniqueSaveName = originalSaveName;
        int count = 0;
        // Each pass checks the current candidate; the loop ends at the first name no row matches,
        // and the counter has no upper bound.
        while (true) {
            // 判断版本是否在Android10以上
            Uri targetUri = null;
            // Below API 29 targetUri stays null, so the loop exits at the null check further down
            // and the original name is returned unchanged.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // 获取download目录下的位置
                targetUri = MediaStore.Downloads.EXTERNAL_CONTENT_URI;
            }
            ContentResolver cr = context.getContentResolver();
            String[] selectArgs = new String[]{uniqueSaveName};
            String[] projection = new String[1];
            char[] columnChars = new char[13];
            columnChars[7] = (char) (0x7c3e ^ 0x7c47);
            columnChars[2] = (char) (columnChars[7] ^ 0x10);
            columnChars[0] = (char) (columnChars[7] ^ 0x26);
            columnChars[1] = (char) (columnChars[0] ^ 0x3b);
            columnChars[5] = (char) (columnChars[0] ^ 0x33);
            columnChars[4] = (char) (columnChars[0] ^ 0x2f);
            columnChars[11] = (char) (columnChars[7] ^ 0x14);
            columnChars[6] = (char) (columnChars[11] ^ 0xc);
            columnChars[8] = (char) (columnChars[4] ^ 0x2f);
            columnChars[3] = (char) (columnChars[4] ^ 3);
            columnChars[12] = (char) (columnChars[6] ^ 4);
            columnChars[9] = (char) (columnChars[3] ^ 0x1d);
            columnChars[10] = (char) (columnChars[12] ^ 4);
            // The single projected column is only used to see whether any row comes back; its
            // value is never read.
            projection[0] = new String(columnChars).intern();
            char[] selectionChars = new char[15];
            selectionChars[14] = (char) (0x50a4 ^ 0x509b);
            selectionChars[8] = (char) (selectionChars[14] ^ 0x60);
            selectionChars[9] = (char) (selectionChars[8] ^ 0x31);
            selectionChars[4] = (char) (selectionChars[8] ^ 0x2f);
            selectionChars[6] = (char) (selectionChars[8] ^ 0x3e);
            selectionChars[11] = (char) (selectionChars[8] ^ 0x32);
            selectionChars[10] = (char) (selectionChars[8] ^ 0x3e);
            selectionChars[0] = (char) (selectionChars[4] ^ 0x2f);
            selectionChars[7] = (char) (selectionChars[11] ^ 0x14);
            selectionChars[12] = (char) (selectionChars[4] ^ 0x15);
            selectionChars[5] = (char) (selectionChars[6] ^ 0xd);
            selectionChars[13] = (char) (selectionChars[4] ^ 0x4d);
            selectionChars[2] = (char) (selectionChars[0] ^ 0x36);
            selectionChars[1] = (char) (selectionChars[11] ^ 9);
            selectionChars[3] = (char) (selectionChars[10] ^ 0x12);
            String selection = new String(selectionChars).intern();
            if (targetUri == null) {
                break;
            }
            Cursor cursor = cr.query(targetUri, projection, selection, selectArgs, null);
            // A null cursor, or one with no first row, counts as "name is free" and ends the loop.
            // Only a cursor that returns a row makes the loop try the next suffix, so a name is
            // returned only after one query with no match (below Android 10 no query is made).
            boolean taken = cursor != null && cursor.moveToFirst() && cursor.getCount() > 0;
            if (cursor != null) {
                cursor.close();
            }
            if (!taken) {
                break;
            }
            count++;
            // The counter is applied to the original base name each time, e.g. "report.pdf" taken,
            // then "report(1).pdf" taken, gives "report(2).pdf", not "report(1)(1).pdf".
            uniqueSaveName = nameWithoutExtension + "(" + count + ")" + extension;
        }
        return uniqueSaveName;
    }

    /***
     * 保存图片前检查名称唯一性，重名时在扩展名前追加序号
     * @param context Context
     * @param originalSaveName String fullName
     * @return String 唯一名称
     **/
    public static String getUniqueImageName(Context context, String originalSaveName) {
        // Same split rule as getUniqueDownloadName, but it always queries the Images collection,
        // since both branches below pick the same Uri.
        int dotIndex = originalSaveName.lastIndexOf('.');
        String nameWithoutExtension;
        String extension;
        if (dotIndex > 0) {
            nameWithoutExtension = originalSaveName.substring(0, dotIndex);
            extension = originalSaveName.substring(dotIndex);
        } else {
            nameWithoutExtension = originalSaveName;
            extension = "";
        }
        String uniqueSaveName = originalSaveName;
        int count = 0;
        while (true) {
            // 判断版本是否在Android10以上
            Uri targetUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                targetUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            }
            ContentResolver cr = context.getContentResolver();
            String[] selectArgs = new String[]{uniqueSaveName};
            String[] projection = new String[1];
            char[] columnChars = new char[13];
            columnChars[9] = (char) (0x59cb ^ 0x59a5);
            columnChars[5] = (char) (columnChars[9] ^ 2);
            columnChars[3] = (char) (columnChars[5] ^ 0x1f);
            columnChars[1] = (char) (columnChars[5] ^ 8);
            columnChars[7] = (char) (columnChars[3] ^ 0xa);
            columnChars[11] = (char) (columnChars[9] ^ 3);
            columnChars[0] = (char) (columnChars[5] ^ 0x33);
            columnChars[2] = (char) (columnChars[9] ^ 7);
            columnChars[8] = (char) (columnChars[5] ^ 0x33);
            columnChars[12] = (char) (columnChars[5] ^ 9);
            columnChars[10] = (char) (columnChars[12] ^ 4);
            columnChars[4] = (char) (columnChars[11] ^ 0x1d);
            columnChars[6] = (char) (columnChars[10] ^ 0);
            projection[0] = new String(columnChars).intern();
            char[] selectionChars = new char[15];
            selectionChars[9] = (char) (0x67de ^ 0x67b0);
            selectionChars[2] = (char) (selectionChars[9] ^ 7);
            selectionChars[3] = (char) (selectionChars[2] ^ 0x1a);
            selectionChars[6] = (char) (selectionChars[3] ^ 0x12);
            selectionChars[12] = (char) (selectionChars[6] ^ 4);
            selectionChars[4] = (char) (selectionChars[3] ^ 3);
            selectionChars[14] = (char) (selectionChars[2] ^ 0x56);
            selectionChars[13] = (char) (selectionChars[6] ^ 0x5c);
            selectionChars[7] = (char) (selectionChars[3] ^ 0xa);
            selectionChars[10] = (char) (selectionChars[7] ^ 0x18);
            selectionChars[11] = (char) (selectionChars[4] ^ 0x1d);
            selectionChars[8] = (char) (selectionChars[11] ^ 0x32);
            selectionChars[5] = (char) (selectionChars[10] ^ 0xd);
            selectionChars[0] = (char) (selectionChars[14] ^ 0x60);
            selectionChars[1] = (char) (selectionChars[11] ^ 9);
            String selection = new String(selectionChars).intern();
            // One query per candidate name; every failed candidate costs one more round trip to
            // the provider.
            Cursor cursor = cr.query(targetUri, projection, selection, selectArgs, null);
            // A null cursor counts as a free name, so if the query fails the current candidate is
            // returned.
            boolean taken = cursor != null && cursor.moveToFirst() && cursor.getCount() > 0;
            if (cursor != null) {
                cursor.close();
            }
            if (!taken) {
                break;
            }
            count++;
            // Example: "photo.jpg" taken gives "photo(1).jpg"; a name with no usable dot, "photo",
            // gives "photo(1)".
            uniqueSaveName = nameWithoutExtension + "(" + count + ")" + extension;
        }
        return uniqueSaveName;
    }

    // 复制文件到指定文件URI
    public static void copyFileToUri(Context context, Uri fromUri, String filePath) {
        // A null target returns at once. Otherwise the method opens an output stream on the Uri
        // and copies the file at filePath into it. It returns nothing, so callers cannot tell
        // success from failure.
        if (fromUri == null) {
            return;
        }
        ContentResolver cr = context.getContentResolver();
        fromUri.toString();
        InputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            // The given Uri is the write target; the source is the local file named by filePath.
            outputStream = cr.openOutputStream(fromUri);
            if (outputStream == null) {
                return;
            }
            File file = new File(filePath);
            // If the file does not exist, nothing is copied, but the output stream is still opened
            // and then closed.
            if (file.exists()) {
                int byteRead; // 读取到的数据长度
                // Copies in 1024-byte chunks; a 3000-byte file is written as 1024, 1024 and 952
                // bytes.
                byte[] buffer = new byte[1024];
                inputStream = new FileInputStream(file);
                while ((byteRead = inputStream.read(buffer)) != -1) {
                    // 开始读取数据
                    outputStream.write(buffer, 0, byteRead);
                }
            }
        } catch (Exception e) {
            // 复制失败时忽略异常，仅关闭流
        } finally {
            // Both streams are closed here on every path, including after an exception during the
            // copy.
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                //关闭输出流
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException ignored) {
            }
        }
    }

}
