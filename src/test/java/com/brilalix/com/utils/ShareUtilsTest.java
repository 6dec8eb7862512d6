package com.brilalix.com.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.TextView;

import com.brilalix.com.activity.MainActivity;
import com.brilalix.com.enums.ShareType;
import com.cyb.com.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The last step of the page's picture shares (app.share.ShareTargets), from the page's activity:
 * a saved picture goes to WhatsApp or e-mail as a content URI, to WeChat as the bitmap through the
 * WeChat SDK, and to an app that isn't installed not at all (the no-app dialog instead).
 */
@RunWith(RobolectricTestRunner.class)
public class ShareUtilsTest {
    private MainActivity activity;
    private Bitmap bitmap;

    @Before
    public void setUp() throws Exception {
        install(ShareType.SHARE_TYPE_WHATSAPP.getShareType());
        install(ShareType.SHARE_TYPE_WECHAT.getShareType());
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        shadowOf(activity).clearNextStartedActivities();
        bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        File dir = new File(FileUtils.getAppStorageDir());
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, "receipt.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void install(String packageName) {
        ComponentName main = new ComponentName(packageName, packageName + ".Main");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(main, filter);
    }

    private static Uri streamOf(Intent sent) {
        for (String key : sent.getExtras().keySet()) {
            if (sent.getExtras().get(key) instanceof Uri) {
                return (Uri) sent.getExtras().get(key);
            }
        }
        return null;
    }

    @Test
    public void toWhatsAppAndByEmailAsContentUri() {
        ShareUtils.shareToTargetApp(activity, "receipt.png", bitmap, ShareType.SHARE_TYPE_WHATSAPP);
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(activity.getString(R.string.whatsapp_package_name), sent.getPackage());
        assertEquals("content", streamOf(sent).getScheme());
        assertEquals("receipt.png", streamOf(sent).getLastPathSegment());

        // E-mail has no one package: it is sent without the installed check.
        ShareUtils.shareToTargetApp(activity, "receipt.png", bitmap, ShareType.SHARE_TYPE_EMAIL);
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertNull(mail.getPackage());
        assertEquals(streamOf(sent), streamOf(mail));
    }

    @Test
    public void toWeChatThroughTheSdk() {
        ShareUtils.shareToTargetApp(activity, "receipt.png", bitmap, ShareType.SHARE_TYPE_WECHAT);
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertNotNull(sent);
        assertEquals(ShareType.SHARE_TYPE_WECHAT.getShareType(), sent.getComponent().getPackageName());
    }

    @Test
    public void lineNotInstalledShowsTheNoAppDialog() {
        ShareUtils.shareToTargetApp(activity, "receipt.png", bitmap, ShareType.SHARE_TYPE_LINE);
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(activity).getNextStartedActivity());
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.tvMessage);
        assertEquals(LocaleUtils.getString2(activity, R.string.not_found_app), message.getText().toString());
    }
}
