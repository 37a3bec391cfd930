package com.evrerel.universalapp.smarthome.hjkh.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A custom tune recorded by the user: its name, length in seconds and files. The list page hands
 * it to the editor as a Parcelable extra.
 */
public class SimpleCustomMusicEntity implements Parcelable {
    private String musicId;
    private String name;
    private long duration;
    private String amr;
    private String mp3;

    public static final Creator<SimpleCustomMusicEntity> CREATOR = new Creator<SimpleCustomMusicEntity>() {
        @Override
        public SimpleCustomMusicEntity createFromParcel(Parcel in) {
            return new SimpleCustomMusicEntity(in);
        }

        @Override
        public SimpleCustomMusicEntity[] newArray(int size) {
            return new SimpleCustomMusicEntity[size];
        }
    };

    public SimpleCustomMusicEntity() {
    }

    protected SimpleCustomMusicEntity(Parcel in) {
        musicId = in.readString();
        name = in.readString();
        duration = in.readLong();
        amr = in.readString();
        mp3 = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(musicId);
        dest.writeString(name);
        dest.writeLong(duration);
        dest.writeString(amr);
        dest.writeString(mp3);
    }

    public String getMusicId() {
        return musicId;
    }

    public void setMusicId(String musicId) {
        this.musicId = musicId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getAmr() {
        return amr;
    }

    public void setAmr(String amr) {
        this.amr = amr;
    }

    public String getMp3() {
        return mp3;
    }

    public void setMp3(String mp3) {
        this.mp3 = mp3;
    }
}
