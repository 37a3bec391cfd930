/*
 * Alarm record that moves between Android components as a Parcelable. Fields are filled through
 * setters or rebuilt by the Parcel constructor. writeToParcel and that constructor must handle the
 * same fields in the same order, because a Parcel has no field names and is read back strictly in
 * sequence. The nullable Integer state fields are framed with a presence byte so null survives the
 * trip. isIntelligent derives a flag from alarmType instead of storing one.
 */
package com.belvilor.http.protocol.alarm.alarmList;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * 报警列表信息
 */
public class AlarmList implements Parcelable {
    /**
     * 报警id，事件id
     */
    private String alarmId;
    /**
     * 设备id
     */
    private String alarmDevId;

    /**
     * 设备名称
     */
    private String alarmDevName;
    /**
     * 报警类型
     */
    private String alarmType;

    /**
     * 报警类型名称
     */
    private String alarmTypeName;

    /**
     * 报警分组
     */
    private String alarmGroup;

    /**
     * 报警时间
     */
    private String alarmTime;

    /**
     * 结束时间
     */
    private String clearTime;

    /**
     * 报警状态
     */
    private Integer alarmState;

    /**
     * 校验状态
     */
    private Integer checkState;

    /**
     * 确认状态
     */
    private Integer confirmState;

    /**
     * 报警级别
     */
    private String alarmLevel;

    /**
     * 报警级别名称
     */
    private String alarmLevelName;

    /**
     * 附加字段
     */
    private String addition;
    /**
     * 预览图
     */
    private String alarmPic;
    /**
     * 回放图
     */
    private String snapUrl;

    /**
     * Free text sent with a confirmation. It is parceled after snapUrl and before isConfirm.
     */
    private String confirmDesc;


    /**
     * Plain boolean, so it defaults to false. It is parceled last, as a single byte.
     */
    private boolean isConfirm;

    /**
     * Leaves every reference field null and isConfirm false; callers fill it through the setters.
     */
    public AlarmList() {
    }

    public String getAddition() {
        return addition;
    }

    public String getAlarmDevId() {
        return alarmDevId;
    }

    public String getAlarmDevName() {
        return alarmDevName;
    }

    public String getAlarmGroup() {
        return alarmGroup;
    }

    public String getAlarmId() {
        return alarmId;
    }

    public String getAlarmLevel() {
        return alarmLevel;
    }

    public String getAlarmLevelName() {
        return alarmLevelName;
    }

    public String getAlarmPic() {
        return alarmPic;
    }

    /**
     * May return null; callers must not unbox it without checking.
     */
    public Integer getAlarmState() {
        return alarmState;
    }

    public String getAlarmTime() {
        return alarmTime;
    }

    public String getAlarmType() {
        return alarmType;
    }

    public String getAlarmTypeName() {
        return alarmTypeName;
    }

    public Integer getCheckState() {
        return checkState;
    }

    public String getClearTime() {
        return clearTime;
    }

    public String getConfirmDesc() {
        return confirmDesc;
    }

    public Integer getConfirmState() {
        return confirmState;
    }

    public String getSnapUrl() {
        return snapUrl;
    }

    public boolean isConfirm() {
        return isConfirm;
    }

    /**
     * False when alarmType is null or empty; otherwise a substring test. For example,
     * "X_ALARM_AI_Y" gives true and "ALARM" gives false.
     */
    public boolean isIntelligent(){
        return !TextUtils.isEmpty(alarmType) && alarmType.contains("ALARM_AI");
    }

    public void setAddition(String addition) {
        this.addition = addition;
    }

    public void setAlarmDevId(String alarmDevId) {
        this.alarmDevId = alarmDevId;
    }

    public void setAlarmDevName(String alarmDevName) {
        this.alarmDevName = alarmDevName;
    }

    public void setAlarmGroup(String alarmGroup) {
        this.alarmGroup = alarmGroup;
    }

    public void setAlarmId(String alarmId) {
        this.alarmId = alarmId;
    }

