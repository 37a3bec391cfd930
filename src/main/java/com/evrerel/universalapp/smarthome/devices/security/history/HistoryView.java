/*
 * View contract for security history: receives a list of DeviceHistoryInfo results plus a boolean
 * flag, shows a refreshing state, and inherits LoadingView.
 */
package com.evrerel.universalapp.smarthome.devices.security.history;

import com.evrerel.universalapp.base.view.LoadingView;
import com.evrerel.universalapp.smarthome.http.model.base.DeviceHistoryInfo;

import java.util.List;

public interface HistoryView extends LoadingView {

    void updateUI(List<DeviceHistoryInfo> results, boolean isHave);

    void refreshing();
}
