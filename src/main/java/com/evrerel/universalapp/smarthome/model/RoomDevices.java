package com.evrerel.universalapp.smarthome.model;

import java.io.Serializable;
import java.util.List;

/**
 * A room with the devices placed in it, as the room pages list them.
 */
public class RoomDevices implements Serializable {

    private Room room;
    private List<SmartHomeDevice> devices;
    private int deviceNum;

    public RoomDevices(Room room, List<SmartHomeDevice> devices, int deviceNum) {
        this.room = room;
        this.devices = devices;
        this.deviceNum = deviceNum;
    }

    public Room getRoom() {
        return room;
    }

    public List<SmartHomeDevice> getDevices() {
        return devices;
    }

    public int getDeviceNum() {
        return deviceNum;
    }
}
