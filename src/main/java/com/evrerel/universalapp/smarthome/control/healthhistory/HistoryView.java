/*
 * Calls the health history screen makes on its presenter: online state and label, refresh, paging,
 * user index, lifecycle.
 */
package com.evrerel.universalapp.smarthome.control.healthhistory;

import com.evrerel.universalapp.smarthome.base.LifecycleListener;

public interface HistoryView extends LifecycleListener{
    boolean isDeviceOnline();

    void loadMore();

    void refresh();

    String getOnlineText();

    String getUserIndex();
}
