package com.brilalix.com.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Build;

import com.brilalix.com.constants.AppConstants;
import com.brilalix.com.db.model.FavoritePromotionData;
import com.brilalix.com.utils.ActionHelper;
import com.nortato.BankDevice;
import com.nortato.DeviceAssets;

import app.activity.db.FavoritePromotionDao;
import app.webview.BannerFragment;
import app.webview.KeyLog;
import app.webview.PageCalls;
import app.webview.WebPageFragment;
import bankserver.BankServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.Objects;

/** Page data the app fetches from or sends to the bank's server (the stand-in bank server). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {DeviceAssets.class, KeyLog.class}, instrumentedPackages = "com.alibaba.fastjson")
public class ServerDataTest {

    private BankServer server;
    private String domain;

    /** The app as LoadingActivity leaves it: the launch gate passed against the server, its certificates pinned. */
    @Before
    public void launched() throws Exception {
        ReflectionHelpers.setStaticField(Build.class, "TAGS", "release-keys");
        server = BankDevice.passLaunchGate(false);
        domain = AppConstants.BASE_DOMAIN;
        AppConstants.BASE_DOMAIN = "127.0.0.1";
    }

    @After
    public void tearDown() {
        server.stop();
        DeviceAssets.clear();
        AppConstants.BASE_DOMAIN = domain;
    }

    @Test
    public void promoAmountComesFromTheServerAndExpiredFavouritesAreDropped() throws Exception {
        WebPageFragment page = PageAnswers.homePage();
        FavoritePromotionDao dao = new FavoritePromotionDao(page.getContext());
        for (String id : new String[]{"P1", "P2"}) {
            FavoritePromotionData data = new FavoritePromotionData();
            data.setPromotionID(id);
            data.setType("T");
            data.setExpireDate("20991231");
            dao.save(data);
        }
        dao.close();
        server.nextBody = "{\"effectiveQuantity\":\"17\",\"expireData\":[{\"promotionID\":\"P2\",\"type\":\"T\"}]}";
        PageCalls.call(page.getMainAction(), "getPromoAmounts", "{}");
        String js = PageAnswers.awaitScript(page, "17");
        assertNotNull(js);
        assertTrue(js.contains("17"));
        dao = new FavoritePromotionDao(page.getContext());
        assertNotNull(dao.findPromotion("T", "P1"));
        assertNull(dao.findPromotion("T", "P2"));
        dao.close();
    }

    @Test
    public void pushStatusUpdateIsSentAndTheAnswerGoesToThePage() throws Exception {
        WebPageFragment page = PageAnswers.homePage();
        // the page's key names (KeyLog), learnt with the bank unreachable so the empty request goes nowhere
        String host = AppConstants.HOST;
        AppConstants.HOST = "127.0.0.1:1";
        List<String> keys;
        String start = PageAnswers.lastScript(page);
        try {
            keys = KeyLog.readBy(page.getMainAction(), "updateAppPushStatus");
            for (int i = 0; i < 250 && Objects.equals(start, PageAnswers.lastScript(page)); i++) {
                Thread.sleep(20);
            }
        } finally {
            AppConstants.HOST = host;
        }
        int before = server.requests.size();
        PageCalls.call(page.getMainAction(), "updateAppPushStatus",
                new JSONObject().put(keys.get(0), "T51").put(keys.get(1), "Y1").toString());
        String js = PageAnswers.awaitScript(page, "T51");
        assertNotNull(js);
        assertTrue(js.contains("T51"));
        assertTrue(server.requests.size() > before);
        assertEquals("Y1", ActionHelper.getInstance().getNotificationFlag(page.getContext()));
    }

    @Test
    public void bannerClickIsPostedToTheClickAddress() throws Exception {
        BannerFragment banner = PageAnswers.bannerPage();
        MbaAction action = PageAnswers.mbaAction(banner);
        List<String> keys = KeyLog.readBy(action, "mbaClickRate");
        PageCalls.call(action, "mbaClickRate", new JSONObject().put(keys.get(0), server.baseUrl() + "/click?promo=9").toString());
        for (int i = 0; i < 250 && !server.requests.contains("/click?promo=9"); i++) {
            Thread.sleep(20);
        }
        assertTrue(server.requests.contains("/click?promo=9"));
    }
}
