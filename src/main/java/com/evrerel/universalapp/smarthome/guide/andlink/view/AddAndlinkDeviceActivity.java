/*
 * Adds an Andlink device through the shared direct-connect Wi-Fi guide and only fills in defaults:
 * a missing device type id becomes a fixed fallback id, and an empty type name becomes a localized
 * string resource.
 */
package com.evrerel.universalapp.smarthome.guide.andlink.view;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.guide.connectdeviceguide.PublicDirectConnectWifiDeviceGuideActivity;

public class AddAndlinkDeviceActivity extends PublicDirectConnectWifiDeviceGuideActivity {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int processDeviceTypeId(int deviceTypeId) {
        // Zero counts as "no id given"; any non-zero id, negative ones included, passes through
        // unchanged.
        if (deviceTypeId == 0) {
            deviceTypeId = -712181;
        }

        return deviceTypeId;
    }

    @Override
    public String processDeviceTypeName(String deviceTypeName) {
        // TextUtils.isEmpty covers both null and "", so either one gets the default name.
        if (TextUtils.isEmpty(deviceTypeName)) {
            deviceTypeName = getString(R.string.hardware_common_andlink_device_name);
        }
        return deviceTypeName;
    }
}
