/*
 * Holds the fields of one UAF request or response and turns them into an Android Intent. toIntent
 * sets an action and a MIME type, then adds one extra for each non-null field; the message goes in
 * as a Gson JSON string. The action, the type and every extra key are assembled at runtime in a
 * char array and interned. Each character is XORed from a constant or from a character set earlier
 * in the same array, so the assignment order matters.
 */
package com.qualevik.fido.client.sdk.uaf.intent;

import android.content.Intent;

import com.qualevik.fido.client.sdk.model.UAFMessage;
import com.google.gson.Gson;

public class UafIntent {

    private final IntentAction action;
    private final UAFMessage message;
    private final String appId;
    private final String channel;
    /**
     * A boxed Short lets null mean "no status", which suppresses the status extra.
     */
    private final Short statusCode;
    private final String payload;

    /**
     * Package-private; instances come from UafIntentFactory, which passes null for unused fields.
     */
    UafIntent(IntentAction action, UAFMessage message, String appId, String channel, Short statusCode, String payload) {
        this.action    = action;
        this.message   = message;
        this.appId     = appId;
        this.channel   = channel;
        this.statusCode     = statusCode;
        this.payload   = payload;
    }

    public Intent toIntent() {

        Intent intent = new Intent();

        // The argument is folded from constants into one int. unscramble XORs it with a fixed
        // value for its first character and derives the rest from that.
        char[] value0 = unscramble(1625285771 - 910371058 - 113);

        intent.setAction(new String(value0).intern());

        // All 32 slots from 0 to 31 get a value below, so no slot is left as '\0'. Each line reads
        // only slots already set above it; moving a line earlier would read a zero char and
        // corrupt the type string.
        char[] value1 = new char[32];
        // The cast to char keeps only the low 16 bits, so the matching 0xffff high halves of the
        // two constants play no part.
        value1[8] = (char) (0xffffd549 ^ 0xffffd520);
        value1[30] = (char) (value1[8] ^ 6);
        value1[19] = (char) (value1[8] ^ 0xf);
        value1[25] = (char) (value1[19] ^ 8);
        value1[7] = (char) (value1[19] ^ 0x12);
        // XOR with 0 copies slot 8, so two positions hold the same character.
        value1[13] = (char) (value1[8] ^ 0);
        value1[27] = (char) (value1[13] ^ 0x42);
        value1[9] = (char) (value1[25] ^ 1);
        value1[17] = (char) (value1[9] ^ 0x1a);
        value1[12] = (char) (value1[25] ^ 8);
        value1[28] = (char) (value1[25] ^ 4);
        value1[26] = (char) (value1[8] ^ 0x1d);
        value1[11] = (char) (value1[28] ^ 0x45);
        value1[29] = (char) (value1[9] ^ 0x1c);
        value1[24] = (char) (value1[19] ^ 3);
        value1[10] = (char) (value1[27] ^ 0x45);
        value1[23] = (char) (value1[29] ^ 0x1a);
        value1[5] = (char) (value1[26] ^ 0x17);
        value1[22] = (char) (value1[10] ^ 2);
        value1[18] = (char) (value1[29] ^ 0x12);
        value1[1] = (char) (value1[25] ^ 0x1e);
        value1[4] = (char) (value1[5] ^ 0xa);
        value1[6] = (char) (value1[7] ^ 0x15);
        value1[0] = (char) (value1[10] ^ 0xf);
        value1[14] = (char) (value1[22] ^ 8);
        value1[3] = (char) (value1[10] ^ 2);
        value1[15] = (char) (value1[9] ^ 0);
        value1[16] = (char) (value1[26] ^ 0x5a);
        value1[2] = (char) (value1[30] ^ 0x1f);
        value1[21] = (char) (value1[30] ^ 0xc);
        value1[20] = (char) (value1[3] ^ 0x33);
        value1[31] = (char) (value1[28] ^ 4);

        intent.setType(new String(value1).intern());

        // A fresh Gson per call, used only to serialize the message.
        Gson gson = new Gson();

        // Each extra below is written only when its field is non-null, so a discover intent
        // carries just the action extra.
        if (action != null) {
            String value2 = action.getValue();
            // A 13-character key for the action's string value, built in the same dependent order
            // as the type.
            char[] value3 = new char[13];
            value3[10] = (char) (0x5b14 ^ 0x5b6d);
            value3[4] = (char) (value3[10] ^ 0x17);
            value3[12] = (char) (value3[4] ^ 0xb);
            value3[9] = (char) (value3[4] ^ 0x3a);
            value3[11] = (char) (value3[10] ^ 9);
            value3[8] = (char) (value3[4] ^ 0x1a);
            value3[7] = (char) (value3[8] ^ 0x1a);
            value3[6] = (char) (value3[7] ^ 0xb);
            value3[5] = (char) (value3[9] ^ 0x20);
            value3[0] = (char) (value3[6] ^ 0x30);
            value3[2] = (char) (value3[11] ^ 0x36);
            value3[3] = (char) (value3[4] ^ 0x27);
            value3[1] = (char) (value3[3] ^ 8);

            intent.putExtra(new String(value3).intern(), value2);
        }

        if (message != null) {
            // The whole UAFMessage is serialized to a JSON string; a receiver has to parse it back
            // with a matching model.
            String value4 = gson.toJson(message);
            // A 7-character key. Every later slot depends on slot 0 directly or through another
            // slot.
            char[] value5 = new char[7];
            value5[0] = (char) (0x391c ^ 0x3971);
            value5[2] = (char) (value5[0] ^ 0x1e);
            value5[6] = (char) (value5[0] ^ 8);
            value5[1] = (char) (value5[2] ^ 0x16);
            value5[3] = (char) (value5[6] ^ 0x16);
            value5[5] = (char) (value5[6] ^ 2);
            value5[4] = (char) (value5[3] ^ 0x12);

            intent.putExtra(new String(value5).intern(), value4);
        }

        if (appId != null) {
            // A 6-character key. Slots 4, 5, 2, 3, 1 and 0 are each set exactly once, in an order
            // where every source is already assigned.
            char[] value6 = new char[6];
            value6[4] = (char) (0xffffc54b ^ 0xffffc522);
            value6[5] = (char) (value6[4] ^ 7);
            value6[2] = (char) (value6[4] ^ 0);
            value6[3] = (char) (value6[4] ^ 0xe);
            value6[1] = (char) (value6[2] ^ 0x1b);
            value6[0] = (char) (value6[3] ^ 8);
            intent.putExtra(new String(value6).intern(), appId);
        }

        if (channel != null) {
            // A 15-character key. Slot 2 seeds the chain, and slot 1 is set last because it reads
            // slot 13.
            char[] value7 = new char[15];
            value7[2] = (char) (0x5998 ^ 0x59f9);
            value7[6] = (char) (value7[2] ^ 0xd);
            value7[8] = (char) (value7[2] ^ 8);
            value7[10] = (char) (value7[6] ^ 8);
            value7[14] = (char) (value7[6] ^ 0x1f);
            value7[12] = (char) (value7[6] ^ 2);
            value7[13] = (char) (value7[14] ^ 0x14);
            value7[4] = (char) (value7[2] ^ 0xf);
            value7[9] = (char) (value7[10] ^ 0xa);
            value7[7] = (char) (value7[10] ^ 0x26);
            value7[5] = (char) (value7[12] ^ 0xb);
            value7[3] = (char) (value7[10] ^ 0xa);
            value7[0] = (char) (value7[8] ^ 0xa);
            value7[11] = (char) (value7[0] ^ 0xa);
            value7[1] = (char) (value7[13] ^ 0xf);

            intent.putExtra(new String(value7).intern(), channel);
        }

        if (statusCode != null) {
            // Unboxing to a primitive selects the putExtra(String, short) overload, so the extra
            // is stored as a short and not a Short object.
            short value8 = statusCode;
            char[] value9 = new char[12];
            // As in the type string, the cast drops the shared high bits of both constants.
            value9[9] = (char) (0xfffff631 ^ 0xfffff65e);
            value9[1] = (char) (value9[9] ^ 0xa);
            value9[10] = (char) (value9[9] ^ 0xb);
            value9[2] = (char) (value9[1] ^ 0x16);
            value9[11] = (char) (value9[2] ^ 0x16);
            value9[3] = (char) (value9[1] ^ 0x15);
            value9[8] = (char) (value9[2] ^ 0x30);
            value9[4] = (char) (value9[10] ^ 0xb);
            value9[6] = (char) (value9[8] ^ 0x30);
            value9[0] = (char) (value9[10] ^ 0x16);
            value9[7] = (char) (value9[11] ^ 0);
            value9[5] = (char) (value9[9] ^ 1);

            intent.putExtra(new String(value9).intern(), value8);
        }

        if (payload != null) {
            // A 19-character key. All slots derive from slot 6, and slots 6 and 14 are equal.
            char[] value10 = new char[19];
            value10[6] = (char) (0xe87 ^ 0xef4);
            value10[14] = (char) (value10[6] ^ 0);
            value10[17] = (char) (value10[6] ^ 0x14);
            value10[9] = (char) (value10[14] ^ 0x1c);
            value10[16] = (char) (value10[14] ^ 0x12);
            value10[4] = (char) (value10[14] ^ 0x1c);
            value10[18] = (char) (value10[14] ^ 0x16);
            value10[8] = (char) (value10[17] ^ 0x24);
            value10[1] = (char) (value10[4] ^ 0xa);
            value10[3] = (char) (value10[4] ^ 0x1f);
            value10[10] = (char) (value10[1] ^ 1);
            value10[5] = (char) (value10[14] ^ 0x1d);
            value10[15] = (char) (value10[18] ^ 0x16);
            value10[7] = (char) (value10[10] ^ 1);
            value10[0] = (char) (value10[14] ^ 1);
            value10[11] = (char) (value10[4] ^ 0xa);
            value10[2] = (char) (value10[18] ^ 0x16);
            value10[12] = (char) (value10[2] ^ 0x3e);
            value10[13] = (char) (value10[1] ^ 0);

            intent.putExtra(new String(value10).intern(), payload);
        }

        // Only an action, a type and extras are set here. No component or package is named, so
        // resolution rests on the action and type.
        return intent;

    }

