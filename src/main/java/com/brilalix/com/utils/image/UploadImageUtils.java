/*
 * Uploads picked images over HTTP and turns gallery or camera results into local file paths.
 * findTypeByHeader picks a type from a file's first three bytes using lookupTable, and uploadImage
 * appends that type to the upload name before passing a multipart map to HttpHelper.uploadFile. A
 * NetCallback then cuts the reply body between two markers and posts the filled bean to a Handler.
 * uploadImageWithToken parses replies the same way but reports through a VSSImageUploadBean and
 * deletes the local file. resolveActivityResult and getRealPathFromUri map content, file and
 * document URIs to paths, copying into the app's files directory when no path can be derived.
 */
package com.brilalix.com.utils.image;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.brilalix.com.bean.VSSDataBean;
import com.brilalix.com.bean.VSSImageUploadBean;
import com.brilalix.com.bean.uploadimage.UploadImageBean;
import com.brilalix.com.utils.FileUtils;

import app.http.HttpHelper;
import app.network.callback.NetCallback;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.apache.commons.compress.utils.IOUtils;

public class UploadImageUtils {

    /**
     * Maps header hex strings to type strings. The static initializer below fills it once, and
     * findTypeByHeader reads it. It is a public, mutable HashMap without synchronization, so
     * entries added elsewhere must not be written while an upload is scanning it. When several
     * keys begin with the same six hex digits, which value is returned depends on HashMap
     * iteration order, not on insertion order.
     */
    public static final HashMap<String, String> lookupTable = new HashMap<>();
    public static final String logTag = "d";
    /**
     * Holds the last result code written by any upload. uploadImages and uploadImageWithToken
     * reset it when they start, and the onNetError and onComplete callbacks overwrite it.
     * onRequestError, onException and onCallResponse set the code only on their bean. Because the
     * field is static, concurrent uploads share one value and the latest write wins.
     */
    public static String resultCode;

