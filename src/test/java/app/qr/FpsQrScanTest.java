package app.qr;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.widget.TextView;

import com.brilalix.com.activity.MainActivity;
import com.brilalix.com.utils.LocaleUtils;
import com.brilalix.com.utils.scan.camera.CameraFragment;
import com.brilalix.com.utils.scan.camera.CameraManager;
import com.cyb.com.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSurfaceView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import app.branch.BranchLocatorTest;
import app.webview.QrScanFragment;
import app.webview.WebPageFragment;

/**
 * The FPS scan screen over the page: a camera frame with an EMV payment code is decoded, checked
 * and handed back to the page that asked for it.
 */
@RunWith(RobolectricTestRunner.class)
public class FpsQrScanTest {
    /** An EMVCo merchant-presented code: payload format indicator 01, then the merchant fields. */
    static final String EMV = "00020101021126330012hk.com.hkicl0109123456789520400005303344"
            + "5802HK5909TEST SHOP6002HK6304ABCD";

    public static Object field(Object target, Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(target);
    }

    /** The camera's surface appears and the device shows it a frame holding the QR code of text. */
    public static void showToCamera(CameraFragment camera, String text) throws Exception {
        ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) Shadow.extract(camera.getSurfaceView())).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
            callback.surfaceCreated(holder);
        }
        Camera device = (Camera) field(CameraManager.get(), CameraManager.class, "camera");
        java.lang.reflect.Method previewSize = CameraManager.class.getDeclaredMethod("getPreviewSize");
        previewSize.setAccessible(true);
        Camera.Size size = (Camera.Size) previewSize.invoke(CameraManager.get());
        int qrSize = Math.min(size.width, size.height) * 3 / 5;
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, qrSize, qrSize);
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        Arrays.fill(frame, (byte) 0xFF);
        int left = (size.width - qrSize) / 2;
        int top = (size.height - qrSize) / 2;
        for (int y = 0; y < qrSize; y++) {
            for (int x = 0; x < qrSize; x++) {
                if (matrix.get(x, y)) {
                    frame[(top + y) * size.width + left + x] = 0;
                }
            }
        }
        shadowOf(device).invokePreviewCallback(frame);
    }

    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(done.getAsBoolean());
    }

    private static QrScanFragment scanOverPage(MainActivity activity) {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        QrScanFragment scan = new QrScanFragment();
        activity.getSupportFragmentManager().beginTransaction().add(R.id.flContent, scan).commitNow();
        ShadowLooper.idleMainLooper();
        return scan;
    }

    /** The page asks for an FPS scan (MainAction.scanFPSQRCode): the FPS scan screen opens. */
    @Test
    public void scannedFpsCodeReachesThePage() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        WebPageFragment page = (WebPageFragment) activity.getSupportFragmentManager().findFragmentByTag("MBK");
        BranchLocatorTest.mainAction(activity).scanFPSQRCode("{}");
        ShadowLooper.idleMainLooper();
        QrScanFragment scan = (QrScanFragment) activity.getCurrentFragment();
        showToCamera((CameraFragment) field(scan, QrScanFragment.class, "capture"), EMV);
        waitFor(() -> String.valueOf(shadowOf(page.getWebView()).getLastEvaluatedJavascript()).contains(EMV));
    }

    /** A code without the EMV payload format indicator is refused on the scan screen. */
    @Test
    public void nonEmvCodeIsRefused() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        QrScanFragment scan = scanOverPage(activity);
        showToCamera((CameraFragment) field(scan, QrScanFragment.class, "capture"), "https://127.0.0.1/not-a-payment");
        String refused = LocaleUtils.getString(activity, R.string.fps_checkerror_tip);
        waitFor(() -> {
            TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.tvMessage);
            return message != null && refused.equals(message.getText().toString());
        });
    }
}
