/*
 * Pairs an integer error code with a localized message, and optionally with the authenticator
 * involved. Every constant below resolves its message from the string resources of SdkSession's
 * context while the class initialises, so the first use of any Error member needs that session to
 * already hold a context. The copy constructor clones a constant's code and message and attaches
 * an authenticator. toString joins both values into one line of text.
 */
package com.qualevik.fido.client.sdk.core;

import com.qualevik.fido.client.sdk.core.context.SdkSession;
import com.qualevik.fido.client.sdk.model.Authenticator;

import com.cyb.com.R;

/**
 * This class defines an error, made up of an error code and an error message.
 * 
 * The provided constants can be used to compare an error directly, e.g. checking whether an error
 * returned from the SDK is {@link Error#USER_CANCELLED}.
 */
public class Error {

	/**
	 * Each constant's code is set once in a constructor and has no setter. Codes need not be
	 * contiguous: 8, 10 and 11 are absent from the low range.
	 */
	private int code;
	private String message;
	/**
	 * Null for every constant and for the two-argument constructor. It is set only by the copy
	 * constructor.
	 */
	private Authenticator authenticator;

	/**
	 * Error does not override equals, so comparing against these constants matches by object
	 * identity. An Error built by the copy constructor is a new object and will not be == to the
	 * constant it copied.
	 */
	public static Error NO_ERROR = new Error(0, SdkSession.getInstance().getContext().getString(R.string.uaf_error_none));
	public static Error WAIT_USER_ACTION = new Error(1, SdkSession.getInstance().getContext().getString(R.string.uaf_error_wait_user_action));
	public static Error INSECURE_TRANSPORT = new Error(2, SdkSession.getInstance().getContext().getString(R.string.uaf_error_insecure_transport));
	public static Error USER_CANCELLED = new Error(3, SdkSession.getInstance().getContext().getString(R.string.uaf_error_user_cancelled));
	public static Error UNSUPPORTED_VERSION = new Error(4, SdkSession.getInstance().getContext().getString(R.string.uaf_error_unsupported_version));
	public static Error NO_SUITABLE_AUTHENTICATOR = new Error(5, SdkSession.getInstance().getContext().getString(R.string.uaf_error_no_suitable_authenticator));
	public static Error PROTOCOL_ERROR = new Error(6, SdkSession.getInstance().getContext().getString(R.string.uaf_error_protocol));
	public static Error UNTRUSTED_FACET_ID = new Error(7, SdkSession.getInstance().getContext().getString(R.string.uaf_error_untrusted_facet_id));
	/**
	 * Codes 9 and 12 to 17 continue the low range after the gap at 8, with 10 and 11 unused.
	 */
	public static Error KEY_DISAPPEARED_PERMANENTLY = new Error(9, SdkSession.getInstance().getContext().getString(R.string.uaf_error_key_disappeared_permanently));
	public static Error AUTHENTICATOR_ACCESS_DENIED = new Error(12, SdkSession.getInstance().getContext().getString(R.string.uaf_error_authenticator_access_denied));
	public static Error INVALID_TRANSACTION_CONTENT = new Error(13, SdkSession.getInstance().getContext().getString(R.string.uaf_error_invalid_transaction_content));
	public static Error USER_NOT_RESPONSIVE = new Error(14, SdkSession.getInstance().getContext().getString(R.string.uaf_error_user_not_responsive));
	public static Error INSUFFICIENT_AUTHENTICATOR_RESOURCES = new Error(15, SdkSession.getInstance().getContext().getString(R.string.uaf_error_insufficient_authenticator_resources));
	public static Error USER_LOCKOUT = new Error(16, SdkSession.getInstance().getContext().getString(R.string.uaf_error_user_lockout));
	public static Error USER_NOT_ENROLLED = new Error(17, SdkSession.getInstance().getContext().getString(R.string.uaf_error_user_not_enrolled));

