/*
 * Translates a raw integer result code into one of the SDK's Error values and pairs it with a
 * message for the caller. The constructor reads one setting through the SettingsStore returned by
 * HandlerRegistry. If that setting parses as true, the code is looked up in the strict table,
 * otherwise in the default table, and a code found in neither becomes UNEXPECTED_ERROR. The two
 * getters then report only the mapped Error's code and a message taken from the cancellation text,
 * the caller's text or a localized resource string.
 */
package com.qualevik.fido.client.sdk.core.context;

import com.qualevik.fido.client.sdk.attestation.HandlerRegistry;
import com.qualevik.fido.client.sdk.attestation.SettingsStore;
import com.qualevik.fido.client.sdk.core.Error;

import com.cyb.com.R;

import java.util.HashMap;
import java.util.Map;

/**
 * An instance does not change after construction; the two tables are static, shared by all
 * instances, and filled once when the class loads.
 */
public class ErrorCodeMapper {

    /**
     * Strict table of 24 codes, each mapped to its most specific Error. Several raw codes share a
     * target, so the raw code cannot be recovered from the result: 5 and 10 both give
     * USER_CANCELLED, and 1002, 1007, 1009 and 2003 all give AUTHENTICATOR_ACCESS_DENIED.
     */
    private static Map<Integer, Error> strictErrorMap = new HashMap<>();

    static {
        strictErrorMap.put(0, com.qualevik.fido.client.sdk.core.Error.NO_ERROR);
        strictErrorMap.put(1003, com.qualevik.fido.client.sdk.core.Error.KEY_DISAPPEARED_PERMANENTLY);
        strictErrorMap.put(5, com.qualevik.fido.client.sdk.core.Error.USER_CANCELLED);
        strictErrorMap.put(1002, com.qualevik.fido.client.sdk.core.Error.AUTHENTICATOR_ACCESS_DENIED);
        strictErrorMap.put(1, com.qualevik.fido.client.sdk.core.Error.INSUFFICIENT_AUTHENTICATOR_RESOURCES);
        strictErrorMap.put(1007, com.qualevik.fido.client.sdk.core.Error.AUTHENTICATOR_ACCESS_DENIED);
        strictErrorMap.put(7, com.qualevik.fido.client.sdk.core.Error.USER_LOCKOUT);
        strictErrorMap.put(9, com.qualevik.fido.client.sdk.core.Error.USER_LOCKOUT);
        strictErrorMap.put(10, com.qualevik.fido.client.sdk.core.Error.USER_CANCELLED);
        strictErrorMap.put(1004, com.qualevik.fido.client.sdk.core.Error.UNEXPECTED_ERROR);
        strictErrorMap.put(1005, com.qualevik.fido.client.sdk.core.Error.KEY_DISAPPEARED_PERMANENTLY);
        strictErrorMap.put(1001, com.qualevik.fido.client.sdk.core.Error.USER_NOT_ENROLLED);
        strictErrorMap.put(4, com.qualevik.fido.client.sdk.core.Error.INSUFFICIENT_AUTHENTICATOR_RESOURCES);
        strictErrorMap.put(1009, com.qualevik.fido.client.sdk.core.Error.AUTHENTICATOR_ACCESS_DENIED);
        strictErrorMap.put(1006, com.qualevik.fido.client.sdk.core.Error.SIGNATURE_FAILURE);
        strictErrorMap.put(3, com.qualevik.fido.client.sdk.core.Error.USER_NOT_RESPONSIVE);
        strictErrorMap.put(2, com.qualevik.fido.client.sdk.core.Error.UNEXPECTED_ERROR);
        strictErrorMap.put(1008, com.qualevik.fido.client.sdk.core.Error.USER_NOT_AUTHENTICATED);
        strictErrorMap.put(1010, com.qualevik.fido.client.sdk.core.Error.BACKUP_AUTHENTICATOR_CHOSEN);
        strictErrorMap.put(2001, com.qualevik.fido.client.sdk.core.Error.VERIFICATION_FAILED);
        strictErrorMap.put(2002, com.qualevik.fido.client.sdk.core.Error.ENROL_FAILED);
        strictErrorMap.put(2003, com.qualevik.fido.client.sdk.core.Error.AUTHENTICATOR_ACCESS_DENIED);
        strictErrorMap.put(2004, com.qualevik.fido.client.sdk.core.Error.USER_NOT_ENROLLED);
        strictErrorMap.put(2005, com.qualevik.fido.client.sdk.core.Error.KEY_DISAPPEARED_PERMANENTLY);
    }

