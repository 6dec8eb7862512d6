package com.nortato;

import android.os.AsyncTask;
import com.nortato.http.bean.CertificatePinning;
import java.security.cert.X509Certificate;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * All state here is static, so it is shared by every caller in the process, and a second caller
 * sees the first one's domains, pinning data and running tasks.
 */
public class DownloadCertManager {
    /**
     * Holds a Boolean per domain name. A domain that was never put in gives null from get, not
     * false, so callers must treat null as its own case.
     */
    private static HashMap<String, Boolean> domainStatus;
    private static Set<String> domains;
    private static CertificatePinning pinning;
    /**
     * The three task fields keep one reference per task type. Assigning a new task drops the
     * reference to an earlier one but does not cancel it.
     */
    private static CertFetchTask pinningTask;
    private static CertFetchTask2 certFetchTask2;
    private static CertFetchTask3 certFetchTask3;

    /**
     * The result maps a key string to one X509Certificate, so a later put under the same key
     * replaces the certificate stored earlier.
     */
    static class CertFetchTask2 extends AsyncTask<Void, Void, Map<String, X509Certificate>> {

        // Each helper rebuilds a masked character table from the given seed.
        private static char[] unmaskCharsA(int seed) {
            char[] chars = new char[105];
            // Every entry below is this value XORed with a fixed chain of constants. Only the low
            // 16 bits survive the cast, so chars[51] is 0x9e7f ^ (seed & 0xffff). Changing the
            // seed by some delta flips the same bits in every entry of the table.
            chars[51] = (char) (0xffff9e7f ^ seed);
            chars[93] = (char) (chars[51] ^ 0x1b);
            chars[3] = (char) (chars[93] ^ 0x1a);
            chars[10] = (char) (chars[93] ^ 6);
            chars[98] = (char) (chars[10] ^ 0x17);
            chars[63] = (char) (chars[51] ^ 0xb);
            chars[41] = (char) (chars[51] ^ 0x1c);
            chars[53] = (char) (chars[10] ^ 0x10);
            chars[73] = (char) (chars[10] ^ 0x14);
            // XOR is its own inverse. For example, if chars[63] were 0x0041, chars[13] would be
            // 0x0041 ^ 0x30 = 0x0071, and 0x0071 ^ 0x30 gives back 0x0041.
            chars[13] = (char) (chars[63] ^ 0x30);
            chars[34] = (char) (chars[51] ^ 0x21);
            chars[49] = (char) (chars[73] ^ 0x46);
            chars[15] = (char) (chars[3] ^ 0x1d);
            chars[87] = (char) (chars[98] ^ 0x11);
            chars[31] = (char) (chars[73] ^ 2);
            chars[1] = (char) (chars[41] ^ 0x1c);
            chars[55] = (char) (chars[13] ^ 0x74);
            // XOR with 0 copies the source, so chars[12] always equals chars[15]. It is still
            // placed after chars[15] so that it reads a filled slot.
            chars[12] = (char) (chars[15] ^ 0);
            chars[66] = (char) (chars[63] ^ 0x44);
            chars[70] = (char) (chars[10] ^ 0);
            chars[58] = (char) (chars[12] ^ 4);
            chars[47] = (char) (chars[73] ^ 3);
            chars[23] = (char) (chars[66] ^ 0x41);
            chars[43] = (char) (chars[12] ^ 0x1d);
            chars[44] = (char) (chars[73] ^ 3);
            chars[50] = (char) (chars[44] ^ 0x11);
            chars[78] = (char) (chars[3] ^ 0xb);
            chars[86] = (char) (chars[63] ^ 1);
            chars[77] = (char) (chars[55] ^ 0x54);
            chars[35] = (char) (chars[49] ^ 0x4f);
            chars[19] = (char) (chars[31] ^ 0xb);
            chars[65] = (char) (chars[70] ^ 0x16);
            chars[92] = (char) (chars[49] ^ 0x4c);
            chars[59] = (char) (chars[23] ^ 0xf);
            chars[29] = (char) (chars[63] ^ 0x11);
            chars[62] = (char) (chars[53] ^ 3);
            chars[24] = (char) (chars[53] ^ 1);
            chars[36] = (char) (chars[35] ^ 0x4f);
            chars[45] = (char) (chars[15] ^ 0x16);
            chars[6] = (char) (chars[13] ^ 0x35);
            chars[79] = (char) (chars[87] ^ 7);
            chars[25] = (char) (chars[45] ^ 0xe);
            chars[20] = (char) (chars[55] ^ 0x69);
            chars[21] = (char) (chars[1] ^ 1);
            chars[71] = (char) (chars[13] ^ 0x20);
            chars[18] = (char) (chars[1] ^ 0xb);
            chars[26] = (char) (chars[50] ^ 0x13);
            chars[28] = (char) (chars[50] ^ 0x1b);
            chars[16] = (char) (chars[13] ^ 0x3f);
            chars[17] = (char) (chars[63] ^ 0x44);
            chars[46] = (char) (chars[79] ^ 0x17);
            chars[5] = (char) (chars[55] ^ 0x4f);
            chars[84] = (char) (chars[58] ^ 0x59);
            chars[97] = (char) (chars[21] ^ 0x14);
            chars[100] = (char) (chars[73] ^ 0x5b);
            chars[99] = (char) (chars[29] ^ 0x55);
            chars[48] = (char) (chars[78] ^ 1);
            chars[27] = (char) (chars[24] ^ 0x11);
            chars[39] = (char) (chars[49] ^ 0x52);
            chars[22] = (char) (chars[98] ^ 0x27);
            chars[8] = (char) (chars[59] ^ 0x2d);
            chars[82] = (char) (chars[63] ^ 0x17);
            chars[68] = (char) (chars[29] ^ 0x16);
            chars[104] = (char) (chars[43] ^ 0x47);
            chars[83] = (char) (chars[26] ^ 0x13);
            chars[91] = (char) (chars[104] ^ 0x5c);
            chars[2] = (char) (chars[73] ^ 0x11);
            chars[80] = (char) (chars[104] ^ 0x65);
            chars[37] = (char) (chars[92] ^ 0xf);
            chars[101] = (char) (chars[50] ^ 0x49);
            chars[30] = (char) (chars[18] ^ 0xa);
            chars[90] = (char) (chars[68] ^ 0x10);
            chars[38] = (char) (chars[87] ^ 0x11);
            chars[74] = (char) (chars[58] ^ 0x1e);
            chars[103] = (char) (chars[63] ^ 0x54);
            chars[72] = (char) (chars[100] ^ 0x54);
            chars[61] = (char) (chars[74] ^ 6);
            chars[88] = (char) (chars[78] ^ 0x37);
            chars[32] = (char) (chars[68] ^ 0x59);
            chars[95] = (char) (chars[88] ^ 0x21);
            chars[33] = (char) (chars[36] ^ 0);
            chars[60] = (char) (chars[23] ^ 0xd);
            chars[69] = (char) (chars[92] ^ 9);
            chars[64] = (char) (chars[100] ^ 0x58);
            chars[57] = (char) (chars[90] ^ 0x1c);
            chars[75] = (char) (chars[49] ^ 0x43);
            chars[56] = (char) (chars[1] ^ 0xb);
            chars[102] = (char) (chars[51] ^ 0x4f);
            chars[54] = (char) (chars[69] ^ 0);
            chars[7] = (char) (chars[88] ^ 0x36);
            chars[0] = (char) (chars[15] ^ 0x37);
            chars[76] = (char) (chars[84] ^ 0x4f);
            chars[89] = (char) (chars[37] ^ 6);
            chars[94] = (char) (chars[44] ^ 0x4b);
            chars[52] = (char) (chars[103] ^ 0x10);
            chars[96] = (char) (chars[21] ^ 7);
            chars[14] = (char) (chars[27] ^ 0x13);
            chars[81] = (char) (chars[92] ^ 5);
            chars[40] = (char) (chars[43] ^ 0x1a);
            chars[85] = (char) (chars[43] ^ 9);
            chars[11] = (char) (chars[57] ^ 0x1b);
            chars[4] = (char) (chars[10] ^ 0x1e);
            chars[42] = (char) (chars[41] ^ 0x53);
            chars[67] = (char) (chars[7] ^ 0x4c);
            chars[9] = (char) (chars[49] ^ 0x45);
            // The caller receives the fresh array and owns it. Nothing in this class keeps a
            // reference, so changing it affects no later call.
            return chars;
        }

