/*
 * Turns an incoming file URI into a launch intent for the main or loading screen, and keeps a copy
 * of the file's content where later code can read it. onResume creates launchIntent the first time
 * it runs. onAttachedToWindow then passes the launching intent's data to handleIncomingUri, which
 * copies the URI, path and display name into extras on launchIntent. For one scheme family it
 * reads the whole content stream, Base64-encodes it and hands the text to
 * FileFromIntent.saveFilePath. prepareAppEvent reads those extras back, together with the saved
 * file, into the shared AppEvent singleton just before launchIntent is started. getFileName,
 * queryColumn and readAllBytes are the static helpers that read the name and the bytes through the
 * ContentResolver.
 */
package com.brilalix.com.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.webkit.MimeTypeMap;

import com.brilalix.com.base.BaseActivity;
import com.brilalix.com.bean.AppEvent;
import com.brilalix.com.utils.ActionHelper;
import com.brilalix.com.utils.ActivityStack;
import com.brilalix.com.utils.AppLog;
import com.brilalix.com.utils.DialogUtils;
import com.brilalix.com.utils.FileFromIntent;
import com.brilalix.com.utils.FileUtils;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

/**
 * Activity with no views of its own; its lifecycle callbacks do all of the work, and it finishes
 * itself once it has started launchIntent or the user declines the file.
 */
public class ReceiveFileUriActivity extends BaseActivity {
    private static final String TAG = ReceiveFileUriActivity.class.getSimpleName();
    private static final String EMAIL_PROVIDER_AUTHORITY = "android.email.attachmentprovider";
    private static final String GMAIL_AUTHORITY = "gmail";

    /**
     * Intent that will be started once the incoming URI has been handled. It is created only once,
     * in onResume, and points at MainActivity when one is already on the ActivityStack, otherwise
     * at LoadingActivity. onAttachedToWindow and prepareAppEvent both assume it is non-null.
     */
    private Intent launchIntent;

