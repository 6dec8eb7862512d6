package keystore;

import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyInfo;
import android.security.keystore.KeyPermanentlyInvalidatedException;
import android.security.keystore.KeyProperties;

import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.DERBitString;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.bouncycastle.asn1.x509.TBSCertificate;
import org.bouncycastle.asn1.x509.Time;
import org.bouncycastle.asn1.x509.V3TBSCertificateGenerator;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.asn1.DERNull;
import org.bouncycastle.asn1.pkcs.PKCSObjectIdentifiers;
import org.bouncycastle.asn1.x9.X9ObjectIdentifiers;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.AlgorithmParameters;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyFactorySpi;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyPairGeneratorSpi;
import java.security.KeyStoreException;
import java.security.KeyStoreSpi;
import java.security.PrivateKey;
import java.security.Provider;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.SignatureException;
import java.security.SignatureSpi;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;
import java.security.spec.RSAKeyGenParameterSpec;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.CipherSpi;
import javax.crypto.KeyGenerator;
import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactorySpi;

/**
 * Stand-in for the device's Android Keystore JCA provider ("AndroidKeyStore"), which Robolectric
 * lacks. Keys are generated, used for signing and ciphers in software (BouncyCastle), and kept in a
 * process-wide store like the device's keystore daemon. Private and secret keys handed out carry no
 * key material (as on the device), so only this provider's Signature and Cipher accept them. Keys
 * whose KeyGenParameterSpec requires user authentication and is invalidated by biometric enrollment
 * become permanently invalid after {@link #biometricEnrollmentChanged()}.
 * Install as the device would have it: {@code Security.addProvider(new AndroidKeyStoreProvider())}.
 */
public final class AndroidKeyStoreProvider extends Provider {

    public static final String NAME = "AndroidKeyStore";

    static final Provider SOFT = new BouncyCastleProvider();
    private static final Map<String, Entry> STORE = Collections.synchronizedMap(new LinkedHashMap<String, Entry>());
    /** Whether KeyInfo reports keys as inside secure hardware, as a device with a TEE does. */
    public static volatile boolean insideSecureHardware = true;

    public AndroidKeyStoreProvider() {
        super(NAME, 1.0, "Android KeyStore stand-in (software)");
        String p = AndroidKeyStoreProvider.class.getName();
        put("KeyStore." + NAME, p + "$Store");
        for (String a : new String[]{"EC", "RSA"}) {
            put("KeyPairGenerator." + a, p + "$PairGen");
            put("KeyFactory." + a, p + "$Factory");
        }
        for (String a : new String[]{"AES", "HmacSHA1", "HmacSHA256", "HmacSHA512"}) {
            put("KeyGenerator." + a, p + "$SecretGen");
        }
        put("SecretKeyFactory.AES", p + "$SecretFactory");
        String keyClasses = p + "$AksPrivateKey|" + p + "$AksSecretKey";
        Map<String, String> attrs = Collections.singletonMap("SupportedKeyClasses", keyClasses);
        for (String d : new String[]{"NONE", "SHA1", "SHA224", "SHA256", "SHA384", "SHA512"}) {
            for (String a : new String[]{"ECDSA", "RSA"}) {
                putService(new Service(this, "Signature", d + "with" + a, p + "$Sig", null, attrs) {
                    @Override public Object newInstance(Object constructorParameter) {
                        return new Sig(getAlgorithm());
                    }
                });
            }
        }
        for (String a : new String[]{"AES", "RSA"}) {
            put("Cipher." + a, p + "$Ciph");
            put("Cipher." + a + " SupportedModes", "ECB|CBC|CTR|GCM|NONE");
            put("Cipher." + a + " SupportedPaddings", "NOPADDING|PKCS5PADDING|PKCS7PADDING|PKCS1PADDING"
                    + "|OAEPPADDING|OAEPWITHSHA-1ANDMGF1PADDING|OAEPWITHSHA-256ANDMGF1PADDING");
            put("Cipher." + a + " SupportedKeyClasses", keyClasses);
        }
    }

