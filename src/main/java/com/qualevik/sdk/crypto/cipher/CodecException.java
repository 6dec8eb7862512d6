package com.qualevik.sdk.crypto.cipher;

public class CodecException extends Exception {

	public CodecException(String message) {
		super(message);
	}

	public CodecException(String message, Throwable cause) {
		super(message, cause);
	}
}