        private static char[] unmaskCharsB(int seed) {
            // This table uses the same scheme as unmaskCharsA with its own length, root index and
            // constants, so a seed meant for one helper does not fit another.
            char[] chars = new char[62];
            // The 0xffff prefix of the constant falls away in the cast, so only 0x9619 ^ (seed &
            // 0xffff) reaches chars[48], and every other entry is chained from there.
            chars[48] = (char) (0xffff9619 ^ seed);
            // The order matters here too. chars[27] must be set before chars[47], chars[29],
            // chars[33] and the others read from it.
            chars[27] = (char) (chars[48] ^ 0x52);
            chars[47] = (char) (chars[27] ^ 2);
            chars[29] = (char) (chars[27] ^ 7);
            chars[33] = (char) (chars[27] ^ 0x52);
            chars[61] = (char) (chars[48] ^ 0x1e);
            chars[9] = (char) (chars[27] ^ 0x17);
            chars[14] = (char) (chars[29] ^ 0x14);
            chars[20] = (char) (chars[47] ^ 0x39);
            chars[56] = (char) (chars[29] ^ 0x18);
            chars[43] = (char) (chars[29] ^ 0x11);
            chars[13] = (char) (chars[14] ^ 0x35);
            chars[26] = (char) (chars[48] ^ 0x47);
            chars[35] = (char) (chars[61] ^ 0xc);
            chars[23] = (char) (chars[20] ^ 0x28);
            chars[28] = (char) (chars[13] ^ 0x3b);
            chars[8] = (char) (chars[61] ^ 0x7d);
            chars[6] = (char) (chars[48] ^ 0x41);
            chars[15] = (char) (chars[33] ^ 0x53);
            chars[17] = (char) (chars[20] ^ 0x69);
            chars[57] = (char) (chars[23] ^ 0);
            chars[53] = (char) (chars[28] ^ 0x4f);
            chars[18] = (char) (chars[27] ^ 0x16);
            chars[25] = (char) (chars[18] ^ 0xf);
            chars[51] = (char) (chars[8] ^ 0x37);
            chars[5] = (char) (chars[33] ^ 0x4f);
            chars[55] = (char) (chars[28] ^ 0);
            chars[59] = (char) (chars[43] ^ 0xa);
            chars[60] = (char) (chars[51] ^ 0x59);
            chars[46] = (char) (chars[9] ^ 4);
            chars[38] = (char) (chars[51] ^ 4);
            chars[19] = (char) (chars[6] ^ 0xe);
            chars[11] = (char) (chars[48] ^ 0x54);
            chars[10] = (char) (chars[46] ^ 0x13);
            chars[39] = (char) (chars[23] ^ 5);
            chars[49] = (char) (chars[26] ^ 0x10);
            chars[45] = (char) (chars[57] ^ 0xc);
            chars[34] = (char) (chars[10] ^ 0x51);
            chars[0] = (char) (chars[28] ^ 0x2b);
            chars[36] = (char) (chars[18] ^ 0x44);
            chars[16] = (char) (chars[18] ^ 0xf);
            chars[58] = (char) (chars[28] ^ 6);
            chars[30] = (char) (chars[9] ^ 0xb);
            chars[2] = (char) (chars[33] ^ 0x57);
            chars[21] = (char) (chars[10] ^ 0x1c);
            chars[3] = (char) (chars[57] ^ 0xf);
            chars[54] = (char) (chars[15] ^ 0x17);
            chars[52] = (char) (chars[54] ^ 0xc);
            chars[42] = (char) (chars[38] ^ 0x15);
            chars[40] = (char) (chars[61] ^ 0x5f);
            chars[7] = (char) (chars[3] ^ 0xa);
            chars[4] = (char) (chars[9] ^ 9);
            chars[44] = (char) (chars[42] ^ 0x45);
            chars[37] = (char) (chars[20] ^ 0x3c);
            chars[31] = (char) (chars[0] ^ 0x20);
            chars[32] = (char) (chars[8] ^ 0x79);
            chars[22] = (char) (chars[40] ^ 0x23);
            chars[50] = (char) (chars[28] ^ 6);
            chars[1] = (char) (chars[14] ^ 0xe);
            chars[12] = (char) (chars[57] ^ 0x12);
            chars[41] = (char) (chars[4] ^ 0x18);
            chars[24] = (char) (chars[54] ^ 7);
            return chars;
        }

