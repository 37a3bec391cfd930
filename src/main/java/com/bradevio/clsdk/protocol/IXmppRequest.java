package com.bradevio.clsdk.protocol;

public interface IXmppRequest {
    default boolean needResponse() { return false; }
    default int getChannelType() { return 0; }
    default int getRequest() { return 0; }
    default int getSession() { return 0; }
    default int getSubrequest() { return 0; }
    default String getReqId() { return null; }
    default String toJsonString() { return null; }
    default long getTimeout() { return 0; }
    default void setChannelType(int channelType) {}
    default void setTimeout(int timeout) {}
}
