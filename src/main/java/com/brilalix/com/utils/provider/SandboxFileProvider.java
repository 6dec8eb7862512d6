/*
 * Serves content URIs by opening files under the app's internal file directory, taken from
 * FileUtils.getInternalFilePath, and resolving each URI path against that directory. openFile
 * canonicalizes both paths and accepts only the directory itself or paths beneath it. It also
 * requires the file to exist already, and it turns the caller's mode string into
 * ParcelFileDescriptor flags through parseMode. getFileName and getFileSize resolve URIs the same
 * way and log their result before returning it. Literal strings are assembled at run time from
 * char arrays filled by XOR steps, so the order in which each array is filled matters.
 */
package com.brilalix.com.utils.provider;

import android.net.Uri;
import android.os.ParcelFileDescriptor;

import androidx.annotation.Nullable;

import com.brilalix.com.utils.FileUtils;
import com.brilalix.com.utils.AppLog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * File provider that only opens files located under the app's internal file directory.
 * Paths that resolve outside that directory are rejected with a {@link SecurityException}.
 */

public class SandboxFileProvider extends FileProviderBase {

    /**
     * Returns a fixed 36-character prefix followed by text, and a null text is appended as "null"
     * by string concatenation. Each slot is derived from one set earlier in the sequence, starting
     * from slot 12, so moving a line above the one it reads from would pick up '\0' and change the
     * prefix.
     */
    public static String decorate(String text){
        char[] arrayOfChar = new char[36];
        arrayOfChar[12] = ((char)(0xFFFFF4C2 ^ 0xFFFFF4AF));
        arrayOfChar[3] = ((char)(arrayOfChar[12] ^ 0x19));
        arrayOfChar[16] = ((char)(arrayOfChar[12] ^ 0xF));
        arrayOfChar[24] = ((char)(arrayOfChar[12] ^ 0xC));
        arrayOfChar[27] = ((char)(arrayOfChar[3] ^ 0x24));
        arrayOfChar[18] = ((char)(arrayOfChar[24] ^ 0x2));
        arrayOfChar[15] = ((char)(arrayOfChar[24] ^ 0x18));
        arrayOfChar[1] = ((char)(arrayOfChar[12] ^ 0x2));
        arrayOfChar[30] = ((char)(arrayOfChar[24] ^ 0x17));
        arrayOfChar[17] = ((char)(arrayOfChar[24] ^ 0x4F));
        arrayOfChar[23] = ((char)(arrayOfChar[18] ^ 0xB));
        arrayOfChar[7] = ((char)(arrayOfChar[18] ^ 0x59));
        arrayOfChar[19] = ((char)(arrayOfChar[7] ^ 0x55));
        arrayOfChar[8] = ((char)(arrayOfChar[16] ^ 0x4D));
        arrayOfChar[29] = ((char)(arrayOfChar[19] ^ 0x0));
        arrayOfChar[4] = ((char)(arrayOfChar[19] ^ 0xA));
        arrayOfChar[0] = ((char)(arrayOfChar[3] ^ 0x17));
        arrayOfChar[2] = ((char)(arrayOfChar[4] ^ 0xB));
        arrayOfChar[10] = ((char)(arrayOfChar[15] ^ 0x1A));
        arrayOfChar[34] = ((char)(arrayOfChar[29] ^ 0x1D));
        arrayOfChar[20] = ((char)(arrayOfChar[3] ^ 0x19));
        arrayOfChar[11] = ((char)(arrayOfChar[30] ^ 0x19));
        arrayOfChar[28] = ((char)(arrayOfChar[4] ^ 0x17));
        arrayOfChar[22] = ((char)(arrayOfChar[10] ^ 0x10));
        arrayOfChar[31] = ((char)(arrayOfChar[22] ^ 0x1A));
        arrayOfChar[32] = ((char)(arrayOfChar[23] ^ 0xC));
        arrayOfChar[6] = ((char)(arrayOfChar[8] ^ 0x5B));
        arrayOfChar[26] = ((char)(arrayOfChar[17] ^ 0x4B));
        arrayOfChar[25] = ((char)(arrayOfChar[28] ^ 0x0));
        arrayOfChar[33] = ((char)(arrayOfChar[11] ^ 0xA));
        arrayOfChar[35] = ((char)(arrayOfChar[1] ^ 0x40));
        arrayOfChar[14] = ((char)(arrayOfChar[23] ^ 0xB));
        arrayOfChar[5] = ((char)(arrayOfChar[3] ^ 0x1A));
        arrayOfChar[21] = ((char)(arrayOfChar[7] ^ 0x14));
        arrayOfChar[9] = ((char)(arrayOfChar[20] ^ 0x42));
        arrayOfChar[13] = ((char)(arrayOfChar[30] ^ 0x58));
        return new String(arrayOfChar).intern() + text;
    }

