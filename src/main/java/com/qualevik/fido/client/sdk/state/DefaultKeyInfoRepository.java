/*
 * Reports, for each stored credential record of a facet, whether its signing key can still be
 * used, and whether the facet's credentials are usable as a whole. The public lookups fetch
 * records from the session's CredentialStore and pass each one through isRecordValid. That method
 * opens a key store with openKeyStore, signs a fixed probe with the record's key, and for
 * fingerprint authenticators also runs resolveFingerprintKey and tryDeleteKey on one extra key.
 * Every lookup reads SdkSession.getInstance(), so the session and its context must be set up
 * before any method here is called. Each validity check opens a fresh key store and does a real
 * signing attempt, so every record costs key store work on every call.
 */
package com.qualevik.fido.client.sdk.state;

import android.os.Bundle;

import androidx.annotation.NonNull;

import app.crypto2.AuthFactory;
import app.crypto2.KeyStoreManager;
import app.database.CredentialStore;
import app.database.RecordMetadata;
import app.logging.Logger;
import app.auth.store.AuthenticatorStore;

import com.qualevik.fido.client.sdk.core.context.SdkSession;
import com.qualevik.fido.client.sdk.uaf.UafMessageUtils;
import com.qualevik.fido.client.sdk.ui.UIHelper;
import com.qualevik.sdk.authenticator.Authenticator;
import com.qualevik.sdk.authenticator.loader.AttemptStore;
import com.qualevik.sdk.crypto.exception.SecurityFactoryException;

/**
 * Default state repository.
 */
public class DefaultKeyInfoRepository implements StateStore {

    /**
     * Fixed eight-byte probe (0 to 7) that canUseKey signs. Only the fact that signing returns
     * something matters; the signature bytes are never read.
     */
    private static byte[] keyBytes = { 0, 1, 2, 3, 4, 5, 6, 7 };

    /**
     * Treats a key as usable when signing the probe returns a non-null array. A null result and
     * any exception both give false, so the caller cannot tell a missing key from a store failure.
     */
    private boolean canUseKey(KeyStoreManager storageProvider, String keyId) {
        try {
            // keyId must already be decoded; isRecordValid passes the result of
            // UafMessageUtils.uafDecodeKeyId, not the raw record value.
            byte[] bytes = storageProvider.signData(keyId, keyBytes);
            if (bytes != null) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            //There was a problem...
        }
        // Reached only when signData threw; the exception is dropped and the key counts as
        // unusable.
        return false;
    }

