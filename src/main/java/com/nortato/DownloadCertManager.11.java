package com.nortato;
import android.os.AsyncTask;

import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.List;
import java.util.Map;

/**
 * Holds the certificate state as static fields, so all instances and callers share one copy.
 */
public class DownloadCertManager {

    /**
     * Maps a name string to its X509 certificate.
     */
    private static Map<String, X509Certificate> certMap;
    private static List<String> certNames;
    private static List<Certificate> certificates;
    /**
     * Kept apart from certificates so a second list exists alongside the primary one.
     */
    private static List<Certificate> fallbackCertificates;
    /**
     * Defaults to false until code assigns it.
     */
    private static boolean certListDownloaded;
    /**
     * A single static slot holds one callback, so setting a new one replaces the previous one.
     */
    private static DownloadCallback callback;

    /**
     * An AsyncTask that takes no parameters, reports no progress (Void) and yields a
     * name-to-certificate map. It is static, so it holds no reference to an outer instance.
     */
    static class CertFetchTask2 extends AsyncTask<Void, Void, Map<String, X509Certificate>> {
        // Each decoder derives a char table from the key by chained XOR.
        private static char[] xorDecodeFirst(int mk) {
            // The array length equals the number of assignments below, so every slot is written
            // exactly once and none keeps the default '\0'. Adding or removing a slot means
            // changing this length and the chain together.
            char[] r = new char[73];
            // This is the only line that reads mk; every other slot derives from this one. The
            // mask keeps the low 16 bits, so mk values that differ only above bit 15 give the same
            // table. For example, mk = 65536 gives 60039 ^ 65536 = 125575, which masks back to
            // 60039.
            r[52] = (char)((60039 ^ mk) & 0xFFFF);
            // A char XOR int is computed as an int. Both operands fit in 16 bits, so the result is
            // below 65536 and the char cast drops nothing. Each later line reads a slot set
            // earlier, and moving a line above the write it depends on would make it read '\0'.
            r[43] = (char)(r[52] ^ 84);
            r[51] = (char)(r[43] ^ 82);
            r[16] = (char)(r[43] ^ 75);
            r[62] = (char)(r[16] ^ 6);
            // XOR with 0 copies the slot, so r[53] always equals r[43].
            r[53] = (char)(r[43] ^ 0 );
            r[42] = (char)(r[62] ^ 25);
            r[2] = (char)(r[43] ^ 87);
            r[63] = (char)(r[52] ^ 84);
            r[50] = (char)(r[53] ^ 69);
            r[19] = (char)(r[53] ^ 79);
            r[25] = (char)(r[52] ^ 31);
            r[7] = (char)(r[42] ^ 16);
            r[30] = (char)(r[42] ^ 26);
            r[69] = (char)(r[7] ^ 20);
            r[4] = (char)(r[52] ^ 24);
            r[27] = (char)(r[50] ^ 23);
            r[40] = (char)(r[27] ^ 28);
            r[44] = (char)(r[63] ^ 71);
            r[59] = (char)(r[51] ^ 20);
            r[9] = (char)(r[59] ^ 3);
            r[47] = (char)(r[43] ^ 66);
            r[60] = (char)(r[69] ^ 2);
            r[24] = (char)(r[69] ^ 19);
            r[70] = (char)(r[43] ^ 65);
            r[64] = (char)(r[60] ^ 17);
            r[1] = (char)(r[60] ^ 29);
            r[58] = (char)(r[25] ^ 75);
            r[54] = (char)(r[42] ^ 26);
            r[66] = (char)(r[43] ^ 82);
            r[72] = (char)(r[51] ^ 26);
            r[0] = (char)(r[70] ^ 37);
            r[8] = (char)(r[72] ^ 43);
            r[28] = (char)(r[66] ^ 29);
            r[35] = (char)(r[60] ^ 64);
            r[36] = (char)(r[4] ^ 76);
            r[12] = (char)(r[53] ^ 83);
            r[20] = (char)(r[19] ^ 38);
            r[17] = (char)(r[16] ^ 75);
            r[55] = (char)(r[40] ^ 15);
            r[46] = (char)(r[9] ^ 4);
            r[68] = (char)(r[30] ^ 78);
            r[11] = (char)(r[72] ^ 28);
            r[49] = (char)(r[60] ^ 17);
            r[38] = (char)(r[55] ^ 0 );
            r[13] = (char)(r[42] ^ 32);
            r[56] = (char)(r[30] ^ 3);
            r[37] = (char)(r[50] ^ 6);
            r[15] = (char)(r[62] ^ 30);
            r[29] = (char)(r[66] ^ 7);
            r[41] = (char)(r[55] ^ 14);
            r[33] = (char)(r[54] ^ 78);
            r[71] = (char)(r[70] ^ 21);
            r[32] = (char)(r[8] ^ 121);
            r[31] = (char)(r[64] ^ 7);
            r[26] = (char)(r[11] ^ 19);
            r[5] = (char)(r[29] ^ 26);
            r[3] = (char)(r[35] ^ 92);
            r[48] = (char)(r[20] ^ 105);
            r[57] = (char)(r[47] ^ 7);
            r[18] = (char)(r[44] ^ 3);
            r[22] = (char)(r[51] ^ 48);
            r[21] = (char)(r[50] ^ 11);
            r[67] = (char)(r[60] ^ 6);
            r[39] = (char)(r[8] ^ 45);
            r[6] = (char)(r[16] ^ 10);
            r[14] = (char)(r[7] ^ 5);
            r[45] = (char)(r[31] ^ 22);
            r[61] = (char)(r[1] ^ 0 );
            r[23] = (char)(r[39] ^ 15);
            r[10] = (char)(r[19] ^ 29);
            r[65] = (char)(r[44] ^ 2);
            r[34] = (char)(r[19] ^ 76);
            return r;
        }

