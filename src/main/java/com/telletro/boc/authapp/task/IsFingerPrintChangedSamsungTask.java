/*
 * Detects whether the fingerprints enrolled through the Samsung Pass SDK differ from a snapshot
 * stored earlier in a private app file. process first confirms the SDK initializes, the checked
 * feature is enabled and at least one finger is registered, then delegates to
 * isFingerprintChanged. That method decrypts the stored IDs through a KeyStoreManager and compares
 * them with the current unique IDs by containment and by count. When no snapshot file exists yet
 * and a FIO id is stored, it writes the snapshot with saveFingerprintIds instead. Every exception
 * is logged or ignored and leads to a false ("unchanged") result.
 */
package com.telletro.boc.authapp.task;

import android.content.Context;
import android.os.Bundle;
import android.util.SparseArray;

import com.samsung.android.sdk.SsdkUnsupportedException;
import com.samsung.android.sdk.pass.Spass;
import com.samsung.android.sdk.pass.SpassFingerprint;

import app.crypto2.AuthFactory;
import app.crypto2.KeyStoreManager;
import app.context.FidoManager;
import app.context.PrefsStore;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class IsFingerPrintChangedSamsungTask {
    private static final String uniqueIdTag = "UniqueID";

    private final String storageKey;
    private Context context;

    public IsFingerPrintChangedSamsungTask(Context context) {
        char[] chars = new char[7];
        chars[1] = (char) (0x4d38 ^ 0x4d59);
        chars[4] = (char) (chars[1] ^ 0x14);
        chars[6] = (char) (chars[1] ^ 6);
        chars[3] = (char) (chars[4] ^ 6);
        chars[2] = (char) (chars[3] ^ 0x1e);
        chars[0] = (char) (chars[2] ^ 0x1e);
        chars[5] = (char) (chars[2] ^ 3);
        storageKey = new String(chars).intern();
        this.context = context;
    }

    /**
     * Builds a fresh KeyStoreManager from AuthFactory with an empty Bundle. It returns null when
     * the key is absent or any exception occurs, and callers treat null as "skip this entry".
     */
    private byte[] decryptEntry(String keyName, byte[] encrypted, Context context) {
        try
        {
            KeyStoreManager keyStoreManager = AuthFactory.createAuthenticator(this.context, new Bundle());

            if (keyStoreManager.containsKey(keyName))
                return keyStoreManager.decryptKey(keyName, encrypted);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Refreshes the key's parameters with an empty Bundle before encrypting. It returns null on
     * any exception, so a failed entry is simply not written.
     */
    private byte[] encryptEntry(String keyName, byte[] unencrypted) {
        try
        {
            KeyStoreManager keyStoreManager;

            keyStoreManager = AuthFactory.createAuthenticator(this.context, new Bundle());
            keyStoreManager.updateParameters(keyName, new Bundle());

            return keyStoreManager.encryptKey(keyName, unencrypted);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Returns true only when a snapshot file exists and the current enrolled IDs differ from it. A
     * missing file, an unsupported SDK call or any other exception yields false.
     */
    private boolean isFingerprintChanged()
    {
        char[] fileNameChars = new char[8];
        fileNameChars[6] = (char) (0x4cbf ^ 0x4cf6);
        fileNameChars[5] = (char) (fileNameChars[6] ^ 0x2c);
        fileNameChars[7] = (char) (fileNameChars[5] ^ 0x21);
        fileNameChars[2] = (char) (fileNameChars[6] ^ 0x20);
        fileNameChars[1] = (char) (fileNameChars[7] ^ 0x2a);
        fileNameChars[4] = (char) (fileNameChars[7] ^ 0x31);
        fileNameChars[0] = (char) (fileNameChars[5] ^ 0x30);
        fileNameChars[3] = (char) (fileNameChars[4] ^ 4);
        final String keyName = new String(fileNameChars).intern();
        FileInputStream fileInputStream = null;

        try
        {
            // The file's existence decides between comparing against the snapshot and creating
            // one.
            if (context.getFileStreamPath(keyName).exists()) {
                fileInputStream = context.openFileInput(keyName);

                // Each read fills this 256-byte buffer, and the whole buffer is passed to
                // decryptEntry as one encrypted entry.
                byte[] data = new byte[256];
                // Builds a single string of decrypted IDs, each followed by a one-character
                // separator, while storedCount counts them. The loop below checks IDs against this
                // string by substring containment.
                String registeredUniqueId = "";
                int storedCount = 0;

                while (fileInputStream.read(data) != -1)
                {
                    char[] entryKeyChars = new char[12];
                    entryKeyChars[4] = (char) (0xffffdaea ^ 0xffffdab5);
                    entryKeyChars[9] = (char) (entryKeyChars[4] ^ 0x34);
                    entryKeyChars[8] = (char) (entryKeyChars[9] ^ 0x34);
                    entryKeyChars[10] = (char) (entryKeyChars[8] ^ 0x3a);
                    entryKeyChars[1] = (char) (entryKeyChars[10] ^ 0x17);
                    entryKeyChars[0] = (char) (entryKeyChars[8] ^ 0x2f);
                    entryKeyChars[3] = (char) (entryKeyChars[1] ^ 0x14);
                    entryKeyChars[5] = (char) (entryKeyChars[4] ^ 0x39);
                    entryKeyChars[6] = (char) (entryKeyChars[5] ^ 0xf);
                    entryKeyChars[11] = (char) (entryKeyChars[0] ^ 9);
                    entryKeyChars[2] = (char) (entryKeyChars[11] ^ 0x1c);
                    entryKeyChars[7] = (char) (entryKeyChars[9] ^ 4);

                    byte[] decrypted = decryptEntry(new String(entryKeyChars).intern(), data, context);

                    // Entries that fail to decrypt are neither appended nor counted.
                    if (decrypted != null) {
                        char[] separatorChars = {(char) (0xffff8462 ^ 0xffff8468)};
                        registeredUniqueId += new String(decrypted) + new String(separatorChars).intern();
                        storedCount++;
                    }
                }

                fileInputStream.close();

                SpassFingerprint spassFingerprint = new SpassFingerprint(context);

                // Reports a change if any current ID is not contained in the stored string, or if
                // the counts differ. Example: two stored IDs and three current IDs, all three
                // contained, still return true through the count check.
                if (spassFingerprint.getRegisteredFingerprintUniqueID() != null) {
                    for (int i = 0; i < spassFingerprint.getRegisteredFingerprintUniqueID().size(); i++) {
                        String curUniqueID = spassFingerprint.getRegisteredFingerprintUniqueID().valueAt(i).toString();

                        if (!registeredUniqueId.contains(curUniqueID)) {
                            // fingerprint added/deleted
                            return true;
                        }
                    }

                    if (storedCount != spassFingerprint.getRegisteredFingerprintUniqueID().size())
                        return true;
                }
            } else {
                // With no snapshot file there is nothing to compare, so the result is false. A
                // snapshot is written only when the app context exists and a non-blank FIO id is
                // stored.
                if (FidoManager.getAppContext() == null)
                    return false;
                else
                if (PrefsStore.isBlank(PrefsStore.getStoredFioId()))
                    return false;
                else {
                    saveFingerprintIds();
                    return false;
                }
            }
        } catch (UnsupportedOperationException e) {
            // ignored
        } catch (Exception e) {
            // Any other failure is logged and the method falls through to return false.
            e.printStackTrace();
        } finally {
            // Closes the stream when an exception skipped the explicit close above; an IOException
            // from close is ignored.
            if (fileInputStream != null)
                try { fileInputStream.close(); } catch (IOException ignored) { }
        }

        return false;
    }

    /**
     * Writes each currently enrolled unique ID, encrypted separately, back to back into the
     * snapshot file that isFingerprintChanged reads.
     */
    private void saveFingerprintIds()
    {
        FileOutputStream outputStream = null;

        try
        {
            char[] fileNameChars = new char[8];
            fileNameChars[6] = (char) (0xfffffeaa ^ 0xfffffee3);
            fileNameChars[5] = (char) (fileNameChars[6] ^ 0x2c);
            fileNameChars[2] = (char) (fileNameChars[6] ^ 0x20);
            fileNameChars[0] = (char) (fileNameChars[5] ^ 0x30);
            fileNameChars[4] = (char) (fileNameChars[6] ^ 0x3c);
            fileNameChars[3] = (char) (fileNameChars[2] ^ 0x18);
            fileNameChars[7] = (char) (fileNameChars[3] ^ 0x35);
            fileNameChars[1] = (char) (fileNameChars[4] ^ 0x1b);

            // MODE_PRIVATE replaces any existing content of the file, so the snapshot always
            // reflects only the IDs written in this call.
            outputStream = context.openFileOutput(new String(fileNameChars).intern(), android.content.Context.MODE_PRIVATE);
            SpassFingerprint spassFingerprint = new SpassFingerprint(context);

            if (spassFingerprint.getRegisteredFingerprintUniqueID() != null) {
                SparseArray registeredIds = spassFingerprint.getRegisteredFingerprintUniqueID();

                for (int i = 0; i < registeredIds.size(); i++) {
                    char[] entryKeyChars = new char[12];
                    entryKeyChars[1] = (char) (0xfffff15a ^ 0xfffff128);
                    entryKeyChars[7] = (char) (entryKeyChars[1] ^ 0x1d);
                    entryKeyChars[6] = (char) (entryKeyChars[1] ^ 0x1b);
                    entryKeyChars[10] = (char) (entryKeyChars[7] ^ 0xa);
                    entryKeyChars[3] = (char) (entryKeyChars[6] ^ 0xf);
                    entryKeyChars[4] = (char) (entryKeyChars[10] ^ 0x3a);
                    entryKeyChars[0] = (char) (entryKeyChars[4] ^ 0x2f);
                    entryKeyChars[5] = (char) (entryKeyChars[0] ^ 0x16);
                    entryKeyChars[11] = (char) (entryKeyChars[10] ^ 0x1c);
                    entryKeyChars[2] = (char) (entryKeyChars[11] ^ 0x1c);
                    entryKeyChars[8] = (char) (entryKeyChars[10] ^ 0x3a);
                    entryKeyChars[9] = (char) (entryKeyChars[5] ^ 0xd);

                    // Uses the platform default charset for the ID bytes. An ID whose encryption
                    // returns null is skipped, leaving fewer stored entries than enrolled
                    // fingerprints, which the count check later reports as a change.
                    byte[] encrypted = encryptEntry(new String(entryKeyChars).intern(), registeredIds.valueAt(i).toString().getBytes());

                    if (encrypted != null)
                        outputStream.write(encrypted);
                }

                outputStream.close();
            }
        }
        catch (UnsupportedOperationException | IOException e)
        {
            e.printStackTrace();
        }
        finally
        {
            if (outputStream != null)
                try { outputStream.close(); } catch (IOException ignored) { }
        }
    }

    /**
     * Returns true only when the SDK initializes, feature 3 is enabled, at least one finger is
     * registered and isFingerprintChanged detects a difference. Otherwise it returns false.
     */
    public boolean process() {
        try {
            Spass spass = new Spass();

            // On devices without the SDK this throws, and the catch below turns that into a false
            // result.
            spass.initialize(context);

            if (spass.isFeatureEnabled(3) &&
                new SpassFingerprint(context).hasRegisteredFinger())
                return isFingerprintChanged();
        } catch (SsdkUnsupportedException | UnsupportedOperationException e) {
            // Spass not supported on this device
            e.printStackTrace();
        }

        return false;
    }
}
