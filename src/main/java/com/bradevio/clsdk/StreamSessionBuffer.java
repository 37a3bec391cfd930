package com.bradevio.clsdk;

public class StreamSessionBuffer<T> {
    public void addWhenNew(String arg0, com.bradevio.clsdk.protocol.CLStreamSession arg1) {}
    public void clear() {}
    public boolean closeItem(String arg0) { return false; }
    public com.bradevio.clsdk.protocol.CLStreamSession getExist(String arg0) { return null; }
    public void uninit() {}
}
