/*
 * Holds the drawing, timing and input settings for a pattern-entry view, with defaults set in
 * field initializers. The no-arg constructor keeps the defaults. The Bundle constructor overrides
 * padding, maximum pattern length and the dot-id list from string entries, and setters change
 * single values afterwards. Paint objects are built lazily by their getters and cached, so colors,
 * stroke width and text settings are read only on each paint's first request. Bundle keys and
 * separators are assembled as chars at run time.
 */
package com.qualevik.sdk.authenticator.pattern;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class PatternConfig {

    /**
     * These defaults stay in place under the no-arg constructor, a null Bundle, or a Bundle that
     * lacks the key.
     */
    private int padding = 4;

    private int minDots = 3;
    private int maxPatternLength = 10;
    /**
     * One mutable list reached through getDotIds, passed as readLongList's default and appended to
     * in place by parseDotIds.
     */
    private List<Long> dotIds = new ArrayList<Long>();

    /**
     * ARGB ints: the top byte is alpha. shadowColor and alphaColor (0x40) are about a quarter
     * opaque, and the rest are fully opaque.
     */
    private int normalColor = 0xFF0000FF,
            selectedColor = 0xFF0000FF,
            highlightColor = 0xFF0000FF,
            pressedColor = 0xFFFFFFFF,
            gridColor = 0xFFCCCCCC,
            disabledColor = 0xFF444444,
            successColor = 0xFF00FF00,
            shadowColor = 0x40009900,
            lineColor = 0xFF00FF00,
            errorColor = 0xFFFF0000,
            alphaColor = 0x40FF0000;

    private int timeoutMillis = 15000;
    private int errorDelayMillis = 1000;
    private boolean hapticEnabled = true;
    private int animationDuration = 200;
    private boolean fadeEnabled = false;

    private int dotSize = 5;
    private float innerRadiusRatio = 0.2f;
    private float outerRadiusRatio = 0.4f;
    private float pathWidthRatio = 0.2f;

    private float scaleFactor = 1f;
    private float strokeWidth = 20f;

    private boolean lineVisible = true;
    private boolean showTracks = true;

    /**
     * Each paint stays null until its getter first runs and is then reused. A color setter called
     * later does not update a paint that is already built.
     */
    private Paint normalPaint;
    private Paint selectedPaint;
    private Paint highlightPaint;
    private Paint pressedPaint;
    private Paint shadowPaint;
    private Paint gridPaint;
    private Paint disabledPaint;
    private Paint trackPaint;
    private Paint wrongPaint;
    private Paint successPaint;
    private Paint errorPaint;
    private Paint alphaPaint;

    private int textSize = 12;
    private int textColor = 0xFF000000;
    private int textStyle = Typeface.NORMAL;
    private Paint textPaint;
    private String fontFamily;

    private int dotErrorColor = 0xFFFF0000;

    public PatternConfig() {

    }

    /**
     * Each read passes the current field as its fallback, so a missing key or a null string keeps
     * the default. Only padding, maxPatternLength and dotIds are read; every other setting keeps
     * its initializer value.
     */
    public PatternConfig(Bundle options) {

        if (options == null) {
            return;
        }

        // The key comes from decodeSecondKey applied to a computed int, and the expression must
        // stay as written for the key to match. readInt throws NumberFormatException if the stored
        // string is not an integer.
        padding = readInt(options, new String(decodeSecondKey((0x4fd284f7 ^ 0x2b555ed0) - 1)).intern(), padding);

        maxPatternLength = readInt(options, new String(decodeFirstKey(-18 - 550954179 ^ 0xf3913e2a)).intern(), maxPatternLength);

        // Key for the dot-id list. Every slot derives from dotIdsKey[3], directly or through
        // another slot, so the slots are filled in dependency order.
        char[] dotIdsKey = new char[9];
        dotIdsKey[3] = (char) (0x2430 ^ 0x245b);
        dotIdsKey[0] = (char) (dotIdsKey[3] ^ 0x1c);
        dotIdsKey[4] = (char) (dotIdsKey[3] ^ 8);
        dotIdsKey[6] = (char) (dotIdsKey[3] ^ 0xf);
        dotIdsKey[7] = (char) (dotIdsKey[6] ^ 1);
        dotIdsKey[8] = (char) (dotIdsKey[6] ^ 0x17);
        dotIdsKey[5] = (char) (dotIdsKey[3] ^ 4);
        dotIdsKey[1] = (char) (dotIdsKey[0] ^ 0x12);
        dotIdsKey[2] = (char) (dotIdsKey[4] ^ 2);
        dotIds = readLongList(options, new String(dotIdsKey).intern(), dotIds);
    }

    /**
     * Produces a ten-char string in which each char is XOR-derived from cArr[1] = 0x2564 ^ j. The
     * argument alone therefore fixes the whole string, and a different j changes every char.
     */
    private static char[] decodeFirstKey(final int j) {
        char[] cArr = new char[10];
        cArr[1] = (char) (0x2564 ^ j);
        cArr[0] = (char) (cArr[1] ^ 9);
        cArr[5] = (char) (cArr[0] ^ 4);
        cArr[3] = (char) (cArr[1] ^ 2);
        cArr[4] = (char) (cArr[0] ^ 24);
        cArr[6] = (char) (cArr[4] ^ 90);
        cArr[2] = (char) (cArr[0] ^ 2);
        cArr[9] = (char) (cArr[0] ^ 20);
        cArr[8] = (char) (cArr[0] ^ 13);
        cArr[7] = (char) (cArr[3] ^ 10);
        return cArr;
    }

    /**
     * Same scheme as decodeFirstKey, seeded from cArr[9] = j ^ 0xffffda48. The (char) cast keeps
     * only the low 16 bits of each result.
     */
    private static char[] decodeSecondKey(final int j) {
        char[] cArr = new char[10];
        cArr[9] = (char) (j ^ 0xffffda48);
        cArr[7] = (char) (cArr[9] ^ 3);
        cArr[1] = (char) (cArr[7] ^ 8);
        cArr[3] = (char) (cArr[1] ^ 2);
        cArr[0] = (char) (cArr[7] ^ 1);
        cArr[4] = (char) (cArr[1] ^ 17);
        cArr[5] = (char) (cArr[1] ^ 13);
        cArr[6] = (char) (cArr[3] ^ 73);
        cArr[8] = (char) (cArr[4] ^ 29);
        cArr[2] = (char) (cArr[8] ^ 7);
        return cArr;
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    /**
     * Built through createStrokePaint on first call, so it takes the stroke width and line color
     * current at that moment.
     */
    public Paint getWrongPaint() {
        if (wrongPaint == null) {
            wrongPaint = createStrokePaint();
            wrongPaint.setColor(getLineColor());
        }
        return wrongPaint;
    }

    public void setTimeoutMillis(int timeoutMillis) {
        this.timeoutMillis = timeoutMillis;
    }

    public int getLineColor() {
        return lineColor;
    }

    public void setPressedColor(int pressedColor) {
        this.pressedColor = pressedColor;
    }

    /**
     * Fill paint from createPaint, cached after the first call, with its color fixed at that time.
     */
    public Paint getHighlightPaint() {
        if (highlightPaint == null) {
            highlightPaint = createPaint();
            highlightPaint.setColor(getShadowColor());
        }
        return highlightPaint;
    }

    public void setHapticEnabled(boolean hapticEnabled) {
        this.hapticEnabled = hapticEnabled;
    }

    public int getShadowColor() {
        return shadowColor;
    }

    public boolean isFadeEnabled() {
        return fadeEnabled;
    }

    public void setFadeEnabled(boolean fadeEnabled) {
        this.fadeEnabled = fadeEnabled;
    }

    public Paint getShadowPaint() {
        if (shadowPaint == null) {
            shadowPaint = createPaint();
            shadowPaint.setColor(getSuccessColor());
        }
        return shadowPaint;
    }

    public int getSuccessColor() {
        return successColor;
    }

    public void setSuccessColor(int successColor) {
        this.successColor = successColor;
    }

    public float getPathWidthRatio() {
        return pathWidthRatio;
    }

    public void setPathWidthRatio(float pathWidthRatio) {
        this.pathWidthRatio = pathWidthRatio;
    }

    public float getScaleFactor() {
        return scaleFactor;
    }

    public void setScaleFactor(float scaleFactor) {
        this.scaleFactor = scaleFactor;
    }

    public Paint getSelectedPaint() {
        if (selectedPaint == null) {
            selectedPaint = createStrokePaint();
            selectedPaint.setColor(getSelectedColor());
        }
        return selectedPaint;
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    public void setSelectedColor(int selectedColor) {
        this.selectedColor = selectedColor;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public int getTextStyle() {
        return textStyle;
    }

    public void setTextStyle(int textStyle) {
        this.textStyle = textStyle;
    }

    /**
     * Built once from the text size, color, style and font family as they are at first call;
     * setTextSize, setTextColor or setFontFamily called afterwards do not change it. CENTER
     * alignment makes the x passed to drawText the horizontal middle of the text.
     */
    public Paint getTextPaint() {
        if (textPaint == null) {
            textPaint = new Paint();
            textPaint.setTextSize(getTextSize());
            textPaint.setColor(getTextColor());
            textPaint.setTextAlign(Paint.Align.CENTER);
            textPaint.setTypeface(Typeface.create(getFontFamily(), getTextStyle()));
        }
        return textPaint;
    }

    public int getTextSize() {
        return textSize;
    }

    public int getTimeoutMillis() {
        return timeoutMillis;
    }

    public Paint getPressedPaint() {
        if (pressedPaint == null) {
            pressedPaint = createPaint();
            pressedPaint.setColor(getPressedColor());
        }
        return pressedPaint;
    }

    public int getPressedColor() {
        return pressedColor;
    }

    /**
     * Returns the live list, not a copy; callers and parseDotIds change the same object this
     * config holds.
     */
    public List<Long> getDotIds() {
        return dotIds;
    }

    public boolean isLineVisible() {
        return lineVisible;
    }

    public void setLineVisible(boolean lineVisible) {
        this.lineVisible = lineVisible;
    }

    public boolean isShowTracks() {
        return showTracks;
    }

    public void setShowTracks(boolean showTracks) {
        this.showTracks = showTracks;
    }

    public boolean isHapticEnabled() {
        return hapticEnabled;
    }

    /**
     * The value must be stored as a string, because it is fetched with getString and then parsed.
     * For example, "12" gives 12. A null string or an absent key returns defaultValue, and a
     * non-numeric string throws NumberFormatException up to the caller.
     */
    protected int readInt(Bundle options, String key, int defaultValue) {
        if (options.containsKey(key)) {
            String value = options.getString(key);
            if (value != null) {
                return Integer.valueOf(value);
            }
        }
        return defaultValue;
    }

    /**
     * The default list is returned unchanged unless the key holds a non-null string. In that case
     * a fresh list replaces it, so an entry whose items all fail to parse yields an empty list
     * rather than the default.
     */
    protected List<Long> readLongList(Bundle options, String key, List<Long> defaultValue) {

        List<Long> result = defaultValue;

        if (options.containsKey(key) && options.getString(key) != null) {
            result = new ArrayList<Long>();
            String value = options.getString(key);
            // Splits on a single separator char built at run time. String.split treats it as a
            // regex and drops trailing empty items.
            String [] items = value.split(new String(new char[]{
                    (char) (0x2ef4 ^ 0x2ed8)
            }).intern());
            for (String item : items) {
                try {
                    // Items are not trimmed, so one with surrounding spaces fails Long.valueOf and
                    // is skipped silently. For example, three items with a non-numeric middle one
                    // give a two-element list.
                    result.add(Long.valueOf(item));
                } catch (Exception e) {
                    // Ignore
                }
            }
        }

        return result;
    }

    public void setErrorDelayMillis(int errorDelayMillis) {
        this.errorDelayMillis = errorDelayMillis;
    }

    public void setInnerRadiusRatio(float innerRadiusRatio) {
        this.innerRadiusRatio = innerRadiusRatio;
    }

    /**
     * Appends to the current dot-id list instead of replacing it, so two calls accumulate ids and
     * ids read by the Bundle constructor stay. A null string does nothing.
     */
    public void parseDotIds(String string) {

        if (string != null) {
            String[] split = string.split(new String(new char[]{(char) (0xffffd23e ^ 0xffffd212)}).intern());
            for (String id : split) {
                try {
                    // Each item is trimmed first, unlike in readLongList, so spaces around an id
                    // are accepted.
                    getDotIds().add(Long.parseLong(id.trim()));
                } catch (Throwable t) {
                    // The first unparseable id throws a RuntimeException whose message formats
                    // that id into text built here. Ids parsed before it remain in the list.
                    char[] format = new char[33];
                    format[7] = (char) (0x1f49 ^ 0x1f26);
                    format[29] = (char) (format[7] ^ 0x1b);
                    format[16] = (char) (format[7] ^ 0x1b);
                    format[32] = (char) (format[7] ^ 1);
                    format[22] = (char) (format[16] ^ 0x1b);
                    format[4] = (char) (format[32] ^ 0xa);
                    format[30] = (char) (format[4] ^ 1);
                    format[19] = (char) (format[32] ^ 0x1d);
                    format[0] = (char) (format[16] ^ 0x37);
                    format[18] = (char) (format[0] ^ 0x66);
                    format[8] = (char) (format[29] ^ 0);
                    format[21] = (char) (format[22] ^ 0x1b);
                    format[9] = (char) (format[30] ^ 0x45);
                    format[31] = (char) (format[21] ^ 6);
                    format[5] = (char) (format[8] ^ 0x54);
                    format[20] = (char) (format[0] ^ 0x63);
                    format[2] = (char) (format[30] ^ 0x10);
                    format[3] = (char) (format[32] ^ 2);
                    format[24] = (char) (format[32] ^ 0xf);
                    format[13] = (char) (format[31] ^ 4);
                    format[15] = (char) (format[13] ^ 4);
                    format[23] = (char) (format[8] ^ 0x54);
                    format[6] = (char) (format[8] ^ 0x1a);
                    format[27] = (char) (format[4] ^ 5);
                    format[17] = (char) (format[24] ^ 0x41);
                    format[14] = (char) (format[3] ^ 9);
                    format[25] = (char) (format[8] ^ 0x54);
                    format[10] = (char) (format[27] ^ 2);
                    format[11] = (char) (format[10] ^ 0xc);
                    format[28] = (char) (format[10] ^ 0x17);
                    format[26] = (char) (format[19] ^ 3);
                    format[1] = (char) (format[31] ^ 0x1d);
                    format[12] = (char) (format[22] ^ 1);
                    throw new RuntimeException(String.format(new String(format).intern(), id));
                }
            }
        }
    }

    public void setOuterRadiusRatio(float outerRadiusRatio) {
        this.outerRadiusRatio = outerRadiusRatio;
    }

    /**
     * Anti-aliased stroke with round joins and caps. The width is copied from strokeWidth at this
     * moment, so setStrokeWidth does not affect stroke paints that are already cached.
     */
    protected Paint createStrokePaint() {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeWidth(getStrokeWidth());
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        return paint;
    }

    public void setNormalColor(int normalColor) {
        this.normalColor = normalColor;
    }

    /**
     * Plain fill paint with no settings. Both factory methods are protected, so a subclass that
     * overrides them changes every paint built lazily afterwards.
     */
    protected Paint createPaint() {
        return new Paint();
    }

    public void setFontFamily(String fontFamily) {
        this.fontFamily = fontFamily;
    }

    public int getErrorDelayMillis() {
        return errorDelayMillis;
    }

    public void setHighlightColor(int highlightColor) {
        this.highlightColor = highlightColor;
    }

    public float getInnerRadiusRatio() {
        return innerRadiusRatio;
    }

    public void setDotSize(int dotSize) {
        this.dotSize = dotSize;
    }

    public float getOuterRadiusRatio() {
        return outerRadiusRatio;
    }

    public void setAnimationDuration(int animationDuration) {
        this.animationDuration = animationDuration;
    }

    /**
     * Built on first call and cached, like the other paint getters.
     */
    public Paint getNormalPaint() {
        if (normalPaint == null) {
            normalPaint = createStrokePaint();
            normalPaint.setColor(getNormalColor());
        }
        return normalPaint;
    }

    public void setDisabledColor(int disabledColor) {
        this.disabledColor = disabledColor;
    }

    public int getNormalColor() {
        return normalColor;
    }

    public void setMinDots(int minDots) {
        this.minDots = minDots;
    }

    public String getFontFamily() {
        return fontFamily;
    }

    public void setMaxPatternLength(int maxPatternLength) {
        this.maxPatternLength = maxPatternLength;
    }

    public int getHighlightColor() {
        return highlightColor;
    }

    public void setPadding(int padding) {
        this.padding = padding;
    }

    /**
     * Stroke paint built once with the highlight color current at first call.
     */
    public Paint getTrackPaint() {
        if (trackPaint == null) {
            trackPaint = createStrokePaint();
            trackPaint.setColor(getHighlightColor());
        }
        return trackPaint;
    }

    public void setDotErrorColor(int dotErrorColor) {
        this.dotErrorColor = dotErrorColor;
    }

    public int getDotSize() {
        return dotSize;
    }

    public void setAlphaColor(int alphaColor) {
        this.alphaColor = alphaColor;
    }

    public int getAnimationDuration() {
        return animationDuration;
    }

    public void setErrorColor(int errorColor) {
        this.errorColor = errorColor;
    }

    /**
     * Stroke paint; setDisabledColor after the first call has no effect on it.
     */
    public Paint getDisabledPaint() {
        if (disabledPaint == null) {
            disabledPaint = createStrokePaint();
            disabledPaint.setColor(getDisabledColor());
        }
        return disabledPaint;
    }

    public void setGridColor(int gridColor) {
        this.gridColor = gridColor;
    }

    public int getDisabledColor() {
        return disabledColor;
    }

    public void setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    public int getMinDots() {
        return minDots;
    }

    public void setLineColor(int lineColor) {
        this.lineColor = lineColor;
    }

    public int getMaxPatternLength() {
        return maxPatternLength;
    }

    public void setShadowColor(int shadowColor) {
        this.shadowColor = shadowColor;
    }

    public int getPadding() {
        return padding;
    }

    /**
     * Takes its color from dotErrorColor, not errorColor.
     */
    public Paint getErrorPaint() {
        if (errorPaint == null) {
            errorPaint = createStrokePaint();
            errorPaint.setColor(getDotErrorColor());
        }
        return errorPaint;
    }

    public int getDotErrorColor() {
        return dotErrorColor;
    }

    /**
     * Fill paint, so the alpha byte of alphaColor sets its transparency.
     */
    public Paint getAlphaPaint() {
        if (alphaPaint == null) {
            alphaPaint = createPaint();
            alphaPaint.setColor(getAlphaColor());
        }
        return alphaPaint;
    }

    public int getAlphaColor() {
        return alphaColor;
    }

    public Paint getSuccessPaint() {
        if (successPaint == null) {
            successPaint = createPaint();
            successPaint.setColor(getErrorColor());
        }
        return successPaint;
    }

    public int getErrorColor() {
        return errorColor;
    }

    /**
     * Fill paint with no stroke settings, colored once from gridColor at first call.
     */
    public Paint getGridPaint() {
        if (gridPaint == null) {
            gridPaint = createPaint();
            gridPaint.setColor(getGridColor());
        }
        return gridPaint;
    }

    public int getGridColor() {
        return gridColor;
    }
}
