/*
 * Runs the camera step of a capture flow. Depending on isLocal() and boolean extras, it either
 * finishes at once through KeyRegistrar or shows a camera preview that scans QR codes.
 * onCreateView builds the preview, detector and CameraSource, and onAuthStart asks for the camera
 * permission. startCameraPreview starts the camera only once both the surface exists and
 * permission is granted, so whichever of those two events comes second does the start. A detected
 * code goes through onBarcodeDetected into submitResult, which passes it to KeyRegistrar.update
 * and then calls completeCapture. The flash toggle reaches the underlying Camera by reflection on
 * CameraSource's fields.
 */
package com.qualevik.sdk.authenticator.capture;

import com.qualevik.sdk.authenticator.R;

import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.qualevik.sdk.authenticator.certificate.KeyRegistrar;
import com.google.android.gms.vision.CameraSource;
import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.gms.vision.barcode.BarcodeDetector;

import java.io.IOException;
import java.lang.reflect.Field;

public class BarcodeScanFragment extends CaptureFragment {

    /**
     * Stays null until createScanView gets past the detector check. The surface callback that uses
     * it is registered only after it is built.
     */
    protected CameraSource cameraSource;

    protected SurfaceView cameraView;

    protected BarcodeDetector detector;

    protected ImageButton flashButton;

    /**
     * Tracks whether the torch was last switched on, so the button and onPause know whether to
     * call turnFlashOff.
     */
    protected boolean flashOn;

    /**
     * Set by surfaceCreated and cleared by surfaceDestroyed. It is one of the three gates checked
     * in startCameraPreview.
     */
    private boolean surfaceReady;

    /**
     * Set only after cameraSource.start succeeds. It keeps a second caller of startCameraPreview
     * from starting the camera twice.
     */
    private boolean cameraStarted;

    /**
     * Set either when requestPermissionIfNeeded reports the permission is already held, or when
     * the request callback reports it granted.
     */
    protected boolean permissionGranted;

    private Delay delay = Delay.DEFAULT;

    /**
     * Null until onRequestPermissionsResult handles request code 44. After that, onAuthStart no
     * longer asks again and acts on the recorded answer instead.
     */
    private ExplicitPermission explicitPermission = null;

    /**
     * With isLocal() or the extra false, no scan takes place: submitResult(null) runs straight
     * away. Otherwise the first call asks for the permission with request code 44. If it is
     * already held, the preview starts now; if not, onRequestPermissionsResult continues the flow.
     * On later calls, a recorded denial is reported as failure code 1. A recorded grant does
     * nothing here, because the result callback has already started the preview.
     */
    @Override
    public void onAuthStart() {

        // Builds the extra's key one character at a time. Each entry is derived from an entry set
        // earlier, so the assignments must keep this order.
        char[] flagChars = new char[16];
        flagChars[0] = (char)(0x4344 ^ 0x432b);
        flagChars[12] = (char)(0 ^ flagChars[0]);
        flagChars[15] = (char)(38 ^ flagChars[12]);
        flagChars[7] = (char)(58 ^ flagChars[15]);
        flagChars[11] = (char)(6 ^ flagChars[0]);
        flagChars[9] = (char)(10 ^ flagChars[11]);
        flagChars[4] = (char)(17 ^ flagChars[9]);
        flagChars[6] = (char)(7 ^ flagChars[11]);
        flagChars[3] = (char)(29 ^ flagChars[15]);
        flagChars[13] = (char)(0 ^ flagChars[6]);
        flagChars[10] = (char)(29 ^ flagChars[11]);
        flagChars[8] = (char)(19 ^ flagChars[4]);
        flagChars[2] = (char)(30 ^ flagChars[6]);
        flagChars[14] = (char)(28 ^ flagChars[15]);
        flagChars[1] = (char)(6 ^ flagChars[4]);
        flagChars[5] = (char)(14 ^ flagChars[12]);
        String compareFlag = new String(flagChars).intern();
        if (isLocal() || !getBooleanExtra(compareFlag, false)) {
            submitResult(null);
        } else  {
            if (explicitPermission == null) {
                // The permission name comes from xorCharsFromKey. The 44 must match the request
                // code checked in onRequestPermissionsResult.
                if (requestPermissionIfNeeded(new String(xorCharsFromKey(-49 - 1246865923 ^ 0x993ebcae)).intern(), 44)) {
                    permissionGranted = true;
                    startCameraPreview();
                }
            } else {
                if (explicitPermission != ExplicitPermission.GRANTED) {
                    reportFailure(1, getString(R.string.qr_camera_permission_denied), getDelay());
                }
            }
        }
    }

