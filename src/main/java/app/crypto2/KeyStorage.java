/*
 * Contract for alias-keyed persistence of encrypted byte blobs, plus whole-array encrypt and
 * decrypt and a getter for an alias.
 */
package app.crypto2;

public interface KeyStorage {

    boolean exists(String alias) throws Exception;

    void save(String alias, byte[] encryptedData) throws Exception;

    byte[] loadData(String alias) throws Exception;

    boolean remove(String alias) throws Exception;

    String getAlias();

    byte[] encrypt(byte[] data) throws Exception;

    byte[] decrypt(byte[] data) throws Exception;
}
