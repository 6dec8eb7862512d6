package com.brilalix.com.widget.pdfviewer.model;

import android.graphics.Bitmap;
import android.graphics.RectF;

/**
 * A rendered part of a page: the page index, its bitmap, which part of the page it covers (in
 * 0..1 page coordinates), whether it is a thumbnail, and its order in the cache. Two parts are
 * equal when they cover the same part of the same page.
 */
public class PagePart {

    private final int page;
    private final Bitmap renderedBitmap;
    private final RectF pageRelativeBounds;
    private final boolean thumbnail;
    private int cacheOrder;

    public PagePart(int page, Bitmap renderedBitmap, RectF pageRelativeBounds, boolean thumbnail, int cacheOrder) {
        this.page = page;
        this.renderedBitmap = renderedBitmap;
        this.pageRelativeBounds = pageRelativeBounds;
        this.thumbnail = thumbnail;
        this.cacheOrder = cacheOrder;
    }

    public int getPage() {
        return page;
    }

    public Bitmap getRenderedBitmap() {
        return renderedBitmap;
    }

    public RectF getPageRelativeBounds() {
        return pageRelativeBounds;
    }

    public boolean isThumbnail() {
        return thumbnail;
    }

    public int getCacheOrder() {
        return cacheOrder;
    }

    public void setCacheOrder(int cacheOrder) {
        this.cacheOrder = cacheOrder;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof PagePart)) {
            return false;
        }
        PagePart part = (PagePart) obj;
        return part.page == page && part.pageRelativeBounds.left == pageRelativeBounds.left
                && part.pageRelativeBounds.right == pageRelativeBounds.right
                && part.pageRelativeBounds.top == pageRelativeBounds.top
                && part.pageRelativeBounds.bottom == pageRelativeBounds.bottom;
    }

    @Override
    public int hashCode() {
        return page * 31 + pageRelativeBounds.hashCode();
    }
}
