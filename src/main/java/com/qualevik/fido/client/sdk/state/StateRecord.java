/*
 * Holds a key, a value and an enabled flag for one state entry, none of which is changed after
 * construction by code here, plus a labelled text form.
 */
package com.qualevik.fido.client.sdk.state;

public class StateRecord {
	private String key;
	private String value;
	private boolean enabled;

	/**
	 * Package-private constructor, so only code in this package can create records; a null key or
	 * value is stored as given.
	 */
	StateRecord(final String key, final String value, final boolean enabled) {
		super();
		this.key = key;
		this.value = value;
		this.enabled = enabled;
	}

	public String getKey() {
		return key;
	}

	public String getValue() {
		return value;
	}

	public boolean isEnabled() {
		return enabled;
	}

	/**
	 * Concatenates three labels with the fields in the order key, value, enabled; a null key or
	 * value prints as "null".
	 */
	@Override
	public String toString() {
		// Each label's characters chain by XOR from one seeded slot, so the assignment order must
		// be kept.
		char[] keyChars = new char[6];
		keyChars[4] = (char) (0x446f ^ 0x4455);
		keyChars[0] = (char) (keyChars[4] ^ 0x7b);
		keyChars[3] = (char) (keyChars[4] ^ 0x7e);
		keyChars[2] = (char) (keyChars[3] ^ 0xd);
		keyChars[5] = (char) (keyChars[3] ^ 0x64);
		keyChars[1] = (char) (keyChars[2] ^ 8);
		String keyLabel = new String(keyChars).intern();
		char[] valueChars = new char[10];
		valueChars[3] = (char) (0x548e ^ 0x54eb);
		valueChars[1] = (char) (valueChars[3] ^ 0x45);
		valueChars[4] = (char) (valueChars[3] ^ 0x1c);
		valueChars[7] = (char) (valueChars[4] ^ 0x3d);
		valueChars[6] = (char) (valueChars[4] ^ 0x30);
		valueChars[2] = (char) (valueChars[1] ^ 0x6b);
		valueChars[0] = (char) (valueChars[2] ^ 0x67);
		valueChars[9] = (char) (valueChars[1] ^ 0);
		valueChars[5] = (char) (valueChars[4] ^ 0x59);
		valueChars[8] = (char) (valueChars[3] ^ 0x5f);
		String valueLabel = new String(valueChars).intern();
		char[] enabledChars = new char[9];
		enabledChars[6] = (char) (0xffffdda8 ^ 0xffffddcc);
		enabledChars[1] = (char) (enabledChars[6] ^ 0x44);
		enabledChars[2] = (char) (enabledChars[1] ^ 0x76);
		enabledChars[4] = (char) (enabledChars[6] ^ 8);
		enabledChars[7] = (char) (enabledChars[2] ^ 0x6c);
		enabledChars[0] = (char) (enabledChars[7] ^ 0x16);
		enabledChars[5] = (char) (enabledChars[1] ^ 0x49);
		enabledChars[3] = (char) (enabledChars[6] ^ 5);
		enabledChars[8] = (char) (enabledChars[6] ^ 0x44);
		return keyLabel + key +
				valueLabel + value +
				new String(enabledChars).intern() + enabled;
	}
}