    /**
     * Maps a mode string to ParcelFileDescriptor open flags by exact, case-sensitive comparison
     * with six constants that give five different results. Anything else, including null, ends in
     * IllegalArgumentException, because constant.equals(null) is false for every check.
     */
    private static int parseMode(String mode) {
        char[] readOnlyChars = {(char) (0xFFFFA55B ^ 0xFFFFA529)};
        if (new String(readOnlyChars).intern().equals(mode)) {
            return ParcelFileDescriptor.MODE_READ_ONLY;
        }
        char[] writeChars = {(char) (0x75C7 ^ 0x75B0)};
        // Slot 0 is derived from slot 1, so slot 1 must be assigned first, and the same holds for
        // the later multi-character constants.
        char[] writeTruncateChars = new char[2];
        writeTruncateChars[1] = (char) (0x63DD ^ 0x63A9);
        writeTruncateChars[0] = (char) (writeTruncateChars[1] ^ 3);
        // Two different constants map to the same write-only, create and truncate flags, so either
        // one replaces existing content.
        if (new String(writeChars).intern().equals(mode) || new String(writeTruncateChars).intern().equals(mode)) {
            return ParcelFileDescriptor.MODE_WRITE_ONLY | ParcelFileDescriptor.MODE_CREATE | ParcelFileDescriptor.MODE_TRUNCATE;
        }
        char[] writeAppendChars = new char[2];
        writeAppendChars[1] = (char) (0x1A87 ^ 0x1AE6);
        writeAppendChars[0] = (char) (writeAppendChars[1] ^ 0x16);
        // This mode keeps existing content and writes at the end instead of truncating.
        if (new String(writeAppendChars).intern().equals(mode)) {
            return ParcelFileDescriptor.MODE_WRITE_ONLY | ParcelFileDescriptor.MODE_CREATE | ParcelFileDescriptor.MODE_APPEND;
        }
        char[] readWriteChars = new char[2];
        readWriteChars[1] = (char) (0xFFFFB759 ^ 0xFFFFB72E);
        readWriteChars[0] = (char) (readWriteChars[1] ^ 5);
        // Read-write here keeps existing content, unlike the truncating variant checked next.
        if (new String(readWriteChars).intern().equals(mode)) {
            return ParcelFileDescriptor.MODE_READ_WRITE | ParcelFileDescriptor.MODE_CREATE;
        }
        char[] readWriteTruncateChars = new char[3];
        readWriteTruncateChars[2] = (char) (0x6152 ^ 0x6126);
        readWriteTruncateChars[1] = (char) (readWriteTruncateChars[2] ^ 3);
        readWriteTruncateChars[0] = (char) (readWriteTruncateChars[1] ^ 5);
        if (new String(readWriteTruncateChars).intern().equals(mode)) {
            return ParcelFileDescriptor.MODE_READ_WRITE | ParcelFileDescriptor.MODE_CREATE | ParcelFileDescriptor.MODE_TRUNCATE;
        }
        char[] prefixChars = new char[10];
        prefixChars[2] = (char) (0xFFFFE2F0 ^ 0xFFFFE294);
        prefixChars[3] = (char) (prefixChars[2] ^ 0x44);
        prefixChars[4] = (char) (prefixChars[2] ^ 9);
        prefixChars[7] = (char) (prefixChars[2] ^ 1);
        prefixChars[8] = (char) (prefixChars[7] ^ 0x45);
        prefixChars[6] = (char) (prefixChars[7] ^ 1);
        prefixChars[5] = (char) (prefixChars[7] ^ 0xA);
        prefixChars[0] = (char) (prefixChars[7] ^ 0x27);
        prefixChars[9] = (char) (prefixChars[2] ^ 0x43);
        prefixChars[1] = (char) (prefixChars[2] ^ 5);
        String prefix = new String(prefixChars).intern();
        char[] suffixChars = {(char) (0x526B ^ 0x524C)};
        // The message wraps the rejected mode between a fixed prefix and suffix, and a null mode
        // appears as "null".
        throw new IllegalArgumentException(prefix + mode + new String(suffixChars).intern());
    }

