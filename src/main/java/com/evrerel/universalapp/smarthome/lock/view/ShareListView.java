/*
 * Callbacks for a share-list screen: a text message and the refreshed list of shared items.
 */
package com.evrerel.universalapp.smarthome.lock.view;

import com.evrerel.universalapp.smarthome.hjkh.data.deviceShare.DeviceShareItemBase;

import java.util.List;

public interface ShareListView extends BaseView {
    void showMsg(String msg);
    void updateSharedList(List<DeviceShareItemBase> shareList);
}
