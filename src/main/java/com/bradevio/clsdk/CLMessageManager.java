package com.bradevio.clsdk;

import com.bradevio.clsdk.protocol.OnCameraMessageListener;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The listeners of camera messages, and the delivery of each message to all of them.
 */
public class CLMessageManager {

    private static volatile CLMessageManager instance;

    private final List<OnCameraMessageListener> messageListener = new CopyOnWriteArrayList<>();

    public static CLMessageManager getInstance() {
        if (instance == null) {
            synchronized (CLMessageManager.class) {
                if (instance == null) {
                    instance = new CLMessageManager();
                }
            }
        }
        return instance;
    }

    public void addMessageListener(OnCameraMessageListener listener) {
        if (listener != null && !messageListener.contains(listener)) {
            messageListener.add(listener);
        }
    }

    public void removeMessageListener(OnCameraMessageListener listener) {
        messageListener.remove(listener);
    }

    public List<OnCameraMessageListener> getMessageListener() {
        return messageListener;
    }

    public void clear() {
        messageListener.clear();
    }

    public void notifyCameraMessage(OnCameraMessageListener.MessageType type, Object msg, Map<String, String> keyAndValues) {
        for (OnCameraMessageListener listener : messageListener) {
            listener.onCameraMessage(type, msg, keyAndValues);
        }
    }

    public void notifyCameraOnline(String channel, String deviceId, Object param) {
        for (OnCameraMessageListener listener : messageListener) {
            listener.onCameraOnline(channel, deviceId, param);
        }
    }

    public void notifyCameraOffline(String channel, String deviceId, Object param) {
        for (OnCameraMessageListener listener : messageListener) {
            listener.onCameraOffline(channel, deviceId, param);
        }
    }
}
