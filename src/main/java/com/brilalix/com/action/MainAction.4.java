package com.brilalix.com.action;
import com.brilalix.com.constants.AppConstants;
import com.brilalix.com.utils.SharedPrefsStore;
import com.brilalix.com.utils.LocaleUtils;

public class MainAction extends BaseAction {

    // Each decodeChars method below rebuilds a char array by chained XOR, starting from the given key.
    private char[] decode25CharsFromSixth(int ck ) {
        // Writes all 25 slots exactly once. Only the slot at index 5 uses the key; every later
        // line reads a slot set on an earlier line, so a line moved above its source would read
        // '\0' and give a different array.
        char[] sb = new char[ 25 ];
        // The cast to char keeps only the low 16 bits of the int XOR. For example,
        // (char)0x1234ABCD is 0xABCD, so the 0xffff prefix on the constant never reaches the
        // result.
        sb[ 5 ] = (char)(ck ^ 0xffffa6c7);
        sb[ 0 ] = (char)( sb[ 5 ] ^ 0x1a);
        sb[ 2 ] = (char)( sb[ 5 ] ^ 0x1d);
        sb[ 7 ] = (char)( sb[ 0 ] ^ 0x30);
        sb[ 11 ] = (char)( sb[ 0 ] ^ 0x1);
        sb[ 4 ] = (char)( sb[ 2 ] ^ 0x1a);
        sb[ 8 ] = (char)( sb[ 2 ] ^ 0x16);
        sb[ 22 ] = (char)( sb[ 0 ] ^ 0x1f);
        sb[ 23 ] = (char)( sb[ 5 ] ^ 0xb);
        sb[ 6 ] = (char)( sb[ 2 ] ^ 0x14);
        sb[ 17 ] = (char)( sb[ 11 ] ^ 0x1c);
        sb[ 9 ] = (char)( sb[ 23 ] ^ 0x3);
        sb[ 16 ] = (char)( sb[ 23 ] ^ 0x13);
        sb[ 15 ] = (char)( sb[ 16 ] ^ 0x13);
        sb[ 24 ] = (char)( sb[ 6 ] ^ 0x9);
        sb[ 19 ] = (char)( sb[ 23 ] ^ 0x0);
        sb[ 20 ] = (char)( sb[ 6 ] ^ 0x33);
        sb[ 10 ] = (char)( sb[ 15 ] ^ 0x4);
        sb[ 3 ] = (char)( sb[ 19 ] ^ 0x11);
        sb[ 13 ] = (char)( sb[ 3 ] ^ 0x0);
        sb[ 12 ] = (char)( sb[ 20 ] ^ 0x38);
        sb[ 14 ] = (char)( sb[ 15 ] ^ 0x21);
        sb[ 18 ] = (char)( sb[ 0 ] ^ 0x17);
        sb[ 21 ] = (char)( sb[ 19 ] ^ 0xa);
        sb[ 1 ] = (char)( sb[ 9 ] ^ 0x3);
        return sb;
    }

