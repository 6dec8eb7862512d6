/*
 * Deregisters one key from an authenticator and records it in the session credential store,
 * logging as it goes. It logs the aaid and key id, then asks AuthenticatorStore for the
 * authenticator's mode. Only for Embedded or ADoS authenticators does it convert the key id with
 * UafMessageUtils and call updateKey on the SDK authenticator, passing whether deletion is
 * permitted, which is true only under COULD_DELETE when a SettingsStore extension value parses as
 * true. The aaid and raw key id are then put into the credential store. Any exception is logged
 * with the inputs and rethrown unchanged.
 */
package com.qualevik.fido.client.sdk.dereg;

import com.qualevik.fido.client.sdk.attestation.HandlerRegistry;
import com.qualevik.fido.client.sdk.attestation.SettingsStore;
import com.qualevik.fido.client.sdk.authenticators.EmbeddedAuthenticator;
import com.qualevik.fido.client.sdk.authenticators.AuthenticatorEntry;
import com.qualevik.fido.client.sdk.core.context.SdkSession;
import com.qualevik.fido.client.sdk.uaf.UafMessageUtils;
import app.logging.Logger;
import app.auth.store.AuthenticatorStore;

public class UafDeregistrar {
    /**
     * Static and stateless: each call reads shared singletons (AuthenticatorStore, SdkSession,
     * HandlerRegistry) but keeps nothing itself, and the checked Exception lets the catch block
     * rethrow whatever failed without wrapping it.
     */
    public static void deregister(String aaid, String keyId, String authenticatorIndex, KeyDeletionPolicy deregistrationMode) throws Exception {
        char[] tagChars = new char[33];
        tagChars[8] = (char) (0x5191 ^ 0x51e5);
        tagChars[11] = (char) (tagChars[8] ^ 0x10);
        tagChars[7] = (char) (tagChars[11] ^ 0x44);
        tagChars[19] = (char) (tagChars[7] ^ 0x45);
        // XOR with 0 copies tagChars[7] unchanged; the same pattern recurs in the arrays below.
        tagChars[32] = (char) (tagChars[7] ^ 0);
        tagChars[5] = (char) (tagChars[8] ^ 4);
        tagChars[4] = (char) (tagChars[8] ^ 0x19);
        tagChars[29] = (char) (tagChars[32] ^ 0x69);
        tagChars[9] = (char) (tagChars[19] ^ 0xa);
        tagChars[10] = (char) (tagChars[9] ^ 0x4f);
        tagChars[16] = (char) (tagChars[8] ^ 0x11);
        tagChars[28] = (char) (tagChars[29] ^ 8);
        tagChars[13] = (char) (tagChars[32] ^ 0x4c);
        tagChars[21] = (char) (tagChars[11] ^ 0x44);
        tagChars[25] = (char) (tagChars[5] ^ 0x18);
        tagChars[20] = (char) (tagChars[8] ^ 0xd);
        tagChars[15] = (char) (tagChars[16] ^ 0x11);
        tagChars[22] = (char) (tagChars[5] ^ 7);
        tagChars[2] = (char) (tagChars[10] ^ 0x54);
        tagChars[1] = (char) (tagChars[20] ^ 0xd);
        tagChars[0] = (char) (tagChars[19] ^ 0x24);
        tagChars[23] = (char) (tagChars[11] ^ 0xd);
        tagChars[14] = (char) (tagChars[11] ^ 1);
        tagChars[6] = (char) (tagChars[9] ^ 0x1b);
        tagChars[31] = (char) (tagChars[5] ^ 0x4a);
        tagChars[17] = (char) (tagChars[5] ^ 0x50);
        tagChars[26] = (char) (tagChars[22] ^ 0x57);
        tagChars[3] = (char) (tagChars[26] ^ 0x45);
        tagChars[27] = (char) (tagChars[25] ^ 0x29);
        tagChars[18] = (char) (tagChars[8] ^ 0x1f);
        tagChars[12] = (char) (tagChars[19] ^ 0);
        tagChars[24] = (char) (tagChars[23] ^ 0x1d);
        tagChars[30] = (char) (tagChars[16] ^ 0x21);
        // intern() returns the pooled instance of the same text, so the content and the
        // concatenations below are unaffected by it.
        String tag = new String(tagChars).intern();
        char[] separatorChars = new char[12];
        // The cast to char keeps only the low 16 bits of the int result, so the 0xffff high halves
        // of both literals cancel and play no part.
        separatorChars[9] = (char) (0xffff99db ^ 0xffff999f);
        separatorChars[0] = (char) (separatorChars[9] ^ 0x64);
        separatorChars[5] = (char) (separatorChars[9] ^ 0x2f);
        separatorChars[4] = (char) (separatorChars[9] ^ 0x64);
        separatorChars[2] = (char) (separatorChars[0] ^ 0x4e);
        separatorChars[6] = (char) (separatorChars[4] ^ 0x45);
        separatorChars[7] = (char) (separatorChars[5] ^ 0x12);
        separatorChars[1] = (char) (separatorChars[4] ^ 0x41);
        separatorChars[3] = (char) (separatorChars[0] ^ 0x44);
        separatorChars[11] = (char) (separatorChars[4] ^ 0);
        separatorChars[10] = (char) (separatorChars[3] ^ 0x5e);
        separatorChars[8] = (char) (separatorChars[6] ^ 0x2c);
        // Declared before the try so the catch block can reuse it and log aaid and keyId in the
        // same layout as the entry line.
        String separator = new String(separatorChars).intern();
        // Logged before any lookup, so the inputs appear even when a later step throws.
        Logger.logDebug(tag + aaid + separator + keyId);
        try {
            // The mode and the info object below come from two separate getInstance() lookups
            // keyed by the same aaid.
            AuthenticatorEntry.AuthenticatorType mode = AuthenticatorStore.getInstance().getMode(aaid);
            // Any other mode skips the key update and goes straight to the credential-store put
            // below.
            if (mode == AuthenticatorEntry.AuthenticatorType.Embedded || mode == AuthenticatorEntry.AuthenticatorType.ADoS) {
                // The cast throws if the stored info is not an EmbeddedAuthenticator. The catch below
                // logs that and rethrows it.
                EmbeddedAuthenticator authenticator = (EmbeddedAuthenticator) AuthenticatorStore.getInstance().getInfo(aaid);
                // The converted kid is what updateKey and the next debug line receive, while the
                // raw keyId is what the credential store and the error log keep.
                String kid = UafMessageUtils.uafDecodeKeyId(keyId);
                // Built the same way as the tag above, then logged with kid appended.
                char[] keyIdChars = new char[61];
                keyIdChars[16] = (char) (0xffff90f1 ^ 0xffff9098);
                keyIdChars[13] = (char) (keyIdChars[16] ^ 0x1d);
                keyIdChars[5] = (char) (keyIdChars[16] ^ 0);
                keyIdChars[35] = (char) (keyIdChars[13] ^ 0);
                keyIdChars[4] = (char) (keyIdChars[13] ^ 0x13);
                keyIdChars[54] = (char) (keyIdChars[13] ^ 0x1f);
                keyIdChars[33] = (char) (keyIdChars[16] ^ 0xa);
                keyIdChars[26] = (char) (keyIdChars[13] ^ 1);
                keyIdChars[28] = (char) (keyIdChars[35] ^ 0x1c);
                keyIdChars[51] = (char) (keyIdChars[4] ^ 8);
                keyIdChars[23] = (char) (keyIdChars[54] ^ 7);
                keyIdChars[6] = (char) (keyIdChars[54] ^ 0x18);
                keyIdChars[32] = (char) (keyIdChars[35] ^ 0x1d);
                keyIdChars[10] = (char) (keyIdChars[51] ^ 0x4f);
                keyIdChars[58] = (char) (keyIdChars[32] ^ 0xd);
                keyIdChars[39] = (char) (keyIdChars[28] ^ 0x48);
                keyIdChars[42] = (char) (keyIdChars[16] ^ 0x1d);
                keyIdChars[11] = (char) (keyIdChars[33] ^ 0x14);
                keyIdChars[21] = (char) (keyIdChars[33] ^ 0xd);
                keyIdChars[56] = (char) (keyIdChars[39] ^ 0x59);
                keyIdChars[48] = (char) (keyIdChars[32] ^ 0xa);
                keyIdChars[18] = (char) (keyIdChars[32] ^ 0x1d);
                keyIdChars[59] = (char) (keyIdChars[11] ^ 0x4d);
                keyIdChars[53] = (char) (keyIdChars[6] ^ 0x53);
                keyIdChars[1] = (char) (keyIdChars[4] ^ 2);
                keyIdChars[2] = (char) (keyIdChars[32] ^ 0x1b);
                keyIdChars[57] = (char) (keyIdChars[33] ^ 0x2a);
                keyIdChars[31] = (char) (keyIdChars[13] ^ 0);
                keyIdChars[22] = (char) (keyIdChars[32] ^ 8);
                keyIdChars[0] = (char) (keyIdChars[21] ^ 0x2a);
                keyIdChars[45] = (char) (keyIdChars[18] ^ 0x1a);
                keyIdChars[49] = (char) (keyIdChars[23] ^ 0xd);
                keyIdChars[12] = (char) (keyIdChars[51] ^ 6);
                keyIdChars[30] = (char) (keyIdChars[35] ^ 0x1a);
                keyIdChars[46] = (char) (keyIdChars[0] ^ 0x30);
                keyIdChars[50] = (char) (keyIdChars[42] ^ 0);
                keyIdChars[41] = (char) (keyIdChars[49] ^ 0x14);
                keyIdChars[24] = (char) (keyIdChars[0] ^ 0x64);
                keyIdChars[7] = (char) (keyIdChars[32] ^ 0x1d);
                keyIdChars[8] = (char) (keyIdChars[54] ^ 0xe);
                keyIdChars[47] = (char) (keyIdChars[16] ^ 0);
                keyIdChars[27] = (char) (keyIdChars[6] ^ 7);
                keyIdChars[14] = (char) (keyIdChars[39] ^ 0x48);
                keyIdChars[17] = (char) (keyIdChars[58] ^ 0xa);
                keyIdChars[44] = (char) (keyIdChars[21] ^ 0xb);
                keyIdChars[34] = (char) (keyIdChars[13] ^ 0x15);
                keyIdChars[60] = (char) (keyIdChars[12] ^ 0x49);
                keyIdChars[36] = (char) (keyIdChars[31] ^ 0x1b);
                keyIdChars[15] = (char) (keyIdChars[36] ^ 0x4f);
                keyIdChars[37] = (char) (keyIdChars[2] ^ 0);
                keyIdChars[52] = (char) (keyIdChars[13] ^ 6);
                keyIdChars[3] = (char) (keyIdChars[4] ^ 2);
                keyIdChars[55] = (char) (keyIdChars[32] ^ 0xc);
                keyIdChars[20] = (char) (keyIdChars[58] ^ 0x16);
                keyIdChars[43] = (char) (keyIdChars[47] ^ 1);
                keyIdChars[40] = (char) (keyIdChars[53] ^ 0x61);
                keyIdChars[19] = (char) (keyIdChars[20] ^ 0x17);
                keyIdChars[9] = (char) (keyIdChars[18] ^ 6);
                keyIdChars[25] = (char) (keyIdChars[15] ^ 0x41);
                keyIdChars[29] = (char) (keyIdChars[8] ^ 0);
                keyIdChars[38] = (char) (keyIdChars[17] ^ 0x40);
                Logger.logDebug(new String(keyIdChars).intern() + kid);
                // Stays false for any policy other than COULD_DELETE, including a null policy,
                // since the comparison below is by reference.
                boolean isCouldDeleteAllowed = false;
                if (deregistrationMode == KeyDeletionPolicy.COULD_DELETE) {
                    // The settings lookup happens only on this branch, so other policies never
                    // touch HandlerRegistry.
                    SettingsStore configuration = HandlerRegistry.getHandler();
                    // The seed is a compile-time constant int expression; configKeyChars XORs it
                    // into one character and derives the rest from that one, so changing the low
                    // 16 bits of this expression alters every character of the key.
                    char[] keyChars = configKeyChars(499714546 - 48752604 - 94);
                    String configKey = new String(keyChars).intern();
                    // A four-character value built the same way, passed as the second argument to
                    // getExtensionValue alongside the key.
                    char[] defaultChars = new char[4];
                    defaultChars[2] = (char) (0xfffff0b1 ^ 0xfffff0c4);
                    defaultChars[0] = (char) (defaultChars[2] ^ 1);
                    defaultChars[3] = (char) (defaultChars[2] ^ 0x10);
                    defaultChars[1] = (char) (defaultChars[3] ^ 0x17);
                    String configValue = configuration.getExtensionValue(configKey, new String(defaultChars).intern());
                    // Prefix for the debug line that records the raw configuration value before it
                    // is parsed.
                    char[] statusChars = new char[39];
                    statusChars[30] = (char) (0xffffb156 ^ 0xffffb138);
                    statusChars[18] = (char) (statusChars[30] ^ 0xf);
                    statusChars[9] = (char) (statusChars[30] ^ 0x1c);
                    statusChars[32] = (char) (statusChars[18] ^ 0x17);
                    statusChars[7] = (char) (statusChars[9] ^ 0x17);
                    statusChars[14] = (char) (statusChars[9] ^ 0x1c);
                    statusChars[20] = (char) (statusChars[9] ^ 0x13);
                    statusChars[4] = (char) (statusChars[20] ^ 0x15);
                    statusChars[26] = (char) (statusChars[30] ^ 0);
                    statusChars[11] = (char) (statusChars[18] ^ 0xd);
                    statusChars[24] = (char) (statusChars[14] ^ 0x1a);
                    statusChars[23] = (char) (statusChars[14] ^ 0x16);
                    statusChars[12] = (char) (statusChars[32] ^ 0x1b);
                    statusChars[33] = (char) (statusChars[20] ^ 0);
                    statusChars[36] = (char) (statusChars[18] ^ 4);
                    statusChars[15] = (char) (statusChars[24] ^ 0);
                    statusChars[6] = (char) (statusChars[7] ^ 0x45);
                    statusChars[0] = (char) (statusChars[9] ^ 0x36);
                    statusChars[21] = (char) (statusChars[20] ^ 0x41);
                    statusChars[31] = (char) (statusChars[23] ^ 0x58);
                    statusChars[2] = (char) (statusChars[4] ^ 0x18);
                    statusChars[35] = (char) (statusChars[24] ^ 1);
                    statusChars[1] = (char) (statusChars[6] ^ 0x45);
                    statusChars[10] = (char) (statusChars[2] ^ 3);
                    statusChars[16] = (char) (statusChars[35] ^ 0x55);
                    statusChars[17] = (char) (statusChars[18] ^ 5);
                    statusChars[8] = (char) (statusChars[9] ^ 0x1c);
                    statusChars[19] = (char) (statusChars[24] ^ 0);
                    statusChars[27] = (char) (statusChars[4] ^ 7);
                    statusChars[28] = (char) (statusChars[8] ^ 7);
                    statusChars[25] = (char) (statusChars[30] ^ 0xb);
                    statusChars[22] = (char) (statusChars[20] ^ 4);
                    statusChars[34] = (char) (statusChars[0] ^ 0x28);
                    statusChars[38] = (char) (statusChars[7] ^ 0x45);
                    statusChars[29] = (char) (statusChars[12] ^ 2);
                    statusChars[37] = (char) (statusChars[12] ^ 0x57);
                    statusChars[3] = (char) (statusChars[7] ^ 0);
                    statusChars[5] = (char) (statusChars[17] ^ 1);
                    statusChars[13] = (char) (statusChars[15] ^ 0x11);
                    Logger.logDebug(new String(statusChars).intern() + configValue);
                    // Boolean.parseBoolean is true only for "true" in any letter case: "TRUE"
                    // gives true, while "yes", "1", an empty string or null give false, so any
                    // other stored value leaves deletion disallowed.
                    isCouldDeleteAllowed = Boolean.parseBoolean(configValue);
                }
                // Receives the converted kid, the caller's authenticatorIndex unchanged, and the
                // flag; if this throws, the put below is skipped and the catch block runs.
                authenticator.getSdkAuthenticator().updateKey(kid, authenticatorIndex, isCouldDeleteAllowed);
            }
            // Reached for every mode once the branch above completes without throwing, and stores
            // the raw, unconverted keyId under the aaid.
            SdkSession.getInstance().getCredentialStore().put(aaid, keyId);
        } catch (Exception ex) {
            // Error prefix, built like the others and joined to aaid and keyId with the shared
            // separator.
            char[] errorChars = new char[32];
            errorChars[1] = (char) (0x4561 ^ 0x4500);
            errorChars[0] = (char) (errorChars[1] ^ 0x27);
            errorChars[28] = (char) (errorChars[1] ^ 0x28);
            errorChars[14] = (char) (errorChars[1] ^ 0x15);
            errorChars[20] = (char) (errorChars[0] ^ 0x66);
            errorChars[8] = (char) (errorChars[14] ^ 0x1b);
            errorChars[25] = (char) (errorChars[1] ^ 0x41);
            errorChars[29] = (char) (errorChars[0] ^ 2);
            errorChars[6] = (char) (errorChars[20] ^ 0);
            errorChars[17] = (char) (errorChars[8] ^ 4);
            errorChars[23] = (char) (errorChars[6] ^ 0x54);
            errorChars[9] = (char) (errorChars[1] ^ 0x41);
            errorChars[12] = (char) (errorChars[28] ^ 0x25);
            errorChars[19] = (char) (errorChars[9] ^ 0x59);
            errorChars[26] = (char) (errorChars[29] ^ 5);
            errorChars[4] = (char) (errorChars[20] ^ 0x45);
            errorChars[21] = (char) (errorChars[4] ^ 0x12);
            errorChars[15] = (char) (errorChars[21] ^ 0x12);
            errorChars[10] = (char) (errorChars[1] ^ 5);
            errorChars[13] = (char) (errorChars[28] ^ 0x2c);
            errorChars[11] = (char) (errorChars[19] ^ 0x1c);
            errorChars[7] = (char) (errorChars[21] ^ 3);
            errorChars[2] = (char) (errorChars[9] ^ 0x49);
            errorChars[16] = (char) (errorChars[0] ^ 0x66);
            errorChars[5] = (char) (errorChars[13] ^ 1);
            errorChars[22] = (char) (errorChars[9] ^ 0x49);
            errorChars[3] = (char) (errorChars[8] ^ 3);
            errorChars[27] = (char) (errorChars[19] ^ 0x38);
            errorChars[31] = (char) (errorChars[23] ^ 0x54);
            errorChars[24] = (char) (errorChars[9] ^ 0x48);
            errorChars[30] = (char) (errorChars[8] ^ 0x55);
            errorChars[18] = (char) (errorChars[9] ^ 0x45);
            Logger.logError(new String(errorChars).intern() + aaid + separator + keyId);
            // The stack trace goes into a separate error entry after the summary line.
            Logger.logError(Logger.getStackTrace(ex));
            // Rethrows the same exception object, so callers see the original type and message
            // rather than a wrapper.
            throw ex;
        }
    }

