/*
 * Builds cache-related paths and an update URL as mutable static strings. The static initialiser
 * assembles updateFileUrl and basePath from a char-array prefix, AppConstants.BASE_DOMAIN and a
 * char-array suffix, and leaves the three directory paths empty. initPaths(Context) must run
 * before getCachedFileName, because it fills filesDirPath and nests the temp and cache directories
 * beneath it. getCachedFileName then either clears the cache directory when a marker file is
 * present or reports the name of one entry inside it.
 */
package com.brilalix.com.constants;

import android.content.Context;

import com.brilalix.com.utils.FileUtils;

import java.io.File;

/**
 * 应用常量定义，包含缓存路径等相关常量
 */
public class CacheConstants {
    // 基础路径配置
    public static String basePath;
    /**
     * Empty until initPaths runs with a non-null Context; it then becomes a child of the app's
     * internal files directory and the parent of tempDirPath and cacheDirPath.
     */
    public static String filesDirPath;
    public static String tempDirPath;
    public static String cacheDirPath;
    public static final String WEB_CONTENT_PATH = "/MBK_WEB/WebContent";
    public static String updateFileUrl;

    public static final String TEMP_ARCHIVE_NAME = "temp.tar.gz";
    public static final String CACHE_FILE_NAME = "webcache.json";

    static {
        // Each slot is filled by XOR against a slot set earlier, so assignment order matters:
        // moving a line above the slot it reads would produce a different character.
        char[] prefixChars = new char[8];
        prefixChars[1] = (char) (0x76dc ^ 0x76a8);
        prefixChars[5] = (char) (prefixChars[1] ^ 0x4e);
        prefixChars[6] = (char) (prefixChars[5] ^ 0x15);
        prefixChars[0] = (char) (prefixChars[6] ^ 0x47);
        prefixChars[7] = (char) (prefixChars[1] ^ 0x5b);
        prefixChars[2] = (char) (prefixChars[5] ^ 0x4e);
        prefixChars[3] = (char) (prefixChars[0] ^ 0x18);
        prefixChars[4] = (char) (prefixChars[5] ^ 0x49);
        String pathPrefix = new String(prefixChars).intern();
        String baseDomain = AppConstants.BASE_DOMAIN;
        // Same scheme for the 32-character suffix: only one slot is seeded from literals, and
        // every other slot is derived from an already filled slot through the chain.
        char[] suffixChars = new char[32];
        suffixChars[18] = (char) (0x7636 ^ 0x765f);
        suffixChars[3] = (char) (suffixChars[18] ^ 0x1b);
        suffixChars[27] = (char) (suffixChars[18] ^ 0x1b);
        suffixChars[12] = (char) (suffixChars[18] ^ 0x2a);
        suffixChars[6] = (char) (suffixChars[12] ^ 0x26);
        suffixChars[13] = (char) (suffixChars[27] ^ 0x13);
        suffixChars[4] = (char) (suffixChars[13] ^ 0x17);
        suffixChars[10] = (char) (suffixChars[4] ^ 0x14);
        suffixChars[25] = (char) (suffixChars[13] ^ 0x32);
        suffixChars[24] = (char) (suffixChars[27] ^ 6);
        suffixChars[23] = (char) (suffixChars[18] ^ 0x1a);
        suffixChars[29] = (char) (suffixChars[12] ^ 0x2f);
        suffixChars[14] = (char) (suffixChars[24] ^ 0x17);
        suffixChars[26] = (char) (suffixChars[3] ^ 0x17);
        suffixChars[22] = (char) (suffixChars[4] ^ 0x1f);
        suffixChars[20] = (char) (suffixChars[23] ^ 0x16);
        suffixChars[21] = (char) (suffixChars[13] ^ 0x2d);
        suffixChars[5] = (char) (suffixChars[27] ^ 0x1e);
        suffixChars[7] = (char) (suffixChars[4] ^ 2);
        suffixChars[31] = (char) (suffixChars[14] ^ 0x17);
        suffixChars[28] = (char) (suffixChars[24] ^ 2);
        suffixChars[15] = (char) (suffixChars[26] ^ 0xd);
        suffixChars[1] = (char) (suffixChars[29] ^ 0x1f);
        suffixChars[8] = (char) (suffixChars[13] ^ 0x4e);
        suffixChars[9] = (char) (suffixChars[24] ^ 0x35);
        suffixChars[17] = (char) (suffixChars[25] ^ 0x15);
        suffixChars[11] = (char) (suffixChars[8] ^ 0x44);
        suffixChars[16] = (char) (suffixChars[21] ^ 0x29);
        suffixChars[30] = (char) (suffixChars[17] ^ 0x23);
        suffixChars[0] = (char) (suffixChars[6] ^ 0x4a);
        suffixChars[2] = (char) (suffixChars[16] ^ 0);
        suffixChars[19] = (char) (suffixChars[20] ^ 9);
        // updateFileUrl and basePath share the same prefix and AppConstants.BASE_DOMAIN, so loading
        // this class also initialises AppConstants.
        updateFileUrl = pathPrefix + baseDomain + new String(suffixChars).intern();
        basePath = pathPrefix + AppConstants.BASE_DOMAIN;
        // The directory paths start as empty strings, so reads before initPaths give "" rather
        // than null.
        filesDirPath = "";
        tempDirPath = "";
        cacheDirPath = "";
    }

