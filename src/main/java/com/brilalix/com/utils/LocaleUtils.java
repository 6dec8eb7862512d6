/*
 * Picks one of three app languages, applies it to the process and to a context's resources, and
 * saves it in shared preferences. Reads go through getLanguage. It returns the stored code, or,
 * when nothing is stored, a code that getSystemLanguageCode derives from the JVM default locale.
 * toLocale then maps any code to simplified Chinese, traditional Chinese or English, with English
 * as the fallback. setLocale writes the chosen Locale both as the JVM default and into the
 * context's resource configuration, so every later getSystemLanguageCode or is…System call sees
 * it; applyLocaleConfiguration updates only the resources. Log tags, preference names, keys and
 * codes are built char by char at run time rather than written as literals.
 */
package com.brilalix.com.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;

import java.util.Locale;

public class LocaleUtils {

    /**
     * Applies a language for the running process only. Nothing is written to preferences, so the
     * next getLanguage call still returns the stored or system code.
     */
    public static void setLanguage(Context context, String language) {
        // TextUtils.isEmpty covers both null and the empty string, so neither reaches toLocale;
        // without this check a null would be applied as English through toLocale's fallback.
        if (!TextUtils.isEmpty(language)) {
            setLocale(context, toLocale(language));
        }
    }

    /**
     * Re-applies the stored language to the context's resources without touching the JVM default
     * locale, unlike setLocale, so Locale.getDefault() and the is…System checks keep their
     * previous answer.
     */
    public static void applyLocaleConfiguration(Context context) {
        Resources resources = context.getResources();
        // This is the live Configuration object, changed in place below before updateConfiguration
        // pushes it back.
        Configuration newConfig = resources.getConfiguration();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        Locale locale;

        // An empty stored value is replaced by getSystemLanguageCode inside getLanguage, so the
        // switch always has a non-empty code to test.
        String currentLanguage = LocaleUtils.getLanguage(context);
        // Map the stored language code to an index: 0 simplified, 1 traditional, 2 English
        int languageIndex = -1;
        // The hashCode switch narrows the code to at most one candidate, and the equals check
        // inside each case confirms it, because two different strings can share a hash. A code
        // that matches no case leaves the index at -1.
        switch (currentLanguage.hashCode()) {
            case 115861276: {
                char[] chars = new char[5];
                chars[4] = (char) (0xffff9f64 ^ 0xffff9f2a);
                chars[2] = (char) (chars[4] ^ 0x11);
                chars[1] = (char) (chars[4] ^ 0x26);
                chars[0] = (char) (chars[1] ^ 0x12);
                chars[3] = (char) (chars[1] ^ 0x2b);
                if (currentLanguage.equals(new String(chars).intern())) {
                    languageIndex = 0;
                }
                break;
            }
            case 115861812: {
                char[] chars = new char[5];
                chars[1] = (char) (0x49a6 ^ 0x49ce);
                chars[0] = (char) (chars[1] ^ 0x12);
                chars[4] = (char) (chars[0] ^ 0x2d);
                chars[2] = (char) (chars[0] ^ 0x25);
                chars[3] = (char) (chars[1] ^ 0x3c);
                if (currentLanguage.equals(new String(chars).intern())) {
                    languageIndex = 1;
                }
                break;
            }
            case 3241: {
                char[] chars = new char[2];
                chars[0] = (char) (0x13af ^ 0x13ca);
                chars[1] = (char) (chars[0] ^ 0xb);
                if (currentLanguage.equals(new String(chars).intern())) {
                    languageIndex = 2;
                }
                break;
            }
            default:
                break;
        }
        // Only indices 0, 1 and 2 change the locale; for -1 the configuration keeps whatever
        // locale it already had.
        switch (languageIndex) {
            case 0:
                locale = Locale.SIMPLIFIED_CHINESE;
                newConfig.locale = locale;
                break;
            case 1:
                locale = Locale.TRADITIONAL_CHINESE;
                newConfig.locale = locale;
                break;
            case 2:
                locale = Locale.ENGLISH;
                newConfig.locale = locale;
                break;
            default:
                break;
        }
        // Runs for every index, including -1, so an unmatched code still re-applies the unchanged
        // configuration with the current display metrics.
        resources.updateConfiguration(newConfig, metrics);
    }

