/*
 * Maps a requested digest, cipher or MAC algorithm name to the name the rest of the code uses, and
 * each method accepts exactly one input. The three static methods share one shape. Each first
 * compares the input's hashCode with a constant as a cheap filter, then builds its accepted name
 * as a char array at run time and tests for exact equality. On a match it builds and returns the
 * mapped name. Any other input reaches a NoSuchAlgorithmException whose message is a
 * run-time-built prefix followed by the rejected input. The methods share no state, so they can be
 * called in any order.
 */
package com.qualevik.sdk.authenticator.certificate;

import java.security.NoSuchAlgorithmException;

public class AlgorithmResolver {
    /**
     * The argument must not be null: hashCode() is called first, so null raises
     * NullPointerException rather than NoSuchAlgorithmException.
     */
    public static String normalizeDigestAlgorithm( String algorithm ) throws NoSuchAlgorithmException {
        // The hash comparison only filters, since different strings can share a hash. The equals
        // test inside decides whether the input is accepted, and a string with a matching hash but
        // other content still goes to the throw below.
        if ( algorithm.hashCode() == 1428556195 ) {
            // Each char is XOR'd from a seed char or from an earlier-filled slot, so the
            // assignment order matters: a slot must be set before another slot reads it.
            char[] key = new char[10];
            key[5] = (char) (0x5220 ^ 0x5248);
            key[3] = (char) (key[5] ^ 0x38);
            key[8] = (char) (key[5] ^ 0x5d);
            key[6] = (char) (key[5] ^ 9);
            key[4] = (char) (key[5] ^ 0x3b);
            key[2] = (char) (key[8] ^ 0x61);
            key[1] = (char) (key[6] ^ 0x2e);
            key[9] = (char) (key[6] ^ 0x57);
            key[0] = (char) (key[9] ^ 0x79);
            key[7] = (char) (key[0] ^ 0x7d);
            // equals is case-sensitive, so a name that differs only in letter case takes the
            // rejecting path.
            if ( algorithm.equals( new String(key).intern() ) ) {
                // The mapped name is interned, so repeated calls return the same String instance.
                char[] result = new char[9];
                result[3] = (char) (0x342f ^ 0x345f);
                result[8] = (char) (result[3] ^ 0x41);
                result[6] = (char) (result[8] ^ 7);
                result[4] = (char) (result[6] ^ 4);
                result[5] = (char) (result[4] ^ 7);
                result[1] = (char) (result[8] ^ 0x54);
                result[2] = (char) (result[6] ^ 0x55);
                result[7] = (char) (result[1] ^ 0x17);
                result[0] = (char) (result[7] ^ 1);
                return new String(result).intern();
            }
        }
        // Reached for every rejected input, both on a hash miss and on a hash match with different
        // content. The rejected name is appended after the prefix so it appears in the exception
        // message.
        char[] message = new char[19];
        message[9] = (char) (0xffffa349 ^ 0xffffa325);
        message[10] = (char) (message[9] ^ 0xb);
        message[0] = (char) (message[9] ^ 0x22);
        message[13] = (char) (message[9] ^ 5);
        message[17] = (char) (message[13] ^ 0x53);
        message[4] = (char) (message[9] ^ 0x19);
        message[1] = (char) (message[17] ^ 0x55);
        message[12] = (char) (message[1] ^ 0x1d);
        message[16] = (char) (message[13] ^ 4);
        message[3] = (char) (message[1] ^ 0x1c);
        message[5] = (char) (message[1] ^ 0xc);
        message[18] = (char) (message[0] ^ 0x6e);
        message[7] = (char) (message[3] ^ 0x53);
        message[15] = (char) (message[3] ^ 0x1b);
        message[11] = (char) (message[15] ^ 7);
        message[2] = (char) (message[7] ^ 0);
        message[8] = (char) (message[3] ^ 0x12);
        message[6] = (char) (message[1] ^ 7);
        message[14] = (char) (message[7] ^ 0x54);
        throw new NoSuchAlgorithmException( new String(message).intern() + algorithm );
    }