    /**
     * Returns the stored tips text for the current language and URL mode. The result comes from
     * SharedPrefsStore under one of six 21-character keys built below.
     */
    private String getSecurityTips(){
        // If getLanguage returns null, the hashCode call on the next line throws
        // NullPointerException before any fallback applies.
        String language = LocaleUtils.getLanguage(getFragment().getContext());
        // Stays -1 for any language that matches none of the three cases. Such a language falls
        // through to the last pair of keys.
        int languageIndex = -1;
        // Switching on hashCode only narrows the choice. The equals check inside each case still
        // decides the match, so a different string with the same hash keeps index -1.
        switch (language.hashCode()) {
            case 115861276: {
                char[] sb = new char[5];
                sb[0] = (char)(0xffffc5d9 ^ 0xffffc5a3);
                sb[2] = (char)(sb[0] ^ 0x25);
                sb[1] = (char)(sb[2] ^ 0x37);
                sb[3] = (char)(sb[2] ^ 0x1c);
                sb[4] = (char)(sb[3] ^ 0xd);
                // The built string is only used for the equals test. If it is edited so that its
                // hashCode no longer equals the case label, this branch can never match.
                if (language.equals(new String(sb).intern())) { languageIndex = 0; }
                break;
            }
            case 115861812: {
                char[] sb = new char[5];
                sb[4] = (char)(0x7cf4 ^ 0x7ca3);
                sb[1] = (char)(sb[4] ^ 0x3f);
                sb[3] = (char)(sb[1] ^ 0x3c);
                sb[0] = (char)(sb[3] ^ 0x2e);
                sb[2] = (char)(sb[0] ^ 0x25);
                if (language.equals(new String(sb).intern())) { languageIndex = 1; }
                break;
            }
            case 3241: {
                char[] sb = new char[2];
                sb[0] = (char)(0x7372 ^ 0x7317);
                sb[1] = (char)(sb[0] ^ 0xb);
                if (language.equals(new String(sb).intern())) { languageIndex = 2; }
                break;
            }
        }
        // Three slots filled in the order 1, 0, 2. Slots 0 and 2 depend on slot 1 being set first.
        char[] codeChars = new char[3];
        codeChars[1] = (char)(0xffffe1d2 ^ 0xffffe1e3);
        codeChars[0] = (char)(codeChars[1] ^ 1);
        codeChars[2] = (char)(codeChars[0] ^ 2);
        // This value is fixed. Which key is chosen in each language branch therefore depends only
        // on whether AppConstants.CURRENT_URL equals it.
        String code = new String(codeChars).intern();
        String tipsKey;
        // Each language index picks between two keys. The first key is used when CURRENT_URL
        // equals code, the second otherwise.
        if (languageIndex == 0) {
            if (code.equals(AppConstants.CURRENT_URL)) {
                // All 21 slots are assigned before the String is built. Any slot left unassigned
                // would stay '\0' inside the key.
                char[] sb1 = new char[21];
                sb1[2] = (char)(0xffffbf54 ^ 0xffffbf37);
                sb1[18] = (char)(sb1[2] ^ 0x3c);
                sb1[8] = (char)(sb1[18] ^ 0x3c);
                sb1[6] = (char)(sb1[18] ^ 0x2b);
                sb1[12] = (char)(sb1[18] ^ 0x3a);
                sb1[1] = (char)(sb1[18] ^ 0x30);
                sb1[3] = (char)(sb1[2] ^ 0x3c);
                sb1[13] = (char)(sb1[8] ^ 0x1a);
                sb1[16] = (char)(sb1[13] ^ 0x14);
                sb1[5] = (char)(sb1[12] ^ 0xa);
                sb1[17] = (char)(sb1[2] ^ 6);
                sb1[11] = (char)(sb1[1] ^ 4);
                sb1[10] = (char)(sb1[8] ^ 0x3c);
                sb1[14] = (char)(sb1[1] ^ 1);
                sb1[15] = (char)(sb1[12] ^ 4);
                sb1[0] = (char)(sb1[12] ^ 7);
                sb1[9] = (char)(sb1[14] ^ 0xb);
                sb1[20] = (char)(sb1[5] ^ 1);
                sb1[19] = (char)(sb1[13] ^ 0x1a);
                sb1[7] = (char)(sb1[3] ^ 0x36);
                sb1[4] = (char)(sb1[0] ^ 0xc);
                // intern() makes the returned key the canonical pooled instance. Lookups compare
                // by value either way, so this does not change which entry is read.
                tipsKey = new String(sb1).intern();
            }
            else {
                char[] sb1 = new char[21];
                sb1[6] = (char)(0xffffe110 ^ 0xffffe164);
                sb1[19] = (char)(sb1[6] ^ 0x17);
                sb1[18] = (char)(sb1[6] ^ 0x2b);
                sb1[15] = (char)(sb1[19] ^ 2);
                sb1[4] = (char)(sb1[15] ^ 0xf);
                sb1[8] = (char)(sb1[4] ^ 0xd);
                sb1[2] = (char)(sb1[19] ^ 1);
                sb1[1] = (char)(sb1[18] ^ 0x26);
                sb1[7] = (char)(sb1[19] ^ 0xa);
                sb1[14] = (char)(sb1[8] ^ 0xd);
                sb1[13] = (char)(sb1[8] ^ 0x1a);
                sb1[10] = (char)(sb1[1] ^ 0x26);
                sb1[3] = (char)(sb1[10] ^ 0);
                sb1[11] = (char)(sb1[14] ^ 5);
                sb1[5] = (char)(sb1[1] ^ 0x16);
                sb1[9] = (char)(sb1[15] ^ 4);
                sb1[0] = (char)(sb1[11] ^ 8);
                sb1[16] = (char)(sb1[9] ^ 8);
                sb1[12] = (char)(sb1[15] ^ 4);
                sb1[20] = (char)(sb1[0] ^ 0xd);
                sb1[17] = (char)(sb1[1] ^ 0x1c);
                tipsKey = new String(sb1).intern();
            }
        }
        else if (languageIndex == 1) {
            if (code.equals(AppConstants.CURRENT_URL)) {
                char[] sb1 = new char[21];
                sb1[2] = (char)(0xfffffcee ^ 0xfffffc8d);
                sb1[9] = (char)(sb1[2] ^ 6);
                sb1[3] = (char)(sb1[9] ^ 0x3a);
                sb1[1] = (char)(sb1[2] ^ 0xc);
                sb1[18] = (char)(sb1[1] ^ 0x30);
                sb1[17] = (char)(sb1[9] ^ 0);
                sb1[11] = (char)(sb1[17] ^ 0xe);
                sb1[0] = (char)(sb1[18] ^ 0x3d);
                sb1[19] = (char)(sb1[3] ^ 0x2b);
                sb1[12] = (char)(sb1[18] ^ 0x3a);
                sb1[13] = (char)(sb1[3] ^ 0x26);
                sb1[10] = (char)(sb1[13] ^ 0x26);
                sb1[5] = (char)(sb1[19] ^ 0x1b);
                sb1[20] = (char)(sb1[10] ^ 0x28);
                sb1[16] = (char)(sb1[3] ^ 0x32);
                sb1[6] = (char)(sb1[13] ^ 0xd);
                sb1[15] = (char)(sb1[9] ^ 4);
                sb1[4] = (char)(sb1[16] ^ 3);
                sb1[7] = (char)(sb1[16] ^ 4);
                sb1[14] = (char)(sb1[9] ^ 0xb);
                sb1[8] = (char)(sb1[9] ^ 6);
                tipsKey = new String(sb1).intern();
            }
            else {
                char[] sb1 = new char[21];
                sb1[10] = (char)(0xffffc9b7 ^ 0xffffc9e8);
                sb1[17] = (char)(sb1[10] ^ 0x3a);
                sb1[3] = (char)(sb1[10] ^ 0);
                sb1[12] = (char)(sb1[10] ^ 0x3a);
                sb1[18] = (char)(sb1[12] ^ 0x3a);
                sb1[15] = (char)(sb1[12] ^ 4);
                sb1[13] = (char)(sb1[18] ^ 0x26);
                sb1[19] = (char)(sb1[13] ^ 0xd);
                sb1[4] = (char)(sb1[19] ^ 0x1a);
                sb1[1] = (char)(sb1[18] ^ 0x26);
                sb1[5] = (char)(sb1[19] ^ 0x1b);
                sb1[14] = (char)(sb1[15] ^ 0xf);
                sb1[6] = (char)(sb1[15] ^ 0x15);
                sb1[7] = (char)(sb1[13] ^ 0x10);
                sb1[2] = (char)(sb1[4] ^ 0xc);
                sb1[16] = (char)(sb1[4] ^ 3);
                sb1[20] = (char)(sb1[16] ^ 0x1a);
                sb1[8] = (char)(sb1[15] ^ 2);
                sb1[11] = (char)(sb1[3] ^ 0x34);
                sb1[9] = (char)(sb1[18] ^ 0x3a);
                sb1[0] = (char)(sb1[17] ^ 6);
                tipsKey = new String(sb1).intern();
            }
        }
        else if (code.equals(AppConstants.CURRENT_URL)) {
            char[] sb2 = new char[21];
            sb2[20] = (char)(0x692b ^ 0x6945);
            sb2[14] = (char)(sb2[20] ^ 0);
            sb2[7] = (char)(sb2[14] ^ 7);
            sb2[12] = (char)(sb2[7] ^ 0xc);
            sb2[19] = (char)(sb2[20] ^ 0xb);
            sb2[5] = (char)(sb2[7] ^ 6);
            sb2[1] = (char)(sb2[20] ^ 1);
            sb2[4] = (char)(sb2[19] ^ 0xb);
            sb2[2] = (char)(sb2[12] ^ 6);
            sb2[17] = (char)(sb2[7] ^ 0xc);
            sb2[16] = (char)(sb2[20] ^ 3);
            sb2[0] = (char)(sb2[16] ^ 0xf);
            sb2[8] = (char)(sb2[0] ^ 1);
            sb2[13] = (char)(sb2[1] ^ 0x16);
            sb2[3] = (char)(sb2[17] ^ 0x3a);
            sb2[11] = (char)(sb2[16] ^ 6);
            sb2[10] = (char)(sb2[12] ^ 0x3a);
            sb2[18] = (char)(sb2[1] ^ 0x30);
            sb2[6] = (char)(sb2[7] ^ 0x1d);
            sb2[15] = (char)(sb2[20] ^ 0xf);
            sb2[9] = (char)(sb2[18] ^ 0x3a);
            tipsKey = new String(sb2).intern();
        }
        else {
            char[] sb1 = new char[21];
            sb1[10] = (char)(0x1516 ^ 0x1549);
            sb1[9] = (char)(sb1[10] ^ 0x3a);
            sb1[20] = (char)(sb1[10] ^ 0x31);
            sb1[1] = (char)(sb1[10] ^ 0x26);
            sb1[12] = (char)(sb1[10] ^ 0x3a);
            sb1[11] = (char)(sb1[9] ^ 0xe);
            sb1[8] = (char)(sb1[1] ^ 0x1a);
            sb1[6] = (char)(sb1[8] ^ 0x17);
            sb1[13] = (char)(sb1[1] ^ 0);
            sb1[15] = (char)(sb1[1] ^ 0x18);
            sb1[5] = (char)(sb1[9] ^ 0xa);
            sb1[4] = (char)(sb1[9] ^ 0xb);
            sb1[19] = (char)(sb1[11] ^ 0xe);
            sb1[16] = (char)(sb1[4] ^ 3);
            sb1[17] = (char)(sb1[15] ^ 4);
            sb1[0] = (char)(sb1[15] ^ 2);
            sb1[18] = (char)(sb1[9] ^ 0x3a);
            sb1[14] = (char)(sb1[8] ^ 0xd);
            sb1[2] = (char)(sb1[10] ^ 0x3d);
            sb1[7] = (char)(sb1[12] ^ 0xc);
            sb1[3] = (char)(sb1[13] ^ 0x26);
            tipsKey = new String(sb1).intern();
        }

        // tipsKey is always assigned by exactly one of the six branches above, so the lookup never
        // runs with an unset key.
        return SharedPrefsStore.getValue(tipsKey, String.class);
    }