        /**
         * Same scheme as xorDecodeFirst with its own seed constant and a 68-slot table. Each
         * decoder is independent and shares no state, so calls in any order or from any thread
         * give the same result for the same mk.
         */
        private static char[] xorDecodeSecond(int mk) {
            char[] r = new char[68];
            // The seed is masked to 16 bits as in the other decoders, so only the low 16 bits of
            // mk matter here.
            r[30] = (char)((41707 ^ mk) & 0xFFFF);
            r[50] = (char)(r[30] ^ 78);
            r[47] = (char)(r[30] ^ 11);
            r[34] = (char)(r[47] ^ 70);
            r[57] = (char)(r[50] ^ 79);
            r[18] = (char)(r[34] ^ 71);
            r[16] = (char)(r[47] ^ 14);
            r[5] = (char)(r[16] ^ 4);
            r[0] = (char)(r[5] ^ 43);
            r[63] = (char)(r[18] ^ 5);
            r[58] = (char)(r[47] ^ 23);
            r[56] = (char)(r[0] ^ 34);
            r[67] = (char)(r[57] ^ 81);
            r[11] = (char)(r[34] ^ 87);
            r[29] = (char)(r[0] ^ 49);
            r[51] = (char)(r[29] ^ 19);
            r[10] = (char)(r[30] ^ 28);
            r[15] = (char)(r[58] ^ 1);
            r[44] = (char)(r[58] ^ 22);
            r[42] = (char)(r[51] ^ 9);
            r[59] = (char)(r[5] ^ 79);
            r[46] = (char)(r[59] ^ 67);
            r[21] = (char)(r[11] ^ 26);
            r[43] = (char)(r[58] ^ 19);
            r[39] = (char)(r[44] ^ 19);
            r[66] = (char)(r[16] ^ 70);
            r[35] = (char)(r[42] ^ 93);
            r[55] = (char)(r[30] ^ 78);
            r[40] = (char)(r[10] ^ 28);
            r[6] = (char)(r[51] ^ 7);
            r[61] = (char)(r[59] ^ 79);
            r[25] = (char)(r[50] ^ 75);
            r[41] = (char)(r[66] ^ 65);
            r[27] = (char)(r[0] ^ 54);
            r[52] = (char)(r[5] ^ 14);
            r[49] = (char)(r[55] ^ 84);
            r[45] = (char)(r[16] ^ 75);
            r[38] = (char)(r[18] ^ 11);
            r[28] = (char)(r[0] ^ 43);
            r[54] = (char)(r[38] ^ 3);
            r[36] = (char)(r[41] ^ 76);
            r[48] = (char)(r[46] ^ 17);
            r[33] = (char)(r[54] ^ 76);
            r[32] = (char)(r[0] ^ 126);
            r[64] = (char)(r[51] ^ 15);
            r[60] = (char)(r[38] ^ 11);
            r[12] = (char)(r[5] ^ 28);
            r[1] = (char)(r[40] ^ 1);
            r[20] = (char)(r[28] ^ 38);
            r[9] = (char)(r[36] ^ 69);
            r[24] = (char)(r[9] ^ 6);
            r[62] = (char)(r[43] ^ 12);
            r[4] = (char)(r[54] ^ 0 );
            r[65] = (char)(r[40] ^ 0 );
            r[26] = (char)(r[0] ^ 35);
            r[8] = (char)(r[10] ^ 49);
            r[23] = (char)(r[63] ^ 0 );
            r[17] = (char)(r[35] ^ 18);
            r[19] = (char)(r[10] ^ 29);
            r[37] = (char)(r[67] ^ 90);
            r[14] = (char)(r[50] ^ 65);
            r[53] = (char)(r[39] ^ 30);
            r[2] = (char)(r[8] ^ 52);
            r[3] = (char)(r[39] ^ 25);
            r[7] = (char)(r[61] ^ 11);
            r[13] = (char)(r[48] ^ 38);
            r[22] = (char)(r[27] ^ 48);
            r[31] = (char)(r[6] ^ 5);
            return r;
        }

