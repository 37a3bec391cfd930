package com.evrerel.universalapp.devicelist.view;

/**
 * A device list screen that shows a progress indicator while its list loads.
 */
public interface DeviceListView {

    void showProgress();

    void hideProgress();
}
