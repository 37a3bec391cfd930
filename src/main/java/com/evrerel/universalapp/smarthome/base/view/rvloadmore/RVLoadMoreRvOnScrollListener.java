package com.evrerel.universalapp.smarthome.base.view.rvloadmore;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Loads the next page of a list when it is scrolled to its last row: onPrepareLoad when a drag
 * reaches the end, onLoadMore when the list comes to rest there (onLoadCancel when it comes to rest
 * elsewhere after a prepare). The footer shows the state; loadCompleted ends a load.
 */
public abstract class RVLoadMoreRvOnScrollListener extends RecyclerView.OnScrollListener {

    private final LoadMoreFooter footer;
    private boolean enable = true;
    private boolean loading;
    private boolean prepared;

    public RVLoadMoreRvOnScrollListener(LoadMoreFooter footer) {
        this.footer = footer;
    }

    public abstract void onPrepareLoad(RecyclerView recyclerView);

    public abstract void onLoadCancel(RecyclerView recyclerView);

    public abstract void onLoadMore(RecyclerView recyclerView);

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public boolean isLoading() {
        return loading;
    }

    /**
     * Ends the running load. With more pages left the footer hides and loading stays possible;
     * with none it says so and no more loads start.
     */
    public void loadCompleted(boolean hasMore) {
        loading = false;
        prepared = false;
        enable = hasMore;
        if (footer != null) {
            footer.setNoMore(hasMore);
        }
    }

    private static boolean atEnd(RecyclerView recyclerView) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
        if (!(layoutManager instanceof LinearLayoutManager) || adapter == null || adapter.getItemCount() == 0) {
            return false;
        }
        return ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition() >= adapter.getItemCount() - 1;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (!enable || loading || prepared || dy <= 0) {
            return;
        }
        if (recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_DRAGGING && atEnd(recyclerView)) {
            prepared = true;
            onPrepareLoad(recyclerView);
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState != RecyclerView.SCROLL_STATE_IDLE || !enable || loading) {
            return;
        }
        if (atEnd(recyclerView)) {
            prepared = false;
            loading = true;
            if (footer != null) {
                footer.showLoadingMore();
            }
            onLoadMore(recyclerView);
        } else if (prepared) {
            prepared = false;
            onLoadCancel(recyclerView);
        }
    }
}