    /**
     * Loads the stored language, applies it through setLocale, and logs both it and the derived
     * system code. It then writes that system code into a preferences file under a key, both built
     * here.
     */
    public static void applyLanguage(Context context) {
        // toLocale turns any code it does not recognise into English, so currentLocale is never
        // null and its toString is safe to append below.
        Locale currentLocale = toLocale(getLanguage(context));
        char[] messageChars = new char[24];
        messageChars[5] = (char) (0x64c ^ 0x62d);
        messageChars[10] = (char) (messageChars[5] ^ 6);
        messageChars[21] = (char) (messageChars[10] ^ 2);
        messageChars[15] = (char) (messageChars[10] ^ 6);
        messageChars[8] = (char) (messageChars[10] ^ 0x12);
        messageChars[22] = (char) (messageChars[5] ^ 0x4c);
        messageChars[6] = (char) (messageChars[10] ^ 9);
        messageChars[0] = (char) (messageChars[21] ^ 0xc);
        messageChars[14] = (char) (messageChars[5] ^ 0xd);
        messageChars[7] = (char) (messageChars[21] ^ 2);
        messageChars[17] = (char) (messageChars[10] ^ 0);
        messageChars[1] = (char) (messageChars[8] ^ 0x1b);
        messageChars[23] = (char) (messageChars[1] ^ 0x50);
        messageChars[12] = (char) (messageChars[22] ^ 0x17);
        messageChars[11] = (char) (messageChars[23] ^ 0x5b);
        messageChars[13] = (char) (messageChars[6] ^ 0x4e);
        messageChars[4] = (char) (messageChars[13] ^ 0x6c);
        messageChars[3] = (char) (messageChars[13] ^ 0x54);
        messageChars[20] = (char) (messageChars[0] ^ 0xe);
        messageChars[18] = (char) (messageChars[22] ^ 0x58);
        messageChars[16] = (char) (messageChars[14] ^ 2);
        messageChars[9] = (char) (messageChars[12] ^ 0x5b);
        messageChars[19] = (char) (messageChars[21] ^ 4);
        messageChars[2] = (char) (messageChars[1] ^ 7);
        // Locale.toString gives the language_COUNTRY form, for example en for ENGLISH or zh_CN for
        // SIMPLIFIED_CHINESE.
        String message = new String(messageChars).intern() + currentLocale.toString();
        char[] tagChars = new char[12];
        tagChars[3] = (char) (0xffff829d ^ 0xffff82fa);
        tagChars[6] = (char) (tagChars[3] ^ 0);
        tagChars[8] = (char) (tagChars[3] ^ 0x32);
        tagChars[4] = (char) (tagChars[6] ^ 0x12);
        tagChars[0] = (char) (tagChars[4] ^ 0x39);
        tagChars[7] = (char) (tagChars[8] ^ 0x30);
        tagChars[9] = (char) (tagChars[4] ^ 1);
        tagChars[2] = (char) (tagChars[4] ^ 0x1b);
        tagChars[11] = (char) (tagChars[4] ^ 0x19);
        tagChars[5] = (char) (tagChars[3] ^ 6);
        tagChars[10] = (char) (tagChars[5] ^ 8);
        tagChars[1] = (char) (tagChars[11] ^ 0xd);
        String tag = new String(tagChars).intern();
        AppLog.info(tag, message);
        // After this call Locale.getDefault() equals currentLocale. Both getSystemLanguageCode
        // calls below therefore derive their code from the locale just applied, not from the
        // default that held before this method ran.
        setLocale(context, currentLocale);
        char[] systemMessageChars = new char[18];
        systemMessageChars[13] = (char) (0x5257 ^ 0x5277);
        systemMessageChars[11] = (char) (systemMessageChars[13] ^ 0x45);
        systemMessageChars[16] = (char) (systemMessageChars[13] ^ 0xd);
        systemMessageChars[9] = (char) (systemMessageChars[16] ^ 0x4c);
        systemMessageChars[7] = (char) (systemMessageChars[11] ^ 2);
        systemMessageChars[6] = (char) (systemMessageChars[11] ^ 0xb);
        systemMessageChars[3] = (char) (systemMessageChars[11] ^ 0x11);
        systemMessageChars[10] = (char) (systemMessageChars[7] ^ 0);
        systemMessageChars[2] = (char) (systemMessageChars[11] ^ 0xc);
        systemMessageChars[17] = (char) (systemMessageChars[9] ^ 0x5f);
        systemMessageChars[5] = (char) (systemMessageChars[6] ^ 0xf);
        systemMessageChars[4] = (char) (systemMessageChars[11] ^ 0x29);
        systemMessageChars[14] = (char) (systemMessageChars[10] ^ 0x14);
        systemMessageChars[8] = (char) (systemMessageChars[9] ^ 0x14);
        systemMessageChars[0] = (char) (systemMessageChars[7] ^ 0xe);
        systemMessageChars[12] = (char) (systemMessageChars[4] ^ 0x76);
        systemMessageChars[1] = (char) (systemMessageChars[7] ^ 9);
        systemMessageChars[15] = (char) (systemMessageChars[5] ^ 0x11);
        AppLog.info(tag, new String(systemMessageChars).intern() + getSystemLanguageCode());
        char[] prefsChars = new char[8];
        prefsChars[0] = (char) (0x664d ^ 0x662f);
        prefsChars[3] = (char) (prefsChars[0] ^ 0x3d);
        prefsChars[7] = (char) (prefsChars[0] ^ 4);
        prefsChars[2] = (char) (prefsChars[3] ^ 0x3c);
        prefsChars[4] = (char) (prefsChars[7] ^ 0x16);
        prefsChars[5] = (char) (prefsChars[7] ^ 0x14);
        prefsChars[6] = (char) (prefsChars[2] ^ 6);
        prefsChars[1] = (char) (prefsChars[0] ^ 0xd);
        // The preferences file is looked up by a name built at run time, through PreferenceHelper.
        SharedPreferences preferences = PreferenceHelper.getPreferencesByName(new String(prefsChars).intern(),
                context);
        SharedPreferences.Editor editor = preferences.edit();
        // Read after setLocale, so the stored value is the code derived from the locale applied
        // above.
        String systemLanguageCode = getSystemLanguageCode();
        char[] keyChars = new char[19];
        keyChars[15] = (char) (0xffffec5f ^ 0xffffec00);
        keyChars[1] = (char) (keyChars[15] ^ 0x2d);
        keyChars[9] = (char) (keyChars[1] ^ 0x17);
        keyChars[2] = (char) (keyChars[15] ^ 0x3a);
        keyChars[6] = (char) (keyChars[1] ^ 0x17);
        keyChars[5] = (char) (keyChars[2] ^ 0x17);
        keyChars[12] = (char) (keyChars[5] ^ 0x13);
        keyChars[8] = (char) (keyChars[15] ^ 0x3c);
        keyChars[11] = (char) (keyChars[6] ^ 9);
        keyChars[10] = (char) (keyChars[9] ^ 0x3a);
        keyChars[0] = (char) (keyChars[8] ^ 0x13);
        keyChars[13] = (char) (keyChars[9] ^ 0xb);
        keyChars[18] = (char) (keyChars[0] ^ 9);
        keyChars[7] = (char) (keyChars[0] ^ 0x1e);
        keyChars[17] = (char) (keyChars[0] ^ 0x15);
        keyChars[4] = (char) (keyChars[13] ^ 0xb);
        keyChars[14] = (char) (keyChars[8] ^ 4);
        keyChars[3] = (char) (keyChars[12] ^ 7);
        keyChars[16] = (char) (keyChars[10] ^ 0x34);
        // commit writes synchronously and returns whether it succeeded. The result is ignored, so
        // a failed write goes unnoticed here and the previous value stays stored.
        editor.putString(new String(keyChars).intern(), systemLanguageCode)
                .commit();
    }

