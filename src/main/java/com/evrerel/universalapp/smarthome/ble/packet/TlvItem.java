/*
 * One tag-length-value entry: encode writes the key, a one-byte value length, then the value.
 */
package com.evrerel.universalapp.smarthome.ble.packet;

public class TlvItem {
    public int tag;
    public byte[] key;
    public byte[] value;

    public TlvItem(int tagLength, byte[] key, byte[] value) {
        // tag is the required key length; the two-argument constructors fix it at 2.
        this.tag = tagLength;
        this.key = key == null ? new byte[0] : key;
        this.value = value == null ? new byte[0] : value;
    }

    public TlvItem(byte[] key, byte value) {
        this(key, new byte[]{value});
    }

    public TlvItem(byte[] key, byte[] value) {
        this(2, key, value);
    }

    public byte[] encode() {
        byte[] bytes = new byte[0];
        // A key of any other length or an empty value encodes to nothing; SUB_MODE with mode 3
        // gives 00 15 01 03, and a 256-byte value wraps the length byte to 0.
        if (key.length == tag && value.length > 0) {
            bytes = new byte[tag + 1 + value.length];
            System.arraycopy(key, 0, bytes, 0, tag);
            bytes[tag] = (byte) value.length;
            System.arraycopy(value, 0, bytes, tag + 1, value.length);
        }
        return bytes;
    }

    public byte[] getKey() {
        return key;
    }

    public byte[] getValue() {
        return value;
    }
}