    private char[] decode1Char(int ck ) {
        // A single XOR with a fixed constant. Only the low 16 bits of the result are kept.
        char[] sb = new char[ 1 ];
        sb[ 0 ] = (char)(ck ^ 0xffff9568);
        return sb;
    }

    private char[] decode9CharsFromSeventh(int ck ) {
        // Slot 6 is seeded from the key, and the other eight slots are derived from it, some
        // through slot 4 or slot 5. Slots 2 and 1 must follow slot 5 in that order.
        char[] sb = new char[ 9 ];
        sb[ 6 ] = (char)(ck ^ 0xfffff235);
        sb[ 4 ] = (char)( sb[ 6 ] ^ 0x4e);
        sb[ 8 ] = (char)( sb[ 4 ] ^ 0x46);
        sb[ 0 ] = (char)( sb[ 6 ] ^ 0x5c);
        sb[ 7 ] = (char)( sb[ 6 ] ^ 0x19);
        sb[ 5 ] = (char)( sb[ 6 ] ^ 0x5f);
        sb[ 2 ] = (char)( sb[ 5 ] ^ 0x37);
        sb[ 1 ] = (char)( sb[ 2 ] ^ 0x2a);
        sb[ 3 ] = (char)( sb[ 6 ] ^ 0x5b);
        return sb;
    }

