package com.brilalix.com.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.brilalix.com.constants.AppConstants;
import com.brilalix.com.db.model.FavoritePromotionData;
import com.brilalix.com.utils.SharedPrefsStore;

import app.activity.db.FavoritePromotionDao;
import app.webview.BannerFragment;
import app.webview.KeyLog;
import app.webview.PageCalls;
import app.webview.WebPageFragment;

import org.json.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** Data a page keeps in or reads from the app: its local cache, its preferences, the push token, favourite promotions. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = KeyLog.class, instrumentedPackages = "com.alibaba.fastjson")
public class DataTest {

    /** The object a reply script hands the page function. */
    private static JSONObject reply(String js) throws Exception {
        assertNotNull(js);
        return new JSONObject(js.substring(js.indexOf('{'), js.lastIndexOf('}') + 1));
    }

    @Test
    public void pageCachesAValueAndReadsItBack() throws Exception {
        WebPageFragment page = PageAnswers.homePage();
        MainAction action = page.getMainAction();
        // the page's key names, as the app reads them (KeyLog): echo, key, data / internet, key
        List<String> store = KeyLog.readBy(action, "cacheToLocal");
        List<String> read = KeyLog.readBy(action, "getLocalCache");
        PageCalls.call(action, "cacheToLocal", new JSONObject().put(store.get(1), "fav-list").put(store.get(2), "V-123").toString());
        PageCalls.call(action, "getLocalCache", new JSONObject().put(read.get(1), "fav-list").toString());
        JSONObject reply = reply(PageAnswers.lastScript(page));
        assertEquals("fav-list", reply.getString(read.get(1)));
        assertTrue(reply.toString().contains("V-123"));
    }

    @Test
    public void pagePreferenceIsReadFromItsStore() throws Exception {
        WebPageFragment page = PageAnswers.homePage();
        MainAction action = page.getMainAction();
        page.getContext().getSharedPreferences("web-prefs", Context.MODE_PRIVATE).edit().putString("lang-choice", "V-456").commit();
        // name, response id, key, callback (KeyLog)
        List<String> keys = KeyLog.readBy(action, "getExtSysLocalStorage");
        PageCalls.call(action, "getExtSysLocalStorage", new JSONObject().put(keys.get(0), "web-prefs")
                .put(keys.get(1), "R-1").put(keys.get(2), "lang-choice").put(keys.get(3), "onPrefs").toString());
        String js = PageAnswers.lastScript(page);
        assertNotNull(js);
        assertTrue(js.contains("V-456"));
    }

    @Test
    public void pushStatusRequestIsAnsweredWithTheStoredId() throws Exception {
        SharedPrefsStore.putValue(AppConstants.GET_FIO_ID_KEY, "FIO-77");
        WebPageFragment page = PageAnswers.homePage();
        PageCalls.call(page.getMainAction(), "getAppPushStatus", "{}");
        assertTrue(reply(PageAnswers.lastScript(page)).toString().contains("FIO-77"));
    }

    @Test
    public void favouritePromotionCheckTellsCollectedFromNot() throws Exception {
        BannerFragment banner = PageAnswers.bannerPage();
        MbaAction action = PageAnswers.mbaAction(banner);
        FavoritePromotionData saved = new FavoritePromotionData();
        saved.setPromotionID("X1");
        saved.setType("X1");
        saved.setExpireDate("20991231");
        FavoritePromotionDao dao = new FavoritePromotionDao(banner.getContext());
        assertTrue(dao.save(saved));
        dao.close();

        // the request's key names, as the app's own answer to an empty request gives them back (no values)
        PageCalls.call(action, "isPromoCollected", "{}");
        List<String> keys = new ArrayList<>();
        JSONObject empty = reply(PageAnswers.lastScript(banner));
        for (Iterator<String> it = empty.keys(); it.hasNext(); ) {
            String key = it.next();
            if (empty.isNull(key)) {
                keys.add(key);
            }
        }
        assertEquals(2, keys.size());
        JSONObject collected = ask(banner, action, keys, "X1");
        JSONObject other = ask(banner, action, keys, "Y2");
        assertEquals("X1", collected.getString(keys.get(0)));
        String status = null;
        for (Iterator<String> it = collected.keys(); it.hasNext(); ) {
            String key = it.next();
            if (!collected.optString(key).equals(other.optString(key)) && !keys.contains(key)) {
                status = key;
            }
        }
        assertNotNull(status);
        assertNotEquals(collected.getString(status), other.getString(status));
    }

    @Test
    public void pageCollectsAPromotionAndTakesItBack() throws Exception {
        BannerFragment banner = PageAnswers.bannerPage();
        MbaAction action = PageAnswers.mbaAction(banner);
        // promotion id, type, action, expiry (KeyLog); the action flags are the app's own
        List<String> keys = KeyLog.readBy(action, "collectPromo");
        JSONObject request = new JSONObject().put(keys.get(0), "P7").put(keys.get(1), "T1").put(keys.get(3), "20991231");
        FavoritePromotionDao dao = new FavoritePromotionDao(banner.getContext());

        PageCalls.call(action, "collectPromo", request.put(keys.get(2), MbaAction.collectFlag()).toString());
        assertEquals("20991231", dao.findPromotion("T1", "P7").getExpireDate());
        assertEquals("P7", reply(PageAnswers.lastScript(banner)).getString(keys.get(0)));

        PageCalls.call(action, "collectPromo", request.put(keys.get(2), MbaAction.uncollectFlag()).toString());
        assertNull(dao.findPromotion("T1", "P7"));
        dao.close();
    }

    private static JSONObject ask(BannerFragment banner, MbaAction action, List<String> keys, String value) throws Exception {
        JSONObject request = new JSONObject();
        for (String key : keys) {
            request.put(key, value);
        }
        PageCalls.call(action, "isPromoCollected", request.toString());
        return reply(PageAnswers.lastScript(banner));
    }
}
