/*
 * Holds a firmware update's status, firmware version, last upgrade time and progress, with getters
 * and setters. It implements Parcelable, carrying the status field as a single int through
 * writeToParcel and the Parcel constructor.
 */
package com.evrerel.universalapp.smarthome.hjkh.data;

import android.os.Parcel;
import android.os.Parcelable;

public class FirmWareUpdate implements Parcelable {

    private int status;

    private String firmVersion;

    private String lastUpgradeTime;

    private int progress;

    public FirmWareUpdate(){

    }

    /**
     * Reads back the int that writeToParcel wrote, in the same position.
     */
    public FirmWareUpdate(Parcel in) {
        status = in.readInt();
    }

    /**
     * Static accessor that returns the same CREATOR instance as the field below.
     */
    public static Creator<FirmWareUpdate> getCREATOR() {
        return CREATOR;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getFirmVersion() {
        return firmVersion;
    }

    public String getLastUpgradeTime() {
        return lastUpgradeTime;
    }

    public int getProgress() {
        return progress;
    }

    public int getStatus() {
        return status;
    }

    public void setFirmVersion(String firmVersion) {
        this.firmVersion = firmVersion;
    }

    public void setLastUpgradeTime(String lastUpgradeTime) {
        this.lastUpgradeTime = lastUpgradeTime;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Prints status and firmVersion for logs.
     */
    @Override
    public String toString() {
        return "FirmWareUpdate{" +
                "status=" + status +
                ", firmVersion='" + firmVersion + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes status as one int; the Parcel constructor reads it back.
        dest.writeInt(status);
    }

    /**
     * Android finds this field by name when unparcelling; it builds instances through the Parcel
     * constructor.
     */
    public static final Creator<FirmWareUpdate> CREATOR = new Creator<FirmWareUpdate>() {
        @Override
        public FirmWareUpdate createFromParcel(Parcel in) {
            return new FirmWareUpdate(in);
        }

        @Override
        public FirmWareUpdate[] newArray(int size) {
            return new FirmWareUpdate[size];
        }
    };
}
