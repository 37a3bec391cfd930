/*
 * Holds the single image view of the one-image banner layout for view type 9. On each bind from
 * the adapter, it loads the first content entry's image into that view with Glide, using the
 * application context and DiskCacheStrategy.DATA.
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

public class MultiBannerItemNineHolder extends RecyclerView.ViewHolder {
    public ImageView mIv1;

    public MultiBannerItemNineHolder(View itemView) {
        super(itemView);
        mIv1 = (ImageView) itemView.findViewById(R.id.hardware_iv_multi_banner_1);
    }

    public void updateView(Context context, PlaceDataModel model) {
        // Without a model or a content list the image is left unchanged.
        if (model == null || model.getContent() == null) {
            return;
        }

        // Only entry 0 is read, so the content list must hold at least one element and any further
        // entries are ignored.
        BaseContentItem item = model.getContent().get(0);
        CornersTransform transform = new CornersTransform(context, DensityUtil.dip2px(context, 4.0F));

        if (null != item) {
            Glide.with(AppContextHolder.getInstance().getAppContext())
                    .asBitmap()
                    .load(item.getImgUrl())
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .transform(transform)
                    .into(mIv1);
        }
    }
}
