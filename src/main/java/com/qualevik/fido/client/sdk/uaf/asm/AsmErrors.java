package com.qualevik.fido.client.sdk.uaf.asm;

import com.qualevik.fido.client.sdk.core.Error;

/**
 * Maps ASM status codes to SDK errors.
 */
public class AsmErrors {

    /**
     * The SDK error for an ASM status code (FIDO UAF ASM API, ASM status codes).
     */
    public static Error fromStatusCode(short statusCode) {
        switch (statusCode) {
            case 0x00:
                return Error.NO_ERROR;
            case 0x02:
                return Error.AUTHENTICATOR_ACCESS_DENIED;
            case 0x03:
                return Error.USER_CANCELLED;
            case 0x04:
                return Error.INVALID_TRANSACTION_CONTENT;
            case 0x09:
                return Error.KEY_DISAPPEARED_PERMANENTLY;
            case 0x0e:
                return Error.USER_NOT_RESPONSIVE;
            case 0x0f:
                return Error.INSUFFICIENT_AUTHENTICATOR_RESOURCES;
            case 0x10:
                return Error.USER_LOCKOUT;
            case 0x11:
                return Error.USER_NOT_ENROLLED;
            default:
                return Error.UNEXPECTED_ERROR;
        }
    }
}
