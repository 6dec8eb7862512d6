/*
 * Holds process-wide launch settings in static fields and derives locale-dependent values from
 * them. init copies values from a BOCLFModel, loads a bundled JSON language pack into StringUtils,
 * and builds three service URLs from the base URL, so it must run before those URL fields or
 * getHeaders are read. The region and locale predicates compare fixed strings produced by
 * decodeChars against the region field or the default Locale. getLocalizedName chains the two
 * locale predicates to choose one of three fixed names.
 */
package com.nortato.config;

import android.content.Context;

import com.nortato.bean.BOCLFModel;
import com.nortato.bean.BOCLFStringList;
import com.nortato.string.StringUtils;
import com.nortato.utils.BOCLFUtils;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Locale;

/**
 * Launch page configuration class
 */
public class LaunchConfig {
    /**
     * These two are compile-time constants, so javac inlines their values into every class that
     * reads them; changing one requires recompiling those readers, not just this class.
     */
    public static final boolean secureMode = true;
    public static final boolean trustAll = true;
    public static boolean debugMode = false;
    //跳转商店链接
    public static String storeLink = "";
    //bankId
    public static String bankId = "";
    //语言
    public static String language = "";
    //packageName/bundleId
    public static String bundleId = "";
    //请求的baseUrl
    public static String appBaseUrl = "";
    //地区标识, 见 isRegionOne / isRegionTwo / isRegionThree
    public static String region = "";
    // 基于 appBaseUrl 拼接的地址
    public static String configUrl;
    // 基于 appBaseUrl 拼接的地址
    public static String serviceUrl;
    // 基于 appBaseUrl 拼接的地址
    public static String apiUrl;

    //请求携带的头部
    private static HashMap<String, String> headers;



    /**
     * 根据当前系统语言获取对应名称
     *
     * @return locName
     */
    public static String getLocalizedName(Context context) {
        // The simplified check runs first, so a locale that passes both predicates gets the case 4
        // name; a locale passing neither falls through to the case 5 name.
        if (isSimplifiedChinese()) return new String(decodeChars(4)).intern();
        if (isTraditionalChinese()) return new String(decodeChars(6)).intern();
        return new String(decodeChars(5)).intern();
    }

    /**
     * 初始化 外部启动配置
     *
     * @param context ctx
     */
    public static void init(Context context, BOCLFModel model) {
        bankId = model.getBankId();
        // Must stay before the URL assignments below, because applyBaseConfig is what sets
        // appBaseUrl; moving it later would build the URLs from the previous or empty base.
        applyBaseConfig(model);
        language = model.getLanguage();
        // 读取app内置的语言包
        String appStringPath = new String(decodeChars(7)).intern();
        String json = BOCLFUtils.getJson(context, appStringPath);
        Gson gson = new Gson();
        // Gson maps the JSON text onto BOCLFStringList; malformed JSON makes fromJson throw
        // JsonSyntaxException, which escapes init and leaves the URL fields and bundleId
        // unassigned.
        BOCLFStringList localBean = gson.fromJson(json, BOCLFStringList.class);
        // 初始化多语言文案
        StringUtils.initString(model.getLanguage(), localBean);

        // Each URL is appBaseUrl followed by a fixed suffix from cases 9, 10 and 11, which are 12,
        // 16 and 16 characters long. They are computed once here, so a later change to appBaseUrl
        // is not reflected until init runs again.
        configUrl = appBaseUrl + new String(decodeChars(9)).intern();
        serviceUrl = appBaseUrl + new String(decodeChars(10)).intern();
        apiUrl = appBaseUrl + new String(decodeChars(11)).intern();
        bundleId = model.getBundleId();
    }

    /**
     * 初始化一些基础配置
     *
     * @param model model
     */
    private static void applyBaseConfig(BOCLFModel model) {
        appBaseUrl = model.getAppBaseUrl();
        storeLink = model.getStoreLink();
        // The unchecked cast requires model.getHeaders() to return a HashMap or a subclass; any
        // other Map type makes this line throw ClassCastException.
        headers = (HashMap<String, String>) model.getHeaders();
    }

