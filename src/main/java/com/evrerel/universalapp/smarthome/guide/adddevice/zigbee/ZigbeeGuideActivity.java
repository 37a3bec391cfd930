/*
 * Runs the network-joining step of the add-device flow for wired and ZigBee sub-devices. The data
 * set and the list of parent device ids are passed through the intent to ZigbeeProgressPresenter.
 * The parent list may be empty only when the guide model marks the device as direct ZigBee or
 * gateway-to-ZigBee. When the device factory is "FACTORY_TUYA", destroying the screen stops the
 * Tuya wired config and the hardware service.
 */
package com.evrerel.universalapp.smarthome.guide.adddevice.zigbee;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.evrerel.universalapp.app.AppContextHolder;
import com.evrerel.universalapp.smarthome.guide.adddevice.zigbee.presenter.ZigbeeProgressPresenter;
import com.evrerel.universalapp.smarthome.guide.addprogress.base.model.AddProgressRuntimeException;
import com.evrerel.universalapp.smarthome.guide.addprogress.base.view.AddProgressBaseActivity;
import com.evrerel.universalapp.smarthome.guide.andlink.model.AddDeviceDataSet;
import com.evrerel.universalapp.smarthome.model.GuideModel;
import com.tuya.sdk.hardware.api.TuyaHardwareService;
import com.tuya.smart.config.TuyaConfig;

import java.util.ArrayList;

/**
 * 有线通用入网界面
 */

public class ZigbeeGuideActivity extends AddProgressBaseActivity {

    private ArrayList<String> mParentDeviceId;

    /**
     * Stores the data set under "data.set" and the parent ids under "tag_parent_device_id", the
     * key that getBundleExtras reads back.
     */
    public static void startActivity(Context context, AddDeviceDataSet dataSet, ArrayList<String> parentDeviceId) {
        Intent intent = new Intent(context, ZigbeeGuideActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("data.set", dataSet);
        bundle.putStringArrayList("tag_parent_device_id", parentDeviceId);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public void getBundleExtras(Bundle extras) {
        // Runs before the check below, which reads mGuideModel.
        super.getBundleExtras(extras);
        mParentDeviceId = extras.getStringArrayList("tag_parent_device_id");
        // A null or empty parent list is accepted only for direct ZigBee or gateway-to-ZigBee
        // devices; any other device makes the screen throw.
        if ((mParentDeviceId == null || mParentDeviceId.size() == 0)
                && !mGuideModel.isDirectZigbee() && !mGuideModel.isGatewayToZigbee()) {
            throw new AddProgressRuntimeException("parent device id should not be empty.");
        }
    }

    @Override
    public void initActivity() {
        // The presenter receives the data set and the parent ids that getBundleExtras has already
        // validated.
        mPresenter = new ZigbeeProgressPresenter(this, mDataSet, mParentDeviceId);
    }

    @Override
    public void onDestroy() {
        // Tuya pairing is stopped here, before the base class runs its own teardown.
        if (mGuideModel != null && "FACTORY_TUYA".equals(mGuideModel.getDeviceFactory())) {
            TuyaConfig.getWiredConfigInstance().stopConfig();
            TuyaHardwareService.getInstance().stopService(AppContextHolder.getInstance().getAppContext());
        } else if (mGuideModel != null && "FACTORY_HAIXIN".equals(mGuideModel.getDeviceFactory())) {
        }
        super.onDestroy();
    }
}
