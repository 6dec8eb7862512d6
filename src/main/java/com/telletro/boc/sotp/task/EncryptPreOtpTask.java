/*
 * Moves a pre-OTP between two forms. The alias constructor opens a KeyStore, decrypts the Base64
 * pre-OTP and an optional control time stamp with the private key stored under the given alias,
 * and keeps the plain bytes in fields. process then encrypts those pre-OTP bytes with the public
 * key certified under keyAlias and writes them to an app-private file. readFromLocalAndDecrypt
 * takes the opposite steps: it reads an app-private file and decrypts it with the private key
 * under keyAlias. The no-arg constructor only sets keyAlias and label, so an instance built that
 * way is meant for readFromLocalAndDecrypt alone.
 */
package com.telletro.boc.sotp.task;

import android.content.Context;
import android.os.Build;
import android.util.Base64;

import app.context.FidoManager;
import auth.fingerprint.KeyStoreHelper;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.PublicKey;

import javax.crypto.Cipher;

public class EncryptPreOtpTask {

    /**
     * Plain pre-OTP bytes after the alias constructor runs. It stays null when the alias is
     * absent, when decoding or decryption fails, or when the no-arg constructor was used, and
     * process skips saving in each of those cases.
     */
    private byte[] preOtp;
    /**
     * Decrypted control time stamp. It is null when none was passed or when its decryption failed,
     * and it is only exposed through getControlTS.
     */
    private byte[] controlTS;
    private final String label;
    /**
     * Alias whose certificate's public key encryptAndSave uses and whose private key
     * readFromLocalAndDecrypt uses. It is separate from the alias argument, which the constructor
     * uses only to decrypt its inputs.
     */
    private String keyAlias;

