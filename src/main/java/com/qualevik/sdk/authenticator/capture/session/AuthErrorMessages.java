/*
 * Maps authentication status codes to localized string resources, and for codes with no resource
 * builds a fallback text that contains the code. The table is filled in a static block before the
 * single shared instance is created, so getInstance returns an instance whose table is already
 * filled. getMessage checks the table first and only builds the fallback when the code is absent.
 */
package com.qualevik.sdk.authenticator.capture.session;

import com.qualevik.sdk.authenticator.R;

import android.content.Context;


import java.util.HashMap;
import java.util.Map;

public class AuthErrorMessages  implements ErrorMessageResolver {

    /**
     * Keys are status codes and values are string resource ids; the map is written only in the
     * static block below and afterwards only read by getMessage.
     */
    private static Map<Integer, Integer> messageResIds = new HashMap<>();
    /**
     * Assigned as the last step of the static block, after every table entry is in place.
     */
    private final static AuthErrorMessages instance;
    static {
        // Put order does not matter, and the codes are not contiguous: 755 and 1013, for example,
        // have no entry and get the fallback text.
        messageResIds.put(748, R.string.auth_error_748);
        messageResIds.put(749, R.string.auth_error_749);
        messageResIds.put(750, R.string.auth_error_750);
        messageResIds.put(797, R.string.auth_error_797);
        messageResIds.put(798, R.string.auth_error_798);
        messageResIds.put(799, R.string.auth_error_799);
        messageResIds.put(800, R.string.auth_error_800);
        messageResIds.put(801, R.string.auth_error_801);
        messageResIds.put(802, R.string.auth_error_802);
        messageResIds.put(803, R.string.auth_error_803);
        messageResIds.put(1006, R.string.auth_error_1006);
        messageResIds.put(1007, R.string.auth_error_1007);
        messageResIds.put(1009, R.string.auth_error_1009);
        messageResIds.put(1002, R.string.auth_error_1002);
        messageResIds.put(1003, R.string.auth_error_1003);
        messageResIds.put(1004, R.string.auth_error_1004);
        messageResIds.put(1008, R.string.auth_error_1008);
        messageResIds.put(1001, R.string.auth_error_1001);
        messageResIds.put(751, R.string.auth_error_751);
        messageResIds.put(752, R.string.auth_error_752);
        messageResIds.put(753, R.string.auth_error_753);
        messageResIds.put(754, R.string.auth_error_754);
        messageResIds.put(756, R.string.auth_error_756);
        messageResIds.put(757, R.string.auth_error_757);
        messageResIds.put(758, R.string.auth_error_758);
        messageResIds.put(759, R.string.auth_error_759);
        messageResIds.put(760, R.string.auth_error_760);
        messageResIds.put(761, R.string.auth_error_761);
        messageResIds.put(762, R.string.auth_error_762);
        messageResIds.put(763, R.string.auth_error_763);
        messageResIds.put(775, R.string.auth_error_775);
        messageResIds.put(783, R.string.auth_error_783);
        messageResIds.put(851, R.string.auth_error_851);
        messageResIds.put(852, R.string.auth_error_852);
        messageResIds.put(853, R.string.auth_error_853);
        messageResIds.put(854, R.string.auth_error_854);
        messageResIds.put(855, R.string.auth_error_855);
        messageResIds.put(856, R.string.auth_error_856);
        messageResIds.put(857, R.string.auth_error_857);
        messageResIds.put(858, R.string.auth_error_858);
        messageResIds.put(859, R.string.auth_error_859);
        messageResIds.put(1005, R.string.auth_error_1005);
        messageResIds.put(1010, R.string.auth_error_1010);
        messageResIds.put(1011, R.string.auth_error_1011);
        messageResIds.put(1012, R.string.auth_error_1012);
        messageResIds.put(1014, R.string.auth_error_1014);
        instance = new AuthErrorMessages();
    }



    /**
     * The private constructor leaves the object from getInstance as the only one.
     */
    private AuthErrorMessages() {
    }

    public static AuthErrorMessages getInstance() {
        return instance;
    }

    @Override
    public String getMessage(Context context, int status) {
        // containsKey is checked first so get never returns a null that would be unboxed into
        // getString's int parameter.
        if (messageResIds.containsKey(status)) {
            return context.getResources().getString(messageResIds.get(status));
        }
        // Fallback text for codes without a resource: prefix, code, suffix
        char[] prefix = new char[29];
        // Each slot is set by XOR from a slot assigned earlier in this sequence, starting from
        // slot 9, so the assignments must keep this order; all 29 slots are filled before the
        // String is built.
        prefix[9] = (char) (0xffffd7c3 ^ 0xffffd7a2);
        prefix[20] = (char) (prefix[9] ^ 5);
        prefix[21] = (char) (prefix[9] ^ 0x5b);
        prefix[27] = (char) (prefix[9] ^ 0x13);
        prefix[11] = (char) (prefix[21] ^ 0x53);
        prefix[19] = (char) (prefix[11] ^ 0xc);
        prefix[26] = (char) (prefix[21] ^ 0x55);
        prefix[15] = (char) (prefix[21] ^ 0x5c);
        prefix[22] = (char) (prefix[26] ^ 0x4f);
        prefix[18] = (char) (prefix[26] ^ 3);
        prefix[3] = (char) (prefix[18] ^ 4);
        prefix[0] = (char) (prefix[18] ^ 0x2d);
        prefix[24] = (char) (prefix[15] ^ 0x14);
        prefix[6] = (char) (prefix[11] ^ 0x1d);
        prefix[12] = (char) (prefix[22] ^ 0x4f);
        prefix[13] = (char) (prefix[3] ^ 6);
        prefix[14] = (char) (prefix[0] ^ 0x61);
        prefix[16] = (char) (prefix[15] ^ 7);
        prefix[28] = (char) (prefix[9] ^ 0x41);
        prefix[2] = (char) (prefix[13] ^ 0x1a);
        prefix[25] = (char) (prefix[28] ^ 0x52);
        prefix[4] = (char) (prefix[19] ^ 0);
        prefix[8] = (char) (prefix[3] ^ 0xb);
        prefix[10] = (char) (prefix[14] ^ 0x54);
        prefix[1] = (char) (prefix[24] ^ 7);
        prefix[17] = (char) (prefix[12] ^ 6);
        prefix[5] = (char) (prefix[9] ^ 0xf);
        prefix[7] = (char) (prefix[26] ^ 6);
        prefix[23] = (char) (prefix[2] ^ 0x11);
        // intern gives repeated fallbacks the same canonical prefix String.
        String message = new String(prefix).intern();
        // A one-character suffix, built in the same way.
        char[] suffix = {(char) (0xffffe6c1 ^ 0xffffe6ef)};
        // The status is appended in decimal between prefix and suffix, so status 755 yields the
        // prefix, then "755", then the suffix.
        return message + status + new String(suffix).intern();
    }
}
