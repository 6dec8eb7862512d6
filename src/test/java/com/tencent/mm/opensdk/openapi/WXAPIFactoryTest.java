package com.tencent.mm.opensdk.openapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * Registering the app with WeChat as every screen does at start (WXAPIFactory.createWXAPI, then
 * registerApp): the repo's ChannelHelper broadcasts the signed registration to WeChat, and nothing
 * is sent when WeChat isn't installed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WXAPIFactoryTest {

    @Test
    public void registrationIsBroadcastToInstalledWeChat() {
        Application app = RuntimeEnvironment.getApplication();
        IWXAPI api = WXAPIFactory.createWXAPI(app, "wx5a1b", true);
        assertFalse(api.registerApp("wx5a1b"));
        assertTrue(shadowOf(app).getBroadcastIntents().isEmpty());

        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(app.getPackageManager()).installPackage(weChat);
        assertTrue(api.registerApp("wx5a1b"));
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        assertEquals(1, sent.size());
        Intent registration = sent.get(0);
        boolean hasToken = false;
        boolean hasPackage = false;
        boolean signed = false;
        for (String key : registration.getExtras().keySet()) {
            Object value = registration.getExtras().get(key);
            hasToken |= "weixin://registerapp?appid=wx5a1b".equals(value);
            hasPackage |= app.getPackageName().equals(value);
            signed |= value instanceof byte[] && ((byte[]) value).length > 0;
        }
        assertTrue(hasToken);
        assertTrue(hasPackage);
        assertTrue(signed);
    }
}
