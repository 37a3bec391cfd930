/*
 * Holds one video's cover URL, video URL, name and list of moments, and carries it through an
 * Android Parcel. writeToParcel writes the three strings and then the moments as a typed list. The
 * Parcel constructor reads them back in that order, using the moment class's CREATOR for each
 * element.
 */
package com.evrerel.universalapp.smarthome.control.camera.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public class CameraVideoInfoModel implements Parcelable, Cloneable {

    private String coverUrl;
    private String videoUrl;
    private String name;
    private List<CameraVideoMomentModel> moments;

    /**
     * Always creates a new list before reading, so moments is non-null after unparceling, even for
     * zero moments.
     */
    public CameraVideoInfoModel(Parcel parcel) {
        coverUrl = parcel.readString();
        videoUrl = parcel.readString();
        name = parcel.readString();
        moments = new ArrayList<>();
        parcel.readTypedList(moments, CameraVideoMomentModel.CREATOR);
    }

    public static final Creator<CameraVideoInfoModel> CREATOR = new Creator<CameraVideoInfoModel>() {
        @Override
        public CameraVideoInfoModel createFromParcel(Parcel in) {
            return new CameraVideoInfoModel(in);
        }

        @Override
        public CameraVideoInfoModel[] newArray(int size) {
            return new CameraVideoInfoModel[size];
        }
    };

    /**
     * The class extends Object and implements Cloneable, so this is Object.clone: a field-by-field
     * copy in which the clone shares the same moments list.
     */
    @Override
    @NonNull
    public CameraVideoInfoModel clone() throws CloneNotSupportedException {
        return (CameraVideoInfoModel) super.clone();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(coverUrl);
        parcel.writeString(videoUrl);
        parcel.writeString(name);
        parcel.writeTypedList(moments);
    }

    /**
     * No-argument form for building by setters; moments stays null here until setMoments runs.
     */
    public CameraVideoInfoModel() {
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public List<CameraVideoMomentModel> getMoments() {
        return moments;
    }

    public String getName() {
        return name;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setMoments(List<CameraVideoMomentModel> moments) {
        this.moments = moments;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

}
