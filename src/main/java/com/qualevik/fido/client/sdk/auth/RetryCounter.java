package com.qualevik.fido.client.sdk.auth;

/**
 * Abstraction of a retry counter.
 */
public interface RetryCounter {

	/**
	 * Return the remaining count.
	 * 
	 * @return the remaining count.
	 */
	int getCount();

	/**
	 * Decrement the count by 1.
	 */
	void decrement();
}
