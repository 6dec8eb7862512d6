/*
 * Turns short type codes into names and reads required string extras from a Bundle. normalizeType
 * matches its input by hashCode first and then by equals, taking one of its two codes from
 * firstTypeCode, and builds each result string from XOR-ed char constants on every call.
 * getRequiredExtra reads through BundleUtils and throws a RuntimeException whose message names the
 * key when no value comes back.
 */
package com.qualevik.sdk.authenticator.auth;

import android.os.Bundle;

import com.qualevik.sdk.authenticator.loader.BundleUtils;

public class BundleKeys {

    // Maps a two-character type code to its name; unknown codes give null.
    public static String normalizeType(String in) {

        // A null input returns null before hashCode is called on it.
        if(in == null) return null;
        int index = -1;
        int hashCode = in.hashCode();
        // The hash only narrows the candidates, and equals below confirms the match because
        // distinct strings can share a hashCode. Input with any other hash, or a hash match that
        // fails equals, keeps index at -1.
        if (hashCode != 2281) {
            if (hashCode == 2282) {
                char[] out = new char[2];
                out[0] = (char) (0x60c5 ^ 0x608d);
                out[1] = (char) (out[0] ^ 0x7a);
                if (in.equals(new String(out).intern())) {
                    index = 1;
                }
            }
        } else {
            if (in.equals(firstTypeCode())) {
                index = 0;
            }
        }
        // Index 1 takes the seven-char result built next, index 0 skips to the one built at the
        // end, and -1 returns null.
        if (index != 0) {
            if (index != 1) {
                return null;
            }
            // Each slot is computed from a slot that is already set, so these assignments must
            // keep their order.
            char[] out = new char[7];
            out[5] = (char) (0xfffff96d ^ 0xfffff95c);
            out[6] = (char) (out[5] ^ 3);
            out[4] = (char) (out[6] ^ 7);
            out[2] = (char) (out[5] ^ 0x70);
            out[1] = (char) (out[2] ^ 9);
            out[3] = (char) (out[2] ^ 0x6c);
            out[0] = (char) (out[2] ^ 0x12);
            return new String(out).intern();
        }
        // This is reached only for index 0, the code returned by firstTypeCode.
        char[] out = new char[7];
        out[2] = (char) (0x506c ^ 0x502d);
        out[5] = (char) (out[2] ^ 0x74);
        out[1] = (char) (out[5] ^ 0x7d);
        out[0] = (char) (out[5] ^ 0x66);
        out[6] = (char) (out[2] ^ 0x77);
        out[3] = (char) (out[2] ^ 0x6c);
        out[4] = (char) (out[3] ^ 0x1f);
        return new String(out).intern();

    }

    /** The type code that normalizeType maps to its first name (index 0). */
    static String firstTypeCode() {
        // The code is built fresh on each call, and intern makes repeated calls return the same
        // String instance.
        char[] out = new char[2];
        out[1] = (char) (0x3cf8 ^ 0x3cc9);
        out[0] = (char) (out[1] ^ 0x79);
        return new String(out).intern();
    }

    public static String getRequiredExtra(String key,Bundle in) {
        // null is passed as the fallback, so a missing value comes back as null and reaches the
        // throw below.
        String out =  BundleUtils.getString(in,key,null);
        // Only null is rejected, so a present value is returned unchanged, whatever its content.
        if(out == null){
            char[] prefix = new char[33];
            prefix[0] = (char) (0x4606 ^ 0x464b);
            prefix[23] = (char) (prefix[0] ^ 0x2c);
            prefix[32] = (char) (prefix[23] ^ 0x41);
            prefix[4] = (char) (prefix[32] ^ 0x49);
            prefix[6] = (char) (prefix[4] ^ 0xe);
            prefix[20] = (char) (prefix[4] ^ 0x39);
            prefix[16] = (char) (prefix[0] ^ 0x34);
            prefix[18] = (char) (prefix[0] ^ 0x1e);
            prefix[3] = (char) (prefix[18] ^ 0x20);
            prefix[13] = (char) (prefix[3] ^ 7);
            prefix[21] = (char) (prefix[23] ^ 0x41);
            prefix[24] = (char) (prefix[23] ^ 0x13);
            prefix[22] = (char) (prefix[0] ^ 0x3d);
            prefix[25] = (char) (prefix[3] ^ 0x12);
            prefix[19] = (char) (prefix[23] ^ 0x33);
            prefix[10] = (char) (prefix[32] ^ 0x4e);
            prefix[27] = (char) (prefix[22] ^ 0x15);
            prefix[1] = (char) (prefix[19] ^ 0x3b);
            prefix[14] = (char) (prefix[27] ^ 0xa);
            prefix[17] = (char) (prefix[22] ^ 0x50);
            prefix[28] = (char) (prefix[14] ^ 0x1b);
            prefix[12] = (char) (prefix[25] ^ 0);
            prefix[31] = (char) (prefix[32] ^ 0xc);
            prefix[30] = (char) (prefix[24] ^ 0);
            prefix[7] = (char) (prefix[20] ^ 0x70);
            prefix[9] = (char) (prefix[18] ^ 0x32);
            prefix[2] = (char) (prefix[22] ^ 3);
            prefix[8] = (char) (prefix[25] ^ 0xc);
            prefix[29] = (char) (prefix[30] ^ 0x17);
            prefix[5] = (char) (prefix[14] ^ 1);
            prefix[11] = (char) (prefix[22] ^ 0x14);
            prefix[26] = (char) (prefix[9] ^ 0xc);
            prefix[15] = (char) (prefix[8] ^ 0x1f);
            char[] suffix = {(char) (0xffff81b1 ^ 0xffff819f)};
            // The message is the built prefix, then the key as given, then a one-char suffix.
            throw new RuntimeException((new String(prefix).intern()+key+new String(suffix).intern()));
        }else{
            return out;
        }

    }


}
