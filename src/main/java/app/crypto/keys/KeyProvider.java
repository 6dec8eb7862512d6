package app.crypto.keys;

public interface KeyProvider {
	/**
	 * Returns the key bytes.
	 */
	byte[] getKeyBytes();
}
