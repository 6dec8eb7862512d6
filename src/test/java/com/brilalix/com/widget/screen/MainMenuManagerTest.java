package com.brilalix.com.widget.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.brilalix.com.bean.PreMainMenu;
import com.brilalix.com.bean.PreMainMenuConfig;
import com.brilalix.com.constants.AppConstants;
import com.brilalix.com.utils.SharedPrefsStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/**
 * The left menu's data as LoadingActivity hands it over (setPreMainMenu with the server's menu):
 * the function tree, click counts feeding the frequent-functions entry, red points and the search
 * history.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MainMenuManagerTest {
    private static final String ITEMS = "[{\"id\":\"101\",\"title\":\"Accounts\",\"level\":0,\"path\":\"1\",\"enabled\":true},"
            + "{\"id\":\"102\",\"title\":\"Transfer\",\"level\":0,\"path\":\"2\",\"enabled\":true},"
            + "{\"id\":\"103\",\"title\":\"Cards\",\"level\":0,\"path\":\"3\",\"enabled\":true},"
            + "{\"id\":\"104\",\"title\":\"Retired\",\"level\":0,\"path\":\"4\",\"enabled\":false}]";
    private Context context;
    private MainMenuManager manager;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // What BaseApplication.onCreate does before any screen reads the stores.
        SharedPrefsStore.init(context, "menu-test");
        ReflectionHelpers.setStaticField(MainMenuManager.class, "instance", null);
        manager = MainMenuManager.getInstance();
        manager.setPreMainMenu(JSON.parseObject("{\"result\":{\"en_US\":" + ITEMS + ",\"zh_CN\":" + ITEMS
                + ",\"zh_HK\":" + ITEMS + "}}", PreMainMenu.class));
        AppConstants.IS_LOADING = false;
        AppConstants.IS_SHOWN_BANNER = true;
    }

    private static List<String> ids(List<PreMainMenuConfig> configs) {
        List<String> ids = new ArrayList<>();
        for (PreMainMenuConfig config : configs) {
            ids.add(config.getId());
        }
        return ids;
    }

    @Test
    public void treeBuildsBeforeClickCountsWereEverLoaded() {
        AppConstants.IS_SHOWN_BANNER = false;
        assertEquals(3, manager.getMenuTree(context, true).size());
    }

    @Test
    public void treeHoldsEnabledFunctionsAndFindsThemById() {
        List<String> ids = ids(manager.getMenuTree(context, true));
        assertEquals(3, ids.size());
        assertTrue(ids.containsAll(java.util.Arrays.asList("101", "102", "103")));
        assertEquals("Transfer", manager.findMenuConfigById(context, "102").getTitle());
        assertNull(manager.findMenuConfigById(context, "104"));
    }

    @Test
    public void mostClickedFunctionsComeFirstInTheFrequentEntry() {
        AppConstants.IS_LOADING = true;
        manager.onSearchChanged(context, "103");
        manager.onSearchChanged(context, "102");
        manager.onSearchChanged(context, "103");
        List<PreMainMenuConfig> tree = manager.getMenuTree(context, true);
        assertEquals(4, tree.size());
        assertEquals(java.util.Arrays.asList("103", "102"), ids(tree.get(0).getResults()));
    }

    @Test
    public void redPointShowsUntilMarked() {
        PreMainMenuConfig cards = manager.getMenuTree(context, true).get(0);
        assertFalse(manager.hasRedPoint(cards));
        manager.markRedPointShown(cards);
        assertTrue(manager.hasRedPoint(cards));
    }

    @Test
    public void searchHistoryIsNewestFirstWithoutRepeatsAndClears() {
        manager.saveSearchHistory(context, "fx");
        manager.saveSearchHistory(context, "loan");
        manager.saveSearchHistory(context, "fx");
        assertEquals(java.util.Arrays.asList("fx", "loan"), manager.getSearchHistory(context));
        manager.clearSearchHistory(context);
        assertTrue(manager.getSearchHistory(context).isEmpty());
    }
}
