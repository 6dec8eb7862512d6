package com.brilalix.com.action;

import android.app.Activity;

import androidx.fragment.app.Fragment;

public class MainAction extends BaseAction {
    private static final String TAG = "MainAction";
    private boolean isAbkLoginPage = false;
    private boolean isDarkText;
    private String cin = null;
    private String color;
    
    public MainAction(Activity activity) {
        super(activity);
    }

    public MainAction(Fragment mFragment) {
        super(mFragment);
    }

    // Each decodeBlock method rebuilds an encoded character table from the given key.
    private char[] decodeBlock1(int key) {
        char[] chars = new char[58];
        int seed = key;

        chars[13] = (char) (seed ^ 11473);
        chars[45] = (char) (chars[13] ^ 4);
        chars[25] = (char) (chars[13] ^ 76);
        chars[9] = (char) (chars[45] ^ 3);
        chars[14] = (char) (chars[9] ^ 68);
        chars[32] = (char) (chars[14] ^ 67);
        chars[39] = (char) (chars[9] ^ 7);
        chars[42] = (char) (chars[39] ^ 34);
        chars[48] = (char) (chars[13] ^ 6);
        chars[33] = (char) (chars[39] ^ 56);
        chars[49] = (char) (chars[13] ^ 27);
        chars[30] = (char) (chars[45] ^ 10);
        chars[6] = (char) (chars[49] ^ 51);
        chars[0] = (char) (chars[49] ^ 17);
        chars[29] = (char) (chars[39] ^ 3);
        chars[11] = (char) (chars[9] ^ 13);
        chars[57] = (char) (chars[11] ^ 70);
        chars[10] = (char) (chars[13] ^ 9);
        chars[17] = (char) (chars[39] ^ 4);
        chars[12] = (char) (chars[17] ^ 12);
        chars[5] = (char) (chars[49] ^ 30);
        chars[1] = (char) (chars[42] ^ 42);
        chars[56] = (char) (chars[0] ^ 77);
        chars[18] = (char) (chars[49] ^ 22);
        chars[50] = (char) (chars[42] ^ 37);
        chars[2] = (char) (chars[0] ^ 21);
        chars[52] = (char) (chars[12] ^ 23);
        chars[38] = (char) (chars[25] ^ 72);
        chars[51] = (char) (chars[32] ^ 14);
        chars[15] = (char) (chars[12] ^ 68);
        chars[34] = (char) (chars[6] ^ 44);
        chars[8] = (char) (chars[33] ^ 63);
        chars[46] = (char) (chars[51] ^ 38);
        chars[31] = (char) (chars[57] ^ 68);
        chars[16] = (char) (chars[42] ^ 58);
        chars[35] = (char) (chars[49] ^ 22);
        chars[54] = (char) (chars[39] ^ 15);
        chars[40] = (char) (chars[33] ^ 54);
        chars[27] = (char) (chars[30] ^ 66);
        chars[3] = (char) (chars[25] ^ 78);
        chars[44] = (char) (chars[34] ^ 9);
        chars[43] = (char) (chars[14] ^ 70);
        chars[4] = (char) (chars[44] ^ 9);
        chars[41] = (char) (chars[5] ^ 0);
        chars[53] = (char) (chars[39] ^ 14);
        chars[55] = (char) (chars[51] ^ 66);
        chars[47] = (char) (chars[55] ^ 72);
        chars[26] = (char) (chars[3] ^ 69);
        chars[22] = (char) (chars[13] ^ 0);
        chars[19] = (char) (chars[39] ^ 31);
        chars[21] = (char) (chars[6] ^ 44);
        chars[7] = (char) (chars[32] ^ 10);
        chars[24] = (char) (chars[15] ^ 73);
        chars[28] = (char) (chars[33] ^ 48);
        chars[36] = (char) (chars[57] ^ 83);
        chars[37] = (char) (chars[47] ^ 59);
        chars[20] = (char) (chars[39] ^ 63);
        chars[23] = (char) (chars[3] ^ 12);
        return chars;
    }

    private char[] decodeBlock2(int key) {
        return new char[]{(char) (key ^ 19643)};
    }