    /**
     * Same shape as normalizeDigestAlgorithm: a null input throws NullPointerException, one exact
     * name is accepted and mapped, and anything else throws NoSuchAlgorithmException.
     */
    public static String normalizeCipherAlgorithm( String algorithm ) throws NoSuchAlgorithmException {
        if ( algorithm.hashCode() == 1428556195 ) {
            // The accepted name is assembled here from its own seed char; every later slot depends
            // on key[0] through the XOR chain.
            char[] key = new char[10];
            key[0] = (char) (0xffffd744 ^ 0xffffd70b);
            key[8] = (char) (key[0] ^ 0x7a);
            key[4] = (char) (key[8] ^ 0x66);
            key[1] = (char) (key[8] ^ 0x7a);
            key[6] = (char) (key[0] ^ 0x2e);
            key[2] = (char) (key[1] ^ 0x1b);
            key[5] = (char) (key[2] ^ 0x3c);
            key[7] = (char) (key[8] ^ 7);
            key[3] = (char) (key[2] ^ 4);
            key[9] = (char) (key[3] ^ 0x66);
            if ( algorithm.equals( new String(key).intern() ) ) {
                // The mapped result is ten chars long, against nine in the digest method.
                char[] result = new char[10];
                result[4] = (char) (0xffff825e ^ 0xffff820d);
                result[5] = (char) (result[4] ^ 0x1b);
                result[0] = (char) (result[4] ^ 0x1b);
                result[1] = (char) (result[0] ^ 0x25);
                result[2] = (char) (result[1] ^ 0xc);
                result[6] = (char) (result[1] ^ 0x2c);
                result[3] = (char) (result[1] ^ 0xe);
                result[7] = (char) (result[5] ^ 0x7a);
                result[9] = (char) (result[1] ^ 0x5b);
                result[8] = (char) (result[7] ^ 7);
                return new String(result).intern();
            }
        }
        // Each char depends on a slot set earlier, for example message[7] is derived from
        // message[18], so reordering these assignments changes the text.
        char[] message = new char[19];
        message[18] = (char) (0xffffbb31 ^ 0xffffbb11);
        message[7] = (char) (message[18] ^ 0);
        message[4] = (char) (message[7] ^ 0x55);
        message[9] = (char) (message[18] ^ 0x4c);
        message[3] = (char) (message[18] ^ 0x53);
        message[16] = (char) (message[9] ^ 1);
        message[6] = (char) (message[4] ^ 0x1d);
        message[17] = (char) (message[4] ^ 0x4f);
        message[8] = (char) (message[3] ^ 0x12);
        message[14] = (char) (message[7] ^ 0x54);
        message[15] = (char) (message[4] ^ 0x1d);
        message[5] = (char) (message[3] ^ 0x10);
        message[12] = (char) (message[4] ^ 7);
        message[10] = (char) (message[16] ^ 0xa);
        message[1] = (char) (message[12] ^ 0x1d);
        message[13] = (char) (message[17] ^ 0x53);
        message[2] = (char) (message[9] ^ 0x4c);
        message[11] = (char) (message[2] ^ 0x4f);
        message[0] = (char) (message[5] ^ 0x2d);
        throw new NoSuchAlgorithmException( new String(message).intern() + algorithm );
    }

    /**
     * Same shape as the other two methods: hash filter, exact equals, a mapped result on a match,
     * and NoSuchAlgorithmException otherwise.
     */
    public static String normalizeMacAlgorithm( String algorithm ) throws NoSuchAlgorithmException {
        if ( algorithm.hashCode() == 1428556195 ) {
            char[] key = new char[10];
            key[7] = (char) (0xffffc980 ^ 0xffffc9b2);
            key[6] = (char) (key[7] ^ 0x53);
            key[9] = (char) (key[6] ^ 0x57);
            key[8] = (char) (key[7] ^ 7);
            key[0] = (char) (key[6] ^ 0x2e);
            key[2] = (char) (key[9] ^ 0x62);
            key[3] = (char) (key[9] ^ 0x66);
            key[1] = (char) (key[0] ^ 0);
            key[4] = (char) (key[0] ^ 0x1c);
            key[5] = (char) (key[3] ^ 0x38);
            if ( algorithm.equals( new String(key).intern() ) ) {
                // A seven-char result, shorter than the other two mappings.
                char[] result = new char[7];
                result[5] = (char) (0x57b7 ^ 0x5782);
                result[4] = (char) (result[5] ^ 7);
                result[0] = (char) (result[5] ^ 0x66);
                result[2] = (char) (result[0] ^ 0x12);
                result[1] = (char) (result[2] ^ 9);
                result[6] = (char) (result[2] ^ 0x77);
                result[3] = (char) (result[1] ^ 0x65);
                return new String(result).intern();
            }
        }
        // Reached both on a hash miss and on a hash match whose content differs; the input is
        // appended to the message.
        char[] message = new char[19];
        message[0] = (char) (0x74d8 ^ 0x7496);
        message[4] = (char) (message[0] ^ 0x3b);
        message[17] = (char) (message[4] ^ 0x4f);
        message[9] = (char) (message[4] ^ 0x19);
        message[16] = (char) (message[0] ^ 0x23);
        message[10] = (char) (message[0] ^ 0x29);
        message[15] = (char) (message[17] ^ 0x52);
        message[2] = (char) (message[0] ^ 0x6e);
        message[12] = (char) (message[2] ^ 0x52);
        message[5] = (char) (message[2] ^ 0x43);
        message[7] = (char) (message[15] ^ 0x48);
        message[14] = (char) (message[2] ^ 0x54);
        message[13] = (char) (message[16] ^ 4);
        message[3] = (char) (message[2] ^ 0x53);
        message[8] = (char) (message[3] ^ 0x12);
        message[6] = (char) (message[12] ^ 0x1a);
        message[18] = (char) (message[2] ^ 0);
        message[11] = (char) (message[3] ^ 0x1c);
        message[1] = (char) (message[11] ^ 0);
        throw new NoSuchAlgorithmException( new String(message).intern() + algorithm );
    }
}
