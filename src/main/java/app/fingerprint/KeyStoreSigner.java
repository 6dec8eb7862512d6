/*
 * Wraps a key manager built by AuthFactory from a provider name and a Bundle of options, and uses
 * it to sign a caller-supplied payload under one alias, to look up keys and to clean up keystore
 * entries. The constructor turns flag bits into Bundle entries, creates the manager and, unless
 * FLAG_SKIP_SETUP is set, audits the keystore and sets up the alias if it is missing. Callers
 * store data with setPayload and then call signAsync, which checks the key, signs through the
 * signature field or the manager, and reports either signed bytes or an int result code through
 * the callback. The auditing and deletion methods open the platform KeyStore directly, walk its
 * aliases and write their findings through DeviceRegistry. Log text, Bundle keys, provider and
 * keystore type names are built at run time from XOR chains over char arrays, several through
 * static helpers that take a seed.
 */
package app.fingerprint;

import android.app.KeyguardManager;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Debug;
import android.security.keystore.KeyInfo;
import android.security.keystore.KeyPermanentlyInvalidatedException;
import android.security.keystore.UserNotAuthenticatedException;
import android.util.Log;

import androidx.annotation.RequiresApi;

import app.crypto2.AuthFactory;
import app.crypto2.KeyStoreManager;
import app.biometric.AuthenticatorFactory;
import app.biometric.BiometricAuthenticator;
import app.util.device.DeviceRegistry;
import app.security.root.RootDetector;

import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyFactory;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.UnrecoverableKeyException;
import java.security.cert.Certificate;
import java.security.spec.InvalidKeySpecException;
import java.util.Date;
import java.util.Enumeration;
import java.util.UUID;

/**
 * Outcomes of signAsync are plain int codes handed to FingerprintResultCallback.onResult; signed
 * bytes go to onData instead.
 */
public class KeyStoreSigner implements FingerprintErrorCodes {
    private static final String ALGORITHM_RSA = "RSA";
    private static final String ALGORITHM_EC = "EC";
    /**
     * Package-private; used for the keyguard lookup, the authenticator factory, the encrypt and
     * decrypt sessions, the environment checks and resource strings.
     */
    Context context;
    /**
     * Assigned once in the constructor; signing, lookups and deletions by alias go through it,
     * while the audit and prefix deletion also open the KeyStore directly.
     */
    protected KeyStoreManager keyManager;
    /**
     * Never assigned in this class; signAsync passes it to signPayloadWith, which lets the manager
     * sign whenever it is null.
     */
    protected Signature signature;
    /**
     * Can be null when built through the package-private constructor; every alias-based call then
     * passes null on to the manager.
     */
    private String alias;
    /**
     * Stays null until setPayload is called; signAsync rejects null or empty payloads with code
     * 1004 before touching any key.
     */
    private byte[] payload;
    /**
     * Only written when setup runs; with FLAG_SKIP_SETUP it keeps its initial false even if no key
     * exists.
     */
    private boolean keyMissing;
    /**
     * Bitmask of the FLAG_ constants; getFlags exposes it and prepareKeyPair reads it again to
     * decide on signature setup.
     */
    private int flags;
    /**
     * Each flag is a distinct power of two so they combine with |; for example FLAG_AUTH_REQUIRED
     * | FLAG_SIGN_REQUIRED is 12, and the constructor tests each bit as (flags & mask) != 0.
     */
    public static final int FLAG_NONE = 0;
    public static final int FLAG_PRIMARY = 1;
    /**
     * When set, the constructor creates the manager but skips the audit, the containsKey check and
     * any key setup.
     */
    public static final int FLAG_SKIP_SETUP = 2;
    public static final int FLAG_AUTH_REQUIRED = 4;
    public static final int FLAG_SIGN_REQUIRED = 8;
    /**
     * Chooses between the two algorithm strings built in the constructor; it also takes part in
     * the security flag value handed to the authenticator factory via getFlags.
     */
    public static final int FLAG_SECURE_HARDWARE = 16;
    public static final int FLAG_ENABLE_LOG = 32;
    public static final int FLAG_KEEP_ON_FAILURE = 64;
    public static final int FLAG_RESERVED_128 = 128;
    public static final int FLAG_RESERVED_256 = 256;

    /**
     * Uses a null alias and FLAG_SKIP_SETUP, so only the manager is created; deleteKeys and
     * checkKey rely on this to avoid touching any alias.
     */
    KeyStoreSigner(Context context, String provider) throws Exception {
        this(context, null, provider, FLAG_SKIP_SETUP);
    }

    /**
     * Runs full setup with no flags: the audit runs, the key is checked, and setup without auth,
     * keep-on-failure or sign options follows if the key is missing.
     */
    public KeyStoreSigner(Context context, String alias, String provider) throws Exception {
        this(context, alias, provider, FLAG_NONE);
    }

    /**
     * Same as the five-argument form with no extras.
     */
    public KeyStoreSigner(Context context, String alias, String provider, int flags) throws Exception {
        this(context, alias, provider, flags, null);
    }

    /**
     * Fields are set first, because prepareKeyPair later reads flags through getFlags while the
     * constructor is still running.
     */
    public KeyStoreSigner(Context context, String alias, String provider, int flags, Bundle extras) throws Exception {
        this.keyMissing = false;
        this.context = context;
        this.alias = alias;
        this.flags = flags;
        String algorithm;
        // Each char comes from XOR of int constants cast to char, and the cast keeps only the low
        // 16 bits. The two branches give a two-char or three-char algorithm name that is stored in
        // the Bundle.
        if ((flags & FLAG_SECURE_HARDWARE) != 0x0) {
            char[] chars = new char[2];
            chars[1] = (char) (0x4497 ^ 0x44d4);
            chars[0] = (char) (chars[1] ^ 6);
            algorithm = new String(chars).intern();
        } else {
            char[] chars = new char[3];
            chars[2] = (char) (0xffff82ca ^ 0xffff828b);
            chars[0] = (char) (chars[2] ^ 0x13);
            chars[1] = (char) (chars[0] ^ 1);
            algorithm = new String(chars).intern();
        }
        // These three booleans mirror flag bits 4, 64 and 8; requiresAuth and keepOnFailure also
        // decide whether the temporary-key path is taken below.
        boolean requiresAuth = (flags & FLAG_AUTH_REQUIRED) != 0x0;
        boolean keepOnFailure = (flags & FLAG_KEEP_ON_FAILURE) != 0x0;
        boolean requiresSign = (flags & FLAG_SIGN_REQUIRED) != 0x0;
        // Fresh Bundle per instance; it is both handed to AuthFactory and reused for
        // updateParameters, so the factory and key setup see the same options.
        Bundle parameters = new Bundle();
        // In Java, - binds tighter than ^, so this seed is (84 - 1912597520) ^ 0xd5191307. Each
        // helper XORs its seed into one char and derives the rest from that char, so changing the
        // arithmetic changes the Bundle key.
        parameters.putBoolean(new String(authRequiredKeyChars(84 - 1912597520 ^ 0xd5191307)).intern(), requiresAuth);
        parameters.putBoolean(new String(keepOnFailureKeyChars(477802494 - -1567076917 - 35)).intern(), keepOnFailure);
        parameters.putBoolean(new String(signRequiredKeyChars(-98 - 779053044 ^ 0xa89abebd)).intern(), requiresSign);
        // The algorithm string chosen from FLAG_SECURE_HARDWARE goes in under its own key, next to
        // the three booleans.
        parameters.putString(new String(algorithmKeyChars((0x762a2698 ^ 0x4829f5ea) - 20)).intern(), algorithm);
        // putAll runs after the computed entries, so an extras entry under one of the same keys
        // replaces the value derived from flags.
        if (extras != null) {
            parameters.putAll(extras);
        }
        // The manager gets the same Bundle that is later used for key setup; any exception from
        // the factory leaves the constructor.
        this.keyManager = AuthFactory.createAuthenticatorFor(context, provider, parameters);
        if ((flags & FLAG_SKIP_SETUP) == 0x0) {
            // The audit runs before the presence check, so an entry it deletes for having more
            // than one warning, including this alias, is seen as missing next and set up again.
            this.auditKeystore();
            // Exceptions from containsKey are not caught here and leave the constructor.
            this.keyMissing = !this.keyManager.containsKey(alias);
            if (this.keyMissing) {
                // Lower-casing the manufacturer and using contains makes this a case-insensitive
                // substring test against the six-char string built below.
                final String manufacturer = Build.MANUFACTURER.toLowerCase();
                char[] manufacturerChars = new char[6];
                manufacturerChars[5] = (char) (0xffffaa08 ^ 0xffffaa61);
                manufacturerChars[2] = (char) (manufacturerChars[5] ^ 8);
                manufacturerChars[0] = (char) (manufacturerChars[2] ^ 9);
                manufacturerChars[1] = (char) (manufacturerChars[5] ^ 0x1c);
                manufacturerChars[3] = (char) (manufacturerChars[5] ^ 0x1e);
                manufacturerChars[4] = (char) (manufacturerChars[1] ^ 0x10);
                // All three conditions must hold for the temporary-key path; otherwise the alias
                // is set up directly.
                if (manufacturer.contains(new String(manufacturerChars).intern()) && requiresAuth && keepOnFailure) {
                    // prepareKeyPair ends with the same updateParameters(alias, parameters) call
                    // as the else branch, so both paths finish the same way; this one first runs a
                    // temporary key through the authenticator.
                    this.prepareKeyPair(alias, parameters);
                } else {
                    // Passes the alias and the shared Bundle to the manager when the temporary-key
                    // path does not apply.
                    this.keyManager.updateParameters(alias, parameters);
                }
            }
        }
    }

    /**
     * Returns false when the system service lookup yields null; otherwise it reports whether the
     * keyguard is secured.
     */
    public static boolean isKeyguardSecure(Context context) {
        char[] chars = new char[8];
        chars[5] = (char) (0xffff95a1 ^ 0xffff95c0);
        chars[2] = (char) (chars[5] ^ 0x18);
        chars[7] = (char) (chars[2] ^ 0x1d);
        chars[0] = (char) (chars[7] ^ 0xf);
        chars[6] = (char) (chars[5] ^ 0x13);
        chars[1] = (char) (chars[0] ^ 0xe);
        chars[4] = (char) (chars[0] ^ 0x1e);
        chars[3] = (char) (chars[6] ^ 0x15);
        // The service name is built at run time from an eight-char array and then passed to
        // getSystemService.
        final KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(new String(chars).intern());
        return keyguardManager != null && keyguardManager.isKeyguardSecure();
    }

