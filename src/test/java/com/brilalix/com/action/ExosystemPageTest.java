package com.brilalix.com.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.brilalix.com.activity.MainActivity;
import com.nortato.NortaTo;

import app.webview.BannerFragment;
import app.webview.ExtSysFragment;
import app.webview.KeyLog;
import app.webview.PageCalls;
import app.webview.PageLog;
import app.webview.WebPageFragment;

import org.json.JSONObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;

/**
 * openExosystemPage from the home page: the page's callback type picks the page that opens. The
 * types are the app's own (MainAction), the JSON keys those the action reads (KeyLog); the page's
 * domain is one the launch flow has checked, so its page loads.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {KeyLog.class, PageLog.class}, instrumentedPackages = "com.alibaba.fastjson")
public class ExosystemPageTest {

    @After
    public void tearDown() {
        ReflectionHelpers.setField(NortaTo.getInstance(), "checkedDomains", null);
    }

    /** The page's call: keys read in order (.., .., callback type, url, title, title bar). */
    private static MainActivity open(String callbackType, String url) throws Exception {
        WebPageFragment home = PageAnswers.homePage();
        MainAction action = home.getMainAction();
        List<String> keys = KeyLog.readBy(action, "openExosystemPage");
        ReflectionHelpers.setField(NortaTo.getInstance(), "checkedDomains", new HashSet<>(Collections.singleton("127.0.0.1")));
        PageLog.loads.clear();
        PageCalls.call(action, "openExosystemPage", new JSONObject().put(keys.get(2), callbackType)
                .put(keys.get(3), url).put(keys.get(4), "Promo").toString());
        return home.getMainActivity();
    }

    @Test
    public void bannerTypeOpensTheBannerPageWithThePageUrl() throws Exception {
        MainActivity activity = open(MainAction.bannerCallbackType(), "https://127.0.0.1/promo.html");
        assertTrue(activity.getCurrentFragment() instanceof BannerFragment);
        assertTrue(PageLog.loads.toString(), PageLog.loads.get(0).startsWith("https://127.0.0.1/promo.html"));
    }

    @Test
    public void extSysTypeOpensTheThirdPartyPage() throws Exception {
        MainActivity activity = open(MainAction.extSysCallbackType(), "https://127.0.0.1/partner.html");
        assertTrue(activity.getCurrentFragment() instanceof ExtSysFragment);
        assertEquals("https://127.0.0.1/partner.html", PageLog.loads.get(0));
    }

    @Test
    public void anotherTypeOpensNothing() throws Exception {
        MainActivity activity = open("other", "https://127.0.0.1/partner.html");
        assertTrue(activity.getCurrentFragment() instanceof WebPageFragment);
        assertTrue(PageLog.loads.isEmpty());
    }
}
