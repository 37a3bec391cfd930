/*
 * Groups integer event-type codes into two independent tables: Native, a dense numbering from 0 to
 * 19, and SDK, a sparse one. The two tables reuse the same numbers for different events, so a
 * value means something only together with the table it came from. Nothing here converts between
 * the two tables.
 */
package com.evrerel.universalapp.smarthome.control.camera.model;

public class NoticeTypeConstant {

    /**
     * Codes run from 0 to 19 with no gaps, so the largest value plus one gives the count of native
     * types, 20.
     */
    public class Native {

        public final static int NATIVE_MOTION = 0;              //移动侦测
        public final static int NATIVE_SOUND = 1;               //声音侦测
        public final static int NATIVE_TK_RING = 2;             //门铃
        public final static int NATIVE_PIR = 3;                 //感应灯
        public final static int NATIVE_PEOPLE = 4;              //人形侦测
        public final static int NATIVE_FORCE_DESTROY = 5;       //防拆
        public final static int NATIVE_FACE = 6;                //人脸侦测
        public final static int NATIVE_CRY_VOICE_DETECT = 7;    //哭声侦测
        public final static int NATIVE_REGION_INVASION = 8;     //区域入侵
        public final static int NATIVE_ELECTRONIC_MOBILE = 9;    //电子围栏
        public final static int NATIVE_BACYCLE_MOBILE = 10;      //非机动车闯入
        public final static int NATIVE_HIGH_PARABOLA = 11;   // 高空抛物
        public final static int NATIVE_VEHICLE_IDENTIFICATION = 12;   // 车辆识别
        public final static int NATIVE_KITCHEN_MASK = 13;   // 是否佩戴口罩
        public final static int NATIVE_KITCHEN_HAT = 14;   // 是否佩戴帽子
        public final static int NATIVE_KITCHEN_UNIFORM = 15;   // 是否佩戴工服
        public final static int NATIVE_MASK_WARRNING = 16;   // 口罩检测
        public final static int NATIVE_COLLISION_WARNING = 17;   // 碰撞预警
        public final static int NATIVE_PARK = 18;      //驻车检测
        public final static int NATIVE_VOICE_RECORD = 19;  //语音留言
    }

    /**
     * Values are sparse and not in numeric order in the source. Each value is distinct within this
     * table but overlaps Native: for example 1 is motion here and sound in Native, and 6 is
     * SDK_EVENT_TYPE_OFF_BY_FR here but face detection in Native.
     */
    public class SDK {
        public final static int SDK_EVENT_TYPE_MOTION = 1;
        public final static int SDK_EVENT_TYPE_SOUND = 2;
        public final static int SDK_EVENT_TYPE_FACE = 3;
        public final static int SDK_EVENT_TYPE_PEOPLE = 4;
        public final static int SDK_EVENT_TYPE_TAMPER = 11;
        public final static int SDK_EVENT_TYPE_PIR = 13;
        public final static int SDK_EVENT_TYPE_NORMAL_SOUND = 14;
        public final static int SDK_EVENT_TYPE_OFF_BY_FR = 6;
        public final static int SDK_EVENT_TYPE_OFF_BY_MANUAL = 7;
        public final static int SDK_EVENT_TYPE_OFF_BY_SCHEDULE = 8;
        public final static int SDK_EVENT_TYPE_CASHIER = 36;

        /**
         * The four ring states skip 17, so they are not a contiguous range, and a range check from
         * 15 to 19 would take in an unlisted code.
         */
        public final static int SDK_EVENT_TK_RING_LIVING = 15;
        public final static int SDK_EVENT_TK_RING_CALLING = 16;
        public final static int SDK_EVENT_TK_RING_ANSWERED = 18;
        public final static int SDK_EVENT_TK_RING_MISSED = 19;

        /**
         * Power-source and shutter events sit at 100 to 103, apart from the detection codes.
         */
        public final static int SDK_EVENT_TYPE_POWER_MODE = 102;
        public final static int SDK_EVENT_TYPE_BATTERY_MODE = 103;
        public final static int SDK_EVENT_TYPE_SHUTTER_OPENED = 100;
        public final static int SDK_EVENT_TYPE_SHUTTER_CLOSED = 101;


        public final static int SDK_EVENT_TYPE_PIR_MOTION = 131;

        public final static int SDK_EVENT_TYPE_GB_MOTION = 1502;

        public final static int SDK_EVENT_CRY_DETECTED = 57;

        public final static int SDK_EVENT_FORCE_DESTROY = 56;

        public final static int SDK_EVENT_REGION_INVASION = 62;

        public final static int SDK_EVENT_ELECTRONIC_MOBILE = 65;

        public static final int SDK_EVENT_HIGH_PARABOLA = 64;

        public final static int SDK_EVENT_VEHICLE_IDENTIFICATION = 67;

        public final static int SDK_EVENT_NO_MASK = 68;

        public final static int SDK_EVENT_COLLISION_WARNING = 73;
        public final static int SDK_EVENT_PARK = 77;
        public final static int SDK_EVENT_VOICE_RECORD = 78;
        public final static int SDK_EVENT_TYPE_DELETED = 120;
        public final static int SDK_EVENT_TYPE_UPDATING = 121;
    }
}