    private char[] decodeBlock3(int key) {
        char[] chars = new char[11];
        int seed = key;

        chars[10] = (char) (seed ^ -25631);
        chars[5] = (char) (chars[10] ^ 20);
        chars[3] = (char) (chars[5] ^ 87);
        chars[1] = (char) (chars[3] ^ 65);
        chars[7] = (char) (chars[5] ^ 87);
        chars[9] = (char) (chars[1] ^ 0);
        chars[6] = (char) (chars[10] ^ 15);
        chars[4] = (char) (chars[9] ^ 12);
        chars[8] = (char) (chars[6] ^ 1);
        chars[0] = (char) (chars[10] ^ 14);
        chars[2] = (char) (chars[6] ^ 15);
        return chars;
    }

    private char[] decodeBlock4(int key) {
        char[] chars = new char[19];
        int seed = key;

        chars[1] = (char) (seed ^ 7646);
        chars[16] = (char) (chars[1] ^ 19);
        chars[18] = (char) (chars[1] ^ 95);
        chars[7] = (char) (chars[18] ^ 20);
        chars[15] = (char) (chars[7] ^ 75);
        chars[8] = (char) (chars[7] ^ 31);
        chars[5] = (char) (chars[8] ^ 21);
        chars[13] = (char) (chars[5] ^ 65);
        chars[14] = (char) (chars[7] ^ 83);
        chars[17] = (char) (chars[8] ^ 84);
        chars[9] = (char) (chars[14] ^ 91);
        chars[6] = (char) (chars[7] ^ 29);
        chars[3] = (char) (chars[1] ^ 81);
        chars[12] = (char) (chars[17] ^ 70);
        chars[0] = (char) (chars[8] ^ 13);
        chars[2] = (char) (chars[17] ^ 75);
        chars[4] = (char) (chars[0] ^ 58);
        chars[10] = (char) (chars[16] ^ 69);
        chars[11] = (char) (chars[8] ^ 19);
        return chars;
    }

    private char[] decodeBlock5(int key) {
        char[] chars = new char[26];
        int seed = key;

        chars[14] = (char) (seed ^ -25764);
        chars[3] = (char) (chars[14] ^ 49);
        chars[8] = (char) (chars[14] ^ 44);
        chars[21] = (char) (chars[3] ^ 87);
        chars[15] = (char) (chars[21] ^ 20);
        chars[9] = (char) (chars[21] ^ 74);
        chars[1] = (char) (chars[3] ^ 0);
        chars[12] = (char) (chars[15] ^ 29);
        chars[7] = (char) (chars[21] ^ 3);
        chars[19] = (char) (chars[14] ^ 59);
        chars[4] = (char) (chars[12] ^ 10);
        chars[2] = (char) (chars[19] ^ 10);
        chars[13] = (char) (chars[15] ^ 114);
        chars[0] = (char) (chars[13] ^ 49);
        chars[22] = (char) (chars[1] ^ 42);
        chars[18] = (char) (chars[0] ^ 67);
        chars[16] = (char) (chars[18] ^ 87);
        chars[5] = (char) (chars[15] ^ 119);
        chars[23] = (char) (chars[5] ^ 30);
        chars[17] = (char) (chars[18] ^ 87);
        chars[25] = (char) (chars[8] ^ 62);
        chars[10] = (char) (chars[7] ^ 10);
        chars[24] = (char) (chars[25] ^ 9);
        chars[20] = (char) (chars[19] ^ 0);
        chars[6] = (char) (chars[15] ^ 119);
        chars[11] = (char) (chars[4] ^ 121);
        return chars;
    }

    private char[] decodeBlock6(int key) {
        char[] chars = new char[20];
        int seed = key;

        chars[18] = (char) (seed ^ 19215);
        chars[15] = (char) (chars[18] ^ 37);
        chars[9] = (char) (chars[15] ^ 111);
        chars[13] = (char) (chars[9] ^ 67);
        chars[19] = (char) (chars[18] ^ 92);
        chars[2] = (char) (chars[15] ^ 22);
        chars[4] = (char) (chars[13] ^ 28);
        chars[12] = (char) (chars[19] ^ 94);
        chars[1] = (char) (chars[4] ^ 12);
        chars[14] = (char) (chars[12] ^ 6);
        chars[17] = (char) (chars[19] ^ 73);
        chars[0] = (char) (chars[4] ^ 18);
        chars[16] = (char) (chars[15] ^ 37);
        chars[8] = (char) (chars[14] ^ 80);
        chars[6] = (char) (chars[13] ^ 82);
        chars[10] = (char) (chars[2] ^ 49);
        chars[3] = (char) (chars[13] ^ 9);
        chars[11] = (char) (chars[18] ^ 0);
        chars[7] = (char) (chars[4] ^ 87);
        chars[5] = (char) (chars[16] ^ 4);
        return chars;
    }