    /**
     * In local mode the registrar registers a new key and the barcode argument is ignored;
     * otherwise it updates with the scanned value. The returned bundle is merged into the
     * fragment's result bundle. A failure goes to reportError, with codes 2002 for enrolling and
     * 2001 for verifying. completeCapture follows the try/catch, so it is reached after success
     * and after reportError alike.
     */
    protected void submitResult(String barcode) {

        KeyRegistrar keyRegistrar = new KeyRegistrar();
        try {

            Bundle resultBundle = isLocal() ? keyRegistrar.register(getContext(), getUserId(), getExtraBundle()) :
                    keyRegistrar.update(getContext(), getUserId(), getExtraBundle(), barcode);

            getResultBundle().putAll(resultBundle);

        } catch (Exception ex) {
            reportError(ex,
                    isLocal() ? R.string.ootp_enroll_failed : R.string.ootp_verify_failed,
                    isLocal() ? 2002 : 2001);
        }
        // A second extra key is assembled the same chained way. When that extra is true,
        // completion waits for the configured delay instead of zero.
        char[] flagChars = new char[16];
        flagChars[5] = (char)(0xfffff0c8 ^ 0xfffff0a9);
        flagChars[9] = (char)(2 ^ flagChars[5]);
        flagChars[13] = (char)(13 ^ flagChars[9]);
        flagChars[3] = (char)(55 ^ flagChars[9]);
        flagChars[15] = (char)(29 ^ flagChars[3]);
        flagChars[10] = (char)(32 ^ flagChars[3]);
        flagChars[4] = (char)(59 ^ flagChars[15]);
        flagChars[1] = (char)(21 ^ flagChars[5]);
        flagChars[12] = (char)(27 ^ flagChars[10]);
        flagChars[0] = (char)(14 ^ flagChars[5]);
        flagChars[6] = (char)(26 ^ flagChars[1]);
        flagChars[8] = (char)(53 ^ flagChars[3]);
        flagChars[14] = (char)(39 ^ flagChars[4]);
        flagChars[2] = (char)(4 ^ flagChars[10]);
        flagChars[7] = (char)(28 ^ flagChars[0]);
        flagChars[11] = (char)(26 ^ flagChars[7]);
        String compareFlag = new String(flagChars).intern();
        if (getBooleanExtra(compareFlag, false)) {
            completeCapture(getDelay());
        } else {
            completeCapture(0);
        }
    }

    /**
     * Shows the error with the given string resource, then reports the failure. The exception's
     * localized message is the failure text and the delay is a fixed 500L.
     */
    protected void reportError(Exception ex, int message, int errorCode) {
        showError(ex, message);
        reportFailure(errorCode, ex.getLocalizedMessage(), 500L);
    }

    /** The extra whose "true" makes the screen scan a QR code with the camera. */
    public static String scanFlagKey() {
        // Same chained construction as the other keys: entry 15 comes from two constants, and
        // every later entry depends on one already set.
        char[] valueChars = new char[16];
        valueChars[15] = (char)(0xffffa149 ^ 0xffffa100);
        valueChars[9] = (char)(42 ^ valueChars[15]);
        valueChars[10] = (char)(61 ^ valueChars[15]);
        valueChars[0] = (char)(38 ^ valueChars[15]);
        valueChars[6] = (char)(13 ^ valueChars[9]);
        valueChars[11] = (char)(29 ^ valueChars[10]);
        valueChars[3] = (char)(59 ^ valueChars[0]);
        valueChars[5] = (char)(53 ^ valueChars[3]);
        valueChars[14] = (char)(28 ^ valueChars[15]);
        valueChars[8] = (char)(8 ^ valueChars[11]);
        valueChars[7] = (char)(7 ^ valueChars[10]);
        valueChars[1] = (char)(7 ^ valueChars[7]);
        valueChars[2] = (char)(57 ^ valueChars[15]);
        valueChars[13] = (char)(1 ^ valueChars[0]);
        valueChars[4] = (char)(27 ^ valueChars[11]);
        valueChars[12] = (char)(27 ^ valueChars[1]);
        return new String(valueChars).intern();
    }

