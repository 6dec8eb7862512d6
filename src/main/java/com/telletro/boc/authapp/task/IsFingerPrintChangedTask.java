/*
 * Reports whether the device's enrolled fingerprints have changed by trying to initialise a cipher
 * with a key store secret key that requires user authentication. process first checks for a
 * fingerprint manager, hardware and enrolled fingerprints, then returns whatever initCipher
 * returns. initCipher loads the key store, looks the key up by alias, and reports true only when
 * cipher initialisation throws KeyPermanentlyInvalidatedException. When no key exists yet,
 * createKey may generate one and the call reports false, so a change can only be seen on a later
 * call. The constructor prepares the key store, key generator and cipher that the other methods
 * use.
 */
package com.telletro.boc.authapp.task;

import android.annotation.TargetApi;
import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyPermanentlyInvalidatedException;
import android.security.keystore.KeyProperties;

import app.context.FidoManager;
import app.context.PrefsStore;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;

public class IsFingerPrintChangedTask {

    /**
     * Replaced by a fresh instance in initCipher, so createKey may use the constructor's instance
     * or that later one depending on call order.
     */
    private KeyStore keyStore;
    private KeyGenerator keyGenerator;
    private Cipher cipher;
    /**
     * Set by createKey, or by initCipher to the key it finds if still null.
     */
    private SecretKey secretKey;
    private Context context;

