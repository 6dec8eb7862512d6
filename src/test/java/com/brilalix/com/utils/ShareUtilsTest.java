package com.brilalix.com.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;

import com.brilalix.com.enums.ShareType;
import com.cyb.com.R;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Sharing a saved picture from the share sheet's choices: to an installed app as a content URI,
 * to WeChat as the bitmap itself through the WeChat SDK, and the no-app dialog otherwise.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareUtilsTest {
    private Activity activity;
    private Bitmap bitmap;

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        File dir = new File(FileHelper.getAppStorageDir());
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, "receipt.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private void install(String packageName) {
        ComponentName main = new ComponentName(packageName, packageName + ".Main");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(main, filter);
    }

    @Test
    public void toInstalledWhatsAppAsContentUri() {
        install(ShareType.SHARE_TYPE_WHATSAPP.getShareType());
        ShareUtils.shareToTargetApp(activity, "receipt.png", bitmap, ShareType.SHARE_TYPE_WHATSAPP);
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertNotNull(sent);
        assertEquals(activity.getString(R.string.whatsapp_package_name), sent.getPackage());
        Uri stream = null;
        for (String key : sent.getExtras().keySet()) {
            if (sent.getExtras().get(key) instanceof Uri) {
                stream = (Uri) sent.getExtras().get(key);
            }
        }
        assertNotNull(stream);
        assertEquals("content", stream.getScheme());
        assertEquals("receipt.png", stream.getLastPathSegment());
    }

    @Test
    public void lineNotInstalledShowsNoAppDialog() {
        ShareUtils.shareToTargetApp(activity, "receipt.png", bitmap, ShareType.SHARE_TYPE_LINE);
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertNotNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void toWeChatThroughTheSdk() {
        install(ShareType.SHARE_TYPE_WECHAT.getShareType());
        IWXAPI api = WXAPIFactory.createWXAPI(activity, "wx-test", true);
        ShareUtils.shareBitmapToWeChat(bitmap, "receipt.png", api);
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertNotNull(sent);
        assertEquals(ShareType.SHARE_TYPE_WECHAT.getShareType(), sent.getComponent().getPackageName());
    }
}