    /** The user enrolled or removed a fingerprint: keys bound to the enrolled set become invalid. */
    public static void biometricEnrollmentChanged() {
        synchronized (STORE) {
            for (Entry e : STORE.values()) {
                if (e.spec != null && e.spec.isUserAuthenticationRequired() && e.spec.isInvalidatedByBiometricEnrollment()) {
                    e.invalidated = true;
                }
            }
        }
    }

    /** Wipes the keystore (e.g. between tests, like a fresh device). */
    public static void reset() {
        STORE.clear();
    }

    static final class Entry {
        final String alias;
        final KeyGenParameterSpec spec;
        final Key key; // software private or secret key
        final Certificate[] chain;
        final Date created = new Date();
        volatile boolean invalidated;

        Entry(String alias, KeyGenParameterSpec spec, Key key, Certificate[] chain) {
            this.alias = alias;
            this.spec = spec;
            this.key = key;
            this.chain = chain;
        }

        int purposes() {
            return spec == null ? 0xff : spec.getPurposes();
        }
    }

    /** A keystore key as handed out: a handle, no exportable material. */
    abstract static class Handle implements Key {
        final String alias;
        final String algorithm;

        Handle(String alias, String algorithm) {
            this.alias = alias;
            this.algorithm = algorithm;
        }

        public String getAlgorithm() { return algorithm; }
        public String getFormat() { return null; }
        public byte[] getEncoded() { return null; }

        Entry entry(int purpose) throws InvalidKeyException {
            Entry e = STORE.get(alias);
            if (e == null) throw new InvalidKeyException("Keystore entry removed: " + alias);
            if (e.invalidated) throw new KeyPermanentlyInvalidatedException();
            if ((e.purposes() & purpose) == 0) throw new InvalidKeyException("Key not authorized for purpose " + purpose);
            return e;
        }
    }

    public static final class AksPrivateKey extends Handle implements PrivateKey {
        AksPrivateKey(String alias, String algorithm) { super(alias, algorithm); }
    }

    public static final class AksSecretKey extends Handle implements SecretKey {
        AksSecretKey(String alias, String algorithm) { super(alias, algorithm); }
    }

    static Key handle(Entry e) {
        return e.key instanceof PrivateKey ? new AksPrivateKey(e.alias, e.key.getAlgorithm())
                : new AksSecretKey(e.alias, e.key.getAlgorithm());
    }

    static Certificate selfSigned(KeyPair pair, KeyGenParameterSpec spec) throws Exception {
        String sigAlg = "EC".equals(pair.getPublic().getAlgorithm()) ? "SHA256withECDSA" : "SHA256withRSA";
        AlgorithmIdentifier algId = sigAlg.endsWith("ECDSA") ? new AlgorithmIdentifier(X9ObjectIdentifiers.ecdsa_with_SHA256)
                : new AlgorithmIdentifier(PKCSObjectIdentifiers.sha256WithRSAEncryption, DERNull.INSTANCE);
        V3TBSCertificateGenerator tbs = new V3TBSCertificateGenerator();
        X500Name name = new X500Name(spec != null && spec.getCertificateSubject() != null
                ? spec.getCertificateSubject().getName() : "CN=fake");
        tbs.setSerialNumber(new ASN1Integer(spec != null && spec.getCertificateSerialNumber() != null
                ? spec.getCertificateSerialNumber() : BigInteger.ONE));
        tbs.setIssuer(name);
        tbs.setSubject(name);
        tbs.setStartDate(new Time(spec != null && spec.getCertificateNotBefore() != null ? spec.getCertificateNotBefore() : new Date(0)));
        tbs.setEndDate(new Time(spec != null && spec.getCertificateNotAfter() != null ? spec.getCertificateNotAfter() : new Date(2461449600000L)));
        tbs.setSignature(algId);
        tbs.setSubjectPublicKeyInfo(SubjectPublicKeyInfo.getInstance(pair.getPublic().getEncoded()));
        TBSCertificate cert = tbs.generateTBSCertificate();
        Signature s = Signature.getInstance(sigAlg, SOFT);
        s.initSign(pair.getPrivate());
        s.update(cert.getEncoded());
        byte[] der = new DERSequence(new org.bouncycastle.asn1.ASN1Encodable[]{cert, algId, new DERBitString(s.sign())}).getEncoded();
        return CertificateFactory.getInstance("X.509").generateCertificate(new ByteArrayInputStream(der));
    }