    /**
     * Sets the JVM-wide default first, so Locale.getDefault() and every is…System check see the
     * new value. It then writes the same locale into the context's resource configuration.
     */
    public static void setLocale(Context context, Locale locale) {
        Locale.setDefault(locale);
        Configuration config = context.getResources().getConfiguration();
        // The Configuration from getConfiguration is the live object and is edited in place.
        // updateConfiguration then applies it with the current display metrics, so later resource
        // lookups through this context use the new locale.
        config.locale = locale;
        context.getResources().updateConfiguration(config, context.getResources()
                .getDisplayMetrics());
    }

    /**
     * Same as toLocale(getLanguage(context)), so each call reads preferences, writes two log
     * lines, and falls back to English for any code that neither Chinese check accepts.
     */
    public static Locale getLocale(Context context) {
        return toLocale(getLanguage(context));
    }

    /**
     * Returns the stored language code. When no key is stored, or the stored value is empty, it
     * returns the code derived from the current default locale. Each call reads preferences and
     * logs twice, once before and once after the fallback.
     */
    public static String getLanguage(Context context) {
        char[] prefsChars = new char[8];
        prefsChars[0] = (char) (0xffffeb2a ^ 0xffffeb48);
        prefsChars[4] = (char) (prefsChars[0] ^ 0x12);
        prefsChars[2] = (char) (prefsChars[0] ^ 1);
        prefsChars[1] = (char) (prefsChars[4] ^ 0x1f);
        prefsChars[7] = (char) (prefsChars[2] ^ 5);
        prefsChars[5] = (char) (prefsChars[7] ^ 0x14);
        prefsChars[3] = (char) (prefsChars[4] ^ 0x2f);
        prefsChars[6] = (char) (prefsChars[5] ^ 0x17);
        SharedPreferences preferences = PreferenceHelper.getPreferencesByName(new String(prefsChars).intern(),
                context);
        char[] keyChars = new char[19];
        keyChars[14] = (char) (0xffff81c2 ^ 0xffff81a5);
        keyChars[3] = (char) (keyChars[14] ^ 1);
        keyChars[9] = (char) (keyChars[14] ^ 2);
        keyChars[12] = (char) (keyChars[3] ^ 7);
        keyChars[6] = (char) (keyChars[12] ^ 4);
        keyChars[18] = (char) (keyChars[9] ^ 0x1c);
        keyChars[11] = (char) (keyChars[12] ^ 0xd);
        keyChars[10] = (char) (keyChars[11] ^ 0x33);
        keyChars[17] = (char) (keyChars[12] ^ 4);
        keyChars[7] = (char) (keyChars[10] ^ 0x31);
        keyChars[13] = (char) (keyChars[14] ^ 9);
        keyChars[1] = (char) (keyChars[9] ^ 0x17);
        keyChars[4] = (char) (keyChars[6] ^ 0);
        keyChars[5] = (char) (keyChars[3] ^ 0x14);
        keyChars[15] = (char) (keyChars[3] ^ 0x39);
        keyChars[0] = (char) (keyChars[14] ^ 0x17);
        keyChars[2] = (char) (keyChars[11] ^ 9);
        keyChars[16] = (char) (keyChars[18] ^ 0x12);
        keyChars[8] = (char) (keyChars[17] ^ 6);
        String key = new String(keyChars).intern();
        String localeCode = "";
        // The empty default marks a missing key, so TextUtils.isEmpty below treats a missing key
        // and a stored empty string alike.
        localeCode = preferences.getString(key, localeCode);
        char[] messageChars = new char[24];
        messageChars[6] = (char) (0x435f ^ 0x432d);
        messageChars[20] = (char) (messageChars[6] ^ 1);
        messageChars[13] = (char) (messageChars[6] ^ 0x15);
        messageChars[0] = (char) (messageChars[6] ^ 0x15);
        messageChars[1] = (char) (messageChars[20] ^ 0x16);
        messageChars[18] = (char) (messageChars[1] ^ 0x5f);
        messageChars[2] = (char) (messageChars[1] ^ 0x11);
        messageChars[22] = (char) (messageChars[18] ^ 0x17);
        messageChars[14] = (char) (messageChars[1] ^ 0x10);
        messageChars[3] = (char) (messageChars[22] ^ 0x6e);
        messageChars[16] = (char) (messageChars[3] ^ 0x24);
        messageChars[15] = (char) (messageChars[2] ^ 0x15);
        messageChars[4] = (char) (messageChars[16] ^ 0x12);
        messageChars[17] = (char) (messageChars[2] ^ 0x11);
        messageChars[11] = (char) (messageChars[22] ^ 0x4c);
        messageChars[19] = (char) (messageChars[16] ^ 0x47);
        messageChars[9] = (char) (messageChars[11] ^ 0x15);
        messageChars[23] = (char) (messageChars[15] ^ 0x5f);
        messageChars[12] = (char) (messageChars[3] ^ 0x2d);
        messageChars[8] = (char) (messageChars[4] ^ 0x1b);
        messageChars[7] = (char) (messageChars[22] ^ 0x48);
        messageChars[10] = (char) (messageChars[7] ^ 0x29);
        messageChars[21] = (char) (messageChars[16] ^ 0x17);
        messageChars[5] = (char) (messageChars[4] ^ 7);
        String message = new String(messageChars).intern() + localeCode;
        char[] tagChars = new char[12];
        tagChars[6] = (char) (0x4a7 ^ 0x4c0);
        tagChars[8] = (char) (tagChars[6] ^ 0x32);
        tagChars[3] = (char) (tagChars[8] ^ 0x32);
        tagChars[0] = (char) (tagChars[6] ^ 0x2b);
        tagChars[10] = (char) (tagChars[0] ^ 0x25);
        tagChars[7] = (char) (tagChars[0] ^ 0x29);
        tagChars[11] = (char) (tagChars[0] ^ 0x20);
        tagChars[1] = (char) (tagChars[7] ^ 4);
        tagChars[5] = (char) (tagChars[0] ^ 0x2d);
        tagChars[4] = (char) (tagChars[6] ^ 0x12);
        tagChars[9] = (char) (tagChars[7] ^ 0x11);
        tagChars[2] = (char) (tagChars[1] ^ 0xf);
        String tag = new String(tagChars).intern();
        AppLog.info(tag, message);
        // From here on the result is non-empty, because getSystemLanguageCode returns a string of
        // two or five characters in every branch.
        if (TextUtils.isEmpty(localeCode)) {
            localeCode = getSystemLanguageCode();
        }
        char[] resultChars = new char[30];
        resultChars[1] = (char) (0xffffc66b ^ 0xffffc60e);
        resultChars[7] = (char) (resultChars[1] ^ 0);
        resultChars[19] = (char) (resultChars[7] ^ 0x45);
        resultChars[27] = (char) (resultChars[1] ^ 0);
        resultChars[5] = (char) (resultChars[27] ^ 0x17);
        resultChars[11] = (char) (resultChars[1] ^ 4);
        resultChars[8] = (char) (resultChars[19] ^ 0x4e);
        resultChars[21] = (char) (resultChars[5] ^ 0x13);
        resultChars[25] = (char) (resultChars[21] ^ 0);
        resultChars[24] = (char) (resultChars[25] ^ 0x14);
        resultChars[22] = (char) (resultChars[24] ^ 0x1b);
        resultChars[12] = (char) (resultChars[24] ^ 0x1b);
        resultChars[14] = (char) (resultChars[7] ^ 0x10);
        resultChars[0] = (char) (resultChars[5] ^ 0x15);
        resultChars[15] = (char) (resultChars[24] ^ 0x14);
        resultChars[10] = (char) (resultChars[15] ^ 0x2d);
        resultChars[26] = (char) (resultChars[24] ^ 0x12);
        resultChars[16] = (char) (resultChars[1] ^ 2);
        resultChars[6] = (char) (resultChars[7] ^ 0x17);
        resultChars[3] = (char) (resultChars[25] ^ 0x22);
        resultChars[17] = (char) (resultChars[1] ^ 0);
        resultChars[9] = (char) (resultChars[10] ^ 0x38);
        resultChars[2] = (char) (resultChars[10] ^ 0x38);
        resultChars[28] = (char) (resultChars[25] ^ 0x4c);
        resultChars[29] = (char) (resultChars[27] ^ 0x5b);
        resultChars[13] = (char) (resultChars[2] ^ 0x13);
        resultChars[4] = (char) (resultChars[9] ^ 1);
        resultChars[20] = (char) (resultChars[4] ^ 0x19);
        resultChars[18] = (char) (resultChars[3] ^ 0x79);
        resultChars[23] = (char) (resultChars[12] ^ 9);
        AppLog.info(tag, new String(resultChars).intern() + localeCode);
        // The code is returned as stored, with no normalisation. applyLocaleConfiguration compares
        // it with exact equals, while toLocale also accepts forms that differ only in case.
        return localeCode;
    }

