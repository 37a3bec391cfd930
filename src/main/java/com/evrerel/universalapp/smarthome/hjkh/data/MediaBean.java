package com.evrerel.universalapp.smarthome.hjkh.data;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * A picture (type 0), video (type 1) or day header (type 2, extra holds the day) of the album.
 * modifyDate is the file's time; duration is in seconds.
 */
public class MediaBean implements Parcelable {
    public int id;
    public int type;
    public String path;
    public long modifyDate;
    public String thumbPath;
    public int duration;
    public long videoId;
    public String extra;
    public boolean isDelete;
    public transient Bitmap bitmapCache;

    public MediaBean(int type, String extra) {
        this.type = type;
        this.extra = extra;
    }

    public MediaBean(int id, int type, String path, long modifyDate) {
        this.id = id;
        this.type = type;
        this.path = path;
        this.modifyDate = modifyDate;
    }

    public MediaBean(int id, int type, String path, long modifyDate, String thumbPath, int duration, long videoId) {
        this(id, type, path, modifyDate);
        this.thumbPath = thumbPath;
        this.duration = duration;
        this.videoId = videoId;
    }

    protected MediaBean(Parcel in) {
        id = in.readInt();
        type = in.readInt();
        path = in.readString();
        modifyDate = in.readLong();
        thumbPath = in.readString();
        duration = in.readInt();
        videoId = in.readLong();
        extra = in.readString();
        isDelete = in.readByte() != 0;
    }

    public static final Creator<MediaBean> CREATOR = new Creator<MediaBean>() {
        @Override
        public MediaBean createFromParcel(Parcel in) {
            return new MediaBean(in);
        }

        @Override
        public MediaBean[] newArray(int size) {
            return new MediaBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(type);
        dest.writeString(path);
        dest.writeLong(modifyDate);
        dest.writeString(thumbPath);
        dest.writeInt(duration);
        dest.writeLong(videoId);
        dest.writeString(extra);
        dest.writeByte((byte) (isDelete ? 1 : 0));
    }
}
