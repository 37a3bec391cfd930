/*
 * Sends a request to a target address and returns a typed reply; can be stopped.
 */
package com.v4.nhe.socket.protocol;

public interface ISocketSender<T> {

    void setIp(String ip);

    T send(ISocketRequest request);

    void stop();
}
