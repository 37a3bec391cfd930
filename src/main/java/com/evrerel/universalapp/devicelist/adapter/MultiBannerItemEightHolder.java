/*
 * Holds the four image views of the four-image banner layout and fills them from one
 * PlaceDataModel. The adapter creates it for view type 8, calls updateView on each bind, and then
 * sets click listeners on the public image fields itself. updateView loads content entries 0 to 3
 * in order into mIv1 to mIv4 through Glide and stops at the first null entry.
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

public class MultiBannerItemEightHolder extends RecyclerView.ViewHolder {
    public ImageView mIv1;
    public ImageView mIv2;
    public ImageView mIv3;
    public ImageView mIv4;

    public MultiBannerItemEightHolder(View itemView) {
        super(itemView);
        // Each id must exist in the inflated layout, because findViewById returns null when it
        // does not and later loads or listeners on that field would have no view.
        mIv1 = (ImageView) itemView.findViewById(R.id.hardware_iv_multi_banner_1);
        mIv2 = (ImageView) itemView.findViewById(R.id.hardware_iv_multi_banner_2);
        mIv3 = (ImageView) itemView.findViewById(R.id.hardware_iv_multi_banner_3);
        mIv4 = (ImageView) itemView.findViewById(R.id.hardware_iv_multi_banner_4);
    }

    public void updateView(Context context, PlaceDataModel model) {
        // With no model or no content list nothing is loaded, and the views keep whatever images
        // they showed before.
        if (model == null || model.getContent() == null) {
            return;
        }

        BaseContentItem item = model.getContent().get(0);
        // One transform, built from 4.0F converted by DensityUtil.dip2px, is shared by all four
        // loads.
        CornersTransform transform = new CornersTransform(context, DensityUtil.dip2px(context, 4.0F));
        if (null != item) {
            // Requests use the application context from AppContextHolder, so they follow the
            // application's lifecycle rather than the passed context's; DiskCacheStrategy.DATA
            // keeps the fetched source data on disk.
            Glide.with(AppContextHolder.getInstance().getAppContext())
                    .asBitmap()
                    .load(item.getImgUrl())
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .transform(transform)
                    .into(mIv1);

            // Each later entry is read only if the one before it was non-null, so a null at index
            // 1 leaves mIv2 to mIv4 unchanged; once the first three entries are present, the list
            // needs a fourth element.
            item = model.getContent().get(1);
            if (null != item) {
                Glide.with(AppContextHolder.getInstance().getAppContext())
                        .asBitmap()
                        .load(item.getImgUrl())
                        .diskCacheStrategy(DiskCacheStrategy.DATA)
                        .transform(transform)
                        .into(mIv2);

                item = model.getContent().get(2);
                if (null != item) {
                    Glide.with(AppContextHolder.getInstance().getAppContext())
                            .asBitmap()
                            .load(item.getImgUrl())
                            .diskCacheStrategy(DiskCacheStrategy.DATA)
                            .transform(transform)
                            .into(mIv3);

                    item = model.getContent().get(3);
                    if (null != item) {
                        Glide.with(AppContextHolder.getInstance().getAppContext())
                                .asBitmap()
                                .load(item.getImgUrl())
                                .diskCacheStrategy(DiskCacheStrategy.DATA)
                                .transform(transform)
                                .into(mIv4);
                    }
                }
            }
        }
    }
}
