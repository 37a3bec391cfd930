/*
 * Lists the keys under which the preference presenter's request streams emit their results, one
 * key per kind of setting or status data.
 */
package com.evrerel.universalapp.smarthome.control.camera.control.preference;

/**
 * EMPTY marks a request that was skipped, for example when no device serial could be derived.
 */
public enum CameraPreferenceEnumObservable {
    /*1.*/FULL_INFO,
    /*2.*/SIMPLE_INFO,
    /*3.*/CAMERA_INFO_LIST,
    /*4.*/SHARE_USER_LiST,
    /*5.*/GET_SMART_HOME_DEVICE,
    /*6.*/TIME_TRACK_STATUS,
    /*7.*/CONTROL_MODEL,
    /*8.*/AN_FANG_TONG,
    /*9.*/AI_PACKAGE_INFO,
    /*10*/AN_FANG_TONG_SMS_VOICE,
    /*11*/AN_FANG_TONG_ALARM_STATUS,
    /*12*/AN_FANG_TONG_VISIBLE_BY_PROVINCE,
    /*13*/SELF_CONFIG,
    /*14*/SELF_TF_CARD_STATUS,
    /*15*/ZDK_MOVE_TRACK_STATUS,
    /*16*/FIRMWARE,
    /*17*/FAMILY_CARE,
    /*18*/SECURITY_INSURANCE,
    /*19*/IMS_NUMBER,
    /*20*/DISTURB_INFO,
    /*21*/DOOR_BELL,
    /*22*/EXPERIENCE_GUHUA,
    /*23*/EMPTY
}