    // Creates a temporary key and prepares the prompt with it before setting up the real key.
    private void prepareKeyPair(final String keyAlias, final Bundle parameters) throws Exception {
        // The tag and message built here are written with Log.i, not through DeviceRegistry,
        // before anything else happens.
        char[] tagChars = new char[4];
        tagChars[0] = (char) (0x2b2a ^ 0x2b6e);
        tagChars[3] = (char) (tagChars[0] ^ 0xa);
        tagChars[2] = (char) (tagChars[0] ^ 0xb);
        tagChars[1] = (char) (tagChars[2] ^ 0xe);
        String tag = new String(tagChars).intern();
        char[] messageChars = new char[13];
        messageChars[0] = (char) (0x24d4 ^ 0x249c);
        messageChars[2] = (char) (messageChars[0] ^ 9);
        messageChars[10] = (char) (messageChars[2] ^ 0x22);
        messageChars[8] = (char) (messageChars[2] ^ 0x20);
        messageChars[1] = (char) (messageChars[0] ^ 0x1d);
        messageChars[3] = (char) (messageChars[0] ^ 0x1f);
        messageChars[4] = (char) (messageChars[0] ^ 0xd);
        messageChars[9] = (char) (messageChars[4] ^ 0x31);
        messageChars[12] = (char) (messageChars[1] ^ 0x7b);
        messageChars[11] = (char) (messageChars[9] ^ 0x1c);
        messageChars[6] = (char) (messageChars[0] ^ 0x68);
        messageChars[7] = (char) (messageChars[3] ^ 7);
        messageChars[5] = (char) (messageChars[9] ^ 0x3d);
        Log.i(tag, new String(messageChars).intern());
        // A random UUID gives an alias that will not clash with the real one, so the real alias is
        // untouched until the final step.
        final String temporaryAlias = UUID.randomUUID().toString();
        // This call is outside the try, so a failure here propagates and neither cleanup nor real
        // setup runs.
        this.keyManager.updateParameters(temporaryAlias, parameters);
        try {
            Signature signature = null;
            // The signature is only created on API 23 or later with FLAG_SIGN_REQUIRED; otherwise
            // preparePrompt receives null.
            if (Build.VERSION.SDK_INT >= 23 && (this.getFlags() & FLAG_SIGN_REQUIRED) != 0x0) {
                signature = this.keyManager.initSignature(temporaryAlias);
            }
            // The factory receives the instance flags; a null authenticator means no prompt is
            // prepared and no error is raised.
            final BiometricAuthenticator authenticator = AuthenticatorFactory.getAuthenticator(this.context, this.getFlags());
            if (authenticator != null) {
                authenticator.preparePrompt(signature);
            }
        } catch (Exception e) {
            // Failures from initSignature, the factory or preparePrompt are logged with their
            // message and swallowed, so the temporary key is still deleted and the real alias
            // still set up.
            char[] errorChars = new char[17];
            errorChars[5] = (char) (0xffffeba4 ^ 0xffffeb84);
            errorChars[13] = (char) (errorChars[5] ^ 0x4f);
            errorChars[9] = (char) (errorChars[5] ^ 0x45);
            errorChars[4] = (char) (errorChars[13] ^ 7);
            errorChars[2] = (char) (errorChars[13] ^ 0x1b);
            errorChars[8] = (char) (errorChars[4] ^ 0xb);
            errorChars[12] = (char) (errorChars[9] ^ 0xc);
            errorChars[15] = (char) (errorChars[12] ^ 0x53);
            errorChars[16] = (char) (errorChars[5] ^ 0);
            errorChars[11] = (char) (errorChars[12] ^ 0x1d);
            errorChars[0] = (char) (errorChars[15] ^ 0x6a);
            errorChars[14] = (char) (errorChars[4] ^ 6);
            errorChars[6] = (char) (errorChars[15] ^ 0x7f);
            errorChars[7] = (char) (errorChars[9] ^ 0x1d);
            errorChars[10] = (char) (errorChars[16] ^ 0x50);
            errorChars[3] = (char) (errorChars[6] ^ 0x26);
            errorChars[1] = (char) (errorChars[15] ^ 0x5b);
            DeviceRegistry.logDebug(new String(errorChars).intern() + e.getMessage());
        }
        // Runs whether the try block succeeded or not; an exception from deleteKey would skip the
        // real setup on the next line.
        this.keyManager.deleteKey(temporaryAlias);
        // Same parameters as the temporary key, under the real alias, so both keys get identical
        // options.
        this.keyManager.updateParameters(keyAlias, parameters);
    }

    /**
     * Checks a signature against the stored payload under this alias through the manager; if
     * setPayload was never called, a null payload is passed through.
     */
    private boolean verify(final byte[] signatureValue) throws Exception {
        return this.keyManager.verifySignature(this.alias, this.payload, signatureValue);
    }

    /**
     * KeyInfo and the key-spec lookup need API 23, hence the annotation; the caller guards with an
     * even higher check.
     */
    @RequiresApi(api = 23)
    private KeyInfo readKeyInfo(KeyStore store, String keyAlias) throws UnrecoverableKeyException, NoSuchAlgorithmException,
            KeyStoreException, NoSuchProviderException, InvalidKeySpecException {
        // A null password is passed; a null result or a non-private key, such as a secret key,
        // gives null instead of KeyInfo.
        Key key = store.getKey(keyAlias, null);
        if (key instanceof PrivateKey) {
            return this.toKeyInfo((PrivateKey) key);
        }
        return null;
    }

    /**
     * Converts a keystore private key into its KeyInfo description, which exposes hardware and
     * authentication properties.
     */
    @RequiresApi(api = 23)
    private KeyInfo toKeyInfo(PrivateKey key) throws NoSuchProviderException, NoSuchAlgorithmException, InvalidKeySpecException {
        // The KeyFactory must match the key's own algorithm, and the provider named by the
        // fifteen-char string must supply it, or getInstance throws.
        String algorithm = key.getAlgorithm();
        char[] chars = new char[15];
        chars[4] = (char) (0xffffca55 ^ 0xffffca3a);
        chars[6] = (char) (chars[4] ^ 0xb);
        chars[14] = (char) (chars[4] ^ 0xa);
        chars[2] = (char) (chars[14] ^ 1);
        chars[12] = (char) (chars[2] ^ 0xb);
        chars[3] = (char) (chars[6] ^ 0x16);
        chars[8] = (char) (chars[14] ^ 0);
        chars[11] = (char) (chars[2] ^ 0x10);
        chars[0] = (char) (chars[2] ^ 0x25);
        chars[9] = (char) (chars[11] ^ 0xd);
        chars[7] = (char) (chars[9] ^ 0x32);
        chars[5] = (char) (chars[9] ^ 0x10);
        chars[13] = (char) (chars[7] ^ 0x39);
        chars[10] = (char) (chars[6] ^ 0x37);
        chars[1] = (char) (chars[9] ^ 0x17);
        return KeyFactory.getInstance(algorithm, new String(chars).intern()).getKeySpec(key, KeyInfo.class);
    }

    // Logs the key properties of every keystore entry.
    private void logKeyDetails() {
        // The prefix is placed before the alias in every line this method logs.
        char[] prefixChars = new char[10];
        prefixChars[9] = (char) (0xffffaa5c ^ 0xffffaa7c);
        prefixChars[2] = (char) (prefixChars[9] ^ 0x59);
        prefixChars[7] = (char) (prefixChars[9] ^ 0x52);
        prefixChars[8] = (char) (prefixChars[2] ^ 0x43);
        prefixChars[6] = (char) (prefixChars[7] ^ 0x1b);
        prefixChars[0] = (char) (prefixChars[2] ^ 0x32);
        prefixChars[4] = (char) (prefixChars[7] ^ 2);
        prefixChars[3] = (char) (prefixChars[2] ^ 0x59);
        prefixChars[5] = (char) (prefixChars[3] ^ 0x41);
        prefixChars[1] = (char) (prefixChars[4] ^ 0x15);
        String prefix = new String(prefixChars).intern();
        // The guard is API 24 rather than 23 because isInvalidatedByBiometricEnrollment was added
        // to KeyInfo in API 24; on older versions nothing is logged.
        if (Build.VERSION.SDK_INT >= 24) {
            try {
                char[] typeChars = new char[15];
                typeChars[6] = (char) (0x5d6c ^ 0x5d08);
                typeChars[13] = (char) (typeChars[6] ^ 0x16);
                typeChars[10] = (char) (typeChars[6] ^ 0x37);
                typeChars[5] = (char) (typeChars[13] ^ 0x1b);
                typeChars[9] = (char) (typeChars[5] ^ 0x10);
                typeChars[4] = (char) (typeChars[10] ^ 0x3c);
                typeChars[11] = (char) (typeChars[10] ^ 0x27);
                typeChars[12] = (char) (typeChars[10] ^ 0x3c);
                typeChars[14] = (char) (typeChars[6] ^ 1);
                typeChars[2] = (char) (typeChars[14] ^ 1);
                typeChars[7] = (char) (typeChars[2] ^ 0x2f);
                typeChars[1] = (char) (typeChars[9] ^ 0x17);
                typeChars[8] = (char) (typeChars[12] ^ 0xa);
                typeChars[3] = (char) (typeChars[4] ^ 0x1d);
                typeChars[0] = (char) (typeChars[8] ^ 0x24);
                // The keystore type name is built at run time; getInstance throws if no provider
                // offers that type, which the outer catch logs.
                KeyStore keyStore = KeyStore.getInstance(new String(typeChars).intern());
                // A KeyStore must be loaded before aliases() can be used; a null parameter loads
                // it without an input stream.
                keyStore.load(null);
                Enumeration<String> aliases = keyStore.aliases();
                // Each alias gets its own try block, so one unreadable entry is logged and the
                // loop goes on with the next.
                while (aliases.hasMoreElements()) {
                    String alias = aliases.nextElement();
                    try {
                        KeyInfo info = this.readKeyInfo(keyStore, alias);
                        if (info != null) {
                            // Up to three lines are logged per entry: one if user authentication
                            // is required, one if enrollment invalidates it, and always one of the
                            // two hardware lines.
                            if (info.isUserAuthenticationRequired()) {
                                char[] chars = new char[30];
                                chars[19] = (char) (0xffff931e ^ 0xffff9371);
                                chars[13] = (char) (chars[19] ^ 0x1b);
                                chars[9] = (char) (chars[19] ^ 0x1b);
                                chars[28] = (char) (chars[13] ^ 0x11);
                                chars[3] = (char) (chars[19] ^ 0x1c);
                                chars[8] = (char) (chars[3] ^ 6);
                                chars[0] = (char) (chars[19] ^ 0x55);
                                chars[22] = (char) (chars[9] ^ 6);
                                chars[15] = (char) (chars[28] ^ 6);
                                chars[24] = (char) (chars[19] ^ 0x1e);
                                chars[4] = (char) (chars[19] ^ 0xa);
                                chars[12] = (char) (chars[0] ^ 0x54);
                                chars[26] = (char) (chars[22] ^ 0x1b);
                                chars[6] = (char) (chars[4] ^ 0x45);
                                chars[27] = (char) (chars[3] ^ 1);
                                chars[7] = (char) (chars[22] ^ 0x13);
                                chars[18] = (char) (chars[3] ^ 0x1a);
                                chars[5] = (char) (chars[9] ^ 6);
                                chars[25] = (char) (chars[26] ^ 0x1c);
                                chars[23] = (char) (chars[13] ^ 0x11);
                                chars[14] = (char) (chars[15] ^ 0xa);
                                chars[1] = (char) (chars[12] ^ 0x4e);
                                chars[20] = (char) (chars[5] ^ 0x1c);
                                chars[16] = (char) (chars[25] ^ 0x14);
                                chars[17] = (char) (chars[14] ^ 0x1d);
                                chars[29] = (char) (chars[28] ^ 1);
                                chars[10] = (char) (chars[5] ^ 0x1a);
                                chars[11] = (char) (chars[8] ^ 0x10);
                                chars[21] = (char) (chars[24] ^ 0x51);
                                chars[2] = (char) (chars[19] ^ 0x3a);
                                DeviceRegistry.logDebug(prefix + alias + new String(chars).intern());
                            }
                            // Not tied to the previous check; a key can produce both lines.
                            if (info.isInvalidatedByBiometricEnrollment()) {
                                char[] chars = new char[12];
                                chars[10] = (char) (0x2c92 ^ 0x2cf1);
                                chars[1] = (char) (chars[10] ^ 0x43);
                                chars[2] = (char) (chars[1] ^ 0x62);
                                chars[9] = (char) (chars[2] ^ 0x2b);
                                chars[3] = (char) (chars[9] ^ 0);
                                chars[5] = (char) (chars[9] ^ 4);
                                chars[7] = (char) (chars[10] ^ 0x17);
                                chars[4] = (char) (chars[9] ^ 6);
                                chars[8] = (char) (chars[7] ^ 6);
                                chars[11] = (char) (chars[10] ^ 0x10);
                                chars[6] = (char) (chars[8] ^ 0x17);
                                chars[0] = (char) (chars[6] ^ 0x5f);
                                DeviceRegistry.logDebug(prefix + alias + new String(chars).intern());
                            }
                            String line;
                            // Exactly one of these two branches runs, so every entry with KeyInfo
                            // gets a hardware line.
                            if (info.isInsideSecureHardware()) {
                                char[] chars = new char[10];
                                chars[4] = (char) (0xe38 ^ 0xe4a);
                                chars[9] = (char) (chars[4] ^ 0x17);
                                chars[3] = (char) (chars[4] ^ 0x13);
                                chars[6] = (char) (chars[4] ^ 5);
                                chars[5] = (char) (chars[9] ^ 1);
                                chars[2] = (char) (chars[3] ^ 0x29);
                                chars[1] = (char) (chars[4] ^ 0x52);
                                chars[8] = (char) (chars[2] ^ 0x3a);
                                chars[0] = (char) (chars[2] ^ 0x72);
                                chars[7] = (char) (chars[0] ^ 0x5b);
                                line = prefix + alias + new String(chars).intern();
                            } else {
                                char[] chars = new char[10];
                                chars[9] = (char) (0xffffa9cb ^ 0xffffa9ae);
                                chars[7] = (char) (chars[9] ^ 4);
                                chars[4] = (char) (chars[9] ^ 3);
                                chars[6] = (char) (chars[7] ^ 0x16);
                                chars[2] = (char) (chars[9] ^ 0x36);
                                chars[0] = (char) (chars[4] ^ 0x5c);
                                chars[5] = (char) (chars[0] ^ 0x4e);
                                chars[8] = (char) (chars[5] ^ 6);
                                chars[3] = (char) (chars[7] ^ 0xe);
                                chars[1] = (char) (chars[6] ^ 0x57);
                                line = prefix + alias + new String(chars).intern();
                            }
                            // Entries for which readKeyInfo returns null, such as secret keys,
                            // produce no lines at all.
                            DeviceRegistry.logDebug(line);
                        }
                    } catch (Exception e) {
                        // The message for a failed entry combines prefix, alias, a fixed text and
                        // the exception message, which may be null and is then appended as text.
                        char[] chars = new char[13];
                        chars[3] = (char) (0x4e0c ^ 0x4e74);
                        chars[12] = (char) (chars[3] ^ 0x58);
                        chars[0] = (char) (chars[3] ^ 0x42);
                        chars[10] = (char) (chars[0] ^ 0x54);
                        chars[1] = (char) (chars[3] ^ 0x58);
                        chars[9] = (char) (chars[1] ^ 0x4f);
                        chars[2] = (char) (chars[9] ^ 0x2a);
                        chars[7] = (char) (chars[3] ^ 0xc);
                        chars[5] = (char) (chars[10] ^ 0xb);
                        chars[8] = (char) (chars[7] ^ 0x1d);
                        chars[11] = (char) (chars[2] ^ 0x7f);
                        chars[4] = (char) (chars[9] ^ 0xc);
                        chars[6] = (char) (chars[10] ^ 0x1e);
                        DeviceRegistry.logDebug(prefix + alias + new String(chars).intern() + e.getMessage());
                    }
                }
            } catch (Exception e) {
                // Reached when the keystore cannot be created, loaded or enumerated; one line is
                // logged and the method returns quietly.
                char[] chars = new char[28];
                chars[5] = (char) (0xffff81a4 ^ 0xffff81c5);
                chars[15] = (char) (chars[5] ^ 0x15);
                chars[1] = (char) (chars[5] ^ 4);
                chars[3] = (char) (chars[5] ^ 0x41);
                chars[10] = (char) (chars[15] ^ 0x15);
                chars[19] = (char) (chars[1] ^ 0x45);
                chars[0] = (char) (chars[1] ^ 0x2e);
                chars[12] = (char) (chars[10] ^ 8);
                chars[9] = (char) (chars[12] ^ 0x1f);
                chars[14] = (char) (chars[12] ^ 8);
                chars[23] = (char) (chars[5] ^ 0xd);
                chars[2] = (char) (chars[12] ^ 0x10);
                chars[27] = (char) (chars[15] ^ 0x54);
                chars[21] = (char) (chars[14] ^ 0);
                chars[26] = (char) (chars[19] ^ 0x1a);
                chars[18] = (char) (chars[23] ^ 2);
                chars[17] = (char) (chars[9] ^ 0x19);
                chars[8] = (char) (chars[19] ^ 0);
                chars[11] = (char) (chars[8] ^ 0x4c);
                chars[20] = (char) (chars[11] ^ 0xa);
                chars[24] = (char) (chars[12] ^ 0xc);
                chars[22] = (char) (chars[19] ^ 0x49);
                chars[13] = (char) (chars[5] ^ 5);
                chars[6] = (char) (chars[27] ^ 0x49);
                chars[25] = (char) (chars[20] ^ 2);
                chars[16] = (char) (chars[2] ^ 0x10);
                chars[7] = (char) (chars[25] ^ 0x16);
                chars[4] = (char) (chars[3] ^ 0x50);
                DeviceRegistry.logDebug(new String(chars).intern() + e.getMessage());
            }
        }
    }

