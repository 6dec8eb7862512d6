/*
 * Holds a numeric error code paired with a text message, and provides fourteen ready-made shared
 * instances with codes 101–110 and 201–204. Their messages are built once, when the class loads,
 * by the static initializer. Each message is rebuilt from a chain of character XORs and interned
 * before being passed to the two-argument constructor. toString builds two label strings the same
 * way on every call and joins them with the code and the message. Because the type is named Error,
 * code that imports it sees this class in place of java.lang.Error unless that one is fully
 * qualified.
 */
package com.telletro.boc.rootdetection.model;

import java.io.Serializable;

/**
 * An object representing {@link Error}
 *
 */
public class Error implements Serializable {

    /**
     * Shared instances filled in by the static block below, so they are null only while the class
     * is still initializing. Any setCode or setMessage call on one of them changes what every
     * holder of that constant sees.
     */
    public static Error ERROR_101;
    public static Error ERROR_102;
    public static Error ERROR_103;
    public static Error ERROR_104;
    public static Error ERROR_105;
    public static Error ERROR_106;
    public static Error ERROR_107;
    public static Error ERROR_108;
    public static Error ERROR_109;
    public static Error ERROR_110;
    public static Error ERROR_201;
    public static Error ERROR_202;
    public static Error ERROR_203;
    public static Error ERROR_204;

    /**
     * Set by the constructor or setCode. It defaults to 0 when the no-argument constructor is
     * used.
     */
    private int code;
    /**
     * Stays null after the no-argument constructor until setMessage is called. Otherwise it holds
     * whatever string was passed in, unchecked.
     */
    private String message;

