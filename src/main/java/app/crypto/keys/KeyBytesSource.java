/*
 * Common contract for any object that can supply raw key bytes.
 */
package app.crypto.keys;

public interface KeyBytesSource {
	byte[] getKeyBytes();
}
