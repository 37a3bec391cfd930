package com.bradevio.clhttpclient.api.impl.notification;

public class Notification {
    public static com.bradevio.clhttpclient.api.protocol.notification.INotification createRequest(com.bradevio.clhttpclient.api.interfaces.IDns arg0) { return null; }
}
