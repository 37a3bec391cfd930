/*
 * Screen for a device's measurement history. Through these methods a presenter updates the battery
 * level, the history list and its header, and the head layout, in either overload. It also shows
 * or hides connection progress, sets the user icon and shows a failed-connection dialog.
 */
package com.evrerel.universalapp.smarthome.control.healthhistory;

import com.evrerel.universalapp.smarthome.health.HistoryHeadState;
import com.evrerel.universalapp.smarthome.control.healthdevice.model.DeviceHistoryListItemWrapper;

import java.util.List;

public interface DeviceHistoryView {
    void updateBatteryLevel(int level);

    void updateDeviceHistoryList(List<DeviceHistoryListItemWrapper> deviceHistoryListItemWrappers);

    void updateDeviceHistoryHead(DeviceHistoryListItemWrapper deviceHistoryListItemWrapper, String head);

    void updateHistoryHeadLayout(boolean showDialog , HistoryHeadState historyHeadState);

    void updateHistoryHeadLayout(boolean showDialog);

    void showConnectProgress();

    void hideConnectProgress();

    void updateDeviceUserIcon(String icon);

    void showConnectFailedDialog();
}
