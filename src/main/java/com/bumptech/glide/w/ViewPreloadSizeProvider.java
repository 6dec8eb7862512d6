package com.bumptech.glide.w;

import android.view.View;

import com.bumptech.glide.ListPreloader;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.target.ViewTarget;

import java.util.Arrays;

public class ViewPreloadSizeProvider<T> implements ListPreloader.PreloadSizeProvider<T>, SizeReadyCallback {
    private int[] size;
    private SizeViewTarget viewTarget;

    private static final class SizeViewTarget extends ViewTarget<View, Object> {
        public SizeViewTarget(View view, SizeReadyCallback cb) {
            super(view);
            getSize(cb);
        }

        @Override
        public void onResourceReady(Object obj, GlideAnimation transition) {
        }
    }

    public ViewPreloadSizeProvider(View view) {
        setView(view);
    }

    public ViewPreloadSizeProvider() {
    }

    @Override
    public int[] getPreloadSize(T item, int position, int itemIndex) {
        // Returns a copy, so callers cannot change the stored size. Returns null until onSizeReady has run.
        int[] size = this.size;
        return size == null ? null : Arrays.copyOf(size, size.length);
    }

    public void setView(View view) {
        // A view helper is created only when no size is known yet and none is pending.
        if (this.size == null && this.viewTarget == null) {
            this.viewTarget = new SizeViewTarget(view, this);
        }
    }

    @Override
    public void onSizeReady(int w, int h) {
        this.size = new int[]{w, h};
        // Once the size arrives the helper is dropped, so later setView calls do nothing.
        this.viewTarget = null;
    }
}