    public void setAlarmLevel(String alarmLevel) {
        this.alarmLevel = alarmLevel;
    }

    public void setAlarmLevelName(String alarmLevelName) {
        this.alarmLevelName = alarmLevelName;
    }

    public void setAlarmPic(String alarmPic) {
        this.alarmPic = alarmPic;
    }

    public void setAlarmState(Integer alarmState) {
        this.alarmState = alarmState;
    }

    public void setAlarmTime(String alarmTime) {
        this.alarmTime = alarmTime;
    }

    public void setAlarmType(String alarmType) {
        this.alarmType = alarmType;
    }

    public void setAlarmTypeName(String alarmTypeName) {
        this.alarmTypeName = alarmTypeName;
    }

    public void setCheckState(Integer checkState) {
        this.checkState = checkState;
    }

    public void setClearTime(String clearTime) {
        this.clearTime = clearTime;
    }

    public void setConfirm(boolean confirm) {
        isConfirm = confirm;
    }

    public void setConfirmDesc(String confirmDesc) {
        this.confirmDesc = confirmDesc;
    }

    public void setConfirmState(Integer confirmState) {
        this.confirmState = confirmState;
    }

    public void setSnapUrl(String snapUrl) {
        this.snapUrl = snapUrl;
    }

    private static final long serialVersionUID = -2083503801443301445L;


    @Override
    public int describeContents() {
        // 0 because the written data holds only strings, ints and bytes, with no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.alarmId);
        dest.writeString(this.alarmDevId);
        dest.writeString(this.alarmDevName);
        dest.writeString(this.alarmType);
        dest.writeString(this.alarmTypeName);
        dest.writeString(this.alarmGroup);
        dest.writeString(this.alarmTime);
        dest.writeString(this.clearTime);
        // Null marker: null writes byte 0 and no int, while a value such as 3 writes byte 1 then
        // int 3. This keeps null distinct from 0.
        if (this.alarmState == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.alarmState);
        }
        if (this.checkState == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.checkState);
        }
        if (this.confirmState == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.confirmState);
        }
        dest.writeString(this.alarmLevel);
        dest.writeString(this.alarmLevelName);
        dest.writeString(this.addition);
        dest.writeString(this.alarmPic);
        dest.writeString(this.snapUrl);
        dest.writeString(this.confirmDesc);
        // A boolean is stored as one byte, 1 for true and 0 for false.
        dest.writeByte((byte) (this.isConfirm ? 1 : 0));
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them.
     */
    public AlarmList(Parcel in) {
        this.alarmId = in.readString();
        this.alarmDevId = in.readString();
        this.alarmDevName = in.readString();
        this.alarmType = in.readString();
        this.alarmTypeName = in.readString();
        this.alarmGroup = in.readString();
        this.alarmTime = in.readString();
        this.clearTime = in.readString();
        // The marker byte is read first; the int is read only when the marker is nonzero, matching
        // how it was written.
        if (in.readByte() == 0) {
            this.alarmState = null;
        } else {
            this.alarmState = in.readInt();
        }
        if (in.readByte() == 0) {
            this.checkState = null;
        } else {
            this.checkState = in.readInt();
        }
        if (in.readByte() == 0) {
            this.confirmState = null;
        } else {
            this.confirmState = in.readInt();
        }
        this.alarmLevel = in.readString();
        this.alarmLevelName = in.readString();
        this.addition = in.readString();
        this.alarmPic = in.readString();
        this.snapUrl = in.readString();
        this.confirmDesc = in.readString();
        // Any nonzero byte reads back as true.
        this.isConfirm = in.readByte() != 0;
    }

    /**
     * Android finds this static field to rebuild instances from a Parcel; newArray only allocates
     * an array of nulls.
     */
    public static final Creator<AlarmList> CREATOR = new Creator<AlarmList>() {
        @Override
        public AlarmList createFromParcel(Parcel source) {
            return new AlarmList(source);
        }

        @Override
        public AlarmList[] newArray(int size) {
            return new AlarmList[size];
        }
    };
}
