/*
 * Persists authentication-attempt state as strings in a KeyStorage, each value under the caller's
 * key plus a fixed suffix. Counters are stored as decimal text and bumped by incrementCounter;
 * timestamps are stored as epoch milliseconds. getLock, verify, matches and invalidate record
 * attempts. createLock, getLong and getCount turn the stored counter, timestamp and duration
 * settings into a lock state, an unlock time or a wait in seconds. Every read and write goes
 * through getString and putString, so a stored value round-trips through String bytes in the
 * platform default charset.
 */
package com.qualevik.sdk.authenticator.store.lockout;

import com.qualevik.sdk.authenticator.Authenticator;
import com.qualevik.sdk.authenticator.storage.SecureStorage;

import app.crypto2.KeyStorage;

/**
 * Keeps attempt counters, timestamps and lock state for authenticators in a {@link KeyStorage}.
 */
public class LockoutManager implements SecureStorage {

	/**
	 * Backing store for all entries; the constructor sets it and getKeyStore returns this same
	 * reference.
	 */
	private KeyStorage store;

	public LockoutManager(KeyStorage store) {
		this.store = store;
	}
	
	/**
	 * Read-modify-write of a decimal counter: a stored "4" becomes "5". A missing entry is seeded
	 * with a fixed one-character value instead. A stored value that is not an integer throws
	 * NumberFormatException before anything is written.
	 */
	private void incrementCounter(String key) throws Exception {
	
		String value = getString(key);
		
		if (value != null) {
			value = String.valueOf(Integer.valueOf(value) + 1);
		} else {
			value = new String(new char[]{0xffffb192 ^ 0xffffb1a3}).intern();
		}
		putString(key, value);
	}

	// True while the lockout period since the last stored timestamp has not yet passed.
	private boolean isLockExpired(String key, int lockoutCount) throws Exception {

		// Both settings fall back to fixed five-character defaults when the entry is absent.
		String lockoutCountValue = getStringWithDefault(key + new String(new char[]{(0xffffd39c ^ 0xffffd3fd) ^ 0x4c, 0xffffd39c ^ 0xffffd3fd, (0xffffd39c ^ 0xffffd3fd) ^ 0x51, ((0xffffd39c ^ 0xffffd3fd) ^ 0x51) ^ 0, (0xffffd39c ^ 0xffffd3fd) ^ 0x58}).intern(), new String(new char[]{((0xffffa75a ^ 0xffffa76a) ^ 0) ^ 3, 0xffffa75a ^ 0xffffa76a, (0xffffa75a ^ 0xffffa76a) ^ 0, ((0xffffa75a ^ 0xffffa76a) ^ 0) ^ 0, (0xffffa75a ^ 0xffffa76a) ^ 0}).intern());
		String lockoutDurationValue = getStringWithDefault(key + new String(new char[]{(0xffffb300 ^ 0xffffb330) ^ 0x1d, (0xffffb300 ^ 0xffffb330) ^ 0x51, (0xffffb300 ^ 0xffffb330) ^ 0, 0xffffb300 ^ 0xffffb330, ((0xffffb300 ^ 0xffffb330) ^ 0) ^ 0x51}).intern(), new String(new char[]{((0xffffb490 ^ 0xffffb4a0) ^ 0) ^ 1, ((((0xffffb490 ^ 0xffffb4a0) ^ 0) ^ 1) ^ 1) ^ 5, (0xffffb490 ^ 0xffffb4a0) ^ 0, (((0xffffb490 ^ 0xffffb4a0) ^ 0) ^ 1) ^ 1, 0xffffb490 ^ 0xffffb4a0}).intern());

		int count = Integer.valueOf(lockoutCountValue);
		int duration = Integer.valueOf(lockoutDurationValue);

		// A missing timestamp makes Long.valueOf receive null, which throws NumberFormatException
		// out of this method.
		long lockedSince = Long.valueOf(getString(key + new String(new char[]{((0xffff9f35 ^ 0xffff9f05) ^ 0) ^ 0x1d, ((0xffff9f35 ^ 0xffff9f05) ^ 0) ^ 0x51, (0xffff9f35 ^ 0xffff9f05) ^ 0, 0xffff9f35 ^ 0xffff9f05, (0xffff9f35 ^ 0xffff9f05) ^ 7}).intern()));
		long lockoutLimitReached = lockedSince;
		// The lock ends at lockedSince + count + (lockoutCount - 1) * duration. For example, with
		// lockedSince 1000, count 30000, lockoutCount 3 and duration 60000, the end is 151000. The
		// product is evaluated in int before it is added to the long.
		lockoutLimitReached += count + ((lockoutCount - 1) * duration);
		long currentTime = System.currentTimeMillis();
		if (lockoutLimitReached > currentTime) {
			return true;
		}
		return false;
	}
	
