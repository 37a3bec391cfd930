// Stand-in for the smart-link Wi-Fi config sender library (com.iot.slink); nothing is broadcast.
package com.iot.slink;

/**
 * Keeps the content, target and route it is given and accepts them; the broadcast loop sends
 * nothing, as no radio is driven here.
 */
public class Sender {
    private byte[] content;
    private byte[] ip;
    private volatile boolean running;

    public void open() {}

    public void close() {
        running = false;
    }

    public boolean setContent(byte[] content) {
        this.content = content;
        return content != null;
    }

    public boolean setParams(byte[] ip, int param1, int param2) {
        this.ip = ip;
        return ip != null;
    }

    public boolean setRouteInfo(byte[] ssid, byte[] password, int security) {
        return ssid != null;
    }

    public void setTransportMode(int mode, int interval) {}

    public void loopRun() {
        running = true;
    }

    public void loopExit() {
        running = false;
    }
}
