package com.bradevio.clsdk.model;

/**
 * Text form of command messages.
 */
public class XmppMessageManager {

    /** The message envelope (session, sequence, category, time) as JSON text. */
    public static String formatObjectToJson(XmppRequest request) {
        return request == null ? "" : request.toJsonObject().toString();
    }
}
