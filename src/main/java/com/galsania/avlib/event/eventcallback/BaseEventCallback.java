package com.galsania.avlib.event.eventcallback;

import android.os.Handler;
import android.os.Looper;

import com.galsania.avlib.bean.EventMessage;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Receives the media engine's callbacks (their data as XML-like headers: &lt;tag&gt;value&lt;/tag&gt;)
 * and hands the events made from them to the listeners, on the main thread: the media control's
 * own listener first, then the screens that registered.
 */
public abstract class BaseEventCallback {

    /** Receives the events of the media engine. */
    public interface OnEventListener {
        void onEventMessage(EventMessage eventMessage);
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<OnEventListener> callbackListeners = new CopyOnWriteArrayList<>();
    private volatile OnEventListener eventListener;

    public abstract boolean eventCallBack(String szHeader, int userData, String szInfo, int infoLen, int nMode, int szHeaderLen);

    public abstract void alarmCallback(String devicdeID, int deviceType, int AlarmStatus, int isOnl);

    public abstract void bitRateAndFpsCallback(String systemHeader, int userData, int infoLen, int szHeaderLen);

    public abstract void playCallback(String systemHeader, int infoLen, int userData, int szHeaderLen);

    public abstract void playLogCallback(String szAppid, String sLog, String szKey, int nLen);

    public abstract void tFCardInfoCallback(String devicdeID, int userData, int isLogin, int packetType);

    public abstract void videoResolutionCallback(String config);

    /** The listener of the media control itself; null removes it. */
    public void setEventListener(OnEventListener listener) {
        eventListener = listener;
    }

    public void addCallbackListener(OnEventListener listener) {
        if (listener != null && !callbackListeners.contains(listener)) {
            callbackListeners.add(listener);
        }
    }

    public void removeListener(OnEventListener listener) {
        callbackListeners.remove(listener);
    }

    public void sendEventMessage(final EventMessage eventMessage) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                OnEventListener listener = eventListener;
                if (listener != null) {
                    listener.onEventMessage(eventMessage);
                }
                for (OnEventListener callbackListener : callbackListeners) {
                    callbackListener.onEventMessage(eventMessage);
                }
            }
        });
    }

    /**
     * The text between &lt;name&gt; and &lt;/name&gt; in header; null when header is null or has no
     * such element.
     */
    public String parseXMLElement(String header, String name) {
        if (header == null) {
            return null;
        }
        String open = "<" + name + ">";
        int start = header.indexOf(open);
        if (start < 0) {
            return null;
        }
        start += open.length();
        int end = header.indexOf("</" + name + ">", start);
        return end < 0 ? null : header.substring(start, end);
    }
}
