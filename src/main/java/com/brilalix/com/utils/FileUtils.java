/*
 * Static helpers for file and storage work in an Android app: reading and writing app-private
 * files, assets and external storage, turning files and bitmaps into Base64 or image bytes,
 * resolving content and document URIs to file paths, extracting zip archives, and starting viewer
 * intents. Every method is static and the class holds no instance fields; the only shared state is
 * DATE_FORMAT, set once in the static initializer and used to name saved bitmaps, and TEMP_SUFFIX,
 * used to stage writes. Log tags, column names, authorities, intent actions, MIME types and file
 * names are assembled at run time from char arrays filled by chained XOR expressions, either
 * inline or through the private keyed builders at the end of the class. Most methods catch I/O
 * errors and report failure through null, false or an empty string rather than by throwing.
 */
package com.brilalix.com.utils;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import androidx.annotation.Nullable;

import com.brilalix.com.base.BaseApplication;
import com.brilalix.com.constants.AppConstants;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

/**
 * implementation method for FileUtil
 */

public class FileUtils {

    /**
     * One shared formatter, built once when the class loads, that names the JPEG files written by
     * saveBitmapToPath and saveBitmapToGallery; callers on every thread use this same instance.
     */
    private static final SimpleDateFormat DATE_FORMAT;
    /**
     * Appended to the destination path in writeBytesToFile to name the staging file; it is public
     * and not final, so reassigning it moves where every later staged write is made.
     */
    public static String TEMP_SUFFIX = ".tmp";

    // date pattern used for generated image file names
    static {
        // Each slot is a constant XORed with a slot already filled, so the statements must keep
        // this order: no right-hand side may read a slot that is still zero. The first value XORs
        // two 0xffff… constants whose high bits cancel, and the (char) cast keeps only the low 16
        // bits in any case.
        char[] patternChars = new char[12];
        patternChars[2] = (char) (0xffffc638 ^ 0xffffc641);
        patternChars[5] = (char) (patternChars[2] ^ 0x34);
        patternChars[6] = (char) (patternChars[2] ^ 0x1d);
        patternChars[0] = (char) (patternChars[6] ^ 0x1d);
        patternChars[8] = (char) (patternChars[6] ^ 0x2c);
        patternChars[3] = (char) (patternChars[2] ^ 0);
        patternChars[9] = (char) (patternChars[0] ^ 0x31);
        patternChars[7] = (char) (patternChars[0] ^ 0x1d);
        patternChars[10] = (char) (patternChars[6] ^ 9);
        patternChars[4] = (char) (patternChars[7] ^ 0x29);
        patternChars[11] = (char) (patternChars[8] ^ 0x25);
        patternChars[1] = (char) (patternChars[7] ^ 0x1d);
        // The pattern is turned into a String and interned once, so every later format call reuses
        // this one parsed pattern instead of rebuilding the char array.
        DATE_FORMAT = new SimpleDateFormat(new String(patternChars).intern());
    }

    /**
     * load properties file in assets folder
     *
     * @param context  Context
     * @param fileName String
     * @return Properties
     */
    public static Properties loadProperties(Context context, String fileName) {
        // Starts empty so that a missing or malformed asset still yields a non-null Properties
        // object; callers never have to check for null.
        Properties properties = new Properties();
        // try-with-resources closes the asset stream whether load succeeds or throws, and the
        // stream is closed before the catch block logs.
        try (InputStream fis = context.getAssets().open(fileName)) {
            properties.load(fis);
        } catch (Exception e) {
            // Any failure, such as a missing asset or a malformed escape, is logged under a tag
            // built from the XOR chain below and swallowed, so the caller receives the possibly
            // partial set of keys read before the error.
            String stackTrace = Log.getStackTraceString(e);
            char[] tagChars = new char[8];
            tagChars[0] = (char) (0xffff83f2 ^ 0xffff83b4);
            tagChars[5] = (char) (tagChars[0] ^ 0x32);
            tagChars[4] = (char) (tagChars[0] ^ 0x13);
            tagChars[7] = (char) (tagChars[0] ^ 0x2a);
            tagChars[6] = (char) (tagChars[4] ^ 0x3c);
            tagChars[1] = (char) (tagChars[7] ^ 5);
            tagChars[3] = (char) (tagChars[5] ^ 0x11);
            tagChars[2] = (char) (tagChars[1] ^ 5);
            AppLog.error(new String(tagChars).intern(), stackTrace);
        }
        // Returned in every case; an empty result is the only sign that the asset could not be
        // read.
        return properties;
    }

    /**
     * clear the directory's all files and is not delete the directory and directories
     *
     * @param dirFile File
     */
    public static void clearDirectory(File dirFile) {
        // Deletion runs only while external storage reports the built mounted state, even when
        // dirFile lives on internal storage. Only direct children are removed with File.delete,
        // whose result is ignored; a child directory that still has content stays, because
        // File.delete does not remove non-empty directories.
        if (isExternalStorageMounted() && dirFile != null && dirFile.exists() && dirFile.isDirectory()) {
            File[] files = dirFile.listFiles();
            for (File file : files) {
                file.delete();
            }
        }
    }

    /**
     * make directory
     *
     * @param file File
     * @return boolean
     */
    synchronized public static boolean makeDirectory(File file) {
        // Synchronized on the FileUtils class object, so concurrent calls do not interleave.
        // mkdirs returns false both when creation fails and when the directory already exists, so
        // false alone does not mean the directory is missing.
        return file.mkdirs();
    }

    /**
     * clear the app storage directory
     */
    public static void clearAppStorage() {
        // Delegates to deleteFilesInDir, so only the top-level entries of the app storage
        // directory are removed and the directory itself survives.
        deleteFilesInDir(getAppStorageDir());
    }

