/*
 * Flow layout that places children left to right and wraps to a new row when the next child, with
 * its horizontal margins, would exceed the width inside the padding. onMeasure sums the row
 * heights and takes the widest row to size itself. onLayout regroups the children into rows in the
 * public row lists, which it clears on each pass, and then positions each row according to
 * gravity. Children must carry MarginLayoutParams, which the generateLayoutParams overrides
 * ensure.
 */
package com.evrerel.universalapp.base.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.evrerel.universalapp.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 基于ViewGroup的，可根据子View高度和宽度自动换行的流式布局。
 */
public class TagFlowLayout2 extends ViewGroup {

    public int gravity;
    /**
     * Parallel per-row lists filled by onLayout: rowViews, rowHeights and rowWidths share an
     * index, and currentRow collects the row being built.
     */
    public List<List<View>> rowViews = new ArrayList<>();
    public List<Integer> rowHeights = new ArrayList<>();
    public List<Integer> rowWidths = new ArrayList<>();
    public List<View> currentRow = new ArrayList<>();


    public TagFlowLayout2(Context context) {
        this(context, null);
    }

    public TagFlowLayout2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TagFlowLayout2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        final TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.HardWare_TagFlowLayout);
        // -1：左对齐，0：居中，1：右对齐
        gravity = typedArray.getInt(R.styleable.HardWare_TagFlowLayout_tag_gravity, -1);
        // The TypedArray must be recycled after reading; the gravity default of -1 applies when
        // the attribute is absent.
        typedArray.recycle();
    }

    @Override
    public LayoutParams generateDefaultLayoutParams() {
        // All three factories return MarginLayoutParams, because measure and layout cast each
        // child's params to that type to read margins.
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    public LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        rowViews.clear();
        rowHeights.clear();
        rowWidths.clear();
        currentRow.clear();

        int mWidth = getWidth();//自定义控件实际的宽度

        int count = getChildCount();
        int width = 0;
        int height = 0;
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);

            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();

            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            //更新一个rowViews
            if (childWidth + width + lp.leftMargin + lp.rightMargin > mWidth - getPaddingLeft() - getPaddingRight()) { //换行
                rowHeights.add(height);
                rowViews.add(currentRow);
                rowWidths.add(width);

                height = lp.topMargin + childHeight + lp.bottomMargin;

                currentRow = new ArrayList<>();
                width = 0;
            }

            width += childWidth + lp.leftMargin + lp.rightMargin;
            height = Math.max(height, childHeight + lp.topMargin + lp.bottomMargin);

            currentRow.add(child);

        }
        // The last row is closed after the loop, so rowViews always holds at least one row, even
        // with no visible children.
        rowHeights.add(height);
        rowWidths.add(width);
        rowViews.add(currentRow);

        int left = getPaddingLeft();
        int top = getPaddingTop();
        //更新child
        for (int i = 0, rowCount = rowViews.size(); i < rowCount; i++) {
            currentRow = rowViews.get(i);
            int viewHeight = rowHeights.get(i);
            int viewWidth = rowWidths.get(i);
            switch (gravity) {
                case -1:
                    left = getPaddingLeft();
                    break;
                case 0:
                    // Example: getWidth 300, row width 200 and padding 10 on each side give
                    // left = 40 + 10 = 50.
                    left = (mWidth - getPaddingLeft() - getPaddingRight() - viewWidth) / 2 + getPaddingLeft();
                    break;
                case 1:
                    // Example: getWidth 300, row width 200 and right padding 10 give left = 90, so
                    // the row ends at the padding.
                    left = mWidth - viewWidth - getPaddingRight();
                    break;
            }

            for (int j = 0; j < currentRow.size(); j++) {//定位行内View
                View child = currentRow.get(j);

                if (child.getVisibility() == GONE) {
                    continue;
                }

                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                int lc = left + lp.leftMargin;
                int tc = top + lp.topMargin;
                int rc = lc + child.getMeasuredWidth();
                int bc = tc + child.getMeasuredHeight();

                child.layout(lc, tc, rc, bc);

                // left advances by the child's full margin box, matching how the row width was
                // summed.
                left += child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            }
            // Rows stack without spacing; vertical gaps come only from the child margins included
            // in the row height.
            top += viewHeight;
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);

        int width = 0;
        int height = 0;

        int lineWidth = 0;
        int lineHeight = 0;

        int count = getChildCount();
        for (int i = 0; i < count; i++) {

            View child = getChildAt(i);

            if (child.getVisibility() == GONE) {
                // When the last child is GONE its row still has to be closed here, because the
                // closing step after measurement is skipped for it.
                if (i == count - 1) {
                    width = Math.max(lineWidth, width);
                    height += lineHeight;
                }
                continue;
            }

            //父控件--->自定义控件的参数
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();

            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;

            // Example: with 100 pixels available and child boxes of 60 and 50, the second wraps,
            // so width becomes 60 and height the sum of both line heights.
            if (lineWidth + childWidth > sizeWidth - getPaddingLeft() - getPaddingRight()) {
                width = Math.max(width, lineWidth);
                lineWidth = childWidth;
                height += lineHeight;
                lineHeight = childHeight;
            } else {
                lineWidth += childWidth;
                lineHeight = Math.max(lineHeight, childHeight);
            }
            if (i == count - 1) {
                width = Math.max(lineWidth, width);
                height += lineHeight;
            }

        }

        // An EXACTLY spec keeps its size; AT_MOST and UNSPECIFIED use the content size plus
        // padding, without clamping to the spec size.
        setMeasuredDimension((modeWidth == MeasureSpec.EXACTLY) ? sizeWidth : width + getPaddingLeft() +
                getPaddingRight(), (modeHeight == MeasureSpec.EXACTLY) ? sizeHeight : height + getPaddingTop() +
                getPaddingBottom());
    }

}
