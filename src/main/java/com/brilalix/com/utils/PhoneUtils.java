/*
 * Checks whether the device reports a telephony radio and starts an activity for a given number,
 * choosing the intent action from that same check. Both public methods look up a system service
 * whose five-character name is assembled at runtime from XOR'd constants, then read its phone
 * type. dialPhone builds its 26-character action with one of the two private builders, each driven
 * by an integer key. Exceptions in either public method are logged through AppLog.error, under a
 * tag built the same way, and are not rethrown.
 */
package com.brilalix.com.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.util.Log;

public class PhoneUtils {

    /**
     * Returns true only when context is non-null, the lookup yields a TelephonyManager and its
     * phone type is not PHONE_TYPE_NONE; a null context, a missing service or any exception gives
     * false.
     */
    public static boolean isPhoneDevice(Context context) {
        try {
            if (context != null) {
                char[] serviceName = new char[5];
                // Each character is derived from one set on an earlier line, so these steps must
                // keep their order even though the indexes are filled out of sequence.
                serviceName[0] = (char) (0xffffc3da ^ 0xffffc3aa);
                serviceName[3] = (char) (serviceName[0] ^ 0x1e);
                serviceName[4] = (char) (serviceName[3] ^ 0xb);
                serviceName[2] = (char) (serviceName[4] ^ 0xa);
                serviceName[1] = (char) (serviceName[4] ^ 0xd);
                // A service of another type makes this cast throw ClassCastException, which the
                // catch below turns into a false result.
                TelephonyManager tm =
                        (TelephonyManager) context.getSystemService(new String(serviceName).intern());
                if (tm != null && tm.getPhoneType() != TelephonyManager.PHONE_TYPE_NONE) {
                    return true;
                }
            }

        } catch (Exception e) {
            // The failure is only logged, so callers cannot tell an error from a device without
            // telephony.
            String stackTraceString = Log.getStackTraceString(e);
            char[] tag = new char[9];
            tag[3] = (char) (0x6a73 ^ 0x6a1d);
            tag[0] = (char) (tag[3] ^ 0x3e);
            tag[6] = (char) (tag[3] ^ 0x1a);
            tag[2] = (char) (tag[0] ^ 0x3f);
            tag[1] = (char) (tag[2] ^ 7);
            tag[5] = (char) (tag[2] ^ 0x3a);
            tag[8] = (char) (tag[6] ^ 0x18);
            tag[7] = (char) (tag[0] ^ 0x39);
            tag[4] = (char) (tag[6] ^ 0x11);
            AppLog.error(new String(tag).intern(), stackTraceString);
        }
        return false;
    }

    /**
     * chars[20] is the root, (char)(0xd7c ^ key); every other entry XORs it or a sibling with a
     * constant. So each character equals key ^ some constant, and only the key's low 16 bits
     * matter. All 26 indexes are assigned.
     */
    private static char[] buildFallbackAction(int key) {
        char[] chars = new char[26];
        chars[20] = (char) (0xd7c ^ key);
        chars[5] = (char) (chars[20] ^ 7);
        chars[16] = (char) (chars[20] ^ 0xd);
        chars[14] = (char) (chars[16] ^ 0x4d);
        chars[25] = (char) (chars[20] ^ 0x39);
        chars[17] = (char) (chars[25] ^ 0x23);
        chars[23] = (char) (chars[17] ^ 0x3d);
        chars[0] = (char) (chars[5] ^ 8);
        chars[24] = (char) (chars[14] ^ 0x6b);
        chars[2] = (char) (chars[14] ^ 0x4a);
        chars[4] = (char) (chars[17] ^ 0x1b);
        chars[3] = (char) (chars[17] ^ 6);
        chars[9] = (char) (chars[20] ^ 0);
        chars[10] = (char) (chars[23] ^ 0x3d);
        chars[11] = (char) (chars[5] ^ 0xc);
        chars[13] = (char) (chars[3] ^ 6);
        chars[1] = (char) (chars[16] ^ 0xd);
        chars[19] = (char) (chars[10] ^ 0x1b);
        chars[21] = (char) (chars[14] ^ 0);
        chars[22] = (char) (chars[21] ^ 0x78);
        chars[12] = (char) (chars[1] ^ 0);
        chars[15] = (char) (chars[12] ^ 0xf);
        chars[7] = (char) (chars[25] ^ 0x79);
        chars[8] = (char) (chars[2] ^ 0xd);
        chars[18] = (char) (chars[11] ^ 0xc);
        chars[6] = (char) (chars[17] ^ 0x10);
        return chars;
    }

