/*
 * Binds one hardware banner into a list row, loading the model's banner URL into the row's image
 * view with Glide and rounding its corners.
 */
package com.evrerel.universalapp.devicelist.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.evrerel.universalapp.R;
import com.evrerel.universalapp.app.AppContextHolder;
import com.evrerel.universalapp.smarthome.http.model.HardwareBannerModel;
import com.evrerel.universalapp.smarthome.devices.hemu.widgets.CornersTransform;
import com.evrerel.universalapp.util.DensityUtil;

public class HardwareImageHolder extends RecyclerView.ViewHolder{
    
    public ImageView mImage;
    
    public HardwareImageHolder(View itemView) {
        super(itemView);
        mImage = itemView.findViewById(R.id.sm_device_image_iv);
    }
    
    public void updateView(Context context, HardwareBannerModel model){
        // With a null model or an empty URL, the view is left as is and keeps whatever image it
        // showed before.
        if(model != null){
            if(!TextUtils.isEmpty(model.getBanner())){
                CornersTransform cornersTransform = new CornersTransform(context, DensityUtil.dip2px(context, 8.0F));
                // Glide is given the application context, so the load follows the app's lifecycle,
                // not the screen's; the context argument only sizes the corners. RESOURCE caches
                // the transformed bitmap on disk.
                Glide.with(AppContextHolder.getInstance().getAppContext())
                        .asBitmap()
                        .load(model.getBanner())
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .transform(cornersTransform)
                        .into(mImage);
            }

        }
    }
}