    /**
     * Creates a signer through the two-argument constructor, which skips setup, with a zero-length
     * provider string, then deletes every entry whose alias starts with the given string.
     */
    public static void deleteKeys(final Context context, final String alias) throws Exception {
        new KeyStoreSigner(context, new String(new char[0]).intern()).deleteKeysWithPrefix(alias);
    }

    /**
     * The third argument goes to the two-argument constructor, where it is used as the provider;
     * the check then looks up keyName through that manager with setup skipped.
     */
    public static boolean checkKey(final Context context, final String keyName, final String alias) throws Exception {
        final KeyStoreSigner signer = new KeyStoreSigner(context, alias);
        return signer.hasKey(keyName);
    }

    /**
     * Only meaningful when setup ran in the constructor; with FLAG_SKIP_SETUP it stays false.
     */
    public boolean getKeyMissing() {
        return this.keyMissing;
    }

    /**
     * Delegates to RootDetector; nothing is cached, so each call repeats the check.
     */
    public boolean isRooted() {
        return RootDetector.isRooted();
    }

    /**
     * Returns true without any device or key checks.
     */
    public boolean isSupported() {
        return true;
    }

    /**
     * Deletes only this instance's alias through the manager and returns the manager's result.
     */
    public boolean deleteKey() throws Exception {
        return this.keyManager.deleteKey(this.alias);
    }

    /**
     * The array reference is stored as given, so later changes to the caller's array are seen by
     * signAsync and verify.
     */
    public void setPayload(final byte[] payload) {
        this.payload = payload;
    }

    /**
     * With no Signature the manager signs with the key named by keyIdentifier; otherwise the
     * caller's Signature, which must already be initialised for signing, is fed the data and
     * signed.
     */
    public byte[] signDataWith(final Signature signature, final String keyIdentifier, final byte[] data) throws Exception {
        if (signature == null) {
            return this.keyManager.signData(keyIdentifier, data);
        }
        // Signature.sign resets the object to its post-initSign state, so the same instance can
        // sign again after more update calls.
        signature.update(data);
        return signature.sign();
    }

    /**
     * Same as signDataWith but always uses this instance's alias when the manager signs.
     */
    public byte[] signPayloadWith(final Signature signature, final byte[] data) throws Exception {
        if (signature == null) {
            return this.keyManager.signData(this.alias, data);
        }
        signature.update(data);
        return signature.sign();
    }

    /**
     * Runs on the calling thread and reports through the callback; when signing succeeds but
     * yields null bytes, neither onResult nor onData is called.
     */
    public void signAsync(final FingerprintResultCallback callback) {
        // The checks run in a fixed order: payload first, then public key, then alias presence, so
        // an empty payload gives 1004 even when no key exists.
        if (this.payload != null && this.payload.length != 0) {
            // hasPublicKey returns false on any manager exception, so a lookup failure also ends
            // with code 1005.
            if (!this.hasPublicKey()) {
                // Reported when no public key is returned for the alias.
                callback.onResult(1005);
            } else if (!this.isKeyRegistered()) {
                // isKeyRegistered likewise turns exceptions into false, so a failing lookup is
                // reported as 1003.
                callback.onResult(1003);
            } else {
                // Stays null on every failure path, which keeps onData from running after an error
                // code was sent.
                byte[] signedData = null;
                // On API 23 or later the signature field may be used; below that the manager
                // always signs directly.
                if (Build.VERSION.SDK_INT >= 23) {
                    try {
                        // With the field null, this falls through to keyManager.signData for the
                        // alias.
                        signedData = this.signPayloadWith(this.signature, this.payload);
                    } catch (Exception e) {
                        // Both exception types are Android keystore types from API 23, checked
                        // before the generic message test; each maps straight to its own code.
                        if (e instanceof KeyPermanentlyInvalidatedException) {
                            callback.onResult(1007);
                        } else if (e instanceof UserNotAuthenticatedException) {
                            // Reported when the platform refuses to use the key because the user
                            // has not authenticated.
                            callback.onResult(1008);
                        } else {
                            // Other failures are sorted by their message: one containing the
                            // twenty-two-char marker built below is reported like an invalidated
                            // key, everything else as 1006.
                            String message = e.getMessage();
                            char[] chars = new char[22];
                            chars[11] = (char) (0x266c ^ 0x2618);
                            chars[12] = (char) (chars[11] ^ 0x1c);
                            chars[7] = (char) (chars[11] ^ 0);
                            chars[14] = (char) (chars[12] ^ 6);
                            chars[18] = (char) (chars[12] ^ 9);
                            chars[10] = (char) (chars[12] ^ 0x1d);
                            chars[9] = (char) (chars[14] ^ 0xf);
                            chars[3] = (char) (chars[12] ^ 0x1a);
                            chars[8] = (char) (chars[3] ^ 0x52);
                            chars[21] = (char) (chars[10] ^ 0x11);
                            chars[6] = (char) (chars[21] ^ 0xb);
                            chars[13] = (char) (chars[3] ^ 0x17);
                            chars[0] = (char) (chars[11] ^ 1);
                            chars[5] = (char) (chars[11] ^ 0x1a);
                            chars[16] = (char) (chars[5] ^ 7);
                            chars[19] = (char) (chars[10] ^ 1);
                            chars[4] = (char) (chars[7] ^ 0x54);
                            chars[1] = (char) (chars[16] ^ 0x1a);
                            chars[20] = (char) (chars[14] ^ 0xb);
                            chars[2] = (char) (chars[8] ^ 0x45);
                            chars[17] = (char) (chars[4] ^ 0x43);
                            chars[15] = (char) (chars[9] ^ 0x15);
                            // A null message cannot match, so such exceptions end with 1006.
                            if (message != null && message.contains(new String(chars).intern())) {
                                callback.onResult(1007);
                            } else {
                                callback.onResult(1006);
                            }
                        }
                    }
                } else {
                    try {
                        // The signature field is ignored here, and any exception, whatever its
                        // type, is reported as 1006.
                        signedData = this.keyManager.signData(this.alias, this.payload);
                    } catch (Exception e) {
                        callback.onResult(1006);
                    }
                }
                // Only the success path reaches onData; on failure the error code was already
                // sent.
                if (signedData != null) {
                    callback.onData(signedData);
                }
            }
        } else {
            // Covers both a null payload and a zero-length array.
            callback.onResult(1004);
        }
    }

