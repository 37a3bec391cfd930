/*
 * View holder for banner pages whose item view is the ImageView itself, kept in a field for
 * binding images.
 */
package com.evrerel.universalapp.smarthome.widget;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class YouthBannerViewHolder extends RecyclerView.ViewHolder {
    public ImageView imageView;

    public YouthBannerViewHolder(@NonNull ImageView imageView) {
        super(imageView);
        this.imageView = imageView;
    }
}
