/*
 * Serves files cached on disk back to a WebView, configures WebView settings and cookies, and
 * hands dial, mail and certain other URLs to other apps. loadCachedResource runs only when a flag
 * stored in SharedPrefsStore matches and the request's domain equals AppConstants.BASE_DOMAIN. It
 * then matches the path against a stored hash list and tries a digest-named file in the temp
 * directory. If that fails it falls back to openCachedFile, which reads from a page directory
 * under the cache directory unless a marker file exists, in which case it wipes the cache instead.
 * String constants such as preference keys, log texts and intent actions are rebuilt at run time
 * from XOR-encoded char arrays.
 */
package com.brilalix.com.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.MailTo;
import android.net.ParseException;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.MimeTypeMap;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.brilalix.com.base.BaseApplication;
import com.brilalix.com.constants.AppConstants;
import com.brilalix.com.constants.CacheConstants;
import com.nortato.NortaTo;
import com.nortato.utils.BOCLFUtils;
import com.cyb.com.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.HashSet;
import java.util.Locale;

/**
 * Stateless static helpers: nothing here holds state between calls, so every method reads what it
 * needs from SharedPrefsStore, CacheConstants or the NortaTo singleton on each call.
 */
public class WebViewHelper {

    public static final String MAILTO_PREFIX = "mailto:";
    public static final String TEL_PREFIX    = "tel:";
    public static final String PDF_SUFFIX    = ".pdf";

    /**
     * Returns url + separator + hash + marker + relativePath, where marker and separator are
     * single characters built by XOR. The separator switches to a second character when url
     * already holds the first one. Calling it twice on its own output therefore uses the second
     * separator the second time. Any null argument is concatenated as the text "null" rather than
     * failing, except url, whose indexOf call throws a NullPointerException.
     */
    public static String joinParts(String url, String hash, String relativePath) {
        String concatenated = hash + new String(new char[]{(char) (0x764d ^ 0x7670)}).intern() + relativePath;
        String separator = new String(new char[]{(char) (0xffffdbd7 ^ 0xffffdbe8)}).intern();
        // indexOf >= 0 means the first separator character is already present somewhere in url,
        // not only at its end.
        if (url.indexOf(separator) >= 0) {
            separator = new String(new char[]{(char) (0xffffcbed ^ 0xffffcbcb)}).intern();
        }

        return url + separator + concatenated;
    }

    /**
     * Returns a WebResourceResponse streaming a cached file for path, or null when the feature
     * flag is off, the domain differs, no hash matches, no cached file is usable, or any step
     * throws. Every exception, including a malformed URL, a null hash list or a split with no
     * second part, is caught below and logged, so callers only ever see null on failure.
     */
    public static WebResourceResponse loadCachedResource(String path) {
        // A two-character key used further down as a regex in split, separating a page part of
        // requestFile from a trailing file name.
        String preHashKey = new String(preHashKeyChars((0x100382d0 ^ 0x53dfda4a) - 57)).intern();
        FileInputStream fis = null;
        String type = null;
        String encoding = null;
        try {
            // hashList may be null when nothing is stored; the for-each below would then throw a
            // NullPointerException, which the catch turns into a null result.
            String[] hashList = SharedPrefsStore.getObject(new String(hashListKeyChars(-119 - 273313723 ^ 0xc95111b1)).intern(), String[].class);
            String checkArr = SharedPrefsStore.getObject(new String(switchKeyChars(1309923847 - 801602507 - 79)).intern(), String.class);
            URL url = new URL(path);
            // Takes the text after the last occurrence of a one-character marker. If the marker
            // does not occur, lastIndexOf gives -1, so the +1 makes the substring start at 0 and
            // the whole path is used.
            String query = path.substring(path.lastIndexOf(new String(pathSegmentChars((0x19b10f75 ^ 0x2516e4a) + 121)).intern()) + 1);
            // split takes a regular expression, and [0] is always present because split returns at
            // least one element. An empty query yields [""], for which MimeTypeMap returns null,
            // so the response below may carry a null MIME type.
            String extension = query.split(new String(extensionSplitChars((0x22c27dd ^ 0x7c938d16) + 107)).intern())[0];
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
            // Encoding and type are computed before the flag and domain check because the response
            // at the end needs both whenever a stream is found.
            encoding = new String(responseEncodingChars(608783067 + 309124725 - 60)).intern();
            String requestFile = path.substring(path.lastIndexOf(url.getPath()));
            String domain = BOCLFUtils.getDomainFromValidUrl(path);

            // Both conditions must hold: the stored flag must equal a one-character value ignoring
            // case (a null flag never matches), and the domain must equal BASE_DOMAIN exactly.
            if (new String(switchValueChars(1850627243 - 1777608524 - 94)).intern().equalsIgnoreCase(checkArr) && AppConstants.BASE_DOMAIN.equals(domain)) {
                // Hashes are tried in stored order, and the first one that yields an open stream
                // wins because of the break below.
                for (String hash : hashList) {
                    if (path.contains(hash)) {
                        // Paths holding the three-character marker go through the digest-named
                        // temp file first. Other matching paths go straight to openCachedFile with
                        // requestFile unchanged.
                        if (path.contains(new String(cachedPathMarkerChars(1487585987 + 414139502 + 76)).intern())) {
                            // The digest is taken before the leading character is stripped on the
                            // next lines, so the file name depends on the unstripped requestFile.
                            // The strip only affects the later split and fallback.
                            String md5HashOfPath = DigestUtil.hexDigest(requestFile);
                            if (requestFile.startsWith(new String(leadingPrefixChars(733996931 - -854190140 - 55)).intern())) {
                                requestFile = requestFile.substring(1);
                            }

                            // Temp files are named by the digest alone, so two requests with
                            // identical requestFile text share one file.
                            File file = new File(CacheConstants.tempDirPath, md5HashOfPath);
                            if (file.exists()) {
                                long fileLength = file.length();
                                String separator = new String(logSeparatorChars(-92 - 2069819385 ^ 0x8332eab2)).intern();
                                // An empty file counts as a broken cache entry. It is deleted and
                                // fis stays null, so the fallback below gets a chance in the same
                                // call.
                                if (fileLength < 1L) {
                                    file.delete();
                                    AppLog.debug(WebViewHelper.class.getSimpleName(), new String(deletedLogChars(34 - 687146573 ^ 0x928df6fe)).intern() + requestFile + separator + file.getName());
                                } else {
                                    fis = new FileInputStream(file);
                                    AppLog.debug(WebViewHelper.class.getSimpleName(), new String(openedLogChars((0x5da01264 ^ 0x7905a927) - 109)).intern() + requestFile + separator + file.getName());
                                }
                            }
                            // The fallback runs only when no temp file opened and the part after
                            // the two-character key equals CacheConstants.getCachedFileName(). If
                            // the key is absent, split returns one element and [1] throws, which
                            // the outer catch turns into null.
                            if (fis == null
                                    && CacheConstants.getCachedFileName().equals(requestFile.split(preHashKey)[1])) {
                                // For requestFile of the form P + key + N, split gives [P, N].
                                // pagePath is P, and its last character is dropped before being
                                // passed to openCachedFile. An empty P makes substring(0, -1)
                                // throw, also caught below.
                                String pagePath = requestFile.split(preHashKey)[0];
                                fis = openCachedFile(pagePath.substring(0, pagePath.length() - 1));
                            }
                        } else {
                            fis = openCachedFile(requestFile);
                        }
                    }
                    // Breaking on the first opened stream keeps later hashes from replacing, and
                    // leaking, a stream already opened.
                    if (null != fis) {
                        break;
                    }
                }
            }

            if (null != fis) {
                // The stream is handed to the WebView inside the response and is not closed here;
                // the response's consumer reads it.
                return new WebResourceResponse(type, encoding, fis);
            } else {
                return null;
            }
        } catch (Exception e) {
            AppLog.error(WebViewHelper.class.getSimpleName(), Log.getStackTraceString(e));
        }
        return null;
    }