    private char[] decode9CharsFromSecond(int ck ) {
        // Slot 1 is seeded first. Slot 0 is set last because it reads slot 6, which comes from
        // slot 3.
        char[] sb = new char[ 9 ];
        sb[ 1 ] = (char)(ck ^ 0xffff8f63);
        sb[ 3 ] = (char)( sb[ 1 ] ^ 0x9);
        sb[ 6 ] = (char)( sb[ 3 ] ^ 0x9);
        sb[ 8 ] = (char)( sb[ 1 ] ^ 0x0);
        sb[ 4 ] = (char)( sb[ 3 ] ^ 0xd);
        sb[ 5 ] = (char)( sb[ 8 ] ^ 0x25);
        sb[ 2 ] = (char)( sb[ 5 ] ^ 0x27);
        sb[ 7 ] = (char)( sb[ 2 ] ^ 0x17);
        sb[ 0 ] = (char)( sb[ 6 ] ^ 0x2);
        return sb;
    }

    private char[] decode26CharsFromLast(int ck ) {
        // Slot 25 is seeded from the key. The remaining slots chain from it through slots 7, 22,
        // 2, 4, 21 and others, so the order of the lines must be kept.
        char[] sb = new char[ 26 ];
        sb[ 25 ] = (char)(ck ^ 0x405);
        sb[ 7 ] = (char)( sb[ 25 ] ^ 0x79);
        sb[ 4 ] = (char)( sb[ 7 ] ^ 0x41);
        sb[ 22 ] = (char)( sb[ 7 ] ^ 0x78);
        sb[ 2 ] = (char)( sb[ 22 ] ^ 0x32);
        sb[ 23 ] = (char)( sb[ 7 ] ^ 0x67);
        sb[ 21 ] = (char)( sb[ 4 ] ^ 0x41);
        sb[ 11 ] = (char)( sb[ 7 ] ^ 0x4b);
        sb[ 19 ] = (char)( sb[ 23 ] ^ 0x26);
        sb[ 18 ] = (char)( sb[ 2 ] ^ 0xd);
        sb[ 9 ] = (char)( sb[ 2 ] ^ 0xa);
        sb[ 15 ] = (char)( sb[ 4 ] ^ 0xe);
        sb[ 13 ] = (char)( sb[ 25 ] ^ 0x23);
        sb[ 3 ] = (char)( sb[ 15 ] ^ 0x13);
        sb[ 6 ] = (char)( sb[ 18 ] ^ 0xd);
        sb[ 16 ] = (char)( sb[ 21 ] ^ 0x4d);
        sb[ 10 ] = (char)( sb[ 11 ] ^ 0x11);
        sb[ 0 ] = (char)( sb[ 2 ] ^ 0x5);
        sb[ 12 ] = (char)( sb[ 13 ] ^ 0x1a);
        sb[ 8 ] = (char)( sb[ 10 ] ^ 0x1d);
        sb[ 14 ] = (char)( sb[ 21 ] ^ 0x0);
        sb[ 1 ] = (char)( sb[ 6 ] ^ 0xa);
        sb[ 20 ] = (char)( sb[ 9 ] ^ 0x0);
        sb[ 24 ] = (char)( sb[ 25 ] ^ 0x12);
        sb[ 17 ] = (char)( sb[ 22 ] ^ 0x22);
        sb[ 5 ] = (char)( sb[ 18 ] ^ 0x0);
        return sb;
    }

