/*
 * Binds a banner entry into a row. The wrapper's object is cast to BannerItem, its title and
 * subtitle fill the two text views, and Glide loads its image URL into the icon; bind sets no
 * state on closeIcon.
 */
package com.evrerel.universalapp.devicelist.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.evrerel.universalapp.R;
import com.evrerel.universalapp.devicelist.model.BannerItem;
import com.evrerel.universalapp.devicelist.model.DeviceListItemWrapper;

class BannerHolder extends RecyclerView.ViewHolder {
    public ImageView icon;
    public TextView nameText;
    public TextView tipsText;
    public ImageView closeIcon;

    public BannerHolder(View itemView) {
        super(itemView);
        icon = itemView.findViewById(R.id.sm_device_portrait_iv);
        nameText = itemView.findViewById(R.id.sm_device_name_tv);
        tipsText = itemView.findViewById(R.id.sm_device_tips_tv);
        closeIcon = itemView.findViewById(R.id.sm_device_close_iv);
    }

    /**
     * item.getObject() must hold a BannerItem, or the cast throws ClassCastException before any
     * view changes.
     */
    public void bind(DeviceListItemWrapper item, Context context) {
        BannerItem bannerItem = (BannerItem) item.getObject();

        nameText.setText(bannerItem.getTitle());
        tipsText.setText(bannerItem.getSubtitle());

        // Glide ties the request to the lifecycle of context and shows the default hardware icon
        // until the image arrives. DiskCacheStrategy.ALL keeps both the fetched data and the
        // decoded result on disk.
        Glide.with(context)
                .load(bannerItem.getImgUrl())
                .placeholder(R.drawable.hardware_icon_default_nor)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(icon);
    }
}
