/*
 * Framed stream format: fixed header size and a body length read from a header.
 */
package com.v4.nhe.socket.protocol;

import java.nio.ByteOrder;

public interface ISocketReaderProtocol {

    int getHeaderLength();

    int getBodyLength(byte[] header, ByteOrder byteOrder);
}
