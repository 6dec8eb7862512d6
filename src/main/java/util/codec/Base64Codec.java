package util.codec;

import java.util.Arrays;

public class Base64Codec {
    private static final char[] ALPHABET;
    private static final char PAD_CHAR = '=';
    private static final int[] DECODE_TABLE;

    static {
        char[] standardAlphabet;
        char[] encoded = new char[64];
        encoded[29] = (char)(0x5922 ^ 0x5946);
        encoded[26] = (char)(encoded[29] ^ 5);
        encoded[62] = (char)(encoded[26] ^ 0x4A);
        encoded[52] = (char)(encoded[29] ^ 0x54);
        encoded[31] = (char)(encoded[29] ^ 2);
        encoded[14] = (char)(encoded[31] ^ 0x29);
        encoded[46] = (char)(encoded[14] ^ 0x3A);
        encoded[13] = (char)(encoded[62] ^ 0x65);
        encoded[39] = (char)(encoded[62] ^ 0x45);
        encoded[56] = (char)(encoded[13] ^ 0x7A);
        encoded[55] = (char)(encoded[52] ^ 3);
        encoded[10] = (char)(encoded[29] ^ 0x2F);
        encoded[41] = (char)(encoded[39] ^ 0x1E);
        encoded[25] = (char)(encoded[56] ^ 0x6E);
        encoded[11] = (char)(encoded[25] ^ 0x16);
        encoded[44] = (char)(encoded[55] ^ 0x40);
        encoded[17] = (char)(encoded[11] ^ 0x1E);
        encoded[1] = (char)(encoded[55] ^ 0x71);
        encoded[8] = (char)(encoded[41] ^ 0x39);
        encoded[50] = (char)(encoded[17] ^ 0x2B);
        encoded[2] = (char)(encoded[44] ^ 0x30);
        encoded[5] = (char)(encoded[25] ^ 0x1C);
        encoded[61] = (char)(encoded[50] ^ 0x40);
        encoded[49] = (char)(encoded[44] ^ 0xB);
        encoded[22] = (char)(encoded[52] ^ 0x67);
        encoded[24] = (char)(encoded[55] ^ 0x6A);
        encoded[60] = (char)(encoded[13] ^ 0x76);
        encoded[51] = (char)(encoded[14] ^ 0x35);
        encoded[6] = (char)(encoded[1] ^ 5);
        encoded[0] = (char)(encoded[14] ^ 0xE);
        encoded[54] = (char)(encoded[56] ^ 6);
        encoded[16] = (char)(encoded[60] ^ 0x69);
        encoded[3] = (char)(encoded[50] ^ 0x3D);
        encoded[9] = (char)(encoded[24] ^ 0x13);
        encoded[53] = (char)(encoded[60] ^ 9);
        encoded[42] = (char)(encoded[26] ^ 0x10);
        encoded[34] = (char)(encoded[25] ^ 0x33);
        encoded[40] = (char)(encoded[1] ^ 0x2D);
        encoded[21] = (char)(encoded[46] ^ 0x23);
        encoded[57] = (char)(encoded[61] ^ 0xC);
        encoded[48] = (char)(encoded[52] ^ 0x47);
        encoded[15] = (char)(encoded[31] ^ 0x36);
        encoded[23] = (char)(encoded[11] ^ 0x14);
        encoded[33] = (char)(encoded[42] ^ 0x19);
        encoded[35] = (char)(encoded[15] ^ 0x3A);
        encoded[27] = (char)(encoded[50] ^ 0x1B);
        encoded[20] = (char)(encoded[26] ^ 0x34);
        encoded[18] = (char)(encoded[14] ^ 0x1C);
        encoded[37] = (char)(encoded[55] ^ 0x5F);
        encoded[12] = (char)(encoded[2] ^ 0xE);
        encoded[7] = (char)(encoded[56] ^ 0x7C);
        encoded[28] = (char)(encoded[3] ^ 0x27);
        encoded[32] = (char)(encoded[3] ^ 0x23);
        encoded[4] = (char)(encoded[54] ^ 0x77);
        encoded[30] = (char)(encoded[21] ^ 0x33);
        encoded[43] = (char)(encoded[42] ^ 3);
        encoded[59] = (char)(encoded[12] ^ 0x7A);
        encoded[19] = (char)(encoded[21] ^ 2);
        encoded[36] = (char)(encoded[49] ^ 0x13);
        encoded[63] = (char)(encoded[54] ^ 0x1D);
        encoded[38] = (char)(encoded[57] ^ 0x58);
        encoded[47] = (char)(encoded[62] ^ 0x5D);
        encoded[58] = (char)(encoded[29] ^ 0x52);
        encoded[45] = (char)(encoded[12] ^ 0x39);
        standardAlphabet = new String(encoded).intern().toCharArray();
        ALPHABET = standardAlphabet;
        DECODE_TABLE = new int[128];
        Arrays.fill(DECODE_TABLE, -1);
        int i = 0;
        while (i < Base64Codec.ALPHABET.length) {
            Base64Codec.DECODE_TABLE[Base64Codec.ALPHABET[i]] = i++;
        }
        // the padding character decodes to zero bits
        Base64Codec.DECODE_TABLE[PAD_CHAR] = 0;
    }