    // Same codes as the strict map, but several specific failures fold into UNEXPECTED_ERROR
    private static Map<Integer, Error> defaultErrorMap = new HashMap<>();

    static {
        // This table differs from the strict one only at 1006, 1008, 2001 and 2002, which give
        // UNEXPECTED_ERROR instead of SIGNATURE_FAILURE, USER_NOT_AUTHENTICATED,
        // VERIFICATION_FAILED and ENROL_FAILED. A code added to only one table falls back to
        // UNEXPECTED_ERROR in the other mode.
        defaultErrorMap.put(0, com.qualevik.fido.client.sdk.core.Error.NO_ERROR);
        defaultErrorMap.put(1003, com.qualevik.fido.client.sdk.core.Error.KEY_DISAPPEARED_PERMANENTLY);
        defaultErrorMap.put(5, com.qualevik.fido.client.sdk.core.Error.USER_CANCELLED);
        defaultErrorMap.put(1002, com.qualevik.fido.client.sdk.core.Error.AUTHENTICATOR_ACCESS_DENIED);
        defaultErrorMap.put(1, com.qualevik.fido.client.sdk.core.Error.INSUFFICIENT_AUTHENTICATOR_RESOURCES);
        defaultErrorMap.put(1007, com.qualevik.fido.client.sdk.core.Error.AUTHENTICATOR_ACCESS_DENIED);
        defaultErrorMap.put(7, com.qualevik.fido.client.sdk.core.Error.USER_LOCKOUT);
        defaultErrorMap.put(9, com.qualevik.fido.client.sdk.core.Error.USER_LOCKOUT);
        defaultErrorMap.put(10, com.qualevik.fido.client.sdk.core.Error.USER_CANCELLED);
        defaultErrorMap.put(1004, com.qualevik.fido.client.sdk.core.Error.UNEXPECTED_ERROR);
        defaultErrorMap.put(1005, com.qualevik.fido.client.sdk.core.Error.KEY_DISAPPEARED_PERMANENTLY);
        defaultErrorMap.put(1001, com.qualevik.fido.client.sdk.core.Error.USER_NOT_ENROLLED);
        defaultErrorMap.put(4, com.qualevik.fido.client.sdk.core.Error.INSUFFICIENT_AUTHENTICATOR_RESOURCES);
        defaultErrorMap.put(1009, com.qualevik.fido.client.sdk.core.Error.AUTHENTICATOR_ACCESS_DENIED);
        defaultErrorMap.put(1006, com.qualevik.fido.client.sdk.core.Error.UNEXPECTED_ERROR);
        defaultErrorMap.put(3, com.qualevik.fido.client.sdk.core.Error.USER_NOT_RESPONSIVE);
        defaultErrorMap.put(2, com.qualevik.fido.client.sdk.core.Error.UNEXPECTED_ERROR);
        defaultErrorMap.put(1008, com.qualevik.fido.client.sdk.core.Error.UNEXPECTED_ERROR);
        defaultErrorMap.put(1010, com.qualevik.fido.client.sdk.core.Error.BACKUP_AUTHENTICATOR_CHOSEN);
        defaultErrorMap.put(2001, com.qualevik.fido.client.sdk.core.Error.UNEXPECTED_ERROR);
        defaultErrorMap.put(2002, com.qualevik.fido.client.sdk.core.Error.UNEXPECTED_ERROR);
        defaultErrorMap.put(2003, com.qualevik.fido.client.sdk.core.Error.AUTHENTICATOR_ACCESS_DENIED);
        defaultErrorMap.put(2004, com.qualevik.fido.client.sdk.core.Error.USER_NOT_ENROLLED);
        defaultErrorMap.put(2005, com.qualevik.fido.client.sdk.core.Error.KEY_DISAPPEARED_PERMANENTLY);
    }

    /**
     * Never null after construction, because every table value is an Error constant and an
     * unmatched code gets UNEXPECTED_ERROR.
     */
    private Error error;
    /**
     * May be null; getErrorMessage substitutes a resource string in that case.
     */
    private String message;

