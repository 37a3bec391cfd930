/*
 * Common state of a logical packet: type and flags, the payload, and the per-frame segments that
 * carry it over BLE. Subclasses either build frames from a payload or start from received frames
 * and fill in the rest.
 */
package com.evrerel.universalapp.smarthome.ble.packet;

import android.util.SparseArray;

public abstract class BasePacket {
    /**
     * Boxed so a packet made from received frames has no type until a subclass sets one;
     * LongPacket.isValid checks for that null.
     */
    public Byte type; // 包类型
    public Byte flags; // Flags
    public SparseArray<PacketSegment> frames; // 数据帧清单
    public byte[] payload; // 数据体

    public BasePacket(byte type, byte flags, byte[] payload) {
        this.type = type;
        this.flags = flags;
        setPayload(payload);
    }

    public BasePacket(SparseArray<PacketSegment> frames) {
        // SparseArray.clone copies the mapping but not the segments, so later puts on the caller's
        // array do not show here.
        this.frames = frames.clone();
    }

    public void setFrames(SparseArray<PacketSegment> frames) {
        this.frames = frames.clone();
    }

    public void setType(Byte type) {
        this.type = type;
    }

    public void setPayload(byte[] payload) {
        // A null payload becomes an empty array.
        this.payload = payload == null ? new byte[0] : payload;
    }

    public boolean isValid() {
        return true;
    }

    public Byte getType() {
        return type;
    }

    public void setFlags(Byte flags) {
        this.flags = flags;
    }

    public SparseArray<PacketSegment> getFrames() {
        return frames;
    }

    public Byte getFlags() {
        return flags;
    }

    public byte[] getPayload() {
        return payload;
    }

}