	private void storeTimestamp(String key) throws Exception {
		// Stores epoch milliseconds as decimal text, which isLockExpired and getLong later parse
		// with Long.valueOf.
		putString(key, System.currentTimeMillis() + "");
	}
	
	@Override
	public String getSecret() {
		// Returns the store's alias rather than any value held in it.
		return this.store.getAlias();
	}

	@Override
	public String getString(String key) throws Exception {
		// Checks existence first, so an absent key yields null rather than a store error.
		if (store.exists(key)) {
			byte[] data = store.loadData(key);
			String value = new String(data);
			return value;
		} else {
			return null;
		}
	}

	@Override
	public boolean contains(String key) throws Exception {
		return store.exists(key);
	}

	@Override
	public void delete(String key) throws Exception {
		// Writes the in-progress marker that matches() removes; the entry named by key itself
		// stays in the store.
		String authInProgressKey = key + new String(new char[]{(0x33ec ^ 0x33db) ^ 0x1a, (((0x33ec ^ 0x33db) ^ 7) ^ 0) ^ 0x51, (0x33ec ^ 0x33db) ^ 7, ((0x33ec ^ 0x33db) ^ 7) ^ 0, 0x33ec ^ 0x33db}).intern();
		putString(authInProgressKey, new String(new char[]{0xfffff49d ^ 0xfffff4af}).intern());
	}

	@Override
	public int getInt(String key) throws Exception {
		// Reads the suffixed entry, not the entry named by key itself.
		String value = getString(key + new String(new char[]{((0x35bd ^ 0x35df) ^ 3) ^ 0x4c, (0x35bd ^ 0x35df) ^ 3, ((((0x35bd ^ 0x35df) ^ 3) ^ 0x4c) ^ 0x1d) ^ 0, (((0x35bd ^ 0x35df) ^ 3) ^ 0x4c) ^ 0x1d, 0x35bd ^ 0x35df}).intern());
		if (value != null) {
			return Integer.valueOf(value);
		}
		// When that entry is absent, 30000 is returned without anything being written.
		return 30000;
	}

