/*
 * Checks the authenticator groups returned by an AuthenticatorProvider before they are used.
 * verifyEqualGroupSizes first requires every group to have the same length, then calls
 * verifyAuthenticators, which requires every authenticator to be in Embedded or ADoS mode
 * according to AuthenticatorStore. Either failure logs a message and throws UafProcessingException
 * with the PROTOCOL_ERROR code. Neither method changes anything, so a caller can run them in any
 * order. Calling verifyEqualGroupSizes alone applies both rules.
 */
package client.validation;

import app.auth.store.AuthenticatorStore;
import app.logging.Logger;
import com.qualevik.fido.client.sdk.authenticators.AuthenticatorEntry;
import com.qualevik.fido.client.sdk.core.Error;
import com.qualevik.fido.client.sdk.exception.UafProcessingException;
import com.qualevik.fido.client.sdk.matching.AuthenticatorProvider;
import com.qualevik.fido.client.sdk.model.Authenticator;

public class AuthenticatorValidator {

    /**
     * Every authenticator in every group from matcher.getAuthenticators() must be in Embedded or ADoS mode. The
     * first one in any other mode aborts the scan. An empty result, or empty groups, pass.
     */
    public static void verifyAuthenticators(final AuthenticatorProvider matcher) throws UafProcessingException {
        // Groups and their members are scanned in the order the provider returns them, so for a
        // given provider result the first failing authenticator is always the same one.
        for (Authenticator[] strongest : matcher.getAuthenticators()) {
            for (Authenticator auth : strongest) {
                // Because || short-circuits, getMode is called a second time only when the first
                // result is not Embedded. An authenticator in Embedded mode costs one lookup, and
                // any other authenticator costs two.
                if (AuthenticatorStore.getInstance().getMode(auth) == AuthenticatorEntry.AuthenticatorType.Embedded
                    || AuthenticatorStore.getInstance().getMode(auth) == AuthenticatorEntry.AuthenticatorType.ADoS) {
                    continue;
                }

                // error message, assembled at runtime
                char[] chars = new char[51];
                // This is the only element computed from two literals, and the char cast keeps the
                // low 16 bits. Each later line XORs an element set on an earlier line, so moving a
                // line above the line that sets its source would put a zero char into the message.
                chars[22] = (char) (0xfffff35e ^ 0xfffff33b);
                chars[41] = (char) (chars[22] ^ 0xb);
                chars[4] = (char) (chars[22] ^ 1);
                chars[13] = (char) (chars[4] ^ 7);
                chars[50] = (char) (chars[41] ^ 0x40);
                chars[9] = (char) (chars[41] ^ 0);
                chars[5] = (char) (chars[22] ^ 0x45);
                chars[26] = (char) (chars[4] ^ 0x10);
                chars[6] = (char) (chars[4] ^ 0x31);
                chars[35] = (char) (chars[41] ^ 0x4e);
                chars[30] = (char) (chars[9] ^ 0xf);
                chars[29] = (char) (chars[5] ^ 0x4e);
                chars[15] = (char) (chars[35] ^ 0x4d);
                chars[1] = (char) (chars[15] ^ 0xc);
                chars[11] = (char) (chars[15] ^ 0x19);
                chars[25] = (char) (chars[5] ^ 0x49);
                chars[2] = (char) (chars[15] ^ 0xa);
                chars[27] = (char) (chars[25] ^ 1);
                chars[34] = (char) (chars[6] ^ 0x30);
                chars[8] = (char) (chars[22] ^ 0x45);
                chars[21] = (char) (chars[25] ^ 5);
                chars[36] = (char) (chars[25] ^ 8);
                chars[31] = (char) (chars[21] ^ 0x18);
                chars[39] = (char) (chars[9] ^ 6);
                chars[23] = (char) (chars[11] ^ 0x54);
                chars[37] = (char) (chars[2] ^ 0x12);
                chars[10] = (char) (chars[22] ^ 0xa);
                chars[38] = (char) (chars[13] ^ 0x17);
                chars[43] = (char) (chars[31] ^ 0x1d);
                chars[28] = (char) (chars[39] ^ 0x48);
                chars[48] = (char) (chars[23] ^ 0x52);
                chars[14] = (char) (chars[37] ^ 0x1a);
                chars[44] = (char) (chars[22] ^ 6);
                chars[46] = (char) (chars[29] ^ 0x1a);
                chars[17] = (char) (chars[39] ^ 9);
                chars[16] = (char) (chars[44] ^ 0x13);
                chars[19] = (char) (chars[10] ^ 6);
                chars[18] = (char) (chars[41] ^ 0x1a);
                chars[49] = (char) (chars[17] ^ 0x12);
                chars[20] = (char) (chars[28] ^ 0x42);
                chars[33] = (char) (chars[50] ^ 0x58);
                chars[3] = (char) (chars[9] ^ 0xb);
                chars[24] = (char) (chars[22] ^ 0x12);
                chars[32] = (char) (chars[20] ^ 0xb);
                chars[45] = (char) (chars[19] ^ 8);
                chars[42] = (char) (chars[43] ^ 0x1d);
                chars[47] = (char) (chars[19] ^ 6);
                chars[0] = (char) (chars[48] ^ 0x22);
                chars[40] = (char) (chars[47] ^ 0xa);
                chars[12] = (char) (chars[3] ^ 0x45);
                chars[7] = (char) (chars[22] ^ 0x2c);

                // The array length, 51, is the message length. intern returns the pooled copy, so
                // repeated failures reuse a single String instance.
                final String message = new String(chars).intern();
                // The message is logged before the throw, so it is recorded even if a caller
                // catches the exception without reporting it.
                Logger.logError(message);
                // The same text goes into both the log and the Error, and the code comes from
                // PROTOCOL_ERROR, so a caller cannot tell this failure from a size mismatch by the
                // code alone.
                throw new UafProcessingException(new Error(Error.PROTOCOL_ERROR.getCode(), message));
            }
        }
    }