    /**
     * Applies the given language immediately through setLocale. It then saves the raw string, not
     * the Locale it maps to, under a key built at run time.
     */
    public static void saveLanguage(Context context, String language) {
        char[] messageChars = new char[26];
        messageChars[0] = (char) (0xffff9ec7 ^ 0xffff9ea4);
        messageChars[25] = (char) (messageChars[0] ^ 0x5d);
        messageChars[7] = (char) (messageChars[0] ^ 2);
        messageChars[22] = (char) (messageChars[25] ^ 0x59);
        messageChars[24] = (char) (messageChars[22] ^ 0x4a);
        messageChars[8] = (char) (messageChars[25] ^ 0x50);
        messageChars[14] = (char) (messageChars[7] ^ 0x5b);
        messageChars[11] = (char) (messageChars[24] ^ 0x4c);
        messageChars[12] = (char) (messageChars[25] ^ 0x59);
        messageChars[20] = (char) (messageChars[11] ^ 0x14);
        messageChars[5] = (char) (messageChars[24] ^ 0x48);
        messageChars[23] = (char) (messageChars[12] ^ 2);
        messageChars[1] = (char) (messageChars[7] ^ 9);
        messageChars[15] = (char) (messageChars[8] ^ 0x4e);
        messageChars[9] = (char) (messageChars[8] ^ 9);
        messageChars[17] = (char) (messageChars[0] ^ 2);
        messageChars[2] = (char) (messageChars[25] ^ 0x5f);
        messageChars[18] = (char) (messageChars[11] ^ 0xf);
        messageChars[13] = (char) (messageChars[7] ^ 4);
        messageChars[10] = (char) (messageChars[22] ^ 0x12);
        messageChars[21] = (char) (messageChars[15] ^ 0x41);
        messageChars[4] = (char) (messageChars[5] ^ 2);
        messageChars[19] = (char) (messageChars[18] ^ 9);
        messageChars[3] = (char) (messageChars[18] ^ 0);
        messageChars[16] = (char) (messageChars[10] ^ 0x19);
        messageChars[6] = (char) (messageChars[23] ^ 0x29);
        String message = new String(messageChars).intern() + language;
        char[] tagChars = new char[12];
        tagChars[9] = (char) (0xffffe407 ^ 0xffffe473);
        tagChars[11] = (char) (tagChars[9] ^ 0x18);
        tagChars[8] = (char) (tagChars[9] ^ 0x21);
        tagChars[3] = (char) (tagChars[11] ^ 0xb);
        tagChars[10] = (char) (tagChars[8] ^ 0x3c);
        tagChars[2] = (char) (tagChars[10] ^ 7);
        tagChars[1] = (char) (tagChars[9] ^ 0x15);
        tagChars[6] = (char) (tagChars[10] ^ 0xe);
        tagChars[7] = (char) (tagChars[2] ^ 0xb);
        tagChars[0] = (char) (tagChars[1] ^ 0x2d);
        tagChars[5] = (char) (tagChars[1] ^ 0);
        tagChars[4] = (char) (tagChars[5] ^ 0x14);
        AppLog.info(new String(tagChars).intern(), message);
        // Applying before saving means the JVM default and the resources change even if the commit
        // below fails. An unrecognised language is applied as English but stored unchanged.
        setLocale(context, toLocale(language));
        char[] prefsChars = new char[8];
        prefsChars[7] = (char) (0x3abe ^ 0x3ad8);
        prefsChars[2] = (char) (prefsChars[7] ^ 5);
        prefsChars[0] = (char) (prefsChars[7] ^ 4);
        prefsChars[4] = (char) (prefsChars[2] ^ 0x13);
        prefsChars[1] = (char) (prefsChars[4] ^ 0x1f);
        prefsChars[5] = (char) (prefsChars[1] ^ 0x1d);
        prefsChars[3] = (char) (prefsChars[2] ^ 0x3c);
        prefsChars[6] = (char) (prefsChars[1] ^ 0xa);
        SharedPreferences.Editor editor = PreferenceHelper.getPreferencesByName(new String(prefsChars).intern(),
                context).edit();
        char[] keyChars = new char[19];
        keyChars[3] = (char) (0xffff8030 ^ 0xffff8056);
        keyChars[12] = (char) (keyChars[3] ^ 7);
        keyChars[7] = (char) (keyChars[3] ^ 8);
        keyChars[2] = (char) (keyChars[3] ^ 3);
        keyChars[4] = (char) (keyChars[7] ^ 0xb);
        keyChars[8] = (char) (keyChars[3] ^ 5);
        keyChars[16] = (char) (keyChars[7] ^ 5);
        keyChars[5] = (char) (keyChars[7] ^ 0x1c);
        keyChars[17] = (char) (keyChars[3] ^ 3);
        keyChars[6] = (char) (keyChars[5] ^ 0x17);
        keyChars[10] = (char) (keyChars[16] ^ 0x34);
        keyChars[9] = (char) (keyChars[5] ^ 0x17);
        keyChars[1] = (char) (keyChars[6] ^ 0x17);
        keyChars[15] = (char) (keyChars[12] ^ 0x3e);
        keyChars[11] = (char) (keyChars[5] ^ 0x1e);
        keyChars[0] = (char) (keyChars[7] ^ 0x1e);
        keyChars[18] = (char) (keyChars[4] ^ 0x1c);
        keyChars[13] = (char) (keyChars[12] ^ 0xf);
        keyChars[14] = (char) (keyChars[0] ^ 0x17);
        // commit blocks until the write finishes, and its boolean result is discarded.
        editor.putString(new String(keyChars).intern(), language).commit();
    }