        /**
         * Ignores mk and returns a new zero-length array on every call, so callers get a non-null
         * empty table rather than null.
         */
        private static char[] xorDecodeEmpty(int mk) { return new char[0]; }

        /**
         * A 52-slot table seeded from 55252. The chain fills all 52 slots once each.
         */
        private static char[] xorDecodeThird(int mk) {
            char[] r = new char[52];
            // Only this slot mixes in mk; changing the constant shifts every other slot in the
            // table by the same XOR.
            r[34] = (char)((55252 ^ mk) & 0xFFFF);
            r[50] = (char)(r[34] ^ 14);
            r[31] = (char)(r[34] ^ 71);
            r[22] = (char)(r[50] ^ 111);
            r[48] = (char)(r[31] ^ 13);
            r[32] = (char)(r[50] ^ 23);
            r[40] = (char)(r[32] ^ 85);
            r[21] = (char)(r[31] ^ 10);
            r[3] = (char)(r[48] ^ 7);
            r[17] = (char)(r[3] ^ 78);
            r[36] = (char)(r[50] ^ 13);
            r[44] = (char)(r[50] ^ 73);
            r[45] = (char)(r[44] ^ 11);
            r[37] = (char)(r[34] ^ 81);
            r[30] = (char)(r[37] ^ 28);
            r[43] = (char)(r[22] ^ 98);
            r[23] = (char)(r[50] ^ 76);
            r[1] = (char)(r[30] ^ 1);
            r[19] = (char)(r[36] ^ 79);
            r[46] = (char)(r[17] ^ 77);
            r[11] = (char)(r[44] ^ 16);
            r[16] = (char)(r[45] ^ 4);
            r[0] = (char)(r[22] ^ 6);
            r[35] = (char)(r[23] ^ 83);
            r[33] = (char)(r[44] ^ 68);
            r[7] = (char)(r[19] ^ 11);
            r[39] = (char)(r[1] ^ 2);
            r[27] = (char)(r[32] ^ 72);
            r[28] = (char)(r[46] ^ 2);
            r[4] = (char)(r[0] ^ 40);
            r[18] = (char)(r[35] ^ 86);
            r[41] = (char)(r[7] ^ 18);
            r[10] = (char)(r[1] ^ 29);
            r[20] = (char)(r[33] ^ 105);
            r[51] = (char)(r[23] ^ 95);
            r[12] = (char)(r[50] ^ 94);
            r[49] = (char)(r[46] ^ 3);
            r[38] = (char)(r[22] ^ 39);
            r[42] = (char)(r[27] ^ 23);
            r[5] = (char)(r[37] ^ 29);
            r[8] = (char)(r[17] ^ 99);
            r[14] = (char)(r[43] ^ 65);
            r[29] = (char)(r[1] ^ 26);
            r[24] = (char)(r[8] ^ 32);
            r[2] = (char)(r[38] ^ 18);
            r[13] = (char)(r[36] ^ 116);
            r[26] = (char)(r[0] ^ 35);
            r[25] = (char)(r[42] ^ 14);
            r[15] = (char)(r[36] ^ 83);
            r[9] = (char)(r[46] ^ 8);
            r[6] = (char)(r[24] ^ 2);
            r[47] = (char)(r[35] ^ 83);
            return r;
        }

