/*
 * Base of every frame: index, body bytes and the raw frame as sent or received. Built either from
 * index and body, with the raw frame set later by the subclass, or from the raw frame, with index
 * and body parsed by the subclass.
 */
package com.evrerel.universalapp.smarthome.ble.packet;

/**
 * 数据帧
 */
public abstract class PacketSegment {
    public int index; // 序号
    public byte[] body; // 数据体
    public byte[] frame; // 内容（整包）

    public PacketSegment(int index, byte[] body) {
        this.index = index;
        this.body = body;
    }

    public PacketSegment(byte[] frame) {
        this.frame = frame;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setFrame(byte[] frame) {
        this.frame = frame;
    }

    public byte[] getFrame() {
        // A null frame is replaced by an empty array, so this getter never returns null.
        if (frame == null)
            frame = new byte[0];
        return frame;
    }

    public int getIndex() {
        return index;
    }

    public void setBody(byte[] body) {
        this.body = body;
    }

    public byte[] getBody() {
        return body;
    }

}
