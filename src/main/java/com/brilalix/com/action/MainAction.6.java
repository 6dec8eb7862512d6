package com.brilalix.com.action;
import com.brilalix.com.utils.LocaleUtils;
import com.nortato.NortaTo;
import com.nortato.callback.BlackListCheckCallback;
import com.nortato.http.response.BlackListdataResp;
import com.cyb.com.R;
import app.navigation.mbk.MbkNavigator;

import okhttp3.Request;

public class MainAction extends BaseAction {

    private char[] decodeChars16A(int i){
        char[] chars16 = new char[16];
        // The (char) cast keeps only the low 16 bits, so the high 0xffff part of the constant
        // never reaches the result. A XOR with 0 just copies the element.
        chars16[8] = (char) (0xffffacbc ^ i);		chars16[13] = (char) (chars16[8] ^ 0);
        chars16[1] = (char) (chars16[13] ^6);		chars16[2] = (char) (chars16[1] ^ 0x11);
        chars16[7] = (char) (chars16[1] ^ 0xa);		chars16[15] = (char) (chars16[8] ^ 6);
        chars16[5] = (char) (chars16[8] ^ 0xd);		chars16[6] = (char) (chars16[8] ^ 0x2f);
        chars16[4] = (char) (chars16[15] ^ 0x17);		chars16[10] = (char) (chars16[8] ^ 0xf);
        chars16[0] = (char) (chars16[6] ^ 0x3e);        chars16[14] = (char) (chars16[5] ^ 6);
        chars16[12] = (char) (chars16[10] ^ 0xd);		chars16[11] = (char) (chars16[1] ^ 0x26);
        chars16[3] = (char) (chars16[6] ^ 0x39);        chars16[9] = (char) (chars16[12] ^ 0);
        return chars16;
    }

    /**
     * Builds 11 chars from the seed l with the same chaining rule: every slot after [7] reads a
     * slot set earlier, so the order of assignment matters.
     */
    private char[] decodeChars11A(int l){
        char[] chars11 = new char[11];
        // Only the low 16 bits of 0xffffeea3 ^ l survive the char cast.
        chars11[7] = (char) (0xffffeea3 ^ l);		chars11[10] = (char) (chars11[7] ^ 0x57);
        chars11[8] = (char) (chars11[7] ^ 0x45);		chars11[2] = (char) (chars11[7] ^ 0x4f);
        chars11[4] = (char) (chars11[8] ^ 5);        chars11[0] = (char) (chars11[2] ^ 4);
        chars11[5] = (char) (chars11[2] ^ 4);        chars11[3] = (char) (chars11[0] ^ 0xb);
        chars11[6] = (char) (chars11[0] ^ 0x17);		chars11[9] = (char) (chars11[6] ^ 0x17);
        chars11[1] = (char) (chars11[10] ^ 0x1b);
        return chars11;
    }

    /**
     * Builds 16 chars from the seed i1, starting at [8]. Every later element depends on an earlier
     * one, so reordering changes the output.
     */
    private char[] decodeChars16B(int i1){
        char[] chars16 = new char[16];
        chars16[8] = (char) (0x7f28 ^ i1);        chars16[4] = (char) (chars16[8] ^ 0xf);
        chars16[5] = (char) (chars16[4] ^ 0x31);        chars16[1] = (char) (chars16[5] ^ 0x30);
        chars16[3] = (char) (chars16[1] ^ 6);        chars16[7] = (char) (chars16[5] ^ 0x2b);
        chars16[12] = (char) (chars16[7] ^ 0x5a);		chars16[11] = (char) (chars16[4] ^ 0x1d);
        chars16[9] = (char) (chars16[4] ^ 0x1a);        chars16[14] = (char) (chars16[7] ^ 0x11);
        chars16[2] = (char) (chars16[14] ^ 2);        chars16[15] = (char) (chars16[3] ^ 0x10);
        chars16[6] = (char) (chars16[15] ^ 0xa);        chars16[0] = (char) (chars16[5] ^ 0x33);
        chars16[13] = (char) (chars16[1] ^ 4);        chars16[10] = (char) (chars16[2] ^ 0x12);
        return chars16;
    }

