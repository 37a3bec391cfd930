package com.evrerel.universalapp.smarthome.multiplayer.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * One dot of the camera pager's indicator; the item view itself is the dot.
 */
public class TypeIndicatorItemHolder extends RecyclerView.ViewHolder {

    public View indicatorView;

    public TypeIndicatorItemHolder(View itemView) {
        super(itemView);
        indicatorView = itemView;
    }
}
