/*
 * Holds the two image views of the two-image banner layout used for view type 5. On each bind from
 * the adapter, it loads the first two content entries of a PlaceDataModel into them with Glide,
 * and the adapter attaches its own click listeners to mIv1 and mIv2 afterwards.
 */
package com.evrerel.universalapp.devicelist.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.evrerel.universalapp.R;
import com.evrerel.universalapp.app.AppContextHolder;
import com.evrerel.universalapp.devicelist.model.BaseContentItem;
import com.evrerel.universalapp.devicelist.model.PlaceDataModel;
import com.evrerel.universalapp.smarthome.devices.hemu.widgets.CornersTransform;
import com.evrerel.universalapp.util.DensityUtil;

public class MultiBannerItemFiveHolder extends RecyclerView.ViewHolder {
    public ImageView mIv1;
    public ImageView mIv2;

    public MultiBannerItemFiveHolder(View itemView) {
        super(itemView);
        mIv1 = (ImageView) itemView.findViewById(R.id.hardware_iv_multi_banner_1);
        mIv2 = (ImageView) itemView.findViewById(R.id.hardware_iv_multi_banner_2);
    }

    public void updateView(Context context, PlaceDataModel model) {
        // A null model or content list returns early, leaving both images as they were.
        if (model == null || model.getContent() == null) {
            return;
        }

        BaseContentItem item = model.getContent().get(0);
        // The same transform, built from DensityUtil.dip2px(context, 4.0F), is applied to both
        // images.
        CornersTransform transform = new CornersTransform(context, DensityUtil.dip2px(context, 4.0F));

        if (null != item) {
            // Loads go through the application context, so they are tied to the application's
            // lifecycle, and the fetched source data is cached on disk.
            Glide.with(AppContextHolder.getInstance().getAppContext())
                    .asBitmap()
                    .load(item.getImgUrl())
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .transform(transform)
                    .into(mIv1);

            // Entry 1 is read only after entry 0 was non-null, so the list needs two elements
            // whenever the first one is present.
            item = model.getContent().get(1);
            if (null != item) {
                Glide.with(AppContextHolder.getInstance().getAppContext())
                        .asBitmap()
                        .load(item.getImgUrl())
                        .diskCacheStrategy(DiskCacheStrategy.DATA)
                        .transform(transform)
                        .into(mIv2);
            }
        }
    }
}
