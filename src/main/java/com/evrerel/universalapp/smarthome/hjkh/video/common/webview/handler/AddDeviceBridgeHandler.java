/*
 * Bridge handler for addDevice: each call logs the raw payload and, if a listener was supplied,
 * invokes onAddDevice. The payload is not parsed and the callback function is never called, so the
 * page receives no reply.
 */
package com.evrerel.universalapp.smarthome.hjkh.video.common.webview.handler;

import com.evrerel.universalapp.util.Logger2;
import com.github.lzyzsd.js.BridgeHandler;
import com.github.lzyzsd.js.CallBackFunction;

public class AddDeviceBridgeHandler implements BridgeHandler {

    public static Logger2 logger = Logger2.getLogger("com.evrerel.universalapp.smarthome.hjkh");
    public AddDeviceListener listener;

    public AddDeviceBridgeHandler(AddDeviceListener listener) {
        this.listener = listener;

    }

    @Override
    public void handler(String data, CallBackFunction function) {
        logger.info("addDevice response" + data);
        if (listener != null) {
            listener.onAddDevice();
        }

    }

    public interface AddDeviceListener {
        void onAddDevice();
    }
}
