/*
 * Reads a match-criteria JSON value from the settings store and checks that Gson can parse it as a
 * two-dimensional MatchCriteria array. If it parses, the raw text is saved through
 * SecurePreferences. Any failure in the lookup, parse or save is logged with a message and stack
 * trace, then rethrown as BundleProviderException. Strings used as ids and messages are rebuilt at
 * run time from char arrays filled by XOR chains.
 */
package app.extras;

import android.os.Bundle;

import app.logging.Logger;
import com.qualevik.fido.client.sdk.attestation.BundleProviderException;
import com.qualevik.fido.client.sdk.attestation.BundleProvider;
import com.qualevik.fido.client.sdk.attestation.HandlerRegistry;
import com.qualevik.fido.client.sdk.attestation.SettingsStore;
import com.qualevik.fido.client.sdk.authenticators.UafOperationState;
import com.qualevik.fido.client.sdk.model.MatchCriteria;
import com.google.gson.Gson;

/**
 * A Bundle provider that reads the match criteria from the settings, checks them and passes them on
 */
public class MatchCriteriaProvider implements BundleProvider {

    /**
     * Looked up once, when the provider is constructed.
     */
    private SettingsStore provider = HandlerRegistry.getHandler();

    @Override
    public Bundle handleResponse(UafOperationState request) {
        // Fallback text built by chained XOR from slot 3. The lookup below overwrites it, so it
        // reaches the error message only if getExtensionValue itself throws.
        char[] defaultChars = new char[9];
        defaultChars[3] = (char)(0x34D5 ^ 0x34B0);
        defaultChars[6] = (char)(defaultChars[3] ^ 11);
        defaultChars[7] = (char)(defaultChars[3] ^ 0);
        defaultChars[5] = (char)(defaultChars[7] ^ 12);
        defaultChars[8] = (char)(defaultChars[3] ^ 1);
        defaultChars[2] = (char)(defaultChars[6] ^ 10);
        defaultChars[4] = (char)(defaultChars[3] ^ 3);
        defaultChars[1] = (char)(defaultChars[7] ^ 11);
        defaultChars[0] = (char)(defaultChars[4] ^ 19);
        String matchCriteria = new String(defaultChars).intern();
        try {
            // A null default means a missing setting leaves matchCriteria null, so parsing and
            // saving are skipped and the method returns normally.
            matchCriteria = provider.getExtensionValue(new String(makeCharsOne((0x394B417E ^ 0x4EF94909) - 17)).intern(), null);

            if (matchCriteria != null) {
                Gson gson = new Gson();
                // Parsed only so that malformed JSON is rejected
                MatchCriteria[][] match = gson.fromJson(matchCriteria, MatchCriteria[][].class);
                // Runs only after parsing succeeds, and stores the raw JSON string rather than the
                // parsed array.
                SecurePreferences.save(matchCriteria);
            }
        } catch (Exception e) {
            // Builds the message from a prefix, the exception message, a separator and the current
            // matchCriteria value. A null exception message is written as "null" by string
            // concatenation.
            char[] prefixChars = new char[29];
            prefixChars[16] = (char)(0x6BDC ^ 0x6B93);
            prefixChars[5] = (char)(prefixChars[16] ^ 43);
            prefixChars[9] = (char)(prefixChars[16] ^ 111);
            prefixChars[23] = (char)(prefixChars[5] ^ 8);
            prefixChars[15] = (char)(prefixChars[16] ^ 111);
            prefixChars[26] = (char)(prefixChars[5] ^ 29);
            prefixChars[14] = (char)(prefixChars[5] ^ 1);
            prefixChars[3] = (char)(prefixChars[15] ^ 76);
            prefixChars[1] = (char)(prefixChars[14] ^ 4);
            prefixChars[4] = (char)(prefixChars[16] ^ 42);
            prefixChars[13] = (char)(prefixChars[14] ^ 23);
            prefixChars[22] = (char)(prefixChars[13] ^ 29);
            prefixChars[21] = (char)(prefixChars[23] ^ 28);
            prefixChars[24] = (char)(prefixChars[9] ^ 73);
            prefixChars[10] = (char)(prefixChars[5] ^ 23);
            prefixChars[2] = (char)(prefixChars[16] ^ 38);
            prefixChars[20] = (char)(prefixChars[5] ^ 68);
            prefixChars[11] = (char)(prefixChars[5] ^ 16);
            prefixChars[28] = (char)(prefixChars[14] ^ 69);
            prefixChars[12] = (char)(prefixChars[21] ^ 31);
            prefixChars[7] = (char)(prefixChars[24] ^ 29);
            prefixChars[17] = (char)(prefixChars[21] ^ 63);
            prefixChars[27] = (char)(prefixChars[20] ^ 26);
            prefixChars[0] = (char)(prefixChars[22] ^ 41);
            prefixChars[19] = (char)(prefixChars[24] ^ 57);
            prefixChars[6] = (char)(prefixChars[7] ^ 84);
            prefixChars[25] = (char)(prefixChars[12] ^ 12);
            prefixChars[18] = (char)(prefixChars[24] ^ 61);
            prefixChars[8] = (char)(prefixChars[23] ^ 3);
            char[] separatorChars = new char[10];
            separatorChars[7] = (char)(0x4E78 ^ 0x4E01);
            separatorChars[0] = (char)(separatorChars[7] ^ 87);
            separatorChars[8] = (char)(separatorChars[7] ^ 67);
            separatorChars[2] = (char)(separatorChars[7] ^ 41);
            separatorChars[9] = (char)(separatorChars[2] ^ 112);
            separatorChars[4] = (char)(separatorChars[0] ^ 66);
            separatorChars[1] = (char)(separatorChars[2] ^ 112);
            separatorChars[6] = (char)(separatorChars[7] ^ 26);
            separatorChars[5] = (char)(separatorChars[0] ^ 71);
            separatorChars[3] = (char)(separatorChars[7] ^ 22);
            String message = new String(prefixChars).intern() + e.getMessage()
                    + new String(separatorChars).intern() + matchCriteria;
            // Both lines go through Logger's error level, so nothing is printed unless Logger is
            // enabled; the exception is rethrown either way.
            Logger.logError(message);
            Logger.logError(Logger.getStackTrace(e));
            // Keeps the original exception as the cause for callers.
            throw new BundleProviderException(message, e);
        }
        // Always null: this provider adds no bundle, and its effect is only the SecurePreferences
        // update.
        return null;
    }