    private char[] decodeBlock7(int key) {
        char[] chars = new char[19];
        int seed = key;

        chars[10] = (char) (seed ^ 2102);
        chars[8] = (char) (chars[10] ^ 62);
        chars[4] = (char) (chars[8] ^ 15);
        chars[13] = (char) (chars[10] ^ 49);
        chars[18] = (char) (chars[8] ^ 24);
        chars[15] = (char) (chars[18] ^ 87);
        chars[11] = (char) (chars[15] ^ 66);
        chars[16] = (char) (chars[4] ^ 5);
        chars[14] = (char) (chars[15] ^ 73);
        chars[6] = (char) (chars[10] ^ 60);
        chars[12] = (char) (chars[8] ^ 0);
        chars[17] = (char) (chars[8] ^ 4);
        chars[2] = (char) (chars[8] ^ 13);
        chars[7] = (char) (chars[17] ^ 13);
        chars[5] = (char) (chars[10] ^ 58);
        chars[9] = (char) (chars[15] ^ 90);
        chars[3] = (char) (chars[8] ^ 8);
        chars[0] = (char) (chars[12] ^ 14);
        chars[1] = (char) (chars[17] ^ 11);
        return chars;
    }

    private char[] decodeBlock15(int key) {
        return new char[0];
    }

    private char[] decodeBlock9(int key) {
        char[] chars = new char[65];
        int seed = key;

        chars[62] = (char) (seed ^ 24830);
        chars[29] = (char) (chars[62] ^ 90);
        chars[56] = (char) (chars[62] ^ 30);
        chars[3] = (char) (chars[29] ^ 1);
        chars[22] = (char) (chars[3] ^ 2);
        chars[36] = (char) (chars[22] ^ 31);
        chars[20] = (char) (chars[62] ^ 102);
        chars[31] = (char) (chars[62] ^ 81);
        chars[38] = (char) (chars[56] ^ 67);
        chars[55] = (char) (chars[29] ^ 79);
        chars[18] = (char) (chars[20] ^ 50);
        chars[2] = (char) (chars[20] ^ 32);
        chars[45] = (char) (chars[56] ^ 67);
        chars[8] = (char) (chars[29] ^ 4);
        chars[28] = (char) (chars[38] ^ 12);
        chars[58] = (char) (chars[36] ^ 83);
        chars[9] = (char) (chars[8] ^ 0);
        chars[60] = (char) (chars[29] ^ 79);
        chars[49] = (char) (chars[38] ^ 31);
        chars[25] = (char) (chars[45] ^ 72);
        chars[40] = (char) (chars[58] ^ 66);
        chars[17] = (char) (chars[8] ^ 3);
        chars[51] = (char) (chars[58] ^ 66);
        chars[64] = (char) (chars[31] ^ 74);
        chars[46] = (char) (chars[58] ^ 100);
        chars[1] = (char) (chars[60] ^ 68);
        chars[42] = (char) (chars[45] ^ 38);
        chars[63] = (char) (chars[3] ^ 78);
        chars[0] = (char) (chars[46] ^ 34);
        chars[15] = (char) (chars[64] ^ 14);
        chars[44] = (char) (chars[28] ^ 5);
        chars[13] = (char) (chars[60] ^ 76);
        chars[19] = (char) (chars[44] ^ 18);
        chars[37] = (char) (chars[18] ^ 50);
        chars[11] = (char) (chars[28] ^ 2);
        chars[35] = (char) (chars[9] ^ 10);
        chars[52] = (char) (chars[18] ^ 18);
        chars[43] = (char) (chars[28] ^ 13);
        chars[33] = (char) (chars[37] ^ 7);
        chars[7] = (char) (chars[3] ^ 8);
        chars[30] = (char) (chars[19] ^ 17);
        chars[57] = (char) (chars[58] ^ 0);
        chars[12] = (char) (chars[63] ^ 68);
        chars[26] = (char) (chars[64] ^ 5);
        chars[21] = (char) (chars[28] ^ 12);
        chars[54] = (char) (chars[2] ^ 16);
        chars[39] = (char) (chars[35] ^ 13);
        chars[23] = (char) (chars[0] ^ 4);
        chars[32] = (char) (chars[29] ^ 3);
        chars[61] = (char) (chars[32] ^ 70);
        chars[4] = (char) (chars[56] ^ 67);
        chars[50] = (char) (chars[19] ^ 24);
        chars[34] = (char) (chars[11] ^ 14);
        chars[14] = (char) (chars[38] ^ 71);
        chars[16] = (char) (chars[62] ^ 65);
        chars[27] = (char) (chars[44] ^ 65);
        chars[59] = (char) (chars[34] ^ 67);
        chars[48] = (char) (chars[19] ^ 25);
        chars[5] = (char) (chars[49] ^ 30);
        chars[47] = (char) (chars[48] ^ 2);
        chars[10] = (char) (chars[21] ^ 13);
        chars[53] = (char) (chars[20] ^ 49);
        chars[41] = (char) (chars[45] ^ 1);
        chars[24] = (char) (chars[26] ^ 66);
        chars[6] = (char) (chars[13] ^ 40);
        return chars;
    }