    // Logs every keystore entry and deletes entries that failed more than one check.
    public void auditKeystore() {
        // Joins the alias and an exception message in the failure lines below; built once per
        // audit and reused for every alias.
        final String errorSeparator = new String(errorSeparatorChars(-54 - 306923033 ^ 0xe321f91f)).intern();
        final String prefix = new String(logPrefixChars(449930813 + 1269889654 + 100)).intern();
        // The device line and the per-key details are logged before the audit loop opens its own
        // KeyStore instance.
        DeviceRegistry.logDeviceInfo();
        // Runs its own enumeration on API 24 or later only; its failures are caught inside it and
        // do not stop the audit.
        this.logKeyDetails();
        try {
            // The helper builds the keystore type name from a seed; open, load and enumeration
            // failures all end in the outer catch.
            final KeyStore keyStore = KeyStore.getInstance(new String(keyStoreTypeChars(667083398 + 52045577 + 123)).intern());
            keyStore.load(null);
            final Enumeration<String> aliases = keyStore.aliases();
            // Counts every alias visited, including ones deleted during the loop; the total is
            // logged only if the loop finishes.
            int count = 0;
            while (aliases.hasMoreElements()) {
                ++count;
                String alias = aliases.nextElement();
                // Scores problems per entry; deletion happens when it exceeds 1. Missing
                // certificate sets 1, a containsKey failure sets 2, and each getKey failure adds
                // 1.
                int warningCount = 0;
                // Holds a failure message from the outer per-alias catch; null means nothing to
                // log after the checks.
                String line = null;
                try {
                    // An exception from getCertificate jumps to the outer catches, skipping the
                    // scoring steps, so that entry keeps a score of 0 and is never deleted.
                    final Certificate certificate = keyStore.getCertificate(alias);
                    // A one-char suffix closes the lines that log an algorithm name.
                    final String startTag = new String(algorithmSuffixChars(997452494 - 553690618 - 20)).intern();
                    // A certificate without a public key logs nothing and adds no warning.
                    if (certificate != null) {
                        final PublicKey publicKey = certificate.getPublicKey();
                        if (publicKey != null) {
                            DeviceRegistry.logDebug(prefix + alias + new String(publicKeyLabelChars(-92 - 1098037375 ^ 0x8fd454ca)).intern() + publicKey.getAlgorithm() + startTag);
                        }
                    } else {
                        // Missing certificate alone scores 1 and does not delete; it needs one
                        // more failure to reach deletion.
                        DeviceRegistry.logDebug(prefix + alias + new String(missingCertificateChars(1170630521 - -669171531 + 40)).intern());
                        // Assignment, not increment: this is the first check, so the score here is
                        // either 0 or 1.
                        warningCount = 1;
                    }
                    // The inner try keeps a manager failure from aborting the remaining checks for
                    // this entry.
                    try {
                        final StringBuilder append = new StringBuilder().append(prefix).append(alias).append(new String(keyStatusLabelChars(265844202 - -794757860 - 123)).intern());
                        String status;
                        // Asks the manager, not the KeyStore, whether it knows the alias, and logs
                        // one of two short status strings.
                        if (this.keyManager.containsKey(alias)) {
                            status = new String(presentStatusChars((0x4bac8ee9 ^ 0x2594afb9) - 67)).intern();
                        } else {
                            status = new String(absentStatusChars(1426818840 - 764617178 - 87)).intern();
                        }
                        DeviceRegistry.logDebug(append.append(status).toString());
                    } catch (Exception e) {
                        // The logged line names the alias but not the exception.
                        DeviceRegistry.logDebug(prefix + alias + new String(statusFailedChars(79 - 1233489505 ^ 0x8e54aac2)).intern());
                        // Assigned, not added: a missing certificate (1) followed by this failure
                        // gives 2, not 3, and either way the entry is deleted.
                        warningCount = 2;
                    }
                    // Stays null if getKey throws, so the private-key test below is skipped for
                    // that entry.
                    Key key = null;
                    try {
                        // Null password, as with the other keystore reads in this class.
                        key = keyStore.getKey(alias, null);
                    } catch (Exception e) {
                        DeviceRegistry.logDebug(prefix + alias + errorSeparator + e.getMessage());
                        // Incremented: missing certificate (1) plus a getKey failure gives 2 and
                        // deletes; a containsKey failure (2) plus this gives 3.
                        ++warningCount;
                    }
                    // Secret keys, certificate-only entries and null keys skip the test signature.
                    if (key instanceof PrivateKey) {
                        final PrivateKey privateKey = (PrivateKey) key;
                        DeviceRegistry.logDebug(prefix + alias + new String(privateKeyLabelChars(631221572 + 355465406 + 112)).intern() + privateKey.getAlgorithm() + startTag);
                        final String keyAlgorithm = privateKey.getAlgorithm();
                        String signatureAlgorithm;
                        // A key whose algorithm equals the two-char string gets the matching
                        // signature algorithm; any other algorithm uses the default one.
                        if (keyAlgorithm.equals(new String(matchedAlgorithmChars(1310370172 - -546730122 + 123)).intern())) {
                            signatureAlgorithm = new String(matchedSignatureAlgorithmChars((0x7f9818fa ^ 0x3147c90b) - 107)).intern();
                        } else {
                            signatureAlgorithm = new String(defaultSignatureAlgorithmChars(949760548 - 917397490 - 110)).intern();
                        }
                        // An unknown algorithm name throws, and the outer catch logs it as a plain
                        // failure line without adding a warning.
                        final Signature s = Signature.getInstance(signatureAlgorithm);
                        // Initialises for signing with a fresh SecureRandom; a key the platform
                        // refuses here throws InvalidKeyException, caught below.
                        s.initSign(privateKey, new SecureRandom());
                        // Signs a fixed four-char test string in the platform default charset,
                        // just to prove the key can be used.
                        s.update(new String(testDataChars(1355213672 + 682891565 - 26)).intern().getBytes());
                        String summary;
                        // Logs one of two outcome lines depending on whether sign returned bytes.
                        if (s.sign() != null) {
                            summary = prefix + alias + new String(signSucceededChars(1481056431 - 28806445 + 36)).intern();
                        } else {
                            summary = prefix + alias + new String(signFailedChars(521471310 - 482014174 - 16)).intern();
                        }
                        DeviceRegistry.logDebug(summary);
                    }
                } catch (InvalidKeyException e2) {
                    // InvalidKeyException is caught before the generic handler, so it always gets
                    // the plain separator-and-message line.
                    line = prefix + alias + errorSeparator + e2.getMessage();
                } catch (Exception e) {
                    // A message containing the twenty-six-char marker gets a fixed explanatory
                    // line instead of the raw exception text; a null message falls to the plain
                    // line.
                    if (e.getMessage() != null && e.getMessage().contains(new String(errorMarkerChars(1333552787 - 1184518869 + 5)).intern())) {
                        line = prefix + alias + new String(markerMessageChars((0x65746139 ^ 0x2f9b7719) - 60)).intern();
                    } else {
                        line = prefix + alias + errorSeparator + e.getMessage();
                    }
                }
                // Only set by the two catches above, so a clean entry logs nothing further here.
                if (line != null) {
                    DeviceRegistry.logDebug(line);
                }
                // Errors in the catches above never raise the score, so only certificate,
                // manager-lookup and getKey failures can cause deletion.
                if (warningCount > 1) {
                    Log.i(new String(logTagChars((0x7659ea1b ^ 0x4e094e64) - 78)).intern(), prefix + alias + new String(deletingEntryChars(-51 - 985985237 ^ 0xbb27c87b)).intern());
                    // Outside the per-alias try: a deletion failure reaches the outer catch and
                    // ends the audit for the remaining aliases.
                    keyStore.deleteEntry(alias);
                }
            }
            // Only logged when the loop ends without an exception.
            DeviceRegistry.logDebug(new String(aliasCountChars(1436275871 - 1064644087 + 39)).intern() + count);
        } catch (Exception e3) {
            // One line for any failure that escaped the per-alias handling, including failures to
            // open or load the keystore.
            DeviceRegistry.logDebug(new String(keyStoreFailureChars((0x75b33ea0 ^ 0x2f95b08c) - 128)).intern() + e3.getMessage());
        }
    }

    /**
     * Creates a new default session from the context on each call; this instance's alias, flags
     * and manager are not involved.
     */
    public byte[] encrypt(final byte[] bytes) throws Exception {
        return AuthFactory.createDefaultSession(this.context).encrypt(bytes);
    }

