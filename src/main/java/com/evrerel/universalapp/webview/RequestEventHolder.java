/*
 * Pairs a RequestManager2 with an EventBus as a RequestTag value; it has no behaviour of its own.
 */
package com.evrerel.universalapp.webview;

import com.evrerel.universalapp.base.http2.RequestManager2;

import org.greenrobot.eventbus.EventBus;

public class RequestEventHolder implements RequestTag {
    public RequestManager2 request;
    public EventBus eventBus;

    public RequestEventHolder(RequestManager2 request,EventBus eventBus) {
        this.request = request;
        this.eventBus = eventBus;
    }
}
