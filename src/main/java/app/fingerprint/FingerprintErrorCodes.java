/*
 * Groups integer status codes in three ranges: single-digit state values, results starting at
 * 1001, and errors starting at 1005. FingerprintDialogFragment passes several of them to
 * finishWithResult.
 */
package app.fingerprint;

public interface FingerprintErrorCodes {
	public final static int STATE_IDLE = 1;
	public final static int STATE_STARTED = 2;
	public final static int STATE_VERIFYING = 3;
	public final static int STATE_SUCCESS = 4;
	public final static int STATE_FAILED = 5;
	public final static int STATE_CANCELLED = 7;
	public final static int STATE_LOCKED = 9;
	public final static int STATE_ERROR = 10;

	public final static int RESULT_DISMISSED = 1001;
	/**
	 * Shares 1001 with RESULT_DISMISSED, so a receiver cannot tell the two apart by value.
	 */
	public final static int RESULT_PASSWORD = RESULT_DISMISSED;
	public final static int RESULT_RETRY = 1002;
	public final static int RESULT_SETTINGS = 1003;
	public final static int RESULT_CLOSE = 1004;

	public final static int ERROR_TIMEOUT = 1005;
	public final static int ERROR_NO_SPACE = 1006;
	public final static int ERROR_CANCELED_BY_USER = 1007;
	public final static int ERROR_TOO_MANY_ATTEMPTS = 1008;
	public final static int ERROR_NOT_ENROLLED = 1009;
	/**
	 * Has the same value, 1010, that the password button in FingerprintDialogFragment sends
	 * directly.
	 */
	public final static int ERROR_HW_UNAVAILABLE = 1010;
	public final static int ERROR_HW_NOT_PRESENT = 1011;
}