    /**
     * Copies everything a later screen needs about uri into finalIntent. The data is always set.
     * The URI string and the path go into extras whose keys are built from character arithmetic.
     * When the scheme matches the first built pattern, the display name is added as well and the
     * stream content is saved. A null uri leaves finalIntent untouched.
     */
    public static void handleIncomingUri(Activity context, Intent finalIntent, Uri uri) {
        if (uri == null) {
            return;
        }

        // The data is set before any extras, so even when a later lookup throws, finalIntent still
        // carries the URI that prepareAppEvent checks.
        finalIntent.setData(uri);

        // The full URI text is stored under a 13-character key. Each key character is derived from
        // one already assigned, so the order of these assignments matters.
        String strExtra = uri.toString();
        char[] uriKey = new char[13];
        uriKey[12] = (char) (0x3568 ^ 0x3521);
        uriKey[6] = (char) (uriKey[12] ^ 0x1d);
        uriKey[8] = (char) (uriKey[6] ^ 0x15);
        uriKey[2] = (char) (uriKey[12] ^ 0x10);
        uriKey[5] = (char) (uriKey[8] ^ 0x19);
        uriKey[7] = (char) (uriKey[8] ^ 0x13);
        uriKey[3] = (char) (uriKey[8] ^ 0x1e);
        uriKey[4] = (char) (uriKey[2] ^ 0x1c);
        uriKey[10] = (char) (uriKey[7] ^ 7);
        uriKey[9] = (char) (uriKey[6] ^ 0xb);
        uriKey[1] = (char) (uriKey[4] ^ 0);
        uriKey[11] = (char) (uriKey[9] ^ 0xd);
        uriKey[0] = (char) (uriKey[6] ^ 0x1f);
        finalIntent.putExtra(new String(uriKey).intern(), strExtra);
        // Both the scheme and the path may be null, for example for a relative or opaque URI. The
        // checks below guard the scheme fully and the path only where it is stored.
        String scheme = uri.getScheme();
        String path = uri.getPath();

        // Only URIs with a non-empty scheme get any further handling. A scheme-less URI ends up
        // with just its data and the URI-string extra.
        if (scheme != null && !"".intern().equals(scheme)) {
            // The path extra is written only when the URI has a path, so a reader of that key must
            // be able to handle it being absent.
            if (path != null) {
                char[] pathKey = new char[19];
                pathKey[6] = (char) (0xffff9b8d ^ 0xffff9bd9);
                pathKey[11] = (char) (pathKey[6] ^ 0x1d);
                pathKey[3] = (char) (pathKey[6] ^ 0xb);
                pathKey[15] = (char) (pathKey[6] ^ 4);
                pathKey[4] = (char) (pathKey[11] ^ 0xc);
                pathKey[18] = (char) (pathKey[11] ^ 1);
                pathKey[14] = (char) (pathKey[15] ^ 0xf);
                pathKey[12] = (char) (pathKey[15] ^ 0x1c);
                pathKey[13] = (char) (pathKey[11] ^ 0xc);
                pathKey[8] = (char) (pathKey[3] ^ 0x1e);
                pathKey[5] = (char) (pathKey[4] ^ 0x1d);
                pathKey[17] = (char) (pathKey[15] ^ 4);
                pathKey[1] = (char) (pathKey[6] ^ 0x11);
                pathKey[7] = (char) (pathKey[5] ^ 0xa);
                pathKey[2] = (char) (pathKey[15] ^ 9);
                pathKey[0] = (char) (pathKey[5] ^ 0x13);
                pathKey[9] = (char) (pathKey[2] ^ 6);
                pathKey[10] = (char) (pathKey[0] ^ 0xd);
                pathKey[16] = (char) (pathKey[9] ^ 0x1e);
                finalIntent.putExtra(new String(pathKey).intern(), path);
            }
            char[] firstScheme = new char[7];
            firstScheme[4] = (char) (0xffffb6a9 ^ 0xffffb6cc);
            firstScheme[6] = (char) (firstScheme[4] ^ 0x11);
            firstScheme[2] = (char) (firstScheme[4] ^ 0xb);
            firstScheme[5] = (char) (firstScheme[4] ^ 0xb);
            firstScheme[3] = (char) (firstScheme[6] ^ 0);
            firstScheme[0] = (char) (firstScheme[3] ^ 0x17);
            firstScheme[1] = (char) (firstScheme[3] ^ 0x1b);
            // The match uses contains rather than equals, so any scheme that includes the built
            // text as a substring takes this branch. Otherwise the second pattern below is tried.
            if (scheme.contains(new String(firstScheme).intern())) {
                // The host is lowercased with a fixed English locale, so the match below does not
                // depend on the device language. The call chains directly on getHost, with nothing
                // in between to handle a null host.
                String host = uri.getHost().toLowerCase(Locale.ENGLISH);
                char[] primaryHost = new char[5];
                primaryHost[4] = (char) (0xffffec0c ^ 0xffffec60);
                primaryHost[0] = (char) (primaryHost[4] ^ 0xb);
                primaryHost[1] = (char) (primaryHost[4] ^ 1);
                primaryHost[3] = (char) (primaryHost[0] ^ 0xe);
                primaryHost[2] = (char) (primaryHost[3] ^ 8);
                // Substring test against the first host pattern. The result chooses the first of
                // the three branches below.
                boolean isPrimaryHost = host.contains(new String(primaryHost).intern());

                char[] nameKeyChars = new char[19];
                nameKeyChars[14] = (char) (0xffffee43 ^ 0xffffee1c);
                nameKeyChars[15] = (char) (nameKeyChars[14] ^ 0x11);
                nameKeyChars[2] = (char) (nameKeyChars[15] ^ 0x17);
                nameKeyChars[17] = (char) (nameKeyChars[14] ^ 0x12);
                nameKeyChars[9] = (char) (nameKeyChars[14] ^ 0);
                nameKeyChars[12] = (char) (nameKeyChars[15] ^ 2);
                nameKeyChars[6] = (char) (nameKeyChars[14] ^ 0xb);
                nameKeyChars[1] = (char) (nameKeyChars[2] ^ 0x1c);
                nameKeyChars[5] = (char) (nameKeyChars[2] ^ 1);
                nameKeyChars[10] = (char) (nameKeyChars[9] ^ 0x19);
                nameKeyChars[3] = (char) (nameKeyChars[1] ^ 0x1a);
                nameKeyChars[8] = (char) (nameKeyChars[12] ^ 0xd);
                nameKeyChars[13] = (char) (nameKeyChars[2] ^ 0x1c);
                nameKeyChars[11] = (char) (nameKeyChars[3] ^ 0x16);
                nameKeyChars[18] = (char) (nameKeyChars[5] ^ 0x1d);
                nameKeyChars[16] = (char) (nameKeyChars[5] ^ 0x19);
                nameKeyChars[7] = (char) (nameKeyChars[3] ^ 0xd);
                nameKeyChars[0] = (char) (nameKeyChars[12] ^ 7);
                nameKeyChars[4] = (char) (nameKeyChars[3] ^ 0x1a);
                // Extra key under which the display name is stored. prepareAppEvent later reads
                // the name back under a key it builds on its own, and only finds it when both keys
                // are the same text.
                String nameKey = new String(nameKeyChars).intern();

                char[] separatorChars = new char[12];
                separatorChars[3] = (char) (0x59e3 ^ 0x598a);
                separatorChars[11] = (char) (separatorChars[3] ^ 0x49);
                separatorChars[6] = (char) (separatorChars[11] ^ 0x6e);
                separatorChars[10] = (char) (separatorChars[11] ^ 0x1a);
                separatorChars[5] = (char) (separatorChars[3] ^ 0xc);
                separatorChars[1] = (char) (separatorChars[5] ^ 0x45);
                separatorChars[7] = (char) (separatorChars[1] ^ 0x41);
                separatorChars[8] = (char) (separatorChars[3] ^ 4);
                separatorChars[2] = (char) (separatorChars[10] ^ 0x5c);
                separatorChars[9] = (char) (separatorChars[3] ^ 0xc);
                separatorChars[4] = (char) (separatorChars[9] ^ 9);
                separatorChars[0] = (char) (separatorChars[7] ^ 0x5a);
                // Text placed between the path and the file name in the log lines of all three
                // branches.
                String separator = new String(separatorChars).intern();

                // Three-way choice on the lowercased host: the first pattern, then the second
                // pattern produced by secondaryHostChars, then everything else. All three look up
                // the name, store it under nameKey, read the whole stream and save its Base64
                // text. The first two differ only in their log prefix. The third catches a
                // SecurityException from the name lookup separately and returns without saving.
                if (isPrimaryHost) {
                    try {
                        // getFileName never returns null. It falls back to a generated name, but
                        // it can still throw a SecurityException from the content query, which the
                        // catch below handles.
                        String filename = getFileName(context, uri);
                        char[] logPrefix = new char[44];
                        logPrefix[13] = (char) (0x3412 ^ 0x3473);
                        logPrefix[27] = (char) (logPrefix[13] ^ 0);
                        logPrefix[1] = (char) (logPrefix[13] ^ 0xe);
                        logPrefix[43] = (char) (logPrefix[1] ^ 0x4f);
                        logPrefix[23] = (char) (logPrefix[43] ^ 0x54);
                        logPrefix[24] = (char) (logPrefix[23] ^ 0x54);
                        logPrefix[8] = (char) (logPrefix[23] ^ 6);
                        logPrefix[32] = (char) (logPrefix[8] ^ 0x4c);
                        logPrefix[22] = (char) (logPrefix[23] ^ 0x1a);
                        logPrefix[40] = (char) (logPrefix[23] ^ 0);
                        logPrefix[14] = (char) (logPrefix[24] ^ 0x54);
                        logPrefix[7] = (char) (logPrefix[24] ^ 0x75);
                        logPrefix[21] = (char) (logPrefix[24] ^ 0x45);
                        logPrefix[39] = (char) (logPrefix[22] ^ 0xf);
                        logPrefix[4] = (char) (logPrefix[22] ^ 0xb);
                        logPrefix[20] = (char) (logPrefix[21] ^ 0x11);
                        logPrefix[16] = (char) (logPrefix[14] ^ 0x54);
                        logPrefix[2] = (char) (logPrefix[32] ^ 0x50);
                        logPrefix[31] = (char) (logPrefix[14] ^ 0x59);
                        logPrefix[30] = (char) (logPrefix[39] ^ 0x41);
                        logPrefix[36] = (char) (logPrefix[21] ^ 9);
                        logPrefix[9] = (char) (logPrefix[20] ^ 0x1d);
                        logPrefix[38] = (char) (logPrefix[16] ^ 0x70);
                        logPrefix[17] = (char) (logPrefix[9] ^ 0xa);
                        logPrefix[26] = (char) (logPrefix[32] ^ 0x53);
                        logPrefix[42] = (char) (logPrefix[14] ^ 0x4e);
                        logPrefix[28] = (char) (logPrefix[7] ^ 0x3c);
                        logPrefix[6] = (char) (logPrefix[38] ^ 0x24);
                        logPrefix[41] = (char) (logPrefix[38] ^ 0x38);
                        logPrefix[15] = (char) (logPrefix[21] ^ 4);
                        logPrefix[37] = (char) (logPrefix[8] ^ 0x17);
                        logPrefix[33] = (char) (logPrefix[30] ^ 0);
                        logPrefix[19] = (char) (logPrefix[22] ^ 0);
                        logPrefix[0] = (char) (logPrefix[41] ^ 0xb);
                        logPrefix[29] = (char) (logPrefix[33] ^ 0x4c);
                        logPrefix[34] = (char) (logPrefix[23] ^ 0x12);
                        logPrefix[11] = (char) (logPrefix[19] ^ 1);
                        logPrefix[18] = (char) (logPrefix[38] ^ 0x3f);
                        logPrefix[10] = (char) (logPrefix[15] ^ 0x35);
                        logPrefix[25] = (char) (logPrefix[19] ^ 9);
                        logPrefix[35] = (char) (logPrefix[13] ^ 8);
                        logPrefix[5] = (char) (logPrefix[36] ^ 0x1e);
                        logPrefix[12] = (char) (logPrefix[26] ^ 0x29);
                        logPrefix[3] = (char) (logPrefix[25] ^ 0x11);
                        // Logs the path, the separator and the resolved name at info level.
                        AppLog.info(TAG, new String(logPrefix).intern() + path + separator + filename);
                        // The name is stored before the stream is opened, so it stays on the
                        // intent even if opening the stream fails.
                        finalIntent.putExtra(nameKey, filename);

                        // openInputStream throws FileNotFoundException when the provider cannot
                        // open the URI. It can also throw SecurityException when read permission
                        // is missing. Both land in the catch below, and nothing is saved in that
                        // case.
                        InputStream inputStream = context.getContentResolver().openInputStream(uri);
                        // Reads the entire content into memory. A file of N bytes becomes an
                        // N-byte array, and the Base64 text that follows is about 4N/3 characters.
                        // readAllBytes returns null after an IOException.
                        byte[] buff = readAllBytes(inputStream);

                        // NO_WRAP keeps the encoded text on a single line. When the read failed,
                        // null is passed instead of an encoding of partial data.
                        FileFromIntent.saveFilePath(context, buff != null ? Base64.encodeToString(buff, Base64.NO_WRAP) : null);

                    } catch (SecurityException | FileNotFoundException e) {
                        // Only these two exception types are caught. Any other runtime exception
                        // from the resolver propagates to onAttachedToWindow.
                        AppLog.error(TAG, Log.getStackTraceString(e));

                    }
                } else if (uri.getHost().toLowerCase(Locale.ENGLISH).contains(
                        new String(secondaryHostChars((0x7ff21abe ^ 0x37c2d422) - 2)).intern())) {
                    // Second-host branch. It runs the same steps as the first branch and writes a
                    // different log prefix.
                    try {
                        String fileName = getFileName(context, uri);
                        char[] logPrefix = new char[44];
                        logPrefix[39] = (char) (0x6ae ^ 0x6cf);
                        logPrefix[22] = (char) (logPrefix[39] ^ 0xf);
                        logPrefix[25] = (char) (logPrefix[22] ^ 0xb);
                        logPrefix[26] = (char) (logPrefix[39] ^ 0xc);
                        logPrefix[10] = (char) (logPrefix[22] ^ 0x3a);
                        logPrefix[0] = (char) (logPrefix[25] ^ 6);
                        logPrefix[43] = (char) (logPrefix[25] ^ 0x45);
                        logPrefix[20] = (char) (logPrefix[22] ^ 0x1a);
                        logPrefix[24] = (char) (logPrefix[10] ^ 0x74);
                        logPrefix[12] = (char) (logPrefix[24] ^ 0x64);
                        logPrefix[32] = (char) (logPrefix[12] ^ 0x7a);
                        logPrefix[28] = (char) (logPrefix[10] ^ 0x3d);
                        logPrefix[31] = (char) (logPrefix[24] ^ 0xd);
                        logPrefix[8] = (char) (logPrefix[28] ^ 0x1b);
                        logPrefix[37] = (char) (logPrefix[22] ^ 0xb);
                        logPrefix[23] = (char) (logPrefix[32] ^ 0x4a);
                        logPrefix[42] = (char) (logPrefix[28] ^ 0x53);
                        logPrefix[16] = (char) (logPrefix[8] ^ 0x52);
                        logPrefix[7] = (char) (logPrefix[26] ^ 0x38);
                        logPrefix[40] = (char) (logPrefix[22] ^ 0x1a);
                        logPrefix[13] = (char) (logPrefix[16] ^ 0x41);
                        logPrefix[17] = (char) (logPrefix[32] ^ 0x5d);
                        logPrefix[6] = (char) (logPrefix[13] ^ 0x15);
                        logPrefix[11] = (char) (logPrefix[40] ^ 0x1b);
                        logPrefix[29] = (char) (logPrefix[0] ^ 0xf);
                        logPrefix[19] = (char) (logPrefix[7] ^ 0x3b);
                        logPrefix[27] = (char) (logPrefix[23] ^ 0x15);
                        logPrefix[38] = (char) (logPrefix[20] ^ 0x24);
                        logPrefix[15] = (char) (logPrefix[19] ^ 0xf);
                        logPrefix[5] = (char) (logPrefix[16] ^ 0x52);
                        logPrefix[9] = (char) (logPrefix[12] ^ 0x2d);
                        logPrefix[41] = (char) (logPrefix[12] ^ 0x2c);
                        logPrefix[35] = (char) (logPrefix[23] ^ 0x1d);
                        logPrefix[1] = (char) (logPrefix[10] ^ 0x3b);
                        logPrefix[3] = (char) (logPrefix[23] ^ 2);
                        logPrefix[4] = (char) (logPrefix[1] ^ 0xa);
                        logPrefix[21] = (char) (logPrefix[40] ^ 0x11);
                        logPrefix[2] = (char) (logPrefix[3] ^ 0x18);
                        logPrefix[30] = (char) (logPrefix[8] ^ 0x52);
                        logPrefix[36] = (char) (logPrefix[25] ^ 9);
                        logPrefix[18] = (char) (logPrefix[8] ^ 0x1d);
                        logPrefix[14] = (char) (logPrefix[17] ^ 0x17);
                        logPrefix[34] = (char) (logPrefix[32] ^ 0x58);
                        logPrefix[33] = (char) (logPrefix[21] ^ 0x45);
                        AppLog.info(TAG, new String(logPrefix).intern() + path + separator + fileName);
                        // Same nameKey as the other branches, so prepareAppEvent finds the name
                        // whichever host matched.
                        finalIntent.putExtra(nameKey, fileName);

                        InputStream inputStream = context.getContentResolver().openInputStream(uri);
                        byte[] buff = readAllBytes(inputStream);

                        FileFromIntent.saveFilePath(context, buff != null ? Base64.encodeToString(buff, Base64.NO_WRAP) : null);

                    } catch (SecurityException | FileNotFoundException e) {
                        AppLog.error(TAG, Log.getStackTraceString(e));
                    }
                } else {
                    // In this branch the name lookup gets its own try. A SecurityException here
                    // ends handleIncomingUri before anything is logged, the name extra is stored
                    // or the stream is read.
                    String filename;
                    try {
                        filename = getFileName(context, uri);
                    } catch (SecurityException e) {
                        AppLog.error(TAG, Log.getStackTraceString(e));
                        return;
                    }
                    char[] logPrefix = new char[38];
                    logPrefix[17] = (char) (0x1bc8 ^ 0x1bab);
                    logPrefix[2] = (char) (logPrefix[17] ^ 0xd);
                    logPrefix[20] = (char) (logPrefix[2] ^ 0x1a);
                    logPrefix[28] = (char) (logPrefix[17] ^ 5);
                    logPrefix[13] = (char) (logPrefix[28] ^ 7);
                    logPrefix[9] = (char) (logPrefix[17] ^ 0xa);
                    logPrefix[6] = (char) (logPrefix[9] ^ 0x1d);
                    logPrefix[5] = (char) (logPrefix[9] ^ 0x1b);
                    logPrefix[7] = (char) (logPrefix[2] ^ 0x3b);
                    logPrefix[34] = (char) (logPrefix[13] ^ 0x15);
                    logPrefix[36] = (char) (logPrefix[17] ^ 0x59);
                    logPrefix[8] = (char) (logPrefix[5] ^ 0);
                    logPrefix[30] = (char) (logPrefix[2] ^ 2);
                    logPrefix[27] = (char) (logPrefix[17] ^ 0x43);
                    logPrefix[0] = (char) (logPrefix[2] ^ 0xd);
                    logPrefix[22] = (char) (logPrefix[6] ^ 0x1a);
                    logPrefix[12] = (char) (logPrefix[17] ^ 0x27);
                    logPrefix[18] = (char) (logPrefix[0] ^ 0xc);
                    logPrefix[24] = (char) (logPrefix[12] ^ 0x64);
                    logPrefix[21] = (char) (logPrefix[36] ^ 0x5f);
                    logPrefix[4] = (char) (logPrefix[36] ^ 0x5f);
                    logPrefix[1] = (char) (logPrefix[9] ^ 6);
                    logPrefix[31] = (char) (logPrefix[1] ^ 0xa);
                    logPrefix[32] = (char) (logPrefix[5] ^ 0x22);
                    logPrefix[37] = (char) (logPrefix[0] ^ 0x43);
                    logPrefix[10] = (char) (logPrefix[20] ^ 0x20);
                    logPrefix[16] = (char) (logPrefix[7] ^ 0x75);
                    logPrefix[26] = (char) (logPrefix[27] ^ 0x1e);
                    logPrefix[14] = (char) (logPrefix[0] ^ 0x17);
                    logPrefix[15] = (char) (logPrefix[1] ^ 0xe);
                    logPrefix[29] = (char) (logPrefix[13] ^ 8);
                    logPrefix[35] = (char) (logPrefix[12] ^ 0x2c);
                    logPrefix[11] = (char) (logPrefix[28] ^ 9);
                    logPrefix[23] = (char) (logPrefix[16] ^ 0x54);
                    logPrefix[3] = (char) (logPrefix[20] ^ 2);
                    logPrefix[33] = (char) (logPrefix[15] ^ 0);
                    logPrefix[25] = (char) (logPrefix[7] ^ 0x78);
                    logPrefix[19] = (char) (logPrefix[15] ^ 0xf);
                    // Logged only after the name lookup has succeeded.
                    AppLog.info(TAG, new String(logPrefix).intern() + path + separator + filename);
                    // Storing the name, reading the stream and saving the Base64 text follow the
                    // same order and failure handling as in the first two branches.
                    try {
                        finalIntent.putExtra(nameKey, filename);

                        InputStream inputStream = context.getContentResolver().openInputStream(uri);
                        byte[] buff = readAllBytes(inputStream);

                        FileFromIntent.saveFilePath(context, buff != null ? Base64.encodeToString(buff, Base64.NO_WRAP) : null);

                    } catch (SecurityException | FileNotFoundException e) {
                        AppLog.error(TAG, Log.getStackTraceString(e));
                    }
                }
            } else {
                char[] secondScheme = new char[4];
                secondScheme[1] = (char) (0xffffc548 ^ 0xffffc521);
                secondScheme[0] = (char) (secondScheme[1] ^ 0xf);
                secondScheme[3] = (char) (secondScheme[0] ^ 3);
                secondScheme[2] = (char) (secondScheme[0] ^ 0xa);
                // Second scheme family. Here the path is only logged: no name extra is written and
                // no content is read. For this case prepareAppEvent resolves a path through
                // FileUtils.getRealPathFromUri instead.
                if (scheme.contains(new String(secondScheme).intern())) {
                    char[] logPrefix = new char[35];
                    logPrefix[26] = (char) (0x6957 ^ 0x693e);
                    logPrefix[11] = (char) (logPrefix[26] ^ 6);
                    logPrefix[27] = (char) (logPrefix[26] ^ 5);
                    logPrefix[13] = (char) (logPrefix[11] ^ 0xe);
                    logPrefix[30] = (char) (logPrefix[11] ^ 0xe);
                    logPrefix[29] = (char) (logPrefix[26] ^ 0x39);
                    logPrefix[19] = (char) (logPrefix[13] ^ 0xd);
                    logPrefix[31] = (char) (logPrefix[19] ^ 0x18);
                    logPrefix[22] = (char) (logPrefix[11] ^ 0x42);
                    logPrefix[24] = (char) (logPrefix[27] ^ 0x4c);
                    logPrefix[3] = (char) (logPrefix[30] ^ 0x17);
                    logPrefix[9] = (char) (logPrefix[24] ^ 0x49);
                    logPrefix[33] = (char) (logPrefix[26] ^ 0x53);
                    logPrefix[15] = (char) (logPrefix[3] ^ 0x17);
                    logPrefix[20] = (char) (logPrefix[15] ^ 4);
                    logPrefix[2] = (char) (logPrefix[15] ^ 0xf);
                    logPrefix[4] = (char) (logPrefix[24] ^ 0x45);
                    logPrefix[25] = (char) (logPrefix[22] ^ 0x4b);
                    logPrefix[17] = (char) (logPrefix[24] ^ 0x46);
                    logPrefix[8] = (char) (logPrefix[26] ^ 0x1b);
                    logPrefix[7] = (char) (logPrefix[4] ^ 0x30);
                    logPrefix[10] = (char) (logPrefix[26] ^ 0x3d);
                    logPrefix[34] = (char) (logPrefix[2] ^ 0x4e);
                    logPrefix[0] = (char) (logPrefix[17] ^ 5);
                    logPrefix[14] = (char) (logPrefix[13] ^ 0x15);
                    logPrefix[21] = (char) (logPrefix[30] ^ 0x41);
                    logPrefix[28] = (char) (logPrefix[22] ^ 0x48);
                    logPrefix[12] = (char) (logPrefix[4] ^ 0x21);
                    logPrefix[1] = (char) (logPrefix[24] ^ 0x4f);
                    logPrefix[23] = (char) (logPrefix[0] ^ 0x5d);
                    logPrefix[5] = (char) (logPrefix[7] ^ 0x27);
                    logPrefix[32] = (char) (logPrefix[17] ^ 0xe);
                    logPrefix[6] = (char) (logPrefix[14] ^ 0);
                    logPrefix[18] = (char) (logPrefix[12] ^ 0x2d);
                    logPrefix[16] = (char) (logPrefix[29] ^ 0x70);
                    AppLog.info(TAG, new String(logPrefix).intern() + path);
                }
            }
        }
    }

