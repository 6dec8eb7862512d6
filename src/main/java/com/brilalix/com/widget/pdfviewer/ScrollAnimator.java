/*
 * Moves a PDFView in two ways: an OverScroller fling, which advances each time computeScroll is
 * called, and 400 ms decelerating ValueAnimator runs that shift one axis or change zoom around a
 * point. Every frame moves the view and loads pages for the new position. When a run ends or is
 * cancelled, the view reloads its pages and hides the scroll handle. A finished fling or a
 * finished zoom also snaps to a page. Starting any run cancels the previous one.
 */
package com.brilalix.com.widget.pdfviewer;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.PointF;
import android.view.animation.DecelerateInterpolator;
import android.widget.OverScroller;

class ScrollAnimator {
    private ValueAnimator animator;
    private OverScroller scroller;

    private PDFView pdfView;

    private boolean isFlinging = false;
    /**
     * Set only by animateOffset and cleared by the single-axis listeners; animateToPoint and
     * direct animateHorizontal or animateVertical calls never set it, so those runs do not count
     * in isRunning.
     */
    private boolean isAnimating = false;


    public ScrollAnimator(PDFView pdfView) {
        this.pdfView = pdfView;
        scroller = new OverScroller(pdfView.getContext());
    }

    private void hideHandle() {

        if (pdfView.getScrollHandle() != null) {
            pdfView.getScrollHandle().hideDelayed();
        }
    }

    void computeScroll() {
        // Returns true while the fling is moving; the first call after it stops takes the else
        // branch once, because that branch clears isFlinging.
        if (scroller.computeScrollOffset()) {
            pdfView.moveTo(scroller.getCurrX(), scroller.getCurrY());
            pdfView.loadPageByOffset();
        } else if (isFlinging) {
            // fling finished
            isFlinging = false;
            pdfView.loadPages();
            hideHandle();
            pdfView.performPageSnap();
        }
    }

    public boolean isRunning() {
        return isFlinging || isAnimating;
    }

    public void fling(int xOffset, int yOffset, int velocityX, int velocityY,
                      int minX, int maxX, int minY, int maxY) {
        // Must come first, because cancelAnimation calls forceFinish, which clears isFlinging.
        cancelAnimation();
        isFlinging = true;
        scroller.fling(xOffset, yOffset, velocityX, velocityY, minX, maxX, minY, maxY);
    }

    public void animateOffset(float targetOffset) {
        if (pdfView.isSwipeVertical()) {
            animateVertical(pdfView.getCurrentYOffset(), targetOffset);
        } else {
            animateHorizontal(pdfView.getCurrentXOffset(), targetOffset);
        }
        // Set after the run starts because cancelling the previous animator triggers its
        // listener's cancel callback, which sets isAnimating to false; setting the flag earlier
        // would be undone.
        isAnimating = true;
    }

    public void animateHorizontal(float startOffset, float endOffset) {
        cancelAnimation();
        animator = ValueAnimator.ofFloat(startOffset, endOffset);
        HorizontalListener listener = new HorizontalListener();
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(listener);
        animator.addListener(listener);
        animator.setDuration(400);
        animator.start();
    }

    public void animateVertical(float startOffset, float endOffset) {
        cancelAnimation();
        animator = ValueAnimator.ofFloat(startOffset, endOffset);
        VerticalListener listener = new VerticalListener();
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(listener);
        animator.addListener(listener);
        animator.setDuration(400);
        animator.start();
    }

    public void animateToPoint(float targetX, float targetY, float startOffset, float endOffset) {
        cancelAnimation();
        // Start and end are zoom levels here, since BothAxesListener passes each value to
        // zoomCenteredTo around (targetX, targetY).
        animator = ValueAnimator.ofFloat(startOffset, endOffset);
        BothAxesListener listener = new BothAxesListener(targetX, targetY);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(listener);
        animator.addListener(listener);

        animator.setDuration(400);
        animator.start();
    }

    public void cancelAnimation() {
        if (animator != null) {
            // Cancelling triggers the old listener's cancel handling, which reloads pages and
            // hides the handle before the new run starts.
            animator.cancel();
            animator = null;
        }
        forceFinish();
    }

    public void forceFinish() {
        isFlinging = false;
        // Stops the scroller where it is, so the next computeScroll sees no motion.
        scroller.forceFinished(true);
    }

    /**
     * Applies each value as the y offset while keeping the current x offset; end and cancel share
     * the same cleanup.
     */
    class VerticalListener extends AnimatorListenerAdapter implements ValueAnimator.AnimatorUpdateListener {

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            float value = (float) animation.getAnimatedValue();
            pdfView.moveTo(pdfView.getCurrentXOffset(), value);
            pdfView.loadPageByOffset();
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            pdfView.loadPages();
            isAnimating = false;
            hideHandle();
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            pdfView.loadPages();
            isAnimating = false;
            hideHandle();
        }
    }

    /**
     * Mirror of VerticalListener for the x offset.
     */
    class HorizontalListener extends AnimatorListenerAdapter implements ValueAnimator.AnimatorUpdateListener {

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            float value = (float) animation.getAnimatedValue();
            pdfView.moveTo(value, pdfView.getCurrentYOffset());
            pdfView.loadPageByOffset();
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            pdfView.loadPages();
            isAnimating = false;
            hideHandle();
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            pdfView.loadPages();
            isAnimating = false;
            hideHandle();
        }
    }

    class BothAxesListener implements ValueAnimator.AnimatorUpdateListener, Animator.AnimatorListener {

        private final float pointX, pointY;

        public BothAxesListener(float pointX, float pointY) {
            this.pointX = pointX;
            this.pointY = pointY;
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            float targetZoom = (float) animation.getAnimatedValue();
            pdfView.zoomCenteredTo(targetZoom, new PointF(pointX, pointY));
        }

        @Override
        public void onAnimationStart(Animator animation) {}

        @Override
        public void onAnimationEnd(Animator animation) {
            pdfView.loadPages();
            // Only a zoom run that completes snaps to a page; a cancelled one only reloads pages
            // and hides the handle, and neither callback touches isAnimating.
            pdfView.performPageSnap();
            hideHandle();
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            pdfView.loadPages();
            hideHandle();
        }

        @Override
        public void onAnimationRepeat(Animator animation) {}
    }
}
