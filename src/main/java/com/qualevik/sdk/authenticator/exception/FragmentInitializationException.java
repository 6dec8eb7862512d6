/*
 * Carries a numeric failure code and a message for fragment setup errors, and optionally how many
 * seconds remain before a lock lifts, which is 0 when the two-argument constructor is used.
 */
package com.qualevik.sdk.authenticator.exception;

public class FragmentInitializationException extends Exception {
	
	private final int code;
    private final String message;
    private final int secondsUntilUnlocked;

    public FragmentInitializationException(int code, String message) {
        super();
        this.code = code;
        this.message = message;
        this.secondsUntilUnlocked = 0;
    }

    public FragmentInitializationException(int code, String message, int secondsUntilUnlocked) {
        super();
        this.code = code;
        this.message = message;
        this.secondsUntilUnlocked = secondsUntilUnlocked;
    }

    public int getCode() {
        return code;
    }

    /**
     * Returns the field rather than the Exception message, because both constructors call super()
     * with no message.
     */
    @Override
    public String getMessage() {
        return message;
    }

    public int getSecondsUntilUnlocked() {
        return secondsUntilUnlocked;
    }
}
