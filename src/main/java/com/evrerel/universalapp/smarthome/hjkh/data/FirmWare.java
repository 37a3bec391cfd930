/*
 * Describes a firmware update and passes it between Android components through Parcelable. It
 * holds the latest and current versions, a description, a status, a type, a force flag, a prompt
 * value, an app url, and the current and target platforms. The Parcel constructor reads the same
 * ten values in the same order that writeToParcel writes them. CREATOR rebuilds instances through
 * that constructor.
 */
package com.evrerel.universalapp.smarthome.hjkh.data;

import android.os.Parcel;
import android.os.Parcelable;

public class FirmWare implements Parcelable {

    private String latest_version;
    private String current_version;
    private String update_description;
    private String update_status;
    private String update_type;
    /**
     * Exposed through isIs_force and setIs_force, the boolean accessor pattern applied to the name
     * is_force.
     */
    private boolean is_force;
    private int is_prompt;
    private String app_url;
    private String currentFirmWarePlatform;
    private String targetFirmWarePlatform;

    /**
     * Leaves the strings null, is_force false and is_prompt 0.
     */
    public FirmWare() {
    }

    /**
     * Reads in writeToParcel's order, and any mismatch shifts every later value. is_force comes
     * back from a single byte, with any nonzero byte read as true, and is_prompt comes back from
     * an int.
     */
    public FirmWare(Parcel in) {
        latest_version = in.readString();
        current_version = in.readString();
        update_description = in.readString();
        update_status = in.readString();
        update_type = in.readString();
        is_force = in.readByte() != 0;
        is_prompt = in.readInt();
        app_url = in.readString();
        currentFirmWarePlatform = in.readString();
        targetFirmWarePlatform = in.readString();
    }

    public String getApp_url() {
        return app_url;
    }

    public String getCurrentFirmWarePlatform() {
        return currentFirmWarePlatform;
    }

    public String getCurrent_version() {
        return current_version;
    }

    public int getIs_prompt() {
        return is_prompt;
    }

    public String getLatest_version() {
        return latest_version;
    }

    public String getTargetFirmWarePlatform() {
        return targetFirmWarePlatform;
    }

    public String getUpdate_description() {
        return update_description;
    }

    public String getUpdate_status() {
        return update_status;
    }

    public String getUpdate_type() {
        return update_type;
    }

    public boolean isIs_force() {
        return is_force;
    }

    public void setApp_url(String app_url) {
        this.app_url = app_url;
    }

    public void setCurrentFirmWarePlatform(String currentFirmWarePlatform) {
        this.currentFirmWarePlatform = currentFirmWarePlatform;
    }

    public void setCurrent_version(String current_version) {
        this.current_version = current_version;
    }

    public void setIs_force(boolean is_force) {
        this.is_force = is_force;
    }

    public void setIs_prompt(int is_prompt) {
        this.is_prompt = is_prompt;
    }

    public void setLatest_version(String latest_version) {
        this.latest_version = latest_version;
    }

    public void setTargetFirmWarePlatform(String targetFirmWarePlatform) {
        this.targetFirmWarePlatform = targetFirmWarePlatform;
    }

    public void setUpdate_description(String update_description) {
        this.update_description = update_description;
    }

    public void setUpdate_status(String update_status) {
        this.update_status = update_status;
    }

    public void setUpdate_type(String update_type) {
        this.update_type = update_type;
    }

    /**
     * Lists all ten fields, quoting the strings, for logging.
     */
    @Override
    public String toString() {
        return "FirmWare{" +
                "latest_version='" + latest_version + '\'' +
                ", current_version='" + current_version + '\'' +
                ", update_description='" + update_description + '\'' +
                ", update_status='" + update_status + '\'' +
                ", update_type='" + update_type + '\'' +
                ", is_force=" + is_force +
                ", is_prompt=" + is_prompt +
                ", app_url='" + app_url + '\'' +
                ", currentFirmWarePlatform='" + currentFirmWarePlatform + '\'' +
                ", targetFirmWarePlatform='" + targetFirmWarePlatform + '\'' +
                '}';
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the ten fields in the order the constructor reads them. is_force is stored as one
     * byte, 1 for true and 0 for false, which the constructor's != 0 check turns back into a
     * boolean.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(latest_version);
        dest.writeString(current_version);
        dest.writeString(update_description);
        dest.writeString(update_status);
        dest.writeString(update_type);
        dest.writeByte((byte) (is_force ? 1 : 0));
        dest.writeInt(is_prompt);
        dest.writeString(app_url);
        dest.writeString(currentFirmWarePlatform);
        dest.writeString(targetFirmWarePlatform);
    }

    /**
     * Android looks up this public static field by name to unparcel; createFromParcel calls the
     * Parcel constructor and newArray returns an array of nulls.
     */
    public static final Creator<FirmWare> CREATOR = new Creator<FirmWare>() {
        @Override
        public FirmWare createFromParcel(Parcel in) {
            return new FirmWare(in);
        }

        @Override
        public FirmWare[] newArray(int size) {
            return new FirmWare[size];
        }
    };
}