    /**
     * Works on the KeyStore directly rather than through the manager, and uses the manager only to
     * re-check each alias after deletion.
     */
    public void deleteKeysWithPrefix(final String prefix) {
        char[] tagChars = new char[5];
        tagChars[4] = (char) (0x3beb ^ 0x3bcb);
        tagChars[0] = (char) (tagChars[4] ^ 0x6b);
        tagChars[1] = (char) (tagChars[4] ^ 0x45);
        tagChars[3] = (char) (tagChars[4] ^ 0x1a);
        tagChars[2] = (char) (tagChars[4] ^ 0x59);
        // Five-char tag placed before the alias in every line this method logs.
        final String startTag = new String(tagChars).intern();
        // String.startsWith is true for every alias when the prefix is empty, so this guard keeps
        // null or empty input from deleting every entry.
        if (prefix != null && prefix.length() > 0) {
            try {
                char[] typeChars = new char[15];
                typeChars[5] = (char) (0xffffc467 ^ 0xffffc40e);
                typeChars[7] = (char) (typeChars[5] ^ 0x22);
                typeChars[9] = (char) (typeChars[5] ^ 0x10);
                typeChars[2] = (char) (typeChars[9] ^ 0x1d);
                typeChars[3] = (char) (typeChars[9] ^ 0xb);
                typeChars[13] = (char) (typeChars[9] ^ 0xb);
                typeChars[1] = (char) (typeChars[2] ^ 0xa);
                typeChars[11] = (char) (typeChars[2] ^ 0x10);
                typeChars[4] = (char) (typeChars[9] ^ 0x16);
                typeChars[8] = (char) (typeChars[1] ^ 0xb);
                typeChars[0] = (char) (typeChars[2] ^ 0x25);
                typeChars[10] = (char) (typeChars[0] ^ 0x12);
                typeChars[6] = (char) (typeChars[9] ^ 0x1d);
                typeChars[14] = (char) (typeChars[1] ^ 0xb);
                typeChars[12] = (char) (typeChars[6] ^ 0xb);
                // Type name built at run time, then loaded with a null parameter before aliases
                // are enumerated.
                final KeyStore keyStore = KeyStore.getInstance(new String(typeChars).intern());
                keyStore.load(null);
                final Enumeration<String> aliases = keyStore.aliases();
                while (aliases.hasMoreElements()) {
                    final String alias = aliases.nextElement();
                    try {
                        // Matching is case-sensitive and anchored at the start of the alias.
                        if (alias.startsWith(prefix)) {
                            char[] chars = new char[13];
                            chars[11] = (char) (0x1c91 ^ 0x1cbf);
                            chars[12] = (char) (chars[11] ^ 0);
                            chars[5] = (char) (chars[12] ^ 0x41);
                            chars[0] = (char) (chars[11] ^ 0x14);
                            chars[1] = (char) (chars[12] ^ 0xe);
                            chars[8] = (char) (chars[0] ^ 0x54);
                            chars[3] = (char) (chars[12] ^ 0x4b);
                            chars[4] = (char) (chars[1] ^ 0x4d);
                            chars[9] = (char) (chars[0] ^ 0x5d);
                            chars[2] = (char) (chars[4] ^ 0x3f);
                            chars[7] = (char) (chars[11] ^ 0x47);
                            chars[10] = (char) (chars[11] ^ 0);
                            chars[6] = (char) (chars[9] ^ 0x11);
                            DeviceRegistry.logDebug(startTag + alias + new String(chars).intern());
                            // The entry is logged before deletion, so the log shows the attempt
                            // even when deleteEntry throws.
                            keyStore.deleteEntry(alias);
                            String detail;
                            // Checks after deletion whether the manager still reports the alias,
                            // and logs one of two result lines.
                            if (this.keyManager.containsKey(alias)) {
                                char[] detailChars = new char[15];
                                detailChars[11] = (char) (0xffffa331 ^ 0xffffa358);
                                detailChars[2] = (char) (detailChars[11] ^ 0x3b);
                                detailChars[9] = (char) (detailChars[2] ^ 0x34);
                                detailChars[5] = (char) (detailChars[2] ^ 0x3d);
                                detailChars[12] = (char) (detailChars[2] ^ 0x3e);
                                detailChars[8] = (char) (detailChars[12] ^ 0x4c);
                                detailChars[3] = (char) (detailChars[2] ^ 0x37);
                                detailChars[13] = (char) (detailChars[2] ^ 0x37);
                                detailChars[10] = (char) (detailChars[2] ^ 0x33);
                                detailChars[4] = (char) (detailChars[5] ^ 2);
                                detailChars[0] = (char) (detailChars[2] ^ 0x68);
                                detailChars[14] = (char) (detailChars[4] ^ 9);
                                detailChars[6] = (char) (detailChars[11] ^ 0x1f);
                                detailChars[1] = (char) (detailChars[2] ^ 0x72);
                                detailChars[7] = (char) (detailChars[12] ^ 9);
                                detail = startTag + alias + new String(detailChars).intern();
                            } else {
                                char[] detailChars = new char[9];
                                detailChars[6] = (char) (0x7699 ^ 0x76ef);
                                detailChars[1] = (char) (detailChars[6] ^ 0x56);
                                detailChars[2] = (char) (detailChars[1] ^ 0x72);
                                detailChars[0] = (char) (detailChars[6] ^ 0x4c);
                                detailChars[7] = (char) (detailChars[0] ^ 0x5f);
                                detailChars[8] = (char) (detailChars[0] ^ 0x5e);
                                detailChars[3] = (char) (detailChars[7] ^ 0);
                                detailChars[5] = (char) (detailChars[2] ^ 0x3d);
                                detailChars[4] = (char) (detailChars[5] ^ 2);
                                detail = startTag + alias + new String(detailChars).intern();
                            }
                            DeviceRegistry.logDebug(detail);
                        }
                    } catch (Exception e) {
                        // Per-alias failures, including from deleteEntry or the manager check, are
                        // logged and the loop goes on.
                        char[] chars = new char[13];
                        chars[11] = (char) (0x47b ^ 0x441);
                        chars[12] = (char) (chars[11] ^ 0x1a);
                        chars[3] = (char) (chars[11] ^ 0x42);
                        chars[8] = (char) (chars[3] ^ 0x11);
                        chars[5] = (char) (chars[8] ^ 0xc);
                        chars[1] = (char) (chars[11] ^ 0x1a);
                        chars[6] = (char) (chars[11] ^ 0x4a);
                        chars[7] = (char) (chars[8] ^ 0x1d);
                        chars[2] = (char) (chars[1] ^ 0x65);
                        chars[4] = (char) (chars[6] ^ 0x13);
                        chars[0] = (char) (chars[4] ^ 0x59);
                        chars[10] = (char) (chars[4] ^ 0xd);
                        chars[9] = (char) (chars[2] ^ 0x2a);
                        DeviceRegistry.logDebug(startTag + alias + new String(chars).intern() + e.getMessage());
                    }
                }
            } catch (Exception e2) {
                // Reached when the keystore cannot be opened, loaded or enumerated; nothing is
                // deleted then.
                char[] chars = new char[19];
                chars[18] = (char) (0x40f6 ^ 0x40d6);
                chars[2] = (char) (chars[18] ^ 0x59);
                chars[8] = (char) (chars[2] ^ 0xf);
                chars[5] = (char) (chars[18] ^ 0x45);
                chars[3] = (char) (chars[18] ^ 0);
                chars[9] = (char) (chars[8] ^ 0x13);
                chars[15] = (char) (chars[8] ^ 0x13);
                chars[10] = (char) (chars[5] ^ 0x45);
                chars[6] = (char) (chars[9] ^ 8);
                chars[11] = (char) (chars[8] ^ 0x10);
                chars[7] = (char) (chars[18] ^ 0x4f);
                chars[0] = (char) (chars[7] ^ 0x24);
                chars[16] = (char) (chars[10] ^ 0x44);
                chars[13] = (char) (chars[11] ^ 0xf);
                chars[4] = (char) (chars[0] ^ 0x39);
                chars[17] = (char) (chars[4] ^ 0x48);
                chars[14] = (char) (chars[5] ^ 9);
                chars[1] = (char) (chars[18] ^ 0x45);
                chars[12] = (char) (chars[1] ^ 4);
                DeviceRegistry.logDebug(new String(chars).intern() + e2.getMessage());
            }
        }
    }

    /**
     * Same session source as encrypt, so data encrypted there can be passed back here; a new
     * session is created per call.
     */
    public byte[] decrypt(final byte[] bytes) throws Exception {
        return AuthFactory.createDefaultSession(this.context).decrypt(bytes);
    }

    public byte[] getPayload() {
        return this.payload;
    }

    public Context getContext() {
        return this.context;
    }

    /**
     * Returns a fixed two-char label built from constants; it does not depend on the provider or
     * flags.
     */
    public String getLabel() {
        char[] chars = new char[2];
        chars[1] = (char) (0xffff8a91 ^ 0xffff8ac2);
        chars[0] = (char) (chars[1] ^ 0x1c);
        return new String(chars).intern();
    }

    /**
     * Returns null when the manager yields no public key; exceptions from the manager propagate.
     */
    public byte[] getPublicKeyBytes() throws Exception {
        final PublicKey publicKey = this.keyManager.getPublicKey(this.alias);
        if (publicKey != null) {
            return publicKey.getEncoded();
        }
        return null;
    }

    /**
     * Reads the manager's stored value for this instance's alias.
     */
    public String readKey() throws Exception {
        return this.readKeyValue(this.alias);
    }

    /**
     * Looks up any alias, not only this instance's, through the manager.
     */
    public String readKeyValue(final String keyAlias) throws Exception {
        return this.keyManager.getSecret(keyAlias);
    }

    /**
     * Exceptions from the manager, for example for an alias it does not know, propagate to the
     * caller.
     */
    public Date getCreationDate() throws Exception {
        return this.keyManager.getCreationDate(this.alias);
    }

    public String getAlias() {
        return this.alias;
    }

    /**
     * Reports the manager's provider, which can differ from the text passed to the constructor if
     * the factory maps it.
     */
    public String getStoreType() {
        return this.keyManager.getProvider();
    }

    public int getFlags() {
        return this.flags;
    }

    /**
     * Resources.getString throws Resources.NotFoundException for an unknown id.
     */
    protected String getResourceString(final int resourceId) {
        return this.context.getResources().getString(resourceId);
    }

    /**
     * Unlike isKeyPresent, manager exceptions propagate instead of becoming false.
     */
    public boolean hasKey(final String keyIdentifier) throws Exception {
        return this.keyManager.containsKey(keyIdentifier);
    }

    /**
     * Used by signAsync as its first key check; any manager exception is logged and treated as no
     * key.
     */
    private boolean hasPublicKey() {
        try {
            return this.keyManager.getPublicKey(this.alias) != null;
        } catch (Exception e) {
            char[] chars = new char[21];
            chars[9] = (char) (0xffffe7e4 ^ 0xffffe7c4);
            chars[11] = (char) (chars[9] ^ 0x58);
            chars[19] = (char) (chars[9] ^ 0x1a);
            chars[15] = (char) (chars[9] ^ 0x54);
            chars[20] = (char) (chars[19] ^ 0x1a);
            chars[3] = (char) (chars[11] ^ 0x14);
            chars[7] = (char) (chars[9] ^ 0x45);
            chars[8] = (char) (chars[20] ^ 0x59);
            chars[12] = (char) (chars[9] ^ 0x43);
            chars[17] = (char) (chars[8] ^ 0x16);
            chars[13] = (char) (chars[8] ^ 0x1c);
            chars[5] = (char) (chars[9] ^ 0x43);
            chars[18] = (char) (chars[7] ^ 0xb);
            chars[2] = (char) (chars[15] ^ 0x16);
            chars[10] = (char) (chars[5] ^ 0x26);
            chars[6] = (char) (chars[11] ^ 0x33);
            chars[1] = (char) (chars[15] ^ 1);
            chars[0] = (char) (chars[8] ^ 0x29);
            chars[16] = (char) (chars[17] ^ 6);
            chars[14] = (char) (chars[15] ^ 4);
            chars[4] = (char) (chars[3] ^ 5);
            DeviceRegistry.logDebug(new String(chars).intern() + e.getMessage());
            // A failed lookup and a missing key both return false, so callers cannot tell them
            // apart.
            return false;
        }
    }

    /**
     * Same check as isKeyPresent, with a different log text on failure; signAsync uses this one.
     */
    private boolean isKeyRegistered() {
        try {
            return this.keyManager.containsKey(this.alias);
        } catch (Exception e) {
            char[] chars = new char[22];
            chars[10] = (char) (0xffff9def ^ 0xffff9dcf);
            chars[4] = (char) (chars[10] ^ 0x41);
            chars[9] = (char) (chars[4] ^ 0x18);
            chars[19] = (char) (chars[10] ^ 0x4e);
            chars[6] = (char) (chars[9] ^ 0x1c);
            chars[14] = (char) (chars[4] ^ 4);
            chars[15] = (char) (chars[10] ^ 0x50);
            chars[2] = (char) (chars[14] ^ 0xc);
            chars[20] = (char) (chars[2] ^ 0x53);
            chars[16] = (char) (chars[20] ^ 0x4e);
            chars[17] = (char) (chars[10] ^ 0x49);
            chars[12] = (char) (chars[15] ^ 8);
            chars[13] = (char) (chars[17] ^ 0xa);
            chars[0] = (char) (chars[20] ^ 0x6a);
            chars[11] = (char) (chars[19] ^ 0x2b);
            chars[7] = (char) (chars[2] ^ 0x22);
            chars[5] = (char) (chars[2] ^ 0x1d);
            chars[8] = (char) (chars[12] ^ 0x1d);
            chars[18] = (char) (chars[5] ^ 0x1b);
            chars[1] = (char) (chars[18] ^ 0x1d);
            chars[3] = (char) (chars[12] ^ 0xe);
            chars[21] = (char) (chars[5] ^ 0x54);
            DeviceRegistry.logDebug(new String(chars).intern() + e.getMessage());
            return false;
        }
    }

