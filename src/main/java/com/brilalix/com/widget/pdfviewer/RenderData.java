package com.brilalix.com.widget.pdfviewer;

import android.graphics.Bitmap;

import com.brilalix.com.widget.pdfviewer.util.FitPolicy;
import com.shockwave.pdfium.PdfDocument;
import com.shockwave.pdfium.PdfiumCore;
import com.shockwave.pdfium.util.Size;

/**
 * An opened PDF laid out for a view: the pages shown (all, or the user's list), each page's size
 * fitted to the view by the fit policy, and where each page starts along the scroll axis at a
 * zoom. Sizes are in view pixels at zoom 1.
 */
class RenderData {

    private final PdfiumCore pdfiumCore;
    private final PdfDocument pdfDocument;
    private final int[] pages;
    private final float[] pageWidths;
    private final float[] pageHeights;
    private final boolean swipeVertical;
    private final float spacing;
    private float maxPageWidth;
    private float maxPageHeight;

    RenderData(PdfiumCore pdfiumCore, PdfDocument pdfDocument, FitPolicy fitPolicy, Size viewSize, int[] userPages,
               boolean swipeVertical, int spacing, boolean autoSpacing, boolean fitEachPage) {
        this.pdfiumCore = pdfiumCore;
        this.pdfDocument = pdfDocument;
        this.swipeVertical = swipeVertical;
        int count = pdfiumCore.getPageCount(pdfDocument);
        if (userPages != null) {
            pages = userPages;
        } else {
            pages = new int[count];
            for (int i = 0; i < count; i++) {
                pages[i] = i;
            }
        }
        pageWidths = new float[pages.length];
        pageHeights = new float[pages.length];
        Size[] originals = new Size[pages.length];
        int maxWidth = 0;
        int maxHeight = 0;
        for (int i = 0; i < pages.length; i++) {
            originals[i] = pdfiumCore.getPageSize(pdfDocument, pages[i]);
            maxWidth = Math.max(maxWidth, originals[i].getWidth());
            maxHeight = Math.max(maxHeight, originals[i].getHeight());
        }
        float viewWidth = viewSize.getWidth() > 0 ? viewSize.getWidth() : maxWidth;
        float viewHeight = viewSize.getHeight() > 0 ? viewSize.getHeight() : maxHeight;
        for (int i = 0; i < pages.length; i++) {
            // Each page is scaled on its own (fitEachPage) or by the factor of the largest page.
            float width = fitEachPage ? originals[i].getWidth() : maxWidth;
            float height = fitEachPage ? originals[i].getHeight() : maxHeight;
            float scale;
            if (fitPolicy == FitPolicy.HEIGHT) {
                scale = viewHeight / height;
            } else if (fitPolicy == FitPolicy.BOTH) {
                scale = Math.min(viewWidth / width, viewHeight / height);
            } else {
                scale = viewWidth / width;
            }
            pageWidths[i] = originals[i].getWidth() * scale;
            pageHeights[i] = originals[i].getHeight() * scale;
            maxPageWidth = Math.max(maxPageWidth, pageWidths[i]);
            maxPageHeight = Math.max(maxPageHeight, pageHeights[i]);
        }
        // Auto spacing puts a view's length between pages, so one page shows at a time.
        this.spacing = autoSpacing ? (swipeVertical ? viewHeight : viewWidth) : spacing;
    }

    int getPagesCount() {
        return pages.length;
    }

    float getPageWidth(int index, float zoom) {
        return pageWidths[index] * zoom;
    }

    float getPageHeight(int index, float zoom) {
        return pageHeights[index] * zoom;
    }

    float getMaxPageWidth(float zoom) {
        return maxPageWidth * zoom;
    }

    float getMaxPageHeight(float zoom) {
        return maxPageHeight * zoom;
    }

    private float getPageLength(int index, float zoom) {
        return swipeVertical ? getPageHeight(index, zoom) : getPageWidth(index, zoom);
    }

    /**
     * Where the page starts along the scroll axis.
     */
    float getPageOffset(int index, float zoom) {
        float offset = 0;
        for (int i = 0; i < index; i++) {
            offset += getPageLength(i, zoom) + spacing * zoom;
        }
        return offset;
    }

    /**
     * The whole document's length along the scroll axis.
     */
    float getDocLen(float zoom) {
        if (pages.length == 0) {
            return 0;
        }
        return getPageOffset(pages.length - 1, zoom) + getPageLength(pages.length - 1, zoom);
    }

    /**
     * The page under the given distance from the document start.
     */
    int getPageAtOffset(float offset, float zoom) {
        int page = 0;
        for (int i = 0; i < pages.length; i++) {
            if (getPageOffset(i, zoom) <= offset) {
                page = i;
            }
        }
        return page;
    }

    void renderPage(Bitmap bitmap, int index, boolean annotations) {
        pdfiumCore.openPage(pdfDocument, pages[index]);
        pdfiumCore.renderPageBitmap(pdfDocument, bitmap, pages[index], 0, 0, bitmap.getWidth(), bitmap.getHeight(), annotations);
    }

    void dispose() {
        pdfiumCore.closeDocument(pdfDocument);
    }
}
