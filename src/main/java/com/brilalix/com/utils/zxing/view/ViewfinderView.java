package com.brilalix.com.utils.zxing.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Overlay of the QR scan screens: dims everything outside a centred square frame, writes a top
 * title, a title above the frame and a label below it, and shows the torch and album icons under
 * the frame. Tapping an icon calls its listener.
 */
public class ViewfinderView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String labelText;
    private String labelTitle;
    private String labelTopTitle;
    private Bitmap torch;
    private Bitmap album;
    private final Rect torchRect = new Rect();
    private final Rect albumRect = new Rect();
    private OnTorchClickListener onTorchClickListener;
    private OnAlbumClickListener onAlbumClickListener;

    public ViewfinderView(Context context) {
        this(context, null);
    }

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The scan frame: a square of 3/5 of the smaller side, centred.
     */
    public Rect getFramingRect() {
        int size = Math.min(getWidth(), getHeight()) * 3 / 5;
        int left = (getWidth() - size) / 2;
        int top = (getHeight() - size) / 2;
        return new Rect(left, top, left + size, top + size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Rect frame = getFramingRect();
        int width = getWidth();
        int height = getHeight();
        paint.setColor(0x60000000);
        canvas.drawRect(0, 0, width, frame.top, paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom + 1, paint);
        canvas.drawRect(frame.right + 1, frame.top, width, frame.bottom + 1, paint);
        canvas.drawRect(0, frame.bottom + 1, width, height, paint);
        paint.setColor(Color.WHITE);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(frame.width() / 14f + 1);
        if (labelTopTitle != null) {
            canvas.drawText(labelTopTitle, width / 2f, frame.top / 3f, paint);
        }
        if (labelTitle != null) {
            canvas.drawText(labelTitle, width / 2f, frame.top - paint.getTextSize(), paint);
        }
        if (labelText != null) {
            canvas.drawText(labelText, width / 2f, frame.bottom + paint.getTextSize() * 2, paint);
        }
        int iconTop = frame.bottom + (int) (paint.getTextSize() * 3);
        if (torch != null) {
            torchRect.set(frame.left, iconTop, frame.left + torch.getWidth(), iconTop + torch.getHeight());
            canvas.drawBitmap(torch, null, torchRect, paint);
        }
        if (album != null) {
            albumRect.set(frame.right - album.getWidth(), iconTop, frame.right, iconTop + album.getHeight());
            canvas.drawBitmap(album, null, albumRect, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            int x = (int) event.getX();
            int y = (int) event.getY();
            if (torch != null && onTorchClickListener != null && torchRect.contains(x, y)) {
                onTorchClickListener.onTorchClick();
                return true;
            }
            if (album != null && onAlbumClickListener != null && albumRect.contains(x, y)) {
                onAlbumClickListener.onAlbumClick();
                return true;
            }
        }
        return true;
    }

    public void setLabelText(String labelText) {
        this.labelText = labelText;
        invalidate();
    }

    public void setLabelTitle(String labelTitle) {
        this.labelTitle = labelTitle;
        invalidate();
    }

    public void setLabelTopTitle(String labelTopTitle) {
        this.labelTopTitle = labelTopTitle;
        invalidate();
    }

    public void setTorchId(int resId) {
        this.torch = BitmapFactory.decodeResource(getResources(), resId);
        invalidate();
    }

    public void setAlbumId(int resId) {
        this.album = BitmapFactory.decodeResource(getResources(), resId);
        invalidate();
    }

    public void setOnTorchClickListener(OnTorchClickListener listener) {
        this.onTorchClickListener = listener;
    }

    public void setOnAlbumClickListener(OnAlbumClickListener listener) {
        this.onAlbumClickListener = listener;
    }

    public interface OnTorchClickListener {
        void onTorchClick();
    }

    public interface OnAlbumClickListener {
        void onAlbumClick();
    }
}
