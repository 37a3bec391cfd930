/*
 * Pairs a face name with a user id and parcels them as two strings, name first. The fields are
 * public as well as wrapped by accessors. The class defines no equality of its own, so two
 * instances holding the same values are still distinct.
 */
package com.evrerel.universalapp.smarthome.control.camera.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 面孔昵称
 */
public class CameraFaceRemarksNameModel implements Parcelable {
    public String faceName;
    public String userId;

    /**
     * Leaves both fields null.
     */
    public CameraFaceRemarksNameModel() {
    }

    /**
     * Must read the name and then the user id, the same order writeToParcel writes them.
     */
    public CameraFaceRemarksNameModel(Parcel in) {
        faceName = in.readString();
        userId = in.readString();
    }

    public static final Creator<CameraFaceRemarksNameModel> CREATOR = new Creator<CameraFaceRemarksNameModel>() {
        @Override
        public CameraFaceRemarksNameModel createFromParcel(Parcel in) {
            return new CameraFaceRemarksNameModel(in);
        }

        @Override
        public CameraFaceRemarksNameModel[] newArray(int size) {
            return new CameraFaceRemarksNameModel[size];
        }
    };

    public String getFaceName() {
        return faceName;
    }

    public String getUserId() {
        return userId;
    }

    public void setFaceName(String faceName) {
        this.faceName = faceName;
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
        return "CameraFaceRemarksNameModel{" +
                "faceName='" + faceName + '\'' +
                ", userId='" + userId + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(faceName);
        dest.writeString(userId);
    }
}
