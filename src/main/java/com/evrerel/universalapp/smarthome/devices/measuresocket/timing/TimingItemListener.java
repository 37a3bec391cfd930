/*
 * Tap, long-press and switch events from a timer row, each with the row's data.
 */
package com.evrerel.universalapp.smarthome.devices.measuresocket.timing;

import android.view.View;

public interface TimingItemListener {
    void onItemClick(View v, int position, Object data,String index);
    void onItemLongClick(View v, int position, Object data);
    void onSwitchButtonClick(View v, int position, Object data);
}
