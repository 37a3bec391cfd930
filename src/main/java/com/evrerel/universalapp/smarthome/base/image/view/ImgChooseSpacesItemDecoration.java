/*
 * Adds spacing between items of a RecyclerView laid out by a GridLayoutManager. It splits the
 * horizontal gap across columns so adjacent items end up horizontalSpace apart, and it puts the
 * vertical space above every item.
 */
package com.evrerel.universalapp.smarthome.base.image.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class ImgChooseSpacesItemDecoration extends RecyclerView.ItemDecoration {

    private int horizontalSpace;
    private int verticalSpacting;

    /**
     *
     * @param horizontalSpace 水平方向
     */
    public ImgChooseSpacesItemDecoration(int horizontalSpace, int verticalSpacting) {
        this.horizontalSpace = horizontalSpace;
        this.verticalSpacting = verticalSpacting;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Both casts require a GridLayoutManager; any other layout manager or layout params throw
        // ClassCastException.
        GridLayoutManager.LayoutParams lp = (GridLayoutManager.LayoutParams) view.getLayoutParams();
        int spanIndex = lp.getSpanIndex();
        int spanSize = lp.getSpanSize();
        int spanCount = ((GridLayoutManager)parent.getLayoutManager()).getSpanCount();
        // For 3 spans and a space of 30, spans 0, 1 and 2 get left and right offsets of 0 and 20,
        // 10 and 10, and 20 and 0, so each gap sums to 30.
        int left = horizontalSpace * spanIndex / spanCount;
        int right = horizontalSpace * (spanCount - (spanIndex + spanSize - 1) - 1) / spanCount;
        outRect.left = left;
        outRect.right = right;
        // Every item, including those in the first row, gets the full vertical space on top.
        outRect.top = verticalSpacting;
    }
}
