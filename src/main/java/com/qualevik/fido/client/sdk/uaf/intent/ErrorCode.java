/*
 * Pairs each short status code with a core Error value. fromCode searches values() in declaration
 * order for a matching code, and getError then gives the core Error for that constant.
 */
package com.qualevik.fido.client.sdk.uaf.intent;

import com.qualevik.fido.client.sdk.core.Error;

public enum ErrorCode {
	NO_ERROR((short) 0, Error.NO_ERROR),
	WAIT_USER_ACTION((short) 1, Error.WAIT_USER_ACTION),
	INSECURE_TRANSPORT((short) 2, Error.INSECURE_TRANSPORT),
	USER_CANCELLED((short) 3, Error.USER_CANCELLED),
	UNSUPPORTED_VERSION((short) 4, Error.UNSUPPORTED_VERSION),
	NO_SUITABLE_AUTHENTICATOR((short) 5, Error.NO_SUITABLE_AUTHENTICATOR),
	PROTOCOL_ERROR((short) 6, Error.PROTOCOL_ERROR),
	UNTRUSTED_FACET_ID((short) 7, Error.UNTRUSTED_FACET_ID),
	/**
	 * Codes 8, 10 and 11 have no constant here, so fromCode throws for them.
	 */
	KEY_DISAPPEARED_PERMANENTLY((short) 9, Error.KEY_DISAPPEARED_PERMANENTLY),
	AUTHENTICATOR_ACCESS_DENIED((short) 12, Error.AUTHENTICATOR_ACCESS_DENIED),
	INVALID_TRANSACTION_CONTENT((short) 13, Error.INVALID_TRANSACTION_CONTENT),
	USER_NOT_RESPONSIVE((short) 14, Error.USER_NOT_RESPONSIVE),
	INSUFFICIENT_AUTHENTICATOR_RESOURCES((short) 15, Error.INSUFFICIENT_AUTHENTICATOR_RESOURCES),
	USER_LOCKOUT((short) 16, Error.USER_LOCKOUT),
	USER_NOT_ENROLLED((short) 17, Error.USER_NOT_ENROLLED),
	/**
	 * Code 255 is the only route to UNKNOWN. Any other code not listed above makes fromCode throw
	 * rather than fall back to this constant.
	 */
	UNKNOWN((short) 255, Error.UNEXPECTED_ERROR);
	
	private final short code;
	private final Error error;
	
	ErrorCode(short code, Error error) {
		this.code = code;
		this.error = error;
	}
	
	/**
	 * This is a linear scan over every constant. The first match wins, and a value with no match
	 * raises IllegalArgumentException naming the value.
	 */
	public static ErrorCode fromCode(short code) {
        for (ErrorCode errorCode : values()) {
            if (errorCode.getCode() == code) {
                return errorCode;
            }
        }
        throw new IllegalArgumentException("Invalid ErrorCode value: " + Short.toString(code));
    }
	
	public short getCode() {
		return code;
	}
	
	public Error getError() {
		return error;
	}
}