    // Keys are matched against the hex of a file's first three bytes in findTypeByHeader.
    static {
        // Each entry is built the same way. One char is computed from two literals, and every
        // later char is XORed from an element already set. Both arrays then become interned
        // strings. The order of the assignments matters because each right-hand side reads an
        // earlier element; moved ahead of its source, it would read an unset element, which is
        // zero.
        char[] keyChars = new char[6];
        keyChars[5] = (char) (0x4a0e ^ 0x4a48);
        keyChars[4] = (char) (keyChars[5] ^ 0);
        keyChars[0] = (char) (keyChars[4] ^ 0);
        keyChars[3] = (char) (keyChars[0] ^ 0x7e);
        keyChars[1] = (char) (keyChars[5] ^ 0);
        keyChars[2] = (char) (keyChars[3] ^ 0x7c);
        char[] valueChars = new char[3];
        valueChars[2] = (char) (0x7544 ^ 0x7523);
        valueChars[0] = (char) (valueChars[2] ^ 0xd);
        valueChars[1] = (char) (valueChars[2] ^ 0x17);
        // intern() returns the pooled instance of each string. HashMap lookups still go through
        // equals and hashCode, so pooling does not change which keys match.
        lookupTable.put(new String(keyChars).intern(), new String(valueChars).intern());

        keyChars = new char[8];
        keyChars[7] = (char) (0x62ac ^ 0x629b);
        keyChars[4] = (char) (keyChars[7] ^ 3);
        keyChars[5] = (char) (keyChars[7] ^ 0x72);
        keyChars[1] = (char) (keyChars[7] ^ 0xe);
        keyChars[6] = (char) (keyChars[4] ^ 0);
        keyChars[0] = (char) (keyChars[6] ^ 0xc);
        keyChars[3] = (char) (keyChars[6] ^ 4);
        keyChars[2] = (char) (keyChars[5] ^ 0x70);
        valueChars = new char[3];
        valueChars[0] = (char) (0x2611 ^ 0x2661);
        valueChars[1] = (char) (valueChars[0] ^ 0x1e);
        valueChars[2] = (char) (valueChars[1] ^ 9);
        lookupTable.put(new String(keyChars).intern(), new String(valueChars).intern());

        keyChars = new char[8];
        keyChars[0] = (char) (0xffffb06a ^ 0xffffb05e);
        keyChars[5] = (char) (keyChars[0] ^ 2);
        keyChars[6] = (char) (keyChars[0] ^ 7);
        keyChars[4] = (char) (keyChars[6] ^ 7);
        keyChars[1] = (char) (keyChars[6] ^ 4);
        keyChars[3] = (char) (keyChars[4] ^ 0xd);
        keyChars[7] = (char) (keyChars[3] ^ 1);
        keyChars[2] = (char) (keyChars[0] ^ 0);
        valueChars = new char[3];
        valueChars[1] = (char) (0x1a48 ^ 0x1a21);
        valueChars[2] = (char) (valueChars[1] ^ 0xf);
        valueChars[0] = (char) (valueChars[2] ^ 1);
        lookupTable.put(new String(keyChars).intern(), new String(valueChars).intern());

        keyChars = new char[8];
        keyChars[1] = (char) (0xffffe5f4 ^ 0xffffe5cd);
        keyChars[3] = (char) (keyChars[1] ^ 0);
        keyChars[0] = (char) (keyChars[1] ^ 0xd);
        keyChars[6] = (char) (keyChars[1] ^ 9);
        keyChars[2] = (char) (keyChars[0] ^ 0);
        keyChars[4] = (char) (keyChars[2] ^ 6);
        keyChars[7] = (char) (keyChars[4] ^ 2);
        keyChars[5] = (char) (keyChars[3] ^ 0x78);
        valueChars = new char[3];
        valueChars[1] = (char) (0x181e ^ 0x1877);
        valueChars[0] = (char) (valueChars[1] ^ 0x1d);
        valueChars[2] = (char) (valueChars[0] ^ 0x12);
        lookupTable.put(new String(keyChars).intern(), new String(valueChars).intern());

        keyChars = new char[4];
        keyChars[1] = (char) (0xac6 ^ 0xaf4);
        keyChars[3] = (char) (keyChars[1] ^ 0x76);
        keyChars[2] = (char) (keyChars[1] ^ 6);
        keyChars[0] = (char) (keyChars[3] ^ 0x70);
        valueChars = new char[3];
        valueChars[0] = (char) (0xffffe6cd ^ 0xffffe6af);
        valueChars[1] = (char) (valueChars[0] ^ 0xf);
        valueChars[2] = (char) (valueChars[1] ^ 0x1d);
        lookupTable.put(new String(keyChars).intern(), new String(valueChars).intern());

        keyChars = new char[8];
        keyChars[1] = (char) (0x598d ^ 0x59bc);
        keyChars[4] = (char) (keyChars[1] ^ 2);
        keyChars[5] = (char) (keyChars[4] ^ 2);
        keyChars[6] = (char) (keyChars[4] ^ 0);
        keyChars[3] = (char) (keyChars[5] ^ 2);
        keyChars[2] = (char) (keyChars[6] ^ 7);
        keyChars[0] = (char) (keyChars[2] ^ 0);
        keyChars[7] = (char) (keyChars[0] ^ 4);
        valueChars = new char[3];
        valueChars[1] = (char) (0x757 ^ 0x720);
        valueChars[0] = (char) (valueChars[1] ^ 0x13);
        valueChars[2] = (char) (valueChars[0] ^ 3);
        lookupTable.put(new String(keyChars).intern(), new String(valueChars).intern());

        keyChars = new char[8];
        keyChars[5] = (char) (0xffffd172 ^ 0xffffd142);
        keyChars[4] = (char) (keyChars[5] ^ 5);
        keyChars[1] = (char) (keyChars[5] ^ 8);
        keyChars[6] = (char) (keyChars[5] ^ 5);
        keyChars[7] = (char) (keyChars[5] ^ 3);
        keyChars[0] = (char) (keyChars[1] ^ 0xb);
        keyChars[3] = (char) (keyChars[1] ^ 0xa);
        keyChars[2] = (char) (keyChars[5] ^ 4);
        valueChars = new char[3];
        valueChars[1] = (char) (0x59fe ^ 0x598d);
        valueChars[2] = (char) (valueChars[1] ^ 0x17);
        valueChars[0] = (char) (valueChars[1] ^ 3);
        lookupTable.put(new String(keyChars).intern(), new String(valueChars).intern());

        keyChars = new char[10];
        keyChars[7] = (char) (0xffffbcfc ^ 0xffffbcc8);
        keyChars[2] = (char) (keyChars[7] ^ 1);
        keyChars[5] = (char) (keyChars[7] ^ 6);
        keyChars[9] = (char) (keyChars[2] ^ 3);
        keyChars[8] = (char) (keyChars[9] ^ 0);
        keyChars[1] = (char) (keyChars[9] ^ 0x74);
        keyChars[0] = (char) (keyChars[7] ^ 3);
        keyChars[6] = (char) (keyChars[5] ^ 5);
        keyChars[3] = (char) (keyChars[0] ^ 0x74);
        keyChars[4] = (char) (keyChars[6] ^ 0);
        valueChars = new char[3];
        valueChars[2] = (char) (0xffffbe11 ^ 0xffffbe77);
        valueChars[0] = (char) (valueChars[2] ^ 0x14);
        valueChars[1] = (char) (valueChars[2] ^ 0x12);
        lookupTable.put(new String(keyChars).intern(), new String(valueChars).intern());

        keyChars = new char[10];
        keyChars[7] = (char) (0xfffff433 ^ 0xfffff477);
        keyChars[2] = (char) (keyChars[7] ^ 0x77);
        keyChars[4] = (char) (keyChars[2] ^ 4);
        keyChars[0] = (char) (keyChars[4] ^ 4);
        keyChars[3] = (char) (keyChars[0] ^ 0x75);
        keyChars[1] = (char) (keyChars[7] ^ 7);
        keyChars[5] = (char) (keyChars[2] ^ 0xb);
        keyChars[9] = (char) (keyChars[1] ^ 0);
        keyChars[6] = (char) (keyChars[9] ^ 0x75);
        keyChars[8] = (char) (keyChars[5] ^ 0xe);
        valueChars = new char[3];
        valueChars[2] = (char) (0x3ae0 ^ 0x3a8c);
        valueChars[0] = (char) (valueChars[2] ^ 0x14);
        valueChars[1] = (char) (valueChars[2] ^ 1);
        lookupTable.put(new String(keyChars).intern(), new String(valueChars).intern());

        keyChars = new char[10];
        keyChars[0] = (char) (0xffffe161 ^ 0xffffe157);
        keyChars[9] = (char) (keyChars[0] ^ 0x73);
        keyChars[5] = (char) (keyChars[0] ^ 0x72);
        keyChars[3] = (char) (keyChars[9] ^ 0x71);
        keyChars[7] = (char) (keyChars[5] ^ 7);
        keyChars[4] = (char) (keyChars[3] ^ 2);
        keyChars[1] = (char) (keyChars[3] ^ 0xc);
        keyChars[2] = (char) (keyChars[4] ^ 1);
        keyChars[8] = (char) (keyChars[3] ^ 7);
        keyChars[6] = (char) (keyChars[1] ^ 0xe);
        valueChars = new char[4];
        valueChars[2] = (char) (0x1c75 ^ 0x1c18);
        valueChars[3] = (char) (valueChars[2] ^ 1);
        valueChars[1] = (char) (valueChars[3] ^ 0x18);
        valueChars[0] = (char) (valueChars[3] ^ 4);
        lookupTable.put(new String(keyChars).intern(), new String(valueChars).intern());

        keyChars = new char[28];
        keyChars[20] = (char) (0xffffcb73 ^ 0xffffcb45);
        keyChars[24] = (char) (keyChars[20] ^ 0);
        keyChars[13] = (char) (keyChars[24] ^ 4);
        keyChars[8] = (char) (keyChars[20] ^ 1);
        keyChars[17] = (char) (keyChars[8] ^ 0x73);
        keyChars[26] = (char) (keyChars[20] ^ 5);
        keyChars[4] = (char) (keyChars[20] ^ 0);
        keyChars[19] = (char) (keyChars[13] ^ 6);
        keyChars[22] = (char) (keyChars[17] ^ 0x73);
        keyChars[18] = (char) (keyChars[22] ^ 1);
        keyChars[0] = (char) (keyChars[24] ^ 2);
        keyChars[27] = (char) (keyChars[8] ^ 0x76);
        keyChars[12] = (char) (keyChars[26] ^ 4);
        keyChars[25] = (char) (keyChars[4] ^ 3);
        keyChars[15] = (char) (keyChars[27] ^ 0x78);
        keyChars[5] = (char) (keyChars[25] ^ 0x76);
        keyChars[16] = (char) (keyChars[5] ^ 0x71);
        keyChars[6] = (char) (keyChars[20] ^ 0);
        keyChars[2] = (char) (keyChars[18] ^ 0);
        keyChars[3] = (char) (keyChars[17] ^ 0x71);
        keyChars[1] = (char) (keyChars[15] ^ 0xd);
        keyChars[9] = (char) (keyChars[8] ^ 1);
        keyChars[10] = (char) (keyChars[9] ^ 0);
        keyChars[14] = (char) (keyChars[0] ^ 3);
        keyChars[7] = (char) (keyChars[26] ^ 0xa);
        keyChars[11] = (char) (keyChars[2] ^ 3);
        keyChars[21] = (char) (keyChars[1] ^ 5);
        keyChars[23] = (char) (keyChars[14] ^ 3);
        valueChars = new char[3];
        valueChars[2] = (char) (0xffff95a4 ^ 0xffff95c8);
        valueChars[1] = (char) (valueChars[2] ^ 1);
        valueChars[0] = (char) (valueChars[1] ^ 8);
        lookupTable.put(new String(keyChars).intern(), new String(valueChars).intern());

        keyChars = new char[8];
        keyChars[6] = (char) (0x6d10 ^ 0x6d55);
        keyChars[2] = (char) (keyChars[6] ^ 6);
        keyChars[0] = (char) (keyChars[6] ^ 1);
        keyChars[5] = (char) (keyChars[2] ^ 0x72);
        keyChars[4] = (char) (keyChars[2] ^ 0x72);
        keyChars[1] = (char) (keyChars[0] ^ 0x74);
        keyChars[3] = (char) (keyChars[1] ^ 0x76);
        keyChars[7] = (char) (keyChars[1] ^ 0);
        valueChars = new char[3];
        valueChars[0] = (char) (0xffffe25f ^ 0xffffe23b);
        valueChars[2] = (char) (valueChars[0] ^ 7);
        valueChars[1] = (char) (valueChars[0] ^ 0xb);
        lookupTable.put(new String(keyChars).intern(), new String(valueChars).intern());

        keyChars = new char[20];
        keyChars[14] = (char) (0xfffff9c2 ^ 0xfffff9f4);
        keyChars[3] = (char) (keyChars[14] ^ 2);
        keyChars[17] = (char) (keyChars[3] ^ 4);
        keyChars[12] = (char) (keyChars[3] ^ 3);
        keyChars[1] = (char) (keyChars[14] ^ 5);
        keyChars[0] = (char) (keyChars[12] ^ 2);
        keyChars[8] = (char) (keyChars[12] ^ 1);
        keyChars[13] = (char) (keyChars[3] ^ 6);
        keyChars[7] = (char) (keyChars[12] ^ 0x72);
        keyChars[9] = (char) (keyChars[13] ^ 6);
        keyChars[11] = (char) (keyChars[3] ^ 5);
        keyChars[5] = (char) (keyChars[14] ^ 7);
        keyChars[19] = (char) (keyChars[11] ^ 0x70);
        keyChars[15] = (char) (keyChars[13] ^ 6);
        keyChars[2] = (char) (keyChars[7] ^ 0x72);
        keyChars[18] = (char) (keyChars[11] ^ 5);
        keyChars[10] = (char) (keyChars[3] ^ 2);
        keyChars[4] = (char) (keyChars[10] ^ 0);
        keyChars[6] = (char) (keyChars[13] ^ 4);
        keyChars[16] = (char) (keyChars[9] ^ 6);
        valueChars = new char[3];
        valueChars[0] = (char) (0x5a6f ^ 0x5a02);
        valueChars[2] = (char) (valueChars[0] ^ 0xf);
        valueChars[1] = (char) (valueChars[2] ^ 6);
        lookupTable.put(new String(keyChars).intern(), new String(valueChars).intern());

        keyChars = new char[20];
        keyChars[1] = (char) (0x71ad ^ 0x7198);
        keyChars[17] = (char) (keyChars[1] ^ 7);
        keyChars[0] = (char) (keyChars[1] ^ 7);
        keyChars[4] = (char) (keyChars[0] ^ 7);
        keyChars[8] = (char) (keyChars[0] ^ 0);
        keyChars[9] = (char) (keyChars[1] ^ 0x71);
        keyChars[16] = (char) (keyChars[9] ^ 0x72);
        keyChars[3] = (char) (keyChars[1] ^ 4);
        keyChars[12] = (char) (keyChars[4] ^ 3);
        keyChars[2] = (char) (keyChars[1] ^ 7);
        keyChars[7] = (char) (keyChars[4] ^ 6);
        keyChars[14] = (char) (keyChars[7] ^ 5);
        keyChars[10] = (char) (keyChars[0] ^ 6);
        keyChars[11] = (char) (keyChars[1] ^ 4);
        keyChars[6] = (char) (keyChars[12] ^ 3);
        keyChars[15] = (char) (keyChars[1] ^ 0x73);
        keyChars[13] = (char) (keyChars[7] ^ 7);
        keyChars[5] = (char) (keyChars[7] ^ 3);
        keyChars[19] = (char) (keyChars[7] ^ 6);
        keyChars[18] = (char) (keyChars[1] ^ 3);
        valueChars = new char[2];
        valueChars[1] = (char) (0xffff8319 ^ 0xffff836a);
        valueChars[0] = (char) (valueChars[1] ^ 3);
        lookupTable.put(new String(keyChars).intern(), new String(valueChars).intern());

        keyChars = new char[14];
        keyChars[13] = (char) (0x5455 ^ 0x5410);
        keyChars[11] = (char) (keyChars[13] ^ 0x74);
        keyChars[4] = (char) (keyChars[13] ^ 0x71);
        keyChars[5] = (char) (keyChars[4] ^ 0);
        keyChars[7] = (char) (keyChars[5] ^ 2);
        keyChars[9] = (char) (keyChars[13] ^ 1);
        keyChars[10] = (char) (keyChars[4] ^ 7);
        keyChars[12] = (char) (keyChars[5] ^ 6);
        keyChars[8] = (char) (keyChars[10] ^ 1);
        keyChars[1] = (char) (keyChars[13] ^ 0x70);
        keyChars[0] = (char) (keyChars[1] ^ 7);
        keyChars[2] = (char) (keyChars[1] ^ 0);
        keyChars[6] = (char) (keyChars[13] ^ 0x71);
        keyChars[3] = (char) (keyChars[13] ^ 0x75);
        valueChars = new char[3];
        valueChars[1] = (char) (0x564e ^ 0x562a);
        valueChars[0] = (char) (valueChars[1] ^ 0x14);
        valueChars[2] = (char) (valueChars[0] ^ 0x16);
        lookupTable.put(new String(keyChars).intern(), new String(valueChars).intern());

        keyChars = new char[8];
        keyChars[4] = (char) (0xffffab7a ^ 0xffffab4a);
        keyChars[5] = (char) (keyChars[4] ^ 3);
        keyChars[6] = (char) (keyChars[5] ^ 3);
        keyChars[0] = (char) (keyChars[5] ^ 6);
        keyChars[2] = (char) (keyChars[4] ^ 4);
        keyChars[1] = (char) (keyChars[0] ^ 5);
        keyChars[3] = (char) (keyChars[0] ^ 0x77);
        keyChars[7] = (char) (keyChars[1] ^ 4);
        valueChars = new char[3];
        valueChars[1] = (char) (0x7938 ^ 0x7951);
        valueChars[0] = (char) (valueChars[1] ^ 0x13);
        valueChars[2] = (char) (valueChars[0] ^ 0xa);
        lookupTable.put(new String(keyChars).intern(), new String(valueChars).intern());

        keyChars = new char[8];
        keyChars[5] = (char) (0xffffd125 ^ 0xffffd117);
        keyChars[3] = (char) (keyChars[5] ^ 3);
        keyChars[1] = (char) (keyChars[5] ^ 0);
        keyChars[4] = (char) (keyChars[1] ^ 5);
        keyChars[7] = (char) (keyChars[1] ^ 3);
        keyChars[6] = (char) (keyChars[4] ^ 5);
        keyChars[0] = (char) (keyChars[3] ^ 4);
        keyChars[2] = (char) (keyChars[0] ^ 3);
        valueChars = new char[3];
        valueChars[0] = (char) (0x6866 ^ 0x6814);
        valueChars[2] = (char) (valueChars[0] ^ 0);
        valueChars[1] = (char) (valueChars[0] ^ 0x13);
        lookupTable.put(new String(keyChars).intern(), new String(valueChars).intern());

        keyChars = new char[8];
        keyChars[0] = (char) (0xffff9f22 ^ 0xffff9f17);
        keyChars[1] = (char) (keyChars[0] ^ 2);
        keyChars[6] = (char) (keyChars[0] ^ 1);
        keyChars[2] = (char) (keyChars[6] ^ 0);
        keyChars[5] = (char) (keyChars[2] ^ 2);
        keyChars[4] = (char) (keyChars[0] ^ 0);
        keyChars[3] = (char) (keyChars[5] ^ 7);
        keyChars[7] = (char) (keyChars[0] ^ 0);
        valueChars = new char[3];
        valueChars[1] = (char) (0x1bda ^ 0x1bbb);
        valueChars[0] = (char) (valueChars[1] ^ 0x16);
        valueChars[2] = (char) (valueChars[1] ^ 0x17);
        lookupTable.put(new String(keyChars).intern(), new String(valueChars).intern());

        keyChars = new char[8];
        keyChars[1] = (char) (0x3b92 ^ 0x3ba3);
        keyChars[4] = (char) (keyChars[1] ^ 5);
        keyChars[2] = (char) (keyChars[4] ^ 1);
        keyChars[7] = (char) (keyChars[2] ^ 5);
        keyChars[6] = (char) (keyChars[7] ^ 2);
        keyChars[3] = (char) (keyChars[6] ^ 4);
        keyChars[0] = (char) (keyChars[7] ^ 4);
        keyChars[5] = (char) (keyChars[7] ^ 9);
        valueChars = new char[3];
        valueChars[1] = (char) (0xffffc784 ^ 0xffffc7f2);
        valueChars[2] = (char) (valueChars[1] ^ 0x1f);
        valueChars[0] = (char) (valueChars[1] ^ 0x17);
        lookupTable.put(new String(keyChars).intern(), new String(valueChars).intern());

        keyChars = new char[8];
        keyChars[6] = (char) (0xf3d ^ 0xf09);
        keyChars[1] = (char) (keyChars[6] ^ 0x71);
        keyChars[5] = (char) (keyChars[1] ^ 1);
        keyChars[4] = (char) (keyChars[1] ^ 0x71);
        keyChars[3] = (char) (keyChars[6] ^ 6);
        keyChars[0] = (char) (keyChars[3] ^ 0);
        keyChars[7] = (char) (keyChars[5] ^ 0x72);
        keyChars[2] = (char) (keyChars[5] ^ 0x71);
        valueChars = new char[2];
        valueChars[1] = (char) (0xffff9606 ^ 0xffff966b);
        valueChars[0] = (char) (valueChars[1] ^ 0x1f);
        lookupTable.put(new String(keyChars).intern(), new String(valueChars).intern());

        keyChars = new char[8];
        keyChars[1] = (char) (0xffffbcb8 ^ 0xffffbc88);
        keyChars[5] = (char) (keyChars[1] ^ 1);
        keyChars[2] = (char) (keyChars[1] ^ 0);
        keyChars[4] = (char) (keyChars[2] ^ 0);
        keyChars[0] = (char) (keyChars[4] ^ 0);
        keyChars[7] = (char) (keyChars[2] ^ 0x71);
        keyChars[6] = (char) (keyChars[1] ^ 0x72);
        keyChars[3] = (char) (keyChars[6] ^ 0x72);
        // This entry's value is kept in sharedValue so the entry below can map a second key to the
        // same type string, giving two keys for one value.
        String sharedKey = new String(keyChars).intern();
        valueChars = new char[3];
        valueChars[2] = (char) (0xffffd953 ^ 0xffffd934);
        valueChars[0] = (char) (valueChars[2] ^ 0xa);
        valueChars[1] = (char) (valueChars[0] ^ 0x1d);
        String sharedValue = new String(valueChars).intern();
        lookupTable.put(sharedKey, sharedValue);

        keyChars = new char[8];
        keyChars[7] = (char) (0xffffeae3 ^ 0xffffead0);
        keyChars[1] = (char) (keyChars[7] ^ 3);
        keyChars[0] = (char) (keyChars[7] ^ 3);
        keyChars[2] = (char) (keyChars[1] ^ 0);
        keyChars[5] = (char) (keyChars[2] ^ 1);
        keyChars[4] = (char) (keyChars[7] ^ 3);
        keyChars[3] = (char) (keyChars[1] ^ 0);
        keyChars[6] = (char) (keyChars[2] ^ 0x72);
        lookupTable.put(new String(keyChars).intern(), sharedValue);

        keyChars = new char[8];
        keyChars[1] = (char) (0xffffd2cd ^ 0xffffd289);
        keyChars[6] = (char) (keyChars[1] ^ 0x73);
        keyChars[4] = (char) (keyChars[1] ^ 0x72);
        keyChars[5] = (char) (keyChars[1] ^ 2);
        keyChars[0] = (char) (keyChars[1] ^ 0x72);
        keyChars[7] = (char) (keyChars[6] ^ 1);
        keyChars[3] = (char) (keyChars[1] ^ 2);
        keyChars[2] = (char) (keyChars[6] ^ 1);
        valueChars = new char[3];
        valueChars[1] = (char) (0x4b5b ^ 0x4b34);
        valueChars[2] = (char) (valueChars[1] ^ 0x19);
        valueChars[0] = (char) (valueChars[1] ^ 2);
        lookupTable.put(new String(keyChars).intern(), new String(valueChars).intern());

        keyChars = new char[16];
        keyChars[6] = (char) (0xffffbacf ^ 0xffffbaf8);
        keyChars[5] = (char) (keyChars[6] ^ 5);
        keyChars[7] = (char) (keyChars[5] ^ 7);
        keyChars[9] = (char) (keyChars[7] ^ 0x70);
        keyChars[15] = (char) (keyChars[6] ^ 6);
        keyChars[10] = (char) (keyChars[9] ^ 0x73);
        keyChars[8] = (char) (keyChars[6] ^ 0xf);
        keyChars[4] = (char) (keyChars[5] ^ 0x70);
        keyChars[12] = (char) (keyChars[15] ^ 0x72);
        keyChars[1] = (char) (keyChars[6] ^ 7);
        keyChars[13] = (char) (keyChars[6] ^ 0x71);
        keyChars[2] = (char) (keyChars[5] ^ 0);
        keyChars[3] = (char) (keyChars[2] ^ 4);
        keyChars[0] = (char) (keyChars[13] ^ 0x75);
        keyChars[11] = (char) (keyChars[2] ^ 4);
        keyChars[14] = (char) (keyChars[1] ^ 1);
        valueChars = new char[3];
        valueChars[0] = (char) (0xffffa264 ^ 0xffffa205);
        valueChars[1] = (char) (valueChars[0] ^ 0x12);
        valueChars[2] = (char) (valueChars[0] ^ 7);
        lookupTable.put(new String(keyChars).intern(), new String(valueChars).intern());

        keyChars = new char[8];
        keyChars[6] = (char) (0xffff8275 ^ 0xffff8243);
        keyChars[0] = (char) (keyChars[6] ^ 2);
        keyChars[3] = (char) (keyChars[6] ^ 2);
        keyChars[2] = (char) (keyChars[3] ^ 1);
        keyChars[5] = (char) (keyChars[6] ^ 0xe);
        keyChars[7] = (char) (keyChars[2] ^ 1);
        keyChars[1] = (char) (keyChars[3] ^ 0x70);
        keyChars[4] = (char) (keyChars[2] ^ 3);
        valueChars = new char[3];
        valueChars[0] = (char) (0x554e ^ 0x5523);
        valueChars[2] = (char) (valueChars[0] ^ 9);
        valueChars[1] = (char) (valueChars[0] ^ 4);
        lookupTable.put(new String(keyChars).intern(), new String(valueChars).intern());

        keyChars = new char[6];
        keyChars[4] = (char) (0xffffddd7 ^ 0xffffdde7);
        keyChars[1] = (char) (keyChars[4] ^ 0x76);
        keyChars[2] = (char) (keyChars[4] ^ 8);
        keyChars[3] = (char) (keyChars[4] ^ 0x72);
        keyChars[5] = (char) (keyChars[2] ^ 0);
        keyChars[0] = (char) (keyChars[3] ^ 0x73);
        valueChars = new char[2];
        valueChars[1] = (char) (0x114f ^ 0x1135);
        valueChars[0] = (char) (valueChars[1] ^ 0x1d);
        lookupTable.put(new String(keyChars).intern(), new String(valueChars).intern());

        lookupTable.put("", "");
        lookupTable.put("", "");
    }

