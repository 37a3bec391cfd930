/*
 * Single-method callback asking a listener to reload room and device data.
 */
package com.evrerel.universalapp.smarthome.room.view;

public interface RoomDataRefreshListener {

    /**
     * 刷新房间和设备数据
     */
    void refreshDatas();
}