    /**
     * The view choice mirrors the scan condition. Local mode, or the scan extra being absent or
     * false, gives no camera view: integrated mode gets the silent layout and any other mode gets
     * null. Only a true scan extra outside local mode builds the scan screen.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        String compareValue = scanFlagKey();
        if (isLocal() || !getBooleanExtra(compareValue, false)) {
            if (isIntegratedMode()) {
                return inflater.inflate(R.layout.daon_silent, container, false);
            }
            return null;
        } else  {
            return createScanView(inflater, container, savedInstanceState);
        }
    }


    /**
     * Returning null from here leaves cameraSource null and registers no surface or detection
     * callbacks.
     */
    protected View createScanView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.daon_ootp_qr_scan, container, false);

        // The feature name checked here comes from xorCharsFromSeed. When the device lacks the
        // feature, the flash bar is hidden so the button cannot be used.
        boolean hasFlash = getContext().getPackageManager().hasSystemFeature(new String(xorCharsFromSeed(-98 - 187731291 ^ 0x9ebd1dd5)).intern());

        if (!hasFlash) {
            LinearLayout flashBar = view.findViewById(R.id.flash_bar);
            flashBar.setVisibility(View.GONE);
        }

        cameraView = view.findViewById(R.id.camera_view);
        cameraView.setZOrderMediaOverlay(true);

        // Limiting the detector to QR_CODE means other barcode formats never reach
        // receiveDetections.
        detector = new BarcodeDetector.Builder(getContext())
                .setBarcodeFormats(Barcode.QR_CODE)
                .build();

        // When the detector is not operational, a long toast is shown and null is returned, so the
        // fragment has no scan view.
        if (!detector.isOperational()) {
            // if no detector available
            char[] messageChars = new char[40];
            messageChars[29] = (char)(0xffffe790 ^ 0xffffe7b0);
            messageChars[34] = (char)(69 ^ messageChars[29]);
            messageChars[25] = (char)(69 ^ messageChars[34]);
            messageChars[15] = (char)(6 ^ messageChars[34]);
            messageChars[33] = (char)(83 ^ messageChars[29]);
            messageChars[17] = (char)(79 ^ messageChars[29]);
            messageChars[20] = (char)(12 ^ messageChars[17]);
            messageChars[4] = (char)(22 ^ messageChars[17]);
            messageChars[23] = (char)(3 ^ messageChars[17]);
            messageChars[37] = (char)(85 ^ messageChars[25]);
            messageChars[30] = (char)(14 ^ messageChars[23]);
            messageChars[6] = (char)(89 ^ messageChars[4]);
            messageChars[16] = (char)(7 ^ messageChars[33]);
            messageChars[19] = (char)(84 ^ messageChars[16]);
            messageChars[31] = (char)(6 ^ messageChars[15]);
            messageChars[24] = (char)(16 ^ messageChars[16]);
            messageChars[1] = (char)(12 ^ messageChars[15]);
            messageChars[0] = (char)(54 ^ messageChars[31]);
            messageChars[36] = (char)(69 ^ messageChars[34]);
            messageChars[39] = (char)(114 ^ messageChars[0]);
            messageChars[32] = (char)(0 ^ messageChars[6]);
            messageChars[22] = (char)(6 ^ messageChars[33]);
            messageChars[35] = (char)(0 ^ messageChars[16]);
            messageChars[13] = (char)(1 ^ messageChars[37]);
            messageChars[11] = (char)(68 ^ messageChars[19]);
            messageChars[10] = (char)(115 ^ messageChars[0]);
            messageChars[12] = (char)(9 ^ messageChars[23]);
            messageChars[38] = (char)(20 ^ messageChars[24]);
            messageChars[2] = (char)(6 ^ messageChars[16]);
            messageChars[28] = (char)(0 ^ messageChars[16]);
            messageChars[3] = (char)(29 ^ messageChars[17]);
            messageChars[8] = (char)(73 ^ messageChars[39]);
            messageChars[21] = (char)(7 ^ messageChars[8]);
            messageChars[18] = (char)(23 ^ messageChars[12]);
            messageChars[7] = (char)(84 ^ messageChars[19]);
            messageChars[27] = (char)(13 ^ messageChars[30]);
            messageChars[9] = (char)(69 ^ messageChars[10]);
            messageChars[26] = (char)(2 ^ messageChars[23]);
            messageChars[5] = (char)(12 ^ messageChars[29]);
            messageChars[14] = (char)(16 ^ messageChars[37]);
            Toast.makeText(getActivity().getApplicationContext(), new String(messageChars).intern(), Toast.LENGTH_LONG).show();
            return null;
        }

        // The back camera, frame rate and preview size are requests to CameraSource, which may
        // settle on values the hardware supports.
        cameraSource = new CameraSource.Builder(getContext(), detector)
                .setFacing(CameraSource.CAMERA_FACING_BACK)
                .setRequestedFps(24f)
                .setAutoFocusEnabled(true)
                .setRequestedPreviewSize(1920, 1024)
                .build();

        cameraView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                // surfaceCreated and the permission paths can each arrive first. Both try to start
                // the preview, and the flag checks inside startCameraPreview make the later
                // arrival do the work.
                surfaceReady = true;
                if (permissionGranted) {
                    startCameraPreview();
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                // Both flags are cleared so the next surfaceCreated starts the camera again.
                surfaceReady = false;
                cameraStarted = false;
                cameraSource.stop();
            }
        });

        detector.setProcessor(new Detector.Processor<Barcode>() {
            @Override
            public void release() {
            }

            @Override
            public void receiveDetections(Detector.Detections<Barcode> detections) {
                // Only the first detected item is used. With a non-empty display value, the
                // detector is released before the value is submitted, so no further detections are
                // delivered. An empty or null value reports failure 2001 and leaves the detector
                // running.
                final SparseArray<Barcode> barcodes = detections.getDetectedItems();
                if (barcodes.size() > 0) {
                    Barcode barcode = barcodes.valueAt(0);
                    if (barcode.displayValue != null && !barcode.displayValue.isEmpty()) {
                        // got the barcode
                        detector.release();
                        onBarcodeDetected(barcode.displayValue);
                    } else {
                        reportFailure(2001, getString(R.string.qr_code_empty), getDelay());
                    }
                }
            }
        });

        flashButton = view.findViewById(R.id.flash_button);
        flashButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button toggles on flashOn. Both branches end in a method that sets the icon
                // and updates the flag.
                if (flashOn) {
                    turnFlashOff();
                } else {
                    flashButton.setImageResource(R.drawable.flashlight_on);
                    turnFlashOn();
                }
            }
        });

        return view;
    }

    /**
     * Scans CameraSource's declared fields for the first one typed as Camera and reads it through
     * setAccessible. The search stops at that first Camera-typed field: it returns the value if
     * non-null and null otherwise, including when reading it throws. A source whose camera has not
     * started therefore yields null.
     */
    protected static Camera findCamera(CameraSource source) {

        Camera camera;
        Field[] declaredFields = CameraSource.class.getDeclaredFields();

        for (Field field : declaredFields) {
            if (field.getType() == Camera.class) {
                field.setAccessible(true);
                try {
                    camera = (Camera) field.get(source);
                    if (camera != null) {
                        return camera;
                    }
                    break;
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                break;
            }
        }

        return null;
    }

    /**
     * Turning the torch off before pausing also resets the icon and flashOn, so the button shows
     * the right state when the fragment resumes.
     */
    @Override
    public void onPause() {
        if (flashOn) {
            turnFlashOff();
        }
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // Releasing the CameraSource also releases its detector.
        if (cameraSource != null) {
            cameraSource.release();
        } else if (detector != null) {
            // This branch runs when createScanView built the detector but returned before creating
            // cameraSource, which happens when the detector is not operational.
            detector.release();
        }
        super.onDestroyView();
    }

    /**
     * The flash mode string is built at runtime and applied through the reflected Camera. Any
     * exception, including a null camera from findCamera, is logged and swallowed. The icon and
     * flashOn are then set after the try block regardless of whether the parameters were applied.
     */
    protected void turnFlashOn() {

        try {
            Camera camera = findCamera(cameraSource);
            Camera.Parameters parameters = camera.getParameters();
            char[] modeChars = new char[5];
            modeChars[1] = (char)(0xffff9f74 ^ 0xffff9f1b);
            modeChars[3] = (char)(12 ^ modeChars[1]);
            modeChars[4] = (char)(11 ^ modeChars[3]);
            modeChars[2] = (char)(29 ^ modeChars[1]);
            modeChars[0] = (char)(27 ^ modeChars[1]);
            parameters.setFlashMode(new String(modeChars).intern());
            camera.setParameters(parameters);
        } catch (Exception e) {
            char[] tagChars = new char[4];
            tagChars[3] = (char)(0xffffda19 ^ 0xffffda57);
            tagChars[0] = (char)(10 ^ tagChars[3]);
            tagChars[2] = (char)(11 ^ tagChars[0]);
            tagChars[1] = (char)(15 ^ tagChars[3]);
            Log.e(new String(tagChars).intern(), e.getMessage());
            e.printStackTrace();
        }

        flashButton.setImageResource(R.drawable.flashlight_on);
        flashOn = true;
    }

    /**
     * This mirrors turnFlashOn with a different mode string. The icon and flag are reset whatever
     * the try block did.
     */
    protected void turnFlashOff() {
        try {
            Camera camera = findCamera(cameraSource);
            Camera.Parameters parameters = camera.getParameters();
            char[] modeChars = new char[3];
            modeChars[1] = (char)(0xffff9b92 ^ 0xffff9bf4);
            modeChars[0] = (char)(9 ^ modeChars[1]);
            modeChars[2] = (char)(9 ^ modeChars[0]);
            parameters.setFlashMode(new String(modeChars).intern());
            camera.setParameters(parameters);
        } catch (Exception e) {
            char[] tagChars = new char[4];
            tagChars[3] = (char)(0x6031 ^ 0x607f);
            tagChars[2] = (char)(1 ^ tagChars[3]);
            tagChars[0] = (char)(11 ^ tagChars[2]);
            tagChars[1] = (char)(15 ^ tagChars[3]);
            Log.e(new String(tagChars).intern(), e.getMessage());
            e.printStackTrace();
        }

        flashButton.setImageResource(R.drawable.flashlight_off);
        flashOn = false;
    }

    /**
     * Only request code 44 is handled here. The answer is recorded in explicitPermission first, so
     * a later onAuthStart does not ask again. A grant starts the preview, which still waits for
     * surfaceReady; a refusal reports failure code 1 with the current delay.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == 44) {
            if (allGranted(grantResults)) {
                explicitPermission = ExplicitPermission.GRANTED;
                permissionGranted = true;
                startCameraPreview();
            } else {
                explicitPermission = ExplicitPermission.DENIED;
                reportFailure(1, getString(R.string.qr_camera_permission_denied), getDelay());
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
       }
    }

    protected void onBarcodeDetected(String barcode) {
        submitResult(barcode);
    }

    /**
     * An empty result array counts as not granted. Every entry must equal PERMISSION_GRANTED, so a
     * result of {GRANTED, DENIED} returns false on the second entry.
     */
    private boolean allGranted(int[] grantResults) {
        if (grantResults.length < 1) {
            return false;
        }

        for (int grantResult : grantResults) {
            if (grantResult != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }

        return true;
    }

    /**
     * All three conditions must hold before the camera starts: not already started, surface ready,
     * and (through the callers) permission granted. surfaceReady can only be true after
     * createScanView has built cameraSource, which makes the start call reachable only with a
     * non-null source. An IOException is logged with a tag built at runtime and reported as
     * failure code 1.
     */
    protected void startCameraPreview() {
        if (!cameraStarted && surfaceReady) {
            try {
                cameraSource.start(cameraView.getHolder());
                cameraStarted = true;
            } catch (IOException ex) {
                String errorMessage = getString(R.string.qr_camera_start_failure);
                char[] tagChars = new char[4];
                tagChars[1] = (char)(0x1a1e ^ 0x1a5f);
                tagChars[2] = (char)(14 ^ tagChars[1]);
                tagChars[3] = (char)(1 ^ tagChars[2]);
                tagChars[0] = (char)(5 ^ tagChars[1]);
                Log.e(new String(tagChars).intern(), errorMessage, ex);
                reportFailure(1, getString(R.string.qr_camera_start_failure), getDelay());
            }
        }
    }

    /**
     * Starts as Delay.DEFAULT. The same value is passed to reportFailure and, when the delay extra
     * is true, to completeCapture.
     */
    public Delay getDelay() {
        return delay;
    }

    public void setDelay(Delay delay) {
        this.delay = delay;
    }

    /**
     * Produces the 29-character feature name used in createScanView. Entry 27 is the seed XORed
     * with a constant, and every other entry is chained from entries already set, so the seed
     * passed in decides every character.
     */
    private char[] xorCharsFromSeed(int seed) {
        char[] charArray = new char[29];
        charArray[27] = (char)(28645 ^ seed);
        charArray[2] = (char)(23 ^ charArray[27]);
        charArray[23] = (char)(74 ^ charArray[2]);
        charArray[13] = (char)(5 ^ charArray[2]);
        charArray[12] = (char)(19 ^ charArray[2]);
        charArray[20] = (char)(18 ^ charArray[12]);
        charArray[25] = (char)(8 ^ charArray[2]);
        charArray[19] = (char)(26 ^ charArray[12]);
        charArray[8] = (char)(4 ^ charArray[25]);
        charArray[26] = (char)(22 ^ charArray[12]);
        charArray[11] = (char)(12 ^ charArray[8]);
        charArray[9] = (char)(13 ^ charArray[25]);
        charArray[14] = (char)(5 ^ charArray[12]);
        charArray[1] = (char)(2 ^ charArray[25]);
        charArray[17] = (char)(13 ^ charArray[1]);
        charArray[4] = (char)(14 ^ charArray[9]);
        charArray[24] = (char)(9 ^ charArray[4]);
        charArray[0] = (char)(0 ^ charArray[13]);
        charArray[3] = (char)(19 ^ charArray[26]);
        charArray[10] = (char)(19 ^ charArray[9]);
        charArray[5] = (char)(27 ^ charArray[3]);
        charArray[7] = (char)(72 ^ charArray[24]);
        charArray[21] = (char)(5 ^ charArray[12]);
        charArray[18] = (char)(13 ^ charArray[25]);
        charArray[16] = (char)(79 ^ charArray[13]);
        charArray[6] = (char)(23 ^ charArray[27]);
        charArray[22] = (char)(5 ^ charArray[6]);
        charArray[15] = (char)(13 ^ charArray[8]);
        charArray[28] = (char)(70 ^ charArray[23]);
        return charArray;
    }

    /**
     * Produces the 25-character permission name requested in onAuthStart. Entry 21 comes from the
     * key XORed with a constant, and the rest are chained from earlier entries in this fixed
     * order.
     */
    private char[] xorCharsFromKey(int key) {
        char[] charArray = new char[25];
        charArray[21] = (char)(0xffffe92f ^ key);
        charArray[17] = (char)(35 ^ charArray[21]);
        charArray[3] = (char)(63 ^ charArray[21]);
        charArray[4] = (char)(34 ^ charArray[21]);
        charArray[0] = (char)(44 ^ charArray[21]);
        charArray[13] = (char)(1 ^ charArray[3]);
        charArray[18] = (char)(93 ^ charArray[13]);
        charArray[1] = (char)(64 ^ charArray[18]);
        charArray[22] = (char)(8 ^ charArray[21]);
        charArray[10] = (char)(28 ^ charArray[1]);
        charArray[20] = (char)(12 ^ charArray[21]);
        charArray[9] = (char)(23 ^ charArray[3]);
        charArray[5] = (char)(27 ^ charArray[10]);
        charArray[6] = (char)(10 ^ charArray[1]);
        charArray[7] = (char)(111 ^ charArray[20]);
        charArray[2] = (char)(5 ^ charArray[0]);
        charArray[16] = (char)(29 ^ charArray[3]);
        charArray[11] = (char)(30 ^ charArray[13]);
        charArray[8] = (char)(2 ^ charArray[10]);
        charArray[15] = (char)(40 ^ charArray[20]);
        charArray[19] = (char)(39 ^ charArray[2]);
        charArray[14] = (char)(3 ^ charArray[8]);
        charArray[23] = (char)(60 ^ charArray[17]);
        charArray[12] = (char)(71 ^ charArray[18]);
        charArray[24] = (char)(111 ^ charArray[7]);
        return charArray;
    }
}
