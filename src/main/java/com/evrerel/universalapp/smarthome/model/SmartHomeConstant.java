package com.evrerel.universalapp.smarthome.model;

/**
 * Constants of the smart-home module: configuration keys, intent extras, request codes, category
 * groups and the result codes handed back to H5 pages.
 */
public class SmartHomeConstant {

    /**
     * A device's switch state as the control pages show it.
     */
    public enum DeviceState {
        ON, OFF, OFFLINE
    }

    /**
     * Host and port of the static resources (device pictures, brand icons, templates): the smart-home
     * service host and port (BaseConfig.serviceHost, BaseConfig.servicePort), set with them when the
     * SDK starts.
     */
    public static String SERVER_DOMAIN = "";
    public static String SERVER_PORT = "";
    /** Path of the static resources on that host; ends with '/'. */
    public static final String STATIC_PREFIX = "static/";

    public static final int CAMERA_PERMISSION_REQUEST_CODE = 1001;
    public static final int READ_PHONE_STATE_PERMISSION_REQUEST_CODE = 1002;

    /** Picture kinds of ConfigUtil.getImageUrl. */
    public static final String SM_BIND = "bind";
    public static final String SM_CONTROL = "control";
    public static final String SM_PIC_PREFIX = "smarthome/pic/";

    /** Keys of the app configuration. */
    public static final String COMMON_RES_URL_KEY = "commonResUrl";
    public static final String SM_ADD_DEVICE_LINK_KEY = "addDeviceURLPrefixKey";
    public static final String SM_CONTROL_DEVICE_LINK_KEY = "controlDeviceURLPrefixKey";
    public static final String HARDWARE_BLOCK_CID = "blockCid";
    public static final String HARDWARE_BLOCK_MS = "blockMs";
    public static final String HARDWARE_CHANNEL_DID = "channelDid";
    public static final String HARDWARE_NO_ONLINE_STATUS = "noOnlineStatus";
    public static final String HARDWARE_NO_ROOM_ATTR = "noRoomAttr";
    public static final String SM_KEY_BIND_SN_WHITE_LIST = "bindSnWhiteList";
    public static final String SM_KEY_NJWL_MINI_GATEWAY_ROMOTE_CLOUD_ADDRESS = "njwlMiniGatewayRemoteCloudAddress";
    public static final String SM_KEY_SHARE_DEVICE_BLACK_LIST = "shareDeviceBlackList";
    public static final String SM_KEY_SHOW_HE_HUI_YAN = "showHeHuiYan";
    public static final String SM_KEY_SPECIFIED_DEVICE_LIST = "specifiedDeviceTypeList";
    public static final String SM_YIJI_SDK_VERSION = "yijiSdkVersion";

    /** Preference key of the default room configuration. */
    public static final String SM_DEFAULT_ROOMS_TAG = "sm_default_rooms";

    /** Intent extras of the room pages. */
    public static final String SM_ROOM_LIST = "sm_room_list";
    public static final String SM_ROOM_SETTING_OR_LIST = "sm_room_setting_or_list";
    public static final String SM_ROOM_SETTING_ROOM = "sm_room_setting_room";

    /** The pseudo device of the video service shown in the device list. */
    public static final String HUIYAN_ID = "huiyan";
    public static final String HUIYAN_DESC = "慧眼";

    /** Result codes handed back to H5 pages. */
    public static final String SM_INVALID_LINK = "-3";
    public static final String SM_ANDLINK_H5_PARAM_FAILED_CODE = "-2";
    public static final String SM_ANDLINK_H5_PARAM_FAILED_DESC = "参数错误";
    public static final String SM_ANDLINK_H5_INTERNET_FAILED_CODE = "-1";
    public static final String SM_ANDLINK_H5_INTERNET_FAILED_DESC = "网络异常";
    /** Seconds an andlink network setup may take when the page names no limit. */
    public static final int SM_ANDLINK_DEFAULT_TIME_LIMIT = 120;

    /**
     * Category groups: {mainCategoryId, subCategoryId} of the device type attributes.
     */
    public static final String[] DEVICE_CATEGORY_GATEWAY = {"1", "101"};
    public static final String[] DEVICE_CATEGORY_SMART_CAMERA = {"2", "201"};
    public static final String[] DEVICE_CATEGORY_CAT_EYE = {"2", "202"};
    public static final String[] DEVICE_CATEGORY_DOORBELL = {"2", "203"};
    public static final String[] DEVICE_CATEGORY_SMART_LOCK = {"3", "301"};
    public static final String[] DEVICE_CATEGORY_DOOR_WINDOW_SENSOR = {"4", "401"};
    public static final String[] DEVICE_CATEGORY_INFRARED_SENSOR = {"4", "402"};
    public static final String[] DEVICE_CATEGORY_SMOKE_SENSOR = {"4", "403"};
    public static final String[] DEVICE_CATEGORY_GAS_SENSOR = {"4", "404"};
    public static final String[] DEVICE_CATEGORY_WATER_SENSOR = {"4", "405"};
    public static final String[] DEVICE_CATEGORY_TEMPERATURE_HUMIDITY_SENSOR = {"4", "406"};
    public static final String[] DEVICE_CATEGORY_INFRARED_TRANSPONDER = {"5", "501"};
    public static final String[] DEVICE_CATEGORY_INFRARED_REPEATER = {"5", "502"};
    public static final String[] DEVICE_CATEGORY_SET_TOP_BOX = {"6", "601"};
    public static final String[] DEVICE_CATEGORY_SMART_SPEAKER = {"6", "602"};
}
