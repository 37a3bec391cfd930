/*
 * An outgoing request as raw bytes, with its length and a protocol code.
 */
package com.v4.nhe.socket.protocol;

public interface ISocketRequest<T> {

    void setRequest();

    int getRequestLength();

    int getProtocol();

    byte[] getRequest();
}
