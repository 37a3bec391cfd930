package com.evrerel.universalapp.smarthome.base.view.rvloadmore;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A list adapter with an optional load-more footer after its rows. Subclasses give the rows through
 * the getRv and onRv methods; the footer view is shown as one more row while hasFooter is set.
 */
public abstract class RvLoadMoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** The view type of the footer row, kept apart from the subclasses' types. */
    public static final int TYPE_FOOTER = Integer.MIN_VALUE + 1;

    private View footerView;
    private boolean hasFooter = true;

    public abstract int getRvItemCount();

    public abstract int getRvItemViewType(int position);

    public abstract void onRvBindViewHolder(RecyclerView.ViewHolder holder, int position);

    public abstract RecyclerView.ViewHolder onRvCreateViewHolder(ViewGroup parent, int viewType);

    public void setFooterView(View footerView) {
        this.footerView = footerView;
        notifyDataSetChanged();
    }

    public void setHasFooter(boolean hasFooter) {
        if (this.hasFooter != hasFooter) {
            this.hasFooter = hasFooter;
            notifyDataSetChanged();
        }
    }

    private boolean showsFooter() {
        return hasFooter && footerView != null;
    }

    /** Lets the listener load the next page when the list is scrolled to its end. */
    public void setLoadMoreListener(RecyclerView recyclerView, RVLoadMoreRvOnScrollListener listener) {
        recyclerView.addOnScrollListener(listener);
    }

    @Override
    public int getItemCount() {
        return getRvItemCount() + (showsFooter() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (showsFooter() && position == getRvItemCount()) {
            return TYPE_FOOTER;
        }
        return getRvItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            if (footerView.getParent() instanceof ViewGroup) {
                ((ViewGroup) footerView.getParent()).removeView(footerView);
            }
            footerView.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(footerView) {
            };
        }
        return onRvCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) != TYPE_FOOTER) {
            onRvBindViewHolder(holder, position);
        }
    }
}