	@Override
	public long getLong(String key) throws Exception {
		String count = getString(key + new String(new char[]{((0x4a6b ^ 0x4a5b) ^ 1) ^ 0x1c, (0x4a6b ^ 0x4a5b) ^ 0x51, 0x4a6b ^ 0x4a5b, ((0x4a6b ^ 0x4a5b) ^ 0x51) ^ 0x51, (0x4a6b ^ 0x4a5b) ^ 1}).intern());
		String maxCount = getStringWithDefault(key + new String(new char[]{(((0x7e68 ^ 0x7e50) ^ 8) ^ 0) ^ 0x1d, (0x7e68 ^ 0x7e50) ^ 0x59, ((0x7e68 ^ 0x7e50) ^ 8) ^ 0, (0x7e68 ^ 0x7e50) ^ 8, 0x7e68 ^ 0x7e50}).intern(), new String(new char[]{0x3940 ^ 0x3973}).intern());

		// With no counter stored, 0 is returned and none of the other entries are read.
		if (count != null) {
			int countNum = Integer.valueOf(count);

			// Only a count strictly above maxCount counts as permanent, so a count equal to
			// maxCount still gets a finite time.
			if (countNum > Integer.valueOf(maxCount)) {
				return -1L; // Permanently locked
			}

			int maxAttempts = Integer.valueOf(getStringWithDefault(key + new String(new char[]{((0xffffc804 ^ 0xffffc865) ^ 0x51) ^ 0x1d, 0xffffc804 ^ 0xffffc865, (0xffffc804 ^ 0xffffc865) ^ 0x51, ((0xffffc804 ^ 0xffffc865) ^ 0x58) ^ 9, (0xffffc804 ^ 0xffffc865) ^ 0x58}).intern(), new String(new char[]{(0xffff9668 ^ 0xffff9658) ^ 3, ((0xffff9668 ^ 0xffff9658) ^ 0) ^ 0, 0xffff9668 ^ 0xffff9658, ((0xffff9668 ^ 0xffff9658) ^ 3) ^ 3, (0xffff9668 ^ 0xffff9658) ^ 0}).intern()));
			int minimumLockout = Integer.valueOf(getStringWithDefault(key + new String(new char[]{0x45e7 ^ 0x45ca, ((0x45e7 ^ 0x45ca) ^ 0x1d) ^ 0x51, ((((0x45e7 ^ 0x45ca) ^ 0x1d) ^ 0x51) ^ 0) ^ 0x51, (0x45e7 ^ 0x45ca) ^ 0x1d, (((0x45e7 ^ 0x45ca) ^ 0x1d) ^ 0x51) ^ 0}).intern(), new String(new char[]{(0xffffb03e ^ 0xffffb00e) ^ 1, (0xffffb03e ^ 0xffffb00e) ^ 5, 0xffffb03e ^ 0xffffb00e, (0xffffb03e ^ 0xffffb00e) ^ 0, ((0xffffb03e ^ 0xffffb00e) ^ 0) ^ 0}).intern()));
			// The first attempt adds no extra lockout, because currentAttempt is zero.
			int currentAttempt = countNum - 1;

			String value = getString(key + new String(new char[]{(0xffffc4e1 ^ 0xffffc480) ^ 0x4c, 0xffffc4e1 ^ 0xffffc480, (0xffffc4e1 ^ 0xffffc480) ^ 0x51, ((0xffffc4e1 ^ 0xffffc480) ^ 0x51) ^ 0, (0xffffc4e1 ^ 0xffffc480) ^ 0x56}).intern());
			long lastAttempt = Long.valueOf(value);
			// The unlock time is lastAttempt + maxAttempts + currentAttempt * minimumLockout. For
			// example, count 3, values 30000 and 60000, and lastAttempt 1000 give 151000.
			long lockedTime = maxAttempts + (currentAttempt * minimumLockout);
			lockedTime += lastAttempt;
			return lockedTime;
		} else {
			return 0;
		}
	}

	@Override
	public String getStringWithDefault(String key, String defaultValue) throws Exception {
		// Treats a stored entry as present whatever its content; only absence selects
		// defaultValue.
		String value = getString(key);
		if (value != null) {
			return value;
		} else {
			return defaultValue;
		}
	}

	@Override
	public Authenticator.Lock getLock(String key) throws Exception {
		// The counter and the timestamp are both written before createLock runs, so the returned
		// lock is computed after this attempt has been recorded.
		incrementCounter(key + new String(new char[]{((0x4bf2 ^ 0x4bc2) ^ 1) ^ 0x1c, (((0x4bf2 ^ 0x4bc2) ^ 1) ^ 0x1c) ^ 0x4c, (0x4bf2 ^ 0x4bc2) ^ 0, 0x4bf2 ^ 0x4bc2, (0x4bf2 ^ 0x4bc2) ^ 1}).intern());
		storeTimestamp(key + new String(new char[]{(0x61bc ^ 0x618c) ^ 0x1d, (0x61bc ^ 0x618c) ^ 0x51, (0x61bc ^ 0x618c) ^ 0, 0x61bc ^ 0x618c, (0x61bc ^ 0x618c) ^ 7}).intern());
		return createLock(key);
	}

