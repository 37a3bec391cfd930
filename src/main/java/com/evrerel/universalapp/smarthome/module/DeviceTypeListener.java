/*
 * Receives the result of the device-type lookup started by ScanResultHandler.queryDeviceByCode. On
 * failure it hides the scan view's loading state, shows a not-found toast and reports a failed
 * scan. On success it asks DeviceTypeCache for the type's details by id and passes itself to
 * ProductLookupCallback, which reads the activity and scanned query parameters kept here.
 */
package com.evrerel.universalapp.smarthome.module;

import android.app.Activity;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.guide.cache.devicetype.DeviceTypeCache;
import com.evrerel.universalapp.smarthome.model.SmBaseListener;
import com.evrerel.universalapp.smarthome.model.SmartHomeDeviceType;

import java.util.Map;

class DeviceTypeListener implements SmBaseListener<SmartHomeDeviceType> {
    public final ScanResultHandler scanResultHandler;
    public final Activity activity;
    public final Map params;

    public DeviceTypeListener(ScanResultHandler scanResultHandler, Activity activity, Map params) {
        this.scanResultHandler = scanResultHandler;
        this.activity = activity;
        this.params = params;
    }

    @Override
    public void onFailure(int errorCode, SmartHomeDeviceType response) {
        // The UI is skipped when the activity is finishing or the scan was cancelled, since cancel
        // clears the scan view.
        if (activity != null && !activity.isFinishing() && scanResultHandler.getScanView() != null) {
            scanResultHandler.getScanView().dismiss();
            scanResultHandler.getScanView().showToast(activity.getString(R.string.hardware_product_not_found));
            scanResultHandler.getScanView().showResult(false, scanResultHandler, 0, 0);
        }

    }

    @Override
    public void onSuccess(int errorCode, SmartHomeDeviceType smartHomeDeviceType) {
        // Without an activity no details are requested and the scan view is left as it is.
        if (activity != null) {
            final int typeId = smartHomeDeviceType.getId();
            DeviceTypeCache.getInstance().requestDeviceTypeById(typeId, new ProductLookupCallback(this, typeId, smartHomeDeviceType));
        }
    }
}
