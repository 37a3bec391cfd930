/*
 * Parcelable holder for one spec row's editable values, read and written by MultiSpecAdapter. The
 * Parcel constructor reads fields in exactly the order writeToParcel writes them, so any field
 * that is added or moved must change both methods in step.
 */
package cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.activity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 *  多规格
 */
public class MultiSpecBean implements Parcelable {

    // 多规格名称
    public String speNum;
    // 多规格信息
    public String spec_string;
    public String specId;
    // 规格售价
    public String price;
    // 市场价（划线价）
    public String linePrice;
    public String costPrice;
    public boolean isDefault;
    // 为true时显示餐盒设置
    public boolean isSwitchBox;
    // 餐盒数量
    public String box_num;
    public String box_id;
    public String boxName;
    public String minStock;
    public String maxStock;
    public boolean isAutoFull;
    public Integer skuId;

    public MultiSpecBean() {
    }

    /**
     * The order here mirrors writeToParcel one for one; a mismatch would shift every later value
     * into the wrong field.
     */
    public MultiSpecBean(Parcel in) {
        speNum = in.readString();
        spec_string = in.readString();
        price = in.readString();
        linePrice = in.readString();
        costPrice = in.readString();
        isSwitchBox = in.readByte() != 0;
        minStock = in.readString();
        maxStock = in.readString();
        isAutoFull = in.readByte() != 0;
        isDefault = in.readByte() != 0;
        box_id = in.readString();
        boxName = in.readString();
        box_num = in.readString();
        specId = in.readString();
        // skuId is written as 0 when null, so a null skuId comes back as 0 after a round trip.
        skuId = in.readInt();
    }

    /**
     * Required by Parcelable to rebuild single instances and arrays when the object is
     * unparcelled.
     */
    public static final Creator<MultiSpecBean> CREATOR = new Creator<MultiSpecBean>() {
        @Override
        public MultiSpecBean createFromParcel(Parcel in) {
            return new MultiSpecBean(in);
        }

        @Override
        public MultiSpecBean[] newArray(int size) {
            return new MultiSpecBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(speNum);
        dest.writeString(spec_string);
        dest.writeString(price);
        dest.writeString(linePrice);
        dest.writeString(costPrice);
        dest.writeByte((byte) (isSwitchBox ? 1 : 0));
        dest.writeString(minStock);
        dest.writeString(maxStock);
        dest.writeByte((byte) (isAutoFull ? 1 : 0));
        dest.writeByte((byte) (isDefault ? 1 : 0));
        dest.writeString(box_id);
        dest.writeString(boxName);
        dest.writeString(box_num);
        dest.writeString(specId);
        dest.writeInt(skuId == null ? 0 : skuId);
    }
}
