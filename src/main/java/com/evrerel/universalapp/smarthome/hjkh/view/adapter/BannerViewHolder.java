/*
 * Holds the rounded image view found by id in a banner row, so an adapter can set the banner
 * picture without repeating the lookup on every bind.
 */
package com.evrerel.universalapp.smarthome.hjkh.view.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.view.roundedimageview.RoundImageView;

public class BannerViewHolder extends RecyclerView.ViewHolder {

    public RoundImageView ivBanner;

    public BannerViewHolder(View itemView) {
        super(itemView);
        this.ivBanner = itemView.findViewById(R.id.iv_banner);
    }
}
