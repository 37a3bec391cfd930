/*
 * Holds one face entry together with its video URL, user id, video template and list of video
 * infos, and moves it across an Android Parcel. writeToParcel and the Parcel constructor handle
 * the fields in one fixed order: face id, name, picture, user id and clicked flag first, then
 * video URL, template and video infos. Because of that shared order, the two methods must always
 * change together. CREATOR rebuilds instances from that stream, and clone hands back a copy cast
 * to this type.
 */
package com.evrerel.universalapp.smarthome.control.camera.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public class CameraFaceVideoModel extends CameraFaceRemarkModel {

    private String coverUrl;
    private String videoUrl;
    private String userId;

    private CameraVideoTemplateModel template;

    private List<CameraVideoInfoModel> videoInfos;

    /**
     * Reads values in exactly the order writeToParcel writes them. Adding, removing or moving a
     * field on one side only shifts every later read. videoInfos is made a fresh list here, so
     * after unparceling it is never null, even when the written list was empty.
     */
    public CameraFaceVideoModel(Parcel parcel) {
        faceId = parcel.readString();
        faceName = parcel.readString();
        picUrl = parcel.readString();
        userId = parcel.readString();
        clicked = parcel.readByte() != 0;

        videoUrl = parcel.readString();
        template = parcel.readParcelable(CameraVideoTemplateModel.class.getClassLoader());
        videoInfos = new ArrayList<>();
        parcel.readTypedList(videoInfos, CameraVideoInfoModel.CREATOR);
    }

    /**
     * Android looks up this static CREATOR to turn a Parcel back into instances and to size arrays
     * of them.
     */
    public static final Parcelable.Creator<CameraFaceVideoModel> CREATOR = new Parcelable.Creator<CameraFaceVideoModel>() {
        @Override
        public CameraFaceVideoModel createFromParcel(Parcel in) {
            return new CameraFaceVideoModel(in);
        }

        @Override
        public CameraFaceVideoModel[] newArray(int size) {
            return new CameraFaceVideoModel[size];
        }
    };

    /**
     * The cast holds only while the parent's clone returns an object of the runtime class, as
     * Object.clone does.
     */
    @Override
    @NonNull
    public CameraFaceVideoModel clone() throws CloneNotSupportedException {
        return (CameraFaceVideoModel) super.clone();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(faceId);
        parcel.writeString(faceName);
        parcel.writeString(picUrl);
        parcel.writeString(userId);
        parcel.writeByte((byte) (clicked ? 1 : 0));
        parcel.writeString(videoUrl);
        parcel.writeParcelable(template, i);
        parcel.writeTypedList(videoInfos);
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public CameraVideoTemplateModel getTemplate() {
        return template;
    }

    public String getUserId() {
        return userId;
    }

    public List<CameraVideoInfoModel> getVideoInfos() {
        return videoInfos;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setTemplate(CameraVideoTemplateModel template) {
        this.template = template;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setVideoInfos(List<CameraVideoInfoModel> videoInfos) {
        this.videoInfos = videoInfos;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }



    @Override
    public String toString() {
        return "CameraFaceVideoModel{" +
                "faceId='" + faceId + '\'' +
                ", faceName='" + faceName + '\'' +
                ", picUrl='" + picUrl + '\'' +
                ", videoUrl='" + videoUrl + '\'' +
                ", userId='" + userId + '\'' +
                ", clicked=" + clicked +
                '}';
    }


}
