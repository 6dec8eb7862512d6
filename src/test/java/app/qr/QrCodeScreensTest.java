package app.qr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.OpenableColumns;
import android.webkit.WebView;

import com.brilalix.com.activity.MainActivity;
import com.brilalix.com.base.BaseFragment;
import com.brilalix.com.utils.scan.camera.CameraFragment;
import com.brilalix.com.utils.scan.camera.CameraManager;
import com.brilalix.com.utils.qrcode.encoding.QRCodeEncoder;
import com.cyb.com.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import app.branch.BranchLocatorTest;
import app.webview.BannerFragment;
import app.webview.QrCodeFragment;
import app.webview.QrCodeOrderFragment;
import app.webview.ScanQrCodeFragment;
import app.webview.WebPageFragment;

/**
 * The QR screens over the page: the generic scanner's torch and album pick (a QR image the app
 * itself created), the ATM and order scanners' camera; each result goes back to the page.
 */
@RunWith(RobolectricTestRunner.class)
public class QrCodeScreensTest {

    /** The device's gallery as the album picker hands a picture: its name (the bytes are registered). */
    public static class Gallery extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{OpenableColumns.DISPLAY_NAME});
            cursor.addRow(new Object[]{uri.getLastPathSegment()});
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void albumPictureOfCreatedQrCodeGoesToThePage() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        WebPageFragment page = (WebPageFragment) activity.getSupportFragmentManager().findFragmentByTag("MBK");
        // the page asks for a scan without a mode (MainAction.scanQRCode): the generic scanner opens
        BranchLocatorTest.mainAction(activity).scanQRCode("{}");
        ShadowLooper.idleMainLooper();
        ScanQrCodeFragment scan = (ScanQrCodeFragment) activity.getCurrentFragment();

        scan.getView().findViewById(R.id.ivFlash).performClick();
        assertTrue(CameraManager.get().isTorchOn() || !activity.getPackageManager().hasSystemFeature("android.hardware.camera.flash"));

        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "qr.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            QRCodeEncoder.createQRCode("https://127.0.0.1/pay?ref=77", 300, 300, null).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        scan.getView().findViewById(R.id.ivAlbum).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        Uri picked = Uri.parse("content://gallery/qr.png");
        Robolectric.setupContentProvider(Gallery.class, "gallery");
        shadowOf(activity.getContentResolver()).registerInputStream(picked, new FileInputStream(picture));
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        // the answer reaches the page before the scanner closes and the page reloads itself
        List<String> pageSaw = new ArrayList<>();
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        for (int i = 0; i < 100 && !main.isIdle(); i++) {
            main.runOneTask();
            pageSaw.add(String.valueOf(shadowOf(page.getWebView()).getLastEvaluatedJavascript()));
        }
        assertTrue(pageSaw.toString(), pageSaw.stream().anyMatch(js -> js.contains("ref=77")));
    }

    /** A camera screen over a page (null: the main page) hands what it scans to that page. */
    private static void scanReachesPage(BaseFragment screen, String cameraField, BannerFragment banner, String code) throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        WebView page = ((WebPageFragment) activity.getSupportFragmentManager().findFragmentByTag("MBK")).getWebView();
        if (banner != null) {
            activity.getSupportFragmentManager().beginTransaction().add(R.id.flContent, banner).commitNow();
            page = banner.getWebView();
        }
        activity.getSupportFragmentManager().beginTransaction().add(R.id.flContent, screen).commitNow();
        ShadowLooper.idleMainLooper();
        FpsQrScanTest.showToCamera((CameraFragment) FpsQrScanTest.field(screen, screen.getClass(), cameraField), code);
        WebView shown = page;
        FpsQrScanTest.waitFor(() -> String.valueOf(shadowOf(shown).getLastEvaluatedJavascript()).contains(code));
    }

    @Test
    public void atmCodeGoesToThePage() throws Exception {
        scanReachesPage(new QrCodeFragment(), "scanView", null, "ATM-00731-WITHDRAW-4411");
    }

    /** The order scanner answers the banner page that opened it. */
    @Test
    public void orderCodeGoesToThePage() throws Exception {
        scanReachesPage(new QrCodeOrderFragment(), "scanFragment", new BannerFragment(), "ORDER-2026-000042");
    }
}