	@Override
	public boolean verify(String key, String value) throws Exception {
		String previousValueKey = new String(new char[]{((0xffffa8b5 ^ 0xffffa880) ^ 5) ^ 0x1d, ((0xffffa8b5 ^ 0xffffa880) ^ 5) ^ 0x51, (0xffffa8b5 ^ 0xffffa880) ^ 5, (0xffffa8b5 ^ 0xffffa880) ^ 5, 0xffffa8b5 ^ 0xffffa880}).intern();
		String previousValue = getString(key + previousValueKey);
		// Repeating the last accepted value is rejected without touching the counter. A null value
		// throws NullPointerException here if a previous value exists.
		if (previousValue != null && value.equals(previousValue)) {
			return false;
		}
		// The counter is bumped before the value is saved. With no previous value and a null
		// value, putString then throws after the increment.
		incrementCounter(key + new String(new char[]{((0x7ee7 ^ 0x7ed3) ^ 4) ^ 0x1d, (0x7ee7 ^ 0x7ed3) ^ 0x55, (0x7ee7 ^ 0x7ed3) ^ 4, ((0x7ee7 ^ 0x7ed3) ^ 0x55) ^ 0x51, 0x7ee7 ^ 0x7ed3}).intern());
		putString(key + previousValueKey, value);
		return true;
	}
	
	@Override
	public void putString(String key, String value) throws Exception {
		// Overwrites any existing entry; a null value throws NullPointerException from getBytes.
		store.save(key, value.getBytes());
	}
	
	@Override
	public int getCount(String key) throws Exception {

		String value = getString(key + new String(new char[]{(0xffff93ef ^ 0xffff93df) ^ 0x1d, ((0xffff93ef ^ 0xffff93df) ^ 1) ^ 0x50, 0xffff93ef ^ 0xffff93df, ((0xffff93ef ^ 0xffff93df) ^ 1) ^ 1, (0xffff93ef ^ 0xffff93df) ^ 1}).intern());

		String count = getStringWithDefault(key + new String(new char[]{((0xa21 ^ 0xa11) ^ 9) ^ 0x14, (((0xa21 ^ 0xa11) ^ 9) ^ 0x14) ^ 0x4c, 0xa21 ^ 0xa11, (0xa21 ^ 0xa11) ^ 0, (0xa21 ^ 0xa11) ^ 9}).intern(), new String(new char[]{((0xffffcb59 ^ 0xffffcb69) ^ 0) ^ 3, (0xffffcb59 ^ 0xffffcb69) ^ 0, 0xffffcb59 ^ 0xffffcb69, (0xffffcb59 ^ 0xffffcb69) ^ 0, ((0xffffcb59 ^ 0xffffcb69) ^ 0) ^ 0}).intern());

		String duration = getStringWithDefault(key + new String(new char[]{(0xffff9439 ^ 0xffff9458) ^ 0x4c, (0xffff9439 ^ 0xffff9458) ^ 0, ((0xffff9439 ^ 0xffff9458) ^ 0x4c) ^ 0x1d, (0xffff9439 ^ 0xffff9458) ^ 0x51, 0xffff9439 ^ 0xffff9458}).intern(), new String(new char[]{0xffffe1ef ^ 0xffffe1de, (0xffffe1ef ^ 0xffffe1de) ^ 4, ((0xffffe1ef ^ 0xffffe1de) ^ 4) ^ 5, (((0xffffe1ef ^ 0xffffe1de) ^ 4) ^ 5) ^ 0, (((0xffffe1ef ^ 0xffffe1de) ^ 4) ^ 5) ^ 0}).intern());

		// An absent counter gives 0 seconds even if the duration entries exist.
		if (value != null) {
			// Integer division truncates to whole seconds. For example, value 2, count 30000 and
			// duration 60000 give (30000 + 60000) / 1000 = 90.
			return ((Integer.valueOf(count) + ((Integer.valueOf(value) - 1) * Integer.valueOf(duration))) / 1000);
		} else {
			return 0;
		}
	}

