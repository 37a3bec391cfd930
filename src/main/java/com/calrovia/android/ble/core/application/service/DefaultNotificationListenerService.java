package com.calrovia.android.ble.core.application.service;

public class DefaultNotificationListenerService {
    public static void setProvider(com.calrovia.android.ble.core.ancs.handler.SmsSource arg0) {}
}
