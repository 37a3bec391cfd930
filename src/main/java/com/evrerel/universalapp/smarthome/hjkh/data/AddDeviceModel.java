package com.evrerel.universalapp.smarthome.hjkh.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One page of a network setup guide (start, waiting): texts, guide image and voice prompt.
 */
public class AddDeviceModel implements Parcelable {
    private String title;
    private String guideContent;
    private String guideImage;
    private String voiceUrl;
    private String errorContent;
    private String errorImage;
    private String nextContent;

    public AddDeviceModel() {
    }

    protected AddDeviceModel(Parcel in) {
        title = in.readString();
        guideContent = in.readString();
        guideImage = in.readString();
        voiceUrl = in.readString();
        errorContent = in.readString();
        errorImage = in.readString();
        nextContent = in.readString();
    }

    public static final Creator<AddDeviceModel> CREATOR = new Creator<AddDeviceModel>() {
        @Override
        public AddDeviceModel createFromParcel(Parcel in) {
            return new AddDeviceModel(in);
        }

        @Override
        public AddDeviceModel[] newArray(int size) {
            return new AddDeviceModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(guideContent);
        dest.writeString(guideImage);
        dest.writeString(voiceUrl);
        dest.writeString(errorContent);
        dest.writeString(errorImage);
        dest.writeString(nextContent);
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getGuideContent() {
        return guideContent;
    }

    public void setGuideContent(String guideContent) {
        this.guideContent = guideContent;
    }

    public String getGuideImage() {
        return guideImage;
    }

    public void setGuideImage(String guideImage) {
        this.guideImage = guideImage;
    }

    public String getVoiceUrl() {
        return voiceUrl;
    }

    public void setVoiceUrl(String voiceUrl) {
        this.voiceUrl = voiceUrl;
    }

    public String getErrorContent() {
        return errorContent;
    }

    public void setErrorContent(String errorContent) {
        this.errorContent = errorContent;
    }

    public String getErrorImage() {
        return errorImage;
    }

    public void setErrorImage(String errorImage) {
        this.errorImage = errorImage;
    }

    public String getNextContent() {
        return nextContent;
    }

    public void setNextContent(String nextContent) {
        this.nextContent = nextContent;
    }
}