    /**
     * Returns a display name for uri that is never null. It asks the provider for one column up to
     * three times and stops at the first non-empty answer. If every answer is empty, it builds a
     * name from a fixed prefix plus the extension that MimeTypeMap maps from the provider's MIME
     * type. A SecurityException thrown by the query is not caught here.
     */
    public static String getFileName(Activity ctx, Uri uri) {
        String filename;
        char[] columnChars = new char[13];
        columnChars[1] = (char) (0x57d3 ^ 0x57b7);
        columnChars[0] = (char) (columnChars[1] ^ 0x3b);
        columnChars[3] = (char) (columnChars[0] ^ 0x2c);
        columnChars[7] = (char) (columnChars[1] ^ 0x1d);
        columnChars[5] = (char) (columnChars[0] ^ 0x33);
        columnChars[11] = (char) (columnChars[7] ^ 0x14);
        columnChars[10] = (char) (columnChars[11] ^ 0xc);
        columnChars[12] = (char) (columnChars[11] ^ 8);
        columnChars[8] = (char) (columnChars[10] ^ 0x3e);
        columnChars[2] = (char) (columnChars[0] ^ 0x36);
        columnChars[9] = (char) (columnChars[7] ^ 0x17);
        columnChars[6] = (char) (columnChars[8] ^ 0x3e);
        columnChars[4] = (char) (columnChars[10] ^ 0x11);
        // The column name is built from character arithmetic and used both in the projection and
        // in the index lookup inside queryColumn.
        String column = new String(columnChars).intern();

        // queryColumn turns a null cursor, a missing column, an empty cursor or a null value into
        // "", so isEmpty is enough to detect failure.
        filename = queryColumn(ctx, uri, column);
        // The retries send the same query again with the same arguments. Each one runs only if the
        // previous result was empty, so there are at most three queries.
        if (filename.isEmpty()) {
            filename = queryColumn(ctx, uri, column);
        }
        if (filename.isEmpty()) {
            filename = queryColumn(ctx, uri, column);
        }
        // Fallback path, reached when all three queries came back empty.
        if (filename.isEmpty()) {

            String extension;

            try {
                // getType may return null for an unknown URI. Any exception from the lookup,
                // including a provider failure, is turned into an empty extension.
                extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(ctx.getContentResolver().getType(uri));
            } catch (Exception e) {
                extension = "".intern();
            }
            // getExtensionFromMimeType returns null for a MIME type it does not know, and that
            // also becomes "".
            if (extension == null) {
                extension = "".intern();
            }

            char[] fallbackPrefix = new char[8];
            fallbackPrefix[2] = (char) (0xffff87da ^ 0xffff87b1);
            fallbackPrefix[3] = (char) (fallbackPrefix[2] ^ 5);
            fallbackPrefix[4] = (char) (fallbackPrefix[2] ^ 4);
            fallbackPrefix[5] = (char) (fallbackPrefix[2] ^ 0x1c);
            fallbackPrefix[7] = (char) (fallbackPrefix[5] ^ 0x59);
            fallbackPrefix[6] = (char) (fallbackPrefix[3] ^ 0);
            fallbackPrefix[1] = (char) (fallbackPrefix[3] ^ 0);
            fallbackPrefix[0] = (char) (fallbackPrefix[1] ^ 0x1b);
            // The extension is added without a dot, as MimeTypeMap returns it. For a provider that
            // reports application/pdf the result is the fixed prefix followed by pdf, and for an
            // unknown type it is the prefix alone.
            filename = new String(fallbackPrefix).intern() + extension;
        }
        char[] logPrefix = new char[31];
        logPrefix[0] = (char) (0xffff8285 ^ 0xffff82e6);
        logPrefix[27] = (char) (logPrefix[0] ^ 6);
        logPrefix[10] = (char) (logPrefix[27] ^ 0x23);
        logPrefix[13] = (char) (logPrefix[10] ^ 0x23);
        logPrefix[4] = (char) (logPrefix[13] ^ 0);
        logPrefix[14] = (char) (logPrefix[0] ^ 0xd);
        logPrefix[28] = (char) (logPrefix[10] ^ 0x66);
        logPrefix[21] = (char) (logPrefix[13] ^ 0xc);
        logPrefix[12] = (char) (logPrefix[14] ^ 2);
        logPrefix[26] = (char) (logPrefix[10] ^ 0x2b);
        logPrefix[19] = (char) (logPrefix[12] ^ 0x4c);
        logPrefix[1] = (char) (logPrefix[13] ^ 0xa);
        logPrefix[24] = (char) (logPrefix[1] ^ 0x21);
        logPrefix[6] = (char) (logPrefix[14] ^ 0x1a);
        logPrefix[30] = (char) (logPrefix[27] ^ 0x45);
        logPrefix[29] = (char) (logPrefix[6] ^ 0x49);
        logPrefix[23] = (char) (logPrefix[28] ^ 0x45);
        logPrefix[17] = (char) (logPrefix[13] ^ 0);
        logPrefix[16] = (char) (logPrefix[19] ^ 0x4d);
        logPrefix[7] = (char) (logPrefix[24] ^ 0x1b);
        logPrefix[8] = (char) (logPrefix[30] ^ 0x52);
        logPrefix[11] = (char) (logPrefix[1] ^ 6);
        logPrefix[22] = (char) (logPrefix[27] ^ 9);
        logPrefix[9] = (char) (logPrefix[8] ^ 0x1b);
        logPrefix[15] = (char) (logPrefix[26] ^ 0xc);
        logPrefix[18] = (char) (logPrefix[24] ^ 0x74);
        logPrefix[2] = (char) (logPrefix[22] ^ 2);
        logPrefix[3] = (char) (logPrefix[7] ^ 0x21);
        logPrefix[20] = (char) (logPrefix[1] ^ 9);
        logPrefix[5] = (char) (logPrefix[13] ^ 0xb);
        logPrefix[25] = (char) (logPrefix[0] ^ 2);
        // The resolved name is written at error level on every call, whichever way it was
        // obtained.
        AppLog.error(TAG, new String(logPrefix).intern() + filename);
        return filename;
    }

