package com.v4.nhe.message;

/**
 * A message channel to the cloud (websocket or IM): connection, reconnection and listeners of its
 * messages.
 */
public interface NHEMsgSession {

    void addConnectionMessageListener(NHEConnectionListener listener);

    void removeConnectionMessageListener(NHEConnectionListener listener);

    void connect();

    void disconnect();

    void reConnect();

    void release();
}
