/*
 * Contract for alias-addressed key operations: fetching secret and public keys, wrapping raw AES
 * key bytes, signing and verifying, checking presence, validity and creation date, reading a
 * secret string, and attaching Bundle parameters to a key alias. Every method except getProvider
 * takes an alias and may throw a checked exception, so callers handle failure per call.
 */
package app.crypto2;

import android.os.Bundle;

import java.security.PublicKey;
import java.security.Signature;
import java.util.Date;

import javax.crypto.SecretKey;

public interface KeyStoreManager {
    boolean deleteKey(String alias) throws Exception;
    
    SecretKey getSecretKey(String keyAlias) throws Exception;
    
    /**
     * Takes back the raw AES key bytes that encryptKey wrapped under the key named by alias.
     */
    byte[] decryptKey(String alias, byte[] encryptedKeyData) throws Exception;
    
    byte[] encryptKey(String alias, byte[] aesKey) throws Exception;
    
    byte[] signData(String alias, byte[] data) throws Exception;
    
    boolean verifySignature(String alias, byte[] data, byte[] signatureData) throws Exception;
    
    PublicKey getPublicKey(String alias) throws Exception;
    
    Date getCreationDate(String alias) throws Exception;
    
    boolean isValid(String alias) throws Exception;
    
    String getProvider();

    boolean containsKey(String alias) throws Exception;

    Signature initSignature(String alias) throws Exception;

    public String getSecret(String alias) throws Exception;

    public void updateParameters(String keyAlias, Bundle params) throws Exception;

    public void putParameters(String keyAlias, Bundle params) throws Exception;

}
