package com.evrerel.universalapp.smarthome.hjkh.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A comforting tune a camera can play: seq is its place in the list.
 */
public class ComfortMusicEntity implements Parcelable {
    private String id;
    private String name;
    private int seq;

    public ComfortMusicEntity() {
    }

    protected ComfortMusicEntity(Parcel in) {
        id = in.readString();
        name = in.readString();
        seq = in.readInt();
    }

    public static final Creator<ComfortMusicEntity> CREATOR = new Creator<ComfortMusicEntity>() {
        @Override
        public ComfortMusicEntity createFromParcel(Parcel in) {
            return new ComfortMusicEntity(in);
        }

        @Override
        public ComfortMusicEntity[] newArray(int size) {
            return new ComfortMusicEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeInt(seq);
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

    public int getSeq() {
        return seq;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }
}
