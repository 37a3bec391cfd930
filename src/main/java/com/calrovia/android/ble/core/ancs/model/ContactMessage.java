/*
 * Builds the byte packet sent for an incoming-call contact: with state 1 it sends a 1,0 header,
 * the contact's bytes and a two-byte checksum, otherwise a fixed 4-byte packet 1,2,0,3. setContact
 * and setState must be called before serialize, and a null contact with state 1 throws.
 */
package com.calrovia.android.ble.core.ancs.model;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * 来电联系人
 */
public class ContactMessage implements BinarySerializable {
    private String contact;
    private int state;

    // 已写入字节的有符号累加和, 之后恢复 limit 以便继续写入
    private int checksum(ByteBuffer buffer) {
        int sum = 0;
        ((Buffer) buffer).flip();
        while (buffer.hasRemaining()) {
            // Bytes are summed signed, so 0xE4 adds -28; for header 1,0 and contact "A" (65) the
            // sum is 66, written as a big-endian short.
            sum = sum + buffer.get();
        }
        ((Buffer) buffer).limit(buffer.capacity());
        return sum;
    }

    @Override
    public byte[] serialize() {
        // state 为 1 时发送联系人, 否则发送固定的 4 字节包
        ByteBuffer payload;
        if (1 != state) {
            payload = ByteBuffer.allocate(4).order(ByteOrder.BIG_ENDIAN);
            payload.put((byte) 1);
            payload.put((byte) 2);
            payload.put((byte) 0);
            payload.put((byte) 3);
        } else {
            byte[] contact = this.contact.getBytes();
            if (contact.length > 33) {
                this.contact = this.contact.substring(0, 11);// 超过33字节时取前11个字符
                contact = this.contact.getBytes();
            }

            // Two header bytes, the contact bytes and two checksum bytes; the checksum covers the
            // header and contact written before it.
            payload = ByteBuffer.allocate(1 + 1 + 2 + contact.length).order(ByteOrder.BIG_ENDIAN);
            payload.put((byte) 1);
            payload.put((byte) 0);

            // 写入联系人内容
            payload.put(contact);
            // 校验码
            payload.put(ByteBuffer.allocate(2).putShort((short) checksum(payload)).array());
        }
        return payload.array();
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public void setState(int state) {
        this.state = state;
    }
}
