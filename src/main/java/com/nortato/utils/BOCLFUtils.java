/*
 * Holds static helpers used across the app: reading a JSON asset and picking the Env for a bank
 * and environment, testing and prefixing URL schemes, pulling a host out of a URL, and storing or
 * reading the app version in shared preferences. It also converts wildcard patterns to regular
 * expressions and closes stream-like objects. readConfig reads its JSON through getJson, which
 * releases its reader through safeClose. The prefixes, preference keys and log strings are built
 * at runtime, character by character, from XOR-ed constants. The only shared state written is
 * LaunchConfig.region, set by readConfig.
 */
package com.nortato.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.text.TextUtils;

import com.nortato.config.LaunchConfig;
import com.nortato.base.BankType;
import com.nortato.base.EnvType;
import com.nortato.bean.BOCLF;
import com.nortato.bean.Bank;
import com.nortato.bean.Env;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Locale;

public class BOCLFUtils {

    public static final String APP_TAG = "NortaTo";

    /**
     * 读取assets目录下的json文件数据
     *
     * @param context
     * @param fileName
     * @return String 获取文件中的json数据
     */
    public static String getJson(Context context, String fileName) {

        // Lines are appended with no separators, so line breaks in the asset are dropped; this
        // does not change the meaning of JSON content.
        StringBuilder stringBuilder = new StringBuilder();
        BufferedReader bufferedReader = null;

        try {
            AssetManager assetManager = context.getAssets();

            // Closing the BufferedReader in the finally block also closes the asset stream it
            // wraps.
            bufferedReader = new BufferedReader(
                    new InputStreamReader(assetManager.open(fileName)));

            String line;
            while ((line = bufferedReader.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            // On a read or open failure the method does not throw: it returns whatever was read
            // before the error, which is an empty string if the file could not be opened.
            e.printStackTrace();
        } finally {
            safeClose(bufferedReader);
        }

        return stringBuilder.toString();
    }

    /**
     * 读取文件配置
     *
     * @param context  上下文
     * @param fileName 文件名
     * @param bankType 银行类型
     * @param env      环境参数
     * @return env对象
     */
    public static Env readConfig(Context context, String fileName, String bankType, String env) {

        // 保存当前设备的环境
        LaunchConfig.region = env;

        // LaunchConfig.region is assigned before the file is read, so it keeps the requested env
        // even if the lookup below fails.
        String json = getJson(context, fileName);
        // The asset must parse into a BOCLF whose bank entries in turn hold SIT, UAT and PROD Env
        // entries; the two switches below select one bank and then one env inside it.
        BOCLF boclf = new Gson().fromJson(json, BOCLF.class);

        Bank bank = null;
        // bankType must map to CYB, BOC or NCB for a bank to be chosen.
        switch (BankType.isType(bankType)) {

            case CYB:
                bank = boclf.getCYB();
                break;
            case BOC:
                bank = boclf.getBOC();
                break;
            case NCB:
                bank = boclf.getNCB();
                break;
        }

        Env env1 = null;
        // The env string is mapped separately from the bank, so the same env name picks the
        // matching entry in whichever bank was chosen.
        switch (EnvType.isType(env)) {

            case SIT:
                env1 = bank.getSIT();
                break;
            case UAT:
                env1 = bank.getUAT();
                break;
            case PROD:
                env1 = bank.getPROD();
                break;
        }

        // Returns null when the env type matches none of the SIT, UAT and PROD cases.
        return env1;
    }

    /**
     * 给域名加上HTTPS前缀
     *
     * @param domain 域名
     * @return 带前缀的小写域名
     */
    public static final String appendHTTPS(String domain) {
        // The 8-character prefix is assembled from XOR-ed constants, and each element depends on
        // earlier ones, so changing one constant changes every character derived from it.
        char[] cs = new char[8];
        cs[0] = (char) (0xffffec32 ^ 0xffffec5a);
        cs[4] = (char) (cs[0] ^ 0x1b);
        cs[6] = (char) (cs[0] ^ 0x47);
        cs[7] = (char) (cs[6] ^ 0);
        cs[3] = (char) (cs[0] ^ 0x18);
        cs[2] = (char) (cs[4] ^ 7);
        cs[5] = (char) (cs[4] ^ 0x49);
        cs[1] = (char) (cs[5] ^ 0x4e);
        // The domain is lower-cased with Locale.ENGLISH so the result is the same on every device
        // locale; a null domain throws here.
        return new String(cs).intern() + domain.toLowerCase(Locale.ENGLISH);
    }

    /**
     * 判定url是否以HTTPS前缀开始
     *
     * @param url url网站
     * @return 是否是HTTPS前缀
     */
    public static final boolean isUrlStartsWithHTTPS(String url) {

        // A null URL returns false rather than throwing.
        if (url != null) {

            // Lower-casing with a fixed locale keeps the comparison independent of the device's
            // language setting.
            String LOWER_URL = url.toLowerCase(Locale.ENGLISH);
            // Builds the 8-character prefix this check compares against, in its own order of XOR
            // steps, separate from the one in appendHTTPS.
            char[] cs = new char[8];
            cs[3] = (char) (0xffff8bb9 ^ 0xffff8bc9);
            cs[5] = (char) (cs[3] ^ 0x4a);
            cs[4] = (char) (cs[3] ^ 3);
            cs[7] = (char) (cs[3] ^ 0x5f);
            cs[1] = (char) (cs[5] ^ 0x4e);
            cs[2] = (char) (cs[5] ^ 0x4e);
            cs[6] = (char) (cs[2] ^ 0x5b);
            cs[0] = (char) (cs[1] ^ 0x1c);
            // The match is a plain prefix test on the lower-cased URL; nothing after the prefix is
            // checked.
            if (LOWER_URL.startsWith(new String(cs).intern())) {

                return true;
            }
        }

        return false;
    }

    /**
     * 判定url是否以HTTP前缀开始
     *
     * @param url url网站
     * @return 是否是HTTP前缀
     */
    public static final boolean isUrlStartsWithHTTP(String url) {

        if (url != null) {

            String LOWER_URL = url.toLowerCase(Locale.ENGLISH);
            // The 7-character prefix tested here is built the same way as the 8-character one in
            // isUrlStartsWithHTTPS; as with that method, null input returns false.
            char[] cs = new char[7];
            cs[2] = (char) (0xffffdd55 ^ 0xffffdd21);
            cs[1] = (char) (cs[2] ^ 0);
            cs[0] = (char) (cs[1] ^ 0x1c);
            cs[6] = (char) (cs[2] ^ 0x5b);
            cs[5] = (char) (cs[0] ^ 0x47);
            cs[3] = (char) (cs[0] ^ 0x18);
            cs[4] = (char) (cs[6] ^ 0x15);
            if (LOWER_URL.startsWith(new String(cs).intern())) {

                return true;
            }
        }

        return false;
    }

    /**
     * 获取有效域名
     *
     * @param url url网站
     * @return 有效域名
     */
    public static String getDomainFromValidUrl(String url) {

        URL url1 = null;

        // Both null and empty input return null without trying to parse.
        if (!TextUtils.isEmpty(url)) {

            try {

                url1 = new URL(url);

                // java.net.URL gives only the host, with no port, path or query; a missing or
                // unknown protocol makes the constructor throw MalformedURLException.
                return url1.getHost();

            } catch (MalformedURLException e) {

                // A malformed URL is logged to the stack trace and reported as null, the same
                // result as empty input.
                e.printStackTrace();
                return null;
            }
        }

        return null;
    }

    /**
     * Reads the stored app version as a String from BOCLFSharedPreferencesUtils under a
     * 29-character key built at call time.
     */
    public static String getAppVersionFromSp() {

        char[] cs = new char[29];
        cs[3] = (char) (0x75f7 ^ 0x7591);
        cs[20] = (char) (cs[3] ^ 2);
        cs[19] = (char) (cs[3] ^ 3);
        cs[23] = (char) (cs[20] ^ 1);
        cs[1] = (char) (cs[19] ^ 0x17);
        cs[27] = (char) (cs[1] ^ 0x1d);
        cs[8] = (char) (cs[23] ^ 6);
        cs[6] = (char) (cs[8] ^ 6);
        cs[14] = (char) (cs[20] ^ 0x10);
        cs[24] = (char) (cs[1] ^ 0);
        cs[2] = (char) (cs[27] ^ 0xa);
        cs[0] = (char) (cs[3] ^ 0x16);
        cs[16] = (char) (cs[14] ^ 7);
        cs[25] = (char) (cs[8] ^ 0x10);
        cs[5] = (char) (cs[23] ^ 0x17);
        cs[21] = (char) (cs[25] ^ 0x2c);
        cs[9] = (char) (cs[6] ^ 0);
        cs[4] = (char) (cs[25] ^ 0x16);
        cs[26] = (char) (cs[4] ^ 0xc);
        cs[7] = (char) (cs[21] ^ 0x31);
        cs[10] = (char) (cs[7] ^ 0x31);
        cs[15] = (char) (cs[19] ^ 0x3a);
        cs[12] = (char) (cs[0] ^ 0x11);
        cs[28] = (char) (cs[20] ^ 0xa);
        cs[18] = (char) (cs[16] ^ 5);
        cs[13] = (char) (cs[9] ^ 0x16);
        cs[22] = (char) (cs[28] ^ 0x18);
        cs[11] = (char) (cs[0] ^ 0x1c);
        cs[17] = (char) (cs[19] ^ 4);
        String APP_VERSION = new String(cs).intern();

        // The key passed here is assembled independently of the one in saveAppVersion, so a value
        // saved there is found only if both builds produce the same string.
        String appVersion = BOCLFSharedPreferencesUtils.getValue(APP_VERSION, String.class);

        return appVersion;
    }

    public static void saveAppVersion(Context context) {

        PackageInfo packageInfo = null;

        try {

            // Looks up the app's own package with flags 0, which is enough to read versionName.
            packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);

        } catch (PackageManager.NameNotFoundException e) {

            e.printStackTrace();
        }

        // versionName is stored as-is.
        String appVersion = packageInfo.versionName;

        char[] cs = new char[29];
        cs[2] = (char) (0x583e ^ 0x585b);
        cs[19] = (char) (cs[2] ^ 0);
        cs[17] = (char) (cs[2] ^ 4);
        cs[21] = (char) (cs[19] ^ 0x3a);
        cs[14] = (char) (cs[17] ^ 0x15);
        cs[23] = (char) (cs[17] ^ 4);
        cs[8] = (char) (cs[19] ^ 6);
        cs[12] = (char) (cs[21] ^ 0x3e);
        cs[11] = (char) (cs[23] ^ 9);
        cs[6] = (char) (cs[23] ^ 0);
        cs[3] = (char) (cs[2] ^ 3);
        cs[10] = (char) (cs[12] ^ 0x3e);
        cs[26] = (char) (cs[23] ^ 0xc);
        cs[7] = (char) (cs[6] ^ 0xb);
        cs[13] = (char) (cs[14] ^ 7);
        cs[9] = (char) (cs[14] ^ 0x11);
        cs[25] = (char) (cs[9] ^ 0x16);
        cs[16] = (char) (cs[19] ^ 0x16);
        cs[28] = (char) (cs[3] ^ 8);
        cs[22] = (char) (cs[17] ^ 0x17);
        cs[24] = (char) (cs[3] ^ 0x14);
        cs[15] = (char) (cs[21] ^ 0);
        cs[0] = (char) (cs[7] ^ 0x1e);
        cs[4] = (char) (cs[16] ^ 0x16);
        cs[20] = (char) (cs[28] ^ 0xa);
        cs[1] = (char) (cs[2] ^ 0x17);
        cs[27] = (char) (cs[22] ^ 0x19);
        cs[5] = (char) (cs[8] ^ 0x11);
        cs[18] = (char) (cs[10] ^ 0x29);
        String APP_VERSION = new String(cs).intern();

        // Writes under the key built just above; getAppVersionFromSp must use the same key string
        // to read it back.
        BOCLFSharedPreferencesUtils.setValue(APP_VERSION, appVersion);

    }

    /**
     * Turns a wildcard pattern into a regular expression anchored at both ends: a one-character
     * prefix, then each input character translated in turn, then '$'. A null pattern throws at
     * wildcard.length().
     */
    public static String wildcardToRegex(String wildcard) {

        // Sized to the input length as a starting capacity; escapes and replacements can make the
        // result longer.
        StringBuffer stringBuffer = new StringBuffer(wildcard.length());

        final char WILDCARD_CIRCUMFLEX = '^';
        // The leading character is appended once, before the loop, so an empty pattern yields only
        // this character followed by '$'.
        char[] prefix = {(char) (0xfffff09d ^ 0xfffff0c3)};
        stringBuffer.append(new String(prefix).intern());

        final char WILDCARD_FULL_STOP = '.';
        final char WILDCARD_ASTERISK = '*';
        final char WILDCARD_QUERY = '?';
        final char WILDCARD_REVERSE_SOLIDUS = '\\';
        final char WILDCARD_LEFT_SQUARE = '[';
        final char WILDCARD_RIGHT_SQUARE = ']';
        final char WILDCARD_LEFT_PARENTHESIS = '(';
        final char WILDCARD_RIGHT_PARENTHESIS = ')';
        final char WILDCARD_LEFT_CURLY = '{';
        final char WILDCARD_VERTICAL_BAR = '|';
        final char WILDCARD_RIGHT_CURLY = '}';
        final char WILDCARD_DOLLAR_SIGN = '$';
        final char WILDCARD_PLUS_SIGN = '+';

        // For "a.b" the buffer receives the start character, 'a', the escape character, '.', 'b'
        // and finally '$', six characters in all.
        for (int i = 0, length = wildcard.length(); i < length; i++) {

            char c = wildcard.charAt(i);

            switch (c) {

                case WILDCARD_FULL_STOP:
                case WILDCARD_CIRCUMFLEX:
                case WILDCARD_REVERSE_SOLIDUS:
                case WILDCARD_LEFT_SQUARE:
                case WILDCARD_RIGHT_SQUARE:
                case WILDCARD_LEFT_PARENTHESIS:
                case WILDCARD_RIGHT_PARENTHESIS:
                case WILDCARD_LEFT_CURLY:
                case WILDCARD_VERTICAL_BAR:
                case WILDCARD_RIGHT_CURLY:
                case WILDCARD_PLUS_SIGN:
                case WILDCARD_DOLLAR_SIGN: {
                    // 特殊字符先加转义前缀
                    char[] escape = {(char) (0xffffce77 ^ 0xffffce2b)};
                    // Only the escape character is added here; the break then falls through to
                    // append the original character after it, so regex metacharacters match
                    // literally.
                    stringBuffer.append(new String(escape).intern());
                    break;
                }
                case WILDCARD_ASTERISK: {

                    // '*' is replaced by a two-character sequence, and continue skips appending
                    // the '*' itself; "a*b" becomes start character, 'a', the pair, 'b', '$'.
                    char[] replacement = new char[2];
                    replacement[1] = (char) (0x2a30 ^ 0x2a1a);
                    replacement[0] = (char) (replacement[1] ^ 4);
                    stringBuffer.append(new String(replacement).intern());
                    continue;
                }
                case WILDCARD_QUERY: {

                    // '?' becomes a single replacement character, and continue likewise drops the
                    // original '?'.
                    char[] replacement = {(char) (0x7dc7 ^ 0x7de9)};
                    stringBuffer.append(new String(replacement).intern());
                    continue;
                }
                default:
                    break;
            }

            // Reached by ordinary characters and by escaped ones, which get their escape prefix
            // first.
            stringBuffer.append(c);
        }

        char WILDCARD_DOLLAR = '$';

        // The closing '$' anchors the end, so the whole input must match, not just a prefix of it.
        stringBuffer.append(WILDCARD_DOLLAR);

        return stringBuffer.toString();
    }

    /**
     * Closes or disconnects an object chosen by its runtime type; null is ignored. A close that
     * throws IOException is logged under LOG_TAG instead of propagating, so callers in finally
     * blocks are not interrupted.
     */
    public static <T> void safeClose(T io) {

        // The 15-character log tag is built on every call, even when io is null.
        char[] cs = new char[15];
        cs[8] = (char) (0x43e6 ^ 0x4388);
        cs[2] = (char) (cs[8] ^ 0x2d);
        cs[4] = (char) (cs[8] ^ 0x25);
        cs[7] = (char) (cs[8] ^ 0x1b);
        cs[0] = (char) (cs[4] ^ 9);
        cs[12] = (char) (cs[8] ^ 2);
        cs[6] = (char) (cs[4] ^ 0x2a);
        cs[13] = (char) (cs[2] ^ 0x2c);
        cs[5] = (char) (cs[7] ^ 0x39);
        cs[14] = (char) (cs[0] ^ 0x35);
        cs[10] = (char) (cs[0] ^ 0x2a);
        cs[1] = (char) (cs[0] ^ 0xd);
        cs[11] = (char) (cs[4] ^ 0xd);
        cs[9] = (char) (cs[5] ^ 0x2f);
        cs[3] = (char) (cs[9] ^ 0x2b);
        String LOG_TAG = new String(cs).intern();

        if (io != null) {

            try {

                // Only InputStream, OutputStream, BufferedReader and HttpURLConnection are
                // handled; any other object, including other Closeable types, is not closed and
                // reaches the logging branch.
                if (io instanceof InputStream) {

                    ((InputStream) io).close();

                } else if (io instanceof OutputStream) {

                    ((OutputStream) io).close();

                } else if (io instanceof BufferedReader) {

                    ((BufferedReader) io).close();

                } else if (io instanceof HttpURLConnection) {

                    ((HttpURLConnection) io).disconnect();
                }
                else {

                    // The 51-character message is built the same way, only on this branch, and is
                    // logged under LOG_TAG.
                    char[] message = new char[51];
                    message[43] = (char) (0x2672 ^ 0x2606);
                    message[10] = (char) (message[43] ^ 0x54);
                    message[11] = (char) (message[43] ^ 0x1d);
                    message[16] = (char) (message[43] ^ 0x54);
                    message[2] = (char) (message[43] ^ 0x12);
                    message[29] = (char) (message[11] ^ 0xa);
                    message[32] = (char) (message[43] ^ 0x15);
                    message[30] = (char) (message[10] ^ 0x48);
                    message[8] = (char) (message[32] ^ 4);
                    message[39] = (char) (message[8] ^ 0x45);
                    message[23] = (char) (message[32] ^ 0xe);
                    message[34] = (char) (message[2] ^ 0x1f);
                    message[36] = (char) (message[8] ^ 0xa);
                    message[26] = (char) (message[36] ^ 2);
                    message[44] = (char) (message[2] ^ 0xe);
                    message[3] = (char) (message[36] ^ 0xa);
                    message[20] = (char) (message[16] ^ 0x53);
                    message[0] = (char) (message[11] ^ 0x1a);
                    message[50] = (char) (message[23] ^ 0xa);
                    message[12] = (char) (message[29] ^ 0xd);
                    message[25] = (char) (message[39] ^ 0);
                    message[22] = (char) (message[3] ^ 0xb);
                    message[33] = (char) (message[0] ^ 0x1d);
                    message[9] = (char) (message[32] ^ 0x5b);
                    message[5] = (char) (message[25] ^ 0x4c);
                    message[21] = (char) (message[0] ^ 0x53);
                    message[48] = (char) (message[21] ^ 0x59);
                    message[35] = (char) (message[12] ^ 0x4e);
                    message[14] = (char) (message[22] ^ 0x1b);
                    message[37] = (char) (message[12] ^ 0);
                    message[42] = (char) (message[50] ^ 0x45);
                    message[15] = (char) (message[2] ^ 0x12);
                    message[19] = (char) (message[22] ^ 0xb);
                    message[17] = (char) (message[43] ^ 0x10);
                    message[28] = (char) (message[3] ^ 0x11);
                    message[47] = (char) (message[10] ^ 0x54);
                    message[4] = (char) (message[2] ^ 0x25);
                    message[24] = (char) (message[10] ^ 0x54);
                    message[1] = (char) (message[37] ^ 0xf);
                    message[31] = (char) (message[8] ^ 0x45);
                    message[27] = (char) (message[8] ^ 4);
                    message[38] = (char) (message[30] ^ 0xd);
                    message[49] = (char) (message[28] ^ 4);
                    message[40] = (char) (message[19] ^ 0xa);
                    message[18] = (char) (message[35] ^ 0x4f);
                    message[46] = (char) (message[30] ^ 0x48);
                    message[41] = (char) (message[37] ^ 8);
                    message[13] = (char) (message[15] ^ 4);
                    message[45] = (char) (message[20] ^ 0x16);
                    message[6] = (char) (message[5] ^ 3);
                    message[7] = (char) (message[38] ^ 0x16);
                    BOCLFLogUtil.d(LOG_TAG, new String(message).intern());
                }

            } catch (IOException e) {

                // Only the exception message is logged, not its stack trace.
                BOCLFLogUtil.d(LOG_TAG, e.getMessage());
            }
        }
    }
}
