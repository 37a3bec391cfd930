package com.calrovia.android.ble.core.application.service;

import android.app.Notification;
import android.os.Bundle;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import com.calrovia.android.ble.core.ancs.apptype.AncsAppType;
import com.calrovia.android.ble.core.ancs.handler.SmsSource;

/**
 * Hands the notifications of the known apps to the message source, which sends them on to the
 * bracelets.
 */
public class DefaultNotificationListenerService extends NotificationListenerService {
    private static SmsSource provider;

    public static void setProvider(SmsSource source) {
        provider = source;
    }

    @Override
    public void onNotificationPosted(StatusBarNotification notification) {
        SmsSource source = provider;
        if (source == null || notification == null) {
            return;
        }
        Bundle extras = notification.getNotification().extras;
        String title = String.valueOf(extras.getCharSequence(Notification.EXTRA_TITLE, ""));
        String text = String.valueOf(extras.getCharSequence(Notification.EXTRA_TEXT, ""));
        for (AncsAppType type : AncsAppType.values()) {
            if (!type.getPackName().isEmpty() && type.getPackName().equals(notification.getPackageName())) {
                source.publish(type.createAppMessage(title, text, 1));
                return;
            }
        }
    }
}
