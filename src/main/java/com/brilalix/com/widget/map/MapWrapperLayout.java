/*
 * Passes touches on to a live View that is drawn as a marker's info window. Once setMap and
 * setMarkerInfo have both been called and the marker's window is shown, each event is copied,
 * shifted into that view's coordinates and dispatched to it. Normal dispatch runs only if the view
 * did not consume the event.
 */
package com.brilalix.com.widget.map;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

public class MapWrapperLayout extends RelativeLayout {

    private GoogleMap map;

    private Marker marker;
    private View infoWindow;

    private int infoWindowOffset;

    public MapWrapperLayout(Context context) {
        super(context);
    }

    public MapWrapperLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MapWrapperLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setMap(GoogleMap map, int infoWindowOffset) {
        this.map = map;
        this.infoWindowOffset = infoWindowOffset;
    }

    public void setMarkerInfo(Marker marker, View infoWindow) {
        this.marker = marker;
        this.infoWindow = infoWindow;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean ret = false;
        if (marker != null && marker.isInfoWindowShown() && map != null && infoWindow != null) {
            Point point = map.getProjection().toScreenLocation(marker.getPosition());
            //将触摸坐标转换到信息窗口的坐标系后转发
            MotionEvent copyEv = MotionEvent.obtain(ev);
            // Assumes the window is centered above the marker's screen point, with its bottom edge
            // infoWindowOffset above it. For example, a marker at (500,800) with a 200x100 window
            // and an offset of 20 shifts touches by (-400,-680).
            copyEv.offsetLocation(-point.x + infoWindow.getWidth() / 2, -point.y + infoWindow.getHeight() + infoWindowOffset);
            ret = infoWindow.dispatchTouchEvent(copyEv);
            copyEv.recycle();
        }

        return ret || super.dispatchTouchEvent(ev);
    }
}