    public IsFingerPrintChangedTask(Context context) {
        // The key store type is assembled one character at a time; each entry is XORed from a
        // constant or from an entry set earlier, so the assignments must keep this order.
        char[] typeChars = new char[15];
        typeChars[6] = (char) (0x4490 ^ 0x44f4);
        typeChars[12] = (char) (typeChars[6] ^ 0xb);
        typeChars[0] = (char) (typeChars[12] ^ 0x2e);
        typeChars[8] = (char) (typeChars[12] ^ 0xa);
        typeChars[13] = (char) (typeChars[12] ^ 0x1d);
        typeChars[5] = (char) (typeChars[0] ^ 0x28);
        typeChars[7] = (char) (typeChars[13] ^ 0x39);
        typeChars[11] = (char) (typeChars[0] ^ 0x35);
        typeChars[3] = (char) (typeChars[12] ^ 0x1d);
        typeChars[14] = (char) (typeChars[5] ^ 0xc);
        typeChars[10] = (char) (typeChars[13] ^ 0x21);
        typeChars[4] = (char) (typeChars[7] ^ 0x24);
        typeChars[1] = (char) (typeChars[12] ^ 1);
        typeChars[9] = (char) (typeChars[0] ^ 0x38);
        typeChars[2] = (char) (typeChars[6] ^ 0);
        // also used as the provider of the key generator
        String keyStoreType = new String(typeChars).intern();
        this.context = context;

        // Get the reference to the key store
        try {
            // On failure the exception is printed and keyStore stays null; the other getInstance
            // blocks below behave the same way for their fields.
            keyStore = KeyStore.getInstance(keyStoreType);
        } catch (KeyStoreException e) {
            e.printStackTrace();
        }

        // Get the reference to the key generator
        try {
            char[] algorithmChars = new char[3];
            algorithmChars[1] = (char) (0x4089 ^ 0x40cc);
            algorithmChars[2] = (char) (algorithmChars[1] ^ 0x16);
            algorithmChars[0] = (char) (algorithmChars[1] ^ 4);
            // The key store type is also passed as the provider name, so the generator comes from
            // the same provider as keyStore.
            keyGenerator = KeyGenerator.getInstance(new String(algorithmChars).intern(),
                    keyStoreType);
        } catch (NoSuchAlgorithmException | NoSuchProviderException e) {
            e.printStackTrace();
        }

        // Get the reference to the cipher
        try {
            char[] transformationChars = new char[20];
            transformationChars[7] = (char) (0x1ecc ^ 0x1ee3);
            transformationChars[12] = (char) (transformationChars[7] ^ 0x18);
            transformationChars[15] = (char) (transformationChars[7] ^ 0x4b);
            transformationChars[18] = (char) (transformationChars[12] ^ 0x59);
            transformationChars[10] = (char) (transformationChars[18] ^ 0x2d);
            transformationChars[0] = (char) (transformationChars[7] ^ 0x6e);
            transformationChars[16] = (char) (transformationChars[10] ^ 0x27);
            transformationChars[8] = (char) (transformationChars[16] ^ 0x34);
            transformationChars[2] = (char) (transformationChars[7] ^ 0x7c);
            transformationChars[5] = (char) (transformationChars[2] ^ 0x11);
            transformationChars[1] = (char) (transformationChars[0] ^ 4);
            transformationChars[17] = (char) (transformationChars[5] ^ 0x2b);
            transformationChars[14] = (char) (transformationChars[12] ^ 0x56);
            transformationChars[3] = (char) (transformationChars[10] ^ 0x6c);
            transformationChars[19] = (char) (transformationChars[14] ^ 6);
            transformationChars[13] = (char) (transformationChars[0] ^ 0x11);
            transformationChars[6] = (char) (transformationChars[10] ^ 0);
            transformationChars[11] = (char) (transformationChars[14] ^ 0x32);
            transformationChars[9] = (char) (transformationChars[14] ^ 0x2a);
            transformationChars[4] = (char) (transformationChars[9] ^ 8);
            // This cipher is the one initCipher initialises with the stored key to test whether
            // that key is still usable.
            cipher = Cipher.getInstance(new String(transformationChars).intern());
        } catch (NoSuchAlgorithmException | NoSuchPaddingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Generates an encrypt/decrypt secret key under an alias built in place, with one block mode,
     * one padding and user authentication required; below API 23 it does nothing. initCipher looks
     * the key up under an alias built the same way, and the two must produce the same text for the
     * lookup to find this key. Checked failures are printed, not rethrown.
     */
    private void createKey() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // load the keystore
                keyStore.load(null);

                // Built in the same XOR-chained way as the other strings; each entry depends on
                // one already set, so the order of assignments matters.
                char[] aliasChars = new char[11];
                aliasChars[7] = (char) (0x5ee5 ^ 0x5eba);
                aliasChars[2] = (char) (aliasChars[7] ^ 0x39);
                aliasChars[9] = (char) (aliasChars[7] ^ 0x3a);
                aliasChars[8] = (char) (aliasChars[7] ^ 0x34);
                aliasChars[6] = (char) (aliasChars[7] ^ 0x2b);
                aliasChars[3] = (char) (aliasChars[8] ^ 0xa);
                aliasChars[0] = (char) (aliasChars[7] ^ 0x3b);
                aliasChars[1] = (char) (aliasChars[6] ^ 0x11);
                aliasChars[10] = (char) (aliasChars[6] ^ 0xd);
                aliasChars[5] = (char) (aliasChars[8] ^ 7);
                aliasChars[4] = (char) (aliasChars[6] ^ 1);
                String keyProvider = new String(aliasChars).intern();

                char[] blockModeChars = new char[3];
                blockModeChars[2] = (char) (0x1c84 ^ 0x1cc7);
                blockModeChars[0] = (char) (blockModeChars[2] ^ 0);
                blockModeChars[1] = (char) (blockModeChars[2] ^ 1);
                String blockMode = new String(blockModeChars).intern();

                // Requiring user authentication ties the key to the enrolled fingerprints, which
                // is what lets initCipher see KeyPermanentlyInvalidatedException after an
                // enrolment change.
                KeyGenParameterSpec.Builder keyBuilder = new KeyGenParameterSpec.Builder(
                        keyProvider,
                        KeyProperties.PURPOSE_ENCRYPT
                                | KeyProperties.PURPOSE_DECRYPT).setBlockModes(
                        blockMode).setUserAuthenticationRequired(
                        true);

                char[] paddingChars = new char[12];
                paddingChars[6] = (char) (0x38a2 ^ 0x38c3);
                paddingChars[11] = (char) (paddingChars[6] ^ 6);
                paddingChars[0] = (char) (paddingChars[11] ^ 0x37);
                paddingChars[7] = (char) (paddingChars[11] ^ 3);
                paddingChars[2] = (char) (paddingChars[11] ^ 0x24);
                paddingChars[10] = (char) (paddingChars[0] ^ 0x3e);
                paddingChars[4] = (char) (paddingChars[0] ^ 0x67);
                paddingChars[8] = (char) (paddingChars[7] ^ 0);
                paddingChars[9] = (char) (paddingChars[4] ^ 0x5e);
                paddingChars[1] = (char) (paddingChars[7] ^ 0x2f);
                paddingChars[5] = (char) (paddingChars[0] ^ 0);
                paddingChars[3] = (char) (paddingChars[10] ^ 0x3d);
                keyBuilder
                        .setEncryptionPaddings(new String(paddingChars).intern());

                // The generator must be initialised with the built spec before generateKey; the
                // generated key is also kept in secretKey.
                keyGenerator.init(keyBuilder.build());
                secretKey = keyGenerator.generateKey();
            }
        } catch (NoSuchAlgorithmException | InvalidAlgorithmParameterException
                | CertificateException | IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Callers must check for API 23 or later themselves, as process does. Returns true only from
     * the KeyPermanentlyInvalidatedException handler; a successful init, a missing key, or any
     * other caught exception gives false.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public boolean initCipher() {
        try {
            // This rebuilds the key store type and replaces the instance from the constructor, so
            // the lookup below always works on a freshly loaded key store.
            char[] typeChars = new char[15];
            typeChars[0] = (char) (0x581a ^ 0x585b);
            typeChars[6] = (char) (typeChars[0] ^ 0x25);
            typeChars[2] = (char) (typeChars[6] ^ 0);
            typeChars[7] = (char) (typeChars[6] ^ 0x2f);
            typeChars[12] = (char) (typeChars[7] ^ 0x24);
            typeChars[8] = (char) (typeChars[2] ^ 1);
            typeChars[10] = (char) (typeChars[12] ^ 0x3c);
            typeChars[9] = (char) (typeChars[10] ^ 0x2a);
            typeChars[14] = (char) (typeChars[0] ^ 0x24);
            typeChars[4] = (char) (typeChars[2] ^ 0xb);
            typeChars[3] = (char) (typeChars[7] ^ 0x39);
            typeChars[5] = (char) (typeChars[3] ^ 0x1b);
            typeChars[1] = (char) (typeChars[8] ^ 0xb);
            typeChars[11] = (char) (typeChars[4] ^ 0x1b);
            typeChars[13] = (char) (typeChars[9] ^ 0xb);

            // get a reference to the keystore
            keyStore = KeyStore.getInstance(new String(typeChars).intern());

            // load the keystore
            keyStore.load(null);

            // The alias text must equal the one createKey uses, or the lookup never finds the
            // generated key and every call takes the no-key path.
            char[] aliasChars = new char[11];
            aliasChars[3] = (char) (0xffffcd18 ^ 0xffffcd79);
            aliasChars[6] = (char) (aliasChars[3] ^ 0x15);
            aliasChars[0] = (char) (aliasChars[6] ^ 0x10);
            aliasChars[10] = (char) (aliasChars[6] ^ 0xd);
            aliasChars[4] = (char) (aliasChars[0] ^ 0x11);
            aliasChars[9] = (char) (aliasChars[4] ^ 0x10);
            aliasChars[5] = (char) (aliasChars[10] ^ 0x15);
            aliasChars[8] = (char) (aliasChars[0] ^ 0xf);
            aliasChars[2] = (char) (aliasChars[5] ^ 0xa);
            aliasChars[7] = (char) (aliasChars[9] ^ 0x3a);
            aliasChars[1] = (char) (aliasChars[5] ^ 9);

            // get the key from the key store
            SecretKey key = (SecretKey) keyStore.getKey(
                    new String(aliasChars).intern(), null);
            // With no key there is nothing to compare against, so this check reports no change. A
            // key is created only when an app context and a non-blank stored fio id exist. The next
            // call can then detect a change.
            if (key == null) {
                if (FidoManager.getAppContext() == null) {
                    return false;
                }
                String storedFioId = PrefsStore.getStoredFioId();
                if (PrefsStore.isBlank(storedFioId)) {
                    return false;
                }
                // no key yet: create one for the next check
                createKey();
                return false;
            }
            // Keeps an earlier key from createKey in preference to the one just read.
            if (secretKey == null) {
                secretKey = key;
            }

            // Initialising in encrypt mode is what forces the key store to check the key's
            // validity; if init succeeds, control falls through to return false.
            cipher.init(Cipher.ENCRYPT_MODE, key);
        } catch (KeyPermanentlyInvalidatedException e0) {
            // the enrolled fingerprints have changed since the key was created
            return true;
        } catch (KeyStoreException | CertificateException
                | UnrecoverableKeyException | IOException
                | NoSuchAlgorithmException | InvalidKeyException e) {
        }
        // Reached after a successful init or after any exception in the multi-catch above, which
        // is silently ignored.
        return false;
    }

    /**
     * Returns true only when the fingerprint check in initCipher reports a change. Below API 23,
     * with no fingerprint manager, with no hardware, with no enrolled fingerprints, or on a
     * SecurityException, it returns false.
     */
    public boolean process() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The system service name is assembled with the same XOR chaining, and its result is
            // cast to FingerprintManager.
            char[] serviceChars = new char[11];
            serviceChars[6] = (char) (0x57b4 ^ 0x57c4);
            serviceChars[2] = (char) (serviceChars[6] ^ 0x1e);
            serviceChars[10] = (char) (serviceChars[6] ^ 4);
            serviceChars[1] = (char) (serviceChars[10] ^ 0x1d);
            serviceChars[5] = (char) (serviceChars[2] ^ 0x1c);
            serviceChars[3] = (char) (serviceChars[10] ^ 0x13);
            serviceChars[4] = (char) (serviceChars[10] ^ 0x11);
            serviceChars[0] = (char) (serviceChars[4] ^ 3);
            serviceChars[7] = (char) (serviceChars[1] ^ 0x1b);
            serviceChars[9] = (char) (serviceChars[2] ^ 0);
            serviceChars[8] = (char) (serviceChars[10] ^ 0x1d);
            FingerprintManager fpManager = (FingerprintManager) context
                    .getSystemService(new String(serviceChars).intern());
            if (fpManager != null) {
                try {
                    // When no hardware is detected, the nested checks are skipped and control
                    // falls to the final return false.
                    if (fpManager.isHardwareDetected()) {
                        if (fpManager.hasEnrolledFingerprints()) {
                            if (!initCipher()) {
                                return false;
                            } else {
                                return true;
                            }
                        } else {
                            return false;
                        }
                    }
                } catch (SecurityException e) {
                    // A SecurityException from either fingerprint query is printed and the method
                    // returns false.
                    e.printStackTrace();
                }
            }
        }
        return false;
    }
}
