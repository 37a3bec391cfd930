/*
 * Callback interface that receives a loaded list of RoomDevices in one call.
 */
package com.evrerel.universalapp.smarthome.room.model;

import com.evrerel.universalapp.smarthome.model.RoomDevices;

import java.util.ArrayList;

public interface RoomDevicesCallback {
    void onRoomDevicesLoaded(ArrayList<RoomDevices> datas);
}
