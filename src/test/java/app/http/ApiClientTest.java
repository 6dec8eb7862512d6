package app.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.brilalix.com.bean.GetPromotionTime;
import com.brilalix.com.bean.IntroPageBean;
import com.brilalix.com.bean.MenuUrl;
import com.brilalix.com.bean.PreMainMenu;
import com.brilalix.com.constants.AppConstants;
import com.brilalix.com.widget.leftmenu.bean.SearchKeyWordBean;
import com.brilalix.com.widget.leftmenu.bean.SearchResultBean;
import com.brilalix.com.widget.search.request.callback.SearchKeyWordCallback;
import com.nortato.BankDevice;
import com.nortato.DeviceAssets;
import com.nortato.callback.GoToPageCallback;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.Serializable;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

import app.network.callback.CertCallback;
import app.network.callback.IntroPageCallback;
import app.network.callback.PreMainMenuCallback;
import bankserver.BankServer;
import okhttp3.Request;

/**
 * ApiClient/HttpHelper against the stand-in bank server over HTTPS, after the launch gate has
 * loaded the pin list and certificates (as the app's start does).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DeviceAssets.class)
public class ApiClientTest {
    private BankServer server;
    private Activity activity;
    private final Map<String, Object> got = new ConcurrentHashMap<>();

    @Before
    public void setUp() throws Exception {
        server = new BankServer(true);
        server.start(443);
        BankDevice.trust(server.getCertificate());
        BankDevice.routeOtherHosts(server);
        BankDevice.packAssets(Files.createTempDirectory("device-assets").toFile(), server, null, server.getCertificate());
        BankDevice.freshProcess();
        AppConstants.HOST = "127.0.0.1";
        AppConstants.FALLBACK_DOMAIN = "127.0.0.1";
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        BankDevice.launchGate(activity, new GoToPageCallback() {
            @Override
            public void beforeToHome(Activity a) {
                got.put("gate", "home");
            }

            @Override
            public void beforeToProvision(Activity a) {
                got.put("gate", "provision");
            }
        });
        waitFor(() -> got.containsKey("gate"));
        got.clear();
        server.requests.clear();
    }

    @After
    public void tearDown() {
        server.stop();
        DeviceAssets.clear();
        BankDevice.clearRoutes();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    private CertCallback into(final String key) {
        return new CertCallback() {
            @Override
            public void onResponse(String decodeData) {
                got.put(key, decodeData);
            }

            @Override
            public void onCertNonExist() {
                got.put(key, "certNonExist");
            }

            @Override
            public void onCertMatchFail(Exception e) {
                got.put(key, e);
            }

            @Override
            public void onNonConnectNet(Exception e) {
                got.put(key, e);
            }

            @Override
            public void onError(Request request, Exception e) {
                got.put(key, e);
            }
        };
    }

    @Test
    public void launchFlowCallsGetTheServersAnswers() throws Exception {
        ApiClient api = ApiClient.getInstance();
        api.fetchMarketIndex(activity, into("appConfig"));
        api.fetchFundInfo(activity, new PreMainMenuCallback(activity) {
            @Override
            public void onResponse(PreMainMenu menu) {
                got.put("menu", menu);
            }
        });
        api.fetchBannerList(activity, into("menuUrls"));
        api.fetchWidgetConfig(activity, new SearchKeyWordCallback(activity) {
            @Override
            public void onResponse(SearchKeyWordBean keywords) {
                got.put("keywords", keywords);
            }
        });
        api.fetchStockDetail(activity, new IntroPageCallback(activity) {
            @Override
            public void onResponse(IntroPageBean intro) {
                got.put("intro", intro);
            }
        });
        api.fetchConfiguredContent(activity, into("promotionTime"));
        waitFor(() -> got.size() == 6);

        assertTrue(got.get("appConfig") instanceof String);
        assertEquals(com.brilalix.com.activity.LoadingActivity.homeMenuId(), ((PreMainMenu) got.get("menu")).getResult().getEn_US().get(0).getId());
        assertEquals(server.baseUrl() + "/page",
                JSON.parseObject((String) got.get("menuUrls"), MenuUrl.class).getResult().getEn_US().get(0).getAosUrl());
        assertEquals("Home", ((SearchKeyWordBean) got.get("keywords")).getResult().getEn_US().get(0).getKeyword());
        assertNotNull(((IntroPageBean) got.get("intro")).getResult());
        assertEquals("0", JSON.parseObject((String) got.get("promotionTime"), GetPromotionTime.class).getResult()
                .getPromotionBeforeDisplayInterval());
        assertEquals(6, server.requests.size());
    }

    /** A host no pin-list entry covers: nothing is sent. */
    @Test
    public void hostWithoutPinnedCertificateIsNotCalled() throws Exception {
        AppConstants.HOST = "localhost";
        ApiClient.getInstance().fetchConfiguredContent(activity, into("promotionTime"));
        waitFor(() -> got.containsKey("promotionTime"));
        assertEquals("certNonExist", got.get("promotionTime"));
        assertTrue(server.requests.isEmpty());
    }

    @Test
    public void branchTicketingReachesTheCallback() throws Exception {
        HttpHelper.loadBranchTicketing(activity, status -> got.put("ticketing", status));
        waitFor(() -> got.containsKey("ticketing"));
        assertEquals(Boolean.TRUE, ((Map<String, Boolean>) got.get("ticketing")).get("001"));
    }
}
