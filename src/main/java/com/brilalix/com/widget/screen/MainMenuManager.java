/*
 * Builds and caches the side-menu tree from a JSON menu file, reading app storage first and
 * bundled assets second, and picks the per-language list that matches the current locale.
 * getMenuTree is the entry point: it pulls levels 0 to 2 through loadMenuConfigs, nests children
 * by path prefix, sets each parent's new flag from stored red-point records and, while
 * AppConstants.IS_LOADING is set, fills a frequent-use group from stored click counts. The same
 * shared instance keeps search keywords, search history and red-point records in
 * SharedPreferences. Callers can swap the cached menu or keyword beans through the setters.
 * Preference keys, file names and type strings are assembled at run time from XOR'd character
 * arrays.
 */
package com.brilalix.com.widget.screen;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.brilalix.com.bean.PreMainMenu;
import com.brilalix.com.bean.PreMainMenuConfig;
import com.brilalix.com.bean.PreMainMenuLang;
import com.brilalix.com.constants.AppConstants;
import com.brilalix.com.utils.FileStorage;
import com.brilalix.com.utils.LocaleUtils;
import com.brilalix.com.utils.ResourceUtils;
import com.brilalix.com.utils.SharedPrefsStore;
import com.brilalix.com.widget.leftmenu.bean.FunctionClickCount;
import com.brilalix.com.widget.leftmenu.bean.FunctionsClickCountBean;
import com.brilalix.com.widget.leftmenu.bean.FunctionsRedPointBean;
import com.brilalix.com.widget.leftmenu.bean.KeyWord;
import com.brilalix.com.widget.leftmenu.bean.SearchKeyWordBean;
import com.cyb.com.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One shared instance whose cached fields (menu bean, keyword bean, tree, click counts) live as
 * long as the process, so every caller sees the same tree and the same counts.
 */
public class MainMenuManager {
    private static final String SEARCH_HISTORY_KEY = "search_history";
    private static final String HISTORY_KEY = "history";

    /**
     * Upper bound on the number of entries getFrequentMenus returns.
     */
    private static final int MAX_DISPLAY_COUNT = 10;
    /**
     * Created on the first getInstance call and reused after that.
     */
    private static MainMenuManager instance;
    /**
     * Stays null until refreshClickCounts loads it from storage; getFrequentMenus treats null as
     * having no frequent menus.
     */
    private Map<String, Integer> clickCounts = null;
    /**
     * A single list reused by every loadMenuConfigs call. It is cleared and refilled each time, so
     * any holder of the returned reference sees its contents change on the next load.
     */
    private List<PreMainMenuConfig> menuConfigs;
    /**
     * Cached parse of the menu file. It is reloaded when null or when its result is null, and can
     * be replaced through setPreMainMenu.
     */
    private PreMainMenu preMainMenu;
    /**
     * Last tree built; returned unchanged until getMenuTree is asked to refresh.
     */
    private List<PreMainMenuConfig> menuTree;
    /**
     * Cached keyword bean, loaded and replaced the same way as preMainMenu.
     */
    private SearchKeyWordBean searchKeyWordBean;

    public static MainMenuManager getInstance() {
        // Lazy creation; every later call returns the same object together with its caches.
        if (instance == null) {
            instance = new MainMenuManager();
        }
        return instance;
    }

    public void clearLocalPrefs(Context context) {
        // Assembles the preferences file name one character at a time. After the seed, each
        // element is an XOR of one already set, so the assignments must keep this order.
        char[] chars = new char[14];
        chars[1] = (char) (0x23dc ^ 0x23b9);
        chars[3] = (char) (chars[1] ^ 0x17);
        chars[0] = (char) (chars[3] ^ 1);
        chars[7] = (char) (chars[3] ^ 0x1a);
        chars[5] = (char) (chars[1] ^ 0xd);
        chars[9] = (char) (chars[1] ^ 0x16);
        chars[8] = (char) (chars[3] ^ 0x1b);
        chars[12] = (char) (chars[7] ^ 0x1a);
        chars[4] = (char) (chars[5] ^ 0xb);
        chars[11] = (char) (chars[9] ^ 0x1c);
        chars[2] = (char) (chars[11] ^ 0xe);
        chars[13] = (char) (chars[9] ^ 0xa);
        chars[10] = (char) (chars[2] ^ 0x15);
        chars[6] = (char) (chars[5] ^ 0x37);
        // MODE_PRIVATE limits the file to this app.
        SharedPreferences preference = context.getSharedPreferences(new String(chars).intern(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preference.edit();
        // clear() drops every key in that file; apply() writes in the background and reports no
        // failure to the caller.
        editor.clear();
        editor.apply();
    }

    /**
     * 查询用户之前发生的点击次数的主菜单
     */
    private Map<String, Integer> loadClickCounts(Context context) {
        // TreeMap keeps ids in key order until refreshClickCounts replaces this map with the
        // result of DialogManager.sortByValue.
        Map<String, Integer> clickCounts = new TreeMap<>();
        char[] chars = new char[21];
        chars[6] = (char) (0x73fa ^ 0x7399);
        chars[12] = (char) (chars[6] ^ 0);
        chars[9] = (char) (chars[6] ^ 0xc);
        chars[3] = (char) (chars[9] ^ 9);
        chars[14] = (char) (chars[12] ^ 0x16);
        chars[5] = (char) (chars[6] ^ 0xd);
        chars[20] = (char) (chars[6] ^ 0x1a);
        chars[11] = (char) (chars[14] ^ 0x2a);
        chars[18] = (char) (chars[11] ^ 0x34);
        chars[19] = (char) (chars[14] ^ 0x10);
        chars[10] = (char) (chars[6] ^ 0xd);
        chars[17] = (char) (chars[11] ^ 0);
        chars[8] = (char) (chars[6] ^ 0xa);
        chars[16] = (char) (chars[10] ^ 0x1a);
        chars[2] = (char) (chars[17] ^ 0);
        chars[7] = (char) (chars[19] ^ 0x11);
        chars[0] = (char) (chars[16] ^ 7);
        chars[15] = (char) (chars[14] ^ 0x1b);
        chars[4] = (char) (chars[7] ^ 1);
        chars[13] = (char) (chars[17] ^ 0x30);
        chars[1] = (char) (chars[5] ^ 0x1e);
        // The storage key is built the same way as the other assembled keys, with each character
        // derived from an earlier one.
        String storageKey = new String(chars).intern();
        // Null when nothing has been stored yet; the method then returns an empty map and writes
        // nothing.
        FunctionsClickCountBean functionsClickCountBean = SharedPrefsStore.getObject(storageKey, FunctionsClickCountBean.class);
        if (functionsClickCountBean != null) {
            Map<String, FunctionClickCount> functionsClickCount = functionsClickCountBean.getFunctionsClickCount();
            Map<String, FunctionClickCount> finalClickCount = new HashMap<>();
            // An empty stored map is left untouched. Only a non-empty map is pruned and written
            // back.
            if (!functionsClickCount.isEmpty()) {
                Iterator<Map.Entry<String, FunctionClickCount>> it = functionsClickCount.entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry<String, FunctionClickCount> entry = it.next();
                    String key = entry.getKey();
                    FunctionClickCount value = entry.getValue();
                    // containsMenuId reloads the language list for each stored id, so the cost of
                    // this loop grows with both the stored ids and the menu size.
                    if (containsMenuId(context, key)) { // 确保当前缓存的menuId在新的tree中仍然存在
                        // Only the count goes into the returned map. The full record, including
                        // its last-click time, goes into finalClickCount for storage.
                        clickCounts.put(key, value.getCount());
                        finalClickCount.put(key, value);
                    }
                }
                // Writing the pruned map back drops ids missing from the current menu list. For
                // example, stored ids a, b, c with only a and c in the list leave a and c both in
                // storage and in the result.
                functionsClickCountBean.setFunctionsClickCount(finalClickCount);
                SharedPrefsStore.putObject(storageKey, functionsClickCountBean);
            }
        }
        return clickCounts;
    }

    /**
     * Prunes the stored red-point map to ids still present in the current menu configuration,
     * matching the way loadClickCounts prunes click counts. Nothing is written when no bean is
     * stored or its map is empty.
     */
    private void filterRedPoints(Context context) {
        char[] chars = new char[29];
        chars[26] = (char) (0x1db2 ^ 0x1dd9);
        chars[4] = (char) (chars[26] ^ 0x1e);
        chars[0] = (char) (chars[4] ^ 6);
        chars[6] = (char) (chars[26] ^ 8);
        chars[18] = (char) (chars[4] ^ 0x10);
        chars[27] = (char) (chars[6] ^ 6);
        chars[7] = (char) (chars[6] ^ 0x17);
        chars[3] = (char) (chars[4] ^ 0x13);
        chars[9] = (char) (chars[0] ^ 0x1c);
        chars[15] = (char) (chars[0] ^ 0x16);
        chars[14] = (char) (chars[7] ^ 0x10);
        chars[13] = (char) (chars[14] ^ 0xd);
        chars[22] = (char) (chars[9] ^ 6);
        chars[24] = (char) (chars[14] ^ 0x10);
        chars[19] = (char) (chars[22] ^ 0xd);
        chars[12] = (char) (chars[14] ^ 0xc);
        chars[5] = (char) (chars[15] ^ 0xb);
        chars[16] = (char) (chars[15] ^ 0x3a);
        chars[2] = (char) (chars[26] ^ 0x34);
        chars[28] = (char) (chars[9] ^ 0x16);
        chars[23] = (char) (chars[9] ^ 1);
        chars[17] = (char) (chars[0] ^ 1);
        chars[21] = (char) (chars[28] ^ 0x16);
        chars[25] = (char) (chars[16] ^ 0);
        chars[11] = (char) (chars[3] ^ 0x39);
        chars[8] = (char) (chars[9] ^ 6);
        chars[20] = (char) (chars[22] ^ 0x19);
        chars[10] = (char) (chars[3] ^ 8);
        chars[1] = (char) (chars[27] ^ 0x15);
        String storageKey = new String(chars).intern();
        FunctionsRedPointBean functionsRedPointBean = SharedPrefsStore.getObject(storageKey, FunctionsRedPointBean.class);
        if (functionsRedPointBean != null) {
            Map<String, Boolean> functionsShowRedoint = functionsRedPointBean.getFunctionsShowRedoint();
            Map<String, Boolean> finalFunctionsRedSet = new HashMap<>();
            if (!functionsShowRedoint.isEmpty()) {
                Iterator<Map.Entry<String, Boolean>> it = functionsShowRedoint.entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry<String, Boolean> entry = it.next();
                    String key = entry.getKey();
                    // Unboxed here, so each stored entry carries a concrete true or false value
                    // into the pruned map.
                    boolean value = entry.getValue();
                    if (containsMenuId(context, key)) { // 确保当前缓存的menuId在新的tree中仍然存在
                        finalFunctionsRedSet.put(key, value);
                    }
                }
                // A new bean wraps the pruned map before it is stored under the same key.
                FunctionsRedPointBean finalRedPointBean = new FunctionsRedPointBean();
                finalRedPointBean.setFunctionsShowRedoint(finalFunctionsRedSet);
                SharedPrefsStore.putObject(storageKey, finalRedPointBean);
            }
        }
    }

