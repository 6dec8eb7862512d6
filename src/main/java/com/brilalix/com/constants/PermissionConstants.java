/*
 * Holds the integer request codes for runtime permissions and looks up, for a code, a name string,
 * a localized dialog title and intro, and a label resource. permissionNames is filled once, when
 * the class is initialized, by the instance initializer of an anonymous HashMap subclass whose
 * private helpers each build one name's characters from an int seed through chained XORs.
 * getRequestIntro and getRequestTitle map a code to a string resource and resolve it through
 * LocaleUtils, giving an empty string for codes they don't handle. getRequestLabel returns the
 * resource ID itself, or 0. Nothing here keeps state between calls apart from the map.
 */
package com.brilalix.com.constants;

import android.content.Context;

import com.brilalix.com.utils.LocaleUtils;
import com.cyb.com.R;

import java.util.HashMap;

/*
 本类是权限常量类
 */
public class PermissionConstants {
    /**
     * The codes are written in decimal but fall into hex groups: 0x1001 to 0x1009 plus 0x1010
     * (4112), 0x1101 to 0x1105, 0x1201 to 0x1203, 0x1301 to 0x1303, and 0x9001 to 0x9004. Values
     * must stay distinct, because the switches below list many of them as case labels and Java
     * rejects a switch with two equal labels.
     */
    public static final int FINE_LOCATION = 4097;
    public static final int COARSE_LOCATION = 4098;
    public static final int CAMERA = 4099;
    public static final int READ_STORAGE = 4100;
    public static final int RECORD_AUDIO = 4101;
    public static final int WRITE_STORAGE = 4102;
    public static final int CONTACTS = 4103;
    public static final int PHONE = 4104;
    public static final int CALENDAR = 4105;
    /**
     * 4112 is 0x1010, not the next number after CALENDAR (4105). All three lookups treat it
     * exactly like CALENDAR.
     */
    public static final int CALENDAR_ALT = 4112;
    /**
     * In permissionNames this code shares the very same String object as READ_STORAGE. In all
     * three lookups it counts as a storage code.
     */
    public static final int STORAGE_ACCESS = 4353;
    public static final int STORAGE_WRITE = 4354;
    /**
     * STORAGE_MANAGE, STORAGE_MEDIA_LEGACY and STORAGE_FULL appear only in getRequestLabel.
     * getRequestTitle and getRequestIntro give them an empty string, even though they have a
     * storage label.
     */
    public static final int STORAGE_MANAGE = 4355;
    public static final int STORAGE_MEDIA_LEGACY = 4356;
    public static final int STORAGE_FULL = 4357;
    public static final int BODY_SENSORS = 4609;
    public static final int ACTIVITY_RECOGNITION = 4610;
    /**
     * Only getRequestLabel handles this code, mapping it to the camera label. Title and intro
     * lookups for it return "".
     */
    public static final int CAMERA_PREVIEW = 4611;
    public static final int STORAGE_LEGACY = 4865;
    public static final int STORAGE_IMAGES = 4866;
    public static final int STORAGE_VIDEO = 4867;
    /**
     * CAMERA_FRONT, RECORD_AUDIO_LEGACY, STORAGE_DOCUMENTS and STORAGE_MEDIA share the titles,
     * intros and labels of their base permissions in every lookup below.
     */
    public static final int CAMERA_FRONT = 36865;
    public static final int RECORD_AUDIO_LEGACY = 36866;
    public static final int STORAGE_DOCUMENTS = 36867;
    public static final int STORAGE_MEDIA = 36868;
    /**
     * The map is public, static and a plain HashMap, so get on a code with no entry, such as
     * CALENDAR or CAMERA_FRONT, returns null. It has nine keys and eight built strings, because
     * STORAGE_ACCESS reuses the READ_STORAGE value.
     */
    public static HashMap<Integer, String> permissionNames = new HashMap<Integer, String>() {
        {
            // Each argument is an int constant expression, and Java int arithmetic wraps silently
            // on overflow, so the terms must stay exactly as written. Every character a helper
            // produces works out to a fixed constant XOR the seed, cut to 16 bits. Flipping bit 0
            // of the seed therefore flips bit 0 of every character of that name.
            put(FINE_LOCATION, new String(fineLocationChars(1791905442 + 227953817 + 24)).intern());
            put(COARSE_LOCATION, new String(coarseLocationChars(-41 - 2034913391 ^ 0xae6b4b65)).intern());
            put(CAMERA, new String(cameraChars(12 - 1925745961 ^ 0x8abc4e06)).intern());
            // Kept in a local variable so the same interned instance can be stored under
            // READ_STORAGE and again under STORAGE_ACCESS below.
            String readStorage = new String(readStorageChars(966168343 + 270527698 + 15)).intern();
            put(READ_STORAGE, readStorage);
            put(RECORD_AUDIO, new String(recordAudioChars(-119 - 50041483 ^ 0xf3826b5a)).intern());
            put(WRITE_STORAGE, new String(writeStorageChars((0x76039cdc ^ 0x1ecb063) - 13)).intern());
            put(CONTACTS, new String(contactsChars(2141473228 - 2095710783 - 27)).intern());
            put(PHONE, new String(phoneChars(1835496840 - 879830194 - 37)).intern());
            // After this put, permissionNames.get(STORAGE_ACCESS) ==
            // permissionNames.get(READ_STORAGE) holds by identity, not only by equals.
            put(STORAGE_ACCESS, readStorage);
        }

        // Each helper rebuilds an entry's characters from its seed
        private char[] cameraChars(int seed) {
            char[] chars = new char[25];
            chars[21] = (char) (0x3ca8 ^ seed);
            chars[1] = (char) (chars[21] ^ 0x23);
            chars[18] = (char) (chars[21] ^ 0x63);
            chars[12] = (char) (chars[18] ^ 0x47);
            // XOR with 0 just copies, so slots 15 and 12 always hold the same character.
            chars[15] = (char) (chars[12] ^ 0);
            chars[7] = (char) (chars[15] ^ 0x47);
            chars[22] = (char) (chars[21] ^ 8);
            chars[14] = (char) (chars[1] ^ 0x1d);
            chars[2] = (char) (chars[12] ^ 0xd);
            chars[19] = (char) (chars[22] ^ 6);
            chars[16] = (char) (chars[1] ^ 1);
            chars[8] = (char) (chars[2] ^ 0x14);
            chars[17] = (char) (chars[15] ^ 7);
            chars[11] = (char) (chars[21] ^ 0x20);
            chars[5] = (char) (chars[16] ^ 6);
            chars[23] = (char) (chars[11] ^ 0x3f);
            chars[10] = (char) (chars[22] ^ 0x37);
            chars[6] = (char) (chars[10] ^ 0x16);
            chars[0] = (char) (chars[15] ^ 8);
            chars[9] = (char) (chars[16] ^ 0xa);
            chars[24] = (char) (chars[17] ^ 0x2f);
            chars[13] = (char) (chars[5] ^ 0x1a);
            chars[20] = (char) (chars[6] ^ 0x25);
            chars[4] = (char) (chars[24] ^ 0x2e);
            chars[3] = (char) (chars[13] ^ 1);
            return chars;
        }

        // Builds the 35-character name stored under PHONE, seeded through slot 16 and then chained
        // the same way as cameraChars.
        private char[] phoneChars(int seed) {
            char[] chars = new char[35];
            // Only the low 16 bits of 0x50de ^ seed survive the cast. The rest of the array is
            // derived from this slot directly or through slots written before each use.
            chars[16] = (char) (0x50de ^ seed);
            chars[17] = (char) (chars[16] ^ 1);
            chars[34] = (char) (chars[16] ^ 0x2a);
            chars[10] = (char) (chars[34] ^ 0x37);
            chars[18] = (char) (chars[16] ^ 0x41);
            chars[5] = (char) (chars[17] ^ 7);
            chars[7] = (char) (chars[34] ^ 0x6b);
            chars[33] = (char) (chars[10] ^ 0x26);
            chars[20] = (char) (chars[17] ^ 0x2b);
            chars[25] = (char) (chars[16] ^ 0x27);
            chars[26] = (char) (chars[16] ^ 0x20);
            chars[9] = (char) (chars[10] ^ 0x17);
            // Copies slot 20 through a zero XOR, so slots 28 and 20 match, and slots 21 and 32
            // (both slot 28 ^ 4) match too.
            chars[28] = (char) (chars[20] ^ 0);
            chars[11] = (char) (chars[26] ^ 0x22);
            chars[3] = (char) (chars[28] ^ 0x37);
            chars[19] = (char) (chars[7] ^ 0x7c);
            chars[15] = (char) (chars[16] ^ 6);
            chars[24] = (char) (chars[9] ^ 0x35);
            chars[21] = (char) (chars[28] ^ 4);
            chars[14] = (char) (chars[20] ^ 0x36);
            chars[0] = (char) (chars[33] ^ 0x35);
            chars[2] = (char) (chars[17] ^ 0xa);
            chars[23] = (char) (chars[34] ^ 0x1a);
            chars[13] = (char) (chars[34] ^ 0x36);
            chars[27] = (char) (chars[33] ^ 0x1a);
            chars[32] = (char) (chars[28] ^ 4);
            chars[31] = (char) (chars[28] ^ 0x11);
            chars[22] = (char) (chars[28] ^ 1);
            chars[1] = (char) (chars[3] ^ 0x1c);
            chars[6] = (char) (chars[22] ^ 0x20);
            chars[12] = (char) (chars[14] ^ 0x1a);
            chars[8] = (char) (chars[34] ^ 0x35);
            chars[30] = (char) (chars[25] ^ 0x1b);
            chars[4] = (char) (chars[33] ^ 0x3b);
            chars[29] = (char) (chars[20] ^ 0x1a);
            return chars;
        }

        // Builds the 32-character name stored under CONTACTS. The seed enters only at slot 25, and
        // every other slot is reached from it by XOR steps.
        private char[] contactsChars(int seed) {
            char[] chars = new char[32];
            // Example of the ordering rule: slot 30 on the next line needs slot 25, and slot 20
            // needs slot 30, so these three lines must keep this order.
            chars[25] = (char) (0x473d ^ seed);
            chars[30] = (char) (chars[25] ^ 0x1b);
            chars[20] = (char) (chars[30] ^ 0x11);
            chars[13] = (char) (chars[30] ^ 0x27);
            chars[23] = (char) (chars[20] ^ 0x1a);
            chars[0] = (char) (chars[30] ^ 0x35);
            chars[31] = (char) (chars[30] ^ 7);
            chars[28] = (char) (chars[31] ^ 0x12);
            chars[5] = (char) (chars[0] ^ 8);
            chars[11] = (char) (chars[0] ^ 0xc);
            chars[8] = (char) (chars[0] ^ 0x11);
            chars[7] = (char) (chars[28] ^ 0x6f);
            chars[3] = (char) (chars[8] ^ 2);
            chars[15] = (char) (chars[0] ^ 8);
            chars[26] = (char) (chars[20] ^ 0xb);
            chars[2] = (char) (chars[8] ^ 0x14);
            chars[21] = (char) (chars[23] ^ 0x1e);
            chars[18] = (char) (chars[8] ^ 0x5e);
            chars[29] = (char) (chars[2] ^ 0x27);
            chars[12] = (char) (chars[30] ^ 0x3d);
            chars[1] = (char) (chars[28] ^ 0x2f);
            chars[22] = (char) (chars[0] ^ 0x25);
            chars[17] = (char) (chars[13] ^ 0x1d);
            chars[6] = (char) (chars[21] ^ 0x25);
            chars[4] = (char) (chars[11] ^ 2);
            chars[27] = (char) (chars[22] ^ 0x10);
            chars[14] = (char) (chars[20] ^ 0x36);
            chars[16] = (char) (chars[17] ^ 1);
            chars[19] = (char) (chars[23] ^ 0xd);
            // Zero XOR makes slot 10 a copy of slot 3. Likewise slots 5 and 15 are both slot 0 ^
            // 8, so they hold equal characters.
            chars[10] = (char) (chars[3] ^ 0);
            chars[24] = (char) (chars[30] ^ 0x17);
            chars[9] = (char) (chars[5] ^ 0xc);
            return chars;
        }

        // Builds the 31-character name stored under RECORD_AUDIO, starting from slot 4.
        private char[] recordAudioChars(int seed) {
            char[] chars = new char[31];
            // 0x7cb ^ seed, cut to 16 bits, becomes slot 4. Slots 1, 2 and 12 come straight from
            // it, and the rest come from those.
            chars[4] = (char) (0x7cb ^ seed);
            chars[1] = (char) (chars[4] ^ 1);
            chars[2] = (char) (chars[4] ^ 0xb);
            chars[3] = (char) (chars[2] ^ 0x16);
            chars[21] = (char) (chars[4] ^ 0x2c);
            chars[10] = (char) (chars[21] ^ 0x31);
            chars[28] = (char) (chars[2] ^ 0x20);
            chars[23] = (char) (chars[21] ^ 0x11);
            chars[27] = (char) (chars[10] ^ 0x27);
            chars[12] = (char) (chars[4] ^ 6);
            chars[17] = (char) (chars[10] ^ 0x1c);
            chars[16] = (char) (chars[2] ^ 0xb);
            chars[18] = (char) (chars[10] ^ 0x5c);
            chars[11] = (char) (chars[18] ^ 0x43);
            chars[26] = (char) (chars[16] ^ 0x2e);
            chars[0] = (char) (chars[17] ^ 0xf);
            chars[19] = (char) (chars[10] ^ 0x20);
            chars[25] = (char) (chars[23] ^ 0xd);
            chars[5] = (char) (chars[28] ^ 0x2d);
            chars[6] = (char) (chars[5] ^ 0xd);
            chars[20] = (char) (chars[2] ^ 0x21);
            chars[8] = (char) (chars[28] ^ 0x34);
            // A zero-XOR copy: slot 15 equals slot 12, which itself is slot 4 ^ 6.
            chars[15] = (char) (chars[12] ^ 0);
            chars[14] = (char) (chars[20] ^ 0x36);
            chars[7] = (char) (chars[0] ^ 0x4f);
            chars[13] = (char) (chars[25] ^ 0x2c);
            chars[22] = (char) (chars[18] ^ 0x61);
            chars[9] = (char) (chars[20] ^ 0x20);
            chars[29] = (char) (chars[26] ^ 8);
            chars[30] = (char) (chars[29] ^ 6);
            chars[24] = (char) (chars[17] ^ 0x2a);
            return chars;
        }

        // Builds the 41-character name used for both READ_STORAGE and STORAGE_ACCESS, with the
        // seed entering at slot 38.
        private char[] readStorageChars(int seed) {
            char[] chars = new char[41];
            // Slot 38 is the chain's start, and slots 33, 14, 27, 15, 6 and 37 are derived from it
            // directly. Any later line reading one of those must stay below it.
            chars[38] = (char) (0x7bb9 ^ seed);
            chars[33] = (char) (chars[38] ^ 0x1e);
            chars[21] = (char) (chars[33] ^ 0x16);
            chars[11] = (char) (chars[33] ^ 0x32);
            chars[18] = (char) (chars[11] ^ 0x43);
            chars[14] = (char) (chars[38] ^ 0x32);
            chars[27] = (char) (chars[38] ^ 0x15);
            chars[3] = (char) (chars[11] ^ 0x1f);
            chars[30] = (char) (chars[3] ^ 0x3c);
            chars[24] = (char) (chars[30] ^ 0x11);
            chars[36] = (char) (chars[24] ^ 0x10);
            chars[8] = (char) (chars[30] ^ 0x3e);
            chars[1] = (char) (chars[21] ^ 0x27);
            chars[2] = (char) (chars[14] ^ 0x17);
            chars[16] = (char) (chars[11] ^ 2);
            chars[15] = (char) (chars[38] ^ 0x28);
            chars[34] = (char) (chars[3] ^ 0x21);
            chars[9] = (char) (chars[14] ^ 0x16);
            chars[13] = (char) (chars[33] ^ 0x2c);
            chars[12] = (char) (chars[33] ^ 0x36);
            chars[39] = (char) (chars[24] ^ 0x18);
            chars[25] = (char) (chars[1] ^ 0x2b);
            chars[6] = (char) (chars[38] ^ 0x25);
            chars[19] = (char) (chars[6] ^ 0x33);
            chars[20] = (char) (chars[16] ^ 0x3d);
            chars[5] = (char) (chars[25] ^ 0x2c);
            chars[4] = (char) (chars[14] ^ 0x1c);
            chars[29] = (char) (chars[19] ^ 5);
            chars[31] = (char) (chars[9] ^ 0x24);
            chars[0] = (char) (chars[24] ^ 0x3e);
            chars[7] = (char) (chars[34] ^ 0x7d);
            chars[17] = (char) (chars[34] ^ 0x3d);
            chars[26] = (char) (chars[2] ^ 0x3c);
            chars[32] = (char) (chars[15] ^ 0x25);
            // Zero XOR copies slot 27 into slot 22, so both hold slot 38 ^ 0x15.
            chars[22] = (char) (chars[27] ^ 0);
            chars[35] = (char) (chars[26] ^ 0xc);
            chars[23] = (char) (chars[4] ^ 0x2a);
            chars[37] = (char) (chars[38] ^ 0x13);
            chars[10] = (char) (chars[19] ^ 0x25);
            chars[40] = (char) (chars[31] ^ 4);
            chars[28] = (char) (chars[32] ^ 9);
            return chars;
        }

        // Builds the 40-character name stored under WRITE_STORAGE, starting from slot 27.
        private char[] writeStorageChars(int seed) {
            char[] chars = new char[40];
            // Only 0x2cf7 ^ seed, cut to 16 bits, reaches slot 27. Slots 19, 23 and 4 follow
            // directly from it.
            chars[27] = (char) (0x2cf7 ^ seed);
            chars[19] = (char) (chars[27] ^ 0x17);
            chars[23] = (char) (chars[27] ^ 0x1a);
            chars[13] = (char) (chars[19] ^ 0x21);
            chars[0] = (char) (chars[13] ^ 0x12);
            chars[4] = (char) (chars[27] ^ 0x2a);
            // Zero XOR makes slot 14 a copy of slot 13, which is slot 19 ^ 0x21.
            chars[14] = (char) (chars[13] ^ 0);
            chars[2] = (char) (chars[13] ^ 0x17);
            chars[31] = (char) (chars[4] ^ 0x23);
            chars[35] = (char) (chars[31] ^ 3);
            chars[36] = (char) (chars[0] ^ 0x33);
            chars[11] = (char) (chars[35] ^ 0x22);
            chars[3] = (char) (chars[35] ^ 0x3d);
            chars[21] = (char) (chars[0] ^ 0x20);
            chars[10] = (char) (chars[19] ^ 0x20);
            chars[8] = (char) (chars[31] ^ 0x3c);
            chars[26] = (char) (chars[13] ^ 0x27);
            chars[32] = (char) (chars[0] ^ 0x3e);
            chars[7] = (char) (chars[2] ^ 0x4a);
            chars[33] = (char) (chars[31] ^ 0x1f);
            chars[22] = (char) (chars[21] ^ 5);
            chars[34] = (char) (chars[21] ^ 0x15);
            chars[24] = (char) (chars[11] ^ 0x28);
            chars[17] = (char) (chars[33] ^ 0x3d);
            chars[5] = (char) (chars[0] ^ 8);
            chars[16] = (char) (chars[17] ^ 1);
            chars[39] = (char) (chars[35] ^ 0xa);
            chars[37] = (char) (chars[3] ^ 0x33);
            chars[15] = (char) (chars[23] ^ 0x36);
            chars[9] = (char) (chars[35] ^ 0x2a);
            chars[30] = (char) (chars[26] ^ 0x15);
            chars[12] = (char) (chars[24] ^ 0x2c);
            chars[28] = (char) (chars[7] ^ 0x7c);
            chars[25] = (char) (chars[32] ^ 7);
            chars[38] = (char) (chars[37] ^ 6);
            chars[6] = (char) (chars[25] ^ 0x3c);
            chars[20] = (char) (chars[31] ^ 9);
            chars[1] = (char) (chars[32] ^ 0x31);
            chars[29] = (char) (chars[37] ^ 0xf);
            chars[18] = (char) (chars[17] ^ 0x40);
            return chars;
        }

        // Builds the 41-character name stored under COARSE_LOCATION, starting from slot 39.
        private char[] coarseLocationChars(int seed) {
            char[] chars = new char[41];
            // The constant 0xffffe442 has its high 16 bits set, but the char cast discards them,
            // so only 0xe442 XOR the seed's low half decides slot 39.
            chars[39] = (char) (0xffffe442 ^ seed);
            chars[31] = (char) (chars[39] ^ 0xa);
            chars[11] = (char) (chars[39] ^ 0x22);
            chars[24] = (char) (chars[39] ^ 0x1c);
            chars[15] = (char) (chars[11] ^ 4);
            chars[3] = (char) (chars[11] ^ 0x1f);
            chars[27] = (char) (chars[3] ^ 0x3d);
            chars[1] = (char) (chars[15] ^ 7);
            chars[13] = (char) (chars[39] ^ 0x3c);
            chars[32] = (char) (chars[15] ^ 0x36);
            chars[20] = (char) (chars[1] ^ 0x2d);
            chars[40] = (char) (chars[1] ^ 0x20);
            chars[23] = (char) (chars[11] ^ 0x3e);
            chars[35] = (char) (chars[15] ^ 0x2a);
            chars[16] = (char) (chars[11] ^ 2);
            chars[30] = (char) (chars[15] ^ 0x3a);
            chars[18] = (char) (chars[35] ^ 0x6d);
            chars[22] = (char) (chars[30] ^ 0x16);
            chars[28] = (char) (chars[11] ^ 0x2c);
            chars[2] = (char) (chars[35] ^ 0x27);
            chars[12] = (char) (chars[24] ^ 0x3a);
            chars[29] = (char) (chars[39] ^ 0x1d);
            chars[33] = (char) (chars[3] ^ 0x3e);
            chars[8] = (char) (chars[29] ^ 0x22);
            chars[10] = (char) (chars[35] ^ 0x31);
            chars[0] = (char) (chars[3] ^ 0x13);
            chars[14] = (char) (chars[1] ^ 0x1d);
            chars[7] = (char) (chars[15] ^ 0x47);
            chars[17] = (char) (chars[27] ^ 0x21);
            chars[9] = (char) (chars[1] ^ 0xb);
            chars[4] = (char) (chars[10] ^ 0x1d);
            chars[25] = (char) (chars[9] ^ 0x3a);
            chars[6] = (char) (chars[28] ^ 0x25);
            chars[34] = (char) (chars[30] ^ 0x1c);
            chars[38] = (char) (chars[30] ^ 0x1a);
            // Slots 36 and 19 are both slot 30 ^ 0x12, so they always hold the same character.
            chars[36] = (char) (chars[30] ^ 0x12);
            chars[37] = (char) (chars[23] ^ 7);
            chars[26] = (char) (chars[2] ^ 0x27);
            chars[19] = (char) (chars[30] ^ 0x12);
            chars[21] = (char) (chars[39] ^ 0xc);
            chars[5] = (char) (chars[34] ^ 0x26);
            return chars;
        }

        // Builds the 39-character name stored under FINE_LOCATION, starting from slot 15.
        private char[] fineLocationChars(int seed) {
            char[] chars = new char[39];
            // As in coarseLocationChars, the high half of 0xffff9b3a is dropped by the cast, so
            // only 0x9b3a mixes with the seed's low 16 bits.
            chars[15] = (char) (0xffff9b3a ^ seed);
            chars[13] = (char) (chars[15] ^ 0x1a);
            chars[33] = (char) (chars[15] ^ 0x2a);
            chars[8] = (char) (chars[33] ^ 0x33);
            chars[25] = (char) (chars[8] ^ 0x2f);
            chars[27] = (char) (chars[33] ^ 0xa);
            chars[26] = (char) (chars[13] ^ 0x35);
            chars[18] = (char) (chars[15] ^ 0x47);
            chars[35] = (char) (chars[18] ^ 0x7a);
            chars[14] = (char) (chars[26] ^ 0x35);
            chars[21] = (char) (chars[26] ^ 5);
            chars[28] = (char) (chars[15] ^ 0x27);
            chars[12] = (char) (chars[35] ^ 0x3d);
            chars[5] = (char) (chars[27] ^ 0x20);
            chars[4] = (char) (chars[15] ^ 6);
            chars[31] = (char) (chars[8] ^ 0x3c);
            chars[11] = (char) (chars[4] ^ 2);
            chars[10] = (char) (chars[11] ^ 0x1f);
            chars[9] = (char) (chars[8] ^ 0x15);
            chars[24] = (char) (chars[5] ^ 0x3a);
            chars[22] = (char) (chars[33] ^ 6);
            chars[16] = (char) (chars[35] ^ 0x3b);
            chars[37] = (char) (chars[26] ^ 9);
            chars[34] = (char) (chars[14] ^ 0x32);
            chars[2] = (char) (chars[37] ^ 0x2b);
            chars[20] = (char) (chars[37] ^ 0xc);
            chars[19] = (char) (chars[22] ^ 4);
            chars[0] = (char) (chars[8] ^ 0x11);
            chars[32] = (char) (chars[13] ^ 0x3c);
            chars[1] = (char) (chars[33] ^ 0x2d);
            // Zero XOR copies slot 2, which was derived from slot 37 just above, so this line must
            // stay below both.
            chars[6] = (char) (chars[2] ^ 0);
            chars[38] = (char) (chars[35] ^ 0x1a);
            chars[36] = (char) (chars[38] ^ 7);
            chars[30] = (char) (chars[11] ^ 0x32);
            chars[17] = (char) (chars[8] ^ 0x1e);
            chars[3] = (char) (chars[9] ^ 0x17);
            chars[23] = (char) (chars[1] ^ 0x3d);
            chars[7] = (char) (chars[13] ^ 0x5d);
            chars[29] = (char) (chars[21] ^ 6);
            return chars;
        }
    };