	/**
	 * @return PERMANENT, TEMPORARY or UNLOCKED; UNLOCKED if no attempt counter is stored for the key.
	 */
	@Override
	public Authenticator.Lock createLock(String key) throws Exception {
		String count = getString(key + new String(new char[]{((0x5663 ^ 0x5653) ^ 1) ^ 0x1c, ((0x5663 ^ 0x5653) ^ 1) ^ 0x50, 0x5663 ^ 0x5653, (((0x5663 ^ 0x5653) ^ 1) ^ 0x1c) ^ 0x1d, (0x5663 ^ 0x5653) ^ 1}).intern());

		String maxCount = getStringWithDefault(key + new String(new char[]{((0xffffa098 ^ 0xffffa0f9) ^ 0x51) ^ 0x1d, 0xffffa098 ^ 0xffffa0f9, ((0xffffa098 ^ 0xffffa0f9) ^ 0x51) ^ 0, (0xffffa098 ^ 0xffffa0f9) ^ 0x51, ((0xffffa098 ^ 0xffffa0f9) ^ 0x51) ^ 8}).intern(), new String(new char[]{0x5894 ^ 0x58a7}).intern());

		if (count != null) {
			int numberOfAttempts = Integer.valueOf(count);
			// The permanent check runs before isLockExpired, so a permanently locked key never
			// needs a stored timestamp.
			if (numberOfAttempts > Integer.valueOf(maxCount)) {
				return Authenticator.Lock.PERMANENT;
			}
			// TEMPORARY is returned while the computed end time is still ahead of the current
			// clock.
			if (isLockExpired(key, numberOfAttempts)) {
				return Authenticator.Lock.TEMPORARY;
			}
			return Authenticator.Lock.UNLOCKED;
		} else {
			return Authenticator.Lock.UNLOCKED;
		}
	}
	
	@Override
	public String encode(String guid) {
		try {
			// Read failures are swallowed, and both failure and absence fall through to the
			// one-character fallback.
			String value = getString(guid + new String(new char[]{0xffff9ba4 ^ 0xffff9b89, (0xffff9ba4 ^ 0xffff9b89) ^ 0x4c, ((0xffff9ba4 ^ 0xffff9b89) ^ 0x4c) ^ 0x51, (0xffff9ba4 ^ 0xffff9b89) ^ 0x1d, (0xffff9ba4 ^ 0xffff9b89) ^ 0x1e}).intern());
			if (value != null) {
				return value;
			}
		} catch (Exception e) {}
		return new String(new char[]{0xffffffc8 ^ 0xfffffff8}).intern();
	}

	@Override
	public String decode(String guid) {
		try {
			// Behaves like encode, using its own suffix and fallback.
			String value = getString(guid + new String(new char[]{(0xffff983c ^ 0xffff980c) ^ 0x1d, (0xffff983c ^ 0xffff980c) ^ 0x51, 0xffff983c ^ 0xffff980c, (0xffff983c ^ 0xffff980c) ^ 0, (0xffff983c ^ 0xffff980c) ^ 4}).intern());
			if (value != null) {
				return value;
			}
		} catch (Exception e) {}
		return new String(new char[]{0x6178 ^ 0x6148}).intern();
	}

	@Override
	public void update(String guid, String data) throws Exception {
		// A null data argument leaves any existing entry unchanged instead of clearing it.
		if (data != null) {
			putString(guid + new String(new char[]{((0x71f1 ^ 0x7190) ^ 3) ^ 0x4f, 0x71f1 ^ 0x7190, ((0x71f1 ^ 0x7190) ^ 3) ^ 0x52, (0x71f1 ^ 0x7190) ^ 0x51, (0x71f1 ^ 0x7190) ^ 3}).intern(), data);
		}
	}

	@Override
	public void clearKey(String guid) throws Exception {
		// Both removals run in order; the boolean results are ignored, and an exception from the
		// first skips the second.
		remove(guid + new String(new char[]{((0x5a07 ^ 0x5a37) ^ 0x51) ^ 0x4c, (0x5a07 ^ 0x5a37) ^ 0x51, 0x5a07 ^ 0x5a37, ((0x5a07 ^ 0x5a37) ^ 0x51) ^ 0x51, ((0x5a07 ^ 0x5a37) ^ 0x51) ^ 0x50}).intern());
		remove(guid + new String(new char[]{(0xffffe28c ^ 0xffffe2ed) ^ 0x4c, 0xffffe28c ^ 0xffffe2ed, ((0xffffe28c ^ 0xffffe2ed) ^ 0x4c) ^ 0x1d, (((0xffffe28c ^ 0xffffe2ed) ^ 0x4c) ^ 0x1a) ^ 7, ((0xffffe28c ^ 0xffffe2ed) ^ 0x4c) ^ 0x1a}).intern());
	}

	@Override
	public boolean remove(String guid) throws Exception {
		// Passes the key straight through, without adding a suffix, and returns the store's
		// result.
		return store.remove(guid);
	}