    /**
     * Takes a pooled Message with what = 2 and the bean as obj, then queues it on the handler's
     * thread. Every outcome of uploadImage reports through what 2, so one handler case can read
     * getResultCode and getVssResult.
     */
    private static void sendUploadResult(Handler handler, UploadImageBean uploadImageBean) {
        Message.obtain(handler, 2, uploadImageBean).sendToTarget();
    }

    /**
     * Uploads one compressed image. The callback is created first but only runs once
     * HttpHelper.uploadFile has started the request. The bean belongs to the caller and is changed
     * in place, so the handler sees whatever the last callback wrote into it.
     */
    private static void uploadImage(Activity activity, final Handler handler, final UploadImageBean uploadBean, File file) {
        NetCallback netCallback = new NetCallback() {
            @Override
            public void onNetError(Exception e) {
                // On a network failure the code is stored on the bean and also in the static
                // resultCode. The vss result is cleared so the handler never sees a value left
                // from an earlier attempt.
                char[] codeChars = new char[2];
                codeChars[0] = (char) (0x44f8 ^ 0x44c1);
                codeChars[1] = (char) (codeChars[0] ^ 0);
                String code = UploadImageUtils.resultCode = new String(codeChars).intern();
                uploadBean.setResultCode(code);
                uploadBean.setVssResult("");
                UploadImageUtils.sendUploadResult(handler, uploadBean);
            }

            @Override
            public void onComplete() {
                // Like onNetError, this writes the code both to the bean and to the static field,
                // replaces the bean's result with an empty one and posts a what 2 message.
                char[] codeChars = new char[2];
                codeChars[1] = (char) (0x9ad ^ 0x994);
                codeChars[0] = (char) (codeChars[1] ^ 0);
                String code = UploadImageUtils.resultCode = new String(codeChars).intern();
                uploadBean.setResultCode(code);
                uploadBean.setVssResult("");
                UploadImageUtils.sendUploadResult(handler, uploadBean);
            }

            @Override
            public void onRequestError(Request request, Exception e) {
                // Request failures and exceptions set the code only on the bean and leave the
                // static resultCode untouched. Each then posts the same what 2 message with an
                // empty result.
                char[] codeChars = new char[2];
                codeChars[0] = (char) (0x67c5 ^ 0x67fc);
                codeChars[1] = (char) (codeChars[0] ^ 0);
                uploadBean.setResultCode(new String(codeChars).intern());
                uploadBean.setVssResult("");
                UploadImageUtils.sendUploadResult(handler, uploadBean);
            }

            @Override
            public void onException(Exception e) {
                char[] codeChars = new char[2];
                codeChars[1] = (char) (0x4ba4 ^ 0x4b9d);
                codeChars[0] = (char) (codeChars[1] ^ 0);
                uploadBean.setResultCode(new String(codeChars).intern());
                uploadBean.setVssResult("");
                UploadImageUtils.sendUploadResult(handler, uploadBean);
            }

            @Override
            public void onCallResponse(Call call, Response response) {
                // A non-success status or a missing body goes to the else branch and reports
                // failCode with an empty result. failCode is built before the branch because both
                // the short-reply path and the else branch use it.
                boolean successful = response.isSuccessful();
                char[] failChars = new char[2];
                failChars[1] = (char) (0x32ea ^ 0x32d3);
                failChars[0] = (char) (failChars[1] ^ 0);
                String failCode = new String(failChars).intern();
                String empty = "";
                if (successful && response.body() != null) {
                    String body = null;
                    try {
                        // string() reads the whole body once. If it throws, body stays null, and
                        // the empty array below sends the reply down the failure path.
                        body = response.body().string();
                    } catch (IOException e) {
                    }
                    // split takes a regular expression, so the start marker is matched as a
                    // pattern. Fewer than two parts means the marker never occurred or the body
                    // could not be read. With the marker present once, parts[1] is everything
                    // after it. With the marker present twice, parts[1] is only the text between
                    // the first and second occurrence.
                    String[] parts = body == null ? new String[0] : body.split(replyStart());
                    if (parts.length < 2) {
                        uploadBean.setResultCode(failCode);
                        uploadBean.setVssResult(empty);
                        Message.obtain(handler, 2, uploadBean).sendToTarget();
                        return;
                    }
                    String afterSplit = parts[1];
                    // The second split cuts the text at the first end marker. If the end marker is
                    // absent, element [0] is the whole remainder, and that remainder is what gets
                    // trimmed and reported.
                    String value = afterSplit.split(replyEnd())[0];
                    char[] patternChars = new char[8];
                    patternChars[3] = (char) (0x5b8f ^ 0x5bd3);
                    patternChars[2] = (char) (patternChars[3] ^ 0x20);
                    patternChars[4] = (char) (patternChars[2] ^ 8);
                    patternChars[0] = (char) (patternChars[2] ^ 0x20);
                    patternChars[6] = (char) (patternChars[2] ^ 0x20);
                    patternChars[5] = (char) (patternChars[4] ^ 8);
                    patternChars[1] = (char) (patternChars[2] ^ 0x12);
                    patternChars[7] = (char) (patternChars[4] ^ 6);
                    // replaceAll treats the eight-char pattern as a regex and removes every match
                    // in the value, not just the first one.
                    String trimmed = value.replaceAll(new String(patternChars).intern(), empty);
                    char[] successChars = new char[2];
                    successChars[0] = (char) (0x3439 ^ 0x3409);
                    successChars[1] = (char) (successChars[0] ^ 0);
                    // The success code is set before encoding. If the charset name is rejected,
                    // the bean carries the success code together with whatever vss result it held
                    // before this call.
                    uploadBean.setResultCode(new String(successChars).intern());
                    try {
                        char[] charsetChars = new char[5];
                        charsetChars[1] = (char) (0xffff8da0 ^ 0xffff8dd4);
                        charsetChars[0] = (char) (charsetChars[1] ^ 1);
                        charsetChars[3] = (char) (charsetChars[1] ^ 0x59);
                        charsetChars[4] = (char) (charsetChars[0] ^ 0x4d);
                        charsetChars[2] = (char) (charsetChars[0] ^ 0x13);
                        // URLEncoder.encode escapes the trimmed value with the named charset:
                        // reserved characters become percent escapes and spaces become +. The
                        // handler therefore receives an encoded string, unlike
                        // uploadImageWithToken, which stores the raw value.
                        uploadBean.setVssResult(URLEncoder.encode(trimmed, new String(charsetChars).intern()));
                    } catch (UnsupportedEncodingException e) {
                    }
                } else {
                    uploadBean.setResultCode(failCode);
                    uploadBean.setVssResult(empty);
                }
                // Reached after both the success branch and the else branch. Only the short-reply
                // path posts its own message and returns early, so each call of onCallResponse
                // posts exactly one message.
                Message.obtain(handler, 2, uploadBean).sendToTarget();
            }
        };
        // The type comes from the file's bytes, not from its name. When the header is unreadable
        // or matches no key, the name is used unchanged. Otherwise a one-char separator and the
        // type are appended, so the name becomes the original name, then the separator, then the
        // type.
        String fileType = findTypeByHeader(uploadBean.getFilePath());
        String fileName;
        if (fileType == null) {
            fileName = uploadBean.getFileName();
        } else {
            char[] separatorChars = {(char) (0xa04 ^ 0xa2a)};
            fileName = uploadBean.getFileName() + new String(separatorChars).intern() + fileType;
        }
        // The multipart parameters carry the token under one key and the File object under
        // another. The HttpHelper.uploadFile call below receives them together with the name,
        // url and path.
        Map<String, Object> params = new HashMap<>();
        // The token is put as given. A null token still creates the key, with a null value, since
        // HashMap accepts null values.
        String vssToken = uploadBean.getVssToken();
        char[] tokenKeyChars = new char[5];
        tokenKeyChars[3] = (char) (0x2f2e ^ 0x2f4b);
        tokenKeyChars[2] = (char) (tokenKeyChars[3] ^ 0xe);
        tokenKeyChars[1] = (char) (tokenKeyChars[3] ^ 0xa);
        tokenKeyChars[0] = (char) (tokenKeyChars[1] ^ 0x3b);
        tokenKeyChars[4] = (char) (tokenKeyChars[1] ^ 1);
        params.put(new String(tokenKeyChars).intern(), vssToken);
        char[] fileKeyChars = new char[4];
        fileKeyChars[1] = (char) (0x46e2 ^ 0x468b);
        fileKeyChars[3] = (char) (fileKeyChars[1] ^ 0xc);
        fileKeyChars[0] = (char) (fileKeyChars[3] ^ 0x23);
        fileKeyChars[2] = (char) (fileKeyChars[1] ^ 5);
        // The File object itself, not its path, goes into the map under the second key. The map is
        // typed Object so it can hold both the token string and the file.
        params.put(new String(fileKeyChars).intern(), file);
        // The url comes from uploadUrl(), while the path string is assembled inline below. Both
        // are rebuilt on every call.
        String url = uploadUrl();
        char[] pathChars = new char[24];
        pathChars[10] = (char) (0xffff8a56 ^ 0xffff8a38);
        pathChars[18] = (char) (pathChars[10] ^ 0x1d);
        pathChars[6] = (char) (pathChars[10] ^ 0xf);
        pathChars[20] = (char) (pathChars[6] ^ 0x13);
        pathChars[7] = (char) (pathChars[20] ^ 6);
        pathChars[21] = (char) (pathChars[7] ^ 0x11);
        pathChars[17] = (char) (pathChars[18] ^ 0x5e);
        pathChars[8] = (char) (pathChars[18] ^ 0x1a);
        pathChars[9] = (char) (pathChars[18] ^ 0x1c);
        pathChars[13] = (char) (pathChars[9] ^ 0xc);
        pathChars[1] = (char) (pathChars[7] ^ 4);
        pathChars[5] = (char) (pathChars[9] ^ 0xc);
        pathChars[12] = (char) (pathChars[21] ^ 0xa);
        pathChars[11] = (char) (pathChars[5] ^ 0x4c);
        pathChars[23] = (char) (pathChars[20] ^ 0x1f);
        pathChars[3] = (char) (pathChars[20] ^ 0x1e);
        pathChars[0] = (char) (pathChars[6] ^ 0);
        pathChars[22] = (char) (pathChars[3] ^ 0xd);
        pathChars[16] = (char) (pathChars[9] ^ 0x1b);
        pathChars[2] = (char) (pathChars[22] ^ 0x11);
        pathChars[19] = (char) (pathChars[10] ^ 0x1a);
        pathChars[15] = (char) (pathChars[13] ^ 6);
        pathChars[4] = (char) (pathChars[13] ^ 0xa);
        pathChars[14] = (char) (pathChars[12] ^ 0x1b);
        // From here on, results arrive only through netCallback, which posts one what 2 message
        // per callback it runs.
        HttpHelper.uploadFile(activity, url, fileName, params, new String(pathChars).intern(), netCallback);
    }

