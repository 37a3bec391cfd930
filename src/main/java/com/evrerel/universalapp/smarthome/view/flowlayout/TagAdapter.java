package com.evrerel.universalapp.smarthome.view.flowlayout;

import android.view.View;

import com.evrerel.universalapp.base.view.TagFlowLayout2;

import java.util.List;

/**
 * Gives a {@link TagFlowLayout} one tag view per item and, after the tags, its add button: the
 * count is the items plus the button.
 */
public abstract class TagAdapter<T> {

    interface OnDataChangedListener {
        void onChanged();
    }

    private final List<T> mData;
    private OnDataChangedListener mListener;

    public TagAdapter(List<T> data) {
        mData = data;
    }

    void setOnDataChangedListener(OnDataChangedListener listener) {
        mListener = listener;
    }

    /**
     * The items plus the add button.
     */
    public int getCount() {
        return (mData == null ? 0 : mData.size()) + 1;
    }

    public int getDataCount() {
        return mData == null ? 0 : mData.size();
    }

    public T getItem(int position) {
        return mData.get(position);
    }

    /**
     * Builds the tags again from the (changed) items.
     */
    public void notifyDataChanged() {
        if (mListener != null) {
            mListener.onChanged();
        }
    }

    public abstract View getView(TagFlowLayout2 parent, int position, T t);

    public abstract View getButtonView(TagFlowLayout2 parent);
}