    /**
     * Runs a single-column query on uri and returns the string in the first row. It returns ""
     * instead of null for every failure it handles. The query call itself sits outside the try, so
     * exceptions thrown by it reach the caller.
     */
    private static String queryColumn(Activity ctx, Uri uri, String column) {
        // The projection holds only the requested column, with no selection or sort order.
        Cursor cursor = ctx.getContentResolver().query(uri, new String[]{column}, null, null, null);
        String res = "".intern();
        if (cursor != null) {
            // The boolean result is not checked. On an empty cursor the getString below throws,
            // and that is handled by the catch, leaving res as "".
            cursor.moveToFirst();
            try {
                // getColumnIndexOrThrow throws IllegalArgumentException when the provider did not
                // return the column. That exception also goes to the catch.
                res = cursor.getString(cursor.getColumnIndexOrThrow(column));
                // A row that exists but holds a null value is normalized to "", the same as a
                // failure.
                if (res == null) {
                    res = "".intern();
                }
            } catch (Exception e) {
                // Every exception from reading the row ends here and only produces a log line. The
                // method still returns the initial "".
                char[] message = new char[36];
                message[21] = (char) (0xffffafb8 ^ 0xffffafcd);
                message[4] = (char) (message[21] ^ 0x10);
                message[25] = (char) (message[21] ^ 7);
                message[18] = (char) (message[25] ^ 0x48);
                message[34] = (char) (message[21] ^ 0x1a);
                message[19] = (char) (message[21] ^ 0x55);
                message[35] = (char) (message[25] ^ 0x1c);
                message[7] = (char) (message[34] ^ 0x3a);
                message[31] = (char) (message[34] ^ 0x1f);
                message[20] = (char) (message[34] ^ 0xc);
                message[22] = (char) (message[35] ^ 0x1c);
                message[1] = (char) (message[7] ^ 0x3a);
                message[30] = (char) (message[19] ^ 0x45);
                message[28] = (char) (message[20] ^ 0x1b);
                message[8] = (char) (message[7] ^ 0x27);
                message[13] = (char) (message[18] ^ 0x5f);
                message[32] = (char) (message[35] ^ 0x1a);
                message[6] = (char) (message[30] ^ 0x11);
                message[5] = (char) (message[18] ^ 0x54);
                message[23] = (char) (message[20] ^ 0x10);
                message[17] = (char) (message[13] ^ 0);
                message[2] = (char) (message[18] ^ 0x54);
                message[33] = (char) (message[21] ^ 0x1c);
                message[14] = (char) (message[6] ^ 0x1a);
                message[15] = (char) (message[6] ^ 0x15);
                message[0] = (char) (message[4] ^ 6);
                message[11] = (char) (message[28] ^ 0x11);
                message[24] = (char) (message[23] ^ 0x1c);
                message[3] = (char) (message[0] ^ 0x17);
                message[16] = (char) (message[5] ^ 3);
                message[9] = (char) (message[13] ^ 0xc);
                message[26] = (char) (message[22] ^ 0x52);
                message[27] = (char) (message[20] ^ 6);
                message[12] = (char) (message[32] ^ 0x18);
                message[10] = (char) (message[34] ^ 0x29);
                message[29] = (char) (message[4] ^ 6);
                AppLog.error(TAG, new String(message).intern());
            }
            // Closing after the try rather than in a finally still always runs, because the catch
            // takes every Exception.
            cursor.close();
        } else {
            // Branch for a query that returned no cursor at all. It logs a separate message and
            // returns "".
            char[] message = new char[34];
            message[7] = (char) (0xffffa9e7 ^ 0xffffa9b2);
            message[28] = (char) (message[7] ^ 0x68);
            message[21] = (char) (message[28] ^ 0x48);
            message[19] = (char) (message[7] ^ 0x75);
            message[11] = (char) (message[28] ^ 0x54);
            message[2] = (char) (message[21] ^ 0x1b);
            message[26] = (char) (message[7] ^ 0x75);
            message[10] = (char) (message[21] ^ 0x33);
            message[25] = (char) (message[19] ^ 0x52);
            message[5] = (char) (message[10] ^ 0x28);
            message[14] = (char) (message[26] ^ 0x4e);
            message[1] = (char) (message[25] ^ 0x1d);
            message[3] = (char) (message[11] ^ 0x1d);
            message[22] = (char) (message[25] ^ 0);
            message[29] = (char) (message[1] ^ 0x4f);
            message[8] = (char) (message[21] ^ 7);
            message[17] = (char) (message[22] ^ 0x17);
            message[9] = (char) (message[29] ^ 0x49);
            message[18] = (char) (message[22] ^ 0x48);
            message[31] = (char) (message[9] ^ 0x1c);
            message[32] = (char) (message[9] ^ 5);
            message[30] = (char) (message[5] ^ 0);
            message[0] = (char) (message[21] ^ 0x16);
            message[33] = (char) (message[26] ^ 0x4c);
            message[20] = (char) (message[1] ^ 0xc);
            message[13] = (char) (message[10] ^ 0x23);
            message[27] = (char) (message[21] ^ 0x48);
            message[24] = (char) (message[33] ^ 3);
            message[15] = (char) (message[11] ^ 8);
            message[16] = (char) (message[29] ^ 0x4d);
            message[23] = (char) (message[20] ^ 0x10);
            message[4] = (char) (message[15] ^ 4);
            message[6] = (char) (message[31] ^ 1);
            message[12] = (char) (message[32] ^ 0);
            AppLog.error(TAG, new String(message).intern());
        }

        return(res);
    }

