/*
 * Finds, for each authentication factor, the authenticator AuthenticatorLoader supplies and keeps
 * it only if it reports itself supported on the device. There are two parallel paths: core tasks
 * fetched with getAdosAuthenticator and standard authenticators fetched with getAuthenticator.
 * Each path has a lookup method plus a list builder that walks every Factor constant in
 * declaration order. resetAuthenticators uses both paths: it first removes prefixed keys from the
 * default shared preferences, then resets every supported core task and then every supported
 * standard authenticator, logging each failure instead of stopping.
 */
package com.qualevik.sdk.authenticator;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.qualevik.sdk.authenticator.loader.AuthenticatorLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Static helper class to provide methods relating to the supported Authenticators.
 */
public class AuthenticatorRegistry {

    /**
     * Appends the factor only when getSupportedAuthenticator finds a supported implementation; the
     * instance itself is discarded.
     */
    private static void addIfSupported(List<Authenticator.Factor> list, Authenticator.Factor type) {
        Authenticator impl = getSupportedAuthenticator(type);
        if (impl != null) {
            list.add(type);
        }
    }

    /**
     * Same as addIfSupported but for the core path; the AuthenticatorTask result is held as its
     * AuthenticatorBootstrap supertype because only its presence is checked.
     */
    private static void addIfSupportedCore(List<Authenticator.Factor> list, Authenticator.Factor type) {
        AuthenticatorBootstrap impl = getSupportedCore(type);
        if(impl!=null) {
            list.add(type);
        }
    }

    /**
     * Gets the core AuthenticatorTask for a factor if the device supports it.
     *
     * @param type
     * @return AuthenticatorTask, or null if not supported
     */
    public static AuthenticatorTask getSupportedCore(Authenticator.Factor type) {
        // The loader may return null for a factor; isSupported is consulted only for a non-null
        // task, and an unsupported task is also returned as null, so callers see one outcome for
        // both cases.
        AuthenticatorTask authenticator = AuthenticatorLoader.getInstance().getAdosAuthenticator(type);
        return authenticator != null && authenticator.isSupported() ? authenticator : null;
    }

    /**
     * Gets the Authenticator for a factor if the device supports the authenticator.
     *
     * @param type
     * @return authenticator, or null if not supported
     */
    public static Authenticator getSupportedAuthenticator(Authenticator.Factor type) {
        // Same null-or-unsupported rule as getSupportedCore, applied to the standard authenticator
        // lookup.
        Authenticator authenticator = AuthenticatorLoader.getInstance().getAuthenticator(type);
        return authenticator != null && authenticator.isSupported() ? authenticator : null;
    }

    /**
     * Gets a list of supported factors that have core integrations.
     *
     * @return list of {@link Authenticator.Factor}s supported
     */
    public static List<Authenticator.Factor> getSupportedCoreFactors() {
        // A fresh list on each call; factors appear in enum declaration order, each at most once,
        // and the list is empty when nothing is supported.
        List<Authenticator.Factor> factors = new ArrayList<>();
        Authenticator.Factor[] values = Authenticator.Factor.values();
        for (Authenticator.Factor factor : values)
            addIfSupportedCore(factors, factor);

        return factors;
    }

    /**
     * Gets a list of supported factors that are available for the device.
     *
     * @return list of {@link Authenticator.Factor}s supported
     */
    public static List<Authenticator.Factor> getSupportedFactors() {
        // For example, if only FACE and PASSCODE are supported the result is [FACE, PASSCODE] in
        // that order, because values() follows declaration order.
        List<Authenticator.Factor> factors = new ArrayList<>();
        Authenticator.Factor[] values = Authenticator.Factor.values();
        for (Authenticator.Factor factor : values)
            addIfSupported(factors, factor);
        return factors;
    }

