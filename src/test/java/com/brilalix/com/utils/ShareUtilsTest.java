package com.brilalix.com.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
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
import com.nortato.BankDevice;
import com.nortato.DeviceAssets;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

import app.webview.WebPageFragment;
import bankserver.BankServer;

/**
 * The last step of the page's picture shares (app.share.ShareTargets), from the page's activity:
 * a saved picture goes to WhatsApp or e-mail as a content URI, to WeChat as the bitmap through the
 * WeChat SDK, and to an app that isn't installed not at all (the no-app dialog instead).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DeviceAssets.class)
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

    /** An installed app's share (SEND) activity for the type, under the label its manifest gives it. */
    public static void installShareTarget(ComponentName target, String label, String type) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(target).nonLocalizedLabel = label;
        IntentFilter send = new IntentFilter(Intent.ACTION_SEND);
        send.addCategory(Intent.CATEGORY_DEFAULT);
        send.addDataType(type);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(target, send);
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

    /** A page's file share: the file is downloaded, then offered in the chooser to the app the page names, as a content URI. */
    @Test
    public void pageFileShareOffersTheDownloadedFileInTheChooser() throws Exception {
        BankServer server = BankDevice.passLaunchGate(false);
        try {
            ComponentName mail = new ComponentName("com.example.mail", "com.example.mail.Send");
            installShareTarget(mail, "Mail", "*/*");
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            shadowOf(activity.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
            ((WebPageFragment) main.getCurrentFragment()).downloadWithPermission(server.baseUrl() + "/statement.pdf", "Mail", "Statement");
            BankDevice.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null
                    && Intent.ACTION_CHOOSER.equals(shadowOf(main).peekNextStartedActivity().getAction()));
            Intent target = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(mail, target.getComponent());
            boolean offered = false;
            for (String key : target.getExtras().keySet()) {
                offered |= String.valueOf(target.getExtras().get(key)).startsWith("content://");
            }
            assertTrue(offered);
        } finally {
            BankDevice.shutDown(server);
        }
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
        assertEquals(LocaleUtils.getString(activity, R.string.not_found_app), message.getText().toString());
    }
}
