/*
 * Doorbell banner for the device list; it only supplies the layout that the base constructor
 * inflates and gets no image swap.
 */
package com.evrerel.universalapp.smarthome.widget;

import android.content.Context;

import androidx.annotation.NonNull;

import com.evrerel.universalapp.R;

public class DoorbellDeviceListBannerView extends DoorBellBannerView {
    public DoorbellDeviceListBannerView(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getLayout() {
        return R.layout.hardware_item_doorbell_banner_devicelist;
    }
}
