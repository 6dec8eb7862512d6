/*
 * Grid layout manager that can turn off vertical scrolling and works out its own height by
 * measuring every adapter item. onMeasure calls measureChild for each position. measureChild takes
 * a view from the recycler, measures it, writes its size plus margins into the shared measuredSize
 * array and recycles the view. onMeasure then adds up those sizes according to orientation, adds
 * 48dp, and sets the result. The Context kept at construction is used for that dp-to-pixel
 * conversion.
 */
package com.brilalix.com.adapter.layoutmanager;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brilalix.com.utils.AppLog;
import com.brilalix.com.utils.DimenUtils;

public class ScrollGridLayoutManager extends GridLayoutManager {
    //是否允许滚动
    private boolean scrollEnabled = true;
    /**
     * Scratch buffer that measureChild overwrites for each item: [0] is width plus left and right
     * margins, [1] is height plus top and bottom margins.
     */
    private int[] measuredSize = new int[2];
    private boolean measured;

    private static final int DEFAULT_SIZE = 100;

    private int cacheSize = DEFAULT_SIZE;
    private static final int HORIZONTAL = RecyclerView.HORIZONTAL;
    private static final int VERTICAL = RecyclerView.VERTICAL;
    private final int[] tempSize = new int[2];

    private Context context;

    public ScrollGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
        this.context = context;
    }

    /**
     * 设置是否可以滚动
     *
     * @param enabled true:可滚动
     */
    public void setScrollEnabled(boolean enabled) {
        this.scrollEnabled = enabled;
    }

    @Override
    public boolean canScrollVertically() {
        //重写该方法，关闭recyclerview的的滑动功能
        return scrollEnabled && super.canScrollVertically();
    }

    /**
     * The height spec comes from the parent spec, the vertical padding and the child's layout
     * height, while the width spec is passed through unchanged. If the recycler returns null,
     * p_result keeps its previous contents.
     */
    private void measureChild(RecyclerView.Recycler p_recycler, int p_layoutPosition, int p_widthSpec, int p_heightSpec,
                              int[] p_result) {
        View child = p_recycler.getViewForPosition(p_layoutPosition);
        if (child != null) {
            RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) child.getLayoutParams();

            int childHeightSpec = ViewGroup.getChildMeasureSpec(p_heightSpec,
                    getPaddingTop() + getPaddingBottom(), p.height);
            child.measure(p_widthSpec, childHeightSpec);
            p_result[0] = child.getMeasuredWidth() + p.leftMargin + p.rightMargin;
            p_result[1] = child.getMeasuredHeight() + p.bottomMargin + p.topMargin;

            p_recycler.recycleView(child);
        }
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        final int widthMode = View.MeasureSpec.getMode(widthSpec);
        final int heightMode = View.MeasureSpec.getMode(heightSpec);
        final int widthSize = View.MeasureSpec.getSize(widthSpec);
        final int heightSize = View.MeasureSpec.getSize(heightSpec);
        int width = 0;
        int height = 0;

        // Every adapter position is fetched and measured on each measure pass, so the cost grows
        // with the item count.
        for (int i = 0; i < getItemCount(); i++) {
            try {
                measureChild(recycler, i, widthSpec, View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED),
                        measuredSize);
            } catch (IndexOutOfBoundsException e) {
                String error = Log.getStackTraceString(e);
                AppLog.error(new String(decodeChars(1990188324 - 1070069137 - 16)).intern(), error);
            }

            // Horizontal: the widths of all items add up, and item 0's height is used as the
            // height.
            if (getOrientation() == HORIZONTAL) {
                width += measuredSize[0];
                if (i == 0) {
                    height = measuredSize[1];
                }
            } else {
                // Vertical: only the first item of each row adds its height. For example,
                // spanCount 3 with 7 items adds at i = 0, 3 and 6, which gives three rows. The
                // width is taken from item 0 alone.
                if (i % getSpanCount() == 0) {
                    height += measuredSize[1];
                }
                if (i == 0) {
                    width = measuredSize[0];
                }
            }
        }
        // An EXACTLY spec replaces the summed height, while AT_MOST and UNSPECIFIED keep the sum.
        switch (heightMode) {
            case View.MeasureSpec.EXACTLY:
                height = heightSize;
            default:
                break;
        }
        // The 48dp is added after the switch, so even an exact height comes out taller than the
        // spec size.
        height += DimenUtils.dpToPx(context, 48);
        setMeasuredDimension(widthSpec, height);
    }

    /**
     * Builds a 23-char array from key through a chain of XORs, each entry taken from key or an
     * earlier entry. onMeasure uses the result as its log tag.
     */
    private static char[] decodeChars(int key) {
        char[] chars = new char[23];
        chars[21] = (char) (key ^ 0xFFFFE7E6);
        chars[0] = (char) (chars[21] ^ 0x36);
        chars[2] = (char) (chars[0] ^ 0x21);
        chars[13] = (char) (chars[21] ^ 0xA);
        chars[17] = (char) (chars[13] ^ 0xE);
        chars[22] = (char) (chars[21] ^ 0x17);
        chars[8] = (char) (chars[13] ^ 0x6);
        chars[5] = (char) (chars[21] ^ 0x9);
        chars[14] = (char) (chars[2] ^ 0x7);
        chars[16] = (char) (chars[2] ^ 0x3F);
        chars[19] = (char) (chars[22] ^ 0x13);
        chars[7] = (char) (chars[17] ^ 0x13);
        chars[9] = (char) (chars[13] ^ 0xB);
        chars[4] = (char) (chars[22] ^ 0x1E);
        chars[1] = (char) (chars[4] ^ 0xF);
        chars[18] = (char) (chars[13] ^ 0x1);
        chars[3] = (char) (chars[0] ^ 0x3C);
        chars[6] = (char) (chars[7] ^ 0x35);
        chars[15] = (char) (chars[22] ^ 0x6);
        chars[11] = (char) (chars[21] ^ 0x4);
        chars[20] = (char) (chars[13] ^ 0x8);
        chars[10] = (char) (chars[6] ^ 0xB);
        chars[12] = (char) (chars[14] ^ 0xC);
        return chars;
    }
}