    /**
     * Public form of the alias check; exceptions are logged and reported as false.
     */
    public boolean isKeyPresent() {
        try {
            return this.keyManager.containsKey(this.alias);
        } catch (Exception e) {
            char[] chars = new char[19];
            chars[3] = (char) (0x7509 ^ 0x7542);
            chars[18] = (char) (chars[3] ^ 0x6b);
            chars[5] = (char) (chars[3] ^ 0x32);
            chars[0] = (char) (chars[5] ^ 0x31);
            chars[15] = (char) (chars[5] ^ 0x16);
            chars[13] = (char) (chars[18] ^ 0x54);
            chars[8] = (char) (chars[0] ^ 0xd);
            chars[1] = (char) (chars[18] ^ 0x41);
            chars[2] = (char) (chars[0] ^ 0x3b);
            chars[6] = (char) (chars[1] ^ 0x12);
            chars[4] = (char) (chars[3] ^ 0x2e);
            chars[14] = (char) (chars[8] ^ 0x2c);
            chars[7] = (char) (chars[14] ^ 0x49);
            chars[11] = (char) (chars[15] ^ 0xa);
            chars[16] = (char) (chars[18] ^ 0x4e);
            chars[17] = (char) (chars[3] ^ 0x71);
            chars[9] = (char) (chars[2] ^ 0xb);
            chars[10] = (char) (chars[14] ^ 0xa);
            chars[12] = (char) (chars[17] ^ 0x4a);
            DeviceRegistry.logDebug(new String(chars).intern() + e.getMessage());
            return false;
        }
    }

    /**
     * The checks run in order and stop at the first that fails, so adb and debugger are only
     * checked when the app signature passes.
     */
    public boolean isUnsafeEnvironment() {
        // A signature that does not validate counts as unsafe on its own.
        if (!RootDetector.hasValidSignature(this.context)) {
            return true;
        }
        // Adb enabled counts as unsafe even when no debugger is attached.
        if (RootDetector.isAdbEnabled(this.context)) {
            return true;
        }
        // Only a debugger attached at the moment of the call counts; one attached later is not
        // seen.
        return Debug.isDebuggerConnected();
    }

    /**
     * Builds the label logged before the manager's present or absent status in the audit; like
     * every helper below, one char is constant XOR seed and the rest follow by XOR, so the seed
     * alone fixes the text.
     */
    private static char[] keyStatusLabelChars(int seed) {
        char[] chars = new char[10];
        chars[4] = (char) (0xffff8020 ^ seed);
        chars[1] = (char) (chars[4] ^ 0x53);
        chars[3] = (char) (chars[1] ^ 0x41);
        chars[5] = (char) (chars[4] ^ 0x38);
        chars[8] = (char) (chars[1] ^ 0x1a);
        chars[0] = (char) (chars[3] ^ 0x5b);
        chars[9] = (char) (chars[8] ^ 0x1a);
        chars[7] = (char) (chars[5] ^ 0x32);
        chars[6] = (char) (chars[0] ^ 0x5f);
        chars[2] = (char) (chars[5] ^ 3);
        return chars;
    }

    /**
     * Builds the text of the Log.i line written just before an audit entry is deleted.
     */
    private static char[] deletingEntryChars(int seed) {
        char[] chars = new char[26];
        chars[25] = (char) (0xffffc6ad ^ seed);
        chars[24] = (char) (chars[25] ^ 0);
        chars[11] = (char) (chars[24] ^ 0x41);
        chars[9] = (char) (chars[11] ^ 0x4f);
        chars[17] = (char) (chars[25] ^ 0x58);
        chars[3] = (char) (chars[9] ^ 0x54);
        chars[6] = (char) (chars[11] ^ 2);
        chars[19] = (char) (chars[24] ^ 0xe);
        chars[16] = (char) (chars[25] ^ 0x41);
        chars[1] = (char) (chars[25] ^ 0xe);
        chars[18] = (char) (chars[16] ^ 0xa);
        chars[7] = (char) (chars[17] ^ 6);
        chars[0] = (char) (chars[11] ^ 0x55);
        chars[14] = (char) (chars[0] ^ 0x5f);
        chars[22] = (char) (chars[19] ^ 0x59);
        chars[20] = (char) (chars[14] ^ 0xe);
        chars[2] = (char) (chars[19] ^ 0x61);
        chars[5] = (char) (chars[17] ^ 0x13);
        chars[4] = (char) (chars[11] ^ 0x1b);
        chars[8] = (char) (chars[11] ^ 0x1b);
        chars[23] = (char) (chars[17] ^ 0x58);
        chars[21] = (char) (chars[14] ^ 0);
        chars[15] = (char) (chars[4] ^ 0x19);
        chars[13] = (char) (chars[9] ^ 0x52);
        chars[12] = (char) (chars[24] ^ 0xe);
        chars[10] = (char) (chars[22] ^ 0xd);
        return chars;
    }

    /**
     * Builds the two-char algorithm name that the audit compares with a private key's algorithm to
     * choose its signature algorithm.
     */
    private static char[] matchedAlgorithmChars(int seed) {
        char[] chars = new char[2];
        chars[1] = (char) (0x1ac2 ^ seed);
        chars[0] = (char) (chars[1] ^ 6);
        return chars;
    }

    /**
     * Builds the marker searched for in audit exception messages; a match swaps the raw message
     * for a fixed line.
     */
    private static char[] errorMarkerChars(int seed) {
        char[] chars = new char[26];
        chars[14] = (char) (0x13b6 ^ seed);
        chars[17] = (char) (chars[14] ^ 0x10);
        chars[2] = (char) (chars[17] ^ 0x1c);
        chars[8] = (char) (chars[14] ^ 0x55);
        chars[13] = (char) (chars[8] ^ 0x41);
        chars[24] = (char) (chars[14] ^ 0x10);
        chars[9] = (char) (chars[24] ^ 0xb);
        chars[21] = (char) (chars[2] ^ 0x1a);
        chars[11] = (char) (chars[9] ^ 0x1a);
        chars[16] = (char) (chars[14] ^ 0x1d);
        chars[6] = (char) (chars[9] ^ 0xb);
        chars[4] = (char) (chars[16] ^ 0x1d);
        chars[25] = (char) (chars[11] ^ 0x10);
        chars[12] = (char) (chars[25] ^ 0x44);
        chars[1] = (char) (chars[16] ^ 0xd);
        chars[3] = (char) (chars[17] ^ 0x45);
        chars[20] = (char) (chars[13] ^ 8);
        chars[7] = (char) (chars[2] ^ 0xb);
        chars[23] = (char) (chars[7] ^ 6);
        chars[0] = (char) (chars[7] ^ 0x39);
        chars[10] = (char) (chars[12] ^ 0x4f);
        chars[22] = (char) (chars[3] ^ 0x41);
        chars[15] = (char) (chars[22] ^ 0x15);
        chars[18] = (char) (chars[0] ^ 0x25);
        chars[19] = (char) (chars[14] ^ 1);
        chars[5] = (char) (chars[10] ^ 0x1c);
        return chars;
    }

    /**
     * Builds the Bundle key for the algorithm string chosen from FLAG_SECURE_HARDWARE.
     */
    private static char[] algorithmKeyChars(int seed) {
        char[] chars = new char[22];
        chars[16] = (char) (0xffffd331 ^ seed);
        chars[1] = (char) (chars[16] ^ 0xa);
        chars[3] = (char) (chars[16] ^ 0x41);
        chars[2] = (char) (chars[16] ^ 0x16);
        chars[15] = (char) (chars[16] ^ 8);
        chars[6] = (char) (chars[3] ^ 0x41);
        chars[4] = (char) (chars[6] ^ 0x1f);
        chars[10] = (char) (chars[1] ^ 0x11);
        chars[21] = (char) (chars[4] ^ 0x1d);
        chars[18] = (char) (chars[10] ^ 0x1d);
        chars[11] = (char) (chars[1] ^ 0x1c);
        chars[0] = (char) (chars[11] ^ 0x12);
        chars[19] = (char) (chars[1] ^ 0x11);
        chars[12] = (char) (chars[19] ^ 0x5a);
        chars[17] = (char) (chars[0] ^ 0x19);
        chars[20] = (char) (chars[3] ^ 0x46);
        chars[14] = (char) (chars[21] ^ 1);
        chars[8] = (char) (chars[11] ^ 0x1c);
        chars[13] = (char) (chars[11] ^ 0x18);
        chars[7] = (char) (chars[14] ^ 0x1c);
        chars[9] = (char) (chars[15] ^ 0x15);
        chars[5] = (char) (chars[0] ^ 0x19);
        return chars;
    }

    /**
     * Builds the forty-one-char line logged in place of an exception message that contains the
     * audit marker.
     */
    private static char[] markerMessageChars(int seed) {
        char[] chars = new char[41];
        chars[37] = (char) (0x158d ^ seed);
        chars[17] = (char) (chars[37] ^ 0x1b);
        chars[24] = (char) (chars[37] ^ 0x1a);
        chars[0] = (char) (chars[17] ^ 0x48);
        chars[8] = (char) (chars[0] ^ 0x6e);
        chars[26] = (char) (chars[8] ^ 0x35);
        chars[31] = (char) (chars[17] ^ 0x1c);
        chars[15] = (char) (chars[0] ^ 0x43);
        chars[19] = (char) (chars[24] ^ 2);
        chars[7] = (char) (chars[0] ^ 0x1a);
        chars[40] = (char) (chars[17] ^ 0x5c);
        chars[36] = (char) (chars[26] ^ 0x15);
        chars[27] = (char) (chars[7] ^ 0x55);
        chars[5] = (char) (chars[17] ^ 0x1c);
        chars[33] = (char) (chars[7] ^ 0x49);
        chars[14] = (char) (chars[0] ^ 0x5f);
        chars[22] = (char) (chars[36] ^ 6);
        chars[6] = (char) (chars[36] ^ 0x4e);
        chars[21] = (char) (chars[22] ^ 0x1b);
        chars[2] = (char) (chars[24] ^ 0x20);
        chars[28] = (char) (chars[26] ^ 0x15);
        chars[30] = (char) (chars[22] ^ 0x17);
        chars[10] = (char) (chars[36] ^ 0x1d);
        chars[32] = (char) (chars[17] ^ 6);
        chars[25] = (char) (chars[31] ^ 0x4e);
        chars[38] = (char) (chars[8] ^ 0x3b);
        chars[35] = (char) (chars[21] ^ 8);
        chars[23] = (char) (chars[2] ^ 0x36);
        chars[16] = (char) (chars[32] ^ 0x54);
        chars[18] = (char) (chars[28] ^ 0x11);
        chars[1] = (char) (chars[15] ^ 0x59);
        chars[11] = (char) (chars[22] ^ 1);
        chars[3] = (char) (chars[28] ^ 0x1d);
        chars[12] = (char) (chars[10] ^ 0x49);
        chars[34] = (char) (chars[25] ^ 0x43);
        chars[9] = (char) (chars[34] ^ 0xb);
        chars[20] = (char) (chars[28] ^ 1);
        chars[29] = (char) (chars[20] ^ 0x1d);
        chars[13] = (char) (chars[26] ^ 0xa);
        chars[4] = (char) (chars[30] ^ 2);
        chars[39] = (char) (chars[7] ^ 0x4e);
        return chars;
    }

