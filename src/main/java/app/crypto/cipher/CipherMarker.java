package app.crypto.cipher;

/**
 * Marker interface.
 */
public interface CipherMarker {
}
