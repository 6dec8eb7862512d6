package com.brilalix.com.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Build;

import com.brilalix.com.base.BaseApplication;
import com.brilalix.com.constants.AppConstants;
import com.brilalix.com.constants.CacheConstants;
import com.brilalix.com.utils.ActionHelper;
import com.brilalix.com.utils.ActivityStack;
import com.brilalix.com.utils.DigestUtil;
import com.brilalix.com.utils.SharedPrefsStore;
import com.brilalix.com.widget.screen.MainMenuManager;
import com.google.firebase.messaging.FirebaseMessaging;
import com.nortato.BankDevice;
import com.nortato.DeviceAssets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import bankserver.BankServer;

/**
 * LoadingActivity's launch flow against the stand-in bank server: once the gate passes, initApp's
 * loads land where the app reads them later, and the offline web bundle (UpdateTask) is in place
 * before the flow moves on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DeviceAssets.class)
public class LaunchFlowTest {

    @Test
    public void initAppLoadsWhatTheAppReadsAndTheWebBundleBeforeMovingOn() throws Exception {
        ReflectionHelpers.setStaticField(Build.class, "TAGS", "release-keys");
        BankServer server = new BankServer(true);
        server.start(443);
        try {
            BankDevice.prepare(server, true);
            byte[] script = "var bank = 1;".getBytes(StandardCharsets.UTF_8);
            server.bundleVersion = "web2";
            server.bundleFiles.put("/js/app.js", script);
            FirebaseMessaging.setToken("push-token-1");
            BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();
            app.setMenuUrl(null);
            app.setIntroPage(null);
            app.setFullScreenPromotion(null);
            MainMenuManager.getInstance().setSearchKeyWordBean(null);
            MainMenuManager.getInstance().setPreMainMenu(null);

            Intent next = BankDevice.launchLoading();
            assertEquals(ProvisionActivity.class.getName(), next.getComponent().getClassName());

            // App config (dispatchConfigCheck answers from it), the menu tree and web domain, the
            // menu URLs (left menu, banners), search keywords (left menu), intro page (web page),
            // full-screen promotion (promotion page), push token (sent with every call).
            assertNotNull(ActionHelper.getInstance().getAppConfig());
            assertNotNull(MainMenuManager.getInstance().getPreMainMenu(app).getResult());
            assertEquals("127.0.0.1", AppConstants.BASE_DOMAIN);
            assertNotNull(app.getMenuUrl().getResult());
            assertEquals("Home", MainMenuManager.getInstance().getSearchKeywords(app).get(0).getKeyword());
            assertNotNull(app.getIntroPage().getResult());
            assertNotNull(app.getFullScreenPromotion().getResult());
            assertEquals("push-token-1", ActionHelper.getInstance().getPushToken(app));
            // The install id the launch made is the one the app sends.
            String installId = SharedPrefsStore.getValue(LoadingActivity.deviceIdKey(), String.class);
            assertEquals(36, installId.length());
            assertEquals(installId, ActionHelper.getInstance().getOrCreateInstallId(app));
            // The bundle's files are where the web view's cache lookup reads them.
            File cached = new File(CacheConstants.tempDirPath, DigestUtil.hexDigest("/js/app.js"));
            assertArrayEquals(script, Files.readAllBytes(cached.toPath()));
            assertTrue(CacheConstants.getCachedFileName().startsWith("web2"));

            // The main screen's full-screen promotion check: the loaded promotion has no image,
            // so it is skipped for today.
            assertTrue(ActionHelper.getInstance().isExpired());
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            assertFalse(main.shouldShowFullScreenPromotion());
            assertFalse(ActionHelper.getInstance().isExpired());
        } finally {
            ActivityStack.getInstance().getActivities().clear();
            BankDevice.shutDown(server);
        }
    }
}
