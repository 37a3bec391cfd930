package com.calrovia.android.ble.core.application.model;

public class DeviceBroadcastMessage {
    private int messageType;
    public void setMessageType(int messageType) { this.messageType = messageType; }
}
