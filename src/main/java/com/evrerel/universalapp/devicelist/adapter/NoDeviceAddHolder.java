package com.evrerel.universalapp.devicelist.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.evrerel.universalapp.R;

/**
 * Holds the placeholder row used when there are no devices, exposing its add icon view.
 */
class NoDeviceAddHolder extends RecyclerView.ViewHolder {
    public ImageView addIcon;

    public NoDeviceAddHolder(View itemView) {
        super(itemView);
        addIcon = itemView.findViewById(R.id.sm_no_device_add_iv);
    }
}
