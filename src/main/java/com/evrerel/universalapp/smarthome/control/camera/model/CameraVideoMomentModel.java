/*
 * Holds one moment of a video, an image URL and an int timestamp, and carries it through an
 * Android Parcel. It writes the string and then the int, and reads them back in that order.
 */
package com.evrerel.universalapp.smarthome.control.camera.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

public class CameraVideoMomentModel implements Parcelable, Cloneable {

    private String imgUrl;
    private int timestamp;

    public CameraVideoMomentModel(Parcel parcel) {
        imgUrl = parcel.readString();
        timestamp = parcel.readInt();
    }

    public static final Creator<CameraVideoMomentModel> CREATOR = new Creator<CameraVideoMomentModel>() {
        @Override
        public CameraVideoMomentModel createFromParcel(Parcel in) {
            return new CameraVideoMomentModel(in);
        }

        @Override
        public CameraVideoMomentModel[] newArray(int size) {
            return new CameraVideoMomentModel[size];
        }
    };

    /**
     * Object.clone copies both fields. Since a String is immutable and the timestamp is a
     * primitive, changing the clone through its setters leaves the original as it was.
     */
    @Override
    @NonNull
    public CameraVideoMomentModel clone() throws CloneNotSupportedException {
        return (CameraVideoMomentModel) super.clone();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(imgUrl);
        parcel.writeInt(timestamp);
    }

    /**
     * Leaves imgUrl null and timestamp 0 until set.
     */
    public CameraVideoMomentModel() {
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public int getTimestamp() {
        return timestamp;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setTimestamp(int timestamp) {
        this.timestamp = timestamp;
    }

}
