/*
 * Clips the image to a rounded rectangle before the normal image drawing. onLayout caches the view
 * size and onDraw builds the clip path from it. Before the first layout both sizes are still zero,
 * so nothing is clipped.
 */
package com.brilalix.com.widget.idv;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class RoundedImageView extends AppCompatImageView {

    /**
     * Pixels, not dp; capped at half the shorter side when drawn.
     */
    private int cornerRadius = 30;//圆角大小
    private float width, height;//获取ImageView的宽和高


    public RoundedImageView(Context context) {
        super(context, null);

    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public RoundedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (width >= cornerRadius && height > cornerRadius) {//宽和高都需要大于圆角
            Path path = new Path();
            // For example, 40×200 gives r = min(30, 20) = 20, and 200×100 gives 30. Each corner is
            // a quadratic curve whose control point is the corner itself.
            float r = Math.min(cornerRadius, Math.min(width, height) / 2);
            path.moveTo(r, 0);
            path.lineTo(width - r, 0);
            path.quadTo(width, 0, width, r);
            path.lineTo(width, height - r);
            path.quadTo(width, height, width - r, height);
            path.lineTo(r, height);
            path.quadTo(0, height, 0, height - r);
            path.lineTo(0, r);
            path.quadTo(0, 0, r, 0);
            canvas.clipPath(path);
        }
        super.onDraw(canvas);
    }


    //获取ImageView的宽和高
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        width = getWidth();
        height = getHeight();
    }
}
