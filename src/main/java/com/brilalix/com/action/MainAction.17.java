package com.brilalix.com.action;
import com.brilalix.com.bean.FingerMethodBean;
import com.brilalix.com.utils.AppLog;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

/**
 * Entry point for soft token requests. It decodes a JSON request into FingerMethodBean and routes
 * its function name to one of thirteen handler methods, using action indexes 0 to 12.
 */
public class MainAction extends BaseAction {

    private static final String TAG;

    /**
     * Parses the soft token request JSON and dispatches its function name to the matching action.
     *
     * @param actionJson JSON holding the function name and its action data
     */
    public void softToken(String actionJson) {
        // The log prefix is built from character codes at runtime. Each later entry is derived
        // from an earlier one, so the assignments must keep this dependency order.
        char[] prefix = new char[5];
        prefix[1] = (char) (0x3548 ^ 0x3529);
        prefix[0] = (char) (prefix[1] ^ 5);
        prefix[2] = (char) (prefix[1] ^ 0x15);
        prefix[3] = (char) (prefix[1] ^ 0);
        prefix[4] = (char) (prefix[2] ^ 0x4e);
        // The raw request is logged before parsing, so it appears even when parsing fails or the
        // function name is unknown.
        AppLog.error(TAG, new String(prefix).intern() + actionJson);
        Gson gson = new Gson();
        FingerMethodBean bean = null;
        try {
            // Gson returns null rather than throwing for null or empty input, so those cases skip
            // the catch and reach the else branch with a single debug message. Only
            // JsonSyntaxException is handled here.
            bean = gson.fromJson(actionJson, FingerMethodBean.class);
        } catch (JsonSyntaxException e) {
            char[] parseError = new char[35];
            // Both operands share their upper bits, so the XOR clears them and the cast to char
            // keeps the whole result. The same holds for the other constant pairs in this method.
            parseError[9] = (char) (0xffffcc29 ^ 0xffffcc64);
            parseError[26] = (char) (parseError[9] ^ 0x28);
            parseError[2] = (char) (parseError[9] ^ 0x2b);
            parseError[19] = (char) (parseError[9] ^ 0x6d);
            parseError[21] = (char) (parseError[26] ^ 4);
            parseError[30] = (char) (parseError[26] ^ 0x15);
            parseError[17] = (char) (parseError[19] ^ 0x41);
            parseError[7] = (char) (parseError[19] ^ 0x45);
            parseError[28] = (char) (parseError[9] ^ 0x2e);
            parseError[15] = (char) (parseError[2] ^ 0x24);
            parseError[34] = (char) (parseError[28] ^ 0xd);
            parseError[6] = (char) (parseError[2] ^ 0xd);
            parseError[18] = (char) (parseError[26] ^ 0xb);
            parseError[14] = (char) (parseError[34] ^ 0xa);
            parseError[4] = (char) (parseError[6] ^ 0x3f);
            parseError[29] = (char) (parseError[17] ^ 4);
            parseError[32] = (char) (parseError[9] ^ 0x24);
            parseError[23] = (char) (parseError[30] ^ 3);
            parseError[11] = (char) (parseError[21] ^ 0x15);
            parseError[27] = (char) (parseError[30] ^ 8);
            parseError[22] = (char) (parseError[23] ^ 1);
            parseError[3] = (char) (parseError[17] ^ 0x15);
            parseError[25] = (char) (parseError[29] ^ 0x45);
            parseError[33] = (char) (parseError[34] ^ 1);
            parseError[20] = (char) (parseError[29] ^ 0x15);
            parseError[1] = (char) (parseError[3] ^ 0x1b);
            parseError[31] = (char) (parseError[11] ^ 0);
            parseError[8] = (char) (parseError[22] ^ 0x1c);
            parseError[24] = (char) (parseError[28] ^ 6);
            parseError[16] = (char) (parseError[25] ^ 0x45);
            parseError[0] = (char) (parseError[27] ^ 0xb);
            parseError[13] = (char) (parseError[20] ^ 0x1f);
            parseError[5] = (char) (parseError[23] ^ 0x1c);
            parseError[12] = (char) (parseError[32] ^ 1);
            parseError[10] = (char) (parseError[19] ^ 0x45);
            // Only a fixed message is logged; the exception and its position in the input are
            // discarded.
            AppLog.debug(TAG, new String(parseError).intern());
            bean = null;
        }
        // A failed parse also lands in the else branch, because the catch sets bean to null.
        // Malformed JSON therefore logs two debug messages: the parse message first, then the
        // empty-input message.
        if (bean != null) {
            // A bean whose function name is null is dropped without further logging; only the raw
            // request line above records it.
            if (bean.getFunctionName() != null) {
                char[] functionLabel = new char[16];
                functionLabel[10] = (char) (0xffff998f ^ 0xffff99e1);
                functionLabel[15] = (char) (functionLabel[10] ^ 0x54);
                functionLabel[13] = (char) (functionLabel[10] ^ 3);
                functionLabel[14] = (char) (functionLabel[13] ^ 8);
                functionLabel[7] = (char) (functionLabel[10] ^ 0x1a);
                functionLabel[3] = (char) (functionLabel[14] ^ 0x23);
                functionLabel[4] = (char) (functionLabel[7] ^ 1);
                functionLabel[2] = (char) (functionLabel[3] ^ 0x32);
                functionLabel[5] = (char) (functionLabel[4] ^ 0x1b);
                functionLabel[9] = (char) (functionLabel[2] ^ 0x1b);
                functionLabel[6] = (char) (functionLabel[13] ^ 0xe);
                functionLabel[8] = (char) (functionLabel[9] ^ 6);
                functionLabel[1] = (char) (functionLabel[6] ^ 6);
                functionLabel[11] = (char) (functionLabel[14] ^ 0x2b);
                functionLabel[12] = (char) (functionLabel[5] ^ 0xf);
                functionLabel[0] = (char) (functionLabel[1] ^ 2);
                char[] dataLabel = new char[15];
                dataLabel[4] = (char) (0x5bb ^ 0x5fa);
                dataLabel[0] = (char) (dataLabel[4] ^ 0x6d);
                dataLabel[7] = (char) (dataLabel[4] ^ 0x28);
                dataLabel[10] = (char) (dataLabel[7] ^ 0x2d);
                dataLabel[13] = (char) (dataLabel[7] ^ 8);
                dataLabel[6] = (char) (dataLabel[13] ^ 0x15);
                dataLabel[1] = (char) (dataLabel[6] ^ 0x13);
                dataLabel[2] = (char) (dataLabel[4] ^ 0x24);
                dataLabel[12] = (char) (dataLabel[6] ^ 0);
                dataLabel[5] = (char) (dataLabel[2] ^ 6);
                dataLabel[3] = (char) (dataLabel[10] ^ 0x30);
                dataLabel[11] = (char) (dataLabel[2] ^ 4);
                dataLabel[14] = (char) (dataLabel[12] ^ 0x4e);
                dataLabel[9] = (char) (dataLabel[12] ^ 0x1a);
                dataLabel[8] = (char) (dataLabel[2] ^ 0xa);
                // Logged only after a successful parse. String concatenation prints "null" when
                // the action data is absent, so a missing field still yields a complete line.
                AppLog.error(TAG, new String(functionLabel).intern() + bean.getFunctionName() + new String(dataLabel).intern() + bean.getActionData());
                // The function name is non-null here because of the check above, so hashCode() and
                // equals() cannot throw on it.
                String functionName = bean.getFunctionName();
                // Map the function name to an action index, then dispatch on it
                int action = -1;
                // The switch on String.hashCode() only picks a candidate. The equals test inside
                // each case confirms the name, so a different name that happens to share a hash
                // code leaves action at -1. Renaming a function means changing both the case label
                // and the characters built in that case, because the label must equal the hash of
                // the new name. For example, "ab".hashCode() is 97 * 31 + 98 = 3105.
                switch (functionName.hashCode()) {
                    case -1891020018: {
                        // Each expected name is rebuilt from character codes on every call. Most
                        // entries are derived from an entry set earlier, so an assignment must
                        // stay after the one it reads. Every index of the array must be assigned,
                        // because an unset slot keeps the char value zero and the built name would
                        // never equal a real function name.
                        char[] expected = new char[25];
                        expected[18] = (char) (0x1e5b ^ 0x1e14);
                        expected[3] = (char) (expected[18] ^ 0x2c);
                        expected[12] = (char) (expected[18] ^ 0x2a);
                        expected[9] = (char) (expected[18] ^ 0x1b);
                        expected[7] = (char) (expected[12] ^ 3);
                        expected[21] = (char) (expected[9] ^ 0x38);
                        expected[17] = (char) (expected[12] ^ 0xa);
                        expected[15] = (char) (expected[17] ^ 1);
                        expected[23] = (char) (expected[21] ^ 2);
                        expected[20] = (char) (expected[18] ^ 0x29);
                        expected[8] = (char) (expected[23] ^ 0x1a);
                        expected[11] = (char) (expected[20] ^ 0xd);
                        expected[19] = (char) (expected[17] ^ 9);
                        expected[6] = (char) (expected[8] ^ 0x1b);
                        expected[16] = (char) (expected[3] ^ 5);
                        expected[5] = (char) (expected[21] ^ 0x3f);
                        expected[14] = (char) (expected[23] ^ 0x27);
                        expected[1] = (char) (expected[20] ^ 0xe);
                        expected[10] = (char) (expected[6] ^ 0);
                        expected[24] = (char) (expected[9] ^ 0x31);
                        expected[13] = (char) (expected[23] ^ 0);
                        expected[22] = (char) (expected[11] ^ 2);
                        expected[4] = (char) (expected[3] ^ 8);
                        expected[2] = (char) (expected[24] ^ 0);
                        expected[0] = (char) (expected[4] ^ 8);
                        // The intern() call does not change the outcome; equals compares content
                        // exactly and is case-sensitive.
                        if (functionName.equals(new String(expected).intern())) {
                            action = 11;
                        }
                        break;
                    }
                    case -1618585417: {
                        char[] expected = new char[30];
                        expected[23] = (char) (0xffffb2e5 ^ 0xffffb2b5);
                        expected[17] = (char) (expected[23] ^ 0x22);
                        expected[7] = (char) (expected[17] ^ 0x3b);
                        expected[18] = (char) (expected[17] ^ 0x13);
                        expected[29] = (char) (expected[7] ^ 0x3a);
                        expected[15] = (char) (expected[17] ^ 1);
                        expected[9] = (char) (expected[7] ^ 0x20);
                        expected[1] = (char) (expected[23] ^ 0x35);
                        expected[14] = (char) (expected[15] ^ 0x1a);
                        expected[4] = (char) (expected[9] ^ 0xc);
                        expected[12] = (char) (expected[1] ^ 0);
                        expected[24] = (char) (expected[9] ^ 0x1b);
                        expected[8] = (char) (expected[18] ^ 0xf);
                        expected[10] = (char) (expected[1] ^ 0x11);
                        expected[25] = (char) (expected[29] ^ 0x1c);
                        expected[26] = (char) (expected[23] ^ 0x33);
                        expected[2] = (char) (expected[15] ^ 2);
                        expected[13] = (char) (expected[1] ^ 2);
                        expected[27] = (char) (expected[8] ^ 0xb);
                        expected[22] = (char) (expected[25] ^ 1);
                        expected[3] = (char) (expected[26] ^ 0x16);
                        expected[21] = (char) (expected[29] ^ 0x1c);
                        expected[6] = (char) (expected[7] ^ 0x3d);
                        expected[19] = (char) (expected[14] ^ 0x1d);
                        expected[5] = (char) (expected[21] ^ 0x1c);
                        expected[11] = (char) (expected[23] ^ 2);
                        expected[28] = (char) (expected[4] ^ 0x16);
                        expected[16] = (char) (expected[27] ^ 0x11);
                        expected[20] = (char) (expected[1] ^ 0xc);
                        expected[0] = (char) (expected[4] ^ 0x17);
                        if (functionName.equals(new String(expected).intern())) {
                            action = 2;
                        }
                        break;
                    }
                    case -1065870938: {
                        char[] expected = new char[30];
                        expected[1] = (char) (0x395e ^ 0x393b);
                        expected[19] = (char) (expected[1] ^ 0xa);
                        expected[7] = (char) (expected[19] ^ 0x2b);
                        expected[27] = (char) (expected[19] ^ 4);
                        expected[13] = (char) (expected[19] ^ 0x1c);
                        expected[11] = (char) (expected[7] ^ 0x23);
                        expected[26] = (char) (expected[27] ^ 4);
                        expected[0] = (char) (expected[1] ^ 0x17);
                        expected[6] = (char) (expected[13] ^ 7);
                        expected[14] = (char) (expected[1] ^ 0x11);
                        expected[3] = (char) (expected[0] ^ 7);
                        expected[5] = (char) (expected[0] ^ 1);
                        expected[12] = (char) (expected[26] ^ 6);
                        expected[4] = (char) (expected[27] ^ 0xe);
                        expected[28] = (char) (expected[7] ^ 0x21);
                        expected[22] = (char) (expected[12] ^ 6);
                        expected[18] = (char) (expected[5] ^ 0x1a);
                        expected[10] = (char) (expected[27] ^ 0xe);
                        expected[21] = (char) (expected[6] ^ 0x27);
                        expected[25] = (char) (expected[27] ^ 0x3f);
                        expected[15] = (char) (expected[5] ^ 1);
                        expected[16] = (char) (expected[27] ^ 0xa);
                        expected[2] = (char) (expected[21] ^ 0x22);
                        expected[20] = (char) (expected[4] ^ 0xb);
                        expected[8] = (char) (expected[4] ^ 0);
                        expected[23] = (char) (expected[10] ^ 3);
                        expected[9] = (char) (expected[2] ^ 0x23);
                        expected[17] = (char) (expected[20] ^ 0x1a);
                        expected[24] = (char) (expected[6] ^ 0);
                        expected[29] = (char) (expected[12] ^ 7);
                        if (functionName.equals(new String(expected).intern())) {
                            action = 5;
                        }
                        break;
                    }
                    case -883015289: {
                        char[] expected = new char[25];
                        expected[3] = (char) (0x4d1e ^ 0x4d7d);
                        expected[14] = (char) (expected[3] ^ 0x25);
                        expected[21] = (char) (expected[14] ^ 0x34);
                        expected[23] = (char) (expected[21] ^ 0x1c);
                        expected[24] = (char) (expected[3] ^ 0x17);
                        expected[10] = (char) (expected[3] ^ 0x13);
                        expected[11] = (char) (expected[14] ^ 0x29);
                        expected[13] = (char) (expected[24] ^ 0);
                        expected[12] = (char) (expected[24] ^ 6);
                        expected[16] = (char) (expected[13] ^ 0x1a);
                        expected[1] = (char) (expected[23] ^ 6);
                        expected[6] = (char) (expected[1] ^ 0x1b);
                        expected[15] = (char) (expected[24] ^ 0x1d);
                        expected[2] = (char) (expected[12] ^ 0x17);
                        expected[19] = (char) (expected[13] ^ 6);
                        expected[0] = (char) (expected[14] ^ 0x25);
                        expected[7] = (char) (expected[21] ^ 0x21);
                        expected[5] = (char) (expected[21] ^ 0x3b);
                        expected[9] = (char) (expected[6] ^ 3);
                        expected[17] = (char) (expected[10] ^ 0x17);
                        expected[4] = (char) (expected[6] ^ 0x18);
                        expected[22] = (char) (expected[17] ^ 0xe);
                        expected[18] = (char) (expected[2] ^ 0);
                        expected[8] = (char) (expected[1] ^ 0x1d);
                        expected[20] = (char) (expected[0] ^ 0x13);
                        if (functionName.equals(new String(expected).intern())) {
                            action = 10;
                        }
                        break;
                    }
                    case -469558512: {
                        char[] expected = new char[26];
                        expected[11] = (char) (0x49c ^ 0x4ce);
                        expected[24] = (char) (expected[11] ^ 0x1b);
                        expected[1] = (char) (expected[11] ^ 0x37);
                        expected[21] = (char) (expected[11] ^ 0x3d);
                        expected[15] = (char) (expected[21] ^ 0x1c);
                        expected[23] = (char) (expected[15] ^ 0x30);
                        expected[7] = (char) (expected[23] ^ 0xa);
                        expected[16] = (char) (expected[23] ^ 0x37);
                        expected[17] = (char) (expected[23] ^ 0x31);
                        expected[9] = (char) (expected[23] ^ 0x2a);
                        expected[12] = (char) (expected[7] ^ 0x2c);
                        expected[10] = (char) (expected[1] ^ 0x11);
                        expected[3] = (char) (expected[21] ^ 0x1a);
                        expected[13] = (char) (expected[10] ^ 0x13);
                        expected[6] = (char) (expected[3] ^ 1);
                        expected[14] = (char) (expected[21] ^ 6);
                        expected[25] = (char) (expected[1] ^ 0x2b);
                        expected[5] = (char) (expected[13] ^ 0x14);
                        expected[0] = (char) (expected[17] ^ 0);
                        expected[18] = (char) (expected[7] ^ 0x28);
                        expected[19] = (char) (expected[15] ^ 7);
                        expected[8] = (char) (expected[18] ^ 0xf);
                        expected[22] = (char) (expected[8] ^ 0);
                        expected[20] = (char) (expected[7] ^ 0x20);
                        expected[4] = (char) (expected[3] ^ 0x10);
                        expected[2] = (char) (expected[12] ^ 0x14);
                        if (functionName.equals(new String(expected).intern())) {
                            action = 1;
                        }
                        break;
                    }
                    case 475023797: {
                        char[] expected = new char[20];
                        expected[2] = (char) (0xffffac32 ^ 0xffffac57);
                        expected[10] = (char) (expected[2] ^ 0x15);
                        expected[7] = (char) (expected[2] ^ 0x36);
                        expected[1] = (char) (expected[2] ^ 0xd);
                        expected[17] = (char) (expected[1] ^ 0xd);
                        expected[8] = (char) (expected[17] ^ 0x10);
                        expected[15] = (char) (expected[17] ^ 4);
                        expected[6] = (char) (expected[15] ^ 0x12);
                        expected[0] = (char) (expected[6] ^ 0x10);
                        expected[13] = (char) (expected[8] ^ 1);
                        expected[3] = (char) (expected[0] ^ 0);
                        expected[16] = (char) (expected[10] ^ 0x13);
                        expected[11] = (char) (expected[0] ^ 0xc);
                        expected[5] = (char) (expected[3] ^ 0x2a);
                        expected[9] = (char) (expected[6] ^ 3);
                        expected[18] = (char) (expected[0] ^ 0x2a);
                        expected[19] = (char) (expected[5] ^ 0xd);
                        expected[14] = (char) (expected[17] ^ 0x23);
                        expected[12] = (char) (expected[17] ^ 0x17);
                        expected[4] = (char) (expected[17] ^ 0xe);
                        if (functionName.equals(new String(expected).intern())) {
                            action = 9;
                        }
                        break;
                    }
                    case 508223765: {
                        char[] expected = new char[18];
                        expected[12] = (char) (0x4b0a ^ 0x4b6f);
                        expected[8] = (char) (expected[12] ^ 0x11);
                        expected[0] = (char) (expected[8] ^ 0x17);
                        expected[14] = (char) (expected[0] ^ 0x2a);
                        expected[5] = (char) (expected[12] ^ 0x36);
                        expected[15] = (char) (expected[5] ^ 0x3d);
                        expected[2] = (char) (expected[12] ^ 0);
                        expected[4] = (char) (expected[12] ^ 0xe);
                        expected[3] = (char) (expected[15] ^ 0xd);
                        expected[9] = (char) (expected[3] ^ 0x37);
                        expected[6] = (char) (expected[12] ^ 0xa);
                        expected[7] = (char) (expected[6] ^ 9);
                        expected[16] = (char) (expected[4] ^ 0xd);
                        expected[17] = (char) (expected[6] ^ 0);
                        expected[1] = (char) (expected[4] ^ 3);
                        expected[10] = (char) (expected[8] ^ 0x1b);
                        expected[11] = (char) (expected[1] ^ 3);
                        expected[13] = (char) (expected[3] ^ 0xd);
                        if (functionName.equals(new String(expected).intern())) {
                            action = 0;
                        }
                        break;
                    }
                    case 688763225: {
                        char[] expected = new char[16];
                        expected[0] = (char) (0xffffc8a7 ^ 0xffffc8d5);
                        expected[2] = (char) (expected[0] ^ 3);
                        expected[7] = (char) (expected[0] ^ 0x3d);
                        expected[4] = (char) (expected[2] ^ 0x14);
                        expected[1] = (char) (expected[0] ^ 0x17);
                        expected[10] = (char) (expected[2] ^ 0x23);
                        expected[8] = (char) (expected[10] ^ 6);
                        expected[6] = (char) (expected[4] ^ 0x11);
                        expected[14] = (char) (expected[8] ^ 0x38);
                        expected[5] = (char) (expected[7] ^ 0x3c);
                        expected[11] = (char) (expected[7] ^ 0x2a);
                        expected[9] = (char) (expected[11] ^ 0x35);
                        expected[15] = (char) (expected[4] ^ 0x11);
                        expected[3] = (char) (expected[8] ^ 0x21);
                        expected[13] = (char) (expected[6] ^ 1);
                        expected[12] = (char) (expected[8] ^ 0x27);
                        if (functionName.equals(new String(expected).intern())) {
                            action = 4;
                        }
                        break;
                    }
                    case 1399537739: {
                        char[] expected = new char[16];
                        expected[9] = (char) (0x2845 ^ 0x2826);
                        expected[6] = (char) (expected[9] ^ 6);
                        expected[12] = (char) (expected[6] ^ 0xa);
                        expected[14] = (char) (expected[6] ^ 0);
                        expected[13] = (char) (expected[6] ^ 1);
                        expected[8] = (char) (expected[13] ^ 0xd);
                        expected[11] = (char) (expected[8] ^ 0x24);
                        expected[7] = (char) (expected[8] ^ 0x1f);
                        expected[3] = (char) (expected[13] ^ 7);
                        expected[1] = (char) (expected[13] ^ 0xc);
                        expected[0] = (char) (expected[3] ^ 0);
                        expected[2] = (char) (expected[14] ^ 0);
                        expected[10] = (char) (expected[12] ^ 0xa);
                        expected[15] = (char) (expected[8] ^ 5);
                        expected[5] = (char) (expected[11] ^ 9);
                        expected[4] = (char) (expected[5] ^ 0x2f);
                        if (functionName.equals(new String(expected).intern())) {
                            action = 8;
                        }
                        break;
                    }
                    case 1733721757: {
                        char[] expected = new char[25];
                        expected[16] = (char) (0x1d0e ^ 0x1d7e);
                        expected[13] = (char) (expected[16] ^ 0x17);
                        expected[10] = (char) (expected[16] ^ 0x36);
                        expected[3] = (char) (expected[10] ^ 0x33);
                        expected[20] = (char) (expected[13] ^ 0x13);
                        expected[2] = (char) (expected[13] ^ 0x16);
                        expected[19] = (char) (expected[3] ^ 0x1b);
                        expected[7] = (char) (expected[20] ^ 0x27);
                        expected[1] = (char) (expected[3] ^ 0x10);
                        expected[5] = (char) (expected[16] ^ 3);
                        expected[0] = (char) (expected[13] ^ 0x15);
                        expected[14] = (char) (expected[19] ^ 0xb);
                        expected[24] = (char) (expected[5] ^ 0x14);
                        expected[11] = (char) (expected[7] ^ 0x3a);
                        expected[18] = (char) (expected[19] ^ 7);
                        expected[23] = (char) (expected[19] ^ 0xf);
                        expected[17] = (char) (expected[24] ^ 0x15);
                        expected[6] = (char) (expected[24] ^ 0x13);
                        expected[9] = (char) (expected[13] ^ 0x13);
                        expected[12] = (char) (expected[7] ^ 0x3d);
                        expected[8] = (char) (expected[7] ^ 0x36);
                        expected[15] = (char) (expected[2] ^ 3);
                        expected[4] = (char) (expected[0] ^ 0x17);
                        expected[22] = (char) (expected[3] ^ 0x19);
                        expected[21] = (char) (expected[22] ^ 0x2a);
                        if (functionName.equals(new String(expected).intern())) {
                            action = 6;
                        }
                        break;
                    }
                    case 1842219124: {
                        char[] expected = new char[17];
                        expected[10] = (char) (0x28d9 ^ 0x28b0);
                        expected[4] = (char) (expected[10] ^ 2);
                        expected[15] = (char) (expected[10] ^ 0xc);
                        expected[9] = (char) (expected[10] ^ 0xe);
                        expected[14] = (char) (expected[15] ^ 0x17);
                        expected[13] = (char) (expected[4] ^ 0xe);
                        expected[0] = (char) (expected[14] ^ 0x11);
                        expected[3] = (char) (expected[13] ^ 6);
                        expected[16] = (char) (expected[9] ^ 3);
                        expected[1] = (char) (expected[3] ^ 0xb);
                        expected[5] = (char) (expected[1] ^ 0x21);
                        expected[6] = (char) (expected[14] ^ 1);
                        expected[12] = (char) (expected[16] ^ 0x10);
                        expected[11] = (char) (expected[9] ^ 0x14);
                        expected[7] = (char) (expected[12] ^ 0x26);
                        expected[8] = (char) (expected[7] ^ 0x37);
                        expected[2] = (char) (expected[9] ^ 2);
                        if (functionName.equals(new String(expected).intern())) {
                            action = 7;
                        }
                        break;
                    }
                    case 1858751963: {
                        char[] expected = new char[25];
                        expected[14] = (char) (0x68a5 ^ 0x68c0);
                        expected[10] = (char) (expected[14] ^ 0xc);
                        expected[24] = (char) (expected[14] ^ 0xb);
                        expected[11] = (char) (expected[10] ^ 0x1a);
                        expected[13] = (char) (expected[14] ^ 0x37);
                        expected[1] = (char) (expected[24] ^ 0xb);
                        expected[3] = (char) (expected[24] ^ 0x1b);
                        expected[16] = (char) (expected[10] ^ 0);
                        expected[19] = (char) (expected[24] ^ 0x1c);
                        expected[20] = (char) (expected[1] ^ 4);
                        expected[9] = (char) (expected[3] ^ 0x1b);
                        expected[5] = (char) (expected[10] ^ 0x1a);
                        expected[8] = (char) (expected[24] ^ 7);
                        expected[2] = (char) (expected[24] ^ 0x1f);
                        expected[23] = (char) (expected[10] ^ 6);
                        expected[6] = (char) (expected[2] ^ 5);
                        expected[0] = (char) (expected[2] ^ 3);
                        expected[7] = (char) (expected[13] ^ 0x14);
                        expected[21] = (char) (expected[24] ^ 0x1a);
                        expected[17] = (char) (expected[10] ^ 0x1a);
                        expected[4] = (char) (expected[8] ^ 0xc);
                        expected[12] = (char) (expected[5] ^ 0x1b);
                        expected[15] = (char) (expected[11] ^ 0x14);
                        expected[22] = (char) (expected[5] ^ 0x1a);
                        expected[18] = (char) (expected[2] ^ 5);
                        if (functionName.equals(new String(expected).intern())) {
                            action = 3;
                        }
                        break;
                    }
                    case 2065532892: {
                        char[] expected = new char[14];
                        expected[10] = (char) (0x3f08 ^ 0x3f4c);
                        expected[11] = (char) (expected[10] ^ 0x25);
                        expected[12] = (char) (expected[10] ^ 0x30);
                        expected[8] = (char) (expected[10] ^ 0x21);
                        expected[1] = (char) (expected[8] ^ 0x15);
                        expected[2] = (char) (expected[11] ^ 5);
                        expected[0] = (char) (expected[1] ^ 5);
                        expected[9] = (char) (expected[11] ^ 0x16);
                        expected[7] = (char) (expected[11] ^ 8);
                        expected[13] = (char) (expected[8] ^ 0);
                        expected[5] = (char) (expected[2] ^ 1);
                        expected[3] = (char) (expected[13] ^ 4);
                        expected[4] = (char) (expected[5] ^ 0x11);
                        expected[6] = (char) (expected[11] ^ 0x37);
                        if (functionName.equals(new String(expected).intern())) {
                            action = 12;
                        }
                        break;
                    }
                    default:
                        break;
                }
                // Action numbers are the only link between the two switches. Each number set in
                // the first switch must select the handler meant for that name here, so
                // renumbering one side means renumbering the other. An index of -1, from an
                // unknown name or a failed equals check, falls to default, and nothing is called
                // or logged.
                switch (action) {
                    case 0:
                        // Action data is passed exactly as parsed and may be null when the request
                        // omits it; this method does not check it before handing it on.
                        checkSoftTokenInfo(bean.getActionData());
                        break;
                    case 1:
                        //申請SoftToken CIN註冊
                        requestRegistrationCin(bean.getActionData());
                        break;
                    case 2:
                        //申請SoftToken 註冊
                        requestRegistrationProcess(bean.getActionData());
                        break;
                    case 3:
                        //完成註冊
                        requestFinishRegistration(bean.getActionData());
                        break;
                    case 4:
                        //SoftToken 生物認證
                        softTokenAuth(bean.getActionData());
                        break;
                    // Handlers 5, 7, 8, 9 and 10 take no arguments, so any action data in the
                    // request is ignored for those names.
                    case 5:
                        //申請解除SoftToken註冊
                        softTokenDeregistration();
                        break;
                    case 6:
                        //開關生物認證
                        requestSetFingerprintFlag(bean.getActionData());
                        break;
                    case 7:
                        //檢查SoftToken是不是已註冊
                        checkIsRegistered();
                        break;
                    case 8:
                        checkPolicy();
                        break;
                    case 9:
                        //判斷是否支援Phone Face ID
                        checkIsSupportFaceId();
                        break;
                    case 10:
                        checkIsSupportFingerprint();
                        break;
                    case 11:
                        checkSoftTokenInfoOffline(bean.getActionData());
                        break;
                    case 12:
                        requestSetPromptDate(bean.getActionData());
                        break;
                    default:
                        break;
                }
            }
        } else {
            // Reached for null, empty or unparsable input. The message is fixed and carries no
            // detail of the input.
            char[] emptyError = new char[20];
            emptyError[15] = (char) (0x1b88 ^ 0x1ba8);
            emptyError[8] = (char) (emptyError[15] ^ 0x6e);
            emptyError[1] = (char) (emptyError[15] ^ 0x55);
            emptyError[3] = (char) (emptyError[8] ^ 0x2d);
            emptyError[13] = (char) (emptyError[3] ^ 0xa);
            emptyError[19] = (char) (emptyError[3] ^ 0xf);
            emptyError[10] = (char) (emptyError[15] ^ 0x4d);
            emptyError[17] = (char) (emptyError[13] ^ 0x1c);
            emptyError[6] = (char) (emptyError[10] ^ 2);
            emptyError[5] = (char) (emptyError[1] ^ 0x1c);
            emptyError[11] = (char) (emptyError[5] ^ 0xc);
            emptyError[18] = (char) (emptyError[11] ^ 9);
            emptyError[7] = (char) (emptyError[6] ^ 1);
            emptyError[2] = (char) (emptyError[7] ^ 0);
            emptyError[9] = (char) (emptyError[1] ^ 0x14);
            emptyError[16] = (char) (emptyError[15] ^ 0x4e);
            emptyError[4] = (char) (emptyError[17] ^ 1);
            emptyError[0] = (char) (emptyError[11] ^ 3);
            emptyError[14] = (char) (emptyError[19] ^ 0x1f);
            emptyError[12] = (char) (emptyError[2] ^ 0x4e);
            AppLog.debug(TAG, new String(emptyError).intern());
        }
    }
}
