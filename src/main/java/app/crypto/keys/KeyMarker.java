package app.crypto.keys;

/**
 * Marker interface for objects registered with a {@link KeyRegistry}.
 */
public interface KeyMarker {
}
