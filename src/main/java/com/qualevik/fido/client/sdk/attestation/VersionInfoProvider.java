/*
 * Returns a Bundle with one fixed string entry for every request, ignoring the operation state.
 * The entry's key and value are each rebuilt at run time from a single seed, through a chain of
 * XORs in which every character depends on an earlier one.
 */
package com.qualevik.fido.client.sdk.attestation;

import android.os.Bundle;

import com.qualevik.fido.client.sdk.authenticators.UafOperationState;

public class VersionInfoProvider implements BundleProvider {

    // Assembles the bundle value from the given seed.
    private char[] valueChars(int seed) {
        // Every character traces back through XOR steps to `cs[1]`, which comes from the seed.
        char[] cs = new char[8];
        cs[1] = (char) (0xffffbe4e ^ seed);
        cs[2] = (char) (cs[1] ^ 0x1b);
        cs[0] = (char) (cs[2] ^ 7);
        cs[6] = (char) (cs[0] ^ 4);
        cs[3] = (char) (cs[0] ^ 0x1c);
        cs[4] = (char) (cs[3] ^ 0x1e);
        cs[7] = (char) (cs[6] ^ 7);
        cs[5] = (char) (cs[1] ^ 0);
        return cs;
    }

    // Assembles the bundle key from the given seed.
    private char[] keyChars(int seed) {
        // The whole key traces back to `cs[7]`, which is derived from the seed.
        char[] cs = new char[20];
        cs[7] = (char) (0x343c ^ seed);
        cs[18] = (char) (cs[7] ^ 1);
        cs[10] = (char) (cs[7] ^ 0xa);
        cs[1] = (char) (cs[10] ^ 0xb);
        cs[4] = (char) (cs[1] ^ 0xb);
        cs[2] = (char) (cs[4] ^ 9);
        cs[8] = (char) (cs[4] ^ 0x4a);
        cs[17] = (char) (cs[7] ^ 7);
        cs[15] = (char) (cs[17] ^ 0x1b);
        cs[13] = (char) (cs[4] ^ 0x12);
        cs[19] = (char) (cs[17] ^ 7);
        cs[12] = (char) (cs[4] ^ 0x4a);
        cs[11] = (char) (cs[1] ^ 4);
        cs[9] = (char) (cs[13] ^ 5);
        cs[3] = (char) (cs[10] ^ 0x4a);
        cs[6] = (char) (cs[17] ^ 6);
        cs[16] = (char) (cs[7] ^ 0x1d);
        cs[14] = (char) (cs[12] ^ 0x4b);
        cs[0] = (char) (cs[12] ^ 0x4d);
        cs[5] = (char) (cs[16] ^ 0x12);
        return cs;
    }

    @Override
    public Bundle handleResponse(UafOperationState request) {
        Bundle b = new Bundle();
        // Here too subtraction binds before XOR, so the seed is `(10 - 930401970) ^ 0xa981050a`;
        // in the value seed the parentheses force the XOR before the `+ 122`.
        b.putString(new String(keyChars(10 - 930401970 ^ 0xa981050a)).intern(),
                new String(valueChars((0x5e597453 ^ 0x728fc9b5) + 122)).intern());
        return b;
    }
}
