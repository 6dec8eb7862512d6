package com.brilalix.com.utils.scan.camera;

import android.hardware.Camera;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.List;

/**
 * The one camera the scan screens share: opened by CameraFragment on a surface, its preview frames
 * handed out one at a time, the torch switched by QRCodeEncoder.
 */
public class CameraManager {

    private static final CameraManager instance = new CameraManager();

    private Camera camera;
    private boolean previewing;
    private boolean torchOn;

    public static CameraManager get() {
        return instance;
    }

    public synchronized void openDriver(SurfaceHolder holder) throws IOException {
        if (camera == null) {
            camera = Camera.open();
            if (camera == null) {
                throw new IOException();
            }
        }
        camera.setPreviewDisplay(holder);
        configurePreviewSize();
        torchOn = false;
    }

    /**
     * Takes the largest supported preview size up to 1920x1080.
     */
    private void configurePreviewSize() {
        Camera.Parameters parameters = camera.getParameters();
        List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
        Camera.Size best = null;
        if (sizes != null) {
            for (Camera.Size size : sizes) {
                if (size.width <= 1920 && size.height <= 1080 && (best == null || size.width * size.height > best.width * best.height)) {
                    best = size;
                }
            }
        }
        if (best != null) {
            parameters.setPreviewSize(best.width, best.height);
            camera.setParameters(parameters);
        }
    }

    synchronized Camera.Size getPreviewSize() {
        return camera == null ? null : camera.getParameters().getPreviewSize();
    }

    public synchronized void closeDriver() {
        if (camera != null) {
            stopPreview();
            camera.release();
            camera = null;
        }
        torchOn = false;
    }

    public synchronized void startPreview() {
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    public synchronized void stopPreview() {
        if (camera != null && previewing) {
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            previewing = false;
        }
    }

    /**
     * Asks for the next preview frame.
     */
    public synchronized void requestPreviewFrame(Camera.PreviewCallback callback) {
        if (camera != null && previewing) {
            camera.setOneShotPreviewCallback(callback);
        }
    }

    public synchronized void requestAutoFocus(Camera.AutoFocusCallback callback) {
        if (camera != null && previewing) {
            try {
                camera.autoFocus(callback);
            } catch (RuntimeException e) {
            }
        }
    }

    public synchronized void setTorch(boolean on) {
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        List<String> modes = parameters.getSupportedFlashModes();
        String mode = on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF;
        if (modes == null || !modes.contains(mode)) {
            return;
        }
        parameters.setFlashMode(mode);
        camera.setParameters(parameters);
        torchOn = on;
    }

    public synchronized boolean isTorchOn() {
        return torchOn;
    }
}
