package com.evrerel.universalapp.smarthome.control.camera.model;

import androidx.annotation.StringRes;

import com.evrerel.universalapp.R;

/**
 * Enumerates setting screens as constants, each carrying a title string resource and two flags:
 * whether the screen is landscape and whether swipe-back is blocked. Callers read these values
 * through getStringResId, isLandscape and canSlideBack. Many constants share a title, such as the
 * three move-detection entries, so a resource id does not identify a constant.
 */
public enum SecondLevelSettingInfo {
    /**
     * Ten constants pass true as the third argument and so block swipe-back: the move, self move,
     * people, face, caution and change-scene entries and their SELF variants. All others allow
     * swipe-back.
     */
    MOVE_SENSITIVITY(R.string.hardware_sd_move_detection, false, true),            // 移动侦测
    SOUND_SENSITIVITY(R.string.hardware_sd_sound_detection, false, false),       // 声音侦测
    PEOPLE_SENSITIVITY(R.string.hardware_sd_people_detection, false, true),        // 人形侦测
    SELF_PEOPLE_SENSITIVITY(R.string.hardware_sd_people_detection, false, true),        // 自定义人形侦测
    FACE_SENSITIVITY(R.string.hardware_sd_face_detection, false, true),            // 人脸侦测
    SELF_FACE_SENSITIVITY(R.string.hardware_sd_face_detection, false, true),            // 自定义人脸侦测
    PIR_SENSITIVITY(R.string.hardware_sd_pir_detection, false, false),              // 感应灯
    SELF_PIR_SENSITIVITY(R.string.hardware_sd_pir_detection, false, false),              // 自定义感应灯
    PIR_SENSITIVITY_WITH_STAY(R.string.hardware_sd_pir_detection, false, false),  // 带驻留时间的感应灯
    SELF_PIR_SENSITIVITY_WITH_STAY(R.string.hardware_sd_pir_detection, false, false),   // 带驻留时间自定义感应灯
    DEVICE_SLEEP(R.string.hardware_hemu_camera_sleep, false, false),
    SOUND_LIGHT_MODE(R.string.hardware_sd_sound_light_mode, false, false),
    PUSH_PERIOD(R.string.hardware_sd_push_period, false, false),
    WORTH_DETAIL(R.string.hardware_hemu_cateye_setting_detail, false, false),
    WORTH_MOVE_SENSITIVITY(R.string.hardware_sd_move_detection, false, false),            // 移动侦测
    SELF_MOVE_SENSITIVITY(R.string.hardware_sd_move_detection, false, true),            // 移动侦测
    WORTH_DEVICE_SLEEP(R.string.hardware_hemu_camera_sleep, false, false),            //设备休眠
    SELF_DEVICE_SLEEP(R.string.hardware_hemu_camera_sleep, false, false),            //设备休眠
    SELF_NEW_DEVICE_SLEEP(R.string.hardware_hemu_camera_sleep, false, false),            //设备休眠
    SELF_NEW_ROBOT_MOTION_TRACK(R.string.hekanhu_move_tracking, false, false),            //移动跟踪
    WORTH_PICTURE_AND_SOUND(R.string.hardware_hemu_picture_and_sound, false, false),
    SELF_PICTURE_AND_SOUND(R.string.hardware_hemu_picture_and_sound, false, false),
    WORTH_MESSAGE_PUSH(R.string.hardware_sd_anomaly_detection, false, false),          // 消息推送设置
    SELF_MESSAGE_PUSH(R.string.hardware_sd_anomaly_detection, false, false),          // 消息推送设置
    DOORBELL_CALL_SETTING(R.string.hardware_hemu_setting_hejiaguhua, false, false),
    DOORBELL_DISTURB(R.string.hardware_hemu_call_no_disturb_switch, false, false),
    DOORBELL_DEVICE_DISTURB(R.string.hardware_hemu_device_no_disturb_switch, false, false),
    SELF_SOUND_SENSITIVITY(R.string.hardware_sd_sound_detection, false, false),            // 声音侦测
    CAUTION_FUNCTION(R.string.hardware_sd_caution_function, false, true),            // 警示功能
    DOORBELL_CALL_PREFERENCE(R.string.hardware_sd_call_preference, false, false),                        //呼叫偏好设置
    SELF_NIGHT_VISION(R.string.hardware_hemu_camera_night_vision, false, false),// 夜视模式
    CAUTION_AUDIO(R.string.hardware_sd_caution_audion_content, false, false),// 警示音内容
    SELF_CAUTION_AUDIO(R.string.hardware_sd_caution_audion_content, false, false),// 自定义警示音内容
    SELF_MASK_WARNING_AUDIO(R.string.hardware_sd_caution_audion_content, false, false),// 自定义口罩警示音内容
    ROTATE_PLAYER(R.string.hardware_sd_setting_rotate, false, false),
    SELF_CAUTION_FUNCTION(R.string.hardware_sd_caution_function, false, true),            // 警告警示功能
    SELF_MASK_FUNCTION(R.string.hardware_sd_mask_waraning, false, false),//口罩警告功能
    SELF_CAUTION_SCHEDULE(R.string.hardware_sd_caution_time, false, false),            // 警示时段
    SELF_MASK_WARNING_SCHEDULE(R.string.hardware_sd_caution_time, false, false),            // 口罩警告时段
    /**
     * A resource id of 0 is Android's null id, so this entry, VOICE_CALL,
     * CAMERA_FLOOR_GUIDE_LINE_RELEASE and CAMERA_CALL_PHONE_NUMBER have no title string to
     * resolve.
     */
    WIFI_STRENGTH(0, false, false),
    DEVICE_CAP(R.string.hardware_sd_setting_dev_cap, false, false),            // 设备的能力查询
    SELF_DEVICE_CAP(R.string.hardware_sd_setting_dev_cap, false, false),            // 自定义设备的能力查询
    CHANGE_SCENE(R.string.hekanhu_change_scene, false, true),        // 切换场景
    VOICE_CALL(0, false, false),        // 语音功能
    DEVICE_QR_CODE(R.string.hardware_sd_detail_qrcode, false, false),            // 设备二维码
    CLOUD_EYE_DETAIL(R.string.hardware_hemu_cateye_setting_detail, false, false), // 设置页详情
    SELF_ELEVATOR_DETECTION(R.string.hardware_testing, false, false),         // 电梯测试页
    SELF_CHANGE_SCENE(R.string.hekanhu_change_scene, false, true),// 切换场景

