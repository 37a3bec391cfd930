package com.evrerel.universalapp.widget.recycler.groupedrecyclerviewadapter;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * A grid for GroupedRecyclerViewAdapter: headers and footers take a whole row; each child takes
 * getChildSpanSize spans (one by default).
 */
public class GroupedGridLayoutManager extends GridLayoutManager {

    private final GroupedRecyclerViewAdapter mAdapter;

    public GroupedGridLayoutManager(Context context, int spanCount, GroupedRecyclerViewAdapter adapter) {
        super(context, spanCount);
        mAdapter = adapter;
        setSpanSizeLookup();
    }

    public GroupedGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout,
                                    GroupedRecyclerViewAdapter adapter) {
        super(context, spanCount, orientation, reverseLayout);
        mAdapter = adapter;
        setSpanSizeLookup();
    }

    private void setSpanSizeLookup() {
        super.setSpanSizeLookup(new SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (mAdapter.isHeader(position) || mAdapter.isFooter(position)) {
                    return getSpanCount();
                }
                int group = mAdapter.getGroupPositionForPosition(position);
                int child = mAdapter.getChildPositionForPosition(group, position);
                return getChildSpanSize(group, child);
            }
        });
    }

    public int getChildSpanSize(int groupPosition, int childPosition) {
        return 1;
    }
}
