package com.brilalix.com.utils.scan.camera;

import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.brilalix.com.utils.camera.focus.AutoFocusMessenger;
import com.brilalix.com.utils.qrcode.encoding.QRCodeEncoder;
import com.brilalix.com.utils.zxing.view.ViewfinderView;
import com.cyb.com.R;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;

/**
 * The camera part of the QR scan screens (one class under the names scan.camera, scanner.capture
 * and qrcode.camera CameraFragment): the preview on a SurfaceView under a ViewfinderView, each
 * preview frame decoded with zxing on a decode thread, the result handed to the ScanCallback.
 * After a result, scanning waits for a restart_preview message on getHandler().
 */
public class CameraFragment extends Fragment implements SurfaceHolder.Callback, Camera.PreviewCallback, Handler.Callback {

    private QRCodeEncoder.ScanCallback scanCallback;
    private SurfaceView surfaceView;
    private ViewfinderView viewfinderView;
    private View titleView;
    private LinearLayout toolbarLayout;
    private boolean hasSurface;
    private volatile boolean scanEnabled = true;
    private Handler handler;
    private HandlerThread decodeThread;
    private Handler decodeHandler;
    private final AutoFocusMessenger autoFocusMessenger = new AutoFocusMessenger();

    public void setScanCallback(QRCodeEncoder.ScanCallback scanCallback) {
        this.scanCallback = scanCallback;
    }

    /**
     * The host's title and toolbar, kept above the preview surface.
     */
    public void setupToolbar(View titleView, LinearLayout toolbarLayout) {
        this.titleView = titleView;
        this.toolbarLayout = toolbarLayout;
    }

    public ViewfinderView getViewfinderView() {
        return viewfinderView;
    }

    public SurfaceView getSurfaceView() {
        return surfaceView;
    }

    public Handler getHandler() {
        return handler;
    }

    public void setScanEnabled(boolean enabled) {
        scanEnabled = enabled;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout frameLayout = new FrameLayout(getContext());
        surfaceView = new SurfaceView(getContext());
        viewfinderView = new ViewfinderView(getContext());
        frameLayout.addView(surfaceView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        frameLayout.addView(viewfinderView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (titleView != null) {
            titleView.bringToFront();
        }
        if (toolbarLayout != null) {
            toolbarLayout.bringToFront();
        }
        return frameLayout;
    }

    @Override
    public void onResume() {
        super.onResume();
        handler = new Handler(Looper.getMainLooper(), this);
        decodeThread = new HandlerThread("decode");
        decodeThread.start();
        decodeHandler = new Handler(decodeThread.getLooper());
        SurfaceHolder holder = surfaceView.getHolder();
        if (hasSurface) {
            startCamera(holder);
        } else {
            holder.addCallback(this);
        }
    }

    @Override
    public void onPause() {
        if (scanCallback != null) {
            scanCallback.onScanDisabled();
        }
        handler.removeCallbacksAndMessages(null);
        CameraManager.get().closeDriver();
        decodeThread.quit();
        decodeThread = null;
        decodeHandler = null;
        if (!hasSurface) {
            surfaceView.getHolder().removeCallback(this);
        }
        super.onPause();
    }

    private void startCamera(SurfaceHolder holder) {
        try {
            CameraManager.get().openDriver(holder);
        } catch (Exception e) {
            // no camera or no permission: the screen stays without preview
            return;
        }
        CameraManager.get().startPreview();
        requestFrame();
        autoFocusMessenger.setHandler(handler, R.id.auto_focus);
        CameraManager.get().requestAutoFocus(autoFocusMessenger);
    }

    private void requestFrame() {
        CameraManager.get().requestPreviewFrame(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (!hasSurface) {
            hasSurface = true;
            startCamera(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
    }

    @Override
    public void onPreviewFrame(final byte[] data, Camera camera) {
        Handler decoder = decodeHandler;
        if (!scanEnabled || decoder == null || data == null) {
            requestFrameLater();
            return;
        }
        Camera.Size size = CameraManager.get().getPreviewSize();
        if (size == null) {
            return;
        }
        final int width = size.width;
        final int height = size.height;
        decoder.post(new Runnable() {
            @Override
            public void run() {
                Result result = decodeFrame(data, width, height);
                Message.obtain(handler, result != null ? R.id.decode_succeeded : R.id.decode_failed, result).sendToTarget();
            }
        });
    }

    private void requestFrameLater() {
        if (handler != null) {
            handler.sendEmptyMessageDelayed(R.id.decode_failed, 200L);
        }
    }

    /**
     * Decodes the part of the frame inside the viewfinder's frame (the whole frame before layout).
     */
    private Result decodeFrame(byte[] data, int width, int height) {
        int left = 0;
        int top = 0;
        int cropWidth = width;
        int cropHeight = height;
        if (viewfinderView != null && viewfinderView.getWidth() > 0 && viewfinderView.getHeight() > 0) {
            Rect frame = viewfinderView.getFramingRect();
            left = frame.left * width / viewfinderView.getWidth();
            top = frame.top * height / viewfinderView.getHeight();
            cropWidth = Math.min(frame.width() * width / viewfinderView.getWidth(), width - left);
            cropHeight = Math.min(frame.height() * height / viewfinderView.getHeight(), height - top);
        }
        try {
            return QRCodeEncoder.decode(new PlanarYUVLuminanceSource(data, width, height, left, top, cropWidth, cropHeight, false));
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == R.id.decode_succeeded) {
            if (!scanEnabled) {
                requestFrame();
                return true;
            }
            Result result = (Result) msg.obj;
            if (scanCallback != null) {
                scanCallback.playBeep();
                scanCallback.onScanSuccess(null, result.getText());
            }
        } else if (msg.what == R.id.decode_failed || msg.what == R.id.restart_preview) {
            requestFrame();
        } else if (msg.what == R.id.auto_focus) {
            autoFocusMessenger.setHandler(handler, R.id.auto_focus);
            CameraManager.get().requestAutoFocus(autoFocusMessenger);
        }
        return true;
    }
}
