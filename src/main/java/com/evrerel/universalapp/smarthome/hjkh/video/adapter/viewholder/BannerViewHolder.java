/*
 * Holds the rounded banner image view of one row, looked up once when the row is created.
 */
package com.evrerel.universalapp.smarthome.hjkh.video.adapter.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.view.roundedimageview.RoundImageView;

public class BannerViewHolder extends RecyclerView.ViewHolder {

    public RoundImageView ivBanner;

    public BannerViewHolder(View itemView) {
        super(itemView);
        // The layout's iv_banner view must be a RoundImageView or the cast fails.
        ivBanner = (RoundImageView) itemView.findViewById(R.id.iv_banner);
    }
}
