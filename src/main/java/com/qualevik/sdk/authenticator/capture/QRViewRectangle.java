/*
 * Draws a white scan frame of four L-shaped corner brackets, one at each corner of the view, inset
 * from the edges by a density-scaled margin. init converts the fixed sizes to pixels once. onDraw
 * builds the bracket path on its first call and redraws that same path on every later call.
 */
package com.qualevik.sdk.authenticator.capture;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class QRViewRectangle extends View {

    /**
     * Paint is reused and reconfigured on every draw; path stays null until the first onDraw.
     */
    Paint paint;
    Path path;

    /**
     * The margins are given in density-independent units and multiplied by display density in
     * init.
     */
    final double marginFactorX = 3;
    final double marginFactorY = 3;
    float strokeWidth;
    float density;
    int marginX;
    int marginY;
    int innerWidth;
    int innerHeight;
    int cornerLength;

    public QRViewRectangle(Context context) {
        super(context);
        init(context);
    }

    public QRViewRectangle(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public QRViewRectangle(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * setWillNotDraw(false) lets onDraw run for this plain View. Example: density 2.0 gives
     * marginX and marginY of 6 px, cornerLength of 40 px and strokeWidth of 6 px.
     */
    void init(Context context) {
        setWillNotDraw(false);
        paint = new Paint();
        density = context.getResources().getDisplayMetrics().density;
        marginX = (int) (marginFactorX * density);
        marginY = (int) (marginFactorY * density);
        cornerLength = (int) (20f * density);
        strokeWidth = 3f * density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // All paint settings are reapplied each draw, so nothing depends on earlier paint state.
        paint.setAlpha(255);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(Color.WHITE);

        // off is half the stroke plus one, rounded; it shifts each line outward from the margin
        // rectangle. A 6 px stroke gives round(3.5) = 4.
        int off = Math.round((strokeWidth + 1.0f) / 2.0f);
        // The size is read from getWidth and getHeight only on the first draw; a later size change
        // keeps the first path because it is not rebuilt.
        if (path == null) {
            // For a 200 by 100 px view at density 2, innerWidth is 188 and innerHeight is 88.
            innerWidth = getWidth() - (marginX * 2);
            innerHeight = getHeight() - (marginY * 2);

            // Each corner is one moveTo followed by two lineTo calls, so the four brackets are
            // separate subpaths with no lines joining them.
            path = new Path();
            // top left
            path.moveTo(marginX - off, marginY + cornerLength - off);
            path.lineTo(marginX - off, marginY - off);
            path.lineTo(marginX + cornerLength - off, marginY - off);
            // top right
            path.moveTo(marginX + innerWidth - cornerLength + off, marginY - off);
            path.lineTo(marginX + innerWidth + off, marginY - off);
            path.lineTo(marginX + innerWidth + off, marginY + cornerLength - off);
            // bottom right
            path.moveTo(marginX + innerWidth + off, marginY + innerHeight - cornerLength + off);
            path.lineTo(marginX + innerWidth + off, marginY + innerHeight + off);
            path.lineTo(marginX + innerWidth - cornerLength + off, marginY + innerHeight + off);
            // bottom left
            path.moveTo(marginX + cornerLength - off, marginY + innerHeight + off);
            path.lineTo(marginX - off, marginY + innerHeight + off);
            path.lineTo(marginX - off, marginY + innerHeight - cornerLength + off);
        }

        // The path is drawn on every frame, whether it was just built or reused.
        canvas.drawPath(path, paint);
    }

}