    LIVE_SHARE(R.string.camera_live_share, false, false),          // 分享直播
    LIVE_SHARE_INSTRUCTION(R.string.hekanhu_live_share_instruction_title, false, false),          // 直播分享说明
    CALL_SEQUENCE(R.string.hekanhu_call_sequence, false, false),          // 响铃顺序
    CAMERA_4G_MODE(R.string.kehanhu_preference_4g_mode, false, false),    //摄像头4G模式
    COLLISION_WARNING(R.string.hekanhu_preference_item_collision_warning, false, false),    //碰撞预警
    SELF_CAMERA_LIGHT(R.string.hekanhu_camera_light, false, false),          // 灯光
    SELF_CAMERA_PARABOLIC_RELEASE(R.string.hekanhu_preference_item_parabolic, false, false),    //高空抛物
    /**
     * This is the only constant built with the two-argument constructor and the only one with
     * landscape set to true; swipe-back stays allowed because stopSlideBack keeps its false
     * default.
     */
    CAMERA_FLOOR_GUIDE_LINE_RELEASE(0, true),    //辅助引导线
    CAMERA_CALL_PHONE_NUMBER(0, false, false),
    SELF_CAMERA_CRY(R.string.hekanhu_preference_item_cry, false, false),

    IOT_DEVICE_DETAIL(R.string.hardware_hemu_cateye_setting_detail, false, false), // 设置页详情
    TEST(R.string.hardware_testing, false, false);            // 测试页

    private int resId;
    /**
     * Both flags default to false when a shorter constructor leaves them unset.
     */
    private boolean landscape;
    private boolean stopSlideBack;

    /**
     * Sets only the title; both flags stay false.
     */
    SecondLevelSettingInfo(@StringRes int resId) {
        this.resId = resId;
    }

    SecondLevelSettingInfo(@StringRes int resId, boolean landscape) {
        this.resId = resId;
        this.landscape = landscape;
    }

    SecondLevelSettingInfo(@StringRes int resId, boolean landscape, boolean stopSlideBack) {
        this.resId = resId;
        this.landscape = landscape;
        this.stopSlideBack = stopSlideBack;
    }

    /**
     * Inverts the stored flag, so entries that pass false for stopSlideBack, or pass nothing,
     * allow swipe-back.
     */
    public boolean canSlideBack() {
        return !stopSlideBack;
    }

    /**
     * Returns 0 for entries without a title; Android's Resources throws NotFoundException when
     * asked to resolve id 0.
     */
    @StringRes
    public int getStringResId() {
        return resId;
    }

    public boolean isLandscape() {
        return landscape;
    }
}
