package com.brilalix.com.widget.pdfviewer.scroll;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * The scroll handle of the PDF view: a label at the right edge showing the current page number,
 * shown while scrolling and hidden a second after.
 */
public class PdfTextStyle extends TextView {

    private static final long HIDE_DELAY = 1000L;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            setVisibility(View.INVISIBLE);
        }
    };

    public PdfTextStyle(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setTextColor(Color.BLACK);
        setBackgroundColor(0xCCFFFFFF);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, context.getResources().getDisplayMetrics());
        setPadding(padding, padding, padding, padding);
        setVisibility(View.INVISIBLE);
    }

    /**
     * Puts the label into the PDF view, at its right edge.
     */
    public void setupLayout(RelativeLayout pdfView) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        pdfView.addView(this, params);
    }

    public void setPageNum(int pageNum) {
        setText(String.valueOf(pageNum));
    }

    public void show() {
        handler.removeCallbacks(hideRunnable);
        setVisibility(View.VISIBLE);
    }

    public void hideDelayed() {
        handler.removeCallbacks(hideRunnable);
        handler.postDelayed(hideRunnable, HIDE_DELAY);
    }
}