        private static char[] unmaskCharsC(int seed) {
            char[] chars = new char[52];
            // The constant has no bits above 16, and the cast drops the seed's upper 16 bits. So
            // seed 0x10000 gives the same table as seed 0, and a negative seed works like its low
            // 16 bits.
            chars[39] = (char) (0x4013 ^ seed);
            chars[41] = (char) (chars[39] ^ 0x11);
            chars[36] = (char) (chars[41] ^ 0x45);
            chars[30] = (char) (chars[39] ^ 0x1a);
            chars[42] = (char) (chars[41] ^ 0x1d);
            chars[23] = (char) (chars[42] ^ 0x19);
            chars[25] = (char) (chars[23] ^ 0xa);
            chars[28] = (char) (chars[30] ^ 1);
            // XOR with 0 makes chars[49] a copy of chars[30]. chars[3] is another copy of
            // chars[30], taken further down.
            chars[49] = (char) (chars[30] ^ 0);
            chars[7] = (char) (chars[23] ^ 5);
            chars[4] = (char) (chars[39] ^ 0x18);
            chars[5] = (char) (chars[23] ^ 0xe);
            chars[40] = (char) (chars[39] ^ 0x54);
            chars[24] = (char) (chars[7] ^ 7);
            chars[22] = (char) (chars[4] ^ 0x2e);
            chars[27] = (char) (chars[30] ^ 0x1c);
            chars[43] = (char) (chars[22] ^ 0x21);
            chars[34] = (char) (chars[28] ^ 0x4c);
            chars[51] = (char) (chars[36] ^ 0x1e);
            chars[46] = (char) (chars[40] ^ 0x54);
            chars[1] = (char) (chars[41] ^ 0xa);
            chars[48] = (char) (chars[49] ^ 1);
            chars[45] = (char) (chars[36] ^ 0x50);
            chars[50] = (char) (chars[51] ^ 0x13);
            chars[19] = (char) (chars[22] ^ 0x2d);
            chars[44] = (char) (chars[5] ^ 0xa);
            chars[32] = (char) (chars[39] ^ 0x4e);
            chars[26] = (char) (chars[36] ^ 0x47);
            chars[17] = (char) (chars[32] ^ 0x1a);
            chars[0] = (char) (chars[40] ^ 0x64);
            chars[12] = (char) (chars[39] ^ 7);
            chars[3] = (char) (chars[30] ^ 0);
            chars[20] = (char) (chars[17] ^ 0x69);
            chars[47] = (char) (chars[27] ^ 0x1b);
            chars[15] = (char) (chars[3] ^ 0x1d);
            chars[18] = (char) (chars[1] ^ 0xb);
            chars[31] = (char) (chars[32] ^ 0x5e);
            chars[9] = (char) (chars[4] ^ 9);
            chars[29] = (char) (chars[41] ^ 0x10);
            chars[10] = (char) (chars[1] ^ 0x1d);
            chars[8] = (char) (chars[10] ^ 0x31);
            chars[14] = (char) (chars[17] ^ 0x41);
            chars[35] = (char) (chars[51] ^ 0xc);
            chars[33] = (char) (chars[42] ^ 0x58);
            chars[16] = (char) (chars[27] ^ 0x19);
            chars[2] = (char) (chars[30] ^ 0x19);
            chars[38] = (char) (chars[3] ^ 1);
            chars[6] = (char) (chars[3] ^ 0xf);
            chars[13] = (char) (chars[31] ^ 0x30);
            chars[37] = (char) (chars[0] ^ 0x23);
            chars[11] = (char) (chars[31] ^ 0x10);
            chars[21] = (char) (chars[23] ^ 0xf);
            return chars;
        }

