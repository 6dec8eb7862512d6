/*
 * Holds the string keys under which the app's preference values are stored, so that readers and
 * writers share one spelling.
 */
package app.context;

/**
 * Preference keys used by this app.
 */
public final class PrefKeys {
    /**
     * Don't let anyone instantiate this class.
     */
    private PrefKeys(){}


    /**
     * Most keys start with pref_, a few with PREFS_, and DEFAULT_KEY has neither. Renaming any
     * value leaves data saved under the old key unread.
     */
    public static final String RELYING_PARTY_URL_KEY = "pref_relying_party_url";

    public static final String FIO_KEY = "pref_fio_key";

    public static final String DEFAULT_KEY = "default_key";

    public static final String KEY_ID = "pref_key_id";

    public static final String PASSCODE_KEY_ID = "pref_passcode_key_id";

    public static final String APP_ID = "pref_appid";

    public static final String NATIVE_AAID = "pref_native_aaid";

    public static final String LOCALE = "pref_locale";

    public static final String TC_URL = "pref_tcUrl";

    public static final String OFFLINE_FP_ALLOWED = "pref_offlineFpAllowed";

    public static final String OFFLINE_MAX_ATTEMPTS = "pref_offlineMaxAttempts";

    public static final String OFFLINE_CURRENT_ATTEMPTS = "pref_offlineCurrentAttempts";

    public static final String ONLINE_CONN_TIMEOUT = "pref_onlineConnTimeout";

    public static final String PASSCODE_COUNTER = "PREFS_DAON_PasscodeCounter";

    public static final String REGISTRATION_DATE = "PREFS_registrationDate";

    public static final String LAST_VIEW_DATE = "PREFS_lastViewDate";

    public static final String BLACK_LIST_AUTHENTICATOR = "pref_black_list_authenticator";

}