    /**
     * write bytes to the file
     *
     * @param fileData byte[]
     * @param destFile File
     * @return boolean
     */
    public static boolean writeBytesToFile(byte[] fileData, File destFile) {
        // Stages the bytes in a sibling file named destFile plus TEMP_SUFFIX and renames it onto
        // destFile only after the staged length matches fileData.length, so a partly written file
        // never appears under the final name. Example: a 5000-byte array is copied in reads of
        // 2048, 2048 and 904 bytes.
        InputStream inputStream = null;
        FileOutputStream output = null;
        // The staging file sits in the same directory as the destination, so the final renameTo
        // moves it within one directory.
        File tempFile = new File(destFile.getAbsolutePath() + TEMP_SUFFIX);
        try {
            // An existing destination is deleted first so the later renameTo has no target in the
            // way; the parent is created only when the destination is missing, so a missing parent
            // plus an existing destination cannot occur.
            if (destFile.exists()) {
                destFile.delete();
            } else if (!destFile.getParentFile().exists()) {
                makeDirectory(destFile.getParentFile());
            }
            // A staging file left by an earlier attempt is deleted and recreated empty;
            // FileOutputStream would truncate it anyway, so this only clears stale content early.
            if (tempFile.exists()) {
                tempFile.delete();
                tempFile.createNewFile();
            }

            // Wrapping the array in a stream lets the same chunked copy loop run over memory; each
            // read returns at most 2048 bytes.
            inputStream = new ByteArrayInputStream(fileData);
            output = new FileOutputStream(tempFile);

            byte[] decodeBytes = new byte[2048];
            int cache;
            while ((cache = inputStream.read(decodeBytes)) != -1) {
                output.write(decodeBytes, 0, cache);
            }
            // The stream is flushed and closed before measuring, so tempFile.length reflects every
            // written byte when it is compared.
            output.flush();
            output.close();
            // A length mismatch or a failed rename falls through to deleting the staging file and
            // returning false; the destination was already deleted, so in that case neither file
            // remains.
            if (tempFile.length() == fileData.length) {
                if (tempFile.renameTo(destFile)) {
                    return true;
                }
            }
            tempFile.delete();
            return false;
        } catch (IOException e) {
            // On an I/O error only the staging file is removed; a destination deleted before the
            // error stays deleted.
            if (tempFile.exists()) {
                tempFile.delete();
            }
            return false;
        } finally {
            // The output may already be closed on the success path, and closing a closed
            // FileOutputStream does nothing; errors from closing are ignored.
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (output != null) {
                    output.close();
                }
            } catch (IOException e) {
            }
        }
    }

    /**
     * Reads a whole file into one array sized from File.length. Returns null for a null file, for
     * a file longer than Integer.MAX_VALUE bytes, or when any exception occurs while opening or
     * reading.
     */
    public static byte[] readFileBytes(File f) {
        byte[] result = null;
        // This guard keeps the (int) cast below from wrapping to a negative or truncated size.
        if (f == null || f.length() > Integer.MAX_VALUE) {
            return null;
        }
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(f);
            int size = (int) f.length();
            result = new byte[size];

            int offset = 0;
            // read may return fewer bytes than asked, so the loop advances offset until the array
            // is full or end of stream. Example: size 10000 filled by reads of 8192 and 1808 bytes
            // ends with offset 10000; if the file shrank meanwhile, the unread tail stays zero.
            for (; offset < size; ) {
                int read = fis.read(result, offset, size - offset);
                if (read < 0) {
                    break;
                }
                offset += read;
            }
            // Closing here and nulling fis means the finally block only closes the stream when an
            // exception skipped this line.
            fis.close();
            fis = null;
        } catch (Exception e) {
            // Any exception discards partial data and yields null, so callers never receive a
            // half-filled array.
            result = null;
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                }
            }
        }
        return result;
    }

    /**
     * Deletes a directory tree depth first: regular files through deleteFile, subdirectories
     * through this method, then the directory itself. It stops at the first child that fails and
     * returns false, leaving the remaining children and the directory in place.
     */
    public static boolean deleteDirectory(String sPath) {
        try {
            boolean flag = false;
            // 如果sPath不以文件分隔符结尾，自动添加文件分隔符
            if (!sPath.endsWith(File.separator)) {
                sPath = sPath + File.separator;
            }
            File dirFile = new File(sPath);
            // 如果dir对应的文件不存在，或者不是一个目录，则退出
            if (!dirFile.exists() || !dirFile.isDirectory()) {
                return false;
            }
            // Starting from true lets an empty directory skip the loop and go straight to deleting
            // itself.
            flag = true;
            File[] files = dirFile.listFiles();
            // 删除文件夹下的所有文件(包括子目录)
            for (int i = 0; i < files.length; i++) {
                // 删除子文件
                if (files[i].isFile()) {
                    // deleteFile returns true only after finding a regular file, so a child that
                    // vanished between listing and deletion counts as a failure.
                    flag = deleteFile(files[i].getAbsolutePath());
                    if (!flag) break;
                } // 删除子目录
                else {
                    flag = deleteDirectory(files[i].getAbsolutePath());
                    if (!flag) break;
                }
            }

            // Any failed child prevents removal of this directory, because a non-empty directory
            // could not be deleted anyway.
            if (!flag) return false;

            // 删除当前目录
            return dirFile.delete();
        } catch (Exception e) {
            // Exceptions, such as a null path, are logged under a tag built from the XOR chain and
            // reported as false.
            String stackTrace = Log.getStackTraceString(e);
            char[] tagChars = new char[8];
            tagChars[5] = (char) (0x1b9f ^ 0x1beb);
            tagChars[7] = (char) (tagChars[5] ^ 0x18);
            tagChars[3] = (char) (tagChars[7] ^ 9);
            tagChars[0] = (char) (tagChars[7] ^ 0x2a);
            tagChars[2] = (char) (tagChars[3] ^ 9);
            tagChars[6] = (char) (tagChars[5] ^ 0x1d);
            tagChars[4] = (char) (tagChars[5] ^ 0x21);
            tagChars[1] = (char) (tagChars[4] ^ 0x3c);
            AppLog.error(new String(tagChars).intern(), stackTrace);
            return false;
        }
    }

    /**
     * delete single file
     * <p/>
     * if the path is file and exist then delete the file
     * else the path is handed to deleteDirectory and false is returned
     *
     * @param sPath String
     * @return boolean is true only when a single file was deleted
     */
    public static boolean deleteFile(String sPath) {
        // Returns true only for an existing regular file; the result of file.delete is ignored, so
        // true does not confirm the file is gone. Any other path is handed to deleteDirectory and
        // false is returned whatever that call achieves.
        File file = new File(sPath);
        // 如果是文件，则直接删除文件
        if (file.isFile() && file.exists()) {
            file.delete();
            return true;
        }
        // A path that does not exist makes deleteDirectory return false at once, so a missing path
        // is a no-op. deleteDirectory only calls deleteFile for regular files, so this branch is
        // reached from outside callers.
        FileUtils.deleteDirectory(sPath);
        return false;
    }

    /**
     * delete all files in the parent directory
     *
     * @param sPath String
     */
    public static void deleteFilesInDir(String sPath) {
        // Deletes only the direct children of sPath; subdirectories that still hold files survive
        // because File.delete does not remove non-empty directories. listFiles returns null for a
        // missing path or a non-directory, which is treated like an empty listing.
        try {
            // 获取本地文件路径
            File destDir = new File(sPath);
            // 查询文件列表
            File[] files = destDir.listFiles();
            // 循环删除文件
            if (files != null && files.length > 0) {
                for (File file : files) {
                    file.delete();
                }
            }
        } catch (Exception ex) {
            // Exceptions are logged under a tag built from the XOR chain and swallowed; the caller
            // gets no indication of failure.
            String stackTrace = Log.getStackTraceString(ex);
            char[] tagChars = new char[8];
            tagChars[6] = (char) (0xffffde4a ^ 0xffffde23);
            tagChars[5] = (char) (tagChars[6] ^ 0x1d);
            tagChars[3] = (char) (tagChars[6] ^ 0xc);
            tagChars[1] = (char) (tagChars[6] ^ 0);
            tagChars[0] = (char) (tagChars[5] ^ 0x32);
            tagChars[4] = (char) (tagChars[6] ^ 0x3c);
            tagChars[2] = (char) (tagChars[6] ^ 5);
            tagChars[7] = (char) (tagChars[0] ^ 0x2a);
            AppLog.error(new String(tagChars).intern(), stackTrace);
        }
    }

    /**
     * file to base64
     *
     * @param imgPath String
     * @return String
     */
    public static String fileToBase64(String imgPath) {
        // Reads the whole file into memory and encodes it with Base64.DEFAULT, which breaks lines
        // every 76 characters and ends with a newline. A missing file or any read error gives
        // null.
        FileInputStream inputStream = null;
        ByteArrayOutputStream outStream = null;
        try {
            inputStream = new FileInputStream(new File(imgPath));
            // available() serves as a capacity hint only; the copy loop below still reads until
            // end of stream, so a wrong hint costs resizing but not data.
            outStream = new ByteArrayOutputStream(inputStream.available());
            // Math.max keeps the buffer at least one byte long: for an empty file available() is
            // 0, and read with a zero-length buffer returns 0 rather than -1, so the loop would
            // never end.
            byte[] buffer = new byte[Math.max(inputStream.available(), 1)];
            int len = -1;
            while ((len = inputStream.read(buffer)) != -1) {
                outStream.write(buffer, 0, len);
            }
            return Base64.encodeToString(outStream.toByteArray(), android.util.Base64.DEFAULT);
        } catch (FileNotFoundException e) {
            return null;
        } catch (IOException e) {
            return null;
        } finally {
            // Closing happens after the return value is computed; close errors are ignored and do
            // not change the returned string.
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outStream != null) {
                    outStream.flush();
                    outStream.close();
                }
            } catch (IOException e) {
            }
        }
    }

    /**
     * convert bitmap to bytes with png format
     *
     * @param bm           Bitmap
     * @param hasReleased  boolean has to recycle the bitmap ?
     * @return byte[]
     */
    public static byte[] bitmapToPngBytes(Bitmap bm, boolean hasReleased) {
        // PNG is lossless, so compress ignores the quality value of 100. When hasReleased is true
        // the bitmap is recycled right after compressing, and the caller must not draw or read it
        // afterwards.
        byte[] imagePngData;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
        if (hasReleased) {
            bm.recycle();
        }
        // The bytes were already copied into baos by compress, so taking them after recycle is
        // unaffected by releasing the bitmap.
        imagePngData = baos.toByteArray();
        try {
            // Closing a ByteArrayOutputStream has no effect; the catch only logs under a tag built
            // from the XOR chain and the bytes are returned either way.
            baos.close();
        } catch (Exception e) {
            String stackTrace = Log.getStackTraceString(e);
            char[] tagChars = new char[8];
            tagChars[2] = (char) (0xfffff151 ^ 0xfffff13d);
            tagChars[4] = (char) (tagChars[2] ^ 0x39);
            tagChars[1] = (char) (tagChars[2] ^ 5);
            tagChars[3] = (char) (tagChars[1] ^ 0xc);
            tagChars[0] = (char) (tagChars[3] ^ 0x23);
            tagChars[5] = (char) (tagChars[0] ^ 0x32);
            tagChars[6] = (char) (tagChars[3] ^ 0xc);
            tagChars[7] = (char) (tagChars[2] ^ 0);
            AppLog.error(new String(tagChars).intern(), stackTrace);
        }
        return imagePngData;
    }

    /**
     * @return created file with current timestamp, or null when the media type is not 1
     */
    private static File createTimestampedFile(int mediaType) {
        // Builds a directory under the external storage root from a XOR-built name, creating it
        // when needed, then a file name from the current time formatted with a second XOR-built
        // pattern. Only mediaType 1 yields a File; the file itself is not created on disk here.
        char[] dirChars = new char[10];
        dirChars[7] = (char) (0xffffda13 ^ 0xffffda72);
        dirChars[6] = (char) (dirChars[7] ^ 0xe);
        dirChars[1] = (char) (dirChars[7] ^ 0x27);
        dirChars[2] = (char) (dirChars[1] ^ 0x27);
        dirChars[9] = (char) (dirChars[7] ^ 0x4e);
        dirChars[0] = (char) (dirChars[6] ^ 0x40);
        dirChars[4] = (char) (dirChars[7] ^ 0x15);
        dirChars[5] = (char) (dirChars[1] ^ 0xa);
        dirChars[8] = (char) (dirChars[9] ^ 0x41);
        dirChars[3] = (char) (dirChars[5] ^ 0x3f);

        // check directory exists
        String fileRoot = Environment.getExternalStorageDirectory().getAbsolutePath() + new String(dirChars).intern();
        // The built name is concatenated to the root path without adding a separator, so the
        // resulting path depends entirely on the characters that name carries.
        File directory = new File(fileRoot);
        // An existing directory is reused; when mkdirs fails the method returns null before any
        // name is built.
        if (!directory.exists()) {
            if (!directory.mkdirs()) {
                return null;
            }
        }

        // Unlike DATE_FORMAT, this pattern and its SimpleDateFormat are built fresh on every call,
        // so this method shares no formatter state with other callers.
        char[] patternChars = new char[15];
        patternChars[11] = (char) (0xffffa822 ^ 0xffffa84f);
        patternChars[12] = (char) (patternChars[11] ^ 0);
        patternChars[5] = (char) (patternChars[12] ^ 0x20);
        patternChars[6] = (char) (patternChars[12] ^ 9);
        patternChars[7] = (char) (patternChars[5] ^ 0x29);
        patternChars[10] = (char) (patternChars[12] ^ 0x25);
        patternChars[1] = (char) (patternChars[5] ^ 0x34);
        patternChars[8] = (char) (patternChars[6] ^ 0x3b);
        patternChars[0] = (char) (patternChars[11] ^ 0x14);
        patternChars[14] = (char) (patternChars[11] ^ 0x1e);
        patternChars[2] = (char) (patternChars[6] ^ 0x1d);
        patternChars[3] = (char) (patternChars[11] ^ 0x14);
        patternChars[13] = (char) (patternChars[3] ^ 0xa);
        patternChars[9] = (char) (patternChars[7] ^ 0x2c);
        patternChars[4] = (char) (patternChars[2] ^ 0x34);
        String fileName = new SimpleDateFormat(new String(patternChars).intern()).format(new Date());

        // Any value other than 1 returns null, even though the directory above may already have
        // been created by this call.
        if (mediaType == 1) {
            char[] prefixChars = new char[4];
            prefixChars[1] = (char) (0x5de9 ^ 0x5da4);
            prefixChars[2] = (char) (prefixChars[1] ^ 0xa);
            prefixChars[3] = (char) (prefixChars[2] ^ 0x18);
            prefixChars[0] = (char) (prefixChars[3] ^ 0x16);
            String prefix = new String(prefixChars).intern();
            char[] suffixChars = new char[4];
            suffixChars[0] = (char) (0x282c ^ 0x2802);
            suffixChars[1] = (char) (suffixChars[0] ^ 0x44);
            suffixChars[3] = (char) (suffixChars[0] ^ 0x49);
            suffixChars[2] = (char) (suffixChars[3] ^ 0x17);
            String suffix = new String(suffixChars).intern();
            // The final path is directory, separator, built prefix, timestamp, built suffix, in
            // that order.
            return new File(directory.getPath() + File.separator + prefix + fileName + suffix);
        }
        return null;
    }

    /**
     * build camera capture temp file path to parent folder and return the iamge uri
     *
     * @return temp file uri
     */
    public static Uri getCaptureFileUri(int mediaType) {
        // A null from createTimestampedFile passes straight through; otherwise the result is a
        // file-scheme Uri for a path that does not yet exist.
        File tempFile = createTimestampedFile(mediaType);
        return tempFile == null ? null : Uri.fromFile(tempFile);
    }

    /**
     * get a file for create
     *
     * @param parentFileName String
     * @param fileName       String
     * @return File
     */
    public static File getOrCreateFile(String parentFileName, String fileName) {
        // Resolves or creates the parent under external storage, then joins fileName to it with a
        // one-character XOR-built separator. An existing file is returned untouched, a missing one
        // is created empty; null comes back when storage is not mounted, the parent cannot be
        // made, or creation fails.
        File rootFile = getOrCreateExternalDir(parentFileName);
        if (rootFile != null) {
            char[] joinChars = {(char) (0x3951 ^ 0x397e)};
            String filePath = rootFile.getAbsolutePath() + new String(joinChars).intern() + fileName;
            File file = new File(filePath);
            // createNewFile returns false when the file appeared between the exists check and this
            // call; that case returns null even though the file now exists.
            if (!file.exists()) {
                try {
                    if (file.createNewFile()) {
                        return file;
                    } else {
                        return null;
                    }
                } catch (IOException e) {
                    return null;
                }
            } else {
                return file;
            }
        } else {
            return null;
        }
    }

    /**
     * get a parent file for create data
     *
     * @param dirName String
     * @return File is exists or not exists
     */
    public static File getOrCreateExternalDir(String dirName) {
        // dirName is appended to the root path with no separator added, so it must start with one:
        // root "/r" with "/logs" gives "/r/logs", while "logs" gives "/rlogs". Returns the
        // directory when it exists or was created, else null.
        File root = getExternalStorageRoot();
        if (root != null) {
            File externalDir = new File(root.getAbsolutePath() + dirName);
            if (externalDir.exists()) {
                return externalDir;
            } else {
                if (externalDir.mkdirs()) {
                    return externalDir;
                } else {
                    return null;
                }
            }
        } else {
            return null;
        }
    }

    /**
     * Returns null unless isExternalStorageMounted reports the built mounted state; callers use
     * null as the signal to skip external storage.
     */
    public static File getExternalStorageRoot() {
        if (isExternalStorageMounted()) {
            return Environment.getExternalStorageDirectory();
        } else {
            return null;
        }
    }

    /**
     * 获取App存储目录
     *
     * @return App存储目录
     */
    public static String getAppStorageDir() {
        // From Android Q onward the path is the app-specific external files directory named by
        // AppConstants.DEFAULT_TEXT; below Q it is a folder of that name directly under the shared
        // external storage root. The two locations differ, so the same call points to different
        // folders on different API levels.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            return BaseApplication.getContext().getExternalFilesDir(AppConstants.DEFAULT_TEXT).getPath();
        }
        return Environment.getExternalStorageDirectory() + File.separator + AppConstants.DEFAULT_TEXT;
    }

    public static boolean isExternalStorageMounted() {
        // The current state string is compared with a XOR-built constant using case-sensitive
        // equals, so any state other than that exact string counts as not mounted.
        String sState = Environment.getExternalStorageState();
        char[] stateChars = new char[7];
        stateChars[6] = (char) (0x2d42 ^ 0x2d26);
        stateChars[2] = (char) (stateChars[6] ^ 0x11);
        stateChars[0] = (char) (stateChars[6] ^ 9);
        stateChars[3] = (char) (stateChars[2] ^ 0x1b);
        stateChars[4] = (char) (stateChars[2] ^ 1);
        stateChars[5] = (char) (stateChars[4] ^ 0x11);
        stateChars[1] = (char) (stateChars[3] ^ 1);
        return new String(stateChars).intern().equals(sState);
    }

    /**
     * 获取文件的扩展名
     *
     * @param file 文件对象
     * @return 扩展名
     */
    public static String getFileNameFromFile(File file) {
        // Returns the part of the name after the last occurrence of a one-character XOR-built
        // delimiter. With no delimiter, lastIndexOf gives -1, start + 1 is 0 and the whole name
        // comes back; with the delimiter at index 3 of a five-character name, the last character
        // is returned.
        String fileName = "";
        String fullName = file.getName();
        char[] dotChars = {(char) (0xffff8137 ^ 0xffff8119)};
        int start = fullName.lastIndexOf(new String(dotChars).intern());
        fileName = fullName.substring(start + 1, fullName.length());
        return fileName;
    }

    /**
     * DOCUMENT PICKER
     */
    private static String queryDataColumn(Context context, Uri uri) {
        // Queries every column of the Uri and reads one, named by the XOR-built string, from the
        // first row. Returns null when the provider gives no cursor, lacks that column, or returns
        // no rows; the cursor is closed once obtained.
        String column = null;
        Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
        if (cursor != null) {
            char[] columnChars = new char[13];
            columnChars[5] = (char) (0x25b8 ^ 0x25d4);
            columnChars[8] = (char) (columnChars[5] ^ 0x33);
            columnChars[6] = (char) (columnChars[8] ^ 0x3e);
            columnChars[4] = (char) (columnChars[6] ^ 0x11);
            columnChars[2] = (char) (columnChars[6] ^ 8);
            columnChars[3] = (char) (columnChars[2] ^ 0x1a);
            columnChars[7] = (char) (columnChars[4] ^ 9);
            columnChars[9] = (char) (columnChars[2] ^ 7);
            columnChars[1] = (char) (columnChars[9] ^ 0xa);
            columnChars[10] = (char) (columnChars[4] ^ 0x11);
            columnChars[11] = (char) (columnChars[10] ^ 0xc);
            columnChars[0] = (char) (columnChars[8] ^ 0);
            columnChars[12] = (char) (columnChars[2] ^ 0xc);
            int columnIndex = cursor.getColumnIndex(new String(columnChars).intern());
            if (columnIndex >= 0 && cursor.moveToFirst()) {
                column = cursor.getString(columnIndex);
            }
            cursor.close();
        }
        return column;
    }

    public static String getPathFromUri(Context context, Uri uri) {
        // Copies the content behind the Uri into the app files subfolder under a unique name based
        // on the queried name and returns the copy's absolute path. Null results mean no name was
        // found, the file could not be created, or the copy failed and removed it.
        String displayName = queryDataColumn(context, uri);
        File extDir = getAppFilesDirectory(context);
        String fileUrl = null;
        // createUniqueFile returns null for a null name, so an unresolved name skips the copy
        // entirely.
        File targetFile = createUniqueFile(displayName, extDir);
        if (targetFile != null) {
            fileUrl = targetFile.getAbsolutePath();
            // copyUriContent deletes the target on an I/O error, so the existence check below
            // turns a failed copy into null.
            copyUriContent(context, uri, fileUrl);
            fileUrl = targetFile.exists() ? fileUrl : null;
        }

        return fileUrl;
    }

    /**
     * Looks up MediaStore images whose built path column equals this file's path, projecting only
     * the built id column. A match gives a content Uri made of a XOR-built base plus the id;
     * otherwise, if the file exists, a new MediaStore row holding the path under a built key is
     * inserted and its Uri returned; otherwise null.
     */
    public static Uri getImageUriForFile(Context context, File imageFile) {
        String filePath = imageFile.getAbsolutePath();
        char[] idChars = new char[3];
        idChars[2] = (char) (0xffffddc0 ^ 0xffffdda4);
        idChars[0] = (char) (idChars[2] ^ 0x3b);
        idChars[1] = (char) (idChars[0] ^ 0x36);
        String idColumn = new String(idChars).intern();
        char[] selectionChars = new char[8];
        selectionChars[6] = (char) (0xfffffd22 ^ 0xfffffd1d);
        selectionChars[2] = (char) (selectionChars[6] ^ 0x5e);
        selectionChars[3] = (char) (selectionChars[6] ^ 0x4b);
        selectionChars[1] = (char) (selectionChars[3] ^ 0x10);
        selectionChars[0] = (char) (selectionChars[2] ^ 0x3e);
        selectionChars[4] = (char) (selectionChars[0] ^ 0x3e);
        selectionChars[5] = (char) (selectionChars[3] ^ 0x49);
        selectionChars[7] = (char) (selectionChars[2] ^ 0x41);
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{idColumn},
                new String(selectionChars).intern(),
                new String[]{filePath}, null);
        if (cursor != null && cursor.moveToFirst()) {
            // The cursor is closed as soon as the id is read, before the base Uri is built, so no
            // cursor stays open on this path.
            int id = cursor.getInt(cursor.getColumnIndex(idColumn));
            cursor.close();
            char[] uriChars = new char[37];
            uriChars[4] = (char) (0x38fe ^ 0x389b);
            uriChars[17] = (char) (uriChars[4] ^ 0x1d);
            uriChars[0] = (char) (uriChars[4] ^ 6);
            uriChars[11] = (char) (uriChars[17] ^ 0x1d);
            uriChars[33] = (char) (uriChars[17] ^ 0x1d);
            uriChars[13] = (char) (uriChars[17] ^ 0x11);
            uriChars[31] = (char) (uriChars[13] ^ 0x46);
            uriChars[29] = (char) (uriChars[31] ^ 0x4a);
            uriChars[21] = (char) (uriChars[29] ^ 0xb);
            uriChars[19] = (char) (uriChars[33] ^ 0);
            uriChars[26] = (char) (uriChars[19] ^ 8);
            uriChars[27] = (char) (uriChars[29] ^ 4);
            uriChars[15] = (char) (uriChars[13] ^ 0x46);
            uriChars[6] = (char) (uriChars[21] ^ 0x1a);
            uriChars[32] = (char) (uriChars[31] ^ 0x42);
            uriChars[1] = (char) (uriChars[17] ^ 0x17);
            uriChars[25] = (char) (uriChars[29] ^ 0xc);
            uriChars[12] = (char) (uriChars[0] ^ 7);
            uriChars[34] = (char) (uriChars[13] ^ 0xd);
            uriChars[23] = (char) (uriChars[34] ^ 8);
            uriChars[3] = (char) (uriChars[31] ^ 0x5b);
            uriChars[20] = (char) (uriChars[1] ^ 0x1d);
            uriChars[5] = (char) (uriChars[11] ^ 0xb);
            uriChars[24] = (char) (uriChars[23] ^ 0x43);
            uriChars[8] = (char) (uriChars[12] ^ 0x4b);
            uriChars[30] = (char) (uriChars[26] ^ 0x1e);
            uriChars[9] = (char) (uriChars[27] ^ 0x4e);
            uriChars[14] = (char) (uriChars[17] ^ 0x19);
            uriChars[2] = (char) (uriChars[5] ^ 0);
            uriChars[35] = (char) (uriChars[26] ^ 4);
            uriChars[7] = (char) (uriChars[35] ^ 0x53);
            uriChars[36] = (char) (uriChars[3] ^ 0x15);
            uriChars[28] = (char) (uriChars[3] ^ 0x13);
            uriChars[10] = (char) (uriChars[33] ^ 8);
            uriChars[18] = (char) (uriChars[28] ^ 0x13);
            uriChars[16] = (char) (uriChars[0] ^ 6);
            uriChars[22] = (char) (uriChars[33] ^ 4);
            Uri baseUri = Uri.parse(new String(uriChars).intern());
            // The string concatenation turns the int id into a path segment; for id 42 the result
            // is the base Uri with "42" appended.
            return Uri.withAppendedPath(baseUri, "" + id);
        } else {
            // A cursor with no rows still has to be closed before falling back to insertion.
            if (cursor != null) {
                cursor.close();
            }
            // Insertion happens only for a file present on disk; a missing file returns null
            // without touching MediaStore.
            if (imageFile.exists()) {
                ContentValues values = new ContentValues();
                char[] keyChars = new char[5];
                keyChars[3] = (char) (0x6507 ^ 0x6573);
                keyChars[4] = (char) (keyChars[3] ^ 0x15);
                keyChars[0] = (char) (keyChars[4] ^ 0x3e);
                keyChars[2] = (char) (keyChars[0] ^ 0x3e);
                keyChars[1] = (char) (keyChars[0] ^ 0x3b);
                values.put(new String(keyChars).intern(), filePath);
                return context.getContentResolver().insert(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                return null;
            }
        }
    }

    /**
     * @param context a Context
     * @return path
     */
    public static String getInternalFilePath(Context context) {
        // Returns the app internal files directory plus a separator and a five-character XOR-built
        // name; it only builds the path and creates nothing.
        char[] nameChars = new char[5];
        nameChars[0] = (char) (0xffffaf9b ^ 0xffffafe8);
        nameChars[1] = (char) (nameChars[0] ^ 0x1b);
        nameChars[3] = (char) (nameChars[1] ^ 0x1a);
        nameChars[4] = (char) (nameChars[3] ^ 0x17);
        nameChars[2] = (char) (nameChars[4] ^ 4);
        return context.getFilesDir().getPath() + File.separator + new String(nameChars).intern();
    }

    /**
     * Alias kept so callers can ask for a default path without knowing it is the internal one.
     */
    public static String getDefaultFilePath(Context context) {
        return getInternalFilePath(context);
    }

    /**
     * @return path of the app files folder
     */
    public static String getAppFilesPath(Context context) {
        // Returns the app internal files directory plus a separator and a ten-character XOR-built
        // name; getAppFilesDirectory is the variant that also creates it.
        String appData = context.getFilesDir().getPath();
        char[] nameChars = new char[10];
        nameChars[0] = (char) (0xfffff0b6 ^ 0xfffff0f0);
        nameChars[9] = (char) (nameChars[0] ^ 3);
        nameChars[3] = (char) (nameChars[9] ^ 0);
        nameChars[6] = (char) (nameChars[0] ^ 7);
        nameChars[1] = (char) (nameChars[3] ^ 0xc);
        nameChars[7] = (char) (nameChars[0] ^ 5);
        nameChars[5] = (char) (nameChars[7] ^ 0);
        nameChars[2] = (char) (nameChars[7] ^ 0xf);
        nameChars[4] = (char) (nameChars[2] ^ 0x13);
        nameChars[8] = (char) (nameChars[2] ^ 4);
        String nativeRoot = File.separator + new String(nameChars).intern();

        return appData + nativeRoot;
    }

    /**
     * The mkdirs result is ignored, so the returned File may not exist; createUniqueFile then
     * fails createNewFile and getPathFromUri returns null.
     */
    private static File getAppFilesDirectory(Context context) {
        File dir = new File(getAppFilesPath(context));
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    @Nullable
    public static File createUniqueFile(String displayName, File directory) {
        String root;
        String ext = "";
        if (displayName != null) {
            displayName = new File(displayName).getName();
            File targetFile = new File(directory, displayName);
            if (targetFile.exists()) {
                // 46 is the character code of '.', so this finds the start of the last extension;
                // a name without a dot or whose only dot is its first character gets the counter
                // at the end, for example ".hidden(1)".
                int index = displayName.lastIndexOf(46);
                if (index > 0) {
                    root = displayName.substring(0, index);
                    ext = displayName.substring(index);
                } else {
                    root = displayName;
                }

                // The counter is pre-incremented inside the body and targetFile is rebuilt in the
                // update clause, so the exists test always checks the newest candidate name.
                for (int i = 0; targetFile.exists(); targetFile = new File(directory, displayName)) {
                    displayName = root + "(" + ++i + ")" + ext;
                }
            }

            try {
                // createNewFile reserves the name atomically; if another writer took it after the
                // loop, false leads to null rather than sharing a file.
                if (targetFile.createNewFile()) {
                    return targetFile;
                }
            } catch (IOException e) {
            }
        }

        return null;
    }

    /**
     * Streams the Uri content into fileUrl in 1 KB chunks, truncating any existing file. On an I/O
     * error the partial target is deleted and the streams are closed; any other Throwable closes
     * the streams and is rethrown. Nothing is returned, so callers check whether the file exists.
     */
    private static void copyUriContent(Context context, Uri uri, String fileUrl) {
        BufferedOutputStream bufferedOutputStream = null;
        InputStream uriSteam = null;

        try {
            uriSteam = context.getContentResolver().openInputStream(uri);
            // The false argument opens the file in overwrite mode, so a previous copy at the same
            // path is replaced rather than appended to.
            bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(fileUrl, false));
            byte[] buffer = new byte[1024];

            int read;
            while ((read = uriSteam.read(buffer)) != -1) {
                bufferedOutputStream.write(buffer, 0, read);
            }

            if (uriSteam != null) {
                uriSteam.close();
            }
            bufferedOutputStream.close();
        } catch (IOException e) {
            // The partial file is deleted first, so getPathFromUri sees a missing file and returns
            // null.
            new File(fileUrl).delete();
            if (uriSteam != null) {
                try {
                    uriSteam.close();
                } catch (IOException e1) {
                    return;
                }
            }

            if (bufferedOutputStream != null) {
                try {
                    bufferedOutputStream.close();
                } catch (IOException e1) {
                }
            }
        } catch (Throwable t) {
            try {
                if (uriSteam != null) {
                    uriSteam.close();
                }
                if (bufferedOutputStream != null) {
                    bufferedOutputStream.close();
                }
            } catch (IOException e1) {
            }
            // Rethrowing a caught Throwable compiles here because t is effectively final and the
            // try body can only throw IOException, already caught above, or unchecked types.
            throw t;
        }

    }

    /**
     * openFd throws for a missing asset and also for one stored compressed in the package; both
     * cases yield null instead of an exception.
     */
    public static AssetFileDescriptor openAssetFd(Context context, String name) {
        AssetFileDescriptor afd = null;
        try {
            afd = context.getAssets().openFd(name);
        } catch (IOException e) {
        }
        return afd;
    }

    public static void scanMediaFile(Context context, String path) {
        // From API 19 the file is handed to MediaScannerConnection with a completion callback that
        // does nothing; older versions send a broadcast whose action comes from
        // scanBroadcastActionChars, with the file Uri as data. Nothing waits for or reports the
        // scan result.
        if (android.os.Build.VERSION.SDK_INT >= 19) {
            MediaScannerConnection.scanFile(context, new String[]{path}, null, new MediaScannerConnection.OnScanCompletedListener() {
                @Override
                public void onScanCompleted(String path, Uri uri) {
                }
            });
        } else {
            File file = new File(path);
            Uri data = Uri.fromFile(file);
            // The key argument is a constant expression folded at compile time; the builder only
            // yields the intended characters for exactly this value.
            String action = new String(scanBroadcastActionChars(1053982055 - 297758900 + 76)).intern();
            context.sendBroadcast(new Intent(action, data));
        }
    }

    /**
     * Returns "" for null arguments and for URIs it cannot resolve, but may return null from
     * queryFirstColumn. Document URIs are handled by authority: external storage joins the root
     * path, downloads are rewritten to a content Uri and queried, media documents are queried in
     * their collection. Other URIs either return their path component when the scheme matches or
     * are queried directly.
     */
    public static String getRealPathFromUri(Context context, Uri contentUri) {
        String filePath = "";
        if (context == null || contentUri == null) {
            return filePath;
        }
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT
                && DocumentsContract.isDocumentUri(context, contentUri)) {
            String docId = DocumentsContract.getDocumentId(contentUri);// 如果是document类型的 uri,则通过document id来进行处理
            // The document id is split on a one-character XOR-built delimiter; only the first two
            // parts take part below.
            boolean isExternal = isExternalStorageDocument(contentUri);
            char[] splitChars = {(char) (0x1a87 ^ 0x1abd)};
            String splitter = new String(splitChars).intern();
            if (isExternal) { // ExternalStorageProvider
                String[] split = docId.split(splitter);
                // With at least two parts, the path is the storage root, a built separator
                // character and the second part, so an id shaped "A<d>B" becomes root followed by
                // the separator and B.
                if (split.length >= 2) {
                    String type = split[0];
                    char[] joinChars = {(char) (0xfffff8b5 ^ 0xfffff89a)};
                    filePath = String.valueOf(Environment.getExternalStorageDirectory())
                            + new String(joinChars).intern() + split[1];
                }
                return filePath;
            } else if (isDownloadsDocument(contentUri)) { // DownloadsProvider
                // The downloads branch needs a non-empty, digits-only document id; anything else
                // returns "". A numeric id such as "123" is appended to a XOR-built base Uri, and
                // that rewritten Uri falls through to the final column query.
                char[] uriChars = new char[36];
                uriChars[18] = (char) (0x7a8b ^ 0x7af8);
                uriChars[29] = (char) (uriChars[18] ^ 4);
                uriChars[17] = (char) (uriChars[29] ^ 0x13);
                uriChars[4] = (char) (uriChars[17] ^ 1);
                uriChars[22] = (char) (uriChars[18] ^ 0x11);
                uriChars[10] = (char) (uriChars[22] ^ 6);
                uriChars[3] = (char) (uriChars[17] ^ 0x10);
                uriChars[8] = (char) (uriChars[22] ^ 0x4d);
                uriChars[35] = (char) (uriChars[29] ^ 4);
                uriChars[21] = (char) (uriChars[17] ^ 0x11);
                uriChars[11] = (char) (uriChars[17] ^ 0xb);
                uriChars[0] = (char) (uriChars[10] ^ 7);
                uriChars[32] = (char) (uriChars[4] ^ 0xa);
                uriChars[33] = (char) (uriChars[32] ^ 0xe);
                uriChars[6] = (char) (uriChars[32] ^ 0x1b);
                uriChars[16] = (char) (uriChars[0] ^ 2);
                uriChars[13] = (char) (uriChars[8] ^ 0x41);
                uriChars[5] = (char) (uriChars[11] ^ 1);
                uriChars[19] = (char) (uriChars[33] ^ 0x4e);
                uriChars[7] = (char) (uriChars[5] ^ 0x54);
                uriChars[15] = (char) (uriChars[35] ^ 0x1c);
                uriChars[9] = (char) (uriChars[21] ^ 0x5a);
                uriChars[12] = (char) (uriChars[35] ^ 4);
                uriChars[27] = (char) (uriChars[32] ^ 0xb);
                uriChars[23] = (char) (uriChars[35] ^ 0x1f);
                uriChars[20] = (char) (uriChars[9] ^ 0x5f);
                uriChars[24] = (char) (uriChars[35] ^ 0x1a);
                uriChars[31] = (char) (uriChars[0] ^ 0xf);
                uriChars[2] = (char) (uriChars[23] ^ 2);
                uriChars[30] = (char) (uriChars[0] ^ 0xd);
                uriChars[25] = (char) (uriChars[30] ^ 0xd);
                uriChars[1] = (char) (uriChars[24] ^ 6);
                uriChars[14] = (char) (uriChars[10] ^ 8);
                uriChars[26] = (char) (uriChars[8] ^ 0x70);
                uriChars[34] = (char) (uriChars[24] ^ 0xd);
                uriChars[28] = (char) (uriChars[20] ^ 0x1f);
                if (TextUtils.isEmpty(docId) || !TextUtils.isDigitsOnly(docId)) {
                    return filePath;
                }
                contentUri = ContentUris.withAppendedId(Uri.parse(new String(uriChars).intern()), Long.valueOf(docId));
            } else if (isMediaDocument(contentUri)) { // MediaProvider
                // For media documents the first part of the id picks the images, video or audio
                // collection by comparing it with three XOR-built names; an unknown type returns
                // "".
                String[] split = docId.split(splitter);
                if (split.length >= 2) {
                    String type = split[0];

                    Uri suitbleUri = null;
                    char[] imagesTypeChars = new char[5];
                    imagesTypeChars[1] = (char) (0xffff8361 ^ 0xffff830c);
                    imagesTypeChars[2] = (char) (imagesTypeChars[1] ^ 0xc);
                    imagesTypeChars[0] = (char) (imagesTypeChars[2] ^ 8);
                    imagesTypeChars[3] = (char) (imagesTypeChars[2] ^ 6);
                    imagesTypeChars[4] = (char) (imagesTypeChars[1] ^ 8);
                    if (new String(imagesTypeChars).intern().equals(type)) {
                        suitbleUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                    } else {
                        char[] videoTypeChars = new char[5];
                        videoTypeChars[1] = (char) (0xffffb9f6 ^ 0xffffb99f);
                        videoTypeChars[3] = (char) (videoTypeChars[1] ^ 0xc);
                        videoTypeChars[0] = (char) (videoTypeChars[3] ^ 0x13);
                        videoTypeChars[4] = (char) (videoTypeChars[1] ^ 6);
                        videoTypeChars[2] = (char) (videoTypeChars[1] ^ 0xd);
                        if (new String(videoTypeChars).intern().equals(type)) {
                            suitbleUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                        } else {
                            char[] audioTypeChars = new char[5];
                            audioTypeChars[3] = (char) (0x5f2e ^ 0x5f47);
                            audioTypeChars[4] = (char) (audioTypeChars[3] ^ 6);
                            audioTypeChars[1] = (char) (audioTypeChars[3] ^ 0x1c);
                            audioTypeChars[2] = (char) (audioTypeChars[3] ^ 0xd);
                            audioTypeChars[0] = (char) (audioTypeChars[4] ^ 0xe);
                            if (new String(audioTypeChars).intern().equals(type)) {
                                suitbleUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                            }
                        }
                    }

                    if (suitbleUri == null) {
                        return filePath;
                    }
                    // The second part of the id is passed as the selection argument, so the query
                    // matches that single row in the chosen collection.
                    String[] selectionArgs = new String[]{split[1]};
                    char[] selectionChars = new char[5];
                    selectionChars[0] = (char) (0xffffee56 ^ 0xffffee09);
                    selectionChars[2] = (char) (selectionChars[0] ^ 0x3b);
                    selectionChars[1] = (char) (selectionChars[0] ^ 0x36);
                    selectionChars[4] = (char) (selectionChars[0] ^ 0x60);
                    selectionChars[3] = (char) (selectionChars[1] ^ 0x54);
                    // The media branch returns here directly instead of falling through to the
                    // final query.
                    return queryFirstColumn(context, suitbleUri, new String(selectionChars).intern(), selectionArgs);
                } else {
                    return filePath;
                }
            } else {
                return filePath;
            }
        } else { // 如果不是documents类型的uri，可以通过path字段来解析到data列
            // For non-document URIs the scheme is compared case-insensitively with a
            // four-character XOR-built name; a match returns the Uri's path component without
            // querying anything.
            String scheme = contentUri.getScheme();
            char[] schemeChars = new char[4];
            schemeChars[3] = (char) (0x5525 ^ 0x5540);
            schemeChars[2] = (char) (schemeChars[3] ^ 9);
            schemeChars[1] = (char) (schemeChars[2] ^ 5);
            schemeChars[0] = (char) (schemeChars[2] ^ 0xa);
            if (new String(schemeChars).intern().equalsIgnoreCase(scheme)) {
                return contentUri.getPath();
            }
        }

        // Reached by the rewritten downloads Uri and by non-document URIs whose scheme did not
        // match; the query has no selection and reads the first row.
        return queryFirstColumn(context, contentUri, null, null);
    }

    /**
     * Exact comparison of the Uri authority with the string from externalStorageAuthorityChars; a
     * null authority gives false because equals(null) is false.
     */
    private static boolean isExternalStorageDocument(Uri uri) {
        String authority = uri.getAuthority();
        return new String(externalStorageAuthorityChars(1470579594 - 1081042402 - 122)).intern().equals(authority);
    }

    /**
     * Exact comparison with the string from downloadsAuthorityChars; like its siblings, a null
     * authority makes it false.
     */
    private static boolean isDownloadsDocument(Uri uri) {
        String authority = uri.getAuthority();
        return new String(downloadsAuthorityChars(-120 - 2087233624 ^ 0x98a8dadf)).intern().equals(authority);
    }

    /**
     * Exact comparison with the string from mediaAuthorityChars; only this authority leads
     * getRealPathFromUri into the media-collection query.
     */
    private static boolean isMediaDocument(Uri uri) {
        String authority = uri.getAuthority();
        return new String(mediaAuthorityChars((0x97c78b0 ^ 0x7b4f3c9d) - 82)).intern().equals(authority);
    }

    /**
     * Projects a single XOR-built column and returns its value from the first row, or null when
     * the cursor is null or empty. getColumnIndexOrThrow throws IllegalArgumentException when the
     * provider lacks the column; that exception, like any query failure, propagates after the
     * finally block closes the cursor.
     */
    private static String queryFirstColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        String path = null;
        char[] columnChars = new char[5];
        columnChars[2] = (char) (0xffff8fa8 ^ 0xffff8fc9);
        columnChars[4] = (char) (columnChars[2] ^ 0);
        columnChars[0] = (char) (columnChars[4] ^ 0x3e);
        columnChars[3] = (char) (columnChars[2] ^ 0x15);
        columnChars[1] = (char) (columnChars[3] ^ 0x10);
        String column = new String(columnChars).intern();
        Cursor cursor = null;
        String[] projection = new String[]{column};
        try {
            cursor = context.getContentResolver().query(uri, projection,
                    selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                int column_index = cursor.getColumnIndexOrThrow(column);
                path = cursor.getString(column_index);
            }
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        return path;
    }

    /**
     * @param context Context
     * @throws FileNotFoundException if the file not exists then maybe throws it
     */
    public static String readInternalFileString(Context context) throws FileNotFoundException {
        // Reads an app-private file whose name comes from internalFileNameChars. A missing file is
        // rethrown as FileNotFoundException; any other I/O error turns into "", and null or empty
        // content is normalized to "".
        char[] nameChars = internalFileNameChars((0x5ca1449e ^ 0x3be11b12) - 57);
        String fileName;
        try {
            fileName = readInternalFile(context, new String(nameChars).intern());
        } catch (FileNotFoundException e) {
            // FileNotFoundException is a subclass of IOException, so it must be caught first for
            // the missing-file case to reach the caller instead of becoming "".
            throw e;
        } catch (IOException e) {
            fileName = "";
        }
        if (TextUtils.isEmpty(fileName)) {
            fileName = "";
        }
        return fileName;
    }

    public static String readInternalDir(Context context, @Nullable String dirName) {
        // A null dirName gives the root of the app-specific external files directory; a non-null
        // name gives, and creates, a subdirectory of that name.
        return context.getExternalFilesDir(dirName).getAbsolutePath();
    }

    /**
     * @param context  Context
     * @param fileName String
     * @return String of file content
     * @throws IOException
     */
    public static String readInternalFile(Context context, String fileName) throws IOException {
        // Opens the file through openFileInput, which throws FileNotFoundException when it is
        // missing, and reads every byte; all exceptions propagate to the caller.
        String data = null;
        FileInputStream inputStream = context.openFileInput(fileName);
        // Math.max keeps the buffer at least one byte long, so an empty file still reaches end of
        // stream instead of looping on zero-length reads.
        byte[] buffer = new byte[Math.max(inputStream.available(), 1)];
        ByteArrayOutputStream arrayOutputStream = new ByteArrayOutputStream();
        int len;
        while ((len = inputStream.read(buffer)) != -1) {
            arrayOutputStream.write(buffer, 0, len);
        }
        // new String without a charset uses the platform default, which is UTF-8 on Android, so
        // files must be written with the same encoding to round-trip.
        data = new String(arrayOutputStream.toByteArray());
        arrayOutputStream.close();
        inputStream.close();
        return data;
    }

    /**
     * Reads a whole asset as text through an InputStreamReader using the default charset. An I/O
     * error is logged under a XOR-built tag and null is returned.
     */
    public static String readAssetText(Context context, String fileName) {
        String data = null;
        InputStream inputStream = null;
        BufferedReader reader = null;
        StringWriter writer = null;
        try {
            inputStream = context.getAssets().open(fileName);
            reader = new BufferedReader(new InputStreamReader(inputStream));
            writer = new StringWriter();
            char[] chars = new char[1024];
            int count;
            while ((count = reader.read(chars)) != -1) {
                writer.write(chars, 0, count);
                // Flushing a StringWriter has no effect; the text accumulates in memory until
                // toString.
                writer.flush();
            }
            data = writer.toString();
        } catch (IOException e) {
            char[] tagChars = new char[8];
            tagChars[6] = (char) (0xfffffbc8 ^ 0xfffffba1);
            tagChars[1] = (char) (tagChars[6] ^ 0);
            tagChars[4] = (char) (tagChars[1] ^ 0x3c);
            tagChars[5] = (char) (tagChars[4] ^ 0x21);
            tagChars[3] = (char) (tagChars[5] ^ 0x11);
            tagChars[2] = (char) (tagChars[3] ^ 9);
            tagChars[0] = (char) (tagChars[5] ^ 0x32);
            tagChars[7] = (char) (tagChars[2] ^ 0);
            AppLog.error(new String(tagChars).intern(), Log.getStackTraceString(e));
        } finally {
            // closeAll closes the writer, then the reader; closing the reader also closes the
            // wrapped asset stream, which is why inputStream is not passed separately.
            closeAll(writer, reader);
        }

        return data;
    }

    /**
     * The relative path is folderPath, a one-character XOR-built joiner and fileName, resolved
     * against the app storage directory; for folderPath "a" and fileName "b" it is that directory
     * plus "a", the joiner and "b". Any exception yields false.
     */
    public static boolean checkFileExists(String folderPath, String fileName) {
        try {
            String directory = getAppStorageDir();
            char[] joinChars = {(char) (0x25b ^ 0x275)};
            String path = folderPath + new String(joinChars).intern() + fileName;
            File file = new File(directory, path);
            if (file.exists()) {
                return true;
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    /**
     * Checks for an eight-character XOR-built name directly in the app storage directory; any
     * exception, such as getAppStorageDir failing, yields false.
     */
    public static boolean checkFlagFileExists() {
        try {
            String directory = getAppStorageDir();
            char[] nameChars = new char[8];
            nameChars[0] = (char) (0x4ad6 ^ 0x4af8);
            nameChars[3] = (char) (nameChars[0] ^ 0x43);
            nameChars[1] = (char) (nameChars[0] ^ 0x40);
            nameChars[2] = (char) (nameChars[1] ^ 1);
            nameChars[7] = (char) (nameChars[2] ^ 0xe);
            nameChars[6] = (char) (nameChars[3] ^ 4);
            nameChars[4] = (char) (nameChars[0] ^ 0x4b);
            nameChars[5] = (char) (nameChars[0] ^ 0x4a);
            String name = new String(nameChars).intern();
            File file = new File(directory + File.separator + name);
            if (file.exists()) {
                return true;
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    /**
     * MODE_PRIVATE replaces any existing content of the file; the string is encoded with the
     * default charset and all I/O errors propagate.
     */
    public static void writeInternalFile(Context context, String fileName, String value) throws IOException {
        FileOutputStream fos = context.openFileOutput(fileName, Context.MODE_PRIVATE);
        fos.write(value.getBytes());
        fos.close();
    }

    /**
     * Produces the same file as writeInternalFile but goes through the shared stream-copy routine.
     */
    public static void writeInternalText(
            Context context,
            String fileName, String value) throws IOException {
        InputStream input = new ByteArrayInputStream(value.getBytes());
        writeStreamToInternalFile(context, fileName, input);
    }

    /**
     * Copies the stream into a private app file in 1 KB chunks, replacing earlier content. It
     * closes the caller's input stream as well as its own output, so the caller must not reuse in
     * afterwards.
     */
    public static void writeStreamToInternalFile(Context context,
                                                 String fileName,
                                                 InputStream in) throws IOException {
        FileOutputStream output = context.openFileOutput(fileName, Context.MODE_PRIVATE);
        byte[] buffer = new byte[1024];
        int cnt = -1;
        while ((cnt = in.read(buffer)) != -1) {
            output.write(buffer, 0, cnt);
        }
        in.close();
        output.close();
    }

    /**
     * Null is a no-op. The instanceof checks run in order InputStream, OutputStream,
     * BufferedReader, HttpURLConnection, the last being disconnected rather than closed; any other
     * type is only reported by a warning with a XOR-built message and left open. An IOException
     * from closing is logged, never thrown.
     */
    public static <T> void closeQuietly(T target) {
        if (target == null) {
            return;
        }
        try {
            if (target instanceof InputStream) {
                ((InputStream) target).close();
            } else if (target instanceof OutputStream) {
                ((OutputStream) target).close();
            } else if (target instanceof BufferedReader) {
                ((BufferedReader) target).close();
            } else if (target instanceof HttpURLConnection) {
                ((HttpURLConnection) target).disconnect();
            } else {
                String tag = FileUtils.class.getSimpleName();
                char[] messageChars = new char[51];
                messageChars[43] = (char) (0x7ecc ^ 0x7eb8);
                messageChars[15] = (char) (messageChars[43] ^ 0);
                messageChars[23] = (char) (messageChars[15] ^ 0x1b);
                messageChars[12] = (char) (messageChars[23] ^ 1);
                messageChars[24] = (char) (messageChars[15] ^ 0);
                messageChars[49] = (char) (messageChars[43] ^ 4);
                messageChars[29] = (char) (messageChars[24] ^ 0x17);
                messageChars[33] = (char) (messageChars[49] ^ 0x1e);
                messageChars[37] = (char) (messageChars[24] ^ 0x1a);
                messageChars[9] = (char) (messageChars[12] ^ 0x54);
                messageChars[14] = (char) (messageChars[12] ^ 0x1b);
                messageChars[5] = (char) (messageChars[14] ^ 0x19);
                messageChars[11] = (char) (messageChars[23] ^ 6);
                messageChars[10] = (char) (messageChars[5] ^ 0x4c);
                messageChars[32] = (char) (messageChars[15] ^ 0x15);
                messageChars[19] = (char) (messageChars[11] ^ 0xc);
                messageChars[39] = (char) (messageChars[24] ^ 0x54);
                messageChars[25] = (char) (messageChars[12] ^ 0x4e);
                messageChars[17] = (char) (messageChars[14] ^ 0x11);
                messageChars[41] = (char) (messageChars[12] ^ 8);
                messageChars[35] = (char) (messageChars[25] ^ 0);
                messageChars[8] = (char) (messageChars[49] ^ 0x15);
                messageChars[50] = (char) (messageChars[43] ^ 0x11);
                messageChars[18] = (char) (messageChars[11] ^ 6);
                messageChars[48] = (char) (messageChars[11] ^ 0x10);
                messageChars[2] = (char) (messageChars[23] ^ 9);
                messageChars[28] = (char) (messageChars[23] ^ 0x1b);
                messageChars[6] = (char) (messageChars[49] ^ 0x1f);
                messageChars[45] = (char) (messageChars[11] ^ 0xc);
                messageChars[20] = (char) (messageChars[50] ^ 0x16);
                messageChars[16] = (char) (messageChars[37] ^ 0x4e);
                messageChars[44] = (char) (messageChars[5] ^ 4);
                messageChars[21] = (char) (messageChars[37] ^ 0x4e);
                messageChars[42] = (char) (messageChars[39] ^ 0);
                messageChars[1] = (char) (messageChars[35] ^ 0x41);
                messageChars[4] = (char) (messageChars[37] ^ 0x2d);
                messageChars[38] = (char) (messageChars[11] ^ 0xc);
                messageChars[46] = (char) (messageChars[35] ^ 0);
                messageChars[31] = (char) (messageChars[32] ^ 0x41);
                messageChars[40] = (char) (messageChars[19] ^ 0xa);
                messageChars[26] = (char) (messageChars[41] ^ 0xb);
                messageChars[47] = (char) (messageChars[39] ^ 0x54);
                messageChars[0] = (char) (messageChars[29] ^ 0x10);
                messageChars[7] = (char) (messageChars[41] ^ 0x15);
                messageChars[34] = (char) (messageChars[11] ^ 0x10);
                messageChars[13] = (char) (messageChars[7] ^ 3);
                messageChars[27] = (char) (messageChars[48] ^ 0x18);
                messageChars[22] = (char) (messageChars[49] ^ 0x1e);
                messageChars[30] = (char) (messageChars[0] ^ 0x1b);
                messageChars[36] = (char) (messageChars[43] ^ 0x1b);
                messageChars[3] = (char) (messageChars[45] ^ 0);
                AppLog.warn(tag, new String(messageChars).intern());
            }
        } catch (IOException e) {
            AppLog.error(FileUtils.class.getSimpleName(), Log.getStackTraceString(e));
        }
    }

    /**
     * Closes each non-null argument in the order given; a failing close is logged under a
     * XOR-built tag and the loop continues with the next one, so one error never leaves later
     * resources open.
     */
    private static void closeAll(Closeable... closeables) {
        if (closeables != null && closeables.length > 0) {
            for (Closeable target : closeables) {
                if (target != null) {
                    try {
                        target.close();
                    } catch (IOException e) {
                        String stackTrace = Log.getStackTraceString(e);
                        char[] tagChars = new char[8];
                        tagChars[7] = (char) (0x15c9 ^ 0x15a5);
                        tagChars[4] = (char) (tagChars[7] ^ 0x39);
                        tagChars[1] = (char) (tagChars[7] ^ 5);
                        tagChars[5] = (char) (tagChars[7] ^ 0x18);
                        tagChars[2] = (char) (tagChars[4] ^ 0x39);
                        tagChars[3] = (char) (tagChars[2] ^ 9);
                        tagChars[0] = (char) (tagChars[3] ^ 0x23);
                        tagChars[6] = (char) (tagChars[3] ^ 0xc);
                        AppLog.error(new String(tagChars).intern(), stackTrace);
                    }
                }
            }
        }
    }

    /**
     * copy the file to local
     *
     * @param oldPath the param of file path
     * @param newPath the param of new file path
     * @return boolean is true or false for execute this action result
     */
    public static boolean copyFile(String oldPath, String newPath) {
        // Copies through FileChannel.transferTo from position 0 for the whole source size; newPath
        // is created or truncated first. An IOException while opening or transferring gives false,
        // otherwise true.
        FileInputStream inStream = null;
        FileOutputStream outStream = null;
        FileChannel inChannel = null;
        FileChannel outChannel = null;
        try {
            inStream = new FileInputStream(oldPath);
            outStream = new FileOutputStream(newPath);
            inChannel = inStream.getChannel();
            outChannel = outStream.getChannel();
            inChannel.transferTo(0, inChannel.size(), outChannel);
        } catch (IOException e) {
            return false;
        } finally {
            // Closing a FileInputStream or FileOutputStream also closes its channel, so the later
            // channel closes have no effect; close errors are ignored.
            try {
                if (inStream != null) {
                    inStream.close();
                }
                if (inChannel != null) {
                    inChannel.close();
                }
                if (outStream != null) {
                    outStream.close();
                }
                if (outChannel != null) {
                    outChannel.close();
                }
            } catch (IOException e) {
            }
        }
        return true;
    }

    /**
     * @param bitmap Bitmap
     * @return String
     */
    public static String bitmapToBase64(Bitmap bitmap) {
        // Encodes as JPEG at quality 100 and then Base64.DEFAULT with line breaks; JPEG has no
        // alpha channel, so transparency is lost. A null bitmap gives null.
        String result = null;
        ByteArrayOutputStream baos = null;
        try {
            if (null != bitmap) {
                baos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

                // flush and close have no effect on a ByteArrayOutputStream, so toByteArray after
                // close still returns the compressed data.
                baos.flush();
                baos.close();

                byte[] bitmapBytes = baos.toByteArray();
                result = Base64.encodeToString(bitmapBytes, Base64.DEFAULT);

            }
        } catch (IOException e) {

        } finally {
            try {
                if (baos != null) {
                    baos.flush();
                    baos.close();
                }
            } catch (IOException e) {

            }
        }
        return result;
    }

    /**
     * format is compared case-insensitively with a three-character XOR-built name: a match selects
     * PNG, anything else, including null, selects JPEG at quality 100.
     */
    public static String bitmapToBase64WithFormat(String format, Bitmap bitmap) {
        String result = null;
        ByteArrayOutputStream baos = null;
        try {
            if (null != bitmap) {
                baos = new ByteArrayOutputStream();
                char[] formatChars = new char[3];
                formatChars[1] = (char) (0xffffd122 ^ 0xffffd14c);
                formatChars[0] = (char) (formatChars[1] ^ 0x1e);
                formatChars[2] = (char) (formatChars[1] ^ 9);
                bitmap.compress(new String(formatChars).intern().equalsIgnoreCase(format) ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, baos);

                baos.flush();
                baos.close();

                byte[] bitmapBytes = baos.toByteArray();
                result = Base64.encodeToString(bitmapBytes, Base64.DEFAULT);

            }
        } catch (IOException e) {

        } finally {
            try {
                if (baos != null) {
                    baos.flush();
                    baos.close();
                }
            } catch (IOException e) {

            }
        }
        return result;
    }

    /**
     * Creates missing parent directories and then an empty file with an eight-character XOR-built
     * name in the app storage directory. An existing file is left untouched because createNewFile
     * just returns false; an I/O error is logged and swallowed.
     */
    public static void createEmptyFileInStorage() {
        char[] nameChars = new char[8];
        nameChars[1] = (char) (0x5821 ^ 0x584f);
        nameChars[0] = (char) (nameChars[1] ^ 0x40);
        nameChars[6] = (char) (nameChars[0] ^ 0x47);
        nameChars[7] = (char) (nameChars[6] ^ 8);
        nameChars[3] = (char) (nameChars[0] ^ 0x43);
        nameChars[2] = (char) (nameChars[7] ^ 0xe);
        nameChars[4] = (char) (nameChars[0] ^ 0x4b);
        nameChars[5] = (char) (nameChars[6] ^ 0xd);
        String path = getAppStorageDir() + File.separator + new String(nameChars).intern();
        File file = new File(path);
        try {
            File parentFile = file.getParentFile();
            if (parentFile != null && !parentFile.exists()) {
                parentFile.mkdirs();
            }
            file.createNewFile();
        } catch (IOException e) {
            String stackTrace = Log.getStackTraceString(e);
            char[] tagChars = new char[8];
            tagChars[3] = (char) (0xffffec3e ^ 0xffffec5b);
            tagChars[1] = (char) (tagChars[3] ^ 0xc);
            tagChars[7] = (char) (tagChars[3] ^ 9);
            tagChars[6] = (char) (tagChars[1] ^ 0);
            tagChars[0] = (char) (tagChars[6] ^ 0x2f);
            tagChars[4] = (char) (tagChars[1] ^ 0x3c);
            tagChars[2] = (char) (tagChars[1] ^ 5);
            tagChars[5] = (char) (tagChars[7] ^ 0x18);
            AppLog.error(new String(tagChars).intern(), stackTrace);
        }
    }

    /**
     * Scans the top level of the internal files directory; each entry whose name contains a
     * three-character XOR-built marker is deleted through Context.deleteFile and its preference
     * key is set to FALSE in SharedPrefsStore.
     */
    public static void clearTempFiles(Context con) {
        File file = con.getFilesDir();
        if (file != null && file.exists() && file.isDirectory()) {
            File[] files = file.listFiles();
            for (File item : files) {
                char[] markChars = new char[3];
                markChars[0] = (char) (0x1dd0 ^ 0x1da4);
                markChars[1] = (char) (markChars[0] ^ 0xc);
                markChars[2] = (char) (markChars[0] ^ 0);
                if (item.getName().contains(new String(markChars).intern())) {
                    con.deleteFile(item.getName());
                    char[] splitChars = new char[2];
                    splitChars[1] = (char) (0xffffa668 ^ 0xffffa646);
                    splitChars[0] = (char) (splitChars[1] ^ 0x72);
                    // split takes a regular expression; the key is the trimmed text before its
                    // first match, and when there is no match the whole trimmed name is the key.
                    // Example: a first match at index 4 makes characters 0 to 3 the key.
                    SharedPrefsStore.putValue(item.getName().split(new String(splitChars).intern())[0].trim(), Boolean.FALSE);
                }
            }
        }
    }

    /**
     * Deletes every top-level entry of the internal files directory through Context.deleteFile,
     * whatever its name; only entries whose names contain a three-character XOR-built marker also
     * have their preference key reset to FALSE. Deletion happens before the name check.
     */
    public static void clearInternalFiles(Context con) {
        File file = con.getFilesDir();
        if (file != null && file.isDirectory()) {
            File[] files = file.listFiles();
            for (File item : files) {
                con.deleteFile(item.getName());
                char[] markChars = new char[3];
                markChars[0] = (char) (0x6af0 ^ 0x6a84);
                markChars[1] = (char) (markChars[0] ^ 0xc);
                markChars[2] = (char) (markChars[1] ^ 0xc);
                if (item.getName().contains(new String(markChars).intern())) {
                    char[] splitChars = new char[2];
                    splitChars[1] = (char) (0xffff82b5 ^ 0xffff829b);
                    splitChars[0] = (char) (splitChars[1] ^ 0x72);
                    SharedPrefsStore.putValue(item.getName().split(new String(splitChars).intern())[0].trim(), Boolean.FALSE);
                }
            }
        }
    }

    /**
     * Sums File.length over direct children only; a subdirectory adds the length of its own entry,
     * not its contents, and a non-directory returns 0. Example: two files of 100 and 250 bytes
     * give 350.
     */
    public static long getFolderSize(File file) {
        long size = 0;
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            for (int i = 0; i < files.length; i++) {
                size += files[i].length();
            }
        }
        return size;
    }

    /**
     * Extracts every entry after checking that its canonical target lies inside outDir, throwing
     * ZipException with the entry name otherwise. The entry path is re-encoded through two
     * XOR-built charset names; directories are created, and file data is written to the File from
     * createFileWithPath. Returns 0 when it completes; failures surface as exceptions, and the zip
     * is closed in finally.
     */
    public static int unzipFile(File sourcezip, String outDirPath) throws ZipException, IOException {
        ZipFile zipFile = new ZipFile(sourcezip);
        Enumeration<?> enumeration = zipFile.entries();
        ZipEntry zipEntry = null;
        File outDir = new File(outDirPath).getAbsoluteFile();
        try {
        while (enumeration.hasMoreElements()) {
            zipEntry = (ZipEntry) enumeration.nextElement();
            // The check runs before anything is written for the entry, so a name with ".."
            // segments that resolves outside outDir is rejected before it can create files.
            if (!isWithinDirectory(outDir, new File(outDir, zipEntry.getName()))) {
                zipFile.close();
                throw new ZipException(zipEntry.getName());
            }
            // outDirPath and the entry name are joined with no separator, so outDirPath needs a
            // trailing separator for the entry to land inside it.
            String filePath = outDirPath + zipEntry.getName();
            char[] sourceEncodingChars = new char[6];
            sourceEncodingChars[0] = (char) (0x4e34 ^ 0x4e0c);
            sourceEncodingChars[4] = (char) (sourceEncodingChars[0] ^ 0x67);
            sourceEncodingChars[1] = (char) (sourceEncodingChars[0] ^ 0);
            sourceEncodingChars[5] = (char) (sourceEncodingChars[4] ^ 0x6e);
            sourceEncodingChars[2] = (char) (sourceEncodingChars[0] ^ 0xd);
            sourceEncodingChars[3] = (char) (sourceEncodingChars[4] ^ 0x66);
            // The path is encoded with the first built charset and decoded with the second; an
            // unknown charset name throws UnsupportedEncodingException, an IOException subclass,
            // which ends the extraction.
            byte[] temp = filePath.getBytes(new String(sourceEncodingChars).intern());
            char[] encodingChars = new char[6];
            encodingChars[4] = (char) (0xffffdce1 ^ 0xffffdcd0);
            encodingChars[5] = (char) (encodingChars[4] ^ 3);
            encodingChars[3] = (char) (encodingChars[4] ^ 2);
            encodingChars[2] = (char) (encodingChars[3] ^ 1);
            encodingChars[0] = (char) (encodingChars[5] ^ 0x75);
            encodingChars[1] = (char) (encodingChars[0] ^ 5);
            final String encoding = new String(encodingChars).intern();
            String zipFileName = new String(temp, encoding);
            File file = new File(zipFileName);
            // Parent directories of the re-encoded path are created before the entry itself, so
            // both directory and file entries have a place to go.
            file.getParentFile().mkdirs();
            boolean isDirectory = zipEntry.isDirectory();
            char[] entryMessageChars = new char[15];
            entryMessageChars[9] = (char) (0x3fa4 ^ 0x3fc1);
            entryMessageChars[3] = (char) (entryMessageChars[9] ^ 2);
            entryMessageChars[14] = (char) (entryMessageChars[3] ^ 0x47);
            entryMessageChars[10] = (char) (entryMessageChars[3] ^ 0x4f);
            entryMessageChars[2] = (char) (entryMessageChars[10] ^ 6);
            entryMessageChars[1] = (char) (entryMessageChars[3] ^ 2);
            entryMessageChars[11] = (char) (entryMessageChars[14] ^ 9);
            entryMessageChars[5] = (char) (entryMessageChars[9] ^ 0x11);
            entryMessageChars[6] = (char) (entryMessageChars[10] ^ 0x66);
            entryMessageChars[13] = (char) (entryMessageChars[9] ^ 0x58);
            entryMessageChars[0] = (char) (entryMessageChars[11] ^ 0x53);
            entryMessageChars[8] = (char) (entryMessageChars[6] ^ 0x23);
            entryMessageChars[12] = (char) (entryMessageChars[8] ^ 0x4d);
            entryMessageChars[4] = (char) (entryMessageChars[11] ^ 0x4c);
            entryMessageChars[7] = (char) (entryMessageChars[11] ^ 0x48);
            String entryMessage = new String(entryMessageChars).intern();
            char[] tagChars = new char[9];
            tagChars[3] = (char) (0x26da ^ 0x26b3);
            tagChars[8] = (char) (tagChars[3] ^ 0xc);
            tagChars[5] = (char) (tagChars[8] ^ 0x23);
            tagChars[2] = (char) (tagChars[3] ^ 0x33);
            tagChars[7] = (char) (tagChars[2] ^ 0x36);
            tagChars[4] = (char) (tagChars[7] ^ 0x1c);
            tagChars[6] = (char) (tagChars[3] ^ 0);
            tagChars[0] = (char) (tagChars[2] ^ 0x2f);
            tagChars[1] = (char) (tagChars[8] ^ 0x15);
            String tag = new String(tagChars).intern();
            // Directory entries are logged and created; nothing is read from the archive for them.
            if (isDirectory) {
                AppLog.debug(tag, entryMessage + zipEntry.getName());
                char[] dirMessageChars = new char[6];
                dirMessageChars[3] = (char) (0xffffaab0 ^ 0xffffaa90);
                dirMessageChars[4] = (char) (dirMessageChars[3] ^ 0x1d);
                dirMessageChars[2] = (char) (dirMessageChars[3] ^ 0x52);
                dirMessageChars[5] = (char) (dirMessageChars[3] ^ 0);
                dirMessageChars[0] = (char) (dirMessageChars[5] ^ 0x53);
                dirMessageChars[1] = (char) (dirMessageChars[5] ^ 0x54);
                AppLog.debug(tag, new String(dirMessageChars).intern() + zipFileName);
                file.mkdirs();
            } else {
                // The re-encoded path is created as an empty file, while the data goes to the File
                // rebuilt by createFileWithPath from outDirPath and the raw entry name.
                file.createNewFile();
                AppLog.debug(tag, entryMessage + zipEntry.getName());
                File oupFile = createFileWithPath(outDirPath, zipEntry.getName());
                OutputStream os = new BufferedOutputStream(new FileOutputStream(
                        oupFile));
                InputStream is = null;
                try {
                    is = new BufferedInputStream(zipFile
                            .getInputStream(zipEntry));
                    int readLen = 0;
                    byte[] buffer = new byte[1024];
                    while ((readLen = is.read(buffer, 0, 1024)) != -1) {
                        os.write(buffer, 0, readLen);
                    }
                    is.close();
                    os.close();
                } finally {
                    // closeAll runs even when the copy throws, so both entry streams are released
                    // before the exception leaves the loop.
                    closeAll(is, os);
                }
            }
        }
        } finally {
            zipFile.close();
        }

        // The return value is constant; success is signalled by returning at all.
        return 0;
    }

    /**
     * Canonical paths resolve ".." and symbolic links before comparing. The separator added to the
     * prefix keeps "/out" from matching "/outside/x", while "/out/x" and "/out" itself pass.
     */
    private static boolean isWithinDirectory(File directory, File file) throws IOException {
        String dirPath = directory.getCanonicalPath();
        String filePath = file.getCanonicalPath();
        String prefix = dirPath.endsWith(File.separator) ? dirPath : dirPath + File.separator;
        return filePath.equals(dirPath) || filePath.startsWith(prefix);
    }

    /**
     * Splits the entry name on a one-character XOR-built regular expression; when it yields a
     * single segment, outDir itself is returned. Otherwise each directory segment is re-encoded
     * from one built charset to another and appended, missing directories are created, and the
     * re-encoded last segment becomes the file name: segments a, b, c.txt give outDir/a/b/c.txt.
     */
    public static File createFileWithPath(String outDir, String zipFileString) {
        char[] splitChars = {(char) (0xffff8b87 ^ 0xffff8ba8)};
        String[] split = zipFileString.split(new String(splitChars).intern());
        File file = new File(outDir);
        if (split.length > 1) {
            char[] desEncodingChars = new char[6];
            desEncodingChars[0] = (char) (0xfffff4ae ^ 0xfffff4e9);
            desEncodingChars[5] = (char) (desEncodingChars[0] ^ 0x75);
            desEncodingChars[4] = (char) (desEncodingChars[5] ^ 3);
            desEncodingChars[2] = (char) (desEncodingChars[5] ^ 0);
            desEncodingChars[1] = (char) (desEncodingChars[2] ^ 0x70);
            desEncodingChars[3] = (char) (desEncodingChars[5] ^ 1);
            String desEncoding = new String(desEncodingChars).intern();
            char[] errorTagChars = new char[8];
            errorTagChars[3] = (char) (0x3b2 ^ 0x3d7);
            errorTagChars[4] = (char) (errorTagChars[3] ^ 0x30);
            errorTagChars[1] = (char) (errorTagChars[3] ^ 0xc);
            errorTagChars[7] = (char) (errorTagChars[1] ^ 5);
            errorTagChars[0] = (char) (errorTagChars[1] ^ 0x2f);
            errorTagChars[5] = (char) (errorTagChars[7] ^ 0x18);
            errorTagChars[6] = (char) (errorTagChars[3] ^ 0xc);
            errorTagChars[2] = (char) (errorTagChars[6] ^ 5);
            String errorTag = new String(errorTagChars).intern();
            char[] sourceEncodingChars = new char[6];
            sourceEncodingChars[2] = (char) (0xffffc357 ^ 0xffffc362);
            sourceEncodingChars[1] = (char) (sourceEncodingChars[2] ^ 0xd);
            sourceEncodingChars[5] = (char) (sourceEncodingChars[1] ^ 9);
            sourceEncodingChars[3] = (char) (sourceEncodingChars[1] ^ 1);
            sourceEncodingChars[4] = (char) (sourceEncodingChars[2] ^ 0x6a);
            sourceEncodingChars[0] = (char) (sourceEncodingChars[3] ^ 1);
            String sourceEncoding = new String(sourceEncodingChars).intern();
            for (int i = 0; i < split.length - 1; i++) {
                String tempName = split[i];
                try {// 转换内码
                    tempName = new String(tempName.getBytes(sourceEncoding),
                            desEncoding);
                } catch (UnsupportedEncodingException e) {
                    AppLog.error(errorTag, Log.getStackTraceString(e));
                }
                file = new File(file, tempName);
            }
            char[] dirMessageChars = new char[7];
            dirMessageChars[1] = (char) (0xfffff73f ^ 0xfffff74d);
            dirMessageChars[2] = (char) (dirMessageChars[1] ^ 0x17);
            dirMessageChars[5] = (char) (dirMessageChars[1] ^ 0x4f);
            dirMessageChars[0] = (char) (dirMessageChars[1] ^ 0x43);
            dirMessageChars[4] = (char) (dirMessageChars[0] ^ 0x11);
            dirMessageChars[3] = (char) (dirMessageChars[1] ^ 6);
            dirMessageChars[6] = (char) (dirMessageChars[1] ^ 0x52);
            String dirMessage = new String(dirMessageChars).intern() + file;
            char[] debugTagChars = new char[9];
            debugTagChars[4] = (char) (0x4eb8 ^ 0x4ec8);
            debugTagChars[1] = (char) (debugTagChars[4] ^ 0);
            debugTagChars[8] = (char) (debugTagChars[4] ^ 0x15);
            debugTagChars[3] = (char) (debugTagChars[4] ^ 0x19);
            debugTagChars[5] = (char) (debugTagChars[1] ^ 0x36);
            debugTagChars[6] = (char) (debugTagChars[4] ^ 0x19);
            debugTagChars[2] = (char) (debugTagChars[6] ^ 0x33);
            debugTagChars[7] = (char) (debugTagChars[5] ^ 0x2a);
            debugTagChars[0] = (char) (debugTagChars[1] ^ 5);
            String debugTag = new String(debugTagChars).intern();
            AppLog.debug(debugTag, dirMessage);
            // Only the directory chain is created here; the returned file itself is left for the
            // caller to open or create.
            if (!file.exists()) {
                file.mkdirs();
            }
            String name = split[split.length - 1];// 文件名
            try {
                name = new String(name.getBytes(sourceEncoding), desEncoding);
                char[] nameMessageChars = new char[9];
                nameMessageChars[1] = (char) (0xffff8734 ^ 0xffff8741);
                nameMessageChars[2] = (char) (nameMessageChars[1] ^ 0x17);
                nameMessageChars[0] = (char) (nameMessageChars[1] ^ 6);
                nameMessageChars[4] = (char) (nameMessageChars[0] ^ 7);
                nameMessageChars[7] = (char) (nameMessageChars[2] ^ 0x5f);
                nameMessageChars[3] = (char) (nameMessageChars[4] ^ 7);
                nameMessageChars[6] = (char) (nameMessageChars[7] ^ 0x1d);
                nameMessageChars[5] = (char) (nameMessageChars[6] ^ 0x52);
                nameMessageChars[8] = (char) (nameMessageChars[4] ^ 0x54);
                AppLog.debug(debugTag, new String(nameMessageChars).intern() + name);
            } catch (UnsupportedEncodingException e) {
                AppLog.error(errorTag, Log.getStackTraceString(e));
            }
            file = new File(file, name);// 文件
            char[] fileMessageChars = new char[7];
            fileMessageChars[0] = (char) (0x45a3 ^ 0x4591);
            fileMessageChars[1] = (char) (fileMessageChars[0] ^ 0x40);
            fileMessageChars[3] = (char) (fileMessageChars[1] ^ 6);
            fileMessageChars[2] = (char) (fileMessageChars[0] ^ 0x57);
            fileMessageChars[6] = (char) (fileMessageChars[1] ^ 0x52);
            fileMessageChars[5] = (char) (fileMessageChars[2] ^ 0x58);
            fileMessageChars[4] = (char) (fileMessageChars[2] ^ 0x45);
            AppLog.debug(debugTag, new String(fileMessageChars).intern() + file);
            return file;
        } else {
            return file;
        }
    }

    /**
     * The path is the app storage directory, a separator, cacheFile, a one-character XOR-built
     * joiner and fileName. An existing file is decoded with BitmapFactory after logging its
     * length, and decodeFile returns null for data it cannot decode; a missing file or any
     * exception gives null.
     */
    public static Bitmap loadCachedBitmap(Context context, String cacheFile, String fileName) {
        char[] tagChars = new char[3];
        tagChars[1] = (char) (0x5b78 ^ 0x5b39);
        tagChars[2] = (char) (tagChars[1] ^ 6);
        tagChars[0] = (char) (tagChars[2] ^ 0x13);
        String tag = new String(tagChars).intern();
        try {
            char[] joinChars = {(char) (0xffffcb39 ^ 0xffffcb17)};
            String absolutePath = getAppStorageDir() + File.separator + cacheFile + new String(joinChars).intern() + fileName;
            File file = new File(absolutePath);
            if (file.exists()) {
                char[] lengthChars = new char[14];
                lengthChars[5] = (char) (0x5092 ^ 0x50fc);
                lengthChars[2] = (char) (lengthChars[5] ^ 7);
                lengthChars[9] = (char) (lengthChars[5] ^ 0);
                lengthChars[13] = (char) (lengthChars[5] ^ 0x54);
                lengthChars[3] = (char) (lengthChars[5] ^ 9);
                lengthChars[7] = (char) (lengthChars[9] ^ 2);
                lengthChars[12] = (char) (lengthChars[5] ^ 6);
                lengthChars[10] = (char) (lengthChars[13] ^ 0x5d);
                lengthChars[0] = (char) (lengthChars[13] ^ 0x55);
                lengthChars[8] = (char) (lengthChars[3] ^ 2);
                lengthChars[4] = (char) (lengthChars[0] ^ 6);
                lengthChars[1] = (char) (lengthChars[0] ^ 0x1d);
                lengthChars[6] = (char) (lengthChars[7] ^ 0x4c);
                lengthChars[11] = (char) (lengthChars[0] ^ 0x1b);
                AppLog.debug(tag, new String(lengthChars).intern() + file.length());
                return BitmapFactory.decodeFile(absolutePath);
            }
        } catch (Exception e) {
            String stackTrace = Log.getStackTraceString(e);
            char[] endChars = new char[2];
            endChars[0] = (char) (0xffffa6fc ^ 0xffffa6df);
            endChars[1] = (char) (endChars[0] ^ 0x12);
            AppLog.debug(tag, stackTrace + new String(endChars).intern());
        }
        return null;
    }

    /**
     * Reads the file into an array sized by File.length and encodes it with Base64.DEFAULT. Any
     * exception gives null, including a NegativeArraySizeException when a length above
     * Integer.MAX_VALUE wraps negative in the int cast.
     */
    public static String fileToBase64Simple(String imgPath) {
        FileInputStream inputStream = null;
        String base = null;
        try {
            File file = new File(imgPath);
            inputStream = new FileInputStream(file);

            // one byte array to hold the whole file
            byte[] pdfbytes = new byte[(int) file.length()];
            inputStream.read(pdfbytes);

            base = Base64.encodeToString(pdfbytes, Base64.DEFAULT);
        } catch (Exception ex) {
            base = null;
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
            }
        }
        return base;
    }

    /**
     * Builds an intent with a XOR-built action and category and a ten-character XOR-built MIME
     * type; the data is the parsed string when isUri is true, otherwise a file Uri.
     * FLAG_ACTIVITY_NEW_TASK lets startActivity run from a non-Activity context; an unhandled
     * intent throws ActivityNotFoundException, which is not caught.
     */
    public static void openUriOrFile(String uriOrPath, boolean isUri, Context context) {
        String action = new String(openUriOrFileActionChars(279902327 + 1089498927 + 81)).intern();
        Intent fileIntent = new Intent(action);
        fileIntent.addCategory(new String(openUriOrFileCategoryChars(844995702 - 331375293 - 49)).intern());
        fileIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        char[] typeChars = new char[10];
        typeChars[4] = (char) (0x7a48 ^ 0x7a67);
        typeChars[5] = (char) (typeChars[4] ^ 0x5f);
        typeChars[9] = (char) (typeChars[5] ^ 0x1e);
        typeChars[1] = (char) (typeChars[9] ^ 0xb);
        typeChars[7] = (char) (typeChars[4] ^ 0x4e);
        typeChars[0] = (char) (typeChars[7] ^ 0x15);
        typeChars[2] = (char) (typeChars[5] ^ 8);
        typeChars[3] = (char) (typeChars[7] ^ 0x15);
        typeChars[8] = (char) (typeChars[0] ^ 0x1d);
        typeChars[6] = (char) (typeChars[3] ^ 0x18);
        String type = new String(typeChars).intern();
        fileIntent.setDataAndType(isUri ? Uri.parse(uriOrPath) : Uri.fromFile(new File(uriOrPath)), type);
        context.startActivity(fileIntent);
    }

    /**
     * Same pattern as openUriOrFile but always wraps filePath in a file Uri and takes its action
     * and category from the openFile builders, with its own ten-character MIME type.
     */
    public static void openFile(String filePath, Context context) {
        String action = new String(openFileActionChars(668845330 - -541958905 + 3)).intern();
        Intent fileIntent = new Intent(action);
        fileIntent.addCategory(new String(openFileCategoryChars(-116 - 1250925868 ^ 0xb2d55f1a)).intern());
        fileIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri data = Uri.fromFile(new File(filePath));
        char[] typeChars = new char[10];
        typeChars[3] = (char) (0xffffa0ae ^ 0xffffa0c9);
        typeChars[4] = (char) (typeChars[3] ^ 2);
        typeChars[5] = (char) (typeChars[4] ^ 0x4a);
        typeChars[6] = (char) (typeChars[3] ^ 0xd);
        typeChars[7] = (char) (typeChars[4] ^ 0x15);
        typeChars[8] = (char) (typeChars[7] ^ 0x15);
        typeChars[2] = (char) (typeChars[5] ^ 0x4e);
        typeChars[9] = (char) (typeChars[6] ^ 0xd);
        typeChars[1] = (char) (typeChars[3] ^ 0xa);
        typeChars[0] = (char) (typeChars[8] ^ 0xc);
        fileIntent.setDataAndType(data, new String(typeChars).intern());
        context.startActivity(fileIntent);
    }

    /**
     * Same pattern with the openMedia builders and a nine-character XOR-built MIME type; the data
     * is always a file Uri for filePath.
     */
    public static void openMedia(String filePath, Context context) {
        String action = new String(openMediaActionChars((0x7474fbdd ^ 0x19109d19) - 26)).intern();
        Intent fileIntent = new Intent(action);
        fileIntent.addCategory(new String(openMediaCategoryChars(1458787411 - 891484374 - 57)).intern());
        fileIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri data = Uri.fromFile(new File(filePath));
        char[] typeChars = new char[9];
        typeChars[1] = (char) (0xfffff4b4 ^ 0xfffff4d9);
        typeChars[4] = (char) (typeChars[1] ^ 8);
        typeChars[6] = (char) (typeChars[1] ^ 0x1d);
        typeChars[2] = (char) (typeChars[6] ^ 0x11);
        typeChars[8] = (char) (typeChars[6] ^ 0x17);
        typeChars[5] = (char) (typeChars[6] ^ 0x5f);
        typeChars[3] = (char) (typeChars[4] ^ 2);
        typeChars[0] = (char) (typeChars[1] ^ 4);
        typeChars[7] = (char) (typeChars[0] ^ 7);
        fileIntent.setDataAndType(data, new String(typeChars).intern());
        context.startActivity(fileIntent);
    }

    /**
     * Same pattern with the openFileAsDefault builders and an eighteen-character XOR-built MIME
     * type.
     */
    public static void openFileAsDefault(String filePath, Context context) {
        String action = new String(openFileAsDefaultActionChars((0x449dc728 ^ 0x3b6a8e3e) - 101)).intern();
        Intent fileIntent = new Intent(action);
        fileIntent.addCategory(new String(openFileAsDefaultCategoryChars(1018441559 - 800277951 - 89)).intern());
        fileIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri data = Uri.fromFile(new File(filePath));
        char[] typeChars = new char[18];
        typeChars[10] = (char) (0xffffc67e ^ 0xffffc610);
        typeChars[13] = (char) (typeChars[10] ^ 0x1d);
        typeChars[14] = (char) (typeChars[13] ^ 4);
        typeChars[3] = (char) (typeChars[14] ^ 0x1b);
        typeChars[5] = (char) (typeChars[10] ^ 0xd);
        typeChars[15] = (char) (typeChars[5] ^ 0xc);
        typeChars[7] = (char) (typeChars[3] ^ 0x18);
        typeChars[11] = (char) (typeChars[10] ^ 0x41);
        typeChars[4] = (char) (typeChars[7] ^ 0x1d);
        typeChars[6] = (char) (typeChars[14] ^ 0x16);
        typeChars[17] = (char) (typeChars[4] ^ 0xd);
        typeChars[2] = (char) (typeChars[17] ^ 0x14);
        typeChars[12] = (char) (typeChars[2] ^ 0x1d);
        typeChars[0] = (char) (typeChars[12] ^ 0xc);
        typeChars[16] = (char) (typeChars[6] ^ 0x13);
        typeChars[9] = (char) (typeChars[10] ^ 1);
        typeChars[8] = (char) (typeChars[4] ^ 0);
        typeChars[1] = (char) (typeChars[16] ^ 2);
        fileIntent.setDataAndType(data, new String(typeChars).intern());
        context.startActivity(fileIntent);
    }

    /**
     * Same pattern with the openDocument builders and a fifteen-character XOR-built MIME type;
     * startActivity failures propagate to the caller.
     */
    public static void openDocument(String filePath, Context context) {
        String action = new String(openDocumentActionChars((0x8725894 ^ 0x4c14a195) + 98)).intern();
        Intent fileIntent = new Intent(action);
        fileIntent.addCategory(new String(openDocumentCategoryChars(443584346 - -529369892 + 41)).intern());
        fileIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri data = Uri.fromFile(new File(filePath));
        char[] typeChars = new char[15];
        typeChars[3] = (char) (0x4c12 ^ 0x4c7e);
        typeChars[13] = (char) (typeChars[3] ^ 8);
        typeChars[8] = (char) (typeChars[3] ^ 5);
        typeChars[11] = (char) (typeChars[8] ^ 0x46);
        typeChars[7] = (char) (typeChars[13] ^ 0x10);
        typeChars[4] = (char) (typeChars[8] ^ 0);
        typeChars[1] = (char) (typeChars[3] ^ 0x1c);
        typeChars[14] = (char) (typeChars[7] ^ 0x12);
        typeChars[6] = (char) (typeChars[11] ^ 0x4e);
        typeChars[0] = (char) (typeChars[6] ^ 0);
        typeChars[10] = (char) (typeChars[3] ^ 2);
        typeChars[12] = (char) (typeChars[0] ^ 0x11);
        typeChars[2] = (char) (typeChars[13] ^ 0x14);
        typeChars[5] = (char) (typeChars[13] ^ 7);
        typeChars[9] = (char) (typeChars[10] ^ 1);
        fileIntent.setDataAndType(data, new String(typeChars).intern());
        context.startActivity(fileIntent);
    }

    /**
     * Names the file with DATE_FORMAT for the current time plus a four-character XOR-built suffix
     * and creates rootPath when missing. A clash is either deleted when isOverwrite is true or
     * avoided by counter names; the bitmap is written as JPEG at quality 80. Returns the saved
     * path, or null for a null bitmap or an I/O error, which is logged.
     */
    public static String saveBitmapToPath(String rootPath, Bitmap bitmap, boolean isOverwrite) {
        if (bitmap == null) {
            return null;
        }
        char[] suffixChars = new char[4];
        suffixChars[0] = (char) (0x1771 ^ 0x175f);
        suffixChars[2] = (char) (suffixChars[0] ^ 0x5e);
        suffixChars[3] = (char) (suffixChars[0] ^ 0x49);
        suffixChars[1] = (char) (suffixChars[0] ^ 0x44);
        String suffix = new String(suffixChars).intern();
        String fileName = DATE_FORMAT.format(new Date()) + suffix;

        String savePath = null;
        File fileRoot = new File(rootPath);
        try {
            if (!fileRoot.exists()) {
                fileRoot.mkdirs();
            }
            File file = new File(fileRoot, fileName);
            if (file.exists()) {
                if (isOverwrite) {
                    file.delete();
                } else {
                    char[] dotChars = {(char) (0x413 ^ 0x43d)};
                    // The prefix is the name up to the last occurrence of a one-character
                    // XOR-built delimiter, so the counter goes between the timestamp and the
                    // suffix.
                    String filePrefix = fileName.substring(0, fileName.lastIndexOf(new String(dotChars).intern()));
                    // The counter starts at 1 and rises until a free name is found, so the second
                    // clash with one timestamp gets counter 2.
                    int current = 1;
                    do {
                        char[] openChars = new char[2];
                        openChars[0] = (char) (0xffffd638 ^ 0xffffd618);
                        openChars[1] = (char) (openChars[0] ^ 8);
                        char[] closeChars = {(char) (0x7017 ^ 0x703e)};
                        String filePostfix = new String(openChars).intern() + current++ + new String(closeChars).intern();
                        fileName = filePrefix + filePostfix + suffix;
                        file = new File(fileRoot, fileName);
                    } while (file.exists());

                }
            } else {
                // The file is created ahead only when there was no clash; in the other branches
                // FileOutputStream creates it on open.
                file.createNewFile();
            }

            // convert bitmap to inputStream
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // Compressing into memory first and then copying in 1 KB chunks means the file is
            // opened only after compression has finished.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, baos);
            InputStream input = new ByteArrayInputStream(baos.toByteArray());
            FileOutputStream fileOS = new FileOutputStream(file);
            byte[] bytes = new byte[1024];
            int len = -1;
            while ((len = input.read(bytes)) != -1) {
                fileOS.write(bytes, 0, len);
            }
            input.close();
            fileOS.close();
            savePath = file.getPath();
        } catch (IOException e) {
            String stackTrace = Log.getStackTraceString(e);
            char[] tagChars = new char[8];
            tagChars[7] = (char) (0x44b8 ^ 0x44d4);
            tagChars[2] = (char) (tagChars[7] ^ 0);
            tagChars[5] = (char) (tagChars[2] ^ 0x18);
            tagChars[0] = (char) (tagChars[7] ^ 0x2a);
            tagChars[6] = (char) (tagChars[2] ^ 5);
            tagChars[4] = (char) (tagChars[0] ^ 0x13);
            tagChars[3] = (char) (tagChars[5] ^ 0x11);
            tagChars[1] = (char) (tagChars[6] ^ 0);
            AppLog.error(new String(tagChars).intern(), stackTrace);
        }

        return savePath;
    }

    /**
     * Saves a bitmap as a gallery image. From Android Q, MediaStoreHelper chooses a unique name
     * and inserts the image, and the path is resolved back with getRealPathFromUri, so it may be
     * null or "". Below Q it writes a JPEG at quality 80 into the public Pictures directory with
     * the counter naming of saveBitmapToPath, returning the path or null on any exception.
     */
    public static String saveBitmapToGallery(Bitmap bitmap) {
        char[] tagChars = new char[22];
        tagChars[0] = (char) (0x10a6 ^ 0x10f5);
        tagChars[12] = (char) (tagChars[0] ^ 0x21);
        tagChars[13] = (char) (tagChars[12] ^ 0x1d);
        tagChars[16] = (char) (tagChars[0] ^ 0x11);
        tagChars[14] = (char) (tagChars[13] ^ 2);
        tagChars[20] = (char) (tagChars[14] ^ 0xc);
        tagChars[7] = (char) (tagChars[14] ^ 0xc);
        tagChars[3] = (char) (tagChars[7] ^ 4);
        tagChars[10] = (char) (tagChars[14] ^ 0x4d);
        tagChars[2] = (char) (tagChars[10] ^ 0x56);
        tagChars[8] = (char) (tagChars[10] ^ 0x47);
        tagChars[21] = (char) (tagChars[13] ^ 0x1f);
        tagChars[4] = (char) (tagChars[14] ^ 0x4d);
        tagChars[19] = (char) (tagChars[3] ^ 8);
        tagChars[11] = (char) (tagChars[4] ^ 0x66);
        tagChars[1] = (char) (tagChars[2] ^ 0x17);
        tagChars[18] = (char) (tagChars[16] ^ 0x36);
        tagChars[6] = (char) (tagChars[21] ^ 0x1d);
        tagChars[9] = (char) (tagChars[16] ^ 0x27);
        tagChars[17] = (char) (tagChars[4] ^ 0x49);
        tagChars[5] = (char) (tagChars[2] ^ 0x3f);
        tagChars[15] = (char) (tagChars[4] ^ 0);
        String tag = new String(tagChars).intern();
        String path = null;
        if (bitmap == null) {
            return null;
        }
        char[] suffixChars = new char[4];
        suffixChars[2] = (char) (0x26c1 ^ 0x26b1);
        suffixChars[3] = (char) (suffixChars[2] ^ 0x17);
        suffixChars[0] = (char) (suffixChars[3] ^ 0x49);
        suffixChars[1] = (char) (suffixChars[0] ^ 0x44);
        String suffix = new String(suffixChars).intern();
        // The name uses the same DATE_FORMAT-plus-suffix scheme as saveBitmapToPath, so both
        // methods produce names of the same shape.
        String fileName = DATE_FORMAT.format(new Date()) + suffix;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            String uniqueFileName = MediaStoreHelper.getUniqueImageName(BaseApplication.getContext(), fileName);
            Uri uri = MediaStoreHelper.saveImageToGallery(BaseApplication.getContext(), uniqueFileName, bitmap);
            if (uri != null) {
                // path stays null when the insert returned no Uri, and that null is logged and
                // returned.
                path = getRealPathFromUri(BaseApplication.getContext(), uri);
            }
            char[] logTagChars = new char[20];
            logTagChars[2] = (char) (0x76c2 ^ 0x76ae);
            logTagChars[18] = (char) (logTagChars[2] ^ 0x41);
            logTagChars[15] = (char) (logTagChars[2] ^ 0xd);
            logTagChars[3] = (char) (logTagChars[15] ^ 4);
            logTagChars[0] = (char) (logTagChars[18] ^ 0x6b);
            logTagChars[14] = (char) (logTagChars[0] ^ 0x16);
            logTagChars[5] = (char) (logTagChars[15] ^ 0x15);
            logTagChars[9] = (char) (logTagChars[14] ^ 0x7d);
            logTagChars[13] = (char) (logTagChars[14] ^ 0x35);
            logTagChars[12] = (char) (logTagChars[9] ^ 0x41);
            logTagChars[6] = (char) (logTagChars[0] ^ 0x2f);
            logTagChars[4] = (char) (logTagChars[5] ^ 0x21);
            logTagChars[16] = (char) (logTagChars[0] ^ 0x32);
            logTagChars[10] = (char) (logTagChars[6] ^ 0xf);
            logTagChars[19] = (char) (logTagChars[9] ^ 0);
            logTagChars[1] = (char) (logTagChars[10] ^ 0xf);
            logTagChars[7] = (char) (logTagChars[2] ^ 0);
            logTagChars[11] = (char) (logTagChars[18] ^ 0x44);
            logTagChars[17] = (char) (logTagChars[13] ^ 0xd);
            logTagChars[8] = (char) (logTagChars[0] ^ 0x6b);
            AppLog.debug(new String(logTagChars).intern(), path);
            return path;
        } else {
            File picturesRootPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            File file = new File(picturesRootPath, fileName);
            // The Pictures directory is created when missing before any file inside it is created
            // or opened.
            if (!picturesRootPath.exists()) {
                picturesRootPath.mkdirs();
            }
            try {
                if (file.exists()) {
                    char[] dotChars = {(char) (0x2ee7 ^ 0x2ec9)};
                    String filePrefix = fileName.substring(0, fileName.lastIndexOf(new String(dotChars).intern()));
                    int current = 1;
                    do {
                        char[] openChars = new char[2];
                        openChars[0] = (char) (0x5c1b ^ 0x5c3b);
                        openChars[1] = (char) (openChars[0] ^ 8);
                        char[] closeChars = {(char) (0x308c ^ 0x30a5)};
                        String filePostfix = new String(openChars).intern() + current++ + new String(closeChars).intern();
                        file = new File(picturesRootPath, filePrefix + filePostfix + suffix);
                    } while (file.exists());
                } else {
                    file.createNewFile();
                }
                FileOutputStream outputStream = new FileOutputStream(file);
                // 保存图片
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, outputStream);
                outputStream.close();
                path = file.getPath();
                char[] savedChars = new char[37];
                savedChars[24] = (char) (0xffffd874 ^ 0xffffd85c);
                savedChars[16] = (char) (savedChars[24] ^ 0x41);
                savedChars[3] = (char) (savedChars[24] ^ 0x4d);
                savedChars[19] = (char) (savedChars[24] ^ 0x5c);
                savedChars[0] = (char) (savedChars[3] ^ 0x36);
                savedChars[9] = (char) (savedChars[0] ^ 0x3f);
                savedChars[2] = (char) (savedChars[19] ^ 2);
                savedChars[26] = (char) (savedChars[9] ^ 5);
                savedChars[22] = (char) (savedChars[2] ^ 0x18);
                savedChars[25] = (char) (savedChars[0] ^ 0x35);
                savedChars[15] = (char) (savedChars[19] ^ 0);
                savedChars[6] = (char) (savedChars[16] ^ 0x49);
                savedChars[35] = (char) (savedChars[16] ^ 0x54);
                savedChars[29] = (char) (savedChars[9] ^ 0x3c);
                savedChars[34] = (char) (savedChars[29] ^ 0x70);
                savedChars[8] = (char) (savedChars[29] ^ 0x39);
                savedChars[11] = (char) (savedChars[3] ^ 0x45);
                savedChars[14] = (char) (savedChars[9] ^ 0x1f);
                savedChars[23] = (char) (savedChars[22] ^ 0x4e);
                savedChars[1] = (char) (savedChars[11] ^ 0x41);
                savedChars[7] = (char) (savedChars[0] ^ 0x15);
                savedChars[27] = (char) (savedChars[16] ^ 5);
                savedChars[21] = (char) (savedChars[25] ^ 9);
                savedChars[12] = (char) (savedChars[22] ^ 0xa);
                savedChars[31] = (char) (savedChars[16] ^ 0x1d);
                savedChars[13] = (char) (savedChars[26] ^ 0xc);
                savedChars[33] = (char) (savedChars[19] ^ 0x5d);
                savedChars[10] = (char) (savedChars[27] ^ 9);
                savedChars[4] = (char) (savedChars[7] ^ 0x22);
                savedChars[17] = (char) (savedChars[21] ^ 1);
                savedChars[20] = (char) (savedChars[19] ^ 0x1d);
                savedChars[28] = (char) (savedChars[24] ^ 0x4d);
                savedChars[18] = (char) (savedChars[33] ^ 0x48);
                savedChars[5] = (char) (savedChars[15] ^ 0x4f);
                savedChars[30] = (char) (savedChars[0] ^ 0x32);
                savedChars[36] = (char) (savedChars[23] ^ 0);
                savedChars[32] = (char) (savedChars[14] ^ 0x1b);
                AppLog.debug(tag, new String(savedChars).intern() + path);

            } catch (Exception e) {
                char[] errorChars = new char[36];
                errorChars[4] = (char) (0xffffe7d5 ^ 0xffffe79c);
                errorChars[17] = (char) (errorChars[4] ^ 0x28);
                errorChars[25] = (char) (errorChars[17] ^ 4);
                errorChars[13] = (char) (errorChars[17] ^ 0x23);
                errorChars[0] = (char) (errorChars[17] ^ 0x12);
                errorChars[28] = (char) (errorChars[17] ^ 4);
                errorChars[35] = (char) (errorChars[28] ^ 0x5b);
                errorChars[14] = (char) (errorChars[17] ^ 8);
                errorChars[23] = (char) (errorChars[35] ^ 0x4a);
                errorChars[3] = (char) (errorChars[28] ^ 0);
                errorChars[10] = (char) (errorChars[35] ^ 0x4c);
                errorChars[34] = (char) (errorChars[13] ^ 0x6f);
                errorChars[32] = (char) (errorChars[17] ^ 0xe);
                errorChars[7] = (char) (errorChars[25] ^ 2);
                errorChars[18] = (char) (errorChars[3] ^ 0x15);
                errorChars[24] = (char) (errorChars[17] ^ 0x41);
                errorChars[26] = (char) (errorChars[34] ^ 0x55);
                errorChars[9] = (char) (errorChars[13] ^ 4);
                errorChars[29] = (char) (errorChars[18] ^ 0);
                errorChars[8] = (char) (errorChars[34] ^ 0x48);
                errorChars[16] = (char) (errorChars[23] ^ 0x19);
                errorChars[30] = (char) (errorChars[34] ^ 0x59);
                errorChars[12] = (char) (errorChars[23] ^ 0x19);
                errorChars[31] = (char) (errorChars[13] ^ 0x2b);
                errorChars[5] = (char) (errorChars[17] ^ 0xc);
                errorChars[20] = (char) (errorChars[9] ^ 0x66);
                errorChars[2] = (char) (errorChars[28] ^ 0x13);
                errorChars[11] = (char) (errorChars[35] ^ 0x51);
                errorChars[6] = (char) (errorChars[4] ^ 0x28);
                errorChars[22] = (char) (errorChars[34] ^ 0x42);
                errorChars[27] = (char) (errorChars[9] ^ 0x25);
                errorChars[33] = (char) (errorChars[14] ^ 7);
                errorChars[1] = (char) (errorChars[26] ^ 0x19);
                errorChars[21] = (char) (errorChars[30] ^ 0x13);
                errorChars[19] = (char) (errorChars[32] ^ 0x55);
                errorChars[15] = (char) (errorChars[18] ^ 4);
                // Every exception, checked or unchecked, is logged with a XOR-built message and
                // turned into null.
                AppLog.error(tag, new String(errorChars).intern() + Log.getStackTraceString(e));
                return null;
            }
            return path;
        }
    }

    // Character builders for the strings used by the intent, authority and file name helpers above.

    private static char[] openUriOrFileActionChars(int key) {
        // Fills a 26-character array for the action used by openUriOrFile: one slot is a constant
        // XORed with key and every other slot is derived from slots already set. The characters
        // are only the intended ones for the exact key that caller passes, and each call returns a
        // new array.
        char[] pwdChars = new char[26];
        pwdChars[25] = (char) (0x67a0 ^ key);
        pwdChars[12] = (char) (pwdChars[25] ^ 0x39);
        pwdChars[17] = (char) (pwdChars[12] ^ 0x1a);
        pwdChars[22] = (char) (pwdChars[12] ^ 0x38);
        pwdChars[14] = (char) (pwdChars[25] ^ 0x79);
        pwdChars[23] = (char) (pwdChars[14] ^ 0x67);
        pwdChars[0] = (char) (pwdChars[23] ^ 0x28);
        pwdChars[2] = (char) (pwdChars[22] ^ 0x32);
        pwdChars[24] = (char) (pwdChars[17] ^ 0x31);
        pwdChars[13] = (char) (pwdChars[2] ^ 0x10);
        pwdChars[9] = (char) (pwdChars[0] ^ 0xf);
        pwdChars[7] = (char) (pwdChars[24] ^ 0x6b);
        pwdChars[4] = (char) (pwdChars[17] ^ 0x1b);
        pwdChars[20] = (char) (pwdChars[9] ^ 0);
        pwdChars[19] = (char) (pwdChars[9] ^ 1);
        pwdChars[1] = (char) (pwdChars[25] ^ 0x39);
        pwdChars[18] = (char) (pwdChars[2] ^ 0xd);
        pwdChars[3] = (char) (pwdChars[20] ^ 0x1c);
        pwdChars[5] = (char) (pwdChars[14] ^ 0x47);
        pwdChars[11] = (char) (pwdChars[3] ^ 0x17);
        pwdChars[15] = (char) (pwdChars[14] ^ 0x4f);
        pwdChars[16] = (char) (pwdChars[23] ^ 0x2a);
        pwdChars[6] = (char) (pwdChars[22] ^ 0x32);
        pwdChars[21] = (char) (pwdChars[24] ^ 0x6b);
        pwdChars[10] = (char) (pwdChars[2] ^ 0x10);
        pwdChars[8] = (char) (pwdChars[0] ^ 8);
        return pwdChars;
    }

    private static char[] internalFileNameChars(int key) {
        // Builds the thirteen-character file name read by readInternalFileString; one slot depends
        // on key and the rest chain from it, so the caller's key fixes the name.
        char[] pwdChars = new char[13];
        pwdChars[0] = (char) (0x5f24 ^ key);
        pwdChars[10] = (char) (pwdChars[0] ^ 4);
        pwdChars[1] = (char) (pwdChars[0] ^ 0x12);
        pwdChars[8] = (char) (pwdChars[10] ^ 0x5d);
        pwdChars[6] = (char) (pwdChars[10] ^ 0x1b);
        pwdChars[2] = (char) (pwdChars[10] ^ 0x11);
        pwdChars[4] = (char) (pwdChars[8] ^ 0x4f);
        pwdChars[9] = (char) (pwdChars[10] ^ 0x19);
        pwdChars[12] = (char) (pwdChars[10] ^ 0x1d);
        pwdChars[7] = (char) (pwdChars[1] ^ 0);
        pwdChars[11] = (char) (pwdChars[2] ^ 0xd);
        pwdChars[5] = (char) (pwdChars[12] ^ 0xd);
        pwdChars[3] = (char) (pwdChars[10] ^ 0x10);
        return pwdChars;
    }

    private static char[] openFileAsDefaultCategoryChars(int key) {
        // Builds the 31-character category for openFileAsDefault. The seed constant carries
        // sign-extended high bits, and the (char) cast keeps only the low 16 bits of the XOR with
        // key.
        char[] pwdChars = new char[31];
        pwdChars[8] = (char) (0xffffe956 ^ key);
        pwdChars[26] = (char) (pwdChars[8] ^ 0x2f);
        pwdChars[9] = (char) (pwdChars[26] ^ 0x28);
        pwdChars[10] = (char) (pwdChars[9] ^ 0x1a);
        pwdChars[25] = (char) (pwdChars[8] ^ 0x2c);
        pwdChars[13] = (char) (pwdChars[9] ^ 0x1a);
        pwdChars[21] = (char) (pwdChars[9] ^ 0x1c);
        pwdChars[12] = (char) (pwdChars[26] ^ 0x28);
        pwdChars[4] = (char) (pwdChars[25] ^ 0x2a);
        pwdChars[19] = (char) (pwdChars[25] ^ 0x22);
        pwdChars[6] = (char) (pwdChars[4] ^ 0xb);
        pwdChars[15] = (char) (pwdChars[8] ^ 0xa);
        pwdChars[27] = (char) (pwdChars[9] ^ 0x2f);
        pwdChars[20] = (char) (pwdChars[25] ^ 0x2a);
        pwdChars[23] = (char) (pwdChars[12] ^ 0x40);
        pwdChars[14] = (char) (pwdChars[19] ^ 0x49);
        pwdChars[0] = (char) (pwdChars[14] ^ 0x4f);
        pwdChars[3] = (char) (pwdChars[19] ^ 0x15);
        pwdChars[18] = (char) (pwdChars[13] ^ 0x11);
        pwdChars[17] = (char) (pwdChars[21] ^ 6);
        pwdChars[22] = (char) (pwdChars[20] ^ 0x16);
        pwdChars[16] = (char) (pwdChars[0] ^ 0);
        pwdChars[2] = (char) (pwdChars[8] ^ 0xd);
        pwdChars[24] = (char) (pwdChars[17] ^ 0x30);
        pwdChars[30] = (char) (pwdChars[2] ^ 0x30);
        pwdChars[28] = (char) (pwdChars[3] ^ 0x27);
        pwdChars[11] = (char) (pwdChars[9] ^ 0xb);
        pwdChars[1] = (char) (pwdChars[25] ^ 0x2b);
        pwdChars[29] = (char) (pwdChars[28] ^ 0x19);
        pwdChars[5] = (char) (pwdChars[28] ^ 0x3c);
        pwdChars[7] = (char) (pwdChars[30] ^ 0x7a);
        return pwdChars;
    }

    private static char[] openDocumentActionChars(int key) {
        // Builds the 26-character action used by openDocument; the seeded slot comes from key and
        // the remaining 25 are chained from slots filled earlier.
        char[] pwdChars = new char[26];
        pwdChars[13] = (char) (0xfffff917 ^ key);
        pwdChars[9] = (char) (pwdChars[13] ^ 0x1a);
        pwdChars[15] = (char) (pwdChars[13] ^ 0x15);
        pwdChars[22] = (char) (pwdChars[13] ^ 0x22);
        pwdChars[14] = (char) (pwdChars[22] ^ 0x78);
        pwdChars[5] = (char) (pwdChars[14] ^ 0x47);
        pwdChars[16] = (char) (pwdChars[14] ^ 0x4d);
        pwdChars[1] = (char) (pwdChars[9] ^ 0);
        pwdChars[4] = (char) (pwdChars[16] ^ 0xc);
        pwdChars[0] = (char) (pwdChars[4] ^ 0xe);
        pwdChars[10] = (char) (pwdChars[22] ^ 0x22);
        pwdChars[17] = (char) (pwdChars[13] ^ 0);
        pwdChars[20] = (char) (pwdChars[13] ^ 0x1a);
        pwdChars[8] = (char) (pwdChars[16] ^ 0xa);
        pwdChars[7] = (char) (pwdChars[20] ^ 0x40);
        pwdChars[6] = (char) (pwdChars[1] ^ 0xa);
        pwdChars[23] = (char) (pwdChars[16] ^ 0x2a);
        pwdChars[12] = (char) (pwdChars[7] ^ 0x40);
        pwdChars[25] = (char) (pwdChars[15] ^ 0x36);
        pwdChars[24] = (char) (pwdChars[15] ^ 0x24);
        pwdChars[19] = (char) (pwdChars[10] ^ 0x1b);
        pwdChars[3] = (char) (pwdChars[5] ^ 0x1b);
        pwdChars[2] = (char) (pwdChars[9] ^ 0xa);
        pwdChars[21] = (char) (pwdChars[23] ^ 0x67);
        pwdChars[11] = (char) (pwdChars[21] ^ 0x4b);
        pwdChars[18] = (char) (pwdChars[8] ^ 0);
        return pwdChars;
    }

    private static char[] openFileCategoryChars(int key) {
        // Builds the 31-character category for openFile; reordering these statements would make
        // later slots read zero-valued ones and change the result.
        char[] pwdChars = new char[31];
        pwdChars[8] = (char) (0x3d13 ^ key);
        pwdChars[1] = (char) (pwdChars[8] ^ 7);
        pwdChars[27] = (char) (pwdChars[1] ^ 0x2f);
        pwdChars[21] = (char) (pwdChars[8] ^ 0x1b);
        pwdChars[2] = (char) (pwdChars[27] ^ 0x25);
        pwdChars[28] = (char) (pwdChars[2] ^ 0x31);
        pwdChars[0] = (char) (pwdChars[2] ^ 5);
        pwdChars[3] = (char) (pwdChars[1] ^ 0x1c);
        pwdChars[9] = (char) (pwdChars[27] ^ 0x2f);
        pwdChars[25] = (char) (pwdChars[21] ^ 0x37);
        pwdChars[4] = (char) (pwdChars[27] ^ 0x2e);
        pwdChars[16] = (char) (pwdChars[4] ^ 0xe);
        pwdChars[19] = (char) (pwdChars[25] ^ 0x22);
        pwdChars[26] = (char) (pwdChars[16] ^ 0x27);
        pwdChars[6] = (char) (pwdChars[26] ^ 0x22);
        pwdChars[13] = (char) (pwdChars[19] ^ 0x13);
        pwdChars[20] = (char) (pwdChars[2] ^ 0xb);
        pwdChars[18] = (char) (pwdChars[28] ^ 0x30);
        pwdChars[24] = (char) (pwdChars[4] ^ 0x2b);
        pwdChars[22] = (char) (pwdChars[28] ^ 0x2c);
        pwdChars[12] = (char) (pwdChars[18] ^ 0xb);
        pwdChars[5] = (char) (pwdChars[4] ^ 6);
        pwdChars[17] = (char) (pwdChars[3] ^ 6);
        pwdChars[23] = (char) (pwdChars[3] ^ 0x5c);
        pwdChars[30] = (char) (pwdChars[6] ^ 0x30);
        pwdChars[7] = (char) (pwdChars[18] ^ 0x4b);
        pwdChars[14] = (char) (pwdChars[2] ^ 0x4a);
        pwdChars[10] = (char) (pwdChars[19] ^ 0x13);
        pwdChars[29] = (char) (pwdChars[17] ^ 0x38);
        pwdChars[15] = (char) (pwdChars[27] ^ 0x22);
        pwdChars[11] = (char) (pwdChars[4] ^ 0xa);
        return pwdChars;
    }

    private static char[] openFileActionChars(int key) {
        // Builds the 26-character action for openFile; only the seeded slot depends on key.
        char[] pwdChars = new char[26];
        pwdChars[8] = (char) (0x6867 ^ key);
        pwdChars[2] = (char) (pwdChars[8] ^ 0xd);
        pwdChars[11] = (char) (pwdChars[8] ^ 0xc);
        pwdChars[5] = (char) (pwdChars[8] ^ 0);
        pwdChars[21] = (char) (pwdChars[11] ^ 0x4b);
        pwdChars[23] = (char) (pwdChars[5] ^ 0x20);
        pwdChars[7] = (char) (pwdChars[2] ^ 0x4a);
        pwdChars[9] = (char) (pwdChars[21] ^ 0x40);
        pwdChars[1] = (char) (pwdChars[11] ^ 0xb);
        pwdChars[15] = (char) (pwdChars[21] ^ 0x4f);
        pwdChars[20] = (char) (pwdChars[15] ^ 0xf);
        pwdChars[6] = (char) (pwdChars[8] ^ 0xd);
        pwdChars[0] = (char) (pwdChars[23] ^ 0x28);
        pwdChars[13] = (char) (pwdChars[21] ^ 0x5a);
        pwdChars[22] = (char) (pwdChars[2] ^ 0x32);
        pwdChars[24] = (char) (pwdChars[15] ^ 0x24);
        pwdChars[16] = (char) (pwdChars[7] ^ 0x4d);
        pwdChars[10] = (char) (pwdChars[6] ^ 0x10);
        pwdChars[25] = (char) (pwdChars[21] ^ 0x79);
        pwdChars[3] = (char) (pwdChars[1] ^ 0x1c);
        pwdChars[17] = (char) (pwdChars[11] ^ 0x11);
        pwdChars[19] = (char) (pwdChars[22] ^ 0x39);
        pwdChars[18] = (char) (pwdChars[25] ^ 0x3e);
        pwdChars[12] = (char) (pwdChars[13] ^ 0x1a);
        pwdChars[4] = (char) (pwdChars[0] ^ 0xe);
        pwdChars[14] = (char) (pwdChars[6] ^ 0x4a);
        return pwdChars;
    }

    private static char[] openMediaCategoryChars(int key) {
        // Builds the 31-character category for openMedia from one keyed seed and XOR steps over
        // slots already filled.
        char[] pwdChars = new char[31];
        pwdChars[21] = (char) (0x5b36 ^ key);
        pwdChars[23] = (char) (pwdChars[21] ^ 0x5c);
        pwdChars[18] = (char) (pwdChars[23] ^ 0x4b);
        pwdChars[0] = (char) (pwdChars[23] ^ 0x4f);
        pwdChars[15] = (char) (pwdChars[21] ^ 0x11);
        pwdChars[3] = (char) (pwdChars[21] ^ 0);
        pwdChars[11] = (char) (pwdChars[3] ^ 0x17);
        pwdChars[24] = (char) (pwdChars[11] ^ 0x21);
        pwdChars[6] = (char) (pwdChars[18] ^ 1);
        pwdChars[13] = (char) (pwdChars[18] ^ 0x11);
        pwdChars[12] = (char) (pwdChars[23] ^ 0x40);
        pwdChars[2] = (char) (pwdChars[0] ^ 5);
        pwdChars[27] = (char) (pwdChars[13] ^ 0x35);
        pwdChars[22] = (char) (pwdChars[27] ^ 0x38);
        pwdChars[4] = (char) (pwdChars[15] ^ 0xc);
        pwdChars[25] = (char) (pwdChars[27] ^ 4);
        pwdChars[30] = (char) (pwdChars[2] ^ 0x30);
        pwdChars[1] = (char) (pwdChars[24] ^ 0x2a);
        pwdChars[14] = (char) (pwdChars[24] ^ 0x6a);
        pwdChars[7] = (char) (pwdChars[13] ^ 0x5a);
        pwdChars[9] = (char) (pwdChars[23] ^ 0x40);
        pwdChars[16] = (char) (pwdChars[15] ^ 2);
        pwdChars[17] = (char) (pwdChars[13] ^ 0);
        pwdChars[10] = (char) (pwdChars[14] ^ 0x5a);
        pwdChars[28] = (char) (pwdChars[2] ^ 0x31);
        pwdChars[19] = (char) (pwdChars[9] ^ 9);
        pwdChars[26] = (char) (pwdChars[4] ^ 0x29);
        pwdChars[5] = (char) (pwdChars[14] ^ 0x47);
        pwdChars[8] = (char) (pwdChars[9] ^ 7);
        pwdChars[29] = (char) (pwdChars[9] ^ 0x22);
        pwdChars[20] = (char) (pwdChars[24] ^ 0x2b);
        return pwdChars;
    }

    private static char[] downloadsAuthorityChars(int key) {
        // Builds the 41-character authority that isDownloadsDocument compares against; the high
        // 0xffff bits of the seed vanish in the (char) cast.
        char[] pwdChars = new char[41];
        pwdChars[4] = (char) (0xffff8d8e ^ key);
        pwdChars[39] = (char) (pwdChars[4] ^ 0x15);
        pwdChars[32] = (char) (pwdChars[39] ^ 0x10);
        pwdChars[19] = (char) (pwdChars[32] ^ 0x16);
        pwdChars[10] = (char) (pwdChars[39] ^ 0x10);
        pwdChars[15] = (char) (pwdChars[19] ^ 4);
        pwdChars[1] = (char) (pwdChars[15] ^ 0x19);
        pwdChars[6] = (char) (pwdChars[10] ^ 0);
        pwdChars[7] = (char) (pwdChars[10] ^ 0x16);
        pwdChars[5] = (char) (pwdChars[10] ^ 0xa);
        pwdChars[25] = (char) (pwdChars[15] ^ 0x18);
        pwdChars[28] = (char) (pwdChars[7] ^ 0x13);
        pwdChars[16] = (char) (pwdChars[1] ^ 6);
        pwdChars[36] = (char) (pwdChars[19] ^ 0x1f);
        pwdChars[14] = (char) (pwdChars[5] ^ 1);
        pwdChars[20] = (char) (pwdChars[28] ^ 0x12);
        pwdChars[18] = (char) (pwdChars[19] ^ 0x17);
        pwdChars[9] = (char) (pwdChars[18] ^ 0xc);
        pwdChars[26] = (char) (pwdChars[7] ^ 0x1e);
        pwdChars[33] = (char) (pwdChars[10] ^ 0xb);
        pwdChars[38] = (char) (pwdChars[16] ^ 7);
        pwdChars[40] = (char) (pwdChars[15] ^ 5);
        pwdChars[37] = (char) (pwdChars[10] ^ 1);
        pwdChars[12] = (char) (pwdChars[36] ^ 0x1d);
        pwdChars[29] = (char) (pwdChars[6] ^ 0);
        pwdChars[21] = (char) (pwdChars[36] ^ 0x43);
        pwdChars[24] = (char) (pwdChars[15] ^ 1);
        pwdChars[34] = (char) (pwdChars[10] ^ 7);
        pwdChars[31] = (char) (pwdChars[9] ^ 0x47);
        pwdChars[2] = (char) (pwdChars[4] ^ 0xc);
        pwdChars[27] = (char) (pwdChars[21] ^ 0x41);
        pwdChars[13] = (char) (pwdChars[32] ^ 0x16);
        pwdChars[23] = (char) (pwdChars[37] ^ 0xa);
        pwdChars[0] = (char) (pwdChars[10] ^ 7);
        pwdChars[22] = (char) (pwdChars[39] ^ 0x10);
        pwdChars[11] = (char) (pwdChars[14] ^ 0x41);
        pwdChars[8] = (char) (pwdChars[40] ^ 0x1c);
        pwdChars[17] = (char) (pwdChars[19] ^ 0x16);
        pwdChars[3] = (char) (pwdChars[36] ^ 0x43);
        pwdChars[30] = (char) (pwdChars[38] ^ 0x1d);
        pwdChars[35] = (char) (pwdChars[15] ^ 3);
        return pwdChars;
    }

    private static char[] openMediaActionChars(int key) {
        // Builds the 26-character action for openMedia; each call returns a fresh array that the
        // caller turns into an interned String.
        char[] pwdChars = new char[26];
        pwdChars[12] = (char) (0x66c4 ^ key);
        pwdChars[0] = (char) (pwdChars[12] ^ 0xf);
        pwdChars[21] = (char) (pwdChars[12] ^ 0x40);
        pwdChars[19] = (char) (pwdChars[12] ^ 1);
        pwdChars[8] = (char) (pwdChars[19] ^ 6);
        pwdChars[20] = (char) (pwdChars[8] ^ 7);
        pwdChars[22] = (char) (pwdChars[8] ^ 0x3f);
        pwdChars[7] = (char) (pwdChars[12] ^ 0x40);
        pwdChars[3] = (char) (pwdChars[19] ^ 0x1d);
        pwdChars[1] = (char) (pwdChars[8] ^ 7);
        pwdChars[25] = (char) (pwdChars[21] ^ 0x79);
        pwdChars[11] = (char) (pwdChars[8] ^ 0xc);
        pwdChars[23] = (char) (pwdChars[3] ^ 0x3b);
        pwdChars[17] = (char) (pwdChars[0] ^ 0x15);
        pwdChars[6] = (char) (pwdChars[1] ^ 0xa);
        pwdChars[9] = (char) (pwdChars[7] ^ 0x40);
        pwdChars[18] = (char) (pwdChars[23] ^ 0x20);
        pwdChars[2] = (char) (pwdChars[0] ^ 5);
        pwdChars[24] = (char) (pwdChars[7] ^ 0x6b);
        pwdChars[13] = (char) (pwdChars[23] ^ 0x3d);
        pwdChars[10] = (char) (pwdChars[12] ^ 0x1a);
        pwdChars[14] = (char) (pwdChars[17] ^ 0x5a);
        pwdChars[16] = (char) (pwdChars[1] ^ 0xd);
        pwdChars[4] = (char) (pwdChars[9] ^ 1);
        pwdChars[5] = (char) (pwdChars[9] ^ 7);
        pwdChars[15] = (char) (pwdChars[3] ^ 0x13);
        return pwdChars;
    }

    private static char[] externalStorageAuthorityChars(int key) {
        // Builds the 37-character authority that isExternalStorageDocument compares against,
        // seeded from key with the upper bits dropped by the cast.
        char[] pwdChars = new char[37];
        pwdChars[2] = (char) (0xffffdd43 ^ key);
        pwdChars[17] = (char) (pwdChars[2] ^ 3);
        pwdChars[31] = (char) (pwdChars[2] ^ 0x18);
        pwdChars[28] = (char) (pwdChars[31] ^ 0x11);
        pwdChars[29] = (char) (pwdChars[17] ^ 1);
        pwdChars[5] = (char) (pwdChars[2] ^ 3);
        pwdChars[33] = (char) (pwdChars[2] ^ 8);
        pwdChars[36] = (char) (pwdChars[17] ^ 0x1d);
        pwdChars[6] = (char) (pwdChars[33] ^ 1);
        pwdChars[22] = (char) (pwdChars[2] ^ 2);
        pwdChars[18] = (char) (pwdChars[22] ^ 0xe);
        pwdChars[25] = (char) (pwdChars[29] ^ 8);
        pwdChars[4] = (char) (pwdChars[25] ^ 6);
        pwdChars[9] = (char) (pwdChars[36] ^ 0x1a);
        pwdChars[12] = (char) (pwdChars[6] ^ 1);
        pwdChars[34] = (char) (pwdChars[5] ^ 0);
        pwdChars[3] = (char) (pwdChars[2] ^ 0x43);
        pwdChars[24] = (char) (pwdChars[25] ^ 6);
        pwdChars[23] = (char) (pwdChars[22] ^ 0x1d);
        pwdChars[35] = (char) (pwdChars[31] ^ 1);
        pwdChars[21] = (char) (pwdChars[5] ^ 0x1a);
        pwdChars[8] = (char) (pwdChars[12] ^ 0xa);
        pwdChars[26] = (char) (pwdChars[24] ^ 4);
        pwdChars[16] = (char) (pwdChars[34] ^ 0x1c);
        pwdChars[13] = (char) (pwdChars[6] ^ 0x1c);
        pwdChars[10] = (char) (pwdChars[2] ^ 9);
        pwdChars[19] = (char) (pwdChars[25] ^ 0xb);
        pwdChars[20] = (char) (pwdChars[29] ^ 0x1c);
        pwdChars[32] = (char) (pwdChars[2] ^ 0);
        pwdChars[0] = (char) (pwdChars[5] ^ 0xd);
        pwdChars[11] = (char) (pwdChars[2] ^ 0x43);
        pwdChars[14] = (char) (pwdChars[3] ^ 0x5a);
        pwdChars[30] = (char) (pwdChars[16] ^ 0x11);
        pwdChars[1] = (char) (pwdChars[9] ^ 6);
        pwdChars[27] = (char) (pwdChars[11] ^ 0);
        pwdChars[15] = (char) (pwdChars[3] ^ 0x4b);
        pwdChars[7] = (char) (pwdChars[35] ^ 6);
        return pwdChars;
    }

    private static char[] openFileAsDefaultActionChars(int key) {
        // Builds the 26-character action for openFileAsDefault from one keyed seed and chained
        // XORs.
        char[] pwdChars = new char[26];
        pwdChars[13] = (char) (0x48c5 ^ key);
        pwdChars[16] = (char) (pwdChars[13] ^ 0x17);
        pwdChars[24] = (char) (pwdChars[13] ^ 0x31);
        pwdChars[4] = (char) (pwdChars[16] ^ 0xc);
        pwdChars[3] = (char) (pwdChars[4] ^ 0x1d);
        pwdChars[7] = (char) (pwdChars[24] ^ 0x6b);
        pwdChars[22] = (char) (pwdChars[3] ^ 0x24);
        pwdChars[25] = (char) (pwdChars[3] ^ 0x25);
        pwdChars[17] = (char) (pwdChars[22] ^ 0x22);
        pwdChars[14] = (char) (pwdChars[13] ^ 0x5a);
        pwdChars[1] = (char) (pwdChars[16] ^ 0xd);
        pwdChars[15] = (char) (pwdChars[7] ^ 0x4f);
        pwdChars[6] = (char) (pwdChars[25] ^ 0x33);
        pwdChars[23] = (char) (pwdChars[14] ^ 0x67);
        pwdChars[12] = (char) (pwdChars[1] ^ 0);
        pwdChars[9] = (char) (pwdChars[23] ^ 0x27);
        pwdChars[8] = (char) (pwdChars[14] ^ 0x47);
        pwdChars[21] = (char) (pwdChars[8] ^ 0x47);
        pwdChars[19] = (char) (pwdChars[6] ^ 0xb);
        pwdChars[20] = (char) (pwdChars[3] ^ 0x1c);
        pwdChars[2] = (char) (pwdChars[25] ^ 0x33);
        pwdChars[0] = (char) (pwdChars[12] ^ 0xf);
        pwdChars[10] = (char) (pwdChars[2] ^ 0x10);
        pwdChars[11] = (char) (pwdChars[1] ^ 0xb);
        pwdChars[18] = (char) (pwdChars[25] ^ 0x3e);
        pwdChars[5] = (char) (pwdChars[9] ^ 7);
        return pwdChars;
    }

    private static char[] openUriOrFileCategoryChars(int key) {
        // Builds the 31-character category for openUriOrFile; like its siblings, only the exact
        // key from its one caller yields the intended characters.
        char[] pwdChars = new char[31];
        pwdChars[12] = (char) (0x39e6 ^ key);
        pwdChars[27] = (char) (pwdChars[12] ^ 0x2f);
        pwdChars[1] = (char) (pwdChars[12] ^ 0);
        pwdChars[22] = (char) (pwdChars[27] ^ 0x38);
        pwdChars[15] = (char) (pwdChars[22] ^ 0x1a);
        pwdChars[20] = (char) (pwdChars[12] ^ 1);
        pwdChars[28] = (char) (pwdChars[20] ^ 0x3a);
        pwdChars[7] = (char) (pwdChars[12] ^ 0x40);
        pwdChars[6] = (char) (pwdChars[28] ^ 0x31);
        pwdChars[18] = (char) (pwdChars[28] ^ 0x30);
        pwdChars[23] = (char) (pwdChars[12] ^ 0x40);
        pwdChars[11] = (char) (pwdChars[1] ^ 0xb);
        pwdChars[19] = (char) (pwdChars[18] ^ 2);
        pwdChars[13] = (char) (pwdChars[22] ^ 0xd);
        pwdChars[21] = (char) (pwdChars[23] ^ 0x5c);
        pwdChars[4] = (char) (pwdChars[7] ^ 0x41);
        pwdChars[30] = (char) (pwdChars[19] ^ 0x33);
        pwdChars[25] = (char) (pwdChars[21] ^ 0x37);
        pwdChars[26] = (char) (pwdChars[15] ^ 0x25);
        pwdChars[3] = (char) (pwdChars[27] ^ 0x33);
        pwdChars[29] = (char) (pwdChars[26] ^ 0xa);
        pwdChars[24] = (char) (pwdChars[29] ^ 8);
        pwdChars[17] = (char) (pwdChars[6] ^ 0x10);
        pwdChars[10] = (char) (pwdChars[26] ^ 0x32);
        pwdChars[9] = (char) (pwdChars[10] ^ 0x1a);
        pwdChars[14] = (char) (pwdChars[24] ^ 0x6a);
        pwdChars[0] = (char) (pwdChars[3] ^ 0x13);
        pwdChars[5] = (char) (pwdChars[22] ^ 0x10);
        pwdChars[16] = (char) (pwdChars[15] ^ 2);
        pwdChars[2] = (char) (pwdChars[15] ^ 7);
        pwdChars[8] = (char) (pwdChars[9] ^ 7);
        return pwdChars;
    }

    private static char[] mediaAuthorityChars(int key) {
        // Builds the 37-character authority that isMediaDocument compares against; only the seeded
        // slot reads key directly.
        char[] pwdChars = new char[37];
        pwdChars[1] = (char) (0x43b4 ^ key);
        pwdChars[25] = (char) (pwdChars[1] ^ 6);
        pwdChars[19] = (char) (pwdChars[1] ^ 0x1d);
        pwdChars[34] = (char) (pwdChars[1] ^ 1);
        pwdChars[31] = (char) (pwdChars[25] ^ 0x1c);
        pwdChars[17] = (char) (pwdChars[34] ^ 0xa);
        pwdChars[36] = (char) (pwdChars[17] ^ 0x17);
        pwdChars[15] = (char) (pwdChars[25] ^ 0x1f);
        pwdChars[18] = (char) (pwdChars[1] ^ 0xa);
        pwdChars[4] = (char) (pwdChars[34] ^ 0xf);
        pwdChars[27] = (char) (pwdChars[36] ^ 0x5d);
        pwdChars[20] = (char) (pwdChars[31] ^ 6);
        pwdChars[10] = (char) (pwdChars[18] ^ 1);
        pwdChars[35] = (char) (pwdChars[10] ^ 0x10);
        pwdChars[13] = (char) (pwdChars[10] ^ 0x16);
        pwdChars[30] = (char) (pwdChars[19] ^ 0x11);
        pwdChars[11] = (char) (pwdChars[27] ^ 0);
        pwdChars[6] = (char) (pwdChars[31] ^ 0x11);
        pwdChars[8] = (char) (pwdChars[19] ^ 0x1d);
        pwdChars[3] = (char) (pwdChars[35] ^ 0x5a);
        pwdChars[5] = (char) (pwdChars[4] ^ 0xf);
        pwdChars[26] = (char) (pwdChars[35] ^ 0x15);
        pwdChars[24] = (char) (pwdChars[17] ^ 0);
        pwdChars[0] = (char) (pwdChars[35] ^ 0x17);
        pwdChars[23] = (char) (pwdChars[6] ^ 1);
        pwdChars[2] = (char) (pwdChars[8] ^ 2);
        pwdChars[33] = (char) (pwdChars[13] ^ 0x17);
        pwdChars[14] = (char) (pwdChars[11] ^ 0x41);
        pwdChars[29] = (char) (pwdChars[1] ^ 0);
        pwdChars[9] = (char) (pwdChars[27] ^ 0x47);
        pwdChars[28] = (char) (pwdChars[9] ^ 0xd);
        pwdChars[16] = (char) (pwdChars[5] ^ 7);
        pwdChars[12] = (char) (pwdChars[27] ^ 0x5e);
        pwdChars[7] = (char) (pwdChars[5] ^ 0x1c);
        pwdChars[22] = (char) (pwdChars[33] ^ 8);
        pwdChars[32] = (char) (pwdChars[14] ^ 2);
        pwdChars[21] = (char) (pwdChars[36] ^ 0x5d);
        return pwdChars;
    }

    private static char[] scanBroadcastActionChars(int key) {
        // Builds the 35-character broadcast action sent by scanMediaFile below API 19; the seed is
        // the constant XORed with key and the rest follow from it.
        char[] pwdChars = new char[35];
        pwdChars[23] = (char) (0xcba ^ key);
        pwdChars[9] = (char) (pwdChars[23] ^ 0x2b);
        pwdChars[16] = (char) (pwdChars[23] ^ 0x26);
        pwdChars[7] = (char) (pwdChars[23] ^ 0x6b);
        pwdChars[2] = (char) (pwdChars[16] ^ 7);
        pwdChars[33] = (char) (pwdChars[7] ^ 0x6b);
        pwdChars[12] = (char) (pwdChars[23] ^ 0x2b);
        pwdChars[10] = (char) (pwdChars[33] ^ 0x31);
        pwdChars[27] = (char) (pwdChars[33] ^ 0x1a);
        pwdChars[21] = (char) (pwdChars[9] ^ 0x40);
        pwdChars[24] = (char) (pwdChars[9] ^ 0x2a);
        pwdChars[11] = (char) (pwdChars[21] ^ 0x4b);
        pwdChars[22] = (char) (pwdChars[12] ^ 0x23);
        pwdChars[19] = (char) (pwdChars[7] ^ 0x41);
        pwdChars[29] = (char) (pwdChars[12] ^ 0x21);
        pwdChars[25] = (char) (pwdChars[10] ^ 0x3d);
        pwdChars[4] = (char) (pwdChars[10] ^ 0x1b);
        pwdChars[26] = (char) (pwdChars[4] ^ 0x2e);
        pwdChars[20] = (char) (pwdChars[12] ^ 0);
        pwdChars[13] = (char) (pwdChars[19] ^ 0x1b);
        pwdChars[0] = (char) (pwdChars[33] ^ 0x24);
        pwdChars[5] = (char) (pwdChars[4] ^ 6);
        pwdChars[14] = (char) (pwdChars[0] ^ 0x4f);
        pwdChars[15] = (char) (pwdChars[21] ^ 0x4f);
        pwdChars[34] = (char) (pwdChars[7] ^ 0x6a);
        pwdChars[18] = (char) (pwdChars[24] ^ 0x2d);
        pwdChars[1] = (char) (pwdChars[34] ^ 0x2a);
        pwdChars[28] = (char) (pwdChars[19] ^ 0x22);
        pwdChars[8] = (char) (pwdChars[19] ^ 6);
        pwdChars[31] = (char) (pwdChars[27] ^ 0x11);
        pwdChars[6] = (char) (pwdChars[0] ^ 5);
        pwdChars[32] = (char) (pwdChars[12] ^ 0x3a);
        pwdChars[17] = (char) (pwdChars[13] ^ 0);
        pwdChars[30] = (char) (pwdChars[6] ^ 0x31);
        pwdChars[3] = (char) (pwdChars[25] ^ 0x3b);
        return pwdChars;
    }

    private static char[] openDocumentCategoryChars(int key) {
        // Builds the 31-character category for openDocument; the seed comes from key and every
        // other slot is derived from one assigned before it.
        char[] pwdChars = new char[31];
        pwdChars[1] = (char) (0x1ac9 ^ key);
        pwdChars[23] = (char) (pwdChars[1] ^ 0x40);
        pwdChars[20] = (char) (pwdChars[1] ^ 1);
        pwdChars[29] = (char) (pwdChars[1] ^ 0x22);
        pwdChars[0] = (char) (pwdChars[1] ^ 0xf);
        pwdChars[11] = (char) (pwdChars[1] ^ 0xb);
        pwdChars[6] = (char) (pwdChars[29] ^ 0x28);
        pwdChars[28] = (char) (pwdChars[6] ^ 0x31);
        pwdChars[3] = (char) (pwdChars[23] ^ 0x5c);
        pwdChars[14] = (char) (pwdChars[3] ^ 0x5c);
        pwdChars[13] = (char) (pwdChars[28] ^ 0x21);
        pwdChars[21] = (char) (pwdChars[11] ^ 0x17);
        pwdChars[12] = (char) (pwdChars[28] ^ 0x3b);
        pwdChars[18] = (char) (pwdChars[28] ^ 0x30);
        pwdChars[15] = (char) (pwdChars[6] ^ 7);
        pwdChars[22] = (char) (pwdChars[13] ^ 0xd);
        pwdChars[30] = (char) (pwdChars[11] ^ 0x31);
        pwdChars[19] = (char) (pwdChars[30] ^ 0x33);
        pwdChars[10] = (char) (pwdChars[13] ^ 0);
        pwdChars[27] = (char) (pwdChars[15] ^ 0x22);
        pwdChars[17] = (char) (pwdChars[12] ^ 0x1a);
        pwdChars[9] = (char) (pwdChars[1] ^ 0);
        pwdChars[2] = (char) (pwdChars[1] ^ 0xa);
        pwdChars[25] = (char) (pwdChars[21] ^ 0x37);
        pwdChars[24] = (char) (pwdChars[23] ^ 0x6a);
        pwdChars[16] = (char) (pwdChars[27] ^ 0x20);
        pwdChars[5] = (char) (pwdChars[22] ^ 0x10);
        pwdChars[26] = (char) (pwdChars[2] ^ 0x22);
        pwdChars[8] = (char) (pwdChars[18] ^ 0xc);
        pwdChars[4] = (char) (pwdChars[20] ^ 0);
        pwdChars[7] = (char) (pwdChars[13] ^ 0x5a);
        return pwdChars;
    }

}
