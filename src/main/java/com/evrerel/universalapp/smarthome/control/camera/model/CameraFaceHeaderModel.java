/*
 * Holds the title of a section header in the face list and implements the shared face-model
 * contract. It parcels as a single string. Equality and hashing depend only on the title, so two
 * headers with the same title, including two null titles, compare equal and hash alike.
 */
package com.evrerel.universalapp.smarthome.control.camera.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class CameraFaceHeaderModel implements ICameraFaceModel {
    private String title;

    public CameraFaceHeaderModel() {
    }

    public CameraFaceHeaderModel(String title) {
        this.title = title;
    }

    /**
     * Reads the one string that writeToParcel wrote; adding a field means changing both methods in
     * the same order.
     */
    public CameraFaceHeaderModel(Parcel in) {
        title = in.readString();
    }

    public static final Parcelable.Creator<CameraFaceHeaderModel> CREATOR = new Parcelable.Creator<CameraFaceHeaderModel>() {
        @Override
        public CameraFaceHeaderModel createFromParcel(Parcel in) {
            return new CameraFaceHeaderModel(in);
        }

        @Override
        public CameraFaceHeaderModel[] newArray(int size) {
            return new CameraFaceHeaderModel[size];
        }
    };

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
    }


    @Override
    public String toString() {
        return "CameraFaceHeaderModel{" +
                "title='" + title + '\'' +
                '}';
    }


    @NonNull
    @Override
    public CameraFaceHeaderModel clone() throws CloneNotSupportedException {
        return (CameraFaceHeaderModel) super.clone();
    }

    @Override
    public int hashCode() {
        // A null title hashes to 0, matching equals, which treats two null titles as equal.
        return (title == null) ? 0 : title.hashCode();
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // Comparing exact classes means an instance of a subclass is never equal to this one.
        if (getClass() != obj.getClass())
            return false;
        CameraFaceHeaderModel other = (CameraFaceHeaderModel) obj;
        if (title == null) {
            if (other.title != null)
                return false;
        } else if (!title.equals(other.title))
            return false;
        return true;
    }
}
