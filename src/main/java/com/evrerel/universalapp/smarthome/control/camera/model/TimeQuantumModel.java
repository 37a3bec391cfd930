/*
 * Holds a time span both as total minutes from midnight and as separate hour and minute fields,
 * and can travel through Java serialization or an Android Parcel. The two-int constructor fills
 * both forms, but each setter changes only its own field, so after a setter call the two forms may
 * disagree. The total-minute getters prefer the stored total and fall back to hour * 60 + minute
 * only when that total is 0.
 */
package com.evrerel.universalapp.smarthome.control.camera.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class TimeQuantumModel implements Serializable, Parcelable {

    public static final Creator<TimeQuantumModel> CREATOR = new Creator<TimeQuantumModel>() {
        @Override
        public TimeQuantumModel createFromParcel(Parcel in) {
            return new TimeQuantumModel(in);
        }

        @Override
        public TimeQuantumModel[] newArray(int size) {
            return new TimeQuantumModel[size];
        }
    };


    private int startTimeMinute = 0;
    private int endTimeMinute = 0;
    private int startHour;
    private int endHour;
    private int startMinute;
    private int endMinute;

    public TimeQuantumModel() {
    }

    /**
     * Splits each total with integer division and remainder: 510 gives 8 h 30 min, and 1439 gives
     * 23 h 59 min.
     */
    public TimeQuantumModel(int startTimeMinute, int endTimeMinute) {
        this.startTimeMinute = startTimeMinute;
        this.startHour = startTimeMinute / 60;
        this.startMinute = startTimeMinute % 60;
        this.endTimeMinute = endTimeMinute;
        this.endHour = endTimeMinute / 60;
        this.endMinute = endTimeMinute % 60;
    }

    /**
     * Reads the six ints in the exact order writeToParcel writes them; changing one order without
     * the other would shuffle the fields.
     */
    public TimeQuantumModel(Parcel in) {
        startTimeMinute = in.readInt();
        endTimeMinute = in.readInt();
        startHour = in.readInt();
        endHour = in.readInt();
        startMinute = in.readInt();
        endMinute = in.readInt();
    }


    public int getEndHour() {
        return endHour;
    }

    public int getEndMinute() {
        return endMinute;
    }

    public int getEndTimeMinute() {
        // A stored 0 is treated as unset, so after setEndHour(18) on a default instance this
        // returns 1080.
        if (endTimeMinute != 0) {
            return endTimeMinute;
        }
        return endHour * 60 + endMinute;
    }

    public int getStartHour() {
        return startHour;
    }

    public int getStartMinute() {
        return startMinute;
    }

    public int getStartTimeMinute() {
        if (startTimeMinute != 0) {
            return startTimeMinute;
        }
        return startHour * 60 + startMinute;
    }

    public void setEndHour(int endHour) {
        this.endHour = endHour;
    }

    public void setEndMinute(int endMinute) {
        this.endMinute = endMinute;
    }

    public void setEndTimeMinute(int endTimeMinute) {
        this.endTimeMinute = endTimeMinute;
    }

    public void setStartHour(int startHour) {
        this.startHour = startHour;
    }

    public void setStartMinute(int startMinute) {
        this.startMinute = startMinute;
    }

    public void setStartTimeMinute(int startTimeMinute) {
        this.startTimeMinute = startTimeMinute;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(startTimeMinute);
        dest.writeInt(endTimeMinute);
        dest.writeInt(startHour);
        dest.writeInt(endHour);
        dest.writeInt(startMinute);
        dest.writeInt(endMinute);
    }
}