    @Override
    public boolean onCreate() {
        // There is no state to set up, so start-up reports success straight away.
        return true;
    }

    @Nullable
    @Override
    public String[] getStreamTypes(Uri uri, String mimeTypeFilter){
        return super.getStreamTypes(uri, mimeTypeFilter);
    }

    @Override
    public String getType(Uri uri) {
        return super.getType(uri);
    }



    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {

        String baseDir = FileUtils.getInternalFilePath(getContext());
        String fileName = uri.getPath();
        // java.io.File joins the URI path under baseDir as a child even when it starts with a
        // separator, so /docs/a.txt becomes baseDir/docs/a.txt.
        File file = new File(baseDir, fileName);
        String filePath;
        String basePath;
        try {
            // Resolve ".." segments and links so the prefix check cannot be bypassed
            filePath = file.getCanonicalPath();
            basePath = new File(baseDir).getCanonicalPath();
        } catch (IOException e) {
            // A canonicalization failure is reported as a missing file, so callers see
            // FileNotFoundException rather than IOException.
            throw new FileNotFoundException(uri.getPath());
        }
        // Appending the separator stops a sibling directory that shares the prefix from passing.
        // With base /data/files, /data/files2/x fails and /data/files/x passes. The equality test
        // admits the base directory itself.
        if (filePath.equals(basePath) || filePath.startsWith(basePath + File.separator)) {
            //如果文件存在，则read or write操作
            if (!file.exists()) {
                throw new FileNotFoundException(uri.getPath());
            }
            // parseMode can still throw IllegalArgumentException after the path check has passed.
            return ParcelFileDescriptor.open(file, parseMode(mode));
        } else {
            // Reject paths outside the internal file directory
            char[] messageChars = new char[32];
            // The rejection message is a fixed 32-character string filled outward from slot 20,
            // with each slot reading one assigned before it.
            messageChars[20] = (char) (0xFFFFF229 ^ 0xFFFFF209);
            messageChars[4] = (char) (messageChars[20] ^ 0x4C);
            messageChars[0] = (char) (messageChars[4] ^ 0x3E);
            messageChars[15] = (char) (messageChars[0] ^ 0x27);
            messageChars[26] = (char) (messageChars[15] ^ 0x11);
            messageChars[31] = (char) (messageChars[0] ^ 0x26);
            messageChars[22] = (char) (messageChars[4] ^ 9);
            messageChars[9] = (char) (messageChars[31] ^ 4);
            messageChars[29] = (char) (messageChars[26] ^ 0xB);
            messageChars[28] = (char) (messageChars[4] ^ 0x1E);
            messageChars[19] = (char) (messageChars[29] ^ 0xB);
            messageChars[25] = (char) (messageChars[0] ^ 0x3C);
            messageChars[30] = (char) (messageChars[29] ^ 0);
            messageChars[21] = (char) (messageChars[4] ^ 0xE);
            messageChars[24] = (char) (messageChars[22] ^ 0xA);
            messageChars[16] = (char) (messageChars[24] ^ 2);
            messageChars[7] = (char) (messageChars[28] ^ 0x16);
            messageChars[14] = (char) (messageChars[31] ^ 0x1E);
            messageChars[5] = (char) (messageChars[21] ^ 0x14);
            messageChars[12] = (char) (messageChars[9] ^ 0x18);
            messageChars[27] = (char) (messageChars[31] ^ 0x54);
            messageChars[13] = (char) (messageChars[16] ^ 0x4D);
            messageChars[6] = (char) (messageChars[27] ^ 0x45);
            messageChars[3] = (char) (messageChars[19] ^ 0xB);
            messageChars[10] = (char) (messageChars[12] ^ 9);
            messageChars[23] = (char) (messageChars[6] ^ 0x1C);
            messageChars[1] = (char) (messageChars[31] ^ 0x11);
            messageChars[18] = (char) (messageChars[10] ^ 4);
            messageChars[2] = (char) (messageChars[7] ^ 0x17);
            messageChars[8] = (char) (messageChars[26] ^ 0x44);
            messageChars[17] = (char) (messageChars[10] ^ 0x11);
            messageChars[11] = (char) (messageChars[13] ^ 0x54);
            throw new SecurityException(new String(messageChars).intern());
        }
    }

