/*
 * Reports zero rows, so a list view bound to it shows no items; the item, id and view methods
 * return null or zero without looking at the position.
 */
package com.evrerel.universalapp.smarthome.control.healthdevice.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

public class EmptyDeviceHistoryAdapter extends BaseAdapter {

    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return null;
    }

}
