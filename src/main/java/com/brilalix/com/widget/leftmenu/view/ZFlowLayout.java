/*
 * Places children left to right and wraps to a new row when the next child, with its horizontal
 * margins, would pass the available width. onMeasure measures every child and adds up row widths
 * and heights to size itself when a dimension is not EXACTLY. onLayout repeats the same wrapping
 * pass on the measured sizes, stores the rows in rows and rowHeights, then positions each child
 * row by row. Each child must carry MarginLayoutParams.
 */
package com.brilalix.com.widget.leftmenu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class ZFlowLayout extends ViewGroup {

    /**
     * Rebuilt on every onLayout; each entry is one row's children in order, paired by index with
     * rowHeights.
     */
    private List<List<View>> rows = new ArrayList<>();
    private List<Integer> rowHeights = new ArrayList<>();


    public ZFlowLayout(Context context) {
        this(context, null);
    }

    public ZFlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Returning MarginLayoutParams lets margins be read from XML; both passes cast every
        // child's params to this type, so each child needs MarginLayoutParams or the cast throws
        // ClassCastException.
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        //每次layout清空数据
        rows.clear();
        rowHeights.clear();

        int width = getWidth();
        int lineWidth = 0;
        int lineHeight = 0;

        List<View> lineViews = new ArrayList<>();
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            MarginLayoutParams params = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();

            //如果已经需要换行
            if (childWidth + params.leftMargin + params.rightMargin + lineWidth > width) {
                //记录行高
                rowHeights.add(lineHeight);
                //记录当前行的view
                rows.add(lineViews);

                //重置行宽和行高
                lineWidth = 0;
                //重置行高
                lineHeight = childHeight + params.topMargin + params.bottomMargin;
                //重新开启存贮行的view
                lineViews = new ArrayList<>();
            }
            lineWidth += childWidth + params.leftMargin + params.rightMargin;
            lineHeight = Math.max(lineHeight, childHeight + params.topMargin + params.bottomMargin);
            lineViews.add(child);
        }

        //处理最后一行
        rowHeights.add(lineHeight);
        rows.add(lineViews);


        //设置子view的位置
        int left = 0;
        int top = 0;

        //行数
        int numberRow = rows.size();
        //遍历所有的行
        for (int i = 0; i < numberRow; i++) {

            //当前行的view
            lineViews = rows.get(i);
            lineHeight = rowHeights.get(i);


            //遍历所有的view
            for (int j = 0; j < lineViews.size(); j++) {
                View child = lineViews.get(j);
                // Skipped only when placing; the row-building loop above still counted their
                // measured size and margins.
                if (child.getVisibility() == GONE) {
                    continue;
                }

                MarginLayoutParams params = (MarginLayoutParams) child.getLayoutParams();
                //设置子view的位置
                int lc = left + params.leftMargin;
                int tp = top + params.topMargin;
                int rc = lc + child.getMeasuredWidth();
                int bm = tp + child.getMeasuredHeight();
                child.layout(lc, tp, rc, bm);
                //切换到下一个view的位置
                left += child.getMeasuredWidth() + params.leftMargin + params.rightMargin;
            }

            //进入下一行
            left = 0;
            // Rows stack with no gap between them; each row advances top by its tallest child plus
            // that child's vertical margins.
            top += lineHeight;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int selfWidth = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int selfHeight = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);


        //内容的总宽和总高
        int height = 0;
        int width = 0;
        //当前行的宽和高
        int lineWidth = 0;
        int lineHeight = 0;

        //处理wrap_content的情况 累加当前行的宽和高
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = getChildAt(i);
            // measureChild passes the parent's specs without subtracting margins; the measured
            // size plus margins then feeds the same wrap test that onLayout uses.
            measureChild(childAt, widthMeasureSpec, heightMeasureSpec);
            MarginLayoutParams params = (MarginLayoutParams) childAt.getLayoutParams();

            //子view的宽和高
            int childWidth = childAt.getMeasuredWidth() + params.leftMargin + params.rightMargin;
            int childHeight = childAt.getMeasuredHeight() + params.topMargin + params.bottomMargin;

            //如果需要换行
            if (lineWidth + childWidth > selfWidth) {
                //会超出,重置计算
                width = Math.max(width, lineWidth);
                height += lineHeight;
                //重置
                lineHeight = childHeight;
                lineWidth = childWidth;

            } else {
                //不会超
                lineWidth += childWidth;
                //取最大高
                lineHeight = Math.max(lineHeight, childHeight);
            }

            //特殊处理最后一个子View
            if (i == childCount - 1) {
                width = Math.max(width, lineWidth);
                height += lineHeight;
            }
        }


        //计算后得到的高宽
        int measuredHeight = 0;
        int measuredWidth = 0;
        //EXACTLY 精确值 MATCH_PARENT
        measuredWidth = (widthMode == MeasureSpec.EXACTLY) ? selfWidth : width;
        measuredHeight = (heightMode == MeasureSpec.EXACTLY) ? selfHeight : height;


        setMeasuredDimension(measuredWidth, measuredHeight);
    }
}