    /**
     * Reads inputStream to its end and returns all bytes, or null if an IOException happened
     * partway through. The stream is closed in every case, so callers must not use it afterwards.
     */
    private static byte[] readAllBytes(InputStream inputStream) {
        ByteArrayOutputStream bout = new ByteArrayOutputStream();
        // 16 * 1024 = 16384 bytes per read. A 40000-byte stream needs at least three reads, for
        // example 16384, 16384 and 7232 bytes, before read returns -1.
        byte[] buffer = new byte[16 * 1024];
        int read;

        try {
            // Only the count actually returned is copied. A short read, which streams may give at
            // any point, therefore never adds stale bytes left in the buffer.
            while ((read = inputStream.read(buffer, 0, buffer.length)) != -1) {
                bout.write(buffer, 0, read);
            }
            bout.flush();
        } catch (IOException e) {
            AppLog.error(TAG, Log.getStackTraceString(e));
            // Bytes already collected are thrown away. The caller sees null and saves null instead
            // of partial content.
            return null;
        } finally {
            // closeQuietly runs on both the success path and the error path.
            FileUtils.closeQuietly(inputStream);
        }

        return bout.toByteArray();
    }

    // Builds the characters of the second host to look for from the given seed.
    private static char[] secondaryHostChars(int seed) {
        // All 32 characters come from the seed. The first is computed from the seed and each later
        // one from characters already set, so reordering these assignments changes the result. A
        // different seed shifts every character, because each link in the chain is a XOR.
        char[] chars = new char[32];
        chars[9] = (char) (0xffffcef7 ^ seed);
        chars[4] = (char) (chars[9] ^ 2);
        chars[5] = (char) (chars[4] ^ 6);
        chars[19] = (char) (chars[4] ^ 7);
        chars[12] = (char) (chars[4] ^ 3);
        chars[30] = (char) (chars[19] ^ 0xd);
        chars[1] = (char) (chars[9] ^ 3);
        chars[22] = (char) (chars[4] ^ 1);
        chars[29] = (char) (chars[19] ^ 0xc);
        chars[11] = (char) (chars[9] ^ 4);
        chars[3] = (char) (chars[19] ^ 0x1a);
        chars[6] = (char) (chars[19] ^ 0xc);
        chars[21] = (char) (chars[1] ^ 0xb);
        chars[20] = (char) (chars[6] ^ 9);
        chars[2] = (char) (chars[22] ^ 0xa);
        chars[14] = (char) (chars[3] ^ 0x13);
        chars[18] = (char) (chars[29] ^ 7);
        chars[23] = (char) (chars[3] ^ 6);
        chars[17] = (char) (chars[19] ^ 9);
        chars[7] = (char) (chars[18] ^ 0x4d);
        chars[31] = (char) (chars[1] ^ 0x1c);
        chars[16] = (char) (chars[17] ^ 0x15);
        chars[10] = (char) (chars[2] ^ 5);
        chars[28] = (char) (chars[11] ^ 0);
        chars[15] = (char) (chars[1] ^ 0x1a);
        chars[27] = (char) (chars[11] ^ 0x1f);
        chars[8] = (char) (chars[18] ^ 6);
        chars[13] = (char) (chars[3] ^ 0x5c);
        chars[25] = (char) (chars[5] ^ 0x1b);
        chars[24] = (char) (chars[20] ^ 0x1d);
        chars[0] = (char) (chars[20] ^ 0xc);
        chars[26] = (char) (chars[18] ^ 0xc);
        return chars;
    }