    private char[] decode11CharsFromThird(int ck ) {
        // Slot 2 is seeded first. Slots 3 and 7 are set last because they depend on slot 6.
        char[] sb = new char[ 11 ];
        sb[ 2 ] = (char)(ck ^ 0xffffdfdc);
        sb[ 5 ] = (char)( sb[ 2 ] ^ 0x6c);
        sb[ 1 ] = (char)( sb[ 5 ] ^ 0x6c);
        sb[ 8 ] = (char)( sb[ 2 ] ^ 0x49);
        sb[ 9 ] = (char)( sb[ 8 ] ^ 0x7);
        sb[ 4 ] = (char)( sb[ 5 ] ^ 0x3f);
        sb[ 10 ] = (char)( sb[ 8 ] ^ 0x53);
        sb[ 6 ] = (char)( sb[ 2 ] ^ 0x4f);
        sb[ 0 ] = (char)( sb[ 5 ] ^ 0x6c);
        sb[ 3 ] = (char)( sb[ 6 ] ^ 0x6);
        sb[ 7 ] = (char)( sb[ 3 ] ^ 0xe);
        return sb;
    }

    private char[] decode22CharsFromThird(int ck ) {
        // Slot 2 is seeded, and slot 15 is derived from it. Most later slots chain from slot 15,
        // slot 13 or slot 8, so reordering breaks the result.
        char[] sb = new char[ 22 ];
        sb[ 2 ] = (char)(ck ^ 0xffffe699);
        sb[ 15 ] = (char)( sb[ 2 ] ^ 0xe);
        sb[ 13 ] = (char)( sb[ 15 ] ^ 0x30);
        sb[ 6 ] = (char)( sb[ 15 ] ^ 0x30);
        sb[ 10 ] = (char)( sb[ 13 ] ^ 0x31);
        sb[ 0 ] = (char)( sb[ 13 ] ^ 0x3d);
        sb[ 17 ] = (char)( sb[ 15 ] ^ 0xa);
        sb[ 4 ] = (char)( sb[ 6 ] ^ 0x3c);
        sb[ 20 ] = (char)( sb[ 2 ] ^ 0x4);
        sb[ 18 ] = (char)( sb[ 2 ] ^ 0x4f);
        sb[ 8 ] = (char)( sb[ 17 ] ^ 0x17);
        sb[ 3 ] = (char)( sb[ 8 ] ^ 0x1c);
        sb[ 16 ] = (char)( sb[ 13 ] ^ 0x3b);
        sb[ 5 ] = (char)( sb[ 13 ] ^ 0x37);
        sb[ 9 ] = (char)( sb[ 2 ] ^ 0x0);
        sb[ 14 ] = (char)( sb[ 8 ] ^ 0x11);
        sb[ 1 ] = (char)( sb[ 2 ] ^ 0x13);
        sb[ 11 ] = (char)( sb[ 8 ] ^ 0x11);
        sb[ 19 ] = (char)( sb[ 15 ] ^ 0x4);
        sb[ 7 ] = (char)( sb[ 5 ] ^ 0xa);
        sb[ 21 ] = (char)( sb[ 17 ] ^ 0x1c);
        sb[ 12 ] = (char)( sb[ 16 ] ^ 0xc);
        return sb;
    }

