/*
 * Holds the string keys that the device-adding flow uses to pass values between screens as Intent
 * and Bundle extras, plus the step identifiers of that flow in the nested ProgressType class. The
 * values are plain dotted strings with no shared state, so a sender and a receiver only match when
 * both use the same constant. The failure screen, for example, both stores and reads its
 * parcelable data set under EXTRA_TAG_DATA_SET.
 */
package com.evrerel.universalapp.smarthome.guide.addprogress.base.model;

public class AddProgressConstant {
    public static final String EXTRA_TAG_WIFI_PREFIX = "wifi.prefix";
    public static final String EXTRA_TAG_WIFI_PASSOWRD = "wifi.password";
    public static final String EXTRA_TAG_WIFI_NAME = "wifi.ssid";
    public static final String EXTRA_TAG_PARENT_DEVICE_ID = "tag_parent_device_id";
    public static final String EXTRA_TAG_DEVICE_TYPE_ID = "device.type.id";
    public static final String EXTRA_TAG_DEVICE_TYPE_NAME = "device.type.name";
    public static final String EXTRA_TAG_STORE_URL = "store.url";
    public static final String EXTRA_TAG_GUIDE_PAGE = "guide.page";
    public static final String EXTRA_TAG_GUIDE_RULE = "guide.rule";
    public static final String EXTRA_TAG_GUIDE_MODEL = "guide.model";
    /**
     * Key for the parcelable AddDeviceDataSet. AddDeviceFailedActivity2 writes and reads it
     * through this constant only, so the value can change without breaking that pair.
     */
    public static final String EXTRA_TAG_DATA_SET ="data.set" ;
    public static final String EXTRA_TAG_IOT_DEVICE = "iot.device";
    public static final String EXTRA_TAG_IS_GOTO_NEXT = "is.goto.next";

    /**
     * Step identifiers are compared as strings, so each value here must stay distinct; two steps
     * sharing a value could not be told apart.
     */
    public static class ProgressType {
        public static final String SCAN_DEVICE = "scan.device";
        public static final String AP_CONNECT_DEVICE = "ap.connect.device";
        public static final String LC_CONNECT_DEVICE = "lc.connect.device";
        public static final String ZIGBEE_CONNECT_DEVICE = "zigbee.connect.device";
        public static final String QRCODE_TO_DEVICE = "qrcode.to.device";
        public static final String PREPARE_DEVICE = "prepare.device";
        public static final String SCAN_TO_OTHER_STYLE = "scan.to.other.style";
        public static final String CONNECTING_DEVICE = "connecting.device";
        public static final String WAITING_CONNECT = "waiting.connect";

        public static final String INPUT_WIFI = "input.wifi";
        public static final String SWITCH_WIFI = "switch.wifi";
        public static final String INPUT_KEY = "input.key";
        public static final String CHECK_WIFI = "check.wifi";

        public static final String MANUALLY_INPUT_DEVICE_ID = "manually.input.device.id";
        public static final String SOUND_WAVE = "sound.wave";
        public static class BindActionType{
            // 倒计时
            public static final String COUNTING_TIME ="countingTime" ;
        }
    }
}
