/*
 * Live-view doorbell banner that supplies its layout to the base class; refreshUi gives this type
 * alone the image-for-text swap.
 */
package com.evrerel.universalapp.smarthome.widget;

import android.content.Context;

import androidx.annotation.NonNull;

import com.evrerel.universalapp.R;

public class DoorbellLiveBannerView extends DoorBellBannerView {
    public DoorbellLiveBannerView(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getLayout() {
        return R.layout.hardware_item_doorbell_banner_live;
    }

}
