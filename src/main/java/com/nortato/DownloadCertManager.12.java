package com.nortato;

import android.os.AsyncTask;
import java.security.cert.X509Certificate;
import java.util.Map;

public class DownloadCertManager {

    // Nested certificate fetch task; its static helpers derive obfuscated character arrays from an integer key.
    static class CertFetchTask2 extends AsyncTask<Void, Void, Map<String, X509Certificate>> {

        /**
         * Returns a new 54-char array on every call, so a caller may overwrite it without changing
         * later results. Only the low 16 bits of seed matter, because every value passes through a
         * char cast.
         */
        private static char[] xorCharTableA(int seed) {
            char[] out = new char[54];
            out[33] = (char) (seed ^ 0xFFFF9CB9);
            // Every slot ends up as seed's low 16 bits XOR a fixed constant. Here the constant is
            // 0x9CB9 ^ 0x44 = 0x9CFD. A different seed therefore shifts every char by the same XOR
            // difference.
            out[31] = (char) (out[33] ^ 0x44);
            out[35] = (char) (out[31] ^ 0x55);
            out[44] = (char) (out[33] ^ 0x41);
            out[4] = (char) (out[35] ^ 0x5D);
            out[12] = (char) (out[4] ^ 0x1F);
            out[38] = (char) (out[4] ^ 0x9);
            out[37] = (char) (out[4] ^ 0x1E);
            // XOR with 0x0 copies out[4] unchanged, so out[41] always equals out[4].
            out[41] = (char) (out[4] ^ 0x0);
            out[29] = (char) (out[37] ^ 0x7);
            out[30] = (char) (out[29] ^ 0x1B);
            out[24] = (char) (out[33] ^ 0x43);
            out[40] = (char) (out[29] ^ 0x0);
            out[47] = (char) (out[4] ^ 0xD);
            out[52] = (char) (out[38] ^ 0x48);
            out[14] = (char) (out[38] ^ 0x4);
            out[50] = (char) (out[38] ^ 0x0);
            out[1] = (char) (out[24] ^ 0xC);
            out[26] = (char) (out[14] ^ 0x6);
            out[45] = (char) (out[31] ^ 0x14);
            out[27] = (char) (out[41] ^ 0x1E);
            out[10] = (char) (out[44] ^ 0x13);
            out[6] = (char) (out[31] ^ 0x5);
            out[42] = (char) (out[4] ^ 0x18);
            out[36] = (char) (out[47] ^ 0x41);
            out[43] = (char) (out[31] ^ 0x29);
            out[18] = (char) (out[36] ^ 0x44);
            out[16] = (char) (out[42] ^ 0x1F);
            out[23] = (char) (out[24] ^ 0x2);
            out[2] = (char) (out[30] ^ 0x19);
            out[19] = (char) (out[38] ^ 0xA);
            out[21] = (char) (out[47] ^ 0xF);
            out[28] = (char) (out[33] ^ 0x4F);
            out[22] = (char) (out[10] ^ 0x30);
            out[11] = (char) (out[19] ^ 0x1B);
            out[51] = (char) (out[12] ^ 0x17);
            out[15] = (char) (out[42] ^ 0x7);
            out[49] = (char) (out[4] ^ 0x8);
            out[3] = (char) (out[33] ^ 0x4E);
            out[9] = (char) (out[40] ^ 0x10);
            out[0] = (char) (out[43] ^ 0x9);
            out[53] = (char) (out[40] ^ 0x4B);
            out[48] = (char) (out[51] ^ 0x0);
            out[20] = (char) (out[24] ^ 0x2A);
            out[46] = (char) (out[24] ^ 0x43);
            out[13] = (char) (out[53] ^ 0x6A);
            out[17] = (char) (out[35] ^ 0x11);
            out[5] = (char) (out[0] ^ 0x2B);
            out[32] = (char) (out[5] ^ 0x55);
            out[34] = (char) (out[51] ^ 0x47);
            out[25] = (char) (out[18] ^ 0xF);
            out[8] = (char) (out[35] ^ 0x72);
            out[39] = (char) (out[0] ^ 0x37);
            out[7] = (char) (out[16] ^ 0xF);
            return out;
        }