    /**
     * phoneNumber goes straight to Uri.parse, so it must already be a complete URI with its
     * scheme. A null context does nothing. Any exception, such as no activity handling the intent,
     * is logged and swallowed.
     */
    public static void dialPhone(Context context, String phoneNumber) {
        try {
            if (context != null) {
                char[] serviceName = new char[5];
                serviceName[2] = (char) (0x4c4f ^ 0x4c20);
                serviceName[1] = (char) (serviceName[2] ^ 7);
                serviceName[0] = (char) (serviceName[1] ^ 0x18);
                serviceName[3] = (char) (serviceName[0] ^ 0x1e);
                serviceName[4] = (char) (serviceName[2] ^ 0xa);
                TelephonyManager tm =
                        (TelephonyManager) context.getSystemService(new String(serviceName).intern());
                Intent intent;
                if (tm != null && tm.getPhoneType() != TelephonyManager.PHONE_TYPE_NONE) {
                    // The key is computed from constants on every call, so the action string is
                    // rebuilt each time dialPhone runs.
                    char[] sysAction = buildPhoneAction((0x25a0c08b ^ 0x3d2890b3) - 74);
                    intent = new Intent(
                            new String(sysAction).intern(),
                            Uri.parse(phoneNumber));
                    // FLAG_ACTIVITY_NEW_TASK is needed because the next line swaps in the
                    // application context, which is not an Activity and so has no task to join.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context = context.getApplicationContext();
                } else {
                    // Without telephony a different action is used. It starts from the given
                    // context, which needs a new task unless it is an Activity.
                    char[] sysAction = buildFallbackAction(1125358524 - 623087261 - 13);
                    intent = new Intent(
                            new String(sysAction).intern(),
                            Uri.parse(phoneNumber));
                    if (!(context instanceof Activity)) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                }
                // In the telephony branch this runs on the application context. Otherwise it runs
                // on the caller's context, flagged for a new task when that context is not an
                // Activity.
                context.startActivity(intent);
            }
        } catch (Exception e) {
            // Same logging as in isPhoneDevice, but the tag characters come from their own XOR
            // chain.
            String stackTraceString = Log.getStackTraceString(e);
            char[] tag = new char[9];
            tag[8] = (char) (0xffffa10d ^ 0xffffa161);
            tag[7] = (char) (tag[8] ^ 5);
            tag[3] = (char) (tag[7] ^ 7);
            tag[6] = (char) (tag[7] ^ 0x1d);
            tag[1] = (char) (tag[3] ^ 6);
            tag[5] = (char) (tag[6] ^ 0x21);
            tag[2] = (char) (tag[6] ^ 0x1b);
            tag[0] = (char) (tag[5] ^ 5);
            tag[4] = (char) (tag[8] ^ 9);
            AppLog.error(new String(tag).intern(), stackTraceString);
        }
    }

    /**
     * Built like buildFallbackAction, but rooted at chars[12] = (char)(0x4f80 ^ key). Each entry
     * is key ^ a constant, and every index from 0 to 25 is assigned once.
     */
    private static char[] buildPhoneAction(int key) {
        char[] chars = new char[26];
        chars[12] = (char) (0x4f80 ^ key);
        chars[0] = (char) (chars[12] ^ 0xf);
        chars[20] = (char) (chars[12] ^ 0);
        chars[21] = (char) (chars[0] ^ 0x4f);
        chars[25] = (char) (chars[20] ^ 0x22);
        chars[6] = (char) (chars[12] ^ 0xa);
        chars[7] = (char) (chars[25] ^ 0x62);
        chars[14] = (char) (chars[12] ^ 0x40);
        chars[8] = (char) (chars[25] ^ 0x25);
        chars[17] = (char) (chars[6] ^ 0x10);
        chars[18] = (char) (chars[8] ^ 0);
        chars[22] = (char) (chars[7] ^ 0x6a);
        chars[5] = (char) (chars[8] ^ 0);
        chars[13] = (char) (chars[14] ^ 0x5a);
        chars[2] = (char) (chars[7] ^ 0x4a);
        chars[1] = (char) (chars[17] ^ 0x1a);
        chars[4] = (char) (chars[0] ^ 0xe);
        chars[3] = (char) (chars[6] ^ 0x16);
        chars[9] = (char) (chars[8] ^ 7);
        chars[10] = (char) (chars[2] ^ 0x10);
        chars[16] = (char) (chars[20] ^ 0xd);
        chars[15] = (char) (chars[12] ^ 0xf);
        chars[24] = (char) (chars[21] ^ 0x6f);
        chars[19] = (char) (chars[24] ^ 0x2e);
        chars[11] = (char) (chars[2] ^ 1);
        chars[23] = (char) (chars[17] ^ 0x3d);
        return chars;
    }

}
