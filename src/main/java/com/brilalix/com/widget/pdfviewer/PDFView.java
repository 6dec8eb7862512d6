package com.brilalix.com.widget.pdfviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.brilalix.com.widget.pdfviewer.listener.PdfErrorListener;
import com.brilalix.com.widget.pdfviewer.listener.PdfPageErrorListener;
import com.brilalix.com.widget.pdfviewer.model.PagePart;
import com.brilalix.com.widget.pdfviewer.scroll.PdfTextStyle;
import com.brilalix.com.widget.pdfviewer.source.ByteArraySource;
import com.brilalix.com.widget.pdfviewer.source.DocumentSource;
import com.brilalix.com.widget.pdfviewer.util.FitPolicy;
import com.shockwave.pdfium.PdfiumCore;

/**
 * Shows a PDF as a strip of pages, vertical (or horizontal with swipeHorizontal): the document is
 * opened on a worker (DocumentLoadTask), the pages in view are rendered with pdfium into the
 * PagesCache and drawn at the current offset and zoom. Dragging scrolls, a fling animates
 * (ScrollAnimator), a double tap zooms in and out.
 */
public class PDFView extends RelativeLayout {

    private static final RectF FULL_PAGE = new RectF(0, 0, 1, 1);

    private final PagesCache cache = new PagesCache();
    private final ScrollAnimator animator;
    private final GestureDetector gestureDetector;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private PdfiumCore pdfiumCore;
    private DocumentLoadTask loadTask;
    private RenderData renderData;

    private float currentXOffset;
    private float currentYOffset;
    private float zoom = 1f;
    private float maxZoom = 3f;
    private int currentPage;
    private int cacheOrder;

    private FitPolicy pageFitPolicy = FitPolicy.WIDTH;
    private boolean swipeVertical = true;
    private int spacingPx;
    private boolean autoSpacing;
    private boolean fitEachPage;
    private boolean annotationRendering;
    private PdfTextStyle scrollHandle;
    private PdfErrorListener onErrorListener;
    private PdfPageErrorListener onPageErrorListener;

