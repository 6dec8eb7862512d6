/*
 * Reads a string as a chain of fields, each made of a two-digit id, a two-digit length and that
 * many value characters, and reports whether one chosen field appears with exact content. isValid
 * moves a cursor through the fields. getSegment cuts each piece, and isAllDigits checks the id and
 * the length. A missing piece or a header that is not digits ends the scan as invalid.
 */
package com.brilalix.com.utils;

public class EmvQrCodeValidator {
    private static final String PAYLOAD_FORMAT_INDICATOR = "000201";

    public EmvQrCodeValidator() {
    }

    /**
     * For example, "0102AB" is read as id 01, length 02 and value AB, which moves the cursor to 6;
     * fields are skipped until the fixed id built below is reached.
     */
    public static boolean isValid(String breakdown) {
        int length = breakdown.length();
        int begin = 0;

        while(begin < length) {
            int end = begin + 2;
            String id = getSegment(begin, end, breakdown);
            if ((new String(new char[0])).equals(id)) {
                return false;
            }

            if (!isAllDigits(id)) {
                break;
            }

            begin = end;
            end = begin + 2;
            String nLen = getSegment(begin, end, breakdown);
            if ((new String(new char[0])).equals(nLen)) {
                return false;
            }

            if (!isAllDigits(nLen)) {
                break;
            }

            begin = end;
            end = begin + parseLength(nLen);
            String value = getSegment(begin, end, breakdown);
            // A length of 00 also ends here: getSegment then returns an empty substring, so a
            // zero-length value is rejected.
            if ((new String(new char[0])).equals(value)) {
                return false;
            }

            String field = id + nLen + value;
            char[] idChars = new char[2];
            idChars[1] = (char) (0x4cfe ^ 0x4cce);
            idChars[0] = (char) (idChars[1] ^ 0);
            // The first field with this id decides the result: a full six-character match returns
            // true, and anything else stops the scan.
            if (new String(idChars).intern().equals(id)) {
                char[] fieldChars = new char[6];
                fieldChars[1] = (char) (0x66cc ^ 0x66fc);
                fieldChars[0] = (char) (fieldChars[1] ^ 0);
                fieldChars[3] = (char) (fieldChars[1] ^ 2);
                fieldChars[5] = (char) (fieldChars[3] ^ 3);
                fieldChars[4] = (char) (fieldChars[1] ^ 0);
                fieldChars[2] = (char) (fieldChars[3] ^ 2);
                if (new String(fieldChars).intern().equals(field)) {
                    return true;
                }
                break;
            }

            begin = end;
        }

        return false;
    }

    /**
     * Returns an empty string when data is shorter than end, which callers treat as truncated
     * input.
     */
    private static String getSegment(int begin, int end, String data) {
        return data != null && data.length() >= end ? data.substring(begin, end) : new String(new char[0]);
    }

    private static boolean isAllDigits(String str) {
        for(int i = str.length(); --i >= 0; ) {
            if (!Character.isDigit(str.charAt(i))) {
                return false;
            }
        }

        return true;
    }

    /**
     * Called only after isAllDigits, so the two characters always parse to a value from 0 to 99.
     */
    private static Integer parseLength(String len) {
        return Integer.parseInt(len);
    }
}
