package com.evrerel.universalapp.smarthome.control.camera.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The template that a time-track video was made with: its id ("-1" when none) and name.
 */
public class CameraVideoTemplateModel implements Parcelable {

    private String id;
    private String name;

    public CameraVideoTemplateModel() {
    }

    public CameraVideoTemplateModel(Parcel parcel) {
        id = parcel.readString();
        name = parcel.readString();
    }

    public static final Creator<CameraVideoTemplateModel> CREATOR = new Creator<CameraVideoTemplateModel>() {
        @Override
        public CameraVideoTemplateModel createFromParcel(Parcel in) {
            return new CameraVideoTemplateModel(in);
        }

        @Override
        public CameraVideoTemplateModel[] newArray(int size) {
            return new CameraVideoTemplateModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(id);
        parcel.writeString(name);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