    /**
     * Returns the localized explanation text for a request code. It picks a string resource in the
     * switch and resolves it through LocaleUtils.getString with the given context. Codes without a
     * case return an empty string, and the context is then not used at all.
     */
    public static String getRequestIntro(Context context, int code) {
        int messageRes;
        // Codes that share a resource fall through to one assignment. For example, COARSE_LOCATION
        // lands on request_fine_location_intro, and all eight storage-style codes listed share
        // request_storage_intro.
        switch (code) {
            case CALENDAR:
            case CALENDAR_ALT:
                messageRes = R.string.request_calendar_intro;
                break;
            case STORAGE_ACCESS:
            case STORAGE_WRITE:
            case STORAGE_IMAGES:
            case STORAGE_VIDEO:
            case READ_STORAGE:
            case WRITE_STORAGE:
            case STORAGE_DOCUMENTS:
            case STORAGE_MEDIA:
                messageRes = R.string.request_storage_intro;
                break;
            case FINE_LOCATION:
            case COARSE_LOCATION:
                messageRes = R.string.request_fine_location_intro;
                break;
            case CAMERA:
            case CAMERA_FRONT:
                messageRes = R.string.request_camera_intro;
                break;
            case RECORD_AUDIO:
            case RECORD_AUDIO_LEGACY:
                messageRes = R.string.request_record_audio_intro;
                break;
            case CONTACTS:
                messageRes = R.string.request_contacts_intro;
                break;
            default:
                // 0 marks "no resource" here and is tested on the return line. PHONE,
                // BODY_SENSORS, ACTIVITY_RECOGNITION, CAMERA_PREVIEW and the three label-only
                // storage codes all end up here.
                messageRes = 0;
                break;
        }
        // Chooses between the empty string and the resolved resource. For example,
        // getRequestIntro(ctx, 4099) resolves request_camera_intro, while getRequestIntro(ctx,
        // 4104) returns "".
        return messageRes == 0 ? "".intern() : LocaleUtils.getString(context, messageRes);
    }

