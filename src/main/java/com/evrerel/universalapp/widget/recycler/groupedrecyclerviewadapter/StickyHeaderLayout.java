package com.evrerel.universalapp.widget.recycler.groupedrecyclerviewadapter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Wraps a RecyclerView with a GroupedRecyclerViewAdapter. When sticky, the header of the group at
 * the top of the list is pinned over the list while the group's rows scroll under it; with
 * overlap, the next group's header pushes it up as it arrives.
 */
public class StickyHeaderLayout extends FrameLayout {

    private RecyclerView mRecyclerView;
    private FrameLayout mStickyContainer;
    private BaseViewHolder mStickyHolder;
    private int mStickyGroup = -1;
    private boolean isSticky = true;
    private boolean isStickyOverlap;
    private boolean isReverse;

    public StickyHeaderLayout(Context context) {
        super(context);
    }

    public StickyHeaderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StickyHeaderLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void addView(View child, int index, android.view.ViewGroup.LayoutParams params) {
        if (mRecyclerView == null && child instanceof RecyclerView) {
            mRecyclerView = (RecyclerView) child;
            mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    updateStickyView();
                }
            });
            super.addView(child, index, params);
            mStickyContainer = new FrameLayout(getContext());
            super.addView(mStickyContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            return;
        }
        super.addView(child, index, params);
    }

    public void setSticky(boolean sticky) {
        isSticky = sticky;
        updateStickyView();
    }

    public boolean isSticky() {
        return isSticky;
    }

    public void setStickyOverlap(boolean stickyOverlap) {
        isStickyOverlap = stickyOverlap;
    }

    /**
     * Set true when the RecyclerView lays out in reverse, so the pinned header follows it.
     */
    public void setReverse(boolean reverse) {
        isReverse = reverse;
    }

    /**
     * The adapter position of the first row on screen, or -1 when there is none.
     */
    public int getFirstVisibleItem() {
        if (mRecyclerView == null || mRecyclerView.getChildCount() == 0) {
            return -1;
        }
        RecyclerView.LayoutManager manager = mRecyclerView.getLayoutManager();
        if (manager instanceof LinearLayoutManager) {
            return isReverse ? ((LinearLayoutManager) manager).findLastVisibleItemPosition()
                    : ((LinearLayoutManager) manager).findFirstVisibleItemPosition();
        }
        return mRecyclerView.getChildAdapterPosition(mRecyclerView.getChildAt(0));
    }

    /**
     * The adapter position of the last row on screen, or -1 when there is none.
     */
    public int getLastVisibleItem() {
        if (mRecyclerView == null || mRecyclerView.getChildCount() == 0) {
            return -1;
        }
        RecyclerView.LayoutManager manager = mRecyclerView.getLayoutManager();
        if (manager instanceof LinearLayoutManager) {
            return isReverse ? ((LinearLayoutManager) manager).findFirstVisibleItemPosition()
                    : ((LinearLayoutManager) manager).findLastVisibleItemPosition();
        }
        return mRecyclerView.getChildAdapterPosition(mRecyclerView.getChildAt(mRecyclerView.getChildCount() - 1));
    }

    private void updateStickyView() {
        if (mRecyclerView == null || mStickyContainer == null) {
            return;
        }
        RecyclerView.Adapter<?> adapter = mRecyclerView.getAdapter();
        int first = getFirstVisibleItem();
        if (!isSticky || !(adapter instanceof GroupedRecyclerViewAdapter) || first < 0) {
            mStickyContainer.removeAllViews();
            mStickyGroup = -1;
            return;
        }
        GroupedRecyclerViewAdapter grouped = (GroupedRecyclerViewAdapter) adapter;
        int group = grouped.getGroupPositionForPosition(first);
        if (group < 0 || !grouped.hasHeader(group)) {
            mStickyContainer.removeAllViews();
            mStickyGroup = -1;
            return;
        }
        if (group != mStickyGroup || mStickyHolder == null) {
            int viewType = grouped.getItemViewType(grouped.getPositionForGroupHeader(group));
            mStickyHolder = grouped.onCreateViewHolder(mStickyContainer, viewType);
            grouped.onBindHeaderViewHolder(mStickyHolder, group);
            mStickyContainer.removeAllViews();
            mStickyContainer.addView(mStickyHolder.itemView);
            mStickyGroup = group;
        }
        float offset = 0;
        if (isStickyOverlap && group + 1 < grouped.getGroupCount()) {
            int nextHeader = grouped.getPositionForGroupHeader(group + 1);
            RecyclerView.ViewHolder next = mRecyclerView.findViewHolderForAdapterPosition(nextHeader);
            if (next != null) {
                offset = Math.min(0, next.itemView.getTop() - mStickyContainer.getHeight());
            }
        }
        mStickyContainer.setTranslationY(offset);
    }
}
