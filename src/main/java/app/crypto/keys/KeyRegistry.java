package app.crypto.keys;

import androidx.annotation.NonNull;

/**
 * Registry of {@link KeyMarker} objects, identified by its id. Raw bytes are wrapped into a {@link KeyBytesSource}.
 */
public interface KeyRegistry {
	void register(@NonNull KeyMarker keyMarker);

	KeyBytesSource wrap(@NonNull byte[] keyContainerBytes);

	@NonNull
	String getId();
}
