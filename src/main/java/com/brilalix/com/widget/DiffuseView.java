package com.brilalix.com.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Speech dialog's microphone: a filled core circle with an image in it, and rings that spread out
 * from the core and fade while diffusing is on (BaseIatDialog starts it while listening).
 */
public class DiffuseView extends View {
    private static final int DIFFUSE_WIDTH = 3;
    private static final int MAX_WIDTH = 255;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<Integer> alphas = new ArrayList<>();
    private final List<Integer> widths = new ArrayList<>();
    private int color = Color.WHITE;
    private int coreColor = Color.RED;
    private float mCoreRadius = 150;
    private Bitmap coreImage;
    private boolean diffusing;

    public DiffuseView(Context context) {
        this(context, null);
    }

    public DiffuseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        alphas.add(MAX_WIDTH);
        widths.add(0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        paint.setColor(color);
        for (int i = 0; i < alphas.size(); i++) {
            int alpha = alphas.get(i);
            int width = widths.get(i);
            paint.setAlpha(alpha);
            canvas.drawCircle(cx, cy, mCoreRadius + width, paint);
            if (alpha > 0 && width < MAX_WIDTH) {
                alphas.set(i, Math.max(alpha - DIFFUSE_WIDTH, 0));
                widths.set(i, width + DIFFUSE_WIDTH);
            }
        }
        // A new ring starts once the newest one has spread a third of the way.
        if (widths.get(widths.size() - 1) >= MAX_WIDTH / 3) {
            alphas.add(MAX_WIDTH);
            widths.add(0);
        }
        if (widths.size() >= 10) {
            widths.remove(0);
            alphas.remove(0);
        }
        paint.setAlpha(MAX_WIDTH);
        paint.setColor(coreColor);
        canvas.drawCircle(cx, cy, mCoreRadius, paint);
        if (coreImage != null) {
            canvas.drawBitmap(coreImage, cx - coreImage.getWidth() / 2f, cy - coreImage.getHeight() / 2f, paint);
        }
        if (diffusing) {
            invalidate();
        }
    }

    public void start() {
        diffusing = true;
        invalidate();
    }

    public void stop() {
        diffusing = false;
        alphas.clear();
        widths.clear();
        alphas.add(MAX_WIDTH);
        widths.add(0);
        invalidate();
    }

    public boolean isDiffusing() {
        return diffusing;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setCoreColor(int coreColor) {
        this.coreColor = coreColor;
    }

    public void setCoreImage(int imageId) {
        this.coreImage = BitmapFactory.decodeResource(getResources(), imageId);
    }

    public void setCoreRadius(int radius) {
        this.mCoreRadius = radius;
    }

    public float getCoreRadius() {
        return mCoreRadius;
    }
}