    public ErrorCodeMapper(int errorCode, String message) {
        // The setting is read in each constructor, so a change to it affects mappers created
        // afterwards and leaves existing instances as they are.
        SettingsStore settingsStore = HandlerRegistry.getHandler();

        // The setting's key is built at runtime by buildCharArray from the seed computed here,
        // then interned; changing the seed changes every character of the key.
        final String kPreference = new String(buildCharArray((0x5b0017bc ^ 0x13c385d1) - 13)).intern();
        // The five characters are derived from index 2 in dependency order, so each assignment
        // must stay after the one it reads.
        char[] defaultChars = new char[5];
        defaultChars[2] = (char) (0xffff86df ^ 0xffff86b3);
        defaultChars[3] = (char) (defaultChars[2] ^ 0x1f);
        defaultChars[4] = (char) (defaultChars[2] ^ 9);
        defaultChars[0] = (char) (defaultChars[3] ^ 0x15);
        defaultChars[1] = (char) (defaultChars[0] ^ 7);
        final String vPreference = new String(defaultChars).intern();

        String strictErrorValue = settingsStore.getExtensionValue(kPreference, vPreference);
        Map<Integer, Error> errorMap;

        // Boolean.parseBoolean is true only for "true" in any letter case; null, empty or any
        // other text selects the default table.
        if (Boolean.parseBoolean(strictErrorValue)) {
            errorMap = strictErrorMap;
        } else {
            errorMap = defaultErrorMap;
        }

        // containsKey guards the lookup, so an unknown code such as 42 yields UNEXPECTED_ERROR
        // rather than null. Code 1006 yields SIGNATURE_FAILURE with the setting on and
        // UNEXPECTED_ERROR with it off.
        error = errorMap.containsKey(errorCode) ? errorMap.get(errorCode) : Error.UNEXPECTED_ERROR;
        this.message = message;
    }

    /**
     * Returns the mapped Error's own code, not the raw code given to the constructor; raw 10, for
     * example, reports USER_CANCELLED's code.
     */
    public int getErrorCode() {
        return error.getCode();
    }

    public String getErrorMessage() {
        // A cancellation always reports the Error's built-in message, so the caller's text is
        // ignored for raw codes 5 and 10.
        if (error.getCode() == Error.USER_CANCELLED.getCode()) {
            return Error.USER_CANCELLED.getMessage();
        }
        // A null message falls back to the authenticator_operation_failed string, read through the
        // Context that FidoSdkImpl's constructor stores in SdkSession.
        return message == null ? SdkSession.getInstance().getContext().getString(R.string.authenticator_operation_failed) : message;
    }

    /**
     * Fills all 31 slots from one seed. Slot 1 is the seed XORed with a fixed mask, and every
     * other slot is XORed from a slot already filled, so the statement order is required and the
     * result depends only on keyStart.
     */
    private static char[] buildCharArray(int keyStart) {
        final char[] cArray = new char[31];
        cArray[1] = (char) (0xffff920f ^ keyStart);
        cArray[21] = (char) (cArray[1] ^ 0x2a);
        cArray[20] = (char) (cArray[1] ^ 0xb);
        cArray[22] = (char) (cArray[21] ^ 0x37);
        cArray[17] = (char) (cArray[1] ^ 1);
        cArray[0] = (char) (cArray[1] ^ 0xc);
        cArray[11] = (char) (cArray[21] ^ 0x2e);
        cArray[25] = (char) (cArray[22] ^ 0);
        cArray[8] = (char) (cArray[25] ^ 0x5c);
        cArray[2] = (char) (cArray[21] ^ 0x28);
        cArray[16] = (char) (cArray[21] ^ 0x20);
        cArray[18] = (char) (cArray[0] ^ 7);
        cArray[27] = (char) (cArray[17] ^ 1);
        cArray[7] = (char) (cArray[8] ^ 0x40);
        cArray[29] = (char) (cArray[11] ^ 0xe);
        cArray[13] = (char) (cArray[0] ^ 6);
        cArray[4] = (char) (cArray[8] ^ 0x4a);
        cArray[9] = (char) (cArray[25] ^ 1);
        cArray[12] = (char) (cArray[0] ^ 0x4d);
        cArray[15] = (char) (cArray[21] ^ 0x31);
        cArray[5] = (char) (cArray[17] ^ 0xf);
        cArray[3] = (char) (cArray[20] ^ 0x4a);
        cArray[30] = (char) (cArray[2] ^ 0x1e);
        cArray[10] = (char) (cArray[13] ^ 1);
        cArray[26] = (char) (cArray[25] ^ 0x31);
        cArray[24] = (char) (cArray[8] ^ 0x41);
        cArray[23] = (char) (cArray[26] ^ 0x31);
        cArray[6] = (char) (cArray[18] ^ 0xb);
        cArray[14] = (char) (cArray[21] ^ 0x3d);
        cArray[19] = (char) (cArray[12] ^ 0x4b);
        cArray[28] = (char) (cArray[2] ^ 9);
        return cArray;
    }
}