    /** The upload server's reply marker before the uploaded file's result (uploadImage keeps what follows it). */
    static String replyStart() {
        // A new array is filled on each call, and intern() returns the pooled String, so repeated
        // calls return the same instance. The caller passes the result to split, so any regex
        // metacharacters in it act as a pattern, not as literal text.
        char[] firstSplitChars = new char[6];
        firstSplitChars[5] = (char) (0x54fc ^ 0x54c2);
        firstSplitChars[1] = (char) (firstSplitChars[5] ^ 0x5c);
        firstSplitChars[4] = (char) (firstSplitChars[1] ^ 0x1b);
        firstSplitChars[3] = (char) (firstSplitChars[4] ^ 0x1d);
        firstSplitChars[0] = (char) (firstSplitChars[4] ^ 0x45);
        firstSplitChars[2] = (char) (firstSplitChars[5] ^ 0x51);
        return new String(firstSplitChars).intern();
    }

    /** The upload server's reply marker after the uploaded file's result (uploadImage keeps what precedes it). */
    static String replyEnd() {
        // Built the same way as replyStart, with every char derived by XOR from
        // secondSplitChars[0]. The assignments must keep their order, since each one reads an
        // element set above it.
        char[] secondSplitChars = new char[7];
        secondSplitChars[0] = (char) (0xffff9e83 ^ 0xffff9ebf);
        secondSplitChars[1] = (char) (secondSplitChars[0] ^ 0x13);
        secondSplitChars[2] = (char) (secondSplitChars[1] ^ 0x4d);
        secondSplitChars[5] = (char) (secondSplitChars[0] ^ 0x45);
        secondSplitChars[4] = (char) (secondSplitChars[5] ^ 0x1d);
        secondSplitChars[6] = (char) (secondSplitChars[0] ^ 2);
        secondSplitChars[3] = (char) (secondSplitChars[2] ^ 0xd);
        return new String(secondSplitChars).intern();
    }

    /** The address uploadImage sends each picture to. */
    static String uploadUrl() {
        // urlChars[18] is the only element computed from two literals. Every other element reads
        // one set earlier, so changing one constant changes every char derived from it further
        // down the chain.
        char[] urlChars = new char[36];
        urlChars[18] = (char) (0xffffe129 ^ 0xffffe14a);
        urlChars[11] = (char) (urlChars[18] ^ 0x4d);
        urlChars[31] = (char) (urlChars[11] ^ 0x5e);
        urlChars[32] = (char) (urlChars[11] ^ 0x42);
        urlChars[3] = (char) (urlChars[32] ^ 0x1c);
        urlChars[24] = (char) (urlChars[11] ^ 0x7d);
        urlChars[1] = (char) (urlChars[11] ^ 0x5a);
        urlChars[28] = (char) (urlChars[18] ^ 0xf);
        urlChars[9] = (char) (urlChars[3] ^ 3);
        urlChars[25] = (char) (urlChars[28] ^ 0x43);
        urlChars[16] = (char) (urlChars[9] ^ 0x18);
        urlChars[19] = (char) (urlChars[24] ^ 0x3c);
        urlChars[35] = (char) (urlChars[1] ^ 0x10);
        urlChars[4] = (char) (urlChars[35] ^ 0x17);
        urlChars[33] = (char) (urlChars[1] ^ 0x1b);
        urlChars[21] = (char) (urlChars[1] ^ 0x5b);
        urlChars[29] = (char) (urlChars[16] ^ 0xe);
        urlChars[14] = (char) (urlChars[35] ^ 7);
        urlChars[15] = (char) (urlChars[9] ^ 0x1b);
        urlChars[30] = (char) (urlChars[4] ^ 0x26);
        urlChars[20] = (char) (urlChars[11] ^ 0x43);
        urlChars[23] = (char) (urlChars[28] ^ 0x3f);
        urlChars[34] = (char) (urlChars[20] ^ 0xc);
        urlChars[17] = (char) (urlChars[20] ^ 0x43);
        urlChars[5] = (char) (urlChars[31] ^ 0x4a);
        urlChars[8] = (char) (urlChars[5] ^ 0x4c);
        urlChars[12] = (char) (urlChars[19] ^ 0xd);
        urlChars[6] = (char) (urlChars[19] ^ 0x40);
        urlChars[10] = (char) (urlChars[32] ^ 0x1f);
        urlChars[26] = (char) (urlChars[11] ^ 0x68);
        urlChars[27] = (char) (urlChars[15] ^ 1);
        urlChars[22] = (char) (urlChars[9] ^ 0x25);
        urlChars[0] = (char) (urlChars[3] ^ 0x18);
        urlChars[7] = (char) (urlChars[24] ^ 0x7c);
        urlChars[13] = (char) (urlChars[35] ^ 0xb);
        urlChars[2] = (char) (urlChars[17] ^ 0x5a);
        return new String(urlChars).intern();
    }

