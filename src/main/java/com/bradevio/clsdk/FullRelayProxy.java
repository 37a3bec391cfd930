/*
 * Fans out full-relay stream events to registered listeners through one shared instance. Listeners
 * are held as weak references in a copy-on-write list, so registering never keeps a listener
 * alive, and notifying can run while other threads add or remove entries. Each notify method walks
 * a snapshot of the list and calls only listeners that have not been collected. Cleared entries
 * stay in the list until a later removal prunes them.
 */
package com.bradevio.clsdk;

import com.v2.nhe.common.CLLog;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 涉及到全转发直连推流的回调集中处理
 *
 */
public class FullRelayProxy {
    private static final String TAG = "FULLRELAYPROXY";

    /**
     * A caller must keep its own strong reference to a listener. Once the listener is collected,
     * notifications to it stop without any error.
     */
    private List<WeakReference<FullRelayProxyCallback>> fullRelayCBList = new CopyOnWriteArrayList<WeakReference<FullRelayProxyCallback>>();


    public static class InstanceHolder {
        public static FullRelayProxy INSTANCE = new FullRelayProxy();
    }

    public static FullRelayProxy getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /*全转发类型的其他消息回调*/
    public interface FullRelayProxyCallback {
        /*消息类型定义*/
        int MessageType_Channel_Switch = 25;
    int MessageType_Channel_Info = 26;
    int MessageType_Send_Audio_Complete = 27;//发送对讲文件完成
    int MessageType_Send_Audio_Progress = 28;//发送对讲进度

    int MessageType_LowDownstream = 2;//下行受限
    int MessageType_LowUpstream = 3;//上行受限
    int MessageType_InvalidToken = 7;//token失效
    int MessageType_ShareCancelled = 11;//取消了分享
    int MessageType_SDCard_Playback_Busy = 12;
    int MessageType_SDCard_Plug = 14;
    int MessageType_Timeline_Starttime = 13;
    int MessageType_NewP2P_StartTime = 15;
    int MessageType_NewP2P_ReachMaxClientConnection = 16;//新直连已经到了最大max client connection
    int MessageType_TCPBuffer_Log_Report = 17;
    int MessageType_NewP2P_Channel_Status = 18;
    int MessageType_NewP2P_Channel_RTT = 19;
    int MessageType_CurrentWatcherCount = 20;
    int MessageType_DeviceMessage = 21;
    int MessageType_PTZ_PANO = 22;
    int MessageType_Face = 24;
    /*音频预览通知类型*/
    int AudioTalkStatus_Connecting = 0;//开始连接
    /**
     * AudioTalkStatus values share numbers with MessageType codes. For example, 2 is both
     * AudioTalkStatus_Busy and MessageType_LowDownstream, so a bare value does not tell which set
     * it came from.
     */
    int AudioTalkStatus_Idle = 1;
    int AudioTalkStatus_Busy = 2;//被占用了
    int MessageType_Send_Log_Progress = 31;
    int MessageType_Send_Log_Close = 32;

    int MessageType_Relay_Play_Error = 35;

        /**
         * deviceKey receives the logic channel given to notifyTCPBufferTypeMsg. The same data
         * array reference goes to every listener, so a listener that changes it affects the
         * listeners called after it.
         */
        void onMessage(int deviceKey, int mType, String did, byte[] data);
        void onCommon(String hostport);

        //音频预览回调
        void onAudioTalkStatusChanged(String did, int status);

    }


    /**
     * Matches by identity, not equals. Registering the same object twice still gives it one call
     * per event.
     */
    public void addFullRelayCallback(FullRelayProxyCallback callback) {
        boolean ishave = false;
        Iterator<WeakReference<FullRelayProxyCallback>> ite = fullRelayCBList.iterator();
        while (ite.hasNext()) {
            if (ite.next().get() == callback) {
                ishave = true;
                break;
            }
        }
        if (!ishave) {
            fullRelayCBList.add(new WeakReference<>(callback));
        }
    }

    /**
     * Removes every entry for this listener and, in the same pass, every entry whose referent has
     * been collected. Calling remove while iterating works because the copy-on-write iterator
     * reads a fixed snapshot.
     */
    public void removeFullRelayCallback(FullRelayProxyCallback callback) {
        Iterator<WeakReference<FullRelayProxyCallback>> ite = fullRelayCBList.iterator();
        while (ite.hasNext()) {
            WeakReference<FullRelayProxyCallback> cb = ite.next();
            if (cb.get() == callback || cb.get() == null) {
                fullRelayCBList.remove(cb);
            }
        }
    }

    /**
     * Counts only live listeners, while size includes collected entries not yet pruned. With one
     * of three listeners collected, the log shows 2 in total 3.
     */
    public void notifyTCPBufferTypeMsg(int logicChannel, int mtype, String did, byte[] data) {

        int index = 0;
        for (WeakReference<FullRelayProxyCallback> cb : fullRelayCBList) {
            FullRelayProxyCallback callback = cb.get();
            if (callback != null) {
                index++;
                callback.onMessage(logicChannel, mtype, did, data);
            }
        }
        CLLog.d("FULLRELAYPROXY", String.format("not null callback count %s in total:%s:", index, fullRelayCBList.size()));
    }

    public void notifyTCPBufferCommonMsg(String hostport) {
        for (WeakReference<FullRelayProxyCallback> cb : fullRelayCBList) {
            FullRelayProxyCallback callback = cb.get();
            if (callback != null) {
                callback.onCommon(hostport);
            }
        }

    }

    public void notifyAudioTalkStatusChanged(String did, int status) {
        for (WeakReference<FullRelayProxyCallback> cb : fullRelayCBList) {
            FullRelayProxyCallback callback = cb.get();
            if (callback != null) {
                callback.onAudioTalkStatusChanged(did, status);
            }
        }
    }

    /**
     * 音频流处理回调
     */
    public interface AudioDataCallback {
        void HandleAudioBufferCB(byte[] data, int length, int channelkey, int extra);
    }

}