        private static char[] unmaskCharsD(int seed) {
            char[] chars = new char[73];
            // chars[2] is the root of this table. Every other entry goes back to it through the
            // chain, and chars[0] is filled only after it because it reads chars[2].
            chars[2] = (char) (0x4fcf ^ seed);
            chars[0] = (char) (chars[2] ^ 0x33);
            chars[40] = (char) (chars[2] ^ 0x19);
            chars[44] = (char) (chars[40] ^ 9);
            chars[50] = (char) (chars[0] ^ 0x21);
            chars[68] = (char) (chars[44] ^ 0x47);
            chars[1] = (char) (chars[0] ^ 0x2b);
            chars[6] = (char) (chars[1] ^ 0xe);
            // chars[14], chars[38] and chars[23] all end up equal to chars[6], because each is a
            // copy by XOR 0 either of chars[6] or of another copy of it.
            chars[14] = (char) (chars[6] ^ 0);
            chars[24] = (char) (chars[2] ^ 0x14);
            chars[46] = (char) (chars[0] ^ 0x25);
            chars[38] = (char) (chars[6] ^ 0);
            chars[65] = (char) (chars[50] ^ 0);
            // chars[21] and chars[39] use the same source and constant, so they always hold the
            // same character.
            chars[21] = (char) (chars[2] ^ 0x19);
            chars[64] = (char) (chars[0] ^ 0x27);
            chars[23] = (char) (chars[38] ^ 0);
            chars[39] = (char) (chars[2] ^ 0x19);
            chars[69] = (char) (chars[1] ^ 0x1f);
            chars[59] = (char) (chars[6] ^ 7);
            chars[13] = (char) (chars[50] ^ 0x31);
            chars[45] = (char) (chars[6] ^ 0x13);
            chars[19] = (char) (chars[39] ^ 1);
            chars[7] = (char) (chars[65] ^ 1);
            chars[22] = (char) (chars[65] ^ 0x27);
            chars[51] = (char) (chars[0] ^ 0x36);
            chars[26] = (char) (chars[65] ^ 2);
            chars[47] = (char) (chars[21] ^ 0xc);
            chars[3] = (char) (chars[39] ^ 0);
            chars[32] = (char) (chars[24] ^ 0x59);
            chars[42] = (char) (chars[68] ^ 0x54);
            chars[12] = (char) (chars[69] ^ 3);
            chars[11] = (char) (chars[69] ^ 4);
            chars[18] = (char) (chars[23] ^ 5);
            chars[30] = (char) (chars[50] ^ 0xb);
            chars[63] = (char) (chars[46] ^ 0x41);
            chars[55] = (char) (chars[51] ^ 0x13);
            chars[27] = (char) (chars[38] ^ 0x13);
            chars[53] = (char) (chars[13] ^ 0x74);
            chars[33] = (char) (chars[24] ^ 0x43);
            chars[16] = (char) (chars[3] ^ 5);
            chars[8] = (char) (chars[18] ^ 0x27);
            chars[52] = (char) (chars[22] ^ 0x36);
            chars[10] = (char) (chars[32] ^ 0x48);
            chars[56] = (char) (chars[1] ^ 2);
            chars[58] = (char) (chars[33] ^ 0);
            chars[4] = (char) (chars[7] ^ 8);
            chars[9] = (char) (chars[3] ^ 0xb);
            chars[31] = (char) (chars[30] ^ 0xa);
            chars[60] = (char) (chars[51] ^ 0);
            chars[41] = (char) (chars[38] ^ 0xe);
            chars[17] = (char) (chars[59] ^ 0x46);
            chars[49] = (char) (chars[53] ^ 0x43);
            chars[72] = (char) (chars[14] ^ 9);
            chars[71] = (char) (chars[18] ^ 0x10);
            chars[28] = (char) (chars[22] ^ 0x2d);
            chars[43] = (char) (chars[55] ^ 0x41);
            chars[34] = (char) (chars[39] ^ 0x4d);
            chars[67] = (char) (chars[8] ^ 0x37);
            chars[62] = (char) (chars[32] ^ 0x57);
            chars[36] = (char) (chars[33] ^ 0);
            chars[20] = (char) (chars[6] ^ 0x28);
            chars[15] = (char) (chars[19] ^ 0x1c);
            chars[37] = (char) (chars[13] ^ 0x37);
            chars[48] = (char) (chars[23] ^ 0x41);
            chars[29] = (char) (chars[67] ^ 1);
            chars[54] = (char) (chars[9] ^ 0xb);
            chars[70] = (char) (chars[13] ^ 0x35);
            chars[57] = (char) (chars[52] ^ 0x11);
            chars[61] = (char) (chars[54] ^ 1);
            chars[5] = (char) (chars[72] ^ 7);
            chars[35] = (char) (chars[0] ^ 0x75);
            chars[66] = (char) (chars[67] ^ 6);
            chars[25] = (char) (chars[4] ^ 7);
            return chars;
        }