    // 若标记文件存在则清空缓存目录，否则返回缓存目录中第一个文件名
    public static String getCachedFileName() {
        // The marker name comes from xorCompute; only the low 16 bits of the XOR survive the char
        // cast inside it, so the key expression must stay exactly as written.
        File file = new File(cacheDirPath, new String(xorCompute(68000655 - -1102718449 + 16)).intern());
        if (file.exists()) {
            // The marker is deleted on its own first, then the whole cache directory is removed;
            // this branch always ends by returning an empty string.
            file.delete();
            FileUtils.deleteDirectory(cacheDirPath);
        } else {
            File cachesDir = new File(cacheDirPath);
            // listFiles() returns null when the path is not a readable directory, hence the null
            // check; it is called again for each test, and File.listFiles promises no ordering, so
            // which entry counts as first depends on the file system.
            if (cachesDir.exists()
                    && null != cachesDir.listFiles()
                    && cachesDir.listFiles().length > 0) {
                return cachesDir.listFiles()[0].getName();
            }
        }

        // Reached after a clear, when the directory is missing or empty, or when listing fails.
        return "";
    }

    /**
     * A null Context leaves all three paths unchanged. filesDirPath is computed first because
     * tempDirPath and cacheDirPath are appended to it; calling again with another Context
     * overwrites all three.
     */
    public static void initPaths(Context context) {
        if (context != null) {
            char[] filesDirChars = new char[8];
            // Directory names are rebuilt the same way as in the static block, each slot XORed
            // from one set before it, so the line order must be kept.
            filesDirChars[2] = (char) (0x5e37 ^ 0x5e40);
            filesDirChars[4] = (char) (filesDirChars[2] ^ 0x1b);
            filesDirChars[6] = (char) (filesDirChars[2] ^ 0x16);
            filesDirChars[1] = (char) (filesDirChars[6] ^ 0xe);
            filesDirChars[3] = (char) (filesDirChars[1] ^ 1);
            filesDirChars[0] = (char) (filesDirChars[3] ^ 0xa);
            filesDirChars[7] = (char) (filesDirChars[3] ^ 0xa);
            filesDirChars[5] = (char) (filesDirChars[6] ^ 0xe);
            // getFilesDir() gives the app's internal files directory; the name built above is
            // appended as a child of it.
            filesDirPath = context.getFilesDir().getAbsolutePath()
                    + File.separator
                    + new String(filesDirChars).intern();
            char[] tempDirChars = new char[11];
            tempDirChars[8] = (char) (0xffffdce5 ^ 0xffffdc89);
            tempDirChars[5] = (char) (tempDirChars[8] ^ 9);
            tempDirChars[0] = (char) (tempDirChars[5] ^ 0x36);
            tempDirChars[4] = (char) (tempDirChars[8] ^ 0);
            tempDirChars[7] = (char) (tempDirChars[0] ^ 0x3a);
            tempDirChars[9] = (char) (tempDirChars[0] ^ 0x36);
            tempDirChars[6] = (char) (tempDirChars[9] ^ 0x23);
            tempDirChars[1] = (char) (tempDirChars[7] ^ 0);
            tempDirChars[10] = (char) (tempDirChars[4] ^ 0x43);
            tempDirChars[3] = (char) (tempDirChars[10] ^ 0x48);
            tempDirChars[2] = (char) (tempDirChars[3] ^ 9);
            tempDirPath = filesDirPath + File.separator + new String(tempDirChars).intern();
            char[] cacheDirChars = new char[4];
            cacheDirChars[0] = (char) (0x2237 ^ 0x226d);
            cacheDirChars[3] = (char) (cacheDirChars[0] ^ 0x75);
            cacheDirChars[2] = (char) (cacheDirChars[3] ^ 0x7f);
            cacheDirChars[1] = (char) (cacheDirChars[2] ^ 0x19);
            cacheDirPath = filesDirPath + File.separator + new String(cacheDirChars).intern();
        }
    }

    /**
     * Produces the 11-character marker name: one slot is seeded from the key, the rest are XORed
     * from slots already set in a fixed order, and the caller wraps the result in a String and
     * interns it.
     */
    private static char[] xorCompute(int key) {
        char[] chars = new char[11];
        chars[10] = (char) (0xffffc1ea ^ key);
        chars[9] = (char) (chars[10] ^ 0x1d);
        chars[5] = (char) (chars[10] ^ 0xe);
        chars[8] = (char) (chars[5] ^ 0x5a);
        chars[0] = (char) (chars[10] ^ 0xe);
        chars[1] = (char) (chars[0] ^ 0x11);
        chars[4] = (char) (chars[0] ^ 0x5a);
        chars[2] = (char) (chars[10] ^ 0x17);
        chars[6] = (char) (chars[9] ^ 6);
        chars[7] = (char) (chars[2] ^ 0x1f);
        chars[3] = (char) (chars[0] ^ 4);
        return chars;
    }
}
