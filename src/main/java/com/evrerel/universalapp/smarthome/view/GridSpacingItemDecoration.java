package com.evrerel.universalapp.smarthome.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Even gaps in a three-column grid of fixed-width items. The caller gives the gap (spacing) and the
 * two side offsets it derived from the screen width: a first column gets spacing on its left and x
 * on its right, a middle column y on both sides, a last column x on its left and spacing on its
 * right, so that every gap between and beside the columns is the same. Rows are spacing apart.
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private static final int SPAN_COUNT = 3;

    private final int spacing;
    private final int x;
    private final int y;

    public GridSpacingItemDecoration(int spacing, int x, int y) {
        this.spacing = spacing;
        this.x = x;
        this.y = y;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        switch (position % SPAN_COUNT) {
            case 0:
                outRect.left = spacing;
                outRect.right = x;
                break;
            case 1:
                outRect.left = y;
                outRect.right = y;
                break;
            default:
                outRect.left = x;
                outRect.right = spacing;
                break;
        }
        outRect.bottom = spacing;
    }
}
