package com.bradevio.clsdk.protocol;

import java.util.Map;

/**
 * 该 Listener 向 APP 回调刷新 UI 上的信息
 * 因为较为复杂，所以详细回调要通过具体的 MessageType 去判断是哪一种回调
 */

public interface OnCameraMessageListener {

    /**
     * What msg and keyAndValues hold depends on type. For Setting, the map tells which event it
     * is.
     */
    void onCameraMessage(MessageType type, Object msg, Map<String, String> keyAndValues);

    void onCameraOnline(String channel, String deviceId, Object param);

    void onCameraOffline(String channel, String deviceId, Object param);

    /**
     * Appending constants keeps existing ordinal() values, while reordering them changes every
     * ordinal after the change.
     */
    enum MessageType {
        AddNewCamera,
        AddNewCameraError,
        ChangePassword,
        DeleteCamera,
        Setting,                // 通过 keyAndValues 判断是哪一条事件
        CameraMessage,
        DownloadProgress,
        UpdatingCamera,
        UpdatingComplete,
        RemoveAccount,
        DoorbellActive,     //待机、工作切换
        DoorbellPIR,          //PIR
        DoorbellWakeup,   //唤醒.
        AbnormalLogin,

        ConnectionState,
        DoorbellSleepOn, //休眠
        DoorbellSleepOff, //唤醒
        DoorbellDemolitions, //防拆
        KickOffLine,    // 被踢下线
        RegionChange,
        CameraFocusRegion,
        CameraZoomRegion,
        AudioTalkStopNotify,  //门铃端挂机时推送此信息
        CancelShare,
    }
}