    /**
     * Builds 11 chars from the seed i1, starting at [0]. Elements [4] and [0] are always equal
     * because of the XOR with 0.
     */
    private char[] decodeChars11B(int i1){
        char[] chars110 = new char[11];
        chars110[0] = (char) (0xffff8460 ^ i1);
        chars110[7] = (char) (chars110[0] ^ 0x4f);    chars110[8] = (char) (chars110[7] ^ 0x45);
        chars110[3] = (char) (chars110[8] ^ 0x1b);    chars110[4] = (char) (chars110[0] ^ 0);
        chars110[9] = (char) (chars110[3] ^ 0x15);    chars110[2] = (char) (chars110[9] ^ 0xe);
        chars110[1] = (char) (chars110[4] ^ 3);    chars110[5] = (char) (chars110[7] ^ 0x49);
        chars110[10] = (char) (chars110[7] ^ 0x57);    chars110[6] = (char) (chars110[2] ^ 0xe);
        return chars110;
    }

    /**
     * Builds 5 chars from the seed i1. All four remaining slots come directly or indirectly from
     * [0].
     */
    private char[] decodeChars52(int i1){
        char[] chars52 = new char[5];
        chars52[0] = (char) (0x7855 ^ i1);
        chars52[4] = (char) (chars52[0] ^ 0x16);    chars52[2] = (char) (chars52[0] ^ 0x12);
        chars52[3] = (char) (chars52[4] ^ 0x11);    chars52[1] = (char) (chars52[0] ^ 7);
        return chars52;
    }
    /**
     * Runs the OS blacklist check and reports each handled outcome through returnCheckResult as a
     * code, the token passed in unchanged, a message and a detail string.
     */
    public void CheckOSBlackList(String token){
        NortaTo.getInstance().checkOSBlacklist(getFragment().getContext(), new BlackListCheckCallback() {
            @Override
            public void onResponse(BlackListdataResp rep) {
                // rep.getResult() is dereferenced without a check, so the response must carry a
                // result object.
                String isBlacklist = rep.getResult().getIsBlacklist();
                // The flag is a single character. equals is called on the built string, not on
                // isBlacklist, so a null isBlacklist takes the else branch instead of throwing.
                char[] flagChars = {(char) (0x6e76 ^ 0x6e47)};
                if (new String(flagChars).intern().equals(isBlacklist)) {
                    // The message here comes from a localized resource, unlike the outcomes whose
                    // message is assembled inline.
                    String message = LocaleUtils.getString(getFragment().getContext(), R.string.os_prompt);
                    // Both code characters are always the same, because [0] is [1] XOR 0.
                    char[] codeChars = new char[2];
                    codeChars[1] = (char) (0xffffa0ea ^ 0xffffa0d3);
                    codeChars[0] = (char) (codeChars[1] ^ 0);
                    String code = new String(codeChars).intern();
                    // Detail for the blacklisted case. Every slot reads one assigned above it, so
                    // the assignments cannot be reordered independently.
                    char[] detailChars = new char[20];
                    detailChars[2] = (char) (0x7554 ^ 0x7526);
                    detailChars[18] = (char) (detailChars[2] ^ 1);
                    detailChars[6] = (char) (detailChars[2] ^ 0x17);
                    detailChars[8] = (char) (detailChars[6] ^ 0x19);
                    detailChars[5] = (char) (detailChars[6] ^ 0x11);
                    detailChars[16] = (char) (detailChars[6] ^ 9);
                    detailChars[7] = (char) (detailChars[2] ^ 0x16);
                    detailChars[1] = (char) (detailChars[18] ^ 0x1d);
                    detailChars[4] = (char) (detailChars[2] ^ 0x1d);
                    detailChars[17] = (char) (detailChars[5] ^ 0x1d);
                    detailChars[0] = (char) (detailChars[7] ^ 0x11);
                    detailChars[13] = (char) (detailChars[5] ^ 0x15);
                    detailChars[12] = (char) (detailChars[6] ^ 9);
                    detailChars[19] = (char) (detailChars[8] ^ 8);
                    detailChars[3] = (char) (detailChars[0] ^ 0x1a);
                    detailChars[11] = (char) (detailChars[16] ^ 0xe);
                    detailChars[14] = (char) (detailChars[0] ^ 0x16);
                    detailChars[15] = (char) (detailChars[4] ^ 4);
                    detailChars[10] = (char) (detailChars[13] ^ 0xf);
                    detailChars[9] = (char) (detailChars[7] ^ 0xd);
                    // intern() returns the pooled instance of each string. Comparisons elsewhere
                    // still use equals, so nothing depends on identity.
                    returnCheckResult(code, token, message, new String(detailChars).intern());
                }
                else{
                    // The not-blacklisted case also reports through returnCheckResult, so the
                    // caller is called back on both results of the check.
                    char[] codeChars = new char[2];
                    codeChars[0] = (char) (0x22ac ^ 0x229c);
                    codeChars[1] = (char) (codeChars[0] ^ 0);
                    String code = new String(codeChars).intern();
                    // A zero-length array gives an empty message for this outcome.
                    char[] messageChars = new char[0];
                    String message = new String(messageChars).intern();
                    // The chain starts at [17]. Every other slot derives from it, directly or
                    // through earlier slots.
                    char[] detailChars = new char[23];
                    detailChars[17] = (char) (0xffffca5d ^ 0xffffca3e);
                    detailChars[3] = (char) (detailChars[17] ^ 0xc);
                    detailChars[19] = (char) (detailChars[17] ^ 0xf);
                    detailChars[15] = (char) (detailChars[17] ^ 0xf);
                    detailChars[8] = (char) (detailChars[15] ^ 0x10);
                    detailChars[6] = (char) (detailChars[3] ^ 0xa);
                    detailChars[4] = (char) (detailChars[8] ^ 0x13);
                    detailChars[7] = (char) (detailChars[3] ^ 0xb);
                    detailChars[11] = (char) (detailChars[15] ^ 0x18);
                    detailChars[5] = (char) (detailChars[6] ^ 0x11);
                    detailChars[22] = (char) (detailChars[3] ^ 0x1b);
                    detailChars[0] = (char) (detailChars[4] ^ 0x1a);
                    detailChars[21] = (char) (detailChars[22] ^ 7);
                    detailChars[1] = (char) (detailChars[11] ^ 0x1a);
                    detailChars[10] = (char) (detailChars[21] ^ 0x1c);
                    detailChars[13] = (char) (detailChars[10] ^ 1);
                    detailChars[18] = (char) (detailChars[3] ^ 4);
                    detailChars[14] = (char) (detailChars[0] ^ 0x17);
                    detailChars[16] = (char) (detailChars[18] ^ 0xa);
                    detailChars[2] = (char) (detailChars[18] ^ 0x19);
                    detailChars[9] = (char) (detailChars[10] ^ 1);
                    detailChars[20] = (char) (detailChars[2] ^ 0x1b);
                    detailChars[12] = (char) (detailChars[6] ^ 0xc);
                    returnCheckResult(code, token, message, new String(detailChars).intern());
                }
            }

            @Override
            public void onCertNonExist() {
                // super runs first so the base callback's handling happens before the result is
                // reported.
                super.onCertNonExist();
                // Both code characters are always equal.
                char[] codeChars = new char[2];
                codeChars[0] = (char) (0x2d46 ^ 0x2d76);
                codeChars[1] = (char) (codeChars[0] ^ 0);
                String code = new String(codeChars).intern();
                // Each character after [0] is derived from one set earlier, so the order is fixed.
                char[] errorMsg = new char[14];
                errorMsg[0] = (char) (0x2506 ^ 0x2564);
                errorMsg[6] = (char) (errorMsg[0] ^ 0xb);
                errorMsg[1] = (char) (errorMsg[6] ^ 5);
                errorMsg[5] = (char) (errorMsg[1] ^ 0);
                errorMsg[4] = (char) (errorMsg[0] ^ 9);
                errorMsg[7] = (char) (errorMsg[6] ^ 0x1a);
                errorMsg[8] = (char) (errorMsg[6] ^ 0x1d);
                errorMsg[12] = (char) (errorMsg[6] ^ 0);
                errorMsg[2] = (char) (errorMsg[12] ^ 8);
                errorMsg[3] = (char) (errorMsg[5] ^ 0xf);
                errorMsg[11] = (char) (errorMsg[8] ^ 0x15);
                errorMsg[9] = (char) (errorMsg[3] ^ 0x43);
                errorMsg[10] = (char) (errorMsg[4] ^ 0xd);
                errorMsg[13] = (char) (errorMsg[12] ^ 5);
                String message = new String(errorMsg).intern();
                // Detail for the missing-certificate outcome, seeded at [6].
                char[] detailChars = new char[23];
                detailChars[6] = (char) (0x2c14 ^ 0x2c71);
                detailChars[11] = (char) (detailChars[6] ^ 0x11);
                detailChars[15] = (char) (detailChars[6] ^ 9);
                detailChars[16] = (char) (detailChars[11] ^ 0x15);
                detailChars[4] = (char) (detailChars[11] ^ 0x1b);
                detailChars[18] = (char) (detailChars[15] ^ 7);
                detailChars[19] = (char) (detailChars[15] ^ 0);
                detailChars[22] = (char) (detailChars[18] ^ 0x1f);
                detailChars[8] = (char) (detailChars[6] ^ 0x19);
                detailChars[9] = (char) (detailChars[8] ^ 0x12);
                detailChars[1] = (char) (detailChars[4] ^ 1);
                detailChars[7] = (char) (detailChars[15] ^ 8);
                detailChars[0] = (char) (detailChars[4] ^ 0x1a);
                detailChars[5] = (char) (detailChars[19] ^ 0x18);
                detailChars[20] = (char) (detailChars[4] ^ 6);
                detailChars[17] = (char) (detailChars[18] ^ 8);
                detailChars[13] = (char) (detailChars[20] ^ 7);
                detailChars[14] = (char) (detailChars[4] ^ 0xd);
                detailChars[3] = (char) (detailChars[18] ^ 4);
                detailChars[10] = (char) (detailChars[6] ^ 0xa);
                detailChars[12] = (char) (detailChars[19] ^ 5);
                detailChars[21] = (char) (detailChars[20] ^ 0x1a);
                detailChars[2] = (char) (detailChars[8] ^ 0xe);
                returnCheckResult(code, token, message, new String(detailChars).intern());
            }

            @Override
            public void onCertMatchFail(Exception e) {
                // super runs before the result is built, as in the other certificate and network
                // handlers. The exception is passed only to super.
                super.onCertMatchFail(e);
                // The message comes from a localized resource, like the blacklisted case.
                String message = LocaleUtils.getString(getFragment().getContext(), R.string.certs_failed);
                // Both code characters are always equal.
                char[] aa = new char[2];
                aa[0] = (char) (0xffff8833 ^ 0xffff880a); aa[1] = (char) (aa[0] ^ 0);
                String code = new String(aa).intern();
                // Detail seeded at [0]. Slots [9] and [15] always hold the same value, since both
                // are [0] ^ 0x42.
                char[] detailChars = new char[20];
                detailChars[0] = (char) (0xfffff90a ^ 0xfffff968);
                detailChars[12] = (char) (detailChars[0] ^ 0x10);
                detailChars[14] = (char) (detailChars[0] ^ 0x11);
                detailChars[15] = (char) (detailChars[0] ^ 0x42);
                detailChars[9] = (char) (detailChars[0] ^ 0x42);
                detailChars[17] = (char) (detailChars[15] ^ 0x41);
                detailChars[11] = (char) (detailChars[12] ^ 0x17);
                detailChars[18] = (char) (detailChars[15] ^ 0x49);
                detailChars[4] = (char) (detailChars[11] ^ 0xe);
                detailChars[5] = (char) (detailChars[18] ^ 5);
                detailChars[2] = (char) (detailChars[0] ^ 3);
                detailChars[6] = (char) (detailChars[12] ^ 0x1b);
                detailChars[7] = (char) (detailChars[0] ^ 0x11);
                detailChars[8] = (char) (detailChars[12] ^ 6);
                detailChars[10] = (char) (detailChars[14] ^ 0x10);
                detailChars[1] = (char) (detailChars[9] ^ 0x4c);
                detailChars[13] = (char) (detailChars[12] ^ 6);
                detailChars[16] = (char) (detailChars[10] ^ 5);
                detailChars[3] = (char) (detailChars[2] ^ 2);
                detailChars[19] = (char) (detailChars[10] ^ 0xf);
                returnCheckResult(code, token, message, new String(detailChars).intern());
            }

            @Override
            public void onNonConnectNet(Exception e) {
                // super runs first. The exception is not otherwise read.
                super.onNonConnectNet(e);
                // Both code characters are always equal.
                char[] codeChars = new char[2];
                codeChars[0] = (char) (0x59f2 ^ 0x59c2);
                codeChars[1] = (char) (codeChars[0] ^ 0);
                String code = new String(codeChars).intern();
                // Message chain seeded at [3]. Slots [1] and [13] always match, since both are [3]
                // ^ 0xf.
                char[] nonNetError = new char[14];
                nonNetError[3] = (char) (0xffffc505 ^ 0xffffc566); nonNetError[1] = (char) (nonNetError[3] ^ 0xf);
                nonNetError[6] = (char) (nonNetError[3] ^ 0xa); nonNetError[4] = (char) (nonNetError[6] ^ 2);
                nonNetError[13] = (char) (nonNetError[3] ^ 0xf); nonNetError[2] = (char) (nonNetError[4] ^ 0xa);
                nonNetError[8] = (char) (nonNetError[1] ^ 0x18); nonNetError[0] = (char) (nonNetError[1] ^ 0xe);
                nonNetError[12] = (char) (nonNetError[4] ^ 2); nonNetError[5] = (char) (nonNetError[4] ^ 7);
                nonNetError[7] = (char) (nonNetError[2] ^ 0x12); nonNetError[11] = (char) (nonNetError[2] ^ 0);
                nonNetError[10] = (char) (nonNetError[1] ^ 0xa); nonNetError[9] = (char) (nonNetError[0] ^ 0x42);
                String message = new String(nonNetError).intern();
                // Detail seeded at [17]. Slot [4] copies [10] and [19] copies [15].
                char[] detailChars = new char[23];
                detailChars[17] = (char) (0xfffff77f ^ 0xfffff71c);
                detailChars[0] = (char) (detailChars[17] ^ 0x16);
                detailChars[10] = (char) (detailChars[0] ^ 0x1a);
                detailChars[7] = (char) (detailChars[10] ^ 0xb);
                detailChars[18] = (char) (detailChars[17] ^ 8);
                detailChars[12] = (char) (detailChars[10] ^ 6);
                detailChars[22] = (char) (detailChars[0] ^ 1);
                detailChars[16] = (char) (detailChars[17] ^ 2);
                detailChars[15] = (char) (detailChars[18] ^ 7);
                detailChars[11] = (char) (detailChars[16] ^ 0x15);
                detailChars[20] = (char) (detailChars[11] ^ 0x1d);
                detailChars[14] = (char) (detailChars[12] ^ 0xb);
                detailChars[2] = (char) (detailChars[22] ^ 6);
                detailChars[19] = (char) (detailChars[15] ^ 0);
                detailChars[4] = (char) (detailChars[10] ^ 0);
                detailChars[6] = (char) (detailChars[2] ^ 0x17);
                detailChars[9] = (char) (detailChars[20] ^ 7);
                detailChars[1] = (char) (detailChars[2] ^ 0x1c);
                detailChars[5] = (char) (detailChars[10] ^ 0x1b);
                detailChars[8] = (char) (detailChars[11] ^ 8);
                detailChars[21] = (char) (detailChars[17] ^ 0x10);
                detailChars[13] = (char) (detailChars[12] ^ 7);
                detailChars[3] = (char) (detailChars[7] ^ 0xb);
                returnCheckResult(code, token, message, new String(detailChars).intern());
            }

            @Override
            public void onError(Request response, Exception e) {
                // Both code characters are always equal.
                char[] codeChars = new char[2];
                codeChars[1] = (char) (0x5268 ^ 0x5258);
                codeChars[0] = (char) (codeChars[1] ^ 0);
                String code = new String(codeChars).intern();
                // Message chain seeded at [5]. Slot [1] is a copy of [5].
                char[] messageChars = new char[14];
                messageChars[5] = (char) (0x745e ^ 0x7432);
                messageChars[9] = (char) (messageChars[5] ^ 0x4c);
                messageChars[3] = (char) (messageChars[5] ^ 0xf);
                messageChars[11] = (char) (messageChars[3] ^ 2);
                messageChars[0] = (char) (messageChars[5] ^ 0xe);
                messageChars[1] = (char) (messageChars[5] ^ 0);
                messageChars[13] = (char) (messageChars[3] ^ 0xf);
                messageChars[10] = (char) (messageChars[9] ^ 0x46);
                messageChars[12] = (char) (messageChars[0] ^ 0xb);
                messageChars[4] = (char) (messageChars[13] ^ 7);
                messageChars[2] = (char) (messageChars[12] ^ 8);
                messageChars[7] = (char) (messageChars[2] ^ 0x12);
                messageChars[6] = (char) (messageChars[4] ^ 2);
                messageChars[8] = (char) (messageChars[6] ^ 0x1d);
                String message = new String(messageChars).intern();
                // Detail seeded at [7]. Every later slot depends on an earlier one, so the order
                // must be kept.
                char[] detailChars = new char[23];
                detailChars[7] = (char) (0xffff9349 ^ 0xffff932d);
                detailChars[16] = (char) (detailChars[7] ^ 5);
                detailChars[20] = (char) (detailChars[16] ^ 8);
                detailChars[8] = (char) (detailChars[7] ^ 0x18);
                detailChars[13] = (char) (detailChars[20] ^ 7);
                detailChars[2] = (char) (detailChars[7] ^ 0x16);
                detailChars[18] = (char) (detailChars[2] ^ 0x19);
                detailChars[1] = (char) (detailChars[2] ^ 0x1c);
                detailChars[9] = (char) (detailChars[8] ^ 0x12);
                detailChars[14] = (char) (detailChars[13] ^ 0xc);
                detailChars[0] = (char) (detailChars[9] ^ 0x1b);
                detailChars[15] = (char) (detailChars[7] ^ 8);
                detailChars[19] = (char) (detailChars[0] ^ 0x19);
                detailChars[21] = (char) (detailChars[18] ^ 0x18);
                detailChars[12] = (char) (detailChars[14] ^ 0xb);
                detailChars[22] = (char) (detailChars[9] ^ 0x1a);
                detailChars[3] = (char) (detailChars[15] ^ 3);
                detailChars[4] = (char) (detailChars[19] ^ 3);
                detailChars[17] = (char) (detailChars[8] ^ 0x1f);
                detailChars[6] = (char) (detailChars[14] ^ 7);
                detailChars[5] = (char) (detailChars[0] ^ 1);
                detailChars[10] = (char) (detailChars[15] ^ 3);
                detailChars[11] = (char) (detailChars[16] ^ 0x15);
                returnCheckResult(code, token, message, new String(detailChars).intern());
            }
        });
    }

    /**
     * Reloads through the home controller, resets the fragment's home state, then refreshes the
     * view. The refresh comes last, so it runs after both the reload and the reset.
     */
    public void appReloadHomePage() {
        getFragment().getHomeController().reloadHomePage();
        getFragment().resetHomeState();
        getFragment().refreshHomeView();
    }

    /**
     * Hands control to MbkNavigator with the fragment's context, its host activity and the
     * caller's data unchanged.
     */
    public void backToMBK(String data) {
        MbkNavigator.backToMbk(getFragment().getContext(), getFragment().getHostActivity(), data);
    }

    /**
     * Delegates to the fragment with the data unchanged.
     */
    public void browseUploadCheque(String data) {
        getFragment().browseUploadCheque(data);
    }
}
