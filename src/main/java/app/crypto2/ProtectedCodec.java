/*
 * Byte-processing contract with a readiness query and a release call.
 */
package app.crypto2;

public interface ProtectedCodec {
    byte[] process(byte[] input) throws Exception;
    boolean isReady();
    void release();
}