    // Decodes an obfuscated string from the given key
    private char[] makeCharsOne(int key) {
        // Slot 22 is seeded from 2079 XOR key, and the other 22 slots follow from slots set before
        // them; the char cast keeps only the low 16 bits.
        char[] chars = new char[23];
        chars[22] = (char)(2079 ^ key);
        chars[8] = (char)(chars[22] ^ 87);
        chars[15] = (char)(chars[8] ^ 90);
        chars[10] = (char)(chars[8] ^ 74);
        chars[6] = (char)(chars[8] ^ 65);
        chars[18] = (char)(chars[8] ^ 65);
        chars[11] = (char)(chars[22] ^ 18);
        chars[1] = (char)(chars[22] ^ 22);
        chars[4] = (char)(chars[11] ^ 15);
        chars[14] = (char)(chars[8] ^ 65);
        chars[0] = (char)(chars[6] ^ 12);
        chars[13] = (char)(chars[6] ^ 0);
        chars[19] = (char)(chars[8] ^ 66);
        chars[16] = (char)(chars[18] ^ 31);
        chars[9] = (char)(chars[1] ^ 28);
        chars[17] = (char)(chars[0] ^ 51);
        chars[3] = (char)(chars[18] ^ 65);
        chars[7] = (char)(chars[11] ^ 5);
        chars[2] = (char)(chars[1] ^ 2);
        chars[20] = (char)(chars[1] ^ 6);
        chars[12] = (char)(chars[4] ^ 74);
        chars[5] = (char)(chars[2] ^ 12);
        chars[21] = (char)(chars[2] ^ 14);
        return chars;
    }
}
