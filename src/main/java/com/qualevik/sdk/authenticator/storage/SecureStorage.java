/*
 * Declares the operations of a storage session: typed lookups by key (string, int, long, count),
 * storing, updating and deleting entries, hash matching, encoding and decoding of strings, locks
 * per prefix, and access to the key store and secret. Every instance that SecureStorageProvider
 * builds is a LockoutManager wrapped around a session from AuthFactory.
 */
package com.qualevik.sdk.authenticator.storage;

import com.qualevik.sdk.authenticator.Authenticator;

import app.crypto2.KeyStorage;

public interface SecureStorage {
	int getCount(String prefix) throws Exception;
	KeyStorage getKeyStore();
	void store(String prefix, String id, String password, String header) throws Exception;
	void clearKey(String prefix) throws Exception;
	Authenticator.Lock createLock(String prefix) throws Exception;
	void delete(String id) throws Exception;
	boolean matches(String hash, String id) throws Exception;
	String getString(String prefix) throws Exception;
	boolean verify(String prefix, String instanceReference) throws Exception;
	void putString(String key, String publicKey) throws Exception;
	/**
	 * invalidate, decode, getSecret, encode and getKeyStore declare no checked exception, unlike
	 * the other methods, so callers need no try block for them.
	 */
	void invalidate(String reference);
	boolean remove(String key) throws Exception;
	String getStringWithDefault(String prefix, String defaultValue) throws Exception;
	void update(String prefix, String result) throws Exception;
	String decode(String equals);
	Authenticator.Lock getLock(String prefix) throws Exception;
	long getLong(String referenceTimestampKey) throws Exception;
	boolean contains(String key) throws Exception;
	int getInt(String instanceVersionKey) throws Exception;
	String getSecret();
	String encode(String id);
}