    /**
     * Derives a code from the JVM default locale, testing simplified Chinese before traditional
     * Chinese, so a default that passes both checks yields the simplified code. The result follows
     * any earlier setLocale, setLanguage or saveLanguage call, since those change the default.
     */
    public static String getSystemLanguageCode() {
        if (LocaleUtils.isSimplifiedChineseSystem()) {
            char[] chars = new char[5];
            chars[1] = (char) (0xffffecf5 ^ 0xffffec9d);
            chars[4] = (char) (chars[1] ^ 0x26);
            chars[3] = (char) (chars[4] ^ 0xd);
            chars[2] = (char) (chars[3] ^ 0x1c);
            chars[0] = (char) (chars[3] ^ 0x39);
            return new String(chars).intern();
        }
        if (LocaleUtils.isTraditionalChineseSystem()) {
            char[] chars = new char[5];
            chars[2] = (char) (0xffffc18c ^ 0xffffc1d3);
            chars[3] = (char) (chars[2] ^ 0xb);
            chars[1] = (char) (chars[3] ^ 0x3c);
            chars[4] = (char) (chars[2] ^ 8);
            chars[0] = (char) (chars[2] ^ 0x25);
            return new String(chars).intern();
        }
        // Two-character fallback for any default locale that neither system check accepts.
        char[] chars = new char[2];
        chars[1] = (char) (0x71e3 ^ 0x718d);
        chars[0] = (char) (chars[1] ^ 0xb);
        return new String(chars).intern();
    }