        /**
         * Returns a new 77-char array on every call. As in the other tables, only the low 16 bits
         * of seed affect the result.
         */
        private static char[] xorCharTableB(int seed) {
            char[] out = new char[77];
            // This is the root slot, and every other slot depends on it directly or through a
            // chain of earlier slots. For example, out[14] = seed ^ 0x272D ^ 0x16 = seed ^ 0x273B
            // in the low 16 bits.
            out[2] = (char) (seed ^ 0x272D);
            out[14] = (char) (out[2] ^ 0x16);
            out[71] = (char) (out[14] ^ 0x2F);
            out[56] = (char) (out[14] ^ 0x15);
            out[8] = (char) (out[56] ^ 0x37);
            out[55] = (char) (out[2] ^ 0x5);
            out[16] = (char) (out[56] ^ 0x1F);
            out[20] = (char) (out[14] ^ 0x28);
            out[62] = (char) (out[20] ^ 0x69);
            out[46] = (char) (out[16] ^ 0x18);
            out[52] = (char) (out[46] ^ 0x53);
            out[7] = (char) (out[20] ^ 0x2D);
            out[5] = (char) (out[16] ^ 0x4);
            out[48] = (char) (out[7] ^ 0xA);
            out[26] = (char) (out[52] ^ 0x47);
            out[37] = (char) (out[48] ^ 0xA);
            out[74] = (char) (out[5] ^ 0xA);
            out[22] = (char) (out[20] ^ 0xB);
            out[24] = (char) (out[2] ^ 0x14);
            out[4] = (char) (out[14] ^ 0xD);
            out[66] = (char) (out[55] ^ 0x52);
            out[54] = (char) (out[16] ^ 0xE);
            out[40] = (char) (out[56] ^ 0x1A);
            out[53] = (char) (out[26] ^ 0x4);
            out[39] = (char) (out[26] ^ 0x10);
            out[6] = (char) (out[20] ^ 0x28);
            out[34] = (char) (out[7] ^ 0x47);
            out[63] = (char) (out[24] ^ 0x5);
            out[50] = (char) (out[22] ^ 0x2E);
            out[21] = (char) (out[4] ^ 0x2);
            out[41] = (char) (out[2] ^ 0x1B);
            out[42] = (char) (out[55] ^ 0x1D);
            out[35] = (char) (out[16] ^ 0x5A);
            out[73] = (char) (out[62] ^ 0x4D);
            out[32] = (char) (out[6] ^ 0x5B);
            out[45] = (char) (out[22] ^ 0x62);
            out[70] = (char) (out[6] ^ 0x15);
            out[28] = (char) (out[55] ^ 0x1D);
            out[17] = (char) (out[63] ^ 0x46);
            out[57] = (char) (out[70] ^ 0x54);
            out[0] = (char) (out[7] ^ 0x20);
            out[10] = (char) (out[40] ^ 0x1C);
            out[15] = (char) (out[5] ^ 0x1C);
            out[47] = (char) (out[34] ^ 0x4A);
            out[18] = (char) (out[0] ^ 0x20);
            out[75] = (char) (out[62] ^ 0xD);
            out[58] = (char) (out[37] ^ 0x22);
            out[65] = (char) (out[6] ^ 0x13);
            out[76] = (char) (out[45] ^ 0x1E);
            out[69] = (char) (out[28] ^ 0x1D);
            out[49] = (char) (out[7] ^ 0x3);
            out[23] = (char) (out[15] ^ 0x12);
            out[31] = (char) (out[6] ^ 0x5);
            out[12] = (char) (out[49] ^ 0x14);
            out[11] = (char) (out[66] ^ 0x54);
            out[30] = (char) (out[75] ^ 0x43);
            out[64] = (char) (out[56] ^ 0x1B);
            out[61] = (char) (out[49] ^ 0xB);
            out[33] = (char) (out[12] ^ 0x53);
            out[60] = (char) (out[56] ^ 0x1D);
            out[13] = (char) (out[45] ^ 0x74);
            out[27] = (char) (out[60] ^ 0x1B);
            // A zero XOR makes out[68] a copy of out[74]. out[19] is then derived from that copy.
            out[68] = (char) (out[74] ^ 0x0);
            out[19] = (char) (out[68] ^ 0xA);
            out[51] = (char) (out[32] ^ 0x5F);
            out[44] = (char) (out[56] ^ 0x10);
            out[38] = (char) (out[4] ^ 0x3);
            out[36] = (char) (out[60] ^ 0x49);
            out[43] = (char) (out[51] ^ 0x4);
            out[9] = (char) (out[11] ^ 0x11);
            out[1] = (char) (out[58] ^ 0x29);
            out[72] = (char) (out[36] ^ 0x41);
            out[3] = (char) (out[31] ^ 0xA);
            out[59] = (char) (out[20] ^ 0x28);
            out[67] = (char) (out[13] ^ 0x37);
            out[25] = (char) (out[7] ^ 0xF);
            out[29] = (char) (out[63] ^ 0x13);
            return out;
        }

