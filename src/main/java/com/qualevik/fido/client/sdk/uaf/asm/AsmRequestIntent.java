/*
 * Wraps a single AsmRequest and converts it into an Android Intent. The intent gets a fixed action
 * and a fixed MIME type, both assembled at runtime from char arrays, and the request serialized to
 * JSON by Gson as a String extra. A null request still gives an intent with its action and type
 * but no extra.
 */
package com.qualevik.fido.client.sdk.uaf.asm;

import android.content.Intent;

import com.qualevik.fido.client.sdk.model.AsmRequest;
import com.google.gson.Gson;

public class AsmRequestIntent {

    /**
     * The request is set once in the constructor and never replaced. getRequest returns this same
     * reference, so changes made through it before createIntent is called appear in the JSON.
     */
    private AsmRequest request;

    public AsmRequestIntent(AsmRequest request) {
        this.request = request;
    }

    // Assembles the intent action from XOR-encoded characters.
    private char[] buildActionChars(int key) {
        char[] chars = new char[38];
        chars[12] = (char) (0x38ce ^ key);
        chars[19] = (char) (chars[12] ^ 0x15);
        chars[31] = (char) (chars[19] ^ 0x31);
        chars[7] = (char) (chars[12] ^ 0xe);
        chars[16] = (char) (chars[12] ^ 0x4f);
        chars[17] = (char) (chars[19] ^ 0x1d);
        chars[3] = (char) (chars[7] ^ 0x41);
        chars[13] = (char) (chars[7] ^ 1);
        chars[33] = (char) (chars[19] ^ 0x35);
        chars[5] = (char) (chars[33] ^ 0x28);
        chars[29] = (char) (chars[33] ^ 0xe);
        chars[1] = (char) (chars[19] ^ 6);
        chars[23] = (char) (chars[7] ^ 0x41);
        chars[27] = (char) (chars[23] ^ 0x61);
        chars[21] = (char) (chars[7] ^ 1);
        chars[30] = (char) (chars[1] ^ 0x22);
        chars[0] = (char) (chars[16] ^ 0x41);
        chars[35] = (char) (chars[13] ^ 0x27);
        chars[25] = (char) (chars[7] ^ 0x26);
        chars[6] = (char) (chars[17] ^ 0xd);
        chars[15] = (char) (chars[25] ^ 0x2c);
        chars[37] = (char) (chars[21] ^ 0x20);
        chars[11] = (char) (chars[17] ^ 0);
        chars[28] = (char) (chars[27] ^ 0x10);
        chars[22] = (char) (chars[15] ^ 0x11);
        chars[20] = (char) (chars[28] ^ 0x3a);
        chars[32] = (char) (chars[0] ^ 0x3d);
        chars[18] = (char) (chars[19] ^ 0x1a);
        chars[34] = (char) (chars[20] ^ 0x31);
        chars[8] = (char) (chars[22] ^ 0x15);
        chars[10] = (char) (chars[23] ^ 0x42);
        chars[14] = (char) (chars[30] ^ 0x33);
        chars[26] = (char) (chars[20] ^ 0x21);
        chars[4] = (char) (chars[34] ^ 0x32);
        chars[2] = (char) (chars[18] ^ 9);
        chars[9] = (char) (chars[20] ^ 9);
        chars[36] = (char) (chars[23] ^ 0x61);
        chars[24] = (char) (chars[36] ^ 9);
        return chars;
    }

    public AsmRequest getRequest() {
        return request;
    }

    public Intent createIntent() {
        Intent intent = new Intent();
        // Subtraction binds tighter than ^, so the key is (-17 - 1346146568) ^ 0xd0f95648, a
        // compile-time constant.
        char[] actionChars = buildActionChars(-17 - 1346146568 ^ 0xd0f95648);
        intent.setAction(new String(actionChars).intern());
        // The MIME type passed to setType below is assembled from this array.
        char[] typeChars = new char[29];
        typeChars[23] = (char) (0xffffe1d7 ^ 0xffffe1ba);
        typeChars[6] = (char) (typeChars[23] ^ 0xc);
        typeChars[24] = (char) (typeChars[23] ^ 0x46);
        typeChars[17] = (char) (typeChars[6] ^ 0x14);
        typeChars[16] = (char) (typeChars[24] ^ 5);
        typeChars[0] = (char) (typeChars[17] ^ 0x14);
        typeChars[22] = (char) (typeChars[17] ^ 6);
        typeChars[5] = (char) (typeChars[22] ^ 0x10);
        typeChars[13] = (char) (typeChars[16] ^ 0x47);
        typeChars[8] = (char) (typeChars[22] ^ 0x1a);
        typeChars[3] = (char) (typeChars[23] ^ 1);
        typeChars[21] = (char) (typeChars[17] ^ 0x14);
        typeChars[12] = (char) (typeChars[6] ^ 7);
        typeChars[11] = (char) (typeChars[23] ^ 0x42);
        typeChars[9] = (char) (typeChars[21] ^ 0xe);
        typeChars[10] = (char) (typeChars[6] ^ 0xf);
        typeChars[28] = (char) (typeChars[13] ^ 7);
        typeChars[27] = (char) (typeChars[13] ^ 6);
        typeChars[26] = (char) (typeChars[16] ^ 0x5d);
        typeChars[14] = (char) (typeChars[22] ^ 0x17);
        typeChars[15] = (char) (typeChars[22] ^ 0x1c);
        typeChars[19] = (char) (typeChars[8] ^ 0xf);
        typeChars[2] = (char) (typeChars[0] ^ 0x11);
        typeChars[1] = (char) (typeChars[22] ^ 3);
        typeChars[4] = (char) (typeChars[12] ^ 0xf);
        typeChars[18] = (char) (typeChars[4] ^ 8);
        typeChars[7] = (char) (typeChars[24] ^ 0x5f);
        typeChars[25] = (char) (typeChars[21] ^ 0xb);
        typeChars[20] = (char) (typeChars[22] ^ 0x2c);
        intent.setType(new String(typeChars).intern());
        // toJson(Object) serializes using the runtime class, so the fields of subclasses such as
        // RegisterAsmRequest are included.
        Gson gson = new Gson();
        if (request != null) {
            String json = gson.toJson(request);
            // The extra's key is built from this array; its value is the request JSON.
            char[] extraKeyChars = new char[7];
            extraKeyChars[0] = (char) (0x63ea ^ 0x6387);
            extraKeyChars[5] = (char) (extraKeyChars[0] ^ 0xa);
            extraKeyChars[4] = (char) (extraKeyChars[0] ^ 0xc);
            extraKeyChars[2] = (char) (extraKeyChars[4] ^ 0x12);
            extraKeyChars[6] = (char) (extraKeyChars[5] ^ 2);
            extraKeyChars[1] = (char) (extraKeyChars[6] ^ 0);
            extraKeyChars[3] = (char) (extraKeyChars[1] ^ 0x16);
            intent.putExtra(new String(extraKeyChars).intern(), json);
        }
        return intent;
    }

}