    /**
     * Maps a code to one of three Locale constants and never returns null. For null,
     * isSimplifiedChinese(null) and isTraditionalChinese(null) both return false, so the result is
     * Locale.ENGLISH. Because the simplified check runs first, a string that both checks accept
     * maps to SIMPLIFIED_CHINESE.
     */
    public static Locale toLocale(String countryCode) {
        if (isSimplifiedChinese(countryCode)) {
            return Locale.SIMPLIFIED_CHINESE;
        }
        if (isTraditionalChinese(countryCode)) {
            return Locale.TRADITIONAL_CHINESE;
        }
        return Locale.ENGLISH;
    }

    /**
     * Looks up the resource in the stored language rather than in the context's current
     * configuration. The two can differ, for example after applyLocaleConfiguration found no
     * matching code.
     */
    public static String getString(Context context, int resource) {
        return getStringForLocale(context, resource, getLocale(context));
    }

    /**
     * Resolves one string resource in the given locale by building a separate context from a
     * copied configuration, so the caller's context and its resources keep their own locale. Any
     * exception, such as Resources.NotFoundException for an unknown id, is logged with its stack
     * trace and yields an empty string.
     */
    public static String getStringForLocale(Context context, int resource, Locale locale) {
        String result = "";
        try {
            // Copying through the Configuration constructor keeps this change off the live
            // configuration that setLocale and applyLocaleConfiguration edit in place.
            Configuration config = new Configuration(context.getResources().getConfiguration());
            // This sets the locale on a copy of the configuration from the context's resources
            // before building the new Resources from it.
            config.locale = locale;
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            // A new configuration context is created on every lookup; nothing is cached between
            // calls.
            Resources r = context.createConfigurationContext(config).getResources();
            result = r.getString(resource);
        } catch (Exception e) {
            String status = Log.getStackTraceString(e);
            char[] tagChars = new char[12];
            tagChars[10] = (char) (0xffffd42e ^ 0xffffd447);
            tagChars[1] = (char) (tagChars[10] ^ 8);
            tagChars[2] = (char) (tagChars[1] ^ 0xf);
            tagChars[8] = (char) (tagChars[10] ^ 0x3c);
            tagChars[4] = (char) (tagChars[10] ^ 0x1c);
            tagChars[9] = (char) (tagChars[4] ^ 1);
            tagChars[11] = (char) (tagChars[8] ^ 0x39);
            tagChars[0] = (char) (tagChars[4] ^ 0x39);
            tagChars[6] = (char) (tagChars[9] ^ 0x13);
            tagChars[7] = (char) (tagChars[10] ^ 0xc);
            tagChars[5] = (char) (tagChars[7] ^ 4);
            tagChars[3] = (char) (tagChars[4] ^ 0x12);
            AppLog.error(new String(tagChars).intern(), status);
            result = "";
        }
        return result;
    }

