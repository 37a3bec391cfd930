/*
 * Reports a picked hour and minute to a listener for time changes.
 */
package com.evrerel.universalapp.smarthome.devices.measuresocket.timing;

public interface TimeChangeListener {

    /** 时间改变传出的小时和分钟*/
    void onTimeChanged(int hour, int minute);

}
