/*
 * Callbacks a timing presenter uses to hand loaded timers to the screen and control its refresh
 * spinner.
 */
package com.evrerel.universalapp.smarthome.devices.measuresocket.timing;

import com.evrerel.universalapp.base.view.LoadingView;
import com.evrerel.universalapp.smarthome.http.model.SmTimingEntity;

import java.util.List;

public interface SocketTimingRuleView extends LoadingView {
    void updateData(List<SmTimingEntity> tasks);
    void updateDeleteUi();
    void setRefreshing(boolean over);

}
