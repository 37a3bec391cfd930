/*
 * Callback for being told that history info should be refreshed.
 */
package com.evrerel.universalapp.smarthome.control.history.view;

public interface HistoryInfoListener {
    public void onHistoryInfoRefresh();
}
