/*
 * Fans out stream-session messages, tagged by a Type constant, to listeners through one shared
 * instance. It follows the same weak-reference, copy-on-write pattern as FullRelayProxy. Duplicate
 * registration is ignored by identity, notifying skips collected listeners, and removal also
 * prunes collected entries.
 */
package com.bradevio.clsdk;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 流会话的其它相关消息集中处理
 */

public class VIoTStreamProxy {
    private static final String TAG = "VIoTStreamProxy";

    /**
     * Passed as the type argument of notifyStreamCallbackMsg and onMessage. The caller picks the
     * value; nothing here checks it.
     */
    public static final int Type_Channel_Switch = 1;
    public static final int Type_Panorama = 2;
    public static final int Type_Audio_Talk_Status = 3;
    public static final int Type_Face_img = 4;

    private List<WeakReference<StreamProxyCallback>> callbacks = new CopyOnWriteArrayList<WeakReference<StreamProxyCallback>>();


    public static class InstanceHolder {
        public static VIoTStreamProxy INSTANCE = new VIoTStreamProxy();
    }

    /**
     * Private, so the holder's instance is the only one this class creates.
     */
    private VIoTStreamProxy() {
    }

    public static VIoTStreamProxy getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public interface StreamProxyCallback{
        void onMessage(int type,String deviceId,String channelNo,byte[] data);
    }


    public void addStreamCallback(StreamProxyCallback callback){
        boolean ishave = false;
        Iterator<WeakReference<StreamProxyCallback>> ite = callbacks.iterator();
        while (ite.hasNext()) {
            if (ite.next().get() == callback) {
                ishave = true;
                break;
            }
        }
        if (!ishave) {
            callbacks.add(new WeakReference<>(callback));
        }
    }

    public void notifyStreamCallbackMsg(int type ,String deviceId,String channelNo,byte[] data){
        for (WeakReference<StreamProxyCallback> cb : callbacks) {
            StreamProxyCallback listener = cb.get();
            if (listener != null) {
                listener.onMessage(type,deviceId,channelNo, data);
            }
        }
    }


    /**
     * Calling remove mid-iteration works because the iterator reads the snapshot taken when
     * iteration began.
     */
    public void removeStreamCallback(StreamProxyCallback callback){
        Iterator<WeakReference<StreamProxyCallback>> ite = callbacks.iterator();
        while (ite.hasNext()) {
            WeakReference<StreamProxyCallback> cb = ite.next();
            if (cb.get() == callback || cb.get() == null) {
                callbacks.remove(cb);
            }
        }
    }



}