    // Each message is assembled at class load from XOR-encoded characters.
    static {
        // The array length fixes the message length. A slot that no statement assigns would stay
        // as the zero char and still be part of the string.
        char[] chars101 = new char[20];
        // The chain starts from one slot computed from two literals. Every later statement reads
        // only slots already assigned above it, so moving a statement earlier than the slot it
        // reads would read the zero char and silently change the message.
        chars101[11] = (char) (0x6614 ^ 0x6679);
        chars101[3] = (char) (chars101[11] ^ 0x19);
        // XOR with 0 copies the earlier slot, so these two positions always hold the same
        // character.
        chars101[14] = (char) (chars101[3] ^ 0);
        chars101[6] = (char) (chars101[14] ^ 0x15);
        chars101[9] = (char) (chars101[6] ^ 6);
        chars101[8] = (char) (chars101[11] ^ 0xc);
        chars101[19] = (char) (chars101[3] ^ 7);
        chars101[5] = (char) (chars101[19] ^ 0x1e);
        chars101[17] = (char) (chars101[5] ^ 0x1d);
        chars101[0] = (char) (chars101[8] ^ 0x33);
        chars101[4] = (char) (chars101[17] ^ 0x50);
        chars101[1] = (char) (chars101[17] ^ 0x1f);
        chars101[15] = (char) (chars101[17] ^ 0x50);
        chars101[7] = (char) (chars101[5] ^ 3);
        chars101[16] = (char) (chars101[15] ^ 0x41);
        chars101[12] = (char) (chars101[5] ^ 8);
        chars101[2] = (char) (chars101[17] ^ 0x1f);
        chars101[13] = (char) (chars101[12] ^ 0xb);
        chars101[10] = (char) (chars101[12] ^ 0);
        chars101[18] = (char) (chars101[12] ^ 0x15);
        // intern returns the pooled copy of the string, so equal message text shares one String
        // reference. The constant then keeps code 101 with that message.
        ERROR_101 = new Error(101, new String(chars101).intern());

        // Same scheme for code 102, a 26-char chain seeded at slot 19. The lines here have the
        // same ordering constraint as the block above.
        char[] chars102 = new char[26];
        chars102[19] = (char) (0xa6f ^ 0xa1a);
        chars102[5] = (char) (chars102[19] ^ 1);
        chars102[7] = (char) (chars102[5] ^ 0x15);
        chars102[17] = (char) (chars102[5] ^ 6);
        chars102[2] = (char) (chars102[19] ^ 1);
        chars102[18] = (char) (chars102[19] ^ 0x1a);
        chars102[12] = (char) (chars102[2] ^ 0x10);
        chars102[16] = (char) (chars102[2] ^ 0x11);
        chars102[24] = (char) (chars102[5] ^ 4);
        chars102[0] = (char) (chars102[12] ^ 0x34);
        chars102[8] = (char) (chars102[18] ^ 3);
        chars102[6] = (char) (chars102[8] ^ 5);
        chars102[23] = (char) (chars102[19] ^ 5);
        chars102[25] = (char) (chars102[8] ^ 0x1f);
        chars102[21] = (char) (chars102[8] ^ 0x4c);
        chars102[4] = (char) (chars102[5] ^ 0x1a);
        chars102[10] = (char) (chars102[18] ^ 0x16);
        chars102[13] = (char) (chars102[4] ^ 0xf);
        chars102[22] = (char) (chars102[24] ^ 0x11);
        chars102[3] = (char) (chars102[4] ^ 0xb);
        chars102[15] = (char) (chars102[7] ^ 6);
        chars102[9] = (char) (chars102[17] ^ 0x1e);
        chars102[1] = (char) (chars102[16] ^ 0xa);
        chars102[11] = (char) (chars102[3] ^ 0x45);
        chars102[20] = (char) (chars102[24] ^ 3);
        chars102[14] = (char) (chars102[17] ^ 0x1c);
        ERROR_102 = new Error(102, new String(chars102).intern());

        // Code 103 uses a 9-char array seeded at slot 3, with the other eight slots derived from
        // it.
        char[] chars103 = new char[9];
        chars103[3] = (char) (0x63df ^ 0x63ab);
        chars103[8] = (char) (chars103[3] ^ 7);
        chars103[0] = (char) (chars103[3] ^ 0x20);
        chars103[6] = (char) (chars103[0] ^ 0x31);
        chars103[4] = (char) (chars103[6] ^ 0x45);
        chars103[7] = (char) (chars103[4] ^ 0x59);
        chars103[1] = (char) (chars103[0] ^ 0x31);
        chars103[5] = (char) (chars103[0] ^ 0x3f);
        chars103[2] = (char) (chars103[1] ^ 0x16);
        ERROR_103 = new Error(103, new String(chars103).intern());

        // Code 104 follows the same pattern, a 14-char chain seeded at slot 7.
        char[] chars104 = new char[14];
        chars104[7] = (char) (0x4f62 ^ 0x4f42);
        chars104[1] = (char) (chars104[7] ^ 0x55);
        chars104[6] = (char) (chars104[7] ^ 0x58);
        chars104[8] = (char) (chars104[7] ^ 0x42);
        chars104[4] = (char) (chars104[8] ^ 0x20);
        chars104[9] = (char) (chars104[6] ^ 0x11);
        chars104[12] = (char) (chars104[8] ^ 0x10);
        chars104[11] = (char) (chars104[8] ^ 3);
        chars104[13] = (char) (chars104[12] ^ 0xb);
        chars104[3] = (char) (chars104[6] ^ 1);
        chars104[0] = (char) (chars104[11] ^ 0x23);
        chars104[2] = (char) (chars104[6] ^ 0xb);
        chars104[5] = (char) (chars104[3] ^ 0x16);
        chars104[10] = (char) (chars104[6] ^ 0x16);
        ERROR_104 = new Error(104, new String(chars104).intern());

        // These literals are negative ints, but both share the same upper bits, which cancel under
        // XOR. The (char) cast then keeps only the low 16 bits, so the sign never reaches the
        // character.
        char[] chars105 = new char[9];
        chars105[3] = (char) (0xffffc04e ^ 0xffffc02c);
        chars105[4] = (char) (chars105[3] ^ 0xb);
        chars105[2] = (char) (chars105[3] ^ 0x42);
        chars105[8] = (char) (chars105[4] ^ 0x10);
        chars105[6] = (char) (chars105[4] ^ 8);
        chars105[1] = (char) (chars105[6] ^ 0x34);
        chars105[5] = (char) (chars105[6] ^ 0xf);
        chars105[0] = (char) (chars105[4] ^ 0x3a);
        chars105[7] = (char) (chars105[4] ^ 0x1b);
        ERROR_105 = new Error(105, new String(chars105).intern());

        // Code 106 uses a 9-char chain seeded from another pair of negative literals whose upper
        // bits cancel.
        char[] chars106 = new char[9];
        chars106[2] = (char) (0xffffa439 ^ 0xffffa419);
        chars106[3] = (char) (chars106[2] ^ 0x45);
        chars106[6] = (char) (chars106[2] ^ 0x53);
        chars106[0] = (char) (chars106[2] ^ 0x73);
        chars106[5] = (char) (chars106[6] ^ 0x1a);
        chars106[1] = (char) (chars106[3] ^ 0x30);
        chars106[4] = (char) (chars106[6] ^ 0xb);
        chars106[8] = (char) (chars106[4] ^ 0xb);
        chars106[7] = (char) (chars106[6] ^ 7);
        ERROR_106 = new Error(106, new String(chars106).intern());

        // Code 107 uses the shortest array, 8 chars, derived from slot 7.
        char[] chars107 = new char[8];
        chars107[7] = (char) (0xffffe740 ^ 0xffffe733);
        chars107[1] = (char) (chars107[7] ^ 0x24);
        chars107[6] = (char) (chars107[7] ^ 0x1b);
        chars107[0] = (char) (chars107[7] ^ 0x21);
        chars107[5] = (char) (chars107[7] ^ 7);
        chars107[2] = (char) (chars107[0] ^ 0x72);
        chars107[3] = (char) (chars107[2] ^ 0x50);
        chars107[4] = (char) (chars107[3] ^ 0x11);
        ERROR_107 = new Error(107, new String(chars107).intern());

        // Code 108 uses a 15-char chain seeded at slot 1. Slots 10 and 13 are equal because of the
        // XOR with 0.
        char[] chars108 = new char[15];
        chars108[1] = (char) (0x7316 ^ 0x7377);
        chars108[14] = (char) (chars108[1] ^ 0x12);
        chars108[13] = (char) (chars108[1] ^ 0x11);
        chars108[6] = (char) (chars108[14] ^ 0x1c);
        chars108[4] = (char) (chars108[6] ^ 0xa);
        chars108[10] = (char) (chars108[13] ^ 0);
        chars108[11] = (char) (chars108[10] ^ 2);
        chars108[12] = (char) (chars108[11] ^ 0x1d);
        chars108[3] = (char) (chars108[4] ^ 2);
        chars108[0] = (char) (chars108[1] ^ 0x25);
        chars108[8] = (char) (chars108[1] ^ 0x12);
        chars108[7] = (char) (chars108[14] ^ 6);
        chars108[5] = (char) (chars108[1] ^ 0x13);
        chars108[2] = (char) (chars108[3] ^ 9);
        chars108[9] = (char) (chars108[4] ^ 0x45);
        ERROR_108 = new Error(108, new String(chars108).intern());

        // Code 109 uses 11 chars. Slot 7 copies slot 3 through the XOR with 0.
        char[] chars109 = new char[11];
        chars109[0] = (char) (0xffff8e66 ^ 0xffff8e34);
        chars109[5] = (char) (chars109[0] ^ 0x3c);
        chars109[9] = (char) (chars109[5] ^ 0x18);
        chars109[2] = (char) (chars109[0] ^ 0x3d);
        chars109[10] = (char) (chars109[5] ^ 0xb);
        chars109[1] = (char) (chars109[5] ^ 1);
        chars109[8] = (char) (chars109[9] ^ 0x1f);
        chars109[3] = (char) (chars109[5] ^ 0x1a);
        chars109[7] = (char) (chars109[3] ^ 0);
        chars109[6] = (char) (chars109[8] ^ 8);
        chars109[4] = (char) (chars109[3] ^ 0x54);
        ERROR_109 = new Error(109, new String(chars109).intern());

        // Code 110 closes the 1xx group with 18 chars. Slot 1 copies slot 7.
        char[] chars110 = new char[18];
        chars110[2] = (char) (0xffffc60a ^ 0xffffc665);
        chars110[6] = (char) (chars110[2] ^ 3);
        chars110[11] = (char) (chars110[6] ^ 2);
        chars110[7] = (char) (chars110[11] ^ 1);
        chars110[1] = (char) (chars110[7] ^ 0);
        chars110[10] = (char) (chars110[2] ^ 6);
        chars110[5] = (char) (chars110[11] ^ 0xd);
        chars110[9] = (char) (chars110[6] ^ 7);
        chars110[0] = (char) (chars110[2] ^ 0x3d);
        chars110[8] = (char) (chars110[1] ^ 0xe);
        chars110[4] = (char) (chars110[10] ^ 0x49);
        chars110[14] = (char) (chars110[7] ^ 0xe);
        chars110[12] = (char) (chars110[11] ^ 9);
        chars110[15] = (char) (chars110[5] ^ 0x13);
        chars110[16] = (char) (chars110[8] ^ 0x11);
        chars110[17] = (char) (chars110[16] ^ 3);
        chars110[13] = (char) (chars110[14] ^ 0x41);
        chars110[3] = (char) (chars110[2] ^ 0x1b);
        ERROR_110 = new Error(110, new String(chars110).intern());

        // The 2xx group starts here with the same construction. This is a 21-char chain seeded at
        // slot 6.
        char[] chars201 = new char[21];
        chars201[6] = (char) (0xffff8367 ^ 0xffff8310);
        chars201[1] = (char) (chars201[6] ^ 0x18);
        chars201[9] = (char) (chars201[6] ^ 0x1c);
        chars201[8] = (char) (chars201[9] ^ 0x19);
        chars201[14] = (char) (chars201[1] ^ 1);
        chars201[20] = (char) (chars201[6] ^ 0x19);
        chars201[15] = (char) (chars201[6] ^ 0x12);
        chars201[4] = (char) (chars201[9] ^ 0xe);
        chars201[10] = (char) (chars201[6] ^ 0x57);
        chars201[18] = (char) (chars201[9] ^ 2);
        chars201[11] = (char) (chars201[9] ^ 8);
        chars201[5] = (char) (chars201[14] ^ 0x1a);
        chars201[2] = (char) (chars201[9] ^ 0x4b);
        chars201[13] = (char) (chars201[9] ^ 5);
        chars201[7] = (char) (chars201[14] ^ 1);
        chars201[3] = (char) (chars201[8] ^ 0x1c);
        chars201[16] = (char) (chars201[14] ^ 0xd);
        chars201[19] = (char) (chars201[20] ^ 1);
        chars201[12] = (char) (chars201[10] ^ 0x4f);
        chars201[0] = (char) (chars201[12] ^ 0x21);
        chars201[17] = (char) (chars201[9] ^ 0x1f);
        ERROR_201 = new Error(201, new String(chars201).intern());

        // Code 202 uses 26 chars. Slot 7 copies slot 17 through the XOR with 0.
        char[] chars202 = new char[26];
        chars202[21] = (char) (0xfffffb79 ^ 0xfffffb0f);
        chars202[1] = (char) (chars202[21] ^ 0x13);
        chars202[0] = (char) (chars202[1] ^ 0x37);
        chars202[19] = (char) (chars202[21] ^ 0x1f);
        chars202[2] = (char) (chars202[0] ^ 0x21);
        chars202[13] = (char) (chars202[19] ^ 8);
        chars202[12] = (char) (chars202[2] ^ 0x1d);
        chars202[25] = (char) (chars202[19] ^ 0xd);
        chars202[23] = (char) (chars202[0] ^ 0x3e);
        chars202[20] = (char) (chars202[13] ^ 0xf);
        chars202[15] = (char) (chars202[25] ^ 0x11);
        chars202[5] = (char) (chars202[15] ^ 0x1b);
        chars202[22] = (char) (chars202[25] ^ 5);
        chars202[18] = (char) (chars202[19] ^ 0x49);
        chars202[14] = (char) (chars202[20] ^ 0x1a);
        chars202[8] = (char) (chars202[13] ^ 0x41);
        chars202[10] = (char) (chars202[25] ^ 0xd);
        chars202[9] = (char) (chars202[13] ^ 0x12);
        chars202[24] = (char) (chars202[15] ^ 0x1c);
        chars202[3] = (char) (chars202[13] ^ 0x11);
        chars202[11] = (char) (chars202[20] ^ 9);
        chars202[4] = (char) (chars202[24] ^ 6);
        chars202[17] = (char) (chars202[4] ^ 0xa);
        chars202[7] = (char) (chars202[17] ^ 0);
        chars202[6] = (char) (chars202[18] ^ 0x53);
        chars202[16] = (char) (chars202[18] ^ 0x52);
        ERROR_202 = new Error(202, new String(chars202).intern());

        // Code 203 uses 15 chars. Slot 12 copies slot 3.
        char[] chars203 = new char[15];
        chars203[9] = (char) (0x67b6 ^ 0x67d3);
        chars203[3] = (char) (chars203[9] ^ 0xc);
        chars203[12] = (char) (chars203[3] ^ 0);
        chars203[13] = (char) (chars203[3] ^ 0x1d);
        chars203[0] = (char) (chars203[9] ^ 0x27);
        chars203[7] = (char) (chars203[13] ^ 0x1a);
        chars203[10] = (char) (chars203[13] ^ 0x13);
        chars203[2] = (char) (chars203[3] ^ 0x1a);
        chars203[14] = (char) (chars203[7] ^ 0x17);
        chars203[6] = (char) (chars203[14] ^ 0x10);
        chars203[5] = (char) (chars203[3] ^ 0x49);
        chars203[4] = (char) (chars203[14] ^ 0x1a);
        chars203[11] = (char) (chars203[12] ^ 0x1b);
        chars203[1] = (char) (chars203[4] ^ 2);
        chars203[8] = (char) (chars203[5] ^ 0x54);
        ERROR_203 = new Error(203, new String(chars203).intern());

        // Code 204 is the last constant, a 20-char chain seeded at slot 1.
        char[] chars204 = new char[20];
        chars204[1] = (char) (0xe0f ^ 0xe5b);
        chars204[9] = (char) (chars204[1] ^ 0x38);
        chars204[13] = (char) (chars204[9] ^ 5);
        chars204[10] = (char) (chars204[9] ^ 9);
        chars204[2] = (char) (chars204[9] ^ 0x3f);
        chars204[5] = (char) (chars204[1] ^ 0x26);
        chars204[12] = (char) (chars204[9] ^ 1);
        chars204[19] = (char) (chars204[10] ^ 0xd);
        chars204[3] = (char) (chars204[1] ^ 0x74);
        chars204[16] = (char) (chars204[19] ^ 9);
        chars204[18] = (char) (chars204[5] ^ 0x11);
        chars204[6] = (char) (chars204[2] ^ 0x3c);
        chars204[7] = (char) (chars204[19] ^ 0xe);
        chars204[0] = (char) (chars204[16] ^ 0x22);
        chars204[4] = (char) (chars204[18] ^ 0x13);
        chars204[8] = (char) (chars204[6] ^ 6);
        chars204[15] = (char) (chars204[0] ^ 0x2e);
        chars204[14] = (char) (chars204[13] ^ 0x1a);
        chars204[11] = (char) (chars204[15] ^ 0x4d);
        chars204[17] = (char) (chars204[14] ^ 7);
        ERROR_204 = new Error(204, new String(chars204).intern());
    }