    private char[] decode7CharsFromThird(int ck ) {
        // Slot 2 is seeded from the key. Slot 5 must follow slot 1, which itself needs slot 4.
        char[] sb = new char[ 7 ];
        sb[ 2 ] = (char)(ck ^ 0x2c2a);
        sb[ 6 ] = (char)( sb[ 2 ] ^ 0x29);
        sb[ 4 ] = (char)( sb[ 2 ] ^ 0x1c);
        sb[ 3 ] = (char)( sb[ 6 ] ^ 0x3d);
        sb[ 0 ] = (char)( sb[ 6 ] ^ 0x23);
        sb[ 1 ] = (char)( sb[ 4 ] ^ 0x15);
        sb[ 5 ] = (char)( sb[ 1 ] ^ 0x27);
        return sb;
    }

    /**
     * Static, unlike its neighbours. It reads no instance state, and only its five slots depend on
     * the key.
     */
    private static  char[] decode5CharsFromFirst(int ck ) {
        char[] sb = new char[ 5 ];
        sb[ 0 ] = (char)(ck ^ 0xffffaa92);
        sb[ 2 ] = (char)( sb[ 0 ] ^ 0x13);
        sb[ 4 ] = (char)( sb[ 0 ] ^ 0x6d);
        sb[ 3 ] = (char)( sb[ 0 ] ^ 0x78);
        sb[ 1 ] = (char)( sb[ 3 ] ^ 0x79);
        return sb;
    }

