/*
 * String constants for camera playback buttons, split into two nested interfaces: display labels
 * in Chinese and type keys. The two groups largely mirror each other; for example, LIVE_BTN is the
 * label 实况 in one and the key "live" in the other. They are not one-to-one, though. The type group
 * holds extra entries such as TIME_ZY_BTN, DORMANT_BTN and LIVEANDRECORD_BTN that have no label,
 * and some counterparts differ in name, such as ONLINE_CLASS_BTN and ONLINE_CLASS_MONITORING_BTN.
 */
package com.evrerel.universalapp.smarthome.hjkh.data;

public class CameraConstant {
    //按钮名字常量
    public interface CameraPlayBottomBtnNames {
        String LIVE_BTN = "实况";
        String RECORD_BTN = "回放";
        String PTZ_BTN = "方向";
        String TALK_SINGLE_BTN = "长按通话";
        String TALK_DOUBLE_BTN = "点击通话";
        String TALKING_BTN = "通话中";
        String TIME_BTN = "时光轨迹";
        String FACE_BTN = "人脸";
        String AUTOINSPECTION_BTN = "视频巡检";
        String EDUCATION_BTN = "点播";
        String ONLINE_CLASS_BTN = "网课";
        String ALBUM_BTN = "相册";
        String GATEWAY_BTN = "网关";
        String MUTE_BTN = "静音";
        String VOICE_ALARM_BTN = "声光告警";
        String MOVING_BTN = "移动追踪";
        String ROTATE_BTN = "旋转";
        String WHOLE_SCENE_BTN = "全景";
        String ALARM_BTN = "异常";
        String WAKE_BTN = "唤醒";
        String SLEEP_BTN = "休眠";
        String UNLOCK_BTN = "开锁记录";
        String CUT_BTN = "剪辑";
        String FULLSCREEN_BTN = "全屏";
        String MORE_BTN = "更多";
    }

    //按钮类型常量
    public interface CameraPlayBottomBtnTypes {
        String LIVE_BTN = "live";
        String RECORD_BTN = "record";
        String PTZ_BTN = "ptz";
        String TALK_SINGLE_BTN = "talk_single";
        String TALK_DOWBLE_BTN = "talk_dowble";
        String TALK_BTN = "talk";
        String TIME_BTN = "time";
        String TIME_ZY_BTN = "timezy";
        String FACE_BTN = "face";
        String AUTOINSPECTION_BTN = "autoInspection";//视频巡检
        String EDUCATION_BTN = "education";
        String ONLINE_CLASS_MONITORING_BTN = "onlineClassMonitoring";
        String ALBUM_BTN = "album";
        String GATEWAY_BTN = "gateway";
        /**
         * Unlike most keys, this value and FULLSCREEN_BTN end in _btn. Match against the constant
         * rather than rebuilding the string from the button name.
         */
        String MUTE_BTN = "mute_btn";
        String VOICE_ALARM_BTN = "voice_light_alarm";
        String MOVING_BTN = "move_track";
        String ROTATE_BTN = "rotate";
        String WHOLE_SCENE_BTN = "whole_scene";
        String ALARM_BTN = "alarm";
        String DORMANT_BTN = "dormant";
        String WAKE_BTN = "wake";
        String SLEEP_BTN = "sleep";
        String UNLOCK_BTN = "unlock";

        String LIVEANDRECORD_BTN = "liveAndRecord";
        String CUT_BTN = "cut";
        String MORE_BTN = "more";
        String FULLSCREEN_BTN = "fullscreen_btn";
    }
}