        /**
         * Returns a new 88-char array on every call. The lines must keep their order, because each
         * one depends on a slot assigned above it.
         */
        private static char[] xorCharTableC(int seed) {
            char[] out = new char[88];
            // This is the root slot, seeded with constant 0x3A3C. For example, out[54] = seed ^
            // 0x3A3C ^ 0x26 = seed ^ 0x3A1A in the low 16 bits.
            out[8] = (char) (seed ^ 0x3A3C);
            out[54] = (char) (out[8] ^ 0x26);
            out[39] = (char) (out[8] ^ 0x25);
            out[69] = (char) (out[54] ^ 0x4B);
            out[20] = (char) (out[8] ^ 0xA);
            // Copies out[54] unchanged; out[63] gets the same value further down.
            out[74] = (char) (out[54] ^ 0x0);
            out[79] = (char) (out[54] ^ 0x45);
            out[24] = (char) (out[69] ^ 0x4D);
            out[59] = (char) (out[8] ^ 0x2A);
            out[41] = (char) (out[20] ^ 0x2A);
            out[75] = (char) (out[39] ^ 0x15);
            out[71] = (char) (out[59] ^ 0xC);
            out[62] = (char) (out[69] ^ 0x5A);
            out[35] = (char) (out[62] ^ 0x11);
            out[64] = (char) (out[79] ^ 0x53);
            out[17] = (char) (out[69] ^ 0xE);
            out[85] = (char) (out[75] ^ 0x3);
            out[5] = (char) (out[24] ^ 0xC);
            out[51] = (char) (out[54] ^ 0x4A);
            out[55] = (char) (out[59] ^ 0x1B);
            out[0] = (char) (out[62] ^ 0x30);
            out[40] = (char) (out[41] ^ 0xA);
            out[70] = (char) (out[51] ^ 0x48);
            out[25] = (char) (out[70] ^ 0xC);
            out[73] = (char) (out[79] ^ 0x72);
            out[63] = (char) (out[54] ^ 0x0);
            out[47] = (char) (out[85] ^ 0x19);
            out[33] = (char) (out[59] ^ 0x49);
            out[26] = (char) (out[74] ^ 0x2);
            out[19] = (char) (out[85] ^ 0x1F);
            out[23] = (char) (out[41] ^ 0x2);
            out[4] = (char) (out[70] ^ 0xB);
            out[9] = (char) (out[71] ^ 0x0);
            out[36] = (char) (out[33] ^ 0x52);
            out[42] = (char) (out[25] ^ 0xA);
            out[87] = (char) (out[55] ^ 0xB);
            out[84] = (char) (out[59] ^ 0x4);
            out[57] = (char) (out[73] ^ 0x3B);
            out[68] = (char) (out[47] ^ 0x1D);
            out[67] = (char) (out[20] ^ 0x3A);
            out[76] = (char) (out[74] ^ 0x10);
            out[58] = (char) (out[73] ^ 0x34);
            out[30] = (char) (out[67] ^ 0x1D);
            out[16] = (char) (out[71] ^ 0xE);
            out[37] = (char) (out[85] ^ 0x4);
            out[45] = (char) (out[9] ^ 0x16);
            out[60] = (char) (out[9] ^ 0x6);
            out[48] = (char) (out[59] ^ 0x1A);
            out[56] = (char) (out[37] ^ 0x0);
            out[78] = (char) (out[87] ^ 0xD);
            out[15] = (char) (out[5] ^ 0x1C);
            out[12] = (char) (out[20] ^ 0x3A);
            out[77] = (char) (out[67] ^ 0x1F);
            out[34] = (char) (out[57] ^ 0xA);
            out[65] = (char) (out[71] ^ 0x29);
            out[49] = (char) (out[30] ^ 0x1A);
            out[32] = (char) (out[58] ^ 0x5C);
            out[18] = (char) (out[48] ^ 0x17);
            out[86] = (char) (out[70] ^ 0x13);
            out[82] = (char) (out[12] ^ 0x53);
            out[83] = (char) (out[26] ^ 0x2);
            out[38] = (char) (out[57] ^ 0x0);
            out[72] = (char) (out[74] ^ 0x11);
            out[61] = (char) (out[79] ^ 0x41);
            out[10] = (char) (out[70] ^ 0x15);
            out[66] = (char) (out[62] ^ 0x1D);
            out[7] = (char) (out[67] ^ 0x17);
            out[27] = (char) (out[49] ^ 0x6);
            out[3] = (char) (out[74] ^ 0xB);
            out[28] = (char) (out[45] ^ 0x1C);
            out[29] = (char) (out[86] ^ 0x1);
            out[2] = (char) (out[23] ^ 0x16);
            out[11] = (char) (out[20] ^ 0x3D);
            out[44] = (char) (out[67] ^ 0x16);
            out[53] = (char) (out[60] ^ 0x0);
            out[46] = (char) (out[16] ^ 0x27);
            out[6] = (char) (out[44] ^ 0x4);
            out[31] = (char) (out[86] ^ 0x10);
            out[21] = (char) (out[44] ^ 0xB);
            out[80] = (char) (out[76] ^ 0x1C);
            out[13] = (char) (out[45] ^ 0x27);
            out[43] = (char) (out[2] ^ 0x3);
            out[14] = (char) (out[4] ^ 0xD);
            out[22] = (char) (out[75] ^ 0x31);
            out[1] = (char) (out[77] ^ 0x3);
            out[52] = (char) (out[55] ^ 0x52);
            out[81] = (char) (out[13] ^ 0x27);
            out[50] = (char) (out[12] ^ 0x53);
            return out;
        }