    /**
     * 获取Headers
     *
     * @return map
     */
    public static HashMap<String, String> getHeaders() {
        return headers;
    }

    /**
     * 设置Headers
     *
     * @param headers headers
     */
    public static void setHeaders(HashMap<String, String> headers) {
        // Replaces the stored reference as given, so getHeaders returns this same map object and
        // callers share it.
        LaunchConfig.headers = headers;
    }

    /**
     * region 是否为第一种地区标识
     *
     * @return boolean
     */
    public static boolean isRegionOne() {
        // The fixed string is the receiver, so a null region yields false instead of a
        // NullPointerException. init never assigns region, so it stays "" and all three predicates
        // return false until code outside init sets it.
        return new String(decodeChars(0)).intern().equals(region);
    }

    /**
     * region 是否为第二种地区标识
     *
     * @return boolean
     */
    public static boolean isRegionTwo() {
        return new String(decodeChars(1)).intern().equals(region);
    }

    /**
     * region 是否为第三种地区标识
     *
     * @return boolean
     */
    public static boolean isRegionThree() {
        return new String(decodeChars(2)).intern().equals(region);
    }

    /**
     * 是否简体中文
     *
     * @return boolean
     */
    public static boolean isSimplifiedChinese() {
        // Guards the calls below; when the default is null, neither Chinese variant is reported.
        if (Locale.getDefault() == null) return false;

        // Locale.SIMPLIFIED_CHINESE is zh_CN, so a default of exactly zh_CN skips the string tests
        // and reaches return true.
        if (!Locale.SIMPLIFIED_CHINESE.equals(Locale.getDefault())) {
            // The two equality tests ignore case but the two prefix tests do not. A locale string
            // that equals a tag only when case is ignored passes the first pair. A longer string
            // must begin with the tag in exactly its case.
            return new String(decodeChars(3)).intern().equalsIgnoreCase(Locale.getDefault().toString())
                    || new String(decodeChars(8)).intern().equalsIgnoreCase(Locale.getDefault().toString())
                    || Locale.getDefault().toString().startsWith(new String(decodeChars(3)).intern())
                    || Locale.getDefault().toString().startsWith(new String(decodeChars(8)).intern());
        }
        return true;
    }

    /**
     * 是否为繁体中文
     *
     * @return boolean
     */
    public static boolean isTraditionalChinese() {
        if (Locale.getDefault() == null) return false;

        // Same structure as isSimplifiedChinese, measured against Locale.TRADITIONAL_CHINESE
        // (zh_TW) and the strings from cases 12 and 13.
        if (!Locale.TRADITIONAL_CHINESE.equals(Locale.getDefault())) {
            return new String(decodeChars(12)).intern().equalsIgnoreCase(Locale.getDefault().toString())
                    || new String(decodeChars(13)).intern().equalsIgnoreCase(Locale.getDefault().toString())
                    || Locale.getDefault().toString().startsWith(new String(decodeChars(12)).intern())
                    || Locale.getDefault().toString().startsWith(new String(decodeChars(13)).intern());
        }
        return true;
    }

