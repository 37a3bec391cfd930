/*
 * Backs a RecyclerView with a list of wrapped rows and asks a listener for the next page when the
 * user scrolls near the end. Subclasses create and bind views through createViewHolder and
 * bindViewHolder, which receive each row's data rather than its wrapper. A scroll listener
 * installed on attach fires the load-more callback and sets a loading flag. The caller then
 * delivers the page through loadMoreItems, or calls loadMoreFinish, and either one clears that
 * flag. loadMoreItems keeps paging on only when a page of 20 or more arrives, while setItems (when
 * its flag is true), addItem, delItem and clear compare the total row count with 20.
 */
package com.evrerel.universalapp.smarthome.hjkh.video.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evrerel.universalapp.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public abstract class SimpleLoadMoreAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Resource ids serve as view-type values, so subclasses can compare viewType against them in
     * createViewHolder.
     */
    public static final int VIEW_TYPE_ITEM = R.id.hekanhu_type_item;
    /**
     * Marks the progress footer row; its Item has no data, so bindViewHolder receives null for it.
     */
    private static final int VIEW_TYPE_LOAD_MORE_PROGRESS = R.id.hekanhu_type_load_progress;

    private OnLoadMoreListener2 mOnLoadMoreListener;
    /**
     * How close to the end, in rows, the last visible row must come before the next page is
     * requested.
     */
    private int mVisibleThreshold = 3;
    /**
     * Set when a request fires and cleared by loadMoreItems or loadMoreFinish; while it is true,
     * no further request is sent.
     */
    private boolean mIsLoading;
    /**
     * Starts off, so a list is not paged until one of the item methods turns this on.
     */
    private boolean mEnableLoadMore = false;
    private static final int PAGE_SIZE = 20;
    /**
     * Time in milliseconds of the last request, read by checkLoadMoreInterval; its starting value
     * of zero lets the first request pass.
     */
    private long mLastLoadMore = 0;

    private RecyclerView.OnScrollListener mScrollListener;

    /**
     * All rows, data and footer alike, in display order; positions passed in by RecyclerView index
     * this list directly.
     */
    public List<Item> mItems = new ArrayList<>();

    public SimpleLoadMoreAdapter() {
    }

    public interface OnLoadMoreListener2 {
        void onLoadMore();
    }

    /**
     * One row: data holds the element, or null for the footer, and viewType selects the layout.
     */
    public class Item {
        public T data;
        public int viewType;
    }

    @Override
    public int getItemViewType(int position) {
        return mItems.get(position).viewType;
    }


    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Final, so subclasses create views only through createViewHolder, which receives an
        // inflater already built from the parent's context.
        return createViewHolder(parent,
                LayoutInflater.from(parent.getContext()), viewType);
    }

    public abstract RecyclerView.ViewHolder createViewHolder(ViewGroup parent, LayoutInflater inflater, int viewType);


    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Unwraps the row so subclasses see T, but position still indexes mItems with any footer
        // included.
        bindViewHolder(holder, mItems.get(position).data, position);
    }

    public abstract void bindViewHolder(RecyclerView.ViewHolder holder, T t, int position);

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // The layout manager must be a LinearLayoutManager; any other type fails this cast.
        final LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

        mScrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                if (!mEnableLoadMore) {
                    return;
                }

                int totalItemCount = layoutManager.getItemCount();
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();

                // A request needs a downward scroll, no pending request and a position near the
                // end. Example: with 40 rows and a threshold of 3, a last visible position of 37
                // gives 40 <= 40, so a request goes out.
                if (dy > 0
                        && !mIsLoading
                        && totalItemCount <= (lastVisibleItem + mVisibleThreshold)
                        && checkLoadMoreInterval()
                        ) {
                    // Records the request time that the one-second interval check compares
                    // against.
                    mLastLoadMore = new Date().getTime();
                    if (mOnLoadMoreListener != null) {
                        mOnLoadMoreListener.onLoadMore();
                    }
                    mIsLoading = true;
                }

            }
        };
        recyclerView.addOnScrollListener(mScrollListener);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // Removing the listener means a detached RecyclerView no longer holds it, and attaching
        // again installs a fresh one.
        if (mScrollListener != null) {
            recyclerView.removeOnScrollListener(mScrollListener);
            mScrollListener = null;
        }
    }

    @Override
    public final int getItemCount() {
        return mItems.size();
    }

    /**
     * Appends a data-less progress row at the end and notifies only that one insertion.
     */
    private void addLoadMoreView() {
        Item recyclerHolder = new Item();
        recyclerHolder.viewType = VIEW_TYPE_LOAD_MORE_PROGRESS;
        mItems.add(recyclerHolder);
        notifyItemInserted(mItems.size() - 1);
    }

    // allows at most one load-more request per second
    private boolean checkLoadMoreInterval() {
        return (new Date().getTime() - mLastLoadMore) >= 1000;
    }

    /**
     * Removes the footer only if it is the last row; an empty list or a trailing data row leaves
     * everything unchanged.
     */
    private void removeLoadMoreView() {
        if (mItems.size() == 0) {
            return;
        }
        if (mItems.get(mItems.size() - 1).viewType == VIEW_TYPE_LOAD_MORE_PROGRESS) {
            mItems.remove(mItems.size() - 1);
            // After the removal, the size equals the footer's old index, so this notifies the
            // right position.
            notifyItemRemoved(mItems.size());
        }
    }

    /**
     * Appends one page after dropping any footer. Example: with 20 existing rows and 5 new ones,
     * the inserted range starts at 25 - 5 = 20 and has length 5.
     */
    public void loadMoreItems(List<T> items) {
        removeLoadMoreView();
        for (T item : items) {
            Item holder = new Item();
            holder.viewType = VIEW_TYPE_ITEM;
            holder.data = item;
            mItems.add(holder);
        }
        super.notifyItemRangeInserted(mItems.size() - items.size(), items.size());
        // A full page of 20 suggests more may follow, and a shorter page turns paging off.
        if (items.size() >= PAGE_SIZE) {
            mEnableLoadMore = true;
        } else {
            mEnableLoadMore = false;
        }
        mIsLoading = false;
    }

    /**
     * Ends a request that delivered nothing, so a later scroll can ask again once the interval has
     * passed.
     */
    public void loadMoreFinish() {
        removeLoadMoreView();
        mIsLoading = false;
    }

    public void setItems(List<T> items) {
        setItems(items, true);
    }

    /**
     * Appends to the current rows rather than replacing them; refreshItems clears first. When
     * isEnableLoadMore is false, the paging flag keeps its previous value.
     */
    public void setItems(List<T> items, boolean isEnableLoadMore) {
        for (T item : items) {
            Item holder = new Item();
            holder.viewType = VIEW_TYPE_ITEM;
            holder.data = item;
            mItems.add(holder);
        }
        super.notifyDataSetChanged();
        if (isEnableLoadMore) {
            // Compares the total row count with PAGE_SIZE, not the size of the new batch.
            if (mItems.size() >= PAGE_SIZE) {
                mEnableLoadMore = true;
            } else {
                mEnableLoadMore = false;
            }
        }
    }

    /**
     * Scans backwards past footer rows to find the newest data element, and returns null when
     * there is no data row.
     */
    public T getLastItem() {
        for (int i = mItems.size() - 1; i >= 0; i--) {
            if (mItems.get(i).viewType == VIEW_TYPE_ITEM) {
                return mItems.get(i).data;
            }
        }
        return null;
    }

    public void clear() {
        mItems.clear();
        notifyDataSetChanged();
        if (mItems.size() >= PAGE_SIZE) {
            mEnableLoadMore = true;
        } else {
            mEnableLoadMore = false;
        }
    }

    /**
     * Returns null for a footer row; position must lie inside mItems.
     */
    public T getItem(int position) {
        return mItems.get(position).data;
    }

    public void addItem(int position, T item) {
        Item holder = new Item();
        holder.data = item;
        holder.viewType = VIEW_TYPE_ITEM;
        // position may range from 0 to the current size; the list throws for any other value.
        mItems.add(position, holder);
        notifyItemInserted(position);
        if (mItems.size() >= PAGE_SIZE) {
            mEnableLoadMore = true;
        } else {
            mEnableLoadMore = false;
        }
    }

    public void delItem(int position) {
        mItems.remove(position);
        notifyItemRemoved(position);
        if (mItems.size() >= PAGE_SIZE) {
            mEnableLoadMore = true;
        } else {
            mEnableLoadMore = false;
        }
    }

    /**
     * Matches by reference identity rather than equals and removes only the first match; an
     * element that is not present is ignored.
     */
    public void delItem(T item) {
        int position = -1;
        for (int i = 0; i < mItems.size(); i++) {
            if (item == mItems.get(i).data) {
                position = i;
                break;
            }
        }
        if (position != -1) {
            delItem(position);
        }
    }

    public void refreshItems(List<T> items) {
        refreshItems(items, true);
    }

    /**
     * Replaces all rows by clearing first, so setItems's single notifyDataSetChanged covers the
     * whole swap.
     */
    public void refreshItems(List<T> items, boolean isEnableLoadMore) {
        mItems.clear();
        setItems(items, isEnableLoadMore);
    }

    public void setOnLoadMoreListener(OnLoadMoreListener2 listener) {
        this.mOnLoadMoreListener = listener;
    }

    public boolean getIsLoading() {
        return mIsLoading;
    }

}
