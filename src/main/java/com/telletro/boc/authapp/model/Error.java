package com.telletro.boc.authapp.model;

import java.io.Serializable;

/**
 * An error of an authenticator-app or soft-token operation: a code and a message. The shared
 * instances below are the app's own errors; server errors arrive with the server's code.
 */
public class Error implements Serializable {

    public static final Error NO_TRANSACTION = new Error(1001, "No transaction data");
    public static final Error USER_NOT_YET_REGISTER = new Error(1002, "User not yet registered");
    public static final Error FINGERPRINT_CHANGED = new Error(1003, "Fingerprint changed");
    public static final Error FINGERPRINT_NOT_FOUND = new Error(1004, "No fingerprint enrolled");
    public static final Error SDK_NOT_INITIALIZE = new Error(1005, "FIDO SDK not initialised");
    public static final Error SERVER_RESPONSE_NOT_FOUND = new Error(1006, "No server response");
    public static final Error DEVICE_CHECKING_ERROR = new Error(1007, "Device check failed");
    public static final Error AUTHENTICATOR_NOT_FOUND = new Error(1008, "Authenticator not found");
    public static final Error INCOMPATIBLE_DEVICE = new Error(1009, "Incompatible device");
    public static final Error RESET_MOBILE_TOKEN = new Error(1010, "Mobile token reset");
    public static final Error USER_ACCOUNT_LOCKED = new Error(1011, "User account locked");
    public static final Error EMPTY_USAGE_CODE = new Error(1012, "Empty usage code");
    public static final Error SWITCH_SMS_OTP_AUTH = new Error(1013, "Switch to SMS OTP authentication");
    public static final Error OFFLINE_MAX_ATTEMPTS = new Error(1014, "Offline attempts exceeded");
    public static final Error BOTH_AUTHENTICATOR_BLACK_LIST = new Error(1015, "Authenticators not allowed on this device");
    public static final Error FP_AUTHENTICATOR_BLACK_LIST = new Error(1016, "Fingerprint authenticator not allowed on this device");
    public static final Error FORGET_PASSCODE = new Error(1017, "Passcode forgotten");
    public static final Error INVALID_AUTH_TYPE = new Error(1018, "Invalid authentication type");
    public static final Error USER_CANCEL_REGISTRATION = new Error(1019, "Registration cancelled by user");
    public static final Error CANNOT_GENERATE_RSA_KEYPAIR = new Error(1020, "Cannot generate RSA key pair");

    private int code;
    private String message;
    /** The FIDO client's own message, when a FIDO error caused this one. */
    private String fidoMessage;

    public Error() {
    }

    public Error(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getFidoMessage() {
        return fidoMessage;
    }

    public void setFidoMessage(String fidoMessage) {
        this.fidoMessage = fidoMessage;
    }
}
