/*
 * Pairs a BLE device with a packet in public mutable fields so both travel as one value.
 */
package com.evrerel.universalapp.smarthome.health;

import com.evrerel.universalapp.smarthome.ble.packet.BasePacket;
import com.evrerel.universalapp.smarthome.model.BleDevice;

public class DevicePacketPair {
    public BleDevice device;
    public BasePacket packet;

    public DevicePacketPair(BleDevice device, BasePacket packet) {
        this.device = device;
        this.packet = packet;
    }
}
