package com.brilalix.com.utils.qrcode.encoding;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.text.TextUtils;

import com.brilalix.com.utils.camera.focus.BitmapLuminanceSource;
import com.brilalix.com.utils.scan.camera.CameraManager;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.EncodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.Result;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.EnumMap;
import java.util.Map;

/**
 * The QR helpers of the scan screens:
 * zxing decoding of camera frames and album pictures, QR creation, the torch of the open camera and
 * the beep after a scan.
 */
public class QRCodeEncoder {

    /**
     * What a scan screen is told: the decoded text, or that nothing could be read.
     */
    public interface ScanCallback {
        void onScanSuccess(Bitmap bitmap, String result);

        void onScanFailed();

        /**
         * Called on a decoded frame, before onScanSuccess.
         */
        default void playBeep() {
        }

        /**
         * Called when the camera stops scanning (the screen pauses).
         */
        default void onScanDisabled() {
        }
    }

    private static Map<DecodeHintType, Object> decodeHints() {
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        return hints;
    }

    /**
     * Decodes one luminance source; null when it holds no readable code.
     */
    public static Result decode(LuminanceSource source) {
        MultiFormatReader reader = new MultiFormatReader();
        try {
            return reader.decode(new BinaryBitmap(new HybridBinarizer(source)), decodeHints());
        } catch (Exception e) {
            return null;
        } finally {
            reader.reset();
        }
    }

    /**
     * Decodes the picture at path (scaled down to at most 800 px) and reports to callback.
     */
    public static void decodeImage(String path, ScanCallback callback) {
        Bitmap bitmap = null;
        if (!TextUtils.isEmpty(path)) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            int sample = 1;
            while (options.outWidth / sample > 800 || options.outHeight / sample > 800) {
                sample *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sample;
            bitmap = BitmapFactory.decodeFile(path, options);
        }
        Result result = bitmap == null ? null : decode(new BitmapLuminanceSource(bitmap));
        if (callback == null) {
            return;
        }
        if (result != null) {
            callback.onScanSuccess(bitmap, result.getText());
        } else {
            callback.onScanFailed();
        }
    }

    /**
     * A QR code of content in width x height, black on white, with logo in the middle when given.
     */
    public static Bitmap createQRCode(String content, int width, int height, Bitmap logo) {
        if (TextUtils.isEmpty(content) || width <= 0 || height <= 0) {
            return null;
        }
        try {
            Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
            hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
            hints.put(EncodeHintType.ERROR_CORRECTION, logo != null ? ErrorCorrectionLevel.H : ErrorCorrectionLevel.M);
            hints.put(EncodeHintType.MARGIN, 1);
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
            if (logo != null) {
                Bitmap withLogo = bitmap.copy(Bitmap.Config.ARGB_8888, true);
                Canvas canvas = new Canvas(withLogo);
                int logoSize = Math.min(width, height) / 5;
                Bitmap scaled = Bitmap.createScaledBitmap(logo, logoSize, logoSize, true);
                canvas.drawBitmap(scaled, (width - logoSize) / 2f, (height - logoSize) / 2f, null);
                bitmap = withLogo;
            }
            return bitmap;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Switches the torch of the open camera on or off (nothing without a flash or an open camera).
     */
    public static void setFlashEnabled(Context context, boolean enabled) {
        if (context == null || !context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
            return;
        }
        CameraManager.get().setTorch(enabled);
    }

    public static void toggleTorch(Context context) {
        setFlashEnabled(context, !CameraManager.get().isTorchOn());
    }

    public static void playBeepSound(Context context) {
        AudioManager audioManager = context == null ? null : (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null && audioManager.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            return;
        }
        try {
            ToneGenerator tone = new ToneGenerator(AudioManager.STREAM_NOTIFICATION, ToneGenerator.MAX_VOLUME);
            tone.startTone(ToneGenerator.TONE_PROP_BEEP, 150);
        } catch (RuntimeException e) {
        }
    }
}
