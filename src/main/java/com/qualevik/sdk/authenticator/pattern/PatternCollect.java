package com.qualevik.sdk.authenticator.pattern;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A 3x3 grid of dots on which the user draws a pattern by dragging from dot to dot. The pattern is
 * the sequence of dot indexes (0-8, row by row). In ENROLL mode the pattern is drawn twice (entry
 * and confirmation) and checked for length and weakness; in AUTHENTICATE mode it goes to the
 * callback to verify. Each outcome is reported to the listener as a PatternCollectResult.
 */
public class PatternCollect extends View {

    public enum Mode { AUTHENTICATE, ENROLL }

    public enum Status {
        VERIFIED, NOT_VERIFIED, CANCELLED, ENROLLED, FIRST_ENROLLMENT_COMPLETE, INVALID_CONFIRMATION_ENROLLMENT,
        INVALID_ENROLMENT_MIN_SIZE, INVALID_ENROLMENT_MAX_SIZE, INVALID_ENROLMENT_WEAK_PATTERN, ERROR
    }

    public static class PatternCollectResult {
        private final Mode mode;
        private final Status status;

        PatternCollectResult(Mode mode, Status status) {
            this.mode = mode;
            this.status = status;
        }

        public Mode getMode() {
            return mode;
        }

        public Status getStatus() {
            return status;
        }
    }

    public interface PatternCollectListener {
        void onPatternResult(PatternCollectResult result);
    }

    private static final int GRID = 3;

    private PatternConfig config = new PatternConfig();
    private Mode mode;
    private PatternCollectListener listener;
    private PatternCallback callback;
    private final List<Integer> dots = new ArrayList<Integer>();
    private String firstEntry;

    public PatternCollect(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setParameters(PatternConfig config) {
        this.config = config;
        invalidate();
    }

    public void start(Mode mode, PatternCollectListener listener, PatternConfig config, PatternCallback callback) {
        this.mode = mode;
        this.listener = listener;
        this.callback = callback;
        if (config != null) {
            this.config = config;
        }
        firstEntry = null;
        dots.clear();
        invalidate();
    }

    /** Stops collecting and reports CANCELLED. */
    public void cancel() {
        if (mode != null) {
            report(Status.CANCELLED);
            mode = null;
        }
    }

    /** The grid is square: as wide as it may be, and as tall as it is wide. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(size, size);
    }

    private int dotAt(float x, float y) {
        int width = getWidth(), height = getHeight();
        if (width <= 0 || height <= 0) return -1;
        int col = (int) (x * GRID / width), row = (int) (y * GRID / height);
        if (col < 0 || col >= GRID || row < 0 || row >= GRID) return -1;
        // Only the inner part of a cell selects its dot, so passing along an edge does not.
        float cellW = width / (float) GRID, cellH = height / (float) GRID;
        float dx = Math.abs(x - (col + 0.5f) * cellW), dy = Math.abs(y - (row + 0.5f) * cellH);
        if (dx > cellW / 3 || dy > cellH / 3) return -1;
        return row * GRID + col;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || mode == null) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dots.clear();
                // fall through
            case MotionEvent.ACTION_MOVE:
                int dot = dotAt(event.getX(), event.getY());
                if (dot >= 0 && !dots.contains(dot)) {
                    dots.add(dot);
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!dots.isEmpty()) submit(patternString());
                dots.clear();
                invalidate();
                return true;
            case MotionEvent.ACTION_CANCEL:
                dots.clear();
                invalidate();
                return true;
        }
        return false;
    }

    private String patternString() {
        StringBuilder sb = new StringBuilder();
        for (int dot : dots) sb.append(dot);
        return sb.toString();
    }

    /** A run of dots in index order (forwards or backwards) is easy to guess. */
    private static boolean isWeak(String pattern) {
        boolean ascending = true, descending = true;
        for (int i = 1; i < pattern.length(); i++) {
            int step = pattern.charAt(i) - pattern.charAt(i - 1);
            ascending &= step == 1;
            descending &= step == -1;
        }
        return ascending || descending;
    }

    private void submit(String pattern) {
        try {
            if (mode == Mode.AUTHENTICATE) {
                report(callback.verifyPattern(pattern) ? Status.VERIFIED : Status.NOT_VERIFIED);
            } else if (firstEntry == null) {
                if (pattern.length() < config.getMinDots()) {
                    report(Status.INVALID_ENROLMENT_MIN_SIZE);
                } else if (config.getMaxPatternLength() > 0 && pattern.length() > config.getMaxPatternLength()) {
                    report(Status.INVALID_ENROLMENT_MAX_SIZE);
                } else if (isWeak(pattern)) {
                    report(Status.INVALID_ENROLMENT_WEAK_PATTERN);
                } else {
                    firstEntry = pattern;
                    report(Status.FIRST_ENROLLMENT_COMPLETE);
                }
            } else if (firstEntry.equals(pattern)) {
                firstEntry = null;
                callback.onPatternSubmitted(pattern);
                report(Status.ENROLLED);
            } else {
                firstEntry = null;
                report(Status.INVALID_CONFIRMATION_ENROLLMENT);
            }
        } catch (RuntimeException e) {
            report(Status.ERROR);
        }
    }

    private void report(Status status) {
        if (listener != null) {
            listener.onPatternResult(new PatternCollectResult(mode, status));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cellW = getWidth() / (float) GRID, cellH = getHeight() / (float) GRID;
        float radius = Math.min(cellW, cellH) / 8;
        for (int i = 0; i < GRID * GRID; i++) {
            float cx = (i % GRID + 0.5f) * cellW, cy = (i / GRID + 0.5f) * cellH;
            canvas.drawCircle(cx, cy, radius, dots.contains(i) ? config.getSelectedPaint() : config.getNormalPaint());
        }
        if (config.isLineVisible()) {
            for (int i = 1; i < dots.size(); i++) {
                int a = dots.get(i - 1), b = dots.get(i);
                canvas.drawLine((a % GRID + 0.5f) * cellW, (a / GRID + 0.5f) * cellH,
                        (b % GRID + 0.5f) * cellW, (b / GRID + 0.5f) * cellH, config.getTrackPaint());
            }
        }
    }
}