    public static byte[] decode(char[] chars) {
        return Base64Codec.decodeWith(chars, Base64Codec.DECODE_TABLE, PAD_CHAR);
    }

    public static byte[] decodeWith(char[] chars, int[] decodeTable, char padChar) {
        int length = chars.length;
        if (length == 0) {
            return new byte[0];
        }
        boolean endsWithPad = chars[length - 1] == padChar;
        int padCount = endsWithPad ? (chars[length - 2] == padChar ? 2 : 1) : 0;
        int outLength = (length * 6 >> 3) - padCount;
        int groupCount = outLength / 3;
        int fullLength = groupCount * 3;
        byte[] res = new byte[outLength];
        int inPos = 0;
        int outPos = 0;
        while (outPos < fullLength) {
            int first = chars[inPos++];
            int second = chars[inPos++];
            int third = chars[inPos++];
            int fourth = chars[inPos++];
            int bits = decodeTable[first] << 18 | decodeTable[second] << 12 | decodeTable[third] << 6 | decodeTable[fourth];
            res[outPos++] = (byte)(bits >> 16);
            res[outPos++] = (byte)(bits >> 8);
            res[outPos++] = (byte)bits;
        }
        if (outPos < outLength) {
            int bits;
            int remaining = length - inPos;
            if (remaining != 1) {
                if (remaining != 2) {
                    if (remaining != 3) {
                        if (remaining != 4) {
                            bits = 0;
                        } else {
                            bits = 0 | decodeTable[chars[inPos + 3]];
                            bits |= decodeTable[chars[inPos + 2]] << 6;
                            bits |= decodeTable[chars[inPos + 1]] << 12;
                            bits |= decodeTable[chars[inPos]] << 18;
                        }
                    } else {
                        bits = 0 | decodeTable[chars[inPos + 2]] << 6;
                        bits |= decodeTable[chars[inPos + 1]] << 12;
                        bits |= decodeTable[chars[inPos]] << 18;
                    }
                } else {
                    bits = 0 | decodeTable[chars[inPos + 1]] << 12;
                    bits |= decodeTable[chars[inPos]] << 18;
                }
            } else {
                bits = 0 | decodeTable[chars[inPos]] << 18;
            }
            int shift = 16;
            while (outPos < outLength) {
                res[outPos++] = (byte)(bits >> shift);
                shift -= 8;
            }
        }
        return res;
    }

    public static char[] encode(byte[] bytes) {
        return Base64Codec.encodeWithAlphabet(bytes, ALPHABET, PAD_CHAR);
    }

    public static char[] encodeWithAlphabet(byte[] bytes, char[] alphabet, char padChar) {
        int length = bytes.length;
        if (length == 0) {
            return new char[0];
        }
        int fullLength = length / 3 * 3;
        int groupCount = (length - 1) / 3;
        int outLength = (groupCount + 1) * 4;
        int remainder = length - fullLength;
        // without padding the trailing pad characters are left out
        if (padChar == '\u0000' && remainder > 0) {
            outLength -= 3 - remainder;
        }
        char[] res = new char[outLength];
        int inPos = 0;
        int outPos = 0;
        while (inPos < fullLength) {
            int bits = (bytes[inPos++] & 0xFF) << 16;
            bits |= (bytes[inPos++] & 0xFF) << 8;
            bits |= bytes[inPos++] & 0xFF;
            res[outPos++] = alphabet[bits >>> 18 & 0x3F];
            res[outPos++] = alphabet[bits >>> 12 & 0x3F];
            res[outPos++] = alphabet[bits >>> 6 & 0x3F];
            res[outPos++] = alphabet[bits & 0x3F];
        }
        if (remainder > 0) {
            int bits = (bytes[fullLength] & 0xFF) << 10;
            if (remainder == 2) {
                bits |= (bytes[fullLength + 1] & 0xFF) << 2;
            }
            res[outPos++] = alphabet[bits >>> 12 & 0x3F];
            res[outPos++] = alphabet[bits >>> 6 & 0x3F];
            if (remainder == 2) {
                res[outPos++] = alphabet[bits & 0x3F];
            }
            if (padChar != '\u0000') {
                if (remainder == 1) {
                    res[outPos++] = padChar;
                }
                res[outPos] = padChar;
            }
        }
        return res;
    }

    public static char[] encodeWithPadding(byte[] bytes, boolean usePadding) {
        return Base64Codec.encodeWithAlphabet(bytes, ALPHABET, usePadding ? PAD_CHAR : '\u0000');
    }
}
