package com.evrerel.universalapp.smarthome.view.recycler;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter with an optional header row before the items and an optional footer row after
 * them. Subclasses make and bind the three kinds of rows; item positions given to them are
 * positions in mData.
 */
public abstract class HFAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int TYPE_HEADER = Integer.MIN_VALUE;
    public static final int TYPE_FOOTER = Integer.MIN_VALUE + 1;

    protected final List<T> mData = new ArrayList<>();
    private final boolean hasHeader;
    private final boolean hasFooter;

    public HFAdapter(boolean hasHeader, boolean hasFooter) {
        this.hasHeader = hasHeader;
        this.hasFooter = hasFooter;
    }

    public abstract RecyclerView.ViewHolder getHeaderView(LayoutInflater inflater, ViewGroup parent);

    public abstract RecyclerView.ViewHolder getFooterView(LayoutInflater inflater, ViewGroup parent);

    public abstract RecyclerView.ViewHolder getItemView(LayoutInflater inflater, ViewGroup parent, int viewType);

    public abstract int getViewType(T item);

    public abstract void onBindHeaderView(RecyclerView.ViewHolder viewHolder);

    public abstract void onBindFooterView(RecyclerView.ViewHolder viewHolder);

    public abstract void onBindView(RecyclerView.ViewHolder holder, int position);

    public void setData(List<T> data) {
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return mData;
    }

    private int headerCount() {
        return hasHeader ? 1 : 0;
    }

    @Override
    public int getItemCount() {
        return headerCount() + mData.size() + (hasFooter ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (hasHeader && position == 0) {
            return TYPE_HEADER;
        }
        if (hasFooter && position == getItemCount() - 1) {
            return TYPE_FOOTER;
        }
        return getViewType(mData.get(position - headerCount()));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_HEADER) {
            return getHeaderView(inflater, parent);
        }
        if (viewType == TYPE_FOOTER) {
            return getFooterView(inflater, parent);
        }
        return getItemView(inflater, parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        if (viewType == TYPE_HEADER) {
            onBindHeaderView(holder);
        } else if (viewType == TYPE_FOOTER) {
            onBindFooterView(holder);
        } else {
            onBindView(holder, position - headerCount());
        }
    }
}