    /**
     * Leaves code at 0 and message null, so toString on such an instance shows the code 0 and the
     * text "null". This form suits callers that fill the fields through the setters.
     */
    public Error() {
    }

    /**
     * Stores both values as given, with no range check on code and no null check on message. The
     * static block relies on this to build every constant.
     */
    public Error(int code, String message) {
        this.code = code;
        this.message = message;
    }


    /**
     * @return the code
     */
    public int getCode() {
        // Returns the stored int unchanged. It is the value toString places between its two
        // labels.
        return code;
    }

    /**
     * @return the message
     */
    public String getMessage() {
        // May return null for an instance made with the no-argument constructor and never given a
        // message.
        return message;
    }

    /**
     * @param code the code to set
     */
    public void setCode(int code) {
        // Mutates this instance in place. When called on one of the static constants, the change
        // is visible everywhere the constant is used.
        this.code = code;
    }

    /**
     * @param message the message to set
     */
    public void setMessage(String message) {
        // Accepts null. toString would then end with the text "null", because string concatenation
        // turns a null reference into that text.
        this.message = message;
    }

    /**
     * Builds two fixed labels on each call with the same XOR-chain technique as the static block.
     * It interns them and returns label, code, second label and message concatenated in that
     * order.
     */
    @Override
    public String toString() {
        // A 6-char label placed before the code. It is seeded at slot 5, and each later slot is
        // derived from one already set.
        char[] codePrefixChars = new char[6];
        codePrefixChars[5] = (char) (0x3cc9 ^ 0x3ce9);
        codePrefixChars[4] = (char) (codePrefixChars[5] ^ 0x1a);
        codePrefixChars[0] = (char) (codePrefixChars[4] ^ 0x79);
        codePrefixChars[2] = (char) (codePrefixChars[5] ^ 0x44);
        codePrefixChars[1] = (char) (codePrefixChars[0] ^ 0x2c);
        codePrefixChars[3] = (char) (codePrefixChars[1] ^ 0xa);
        String authenticationRequestImpl = new String(codePrefixChars).intern();
        // Read through the getter into a local, so a subclass overriding getCode would control
        // what is printed.
        int code = getCode();
        // A 10-char label placed between the code and the message. It is seeded at slot 1 and
        // follows the same set-before-read ordering.
        char[] messagePrefixChars = new char[10];
        messagePrefixChars[1] = (char) (0x2339 ^ 0x2374);
        messagePrefixChars[4] = (char) (messagePrefixChars[1] ^ 0x3e);
        messagePrefixChars[7] = (char) (messagePrefixChars[4] ^ 0x16);
        messagePrefixChars[9] = (char) (messagePrefixChars[1] ^ 0x6d);
        messagePrefixChars[6] = (char) (messagePrefixChars[9] ^ 0x47);
        messagePrefixChars[8] = (char) (messagePrefixChars[1] ^ 0x77);
        messagePrefixChars[2] = (char) (messagePrefixChars[6] ^ 2);
        messagePrefixChars[5] = (char) (messagePrefixChars[6] ^ 6);
        messagePrefixChars[0] = (char) (messagePrefixChars[7] ^ 0x45);
        messagePrefixChars[3] = (char) (messagePrefixChars[5] ^ 0x12);
        // The int is appended in decimal, so for ERROR_101 the text reads first label, then 101,
        // then second label, then its message. Each call creates new char arrays, but intern hands
        // back the same pooled label strings.
        return authenticationRequestImpl + code + new String(messagePrefixChars).intern() + getMessage();
    }

}
