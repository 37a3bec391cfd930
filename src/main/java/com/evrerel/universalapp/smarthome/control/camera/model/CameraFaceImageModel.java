/*
 * Describes one captured face image by id, URL, timestamp and selection flag, and passes it
 * between Android components as a Parcelable. The parcel layout is fixed as picId, picUrl, time,
 * then checked as one byte. The Parcel constructor and writeToParcel must keep that order and
 * those widths in step.
 */
package com.evrerel.universalapp.smarthome.control.camera.model;

import android.os.Parcel;
import android.os.Parcelable;

public class CameraFaceImageModel implements Parcelable {
    private String picId;
    private String picUrl;
    private long time;
    private boolean checked;

    public CameraFaceImageModel() {
    }


    public CameraFaceImageModel(Parcel in) {
        picId = in.readString();
        picUrl = in.readString();
        time = in.readLong();
        // Any nonzero byte reads as true, matching the 1 or 0 written by writeToParcel.
        checked = in.readByte() != 0;
    }

    /**
     * The framework uses this to rebuild instances and typed arrays from a parcel, so the field
     * must stay public, static and named CREATOR.
     */
    public static final Creator<CameraFaceImageModel> CREATOR = new Creator<CameraFaceImageModel>() {
        @Override
        public CameraFaceImageModel createFromParcel(Parcel in) {
            return new CameraFaceImageModel(in);
        }

        @Override
        public CameraFaceImageModel[] newArray(int size) {
            return new CameraFaceImageModel[size];
        }
    };

    public String getPicId() {
        return picId;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public long getTime() {
        return time;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setPicId(String picId) {
        this.picId = picId;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setTime(long time) {
        this.time = time;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "CameraFaceImageModel{" +
                "picId='" + picId + '\'' +
                ", picUrl='" + picUrl + '\'' +
                ", time=" + time +
                ", checked=" + checked +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(picId);
        dest.writeString(picUrl);
        dest.writeLong(time);
        dest.writeByte((byte) (checked ? 1 : 0));
    }
}
