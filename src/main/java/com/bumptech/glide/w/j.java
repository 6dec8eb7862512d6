package com.bumptech.glide.w;

import android.view.View;

import com.bumptech.glide.ListPreloader;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.target.ViewTarget;

import java.util.Arrays;

public class j<T> implements ListPreloader.PreloadSizeProvider<T>, SizeReadyCallback {
    private int[] a;
    private a b;

    private static final class a extends ViewTarget<View, Object> {
        public a(View view, SizeReadyCallback cb) {
            super(view);
            getSize(cb);
        }

        @Override
        public void onResourceReady(Object obj, GlideAnimation transition) {
        }
    }

    public j(View view) {
        b(view);
    }

    public j() {
    }

    @Override
    public int[] getPreloadSize(T item, int position, int itemIndex) {
        // Returns a copy, so callers cannot change the stored size. Returns null until onSizeReady has run.
        int[] size = this.a;
        return size == null ? null : Arrays.copyOf(size, size.length);
    }

    public void b(View view) {
        // A view helper is created only when no size is known yet and none is pending.
        if (this.a == null && this.b == null) {
            this.b = new a(view, this);
        }
    }

    @Override
    public void onSizeReady(int w, int h) {
        this.a = new int[]{w, h};
        // Once the size arrives the helper is dropped, so later b calls do nothing.
        this.b = null;
    }
}
