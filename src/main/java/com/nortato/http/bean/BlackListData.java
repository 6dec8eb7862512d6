/*
 * Holds one string flag and renders it for logging. toString builds a fixed prefix and a
 * one-character suffix from masked characters and places the flag between them.
 */
package com.nortato.http.bean;

public class BlackListData{
    /**
     * Stored as text with no parsing or validation, so null and any string are accepted.
     */
    private String isBlacklist;

    public String getIsBlacklist(){
        return isBlacklist;
    }

    public void setIsBlacklist(String isBlacklist){
        this.isBlacklist = isBlacklist;
    }

    @Override
    public String toString() {
        // text is assembled at run time from masked characters
        char[] chars = new char[27];
        // Every later element is derived from one already set, so the order of these assignments
        // matters: moving a line above its source would XOR against the default zero char and
        // change the text.
        chars[10] = (char) (0x16d7 ^ 0x16b6);
        chars[20] = (char) (chars[10] ^ 2);
        chars[14] = (char) (chars[10] ^ 0x3a);
        chars[23] = (char) (chars[20] ^ 0xa);
        chars[13] = (char) (chars[20] ^ 0x43);
        chars[8] = (char) (chars[13] ^ 0x54);
        chars[6] = (char) (chars[23] ^ 0);
        chars[25] = (char) (chars[13] ^ 0x54);
        chars[22] = (char) (chars[25] ^ 0x18);
        chars[26] = (char) (chars[23] ^ 0x54);
        chars[2] = (char) (chars[23] ^ 8);
        chars[1] = (char) (chars[14] ^ 0x37);
        chars[3] = (char) (chars[10] ^ 2);
        chars[5] = (char) (chars[23] ^ 0x25);
        chars[11] = (char) (chars[3] ^ 0x17);
        chars[21] = (char) (chars[8] ^ 0x1f);
        chars[9] = (char) (chars[20] ^ 0x27);
        chars[12] = (char) (chars[3] ^ 2);
        chars[17] = (char) (chars[25] ^ 0x36);
        chars[4] = (char) (chars[23] ^ 2);
        chars[19] = (char) (chars[26] ^ 0x5c);
        chars[7] = (char) (chars[6] ^ 0x1a);
        chars[16] = (char) (chars[13] ^ 0x53);
        chars[15] = (char) (chars[3] ^ 0xa);
        chars[24] = (char) (chars[4] ^ 0x18);
        chars[18] = (char) (chars[2] ^ 0xd);
        chars[0] = (char) (chars[5] ^ 0xe);
        String head = new String(chars).intern();
        char[] tailChars = {(char) (0x7849 ^ 0x7814)};
        // String concatenation prints a null isBlacklist as the word null rather than throwing.
        return head + isBlacklist + new String(tailChars).intern();
    }
}
