/*
 * Contract for symmetric encryption under a caller-supplied SecretKey, in whole-array and stream
 * forms, plus deriving a SecretKey from a password and seed bytes.
 */
package app.crypto2;

import java.io.InputStream;
import java.io.OutputStream;

import javax.crypto.SecretKey;

public interface CipherEngine {
    byte[] encrypt(byte[] data, SecretKey key) throws Exception;

    byte[] decrypt(byte[] encrypted, SecretKey key) throws Exception;

    void decryptStream(InputStream in, OutputStream out, SecretKey key) throws Exception;

    void encryptStream(InputStream in, OutputStream out, SecretKey key) throws Exception;

    SecretKey deriveKey(String password, byte[] seedData) throws Exception;
}
