/*
 * Looks up a resource id by name in the app's own package, with the resource type given by a
 * string built at runtime. It also reads a whole asset file into a String, logging any read
 * failure instead of throwing it.
 */
package com.brilalix.com.utils;

import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class ResourceUtils {
    public static int getResourceId(Context mContext, String resourceName) {
        char[] typeChars = new char[6];
        typeChars[5] = (char) (0x22f8 ^ 0x2288);
        typeChars[2] = (char) (typeChars[5] ^ 0);
        typeChars[4] = (char) (typeChars[5] ^ 0x11);
        typeChars[0] = (char) (typeChars[4] ^ 0xc);
        typeChars[1] = (char) (typeChars[2] ^ 0x19);
        typeChars[3] = (char) (typeChars[1] ^ 4);
        // getIdentifier returns 0 when no resource has that name and type, so callers must check
        // for 0.
        return mContext.getResources().getIdentifier(resourceName, new String(typeChars).intern(), mContext.getPackageName());
    }

    public static String readAsset(Context context, String path) {
        BufferedReader in = null;
        // This builder is returned even on failure, so a missing or unreadable asset yields an
        // empty or partial string, never null.
        StringBuilder buf = new StringBuilder("".intern());
        try {
            char[] charsetChars = new char[5];
            // The charset name is built from XORed chars that depend on index 0, so the order of
            // these assignments matters.
            charsetChars[0] = (char) (0xffffd1d3 ^ 0xffffd186);
            charsetChars[2] = (char) (charsetChars[0] ^ 0x13);
            charsetChars[4] = (char) (charsetChars[2] ^ 0x7e);
            charsetChars[3] = (char) (charsetChars[0] ^ 0x78);
            charsetChars[1] = (char) (charsetChars[0] ^ 1);
            in = new BufferedReader(new InputStreamReader(context.getResources().getAssets().open(path), new String(charsetChars).intern()));
            // Content is read in character chunks, so line terminators are kept exactly as written.
            char[] chars = new char[1024];
            int count;
            while ((count = in.read(chars)) != -1) {
                buf.append(chars, 0, count);
            }
        } catch (IOException e) {
            char[] tagChars = new char[8];
            tagChars[5] = (char) (0xffffb454 ^ 0xffffb420);
            tagChars[4] = (char) (tagChars[5] ^ 0x21);
            tagChars[1] = (char) (tagChars[5] ^ 0x15);
            tagChars[6] = (char) (tagChars[4] ^ 0x3c);
            tagChars[2] = (char) (tagChars[5] ^ 0);
            tagChars[3] = (char) (tagChars[2] ^ 0x15);
            tagChars[0] = (char) (tagChars[1] ^ 0x25);
            tagChars[7] = (char) (tagChars[5] ^ 0x18);
            // The error goes to AppLog under a tag that is also built at runtime, and it is not
            // rethrown.
            AppLog.error(new String(tagChars).intern(), Log.getStackTraceString(e));
        } finally {
            // in stays null if open() threw, so only a reader that was actually created gets
            // closed. A failure while closing is ignored.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
        return buf.toString();
    }
}
