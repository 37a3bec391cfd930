/*
 * Single-frame packet of type 0 and flags 1; the default two-byte zero payload gives the frame 00
 * 00 00 01 00 00.
 */
package com.evrerel.universalapp.smarthome.ble.packet;

import android.util.SparseArray;

public class SettingsPacket extends BasePacket {

    public SettingsPacket() {
        this(new byte[]{0, 0});
    }

    public SettingsPacket(byte[] payload) {
        super((byte) 0x00, (byte) 0x01, payload);
        SparseArray<PacketSegment> frames = new SparseArray<>(1);
        frames.put(0, new PacketFrame(getType(), getFlags(), payload));
        setFrames(frames);
    }
}