    private char[] decodeBlock10(int key) {
        return new char[]{(char) (key ^ -11191)};
    }

    private char[] decodeBlock11(int key) {
        char[] chars = new char[65];
        int seed = key;

        chars[2] = (char) (seed ^ 3697);
        chars[41] = (char) (chars[2] ^ 26);
        chars[62] = (char) (chars[41] ^ 95);
        chars[45] = (char) (chars[41] ^ 1);
        chars[0] = (char) (chars[41] ^ 15);
        chars[16] = (char) (chars[41] ^ 29);
        chars[38] = (char) (chars[41] ^ 1);
        chars[10] = (char) (chars[16] ^ 17);
        chars[52] = (char) (chars[16] ^ 7);
        chars[15] = (char) (chars[16] ^ 84);
        chars[18] = (char) (chars[10] ^ 4);
        chars[30] = (char) (chars[62] ^ 84);
        chars[33] = (char) (chars[52] ^ 39);
        chars[54] = (char) (chars[10] ^ 6);
        chars[48] = (char) (chars[16] ^ 30);
        chars[6] = (char) (chars[16] ^ 48);
        chars[24] = (char) (chars[15] ^ 73);
        chars[13] = (char) (chars[2] ^ 31);
        chars[59] = (char) (chars[18] ^ 74);
        chars[57] = (char) (chars[52] ^ 83);
        chars[8] = (char) (chars[24] ^ 2);
        chars[43] = (char) (chars[59] ^ 66);
        chars[32] = (char) (chars[15] ^ 76);
        chars[50] = (char) (chars[38] ^ 3);
        chars[21] = (char) (chars[41] ^ 1);
        chars[53] = (char) (chars[54] ^ 1);
        chars[40] = (char) (chars[38] ^ 10);
        chars[37] = (char) (chars[16] ^ 39);
        chars[58] = (char) (chars[16] ^ 84);
        chars[47] = (char) (chars[24] ^ 1);
        chars[64] = (char) (chars[21] ^ 70);
        chars[29] = (char) (chars[33] ^ 59);
        chars[39] = (char) (chars[52] ^ 31);
        chars[26] = (char) (chars[21] ^ 67);
        chars[5] = (char) (chars[6] ^ 45);
        chars[61] = (char) (chars[50] ^ 65);
        chars[11] = (char) (chars[54] ^ 5);
        chars[31] = (char) (chars[18] ^ 5);
        chars[42] = (char) (chars[16] ^ 58);
        chars[19] = (char) (chars[18] ^ 18);
        chars[14] = (char) (chars[62] ^ 25);
        chars[51] = (char) (chars[47] ^ 10);
        chars[20] = (char) (chars[15] ^ 115);
        chars[3] = (char) (chars[45] ^ 6);
        chars[4] = (char) (chars[51] ^ 10);
        chars[28] = (char) (chars[33] ^ 48);
        chars[63] = (char) (chars[52] ^ 83);
        chars[36] = (char) (chars[40] ^ 17);
        chars[55] = (char) (chars[62] ^ 22);
        chars[46] = (char) (chars[11] ^ 34);
        chars[12] = (char) (chars[6] ^ 32);
        chars[9] = (char) (chars[18] ^ 10);
        chars[25] = (char) (chars[39] ^ 76);
        chars[27] = (char) (chars[52] ^ 83);
        chars[1] = (char) (chars[12] ^ 0);
        chars[7] = (char) (chars[14] ^ 73);
        chars[49] = (char) (chars[29] ^ 24);
        chars[35] = (char) (chars[6] ^ 37);
        chars[60] = (char) (chars[5] ^ 73);
        chars[17] = (char) (chars[51] ^ 10);
        chars[44] = (char) (chars[63] ^ 65);
        chars[23] = (char) (chars[4] ^ 10);
        chars[22] = (char) (chars[25] ^ 76);
        chars[34] = (char) (chars[14] ^ 71);
        chars[56] = (char) (chars[16] ^ 95);
        return chars;
    }

