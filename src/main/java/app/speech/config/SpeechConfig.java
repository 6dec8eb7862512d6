/*
 * Holds shared constants for speech recognition: language codes and names, preference keys,
 * default voice-detection timeouts, domain tags and a save directory. Every value except SAVE_DIR
 * is a compile-time constant. SAVE_DIR is fixed once, when the class loads.
 */
package app.speech.config;

import android.os.Environment;

public class SpeechConfig {
    public static final String LANG_MANDARIN_CODE = "ma";
    public static final String LANG_CANTONESE_CODE = "ca";
    public static final String LANG_EN_CODE = "en";
    public static final String LANG_MANDARIN = "mandarin";
    public static final String LANG_CANTONESE = "cantonese";
    public static final String LANG_EN_US = "en_us";
    public static final String PREF_LANGUAGE = "iat_language_preference";
    public static final String PREF_VAD_BOS = "iat_vadbos_preference";
    public static final String PREF_VAD_EOS = "iat_vadeos_preference";
    public static final String PREF_PUNC = "iat_punc_preference";
    /**
     * Both timeouts are kept as strings, not numbers.
     */
    public static final String VAD_BOS_TIMEOUT = "4000";
    public static final String VAD_EOS_TIMEOUT = "1000";
    public static final String LOCALE_EN_US = "en_us";
    public static final String LANG_ZH_CN = "zh_cn";
    public static final String PREF_RECOGNIZE = "iat_recognize";
    public static final String TAG_EN = "EN";
    public static final String TAG_CN = "CN";
    public static final String TAG_TW = "TW";
    public static final String DOMAIN_STOCK = "stock";
    public static final String DOMAIN_FUNC = "func";
    public static final String SETTING_PACKAGE = "com.iflytek.setting";
    /**
     * Set once in the static block below and the same for the life of the process.
     */
    public static final String SAVE_DIR;

    static {
        // String.valueOf turns the external storage root File into its path. The built suffix is
        // then appended directly to it.
        String storageRoot = String.valueOf(Environment.getExternalStorageDirectory());
        char[] chars = new char[12];
        chars[7] = (char) (0x3b16 ^ 0x3b62);
        chars[11] = (char) (chars[7] ^ 2);
        chars[6] = (char) (chars[7] ^ 0x15);
        chars[1] = (char) (chars[11] ^ 0x1b);
        chars[9] = (char) (chars[6] ^ 0x16);
        chars[5] = (char) (chars[1] ^ 4);
        chars[0] = (char) (chars[7] ^ 0x5b);
        chars[8] = (char) (chars[11] ^ 0x58);
        chars[4] = (char) (chars[6] ^ 0x4e);
        chars[3] = (char) (chars[5] ^ 0xa);
        chars[10] = (char) (chars[6] ^ 0);
        chars[2] = (char) (chars[9] ^ 4);
        SAVE_DIR = storageRoot + new String(chars).intern();
    }
}