    /**
     * Compares against every config in the current language list, whatever its level or enabled
     * flag. Returns false when no menu bean could be loaded.
     */
    private boolean containsMenuId(Context context, String menuId) {
        // Each call clears and refills the shared menuConfigs list.
        List<PreMainMenuConfig> menuConfigs = loadMenuConfigs(context);
        if (menuConfigs != null) {
            for (PreMainMenuConfig menuConfig : menuConfigs) {
                if (menuId.equals(menuConfig.getId())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Reloads counts and prunes red points only while AppConstants.IS_SHOWN_BANNER is set, and
     * clears that flag first, so the load happens once per time the flag is raised. In other cases
     * the counts already in memory are only re-sorted.
     */
    private void refreshClickCounts(Context context) {
        if (AppConstants.IS_SHOWN_BANNER) {
            AppConstants.IS_SHOWN_BANNER = false;
            clickCounts = loadClickCounts(context);
            filterRedPoints(context);
        }
        // Sorting is skipped for a null or empty map, so clickCounts can stay null here.
        if (clickCounts != null && !clickCounts.isEmpty()) {
            clickCounts = DialogManager.sortByValue(clickCounts);
        }
    }

    /**
     * Walks clickCounts in its current order and maps each id to a leaf of the menu tree. Ids with
     * no leaf match are skipped and do not count toward the limit.
     */
    private List<PreMainMenuConfig> getFrequentMenus(Context context) {
        List<PreMainMenuConfig> frequentMenuConfigs = new ArrayList<>();
        // The list is brand new, so clear() leaves it unchanged.
        frequentMenuConfigs.clear();
        // No counts loaded yet yields an empty list.
        if (clickCounts == null) {
            return frequentMenuConfigs;
        }
        for (Map.Entry<String, Integer> entry : clickCounts.entrySet()) {
            String menuId = entry.getKey();
            int count = entry.getValue();
            // findMenuConfigById goes through getMenuTree(context, false). During a rebuild
            // menuTree already points at the new list, so the lookup searches the tree being built
            // and does not start another rebuild.
            PreMainMenuConfig menuConfig = findMenuConfigById(context, menuId);
            // The limit check comes before the add, so the loop stops once 10 entries are
            // collected. For example, 12 stored ids of which 3 have no match yield 9 entries,
            // while 14 matching ids yield the first 10.
            if ((frequentMenuConfigs.size() >= MAX_DISPLAY_COUNT)) {
                break;
            }
            if (menuConfig != null) {
                frequentMenuConfigs.add(menuConfig);
            }
        }
        return frequentMenuConfigs;
    }

    /**
     * Read-modify-write of the stored click record for one id. The count rises by one from the
     * stored value or starts at 1, and the last-click time is set to formatNow.
     */
    private void incrementClickCount(String menuId) {
        char[] chars = new char[21];
        chars[6] = (char) (0x5739 ^ 0x575a);
        chars[13] = (char) (chars[6] ^ 0xc);
        chars[16] = (char) (chars[6] ^ 0x17);
        chars[3] = (char) (chars[16] ^ 0x12);
        chars[14] = (char) (chars[3] ^ 0x13);
        chars[12] = (char) (chars[6] ^ 0);
        chars[17] = (char) (chars[3] ^ 0x39);
        chars[8] = (char) (chars[16] ^ 0x1d);
        chars[11] = (char) (chars[16] ^ 0x2b);
        chars[1] = (char) (chars[17] ^ 0x2f);
        chars[20] = (char) (chars[14] ^ 0xc);
        chars[7] = (char) (chars[3] ^ 0x12);
        chars[10] = (char) (chars[3] ^ 8);
        chars[9] = (char) (chars[17] ^ 0x30);
        chars[15] = (char) (chars[6] ^ 0xd);
        chars[0] = (char) (chars[10] ^ 0x1d);
        chars[5] = (char) (chars[12] ^ 0xd);
        chars[18] = (char) (chars[7] ^ 0x1f);
        chars[4] = (char) (chars[17] ^ 0x2a);
        chars[2] = (char) (chars[14] ^ 0x2a);
        chars[19] = (char) (chars[2] ^ 0x3a);
        String storageKey = new String(chars).intern();
        FunctionsClickCountBean functionsClickCountBean = SharedPrefsStore.getObject(storageKey, FunctionsClickCountBean.class);
        // A new record object replaces the stored one under this id, taking only the incremented
        // count from it.
        FunctionClickCount clickCount = new FunctionClickCount();
        Map<String, FunctionClickCount> functionsClickCount;
        if (functionsClickCountBean != null) {
            functionsClickCount = functionsClickCountBean.getFunctionsClickCount();
        } else {
            // With nothing stored yet, a new bean and a new map are created, so the first click
            // for any id starts the stored data.
            functionsClickCountBean = new FunctionsClickCountBean();
            functionsClickCount = new HashMap<>();
        }
        // For example, a stored count of 4 becomes 5, and an id not yet in the map gets 1.
        if (functionsClickCount.containsKey(menuId)) {
            int cnt = functionsClickCount.get(menuId).getCount();
            clickCount.setCount(cnt + 1);
        } else {
            clickCount.setCount(1);
        }
        clickCount.setLastTime(formatNow());

        functionsClickCount.put(menuId, clickCount);
        functionsClickCountBean.setFunctionsClickCount(functionsClickCount);

        // The whole map is rewritten on every click, not just the changed entry.
        SharedPrefsStore.putObject(storageKey, functionsClickCountBean);
    }

    private String formatNow() {
        // Builds the date pattern in the array; the seed comes from the first line and every other
        // element is derived from one already set.
        char[] chars = new char[19];
        chars[17] = (char) (0x42e3 ^ 0x4290);
        chars[13] = (char) (chars[17] ^ 0x49);
        chars[11] = (char) (chars[17] ^ 0x3b);
        chars[8] = (char) (chars[11] ^ 0x2c);
        chars[2] = (char) (chars[13] ^ 0x43);
        chars[12] = (char) (chars[8] ^ 0x2c);
        chars[7] = (char) (chars[8] ^ 0x49);
        chars[4] = (char) (chars[8] ^ 0x49);
        chars[9] = (char) (chars[7] ^ 0x49);
        chars[14] = (char) (chars[8] ^ 9);
        chars[5] = (char) (chars[4] ^ 0x60);
        chars[1] = (char) (chars[4] ^ 0x54);
        chars[3] = (char) (chars[9] ^ 0x1d);
        chars[15] = (char) (chars[14] ^ 0);
        chars[0] = (char) (chars[3] ^ 0);
        chars[18] = (char) (chars[9] ^ 0x17);
        chars[6] = (char) (chars[12] ^ 5);
        chars[10] = (char) (chars[14] ^ 0x4d);
        chars[16] = (char) (chars[12] ^ 0x72);
        // SimpleDateFormat(String) uses the default locale and time zone, so the stamp follows the
        // device settings. A new formatter is created on each call.
        SimpleDateFormat format = new SimpleDateFormat(new String(chars).intern());
        long currentTimeMillis = System.currentTimeMillis();
        return format.format(new Date(currentTimeMillis));
    }

    /**
     * Returns the shared menuConfigs list filled with the current language's entries, or null when
     * no menu bean could be loaded.
     */
    private List<PreMainMenuConfig> loadMenuConfigs(Context context) {

        PreMainMenu preMainMenu = getPreMainMenu(context);
        if (preMainMenu == null) {
            return null;
        }

        if (menuConfigs == null) {
            menuConfigs = new ArrayList<>();
        }
        // Clearing first keeps entries from an earlier load or another language out of the result.
        menuConfigs.clear();

        String language = LocaleUtils.getLanguage(context);
        // A second getPreMainMenu call. It hits the cache unless the cached bean's result is null,
        // in which case the files are read again.
        PreMainMenuLang preMainMenuLang = getPreMainMenu(context).getResult();
        int languageIndex = -1;
        // The hash only narrows the candidate. The equals check against the assembled string
        // decides, so another language with the same hash leaves the index at -1.
        int hashCode = language.hashCode();
        if (hashCode == 3241) {
            char[] chars = new char[2];
            chars[1] = (char) (0x6d93 ^ 0x6dfd);
            chars[0] = (char) (chars[1] ^ 0xb);
            if (language.equals(new String(chars).intern())) {
                languageIndex = 0;
            }
        } else if (hashCode == 115861276) {
            char[] chars = new char[5];
            chars[2] = (char) (0xffffc119 ^ 0xffffc146);
            chars[4] = (char) (chars[2] ^ 0x11);
            chars[1] = (char) (chars[4] ^ 0x26);
            chars[3] = (char) (chars[2] ^ 0x1c);
            chars[0] = (char) (chars[2] ^ 0x25);
            if (language.equals(new String(chars).intern())) {
                languageIndex = 1;
            }
        } else if (hashCode == 115861812) {
            char[] chars = new char[5];
            chars[0] = (char) (0x7752 ^ 0x7728);
            chars[1] = (char) (chars[0] ^ 0x12);
            chars[4] = (char) (chars[0] ^ 0x2d);
            chars[3] = (char) (chars[0] ^ 0x2e);
            chars[2] = (char) (chars[0] ^ 0x25);
            if (language.equals(new String(chars).intern())) {
                languageIndex = 2;
            }
        }
        // Index 2 and an unmatched language (-1) both reach the default branch, so every language
        // but the first two reads the third list. A null list for the chosen language leaves
        // menuConfigs empty.
        switch (languageIndex) {
            case 0:
                if (preMainMenuLang.getEn_US() != null)
                    menuConfigs.addAll(preMainMenuLang.getEn_US());
                break;
            case 1:
                if (preMainMenuLang.getZh_CN() != null)
                    menuConfigs.addAll(preMainMenuLang.getZh_CN());
                break;
            default:
                if (preMainMenuLang.getZh_HK() != null)
                    menuConfigs.addAll(preMainMenuLang.getZh_HK());
                break;
        }
        return menuConfigs;
    }

    /**
     * Copies the enabled entries of one level into a new list, so later reloads of the shared
     * menuConfigs list do not change it. The config objects themselves are still the shared ones.
     */
    private List<PreMainMenuConfig> getMenuConfigsByLevel(Context context, int level) {
        List<PreMainMenuConfig> menuConfigsByLevel = new ArrayList<>();
        List<PreMainMenuConfig> menuConfigs = loadMenuConfigs(context);
        if (menuConfigs != null) {
            for (PreMainMenuConfig config : menuConfigs) {
                if (level == config.getLevel()) {
                    if (config.isEnabled()) {
                        menuConfigsByLevel.add(config);
                    }
                }
            }
            // For level 0 with IS_LOADING set, a synthetic group entry is made with a localized
            // title and assembled path, id and type strings. getMenuTree fills its children later.
            if (level == 0) { //添加常用功能
                if (AppConstants.IS_LOADING) {
                    PreMainMenuConfig menuConfig = new PreMainMenuConfig();
                    menuConfig.setTitle(LocaleUtils.getString(context, R.string.common_function));//常用功能
                    // Path, id and type are each assembled from their own array, in the same
                    // order-dependent way as the keys above.
                    char[] pathChars = new char[2];
                    pathChars[1] = (char) (0x3d15 ^ 0x3d25);
                    pathChars[0] = (char) (pathChars[1] ^ 0);
                    menuConfig.setPath(new String(pathChars).intern());
                    menuConfig.setEnabled(true);
                    char[] idChars = new char[18];
                    idChars[14] = (char) (0xffff92c0 ^ 0xffff92ae);
                    idChars[16] = (char) (idChars[14] ^ 7);
                    idChars[2] = (char) (idChars[16] ^ 4);
                    idChars[11] = (char) (idChars[2] ^ 0x19);
                    idChars[0] = (char) (idChars[2] ^ 0xe);
                    idChars[5] = (char) (idChars[2] ^ 3);
                    idChars[17] = (char) (idChars[16] ^ 0xd);
                    idChars[6] = (char) (idChars[5] ^ 0x31);
                    idChars[3] = (char) (idChars[5] ^ 3);
                    idChars[9] = (char) (idChars[11] ^ 0x1a);
                    idChars[4] = (char) (idChars[2] ^ 2);
                    idChars[12] = (char) (idChars[14] ^ 7);
                    idChars[8] = (char) (idChars[11] ^ 1);
                    idChars[7] = (char) (idChars[16] ^ 0xf);
                    idChars[13] = (char) (idChars[14] ^ 1);
                    idChars[15] = (char) (idChars[9] ^ 0x31);
                    idChars[10] = (char) (idChars[16] ^ 0xa);
                    idChars[1] = (char) (idChars[17] ^ 0xb);
                    menuConfig.setId(new String(idChars).intern());
                    char[] typeChars = new char[16];
                    typeChars[11] = (char) (0xffffbb6a ^ 0xffffbb06);
                    typeChars[3] = (char) (typeChars[11] ^ 9);
                    typeChars[0] = (char) (typeChars[11] ^ 0x18);
                    typeChars[9] = (char) (typeChars[11] ^ 0x18);
                    typeChars[13] = (char) (typeChars[0] ^ 2);
                    typeChars[5] = (char) (typeChars[3] ^ 3);
                    typeChars[12] = (char) (typeChars[13] ^ 0x13);
                    typeChars[4] = (char) (typeChars[3] ^ 0x3a);
                    typeChars[15] = (char) (typeChars[4] ^ 0x33);
                    typeChars[10] = (char) (typeChars[11] ^ 0x33);
                    typeChars[1] = (char) (typeChars[4] ^ 0x26);
                    typeChars[7] = (char) (typeChars[3] ^ 0x17);
                    typeChars[2] = (char) (typeChars[0] ^ 4);
                    typeChars[8] = (char) (typeChars[2] ^ 3);
                    typeChars[6] = (char) (typeChars[13] ^ 0x1f);
                    typeChars[14] = (char) (typeChars[5] ^ 3);
                    menuConfig.setType(new String(typeChars).intern());
                    // Put at index 0, but the sort below may move it, depending on the
                    // PreMainMenuConfig comparator.
                    menuConfigsByLevel.add(0, menuConfig);
                }
            }
        }
        // PreMainMenuConfig serves as its own Comparator. When no configs loaded, an empty list is
        // sorted and returned.
        Collections.sort(menuConfigsByLevel, new PreMainMenuConfig());
        return menuConfigsByLevel;
    }

    /**
     * Loads lazily, reading app storage first and then the asset of the same file name, and parses
     * with fastjson. If both reads are empty, the field keeps its previous value, which may be
     * null.
     */
    public PreMainMenu getPreMainMenu(Context context) {
        if (preMainMenu == null || preMainMenu.getResult() == null) {
            // The file name comes from mainMenuFileChars; the int argument is a constant
            // expression that the helper XORs into its seed character.
            String fileName = new String(mainMenuFileChars(373603477 - -1201304923 + 47)).intern();
            // 读取本地存储
            String localMenu = FileStorage.readFile(context, fileName);
            if (TextUtils.isEmpty(localMenu)) {
                // 读取 asset
                String assetMenu = ResourceUtils.readAsset(context, fileName);
                if (!TextUtils.isEmpty(assetMenu)) {
                    preMainMenu = JSON.parseObject(assetMenu, PreMainMenu.class);
                }
            } else {
                // A non-empty local file always wins over the asset, so a downloaded menu
                // overrides the bundled one.
                preMainMenu = JSON.parseObject(localMenu, PreMainMenu.class);
            }
        }
        return preMainMenu;
    }

    /**
     * Rebuilds when nothing is cached or refresh is true, and otherwise returns the cached list. A
     * rebuild mutates the shared config objects (type, children, flags, bottom line), so a second
     * rebuild starts from objects the first one already changed.
     */
    public List<PreMainMenuConfig> getMenuTree(Context context, boolean refresh) {
        if (menuTree == null || refresh) {
            // 创建树结构
            menuTree = new ArrayList<>();
            menuTree.clear();

            //加载一级菜单列表
            List<PreMainMenuConfig> menus0 = getMenuConfigsByLevel(context, 0);
            //加载二级菜单列表
            List<PreMainMenuConfig> menus1 = getMenuConfigsByLevel(context, 1);
            //加载三级菜单列表
            List<PreMainMenuConfig> menus2 = getMenuConfigsByLevel(context, 2);

            // Built once per rebuild and reused for every level-1 entry and every frequent-menu
            // copy.
            String subLevelType = new String(subLevelTypeChars((0x4cfdf2aa ^ 0x46195079) - 4)).intern();

            //拼装最终菜单
            for (int i = 0; i < menus0.size(); i++) {
                PreMainMenuConfig menuConfig0 = menus0.get(i);
                // Every top-level entry, the synthetic group included, gets the same assembled
                // top-level type.
                menuConfig0.setType(new String(topLevelTypeChars(1020350753 + 1070966757 + 50)).intern());

                List<PreMainMenuConfig> menuConfigList1 = new ArrayList<>();
                // Rebuilt for each top-level entry, with the same value each time.
                String separator = new String(pathSeparatorChars(-93 - 1218187968 ^ 0xda473b26)).intern();
                for (PreMainMenuConfig menuConfig1 : menus1) {
                    // A level-1 entry belongs to a parent when its path starts with the parent
                    // path plus the separator. With separator s and parent path P, path P+s+x
                    // matches, but P+x does not, so sibling paths that only share a prefix are
                    // kept apart.
                    if (menuConfig1.getPath().startsWith(menuConfig0.getPath() + separator)) {
                        menuConfig1.setType(subLevelType);

                        List<PreMainMenuConfig> menuConfigList2 = new ArrayList<>();
                        menuConfigList2.clear();
                        for (PreMainMenuConfig menuConfig2 : menus2) {
                            // Scanning stops at the first level-2 entry with an empty path, so
                            // entries sorted after it are not attached to this parent.
                            if (TextUtils.isEmpty(menuConfig2.getPath())) {
                                //跳出for循环
                                break;
                            }
                            // The same prefix rule as level 1, one level down.
                            if (!menuConfig2.getPath().startsWith(menuConfig1.getPath() + separator)) {
                                continue;
                            }
                            if (!menuConfig2.isEnabled()) {
                                continue;
                            }
                            // Each attached level-2 entry is given the third-level type before it
                            // is added.
                            menuConfig2.setType(new String(thirdLevelTypeChars(1343704918 + 544238354 + 0)).intern());
                            menuConfigList2.add(menuConfig2);
                        }
                        // Each matching level-1 entry gets a freshly built child list, replacing
                        // any list from an earlier build.
                        menuConfig1.setResults(menuConfigList2);
                        menuConfigList1.add(menuConfig1);
                    }
                }
                if (menuConfigList1.size() > 0) {
                    // A parent with children starts from the default flag. It switches to the new
                    // flag when any child carries the new flag and has no stored red-point value
                    // of true.
                    menuConfig0.setIsNew(new String(defaultNewFlagChars((0x71beecaf ^ 0x91e8bc1) - 17)).intern());
                    for (int j = 0; j < menuConfigList1.size(); j++) {
                        PreMainMenuConfig menuConfig1 = menuConfigList1.get(j);
                        String isMenuConfig1New = menuConfig1.getIsNew();
                        String newFlag = new String(newFlagChars(1055516481 + 917958800 + 124)).intern();
                        if (newFlag.equals(isMenuConfig1New)) {
                            // 二级菜单标记为新时，查询缓存判断是否需要展示
                            if (!hasRedPoint(menuConfig1)) {
                                // 没有小红点
                                menuConfig0.setIsNew(newFlag);
                            }
                        }

                        // 处理底部风格线
                        if (j == menuConfigList1.size() - 1) {// 最后一个，不显示底部线
                            // The last child hides its bottom line. Earlier children keep whatever
                            // value they already had.
                            menuConfig1.setShowBottomLine(false);
                        }
                    }
                }

                if (i == menus0.size() - 1) {// 最后一个，不显示底部线
                    // The same rule applies to the last top-level entry.
                    menuConfig0.setShowBottomLine(false);
                }
                // Parents with no matching children get an empty list, which findMenuConfigById
                // treats as a leaf.
                menuConfig0.setResults(menuConfigList1);
                menuTree.add(menuConfig0);
            }

            // Runs after the tree is complete, because getFrequentMenus resolves ids through
            // findMenuConfigById on this tree.
            refreshClickCounts(context);

            if (AppConstants.IS_LOADING) {
                List<PreMainMenuConfig> frequentMenus = getFrequentMenus(context);
                List<PreMainMenuConfig> menuConfigList = new ArrayList<>();
                for (PreMainMenuConfig frequentMenu : frequentMenus) {
                    // Frequent entries are copies holding only id, title, level 1, new flag, icon
                    // and the sub-level type, so changes to them do not reach the real entries.
                    PreMainMenuConfig menuConfig = new PreMainMenuConfig();
                    menuConfig.setId(frequentMenu.getId());
                    menuConfig.setTitle(frequentMenu.getTitle());
                    menuConfig.setLevel(1);
                    menuConfig.setIsNew(frequentMenu.getIsNew());
                    menuConfig.setIcon(frequentMenu.getIcon());
                    menuConfig.setType(subLevelType);
                    menuConfigList.add(menuConfig);
                }
                // Replaces the children of whichever entry sorted first. The synthetic entry is
                // added only when IS_LOADING is set, and its place depends on the comparator.
                menuTree.get(0).setResults(menuConfigList);
            }

        }
        return menuTree;
    }

    public void onSearchChanged(Context context, String keyword) {
        // The keyword is stored in the same click-count map as menu ids, under its own text as the
        // key.
        incrementClickCount(keyword);
    }

    /**
     * Depth-first search of the cached tree that returns only a matching node with no children. A
     * matching node that has children is passed over and the search goes on; for example, the id
     * of a level-1 group with children yields null unless a leaf elsewhere has the same id.
     */
    public PreMainMenuConfig findMenuConfigById(Context context, String id) {
        // Null or empty ids return null without touching the tree.
        if (TextUtils.isEmpty(id)) {
            return null;
        }
        // Uses the cached tree and builds it only when none exists yet.
        List<PreMainMenuConfig> menuTree = getMenuTree(context, false);
        if (menuTree != null && menuTree.size() > 0) {
            for (PreMainMenuConfig bean : menuTree) {
                char[] chars = new char[18];
                chars[16] = (char) (0x88b ^ 0x8e2);
                chars[17] = (char) (chars[16] ^ 0xd);
                chars[5] = (char) (chars[17] ^ 0xa);
                chars[14] = (char) (chars[5] ^ 0);
                chars[8] = (char) (chars[17] ^ 0x11);
                chars[0] = (char) (chars[5] ^ 0xd);
                chars[1] = (char) (chars[5] ^ 1);
                chars[9] = (char) (chars[16] ^ 7);
                chars[2] = (char) (chars[1] ^ 2);
                chars[3] = (char) (chars[17] ^ 9);
                chars[10] = (char) (chars[3] ^ 0xe);
                chars[6] = (char) (chars[3] ^ 0x32);
                chars[13] = (char) (chars[5] ^ 1);
                chars[12] = (char) (chars[10] ^ 0xa);
                chars[7] = (char) (chars[16] ^ 0xf);
                chars[4] = (char) (chars[13] ^ 0);
                chars[15] = (char) (chars[2] ^ 0x32);
                chars[11] = (char) (chars[13] ^ 0x1b);
                // A top-level entry whose id equals the assembled string is skipped together with
                // all its children.
                if (new String(chars).intern().equals(bean.getId())) {
                    continue;
                }
                List<PreMainMenuConfig> results = bean.getResults();
                // At level 0 a match must also have no children to be returned.
                if (id.equals(bean.getId()) && (results == null || results.size() == 0)) {
                    return bean;
                }
                if (results != null && results.size() > 0) {
                    for (PreMainMenuConfig bean1 : results) {
                        if (id.equals(bean1.getId()) && (bean1.getResults() == null || bean1.getResults().size() == 0)) {
                            return bean1;
                        }
                        if (bean1.getResults() != null && bean1.getResults().size() > 0) {
                            for (PreMainMenuConfig bean2 : bean1.getResults()) {
                                if (id.equals(bean2.getId()) && (bean2.getResults() == null || bean2.getResults().size() == 0)) {
                                    return bean2;
                                }
                            }
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Same loading order and caching rule as getPreMainMenu, under a separate file name.
     */
    private SearchKeyWordBean getSearchKeyWordBean(Context context) {
        if (searchKeyWordBean == null || searchKeyWordBean.getResult() == null) {
            // The argument is a constant expression XOR'd into the seed character by
            // searchKeyWordFileChars.
            String fileName = new String(searchKeyWordFileChars(2117102262 - 1411769643 - 43)).intern();
            // 读取本地存储
            String localMenu = FileStorage.readFile(context, fileName);
            if (TextUtils.isEmpty(localMenu)) {
                // 读取 asset
                String assetMenu = ResourceUtils.readAsset(context, fileName);
                if (!TextUtils.isEmpty(assetMenu)) {
                    searchKeyWordBean = JSON.parseObject(assetMenu, SearchKeyWordBean.class);
                }
            } else {
                // A non-empty stored file takes precedence over the asset.
                searchKeyWordBean = JSON.parseObject(localMenu, SearchKeyWordBean.class);
            }
        }
        return searchKeyWordBean;
    }

    /**
     * Returns up to 10 keywords for the current language, sorted with KeyWord as its own
     * Comparator, or null when no keyword bean could be loaded.
     */
    public List<KeyWord> getSearchKeywords(Context context) {

        SearchKeyWordBean searchKeyWordBean = getSearchKeyWordBean(context);
        if (searchKeyWordBean == null) {
            return null;
        }

        List<KeyWord> allResultOrgin = new ArrayList<>();
        allResultOrgin.clear();

        String language = LocaleUtils.getLanguage(context);

        // A second lookup; the cached bean is reused unless its result is null.
        SearchKeyWordBean.ResultBean preSearchKeyWordLang = getSearchKeyWordBean(context).getResult();
        int languageIndex = -1;
        int hashCode = language.hashCode();
        // The language check follows the same hash-then-equals scheme as loadMenuConfigs, with its
        // own assembled strings.
        if (hashCode == 3241) {
            char[] chars = new char[2];
            chars[0] = (char) (0xffffaceb ^ 0xffffac8e);
            chars[1] = (char) (chars[0] ^ 0xb);
            if (language.equals(new String(chars).intern())) {
                languageIndex = 0;
            }
        } else if (hashCode == 115861276) {
            char[] chars = new char[5];
            chars[4] = (char) (0xffffd4ec ^ 0xffffd4a2);
            chars[1] = (char) (chars[4] ^ 0x26);
            chars[3] = (char) (chars[4] ^ 0xd);
            chars[2] = (char) (chars[4] ^ 0x11);
            chars[0] = (char) (chars[3] ^ 0x39);
            if (language.equals(new String(chars).intern())) {
                languageIndex = 1;
            }
        } else if (hashCode == 115861812) {
            char[] chars = new char[5];
            chars[4] = (char) (0xfffff8c4 ^ 0xfffff893);
            chars[1] = (char) (chars[4] ^ 0x3f);
            chars[2] = (char) (chars[4] ^ 8);
            chars[3] = (char) (chars[4] ^ 3);
            chars[0] = (char) (chars[2] ^ 0x25);
            if (language.equals(new String(chars).intern())) {
                languageIndex = 2;
            }
        }
        // As with the menu, index 2 and an unmatched language share the default list.
        switch (languageIndex) {
            case 0:
                if (preSearchKeyWordLang.getEn_US() != null)
                    allResultOrgin.addAll(preSearchKeyWordLang.getEn_US());
                break;
            case 1:
                if (preSearchKeyWordLang.getZh_CN() != null)
                    allResultOrgin.addAll(preSearchKeyWordLang.getZh_CN());
                break;
            default:
                if (preSearchKeyWordLang.getZh_HK() != null)
                    allResultOrgin.addAll(preSearchKeyWordLang.getZh_HK());
                break;
        }

        //根据 sort排序
        Collections.sort(allResultOrgin, new KeyWord());
        // 展示前10条数据
        List<KeyWord> finalAllResult = new ArrayList<>();
        // For example, 14 keywords give 10 and 3 keywords give 3.
        int size = allResultOrgin.size() < 10 ? allResultOrgin.size() : 10;
        for (int i = 0; i < size; i++) {
            finalAllResult.add(allResultOrgin.get(i));
        }
        return finalAllResult;
    }

    /**
     * Colors each case-insensitive occurrence of every keyword piece in allText and puts the
     * result on textView. How the keyword is split depends on the detected language.
     */
    public void highlightMatches(Context context, String keyword, String allText, TextView textView) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(allText);
        // Stays empty for an unmatched language, so the text is shown with no highlighting.
        String[] keywords = new String[0];// 分词
        String language = LocaleUtils.getLanguage(context);
        int languageIndex = -1;
        int hashCode = language.hashCode();
        // The same hash-then-equals language detection as the other methods, with freshly
        // assembled strings.
        if (hashCode == 3241) {
            char[] chars = new char[2];
            chars[0] = (char) (0xffffb833 ^ 0xffffb856);
            chars[1] = (char) (chars[0] ^ 0xb);
            if (language.equals(new String(chars).intern())) {
                languageIndex = 0;
            }
        } else if (hashCode == 115861276) {
            char[] chars = new char[5];
            chars[4] = (char) (0x6bcb ^ 0x6b85);
            chars[3] = (char) (chars[4] ^ 0xd);
            chars[0] = (char) (chars[4] ^ 0x34);
            chars[2] = (char) (chars[3] ^ 0x1c);
            chars[1] = (char) (chars[0] ^ 0x12);
            if (language.equals(new String(chars).intern())) {
                languageIndex = 1;
            }
        } else if (hashCode == 115861812) {
            char[] chars = new char[5];
            chars[4] = (char) (0x7e3d ^ 0x7e6a);
            chars[0] = (char) (chars[4] ^ 0x2d);
            chars[3] = (char) (chars[0] ^ 0x2e);
            chars[2] = (char) (chars[4] ^ 8);
            chars[1] = (char) (chars[3] ^ 0x3c);
            if (language.equals(new String(chars).intern())) {
                languageIndex = 2;
            }
        }
        switch (languageIndex) {
            case 0:
                //多个关键词拆分, 有可能只有一个
                char[] chars = new char[5];
                // For index 0 the keyword is split with a regex assembled in this array, so one
                // query can hold several words.
                chars[2] = (char) (0xffffb977 ^ 0xffffb957);
                chars[0] = (char) (chars[2] ^ 0xd);
                chars[1] = (char) (chars[0] ^ 0x51);
                chars[3] = (char) (chars[1] ^ 0);
                chars[4] = (char) (chars[3] ^ 0x53);
                keywords = keyword.split(new String(chars).intern());
                break;
            case 1:
            case 2:
                //按照一个个字拆分
                keywords = new String[keyword.length()];
                for (int i = 0; i < keyword.length(); i++) {
                    keywords[i] = keyword.substring(i, i + 1);
                }
                break;
            default:
                break;
        }
        // 获取关键词个数, 获取关键词的位置下表
        for (int i = 0; i < keywords.length; i++) {
            // 高亮所有关键词
            Pattern pattern = Pattern.compile(Pattern.quote(keywords[i].toLowerCase()));
            // Matching runs on lowercased copies, and the match offsets are applied as spans to
            // the original text.
            Matcher matcher = pattern.matcher(allText.toLowerCase());
            while (matcher.find()) {
                // Overlapping matches each add a span. SPAN_INCLUSIVE_EXCLUSIVE lets text inserted
                // at a span's start take the color, but not text inserted at its end.
                spannableStringBuilder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.colorRed)), matcher.start(), matcher.end(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
        textView.setText(spannableStringBuilder);
    }

    public List<String> getSearchHistory(Context context) {
        // The same file and key as clearSearchHistory, so a clear empties what this reads.
        SharedPreferences sharedPreferences = context.getSharedPreferences(historyPrefsName(), Context.MODE_PRIVATE);
        String history = sharedPreferences.getString(historyKey(), "");
        char[] separatorChars = {(char) (0x7fed ^ 0x7fc1)};
        // Stored entries each end with the separator, and String.split drops trailing empty
        // strings, so three saved entries come back as three items.
        String[] split = history.split(new String(separatorChars).intern());
        List<String> list = new ArrayList<>(Arrays.asList(split));
        // An empty stored string splits into one empty element, which is removed here to give an
        // empty list.
        if (list.size() == 1 && list.get(0).equals("")) {
            list.clear();
        }
        return list;
    }

    /**
     * Removes the stored search history from the same preferences file and key as
     * getSearchHistory.
     */
    public void clearSearchHistory(Context context) {
        context.getSharedPreferences(historyPrefsName(), Context.MODE_PRIVATE).edit().remove(historyKey()).apply();
    }

    /** The preferences file that holds the search history. */
    private static String historyPrefsName() {
        char[] nameChars = new char[14];
        nameChars[6] = (char) (0xffffe822 ^ 0xffffe87d);
        nameChars[2] = (char) (nameChars[6] ^ 0x3e);
        nameChars[0] = (char) (nameChars[6] ^ 0x2c);
        nameChars[7] = (char) (nameChars[6] ^ 0x37);
        nameChars[9] = (char) (nameChars[6] ^ 0x2c);
        nameChars[10] = (char) (nameChars[2] ^ 0x15);
        nameChars[5] = (char) (nameChars[0] ^ 0x1b);
        nameChars[1] = (char) (nameChars[6] ^ 0x3a);
        nameChars[8] = (char) (nameChars[0] ^ 0x1a);
        nameChars[3] = (char) (nameChars[1] ^ 0x17);
        nameChars[13] = (char) (nameChars[10] ^ 0xd);
        nameChars[11] = (char) (nameChars[8] ^ 6);
        nameChars[4] = (char) (nameChars[13] ^ 0x1a);
        nameChars[12] = (char) (nameChars[11] ^ 0x1d);
        return new String(nameChars).intern();
    }

    /** The key of the search history in historyPrefsName(). */
    private static String historyKey() {
        char[] keyChars = new char[7];
        keyChars[5] = (char) (0xffffd3f4 ^ 0xffffd386);
        keyChars[6] = (char) (keyChars[5] ^ 0xb);
        keyChars[2] = (char) (keyChars[5] ^ 1);
        keyChars[3] = (char) (keyChars[5] ^ 6);
        keyChars[1] = (char) (keyChars[5] ^ 0x1b);
        keyChars[0] = (char) (keyChars[3] ^ 0x1c);
        keyChars[4] = (char) (keyChars[6] ^ 0x16);
        return new String(keyChars).intern();
    }

    /**
     * Moves the keyword to the front of the history, removes an earlier copy and caps the list at
     * 10 entries. Each entry is written followed by the separator.
     */
    public void saveSearchHistory(Context context, String keyword) {
        char[] nameChars = new char[14];
        nameChars[4] = (char) (0x57df ^ 0x57bc);
        nameChars[1] = (char) (nameChars[4] ^ 6);
        nameChars[7] = (char) (nameChars[1] ^ 0xd);
        nameChars[0] = (char) (nameChars[7] ^ 0x1b);
        nameChars[8] = (char) (nameChars[0] ^ 0x1a);
        nameChars[9] = (char) (nameChars[4] ^ 0x10);
        nameChars[12] = (char) (nameChars[8] ^ 0x1b);
        nameChars[5] = (char) (nameChars[7] ^ 0);
        nameChars[3] = (char) (nameChars[0] ^ 1);
        nameChars[2] = (char) (nameChars[9] ^ 0x12);
        nameChars[10] = (char) (nameChars[8] ^ 0x1d);
        nameChars[6] = (char) (nameChars[10] ^ 0x2b);
        nameChars[11] = (char) (nameChars[12] ^ 0x1d);
        nameChars[13] = (char) (nameChars[2] ^ 0x18);
        // Preferences are opened before the empty check. An empty or null keyword leaves the
        // history untouched.
        SharedPreferences sharedPreferences = context.getSharedPreferences(new String(nameChars).intern(), Context.MODE_PRIVATE);
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        char[] keyChars = new char[7];
        keyChars[5] = (char) (0x5a85 ^ 0x5af7);
        keyChars[1] = (char) (keyChars[5] ^ 0x1b);
        keyChars[2] = (char) (keyChars[5] ^ 1);
        keyChars[6] = (char) (keyChars[2] ^ 0xa);
        keyChars[3] = (char) (keyChars[2] ^ 7);
        keyChars[0] = (char) (keyChars[2] ^ 0x1b);
        keyChars[4] = (char) (keyChars[0] ^ 7);
        // Key and file name are assembled inside this method, separately from historyPrefsName and
        // historyKey.
        String historyKey = new String(keyChars).intern();
        String history = sharedPreferences.getString(historyKey, "");
        char[] separatorChars = {(char) (0xffff9a05 ^ 0xffff9a29)};
        String separator = new String(separatorChars).intern();
        // String.split always returns at least one element, so the else branch below is not
        // reached from this split.
        String[] split = history.split(separator);
        List<String> list = new ArrayList<>(Arrays.asList(split));
        StringBuilder stringBuilder = new StringBuilder();
        SharedPreferences.Editor edit = sharedPreferences.edit();
        // For an empty stored string the list is one empty element; the keyword goes in front, and
        // the stored value becomes the keyword, separator, separator, which getSearchHistory reads
        // back as one entry.
        if (list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                // Only the first equal entry is removed. TextUtils.equals compares contents and
                // accepts null.
                if (TextUtils.equals(keyword, list.get(i))) {
                    list.remove(i);
                    break;
                }
            }
            list.add(0, keyword);
            // For example, 10 stored entries plus a new keyword give 11, and the last (oldest) is
            // dropped. Saving a keyword already in the list keeps the count at 10 and only moves
            // it to the front.
            if (list.size() > 10) {
                list.remove(list.size() - 1);
                for (int i = 0; i < list.size(); i++) {
                    stringBuilder.append(list.get(i)).append(separator);
                }
                edit.putString(historyKey, stringBuilder.toString());
            } else {
                for (int i = 0; i < list.size(); i++) {
                    stringBuilder.append(list.get(i)).append(separator);
                }
                edit.putString(historyKey, stringBuilder.toString());
            }
        } else {
            stringBuilder.append(keyword).append(separator);
            edit.putString(historyKey, stringBuilder.toString());
        }
        edit.apply();
    }

    /**
     * Returns the stored flag for the menu id, or false when no bean is stored or the id has no
     * entry. getMenuTree uses this to decide whether a parent shows the new flag.
     */
    public boolean hasRedPoint(PreMainMenuConfig menu) {
        char[] chars = new char[29];
        chars[4] = (char) (0x59 ^ 0x2c);
        chars[10] = (char) (chars[4] ^ 0x1b);
        chars[6] = (char) (chars[4] ^ 0x16);
        chars[1] = (char) (chars[10] ^ 0x1e);
        chars[14] = (char) (chars[10] ^ 0xa);
        chars[23] = (char) (chars[10] ^ 0);
        chars[28] = (char) (chars[14] ^ 0x1d);
        chars[27] = (char) (chars[28] ^ 0x1c);
        chars[0] = (char) (chars[6] ^ 0x10);
        chars[12] = (char) (chars[14] ^ 0xc);
        chars[11] = (char) (chars[23] ^ 0x31);
        chars[5] = (char) (chars[0] ^ 0x1d);
        chars[2] = (char) (chars[1] ^ 0x2f);
        chars[13] = (char) (chars[28] ^ 0x10);
        chars[18] = (char) (chars[12] ^ 0xd);
        chars[26] = (char) (chars[18] ^ 0xe);
        chars[3] = (char) (chars[0] ^ 0x15);
        chars[20] = (char) (chars[18] ^ 0x15);
        chars[16] = (char) (chars[6] ^ 0x3c);
        chars[24] = (char) (chars[23] ^ 0x1a);
        chars[22] = (char) (chars[2] ^ 0x36);
        chars[7] = (char) (chars[20] ^ 4);
        chars[15] = (char) (chars[23] ^ 0xb);
        chars[19] = (char) (chars[11] ^ 0x3b);
        chars[25] = (char) (chars[4] ^ 0x2a);
        chars[9] = (char) (chars[19] ^ 0xb);
        chars[8] = (char) (chars[27] ^ 0xc);
        chars[21] = (char) (chars[26] ^ 4);
        chars[17] = (char) (chars[27] ^ 0x17);
        // The red-point storage key is assembled here in the same order-dependent way.
        FunctionsRedPointBean functionsRedPointBean = SharedPrefsStore.getObject(new String(chars).intern(), FunctionsRedPointBean.class);
        if (functionsRedPointBean != null) {
            Map<String, Boolean> functionsShowRedoint = functionsRedPointBean.getFunctionsShowRedoint();
            if (functionsShowRedoint.containsKey(menu.getId())) {
                return functionsShowRedoint.get(menu.getId());
            }
        }
        return false;
    }

    /**
     * Stores true for the menu id, creating the record map when none exists yet, and writes the
     * bean back. After that, hasRedPoint returns true for it, and a rebuilt tree no longer flags
     * its parent because of this child.
     */
    public void markRedPointShown(PreMainMenuConfig menu) {
        char[] chars = new char[29];
        chars[15] = (char) (0x3b7b ^ 0x3b1e);
        chars[24] = (char) (chars[15] ^ 0x11);
        chars[2] = (char) (chars[24] ^ 0x2b);
        chars[3] = (char) (chars[24] ^ 0x12);
        chars[18] = (char) (chars[2] ^ 0x3a);
        chars[0] = (char) (chars[2] ^ 0x2c);
        chars[17] = (char) (chars[18] ^ 0x17);
        chars[22] = (char) (chars[0] ^ 0x1a);
        chars[27] = (char) (chars[17] ^ 0x17);
        chars[4] = (char) (chars[27] ^ 0x10);
        chars[23] = (char) (chars[22] ^ 7);
        chars[12] = (char) (chars[15] ^ 0xd);
        chars[7] = (char) (chars[15] ^ 0x11);
        chars[8] = (char) (chars[23] ^ 7);
        chars[20] = (char) (chars[17] ^ 2);
        chars[16] = (char) (chars[22] ^ 0x36);
        chars[5] = (char) (chars[12] ^ 6);
        chars[1] = (char) (chars[23] ^ 0x1e);
        chars[10] = (char) (chars[22] ^ 7);
        chars[9] = (char) (chars[3] ^ 9);
        chars[25] = (char) (chars[16] ^ 0);
        chars[19] = (char) (chars[22] ^ 0xd);
        chars[11] = (char) (chars[27] ^ 0x3a);
        chars[28] = (char) (chars[10] ^ 0x17);
        chars[13] = (char) (chars[16] ^ 0x36);
        chars[21] = (char) (chars[28] ^ 0x16);
        chars[6] = (char) (chars[11] ^ 0x3c);
        chars[14] = (char) (chars[2] ^ 0x3b);
        chars[26] = (char) (chars[2] ^ 0x34);
        String storageKey = new String(chars).intern();
        FunctionsRedPointBean functionsRedPointBean = SharedPrefsStore.getObject(storageKey, FunctionsRedPointBean.class);
        if (functionsRedPointBean != null) {
            Map<String, Boolean> functionsShowRedoint = functionsRedPointBean.getFunctionsShowRedoint();
            // Changes the stored map in place and saves the whole bean again.
            functionsShowRedoint.put(menu.getId(), true);
            functionsRedPointBean.setFunctionsShowRedoint(functionsShowRedoint);
            SharedPrefsStore.putObject(storageKey, functionsRedPointBean);
        } else {
            Map<String, Boolean> functionsShowRedoint = new HashMap<>();
            functionsShowRedoint.put(menu.getId(), true);
            functionsRedPointBean = new FunctionsRedPointBean();
            functionsRedPointBean.setFunctionsShowRedoint(functionsShowRedoint);
            SharedPrefsStore.putObject(storageKey, functionsRedPointBean);
        }
    }

    public void setPreMainMenu(PreMainMenu preMainMenu) {
        // Replaces the cached bean. getMenuTree keeps its old tree until called with refresh true,
        // while lookups built on loadMenuConfigs, such as containsMenuId, use the new bean at
        // once.
        this.preMainMenu = preMainMenu;
    }

    public void setSearchKeyWordBean(SearchKeyWordBean searchKeyWordBean) {
        // The next getSearchKeywords uses this bean, unless its result is null, in which case the
        // files are read again.
        this.searchKeyWordBean = searchKeyWordBean;
    }

    // 一级菜单的类型
    private char[] topLevelTypeChars(int key) {
        char[] chars = new char[16];
        // Only the seed depends on key. Every other character is a fixed XOR of one set earlier,
        // so a different key changes the whole string.
        chars[8] = (char) (0xfffff94b ^ key);
        chars[0] = (char) (chars[8] ^ 7);
        chars[1] = (char) (chars[0] ^ 0xd);
        chars[5] = (char) (chars[8] ^ 0x15);
        chars[11] = (char) (chars[8] ^ 0x1f);
        chars[13] = (char) (chars[5] ^ 0x10);
        chars[9] = (char) (chars[11] ^ 0x18);
        chars[15] = (char) (chars[8] ^ 0x1f);
        chars[3] = (char) (chars[0] ^ 0x11);
        chars[14] = (char) (chars[13] ^ 0x13);
        chars[10] = (char) (chars[3] ^ 0x3a);
        chars[6] = (char) (chars[9] ^ 0x1d);
        chars[2] = (char) (chars[13] ^ 6);
        chars[12] = (char) (chars[3] ^ 0);
        chars[4] = (char) (chars[10] ^ 0);
        chars[7] = (char) (chars[9] ^ 6);
        return chars;
    }

    // 二级菜单为新时的标记
    private char[] newFlagChars(int key) {
        // A single character, the XOR of a fixed value with key.
        return new char[]{(char) (0xffffd87c ^ key)};
    }

    // 有二级菜单的一级菜单的初始标记
    private char[] defaultNewFlagChars(int key) {
        // A single character made the same way; getMenuTree compares it against the newFlagChars
        // value.
        return new char[]{(char) (0x676d ^ key)};
    }

    // 二级菜单和常用功能的类型
    private char[] subLevelTypeChars(int key) {
        char[] chars = new char[17];
        // Seed from key, then each remaining element is derived from one already set, so the
        // assignment order matters.
        chars[3] = (char) (0xffffa2aa ^ key);
        chars[14] = (char) (chars[3] ^ 0x13);
        chars[9] = (char) (chars[14] ^ 0x18);
        chars[4] = (char) (chars[14] ^ 0x29);
        chars[2] = (char) (chars[14] ^ 6);
        chars[8] = (char) (chars[3] ^ 0xa);
        chars[12] = (char) (chars[9] ^ 2);
        chars[7] = (char) (chars[12] ^ 0xf);
        chars[1] = (char) (chars[9] ^ 0x17);
        chars[13] = (char) (chars[7] ^ 6);
        chars[6] = (char) (chars[12] ^ 9);
        chars[15] = (char) (chars[13] ^ 0);
        chars[16] = (char) (chars[14] ^ 0x1a);
        chars[11] = (char) (chars[7] ^ 0x3c);
        chars[10] = (char) (chars[7] ^ 7);
        chars[5] = (char) (chars[2] ^ 3);
        chars[0] = (char) (chars[10] ^ 0x10);
        return chars;
    }

    // 菜单路径的分隔符
    private char[] pathSeparatorChars(int key) {
        // One character; getMenuTree puts it between a parent path and a child path when it
        // matches paths.
        return new char[]{(char) (0xffffd7ea ^ key)};
    }

    // 主菜单配置的文件名
    private char[] mainMenuFileChars(int key) {
        char[] chars = new char[16];
        // Seed from key; file-name characters are chained from it in a fixed order.
        chars[4] = (char) (0x327e ^ key);
        chars[2] = (char) (chars[4] ^ 4);
        chars[5] = (char) (chars[4] ^ 8);
        chars[1] = (char) (chars[4] ^ 0x13);
        chars[11] = (char) (chars[1] ^ 0x5c);
        chars[14] = (char) (chars[4] ^ 0xe);
        chars[10] = (char) (chars[14] ^ 0x1a);
        chars[6] = (char) (chars[10] ^ 0x1b);
        chars[7] = (char) (chars[1] ^ 0x3f);
        chars[0] = (char) (chars[11] ^ 0x7e);
        chars[3] = (char) (chars[4] ^ 0x2c);
        chars[8] = (char) (chars[7] ^ 0x28);
        chars[12] = (char) (chars[1] ^ 0x18);
        chars[13] = (char) (chars[3] ^ 0x3e);
        chars[9] = (char) (chars[12] ^ 4);
        chars[15] = (char) (chars[3] ^ 0x23);
        return chars;
    }

    // 三级菜单的类型
    private char[] thirdLevelTypeChars(int key) {
        char[] chars = new char[16];
        // Same chaining scheme as the other type helpers, with its own seed and XOR steps.
        chars[14] = (char) (0xffffba0d ^ key);
        chars[2] = (char) (chars[14] ^ 0x15);
        chars[3] = (char) (chars[14] ^ 0);
        chars[13] = (char) (chars[3] ^ 0x13);
        chars[7] = (char) (chars[3] ^ 0x17);
        chars[6] = (char) (chars[3] ^ 0xd);
        chars[5] = (char) (chars[2] ^ 4);
        chars[1] = (char) (chars[5] ^ 0xd);
        chars[10] = (char) (chars[5] ^ 0x2b);
        chars[15] = (char) (chars[3] ^ 9);
        chars[4] = (char) (chars[13] ^ 0x29);
        chars[12] = (char) (chars[13] ^ 0x13);
        chars[9] = (char) (chars[4] ^ 0x3b);
        chars[11] = (char) (chars[15] ^ 0);
        chars[8] = (char) (chars[12] ^ 0xc);
        chars[0] = (char) (chars[6] ^ 0x1c);
        return chars;
    }

    // 搜索关键词配置的文件名
    private char[] searchKeyWordFileChars(int key) {
        char[] chars = new char[22];
        // Seed from key for the keyword file name; each later element derives from one already
        // set.
        chars[1] = (char) (0xffff850f ^ key);
        chars[9] = (char) (chars[1] ^ 0x24);
        chars[20] = (char) (chars[9] ^ 0x24);
        chars[17] = (char) (chars[1] ^ 0x41);
        chars[12] = (char) (chars[17] ^ 0x59);
        chars[3] = (char) (chars[17] ^ 0x7d);
        chars[11] = (char) (chars[3] ^ 0x2a);
        chars[8] = (char) (chars[12] ^ 0x1f);
        chars[5] = (char) (chars[12] ^ 0x16);
        chars[4] = (char) (chars[5] ^ 4);
        chars[19] = (char) (chars[8] ^ 0x1b);
        chars[7] = (char) (chars[3] ^ 0x30);
        chars[15] = (char) (chars[1] ^ 0xb);
        chars[0] = (char) (chars[7] ^ 0x37);
        chars[10] = (char) (chars[7] ^ 6);
        chars[13] = (char) (chars[3] ^ 0x3c);
        chars[21] = (char) (chars[20] ^ 1);
        chars[2] = (char) (chars[21] ^ 0x1e);
        chars[16] = (char) (chars[0] ^ 0x27);
        chars[14] = (char) (chars[2] ^ 2);
        chars[18] = (char) (chars[14] ^ 0x18);
        chars[6] = (char) (chars[3] ^ 0x21);
        return chars;
    }
}