    /**
     * decrypt the given pre otp and control time stamp with the private key stored under the alias
     * @param preOtp encrypted pre otp (Base64)
     * @param controlTS encrypted control time stamp (Base64), may be null
     * @param alias key alias
     */
    public EncryptPreOtpTask(String preOtp, String controlTS, String alias){
        // key alias and label are assembled character by character at run time
        char[] aliasChars = new char[12];
        aliasChars[4] = (char) (0xffffc6c3 ^ 0xffffc69c);
        aliasChars[8] = (char) (aliasChars[4] ^ 0);
        aliasChars[5] = (char) (aliasChars[4] ^ 0xd);
        aliasChars[9] = (char) (aliasChars[8] ^ 0x14);
        aliasChars[3] = (char) (aliasChars[9] ^ 0x1b);
        aliasChars[7] = (char) (aliasChars[5] ^ 0x13);
        aliasChars[10] = (char) (aliasChars[8] ^ 0x1a);
        aliasChars[0] = (char) (aliasChars[9] ^ 0x1b);
        aliasChars[1] = (char) (aliasChars[0] ^ 0x1f);
        aliasChars[2] = (char) (aliasChars[7] ^ 0x15);
        aliasChars[11] = (char) (aliasChars[8] ^ 6);
        aliasChars[6] = (char) (aliasChars[7] ^ 0x12);
        keyAlias = new String(aliasChars).intern();
        char[] labelChars = new char[9];
        labelChars[3] = (char) (0xffff8071 ^ 0xffff8021);
        labelChars[0] = (char) (labelChars[3] ^ 0x35);
        labelChars[4] = (char) (labelChars[3] ^ 0x22);
        labelChars[5] = (char) (labelChars[4] ^ 0x17);
        labelChars[6] = (char) (labelChars[3] ^ 0x1f);
        labelChars[2] = (char) (labelChars[5] ^ 6);
        labelChars[7] = (char) (labelChars[0] ^ 0x11);
        labelChars[1] = (char) (labelChars[7] ^ 0x1a);
        labelChars[8] = (char) (labelChars[1] ^ 0x1e);
        label = new String(labelChars).intern();
        try {
            // The KeyStore type name is built the same way. If getInstance or load fails, control
            // goes to the outer catch, which leaves both fields null.
            char[] keyStoreTypeChars = new char[15];
            keyStoreTypeChars[11] = (char) (0xffffeebd ^ 0xffffeec9);
            keyStoreTypeChars[4] = (char) (keyStoreTypeChars[11] ^ 0x1b);
            keyStoreTypeChars[6] = (char) (keyStoreTypeChars[11] ^ 0x10);
            keyStoreTypeChars[8] = (char) (keyStoreTypeChars[11] ^ 0x11);
            keyStoreTypeChars[0] = (char) (keyStoreTypeChars[4] ^ 0x2e);
            keyStoreTypeChars[12] = (char) (keyStoreTypeChars[4] ^ 0);
            keyStoreTypeChars[2] = (char) (keyStoreTypeChars[8] ^ 1);
            keyStoreTypeChars[13] = (char) (keyStoreTypeChars[2] ^ 0x16);
            keyStoreTypeChars[9] = (char) (keyStoreTypeChars[8] ^ 0x1c);
            keyStoreTypeChars[1] = (char) (keyStoreTypeChars[6] ^ 0xa);
            keyStoreTypeChars[3] = (char) (keyStoreTypeChars[11] ^ 6);
            keyStoreTypeChars[7] = (char) (keyStoreTypeChars[12] ^ 0x24);
            keyStoreTypeChars[14] = (char) (keyStoreTypeChars[9] ^ 0x1c);
            keyStoreTypeChars[10] = (char) (keyStoreTypeChars[12] ^ 0x3c);
            keyStoreTypeChars[5] = (char) (keyStoreTypeChars[1] ^ 7);
            KeyStore keyStore = KeyStore.getInstance(new String(keyStoreTypeChars).intern());
            // load must run before containsAlias or getKey, because KeyStore throws
            // KeyStoreException on an uninitialised store.
            keyStore.load(null);

            // A missing alias is not an error. Both fields stay null, and process later does
            // nothing.
            if (keyStore.containsAlias(alias)) {
                // Get the private key for decrypting preOTP
                PrivateKey key = (PrivateKey) keyStore.getKey(alias, null);

                // decrypt preotp
                try {
                    // The input is Base64-decoded without line wrapping and then decrypted by
                    // KeyStoreHelper with the private key. A null preOtp string throws here and is
                    // caught below, and a failure here does not stop the control time stamp from
                    // being decrypted.
                    this.preOtp = KeyStoreHelper.decrypt(Base64.decode(
                            preOtp.getBytes(),
                            Base64.NO_WRAP
                    ),key);

                } catch (Exception e1) {
                    e1.printStackTrace();
                    this.preOtp = null;
                }

                // The time stamp is optional; the two-argument constructor always passes null
                // here.
                if (controlTS != null){
                    try {
                        this.controlTS = KeyStoreHelper.decrypt(Base64.decode(
                                controlTS.getBytes(),
                                Base64.NO_WRAP
                        ),key);
                    } catch (Exception e) {
                        e.printStackTrace();
                        this.controlTS = null;
                    }
                }
            }


        } catch (Exception e) {
            // Reached when the KeyStore cannot be opened or the key cannot be fetched or cast.
            // Both results are cleared, so callers only ever see null rather than an exception.
            e.printStackTrace();
            this.preOtp = null;
            this.controlTS = null;
        }

    }

    /**
     * decrypt the given pre otp with the private key stored under the alias
     * @param preOtp encrypted pre otp (Base64)
     * @param alias key alias
     */
    public EncryptPreOtpTask(String preOtp,String alias){
        // Delegates with a null control time stamp, so only the pre-OTP is decrypted.
        this(preOtp,null,alias);
    }

