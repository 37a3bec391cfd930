/*
 * Generic RecyclerView adapter that builds holders through BaseHolder.getHolder and leaves filling
 * them to the subclass's onBind. The view type indexes layoutIds, so the single-layout constructor
 * works with the default view type 0, and multi-layout subclasses must return types from 0 to
 * layoutIds.length - 1. Click and long click on any row go to the one OnItemClickListener2, with
 * the holder's position read at click time.
 */
package com.evrerel.universalapp.smarthome.hjkh.video.adapter.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.evrerel.universalapp.smarthome.hjkh.view.adapter.base.BaseHolder;

import java.util.List;

public abstract class BaseAdapter<T> extends RecyclerView.Adapter<BaseHolder> {

    public Context context;
    public List<T> data;
    /**
     * Layout resource for each view type, indexed by that type.
     */
    public int[] layoutIds;

    public BaseAdapter(Context context, List<T> data, int layoutId) {
        this.context = context;
        this.data = data;
        this.layoutIds = new int[]{layoutId};
    }

    public BaseAdapter(Context context, List<T> data, int[] layoutIds) {
        this.context = context;
        this.data = data;
        this.layoutIds = layoutIds;
    }

    public List<T> getData() {
        return data;
    }

    @Override
    public int getItemCount() {
        // A null list shows zero rows.
        return data == null ? 0 : data.size();
    }

    @Override
    public void onBindViewHolder(BaseHolder holder, int position) {
        onBind(holder, data.get(position), position);
    }

    @Override
    public BaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseHolder holder = BaseHolder.getHolder(context, parent, layoutIds[viewType]);
        // Listeners are attached once per created holder, not on every bind, and reused as the
        // holder is recycled.
        setListener(parent, holder, viewType);
        return holder;
    }

    /**
     * Appends in place, so data must be a non-null mutable list. With 10 items and 5 added, size
     * becomes 15 and rows 10 to 14 are announced as inserted.
     */
    public void loadMoreData(List<T> itemBean) {
        data.addAll(itemBean);
        notifyItemRangeInserted(data.size() - itemBean.size(), itemBean.size());
    }

    /**
     * Keeps the given list itself and redraws all rows.
     */
    public void setData(List<T> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * The listener is looked up at click time, so it can be set after holders exist.
     */
    public void setListener(ViewGroup parent, final BaseHolder holder, int viewType) {
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnItemClickListener != null) {
                    // getAdapterPosition returns NO_POSITION (-1) while the holder's position is
                    // not yet known.
                    int position = holder.getAdapterPosition();
                    mOnItemClickListener.onItemClick(view, holder, position);
                }
            }
        });
        holder.getConvertView().setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (mOnItemClickListener != null) {
                    int position = holder.getAdapterPosition();
                    return mOnItemClickListener.onItemLongClick(view, holder, position);
                }
                // Returning false leaves the long click unconsumed.
                return false;
            }
        });
    }

    /**
     * Subclass fills the holder's views from one item.
     */
    public abstract void onBind(BaseHolder holder, T t, int position);

    public interface OnItemClickListener2 {
        void onItemClick(View view, BaseHolder holder, int position);

        boolean onItemLongClick(View view, BaseHolder holder, int position);
    }


    public OnItemClickListener2 mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener2 onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

}
