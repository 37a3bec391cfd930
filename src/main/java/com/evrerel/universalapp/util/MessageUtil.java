package com.evrerel.universalapp.util;

import android.os.Handler;
import android.os.Message;

/**
 * Sends a message with a what code and an object to a handler.
 */
public class MessageUtil {

    public static void sendMessage(Handler handler, int what, Object obj) {
        if (handler == null) {
            return;
        }
        Message message = handler.obtainMessage(what, obj);
        handler.sendMessage(message);
    }
}
