// Stand-in for Google Mobile Vision (com.google.android.gms:play-services-vision): CameraSource. start()
// opens the requested android.hardware.Camera (kept in a field of type Camera, as in the real class) and
// previews on the given surface; stop() releases it.
// Hook: CameraSource.deliverDetections(SparseArray<?> items) hands the items found in a camera frame
// (e.g. Barcode objects) to the detector of every started CameraSource, on the caller's thread.
package com.google.android.gms.vision;

import android.content.Context;
import android.hardware.Camera;
import android.util.SparseArray;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class CameraSource {

    public static final int CAMERA_FACING_BACK = Camera.CameraInfo.CAMERA_FACING_BACK;
    public static final int CAMERA_FACING_FRONT = Camera.CameraInfo.CAMERA_FACING_FRONT;

    private static final List<CameraSource> started = new ArrayList<>();

    private Camera camera;
    private final Detector<?> detector;
    private int facing = CAMERA_FACING_BACK;
    private float requestedFps = 30.0f;
    private boolean autoFocusEnabled;
    private int requestedWidth = 1024;
    private int requestedHeight = 768;

    private CameraSource(Detector<?> detector) {
        this.detector = detector;
    }

    public static class Builder {
        private final CameraSource source;

        public Builder(Context context, Detector<?> detector) {
            if (context == null || detector == null) {
                throw new IllegalArgumentException("No context or detector supplied.");
            }
            source = new CameraSource(detector);
        }

        public Builder setFacing(int facing) {
            source.facing = facing;
            return this;
        }

        public Builder setRequestedFps(float fps) {
            source.requestedFps = fps;
            return this;
        }

        public Builder setAutoFocusEnabled(boolean enabled) {
            source.autoFocusEnabled = enabled;
            return this;
        }

        public Builder setRequestedPreviewSize(int width, int height) {
            source.requestedWidth = width;
            source.requestedHeight = height;
            return this;
        }

        public CameraSource build() {
            return source;
        }
    }

    public CameraSource start(SurfaceHolder holder) throws IOException {
        synchronized (started) {
            if (camera != null) {
                return this;
            }
            int id = -1;
            Camera.CameraInfo info = new Camera.CameraInfo();
            for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
                Camera.getCameraInfo(i, info);
                if (info.facing == facing) {
                    id = i;
                    break;
                }
            }
            if (id == -1) {
                throw new IOException("Could not find requested camera.");
            }
            Camera opened = Camera.open(id);
            try {
                opened.setPreviewDisplay(holder);
                opened.startPreview();
            } catch (IOException | RuntimeException e) {
                opened.release();
                throw e;
            }
            camera = opened;
            started.add(this);
        }
        return this;
    }

    public void stop() {
        synchronized (started) {
            started.remove(this);
            if (camera != null) {
                camera.stopPreview();
                camera.release();
                camera = null;
            }
        }
    }

    public void release() {
        stop();
    }

    public static void deliverDetections(SparseArray<?> items) {
        List<CameraSource> targets;
        synchronized (started) {
            targets = new ArrayList<>(started);
        }
        for (CameraSource source : targets) {
            source.detector.receive(items);
        }
    }
}
