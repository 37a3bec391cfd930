/*
 * Carries one alarm or lock event record between Android components through Parcel. It combines
 * camera alarm data (alarm time, image and video URLs, clip start and end, person and device name)
 * with lock data (unlock time and type, event span, user number and nickname). Parcel values have
 * no names, so the Parcel constructor and writeToParcel must handle the same fields in the same
 * order. CREATOR rebuilds instances through that constructor.
 */
package com.evrerel.universalapp.smarthome.hjkh.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class AlarmAndLockModel implements Parcelable {
    private String type;
    private String alarmId;

    private String deviceSn;
    private String alarmType;
    private long alarmTime;
    private String imageUrl;
    private String videoUrl;
    private String personName;
    private String devName;
    /**
     * Clip bounds are longs sent with writeLong, while the lock-side times below are Strings, so
     * no conversion links the two groups.
     */
    private long vStartTime;
    private long vEndTime;


    private String unlockTime;
    private String unlockType;

    private String eventStart;
    private String eventEnd;
    private int userNumber;
    private String userNick;

    /**
     * Travels in the parcel as a single byte, 1 for true and 0 for false.
     */
    private boolean isDeleteCheck;
    /**
     * faceUrls and cloudFlag are not part of the parcel, so a copy rebuilt from a Parcel holds
     * null and 0 for them whatever the sender had.
     */
    private List<String> faceUrls;
    private int cloudFlag;

    /**
     * Leaves every String and the list null, the numbers 0 and isDeleteCheck false until the
     * setters run.
     */
    public AlarmAndLockModel() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them: type first, alarmId second, and
     * so on. Swapping two readString calls silently swaps their values, and putting a readLong
     * where a String was written shifts every later field out of step.
     */
    public AlarmAndLockModel(Parcel in) {
        type = in.readString();
        alarmId = in.readString();
        deviceSn = in.readString();
        alarmType = in.readString();
        alarmTime = in.readLong();
        imageUrl = in.readString();
        videoUrl = in.readString();
        personName = in.readString();
        devName = in.readString();
        vStartTime = in.readLong();
        vEndTime = in.readLong();
        unlockTime = in.readString();
        unlockType = in.readString();
        eventStart = in.readString();
        eventEnd = in.readString();
        userNumber = in.readInt();
        userNick = in.readString();
        // Any nonzero byte reads as true, which matches the 1 or 0 that writeToParcel writes.
        isDeleteCheck = in.readByte() != 0;
    }

    /**
     * Parcelable classes must expose a public static field named CREATOR; Android uses it to
     * rebuild instances of this class from a Parcel.
     */
    public static final Creator<AlarmAndLockModel> CREATOR = new Creator<AlarmAndLockModel>() {
        @Override
        public AlarmAndLockModel createFromParcel(Parcel in) {
            return new AlarmAndLockModel(in);
        }

        @Override
        public AlarmAndLockModel[] newArray(int size) {
            // Returns an array of the requested size in which every slot is null.
            return new AlarmAndLockModel[size];
        }
    };

    public String getAlarmId() {
        return alarmId;
    }

    public long getAlarmTime() {
        return alarmTime;
    }

    public String getAlarmType() {
        return alarmType;
    }

    public int getCloudFlag() {
        return cloudFlag;
    }

    public String getDevName() {
        return devName;
    }

    public String getDeviceSn() {
        return deviceSn;
    }

    public String getEventEnd() {
        return eventEnd;
    }

    public String getEventStart() {
        return eventStart;
    }

    /**
     * Returns the stored list itself, so changes the caller makes to it show up in this object.
     */
    public List<String> getFaceUrls() {
        return faceUrls;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getPersonName() {
        return personName;
    }

    public String getType() {
        return type;
    }

    public String getUnlockTime() {
        return unlockTime;
    }

    public String getUnlockType() {
        return unlockType;
    }

    public String getUserNick() {
        return userNick;
    }

    public int getUserNumber() {
        return userNumber;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public long getvEndTime() {
        return vEndTime;
    }

    public long getvStartTime() {
        return vStartTime;
    }

    public boolean isDeleteCheck() {
        return isDeleteCheck;
    }

    public void setAlarmId(String alarmId) {
        this.alarmId = alarmId;
    }

    public void setAlarmTime(long alarmTime) {
        this.alarmTime = alarmTime;
    }

    public void setAlarmType(String alarmType) {
        this.alarmType = alarmType;
    }

    public void setCloudFlag(int cloudFlag) {
        this.cloudFlag = cloudFlag;
    }

    public void setDeleteCheck(boolean deleteCheck) {
        isDeleteCheck = deleteCheck;
    }

    public void setDevName(String devName) {
        this.devName = devName;
    }

    public void setDeviceSn(String deviceSn) {
        this.deviceSn = deviceSn;
    }

    public void setEventEnd(String eventEnd) {
        this.eventEnd = eventEnd;
    }

    public void setEventStart(String eventStart) {
        this.eventStart = eventStart;
    }

    public void setFaceUrls(List<String> faceUrls) {
        this.faceUrls = faceUrls;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setPersonName(String personName) {
        this.personName = personName;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUnlockTime(String unlockTime) {
        this.unlockTime = unlockTime;
    }

    public void setUnlockType(String unlockType) {
        this.unlockType = unlockType;
    }

    public void setUserNick(String userNick) {
        this.userNick = userNick;
    }

    public void setUserNumber(int userNumber) {
        this.userNumber = userNumber;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public void setvEndTime(long vEndTime) {
        this.vEndTime = vEndTime;
    }

    public void setvStartTime(long vStartTime) {
        this.vStartTime = vStartTime;
    }

    @Override
    public String toString() {
        return "AlarmAndLockModel{" +
                "type='" + type + '\'' +
                ", alarmId='" + alarmId + '\'' +
                ", deviceSn='" + deviceSn + '\'' +
                ", alarmType='" + alarmType + '\'' +
                ", alarmTime=" + alarmTime +
                ", imageUrl='" + imageUrl + '\'' +
                ", videoUrl='" + videoUrl + '\'' +
                ", personName='" + personName + '\'' +
                ", devName='" + devName + '\'' +
                ", vStartTime=" + vStartTime +
                ", vEndTime=" + vEndTime +
                ", unlockTime='" + unlockTime + '\'' +
                ", unlockType='" + unlockType + '\'' +
                ", eventStart='" + eventStart + '\'' +
                ", eventEnd='" + eventEnd + '\'' +
                ", userNumber=" + userNumber +
                ", userNick='" + userNick + '\'' +
                ", isDeleteCheck=" + isDeleteCheck +
                '}';
    }

    /**
     * Returning 0 declares that the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The flags argument is ignored. Any field added here needs a matching read at the same
     * position in the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeString(alarmId);
        dest.writeString(deviceSn);
        dest.writeString(alarmType);
        dest.writeLong(alarmTime);
        dest.writeString(imageUrl);
        dest.writeString(videoUrl);
        dest.writeString(personName);
        dest.writeString(devName);
        dest.writeLong(vStartTime);
        dest.writeLong(vEndTime);
        dest.writeString(unlockTime);
        dest.writeString(unlockType);
        dest.writeString(eventStart);
        dest.writeString(eventEnd);
        dest.writeInt(userNumber);
        dest.writeString(userNick);
        // The boolean goes out as one byte (true becomes 1) because the constructor reads it back
        // with readByte.
        dest.writeByte((byte) (isDeleteCheck ? 1 : 0));
    }
}
