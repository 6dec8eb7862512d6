package com.brilalix.com.widget.menusearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.brilalix.com.activity.MainActivity;
import com.brilalix.com.bean.EBanner;
import com.brilalix.com.bean.MenuUrl;
import com.brilalix.com.bean.PreMainMenu;
import com.brilalix.com.widget.leftmenu.bean.SearchKeyWordBean;
import com.brilalix.com.widget.screen.MainMenuManager;
import com.cyb.com.R;
import com.nortato.BankDevice;
import com.nortato.OkHttpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import bankserver.BankServer;

/**
 * The drawer's function search: touching the empty search box shows the hot keywords, a hot
 * keyword is searched on the bank's server (and kept in the history), and a result opens its
 * function at the function's menu URL.
 */
@RunWith(RobolectricTestRunner.class)
public class LeftMenuSearchTest {
    private static final String ITEMS = "[{\"id\":\"401\",\"title\":\"FX rates\",\"level\":0,\"path\":\"1\",\"enabled\":true}]";
    private static final String URLS = "[{\"id\":\"401\",\"title\":\"FX rates\",\"aosUrl\":\"https://127.0.0.1/fx\"}]";
    private static final String WORDS = "[{\"keyword\":\"Rates\",\"sort\":1}]";
    private BankServer server;
    private MainActivity activity;

    private static String perLanguage(String list) {
        return "{\"result\":{\"en_US\":" + list + ",\"zh_CN\":" + list + ",\"zh_HK\":" + list + "}}";
    }

    @Before
    public void setUp() throws Exception {
        server = new BankServer(true);
        server.start(443);
        BankDevice.trust(server.getCertificate());
        BankDevice.routeOtherHosts(server);
        BankDevice.freshProcess();
        // A new app process: the shared HTTP client is built against this server's trust.
        ReflectionHelpers.setStaticField(OkHttpUtils.class, "instance", null);
        MainMenuManager.getInstance().setPreMainMenu(JSON.parseObject(perLanguage(ITEMS), PreMainMenu.class));
        MainMenuManager.getInstance().setSearchKeyWordBean(JSON.parseObject(perLanguage(WORDS), SearchKeyWordBean.class));
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.getApp().setMenuUrl(JSON.parseObject(perLanguage(URLS), MenuUrl.class));
        ShadowLooper.idleMainLooper();
    }

    @After
    public void tearDown() {
        server.stop();
        BankDevice.clearRoutes();
    }

    @Test
    public void hotKeywordIsSearchedOnTheServerAndAResultOpensItsFunction() throws Exception {
        server.bodies.put("Rates", "[{\"id\":\"s1\",\"mbaId\":\"401\",\"titleEn\":\"FX rates\",\"titleZhs\":\"FX rates\","
                + "\"titleZht\":\"FX rates\"}]");
        long now = SystemClock.uptimeMillis();
        activity.findViewById(R.id.etSearch).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        ViewGroup hot = activity.findViewById(R.id.zflHotSearch);
        TextView word = hot.getChildAt(0).findViewById(R.id.tvTitle);
        assertEquals("Rates", word.getText().toString());
        word.performClick();
        assertEquals("Rates", MainMenuManager.getInstance().getSearchHistory(activity).get(0));

        RecyclerView results = activity.findViewById(R.id.rvResult);
        View error = activity.findViewById(R.id.rlSearchError);
        for (int i = 0; i < 1500 && results.getVisibility() != View.VISIBLE && error.getVisibility() != View.VISIBLE; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertEquals(server.requests.toString(), 1, results.getAdapter().getItemCount());
        assertTrue(server.requests.toString(), server.requests.toString().contains("Rates"));
        ShadowLooper.idleMainLooper();
        results.getChildAt(0).findViewById(R.id.tvName).performClick();
        ShadowLooper.idleMainLooper();
        Bundle args = activity.getCurrentFragment().getArguments();
        EBanner banner = null;
        for (String key : args.keySet()) {
            if (args.get(key) instanceof EBanner) {
                banner = (EBanner) args.get(key);
            }
        }
        assertNotNull(banner);
        assertEquals("https://127.0.0.1/fx", banner.getAosUrl());
    }
}
