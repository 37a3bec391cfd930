package com.evrerel.universalapp.base.view.stickyrecycler;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Headers above the groups of a vertical list (a group is a run of rows with the same header id
 * from the {@link StickyHeaderAdapter}; a negative id means no header): room is made above the first
 * row of each group, its header is drawn there, and the header of the group at the top stays
 * pinned until the next group's header pushes it up.
 */
public class StickyRecyclerHeadersDecoration extends RecyclerView.ItemDecoration {

    private final StickyHeaderAdapter mAdapter;
    private final HeaderProvider mHeaderProvider;

    public StickyRecyclerHeadersDecoration(StickyHeaderAdapter adapter) {
        mAdapter = adapter;
        mHeaderProvider = new HeaderViewCache(adapter, new LinearOrientationHelper());
    }

    private boolean hasHeader(int position) {
        return position >= 0 && position < mAdapter.getItemCount() && mAdapter.getHeaderId(position) >= 0;
    }

    private boolean startsGroup(int position) {
        if (!hasHeader(position)) {
            return false;
        }
        return position == 0 || mAdapter.getHeaderId(position - 1) != mAdapter.getHeaderId(position);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int position = parent.getChildAdapterPosition(view);
        if (position != RecyclerView.NO_POSITION && startsGroup(position)) {
            outRect.top = mHeaderProvider.getHeaderView(parent, position).getHeight();
        }
    }

    @Override
    public void onDrawOver(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDrawOver(canvas, parent, state);
        int count = parent.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || !hasHeader(position)) {
                continue;
            }
            boolean first = i == 0;
            if (!first && !startsGroup(position)) {
                continue;
            }
            View header = mHeaderProvider.getHeaderView(parent, position);
            int top;
            if (first) {
                // Pinned at the top, unless the next group's header is already pushing it up.
                top = Math.max(parent.getPaddingTop(), child.getTop() - header.getHeight());
                int next = nextGroupStart(parent, i);
                if (next >= 0) {
                    View nextChild = parent.getChildAt(next);
                    int nextHeaderTop = nextChild.getTop() - mHeaderProvider.getHeaderView(parent,
                            parent.getChildAdapterPosition(nextChild)).getHeight();
                    top = Math.min(top, nextHeaderTop - header.getHeight());
                }
            } else {
                top = child.getTop() - header.getHeight();
            }
            canvas.save();
            canvas.translate(parent.getPaddingLeft(), top);
            header.draw(canvas);
            canvas.restore();
        }
    }

    private int nextGroupStart(RecyclerView parent, int from) {
        for (int i = from + 1; i < parent.getChildCount(); i++) {
            int position = parent.getChildAdapterPosition(parent.getChildAt(i));
            if (position != RecyclerView.NO_POSITION && startsGroup(position)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Drops the headers drawn so far; call when the data changes.
     */
    public void invalidateHeaders() {
        mHeaderProvider.clear();
    }
}
