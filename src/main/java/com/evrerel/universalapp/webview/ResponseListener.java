/*
 * Contract for receiving a StringResponseEvent; ResponseEventSubscriber implements it.
 */
package com.evrerel.universalapp.webview;

public interface ResponseListener {
    void onEvent(StringResponseEvent event);
}
