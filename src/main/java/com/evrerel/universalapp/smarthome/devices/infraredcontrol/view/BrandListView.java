/*
 * Callbacks a brand-list screen implements: receive a BrandList, and show or dismiss a loading
 * indicator.
 */
package com.evrerel.universalapp.smarthome.devices.infraredcontrol.view;

import com.evrerel.universalapp.smarthome.devices.infraredcontrol.model.BrandList;

public interface BrandListView {
    void settingListData(BrandList brandList);
    void showLoading();
    void dismissLoading();
}
