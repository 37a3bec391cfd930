/*
 * Wraps a single num string so it can be passed between Android components as a Parcelable.
 */
package cn.dorvonor.sme.assistant.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class HuabeiDivideBean implements Parcelable {
    private String num;

    public HuabeiDivideBean() {

    }

    /**
     * Reads back the one string writeToParcel writes. Any field added later must be read here in
     * the same order it is written there.
     */
    public HuabeiDivideBean(Parcel in) {
        num = in.readString();
    }

    public static final Creator<HuabeiDivideBean> CREATOR = new Creator<HuabeiDivideBean>() {
        @Override
        public HuabeiDivideBean createFromParcel(Parcel in) {
            return new HuabeiDivideBean(in);
        }

        @Override
        public HuabeiDivideBean[] newArray(int size) {
            return new HuabeiDivideBean[size];
        }
    };

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(num);
    }
}
