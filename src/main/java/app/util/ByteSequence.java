/*
 * An interface with no members of its own that extends the raw Iterable type.
 */
package app.util;

public interface ByteSequence extends Iterable {
}