    /**
     * Builds the Bundle key under which the FLAG_SIGN_REQUIRED boolean is stored.
     */
    private static char[] signRequiredKeyChars(int seed) {
        char[] chars = new char[30];
        chars[23] = (char) (0x2939 ^ seed);
        chars[10] = (char) (chars[23] ^ 0x5a);
        chars[14] = (char) (chars[23] ^ 0x5d);
        chars[25] = (char) (chars[14] ^ 0x11);
        chars[6] = (char) (chars[23] ^ 0x41);
        chars[3] = (char) (chars[6] ^ 0x41);
        chars[13] = (char) (chars[14] ^ 6);
        chars[7] = (char) (chars[13] ^ 5);
        chars[12] = (char) (chars[13] ^ 0x5b);
        chars[21] = (char) (chars[23] ^ 0x5a);
        chars[5] = (char) (chars[14] ^ 1);
        chars[9] = (char) (chars[23] ^ 0x5c);
        chars[11] = (char) (chars[12] ^ 0x57);
        chars[2] = (char) (chars[13] ^ 0xc);
        chars[8] = (char) (chars[14] ^ 0x16);
        chars[28] = (char) (chars[14] ^ 0x10);
        chars[15] = (char) (chars[23] ^ 0x4b);
        chars[29] = (char) (chars[11] ^ 0xd);
        chars[4] = (char) (chars[23] ^ 0x5e);
        chars[1] = (char) (chars[7] ^ 0x15);
        chars[24] = (char) (chars[21] ^ 0x1b);
        chars[19] = (char) (chars[2] ^ 0);
        chars[0] = (char) (chars[3] ^ 0x45);
        chars[22] = (char) (chars[0] ^ 4);
        chars[16] = (char) (chars[28] ^ 0x4d);
        chars[20] = (char) (chars[15] ^ 0x15);
        chars[26] = (char) (chars[23] ^ 0x44);
        chars[17] = (char) (chars[29] ^ 0x17);
        chars[18] = (char) (chars[6] ^ 0x1d);
        chars[27] = (char) (chars[3] ^ 0x4b);
        return chars;
    }

    /**
     * Builds the line logged when an audit entry has no certificate, the case that scores 1.
     */
    private static char[] missingCertificateChars(int seed) {
        char[] chars = new char[27];
        chars[9] = (char) (0x2685 ^ seed);
        chars[1] = (char) (chars[9] ^ 0x49);
        chars[15] = (char) (chars[1] ^ 0);
        chars[25] = (char) (chars[1] ^ 0x54);
        chars[8] = (char) (chars[9] ^ 5);
        chars[26] = (char) (chars[9] ^ 0xc);
        chars[7] = (char) (chars[25] ^ 0x16);
        chars[13] = (char) (chars[7] ^ 7);
        chars[14] = (char) (chars[8] ^ 0x15);
        chars[4] = (char) (chars[1] ^ 0);
        chars[23] = (char) (chars[25] ^ 0x17);
        chars[2] = (char) (chars[9] ^ 0x27);
        chars[11] = (char) (chars[15] ^ 0);
        chars[16] = (char) (chars[1] ^ 0x43);
        chars[21] = (char) (chars[15] ^ 0x46);
        chars[0] = (char) (chars[9] ^ 0x53);
        chars[22] = (char) (chars[15] ^ 0x49);
        chars[17] = (char) (chars[8] ^ 9);
        chars[5] = (char) (chars[16] ^ 0x13);
        chars[20] = (char) (chars[13] ^ 0xc);
        chars[19] = (char) (chars[16] ^ 0x17);
        chars[24] = (char) (chars[20] ^ 8);
        chars[3] = (char) (chars[22] ^ 6);
        chars[10] = (char) (chars[2] ^ 0x2d);
        chars[6] = (char) (chars[26] ^ 0x10);
        chars[12] = (char) (chars[8] ^ 7);
        chars[18] = (char) (chars[26] ^ 0x17);
        return chars;
    }

    /**
     * Builds the separator placed between alias and exception message in audit failure lines.
     */
    private static char[] errorSeparatorChars(int seed) {
        char[] chars = new char[13];
        chars[0] = (char) (0x4094 ^ seed);
        chars[5] = (char) (chars[0] ^ 0x5f);
        chars[2] = (char) (chars[0] ^ 0x7f);
        chars[1] = (char) (chars[0] ^ 0x1a);
        chars[9] = (char) (chars[1] ^ 0x4f);
        chars[3] = (char) (chars[9] ^ 0x17);
        chars[7] = (char) (chars[3] ^ 0xc);
        chars[4] = (char) (chars[9] ^ 0xc);
        chars[10] = (char) (chars[3] ^ 0x16);
        chars[8] = (char) (chars[1] ^ 0x49);
        chars[11] = (char) (chars[2] ^ 0x7f);
        chars[6] = (char) (chars[3] ^ 8);
        chars[12] = (char) (chars[4] ^ 0x43);
        return chars;
    }

    /**
     * Builds the signature algorithm used for audit test signatures when the key algorithm does
     * not match the two-char name.
     */
    private static char[] defaultSignatureAlgorithmChars(int seed) {
        char[] chars = new char[13];
        chars[1] = (char) (0xffffd18c ^ seed);
        chars[2] = (char) (chars[1] ^ 9);
        chars[0] = (char) (chars[2] ^ 0x12);
        chars[4] = (char) (chars[0] ^ 0x66);
        chars[3] = (char) (chars[0] ^ 0x61);
        chars[10] = (char) (chars[3] ^ 0x60);
        chars[5] = (char) (chars[2] ^ 0x77);
        chars[9] = (char) (chars[10] ^ 0x3a);
        chars[7] = (char) (chars[10] ^ 0x3b);
        chars[11] = (char) (chars[1] ^ 0x1b);
        chars[8] = (char) (chars[11] ^ 0x27);
        chars[12] = (char) (chars[5] ^ 0x77);
        chars[6] = (char) (chars[3] ^ 0x45);
        return chars;
    }

    /**
     * Builds the status logged when the manager does not report the alias.
     */
    private static char[] absentStatusChars(int seed) {
        char[] chars = new char[2];
        chars[1] = (char) (0x6488 ^ seed);
        chars[0] = (char) (chars[1] ^ 0x21);
        return chars;
    }

    /**
     * Builds the line logged when the audit test signature returns null.
     */
    private static char[] signFailedChars(int seed) {
        char[] chars = new char[13];
        chars[4] = (char) (0x1107 ^ seed);
        chars[12] = (char) (chars[4] ^ 3);
        chars[9] = (char) (chars[4] ^ 0xe);
        chars[5] = (char) (chars[12] ^ 0xa);
        chars[6] = (char) (chars[4] ^ 0x47);
        chars[10] = (char) (chars[6] ^ 0x4c);
        chars[1] = (char) (chars[4] ^ 0x47);
        chars[2] = (char) (chars[10] ^ 0x3f);
        chars[3] = (char) (chars[10] ^ 5);
        chars[0] = (char) (chars[6] ^ 0x1a);
        chars[11] = (char) (chars[10] ^ 9);
        chars[8] = (char) (chars[5] ^ 0xf);
        chars[7] = (char) (chars[8] ^ 7);
        return chars;
    }

    /**
     * Builds the four-char tag for the Log.i deletion line in the audit.
     */
    private static char[] logTagChars(int seed) {
        char[] chars = new char[4];
        chars[0] = (char) (0xffffa475 ^ seed);
        chars[1] = (char) (chars[0] ^ 5);
        chars[3] = (char) (chars[1] ^ 0xf);
        chars[2] = (char) (chars[1] ^ 0xe);
        return chars;
    }

    /**
     * Builds the Bundle key under which the FLAG_AUTH_REQUIRED boolean is stored.
     */
    private static char[] authRequiredKeyChars(int seed) {
        char[] chars = new char[36];
        chars[16] = (char) (0x72b ^ seed);
        chars[29] = (char) (chars[16] ^ 0xd);
        chars[14] = (char) (chars[16] ^ 0x1d);
        chars[28] = (char) (chars[16] ^ 0x1a);
        chars[19] = (char) (chars[28] ^ 6);
        chars[12] = (char) (chars[19] ^ 0x5a);
        chars[13] = (char) (chars[14] ^ 0x14);
        chars[6] = (char) (chars[16] ^ 7);
        chars[10] = (char) (chars[28] ^ 6);
        chars[18] = (char) (chars[14] ^ 0x1b);
        chars[31] = (char) (chars[10] ^ 1);
        chars[32] = (char) (chars[12] ^ 0x47);
        chars[11] = (char) (chars[13] ^ 0x18);
        chars[26] = (char) (chars[16] ^ 6);
        chars[33] = (char) (chars[11] ^ 0xb);
        chars[20] = (char) (chars[31] ^ 0x1c);
        chars[27] = (char) (chars[6] ^ 0x41);
        chars[5] = (char) (chars[27] ^ 0x5c);
        chars[3] = (char) (chars[31] ^ 0x5b);
        chars[21] = (char) (chars[12] ^ 0x4d);
        chars[15] = (char) (chars[6] ^ 0x1b);
        chars[17] = (char) (chars[27] ^ 0x4b);
        chars[35] = (char) (chars[13] ^ 5);
        chars[8] = (char) (chars[18] ^ 0xb);
        chars[22] = (char) (chars[15] ^ 0x15);
        chars[25] = (char) (chars[19] ^ 0x1b);
        chars[9] = (char) (chars[15] ^ 6);
        chars[24] = (char) (chars[8] ^ 0xc);
        chars[0] = (char) (chars[10] ^ 0x1f);
        chars[23] = (char) (chars[17] ^ 0x11);
        chars[1] = (char) (chars[28] ^ 0x17);
        chars[7] = (char) (chars[3] ^ 0x5e);
        chars[2] = (char) (chars[27] ^ 0x57);
        chars[30] = (char) (chars[5] ^ 3);
        chars[34] = (char) (chars[23] ^ 0x11);
        chars[4] = (char) (chars[35] ^ 0x14);
        return chars;
    }

    /**
     * Builds the keystore type name that auditKeystore passes to KeyStore.getInstance.
     */
    private static char[] keyStoreTypeChars(int seed) {
        char[] chars = new char[15];
        chars[7] = (char) (0xa41 ^ seed);
        chars[8] = (char) (chars[7] ^ 0x2e);
        chars[1] = (char) (chars[7] ^ 0x25);
        chars[13] = (char) (chars[8] ^ 0x17);
        chars[4] = (char) (chars[13] ^ 0x1d);
        chars[11] = (char) (chars[7] ^ 0x3f);
        chars[2] = (char) (chars[7] ^ 0x2f);
        chars[12] = (char) (chars[11] ^ 0x1b);
        chars[6] = (char) (chars[13] ^ 0x16);
        chars[0] = (char) (chars[7] ^ 0xa);
        chars[3] = (char) (chars[6] ^ 0x16);
        chars[9] = (char) (chars[6] ^ 0x1d);
        chars[10] = (char) (chars[6] ^ 0x37);
        chars[14] = (char) (chars[8] ^ 0);
        chars[5] = (char) (chars[3] ^ 0x1b);
        return chars;
    }

    /**
     * Builds the four chars whose bytes are signed in the audit test; the first and last chars are
     * equal because the XOR constant is 0.
     */
    private static char[] testDataChars(int seed) {
        char[] chars = new char[4];
        chars[0] = (char) (0x42f ^ seed);
        chars[2] = (char) (chars[0] ^ 7);
        chars[1] = (char) (chars[0] ^ 0x11);
        chars[3] = (char) (chars[0] ^ 0);
        return chars;
    }

    /**
     * Builds the label logged before the number of aliases the audit visited.
     */
    private static char[] aliasCountChars(int seed) {
        char[] chars = new char[11];
        chars[10] = (char) (0xffffa6ef ^ seed);
        chars[7] = (char) (chars[10] ^ 0x4e);
        chars[8] = (char) (chars[10] ^ 0x54);
        chars[1] = (char) (chars[7] ^ 0xb);
        chars[2] = (char) (chars[1] ^ 0x1c);
        chars[5] = (char) (chars[10] ^ 0x4f);
        chars[0] = (char) (chars[8] ^ 0x3f);
        chars[3] = (char) (chars[10] ^ 0);
        chars[6] = (char) (chars[0] ^ 0x3e);
        chars[4] = (char) (chars[5] ^ 0xc);
        chars[9] = (char) (chars[3] ^ 0x1a);
        return chars;
    }

