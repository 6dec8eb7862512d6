package com.bumptech.glide.w;

import android.view.View;

import com.bumptech.glide.n;
import com.bumptech.glide.request.i.k;

import java.util.Arrays;

public class j<T> implements n.d_2<T>, k {
    private int[] a;
    private a b;

    private static final class a extends com.bumptech.glide.request.i.n<View, Object> {
        public a(View view, k cb) {
            super(view);
            i(cb);
        }

        @Override
        public void b(Object obj, com.bumptech.glide.request.h.e_2 transition) {
        }
    }

    public j(View view) {
        b(view);
    }

    public j() {
    }

    @Override
    public int[] a(T item, int position, int itemIndex) {
        // Returns a copy, so callers cannot change the stored size. Returns null until e has run.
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
    public void e(int w, int h) {
        this.a = new int[]{w, h};
        // Once the size arrives the helper is dropped, so later b calls do nothing.
        this.b = null;
    }
}
