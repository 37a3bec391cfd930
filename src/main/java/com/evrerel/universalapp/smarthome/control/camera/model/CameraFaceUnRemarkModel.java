/*
 * Represents a face that has not been named yet, identified by a user id and carrying a picture
 * URL, a clicked flag and a time value. Its parcel layout is userId, picUrl, clicked as a byte,
 * then time as a long. That order differs from the image model's, so each class's reader must
 * match only its own writer. Equality and hashing depend on the user id alone.
 */
package com.evrerel.universalapp.smarthome.control.camera.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class CameraFaceUnRemarkModel implements ICameraFaceModel {
    private String userId;
    private String picUrl;
    private boolean clicked;
    private long time;

    public CameraFaceUnRemarkModel() {
    }

    /**
     * Leaves clicked false and time 0 until they are set.
     */
    public CameraFaceUnRemarkModel(String userId, String picUrl) {
        this.userId = userId;
        this.picUrl = picUrl;
    }

    public CameraFaceUnRemarkModel(Parcel in) {
        userId = in.readString();
        picUrl = in.readString();
        clicked = in.readByte() != 0;
        time = in.readLong();
    }

    /**
     * Rebuilds instances through the Parcel constructor, which reads the fields in the order
     * writeToParcel writes them.
     */
    public static final Parcelable.Creator<CameraFaceUnRemarkModel> CREATOR = new Parcelable.Creator<CameraFaceUnRemarkModel>() {
        @Override
        public CameraFaceUnRemarkModel createFromParcel(Parcel in) {
            return new CameraFaceUnRemarkModel(in);
        }

        @Override
        public CameraFaceUnRemarkModel[] newArray(int size) {
            return new CameraFaceUnRemarkModel[size];
        }
    };

    public String getPicUrl() {
        return picUrl;
    }

    public long getTime() {
        return time;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isClicked() {
        return clicked;
    }

    public void setClicked(boolean clicked) {
        this.clicked = clicked;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "CameraFaceUnRemarkModel{" +
                "userId='" + userId + '\'' +
                ", picUrl='" + picUrl + '\'' +
                ", clicked=" + clicked +
                ", time=" + time +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userId);
        dest.writeString(picUrl);
        dest.writeByte((byte) (clicked ? 1 : 0));
        dest.writeLong(time);
    }

    @NonNull
    @Override
    public CameraFaceUnRemarkModel clone() throws CloneNotSupportedException {
        // Copies field references; because the fields are Strings and primitives, the copy does
        // not change when the original's fields are reassigned.
        return (CameraFaceUnRemarkModel) super.clone();
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // A null user id gives 31 * 1 + 0 = 31; picUrl, clicked and time are left out so the hash
        // agrees with equals.
        result = prime * result
                + ((userId == null) ? 0 : userId.hashCode());
        return result;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        // Two entries with the same user id but different pictures compare equal, so a hash set
        // keeps only one of them.
        CameraFaceUnRemarkModel other = (CameraFaceUnRemarkModel) obj;
        if (userId == null) {
            if (other.userId != null)
                return false;
        } else if (!userId.equals(other.userId))
            return false;
        return true;
    }
}
