package com.evrerel.universalapp.smarthome.hjkh.view.adapter.base;

import com.evrerel.universalapp.smarthome.hjkh.video.adapter.base.BaseAdapter;
import com.evrerel.universalapp.smarthome.hjkh.view.adapter.base.BaseHolder;
import android.content.Context;
import java.util.List;

/**
 * A list adapter with one layout per row type: layoutIds[type] is the layout of the rows whose
 * getItemType is type.
 */
public abstract class MultiLayoutsBaseAdapter<T> extends BaseAdapter<T> {
    public MultiLayoutsBaseAdapter(Context context, List<T> data, int[] layoutIds) {
        super(context, data, layoutIds);
    }

    public abstract int getItemType(int position);

    public abstract void onBinds(BaseHolder holder, T t, int position, int itemType);

    @Override
    public int getItemViewType(int position) {
        return getItemType(position);
    }

    @Override
    public void onBind(BaseHolder holder, T t, int position) {
        onBinds(holder, t, position, getItemType(position));
    }
}