        /**
         * The shortest table at 13 slots. Every slot is derived directly or within two steps from
         * r[8], so r[8] must stay first.
         */
        private static char[] xorDecodeFourth(int mk) {
            char[] r = new char[13];
            // With the 16-bit mask, the result is the same for mk and for mk plus any multiple of
            // 65536.
            r[8] = (char)((49348 ^ mk) & 0xFFFF);
            r[7] = (char)(r[8] ^ 25);
            r[2] = (char)(r[7] ^ 27);
            r[11] = (char)(r[8] ^ 13);
            r[4] = (char)(r[8] ^ 30);
            r[0] = (char)(r[4] ^ 82);
            r[12] = (char)(r[8] ^ 28);
            r[1] = (char)(r[8] ^ 5);
            r[10] = (char)(r[2] ^ 35);
            r[9] = (char)(r[7] ^ 1);
            r[3] = (char)(r[1] ^ 73);
            r[6] = (char)(r[10] ^ 62);
            r[5] = (char)(r[9] ^ 17);
            return r;
        }

        /**
         * A 65-slot table seeded from 24970. The order of the chain matters just as in the other
         * decoders.
         */
        private static char[] xorDecodeFifth(int mk) {
            char[] r = new char[65];
            r[11] = (char)((24970 ^ mk) & 0xFFFF);
            r[17] = (char)(r[11] ^ 84);
            r[53] = (char)(r[11] ^ 27);
            r[34] = (char)(r[11] ^ 87);
            r[37] = (char)(r[53] ^ 12);
            r[6] = (char)(r[53] ^ 14);
            r[44] = (char)(r[6] ^ 19);
            r[42] = (char)(r[44] ^ 22);
            r[30] = (char)(r[37] ^ 13);
            r[0] = (char)(r[17] ^ 100);
            r[26] = (char)(r[30] ^ 9);
            r[40] = (char)(r[17] ^ 84);
            r[60] = (char)(r[42] ^ 8);
            r[27] = (char)(r[11] ^ 6);
            r[32] = (char)(r[6] ^ 91);
            r[45] = (char)(r[42] ^ 1);
            r[41] = (char)(r[27] ^ 51);
            r[50] = (char)(r[60] ^ 31);
            r[4] = (char)(r[32] ^ 86);
            r[14] = (char)(r[41] ^ 32);
            r[51] = (char)(r[11] ^ 84);
            r[8] = (char)(r[27] ^ 49);
            r[62] = (char)(r[40] ^ 0 );
            r[21] = (char)(r[0] ^ 42);
            r[1] = (char)(r[26] ^ 8);
            r[5] = (char)(r[41] ^ 46);
            r[25] = (char)(r[4] ^ 7);
            r[23] = (char)(r[1] ^ 14);
            r[19] = (char)(r[32] ^ 85);
            r[54] = (char)(r[14] ^ 21);
            r[39] = (char)(r[1] ^ 29);
            r[48] = (char)(r[45] ^ 69);
            r[31] = (char)(r[50] ^ 23);
            r[56] = (char)(r[4] ^ 15);
            r[33] = (char)(r[5] ^ 79);
            r[43] = (char)(r[32] ^ 94);
            r[36] = (char)(r[1] ^ 79);
            r[18] = (char)(r[48] ^ 68);
            r[28] = (char)(r[45] ^ 10);
            r[46] = (char)(r[45] ^ 22);
            r[59] = (char)(r[4] ^ 28);
            r[38] = (char)(r[45] ^ 0 );
            r[2] = (char)(r[6] ^ 22);
            r[10] = (char)(r[0] ^ 54);
            r[64] = (char)(r[42] ^ 0 );
            r[47] = (char)(r[40] ^ 7);
            r[7] = (char)(r[64] ^ 0 );
            r[63] = (char)(r[2] ^ 18);
            r[22] = (char)(r[64] ^ 38);
            r[12] = (char)(r[5] ^ 28);
            r[24] = (char)(r[5] ^ 12);
            r[52] = (char)(r[11] ^ 26);
            r[57] = (char)(r[52] ^ 1);
            r[61] = (char)(r[36] ^ 69);
            r[20] = (char)(r[4] ^ 37);
            r[35] = (char)(r[33] ^ 18);
            r[58] = (char)(r[10] ^ 31);
            r[49] = (char)(r[26] ^ 14);
            r[9] = (char)(r[1] ^ 10);
            r[3] = (char)(r[8] ^ 45);
            r[29] = (char)(r[30] ^ 27);
            r[13] = (char)(r[11] ^ 32);
            r[55] = (char)(r[21] ^ 78);
            r[16] = (char)(r[27] ^ 25);
            r[15] = (char)(r[33] ^ 83);
            return r;
        }

