/*
 * Single-method contract turning one byte array into another; any exception may propagate.
 */
package app.crypto2;

public interface ByteTransformer {
    byte[] transform(byte[] input) throws Exception;
}