    /**
     * Same grouping as getRequestIntro, but it resolves the title resources. A code added to one
     * of these two switches usually needs the same case in the other, or a dialog gets a title
     * with no intro or the other way round.
     */
    public static String getRequestTitle(Context context, int code) {
        int messageRes;
        switch (code) {
            case CALENDAR:
            case CALENDAR_ALT:
                messageRes = R.string.request_calendar_title;
                break;
            case STORAGE_ACCESS:
            case STORAGE_WRITE:
            case STORAGE_IMAGES:
            case STORAGE_VIDEO:
            case READ_STORAGE:
            case WRITE_STORAGE:
            case STORAGE_DOCUMENTS:
            case STORAGE_MEDIA:
                messageRes = R.string.request_storage_title;
                break;
            case FINE_LOCATION:
            case COARSE_LOCATION:
                messageRes = R.string.request_fine_location_title;
                break;
            case CAMERA:
            case CAMERA_FRONT:
                messageRes = R.string.request_camera_title;
                break;
            case RECORD_AUDIO:
            case RECORD_AUDIO_LEGACY:
                messageRes = R.string.request_record_audio_title;
                break;
            case CONTACTS:
                messageRes = R.string.request_contacts_title;
                break;
            default:
                // Unmapped codes fall back to 0, so the return below yields "" rather than calling
                // LocaleUtils.
                messageRes = 0;
                break;
        }
        return messageRes == 0 ? "".intern() : LocaleUtils.getString(context, messageRes);
    }