	@Override
	public void store(String guid, String data, String type, String time) throws Exception {
		// Each non-null argument is written under its own suffix. Null arguments leave earlier
		// values in place, so a partial call updates only some fields.
		if (data != null ) {
			putString(guid + new String(new char[]{(0x5cba ^ 0x5cdb) ^ 0x4c, 0x5cba ^ 0x5cdb, (0x5cba ^ 0x5cdb) ^ 0x51, (0x5cba ^ 0x5cdb) ^ 0x51, ((0x5cba ^ 0x5cdb) ^ 0x51) ^ 8}).intern(), data);
		}
		if (type != null) {
			putString(guid + new String(new char[]{(0x654a ^ 0x657a) ^ 0x1d, (0x654a ^ 0x657a) ^ 0x51, (((0x654a ^ 0x657a) ^ 0x1d) ^ 0x14) ^ 9, 0x654a ^ 0x657a, ((0x654a ^ 0x657a) ^ 0x1d) ^ 0x14}).intern(), type);
		}
		if (time != null) {
			putString(guid + new String(new char[]{(0x7f7f ^ 0x7f1e) ^ 0x4c, 0x7f7f ^ 0x7f1e, ((0x7f7f ^ 0x7f1e) ^ 0x51) ^ 0, (0x7f7f ^ 0x7f1e) ^ 0x51, (0x7f7f ^ 0x7f1e) ^ 0}).intern(), time);
		}
	}

	@Override
	public boolean matches(String guid, String data) throws Exception {
		String previousValueKey = new String(new char[]{((0xffffb0b7 ^ 0xffffb085) ^ 2) ^ 0x1d, (0xffffb0b7 ^ 0xffffb085) ^ 0x53, (0xffffb0b7 ^ 0xffffb085) ^ 2, (0xffffb0b7 ^ 0xffffb085) ^ 2, 0xffffb0b7 ^ 0xffffb085}).intern();
		String previousValue = getString(guid + previousValueKey);
		// Like verify, an unchanged value is rejected before any counter or marker is touched.
		if (previousValue != null && data.equals(previousValue)) {
			return false;
		}
		incrementCounter(guid + new String(new char[]{(0x7697 ^ 0x76f6) ^ 0x4c, 0x7697 ^ 0x76f6, (0x7697 ^ 0x76f6) ^ 0x51, (0x7697 ^ 0x76f6) ^ 0x51, (0x7697 ^ 0x76f6) ^ 0x52}).intern());
		putString(guid + previousValueKey, data);
		// After a new value is accepted, one further entry and the in-progress marker written by
		// delete are removed.
		remove(guid + new String(new char[]{(0xffff88ee ^ 0xffff88df) ^ 0x1c, ((0xffff88ee ^ 0xffff88df) ^ 0x1c) ^ 0x4c, ((0xffff88ee ^ 0xffff88df) ^ 0x1c) ^ 0x1d, (((0xffff88ee ^ 0xffff88df) ^ 0x1c) ^ 0x1d) ^ 0, 0xffff88ee ^ 0xffff88df}).intern());
		String authInProgressKey = guid + new String(new char[]{(0x33ec ^ 0x33db) ^ 0x1a, (((0x33ec ^ 0x33db) ^ 7) ^ 0) ^ 0x51, (0x33ec ^ 0x33db) ^ 7, ((0x33ec ^ 0x33db) ^ 7) ^ 0, 0x33ec ^ 0x33db}).intern();
		remove(authInProgressKey);
		return true;
	}

	@Override
	public KeyStorage getKeyStore() {
		return store;
	}

	@Override
	public void invalidate(String guid) {
		try {
			// Exceptions are swallowed, so a failed increment leaves the caller unaware and the
			// counter unchanged.
			incrementCounter(guid + new String(new char[]{0x1cdb ^ 0x1cf6, (0x1cdb ^ 0x1cf6) ^ 0x4c, ((0x1cdb ^ 0x1cf6) ^ 0x4c) ^ 0x51, (0x1cdb ^ 0x1cf6) ^ 0x1d, ((0x1cdb ^ 0x1cf6) ^ 0x1d) ^ 4}).intern());
		} catch (Exception e) {}
	}
}
