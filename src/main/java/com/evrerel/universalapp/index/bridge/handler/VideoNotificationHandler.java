package com.evrerel.universalapp.index.bridge.handler;

import com.github.lzyzsd.js.BridgeHandler;
import com.github.lzyzsd.js.CallBackFunction;

import org.greenrobot.eventbus.EventBus;

/**
 * "videoNotification": the page reports its video's state; it is passed on as a
 * VideoNotificationHandler.VideoStateEvent on the event bus.
 */
public class VideoNotificationHandler implements BridgeHandler {

    public static class VideoStateEvent {
        public final String data;

        public VideoStateEvent(String data) {
            this.data = data;
        }
    }

    @Override
    public void handler(String data, CallBackFunction function) {
        EventBus.getDefault().post(new VideoStateEvent(data));
        if (function != null) {
            function.onCallBack("1");
        }
    }
}