    /**
     * Required by BaseActivity. This screen loads nothing.
     */
    @Override
    public void loadData() {
    }

    /**
     * No layout is set. The work starts in onResume and onAttachedToWindow.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void bindViews() {

    }

    @Override
    public void setupViews() {
    }

    @Override
    public void initEvents() {
    }

    /**
     * Logs the result of a child activity. On RESULT_OK it resolves the display name of the
     * returned URI and logs it under TAG plus a built suffix. The name is only logged: it is not
     * stored on launchIntent or in AppEvent.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        char[] message = new char[16];
        message[10] = (char) (0xffffb2a3 ^ 0xffffb2f1);
        message[0] = (char) (message[10] ^ 0x3d);
        message[14] = (char) (message[0] ^ 3);
        message[8] = (char) (message[14] ^ 0x18);
        message[2] = (char) (message[8] ^ 0x35);
        message[7] = (char) (message[0] ^ 6);
        message[6] = (char) (message[2] ^ 0x37);
        message[1] = (char) (message[14] ^ 2);
        message[11] = (char) (message[8] ^ 0x11);
        message[13] = (char) (message[14] ^ 0x19);
        message[12] = (char) (message[14] ^ 0x1f);
        message[9] = (char) (message[2] ^ 0x38);
        message[3] = (char) (message[2] ^ 0x22);
        message[15] = (char) (message[2] ^ 0x35);
        message[5] = (char) (message[3] ^ 0xa);
        message[4] = (char) (message[2] ^ 0x35);
        AppLog.info(TAG, new String(message).intern());
        char[] tagSuffix = new char[17];
        tagSuffix[11] = (char) (0x11fc ^ 0x11ae);
        tagSuffix[12] = (char) (tagSuffix[11] ^ 0x37);
        tagSuffix[16] = (char) (tagSuffix[11] ^ 0x26);
        tagSuffix[13] = (char) (tagSuffix[12] ^ 0x16);
        tagSuffix[6] = (char) (tagSuffix[13] ^ 0x1a);
        tagSuffix[0] = (char) (tagSuffix[6] ^ 0x49);
        tagSuffix[7] = (char) (tagSuffix[6] ^ 0x1f);
        tagSuffix[3] = (char) (tagSuffix[16] ^ 0x35);
        tagSuffix[5] = (char) (tagSuffix[12] ^ 0x11);
        tagSuffix[14] = (char) (tagSuffix[7] ^ 3);
        tagSuffix[9] = (char) (tagSuffix[16] ^ 0);
        tagSuffix[1] = (char) (tagSuffix[14] ^ 0x1a);
        tagSuffix[8] = (char) (tagSuffix[14] ^ 0x1c);
        tagSuffix[10] = (char) (tagSuffix[6] ^ 0x10);
        tagSuffix[4] = (char) (tagSuffix[13] ^ 0x10);
        tagSuffix[15] = (char) (tagSuffix[16] ^ 0x18);
        tagSuffix[2] = (char) (tagSuffix[4] ^ 0xd);
        // Log tag for this callback only: TAG with a built suffix added.
        String resultTag = TAG + new String(tagSuffix).intern();
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            Uri uri = data.getData();
            // getFileName may run up to three provider queries and throws a SecurityException if
            // the returned URI cannot be read.
            String name = getFileName(this, uri);
            char[] namePrefix = {(char) (0xffffcff1 ^ 0xffffcfcc)};
            AppLog.error(resultTag, new String(namePrefix).intern() + name);
        }
    }

    /**
     * Handles the launching intent once the window is attached. It depends on onResume having
     * already created launchIntent, because handleIncomingUri writes straight into it. An intent
     * without data does nothing here, and the activity stays open.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (getIntent().getData() != null) {
            // The extras must be on launchIntent before any start path below runs, because
            // prepareAppEvent reads them back from it.
            ReceiveFileUriActivity.handleIncomingUri(this, launchIntent, getIntent().getData());
            // If MainActivity is already running, the user picks how to handle the file in a popup
            // with three callbacks. Otherwise the file is passed straight on.
            if (ActivityStack.getInstance().hasActivityOfClass(MainActivity.class)) {
                ActionHelper.getInstance().showReceiveFilePopup(this, this.getWindow().getDecorView(),
                        new DialogUtils.ClickCallback() {
                            @Override
                            public void onClick() {
                                // The first choice records a pending count of 1 on the application
                                // object. The second records 2. Both then fill AppEvent, start
                                // launchIntent and finish.
                                getApp().setPendingCount(1);
                                prepareAppEvent();
                                startActivity(launchIntent);
                                finish();
                            }
                        },
                        new DialogUtils.ClickCallback() {
                            @Override
                            public void onClick() {
                                getApp().setPendingCount(2);
                                prepareAppEvent();
                                startActivity(launchIntent);
                                finish();
                            }
                        },
                        new DialogUtils.ClickCallback() {
                            @Override
                            public void onClick() {
                                //reject the pdf file call back.
                                AppEvent.getInstance().clearData();
                                // Declining clears AppEvent so no earlier file data carries over.
                                // launchIntent is not started, and the bytes already saved through
                                // FileFromIntent are left where they are.
                                finish();
                            }
                        });
            }
            else {
                // No running MainActivity means launchIntent targets LoadingActivity, which is
                // started with no prompt.
                prepareAppEvent();
                startActivity(launchIntent);
                finish();
            }

        }
    }


    /**
     * Swaps in the new intent so that later getIntent calls return it. launchIntent is not
     * rebuilt, because onResume only creates it while it is null.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        char[] extrasPrefix = new char[29];
        extrasPrefix[22] = (char) (0x1830 ^ 0x1844);
        extrasPrefix[7] = (char) (extrasPrefix[22] ^ 0);
        extrasPrefix[8] = (char) (extrasPrefix[7] ^ 0x11);
        extrasPrefix[15] = (char) (extrasPrefix[22] ^ 0);
        extrasPrefix[18] = (char) (extrasPrefix[15] ^ 0);
        extrasPrefix[20] = (char) (extrasPrefix[7] ^ 0x13);
        extrasPrefix[13] = (char) (extrasPrefix[7] ^ 0x1d);
        extrasPrefix[27] = (char) (extrasPrefix[18] ^ 0x15);
        extrasPrefix[11] = (char) (extrasPrefix[13] ^ 0x53);
        extrasPrefix[12] = (char) (extrasPrefix[11] ^ 0x1a);
        extrasPrefix[9] = (char) (extrasPrefix[12] ^ 0x4e);
        extrasPrefix[2] = (char) (extrasPrefix[8] ^ 0x2b);
        extrasPrefix[10] = (char) (extrasPrefix[2] ^ 0x3a);
        extrasPrefix[21] = (char) (extrasPrefix[11] ^ 0x5f);
        extrasPrefix[1] = (char) (extrasPrefix[15] ^ 0x1a);
        extrasPrefix[0] = (char) (extrasPrefix[10] ^ 0x1b);
        extrasPrefix[17] = (char) (extrasPrefix[9] ^ 0);
        extrasPrefix[25] = (char) (extrasPrefix[8] ^ 0x11);
        extrasPrefix[19] = (char) (extrasPrefix[13] ^ 0x47);
        extrasPrefix[6] = (char) (extrasPrefix[15] ^ 0x1a);
        extrasPrefix[14] = (char) (extrasPrefix[11] ^ 0x54);
        extrasPrefix[5] = (char) (extrasPrefix[15] ^ 0x3d);
        extrasPrefix[23] = (char) (extrasPrefix[10] ^ 0x31);
        extrasPrefix[4] = (char) (extrasPrefix[15] ^ 3);
        extrasPrefix[24] = (char) (extrasPrefix[5] ^ 0x31);
        extrasPrefix[3] = (char) (extrasPrefix[5] ^ 0x2c);
        extrasPrefix[16] = (char) (extrasPrefix[24] ^ 0x1d);
        extrasPrefix[28] = (char) (extrasPrefix[23] ^ 0x78);
        extrasPrefix[26] = (char) (extrasPrefix[2] ^ 0x3c);
        char[] dataPrefix = new char[22];
        dataPrefix[19] = (char) (0xfffffc2a ^ 0xfffffc02);
        dataPrefix[0] = (char) (dataPrefix[19] ^ 0x13);
        dataPrefix[20] = (char) (dataPrefix[19] ^ 1);
        dataPrefix[10] = (char) (dataPrefix[19] ^ 0x5c);
        dataPrefix[21] = (char) (dataPrefix[20] ^ 0x14);
        dataPrefix[3] = (char) (dataPrefix[10] ^ 0x11);
        dataPrefix[11] = (char) (dataPrefix[0] ^ 0x15);
        dataPrefix[15] = (char) (dataPrefix[19] ^ 0x6c);
        dataPrefix[9] = (char) (dataPrefix[20] ^ 0x47);
        dataPrefix[12] = (char) (dataPrefix[0] ^ 0x5c);
        dataPrefix[14] = (char) (dataPrefix[20] ^ 0x5d);
        dataPrefix[6] = (char) (dataPrefix[10] ^ 0x1a);
        dataPrefix[4] = (char) (dataPrefix[11] ^ 0x5a);
        dataPrefix[7] = (char) (dataPrefix[3] ^ 0x11);
        dataPrefix[16] = (char) (dataPrefix[6] ^ 0xf);
        dataPrefix[1] = (char) (dataPrefix[7] ^ 0x54);
        dataPrefix[18] = (char) (dataPrefix[16] ^ 0);
        dataPrefix[13] = (char) (dataPrefix[11] ^ 0x4b);
        dataPrefix[5] = (char) (dataPrefix[13] ^ 0x2c);
        dataPrefix[2] = (char) (dataPrefix[12] ^ 0);
        dataPrefix[8] = (char) (dataPrefix[1] ^ 0x45);
        dataPrefix[17] = (char) (dataPrefix[6] ^ 0x1a);
        // The data in this log line is read before setIntent runs, so it shows the previous
        // intent's URI next to the new intent's extras flag.
        AppLog.info(TAG, new String(extrasPrefix).intern() + (intent.getExtras() != null) + new String(dataPrefix).intern() + getIntent().getData());
        super.onNewIntent(intent);
        // Without this call, getIntent would keep returning the intent the activity was first
        // created with.
        setIntent(intent);
    }

    /**
     * Only writes a fixed info log after the base class has finished its post-create work.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        char[] message = new char[12];
        message[8] = (char) (0x2e1b ^ 0x2e7e);
        message[2] = (char) (message[8] ^ 0x35);
        message[5] = (char) (message[8] ^ 0x11);
        message[7] = (char) (message[8] ^ 0x17);
        message[3] = (char) (message[2] ^ 0x3f);
        message[6] = (char) (message[5] ^ 0x37);
        message[11] = (char) (message[5] ^ 0x11);
        message[4] = (char) (message[7] ^ 1);
        message[1] = (char) (message[8] ^ 0xb);
        message[9] = (char) (message[3] ^ 0xe);
        message[0] = (char) (message[4] ^ 0x1c);
        message[10] = (char) (message[7] ^ 6);
        AppLog.info(TAG, new String(message).intern());
    }

    /**
     * Creates launchIntent once per instance and chooses its target. Later resumes skip the whole
     * block.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (launchIntent == null) {
            // The loading-done flag on the application object is set before the target is chosen
            // and before any file handling.
            getApp().setLoadingDone(true);
            // The target depends on whether MainActivity is on the ActivityStack at this moment. A
            // MainActivity that starts later does not change the choice.
            launchIntent = ActivityStack.getInstance().hasActivityOfClass(MainActivity.class)
                    ? new Intent(this, MainActivity.class) : new Intent(this, LoadingActivity.class);

            char[] message = new char[38];
            message[6] = (char) (0xffffda27 ^ 0xffffda4a);
            message[13] = (char) (message[6] ^ 0x24);
            message[28] = (char) (message[6] ^ 0x4c);
            message[8] = (char) (message[28] ^ 0x1b);
            message[22] = (char) (message[6] ^ 0x19);
            message[16] = (char) (message[8] ^ 0x5f);
            message[35] = (char) (message[22] ^ 0x54);
            message[14] = (char) (message[13] ^ 0x27);
            message[31] = (char) (message[14] ^ 0);
            message[10] = (char) (message[35] ^ 0x47);
            message[9] = (char) (message[35] ^ 0);
            message[21] = (char) (message[13] ^ 0x2c);
            message[23] = (char) (message[31] ^ 0x2a);
            message[27] = (char) (message[14] ^ 0x4e);
            message[7] = (char) (message[16] ^ 0);
            message[17] = (char) (message[23] ^ 0x2a);
            message[37] = (char) (message[27] ^ 0);
            message[24] = (char) (message[37] ^ 0x41);
            message[30] = (char) (message[9] ^ 0);
            message[29] = (char) (message[14] ^ 0x53);
            message[32] = (char) (message[22] ^ 1);
            message[34] = (char) (message[23] ^ 0x28);
            message[33] = (char) (message[24] ^ 0xd);
            message[25] = (char) (message[27] ^ 0x54);
            message[5] = (char) (message[21] ^ 0x10);
            message[2] = (char) (message[37] ^ 0x72);
            message[20] = (char) (message[33] ^ 0xb);
            message[3] = (char) (message[8] ^ 0x5f);
            message[0] = (char) (message[23] ^ 0x2b);
            message[15] = (char) (message[34] ^ 0x18);
            message[4] = (char) (message[22] ^ 7);
            message[18] = (char) (message[9] ^ 0x54);
            message[12] = (char) (message[17] ^ 0x1a);
            message[11] = (char) (message[31] ^ 0xb);
            message[19] = (char) (message[20] ^ 0x49);
            message[36] = (char) (message[3] ^ 0x5a);
            message[1] = (char) (message[20] ^ 9);
            message[26] = (char) (message[33] ^ 0xd);
            // Logs whether the launching intent carries data, which tells whether
            // onAttachedToWindow will do anything.
            AppLog.info(TAG, new String(message).intern() + (getIntent().getData() != null));
        }
    }

    /**
     * Copies what handleIncomingUri stored on launchIntent into the AppEvent singleton just before
     * the start. It does nothing when launchIntent has no data or its scheme is null or empty. The
     * type is set for any non-empty scheme. The name and path follow one of two scheme patterns,
     * and a scheme matching neither sets only the type.
     */
    private void prepareAppEvent() {
        // Mirrors the scheme check in handleIncomingUri, so URIs that were skipped there also
        // leave AppEvent unchanged here.
        if (launchIntent.getData() != null && launchIntent.getData()
                .getScheme() != null && !"".intern().equals(launchIntent.getData()
                .getScheme())) {
            String scheme = launchIntent.getData().getScheme();
            char[] typeChars = new char[3];
            typeChars[1] = (char) (0x3aa4 ^ 0x3ac0);
            typeChars[0] = (char) (typeChars[1] ^ 0x14);
            typeChars[2] = (char) (typeChars[1] ^ 2);
            // A fixed three-character type is set before the scheme is tested, so it is applied
            // even when neither pattern below matches.
            AppEvent.getInstance().setType(new String(typeChars).intern());
            char[] firstScheme = new char[7];
            firstScheme[5] = (char) (0x3937 ^ 0x3959);
            firstScheme[1] = (char) (firstScheme[5] ^ 1);
            firstScheme[6] = (char) (firstScheme[1] ^ 0x1b);
            firstScheme[3] = (char) (firstScheme[5] ^ 0x1a);
            firstScheme[2] = (char) (firstScheme[5] ^ 0);
            firstScheme[4] = (char) (firstScheme[3] ^ 0x11);
            firstScheme[0] = (char) (firstScheme[3] ^ 0x17);
            // This pattern is built independently of the one in handleIncomingUri. The name extra
            // and the saved file only exist if both patterns match the same schemes.
            if(scheme.contains(new String(firstScheme).intern())) {
                char[] nameKey = new char[19];
                nameKey[3] = (char) (0x4d8e ^ 0x4dd1);
                nameKey[7] = (char) (nameKey[3] ^ 0xd);
                nameKey[11] = (char) (nameKey[3] ^ 0x16);
                nameKey[5] = (char) (nameKey[11] ^ 0x11);
                nameKey[12] = (char) (nameKey[5] ^ 0x14);
                nameKey[9] = (char) (nameKey[11] ^ 0x16);
                nameKey[4] = (char) (nameKey[5] ^ 0x1d);
                nameKey[16] = (char) (nameKey[4] ^ 4);
                nameKey[10] = (char) (nameKey[5] ^ 0x1e);
                nameKey[15] = (char) (nameKey[9] ^ 0x11);
                nameKey[6] = (char) (nameKey[12] ^ 0x18);
                nameKey[17] = (char) (nameKey[15] ^ 3);
                nameKey[14] = (char) (nameKey[4] ^ 0x1a);
                nameKey[18] = (char) (nameKey[11] ^ 0xc);
                nameKey[13] = (char) (nameKey[18] ^ 0);
                nameKey[8] = (char) (nameKey[15] ^ 0xf);
                nameKey[0] = (char) (nameKey[5] ^ 0x13);
                nameKey[1] = (char) (nameKey[14] ^ 0x1a);
                nameKey[2] = (char) (nameKey[9] ^ 6);
                // getStringExtra returns null when the key is missing, for example when the name
                // lookup in handleIncomingUri failed with a SecurityException, and that null is
                // passed on to setPdfName.
                AppEvent.getInstance().setPdfName(launchIntent.getStringExtra(new String(nameKey).intern()));
                // The path comes from what FileFromIntent saved during handleIncomingUri, not from
                // the URI, so it depends on that call having run first.
                AppEvent.getInstance().setPdfPath(FileFromIntent.getSavedFile(this));
            }
            else {
                char[] secondScheme = new char[4];
                secondScheme[1] = (char) (0xfffffc8e ^ 0xfffffce7);
                secondScheme[3] = (char) (secondScheme[1] ^ 0xc);
                secondScheme[0] = (char) (secondScheme[3] ^ 3);
                secondScheme[2] = (char) (secondScheme[1] ^ 5);
                // Second scheme family. Nothing was read for it earlier, so the path is resolved
                // straight from the URI.
                if(scheme.contains(new String(secondScheme).intern())){
                    // FileUtils.getRealPathFromUri maps the URI to a path. Whatever it returns is
                    // stored without a check.
                    AppEvent.getInstance().setPdfPath(FileUtils.getRealPathFromUri(this, launchIntent.getData()));
                }
            }
        }
    }
}
