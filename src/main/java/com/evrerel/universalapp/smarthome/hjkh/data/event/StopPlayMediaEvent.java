/*
 * Carries a request to stop media playback, or to continue it. sendFrom names the source with a
 * FROM_* code, action names what to do with an ACTION_* code, and delayTime says how long to wait
 * before stopping. None of the values are checked against the constants. All fields are set only
 * in the constructors, and the two-argument constructor leaves delayTime at 0.
 */
package com.evrerel.universalapp.smarthome.hjkh.data.event;

public class StopPlayMediaEvent {
    public static final int FROM_COMPANION_STUDY_MUSIC_PLAY = 1;
    public static final int FROM_VOIP_CALL = 2;
    public static final int FROM_HEMU_CAMERA_PLAY = 3;
    public static final int FROM_HEMU_CATEYE_PLAY = 4;
    public static final int FROM_QINBAO = 5;
    public static final int FROM_JS_RECORD_AUDIO = 6;
    public static final int FROM_HIKISTOR_NAS_PLAY = 7;
    public static final int FROM_ALBUM_VIDEO_PLAY = 8;
    public static final int FROM_FLOW_NOTICES = 9;//流量提示框
    public static final int FROM_H5_MEDIA_PLAY = 10;
    public static final int FROM_LOGOUT = 11;
    public static final int FROM_TIMING = 12;
    /**
     * Action codes start at 101 and at 1001, so they never overlap the source codes 1 to 12.
     */
    public static final int ACTION_STOP_AUDIO = 101;
    public static final int ACTION_STOP_VIDEO = 102;
    public static final int ACTION_STOP_AUDIO_AND_VIDEO = 103;
    public static final int ACTION_CONTINUE_PLAY = 104;
    public static final int ACTION_STOP_SERVICE = 1001;
    public static final int ACTION_TIMING_CLOSE = 1002;
    private int sendFrom;
    private int action;
    private long delayTime = 0;//需要延时多久停止

    public StopPlayMediaEvent(int sendFrom, int action) {
        this.sendFrom = sendFrom;
        this.action = action;
    }

    public StopPlayMediaEvent(int sendFrom, int action, long delayTime) {
        this.sendFrom = sendFrom;
        this.action = action;
        this.delayTime = delayTime;
    }


    public int getAction() {
        return action;
    }

    public long getDelayTime() {
        return delayTime;
    }

    public int getSendFrom() {
        return sendFrom;
    }
}
