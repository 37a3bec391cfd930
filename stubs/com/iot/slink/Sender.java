// Stand-in for the smart-link Wi-Fi config sender library (com.iot.slink); nothing is broadcast.
package com.iot.slink;

public class Sender {
    private byte[] content;
    public void close() {}
    public void loopExit() {}
    public void loopRun() {}
    public void open() {}
    public void setContent(byte[] content) { this.content = content; }
    public boolean setParams(byte[] arg0, int arg1, int arg2) { return false; }
    public boolean setRouteInfo(byte[] arg0, byte[] arg1, int arg2) { return false; }
    public void setTransportMode(int arg0, int arg1) {}
}