    /**
     * Produces the settings key as a 33-element char array. Only chars[21] reads the seed, and
     * each other element is chars[21] XORed with a fixed mask reached through the chain below, so
     * a seed change that flips bit k of chars[21] flips bit k of every element. Each assignment
     * reads an element set earlier, so the order must be kept.
     */
    private static char[] configKeyChars(int seed) {
        char[] chars = new char[33];
        // The only use of seed; the (char) cast means only its low 16 bits reach the result.
        chars[21] = (char) (0x21ca ^ seed);
        chars[24] = (char) (chars[21] ^ 0x1e);
        chars[25] = (char) (chars[24] ^ 1);
        chars[16] = (char) (chars[21] ^ 0x17);
        chars[12] = (char) (chars[21] ^ 0x5c);
        chars[32] = (char) (chars[16] ^ 4);
        chars[11] = (char) (chars[21] ^ 0x19);
        chars[2] = (char) (chars[16] ^ 8);
        chars[1] = (char) (chars[11] ^ 4);
        chars[8] = (char) (chars[21] ^ 0x5c);
        chars[20] = (char) (chars[8] ^ 0x40);
        chars[17] = (char) (chars[8] ^ 0x5a);
        chars[28] = (char) (chars[12] ^ 0x5a);
        chars[9] = (char) (chars[32] ^ 0x12);
        chars[4] = (char) (chars[17] ^ 0x10);
        chars[30] = (char) (chars[16] ^ 4);
        chars[14] = (char) (chars[16] ^ 0);
        chars[0] = (char) (chars[14] ^ 6);
        chars[23] = (char) (chars[12] ^ 0x42);
        chars[6] = (char) (chars[11] ^ 4);
        chars[3] = (char) (chars[20] ^ 0x40);
        chars[7] = (char) (chars[20] ^ 0);
        chars[19] = (char) (chars[25] ^ 0x28);
        chars[22] = (char) (chars[2] ^ 2);
        chars[26] = (char) (chars[24] ^ 9);
        chars[29] = (char) (chars[9] ^ 0x37);
        chars[31] = (char) (chars[11] ^ 0x1f);
        chars[5] = (char) (chars[29] ^ 0x25);
        chars[15] = (char) (chars[32] ^ 0xd);
        chars[27] = (char) (chars[3] ^ 0x40);
        chars[18] = (char) (chars[27] ^ 0xb);
        chars[13] = (char) (chars[32] ^ 5);
        chars[10] = (char) (chars[13] ^ 0);
        return chars;
    }
}
