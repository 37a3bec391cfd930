package com.evrerel.universalapp.smarthome.hjkh.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The setup guide of one network type (AddDeviceType value): its start and waiting pages.
 */
public class AddDeviceAllModel implements Parcelable {
    private int type;
    private AddDeviceModel startBindPage;
    private AddDeviceModel waitingPage;

    public AddDeviceAllModel() {
    }

    protected AddDeviceAllModel(Parcel in) {
        type = in.readInt();
        startBindPage = in.readParcelable(AddDeviceModel.class.getClassLoader());
        waitingPage = in.readParcelable(AddDeviceModel.class.getClassLoader());
    }

    public static final Creator<AddDeviceAllModel> CREATOR = new Creator<AddDeviceAllModel>() {
        @Override
        public AddDeviceAllModel createFromParcel(Parcel in) {
            return new AddDeviceAllModel(in);
        }

        @Override
        public AddDeviceAllModel[] newArray(int size) {
            return new AddDeviceAllModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeParcelable(startBindPage, flags);
        dest.writeParcelable(waitingPage, flags);
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public AddDeviceModel getStartBindPage() {
        return startBindPage;
    }

    public void setStartBindPage(AddDeviceModel startBindPage) {
        this.startBindPage = startBindPage;
    }

    public AddDeviceModel getWaitingPage() {
        return waitingPage;
    }

    public void setWaitingPage(AddDeviceModel waitingPage) {
        this.waitingPage = waitingPage;
    }
}
