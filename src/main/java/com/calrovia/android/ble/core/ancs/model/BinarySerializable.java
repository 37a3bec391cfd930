package com.calrovia.android.ble.core.ancs.model;

/**
 * Express the interface of classes that can be turned and provide a byte array representation.
 */
public interface BinarySerializable {
    /**
     * 序列化为发送用的字节数组
     */
    byte[] serialize();
}