    /**
     * Builds a fresh char array for the given index. It seeds one slot from two literal constants,
     * then fills every other slot by XOR with a slot already set. The assignment order within a
     * case therefore matters: reordering lines so a slot is read before it is written would read
     * '\0' and change the result. Callers use 0 to 2 for regions, 3 and 8 and 12 and 13 for locale
     * tags, 4 to 6 for names, 7 for the asset path and 9 to 11 for URL suffixes.
     */
    private static char[] decodeChars(int idx) {
        switch (idx) {
            case 0: {
                char[] cArray = new char[4];
                // The cast to char keeps only the low 16 bits of the int XOR. Every seed line in
                // this switch follows that rule.
                cArray[3] = (char) (0x98f ^ 0x9cb);
                cArray[0] = (char) (cArray[3] ^ 0x14);
                cArray[1] = (char) (cArray[3] ^ 0x16);
                cArray[2] = (char) (cArray[1] ^ 0x1d);
                return cArray;
            }
            case 1: {
                char[] cArray = new char[3];
                cArray[2] = (char) (0x714d ^ 0x7119);
                cArray[1] = (char) (cArray[2] ^ 0x1d);
                cArray[0] = (char) (cArray[1] ^ 0x1a);
                return cArray;
            }
            case 2: {
                char[] cArray = new char[3];
                // Both operands share the 0xffff upper half, so the XOR clears it and only the low
                // 16 bits decide the character.
                cArray[2] = (char) (0xffff9833 ^ 0xffff9867);
                cArray[0] = (char) (cArray[2] ^ 1);
                cArray[1] = (char) (cArray[2] ^ 0x15);
                return cArray;
            }
            case 3: {
                char[] cArray = new char[5];
                cArray[3] = (char) (0x1356 ^ 0x1315);
                cArray[0] = (char) (cArray[3] ^ 0x39);
                cArray[4] = (char) (cArray[0] ^ 0x34);
                cArray[2] = (char) (cArray[4] ^ 0x11);
                cArray[1] = (char) (cArray[2] ^ 0x37);
                return cArray;
            }
            case 4: {
                char[] cArray = new char[5];
                cArray[1] = (char) (0x4e9a ^ 0x4ef2);
                cArray[4] = (char) (cArray[1] ^ 0x26);
                cArray[2] = (char) (cArray[1] ^ 0x37);
                cArray[3] = (char) (cArray[2] ^ 0x1c);
                cArray[0] = (char) (cArray[1] ^ 0x12);
                return cArray;
            }
            case 5: {
                char[] cArray = new char[5];
                cArray[3] = (char) (0x49f2 ^ 0x49a7);
                cArray[4] = (char) (cArray[3] ^ 6);
                cArray[0] = (char) (cArray[4] ^ 0x36);
                cArray[2] = (char) (cArray[0] ^ 0x3a);
                cArray[1] = (char) (cArray[2] ^ 0x31);
                return cArray;
            }
            case 6: {
                char[] cArray = new char[5];
                cArray[1] = (char) (0xffff8b1f ^ 0xffff8b77);
                cArray[3] = (char) (cArray[1] ^ 0x20);
                cArray[2] = (char) (cArray[1] ^ 0x37);
                cArray[0] = (char) (cArray[1] ^ 0x12);
                cArray[4] = (char) (cArray[3] ^ 3);
                return cArray;
            }
            case 7: {
                char[] cArray = new char[11];
                // The subtraction is constant int arithmetic evaluated by the compiler. As with
                // the other seeds, only the low 16 bits of the XOR survive the cast.
                cArray[2] = (char) (0xfffffb4b ^ (869908163 - 865518369 - 105));
                cArray[7] = (char) (cArray[2] ^ 0x18);
                cArray[9] = (char) (cArray[7] ^ 5);
                cArray[3] = (char) (cArray[9] ^ 6);
                cArray[5] = (char) (cArray[7] ^ 0xd);
                cArray[8] = (char) (cArray[7] ^ 0x19);
                cArray[6] = (char) (cArray[9] ^ 0x41);
                cArray[1] = (char) (cArray[7] ^ 0x1e);
                cArray[4] = (char) (cArray[7] ^ 4);
                cArray[10] = (char) (cArray[5] ^ 9);
                cArray[0] = (char) (cArray[6] ^ 0x7d);
                return cArray;
            }
            case 8: {
                char[] cArray = new char[5];
                cArray[3] = (char) (0xffffee78 ^ 0xffffee2b);
                cArray[2] = (char) (cArray[3] ^ 0xc);
                cArray[4] = (char) (cArray[2] ^ 0x18);
                cArray[0] = (char) (cArray[3] ^ 0x29);
                cArray[1] = (char) (cArray[3] ^ 0x3b);
                return cArray;
            }
            case 9: {
                char[] cArray = new char[12];
                cArray[6] = (char) (0x691 ^ 0x6f4);
                cArray[5] = (char) (cArray[6] ^ 0x33);
                cArray[10] = (char) (cArray[5] ^ 0x39);
                cArray[4] = (char) (cArray[5] ^ 0x3d);
                cArray[3] = (char) (cArray[6] ^ 6);
                cArray[9] = (char) (cArray[6] ^ 0xc);
                cArray[7] = (char) (cArray[4] ^ 0x19);
                cArray[8] = (char) (cArray[7] ^ 1);
                cArray[11] = (char) (cArray[9] ^ 7);
                cArray[2] = (char) (cArray[4] ^ 0xe);
                cArray[1] = (char) (cArray[8] ^ 0x1b);
                cArray[0] = (char) (cArray[11] ^ 0xd);
                return cArray;
            }
            case 10: {
                char[] cArray = new char[16];
                cArray[6] = (char) (0xffffd1a9 ^ 0xffffd1fa);
                cArray[12] = (char) (cArray[6] ^ 0x3f);
                cArray[14] = (char) (cArray[6] ^ 0x20);
                cArray[5] = (char) (cArray[14] ^ 0x3c);
                cArray[1] = (char) (cArray[14] ^ 0x1b);
                cArray[7] = (char) (cArray[12] ^ 0x2e);
                cArray[13] = (char) (cArray[12] ^ 5);
                cArray[0] = (char) (cArray[12] ^ 0xf);
                cArray[11] = (char) (cArray[6] ^ 0x38);
                cArray[9] = (char) (cArray[12] ^ 0xd);
                cArray[4] = (char) (cArray[12] ^ 7);
                cArray[8] = (char) (cArray[9] ^ 0xd);
                cArray[10] = (char) (cArray[11] ^ 8);
                // XOR with 0 copies the value, so slot 3 ends up equal to slot 0.
                cArray[3] = (char) (cArray[0] ^ 0);
                cArray[15] = (char) (cArray[9] ^ 0x15);
                cArray[2] = (char) (cArray[5] ^ 0x2a);
                return cArray;
            }
            case 11: {
                char[] cArray = new char[16];
                cArray[15] = (char) (0x542f ^ 0x544a);
                cArray[3] = (char) (cArray[15] ^ 6);
                // XOR with 0 makes slot 2 a copy of slot 15.
                cArray[2] = (char) (cArray[15] ^ 0);
                cArray[13] = (char) (cArray[3] ^ 2);
                cArray[8] = (char) (cArray[15] ^ 0x11);
                cArray[1] = (char) (cArray[13] ^ 9);
                cArray[12] = (char) (cArray[2] ^ 6);
                cArray[7] = (char) (cArray[2] ^ 0x17);
                cArray[5] = (char) (cArray[7] ^ 0x31);
                cArray[14] = (char) (cArray[15] ^ 0x11);
                cArray[6] = (char) (cArray[3] ^ 6);
                cArray[4] = (char) (cArray[6] ^ 0xe);
                cArray[0] = (char) (cArray[2] ^ 6);
                cArray[9] = (char) (cArray[6] ^ 0xc);
                cArray[10] = (char) (cArray[5] ^ 0x25);
                cArray[11] = (char) (cArray[4] ^ 2);
                return cArray;
            }
            case 12: {
                char[] cArray = new char[5];
                cArray[0] = (char) (0x4298 ^ 0x42e2);
                cArray[4] = (char) (cArray[0] ^ 0x31);
                cArray[3] = (char) (cArray[0] ^ 0x32);
                cArray[2] = (char) (cArray[4] ^ 0x14);
                cArray[1] = (char) (cArray[4] ^ 0x23);
                return cArray;
            }
            case 13: {
                char[] cArray = new char[5];
                cArray[3] = (char) (0x7ecb ^ 0x7e9f);
                cArray[1] = (char) (cArray[3] ^ 0x3c);
                cArray[0] = (char) (cArray[3] ^ 0x2e);
                cArray[2] = (char) (cArray[1] ^ 0x37);
                cArray[4] = (char) (cArray[0] ^ 0x2d);
                return cArray;
            }
            default:
                // Any index outside 0 to 13 returns null. Every caller passes the result to new
                // String(char[]), which would then throw NullPointerException, so new indices need
                // a matching case.
                return null;
        }
    }
}
