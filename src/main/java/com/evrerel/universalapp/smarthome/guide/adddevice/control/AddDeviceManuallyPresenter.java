/*
 * Loads the brand list for the current operator through the cache model and hands it to the caller
 * sorted by the brands' natural ordering. One list held by the presenter is reused for every
 * successful load.
 */
package com.evrerel.universalapp.smarthome.guide.adddevice.control;

import com.evrerel.universalapp.login.model.UserInfo2;
import com.evrerel.universalapp.smarthome.guide.adddevice.model.IAddDeviceManuallyPresenter;
import com.evrerel.universalapp.smarthome.guide.adddevice.model.OnRequestDataListener;
import com.evrerel.universalapp.smarthome.guide.adddevice.model.SmartHomeDeviceBrand;
import com.evrerel.universalapp.smarthome.guide.devicedata.DeviceDataSource;
import com.evrerel.universalapp.smarthome.guide.cache.devicetype.DeviceTypeCache;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AddDeviceManuallyPresenter implements IAddDeviceManuallyPresenter {

    public DeviceDataSource model;
    /**
     * Created lazily on the first success and refilled on each later one. The callback receives
     * this same object, so its contents change on the next successful load.
     */
    public List<SmartHomeDeviceBrand> brandList;

    public AddDeviceManuallyPresenter() {
        this.model = DeviceTypeCache.getInstance();
    }

    @Override
    public void getDeviceBrands(final OnRequestDataListener<List<SmartHomeDeviceBrand>> callback) {
        model.requestBrandsOfCategory(UserInfo2.getInstance().getOperator(), new OnRequestDataListener<List<SmartHomeDeviceBrand>>() {
            @Override
            public void onSuccess(List<SmartHomeDeviceBrand> result) {
                if (brandList == null) {
                    brandList = new ArrayList<>();
                }
                brandList.clear();
                brandList.addAll(result);
                Collections.sort(brandList);
                callback.onSuccess(brandList);
            }

            @Override
            public void onFailed(String error) {
                // The error string is passed on unchanged, and brandList keeps its previous
                // contents.
                callback.onFailed(error);
            }
        });
    }

    @Override
    public boolean isDeviceTypeListEmpty() {
        // True when the cache holds no brands.
        return !model.hasCachedBrands();
    }
}
