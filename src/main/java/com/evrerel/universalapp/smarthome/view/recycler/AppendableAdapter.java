package com.evrerel.universalapp.smarthome.view.recycler;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over a list of items that subclasses read from mDataItems. setDataItems
 * replaces the items and redraws the list.
 */
public abstract class AppendableAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected List<T> mDataItems = new ArrayList<>();

    /**
     * The items are copied, so later changes to the caller's list do not reach the adapter. Null
     * clears the list.
     */
    public void setDataItems(List<T> dataItems) {
        mDataItems = new ArrayList<>();
        if (dataItems != null) {
            mDataItems.addAll(dataItems);
        }
        notifyDataSetChanged();
    }

    public List<T> getDataItems() {
        return mDataItems;
    }

    @Override
    public int getItemCount() {
        return mDataItems == null ? 0 : mDataItems.size();
    }
}