    /**
     * Removes the default shared preferences whose keys start with a fixed prefix,
     * then resets all supported core and standard authenticators.
     * @param context
     */
    public static void resetAuthenticators(Context context) throws Exception {
        // Only the default preferences file for this context is cleared; this method touches no
        // other preference file.
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPrefs.edit();
        // Keys are read from getAll, while removals only queue on the editor until commit, so the
        // loop does not alter the key set it iterates.
        for (String key : sharedPrefs.getAll().keySet()) {
            // The prefix is rebuilt from chained XORs for every key; each character depends on one
            // set earlier, so the order of assignments matters.
            char[] prefixChars = new char[11];
            prefixChars[8] = (char) (0xffffa97c ^ 0xffffa912);
            prefixChars[2] = (char) (prefixChars[8] ^ 0x1a);
            prefixChars[6] = (char) (prefixChars[2] ^ 0x1d);
            prefixChars[10] = (char) (prefixChars[8] ^ 0x40);
            prefixChars[1] = (char) (prefixChars[2] ^ 0xc);
            prefixChars[9] = (char) (prefixChars[6] ^ 0x1a);
            prefixChars[3] = (char) (prefixChars[8] ^ 0xb);
            prefixChars[7] = (char) (prefixChars[8] ^ 1);
            prefixChars[5] = (char) (prefixChars[10] ^ 0x5d);
            prefixChars[4] = (char) (prefixChars[5] ^ 0x1d);
            prefixChars[0] = (char) (prefixChars[9] ^ 0x16);
            // Matching is a plain startsWith, so any key beginning with the prefix is removed,
            // whatever follows it.
            if (key.startsWith(new String(prefixChars).intern())) {
                editor.remove(key);
            }
        }
        // commit writes the removals synchronously before any authenticator is reset.
        editor.commit();

        // Core factors are collected once here; the loop below looks each one up again before
        // resetting it.
        List<Authenticator.Factor> factors = getSupportedCoreFactors();
        // Log text shared by both reset loops; it is followed by the factor name, a per-loop
        // detail text and the exception message.
        char[] messageChars = new char[16];
        messageChars[2] = (char) (0x5502 ^ 0x556b);
        messageChars[0] = (char) (messageChars[2] ^ 0x2f);
        messageChars[13] = (char) (messageChars[2] ^ 0xc);
        messageChars[9] = (char) (messageChars[2] ^ 0x49);
        messageChars[15] = (char) (messageChars[9] ^ 0);
        messageChars[12] = (char) (messageChars[2] ^ 0x1a);
        messageChars[14] = (char) (messageChars[9] ^ 0x54);
        messageChars[6] = (char) (messageChars[13] ^ 0x45);
        messageChars[11] = (char) (messageChars[14] ^ 0x11);
        messageChars[8] = (char) (messageChars[12] ^ 0x1c);
        messageChars[4] = (char) (messageChars[2] ^ 0xc);
        messageChars[7] = (char) (messageChars[9] ^ 0x54);
        messageChars[5] = (char) (messageChars[8] ^ 0xb);
        messageChars[1] = (char) (messageChars[9] ^ 0x41);
        messageChars[3] = (char) (messageChars[0] ^ 0x2a);
        messageChars[10] = (char) (messageChars[9] ^ 0x52);
        final String MESSAGES = new String(messageChars).intern();
        // Log tag for both warning paths, built the same way.
        char[] tagChars = new char[4];
        tagChars[1] = (char) (0xffffd445 ^ 0xffffd404);
        tagChars[0] = (char) (tagChars[1] ^ 5);
        tagChars[3] = (char) (tagChars[0] ^ 0xa);
        tagChars[2] = (char) (tagChars[0] ^ 0xb);
        final String TAG = new String(tagChars).intern();

        // Reset core by factors.
        if (factors.size() > 0) {
            for (Authenticator.Factor factor : factors) {
               // Any exception while resetting one factor is caught inside the loop, so one
               // failing factor does not stop the others.
               try {
                    AuthenticatorTask coreAuthenticator  = getSupportedCore(factor);
                    coreAuthenticator.reset();
                } catch (Exception e) {
                   // String.valueOf gives the enum constant's name, such as FACE.
                   String factorName = String.valueOf(factor);
                   // Detail text for core failures, built from its own XOR chain; it is 30
                   // characters long, unlike the 25-character text used for standard
                   // authenticators.
                   char[] detailChars = new char[30];
                   detailChars[29] = (char) (0xffffb9d5 ^ 0xffffb9f5);
                   detailChars[17] = (char) (detailChars[29] ^ 0x4f);
                   detailChars[21] = (char) (detailChars[17] ^ 0x22);
                   detailChars[9] = (char) (detailChars[29] ^ 0x48);
                   detailChars[12] = (char) (detailChars[29] ^ 0x54);
                   detailChars[26] = (char) (detailChars[17] ^ 8);
                   detailChars[3] = (char) (detailChars[26] ^ 8);
                   detailChars[4] = (char) (detailChars[21] ^ 0x1e);
                   detailChars[7] = (char) (detailChars[4] ^ 0x26);
                   detailChars[15] = (char) (detailChars[4] ^ 0x32);
                   detailChars[28] = (char) (detailChars[12] ^ 0x4e);
                   detailChars[25] = (char) (detailChars[7] ^ 0x14);
                   detailChars[8] = (char) (detailChars[25] ^ 0x15);
                   detailChars[11] = (char) (detailChars[12] ^ 0x1a);
                   detailChars[5] = (char) (detailChars[12] ^ 0x54);
                   detailChars[20] = (char) (detailChars[9] ^ 0x48);
                   detailChars[22] = (char) (detailChars[26] ^ 2);
                   detailChars[23] = (char) (detailChars[25] ^ 0x12);
                   detailChars[10] = (char) (detailChars[28] ^ 0x5f);
                   detailChars[13] = (char) (detailChars[5] ^ 0x49);
                   detailChars[2] = (char) (detailChars[4] ^ 0x17);
                   detailChars[1] = (char) (detailChars[11] ^ 0x2f);
                   detailChars[14] = (char) (detailChars[29] ^ 0x43);
                   detailChars[27] = (char) (detailChars[21] ^ 0x28);
                   detailChars[16] = (char) (detailChars[27] ^ 0x11);
                   detailChars[18] = (char) (detailChars[27] ^ 0x17);
                   detailChars[19] = (char) (detailChars[23] ^ 0x5d);
                   detailChars[6] = (char) (detailChars[19] ^ 0x4f);
                   detailChars[0] = (char) (detailChars[9] ^ 0x48);
                   detailChars[24] = (char) (detailChars[28] ^ 0x49);
                   // Warning only: the exception is swallowed and the method carries on and
                   // completes normally even when a reset failed.
                   Log.w(TAG, MESSAGES + factorName + new String(detailChars).intern() + e.getMessage());
                }
            }
        }

        // Standard authenticators are reset only after every core task has been tried.
        factors = getSupportedFactors();

        // Reset the supported authenticators by factor.
        if (factors.size() > 0) {
            for (Authenticator.Factor factor : factors) {
                try {
                    Authenticator authenticator = getSupportedAuthenticator(factor);
                    authenticator.reset();
                } catch (Exception e) {
                    String factorName = String.valueOf(factor);
                    // A 25-character detail text from a separate XOR chain, used only in this
                    // loop's warning.
                    char[] detailChars = new char[25];
                    detailChars[21] = (char) (0x7d43 ^ 0x7d24);
                    detailChars[20] = (char) (detailChars[21] ^ 6);
                    detailChars[24] = (char) (detailChars[20] ^ 0x41);
                    detailChars[12] = (char) (detailChars[24] ^ 0x4f);
                    detailChars[2] = (char) (detailChars[24] ^ 0x55);
                    detailChars[16] = (char) (detailChars[12] ^ 0x22);
                    detailChars[18] = (char) (detailChars[12] ^ 0x1c);
                    detailChars[3] = (char) (detailChars[24] ^ 0x54);
                    detailChars[14] = (char) (detailChars[16] ^ 0x63);
                    detailChars[19] = (char) (detailChars[24] ^ 0x53);
                    detailChars[8] = (char) (detailChars[19] ^ 0x1a);
                    detailChars[9] = (char) (detailChars[20] ^ 2);
                    detailChars[0] = (char) (detailChars[9] ^ 0x43);
                    detailChars[4] = (char) (detailChars[21] ^ 0xf);
                    detailChars[5] = (char) (detailChars[3] ^ 0x11);
                    detailChars[17] = (char) (detailChars[19] ^ 0x16);
                    detailChars[22] = (char) (detailChars[9] ^ 6);
                    detailChars[13] = (char) (detailChars[14] ^ 0x5c);
                    detailChars[10] = (char) (detailChars[16] ^ 0x2c);
                    detailChars[15] = (char) (detailChars[14] ^ 0xe);
                    detailChars[6] = (char) (detailChars[3] ^ 0x1a);
                    detailChars[23] = (char) (detailChars[14] ^ 0x14);
                    detailChars[1] = (char) (detailChars[8] ^ 8);
                    detailChars[11] = (char) (detailChars[1] ^ 0x15);
                    detailChars[7] = (char) (detailChars[12] ^ 0x1b);
                    // Same message layout as the core loop: shared text, factor name, detail, then
                    // the exception message.
                    Log.w(TAG, MESSAGES + factorName + new String(detailChars).intern() + e.getMessage());
                }
            }
        }
    }
}
