/*
 * Holds layout sizes, layout weights, a missing-value marker and Android color resource IDs shared
 * by the UI.
 */
package com.brilalix.com.constants;

import com.cyb.com.R;

public class UiConstants {

    public static final String FULL_LINE_KEY = "KEY_FULLLINE";
    public static final int NO_VALUE = -1;
    /**
     * A resource ID, not a color value: it must be resolved through Resources or
     * ContextCompat.getColor before it is used as a color.
     */
    public static final int RIGHT_TEXT_COLOR = R.color.right_text;

    /**
     * The design reference canvas is 888 by 1080 units.
     */
    public static final int DESIGN_WIDTH = 888;
    public static final int DESIGN_HEIGHT = 1080;

    /**
     * PADDING_SMALL and PADDING_MEDIUM are both 40.
     */
    public static final int PADDING_SMALL = 40;
    public static final int PADDING_TINY = 29;
    public static final int PADDING_MEDIUM = 40;
    public static final int ICON_SIZE = 80;
    public static final int AVATAR_SIZE = 80;

    public static final int BUTTON_HEIGHT = 80;

    public static final int ROW_HEIGHT = 50;

    public static final int CELL_SIZE = 50;

    public static final int TEXT_SIZE_SMALL = 30;
    public static final int TEXT_SIZE_TINY = 15;

    /**
     * GRAY_COLOR and DIVIDER_COLOR point to the same R.color.gray resource.
     */
    public static final int GRAY_COLOR = R.color.gray;
    public static final int DIVIDER_COLOR = R.color.gray;

    /**
     * The two weights add up to 1.0, splitting a row 35 to 65.
     */
    public static final float WEIGHT_LEFT = 0.35f;
    public static final float WEIGHT_RIGHT = 0.65f;

    public static final int DIALOG_WIDTH = 300;

}
