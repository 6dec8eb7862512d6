/*
 * Gives a view inside a map info window a pressed background and a delayed tap callback. A down
 * event inside the view's bounds presses; an up event inside the bounds schedules tapRunnable 150
 * ms later, and it fires onTapConfirmed only if the press is still active. A cancel event, or any
 * event outside the bounds, releases the press and drops the pending tap. Each state change calls
 * showInfoWindow on the marker, if one is set.
 */
package com.brilalix.com.widget.map;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.gms.maps.model.Marker;

public abstract class MarkerTouchListener implements View.OnTouchListener {


    private final View view;

    private final Drawable normalBackground;
    private final Drawable pressedBackground;

    /**
     * Handler() binds to the looper of the constructing thread, so the listener must be created on
     * a thread with a looper, and the delayed tap runs on that thread.
     */
    private final Handler handler = new Handler();
    private boolean pressed = false;

    private Marker marker;

    public MarkerTouchListener(View view, Drawable normalBackground, Drawable pressedBackground) {
        this.view = view;
        this.normalBackground = normalBackground;
        this.pressedBackground = pressedBackground;
    }

    protected abstract void onTapConfirmed(View view, Marker marker);

    public void setMarker(Marker marker) {
        this.marker = marker;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        if (0 <= event.getX() && event.getX() <= view.getWidth() && 0 <= event.getY() && event.getY() <= view.getHeight()) {
            // still inside the box
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    press(); // remember to notice the release
                    break;

                case MotionEvent.ACTION_UP:
                    // schedule action after a small delay
                    handler.postDelayed(tapRunnable, 150);
                    break;

                case MotionEvent.ACTION_CANCEL:
                    release();
                    break;
            }
            return false;
        }

        // outside the box
        release();
        return false;
    }

    private final Runnable tapRunnable = new Runnable() {

        @Override
        public void run() {
            // release returns true only while a press is active, and it clears pressed, so one
            // press confirms at most one tap.
            if (release()) {
                // action confirmed
                onTapConfirmed(view, marker);
            }
        }
    };

    private boolean release() {
        if (pressed) {
            pressed = false;
            handler.removeCallbacks(tapRunnable);
            if (normalBackground != null) {
                view.setBackgroundDrawable(normalBackground);
            }
            if (marker != null) {
                marker.showInfoWindow();
            }
            return true;
        }
        return false;
    }

    private void press() {
        if (!pressed) {
            pressed = true;
            handler.removeCallbacks(tapRunnable);
            if (pressedBackground != null) {
                view.setBackgroundDrawable(pressedBackground);
            }
            if (marker != null) {
                marker.showInfoWindow();
            }
        }
    }
}
