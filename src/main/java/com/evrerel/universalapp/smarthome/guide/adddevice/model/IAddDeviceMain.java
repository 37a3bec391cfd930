package com.evrerel.universalapp.smarthome.guide.adddevice.model;

import com.evrerel.universalapp.smarthome.model.SmBaseListener;

import java.util.List;

/**
 * Contract of the add-device home: the page shows the categories and brands that the presenter
 * loads from the device-type cache.
 */
public interface IAddDeviceMain {

    interface View {
        void updateDeviceCategoryList(List<SmartHomeDeviceCategory> mainCategoryList);

        void updateDeviceBrandList(List<SmartHomeDeviceBrand> data);

        void showLoadingNew();

        void hideLoadingNew();

        void dismissDialog();

        void showFailedDialog();

        void showToast(int stringId);
    }

    interface Presenter {
        boolean hasAvailableData();

        boolean isDeviceTypeListEmpty();

        /**
         * Loads the device-type data (cache first, then the server) and shows it.
         */
        void updateData(SmBaseListener<Object> listener);

        void updateUIData();

        /**
         * True on the first call only.
         */
        boolean isNotUpdateYet();
    }
}
