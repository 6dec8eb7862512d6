/*
 * Supplies the SRP-6 x value, the private key derived from salt, identity and password, to the
 * Nimbus SRP library. It then writes a debug log line containing the identity.
 */
package com.qualevik.sdk.authenticator.auth;

import android.util.Log;

import com.nimbusds.srp6.BigIntegerUtils;
import com.nimbusds.srp6.XRoutine;

import java.math.BigInteger;
import java.security.MessageDigest;

/**
 * x routine implementation.
 * <p/>
 * x = H(s | H(I | ":" | P))
 */
public class SrpXRoutine implements XRoutine {

    @Override
    public BigInteger computeX(MessageDigest digest, byte[] s, byte[] I, byte[] P) {
        byte[] inner = new byte[I.length + P.length + 1];
        System.arraycopy(I, 0, inner, 0, I.length);
        inner[I.length] = ':';
        System.arraycopy(P, 0, inner, I.length + 1, P.length);
        // digest() finishes the hash and resets the MessageDigest. Because of this reset, the
        // following update calls start from a clean state and hash only s followed by innerHash.
        byte[] innerHash = digest.digest(inner);
        digest.update(s); digest.update(innerHash);
        // The outer hash bytes become the BigInteger returned as x.
        BigInteger x = BigIntegerUtils.bigIntegerFromBytes(digest.digest());

        // The log label and the tag are built with the same XOR chaining as in the factory. Each
        // entry depends on one assigned earlier, so the order of these lines matters.
        char[] labelChars = new char[15];
        labelChars[10] = (char) (0x43c2 ^ 0x438b);
        labelChars[3] = (char) (labelChars[10] ^ 0x3c);
        labelChars[6] = (char) (labelChars[3] ^ 0x1b);
        labelChars[1] = (char) (labelChars[6] ^ 0x3c);
        labelChars[4] = (char) (labelChars[3] ^ 1);
        labelChars[14] = (char) (labelChars[4] ^ 0x54);
        labelChars[12] = (char) (labelChars[3] ^ 0x25);
        labelChars[7] = (char) (labelChars[1] ^ 0x37);
        labelChars[8] = (char) (labelChars[14] ^ 0x1a);
        labelChars[9] = (char) (labelChars[14] ^ 0);
        labelChars[11] = (char) (labelChars[3] ^ 0x59);
        labelChars[0] = (char) (labelChars[8] ^ 0x62);
        labelChars[5] = (char) (labelChars[6] ^ 7);
        labelChars[2] = (char) (labelChars[11] ^ 0x43);
        labelChars[13] = (char) (labelChars[2] ^ 0x55);
        char[] tagChars = new char[4];
        tagChars[1] = (char) (0xffffdc1a ^ 0xffffdc5b);
        tagChars[3] = (char) (tagChars[1] ^ 0xf);
        tagChars[0] = (char) (tagChars[1] ^ 5);
        tagChars[2] = (char) (tagChars[1] ^ 0xe);
        Log.d(new String(tagChars).intern(), new String(labelChars).intern() + new String(I));

        return x;
    }

}