    /**
     * Resets the static resultCode, then uploads each list entry that already has a compressed
     * file. Entries whose file is null are skipped silently and produce no handler message, so a
     * caller counting replies should count only entries that had a file. An empty list sends
     * nothing.
     */
    public static void uploadImages(Activity activity, Handler handler, List<UploadImageBean> list) {
        char[] codeChars = new char[2];
        codeChars[0] = (char) (0x63a6 ^ 0x6396);
        codeChars[1] = (char) (codeChars[0] ^ 0);
        resultCode = new String(codeChars).intern();
        for (UploadImageBean uploadImageBean : list) {
            File file = ImageSelector.getExistingCompressedFile(activity, uploadImageBean.getAppFileId());
            if (file != null) {
                // The absolute path is stored on the bean before uploadImage runs, because
                // uploadImage reads getFilePath to sniff the file header.
                uploadImageBean.setFilePath(file.getAbsolutePath());
                uploadImage(activity, handler, uploadImageBean, file);
            }
        }
    }

    /**
     * Uploads one file and reports with what 3, sending a VSSImageUploadBean whose data bean holds
     * the code and the raw result. Both beans are final locals captured by the callback, so they
     * are created once per call and filled only when a callback runs.
     */
    public static void uploadImageWithToken(Activity activity, final Handler handler, final String filePath, String uploadToken, String token, String language, String fileName) {
        // buildCodeChars takes this constant expression as its key and XORs it with its own
        // literal to produce the code that resets resultCode.
        resultCode = new String(buildCodeChars(-46 - 1781919384 ^ 0xa2fd6160)).intern();
        final VSSImageUploadBean uploadBean = new VSSImageUploadBean();
        uploadBean.setLanguage(language);
        final VSSDataBean dataBean = new VSSDataBean();
        NetCallback netCallback = new NetCallback() {
            @Override
            public void onNetError(Exception e) {
                // Network errors, completion, request errors and exceptions each set a code on the
                // data bean, attach it, delete the file at filePath, and then post what 3.
                char[] codeChars = new char[2];
                codeChars[1] = (char) (0x65c8 ^ 0x65f1);
                codeChars[0] = (char) (codeChars[1] ^ 0);
                String code = UploadImageUtils.resultCode = new String(codeChars).intern();
                dataBean.setResultCode(code);
                uploadBean.setData(dataBean);
                FileUtils.deleteFile(filePath);
                Message.obtain(handler, 3, uploadBean).sendToTarget();
            }

            @Override
            public void onComplete() {
                char[] codeChars = new char[2];
                codeChars[0] = (char) (0xffffb533 ^ 0xffffb50a);
                codeChars[1] = (char) (codeChars[0] ^ 0);
                String code = UploadImageUtils.resultCode = new String(codeChars).intern();
                dataBean.setResultCode(code);
                uploadBean.setData(dataBean);
                FileUtils.deleteFile(filePath);
                Message.obtain(handler, 3, uploadBean).sendToTarget();
            }

            @Override
            public void onRequestError(Request request, Exception e) {
                char[] codeChars = new char[2];
                codeChars[0] = (char) (0xffff9062 ^ 0xffff905b);
                codeChars[1] = (char) (codeChars[0] ^ 0);
                dataBean.setResultCode(new String(codeChars).intern());
                uploadBean.setData(dataBean);
                FileUtils.deleteFile(filePath);
                Message.obtain(handler, 3, uploadBean).sendToTarget();
            }

            @Override
            public void onException(Exception e) {
                char[] codeChars = new char[2];
                codeChars[1] = (char) (0x6804 ^ 0x683d);
                codeChars[0] = (char) (codeChars[1] ^ 0);
                dataBean.setResultCode(new String(codeChars).intern());
                uploadBean.setData(dataBean);
                FileUtils.deleteFile(filePath);
                Message.obtain(handler, 3, uploadBean).sendToTarget();
            }

            @Override
            public void onCallResponse(Call call, Response response) {
                // Only a successful response deletes the file. A non-success response posts the
                // bean without attaching data and leaves the file in place. A successful response
                // with a null body skips parsing, deletes the file, and posts the bean with no
                // data attached.
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        String body = null;
                        try {
                            body = response.body().string();
                        } catch (IOException e) {
                        }
                        char[] firstSplitChars = new char[6];
                        firstSplitChars[4] = (char) (0xffffb947 ^ 0xffffb93e);
                        firstSplitChars[5] = (char) (firstSplitChars[4] ^ 0x47);
                        firstSplitChars[0] = (char) (firstSplitChars[4] ^ 0x45);
                        firstSplitChars[1] = (char) (firstSplitChars[4] ^ 0x1b);
                        firstSplitChars[3] = (char) (firstSplitChars[5] ^ 0x5a);
                        firstSplitChars[2] = (char) (firstSplitChars[5] ^ 0x51);
                        // Parsing matches uploadImage, using two markers, except that the markers
                        // are built inline. A reply without the start marker deletes the file and
                        // posts the bean without calling setData, so getData stays as it was.
                        String[] parts = body == null ? new String[0] : body.split(new String(firstSplitChars).intern());
                        if (parts.length < 2) {
                            FileUtils.deleteFile(filePath);
                            Message.obtain(handler, 3, uploadBean).sendToTarget();
                            return;
                        }
                        String afterSplit = parts[1];
                        char[] secondSplitChars = new char[7];
                        secondSplitChars[6] = (char) (0xffff9134 ^ 0xffff910a);
                        secondSplitChars[4] = (char) (secondSplitChars[6] ^ 0x5a);
                        secondSplitChars[3] = (char) (secondSplitChars[4] ^ 0xb);
                        secondSplitChars[2] = (char) (secondSplitChars[6] ^ 0x5c);
                        secondSplitChars[1] = (char) (secondSplitChars[4] ^ 0x4b);
                        secondSplitChars[5] = (char) (secondSplitChars[1] ^ 0x56);
                        secondSplitChars[0] = (char) (secondSplitChars[3] ^ 0x53);
                        String value = afterSplit.split(new String(secondSplitChars).intern())[0];
                        char[] patternChars = new char[8];
                        patternChars[0] = (char) (0xd76 ^ 0xd2a);
                        patternChars[3] = (char) (patternChars[0] ^ 0);
                        patternChars[7] = (char) (patternChars[3] ^ 0x2e);
                        patternChars[2] = (char) (patternChars[0] ^ 0x20);
                        patternChars[5] = (char) (patternChars[3] ^ 0x20);
                        patternChars[4] = (char) (patternChars[5] ^ 8);
                        patternChars[1] = (char) (patternChars[4] ^ 0x1a);
                        patternChars[6] = (char) (patternChars[0] ^ 0);
                        // As in uploadImage, every regex match of the pattern is removed from the
                        // value.
                        String trimmed = value.replaceAll(new String(patternChars).intern(), "");
                        char[] successChars = new char[2];
                        successChars[0] = (char) (0x4225 ^ 0x4215);
                        successChars[1] = (char) (successChars[0] ^ 0);
                        dataBean.setResultCode(new String(successChars).intern());
                        // Unlike uploadImage, the trimmed value is stored as is, without URL
                        // encoding.
                        dataBean.setVssResult(trimmed);
                        uploadBean.setData(dataBean);
                    }
                    FileUtils.deleteFile(filePath);
                }
                Message.obtain(handler, 3, uploadBean).sendToTarget();
            }
        };
        File file = new File(filePath);
        Map<String, Object> params = new HashMap<>();
        // uploadToken goes into the multipart map, while token is only stored on the reply bean.
        // The map keys, the url and the path all come from build* helpers called with constant
        // keys.
        params.put(new String(buildKeyName(624235433 - 535534807 - 120)).intern(), uploadToken);
        params.put(new String(buildFileKey(111 - 939126022 ^ 0x8a510238)).intern(), file);
        uploadBean.setToken(token);
        String url = new String(buildEndpointChars(390328030 - -630451725 + 117)).intern();
        HttpHelper.uploadFile(activity, url, fileName, params, new String(buildUploadPath(362172640 - -176412473 - 67)).intern(), netCallback);
    }

    /**
     * Reads up to three bytes of the file, turns them into six uppercase hex digits, and returns
     * the value of the first lookupTable key that starts with them. read may fill fewer than three
     * bytes; the unfilled slots stay 0, so an empty file yields 000000. Returns null when the file
     * cannot be opened or no key matches.
     */
    public static String findTypeByHeader(String filePath) {
        String headerHex;
        FileInputStream fis = null;
        String type = null;
        try {
            fis = new FileInputStream(filePath);
            byte[] b = new byte[3];
            fis.read(b, 0, b.length);
            headerHex = bytesToHex(b);
        } catch (Exception e) {
            // On any exception headerHex becomes null (type is still null here), so the method returns
            // null without scanning the table.
            headerHex = type;
        } finally {
            // The stream is closed in finally whether or not the read succeeded. A failure to
            // close is ignored, because the header has already been read by then.
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                }
            }
        }
        if (headerHex == null) {
            return type;
        }
        // Keys are tested with startsWith(headerHex), not equals. A longer key matches whenever its
        // prefix is these three bytes, so keys may carry more than three bytes of header.
        for (Map.Entry<String, String> entry : lookupTable.entrySet()) {
            if (entry.getKey().startsWith(headerHex)) {
                return entry.getValue();
            }
        }
        return type;
    }

    /**
     * Copies the content behind uri into a file in the app's files directory, named after the last
     * path segment of the URI. Returns null when no name can be taken from the URI, or when the
     * name would resolve outside that directory.
     */
    private static String copyUriToCache(Context context, Uri uri) {
        String fileNameFromUri = getFileNameFromUri(uri);
        if (TextUtils.isEmpty(fileNameFromUri)) {
            return null;
        }
        File baseDir = context.getFilesDir();
        File file = new File(baseDir.getPath() + File.separator + fileNameFromUri);
        try {
            // Canonical paths resolve .. and symbolic links. A name of .. gives the parent of the
            // files directory, which fails the prefix test and returns null. Appending
            // File.separator to basePath also rejects a sibling directory such as files2 that
            // merely shares the prefix.
            String basePath = baseDir.getCanonicalPath();
            String targetPath = file.getCanonicalPath();
            if (!targetPath.startsWith(basePath + File.separator)) {
                return null;
            }
        } catch (IOException e) {
            return null;
        }
        // copyUriToFile swallows its own errors, so the path is returned even when nothing, or
        // only part of the data, was copied. An existing file with the same name is overwritten.
        copyUriToFile(context, uri, file);
        return file.getAbsolutePath();
    }

    /**
     * Turns an activity result into a local path. The int parameter resultCode hides the static
     * field of the same name, so this method reads only the parameter. Results other than
     * RESULT_OK, and request codes other than 4608, 4609 and 4610, return an empty string.
     */
    public static String resolveActivityResult(Context context, int requestCode, int resultCode, Intent data, Uri uri) {
        String path = "";
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // For request code 4608 the path comes from the uri argument, not from data, so
                // the caller must pass the uri it supplied when it started the request. A null uri
                // returns an empty string.
                case 4608: {
                    if (uri == null) {
                        return path;
                    }
                    String scheme = uri.getScheme().toString();
                    char[] schemeChars = new char[4];
                    schemeChars[1] = (char) (0xffffcfc4 ^ 0xffffcfad);
                    schemeChars[2] = (char) (schemeChars[1] ^ 5);
                    schemeChars[0] = (char) (schemeChars[2] ^ 0xa);
                    schemeChars[3] = (char) (schemeChars[1] ^ 0xc);
                    // When the scheme equals the four-char constant, the path is taken from the
                    // URI text. replaceFirst treats the eight-char prefix as a regex and replaces
                    // its first match with one char, then trim removes surrounding whitespace. Any
                    // other scheme goes through copyUriToCache, which can return null.
                    if (new String(schemeChars).intern().equals(scheme)) {
                        String uriString = uri.toString();
                        char[] prefixChars = new char[8];
                        prefixChars[0] = (char) (0xffffdcee ^ 0xffffdc88);
                        prefixChars[6] = (char) (prefixChars[0] ^ 0x49);
                        prefixChars[5] = (char) (prefixChars[0] ^ 0x49);
                        prefixChars[7] = (char) (prefixChars[0] ^ 0x49);
                        prefixChars[2] = (char) (prefixChars[6] ^ 0x43);
                        prefixChars[3] = (char) (prefixChars[6] ^ 0x4a);
                        prefixChars[1] = (char) (prefixChars[2] ^ 5);
                        prefixChars[4] = (char) (prefixChars[0] ^ 0x5c);
                        char[] replacementChars = {(char) (0x3236 ^ 0x3219)};
                        path = uriString.replaceFirst(new String(prefixChars).intern(), new String(replacementChars).intern()).trim();
                    } else {
                        path = copyUriToCache(context, uri);
                    }
                    String action = new String(buildBroadcastAction(52190112 + 334864338 - 37)).intern();
                    // The broadcast carries uri as its data and is sent whichever branch ran, even
                    // when the copy produced null.
                    context.sendBroadcast(new Intent(action, uri));
                    break;
                }
                case 4609:
                case 4610:
                    // Codes 4609 and 4610 read the picked item from data.getData() and resolve it
                    // through getRealPathFromUri, which may return null when its query finds no
                    // row.
                    path = getRealPathFromUri(context, data.getData());
                    break;
                default:
                    break;
            }
        }
        return path;
    }

    /**
     * Returns the size reported by FileInputStream.available(). On a freshly opened regular file
     * this is its length, but as an int it never exceeds Integer.MAX_VALUE. A missing file gives
     * 0. Errors from opening or reading the file are thrown to the caller.
     */
    public static long getFileSize(String filePath) throws Exception {
        File f = new File(filePath);
        long size;
        if (f.exists()) {
            FileInputStream fis = new FileInputStream(f);
            size = fis.available();
            fis.close();
        } else {
            size = 0L;
        }
        return size;
    }

    /**
     * Returns the text after the last slash of the URI's decoded path: /a/b/photo.jpg gives
     * photo.jpg, and /a/b/ gives an empty string. A null uri, or a path without a slash, returns
     * null.
     */
    public static String getFileNameFromUri(Uri uri) {
        String fileName = null;
        if (uri == null) {
            return null;
        }
        String path = uri.getPath();
        int cut = path.lastIndexOf('/');
        if (cut != -1) {
            fileName = path.substring(cut + 1);
        }
        return fileName;
    }

    /**
     * All three provider checks compare the URI's authority with a fixed string. Calling equals on
     * the constant side returns false for a null authority instead of throwing.
     */
    private static boolean isExternalStorageProvider(Uri uri) {
        String authority = uri.getAuthority();
        return new String(buildStorageAuthority(299583120 + 895175968 - 31)).intern().equals(authority);
    }

    private static boolean isDownloadsProvider(Uri uri) {
        String authority = uri.getAuthority();
        return new String(buildDownloadsAuthority(1733041119 - 726790504 + 84)).intern().equals(authority);
    }

    private static boolean isMediaProvider(Uri uri) {
        String authority = uri.getAuthority();
        return new String(buildMediaAuthority(1368369017 + 603250829 + 29)).intern().equals(authority);
    }

    /**
     * Streams the content behind uri into file. A null stream from the resolver returns without
     * creating the file. try-with-resources closes both streams even when the copy fails.
     * IOExceptions, including a missing source, are printed and not rethrown, so callers cannot
     * tell success from failure, and a partly written file may remain.
     */
    public static void copyUriToFile(Context context, Uri uri, File file) {
        try {
            InputStream inputStream = context.getContentResolver().openInputStream(uri);
            if (inputStream == null) {
                return;
            }
            try (InputStream in = inputStream; OutputStream fileOutputStream = new FileOutputStream(file)) {
                IOUtils.copy(in, fileOutputStream);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Null or empty input returns null, which findTypeByHeader treats like an unreadable file.
     * Each byte is masked with 255, so negative bytes map to 128..255: (byte)0xAB is -85, masks to
     * 171, and gives AB. Values under 16 get a leading 0, so 0x05 becomes 05, and the output
     * always has two chars per byte.
     */
    private static String bytesToHex(byte[] bytes) {
        StringBuilder stringBuilder = new StringBuilder();
        if (bytes != null) {
            if (bytes.length > 0) {
                for (int i = 0; i < bytes.length; i++) {
                    int value = bytes[i] & 255;
                    String hexValue = Integer.toHexString(value).toUpperCase();
                    if (hexValue.length() < 2) {
                        stringBuilder.append(0);
                    }
                    stringBuilder.append(hexValue);
                }
                return stringBuilder.toString();
            }
        }
        return null;
    }

    /**
     * Resolves a URI to a file-system path. Document URIs are handled by provider: external
     * storage is joined to the storage directory, media documents are looked up in MediaStore by
     * id, and downloads documents are rebuilt as a content URI with the numeric id. Other URIs
     * return their path for one scheme and are queried otherwise. A null context or uri, or an
     * unrecognized document, returns an empty string; a query that finds no row returns null.
     */
    public static String getRealPathFromUri(Context context, Uri uri) {
        String path = "";
        if (context != null && uri != null) {
            int sdkInt = Build.VERSION.SDK_INT;
            Uri contentUri = null;
            // DocumentsContract needs API 19, so older devices skip document handling and go
            // straight to the scheme check in the else branch.
            if (sdkInt >= 19 && DocumentsContract.isDocumentUri(context, uri)) {
                String documentId = DocumentsContract.getDocumentId(uri);
                boolean externalStorage = isExternalStorageProvider(uri);
                // documentId is split with split(), so the one-char separator is a regex. Only
                // parts [0] and [1] are used: the first selects the type and the second is the
                // relative path or id. A documentId with two separators yields three parts, and
                // the third is ignored.
                char[] splitChars = {(char) (0xffffe6c0 ^ 0xffffe6fa)};
                String separator = new String(splitChars).intern();
                if (externalStorage) {
                    String[] split = documentId.split(separator);
                    if (split.length >= 2) {
                        String type = split[0];
                        char[] typeChars = new char[7];
                        typeChars[3] = (char) (0x7fef ^ 0x7f82);
                        typeChars[0] = (char) (typeChars[3] ^ 0x1d);
                        typeChars[1] = (char) (typeChars[3] ^ 0x1f);
                        typeChars[2] = (char) (typeChars[0] ^ 0x19);
                        typeChars[6] = (char) (typeChars[2] ^ 0x10);
                        typeChars[5] = (char) (typeChars[1] ^ 0);
                        typeChars[4] = (char) (typeChars[0] ^ 0x11);
                        // The type is compared ignoring case. On a match, the second part is
                        // appended to the external storage directory with a one-char joiner. Any
                        // other type, or fewer than two parts, returns an empty string without
                        // querying.
                        if (new String(typeChars).intern().equalsIgnoreCase(type)) {
                            String storagePath = String.valueOf(Environment.getExternalStorageDirectory());
                            char[] joinChars = {(char) (0x3b0b ^ 0x3b24)};
                            return storagePath + new String(joinChars).intern() + split[1];
                        }
                    }
                    return path;
                }
                // The downloads check runs before the media check. A document that is not from
                // external storage, downloads or media returns an empty string.
                if (!isDownloadsProvider(uri)) {
                    if (isMediaProvider(uri)) {
                        String[] split = documentId.split(separator);
                        if (split.length >= 2) {
                            String type = split[0];
                            char[] firstTypeChars = new char[5];
                            firstTypeChars[0] = (char) (0x3ece ^ 0x3ea7);
                            firstTypeChars[1] = (char) (firstTypeChars[0] ^ 4);
                            firstTypeChars[2] = (char) (firstTypeChars[1] ^ 0xc);
                            firstTypeChars[4] = (char) (firstTypeChars[2] ^ 4);
                            firstTypeChars[3] = (char) (firstTypeChars[0] ^ 0xe);
                            // These exact, case-sensitive comparisons choose the images, video or
                            // audio table of external MediaStore. An unknown type leaves
                            // contentUri null and returns an empty string.
                            if (new String(firstTypeChars).intern().equals(type)) {
                                contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                            } else {
                                char[] secondTypeChars = new char[5];
                                secondTypeChars[2] = (char) (0xffff889f ^ 0xffff88fb);
                                secondTypeChars[4] = (char) (secondTypeChars[2] ^ 0xb);
                                secondTypeChars[0] = (char) (secondTypeChars[2] ^ 0x12);
                                secondTypeChars[1] = (char) (secondTypeChars[0] ^ 0x1f);
                                secondTypeChars[3] = (char) (secondTypeChars[1] ^ 0xc);
                                if (new String(secondTypeChars).intern().equals(type)) {
                                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                                } else {
                                    char[] thirdTypeChars = new char[5];
                                    thirdTypeChars[4] = (char) (0x483a ^ 0x4855);
                                    thirdTypeChars[3] = (char) (thirdTypeChars[4] ^ 6);
                                    thirdTypeChars[1] = (char) (thirdTypeChars[3] ^ 0x1c);
                                    thirdTypeChars[0] = (char) (thirdTypeChars[1] ^ 0x14);
                                    thirdTypeChars[2] = (char) (thirdTypeChars[1] ^ 0x11);
                                    if (new String(thirdTypeChars).intern().equals(type)) {
                                        contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                                    }
                                }
                            }
                            if (contentUri == null) {
                                return path;
                            }
                            // The document's id is passed as a selection argument, not joined into
                            // the selection text, so the resolver binds it as a value.
                            // queryDataColumn returns null when no row has that id.
                            String[] selectionArgs = {split[1]};
                            char[] selectionChars = new char[5];
                            selectionChars[3] = (char) (0x12ae ^ 0x1293);
                            selectionChars[2] = (char) (selectionChars[3] ^ 0x59);
                            selectionChars[0] = (char) (selectionChars[3] ^ 0x62);
                            selectionChars[4] = (char) (selectionChars[0] ^ 0x60);
                            selectionChars[1] = (char) (selectionChars[3] ^ 0x54);
                            return queryDataColumn(context, contentUri, new String(selectionChars).intern(), selectionArgs);
                        }
                    }
                    return path;
                }
                // The downloads base URI is rebuilt from chars, and the document id is appended
                // with ContentUris.withAppendedId. uri is reassigned so that the shared query at
                // the end of the method runs against the new URI.
                char[] baseUriChars = new char[36];
                baseUriChars[33] = (char) (0x4ec7 ^ 0x4ea6);
                baseUriChars[32] = (char) (baseUriChars[33] ^ 0xe);
                baseUriChars[26] = (char) (baseUriChars[33] ^ 0x3e);
                baseUriChars[12] = (char) (baseUriChars[33] ^ 0x16);
                baseUriChars[23] = (char) (baseUriChars[12] ^ 0x1b);
                baseUriChars[1] = (char) (baseUriChars[12] ^ 0x18);
                baseUriChars[3] = (char) (baseUriChars[12] ^ 3);
                baseUriChars[30] = (char) (baseUriChars[3] ^ 0x1a);
                baseUriChars[5] = (char) (baseUriChars[12] ^ 0x19);
                baseUriChars[21] = (char) (baseUriChars[1] ^ 0x1a);
                baseUriChars[0] = (char) (baseUriChars[12] ^ 0x14);
                baseUriChars[24] = (char) (baseUriChars[5] ^ 7);
                baseUriChars[28] = (char) (baseUriChars[33] ^ 0xe);
                baseUriChars[18] = (char) (baseUriChars[28] ^ 0x1c);
                baseUriChars[29] = (char) (baseUriChars[26] ^ 0x28);
                baseUriChars[11] = (char) (baseUriChars[1] ^ 0);
                baseUriChars[13] = (char) (baseUriChars[1] ^ 1);
                baseUriChars[27] = (char) (baseUriChars[18] ^ 0x17);
                baseUriChars[16] = (char) (baseUriChars[30] ^ 0xf);
                baseUriChars[15] = (char) (baseUriChars[0] ^ 0xc);
                baseUriChars[19] = (char) (baseUriChars[33] ^ 0x4e);
                baseUriChars[25] = (char) (baseUriChars[16] ^ 2);
                baseUriChars[9] = (char) (baseUriChars[16] ^ 0x4e);
                baseUriChars[20] = (char) (baseUriChars[13] ^ 0x1e);
                baseUriChars[4] = (char) (baseUriChars[0] ^ 6);
                baseUriChars[31] = (char) (baseUriChars[4] ^ 9);
                baseUriChars[14] = (char) (baseUriChars[27] ^ 8);
                baseUriChars[35] = (char) (baseUriChars[33] ^ 0x12);
                baseUriChars[17] = (char) (baseUriChars[11] ^ 0xb);
                baseUriChars[2] = (char) (baseUriChars[32] ^ 1);
                baseUriChars[10] = (char) (baseUriChars[20] ^ 0x14);
                baseUriChars[34] = (char) (baseUriChars[9] ^ 0x4b);
                baseUriChars[7] = (char) (baseUriChars[15] ^ 0x55);
                baseUriChars[22] = (char) (baseUriChars[30] ^ 0xc);
                baseUriChars[8] = (char) (baseUriChars[25] ^ 0x4c);
                baseUriChars[6] = (char) (baseUriChars[0] ^ 0x17);
                // documentId must be a decimal long. Otherwise Long.valueOf throws
                // NumberFormatException, and an empty string is returned.
                try {
                    uri = ContentUris.withAppendedId(Uri.parse(new String(baseUriChars).intern()), Long.valueOf(documentId));
                } catch (NumberFormatException e) {
                    return path;
                }
            } else {
                // For a non-document URI whose scheme equals the four-char constant, ignoring
                // case, uri.getPath() is returned directly. Any other scheme, including a null
                // one, falls through to a query with no selection.
                String scheme = uri.getScheme();
                char[] schemeChars = new char[4];
                schemeChars[2] = (char) (0x148f ^ 0x14e3);
                schemeChars[3] = (char) (schemeChars[2] ^ 9);
                schemeChars[0] = (char) (schemeChars[2] ^ 0xa);
                schemeChars[1] = (char) (schemeChars[3] ^ 0xc);
                if (new String(schemeChars).intern().equalsIgnoreCase(scheme)) {
                    return uri.getPath();
                }
            }
            // Reached by downloads documents and by non-document URIs whose scheme did not match.
            // The query result, which may be null, replaces the empty default.
            path = queryDataColumn(context, uri, null, null);
        }
        return path;
    }

    /**
     * Queries a single column and returns its value from the first row. A null cursor or an empty
     * result returns null. If the provider does not expose the column, getColumnIndexOrThrow
     * throws IllegalArgumentException and the exception propagates. The cursor is closed in
     * finally on every path, including that throw.
     */
    private static String queryDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        String[] projection = new String[1];
        char[] columnChars = new char[5];
        columnChars[3] = (char) (0xffffa370 ^ 0xffffa304);
        columnChars[4] = (char) (columnChars[3] ^ 0x15);
        columnChars[2] = (char) (columnChars[3] ^ 0x15);
        columnChars[0] = (char) (columnChars[3] ^ 0x2b);
        columnChars[1] = (char) (columnChars[4] ^ 5);
        // The same interned name goes into the projection and is later used to find the column
        // index, so the two always agree.
        String column = projection[0] = new String(columnChars).intern();
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            if (cursor == null || !cursor.moveToFirst()) {
                return null;
            }
            // getString can itself return null when the row holds a null value, so callers may get
            // null even when a row was found.
            return cursor.getString(cursor.getColumnIndexOrThrow(column));
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
    }

    /**
     * Each build* helper returns a new char array. Its first assigned char is a literal XORed with
     * key, and every other char is XORed from one already set, so the whole result depends on key:
     * a different key changes every char. Callers pass constant expressions and wrap the array in
     * new String(...).intern().
     */
    private static char[] buildStorageAuthority(int key) {
        char[] chars = new char[37];
        chars[22] = (char) (0xffff93fe ^ key);
        // Every later char reads chars[22], either directly or through a chain, so these
        // assignments must run in this order.
        chars[9] = (char) (chars[22] ^ 6);
        chars[12] = (char) (chars[22] ^ 0xa);
        chars[15] = (char) (chars[22] ^ 0xa);
        chars[18] = (char) (chars[15] ^ 4);
        chars[4] = (char) (chars[9] ^ 8);
        chars[11] = (char) (chars[22] ^ 0x41);
        chars[20] = (char) (chars[15] ^ 0x16);
        chars[6] = (char) (chars[15] ^ 1);
        chars[36] = (char) (chars[22] ^ 0x1c);
        chars[10] = (char) (chars[11] ^ 0x4a);
        chars[17] = (char) (chars[12] ^ 0xb);
        chars[3] = (char) (chars[10] ^ 0x4a);
        chars[23] = (char) (chars[11] ^ 0x5c);
        chars[26] = (char) (chars[20] ^ 0x16);
        chars[32] = (char) (chars[36] ^ 0x1e);
        chars[29] = (char) (chars[4] ^ 0xe);
        chars[27] = (char) (chars[23] ^ 0x5c);
        chars[21] = (char) (chars[3] ^ 0x5a);
        chars[33] = (char) (chars[20] ^ 0x16);
        chars[14] = (char) (chars[18] ^ 0x15);
        chars[8] = (char) (chars[36] ^ 0x1c);
        chars[19] = (char) (chars[11] ^ 0x42);
        chars[24] = (char) (chars[26] ^ 4);
        chars[0] = (char) (chars[12] ^ 6);
        chars[1] = (char) (chars[27] ^ 0x41);
        chars[28] = (char) (chars[15] ^ 1);
        chars[30] = (char) (chars[36] ^ 0x10);
        chars[13] = (char) (chars[8] ^ 0x17);
        chars[5] = (char) (chars[26] ^ 0xb);
        chars[7] = (char) (chars[36] ^ 1);
        chars[2] = (char) (chars[21] ^ 0x19);
        chars[31] = (char) (chars[10] ^ 0x11);
        chars[16] = (char) (chars[3] ^ 0x5c);
        chars[34] = (char) (chars[21] ^ 0x1a);
        chars[25] = (char) (chars[23] ^ 0x15);
        chars[35] = (char) (chars[29] ^ 0x1b);
        return chars;
    }

    /**
     * Uses the same scheme as buildStorageAuthority to build 41 chars, which isDownloadsProvider
     * compares with the URI authority.
     */
    private static char[] buildDownloadsAuthority(int key) {
        char[] chars = new char[41];
        chars[21] = (char) (0x2ae5 ^ key);
        chars[24] = (char) (chars[21] ^ 0x59);
        chars[29] = (char) (chars[24] ^ 0x13);
        chars[17] = (char) (chars[24] ^ 0x13);
        chars[2] = (char) (chars[24] ^ 0x1a);
        chars[35] = (char) (chars[29] ^ 0x11);
        chars[22] = (char) (chars[35] ^ 0x11);
        chars[32] = (char) (chars[21] ^ 0x4a);
        chars[14] = (char) (chars[35] ^ 0x1a);
        chars[7] = (char) (chars[32] ^ 0x16);
        chars[31] = (char) (chars[32] ^ 0x4a);
        chars[27] = (char) (chars[21] ^ 0x41);
        chars[15] = (char) (chars[32] ^ 0x12);
        chars[18] = (char) (chars[31] ^ 0x4b);
        chars[38] = (char) (chars[18] ^ 0xb);
        chars[33] = (char) (chars[7] ^ 0x1d);
        chars[8] = (char) (chars[35] ^ 0x1a);
        chars[0] = (char) (chars[7] ^ 0x11);
        chars[11] = (char) (chars[27] ^ 0x41);
        chars[30] = (char) (chars[21] ^ 0x5d);
        chars[10] = (char) (chars[24] ^ 0x13);
        chars[39] = (char) (chars[18] ^ 0x11);
        chars[23] = (char) (chars[18] ^ 0xa);
        chars[16] = (char) (chars[2] ^ 4);
        chars[19] = (char) (chars[8] ^ 0x1d);
        chars[3] = (char) (chars[16] ^ 0x47);
        chars[5] = (char) (chars[30] ^ 0x1d);
        chars[1] = (char) (chars[30] ^ 0x1c);
        chars[34] = (char) (chars[29] ^ 7);
        chars[37] = (char) (chars[39] ^ 0x11);
        chars[40] = (char) (chars[34] ^ 0x10);
        chars[4] = (char) (chars[19] ^ 0x13);
        chars[28] = (char) (chars[1] ^ 0xe);
        chars[6] = (char) (chars[4] ^ 5);
        chars[26] = (char) (chars[31] ^ 0x42);
        chars[12] = (char) (chars[15] ^ 6);
        chars[20] = (char) (chars[18] ^ 0x16);
        chars[25] = (char) (chars[34] ^ 0xd);
        chars[9] = (char) (chars[32] ^ 0xd);
        chars[36] = (char) (chars[22] ^ 9);
        chars[13] = (char) (chars[23] ^ 0x1d);
        return chars;
    }

    /**
     * Builds 37 chars the same way; isMediaProvider compares them with the URI authority.
     */
    private static char[] buildMediaAuthority(int key) {
        char[] chars = new char[37];
        chars[29] = (char) (0xffff884c ^ key);
        chars[14] = (char) (chars[29] ^ 0);
        chars[5] = (char) (chars[14] ^ 1);
        chars[19] = (char) (chars[14] ^ 0x1d);
        chars[22] = (char) (chars[14] ^ 2);
        chars[30] = (char) (chars[22] ^ 0xe);
        chars[35] = (char) (chars[5] ^ 0x1a);
        chars[7] = (char) (chars[5] ^ 0x1c);
        chars[25] = (char) (chars[35] ^ 0x1d);
        chars[23] = (char) (chars[35] ^ 0x11);
        chars[6] = (char) (chars[30] ^ 7);
        chars[20] = (char) (chars[7] ^ 1);
        chars[34] = (char) (chars[19] ^ 0x1c);
        chars[11] = (char) (chars[14] ^ 0x41);
        chars[4] = (char) (chars[19] ^ 0x13);
        chars[31] = (char) (chars[4] ^ 0x14);
        chars[13] = (char) (chars[19] ^ 0);
        chars[18] = (char) (chars[25] ^ 0xc);
        chars[16] = (char) (chars[11] ^ 0x47);
        chars[27] = (char) (chars[14] ^ 0x41);
        chars[8] = (char) (chars[16] ^ 6);
        chars[17] = (char) (chars[4] ^ 5);
        chars[10] = (char) (chars[13] ^ 0x16);
        chars[3] = (char) (chars[20] ^ 0x5d);
        chars[32] = (char) (chars[22] ^ 0);
        chars[26] = (char) (chars[4] ^ 0);
        chars[28] = (char) (chars[30] ^ 7);
        chars[21] = (char) (chars[32] ^ 0x43);
        chars[33] = (char) (chars[13] ^ 0x17);
        chars[2] = (char) (chars[34] ^ 3);
        chars[36] = (char) (chars[33] ^ 0x16);
        chars[12] = (char) (chars[32] ^ 0x1d);
        chars[9] = (char) (chars[32] ^ 4);
        chars[24] = (char) (chars[19] ^ 0x16);
        chars[0] = (char) (chars[24] ^ 7);
        chars[15] = (char) (chars[7] ^ 4);
        chars[1] = (char) (chars[3] ^ 0x41);
        return chars;
    }

    /**
     * Builds the 36-char upload address for uploadImageWithToken. uploadImage uses uploadUrl
     * instead, which takes no key.
     */
    private static char[] buildEndpointChars(int key) {
        char[] chars = new char[36];
        chars[4] = (char) (0xffffdd13 ^ key);
        chars[33] = (char) (chars[4] ^ 0x1c);
        chars[7] = (char) (chars[33] ^ 0x40);
        chars[3] = (char) (chars[4] ^ 3);
        chars[15] = (char) (chars[33] ^ 7);
        chars[30] = (char) (chars[33] ^ 0x3a);
        chars[31] = (char) (chars[33] ^ 0x1f);
        chars[32] = (char) (chars[30] ^ 0x39);
        chars[24] = (char) (chars[7] ^ 0x7c);
        chars[16] = (char) (chars[4] ^ 0x18);
        chars[28] = (char) (chars[31] ^ 0x1c);
        chars[27] = (char) (chars[15] ^ 1);
        chars[8] = (char) (chars[32] ^ 0x1a);
        chars[2] = (char) (chars[7] ^ 0x5b);
        chars[14] = (char) (chars[32] ^ 0xf);
        chars[12] = (char) (chars[4] ^ 0x11);
        chars[29] = (char) (chars[12] ^ 7);
        chars[34] = (char) (chars[30] ^ 0x34);
        chars[18] = (char) (chars[14] ^ 0);
        chars[25] = (char) (chars[34] ^ 0x4e);
        chars[20] = (char) (chars[34] ^ 0xc);
        chars[1] = (char) (chars[7] ^ 0x5b);
        chars[21] = (char) (chars[3] ^ 0x5f);
        chars[35] = (char) (chars[7] ^ 0x4b);
        chars[19] = (char) (chars[4] ^ 0x1c);
        chars[10] = (char) (chars[29] ^ 0x16);
        chars[13] = (char) (chars[10] ^ 0x1c);
        chars[6] = (char) (chars[14] ^ 0x4c);
        chars[26] = (char) (chars[18] ^ 0x25);
        chars[9] = (char) (chars[25] ^ 0x5c);
        chars[22] = (char) (chars[19] ^ 0x39);
        chars[17] = (char) (chars[32] ^ 0x42);
        chars[23] = (char) (chars[19] ^ 0x3c);
        chars[11] = (char) (chars[31] ^ 0x5e);
        chars[5] = (char) (chars[22] ^ 0x6c);
        chars[0] = (char) (chars[14] ^ 0xb);
        return chars;
    }

    /**
     * Builds the 24-char path argument that uploadImageWithToken passes to HttpHelper.uploadFile.
     * uploadImage builds its own path inline.
     */
    private static char[] buildUploadPath(int key) {
        char[] chars = new char[24];
        chars[4] = (char) (0x27bf ^ key);
        chars[21] = (char) (chars[4] ^ 0xc);
        chars[3] = (char) (chars[21] ^ 9);
        chars[1] = (char) (chars[4] ^ 0x19);
        chars[15] = (char) (chars[4] ^ 0xc);
        chars[11] = (char) (chars[15] ^ 0x4a);
        chars[14] = (char) (chars[21] ^ 0x11);
        chars[5] = (char) (chars[11] ^ 0x4c);
        chars[6] = (char) (chars[11] ^ 0x4e);
        chars[23] = (char) (chars[21] ^ 8);
        chars[12] = (char) (chars[4] ^ 6);
        chars[17] = (char) (chars[21] ^ 0x48);
        chars[7] = (char) (chars[12] ^ 0x1b);
        chars[8] = (char) (chars[7] ^ 0x1d);
        chars[13] = (char) (chars[14] ^ 0x17);
        chars[0] = (char) (chars[6] ^ 0);
        chars[2] = (char) (chars[0] ^ 0x11);
        chars[19] = (char) (chars[11] ^ 0x5b);
        chars[20] = (char) (chars[8] ^ 0x1b);
        chars[22] = (char) (chars[23] ^ 0xc);
        chars[16] = (char) (chars[19] ^ 0);
        chars[18] = (char) (chars[3] ^ 0x1f);
        chars[10] = (char) (chars[7] ^ 0x1a);
        chars[9] = (char) (chars[2] ^ 0x1f);
        return chars;
    }

    /**
     * Two chars; the second copies the first, since XOR with 0 changes nothing. Used once, to
     * reset resultCode at the start of uploadImageWithToken.
     */
    private static char[] buildCodeChars(int key) {
        char[] chars = new char[2];
        chars[0] = (char) (0x706a ^ key);
        chars[1] = (char) (chars[0] ^ 0);
        return chars;
    }

    /**
     * Builds the five-char multipart key under which uploadImageWithToken stores uploadToken.
     */
    private static char[] buildKeyName(int key) {
        char[] chars = new char[5];
        chars[0] = (char) (0x760e ^ key);
        chars[3] = (char) (chars[0] ^ 0x31);
        chars[1] = (char) (chars[3] ^ 0xa);
        chars[4] = (char) (chars[1] ^ 1);
        chars[2] = (char) (chars[3] ^ 0xe);
        return chars;
    }

    /**
     * Builds the 45-char broadcast action that resolveActivityResult sends for request code 4608.
     */
    private static char[] buildBroadcastAction(int key) {
        char[] chars = new char[45];
        chars[21] = (char) (0xfffffb63 ^ key);
        chars[1] = (char) (chars[21] ^ 0x40);
        chars[22] = (char) (chars[1] ^ 0x23);
        chars[0] = (char) (chars[21] ^ 0x4f);
        chars[34] = (char) (chars[22] ^ 0x1f);
        chars[28] = (char) (chars[0] ^ 0x32);
        chars[4] = (char) (chars[21] ^ 0x41);
        chars[29] = (char) (chars[0] ^ 0x22);
        chars[16] = (char) (chars[28] ^ 0x30);
        chars[14] = (char) (chars[1] ^ 0x40);
        chars[17] = (char) (chars[4] ^ 0x1b);
        chars[27] = (char) (chars[28] ^ 0xc);
        chars[7] = (char) (chars[28] ^ 0x7d);
        chars[40] = (char) (chars[1] ^ 0x31);
        chars[11] = (char) (chars[1] ^ 0xb);
        chars[42] = (char) (chars[29] ^ 0xa);
        chars[38] = (char) (chars[28] ^ 0x12);
        chars[33] = (char) (chars[22] ^ 8);
        chars[35] = (char) (chars[28] ^ 0xc);
        chars[36] = (char) (chars[28] ^ 0);
        chars[5] = (char) (chars[7] ^ 0x47);
        chars[31] = (char) (chars[5] ^ 0x27);
        chars[2] = (char) (chars[17] ^ 0x10);
        chars[24] = (char) (chars[27] ^ 0x1b);
        chars[19] = (char) (chars[33] ^ 0x2a);
        chars[10] = (char) (chars[24] ^ 0x30);
        chars[9] = (char) (chars[2] ^ 0xa);
        chars[23] = (char) (chars[16] ^ 0x26);
        chars[8] = (char) (chars[22] ^ 0x24);
        chars[15] = (char) (chars[11] ^ 4);
        chars[3] = (char) (chars[28] ^ 0x21);
        chars[6] = (char) (chars[15] ^ 5);
        chars[18] = (char) (chars[7] ^ 0x47);
        chars[39] = (char) (chars[34] ^ 0x1c);
        chars[25] = (char) (chars[16] ^ 0x2a);
        chars[12] = (char) (chars[18] ^ 7);
        chars[20] = (char) (chars[19] ^ 1);
        chars[43] = (char) (chars[9] ^ 0x22);
        chars[13] = (char) (chars[0] ^ 0x15);
        chars[41] = (char) (chars[11] ^ 0x23);
        chars[30] = (char) (chars[19] ^ 0x2e);
        chars[37] = (char) (chars[17] ^ 0x37);
        chars[44] = (char) (chars[1] ^ 0x2b);
        chars[26] = (char) (chars[23] ^ 4);
        chars[32] = (char) (chars[0] ^ 0x2f);
        return chars;
    }

    /**
     * Builds the four-char multipart key under which uploadImageWithToken stores the File object.
     */
    private static char[] buildFileKey(int key) {
        char[] chars = new char[4];
        chars[0] = (char) (0x1117 ^ key);
        chars[1] = (char) (chars[0] ^ 0x2f);
        chars[3] = (char) (chars[0] ^ 0x23);
        chars[2] = (char) (chars[1] ^ 5);
        return chars;
    }
}
