package com.evrerel.universalapp.base.http.request;

import com.evrerel.universalapp.util.Logger2;

/**
 * Reports the outcome of a request or a device step (its tag, a result code or word, and the
 * details) to the SDK's log, which Log2File keeps in a file when file logging is on.
 */
public class RequestSender {

    private static final Logger2 LOGGER = Logger2.getLogger("RequestSender");

    public static void send(String tag, String result, String message) {
        LOGGER.info(tag + " --> " + result + " : " + message);
    }
}
