package com.brilalix.com.utils.scan.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.hardware.Camera;
import android.view.SurfaceHolder;

import androidx.fragment.app.FragmentActivity;

import com.brilalix.com.utils.camera.focus.BitmapLuminanceSource;
import com.brilalix.com.utils.qrcode.encoding.QRCodeEncoder;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSurfaceView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * The QR scanner's camera: a preview frame holding a QR code (made with zxing's encoder) is decoded
 * on the decode thread and handed to the scan callback; the torch follows QRCodeEncoder.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CameraFragmentTest {

    @Test
    public void decodesQrCodeFromPreviewFrame() throws Exception {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).create();
        FragmentActivity activity = controller.get();
        CameraFragment fragment = new CameraFragment();
        final List<String> results = new ArrayList<>();
        fragment.setScanCallback(new QRCodeEncoder.ScanCallback() {
            @Override
            public void onScanSuccess(Bitmap bitmap, String result) {
                results.add(result);
            }

            @Override
            public void onScanFailed() {
            }
        });
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        activity.getSupportFragmentManager().executePendingTransactions();
        controller.start().resume().visible();
        ShadowLooper.idleMainLooper();

        // The device's surface appears: the fragment opens the camera and asks for a frame.
        ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) Shadow.extract(fragment.getSurfaceView())).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
            callback.surfaceCreated(holder);
        }
        Field cameraField = CameraManager.class.getDeclaredField("camera");
        cameraField.setAccessible(true);
        Camera camera = (Camera) cameraField.get(CameraManager.get());
        Camera.Size size = CameraManager.get().getPreviewSize();

        String text = "branch-test-" + size.width;
        shadowOf(camera).invokePreviewCallback(nv21Frame(text, size.width, size.height));
        for (int i = 0; i < 200 && results.isEmpty(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(1, results.size());
        assertEquals(text, results.get(0));

        QRCodeEncoder.setFlashEnabled(activity, true);
        assertTrue(CameraManager.get().isTorchOn() || !activity.getPackageManager().hasSystemFeature("android.hardware.camera.flash"));
        controller.pause();
    }

    @Test
    public void createdQrCodeDecodes() {
        Bitmap qr = QRCodeEncoder.createQRCode("fps-order-42", 240, 240, null);
        assertEquals("fps-order-42", QRCodeEncoder.decode(new BitmapLuminanceSource(qr)).getText());
    }

    /**
     * A camera frame (NV21: luminance plane, then chroma) with a black-on-white QR code centred.
     */
    private static byte[] nv21Frame(String text, int width, int height) throws Exception {
        int qrSize = Math.min(width, height) * 2 / 5;
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, qrSize, qrSize);
        byte[] frame = new byte[width * height * 3 / 2];
        java.util.Arrays.fill(frame, (byte) 0xFF);
        int left = (width - qrSize) / 2;
        int top = (height - qrSize) / 2;
        for (int y = 0; y < qrSize; y++) {
            for (int x = 0; x < qrSize; x++) {
                if (matrix.get(x, y)) {
                    frame[(top + y) * width + left + x] = 0;
                }
            }
        }
        return frame;
    }
}
