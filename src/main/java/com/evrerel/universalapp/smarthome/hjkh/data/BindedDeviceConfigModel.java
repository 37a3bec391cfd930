/*
 * Describes one configurable function of a bound smart device: a function id, display name, switch
 * key and needBuy flag, passed between Android components through Parcel. The public constants are
 * known function ids held as Strings, so comparing them with functionId needs equals. The Parcel
 * constructor and writeToParcel must handle the four fields in the same order, and CREATOR
 * rebuilds instances through that constructor.
 */
package com.evrerel.universalapp.smarthome.hjkh.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 已绑定智能设备设置
 */
public class BindedDeviceConfigModel implements Parcelable {

    private String functionId;
    private String functionName;
    private String switchKey;
    /**
     * Sent in the parcel as one byte between functionName and switchKey.
     */
    private boolean needBuy;

    /**
     * The ids are not contiguous: after 16 the listed ones are 18, 19, 20, 21, 23, 24, 28, 32, 33
     * and 49, and the constants are grouped by feature rather than by number.
     */
    public final static String CLOUD_MANAGE = "1";
    public final static String REMIND = "2";
    public final static String MUSIC = "3";
    public final static String CRY_DETECTION = "4";
    public final static String FAMILY_DETECTION = "5";
    public final static String MSG_CALL_SERVICE = "6";
    public final static String CLOUD_STORE = "7";
    public final static String STRANGER_DETECTION = "8";
    public final static String MOVE_DETECTION = "9";
    public final static String VOICE_DETECTION = "10";
    public final static String CAMERA_SWITCH = "11";
    public final static String NETWORK_SETTING = "12";
    public final static String MOVE_TRACKING = "13";
    public final static String VOICE_INTERCOM = "14";
    public final static String UNLOCK_RECORD = "15";
    public final static String LOCK_TEMP_PASSWORD = "16";
    public final static String LOCK_CLOUD_STORE = "21";//21 云智能监控
    public final static String CLOUD_INTERCOM = "24";//24 云智能对讲

    public final static String LOCK_MEMBER_MANAGE = "23";//23 成员管理
    public final static String LOCK_MOTION_DETECT_NOTIFY = "18";//18 运动侦测上报
    public final static String UNLOCK_SUCCESS_NOTIFY = "19";//19 开锁成功报警开关
    public final static String ILLEGAL_UNLOCK_NOTIFY = "20";//20 非法打开报警开关
    public final static String FORCE_UNLOCK_ALARM = "33";  //33 胁迫密码上报灯开关

    public final static String ALARM_ZONE = "49";
    public final static String VOICE_MESSAGE = "32";

    public final static String P2P_ENABLE = "28";



    /**
     * Leaves the Strings null and needBuy false until the setters run.
     */
    public BindedDeviceConfigModel() {
    }

    /**
     * Reads functionId, functionName, the needBuy byte and then switchKey, which is not the
     * declaration order. Reading switchKey before the byte would treat that byte as String data
     * and misalign everything after it.
     */
    public BindedDeviceConfigModel(Parcel in) {


        functionId = in.readString();
        functionName = in.readString();
        // Any nonzero byte reads as true, matching the 1 or 0 that writeToParcel writes.
        needBuy = in.readByte() != 0;
        switchKey= in.readString();
    }

    /**
     * Android uses this required static CREATOR field to rebuild instances of this class from a
     * Parcel.
     */
    public static final Creator<BindedDeviceConfigModel> CREATOR = new Creator<BindedDeviceConfigModel>() {
        @Override
        public BindedDeviceConfigModel createFromParcel(Parcel in) {
            return new BindedDeviceConfigModel(in);
        }

        @Override
        public BindedDeviceConfigModel[] newArray(int size) {
            // Returns an array of the requested size in which every slot is null.
            return new BindedDeviceConfigModel[size];
        }
    };

    public String getFunctionId() {
        return functionId;
    }

    public String getFunctionName() {
        return functionName;
    }

    public boolean isNeedBuy() {
        return needBuy;
    }

    public void setFunctionId(String functionId) {
        this.functionId = functionId;
    }

    public void setFunctionName(String functionName) {
        this.functionName = functionName;
    }

    public void setNeedBuy(boolean needBuy) {
        this.needBuy = needBuy;
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeString(functionId);
        dest.writeString(functionName);
        dest.writeByte((byte) (needBuy ? 1 : 0));
        // switchKey goes last so its position matches the final readString in the Parcel
        // constructor.
        dest.writeString(switchKey);
    }

    public String getSwitchKey() {
        return switchKey;
    }

    public void setSwitchKey(String switchKey) {
        this.switchKey = switchKey;
    }
}
