/*
 * Base for key sources that keep a fixed byte array and return it unchanged.
 */
package app.crypto.keys;

import androidx.annotation.NonNull;

public abstract class KeyBytesHolder implements KeyBytesSource {
	private byte[] keyBytes;

	KeyBytesHolder(@NonNull byte[] keyBytes) {
		this.keyBytes = keyBytes;
	}

	@Override
	public byte[] getKeyBytes() {
		return keyBytes;
	}
}
