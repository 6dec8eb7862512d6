// Stand-in for HYPR trusted crypto (com.hypr.crypto): TrustCommandInterface, the commands of an installed
// trusted module (keys and protected storage).
package com.hypr.crypto;

import java.security.PublicKey;

public interface TrustCommandInterface {

    void generateKeyPair(ParamSpec spec) throws TrustedCommandException;

    PublicKey getPublicKey(ParamSpec spec) throws TrustedCommandException;

    byte[] sign(ParamSpec spec, byte[] data) throws TrustedCommandException;

    boolean exists(String name) throws TrustedCommandException;

    boolean delete(String name) throws TrustedCommandException;

    void store(String name, byte[] data) throws TrustedCommandException;

    byte[] retrieve(String name) throws TrustedCommandException;
}
