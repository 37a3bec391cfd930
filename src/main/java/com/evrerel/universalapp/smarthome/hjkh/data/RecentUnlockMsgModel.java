package com.evrerel.universalapp.smarthome.hjkh.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A recent opening of a lock as the camera list shows it; time is a time stamp.
 */
public class RecentUnlockMsgModel implements Parcelable {
    private String userName;
    private int unlockType;
    private long time;

    public RecentUnlockMsgModel() {
    }

    protected RecentUnlockMsgModel(Parcel in) {
        userName = in.readString();
        unlockType = in.readInt();
        time = in.readLong();
    }

    public static final Creator<RecentUnlockMsgModel> CREATOR = new Creator<RecentUnlockMsgModel>() {
        @Override
        public RecentUnlockMsgModel createFromParcel(Parcel in) {
            return new RecentUnlockMsgModel(in);
        }

        @Override
        public RecentUnlockMsgModel[] newArray(int size) {
            return new RecentUnlockMsgModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userName);
        dest.writeInt(unlockType);
        dest.writeLong(time);
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getUnlockType() {
        return unlockType;
    }

    public void setUnlockType(int unlockType) {
        this.unlockType = unlockType;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