        private static char[] unmaskCharsE(int seed) {
            // A one-character table. The result is 0x271b ^ (seed & 0xffff), with no chain and no
            // dependence on order.
            return new char[]{(char) (0x271b ^ seed)};
        }

        private static char[] unmaskCharsF(int seed) {
            char[] chars = new char[62];
            // chars[21] is the root here. chars[50], chars[4] and chars[28] each read the entry
            // just before them in the chain, so moving any of them up breaks every later entry.
            chars[21] = (char) (0x503d ^ seed);
            chars[50] = (char) (chars[21] ^ 7);
            chars[4] = (char) (chars[50] ^ 5);
            chars[28] = (char) (chars[4] ^ 3);
            chars[56] = (char) (chars[21] ^ 3);
            chars[3] = (char) (chars[56] ^ 3);
            chars[8] = (char) (chars[3] ^ 0x2d);
            chars[20] = (char) (chars[50] ^ 0x20);
            chars[14] = (char) (chars[56] ^ 0xc);
            chars[58] = (char) (chars[56] ^ 4);
            chars[1] = (char) (chars[3] ^ 1);
            chars[42] = (char) (chars[3] ^ 0xb);
            chars[33] = (char) (chars[1] ^ 0x4f);
            chars[27] = (char) (chars[50] ^ 0x1b);
            chars[47] = (char) (chars[4] ^ 0x1c);
            chars[37] = (char) (chars[58] ^ 0x1c);
            chars[59] = (char) (chars[14] ^ 0xf);
            chars[36] = (char) (chars[47] ^ 0x50);
            chars[6] = (char) (chars[59] ^ 0xf);
            chars[25] = (char) (chars[20] ^ 0x22);
            chars[55] = (char) (chars[36] ^ 0x4f);
            chars[15] = (char) (chars[55] ^ 0x1c);
            chars[34] = (char) (chars[37] ^ 0x56);
            chars[43] = (char) (chars[8] ^ 0x27);
            chars[51] = (char) (chars[3] ^ 0x1a);
            chars[13] = (char) (chars[3] ^ 0x3a);
            chars[48] = (char) (chars[59] ^ 0x4e);
            chars[61] = (char) (chars[47] ^ 0x4e);
            chars[54] = (char) (chars[37] ^ 0x11);
            chars[31] = (char) (chars[4] ^ 8);
            chars[40] = (char) (chars[48] ^ 0x41);
            chars[18] = (char) (chars[15] ^ 0x17);
            chars[29] = (char) (chars[3] ^ 0x1b);
            // XOR with 0 makes chars[53] a copy of chars[48]. chars[17] is likewise a copy of
            // chars[33].
            chars[53] = (char) (chars[48] ^ 0);
            chars[52] = (char) (chars[48] ^ 0x48);
            chars[44] = (char) (chars[51] ^ 0x54);
            chars[9] = (char) (chars[47] ^ 0x15);
            chars[60] = (char) (chars[20] ^ 0x64);
            chars[57] = (char) (chars[58] ^ 8);
            chars[2] = (char) (chars[50] ^ 0x1e);
            chars[22] = (char) (chars[37] ^ 0x37);
            chars[41] = (char) (chars[15] ^ 7);
            chars[23] = (char) (chars[44] ^ 0x41);
            chars[11] = (char) (chars[6] ^ 0x15);
            chars[49] = (char) (chars[60] ^ 0x5a);
            chars[26] = (char) (chars[59] ^ 9);
            chars[17] = (char) (chars[33] ^ 0);
            chars[32] = (char) (chars[23] ^ 0x5b);
            chars[46] = (char) (chars[56] ^ 0xc);
            chars[35] = (char) (chars[47] ^ 0x41);
            chars[5] = (char) (chars[50] ^ 6);
            chars[30] = (char) (chars[29] ^ 0x1b);
            chars[12] = (char) (chars[46] ^ 0x12);
            chars[16] = (char) (chars[58] ^ 2);
            chars[10] = (char) (chars[47] ^ 2);
            // chars[7] and chars[39] are both chars[5] ^ 0xb, so the two always match.
            chars[7] = (char) (chars[5] ^ 0xb);
            chars[0] = (char) (chars[51] ^ 0x30);
            chars[19] = (char) (chars[29] ^ 0x1a);
            chars[24] = (char) (chars[54] ^ 7);
            chars[45] = (char) (chars[47] ^ 0x1d);
            chars[39] = (char) (chars[5] ^ 0xb);
            chars[38] = (char) (chars[42] ^ 0x15);
            return chars;
        }
    }
}
