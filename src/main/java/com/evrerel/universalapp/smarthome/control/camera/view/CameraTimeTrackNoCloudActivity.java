/*
 * Starts a camera screen for one device through a static launcher that puts the device type id and
 * the device id into the Intent under fixed keys. The overrides return false, 0 or null and leave
 * extras handling and view setup empty, so nothing in this class reads those two extras back.
 */
package com.evrerel.universalapp.smarthome.control.camera.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.evrerel.universalapp.base.view.ZBaseActivity;

public class CameraTimeTrackNoCloudActivity extends ZBaseActivity {

    public static void startCameraTimeNoCloudActivity(Context context, int deviceTypeId, String deviceId) {
        Intent intent = new Intent(context, CameraTimeTrackNoCloudActivity.class);
        intent.putExtra("intent_key_device_type_id", deviceTypeId);
        intent.putExtra("intent_key_device_id", deviceId);
        context.startActivity(intent);
    }

    @Override
    public void getBundleExtras(Bundle extras) {

    }

    @Override
    public boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    public boolean isApplyKitKatTranslucency() {
        return false;
    }

    @Override
    public int getContentViewLayoutID() {
        return 0;
    }

    @Override
    public void initViewsAndEvents() {

    }

    @Override
    public View getLoadingTargetView() {
        return null;
    }
}
