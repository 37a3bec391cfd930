package com.v4.nhe.message;

import org.java_websocket.client.WebSocketClient;

/**
 * The websocket library behind the message channel.
 */
public class NHEWebSocketFactory {

    /** The library's version, "" when its jar does not name one. */
    public static String getVersion() {
        String version = WebSocketClient.class.getPackage().getImplementationVersion();
        return version == null ? "" : version;
    }
}