    /**
     * Opens path inside the page directory under CacheConstants.cacheDirPath, or returns null.
     * When the marker file exists it does no lookup at all: it deletes the marker and the whole
     * cache directory, so the next call starts from an empty cache. FileNotFoundException from
     * opening the stream propagates to the caller.
     */
    public static FileInputStream openCachedFile(String path) throws FileNotFoundException {
        File textFile = new File(CacheConstants.cacheDirPath,
                new String(markerFileNameChars((0x5b4803d6 ^ 0x19303693) + 74)).intern());
        if (!textFile.exists()) {
            // The 19-character subdirectory suffix is rebuilt by XOR chains. Each element after
            // index 3 derives from one already set, so reordering these assignments changes the
            // result.
            char[] subDirChars = new char[19];
            subDirChars[3] = (char) (0x3ec7 ^ 0x3e8c);
            subDirChars[2] = (char) (subDirChars[3] ^ 9);
            subDirChars[7] = (char) (subDirChars[3] ^ 9);
            subDirChars[8] = (char) (subDirChars[7] ^ 0x6d);
            subDirChars[1] = (char) (subDirChars[2] ^ 0xf);
            subDirChars[4] = (char) (subDirChars[8] ^ 0x70);
            subDirChars[15] = (char) (subDirChars[2] ^ 0x36);
            subDirChars[11] = (char) (subDirChars[3] ^ 0x29);
            subDirChars[9] = (char) (subDirChars[1] ^ 0x1a);
            subDirChars[5] = (char) (subDirChars[4] ^ 8);
            subDirChars[14] = (char) (subDirChars[7] ^ 0x2c);
            subDirChars[13] = (char) (subDirChars[4] ^ 0x30);
            subDirChars[6] = (char) (subDirChars[9] ^ 0x12);
            subDirChars[10] = (char) (subDirChars[9] ^ 0x32);
            subDirChars[16] = (char) (subDirChars[9] ^ 0x32);
            subDirChars[0] = (char) (subDirChars[6] ^ 0x6a);
            subDirChars[17] = (char) (subDirChars[8] ^ 0x41);
            subDirChars[18] = (char) (subDirChars[9] ^ 0x23);
            subDirChars[12] = (char) (subDirChars[0] ^ 0x6c);
            // The directory is built by plain string concatenation of cacheDirPath, the cached
            // file name and the suffix, with no separator inserted between them. The caller must
            // keep cacheDirPath and the cached file name in the exact form this layout expects.
            File savedDir = new File(CacheConstants.cacheDirPath
                    + CacheConstants.getCachedFileName()
                    + new String(subDirChars).intern());
            // The same concatenated directory string is used here, so savedDir and savedFile's
            // parent stay identical for the containment check below.
            File savedFile = new File(CacheConstants.cacheDirPath
                    + CacheConstants.getCachedFileName()
                    + new String(subDirChars).intern(),
                    path);

            // Containment is checked on canonical paths, so a path with .. segments that resolves
            // outside savedDir is rejected and null is returned instead of opening it.
            if (savedFile.exists() && isWithinDirectory(savedDir, savedFile)) {
                // A zero-length file is deleted and null returned rather than serving an empty
                // response.
                if (savedFile.length() < 1L) {
                    savedFile.delete();
                    // Log text rebuilt from a 69-element XOR chain, rooted at index 60; the path
                    // is appended after it.
                    char[] deletedFileLogChars = new char[69];
                    deletedFileLogChars[60] = (char) (0x3aef ^ 0x3a8a);
                    deletedFileLogChars[49] = (char) (deletedFileLogChars[60] ^ 0);
                    deletedFileLogChars[43] = (char) (deletedFileLogChars[60] ^ 0x4d);
                    deletedFileLogChars[42] = (char) (deletedFileLogChars[60] ^ 1);
                    deletedFileLogChars[23] = (char) (deletedFileLogChars[42] ^ 8);
                    deletedFileLogChars[53] = (char) (deletedFileLogChars[42] ^ 0x14);
                    deletedFileLogChars[36] = (char) (deletedFileLogChars[60] ^ 0x45);
                    deletedFileLogChars[51] = (char) (deletedFileLogChars[42] ^ 1);
                    deletedFileLogChars[8] = (char) (deletedFileLogChars[43] ^ 0x5b);
                    deletedFileLogChars[56] = (char) (deletedFileLogChars[36] ^ 0);
                    deletedFileLogChars[44] = (char) (deletedFileLogChars[49] ^ 1);
                    deletedFileLogChars[50] = (char) (deletedFileLogChars[51] ^ 0x45);
                    deletedFileLogChars[40] = (char) (deletedFileLogChars[8] ^ 0x1f);
                    deletedFileLogChars[31] = (char) (deletedFileLogChars[36] ^ 0x50);
                    deletedFileLogChars[12] = (char) (deletedFileLogChars[40] ^ 0xf);
                    deletedFileLogChars[24] = (char) (deletedFileLogChars[44] ^ 0xb);
                    deletedFileLogChars[17] = (char) (deletedFileLogChars[56] ^ 0x50);
                    deletedFileLogChars[16] = (char) (deletedFileLogChars[51] ^ 0x16);
                    deletedFileLogChars[6] = (char) (deletedFileLogChars[51] ^ 0x37);
                    deletedFileLogChars[0] = (char) (deletedFileLogChars[53] ^ 0x17);
                    deletedFileLogChars[55] = (char) (deletedFileLogChars[16] ^ 0xa);
                    deletedFileLogChars[34] = (char) (deletedFileLogChars[43] ^ 0x44);
                    deletedFileLogChars[66] = (char) (deletedFileLogChars[34] ^ 0);
                    deletedFileLogChars[68] = (char) (deletedFileLogChars[31] ^ 0x4e);
                    deletedFileLogChars[29] = (char) (deletedFileLogChars[53] ^ 0xa);
                    deletedFileLogChars[35] = (char) (deletedFileLogChars[6] ^ 0x37);
                    deletedFileLogChars[27] = (char) (deletedFileLogChars[51] ^ 9);
                    deletedFileLogChars[64] = (char) (deletedFileLogChars[31] ^ 5);
                    deletedFileLogChars[10] = (char) (deletedFileLogChars[23] ^ 0x19);
                    deletedFileLogChars[67] = (char) (deletedFileLogChars[36] ^ 0xd);
                    deletedFileLogChars[5] = (char) (deletedFileLogChars[31] ^ 0x12);
                    deletedFileLogChars[62] = (char) (deletedFileLogChars[43] ^ 0x12);
                    deletedFileLogChars[45] = (char) (deletedFileLogChars[50] ^ 0x45);
                    deletedFileLogChars[1] = (char) (deletedFileLogChars[6] ^ 0x37);
                    deletedFileLogChars[59] = (char) (deletedFileLogChars[60] ^ 9);
                    deletedFileLogChars[37] = (char) (deletedFileLogChars[68] ^ 0x58);
                    deletedFileLogChars[30] = (char) (deletedFileLogChars[56] ^ 0x49);
                    deletedFileLogChars[41] = (char) (deletedFileLogChars[35] ^ 0);
                    deletedFileLogChars[46] = (char) (deletedFileLogChars[30] ^ 5);
                    deletedFileLogChars[38] = (char) (deletedFileLogChars[50] ^ 0x41);
                    deletedFileLogChars[18] = (char) (deletedFileLogChars[23] ^ 3);
                    deletedFileLogChars[2] = (char) (deletedFileLogChars[40] ^ 0x18);
                    deletedFileLogChars[33] = (char) (deletedFileLogChars[12] ^ 0xa);
                    deletedFileLogChars[22] = (char) (deletedFileLogChars[46] ^ 0x4c);
                    deletedFileLogChars[54] = (char) (deletedFileLogChars[67] ^ 0x59);
                    deletedFileLogChars[15] = (char) (deletedFileLogChars[31] ^ 0x15);
                    deletedFileLogChars[47] = (char) (deletedFileLogChars[24] ^ 0xa);
                    deletedFileLogChars[65] = (char) (deletedFileLogChars[40] ^ 0x1e);
                    deletedFileLogChars[39] = (char) (deletedFileLogChars[66] ^ 5);
                    deletedFileLogChars[7] = (char) (deletedFileLogChars[42] ^ 1);
                    deletedFileLogChars[58] = (char) (deletedFileLogChars[37] ^ 0xf);
                    deletedFileLogChars[11] = (char) (deletedFileLogChars[40] ^ 0x1e);
                    deletedFileLogChars[20] = (char) (deletedFileLogChars[50] ^ 0x53);
                    deletedFileLogChars[9] = (char) (deletedFileLogChars[39] ^ 6);
                    deletedFileLogChars[57] = (char) (deletedFileLogChars[39] ^ 0xf);
                    deletedFileLogChars[25] = (char) (deletedFileLogChars[34] ^ 0xf);
                    deletedFileLogChars[19] = (char) (deletedFileLogChars[23] ^ 2);
                    deletedFileLogChars[32] = (char) (deletedFileLogChars[0] ^ 0x21);
                    deletedFileLogChars[14] = (char) (deletedFileLogChars[15] ^ 0x37);
                    deletedFileLogChars[52] = (char) (deletedFileLogChars[2] ^ 0x19);
                    deletedFileLogChars[63] = (char) (deletedFileLogChars[19] ^ 0x4e);
                    deletedFileLogChars[61] = (char) (deletedFileLogChars[38] ^ 0x48);
                    deletedFileLogChars[21] = (char) (deletedFileLogChars[42] ^ 1);
                    deletedFileLogChars[4] = (char) (deletedFileLogChars[53] ^ 0x15);
                    deletedFileLogChars[28] = (char) (deletedFileLogChars[25] ^ 0x43);
                    deletedFileLogChars[13] = (char) (deletedFileLogChars[64] ^ 0x10);
                    deletedFileLogChars[3] = (char) (deletedFileLogChars[50] ^ 0x77);
                    deletedFileLogChars[48] = (char) (deletedFileLogChars[5] ^ 0x16);
                    deletedFileLogChars[26] = (char) (deletedFileLogChars[45] ^ 4);
                    AppLog.debug(WebViewHelper.class.getSimpleName(), new String(deletedFileLogChars).intern()
                            + path);

                } else {
                    FileInputStream fis = new FileInputStream(savedFile);
                    // Log text rebuilt from a 51-element XOR chain, rooted at index 44, logged
                    // only after the stream opened successfully.
                    char[] openedFileLogChars = new char[51];
                    openedFileLogChars[44] = (char) (0xffffa8c2 ^ 0xffffa8f8);
                    openedFileLogChars[25] = (char) (openedFileLogChars[44] ^ 0x59);
                    openedFileLogChars[36] = (char) (openedFileLogChars[25] ^ 0x43);
                    openedFileLogChars[19] = (char) (openedFileLogChars[44] ^ 0x54);
                    openedFileLogChars[34] = (char) (openedFileLogChars[44] ^ 0x56);
                    openedFileLogChars[45] = (char) (openedFileLogChars[25] ^ 0x43);
                    openedFileLogChars[2] = (char) (openedFileLogChars[19] ^ 0x1a);
                    openedFileLogChars[31] = (char) (openedFileLogChars[34] ^ 0x1c);
                    openedFileLogChars[5] = (char) (openedFileLogChars[45] ^ 0x42);
                    openedFileLogChars[21] = (char) (openedFileLogChars[19] ^ 0xb);
                    openedFileLogChars[30] = (char) (openedFileLogChars[44] ^ 0x53);
                    openedFileLogChars[15] = (char) (openedFileLogChars[5] ^ 7);
                    openedFileLogChars[8] = (char) (openedFileLogChars[45] ^ 0x53);
                    openedFileLogChars[10] = (char) (openedFileLogChars[8] ^ 6);
                    openedFileLogChars[11] = (char) (openedFileLogChars[5] ^ 0x10);
                    openedFileLogChars[7] = (char) (openedFileLogChars[34] ^ 9);
                    openedFileLogChars[27] = (char) (openedFileLogChars[31] ^ 0x1c);
                    openedFileLogChars[14] = (char) (openedFileLogChars[7] ^ 0x37);
                    openedFileLogChars[18] = (char) (openedFileLogChars[45] ^ 0x4f);
                    openedFileLogChars[9] = (char) (openedFileLogChars[19] ^ 1);
                    openedFileLogChars[32] = (char) (openedFileLogChars[7] ^ 0x23);
                    openedFileLogChars[38] = (char) (openedFileLogChars[18] ^ 0x1a);
                    openedFileLogChars[48] = (char) (openedFileLogChars[15] ^ 9);
                    openedFileLogChars[1] = (char) (openedFileLogChars[14] ^ 0x37);
                    openedFileLogChars[6] = (char) (openedFileLogChars[30] ^ 0x3b);
                    openedFileLogChars[43] = (char) (openedFileLogChars[45] ^ 0x53);
                    openedFileLogChars[24] = (char) (openedFileLogChars[8] ^ 0x1c);
                    openedFileLogChars[28] = (char) (openedFileLogChars[36] ^ 0);
                    openedFileLogChars[13] = (char) (openedFileLogChars[32] ^ 0x23);
                    openedFileLogChars[26] = (char) (openedFileLogChars[11] ^ 0x13);
                    openedFileLogChars[42] = (char) (openedFileLogChars[25] ^ 0x10);
                    openedFileLogChars[33] = (char) (openedFileLogChars[34] ^ 5);
                    openedFileLogChars[50] = (char) (openedFileLogChars[13] ^ 0x5b);
                    openedFileLogChars[41] = (char) (openedFileLogChars[26] ^ 4);
                    openedFileLogChars[46] = (char) (openedFileLogChars[13] ^ 0x10);
                    openedFileLogChars[4] = (char) (openedFileLogChars[26] ^ 4);
                    openedFileLogChars[12] = (char) (openedFileLogChars[2] ^ 0x17);
                    openedFileLogChars[3] = (char) (openedFileLogChars[43] ^ 0x24);
                    openedFileLogChars[23] = (char) (openedFileLogChars[43] ^ 0x1f);
                    openedFileLogChars[39] = (char) (openedFileLogChars[1] ^ 6);
                    openedFileLogChars[37] = (char) (openedFileLogChars[31] ^ 3);
                    openedFileLogChars[29] = (char) (openedFileLogChars[30] ^ 0x13);
                    openedFileLogChars[16] = (char) (openedFileLogChars[24] ^ 0x1c);
                    openedFileLogChars[0] = (char) (openedFileLogChars[8] ^ 0x14);
                    openedFileLogChars[47] = (char) (openedFileLogChars[27] ^ 0x1e);
                    openedFileLogChars[35] = (char) (openedFileLogChars[11] ^ 0x17);
                    openedFileLogChars[49] = (char) (openedFileLogChars[3] ^ 0x7a);
                    openedFileLogChars[40] = (char) (openedFileLogChars[1] ^ 6);
                    openedFileLogChars[17] = (char) (openedFileLogChars[3] ^ 0x27);
                    openedFileLogChars[22] = (char) (openedFileLogChars[18] ^ 0x4f);
                    openedFileLogChars[20] = (char) (openedFileLogChars[16] ^ 0);
                    AppLog.debug(WebViewHelper.class.getSimpleName(), new String(openedFileLogChars).intern()
                            + path);
                    return fis;
                }
            }
        } else {
            // The marker file acts as a one-shot signal: its presence means the cache is discarded
            // in full on this call, and the method returns null.
            textFile.delete();
            FileUtils.deleteDirectory(CacheConstants.cacheDirPath);
        }

        return null;
    }

