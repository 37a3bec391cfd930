/*
 * A generic RecyclerView adapter that keeps a list of items, a context and one or more layout ids,
 * and leaves binding each item to subclasses through onBind. Each holder is built from the layout
 * picked by its view type. Clicks and long clicks on the holder's root view go to an optional
 * listener, with the position read when the tap happens.
 */
package com.evrerel.universalapp.smarthome.hjkh.video.common.recycleview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.evrerel.universalapp.smarthome.hjkh.view.adapter.base.BaseHolder;

import java.util.List;

public abstract class BaseAdapter<T> extends RecyclerView.Adapter<BaseHolder> {

    /**
     * May be null; getItemCount then reports 0, so onBindViewHolder is never asked to read from
     * it.
     */
    public List<T> data;

    /**
     * Indexed by viewType in onCreateViewHolder; the single-id constructor wraps its id so that
     * index 0 works.
     */
    public int[] layoutIds;

    public Context context;

    public BaseAdapter(Context ctx, List<T> datas, int layoutId){
        context = ctx;
        data = datas;
        layoutIds = new int[]{layoutId};
    }

    public BaseAdapter(Context ctx, List<T> datas, int[] layoutId){
        context = ctx;
        data = datas;
        layoutIds = layoutId;
    }

    public List<T> getData(){
        return data;
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public void onBindViewHolder(final BaseHolder holder, int position) {
        // RecyclerView only binds positions below getItemCount, so the get stays inside the list.
        onBind(holder, data.get(position), position);

    }

    @Override
    public BaseHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // viewType is 0 unless a subclass overrides getItemViewType, so layoutIds needs an entry
        // for every type that can be returned.
        final BaseHolder holder = BaseHolder.getHolder(context,parent,layoutIds[viewType]);
        setListener(parent,holder,viewType);
        return holder;
    }

    public void setData(List<T> datas){
        data = datas;
        // Rebinds every visible row, since no finer change is reported.
        notifyDataSetChanged();
    }

    public void setListener(final ViewGroup parent, final BaseHolder holder, int viewType){
        // Listeners are attached once per created holder, so the position is looked up at tap time
        // because recycled holders move between positions.
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is checked on each tap, so it can be set after the holders already
                // exist.
                if (mOnItemClickListener != null) {
                    int position = holder.getAdapterPosition();
                    mOnItemClickListener.onItemClick(v, holder, position);
                }
            }
        });
        holder.getConvertView().setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mOnItemClickListener != null) {
                    int position = holder.getAdapterPosition();
                    return mOnItemClickListener.onItemLongClick(v, holder, position);
                }
                // Returning false leaves the long press unconsumed when no listener is set.
                return false;
            }
        });
    }

    public abstract void onBind(BaseHolder holder, T item, int position);


    public OnItemClickListener2 mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener2 listener) {
        this.mOnItemClickListener = listener;
    }

    public interface OnItemClickListener2 {
        void onItemClick(View view, BaseHolder holder, int position);

        boolean onItemLongClick(View view, BaseHolder holder, int position);
    }


}