    public static final class Store extends KeyStoreSpi {
        @Override public Key engineGetKey(String alias, char[] password) {
            Entry e = STORE.get(alias);
            return e == null ? null : handle(e);
        }
        @Override public Certificate[] engineGetCertificateChain(String alias) {
            Entry e = STORE.get(alias);
            return e == null || e.chain == null ? null : e.chain.clone();
        }
        /** As on the device, key entries are handed out without a password. */
        @Override public java.security.KeyStore.Entry engineGetEntry(String alias, java.security.KeyStore.ProtectionParameter protection)
                throws KeyStoreException, java.security.NoSuchAlgorithmException, java.security.UnrecoverableEntryException {
            Key key = engineGetKey(alias, null);
            if (key instanceof PrivateKey) return new java.security.KeyStore.PrivateKeyEntry((PrivateKey) key, engineGetCertificateChain(alias));
            if (key instanceof SecretKey) return new java.security.KeyStore.SecretKeyEntry((SecretKey) key);
            return super.engineGetEntry(alias, protection);
        }
        @Override public Certificate engineGetCertificate(String alias) {
            Entry e = STORE.get(alias);
            return e == null || e.chain == null ? null : e.chain[0];
        }
        @Override public Date engineGetCreationDate(String alias) {
            Entry e = STORE.get(alias);
            return e == null ? null : e.created;
        }
        @Override public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) throws KeyStoreException {
            if (key instanceof Handle) throw new KeyStoreException("Keystore keys can't be imported");
            STORE.put(alias, new Entry(alias, null, key, chain));
        }
        @Override public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) throws KeyStoreException {
            throw new KeyStoreException("Unsupported");
        }
        @Override public void engineSetCertificateEntry(String alias, Certificate cert) throws KeyStoreException {
            throw new KeyStoreException("Unsupported");
        }
        @Override public void engineDeleteEntry(String alias) { STORE.remove(alias); }
        @Override public Enumeration<String> engineAliases() {
            synchronized (STORE) {
                return Collections.enumeration(new java.util.ArrayList<String>(STORE.keySet()));
            }
        }
        @Override public boolean engineContainsAlias(String alias) { return STORE.containsKey(alias); }
        @Override public int engineSize() { return STORE.size(); }
        @Override public boolean engineIsKeyEntry(String alias) { return STORE.containsKey(alias); }
        @Override public boolean engineIsCertificateEntry(String alias) { return false; }
        @Override public String engineGetCertificateAlias(Certificate cert) {
            synchronized (STORE) {
                for (Entry e : STORE.values()) if (e.chain != null && e.chain[0].equals(cert)) return e.alias;
            }
            return null;
        }
        @Override public void engineStore(OutputStream stream, char[] password) { }
        @Override public void engineLoad(InputStream stream, char[] password) { }
    }

    public static final class PairGen extends KeyPairGeneratorSpi {
        private KeyGenParameterSpec spec;
        private String algorithm;

        @Override public void initialize(int keysize, SecureRandom random) {
            throw new IllegalArgumentException("A KeyGenParameterSpec is required");
        }
        @Override public void initialize(AlgorithmParameterSpec params, SecureRandom random) throws InvalidAlgorithmParameterException {
            if (!(params instanceof KeyGenParameterSpec)) throw new InvalidAlgorithmParameterException("A KeyGenParameterSpec is required");
            spec = (KeyGenParameterSpec) params;
        }
        @Override public KeyPair generateKeyPair() {
            if (spec == null) throw new IllegalStateException("Not initialized");
            try {
                AlgorithmParameterSpec ps = spec.getAlgorithmParameterSpec();
                KeyPairGenerator g;
                if (ps instanceof RSAKeyGenParameterSpec || (ps == null && isRsa())) {
                    g = KeyPairGenerator.getInstance("RSA", SOFT);
                    g.initialize(ps != null ? ps : new RSAKeyGenParameterSpec(spec.getKeySize() > 0 ? spec.getKeySize() : 2048, RSAKeyGenParameterSpec.F4));
                } else {
                    g = KeyPairGenerator.getInstance("EC", SOFT);
                    g.initialize(ps != null ? ps : new ECGenParameterSpec(spec.getKeySize() == 384 ? "secp384r1" : spec.getKeySize() == 521 ? "secp521r1" : "secp256r1"));
                }
                KeyPair soft = g.generateKeyPair();
                Entry e = new Entry(spec.getKeystoreAlias(), spec, soft.getPrivate(), new Certificate[]{selfSigned(soft, spec)});
                STORE.put(e.alias, e);
                return new KeyPair(soft.getPublic(), handle(e) instanceof PrivateKey ? (PrivateKey) handle(e) : null);
            } catch (Exception ex) {
                throw new IllegalStateException(ex);
            }
        }
        private boolean isRsa() {
            return spec.getSignaturePaddings().length > 0 || spec.getEncryptionPaddings().length > 0;
        }
    }

    public static final class SecretGen extends KeyGeneratorSpi {
        private KeyGenParameterSpec spec;

        @Override protected void engineInit(SecureRandom random) {
            throw new IllegalArgumentException("A KeyGenParameterSpec is required");
        }
        @Override protected void engineInit(AlgorithmParameterSpec params, SecureRandom random) throws InvalidAlgorithmParameterException {
            if (!(params instanceof KeyGenParameterSpec)) throw new InvalidAlgorithmParameterException("A KeyGenParameterSpec is required");
            spec = (KeyGenParameterSpec) params;
        }
        @Override protected void engineInit(int keysize, SecureRandom random) {
            throw new IllegalArgumentException("A KeyGenParameterSpec is required");
        }
        @Override protected SecretKey engineGenerateKey() {
            if (spec == null) throw new IllegalStateException("Not initialized");
            try {
                boolean hmac = (spec.getPurposes() & (KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)) == 0;
                KeyGenerator g = KeyGenerator.getInstance(hmac ? "HmacSHA256" : "AES", SOFT);
                g.init(spec.getKeySize() > 0 ? spec.getKeySize() : 256);
                Entry e = new Entry(spec.getKeystoreAlias(), spec, g.generateKey(), null);
                STORE.put(e.alias, e);
                return (SecretKey) handle(e);
            } catch (Exception ex) {
                throw new IllegalStateException(ex);
            }
        }
    }

    static KeyInfo keyInfo(Handle h) throws InvalidKeySpecException {
        Entry e = STORE.get(h.alias);
        if (e == null) throw new InvalidKeySpecException("No such key: " + h.alias);
        KeyGenParameterSpec s = e.spec;
        int size = e.key instanceof java.security.interfaces.RSAKey ? ((java.security.interfaces.RSAKey) e.key).getModulus().bitLength()
                : e.key instanceof java.security.interfaces.ECKey ? ((java.security.interfaces.ECKey) e.key).getParams().getCurve().getField().getFieldSize()
                : e.key.getEncoded().length * 8;
        String[] none = new String[0];
        return new KeyInfo(h.alias, insideSecureHardware, KeyProperties.ORIGIN_GENERATED, size,
                null, null, null, e.purposes(),
                s == null ? none : s.getBlockModes(), s == null ? none : s.getEncryptionPaddings(),
                s == null ? none : s.getSignaturePaddings(), s == null || !s.isDigestsSpecified() ? none : s.getDigests(),
                s != null && s.isUserAuthenticationRequired(), s == null ? 0 : s.getUserAuthenticationValidityDurationSeconds(),
                s == null ? 0 : s.getUserAuthenticationType(), insideSecureHardware && s != null && s.isUserAuthenticationRequired(),
                false, s != null && s.isInvalidatedByBiometricEnrollment(), false, false, false,
                insideSecureHardware ? KeyProperties.SECURITY_LEVEL_TRUSTED_ENVIRONMENT : KeyProperties.SECURITY_LEVEL_SOFTWARE, -1);
    }

    public static final class Factory extends KeyFactorySpi {
        @Override protected PublicKey engineGeneratePublic(KeySpec keySpec) throws InvalidKeySpecException {
            throw new InvalidKeySpecException("Unsupported");
        }
        @Override protected PrivateKey engineGeneratePrivate(KeySpec keySpec) throws InvalidKeySpecException {
            throw new InvalidKeySpecException("Keystore keys can't be imported this way");
        }
        @Override @SuppressWarnings("unchecked")
        protected <T extends KeySpec> T engineGetKeySpec(Key key, Class<T> keySpec) throws InvalidKeySpecException {
            if (key instanceof Handle && KeyInfo.class.equals(keySpec)) return (T) keyInfo((Handle) key);
            throw new InvalidKeySpecException("Unsupported key spec " + keySpec);
        }
        @Override protected Key engineTranslateKey(Key key) throws InvalidKeyException {
            if (key instanceof Handle) return key;
            throw new InvalidKeyException("Unsupported");
        }
    }

    public static final class SecretFactory extends SecretKeyFactorySpi {
        @Override protected SecretKey engineGenerateSecret(KeySpec keySpec) throws InvalidKeySpecException {
            throw new InvalidKeySpecException("Unsupported");
        }
        @Override protected KeySpec engineGetKeySpec(SecretKey key, Class<?> keySpec) throws InvalidKeySpecException {
            if (key instanceof Handle && KeyInfo.class.equals(keySpec)) return keyInfo((Handle) key);
            throw new InvalidKeySpecException("Unsupported key spec " + keySpec);
        }
        @Override protected SecretKey engineTranslateKey(SecretKey key) throws InvalidKeyException {
            if (key instanceof Handle) return key;
            throw new InvalidKeyException("Unsupported");
        }
    }

    /** Signature over a keystore private key; verification with public keys is done in software too. */
    public static final class Sig extends SignatureSpi {
        private final String algorithm;
        private Signature soft;

        Sig(String algorithm) {
            this.algorithm = algorithm;
        }

        private Signature soft() throws InvalidKeyException {
            try {
                return Signature.getInstance(algorithm, SOFT);
            } catch (Exception ex) {
                throw new InvalidKeyException(ex);
            }
        }
        @Override protected void engineInitVerify(PublicKey publicKey) throws InvalidKeyException {
            soft = soft();
            soft.initVerify(publicKey);
        }
        @Override protected void engineInitSign(PrivateKey privateKey) throws InvalidKeyException {
            engineInitSign(privateKey, null);
        }
        @Override protected void engineInitSign(PrivateKey privateKey, SecureRandom random) throws InvalidKeyException {
            if (!(privateKey instanceof AksPrivateKey)) throw new InvalidKeyException("Not a keystore key");
            Entry e = ((Handle) privateKey).entry(KeyProperties.PURPOSE_SIGN);
            soft = soft();
            if (random != null) soft.initSign((PrivateKey) e.key, random); else soft.initSign((PrivateKey) e.key);
        }
        @Override protected void engineUpdate(byte b) throws SignatureException { soft.update(b); }
        @Override protected void engineUpdate(byte[] b, int off, int len) throws SignatureException { soft.update(b, off, len); }
        @Override protected byte[] engineSign() throws SignatureException { return soft.sign(); }
        @Override protected boolean engineVerify(byte[] sigBytes) throws SignatureException { return soft.verify(sigBytes); }
        @Override @Deprecated protected void engineSetParameter(String param, Object value) { }
        @Override protected void engineSetParameter(AlgorithmParameterSpec params) throws InvalidAlgorithmParameterException {
            if (params != null) throw new InvalidAlgorithmParameterException("Unsupported");
        }
        @Override @Deprecated protected Object engineGetParameter(String param) { return null; }
    }

    /** AES and RSA ciphers over keystore keys, delegated to software with the requested mode and padding. */
    public static final class Ciph extends CipherSpi {
        private String mode = "ECB";
        private String padding = "NoPadding";
        private Cipher soft;

        @Override protected void engineSetMode(String mode) { this.mode = mode; }
        @Override protected void engineSetPadding(String padding) { this.padding = padding; }

        private void init(int opmode, Key key, AlgorithmParameterSpec params, AlgorithmParameters ap, SecureRandom random)
                throws InvalidKeyException, InvalidAlgorithmParameterException {
            if (!(key instanceof Handle)) throw new InvalidKeyException("Not a keystore key");
            boolean encrypt = opmode == Cipher.ENCRYPT_MODE || opmode == Cipher.WRAP_MODE;
            Entry e = ((Handle) key).entry(encrypt ? KeyProperties.PURPOSE_ENCRYPT : KeyProperties.PURPOSE_DECRYPT);
            try {
                soft = Cipher.getInstance(e.key.getAlgorithm() + "/" + mode + "/" + padding, SOFT);
            } catch (Exception ex) {
                throw new InvalidKeyException(ex);
            }
            if (params != null) soft.init(opmode, e.key, params, random == null ? new SecureRandom() : random);
            else if (ap != null) soft.init(opmode, e.key, ap, random == null ? new SecureRandom() : random);
            else soft.init(opmode, e.key, random == null ? new SecureRandom() : random);
        }
        @Override protected void engineInit(int opmode, Key key, SecureRandom random) throws InvalidKeyException {
            try {
                init(opmode, key, null, null, random);
            } catch (InvalidAlgorithmParameterException ex) {
                throw new InvalidKeyException(ex);
            }
        }
        @Override protected void engineInit(int opmode, Key key, AlgorithmParameterSpec params, SecureRandom random)
                throws InvalidKeyException, InvalidAlgorithmParameterException {
            init(opmode, key, params, null, random);
        }
        @Override protected void engineInit(int opmode, Key key, AlgorithmParameters params, SecureRandom random)
                throws InvalidKeyException, InvalidAlgorithmParameterException {
            init(opmode, key, null, params, random);
        }
        @Override protected int engineGetBlockSize() { return soft == null ? 16 : soft.getBlockSize(); }
        @Override protected int engineGetOutputSize(int inputLen) { return soft.getOutputSize(inputLen); }
        @Override protected byte[] engineGetIV() { return soft == null ? null : soft.getIV(); }
        @Override protected AlgorithmParameters engineGetParameters() { return soft == null ? null : soft.getParameters(); }
        @Override protected byte[] engineUpdate(byte[] input, int off, int len) { return soft.update(input, off, len); }
        @Override protected int engineUpdate(byte[] input, int off, int len, byte[] output, int outOff) throws javax.crypto.ShortBufferException {
            return soft.update(input, off, len, output, outOff);
        }
        @Override protected void engineUpdateAAD(byte[] src, int offset, int len) { soft.updateAAD(src, offset, len); }
        // Cipher passes a null input when it only finishes (doFinal(out, off), as CipherInputStream does).
        @Override protected byte[] engineDoFinal(byte[] input, int off, int len) throws javax.crypto.IllegalBlockSizeException, javax.crypto.BadPaddingException {
            return soft.doFinal(input == null ? new byte[0] : input, off, len);
        }
        @Override protected int engineDoFinal(byte[] input, int off, int len, byte[] output, int outOff)
                throws javax.crypto.ShortBufferException, javax.crypto.IllegalBlockSizeException, javax.crypto.BadPaddingException {
            return soft.doFinal(input == null ? new byte[0] : input, off, len, output, outOff);
        }
    }
}
