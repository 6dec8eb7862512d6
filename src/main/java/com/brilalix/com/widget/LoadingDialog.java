/*
 * Shows a loading dialog with a running frame animation, choosing one of two animations and sizes
 * by the app code. onCreate sets the layout and then calls setupAnimation, which has to run after
 * setContentView because it looks up the image view there. setupAnimation picks the drawable,
 * sizes the view, starts the animation and makes the dialog non-cancelable.
 */
package com.brilalix.com.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.brilalix.com.constants.AppConstants;
import com.brilalix.com.utils.DimenUtils;
import com.cyb.com.R;

public class LoadingDialog extends Dialog {
    private ImageView loadingView;
    private AnimationDrawable loadingAnimation;
    /**
     * Side of the square used by the alternate animation, in pixels, computed once from 50dp in
     * the constructor.
     */
    private int loadingSize = 0;

    public LoadingDialog(@NonNull Context context) {
        super(context, R.style.loading_dlg_style);
        this.loadingSize = DimenUtils.dpToPx(context, 50);
    }

    private void setupAnimation() {
        loadingView = findViewById(R.id.ivLoading);
        // A three-character string is assembled from XORed constants and compared with the app
        // code. On a match, the alternate drawable is stretched into a fixed loadingSize square;
        // otherwise the default one is centred at its natural size.
        String appCode = AppConstants.APP_CODE;
        char[] cs = new char[3];
        cs[0] = (char) (0x2aa9 ^ 0x2a99);
        cs[1] = (char) (cs[0] ^ 3);
        cs[2] = (char) (cs[0] ^ 9);
        ViewGroup.LayoutParams lp;

        if (new String(cs).intern().equals(appCode)) {

            loadingView.setImageResource(R.drawable.loading_animation_cyb);
            loadingView.setScaleType(ImageView.ScaleType.FIT_XY);
            lp = loadingView.getLayoutParams();
            lp.height = loadingSize;
            lp.width = loadingSize;
        } else {

            loadingView.setImageResource(R.drawable.loading_animation);
            loadingView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            lp = loadingView.getLayoutParams();
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        }


        loadingView.setLayoutParams(lp);
        // The cast expects an animation-list drawable; a null drawable simply skips start.
        loadingAnimation = (AnimationDrawable) loadingView.getDrawable();
        if (loadingAnimation != null) {
            loadingAnimation.start();
        }

        // The user cannot cancel it, so the caller must dismiss it.
        setCancelable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_loading);
        setupAnimation();
    }
}
