package com.evnevo.Tools.encrypt;

public class ExcryptException extends Exception {

	public ExcryptException(String message, Throwable cause) {
		super(message, cause);
	}
}
