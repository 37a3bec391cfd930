/*
 * Placeholder holder that only wraps the given item view and binds nothing.
 */
package com.evrerel.universalapp.devicelist.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class TypeEmptyHolder extends RecyclerView.ViewHolder {

    public TypeEmptyHolder(View itemView) {
        super(itemView);
    }

}