	/**
	 * Codes from 160 upward form a separate range for SDK state, licensing and server-side
	 * outcomes. 163, 165 and 166 are not used.
	 */
	public static Error SDK_NOT_INITIALISED = new Error(160, SdkSession.getInstance().getContext().getString(R.string.uaf_error_sdk_not_initialized));
	public static Error SDK_ALREADY_INITIALISED = new Error(161, SdkSession.getInstance().getContext().getString(R.string.uaf_error_sdk_already_initialized));
	public static Error FIDO_UAF_CLIENT_NOT_FOUND = new Error(162, SdkSession.getInstance().getContext().getString(R.string.uaf_error_client_not_found));
	public static Error INVALID_USER_ACCOUNT_CHOSEN = new Error(164, SdkSession.getInstance().getContext().getString(R.string.uaf_error_invalid_user_account_chosen));
	public static Error SDK_INITIALISING = new Error(167, SdkSession.getInstance().getContext().getString(R.string.uaf_error_sdk_initializing));
	public static Error ADOS_COMPATIBILITY_ERROR = new Error(168, SdkSession.getInstance().getContext().getString(R.string.uaf_error_ados_compatibility));
	public static Error BACKUP_AUTHENTICATOR_CHOSEN = new Error(169, SdkSession.getInstance().getContext().getString(R.string.uaf_error_backup_authenticator_chosen));
	public static Error SIGNATURE_FAILURE = new Error(170, SdkSession.getInstance().getContext().getString(R.string.uaf_error_signature_failure));
	public static Error USER_NOT_AUTHENTICATED = new Error(171, SdkSession.getInstance().getContext().getString(R.string.uaf_error_user_not_authenticated));
	public static Error VERIFICATION_FAILED = new Error(172, SdkSession.getInstance().getContext().getString(R.string.uaf_error_verification_failed));
	public static Error ENROL_FAILED = new Error(173, SdkSession.getInstance().getContext().getString(R.string.uaf_error_enrol_failed));
	public static Error AUTHENTICATOR_NOT_SUPPORTED_ON_SERVER = new Error(174, SdkSession.getInstance().getContext().getString(R.string.uaf_error_authenticator_not_supported_on_server));
	public static Error USER_LOCKED_ON_SERVER = new Error(175, SdkSession.getInstance().getContext().getString(R.string.uaf_error_user_locked_on_server));
	public static Error LICENSE_NOT_VERIFIED = new Error(176, SdkSession.getInstance().getContext().getString(R.string.uaf_error_license_not_verified));
	public static Error LICENSE_EXPIRED = new Error(177, SdkSession.getInstance().getContext().getString(R.string.uaf_error_license_expired));
	public static Error LICENSE_NO_AUTHENTICATORS = new Error(178, SdkSession.getInstance().getContext().getString(R.string.uaf_error_license_no_authenticators));

	/**
	 * Codes 179 to 181 report conditions of the app or device it runs on, not of a UAF operation.
	 */
	public static Error APP_CAN_BE_DEBUGGED = new Error(179, SdkSession.getInstance().getContext().getString(R.string.uaf_error_app_can_be_debugged));
	public static Error APP_RUNNING_IN_AN_EMULATOR = new Error(180, SdkSession.getInstance().getContext().getString(R.string.uaf_error_app_running_in_an_emulator));
	public static Error DEVICE_ROOTED = new Error(181, SdkSession.getInstance().getContext().getString(R.string.uaf_error_device_rooted));

	/**
	 * 255 is the highest code here and sits apart from both ranges.
	 */
	public static Error UNEXPECTED_ERROR = new Error(255, SdkSession.getInstance().getContext().getString(R.string.uaf_error_unexpected));

	/**
	 * The message is stored as given. Nothing checks the code against the constants, so callers
	 * can create codes outside the defined ranges.
	 */
	public Error(int code, String message) {
		this.code = code;
		this.message = message;
	}

	/**
	 * Reads the source's fields directly, so a null error throws a NullPointerException. The
	 * source is left unchanged, and the result carries the source's code and message plus the
	 * given authenticator.
	 */
	public Error(Error error, Authenticator authenticator) {
		this.code = error.code;
		this.message = error.message;
		this.authenticator = authenticator;
	}

	/**
	 * Null unless this instance came from the copy constructor.
	 */
	public Authenticator getAuthenticator() {
		return authenticator;
	}

	/**
	 * Get the error code.
	 * 
	 * @return The error code.
	 */
	public int getCode() {
		return code;
	}

	/**
	 * Get the error message.
	 * 
	 * @return The error message.
	 */
	public String getMessage() {
		return message;
	}

	@Override
	public String toString() {
		// Builds the six-character prefix at runtime by XOR-ing seeds and earlier elements. Each
		// element depends only on values assigned before it, so the assignment order must be kept.
		// intern() returns the pooled copy of the assembled string.
		char[] prefixChars = new char[6];
		prefixChars[0] = (char) (0xffffbda1 ^ 0xffffbde2);
		prefixChars[3] = (char) (prefixChars[0] ^ 0x26);
		prefixChars[1] = (char) (prefixChars[0] ^ 0x2c);
		prefixChars[2] = (char) (prefixChars[0] ^ 0x27);
		prefixChars[5] = (char) (prefixChars[3] ^ 0x45);
		prefixChars[4] = (char) (prefixChars[0] ^ 0x79);
		String msg = new String(prefixChars).intern();

		// Builds an eleven-character separator the same way. Element 10 is the seed and every
		// other element derives from one already set.
		char[] infixChars = new char[11];
		infixChars[10] = (char) (0xa19 ^ 0xa39);
		infixChars[3] = (char) (infixChars[10] ^ 0x45);
		infixChars[6] = (char) (infixChars[10] ^ 0x41);
		infixChars[7] = (char) (infixChars[6] ^ 6);
		infixChars[1] = (char) (infixChars[10] ^ 0);
		infixChars[0] = (char) (infixChars[10] ^ 0xc);
		infixChars[2] = (char) (infixChars[0] ^ 0x61);
		infixChars[4] = (char) (infixChars[1] ^ 0x53);
		infixChars[9] = (char) (infixChars[4] ^ 0x49);
		infixChars[8] = (char) (infixChars[7] ^ 2);
		infixChars[5] = (char) (infixChars[7] ^ 0x14);

		// Produces prefix, then the decimal code, then the separator, then the message. A null
		// message is appended as "null" by string concatenation rather than throwing.
		return msg + code
				+ new String(infixChars).intern()
				+ message;
	}

}
