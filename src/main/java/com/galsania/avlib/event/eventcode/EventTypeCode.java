/*
 * Message codes that EventCallBack sets on EventMessage for its own callbacks; the values, 110 to
 * 1001, coincide with no EventCode value, so both kinds can share one message-code field.
 */
package com.galsania.avlib.event.eventcode;

public class EventTypeCode {
    public final static int REFRESH_VIDEO = 110;
    public final static int OPEN_RECORD_FILE_DIALOG=220;
    public final static int DEVICE_SEARCH_COMPLETED = 0x1b8;//440
    public final static int REFRESH_REPLAY_PROGRESS = 330 ;//  刷新视频播放进度
    public final static int RCORD_TIME_PROGRESS = 550; //刷新录像播放进度
    public final static int REFRESH_FPS_RATE = 660;
    public final static int TF_INFO = 770;
    public final static int TF_DOWNLOAD_PROGRESS=880;
    public final static int VIDEO_RESOLUTION_CODE = 1001;

    public static final int VIDEO_DOWNLOAD_DECRYPT_PROGRESS = 1000;
    public static final int VIDEO_DOWNLOAD_STATUS = 990;
}
