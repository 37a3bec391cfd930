package com.evrerel.universalapp.smarthome.hjkh.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A recent alarm of a device as the camera list shows it; time is a time stamp.
 */
public class RecentAlarmModel implements Parcelable {
    private String alarmContent;
    private int alarmLevel;
    private long time;

    public RecentAlarmModel() {
    }

    protected RecentAlarmModel(Parcel in) {
        alarmContent = in.readString();
        alarmLevel = in.readInt();
        time = in.readLong();
    }

    public static final Creator<RecentAlarmModel> CREATOR = new Creator<RecentAlarmModel>() {
        @Override
        public RecentAlarmModel createFromParcel(Parcel in) {
            return new RecentAlarmModel(in);
        }

        @Override
        public RecentAlarmModel[] newArray(int size) {
            return new RecentAlarmModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(alarmContent);
        dest.writeInt(alarmLevel);
        dest.writeLong(time);
    }

    public String getAlarmContent() {
        return alarmContent;
    }

    public void setAlarmContent(String alarmContent) {
        this.alarmContent = alarmContent;
    }

    public int getAlarmLevel() {
        return alarmLevel;
    }

    public void setAlarmLevel(int alarmLevel) {
        this.alarmLevel = alarmLevel;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
