/*
 * Holds the device list's header row. It only wraps the given view, and updateView leaves that
 * view exactly as it was inflated.
 */
package com.evrerel.universalapp.devicelist.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * @description 设备列表头部
 */
public class TypeDeviceHeaderHolder extends RecyclerView.ViewHolder {

    //商店图标
    public ImageView shopIv;
    public TypeDeviceHeaderHolder(View itemView) {
        super(itemView);
    }

    public void updateView(Context context) {
    }
}
