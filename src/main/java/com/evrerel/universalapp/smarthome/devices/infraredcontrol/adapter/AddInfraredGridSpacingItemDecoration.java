/*
 * Adds grid spacing around RecyclerView items that the SpanFullWidthChecker accepts; all other
 * items get no offsets. Before the column is worked out, the position is reduced by one, so the
 * item just after position 0 counts as column 0. The spacing can be changed through setters, and
 * the new values take effect on the next offset pass.
 */
package com.evrerel.universalapp.smarthome.devices.infraredcontrol.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.evrerel.universalapp.util.Logger2;

/**
 * 红外设备 添加红外 热门品牌展示及品牌列表展示
 */

public class AddInfraredGridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private int spanCount;
    private int spacingX;
    private int spacingY;
    private boolean includeEdge;

    private SpanFullWidthChecker mSetOffsetsListener;

    public abstract static class SpanFullWidthChecker {
        public abstract boolean isFullWidth(int position);
    }

    private static Logger2 LOGGER = Logger2.getLogger(AddInfraredGridSpacingItemDecoration.class.getSimpleName());

    public AddInfraredGridSpacingItemDecoration(int spanCount,
                                                int spacingX, int spacingY,
                                                boolean includeEdge,
                                                SpanFullWidthChecker listener) {
        this.spanCount = spanCount;
        this.spacingX = spacingX;
        this.spacingY = spacingY;
        this.includeEdge = includeEdge;
        this.mSetOffsetsListener = listener;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position;
        position = parent.getChildAdapterPosition(view);

        if (mSetOffsetsListener.isFullWidth(position)) {
            // Counts from the item after position 0, so position 1 becomes column 0 in the first
            // row.
            position = position - 1;
            int column = position % spanCount; // item column
            if (includeEdge) {
                // spanCount ：列数
                outRect.left = spacingX - column * spacingX / spanCount;
                outRect.right = (column + 1) * spacingX / spanCount;

                // Only the first spanCount shifted positions get top spacing; every item gets
                // bottom spacing.
                if (position < spanCount) { // top edge
                    outRect.top = spacingY;
                }
                outRect.bottom = spacingY; // item bottom
            } else {
                // Leaves the outer edges bare. With spanCount 3 and spacingX 30, left/right are
                // 0/20, 10/10 and 20/0.
                outRect.left = column * spacingX / spanCount;
                outRect.right = spacingX - (column + 1) * spacingX / spanCount;
                // Spacing between rows comes only from the tops of the second and later rows.
                if (position >= spanCount) {
                    outRect.top = spacingY; // item top
                }
            }
        }
    }

    public void setSpacingX(int spacingX) {
        this.spacingX = spacingX;
    }

    public void setSpacingY(int spacingY) {
        this.spacingY = spacingY;
    }

    public void setSpanCount(int spanCount) {
        this.spanCount = spanCount;
    }

}
