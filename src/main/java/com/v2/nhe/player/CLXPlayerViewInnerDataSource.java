package com.v2.nhe.player;

/**
 * What the app tells a player view about the stream it asks for: the request id to trace it by.
 */
public interface CLXPlayerViewInnerDataSource {
    String getReqId();
}