    /**
     * Returns true only when file resolves strictly inside dir. The target equal to dir itself
     * fails because it lacks the trailing separator. Any IOException from canonicalisation returns
     * false, so a lookup is refused rather than attempted.
     */
    private static boolean isWithinDirectory(File dir, File file) {
        try {
            String base = dir.getCanonicalPath();
            String target = file.getCanonicalPath();
            // The separator is appended so sibling names sharing a prefix do not pass. With base
            // /c/ab, target /c/abc/x fails against /c/ab/, while /c/ab/x passes.
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return target.startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Case-insensitive prefix test against a seven-character constant. A null url returns false
     * rather than throwing.
     */
    public static boolean startsWithPrefix(String url) {
        if (url != null) {
            // Locale.ENGLISH keeps lowercasing independent of the device locale, where some
            // locales map letters differently.
            String lowerURL = url.toLowerCase(Locale.ENGLISH) ;
            char[] prefixChars = new char[7];
            prefixChars[3] = (char) (0xffff8b55 ^ 0xffff8b25);
            prefixChars[0] = (char) (prefixChars[3] ^ 0x18);
            prefixChars[6] = (char) (prefixChars[0] ^ 0x47);
            prefixChars[2] = (char) (prefixChars[0] ^ 0x1c);
            prefixChars[5] = (char) (prefixChars[3] ^ 0x5f);
            prefixChars[1] = (char) (prefixChars[0] ^ 0x1c);
            prefixChars[4] = (char) (prefixChars[5] ^ 0x15);
            if (lowerURL.startsWith(new String(prefixChars).intern()))
                return true;
        }
        return false;
    }

    // Whether the URL's domain is one of the launch flow's checked domains
    public static boolean isCheckedDomain(String url) {
        HashSet<String> cds = NortaTo.getInstance().getCheckedDomains();
        String domain = BOCLFUtils.getDomainFromValidUrl(url);
        if (!TextUtils.isEmpty(domain) && null != cds && cds.size() > 0) {
            synchronized (cds) {
                for (String urls : cds) {
                    if (domain.equals(urls)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Applies the app's standard WebView settings; call it before loading content so the settings
     * take effect for the first page. activity may be null, which only skips the rendering-layer
     * choice.
     */
    public static void configureWebView(Activity activity, WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setSupportZoom(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setBuiltInZoomControls(false);
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDomStorageEnabled(true);
        char[] textEncodingChars = new char[5];
        textEncodingChars[2] = (char) (0x7cd4 ^ 0x7c92);
        textEncodingChars[0] = (char) (textEncodingChars[2] ^ 0x13);
        textEncodingChars[3] = (char) (textEncodingChars[0] ^ 0x78);
        textEncodingChars[1] = (char) (textEncodingChars[2] ^ 0x12);
        textEncodingChars[4] = (char) (textEncodingChars[3] ^ 0x15);
        // The default text encoding name is a five-character constant rebuilt by XOR, rooted at
        // index 2.
        settings.setDefaultTextEncodingName(new String(textEncodingChars).intern());
        settings.setGeolocationEnabled(true);
        settings.setSaveFormData(false);
        // A fixed 100 percent text zoom keeps page text from scaling with the system font size.
        settings.setTextZoom(100);
        // LOAD_NO_CACHE together with clearCache(true) makes each load go to the network and also
        // removes disk cache files. Local files are served only through loadCachedResource, not
        // through the WebView cache.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.clearCache(true);

        // The application is cast to BaseApplication, so an activity whose application is another
        // class throws ClassCastException here. Software rendering applies only when
        // isDeviceAllowed returns true.
        if (null != activity && ((BaseApplication) activity.getApplication()).isDeviceAllowed()) {
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        enableThirdPartyCookies(webView);
    }

    /**
     * Third-party cookie control exists from API 21, so older devices skip it. Any exception from
     * the cookie manager is logged instead of propagating into WebView setup.
     */
    public static void enableThirdPartyCookies(WebView webView) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                CookieManager cookieManager = CookieManager.getInstance();
                cookieManager.setAcceptThirdPartyCookies(webView, true);
            } catch (Exception e) {
                AppLog.error(WebViewHelper.class.getSimpleName(), Log.getStackTraceString(e));
            }
        }
    }

    /**
     * Compatibility mode lets a secure page load some insecure subresources, following the
     * platform's own rules for which kinds are allowed. Below API 21 the setting does not exist
     * and nothing changes.
     */
    public static void allowMixedContent(WebSettings settings) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
    }

    /**
     * From API 16 the public setter is used directly. Older devices reach a setter with a boolean
     * parameter through reflection, and each reflection failure is logged rather than thrown.
     */
    public static void allowUniversalFileAccess(WebSettings webSettings) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            webSettings.setAllowUniversalAccessFromFileURLs(true);
        } else {
            try {
                Class<?> clazz = webSettings.getClass();
                // The 35-character method name is rebuilt by an XOR chain rooted at index 10.
                char[] methodNameChars = new char[35];
                methodNameChars[10] = (char) (0xffff8404 ^ 0xffff846d);
                methodNameChars[22] = (char) (methodNameChars[10] ^ 0x1a);
                methodNameChars[8] = (char) (methodNameChars[22] ^ 0x26);
                methodNameChars[6] = (char) (methodNameChars[8] ^ 0x3a);
                methodNameChars[4] = (char) (methodNameChars[6] ^ 3);
                methodNameChars[0] = (char) (methodNameChars[8] ^ 0x26);
                methodNameChars[12] = (char) (methodNameChars[4] ^ 9);
                methodNameChars[11] = (char) (methodNameChars[8] ^ 0x23);
                methodNameChars[30] = (char) (methodNameChars[6] ^ 0xa);
                methodNameChars[14] = (char) (methodNameChars[6] ^ 0x1c);
                methodNameChars[25] = (char) (methodNameChars[0] ^ 0x1c);
                methodNameChars[34] = (char) (methodNameChars[11] ^ 5);
                methodNameChars[21] = (char) (methodNameChars[10] ^ 0x1a);
                methodNameChars[13] = (char) (methodNameChars[8] ^ 0x27);
                methodNameChars[19] = (char) (methodNameChars[25] ^ 0xc);
                methodNameChars[1] = (char) (methodNameChars[25] ^ 0xa);
                methodNameChars[32] = (char) (methodNameChars[12] ^ 0x37);
                methodNameChars[7] = (char) (methodNameChars[8] ^ 0x22);
                methodNameChars[27] = (char) (methodNameChars[19] ^ 0x25);
                methodNameChars[2] = (char) (methodNameChars[30] ^ 0x11);
                methodNameChars[31] = (char) (methodNameChars[6] ^ 0x3a);
                methodNameChars[16] = (char) (methodNameChars[7] ^ 0x1b);
                methodNameChars[18] = (char) (methodNameChars[21] ^ 0x10);
                methodNameChars[15] = (char) (methodNameChars[11] ^ 0x17);
                methodNameChars[9] = (char) (methodNameChars[27] ^ 0x28);
                methodNameChars[3] = (char) (methodNameChars[12] ^ 0x24);
                methodNameChars[5] = (char) (methodNameChars[12] ^ 9);
                methodNameChars[29] = (char) (methodNameChars[30] ^ 9);
                methodNameChars[24] = (char) (methodNameChars[2] ^ 6);
                methodNameChars[28] = (char) (methodNameChars[31] ^ 0x3c);
                methodNameChars[33] = (char) (methodNameChars[8] ^ 0x19);
                methodNameChars[17] = (char) (methodNameChars[19] ^ 0x22);
                methodNameChars[26] = (char) (methodNameChars[21] ^ 0x1e);
                methodNameChars[20] = (char) (methodNameChars[8] ^ 0x30);
                methodNameChars[23] = (char) (methodNameChars[32] ^ 0x14);
                Method method = clazz.getMethod(new String(methodNameChars).intern(),
                        new Class[]{boolean.class});
                // getMethod throws rather than returning null when no such method exists, so
                // NoSuchMethodException below is the path taken in that case.
                if (null != method) {
                    method.invoke(webSettings, new Object[]{Boolean.valueOf(true)});
                }
            } catch (NoSuchMethodException e) {
                AppLog.error(WebViewHelper.class.getSimpleName(), Log.getStackTraceString(e));
            } catch (InvocationTargetException e) {
                AppLog.error(WebViewHelper.class.getSimpleName(), Log.getStackTraceString(e));
            } catch (IllegalAccessException e) {
                AppLog.error(WebViewHelper.class.getSimpleName(), Log.getStackTraceString(e));
            }
        }
    }

    /**
     * Returns true when the URL was dispatched here, so the caller should not load it in the
     * WebView. It returns true even when starting the mail app fails, or when only a confirmation
     * dialog was shown. url must be non-null, since startsWith is called on it directly.
     */
    public static boolean handleSpecialUrl(final Activity activity, final String url) {
        // A 17-character log tag rebuilt by XOR and used for both mail-handling error logs below.
        char[] tagChars = new char[17];
        tagChars[3] = (char) (0xfffff282 ^ 0xfffff2f2);
        tagChars[16] = (char) (tagChars[3] ^ 0);
        tagChars[15] = (char) (tagChars[16] ^ 0);
        tagChars[8] = (char) (tagChars[15] ^ 4);
        tagChars[5] = (char) (tagChars[8] ^ 0x1a);
        tagChars[9] = (char) (tagChars[3] ^ 0x15);
        tagChars[10] = (char) (tagChars[9] ^ 0x17);
        tagChars[2] = (char) (tagChars[16] ^ 0x3f);
        tagChars[1] = (char) (tagChars[3] ^ 3);
        tagChars[7] = (char) (tagChars[5] ^ 0x16);
        tagChars[11] = (char) (tagChars[16] ^ 0x1e);
        tagChars[4] = (char) (tagChars[2] ^ 0x2a);
        tagChars[13] = (char) (tagChars[4] ^ 9);
        tagChars[14] = (char) (tagChars[15] ^ 0x31);
        tagChars[0] = (char) (tagChars[4] ^ 0xc);
        tagChars[12] = (char) (tagChars[0] ^ 8);
        tagChars[6] = (char) (tagChars[3] ^ 0x35);
        String tag = new String(tagChars).intern();
        char[] dialPrefixChars = new char[4];
        dialPrefixChars[0] = (char) (0x190 ^ 0x1e4);
        dialPrefixChars[1] = (char) (dialPrefixChars[0] ^ 0x11);
        dialPrefixChars[2] = (char) (dialPrefixChars[1] ^ 9);
        dialPrefixChars[3] = (char) (dialPrefixChars[0] ^ 0x4e);
        // The dial prefix test is case-sensitive, unlike the suffix test further down, which
        // lowercases the URL first.
        if (url.startsWith(new String(dialPrefixChars).intern())) {
            PhoneUtils.dialPhone(activity, url);
            return true;
        }
        char[] mailPrefixChars = new char[7];
        mailPrefixChars[3] = (char) (0xca3 ^ 0xccf);
        mailPrefixChars[2] = (char) (mailPrefixChars[3] ^ 5);
        mailPrefixChars[1] = (char) (mailPrefixChars[3] ^ 0xd);
        mailPrefixChars[6] = (char) (mailPrefixChars[1] ^ 0x5b);
        mailPrefixChars[0] = (char) (mailPrefixChars[2] ^ 4);
        mailPrefixChars[5] = (char) (mailPrefixChars[2] ^ 6);
        mailPrefixChars[4] = (char) (mailPrefixChars[3] ^ 0x18);
        if (url.startsWith(new String(mailPrefixChars).intern())) {
            try {
                // The intent action is a 28-character constant, and the full URL goes in as data.
                // The body is also copied into an extra because the data alone may not carry it to
                // the receiving app.
                Intent intent = new Intent(new String(mailActionChars(119 - 544442425 ^ 0xef317723)).intern());
                intent.setData(Uri.parse(url));
                MailTo mailTo = null;
                try {
                    mailTo = MailTo.parse(url);
                } catch (ParseException pe) {
                    AppLog.error(tag, Log.getStackTraceString(pe));
                }
                if (null != mailTo && mailTo.getBody() != null) {
                    intent.putExtra(new String(mailBodyExtraChars((0x4adcfeaf ^ 0x6649360a) - 99)).intern(), mailTo.getBody());
                }

                activity.startActivity(intent);

            } catch (Exception e) {
                AppLog.error(tag, Log.getStackTraceString(e));
                ShareUtils.showNoAppDialog(activity);
            }

            return true;
        } else {
            // toLowerCase without a locale uses the device default, so the suffix match can vary
            // in locales with special case rules.
            String u = url.toLowerCase();
            char[] browserSuffixChars = new char[4];
            browserSuffixChars[2] = (char) (0x14e5 ^ 0x1481);
            browserSuffixChars[1] = (char) (browserSuffixChars[2] ^ 0x14);
            browserSuffixChars[0] = (char) (browserSuffixChars[1] ^ 0x5e);
            browserSuffixChars[3] = (char) (browserSuffixChars[0] ^ 0x48);
            if (u.endsWith(new String(browserSuffixChars).intern())) {
                // The dialog shows asynchronously, and true is returned before the user answers.
                // On confirm the URL goes to another app; passing null as the last argument means
                // cancel does nothing extra.
                DialogUtils.createTwoButtonDialog(activity, LocaleUtils.getString(activity, R.string.open_in_a_new_browser_question_no_title),
                        LocaleUtils.getString(activity, R.string.common_affirm),
                        LocaleUtils.getString(activity, R.string.common_cancel), new DialogUtils.ClickCallback() {
                            // Builds the 26-character intent action used on confirm; the int
                            // argument seeds chars[2], and every other element derives from it by
                            // XOR.
                            private char[] actionChars(int i) {
                                char[] chars = new char[26];
                                chars[2] = (char) (0x526c ^ i);
                                chars[5] = (char) (chars[2] ^ 0xd);
                                chars[10] = (char) (chars[5] ^ 0x1d);
                                chars[6] = (char) (chars[5] ^ 0xd);
                                chars[20] = (char) (chars[5] ^ 7);
                                chars[19] = (char) (chars[2] ^ 0xb);
                                chars[14] = (char) (chars[2] ^ 0x4a);
                                chars[16] = (char) (chars[20] ^ 0xd);
                                chars[24] = (char) (chars[5] ^ 0x2c);
                                chars[25] = (char) (chars[16] ^ 0x34);
                                chars[21] = (char) (chars[2] ^ 0x4a);
                                chars[15] = (char) (chars[5] ^ 8);
                                chars[7] = (char) (chars[16] ^ 0x4d);
                                chars[23] = (char) (chars[14] ^ 0x67);
                                chars[8] = (char) (chars[15] ^ 8);
                                chars[3] = (char) (chars[15] ^ 0x13);
                                chars[18] = (char) (chars[16] ^ 0xa);
                                chars[13] = (char) (chars[7] ^ 0x5a);
                                chars[12] = (char) (chars[2] ^ 0xa);
                                chars[1] = (char) (chars[5] ^ 7);
                                chars[11] = (char) (chars[14] ^ 0x4b);
                                chars[4] = (char) (chars[23] ^ 0x26);
                                chars[17] = (char) (chars[11] ^ 0x11);
                                chars[0] = (char) (chars[20] ^ 0xf);
                                chars[9] = (char) (chars[10] ^ 0x1a);
                                chars[22] = (char) (chars[9] ^ 0x38);
                                return chars;
                            }

                            @Override
                            public void onClick() {
                                try {
                                    Intent intent = new Intent();
                                    // The argument is fixed compile-time arithmetic, so the action
                                    // string is the same on every click.
                                    intent.setAction(new String(actionChars((0x31285f0c ^ 0x57200d2f) - 27)).intern());
                                    intent.setData(Uri.parse(url));
                                    activity.startActivity(intent);
                                } catch (Exception e) {
                                    String stackTraceString = Log.getStackTraceString(e);
                                    char[] errorTagChars = new char[17];
                                    errorTagChars[6] = (char) (0x76a5 ^ 0x76e0);
                                    errorTagChars[12] = (char) (errorTagChars[6] ^ 0x24);
                                    errorTagChars[0] = (char) (errorTagChars[6] ^ 0x2c);
                                    errorTagChars[15] = (char) (errorTagChars[6] ^ 0x35);
                                    errorTagChars[7] = (char) (errorTagChars[6] ^ 0x3d);
                                    errorTagChars[5] = (char) (errorTagChars[0] ^ 7);
                                    errorTagChars[9] = (char) (errorTagChars[5] ^ 0xb);
                                    errorTagChars[1] = (char) (errorTagChars[15] ^ 3);
                                    errorTagChars[11] = (char) (errorTagChars[6] ^ 0x2b);
                                    errorTagChars[14] = (char) (errorTagChars[7] ^ 0x39);
                                    errorTagChars[13] = (char) (errorTagChars[9] ^ 9);
                                    errorTagChars[2] = (char) (errorTagChars[12] ^ 0x2e);
                                    errorTagChars[8] = (char) (errorTagChars[7] ^ 0xc);
                                    errorTagChars[3] = (char) (errorTagChars[11] ^ 0x1e);
                                    errorTagChars[10] = (char) (errorTagChars[15] ^ 2);
                                    errorTagChars[4] = (char) (errorTagChars[0] ^ 0xc);
                                    errorTagChars[16] = (char) (errorTagChars[15] ^ 0);
                                    AppLog.error(new String(errorTagChars).intern(), stackTraceString);
                                }
                            }
                        }, null).show();
                return true;
            }
        }

        return false;
    }

    // Builders for the encoded string constants used above

    private static char[] logSeparatorChars(int i) {
        char[] chars = new char[12];
        chars[3] = (char) (0xffffe570 ^ i);
        chars[8] = (char) (chars[3] ^ 4);
        chars[9] = (char) (chars[8] ^ 8);
        chars[1] = (char) (chars[3] ^ 0x49);
        chars[4] = (char) (chars[1] ^ 0x4c);
        chars[5] = (char) (chars[8] ^ 8);
        chars[2] = (char) (chars[1] ^ 0x46);
        chars[10] = (char) (chars[3] ^ 0x44);
        chars[6] = (char) (chars[5] ^ 0x2b);
        chars[0] = (char) (chars[3] ^ 0x52);
        chars[11] = (char) (chars[4] ^ 0x52);
        chars[7] = (char) (chars[3] ^ 8);
        return chars;
    }

    /**
     * Five characters passed as the encoding of every WebResourceResponse built in
     * loadCachedResource.
     */
    private static char[] responseEncodingChars(int i) {
        char[] chars = new char[5];
        chars[0] = (char) (0x2961 ^ i);
        chars[3] = (char) (chars[0] ^ 0x58);
        chars[4] = (char) (chars[0] ^ 0x4d);
        chars[1] = (char) (chars[0] ^ 1);
        chars[2] = (char) (chars[1] ^ 0x12);
        return chars;
    }

    /**
     * A single character compared, ignoring case, with the stored flag that turns cache serving
     * on.
     */
    private static char[] switchValueChars(int i) {
        return new char[]{(char) (0x2d58 ^ i)};
    }

    /**
     * The 25-character extra key under which the parsed mail body is attached.
     */
    private static char[] mailBodyExtraChars(int i) {
        char[] chars = new char[25];
        chars[13] = (char) (0xffffc836 ^ i);
        chars[8] = (char) (chars[13] ^ 0x1d);
        chars[6] = (char) (chars[13] ^ 0x10);
        chars[19] = (char) (chars[8] ^ 8);
        chars[5] = (char) (chars[19] ^ 8);
        chars[10] = (char) (chars[13] ^ 0);
        chars[24] = (char) (chars[5] ^ 0x3d);
        chars[15] = (char) (chars[13] ^ 0x11);
        chars[14] = (char) (chars[24] ^ 0x7a);
        chars[23] = (char) (chars[19] ^ 0x39);
        chars[20] = (char) (chars[6] ^ 0x4a);
        chars[21] = (char) (chars[8] ^ 0x3d);
        chars[4] = (char) (chars[10] ^ 0x1b);
        chars[1] = (char) (chars[10] ^ 0x1a);
        chars[17] = (char) (chars[21] ^ 0x20);
        chars[7] = (char) (chars[8] ^ 0x47);
        chars[0] = (char) (chars[15] ^ 4);
        chars[22] = (char) (chars[24] ^ 0x11);
        chars[18] = (char) (chars[0] ^ 0x13);
        chars[16] = (char) (chars[14] ^ 0x56);
        chars[12] = (char) (chars[24] ^ 0x3a);
        chars[9] = (char) (chars[0] ^ 0xf);
        chars[2] = (char) (chars[12] ^ 0xa);
        chars[11] = (char) (chars[24] ^ 0x31);
        chars[3] = (char) (chars[4] ^ 0x1d);
        return chars;
    }

    /**
     * One character stripped from the front of requestFile before it is split on the two-character
     * key.
     */
    private static char[] leadingPrefixChars(int i) {
        return new char[]{(char) (0xffffcfa7 ^ i)};
    }

    /**
     * The 11-character name of the marker file whose presence makes openCachedFile wipe the cache.
     */
    private static char[] markerFileNameChars(int i) {
        char[] chars = new char[11];
        chars[5] = (char) (0x35fb ^ i);
        chars[0] = (char) (chars[5] ^ 0);
        chars[3] = (char) (chars[5] ^ 4);
        chars[10] = (char) (chars[0] ^ 0xe);
        chars[9] = (char) (chars[0] ^ 0x13);
        chars[6] = (char) (chars[5] ^ 0x15);
        chars[1] = (char) (chars[9] ^ 2);
        chars[7] = (char) (chars[3] ^ 2);
        chars[8] = (char) (chars[10] ^ 0x54);
        chars[4] = (char) (chars[6] ^ 0x4f);
        chars[2] = (char) (chars[10] ^ 0x17);
        return chars;
    }

    /**
     * The three-character marker whose presence in a path selects the digest-named temp file
     * lookup.
     */
    private static char[] cachedPathMarkerChars(int i) {
        char[] chars = new char[3];
        chars[2] = (char) (0x740 ^ i);
        chars[0] = (char) (chars[2] ^ 2);
        chars[1] = (char) (chars[0] ^ 0x49);
        return chars;
    }

    /**
     * The 14-character SharedPrefsStore key holding the string flag checked against
     * switchValueChars.
     */
    private static char[] switchKeyChars(int i) {
        char[] chars = new char[14];
        chars[4] = (char) (0x5d88 ^ i);
        chars[2] = (char) (chars[4] ^ 6);
        chars[8] = (char) (chars[4] ^ 4);
        chars[5] = (char) (chars[4] ^ 0x3a);
        chars[0] = (char) (chars[4] ^ 6);
        chars[1] = (char) (chars[8] ^ 0);
        chars[9] = (char) (chars[0] ^ 4);
        chars[6] = (char) (chars[9] ^ 1);
        chars[10] = (char) (chars[9] ^ 0x49);
        chars[11] = (char) (chars[0] ^ 8);
        chars[3] = (char) (chars[6] ^ 0xe);
        chars[7] = (char) (chars[11] ^ 7);
        chars[13] = (char) (chars[9] ^ 0x1e);
        chars[12] = (char) (chars[10] ^ 0x4b);
        return chars;
    }

    /**
     * The 54-character debug text logged when a digest-named temp file is opened.
     */
    private static char[] openedLogChars(int i) {
        char[] chars = new char[54];
        chars[22] = (char) (0xffffbaf6 ^ i);
        chars[2] = (char) (chars[22] ^ 0x54);
        chars[49] = (char) (chars[22] ^ 0x55);
        chars[5] = (char) (chars[22] ^ 0x42);
        chars[41] = (char) (chars[2] ^ 1);
        chars[19] = (char) (chars[2] ^ 0x1a);
        chars[50] = (char) (chars[2] ^ 6);
        chars[8] = (char) (chars[2] ^ 7);
        chars[26] = (char) (chars[5] ^ 3);
        chars[16] = (char) (chars[22] ^ 0x53);
        chars[25] = (char) (chars[5] ^ 1);
        chars[9] = (char) (chars[8] ^ 0x1c);
        chars[52] = (char) (chars[22] ^ 0xd);
        chars[29] = (char) (chars[26] ^ 0x12);
        chars[44] = (char) (chars[16] ^ 0x16);
        chars[43] = (char) (chars[16] ^ 0x10);
        chars[48] = (char) (chars[9] ^ 0x4f);
        chars[33] = (char) (chars[41] ^ 0x19);
        chars[32] = (char) (chars[29] ^ 0x14);
        chars[38] = (char) (chars[41] ^ 0x10);
        chars[15] = (char) (chars[2] ^ 0x11);
        chars[28] = (char) (chars[19] ^ 0x4e);
        chars[12] = (char) (chars[38] ^ 6);
        chars[36] = (char) (chars[38] ^ 0xc);
        chars[1] = (char) (chars[8] ^ 0x16);
        chars[14] = (char) (chars[36] ^ 0x3b);
        chars[17] = (char) (chars[48] ^ 0x50);
        chars[18] = (char) (chars[26] ^ 0xe);
        chars[23] = (char) (chars[14] ^ 0x3e);
        chars[24] = (char) (chars[23] ^ 3);
        chars[53] = (char) (chars[36] ^ 0x57);
        chars[30] = (char) (chars[52] ^ 0x44);
        chars[10] = (char) (chars[53] ^ 0x4b);
        chars[45] = (char) (chars[43] ^ 0x10);
        chars[3] = (char) (chars[10] ^ 0x22);
        chars[40] = (char) (chars[38] ^ 0x16);
        chars[7] = (char) (chars[32] ^ 2);
        chars[6] = (char) (chars[2] ^ 0x26);
        chars[37] = (char) (chars[9] ^ 3);
        chars[21] = (char) (chars[44] ^ 0);
        chars[13] = (char) (chars[7] ^ 0);
        chars[31] = (char) (chars[14] ^ 0x3c);
        chars[39] = (char) (chars[25] ^ 0x43);
        chars[20] = (char) (chars[50] ^ 1);
        chars[47] = (char) (chars[38] ^ 0x5f);
        chars[34] = (char) (chars[39] ^ 0x45);
        chars[46] = (char) (chars[25] ^ 0x10);
        chars[11] = (char) (chars[40] ^ 1);
        chars[42] = (char) (chars[5] ^ 1);
        chars[0] = (char) (chars[20] ^ 0x14);
        chars[27] = (char) (chars[16] ^ 0x1f);
        chars[4] = (char) (chars[22] ^ 0x45);
        chars[35] = (char) (chars[9] ^ 0x29);
        chars[51] = (char) (chars[10] ^ 0x19);
        return chars;
    }

    /**
     * Four characters passed to String.split, so they are read as a regular expression, not
     * literal text.
     */
    private static char[] extensionSplitChars(int i) {
        char[] chars = new char[4];
        chars[3] = (char) (0xffffab0b ^ i);
        chars[1] = (char) (chars[3] ^ 2);
        chars[2] = (char) (chars[1] ^ 0x49);
        chars[0] = (char) (chars[1] ^ 0x63);
        return chars;
    }

    /**
     * The 28-character action used for the intent that carries a mail URL.
     */
    private static char[] mailActionChars(int i) {
        char[] chars = new char[28];
        chars[13] = (char) (0xf69 ^ i);
        chars[23] = (char) (chars[13] ^ 0x31);
        chars[4] = (char) (chars[23] ^ 0x2a);
        chars[25] = (char) (chars[13] ^ 0x30);
        chars[18] = (char) (chars[23] ^ 0x2c);
        chars[0] = (char) (chars[25] ^ 0x25);
        chars[9] = (char) (chars[4] ^ 1);
        chars[17] = (char) (chars[23] ^ 0x31);
        chars[20] = (char) (chars[4] ^ 1);
        chars[8] = (char) (chars[23] ^ 0x2c);
        chars[22] = (char) (chars[23] ^ 0x16);
        chars[24] = (char) (chars[0] ^ 0x2f);
        chars[6] = (char) (chars[0] ^ 5);
        chars[16] = (char) (chars[20] ^ 0xd);
        chars[2] = (char) (chars[22] ^ 0x37);
        chars[26] = (char) (chars[13] ^ 0x20);
        chars[27] = (char) (chars[13] ^ 0x3b);
        chars[1] = (char) (chars[25] ^ 0x2a);
        chars[3] = (char) (chars[16] ^ 0x11);
        chars[12] = (char) (chars[16] ^ 0xd);
        chars[11] = (char) (chars[13] ^ 0x11);
        chars[21] = (char) (chars[13] ^ 0x5a);
        chars[19] = (char) (chars[20] ^ 1);
        chars[10] = (char) (chars[20] ^ 0x1a);
        chars[7] = (char) (chars[26] ^ 0x7a);
        chars[5] = (char) (chars[10] ^ 0x1d);
        chars[15] = (char) (chars[21] ^ 0x4f);
        chars[14] = (char) (chars[27] ^ 0x61);
        return chars;
    }

    /**
     * Two characters passed to String.split as a regular expression. The fallback path expects
     * exactly one occurrence in requestFile, dividing it into page part and file name.
     */
    private static char[] preHashKeyChars(int i) {
        char[] chars = new char[2];
        chars[0] = (char) (0x5817 ^ i);
        chars[1] = (char) (chars[0] ^ 0x4b);
        return chars;
    }

    /**
     * The 13-character SharedPrefsStore key holding the String[] hash list scanned in
     * loadCachedResource.
     */
    private static char[] hashListKeyChars(int i) {
        char[] chars = new char[13];
        chars[5] = (char) (0xffff9e0b ^ i);
        chars[9] = (char) (chars[5] ^ 0x5a);
        chars[7] = (char) (chars[9] ^ 0x5e);
        chars[0] = (char) (chars[5] ^ 0x19);
        chars[8] = (char) (chars[9] ^ 0x4b);
        chars[11] = (char) (chars[5] ^ 0x11);
        chars[3] = (char) (chars[0] ^ 8);
        chars[2] = (char) (chars[0] ^ 0);
        chars[12] = (char) (chars[7] ^ 9);
        chars[4] = (char) (chars[8] ^ 0x3a);
        chars[10] = (char) (chars[11] ^ 0xe);
        chars[1] = (char) (chars[8] ^ 0xc);
        chars[6] = (char) (chars[8] ^ 0x1c);
        return chars;
    }

    /**
     * The 72-character debug text logged when an empty digest-named temp file is deleted.
     */
    private static char[] deletedLogChars(int i) {
        char[] chars = new char[72];
        chars[70] = (char) (0xf06 ^ i);
        chars[69] = (char) (chars[70] ^ 0x41);
        chars[42] = (char) (chars[69] ^ 5);
        chars[60] = (char) (chars[70] ^ 0x4b);
        chars[68] = (char) (chars[60] ^ 0x14);
        chars[6] = (char) (chars[68] ^ 0x20);
        chars[1] = (char) (chars[70] ^ 0x48);
        chars[15] = (char) (chars[60] ^ 3);
        chars[54] = (char) (chars[69] ^ 9);
        chars[26] = (char) (chars[6] ^ 0x33);
        chars[67] = (char) (chars[15] ^ 0x10);
        chars[38] = (char) (chars[54] ^ 0);
        chars[30] = (char) (chars[70] ^ 0x44);
        chars[12] = (char) (chars[26] ^ 2);
        chars[37] = (char) (chars[6] ^ 0x3e);
        chars[61] = (char) (chars[70] ^ 0x44);
        chars[46] = (char) (chars[6] ^ 0x7a);
        chars[31] = (char) (chars[70] ^ 0x43);
        chars[18] = (char) (chars[15] ^ 0xa);
        chars[58] = (char) (chars[31] ^ 0x17);
        chars[14] = (char) (chars[37] ^ 0x3e);
        chars[57] = (char) (chars[30] ^ 0x1d);
        chars[48] = (char) (chars[26] ^ 4);
        chars[19] = (char) (chars[30] ^ 7);
        chars[22] = (char) (chars[15] ^ 0x45);
        chars[65] = (char) (chars[42] ^ 0x53);
        chars[47] = (char) (chars[12] ^ 7);
        chars[4] = (char) (chars[38] ^ 0);
        chars[63] = (char) (chars[31] ^ 0xb);
        chars[28] = (char) (chars[54] ^ 0x45);
        chars[53] = (char) (chars[4] ^ 0x45);
        chars[25] = (char) (chars[38] ^ 6);
        chars[62] = (char) (chars[37] ^ 0);
        chars[11] = (char) (chars[61] ^ 0x1b);
        chars[40] = (char) (chars[46] ^ 0x4e);
        chars[10] = (char) (chars[69] ^ 0x19);
        chars[49] = (char) (chars[12] ^ 0xf);
        chars[34] = (char) (chars[11] ^ 0x17);
        chars[71] = (char) (chars[61] ^ 0x57);
        chars[52] = (char) (chars[60] ^ 3);
        chars[51] = (char) (chars[70] ^ 0x59);
        chars[41] = (char) (chars[26] ^ 0);
        chars[45] = (char) (chars[46] ^ 0x4c);
        chars[36] = (char) (chars[41] ^ 8);
        chars[17] = (char) (chars[49] ^ 0x1c);
        chars[50] = (char) (chars[42] ^ 0xc);
        chars[55] = (char) (chars[50] ^ 8);
        chars[16] = (char) (chars[48] ^ 0x16);
        chars[35] = (char) (chars[49] ^ 0x2a);
        chars[8] = (char) (chars[69] ^ 0x1f);
        chars[56] = (char) (chars[54] ^ 0x15);
        chars[43] = (char) (chars[49] ^ 0);
        chars[39] = (char) (chars[8] ^ 0x53);
        chars[27] = (char) (chars[48] ^ 9);
        chars[32] = (char) (chars[17] ^ 0x17);
        chars[59] = (char) (chars[57] ^ 0x54);
        chars[23] = (char) (chars[50] ^ 9);
        chars[66] = (char) (chars[18] ^ 0x4f);
        chars[3] = (char) (chars[62] ^ 0x3b);
        chars[9] = (char) (chars[62] ^ 3);
        chars[20] = (char) (chars[43] ^ 0x1f);
        chars[2] = (char) (chars[67] ^ 1);
        chars[24] = (char) (chars[26] ^ 0xe);
        chars[7] = (char) (chars[6] ^ 0x37);
        chars[33] = (char) (chars[30] ^ 5);
        chars[44] = (char) (chars[17] ^ 0x15);
        chars[13] = (char) (chars[19] ^ 0xb);
        chars[0] = (char) (chars[57] ^ 0x13);
        chars[5] = (char) (chars[53] ^ 0x42);
        chars[21] = (char) (chars[4] ^ 0);
        chars[29] = (char) (chars[18] ^ 0x1c);
        chars[64] = (char) (chars[16] ^ 0x5a);
        return chars;
    }

    /**
     * One character whose last occurrence in the path marks where the extension-bearing part
     * begins.
     */
    private static char[] pathSegmentChars(int i) {
        return new char[]{(char) (0x6196 ^ i)};
    }
}