    /**
     * used to read and decrypt the locally stored pre otp
     */
    public EncryptPreOtpTask(){
        // key alias and label are assembled character by character at run time
        char[] aliasChars = new char[12];
        aliasChars[5] = (char) (0xffff92a1 ^ 0xffff92f3);
        aliasChars[0] = (char) (aliasChars[5] ^ 2);
        aliasChars[2] = (char) (aliasChars[5] ^ 6);
        aliasChars[7] = (char) (aliasChars[2] ^ 0x15);
        aliasChars[6] = (char) (aliasChars[5] ^ 1);
        aliasChars[9] = (char) (aliasChars[0] ^ 0x1b);
        aliasChars[8] = (char) (aliasChars[9] ^ 0x14);
        aliasChars[4] = (char) (aliasChars[9] ^ 0x14);
        aliasChars[3] = (char) (aliasChars[4] ^ 0xf);
        aliasChars[11] = (char) (aliasChars[9] ^ 0x12);
        aliasChars[10] = (char) (aliasChars[2] ^ 0x11);
        aliasChars[1] = (char) (aliasChars[3] ^ 0x1f);
        // No KeyStore access happens in this constructor, so preOtp and controlTS remain null and
        // process would skip saving.
        keyAlias = new String(aliasChars).intern();
        char[] labelChars = new char[9];
        labelChars[3] = (char) (0x5dce ^ 0x5d9e);
        labelChars[5] = (char) (labelChars[3] ^ 0x35);
        labelChars[4] = (char) (labelChars[5] ^ 0x17);
        labelChars[8] = (char) (labelChars[5] ^ 0x15);
        labelChars[7] = (char) (labelChars[5] ^ 0x11);
        labelChars[6] = (char) (labelChars[3] ^ 0x1f);
        labelChars[1] = (char) (labelChars[4] ^ 0x1c);
        labelChars[2] = (char) (labelChars[3] ^ 0x33);
        labelChars[0] = (char) (labelChars[6] ^ 0x2a);
        label = new String(labelChars).intern();
    }

    /**
     * Encrypts preOtp with the public key from the certificate under keyAlias and writes the
     * ciphertext to storage. A missing certificate makes getCertificate return null, and the
     * following call throws a NullPointerException to the caller of process. Encryption runs
     * before the context check, so with no app context the work is done but nothing is written.
     */
    private void encryptAndSave() throws Exception{
        char[] keyStoreTypeChars = new char[15];
        keyStoreTypeChars[9] = (char) (0xfffff992 ^ 0xfffff9eb);
        keyStoreTypeChars[13] = (char) (keyStoreTypeChars[9] ^ 0xb);
        keyStoreTypeChars[7] = (char) (keyStoreTypeChars[9] ^ 0x32);
        keyStoreTypeChars[0] = (char) (keyStoreTypeChars[9] ^ 0x38);
        keyStoreTypeChars[12] = (char) (keyStoreTypeChars[7] ^ 0x24);
        keyStoreTypeChars[1] = (char) (keyStoreTypeChars[7] ^ 0x25);
        keyStoreTypeChars[2] = (char) (keyStoreTypeChars[9] ^ 0x1d);
        keyStoreTypeChars[4] = (char) (keyStoreTypeChars[2] ^ 0xb);
        keyStoreTypeChars[14] = (char) (keyStoreTypeChars[9] ^ 0x1c);
        keyStoreTypeChars[11] = (char) (keyStoreTypeChars[12] ^ 0x1b);
        keyStoreTypeChars[6] = (char) (keyStoreTypeChars[14] ^ 1);
        keyStoreTypeChars[5] = (char) (keyStoreTypeChars[9] ^ 0x10);
        keyStoreTypeChars[10] = (char) (keyStoreTypeChars[1] ^ 0x3d);
        keyStoreTypeChars[8] = (char) (keyStoreTypeChars[11] ^ 0x11);
        keyStoreTypeChars[3] = (char) (keyStoreTypeChars[0] ^ 0x33);
        KeyStore keyStore = KeyStore.getInstance(new String(keyStoreTypeChars).intern());
        keyStore.load(null);

        PublicKey publicKey = keyStore.getCertificate(keyAlias).getPublicKey();

        char[] transformationChars = new char[20];
        transformationChars[3] = (char) (0x2085 ^ 0x20aa);
        transformationChars[10] = (char) (transformationChars[3] ^ 0x6c);
        transformationChars[18] = (char) (transformationChars[10] ^ 0x2d);
        transformationChars[1] = (char) (transformationChars[10] ^ 0x10);
        transformationChars[4] = (char) (transformationChars[3] ^ 0x6a);
        transformationChars[7] = (char) (transformationChars[10] ^ 0x6c);
        transformationChars[0] = (char) (transformationChars[1] ^ 1);
        transformationChars[2] = (char) (transformationChars[3] ^ 0x6e);
        transformationChars[6] = (char) (transformationChars[10] ^ 1);
        transformationChars[19] = (char) (transformationChars[3] ^ 0x48);
        transformationChars[14] = (char) (transformationChars[6] ^ 0x23);
        transformationChars[13] = (char) (transformationChars[10] ^ 0x13);
        transformationChars[15] = (char) (transformationChars[6] ^ 0x26);
        transformationChars[11] = (char) (transformationChars[18] ^ 0x3d);
        transformationChars[12] = (char) (transformationChars[0] ^ 0x63);
        transformationChars[8] = (char) (transformationChars[18] ^ 0x3e);
        transformationChars[17] = (char) (transformationChars[15] ^ 0xd);
        transformationChars[9] = (char) (transformationChars[13] ^ 0x1b);
        transformationChars[16] = (char) (transformationChars[6] ^ 0x26);
        transformationChars[5] = (char) (transformationChars[3] ^ 0x6c);
        // The cipher transformation name is also built at run time. An unsupported name makes
        // getInstance throw, and that exception propagates out of process.
        Cipher cipher = Cipher.getInstance(new String(transformationChars).intern());
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
        // The whole pre-OTP is encrypted in one doFinal call.
        byte[] encryptedProtectedInfoBytes = cipher.doFinal(preOtp);

        // Save the bytes to device storage.
        if (FidoManager.getAppContext() != null) {
            Context context = FidoManager.getAppContext();
            char[] fileNameChars = new char[9];
            fileNameChars[4] = (char) (0xffffe8a7 ^ 0xffffe8d5);
            fileNameChars[5] = (char) (fileNameChars[4] ^ 0x17);
            fileNameChars[8] = (char) (fileNameChars[4] ^ 2);
            fileNameChars[3] = (char) (fileNameChars[4] ^ 0x22);
            fileNameChars[2] = (char) (fileNameChars[4] ^ 0x11);
            fileNameChars[0] = (char) (fileNameChars[3] ^ 0x35);
            fileNameChars[7] = (char) (fileNameChars[8] ^ 4);
            fileNameChars[1] = (char) (fileNameChars[0] ^ 0xb);
            fileNameChars[6] = (char) (fileNameChars[8] ^ 0x3f);
            // MODE_PRIVATE keeps the file inside the app's private storage and replaces any
            // earlier content instead of appending.
            FileOutputStream fos = context.openFileOutput(new String(fileNameChars).intern(), Context.MODE_PRIVATE);
            try {
                fos.write(encryptedProtectedInfoBytes);
            } finally {
                // Closing in finally releases the stream even when write throws; the write
                // exception still propagates.
                fos.close();
            }
        }

    }

