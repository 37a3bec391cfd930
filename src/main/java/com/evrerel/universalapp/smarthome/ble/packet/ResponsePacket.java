/*
 * A LongPacket reassembled from received frames; ResponseHandler2 routes instances of it to the
 * last session's listener.
 */
package com.evrerel.universalapp.smarthome.ble.packet;

import android.util.SparseArray;

/**
 * 响应包
 */
public class ResponsePacket extends LongPacket {

    public ResponsePacket(SparseArray<PacketSegment> frames) {
        super(frames);
    }
}
