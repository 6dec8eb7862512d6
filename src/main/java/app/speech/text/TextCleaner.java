/*
 * Removes characters from text with regular expressions. Each method builds its pattern from a
 * character array on every call, compiles it, and deletes all matches. stripPunctuation and
 * stripMarks also trim surrounding whitespace and need non-null input, because Pattern.matcher
 * rejects null. stripChars does not trim, and it returns null or empty input as given.
 * BaseIatDialog.showResult uses stripPunctuation on recognition text before conversion and the
 * callback.
 */
package app.speech.text;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class TextCleaner {

    /**
     * Declares PatternSyntaxException, which is unchecked. It is thrown only if the built pattern
     * fails to compile.
     */
    public static String stripPunctuation(String input) throws PatternSyntaxException {
        char[] chars = new char[63];
        chars[0] = (char) (0xfffff3a1 ^ 0xfffff3fa);
        chars[45] = (char) (chars[0] ^ 0x204f);
        chars[31] = (char) (chars[0] ^ 0x74);
        chars[22] = (char) (chars[31] ^ 0);
        chars[18] = (char) (chars[45] ^ 0x202e);
        chars[57] = (char) (chars[45] ^ 0xd);
        chars[10] = (char) (chars[57] ^ 0x2031);
        chars[1] = (char) (chars[57] ^ 0x2079);
        chars[21] = (char) (chars[0] ^ 0x77);
        chars[60] = (char) (chars[21] ^ 0x302d);
        chars[40] = (char) (chars[0] ^ 0x7d);
        chars[2] = (char) (chars[22] ^ 0xe);
        chars[47] = (char) (chars[21] ^ 0x50);
        chars[19] = (char) (chars[31] ^ 0x14);
        chars[48] = (char) (chars[22] ^ 0x54);
        chars[58] = (char) (chars[10] ^ 0x302a);
        chars[38] = (char) (chars[48] ^ 0x205d);
        chars[16] = (char) (chars[47] ^ 1);
        chars[12] = (char) (chars[40] ^ 0xd);
        chars[28] = (char) (chars[21] ^ 2);
        chars[56] = (char) (chars[16] ^ 0x2061);
        chars[53] = (char) (chars[0] ^ 0xffffff40);
        chars[51] = (char) (chars[28] ^ 0x303f);
        chars[41] = (char) (chars[21] ^ 6);
        chars[25] = (char) (chars[53] ^ 0xffffff34);
        chars[15] = (char) (chars[40] ^ 0x5d);
        chars[24] = (char) (chars[60] ^ 0x305a);
        chars[33] = (char) (chars[19] ^ 0xffffff3a);
        chars[44] = (char) (chars[15] ^ 0x206f);
        chars[42] = (char) (chars[53] ^ 0x13);
        chars[37] = (char) (chars[18] ^ 0x1f);
        chars[34] = (char) (chars[25] ^ 0x6f);
        chars[36] = (char) (chars[25] ^ 0xffffffca);
        chars[55] = (char) (chars[25] ^ 0x2032);
        chars[62] = (char) (chars[19] ^ 0x66);
        chars[61] = (char) (chars[10] ^ 0xffffff37);
        chars[54] = (char) (chars[1] ^ 0xffffff7a);
        chars[50] = (char) (chars[16] ^ 0x306d);
        chars[17] = (char) (chars[44] ^ 0x2033);
        chars[27] = (char) (chars[28] ^ 0x73);
        chars[59] = (char) (chars[36] ^ 0xe9);
        chars[39] = (char) (chars[12] ^ 0x200d);
        chars[26] = (char) (chars[10] ^ 7);
        chars[29] = (char) (chars[60] ^ 0x303d);
        chars[9] = (char) (chars[45] ^ 0x203e);
        chars[11] = (char) (chars[12] ^ 2);
        chars[8] = (char) (chars[17] ^ 1);
        chars[6] = (char) (chars[62] ^ 0x78);
        chars[5] = (char) (chars[51] ^ 0x3035);
        chars[23] = (char) (chars[62] ^ 0x72);
        chars[46] = (char) (chars[15] ^ 0x50);
        chars[14] = (char) (chars[61] ^ 0xffffff63);
        chars[49] = (char) (chars[44] ^ 0x2069);
        chars[52] = (char) (chars[29] ^ 0x2024);
        chars[7] = (char) (chars[22] ^ 0x71);
        chars[32] = (char) (chars[31] ^ 0x10);
        chars[20] = (char) (chars[22] ^ 8);
        chars[3] = (char) (chars[42] ^ 0xffffff48);
        chars[43] = (char) (chars[8] ^ 0xffffff2f);
        chars[13] = (char) (chars[41] ^ 0x17);
        chars[35] = (char) (chars[16] ^ 0x5e);
        chars[4] = (char) (chars[35] ^ 0);
        chars[30] = (char) (chars[9] ^ 0x14);
        String regEx = new String(chars).intern();
        // The pattern is compiled again on each call. Nothing is cached between calls.
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(input);
        // Matches are replaced with nothing, then trim removes leading and trailing whitespace
        // left behind.
        return m.replaceAll("").trim();
    }

    /**
     * Works like stripPunctuation with a different 64-character pattern. It also trims the result.
     */
    public static String stripMarks(String input) throws PatternSyntaxException {
        char[] chars = new char[64];
        chars[37] = (char) (0x1c61 ^ 0xffffe384);
        chars[47] = (char) (chars[37] ^ 0xffffffce);
        chars[16] = (char) (chars[37] ^ 0xffffff9e);
        chars[12] = (char) (chars[16] ^ 0x52);
        chars[56] = (char) (chars[47] ^ 0x2036);
        chars[26] = (char) (chars[56] ^ 0x2032);
        chars[27] = (char) (chars[16] ^ 0x54);
        chars[28] = (char) (chars[16] ^ 0x26);
        chars[55] = (char) (chars[12] ^ 0xffffff33);
        chars[59] = (char) (chars[37] ^ 0xffffcfe7);
        chars[57] = (char) (chars[56] ^ 1);
        chars[34] = (char) (chars[55] ^ 0x1b);
        chars[33] = (char) (chars[57] ^ 0x2023);
        chars[40] = (char) (chars[57] ^ 0x3a);
        chars[10] = (char) (chars[26] ^ 5);
        chars[14] = (char) (chars[37] ^ 0xffffffd8);
        chars[48] = (char) (chars[55] ^ 0xffffff66);
        chars[1] = (char) (chars[40] ^ 0x2006);
        chars[29] = (char) (chars[37] ^ 0xffffffcb);
        chars[43] = (char) (chars[33] ^ 0xffffff37);
        chars[49] = (char) (chars[26] ^ 0x54);
        chars[45] = (char) (chars[29] ^ 0x203a);
        chars[31] = (char) (chars[1] ^ 0x1e);
        chars[61] = (char) (chars[59] ^ 3);
        chars[7] = (char) (chars[27] ^ 0xa);
        chars[50] = (char) (chars[14] ^ 0x40);
        chars[21] = (char) (chars[49] ^ 0x5c);
        chars[13] = (char) (chars[57] ^ 0x2037);
        chars[30] = (char) (chars[29] ^ 0x12);
        chars[4] = (char) (chars[56] ^ 0x205d);
        chars[5] = (char) (chars[14] ^ 0x1e);
        chars[35] = (char) (chars[37] ^ 0xffffffa5);
        chars[54] = (char) (chars[14] ^ 0xffffff26);
        chars[2] = (char) (chars[10] ^ 0x4a);
        chars[38] = (char) (chars[16] ^ 0x5e);
        chars[9] = (char) (chars[4] ^ 0x66);
        chars[63] = (char) (chars[43] ^ 0xffffff55);
        chars[62] = (char) (chars[37] ^ 0xfa);
        chars[25] = (char) (chars[29] ^ 0x75);
        chars[52] = (char) (chars[48] ^ 0x306d);
        chars[53] = (char) (chars[27] ^ 0x2037);
        chars[19] = (char) (chars[5] ^ 0x19);
        chars[18] = (char) (chars[59] ^ 0x3025);
        chars[0] = (char) (chars[25] ^ 0);
        chars[17] = (char) (chars[2] ^ 0x1d);
        chars[8] = (char) (chars[13] ^ 0x75);
        chars[39] = (char) (chars[43] ^ 0xffffdf2e);
        chars[41] = (char) (chars[56] ^ 0x203b);
        chars[24] = (char) (chars[56] ^ 0x2032);
        chars[42] = (char) (chars[2] ^ 0x4a);
        chars[51] = (char) (chars[1] ^ 0x3030);
        chars[44] = (char) (chars[54] ^ 0x12);
        chars[46] = (char) (chars[5] ^ 0x2037);
        chars[32] = (char) (chars[19] ^ 0x15);
        chars[23] = (char) (chars[14] ^ 0x12);
        chars[22] = (char) (chars[9] ^ 0xa);
        chars[15] = (char) (chars[38] ^ 0x59);
        chars[3] = (char) (chars[4] ^ 0x61);
        chars[36] = (char) (chars[2] ^ 0x43);
        chars[58] = (char) (chars[51] ^ 0x1009);
        chars[20] = (char) (chars[21] ^ 0x1c);
        chars[60] = (char) (chars[24] ^ 0xffffff23);
        chars[11] = (char) (chars[19] ^ 0x12);
        chars[6] = (char) (chars[31] ^ 0x1a);
        String regex = new String(chars).intern();
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(input);
        return m.replaceAll("").trim();
    }

    /**
     * Applies its pattern only to non-null, non-empty input. For example, null returns null and ""
     * returns "", both without compiling anything.
     */
    public static String stripChars(String str) {
        String regEx = "";
        // regEx starts as the empty string, so this check also screens out empty input.
        if (str != null && !regEx.equals(str)) {
            char[] chars = new char[9];
            chars[3] = (char) (0x7ec6 ^ 0x7eba);
            chars[1] = (char) (chars[3] ^ 0xf);
            chars[6] = (char) (chars[3] ^ 0x71);
            chars[8] = (char) (chars[6] ^ 7);
            chars[5] = (char) (chars[8] ^ 0x76);
            chars[0] = (char) (chars[5] ^ 0x20);
            chars[4] = (char) (chars[8] ^ 3);
            chars[7] = (char) (chars[5] ^ 0);
            chars[2] = (char) (chars[3] ^ 0x56);
            // The empty string is saved before regEx is reassigned, so the replacement below
            // deletes matches. Unlike the other two methods, the result is not trimmed.
            String empty = regEx;
            regEx = new String(chars).intern();
            Pattern p = Pattern.compile(regEx);
            Matcher m = p.matcher(str);
            str = m.replaceAll(empty);
            return str;
        }
        return str;
    }


}