    /**
     * Returns null unless the alias constructor was given a time stamp and decrypted it
     * successfully.
     */
    public byte[] getControlTS(){
        return controlTS;
    }

    public void process() throws Exception{
        // Does nothing below Android M or when there is no decrypted pre-OTP, and throws nothing
        // in that case. Only failures from encryptAndSave reach the caller.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && preOtp != null){
            encryptAndSave();
        }
    }

    /**
     * load pre otp from local storage
     * @return pre otp bytes array (decrypted)
     * @throws Exception error
     */
    public byte[] readFromLocalAndDecrypt() throws Exception{
        // Reads the stored ciphertext and decrypts it with the private key under keyAlias. Every
        // failure (KeyStore, missing key, missing file, null context, decryption) is thrown to the
        // caller, and GenerateOtpTask turns such failures into a dummy OTP.
        char[] keyStoreTypeChars = new char[15];
        keyStoreTypeChars[10] = (char) (0x523f ^ 0x526c);
        keyStoreTypeChars[8] = (char) (keyStoreTypeChars[10] ^ 0x36);
        keyStoreTypeChars[11] = (char) (keyStoreTypeChars[8] ^ 0x11);
        keyStoreTypeChars[13] = (char) (keyStoreTypeChars[10] ^ 0x21);
        keyStoreTypeChars[12] = (char) (keyStoreTypeChars[10] ^ 0x3c);
        keyStoreTypeChars[2] = (char) (keyStoreTypeChars[11] ^ 0x10);
        keyStoreTypeChars[0] = (char) (keyStoreTypeChars[10] ^ 0x12);
        keyStoreTypeChars[5] = (char) (keyStoreTypeChars[8] ^ 0xc);
        keyStoreTypeChars[7] = (char) (keyStoreTypeChars[10] ^ 0x18);
        keyStoreTypeChars[3] = (char) (keyStoreTypeChars[2] ^ 0x16);
        keyStoreTypeChars[6] = (char) (keyStoreTypeChars[3] ^ 0x16);
        keyStoreTypeChars[1] = (char) (keyStoreTypeChars[7] ^ 0x25);
        keyStoreTypeChars[9] = (char) (keyStoreTypeChars[3] ^ 0xb);
        keyStoreTypeChars[4] = (char) (keyStoreTypeChars[6] ^ 0xb);
        keyStoreTypeChars[14] = (char) (keyStoreTypeChars[3] ^ 0x17);
        KeyStore keyStore = KeyStore.getInstance(new String(keyStoreTypeChars).intern());
        keyStore.load(null);
        // getKey returns null when the alias is absent; the cast of null succeeds, and the failure
        // surfaces later at cipher.init.
        PrivateKey key = (PrivateKey) keyStore.getKey(keyAlias, null);

        // A null context throws NullPointerException at openFileInput, and a missing file throws
        // FileNotFoundException.
        Context context = FidoManager.getAppContext();
        char[] fileNameChars = new char[9];
        fileNameChars[5] = (char) (0x4d97 ^ 0x4df2);
        fileNameChars[7] = (char) (fileNameChars[5] ^ 0x11);
        fileNameChars[2] = (char) (fileNameChars[5] ^ 6);
        fileNameChars[4] = (char) (fileNameChars[7] ^ 6);
        fileNameChars[3] = (char) (fileNameChars[2] ^ 0x33);
        fileNameChars[6] = (char) (fileNameChars[7] ^ 0x3b);
        fileNameChars[0] = (char) (fileNameChars[3] ^ 0x35);
        fileNameChars[8] = (char) (fileNameChars[0] ^ 0x15);
        fileNameChars[1] = (char) (fileNameChars[6] ^ 0x21);
        FileInputStream fis = context.openFileInput(new String(fileNameChars).intern());
        byte[] encryptedProtectedInfoBytes;
        try {
            // The buffer length is taken from available(), and a single read call fills it.
            encryptedProtectedInfoBytes = new byte[fis.available()];
            fis.read(encryptedProtectedInfoBytes);
        } finally {
            fis.close();
        }


        char[] transformationChars = new char[20];
        transformationChars[10] = (char) (0x6922 ^ 0x6961);
        transformationChars[12] = (char) (transformationChars[10] ^ 0x72);
        transformationChars[11] = (char) (transformationChars[12] ^ 0x62);
        transformationChars[0] = (char) (transformationChars[10] ^ 0x11);
        transformationChars[13] = (char) (transformationChars[0] ^ 2);
        transformationChars[9] = (char) (transformationChars[10] ^ 8);
        transformationChars[8] = (char) (transformationChars[0] ^ 2);
        transformationChars[17] = (char) (transformationChars[10] ^ 0x2a);
        transformationChars[2] = (char) (transformationChars[13] ^ 0x11);
        transformationChars[14] = (char) (transformationChars[12] ^ 0x50);
        transformationChars[7] = (char) (transformationChars[17] ^ 0x46);
        transformationChars[3] = (char) (transformationChars[8] ^ 0x7f);
        transformationChars[1] = (char) (transformationChars[14] ^ 0x32);
        transformationChars[6] = (char) (transformationChars[11] ^ 0x11);
        transformationChars[19] = (char) (transformationChars[12] ^ 0x56);
        transformationChars[5] = (char) (transformationChars[8] ^ 0x13);
        transformationChars[15] = (char) (transformationChars[9] ^ 0x2f);
        transformationChars[18] = (char) (transformationChars[6] ^ 0x2c);
        transformationChars[4] = (char) (transformationChars[18] ^ 0x2b);
        transformationChars[16] = (char) (transformationChars[19] ^ 3);
        // Decrypting with the private key under keyAlias returns the plain pre-OTP bytes that
        // GenerateOtpTask uses as HMAC key material.
        Cipher cipher = Cipher.getInstance(new String(transformationChars).intern());
        cipher.init(Cipher.DECRYPT_MODE, key);
        return cipher.doFinal(encryptedProtectedInfoBytes);
    }
}