    /**
     * A record is valid only if every step succeeds: the key store opens, the record's key signs
     * the probe, and for a fingerprint factor the extra key also initialises. Any exception
     * anywhere, including one rethrown by resolveFingerprintKey, is caught here and gives false.
     * Callers therefore never see an exception from this check, only a boolean.
     */
    private boolean isRecordValid(RecordMetadata record) {
        try {
            // The record's key handle is used as the key store id; a null handle makes
            // openKeyStore fall back to its built-in default id.
            KeyStoreManager storageProvider = openKeyStore(record.getKeyHandle());

            // Try to use the key...
            if (canUseKey(storageProvider, UafMessageUtils.uafDecodeKeyId(record.getKeyId()))) {

                // The authenticator is looked up by the record's AAID only to find its factor
                // type. Records whose factor is not FINGERPRINT skip the extra check below.
                com.qualevik.fido.client.sdk.model.Authenticator authenticator = AuthenticatorStore.getInstance().getAuthenticator(record.getAaid());

                //If fingerprint, do an extra check on the fingerprint key
                Authenticator.Factor type = UIHelper.getFactor(authenticator);
                // Only fingerprint authenticators get the second check. Other factors pass as soon
                // as the probe signature works.
                if (type == Authenticator.Factor.FINGERPRINT) {
                    // A null result means no fingerprint key was found under the stored or default
                    // ids; the record is then still valid. An exception from this call goes to the
                    // catch below and makes the record invalid.
                    String fingerprintKeyId = resolveFingerprintKey(storageProvider);
                    if (fingerprintKeyId != null) {
                        // When a fingerprint key id was found, that key must also initialise a
                        // signature, or the whole record is reported invalid even though its own
                        // key signed the probe.
                        if (!tryDeleteKey(storageProvider, fingerprintKeyId)) {
                            return false;
                        }
                    }
                }

                // Example: a PIN-type record whose key signs the probe ends here with true; a
                // fingerprint record whose extra key fails to initialise returned false above.
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            //There was a problem...
        }
        // Reached only after an exception in one of the steps above; it is swallowed and the
        // record counts as invalid.
        return false;
    }

    /**
     * Despite its name, this only calls initSignature on the given key and reports whether that
     * call finished without throwing. Nothing is removed from the store here.
     */
    private boolean tryDeleteKey(KeyStoreManager storageProvider, String fingerprintKeyId) {

        try {
            // Success is judged only by the absence of an exception; the call's result, if any, is
            // ignored.
            storageProvider.initSignature(fingerprintKeyId);
            return true;
        } catch(Exception e) {
            return false;
        }
    }

    /**
     * Picks which key id to use for the fingerprint check, trying candidates in this order: the id
     * saved in AttemptStore, the built default id, then a variant of that default chosen by a
     * stored counter. It returns the first candidate the key store holds, or null when none is
     * found. Each branch writes a debug log line, and every message and lookup name is built at
     * run time from XOR chains over character arrays. Exceptions from the outer key store calls
     * are logged and rethrown to isRecordValid; only the default-id check in the no-saved-id
     * branch swallows its exception.
     */
    private String resolveFingerprintKey(KeyStoreManager storageProvider) throws Exception {
        // Each array slot is filled from one seed constant or from an earlier slot, so the order
        // of these assignments matters. Reordering them or changing one constant changes the later
        // characters too.
        char[] startMessage = new char[30];
        startMessage[4] = (char) (0x16e8 ^ 0x168e);
        startMessage[0] = (char) (startMessage[4] ^ 0x21);
        startMessage[18] = (char) (startMessage[4] ^ 0x12);
        startMessage[29] = (char) (startMessage[4] ^ 0x15);
        startMessage[20] = (char) (startMessage[4] ^ 0x46);
        startMessage[7] = (char) (startMessage[20] ^ 0x47);
        startMessage[23] = (char) (startMessage[0] ^ 0x3e);
        startMessage[22] = (char) (startMessage[4] ^ 3);
        startMessage[1] = (char) (startMessage[29] ^ 0x16);
        startMessage[11] = (char) (startMessage[4] ^ 0x14);
        startMessage[6] = (char) (startMessage[23] ^ 0x17);
        startMessage[2] = (char) (startMessage[22] ^ 0x11);
        startMessage[14] = (char) (startMessage[6] ^ 0x1a);
        startMessage[21] = (char) (startMessage[18] ^ 0x1f);
        startMessage[28] = (char) (startMessage[20] ^ 0x41);
        startMessage[10] = (char) (startMessage[21] ^ 0x1b);
        startMessage[12] = (char) (startMessage[22] ^ 0xc);
        startMessage[17] = (char) (startMessage[29] ^ 6);
        startMessage[25] = (char) (startMessage[7] ^ 6);
        startMessage[27] = (char) (startMessage[18] ^ 0x1d);
        startMessage[15] = (char) (startMessage[14] ^ 0x54);
        startMessage[3] = (char) (startMessage[28] ^ 0x41);
        startMessage[5] = (char) (startMessage[12] ^ 0);
        startMessage[8] = (char) (startMessage[28] ^ 4);
        startMessage[24] = (char) (startMessage[7] ^ 0x47);
        startMessage[19] = (char) (startMessage[10] ^ 0x18);
        startMessage[16] = (char) (startMessage[15] ^ 0x41);
        startMessage[9] = (char) (startMessage[14] ^ 6);
        startMessage[26] = (char) (startMessage[17] ^ 0x19);
        startMessage[13] = (char) (startMessage[22] ^ 0xb);
        // Only a log line; nothing below depends on this text.
        Logger.logDebug(new String(startMessage).intern());

        try {
            char[] storedIdKey = new char[12];
            storedIdKey[10] = (char) (0x675 ^ 0x614);
            storedIdKey[9] = (char) (storedIdKey[10] ^ 8);
            storedIdKey[6] = (char) (storedIdKey[9] ^ 0x10);
            storedIdKey[1] = (char) (storedIdKey[9] ^ 0x1c);
            storedIdKey[8] = (char) (storedIdKey[9] ^ 5);
            storedIdKey[7] = (char) (storedIdKey[1] ^ 0x34);
            storedIdKey[2] = (char) (storedIdKey[10] ^ 0x15);
            storedIdKey[4] = (char) (storedIdKey[1] ^ 0x3e);
            storedIdKey[11] = (char) (storedIdKey[4] ^ 0x38);
            storedIdKey[3] = (char) (storedIdKey[4] ^ 0x23);
            storedIdKey[5] = (char) (storedIdKey[4] ^ 0x2e);
            storedIdKey[0] = (char) (storedIdKey[8] ^ 0x2d);
            // Reads a previously saved key id from AttemptStore under a name built just above. A
            // null result selects the branch that works with the default id.
            String signingKeyId = AttemptStore.readString(SdkSession.getInstance().getContext(), new String(storedIdKey).intern());

            // Default candidate id; depending on the branches below, it is kept, replaced with a
            // second built name, or given a numeric suffix before the final check.
            String defaultKeyId = new String(buildName16(1314884732 - -326690810 - 110)).intern();

            // A saved id wins whenever the key store still holds it. If the store does not hold
            // it, the code falls through to the final check with the unchanged default id, and the
            // stored counter is not consulted.
            if (signingKeyId != null) {
                char[] foundPrefix = new char[5];
                foundPrefix[2] = (char) (0xffffcf65 ^ 0xffffcf24);
                foundPrefix[0] = (char) (foundPrefix[2] ^ 0);
                foundPrefix[4] = (char) (foundPrefix[2] ^ 0x61);
                foundPrefix[3] = (char) (foundPrefix[0] ^ 0x7b);
                foundPrefix[1] = (char) (foundPrefix[0] ^ 0xa);
                Logger.logDebug(new String(foundPrefix).intern() + signingKeyId);

                //Check if Key Store contains the key.
                if (storageProvider.containsKey(signingKeyId)) {
                    // Builds the text appended to the id in the log line that reports the saved
                    // key as found.
                    char[] presentSuffix = new char[21];
                    presentSuffix[3] = (char) (0x45a9 ^ 0x45dd);
                    presentSuffix[17] = (char) (presentSuffix[3] ^ 0x19);
                    presentSuffix[19] = (char) (presentSuffix[3] ^ 0x10);
                    presentSuffix[14] = (char) (presentSuffix[19] ^ 0x4a);
                    presentSuffix[8] = (char) (presentSuffix[3] ^ 0x10);
                    presentSuffix[6] = (char) (presentSuffix[14] ^ 0x40);
                    presentSuffix[2] = (char) (presentSuffix[14] ^ 0x4b);
                    presentSuffix[15] = (char) (presentSuffix[8] ^ 0x55);
                    presentSuffix[11] = (char) (presentSuffix[15] ^ 3);
                    presentSuffix[5] = (char) (presentSuffix[19] ^ 0x16);
                    presentSuffix[0] = (char) (presentSuffix[8] ^ 0x44);
                    presentSuffix[4] = (char) (presentSuffix[14] ^ 0x5b);
                    presentSuffix[13] = (char) (presentSuffix[4] ^ 0x41);
                    presentSuffix[7] = (char) (presentSuffix[13] ^ 0x51);
                    presentSuffix[1] = (char) (presentSuffix[5] ^ 0);
                    presentSuffix[12] = (char) (presentSuffix[4] ^ 0x5b);
                    presentSuffix[18] = (char) (presentSuffix[2] ^ 0xa);
                    presentSuffix[9] = (char) (presentSuffix[14] ^ 0);
                    presentSuffix[16] = (char) (presentSuffix[1] ^ 0x52);
                    presentSuffix[10] = (char) (presentSuffix[4] ^ 0x55);
                    presentSuffix[20] = (char) (presentSuffix[19] ^ 1);
                    Logger.logDebug(signingKeyId + new String(presentSuffix).intern());

                    // Returns the saved id with no further checks; callers then try to initialise
                    // a signature with it.
                    return signingKeyId;
                } else {
                    // Builds the text for the log line that reports the saved key as absent.
                    // Execution then continues to the final containsKey check after the if/else.
                    char[] missingSuffix = new char[20];
                    missingSuffix[5] = (char) (0x2c09 ^ 0x2c6f);
                    missingSuffix[4] = (char) (missingSuffix[5] ^ 0x46);
                    missingSuffix[7] = (char) (missingSuffix[4] ^ 0x55);
                    missingSuffix[3] = (char) (missingSuffix[4] ^ 0x54);
                    missingSuffix[15] = (char) (missingSuffix[5] ^ 0x46);
                    missingSuffix[0] = (char) (missingSuffix[4] ^ 0);
                    missingSuffix[8] = (char) (missingSuffix[15] ^ 0x4e);
                    missingSuffix[13] = (char) (missingSuffix[8] ^ 0x40);
                    missingSuffix[2] = (char) (missingSuffix[8] ^ 1);
                    missingSuffix[6] = (char) (missingSuffix[3] ^ 0x1b);
                    missingSuffix[11] = (char) (missingSuffix[3] ^ 0x54);
                    missingSuffix[16] = (char) (missingSuffix[2] ^ 2);
                    missingSuffix[19] = (char) (missingSuffix[6] ^ 0xa);
                    missingSuffix[14] = (char) (missingSuffix[2] ^ 0x5d);
                    missingSuffix[9] = (char) (missingSuffix[16] ^ 9);
                    missingSuffix[10] = (char) (missingSuffix[16] ^ 0x43);
                    missingSuffix[17] = (char) (missingSuffix[4] ^ 0x4f);
                    missingSuffix[18] = (char) (missingSuffix[5] ^ 2);
                    missingSuffix[12] = (char) (missingSuffix[3] ^ 0x46);
                    missingSuffix[1] = (char) (missingSuffix[14] ^ 0x5c);
                    // After this log there is no return; the final check below runs against the
                    // default id from buildName16.
                    Logger.logDebug(signingKeyId + new String(missingSuffix).intern());
                }
            } else {
                // Branch for when no id was saved: the default id is tried first, then a variant
                // chosen by the stored counter.
                char[] noStoredIdMessage = new char[6];
                noStoredIdMessage[5] = (char) (0x4e55 ^ 0x4e14);
                noStoredIdMessage[3] = (char) (noStoredIdMessage[5] ^ 0);
                noStoredIdMessage[1] = (char) (noStoredIdMessage[5] ^ 0x2e);
                noStoredIdMessage[0] = (char) (noStoredIdMessage[1] ^ 0x21);
                noStoredIdMessage[2] = (char) (noStoredIdMessage[3] ^ 0x61);
                noStoredIdMessage[4] = (char) (noStoredIdMessage[3] ^ 0xa);
                Logger.logDebug(new String(noStoredIdMessage).intern());

                // A failing containsKey here is treated the same as "key absent" rather than
                // aborting the lookup, unlike the later key store calls in this method.
                boolean containsKey = false;
                try {
                    containsKey = storageProvider.containsKey(defaultKeyId);
                } catch (Exception cke) {
                    //Ignore this exception.
                }
                // If the default key exists it is returned at once, and the counter lookup below
                // is skipped.
                if (containsKey) {
                    char[] defaultPresentMessage = new char[53];
                    defaultPresentMessage[23] = (char) (0x36c9 ^ 0x36bd);
                    defaultPresentMessage[39] = (char) (defaultPresentMessage[23] ^ 6);
                    defaultPresentMessage[30] = (char) (defaultPresentMessage[23] ^ 0x54);
                    defaultPresentMessage[41] = (char) (defaultPresentMessage[30] ^ 0x45);
                    defaultPresentMessage[28] = (char) (defaultPresentMessage[41] ^ 0xb);
                    defaultPresentMessage[5] = (char) (defaultPresentMessage[23] ^ 0x22);
                    defaultPresentMessage[49] = (char) (defaultPresentMessage[5] ^ 0x3b);
                    defaultPresentMessage[33] = (char) (defaultPresentMessage[41] ^ 1);
                    defaultPresentMessage[46] = (char) (defaultPresentMessage[28] ^ 0x40);
                    defaultPresentMessage[20] = (char) (defaultPresentMessage[30] ^ 0x52);
                    defaultPresentMessage[14] = (char) (defaultPresentMessage[46] ^ 0x47);
                    defaultPresentMessage[12] = (char) (defaultPresentMessage[33] ^ 0x4a);
                    defaultPresentMessage[17] = (char) (defaultPresentMessage[46] ^ 0x4b);
                    defaultPresentMessage[47] = (char) (defaultPresentMessage[30] ^ 0x12);
                    defaultPresentMessage[7] = (char) (defaultPresentMessage[28] ^ 0x4e);
                    defaultPresentMessage[11] = (char) (defaultPresentMessage[23] ^ 0x1a);
                    defaultPresentMessage[26] = (char) (defaultPresentMessage[47] ^ 0x5d);
                    defaultPresentMessage[24] = (char) (defaultPresentMessage[26] ^ 0x4f);
                    defaultPresentMessage[9] = (char) (defaultPresentMessage[30] ^ 0x41);
                    defaultPresentMessage[35] = (char) (defaultPresentMessage[5] ^ 0x24);
                    defaultPresentMessage[15] = (char) (defaultPresentMessage[30] ^ 0x4e);
                    defaultPresentMessage[8] = (char) (defaultPresentMessage[28] ^ 0xa);
                    defaultPresentMessage[4] = (char) (defaultPresentMessage[14] ^ 0x22);
                    defaultPresentMessage[22] = (char) (defaultPresentMessage[4] ^ 0x25);
                    defaultPresentMessage[40] = (char) (defaultPresentMessage[30] ^ 0x4e);
                    defaultPresentMessage[50] = (char) (defaultPresentMessage[30] ^ 0x4f);
                    defaultPresentMessage[38] = (char) (defaultPresentMessage[40] ^ 0x1b);
                    defaultPresentMessage[3] = (char) (defaultPresentMessage[23] ^ 0x35);
                    defaultPresentMessage[44] = (char) (defaultPresentMessage[40] ^ 0x4e);
                    defaultPresentMessage[37] = (char) (defaultPresentMessage[7] ^ 0x54);
                    defaultPresentMessage[36] = (char) (defaultPresentMessage[30] ^ 0x45);
                    defaultPresentMessage[31] = (char) (defaultPresentMessage[14] ^ 8);
                    defaultPresentMessage[29] = (char) (defaultPresentMessage[9] ^ 5);
                    defaultPresentMessage[2] = (char) (defaultPresentMessage[15] ^ 0x4e);
                    defaultPresentMessage[43] = (char) (defaultPresentMessage[8] ^ 0x4a);
                    defaultPresentMessage[27] = (char) (defaultPresentMessage[14] ^ 0x1c);
                    defaultPresentMessage[42] = (char) (defaultPresentMessage[49] ^ 9);
                    defaultPresentMessage[51] = (char) (defaultPresentMessage[31] ^ 5);
                    defaultPresentMessage[6] = (char) (defaultPresentMessage[44] ^ 0xe);
                    defaultPresentMessage[34] = (char) (defaultPresentMessage[24] ^ 0);
                    defaultPresentMessage[10] = (char) (defaultPresentMessage[15] ^ 1);
                    defaultPresentMessage[0] = (char) (defaultPresentMessage[49] ^ 0x23);
                    defaultPresentMessage[45] = (char) (defaultPresentMessage[12] ^ 0x1c);
                    defaultPresentMessage[25] = (char) (defaultPresentMessage[42] ^ 2);
                    defaultPresentMessage[19] = (char) (defaultPresentMessage[17] ^ 0x15);
                    defaultPresentMessage[1] = (char) (defaultPresentMessage[17] ^ 0xa);
                    defaultPresentMessage[16] = (char) (defaultPresentMessage[50] ^ 8);
                    defaultPresentMessage[21] = (char) (defaultPresentMessage[46] ^ 0x47);
                    defaultPresentMessage[48] = (char) (defaultPresentMessage[9] ^ 0x41);
                    defaultPresentMessage[13] = (char) (defaultPresentMessage[0] ^ 0x28);
                    defaultPresentMessage[32] = (char) (defaultPresentMessage[7] ^ 0x4e);
                    defaultPresentMessage[18] = (char) (defaultPresentMessage[49] ^ 0x1f);
                    defaultPresentMessage[52] = (char) (defaultPresentMessage[2] ^ 0x45);
                    Logger.logDebug(new String(defaultPresentMessage).intern());

                    // Returns the unsuffixed default id from buildName16.
                    return defaultKeyId;
                } else {
                    // Builds the name under which AttemptStore keeps the counter used to pick a
                    // variant of the default id.
                    char[] suffixKey = new char[14];
                    suffixKey[11] = (char) (0x6d72 ^ 0x6d1b);
                    suffixKey[12] = (char) (suffixKey[11] ^ 6);
                    suffixKey[7] = (char) (suffixKey[12] ^ 0x39);
                    suffixKey[0] = (char) (suffixKey[7] ^ 0x17);
                    suffixKey[4] = (char) (suffixKey[0] ^ 0xa);
                    suffixKey[8] = (char) (suffixKey[4] ^ 0x2e);
                    suffixKey[5] = (char) (suffixKey[4] ^ 0x2e);
                    suffixKey[6] = (char) (suffixKey[5] ^ 0x1c);
                    suffixKey[3] = (char) (suffixKey[11] ^ 1);
                    suffixKey[2] = (char) (suffixKey[4] ^ 0x3f);
                    suffixKey[13] = (char) (suffixKey[6] ^ 0x17);
                    suffixKey[9] = (char) (suffixKey[3] ^ 0x1a);
                    suffixKey[10] = (char) (suffixKey[7] ^ 0x25);
                    suffixKey[1] = (char) (suffixKey[5] ^ 0x10);
                    // The counter decides which id is tried next. Zero selects a separately built
                    // name; any other value is appended as decimal text to the default id.
                    int keySuffix = AttemptStore.getCount(SdkSession.getInstance().getContext(), new String(suffixKey).intern());
                    // A zero count replaces the default id entirely instead of appending "0".
                    if (keySuffix == 0) {
                        char[] zeroSuffixMessage = new char[16];
                        zeroSuffixMessage[5] = (char) (0x38f9 ^ 0x38af);
                        zeroSuffixMessage[0] = (char) (zeroSuffixMessage[5] ^ 0x18);
                        zeroSuffixMessage[9] = (char) (zeroSuffixMessage[5] ^ 0x78);
                        zeroSuffixMessage[2] = (char) (zeroSuffixMessage[9] ^ 0xe);
                        zeroSuffixMessage[6] = (char) (zeroSuffixMessage[0] ^ 0x60);
                        zeroSuffixMessage[12] = (char) (zeroSuffixMessage[9] ^ 0x43);
                        zeroSuffixMessage[14] = (char) (zeroSuffixMessage[5] ^ 0x32);
                        zeroSuffixMessage[10] = (char) (zeroSuffixMessage[2] ^ 0x13);
                        zeroSuffixMessage[8] = (char) (zeroSuffixMessage[6] ^ 0x1c);
                        zeroSuffixMessage[4] = (char) (zeroSuffixMessage[2] ^ 0x6b);
                        zeroSuffixMessage[1] = (char) (zeroSuffixMessage[5] ^ 0x39);
                        zeroSuffixMessage[15] = (char) (zeroSuffixMessage[8] ^ 0x57);
                        zeroSuffixMessage[13] = (char) (zeroSuffixMessage[4] ^ 0x24);
                        zeroSuffixMessage[11] = (char) (zeroSuffixMessage[0] ^ 0x6e);
                        zeroSuffixMessage[7] = (char) (zeroSuffixMessage[11] ^ 0);
                        zeroSuffixMessage[3] = (char) (zeroSuffixMessage[6] ^ 0x6f);
                        Logger.logDebug(new String(zeroSuffixMessage).intern());

                        // Replaces the default id with a second name from buildName17; the suffix
                        // counter plays no further part on this path.
                        defaultKeyId = new String(buildName17((0x1ff3d976 ^ 0x58fc3c70) + 102)).intern();
                    } else {
                        char[] suffixPrefix = new char[15];
                        suffixPrefix[9] = (char) (0x41ab ^ 0x419b);
                        suffixPrefix[8] = (char) (suffixPrefix[9] ^ 0x1e);
                        suffixPrefix[1] = (char) (suffixPrefix[8] ^ 0x65);
                        suffixPrefix[7] = (char) (suffixPrefix[8] ^ 0x1a);
                        suffixPrefix[12] = (char) (suffixPrefix[1] ^ 0x24);
                        suffixPrefix[4] = (char) (suffixPrefix[1] ^ 0x6b);
                        suffixPrefix[2] = (char) (suffixPrefix[4] ^ 0x76);
                        suffixPrefix[5] = (char) (suffixPrefix[1] ^ 0x79);
                        suffixPrefix[0] = (char) (suffixPrefix[7] ^ 0x75);
                        suffixPrefix[13] = (char) (suffixPrefix[12] ^ 0xb);
                        suffixPrefix[11] = (char) (suffixPrefix[13] ^ 9);
                        suffixPrefix[10] = (char) (suffixPrefix[8] ^ 0xe);
                        suffixPrefix[14] = (char) (suffixPrefix[12] ^ 0xa);
                        suffixPrefix[3] = (char) (suffixPrefix[10] ^ 0xe);
                        suffixPrefix[6] = (char) (suffixPrefix[12] ^ 0x41);
                        Logger.logDebug(new String(suffixPrefix).intern() + keySuffix);
                        // Example: with a count of 3, the default id gets "3" appended; a negative
                        // count would append its minus sign as well.
                        defaultKeyId = defaultKeyId + keySuffix;
                    }
                }
            }

            // Final check, reached from three paths: the saved id was missing, the counter variant
            // was built, or the zero-count name was chosen. Only key presence is tested; whether
            // the key can sign is left to tryDeleteKey.
            if (storageProvider.containsKey(defaultKeyId)) {
                char[] resolvedSuffix = new char[10];
                resolvedSuffix[7] = (char) (0xffffe81d ^ 0xffffe878);
                resolvedSuffix[6] = (char) (resolvedSuffix[7] ^ 0xb);
                resolvedSuffix[1] = (char) (resolvedSuffix[7] ^ 0x17);
                resolvedSuffix[9] = (char) (resolvedSuffix[1] ^ 0x5c);
                resolvedSuffix[5] = (char) (resolvedSuffix[7] ^ 0x17);
                resolvedSuffix[4] = (char) (resolvedSuffix[1] ^ 7);
                resolvedSuffix[3] = (char) (resolvedSuffix[9] ^ 0x5a);
                resolvedSuffix[8] = (char) (resolvedSuffix[9] ^ 0x4a);
                resolvedSuffix[0] = (char) (resolvedSuffix[7] ^ 0x45);
                resolvedSuffix[2] = (char) (resolvedSuffix[5] ^ 0x17);
                Logger.logDebug(defaultKeyId + new String(resolvedSuffix).intern());
                // Returns whichever candidate the branches above left in defaultKeyId.
                return defaultKeyId;
            }

            // Builds the text for the log line that reports no candidate key as found.
            char[] unresolvedSuffix = new char[23];
            unresolvedSuffix[20] = (char) (0x65e4 ^ 0x6591);
            unresolvedSuffix[6] = (char) (unresolvedSuffix[20] ^ 0x1a);
            unresolvedSuffix[21] = (char) (unresolvedSuffix[20] ^ 0x19);
            unresolvedSuffix[12] = (char) (unresolvedSuffix[20] ^ 0x27);
            unresolvedSuffix[3] = (char) (unresolvedSuffix[6] ^ 0x1b);
            unresolvedSuffix[17] = (char) (unresolvedSuffix[6] ^ 1);
            unresolvedSuffix[5] = (char) (unresolvedSuffix[17] ^ 8);
            unresolvedSuffix[1] = (char) (unresolvedSuffix[20] ^ 0x1b);
            unresolvedSuffix[11] = (char) (unresolvedSuffix[5] ^ 0x46);
            unresolvedSuffix[13] = (char) (unresolvedSuffix[6] ^ 0xa);
            unresolvedSuffix[19] = (char) (unresolvedSuffix[13] ^ 0xb);
            unresolvedSuffix[16] = (char) (unresolvedSuffix[17] ^ 0x1c);
            unresolvedSuffix[22] = (char) (unresolvedSuffix[5] ^ 0xa);
            unresolvedSuffix[15] = (char) (unresolvedSuffix[22] ^ 0x19);
            unresolvedSuffix[4] = (char) (unresolvedSuffix[15] ^ 0x55);
            unresolvedSuffix[0] = (char) (unresolvedSuffix[12] ^ 0x72);
            unresolvedSuffix[18] = (char) (unresolvedSuffix[1] ^ 0x4e);
            unresolvedSuffix[10] = (char) (unresolvedSuffix[15] ^ 0x5b);
            unresolvedSuffix[8] = (char) (unresolvedSuffix[18] ^ 0x4e);
            unresolvedSuffix[9] = (char) (unresolvedSuffix[13] ^ 1);
            unresolvedSuffix[7] = (char) (unresolvedSuffix[19] ^ 0x1b);
            unresolvedSuffix[14] = (char) (unresolvedSuffix[20] ^ 1);
            unresolvedSuffix[2] = (char) (unresolvedSuffix[13] ^ 0xa);
            Logger.logDebug(defaultKeyId + new String(unresolvedSuffix).intern());
            // Null tells isRecordValid there is no fingerprint key to check, so the record can
            // still be reported valid.
            return null;
        } catch (Exception e) {
            // Logs the exception message with a built prefix, then rethrows. isRecordValid catches
            // the rethrown exception and reports the record invalid.
            char[] errorPrefix = new char[36];
            errorPrefix[22] = (char) (0x68a7 ^ 0x6887);
            errorPrefix[16] = (char) (errorPrefix[22] ^ 0x54);
            errorPrefix[35] = (char) (errorPrefix[22] ^ 0);
            errorPrefix[8] = (char) (errorPrefix[22] ^ 0x4e);
            errorPrefix[0] = (char) (errorPrefix[35] ^ 0x65);
            errorPrefix[4] = (char) (errorPrefix[8] ^ 0x1e);
            errorPrefix[17] = (char) (errorPrefix[35] ^ 0x52);
            errorPrefix[13] = (char) (errorPrefix[16] ^ 0x18);
            errorPrefix[1] = (char) (errorPrefix[4] ^ 8);
            errorPrefix[18] = (char) (errorPrefix[4] ^ 9);
            errorPrefix[3] = (char) (errorPrefix[0] ^ 0x20);
            errorPrefix[19] = (char) (errorPrefix[22] ^ 0x49);
            errorPrefix[9] = (char) (errorPrefix[1] ^ 0x58);
            errorPrefix[26] = (char) (errorPrefix[4] ^ 0x16);
            errorPrefix[2] = (char) (errorPrefix[1] ^ 0x1b);
            errorPrefix[30] = (char) (errorPrefix[19] ^ 0x49);
            errorPrefix[34] = (char) (errorPrefix[17] ^ 0x5c);
            errorPrefix[28] = (char) (errorPrefix[13] ^ 2);
            errorPrefix[27] = (char) (errorPrefix[8] ^ 7);
            errorPrefix[14] = (char) (errorPrefix[9] ^ 0x45);
            errorPrefix[31] = (char) (errorPrefix[18] ^ 0x12);
            errorPrefix[24] = (char) (errorPrefix[16] ^ 0x1b);
            errorPrefix[15] = (char) (errorPrefix[13] ^ 0x4c);
            errorPrefix[23] = (char) (errorPrefix[18] ^ 0xd);
            errorPrefix[25] = (char) (errorPrefix[4] ^ 0x50);
            errorPrefix[29] = (char) (errorPrefix[26] ^ 2);
            errorPrefix[20] = (char) (errorPrefix[29] ^ 0xa);
            errorPrefix[6] = (char) (errorPrefix[17] ^ 0x1b);
            errorPrefix[33] = (char) (errorPrefix[9] ^ 0x59);
            errorPrefix[5] = (char) (errorPrefix[20] ^ 0x1a);
            errorPrefix[12] = (char) (errorPrefix[31] ^ 2);
            errorPrefix[10] = (char) (errorPrefix[0] ^ 0x32);
            errorPrefix[11] = (char) (errorPrefix[19] ^ 1);
            errorPrefix[32] = (char) (errorPrefix[30] ^ 0x45);
            errorPrefix[7] = (char) (errorPrefix[22] ^ 0x4f);
            errorPrefix[21] = (char) (errorPrefix[26] ^ 1);
            Logger.logDebug(new String(errorPrefix).intern() + e.getMessage());
            // Rethrowing keeps key store failures distinct from "no key found", which is signalled
            // by the null return above.
            throw e;
        }
    }

    /**
     * Wraps a record as a StateRecord carrying its AAID, its key id as stored (not decoded), and
     * the validity result. Every call runs the full isRecordValid check.
     */
    private StateRecord toKeyInfo(RecordMetadata record) {
        return new StateRecord(record.getAaid(), record.getKeyId(), isRecordValid(record));
    }

    /**
     * Creates a key store manager for the given id through AuthFactory, passing its settings in a
     * Bundle. Options are rebuilt on every call, so no manager is cached between records.
     */
    private KeyStoreManager openKeyStore(String keyStoreId) throws SecurityFactoryException {
        // A null id, for example from a record with no key handle, is replaced by a fixed id built
        // from characters. Every such record then shares the same store.
        if (keyStoreId == null) {
            char[] defaultStoreChars = new char[8];
            defaultStoreChars[6] = (char) (0xffffab7a ^ 0xffffab08);
            defaultStoreChars[2] = (char) (defaultStoreChars[6] ^ 0x14);
            defaultStoreChars[1] = (char) (defaultStoreChars[6] ^ 0x1d);
            defaultStoreChars[7] = (char) (defaultStoreChars[2] ^ 3);
            defaultStoreChars[0] = (char) (defaultStoreChars[1] ^ 0x3c);
            defaultStoreChars[5] = (char) (defaultStoreChars[1] ^ 0xe);
            defaultStoreChars[4] = (char) (defaultStoreChars[7] ^ 0x12);
            defaultStoreChars[3] = (char) (defaultStoreChars[4] ^ 3);
            keyStoreId = new String(defaultStoreChars).intern();
        }

        // Three entries go into the options Bundle: one string setting, the key store id, and one
        // boolean flag set to true. AuthFactory reads them by these built key names.
        Bundle options = new Bundle();
        // The option key comes from buildName22 and its value from the two-character array below;
        // both are built at run time like the other names.
        String firstOptionKey = new String(buildName22(2066477215 + 57387667 - 80)).intern();
        char[] firstOptionValue = new char[2];
        firstOptionValue[0] = (char) (0xffffb73f ^ 0xffffb77a);
        firstOptionValue[1] = (char) (firstOptionValue[0] ^ 6);
        options.putString(firstOptionKey, new String(firstOptionValue).intern());

        // This key name carries the key store id chosen above, either the caller's or the default.
        char[] storeIdKey = new char[13];
        storeIdKey[11] = (char) (0xffff9b00 ^ 0xffff9b65);
        storeIdKey[10] = (char) (storeIdKey[11] ^ 1);
        storeIdKey[2] = (char) (storeIdKey[10] ^ 0x1d);
        storeIdKey[8] = (char) (storeIdKey[2] ^ 0x36);
        storeIdKey[7] = (char) (storeIdKey[10] ^ 1);
        storeIdKey[1] = (char) (storeIdKey[11] ^ 0);
        storeIdKey[12] = (char) (storeIdKey[7] ^ 0x17);
        storeIdKey[5] = (char) (storeIdKey[8] ^ 0x20);
        storeIdKey[0] = (char) (storeIdKey[5] ^ 4);
        storeIdKey[6] = (char) (storeIdKey[5] ^ 0x1d);
        storeIdKey[4] = (char) (storeIdKey[12] ^ 6);
        storeIdKey[3] = (char) (storeIdKey[5] ^ 0x3c);
        storeIdKey[9] = (char) (storeIdKey[0] ^ 0x19);
        options.putString(new String(storeIdKey).intern(), keyStoreId);

        // This key name carries a flag that is always set to true here.
        char[] flagKey = new char[20];
        flagKey[2] = (char) (0x1a83 ^ 0x1ae6);
        flagKey[3] = (char) (flagKey[2] ^ 0x36);
        flagKey[8] = (char) (flagKey[2] ^ 3);
        flagKey[18] = (char) (flagKey[8] ^ 0x14);
        flagKey[16] = (char) (flagKey[18] ^ 6);
        flagKey[13] = (char) (flagKey[2] ^ 0);
        flagKey[5] = (char) (flagKey[16] ^ 0x11);
        flagKey[4] = (char) (flagKey[16] ^ 4);
        flagKey[19] = (char) (flagKey[5] ^ 0);
        flagKey[15] = (char) (flagKey[5] ^ 0x36);
        flagKey[10] = (char) (flagKey[5] ^ 0);
        flagKey[6] = (char) (flagKey[18] ^ 0x11);
        flagKey[7] = (char) (flagKey[13] ^ 0xc);
        flagKey[1] = (char) (flagKey[18] ^ 1);
        flagKey[11] = (char) (flagKey[19] ^ 1);
        flagKey[12] = (char) (flagKey[18] ^ 0x39);
        flagKey[14] = (char) (flagKey[16] ^ 0xd);
        flagKey[0] = (char) (flagKey[7] ^ 0x1c);
        flagKey[9] = (char) (flagKey[0] ^ 0x1c);
        flagKey[17] = (char) (flagKey[16] ^ 0x1b);
        options.putBoolean(new String(flagKey).intern(), true);
        // Needs the session context; the SecurityFactoryException declared on this method can come
        // from this call.
        return AuthFactory.createAuthenticator(
                SdkSession.getInstance().getContext(), options);
    }

    /**
     * Lists every record for a facet, each with its validity. A null or empty facet id is replaced
     * by the app's own facet id, derived from the session context.
     */
    @Override
    public StateRecordList getRecords(String facetId) {
        if (facetId == null || facetId.length() == 0) {
            facetId = UafMessageUtils.getFacetId(
                    SdkSession.getInstance().getContext());
        }
        // Records are looked up by facet id alone, so the result covers all users of that facet.
        CredentialStore credentialStore = SdkSession.getInstance().getCredentialStore();
        StateRecordList stateList = new StateRecordList();
        // Each record triggers a key store open and a signing probe, so the cost grows with the
        // number of records.
        for (RecordMetadata record : credentialStore.listByName(facetId)) {
            stateList.addRecord(toKeyInfo(record));
        }
        return stateList;
    }

    /**
     * Returns true when the facet has no records or when at least one record is valid. It returns
     * false only when records exist and every one fails isRecordValid.
     */
    @Override
    public boolean isLocked(String facetId) {
        if (facetId == null || facetId.length() == 0) {
            facetId = UafMessageUtils.getFacetId(
                    SdkSession.getInstance().getContext());
        }
        CredentialStore responseHandler = SdkSession.getInstance().getCredentialStore();
        RecordMetadata[] records = responseHandler.listByName(facetId);
        // An empty record list counts as true without opening any key store.
        if (records.length == 0) {
            return true;
        }
        // Stops at the first valid record. Example: with three records where the second is valid,
        // the third is never checked.
        for (RecordMetadata record : records) {
            if (isRecordValid(record)) {
                return true;
            }
        }
        // Reached only when every record failed validation.
        return false;
    }

    /**
     * Same rule as isLocked, but the records are limited to one user. The result is true for no
     * records or for at least one valid record.
     */
    @Override
    public boolean hasState(String facetId, String username) {
        if (facetId == null || facetId.length() == 0) {
            facetId = UafMessageUtils.getFacetId(
                    SdkSession.getInstance().getContext());
        }
        CredentialStore responseHandler = SdkSession.getInstance().getCredentialStore();
        // Note the argument order here: username comes first and facet id second, unlike
        // listByKeys in findRecords.
        RecordMetadata[] records = responseHandler.listByRange(username, facetId);
        // No records for this user and facet gives true without touching the key store.
        if (records.length == 0) {
            return true;
        }
        for (RecordMetadata record : records) {
            if (isRecordValid(record)) {
                return true;
            }
        }
        // False means the user has records for the facet but none passed the key check.
        return false;
    }

    /**
     * Lists a single user's records for a facet, each with its validity. The facet id gets the
     * same empty-value fallback as the other lookups.
     */
    @Override
    public StateRecordList findRecords(String facetId, @NonNull String username) {
        if (facetId == null || facetId.length() == 0) {
            facetId = UafMessageUtils.getFacetId(
                    SdkSession.getInstance().getContext());
        }
        CredentialStore credentialStore = SdkSession.getInstance().getCredentialStore();
        StateRecordList stateRecordList = new StateRecordList();
        // Here the facet id comes first and the username second, the reverse of listByRange in
        // hasState.
        for (RecordMetadata record : credentialStore.listByKeys(facetId, username)) {
            stateRecordList.addRecord(toKeyInfo(record));
        }
        return stateRecordList;
    }

    /**
     * Builds a 16-character name from a seed. The first character comes from the seed and every
     * later one from an earlier character, so one seed value fixes the whole name.
     */
    private char[] buildName16(int seed) {
        char[] name = new char[16];
        name[3] = (char) (seed ^ 0x7466 ^ 0);
        name[8] = (char) (name[3]   ^ 0x0009 ^ 0);
        name[7] = (char) (name[8]   ^ 0x0009 ^ 0);
        name[2] = (char) (name[3]   ^ 0x0001 ^ 0);
        name[15] = (char) (name[2]  ^ 0x001b ^ 0);
        name[0] = (char) (name[2]   ^ 0x000b ^ 0);
        name[14] = (char) (name[3]  ^ 0x0000 ^ 0);
        name[13] = (char) (name[15] ^ 0x001d ^ 0);
        name[4] = (char) (name[15]  ^ 0x005a ^ 0);
        name[12] = (char) (name[7]  ^ 0x001c ^ 0);
        name[1] = (char) (name[12]  ^ 0x0013 ^ 0);
        name[5] = (char) (name[1]   ^ 0x0007 ^ 0);
        name[9] = (char) (name[0]   ^ 0x0001 ^ 0);
        name[11] = (char) (name[4]  ^ 0x005e ^ 0);
        name[10] = (char) (name[1]  ^ 0x0013 ^ 0);
        name[6] = (char) (name[8]   ^ 0x000e ^ 0);
        return name;
    }

    /**
     * Builds a 17-character name the same way. It supplies the replacement id that
     * resolveFingerprintKey uses when the stored counter is zero.
     */
    private char[] buildName17(int seed) {
        char[] name = new char[17];
        name[2] = (char) (seed       ^ 0xffffe503 ^ 0);
        name[12] = (char) (name[2]   ^ 0x001d ^ 0);
        name[11] = (char) (name[12]  ^ 0x0002 ^ 0);
        name[7] = (char) (name[12]   ^ 0x001c ^ 0);
        name[4] = (char) (name[7]    ^ 0x0040 ^ 0);
        name[8] = (char) (name[7]    ^ 0x0009 ^ 0);
        name[14] = (char) (name[8]   ^ 0x0009 ^ 0);
        name[9] = (char) (name[2]    ^ 0x000a ^ 0);
        name[15] = (char) (name[7]   ^ 0x001a ^ 0);
        name[13] = (char) (name[9]   ^ 0x000c ^ 0);
        name[16] = (char) (name[14]  ^ 0x005c ^ 0);
        name[5] = (char) (name[4]    ^ 0x0048 ^ 0);
        name[0] = (char) (name[4]    ^ 0x004a ^ 0);
        name[6] = (char) (name[16]   ^ 0x005b ^ 0);
        name[1] = (char) (name[2]    ^ 0x000e ^ 0);
        name[3] = (char) (name[12]   ^ 0x001c ^ 0);
        name[10] = (char) (name[13]  ^ 0x001b ^ 0);
        return name;
    }

    /**
     * Builds a 22-character name the same way. openKeyStore uses it as the key of its first string
     * option.
     */
    private char[] buildName22(int seed) {
        char[] name = new char[22];
        name[0] = (char) (seed       ^ 0xffff9a89 ^ 0);
        name[1] = (char) (name[0]    ^ 0x000e ^ 0);
        name[9] = (char) (name[1]    ^ 0x0017 ^ 0);
        name[4] = (char) (name[9]    ^ 0x0002 ^ 0);
        name[20] = (char) (name[9]   ^ 0x001a ^ 0);
        name[10] = (char) (name[20]  ^ 0x001c ^ 0);
        name[3] = (char) (name[1]    ^ 0x004b ^ 0);
        name[12] = (char) (name[3]   ^ 0x0000 ^ 0);
        name[11] = (char) (name[12]  ^ 0x0057 ^ 0);
        name[14] = (char) (name[11]  ^ 0x0015 ^ 0);
        name[13] = (char) (name[20]  ^ 0x0009 ^ 0);
        name[18] = (char) (name[13]  ^ 0x0008 ^ 0);
        name[21] = (char) (name[14]  ^ 0x0001 ^ 0);
        name[15] = (char) (name[21]  ^ 0x000a ^ 0);
        name[7] = (char) (name[0]    ^ 0x001b ^ 0);
        name[5] = (char) (name[7]    ^ 0x0002 ^ 0);
        name[2] = (char) (name[12]   ^ 0x0057 ^ 0);
        name[19] = (char) (name[3]   ^ 0x005a ^ 0);
        name[16] = (char) (name[13]  ^ 0x000e ^ 0);
        name[6] = (char) (name[2]    ^ 0x0016 ^ 0);
        name[17] = (char) (name[4]   ^ 0x0002 ^ 0);
        name[8] = (char) (name[1]    ^ 0x0000 ^ 0);
        return name;
    }
}
