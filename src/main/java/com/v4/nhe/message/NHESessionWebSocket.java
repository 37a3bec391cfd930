package com.v4.nhe.message;

/**
 * The message channel over a websocket.
 */
public interface NHESessionWebSocket extends NHEMsgSession {
}