    /**
     * Builds the line logged when the audit test signature returns bytes.
     */
    private static char[] signSucceededChars(int seed) {
        char[] chars = new char[9];
        chars[7] = (char) (0xffff93e9 ^ seed);
        chars[8] = (char) (chars[7] ^ 4);
        chars[1] = (char) (chars[7] ^ 0x6f);
        chars[0] = (char) (chars[8] ^ 0x71);
        chars[6] = (char) (chars[0] ^ 0x1a);
        chars[5] = (char) (chars[7] ^ 0x21);
        chars[3] = (char) (chars[8] ^ 0x22);
        chars[2] = (char) (chars[3] ^ 0x3a);
        chars[4] = (char) (chars[2] ^ 0x34);
        return chars;
    }

    /**
     * Builds the label placed before a certificate public key's algorithm in the audit log.
     */
    private static char[] publicKeyLabelChars(int seed) {
        char[] chars = new char[18];
        chars[11] = (char) (0x138c ^ seed);
        chars[17] = (char) (chars[11] ^ 0x4b);
        chars[4] = (char) (chars[17] ^ 0x5b);
        chars[2] = (char) (chars[4] ^ 0x3b);
        chars[16] = (char) (chars[2] ^ 0x68);
        chars[1] = (char) (chars[2] ^ 0x68);
        chars[7] = (char) (chars[4] ^ 6);
        chars[9] = (char) (chars[1] ^ 0x4c);
        chars[14] = (char) (chars[2] ^ 0x2d);
        chars[5] = (char) (chars[2] ^ 0x68);
        chars[8] = (char) (chars[4] ^ 0x11);
        chars[13] = (char) (chars[9] ^ 7);
        chars[0] = (char) (chars[2] ^ 0x72);
        chars[6] = (char) (chars[14] ^ 0x15);
        chars[3] = (char) (chars[5] ^ 0x41);
        chars[12] = (char) (chars[7] ^ 0x55);
        chars[10] = (char) (chars[13] ^ 2);
        chars[15] = (char) (chars[17] ^ 0x51);
        return chars;
    }

    /**
     * Builds the label placed before a private key's algorithm in the audit log.
     */
    private static char[] privateKeyLabelChars(int seed) {
        char[] chars = new char[19];
        chars[8] = (char) (0xffffa61b ^ seed);
        chars[16] = (char) (chars[8] ^ 0x10);
        chars[10] = (char) (chars[8] ^ 8);
        chars[2] = (char) (chars[8] ^ 0x21);
        chars[5] = (char) (chars[16] ^ 0x59);
        chars[14] = (char) (chars[16] ^ 0x12);
        chars[9] = (char) (chars[5] ^ 0x56);
        chars[1] = (char) (chars[5] ^ 0);
        chars[6] = (char) (chars[2] ^ 0x38);
        chars[18] = (char) (chars[5] ^ 8);
        chars[3] = (char) (chars[14] ^ 0xa);
        chars[13] = (char) (chars[9] ^ 0x56);
        chars[15] = (char) (chars[5] ^ 0x45);
        chars[17] = (char) (chars[10] ^ 0x41);
        chars[7] = (char) (chars[10] ^ 0x13);
        chars[0] = (char) (chars[10] ^ 0x5b);
        chars[4] = (char) (chars[0] ^ 0x49);
        chars[11] = (char) (chars[18] ^ 0x5c);
        chars[12] = (char) (chars[0] ^ 0x5f);
        return chars;
    }

    /**
     * Builds the prefix placed before the alias in audit lines.
     */
    private static char[] logPrefixChars(int seed) {
        char[] chars = new char[10];
        chars[0] = (char) (0x615c ^ seed);
        chars[6] = (char) (chars[0] ^ 0x22);
        chars[8] = (char) (chars[0] ^ 0x71);
        chars[9] = (char) (chars[8] ^ 0x1a);
        chars[7] = (char) (chars[6] ^ 0x1b);
        chars[2] = (char) (chars[7] ^ 0xb);
        chars[3] = (char) (chars[6] ^ 0x49);
        chars[4] = (char) (chars[3] ^ 0x50);
        chars[5] = (char) (chars[9] ^ 0x41);
        chars[1] = (char) (chars[5] ^ 4);
        return chars;
    }

    /**
     * Builds the line logged when the audit as a whole fails, followed by the exception message.
     */
    private static char[] keyStoreFailureChars(int seed) {
        char[] chars = new char[28];
        chars[25] = (char) (0xffff8dc8 ^ seed);
        chars[2] = (char) (chars[25] ^ 0x1d);
        chars[26] = (char) (chars[2] ^ 0x43);
        chars[23] = (char) (chars[26] ^ 0x56);
        chars[1] = (char) (chars[26] ^ 0x5f);
        chars[12] = (char) (chars[25] ^ 0xd);
        chars[8] = (char) (chars[12] ^ 0x49);
        chars[7] = (char) (chars[25] ^ 0x16);
        chars[18] = (char) (chars[2] ^ 0x17);
        chars[24] = (char) (chars[23] ^ 9);
        chars[11] = (char) (chars[1] ^ 9);
        chars[22] = (char) (chars[8] ^ 0x49);
        chars[19] = (char) (chars[1] ^ 0x45);
        chars[5] = (char) (chars[8] ^ 0x41);
        chars[0] = (char) (chars[12] ^ 0x22);
        chars[3] = (char) (chars[23] ^ 0x4c);
        chars[17] = (char) (chars[0] ^ 0x24);
        chars[20] = (char) (chars[3] ^ 0x46);
        chars[9] = (char) (chars[23] ^ 0x1a);
        chars[13] = (char) (chars[9] ^ 0x12);
        chars[4] = (char) (chars[24] ^ 0x15);
        chars[10] = (char) (chars[5] ^ 0);
        chars[14] = (char) (chars[2] ^ 0x18);
        chars[6] = (char) (chars[19] ^ 0x49);
        chars[27] = (char) (chars[25] ^ 0x44);
        chars[15] = (char) (chars[7] ^ 6);
        chars[21] = (char) (chars[23] ^ 0xd);
        chars[16] = (char) (chars[22] ^ 0);
        return chars;
    }

    /**
     * Builds the status logged when the manager reports the alias.
     */
    private static char[] presentStatusChars(int seed) {
        char[] chars = new char[3];
        chars[2] = (char) (0x217e ^ seed);
        chars[1] = (char) (chars[2] ^ 0x16);
        chars[0] = (char) (chars[1] ^ 0x3c);
        return chars;
    }

    /**
     * Builds the signature algorithm used when the key algorithm equals the two-char name from
     * matchedAlgorithmChars.
     */
    private static char[] matchedSignatureAlgorithmChars(int seed) {
        char[] chars = new char[15];
        chars[14] = (char) (0xffffd1c7 ^ seed);
        chars[6] = (char) (chars[14] ^ 0x36);
        chars[13] = (char) (chars[14] ^ 0x12);
        chars[0] = (char) (chars[14] ^ 0x12);
        chars[5] = (char) (chars[6] ^ 0x41);
        chars[10] = (char) (chars[0] ^ 0x16);
        chars[1] = (char) (chars[5] ^ 0x7e);
        chars[2] = (char) (chars[0] ^ 0x12);
        chars[11] = (char) (chars[6] ^ 0x34);
        chars[8] = (char) (chars[11] ^ 0x37);
        chars[9] = (char) (chars[10] ^ 0x2d);
        chars[12] = (char) (chars[10] ^ 1);
        chars[4] = (char) (chars[5] ^ 3);
        chars[3] = (char) (chars[13] ^ 0x61);
        chars[7] = (char) (chars[0] ^ 0x3a);
        return chars;
    }

    /**
     * Returns a single char from constant XOR seed; it closes each logged algorithm name.
     */
    private static char[] algorithmSuffixChars(int seed) {
        return new char[]{(char) (0x44e9 ^ seed)};
    }

    /**
     * Builds the Bundle key under which the FLAG_KEEP_ON_FAILURE boolean is stored.
     */
    private static char[] keepOnFailureKeyChars(int seed) {
        char[] chars = new char[40];
        chars[1] = (char) (0x6275 ^ seed);
        chars[7] = (char) (chars[1] ^ 0x15);
        chars[9] = (char) (chars[7] ^ 2);
        chars[24] = (char) (chars[1] ^ 0xb);
        chars[38] = (char) (chars[1] ^ 0x11);
        chars[35] = (char) (chars[38] ^ 0x1d);
        chars[31] = (char) (chars[9] ^ 0x1c);
        chars[18] = (char) (chars[31] ^ 0x1a);
        chars[37] = (char) (chars[9] ^ 0x13);
        chars[2] = (char) (chars[9] ^ 0xb);
        chars[5] = (char) (chars[9] ^ 0);
        chars[30] = (char) (chars[7] ^ 0x19);
        chars[19] = (char) (chars[31] ^ 0x1c);
        chars[33] = (char) (chars[2] ^ 0x18);
        chars[15] = (char) (chars[9] ^ 0x1d);
        chars[22] = (char) (chars[9] ^ 0x5c);
        chars[13] = (char) (chars[35] ^ 0xb);
        chars[0] = (char) (chars[33] ^ 0xa);
        chars[28] = (char) (chars[30] ^ 5);
        chars[3] = (char) (chars[28] ^ 0x42);
        chars[23] = (char) (chars[38] ^ 0x11);
        chars[32] = (char) (chars[1] ^ 0x13);
        chars[17] = (char) (chars[13] ^ 7);
        chars[25] = (char) (chars[38] ^ 6);
        chars[26] = (char) (chars[9] ^ 0x1d);
        chars[14] = (char) (chars[38] ^ 0x1d);
        chars[39] = (char) (chars[7] ^ 0x15);
        chars[4] = (char) (chars[3] ^ 0x5e);
        chars[10] = (char) (chars[26] ^ 0x1b);
        chars[12] = (char) (chars[32] ^ 0x58);
        chars[8] = (char) (chars[1] ^ 0);
        chars[6] = (char) (chars[19] ^ 0x1d);
        chars[34] = (char) (chars[7] ^ 0x1c);
        chars[11] = (char) (chars[12] ^ 0x57);
        chars[36] = (char) (chars[28] ^ 8);
        chars[20] = (char) (chars[23] ^ 0xc);
        chars[29] = (char) (chars[38] ^ 0x5a);
        chars[27] = (char) (chars[6] ^ 3);
        chars[16] = (char) (chars[6] ^ 2);
        chars[21] = (char) (chars[0] ^ 8);
        return chars;
    }

    /**
     * Builds the line logged when the manager's containsKey throws during the audit, the case that
     * sets the score to 2.
     */
    private static char[] statusFailedChars(int seed) {
        char[] chars = new char[16];
        chars[6] = (char) (0xffffdb49 ^ seed);
        chars[2] = (char) (chars[6] ^ 0x2d);
        chars[15] = (char) (chars[2] ^ 0x2c);
        chars[11] = (char) (chars[15] ^ 5);
        chars[14] = (char) (chars[2] ^ 0x2d);
        chars[9] = (char) (chars[2] ^ 0x68);
        chars[4] = (char) (chars[6] ^ 0x16);
        chars[3] = (char) (chars[2] ^ 0x29);
        chars[10] = (char) (chars[3] ^ 0x27);
        chars[0] = (char) (chars[15] ^ 0x5e);
        chars[7] = (char) (chars[4] ^ 0xa);
        chars[1] = (char) (chars[9] ^ 0);
        chars[12] = (char) (chars[1] ^ 0x49);
        chars[5] = (char) (chars[12] ^ 0x22);
        chars[13] = (char) (chars[7] ^ 0x15);
        chars[8] = (char) (chars[5] ^ 0x71);
        return chars;
    }
}