    public PDFView(Context context) {
        this(context, null);
    }

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        animator = new ScrollAnimator(this);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                animator.cancelAnimation();
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (scrollHandle != null) {
                    scrollHandle.show();
                }
                moveTo(currentXOffset - distanceX, currentYOffset - distanceY);
                loadPageByOffset();
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (renderData == null) {
                    return false;
                }
                float docLen = renderData.getDocLen(zoom);
                int minX = (int) Math.min(0, getWidth() - (swipeVertical ? renderData.getMaxPageWidth(zoom) : docLen));
                int minY = (int) Math.min(0, getHeight() - (swipeVertical ? docLen : renderData.getMaxPageHeight(zoom)));
                animator.fling((int) currentXOffset, (int) currentYOffset, (int) velocityX, (int) velocityY, minX, 0, minY, 0);
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                float target = zoom < maxZoom / 2 ? Math.min(2.5f, maxZoom) : 1f;
                zoomCenteredTo(target, new PointF(e.getX(), e.getY()));
                loadPages();
                return true;
            }
        });
    }

    /**
     * Starts the configuration of a document held in memory.
     */
    public Configurator fromBytes(byte[] bytes) {
        return new Configurator(new ByteArraySource(bytes));
    }

    public class Configurator {
        private final DocumentSource documentSource;
        private int defaultPage;
        private boolean annotationRendering;
        private PdfTextStyle scrollHandle;
        private int spacing;
        private FitPolicy pageFitPolicy = FitPolicy.WIDTH;
        private boolean swipeHorizontal;
        private boolean nightMode;
        private PdfErrorListener onErrorListener;
        private PdfPageErrorListener onPageErrorListener;

        private Configurator(DocumentSource documentSource) {
            this.documentSource = documentSource;
        }

        public Configurator defaultPage(int defaultPage) {
            this.defaultPage = defaultPage;
            return this;
        }

        public Configurator enableAnnotationRendering(boolean annotationRendering) {
            this.annotationRendering = annotationRendering;
            return this;
        }

        public Configurator scrollHandle(PdfTextStyle scrollHandle) {
            this.scrollHandle = scrollHandle;
            return this;
        }

        /**
         * Space between pages, in dp.
         */
        public Configurator spacing(int spacing) {
            this.spacing = spacing;
            return this;
        }

        public Configurator pageFitPolicy(FitPolicy pageFitPolicy) {
            this.pageFitPolicy = pageFitPolicy;
            return this;
        }

        public Configurator swipeHorizontal(boolean swipeHorizontal) {
            this.swipeHorizontal = swipeHorizontal;
            return this;
        }

        public Configurator nightMode(boolean nightMode) {
            this.nightMode = nightMode;
            return this;
        }

        public Configurator onError(PdfErrorListener onErrorListener) {
            this.onErrorListener = onErrorListener;
            return this;
        }

        public Configurator onPageError(PdfPageErrorListener onPageErrorListener) {
            this.onPageErrorListener = onPageErrorListener;
            return this;
        }

        public void load() {
            recycle();
            PDFView.this.annotationRendering = annotationRendering;
            PDFView.this.spacingPx = (int) (spacing * getResources().getDisplayMetrics().density);
            PDFView.this.pageFitPolicy = pageFitPolicy;
            PDFView.this.swipeVertical = !swipeHorizontal;
            PDFView.this.onErrorListener = onErrorListener;
            PDFView.this.onPageErrorListener = onPageErrorListener;
            PDFView.this.currentPage = defaultPage;
            setNightMode(nightMode);
            if (PDFView.this.scrollHandle != null) {
                removeView(PDFView.this.scrollHandle);
            }
            PDFView.this.scrollHandle = scrollHandle;
            if (scrollHandle != null) {
                scrollHandle.setupLayout(PDFView.this);
            }
            if (pdfiumCore == null) {
                pdfiumCore = new PdfiumCore(getContext());
            }
            loadTask = new DocumentLoadTask(documentSource, null, null, PDFView.this, pdfiumCore);
            loadTask.execute();
        }
    }

    private void setNightMode(boolean nightMode) {
        if (nightMode) {
            ColorMatrix inverted = new ColorMatrix(new float[]{-1, 0, 0, 0, 255, 0, -1, 0, 0, 255, 0, 0, -1, 0, 255, 0, 0, 0, 1, 0});
            paint.setColorFilter(new ColorMatrixColorFilter(inverted));
        } else {
            paint.setColorFilter(null);
        }
    }

    void loadComplete(RenderData renderData) {
        this.renderData = renderData;
        zoom = 1f;
        currentXOffset = 0;
        currentYOffset = 0;
        int page = Math.max(0, Math.min(currentPage, renderData.getPagesCount() - 1));
        if (renderData.getPagesCount() > 0) {
            float offset = -renderData.getPageOffset(page, zoom);
            moveTo(swipeVertical ? 0 : offset, swipeVertical ? offset : 0);
        }
        loadPageByOffset();
        loadPages();
    }

    void loadError(Throwable t) {
        recycle();
        invalidate();
        if (onErrorListener != null) {
            onErrorListener.onError(t);
        }
    }

    private void recycle() {
        if (loadTask != null) {
            loadTask.cancel(true);
            loadTask = null;
        }
        animator.forceFinish();
        cache.recycleAll();
        if (renderData != null) {
            renderData.dispose();
            renderData = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        recycle();
        super.onDetachedFromWindow();
    }

    public int getPageCount() {
        return renderData == null ? 0 : renderData.getPagesCount();
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setMaxZoom(float maxZoom) {
        this.maxZoom = maxZoom;
    }

    public FitPolicy getPageFitPolicy() {
        return pageFitPolicy;
    }

    public boolean isSwipeVertical() {
        return swipeVertical;
    }

    public int getSpacingPx() {
        return spacingPx;
    }

    public boolean isAutoSpacingEnabled() {
        return autoSpacing;
    }

    public boolean isFitEachPage() {
        return fitEachPage;
    }

    public PdfTextStyle getScrollHandle() {
        return scrollHandle;
    }

    public float getCurrentXOffset() {
        return currentXOffset;
    }

    public float getCurrentYOffset() {
        return currentYOffset;
    }

    /**
     * Moves the document to the given offsets (0 or negative), kept inside the document.
     */
    public void moveTo(float offsetX, float offsetY) {
        if (renderData != null) {
            float docLen = renderData.getDocLen(zoom);
            float contentWidth = swipeVertical ? renderData.getMaxPageWidth(zoom) : docLen;
            float contentHeight = swipeVertical ? docLen : renderData.getMaxPageHeight(zoom);
            offsetX = contentWidth < getWidth() ? (getWidth() - contentWidth) / 2 : Math.max(Math.min(offsetX, 0), getWidth() - contentWidth);
            offsetY = contentHeight < getHeight() ? (getHeight() - contentHeight) / 2 : Math.max(Math.min(offsetY, 0), getHeight() - contentHeight);
        }
        currentXOffset = offsetX;
        currentYOffset = offsetY;
        invalidate();
    }

    /**
     * Works out the page in the middle of the view and shows its number on the handle.
     */
    public void loadPageByOffset() {
        if (renderData == null || renderData.getPagesCount() == 0) {
            return;
        }
        float offset = swipeVertical ? -currentYOffset + getHeight() / 2f : -currentXOffset + getWidth() / 2f;
        currentPage = renderData.getPageAtOffset(offset, zoom);
        if (scrollHandle != null) {
            scrollHandle.setPageNum(currentPage + 1);
        }
    }

    /**
     * Renders the pages in view that the cache does not hold yet.
     */
    public void loadPages() {
        if (renderData == null) {
            return;
        }
        cache.deactivateAll();
        float viewStart = swipeVertical ? -currentYOffset : -currentXOffset;
        float viewEnd = viewStart + (swipeVertical ? getHeight() : getWidth());
        for (int i = 0; i < renderData.getPagesCount(); i++) {
            float pageStart = renderData.getPageOffset(i, zoom);
            float pageEnd = pageStart + (swipeVertical ? renderData.getPageHeight(i, zoom) : renderData.getPageWidth(i, zoom));
            boolean visible = pageEnd >= viewStart && pageStart <= Math.max(viewEnd, viewStart + 1);
            if (!visible || cache.reactivate(i, FULL_PAGE, cacheOrder++)) {
                continue;
            }
            try {
                // Rendered at zoom 1 (at most the view's size); drawing scales it to the zoom.
                int width = Math.max(1, Math.round(renderData.getPageWidth(i, 1f)));
                int height = Math.max(1, Math.round(renderData.getPageHeight(i, 1f)));
                Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
                renderData.renderPage(bitmap, i, annotationRendering);
                cache.addActive(new PagePart(i, bitmap, FULL_PAGE, false, cacheOrder++));
            } catch (Exception e) {
                if (onPageErrorListener != null) {
                    onPageErrorListener.onPageError(i, e);
                }
            }
        }
        invalidate();
    }

    /**
     * In horizontal swiping, a scroll that ends between pages settles on the start of the page at
     * the view's centre; a page wider than the view pans freely and only settles back on its edge.
     */
    public void performPageSnap() {
        if (renderData == null || swipeVertical || renderData.getPagesCount() == 0) {
            return;
        }
        loadPageByOffset();
        float pageStart = renderData.getPageOffset(currentPage, zoom);
        float target = -pageStart;
        float pageWidth = renderData.getPageWidth(currentPage, zoom);
        if (pageWidth > getWidth()) {
            target = Math.max(getWidth() - pageStart - pageWidth, Math.min(target, currentXOffset));
        }
        if (target != currentXOffset) {
            animator.animateOffset(target);
        }
    }

    /**
     * Zooms to the given factor keeping the given view point in place.
     */
    public void zoomCenteredTo(float targetZoom, PointF pivot) {
        targetZoom = Math.max(1f, Math.min(targetZoom, maxZoom));
        float ratio = targetZoom / zoom;
        zoom = targetZoom;
        moveTo(pivot.x - (pivot.x - currentXOffset) * ratio, pivot.y - (pivot.y - currentYOffset) * ratio);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = gestureDetector.onTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_UP && !animator.isRunning()) {
            loadPages();
            if (scrollHandle != null) {
                scrollHandle.hideDelayed();
            }
            performPageSnap();
        }
        return handled || super.onTouchEvent(event);
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        if (!isInEditMode()) {
            animator.computeScroll();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (renderData != null) {
            moveTo(currentXOffset, currentYOffset);
            loadPages();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (renderData == null) {
            return;
        }
        for (PagePart part : cache.getAllPages()) {
            int page = part.getPage();
            float pageOffset = renderData.getPageOffset(page, zoom);
            float left = swipeVertical ? currentXOffset + (renderData.getMaxPageWidth(zoom) - renderData.getPageWidth(page, zoom)) / 2 : currentXOffset + pageOffset;
            float top = swipeVertical ? currentYOffset + pageOffset : currentYOffset + (renderData.getMaxPageHeight(zoom) - renderData.getPageHeight(page, zoom)) / 2;
            RectF target = new RectF(left, top, left + renderData.getPageWidth(page, zoom), top + renderData.getPageHeight(page, zoom));
            Bitmap bitmap = part.getRenderedBitmap();
            if (bitmap != null && !bitmap.isRecycled()) {
                canvas.drawBitmap(bitmap, null, target, paint);
            }
        }
    }
}
