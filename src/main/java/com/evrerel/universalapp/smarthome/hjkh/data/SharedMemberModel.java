package com.evrerel.universalapp.smarthome.hjkh.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

/**
 * A person a camera is shared with: name, phone, avatar, how often they watched and when last.
 * Parcelable: the member pages read it with getParcelableExtra.
 */
public class SharedMemberModel implements Parcelable {
    private String name;
    private String phone;
    private String avatar;
    private int visitTimes;
    private Date date;

    public SharedMemberModel() {
    }

    protected SharedMemberModel(Parcel in) {
        name = in.readString();
        phone = in.readString();
        avatar = in.readString();
        visitTimes = in.readInt();
        long time = in.readLong();
        date = time == -1 ? null : new Date(time);
    }

    public static final Creator<SharedMemberModel> CREATOR = new Creator<SharedMemberModel>() {
        @Override
        public SharedMemberModel createFromParcel(Parcel in) {
            return new SharedMemberModel(in);
        }

        @Override
        public SharedMemberModel[] newArray(int size) {
            return new SharedMemberModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(phone);
        dest.writeString(avatar);
        dest.writeInt(visitTimes);
        dest.writeLong(date == null ? -1 : date.getTime());
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getVisitTimes() {
        return visitTimes;
    }

    public void setVisitTimes(int visitTimes) {
        this.visitTimes = visitTimes;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }
}
