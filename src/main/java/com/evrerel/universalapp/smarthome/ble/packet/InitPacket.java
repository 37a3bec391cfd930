/*
 * Builds a header-only packet of type 0 and flags 0 whose single frame is four bytes: index, 0,
 * type, flags.
 */
package com.evrerel.universalapp.smarthome.ble.packet;

import android.util.SparseArray;

public class InitPacket extends BasePacket {

    public InitPacket() {
        super((byte) 0x00, (byte) 0x00, null);
        SparseArray<PacketSegment> frames = new SparseArray<>(1);
        frames.put(0, new PacketFrame(getType(), getFlags(), null));
        setFrames(frames);
    }
}
