package com.evrerel.universalapp.smarthome.guide.adddevice.model;

import java.util.List;

/**
 * Presenter of adding a device by picking its brand and type by hand.
 */
public interface IAddDeviceManuallyPresenter {

    void getDeviceBrands(OnRequestDataListener<List<SmartHomeDeviceBrand>> callback);

    boolean isDeviceTypeListEmpty();
}