        /**
         * The largest table at 83 slots, seeded from 3270. All 83 slots are assigned once.
         */
        private static char[] xorDecodeSixth(int mk) {
            char[] r = new char[83];
            // The constant is below 65536, so the mask only matters for bits of mk above 15.
            r[12] = (char)((3270 ^ mk) & 0xFFFF);
            r[65] = (char)(r[12] ^ 21);
            r[16] = (char)(r[65] ^ 13);
            r[21] = (char)(r[16] ^ 5);
            r[11] = (char)(r[16] ^ 31);
            // r[39] and r[11] are both r[16] ^ 31, so the two slots always hold the same char.
            r[39] = (char)(r[16] ^ 31);
            r[70] = (char)(r[16] ^ 75);
            r[42] = (char)(r[16] ^ 4);
            r[24] = (char)(r[16] ^ 8);
            r[4] = (char)(r[42] ^ 3);
            r[79] = (char)(r[21] ^ 7);
            r[2] = (char)(r[16] ^ 28);
            r[64] = (char)(r[4] ^ 76);
            r[25] = (char)(r[70] ^ 75);
            r[54] = (char)(r[12] ^ 22);
            r[10] = (char)(r[54] ^ 23);
            r[29] = (char)(r[24] ^ 22);
            r[18] = (char)(r[12] ^ 23);
            r[78] = (char)(r[54] ^ 4);
            r[62] = (char)(r[54] ^ 17);
            r[50] = (char)(r[39] ^ 1);
            r[17] = (char)(r[50] ^ 85);
            r[75] = (char)(r[54] ^ 1);
            r[47] = (char)(r[75] ^ 5);
            r[82] = (char)(r[24] ^ 93);
            r[73] = (char)(r[18] ^ 22);
            r[41] = (char)(r[11] ^ 48);
            r[13] = (char)(r[16] ^ 63);
            r[9] = (char)(r[29] ^ 16);
            r[51] = (char)(r[78] ^ 2);
            r[57] = (char)(r[18] ^ 0 );
            r[43] = (char)(r[9] ^ 18);
            r[38] = (char)(r[64] ^ 69);
            r[34] = (char)(r[12] ^ 80);
            r[1] = (char)(r[39] ^ 27);
            r[19] = (char)(r[50] ^ 26);
            r[52] = (char)(r[1] ^ 12);
            r[68] = (char)(r[47] ^ 18);
            r[49] = (char)(r[54] ^ 54);
            r[14] = (char)(r[39] ^ 21);
            r[80] = (char)(r[49] ^ 61);
            r[36] = (char)(r[54] ^ 69);
            r[23] = (char)(r[78] ^ 0 );
            r[0] = (char)(r[49] ^ 23);
            r[44] = (char)(r[82] ^ 80);
            r[6] = (char)(r[0] ^ 37);
            r[7] = (char)(r[42] ^ 11);
            r[3] = (char)(r[36] ^ 78);
            r[60] = (char)(r[0] ^ 52);
            r[63] = (char)(r[50] ^ 26);
            r[69] = (char)(r[17] ^ 69);
            r[61] = (char)(r[18] ^ 68);
            r[32] = (char)(r[82] ^ 4);
            r[76] = (char)(r[80] ^ 1);
            r[46] = (char)(r[63] ^ 0 );
            r[71] = (char)(r[21] ^ 8);
            r[67] = (char)(r[4] ^ 0 );
            r[27] = (char)(r[17] ^ 82);
            r[26] = (char)(r[3] ^ 9);
            r[59] = (char)(r[19] ^ 14);
            r[20] = (char)(r[9] ^ 44);
            r[22] = (char)(r[60] ^ 50);
            r[30] = (char)(r[44] ^ 0 );
            r[40] = (char)(r[63] ^ 79);
            r[33] = (char)(r[41] ^ 100);
            r[77] = (char)(r[9] ^ 8);
            r[5] = (char)(r[52] ^ 12);
            r[72] = (char)(r[64] ^ 79);
            r[8] = (char)(r[78] ^ 34);
            r[28] = (char)(r[76] ^ 0 );
            r[37] = (char)(r[44] ^ 29);
            r[15] = (char)(r[80] ^ 29);
            r[35] = (char)(r[64] ^ 18);
            r[66] = (char)(r[46] ^ 14);
            r[31] = (char)(r[60] ^ 20);
            r[45] = (char)(r[8] ^ 47);
            r[48] = (char)(r[76] ^ 11);
            r[58] = (char)(r[47] ^ 44);
            r[74] = (char)(r[2] ^ 87);
            r[81] = (char)(r[31] ^ 73);
            r[55] = (char)(r[0] ^ 32);
            r[53] = (char)(r[46] ^ 10);
            r[56] = (char)(r[44] ^ 11);
            return r;
        }


    }

}