        /**
         * Builds a one-element array holding (seed ^ 0x1408) cut to 16 bits. Bits of seed above
         * the low 16 have no effect.
         */
        private static char[] xorSingleChar(int seed) {
            return new char[]{(char) (seed ^ 0x1408)};
        }

        /**
         * Returns a new 54-char array on every call. The chain starts from slot 6 rather than slot
         * 0, so the order of the lines, not the index order, decides which values exist when each
         * line runs.
         */
        private static char[] xorCharTableD(int seed) {
            char[] out = new char[54];
            // The cast keeps only 0xEC0F of this constant. For example, out[35] = seed ^ 0xEC0F ^
            // 0x53 = seed ^ 0xEC5C in the low 16 bits.
            out[6] = (char) (seed ^ 0xFFFFEC0F);
            // XOR with 0x0 makes out[14] equal to out[6]. Many later slots derive from out[14]
            // instead of out[6], which gives the same result.
            out[14] = (char) (out[6] ^ 0x0);
            out[35] = (char) (out[6] ^ 0x53);
            out[22] = (char) (out[35] ^ 0x70);
            out[43] = (char) (out[35] ^ 0x7F);
            out[53] = (char) (out[14] ^ 0x5F);
            out[31] = (char) (out[14] ^ 0x5);
            out[2] = (char) (out[14] ^ 0x16);
            out[0] = (char) (out[43] ^ 0x9);
            out[32] = (char) (out[53] ^ 0x4);
            out[26] = (char) (out[53] ^ 0x59);
            out[9] = (char) (out[0] ^ 0x21);
            out[52] = (char) (out[32] ^ 0x17);
            out[8] = (char) (out[52] ^ 0x6E);
            out[15] = (char) (out[43] ^ 0x3E);
            out[10] = (char) (out[0] ^ 0x36);
            out[28] = (char) (out[52] ^ 0x42);
            out[42] = (char) (out[22] ^ 0x36);
            out[12] = (char) (out[43] ^ 0x3E);
            out[16] = (char) (out[6] ^ 0xA);
            out[45] = (char) (out[12] ^ 0x3);
            out[30] = (char) (out[45] ^ 0x1E);
            out[47] = (char) (out[26] ^ 0x6);
            out[33] = (char) (out[10] ^ 0x52);
            out[17] = (char) (out[43] ^ 0x6D);
            out[40] = (char) (out[45] ^ 0x5);
            out[18] = (char) (out[2] ^ 0x13);
            out[24] = (char) (out[47] ^ 0x2);
            out[38] = (char) (out[28] ^ 0xA);
            out[20] = (char) (out[0] ^ 0xD);
            out[36] = (char) (out[26] ^ 0x47);
            out[29] = (char) (out[30] ^ 0x1B);
            out[5] = (char) (out[12] ^ 0x1C);
            out[25] = (char) (out[9] ^ 0xE);
            out[3] = (char) (out[0] ^ 0x2A);
            out[51] = (char) (out[30] ^ 0xA);
            out[27] = (char) (out[32] ^ 0x48);
            out[23] = (char) (out[43] ^ 0x2C);
            out[7] = (char) (out[3] ^ 0xA);
            out[44] = (char) (out[38] ^ 0x4);
            out[34] = (char) (out[32] ^ 0x19);
            // Zero XOR again: out[46] duplicates out[36], and out[13] and out[21] build on that
            // copy.
            out[46] = (char) (out[36] ^ 0x0);
            out[49] = (char) (out[26] ^ 0x3);
            out[50] = (char) (out[53] ^ 0x5B);
            out[48] = (char) (out[24] ^ 0x7);
            out[11] = (char) (out[53] ^ 0x4A);
            out[37] = (char) (out[17] ^ 0x52);
            out[1] = (char) (out[8] ^ 0x2C);
            out[39] = (char) (out[50] ^ 0x16);
            out[41] = (char) (out[23] ^ 0xD);
            out[13] = (char) (out[46] ^ 0x74);
            out[4] = (char) (out[33] ^ 0x4C);
            out[21] = (char) (out[46] ^ 0x4E);
            out[19] = (char) (out[14] ^ 0xE);
            return out;
        }
    }
}
