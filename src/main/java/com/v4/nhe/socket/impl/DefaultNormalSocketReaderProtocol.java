/*
 * Parses a five-byte response header, a marker byte followed by a four-byte body length, into an
 * int in the requested byte order.
 */
package com.v4.nhe.socket.impl;

import com.v4.nhe.socket.protocol.ISocketReaderProtocol;

import java.nio.ByteOrder;

/**
 * TCP客户端读取默认协议
 * 协议格式为：
 * 1、第一位表示包头标识
 * 2、之后四位表示包体长度
 * 3、从第五位开始为包体内容
 */
public class DefaultNormalSocketReaderProtocol implements ISocketReaderProtocol {

    @Override
    public int getBodyLength(byte[] headers, ByteOrder byteOrder) {
        // headers must hold at least five bytes. For example, {marker, 0x00, 0x01, 0x00, 0x00}
        // gives 256 in little-endian and 65536 in big-endian.
        byte[] trueHeaders = new byte[4];
        // 包头标识占1位，标识后的4位才是长度
        System.arraycopy(headers, 1, trueHeaders, 0, trueHeaders.length);
        return byteOrder == ByteOrder.LITTLE_ENDIAN ? DefaultNormalSocketReaderProtocol.bytesToIntLittle(trueHeaders, 0) : DefaultNormalSocketReaderProtocol.bytesToIntBig(trueHeaders, 0);
    }

    /**
     * 大小端转换
     * |size of(8 bits)|size of(8 bits)|size of(8 bits)|size of(8 bits)|
     */
    public static int bytesToIntBig(byte[] src, int offset) {
        // Masking with 0xFF stops sign extension of each byte; a top byte of 0x80 or more still
        // gives a negative int.
        int value = (src[offset] & 0xFF) << 24
                | (src[offset + 1] & 0xFF) << 16
                | (src[offset + 2] & 0xFF) << 8
                | (src[offset + 3] & 0xFF);
        return value;
    }

    public static int bytesToIntLittle(byte[] src, int offset) {
        int value = (src[offset] & 0xFF)
                | (src[offset + 1] & 0xFF) << 8
                | (src[offset + 2] & 0xFF) << 16
                | (src[offset + 3] & 0xFF) << 24;
        return value;
    }

    @Override
    public int getHeaderLength() {
        return 5;
    }
}
