/*
 * Picks the presenter for a device-adding flow from its data set. Only a protocol device whose
 * icon is not "ap.device" gets an AndlinkConnectPresenter. Every other case, including any
 * exception on the way, logs the choice under the "addflow" tag and returns null, so callers must
 * handle a null presenter.
 */
package com.evrerel.universalapp.smarthome.guide.connectdeviceguide;

import com.evrerel.universalapp.base.view.ZBaseActivity;
import com.evrerel.universalapp.smarthome.guide.andlink.model.AddDeviceDataSet;
import com.evrerel.universalapp.smarthome.guide.andlink.presenter.AndlinkConnectPresenter;
import com.evrerel.universalapp.smarthome.util.SmartHomeUtil;
import com.evrerel.universalapp.smarthome.util.SmartHomeDeviceUtil;
import com.evrerel.universalapp.util.Logger2;

public class AddDevicePresenterFactory {
    public static AddDeviceContract createPresenter(ZBaseActivity targetActivity, ConnectDeviceGuideView mainView, AddDeviceDataSet dataSet) {
        AddDeviceContract addDevicePresenter = null;
        try {
            int id = dataSet.getDeviceTypeId();
            // The results of these two lookups are not kept. An exception from either one jumps to
            // the catch and leaves the presenter null.
            SmartHomeDeviceUtil.getDeviceType(id);
            SmartHomeDeviceUtil.getDeviceFactory(id);
            if (SmartHomeUtil.isProtocolDevice(dataSet.deviceType) && !"ap.device".equals(dataSet.deviceTypeIcon)) {
                addDevicePresenter = new AndlinkConnectPresenter(mainView, dataSet);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Logger2.getLogger("addflow").d("andlink presenter " + addDevicePresenter);
        return addDevicePresenter;
    }
}
