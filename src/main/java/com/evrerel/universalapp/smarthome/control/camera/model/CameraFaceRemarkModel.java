/*
 * Represents a face that already has a name, carrying its id, name, picture URL, a clicked flag
 * and a renamed flag. The fields are public but also wrapped by accessors. Parceling carries the
 * id, name, URL and clicked flag. Equality and hashing use only the id and name, so the same face
 * with a different URL or click state still compares equal.
 */
package com.evrerel.universalapp.smarthome.control.camera.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 已备注的面孔
 */
public class CameraFaceRemarkModel implements ICameraFaceModel {
    public String faceId;
    public String faceName;
    public String picUrl;
    public boolean clicked = false;
    /**
     * Starts true and is not parceled, so a copy rebuilt from a parcel reads true whatever the
     * source held.
     */
    private boolean isRenamed = true;

    public CameraFaceRemarkModel() {
    }

    public CameraFaceRemarkModel(String faceId, String faceName, String picUrl) {
        this.faceId = faceId;
        this.faceName = faceName;
        this.picUrl = picUrl;
    }

    /**
     * Reads in the order writeToParcel writes: three strings, then clicked as a byte where any
     * nonzero value means true.
     */
    public CameraFaceRemarkModel(Parcel in) {
        faceId = in.readString();
        faceName = in.readString();
        picUrl = in.readString();
        clicked = in.readByte() != 0;
    }

    public static final Parcelable.Creator<CameraFaceRemarkModel> CREATOR = new Parcelable.Creator<CameraFaceRemarkModel>() {
        @Override
        public CameraFaceRemarkModel createFromParcel(Parcel in) {
            return new CameraFaceRemarkModel(in);
        }

        @Override
        public CameraFaceRemarkModel[] newArray(int size) {
            return new CameraFaceRemarkModel[size];
        }
    };

    public String getFaceId() {
        return faceId;
    }

    public String getFaceName() {
        return faceName;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public boolean isClicked() {
        return clicked;
    }

    public boolean isRenamed() {
        return isRenamed;
    }

    public void setClicked(boolean clicked) {
        this.clicked = clicked;
    }

    public void setFaceId(String faceId) {
        this.faceId = faceId;
    }

    public void setFaceName(String faceName) {
        this.faceName = faceName;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setRenamed(boolean renamed) {
        isRenamed = renamed;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "CameraFaceRemarkModel{" +
                "faceId='" + faceId + '\'' +
                ", faceName='" + faceName + '\'' +
                ", picUrl='" + picUrl + '\'' +
                ", clicked=" + clicked +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(faceId);
        dest.writeString(faceName);
        dest.writeString(picUrl);
        dest.writeByte((byte) (clicked ? 1 : 0));
    }

    @NonNull
    @Override
    public CameraFaceRemarkModel clone() throws CloneNotSupportedException {
        // This is a shallow copy that copies field references; because the fields are Strings and
        // booleans, the copy does not change when the original's fields are reassigned.
        return (CameraFaceRemarkModel) super.clone();
    }

    @Override
    public int hashCode() {
        // With both fields null the result is 31 * (31 * 1 + 0) + 0 = 961; picUrl, clicked and
        // isRenamed never enter the hash, matching equals.
        final int prime = 31;
        int result = 1;
        result = prime * result
                + ((faceId == null) ? 0 : faceId.hashCode());
        result = prime * result
                + ((faceName == null) ? 0 : faceName.hashCode());
        return result;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // The class must match exactly, so subclass instances are never equal to this type.
        if (getClass() != obj.getClass())
            return false;
        CameraFaceRemarkModel other = (CameraFaceRemarkModel) obj;
        if (faceId == null) {
            if (other.faceId != null)
                return false;
        } else if (!faceId.equals(other.faceId))
            return false;
        if (faceName == null) {
            if (other.faceName != null)
                return false;
        } else if (!faceName.equals(other.faceName))
            return false;
        return true;
    }
}
