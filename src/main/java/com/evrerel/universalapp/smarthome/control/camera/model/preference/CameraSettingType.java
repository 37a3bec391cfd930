/*
 * Lists the setting rows a camera screen can show. Each constant carries a property key, a title,
 * an int showType and a subtitle. Every constant shown passes "" as its property. The shorter
 * constructors fill in showType 1 and subtitle "". All four fields are public and have setters. An
 * enum constant is a single shared instance, so a change made through a setter or field is seen by
 * every user of that constant until the process ends.
 */
package com.evrerel.universalapp.smarthome.control.camera.model.preference;

public enum  CameraSettingType {
    /**
     * The four deprecated constants are still members, so values() and ordinal() still include
     * them.
     */
    @Deprecated
    DEVICE_NAME("", "设备名称", 9),
    @Deprecated
    DEVICE_SHARE_NAME("", "设备名称", 25),
    @Deprecated
    DEVICE_DETAIL("", "设备详情"),
    @Deprecated
    DEVICE_DETAIL_WITH_RED_DOT("", "设备详情", 32),
    DEVICE_ROOM("", "房间", 9),
    DEVICE_SHARE("", "设备分享", 9),
    SLEEP("", "休眠"),
    PICTURE_AUDIO("", "画面与声音"),
    MESSAGE_PUSH("", "消息推送"),
    CLOUD_STORAGE("", "云存储", 12, "云端存储 随时回放"),
    TF_CARD("", "存储卡", 25),
    PHONE_DISTURB("", "手机勿扰", 1),
    DEVICE_DISTURB("", "设备勿扰", 1),
    PHONE_DISTURB_SCHEDULE("", "时间设置", 9),
    LOCK_PHONE_NUMBER("", "呼叫号码", 13, "门锁可呼叫设置的号码"),
    PHONE_NUMBER("", "呼叫号码", 13, "该号码会收到设备发起的呼叫"),
    PHONE_NUMBER_KEY("", "按键呼叫号码", 13, "该号码会收到设备发起的呼叫"),
    PHONE_NUMBER_VOICE("", "语音呼叫号码", 1),
    AUTO_HANG_UP("", "自动停止呼叫", 6, "开启后检测到访客离开/进门后自行停止呼叫"),
    CALL_SETTING("", "通话设置"),
    PEOPLE_DETECTION("", "人形侦测"),
    MOVE_DETECTION("", "移动侦测"),
    SOUND_DETECTION("", "声音侦测"),
    PIR_DETECTION("", "PIR移动侦测"),
    REMOTE_WAKE("", "远程唤醒", 6, "开关开启状态进入直播页可唤醒设备"),
    PIR_DETECTION_WITH_STAY("", "PIR移动侦测"),
    FACE_DETECTION("", "人脸侦测"),
    MOVE_TRACK("", "移动追踪", 2),
    TAMPER_ALARM("", "强拆报警", 6, "当有人强行拆除设备时，设备会发出警报声"),
    AUDIO_LIGHT_ALARM("", "声光报警"),
    CHANGE_NETWORK("", "网络切换"),
    CONNECTOR("", "连接器配对"),
    QA("", "常见问答"),
    QA_CAMERA("", "常见问题"),
    FLOW("", "流量提醒", 2),
    TIME_TRACK("", "时光轨迹"),
    AN_FANG_TONG("", "实时告警", 4, "电话和短信告警"),
    AN_FANG_TONG_REMIND("", "实时告警提醒"),
    ONLINE_STUDY("", "网课监控"),
    CAUTION_FUNCTION("", "警戒功能"),
    CALL_PREFER("", "呼叫偏好"),
    NEW_UI_EXPERIENCE("", "体验新界面", 2),
    FAMILY_CARE("", "亲情看护", 4,"超过1天未检测到人将消息提醒"),
    ROTATE_PLAYER("", "旋转画面", 12,"适合走廊模式，仅对直播画面生效"),
    CHANGE_ASSISTANT("","换机助手"),
    SOFTWARE_HARDWARE_DECODE("", "切换软硬解",8),
    CODING_SWTICH("", "码流切换",8),
    DEVICE_CAP("", "设备能力集",1),
    HIGH_ALTITUDE_PARABOLIC("", "高空抛物",2),
    SECURITY_INSURANCE("","安防保险"),
    CHANGE_SCENE("","智能算法切换"),
    AI_PACKAGE("","AI套餐管理"),
    TEST("", "TTT");

    /**
     * This field is public and mutable, so code can change it directly without going through
     * setProperty.
     */
    public String property;

    /**
     * Returns whatever showType was given in the constructor, or 1 by default, unless a caller has
     * changed it since.
     */
    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public int showType;


    public String title;

    public String getProperty() {
        return property;
    }

    /**
     * Unlike the raw public field, this getter never returns null. A subtitle set to null through
     * setSubtitle or by direct assignment comes back as "".
     */
    public String getSubtitle() {
        return subtitle == null ? "" : subtitle;
    }

    /**
     * Returns "" instead of null, just as getSubtitle does. Every constant shown passes a non-null
     * title.
     */
    public String getTitle() {
        return title == null ? "" : title;
    }

    public void setProperty(String property) {
        this.property = property;
    }

    /**
     * Accepts null. The getter then hides that null, but the public field still holds it.
     */
    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String subtitle;

    /**
     * Used by constants that pass no number, such as SLEEP. They get showType 1 and an empty
     * subtitle.
     */
    CameraSettingType(String property, String title) {
        this(property, title, 1);
    }

    /**
     * Used by constants like TF_CARD, with showType 25. The subtitle stays "" rather than null.
     */
    CameraSettingType(String property, String title, int showType) {
        this(property, title, showType, "");
    }

    CameraSettingType(String property, String title, int showType, String subTitle) {
        this.title = title;
        this.property = property;
        this.showType = showType;
        this.subtitle = subTitle;
    }
}