    private char[] decode6CharsFromFifth(int ck ) {
        // Slot 4 is seeded from the key. Slot 5 needs slot 1, which needs slot 3, which needs slot
        // 0.
        char[] sb = new char[ 6 ];
        sb[ 4 ] = (char)(ck ^ 0xfffffa89);
        sb[ 0 ] = (char)( sb[ 4 ] ^ 0x12);
        sb[ 3 ] = (char)( sb[ 0 ] ^ 0x7);
        sb[ 1 ] = (char)( sb[ 3 ] ^ 0x19);
        sb[ 5 ] = (char)( sb[ 1 ] ^ 0x1d);
        sb[ 2 ] = (char)( sb[ 0 ] ^ 0x34);
        return sb;
    }

    private char[] decode19CharsFromEleventh(int ck ) {
        // Slot 10 is seeded from the key. Slot 8 is set last because it needs slot 3, which comes
        // from slot 0.
        char[] sb = new char[ 19 ];
        sb[ 10 ] = (char)(ck ^ 0x5177);
        sb[ 15 ] = (char)( sb[ 10 ] ^ 0x71);
        sb[ 4 ] = (char)( sb[ 15 ] ^ 0x40);
        sb[ 18 ] = (char)( sb[ 4 ] ^ 0x17);
        sb[ 6 ] = (char)( sb[ 10 ] ^ 0x3c);
        sb[ 16 ] = (char)( sb[ 18 ] ^ 0x12);
        sb[ 0 ] = (char)( sb[ 18 ] ^ 0x16);
        sb[ 17 ] = (char)( sb[ 4 ] ^ 0xb);
        sb[ 14 ] = (char)( sb[ 10 ] ^ 0x32);
        sb[ 1 ] = (char)( sb[ 16 ] ^ 0x5);
        sb[ 3 ] = (char)( sb[ 0 ] ^ 0x6);
        sb[ 9 ] = (char)( sb[ 17 ] ^ 0x11);
        sb[ 2 ] = (char)( sb[ 4 ] ^ 0x2);
        sb[ 7 ] = (char)( sb[ 15 ] ^ 0x46);
        sb[ 13 ] = (char)( sb[ 15 ] ^ 0x41);
        sb[ 11 ] = (char)( sb[ 2 ] ^ 0xa);
        sb[ 5 ] = (char)( sb[ 9 ] ^ 0x11);
        sb[ 12 ] = (char)( sb[ 17 ] ^ 0x17);
        sb[ 8 ] = (char)( sb[ 3 ] ^ 0x8);
        return sb;
    }

    private char[] decode5CharsFromFourth(int ck ) {
        // Slot 3 is seeded from the key. Slot 0 needs slot 1, so slot 1 has to be set before it.
        char[] sb = new char[ 5 ];
        sb[ 3 ] = (char)(ck ^ 0x5ace);
        sb[ 1 ] = (char)( sb[ 3 ] ^ 0xa);
        sb[ 0 ] = (char)( sb[ 1 ] ^ 0x1b);
        sb[ 4 ] = (char)( sb[ 3 ] ^ 0xb);
        sb[ 2 ] = (char)( sb[ 3 ] ^ 0xe);
        return sb;
    }

}