    /**
     * All groups from matcher.getAuthenticators() must have the same length. The first group sets the reference.
     * Lengths 2, 2, 3 fail at the third group; 2, 2 pass; zero or one group always pass. The mode
     * check runs only after sizes agree, so a size mismatch is the error reported when both rules
     * fail.
     */
    public static void verifyEqualGroupSizes(final AuthenticatorProvider matcher) throws UafProcessingException {
        // -1 works as an unset marker because an array length is never negative. A first group of
        // length 0 therefore sets the reference to 0, and every later group must then be empty
        // too.
        int groupSize = -1;
        for (Authenticator[] strongest : matcher.getAuthenticators()) {
            // The first group sets the reference and is never compared. With group lengths 3, 3,
            // 1, the third group is the first one checked against 3 that fails.
            if (groupSize == -1) {
                groupSize = strongest.length;
            } else if (strongest.length != groupSize) {
                // error message, assembled at runtime
                char[] chars = new char[79];
                // As in verifyAuthenticators, this is the single seed element, and every other
                // element is XORed from one assigned earlier. The 79 slots give the message its
                // length.
                chars[73] = (char) (0xffff8312 ^ 0xffff8332);
                chars[44] = (char) (chars[73] ^ 0x41);
                chars[52] = (char) (chars[73] ^ 0x55);
                chars[33] = (char) (chars[44] ^ 0xd);
                chars[64] = (char) (chars[73] ^ 0);
                chars[13] = (char) (chars[44] ^ 9);
                chars[63] = (char) (chars[44] ^ 7);
                chars[58] = (char) (chars[33] ^ 0x4c);
                chars[12] = (char) (chars[13] ^ 0x2b);
                chars[56] = (char) (chars[13] ^ 0x1c);
                chars[3] = (char) (chars[33] ^ 9);
                chars[14] = (char) (chars[73] ^ 0x4f);
                chars[8] = (char) (chars[56] ^ 0x18);
                chars[74] = (char) (chars[58] ^ 0x53);
                chars[39] = (char) (chars[63] ^ 3);
                chars[21] = (char) (chars[44] ^ 0x41);
                chars[20] = (char) (chars[33] ^ 0x25);
                chars[11] = (char) (chars[44] ^ 0x41);
                chars[37] = (char) (chars[8] ^ 0x18);
                chars[0] = (char) (chars[14] ^ 0x3f);
                chars[9] = (char) (chars[64] ^ 0x54);
                chars[28] = (char) (chars[12] ^ 0x26);
                chars[35] = (char) (chars[14] ^ 0xe);
                chars[57] = (char) (chars[9] ^ 0x1b);
                chars[71] = (char) (chars[44] ^ 0xc);
                chars[18] = (char) (chars[44] ^ 0x41);
                chars[78] = (char) (chars[18] ^ 0xe);
                chars[45] = (char) (chars[56] ^ 0);
                chars[46] = (char) (chars[28] ^ 0xa);
                chars[43] = (char) (chars[11] ^ 0x43);
                chars[17] = (char) (chars[39] ^ 0);
                chars[69] = (char) (chars[3] ^ 0x16);
                chars[61] = (char) (chars[43] ^ 0x43);
                chars[75] = (char) (chars[78] ^ 0x47);
                chars[36] = (char) (chars[73] ^ 0x55);
                chars[38] = (char) (chars[73] ^ 0x48);
                chars[72] = (char) (chars[73] ^ 0x45);
                chars[70] = (char) (chars[8] ^ 0xd);
                chars[27] = (char) (chars[63] ^ 0x14);
                chars[51] = (char) (chars[73] ^ 0x4f);
                chars[48] = (char) (chars[78] ^ 0xe);
                chars[32] = (char) (chars[73] ^ 0x4c);
                chars[49] = (char) (chars[20] ^ 0x2e);
                chars[25] = (char) (chars[57] ^ 0x1a);
                chars[68] = (char) (chars[25] ^ 0x55);
                chars[30] = (char) (chars[18] ^ 0);
                chars[16] = (char) (chars[56] ^ 0x17);
                chars[67] = (char) (chars[43] ^ 6);
                chars[19] = (char) (chars[46] ^ 0x3a);
                chars[41] = (char) (chars[33] ^ 0x18);
                chars[76] = (char) (chars[19] ^ 0x2f);
                chars[65] = (char) (chars[67] ^ 0x11);
                chars[22] = (char) (chars[19] ^ 0x27);
                chars[1] = (char) (chars[3] ^ 4);
                chars[5] = (char) (chars[19] ^ 0x75);
                chars[47] = (char) (chars[67] ^ 0x17);
                chars[24] = (char) (chars[5] ^ 0x51);
                chars[34] = (char) (chars[49] ^ 0x47);
                chars[59] = (char) (chars[0] ^ 0x32);
                chars[6] = (char) (chars[73] ^ 0x6d);
                chars[42] = (char) (chars[47] ^ 0x1b);
                chars[77] = (char) (chars[45] ^ 0x11);
                chars[26] = (char) (chars[74] ^ 0x1a);
                chars[31] = (char) (chars[42] ^ 8);
                chars[10] = (char) (chars[37] ^ 0x1d);
                chars[23] = (char) (chars[73] ^ 0x45);
                chars[60] = (char) (chars[19] ^ 0x30);
                chars[7] = (char) (chars[48] ^ 0x55);
                chars[40] = (char) (chars[9] ^ 0x1a);
                chars[29] = (char) (chars[17] ^ 0x16);
                chars[62] = (char) (chars[26] ^ 6);
                chars[50] = (char) (chars[38] ^ 0x1a);
                chars[15] = (char) (chars[78] ^ 0x47);
                chars[2] = (char) (chars[7] ^ 0x12);
                chars[66] = (char) (chars[45] ^ 0x1c);
                chars[4] = (char) (chars[31] ^ 5);
                chars[55] = (char) (chars[60] ^ 0x45);
                chars[54] = (char) (chars[48] ^ 0x53);
                chars[53] = (char) (chars[5] ^ 0x50);

                // The message is logged first and then thrown with the PROTOCOL_ERROR code.
                // Because of the throw, verifyAuthenticators does not run after a size mismatch.
                final String message = new String(chars).intern();
                Logger.logError(message);
                throw new UafProcessingException(new Error(Error.PROTOCOL_ERROR.getCode(), message));
            }
        }
        // Reached only when every group length matched. matcher.getAuthenticators() is called again inside.
        verifyAuthenticators(matcher);
    }
}