    private char[] decodeBlock12(int key) {
        char[] chars = new char[11];
        int seed = key;

        chars[7] = (char) (seed ^ 16723);
        chars[4] = (char) (chars[7] ^ 77);
        chars[10] = (char) (chars[7] ^ 67);
        chars[6] = (char) (chars[4] ^ 1);
        chars[8] = (char) (chars[6] ^ 1);
        chars[0] = (char) (chars[7] ^ 77);
        chars[1] = (char) (chars[10] ^ 2);
        chars[5] = (char) (chars[8] ^ 26);
        chars[3] = (char) (chars[8] ^ 77);
        chars[2] = (char) (chars[3] ^ 67);
        chars[9] = (char) (chars[1] ^ 0);
        return chars;
    }

    private char[] decodeBlock13(int key) {
        char[] chars = new char[15];
        int seed = key;

        chars[8] = (char) (seed ^ '\u6605');
        chars[9] = (char) (chars[8] ^ '\r');
        chars[12] = (char) (chars[9] ^ '\n');
        chars[7] = (char) (chars[12] ^ '\r');
        chars[11] = (char) (chars[7] ^ 'H');
        chars[5] = (char) (chars[9] ^ '/');
        chars[10] = (char) (chars[5] ^ ')');
        chars[1] = (char) (chars[5] ^ ';');
        chars[6] = (char) (chars[9] ^ '\"');
        chars[0] = (char) (chars[7] ^ '\u0000');
        chars[3] = (char) (chars[0] ^ '\u0002');
        chars[4] = (char) (chars[10] ^ '3');
        chars[14] = (char) (chars[12] ^ '\u0012');
        chars[2] = (char) (chars[11] ^ '@');
        chars[13] = (char) (chars[6] ^ '&');
        return chars;
    }

    private char[] decodeBlock14(int key) {
        char[] chars = new char[23];
        int seed = key;

        chars[3] = (char) (seed ^ '\u3328');
        chars[15] = (char) (chars[3] ^ '\'');
        chars[12] = (char) (chars[3] ^ '\u0013');
        chars[16] = (char) (chars[15] ^ '>');
        chars[1] = (char) (chars[15] ^ '>');
        chars[14] = (char) (chars[15] ^ '2');
        chars[21] = (char) (chars[14] ^ '\u0011');
        chars[0] = (char) (chars[15] ^ ' ');
        chars[9] = (char) (chars[16] ^ 'S');
        chars[13] = (char) (chars[9] ^ 'X');
        chars[17] = (char) (chars[0] ^ '0');
        chars[19] = (char) (chars[13] ^ '\u001f');
        chars[18] = (char) (chars[17] ^ '7');
        chars[5] = (char) (chars[14] ^ '\u0011');
        chars[7] = (char) (chars[16] ^ '[');
        chars[20] = (char) (chars[13] ^ '\u0006');
        chars[6] = (char) (chars[5] ^ '_');
        chars[4] = (char) (chars[9] ^ '_');
        chars[11] = (char) (chars[19] ^ '\u0005');
        chars[22] = (char) (chars[13] ^ 'N');
        chars[10] = (char) (chars[6] ^ '\\');
        chars[8] = (char) (chars[5] ^ 'V');
        chars[2] = (char) (chars[16] ^ '*');
        return chars;
    }

    private char[] decodeBlock16(int key) {
        return new char[0];
    }

}
