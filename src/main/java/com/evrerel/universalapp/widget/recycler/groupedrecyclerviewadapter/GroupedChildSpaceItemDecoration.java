package com.evrerel.universalapp.widget.recycler.groupedrecyclerviewadapter;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Leaves space pixels around each child row of a GroupedRecyclerViewAdapter (half on each side, so
 * neighbours are space apart); headers and footers get none.
 */
public class GroupedChildSpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    public GroupedChildSpaceItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        if (position == RecyclerView.NO_POSITION || !(adapter instanceof GroupedRecyclerViewAdapter)) {
            return;
        }
        GroupedRecyclerViewAdapter grouped = (GroupedRecyclerViewAdapter) adapter;
        if (grouped.isHeader(position) || grouped.isFooter(position)) {
            return;
        }
        int half = space / 2;
        outRect.set(half, half, space - half, space - half);
    }
}