    // Builds the characters of the intent action from the given key.
    private char[] unscramble(int key) {

        // Only chars[10] depends on key, and only through its low 16 bits. Every other slot is
        // chained XORs from it, so a different key changes all 38 characters, not just one.
        char[] chars = new char[38];
        chars[10] = (char) (0xffffbb44 ^ key);
        chars[20] = (char) (chars[10] ^ 9);
        chars[22] = (char) (chars[10] ^ 0x18);
        chars[31] = (char) (chars[10] ^ 0x29);
        chars[37] = (char) (chars[31] ^ 0xb);
        chars[6] = (char) (chars[31] ^ 0x21);
        chars[32] = (char) (chars[10] ^ 0x3e);
        chars[7] = (char) (chars[6] ^ 0xb);
        chars[26] = (char) (chars[10] ^ 0x28);
        chars[13] = (char) (chars[37] ^ 0x20);
        chars[19] = (char) (chars[6] ^ 0x10);
        chars[4] = (char) (chars[26] ^ 0x22);
        chars[28] = (char) (chars[19] ^ 0x2b);
        chars[0] = (char) (chars[4] ^ 9);
        chars[3] = (char) (chars[20] ^ 0x4b);
        chars[34] = (char) (chars[31] ^ 0x11);
        chars[24] = (char) (chars[31] ^ 3);
        chars[21] = (char) (chars[7] ^ 1);
        chars[12] = (char) (chars[7] ^ 0xe);
        chars[9] = (char) (chars[10] ^ 0);
        chars[14] = (char) (chars[6] ^ 7);
        chars[16] = (char) (chars[31] ^ 0x6b);
        chars[29] = (char) (chars[26] ^ 0xb);
        chars[15] = (char) (chars[32] ^ 0x37);
        chars[1] = (char) (chars[31] ^ 0x37);
        chars[36] = (char) (chars[10] ^ 0x23);
        chars[30] = (char) (chars[16] ^ 0x7e);
        chars[11] = (char) (chars[0] ^ 6);
        chars[25] = (char) (chars[16] ^ 0x67);
        chars[23] = (char) (chars[9] ^ 0x42);
        chars[8] = (char) (chars[15] ^ 4);
        chars[2] = (char) (chars[7] ^ 8);
        chars[27] = (char) (chars[32] ^ 0x1d);
        chars[18] = (char) (chars[15] ^ 0xb);
        chars[17] = (char) (chars[1] ^ 0x1b);
        chars[5] = (char) (chars[21] ^ 7);
        chars[33] = (char) (chars[6] ^ 0x25);
        chars[35] = (char) (chars[11] ^ 0x20);

        // The caller wraps these chars in a String and interns it as the intent action.
        return chars;
    }

}
