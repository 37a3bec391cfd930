/*
 * Binds a BannerItem into an activity-style row: a rounded, center-cropped image, the title and
 * subtitle text, and a play badge. The badge depends on the item's extra-info string, which is
 * parsed as JSON, and it shows only when that JSON carries a true "isVideo" flag. Every path sets
 * the badge's visibility, so a recycled row never keeps the previous item's badge.
 */
package com.evrerel.universalapp.devicelist.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.evrerel.universalapp.R;
import com.evrerel.universalapp.devicelist.model.BannerItem;
import com.evrerel.universalapp.devicelist.model.DeviceListItemWrapper;
import com.evrerel.universalapp.util.DensityUtil;

class BannerItemHolder extends RecyclerView.ViewHolder {
    public ImageView icon;
    public TextView titleText;
    public TextView subtitleText;
    public ImageView playIcon;

    public BannerItemHolder(View itemView) {
        super(itemView);
        icon =  itemView.findViewById(R.id.sm_device_activity_operation_iv);
        titleText = itemView.findViewById(R.id.sm_device_activity_operation_title_tv);
        subtitleText = itemView.findViewById(R.id.sm_device_activity_operation_subtitle_tv);
        playIcon = itemView.findViewById(R.id.sm_device_activity_operation_play_iv);
    }

    public void bind(DeviceListItemWrapper item, Context context) {
        BannerItem bannerItem = (BannerItem) item.getObject();

        // Transforms run in the order given: the image is first cropped to fill the view, then its
        // corners are rounded by 4 dp converted to pixels for this context, so the rounding
        // follows the cropped edges.
        RequestOptions requestOptions2 = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transforms(new CenterCrop(), new RoundedCorners(DensityUtil.dip2px(context, 4f)));
        Glide.with(context).load(bannerItem.getImgUrl()).apply(requestOptions2).into(icon);

        titleText.setText(bannerItem.getTitle());
        subtitleText.setText(bannerItem.getSubtitle());
        String extr = bannerItem.getExtrInfo();
        new StringBuilder().append("updateView: ").append(bannerItem.getTitle()).append(extr);
        // Empty or null extra info, JSON that parses to null, a missing key and a false flag all
        // leave the badge GONE. For example, {"isVideo":true} shows it, while {"isVideo":false} or
        // {} hides it.
        if (!TextUtils.isEmpty(extr)) {
            JSONObject jsonObject = JSON.parseObject(extr);
            if (jsonObject != null) {
                // containsKey is checked first because getBoolean returns a boxed Boolean that is
                // unboxed in this condition, and a missing key would give null.
                if (jsonObject.containsKey("isVideo") && jsonObject.getBoolean("isVideo")) {
                    playIcon.setVisibility(View.VISIBLE);
                } else {
                    playIcon.setVisibility(View.GONE);
                }
            } else {
                playIcon.setVisibility(View.GONE);
            }
        } else {
            playIcon.setVisibility(View.GONE);
        }
    }
}
