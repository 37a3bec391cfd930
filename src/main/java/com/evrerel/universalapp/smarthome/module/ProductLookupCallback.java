/*
 * Finishes handling a scanned code once the type details arrive. It caches the type and then
 * chooses a path from the scanned parameters. With neither sn nor di, it opens the add-device
 * screen for the type from the first lookup. Otherwise, a supported type only records a pending
 * device id and stops, and any other type opens the add screen with the detailed type. The paths
 * that open a screen then report success to the scan view.
 */
package com.evrerel.universalapp.smarthome.module;

import android.text.TextUtils;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.base.device.BindPopManager;
import com.evrerel.universalapp.smarthome.guide.AddDeviceControllerActivity;
import com.evrerel.universalapp.smarthome.guide.adddevice.model.OnRequestDataListener;
import com.evrerel.universalapp.smarthome.guide.cache.devicetype.DeviceTypeCache;
import com.evrerel.universalapp.smarthome.model.SmartHomeDeviceType;
import com.evrerel.universalapp.smarthome.util.ResourceUtil;

class ProductLookupCallback implements OnRequestDataListener<SmartHomeDeviceType> {
    public final int typeId;
    public final SmartHomeDeviceType deviceType;
    public final DeviceTypeListener listener;

    public ProductLookupCallback(DeviceTypeListener listener, int typeId, SmartHomeDeviceType deviceType) {
        this.listener = listener;
        this.typeId = typeId;
        this.deviceType = deviceType;
    }

    @Override
    public void onSuccess(SmartHomeDeviceType data) {
        ((DeviceTypeCache) DeviceTypeCache.getInstance()).addTypeIfAbsent(data);
        // After a cancelled scan the type is still cached, but nothing is opened or shown.
        if (listener.scanResultHandler.getScanView() == null) {
            return;
        }
        if (TextUtils.isEmpty((String) listener.params.get("sn")) && TextUtils.isEmpty((String) listener.params.get("di"))) {
            // Only a cmei of exactly 15 characters is stored as the device number before the add
            // screen opens.
            if (((String) listener.params.get("cmei")).length() == 15) {
                deviceType.setDeviceNum((String) listener.params.get("cmei"));
            }
            AddDeviceControllerActivity.startWithScanState(listener.activity, deviceType, true);
            if (listener.scanResultHandler.getScanView() == null) {
                return;
            }
        } else {
            // For supported types the scan view gets no result and the built deviceId is only
            // written to the log.
            if (ResourceUtil.isSupportedDeviceType(typeId)) {
                String deviceId = "";
                BindPopManager.getInstance().setPendingDeviceId("" + typeId);
                if (!TextUtils.isEmpty((String) listener.params.get("sn"))) {
                    // For example, typeId 12 with sn "A1" gives "VENDOR-12-A1".
                    deviceId = "VENDOR-" + typeId + "-" + (String) listener.params.get("sn");
                }
                ScanResultHandler.getLogger().debug("type: " + typeId + "   deviceId: " + deviceId);
                return;
            } else {
                AddDeviceControllerActivity.startWithScanState(listener.activity, data, true);
                if (listener.scanResultHandler.getScanView() == null) {
                    return;
                }
            }
        }
        listener.scanResultHandler.getScanView().showResult(true, listener.scanResultHandler, 0, 0);
    }

    @Override
    public void onFailed(String error) {
        // A failed detail lookup takes the shared failure path, which shows the not-found toast
        // only while the scan view is present.
        listener.scanResultHandler.deliverResult(listener.activity.getString(R.string.hardware_product_not_found));
    }
}