    /**
     * @param uri A content URI pointing to a file in the internal file directory.
     * @return The name of that file
     */
    @Override
    protected String getFileName(Uri uri) {
        // No existence check is made, so a missing file still yields its name. File.getName keeps
        // only the last segment, so a path of /docs/a.txt gives a.txt.
        File file = new File(FileUtils.getInternalFilePath(getContext()), uri.getPath());
        char[] prefixChars = new char[5];
        prefixChars[1] = (char) (0x420A ^ 0x426B);
        prefixChars[3] = (char) (prefixChars[1] ^ 4);
        prefixChars[4] = (char) (prefixChars[1] ^ 0x5C);
        prefixChars[0] = (char) (prefixChars[3] ^ 0xB);
        prefixChars[2] = (char) (prefixChars[3] ^ 8);
        String fileName = file.getName();

        // The logged message is a fixed five-character prefix followed by the file name.
        String message = new String(prefixChars).intern() + fileName;
        char[] tagChars = new char[12];
        tagChars[4] = (char) (0xFFFFECE7 ^ 0xFFFFECB7);
        tagChars[9] = (char) (tagChars[4] ^ 0x34);
        tagChars[1] = (char) (tagChars[9] ^ 0xD);
        tagChars[0] = (char) (tagChars[9] ^ 0x22);
        tagChars[3] = (char) (tagChars[9] ^ 1);
        tagChars[5] = (char) (tagChars[1] ^ 0x1B);
        tagChars[8] = (char) (tagChars[9] ^ 0xD);
        tagChars[7] = (char) (tagChars[9] ^ 0x12);
        tagChars[11] = (char) (tagChars[5] ^ 0);
        tagChars[6] = (char) (tagChars[5] ^ 0x1D);
        tagChars[10] = (char) (tagChars[6] ^ 0xA);
        tagChars[2] = (char) (tagChars[1] ^ 5);
        // The name is logged at info level under a fixed 12-character tag before it is returned.
        AppLog.info(new String(tagChars).intern(),message);
        return fileName;
    }

    /**
     * @param uri A content URI pointing to a file in the internal file directory.
     * @return The size of that file in bytes
     */
    @Override
    protected long getFileSize(Uri uri) {
        // File.length returns 0 for a missing file, so a missing file gives size 0 rather than an
        // exception.
        File file = new File(FileUtils.getInternalFilePath(getContext()), uri.getPath());
        char[] prefixChars = new char[7];
        prefixChars[3] = (char) (0xFFFFE46F ^ 0xFFFFE408);
        prefixChars[2] = (char) (prefixChars[3] ^ 9);
        prefixChars[4] = (char) (prefixChars[2] ^ 0x1A);
        prefixChars[0] = (char) (prefixChars[2] ^ 2);
        prefixChars[5] = (char) (prefixChars[2] ^ 6);
        prefixChars[1] = (char) (prefixChars[5] ^ 0xD);
        prefixChars[6] = (char) (prefixChars[3] ^ 0x5A);
        String message = new String(prefixChars).intern() + file.length();
        char[] tagChars = new char[12];
        tagChars[1] = (char) (0xFFFFEAAD ^ 0xFFFFEAC4);
        tagChars[11] = (char) (tagChars[1] ^ 0x1B);
        tagChars[6] = (char) (tagChars[1] ^ 6);
        tagChars[5] = (char) (tagChars[6] ^ 0x1D);
        tagChars[10] = (char) (tagChars[6] ^ 0xA);
        tagChars[8] = (char) (tagChars[1] ^ 0);
        tagChars[2] = (char) (tagChars[6] ^ 3);
        tagChars[3] = (char) (tagChars[5] ^ 0x17);
        tagChars[4] = (char) (tagChars[11] ^ 0x22);
        tagChars[9] = (char) (tagChars[11] ^ 0x16);
        tagChars[7] = (char) (tagChars[5] ^ 4);
        tagChars[0] = (char) (tagChars[3] ^ 0x23);
        // The size is logged at debug level and the length is read again for the return value, so
        // a file that changes between the two reads can log one size and return another.
        AppLog.debug(new String(tagChars).intern(),message);
        return file.length();
    }
}
