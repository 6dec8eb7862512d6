/*
 * Hashes a string with a MessageDigest algorithm whose name is assembled from XORed characters. It
 * returns the digest as lowercase hexadecimal, two characters per byte.
 */
package com.brilalix.com.utils;

import android.util.Log;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DigestUtil {

    public static String hexDigest(String string) {
        char[] algarr = new char[3];
        algarr[1] = (char)(0x4c1 ^ 0x485);
        algarr[0] = (char)(algarr[1] ^ 9);
        algarr[2] = (char)(algarr[1] ^ 0x71);
        String alg = new String(algarr).intern();
        char[] emptyarr = new char[0];
        String emptyString = new String(emptyarr).intern();
        // Null or empty input returns the empty string without hashing.
        if (string == null || string.length() < 1) {
            return emptyString;
        }
        try {
            MessageDigest digest  = MessageDigest.getInstance(alg);
            byte[]        bytes   = digest.digest(string.getBytes());
            StringBuffer  hexstr  = new StringBuffer(emptyString);
            String        shastr  = null;
            for (int      i       = 0; i < bytes.length; i++) {
                // Masking with 0xFF undoes sign extension: byte -1 becomes 255, giving "ff" rather
                // than "ffffffff". Byte 10 gives "a", which needs the one-character prefix below.
                shastr = Integer.toHexString(bytes[i] & 0xFF);
                // pad single hex digits to two characters
                if (shastr.length() < 2) {
                   char[] buffer = new char[1];
                   buffer[0] = (char)(0xffff8de1 ^ 0xffff8dd1);
                    hexstr.append(new String(buffer).intern());
                }
                hexstr.append(shastr);
            }
            return hexstr.toString();
        } catch (NoSuchAlgorithmException e) {
            // The failure is logged through AppLog, so nothing appears while logging is off. The
            // empty string is returned, as for empty input.
            AppLog.debug(alg, Log.getStackTraceString(e));
            return emptyString;
        }
    }
}
