package com.evrerel.universalapp.smarthome.http.manager;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * The vertical list layout of the device lists (nearby devices, infrared devices).
 */
public class NasCloudLinearLayoutManager extends LinearLayoutManager {

    public NasCloudLinearLayoutManager(Context context) {
        super(context);
    }
}