    /**
     * Public compile-time constants, so code that uses them gets their values inlined.
     */
    public static final String ENGLISH_CODE = "en";
    public static final String SIMPLIFIED_CHINESE_CODE = "zh_CN";
    public static final String TRADITIONAL_CHINESE_CODE = "zh_TW";

    /**
     * True only when the default locale's toString, in language_COUNTRY form such as en_US, begins
     * with the two-character prefix built here. The test is case-sensitive, and a null default
     * gives false.
     */
    public static boolean isChineseLocale() {
        boolean isChinese = false;
        if (Locale.getDefault() != null) {
            String currentLocale = Locale.getDefault().toString();
            char[] prefixChars = new char[2];
            prefixChars[1] = (char) (0xffffe119 ^ 0xffffe177);
            prefixChars[0] = (char) (prefixChars[1] ^ 0xb);
            if (currentLocale.startsWith(new String(prefixChars).intern())) {
                isChinese = true;
            }
        }
        return isChinese;
    }

    /**
     * Runs the same prefix test as isChineseLocale on a caller-supplied string. null gives false,
     * and the match is case-sensitive because it uses startsWith.
     */
    public static boolean isChineseTag(String currentLocale) {
        boolean isChinese = false;
        if (currentLocale != null) {
            char[] prefixChars = new char[2];
            prefixChars[1] = (char) (0x71a4 ^ 0x71ca);
            prefixChars[0] = (char) (prefixChars[1] ^ 0xb);
            isChinese = currentLocale.startsWith(new String(prefixChars).intern());
        }
        return isChinese;
    }

    /**
     * True when the default locale equals Locale.SIMPLIFIED_CHINESE, when its toString equals
     * either of two five-character codes ignoring case, or when it starts with either code
     * case-sensitively. A null default gives false.
     */
    public static boolean isSimplifiedChineseSystem() {
        boolean isSimplifiedChinese = false;
        if (Locale.getDefault() != null) {
            // Any nested test that succeeds skips the rest and falls through to the true
            // assignment below. The early return gives false only when every test fails.
            if (!Locale.SIMPLIFIED_CHINESE.equals(Locale.getDefault())) {
                String currentLocale = Locale.getDefault().toString();
                char[] codeChars = new char[5];
                codeChars[3] = (char) (0x3a52 ^ 0x3a11);
                codeChars[2] = (char) (codeChars[3] ^ 0x1c);
                codeChars[0] = (char) (codeChars[3] ^ 0x39);
                codeChars[1] = (char) (codeChars[2] ^ 0x37);
                codeChars[4] = (char) (codeChars[0] ^ 0x34);
                String code = new String(codeChars).intern();
                if (!code.equalsIgnoreCase(currentLocale)) {
                    String defaultLocale = Locale.getDefault().toString();
                    char[] altCodeChars = new char[5];
                    altCodeChars[2] = (char) (0x2b65 ^ 0x2b3a);
                    altCodeChars[0] = (char) (altCodeChars[2] ^ 0x25);
                    altCodeChars[1] = (char) (altCodeChars[2] ^ 0x37);
                    altCodeChars[4] = (char) (altCodeChars[0] ^ 0x3d);
                    altCodeChars[3] = (char) (altCodeChars[0] ^ 0x29);
                    String altCode = new String(altCodeChars).intern();
                    // startsWith is case-sensitive while the equality tests ignore case. A value
                    // that equals a code apart from case matches, but the same value with an added
                    // suffix, such as a script or variant part, matches only when its case agrees.
                    if (!altCode.equalsIgnoreCase(defaultLocale)
                            && !Locale.getDefault().toString().startsWith(code)
                            && !Locale.getDefault().toString().startsWith(altCode)) {
                        return isSimplifiedChinese;
                    }
                }
            }
            // Reached by Locale equality, by either equality test, or by either prefix test.
            isSimplifiedChinese = true;
        }
        return isSimplifiedChinese;
    }

