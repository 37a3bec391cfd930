/*
 * A ViewHolder that only wraps the given item view and holds no view references or binding logic.
 */
package com.evrerel.universalapp.smarthome.devicelist.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class TypeEmptyHolder extends RecyclerView.ViewHolder {

    public TypeEmptyHolder(View itemView) {
        super(itemView);
    }
}
