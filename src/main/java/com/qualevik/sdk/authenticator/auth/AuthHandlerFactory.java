/*
 * Picks an AuthHandler for a scheme name. Each candidate name is rebuilt at call time in a
 * 36-character array and compared by content with the requested scheme. The first candidate maps
 * to PlainAuthHandler and the second to SrpClient. An unknown name yields null. Every call returns
 * a new handler instance, so nothing is shared between callers.
 */
package com.qualevik.sdk.authenticator.auth;

public class AuthHandlerFactory {

    /**
     * The match is exact and case-sensitive. A null authScheme throws NullPointerException at the
     * first equals call, before any handler is chosen.
     */
    public static AuthHandler create(String authScheme) {
        char[] plainChars = new char[36];
        plainChars[11] = (char) (0xffff993e ^ 0xffff9907);
        plainChars[9] = (char) (plainChars[11] ^ 8);
        plainChars[2] = (char) (plainChars[9] ^ 8);
        plainChars[24] = (char) (plainChars[2] ^ 0x5c);
        plainChars[19] = (char) (plainChars[11] ^ 1);
        plainChars[1] = (char) (plainChars[19] ^ 0x5e);
        plainChars[33] = (char) (plainChars[1] ^ 0x51);
        plainChars[18] = (char) (plainChars[24] ^ 0x48);
        plainChars[30] = (char) (plainChars[33] ^ 0);
        plainChars[8] = (char) (plainChars[1] ^ 0x4b);
        plainChars[3] = (char) (plainChars[1] ^ 3);
        plainChars[13] = (char) (plainChars[8] ^ 0);
        plainChars[6] = (char) (plainChars[24] ^ 0x51);
        plainChars[17] = (char) (plainChars[33] ^ 7);
        plainChars[15] = (char) (plainChars[8] ^ 0x49);
        plainChars[32] = (char) (plainChars[15] ^ 0x52);
        plainChars[12] = (char) (plainChars[24] ^ 0x5d);
        plainChars[16] = (char) (plainChars[18] ^ 0x1b);
        plainChars[23] = (char) (plainChars[30] ^ 0x1a);
        plainChars[22] = (char) (plainChars[11] ^ 0x5c);
        plainChars[28] = (char) (plainChars[18] ^ 0x1d);
        plainChars[26] = (char) (plainChars[6] ^ 0xd);
        plainChars[29] = (char) (plainChars[2] ^ 0x5a);
        plainChars[7] = (char) (plainChars[3] ^ 0);
        plainChars[10] = (char) (plainChars[9] ^ 9);
        plainChars[0] = (char) (plainChars[17] ^ 7);
        plainChars[21] = (char) (plainChars[18] ^ 0x19);
        plainChars[31] = (char) (plainChars[2] ^ 0x5a);
        plainChars[34] = (char) (plainChars[13] ^ 0x14);
        plainChars[14] = (char) (plainChars[6] ^ 0);
        plainChars[20] = (char) (plainChars[18] ^ 0x1d);
        plainChars[4] = (char) (plainChars[21] ^ 1);
        plainChars[35] = (char) (plainChars[13] ^ 0x19);
        plainChars[5] = (char) (plainChars[35] ^ 1);
        plainChars[25] = (char) (plainChars[31] ^ 0x57);
        plainChars[27] = (char) (plainChars[5] ^ 0xd);
        // Comparison uses String.equals, so only content matters. The intern call does not affect
        // the result.
        if (authScheme.equals(new String(plainChars).intern())) {
            return new PlainAuthHandler();
        }

        // The second candidate name is built the same way: one seed pair, then each entry derived
        // from one set earlier. It is checked only when the first name did not match.
        char[] srpChars = new char[36];
        srpChars[19] = (char) (0xffffa5ef ^ 0xffffa5d7);
        srpChars[13] = (char) (srpChars[19] ^ 0x15);
        srpChars[11] = (char) (srpChars[13] ^ 0x19);
        srpChars[0] = (char) (srpChars[13] ^ 0x4e);
        srpChars[32] = (char) (srpChars[11] ^ 0x51);
        srpChars[26] = (char) (srpChars[19] ^ 0x5d);
        srpChars[34] = (char) (srpChars[26] ^ 0x50);
        srpChars[20] = (char) (srpChars[11] ^ 0x56);
        srpChars[21] = (char) (srpChars[26] ^ 0x56);
        srpChars[30] = (char) (srpChars[0] ^ 0);
        srpChars[28] = (char) (srpChars[20] ^ 0x56);
        srpChars[17] = (char) (srpChars[20] ^ 1);
        srpChars[29] = (char) (srpChars[32] ^ 0x5d);
        srpChars[14] = (char) (srpChars[29] ^ 0xc);
        srpChars[2] = (char) (srpChars[19] ^ 0x59);
        srpChars[24] = (char) (srpChars[20] ^ 3);
        srpChars[12] = (char) (srpChars[19] ^ 0x5d);
        srpChars[23] = (char) (srpChars[29] ^ 0x15);
        srpChars[1] = (char) (srpChars[13] ^ 0x1f);
        srpChars[8] = (char) (srpChars[29] ^ 0x15);
        srpChars[33] = (char) (srpChars[8] ^ 0x1f);
        srpChars[10] = (char) (srpChars[19] ^ 0x5b);
        srpChars[9] = (char) (srpChars[34] ^ 0xc);
        srpChars[3] = (char) (srpChars[1] ^ 7);
        srpChars[35] = (char) (srpChars[32] ^ 0x54);
        srpChars[15] = (char) (srpChars[24] ^ 0x59);
        srpChars[25] = (char) (srpChars[26] ^ 3);
        srpChars[6] = (char) (srpChars[12] ^ 0x57);
        srpChars[18] = (char) (srpChars[2] ^ 0x4c);
        srpChars[27] = (char) (srpChars[14] ^ 0xd);
        srpChars[7] = (char) (srpChars[20] ^ 0x57);
        srpChars[4] = (char) (srpChars[19] ^ 0x5e);
        srpChars[31] = (char) (srpChars[35] ^ 1);
        srpChars[5] = (char) (srpChars[28] ^ 5);
        srpChars[16] = (char) (srpChars[35] ^ 0x50);
        srpChars[22] = (char) (srpChars[21] ^ 0xa);
        if (authScheme.equals(new String(srpChars).intern())) {
            return new SrpClient();
        }
        // Returning null instead of throwing means callers must check the result before calling
        // verify or encode.
        return null;
    }

}
