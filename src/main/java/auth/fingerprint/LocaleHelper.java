package auth.fingerprint;

import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;

/** Gives an activity a base context in the language the user chose in the app. */
public class LocaleHelper {

    /**
     * language is a tag such as "en", "zh_HK" or "zh-CN"; null or empty keeps the device's locale.
     */
    public static Context wrapContext(Context base, String language) {
        if (language == null || language.isEmpty()) {
            return base;
        }
        Locale locale = Locale.forLanguageTag(language.replace('_', '-'));
        Locale.setDefault(locale);
        Configuration configuration = new Configuration(base.getResources().getConfiguration());
        configuration.setLocale(locale);
        return base.createConfigurationContext(configuration);
    }
}