    /**
     * Same shape as isSimplifiedChineseSystem but on a caller string, with one extra test first: a
     * case-insensitive match with a two-character code. null gives false. There is no Locale
     * equality test, so only the string form counts.
     */
    public static boolean isSimplifiedChinese(String currentLocale) {
        boolean isSimplifiedChinese = false;
        if (currentLocale != null) {
            char[] languageChars = new char[2];
            languageChars[0] = (char) (0x2ff7 ^ 0x2f8d);
            languageChars[1] = (char) (languageChars[0] ^ 0x12);
            if (!new String(languageChars).intern().equalsIgnoreCase(currentLocale)) {
                char[] codeChars = new char[5];
                codeChars[2] = (char) (0x465a ^ 0x4605);
                codeChars[0] = (char) (codeChars[2] ^ 0x25);
                codeChars[4] = (char) (codeChars[0] ^ 0x34);
                codeChars[1] = (char) (codeChars[4] ^ 0x26);
                codeChars[3] = (char) (codeChars[4] ^ 0xd);
                String code = new String(codeChars).intern();
                if (!code.equalsIgnoreCase(currentLocale)) {
                    char[] altCodeChars = new char[5];
                    altCodeChars[1] = (char) (0x7ef5 ^ 0x7e9d);
                    altCodeChars[3] = (char) (altCodeChars[1] ^ 0x3b);
                    altCodeChars[2] = (char) (altCodeChars[3] ^ 0xc);
                    altCodeChars[4] = (char) (altCodeChars[1] ^ 0x2f);
                    altCodeChars[0] = (char) (altCodeChars[2] ^ 0x25);
                    String altCode = new String(altCodeChars).intern();
                    // Apart from the two-character test, a string shorter than five characters can
                    // never pass these checks, because both equality and prefix tests need at
                    // least the five characters of a code.
                    if (!altCode.equalsIgnoreCase(currentLocale)
                            && !currentLocale.startsWith(code)
                            && !currentLocale.startsWith(altCode)) {
                        return isSimplifiedChinese;
                    }
                }
            }
            // Reached when any of the three equality tests or the two prefix tests succeeds.
            isSimplifiedChinese = true;
        }
        return isSimplifiedChinese;
    }

    /**
     * Traditional counterpart of isSimplifiedChineseSystem with the same order of tests. It checks
     * Locale equality with TRADITIONAL_CHINESE first, then compares the default's toString with
     * two five-character codes, ignoring case for equality and keeping it for prefixes.
     */
    public static boolean isTraditionalChineseSystem() {
        boolean isTraditionalChinese = false;
        if (Locale.getDefault() != null) {
            if (!Locale.TRADITIONAL_CHINESE.equals(Locale.getDefault())) {
                String currentLocale = Locale.getDefault().toString();
                char[] codeChars = new char[5];
                codeChars[2] = (char) (0xffffb7cc ^ 0xffffb793);
                codeChars[3] = (char) (codeChars[2] ^ 0x17);
                codeChars[4] = (char) (codeChars[2] ^ 0x14);
                codeChars[0] = (char) (codeChars[3] ^ 0x32);
                codeChars[1] = (char) (codeChars[0] ^ 0x12);
                String code = new String(codeChars).intern();
                if (!code.equalsIgnoreCase(currentLocale)) {
                    String defaultLocale = Locale.getDefault().toString();
                    char[] altCodeChars = new char[5];
                    altCodeChars[4] = (char) (0x3690 ^ 0x36c7);
                    altCodeChars[1] = (char) (altCodeChars[4] ^ 0x3f);
                    altCodeChars[2] = (char) (altCodeChars[1] ^ 0x37);
                    altCodeChars[0] = (char) (altCodeChars[2] ^ 0x25);
                    altCodeChars[3] = (char) (altCodeChars[0] ^ 0x2e);
                    String altCode = new String(altCodeChars).intern();
                    // As in the simplified check, a suffixed value matches here only when its
                    // leading code has the same case.
                    if (!altCode.equalsIgnoreCase(defaultLocale)
                            && !Locale.getDefault().toString().startsWith(code)
                            && !Locale.getDefault().toString().startsWith(altCode)) {
                        return isTraditionalChinese;
                    }
                }
            }
            isTraditionalChinese = true;
        }
        return isTraditionalChinese;
    }

    /**
     * Traditional counterpart of isSimplifiedChinese, but without a two-character test. null gives
     * false, and a string is accepted only by a case-insensitive match with one of two
     * five-character codes, or by starting with either of them.
     */
    public static boolean isTraditionalChinese(String currentLocale) {
        boolean isTraditionalChinese = false;

        if (currentLocale != null) {
            char[] codeChars = new char[5];
            codeChars[0] = (char) (0x5eb3 ^ 0x5ec9);
            codeChars[3] = (char) (codeChars[0] ^ 0x32);
            codeChars[4] = (char) (codeChars[0] ^ 0x31);
            codeChars[1] = (char) (codeChars[4] ^ 0x23);
            codeChars[2] = (char) (codeChars[0] ^ 0x25);
            String code = new String(codeChars).intern();
            // Any string shorter than five characters returns false, because it can neither equal
            // nor start with a five-character code.
            if (!code.equalsIgnoreCase(currentLocale)) {
                char[] altCodeChars = new char[5];
                altCodeChars[1] = (char) (0xffffac35 ^ 0xffffac5d);
                altCodeChars[4] = (char) (altCodeChars[1] ^ 0x3f);
                altCodeChars[0] = (char) (altCodeChars[4] ^ 0x2d);
                altCodeChars[3] = (char) (altCodeChars[4] ^ 3);
                altCodeChars[2] = (char) (altCodeChars[0] ^ 0x25);
                String altCode = new String(altCodeChars).intern();
                // Both prefix tests are case-sensitive, so a value that starts with a code in a
                // different case is rejected unless the whole string equals that code ignoring
                // case.
                if (!altCode.equalsIgnoreCase(currentLocale)
                        && !currentLocale.startsWith(code)
                        && !currentLocale.startsWith(altCode)) {
                    return isTraditionalChinese;
                }
            }
            isTraditionalChinese = true;
        }
        return isTraditionalChinese;
    }
}
