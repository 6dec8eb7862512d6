// Stand-in for HYPR trusted crypto (com.hypr.crypto): the module Trust.install installs on this device, doing
// the trusted commands in software: EC P-256 key pairs and protected blobs kept in memory by name.
package com.hypr.crypto;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.ECGenParameterSpec;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

class SoftwareTrustModule implements TrustCommandInterface {
    private final Map<String, KeyPair> keys = new ConcurrentHashMap<>();
    private final Map<String, byte[]> blobs = new ConcurrentHashMap<>();

    private KeyPair pair(ParamSpec spec) throws TrustedCommandException {
        KeyPair kp = keys.get(spec.getAlias());
        if (kp == null) {
            throw new TrustedCommandException("no key " + spec.getAlias());
        }
        return kp;
    }

    @Override
    public void generateKeyPair(ParamSpec spec) throws TrustedCommandException {
        try {
            KeyPairGenerator g = KeyPairGenerator.getInstance("EC");
            g.initialize(new ECGenParameterSpec("secp256r1"));
            keys.put(spec.getAlias(), g.generateKeyPair());
        } catch (Exception e) {
            throw new TrustedCommandException("key generation failed", e);
        }
    }

    @Override
    public PublicKey getPublicKey(ParamSpec spec) throws TrustedCommandException {
        return pair(spec).getPublic();
    }

    @Override
    public byte[] sign(ParamSpec spec, byte[] data) throws TrustedCommandException {
        try {
            Signature s = Signature.getInstance("SHA256withECDSA");
            s.initSign(pair(spec).getPrivate());
            s.update(data);
            return s.sign();
        } catch (TrustedCommandException e) {
            throw e;
        } catch (Exception e) {
            throw new TrustedCommandException("sign failed", e);
        }
    }

    @Override
    public boolean exists(String name) {
        return keys.containsKey(name) || blobs.containsKey(name);
    }

    @Override
    public boolean delete(String name) {
        return keys.remove(name) != null | blobs.remove(name) != null;
    }

    @Override
    public void store(String name, byte[] data) {
        blobs.put(name, data.clone());
    }

    @Override
    public byte[] retrieve(String name) throws TrustedCommandException {
        byte[] data = blobs.get(name);
        if (data == null) {
            throw new TrustedCommandException("nothing stored under " + name);
        }
        return data.clone();
    }
}