    /**
     * Returns a raw string resource ID rather than text, and needs no Context. It covers more
     * codes than the title and intro lookups: all five STORAGE_ACCESS to STORAGE_FULL codes and
     * CAMERA_PREVIEW. Callers get 0 for any other unlisted code and must check for it before
     * resolving.
     */
    public static int getRequestLabel(int code) {
        switch (code) {
            case CALENDAR:
            case CALENDAR_ALT:
                return R.string.request_calendar;
            // CAMERA_PREVIEW, CAMERA and CAMERA_FRONT reach the same request_camera ID through
            // separate cases, so editing one case does not change the others.
            case CAMERA_PREVIEW:
                return R.string.request_camera;
            case STORAGE_IMAGES:
            case STORAGE_VIDEO:
                return R.string.request_storage;
            case FINE_LOCATION:
            case COARSE_LOCATION:
                return R.string.request_fine_location;
            case CAMERA:
                return R.string.request_camera;
            case READ_STORAGE:
            case WRITE_STORAGE:
                return R.string.request_storage;
            case RECORD_AUDIO:
                return R.string.request_record_audio;
            case CONTACTS:
                return R.string.request_contacts;
            case STORAGE_ACCESS:
            case STORAGE_WRITE:
            case STORAGE_MANAGE:
            case STORAGE_MEDIA_LEGACY:
            case STORAGE_FULL:
                return R.string.request_storage;
            case CAMERA_FRONT:
                return R.string.request_camera;
            case RECORD_AUDIO_LEGACY:
                return R.string.request_record_audio;
            case STORAGE_DOCUMENTS:
            case STORAGE_MEDIA:
                return R.string.request_storage;
            default:
                // 0 is returned, for example, for PHONE (4104), even though PHONE has an entry in
                // permissionNames.
                return 0;
        }
    }

}
